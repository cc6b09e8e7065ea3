/*
 * Maps an integer index to a Paint object.
 */
package com.raltalia.glad3.winter.landscape.common.interfaces;

import android.graphics.Paint;

public interface IColorProvider {

    public Paint getColor(int index);
}
