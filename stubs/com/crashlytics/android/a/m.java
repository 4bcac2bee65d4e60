// Stand-in for the obfuscated analytics event builder the exit page adapters call (an analytics
// service; this plain stand-in only carries the event for the log).
package com.crashlytics.android.a;

public class m {

    private String name;
    private String type;
    private String id;

    /** Content name of the event. */
    public m b(String name) {
        this.name = name;
        return this;
    }

    /** Content type of the event. */
    public m c(String type) {
        this.type = type;
        return this;
    }

    /** Content id of the event. */
    public m a(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String toString() {
        return "event name=\"" + name + "\" type=\"" + type + "\" id=\"" + id + "\"";
    }
}
