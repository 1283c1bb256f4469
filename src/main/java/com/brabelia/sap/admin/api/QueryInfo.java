/*
 * Serializable description of one query, giving its command text plus submitted and processing
 * timestamps.
 */
package com.brabelia.sap.admin.api;

import java.io.Serializable;
import java.util.Date;

public interface QueryInfo extends Serializable {
	String getCommand();
	Date getSubmittedTimestamp();
	Date getProcessingTimestamp();
	
	String toString();
	
}
