/*
 * Holds one integer resource identifier for a string named hwrsdk.
 */
package com.samsung.android.sdk.handwriting;

public final class R$string
{
	public static final int hwrsdk = 2131099886;
}
