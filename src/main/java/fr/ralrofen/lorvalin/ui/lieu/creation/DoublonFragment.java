/*
 * Shows a list of Lieu entries passed in with the Lieu being entered, and lets the user go on to
 * AjouterModifierFragment for that Lieu. The view inflates fragment_doublon and fills its ListView
 * with a ListLieuCellAdapter over the given list. The validate button loads the next fragment
 * through a NavigationRule with NOT_ADD.
 */
package fr.ralrofen.lorvalin.ui.lieu.creation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ui.lieu.liste.ContentCell;
import fr.ralrofen.lorvalin.ui.lieu.liste.ListLieuCellAdapter;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.ArrayList;
import java.util.List;

public class DoublonFragment extends p4n_Fragment {

    public static DoublonFragment newInstance(Lieu lieu, List<Lieu> liste) {
        DoublonFragment f = new DoublonFragment();

        f.lieu = lieu;
        f.liste = liste;

        return f;
    }

    /**
     * The empty default is replaced by newInstance with the caller's list reference.
     */
    private List<Lieu> liste = new ArrayList<>();
    private Lieu lieu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_doublon, container, false);

        List<ContentCell> l = new ArrayList<>();

        int i = 0;
        for (Lieu lieu : this.liste) {
            ContentCell content = new ContentCell();

            // Indices 0, 25, 50 and so on, the first cell included, are flagged with setPub(true).
            if (i % 25 == 0)
                content.setPub(true);

            content.setLieu(lieu);
            l.add(content);

            i++;
        }

        ListLieuCellAdapter adapter = new ListLieuCellAdapter(this, this.liste, 0);

        ListView list = (ListView) v.findViewById(R.id.p4n_liste);
        list.setAdapter(adapter);

        v.findViewById(R.id.doublon_list_btn_valid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lieu here is the fragment's field passed to newInstance, not the loop variable
                // of the same name.
                loadFragment(new NavigationRule(NavigationRule.NOT_ADD, AjouterModifierFragment.newInstance(lieu)));
            }
        });

        return v;
    }


}
