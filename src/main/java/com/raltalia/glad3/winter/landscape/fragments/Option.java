/*
 * Selectable feature with a key and a drawable. It starts locked, and OptionControllerGroup
 * unlocks it when its key appears in the unlocked-features string; nothing here locks it again.
 */
package com.raltalia.glad3.winter.landscape.fragments;

public class Option{
    public final String featureKey;
    public final int resourceId;
    public boolean unlocked;

    public Option(String featureKey, int resourceId){
        this.featureKey = featureKey;
        this.resourceId = resourceId;
        this.unlocked = false;
    }

    public void unlock(){
        this.unlocked = true;
    }

    public boolean isUnlocked(){
        return unlocked;
    }
}
