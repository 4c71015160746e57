/*
 * Lets a fragment obtain one photo, either captured by the camera into a temporary JPEG or picked
 * from the gallery as a content Uri, and shows it scaled into an ImageView. importImage clears any
 * previous source and opens a chooser dialog. The hosting fragment's activity results must be
 * passed to onActivityResult, which decodes the chosen image into the view. mPhotoPath, when set,
 * takes priority over mPhotoUri in getImageBase64, storeCompressedFile and the offline save
 * methods, which downscale the image toward a 1024-pixel maximum before writing.
 */
package fr.ralrofen.lorvalin.ui.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.offline.database.lorvalin_interaction_majoffline;
import fr.ralrofen.lorvalin.tools.ReadWriteImage;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImportPhoto {
    /**
     * These codes are both sent with startActivityForResult and matched in onActivityResult.
     */
    public static final int TAKE_PICTURE = 0;
    public static final int PICK_PICTURE = 1;
    /**
     * Image source: a content Uri from the gallery. importImage resets it to null.
     */
    private Uri mPhotoUri = null;
    /**
     * Image source: a file path set by createImageFile or by the two-argument constructor.
     * importImage resets it to null.
     */
    private String mPhotoPath = null;
    private ImageView mImageView;
    private Bitmap bitmap;
    private final P4NFragment activity;

    public ImportPhoto(P4NFragment $activity) {
        activity = $activity;
    }

    /**
     * With a path given up front, the export and offline-save methods work without going through
     * the picker.
     */
    public ImportPhoto( P4NFragment $activity , String path) {
        mPhotoPath=path;
        activity = $activity;
    }


    private File createImageFile() throws IOException {
        // Create an image file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The timestamp prefix is 15 characters, above the 3-character minimum that
        // File.createTempFile requires. createTempFile then adds its own unique part between the
        // prefix and ".jpg".
        String imageFileName = timeStamp;

        File image = File.createTempFile(imageFileName, ".jpg", new File(getPath()));
        // Stored before the camera starts, because onActivityResult reads this path to decode the
        // captured photo.
        mPhotoPath = getPath() + image.getName();
        return image;
    }


    private String getPath() {
        // The directory is created on every call. The returned string ends with "/", so file names
        // can be appended directly.
        new File(Environment.getExternalStorageDirectory() + "/lorvalin/temp/").mkdirs(); // creation du dossier temp
        return Environment.getExternalStorageDirectory() + "/lorvalin/temp/";
    }

    static public void saveOfflinePhotos(Context context, String reference, ImportPhoto[] importPhoto, Lieu lieu){
        // Test s'il y a des photos et les sauvegarde
        for (int i = 0; i < importPhoto.length; i++) {
            ImportPhoto photo = importPhoto[i];
            // Empty slots are skipped but still use up their index. For example, in an array of
            // three where only the last slot has a source, the file name ends in "_3_pt".
            if (photo.mPhotoPath != null || photo.mPhotoUri != null) {
                photo.saveOfflinePhoto(context, reference, i, lieu);
            }
        }
    }

    private void setImageBtn(){

        int targetW = mImageView.getWidth();
        int targetH = mImageView.getHeight();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // First pass: reads only the width and height, without allocating pixels.
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(mPhotoPath, bmOptions);

        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        // Example: a 4000×3000 photo in a 500×500 view gives min(8, 6) = 6. The decoder rounds
        // this down to a power of two, 4, giving 1000×750. A zero view width or height divides by
        // zero, and onActivityResult swallows that.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap btm = BitmapFactory.decodeFile(mPhotoPath, bmOptions);
        setImageBtn(btm);
    }

    private void setImageBtn(Bitmap bmpm){
        mImageView.setImageBitmap(bmpm);
    }

    private void setImageBtn(Uri uri) {

        try {
            // The Uri is stored before decoding, so the export methods can still use it even if
            // display fails.
            mPhotoUri = uri;

            int targetW = mImageView.getWidth();
            int targetH = mImageView.getHeight();

            // Get the dimensions of the bitmap
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;


            try (InputStream in = activity.getActivity().getContentResolver().openInputStream(mPhotoUri)) {
                BitmapFactory.decodeStream(in, null, bmOptions);
            }

            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;

            // Determine how much to scale down the image
            int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

            // Decode the image file into a Bitmap sized to fill the view
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;


            // A second stream is opened because the bounds-only pass already consumed the first
            // one.
            try (InputStream in = activity.getActivity().getContentResolver().openInputStream(mPhotoUri)) {
                Bitmap btm = BitmapFactory.decodeStream(in, null, bmOptions);
                setImageBtn(btm);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void cleanFiles() {
        File folder = new File(Environment.getExternalStorageDirectory(), "/lorvalin/temp/");
        if (folder.exists()) {
            // Deletes the direct children of the temp folder, including any camera file made by
            // createImageFile.
            for (File file : folder.listFiles()) {
                file.delete();
            }
        }
    }

    public String getImageBase64() {

        if (mPhotoPath != null) {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = false;

            // The photo is decoded at full size and re-encoded as JPEG at quality 100. An
            // undecodable file returns "".
            Bitmap bitmapEncoded = BitmapFactory.decodeFile(mPhotoPath, bmOptions);
            if (bitmapEncoded == null)
                return "";
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmapEncoded.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the encoded text.
            return Base64.encodeToString(b, Base64.DEFAULT);
        } else if (mPhotoUri != null) {
            try (InputStream in = activity.getActivity().getContentResolver().openInputStream(mPhotoUri)) {
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inJustDecodeBounds = false;

                Bitmap bitmapEncoded = BitmapFactory.decodeStream(in, null, bmOptions);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmapEncoded.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] b = baos.toByteArray();
                return Base64.encodeToString(b, Base64.DEFAULT);
            } catch (Exception e) {
                // A failed open, or a null bitmap throwing on compress, ends up here, and the
                // method falls through to return "".
                Log.e("p4n", e.toString());
            }

        }

        return "";
    }


    public Bitmap getImageBitmap() {
        // Decodes again from the source on every call; no bitmap is cached.
        return storeCompressedFile();
    }

    public void importImage(ImageView imageView) {
        this.mImageView = imageView;
        mPhotoUri = null;
        mPhotoPath = null;
        // The item order sets which index the listener receives: 0 for camera, 1 for library.
        CharSequence[] items = new CharSequence[]{activity.getResources().getString(R.string.titleDialogChoicePhoto_camera), activity.getResources().getString(R.string.titleDialogChoicePhoto_bibliotheque)};
        {
            AlertDialog.Builder b = new AlertDialog.Builder(activity.getActivity());
            b.setTitle(R.string.titleDialogChoicePhoto);

            b.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0: {
                            //Camera

                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                            // Ensure that there's a camera activity to handle the intent
                            if (takePictureIntent.resolveActivity(activity.getActivity().getPackageManager()) != null) {
                                // Create the File where the photo should go
                                File photoFile = null;
                                try {
                                    photoFile = createImageFile();
                                } catch (IOException ex) {
                                    // Error occurred while creating the File
                                    Log.v("ZOZ", ex.toString());
                                }
                                // Continue only if the File was successfully created
                                if (photoFile != null) {
                                    // The camera writes into the pre-created temp file, which is
                                    // why the TAKE_PICTURE result carries no data that is read.
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                                    // The request is started on the fragment, so the result
                                    // reaches that fragment first; it has to forward it here.
                                    activity.startActivityForResult(takePictureIntent, TAKE_PICTURE);
                                }
                            }
                        }
                        break;

                        case 1: {
                            //Bibliotheque

                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            try {
                                activity.startActivityForResult(
                                        Intent.createChooser(intent, "Complete action using"),
                                        PICK_PICTURE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                }
            });
            AlertDialog dlg = b.create();
            dlg.show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PICK_PICTURE:
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // The returned Uri becomes the image source. Any exception, including
                            // null data, is silently ignored.
                            setImageBtn(data.getData());
                        } catch (Exception e) {
                        }
                    }
                break;
            case TAKE_PICTURE:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            // Decodes from mPhotoPath, which createImageFile set before the camera
                            // was launched.
                            setImageBtn();

                        }
                    } catch (Exception e) {
                    }
                break;
        }

    }

    /* Sauvegarde la photo dans un format offline
     */
        public void saveOfflinePhoto (Context inputContext,String reference, int index, Lieu lieu) {
            // The name combines the place's application value, the reference, a 1-based index and
            // the "_pt" suffix.
            String fileName = lieu.getApplication() + "_" + reference + "_" + (index + 1) + "_pt";
            Bitmap copy4night = storeCompressedFile();
            if (copy4night != null) {
                // The file is written and recorded in the offline database only when a bitmap
                // could be produced.
                ReadWriteImage.writeImage(fileName, copy4night, "lorvalin");
                lorvalin_interaction_majoffline.getLorvalinBD_Interaction(inputContext).addPhotoWithStatut(fileName);
            }
        }

    public Bitmap storeCompressedFile() {
        // With no source set, nothing is decoded and callers such as saveOfflinePhoto skip
        // writing.
        if (mPhotoPath == null && mPhotoUri == null)
            return null;

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        if (mPhotoPath != null)
            BitmapFactory.decodeFile(mPhotoPath, bmOptions);
        else
            try (InputStream in = activity.getActivity().getContentResolver().openInputStream(mPhotoUri)) {
                BitmapFactory.decodeStream(in, null, bmOptions);
            } catch (IOException e) {
            }
        BitmapFactory.decodeFile(mPhotoPath, bmOptions);

        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Example: 4000×3000 gives max(3, 2) = 3. The decoder rounds this down to 2, giving
        // 2000×1500. Images of 1024 pixels or less on both sides get 0, which decodes at full
        // size.
        int scaleFactor = Math.max(photoW / 1024, photoH / 1024); // image de 1024 pixel de long/large maxi

        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;

        if (mPhotoPath != null)
            return BitmapFactory.decodeFile(mPhotoPath, bmOptions);
        else
            try (InputStream in = activity.getActivity().getContentResolver().openInputStream(mPhotoUri)) {
                return BitmapFactory.decodeStream(in, null, bmOptions);
            } catch (IOException e) {
                return null;
            }

    }

}
