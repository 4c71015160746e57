/*
 * Base for the detail-screen cells. loadView inflates the subclass's getLayout resource without
 * attaching it, stores the activity and, optionally, the place, then runs initView so the subclass
 * can bind views from layoutItem. The caller adds the returned view to its container.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;

public abstract class DetailCell {

    protected ViewGroup layoutItem;
    protected Lieu mLieu;
    protected Activity context;

    public abstract int getLayout();
    public abstract void initView();
    public abstract void onDestroy();

    public View loadView(Activity context, Lieu lieu, LayoutInflater inflater, ViewGroup container) {

        layoutItem = (ViewGroup) inflater.inflate(getLayout(), container, false);
        this.context = context;
        this.mLieu = lieu;

        initView();

        return layoutItem;
    }

    /**
     * This overload leaves mLieu unchanged, so it is null on a new cell; it only suits subclasses
     * whose initView does not read mLieu.
     */
    public View loadView(Activity context, LayoutInflater inflater, ViewGroup container) {

        layoutItem = (ViewGroup) inflater.inflate(getLayout(), container, false);
        this.context = context;

        initView();

        return layoutItem;
    }
}
