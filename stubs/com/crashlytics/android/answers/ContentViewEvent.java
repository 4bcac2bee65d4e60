// Stand-in for the content view event of Crashlytics Answers, which the exit page adapters log (an
// analytics service; this plain stand-in only carries the event for the log).
package com.crashlytics.android.answers;

public class ContentViewEvent {

    private String name;
    private String type;
    private String id;

    public ContentViewEvent putContentName(String name) {
        this.name = name;
        return this;
    }

    public ContentViewEvent putContentType(String type) {
        this.type = type;
        return this;
    }

    public ContentViewEvent putContentId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String toString() {
        return "event name=\"" + name + "\" type=\"" + type + "\" id=\"" + id + "\"";
    }
}
