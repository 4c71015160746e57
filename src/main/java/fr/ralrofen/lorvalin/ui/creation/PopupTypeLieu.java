package fr.ralrofen.lorvalin.ui.creation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

/**
 * <b>Message de vérification du type de lieu choisi.<b>
 * <p></p>
 * <p>Rappelle à l'utilisateur le type de lieu qu'il a choisi.</p>
 */
public class PopupTypeLieu extends P4NFragment implements StepFragment {

    private TextView abort;
    private TextView next;
    private TextView title;
    private TextView description;
    private ImageView icon;
    private Lieu lieu;

    /**
     * <b>Lance une nouvelle instance de l'objet.</b>
     * @param lieu Lieu en cour de création.
     * @return Nouvelle instance de l'objet.
     */
    public static PopupTypeLieu newInstance(Lieu lieu) {

        PopupTypeLieu fragment = new PopupTypeLieu();
        fragment.lieu = lieu;
        return fragment;
    }

    // -------------------------------------------------------------------------
    // Life cycle
    // -------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popup_type_lieu, container, false);

        title = view.findViewById(R.id.title);
        description = view.findViewById(R.id.description);
        next = view.findViewById(R.id.next);
        abort = view.findViewById(R.id.abort);
        icon = view.findViewById(R.id.icon);

        // Title, description and icon all come from the place being created, so lieu must have
        // been set through newInstance.
        title.setText(lieu.getFullTypeName(getContext()));
        description.setText(lieu.getTypeDesc(getContext()));
        icon.setImageResource(lieu.getPoi(getContext()));

        // Step 2 is checked through PlaceService. The first lambda handles direct success, and the
        // second receives the control's boolean answer. When the step passes, both paths open
        // ServicesFragment.
        next.setOnClickListener(v ->
                PlaceService.controlStep(getActivity(), lieu, 2,
                        () -> {
                            // Close this popup first so ServicesFragment is added in its place.
                            popFragment();
                            loadFragment(new FragmentTransition(
                                    FragmentTransition.ADD,
                                    ServicesFragment.newInstance(lieu))
                            );
                        },
                        response -> processControlPopupResponse(response))
        );
        // Aborting here only closes the popup. A refused control opens the quit popup instead.
        abort.setOnClickListener(v -> popFragment());

        return view;
    }

    /**
     * <b>Permet de traiter la réponse du contrôle de l'étape de création de lieu.</b>
     * @param response Etat de validation du test
     */
    public void processControlPopupResponse(boolean response) {

        // true repeats the success path of controlStep, and false offers to quit.
        if (response) {
            popFragment();
            loadFragment(new FragmentTransition(
                    FragmentTransition.ADD,
                    ServicesFragment.newInstance(lieu))
            );
        } else {
            DisplayMessage.launchPopupQuit(this);
        }
    }
}
