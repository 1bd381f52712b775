/*
 * Timer task that sends an empty message with what 0 to its Handler on each run; LogoutHelper
 * schedules it every 40 ms during cache cleanup.
 */
package com.eldero.pertool.model.service;

import android.os.Handler;

import java.util.TimerTask;

class ClearTickTask extends TimerTask
{
	private final Handler handler;
	ClearTickTask(Handler handler) 
	{
		this.handler = handler;
	}
	//定时通知handler
	@Override
	public void run() 
	{
		handler.sendEmptyMessage(0);
	}
}
