/*
 * Lets one listener class serve both buttons of the intermediate feedback dialog layout by
 * dispatching on kind to the primary or the secondary click handler.
 */
package com.callara.displaysdk.coresdkdisplay.components.customerfeedback;

import android.view.View;

public final class IntermediateDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final SCSCustomerFeedbackIntermediateDialogLayout layout;

    public IntermediateDialogClickListener(SCSCustomerFeedbackIntermediateDialogLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 means the primary button; every other value is treated as the secondary button.
        switch (this.kind) {
            case 0:
                SCSCustomerFeedbackIntermediateDialogLayout.onPrimaryButtonClick(this.layout, view);
                return;
            default:
                SCSCustomerFeedbackIntermediateDialogLayout.onSecondaryButtonClick(this.layout, view);
                return;
        }
    }
}
