/*
 * Shared attribute names for request, session and servlet-context attributes, plus one byte type
 * code. DispatcherServlet, DownloadServlet and GenericController read or write attributes under
 * these names, so a key must match exactly on both sides.
 */
package com.sap.engine.webadmin.control;

/**
 * WebAdmin tool application constants
 *
 */
public interface Constants {
	public static final String REMOTE_ADMIN = "com.sap.engine.webadmin.REMOTE_ADMIN";
	public static final String CLUSTER_ADMINISTRATOR = "com.sap.engine.webadmin.CLUSTER_ADMINISTRATOR";
	
	public static final String SERVICE_ADMINISTRATOR = "com.sap.engine.webadmin.SERVICE_ADMINISTRATOR";
	public static final String KERNEL_ADMINISTRATOR = "com.sap.engine.webadmin.KERNEL_ADMINISTRATOR";
	public static final String MBEAN_ADMINISTRATOR = "com.sap.engine.webadmin.MBEAN_ADMINISTRATOR";
	public static final String LIBRARY_ADMINISTRATOR = "com.sap.engine.webadmin.LIBRARY_ADMINISTRATOR";
	public static final String INTERFACE_ADMINISTRATOR = "com.sap.engine.webadmin.INTERFACE_ADMINISTRATOR";
	
	public static final String CLUSTER_INFO = "com.sap.engine.webadmin.CLUSTER_INFO";
	public static final String TREE_GENERATOR = "com.sap.engine.webadmin.TREE_GENERATOR";
	public static final String LOG_VIEWER = "com.sap.engine.webadmin.LOG_VIEWER";

	/**
	 * DownloadServlet reads DOWNLOAD_FILE as a SerializableFile and DOWNLOAD_CONTENT_TYPE as a
	 * String from request attributes.
	 */
	public static final String DOWNLOAD_FILE = "download.file";
	public static final String DOWNLOAD_CONTENT_TYPE = "download.content.type";
	public static final String IS_DOWNLOAD = "download";

	/**
	 * GenericController keeps up to five error messages and their matching throwables as session
	 * lists under these two keys.
	 */
	public static final String ERROR_MESSAGE = "error.message";
	public static final String ERROR_THROWABLE = "error.throwable";
	/**
	 * For uploads, DispatcherServlet reads a File from this session key and falls back to the
	 * servlet context temp dir when it is absent.
	 */
	public static final String TEMP_DIR = "com.sap.engine.tempDir";

	public static final String MESSAGE = "com.sap.engine.webadmin.message";
	public static final String WARNING = "com.sap.engine.webadmin.warning";
	public static final String MESSAGE_TYPE = "com.sap.engine.webadmin.message_type";

	public static final byte TYPE_MANAGER_MBEAN = 111;
}
