/*
 * Each test stores settings, starts a WallpaperHost and lets it run, then checks pixels of the
 * last frame at the places the app's metrics report through host.screen. Pixel checks count
 * matches over rectangles with simple colour rules, loose enough that snow or lights drawn on top
 * do not change the outcome. Settings are reread when the wallpaper is shown, so tests change them
 * between a hide and a show. The @After hide stops the draw loop so it does not run on into the
 * next test.
 */
package com.raltalia.glad3.winter.landscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.raltalia.glad3.winter.landscape.metrics.ChristmasTree;
import com.raltalia.glad3.winter.landscape.metrics.Landscape;
import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;
import com.raltalia.glad3.winter.landscape.metrics.Windmill;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The wallpaper as its host runs it: frames come from the app's own draw loop.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	/**
	 * A yes-or-no rule on one ARGB colour; snow, green and bright fill it as method references.
	 */
	private interface PixelTest {
		boolean test(int color);
	}

	private WallpaperHost host;

	@After
	public void hide() throws InterruptedException {
		if (host != null) {
			host.show(false);
			// The sleep gives the drawing thread time to stop before the next test builds a new
			// host.
			Thread.sleep(100);
		}
	}

	private static ApplicationSettings settings() {
		return ApplicationSettings.get(RuntimeEnvironment.getApplication());
	}

	private WallpaperHost running(int width, int height, boolean preview) throws Exception {
		host = new WallpaperHost(width, height, preview);
		host.show(true);
		host.run(2000);
		return host;
	}

	private static int count(Bitmap frame, Rect area, PixelTest test) {
		int n = 0;
		// The rectangle is clipped to the bitmap, so an area partly off screen counts only visible
		// pixels, and one wholly outside gives 0.
		for (int y = Math.max(0, area.top); y < Math.min(frame.getHeight(), area.bottom); y++) {
			for (int x = Math.max(0, area.left); x < Math.min(frame.getWidth(), area.right); x++) {
				if (test.test(frame.getPixel(x, y))) n++;
			}
		}
		return n;
	}

	/** Most of the 9x9 pixels around (x, y) pass, so a snowflake on top does not matter. */
	private static boolean around(Bitmap frame, int x, int y, PixelTest test) {
		// The 9x9 square has 81 pixels and more than 60 must pass, so up to 20 may be covered.
		return count(frame, new Rect(x - 4, y - 4, x + 5, y + 5), test) > 60;
	}

	private static boolean snow(int c) {
		// All three channels above 200 also matches lit bulbs, which the tree light test counts
		// with this same rule.
		return Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200;
	}

	private static boolean green(int c) {
		// Green must beat both red and blue by more than 30.
		return Color.green(c) > Color.red(c) + 30 && Color.green(c) > Color.blue(c) + 30;
	}

	private static boolean bright(int c) {
		return Color.red(c) > 100;
	}

	private static int brightness(int c) {
		return Color.red(c) + Color.green(c) + Color.blue(c);
	}

	private static Rect treeArea(ChristmasTree tree, int viewLeft) {
		// Only x is shifted by the viewport's left, turning landscape coordinates into frame
		// coordinates.
		return new Rect(tree.left - viewLeft, tree.top, tree.left - viewLeft + tree.width, tree.top + tree.height);
	}

	@Test
	public void drawsLandAndTreeWhereTheMetricsPutThem() throws Exception {
		settings().saveLightSettings(600).commit();
		running(480, 854, false);
		Bitmap frame = host.frame();
		WallpaperScreen screen = host.screen();
		Landscape land = screen.stage.land();
		ChristmasTree tree = land.tree();
		int left = screen.viewPort.left;

		// (240, 820) is near the bottom centre of a 480x854 frame, on the snowy land.
		assertTrue(around(frame, 240, 820, WallpaperTest::snow));
		// The point is at A's x and halfway between A's and D's y, all relative to the tree's
		// corner, inside the green body.
		assertTrue(around(frame, tree.left + (int) tree.A.x - left, tree.top + (int) (tree.A.y + tree.D.y) / 2,
				WallpaperTest::green));
		// the sky at the top, not the splash's black
		assertTrue(Color.blue(frame.getPixel(240, 0)) > 150);
	}

	@Test
	public void lightFollowsTheMomentOfTheDay() throws Exception {
		settings().saveCloudCount(0).saveSnowCount(0).saveLightSettings(600).commit();
		running(480, 854, false);
		// the top of the sky, where the day gradient has little red
		Rect sky = new Rect(0, 0, 480, 150);
		Bitmap day = host.frame();
		host.show(false);
		settings().saveLightSettings(1380).commit();
		host.show(true);
		host.run(1000);
		Bitmap night = host.frame();

		int top = day.getPixel(240, 0);
		// The day colour at the top of the sky must match within 6 per channel.
		assertTrue(Math.abs(Color.blue(top) - 0xC8) < 6 && Math.abs(Color.green(top) - 0x88) < 6);
		assertEquals(0, count(day, sky, WallpaperTest::bright));
		// At night more than 100 sky pixels have red above 100, and the land at (240, 820) loses
		// more than 150 in summed brightness.
		assertTrue(count(night, sky, WallpaperTest::bright) > 100);
		assertTrue(brightness(night.getPixel(240, 820)) < brightness(day.getPixel(240, 820)) - 150);
	}

	@Test
	public void treeLightsFollowTheStoredPatternAtNight() throws Exception {
		settings().saveLightSettings(1380).saveTreeLights("LGHT00").commit();
		running(854, 480, false);
		ChristmasTree tree = host.screen().stage.land().tree();
		Rect area = treeArea(tree, host.screen().viewPort.left);
		// below the sky, where no star can be
		area.top = host.screen().stage.sky().height + 10;
		// LGHT00 at night gives no snow-white pixel on the tree below the sky.
		assertEquals(0, count(host.frame(), area, WallpaperTest::snow));

		for (String lights : new String[] { "LGHT11", "LGHT13", "LGHT21" }) {
			host.show(false);
			settings().saveTreeLights(lights).commit();
			host.show(true);
			host.run(1000);
			// Each other pattern lights more than 10 such pixels there; the pattern name is the
			// failure message.
			assertTrue(lights, count(host.frame(), area, WallpaperTest::snow) > 10);
		}
	}

	@Test
	public void previewStaysCentred() throws Exception {
		settings().saveLightSettings(600).commit();
		running(480, 854, true);
		// Read before the drag; in preview the drag must leave the viewport at this offset.
		int centred = host.screen().stage.getPreviewOffset();
		host.drag(400, 300, 400);

		assertEquals(centred, host.screen().viewPort.left);
		assertTrue(around(host.frame(), 240, 820, WallpaperTest::snow));
	}

	@Test
	public void engineTakesTouches() throws Exception {
		host = new WallpaperHost(480, 854, false);
		int flags = ReflectionHelpers.getField(host.engine, "mWindowFlags");
		// The engine's window flags lack FLAG_NOT_TOUCHABLE, so touches reach onTouchEvent; this
		// needs no show.
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}

	@Test
	public void dragScrollsAgainstTheFingerWithinBounds() throws Exception {
		running(480, 854, false);
		WallpaperScreen screen = host.screen();
		int start = screen.viewPort.left;

		host.drag(400, 300, 400);
		// Dragging 100 px left moves the viewport right by 100 times offsetScale, against the
		// finger; the tolerance of 2 covers rounding.
		assertEquals(start + 100 * screen.offsetScale, screen.viewPort.left, 2);
		host.drag(300, 400, 400);
		assertEquals(start, screen.viewPort.left, 2);
		// a second drag from the same x starts where the first ended
		host.drag(400, 350, 400);
		host.drag(400, 350, 400);
		// Two 50 px drags add up to 100 only because each starts from the current offset; the
		// tolerance of 4 covers two roundings.
		assertEquals(start + 100 * screen.offsetScale, screen.viewPort.left, 4);
		// a drag whose target is past the bounds is dropped
		host.drag(100, 450, 400);
		assertTrue(screen.viewPort.left >= screen.minOffset && screen.viewPort.left <= screen.maxOffset);
		// an offset set without easing stays
		host.show(false);
		// Hidden first so the draw loop does not move the offset; the value is scaled by
		// offsetScale and cut to an int.
		screen.setViewPortOffset(200);
		screen.compute();
		assertEquals((int) (200 * screen.offsetScale), screen.viewPort.left);
	}

	@Test
	public void tappingTheWindmillOpensTheSettings() throws Exception {
		running(480, 854, false);
		Windmill mill = host.screen().stage.land().windmill();
		int left = host.screen().viewPort.left;
		Application app = RuntimeEnvironment.getApplication();

		WallpaperServiceSupervisorController supervisor = ReflectionHelpers.getField(host.engine, "supervisor");
		WallpaperTaskForce taskForce = ReflectionHelpers.getField(supervisor, "currentTaskForce");
		ScreenHotSpots spots = ReflectionHelpers.getField(taskForce.userIntController, "hotSpotDetector");

		// A tap at (240, 100), high in the sky, starts nothing and is not a church tap.
		host.touch(MotionEvent.ACTION_DOWN, 240, 100);
		host.touch(MotionEvent.ACTION_UP, 240, 100);
		host.run(800);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(spots.wasChurchTapped(false));

		Point church = spots.getChurchSpot();
		// The church spot is in landscape coordinates like the mill, so the viewport's left is
		// subtracted.
		host.touch(MotionEvent.ACTION_DOWN, church.x - left, church.y);
		host.touch(MotionEvent.ACTION_UP, church.x - left, church.y);
		host.run(800);
		assertTrue(spots.wasChurchTapped(true));
		assertFalse(spots.wasChurchTapped(false));

		host.touch(MotionEvent.ACTION_DOWN, mill.posX - left, mill.posY);
		host.touch(MotionEvent.ACTION_UP, mill.posX - left, mill.posY);
		host.run(800);
		// A tap on the windmill starts ConfigurationActivity.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(ConfigurationActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void newSurfaceSizeRebuildsAndReplaysTheShow() throws Exception {
		settings().saveLightSettings(600).commit();
		running(480, 854, false);
		host.show(false);
		// The qualifiers turn to landscape before the surface takes its new size.
		RuntimeEnvironment.setQualifiers("w854dp-h480dp-mdpi");
		// shown before the surface has its new size: deferred, then replayed by the resize
		host.show(true);
		host.resize(854, 480);
		host.run(1500);

		assertEquals(854, host.screen().deviceSize.width());
		Bitmap frame = host.frame();
		assertEquals(854, frame.getWidth());
		// (800, 460) is near the bottom right of an 854x480 frame, on the snowy land.
		assertTrue(around(frame, 800, 460, WallpaperTest::snow));
	}

	@Test
	public void hidingStopsFramesAndShowingRereadsTheSettings() throws Exception {
		settings().saveSnowCount(0).saveLightSettings(600).commit();
		running(480, 854, false);
		WallpaperScreen screen = host.screen();
		Rect tree = treeArea(screen.stage.land().tree(), screen.viewPort.left);
		// With the tree shown and no snow over it, more than 1000 pixels in its area are green.
		assertTrue(count(host.frame(), tree, WallpaperTest::green) > 1000);

		host.show(false);
		host.run(200);
		int frames = host.frames();
		settings().saveCloudCount(0).saveShowTree(0).saveColorTheme("THM03").commit();
		host.run(300);
		// While hidden no frame is posted, even though settings change in the meantime.
		assertEquals(frames, host.frames());

		host.show(true);
		host.run(1000);
		Bitmap frame = host.frame();
		// After the show the reread settings apply: no tree pixels and the THM03 colour at the top
		// of the sky.
		assertEquals(0, count(frame, tree, WallpaperTest::green));
		int top = frame.getPixel(240, 0);
		assertTrue(Math.abs(Color.blue(top) - 0xFF) < 6 && Math.abs(Color.green(top) - 0xD9) < 6);
		// no cloud: the row just above the land is the sky gradient's one colour
		int row = screen.stage.land().getSize().top - 10;
		for (int x = 0; x < 480; x++) {
			// Every pixel of the row matches pixel 0 within 6 of summed brightness.
			assertEquals(brightness(frame.getPixel(0, row)), brightness(frame.getPixel(x, row)), 6);
		}

		// shown and at once hidden: the loop has ended when the hide returns
		host.show(false);
		host.show(true);
		host.show(false);
		frames = host.frames();
		host.run(300);
		// After a show quickly followed by a hide, no frame is posted once the hide has returned.
		assertEquals(frames, host.frames());
	}
}
