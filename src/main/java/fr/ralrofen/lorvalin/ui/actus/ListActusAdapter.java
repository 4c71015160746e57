/*
 * Builds one list row per news item by implementing the List-suffixed hooks of PubListAdapter.
 * Each row shows the title, the HTML snippet and the date, and colours the title by provider.
 * Tapping a row records a click event and opens the item's url in a WebViewFragment through the
 * hosting fragment's loadFragment. The list is shared with the fragment that owns it, so the count
 * follows whatever that fragment adds.
 */
package fr.ralrofen.lorvalin.ui.actus;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.actus.Infos;
import fr.ralrofen.lorvalin.ui.WebViewFragment;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.pub.PubListAdapter;
import fr.ralrofen.lorvalin.ui.tools.BFTracker;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.List;

public class ListActusAdapter extends PubListAdapter {

    private LayoutInflater      mInflater;
    private p4n_Fragment        mFragment;

    private List<Infos> actus;

    protected ListActusAdapter(p4n_Fragment context, List<Infos> actus)
    {
        super(context.getActivity());

        mFragment = context;
        mInflater = LayoutInflater.from(context.getActivity());

        // Stored by reference, so size and items track the caller's list as it changes.
        this.actus = actus;
    }

    @Override
    public Object getItemList(int position)
    {
        return null;
    }

    @Override
    public long getItemIdList(int position)
    {
        return 0;
    }

    @Override
    public int getCountList()
    {
        return actus.size();
    }

    @Override
    public View getViewList(int position, View convertView, ViewGroup parent)
    {
        FrameLayout		layoutItem;

        // A fresh row is inflated on every call, and convertView is not reused.
        layoutItem = (FrameLayout)mInflater.inflate(R.layout.cell_actu, parent, false);

        Infos infos = actus.get(position);

        ((TextView)layoutItem.findViewById(R.id.cell_actu_text)).setText(Html.fromHtml(infos.getSnipet()));
        ((TextView)layoutItem.findViewById(R.id.cell_actu_title)).setText(infos.title);

        // Provider code "17" gives the ccls title colour, and any other code gives fcls.
        if (infos.id_fournisseur.equals("17")) {

            // The theme-aware getColor overload exists from API 23 on, so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= 23) {
                ((TextView) layoutItem.findViewById(R.id.cell_actu_title)).setTextColor(context.getResources().getColor(R.color.ccls, context.getTheme()));
            } else {
                ((TextView) layoutItem.findViewById(R.id.cell_actu_title)).setTextColor(context.getResources().getColor(R.color.ccls));
            }

        } else {

            if (Build.VERSION.SDK_INT >= 23) {
                ((TextView) layoutItem.findViewById(R.id.cell_actu_title)).setTextColor(context.getResources().getColor(R.color.fcls, context.getTheme()));
            } else {
                ((TextView) layoutItem.findViewById(R.id.cell_actu_title)).setTextColor(context.getResources().getColor(R.color.fcls));

            }
        }



        ((TextView)layoutItem.findViewById(R.id.cell_actu_date)).setText(infos.getDate());

        // The position is stored on the row so the click listener can read which item was tapped.
        layoutItem.setTag(position);

        layoutItem.setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Reads back the position tagged above. actus is read at click
                                // time, so it reflects the list's current contents.
                                int positon = (Integer) v.getTag();

                                //Suivi stat
                                BFTracker.send(mFragment.getActivity(), "click", "CCLS", actus.get(positon).url, null);

                                mFragment.loadFragment(new NavigationRule(NavigationRule.ADD, WebViewFragment.newInstance(actus.get(positon).url)));

                            }
                        }
                );

        return layoutItem;
    }

}
