/*
 * List of ValueLabel elements, filled with fresh labels on construction, kept next to a stored
 * capacity number that insertion and lookup leave untouched.
 */
package com.samsung.android.chartbuilder.render.description;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.samsung.android.chartbuilder.render.element.ValueLabel;

public final class ElementList implements Iterable {
    protected List elements;
    protected int capacity;

    /**
     * size fills the list with that many new ValueLabels and sets the ArrayList's initial
     * capacity; capacity is only recorded, so (10, 3) yields three labels and getCapacity 10.
     */
    public ElementList(int capacity, int size) {
        this.elements = new ArrayList(size);
        this.capacity = capacity;
        for (int i = 0; i < size; i++) {
            this.elements.add(new ValueLabel());
        }
    }

    public final int getCapacity() {
        return this.capacity;
    }

    public final void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public final void addElement(int index, ValueLabel e) {
        this.elements.add(index, e);
    }

    public final ValueLabel getElement(int index) {
        return (ValueLabel) this.elements.get(index);
    }

    /**
     * Afterwards elements is null, so iterator, getElement and addElement throw
     * NullPointerException; a second clear does nothing because of the null check.
     */
    public final void clear() {
        if (this.elements != null) {
            for (Object removeIterator : this.elements) {
            }
            this.elements.clear();
            this.elements = null;
        }
    }

    @Override
    public final Iterator iterator() {
        return this.elements.iterator();
    }

}
