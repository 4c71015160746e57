/*
 * Lists the offline maps held by MapOfflineService's shared instance in a ListView through
 * MapOfflineAdapter. Its refresh task returns a Result built from an empty string and leaves the
 * list unchanged.
 */
package fr.ralrofen.lorvalin.ui.OfflineMap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.offline.MapOfflineService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;

public class ListeMapOfflineFragment extends p4n_Fragment {

    private ListView listeMapOffline;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_liste_map_offline, container, false);
        initView(v);
        listeMapOffline = (ListView) v.findViewById(R.id.liste_map_offline);
        // The adapter keeps this list object and shows a single placeholder cell while it is
        // empty.
        listeMapOffline.setAdapter(new MapOfflineAdapter(this, MapOfflineService.getShared(getMCActivity()).mapOfflines));
        return v;
    }
    @Override
    public void onRefresh(){
        // Passing swipeLayout ties the task to the pull-to-refresh control inherited from
        // p4n_Fragment.
        BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout){
            @Override
            protected Result doInBackground(Object... arg0) {
                return new Result("");
            }
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
            }
        };
        task.execute();
    }
}
