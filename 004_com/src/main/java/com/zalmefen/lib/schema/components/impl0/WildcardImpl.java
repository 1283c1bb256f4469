/*
 * Models a schema wildcard whose namespace constraint is an "any" flag, a single negated
 * namespace, or a list of member namespaces, together with a processContents mode. The static
 * unite and intersect methods combine two wildcards. They either return one input unchanged when
 * it already is the answer, or build a new instance owned by a's schema that carries a's
 * processContents. Private array helpers do the de-duplicated union, the intersection, membership
 * tests and single-element removal, all comparing with equals. accept rejects every property.
 */
package com.zalmefen.lib.schema.components.impl0;

import com.zalmefen.lib.schema.components.Base;
import com.zalmefen.lib.schema.components.SchemaComponentException;
import com.zalmefen.lib.schema.components.Wildcard;

import java.util.Vector;

public final class WildcardImpl 
extends BaseImpl 
implements Wildcard {

	/**
	 * processContents codes; the default 0 matches none of them, so all three isProcessContents
	 * checks return false.
	 */
	public static final int	SKIP   = 1;
	public  static final int	LAX    = 2;
	public  static final int	STRICT = 3;

	protected int			processContents;
	protected boolean		nscAny;
	protected String		negated;
	protected String[]		members;

	protected WildcardImpl() {
		super();
	}

	public int getTypeOfComponent() {
		return 10;
	}

	public boolean isProcessContentsSkip() {
		return processContents == SKIP;
	}

	public boolean isProcessContentsLax() {
		return processContents == LAX;
	}

	public boolean isProcessContentsStrict() {
		return processContents == STRICT;
	}

	public boolean isNamespaceConstraintAny() {
		return nscAny;
	}

	public String getNamespaceConstraintNegated() {
		return negated;
	}

	public boolean namespaceConstraintMembersContain(String uri) {
		for (int i = 0; i < members.length; ++i) {
			if (members[i].equals(uri))
				return true;
		}
		return false;
	}

	/**
	 * null or "strict" maps to STRICT and "lax" to LAX; every other string, "skip" included, maps
	 * to SKIP.
	 */
	private void setPC(String s) {
		if (s == null || s.equals("strict"))
			processContents = STRICT;
		else if (s.equals("lax"))
			processContents = LAX;
		else
			processContents = SKIP;
	}

	/**
	 * Returns a copy so callers cannot change members; returns null when the wildcard has no
	 * member list.
	 */
	public String[] getNamespaceConstraintMembersAsArray() {
		if (members == null)
			return null;
		String[] r = new String[members.length];
		System.arraycopy(members, 0, r, 0, members.length);
		return r;
	}

	public void getNamespaceConstraintMembers(Vector v/* <String> */) {
		int nMembers;
		if (members != null) {
			nMembers = members.length;
			for (int i = 0; i < nMembers; ++i)
				v.add(members[i]);
		}
	}

	public static Wildcard unite(Wildcard a, Wildcard b)
	throws SchemaComponentException
	{

		WildcardImpl c;

		if (a == null)
			return b;
		if (b == null)
			return a;
		// "any" absorbs the other side, so the result is a new "any" whatever b holds.
		if (a.isNamespaceConstraintAny() || b.isNamespaceConstraintAny()) {
			c = new WildcardImpl();
			c.setOwnerSchema(a.getOwnerSchema());
			c.nscAny = true;
			c.setProcessContentsLike(a);
			return c;
		}

		String[] aMembers = a.getNamespaceConstraintMembersAsArray();
		String[] bMembers = b.getNamespaceConstraintMembersAsArray();
		// Two member lists unite into their de-duplicated union; this result takes processContents
		// from a.
		if (aMembers != null && bMembers != null) {
			c = new WildcardImpl();
			c.setOwnerSchema(a.getOwnerSchema());
			c.setProcessContentsLike(a);
			c.members = uniteArrays(aMembers, bMembers);
			return c;
		}

		String aNegated = a.getNamespaceConstraintNegated();
		String bNegated = b.getNamespaceConstraintNegated();
		// Two negations unite only when they negate the same namespace, and then a itself is
		// returned.
		if (aNegated != null && bNegated != null) {
			if (aNegated.equals(bNegated)) {
				return a;
			} else {
				throw new SchemaComponentException("Wildcard union not expressible");
			}
		}

		// A member list that contains the negated namespace fills the negation's gap, so the union
		// widens to "any"; otherwise the negation itself is returned as the union.
		if (aMembers != null && bNegated != null) {
			// Example: a = {X, Y}, b = not Z gives b; a = {X, Z}, b = not Z gives "any".
			if (!contains(aMembers, aMembers.length, bNegated)) {
				return b;
			} else {
				c = new WildcardImpl();
				c.setOwnerSchema(a.getOwnerSchema());
				c.nscAny = true;
				c.setProcessContentsLike(a);
				return c;
			}
		}

		if (bMembers != null && aNegated != null) {
			if (!contains(bMembers, bMembers.length, aNegated)) {
				return a;
			} else {
				c = new WildcardImpl();
				c.setOwnerSchema(a.getOwnerSchema());
				c.nscAny = true;
				c.setProcessContentsLike(a);
				return c;
			}
		}

		// Reached when neither input pairs a member list or a negation with the other, and the
		// result defaults to "any".
		c = new WildcardImpl();
		c.setOwnerSchema(a.getOwnerSchema());
		c.nscAny = true;
		c.setProcessContentsLike(a);
		return c;

	}

	public static Wildcard intersect(Wildcard a, Wildcard b)
	throws SchemaComponentException
	{

		WildcardImpl c;

		if (a == null)
			return b;
		if (b == null)
			return a;
		// "any" is the identity for intersection, so the other input is returned as is.
		if (a.isNamespaceConstraintAny())
			return b;
		if (b.isNamespaceConstraintAny())
			return a;

		String[] aMembers = a.getNamespaceConstraintMembersAsArray();
		String[] bMembers = b.getNamespaceConstraintMembersAsArray();
		String aNegated = a.getNamespaceConstraintNegated();
		String bNegated = b.getNamespaceConstraintNegated();

		// Members minus the negated namespace; for example, a = {X, Z} and b = not Z give {X}.
		// processContents still comes from a even when b supplies the members.
		if (aMembers != null && bNegated != null) {
			c = new WildcardImpl();
			c.setOwnerSchema(a.getOwnerSchema());
			c.setProcessContentsLike(a);
			c.members = removeFromArray(aMembers, bNegated);
			return c;
		}

		if (bMembers != null && aNegated != null) {
			c = new WildcardImpl();
			c.setOwnerSchema(a.getOwnerSchema());
			c.setProcessContentsLike(a);
			c.members = removeFromArray(bMembers, aNegated);
			return c;
		}

		// The result keeps a's order; for example, {X, Y} and {Y, Z} give {Y}.
		if (aMembers != null && bMembers != null) {
			c = new WildcardImpl();
			c.setOwnerSchema(a.getOwnerSchema());
			c.setProcessContentsLike(a);
			c.members = intersectArrays(aMembers, bMembers);
			return c;
		}

		if (aNegated != null && bNegated != null) {
			if (aNegated.equals(bNegated)) {
				return a;
			} else {
				throw new SchemaComponentException("Wildcard intersection not expressible");
			}
		}

		c = new WildcardImpl();
		c.setOwnerSchema(a.getOwnerSchema());
		c.nscAny = true;
		c.setProcessContentsLike(a);
		return c;

	}

	/**
	 * Copies a, appends each b entry not already in the buffer, then trims the buffer. For
	 * example, {X, Y} and {Y, Z} fill 3 of 4 slots, giving {X, Y, Z}. Duplicates already inside a
	 * are kept.
	 */
	private static String[] uniteArrays(String[] a, String[] b)
	throws SchemaComponentException
	{
		String[] c = new String[a.length+b.length];
		int nc;

		System.arraycopy(a, 0, c, 0, a.length);
		nc = a.length;

		for (int i = 0; i < b.length; ++i) {
			if (!contains(c, nc, b[i]))
				c[nc++] = b[i];
		}

		if (nc == c.length)
			return c;

		String[] d = new String[nc];
		System.arraycopy(c, 0, d, 0, nc);
		return d;
	}

	/**
	 * Keeps a's entries that occur in b, in a's order; a's duplicates survive if b has them.
	 */
	private static String[] intersectArrays(String[] a, String[] b)
	throws SchemaComponentException
	{
		String[] c = new String[a.length];
		int nc = 0;

		for (int i = 0; i < a.length; ++i) {
			if (contains(b, b.length, a[i]))
				c[nc++] = a[i];
		}

		if (nc == c.length)
			return c;

		String[] d = new String[nc];
		System.arraycopy(c, 0, d, 0, nc);
		return d;
	}

	/**
	 * Only the first n slots are searched, which lets uniteArrays test its partly filled buffer.
	 */
	private static boolean contains(String[] a, int n, String x)
	throws SchemaComponentException
	{
		for (int i = 0; i < n; ++i) {
			if (a[i].equals(x))
				return true;
		}
		return false;
	}

	/**
	 * Removes only the first match, so {X, Z, Y} without Z becomes {X, Y}. When x is absent, the
	 * same array object is returned.
	 */
	private static String[] removeFromArray(String[] a, String x)
	throws SchemaComponentException
	{
		for (int i = 0; i < a.length; ++i) {
			if (a[i].equals(x)) {
				String[] r = new String[a.length-1];
				System.arraycopy(a, 0, r, 0, i);
				System.arraycopy(a, i+1, r, i, a.length-i-1);
				return r;
			}
		}
		return a;
	}

	/**
	 * Copies the mode by testing w's predicates; if none holds, the mode becomes 0.
	 */
	private void setProcessContentsLike(Wildcard w) {
		processContents = w.isProcessContentsLax() ? LAX :
			w.isProcessContentsSkip() ? SKIP :
				w.isProcessContentsStrict() ? STRICT : 0;
	}

	/**
	 * @param x       생성된 객체 
	 * @param toWhat 자식 타입 
	 * @throws SchemaComponentException unimplemented method 
	 */
	protected void accept(Base x, int toWhat, String prop, LoaderImpl loader) throws SchemaComponentException {
		// Every property is rejected, so a loader cannot fill a wildcard through this path.
		throw new SchemaComponentException();
	}
}
