package com.sap.engine.services.ejb3.util;

import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * JNDI utility methods which help to construct,
 * control internal 'ejb' tree, inside specified
 * context.
 */

public class JNDI {

	public static final String localejbs = "localejbs";

	public static final String separator = "/";
	
	public static final char separatorChar = '/';

	/**
	 * Creates and returns new root JNDI tree context
	 * 
	 * @throws NamingException
	 */
	public static Context newRootContext() throws NamingException {

		Properties p = new Properties();
		p.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
		p.put("domain", "true");
		return new InitialContext(p);
	}

	/**
	 * Look up a context in the naming system, or creates a new one if the name
	 * does not exists in the naming system.
	 * <p>
	 * <b>Note: </b>If the name exists in the JNDI tree and is not a context,
	 * then a subcontext can't be created.
	 * 
	 * @param root
	 *            the root context
	 * @param name
	 *            relative name to look up or create
	 * @return a context with the specified name
	 * @throws NamingException
	 */
	public static Context getContext(Context root, String name) throws NamingException {

		// A failed lookup of any kind falls through to creating the subcontext, not only a missing
		// name.
		try {
			return (Context) root.lookup(name);
		}
		catch (NamingException ne) {
			try {
				return root.createSubcontext(name);
			}
			catch (NameAlreadyBoundException nabe) {
				return (Context) root.lookup(name);
			}
		}
	}

	/**
	 * Creates all significant path (every part of the path is a JNDI subcontext),
	 * the 'name' tree of contexts
	 * 
	 * @param root
	 *            context
	 * @param name
	 *            path construed from significant parts, ex. firstPart/secondPart
	 * @return the 'last' context from the 'name' tree
	 * @throws NamingException
	 */
	public static Context createSubcontexts(Context root, String name) throws NamingException {

		Context curr = root, tmp;
		// Empty tokens are skipped, so "a//b" and "/a/b" build the same tree as "a/b"; an empty
		// name returns root itself.
		StringTokenizer st = new StringTokenizer(name, "/");
		String subCxtName = null;

		while (st.hasMoreTokens()) {
			subCxtName = st.nextToken();
			tmp = getContext(curr, subCxtName);
			curr = tmp;
			// A name already bound to null looks up as null; failing here gives a clear message
			// instead of a NullPointerException on the next step.
			checkForRootBindingWhichStartsWith_ejb(curr, name);
		}
		return curr;
	}

	/**
	 * Construct a tree in the JNDI which contains a subcontexts, construed from
	 * every significant part of the 'name' and bind an object
	 * to the last (leaf) context. If the 'name' contains more than one significant parts,
	 * tree of subcontexts is constructed before binding the object.
	 * 
	 * @param root
	 *            the root of the tree
	 * @param name
	 *            path of subcontexts construed from significant parts, where the last one is
	 *            the name of the bound object
	 * @param obj
	 *            the object which have to be bind to the last significant part of the name
	 * @throws NamingException
	 */
	public static void bind(Context root, String name, Object obj) throws NamingException {

		Context curr = root, tmp;
		String subCxtName;
		StringTokenizer st = new StringTokenizer(name, "/");
		// All tokens but the last become subcontexts; the last is the leaf name, and rebind
		// replaces any existing binding without an error.
		while (st.hasMoreTokens()) {
			subCxtName = st.nextToken();
			if (st.hasMoreTokens()) {
				tmp = getContext(curr, subCxtName);
				curr = tmp;
				checkForRootBindingWhichStartsWith_ejb(curr, name);
			}
			else {
				curr.rebind(subCxtName, obj);
			}
		}
	}

	private static void checkForRootBindingWhichStartsWith_ejb(Context curr, String name) throws NamingException {
		if (curr == null) {
			throw new NamingException("Error while EJB container trying to bind '" + name + "'. "
					+ "The error appears because an entry with value null is bind with the same name as sub context. "
					+ "Possible reason: The absoliute JNDI name of the ejb components, defined as additional metadata, "
					+ "cannot starts with '/ejb', because this sub context has dedicated usage from the EJB Container.");
		}
	}

	/**
	 * Traverses all significant parts of path and unbind the leaf object. If there is
	 * change to delete the parent contexts (all significant parts form path) - they
	 * would be destroyed .
	 * 
	 * @param root
	 *            root context from site code starts execution
	 * @param name
	 *            path of the leaf object, which have to be unbind
	 * @throws NamingException
	 */
	public static void unbind(Context root, String name) throws NamingException {

		Context current = root;
		String s;
		StringTokenizer st = new StringTokenizer(name, "/");

		StringBuffer subcontext = new StringBuffer();

		// Walks to the parent of the leaf and records its path, e.g. "a/b/c" leaves current at
		// "a/b", s as "c" and subcontext as "/a/b". An empty name throws NoSuchElementException
		// here.
		while (true) {
			s = st.nextToken();
			if (st.hasMoreTokens()) { // i.e. current is context
				current = (Context) current.lookup(s);
				subcontext.append("/").append(s);
			}
			else {
				break;
			}
		}

		current.unbind(s);

		// Parent contexts are removed only when unbinding left the direct parent empty; a leaf
		// bound directly in root removes nothing.
		if (subcontext.length() > 0 && isEmpty(current)) {
			// substring(1) drops the leading "/" added during the walk.
			destroyContexts(root, subcontext.substring(1));
		}
	}

	/**
	 * Destroys, starts from specified JNDI tree location, all parent empty contexts
	 * correspondent to the path of the entry. Destruction of a context is
	 * executed only in case the context correspondent to the path is empty.
	 * 
	 * @param root
	 *            the root context in which destruction starts execution
	 * @param contextToDestroy
	 *            the path of the context which have to be destroyed
	 * @throws NamingException
	 */
	public static void destroyContexts(Context root, String contextToDestroy) throws NamingException {

		// The given context is emptied and destroyed whether or not it held entries; only the
		// ancestors after it are checked for emptiness.
		destroyContext(root, contextToDestroy);

		int index = contextToDestroy.lastIndexOf('/');
		if (index == -1) {
			return;
		}
		String subcontext = contextToDestroy.substring(0, index);
		Context ctx = (Context) root.lookup(subcontext);

		// Climbs one level at a time, e.g. "a/b/c" then "a/b" then "a", stopping at the first
		// ancestor that still has entries.
		while (isEmpty(ctx)) {
			root.destroySubcontext(subcontext);

			index = subcontext.lastIndexOf('/');
			if (index == -1) {
				return;
			}
			subcontext = subcontext.substring(0, index);
			ctx = (Context) root.lookup(subcontext);
		}
	}

	/**
	 * Empties the specified subcontext recursively - if entry is context - it is
	 * deleted, otherwise entry is unbind - and then destroys the subcontext itself.
	 * 
	 * @param root
	 *            the context containing the subcontext to be destroyed
	 * @param contextToDestroy
	 *            the context which have to be destroyed
	 * @throws NamingException
	 */
	private static void destroyContext(Context root, String contextToDestroy) throws NamingException {

		// Children must go first because destroySubcontext on a non-empty context can fail with
		// ContextNotEmptyException.
		emptyContext((Context) root.lookup(contextToDestroy));
		root.destroySubcontext(contextToDestroy);
	}

	/**
	 * Traverses all entries from 'root' context and there children and destroys
	 * them - if entry is context - it is deleted, otherwise entry is unbind.
	 * Executed recursively for every child context.
	 * 
	 * @param root
	 *            context to be emptied
	 * @throws NamingException
	 */
	public static void emptyContext(Context root) throws NamingException {

		NameClassPair pair = null;

		NamingEnumeration ne = root.list("");

		while (ne.hasMoreElements()) {
			pair = (NameClassPair) ne.nextElement();
			// Child contexts are emptied recursively before being destroyed, for the same reason
			// as in destroyContext.
			if (isContext(pair.getClassName())) {
				emptyContext((Context) root.lookup(pair.getName()));
				root.destroySubcontext(pair.getName());
			}
			else {
				root.unbind(pair.getName());
			}
		}
	}

	/**
	 * Looks up the name of the specified class and determine whether or not it
	 * is ancestor of javax.naming.Context or javax.naming.directory.DirContext.
	 * 
	 * @param name
	 *            the name of the class, which have to be checked
	 * @return true if the name represents class which is instance of
	 *         javax.naming.Context; otherwise false.
	 */
	private static boolean isContext(String name) {
		// Matches by substring of the class name reported by list(), so a subclass named
		// differently from these two interfaces is unbound rather than recursed into.
		return name.indexOf("javax.naming.Context") != -1
				|| name.indexOf("javax.naming.directory.DirContext") != -1;
	}

	private static boolean isEmpty(Context ctx) throws NamingException {

		NamingEnumeration ne = ctx.list("");
		try {
			return !ne.hasMoreElements();
		} finally {
			ne.close();
		}
	}
	
	public static String getRefAddrValue(Reference ref, String refAddrName) {
		if (ref == null) {
			return null;
		}
		
		String refAddrValue = null;
		// Throws ClassCastException if the address under that name is not a StringRefAddr; a
		// missing address gives null.
		StringRefAddr strRefAddrLink = (StringRefAddr) ref.get(refAddrName);

		if (strRefAddrLink != null) {
			refAddrValue = (String) strRefAddrLink.getContent();
		}
		
		return refAddrValue;
	}

}
