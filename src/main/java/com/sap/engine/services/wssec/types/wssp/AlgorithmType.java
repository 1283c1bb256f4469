/*
 * Holds three optional strings and gives them value semantics. Two instances are equal only when
 * each field is null in both or equal by String.equals. The hash is the sum of the non-null
 * fields' hashes, so equal objects always hash alike, and any field may stay null.
 */
package com.sap.engine.services.wssec.types.wssp;

import java.io.Serializable;

public class AlgorithmType implements Serializable {

    private String type;
    private String uri;
    private String simpleContent;

    public void setType(String param) {
      type = param;
    }

    public String getType() {
      return type;
    }

    public void setURI(String param) {
      uri = param;
    }

    public String getURI() {
      return uri;
    }

    public void setSimpleContent(String param) {
      simpleContent = param;
    }

    public String getSimpleContent() {
      return simpleContent;
    }

    /**
     * @see Object#equals(Object)
     */
    public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }

      if (!( obj instanceof AlgorithmType )) {
        return false;
      }
      AlgorithmType cobj = (AlgorithmType)obj;

      // The same check repeats for each field: null matches only null, otherwise String.equals
      // decides.
      if (type != null) {
        if (cobj.type == null) {
          return false;
        }
        if (!type.equals(cobj.type)) {
          return false;
        }
      } else if (cobj.type != null) {
        return false;
      }

      if (uri != null) {
        if (cobj.uri == null) {
          return false;
        }
        if (!uri.equals(cobj.uri)) {
          return false;
        }
      } else if (cobj.uri != null) {
        return false;
      }

      if (simpleContent != null) {
        if (cobj.simpleContent == null) {
          return false;
        }
        if (!simpleContent.equals(cobj.simpleContent)) {
          return false;
        }
      } else if (cobj.simpleContent != null) {
        return false;
      }

      return true;
    }

    /**
     * @see Object#hashCode()
     */
    public int hashCode() {
      // Null fields add nothing, so an all-null instance hashes to 0. Because the sum ignores
      // which field a value sits in, type "a" with uri "b" hashes like type "b" with uri "a" (97 +
      // 98 both times), though the two are unequal.
      int result = 0;

      if (type != null) {
        result += type.hashCode();
      }
      if (uri != null) {
        result += uri.hashCode();
      }
      if (simpleContent != null) {
        result += simpleContent.hashCode();
      }

      return result;
    }

}
