/*
 * Read-only view of a land bitmap and its placed landmarks.
 */
package com.raltalia.glad3.winter.landscape.metrics;

import android.graphics.Rect;

public interface Landscape {
	String assetName();
	Rect getSize();
	Windmill windmill();
	ChristmasTree tree();
	Church church();
}
