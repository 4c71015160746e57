/*
 * Bridges the internal map-ready callback: the delivered map delegate is wrapped in a GoogleMap
 * and passed to the stored listener.
 */
package com.google.android.gms.maps;

import mapsinternal.MapDelegate;
import mapsinternal.MapReadyStub;

public final class Q_2 extends MapReadyStub {
   final G_2 zza;

   public Q_2(S_2 mapFragmentDelegate, G_2 listener) {
      this.zza = listener;
   }

   @Override
   public final void onMapReady(MapDelegate mapDelegate) {
      GoogleMap map = new GoogleMap(mapDelegate);
      this.zza.onMapReady(map);
   }
}
