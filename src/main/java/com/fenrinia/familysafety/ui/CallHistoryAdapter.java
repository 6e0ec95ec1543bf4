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

import com.brarinix.fenrinia.api.calls.CallEvent;
import com.brarinix.fenrinia.api.calls.CallStoreFactory;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.familysafety.base.PhoneFormatter;
import com.fenrinia.phoneLocator.R;

import java.util.Date;

/**
 * Binds each call row: a direction icon, the name with the national-format number, and the date,
 * time and duration.
 */
public final class CallHistoryAdapter extends CursorAdapter {

    private Context context;
    private int layoutId;

    public CallHistoryAdapter(Context context, Cursor c) {
        super(context, c);
        this.context = context;
        layoutId = R.layout.call_history_line;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
    	ImageView iconCall = (ImageView) view.findViewById(R.id.ivCallIcon);
		TextView tvCallTitle = (TextView) view.findViewById(R.id.tvCallTitle);
		TextView tvCallDetails = (TextView) view.findViewById(R.id.tvCallDetails);
        
        // Built before the null check below, so a null cursor reaches fromCursor before that check
        // runs.
        CallEvent call = CallStoreFactory.create(this.context).fromCursor(cursor);
        
        if (cursor != null) {
        	String callName = call.getName();
            String callNameBis = PhoneFormatter.formatNational(call.getPhoneNumber(), this.context);
            
            // With a known name the title is "Name - number"; otherwise only the formatted number.
            if (callName != null) {
            	callNameBis = callName + " - " + callNameBis;
            }
            
            String callType = call.getEventWay();
        	int drawableId = 0;
            
        	if (callType != null) {
        		// Direction matches ignore case; an unknown value leaves drawableId 0, which shows
        		// no icon.
        		if (callType.equalsIgnoreCase("incoming")) {
                	drawableId = R.drawable.call_received;
                } else if (callType.equalsIgnoreCase("outcoming")) {
                	drawableId = R.drawable.call_sent;
                } else if (callType.equalsIgnoreCase("missed")) {
                	drawableId = R.drawable.call_lost;
                }
        	}
        	
        	Date startDate = new Date(CommonUtils.toMillis(call.getTimestamp()));
	
			String startTime = DateFormat.getTimeFormat(this.context).format(startDate);
			String startDay = DateFormat.getDateFormat(this.context).format(startDate);
			String callDuration = "";
			
			// A zero or negative duration leaves the duration part out.
			if (call.getDuration() > 0) {
				Date zeroDate = new Date();
			    zeroDate.setHours(0);
			    zeroDate.setMinutes(0);
			    zeroDate.setSeconds(0);
			    
			    // midnight plus the duration, so the duration prints as a time of day
			    long durationTime = zeroDate.getTime() + CommonUtils.toMillis(call.getDuration());
				// The duration prints as a time of day on a 24-hour clock; 125 s becomes
				// "0:02:05". Durations of a day or more wrap, so 90000 s prints "1:00:00".
				callDuration = " - " + this.context.getString(R.string.duration) + " " + DateFormat.format("k:mm:ss", durationTime);
			}

			String mDisplayDate = startDay + " " + startTime + callDuration;
            
            if (iconCall != null)
            	iconCall.setImageResource(drawableId);
            
            if (tvCallTitle != null)
            	tvCallTitle.setText(callNameBis);
            
            if (tvCallDetails != null)
            	tvCallDetails.setText(mDisplayDate);
        }
    }

	@Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates with no parent, so layout parameters from the row's root element are not
        // applied.
        return LayoutInflater.from(this.context).inflate(layoutId, null);
    }
}
