/*
 * Elliptic-arc record made of a nested center point record, followed by five 32-bit floats:
 * minimum radius, maximum radius, orientation, start angle and sweep angle. Each float is created
 * with this structure as its owner.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.Structure$Float32;

public final class voShapeEllipticArcData extends Structure {
	public final voShapePointData center = (voShapePointData) inner(new voShapePointData());
	public final Structure$Float32 minRadius = new Structure$Float32(this);
	public final Structure$Float32 maxRadius = new Structure$Float32(this);
	public final Structure$Float32 orientation = new Structure$Float32(this);
	public final Structure$Float32 startAngle = new Structure$Float32(this);
	public final Structure$Float32 sweepAngle = new Structure$Float32(this);
}
