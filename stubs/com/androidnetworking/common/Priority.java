// Stand-in for the request priority of Fast Android Networking, the HTTP request library that
// com.ads.RemoteConfigLoader calls (a small replacement, not the library itself).
package com.androidnetworking.common;

/**
 * Only HIGH here; the library's Priority also has LOW, MEDIUM and IMMEDIATE.
 */
public enum Priority {
    HIGH(Thread.MAX_PRIORITY);

    /** Priority of the thread that runs the request. */
    public final int threadPriority;

    Priority(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
