/*
 * Contract for a signed 4-byte value, with the range of Java int, read back as an int.
 */
package com.evtatec.internal.engine;

public interface IInt32 {
    static final int SIZE = 4;

    static final int MIN_VALUE = -0x80000000;

    static final int MAX_VALUE = 0x7fffffff;

    public int get();

    public void set(byte value);

    public void set(short value);

    public void set(int value);

    public void set(long value);
}
