/*
 * Contract for an unsigned 4-byte value up to 4294967295, read as long, since that exceeds int.
 */
package com.evtatec.internal.engine;

public interface IUInt32 {
    static final int SIZE = 4;

    static final long MIN_VALUE = 0;

    static final long MAX_VALUE = 0xffffffffL;

    public long get();

    public void set(byte value);

    public void set(short value);

    public void set(int value);

    public void set(long value);
}
