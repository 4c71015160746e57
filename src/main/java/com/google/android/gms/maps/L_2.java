/*
 * Adapts the internal marker-click stub: each click's marker delegate is wrapped in a Marker and
 * passed to the stored listener, whose boolean result is returned unchanged.
 */
package com.google.android.gms.maps;

import mapsinternal.MarkerClickStub;
import com.google.android.gms.internal.maps.k_2;
import com.google.android.gms.maps.model.Marker;

public final class L_2 extends MarkerClickStub {
   final t_2 zza;

   public L_2(GoogleMap map, t_2 listener) {
      this.zza = listener;
   }

   @Override
   public final boolean onMarkerClick(k_2 markerDelegate) {
      Marker marker = new Marker(markerDelegate);
      return zza.onMarkerClick(marker);
   }
}
