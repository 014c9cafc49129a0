/*
 * Keeps the handwriting back end's language state: which locale codes the user may pick, and which
 * one is selected. buildInputLanguages2 intersects the system's semicolon-separated handwriting
 * language setting with the recognizer's supported languages, storing the result in the shared
 * localeCodes list. It also resets the saved selection when that selection falls outside the list.
 * The selection lives in the "recognition_lnaguage" preferences file under key_transform_language,
 * and getDefaultLanguage2 supplies an English fallback. Both static lists are shared by every
 * caller and refilled on each build.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.handwriting.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.chartbuilder.library.recognition.engine.handwriting.sdk.HwrSdkHolder;
import com.samsung.android.sdk.handwriting.text.TextRecognizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("PMD")
public final class HwrLanguageManager {
  private static final String[] blankLanguages = {""};
  private static String tag = "HwrLanguageManager";
  private static ArrayList<String> localeCodes = new ArrayList<>();
  private static List supportedLanguages;

  public static String toDisplayName(String code) {
    String result;
    String language = "";

    // Splits at the first underscore and upper-cases both halves. GB is shown as UK, and a region
    // equal to the language collapses to one part: en_GB gives EN(UK), fr_FR gives FR, and ko
    // gives KO.
    if (code.contains("_")) {
      String front = code.substring(0, code.indexOf('_')).toUpperCase();

      String back = code.substring(code.indexOf('_') + 1, code.length()).toUpperCase();
      if (back.equalsIgnoreCase("GB")) {
        back = "UK";
      }

      language = front;
      if (front.equals(back)) {
        result = front;
      } else {
        result = front + "(" + back + ")";
      }
    } else {
      result = code.toUpperCase();
    }

    for (String blankLanguage : blankLanguages) {
      if (!language.isEmpty() && language.equalsIgnoreCase(blankLanguage)) {
        result = new Locale(code).getDisplayLanguage(new Locale(code));
      }
    }

    Log.d(tag, "generateDisplayName(): " + result);

    return result;
  }

  public static ArrayList<String> getLocaleCodes() {
    return localeCodes;
  }

  public static void setTransformLanguage(Context context, String localeCode) {
    Log.d(tag, "setSelectedTransformLanguage():" + localeCode);
    SharedPreferences.Editor editor =
        context.getSharedPreferences("recognition_lnaguage", Context.MODE_PRIVATE).edit();
    editor.putString("key_transform_language", localeCode);
    editor.apply();
  }

  public static boolean buildInputLanguages2(Context context) {
    // Clears both lists first, so the result reflects only the current system setting.
    // getLocaleCodes returns this same list object, which therefore changes in place.
    localeCodes.clear();
    if (supportedLanguages != null) {
      supportedLanguages.clear();
    }

    // A temporary TextRecognizer on the shared recognizer is opened only to read the supported
    // languages, then closed.
    TextRecognizer sf = new TextRecognizer(HwrSdkHolder.getRecognizer(), false);
    supportedLanguages = sf.getSupportedLanguages();
    sf.close();

    ArrayList<String> checkList = new ArrayList<>();
    boolean result = true;
    String systemInputList = Settings.System
        .getString(context.getContentResolver(), "handwriting_language_list");
    SharedPreferences.Editor editor =
        context.getSharedPreferences("recognition_lnaguage", Context.MODE_PRIVATE).edit();
    // The raw system value is saved under key_system_language even when it is null or empty.
    editor.putString("key_system_language", systemInputList);
    editor.apply();

    Log.d(tag, "buildInputLanguages() SystemInputLanguageList:" + systemInputList);

    // With no system list, false is returned, localeCodes stays empty and the saved selection is
    // left as it was.
    if (systemInputList == null || systemInputList.isEmpty()) {
      result = false;
    } else {
      Collections.addAll(checkList, systemInputList.split(";"));
      Log.d(tag, "buildInputLanguages() checkList :" + checkList);
      Log.d(tag, "buildInputLanguages() supported languages in TextRecognizer :" + supportedLanguages);

      // Keeps the system order and only the codes the recognizer supports. For example, a setting
      // of en_US;ko_KR with only en_US supported yields [en_US].
      for (String locale : checkList) {
        if (supportedLanguages.contains(locale)) {
          localeCodes.add(locale);
        }
      }

      Log.d(tag, "buildInputLanguages() mLocaleCodeList :" + localeCodes);

      // If the saved code is no longer offered, the first offered code becomes the selection, or
      // the English default when nothing is offered.
      if (!localeCodes.contains(getTransformLanguage(context))) {
        if (localeCodes.size() > 0) {
          setTransformLanguage(context, localeCodes.get(0));
        } else {
          setTransformLanguage(context, getDefaultLanguage2());
        }
        Log.w(tag, "buildInputLanguages() selected language reset");
      }
    }

    return result;
  }

  private static String getDefaultLanguage2() {
    // Reloads the supported list when no build has filled it. en_US is preferred, then en_GB, and
    // en_US is returned even when neither is supported.
    if (supportedLanguages == null || supportedLanguages.isEmpty()) {
      TextRecognizer textRecognizer = new TextRecognizer(HwrSdkHolder.getRecognizer(), false);
      supportedLanguages = textRecognizer.getSupportedLanguages();
      textRecognizer.close();
    }

    String languageCode;

    if (supportedLanguages.contains("en_US")) {
      Log.d(tag, "getDefaultLanguage() " + "en_US");
      languageCode = "en_US";
    } else if (supportedLanguages.contains("en_GB")) {
      Log.d(tag, "getDefaultLanguage() " + "en_GB");
      languageCode = "en_GB";
    } else {
      languageCode = "en_US";
    }

    return languageCode;
  }

  public static String getTransformLanguage(Context context) {
    String transformLanguage;
    SharedPreferences preferences = context.getSharedPreferences("recognition_lnaguage", Context.MODE_PRIVATE);
    // The default is computed on every read, even when a saved value exists; this may open a
    // TextRecognizer when the supported list is empty.
    String defaultLanguage = getDefaultLanguage2();

    transformLanguage = preferences.getString("key_transform_language", defaultLanguage);

    Log.d(tag, "getSelectedTransformLanguage():" + transformLanguage);
    return transformLanguage;
  }
}
