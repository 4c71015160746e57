/*
 * Forwards a fragment's lifecycle and map requests to a FragmentDelegate, turning each
 * RemoteException into a RuntimeRemoteException. Methods that take a Bundle never hand the
 * caller's bundle to the delegate. They copy it into a fresh Bundle, pass the copy, then copy it
 * back so the delegate's writes reach the caller. onCreate also adds the fragment's MapOptions
 * argument to that copy, and getMapAsync wraps the listener in Q_2 so results arrive as GoogleMap
 * objects.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import mapsinternal.BundleUtils;
import mapsinternal.FragmentDelegate;
import mapsinternal.MapFragmentDelegate;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class S_2 implements MapFragmentDelegate {
   private final FragmentDelegate zzb;
   private final Fragment zza;

   public S_2(Fragment fragment, FragmentDelegate delegate) {
      // A null delegate or fragment is rejected here, at construction, so neither field can be
      // null in any later call.
      this.zzb = Preconditions.checkNotNull(delegate);
      this.zza = Preconditions.checkNotNull(fragment);
   }

   @Override
   public final void getMapAsync(G_2 listener) {
      try {
         // The listener is not called directly; Q_2 receives the raw map delegate and converts it
         // first.
         this.zzb.getMapAsync(new Q_2(this, listener));
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onCreate(Bundle bundle) {
      try {
         Bundle copyBundle = new Bundle();
         BundleUtils.copyBundle(bundle, copyBundle);
         // The options are added after the copy, so they reach the delegate even when the saved
         // state lacks them; with no arguments or no such key, the copy goes through unchanged.
         Bundle args = this.zza.getArguments();
         if (args != null && args.containsKey("MapOptions")) {
            BundleUtils.putParcelable(copyBundle, "MapOptions", args.getParcelable("MapOptions"));
         }

         this.zzb.onCreate(copyBundle);
         // Copies the delegate's changes back so the caller's bundle reflects state written during
         // onCreate.
         BundleUtils.copyBundle(copyBundle, bundle);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      try {
         Bundle copyBundle = new Bundle();
         BundleUtils.copyBundle(bundle, copyBundle);
         // Strict mode is relaxed while the remote view is created, then restored.
         StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
         StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder(threadPolicy)).permitAll().build());

         IObjectWrapper wrapper2;
         try {
            // Inflater and parent are passed wrapped in ObjectWrapper, and the returned wrapper is
            // unwrapped to a View below.
            wrapper2 = this.zzb.onCreateView(ObjectWrapper.wrap(layoutInflater), ObjectWrapper.wrap(viewGroup), copyBundle);
         } finally {
            // Running this in finally restores the caller's policy even when the remote call
            // throws.
            StrictMode.setThreadPolicy(threadPolicy);
         }

         // Saved state is copied back only after the policy is restored; a RemoteException skips
         // this copy entirely.
         BundleUtils.copyBundle(copyBundle, bundle);
         return (View)ObjectWrapper.unwrap(wrapper2);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onDestroy() {
      try {
         // Lifecycle calls that carry no bundle forward directly; only the exception type is
         // changed.
         this.zzb.onDestroy();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onDestroyView() {
      try {
         this.zzb.onDestroyView();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
      // Options come from the first bundle, while only the second is copied to and from the
      // delegate; a missing key yields null options, which are passed on as they are.
      GoogleMapOptions mapOptions = (GoogleMapOptions)bundle.getParcelable("MapOptions");
      try {
         Bundle copyBundle = new Bundle();
         BundleUtils.copyBundle(bundle2, copyBundle);
         this.zzb.onInflate(ObjectWrapper.wrap(activity), mapOptions, copyBundle);
         BundleUtils.copyBundle(copyBundle, bundle2);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onLowMemory() {
      try {
         this.zzb.onLowMemory();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onPause() {
      try {
         this.zzb.onPause();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onResume() {
      try {
         this.zzb.onResume();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onSaveInstanceState(Bundle bundle) {
      try {
         Bundle copyBundle = new Bundle();
         BundleUtils.copyBundle(bundle, copyBundle);
         // The delegate writes its saved state into the copy, which is then copied back into the
         // outgoing bundle.
         this.zzb.onSaveInstanceState(copyBundle);
         BundleUtils.copyBundle(copyBundle, bundle);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onStart() {
      try {
         this.zzb.onStart();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   @Override
   public final void onStop() {
      try {
         this.zzb.onStop();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   /**
    * Enters ambient mode on the delegate, with the same copy-in, copy-back handling of the bundle
    * as the lifecycle methods.
    */
   public final void zza(Bundle bundle) {
      try {
         Bundle copyBundle = new Bundle();
         BundleUtils.copyBundle(bundle, copyBundle);
         this.zzb.onEnterAmbient(copyBundle);
         BundleUtils.copyBundle(copyBundle, bundle);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   /**
    * Leaves ambient mode; no bundle is involved, so only the exception is translated.
    */
   public final void zzb() {
      try {
         this.zzb.onExitAmbient();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }
}
