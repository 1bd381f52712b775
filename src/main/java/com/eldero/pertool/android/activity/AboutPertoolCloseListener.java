/*
 * Closes the about screen when its view is clicked, passing RESULT_OK and an empty Intent back to
 * the activity that started it for a result.
 */
package com.eldero.pertool.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AboutPertoolCloseListener implements View.OnClickListener
{
	final AboutPertool aboutActivity;

	AboutPertoolCloseListener(AboutPertool aboutActivity)
	{
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onClick(View v)
	{
		Intent data = new Intent();
		aboutActivity.setResult(Activity.RESULT_OK, data);
		aboutActivity.finish();
	}
}
