/*
 * Static helpers for chart drawing: geometry on points and segments, color adjustments, text
 * measuring and ellipsizing against a Paint, number parsing and formatting, and reads of device
 * and system state. Most methods stand alone, but some build on others: pointToSegmentDistance
 * uses distanceF and dotProductAt, ellipsizeText uses isSurrogate, totalAndAverageText uses
 * formatDecimal, and angleDegrees chains angleBetween into radiansToDegrees. The only shared
 * mutable state is the static DecimalFormat used by formatWithPattern. Localized labels and colors
 * come from ResourceUtils, and the RTL check reads configuration from ChartBuilder.getInstance().
 */
package com.samsung.android.chartbuilder.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Display;
import android.widget.TextView;

import com.samsung.android.chartbuilder.ChartBuilder;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.privatemode.SemPrivateModeManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ChartUtils {
    /**
     * Shared by every formatWithPattern call; each call replaces its pattern, and that pattern
     * stays on the instance until the next call.
     */
    private static final DecimalFormat formatter = new DecimalFormat();

    public static double round2(double value) {
        // BigDecimal.valueOf works from the double's decimal string, and HALF_UP rounds ties away
        // from zero, so -0.125 becomes -0.13; compare roundToCents below.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double distance(Point p1, Point p2) {
        double dx = p1.x - p2.x;
        double dy = p1.y - p2.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static double distanceF(PointF p1, PointF p2) {
        double dx = p1.x - p2.x;
        double dy = p1.y - p2.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static double pointToSegmentDistance(PointF p1, PointF p2, PointF point) {
        double[] AB = {p2.x - p1.x, p2.y - p1.y};
        double[] AP = {point.x - p1.x, point.y - p1.y};
        // The cross product of AB and AP divided by the segment length is the signed perpendicular
        // distance to the infinite line through p1 and p2.
        double d = (AB[0] * AP[1] - AB[1] * AP[0]) / distanceF(p1, p2);
        double h = Math.abs(d);
        // A positive dot product of p1→p2 with p2→point means the point lies past p2, so the
        // nearest spot is the endpoint p2; e.g. p1 (0,0), p2 (10,0), point (13,4) gives 10*3=30
        // and returns 5.
        if (dotProductAt(p1, p2, point) > 0.0d) {
            return distanceF(p2, point);
        }
        // The same test from the other end catches points before p1; only points between the two
        // ends use the perpendicular distance h.
        if (dotProductAt(p2, p1, point) > 0.0d) {
            return distanceF(p1, point);
        }
        return h;
    }

    public static float radiansToDegrees(float radians) {
        return (float) ((180.0f * radians) / 3.141592653589793d);
    }

    public static float fitScale(Rect from, Rect to) {
        // Returns 1 only when from is strictly smaller in both dimensions; otherwise the tighter
        // ratio wins, e.g. from 200x100 into 100x100 gives min(0.5, 1.0) = 0.5.
        if (from.width() < to.width() && from.height() < to.height()) {
            return 1.0f;
        }
        return Math.min((float) to.width() / from.width(), (float) to.height() / from.height());
    }

    public static int mixWithGray(int color) {
        // Each ARGB channel is averaged with the matching channel of a fixed constant color, and
        // integer division truncates the half.
        int resA = (Color.alpha(color) + Color.alpha(1275068416)) / 2;
        int resR = (Color.red(color) + Color.red(1275068416)) / 2;
        int resG = (Color.green(color) + Color.green(1275068416)) / 2;
        int resB = (Color.blue(color) + Color.blue(1275068416)) / 2;
        return Color.argb(resA, resR, resG, resB);
    }

    public static int withTransparency(int color, int percent) {
        // A nonzero percent replaces the original alpha entirely: 30 gives (70*255)/100 = 178.
        // Zero returns the color untouched, keeping its own alpha.
        if (percent != 0) {
            return Color.argb(((100 - percent) * 255) / 100, Color.red(color), Color.green(color), Color.blue(color));
        }
        return color;
    }

    public static int screenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize fills size with the default display's dimensions in pixels; only the width is
        // returned.
        display.getSize(size);
        return size.x;
    }

    public static int textWidth(Paint paint, String text) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        Rect bound = new Rect();
        // getTextBounds measures the tight bounds of the glyphs, not the advance width.
        paint.getTextBounds(text, 0, text.length(), bound);
        return bound.width();
    }

    public static int pickUnusedColor(Set used) {
        int[] palette = {Color.rgb(101, 182, 244), Color.rgb(202, 67, 89), Color.rgb(153, 206, 79), Color.rgb(237, 217, 81), Color.rgb(191, 132, 236), Color.rgb(32, 110, 226), Color.rgb(222, 94, 79), Color.rgb(56, 136, 79), Color.rgb(237, 176, 81), Color.rgb(233, 148, 236), Color.rgb(46, 76, 204), Color.rgb(61, 193, 148)};
        int result = -1;
        int length = 12;

        // Takes the first palette entry missing from used; if all twelve are used, the loop ends
        // with result holding the last entry, so -1 is never returned.
        for (int i = 0; i < length; ++i) {
            result = palette[i];
            if (!used.contains(Integer.valueOf(result))) {
                break;
            }
        }
        return result;
    }

    public static Rect expandRect(Rect target, Rect by, int downDelta) {
        // Grows target by each edge of by and shifts it up by downDelta; e.g. target
        // (10,10,20,20), by (2,2,2,2), downDelta 3 gives (8,5,22,19).
        return new Rect(target.left - by.left + 0, target.top - by.top - downDelta, target.right + by.right + 0, target.bottom + by.bottom - downDelta);
    }

    public static Rect centeredTextRect(String text, Point center, Paint paint) {
        Rect bound = new Rect();
        paint.getTextBounds(text, 0, text.length(), bound);
        // Integer halving drops a pixel on odd sizes, so a bound 11 wide yields a rect 10 wide.
        int width = bound.width() / 2;
        int height = bound.height() / 2;
        return new Rect(center.x - width, center.y - height, width + center.x, height + center.y);
    }

    public static Boolean isNearSegment(PointF p1, PointF p2, PointF point, double tolerance) {
        double l2 = (p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y);
        // t is the projection of point onto the segment as a fraction of its length; outside 0 to
        // 1 the point lies beyond an end and counts as not near.
        double t = ((point.x - p1.x) * (p2.x - p1.x) + (point.y - p1.y) * (p2.y - p1.y)) / l2;
        if (t < 0.0d || t > 1.0d) {
            return false;
        }
        // Signed perpendicular distance; e.g. p1 (0,0), p2 (10,0), point (5,3) gives t = 0.5 and d
        // = -3, which passes a tolerance of 3.
        double d = ((p1.y - point.y) * (p2.x - p1.x) - (p1.x - point.x) * (p2.y - p1.y)) / Math.sqrt(l2);
        return -tolerance <= d && d <= tolerance;
    }

    public static Float parseFloatOrNull(String value) {
        try {
            return Float.valueOf(Float.parseFloat(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String totalAndAverageText(double total, double average) {
        // Both values go through formatDecimal with two places, so 1234.5 becomes "1,234.50".
        String total2 = formatDecimal(String.valueOf(total), 2);
        String average2 = formatDecimal(String.valueOf(average), 2);
        return ResourceUtils.getString(R.string.total) + " : " + total2 + "\n " + ResourceUtils.getString(R.string.average) + " : " + average2;
    }

    public static String formatWithPattern(double value, String pattern) {
        formatter.applyPattern(pattern);
        return formatter.format(value);
    }

    /**
     * Any failure from the private-mode check, including a missing class or method at runtime, is
     * printed and falls back to "GENERAL".
     */
    public static synchronized String getStorageType(Context context) {
        boolean isPrivateMode = false;
        try {
            isPrivateMode = SemPrivateModeManager.isPrivateStorageMounted(context);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return isPrivateMode ? "PRIVATE" : "GENERAL";
    }

    /**
     * getText may return a String or styled text; the cast failing converts it with toString.
     */
    public static String getTextString(TextView textView) {
        try {
            return (String) textView.getText();
        } catch (ClassCastException e) {
            return textView.getText().toString();
        }
    }

    public static String formatDecimal(String value, int digit) {
        String pattern;
        // Builds a pattern with digit fixed places, e.g. 3 gives "#,##0.000", so "1234.5" formats
        // as "1,234.500"; text that is not a number yields null.
        if (digit == 0) {
            pattern = "#,##0";
        } else {
            StringBuffer pattern2 = new StringBuffer("");
            pattern2.append("#,##0.");
            for (int i = 0; i < digit; i++) {
                pattern2.append('0');
            }
            pattern = pattern2.toString();
        }
        DecimalFormat format = new DecimalFormat(pattern);
        try {
            return format.format(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String ellipsizeText(String originalStr, Paint paint, int maxWidth) {
        boolean hasSurrogatePair = false;
        int originalLen = originalStr.length();
        // Scans once so the pair check after shortening runs only when the text holds surrogate
        // code units.
        for (int i = 0; i < originalLen; i++) {
            if (isSurrogate(originalStr.charAt(i))) {
                hasSurrogatePair = true;
                break;
            }
        }
        // breakText counts how many leading characters fit in maxWidth; if all fit the text is
        // returned unchanged. If none fit, changeIndex is 0, the loop below never runs and the
        // original text is returned.
        int changeIndex = paint.breakText(originalStr, true, maxWidth, null);
        if (changeIndex >= originalStr.length()) {
            return originalStr;
        }
        String changedString = originalStr;
        // Shorten one character at a time until the text with "..." fits
        for (int cut = 0; cut < changeIndex; cut++) {
            changedString = new StringBuffer("").append(originalStr.substring(0, changeIndex - cut)).append("...").toString();
            // A candidate is accepted only when breakText reports that every character, "..."
            // included, fits.
            if (paint.breakText(changedString, true, maxWidth, null) != changedString.length()) {
                continue;
            }
            if (hasSurrogatePair) {
                int surrogatePair = 0;
                int changedStringLen = changedString.length();
                for (int i2 = 0; i2 < changedStringLen; i2++) {
                    if (isSurrogate(changedString.charAt(i2))) {
                        surrogatePair++;
                    }
                }
                // An odd count means the cut fell between the two halves of a pair, so the next
                // character of the original is restored before "..." to keep the pair whole.
                if (surrogatePair % 2 != 0) {
                    StringBuffer changedString2 = new StringBuffer("");
                    String substring = changedString.substring(0, changedStringLen - 3);
                    changedString2.append(substring).append(originalStr.substring(substring.length(), substring.length() + 1)).append("...");
                    return changedString2.toString();
                }
            }
            // The first fitting candidate ends the search; if none fits, changedString keeps the
            // last one tried, one character plus "...".
            break;
        }
        return changedString;
    }

    public static String ellipsizeToLines(String text, TextPaint paint, int width) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        // Non-breaking spaces stop StaticLayout from wrapping at word boundaries, so the first
        // line fills by characters; the swap is one-for-one, so its offsets index text directly.
        String fixedString = text.replace(" ", "\u00a0");
        StaticLayout layout = new StaticLayout(fixedString, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
        int lineCount = layout.getLineCount();
        if (lineCount == 1) {
            return text;
        }
        if (lineCount > 1) {
            int end = layout.getLineEnd(0);
            // Three characters are dropped to make room for "..."; a first line shorter than three
            // clamps to 0 and returns just "...".
            int cutOff = end - 3;
            if (cutOff < 0) {
                cutOff = 0;
            }
            return text.substring(0, cutOff) + "...";
        }
        // Reached only when the layout reports zero lines.
        return text;
    }

    public static void brightenPaint(Paint paint) {
        ColorMatrix cm = new ColorMatrix();
        // Each RGB row adds 50 to its channel, which the filter clamps at 255; the alpha row keeps
        // alpha unchanged.
        cm.set(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 50.0f, 0.0f, 1.0f, 0.0f, 0.0f, 50.0f, 0.0f, 0.0f, 1.0f, 0.0f, 50.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    public static void inflateRect(Rect rect) {
        // Mutates rect in place, pushing every edge out by 10.
        rect.left -= 10;
        rect.top -= 10;
        rect.right += 10;
        rect.bottom += 10;
    }

    public static void translateRect(RectF rect, float dx, float dy) {
        rect.left += dx;
        rect.right += dx;
        rect.top += dy;
        rect.bottom += dy;
    }

    public static boolean isRtlLayout() {
        Context context = ChartBuilder.getInstance();
        // Compares against 1, the value Android uses for right-to-left layout direction.
        return context.getResources().getConfiguration().getLayoutDirection() == 1;
    }

    private static boolean isSurrogate(char c) {
        // 55296 to 57343 is 0xD800 to 0xDFFF, covering both high and low UTF-16 surrogate units.
        return 55296 <= c && c <= 57343;
    }

    public static boolean isWithinDistance(float x1, float y1, float x2, float y2, float distance) {
        // Coordinates are truncated to int before measuring, and the check is strict; (0.9,0) and
        // (3.9,4) become (0,0) and (3,4), distance 5, so a distance of 5 returns false.
        return distance > distance(new Point((int) x1, (int) y1), new Point((int) x2, (int) y2));
    }

    public static boolean isInsideRect(float x, float y, float l, float t, float r, float b) {
        // Edges are inclusive: a point exactly on l, t, r or b counts as inside.
        return (x < l || x > r || y < t || y > b) ? false : true;
    }

    public static boolean isPackageInstalled(Context context, String packagename) {
        boolean found = true;
        try {
            // Only the lookup matters; NameNotFoundException is the sole signal that the package
            // is absent.
            context.getPackageManager().getApplicationInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    public static boolean isCloserThan(Point p1, Point p2, float gap) {
        double dx = p1.x - p2.x;
        double dy = p1.y - p2.y;
        return Math.sqrt(dx * dx + dy * dy) < ((double) gap);
    }

    public static boolean isNullOrEmpty(String s) {
        if (s == null || s.isEmpty()) {
            return true;
        }
        return false;
    }

    public static double roundToCents(double value) {
        // The multiply happens in binary floating point and Math.round breaks ties toward positive
        // infinity, so -0.125 becomes -0.12 here but -0.13 in round2.
        return ((double) Math.round(value * 100.0d)) / 100.0d;
    }

    private static double dotProductAt(PointF P, PointF Q, PointF target) {
        double[] PQ = {Q.x - P.x, Q.y - P.y};
        double[] QT = {target.x - Q.x, target.y - Q.y};
        // Dot product of P→Q with Q→target; positive means target lies beyond Q along the
        // direction from P.
        return PQ[0] * QT[0] + PQ[1] * QT[1];
    }

    public static float degreesToRadians(float degrees) {
        return (float) ((3.141592653589793d * degrees) / 180.0d);
    }

    public static int randomColor() {
        int a = 255;
        // Math.random is below 1, so each color channel lands in 90..254, keeping colors away from
        // dark shades.
        int r = (int) ((Math.random() * 165.0d) + 90.0d);
        int g = (int) ((Math.random() * 165.0d) + 90.0d);
        int b = (int) ((Math.random() * 165.0d) + 90.0d);
        int[] colors = {a, r, g, b};
        int alpha = colors[0];
        // Alpha 255 in the top byte makes the packed color fully opaque.
        return (alpha << 24) | (colors[1] << 16) | (colors[2] << 8) | colors[3];
    }

    public static int textHeight(Paint paint, String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        Rect bound = new Rect();
        paint.getTextBounds(text, 0, text.length(), bound);
        return bound.height();
    }

    public static Float parseFloatClamped(String value) {
        try {
            float rawValue = Float.parseFloat(value);
            // Only the upper side is capped at 999999; negative values pass through unchanged.
            if (rawValue > 999999.0f) {
                rawValue = 999999.0f;
            }
            return Float.valueOf(rawValue);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String datasetLabel(int datasetIndex) {
        // The index is shown 1-based, so dataset 0 is labelled with number 1.
        return String.format(ResourceUtils.getString(R.string.dataset_num), (datasetIndex + 1));
    }

    public static List splitSegmentAtMidpoint(PointF p1, PointF p2) {
        // Both returned arrays share this one midpoint object, and the endpoints are the caller's
        // own instances.
        PointF pMid = new PointF((p1.x + p2.x) / 2.0f, (p1.y + p2.y) / 2.0f);
        PointF[] t1 = {p1, pMid};
        PointF[] t2 = {pMid, p2};
        List result = new ArrayList();
        result.add(t1);
        result.add(t2);
        return result;
    }

    public static boolean isButtonBackgroundEnabled(Context context) {
        if (context == null) {
            return false;
        }
        int state = 0;
        try {
            // A missing setting reads as 0, meaning off; any nonzero value counts as on.
            state = Settings.System.getInt(context.getContentResolver(), "show_button_background", 0);
        } catch (IllegalArgumentException e) {
        }
        if (state != 0) {
            return true;
        }
        return false;
    }

    public static float angleBetween(PointF p1, PointF p2) {
        // atan2 returns radians in -π..π; e.g. (0,0) to (1,1) gives π/4, which angleDegrees turns
        // into 45.
        return (float) Math.atan2(p2.y - p1.y, p2.x - p1.x);
    }

    public static String itemLabel(int itemIndex) {
        return String.format(ResourceUtils.getString(R.string.item_num), (itemIndex + 1));
    }

    public static boolean isNumeric(String param) {
        if (param == null) {
            return false;
        }
        // Commas are removed wherever they appear, so "1,2,3" counts as numeric; "5." passes,
        // while ".5", "+1" and "1e3" do not.
        String str = param.replace(",", "");
        return str.matches("-?\\d+(\\.\\d*)?");
    }

    public static int[] defaultPalette() {
        return new int[]{Color.rgb(101, 182, 244), Color.rgb(202, 67, 89), Color.rgb(153, 206, 79), Color.rgb(237, 217, 81), Color.rgb(191, 132, 236), Color.rgb(32, 110, 226), Color.rgb(222, 94, 79), Color.rgb(56, 136, 79), Color.rgb(237, 176, 81), Color.rgb(233, 148, 236), Color.rgb(46, 76, 204), Color.rgb(61, 193, 148)};
    }

    public static int[] textSize(Paint paint, String text) {
        if (text == null || text.isEmpty()) {
            // Empty text yields a zero width and height rather than measuring.
            return new int[]{0, 0};
        }
        Rect bound = new Rect();
        paint.getTextBounds(text, 0, text.length(), bound);
        return new int[]{bound.width(), bound.height()};
    }

    public static float angleDegrees(PointF p1, PointF p2) {
        return radiansToDegrees(angleBetween(p1, p2));
    }

    public static int getDisabledColor() {
        // A transparency of 0 leaves the resource color unchanged.
        return withTransparency(ResourceUtils.getColor(R.color.color_disable_gray), 0);
    }

    public static boolean isDisabledFeature() {
        return false;
    }
}
