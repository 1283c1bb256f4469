package com.sap.engine.services.orpersistence.model.builders;

/**
 * Thrown when the metadata (the annotated classes) of a persistence unit cannot be read.
 */
public class MetadataProviderException extends Exception {

	private static final long serialVersionUID = 1L;

	public MetadataProviderException(String message) {
		super(message);
	}

	public MetadataProviderException(Throwable cause) {
		super(cause);
	}
}
