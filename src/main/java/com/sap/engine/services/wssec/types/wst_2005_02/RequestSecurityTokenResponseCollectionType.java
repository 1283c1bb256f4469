/*
 * Keeps an ordered list of RequestSecurityTokenResponseType values that the array setter replaces
 * as a whole and the getter reads back as a fresh array. Equality and hashing both work from the
 * getter's array, so they see the same filtered list the setter stored.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestSecurityTokenResponseCollectionType implements Serializable {
    
    
    /**
     * Raw list holding only non-null entries, because the setter is the only shown way to add to
     * it and it skips nulls.
     */
    private ArrayList requestSecurityTokenResponse = new ArrayList();
    
    public void setRequestSecurityTokenResponse(RequestSecurityTokenResponseType[] requestSecurityTokenResponse) {
        // Clearing first makes each call a full replacement, and passing null or an empty array
        // leaves the list empty.
        this.requestSecurityTokenResponse.clear();
        if (requestSecurityTokenResponse != null) {
            for (int i1=0; i1 < requestSecurityTokenResponse.length; i1++) {
                // Null slots are dropped, so an input of [a, null, b] is stored and later returned
                // as [a, b] with length 2.
                if (requestSecurityTokenResponse[i1] != null) {
                    this.requestSecurityTokenResponse.add(requestSecurityTokenResponse[i1]);
                }
            }
        }
    
    }
    
    public RequestSecurityTokenResponseType[] getRequestSecurityTokenResponse() {
        RequestSecurityTokenResponseType[] result = new RequestSecurityTokenResponseType[requestSecurityTokenResponse.size()];
        // toArray fills the presized array, so the caller gets a new array, and writing into it
        // does not change the stored list.
        requestSecurityTokenResponse.toArray(result);
        return result;
    }
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof RequestSecurityTokenResponseCollectionType)) {
            return false;
        }
        RequestSecurityTokenResponseCollectionType typed = (RequestSecurityTokenResponseCollectionType)object;
        RequestSecurityTokenResponseType[] thisItems = getRequestSecurityTokenResponse();
        RequestSecurityTokenResponseType[] otherItems = typed.getRequestSecurityTokenResponse();
        if (thisItems != null) {
            if (otherItems == null) {
                return false;
            }
            if (thisItems.length != otherItems.length) {
                return false;
            }
            // Items are compared pairwise by position, so the same items in a different order are
            // not equal.
            for (int i1=0; i1 < thisItems.length; i1++) {
                if (thisItems[i1] != null) {
                    if (otherItems[i1] == null) {
                        return false;
                    }
                    if (!thisItems[i1].equals(otherItems[i1])) {
                        return false;
                    }
                }
                else {
                    if (otherItems[i1] != null) {
                        return false;
                    }
                }
            }
        }
        else {
            if (otherItems != null) {
                return false;
            }
        }
        return true;
    }
    public int hashCode() {
        int result = 0;
        RequestSecurityTokenResponseType[] items = getRequestSecurityTokenResponse();
        if (items != null) {
            for (int i1=0; i1 < items.length; i1++) {
                if (items[i1] != null) {
                    // Summing the item hashes ignores order, which still agrees with equals
                    // because equal lists hold equal items.
                    result = result + items[i1].hashCode();
                }
            }
        }
        return result;
    }

}
