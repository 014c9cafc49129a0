/*
 * Immutable record of one easing entry: a simple class name, the method name for the reflective
 * lookup, and a label string.
 */
package com.samsung.android.chartbuilder.library.tweener.easing.manager;

public class EasingName {
    private final String mAnnotation;
    private final String mClassName;
    private final String mMethodName;

    /**
     * Arguments come in the order class, method, label, which differs from the order the fields
     * are declared.
     */
    public EasingName(String tClassName, String tMethodName, String annotation) {
        this.mClassName = tClassName;
        this.mMethodName = tMethodName;
        this.mAnnotation = annotation;
    }

    public String getAnnotation() {
        return this.mAnnotation;
    }

    public String getClassName() {
        return this.mClassName;
    }

    public String getMethodName() {
        return this.mMethodName;
    }
}
