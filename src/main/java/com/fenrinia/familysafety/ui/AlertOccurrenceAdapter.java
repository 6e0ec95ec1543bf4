package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinix.fenrinia.api.cursor.CursorStoreFactory;
import com.brarinix.fenrinia.api.store.Alert;
import com.brarinix.fenrinia.api.store.AlertOccurrence;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.phoneLocator.R;

import java.util.Date;

/**
 * Binds each alert occurrence row: an in/out icon, the alert title, the start address, and the
 * start date and time.
 */
public final class AlertOccurrenceAdapter extends CursorAdapter {

    private Context context;
    private int layoutId;

    public AlertOccurrenceAdapter(Context context, Cursor c) {
        super(context, c);
        this.context = context;
        layoutId = R.layout.alert_occurrences_line;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
    	ImageView iconAlert = (ImageView) view.findViewById(R.id.iconAlert);
		TextView tvAlertTitle = (TextView) view.findViewById(R.id.tvAlertTitle);
		TextView tvAlertAddress = (TextView) view.findViewById(R.id.tvAlertAddress);
		TextView tvAlertDetails = (TextView) view.findViewById(R.id.tvAlertDetails);
        
        // The occurrence is built before the null check below, so a null cursor reaches
        // cursorToOccurrence before that check runs.
        AlertOccurrence occurrence = CursorStoreFactory.create(this.context).cursorToOccurrence(cursor);
        
        if (cursor != null) {
            Alert alert = occurrence.getAlert(this.context);
            String alertTitle = alert.getTitle();
            String alertAddress = occurrence.getStartTranslatedAddress();
            String alertType = alert.getInfo("alertType","code");
            // Stays 0 when the alert has no type code, which sets no image on the icon.
            int drawableId = 0;
            if (alertType != null) {
            	// Any type code other than "alertOut" gets the "in" icon.
            	if (alertType.equals("alertOut")) {
    	            drawableId = R.drawable.alerts_out;
    	        }
    	        else {
    	        	drawableId = R.drawable.alerts_in;
    	        }
            }
            
            // The timestamp goes through CommonUtils.toMillis before Date, which takes
            // milliseconds.
            Date startDate = new Date(CommonUtils.toMillis(occurrence.getTimestamp()));
            String startTime = DateFormat.getTimeFormat(this.context).format(startDate);
            // Date and time use the device's locale formats, joined by a space.
            String startDay = DateFormat.getDateFormat(this.context).format(startDate) + " " + startTime;
            
            // A row layout without one of these views just skips that field.
            if (iconAlert != null) {
            	iconAlert.setImageResource(drawableId);
            }
            
            if (tvAlertTitle != null)
            	tvAlertTitle.setText(alertTitle);
            
            if (tvAlertAddress != null)
            	tvAlertAddress.setText(alertAddress);
            
            if (tvAlertDetails != null)
            	tvAlertDetails.setText(startDay);
        }
    }

	@Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates with no parent, so layout parameters from the row's root element are not
        // applied.
        return LayoutInflater.from(this.context).inflate(layoutId, null);
    }
}
