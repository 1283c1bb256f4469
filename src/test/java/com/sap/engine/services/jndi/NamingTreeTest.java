package com.sap.engine.services.jndi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NotContextException;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;

import org.junit.Test;

import com.sap.engine.services.jndi.implclient.ClientContext;
import com.sap.engine.services.jndi.persistent.JNDIPersistentRepository;
import com.sap.engine.services.jndi.persistentimpl.memory.JNDIMemoryImpl;

/**
 * The naming tree as the naming service's proxy hands it out: client contexts over server contexts
 * on the memory repository, with the errors of its names and contexts.
 */
public class NamingTreeTest {

	private static DirContext root() throws Exception {
		JNDIPersistentRepository db = new JNDIMemoryImpl(1);
		JNDIProxy proxy = new JNDIProxyImpl(db, db.createContainer(), db.createContainer());
		return new ClientContext(null, proxy.getNewServerContext(), (short) 0);
	}

	@Test
	public void bindLookupRenameListAndSearch() throws Exception {
		DirContext root = root();
		Context apps = root.createSubcontext("apps");
		apps.createSubcontext("shop");
		root.bind("apps/shop/price", 12);
		BasicAttributes kind = new BasicAttributes("kind", "number");
		root.bind("apps/shop/count", 3, kind);
		assertEquals(12, root.lookup("apps/shop/price"));
		assertEquals("apps/shop", ((Context) apps.lookup("shop")).getNameInNamespace());
		// a name ending in '/' is the context (the data source pool's stop looks up "mcf/")
		assertEquals("apps/shop", ((Context) root.lookup("apps/shop/")).getNameInNamespace());
		try {
			root.bind("apps/shop/price", 13);
			fail("bound twice");
		} catch (NameAlreadyBoundException e) {
			// rebind replaces
		}
		root.rebind("apps/shop/price", 13);
		root.rename("apps/shop/price", "apps/cost");
		assertEquals(13, root.lookup("apps/cost"));
		try {
			root.lookup("apps/shop/price");
			fail("renamed away");
		} catch (NameNotFoundException e) {
			assertEquals("price", e.getRemainingName().toString());
		}
		List<String> names = new ArrayList<String>();
		NamingEnumeration<Binding> bindings = root.listBindings("apps");
		while (bindings.hasMore()) {
			Binding b = bindings.next();
			names.add(b.getName() + "=" + (b.getObject() instanceof Context ? "context" : b.getObject()));
		}
		assertEquals("[shop=context, cost=13]", names.toString());
		NamingEnumeration<SearchResult> found = root.search("apps/shop", new BasicAttributes("kind", "number"));
		SearchResult r = found.next();
		assertEquals("count", r.getName());
		assertEquals(3, r.getObject());
		assertFalse(found.hasMore());
	}

	@Test
	public void contextsAreDestroyedOnlyEmptyAndObjectsAreNoContexts() throws Exception {
		DirContext root = root();
		root.createSubcontext("a").bind("b", "x");
		try {
			root.lookup("a/b/c");
			fail("b is no context");
		} catch (NotContextException e) {
			// a/b is an object
		}
		try {
			root.destroySubcontext("a");
			fail("a is not empty");
		} catch (ContextNotEmptyException e) {
			// a holds b
		}
		root.unbind("a/b");
		root.destroySubcontext("a");
		try {
			root.lookup("a");
			fail("destroyed");
		} catch (NameNotFoundException e) {
			// gone
		}
		assertTrue(root.getAttributes("").size() == 0);
	}
}
