package com.samsung.android.chartbuilder.common;

/**
 * Values exchanged with the apps that start the chart builder.
 */
public final class TypeInteract {

    private TypeInteract() {
    }

    /** The calling package; by default the chart builder's own. */
    public enum TypePackageName {
        TYPE_PACKAGE_DEFAULT("com.samsung.android.chartbuilder");

        private final String packageName;

        TypePackageName(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public String toString() {
            return this.packageName;
        }
    }
}
