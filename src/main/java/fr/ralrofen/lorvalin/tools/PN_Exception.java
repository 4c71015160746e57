/*
 * Checked exception type whose four constructors pass their message and cause on to Exception.
 */
package fr.ralrofen.lorvalin.tools;

public class PN_Exception extends Exception {

	public PN_Exception(){}

	public PN_Exception(String s) {
		super(s);
	}

	public PN_Exception(String message, Throwable cause) {
		super(message, cause);
	}

	public PN_Exception(Throwable cause) {
		super(cause);
	}

}
