/*
 * Record for a span of ink: a 32-bit stroke number and two 32-bit floats marking its first and
 * last point. It also has a static factory that builds arrays of this record through
 * Structure.newArray.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.Structure$Float32;
import com.evtatec.internal.engine.Structure$Int32;

public final class voShapeInkRange extends Structure {
	public final Structure$Int32 stroke = new Structure$Int32(this);
	public final Structure$Float32 firstPoint = new Structure$Float32(this);
	public final Structure$Float32 lastPoint = new Structure$Float32(this);

	static Class voShapeInkRangeClass;

	/**
	 * Looks up a class by name, turning a ClassNotFoundException into a NoClassDefFoundError that
	 * keeps the original exception as its cause.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * Looks up this class on the first call and stores it in voShapeInkRangeClass, so later calls
	 * reuse it. It then asks Structure.newArray for count records of this type.
	 */
	public static final voShapeInkRange[] newArray(int count) {
		Class localClass;
		if (voShapeInkRangeClass == null) {
			localClass = voShapeInkRangeClass = loadClass("com.evtatec.internal.shape.voShapeInkRange");
		}
		else {
			localClass = voShapeInkRangeClass;
		}
		return (voShapeInkRange[]) Structure.newArray(localClass, count);
	}
}
