/*
 * Looks up a place by the identifier the user types and hands it either to a caller's listener or,
 * in mode 7, to a newly opened detail screen. Tapping validate, or the keyboard's next action,
 * sends the text to PlaceProvider, whose answer arrives in handleLieuLoaded. A protected-nature
 * place goes on only if ProAccessGuard lets the user through.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseFragment;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.places.LastSearchStore;
import fr.ralrofen.lorvalin.services.places.PlaceResult;
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard;
import fr.ralrofen.lorvalin.services.provider.PlaceProvider;
import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

public class AddressSearchFragment extends BaseFragment
{
	private static final String ARG_MODE = "mode";

	private PlaceSelectionListener callback;
	private int mode;

	private ImageView back;
	private EditText edit_identifier;
	private TextView valider;

	/**
	 * The callback is kept only in a field. The mode is also stored in the arguments bundle, so
	 * onCreateView can read it back.
	 */
	public static AddressSearchFragment newInstance(final PlaceSelectionListener pCallback, final int pMode)
	{
		final AddressSearchFragment fragment = new AddressSearchFragment();
		fragment.callback = pCallback;
		fragment.mode = pMode;
		final Bundle args = new Bundle();
		args.putInt(ARG_MODE, pMode);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle)
	{
		// A missing key falls back to the mode already held in the field.
		if (getArguments() != null)
			mode = getArguments().getInt(ARG_MODE, mode);
		final View view = inflater.inflate(R.layout.fragment_address_search, container, false);
		edit_identifier = view.findViewById(R.id.edit_address_id_identifier);
		valider = view.findViewById(R.id.tv_address_id_valider);
		back = view.findViewById(R.id.address_id_back);
		// Back hides the keyboard before popping, so it does not stay open over the previous
		// screen.
		back.setOnClickListener(this::handleBackClick);
		final TextWatcher watcher = new TextWatcher()
		{
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
			{
			}

			public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
			{
			}

			public void afterTextChanged(final Editable s)
			{
				if (!edit_identifier.getText().toString().equals("")
						&& !edit_identifier.getText().toString().equals(""))
					view.findViewById(R.id.tv_address_id_valider).setBackgroundResource(R.drawable.result_item_textview_btn_background);
			}
		};
		edit_identifier.setOnEditorActionListener(this::handleEditorAction);
		edit_identifier.setOnFocusChangeListener(this::handleFocusChange);
		edit_identifier.addTextChangedListener(watcher);
		valider.setOnClickListener(this::handleSearchClick);
		return view;
	}

	private void handleBackClick(final View unused)
	{
		getMCActivity().hideKeyBoard();
		popFragment();
	}

	/**
	 * Returning false leaves the editor's own handling of the action in place after the simulated
	 * validate tap.
	 */
	private boolean handleEditorAction(final TextView unused, final int actionId, final KeyEvent keyEvent)
	{
		if (actionId == EditorInfo.IME_ACTION_NEXT)
			valider.performClick();
		return false;
	}

	private void handleFocusChange(final View unused, final boolean focused)
	{
		if (focused)
			edit_identifier.setBackgroundResource(R.drawable.edit);
		else
			edit_identifier.setBackgroundResource(R.drawable.edit);
	}

	private void handleSearchClick(final View unused)
	{
		final String idString = edit_identifier.getText().toString();
		// The raw text is passed unchanged as the identifier, and handleLieuLoaded receives the
		// found Lieu.
		PlaceProvider.getById(getMCActivity(), getViewLifecycleOwner(), idString, this::handleLieuLoaded);
	}

	private void handleLieuLoaded(final Lieu lieu)
	{
		// If the pro check fails, the method returns before any pop, so the search screen stays
		// shown.
		if (lieu.isNatureProtect() && !ProAccessGuard.ensureProOrShowLanding(getMCActivity(), "map"))
			return;

		final PlaceResult result = new PlaceResult();
		// For identifier 42 and title Pic the label is "#42 (Pic)". place_id keeps the bare
		// identifier, and source marks the result as an id lookup.
		result.formatted_address = "#" + lieu.getIdentifier() + " (" + lieu.getTitle() + ")";
		result.latitude = lieu.latitude;
		result.place_id = lieu.getIdentifier();
		result.longitude = lieu.longitude;
		result.source = "by_id";
		// mode 7 opens the place detail directly instead of returning the result to the caller
		if (mode == 7)
		{
			// The stack is cleared to the root and the result saved as the last search before the
			// detail opens as a modal.
			popToRootFragment();
			LastSearchStore.saveLastSearch(result);
			loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlaceDetailFragment.newInstance(lieu)));
		} else
		{
			// This screen is popped first, then the caller is notified; with no callback the
			// screen just closes.
			popFragment();
			if (callback != null)
				callback.onItemClicked(result);
		}
	}
}
