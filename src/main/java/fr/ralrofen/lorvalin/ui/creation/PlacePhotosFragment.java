/*
 * Lets the user add photos to a place, either picked through a content chooser or taken with a
 * camera app, and then uploads them. onActivityResult decodes the chosen image and hands it to
 * PhotoEditFragment. The edited bitmap comes back through onBitmapEdited into the photos list,
 * which also backs the photo RecyclerView's adapter and shrinks through onPhotoDeleted. updateView
 * recomputes the next button, the list's visibility and, for places where isPub is true, whether
 * more photos may be added. Next uploads every photo and, once all uploads have called back,
 * returns to the root and opens PlaceAddedFragment as a modal.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import base.MCFragment;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.commons.ThrottledClickListener;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ihm.WebViewFragment;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlacePhotosFragment extends BaseFragment implements IGoToUrlRvCallback, IPhotosAddRvCallback, IBitmapEditedCallback {
    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult to
     * tell camera results from library picks.
     */
    private static final int PICK_CAMERA_IMAGE = 1;
    private static final int PICK_IMAGE = 2;

    private TextView btnChoosePhoto, btnTakePhoto;
    private LinearLayout photoConstainer;
    private boolean isCreation;
    private RecyclerView photoRv, guidelineGoodRv, guidelineBadRv;
    private List<Bitmap> photos;
    /**
     * Content URI of the file the camera app writes into. takePhoto sets it and onActivityResult
     * reads it back, so it must stay unchanged between the two calls.
     */
    private Uri photoCameraURI;


    /**
     * Creates an empty JPEG temp file in the app's external pictures directory. Its prefix is the
     * local time in yyyyMMdd_HHmmss form, and createTempFile adds a random suffix, so two calls in
     * the same second still get distinct files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp;
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        Logger2.d("HERE", Environment.getExternalStorageState());
        // createTempFile throws IOException when the file cannot be created; takePhoto catches it
        // and sends no intent.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;
    }

    /**
     * Supplies the four strings shown in the bad-examples guideline list, in display order;
     * getGoods does the same for the good-examples list.
     */
    private List<String> getBads() {
        List<String> bad = new ArrayList<>();
        bad.add(getResources().getString(R.string.guideline_1));
        bad.add(getResources().getString(R.string.guideline_2));
        bad.add(getResources().getString(R.string.guideline_3));
        bad.add(getResources().getString(R.string.guideline_4));
        return bad;
    }

    private List<String> getGoods() {
        List<String> good = new ArrayList<>();
        good.add(getResources().getString(R.string.guideline_5));
        good.add(getResources().getString(R.string.guideline_6));
        good.add(getResources().getString(R.string.guideline_7));
        good.add(getResources().getString(R.string.guideline_8));
        return good;
    }

    /**
     * Click target for code 3 (skip in creation mode): pops back to the root fragment, then asks
     * the navigation notification to present PlaceAddedFragment for the current place as a modal.
     */
    void openPlaceModalFromGuide(View view) {
        popToRootFragment();
        GDNotificationService.notifyIfIsPossible(GDNotification.NOTIFICATION_NAVIGATION, new FragmentTransition(FragmentTransition.MODALE, PlaceAddedFragment.newInstance(lieu)));
    }

    /**
     * Click target for code 4 (cancel in creation mode); it has the same body as
     * openPlaceModalFromGuide.
     */
    void openPlaceModal(View view) {
        popToRootFragment();
        GDNotificationService.notifyIfIsPossible(GDNotification.NOTIFICATION_NAVIGATION, new FragmentTransition(FragmentTransition.MODALE, PlaceAddedFragment.newInstance(lieu)));
    }

    /**
     * Click target for code 5 (plus in creation mode); it has the same body as
     * openPlaceModalFromGuide.
     */
    void openPlaceModalFromMenu(View view) {
        popToRootFragment();
        GDNotificationService.notifyIfIsPossible(GDNotification.NOTIFICATION_NAVIGATION, new FragmentTransition(FragmentTransition.MODALE, PlaceAddedFragment.newInstance(lieu)));
    }

    private void popFragmentOnDialog(DialogInterface dialogInterface, int i) {
        popFragment();
    }

    /**
     * Shows a confirmation dialog that cannot be dismissed by back or an outside tap. Yes pops
     * this fragment; no runs an empty listener, and the dialog closes because AlertDialog
     * dismisses itself on a button press.
     */
    void showCancelDialog(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setMessage(getResources().getString(R.string.exit_creation_text))
                .setCancelable(false)
                .setPositiveButton(getActivity().getResources().getString(R.string.yes), this::popFragmentOnDialog)
                .setNegativeButton(getActivity().getResources().getString(R.string.no), PlacePhotosFragment::ignoreDialog);
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    private void dismissAndPop(DialogInterface dialogInterface, int i) {
        popFragment();
    }

    /**
     * Same message and behaviour as showCancelDialog, with its own listeners. It is bound to code
     * 0, the cancel button outside creation mode.
     */
    void showDiscardDialog(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setMessage(getResources().getString(R.string.exit_creation_text))
                .setCancelable(false)
                .setPositiveButton(getActivity().getResources().getString(R.string.yes), this::dismissAndPop)
                .setNegativeButton(getActivity().getResources().getString(R.string.no), PlacePhotosFragment::ignoreDialogNoop);
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Asks a camera app to write a full-size image into a fresh temp file, shared through
     * FileProvider under the authority "<package name>.provider". The image is read back in
     * onActivityResult under PICK_CAMERA_IMAGE.
     */
    void takePhoto(View view) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (getContext().getApplicationContext().getPackageManager() != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Log.v("ZOZ", ex.toString());
            }
            // When the file could not be created, no intent is sent, so the tap has no visible
            // effect.
            if (photoFile != null) {
                photoCameraURI = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoCameraURI);
                try {
                    // When no camera app is present, this only logs the error, leaving the temp
                    // file unused.
                    startActivityForResult(takePictureIntent, PICK_CAMERA_IMAGE);
                } catch (ActivityNotFoundException ex) {
                    Log.v("ZOZ", ex.toString());
                }
            }
        }
    }

    private void openPlaceModalNow() {
        popToRootFragment();
        GDNotificationService.notifyIfIsPossible(GDNotification.NOTIFICATION_NAVIGATION, new FragmentTransition(FragmentTransition.MODALE, PlaceAddedFragment.newInstance(lieu)));
    }

    /**
     * Disables next so a second tap cannot start a second batch, then starts one upload per photo.
     * The one-element array is a counter all callbacks share. With 3 photos it goes 3, 2, 1, 0,
     * and only the callback that reaches 0 navigates. Next only has this listener while photos is
     * non-empty, so the counter starts at 1 or more.
     */
    private void addPhotosToPlaceNow(View view) {
        view.findViewById(R.id.btnNext).setEnabled(false);

        final int[] remaining = {photos.size()};
        for (Bitmap p: photos) {
            PlaceService.addPhoto(getMCActivity(), lieu, p, () -> {
                remaining[0]--;
                if (remaining[0] == 0) {
                    openPlaceModalNow();
                }
            });
        }
    }

    void pickImage(View view) {
        Intent intent = new Intent();

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select file to upload "), PICK_IMAGE);
    }

    /**
     * isCreation decides in onCreateView which listeners the skip, cancel and plus buttons get.
     * Both fields are set directly rather than through arguments.
     */
    public static PlacePhotosFragment newInstance(boolean isCreation, Lieu lieu) {
        PlacePhotosFragment dieFragment = new PlacePhotosFragment();

        dieFragment.lieu = lieu;
        dieFragment.isCreation = isCreation;
        return dieFragment;
    }

    /**
     * Negative-button listeners with empty bodies; the dialog closes on its own.
     */
    private static void ignoreDialog(DialogInterface dialogInterface, int i) {
    }

    private static void ignoreDialogNoop(DialogInterface dialogInterface, int i) {
    }

    /**
     * Called with the fragment's root view after the initial build and after each add or delete,
     * so every visibility and button state is recomputed from photos and lieu.
     */
    private void updateView(View view) {
        photoRv.getAdapter().notifyDataSetChanged();

        // With at least one photo, next gets the active background and a throttled upload
        // listener. With none, it turns grey and its listener is removed, so tapping does nothing.
        if (photos.size() > 0) {
            photoRv.setVisibility(View.VISIBLE);
            MCFragment.setImageBackgroundDrawable(getContext(), view.findViewById(R.id.btnNext), R.drawable.rounded_empty_button_selector);
            view.findViewById(R.id.btnNext).setOnClickListener(new ThrottledClickListener(() -> {
                addPhotosToPlaceNow(view);
            }));
        } else {
            photoRv.setVisibility(View.GONE);
            MCFragment.setImageBackgroundDrawable(getContext(), view.findViewById(R.id.btnNext), R.drawable.rounded_empty_grey_button_selector);
            view.findViewById(R.id.btnNext).setOnClickListener(null);
        }

        // When no place was supplied, this falls back to the place cached on InfosCompManager's
        // query, if there is one.
        if (lieu == null) {
            if (InfosCompManager.getQuery().getLieuCached() != null) {
                lieu = InfosCompManager.getQuery().getLieuCached();
            }
        }

        // For places where isPub is true, the count is the new photos plus the URLs already on the
        // place. At 5 or more, the guidelines, both add buttons and the second info text are
        // hidden. For example, 2 existing URLs and 3 new photos make 5, so adding stops. Deleting
        // one brings the total to 4 and shows them again.
        if (lieu.isPub()) {
            int nbPhotoS = photos.size() + lieu.getListURLs().size();

            if (nbPhotoS < 5) {
                setVisibility(view, R.id.guidelineGoodRv, View.VISIBLE);
                setVisibility(view, R.id.guidelineBadRv, View.VISIBLE);
                setVisibility(view, R.id.btnChoosePhoto, View.VISIBLE);
                setVisibility(view, R.id.btnTakePhoto, View.VISIBLE);
                setVisibility(view, R.id.txtInfos2, View.VISIBLE);
            } else {
                setVisibility(view, R.id.guidelineGoodRv, View.GONE);
                setVisibility(view, R.id.guidelineBadRv, View.GONE);
                setVisibility(view, R.id.btnChoosePhoto, View.GONE);
                setVisibility(view, R.id.btnTakePhoto, View.GONE);
                setVisibility(view, R.id.txtInfos2, View.GONE);
            }
        }
        photoRv.getAdapter().notifyDataSetChanged();
    }

    /**
     * Opens PhotoEditFragment on top with the decoded bitmap, passing this fragment as the
     * callback that later receives onBitmapEdited.
     */
    private void validerAction(Bitmap bitmap) {
        loadFragment(new FragmentTransition(FragmentTransition.ADD, PhotoEditFragment.newInstance(bitmap, this)));
    }

    @Override
    public void goToUrl(String url) {
        // Opens a URL requested through IGoToUrlRvCallback in a modal WebViewFragment; the
        // guideline adapters receive this fragment as that callback.
        loadFragment(new FragmentTransition(FragmentTransition.MODALE, WebViewFragment.newInstance(url)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.d("HERE", "onActivityResult: ");

        // A result other than RESULT_OK is ignored, whichever request it answers.
        if (resultCode != Activity.RESULT_OK) {
            // Nothing to do
        } else if (requestCode == PICK_CAMERA_IMAGE) {
            Bitmap b = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;

            // The camera result carries no bitmap, so the image is read back from the URI passed
            // as EXTRA_OUTPUT. A failed decode leaves b null, and the editor is not opened.
            try (InputStream in = getActivity().getContentResolver().openInputStream(photoCameraURI)) {
                b = BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (b != null) {
                validerAction(b);
            }

        } else if (requestCode == PICK_IMAGE) {
            // The library result carries the chosen image's URI in data. A null data or a failed
            // decode opens nothing.
            if (data != null) { // Library
                Uri uri = data.getData();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;

                Bitmap b = null;
                try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
                    b = BitmapFactory.decodeStream(in, null, options);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (b != null) {
                    validerAction(b);
                }
            }
        }
    }

    @Override
    public void onBitmapEdited(Bitmap bitmap) {
        // Adds to the same list the photo adapter holds, then refreshes through updateView, which
        // also notifies the adapter.
        photos.add(bitmap);
        updateView(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feature_place_photos_fragment, container, false);

        setTextViewTypeface(view, R.id.txtPhotoInfosBig, lorvalinApp.getBold(getMCActivity()));
        setTextViewTypeface(view, R.id.txtInfos2, lorvalinApp.getMedium(getMCActivity()));
        btnChoosePhoto = view.findViewById(R.id.btnChoosePhoto);
        btnTakePhoto = view.findViewById(R.id.btnTakePhoto);

        photoRv = view.findViewById(R.id.photoRv);
        guidelineGoodRv = view.findViewById(R.id.guidelineGoodRv);
        guidelineBadRv = view.findViewById(R.id.guidelineBadRv);
        initView(view);
        // photos must exist before the adapter is built on it and before updateView reads its
        // size.
        photos = new ArrayList<>();

        photoRv.setLayoutManager(new LinearLayoutManager(getContext()));
        photoRv.setAdapter(new AddPhotoAdapter(photos, getContext(), this));
        guidelineGoodRv.setLayoutManager(new LinearLayoutManager(getContext()));
        guidelineGoodRv.setAdapter(new GuidelineAdapter(getGoods(), true, getContext(), this));
        guidelineBadRv.setLayoutManager(new LinearLayoutManager(getContext()));
        guidelineBadRv.setAdapter(new GuidelineAdapter(getBads(), false, getContext(), this));

        // In creation mode, skip, cancel and plus all open the PlaceAddedFragment modal (codes 3,
        // 4 and 5). Otherwise plus gets code 6, which falls to the cancel dialog, cancel gets the
        // discard dialog, and skip gets no listener.
        if (isCreation) {
            view.findViewById(R.id.btnSkip).setOnClickListener(new ActionClickListener(this, 3));
            view.findViewById(R.id.btnCancel).setOnClickListener(new ActionClickListener(this, 4));
            view.findViewById(R.id.plusBtn).setOnClickListener(new ActionClickListener(this, 5));
        } else {
            view.findViewById(R.id.plusBtn).setOnClickListener(new ActionClickListener(this, 6));
            view.findViewById(R.id.btnCancel).setOnClickListener(new ActionClickListener(this, 0));
        }

        btnChoosePhoto.setOnClickListener(new ActionClickListener(this, 1));
        btnTakePhoto.setOnClickListener(new ActionClickListener(this, 2));
        updateView(view);
        return view;
    }

    @Override
    public void onPhotoDeleted(Bitmap bitmap) {
        // Removes the first matching entry from the shared list, then refreshes the view and
        // adapter.
        photos.remove(bitmap);
        updateView(getView());
    }

    public void setTitre(View view) {
        setTextView(view, R.id.txtTitre, getResources().getString(R.string.photos));
    }
}
