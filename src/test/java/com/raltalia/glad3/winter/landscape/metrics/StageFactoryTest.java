/*
 * Checks StageFactory against real assets under Robolectric. performOutput must log one fixed set
 * of lines under the STAGE tag. createStage must pick the expected asset row for a range of screen
 * sizes. For every common screen in both orientations, the decoded landscape and tree images must
 * have exactly the width and height the stage places them at.
 */
package com.raltalia.glad3.winter.landscape.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class StageFactoryTest {

	/**
	 * These are the metrics of Robolectric's application, the same for every call; createStage
	 * gets them along with screen width and height.
	 */
	private final DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();

	@Test
	public void performOutputLogsTheAssetSizesOfEachResolution() {
		StageFactory.performOutput();
		// ShadowLog keeps what Android's Log received under the STAGE tag; there must be exactly
		// 20 entries, and entries 4 and 5 are the 720x1280 screen in portrait, then landscape.
		assertEquals(20, ShadowLog.getLogsForTag("STAGE").size());
		assertEquals("(720 x 1280) wlP -> 1060x520  treeP -> 595x733", ShadowLog.getLogsForTag("STAGE").get(4).msg);
		assertEquals("(1280 x 720) wlL -> 1280x347  treeL -> 367x453", ShadowLog.getLogsForTag("STAGE").get(5).msg);
	}

	@Test
	public void screensPickTheirStageRow() {
		// same height on a wider stage, exact width, width within a row's stage, narrower than any row
		assertEquals("1280/wlP.png", StageFactory.createStage(800, 1280, metrics).land().assetName());
		assertEquals("1280/wlL.png", StageFactory.createStage(1280, 800, metrics).land().assetName());
		assertEquals("2048/wlP.png", StageFactory.createStage(2200, 2600, metrics).land().assetName());
		assertEquals("854/wlP.png", StageFactory.createStage(300, 500, metrics).land().assetName());
		// wider than every stage: the widest row
		assertEquals("2560/wlL.png", StageFactory.createStage(3200, 1440, metrics).land().assetName());
		Stage stage = StageFactory.createStage(1080, 1920, metrics);
		// A 1080x1920 screen gets a stage 1590 wide, wider than the screen itself, and the tree
		// image from the 1920 folder.
		assertEquals(1590, stage.width);
		assertEquals("1920/ctreeP.png", stage.land().tree().assetName);
	}

	@Test
	public void everyStageHasItsImagesAtTheSizesItPlacesThem() throws IOException {
		// Each size appears in both orientations, so both the portrait (P) and landscape (L)
		// images of every row are checked.
		int[][] screens = { { 480, 854 }, { 854, 480 }, { 540, 960 }, { 960, 540 }, { 600, 1024 }, { 1024, 600 },
				{ 720, 1280 }, { 1280, 720 }, { 1080, 1920 }, { 1920, 1080 }, { 1536, 2048 }, { 2048, 1536 },
				{ 1440, 2560 }, { 2560, 1440 } };
		for (int[] screen : screens) {
			Landscape land = StageFactory.createStage(screen[0], screen[1], metrics).land();
			assertSize(land.assetName(), land.getSize().width(), land.getSize().height());
			assertSize(land.tree().assetName, land.tree().width, land.tree().height);
		}
	}

	private static void assertSize(String asset, int width, int height) throws IOException {
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeStream reads only the image header and fills outWidth
		// and outHeight without building a bitmap.
		bounds.inJustDecodeBounds = true;
		try (InputStream in = assets.open(asset)) {
			BitmapFactory.decodeStream(in, null, bounds);
		}
		// The asset name is the failure message, so a size mismatch names the file.
		assertTrue(asset, bounds.outWidth == width && bounds.outHeight == height);
	}
}
