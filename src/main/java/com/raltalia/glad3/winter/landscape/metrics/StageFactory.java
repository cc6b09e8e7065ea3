/*
 * Picks a row for the device from a fixed table of resolutions and builds a DynamicStage from it,
 * then creates the land, windmill, church and tree in that order. Row lookup uses up to three
 * passes plus a fallback to the last row, and the log prefix records which one matched.
 * performOutput and its helpers only log asset sizes scaled from a 1080-wide portrait reference
 * and a 1920-wide landscape reference.
 */
package com.raltalia.glad3.winter.landscape.metrics;

import android.util.DisplayMetrics;
import android.util.Log;

import com.raltalia.glad3.winter.landscape.MyLog;

public class StageFactory {
	
	//width, height, stageWidth, stageHeight, landHeight, treeWidth, treeHeight, portrait
	public static Stage createStage(int screenWidth, int screenHeight, DisplayMetrics displayMetrics ) {
				 
		 // Rows come in portrait/landscape pairs. Portrait rows have a stage wider than the screen
		 // so the wallpaper can scroll, while landscape rows use the screen size as the stage.
		 int[][] sizes = new int[][]{
		   {480 ,854   , 707   ,854	 ,  347	, 396  , 489 , 1},
		   {854 ,480   , 854   ,480	 ,  231 ,  245 ,  302 , 0},
		   {540, 960   , 795   ,960	 ,  390, 446,  550 , 1},
		   {960, 540   , 960   ,540	 ,  260,276,   340 , 0},
		   {600, 1024  , 883   ,1024 ,  433, 496,  611 , 1},
		   {1024,600   , 1024  ,600  ,  277, 294,  363 , 0},
		   {720, 1280  , 1178  ,1280 ,  578, 661,  815 , 1},
		   {1280,720   , 1280  ,720  ,  347, 367,  453 , 0},
		   {800, 1280  , 1178  ,1280 ,  578, 661,  815 , 1},
		   {1280,800   , 1280  ,800  ,  347, 367,  453 , 0},
		   {1080, 1920 , 1590  ,1920 ,  780, 892,  1100, 1},
		   {1920,1080  , 1920  ,1080 ,  520, 551,  680 , 0},
		   {1536, 2048 , 2261  ,2048 , 1109, 1269, 1564, 1},
		   {2048,1536  , 2048  ,1536 , 555,  588,  725 , 0},
		   {1440, 2560 , 2356  ,2560 , 1156, 1321, 1630, 1},
		   {2560,1440  , 2560  ,1440 , 693,  735,  907 , 0},
		   {1600, 2560 , 2356   ,2560, 1156, 1321, 1630, 1},
		   {2560,1600  , 2560   ,1600, 693,  735,  907 , 0}		
		};
				
		String logPref = "stage(F) ";
		int si = -1;
		
		// First pass: an exact width match, or a height match whose stage is wider than the
		// screen. A 1200x1920 screen matches the 1080x1920 row by height, because that row's stage
		// is 1590 wide.
		for(int i=0; i<sizes.length; i++){
			if(sizes[i][0] == screenWidth){
				si =i;
				logPref = "stage(F1) ";
				break;
			}
			if(sizes[i][1] == screenHeight && sizes[i][2] > screenWidth){
				si =i;
				logPref = "stage(F1) ";
				break;
			}			
		}		
		
		// Second pass: the first row whose range from screen width to stage width holds the screen
		// width. A 1000x1700 screen lands on the 720x1280 row, the first whose range 720..1178
		// contains 1000.
		if(si == -1){		
			for(int i=0; i<sizes.length; i++){			
				if(sizes[i][0] <= screenWidth && screenWidth<= sizes[i][2]){
					si =i;
					logPref = "stage(F2) ";
					break;
				}
			}
		}
				
		// Last pass: the first row whose stage is at least as wide as the screen. If no row fits,
		// the last row, whose stage is the widest, is taken.
		if(si == -1){					
			for(int i=0; i<sizes.length; i++){			
				if(screenWidth <= sizes[i][2]){
					si =i;
					logPref = "stage(F3) ";
					break;
				}
			}
		}					
		if(si == -1){
			si = sizes.length - 1;
		}
		MyLog.w("STAGE", "StageFactory" , logPref + sizes[si][0] +" x " + sizes[si][1] + " ");		
		
		// The asset directory is the row's longer side, for example "1280", so both orientations
		// of a resolution share one folder.
		DynamicStage stage =  new DynamicStage(sizes[si][2],sizes[si][3],screenWidth, screenHeight, (int)displayMetrics.xdpi,"" + Math.max(sizes[si][0],sizes[si][1]));		
		// The land must exist before the windmill, church and tree are placed, because their
		// positions come from its size and position.
		DynamicLandscape	land = (DynamicLandscape)stage.createLand(sizes[si][2], sizes[si][4], sizes[si][7] == 1);
		land.createWindmill()
			.createChurch()
			.createTree(sizes[si][5],sizes[si][6]);
		
		return stage;
	}
	
	//logs the computed asset sizes for a set of resolutions
	public static void performOutput(){
		performPortraitOutput(480, 854);//portrait
		performLandscapeOutput(854, 480);
		performPortraitOutput(540, 960);//portrait
		performLandscapeOutput(960, 540);
		performPortraitOutput(720,1280);//portrait
		performLandscapeOutput(1280, 720);
		performPortraitOutput(1080, 1920);//portrait
		performLandscapeOutput(1920, 1080);
		performPortraitOutput(1440, 2560);//portrait
		performLandscapeOutput(2560, 1440);
		
		performPortraitOutput(600, 1024);//portrait
		performLandscapeOutput(1024, 600);
		performPortraitOutput(720, 1280);//portrait
		performLandscapeOutput(1280, 720);
		performPortraitOutput(800, 1280);//portrait
		performLandscapeOutput(1280, 800);
		performPortraitOutput(1536, 2048);//portrait
		performLandscapeOutput(2048, 1536);
		performPortraitOutput(1600, 2560);//portrait
		performLandscapeOutput(2560, 1600);
	}
	
	private static void performPortraitOutput(double newWidth, double newHeight) {
		String portOutFormat = "(%d x %d) wlP -> %.0fx%.0f  treeP -> %.0fx%.0f";
		double portraitDelta = 0.472222;
			  //--------------------------------------- norm ---- width, ---- height, ---treeW, ---treeH, -----------------scale,   ------------delta
		double pScale = newWidth / 1080;
		// For a 720-wide screen the scale is 0.667, giving land 1060x520 and tree 595x733; delta
		// widens only the portrait land.
		double[] assValues = computeAssetValues(1080.0, 780.0, 892.0, 1100.0, pScale, portraitDelta);
		Log.w("STAGE", String.format(portOutFormat, (int)newWidth,(int)newHeight,assValues[0],assValues[1], assValues[2],assValues[3]));
	}	

	private static void performLandscapeOutput(double newWidth, double newHeight) {
		String landOutFormat = "(%d x %d) wlL -> %.0fx%.0f  treeL -> %.0fx%.0f";
			  //----------------------------------------- norm ----width, -----height, ------treeW, -----treeH, ------------------scale,   --------delta
		double lScale = newWidth / 1920;
		// For a 1280-wide screen the scale is 0.667 and the log reads 1280x347 and 367x453, the
		// same values as the 1280x720 table row.
		double[] assValues = computeAssetValues(1920.0, 520.0, 551.0, 680.0, lScale, 0.0);
		Log.w("STAGE", String.format(landOutFormat, (int)newWidth,(int)newHeight,assValues[0],assValues[1], assValues[2],assValues[3]));
	}

	private static double[] computeAssetValues(double lW,double lH, double tW, double tH, double scale, double delta){
		// Returns land width, land height, tree width and tree height, each multiplied by scale;
		// delta adds a fraction to the land width only.
		return new double[]{scale * lW *(1+delta), scale * lH, scale * tW, scale * tH};
	}
}
