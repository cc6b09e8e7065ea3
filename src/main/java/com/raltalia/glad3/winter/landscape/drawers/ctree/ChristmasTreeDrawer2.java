/*
 * Draws the Christmas tree bitmap at its stage position, tinted by the current light level and the
 * sky palette, with animated lights on top when it is dark enough. initializeCore loads the
 * bitmap, builds the lights and applies the first tint. Each frame, computeCore first picks up
 * settings changes, then re-tints only when the light level has moved. drawCore shifts the tree by
 * the viewBox's left edge and draws the pre-tinted copy. The lights are computed and drawn only
 * while the light is at or below a 0.2 threshold.
 */
package com.raltalia.glad3.winter.landscape.drawers.ctree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.AssetProvider;
import com.raltalia.glad3.winter.landscape.ServicePanel;
import com.raltalia.glad3.winter.landscape.colors.ColorPalette;
import com.raltalia.glad3.winter.landscape.colors.ColorTheme;
import com.raltalia.glad3.winter.landscape.common.interfaces.IDrawer;
import com.raltalia.glad3.winter.landscape.drawers.BitmapDrawerBase;
import com.raltalia.glad3.winter.landscape.metrics.ChristmasTree;
import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

import java.util.ArrayList;

public class ChristmasTreeDrawer2 extends BitmapDrawerBase {

	private String lightSettings;
	private String skyColorSettings;
    private int showTree;
	private ColorMatrix colorMatrix;
	private Paint treePaint;
    private Paint bmpPaintNoFilter;
	private float redScale, greenScale, blueScale;
	private float currentLight, lightThreshhold;
	private LightWorks lightWork;
	private Bitmap treeBmpCopy;
	private Canvas treeCanvas;
	private int scaledWidth, scaledHeight, scaledMargin, drawOffsetX, drawOffsetY;
    private Matrix treeMatrix;
    /**
     * Multiplies the unscaled 600x740 size and the 50 margin; the scaled width and height are used
     * only when the stage asks for a resized load.
     */
    double scale;

	private ArrayList<TreeLight> lights;

    private int unscaledWidth = 600;
    private int unscaledHeight = 740;
    private int unscaledMargin = 50;


	public final float[] rgbTreeLumDelta;
	
	public ChristmasTreeDrawer2() {
		super();
		this.name = "c.tree";
		this.lightThreshhold = 0.2f;
		this.rgbTreeLumDelta = new float[3];
        this.treeMatrix = new Matrix();
	}
	
    @Override
    public void initializeCore() {
    	WallpaperScreen screen = this.servicePanel.screen;


        this.scaledWidth = (int) (scale * unscaledWidth);
        this.scaledHeight = (int) (scale * unscaledHeight);
        this.scaledMargin = (int) (scale * unscaledMargin);


    	// The tree's top-left on the stage. drawCore later subtracts the viewBox's left edge from
    	// X only, so the tree scrolls horizontally but not vertically.
    	this.drawOffsetX = screen.stage.land().tree().left;
        this.drawOffsetY = screen.stage.land().tree().top;

    	this.colorMatrix = new ColorMatrix();
        this.treePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bmpPaintNoFilter = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Must come before computeTreePaint, which draws into the treeBmpCopy and treeCanvas that
        // this call creates.
        loadTreeBitmap(this.servicePanel);

        //setup light works
        this.lightSettings = this.servicePanel.getSettings().getTreeLightSetting();
        // The lights list is built once here; later light-setting changes only swap the LightWorks
        // that animates it.
        createLightWorks(this.lightSettings, screen.stage.land().tree());

    	this.skyColorSettings = this.servicePanel.getSettings().getSkyColorsSetting();
    	ColorPalette cp = ColorTheme.GetColorPalette(this.skyColorSettings);
    	this.rgbTreeLumDelta[0] = cp.rgbTreeLumDelta[0];
        this.rgbTreeLumDelta[1] = cp.rgbTreeLumDelta[1];
        this.rgbTreeLumDelta[2] = cp.rgbTreeLumDelta[2];

        // Seeds currentLight so that computeCore does not re-tint on the first frame unless the
        // light has changed.
        this.currentLight = (float) this.servicePanel.lightClock.getLight();
        computeTreePaint();

        this.showTree = this.servicePanel.getSettings().getShowTreeSetting();
    }

	@Override
	public void computeCore(Rect viewBox, ApplicationSettings settings) {
		checkSettings(settings);
		
		float light = (float) this.servicePanel.lightClock.getLight();
        
        // Re-tinting redraws the whole bitmap, so it happens only when the light value actually
        // changes.
        if (light != this.currentLight) {
        	this.currentLight = light;
        	computeTreePaint();
        }

    	if (this.currentLight <= this.lightThreshhold) {
    		this.lightWork.compute();
    	}
	}

    @Override
    public void drawCore(Canvas c, Rect viewBox) {

        if (this.showTree > 0) {
            c.save();

            // Only the horizontal scroll of the viewBox moves the tree; the canvas matrix is
            // restored after drawing, so later drawers are not affected.
            int offsetX = this.drawOffsetX - viewBox.left;
            int offsetY = this.drawOffsetY;

            treeMatrix.setTranslate(offsetX, offsetY);

            c.setMatrix(treeMatrix);
            c.drawBitmap(this.treeBmpCopy, 0, 0, this.bmpPaintNoFilter);

            if (this.currentLight <= this.lightThreshhold) {
                this.lightWork.draw(c, viewBox);
            }

            c.restore();

        }
    }

	public void checkSettings(ApplicationSettings settings) {
		
		// A new light setting is applied only while the light is strictly below the threshold. It
		// rebuilds the LightWorks over the existing lights list.
		if (this.currentLight < this.lightThreshhold && settings.getTreeLightSetting() != this.lightSettings) {
			this.lightSettings = settings.getTreeLightSetting();
			updateLights(this.lightSettings);
		}
		
		// A palette change reloads the three luminance deltas and re-tints at once, even if the
		// light level has not moved.
		if (settings.getSkyColorsSetting() != this.skyColorSettings) {
	        this.skyColorSettings = this.servicePanel.getSettings().getSkyColorsSetting();
	        ColorPalette cp = ColorTheme.GetColorPalette(this.skyColorSettings);
            this.rgbTreeLumDelta[0] = cp.rgbTreeLumDelta[0];
            this.rgbTreeLumDelta[1] = cp.rgbTreeLumDelta[1];
            this.rgbTreeLumDelta[2] = cp.rgbTreeLumDelta[2];
			computeTreePaint();
		}
		
		if (settings.getShowTreeSetting() != this.showTree) {
			this.showTree = settings.getShowTreeSetting();
		}
	}

    @Override
    public IDrawer.DrawerStatus status() {
        return this.status;
    }
    
    @Override
	public String getAssetKey(ServicePanel servicePanel) {
		return "ctree";
	}
	
	@Override
	public String getAssetName(ServicePanel servicePanel) {
		return servicePanel.screen.stage.land().tree().assetName;
	}
	

    // Tints the tree copy by the current light level and palette deltas
    private void computeTreePaint() {

        // Each channel scale runs from 0.9 in full dark to 1.0 in full light. Each offset is the
        // palette delta times (1 - light). At light 0.2, for example, the scale is 0.92 and the
        // offset is 0.8 times the delta.
        this.redScale = 0.9f + 0.1f * this.currentLight;
        this.greenScale = 0.9f + 0.1f * this.currentLight;
        this.blueScale = 0.9f + 0.1f * this.currentLight;

        float[] matrix = {
                this.redScale, 0,    0,    0, this.rgbTreeLumDelta[0] * (1f - this.currentLight),
                 0, this.greenScale,   0,    0, this.rgbTreeLumDelta[1] * (1f - this.currentLight),
                 0,    0, this.blueScale,   0, this.rgbTreeLumDelta[2] * (1f - this.currentLight),
                 0,    0,    0, 1, 0
                };

        colorMatrix.set(matrix);

        // Clears any earlier state on the paint before the new color filter is set.
        this.treePaint.reset();

		this.treePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		// The unmodified source is the input on every tint; only the mutable copy is drawn to the
		// screen. The copy is cleared first, so translucent pixels do not blend with the last tint.
		this.treeBmpCopy.eraseColor(0x00ffffff);
		this.treeCanvas.drawBitmap(this.resource, 0, 0, this.treePaint);
    }

    private void loadTreeBitmap(ServicePanel servicePanel) {

        // When the stage resizes, the asset is loaded at the scaled size; otherwise it is loaded
        // at its stored size.
        if (servicePanel.screen.stage.resize) {
            this.resource = AssetProvider.instance().getResource(servicePanel.bitmapLoader, this.assetKey, this.assetName, this.scaledWidth, this.scaledHeight);
        } else {
            this.resource = AssetProvider.instance().getResource(servicePanel.bitmapLoader, this.assetKey, this.assetName);
        }

        // The tint is drawn into this mutable ARGB_8888 copy through treeCanvas, so the loaded
        // resource stays untouched as the source for every later tint.
        this.treeBmpCopy = this.resource.copy(Bitmap.Config.ARGB_8888, true);
        this.treeCanvas = new Canvas(this.treeBmpCopy);
    }
    
    private void createLightWorks(String colorLights, ChristmasTree ctree) {
    	
    	TreeLightFactory lightsFactory = new TreeLightFactory(ctree);
    	
    	this.lights = lightsFactory.createLights(ctree);
    	TreeLightWorksFactory lightWorksFactory = new TreeLightWorksFactory();
    	
    	this.lightWork = lightWorksFactory.create(this.lights, colorLights);
    }
    
    /**
     * Keeps the same TreeLight objects and only picks a new animation for the given color setting.
     */
    private void updateLights(String colorLights) {
    	
    	TreeLightWorksFactory lightWorksFactory = new TreeLightWorksFactory();
    	
    	this.lightWork = lightWorksFactory.create(this.lights, colorLights);
    }

    @Override
    public void dispose() {
        // Recycles the tinted copy and drops the lights before the base class releases its own
        // resources.
        if (this.treeBmpCopy != null && !this.treeBmpCopy.isRecycled()) {
            this.treeBmpCopy.recycle();
        }

        if (this.lights != null) {
            this.lights.clear();
            this.lights = null;
        }
        
        super.dispose();
    }


}
