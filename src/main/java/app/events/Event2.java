/*
 * Event holding one final styler payload; toString prints the payload's Class object and the
 * payload's own string form.
 */
package app.events;

import app.ui2.OtUiStyler;

public final class Event2 {
    public final OtUiStyler payload;

    public Event2(OtUiStyler payload) {
        super();
        this.payload = payload;
    }

    @Override
    public final String toString() {
        return "Event{type: " + OtUiStyler.class + ", payload: " + this.payload + "}";
    }
}
