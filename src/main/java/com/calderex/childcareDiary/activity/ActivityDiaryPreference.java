/*
 * Shows and edits the diary's settings, each kept in a settings table under its own key. onCreate
 * reads each key through DatabaseHelper.getSettingTblData into its preference widget, and every
 * change listener writes the new value back under the same key. The click entries open the
 * password or child screen for a result, open the folder picker dialog, or ask for confirmation
 * before resetting the backup folder or reading the CSV backup. backUpDirInit rebuilds the folder,
 * save-target and backup-presence summaries and runs at the end of onCreate, after a folder is
 * picked and after a folder reset.
 */
package com.calderex.childcareDiary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.BackUpUtil;
import com.calderex.childcareDiary.util.CaldeRexConst;
import com.calderex.childcareDiary.util.StorageUtil;

import java.io.File;

/**
 * 子育て日記の設定画面
 *
 */
public class ActivityDiaryPreference extends PreferenceActivity 
	implements Preference.OnPreferenceChangeListener, ActivityDirSelectDialog.OnDirSelectDialogListener {

    //********************************
    //メンバ
    //********************************
    private SQLiteDatabase db;
    private DatabaseHelper helper;
    //********************************
    //メソッド
    //********************************
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is fixed to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		//メニュー定義
		addPreferencesFromResource(R.layout.diary_preference);
		
		//ＤＢオブジェクトを取得
		helper = new DatabaseHelper(this);
		// This single database handle is shared by every listener below and by the callbacks after
		// returning from other screens, and closed in onDestroy.
		db = helper.getReadableDatabase();
		
		//初期表示選択のPrefの作成
		final ListPreference set_init_disp = (ListPreference)findPreference("set_init_disp");
		// Any stored value other than "1" is shown and set as "2". equals is called on the
		// returned value, so the key must hold a non-null value here.
		String init_disp_flg = DatabaseHelper.getSettingTblData(this.db, "init_disp_flg");
		if (init_disp_flg.equals("1")) {
			set_init_disp.setValue("1");
			set_init_disp.setSummary(getString(R.string.init_word_1));
		} else {
			set_init_disp.setValue("2");
			set_init_disp.setSummary(getString(R.string.init_word_2));
		}
		set_init_disp.setOnPreferenceChangeListener(
			new Preference.OnPreferenceChangeListener() {

			    // 値が変わった時に実行
			    @Override
			    public boolean onPreferenceChange(Preference preference, Object newValue) {

			    	ListPreference set_init_disp = (ListPreference)findPreference("set_init_disp");
					// Returning true accepts the change, so the preference framework also keeps
					// the new value. Returning false on null rejects it, and the database is left
					// untouched.
					if (newValue != null) {
						//選択された値を取得
						String selectValue = (String)newValue;
						// This uses the same "1" or else rule as onCreate, so the summary matches
						// what the screen shows after the next restart.
						if (selectValue.equals("1")) {
							set_init_disp.setValue("1");
							set_init_disp.setSummary(getString(R.string.init_word_1));
						} else {
							set_init_disp.setValue("2");
							set_init_disp.setSummary(getString(R.string.init_word_2));
						}
						//DBに変更を反映
						DatabaseHelper.updateSettingTblData(db, "init_disp_flg", selectValue);
						return true;
					} else {
						return false;
					}
			    	
			    }
			}
		);

		//背景選択のPrefの作成
		final ListPreference set_background = (ListPreference)findPreference("set_background");
		// The stored code is used as the list value directly. getBackground gives an empty summary
		// for any code outside "0" to "4".
		String background_disp = DatabaseHelper.getSettingTblData(this.db, "set_background");
		set_background.setValue(background_disp);
		set_background.setSummary(getBackground(background_disp));
		set_background.setOnPreferenceChangeListener(
			new Preference.OnPreferenceChangeListener() {

			    // 値が変わった時に実行
			    @Override
			    public boolean onPreferenceChange(Preference preference, Object newValue) {

			    	ListPreference set_background = (ListPreference)findPreference("set_background");
					if (newValue != null) {
						//選択された値を取得
						String selectValue = (String)newValue;
						set_background.setValue(selectValue);
						set_background.setSummary(getBackground(selectValue));
						//DBに変更を反映
						DatabaseHelper.updateSettingTblData(db, "set_background", selectValue);
						return true;
					} else {
						return false;
					}
			    	
			    }
			}
		);
		
		//再生速度選択のPrefの作成
		final ListPreference set_play_speed = (ListPreference)findPreference("set_play_speed");
		// Only the codes "3", "5" and "10" get a summary text; any other stored code leaves the
		// summary empty.
		String pic_play_speed = DatabaseHelper.getSettingTblData(this.db, "pic_play_speed");
		set_play_speed.setValue(pic_play_speed);
		set_play_speed.setSummary(getPlaySpeedLevel(pic_play_speed));
		set_play_speed.setOnPreferenceChangeListener(
			new Preference.OnPreferenceChangeListener() {

			    // 値が変わった時に実行
			    @Override
			    public boolean onPreferenceChange(Preference preference, Object newValue) {

			    	ListPreference set_play_speed = (ListPreference)findPreference("set_play_speed");
					if (newValue != null) {
						//選択された値を取得
						String selectValue = (String)newValue;
						set_play_speed.setValue(selectValue);
						set_play_speed.setSummary(getPlaySpeedLevel(selectValue));
						//DBに変更を反映
						DatabaseHelper.updateSettingTblData(db, "pic_play_speed", selectValue);
						return true;
					} else {
						return false;
					}
			    	
			    }
			}
		);
		
		//パスワード使用のPrefの作成
      	final PreferenceScreen preferencePasswordInfo = (PreferenceScreen)findPreference("preferencePasswordInfo");
      	String passwordUse = DatabaseHelper.getSettingTblData(db, "password_use");
      	// Unlike the checks above, "2".equals puts the constant first. This means a null from the
      	// table shows as not in use instead of throwing.
      	if ("2".equals(passwordUse)) {
      		preferencePasswordInfo.setSummary(getString(R.string.siyousuru));
      	} else {
      		preferencePasswordInfo.setSummary(getString(R.string.siyousinai));
      	}
		preferencePasswordInfo.setOnPreferenceClickListener(
			new Preference.OnPreferenceClickListener() {

			    //クリックした時に実行
			    @Override
			    public boolean onPreferenceClick(Preference preference) {
	
					// パスワード設定画面表示
					Intent nextActivity = new Intent(ActivityDiaryPreference.this, ActivityPasswordEntry.class);
					// The result comes back to onActivityResult, which only refreshes this summary
					// from the table.
					startActivityForResult(nextActivity, CaldeRexConst.REQUEST_PASSWORD_ENTRY);
					
					return true;
			        
			    }
			}
        );
		
		//子供設定のPrefの作成
      	PreferenceScreen preferenceChildInfo = (PreferenceScreen)findPreference("preferenceChildInfo");
		preferenceChildInfo.setOnPreferenceClickListener(
			new Preference.OnPreferenceClickListener() {

			    //クリックした時に実行
			    @Override
			    public boolean onPreferenceClick(Preference preference) {
	
					// 子供設定画面表示
					Intent nextActivity = new Intent(ActivityDiaryPreference.this, ActivityChildEntry.class);
					// When this screen returns RESULT_OK, onActivityResult passes the chosen child
					// on and closes this settings screen too.
					startActivityForResult(nextActivity, CaldeRexConst.REQUEST_CHILD_ENTRY);
					
					return true;
			        
			    }
			}
        );

		//自動バックアップのPrefの作成
		final ListPreference auto_bakup_disp = (ListPreference)findPreference("set_auto_bakup");
		// This follows the same pattern as the initial-display choice: "1" shows
		// auto_bakup_word_1, and anything else is shown and set as "2".
		String auto_bakup_flg = DatabaseHelper.getSettingTblData(this.db, "auto_bakup_flg");
		if (auto_bakup_flg.equals("1")) {
			auto_bakup_disp.setValue("1");
			auto_bakup_disp.setSummary(getString(R.string.auto_bakup_word_1));
		} else {
			auto_bakup_disp.setValue("2");
			auto_bakup_disp.setSummary(getString(R.string.auto_bakup_word_2));
		}
		auto_bakup_disp.setOnPreferenceChangeListener(
			new Preference.OnPreferenceChangeListener() {

			    // 値が変わった時に実行
			    @Override
			    public boolean onPreferenceChange(Preference preference, Object newValue) {

			    	ListPreference auto_bakup_disp = (ListPreference)findPreference("set_auto_bakup");
					if (newValue != null) {
						//選択された値を取得
						String selectValue = (String)newValue;
						if (selectValue.equals("1")) {
							auto_bakup_disp.setValue("1");
							auto_bakup_disp.setSummary(getString(R.string.auto_bakup_word_1));
						} else {
							auto_bakup_disp.setValue("2");
							auto_bakup_disp.setSummary(getString(R.string.auto_bakup_word_2));
						}
						//DBに変更を反映
						DatabaseHelper.updateSettingTblData(db, "auto_bakup_flg", selectValue);
						return true;
					} else {
						return false;
					}
			    	
			    }
			}
		);

		//バックアップフォルダー選択のPrefの作成
		PreferenceScreen preferenceDirSelect = (PreferenceScreen)findPreference("preferenceDirSelect");
		preferenceDirSelect.setOnPreferenceClickListener(
			new Preference.OnPreferenceClickListener() {

			    //クリックした時に実行
			    @Override
			    public boolean onPreferenceClick(Preference preference) {
	
					// フォルダー選択画面表示
					ActivityDirSelectDialog dialog = new ActivityDirSelectDialog(ActivityDiaryPreference.this);
					// ダイアログリスナー設定
					dialog.setOnDirSelectDialogListener(ActivityDiaryPreference.this);
					// フォルダーダイアログ表示
					String selectDir = DatabaseHelper.getSettingTblData(db, "dir_select");
					// A stored "1" opens the dialog at the root "/". Any other value is given to
					// the dialog as the start path, so after a folder reset the empty string is
					// passed.
					if ( ! "1".equals(selectDir)) {
						dialog.show(selectDir);
					} else {
						dialog.show("/");
					}
					return true;
			        
			    }
			}
        );
		
		//バックアップフォルダー初期化のPrefの作成
      	PreferenceScreen preferenceDirSelectInit = (PreferenceScreen)findPreference("preferenceDirSelectInit");
      	// The summary is cleared, so this entry shows only its title.
      	preferenceDirSelectInit.setSummary("");
      	preferenceDirSelectInit.setOnPreferenceClickListener(
			new Preference.OnPreferenceClickListener() {

			    //クリックした時に実行
			    @Override
			    public boolean onPreferenceClick(Preference preference) {
					//フォルダー初期化の確認
		       	 	AlertDialog.Builder ad = new AlertDialog.Builder(ActivityDiaryPreference.this);
		       	 	ad.setTitle(R.string.dirSelect_title_init);
		       	 	ad.setMessage(R.string.dirSelect_msg);
		       	    // Yes stores an empty dir_select and refreshes the summaries. Since "" is not
		       	    // "1", backUpDirInit then shows just the package name as the folder summary.
		       	    ad.setPositiveButton(R.string.yes_btn, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//選択したフォルダーを初期化
							DatabaseHelper.updateSettingTblData(db, "dir_select", "");
							//ファイル出力フォルダー表示更新
							backUpDirInit();
						}
		       	    	
		       	    });
		       	    ad.setNegativeButton(R.string.no_btn,  new DialogInterface.OnClickListener() {
			       	 	//ボタンクリック時の処理
			       	 	public void onClick(DialogInterface dialog, int which) {
			       	 		//何もしない
			       	 	}
		       	    });
		       	    // show does not block, so the click returns true at once and the reset happens
		       	    // later in the Yes callback.
		       	    ad.show();
			        
			    	return true;
			    }
			}
		);
      	
		//データ保存（エクスポート）のPrefの作成
      	PreferenceScreen preferenceDataSave = (PreferenceScreen)findPreference("preferenceDataSave");
      	preferenceDataSave.setOnPreferenceClickListener(
			new Preference.OnPreferenceClickListener() {

			    //クリックした時に実行
			    @Override
			    public boolean onPreferenceClick(Preference preference) {

			    	// csvFileWrite reports success as a boolean. Only true shows the completion
			    	// toast; on false this code shows nothing.
			    	boolean blnRet = BackUpUtil.csvFileWrite(getApplicationContext(), db);
			    	if (blnRet) {
			    		//保存完了メッセージ
			    		Toast.makeText(getApplicationContext(), R.string.save_comp_msg, Toast.LENGTH_SHORT).show();
			    	}
			    	
					return true;
			        
			    }
			}
        );
		
		//データ読み込み（インポート）のPrefの作成
      	PreferenceScreen preferenceDataRead = (PreferenceScreen)findPreference("preferenceDataRead");
      	preferenceDataRead.setOnPreferenceClickListener(
			new Preference.OnPreferenceClickListener() {

			    //クリックした時に実行
			    @Override
			    public boolean onPreferenceClick(Preference preference) {
					//データ読み込みの確認
		       	 	AlertDialog.Builder ad = new AlertDialog.Builder(ActivityDiaryPreference.this);
		       	 	ad.setTitle(R.string.data_read_title);
		       	 	ad.setMessage(R.string.data_read_msg);
		       	    // The import runs only after Yes, with this activity as the context and the
		       	    // shared handle as the database.
		       	    ad.setPositiveButton(R.string.yes_btn, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

					    	BackUpUtil.csvFileRead(ActivityDiaryPreference.this, db);

						}
		       	    	
		       	    });
		       	    ad.setNegativeButton(R.string.no_btn,  new DialogInterface.OnClickListener() {
			       	 	//ボタンクリック時の処理
			       	 	public void onClick(DialogInterface dialog, int which) {
			       	 		//何もしない
			       	 	}
		       	    });
		       	    ad.show();
		       	    
			    	return true;
			        
			    }
			}
        );
		
		
		//バックアップフォルダー表示
		backUpDirInit();
    }
    
	/**
	 * The activity-level listener rejects every change it receives. Each list preference above
	 * uses its own anonymous listener instead.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return false;
	}

	/**
	 * 他のActivityからの返却時呼び出されるコールバック。
	 * @param	requestCode
	 * @param	resultCode
	 * @param	data
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// REQUEST_CHILD_ENTRY is the child settings screen started from preferenceChildInfo. The chosen
		// CHILD_NO is passed straight back to this screen's caller, and this settings screen
		// closes at once. Without an extra CHILD_NO the value passed on is null.
		if (Activity.RESULT_OK == resultCode && CaldeRexConst.REQUEST_CHILD_ENTRY == requestCode) {

			// This assumes the returned Intent and its extras are present whenever the child
			// screen reports RESULT_OK.
			Bundle extras = data.getExtras();
			String strChildNo = extras.getString("CHILD_NO");
			
			Intent intent = new Intent();
			intent.putExtra("CHILD_NO", strChildNo);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		
		// REQUEST_PASSWORD_ENTRY is the password screen started from preferencePasswordInfo. Only the
		// summary is refreshed here, using the same "2" = in use rule as onCreate, so both places
		// must change together.
		if (Activity.RESULT_OK == resultCode && CaldeRexConst.REQUEST_PASSWORD_ENTRY == requestCode) {
			// パスワード設定状態を画面に表示
	      	final PreferenceScreen preferencePasswordInfo = (PreferenceScreen)findPreference("preferencePasswordInfo");
	      	String passwordUse = DatabaseHelper.getSettingTblData(db, "password_use");
	      	if ("2".equals(passwordUse)) {
	      		preferencePasswordInfo.setSummary(getString(R.string.siyousuru));
	      	} else {
	      		preferencePasswordInfo.setSummary(getString(R.string.siyousinai));
	      	}
			
		}
	}
    
	//再生速度レベル取得
	private String getPlaySpeedLevel(String selectValue){
		
		// Unknown codes fall through to the empty string, for example "7" gives "". For example
		// "5" gives speed_level_2.
		String msg = "";
		if ("3".equals(selectValue)) {
      		msg = getString(R.string.speed_level_1);
      	} else if ("5".equals(selectValue)) {
      		msg = getString(R.string.speed_level_2);
      	} else if ("10".equals(selectValue)) {
      		msg = getString(R.string.speed_level_3);
      	}
		
		return msg;
	}
	
	//背景名称取得
	private String getBackground(String selectValue){
		
		// "0" maps to the automatic background and "1" to "4" map to the seasons in order, for
		// example "3" gives background_autumn. Any other code gives "".
		String msg = "";
		if ("1".equals(selectValue)) {
      		msg = getString(R.string.background_spring);
      	} else if ("2".equals(selectValue)) {
      		msg = getString(R.string.background_summer);
      	} else if ("3".equals(selectValue)) {
      		msg = getString(R.string.background_autumn);
      	} else if ("4".equals(selectValue)) {
      		msg = getString(R.string.background_winter);
      	} else if ("0".equals(selectValue)) {
      		msg = getString(R.string.background_auto);
      	}
		
		return msg;
	}

	// フォルダー選択時呼び出し
	@Override
	public void onClickDirSelect(File file, int mode) {
		
		// A null file is ignored, and nothing is stored. The path is saved with a trailing slash,
		// for example "/mnt/sdcard/backup" becomes "/mnt/sdcard/backup/". backUpDirInit can then
		// append the package name directly.
		if (file != null) {
			//選択したフォルダーを保存
			DatabaseHelper.updateSettingTblData(db, "dir_select", file.getPath() + "/");
			//ファイル出力フォルダー表示更新
			backUpDirInit();
		}
	}

	// ファイル出力フォルダー表示更新
	public void backUpDirInit() {
		
		//ＳＤカードのパスを取得
		String path = StorageUtil.getSaveDirPath(this, "", "");
		
		// Both values start empty, so an empty storage path leaves selectDir as "". The folder
		// summary then becomes only the package name.
		String msg = "";
		String selectDir ="";
		
		// StorageUtil returns an empty path as its failure result. In that case the save entry
		// shows the error text instead of a file location.
		if ("".equals(path)) {
			msg = getString(R.string.sdcard_path_err_msg);
		} else {
			// The save summary is the message text plus the storage path plus the fixed backup
			// file name.
			msg = getString(R.string.sdcard_path_msg) + path + "childcareDiary.csv";
			selectDir = DatabaseHelper.getSettingTblData(db, "dir_select");
		}

		// ファイル出力フォルダー表示
		PreferenceScreen preferenceDirSelect = (PreferenceScreen)findPreference("preferenceDirSelect");
		// This first summary is always overwritten by one of the two branches below.
		preferenceDirSelect.setSummary(selectDir);
		// A stored "1" shows the raw storage path. Any other value shows the stored folder
		// followed by the package name.
		if ( ! "1".equals(selectDir)) {
			preferenceDirSelect.setSummary(selectDir + this.getPackageName());
		} else {
			preferenceDirSelect.setSummary(path);
		}

		// ファイル出力先表示
		PreferenceScreen preferenceDataSave = (PreferenceScreen)findPreference("preferenceDataSave");
		preferenceDataSave.setSummary(msg);
		
		//バックアップファイルの有無判定
		PreferenceScreen preferenceDataRead = (PreferenceScreen)findPreference("preferenceDataRead");
		// The storage path is fetched again, and the file looked for uses the same name as in the
		// save summary. This keeps the presence check and the export target pointing at the same
		// file.
		File file = new File(StorageUtil.getSaveDirPath(this, "", ""), "childcareDiary.csv");
		if (file.exists()) {
			// These presence messages are literal strings, unlike the other summaries, which come
			// from resources.
			preferenceDataRead.setSummary("バックアップファイルあり。");
		} else {
			preferenceDataRead.setSummary("バックアップファイルなし。");
		}
		
	}
	
	

    @Override
    protected void onDestroy() {
        // The database opened in onCreate is closed with the screen.
        helper.close();
        super.onDestroy();
    }
}
