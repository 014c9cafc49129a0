/*
 * Runs one chart save off the UI thread. onPreExecute shows a progress dialog that cannot be
 * cancelled. doInBackground renders the owner's view to a bitmap cropped around its drawn content.
 * It then either stores chart data, user data and images through ChartDataManager and builds a
 * result intent, or in export mode only makes a thumbnail. onPostExecute hands the intent or
 * bitmap to the owner callback that matches exportMode. The two result fields carry the output
 * from the background step to the UI step.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartLog;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.library.flags.BitmapRecycler;
import com.samsung.android.chartbuilder.library.flags.ChartDataSerializer;
import com.samsung.android.chartbuilder.model.data.ChartDataManager;

import java.util.UUID;

final class SaveChartTask extends AsyncTask {
    /**
     * Every step reads its inputs and the exportMode flag from here, so the mode must not change
     * while the task runs.
     */
    final ChartSaver owner;
    private ProgressDialog progressDialog;
    /**
     * Set only in save mode; it stays null when the captured bitmap is null.
     */
    private Intent resultIntent;
    /**
     * Set only in export mode.
     */
    private Bitmap resultBitmap;

    SaveChartTask(ChartSaver saver) {
        owner = saver;
    }

    /**
     * A pixel value of 0 is fully transparent, which is how an undrawn ARGB_8888 bitmap starts.
     * The four scans find the first column and row from the left and top, and the last column and
     * row from the right and bottom, that hold any other value. The box is then widened by the
     * ChartDimens margins and clamped to the bitmap. If nothing was drawn, the bounds stay at the
     * full bitmap.
     */
    private Bitmap adjustBitmap(Bitmap bitmap) {
        boolean flag = false;
        int left = 0;
        int right = bitmap.getWidth();
        int top = 0;
        int bottom = bitmap.getHeight();
        int leftMargin = ChartDimens.bitmapMarginLeft;
        int rightMargin = ChartDimens.bitmapMarginRight;
        int topMargin = ChartDimens.bitmapMarginTop;
        int bottomMargin = ChartDimens.bitmapMarginBottom;
        ChartLog.debug(this, "adjustBitmap :" + (right) + "," + (bottom));
        // Each scan resets flag and i first, so the result of one scan cannot end the next.
        int i = 0;
        do {
            if (i >= bitmap.getWidth()) {
                break;
            }
            for (int k = 0; k < bitmap.getHeight(); ) {
                if (bitmap.getPixel(i, k) == 0) {
                    k++;
                } else {
                    left = i;
                    flag = true;
                    break;
                }
            }

            if (!flag) {
                i++;
            } else {
                break;
            }
        } while (true);
        flag = false;
        i = 0;
        do {
            if (i >= bitmap.getHeight()) {
                break;
            }
            for (int k = 0; k < bitmap.getWidth(); ) {
                if (bitmap.getPixel(k, i) == 0) {
                    k++;
                } else {
                    top = i;
                    flag = true;
                    break;
                }
            }

            if (!flag) {
                i++;
            } else {
                break;
            }
        } while (true);
        flag = false;
        i = bitmap.getWidth() - 1;
        do {
            if (i <= 0) {
                break;
            }
            for (int k = bitmap.getHeight() - 1; k >= 0; ) {
                if (bitmap.getPixel(i, k) == 0) {
                    k--;
                } else {
                    right = i;
                    flag = true;
                    break;
                }
            }

            if (!flag) {
                i--;
            } else {
                break;
            }
        } while (true);
        flag = false;
        i = bitmap.getHeight() - 1;
        do {
            if (i < 0) {
                break;
            }
            for (int k = bitmap.getWidth() - 1; k > 0; ) {
                if (bitmap.getPixel(k, i) == 0) {
                    k--;
                } else {
                    bottom = i;
                    flag = true;
                    break;
                }
            }

            if (!flag) {
                i--;
            } else {
                break;
            }
        } while (true);
        // The crop origin is the content edge minus the margin, but never below 0.
        if (left >= leftMargin) {
            leftMargin = left - leftMargin;
        } else {
            leftMargin = 0;
        }

        if (top >= topMargin) {
            topMargin = top - topMargin;
        } else {
            topMargin = 0;
        }

        // rightMargin and bottomMargin now hold the crop width and height. For example, with
        // margins of 10 on a 500x400 bitmap whose content spans columns 50 to 449 and rows 30 to
        // 369, the crop starts at (40, 20) and is 419 by 359.
        rightMargin = rightMargin + (right - leftMargin);
        bottomMargin = (bottomMargin + (bottom)) - topMargin;
        if (rightMargin > bitmap.getWidth()) {
            rightMargin = bitmap.getWidth();
        }
        if (bottomMargin > bitmap.getHeight()) {
            bottomMargin = bitmap.getHeight();
        }

        // Bitmap.createBitmap throws when x + width or y + height exceeds the source, so the size
        // is trimmed to fit.
        if (topMargin + (bottomMargin) > bitmap.getHeight()) {
            bottomMargin = bitmap.getHeight() - topMargin;
        }

        if (leftMargin + (rightMargin) > bitmap.getWidth()) {
            rightMargin = bitmap.getWidth() - leftMargin;
        }

        ChartLog.debug(this, "adjustBitmap :" + (leftMargin) + "," + (topMargin) + "," + (rightMargin) + "," + (bottomMargin));
        return Bitmap.createBitmap(bitmap, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    /**
     * The view's layout params must hold explicit positive pixel sizes, since they become the
     * bitmap size.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Lays the view out at that size at the origin so its drawing fills the bitmap it is drawn
        // into.
        view.layout(0, 0, view.getLayoutParams().width, view.getLayoutParams().height);
        view.draw(canvas);
        return adjustBitmap(bitmap);
    }

    /**
     * The thumbnail is made from the full cropped capture, and both images are stored with the
     * serialized data. A null returned Uri simply leaves the intent without chart_uri.
     */
    private Uri insertChart(byte[] chartBytes, byte[] userBytes, Bitmap bitmap, String uuid, String chartType) {
        Bitmap thumbnail = BitmapRecycler.createThumbnail(bitmap);
        return ChartDataManager.insertChart(owner.context, chartBytes, userBytes, bitmap, thumbnail, uuid, chartType);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Save mode: store or update the chart, then build the result intent.
        if (!owner.exportMode) {
            Bitmap bitmap = captureView(owner.view);
            String result = null;
            Uri chartUri = null;
            Intent i = null;
            if (bitmap != null) {
                i = new Intent("android.intent.action.CHARTBUILDER_SEND_CREATED_CHART");
                // Without a chart type, the general table type is stored.
                if (owner.chartType != null) {
                    result = owner.chartType.toString();
                } else {
                    result = TypeChart.TYPE_TABLE_GENERAL.toString();
                }

                if (owner.chartData != null) {
                    // The chart title doubles as the stored chart's key.
                    String uuid = owner.chartData.getTitle();
                    boolean isInsert = true;
                    // An existing stored chart is updated. Otherwise, a new random key is written
                    // into the title before serializing, so the stored bytes carry their own key.
                    if (uuid != null && ChartDataManager.chartExists(owner.context, uuid)) {
                        isInsert = false;
                    }
                    if (isInsert) {
                        uuid = UUID.randomUUID().toString();
                        owner.chartData.setTitle(uuid);
                    }
                    byte[] chartBytes = ChartDataSerializer.serialize(owner.chartData);
                    byte[] userBytes = ChartDataSerializer.serialize(owner.userData);
                    if (isInsert) {
                        chartUri = insertChart(chartBytes, userBytes, bitmap, uuid, result);
                    } else {
                        Bitmap thumbnail = BitmapRecycler.createThumbnail(bitmap);
                        // Fills the same columns that an insert writes.
                        ContentValues values = new ContentValues();
                        values.put("chart_data", chartBytes);
                        values.put("user_data", userBytes);
                        values.put("chart_capture_image", ChartDataSerializer.bitmapToBytes(bitmap));
                        values.put("chart_history_thumbnail", ChartDataSerializer.bitmapToBytes(thumbnail));
                        values.put("chart_type", result);
                        int updateCount = ChartDataManager.updateChart(owner.context, values, uuid);
                        chartUri = ChartDataManager.findChartUri(owner.context, uuid);
                        // A failed update, or a key whose Uri cannot be found, is treated as not
                        // stored.
                        if (updateCount <= 0 || chartUri == null) {
                            chartUri = null;
                        }
                        // Falls back to a new entry. The chart data is serialized again because
                        // its title changed, while the user bytes are reused.
                        if (chartUri == null) {
                            uuid = UUID.randomUUID().toString();
                            owner.chartData.setTitle(uuid);
                            chartBytes = ChartDataSerializer.serialize(owner.chartData);
                            chartUri = insertChart(chartBytes, userBytes, bitmap, uuid, result);
                        }
                    }
                    // The intent still goes out without chart_uri when nothing was stored or
                    // chartData is null.
                    if (chartUri != null) {
                        i.putExtra("chart_uri", chartUri.toString());
                    }
                }
            }
            resultIntent = i;
        } else {
            // Export mode stores nothing and returns only a thumbnail of the capture.
            Bitmap bitmap = BitmapRecycler.createThumbnail(captureView(owner.view));
            resultBitmap = bitmap;
        }
        progressDialog.dismiss();
        return null;
    }

    /**
     * The callback for the current mode must have been set on the owner before startSave; a null
     * one throws NullPointerException here.
     */
    @Override
    protected final void onPostExecute(Object obj) {
        progressDialog.dismiss();
        if (owner.exportMode) {
            owner.bitmapCallback.onBitmapReady(resultBitmap);
        } else {
            owner.intentCallback.onIntentReady(resultIntent);
        }
        super.onPostExecute(obj);
    }

    /**
     * The message depends on the mode. The dialog cannot be cancelled, so it stays up until
     * onPostExecute dismisses it.
     */
    @Override
    protected final void onPreExecute() {
        progressDialog = new ProgressDialog(owner.context);
        if (!owner.exportMode) {
            progressDialog.setMessage(owner.context.getString(R.string.inserting_chart));
        } else {
            progressDialog.setMessage(owner.context.getString(R.string.export_progress_message));
        }
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }
}
