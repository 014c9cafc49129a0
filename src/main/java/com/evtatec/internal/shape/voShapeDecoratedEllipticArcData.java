/*
 * Record that nests an elliptic-arc record and adds two 32-bit integer decoration codes, one for
 * the arc's first end and one for its last end.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.Structure$Int32;

public final class voShapeDecoratedEllipticArcData extends Structure {
	public final voShapeEllipticArcData arc = (voShapeEllipticArcData) inner(new voShapeEllipticArcData());
	public final Structure$Int32 firstDecoration = new Structure$Int32(this);
	public final Structure$Int32 lastDecoration = new Structure$Int32(this);
}
