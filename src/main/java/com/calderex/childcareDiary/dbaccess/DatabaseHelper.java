/*
 * Creates the childcareDiary SQLite database and reads and writes its three tables: key/value
 * settings, child profiles, and diary entries keyed by child and date. The helpers work on an
 * SQLiteDatabase the caller has opened and never close it. Saves delete any old row and insert the
 * new one in a single transaction. Queries copy cursor rows into bean objects and close the cursor
 * before returning.
 */
package com.calderex.childcareDiary.dbaccess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calderex.childcareDiary.bean.ChildItemBean;
import com.calderex.childcareDiary.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper
{
  public DatabaseHelper(Context context) {
    // Version 2 is passed while onUpgrade is empty, so a database already at an older version
    // keeps its tables unchanged when opened.
    super(context, "childcareDiary", null, 2); }

  public void onCreate(SQLiteDatabase db) {
    // The schema and default settings are built in one transaction; if any statement throws,
    // endTransaction rolls everything back and leaves no half-created tables.
    db.beginTransaction();
    try {
      ContentValues initialValues = new ContentValues();

      // setting_tbl has no key constraint, so there is one row per set_key only because
      // updateSettingTblData deletes before it inserts.
      db.execSQL("create table setting_tbl (set_key text, set_value text );");
      initialValues.put("set_key", "pic_play_speed");
      initialValues.put("set_value", "5");
      db.insert("setting_tbl", null, initialValues);
      initialValues = new ContentValues();
      initialValues.put("set_key", "set_background");
      initialValues.put("set_value", "0");
      db.insert("setting_tbl", null, initialValues);
      initialValues = new ContentValues();
      initialValues.put("set_key", "password");
      // getSettingTblData reads an empty value back as "1", the same as a missing key.
      initialValues.put("set_value", "");
      db.insert("setting_tbl", null, initialValues);
      initialValues = new ContentValues();
      initialValues.put("set_key", "auto_bakup_flg");
      initialValues.put("set_value", "0");
      db.insert("setting_tbl", null, initialValues);

      db.execSQL("create table child_tbl (child_no integer primary key,child_name text,child_sei text,child_birthday text,child_birth_time text,child_birth_height text,child_birth_weight text,child_blood_type text,child_pic_name text,child_theme text,child_default text,child_sort_no integer);");

      // Allows one entry per child and date. day_text holds ItemBean's diary text, and day_Mood
      // matches the day_mood used in queries because SQLite column names ignore case.
      db.execSQL("create table diary_tbl (child_no integer,diary_title text,diary_date text,tenki text,day_pic_path text,anim_pic_path text,height text,weight text,day_text text, day_Mood text, day_comment text, PRIMARY KEY(child_no, diary_date));");

      db.setTransactionSuccessful();
    } finally {
      db.endTransaction(); }
  }

  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  /**
   * Returns the stored value, or "1" when the key is missing or its value is empty; after
   * onCreate, pic_play_speed gives "5" and password gives "1".
   */
  public static String getSettingTblData(SQLiteDatabase dbLocal, String key) {
    String sqlTmp = "select set_value from setting_tbl where set_key = ?;";
    Cursor sqlCursor = dbLocal.rawQuery(sqlTmp, new String[] { String.valueOf(key) });
    sqlCursor.moveToFirst();
    String getValue = "1";
    if (0 < sqlCursor.getCount())
    {
      if ("".equals(sqlCursor.getString(0)))
        getValue = "1";
      else
        getValue = sqlCursor.getString(0);
    }
    else
      getValue = "1";
    sqlCursor.close();
    return getValue;
  }

  /**
   * Replaces the setting by deleting all rows with this key and inserting one new row, so a key
   * that did not exist is simply added.
   */
  public static void updateSettingTblData(SQLiteDatabase dbLocal, String key, String setValue) {
    try {
      dbLocal.beginTransaction();

      String whereString = "set_key = ?";
      dbLocal.delete("setting_tbl", whereString, new String[] { String.valueOf(key) });

      ContentValues value = new ContentValues();
      value.put("set_key", key);
      value.put("set_value", setValue);
      dbLocal.insert("setting_tbl", null, value);

      dbLocal.setTransactionSuccessful();
    } finally {
      dbLocal.endTransaction();
    }
  }

  /**
   * Looks up the single entry for the bean's child and date. Returns null when the date is null or
   * empty or no row exists. All eleven stored fields are copied, and child_name stays null.
   */
  public static ItemBean getDayDiaryData(SQLiteDatabase dbLocal, ItemBean itemBeanParam)
  {
    ItemBean itemBean = null;
    if ((itemBeanParam.getDiary_date() == null) || ("".equals(itemBeanParam.getDiary_date())))
    {
      return null;
    }
    String sqlTmp = "select child_no, diary_title, diary_date, tenki, day_pic_path, anim_pic_path, height, weight, day_text, day_mood, day_comment from diary_tbl where diary_date = ? and child_no = ?;";
    Cursor sqlCursor = dbLocal.rawQuery(sqlTmp, new String[] { itemBeanParam.getDiary_date(), String.valueOf(itemBeanParam.getChild_no()) });
    sqlCursor.moveToFirst();

    int iCount = sqlCursor.getCount();
    if (0 < iCount) {
      itemBean = new ItemBean();

      itemBean.setChild_no(sqlCursor.getString(0));
      itemBean.setDiary_title(sqlCursor.getString(1));
      itemBean.setDiary_date(sqlCursor.getString(2));
      itemBean.setTenki(sqlCursor.getString(3));
      itemBean.setDay_pic_path(sqlCursor.getString(4));
      itemBean.setAnim_pic_path(sqlCursor.getString(5));
      itemBean.setHeight(sqlCursor.getString(6));
      itemBean.setWeight(sqlCursor.getString(7));
      itemBean.setDiary_text(sqlCursor.getString(8));
      itemBean.setDay_mood(sqlCursor.getString(9));
      itemBean.setDay_comment(sqlCursor.getString(10));
    } else {
      itemBean = null;
    }
    sqlCursor.close();
    return itemBean;
  }

  /**
   * Finds entries whose title or text contains the keyword, joined to child_tbl for the name,
   * newest date text first. A childNo of "0" drops the child filter, and a childName that is empty
   * or the literal 全員 drops the name filter. Only number, title, date, text and name are filled.
   */
  public static List<ItemBean> getDiarySerchData(SQLiteDatabase dbLocal, String childNo, String childName, String serchKeyword)
  {
    List<ItemBean> arrayList = new ArrayList<ItemBean>();
    // search values are passed as bind arguments, not spliced into the SQL
    List<String> args = new ArrayList<String>();

    String sqlTmp = "select a.child_no, a.diary_title, a.diary_date, a.day_text, b.child_name ";
    sqlTmp = sqlTmp + "from diary_tbl a, child_tbl b ";
    sqlTmp = sqlTmp + "where a.child_no = b.child_no ";
    sqlTmp = sqlTmp + "and (a.diary_title like ? or a.day_text like ?) ";
    // For keyword "park", both placeholders get "%park%", a substring match; a % or _ in the
    // keyword also acts as a LIKE wildcard.
    args.add("%" + serchKeyword + "%");
    args.add("%" + serchKeyword + "%");

    if (!"0".equals(childNo)) {
      sqlTmp = sqlTmp + "and a.child_no = ? ";
      args.add(String.valueOf(childNo));
    }
    if (!"".equals(childName) && !"全員".equals(childName))
    {
      sqlTmp = sqlTmp + "and b.child_name = ? ";
      args.add(String.valueOf(childName));
    }
    sqlTmp = sqlTmp + "order by a.diary_date desc ";

    Cursor sqlCursor = dbLocal.rawQuery(sqlTmp, args.toArray(new String[0]));
    sqlCursor.moveToFirst();
    for (int i = 0; i < sqlCursor.getCount(); i++) {
      ItemBean itemBean = new ItemBean();

      itemBean.setChild_no(sqlCursor.getString(0));
      itemBean.setDiary_title(sqlCursor.getString(1));
      itemBean.setDiary_date(sqlCursor.getString(2));
      itemBean.setDiary_text(sqlCursor.getString(3));
      itemBean.setChild_name(sqlCursor.getString(4));

      arrayList.add(itemBean);

      sqlCursor.moveToNext();
    }
    sqlCursor.close();

    return arrayList;
  }

  /**
   * Counts entries for one child, or for all children when childNo is "0". Because of the join
   * with child_tbl, entries whose child row has been deleted are not counted.
   */
  public static long countDiaryData(SQLiteDatabase dbLocal, String childNo)
  {
    String sqlTmp = "select count(*) ";
    sqlTmp = sqlTmp + "from diary_tbl a, child_tbl b ";
    sqlTmp = sqlTmp + "where a.child_no = b.child_no ";
    List<String> args = new ArrayList<String>();

    if (!"0".equals(childNo)) {
      sqlTmp = sqlTmp + "and a.child_no = ? ";
      args.add(String.valueOf(childNo));
    }
    Cursor sqlCursor = dbLocal.rawQuery(sqlTmp, args.toArray(new String[0]));
    sqlCursor.moveToFirst();
    // count(*) always yields exactly one row, so reading column 0 after moveToFirst works even
    // with no entries and returns 0.
    long count = sqlCursor.getLong(0);
    sqlCursor.close();

    return count;
  }

  /**
   * Saves an entry as an upsert on (child_no, diary_date): the existing row for that child and
   * date is deleted first, so the insert never hits the primary key. Returns 1 whenever nothing
   * throws.
   */
  public int entryDiaryData(SQLiteDatabase dbLocal, ItemBean itemBean) {
    try {
      dbLocal.beginTransaction();

      ContentValues cv = new ContentValues();

      String whereValue = "child_no = ? and diary_date = ?";

      dbLocal.delete("diary_tbl", whereValue, new String[] { String.valueOf(itemBean.getChild_no()), String.valueOf(itemBean.getDiary_date()) });

      cv.put("child_no", itemBean.getChild_no());
      cv.put("diary_title", itemBean.getDiary_title());
      cv.put("diary_date", itemBean.getDiary_date());
      cv.put("tenki", itemBean.getTenki());
      cv.put("day_pic_path", itemBean.getDay_pic_path());
      cv.put("anim_pic_path", itemBean.getAnim_pic_path());
      cv.put("height", itemBean.getHeight());
      cv.put("weight", itemBean.getWeight());
      cv.put("day_mood", itemBean.getDay_mood());
      cv.put("day_text", itemBean.getDiary_text());
      cv.put("day_comment", itemBean.getDay_comment());
      dbLocal.insert("diary_tbl", null, cv);

      dbLocal.setTransactionSuccessful();
    } finally {
      dbLocal.endTransaction();
    }
    return 1;
  }

  /**
   * Lists date and animation path for one child's entries in ascending date text order. Skips rows
   * whose path is SQL NULL or the literal text null.
   */
  public static ArrayList<ItemBean> getAnimePoto(SQLiteDatabase dbLocal, String childNo) {
    ArrayList<ItemBean> arrayList = new ArrayList<ItemBean>();

    String sqlTmp = "select diary_date, anim_pic_path from diary_tbl where child_no = ? and anim_pic_path <> 'null' and anim_pic_path is not null order by diary_date;";

    Cursor sqlCursor = dbLocal.rawQuery(sqlTmp, new String[] { String.valueOf(childNo) });

    sqlCursor.moveToFirst();

    for (int i = 0; i < sqlCursor.getCount(); i++) {
      ItemBean itemBean = new ItemBean();

      itemBean.setDiary_date(sqlCursor.getString(0));
      itemBean.setAnim_pic_path(sqlCursor.getString(1));

      arrayList.add(itemBean);

      sqlCursor.moveToNext();
    }
    sqlCursor.close();

    return arrayList;
  }

  /**
   * With a date, deletes that one entry; with a null or empty date, deletes every entry of the
   * child. A null bean leaves the where clause null, which makes SQLiteDatabase.delete remove all
   * rows of diary_tbl.
   */
  public boolean deleteDiaryData(SQLiteDatabase dbLocal, ItemBean itemBean)
  {
    try
    {
      dbLocal.beginTransaction();

      String whereString = null;
      String[] whereArgs = null;
      if (itemBean != null) {
        whereString = "child_no = ?";
        if ((itemBean.getDiary_date() != null) && (!"".equals(itemBean.getDiary_date())))
        {
          whereString = whereString + " and diary_date = ?";
          whereArgs = new String[] { String.valueOf(itemBean.getChild_no()), itemBean.getDiary_date() };
        } else {
          whereArgs = new String[] { String.valueOf(itemBean.getChild_no()) };
        }
      }

      dbLocal.delete("diary_tbl", whereString, whereArgs);
      dbLocal.setTransactionSuccessful();
    } finally {
      dbLocal.endTransaction();
    }
    return true;
  }

  /**
   * Returns the child whose number equals childNo, or every child when childNo is null or empty.
   * There is no order by, so row order is whatever SQLite returns.
   */
  public static List<ChildItemBean> getChildInfo(SQLiteDatabase dbLocal, String childNo)
  {
    List<ChildItemBean> arrayList = new ArrayList<ChildItemBean>();

    String sqlTmp = "select child_no, child_name, child_sei, child_birthday, child_pic_name, child_sort_no from child_tbl ";
    String[] args = null;
    if ((childNo != null) && (!"".equals(childNo))) {
      sqlTmp = sqlTmp + "where child_no = ?;";
      args = new String[] { childNo };
    } else {
      sqlTmp = sqlTmp + ";";
    }
    Cursor sqlCursor = dbLocal.rawQuery(sqlTmp, args);

    sqlCursor.moveToFirst();
    for (int i = 0; i < sqlCursor.getCount(); i++) {
      ChildItemBean childItemBean = new ChildItemBean();

      childItemBean.setChild_no(sqlCursor.getString(0));
      childItemBean.setChild_name(sqlCursor.getString(1));
      childItemBean.setChild_sei(sqlCursor.getString(2));
      childItemBean.setChild_birthday(sqlCursor.getString(3));
      childItemBean.setChild_pic_name(sqlCursor.getString(4));

      arrayList.add(childItemBean);

      sqlCursor.moveToNext();
    }
    sqlCursor.close();

    return arrayList;
  }

  /**
   * Deletes the child row for this number and re-inserts it only when the name is non-null and
   * non-empty, so saving with a blank name removes the child. Diary rows are untouched. Returns 0
   * whenever nothing throws.
   */
  public static int entryChildData(SQLiteDatabase dbLocal, ChildItemBean itemBean) {
    try {
      dbLocal.beginTransaction();

      ContentValues cv = null;

      String whereString = "child_no = ?";
      dbLocal.delete("child_tbl", whereString, new String[] { String.valueOf(itemBean.getChild_no()) });

      if ((itemBean.getChild_name() != null) && (!"".equals(itemBean.getChild_name())))
      {
        cv = new ContentValues();
        cv.put("child_no", itemBean.getChild_no());
        cv.put("child_name", itemBean.getChild_name());
        cv.put("child_sei", itemBean.getChild_sei());
        cv.put("child_birthday", itemBean.getChild_birthday());
        cv.put("child_pic_name", itemBean.getChild_pic_name());
        cv.put("child_sort_no", itemBean.getChild_no());
        dbLocal.insert("child_tbl", null, cv);
      }

      dbLocal.setTransactionSuccessful();
    } finally {
      dbLocal.endTransaction();
    }
    return 0;
  }

  /**
   * Deletes only the child_tbl row for the bean's child_no. That child's diary rows stay in
   * diary_tbl but drop out of search and count, which join on child_tbl.
   */
  public boolean deleteChildData(SQLiteDatabase dbLocal, ItemBean itemBean)
  {
    try
    {
      dbLocal.beginTransaction();

      String whereString = "child_no = ?";
      dbLocal.delete("child_tbl", whereString, new String[] { String.valueOf(itemBean.getChild_no()) });

      dbLocal.setTransactionSuccessful();
    } finally {
      dbLocal.endTransaction();
    }
    return true;
  }
}
