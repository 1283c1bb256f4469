package com.sap.sup.admin.logmanager.api;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * The log files the log manager passes to the log viewer, by product of a landscape of a solution
 * (its id), main instance on a host, component and node. Lists come as rows of fields joined by ";".
 */
public interface ILogFileNames {

	/** The id of the product of the landscape of the solution; 0 if no files were passed for it. */
	long getSLPid(String solution, String landscape, String product, String sid, String instnr) throws SQLException;

	/** Rows "host;main instance id;main instance name" of the product, by host. */
	Collection getMainInstance(long slpId) throws SQLException;

	/** Rows "component name;component id" of the main instances (ids, Long). */
	Collection getComponent(List mainInstanceIds) throws SQLException;

	/** Rows "node name;node id" of the components (ids, Long). */
	Collection getInstance(List componentIds) throws SQLException;

	/**
	 * Rows "host;file" of the files of the given main instances, components and nodes (ids, Long)
	 * on the given hosts, a list of quoted SQL strings ('a','b').
	 */
	Collection getFileList(List mainInstanceIds, List componentIds, List nodeIds, String hosts) throws SQLException;

	/** Keeps a log file of a node of a component of a main instance on a host, once. */
	void storeFileList(String solution, String landscape, String product, String sid, String instnr, String mainInstance,
		String component, String node, String host, String path);
}
