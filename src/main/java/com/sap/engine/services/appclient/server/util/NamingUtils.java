package com.sap.engine.services.appclient.server.util;

import com.sap.engine.services.appclient.exceptions.BaseDeploymentException;
import com.sap.engine.services.appclient.server.ApplicationClientContainer;

import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Misc utility methods for working with JNDI trees.
 */
public abstract class NamingUtils {

	private static final String NAMING_SEPARATOR = "/";

	/**
	 * Creates new Sub-context under the root context. The parameter name shows
	 * the path to the subcontext.
	 * 
	 * @throws NamingException
	 */
	public static synchronized void createSubcontext(Context root, String name) throws NamingException {
		Context current = root;

		String temp = null;

		StringTokenizer st = new StringTokenizer(name, NAMING_SEPARATOR);

		// Each path segment is looked up and created only if missing, so calling this again for an
		// existing path changes nothing.
		while (st.hasMoreTokens()) {

			temp = st.nextToken();

			try {
				current = (Context) current.lookup(temp);
			} catch (NamingException ne) {

				if (ApplicationClientContainer.LOCATION.beLogged(100)) {
					ApplicationClientContainer.LOCATION.traceThrowableT(100,
							"ApplicationClientContainer.createSubcontext(): Subcontext does not exist. Full stacktrace: ",
							ne);
				}
				// Another creator may bind the same name between the failed lookup and this call;
				// the already-bound case falls back to looking the context up.
				try {
					current = current.createSubcontext(temp);
				} catch (NameAlreadyBoundException nabe) {

					if (ApplicationClientContainer.LOCATION.beLogged(100)) {
						ApplicationClientContainer.LOCATION.traceThrowableT(100,
								"ApplicationClientContainer.createSubcontext(): Subcontext already bound. Full stacktrace: ",
								nabe);
					}
					current = (Context) current.lookup(temp);
				}
			}
		}
	}

	/**
	 * Binds the object into the JNDI sever under the <code>name</code> and
	 * creates any sub-contexts in it (if need).
	 * 
	 * @throws NamingException
	 */
	public static synchronized void bind(Context root, String name, Object obj) throws NamingException {
		Context ic = root;
		Context current = null;

		if (ApplicationClientContainer.LOCATION.beLogged(100)) {
			ApplicationClientContainer.LOCATION.logT(100, "Binding " + name + "<->" + obj);
		}

		StringTokenizer st = new StringTokenizer(name, NAMING_SEPARATOR);

		String s;
		// All tokens but the last are treated as contexts; the last one is the binding name. A
		// name with no tokens makes nextToken throw NoSuchElementException.
		while (true) {
			s = st.nextToken();
			if (!st.hasMoreTokens()) {
				break;
			}
			try {
				current = (Context) ic.lookup(s);
			} catch (NameNotFoundException nnfx) {
				if (ApplicationClientContainer.LOCATION.beLogged(100)) {
					ApplicationClientContainer.LOCATION.traceThrowableT(100,
							"ApplicationClientContainer.bind(): Subcontext does not exist. Full stacktrace: ", nnfx);
				}
				current = ic.createSubcontext(s);
			}

			ic = current;
		}

		// rebind replaces any existing binding of the same name instead of failing.
		ic.rebind(s, obj);
	}

	/**
	 * Destroys recursively the context with given name
	 * 
	 * @throws NamingException
	 */
	public static synchronized void destroyContext(Context root, String contextName) throws NamingException {
		// An empty name ends the recursion: nothing is destroyed.
		if (contextName.equals("")) {
			return;
		}
		int index = contextName.indexOf(NAMING_SEPARATOR);

		try {
			if (index == -1) {
				root.destroySubcontext(contextName);
			} else {
				String s = contextName.substring(0, index);
				// Deepest segment first, then the parent on the way back, since a context must be
				// empty before it can be destroyed. For "a/b/c", c goes first, then b, then a.
				destroyContext((Context) root.lookup(contextName.substring(0, index)), contextName.substring(index + 1));
				root.destroySubcontext(s);
			}
		} catch (ContextNotEmptyException cne) {

			if (ApplicationClientContainer.LOCATION.beLogged(400)) {
				BaseDeploymentException bde = new BaseDeploymentException("appclient_0519", cne);
				ApplicationClientContainer.LOCATION.traceThrowableT(400, null, bde);
			}
		}
	}

	/**
	 * Destroys recursively the sub-contexts of the passed context and unbinds
	 * its other bindings.
	 * 
	 * @throws NamingException
	 */
	public static synchronized void destroy(Context root) throws NamingException {
		NameClassPair pair = null;
		NamingEnumeration<NameClassPair> ne = root.list("");

		while (ne.hasMoreElements()) {

			pair = ne.nextElement();
			// A binding counts as a subcontext when its class name contains one of the two context
			// interface names, or its object is a context; those are emptied recursively before
			// being destroyed.
			if (isContext(pair.getClassName()) || root.lookup(pair.getName()) instanceof Context) {
				try {
					destroy((Context) root.lookup(pair.getName()));
					root.destroySubcontext(pair.getName());
				} catch (ContextNotEmptyException cnee) {
					if (ApplicationClientContainer.LOCATION.beLogged(400)) {
						BaseDeploymentException bde = new BaseDeploymentException("appclient_0519", cnee);
						ApplicationClientContainer.LOCATION.traceThrowableT(400, null, bde);
					}
				}
			} else {
				root.unbind(pair.getName());
			}
		}
	}

	private static synchronized boolean isContext(String nm) {
		return (nm.indexOf("javax.naming.Context") != -1) || (nm.indexOf("javax.naming.directory.DirContext") != -1);
	}

	/**
	 * Destroys recursively the context corresponding the
	 * <code>contextName</code>
	 */
	public static synchronized void cleanAll(Context root, String contextName) {
		try {
			// Bindings inside the context are removed first so destroyContext can then remove the
			// now empty path; each step's failure is only traced, so the second always runs.
			destroy((Context) root.lookup(contextName));
		} catch (NamingException nme) {
			if (ApplicationClientContainer.LOCATION.beLogged(400)) {
				BaseDeploymentException bde = new BaseDeploymentException("appclient_0519", nme);
				ApplicationClientContainer.LOCATION.traceThrowableT(400, null, bde);
			}
		}
		try {
			destroyContext(root, contextName);
		} catch (NamingException ne) {
			if (ApplicationClientContainer.LOCATION.beLogged(400)) {
				BaseDeploymentException bde = new BaseDeploymentException("appclient_0519", ne);
				ApplicationClientContainer.LOCATION.traceThrowableT(400, null, bde);
			}
		}
	}

	/**
	 * @return whether the passed name is a "corbaname:" link rather than a
	 *         normal link name for ejb
	 */
	public static boolean isSpecialJNDILinkName(String linkName) {
		return linkName.startsWith("corbaname:");
	}

}
