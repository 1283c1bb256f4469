package com.sap.engine.lib.cpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.cpt.impl.CPTCorrelatorProvider;
import com.sap.engine.lib.cpt.impl.MeasurementCorrelatorProvider;
import com.sap.engine.lib.cpt.io.db.DBStorageHandlerDBTest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * CPTFactory configured from XML as its callers configure it: storages with the database storage
 * handler (PostgreSQL at CONFIG_DB_URL, tables of cpt-schema.sql), modules with actions, metric and
 * correlator definitions defined in every storage, and the provider created in its storage.
 */
public class CPTFactoryDBTest {

	private static final String URL = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@BeforeClass
	public static void createTables() throws Exception {
		DBStorageHandlerDBTest.createTables();
	}

	private static String unique(String prefix) {
		return prefix + "_" + System.nanoTime();
	}

	private static String storage(String name, int maxConnections) {
		return "<cpt-storage name='" + name + "'>"
				+ "<handler-class name='com.sap.engine.lib.cpt.io.db.DBStorageHandler'/>"
				+ "<maximum-connections number='" + maxConnections + "'/>"
				+ "<property name='driver' value='org.postgresql.Driver'/>"
				+ "<property name='url' value='" + URL.replace("&", "&amp;") + "'/>"
				+ "<property name='user' value='postgres'/>"
				+ "<property name='password' value=''/>"
				+ "</cpt-storage>";
	}

	private static String provider(String name, String storage, boolean activate) {
		return "<provider name='" + name + "'><description>test provider</description>"
				+ "<default-layer name='app'/><cpt-storage name='" + storage + "'/>"
				+ "<activate-on-initialization value='" + activate + "'/></provider>";
	}

	private static CPTProvider configure(String body) throws CPTException {
		String xml = "<cpt-configuration>" + body + "</cpt-configuration>";
		return CPTFactory.getProvider(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void aConfigurationDefinesItsMetadataInTheStorageAndCreatesTheProvider() throws Exception {
		String storage = unique("store");
		String module = unique("JMS");
		String metric = unique("duration");
		String providerName = unique("provider");
		CPTProvider provider = configure(storage(storage, 2)
				+ "<cpt-module name='" + module + "'><description>messaging</description>"
				+ "<cpt-action name='send'><description>send a message</description></cpt-action>"
				+ "<cpt-action name='receive'><description>receive a message</description></cpt-action>"
				+ "</cpt-module>"
				+ "<metric-definition name='" + metric + "'><description>time taken</description>"
				+ "<data-type type='long'/><collection value='false'/><semantics type='duration'/></metric-definition>"
				+ "<correlator-definition name='measurement' type='" + MeasurementCorrelatorProvider.TYPE_MEASUREMENT_CORRELATOR + "'>"
				+ "<description>measurement start</description></correlator-definition>"
				+ provider(providerName, storage, true));

		assertEquals(providerName, provider.getName());
		assertTrue(provider.active());
		assertSame(provider, CPTFactory.getProvider(providerName));
		assertTrue(CPTFactory.createdProviders().contains(provider));
		assertEquals("default", CPTFactory.getOrigin().getName());
		assertNotNull(CPTCorrelatorProvider.getCorrelatorDefinition(MeasurementCorrelatorProvider.TYPE_MEASUREMENT_CORRELATOR));

		CPTMetadata metadata = CPTFactory.getTracerPool(storage).getMetadata();
		CPTModule m = metadata.getModule(module);
		CPTAction send = metadata.getAction(module, "send");
		assertEquals(m, send.getModule());
		try (Connection conn = DriverManager.getConnection(URL, "postgres", "")) {
			assertEquals(1, count(conn, "SELECT COUNT(*) FROM BC_CPT_PROVIDER WHERE NAME = ? AND ID = " + provider.getID(), providerName));
			assertEquals(1, count(conn, "SELECT COUNT(*) FROM BC_CPT_MODULE WHERE NAME = ? AND ID = " + m.getID(), module));
			assertEquals(2, count(conn, "SELECT COUNT(*) FROM BC_CPT_ACTION WHERE ID_MODULE = (SELECT ID FROM BC_CPT_MODULE WHERE NAME = ?)", module));
			assertEquals(1, count(conn, "SELECT COUNT(*) FROM BC_CPT_METRIC_DEF WHERE NAME = ? AND DATA_TYPE = 0 AND SEMANTICS = 2 AND IS_COLLECTION = 0", metric));
			assertEquals(1, count(conn, "SELECT COUNT(*) FROM BC_CPT_CORR_DEF WHERE NAME = ? AND CORRELATOR_TYPE = 176", "measurement"));
		}

		// A second storage on the same database loads the stored provider and reuses it.
		String storage2 = unique("store");
		CPTProvider again = configure(storage(storage2, 1) + provider(providerName, storage2, false));
		assertEquals(provider.getID(), again.getID());
		assertSame(again, CPTFactory.getProvider(providerName));
		try (Connection conn = DriverManager.getConnection(URL, "postgres", "")) {
			assertEquals(1, count(conn, "SELECT COUNT(*) FROM BC_CPT_PROVIDER WHERE NAME = ?", providerName));
		}
	}

	@Test
	public void invalidStorageProviderAndModuleConfigurationsAreRefused() throws Exception {
		String storage = unique("store");
		// a configuration without provider only registers its storage
		assertNull(configure(storage(storage, 1)));
		assertNotNull(CPTFactory.getTracerPool(storage));
		assertRefused(storage(storage, 1), "Invalid storage configuration. Storage with the name already defined");
		String other = unique("store");
		assertRefused(storage(other, 0), "Invalid storage configuration. Illegal number of allowed connections specified: " + other);
		assertNull(CPTFactory.getTracerPool(other));
		String name = unique("provider");
		assertRefused(provider(name, unique("nostore"), false), "Invalid provider configuration. Invalid storage config specified: " + name);
		assertRefused("<cpt-module name='" + unique("EJB") + "'><description>no actions</description></cpt-module>",
				"CPT module must have at least one action");
	}

	private static void assertRefused(String body, String message) throws CPTException {
		try {
			configure(body);
			fail(message);
		} catch (CPTConfigException e) {
			assertEquals(message, e.getMessage());
		}
	}

	private static int count(Connection conn, String sql, String name) throws Exception {
		PreparedStatement ps = conn.prepareStatement(sql);
		ps.setString(1, name);
		ResultSet rs = ps.executeQuery();
		rs.next();
		return rs.getInt(1);
	}
}
