package fr.ralrofen.lorvalin.ui.creation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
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

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.ClickWithDelay;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ihm.WebViewFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AjoutPhotoLieuFragment extends AjoutFragment implements IPhotosAddRvCallback, IGoToUrlRvCallback, IBitmapEditedCallback {

    private static final int PICK_IMAGE = 2;
    private static final int PICK_CAMERA_IMAGE = 1;

    private Uri photoCameraURI;
    private List<Bitmap> photos;

    private RecyclerView photoRv;
    private RecyclerView guidelineGoodRv;
    private RecyclerView guidelineBadRv;

    private TextView btnTakePhoto;
    private TextView btnChoosePhoto;

    private LinearLayout photoConstainer;
    private boolean isCreation;

    private File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        Log.d("HERE", Environment.getExternalStorageState());

        File image = File.createTempFile(timeStamp,".jpg", storageDir);
        return image;
    }

    private List<String>  getBads()
    {
        List<String> str = new ArrayList<>();
        str.add(getResources().getString(R.string.guideline_photo_personelles));
        str.add(getResources().getString(R.string.guideline_photo_publicite));
        str.add(getResources().getString(R.string.guideline_photo_vehicule_non_autorise));
        str.add(getResources().getString(R.string.guideline_photo_bad));
        return str;
    }

    private List<String>  getGoods()
    {
        List<String> str = new ArrayList<>();
        str.add(getResources().getString(R.string.guideline_photo_paysage));
        str.add(getResources().getString(R.string.guideline_photo_vu_lieu));
        str.add(getResources().getString(R.string.guideline_photo_services));
        str.add(getResources().getString(R.string.guideline_photo_good));
        return str;
    }

    /**
     * Returns the path of the temporary directory on external storage.
     *
     * @return the path of the temporary directory as a String
     */
    private String getPath(){
        // Define a File object pointing to the temporary directory
        File location = new File(Environment.getExternalStorageDirectory() + "/lorvalin/temp/");

        // Return the path of the temporary directory as a String
        return Environment.getExternalStorageDirectory() + "/lorvalin/temp/";
    }

    /**
     * Returns a rounded corner bitmap of the input bitmap, with a fixed corner radius.
     *
     * @param bitmap the input bitmap to be rounded
     * @return the rounded corner bitmap
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        // Create a new bitmap with the same width and height as the input bitmap
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Create a new canvas to draw on the new bitmap
        Canvas canvas = new Canvas(output);

        // Create a new paint object to draw with
        final Paint paint = new Paint();

        // Define a rectangle with the same dimensions as the input bitmap
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Convert the rect to a rectangle floating point rectangle
        final RectF rectF = new RectF(rect);

        // Enable anti-aliasing for the paint
        paint.setAntiAlias(true);

        // Fill the canvas with a transparent color
        canvas.drawARGB(0, 0, 0, 0);

        // Set the color for the paint
        paint.setColor(0xff424242);

        // Draw a rounded rectangle with the same dimensions as the input bitmap
        canvas.drawRoundRect(rectF, 20, 20, paint);

        // Set the transfer mode of the paint to SRC_IN
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Draw the input bitmap onto the canvas, using the rectangle as the clipping region
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // Return the new bitmap
        return output;
    }
    public static AjoutPhotoLieuFragment newInstance(boolean isCreation, Lieu lieu) {
        AjoutPhotoLieuFragment ajoutPhotoLieuFragment = new AjoutPhotoLieuFragment();
        ajoutPhotoLieuFragment.lieu = lieu;
        ajoutPhotoLieuFragment.isCreation = isCreation;
        return ajoutPhotoLieuFragment;
    }

    /**
     * Updates the view with the latest changes, such as enabling or disabling buttons,
     * showing/hiding elements, and notifying the adapter for the recycler view.
     *
     * @param v The view to update.
     */
    private void updateView(View v) {
        // Notify the adapter for the recycler view that the data has changed
        photoRv.getAdapter().notifyDataSetChanged();
        if(photos.size() > 0){ // If there are photos
            // Show the recycler view and enable the login button
            photoRv.setVisibility(View.VISIBLE);
            setImageBackgroundDrawable(getContext(), v.findViewById(R.id.login_valider), R.drawable.gradients_green_button);
            v.findViewById(R.id.login_valider).setOnClickListener(new ClickWithDelay(() -> {

                v.findViewById(R.id.login_valider).setEnabled(false); // Désactiver le bouton
                final int[] remaining = {photos.size()};
                for(Bitmap b : photos){ // For each photo
                    PlaceService.addPhoto(getMCActivity(), lieu, b, () -> {
                        remaining[0]--;
                        if (remaining[0] == 0) {
                            popToRootFragment();
                            GDNotificationService.notifyIfIsPossible(GDNotification.NOTIFICATION_NAVIGATION, new FragmentTransition(FragmentTransition.MODALE, PlaceAddedFragment.newInstance(lieu)));
                        }
                    }); // Ajout de la photo au lieu
                }
            }));
        }else{ // If there are no photos
            // Hide the recycler view and disable the login button
            photoRv.setVisibility(View.GONE);
            setImageBackgroundDrawable(getContext(), v.findViewById(R.id.login_valider), R.drawable.gradients_lightlightgray_button);
            v.findViewById(R.id.login_valider).setOnClickListener(null);
        }

        // If the location is null but cached location exists, use the cached location
        if (lieu == null && InfosCompManager.getQuery().getLieuCached() != null) {
            lieu = InfosCompManager.getQuery().getLieuCached();
        }

        if (lieu.isPub()) {
            if ((photos.size() + lieu.getListURLs().size()) < 5) { // If fewer than 5 photos in total
                // Show the elements for taking photos
                setVisibility(v, R.id.rv_guideline_good, View.VISIBLE);
                setVisibility(v, R.id.rv_guideline_bad, View.VISIBLE);
                setVisibility(v, R.id.btn_choose_photo, View.VISIBLE);
                setVisibility(v, R.id.btn_camera, View.VISIBLE);
                setVisibility(v, R.id.tv_or, View.VISIBLE);
            } else { // If the photo limit is reached
                // Hide the elements for taking photos
                setVisibility(v, R.id.rv_guideline_good, View.GONE);
                setVisibility(v, R.id.rv_guideline_bad, View.GONE);
                setVisibility(v, R.id.btn_choose_photo, View.GONE);
                setVisibility(v, R.id.btn_camera, View.GONE);
                setVisibility(v, R.id.tv_or, View.GONE);
            }
        }

        // Notify the adapter for the recycler view that the data has changed
        photoRv.getAdapter().notifyDataSetChanged();
    }


    /**
     * This function is executed after a photo is selected or taken and opens the photo editor
     *
     * @param b the selected or taken photo
     */
    private void validerAction(Bitmap b) {
        loadFragment(new NavigationRule(NavigationRule.ADD, PhotoEditFragment.newInstance(b, AjoutPhotoLieuFragment.this)));
    }


    /**
     * Returns a scaled version of the input bitmap with a maximum size of MAX_IMAGE_SIZE
     *
     * @param bitmap the input bitmap to be scaled
     * @param MAX_IMAGE_SIZE the maximum allowed size for the bitmap
     * @return a scaled version of the input bitmap
     */
    public Bitmap getProportionalBitmap(Bitmap bitmap, int MAX_IMAGE_SIZE) {
        // Check if bitmap is null, if it is return null
        if (bitmap == null) return null;

        // Initialize variables
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int scaledWidth;
        int scaledHeight;
        Bitmap newBitmap;

        // Check if width is greater than height
        if(width > height) {
            // Calculate scaled width and height
            float ratio = (float)MAX_IMAGE_SIZE / width;
            scaledWidth = MAX_IMAGE_SIZE;
            scaledHeight = (int)(height * ratio);
            // Scale the bitmap
            newBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        } else {
            // Calculate scaled width and height
            float ratio = (float)MAX_IMAGE_SIZE / height;
            scaledHeight = MAX_IMAGE_SIZE;
            scaledWidth = (int)(width * ratio);
            // Scale the bitmap
            newBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        }

        // Return the scaled bitmap
        return newBitmap;
    }



    @Override
    public void goToUrl(String url) {
        loadFragment(new FragmentTransition(FragmentTransition.MODALE, WebViewFragment.newInstance(url)));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("HERE", "onActivityResult: ");
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap= null;
            switch (requestCode) {
                case PICK_IMAGE:
                // Selecting a photo from the gallery
                if(data != null) {
                    Uri chosenImageUri = data.getData();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    try (InputStream in = getActivity().getContentResolver().openInputStream(chosenImageUri)) {
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) validerAction(bitmap);
                }
                    break;
                case PICK_CAMERA_IMAGE:
                    // Camera photo
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    try (InputStream in = getActivity().getContentResolver().openInputStream(photoCameraURI)) {
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) validerAction(bitmap);
                    break;
            }
        }
    }

    @Override
    public void onBitmapEdited(Bitmap b) {
        photos.add(b);
        updateView(getView());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ajout_photo_lieu, container, false);
        setTextViewTypeface(v, R.id.tv_photo, lorvalinApp.getBold(getMCActivity()));
        setTextViewTypeface(v, R.id.tv_or, lorvalinApp.getMedium(getMCActivity()));
        btnChoosePhoto = (TextView) v.findViewById(R.id.btn_choose_photo);
        btnTakePhoto = (TextView) v.findViewById(R.id.btn_camera);
        photoRv = (RecyclerView) v.findViewById(R.id.photo_container);

        guidelineGoodRv = (RecyclerView) v.findViewById(R.id.rv_guideline_good);
        guidelineBadRv = (RecyclerView) v.findViewById(R.id.rv_guideline_bad);

        initView(v);
        photos = new ArrayList<>();

        photoRv.setLayoutManager(new LinearLayoutManager(getContext()));
        photoRv.setAdapter(new AddPhotoAdapter(photos, getContext(), this));

        guidelineGoodRv.setLayoutManager(new LinearLayoutManager(getContext()));
        guidelineGoodRv.setAdapter(new GuidelineAdapter(getGoods(), true, getContext(), this));

        guidelineBadRv.setLayoutManager(new LinearLayoutManager(getContext()));
        guidelineBadRv.setAdapter(new GuidelineAdapter(getBads(), false, getContext(), this));

        if (isCreation) {
            v.findViewById(R.id.fragment_back).setOnClickListener(view -> {
                popToRootFragment();
                GDNotificationService.notifyIfIsPossible(GDNotification.NOTIFICATION_NAVIGATION, new FragmentTransition(FragmentTransition.MODALE, PlaceAddedFragment.newInstance(lieu)));
            });
            v.findViewById(R.id.back).setOnClickListener(view -> {
                popToRootFragment();
                GDNotificationService.notifyIfIsPossible(GDNotification.NOTIFICATION_NAVIGATION, new FragmentTransition(FragmentTransition.MODALE, PlaceAddedFragment.newInstance(lieu)));
            });
            v.findViewById(R.id.cross_close).setOnClickListener(view -> {
                popToRootFragment();
                GDNotificationService.notifyIfIsPossible(GDNotification.NOTIFICATION_NAVIGATION, new FragmentTransition(FragmentTransition.MODALE, PlaceAddedFragment.newInstance(lieu)));
            });
        } else {
            v.findViewById(R.id.cross_close).setOnClickListener(view -> {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getResources().getString(R.string.cancel_creation))
                        .setCancelable(false)
                        .setPositiveButton(getActivity().getResources().getString(R.string.quitter), (dialog, id) -> {
                            popFragment();
                        })
                        .setNegativeButton(getActivity().getResources().getString(R.string.app_continuer), (dialog, id) -> {
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            });
            v.findViewById(R.id.back).setOnClickListener(view -> {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getResources().getString(R.string.cancel_creation))
                        .setCancelable(false)
                        .setPositiveButton(getActivity().getResources().getString(R.string.quitter), (dialog, id) -> {
                            popFragment();
                        })
                        .setNegativeButton(getActivity().getResources().getString(R.string.app_continuer), (dialog, id) -> {
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            });
        }

        btnTakePhoto.setOnClickListener(view -> {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if (getContext().getApplicationContext().getPackageManager() != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                }
                catch (IOException ex) {
                    Log.v("ZOZ", ex.toString());
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    photoCameraURI =  FileProvider.getUriForFile(getContext(),
                            getContext().getPackageName() + ".provider",
                            photoFile);

                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            photoCameraURI);

                    try {
                        startActivityForResult(takePictureIntent, PICK_CAMERA_IMAGE);
                    } catch (ActivityNotFoundException ex) {
                        Log.v("ZOZ", ex.toString());
                    }

                }
            }
        });

        btnChoosePhoto.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select file to upload "), PICK_IMAGE);
        });


        updateView(v);
        return v;
    }

    @Override
    public void onPhotoDeleted(Bitmap b) {
        photos.remove(b);
        updateView(getView());
    }

    @Override
    public void setTitre(View v) {
        setTextView(v, R.id.login_titre,getResources().getString(R.string.photos) );
    }
}
