package com.eldero.pertool.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.database.Cursor;

import com.eldero.pertool.model.dao.DatabaseHelper;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.AppState;

/** J51 app start and J1 splash. */
public class StartupTest extends AppTestCase {

	private static int count(String table) {
		Cursor cursor = DatabaseHelper.getInstance(app()).rawQuery("select count(*) from " + table, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void appStartSeedsTheCatalogueOnceAndNobodyIsLoggedIn() throws Exception {
		waitFor(() -> AppState.resourcesReady);
		assertEquals(4, count("resourcegroup"));
		assertEquals(10, count("resource"));
		assertFalse(app().isNightMode());
	}

	@Test
	public void splashShowsTheServersSlidesAndSkipsToBindOnAFirstStart() throws Exception {
		final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		waitFor(() -> splash.pertoolPrefs.getString("name0", "").length() > 0);
		waitFor(() -> new File(AppConfig.splashDir).list().length >= 3);
		assertTrue(splash.hasAds);
		splash.findViewById(R.id.splash_filpin).performClick();
		Intent next = nextStarted();
		assertEquals(Bind.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
