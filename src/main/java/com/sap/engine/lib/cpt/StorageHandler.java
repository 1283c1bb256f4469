package com.sap.engine.lib.cpt;

import java.util.Properties;

/**
 * A CPT storage: configured from the handler properties of its storage configuration, it gives
 * the writers of trace records and metadata and the reader of metadata.
 */
public interface StorageHandler {

	public void init(Properties properties) throws CPTConfigException;

	public CPTWriter getWriter() throws CPTIOException;

	public CPTMetadataWriter getMetadataWriter() throws CPTIOException;

	public CPTMetadataReader getMetadataReader() throws CPTIOException;
}
