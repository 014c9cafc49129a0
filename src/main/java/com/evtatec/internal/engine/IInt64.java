/*
 * Contract for a signed 8-byte value whose limits equal Long.MIN_VALUE and Long.MAX_VALUE.
 */
package com.evtatec.internal.engine;

public interface IInt64 {
    static final int SIZE = 8;

    static final long MIN_VALUE = 0x8000000000000000L;

    static final long MAX_VALUE = 0x7fffffffffffffffL;

    public long get();

    public void set(byte value);

    public void set(short value);

    public void set(int value);

    public void set(long value);
}
