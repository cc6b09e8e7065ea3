/*
 * Listener notified with the new visibility flag.
 */
package com.raltalia.glad3.winter.landscape.common.interfaces;

public interface IVisibilityChangedListener {

    public void onVisibilityChanged(boolean visible);
}
