/*
 * Checks the past-diaries and search screens, each started directly with the CHILD_NO and date or
 * name extras the diary screen sends. Past diaries shows three rows counted back from SELECT_DATE,
 * stepping by year or by month, and assertRows reads them top to bottom. Search lists the given
 * child's diaries and narrows them by a keyword. Both screens finish on a tapped row, returning
 * its child and date.
 */
package com.calderex.childcareDiary;

import static com.calderex.childcareDiary.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calderex.childcareDiary.activity.ActivityDiaryView;
import com.calderex.childcareDiary.activity.ActivitySearch;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J9 past diaries, J10 search. */
@RunWith(RobolectricTestRunner.class)
public class DiaryViewSearchTest {

	@Test
	public void pastDiariesStepByYearOrMonthPageAndATappedRowGoesBack() {
		child("1", "たろう");
		// Rows span two years, two months and a second child, so each step mode has something
		// different to show.
		diary("1", "20261212", "今年", "晴れ", null);
		diary("1", "20251212", "去年", "", null);
		diary("1", "20261112", "先月", "", null);
		Intent intent = new Intent().putExtra("CHILD_NO", "1").putExtra("SELECT_DATE", "20261212");
		ActivityDiaryView view = Robolectric.buildActivity(ActivityDiaryView.class, intent).setup().get();
		// Year mode is the default: SELECT_DATE, one year back, two years back; a day with no
		// diary shows its date and an empty title.
		assertRows(view, "2026/12/12", "今年", "2025/12/12", "去年", "2024/12/12", "");
		assertEquals("晴れ", text(view, R.id.text_diary1));
		assertEquals("（土）", text(view, R.id.text_week1));

		// Month mode is also stored as selectDiaryView "2", so the choice outlasts the screen.
		view.findViewById(R.id.selectMonth).performClick();
		assertRows(view, "2026/12/12", "今年", "2026/11/12", "先月", "2026/10/12", "");
		assertEquals("2", DatabaseHelper.getSettingTblData(db(), "selectDiaryView"));
		// The year buttons move by the current mode's step, here one month, so every row shifts by
		// one; two steps forward put the next January on top.
		view.findViewById(R.id.btn_prev_year).performClick();
		assertRows(view, "2026/11/12", "先月", "2026/10/12", "", "2026/09/12", "");
		view.findViewById(R.id.btn_next_year).performClick();
		view.findViewById(R.id.btn_next_year).performClick();
		assertRows(view, "2027/01/12", "", "2026/12/12", "今年", "2026/11/12", "先月");

		// Tapping the third row's title finishes the screen with that row's child and date.
		view.findViewById(R.id.text_title3).performClick();
		assertTrue(view.isFinishing());
		assertEquals("1", shadowOf(view).getResultIntent().getStringExtra("CHILD_NO"));
		assertEquals("20261112", shadowOf(view).getResultIntent().getStringExtra("SELECT_DATE"));
	}

	/**
	 * rows holds six strings, a date then a title for each of the three rows.
	 */
	private static void assertRows(ActivityDiaryView view, String... rows) {
		int[][] ids = { { R.id.text_toDay1, R.id.text_title1 }, { R.id.text_toDay2, R.id.text_title2 },
				{ R.id.text_toDay3, R.id.text_title3 } };
		for (int i = 0; i < 3; i++) {
			assertEquals(rows[i * 2], text(view, ids[i][0]));
			assertEquals(rows[i * 2 + 1], text(view, ids[i][1]));
		}
	}

	private static ActivitySearch search(String childNo, String childName) {
		Intent intent = new Intent().putExtra("CHILD_NO", childNo).putExtra("CHILD_NAME", childName);
		return Robolectric.buildActivity(ActivitySearch.class, intent).setup().get();
	}

	@Test
	public void searchFindsTheCurrentChildsDiariesAndATappedRowGoesBack() {
		child("1", "たろう");
		child("2", "はなこ");
		diary("2", "20261201", "公園", "すべり台", null);
		diary("2", "20261205", "雨", "家で公園の絵", null);
		diary("2", "20261207", "買い物", "", null);
		diary("1", "20261203", "公園", "", null);
		ActivitySearch search = search("2", "はなこ");
		assertEquals("はなこ", text(search, R.id.text_select_child));
		ListView list = (ListView) search.findViewById(R.id.list);
		// Only child "2"'s three diaries are listed; child "1"'s row with the same word is left
		// out.
		assertEquals(3, list.getAdapter().getCount());

		type(search, R.id.edit_search, "公園");
		search.findViewById(R.id.btn_search).performClick();
		// The keyword matches the title of one row and the text of another; the later day comes
		// first, so position 1 is the earlier one.
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		assertTrue(search.isFinishing());
		assertEquals("2", shadowOf(search).getResultIntent().getStringExtra("CHILD_NO"));
		assertEquals("20261201", shadowOf(search).getResultIntent().getStringExtra("SELECT_DATE"));
	}

	@Test
	public void aSearchWithNoHitShowsTheSearchError() {
		child("1", "たろう");
		diary("1", "20261203", "公園", "", null);
		ActivitySearch search = search("1", "たろう");
		type(search, R.id.edit_search, "海");
		search.findViewById(R.id.btn_search).performClick();
		assertEquals(search.getString(R.string.search_error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// With no hit the error dialog shows and the list gets no adapter at all.
		assertNull(((ListView) search.findViewById(R.id.list)).getAdapter());
	}
}
