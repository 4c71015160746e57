/*
 * Converts a boolean to an int: true gives 1, false gives 0.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local;

public abstract class BooleanConversions {
    public static final int toInt(boolean value) {
        return value ? 1 : 0;
    }
}
