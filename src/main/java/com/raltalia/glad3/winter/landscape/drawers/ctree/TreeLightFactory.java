/*
 * Places tree lights along a spiral that winds down from point A toward D, widening at a fixed
 * ratio so it follows the tree's sides. The constructor caches the bulb size and the four outline
 * points. createLights and createLights2 step down the spiral, keep only samples inside the front
 * angle window that isInsideArea accepts, and return them grouped by completed turns. Each light
 * carries its order index, its angle and its turn number.
 */
package com.raltalia.glad3.winter.landscape.drawers.ctree;

import android.graphics.PointF;

import com.raltalia.glad3.winter.landscape.MyMath;
import com.raltalia.glad3.winter.landscape.metrics.ChristmasTree;

import java.util.ArrayList;

public class TreeLightFactory {

    /**
     * Samples are kept only while the angle lies from START up to, but not including, END; once
     * the angle passes START plus a full turn, a new turn begins.
     */
    private float BLIND_ANGLE_START = MyMath.toRads(25);
    private float BLIND_ANGLE_END = MyMath.toRads(155);

    private float lightSize = 12;

    //bulb size
    private float bulbSize;
    private PointF LA;
    private PointF LB;
    private PointF LC;
    private PointF LD;

    public TreeLightFactory(ChristmasTree ctree) {
        bulbSize = TreeLight.getRoundedSizeForScale(ctree.height);
        LA = ctree.A;
        LB = ctree.B;
        LC = ctree.C;
        LD = ctree.D;
    }

    public ArrayList<TreeLight> createLights(ChristmasTree ctree) {
        float maxY = LD.y-LA.y;
        float deltaY = bulbSize/10;
        float maxCurveY = lightSize*3;
        // xyRatio is half the B-to-C width over the A-to-C height, so X = Y*xyRatio gives a radius
        // that grows linearly with depth below A.
        float xyRatio = (LC.x-LB.x)/(2*( LC.y-LA.y));
        float lowBxyRatio = Math.abs(LB.x-LD.x)/(LD.y-LB.y);
        float lowCxyRatio = Math.abs(LC.x-LD.x)/(LD.y-LC.y);
        ArrayList<TreeLight> tlightz = new ArrayList<TreeLight>();
        ArrayList<TreeLight> tlightzBuff = new ArrayList<TreeLight>();

        float Y = 0;
        float angle = 0;
        int lightIndex=0;
        int circle = 0;


        while(Y<maxY){
            Y+=deltaY;
            float X = Y*xyRatio;
            // The step angle is bulbSize over the radius, which keeps neighbouring samples about
            // bulbSize apart along the circle; for example, bulbSize 10 at radius 50 steps 0.2
            // radians.
            float speedAngle = (bulbSize/X);
            angle+=speedAngle;

            // curveY grows from 0 at the top to 3*lightSize at the bottom, and posY subtracts
            // curveY*sin(angle), which bends each turn into an arc.
            float curveY = maxCurveY * (Y/maxY);
            // Lights are buffered per turn and moved to the result only when a turn wraps, so
            // lights of the last unwrapped turn are not returned, though their indices were used.
            if(angle > BLIND_ANGLE_START + 2*Math.PI){
                angle -= 2*Math.PI;
                circle++;
                tlightz.addAll(tlightzBuff);
                tlightzBuff.clear();
            }

            if(angle<BLIND_ANGLE_START ||angle>=BLIND_ANGLE_END){
                // lights on the visible side only
            }else{

                float posX = (float)(LA.x + X*Math.cos(angle));
                float posY = (float)(LA.y + Y - curveY*Math.sin(angle));
                if(isInsideArea(posX, posY,xyRatio, lowBxyRatio, lowCxyRatio)){
                    // lightIndex counts only accepted lights, giving consecutive indices. circle
                    // records the turn number.
                    tlightzBuff.add(new TreeLight((int) posX, (int)(posY), ctree.height, lightIndex, (int)MyMath.toAngles(angle), circle));
                    lightIndex++;
                }
            }
        }

        return tlightz;
    }

    public ArrayList<TreeLight> createLights2(ChristmasTree ctree){

        int offsetX = 0;
        int offsetY = 0;

        float maxY = LD.y-LA.y;
        // Same spiral as createLights, but with steps of bulbSize/9.
        float deltaY = bulbSize/9;
        float maxCurveY = lightSize*3;
        float xyRatio = (LC.x-LB.x)/(2*( LC.y-LA.y));
        float lowBxyRatio = Math.abs(LB.x-LD.x)/(LD.y-LB.y);
        float lowCxyRatio = Math.abs(LC.x-LD.x)/(LD.y-LC.y);
        ArrayList<TreeLight> tlightz = new ArrayList<TreeLight>();
        ArrayList<TreeLight> tlightzBuff = new ArrayList<TreeLight>();

        float Y = 0;
        float angle = 0;
        int lightIndex=0;
        int circle = 0;


        while(Y<maxY){
            Y+=deltaY;
            float X = Y*xyRatio;
            float speedAngle = (bulbSize/X);
            angle+=speedAngle;

            float curveY = maxCurveY * (Y/maxY);
            if(angle > BLIND_ANGLE_START + 2*Math.PI){
                angle -= 2*Math.PI;
                circle++;
                tlightz.addAll(tlightzBuff);
                tlightzBuff.clear();
            }

            if(angle<BLIND_ANGLE_START ||angle>=BLIND_ANGLE_END){
                continue;
            }

            float posX = (float)(LA.x + X*Math.cos(angle));
            float posY = (float)(LA.y + Y - curveY*Math.sin(angle));
            if(isInsideArea(posX, posY,xyRatio, lowBxyRatio, lowCxyRatio)){
                tlightzBuff.add(new TreeLight(offsetX + (int) posX, offsetY + (int)(posY), ctree.height, lightIndex, (int)MyMath.toAngles(angle), circle));
                lightIndex++;
            }
        }

        return tlightz;
    }

    /**
     * Outside the top band, while y is less than LD.y, the horizontal distance from LD.x over the
     * vertical distance to LD.y must not exceed the ratio for that side; y at or past LD.y fails.
     * For LD=(100,500) and LB=(40,300) the ratio is 0.3, so (70,400) gives 0.3 and passes, while
     * (60,400) gives 0.4 and fails.
     */
    private boolean isInsideArea(float x, float y, float upperXyRatio, float lowerBXyRatio, float lowerCXyRatio) {
        boolean answ = true;
        if (y >= LA.y && y < LB.y) {
            // upper part is always accepted
            if((Math.abs(x - LA.x)/(y - LA.y))<=upperXyRatio) {}
        } else if (y < LD.y) {
            if (x < LD.x) {
                if (!(Math.abs(LD.x - x) / (LD.y - y) <= lowerBXyRatio)) answ = false;
            } else {
                if (!(Math.abs(LD.x - x) / (LD.y - y) <= lowerCXyRatio)) answ = false;
            }
        } else {
            answ = false;
        }
        return answ;
    }

}
