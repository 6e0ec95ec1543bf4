package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenrinia.phoneLocator.R;

import java.util.List;

/**
 * Rows of the upgrade screen's list: the label, and the value unless the item has none.
 */
final class UpgradeItemAdapter extends ArrayAdapter<UpgradeItem> {

    UpgradeItemAdapter(Context context, List<UpgradeItem> items) {
        super(context, R.layout.upgrade_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row keeps its old text and visibility, so every field is set below.
        if (row == null) {
            // Passing the parent with false gives the row its layout params without attaching it.
            row = LayoutInflater.from(getContext()).inflate(R.layout.upgrade_item, parent, false);
        }
        UpgradeItem item = getItem(position);
        ((TextView) row.findViewById(R.id.tvUpgradeLabel)).setText(item.label);
        TextView value = (TextView) row.findViewById(R.id.tvUpgradeValue);
        value.setText(item.value);
        // Set both ways each time, since a recycled row may come hidden or shown.
        value.setVisibility(item.value == null ? View.GONE : View.VISIBLE);
        return row;
    }
}
