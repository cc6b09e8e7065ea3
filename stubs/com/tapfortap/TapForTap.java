/*
 * Stand-in for the TapForTap ad SDK, which no registry here serves. It only keeps the
 * application key; no ad service is reached.
 */
package com.tapfortap;

import android.content.Context;

public class TapForTap {

    private static String apiKey;

    public static void initialize(Context context, String apiKey) {
        TapForTap.apiKey = apiKey;
    }
}
