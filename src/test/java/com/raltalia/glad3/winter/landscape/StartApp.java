/*
 * Shows the wallpaper for four seconds of looper time, hides it so no more frames come, and saves
 * the last frame. It then lays out the settings screen at the same size and draws it into a bitmap
 * of its own.
 */
package com.raltalia.glad3.winter.landscape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: Robolectric plays Android and runs the wallpaper and the settings screen, each
 * written as a PNG under target/. Not part of the test run; the README gives its command, with
 * -Dwidth, -Dheight and -Dpreview.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Integer.getInteger reads system properties, so -Dwidth and -Dheight replace the 480x854
		// default; Boolean.getBoolean is false unless -Dpreview=true.
		int width = Integer.getInteger("width", 480);
		int height = Integer.getInteger("height", 854);
		WallpaperHost host = new WallpaperHost(width, height, Boolean.getBoolean("preview"));
		host.show(true);
		host.run(4000);
		host.show(false);
		write(host.frame(), "target/wallpaper.png");

		View window = Robolectric.buildActivity(ConfigurationActivity.class).setup().get().getWindow().getDecorView();
		// EXACTLY specs force the decor view to the chosen size; without measure and layout it
		// would have no size and draw nothing.
		window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, width, height);
		Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		write(screen, "target/settings.png");
	}

	private static void write(Bitmap bitmap, String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The path is relative to the working directory, so the absolute path is printed.
		System.out.println("written: " + new File(path).getAbsolutePath());
	}
}
