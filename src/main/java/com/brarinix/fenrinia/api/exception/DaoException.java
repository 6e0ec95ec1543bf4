package com.brarinix.fenrinia.api.exception;

/**
 * Thrown when a DAO can't be handed out, e.g. to a caller outside the api packages.
 */
public class DaoException extends Exception {
	public DaoException() {
		super("DAO access refused");
	}
}
