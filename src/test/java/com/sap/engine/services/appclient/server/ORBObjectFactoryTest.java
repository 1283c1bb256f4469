package com.sap.engine.services.appclient.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Reference;
import javax.naming.spi.NamingManager;

import org.junit.Test;
import org.omg.CORBA.ORB;

/**
 * The ORB of an application client's naming context (a Reference to ORBObjectFactory resolved as a
 * context resolves it): a new ORB of the class path's CORBA runtime that takes its initial references
 * (the name service) from the host and port of the context's provider URL; without a provider URL
 * there is none.
 */
public class ORBObjectFactoryTest {

	private static Object resolve(Hashtable<Object, Object> env) throws Exception {
		return NamingManager.getObjectInstance(new Reference(ORB.class.getName(), ORBObjectFactory.class.getName(), null), null, null, env);
	}

	@Test
	public void theOrbBootstrapsFromTheProviderUrl() throws Exception {
		Hashtable<Object, Object> env = new Hashtable<Object, Object>();
		env.put(Context.PROVIDER_URL, "shop.example:50007");
		ORB orb = (ORB) resolve(env);
		try {
			com.sun.corba.ee.spi.orb.ORB impl = (com.sun.corba.ee.spi.orb.ORB) orb;
			assertEquals("shop.example", impl.getORBData().getORBInitialHost());
			assertEquals(50007, impl.getORBData().getORBInitialPort());
		} finally {
			orb.destroy();
		}
		try {
			resolve(new Hashtable<Object, Object>());
			fail();
		} catch (RuntimeException e) {
			assertEquals("Cannot acquire provider URL from environment properties", e.getMessage());
		}
	}
}
