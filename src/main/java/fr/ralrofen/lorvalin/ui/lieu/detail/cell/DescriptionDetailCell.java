/*
 * Shows a place's description in one of six languages, with a row of language image buttons where
 * only the language on screen is in full colour and opacity. initView needs layoutItem and mLieu
 * already set: it looks up the views, builds the grey filter, picks the starting text from the
 * constructor's language code, highlights the matching button and hides buttons for untranslated
 * languages. Each click listener greys every button through resetView, shows its language's text,
 * restores its own button and reports the choice through GDNotificationService.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;

public class DescriptionDetailCell extends DetailCell {

  private TextView descriptionText;
  private ImageView btn_fr, btn_en, btn_de, btn_es, btn_it, btn_nl;
  /**
   * Language code fixed at construction and read once in initView; it must not be null. An empty
   * string shows the snippet, and any code other than the six handled ones matches no case and
   * leaves the text as the layout set it.
   */
  private final String langueSelection;
  /**
   * Zero-saturation filter built in initView and shared by every greyed button; resetView relies
   * on it being set first.
   */
  ColorMatrixColorFilter filter;

  public DescriptionDetailCell(String langueSelection) {
      this.langueSelection = langueSelection;
  }

  @Override
  public int getLayout() {
    // Layout resource inflated for this cell; initView looks up its views by id.
    return R.layout.cell_detail_description;
  }

  private void checkCurrentLanguage() {
      // Compares the text on screen with each description in the order fr, en, es, it, de, nl, and
      // only the first match is highlighted. If two languages hold identical text, the earlier one
      // wins. A snippet that equals no description leaves every button greyed.
      if (descriptionText.getText().toString().equals(mLieu.getDescription_fr())) {
          btn_fr.setColorFilter(null);
          btn_fr.setImageAlpha(255);
      } else if (descriptionText.getText().toString().equals(mLieu.getDescription_en())) {
          btn_en.setColorFilter(null);
          btn_en.setImageAlpha(255);
      } else if (descriptionText.getText().toString().equals(mLieu.getDescription_es())) {
          btn_es.setColorFilter(null);
          btn_es.setImageAlpha(255);
      } else if (descriptionText.getText().toString().equals(mLieu.getDescription_it())) {
          btn_it.setColorFilter(null);
          btn_it.setImageAlpha(255);
      } else if (descriptionText.getText().toString().equals(mLieu.getDescription_de())) {
          btn_de.setColorFilter(null);
          btn_de.setImageAlpha(255);
      } else if (descriptionText.getText().toString().equals(mLieu.getDescription_nl())) {
          btn_nl.setColorFilter(null);
          btn_nl.setImageAlpha(255);
      }
  }

  // Greys out and fades every language button
  private void resetView() {
      // Needs the buttons and filter assigned by initView before it runs.
      btn_fr.setColorFilter(filter);
      btn_de.setColorFilter(filter);
      btn_en.setColorFilter(filter);
      btn_it.setColorFilter(filter);
      btn_es.setColorFilter(filter);
      btn_nl.setColorFilter(filter);
      btn_fr.setImageAlpha(50);
      btn_en.setImageAlpha(50);
      btn_it.setImageAlpha(50);
      btn_es.setImageAlpha(50);
      btn_nl.setImageAlpha(50);
      btn_de.setImageAlpha(50);
  }
      @Override
    public void initView() {
        descriptionText = (TextView) layoutItem.findViewById(R.id.cell_detail_description);
        btn_fr = (ImageView) layoutItem.findViewById(R.id.detail_view_fr);
        btn_de = (ImageView) layoutItem.findViewById(R.id.detail_view_de);
        btn_en = (ImageView) layoutItem.findViewById(R.id.detail_view_en);
        btn_it = (ImageView) layoutItem.findViewById(R.id.detail_view_it);
        btn_es = (ImageView) layoutItem.findViewById(R.id.detail_view_es);
        btn_nl = (ImageView) layoutItem.findViewById(R.id.detail_view_nl);

        Typeface medium = lorvalinApp.getMedium(context);
        descriptionText.setTypeface(medium);

        // Saturation 0 removes all colour, so the filtered flags render in greyscale.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);

        // Greys everything first so that checkCurrentLanguage only has to restore the one matching
        // button.
        resetView();
        if (!langueSelection.equals("")) {
            switch (langueSelection) {
                case "fr":
                    descriptionText.setText(mLieu.getDescription_fr());
                    break;
                case "en":
                    descriptionText.setText(mLieu.getDescription_en());
                    break;
                case "de":
                    descriptionText.setText(mLieu.getDescription_de());
                    break;
                case "nl":
                    descriptionText.setText(mLieu.getDescription_nl());
                    break;
                case "es":
                    descriptionText.setText(mLieu.getDescription_es());
                    break;
                case "it":
                    descriptionText.setText(mLieu.getDescription_it());
                    break;
            }
        } else {
            descriptionText.setText(mLieu.getSnippet());
        }

        // Must run after the text is set, since it works out the active button from the text
        // itself.
        checkCurrentLanguage();

        // Buttons are hidden after highlighting, so a highlighted button can still end up hidden
        // if its translation is reported unavailable.
        if (!mLieu.isTranslationAvailable(mLieu.getDescription_fr())) {
            btn_fr.setVisibility(View.GONE);
        }
        if (!mLieu.isTranslationAvailable(mLieu.getDescription_de())) {
            btn_de.setVisibility(View.GONE);
        }
        if (!mLieu.isTranslationAvailable(mLieu.getDescription_en())) {
            btn_en.setVisibility(View.GONE);
        }
        if (!mLieu.isTranslationAvailable(mLieu.getDescription_nl())) {
            btn_nl.setVisibility(View.GONE);
        }
        if (!mLieu.isTranslationAvailable(mLieu.getDescription_es())) {
            btn_es.setVisibility(View.GONE);
        }
        if (!mLieu.isTranslationAvailable(mLieu.getDescription_it())) {
            btn_it.setVisibility(View.GONE);
        }

        // Every listener follows the same order: reset all buttons, then restore only the clicked
        // one, so exactly one button stays in full colour.
        btn_fr.setOnClickListener( view -> {
            resetView();
            descriptionText.setText(mLieu.getDescription_fr());
            btn_fr.setColorFilter(null);
            btn_fr.setImageAlpha(255);
            // Sends the chosen code with the place as "Lieu_" plus its identifier; an identifier
            // of 42 gives "Lieu_42".
            GDNotificationService.notify(context, "langue_selecteur", "fr", "Lieu_" + mLieu.getIdentifier());
        });

        btn_de.setOnClickListener( view -> {
            resetView();
            descriptionText.setText(mLieu.getDescription_de());
            btn_de.setColorFilter(null);
            btn_de.setImageAlpha(255);
            GDNotificationService.notify(context, "langue_selecteur", "de", "Lieu_" + mLieu.getIdentifier());
        });

        btn_en.setOnClickListener( view -> {
            resetView();
            btn_en.setColorFilter(null);
            btn_en.setImageAlpha(255);
            descriptionText.setText(mLieu.getDescription_en());
            GDNotificationService.notify(context, "langue_selecteur", "en", "Lieu_" + mLieu.getIdentifier());
        });

        btn_es.setOnClickListener( view -> {
            resetView();
            btn_es.setColorFilter(null);
            btn_es.setImageAlpha(255);
            descriptionText.setText(mLieu.getDescription_es());
            GDNotificationService.notify(context, "langue_selecteur", "es", "Lieu_" + mLieu.getIdentifier());
        });

        btn_nl.setOnClickListener( view -> {
            resetView();
            btn_nl.setColorFilter(null);
            btn_nl.setImageAlpha(255);
            descriptionText.setText(mLieu.getDescription_nl());
            GDNotificationService.notify(context, "langue_selecteur", "nl", "Lieu_" + mLieu.getIdentifier());
        });

        btn_it.setOnClickListener( view -> {
            resetView();
            btn_it.setColorFilter(null);
            btn_it.setImageAlpha(255);
            descriptionText.setText(mLieu.getDescription_it());
            GDNotificationService.notify(context, "langue_selecteur","it", "Lieu_" + mLieu.getIdentifier());
        });
    }

    /**
     * Nothing is released here; the views and listeners go with the cell's layout.
     */
    @Override
  public void onDestroy() {

  }

}
