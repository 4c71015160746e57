package com.google.android.gms.maps;

import mapsinternal.MapClickStub;
import com.google.android.gms.maps.model.LatLng;

public final class M_2 extends MapClickStub {
   s_2 zza;

   public M_2(GoogleMap map, s_2 listener) {
   }

   // The listener is never set, so this always fails with a NullPointerException.
   @Override
   public final void onMapClick(LatLng latLng) {
      throw null;
   }
}
