/*
 * Shows a form for creating a new favorite folder or editing an existing one, made of a name of at
 * most 20 characters and a one-symbol icon. onCreateView reads the mode, the folder and the
 * notification flag from the arguments and fills the fields in edit mode. It then attaches focus
 * listeners, text watchers and an icon filter that restyle the fields and call checkFields to
 * enable or disable the validate button. The validate button sends addFolder or updateFolder
 * through FavoriteFolderManager. In edit mode a delete button first opens DeleteFolderFragment as
 * a modal, and deleteFolder is sent only from the callback it is given. Success paths may post a
 * GDNotificationService notification and pop this fragment, while failures show a mapped message
 * and leave the form open.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.util.List;

public class FavoriteFolderCreationFragment extends P4NFragment {

    private RelativeLayout btnValidate;
    private RelativeLayout btnDelete;
    private TextView tvTitle;
    private TextView tvValidate;

    /**
     * True in add mode and false in edit mode; read from the arguments, it decides which request
     * the validate button sends and how checkFields judges the fields.
     */
    private boolean isCreation;
    /**
     * Set only by newInstance and not kept in the arguments; run after a successful creation and
     * may be null.
     */
    private CallBack callBack;
    private EditText editName;
    private EditText editIcon;
    private TextView tvError;
    private ImageView crossLogin;
    /**
     * Folder being edited; it stays null in creation mode because newInstance stores it only when
     * isCreation is false, and every access to it is reached only in edit mode, including the
     * short-circuited test in the name watcher.
     */
    private FavoriteFolder folder;
    private ImageView backBtn;
    /**
     * Boxed flag read back from the arguments; it gates the notification in the create, update and
     * delete success callbacks, not only on delete.
     */
    private Boolean openSheetOnDelete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_favorite_folder_creation, container, false);

        btnValidate = rootView.findViewById(R.id.btn_validate);
        btnDelete = rootView.findViewById(R.id.btn_delete);
        tvTitle = rootView.findViewById(R.id.title);
        tvValidate = rootView.findViewById(R.id.tv_btn_validate);
        editName = rootView.findViewById(R.id.edit_name);
        editIcon = rootView.findViewById(R.id.edit_icon);
        tvError = rootView.findViewById(R.id.error_id);
        crossLogin = rootView.findViewById(R.id.cross_login);
        backBtn = rootView.findViewById(R.id.btn_back);

        if(getArguments() != null) {
            // is_creation was stored with putSerializable as a Boolean, which getBoolean reads
            // back.
            isCreation = getArguments().getBoolean("is_creation");
            openSheetOnDelete = (Boolean) getArguments().getSerializable("open_sheet_on_delete");
            if(getArguments().getSerializable("folder") != null){
                folder = (FavoriteFolder) getArguments().getSerializable("folder");
            }
        }

        // Clear button for the name; its visibility is driven by the name watcher and hidden again
        // by the focus listener.
        crossLogin.setOnClickListener(view -> editName.setText(""));


        backBtn.setOnClickListener(view ->
        {
            // Pops the fragment, then hides the keyboard through the activity.
            popFragment();
            getMCActivity().hideKeyBoard();
        });

        // Focus Listener
        editName.setOnFocusChangeListener((view, hasFocus) -> {
            // A focused name gets the green background; on blur the clear button is hidden and the
            // background shows whether the field is empty (grey fill) or filled (grey border).
            if(hasFocus){
                editName.setBackgroundResource(R.drawable.gradients_text_area_green);
            }
            else{
                crossLogin.setVisibility(View.GONE);
                if(editName.getText().toString().equals("")){
                    editName.setBackgroundResource(R.drawable.text_area_grey_radius);
                }
                else{
                    editName.setBackgroundResource(R.drawable.shape_radius_grey_border);
                }
            }
        });

        // Same focus styling for the icon field, without a clear button.
        editIcon.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus){
                editIcon.setBackgroundResource(R.drawable.gradients_text_area_green);
            }
            else{
                if(editIcon.getText().toString().equals("")){
                    editIcon.setBackgroundResource(R.drawable.text_area_grey_radius);
                }
                else{
                    editIcon.setBackgroundResource(R.drawable.shape_radius_grey_border);
                }
            }
        });

        // If modify, set fields to folder name and icon
        if(!isCreation) {
            // These texts are set before the watchers and the icon filter are attached further
            // down, so they trigger no checkFields call and the stored icon does not go through
            // the one-symbol filter. Right after setText the text matches the folder name, which
            // gives the grey unchanged border.
            editName.setText(folder.getName());
            if(editName.getText().toString().contentEquals(folder.getName())){
                editName.setBackgroundResource(R.drawable.shape_radius_grey_border);
            }
            else{
                editName.setBackgroundResource(R.drawable.gradients_text_area_green);
            }

            editIcon.setText(folder.getIcon());
            if(editIcon.getText().toString().contentEquals(folder.getIcon())){
                editIcon.setBackgroundResource(R.drawable.shape_radius_grey_border);
            }
            else{
                editIcon.setBackgroundResource(R.drawable.gradients_text_area_green);
            }
        }

        TextWatcher watcherName = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Refreshes the validate button before the name is restyled.
                checkFields();
                // The clear button shows only while the field has focus and holds text.
                if(editName.isFocused()){
                    if(editName.getText().toString().equals("")){
                        crossLogin.setVisibility(View.GONE);
                    }
                    else{
                        crossLogin.setVisibility(View.VISIBLE);
                    }
                }

                // Worked cases: length 5 hides the error and turns green when creating or when the
                // name differs from the folder's, grey when typed back to the stored name. Length
                // 21 takes the red branch and shows the error. Length 0 matches neither branch, so
                // style and error stay as they were. The second test is only reached above 20,
                // since 20 is taken by the first branch.
                if(editName.length() > 0 && editName.length() <= 20){
                    tvError.setVisibility(View.GONE);
                    if(isCreation || !editName.getText().toString().equals(folder.getName())){
                        editName.setBackgroundResource(R.drawable.gradients_text_area_green);
                    }
                    else{
                        editName.setBackgroundResource(R.drawable.shape_radius_grey_border);

                    }
                }
                else if(editName.length() >= 20){
                    setImageBackgroundDrawable(getContext(), editName, R.drawable.shape_text_area_red_border);
                    tvError.setVisibility(View.VISIBLE);
                }
            }
        };

        // The icon watcher only refreshes the validate button; checkFields places no length rule
        // on the icon.
        TextWatcher watcherIcon = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFields();
            }
        };

        // Keeps the icon to one symbol: once the field holds any character every insertion is
        // replaced by nothing, so the user must delete the current icon before typing another.
        // Deletions still apply, because an empty replacement keeps the removed range removed.
        InputFilter[] filterIcon = new InputFilter[] {
                (source, start, end, dest, dstart, dend) -> {
                    // ignore if the number of characters in the text is not 0
                    if(editIcon.getText().length() >= 1){
                        return "";
                    }
                    // returns an empty string if a new character is not a specific type (Surrogate, Other symbol, Format or Non-spacing mark)
                    for (int p = start; p < end; p++) {
                        switch(Character.getType(source.charAt(p))) {
                            case Character.SURROGATE:
                            case Character.OTHER_SYMBOL:
                            case Character.FORMAT:
                            case Character.NON_SPACING_MARK:
                                break;
                            default:
                                // not part of the above categories
                                return "";
                        }
                    }
                    // Returning null keeps the source text as typed.
                    return null;
        }};

        editName.addTextChangedListener(watcherName);
        editIcon.addTextChangedListener(watcherIcon);
        editIcon.setInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE | InputType.TYPE_CLASS_TEXT);
        editIcon.setFilters( filterIcon );

        // Creation mode hides the delete button, and validate adds a folder.
        if(isCreation){
            tvTitle.setText(getString(R.string.new_folder));
            tvValidate.setText(getString(R.string.creer));
            btnDelete.setVisibility(View.GONE);
            btnValidate.setOnClickListener(view ->
            {
                LoadingCallback callback = new LoadingCallback(getActivity(),false) {
                    @Override
                    public void onCompletion(ApiResult.Success success) {
                        // Only a non-null value counts as created: it notifies "folder_created"
                        // with the typed name when the flag is set, runs callBack, then pops; a
                        // null value leaves the form open.
                        if(success.getValue() != null) {
                            if (openSheetOnDelete) {
                                GDNotificationService.notify(FavoriteFolderCreationFragment.this.getContext(), "folder_created", editName.getEditableText().toString());
                            }
                            if (callBack != null) {
                                callBack.consume();
                            }
                            popFragment();
                        }
                    }

                    @Override
                    public void onFailure(ApiResult.Failure failure) {
                        DisplayMessage.showMessage(FavoriteFolderCreationFragment.this.getContext(), FailureMessageMapper.message(failure));
                    }
                };

                // Uses the check without a pop-up, so when offline no request is sent and the form
                // stays open.
                if( BF_InternetEnableService.isOnline(getContext())) {
                    // The icon may be empty here, since checkFields only checks the name in
                    // creation mode.
                    com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.addFolder(editName.getEditableText().toString(),
                            editIcon.getEditableText().toString(), ResultCallback.Companion.call(callback));
                }
            });
        } else {
            // Edit mode shows the delete button, and validate updates the folder.
            tvTitle.setText(getString(R.string.update_folder));
            tvValidate.setText(getString(R.string.apply_changes));
            btnDelete.setVisibility(View.VISIBLE);

            btnDelete.setOnClickListener(view -> {
                // Opens DeleteFolderFragment as a modal with the folder's stored name and a
                // callback; the delete request below is built only when that callback runs.
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, DeleteFolderFragment.newInstance(folder.getName(), () -> {
                    LoadingCallback callback = new LoadingCallback(getActivity(), false) {
                        @Override
                        public void onCompletion(ApiResult.Success success) {
                            // The delete success pops whatever value is returned, and the
                            // notification carries the name currently typed, which may differ from
                            // the stored one.
                            if (openSheetOnDelete) {
                                GDNotificationService.notify(FavoriteFolderCreationFragment.this.getContext(), "folder_deleted", editName.getEditableText().toString());
                            }
                            popFragment();
                        }

                        @Override
                        public void onFailure(ApiResult.Failure failure) {
                            DisplayMessage.showMessage(FavoriteFolderCreationFragment.this.getContext(), FailureMessageMapper.message(failure));
                        }
                    };

                    if (BF_InternetEnableService.isOnlineWithPopUp(getContext())) {
                        // Sends the current field texts, not the stored name and icon, together
                        // with the folder's global id as a string.
                        com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.deleteFolder(editName.getEditableText().toString(), editIcon.getEditableText().toString(),
                                String.valueOf(folder.getGlobalId()), ResultCallback.Companion.call(callback));
                    }
                })));
            });

            btnValidate.setOnClickListener(v ->
            {
                LoadingCallback callback = new LoadingCallback(getActivity(), false) {
                    @Override
                    public void onCompletion(ApiResult.Success success) {
                        // The update notification needs both a non-null value and the flag, but
                        // the fragment is popped whatever the value.
                        if(success.getValue() != null) {
                            if (openSheetOnDelete)
                                GDNotificationService.notify(FavoriteFolderCreationFragment.this.getContext(), "folder_updated", editName.getEditableText().toString());
                        }
                        popFragment();
                    }

                    @Override
                    public void onFailure(ApiResult.Failure failure) {
                        DisplayMessage.showMessage(FavoriteFolderCreationFragment.this.getContext(), FailureMessageMapper.message(failure));
                    }
                };


                // Update and delete check connectivity with the pop-up variant, unlike creation.
                if(BF_InternetEnableService.isOnlineWithPopUp(getContext())) {
                    com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.updateFolder(editName.getEditableText().toString(), editIcon.getEditableText().toString(),
                            String.valueOf(folder.getGlobalId()), ResultCallback.Companion.call(callback));
                }
            });
        }


        return rootView;
    }



    /**
     * Enables the validate button with the green drawable or disables it with the light grey one.
     * Creation needs a name of 1 to 20 characters; edit also needs the name or icon to differ from
     * the folder. Example: for a folder named "Beach", editing the name to "Beachs" enables the
     * button, and typing back to "Beach" with the icon unchanged disables it again.
     */
    private void checkFields(){
        if(isCreation){
            // If the creation popUp
            if (editName.length() > 0 && editName.length() <= 20 ) {
                btnValidate.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradients_green_button, null));
                btnValidate.setEnabled(true);
            } else {
                btnValidate.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradients_lightlightgray_button, null));
                btnValidate.setEnabled(false);
            }
        }
        else {
            //If the update popUp
            if(editName.length() > 0 && editName.length() <= 20 && (!editName.getText().toString().equals(folder.getName()) || !editIcon.getText().toString().equals(folder.getIcon()))){
                btnValidate.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradients_green_button, null));
                btnValidate.setEnabled(true);
            }
            else{
                btnValidate.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradients_lightlightgray_button, null));
                btnValidate.setEnabled(false);
            }
        }
    }

    /**
     * Instantiate a new FavoriteFolderCreation fragment
     * @param isCreation True if the fragment is for a creation
     * @param folder Folder to be updated
     * @param callBackCreation the callback to be notified when the folder has been created
     */
    public static FavoriteFolderCreationFragment newInstance( Boolean isCreation, FavoriteFolder folder, CallBack callBackCreation, Boolean openSheetOnDelete){
        FavoriteFolderCreationFragment fragment = new FavoriteFolderCreationFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("is_creation", isCreation);
        // isCreation is unboxed here; the folder is stored only in edit mode, so in creation mode
        // the folder argument is ignored.
        if(!isCreation){
            bundle.putSerializable("folder", folder);
        }
        bundle.putSerializable("open_sheet_on_delete", openSheetOnDelete);
        // callBack lives only on this instance, while openSheetOnDelete also goes into the bundle,
        // and onCreateView reads it back over this field.
        fragment.callBack = callBackCreation;
        fragment.openSheetOnDelete = openSheetOnDelete;
        fragment.setArguments(bundle);
        return fragment;
    }
}
