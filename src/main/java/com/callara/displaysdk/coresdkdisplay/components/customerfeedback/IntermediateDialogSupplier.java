/*
 * Wraps the intermediate feedback dialog's primary and secondary actions as no-argument callbacks,
 * so each action can be handed over on its own. Kind 0 selects the primary action and any other
 * value the secondary one.
 */
package com.callara.displaysdk.coresdkdisplay.components.customerfeedback;

import c2.AccountCell;

public final class IntermediateDialogSupplier implements AccountCell {
    public final int kind;
    public final SCSCustomerFeedbackIntermediateDialogImpl impl;

    public IntermediateDialogSupplier(SCSCustomerFeedbackIntermediateDialogImpl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override // c2.AccountCell
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SCSCustomerFeedbackIntermediateDialogImpl.handlePrimaryAction(this.impl);
            default:
                return SCSCustomerFeedbackIntermediateDialogImpl.handleSecondaryAction(this.impl);
        }
    }
}
