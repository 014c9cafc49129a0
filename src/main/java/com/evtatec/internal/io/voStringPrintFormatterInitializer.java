/*
 * Native-memory record holding an opaque charset pointer and a 32-bit end-of-line type, each
 * created with this structure as its owner.
 */
package com.evtatec.internal.io;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.Structure$Int32;
import com.evtatec.internal.engine.Structure$OpaquePointer;

public final class voStringPrintFormatterInitializer extends Structure {
	Structure$OpaquePointer charset = new Structure$OpaquePointer(
			this);
	Structure$Int32 eolType = new Structure$Int32(this);
}
