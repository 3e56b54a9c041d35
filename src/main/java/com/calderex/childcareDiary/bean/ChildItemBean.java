/*
 * Carries one child's profile as plain strings between the screens and child_tbl.
 * DatabaseHelper.getChildInfo fills the number, name, sei, birthday and picture name from query
 * rows. entryChildData writes those same five back and also copies the number into child_sort_no.
 * DatabaseHelper never reads or writes the remaining fields.
 */
package com.calderex.childcareDiary.bean;

public class ChildItemBean
{
  /**
   * Key of the child_tbl row, held as text although the column is an integer primary key.
   * entryChildData uses it both to delete the old row and as the sort number of the new one.
   */
  private String child_no;
  /**
   * entryChildData inserts a row only when this is non-null and non-empty, so saving a profile
   * with a blank name leaves the child deleted.
   */
  private String child_name;
  private String child_sei;
  private String child_birthday;
  private String child_birth_time;
  private String child_birth_height;
  private String child_birth_weight;
  private String child_blood_type;
  private String child_pic_name;
  private String child_theme;
  private String child_default;

  public String getChild_no()
  {
    return child_no;
  }
  public void setChild_no(String child_no) {
    this.child_no = child_no;
  }

  public String getChild_name() {
    return child_name;
  }
  public void setChild_name(String child_name) {
    this.child_name = child_name;
  }

  public String getChild_sei() {
    return child_sei;
  }
  public void setChild_sei(String child_sei) {
    this.child_sei = child_sei;
  }

  public String getChild_birthday() {
    return child_birthday;
  }
  public void setChild_birthday(String child_birthday) {
    this.child_birthday = child_birthday;
  }

  public String getChild_birth_time() {
    return child_birth_time;
  }
  public void setChild_birth_time(String child_birth_time) {
    this.child_birth_time = child_birth_time;
  }

  public String getChild_birth_height() {
    return child_birth_height;
  }
  public void setChild_birth_height(String child_birth_height) {
    this.child_birth_height = child_birth_height;
  }

  public String getChild_birth_weight() {
    return child_birth_weight;
  }
  public void setChild_birth_weight(String child_birth_weight) {
    this.child_birth_weight = child_birth_weight;
  }

  public String getChild_blood_type() {
    return child_blood_type;
  }
  public void setChild_blood_type(String child_blood_type) {
    this.child_blood_type = child_blood_type;
  }

  public String getChild_pic_name() {
    return child_pic_name;
  }
  public void setChild_pic_name(String child_pic_name) {
    this.child_pic_name = child_pic_name;
  }

  public String getChild_theme() {
    return child_theme;
  }
  public void setChild_theme(String child_theme) {
    this.child_theme = child_theme;
  }

  public String getChild_default() {
    return child_default;
  }
  public void setChild_default(String child_default) {
    this.child_default = child_default;
  }

}
