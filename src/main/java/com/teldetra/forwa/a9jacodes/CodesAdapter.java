package com.teldetra.forwa.a9jacodes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Draws a code row (icon, name, code) from the given row layout. ArrayAdapter's own getFilter()
 * filters the rows by name, since Codes.toString() returns the name.
 */
public class CodesAdapter<T extends Codes> extends ArrayAdapter<T> {
    private final int resource;

    public CodesAdapter(Context context, int resource, ArrayList<T> codes) {
        super(context, resource, codes);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        T codes = getItem(position);
        ImageView icon = row.findViewById(R.id.code_icon);
        TextView name = row.findViewById(R.id.code_name);
        TextView value = row.findViewById(R.id.code_value);
        icon.setImageResource(codes.getCodeIcon());
        name.setText(codes.getCodeName());
        value.setText(codes.getCodeValue());
        return row;
    }
}
