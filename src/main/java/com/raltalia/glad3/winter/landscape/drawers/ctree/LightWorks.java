/*
 * Animates the tree lights. compute advances the animation state, draw renders the lit state, and
 * drawOffLights renders all the lights unlit.
 */
package com.raltalia.glad3.winter.landscape.drawers.ctree;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface LightWorks {
	
	void initialize();
	
	void compute();
	
	void draw(Canvas c, Rect viewPort);
	
	void drawOffLights(Canvas c);

}
