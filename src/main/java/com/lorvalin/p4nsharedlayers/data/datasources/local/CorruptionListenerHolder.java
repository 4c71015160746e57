/*
 * Process-wide holder for a single CorruptionListener. The field is static, so every caller sees
 * the listener from the latest setListener call, and getListener returns null until one is set.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local;

public final class CorruptionListenerHolder {
    public static final CorruptionListenerHolder INSTANCE = new CorruptionListenerHolder();
    private static CorruptionListener listener;

    private CorruptionListenerHolder() {
    }

    public final CorruptionListener getListener() {
        return listener;
    }

    public final void setListener(CorruptionListener listener) {
        CorruptionListenerHolder.listener = listener;
    }
}
