/*
 * An AsyncTask that, given a Context, makes sure the recognition resources from the assets folder
 * "myscript/resources" exist under the app's files directory. Under one static lock it creates the
 * target directory and compares the stored MSB_VERSION preference with the fixed version 4. When
 * the versions match, it checks the installed files for emptiness, for a fixed total byte size and
 * for a fixed entry count. Any mismatch or failed check makes it copy every asset entry: entries
 * whose names contain ".zip" are extracted and all others are streamed as plain files. Once a run
 * passes, version 4 is stored and the Boolean result is returned from doInBackground.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Copy resources from assets to internal
 */
public final class CopyResourcesTask extends AsyncTask {

    // CONSTANTS
    private static final String separator = File.separator;

    /**
     * Static, so it is shared by every task instance: two tasks started together check and copy
     * the directory one after the other instead of writing the same files at once.
     */
    private static final Object lock = new Object();

    /**
     * Both fields are set by copyResourceFiles2 before copyAssetDirectory runs, and
     * copyAssetDirectory reads resources, so it cannot be called first.
     */
    private String resourcePath;
    private Resources resources;

    /**
     * Only params[0] is used; it must be a Context. The whole check-and-copy runs inside the lock.
     */
    private Boolean copyResourceFiles2(Context... params)
    {
        synchronized(lock)
        {
            Context ctx = params[0];
            resources = ctx.getResources();
            // Returns before any directory or preference is touched.
            if (resources == null) {
                Log.w("MsbCopyTask", "Resource is null!");
                return false;
            }
            // For example "<filesDir>/myscript/resources", the same relative layout as the asset
            // folder that is copied from.
            resourcePath = (new StringBuilder()).append(ctx.getFilesDir()).append(separator).append("myscript").append(separator).append("resources").toString();
            File outDir = new File(resourcePath);
            // If the directory is missing and cannot be created, the task returns false without
            // copying or updating the version.
            if(!outDir.exists())
                if(outDir.mkdirs())
                    Log.d("MsbCopyTask", (new StringBuilder()).append("Create a engine directory:").append(outDir.toString()).toString());
                else
                    return Boolean.valueOf(false);
            File root = new File(resourcePath);
            // listFiles returns null when the path is not a readable directory. That case is
            // treated as a failure and nothing is copied.
            File files[] = root.listFiles();
            // Used as a flag: 0 means failure. The version preference is written only while it is
            // nonzero.
            int resultPass = 1;
            int newVersion = 4;
            if(files == null)
            {
                Log.w("MsbCopyTask", "File list is null!");
                resultPass = 0;
            } else
            {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
                // Defaults to 1 when nothing is stored, so a first run counts as an upgrade (1 <
                // 4) and always copies.
                int currentVersion = preferences.getInt("MSB_VERSION", 1);
                int fileCount = files.length;
                // set when the installed resources are already complete
                boolean skipCopy = false;
                Log.d("MsbCopyTask", (new StringBuilder()).append("copyResourceFiles(): File count: ").append(fileCount).append(", Current Version : ").append(currentVersion).toString());
                // Any version mismatch forces a copy. With equal versions, the copy is skipped
                // only if verification passes and exactly 38 top-level entries exist. For example,
                // version 4 with valid sizes but 37 entries still copies.
                if(currentVersion < newVersion)
                    Log.d("MsbCopyTask", (new StringBuilder()).append("copyResourceFiles(): Version Upgraded. ").append(newVersion).toString());
                else
                if(currentVersion > newVersion)
                    Log.d("MsbCopyTask", (new StringBuilder()).append("copyResourceFiles(): Version Downgraded. ").append(newVersion).toString());
                else
                if(!verifyResourceFiles(root, files))
                    Log.d("MsbCopyTask", "copyResourceFiles(): wrong file.");
                else
                if(fileCount == 38) {
                    // fileCount counts top-level entries of the resource directory, subdirectories
                    // included, not files found recursively.
                    Log.i("MsbCopyTask", "copyResourceFiles(): skip!!");
                    skipCopy = true;
                } else {
                    Log.d("MsbCopyTask", "copyResourceFiles(): Some files are missing!");
                }
                if(!skipCopy) {
                    // Asset paths are relative to the assets root, while resourcePath is absolute.
                    // Existing files are overwritten.
                    if(!copyAssetDirectory((new StringBuilder()).append("myscript").append(separator).append("resources").toString(), resourcePath)) {
                        resultPass = 0;
                    } else
                    {
                        Log.i("MsbCopyTask", "copyResourceFiles(): success!!");
                    }
                }
            }
            // Nonzero both after a skip and after a successful copy, so the stored version becomes
            // 4 either way. The next run then goes straight to verification.
            if(resultPass != 0)
            {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
                android.content.SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("MSB_VERSION", newVersion);
                // apply() writes asynchronously, so the value may not be on disk yet when the task
                // returns.
                editor.apply();
            }
            return Boolean.valueOf(resultPass != 0);
        }
    }

	/**
	 * Copy a single file from assets to internal directory
	 * 
	 * @param assetManager
	 *            The Asset Manager
	 * @param assetPath
	 *            The file to be copied (with path from asset directory)
	 * @param fileName
	 *            The name of the file
	 * @param outPath
	 *            The absolute path of the output directory
	 */
	private static void copyAssetFile(AssetManager assetManager,
			String assetPath, String fileName, String outPath) {
		// Both streams start as null so the finally block can tell which ones were actually
		// opened. Any exception is printed and swallowed, so the caller never learns about a
		// failed file.
		InputStream assetInputStream = null;
		OutputStream outputStream = null;
		try {
			String outFileName = outPath + fileName;

			// See if input is a zip file and unzip it
			assetInputStream = assetManager.open(assetPath + fileName);
			// This matches ".zip" anywhere in the name, not only at the end. Such an asset is
			// unpacked into outPath and is not copied as a file itself.
			if (fileName.contains(".zip")) {
				// unzip file
				extractZip(assetInputStream, outPath);
			} else {
				// read file
				outputStream = new FileOutputStream(outFileName);
				Log.d("MsbCopyTask", "source: " + assetPath + fileName);
				Log.d("MsbCopyTask", "target: " + outPath + fileName);

				// Copies in 1 KB chunks until read returns -1 at the end of the asset.
				byte[] buffer = new byte[1024];
				int read;
				while ((read = assetInputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, read);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The input is closed before the output is flushed and closed. The null checks cover
			// the case where open or FileOutputStream threw first.
			try {
				if (assetInputStream != null) {
					assetInputStream.close();
				}
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Unzip a stream to the specified path
	 * 
	 * @param zipStream
	 *            The (zip) stream
	 * @param path
	 *            The path to write the result
	 */
	private static void extractZip(InputStream zipStream, String path) {
		// Holds the streams of the entry being written so the finally block can close the last one
		// even after an exception.
		ZipInputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		BufferedOutputStream bufferedOutputStream = null;

		try {
			byte[] buffer = new byte[1024];
			inputStream = new ZipInputStream(zipStream);
			// The first entry is read before the loop, and each pass advances at the end, so an
			// empty archive writes nothing.
			ZipEntry zipEntry = inputStream.getNextEntry();

			int count;
			File parentDir = new File(path);

			// Creates the destination if it does not exist yet, so extraction does not depend on
			// the caller having created it.
			if (!parentDir.isDirectory()) {
				parentDir.mkdirs();
			}

			while (zipEntry != null) {
				// Entry names keep their internal folders. For example, "a/b.bin" becomes
				// "<canonical path>/a/b.bin".
				String filepath = parentDir.getCanonicalPath() + separator
						+ zipEntry.getName();

				File newFile = new File(filepath);
				if (zipEntry.isDirectory()) {
					if (!newFile.isDirectory()) {
						newFile.mkdirs();
					}
				} else {
					// Parent folders are created here because an archive may list a file without a
					// separate directory entry before it.
					File parent = newFile.getParentFile();
					if (parent != null) {
						if (!parent.isDirectory()) {
							parent.mkdirs();
						}
					}

					// false means overwrite, so files left over from an earlier extraction are
					// replaced rather than appended to.
					fileOutputStream = new FileOutputStream(newFile, false);

					bufferedOutputStream = new BufferedOutputStream(
							fileOutputStream, 1024);
					// Within a ZipInputStream, read returns -1 at the end of the current entry,
					// not of the whole archive.
					while ((count = inputStream.read(buffer, 0, 1024)) != -1) {
						bufferedOutputStream.write(buffer, 0, count);
					}
					bufferedOutputStream.flush();
					bufferedOutputStream.close();

					fileOutputStream.flush();
					fileOutputStream.close();

					// Closing the entry positions the stream for the next getNextEntry call.
					inputStream.closeEntry();
				}
				zipEntry = inputStream.getNextEntry();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The nested finally makes sure the close calls still run if closing the zip stream or
			// flushing throws.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (bufferedOutputStream != null) {
					bufferedOutputStream.flush();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (bufferedOutputStream != null) {
						bufferedOutputStream.close();
					}
					if (fileOutputStream != null) {
						fileOutputStream.flush();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
    /**
     * Adds up file lengths, recursing into subdirectories. For example, a 10-byte file plus a
     * folder holding a 5-byte file gives 15.
     */
    private long getFolderSize2(File folder)
    {
        long folderSize = 0L;
        File files[] = folder.listFiles();
        File arr[] = files;
        int i = 0;
        for(int len = arr.length; i < len; i++)
        {
            File file = arr[i];
            if(file.isFile())
            {
                Log.d("MsbCopyTask", (new StringBuilder()).append("getFolderSize() : ").append(file.getName()).append(" ").append(file.length()).toString());
                folderSize += file.length();
            } else
            {
                folderSize += getFolderSize2(file);
            }
        }

        return folderSize;
    }

	/**
	 * try to verify resource files
	 * 
	 * @param root
	 *            The root file
	 * @param files
	 *            The files
	 * @return true if no file is empty and the total size is the expected one
	 */
	private boolean verifyResourceFiles(File root, File files[]) {
		// Returns false when listing failed.
		if(files == null) {
			return false;
		}

		// Only top-level entries are checked here. A single zero-length entry fails verification.
		for (File f : files) {
			if (f == null || f.length() == 0) {
				return false;
			}
		}

		// The whole tree, subdirectories included, must add up exactly to the fixed expected byte
		// total. Any difference fails verification and forces a copy.
		long totalSize = getFolderSize2(root);
		final long MYSCRIPT_RESOURCE_SIZE = 1977692L;
		if(totalSize != MYSCRIPT_RESOURCE_SIZE) {
			Log.w("MsbCopyTask", "verifyFileSize() : wrong size - " + totalSize);
			return false;
		}
		Log.d("MsbCopyTask", "verifyFileSize() : size ok!");
		return true;
	}

	/**
	 * Returns false only when listing the asset folder throws. Each listed name is handed to
	 * copyAssetFile, which swallows its own errors.
	 */
	private boolean copyAssetDirectory(String sourcePath, String targetPath) {
		Log.d("MsbCopyTask", "copyFile sourcePath = " + sourcePath);
		Log.d("MsbCopyTask", "copyFile targetPath = " + targetPath);
		// Depends on resources having been set in copyResourceFiles2.
		AssetManager assetManager = resources.getAssets();
		String[] files = null;
		boolean isSuccess = false;

		try {
			// Lists only the direct children of sourcePath. Each child is opened as a single file,
			// so nested asset folders are not walked.
			files = assetManager.list(sourcePath);
			if (files.length != 0) {
				// copy all the files from assets to internal
				File dir = new File(targetPath);

				// If the target directory does not exist, nothing is copied, yet the method still
				// reports success.
				if (dir.exists()) {
					for (String file : files) {
						Log.d("MsbCopyTask", "copyFile file : " + file);

						copyAssetFile(assetManager, sourcePath + separator,
								file, targetPath + separator);
					}
				}
			}
			// Reached even when the list is empty or single files failed, because copyAssetFile
			// does not report errors.
			isSuccess = true;
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("MsbCopyTask", "copy failed");
		}
		return isSuccess;
	}
    /**
     * Runs on the background thread. The Boolean from copyResourceFiles2 is returned as the task
     * result.
     */
    @Override
    protected final Object doInBackground(Object params[])
    {
        return copyResourceFiles2((Context[])params);
    }

}
