package com.eldero.pertool.model.sync;

import android.content.Context;

import com.eldero.pertool.model.service.ResourceManager;
import com.eldero.pertool.util.AppState;

/**
 * Runs the resource import on its own thread. Start it with start(); calling run() directly does
 * the work on the caller's thread.
 */
public class CacheUpdateThread extends Thread {
	Context context;
	
	public CacheUpdateThread(Context context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		// The thread was built without a Runnable, so Thread.run does nothing here.
		super.run();
		// If this throws, the thread ends and the ready flag below is never set.
		ResourceManager.initResourceData(context);
		// Imported now or already present: the resource centre may open.
		AppState.resourcesReady = true;
	}
}
