/*
 * Routes clicks on the report screen to ReportFragment: action 0 goes back, and any other value
 * sends the report.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.view.View;

public final class ReportClickListener implements View.OnClickListener {
    public final int action;
    public final ReportFragment fragment;
    public ReportClickListener(ReportFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: ReportFragment.onBackClick(fragment, view); break;
            default: ReportFragment.onSendClick(fragment, view);
        }
    }
}
