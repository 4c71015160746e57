/*
 * Holds a table that turns each MapType constant into a fixed case number: DEFAULT 1, TERRAIN 2,
 * SATELLITE 3, AUTO 4.
 */
package fr.ralrofen.lorvalin.ihm;

import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapType;

public abstract class MapTypeOrdinalsPrimary {
    /**
     * The array has one slot per constant, so any ordinal indexes within range; slots for unlisted
     * constants stay 0.
     */
    static final int[] $SwitchMap$com$lorvalin$p4nsharedlayers$data$datasources$local$dto$MapType = new int[MapType.values().length];

    static {
        // Each assignment has its own guard, so a constant that cannot be resolved leaves its slot
        // at 0 without skipping the others.
        try {
            $SwitchMap$com$lorvalin$p4nsharedlayers$data$datasources$local$dto$MapType[MapType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lorvalin$p4nsharedlayers$data$datasources$local$dto$MapType[MapType.TERRAIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lorvalin$p4nsharedlayers$data$datasources$local$dto$MapType[MapType.SATELLITE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lorvalin$p4nsharedlayers$data$datasources$local$dto$MapType[MapType.AUTO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
