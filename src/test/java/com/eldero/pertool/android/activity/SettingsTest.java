/*
 * Drives Setting, AboutPertool and Home's start-up update check under Robolectric, and checks what
 * each action writes to preferences, window attributes, cache directories and notifications.
 * Preference clicks go through AccountTest.clickPreference. Dialogs are awaited by their message
 * text through dialogSaying, because the update check answers from the stub server only after a
 * delay.
 */
package com.eldero.pertool.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.NetworkUtils;
import com.sun.net.httpserver.HttpServer;

/** Settings (push, read mode, brightness), the cache, About and the app update. */
public class SettingsTest extends AppTestCase {

	@After
	public void settle() throws Exception {
		// Runs after every test here; it is the same call PushTest makes before a login.
		AccountTest.quiet();
	}

	private static Setting setting() {
		return Robolectric.buildActivity(Setting.class).setup().get();
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	private static String message(AlertDialog dialog) {
		// String.valueOf turns a dialog with no message into the text "null" instead of throwing,
		// so the contains check fails and waitFor keeps polling.
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	private static AlertDialog dialogSaying(final String text) throws Exception {
		// Polls until the latest alert dialog contains the text; returning that dialog lets the
		// caller press its buttons.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message(ShadowAlertDialog.getLatestAlertDialog()).contains(text));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void eachSettingIsStoredUnderTheKeyItsReadersUse() throws Exception {
		Setting setting = setting();
		// Calls onPreferenceChange directly; the value is stored under settings_font_list, not
		// under the preference's own key, and the summary shows the matching label.
		setting.onPreferenceChange(setting.findPreference("settings_fontsize"), "24");
		assertEquals("24", prefs().getString("settings_font_list", ""));
		assertEquals("当前选择：极大", setting.findPreference("settings_fontsize").getSummary().toString());
		// Each box is clicked once from its default, and each must then show as checked.
		for (String key : new String[] { "checkbox_preference", "checkbox_preferenceT", "checkbox_preferenceNight", "checkbox_read_mode" }) {
			AccountTest.clickPreference(setting, key);
			assertTrue(((CheckBoxPreference) setting.findPreference(key)).isChecked());
		}
		// With true as the default, these checks fail if the key was never written: each checked
		// box leaves false stored under its key.
		assertFalse(prefs().getBoolean("checkbox_preference", true));
		assertFalse(prefs().getBoolean("checkbox_preferenceT", true));
		// After the clicks, the flag f.stopped is set, save-traffic mode is on, and readmode is
		// true in the pertool preferences.
		assertTrue(cn.jpush.android.b.f.stopped);
		assertFalse(prefs().getBoolean("checkbox_preferenceNight", true));
		assertTrue(NetworkUtils.isSaveTrafficMode());
		assertTrue(app().getSharedPreferences("pertool", 0).getBoolean("readmode", false));
		AccountTest.clickPreference(setting, "brightness");
		Dialog brightness = ShadowDialog.getLatestDialog();
		((SeekBar) brightness.findViewById(R.id.seekbar)).setProgress(51);
		((AlertDialog) brightness).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> prefs().getInt("brightness", 0) == 51);
		assertEquals(0.2f, setting.getWindow().getAttributes().screenBrightness, 0.001f);

		// A second Setting reads the stored values back: the font summary and the checked box are
		// still there, and clicking checkbox_preferenceT again clears f.stopped and stores true.
		Setting again = setting();
		assertEquals("当前选择：极大", again.findPreference("settings_fontsize").getSummary().toString());
		assertTrue(((CheckBoxPreference) again.findPreference("checkbox_preferenceT")).isChecked());
		AccountTest.clickPreference(again, "checkbox_preferenceT");
		assertFalse(cn.jpush.android.b.f.stopped);
		assertTrue(prefs().getBoolean("checkbox_preferenceT", false));
	}

	@Test
	public void clearingTheCacheCountsDownEmptiesTheCachesAndClosesSetting() throws Exception {
		// Puts a 2048-byte file in each of the three cache directories so the size summary has
		// something to count.
		for (String dir : new String[] { AppConfig.homePicDir, AppConfig.articleDir + "/res101", AppConfig.respicDir }) {
			new File(dir).mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, "cached.bin"));
			out.write(new byte[2048]);
			out.close();
		}
		final Setting setting = setting();
		// Once the size is computed, the summary must show a number followed by KB or MB.
		waitFor(() -> String.valueOf(setting.findPreference("settings_clearcache").getSummary()).matches("共有缓存:[0-9.,]+[KM]B"));
		AccountTest.clickPreference(setting, "settings_clearcache");
		// Clearing shows progress as a percentage in cacheDialog; Setting then closes by itself
		// with the dialog hidden and the three directories emptied.
		waitFor(() -> String.valueOf(shadowOf(setting.cacheDialog).getMessage()).contains("%)"));
		waitFor(() -> setting.isFinishing());
		assertFalse(setting.cacheDialog.isShowing());
		assertEquals(0, new File(AppConfig.homePicDir).list().length);
		assertFalse(new File(AppConfig.articleDir + "/res101/cached.bin").exists());
		assertEquals(0, new File(AppConfig.respicDir).list().length);
	}

	@Test
	public void settingEntriesOpenTheGuideAndAboutAndBackLeavesAbout() throws Exception {
		Setting setting = setting();
		AccountTest.clickPreference(setting, "settings_user");
		// The user-guide entry only starts UserGuide; the About entry is launched so its back
		// button can be checked, which finishes the screen with RESULT_OK.
		assertEquals(UserGuide.class.getName(), nextStarted().getComponent().getClassName());
		AccountTest.clickPreference(setting, "about_parten");
		AboutPertool about = launch(nextStarted());
		about.findViewById(R.id.about_back).performClick();
		assertTrue(about.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
	}

	@Test
	public void aNewerVersionIsOfferedAtHomeStartWithTheServersText() throws Exception {
		// Building Home is enough to bring up the update offer, whose text carries the server's
		// version and notes.
		Robolectric.buildActivity(HomeTestNoGridView.class).setup();
		AlertDialog offer = dialogSaying("发现新版本2.0：新增夜间模式和离线下载，是否更新？");
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !offer.isShowing());
		// After the offer is declined, no notification is posted under id 1.
		assertNull(shadowOf(notifications()).getNotification(1));
	}

	@Test
	public void aboutsCheckDownloadsAnUpdateAndRefusesAFileThatIsNotThisApp() throws Exception {
		AboutPertool about = Robolectric.buildActivity(AboutPertool.class).setup().get();
		about.findViewById(R.id.button_checkBb).performClick();
		// Accepting starts the download, but the file is refused: the failure dialog shows, the
		// last ProgressDialog shown is closed, and no update apk is left in the update directory.
		dialogSaying("发现新版本2.0").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		dialogSaying("更新包下载失败");
		Dialog progress = null;
		// Keeps the last ProgressDialog in the order the dialogs were shown.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			progress = shown instanceof ProgressDialog ? shown : progress;
		}
		assertFalse(progress.isShowing());
		assertFalse(new File(com.eldero.platform.util.AppConfig.updateDirPath, com.eldero.platform.util.AppConfig.updateApkName).exists());
		assertNull(shadowOf(notifications()).getNotification(1));
	}

	@Test
	public void aboutsDownloadFailsWhenTheServerHasNoUpdateFile() throws Exception {
		AboutPertool about = Robolectric.buildActivity(AboutPertool.class).setup().get();
		about.findViewById(R.id.button_checkBb).performClick();
		AlertDialog offer = dialogSaying("发现新版本2.0");
		// The offer is already shown, and only then is the stub server swapped for the one from
		// notFoundServer, so only the download request meets it.
		server.stop();
		HttpServer missing = notFoundServer(0);
		try {
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			dialogSaying("更新包下载失败");
		} finally {
			// Stopped in finally so the replacement server ends even when dialogSaying times out.
			missing.stop(0);
		}
		assertNull(shadowOf(notifications()).getNotification(1));
	}

	@Test
	public void aboutsCheckSaysWhenTheVersionIsCurrentOrTheNetworkIsMissing() throws Exception {
		// With the installed versionCode set to 2, the check reports the current version; once the
		// network is removed, the same button shows a toast instead.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;
		AboutPertool about = Robolectric.buildActivity(AboutPertool.class).setup().get();
		about.findViewById(R.id.button_checkBb).performClick();
		dialogSaying("已是最新版本，无需更新");
		network(-1);
		about.findViewById(R.id.button_checkBb).performClick();
		waitFor(() -> "请查看当前网络状况".equals(ShadowToast.getTextOfLatestToast()));
	}
}
