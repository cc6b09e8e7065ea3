/*
 * Settings screen hosting a ConfigurationFragment from the main layout. onCreate finds the
 * fragment and fills in the version label. Each onResume makes the fragment's view visible and
 * asks it to refresh, so returning to the screen redisplays the current settings.
 */
package com.raltalia.glad3.winter.landscape;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.raltalia.glad3.winter.landscape.fragments.ConfigurationFragment;

public class ConfigurationActivity extends FragmentActivity {

	private ConfigurationFragment settingsFrgWrapper;
	private TextView versionInfoText;
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	        
        setContentView(R.layout.main_layout);

        settingsFrgWrapper = (ConfigurationFragment) getSupportFragmentManager().findFragmentById(R.id.settingsFrgWrapper);

        updateVersion();
	 }

	@Override
    public void onResume() {
	    super.onResume();
	    
	    navigateToOptionScreen();
	}
	    
	@Override
	public void onPause() {
	    super.onPause();
	}

    /**
     * True when either Wi-Fi or mobile data is connected or connecting; a null NetworkInfo for a
     * type counts as not connected.
     */
    public boolean isConnectedToInternet() {
    	
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
	    
	    NetworkInfo netInfo3g = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 

	    NetworkInfo netInfoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 

	    return ((netInfoWifi != null && netInfoWifi.isConnectedOrConnecting()) 
	          ||(netInfo3g != null && netInfo3g.isConnectedOrConnecting())); 
    } 
    
    private void navigateToOptionScreen() {   	
    	settingsFrgWrapper.getView().setVisibility(View.VISIBLE);	   	     	
    	settingsFrgWrapper.refresh();
    }
    
    private void updateVersion(){
    	this.versionInfoText = (TextView) this.findViewById(R.id.appVersion);

    	// Any exception while reading the package info shows the placeholder "-.-.-" instead of a
    	// version.
    	try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			versionInfoText.setText(pInfo.versionName);
    	} catch(Exception e){
    		versionInfoText.setText("-.-.-");
    	}
    }
}
