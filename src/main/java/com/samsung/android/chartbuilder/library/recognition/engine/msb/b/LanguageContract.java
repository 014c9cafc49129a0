package com.samsung.android.chartbuilder.library.recognition.engine.msb.b;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Listing of Languages. This class defines the {@link Uri} of languages.
 * 
 */
public final class LanguageContract implements BaseColumns {

  /**
   * @return The {@link Uri} to query to list languages from the Provider
   */
  public static final Uri getLanguagesUri() {
    return Uri.parse("content://" + ContentAuthority.getAuthority() + "/langs");
  }
  
}
