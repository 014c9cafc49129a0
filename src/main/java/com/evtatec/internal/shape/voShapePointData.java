/*
 * Point record holding two 32-bit float coordinates, x then y, each registered with this structure
 * when it is created.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.Structure$Float32;

public final class voShapePointData extends Structure {
	public final Structure$Float32 x = new Structure$Float32(this);
	public final Structure$Float32 y = new Structure$Float32(this);
}
