package com.brarinix.fenrinia.api.util;

import com.brarinix.fenrinia.api.exception.DaoException;

/**
 * Checks that a call arrived through a class in an allowed package, by reading the current
 * thread's stack.
 */
public final class CallerVerifier {

	private static final String[] allowedPackages = new String[] {
		"com.brarinix.fenrinia.api"
	};
	
	/**
	 * Walks the current stack and requires that the first frame outside the
	 * given package (after it was entered) belongs to an allowed package.
	 */
	public static void verifyCaller(String path) throws DaoException {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		boolean found = false;
		boolean insideAllowed = false;
		boolean insideCaller = false;
		for (int i = 0; i < stack.length; i++) {
			StackTraceElement e = stack[i];
			String current = e.getClassName();
			// Frames before the first class inside path's package are skipped; the first match
			// marks the point where path was entered.
			if (!found && current.startsWith(path + ".")) {
				found = true;
				continue;
			} else if (found && !current.startsWith(path + ".")) {
				insideCaller = true;
			} else {
				continue;
			}
			for (int j = 0; j < allowedPackages.length; j++) {
				insideAllowed |= current.startsWith(allowedPackages[j] + ".");
			}
			if (insideCaller) {
				if (insideAllowed) {
					return;
				} else {
					throw new DaoException();
				}
			}
		}
		// Reached when no frame lies inside path's package, or no frame follows it.
		throw new DaoException();
	}

}
