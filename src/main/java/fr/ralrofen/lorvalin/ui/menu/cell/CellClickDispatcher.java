/*
 * A single View.OnClickListener class serves many click targets. Each instance pairs a target
 * object with an integer kind, and onClick switches on the kind to cast the target. It then passes
 * the target and the clicked view to that class's static dispatch method. The kind and the
 * target's class must match, because the cast only happens at click time.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.view.View;

import fr.ralrofen.lorvalin.ui.parametres.AccountFragment;
import fr.ralrofen.lorvalin.ui.tools.BF_SegmentButtonView;
import fr.ralrofen.lorvalin.ui.tools.WebViewFragment;
import fr.ralrofen.lorvalin.ui.tools.selection.SelectionCell;

import io.didomi.sdk.view.mobile.DidomiToggle;
import io.sentry.android.core.d0_2;

public final class CellClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 through 9 each map to one target class, and any other value
     * falls through to the default branch.
     */
    public final int kind;
    public final Object target;

    public CellClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // A mismatched pair, for example kind 4 with a LogoutMenuCell target, throws
        // ClassCastException when the view is tapped, not when the listener is built.
        switch (kind) {
            case 0:
                LogoutMenuCell.dispatchLogoutClick((LogoutMenuCell) target, v);
                break;
            case 1:
                LegalNoticeMenuCell.dispatchInitViewClick((LegalNoticeMenuCell) target, v);
                break;
            case 2:
                TermsMenuCell.dispatchInitViewClick((TermsMenuCell) target, v);
                break;
            case 3:
                ParametersMenuCell.dispatchInitViewClick((ParametersMenuCell) target, v);
                break;
            case 4:
                AccountMenuCell.dispatchInitViewClick((AccountMenuCell) target, v);
                break;
            case 5:
                AccountFragment.dispatchClick((AccountFragment) target, v);
                break;
            case 6:
                BF_SegmentButtonView.dispatchClick((BF_SegmentButtonView) target, v);
                break;
            case 7:
                WebViewFragment.dispatchClick((WebViewFragment) target, v);
                break;
            case 8:
                SelectionCell.dispatchClick((SelectionCell) target, v);
                break;
            case 9:
                DidomiToggle.a((DidomiToggle) target, v);
                break;
            default:
                d0_2.a((d0_2) target, v);
                break;
        }
    }
}
