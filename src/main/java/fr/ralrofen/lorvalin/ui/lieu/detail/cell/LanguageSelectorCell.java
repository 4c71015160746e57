/*
 * Shows a place's description in one of six languages, with a flag-like button per language.
 * initView reads mLieu, so the cell must be loaded through the loadView overload that takes a
 * place. It shows the preselected language, or the snippet when none is given, and highlights the
 * matching button. It hides buttons whose description isTranslationAvailable rejects and wires
 * each remaining button through LanguageButtonClickListener. Each click first dims all six buttons
 * with resetView, then restores full colour and opacity on the chosen one, swaps the text and
 * sends a "langue_selecteur" notification tagged with the place identifier.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;

public class LanguageSelectorCell extends DetailCell {

    /**
     * Two-letter language code; the empty string means no preselected language.
     */
    private final String langueSelection;
    private ImageView btn_fr;
    private ImageView btn_de;
    private ImageView btn_en;
    private ImageView btn_it;
    private ImageView btn_es;
    private ImageView btn_nl;
    /**
     * A zero-saturation (greyscale) filter that resetView applies to every button. It is built in
     * initView, and only after that may resetView run.
     */
    ColorMatrixColorFilter filter;
    private TextView descriptionText;

    public LanguageSelectorCell(String langueSelecteur) {
        this.langueSelection = langueSelecteur;
    }

    @Override
    public void initView() {
        descriptionText = layoutItem.findViewById(R.id.descriptionText);
        btn_fr = layoutItem.findViewById(R.id.btn_fr);
        btn_de = layoutItem.findViewById(R.id.btn_de);
        btn_en = layoutItem.findViewById(R.id.btn_en);
        btn_it = layoutItem.findViewById(R.id.btn_it);
        btn_es = layoutItem.findViewById(R.id.btn_es);
        btn_nl = layoutItem.findViewById(R.id.btn_nl);

        descriptionText.setTypeface(lorvalinApp.getMedium(context));

        // A saturation of 0 removes all colour, so unselected buttons render grey; together with
        // alpha 50 out of 255 they look dimmed.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);
        // Dim all buttons first, so checkCurrentLanguage only has to un-dim the one that matches.
        resetView();
        // A code other than the six handled cases, for example "pt", sets no text, so the
        // description view keeps whatever its layout gives it.
        if(!langueSelection.equals(""))
        {
            switch (langueSelection)
            {
                case "fr":
                    descriptionText.setText(mLieu.getDescription_fr());
                    break;
                case "de":
                    descriptionText.setText(mLieu.getDescription_de());
                    break;
                case "en":
                    descriptionText.setText(mLieu.getDescription_en());
                    break;
                case "it":
                    descriptionText.setText(mLieu.getDescription_it());
                    break;
                case "es":
                    descriptionText.setText(mLieu.getDescription_es());
                    break;
                case "nl":
                    descriptionText.setText(mLieu.getDescription_nl());
                    break;
            }
        }
        else{
            // No preselected language: show the snippet. Unless it equals one of the descriptions,
            // checkCurrentLanguage then highlights no button.
            descriptionText.setText(mLieu.getSnippet());
        }
        // Must run after the text is set, because it works out the active language from the
        // displayed text.
        checkCurrentLanguage();
        // Buttons removed with GONE free their space in the row; their listeners are still set
        // below but cannot be clicked.
        if(!mLieu.isTranslationAvailable(mLieu.getDescription_fr())){
            btn_fr.setVisibility(View.GONE);
        }
        if(!mLieu.isTranslationAvailable(mLieu.getDescription_de())){
            btn_de.setVisibility(View.GONE);
        }
        if(!mLieu.isTranslationAvailable(mLieu.getDescription_en())){
            btn_en.setVisibility(View.GONE);
        }
        if(!mLieu.isTranslationAvailable(mLieu.getDescription_nl())){
            btn_nl.setVisibility(View.GONE);
        }
        if(!mLieu.isTranslationAvailable(mLieu.getDescription_es())){
            btn_es.setVisibility(View.GONE);
        }
        if(!mLieu.isTranslationAvailable(mLieu.getDescription_it())){
            btn_it.setVisibility(View.GONE);
        }

        // The indices here must match the switch in LanguageButtonClickListener: 0 fr, 1 de, 2 en,
        // 3 es, 4 nl, 5 it.
        btn_fr.setOnClickListener(new LanguageButtonClickListener(this, 0));
        btn_de.setOnClickListener(new LanguageButtonClickListener(this, 1));
        btn_en.setOnClickListener(new LanguageButtonClickListener(this, 2));
        btn_es.setOnClickListener(new LanguageButtonClickListener(this, 3));
        btn_nl.setOnClickListener(new LanguageButtonClickListener(this, 4));
        btn_it.setOnClickListener(new LanguageButtonClickListener(this, 5));

    }

    /**
     * Infers the shown language by comparing the displayed text with each description in the order
     * fr, en, es, it, de, nl, and un-dims only the first match. If two languages share identical
     * text, the earlier one in this order wins. A null description never matches, because
     * String.equals(null) is false.
     */
    private void checkCurrentLanguage()
    {
        if(descriptionText.getText().toString().equals(mLieu.getDescription_fr()))
        {
            btn_fr.setColorFilter(null);
            btn_fr.setImageAlpha(255);
        }
        else if(descriptionText.getText().toString().equals(mLieu.getDescription_en()))
        {
            btn_en.setColorFilter(null);
            btn_en.setImageAlpha(255);
        }
        else if(descriptionText.getText().toString().equals(mLieu.getDescription_es()))
        {
            btn_es.setColorFilter(null);
            btn_es.setImageAlpha(255);
        }
        else if(descriptionText.getText().toString().equals(mLieu.getDescription_it()))
        {
            btn_it.setColorFilter(null);
            btn_it.setImageAlpha(255);
        }
        else if(descriptionText.getText().toString().equals(mLieu.getDescription_de()))
        {
            btn_de.setColorFilter(null);
            btn_de.setImageAlpha(255);
        }
        else if(descriptionText.getText().toString().equals(mLieu.getDescription_nl()))
        {
            btn_nl.setColorFilter(null);
            btn_nl.setImageAlpha(255);
        }
    }

    /**
     * Each language handler follows the same pattern: dim all buttons, show this language's text,
     * restore this button's colour (a null filter) and full alpha 255, then send a notification
     * with the code and "Lieu_" plus the place identifier.
     */
    void onFrenchClick(View view) {
        resetView();
        descriptionText.setText(mLieu.getDescription_fr());
        btn_fr.setColorFilter(null);
        btn_fr.setImageAlpha(255);
        GDNotificationService.notify("langue_selecteur", "fr", "Lieu_" + mLieu.getIdentifier());
    }

    void onGermanClick(View view) {
        resetView();
        descriptionText.setText(mLieu.getDescription_de());
        btn_de.setColorFilter(null);
        btn_de.setImageAlpha(255);
        GDNotificationService.notify("langue_selecteur", "de", "Lieu_" + mLieu.getIdentifier());
    }

    void onEnglishClick(View view) {
        resetView();
        btn_en.setColorFilter(null);
        btn_en.setImageAlpha(255);
        descriptionText.setText(mLieu.getDescription_en());
        GDNotificationService.notify("langue_selecteur", "en", "Lieu_" + mLieu.getIdentifier());
    }

    void onSpanishClick(View view) {
        resetView();
        btn_es.setColorFilter(null);
        btn_es.setImageAlpha(255);
        descriptionText.setText(mLieu.getDescription_es());
        GDNotificationService.notify("langue_selecteur", "es", "Lieu_" + mLieu.getIdentifier());
    }

    void onDutchClick(View view) {
        resetView();
        btn_nl.setColorFilter(null);
        btn_nl.setImageAlpha(255);
        descriptionText.setText(mLieu.getDescription_nl());
        GDNotificationService.notify("langue_selecteur", "nl", "Lieu_" + mLieu.getIdentifier());
    }

    void onItalianClick(View view) {
        resetView();
        btn_it.setColorFilter(null);
        btn_it.setImageAlpha(255);
        descriptionText.setText(mLieu.getDescription_it());
        GDNotificationService.notify("langue_selecteur", "it", "Lieu_" + mLieu.getIdentifier());
    }

    /**
     * Puts all six buttons into the unselected state: greyscale filter and alpha 50. The selected
     * button is restored afterwards by its caller.
     */
    private void resetView() {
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
    public int getLayout() {
        return R.layout.cell_lang_selector_detail;
    }

    @Override
    public void onDestroy() {

    }

}
