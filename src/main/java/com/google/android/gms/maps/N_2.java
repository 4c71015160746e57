package com.google.android.gms.maps;

import app.maps.internal.CancelableCallbackStub;

public final class N_2 extends CancelableCallbackStub {
   private c_2 zza;

   public N_2(c_2 listener) {
   }

   // The listener is never set, so both callbacks always fail with a NullPointerException.
   @Override
   public final void onCancel() {
      throw null;
   }

   @Override
   public final void onFinish() {
      throw null;
   }
}
