/*
 * Binds one Option to a cell whose first child shows the option's drawable and whose second child
 * is a lock icon. Selection is shown by opacity: fully opaque when selected and 30 percent when
 * not. A locked option refuses selection and asks its listener to unlock instead. Clicking the
 * picture tries to select it and reports success to the listener; clicking the lock sends an
 * unlock request directly.
 */
package com.raltalia.glad3.winter.landscape.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class OptionController {
    private Option option;
    private ViewGroup viewGroup;
    private ImageView contentImage;
    private ImageView lockImage;

    private IOptionInteractionListener listener;

    public interface IOptionInteractionListener {
        public void selected(OptionController sender);
        public void unlockRequest(OptionController sender);
    }

    public OptionController(Option option, ViewGroup viewGroup, IOptionInteractionListener listener){
        this.option = option;
        this.viewGroup = viewGroup;
        // The cell must hold ImageViews at indices 0 and 1, or these casts fail.
        contentImage = (ImageView) this.viewGroup.getChildAt(0);
        lockImage = (ImageView) this.viewGroup.getChildAt(1);
        this.listener = listener;

        // The drawable goes on as the background, and the controller starts dimmed, with the lock
        // shown according to the option's state.
        contentImage.setBackgroundResource(this.option.resourceId);
        unlock(option.isUnlocked());
        select(false);
        bindToEvents();
    }

    /**
     * Returns false only when a select is refused because the option is locked; deselecting always
     * returns true.
     */
    public boolean select(boolean select){
        boolean result = true;
        if(select){
            if(isLocked()){
                listener.unlockRequest(this);
                result = false;
            } else {
                contentImage.setAlpha(1.0f);
            }
        } else {
            contentImage.setAlpha(0.30f);
        }
        return result;
    }

    public void unlock(boolean unlock){
        // INVISIBLE rather than GONE, so a hidden lock still takes its space.
        lockImage.setVisibility(unlock ? View.INVISIBLE : View.VISIBLE);
    }

    public String getFeatureKey(){
        return option.featureKey;
    }

    public int getFeatureResId(){
        return  option.resourceId;
    }

    public boolean isLocked(){
        return !option.isUnlocked();
    }

    private void bindToEvents(){
        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // selected is reported only when the select succeeded, so the group never records
                // a locked option.
                if(select(true)){
                    listener.selected(OptionController.this);
                }
            }
        });

        lockImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.unlockRequest(OptionController.this);
            }
        });
    }
}
