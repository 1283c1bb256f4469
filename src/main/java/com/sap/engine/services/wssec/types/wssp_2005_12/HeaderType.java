/*
 * Value holder for a qualified name and a namespace string, either of which may be null. Equality
 * and hashing both cover the two fields.
 */
package com.sap.engine.services.wssec.types.wssp_2005_12;

import java.io.Serializable;

import javax.xml.namespace.QName;

public class HeaderType implements Serializable {
    private QName name;

    public void setName(QName v) {
        name = v;
    }

    public QName getName() {
        return name;
    }

    private String namespace;

    public void setNamespace(String v) {
        namespace = v;
    }

    public String getNamespace() {
        return namespace;
    }

    /**
     * A null in the same field on both sides counts as a match. A null on only one side makes the
     * objects unequal.
     */
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof HeaderType)) return false;
        HeaderType other = (HeaderType)obj;
        if (name != null) {
            if (other.name == null) return false;
            if (!name.equals(other.name)) return false;
        } else {
            if (other.name != null) return false;
        }

        if (namespace != null) {
            if (other.namespace == null) return false;
            if (!namespace.equals(other.namespace)) return false;
        } else {
            if (other.namespace != null) return false;
        }
        return true;
    }

    /**
     * Sums the two field hashes, with null adding zero, so equal objects always hash alike; int
     * addition wraps silently on overflow.
     */
    public int hashCode() {
      int hash = 0;
      if (name != null) {
          hash += name.hashCode();
      }

      if (namespace != null) {
          hash += namespace.hashCode();
      }
      return hash;
    }
}
