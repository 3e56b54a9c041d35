/*
 * Holds one diary entry, or one search or slideshow result, as strings moved between screens and
 * diary_tbl by DatabaseHelper; each query fills only the fields it selects, so the rest stay null.
 */
package com.calderex.childcareDiary.bean;

public class ItemBean
{
  /**
   * child_no and diary_date together are the diary_tbl primary key, so they identify at most one
   * entry per child per day.
   */
  private String child_no = null;
  private String diary_title = null;
  /**
   * When this is null or empty, getDayDiaryData returns null without querying, and deleteDiaryData
   * widens its delete to every entry of the child.
   */
  private String diary_date = null;
  private String tenki = null;
  private String day_pic_path = null;
  private String anim_pic_path = null;
  private String height = null;
  private String weight = null;
  /**
   * Stored in the day_text column, not a column named after this field.
   */
  private String diary_text = null;
  private String day_mood = null;
  private String day_comment = null;
  /**
   * Not a diary_tbl column; only getDiarySerchData fills it, from the joined child_tbl row.
   */
  private String child_name;

  public String getChild_no()
  {
    return child_no;
  }
  public void setChild_no(String child_no) {
    this.child_no = child_no;
  }

  public String getDiary_title()
  {
    return diary_title;
  }
  public void setDiary_title(String diary_title) {
    this.diary_title = diary_title;
  }

  public String getDiary_date()
  {
    return diary_date;
  }
  public void setDiary_date(String diary_date) {
    this.diary_date = diary_date;
  }

  public String getTenki()
  {
    return tenki;
  }
  public void setTenki(String tenki) {
    this.tenki = tenki;
  }

  public String getDay_pic_path()
  {
    return day_pic_path;
  }
  public void setDay_pic_path(String day_pic_path) {
    this.day_pic_path = day_pic_path;
  }

  public String getAnim_pic_path()
  {
    return anim_pic_path;
  }
  public void setAnim_pic_path(String anim_pic_path) {
    this.anim_pic_path = anim_pic_path;
  }

  public String getHeight()
  {
    return height;
  }
  public void setHeight(String height) {
    this.height = height;
  }

  public String getWeight()
  {
    return weight;
  }
  public void setWeight(String weight) {
    this.weight = weight;
  }

  public String getDiary_text()
  {
    return diary_text;
  }
  public void setDiary_text(String diary_text) {
    this.diary_text = diary_text;
  }

  public String getDay_mood()
  {
    return day_mood;
  }
  public void setDay_mood(String day_mood) {
    this.day_mood = day_mood;
  }

  public String getDay_comment()
  {
    return day_comment;
  }
  public void setDay_comment(String day_comment)
  {
    this.day_comment = day_comment;
  }

  public String getChild_name() {
    return child_name;
  }
  public void setChild_name(String child_name) {
    this.child_name = child_name;
  }
}
