// Stand-in for the recognition engine binding's line structure (only what voShapeDecoratedLineData calls).
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;

public final class voShapeLineData extends Structure {
}
