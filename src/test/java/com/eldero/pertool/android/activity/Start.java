package com.eldero.pertool.android.activity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * The start: runs the app the way Android does, under Robolectric, with the server replacement
 * running. PertoolApp comes from the manifest, then the launcher activity Splash; a tap on the
 * skip text lets the app move on, and each screen it reaches is saved as target/start-N-Name.png.
 * Run with: mvn -B -q test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestCase {

	/**
	 * Numbers the PNG files and ends the walk after three screenshots.
	 */
	private int shots;

	@Test
	public void start() throws Exception {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		final Activity splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
		// The first screenshot waits until the splash has its slides.
		waitFor(() -> ((Splash) splash).hasAds);
		shot(splash);
		splash.findViewById(R.id.splash_filpin).performClick();
		Activity screen;
		// The splash is shot 1, so at most two more screens are captured.
		for (Intent next; (next = nextStarted()) != null && shots < 3;) {
			screen = launch(next);
			// the screen's own loading gets two seconds
			final long settled = System.currentTimeMillis() + 2000;
			// This waits on the wall clock, not the looper clock.
			waitFor(() -> System.currentTimeMillis() > settled);
			shot(screen);
			View startButton = screen.findViewById(R.id.start);
			if (startButton != null) {
				startButton.performClick();
			}
		}
	}

	private void shot(Activity screen) throws Exception {
		View view = screen.getWindow().getDecorView();
		int width = screen.getResources().getDisplayMetrics().widthPixels;
		int height = screen.getResources().getDisplayMetrics().heightPixels;
		// Measuring and laying out at the display size gives the view a non-zero size.
		// Bitmap.createBitmap throws on a zero width or height.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory, which is the project root under Maven.
		File file = new File("target", "start-" + (++shots) + "-" + screen.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen " + shots + ": " + screen.getClass().getSimpleName() + " -> " + file);
	}
}
