/*
 * Small static helpers for time units, calendar dates, color strings, segment intersection and
 * input checks. The methods do not depend on each other. The one shared piece is parseIntOrZero,
 * which toSeconds and epochSecondsOf use to narrow a long count of seconds to int.
 */
package com.brarinix.fenrinia.api.util;

import android.graphics.Color;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
	
	public static int toSeconds(Long time) {
		// Divides in long first. A result beyond int range becomes 0 through parseIntOrZero.
		return parseIntOrZero(time / 1000);
	}
	
	public static long toMillis(int seconds) {
		// The long literal keeps the product in long, so 3,000,000 seconds gives 3,000,000,000
		// without overflowing int.
		return seconds * 1000L;
	}
	
	/**
	 * Intersection point of two segments given as maps with keys x0, y0, x1, y1;
	 * null when they do not cross.
	 */
	public static Map intersect(Map a, Map b) {
		Map p;
		// Every coordinate must be present and must be an Integer, because each one is cast before
		// use.
		if (a.get("x0") == null || a.get("y0") == null || a.get("x1") == null || a.get("y1") == null ||
				b.get("x0") == null || b.get("y0") == null || b.get("x1") == null || b.get("y1") == null) {
			return null;
		}
		double dxA = (Integer)a.get("x1") - (Integer)a.get("x0");
		double dxB = (Integer)b.get("x1") - (Integer)b.get("x0");
		// A vertical segment gets an infinite slope, so two vertical segments are parallel and a
		// vertical one never matches a horizontal one.
		double ma = dxA != 0 ? ((Integer)a.get("y1") - (Integer)a.get("y0")) / dxA : Double.POSITIVE_INFINITY;
		double mb = dxB != 0 ? ((Integer)b.get("y1") - (Integer)b.get("y0")) / dxB : Double.POSITIVE_INFINITY;
		if (ma == mb) {
			return null;
		}
		double x;
		double y;
		if (dxA == 0) {
			// When a is vertical, x is fixed at a's x0 and y is read off b's line at that x.
			y = (Integer)b.get("y0") - ((Integer)b.get("x0")) * mb + ((Integer)a.get("x0")) * mb;
			x = (Integer)a.get("x0");
		} else if (dxB == 0) {
			y = (Integer)a.get("y0") - ((Integer)a.get("x0")) * ma + ((Integer)b.get("x0")) * ma;
			x = (Integer)b.get("x0");
		} else {
			// Each non-vertical line is y = m*x + b with intercept b, and setting the two equal
			// gives x. Example: a (0,0)-(4,4) and b (0,4)-(4,0) give ma 1, mb -1, ba 0, bb 4, so x
			// = (0-4)/(-1-1) = 2 and y = 2.
			double ba = (Integer)a.get("y0") - ((Integer)a.get("x0")) * ma;
			double bb = (Integer)b.get("y0") - ((Integer)b.get("x0")) * mb;
			x = (ba - bb) / (mb - ma);
			y = x * ma + ba;
		}
		// x and y are range-checked against both segments, and the point is truncated toward zero
		// to int.
		if (straddles(x, (Integer) a.get("x0"), (Integer) a.get("x1")) && straddles(x, (Integer) b.get("x0"), (Integer) b.get("x1"))
				&& straddles(y, (Integer) a.get("y0"), (Integer) a.get("y1")) && straddles(y, (Integer) b.get("y0"), (Integer) b.get("y1"))) {
			p = new HashMap();
			p.put("x", (int) x);
			p.put("y", (int) y);
			return p;
		} else {
			return null;
		}
	}

	/**
	 * True when exactly one of x <= a and x < b holds, that is a < x < b or b <= x <= a. Example:
	 * straddles(2, 0, 4) gives r1 0 and r2 -1, so true; straddles(0, 0, 4) gives both -1, so
	 * false.
	 */
	private static boolean straddles(double x, double a, double b) {
		double r1 = x <= a ? -1 : 0;
		double r2 = x < b ? -1 : 0;
		double ad = 0 - r1;
		double bd = 0 - r2;
		return !(ad == bd);
	}

	public static boolean isInteger(String input)  
	{  
		try  
		{  
			// Any failure, including null or out-of-range text, yields false.
			Integer.parseInt( input );  
			return true;  
		}  
		catch( Exception e)  
		{  
			return false;  
		}  
	}  
	
	public static int[] currentDate() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar months start at 0, so adding 1 gives the range 1 to 12.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		return new int[] { year, month, day };
	}
	
	public static int[] dateParts(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		return new int[] { year, month, day };
	}

	private static int parseIntOrZero(Long time) {
		int seconds = 0;
		try {
			// Goes through text so that a value outside int range throws and the method returns 0.
			seconds = Integer.valueOf(time.toString());
		} catch (Exception e) {
		}
		return seconds;
	}
	
	public static int parseColor(String crudeColor) {
		int color;
		if (crudeColor.toLowerCase().startsWith("rgb")) {
			// "rgb(255, 0, 10)" becomes "255,0,10", which gives red 255, green 0 and blue 10 at
			// full alpha.
			String crude = crudeColor.toLowerCase().replace("rgb", "").replace("(", "").replace(")", "").replace(" ", "");
			String[] colors = crude.split(",");
			int red = Integer.parseInt(colors[0]);
			int green = Integer.parseInt(colors[1]);
			int blue = Integer.parseInt(colors[2]);
			String alphaHex = "FF";
	        int alpha = Integer.parseInt(alphaHex, 16);
			color = Color.argb(alpha, red, green, blue);
		} else {
			// Hex input gets an FF alpha prefix, so "#123456" and "123456" both become
			// "#FF123456", an opaque color.
			String opaqueColor = crudeColor.startsWith("#") ? crudeColor.replace("#", "#" + "FF") : "#" + "FF" + crudeColor;
			color = Color.parseColor(opaqueColor);
		}
		return color;
	}
	
	public static int epochSecondsOf(Calendar cal) {
		// A null calendar means the current time.
		Calendar c = cal != null ? cal : Calendar.getInstance();
		return parseIntOrZero(c.getTimeInMillis() / 1000);
	}
	
	public static Integer parseRgb(String rgbString) {
		if (rgbString == null) {
			return null;
		}
		// Each run of up to three digits is one component. If fewer than three are found, the
		// remaining components stay 0, and more than three exceed the array.
		Pattern p = Pattern.compile("([0-9]{1,3})");
		Matcher m = p.matcher(rgbString);
		int[] number = new int[3];
		int i = 0;
		while (m.find()) {
			String s = m.group();
			number[i++] = Integer.parseInt(s);			
		}
		return Color.rgb(number[0], number[1], number[2]);
	}

	
	public static String lastEightChars(String data) {
		// "0123456789" gives "23456789". Text of eight or fewer characters comes back unchanged.
		if (data.length() > 8)
			return data.substring(data.length() - 8);
		else
			return data;
	}
	
	public static boolean isValidEmail(String email) {
		Pattern p = Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+\\.[a-zA-Z0-9.]+$");
		return p.matcher(email).matches();
	}
	
}
