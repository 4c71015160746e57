/*
 * Fills the settings row with the app's version and build, prefixed V and Build, both in the bold
 * face.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;

/**
 * Settings cell: the version and build of the app.
 */
public class AppCell extends ParametreCell {
    @Override
    protected int getLayout() {
        return R.layout.cell_param_app;
    }

    @Override
    protected void initView() {
        // Tools supplies both values from the context, with the same prefixes the debug screen
        // uses.
        mContext.setTextView(layoutItem, R.id.cell_app_version, "V " + Tools.getVersion(mContext.getContext()));
        mContext.setTextView(layoutItem, R.id.cell_app_build, "Build " + Tools.getBuild(mContext.getContext()));
        mContext.setTextViewTypeface(layoutItem, R.id.cell_app_version, lorvalinApp.getBold(mContext.getContext()));
        mContext.setTextViewTypeface(layoutItem, R.id.cell_app_build, lorvalinApp.getBold(mContext.getContext()));
    }
}
