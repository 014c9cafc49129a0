/*
 * Converts between objects and byte arrays with standard Java serialization, and encodes bitmaps
 * as PNG bytes. Each method is static and stands alone; I/O and class-lookup errors are printed
 * and the method returns null instead of throwing, so callers must check for null. Bytes produced
 * by serialize are the form that deserialize reads back, so the two are meant to be used as a
 * pair.
 */
package com.samsung.android.chartbuilder.library.flags;

import android.graphics.Bitmap;

import com.samsung.android.chartbuilder.common.ChartLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@SuppressWarnings("PMD")
public final class ChartDataSerializer {

    /**
     * Reads one object from the array and returns it untyped, so the caller must cast it to the
     * expected class. If the stream header or the class cannot be read, the result is null.
     */
    public static Object deserialize(byte[] arrSerializedChartData) {
        Object deserializedChartData = null;

        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(arrSerializedChartData);
            ObjectInputStream ois = new ObjectInputStream(bais);
            deserializedChartData = ois.readObject();
            ois.close();
            bais.close();
            ChartLog.debug(ChartDataSerializer.class.getSimpleName(), "getDeserializedChartData()" + arrSerializedChartData.length
                    + " bytes has been deserialized");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return deserializedChartData;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] arrSerializedBitmap = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the output. The compressed
            // bytes collect in the in-memory stream and are copied out below.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            ChartLog.debug(ChartDataSerializer.class.getSimpleName(), "getSerializedByteArray()" + baos.size() + " bytes has been serialized");
            arrSerializedBitmap = baos.toByteArray();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrSerializedBitmap;
    }

    public static byte[] serialize(Object chartData) {
        byte[] arrSerializedChartData = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(chartData);
            arrSerializedChartData = baos.toByteArray();
            oos.close();
            baos.close();
            ChartLog.debug(ChartDataSerializer.class.getSimpleName(), "getSerializedByteArray()" + baos.size() + " bytes has been serialized");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return arrSerializedChartData;
    }
}
