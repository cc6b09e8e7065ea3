/*
 * With the arguments (0, 10, 6, 2, false), x 5 gives 4 and x 10 gives 2, a line that falls 0.4 for
 * each unit of x.
 */
package com.raltalia.glad3.winter.landscape.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LinearDoubleFunctionTest {

	@Test
	public void mapsOntoADecreasingRange() {
		LinearDoubleFunction f = new LinearDoubleFunction(0, 10, 6, 2, false);
		assertEquals(4, f.getY(5), 1e-9);
		assertEquals(2, f.getY(10), 1e-9);
	}
}
