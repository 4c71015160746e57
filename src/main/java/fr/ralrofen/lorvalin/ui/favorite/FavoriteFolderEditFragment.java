/*
 * Shows one screen that either creates a favorite folder or edits an existing one, chosen by the
 * is_creation argument that newInstance stores. onCreateView binds the views, fills the fields
 * from the saved folder in edit mode, and attaches focus listeners, text watchers and an icon
 * input filter that restyle the fields and re-run checkFields, which turns the validate button on
 * or off. The validate button sends an add or update request through FavoriteFolderManager, while
 * the delete button opens a confirmation sheet whose callback runs deleteFolder. Each request
 * reports back through a LoadingCallback that shows the mapped failure message or, on success, may
 * post a notification and pops this fragment.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import base.BaseFragment;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

public class FavoriteFolderEditFragment extends BaseFragment {

    private RelativeLayout btnValidate;
    private RelativeLayout btnDelete;
    private TextView tvTitle;
    private TextView tvValidate;
    /**
     * True when creating; folder is then left null, since newInstance stores a folder only in edit
     * mode.
     */
    private boolean isCreation;
    private EditText editName;
    private EditText editIcon;
    private FavoriteFolder folder;
    private TextView tvError;
    private ImageView crossLogin;
    private ImageView backBtn;

    /**
     * Enables the validate button only when the name has 1 to 20 characters; in edit mode the name
     * or icon must also differ from the saved folder.
     */
    private void checkFields(){
        if (isCreation) {
            if (editName.length() > 0 && editName.length() <= 20 ) {
                btnValidate.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_orange_validate_boutin, null));
                btnValidate.setEnabled(true);
            } else {
                btnValidate.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_gray_disabled, null));
                btnValidate.setEnabled(false);
            }
        } else {
            // Example: saved name "Beach" with the same icon; retyping "Beach" keeps the button
            // disabled, while "Beaches" enables it.
            if (editName.length() > 0 && editName.length() <= 20 && (!editName.getText().toString().equals(folder.getName()) || !editIcon.getText().toString().equals(folder.getIcon()))) {
                btnValidate.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_orange_validate_boutin, null));
                btnValidate.setEnabled(true);
            } else {
                btnValidate.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_gray_disabled, null));
                btnValidate.setEnabled(false);
            }
        }
    }

    /**
     * Set by newInstance on this instance only, not in the arguments bundle; createFolder calls it
     * after a successful creation.
     */
    private CallBack callBack;
    /**
     * Also placed in the arguments and reread in onCreateView; when true, each successful create,
     * update or delete posts a notification carrying the folder name.
     */
    private Boolean openSheetOnDelete;
    public static FavoriteFolderEditFragment newInstance(Boolean isCreation, FavoriteFolder folder, CallBack callback, Boolean openSheetOnDelete) {
        FavoriteFolderEditFragment fragment = new FavoriteFolderEditFragment();
        Bundle args = new Bundle();
        args.putSerializable("is_creation", isCreation);
        // The folder is serialized only in edit mode, so onCreateView finds none when creating.
        if(!isCreation) {
            args.putSerializable("folder", folder);
        }
        fragment.callBack = callback;
        fragment.openSheetOnDelete = openSheetOnDelete;
        args.putSerializable("open_sheet_on_delete", openSheetOnDelete);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Emptying the text fires nameWatcher, which hides the clear cross and disables the validate
     * button.
     */
    private void clearName(View view) {
        editName.setText("");
    }

    private void closeScreen(View view){
        popFragment();
        getMCActivity().hideKeyBoard();
    }

    /**
     * Gaining focus shows the blue border; losing it hides the clear cross and marks an empty name
     * orange, a filled one grey.
     */
    private void onNameFocusChange(View view, boolean hasFocus){
        if(hasFocus) {
            editName.setBackgroundResource(R.drawable.border_blue_large);
        } else {
            crossLogin.setVisibility(View.GONE);
            if(editName.getText().toString().equals("")) {
                editName.setBackgroundResource(R.drawable.border_orange_large);
            } else {
                editName.setBackgroundResource(R.drawable.border_grey_large);
            }
        }
    }

    /**
     * Same border rules as the name field, without a clear cross.
     */
    private void onIconFocusChange(View view, boolean hasFocus){
        if(hasFocus) {
            editIcon.setBackgroundResource(R.drawable.border_blue_large);
        } else {
            if(editIcon.getText().toString().equals("")) {
                editIcon.setBackgroundResource(R.drawable.border_orange_large);
            } else {
                editIcon.setBackgroundResource(R.drawable.border_grey_large);
            }
        }
    }

    // The icon field takes a single symbol-like character (e.g. an emoji)
    private CharSequence filterIconInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Refuses any insertion once the field holds anything; length counts UTF-16 units, so
        // after one emoji made of a surrogate pair (length 2) every further input is dropped.
        if(editIcon.getText().length() >= 1) {
            return "";
        }

        // Every character must be a surrogate, other symbol, format or non-spacing mark; typing
        // "a" into the empty field fails this test and is dropped, while both halves of an emoji
        // pass.
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type != Character.SURROGATE
            && type != Character.OTHER_SYMBOL
            && type != Character.FORMAT
            && type != Character.NON_SPACING_MARK) {
                return "";
            }
        }

        // Null tells the InputFilter machinery to accept the source text unchanged.
        return null;
    }

    /* online services */

    private void createFolder(View view) {
        LoadingCallback callback = new LoadingCallback(getActivity(), false) {
            @Override
            public void onCompletion(ApiResult.Success result) {
                // A null value counts as no folder created: the screen stays open and no message
                // is shown.
                if(result.getValue() != null) {
                    if(openSheetOnDelete)
                        GDNotificationService.notify("folder_created", editName.getEditableText().toString());
                    if(callBack != null)
                        callBack.consume();
                    popFragment();
                }
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                InfoDialogs.showMessage(getContext(), FailureMessageMapper.message(failure));
            }
        };
        // When offline the tap does nothing here; update and delete use isOnlineWithPopUp instead.
        if(BF_InternetEnableService.isOnline(getContext())){
            FavoriteFolderManager.Companion.addFolder(
                    editName.getEditableText().toString(),
                    editIcon.getEditableText().toString(),
                    ResultCallback.Companion.call(callback)
            );
        }
    }

    /* online services */

    private void deleteFolder() {
        LoadingCallback callback = new LoadingCallback(getActivity(), false) {
            @Override
            public void onCompletion(ApiResult.Success result) {
                // Unlike createFolder, any successful result closes the screen, whatever its
                // value.
                if(openSheetOnDelete)
                    GDNotificationService.notify("folder_deleted", editName.getEditableText().toString());
                popFragment();
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                InfoDialogs.showMessage(getContext(), FailureMessageMapper.message(failure));
            }
        };
        if(BF_InternetEnableService.isOnlineWithPopUp(getContext())){
            // Sends the current field text together with the saved folder's global id as a string.
            FavoriteFolderManager.Companion.deleteFolder(
                    editName.getEditableText().toString(),
                    editIcon.getEditableText().toString(),
                    String.valueOf(folder.getGlobalId()),
                    ResultCallback.Companion.call(callback)
            );
        }
    }

    /**
     * deleteFolder is handed to DeleteFolderFragment as its callback, so the delete request is
     * sent only when that sheet invokes it.
     */
    private void openFolderNameSheet(View view) {
        loadFragment(new FragmentTransition(FragmentTransition.MODALE,
                DeleteFolderFragment.newInstance(folder.getName(), this::deleteFolder)
        ));
    }

    private void updateFolder(View view) {
        LoadingCallback callback = new LoadingCallback(getActivity(), false) {
            @Override
            public void onCompletion(ApiResult.Success result) {
                // Only the notification depends on a non-null value; the screen is popped after
                // any successful result.
                if(result.getValue() != null) {
                    if(openSheetOnDelete)
                        GDNotificationService.notify("folder_updated", editName.getEditableText().toString());
                }
                popFragment();
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                InfoDialogs.showMessage(getContext(), FailureMessageMapper.message(failure));
            }
        };
        if(BF_InternetEnableService.isOnlineWithPopUp(getContext())){
            FavoriteFolderManager.Companion.updateFolder(
                    editName.getEditableText().toString(),
                    editIcon.getEditableText().toString(),
                    String.valueOf(folder.getGlobalId()),
                    ResultCallback.Companion.call(callback)
            );
        }
    }

    /* Fragments override */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_folder_edit, container, false);
        btnValidate = view.findViewById(R.id.favoriteFolderEditFragment_btnValidate);
        btnDelete = view.findViewById(R.id.favoriteFolderEditFragment_btnDelete);
        tvTitle = view.findViewById(R.id.favoriteFolderEditFragment_tvTitle);
        tvValidate = view.findViewById(R.id.favoriteFolderEditFragment_tvValidate);
        editName = view.findViewById(R.id.favoriteFolderEditFragment_tvName);
        editIcon = view.findViewById(R.id.favoriteFolderEditFragment_tvIcon);
        tvError = view.findViewById(R.id.favoriteFolderEditFragment_tvError);
        crossLogin = view.findViewById(R.id.favoriteFolderEditFragment_btnClearLogin);
        backBtn = view.findViewById(R.id.favoriteFolderEditFragment_btnBack);
        // isCreation was stored as a serializable Boolean, which getBoolean reads back; a missing
        // key gives false.
        if (getArguments() != null) {
            isCreation = getArguments().getBoolean("is_creation");
            openSheetOnDelete = (Boolean) getArguments().getSerializable("open_sheet_on_delete");
            if (getArguments().getSerializable("folder") != null) {
                folder = (FavoriteFolder) getArguments().getSerializable("folder");
            }
        }
        crossLogin.setOnClickListener(view14 -> clearName(view14));
        backBtn.setOnClickListener(view1 -> closeScreen(view1));
        editName.setOnFocusChangeListener((v, hasFocus) -> onNameFocusChange(v, hasFocus));
        editIcon.setOnFocusChangeListener((v, hasFocus) -> onIconFocusChange(v, hasFocus));
        // The fields are filled before the watchers and the icon filter are attached, so the
        // prefill neither runs checkFields nor passes through filterIconInput.
        if (!isCreation) {
            editName.setText(folder.getName());
            if (editName.getText().toString().contentEquals(folder.getName())) {
                editName.setBackgroundResource(R.drawable.border_grey_large);
            } else {
                editName.setBackgroundResource(R.drawable.border_blue_large);
            }
            editIcon.setText(folder.getIcon());
            if (editIcon.getText().toString().contentEquals(folder.getIcon())) {
                editIcon.setBackgroundResource(R.drawable.border_grey_large);
            } else {
                editIcon.setBackgroundResource(R.drawable.border_blue_large);
            }
        }
        // checkFields runs first; the cross is then shown only while the name field has focus and
        // holds text.
        TextWatcher nameWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                checkFields();
                if (editName.isFocused()) {
                    if (editName.getText().toString().equals("")) {
                        crossLogin.setVisibility(View.GONE);
                    } else {
                        crossLogin.setVisibility(View.VISIBLE);
                    }
                }
                // Example: 5 characters hides the error and turns the border blue when creating or
                // when the name differs from the saved one, grey otherwise.
                if (editName.length() > 0 && editName.length() <= 20) {
                    tvError.setVisibility(View.GONE);
                    if (isCreation || !editName.getText().toString().equals(folder.getName())) {
                        editName.setBackgroundResource(R.drawable.border_blue_large);
                    } else {
                        editName.setBackgroundResource(R.drawable.border_grey_large);
                    }
                } else if (editName.length() >= 20) {
                    setImageBackgroundDrawable(getContext(), editName, R.drawable.border_red_large);
                    tvError.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        };

        // The icon only affects whether the validate button is enabled; its border changes only on
        // focus.
        TextWatcher iconWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                checkFields();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        };

        // One filter replaces any filters the icon field already had and routes every insertion
        // through filterIconInput.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return filterIconInput(source, start, end, dest, dstart, dend);
            }
        };

        editName.addTextChangedListener(nameWatcher);
        editIcon.addTextChangedListener(iconWatcher);
        // The short-message variation is combined with plain text input for the icon keyboard.
        editIcon.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
        editIcon.setFilters(filters);

        // Creation hides the delete button and wires validate to createFolder; edit mode shows
        // delete, wired to the confirmation sheet, and wires validate to updateFolder.
        if (isCreation) {
            tvTitle.setText(getString(R.string.ajouter_un_dossier));
            tvValidate.setText(getString(R.string.create_folder));
            btnDelete.setVisibility(View.GONE);
            btnValidate.setOnClickListener(veiw2 -> createFolder(veiw2));
        } else {
            tvTitle.setText(getString(R.string.modifier_dossier));
            tvValidate.setText(getString(R.string.save));
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete.setOnClickListener(veiw2 -> openFolderNameSheet(veiw2));
            btnValidate.setOnClickListener(veiw2 -> updateFolder(veiw2));
        }
        return view;
    }
}
