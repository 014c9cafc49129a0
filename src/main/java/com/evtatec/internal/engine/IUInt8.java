/*
 * Contract for an unsigned 1-byte value from 0 to 255, read as short, since 255 exceeds byte.
 */
package com.evtatec.internal.engine;

public interface IUInt8 {
    static final int SIZE = 1;

    static final short MIN_VALUE = 0;

    static final short MAX_VALUE = 255;

    public short get();

    public void set(byte value);

    public void set(short value);

    public void set(int value);

    public void set(long value);
}
