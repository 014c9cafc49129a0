/*
 * Property map from ChartProperty keys to untyped values, with typed getters that fall back to a
 * default when a key is missing or mapped to null.
 */
package com.samsung.android.chartbuilder.model.data;

import java.util.HashMap;

public class UserData extends HashMap<ChartProperty, Object> {
    private static final long serialVersionUID = -6461867480863735098L;

    /**
     * The stored value must be a Float or the cast throws ClassCastException; the result is then
     * unboxed.
     */
    public final float getFloat(ChartProperty key, float defaultValue) {
        return (Float) getPropertyOrDefault(key, Float.valueOf(defaultValue));
    }

    public final int getInt(ChartProperty key, int defaultValue) {
        return (Integer) getPropertyOrDefault(key, Integer.valueOf(defaultValue));
    }

    public final Object getPropertyOrDefault(ChartProperty key, Object defaultValue) {
        Object value = super.get(key);
        return value != null ? value : defaultValue;
    }

    public final String getString(ChartProperty key, String defaultValue) {
        return (String) getPropertyOrDefault(key, (Object) defaultValue);
    }

    /**
     * Defaults to false; a stored value must be a Boolean.
     */
    public final boolean getBoolean(ChartProperty key) {
        return (Boolean) getPropertyOrDefault(key, Boolean.valueOf(false));
    }
}
