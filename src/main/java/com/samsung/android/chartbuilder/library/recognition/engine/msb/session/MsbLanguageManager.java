/*
 * Keeps the list of handwriting input languages and the stored selected transform language.
 * buildInputLanguages clears and refills one shared static list from the resource manager's path
 * string. When one particular keyboard is the default input method, it filters that list by the
 * system handwriting list; otherwise it takes every resource path. It then resets the stored
 * selection if the list no longer offers it. getInputLanguages returns that same list, so it shows
 * only the latest build. Reads and writes of the selection go through one preferences file and
 * fall back to getDefaultLanguage.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.ResourceManagerClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

public final class MsbLanguageManager {
    private static final String[] specialLanguageCodes = {""};
    private static String supportedLanguages;
    private static String tag = "MsbLanguageManager";
    private static ArrayList inputLanguages = new ArrayList();

    /**
     * Builds an upper-case label. A code without an underscore is just upper-cased, so "fr" gives
     * "FR". A code with an underscore is split at the position indexOf reports: the first part is
     * the language and the rest is the region. A region of GB is shown as UK. A region equal to
     * the language collapses to the language alone, and any other region is added in parentheses
     * after the language.
     */
    public static String toDisplayName(String languageCode) {
        String language = "";
        String displayName;
        if (languageCode.contains("_")) {
            displayName = languageCode.substring(0, languageCode.indexOf(95)).toUpperCase();
            String region = languageCode.substring(languageCode.indexOf(95) + 1, languageCode.length()).toUpperCase();
            if (region.equalsIgnoreCase("GB")) {
                region = "UK";
            }
            if (displayName.equals(region)) {
                language = displayName;
            } else {
                String withRegion = displayName + "(" + region + ")";
                language = displayName;
                displayName = withRegion;
            }
        } else {
            displayName = languageCode.toUpperCase();
        }
        for (String specialCode : specialLanguageCodes) {
            if (!language.isEmpty() && language.equalsIgnoreCase(specialCode)) {
                displayName = new Locale(languageCode).getDisplayLanguage(new Locale(languageCode));
            }
        }
        Log.d(tag, "generateDisplayName(): " + displayName);
        return displayName;
    }

    public static ArrayList getInputLanguages() {
        return inputLanguages;
    }

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so a
     * following getSelectedTransformLanguage already sees the new value.
     */
    public static void setTransformLanguage(Context context, String language) {
        Log.d(tag, "setSelectedTransformLanguage():" + language);
        SharedPreferences.Editor editor = context.getSharedPreferences("recognition_lnaguage", 0).edit();
        editor.putString("key_transform_language", language);
        editor.apply();
    }

    /**
     * Returns false only when that particular keyboard is the default and the system handwriting
     * list is null or empty. In that case the list stays empty and the stored selection is left as
     * it was. Each call opens and releases its own resource manager client.
     */
    public static boolean buildInputLanguages(Context context) {
        // Cleared first so languages from an earlier build never remain, even when this call
        // returns false.
        inputLanguages.clear();
        ResourceManagerClient mRmHelper = new ResourceManagerClient(context);
        supportedLanguages = mRmHelper.getResourceFilePaths();
        mRmHelper.release();
        ArrayList<String> checkInputLangugeList = new ArrayList<>();
        boolean isSuccess = false;
        String SystemInputLanguageList = Settings.System.getString(context.getContentResolver(), "handwriting_language_list");
        String DefaultInputMethod = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
        SharedPreferences.Editor editor = context.getSharedPreferences("recognition_lnaguage", 0).edit();
        // The raw system list, possibly null, is saved on every call, before the keyboard check.
        editor.putString("key_system_language", SystemInputLanguageList);
        editor.apply();
        if ("com.sec.android.inputmethod/.SamsungKeypad".equals(DefaultInputMethod)) {
            Log.d(tag, "buildInputLanguages() SystemInputLanguageList:" + SystemInputLanguageList);
            if (SystemInputLanguageList != null && !SystemInputLanguageList.isEmpty()) {
                // The system list is split on semicolons. An entry is kept if it occurs anywhere
                // in the resource path string, which is a substring test, not a match on whole
                // entries.
                Collections.addAll(checkInputLangugeList, SystemInputLanguageList.split(";"));
                Log.d(tag, "buildInputLanguages() checkList :" + checkInputLangugeList);
                Log.d(tag, "buildInputLanguages() supported languages in RmHelper :" + supportedLanguages);
                Iterator it = checkInputLangugeList.iterator();
                while (it.hasNext()) {
                    String mCheckList = (String) it.next();
                    if (supportedLanguages.contains(mCheckList)) {
                        inputLanguages.add(mCheckList);
                    }
                }
                Log.d(tag, "buildInputLanguages() mLocaleCodeList :" + inputLanguages);
                // If the stored selection is no longer offered, it is replaced by the first listed
                // language, or by getDefaultLanguage when nothing matched.
                if (!inputLanguages.contains(getSelectedTransformLanguage(context))) {
                    if (inputLanguages.size() > 0) {
                        setTransformLanguage(context, (String) inputLanguages.get(0));
                    } else {
                        setTransformLanguage(context, getDefaultLanguage());
                    }
                    Log.w(tag, "buildInputLanguages() selected language reset - " + getSelectedTransformLanguage(context));
                }
                isSuccess = true;
            }
        } else {
            // With any other default input method, every resource path is used. The string is
            // split on colons, and each path keeps only the text after the last occurrence of the
            // character given to lastIndexOf. No system filtering applies here, and this branch
            // always returns true.
            for (String supportedLanguage : supportedLanguages.split(":")) {
                inputLanguages.add(supportedLanguage.substring(supportedLanguage.lastIndexOf(47) + 1, supportedLanguage.length()));
            }
            if (!inputLanguages.contains(getSelectedTransformLanguage(context))) {
                if (inputLanguages.size() > 0) {
                    setTransformLanguage(context, (String) inputLanguages.get(0));
                } else {
                    setTransformLanguage(context, getDefaultLanguage());
                }
                Log.w(tag, "buildInputLanguages() selected language reset - " + getSelectedTransformLanguage(context));
            }
            return true;
        }
        return isSuccess;
    }

    /**
     * Checks three fixed system directories in order and returns the code of the first one that
     * exists. When none exists it returns en_US, the same code as the second check.
     */
    private static String getDefaultLanguage() {
        if (new File("/system/VODB/zh_CN").exists()) {
            Log.d(tag, "getDefaultLanguage() zh_CN");
            return "zh_CN";
        } else if (new File("/system/VODB/en_US").exists()) {
            Log.d(tag, "getDefaultLanguage() en_US");
            return "en_US";
        } else if (new File("/system/VODB/en_GB").exists()) {
            Log.d(tag, "getDefaultLanguage() en_GB");
            return "en_GB";
        } else {
            return "en_US";
        }
    }

    public static String getSelectedTransformLanguage(Context context) {
        // getDefaultLanguage is evaluated as the fallback argument on every call, so its file
        // checks run even when a value is already stored.
        String selectedTransformLanguage = context.getSharedPreferences("recognition_lnaguage", 0).getString("key_transform_language", getDefaultLanguage());
        Log.d(tag, "getSelectedTransformLanguage():" + selectedTransformLanguage);
        return selectedTransformLanguage;
    }
}
