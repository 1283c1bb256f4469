/*
 * Five shared metadata-source constants; each is a distinct anonymous instance, so they compare
 * only by reference under Object's default equals.
 */
package com.sap.engine.services.ejb3.model;

/**
 * Defines the source of bean metadata.
 */
public interface MetadataSourceType {

	public static final MetadataSourceType xml = new MetadataSourceType() {
	};

	public static final MetadataSourceType annotation = new MetadataSourceType() {
	};

	public static final MetadataSourceType merged = new MetadataSourceType() {
	};
	
	public static final MetadataSourceType mbean = new MetadataSourceType() {

	};

	public static final MetadataSourceType unknown = new MetadataSourceType() {
	};

}
