/*
 * Caches one popup row's icon, name and description views, and ActionAdapter keeps it in the row's
 * tag.
 */
package com.fenrinia.familysafety.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class PopupOptionViewHolder {
    ImageView icon;
    TextView name;
    TextView description;

    PopupOptionViewHolder() {
    }
}
