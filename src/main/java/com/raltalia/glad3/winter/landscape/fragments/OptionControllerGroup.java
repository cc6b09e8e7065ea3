/*
 * Keeps a set of OptionControllers as a single-choice group. It pairs options with the view
 * group's children by index, unlocks options whose key occurs in the unlocked-features string, and
 * tracks the selected index. Controllers report clicks back through selected, which dims the
 * previous choice, so selecting by key in code and clicking by the user share one path.
 */
package com.raltalia.glad3.winter.landscape.fragments;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class OptionControllerGroup implements OptionController.IOptionInteractionListener{
    /**
     * Index into controllers, or -1 while nothing is selected.
     */
    private int selected;
    private ArrayList<OptionController> controllers;

    public OptionControllerGroup(String unlockedFeatures, ViewGroup viewGroup, ArrayList<Option> options){
        selected = -1;
        controllers = new ArrayList<OptionController>();

        // Stops at the shorter of the children and the options, so extra entries on either side
        // are ignored.
        for(int i=0; i<viewGroup.getChildCount() && i < options.size();i++){

            // contains is a substring test, so a key is unlocked if it appears anywhere in the
            // string, whatever separates the keys.
            if(unlockedFeatures.contains(options.get(i).featureKey)){
                options.get(i).unlock();
            }

            controllers.add(
                new OptionController(options.get(i), (RelativeLayout) viewGroup.getChildAt(i), this));
        }
    }

    public void select(String featureKey){
        // An unknown key or null gives -1 and selects nothing; a locked key raises an unlock
        // request instead.
        int position = getPosition(featureKey);

        Log.d("TEST-S", "selected: " + featureKey + "," + position);

        if( position >= 0 && position < controllers.size()){
            if(controllers.get(position).select(true)){
                // Through selected(), so the previous choice is dimmed as on a click.
                selected(controllers.get(position));
            }
        }
    }

    /**
     * Null while no option is selected; saved, null removes the stored value, so its default is
     * read next.
     */
    public String getSelected(){
        return selected < 0 ? null : controllers.get(selected).getFeatureKey();
    }

    @Override
    public void selected(OptionController sender){
        // For example, with choice 2 selected, a click on 5 dims 2 and sets selected to 5; a
        // second click on 5 changes nothing.
        int newIndex = controllers.indexOf(sender);

        if(selected >= 0 && selected <= controllers.size() && newIndex != selected){
            controllers.get(selected).select(false);
        }

        if(newIndex >= 0 && newIndex < controllers.size()){
            selected = newIndex;
        }
    }

    @Override
    public void unlockRequest(OptionController sender){
    }

    /**
     * Returns the first matching index, or -1 if none matches.
     */
    private int getPosition(String featureKey){
        int result = -1;
        for( int i=0; i< controllers.size(); i++){
            if(controllers.get(i).getFeatureKey().equals(featureKey)){
                result = i;
                break;
            }
        }
        return result;
    }
}
