/*
 * Client of a resource manager content provider. The constructor reads the first line of a system
 * file to choose the provider authority, stores it in ContentAuthority and tries to acquire a
 * provider client. getResourceFilePaths first asks the provider for the language list, then
 * queries each language's "langfile" row. It strips the file name from each path and joins the
 * folders with the platform path separator. A missing client is rebound on the next query, and
 * release drops it so the provider can be freed.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.b;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Client for the resource manager content provider.
 * It fetches the list of languages and the paths of their resource files.
 * 
 */
public final class ResourceManagerClient {

    /**
     * Both stay null until bindProvider succeeds. providerClient is set back to null by release.
     */
    private ContentResolver resolver;
    private ContentProviderClient providerClient;
    final Context context;

    /**
     * The character used to separate paths.
     */
    public static final String pathSeparator = System.getProperty("path.separator");

    /**
     * ResourceManagerClient Constructor.
     * @param context The context
     */
    public ResourceManagerClient(Context context) {
        super();
        this.context = context;
        // The result is "" when the file cannot be opened, and null when the file is empty.
        String version1 = readResourceFileFirstLine();
        if (version1 == null || version1.isEmpty()) {
            // With no readable version, the "7" branch and its authority are used.
            version1 = "7";
        }
        // Only the first character is compared. For example, "7.1" selects the first authority,
        // while "6" or "8" selects the second.
        if(version1.startsWith("7")) {
            ContentAuthority.setAuthority("com.evtatec.atk.rmc");
        } else {
            ContentAuthority.setAuthority("com.visionobjects.resourcemanager");
        }
        // The result is ignored. If no provider answers, providerClient stays null and the query
        // methods try to bind again.
        bindProvider();
    }

    /**
     * Bind the provider
     * @return true if succeeded
     */
    private boolean bindProvider() {
        resolver = context.getContentResolver();
        // acquireContentProviderClient returns null when no provider is registered under the
        // authority.
        providerClient = resolver.acquireContentProviderClient(ContentAuthority.getAuthority());
        return (null != providerClient);
    }

    /**
     * Query the languages
     * @return the array of languages
     */
    private String[] queryLanguages() {
        // An empty array is the result when there is no client, the cursor is null or the remote
        // call fails.
        String[] languages = new String[0];
        if (null != providerClient) {

            try {
                Cursor cursor = providerClient.query(LanguageContract.getLanguagesUri(), null, null,
                        null, null);
                if (null != cursor) {
                    int i = 0;
                    // The array is sized from the row count, and each row's "lang" column fills
                    // the next slot.
                    languages = new String[cursor.getCount()];
                    while (cursor.moveToNext()) {
                        languages[i++] = cursor.getString(cursor.getColumnIndex("lang"));
                    }
                    cursor.close();
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // Rebinding does not retry this query, so this call still returns an empty array and
            // only the next call can use the new client.
            bindProvider();
        }
        return languages;
    }

    private static String readResourceFileFirstLine() {
        // A fixed system path. Only its first line is read, and the reader is closed by
        // try-with-resources.
        File myFile = new File("/system/VODB/resources.txt");
        String aDataRow = "";
        try (BufferedReader myReader = new BufferedReader(new FileReader(myFile))) {
            aDataRow = myReader.readLine();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return aDataRow;
    }

    /**
     * Get the paths of resources as a formatted string paths separated by {@link #pathSeparator}.
     *
     * @return The resource directories joined with {@link #pathSeparator}
     */
    public final String getResourceFilePaths() {
        // Stays "" when the language list is empty or no client is bound.
        String returnValue = "";
        String[] languages = queryLanguages();
        // If queryLanguages just rebound the client, it is now non-null while languages is empty,
        // so this call returns "".
        if (null != providerClient) {

            // get the resource paths
            Cursor cursor = null;
            for (int i = 0; i < languages.length; i++) {
                try {
                    Uri lang = Uri.withAppendedPath(LanguageContract.getLanguagesUri(), languages[i]);
                    Uri langFile = Uri.withAppendedPath(lang, "langfile");
                    cursor = providerClient.query(langFile,
                            null, null, null, null);
                    // Only the first row of each result is used.
                    if (null != cursor && cursor.moveToNext()) {
                        String resourceFile = cursor.getString(cursor.getColumnIndex("resource"));
                        cursor.close();
                        // remove resource filename information
                        String resourcePath = resourceFile.substring(0, resourceFile.lastIndexOf("/"));
                        if(returnValue.isEmpty()) {
                            returnValue = resourcePath;
                        } else {
                            // On Android path.separator is ":", so two languages give "dirA:dirB".
                            returnValue = returnValue + pathSeparator + resourcePath;
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A remote failure ends the loop and returns the folders collected so far. The
                    // finally block still runs first.
                    return returnValue;
                } finally {
                    // The cursor is closed early on the success path, so the isClosed check keeps
                    // it from being closed twice.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        } else {
            bindProvider();
        }
        return returnValue;
    }

    /**
     * get Engine Property Directory
     * @return property dir
     */
    public final String getEnginePropertyDir() {
        String separator = File.separator;
        // For example "<filesDir>/myscript/properties/", with a trailing separator.
        String propertyDir = context.getFilesDir() + separator + "myscript" + separator + "properties" + separator;
        android.util.Log.d("TAG", "getEnginePropertyList = "+propertyDir);
        return propertyDir;
    }

    /**
     * Release the client in order to release the server (if in same application)
     */
    public final void release() {
        // Setting the field to null makes a second release do nothing. A later query then rebinds
        // through bindProvider.
        if (null != providerClient) {
            providerClient.release();
            providerClient = null;
        }
    }
}
