/*
 * Shows a list of news items for one provider code. onCreateView binds a ListActusAdapter to a
 * list it creates, then init fetches the items off the UI thread and appends them to that same
 * list on success. Because the adapter holds that list instance, the task fills it in place and
 * then tells the adapter the data changed.
 */
package fr.ralrofen.lorvalin.ui.actus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.actus.Infos;
import fr.ralrofen.lorvalin.services.ActusService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;

import java.util.ArrayList;
import java.util.List;

public class ActusFragment extends p4n_Fragment {

    List<Infos> actus ;
    private ListView list;

    /**
     * Provider code passed to ActusService.getActus. Subclasses overwrite it in their constructor,
     * which runs before onCreateView.
     */
    protected int fournisseur = 17;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_actus, container, false);
        list= (ListView) v.findViewById(R.id.actus_list);
        actus = new ArrayList<>();

        list.setAdapter(new ListActusAdapter(this,actus));

        init();

        return v;

    }

    private void init() {

        // Emptied before each fetch so that a repeated init does not append duplicates.
        actus.clear();

        BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout) {
            @Override
            protected Result doInBackground(Object... params) {
                return ActusService.getActus(getActivity(),fournisseur);

            }


            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);

                if (result.isSuccess()) {

                    // Unchecked cast: a successful result is expected to carry a List<Infos>. When
                    // the call fails, the list stays empty.
                    actus.addAll((List<Infos>) result.value);

                    ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
                }
            }
        };
        task.execute();


    }


}
