/*
 * Tracks which part of the stage the device shows and eases scrolling between offsets. The
 * constructor builds the stage from the device size and derives the physical size in inches. It
 * also derives a scale mapping incoming offsets onto the stage, and starts the viewport and easer
 * at the centred preview offset. setViewPortOffset sets a target, either jumping there or arming
 * the easer. compute is called repeatedly to move the viewport to the easer's next value, and
 * previews ignore offset changes.
 */
package com.raltalia.glad3.winter.landscape.metrics;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.raltalia.glad3.winter.landscape.ScrollingEaser;
import com.raltalia.glad3.winter.landscape.common.interfaces.IEaser;

public class WallpaperScreen {
	public final Rect deviceSize;
	public final Rect viewPort;
	public final Rect desiredWallpaperSize;
	public final int minOffset;
	public final int maxOffset;
	public final float widthInInch;
	public final float heightInInch;
	public final float diagInInch;
	public final int orientation;
	public final Stage stage;	
	public final float xdpi;
	public final float ydpi;
	public final float bitmapDensity;
	public final double offsetScale; 
	
	public final DisplayMetrics displayMetrics;
	
	private int previewOffsetX;
	public final boolean isPreview;
	private IEaser offsetEaser;	
	private int targetOffset;	
	
	
	public WallpaperScreen(int deviceWidth, int deviceHeight, int desiredWallpaperWidth , int desiredWallpaperHeight, boolean isPreview, DisplayMetrics displayMetrics){
		this.deviceSize = new Rect(0, 0, deviceWidth, deviceHeight);
		desiredWallpaperSize = new Rect(0, 0, desiredWallpaperWidth, desiredWallpaperHeight);
		this.displayMetrics = displayMetrics;
		this.widthInInch = displayMetrics.widthPixels/displayMetrics.xdpi;
		this.heightInInch = displayMetrics.heightPixels/displayMetrics.ydpi;
		this.diagInInch = (float)Math.sqrt(this.widthInInch * this.widthInInch + this.heightInInch * this.heightInInch);
		this.stage = StageFactory.createStage(deviceWidth,deviceHeight, displayMetrics );
		this.xdpi = displayMetrics.xdpi;
		this.ydpi = displayMetrics.ydpi;		
		// Equals 1 when the desired width is not larger than the stage; a stage of 1178 and a
		// desired width of 1440 give 1178/1440, about 0.818.
		this.offsetScale = Math.min(
				1.0, 
				((double)stage.width) / 
				Math.max(this.stage.width,this.desiredWallpaperSize.width()));
		
		// 0 = portrait, 1 = landscape
		this.orientation = deviceWidth < deviceHeight ? 0 : 1;
		this.bitmapDensity = this.displayMetrics.density;
		this.isPreview = isPreview;
		this.minOffset = 0;
		// The farthest the viewport can scroll; a stage of 1178 on a 720-wide device gives 458.
		this.maxOffset = Math.max(0, this.stage.width - deviceWidth);
		this.previewOffsetX = stage.getPreviewOffset();
		this.viewPort = new Rect(this.previewOffsetX,0,previewOffsetX+deviceWidth,deviceHeight);
		this.offsetEaser = new ScrollingEaser(0.5f, this.previewOffsetX);		
	}
	
	public void setViewPortOffset(int offset){
		if(!this.isPreview) {
			// Incoming offsets are rescaled to stage pixels, so with scale 0.818 an offset of 400
			// becomes 327.
			this.setViewPortOffset(false, (int)(offset * this.offsetScale));
		}
	}	
	
	public void setViewPortOffset(boolean ease, int newOffset) {
		if(!this.isPreview){
			this.targetOffset = newOffset;
			if(ease){				
				this.offsetEaser.activate(this.viewPort.left, newOffset);				
			} else {
				// right is set before left because width() reads both; setting left first would
				// give a wrong width and shift the right edge.
				this.viewPort.right = this.viewPort.width() + newOffset;
				this.viewPort.left = newOffset;
				// The easer rests at the new offset, so compute keeps it.
				this.offsetEaser = new ScrollingEaser(0.5f, newOffset);
			}			
		}
	}
	
	
	public int getPreviewOffsetX() {
		return this.previewOffsetX;
	}	
	
	public void compute() {
		this.targetOffset = (int)this.offsetEaser.getNextValue();
		if(this.targetOffset != this.viewPort.left){
			this.viewPort.right = this.viewPort.width() + this.targetOffset;
			this.viewPort.left = this.targetOffset;
		}
	}
}
