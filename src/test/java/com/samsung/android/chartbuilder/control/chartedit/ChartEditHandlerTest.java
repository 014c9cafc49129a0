/*
 * Passes out-of-range text to ChartEditHandler as recognized Y-axis input and records every
 * callback call through a dynamic proxy. Each call is logged as its method name followed by its
 * argument list, so the test can check which callbacks were made and with what arguments. Two
 * values are tried: one above the upper bound and one below zero.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.render.description.DescriptionRenderer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Y-axis value written above 999999 or below 0 is refused with a message and changes no axis value. */
@RunWith(RobolectricTestRunner.class)
public class ChartEditHandlerTest {

    @Test
    public void yAxisValueOutsideItsRangeIsRefused() {
        List<String> calls = new ArrayList<>();
        EditorCallback callback = (EditorCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EditorCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.asList(args)));
                    // Returns -1 for int-returning methods, because a null there cannot unbox to a
                    // primitive; other methods get null.
                    return method.getReturnType() == int.class ? -1 : null;
                });
        ChartEditHandler handler = new ChartEditHandler();
        handler.setCallback(callback);
        DescriptionRenderer axis = new DescriptionRenderer();
        // Focus at index 2 and a state snapshot before the input; the focus is expected to be
        // unchanged afterwards.
        axis.setFocusedIndex(2);
        axis.snapshotState();

        handler.onRecognized("1000000", axis, TypeControl.MODIFY_YAXIS_VALUE);

        // The expected text is built from the same format resource with bounds 0 and 999999.
        String message = String.format(ResourceUtils.getString(R.string.enter_value_between_1_and_2), 0, 999999);
        assertTrue(calls.toString(), calls.contains("showMessage[" + message + "]"));
        // No onControlChanged call with any arguments means no axis value changed.
        assertFalse(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("onControlChanged")));
        assertEquals(2, axis.getFocusedIndex());
        // After the refusal the handler still switches back to the BUILD_CHART editor.
        assertTrue(calls.contains("handleEditor[" + TypeEditor.BUILD_CHART + "]"));

        // The log is cleared and the state snapshotted again before the second, negative value.
        calls.clear();
        axis.snapshotState();
        handler.onRecognized("-5", axis, TypeControl.MODIFY_YAXIS_VALUE);
        assertTrue(calls.toString(), calls.contains("showMessage[" + message + "]"));
        assertFalse(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("onControlChanged")));
    }
}
