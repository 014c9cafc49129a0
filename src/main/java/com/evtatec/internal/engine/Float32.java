package com.evtatec.internal.engine;

public final class Float32 extends NativeType implements IFloat32 {
    public Float32() {
        super(4);
    }

    public final static Float32[] newArray(final int count) {
        // Zero is rejected too, so a returned array always has at least one element.
        if (count <= 0) {
            throw new IllegalArgumentException("invalid length: must be > 0");
        }
        final Float32[] array = new Float32[count];
        // One buffer backs every element; for count 3 it is 12 bytes and the elements sit at
        // offsets 0, 4 and 8.
        final BufferProvider buffer = new BufferProvider(count * 4);
        for (int i = 0, offset = 0; i < count; ++i, offset += 4) {
            final Float32 value = new Float32();
            value.setOffset(offset);
            value.setBufferProvider(buffer);
            array[i] = value;
        }
        return array;
    }

    /**
     * Each value goes through set, so a NaN or infinite entry throws IllegalArgumentException
     * partway through the loop.
     */
    public final static Float32[] newArray(final float[] values) {
        if (values == null) {
            throw new NullPointerException("invalid values: null is not allowed");
        }
        if (values.length == 0) {
            throw new IllegalArgumentException("invalid values: empty array is not allowed");
        }
        final Float32[] array = new Float32[values.length];
        final BufferProvider buffer = new BufferProvider(array.length * 4);
        for (int i = 0, offset = 0; i < array.length; ++i, offset += 4) {
            final Float32 value = new Float32();
            value.setOffset(offset);
            value.setBufferProvider(buffer);
            value.set(values[i]);
            array[i] = value;
        }
        return array;
    }

    /**
     * The offset must index an existing element, and offset+count must not pass the end. For 5
     * values, offset 3 with count 2 is accepted, while count 3 gives 6 > 5 and throws.
     */
    public final static Float32[] newArray(final float[] values, final int offset,
            final int count) {
        if (values == null) {
            throw new NullPointerException("invalid values: null is not allowed");
        }
        if (values.length == 0) {
            throw new IllegalArgumentException("invalid values: empty array is not allowed");
        }
        if (offset < 0) {
            throw new IndexOutOfBoundsException("invalid offset: must be >= 0");
        }
        if (offset >= values.length) {
            throw new IndexOutOfBoundsException(new StringBuffer().append(
                    "invalid offset: must be < ").append(values.length).toString());
        }
        if (count <= 0) {
            throw new IllegalArgumentException("invalid length: must be > 0");
        }
        if (count > values.length) {
            throw new IllegalArgumentException("invalid length: out of range");
        }
        if (offset + count > values.length) {
            throw new IllegalArgumentException("invalid offset / length pair: out of range");
        }
        final Float32[] array = new Float32[count];
        final BufferProvider buffer = new BufferProvider(array.length * 4);
        // so indexes the result, io the source relative to offset, and di the byte slot. For
        // offset 2 and count 2, values[2] and values[3] land at bytes 0 and 4.
        for (int io = 0, so = 0, di = 0; so < count; ++so, ++io, di += 4) {
            final Float32 value = new Float32();
            value.setOffset(di);
            value.setBufferProvider(buffer);
            value.set(values[io + offset]);
            array[so] = value;
        }
        return array;
    }

    /**
     * Each float is widened exactly; an empty input gives an empty result, and a null element
     * throws NullPointerException.
     */
    public static double[] toDoubleArray(final Float32[] values) {
        if (values == null) {
            throw new NullPointerException("invalid array: null is not allowed");
        }
        final double[] array = new double[values.length];
        for (int i = 0; i < values.length; ++i) {
            array[i] = values[i].get();
        }
        return array;
    }

    /**
     * Unlike newArray, a count of 0 is allowed and yields an empty array. The offset must still be
     * below the length, so an empty input array always throws IndexOutOfBoundsException.
     */
    public static double[] toDoubleArray(final Float32[] values,
            final int offset, final int count) {
        if (values == null) {
            throw new NullPointerException("invalid array: null is not allowed");
        }
        if (offset < 0) {
            throw new IndexOutOfBoundsException("invalid offset: must be >= 0");
        }
        if (offset >= values.length) {
            throw new IndexOutOfBoundsException(new StringBuffer().append(
                    "invalid offset: must be < ").append(values.length)
                    .toString());
        }
        if (count < 0) {
            throw new IllegalArgumentException("invalid length: must be >= 0");
        }
        if (count > values.length) {
            throw new IllegalArgumentException("invalid length: out of range");
        }
        if (offset + count > values.length) {
            throw new IllegalArgumentException(
                    "invalid offset / length pair: out of range");
        }
        final double[] array = new double[count];
        // For 4 elements, offset 1 and count 3, this copies elements 1, 2 and 3 into slots 0, 1
        // and 2.
        for (int io = 0, di = offset; di < (offset + count); ++io, ++di) {
            array[io] = values[di].get();
        }
        return array;
    }

    public static float[] toFloatArray(final Float32[] values) {
        if (values == null) {
            throw new NullPointerException("invalid array: null is not allowed");
        }
        final float[] array = new float[values.length];
        for (int i = 0; i < values.length; ++i) {
            array[i] = values[i].get();
        }
        return array;
    }

    public static float[] toFloatArray(final Float32[] values,
            final int offset, final int count) {
        if (values == null) {
            throw new NullPointerException("invalid array: null is not allowed");
        }
        if (offset < 0) {
            throw new IndexOutOfBoundsException("invalid offset: must be >= 0");
        }
        if (offset >= values.length) {
            throw new IndexOutOfBoundsException(new StringBuffer().append(
                    "invalid offset: must be < ").append(values.length)
                    .toString());
        }
        if (count < 0) {
            throw new IllegalArgumentException("invalid length: must be >= 0");
        }
        if (count > values.length) {
            throw new IllegalArgumentException("invalid length: out of range");
        }
        if (offset + count > values.length) {
            throw new IllegalArgumentException(
                    "invalid offset / length pair: out of range");
        }
        final float[] array = new float[count];
        for (int io = 0, di = offset; di < (offset + count); ++io, ++di) {
            array[io] = values[di].get();
        }
        return array;
    }

    @Override
    public final float get() {
        // Absolute read at this element's offset, so the buffer's position is neither used nor
        // moved.
        return getByteBuffer().getFloat(getOffset());
    }

    @Override
    public final void set(final float value) {
        // A float lies outside ±Float.MAX_VALUE only when it is infinite, so in effect only NaN
        // and both infinities are rejected. Every finite value, including -0.0, is stored.
        if ((value < -Float.MAX_VALUE) || (value > Float.MAX_VALUE)
                || Float.isNaN(value) || Float.isInfinite(value)) {
            throw new IllegalArgumentException(
                    new StringBuffer().append("invalid value: ").append(value)
                            .append(
                                    " does not lie in the -3.4028235E38 ... 3.4028235E38 range")
                            .toString());
        }
        getByteBuffer().putFloat(getOffset(), value);
    }

    @Override
    public final String toString() {
        // Reflects the buffer's current contents on each call, not a cached value.
        return String.valueOf(get());
    }
}
