/*
 * Subscribes one resource for InfoList in three steps. Before running, it stores the resource
 * under channel "0001" through infoDao, shows a success toast and changes the refresh button. In
 * the background, it fetches the resource's details over HTTP and writes the id, picture and first
 * info back. Afterwards, it starts the next queued task or sets the task count to 0.
 */
package com.eldero.pertool.android.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SubscribeTask extends AsyncTask<String, Object, String> {
	final InfoList outer;
	public SubscribeTask(InfoList infoList,ResEntity res) {
		outer = infoList;
		resource = res;
	}
	/**
	 * The null initializer runs before the constructor body, so the value passed to the
	 * constructor is what every phase reads.
	 */
	private ResEntity resource = null;
			

	protected String loadResourceInfo(String... params) {
		String result = HttpUtil.httpGet(UrlBuilder.getInstance().readModeUrl(resource.getResourceId()));
		JSONObject json;
		try {
			// A parse failure or a missing key is printed and skipped, so updateResource is not
			// called. The task still returns null.
			json = new JSONObject(result);
			ResEntity entity = new ResEntity();
			entity.setResourceId(json.getString("resourceId"));
			entity.setResourcePic(json.getString("resourcePic"));
			entity.setResFirstInfo(json.getString("resourceInfo"));
			outer.infoDao.updateResource(outer, "0001", entity);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;

	}

	protected void onResourceInfoLoaded(String result) {
		super.onPostExecute(result);
		// run the next queued subscription, if any
		if (outer.pendingTasks.size() > 0) {
			synchronized (outer) {
				// Queued tasks run newest first: the last one is executed, then removed, while
				// holding the InfoList lock.
				outer.pendingTasks.getLast().execute(new String[0]);
				outer.pendingTasks.removeLast();
			}
		} else {
			// With nothing queued, InfoList's task count is reset to 0.
			outer.adjustTaskCount(0);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return loadResourceInfo(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onResourceInfoLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		// These Bundle keys are what infoDao.addResource reads; the order id is stored empty.
		Bundle bundle = new Bundle();
		bundle.putString("channelId", "0001");
		bundle.putString("resourceId", resource.getResourceId());
		bundle.putString("resourceName", resource.getResourceName());
		bundle.putString("channelName", "我的桌面");
		bundle.putString("resourcePic", resource.getResourcePic());
		bundle.putString("resourceType", resource.getResourceType());
		bundle.putString("res_orderid", "");
		outer.infoDao.addResource(outer, bundle);
		Toast.makeText(outer, outer.getString(R.string.res_sub_success),
				Toast.LENGTH_SHORT).show();
		outer.refreshButton.setBackgroundResource(R.drawable.infolist_tuiding);

		super.onPreExecute();
	}
}
