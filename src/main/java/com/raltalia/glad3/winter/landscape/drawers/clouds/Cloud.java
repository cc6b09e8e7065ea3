/*
 * Holds one cloud shape, its position and its gradient paint, and draws it each frame. initialize
 * must run before computePosition or draw: it grows a random outline, lets the behaviour place it,
 * then builds the paint from the sky color palette and the current light. Each frame,
 * computePosition asks the behaviour to move the cloud unless it is hidden, and rebuilds the paint
 * when the light clock reports its time as old. draw translates the path to the cloud's offset
 * minus the view box's left edge.
 */
package com.raltalia.glad3.winter.landscape.drawers.clouds;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Pair;

import com.raltalia.glad3.winter.landscape.ServicePanel;
import com.raltalia.glad3.winter.landscape.colors.ColorGradient;
import com.raltalia.glad3.winter.landscape.colors.ColorPalette;
import com.raltalia.glad3.winter.landscape.colors.ColorTheme;
import com.raltalia.glad3.winter.landscape.common.DrawableState;
import com.raltalia.glad3.winter.landscape.common.interfaces.IAnimationBehaviour;

public class Cloud {
    protected IAnimationBehaviour<Cloud> cloudBehaviour;

    protected float currentOffsetX = 0;
    protected float currentOffsetY = 0;

    protected PointF currentPosition;

    protected Matrix drawMatrix;

    protected RectF innerBounds = new RectF();
    protected RectF outerBounds = new RectF();

    protected Pair<Integer, Integer> sizeRange;

    protected boolean shouldDispose;

    public CloudInfo cInfo;

    protected Path cloudPath;
    protected Paint cloudPaint;

    protected CloudType cloudType;
    private LinearGradient currentGradient;
    private ColorPalette currentPalette;
    private ServicePanel servicePanel;

    /**
     * Rank decides visibility: the drawer shows the cloud only while its rank is at most the cloud
     * count setting.
     */
    public final int rank;

    protected boolean hidden;
    public String skyColorSettings;

    public Cloud(Pair<Integer, Integer> sizeRange, IAnimationBehaviour<Cloud> cloudBehaviour, CloudType cloudType, int rank, ServicePanel servicePanel) {
        this.sizeRange = new Pair<Integer, Integer>(sizeRange.first, sizeRange.second);
        this.cloudBehaviour = cloudBehaviour;
        currentPosition = new PointF();
        shouldDispose = false;
        this.cloudType = cloudType;
        drawMatrix = new Matrix();
        this.rank = rank;

        hidden=false;
        this.servicePanel=servicePanel;
        skyColorSettings = servicePanel.getSettings().getSkyColorsSetting();
    }

    public void initialize() {
        // The shape must exist first because the behaviour reads sizeInfo and getSize to set the
        // altitude and travel limits; colors come last because the gradient uses outerBounds.
        growCloudSprout();
        //compute speed & direction positions
        cloudBehaviour.computeInitialPosition(this);
        //set current position
        currentPosition.set(currentOffsetX, currentOffsetY);

        initializeColors(skyColorSettings);
    }

    public void initializeColors(String newColorSettings){

        skyColorSettings = newColorSettings;
        currentPalette = ColorTheme.GetColorPalette(skyColorSettings);
        computeColors(servicePanel.lightClock.getLight());
    }

    public RectF getSize() {
        return innerBounds;
    }

    public RectF getOuterSize(){
        return  outerBounds;
    }

    public CloudInfo sizeInfo(){
        return cInfo;
    }

    public PointF getCurrentPosition() {
        return currentPosition;
    }

    public float getMovementAngle() {
        return 180f;
    }

    public DrawableState getState() {
        return DrawableState.Moving;
    }

    public void moveToPosition(float x, float y) {
        currentOffsetX = x;
        currentOffsetY = y;
        currentPosition.set(currentOffsetX, currentOffsetY);
    }

    public CloudType getCloudType(){
        return cloudType;
    }

    public boolean shouldDispose() {
        return shouldDispose;
    }

    public void computePosition() {
        // Hidden clouds keep their position but still get color updates, so they reappear with
        // current colors.
        if(!hidden)
            cloudBehaviour.computeNextPosition(this);

        if (servicePanel.lightClock.isTimeOld()) {
            double light = servicePanel.lightClock.getLight();
            computeColors(light);
        }
    }

    public void draw(Canvas c, Rect viewBox) {
        if(hidden)
            return;

        drawMatrix.reset();
        // Only x is shifted by the view box, so the cloud scrolls horizontally with the wallpaper
        // while y stays in screen coordinates; the matrix is cleared afterwards so later drawing
        // uses an untranslated canvas.
        drawMatrix.postTranslate(currentOffsetX - viewBox.left, currentOffsetY);
        c.setMatrix(drawMatrix);
        c.drawPath(cloudPath, cloudPaint);
        c.setMatrix(null);
    }

    public void hide(){
        hidden=true;
    }

    public void show(){
        hidden=false;
    }

    private void computeColors(double light) {
        ColorGradient colors = currentPalette.getCloudsColors(light);

        // The gradient runs from just below the bottom, slightly right of center, to just above
        // the top, slightly left: for outer bounds 900 by 300 it goes from (500, 360) to (400,
        // -60), and CLAMP holds the end colors beyond that.
        currentGradient = new LinearGradient(
                outerBounds.width()*5f/9f,
                outerBounds.height()*1.2f,
                outerBounds.width()*4f/9f,
                -outerBounds.height()*0.2f,
                colors.getColors(),
                colors.getStops(),
                Shader.TileMode.CLAMP);

        cloudPaint = new Paint();
        cloudPaint.setAntiAlias(true);
        cloudPaint.setShader(currentGradient);
    }

    private void growCloudSprout() {
        double d = sizeRange.first.intValue();
        // The width is uniform in the size range: for (75, 100) and a random value of 0.4 it is 75
        // + 25*0.4 = 85.
        int newWidth = (int) Math.round(d + (sizeRange.second.intValue() - sizeRange.first.intValue()) * Math.random());

        CloudSprout cs = new CloudSprout(newWidth, 0);
        cs.grow();

        cInfo = new CloudInfo();
        // getPath fills cInfo with the path's bounds and shifts the path so that no point has a
        // negative coordinate.
        cloudPath = cs.getPath(cInfo, new PointF(0, 0));

        //inner and outer boundaries of the cloud w.o. control points and including them
        innerBounds = new RectF(cInfo.xR_Min, cInfo.yR_Min, cInfo.xR_Max, cInfo.yR_Max);
        outerBounds = new RectF(Math.min(cInfo.xR_Min,cInfo.xV_Min),
                                Math.min(cInfo.yR_Min,cInfo.yV_Min),
                                Math.max(cInfo.xR_Max,cInfo.xV_Max),
                                Math.max(cInfo.yR_Max,cInfo.yV_Max));
    }
}
