package com.fenrinia.familysafety.base;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

/**
 * Phone numbers as the user's country writes them.
 */
public final class PhoneFormatter {

	/**
	 * A number of the user's country (taken from the locale) in its national form; a number of
	 * another country keeps its international form, and one that can't be parsed is left as it is.
	 */
	public static String formatNational(String number, Context context) {
		String country = context.getResources().getConfiguration().locale.getCountry();
		String formatted = PhoneNumberUtils.formatNumber(number, country);
		return formatted != null ? formatted : number;
	}
}
