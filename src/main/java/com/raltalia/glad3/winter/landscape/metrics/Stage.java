package com.raltalia.glad3.winter.landscape.metrics;

/**
 * Base layout: subclasses set width and height and supply land, sky, dpi and preview offset.
 */
public abstract class Stage {
	public int width;
	public int height;
	public boolean resize = false;

	public abstract Landscape land();
	public abstract Sky sky();	
    public abstract int dpi();
    public abstract int getPreviewOffset();
}
