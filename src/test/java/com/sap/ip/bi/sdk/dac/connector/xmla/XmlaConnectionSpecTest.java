package com.sap.ip.bi.sdk.dac.connector.xmla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torberel.connector.connection.IConnectionProperty;
import com.torberel.connector.connection.IConnectionSpec;
import com.torberel.connector.connection.IConnectionSpecMetaData;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The XMLA connector's connection spec as the BI SDK fills it (BIConnectionFactory.connect sets every
 * property of its resources with setPropertyValue), as its metadata describes it to the connector
 * framework, and as the request info the managed connection factory matches pooled connections on.
 */
public class XmlaConnectionSpecTest {

	@Test
	public void theSpecIsFilledAsItsMetaDataDescribesItAndMatchesAnEqualRequest() {
		Properties resources = new Properties();
		resources.setProperty("ManagedConnectionFactory", XmlaConnectionSpec.class.getPackage().getName() + ".XmlaManagedConnectionFactory");
		resources.setProperty("URL", "http://olap.example:8080/xmla/msxisapi.dll");
		resources.setProperty("DataSource", "Provider=MSOLAP;Data Source=local");
		resources.setProperty("UserName", "olap");
		resources.setProperty("Password", "s3cret");
		resources.setProperty("Logonmethod", "UIDPW");
		IConnectionSpec spec = new XmlaConnectionSpec();
		for (Enumeration e = resources.propertyNames(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			spec.setPropertyValue(name, resources.getProperty(name));
		}
		spec.setPropertyValue("Timeout", Integer.valueOf(30000));

		IConnectionSpecMetaData metaData = spec.retrieveConnectionSpecMetaData();
		assertEquals(new TreeSet(Arrays.asList("DataSource", "Language", "Logonmethod", "Password", "Statefulness", "Timeout", "URL", "UserName")),
			new TreeSet(metaData.retrieveAllConnectionPropertiesNames()));
		Set mandatory = new TreeSet();
		for (Iterator i = metaData.retrieveAllConnectionPropertiesNames().iterator(); i.hasNext();) {
			String name = (String) i.next();
			if (metaData.getConnectionProperty(name).getIsMandatory()) {
				mandatory.add(name);
			}
		}
		assertEquals(new TreeSet(Arrays.asList("DataSource", "Password", "URL", "UserName")), mandatory);
		IConnectionProperty logon = metaData.getDefaultConnectionPropertyGroup().getConnectionProperty("Logonmethod");
		assertEquals(new HashSet(Arrays.asList("UIDPW", "SAPLOGONTICKET")), logon.getValidValues());
		assertEquals(metaData.retrieveAllConnectionPropertiesNames(), metaData.getConnectionPropertyGroup("Default").retrieveAllConnectionPropertiesNames());

		XmlaConnectionSpec xmla = (XmlaConnectionSpec) spec;
		assertEquals("http://olap.example:8080/xmla/msxisapi.dll", xmla.getURL());
		assertEquals("Provider=MSOLAP;Data Source=local", xmla.getDataSource());
		assertEquals("30000", xmla.getTimeout());
		assertEquals(7, spec.getAllConnectionProperties().size());

		XmlaConnectionSpec request = new XmlaConnectionSpec("olap", "s3cret", null, "http://olap.example:8080/xmla/msxisapi.dll",
			"Provider=MSOLAP;Data Source=local", null, XmlaConnectionConstants.LOGONMETHOD_UID.toString(), "30000");
		request.setPropertyValue("ManagedConnectionFactory", resources.getProperty("ManagedConnectionFactory"));
		assertTrue(request.equals(spec) && spec.equals(request));
		assertEquals(request.hashCode(), spec.hashCode());
		assertEquals(spec, xmla.clone());
		request.setPassword("other");
		assertFalse(request.equals(spec));
		spec.setPropertyValue("Password", null);
		assertNull(spec.getPropertyValue("Password"));
		assertEquals(6, spec.getAllConnectionProperties().size());
	}
}
