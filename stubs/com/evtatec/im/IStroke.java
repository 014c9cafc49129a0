// Stand-in for the recognition engine's stroke interface.
package com.evtatec.im;

public interface IStroke {
    int getPointCount();

    float getX(int index);

    float getY(int index);
}
