/*
 * Container screen for the place selection that wires buttons and menu items to clear the local
 * selection, or to push it to or erase it from the server after a confirmation. Cloud actions go
 * through ConnexionManager.getUUID, which calls back receiveUUID on this fragment. The mode field
 * carries the chosen action across that callback, so it must be set before each getUUID call. The
 * erase path first runs SelectionService.getListCloud in a background task and shows its value in
 * the confirmation dialog.
 */
package fr.ralrofen.lorvalin.ui.lieu.selection;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.selection.SelectionService;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.ConnexionManagerDelegate;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.lieu.LieuContainerFragment;
import com.alnoria.toolkit.notification.GDNotificationService;

import java.util.ArrayList;
import java.util.List;

public class SelectionLieuContainer extends LieuContainerFragment implements ConnexionManagerDelegate {

    /**
     * Action codes stored in mode. receiveUUID acts only on MODE_SEND and MODE_ERASE; any other
     * value falls through to the empty default.
     */
    private static final int MODE_ERASE = 0;
    private static final int MODE_SEND = 2;
    private static final int MODE_VISIBLE = 3;


    /**
     * Pending cloud action, written by the click and menu handlers just before getUUID and read
     * when receiveUUID fires; a later click overwrites it.
     */
    private int mode;

    @Override
    protected int getLayout() {
        return R.layout.fragment_lieu_selection;
    }


    /**
     * Relies on the view built by the parent holding selection_clear, send_cloud and erase_cloud;
     * findViewById returns null for a missing one, and the listener call would then throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        v.findViewById(R.id.selection_clear).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Clearing asks for confirmation first; cancelling the dialog leaves the selection
                // untouched.
                AlertDialog.Builder builder = new AlertDialog.Builder(getMCActivity());
                builder.setMessage(Tools.getStringResourceByName("vider_base", getMCActivity()))
                        .setCancelable(true)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        SelectionService.clearSelection(getMCActivity());

                                        // refresh runs after clearSelection so the displayed lists
                                        // reread the selection once it has been cleared.
                                        refresh();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();

            }
        });

        v.findViewById(R.id.send_cloud).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // mode is set before getUUID because receiveUUID, possibly called later, branches
                // on it.
                mode = MODE_SEND;
                ConnexionManager.getUUID(getActivity(), SelectionLieuContainer.this);

            }
        });

        v.findViewById(R.id.erase_cloud).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                mode = MODE_ERASE;
                ConnexionManager.getUUID(getActivity(), SelectionLieuContainer.this);

            }
        });

        return v;
    }


    /**
     * Shortcut for the four-argument factory with replaceContent false.
     */
    public static SelectionLieuContainer newInstance(Class liste, Class map, LieuProvider provider) {

        return newInstance(liste, map, provider, false);
    }

    /**
     * Fills the inherited provider, liste and map fields on a fresh instance and stores
     * replaceContent in isMap.
     */
    public static SelectionLieuContainer newInstance(Class liste, Class map, LieuProvider provider, boolean replaceContent) {

        SelectionLieuContainer f = new SelectionLieuContainer();

        f.provider = provider;
        f.liste = liste;
        f.map = map;


        f.isMap = replaceContent;

        return f;
    }


    @Override
    public void setOptionMenu(Menu menu) {


        // Menu listeners mirror the buttons: send and update start the same getUUID flow with
        // MODE_SEND and MODE_ERASE. Each listener returns false, leaving the click unconsumed for
        // further handling.
        menu.findItem(R.id.action_send_cloud).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mode = MODE_SEND;
                ConnexionManager.getUUID(getActivity(), SelectionLieuContainer.this);
                return false;
            }
        });

        menu.findItem(R.id.action_update_cloud).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                mode = MODE_ERASE;
                ConnexionManager.getUUID(getActivity(), SelectionLieuContainer.this);
                return false;
            }
        });


        // Unlike the clear button, this menu item empties the selection with no confirmation
        // dialog.
        menu.findItem(R.id.action_remove).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SelectionService.clearSelection(getMCActivity());

                refresh();

                return false;
            }
        });

        // Sort is shown and wired only while the tab host exists and its first tab is current; on
        // other tabs the item keeps whatever visibility the menu gave it.
        if (mTabHost != null && mTabHost.getCurrentTab() == 0) {

            menu.findItem(R.id.action_sort).setVisible(true);
            menu.findItem(R.id.action_sort).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Sorting is delegated by broadcasting FILTRE_PLACE through
                    // GDNotificationService with no payload.
                    GDNotificationService.notify(getActivity(), FILTRE_PLACE, null);
                    return false;
                }
            });
        }
    }


    @Override
    public void receiveUUID(Utilisateurs u) {

        // Nothing happens unless isOnlineWithPopUp reports a connection.
        if (BF_InternetEnableService.isOnlineWithPopUp(getActivity())) {


            switch (mode) {

                case MODE_SEND:

                    List<String> l = new ArrayList<>();

                    // Builds the single message argument from the size of the local selection
                    // list, so three places give "3". The cast requires getLieu().value to hold a
                    // List.
                    l.add("" + ((List) SelectionService.getShared(getActivity()).getLieu().value).size());
                    AlertDialog.Builder builder;
                    AlertDialog alert;

                    builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(Tools.getStringResourceByNameAndArg("envoyer_ma_selection_cloud", getActivity(), l))
                            .setCancelable(true)
                            .setNegativeButton(getActivity().getResources().getString(R.string.abort), new DialogInterface.OnClickListener() {
                                // Abort closes the dialog with no further action.
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            })

                            .setPositiveButton(getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // The upload happens only on OK.
                                    SelectionService.sendSelectionToServeur(getActivity());
                                }
                            }
                    );
                    alert = builder.create();
                    alert.show();

                    break;

                case MODE_ERASE:

                    // Erase does not prompt here; sendSelection first fetches the server state and
                    // prompts from its result.
                    sendSelection();

                    break;


                default:
                    break;
            }
        }

    }


    /**
     * Nothing is undone when the user lookup is abandoned; mode stays as last set and is
     * overwritten by the next action.
     */
    @Override
    public void abortReceiveUUID() {

    }


    /**
     * Runs the erase flow: a BFAsynkTask subclass fetches getListCloud in doInBackground.
     * onPostExecute then either shows a confirmation quoting result.value or reports the error.
     */
    void sendSelection() {

        class RessezCloud extends BFAsynkTask {

            public RessezCloud(final Context mContext) {

                super(mContext);
            }

            @Override
            protected Result doInBackground(Object... params) {

                return SelectionService.getListCloud(getActivity());
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);

                // On success result.value is concatenated into the message argument. On failure
                // showError replaces the dialog entirely, so nothing is erased.
                if (result.isSuccess()) {

                    List<String> l = new ArrayList<>();

                    l.add("" + result.value);

                    AlertDialog.Builder builder;
                    AlertDialog alert;
                    builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(Tools.getStringResourceByNameAndArg("recuperer_depuis_le_cloud", getActivity(), l))
                            .setCancelable(true)
                            .setNegativeButton(getActivity().getResources().getString(R.string.abort), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            })

                            .setPositiveButton(getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // The server erase happens only after OK on this dialog.
                                    SelectionService.eraseSelectionFromServeur(getActivity());
                                }
                            }
                    );
                    alert = builder.create();
                    alert.show();

                } else
                    result.showError(getActivity());

            }
        }

        // A fresh task is created for each call; execute starts it with no parameters, and
        // doInBackground does not read any.
        RessezCloud full = new RessezCloud(getActivity());
        full.execute();
    }

    /**
     * Only delegates to the inherited title logic.
     */
    @Override
    public void setTitle() {
        super.setTitle();
    }
}
