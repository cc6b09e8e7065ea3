/*
 * Decodes image assets from the panel's asset manager into mutable bitmaps, either at their
 * natural size or scaled to a requested width. Both load methods log the request and pass to
 * loadPngFile, which reads only the image bounds first and then decodes with densities chosen to
 * produce the wanted width. On any failure it returns null.
 */
package com.raltalia.glad3.winter.landscape.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.raltalia.glad3.winter.landscape.MyLog;
import com.raltalia.glad3.winter.landscape.ServicePanel;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

	private ServicePanel servicePanel;
	
	public BitmapUtil( ServicePanel servicePanel ){
		this.servicePanel = servicePanel;
	}

	public Bitmap load( String path ){
		MyLog.w( "err","bmpUtil", "loaded fixed: '" + path);
		return loadPngFile(path, null);
	}
	
	/**
	 * s must not be null, because its size is read for the log message; only its width takes part
	 * in the scaling.
	 */
	public Bitmap load( String path, Rect s ){
		MyLog.w( "err","bmpUtil", "loaded streched: '" + path + "' s/size w/h" + s.width() + "/" + s.height());	
		return loadPngFile(path, s);
	}

	// TODO Add optimalization
	private Bitmap loadPngFile( String path, Rect s ){
		InputStream iis = null;
		Bitmap cBitmap = null;
		try{
			float screenDensity = servicePanel.screen.xdpi;
			
			iis = servicePanel.assetManager.open( path );
			BitmapFactory.Options dopts = new BitmapFactory.Options();
			dopts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream( iis, null, dopts);
			// The bounds pass consumes the stream, so the asset is reopened for the real decode.
			iis.close();
			iis = servicePanel.assetManager.open( path );
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// scale via density so the decoded width matches the requested width
			if( s != null ) {
				// The decoded width is outWidth × target ÷ inDensity, so this gives s.width(). For
				// example, outWidth 200, xdpi 320 and width 100 give inDensity 640, a 0.5 scale
				// and 100 px; without s the two densities are equal and nothing is scaled.
				opts.inDensity = (int) (dopts.outWidth * screenDensity / s.width());
			} else {
				opts.inDensity = (int) (screenDensity);
			}
			
			opts.inTargetDensity = (int) screenDensity;
			opts.inScreenDensity = (int) (screenDensity);		
			opts.inMutable = true;
			cBitmap = BitmapFactory.decodeStream( iis, null, opts);
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			try {
				if( iis != null )
					iis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cBitmap;
	}	
}
