/*
 * Base for recorded events: construction stamps the current system time, and newTime can refresh
 * it later; subclasses give a numeric ID and serialize their payload through an EventDataOutput.
 */
package yek.bi;

import java.io.IOException;

public abstract class Event {
    private long time;

    protected abstract void store(EventDataOutput eventDataOutput) throws IOException;

    public abstract int getID();

    public Event() {
        newTime();
    }

    public final void newTime() {
        setTime(Util.getSystemMillis());
    }

    protected boolean sendImmediately() {
        return false;
    }

    protected final long getTime() {
        return this.time;
    }

    protected final void setTime(long time) {
        this.time = time;
    }
}
