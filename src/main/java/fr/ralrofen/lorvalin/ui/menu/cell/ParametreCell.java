package fr.ralrofen.lorvalin.ui.menu.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.ralrofen.lorvalin.ui.favorite.CallBack;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

/**
 * Base class for a settings cell whose view is inflated into a {@link P4NFragment}.
 */
abstract public class ParametreCell {

    /**
     * Null until loadView is called; subclasses may read the fields only from initView onward.
     */
    protected P4NFragment mContext;
    protected View layoutItem;
    protected CallBack callBack;

    /**
     * default constructor
     */
    public ParametreCell(){

    }


    /**
     * construct parametre cell with callBack
     * @param loginDelegate callback
     */
    public ParametreCell(CallBack loginDelegate) {
        // Stored for subclasses; the no-argument constructor leaves it null.
        this.callBack = loginDelegate;
    }

    protected abstract int getLayout();

    public View loadView(P4NFragment context, LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to container, so the caller adds the returned view. Both
        // fields are set before initView because subclasses read them there.
        layoutItem = inflater.inflate(getLayout(), container, false);
        mContext = context;
        initView();
        return layoutItem;
    }

    /**
     *  init view and view attributes
     */
    protected abstract void initView();

    /** Click on cell
     *
     */
    public void selected() {
        /// Just for override
    }
}
