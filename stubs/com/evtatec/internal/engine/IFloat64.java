// Stand-in for the recognition engine binding's 8-byte float interface (the members Float64 implements).
package com.evtatec.internal.engine;

public interface IFloat64 {
    double get();

    void set(double value);

    void set(float value);
}
