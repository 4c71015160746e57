package fr.ralrofen.lorvalin.ui.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** A dialog's list of texts, each with its icon on its left (the vehicle choice of the older account screen). */
public class ArrayAdapterWithIcon extends ArrayAdapter<String> {

    private final Integer[] icons;

    public ArrayAdapterWithIcon(Context context, String[] items, Integer[] icons) {
        super(context, android.R.layout.select_dialog_item, items);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        return view;
    }
}
