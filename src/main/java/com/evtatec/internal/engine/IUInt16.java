/*
 * Contract for an unsigned 2-byte value from 0 to 65535, read as int to fit.
 */
package com.evtatec.internal.engine;

public interface IUInt16 {
    static final int SIZE = 2;

    static final int MIN_VALUE = 0;

    static final int MAX_VALUE = 65535;

    public int get();

    public void set(byte value);

    public void set(short value);

    public void set(int value);

    public void set(long value);
}
