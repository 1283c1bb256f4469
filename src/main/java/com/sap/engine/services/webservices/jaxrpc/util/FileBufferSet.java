package com.sap.engine.services.webservices.jaxrpc.util;

/**
 * The set of output files a schema-to-Java generation writes into memory instead of to disk. The
 * generator's configuration (SchemaToJavaConfig) only holds it; no caller reads from it.
 */
public class FileBufferSet {

}
