/*
 * Contract for a signed 2-byte value ranging from -32768 to 32767, read back as a short.
 */
package com.evtatec.internal.engine;

public interface IInt16 {
    static final int SIZE = 2;

    static final short MIN_VALUE = -32768;

    static final short MAX_VALUE = 32767;

    public short get();

    public void set(byte value);

    public void set(short value);

    public void set(int value);

    public void set(long value);
}
