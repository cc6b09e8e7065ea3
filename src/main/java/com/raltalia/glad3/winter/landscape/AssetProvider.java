/*
 * Caches bitmaps in a process-wide map keyed by a caller-chosen slot name, each entry pairing the
 * asset name it came from with the bitmap. All lookups share one lock. A slot holding the
 * requested asset returns its bitmap. A slot holding a different asset has its old bitmap recycled
 * and is refilled, either by decoding through BitmapUtil or, in getBitmap, by allocating a blank
 * bitmap. Callers reach the single instance through instance(), which also creates the map.
 */
package com.raltalia.glad3.winter.landscape;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.Pair;

import com.raltalia.glad3.winter.landscape.common.BitmapUtil;

import java.util.HashMap;

public class AssetProvider {
	
	private static AssetProvider _instance;
	private static HashMap<String, Pair<String, Bitmap>> resources;
	private String myname = "ass" + (int)(Math.random() * 100);
	/**
	 * Lock shared by every lookup so that checking a slot and replacing its entry happen as one
	 * step.
	 */
	private static Object sync = new Object();
	
	/**
	 * The first call creates both the map and the instance; the other methods use resources
	 * directly, so they must be reached through this.
	 */
	public static AssetProvider instance() {
		if (_instance == null) {
			resources = new HashMap<String, Pair<String, Bitmap>>();
			_instance = new AssetProvider();
		}
		
		return _instance;
	}
	
	/**
	 * True only when the slot holds the same asset name with a bitmap that exists and is not
	 * recycled; a slot holding another asset gives false.
	 */
	public boolean isResourceAvailable(String name, String assetName) {
		synchronized (sync) {
			if (resources.containsKey(name)) {
				Pair<String, Bitmap> res = resources.get(name);
				
				if (res.first.compareTo(assetName) == 0) {
					
					MyLog.w("assetProvider", "ass.p.", myname + " '" + name +"' '" + assetName + " ' - AVAILABLE");
					
					if (res.second == null) return false;
					
					return !res.second.isRecycled();
				}
			} 

			return false;
		}
	}
	
	/**
	 * Blank-bitmap variant: on a miss or a different asset it allocates a w by h bitmap of the
	 * given config instead of decoding, and bmpUtil is not used.
	 */
	public Bitmap getBitmap(BitmapUtil bmpUtil, String name, String assetName, int w, int h, Bitmap.Config config) {
		synchronized (sync) {
			Bitmap returnedRes;
			
			if (resources.containsKey(name)) {
				Pair<String, Bitmap> res = resources.get(name);
				
				if (res.first.compareTo(assetName) == 0) {
					
					Log.e("assetProvider", myname + " called 4 '" + name +"' '" + assetName + " 'FOUND");
					returnedRes = res.second;
				} else {
					Log.e("assetProvider", myname + " called 4 '" + name +"' '" + assetName + " 'FOUND INC RECREATED");
					unloadResource(res);
					returnedRes = createBitmap(w, h, config);
					resources.put(name,  new Pair<String, Bitmap>(assetName, returnedRes));
				}
				
			} else {
				Log.e("assetProvider", myname + " called 4 '" + name +"' '" + assetName + " 'NOT FOUND CREATED");
				
				returnedRes = createBitmap(w, h, config);
				resources.put(name,  new Pair<String, Bitmap>(assetName, returnedRes));
			}
			
			return returnedRes;
		}
	}

	/**
	 * Decoding variant with a w by h bounds rectangle. A matching slot whose bitmap was recycled
	 * is reloaded in place, while an asset mismatch recycles the old bitmap first; on every miss
	 * the new bitmap is stored before it is returned.
	 */
	public Bitmap getResource(BitmapUtil bmpUtil, String name, String assetName, int w, int h) {
		synchronized (sync) {
			Bitmap returnedRes;
			
			if (resources.containsKey(name)) {
				Pair<String, Bitmap> res = resources.get(name);
				
				if (res.first.compareTo(assetName) == 0) {
					if (res.second.isRecycled()) {
						MyLog.w("err", "ass.p.", myname + " called 4 '" + name +"' '" + assetName + " 'FOUND RECYCLED");
						returnedRes = loadResource(bmpUtil, assetName, w, h);
						resources.put(name,  new Pair<String, Bitmap>(assetName, returnedRes));
					} else {
						MyLog.w("err", "ass.p.", myname + " called 4 '" + name +"' '" + assetName + " 'FOUND");
						returnedRes = res.second;
					}
				} else {
					MyLog.w("err", "ass.p.", myname + " called 4 '" + name +"' '" + assetName + " 'FOUND INVALID");
					unloadResource(res);
					returnedRes = loadResource(bmpUtil, assetName, w, h);
					resources.put(name,  new Pair<String, Bitmap>(assetName, returnedRes));
				}
				
			} else {
				MyLog.w("err", "ass.p.", myname + " called 4 '" + name +"' '" + assetName + " 'NOT FOUND, CREATED");
				
				returnedRes = loadResource(bmpUtil, assetName, w, h);
				resources.put(name,  new Pair<String, Bitmap>(assetName, returnedRes));
			}
			
			return returnedRes;
		}
	}

	/**
	 * Same flow as the sized getResource, but decodes the asset without a bounds rectangle.
	 */
	public Bitmap getResource(BitmapUtil bmpUtil, String name, String assetName) {
		synchronized (sync) {
			Bitmap returnedRes;
			
			if (resources.containsKey(name)) {
				Pair<String, Bitmap> res = resources.get(name);
				
				if (res.first.compareTo(assetName) == 0) {
					if (res.second.isRecycled()) {
						MyLog.w("err", "ass.p.", myname + " called 4 '" + name +"' '" + assetName + " 'FOUND RECYCLED");
						returnedRes = loadResource(bmpUtil, assetName);
						resources.put(name,  new Pair<String, Bitmap>(assetName, returnedRes));
					} else {
						MyLog.w("err", "ass.p.", myname + " called 4 '" + name +"' '" + assetName + " 'FOUND");
						returnedRes = res.second;
					}
				} else {
					MyLog.w("err", "ass.p.", myname + " called 4 '" + name +"' '" + assetName + " 'FOUND INVALID");
					unloadResource(res);
					returnedRes = loadResource(bmpUtil, assetName);
					resources.put(name,  new Pair<String, Bitmap>(assetName, returnedRes));
				}
				
			} else {
				MyLog.w("err", "ass.p.", myname + " called 4 '" + name +"' '" + assetName + " 'NOT FOUND, CREATED");
				
				returnedRes = loadResource(bmpUtil, assetName);
				resources.put(name,  new Pair<String, Bitmap>(assetName, returnedRes));
			}
			
			return returnedRes;
		}
	}
	
	private Bitmap loadResource(BitmapUtil bmpUtil, String assetName) {
		return bmpUtil.load(assetName);
	}
	
	private Bitmap loadResource(BitmapUtil bmpUtil, String assetName, int w, int h) {
		return bmpUtil.load(assetName, new Rect(0, 0, w, h));
	}
	
	private Bitmap createBitmap(int w, int h, Bitmap.Config config) {
		return Bitmap.createBitmap(w, h, config);
	}
	
	/**
	 * Recycles the bitmap if it is not already recycled and requests garbage collection to free
	 * its memory; the callers then put a new entry under the slot name.
	 */
	private void unloadResource(Pair<String, Bitmap> res) {
		if (res != null) {
			if (resources != null) {
				resources.remove(res.first);
			}
		}
		
		if (res.second != null) {
			if (res.second.isRecycled() != true) {
				res.second.recycle();
				System.gc();
			}
		}
	}
}
