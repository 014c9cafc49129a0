// Stand-in for the device SDK's exception of the same name (the SDK is not available off the device).
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
}
