/*
 * Stand-in for the TapForTap ad SDK, which no registry here serves. It serves no ad: load()
 * tells the listener that none was received.
 */
package com.tapfortap;

import android.content.Context;

public class Interstitial {

    public interface InterstitialListener {
        void interstitialOnReceive(Interstitial interstitial);
        void interstitialOnFail(Interstitial interstitial, String reason, Throwable throwable);
        void interstitialOnShow(Interstitial interstitial);
        void interstitialOnTap(Interstitial interstitial);
        void interstitialOnDismiss(Interstitial interstitial);
    }

    private final InterstitialListener listener;

    private Interstitial(InterstitialListener listener) {
        this.listener = listener;
    }

    public static Interstitial create(Context context, InterstitialListener listener) {
        return new Interstitial(listener);
    }

    public void load() {
        listener.interstitialOnFail(this, "no ad service", null);
    }

    public boolean isReadyToShow() {
        return false;
    }

    public void show() {
    }
}
