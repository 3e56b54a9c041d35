/*
 * Holds the two string values shown for one calendar cell. Both start as empty strings rather than
 * null and are read or replaced through plain accessors.
 */
package com.calderex.childcareDiary.activity;

public class CellCalenderValue {
	
	/**
	 * 달력에 표출될 내용
	 */
	private String textDay = "";
	
	/**
	 * 일기의 여부를 표시
	 */
	private String diaryUmu = "";


	public String getTextDay() {
		return textDay;
	}
	
	public void setTextDay(String textDay) {
		this.textDay = textDay;
	}
	
	public String getDiaryUmu() {
		return diaryUmu;
	}

	public void setDiaryUmu(String diaryUmu) {
		this.diaryUmu = diaryUmu;
	}

}
