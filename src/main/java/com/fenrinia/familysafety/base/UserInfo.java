package com.fenrinia.familysafety.base;

/**
 * What UserRegistrar collects about the device's user.
 */
public class UserInfo {
	/** The account's e-mail. */
	public String accountName;
}
