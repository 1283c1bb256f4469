/*
 * Callback contract for cluster events: a message with sender, type and byte range, and nodes
 * joining or leaving.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.frame.core.configuration.ConfigurationException;

public interface EnvironmentListener {
	ConfigurationMessageAnswer receive(int senderID, int receiveType, byte[] data, int offset, int count) throws ConfigurationException;
	
	void clusterElementJoined(int id);

	void clusterElementLost(int id);
}
