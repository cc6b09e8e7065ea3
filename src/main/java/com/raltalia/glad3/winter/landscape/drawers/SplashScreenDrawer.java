/*
 * Draws a fallback frame: a black fill, a horizontal band that bobs vertically around mid-screen,
 * and a line of text moving with it. initialize picks text size, margins and speed from the
 * viewport height. compute moves the offset yIndex and reverses it past ±100, and draw paints at
 * that offset. RootDrawer sets pBackground's color before each compute and draw.
 */
package com.raltalia.glad3.winter.landscape.drawers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.ServicePanel;
import com.raltalia.glad3.winter.landscape.common.interfaces.IDrawer;

public class SplashScreenDrawer implements IDrawer {

    /**
     * Vertical offset added to both the band and the text, bouncing between roughly -100 and +100.
     */
    private float yIndex;
    private float yIndexSpeed;
    private float marginTop;
    private float marginBottom;
    private PointF textPosition;
    private IDrawer.DrawerStatus status;

    Paint pBackground;
    Paint pText;

    public void initialize(ServicePanel servicePanel) {

        // Overwritten in both branches below, so only the branch values take effect.
        this.textPosition = new PointF(30f, servicePanel.screen.viewPort.height() /2 - 10f);

        this.pBackground = new Paint();
        this.pBackground.setARGB(255, 0, 128, 0);
        this.pBackground.setAntiAlias(true);

        this.pText = new Paint();
        this.pText.setARGB(255, 0, 0, 0);
        this.pText.setAntiAlias(true);

        // Viewports taller than 500 get larger text, wider margins and a faster bob.
        if (servicePanel.screen.viewPort.height() > 500) {
            this.yIndex = -100f;
            this.yIndexSpeed = 1.5f;
            this.pText.setTextSize(35f);
            // The band spans from above the text baseline to below it, since drawText places text
            // upward from its baseline.
            this.marginTop = -30f;
            this.marginBottom = 10f;
            this.textPosition = new PointF(85f, servicePanel.screen.viewPort.height() /2 - 10f);
        } else {
            this.yIndex = -100f;
            this.yIndexSpeed = 1f;
            this.pText.setTextSize(20f);
            this.marginTop = -19f;
            this.marginBottom = 7f;
            this.textPosition = new PointF(70f, servicePanel.screen.viewPort.height() /2 - 10f);
        }

        // Online straight after setup; nothing here changes it later.
        this.status = DrawerStatus.Online;
    }

    @Override
    public DrawerStatus status() {
        return this.status;
    }

    public void compute(Rect viewBox, ApplicationSettings settings) {

        // The flip is tested before the step, so the offset overshoots: with speed 1.5 from -100
        // it reaches 101, then turns back to 99.5.
        if (this.yIndex > 100f || this.yIndex < -100f) {
            this.yIndexSpeed *= -1f;
        }

        this.yIndex += this.yIndexSpeed;
    }

    public void draw(Canvas c, Rect viewBox) {

        c.drawRGB(0, 0, 0);

        c.drawRect(0, this.textPosition.y + this.marginTop + this.yIndex,
                viewBox.width(), this.textPosition.y + this.marginBottom + this.yIndex, this.pBackground);

        c.drawText("a c m e    s t u d i o", this.textPosition.x, this.textPosition.y + this.yIndex, this.pText);
    }

    @Override
    public void dispose() { }
}
