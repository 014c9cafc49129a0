// Stand-in for the device SDK's exception of the same name.
package com.samsung.android.sdk.handwriting.text;

public class IncorrectUsageException extends RuntimeException {
}
