/*
 * Shows a popup with the signed-in user's profile link drawn as a QR code and a label with their
 * id and uuid. The layout is inflated and wired in onCreateView. Tapping the dim background or the
 * back button pops the fragment, while taps on the inner container are consumed. The QR bitmap is
 * built synchronously on the same call: the link is encoded into a ZXing BitMatrix, and each
 * module is copied into a bitmap pixel by pixel.
 */
package fr.ralrofen.lorvalin.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

public class PopupQrcode extends P4NFragment {

    ImageView backBtn;
    ImageView qrcode;
    TextView idUser;
    LinearLayout container;
    ConstraintLayout background;

    public PopupQrcode() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.popup_qrcode, container, false);

        backBtn = rootView.findViewById(R.id.btn_back);
        idUser = rootView.findViewById(R.id.id_user);
        qrcode = rootView.findViewById(R.id.qrcode);
        background = rootView.findViewById(R.id.background);
        // Looked up separately from the container field, which this method leaves unassigned.
        ViewGroup linearLayout = rootView.findViewById(R.id.container);

        // A tap outside the card dismisses the popup, like the back button does.
        background.setOnClickListener(v->{
            popFragment();
        });
        // Swallow clicks on the popup so they don't reach the background
        linearLayout.setOnClickListener(v->{
        });





        // Encode the user's profile link as a QR code bitmap
        String data = "p4n://lorvalin.com/user/" + ConnexionManager.getUtilisateurs(getContext()).getId() + "/";
        // This is the requested size only; the bitmap below takes the matrix's own width and
        // height, so it matches whatever the writer returns.
        int QRCODE_WIDTH = 700;
        int QRCODE_HEIGHT = 700;

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(data,BarcodeFormat.QR_CODE,QRCODE_WIDTH, QRCODE_HEIGHT);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha and uses 2 bytes per pixel, which is enough for black and
            // white; a 700x700 matrix takes 980,000 bytes.
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++){
                for (int y = 0; y < height; y++){
                    // A set module becomes black and an unset one white; for 700x700 that is
                    // 490,000 setPixel calls on the main thread.
                    bmp.setPixel(x, y, bitMatrix.get(x,y) ? Color.BLACK:Color.WHITE);
                }

            }
            qrcode.setImageBitmap(bmp);


        } catch (WriterException e) {
            // If encoding fails, the ImageView keeps whatever the layout gave it, and the label
            // and back button are still set up.
            e.printStackTrace();
        }


        backBtn.setOnClickListener(v->{
            popFragment();
        });

        // For id 42 and uuid abc this gives "#42 - @abc".
        idUser.setText("#" + ConnexionManager.getUtilisateurs(getContext()).getId() + " - @" + ConnexionManager.getUtilisateurs(getContext()).getUuid());

        return rootView;
    }

}
