package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.brarinix.fenrinia.api.store.Device;
import com.brarinix.fenrinia.api.store.Notification;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.phoneLocator.R;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One balloon per stored message: the family's on the left (left_message), this phone's own on
 * the right (right_message), each in its sender's colour with the sender's name and the time.
 */
public final class MessageListAdapter extends CursorAdapter {

	private final Context context;
	private final Device me;

	public MessageListAdapter(Context context, Cursor c, Device me) {
		super(context, c);
		this.context = context;
		this.me = me;
	}

	@Override
	public final int getViewTypeCount() {
		// Two row layouts, left and right; getItemViewType must only return values below this
		// count.
		return 2;
	}

	// A recycled row must have the same side as the message it gets.
	@Override
	public final int getItemViewType(int position) {
		Cursor cursor = (Cursor) getItem(position);
		// 0 is the family's layout, 1 this phone's, the same choice newView makes.
		return isOwn(toMessage(cursor)) ? 1 : 0;
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		int layoutId = isOwn(toMessage(cursor)) ? R.layout.right_message : R.layout.left_message;
		// Passing the parent with false gives the row its layout params without attaching it; the
		// list adds the row itself.
		return LayoutInflater.from(this.context).inflate(layoutId, parent, false);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		Notification message = toMessage(cursor);
		Device sender = isOwn(message) ? me : message.getSenderDevice(this.context);
		// As for the server's notices: the sender's name, else the message's own title.
		String title = message.getTitle();
		if (sender != null && sender.getDeviceName() != null) {
			title = sender.getDeviceName();
		}
		Date date = new Date(CommonUtils.toMillis(message.getTimestamp()));

		// The root view of both message layouts must be a MessageBallon, or this cast throws.
		MessageBallon ballon = (MessageBallon) view;
		ballon.setTitle(title);
		ballon.setText(message.getMessage());
		ballon.setDetails(DateFormat.getDateFormat(this.context).format(date) + " "
				+ DateFormat.getTimeFormat(this.context).format(date));
		ballon.setDevice(sender);
	}

	private boolean isOwn(Notification message) {
		// With no device of its own, nothing counts as own and every message shows on the left; a
		// null sender id only compares unequal.
		return me != null && me.getDeviceId().equals(message.getSenderDeviceId());
	}

	// The row's time and JSON data, which hold the text, title and sender.
	private static Notification toMessage(Cursor cursor) {
		Notification message = new Notification();
		message.setTimestamp(cursor.getInt(cursor.getColumnIndex("_timestamp")));
		try {
			message.setData(new JSONObject(cursor.getString(cursor.getColumnIndex("_jsonData"))));
		} catch (JSONException e) {
			// Unreadable data leaves an empty balloon.
		}
		return message;
	}
}
