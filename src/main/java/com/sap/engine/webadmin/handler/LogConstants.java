/*
 * Shared attribute keys and tab names for the log viewer and the cluster tabs; MainViewHandler
 * compares the requested tab with LOG_VIEWER_TAB_NAME and falls back to INFO_TAB_NAME.
 */
package com.sap.engine.webadmin.handler;

public interface LogConstants {
	public static final String  LOG_TYPES_KEY = "log.types";
	public static final String  LOG_COUNT_KEY = "log.count";
 	public static final String  LOG_INDEX_KEY = "log.index";
 	public static final String  CURRENT_LOGS_KEY = "current.logs";
	public static final String  CURRENT_LOG_TYPE_KEY = "current.log.type";	
	public static final String LOG_CLUSTER_ID_KEY = "log.clusterId";
	public static final String LOG_ENTITY_KEY      = "log.entity.name";
	public static final String LOG_VIEWER_TAB_NAME = "Log Viewer";
	public static final String INFO_TAB_NAME       = "Info";
}
