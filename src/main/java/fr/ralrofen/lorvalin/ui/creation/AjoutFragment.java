/*
 * Base for the place creation screens: it holds the place being created or edited, wires the close
 * and back buttons to a quit confirmation, and titles the screen as new or edited from the place's
 * identifier.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

public class AjoutFragment extends P4NFragment {
    protected Lieu lieu;
    /**
     * Only ever set to true, by setTitre.
     */
    protected boolean isCreation;

    @Override
    protected void  initView(View view){
        super.initView(view);
        if (view.findViewById(R.id.cross_close)!=null)
            view.findViewById(R.id.cross_close).setOnClickListener(v -> quit());
        if (view.findViewById(R.id.back)!=null)
            view.findViewById(R.id.back).setOnClickListener(v-> quit());
        setTitre(view);
    }

    @Override
    public void onResume() {
        // Pan mode keeps the focused field visible above the keyboard without resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onResume();
    }

    public void quit(){
        // The dialog can't be dismissed by tapping outside; quitting returns to the root fragment,
        // while continuing just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.cancel_creation))
                .setCancelable(false)
                .setPositiveButton(getActivity().getResources().getString(R.string.quitter), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        popToRootFragment();
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.app_continuer), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        //  Do nothing
                    }
                });
        builder.create().show();
    }

    public void setTitre(View v){
        // An identifier of 0 marks a new place and sets isCreation; a non-numeric identifier makes
        // parseInt throw.
        if (Integer.parseInt(lieu.getIdentifier())==0){
            isCreation = true;
            setTextView(v, R.id.login_titre, getResources().getString(R.string.new_place));
        }else {
            setTextView(v, R.id.login_titre, getResources().getString(R.string.modifier_lieu));
        }
    }

}
