package com.sap.engine.services.wsrm.main.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.services.wsrm.api.mon.WSRMMonitoring;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.util.MessagesDeletedEventImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * The WS-RM sequence store in the database (PostgreSQL at CONFIG_DB_URL, tables of wsrm-schema.sql in
 * the schema wsrm_test, the data source bound as /jdbc/SAP/WSRM): a destination's sequence kept from
 * CreateSequence to TerminateSequence, and the sequence and message id mappings that the monitoring
 * reads, cleaned when the messaging system reports deleted messages.
 */
public class SequenceStoreDBTest {

	private static PGSimpleDataSource dataSource;
	private static String previousFactory;

	/** The naming service of the test: only the WS-RM data source. */
	public static final class Naming implements InitialContextFactory {
		public Context getInitialContext(Hashtable environment) {
			return (Context) Proxy.newProxyInstance(Naming.class.getClassLoader(), new Class[] {Context.class},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
						if (m.getName().equals("lookup") && "/jdbc/SAP/WSRM".equals(String.valueOf(args[0]))) {
							return dataSource;
						}
						throw new javax.naming.NameNotFoundException(String.valueOf(args == null ? m.getName() : args[0]));
					}
				});
		}
	}

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@BeforeClass
	public static void schema() throws Exception {
		dataSource = new PGSimpleDataSource();
		dataSource.setURL(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
		dataSource.setUser(setting("CONFIG_DB_USER", "postgres"));
		dataSource.setPassword(setting("CONFIG_DB_PASSWORD", ""));
		try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
			st.execute("DROP SCHEMA IF EXISTS wsrm_test CASCADE");
			st.execute("CREATE SCHEMA wsrm_test");
		}
		dataSource.setCurrentSchema("wsrm_test");
		ByteArrayOutputStream schema = new ByteArrayOutputStream();
		try (InputStream in = SequenceStoreDBTest.class.getResourceAsStream("/wsrm-schema.sql")) {
			in.transferTo(schema);
		}
		StringBuilder sql = new StringBuilder();
		for (String line : new String(schema.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
			if (!line.trim().startsWith("--")) {
				sql.append(line).append('\n');
			}
		}
		try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
			for (String statement : sql.toString().split(";")) {
				if (statement.trim().length() > 0) {
					st.execute(statement);
				}
			}
			// the messaging system's messages, as far as the mappings' cleanup reads them
			st.execute("CREATE TABLE BC_MSG (MSG_ID VARCHAR(255), DIRECTION VARCHAR(10), SEQUENCE_ID VARCHAR(255), "
				+ "MSG_PROTOCOL VARCHAR(20))");
		}
		previousFactory = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
	}

	@AfterClass
	public static void restoreNaming() {
		if (previousFactory == null) {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		} else {
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, previousFactory);
		}
	}

	@Test
	public void inboundSequenceKeptFromCreateToTerminate() throws Exception {
		String seq = "urn:uuid:" + System.nanoTime();
		// CreateSequence: message numbers start at 0, no termination address or ranges yet
		ReliableMessagingHandler.insertSequenceData(new PersistentSequenceData(seq, "Inbound", "log-" + seq,
			1700000000000L, 3600000L, 0L, 0L, "http://client.example:50000/acks", null, null));

		PersistentSequenceData read = ReliableMessagingHandler.selectSequenceData(seq, "Inbound");
		assertEquals("log-" + seq, read.logSeqID);
		assertEquals(1700000000000L, read.startTime);
		assertEquals(3600000L, read.expireTime);
		assertEquals(0L, read.lastMsgNum);
		assertEquals("http://client.example:50000/acks", read.acksTo);
		assertNull(read.termTo);
		assertNull(ReliableMessagingHandler.selectSequenceData(seq, "Outbound"));

		// the last message of the sequence arrives as number 7; the restart reads it back as a Long
		ReliableMessagingHandler.updateSequenceLastMessage(seq, "Inbound", 7L);
		assertEquals(Long.valueOf(7L), ReliableMessagingHandler.selectSequenceLastMessage(seq, "Inbound"));

		// a second CreateSequence with the same id is refused; the other direction is another sequence
		try {
			ReliableMessagingHandler.insertSequenceData(new PersistentSequenceData(seq, "Inbound", "again",
				0L, 0L, 0L, 0L, null, null, null));
			fail("duplicate sequence stored");
		} catch (ReliableMessagingException expected) {
			assertTrue(expected._getFaultString(), expected._getFaultString().startsWith(
				"Error during inserting data for Sequence ID: " + seq));
		}
		ReliableMessagingHandler.insertSequenceData(new PersistentSequenceData(seq, "Outbound", "out",
			0L, 0L, 0L, 3L, null, null, null));
		assertEquals(Long.valueOf(7L), ReliableMessagingHandler.selectSequenceLastMessage(seq, "Inbound"));

		// TerminateSequence
		ReliableMessagingHandler.deleteSequenceData(seq, "Inbound");
		assertNull(ReliableMessagingHandler.selectSequenceData(seq, "Inbound"));
		assertNull(ReliableMessagingHandler.selectSequenceLastMessage(seq, "Inbound"));
		assertEquals(Long.valueOf(3L), ReliableMessagingHandler.selectSequenceLastMessage(seq, "Outbound"));
	}

	@Test
	public void mappingsReadByMonitoringAndCleanedWithDeletedMessages() throws Exception {
		String run = Long.toString(System.nanoTime());
		SequenceMonitoringHandler.insertMapping("logical-a" + run, "urn:uuid:a" + run);
		SequenceMonitoringHandler.insertMapping("logical-b" + run, "urn:uuid:b" + run);
		MessageMonitoringHandler.insertMessageIDs("msg-a" + run, "uuid:wsa-a" + run);
		MessageMonitoringHandler.insertMessageIDs("msg-b" + run, "uuid:wsa-b" + run);

		WSRMMonitoring monitoring = WSRMMonitoring.getInstance();
		assertEquals("urn:uuid:a" + run, monitoring.getTechnicalSequenceID("logical-a" + run));
		assertEquals("logical-b" + run, monitoring.getLogicalSequenceID("urn:uuid:b" + run));
		assertEquals("uuid:wsa-a" + run, monitoring.getMonitoringMessageID("msg-a" + run));
		assertEquals("msg-b" + run, monitoring.getPersistMessageID("uuid:wsa-b" + run));
		assertNull(monitoring.getTechnicalSequenceID("logical-none" + run));

		// message a is still kept by the messaging system; b is deleted and reported
		try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
			st.execute("INSERT INTO BC_MSG VALUES ('msg-a" + run + "', 'OUTBOUND', 'logical-a" + run + "', 'WS-RM')");
		}
		// the messaging system's callback for deleted messages (its event manager needs the running system)
		new MessagesDeletedEventImpl().onMessagesDeleted(new MessageKey[] {new MessageKey("msg-b" + run, MessageDirection.OUTBOUND)});
		assertNull(monitoring.getPersistMessageID("uuid:wsa-b" + run));
		assertNull(monitoring.getTechnicalSequenceID("logical-b" + run));
		assertEquals("urn:uuid:a" + run, monitoring.getTechnicalSequenceID("logical-a" + run));
		assertEquals("msg-a" + run, monitoring.getPersistMessageID("uuid:wsa-a" + run));
	}
}
