/*
 * Receives a typed message for an application as a byte-array slice.
 */
package com.sap.tc.webdynpro.spi;

public interface IMessageListener {
	
	void receiveMessage(int type, int applicationId, byte[] data, int offset, int length);
	
}
