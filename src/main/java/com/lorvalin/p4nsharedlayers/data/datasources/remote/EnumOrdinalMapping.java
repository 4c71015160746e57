/*
 * Builds a table indexed by ApiVersion ordinal that maps V2 to branch 1, CUSTOM to 2 and LEGACY to
 * 3; any other constant keeps 0.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote;

public abstract class EnumOrdinalMapping {
    // Maps ApiVersion ordinals to the branches of a when expression.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ApiVersion.values().length];
        // Each assignment is guarded so that a constant absent at run time leaves its slot at 0
        // instead of failing class initialisation.
        try {
            mapping[ApiVersion.V2.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ApiVersion.CUSTOM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ApiVersion.LEGACY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
