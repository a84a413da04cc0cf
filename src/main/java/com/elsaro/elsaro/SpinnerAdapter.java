package com.elsaro.elsaro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elsaro.elsaro.REST.Model.TypeModel;

import java.util.List;

/**
 * Shows each TypeModel by its name, in the spinner and in its drop-down. The resource must be a
 * layout whose root is a TextView, e.g. android.R.layout.simple_spinner_dropdown_item.
 */
public class SpinnerAdapter extends ArrayAdapter<TypeModel> {

    public SpinnerAdapter(Context context, int resource, List<TypeModel> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter built from a resource alone needs a TextView root, and this cast needs it
        // too; any other root fails.
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Set after super, overwriting the toString() text ArrayAdapter put there; a null item
        // throws here.
        view.setText(getItem(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
