package com.sap.engine.services.ejb.session.stateless_sp5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.rmi_p4.MarshalInputStream;
import com.sap.engine.services.rmi_p4.MarshalOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import org.junit.Test;

/**
 * The client view of a stateless session bean in the fast-path container (stateless_sp5), as its
 * StatelessContainerFP sets it up over the exported home and the container's one server EJB object:
 * the home proxy creates object proxies that pass business calls to the server object, each proxy is
 * removed alone, and proxies, homes and handles are written and read back as such. An access flag of
 * false (a checked method) sends the call to the server object first for its permission check.
 */
public class HomeStubProxyImplTest {

	public interface Price extends EJBObject {
		String price(String item) throws RemoteException, PriceException;
	}

	public interface PriceHome extends EJBHome {
		Price create() throws CreateException, RemoteException;
	}

	public static class PriceException extends Exception {
		public PriceException(String message) {
			super(message);
		}
	}

	/** What the server side was called for. */
	static final List<String> calls = new ArrayList<String>();

	/** The container's exported home (its server side). */
	public static class ServerHome implements PriceHome, Serializable {
		public Price create() {
			calls.add("create");
			return null;
		}

		public void remove(Handle handle) {
			calls.add("home remove");
		}

		public void remove(Object primaryKey) {
		}

		public EJBMetaData getEJBMetaData() {
			calls.add("metadata");
			return null;
		}

		public HomeHandle getHomeHandle() {
			calls.add("home handle");
			return null;
		}
	}

	/** The container's one server EJB object, behind every object proxy. */
	public static class ServerObject implements Price, Serializable {
		public String price(String item) throws PriceException {
			if (item.length() == 0) {
				throw new PriceException("no item");
			}
			return item + "=9.90";
		}

		public EJBHome getEJBHome() {
			calls.add("get home");
			return null;
		}

		public Object getPrimaryKey() {
			return null;
		}

		public void remove() {
			calls.add("remove");
		}

		public Handle getHandle() {
			calls.add("handle");
			return null;
		}

		public boolean isIdentical(EJBObject obj) {
			calls.add("identical");
			return false;
		}

		public boolean equals(Object o) {
			return o instanceof ServerObject;
		}

		public int hashCode() {
			return 1;
		}
	}

	private static PriceHome home(boolean unchecked) {
		boolean[] homeAccess = {unchecked, unchecked, unchecked, unchecked, unchecked};
		boolean[] remoteAccess = {unchecked, unchecked, unchecked, unchecked, unchecked};
		calls.clear();
		return (PriceHome) HomeStubProxyImpl.createHomeProxy(new ServerHome(), homeAccess, new ServerObject(), remoteAccess);
	}

	@SuppressWarnings("unchecked")
	private static <T> T copy(T o) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(o);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return (T) in.readObject();
		}
	}

	/** As a P4 call's argument is written and read. */
	private static HomeHandle marshal(HomeHandle handle) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new MarshalOutputStream(bytes)) {
			out.writeObject(handle);
		}
		try (ObjectInputStream in = new MarshalInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return (HomeHandle) in.readObject();
		}
	}

	@Test
	public void createCallAndRemove() throws Exception {
		PriceHome home = home(false);
		Price first = home.create();
		Price second = home.create();

		assertEquals("b1=9.90", first.price("b1"));
		assertTrue(first.isIdentical(second));
		assertSame(home, first.getEJBHome());
		first.remove();
		try {
			first.price("b1");
			fail();
		} catch (NoSuchObjectException e) {
			// this proxy is gone, the bean's others are not
		}
		assertEquals("c1=9.90", second.price("c1"));
		assertEquals("[create, create, identical, get home, remove]", calls.toString());
	}

	/**
	 * Unchecked methods do not reach the server; a bean's exception reaches the client as thrown; a
	 * session bean has no primary key.
	 */
	@Test
	public void accessAndExceptions() throws Exception {
		PriceHome home = home(true);
		Price price = home.create();
		price.remove();
		assertEquals("[]", calls.toString());

		price = home.create();
		try {
			price.price("");
			fail();
		} catch (PriceException e) {
			assertEquals("no item", e.getMessage());
		}
		try {
			home.remove("key");
			fail();
		} catch (RemoveException e) {
			// no primary key
		}
		EJBMetaData meta = home.getEJBMetaData();
		assertTrue(meta.isStatelessSession());
		assertEquals(PriceHome.class, meta.getHomeInterfaceClass());
		assertEquals(Price.class, meta.getRemoteInterfaceClass());
		assertEquals("c1=9.90", ((PriceHome) meta.getEJBHome()).create().price("c1"));
	}

	/**
	 * A written object proxy comes back as a new object of the same home, even if removed; a written home
	 * and a home handle marshalled by P4 give working homes, and an object's handle a new object.
	 */
	@Test
	public void writtenAndReadBack() throws Exception {
		PriceHome home = home(false);
		Price price = home.create();
		price.remove();

		assertEquals("b1=9.90", copy(price).price("b1"));
		assertEquals("b2=9.90", copy(home).create().price("b2"));
		HomeHandle handle = marshal(home.getHomeHandle());
		assertEquals("b3=9.90", ((PriceHome) handle.getEJBHome()).create().price("b3"));
		assertEquals("b4=9.90", ((Price) home.create().getHandle().getEJBObject()).price("b4"));
	}
}
