package com.sap.ip.bi.sdk.dac.connector.sapq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torberel.connector.connection.IConnectionSpec;
import com.torberel.connector.connection.IConnectionSpecMetaData;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The SAP query connector's connection spec: its metadata as the connector framework reads it, the
 * logon and RFC settings it carries to the connection, and the request info its managed connection
 * factory matches pooled connections on.
 */
public class SapqConnectionSpecTest {

	@Test
	public void theSpecCarriesTheLogonSettingsItsMetaDataNamesAndMatchesAnEqualRequest() {
		IConnectionSpec spec = new SapqConnectionSpec("DEVELOPER", "s3cret", "EN", "800", null, "bwhost", "00", null, null, null, null, null, null);
		spec.setPropertyValue("QueryArea", "G");

		IConnectionSpecMetaData metaData = spec.retrieveConnectionSpecMetaData();
		Set names = new TreeSet(metaData.retrieveAllConnectionPropertiesNames());
		assertEquals(new TreeSet(Arrays.asList("ApplicationServer", "Client", "Language", "MessageServer", "Password", "QueryArea", "R3Name",
			"RFCTrace", "SNCLevel", "SNCMode", "SNCPartner", "ServerGroup", "SystemNumber", "UserName")), names);
		Set userProperties = new TreeSet();
		for (Iterator i = names.iterator(); i.hasNext();) {
			String name = (String) i.next();
			assertTrue(name, metaData.getConnectionProperty(name).getIsMandatory());
			if ("User property".equals(metaData.getDefaultConnectionPropertyGroup().getConnectionProperty(name).getType())) {
				userProperties.add(name);
			}
		}
		assertEquals(new TreeSet(Arrays.asList("Client", "Language", "Password", "UserName")), userProperties);

		SapqConnectionSpec sapq = (SapqConnectionSpec) spec;
		assertEquals("bwhost", sapq.getApplicationServer());
		assertEquals("G", sapq.getQueryArea());
		assertNull(sapq.getMessageServer());
		assertEquals(7, spec.getAllConnectionProperties().size());

		Properties bundle = new Properties();
		bundle.setProperty("UserName", "DEVELOPER");
		bundle.setProperty("Password", "s3cret");
		bundle.setProperty("Language", "EN");
		bundle.setProperty("Client", "800");
		bundle.setProperty("ApplicationServer", "bwhost");
		bundle.setProperty("SystemNumber", "00");
		bundle.setProperty("QueryArea", "G");
		SapqConnectionSpec request = new SapqConnectionSpec(bundle);
		assertTrue(request.equals(spec) && spec.equals(request));
		assertEquals(request.hashCode(), spec.hashCode());
		assertEquals(spec, sapq.clone());
		request.setQueryArea(null);
		request.setMessageServer("bwms");
		assertFalse(request.equals(spec));
	}
}
