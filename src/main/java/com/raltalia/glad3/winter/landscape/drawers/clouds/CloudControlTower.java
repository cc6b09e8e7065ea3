/*
 * Keeps a process-wide set of claimed altitudes: registerAltitude returns false when the altitude
 * is already taken, and unregisterAltitude returns false when it was not registered. instance()
 * returns null until initialize() runs, and each initialize() starts with an empty set.
 */
package com.raltalia.glad3.winter.landscape.drawers.clouds;

import java.util.HashSet;
import java.util.Set;

public class CloudControlTower {
    private Set<String>registeredAltitudes = new HashSet<String>();
    private static CloudControlTower instance;

    public static void initialize() {
        instance =new CloudControlTower();
    }
    public static CloudControlTower instance() {
        return instance;
    }

    public static void dispose(){
        return;
    }

    public boolean registerAltitude(int altitude){
        return registeredAltitudes.add(""+altitude);
    }

    public boolean unregisterAltitude(int altitude){
        return registeredAltitudes.remove(""+altitude);
    }
}
