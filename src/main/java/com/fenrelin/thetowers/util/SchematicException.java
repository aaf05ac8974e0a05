/*
 * Checked exception that carries only a message, with no cause.
 */
package com.fenrelin.thetowers.util;

public class SchematicException extends Exception {

	private static final long serialVersionUID = 6057624547155692093L;

	public SchematicException(String message) {
		super(message);
	}

}
