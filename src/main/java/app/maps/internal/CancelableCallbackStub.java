/*
 * Receives binder transactions for a cancelable callback and passes them to the abstract onFinish
 * or onCancel, which a subclass supplies.
 */
package app.maps.internal;

import android.os.Parcel;

public abstract class CancelableCallbackStub extends com.google.android.gms.internal.maps.B_2 implements CancelableCallbackDelegate {
    public CancelableCallbackStub() {
        super("com.google.android.gms.maps.internal.ICancelableCallback");
    }

    // Transaction 1 reports completion, transaction 2 reports cancellation.
    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                // Any code other than 1 or 2 returns false and writes nothing to reply.
                return false;
            }
            this.onCancel();
        } else {
            this.onFinish();
        }
        // The no-exception marker is written only after the handler has returned.
        reply.writeNoException();
        return true;
    }

    @Override
    public abstract void onCancel();

    @Override
    public abstract void onFinish();
}
