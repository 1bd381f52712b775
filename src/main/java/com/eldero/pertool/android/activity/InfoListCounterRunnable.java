/*
 * Advances the static InfoList.lastIndex and posts a message so uiHandler moves the pager, both
 * while holding the viewPager lock.
 */
package com.eldero.pertool.android.activity;

public class InfoListCounterRunnable implements Runnable {
	final InfoList outer;
	public InfoListCounterRunnable(InfoList infoList) {
		outer = infoList;
	}

	@Override
	public void run() {
		synchronized (InfoList.viewPager) {
			InfoList.lastIndex++;
			outer.uiHandler.obtainMessage().sendToTarget();
		}
	}
}
