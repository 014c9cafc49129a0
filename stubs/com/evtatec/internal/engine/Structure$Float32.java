// Stand-in for the recognition engine binding's Float32 member of a Structure.
package com.evtatec.internal.engine;

public final class Structure$Float32 {
    public Structure$Float32(Structure owner) {
    }
}
