/*
 * Shows a single code field whose validate button stays disabled and grey while the field is
 * empty, and turns orange and enabled once it holds any text. Tapping the button passes the typed
 * code to UserActions.codeValidationCheck along with the activity and the view lifecycle owner.
 * The success callback shows a short confirmation toast and returns to the root fragment.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import base.BaseFragment;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.users.UserActions;

public class CodeValidationFragment extends BaseFragment {

    private void onCodeValidated()
    {
        Toast.makeText(getContext(), R.string.validated_user, Toast.LENGTH_SHORT).show();
        popToRootFragment();
    }

    /**
     * The code is read from the field at click time, not cached, so whatever the field holds when
     * the button is pressed is what gets checked.
     */
    private void onValidateCodeClick(EditText editText, View v)
    {
        UserActions.codeValidationCheck(this.getMCActivity(), this.getViewLifecycleOwner(), editText.getEditableText().toString(), this::onCodeValidated);
    }

    @Override
    public View onCreateView(LayoutInflater tInflater, ViewGroup tContainer, Bundle tSavedInstanceState)
    {
        View root = tInflater.inflate(R.layout.fragment_code_validation, tContainer, false);
        initView(root);

        TextView validate = root.findViewById(R.id.loginTitle);
        EditText codeField = root.findViewById(R.id.codeField);
        // Starts disabled because the watcher below runs only after the first edit.
        validate.setEnabled(false);
        codeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String txt = s.toString();
                // Any single character enables the button; clearing the field back to zero length
                // disables it again.
                if (txt.length() > 0) {
                    validate.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_square_orange_all, null));
                    validate.setEnabled(true);
                } else {
                    validate.setBackground(
                            ResourcesCompat.getDrawable(getResources(),
                                    R.drawable.rounded_square_grey_all, null));
                    validate.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        validate.setOnClickListener(v -> onValidateCodeClick(codeField, v));
        return root;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
