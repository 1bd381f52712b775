/*
 * Turns pushed custom messages into status-bar notifications. onReceive logs the extras and
 * fetches the NotificationManager. For the f.e_2 action it parses the JSON payload with Gson into
 * a PushEntity and routes it: entities with an infoId go to showInfoNotification, which opens
 * Content, and the rest go to showNoticeNotification, which opens InfoList with the entity's
 * resource fields. Both build a custom RemoteViews layout stamped by formatCurrentTime, and both
 * rely on onReceive having set notificationManager first. lastInfoId is the shared static state
 * used to drop repeated info pushes.
 */
package com.eldero.pertool.util.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.b.f;

import com.google.gson.Gson;
import com.eldero.pertool.android.activity.Content;
import com.eldero.pertool.android.activity.InfoList;
import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.entity.PushEntity;

import java.util.Random;

/**
 * 接收推送消息并显示通知
 */
public class PushReceiver extends BroadcastReceiver {
	/**
	 * Static, so it is shared by all instances of this receiver. It holds only the latest id, so a
	 * repeat is dropped only when it follows directly: ids A, A show one notification, but A, B, A
	 * show three.
	 */
	private static String lastInfoId = "";
	/**
	 * Assigned at the start of every onReceive, and both show methods dereference it, so they must
	 * only run after that assignment.
	 */
	private NotificationManager notificationManager;
	
	private String formatCurrentTime() {
		Time currentTime = new Time();
		currentTime.setToNow();
		int hour = currentTime.hour;
		int minute = currentTime.minute;
		// Only the minute is zero-padded: 9:05 gives "9:05" and 14:30 gives "14:30", and the hour
		// is never padded.
		return minute < 10 ? (hour + ":0" + minute) : (hour + ":" + minute);
	}

	// 打印所有的 intent extra 数据
	private static String formatBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// getString yields null for values that are not Strings, so those entries log as
			// "value:null".
			sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
		}
		return sb.toString();
	}

	/**
	 * 显示单条信息的推送通知，同一信息不重复显示
	 */
	private void showInfoNotification(Context context, PushEntity pushEntity) {
		Notification notification = new Notification(
				R.drawable.pertool_news_logo, pushEntity.getInfoTitle(),
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notice2_notification);
		notification.contentView.setTextViewText(R.id.title,
				pushEntity.getInfoTitle());
		notification.contentView.setTextViewText(R.id.time, formatCurrentTime());
		Intent notificationIntent = new Intent(context, Content.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.putExtra("from", "infoPushContent");
		// On a back-to-back duplicate the notification built above is discarded: nothing is posted
		// and no sound plays.
		if (!(lastInfoId.equals(pushEntity.getInfoId()))) {
			lastInfoId = pushEntity.getInfoId();
			notificationIntent.putExtra("infoId", pushEntity.getInfoId());
			// The request code and the notification id are drawn separately from 1 to 1000, so
			// info notifications usually stack, and when a drawn id repeats the newer one replaces
			// the older.
			notification.contentIntent = PendingIntent.getActivity(context,
					new Random().nextInt(1000) + 1, notificationIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			notificationManager.notify(new Random().nextInt(1000) + 1,
					notification);
		}
	}

	/**
	 * 显示订阅内容推荐通知
	 */
	private void showNoticeNotification(Context context, PushEntity pushEntity) {
		// 新建状态栏通知
		Notification notification = new Notification(R.drawable.pertool_res_logo,
				"爬藤订阅精彩内容推荐", System.currentTimeMillis());
		// 设置为点击后自动消失
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		// 通知标题和显示时间设置到 RemoteViews 对象中
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notice_notification);
		notification.contentView.setTextViewText(R.id.title, "爬藤订阅精彩内容推荐!");
		notification.contentView.setTextViewText(R.id.time, formatCurrentTime());
		// 当按住 notification 时启动一个 Activity
		Intent notificationIntent = new Intent(context, InfoList.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.putExtra("from", "infoNotice");
		notificationIntent.putExtra("resId", pushEntity.getResourceId());
		notificationIntent.putExtra("resName", pushEntity.getResourceName());
		notificationIntent.putExtra("entity", pushEntity);
		notificationIntent.putExtra("resType", pushEntity.getResType());
		// Fixed request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras. The fixed id 12 makes each new notice replace the previous one.
		notification.contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationManager.notify(12, notification);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("MyReceiver", "onReceive - " + intent.getAction() + ", extras: "
				+ formatBundle(bundle));
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Only the f.e_2 branch acts on the payload; every other action, matched or not, is only
		// logged.
		if (f.a.equals(intent.getAction())) {
			// JPush SDK 注册成功后，服务器会返回一个 registration id 过来
			String regId = bundle.getString(f.j);
			Log.d("MyReceiver", "接收Registration Id : " + regId);
		} else if (f.e_2.equals(intent.getAction())) {
			// 推送下来的自定义消息
			Log.d("MyReceiver", "接收到推送下来的自定义消息: "
					+ bundle.getString(f.p_2));
			String msg = bundle.getString(f.p_2);
			// 将 JSON 消息解析为 PushEntity
			Gson parser = new Gson();
			PushEntity pushEntity = parser.fromJson(msg, PushEntity.class);
			// Gson returns null for a null msg, so a missing payload is skipped here, while
			// malformed JSON throws from fromJson instead.
			if (pushEntity != null) {
				// An entity that has an infoId but a blank title falls through both branches and
				// shows nothing.
				if(TextUtils.isEmpty(pushEntity.getInfoId())) {
					showNoticeNotification(context, pushEntity);
				} else {
					if(!TextUtils.isEmpty(pushEntity.getInfoTitle())) {
						showInfoNotification(context, pushEntity);
					}
				}
			}
		} else if (f.f.equals(intent.getAction())) {
			Log.d("MyReceiver", "接收到推送下来的通知");
		} else if (f.g.equals(intent.getAction())) {
			Log.d("MyReceiver", "用户点击打开了通知");
		} else {
			Log.d("MyReceiver", "Unhandled intent - " + intent.getAction());
		}
	}
}
