/*
 * Settings screen for the wallpaper that keeps seek bars, check boxes and two picture grids in
 * step with ApplicationSettings. Stored values are read into the controls on onResume and refresh,
 * and written back in one chained commit on onPause. The light setting is a minute of the day, or
 * -1 for following the clock; updateLight and getLight convert between that value and the sync
 * check box plus the moment-of-day seek bar. The grids are driven by OptionControllerGroup
 * instances, rebuilt by updateOptions whenever settings are available, and sized from the screen
 * width.
 */
package com.raltalia.glad3.winter.landscape.fragments;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.R;
import com.raltalia.glad3.winter.landscape.common.WallClock;
import com.tapfortap.Interstitial;
import com.tapfortap.TapForTap;

import java.util.ArrayList;

public class ConfigurationFragment extends Fragment {
    /**
     * Set by onCreateView; every findViewById in gatherControls runs against it, so it must exist
     * before onActivityCreated.
     */
    private View rootView;
    /**
     * Fetched again on resume, refresh and pause, and null until the first of these; updateOptions
     * and showAdTap4Tap check for that.
     */
    private ApplicationSettings settings;

    private SeekBar cloudCount;
    private SeekBar snowCount;
    private SeekBar momentOfDay;
    private CheckBox chkSyncWithClock;
    private CheckBox chkBoxShowTree;
    private TextView hintText;
    private RelativeLayout treeGrid;
    private LinearLayout themeGrid;
    private View bannerView;
    private  Button applyLVWBtn;
    private TextView momentOfDayText;
    private LinearLayout mainLinear;

    /**
     * Replaced by updateOptions; loadAppSettings selects the stored keys on them and onPause saves
     * their selected keys.
     */
    private OptionControllerGroup themeController;
    private OptionControllerGroup treeController;

    /**
     * Filled once by initMetrics and used only for the width-based sizing in
     * updateLayoutProgrammaticaly.
     */
    private DisplayMetrics displayMetrics;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_configuration, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Order matters: metrics must exist before the layout pass, and controls must be found
        // before listeners are attached and options built. The layout pass runs last so it can
        // size the child views the grids already hold.
        initMetrics();
        gatherControls();
        initializeControls();
        bindEvents();
        showAdTap4Tap();
        updateLayoutProgrammaticaly("activity-created");
    }

    /**
     * OptionControllerGroup pairs these with themeGrid's children by index, so the list order must
     * match the child order.
     */
    private ArrayList<Option> getThemeOptions(){
        ArrayList<Option> themeOptions = new ArrayList<Option>();
        themeOptions.add(new Option("THM01", R.drawable.settings_light1));
        themeOptions.add(new Option("THM02", R.drawable.settings_light2));
        themeOptions.add(new Option("THM03", R.drawable.settings_light3));
        return themeOptions;
    }

    /**
     * Nine entries, paired by index with treeGrid's children; if the grid has fewer children, the
     * extra options get no controller.
     */
    private ArrayList<Option> getTreeLightsOptions(){
        ArrayList<Option> treeOptions = new ArrayList<Option>();
        treeOptions.add(new Option("LGHT11", R.drawable.tree_light11));
        treeOptions.add(new Option("LGHT12", R.drawable.tree_light12));
        treeOptions.add(new Option("LGHT13", R.drawable.tree_light13));
        treeOptions.add(new Option("LGHT21", R.drawable.tree_light21));
        treeOptions.add(new Option("LGHT22", R.drawable.tree_light22));
        treeOptions.add(new Option("LGHT23", R.drawable.tree_light23));
        treeOptions.add(new Option("LGHT31", R.drawable.tree_light31));
        treeOptions.add(new Option("LGHT32", R.drawable.tree_light32));
        treeOptions.add(new Option("LGHT00", R.drawable.tree_light0));
        return treeOptions;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Settings are read again on every resume, so changes made while the screen was paused
        // show up here.
        settings = ApplicationSettings.get(getActivity());
        loadAppSettings(settings);
    }

    /**
     * Both option groups are rebuilt before loading, so newly unlocked options lose their lock
     * icons. The new controllers start dimmed until loadAppSettings selects the stored keys.
     */
    public void refresh(){
        settings = ApplicationSettings.get(getActivity());
        updateOptions();
        loadAppSettings(settings);
    }

    @Override
    public void onPause(){
        super.onPause();
        settings = ApplicationSettings.get(getActivity());
        // The light is saved as -1 while sync is checked and as the seek bar minute otherwise; the
        // tree flag is saved as 1 or 0.
        settings.saveSnowCount(snowCount.getProgress())
                .saveCloudCount(cloudCount.getProgress())
                .saveLightSettings(getLight())
                .saveShowTree(chkBoxShowTree.isChecked() ? 1 : 0)
                .saveColorTheme(themeController.getSelected())
                .saveTreeLights(treeController.getSelected())
                .commit();
    }

    private void gatherControls(){
        cloudCount = (SeekBar) rootView.findViewById(R.id.cloudCountSeekBar);
        snowCount = (SeekBar) rootView.findViewById(R.id.snowCountSeekBar);
        momentOfDay = (SeekBar) rootView.findViewById(R.id.seekMomentOfTheDay);
        momentOfDayText = (TextView) rootView.findViewById(R.id.textMomentOfDay);
        chkSyncWithClock = (CheckBox) rootView.findViewById(R.id.chkSyncWithCLock);
        chkBoxShowTree = (CheckBox) rootView.findViewById(R.id.chkShowTree);
        treeGrid = (RelativeLayout) rootView.findViewById(R.id.treeGrid);
        themeGrid = (LinearLayout) rootView.findViewById(R.id.themeGrid);
        mainLinear = (LinearLayout) rootView.findViewById(R.id.listLayout);
        hintText = (TextView) rootView.findViewById(R.id.textHint);
        applyLVWBtn = (Button) rootView.findViewById(R.id.btnApplyLVW);
        bannerView = rootView.findViewById(R.id.bannerTop);
    }

    private void initializeControls(){
        chkSyncWithClock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked){
                // -1 means the light follows the wall clock
                updateLight(checked ? -1 : WallClock.getMinuteOfTheDay());
            }
        });

        // Every touch event pushes the bar's progress through updateLight, and since that value is
        // never negative, it also clears the sync box. Returning true on ACTION_UP keeps that
        // release from reaching the seek bar's own touch handling; other actions return false so
        // the drag still moves the thumb.
        momentOfDay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event){
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    updateLight(momentOfDay.getProgress());
                    return true;
                }
                updateLight(momentOfDay.getProgress());
                return false;
            }
        });

        momentOfDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                updateLight(momentOfDay.getProgress());
            }
        });
        updateOptions();
    }

    /**
     * Reads the default display's pixel size through the application context's WindowManager.
     */
    private void initMetrics(){
        displayMetrics = new DisplayMetrics();
        Display display = ((WindowManager)  getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(displayMetrics);
    }

    private void bindEvents() {
        applyLVWBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is marked as used before launching, so the next loadAppSettings shows
                // the banner in place of this button.
                settings.lvwWasShown();
                ComponentName component = new ComponentName("com.raltalia.glad3.winter.landscape.paid", "com.raltalia.glad3.winter.landscape.VillageWallpaperService");
                // Opens the system live-wallpaper chooser, preset to the service component named
                // above.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,component);
                startActivityForResult(intent, 99);
            }
        });
    }

    /**
     * Requests an interstitial on about 60% of calls: Math.random returns a value in [0,1), and
     * only values above 0.4 pass. The ad is only requested once settings are loaded and the first
     * run is over, and it shows itself as soon as it is received and ready.
     */
    private void showAdTap4Tap(){
        if( Math.random() > 0.4) {
            TapForTap.initialize( getActivity().getApplicationContext(), "YOUR_TAPFORTAP_API_KEY");

            if (settings != null && !settings.isFirstTime()) {
                Interstitial interstitialAd = Interstitial.create(getActivity().getApplicationContext(), new Interstitial.InterstitialListener() {
                    @Override
                    public void interstitialOnReceive(Interstitial interstitial) {
                        if (interstitial.isReadyToShow()) {
                            interstitial.show();
                        }
                    }

                    @Override
                    public void interstitialOnFail(Interstitial interstitial, String s, Throwable throwable) {

                    }

                    @Override
                    public void interstitialOnShow(Interstitial interstitial) {

                    }

                    @Override
                    public void interstitialOnTap(Interstitial interstitial) {

                    }

                    @Override
                    public void interstitialOnDismiss(Interstitial interstitial) {

                    }

                });
                interstitialAd.load();
            }
        }
    }

    /**
     * updateLight sets the sync box and the label as well as the bar. Each group's select dims its
     * previous choice, so loading twice leaves one choice per group.
     */
    private void loadAppSettings(ApplicationSettings settings){
        cloudCount.setProgress(settings.getCloudCount());
        updateLight(settings.getLightSetting());
        themeController.select(settings.getSkyColorsSetting());
        treeController.select(settings.getTreeLightSetting());
        // The max is set before the progress, since setProgress clamps to the current max. Snow
        // counts up to SNOW_GROUP_MAX_COUNT survive.
        snowCount.setMax(settings.SNOW_GROUP_MAX_COUNT);
        snowCount.setProgress(settings.getSnowGroupCount());
        chkBoxShowTree.setChecked(settings.getShowTreeSetting() > 0);

        // Before the live-wallpaper prompt has been used, the apply button takes the banner's
        // place; afterwards the banner replaces the button.
        boolean wasLvwShown = settings.wasLvwShown();
        bannerView.setVisibility(wasLvwShown ? View.VISIBLE : View.GONE);
        applyLVWBtn.setVisibility(wasLvwShown ? View.GONE : View.VISIBLE);
    }

    /**
     * setChecked comes first because a change of state fires the sync listener, which calls
     * updateLight with the current minute. The progress and label set afterwards then overwrite
     * that with the requested value. For example, a value of 720 unchecks sync, puts the bar at
     * 720 and formats WallClock.getTime(720) into the label.
     */
    private void updateLight(int light){
        chkSyncWithClock.setChecked(light < 0);
        if(light >= 0){
            momentOfDay.setProgress(light);
            momentOfDayText.setText(String.format( getResources().getString(R.string.config_moment_of_the_day), WallClock.getTime(light)));
        } else {
           momentOfDay.setProgress(WallClock.getMinuteOfTheDay());
            momentOfDayText.setText(String.format( getResources().getString(R.string.config_moment_of_the_day), WallClock.getTime()));
        }
    }

    /**
     * Inverse of updateLight: sync checked gives -1, otherwise the bar's minute.
     */
    private int getLight(){
        return chkSyncWithClock.isChecked() ? -1 : momentOfDay.getProgress();
    }

    /**
     * Uses margins of one eighth of the screen width on each side and splits the rest into three
     * equal cells. On a 1080-pixel-wide screen, the margin is 135 and each cell is 270, so the
     * theme grid is 810 by 540 and the tree grid is 810 square.
     */
    private void updateLayoutProgrammaticaly(String caller){
        // The cast requires listLayout's parent to be a FrameLayout.
        FrameLayout.LayoutParams  mainParams = (FrameLayout.LayoutParams) mainLinear.getLayoutParams();
        ViewGroup.LayoutParams themeParams = themeGrid.getLayoutParams();
        ViewGroup.LayoutParams treeParams = treeGrid.getLayoutParams();

        int margin = displayMetrics.widthPixels / 8;
        int elemWidth = (int)((displayMetrics.widthPixels - margin * 2) / 3f);

        mainParams.setMargins(margin, 0, margin, 0);
        themeParams.width = elemWidth * 3;
        themeParams.height = elemWidth * 2;
        treeParams.width = themeParams.width;
        treeParams.height = themeParams.width;

        mainLinear.setLayoutParams(mainParams);
        themeGrid.setLayoutParams(themeParams);
        treeGrid.setLayoutParams(treeParams);

        ImageView pi;
        ViewGroup.LayoutParams ip;
        // update dimensions of child items
        for(int i=0;i<themeGrid.getChildCount(); i++){
            RelativeLayout wrapper = (RelativeLayout) themeGrid.getChildAt(i);
            // In each theme cell, only the child at index 1 is resized, the one OptionController
            // uses as its lock image. Tree cells are resized as a whole below.
            pi = (ImageView) wrapper.getChildAt(1);
            ip = pi.getLayoutParams();
            ip.width = elemWidth;
            ip.height = elemWidth;
            pi.setLayoutParams(ip);
        }

        for(int i=0; i < treeGrid.getChildCount(); i++){
            RelativeLayout wrapper = (RelativeLayout) treeGrid.getChildAt(i);
            ip = wrapper.getLayoutParams();
            ip.width = elemWidth;
            ip.height = elemWidth;
            wrapper.setLayoutParams(ip);
        }
    }

    /**
     * Does nothing until settings have been fetched. The hint is visible only while no unlock
     * method has been used; INVISIBLE keeps its space in the layout.
     */
    private void updateOptions(){
        if(settings != null){
            themeController = new OptionControllerGroup(settings.getUnlockedFeatures(), themeGrid, getThemeOptions());
            treeController = new OptionControllerGroup(settings.getUnlockedFeatures(), treeGrid, getTreeLightsOptions());

            if(settings.getUsedUnlockMethods().equals("")) {
                hintText.setVisibility(View.VISIBLE);
            } else{
                hintText.setVisibility(View.INVISIBLE);
            }
        }
    }
}
