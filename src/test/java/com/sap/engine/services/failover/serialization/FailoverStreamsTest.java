package com.sap.engine.services.failover.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.ejb.serialization.EJBSerializable;
import com.sap.engine.interfaces.ejb.serialization.EJBSerializator;
import com.sap.engine.interfaces.ejb.serialization.StatefulInstanceInputStream;
import com.sap.engine.services.failover.exceptions.FailoverIOException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

import javax.ejb.EJBLocalObject;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.transaction.UserTransaction;

import org.junit.Test;

/**
 * The failover's object streams (ObjectSerializator): EJB references, naming contexts and the user transaction
 * in a session's state are written as markers and restored through the EJB serializator, the stateful sessions
 * they name written after the graph.
 */
public class FailoverStreamsTest {

	/** What the EJB serializator was asked, and what it restores. */
	static class Serializator implements EJBSerializator {
		final List<String> calls = new ArrayList<String>();

		public void writeStatefulSessions(Stack stack, ObjectOutputStream oos) throws IOException {
			calls.add("write " + stack);
			oos.writeObject(new ArrayList<Object>(stack));
		}

		public Object restoreReference(String id, Hashtable hs, Hashtable newServerExportedObjects) {
			calls.add("restore " + id);
			return "bean " + id;
		}

		public Object restoreEntityReference(String id, Object key) {
			calls.add("entity " + id + " " + key);
			return "entity " + key;
		}

		public void restoreStatefulSessions(StatefulInstanceInputStream inin, Hashtable hsTable) throws IOException, ClassNotFoundException {
			calls.add("read " + inin.readObject());
		}
	}

	private static Object local(String id, Object key) {
		return Proxy.newProxyInstance(FailoverStreamsTest.class.getClassLoader(), new Class[] {EJBLocalObject.class, EJBSerializable.class},
				(p, m, a) -> m.getName().equals("ejbGetID") ? id : m.getName().equals("getPrimaryKey") ? key : null);
	}

	private static Object proxy(Class<?> type, Object name) {
		return Proxy.newProxyInstance(FailoverStreamsTest.class.getClassLoader(), new Class[] {type}, (p, m, a) -> {
			if (name instanceof NamingException) {
				throw (NamingException) name;
			}
			return name;
		});
	}

	@Test
	public void referencesWrittenAsMarkersAndRestored() throws Exception {
		ArrayList<Object> state = new ArrayList<Object>();
		state.add(local("&STATEFUL&node1_42", null));
		state.add(local("node1_stateless_7", null));
		state.add(local("&ENTITY&orders&LOCAL&", "o-1"));
		state.add("plain");
		Serializator ejbs = new Serializator();
		ObjectSerializator serializator = new ObjectSerializator();
		serializator.setEJBSerializator(ejbs);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		serializator.serializeObjectGraph(out, state);
		Object restored = serializator.deserializeObjectGraph(new ByteArrayInputStream(out.toByteArray()), getClass().getClassLoader());

		assertEquals("[bean node1_42, bean node1_stateless_7, entity o-1, plain]", restored.toString());
		assertEquals("[write [node1_42], restore node1_42, restore node1_stateless_7, entity orders&LOCAL& o-1, read [node1_42]]",
				ejbs.calls.toString());
	}

	/**
	 * A naming context is written by its name and the user transaction as a marker; a context without a name
	 * cannot be written. Without an EJB serializator the graph ends with END_OF_STREAM.
	 */
	@Test
	public void contextsAndEndOfStream() throws Exception {
		ArrayList<Object> state = new ArrayList<Object>();
		state.add(proxy(Context.class, "java:comp/env"));
		state.add(proxy(UserTransaction.class, null));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ObjectSerializator().serializeObjectGraph(out, state);

		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(out.toByteArray()));
		List<?> markers = (List<?>) in.readObject();
		assertEquals("JNDI_CTXjava:comp/env", ((ReplaceObject) markers.get(0)).getConstant());
		assertEquals("UT", ((ReplaceObject) markers.get(1)).getConstant());
		assertEquals(EJBSerializator.END_OF_STREAM, in.readObject());

		try {
			new ObjectSerializator().serializeObjectGraph(new ByteArrayOutputStream(), proxy(Context.class, new NamingException("no name")));
			fail();
		} catch (FailoverIOException e) {
			assertTrue(e.getMessage().contains("failover_0101"));
		}
	}

	/** The session context marker becomes the context set on the stream; an unknown marker stays a string. */
	@Test
	public void sessionContextAndUnknownMarkers() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(new ReplaceObject("SC"));
		oos.writeObject(new ReplaceObject("XYZ"));
		oos.close();
		FailoverInputStream in = new FailoverInputStream(new ByteArrayInputStream(out.toByteArray()), null, getClass().getClassLoader(), null);
		Object context = new Object();
		in.setSessionContext(context);
		assertSame(context, in.readObject());
		assertEquals("XYZ", in.readObject());
	}
}
