package com.sap.engine.interfaces.messaging.api.version;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;

import java.util.Date;

/**
 *   Information about specific version of message stored in persistence 
 *   and hidden from runtime processing.
 *
 */
public interface MessageVersionInfo {	
	/**
	 * Key and version number together identify one stored version.
	 */
	public MessageKey getMessageKey();
	public MessageStatus getMessageStatus();
	public int getVersionNumber();
	
	public Date getCreationDate();
	public String getCreationUser();
	/**
	 * Who saved this version: the Messaging System, its editor or an external application.
	 */
	public CreationType getCreationType();
	public String getCreationSource();

	public String getStage();	
}
