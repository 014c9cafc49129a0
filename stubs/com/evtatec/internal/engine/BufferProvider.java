// Stand-in for the recognition engine binding's BufferProvider: a byte buffer in the platform's byte order.
package com.evtatec.internal.engine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BufferProvider {
    private final ByteBuffer buffer;

    public BufferProvider(int size) {
        buffer = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
    }

    ByteBuffer getByteBuffer() {
        return buffer;
    }
}
