/*
 * Works out the directory where files are saved, from a setting in the database. The setting value
 * "1" picks a storage mount: mounts listed in vold.fstab are checked against /proc/mounts, a
 * non-removable primary storage is skipped, and primary external storage is the fallback. Any
 * other value becomes the base path, with the package name added to it. For sType "1" a hidden
 * subfolder chosen by mType is added. Each directory is made with mkdir, which creates only the
 * last path level.
 */
package com.calderex.childcareDiary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;

import com.calderex.childcareDiary.dbaccess.DatabaseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class StorageUtil {

	/**
	 * Passes a null database, so the overload opens and closes one of its own.
	 */
	public static String getSaveDirPath(Context ctx, String sType, String mType) {
		return getSaveDirPath(null, ctx, sType, mType);
	}

	public static String getSaveDirPath(SQLiteDatabase db, Context ctx, String sType,
			String mType) {
		SQLiteDatabase sdb;
		// With no caller database, a readable one is opened here and closed once the setting is read.
		if(db == null) {
			DatabaseHelper hlp = new DatabaseHelper(ctx);
			sdb = hlp.getReadableDatabase();
		} else {
			sdb = db;
		}

		String dir = DatabaseHelper.getSettingTblData(sdb, CaldeRexConst.DIR_SELECT);
		// Only a database opened here is closed. A database passed in by the caller stays open and
		// remains the caller's to close.
		if(sdb != db) {
			sdb.close();
		}
		// For example, a stored value of "/data/dir/" with package "com.example.app" gives
		// "/data/dir/com.example.app/".
		if(!"1".equals(dir)) {
			// 管理するディレクトリ
			dir += ctx.getPackageName() + "/";
			new File(dir).mkdir();
		} else {
			// メインパス取得
			dir = getStoragePaths(ctx, sType, mType);
		}

		String sub_dir_path = "";
		// mType "1" gives ".Snap/" and "2" gives ".Anime/". Any other mType leaves the subfolder
		// empty, so dir2 is just dir.
		if("1".equals(sType)) {
			if("1".equals(mType)) {
				sub_dir_path = ".Snap/";
			} else if("2".equals(mType)) {
				sub_dir_path = ".Anime/";
			}

			File dir2 = new File(dir, sub_dir_path);
			if(!dir2.exists()) {
				dir2.mkdir();
			}
		}

		// Both branches end dir with "/", and each subfolder also ends with "/". So the result
		// always ends with a slash.
		return (dir+sub_dir_path);
	}

	@SuppressLint("NewApi")
	private static String getStoragePaths( Context ctx,
			String sType,
			String mType ) {
		List<String> mounts = new ArrayList<String>();
		Scanner scanner = null;
		try {
			File file = new File("/system/etc/vold.fstab");
			if (file.isFile()) {
				scanner = new Scanner(new FileInputStream(file));
				while (scanner.hasNextLine()) {
					String line = scanner.nextLine();
					// Tabs become spaces so that splitting on runs of spaces finds the fields. For
					// "dev_mount sd /mnt/sd auto", parts[2] is "/mnt/sd".
					if (line.startsWith("dev_mount") || line.startsWith("fuse_mount")) {
						line = line.replaceAll("\t"," ");
						String[] parts = line.split(" +");
						String path = parts[2];
						if (!mounts.contains(path)) {
							mounts.add(path);
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} finally {
			if (scanner!=null) {
				scanner.close();
			}
		}

		// Removing the built-in primary storage leaves removable mounts to be chosen first.
		if (Build.VERSION.SDK_INT>=9 && !Environment.isExternalStorageRemovable()) {
			String path=Environment.getExternalStorageDirectory().getPath();
			mounts.remove(path);
		}
		for (int i=0; i<mounts.size(); i++) {
			String mount=mounts.get(i);
			if (!isMounted(mount)) {
				// Stepping i back keeps the loop on the element that shifted into the removed
				// slot.
				mounts.remove(i--);
			}
		}
		String mMount = "";
		if(mounts.size() > 0) {
			mMount = mounts.get(0);
		}

		// This is true only when mMount is empty, which means no mounted candidate was left.
		if("".endsWith(mMount)) {
			mMount = getExternalStoragePath();
		}
		String dir = mMount +"/android/data/";
		dir += ctx.getPackageName() + "/";
		File dir2 = new File(dir);
		if(!dir2.exists()) {
			dir2.mkdir();
		}
		return(dir);
	}

	private static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * Returns true at the first /proc/mounts line that holds the path with a space on each side.
	 * If no line matches, it returns false. A missing file throws a RuntimeException, and the
	 * scanner is closed in every case.
	 */
	public static boolean isMounted(String mount) {
		Scanner scanner = null;
		try {
			File file = new File("/proc/mounts");
			scanner = new Scanner(new FileInputStream(file));
			while (scanner.hasNextLine()) {
				String line = scanner.nextLine();
				// The mount point is the second field, set off by spaces, so a path that is only a
				// prefix of another mounted path does not count.
				if (line.contains(" " + mount + " ")) {
					return(true);
				}
			}
			return(false);
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} finally {
			if (scanner!=null) {
				scanner.close();
			}
		}
	}
}
