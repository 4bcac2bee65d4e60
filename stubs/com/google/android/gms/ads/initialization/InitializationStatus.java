// Stand-in for the mobile ads SDK's InitializationStatus (not the real SDK). The app reads
// nothing from it.
package com.google.android.gms.ads.initialization;

/**
 * This lacks the SDK's getAdapterStatusMap.
 */
public interface InitializationStatus {
}
