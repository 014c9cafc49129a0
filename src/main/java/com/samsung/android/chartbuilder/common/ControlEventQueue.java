package com.samsung.android.chartbuilder.common;

import java.util.ArrayList;

/**
 * An edit script: events are applied in the order they were enqueued.
 */
public final class ControlEventQueue extends ArrayList<ControlEvent> {

    public ControlEvent enqueue(TypeControl control) {
        ControlEvent event = new ControlEvent(control);
        add(event);
        return event;
    }
}
