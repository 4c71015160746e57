/*
 * Callback contract that receives a GoogleMap once one is available.
 */
package com.google.android.gms.maps;

public interface G_2 {
  void onMapReady(GoogleMap map);
}
