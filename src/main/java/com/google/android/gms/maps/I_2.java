/*
 * Converts between screen pixel positions and map coordinates, and reports the visible region, by
 * forwarding each call to the wrapped projection delegate. Points cross the delegate boundary
 * inside an ObjectWrapper and are unwrapped on return. Any RemoteException from the delegate is
 * rethrown as the unchecked RuntimeRemoteException, so callers need no checked handling.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.RemoteException;

import mapsinternal.ProjectionDelegate;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;

public final class I_2 {
  private final ProjectionDelegate zza;

  public I_2(ProjectionDelegate delegate) {
    this.zza = delegate;
  }

  public LatLng fromScreenLocation(Point point) {
    // A null point fails here, before anything reaches the delegate.
    Preconditions.checkNotNull(point);
    try {
      return zza.fromScreenLocation(ObjectWrapper.wrap(point));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public VisibleRegion getVisibleRegion() {
    try {
      return zza.getVisibleRegion();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public Point toScreenLocation(LatLng latLng) {
    Preconditions.checkNotNull(latLng);
    try {
      // The delegate hands back a wrapped object, which is unwrapped and cast to Point.
      return (Point) ObjectWrapper.unwrap(zza.toScreenLocation(latLng));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }
}
