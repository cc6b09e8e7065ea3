/*
 * Describes the land bitmap's rectangle on the stage and places the windmill, church and tree on
 * it. Each create method scales fractions of the land size, picked by the portrait flag, then adds
 * posX and posY to get screen positions. Each returns this, so the calls chain. The getters return
 * null until the matching create method has run.
 */
package com.raltalia.glad3.winter.landscape.metrics;

import android.graphics.Rect;
import android.util.Log;

public class DynamicLandscape implements Landscape {

	public final int width;	
	public final int height;	
	public final int posX;	
	public final int posY;	
	public final String assetName;
	
	private Windmill windmill;
	private ChristmasTree ctree;
	private Church church;
	private boolean portrait;
	
	public DynamicLandscape(int width, int height, int posX, int posY, String assetName, boolean portrait){
		this.width = width;
		this.height = height;
		this.posX = posX;
		this.posY = posY;
		this.assetName = assetName;
		this.portrait = portrait;
	}
	
	@Override public String assetName(){
		return this.assetName;
	}	
	
	@Override public Rect getSize() {
		return new Rect(this.posX,this.posY,this.posX + this.width,this.posY + this.height);
	}	
	
	@Override public Windmill windmill() {
		return this.windmill;
	}
	
	@Override public ChristmasTree tree() {
		return this.ctree;
	}
	
	@Override public Church church() {
		return this.church;
	}

	public DynamicLandscape createWindmill() {
		double xScale = portrait ? 0.503144 : 0.445833;
		double yScale = portrait ? 0.217948 : 0.275000;		
		
		// For land 1178x578 at (0, 702) in portrait, 592.7 and 125.97 truncate to 592 and 125, so
		// the windmill sits at (592, 827) with blade size 24.
		double rPosX =  this.width * xScale ;
		double rPosY =  this.height * yScale ;
		double bladeSize = this.height  * 0.042307;
		
		Log.w("info","windmill rx/ry" + (int)rPosX + "/" + (int)rPosY);
		this.windmill = new Windmill(this.posX + (int)(rPosX), this.posY + (int)(rPosY), (int)bladeSize);
		
		return this;
	}

	public DynamicLandscape createTree(int width, int height) {
		// The tree asset sits beside the land asset, so "1280/wlP.png" becomes "1280/ctreeP.png".
		String treeAssetName = this.assetName.replace("wlP", "ctreeP")
				.replace("wlL", "ctreeL");
		
		double xScale = portrait ? 0.188679 : 0.171875;
		double yScale = portrait ? 0.858974 : 0.961538;		
		
		double rRootX = this.width * xScale;
		double rRootY = this.height * yScale;
		
		// The scaled point is the tree's root, and ChristmasTree places its box above it.
		this.ctree = new ChristmasTree(width, height, this.posX + (int) rRootX, this.posY + (int) rRootY, treeAssetName);
		return this;
	}	

	public DynamicLandscape createChurch() {
		double xScale = portrait ? 0.694339 : 0.570312;
		double yScale = portrait ? 0.384615 : 0.471153;		
		
		double rPosX = this.width * xScale;
		double rPosY =  this.height * yScale;
		
		this.church = new Church(this.posX + (int)(rPosX),this.posY + (int)(rPosY));	
		return this;
	}
}
