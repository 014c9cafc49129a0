/*
 * Builds paths for exported charts inside a fixed folder under external storage, and creates that
 * folder when needed. setFileName stores one shared static name that createExportFile and
 * getExportPath both append to the folder, so it must be set before either of them is called.
 */
package com.samsung.android.chartbuilder.control.export;

import android.os.Environment;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ResourceUtils;

import java.io.File;
import java.io.IOException;

public final class ExportPaths {

	private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

	private static String fileName = "";
	private static String exportDirectory = storageRoot + "/S Note Export";

	public static Object castOrNull2(Object from, Class to) {
		return !to.isInstance(from) ? null : from;
	}

	public static String getSaveLocationMessage() {
		// The folder appears inside the localized chart_saved_in message on a new line, in
		// parentheses and with a trailing slash.
		String path = "\n(" + exportDirectory + "/)";
		return String.format(ResourceUtils.getString(R.string.chart_saved_in), path);
	}

	public static void setFileName(final String fileName) {
		ExportPaths.fileName = fileName;
	}

	public static File createExportFile() {
		// Prepare export directory
		ensureExportDirectory();

		File exportFile = new File(exportDirectory + '/' + fileName);
		// Create the file in the export directory
		try {
			// An existing file is left untouched; an IOException is only printed, and the File
			// object is returned either way.
			exportFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return exportFile;
	}

	public static String getExportPath() {
		ensureExportDirectory();
		return exportDirectory + '/' + fileName;
	}

	/**
	 * Ensure the export directory is available.
	 */
	private static File ensureExportDirectory() {
		// Prepare export directory
		exportDirectory = storageRoot + "/S Note Export";
		// The folder path is reset on each call, and mkdir creates only the last level.
		File directory = new File(exportDirectory);
		if (!directory.exists()) {
			directory.mkdir();
		}
		return directory;
	}
}
