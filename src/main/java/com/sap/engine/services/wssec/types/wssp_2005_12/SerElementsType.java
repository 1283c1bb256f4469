/*
 * Mutable holder for an element selection: an XPath version string, a list of XPath expression
 * strings and a list of extra DOM elements. Both lists are filled by clearing setters that drop
 * null entries, and read back as fresh array copies. equals and hashCode go through the getters,
 * comparing XPath strings directly and DOM elements by their toString text.
 */
package com.sap.engine.services.wssec.types.wssp_2005_12;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class SerElementsType implements Serializable {
    private String xPathVersion;

    public void setXPathVersion(String v) {
        xPathVersion = v;
    }

    public String getXPathVersion() {
        return xPathVersion;
    }

    /**
     * Holds only non-null strings, in the order given.
     */
    private ArrayList xPathList = new ArrayList();

    /**
     * For {"a", null, "b"} the list becomes ["a", "b"]; a null argument clears it.
     */
    public void setXPath(String[] v) {
        xPathList.clear();
        if (v != null) {
            for (int i = 0; i<v.length; i++) {
                if (v[i] != null) {
                    xPathList.add(v[i]);
                }
            }
        }
    }

    /**
     * Returns a zero-length array, never null, when nothing was set.
     */
    public String[] getXPath() {
        String[] newl = new String[xPathList.size()];
        xPathList.toArray(newl);
        return newl;
    }

    private ArrayList anyList = new ArrayList();

    /**
     * Applies the same clearing, null-skipping rule as setXPath.
     */
    public void set_any(Element[] v) {
        anyList.clear();
        if (v != null) {
            for (int i = 0; i<v.length; i++) {
                if (v[i] != null) {
                    anyList.add(v[i]);
                }
            }
        }
    }

    public Element[] get_any() {
        Element[] newl = new Element[anyList.size()];
        anyList.toArray(newl);
        return newl;
    }

    /**
     * Order matters in both lists: XPaths {"a", "b"} and {"b", "a"} are unequal, though their hash
     * sums match.
     */
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof SerElementsType)) return false;
        SerElementsType other = (SerElementsType)obj;
        if (xPathVersion != null) {
            if (other.xPathVersion == null) return false;
            if (!xPathVersion.equals(other.xPathVersion)) return false;
        } else {
            if (other.xPathVersion != null) return false;
        }

        {String[] v1 = getXPath();
         String[] v2 = other.getXPath();
            if (v1 != null) {
                if (v2 == null) return false;
                if (v1.length != v2.length) return false;
                for (int i = 0; i<v1.length; i++ ) {
                    if (v1[i] != null) {
                        if (v2[i] == null) return false;
                        if (!v1[i].equals(v2[i])) return false;
                    } else {
                        if (v2[i] != null) return false;
                    }
                }
            } else {
                if (v2 != null) return false;
            }
        }
        {Element[] v1 = get_any();
         // Elements are matched by their toString text, not by DOM node identity.
         Element[] v2 = other.get_any();
            if (v1 != null) {
                if (v2 == null) return false;
                if (v1.length != v2.length) return false;
                for (int i = 0; i<v1.length; i++ ) {
                    if (v1[i] != null) {
                        if (v2[i] == null) return false;
                        if (!v1[i].toString().equals(v2[i].toString())) return false;
                    } else {
                        if (v2[i] != null) return false;
                    }
                }
            } else {
                if (v2 != null) return false;
            }
        }
        return true;
    }

    /**
     * Sums the version hash, each XPath string hash and each element's toString hash. Null parts
     * add nothing, and overflow wraps.
     */
    public int hashCode() {
      int hash = 0;
      if (xPathVersion != null) {
          hash += xPathVersion.hashCode();
      }

      {String[] v = getXPath();
        if (v != null) {
            for (int i = 0; i<v.length; i++ ) {
                if (v[i] != null) {
                    hash += v[i].hashCode();
                }
            }
        }
    }

      {Element[] v = get_any();
        if (v != null) {
            for (int i = 0; i<v.length; i++ ) {
                if (v[i] != null) {
                    hash += v[i].toString().hashCode();
                }
            }
        }
    }
     return hash;
    }
}
