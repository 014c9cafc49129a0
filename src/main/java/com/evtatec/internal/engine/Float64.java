package com.evtatec.internal.engine;

public final class Float64 extends NativeType implements IFloat64 {
    public Float64() {
        super(8);
    }

    /**
     * Zero is rejected, so any returned array is non-empty.
     */
    public final static Float64[] newArray(final int count) {
        if (count <= 0) {
            throw new IllegalArgumentException("invalid length: must be > 0");
        }
        final Float64[] array = new Float64[count];
        // For count 3 the buffer is 24 bytes, with elements at offsets 0, 8 and 16.
        final BufferProvider buffer = new BufferProvider(count * 8);
        for (int i = 0, offset = 0; i < count; ++i, offset += 8) {
            final Float64 value = new Float64();
            value.setOffset(offset);
            value.setBufferProvider(buffer);
            array[i] = value;
        }
        return array;
    }

    /**
     * Each value passes through set(double), so a NaN or infinite entry throws partway through.
     */
    public final static Float64[] newArray(final double[] values) {
        if (values == null) {
            throw new NullPointerException("invalid values: null is not allowed");
        }
        if (values.length == 0) {
            throw new IllegalArgumentException("invalid values: empty array is not allowed");
        }
        final Float64[] array = new Float64[values.length];
        final BufferProvider buffer = new BufferProvider(array.length * 8);
        for (int i = 0, offset = 0; i < array.length; ++i, offset += 8) {
            final Float64 value = new Float64();
            value.setOffset(offset);
            value.setBufferProvider(buffer);
            value.set(values[i]);
            array[i] = value;
        }
        return array;
    }

    /**
     * For 6 values, offset 4 with count 2 is accepted; count 3 gives 7 > 6 and throws.
     */
    public final static Float64[] newArray(final double[] values, final int offset,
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
        final Float64[] array = new Float64[count];
        final BufferProvider buffer = new BufferProvider(array.length * 8);
        // so indexes the result and di steps 8 bytes per element; for offset 1 and count 2,
        // values[1] and values[2] go to bytes 0 and 8.
        for (int io = 0, so = 0, di = 0; so < count; ++so, ++io, di += 8) {
            final Float64 value = new Float64();
            value.setOffset(di);
            value.setBufferProvider(buffer);
            value.set(values[io + offset]);
            array[so] = value;
        }
        return array;
    }

    /**
     * Each float goes through set(float) and is widened exactly; 0.1f is stored as
     * 0.10000000149011612.
     */
    public final static Float64[] newArray(final float[] values) {
        if (values == null) {
            throw new NullPointerException("invalid values: null is not allowed");
        }
        if (values.length == 0) {
            throw new IllegalArgumentException("invalid values: empty array is not allowed");
        }
        final Float64[] array = new Float64[values.length];
        final BufferProvider buffer = new BufferProvider(array.length * 8);
        for (int i = 0, offset = 0; i < array.length; ++i, offset += 8) {
            final Float64 value = new Float64();
            value.setOffset(offset);
            value.setBufferProvider(buffer);
            value.set(values[i]);
            array[i] = value;
        }
        return array;
    }

    /**
     * Same range rules as the double overload, with each element widened through set(float).
     */
    public final static Float64[] newArray(final float[] values, final int offset,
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
        final Float64[] array = new Float64[count];
        final BufferProvider buffer = new BufferProvider(array.length * 8);
        for (int io = 0, so = 0, di = 0; so < count; ++so, ++io, di += 8) {
            final Float64 value = new Float64();
            value.setOffset(di);
            value.setBufferProvider(buffer);
            value.set(values[io + offset]);
            array[so] = value;
        }
        return array;
    }

    /**
     * An empty input gives an empty result, and a null element throws NullPointerException.
     */
    public static double[] toDoubleArray(final Float64[] values) {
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
     * Count 0 is allowed and returns an empty array, but offset must be below the length, so an
     * empty input always throws.
     */
    public static double[] toDoubleArray(final Float64[] values,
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
        // For 5 elements, offset 2 and count 3, this copies elements 2, 3 and 4 into slots 0, 1
        // and 2.
        for (int io = 0, di = offset; di < (offset + count); ++io, ++di) {
            array[io] = values[di].get();
        }
        return array;
    }

    @Override
    public final double get() {
        // Absolute read at this element's offset; the buffer position is untouched.
        return getByteBuffer().getDouble(getOffset());
    }

    @Override
    public final void set(final double value) {
        // A double can exceed ±Double.MAX_VALUE only as an infinity, so only NaN and infinities
        // throw.
        if ((value < -Double.MAX_VALUE) || (value > Double.MAX_VALUE)
                || Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(
                    new StringBuffer().append("invalid value: ").append(value)
                            .append(
                                    " does not lie in the -1.7976931348623157E308 ... 1.7976931348623157E308 range")
                            .toString());
        }
        getByteBuffer().putDouble(getOffset(), value);
    }

    @Override
    public final void set(final float value) {
        // Every finite float lies within double range, so only float NaN and infinities are
        // rejected.
        if ((value < -Double.MAX_VALUE) || (value > Double.MAX_VALUE)
                || Float.isNaN(value) || Float.isInfinite(value)) {
            throw new IllegalArgumentException(
                    new StringBuffer().append("invalid value: ").append(value)
                            .append(
                                    " does not lie in the -1.7976931348623157E308 ... 1.7976931348623157E308 range")
                            .toString());
        }
        // Widening from float to double is exact, so the stored value equals the argument.
        getByteBuffer().putDouble(getOffset(), value);
    }

    @Override
    public final String toString() {
        return String.valueOf(get());
    }
}
