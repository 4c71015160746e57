package fr.ralrofen.lorvalin.tools;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The app's text field of its forms' layouts, which the screens read as an {@link android.widget.EditText}. */
public class CustomInput extends AppCompatEditText {

    public CustomInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
