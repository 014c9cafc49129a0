/*
 * Maps integer easing codes to easing functions in classes of the parent easing package, returning
 * them as reflective Method handles or as label text. A single lazily created instance holds the
 * code table. That table is filled once by init when the first lookup goes through getInstance,
 * and every public lookup reaches it through getEasingInfo. Codes 0 through 39 each have exactly
 * one entry, which matches the 40 from getTotalEasingNum. A separate static global code, starting
 * at 33, is only stored and returned here and never touches the table.
 */
package com.samsung.android.chartbuilder.library.tweener.easing.manager;

import java.lang.reflect.Method;
import java.util.HashMap;

public class EasingManager {
    /**
     * Prefix for the reflective lookup; it ends with a dot, so appending a table class name such
     * as Back yields a fully qualified class name.
     */
    private static String PACKAGE_PATH = "com.samsung.android.chartbuilder.library.tweener.easing.";
    private static EasingManager instance;
    /**
     * The starting global code is 33, which the table maps to the Bounce class and its easeOut
     * method.
     */
    private static int gEasingValue = 33;
    /**
     * Raw map keyed by autoboxed Integer codes with EasingName values; filled only by init.
     */
    private HashMap map = null;

    private EasingManager() {
        init();
    }

    /**
     * The first call creates the instance, which also fills the table; later calls return that
     * same instance.
     */
    private static EasingManager getInstance() {
        if (instance == null)
            instance = new EasingManager();

        return instance;
    }

    /**
     * Returns null for a code with no entry, and both public lookups use the result directly, so
     * they need a code from 0 to 39.
     */
    private EasingName _getEasingInfo(int easingValue) {
        EasingName easing = (EasingName) map.get(easingValue);

        return easing;
    }

    private static EasingName getEasingInfo(int easingValue) {
        return EasingManager.getInstance()._getEasingInfo(easingValue);
    }

    /**
     * Example: code 33 gives class name Bounce and method easeOut, so the class loaded is the
     * package prefix plus Bounce, and the lookup is for a public easeOut(float, float, float,
     * float). If the class or method is not found, or access is denied, the stack trace is printed
     * and null is returned, so callers must check for null.
     */
    public static Method getEasingMethod(int easingValue) {
        EasingName easing = getEasingInfo(easingValue);
        String className = easing.getClassName();
        String methodName = easing.getMethodName();
        Method method = null;

        String fullyQualifiedClassName = PACKAGE_PATH.concat(className);

        try {
            Class<?> c = Class.forName(fullyQualifiedClassName);

            method = c.getMethod(methodName, float.class, float.class, float.class, float.class);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return method;
    }

    /**
     * Returns the label kept for the code, for example BOUNCE_EASE_OUT for 33.
     */
    public static String getEasingText(int easingValue) {
        EasingName easing = getEasingInfo(easingValue);

        return easing.getAnnotation();
    }

    public static int getGlobalEasingValue() {
        return gEasingValue;
    }

    /**
     * Keys are grouped by class name, with easeIn, easeOut, easeInOut and easeOutIn in that
     * numeric order inside each group. Strong has only three entries and Linear has only easeOut,
     * and together those four fill codes 16 to 19.
     */
    private void init() {
        map = new HashMap();

        map.put(36, new EasingName("Back", "easeIn", "BACK_EASE_IN"));
        map.put(38, new EasingName("Back", "easeInOut", "BACK_EASE_INOUT"));
        map.put(37, new EasingName("Back", "easeOut", "BACK_EASE_OUT"));
        map.put(39, new EasingName("Back", "easeOutIn", "BACK_EASE_OUTIN"));

        map.put(32, new EasingName("Bounce", "easeIn", "BOUNCE_EASE_IN"));
        map.put(34, new EasingName("Bounce", "easeInOut", "BOUNCE_EASE_INOUT"));
        map.put(33, new EasingName("Bounce", "easeOut", "BOUNCE_EASE_OUT"));
        map.put(35, new EasingName("Bounce", "easeOutIn", "BOUNCE_EASE_OUTIN"));

        map.put(28, new EasingName("Circ", "easeIn", "CIRC_EASE_IN"));
        map.put(30, new EasingName("Circ", "easeInOut", "CIRC_EASE_INOUT"));
        map.put(29, new EasingName("Circ", "easeOut", "CIRC_EASE_OUT"));
        map.put(31, new EasingName("Circ", "easeOutIn", "CIRC_EASE_OUTIN"));

        map.put(24, new EasingName("Cubic", "easeIn", "CUBIC_EASE_IN"));
        map.put(26, new EasingName("Cubic", "easeInOut", "CUBIC_EASE_INOUT"));
        map.put(25, new EasingName("Cubic", "easeOut", "CUBIC_EASE_OUT"));
        map.put(27, new EasingName("Cubic", "easeOutIn", "CUBIC_EASE_OUTIN"));

        map.put(20, new EasingName("Expo", "easeIn", "EXPO_EASE_IN"));
        map.put(22, new EasingName("Expo", "easeInOut", "EXPO_EASE_INOUT"));
        map.put(21, new EasingName("Expo", "easeOut", "EXPO_EASE_OUT"));
        map.put(23, new EasingName("Expo", "easeOutIn", "EXPO_EASE_OUTIN"));

        map.put(19, new EasingName("Linear", "easeOut", "LINEAR_EASE_OUT"));

        map.put(0, new EasingName("Quad", "easeIn", "QUAD_EASE_IN"));
        map.put(2, new EasingName("Quad", "easeInOut", "QUAD_EASE_INOUT"));
        map.put(1, new EasingName("Quad", "easeOut", "QUAD_EASE_OUT"));
        map.put(3, new EasingName("Quad", "easeOutIn", "QUAD_EASE_OUTIN"));

        map.put(4, new EasingName("Quart", "easeIn", "QUART_EASE_IN"));
        map.put(6, new EasingName("Quart", "easeInOut", "QUART_EASE_INOUT"));
        map.put(5, new EasingName("Quart", "easeOut", "QUART_EASE_OUT"));
        map.put(7, new EasingName("Quart", "easeOutIn", "QUART_EASE_OUTIN"));

        map.put(8, new EasingName("Quint", "easeIn", "QUINT_EASE_IN"));
        map.put(10, new EasingName("Quint", "easeInOut", "QUINT_EASE_INOUT"));
        map.put(9, new EasingName("Quint", "easeOut", "QUINT_EASE_OUT"));
        map.put(11, new EasingName("Quint", "easeOutIn", "QUINT_EASE_OUTIN"));

        map.put(12, new EasingName("Sine", "easeIn", "SINE_EASE_IN"));
        map.put(14, new EasingName("Sine", "easeInOut", "SINE_EASE_INOUT"));
        map.put(13, new EasingName("Sine", "easeOut", "SINE_EASE_OUT"));
        map.put(15, new EasingName("Sine", "easeOutIn", "SINE_EASE_OUTIN"));

        map.put(16, new EasingName("Strong", "easeIn", "STRONG_EASE_IN"));
        map.put(18, new EasingName("Strong", "easeInOut", "STRONG_EASE_INOUT"));
        map.put(17, new EasingName("Strong", "easeOut", "STRONG_EASE_OUT"));
    }

    /**
     * Only stores the value; it is not checked against the table.
     */
    public static void setGlobalEasingValue(int easingValue) {
        gEasingValue = easingValue;
    }

    /**
     * Fixed count equal to the number of table entries, codes 0 through 39; it has to change
     * together with init if entries are added.
     */
    public static int getTotalEasingNum() {
        return 40;
    }
}
