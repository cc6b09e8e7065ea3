/*
 * Builds a RootDrawer and initializes it with the ServicePanel on a background thread, then hands
 * it to the owner's onTaskCompleted on the UI thread.
 */
package com.raltalia.glad3.winter.landscape;

import android.os.AsyncTask;

import com.raltalia.glad3.winter.landscape.common.interfaces.IBackgroundTaskOwner;
import com.raltalia.glad3.winter.landscape.drawers.RootDrawer;

public class RootDrawerInitializer extends AsyncTask<Object, Object, RootDrawer> {

	private IBackgroundTaskOwner<RootDrawer> owner;
	private ServicePanel sPanel;
		
	public RootDrawerInitializer(IBackgroundTaskOwner<RootDrawer> owner, ServicePanel sPanel) {
		this.owner = owner;
		this.sPanel = sPanel;
	}
	
	protected void onPostExecute(RootDrawer data) {
		owner.onTaskCompleted(data);
	}
	
	@Override
	protected RootDrawer doInBackground(Object... params) {
		
		// Construction and initialize both run on the AsyncTask worker thread, keeping slow setup
		// off the UI thread.
		RootDrawer drawer = new RootDrawer();
		drawer.initialize(sPanel);
		
		return drawer;
	}

}
