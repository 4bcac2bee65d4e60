// Stand-in for the request priority of the obfuscated HTTP request library that
// com.ads.RemoteConfigLoader calls (a small replacement, not the library itself).
package com.b.a;

public enum e {
    HIGH(Thread.MAX_PRIORITY);

    /** Priority of the thread that runs the request. */
    public final int threadPriority;

    e(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
