/*
 * Mutable holder for an issued-token entry: an include-token string, an issuer endpoint reference,
 * a request template and a list of extra DOM elements. The element list stays private and is
 * copied in by set_any and out by get_any, so callers never hold the internal list. equals and
 * hashCode both read the list through get_any and compare elements by their toString text rather
 * than by node identity.
 */
package com.sap.engine.services.wssec.types.wssp_2005_12;

import com.sap.engine.services.wssec.types.wsa_2004_08.EndpointReferenceType;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class IssuedTokenType implements Serializable {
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

    private RequestSecurityTokenTemplateType requestSecurityTokenTemplate;

    public void setRequestSecurityTokenTemplate(RequestSecurityTokenTemplateType v) {
        requestSecurityTokenTemplate = v;
    }

    public RequestSecurityTokenTemplateType getRequestSecurityTokenTemplate() {
        return requestSecurityTokenTemplate;
    }

    /**
     * Holds only non-null elements and starts empty, so get_any gives a zero-length array before
     * any set.
     */
    private ArrayList anyList = new ArrayList();

    /**
     * Replaces the whole list and drops null entries, so {a, null, b} stores two elements; a null
     * argument just empties it.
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
     * Builds a fresh array on each call, so changing the result does not change this object.
     */
    public Element[] get_any() {
        Element[] newl = new Element[anyList.size()];
        anyList.toArray(newl);
        return newl;
    }

    /**
     * Compares the three fields null-safely, then the element lists position by position by
     * toString text. A length mismatch fails at once.
     */
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof IssuedTokenType)) return false;
        IssuedTokenType other = (IssuedTokenType)obj;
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

        if (requestSecurityTokenTemplate != null) {
            if (other.requestSecurityTokenTemplate == null) return false;
            if (!requestSecurityTokenTemplate.equals(other.requestSecurityTokenTemplate)) return false;
        } else {
            if (other.requestSecurityTokenTemplate != null) return false;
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
     * Adds the field hashes and each element's toString hash. Addition ignores element order, so
     * objects that are equal under the order-sensitive equals still get equal sums. The sum wraps
     * on int overflow.
     */
    public int hashCode() {
      int hash = 0;
      if (includeToken != null) {
          hash += includeToken.hashCode();
      }

      if (issuer != null) {
          hash += issuer.hashCode();
      }

      if (requestSecurityTokenTemplate != null) {
          hash += requestSecurityTokenTemplate.hashCode();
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
