/*
 * Shows a bottom sheet with a title and one row per CustomButton, built from the list, title and
 * context that newInstance stores in fields. onCreateView reads those fields, inflates a row for
 * each button, fills its text, optional HTML subtitle and icon, and attaches a click listener.
 * Tapping a row that has a non-empty sub-button list dismisses this sheet and shows a new
 * ButtonsSheet for that list. Tapping any other row opens the button's link. The cancel and close
 * controls both just dismiss.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caverock.androidsvg.SVG;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.net.CustomButton;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.tools.UrlImageGetter;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ImageLoader;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Has no arguments bundle: every field is set directly by newInstance, so onCreateView relies on
 * that call having been made.
 */
public class ButtonsSheet extends BottomSheetDialogFragment {
    private String title;
    private List<CustomButton> buttons;
    private LinearLayout buttonsLayout;
    private Context context;

    /**
     * When msg contains "<img", a UrlImageGetter is passed so image tags get drawables for this
     * TextView; otherwise images are not resolved. msg must be non-null, because contains is
     * called on it.
     */
    private void getMessageFromHtml(String msg, TextView tv) {
        if (msg.contains("<img")) {
            tv.setText(Html.fromHtml(msg, new UrlImageGetter(tv, tv.getContext()), null));
        } else {
            tv.setText(Html.fromHtml(msg));
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The new sheet receives this sheet's stored context and the tapped button's title.
     * getContext() is cast to MainActivity to reach its fragment manager, so the host must be a
     * MainActivity or the cast throws.
     */
    private void onSubButtonClick(CustomButton button, View view) {
        dismiss();
        newInstance(button.getSubButtonAction(), button.getTitle(), context).show(((MainActivity)getContext()).getSupportFragmentManager(), "");
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The link is parsed as-is into an ACTION_VIEW intent, and the system picks the app that
     * handles it. The intent is started from the context given to newInstance.
     */
    private void openLink(CustomButton button, View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(button.getLink()));
        context.startActivity(browserIntent);
    }

    /**
     * Downloads and decodes the icon off the main thread, then sets it on the main thread in
     * onPostExecute. The ".svg" test ignores case, so "logo.SVG" takes the vector path. Any
     * exception is logged and yields null, which leaves the view unchanged.
     */
    private void loadLogo(String pictoUrl, View pictoView) {
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                try {
                    InputStream input = new URL(pictoUrl).openStream();
                    Bitmap bitmap;
                    if (pictoUrl.toLowerCase().endsWith(".svg")) {
                        SVG svg = SVG.getFromInputStream(input);
                        Picture picture = svg.renderToPicture();

                        // The bitmap takes the picture's own size. A zero width or height makes
                        // createBitmap throw, and that is caught as a load failure.
                        bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(),
                                Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawPicture(picture);
                    } else {
                        // decodeStream returns null for data it cannot decode, so such icons are
                        // simply not shown.
                        bitmap = BitmapFactory.decodeStream(input);
                    }

                    return bitmap;
                } catch (Exception e) {
                    Log.e("loadLogo", "Error loading image", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap image) {
                // The view is only updated when it really is an ImageView and a bitmap was
                // produced.
                if (image != null && pictoView instanceof ImageView) {
                    ((ImageView) pictoView).setImageBitmap(image);
                }
            }
        }.execute();
    }

    public static ButtonsSheet newInstance(List<CustomButton> buttons, String title, Context context){
        ButtonsSheet f = new ButtonsSheet();
        f.buttons = buttons;
        f.title = title;
        f.context = context;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If buttons is null, the inflated layout is returned with no title, listeners or rows.
        View view = inflater.inflate(R.layout.sheet_buttons, container, false);
        buttonsLayout = view.findViewById(R.id.btns);

        if (buttons != null) {
            // With three or more buttons, 50 dp of bottom padding is added and converted to pixels
            // with the screen density, so a density of 2.0 gives 100 px.
            if (buttons.size() > 2) {
                buttonsLayout.setPadding(0, 0, 0, (int) (50 * context.getResources().getDisplayMetrics().density));
            }
            // Action 0 routes to onCancelClick; the close control uses 1, which SheetClickListener
            // sends to onCloseClick.
            view.findViewById(R.id.cancel).setOnClickListener(new ButtonsSheet.SheetClickListener(this, 0));
            TextView txt = view.findViewById(R.id.sheet_title);
            txt.setText(title);
            view.findViewById(R.id.close).setOnClickListener(new ButtonsSheet.SheetClickListener(this, 1));
            // Gives the container its own no-op listener, so taps on empty space between rows do
            // nothing.
            view.findViewById(R.id.btns).setOnClickListener(ButtonsSheet::onEmptyClick);
            for (final CustomButton button : buttons) {
                // Inflated with a null parent, so the row's root layout_ attributes are dropped
                // and addView applies default params. Color.parseColor needs a valid color string
                // from getTextColor or it throws.
                View btn_layout = inflater.inflate(R.layout.sheet_button, null);
                ((TextView) btn_layout.findViewById(R.id.title)).setText(button.getText());
                ((TextView) btn_layout.findViewById(R.id.title)).setTextColor(Color.parseColor(button.getTextColor()));
                // The subtitle is a string resource name. It is resolved through
                // Tools.getStringResourceByName and the result is rendered as HTML.
                if (button.getSubtitle() != null && !button.getSubtitle().isEmpty()) {
                    btn_layout.findViewById(R.id.subtitle).setVisibility(View.VISIBLE);
                    getMessageFromHtml(Tools.getStringResourceByName(button.getSubtitle(), getContext()), btn_layout.findViewById(R.id.subtitle));
                    if (button.getSubtitleColor() != null && !button.getSubtitleColor().isEmpty()) {
                        ((TextView) btn_layout.findViewById(R.id.subtitle)).setTextColor(Color.parseColor(button.getSubtitleColor()));
                    }
                } else {
                    btn_layout.findViewById(R.id.subtitle).setVisibility(View.GONE);
                }

                // This applies the subtitle color whether or not the subtitle is visible.
                if (button.getSubtitleColor() != null && !button.getSubtitleColor().isEmpty()) {
                    ((TextView) btn_layout.findViewById(R.id.subtitle)).setTextColor(Color.parseColor(button.getSubtitleColor()));
                }

                // The same img view is also handed to ImageLoader below, and that call casts it to
                // DownloadImageView, so the layout's img must be of that type.
                loadLogo(button.getIcon(), btn_layout.findViewById(R.id.img));

                ImageLoader.getInstance(getContext()).DisplayImage(button.getIcon(), (DownloadImageView) btn_layout.findViewById(R.id.img));

                // A non-null, non-empty sub-button list gives action 0 (open a nested sheet);
                // anything else gives 1 (open the link).
                if (button.getSubButtonAction() != null && !button.getSubButtonAction().isEmpty()) {
                    btn_layout.setOnClickListener(new ButtonsSheet.ButtonClickListener(this, button, 0));
                } else {
                    btn_layout.setOnClickListener(new ButtonsSheet.ButtonClickListener(this, button, 1));
                }

                buttonsLayout.addView(btn_layout);
            }
        }
        return view;
    }

    // Clicks on the buttons container itself do nothing
    private static void onEmptyClick(View view) {}

    /**
     * Action 0 cancels; any other value closes. Both currently end in dismiss().
     */
    private final static class SheetClickListener implements View.OnClickListener {
        private final ButtonsSheet fragment;
        private final int action;

        private SheetClickListener(ButtonsSheet fragment, int action) {
            this.fragment = fragment;
            this.action = action;
        }

        @Override
        public void onClick(View view)
        {
            switch (action) {
                case 0:
                    fragment.onCancelClick(view);
                    break;
                default:
                    fragment.onCloseClick(view);
            }

        }
    }

    /**
     * Action 0 opens the nested sheet for the button; any other value opens the button's link.
     */
    private final static class ButtonClickListener implements View.OnClickListener {
        private final ButtonsSheet fragment;
        private final CustomButton button;
        private final int action;

        private ButtonClickListener(ButtonsSheet fragment, CustomButton button, int action) {
            this.fragment = fragment;
            this.button = button;
            this.action = action;
        }

        @Override
        public void onClick(View view)
        {
            switch (action) {
                case 0:
                    fragment.onSubButtonClick(button, view);
                    break;
                default:
                    fragment.openLink(button, view);
            }

        }
    }
}
