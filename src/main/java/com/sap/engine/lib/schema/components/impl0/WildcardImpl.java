/*
 * Holds a wildcard's namespace constraint and process-contents mode, and computes the union and
 * intersection of two wildcards. A constraint is any (nscAny), a list of member URIs, or one
 * negated URI. unite and intersect branch on which forms the two operands have. They either return
 * one operand unchanged or build a new WildcardImpl owned by a's schema, carrying a's
 * process-contents mode. The private array helpers do set operations with equals and keep the
 * first array's order.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.SchemaComponentException;
import com.sap.engine.lib.schema.components.Wildcard;

import java.util.Vector;

public final class WildcardImpl extends BaseImpl implements Wildcard {
	/**
	 * Process-contents codes; 0 means no mode has been set.
	 */
	public static final int SKIP   = 1;
	public static final int LAX    = 2;
	public static final int STRICT = 3;

	protected int processContents;
	protected boolean nscAny;
	/**
	 * The single namespace excluded by a negated constraint, or null.
	 */
	protected String negated;
	/**
	 * URIs allowed by a list constraint, or null when the constraint is not a list.
	 */
	protected String[] members;
	protected boolean isAttribWildcard = false;

	protected WildcardImpl() {}

	public int getTypeOfComponent() { return 10; }

	public boolean isProcessContentsSkip() { return processContents == SKIP; }

	public boolean isProcessContentsLax() { return processContents == LAX; }

	public boolean isProcessContentsStrict() { return processContents == STRICT; }

	public boolean isNamespaceConstraintAny() { return nscAny; }

	public String getNamespaceConstraintNegated() { return negated; }

	public boolean isAttribWildcard() { return isAttribWildcard; }

	/**
	 * members must be non-null here, or the loop throws NullPointerException; a null uri gives
	 * false as long as the entries are non-null.
	 */
	public boolean namespaceConstraintMembersContain(String uri) {
		for (int i = 0; i < members.length; i++) {
			if (members[i].equals(uri)) { return true; }
		}
		return false;
	}

	/**
	 * Null or "strict" gives STRICT and "lax" gives LAX; any other string, however spelled, falls
	 * to SKIP.
	 */
	private void setPC(String s) {
		if ((s == null) || s.equals("strict")) {
			processContents = STRICT;
		} else if (s.equals("lax")) {
			processContents = LAX;
		} else processContents = SKIP;
	}

	/**
	 * Returns a copy, so callers cannot change this wildcard's members.
	 */
	public String[] getNamespaceConstraintMembersAsArray() {
		if (members == null) {return null; }
		String[] r = new String[members.length];
		System.arraycopy(members, 0, r, 0, members.length);
		return r;
	}

	public void getNamespaceConstraintMembers(Vector v) {
		if (members == null) {return; }
		for (int i = 0, nMembers = members.length; i < nMembers; i++) {
			v.add(members[i]);
		}
	}

	/**
	 * A null operand returns the other one unchanged; if either operand is any, the result is a
	 * new any wildcard.
	 */
	public static Wildcard unite(Wildcard a, Wildcard b) throws SchemaComponentException {
		if (a == null) {return b; }
		if (b == null) {return a; }
		if (a.isNamespaceConstraintAny() || b.isNamespaceConstraintAny()) {
			WildcardImpl c = new WildcardImpl();
			c.setOwnerSchema(a.getOwnerSchema());
			c.nscAny = true;
			c.setProcessContentsLike(a);
			return c;
		}
		String[] aMembers = a.getNamespaceConstraintMembersAsArray();
		String[] bMembers = b.getNamespaceConstraintMembersAsArray();
		// Two member lists merge without duplicates, e.g. {x, y} and {y, z} give {x, y, z}.
		if (aMembers != null && bMembers != null) {
			WildcardImpl c = new WildcardImpl();
			c.setOwnerSchema(a.getOwnerSchema());
			c.setProcessContentsLike(a);
			c.members = uniteArrays(aMembers, bMembers);
			return c;
		}
		String aNegated = a.getNamespaceConstraintNegated();
		String bNegated = b.getNamespaceConstraintNegated();
		// Two equal negations return a itself; two different negations throw.
		if (aNegated != null && bNegated != null) {
			if (aNegated.equals(bNegated)) {return a; }
			throw new SchemaComponentException("Wildcard union not expressible");
		}
		// A list without the negated URI is already inside the negation, so b is returned: {x,y}
		// and not(z) give not(z). If the list contains it, the union covers every namespace: {x,z}
		// and not(z) give any.
		if (aMembers != null && bNegated != null) {
			if (!contains(aMembers, aMembers.length, bNegated)) {return b; }
			WildcardImpl c = new WildcardImpl();
			c.setOwnerSchema(a.getOwnerSchema());
			c.nscAny = true;
			c.setProcessContentsLike(a);
			return c;
		}
		if (bMembers != null && aNegated != null) {
			if (!contains(bMembers, bMembers.length, aNegated)) {return a; }
			WildcardImpl c = new WildcardImpl();
			c.setOwnerSchema(a.getOwnerSchema());
			c.nscAny = true;
			c.setProcessContentsLike(a);
			return c;
		}
		// Reached when the forms do not pair up, for example an operand that has neither members
		// nor a negation; the result is any.
		WildcardImpl c = new WildcardImpl();
		c.setOwnerSchema(a.getOwnerSchema());
		c.nscAny = true;
		c.setProcessContentsLike(a);
		return c;
	}

	/**
	 * A null operand or an any operand acts as identity, so the other operand is returned
	 * unchanged.
	 */
	public static Wildcard intersect(Wildcard a, Wildcard b)
	  throws SchemaComponentException {
		if (a == null) {return b; }
		if (b == null) {return a; }
		if (a.isNamespaceConstraintAny()) {return b; }
		if (b.isNamespaceConstraintAny()) {return a; }
		String[] aMembers = a.getNamespaceConstraintMembersAsArray();
		String[] bMembers = b.getNamespaceConstraintMembersAsArray();
		String aNegated   = a.getNamespaceConstraintNegated();
		String bNegated   = b.getNamespaceConstraintNegated();
		// A list intersected with not(n) is the list minus n: {x,n} and not(n) give {x}.
		if (aMembers != null && bNegated != null) {
			WildcardImpl c = new WildcardImpl();
			c.setOwnerSchema(a.getOwnerSchema());
			c.setProcessContentsLike(a);
			c.members = removeFromArray(aMembers, bNegated);
			return c;
		}
		if (bMembers != null && aNegated != null) {
			WildcardImpl c = new WildcardImpl();
			c.setOwnerSchema(a.getOwnerSchema());
			c.setProcessContentsLike(a);
			c.members = removeFromArray(bMembers, aNegated);
			return c;
		}
		// Keeps the members of a that b also has, in a's order: {x,y} and {y,z} give {y}.
		if (aMembers != null && bMembers != null) {
			WildcardImpl c = new WildcardImpl();
			c.setOwnerSchema(a.getOwnerSchema());
			c.setProcessContentsLike(a);
			c.members = intersectArrays(aMembers, bMembers);
			return c;
		}
		if (aNegated != null && bNegated != null) {
			if (aNegated.equals(bNegated)) {return a; }
			throw new SchemaComponentException("Wildcard intersection not expressible");
		}
		// Falls back to a new any wildcard when no pairing above matched.
		WildcardImpl c = new WildcardImpl();
		c.setOwnerSchema(a.getOwnerSchema());
		c.nscAny = true;
		c.setProcessContentsLike(a);
		return c;
	}

	/**
	 * c is sized for the case with no overlap, and nc counts the filled slots. Only entries of b
	 * are checked for duplicates, so repeats inside a stay. When any are dropped, the result is
	 * trimmed to nc.
	 */
	private static String[] uniteArrays(String[] a, String[] b) throws SchemaComponentException {
		String[] c = new String[a.length + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		int nc = a.length;
		for (int i = 0; i < b.length; i++) {
			if (!(contains(c, nc, b[i]))) {
				c[nc] = b[i];
				nc++;
			}
		}
		if (nc == c.length) {return c; }
		String[] d = new String[nc];
		System.arraycopy(c, 0, d, 0, nc);
		return d;
	}

	/**
	 * Duplicates in a that b also contains are kept; the array is trimmed when some entries of a
	 * are dropped.
	 */
	private static String[] intersectArrays(String[] a, String[] b) throws SchemaComponentException {
		String[] c = new String[a.length];
		int nc = 0;
		for (int i = 0; i < a.length; i++) {
			if (contains(b, b.length, a[i])) {
				c[nc] = a[i];
				nc++;
			}
		}
		if (nc == c.length) {return c; }
		String[] d = new String[nc];
		System.arraycopy(c, 0, d, 0, nc);
		return d;
	}

	/**
	 * Searches only the first n entries, so uniteArrays can search just its filled prefix; a null
	 * entry in that range throws NullPointerException.
	 */
	private static boolean contains(String[] a, int n, String x) throws SchemaComponentException {
		for (int i = 0; i < n; i++ ) {
			if (a[i].equals(x)) {return true; }
		}
		return false;
	}

	/**
	 * Removes only the first match; when x is absent, a itself is returned rather than a copy.
	 */
	private static String[] removeFromArray(String[] a, String x) throws SchemaComponentException {
		for (int i = 0; i < a.length; i++) {
			if (a[i].equals(x)) {
				String[] r = new String[a.length - 1];
				System.arraycopy(a, 0, r, 0, i);
				System.arraycopy(a, i + 1, r, i, a.length - i - 1);
				return r;
			}
		}
		return a;
	}

	/**
	 * Copies w's mode, or 0 if w reports none of the three.
	 */
	private void setProcessContentsLike(Wildcard w) {
		processContents = w.isProcessContentsLax() ? LAX :
		  (w.isProcessContentsSkip() ? SKIP :
		  (w.isProcessContentsStrict() ? STRICT : 0));
	}

	/**
	 * Any property the loader hands to a wildcard throws SchemaComponentException.
	 */
	protected void accept(Base x, int toWhat, String prop, LoaderImpl loader) throws SchemaComponentException { throw new SchemaComponentException(); }
}
