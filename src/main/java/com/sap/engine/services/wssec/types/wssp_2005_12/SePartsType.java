/*
 * Mutable holder for a set of message parts: an optional body marker, a list of header entries and
 * a list of extra DOM elements. Both lists are private, filled by setters that replace their
 * contents and skip null entries, and read back as fresh array copies. equals and hashCode go
 * through the same getters, comparing headers with HeaderType.equals and extra elements by their
 * toString text.
 */
package com.sap.engine.services.wssec.types.wssp_2005_12;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class SePartsType implements Serializable {
    /**
     * Because EmptyType holds no state, only null versus non-null affects equals here, and any
     * non-null body hashes to zero.
     */
    private EmptyType body;

    public void setBody(EmptyType v) {
        body = v;
    }

    public EmptyType getBody() {
        return body;
    }

    private ArrayList headerList = new ArrayList();

    /**
     * Clears, then refills; for {h1, null, h2}, getHeader later returns {h1, h2}.
     */
    public void setHeader(HeaderType[] v) {
        headerList.clear();
        if (v != null) {
            for (int i = 0; i<v.length; i++) {
                if (v[i] != null) {
                    headerList.add(v[i]);
                }
            }
        }
    }

    /**
     * Never returns null; an empty list gives a zero-length array.
     */
    public HeaderType[] getHeader() {
        HeaderType[] newl = new HeaderType[headerList.size()];
        headerList.toArray(newl);
        return newl;
    }

    private ArrayList anyList = new ArrayList();

    /**
     * Applies the same replacing, null-skipping rule as setHeader to the DOM element list.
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
     * Both lists must match in length and order, so headers {h1, h2} do not equal {h2, h1}, even
     * though the two give the same hashCode.
     */
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof SePartsType)) return false;
        SePartsType other = (SePartsType)obj;
        if (body != null) {
            if (other.body == null) return false;
            if (!body.equals(other.body)) return false;
        } else {
            if (other.body != null) return false;
        }

        {HeaderType[] v1 = getHeader();
         HeaderType[] v2 = other.getHeader();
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
     * Sums the body hash, each header hash and each element's toString hash, skipping null parts;
     * the sum wraps on int overflow.
     */
    public int hashCode() {
      int hash = 0;
      if (body != null) {
          hash += body.hashCode();
      }

      {HeaderType[] v = getHeader();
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
