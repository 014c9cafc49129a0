/*
 * Static helpers that build paths for the recognition setup: the relative resource folder and the
 * app's native library folder.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.b;

import android.content.Context;
import android.util.Log;

import com.evtatec.engine.Engine;

import java.io.File;

/**
 * Miscellaneous Utility class.
 * 
 */
public final class MsbUtils {
	/** TAG for logging */
	private static final String TAG = "MsbUtils";

	private static MsbUtils instance = null;
	private static Engine engine = null;
	private static String cachedPath = "";
	public static String separator = File.separator;

	/**
	 * Returns a relative path, "myscript/resources", matching the folder CopyResourcesTask creates
	 * under the files directory.
	 */
	public static String getResourceSubPath() {
		return "myscript" + separator + "resources";
	}

	/**
	 * Builds "<dataDir>/lib/" with a trailing separator, so a file name can be appended directly.
	 */
	public static String getVodbLibraryPath(Context mContext) {
		String libPath = mContext.getApplicationContext().getApplicationInfo().dataDir + File.separator + "lib" + File.separator;
		Log.d(TAG, "getVODBLibraryPath path = " + libPath);
		return libPath;
	}
}
