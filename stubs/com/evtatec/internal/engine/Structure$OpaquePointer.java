// Stand-in for the recognition engine binding's OpaquePointer member of a Structure.
package com.evtatec.internal.engine;

public final class Structure$OpaquePointer {
    public Structure$OpaquePointer(Structure owner) {
    }
}
