/*
 * Base class for fragment-hosted menu rows. loadView inflates the subclass layout without
 * attaching it to the container and stores the hosting fragment. Only then does it call initView,
 * so subclasses can rely on layoutItem and mContext being set there.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.ralrofen.lorvalin.ui.favorite.CallBack;

import base.BaseFragment;

public abstract class BaseMenuCell
{
    protected View layoutItem;
    protected BaseFragment mContext;
    protected CallBack callBack;

    public BaseMenuCell()
    {
    }

    public View loadView(BaseFragment context, LayoutInflater inflater, ViewGroup container)
    {
        layoutItem = inflater.inflate(getLayout(), container, false);

        mContext = context;

        initView();

        return layoutItem;
    }

    /**
     * Only this constructor sets callBack; cells made with the no-argument constructor leave it
     * null.
     */
    public BaseMenuCell(CallBack callBack)
    {
        this.callBack = callBack;
    }

    public abstract int getLayout();
    public abstract void initView();

    public void selected()
    {
    }
}
