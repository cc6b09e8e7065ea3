/*
 * Builds the bulbs of a tree through TreeLightFactory, runs one compute of LightWorksTriColors
 * with three colours, and checks the point buffers it fills. Every bulb of a tree has the same
 * size, so dividing a buffer's position by one bulb's core or halo length counts bulbs.
 */
package com.raltalia.glad3.winter.landscape.drawers.ctree;

import static org.junit.Assert.assertEquals;

import com.raltalia.glad3.winter.landscape.common.WallClock;
import com.raltalia.glad3.winter.landscape.metrics.ChristmasTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LightWorksTriColorsTest {

	@Test
	public void everyLitBulbGetsOneOfTheThreeColorsForAnyModulus() {
		ChristmasTree tree = new ChristmasTree(396, 489, 198, 489, "854/ctreeP.png");
		ArrayList<TreeLight> lights = new TreeLightFactory(tree).createLights(tree);
		int core = lights.get(0).getLightPoints().length;
		int color = lights.get(0).getColorPoints().length;
		LightWorksTriColors works = new LightWorksTriColors(lights,
				new TreeLightOptions(2, 0, new int[] { 0xFF004499, 0xFFB08000, 0xFFAA0000 }, 0));
		works.initialize();
		// WallClock is set up and given the current time before compute runs.
		WallClock.initialize();
		WallClock.instance().registerTime();

		works.compute();
		// The number of lit bulbs is flightOn's position over one core's length; with these
		// options about half the bulbs are lit, within one.
		int lit = works.flightOn.position() / core;
		assertEquals((lights.size() + 1) / 2, lit, 1);
		// Each lit bulb's halo goes into exactly one of the three colour buffers, so their
		// positions add up to one halo per lit bulb.
		assertEquals(lit * color, works.fcolorOn.position() + works.fcolor2On.position() + works.fcolor3On.position());
	}
}
