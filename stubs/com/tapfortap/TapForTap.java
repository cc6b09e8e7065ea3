/*
 * Stand-in for the TapForTap ad SDK, which no registry here serves. No ad service is reached, so
 * there is nothing to set up.
 */
package com.tapfortap;

import android.content.Context;

public class TapForTap {

    public static void initialize(Context context, String apiKey) {
    }
}
