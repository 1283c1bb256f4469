package com.sap.engine.messaging.impl.core.job.archiving;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogEntry;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;

import java.util.List;

import org.junit.Test;

/**
 * Reading an archived message back: its tags, its audit log entries (in the layout
 * {@link ArchivingAuditLog#writeToXML} writes) and nothing of the archived versions after them.
 */
public class ArchMessageSAXParserTest {

	@Test
	public void archivedMessageIsReadUpToItsVersions() throws Exception {
		String xml = "<ARCHIVED_MESSAGE>\n"
				+ "  <MSG_ID>4711</MSG_ID>\n"
				+ "  <DIRECTION>OUTBOUND</DIRECTION>\n"
				+ "  <REF_TO_MSG_ID>null</REF_TO_MSG_ID>\n"
				+ "  <ARCHIVED_AUDITLOG>\n"
				+ "    <LOG_ENTRY>\n"
				+ "      <MSG_KEY>4711(OUTBOUND)</MSG_KEY>\n"
				+ "      <TIME_STAMP>2026-12-12 21:30:05.250</TIME_STAMP>\n"
				+ "      <STATUS>WARNING</STATUS>\n"
				+ "      <TEXTKEY>MESSAGE_RETRY</TEXTKEY>\n"
				+ "      <PARAM_0>3</PARAM_0>\n"
				+ "      <PARAM_2>queue &amp; node</PARAM_2>\n"
				+ "    </LOG_ENTRY>\n"
				+ "    <LOG_ENTRY>\n"
				+ "      <STATUS>ERROR</STATUS>\n"
				+ "      <TEXTKEY>NO_KEY</TEXTKEY>\n"
				+ "    </LOG_ENTRY>\n"
				+ "  </ARCHIVED_AUDITLOG>\n"
				+ "  <ARCHIVED_VERSIONS><MSG_ID>other</MSG_ID></ARCHIVED_VERSIONS>\n"
				+ "</ARCHIVED_MESSAGE>";

		ArchMessageSAXParser parser = new ArchMessageSAXParser(xml);

		assertEquals("4711", parser.getTagContent("MSG_ID"));
		assertEquals("OUTBOUND", parser.getTagContent("DIRECTION"));
		assertNull(parser.getTagContent("REF_TO_MSG_ID"));
		assertNull(parser.getTagContent("STATUS"));

		List<AuditLogEntry> entries = parser.getArchivingAuditLog().getAuditLogEntries();
		assertEquals(1, entries.size());
		AuditLogEntry entry = entries.get(0);
		assertEquals("4711", entry.getMsgKey().getMessageId());
		assertEquals(MessageDirection.OUTBOUND, entry.getMsgKey().getDirection());
		assertEquals("2026-12-12 21:30:05.25", entry.getTimestamp().toString());
		assertEquals(AuditLogStatus.WARNING, entry.getStatus());
		assertEquals("MESSAGE_RETRY", entry.getTextKey());
		assertArrayEquals(new String[] {"3", null, "queue & node", null, null}, entry.getParams());
	}
}
