// Stand-in for the recognition engine's recognized shape primitive (a line or an elliptic arc).
package com.evtatec.shape;

public abstract class ShapePrimitive {
}
