/*
 * Keeps a tinted copy of the landscape bitmap and draws it scrolled sideways, with the Christmas
 * tree drawer painted on top. initializeCore loads the source bitmap, makes a mutable copy with
 * its own canvas, and reads the per-channel offsets from the sky color palette. updatePaint
 * rebuilds that copy from the untouched source through a color matrix when the light level or the
 * sky color setting changes. Each frame then only blits the cached copy. initializeCore must run
 * before computeCore or drawCore, because the copy, its canvas and the resource are created there.
 */
package com.raltalia.glad3.winter.landscape.drawers.landscape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.AssetProvider;
import com.raltalia.glad3.winter.landscape.ServicePanel;
import com.raltalia.glad3.winter.landscape.colors.ColorPalette;
import com.raltalia.glad3.winter.landscape.colors.ColorTheme;
import com.raltalia.glad3.winter.landscape.common.interfaces.IDrawer;
import com.raltalia.glad3.winter.landscape.drawers.BitmapDrawerBase;
import com.raltalia.glad3.winter.landscape.drawers.ctree.ChristmasTreeDrawer2;
import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

public class LandscapeDrawer extends BitmapDrawerBase {

	public Bitmap landBmpCopy;

	private ColorMatrix colorMatrix;
	private ColorMatrixColorFilter colorMatrixFilter;
	
	private float rlight;
	private float glight;
	private float blight;
	
	private Canvas ownCanvas;
	
	private Paint bmpPaint;
	private Paint bmpPaintNoFilter;
	
	private WallpaperScreen screen;
	private Rect landSize;
	private boolean resize = false;
	private Rect clipRectangle;
	private float currentLight;
	private String skyColorSettings;
	public final float[] rgbLandLumDelta;
	private ChristmasTreeDrawer2 treeDrawer;
	
	public LandscapeDrawer(WallpaperScreen screen){
		name = "landscape";
		this.screen = screen;
		
		landSize = new Rect(screen.stage.land().getSize());
		resize = screen.stage.resize;
		assetName = screen.stage.land().assetName();
		clipRectangle = new Rect();
		// updatePaint overwrites every entry of this matrix before it is set on any paint.
		colorMatrix = new ColorMatrix(new float[] {
	             1,0,0,0,0,
	             1,0,0,0,0,
	             1,0,0,0,0,
	             1,0,0,0,0
		});
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		
		treeDrawer = new ChristmasTreeDrawer2();
		
		bmpPaint = new Paint();
		
		// plain paint without bitmap filtering, used to draw the landscape
		bmpPaintNoFilter = new Paint();
		
		// Per-channel color offsets taken from the active palette, applied in proportion to
		// darkness by updatePaint.
		rgbLandLumDelta = new float[3];
	}


	@Override
	public String getAssetKey(ServicePanel servicePanel){
		return "land";
	}
	@Override
	public String getAssetName(ServicePanel servicePanel){
		return servicePanel.screen.stage.land().assetName();
	}
	
	@Override
	public void initializeCore(){
		if(resize){
			// When the stage asks for resizing, the asset is loaded at the landscape rectangle's
			// size; otherwise it is loaded at its natural size.
			resource = AssetProvider.instance().getResource(servicePanel.bitmapLoader, assetKey, assetName, landSize.width(), landSize.height());
		}else{
			resource = AssetProvider.instance().getResource(servicePanel.bitmapLoader, assetKey, assetName);
		}
		// The copy is mutable so ownCanvas can draw into it, and resource stays unmodified as the
		// source for every later re-tint.
		landBmpCopy = resource.copy(Bitmap.Config.ARGB_8888, true);
		ownCanvas = new Canvas(landBmpCopy);
		
		treeDrawer.initialize(servicePanel);
		
		skyColorSettings = servicePanel.getSettings().getSkyColorsSetting();
		ColorPalette cp = ColorTheme.GetColorPalette(skyColorSettings);
		rgbLandLumDelta[0] = cp.rgbLandLumDelta[0];
		rgbLandLumDelta[1] = cp.rgbLandLumDelta[1];
		rgbLandLumDelta[2] = cp.rgbLandLumDelta[2];
		
		// Seeding the light here lets computeCore re-tint only when the light value actually
		// differs.
		currentLight = (float)servicePanel.lightClock.getLight();
		updatePaint();
	}
	
	@Override
	public void computeCore(Rect viewBox, ApplicationSettings settings) {
		checkSettings(settings);
		float light = (float)servicePanel.lightClock.getLight();
		// This is an exact float comparison, so any change in light repaints the whole copy, which
		// is the costly step.
		if(currentLight != light){
			currentLight = light;
			updatePaint();
		}
		
		treeDrawer.compute(viewBox, settings);
	}

	@Override
	public void drawCore(Canvas c, Rect viewBox) {
		
		clipRectangle.set(0,0,viewBox.width(),viewBox.height());
		// The clip is set in view coordinates (0,0 to view size), and REPLACE discards any clip an
		// earlier drawer left on the shared canvas.
		c.clipRect(clipRectangle, Region.Op.REPLACE);
		
		// Only x follows the scroll (-viewBox.left), while y uses landSize.top, so the landscape
		// stays at a fixed height.
		c.drawBitmap(landBmpCopy, -viewBox.left, landSize.top, bmpPaintNoFilter);
		treeDrawer.draw(c, viewBox);
		// Clears any transform the tree drawer may have set before the next drawer uses the
		// canvas.
		c.setMatrix(null);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		treeDrawer.dispose();
	}
	
	@Override
	public IDrawer.DrawerStatus status() {
		// Reports the lower ordinal of its own status and the tree's, for example own 2 and tree 1
		// gives values()[1], so the drawer counts only as far along as the less advanced of the
		// two.
		return IDrawer.DrawerStatus.values()[Math.min(status.ordinal(), treeDrawer.status().ordinal())];
	}
	
	
	private void updatePaint(){
		// Scale is 0.9 at light 0 and 1.0 at light 1, for example light 0.5 gives 0.95, so
		// darkness dims the colors by at most 10%.
		rlight = 0.1f * currentLight + 0.9f;
		glight = 0.1f * currentLight + 0.9f;
		blight = 0.1f * currentLight + 0.9f;
		//Cr=Rr*R+Rg*G+Rb*B+RA*A+Ra
		colorMatrix.set(new float[] {
	             rlight, 0, 0, 0, rgbLandLumDelta[0]*(1-currentLight),
	             0,  glight, 0, 0, rgbLandLumDelta[1]*(1-currentLight),
	             0,  0,  blight, 0, rgbLandLumDelta[2]*(1-currentLight),
	             0,  0,  0,  1, 0,
	             
		});
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		
		bmpPaint.setColorFilter(colorMatrixFilter);
		// Clearing to transparent first matters because drawing blends over existing pixels, so
		// transparent areas of the source would otherwise keep the previous tint.
		landBmpCopy.eraseColor(0x00ffffff);
		// The tint is always applied to the original resource, so repeated updates never compound.
		ownCanvas.drawBitmap(resource, 0, 0, bmpPaint);
	}
	
	public void checkSettings(ApplicationSettings settings){
		if(settings.getSkyColorsSetting() != skyColorSettings)
		{
			skyColorSettings = settings.getSkyColorsSetting();
			skyColorSettings = servicePanel.getSettings().getSkyColorsSetting();
			// Loads the new palette's offsets and re-tints immediately, so a setting change shows
			// up without waiting for a light change.
			ColorPalette cp = ColorTheme.GetColorPalette(skyColorSettings);
			rgbLandLumDelta[0] = cp.rgbLandLumDelta[0];
			rgbLandLumDelta[1] = cp.rgbLandLumDelta[1];
			rgbLandLumDelta[2] = cp.rgbLandLumDelta[2];
			updatePaint();
		}
	}
}
