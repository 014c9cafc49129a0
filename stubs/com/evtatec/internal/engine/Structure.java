// Stand-in for the recognition engine binding's Structure, the base of its native structures: the members
// the binding's structures call (nesting a structure, building an array of one).
package com.evtatec.internal.engine;

import java.lang.reflect.Array;

public abstract class Structure {
    protected final Structure inner(Structure structure) {
        return structure;
    }

    protected static Structure[] newArray(Class type, int count) {
        Structure[] array = (Structure[]) Array.newInstance(type, count);
        try {
            for (int i = 0; i < count; i++) {
                array[i] = (Structure) type.getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return array;
    }
}
