/*
 * Closes the Commentary screen, returning result code 1 with the launching intent as the result
 * data to the screen that started it.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class CommentaryDoneClickListener implements View.OnClickListener {
	final Commentary commentaryActivity;

	CommentaryDoneClickListener(Commentary commentaryActivity) {
		this.commentaryActivity = commentaryActivity;
	}

	public void onClick(View v) {

		this.commentaryActivity.setResult(1, this.commentaryActivity.getIntent());
		this.commentaryActivity.finish();
	}
}
