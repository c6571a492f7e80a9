package com.quadefen.raidclass.event;

/** One controller event. */
public class RaidEvent {
    String text;

    public RaidEvent(String text) {
        this.text = text;
    }

    /** The event's text as the controller words it. */
    public String toString() {
        return text;
    }
}
