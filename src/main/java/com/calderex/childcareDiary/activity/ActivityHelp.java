/*
 * Shows the help layout and fills one text view with an HTML anchor to the app's store page, made
 * tappable.
 */
package com.calderex.childcareDiary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.calderex.childcareDiary.R;

/**
 * ヘルプ画面
 */
@SuppressWarnings("nls")
public class ActivityHelp extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// タイトルを非表示
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activity_help);
		super.onCreate(savedInstanceState);

		TextView html_link = (TextView) findViewById(R.id.html_link);
		String htmlBlogStr = "GooglePaly　<a href=\"https://play.google.com/store/apps/details?id=com.calderex.childcareDiary&hl=ja\">「思い出日記」</a>";
		// Without LinkMovementMethod, the anchor would be displayed as a link but tapping it would
		// do nothing.
		MovementMethod mMethod = LinkMovementMethod.getInstance();
		html_link.setMovementMethod(mMethod);
		// Html.fromHtml converts the anchor markup into a clickable span for the text view.
		CharSequence blogChar = Html.fromHtml(htmlBlogStr);
		html_link.setText(blogChar);

	}

}
