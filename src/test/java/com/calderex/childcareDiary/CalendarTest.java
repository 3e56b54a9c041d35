/*
 * Checks the month calendar screen opened for a child and date. It covers which cells are days,
 * which days carry the diary mark, month paging, the month picker and the date a tapped day
 * returns. Each test builds the screen directly through calendar and reads cells through the grid
 * adapter. Marks are told apart by the centre pixel of their drawables.
 */
package com.calderex.childcareDiary;

import static com.calderex.childcareDiary.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;

import com.calderex.childcareDiary.activity.ActivityCalender;
import com.calderex.childcareDiary.activity.CellCalenderValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J8 the month calendar, and its grid. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	private static ActivityCalender calendar(String date) {
		Intent intent = new Intent().putExtra("CHILD_NO", "1").putExtra("SELECT_DATE", date);
		return Robolectric.buildActivity(ActivityCalender.class, intent).setup().get();
	}

	private static String day(GridView grid, int position) {
		return ((CellCalenderValue) grid.getAdapter().getItem(position)).getTextDay();
	}

	@Test
	public void diaryDaysAreMarkedMonthsPageAndATappedDayGoesBack() {
		child("1", "たろう");
		diary("1", "20261210", "公園", "", null);
		ActivityCalender calendar = calendar("20261215");
		GridView grid = (GridView) calendar.findViewById(R.id.grid_calendr);
		assertEquals("2026/12", text(calendar, R.id.text_toDay));
		// December 2026 has two leading blanks, so day 10 sits at 2 + 9 = 11, and day 11, with no
		// entry, sits at 12.
		assertEquals("20261210", day(grid, 11));
		assertEquals(pixel(R.drawable.diary_entry), mark(grid, 11));
		assertEquals(pixel(R.drawable.diary_no_data), mark(grid, 12));

		calendar.findViewById(R.id.btn_next_date).performClick();
		assertEquals("2027/01", text(calendar, R.id.text_toDay));
		// From January 2027, two steps back cross the year end into November 2026.
		calendar.findViewById(R.id.btn_priv_date).performClick();
		calendar.findViewById(R.id.btn_priv_date).performClick();
		assertEquals("2026/11", text(calendar, R.id.text_toDay));

		calendar.findViewById(R.id.text_toDay).performClick();
		DatePicker picker = (DatePicker) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// DatePicker months start at 0, so 2 is March and the header reads 2025/03.
		picker.updateDate(2025, 2, 1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("2025/03", text(calendar, R.id.text_toDay));

		shadowOf(grid).performItemClick(0);
		assertFalse("a blank cell is no day", calendar.isFinishing());
		// March 2025 starts on a Saturday, so cell 0 is a blank and cell 10 is day 6 + 4, the
		// fifth.
		shadowOf(grid).performItemClick(10);
		assertTrue(calendar.isFinishing());
		assertEquals("20250305", shadowOf(calendar).getResultIntent().getStringExtra("SELECT_DATE"));
	}

	@Test
	public void aCalendarModePickerOpensWhole() {
		ActivityCalender calendar = calendar("20261215");
		// Under a Material theme the picker dialog must still open; only its showing is asserted.
		calendar.setTheme(android.R.style.Theme_Material_Light);
		calendar.findViewById(R.id.text_toDay).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/**
	 * Builds a fresh cell view from the adapter and reads the centre pixel of its mark image.
	 */
	private static int mark(GridView grid, int position) {
		View cell = grid.getAdapter().getView(position, null, grid);
		return pixel(((ImageView) cell.findViewById(R.id.diary_cell)).getDrawable());
	}

	@Test
	public void theGridLeadsWithBlanksToTheFirstsWeekdayAndShowsSixWeeks() {
		// December 2026 starts on a Tuesday and has 31 days; August 2026 starts on a Saturday.
		String[][] months = { { "20261201", "2", "31" }, { "20260801", "6", "31" } };
		for (String[] month : months) {
			GridView grid = (GridView) calendar(month[0]).findViewById(R.id.grid_calendr);
			int blanks = Integer.parseInt(month[1]);
			int days = Integer.parseInt(month[2]);
			// A cell holds a day exactly when it lies in [blanks, blanks + days). For August, 6 +
			// 31 = 37 leaves five trailing blanks before 42.
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				boolean inMonth = i >= blanks && i < blanks + days;
				assertEquals(month[0] + " cell " + i, inMonth, !day(grid, i).isEmpty());
			}
			assertEquals(month[0], day(grid, blanks));
			// 42 cells are six weeks of seven, whatever the month.
			assertEquals(42, grid.getAdapter().getCount());
		}
	}
}
