package com.sap.ip.mmr.foundation;

import javax.jmi.reflect.RefAssociationLink;
import javax.jmi.reflect.RefObject;

/**
 * A link of an association: the pair of objects at its first and second end.
 * Two links are equal when both ends are equal.
 */
public class RefAssociationLinkImpl implements RefAssociationLink {

    private final RefObject firstEnd;
    private final RefObject secondEnd;

    public RefAssociationLinkImpl(RefObject firstEnd, RefObject secondEnd) {
        this.firstEnd = firstEnd;
        this.secondEnd = secondEnd;
    }

    public RefObject refFirstEnd() {
        return firstEnd;
    }

    public RefObject refSecondEnd() {
        return secondEnd;
    }

    public boolean equals(Object other) {
        if (!(other instanceof RefAssociationLink)) {
            return false;
        }
        RefAssociationLink link = (RefAssociationLink)other;
        return same(firstEnd, link.refFirstEnd()) && same(secondEnd, link.refSecondEnd());
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public int hashCode() {
        return (firstEnd == null ? 0 : firstEnd.hashCode()) * 31 + (secondEnd == null ? 0 : secondEnd.hashCode());
    }
}
