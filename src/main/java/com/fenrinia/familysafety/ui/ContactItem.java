package com.fenrinia.familysafety.ui;

import android.graphics.Bitmap;

/**
 * One row of the contacts list; the id is the value recorded in the shared selection list.
 */
final class ContactItem
{
	public long   id;
	public Bitmap avatar;
	public String name;
	public String phoneNumber;

	public ContactItem() {
	}

	public ContactItem(final long id, final String name, final String phoneNumber, final Bitmap avatar) {
		this.id = id;
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.avatar = avatar;
	}
}
