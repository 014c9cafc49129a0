/*
 * Contract for a signed 1-byte value ranging from -128 to 127, read back as a byte.
 */
package com.evtatec.internal.engine;

public interface IInt8 {
    static final int SIZE = 1;

    static final byte MIN_VALUE = -128;

    static final byte MAX_VALUE = 127;

    public byte get();

    public void set(byte value);

    public void set(short value);

    public void set(int value);

    public void set(long value);
}
