/*
 * Record that nests a line record and adds one 32-bit integer decoration code for each of the
 * line's two endpoints, p1 and p2.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.Structure$Int32;

public final class voShapeDecoratedLineData extends Structure {
	public final voShapeLineData line = (voShapeLineData) inner(new voShapeLineData());
	public final Structure$Int32 p1Decoration = new Structure$Int32(this);
	public final Structure$Int32 p2Decoration = new Structure$Int32(this);
}
