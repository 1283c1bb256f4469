package com.sap.engine.interfaces.messaging.api.version;

import com.sap.engine.interfaces.messaging.api.MessagePropertyKey;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.XMLPayload;

import java.util.Map;
import java.util.Set;

/**
 * Editable view of one stored message version, split into the same sections that EditSection
 * names.
 */
public interface MessageVersion {
	public MessageVersionInfo getMessageVersionInfo();
	public String getMessageProtocol();
	public MessageHeader getMessageHeader();

	/*
	   Both direction update. Any property edit within messageviewer will change
	   properties of this message version object and this object property set changes
	   can be submitted to message version object.
	 */  
	public Map<MessagePropertyKey,String> getMessageProperties();

	public XMLPayload getMainPayload();
	public Payload[] getAttachments();

	/**
	 * Sections that were enabled for editing when the version was opened.
	 */
	public Set<EditSection> getEditSections();
}
