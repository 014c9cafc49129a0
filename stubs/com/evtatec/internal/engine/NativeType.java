// Stand-in for the recognition engine binding's NativeType: a value of a fixed byte size, viewed at an
// offset inside a byte buffer (its own, until another is set).
package com.evtatec.internal.engine;

import java.nio.ByteBuffer;

public abstract class NativeType {
    private BufferProvider bufferProvider;
    private int offset;

    protected NativeType(int size) {
        bufferProvider = new BufferProvider(size);
    }

    protected final void setBufferProvider(BufferProvider bufferProvider) {
        this.bufferProvider = bufferProvider;
    }

    protected final void setOffset(int offset) {
        this.offset = offset;
    }

    protected final int getOffset() {
        return offset;
    }

    protected final ByteBuffer getByteBuffer() {
        return bufferProvider.getByteBuffer();
    }
}
