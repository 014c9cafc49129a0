/*
 * Record for an arrow head: a nested point record for its position, followed by a 32-bit float
 * angle bound to this structure.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.Structure$Float32;

public final class voShapeArrowHeadData extends Structure {
	public final voShapePointData position = (voShapePointData) inner(new voShapePointData());
	public final Structure$Float32 angle = new Structure$Float32(this);
}
