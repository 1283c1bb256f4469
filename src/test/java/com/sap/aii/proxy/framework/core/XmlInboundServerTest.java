package com.sap.aii.proxy.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import org.junit.Test;

/**
 * The inbound registry of J2SE applications: an interface is registered with its handling method
 * in the registry file, registered again with another method, and unregistered only by its own
 * method name.
 */
public class XmlInboundServerTest {

	@Test
	public void registersAndUnregistersInterfaces() throws Exception {
		File registry = File.createTempFile("registry", ".properties");
		registry.delete();
		registry.deleteOnExit();
		System.setProperty(XmlSystemAccess.REGISTRY_FILE_KEY, registry.getPath());
		try {
			XmlInboundServer.registerInterface("urn:orders/OrderIn", "orders.Handler.receive");
			assertEquals("orders.Handler.receive", read(registry).getProperty("urn:orders/OrderIn"));

			XmlInboundServer.registerInterface("urn:orders/OrderIn", "orders.Handler.receive2");
			assertEquals("orders.Handler.receive2", read(registry).getProperty("urn:orders/OrderIn"));

			XmlInboundServer.unregisterInterface("urn:orders/OrderIn", "orders.Handler.receive");
			assertEquals("orders.Handler.receive2", read(registry).getProperty("urn:orders/OrderIn"));

			XmlInboundServer.unregisterInterface("urn:orders/OrderIn", "orders.Handler.receive2");
			assertNull(read(registry).getProperty("urn:orders/OrderIn"));
		} finally {
			System.clearProperty(XmlSystemAccess.REGISTRY_FILE_KEY);
		}
	}

	private static Properties read(File file) throws Exception {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			p.load(in);
		}
		return p;
	}
}
