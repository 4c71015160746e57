/*
 * Single-method callback that is handed a Throwable through onCorruption.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local;

public interface CorruptionListener {
    void onCorruption(Throwable error);
}
