package com.eldero.pertool.android.activity;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Setting's brightness entry (xml/setting): a dialog with a seek bar from 0 to 255 that stores the
 * int "brightness", which Setting.onSharedPreferenceChanged applies to its window.
 */
public class BrightnessPreference extends DialogPreference {
	private SeekBar seekBar;

	public BrightnessPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.seekbar_dialog);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		seekBar = (SeekBar) view.findViewById(R.id.seekbar);
		seekBar.setMax(255);
		// 125 is the value Setting assumes while nothing is stored
		seekBar.setProgress(getPersistedInt(125));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// callChangeListener lets the preference's change listener refuse the value. Only an
		// accepted value from the positive button is stored, so a cancelled or refused dialog
		// keeps the old brightness.
		if (positiveResult && callChangeListener(seekBar.getProgress())) {
			persistInt(seekBar.getProgress());
		}
	}
}
