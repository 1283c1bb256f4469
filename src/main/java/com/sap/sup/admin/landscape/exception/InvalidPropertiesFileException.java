package com.sap.sup.admin.landscape.exception;

/** A config store asked for as properties holds no plain list of names and values. */
public class InvalidPropertiesFileException extends Exception {

	public InvalidPropertiesFileException(String message) {
		super(message);
	}
}
