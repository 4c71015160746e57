/*
 * Compound view that picks a height with a SeekBar and shows it as text through DistanceConverter.
 * The value is kept in tenths of a metre, with the bar's progress offset by the minimum step pas,
 * and progress zero means no value. init must run before any drag, since it sets the delegate that
 * gets the value in metres when a drag ends.
 */
package fr.ralrofen.lorvalin.ui.lieu.creation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnoria.toolkit.tools.DistanceConverter;

import fr.ralrofen.lorvalin.R;

public class CellSlider extends LinearLayout {

    private TextView indice;
    private TextView value;
    private SeekBar seekBar;
    private LinearLayout layout;
    private String titleValue;
    private String indiceValue;
    private String indice_zeroValue;
    /**
     * Tenths of a metre; 0 means unset, otherwise pas plus progress, so the smallest set value is
     * 18 (1.8 m).
     */
    private int seekValue;
    private int pas = 17;
    private int mode;
    private CellSliderDelegate delegate;

    /**
     * Mode is passed back unchanged so one delegate can tell sliders apart.
     */
    public static int MODE_HAUTEUR = 0 ;

    public CellSlider(Context context) {
        super(context);

        loadView();
    }

    public CellSlider(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadView();
    }

    public void loadView() {

        LinearLayout layoutItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.cell_slider, this, true);
        this.requestLayout();

        indice = (TextView) layoutItem.findViewById(R.id.cell_slider_indice);

        value = (TextView) layoutItem.findViewById(R.id.cell_slider_value);

        seekBar = (SeekBar) layoutItem.findViewById(R.id.cell_slider_seekbar);

        layout = (LinearLayout)layoutItem.findViewById(R.id.cell_slider_mainLayout);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress 0 is the empty state; otherwise, say, progress 8 gives seekValue 25,
                // displayed as 2.5 m.
                if(progress==0)
                {
                    indice.setText(indice_zeroValue);
                    value.setText("");

                    seekValue = 0;
                }
                else{
                    indice.setText(indiceValue);

                    // progress is offset by the minimum step
                    seekValue = pas + progress;

                    String s = DistanceConverter.textFromMHeight(getContext(), seekValue/10.);
                    value.setText(s);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                delegate.receiveSliderValue(mode, seekValue/10.f);
            }
        });
    }

    public void init(CellSliderDelegate _delegate, int _mode, double _value , String titre, String indiceV, String indiceZeroV)
    {
        titleValue = titre;

        indiceValue = indiceV;
        indice_zeroValue = indiceZeroV;

        mode = _mode;

        delegate = _delegate;

        // 3.0 m gives 30 and progress 13; a value of 0 gives -17, which SeekBar clamps to its
        // minimum.
        seekValue = (int) (_value * 10.f);

        seekBar.setProgress(seekValue - pas);

        if(seekValue==0)
        {
            indice.setText(indice_zeroValue);
            value.setText("");
        }
        else{
            String s = DistanceConverter.textFromMHeight(getContext(), seekValue/10.);
            value.setText(s);
        }
    }

    public void setEditable(boolean bool)
    {
        // Read-only with no value hides the whole row; otherwise only the bar follows the flag.
        if(seekValue==0 && !bool)
        {
            layout.setVisibility(GONE);
        }
        else {
            layout.setVisibility(VISIBLE);
        }

        if(bool)
            seekBar.setVisibility(VISIBLE);
        else
            seekBar.setVisibility(GONE);
    }
}
