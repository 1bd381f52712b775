/*
 * Runs after every edit to the comment box and updates the Commentary screen. It measures the text
 * with StringUtils.displayLength and halves the result to get a count checked against a 140 limit.
 * Within the limit the send button is clickable and a gray remaining count is shown; past it the
 * button is disabled and a red overflow count is shown.
 */
package com.eldero.pertool.android.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.eldero.pertool.util.StringUtils;

import java.io.UnsupportedEncodingException;

class CommentLengthWatcher implements TextWatcher {
	final Commentary commentaryActivity;

	CommentLengthWatcher(Commentary commentaryActivity) {
		this.commentaryActivity = commentaryActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		final String textContent = s.toString();
		int textLength = 0;
		try {
			textLength = StringUtils.displayLength(textContent);
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The length is halved with integer division, so 290 counts as 145, which is 5 over; 281
		// counts as 140 and is allowed. If the encoding is unsupported the length stays 0 and all
		// 140 remain.
		final int shownNumber = textLength / 2;
		if (shownNumber <= 140) {
			this.commentaryActivity.sendButton.setClickable(true);
			this.commentaryActivity.textNumView.setTextColor(Color.GRAY);
			this.commentaryActivity.textNumView.setText("\u8fd8\u53ef\u8f93\u5165" + (140 - shownNumber) + "\u5b57");
		} else {
			this.commentaryActivity.sendButton.setClickable(false);
			final int moreNumber = shownNumber - 140;
			this.commentaryActivity.textNumView.setTextColor(Color.RED);
			this.commentaryActivity.textNumView.setText("\u8f93\u5165\u8d85\u51fa" + moreNumber + "\u5b57");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
