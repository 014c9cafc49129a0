// Stand-in for the recognition engine binding's 4-byte float interface (the members Float32 implements).
package com.evtatec.internal.engine;

public interface IFloat32 {
    float get();

    void set(float value);
}
