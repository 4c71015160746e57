// Stand-in of Google Maps' TileOverlay (play-services-maps), which can't run here (no Play services): an overlay kept in its map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {

    private final TileProvider tileProvider;
    private final List<TileOverlay> map;

    /** Made by the stand-in GoogleMap.addTileOverlay. */
    public TileOverlay(TileOverlayOptions options, List<TileOverlay> map) {
        this.tileProvider = options.getTileProvider();
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
