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
import java.util.ArrayList;
import java.util.List;

public class BackUpUtil {

    // csvファイルからデータベースを復元
    public static void csvFileRead(Context context, SQLiteDatabase db) {

        BufferedReader br = null;
        BufferedWriter bw = null;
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

            br = new BufferedReader(new FileReader(fileName));

            File fileWriteName = new File(strPathDir + "restor.log");
            bw = new BufferedWriter(new FileWriter(fileWriteName));
            bw.write("csvFileRead　Start");
            bw.newLine();

            String  line;

            // Each line is one row, and field 0 names its table. Lines naming any other table are
            // read and ignored.
            while ((line = br.readLine()) != null) {

                ContentValues cv = new ContentValues();

                // カンマで分割して配列で取得（引用符の中のカンマは区切りにしない）
                String[] strCsv = splitCSVLine(line);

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
                    // getCSVData, so a diary_tbl row needs at least ten fields; empty fields at
                    // the end of a line count as fields.
                    String day_text = strCsv[9].replaceAll("newLine", "\n");
                    cv.put("day_text", day_text);
                    cv.put("day_Mood", getCSVData(strCsv, 10));
                    cv.put("day_comment", getCSVData(strCsv, 11));
                    db.insert("diary_tbl", null, cv);

                }

            }

            // This is reached only after every line has been read and applied. A single failing
            // line therefore leaves the database as it was before the restore.
            db.setTransactionSuccessful();

            Toast.makeText(context, R.string.read_comp_msg, Toast.LENGTH_SHORT).show();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.read_file_not_msg, Toast.LENGTH_SHORT).show();

        }catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "SD CARD ERROR !!", Toast.LENGTH_SHORT).show();

        }finally{
            db.endTransaction();
            // The backup file and the log are closed on every path, a failed read too.
            try {
                if (br != null) br.close();
                if (bw != null) bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // データベースをcsvファイルへ書き込み
    public static boolean csvFileWrite(Context context, SQLiteDatabase db) {

        BufferedWriter bw = null;
        try {

            String strPathDir = StorageUtil.getSaveDirPath(context, "", "");
            if ("".equals(strPathDir)) {
                Toast.makeText(context, "SD CARD ERROR !!", Toast.LENGTH_SHORT).show();
                return false;
            }

            File fileName = new File(strPathDir + "childcareDiary.csv");

            // FileWriter replaces any existing backup file rather than appending to it.
            bw = new BufferedWriter(new FileWriter(fileName));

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
                // The password settings stay on this device and are not written to the shared
                // backup folder.
                if (!"password".equals(cursor.getString(0)) && !"password_use".equals(cursor.getString(0))) {
                    bw.write(
                            "setting_tbl" +
                                    "," + cursor.getString(0) +
                                    "," + quoteCSV(cursor.getString(1)));
                    bw.newLine();
                }
                cursor.moveToNext();
            }
            cursor.close();

            // 子供さんテーブル
            strSql = "select * from child_tbl;";
            cursor = db.rawQuery(strSql, null);
            cursor.moveToFirst();
            for(int ii = 0 ; ii < cursor.getCount() ; ii++) {
                bw.write(
                        "child_tbl" +
                                "," + cursor.getString(0) +
                                "," + quoteCSV(cursor.getString(1)) +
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
            cursor.close();

            // 日記テーブル
            strSql = "select * from diary_tbl;";
            cursor = db.rawQuery(strSql, null);
            cursor.moveToFirst();
            for(int ii = 0 ; ii < cursor.getCount() ; ii++) {
                // Column 8 of diary_tbl becomes CSV field 9, because field 0 holds the table name.
                // Every column here shifts by one relative to the indices used in csvFileRead. A
                // null text is written as the text null, as the other null columns are.
                String day_text = String.valueOf(cursor.getString(8)).replaceAll("\n", "newLine");
                bw.write(
                        "diary_tbl" +
                                "," + cursor.getString(0) +
                                "," + quoteCSV(cursor.getString(1)) +
                                "," + cursor.getString(2) +
                                "," + cursor.getString(3) +
                                "," + cursor.getString(4) +
                                "," + cursor.getString(5) +
                                "," + cursor.getString(6) +
                                "," + cursor.getString(7) +
                                "," + quoteCSV(day_text) +
                                "," + cursor.getString(9) +
                                "," + quoteCSV(cursor.getString(10)));
                bw.newLine();
                cursor.moveToNext();
            }
            cursor.close();
            bw.close();
            // The success path returns true here. The catch blocks fall through to the final
            // return, which reports the failure as false.
            return true;

        }catch (FileNotFoundException e) {
            e.printStackTrace();

        }catch (IOException e) {
            e.printStackTrace();
        }finally{
            // A failed write still closes the file.
            try {
                if (bw != null) bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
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

    // A value that holds a comma or a double quote is written in double quotes, each of its
    // quotes doubled, so that its commas stay inside the field.
    private static String quoteCSV(String value) {
        if (value != null && (value.contains(",") || value.contains("\""))) {
            return "\"" + value.replace("\"", "\"\"") + "\"";
        }
        return value;
    }

    // Splits one line at the commas outside double quotes, as quoteCSV writes them. Every field is
    // kept, empty ones at the end too; a line without quotes splits at each comma.
    private static String[] splitCSVLine(String line) {
        List<String> fields = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                field.append(c);
                i++;
            } else if (quoted && c == '"') {
                quoted = false;
            } else if (!quoted && c == '"' && field.length() == 0) {
                quoted = true;
            } else if (!quoted && c == ',') {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        return fields.toArray(new String[0]);
    }

}
