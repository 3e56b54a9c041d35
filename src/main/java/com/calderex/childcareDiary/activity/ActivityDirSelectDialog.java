package com.calderex.childcareDiary.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calderex.childcareDiary.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * フォルダー選択ダイアログ
 * Lists the folders in a path; a tapped folder is listed in turn, the first entry leads up, and the
 * decision button hands the folder shown to the listener.
 */
public class ActivityDirSelectDialog implements DialogInterface.OnClickListener {

	/**
	 * Called with the chosen folder; mode is the dialog button that was pressed.
	 */
	public interface OnDirSelectDialogListener {
		void onClickDirSelect(File file, int mode);
	}

	private Context context;
	private OnDirSelectDialogListener listener;
	// 表示中のフォルダーと、その一覧の各行のフォルダー
	private File dir;
	/**
	 * Row i of the dialog opens dirList.get(i), so both lists are filled in the same order.
	 */
	private List<File> dirList;

	public ActivityDirSelectDialog(Context context) {
		this.context = context;
	}

	public void setOnDirSelectDialogListener(OnDirSelectDialogListener listener) {
		this.listener = listener;
	}

	// フォルダーダイアログ表示
	public void show(String path) {
		// Each call rebuilds dir and dirList, so the indexes onClick gets always match the list on
		// screen.
		dir = new File(path);
		dirList = new ArrayList<File>();
		List<String> names = new ArrayList<String>();
		// At the root there is no ".." row and the first row is a folder.
		if (dir.getParentFile() != null) {
			dirList.add(dir.getParentFile());
			names.add("..");
		}
		// Null when the path cannot be listed; the dialog then shows only "..".
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.isDirectory()) {
					dirList.add(file);
					names.add(file.getName() + "/");
				}
			}
		}

		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(context.getString(R.string.dirSelect_title) + "\n" + dir.getPath());
		ad.setItems(names.toArray(new String[0]), this);
		ad.setPositiveButton(R.string.decision_btn, this);
		ad.setNegativeButton(R.string.no_btn, null);
		ad.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// List rows have which >= 0; the buttons have negative constants, and only the decision
		// button has this class as listener.
		if (which >= 0) {
			// 選んだフォルダーの中を表示
			show(dirList.get(which).getPath());
		} else if (listener != null) {
			listener.onClickDirSelect(dir, which);
		}
	}
}
