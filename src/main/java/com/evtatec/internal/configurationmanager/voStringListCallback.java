/*
 * Bridges a native string callback to a Java handler. When native code calls back, invoke reads
 * the call's string argument as a pointer to a two-field record (byte address and byte count),
 * copies that many bytes, and decodes them as UTF-8. It passes the text to the handler's
 * onCompletion and then writes 1 as the native return value.
 */
package com.evtatec.internal.configurationmanager;

import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.NativeCallback;
import com.evtatec.internal.engine.NativeFunctionCallInterface;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.Structure.OpaquePointer;

import java.io.UnsupportedEncodingException;

public final class voStringListCallback extends NativeCallback {
    public voStringListCallback(final IStringListHandler target) {
        super();
        this.target = target;
        callInterface = new CallInterface();
    }

    @Override
    protected final NativeFunctionCallInterface getCallInterface() {
        return callInterface;
    }

    @Override
    protected final void invoke() {
        callInterface.engine.get();
        callInterface.charset.get();
        final voStringCallback str = new voStringCallback();
        str.mapAddress(callInterface.string.get());
        // The count lives in a pointer-sized field and is narrowed to int here.
        final int byteCount = (int) str.byteCount.get();
        String result = "";
        // A zero count skips the copy, so the handler receives an empty string rather than null.
        if (byteCount != 0) {
            final Int8[] bytes = Int8.newArray(byteCount);
            bytes[0].mapAddress(str.bytes.get());
            try {
                result = new String(Int8.toByteArray(bytes), "UTF-8");
            }
            catch (final UnsupportedEncodingException uee) {
                // Every Java platform must support UTF-8, so this branch cannot run.
                throw new AssertionError("unreachable code");
            }
        }
        callInterface.userParam.get();
        target.onCompletion(result);
        // Set only after the handler returns, so an exception from onCompletion leaves the return
        // value unwritten.
        callInterface.retval.set(1);
    }

    private final CallInterface callInterface;
    private final IStringListHandler target;

    /**
     * Native record named by the string argument; the first field holds the byte address and the
     * second the byte count.
     */
    private final static class voStringCallback extends Structure {
        public final OpaquePointer bytes = new OpaquePointer(this);
        public final OpaquePointer byteCount = new OpaquePointer(
                this);
    }

    /**
     * Return slot first, then the four pointer arguments in the order invoke reads them.
     */
    private final static class CallInterface extends NativeFunctionCallInterface {
        final ParameterList.UInt8 retval = new ParameterList.UInt8(this);
        final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
        final ParameterList.OpaquePointer charset = new ParameterList.OpaquePointer(this);
        final ParameterList.OpaquePointer string = new ParameterList.OpaquePointer(this);
        final ParameterList.OpaquePointer userParam = new ParameterList.OpaquePointer(this);
    }
}
