/*
 * Holds an ordered list of token response objects behind an array-based setter and getter, and
 * gives the holder value equality over that list. The setter replaces the whole list and skips
 * null entries, so the list never holds null. The getter copies the list into a fresh array sized
 * to it. equals and hashCode both read through the getter: equals compares entries one by one in
 * order, and hashCode sums the entry hashes.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestSecurityTokenResponseCollectionType implements Serializable {

  /**
   * Raw ArrayList that only the setter fills, and only with non-null
   * RequestSecurityTokenResponseType entries.
   */
  private ArrayList requestSecurityTokenResponseList = new ArrayList();

  public void setRequestSecurityTokenResponse(RequestSecurityTokenResponseType[] requestSecurityTokenResponse) {
    // Clearing first makes each call a full replacement, and passing null or an empty array leaves
    // the list empty.
    requestSecurityTokenResponseList.clear();
    if (requestSecurityTokenResponse != null) {
      for (int i = 0; i < requestSecurityTokenResponse.length; i++) {
        if (requestSecurityTokenResponse[i] != null) {
          requestSecurityTokenResponseList.add(requestSecurityTokenResponse[i]);
        }
      }
    }
  }

  public RequestSecurityTokenResponseType[] getRequestSecurityTokenResponse() {
    // Sizing the array to the list lets toArray fill it in place. The returned array is new on
    // each call, but its elements are the stored references.
    RequestSecurityTokenResponseType[] result = new RequestSecurityTokenResponseType[requestSecurityTokenResponseList.size()];
    requestSecurityTokenResponseList.toArray(result);
    return result;
  }

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }

    if (!(object instanceof RequestSecurityTokenResponseCollectionType)) {
      return false;
    }

    RequestSecurityTokenResponseCollectionType typed = (RequestSecurityTokenResponseCollectionType) object;

    RequestSecurityTokenResponseType[] requestSecurityTokenResponse1 = getRequestSecurityTokenResponse();
    RequestSecurityTokenResponseType[] requestSecurityTokenResponse2 = typed.getRequestSecurityTokenResponse();
    if (requestSecurityTokenResponse1 != null){
      if (requestSecurityTokenResponse2 == null) {
        return false;
      }
      if (requestSecurityTokenResponse1.length != requestSecurityTokenResponse2.length) {
        return false;
      }
      // Entries are compared by position, so two lists holding the same responses in a different
      // order are not equal.
      for (int rstri = 0; rstri < requestSecurityTokenResponse1.length; rstri++) {
        if (requestSecurityTokenResponse1[rstri] != null){
          if (requestSecurityTokenResponse2[rstri] == null) {
            return false;
          }
          if (!requestSecurityTokenResponse1[rstri].equals(requestSecurityTokenResponse2[rstri])) {
           return false;
          }
        } else {
          if (requestSecurityTokenResponse2[rstri] != null) {
            return false;
          }
        }
      }
    } else {
      if (requestSecurityTokenResponse2 != null) {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
    int result = 0;

    RequestSecurityTokenResponseType[] requestSecurityTokenResponse1 = getRequestSecurityTokenResponse();
    if (requestSecurityTokenResponse1 != null) {
      for (int rstri = 0; rstri < requestSecurityTokenResponse1.length; rstri++) {
        if (requestSecurityTokenResponse1[rstri] != null) {
          // Summing makes the hash independent of order. This stays consistent with the
          // order-sensitive equals, because equal lists give equal sums.
          result += requestSecurityTokenResponse1[rstri].hashCode();
        }
      }
    }

    return result;
  }
}
