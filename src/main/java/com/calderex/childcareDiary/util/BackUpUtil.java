package com.calderex.childcareDiary.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.calderex.childcareDiary.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class BackUpUtil {

    // csvファイルからデータベースを復元
    public static void csvFileRead(Context context, SQLiteDatabase db) {

        try {
            // The transaction opens before the storage check, so every exit below passes through
            // endTransaction in the finally block. The early return and both caught exceptions
            // skip setTransactionSuccessful, so all deletes and inserts from this run are rolled
            // back.
            db.beginTransaction();

            // An empty path means no save directory is available. Returning here still reaches the
            // finally block, so nothing is committed.
            String strPathDir = StorageUtil.getSaveDirPath(db, context, "", "");
            if ("".equals(strPathDir)) {
                Toast.makeText(context, "SD CARD ERROR !!", Toast.LENGTH_SHORT).show();
                return ;
            }
            File fileName = new File(strPathDir + "childcareDiary.csv");

            BufferedReader br = new BufferedReader(new FileReader(fileName));

            File fileWriteName = new File(strPathDir + "restor.log");
            BufferedWriter bw = new BufferedWriter(new FileWriter(fileWriteName));
            bw.write("csvFileRead　Start");
            bw.newLine();

            String  line;

            // Each line is one row, and field 0 names its table. Lines naming any other table are
            // read and ignored.
            while ((line = br.readLine()) != null) {

                ContentValues cv = new ContentValues();

                // カンマで分割して配列で取得
                String[] strCsv = line.split(",");

                if("setting_tbl".equals(strCsv[0])) {
                    bw.write("設定データの登録 : " + line);
                    bw.newLine();

                    String whereString = "set_key = ?";
                    // Deleting by key before the insert makes each row a replace. Running the same
                    // restore twice leaves one setting per set_key, not two.
                    db.delete("setting_tbl", whereString, new String[] { strCsv[1] });
                    // アップデート
                    cv.put("set_key", getCSVData(strCsv, 1));
                    cv.put("set_value", getCSVData(strCsv, 2));
                    db.insert("setting_tbl", null, cv);
                }

                if("child_tbl".equals(strCsv[0])) {
                    bw.write("子供情報の登録 : " + line);
                    bw.newLine();

                    String whereString = "child_no = ?";
                    // A child row is replaced by child_no, field 1, so a restored child overwrites
                    // the existing child with the same number.
                    db.delete("child_tbl", whereString, new String[] { strCsv[1] });
                    // アップデート
                    cv.put("child_no", getCSVData(strCsv, 1));
                    cv.put("child_name", getCSVData(strCsv, 2));
                    cv.put("child_sei", getCSVData(strCsv, 3));
                    cv.put("child_birthday", getCSVData(strCsv, 4));
                    cv.put("child_birth_time", getCSVData(strCsv, 5));
                    cv.put("child_birth_height", getCSVData(strCsv, 6));
                    cv.put("child_birth_weight", getCSVData(strCsv, 7));
                    cv.put("child_blood_type", getCSVData(strCsv, 8));
                    cv.put("child_pic_name", getCSVData(strCsv, 9));
                    cv.put("child_theme", getCSVData(strCsv, 10));
                    cv.put("child_default", getCSVData(strCsv, 11));
                    cv.put("child_sort_no", getCSVData(strCsv, 12));
                    db.insert("child_tbl", null, cv);
                }

                if("diary_tbl".equals(strCsv[0])) {
                    bw.write("日記データの登録 : " + line);
                    bw.newLine();

                    String whereValue =
                            "child_no = ?"
                                    + " and " + "diary_date = ?";
                    // A diary row is identified by child_no together with diary_date, fields 1 and
                    // 3. A second row in the file with the same pair replaces the first.
                    db.delete("diary_tbl", whereValue, new String[] { strCsv[1], strCsv[3] });
                    // アップデート
                    cv.put("child_no", getCSVData(strCsv, 1));
                    cv.put("diary_title", getCSVData(strCsv, 2));
                    cv.put("diary_date", getCSVData(strCsv, 3));
                    cv.put("tenki", getCSVData(strCsv, 4));
                    cv.put("day_pic_path", getCSVData(strCsv, 5));
                    cv.put("anim_pic_path", getCSVData(strCsv, 6));
                    cv.put("height", getCSVData(strCsv, 7));
                    cv.put("weight", getCSVData(strCsv, 8));
                    // csvFileWrite stores line breaks in the diary text as the literal word
                    // newLine, so that each row stays on one CSV line, and this turns them back
                    // into real line breaks. Index 9 is read directly rather than through
                    // getCSVData, so a diary_tbl row needs at least ten fields.
                    String day_text = strCsv[9].replaceAll("newLine", "\n");
                    cv.put("day_text", day_text);
                    cv.put("day_Mood", getCSVData(strCsv, 10));
                    cv.put("day_comment", getCSVData(strCsv, 11));
                    db.insert("diary_tbl", null, cv);

                }

            }
            br.close();
            bw.close();

            // This is reached only after every line has been read and applied. A single failing
            // line therefore leaves the database as it was before the restore.
            db.setTransactionSuccessful();

            Toast.makeText(context, R.string.read_comp_msg, Toast.LENGTH_SHORT).show();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.read_file_not_msg, Toast.LENGTH_SHORT).show();

        }catch (IOException e) {
            e.printStackTrace();

        }finally{
            db.endTransaction();
        }
    }

    // データベースをcsvファイルへ書き込み
    public static boolean csvFileWrite(Context context, SQLiteDatabase db) {

        try {

            String strPathDir = StorageUtil.getSaveDirPath(context, "", "");
            if ("".equals(strPathDir)) {
                Toast.makeText(context, "SD CARD ERROR !!", Toast.LENGTH_SHORT).show();
                return false;
            }

            File fileName = new File(strPathDir + "childcareDiary.csv");

            // FileWriter replaces any existing backup file rather than appending to it.
            BufferedWriter bw = new BufferedWriter(new FileWriter(fileName));

            Cursor cursor;
            String strSql;

            // 設定テーブル
            strSql = "select * from setting_tbl;";
            cursor = db.rawQuery(strSql, null);
            // Rows are written in select * column order, and csvFileRead assigns the fields by
            // position. A change to a table's column order has to be matched in both methods.
            cursor.moveToFirst();
            for(int ii = 0 ; ii < cursor.getCount() ; ii++) {
                // A null column is concatenated as the text null and is restored as that text.
                bw.write(
                        "setting_tbl" +
                                "," + cursor.getString(0) +
                                "," + cursor.getString(1));
                bw.newLine();
                cursor.moveToNext();
            }

            // 子供さんテーブル
            strSql = "select * from child_tbl;";
            cursor = db.rawQuery(strSql, null);
            cursor.moveToFirst();
            for(int ii = 0 ; ii < cursor.getCount() ; ii++) {
                bw.write(
                        "child_tbl" +
                                "," + cursor.getString(0) +
                                "," + cursor.getString(1) +
                                "," + cursor.getString(2) +
                                "," + cursor.getString(3) +
                                "," + cursor.getString(4) +
                                "," + cursor.getString(5) +
                                "," + cursor.getString(6) +
                                "," + cursor.getString(7) +
                                "," + cursor.getString(8) +
                                "," + cursor.getString(9) +
                                "," + cursor.getString(10) +
                                "," + cursor.getString(11));
                bw.newLine();
                cursor.moveToNext();
            }

            // 日記テーブル
            strSql = "select * from diary_tbl;";
            cursor = db.rawQuery(strSql, null);
            cursor.moveToFirst();
            for(int ii = 0 ; ii < cursor.getCount() ; ii++) {
                // Column 8 of diary_tbl becomes CSV field 9, because field 0 holds the table name.
                // Every column here shifts by one relative to the indices used in csvFileRead.
                String day_text = cursor.getString(8).replaceAll("\n", "newLine");
                bw.write(
                        "diary_tbl" +
                                "," + cursor.getString(0) +
                                "," + cursor.getString(1) +
                                "," + cursor.getString(2) +
                                "," + cursor.getString(3) +
                                "," + cursor.getString(4) +
                                "," + cursor.getString(5) +
                                "," + cursor.getString(6) +
                                "," + cursor.getString(7) +
                                "," + day_text +
                                "," + cursor.getString(9) +
                                "," + cursor.getString(10));
                bw.newLine();
                cursor.moveToNext();
            }
            bw.close();
            // The success path returns true here. The catch blocks fall through to the final
            // return, which reports the failure as false.
            return true;

        }catch (FileNotFoundException e) {
            e.printStackTrace();

        }catch (IOException e) {
            e.printStackTrace();
        }

        return false;

    }

    // csvの値を取得
    public static String getCSVData(String[] strValue, int index) {

        // Returns null when the index lies past the end of the array, for example index 3 of a
        // three-field row.
        if(strValue.length-1 >= index) {
            return strValue[index];
        }
        return null;
    }

}
