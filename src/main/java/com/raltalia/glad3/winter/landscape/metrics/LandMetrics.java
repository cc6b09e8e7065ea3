/*
 * Constructor taking land size, lowest y and church position.
 */
package com.raltalia.glad3.winter.landscape.metrics;

public class LandMetrics {
	
	public LandMetrics(int width, int height, int lowestY, int churchX, int churchY) {

	}
}
