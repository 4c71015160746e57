/*
 * Asks the user to confirm deleting a named folder, with the name highlighted in the message. The
 * name is kept in both the field and the arguments, but the delete CallBack exists only in the
 * field. A recreated fragment therefore gets its name back, yet confirming only closes the modal.
 * Background, cancel and confirm all pop the fragment, and only confirm goes on to invoke the
 * callback.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.BaseFragment;
import base.CloseButtonListener;

import fr.ralrofen.lorvalin.R;

public class DeleteFolderFragment extends BaseFragment {
    private TextView message;
    private ConstraintLayout background;
    private CallBack delete;
    private LinearLayout container;
    private TextView cancel;
    private TextView deleteBtn;
    private String folderName;
    private static final String ARG_FOLDER_NAME = "folderName";

    public static void onModaleClick(View view) {
        ignoreModaleClick(view);
    }

    public static void onCancelClick(DeleteFolderFragment fragment, View view) {
        fragment.returnBack(view);
    }

    public static void onBackgroundClick(DeleteFolderFragment fragment, View view) {
        fragment.dismissDialog(view);
    }

    public static void onDeleteClick(DeleteFolderFragment fragment, View view) {
        fragment.confirmDeletion(view);
    }

    private static void ignoreModaleClick(View view) {
    }

    public static DeleteFolderFragment newInstance(String name, CallBack delete){

        DeleteFolderFragment fragment = new DeleteFolderFragment();
        fragment.folderName = name;
        fragment.delete = delete;
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER_NAME, name);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delete_folder, container, false);
        deleteBtn = view.findViewById(R.id.btnConfirm);
        cancel = view.findViewById(R.id.btnCancel);
        message  = view.findViewById(R.id.message);
        ViewGroup modale = (ViewGroup) view.findViewById(R.id.modale);
        background = view.findViewById(R.id.background);

        modale.setOnClickListener(new CloseButtonListener(9));


        background.setOnClickListener(new DeleteFolderClickListener(this,0));
        // Restores the name from the arguments when newInstance did not set the field, as happens
        // after recreation.
        if (this.folderName == null && getArguments() != null) {
            this.folderName = getArguments().getString(ARG_FOLDER_NAME);
        }
        // Replaces the placeholder '#1', including its single quotes, with the name wrapped in
        // double quotes. For the name Trip, the text ends up containing "Trip" with double quotes.
        String text = getString(R.string.alert_delete_folder).replace("'#1'",'"' + this.folderName + '"');
        // Searches for the bare name so the span covers the name without its quotes. indexOf
        // returns the first occurrence, and -1 when the name is absent, which leaves the text
        // uncolored.
        int b = text.indexOf(this.folderName);
        if (b!=-1) {
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.primary_700));
            // The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The span covers [b, b + length): a
            // four-letter name starting at index 8 colors characters 8 through 11.
            spannableString.setSpan(foregroundColorSpan, b, b + this.folderName.length(), 33);
            message.setText(spannableString);
        } else {
            message.setText(text);
        }

        deleteBtn.setOnClickListener(new DeleteFolderClickListener(this,1));

        cancel.setOnClickListener(new DeleteFolderClickListener(this,2));


        return view;
    }

    private void dismissDialog(View v){
        popFragment();
    }

    private void confirmDeletion(View v){
        // The fragment is popped before the callback runs. When delete is null, confirming behaves
        // exactly like cancel.
        popFragment();
        if (delete != null) {
            delete.consume();
        }
    }


    private void returnBack(View v){
        popFragment();
    }


}
