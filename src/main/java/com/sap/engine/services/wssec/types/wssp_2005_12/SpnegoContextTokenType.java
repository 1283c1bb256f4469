/*
 * Mutable holder for an SPNEGO context token entry: an include-token string, an issuer endpoint
 * reference and a list of extra DOM elements. The element list is only reached through set_any,
 * which replaces it and drops null entries, and get_any, which returns a copy. equals and hashCode
 * both use get_any.
 */
package com.sap.engine.services.wssec.types.wssp_2005_12;

import com.sap.engine.services.wssec.types.wsa_2004_08.EndpointReferenceType;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class SpnegoContextTokenType implements Serializable {
    private String includeToken;

    public void setIncludeToken(String v) {
        includeToken = v;
    }

    public String getIncludeToken() {
        return includeToken;
    }

    private EndpointReferenceType issuer;

    public void setIssuer(EndpointReferenceType v) {
        issuer = v;
    }

    public EndpointReferenceType getIssuer() {
        return issuer;
    }

    /**
     * Starts empty and never holds null entries.
     */
    private ArrayList anyList = new ArrayList();

    /**
     * Replaces the list; {e1, null} stores just e1, and a null argument leaves the list empty.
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

    /**
     * Returns a new array each time, zero-length when the list is empty.
     */
    public Element[] get_any() {
        Element[] newl = new Element[anyList.size()];
        anyList.toArray(newl);
        return newl;
    }

    /**
     * Matches the two fields null-safely, then requires the element lists to have equal length and
     * equal toString text at each position.
     */
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof SpnegoContextTokenType)) return false;
        SpnegoContextTokenType other = (SpnegoContextTokenType)obj;
        if (includeToken != null) {
            if (other.includeToken == null) return false;
            if (!includeToken.equals(other.includeToken)) return false;
        } else {
            if (other.includeToken != null) return false;
        }

        if (issuer != null) {
            if (other.issuer == null) return false;
            if (!issuer.equals(other.issuer)) return false;
        } else {
            if (other.issuer != null) return false;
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
     * Sums the non-null field hashes and the toString hash of each element. The sum is the same
     * for any element order and wraps on overflow.
     */
    public int hashCode() {
      int hash = 0;
      if (includeToken != null) {
          hash += includeToken.hashCode();
      }

      if (issuer != null) {
          hash += issuer.hashCode();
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
