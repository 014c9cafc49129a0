/*
 * Declares the final class ProviderContract, which holds no fields or methods.
 */
package com.samsung.android.chartbuilder.model.provider.database;

public final class ProviderContract {
}
