/*
 * Models the stage that the land and sky are laid out on. Width and height are the stage size,
 * while the device size places the land and picks the asset orientation. createLand must run
 * before land() or sky() return anything but null.
 */
package com.raltalia.glad3.winter.landscape.metrics;

import android.util.Log;

public class DynamicStage extends Stage {	

	private boolean isPortrait = false;
	private Landscape land;
	private Sky sky;
	
	private String assetDir;
	private int deviceWidth;
	private int deviceHeight;
	private int skyHeightDelta;	
	private int dpi;
	
	public DynamicStage(int width, int height, int deviceWidth, int deviceHeight, int dpi, String assetDir){		
		this.isPortrait = height > width;
		this.assetDir =  assetDir;
		this.width = width;
		this.height = height;
		this.deviceWidth = deviceWidth;
		this.deviceHeight = deviceHeight;
		this.dpi = dpi;
	}
	
	@Override public int getPreviewOffset() {		
		// Centres the device on the stage; a stage 1178 wide on a 720-wide device gives 229.
		return Math.max(0, (this.width-deviceWidth)/2);
	}
	
	@Override public int dpi() {
		return this.dpi;
	}

	@Override public Landscape land() {
		return this.land;
	}

	@Override public Sky sky() {
		return this.sky;
	}
	
	public Landscape createLand(int landWidth, int landHeight, boolean portrait){
		// The land's bottom meets the device's bottom, and the sky reaches lowPoint pixels into
		// it. Land 578 high on a 1280-high device starts at 702, lowPoint is 122 and the sky
		// height is 824.
		int lowPoint = (int)(landWidth < landHeight ? 0.3589743 * landHeight : 0.211538 * landHeight);
		this.land = new DynamicLandscape(landWidth, landHeight, 0,this.deviceHeight - landHeight, this.getLandAssetName(), portrait);	
		this.sky = new Sky(landWidth, this.deviceHeight-landHeight + lowPoint);
		Log.d("TEST", "sky 0,0,"+landWidth + ","+(this.deviceHeight-landHeight + lowPoint));
		return this.land;
	}

	public String getLandAssetName(){
		String orientation = deviceWidth < deviceHeight ?  "P" : "L";
		return this.assetDir + "/wl" + orientation + ".png";
		
	}
}
