/*
 * Fills each list row with one ActionItem's icon, name and description from the popup_row layout.
 * A new row is inflated only when no recycled row is given; a holder stored in the row's tag then
 * saves the view lookups on reuse.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinia.phoneLocator.R;

public final class ActionAdapter extends ArrayAdapter<ActionItem> {
    /**
     * This is the same array given to the superclass, and getView indexes it directly by position.
     */
    ActionItem[] items = null;
    Context context;
    int layoutId = R.layout.popup_row;

    public ActionAdapter(Context context, ActionItem[] objects) {
        super(context, R.layout.popup_row, objects);
        this.context = context;
        this.items = objects;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        PopupOptionViewHolder holder = null;
        if (row == null) {
            // The context is cast to Activity to reach its inflater, so an adapter built with any
            // other Context fails when its first row is made. Passing false makes the parent
            // supply layout params without attaching the row.
            row = ((Activity) this.context).getLayoutInflater().inflate(this.layoutId, parent, false);
            holder = new PopupOptionViewHolder();
            holder.icon = (ImageView) row.findViewById(R.id.ivIconPopup);
            holder.name = (TextView) row.findViewById(R.id.tvOptionName);
            holder.description = (TextView) row.findViewById(R.id.tvOptionDescription);
            row.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the findViewById calls are skipped.
            holder = (PopupOptionViewHolder) row.getTag();
        }
        ActionItem item = this.items[position];
        holder.icon.setImageResource(item.iconResId);
        holder.name.setText(item.name);
        holder.description.setText(item.description);
        return row;
    }
}
