package com.eldero.platform.util;

import com.eldero.pertool.android.activity.PertoolApp;

import java.io.File;

/**
 * Where the self-update keeps the downloaded APK: updateDirPath + "/" + updateApkName.
 */
public class AppConfig {
	/** No trailing "/"; inside the app's own storage. */
	public static String updateDirPath = appDir() + "/update";
	public static String updateApkName = "pertool.apk";

	/** App-specific external storage, else internal storage. */
	public static String appDir() {
		// Null when shared storage is not available. PertoolApp.context must be set before
		// AppConfig is first used, as updateDirPath calls this during class loading.
		File dir = PertoolApp.context.getExternalFilesDir(null);
		return (dir != null ? dir : PertoolApp.context.getFilesDir()).getAbsolutePath();
	}
}
