/*
 * Handles a messages-deleted event by calling deleteObsoleteMappings on SequenceMonitoringHandler
 * and then on MessageMonitoringHandler.
 */
package com.sap.engine.services.wsrm.util;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.event.MessagesDeletedEvent;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.main.db.MessageMonitoringHandler;
import com.sap.engine.services.wsrm.main.db.SequenceMonitoringHandler;

public class MessagesDeletedEventImpl implements MessagesDeletedEvent {
	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/util/MessagesDeletedEventImpl.java#1 $";

	private static final Trace TRACE = new Trace(VERSION_ID);

	/**
	 * The keys are never read, so a null or empty array triggers the same two cleanups as any
	 * other.
	 */
	public void onMessagesDeleted(MessageKey[] messageKeys) {
		final String SIGNATURE = "onMessagesDeleted(MessageKey[])";

		//the message keys are not used; all obsolete mappings are removed
		SequenceMonitoringHandler.deleteObsoleteMappings();
		MessageMonitoringHandler.deleteObsoleteMappings();
	}
}
