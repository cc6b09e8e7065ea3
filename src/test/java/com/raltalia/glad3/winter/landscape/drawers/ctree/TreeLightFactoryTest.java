/*
 * Builds the lights of one tree with both createLights and createLights2 under Robolectric and
 * runs the same checks on each list: more than 50 lights, the first near the top, indices in list
 * order, turns (circle) never decreasing, and every point near the tree's bounds.
 */
package com.raltalia.glad3.winter.landscape.drawers.ctree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltalia.glad3.winter.landscape.metrics.ChristmasTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TreeLightFactoryTest {

	@Test
	public void eachLightIsPlacedOnceInsideTheTree() {
		ChristmasTree tree = new ChristmasTree(396, 489, 198, 489, "854/ctreeP.png");
		assertPlacedOnceInside(tree, new TreeLightFactory(tree).createLights(tree));
		assertPlacedOnceInside(tree, new TreeLightFactory(tree).createLights2(tree));
	}

	private static void assertPlacedOnceInside(ChristmasTree tree, ArrayList<TreeLight> lights) {
		assertTrue(lights.size() > 50);
		// the spiral starts at the top of the tree
		assertTrue(lights.get(0).getLightPoints()[1] < tree.A.y + 20);
		for (int i = 0; i < lights.size(); i++) {
			TreeLight light = lights.get(i);
			// The index must equal the list position, so a repeated or skipped light fails here.
			assertEquals(i, light.index);
			// turns come in order, so the last light has the largest
			assertTrue(i == 0 || light.circle >= lights.get(i - 1).circle);
			float[] points = light.getLightPoints();
			// getLightPoints holds x,y pairs: each x must lie within 10 of the B-to-C span, and
			// each y between 10 above A and strictly above D.
			for (int k = 0; k < points.length; k += 2) {
				assertTrue(points[k] > tree.B.x - 10 && points[k] < tree.C.x + 10);
				assertTrue(points[k + 1] > tree.A.y - 10 && points[k + 1] < tree.D.y);
			}
		}
	}
}
