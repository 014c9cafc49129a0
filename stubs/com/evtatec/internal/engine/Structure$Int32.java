// Stand-in for the recognition engine binding's Int32 member of a Structure.
package com.evtatec.internal.engine;

public final class Structure$Int32 {
    public Structure$Int32(Structure owner) {
    }
}
