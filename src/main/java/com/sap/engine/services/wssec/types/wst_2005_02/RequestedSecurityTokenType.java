/*
 * Holds a list of Choice1 entries, each carrying at most one of two alternatives, an AssertionType
 * or a SecurityContextTokenType. Each Choice1 records which alternative is active in validField;
 * its setters switch the active one, and its getters return null for the inactive one. The outer
 * class keeps the entries in order, replaces them as a whole from an array, returns a fresh array,
 * and builds its equality and hashing from the entries'.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

import com.sap.engine.services.wssec.types.saml.AssertionType;
import com.sap.engine.services.wssec.types.wsc_2005_02.SecurityContextTokenType;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestedSecurityTokenType implements Serializable {
    
    
    /**
     * Setting one member clears the other first, so the two fields are never both populated, and
     * getContent returns whichever one is active.
     */
    public static class Choice1 implements Serializable {
        
        
        private AssertionType assertion;
        
        public void setAssertion(AssertionType assertion) {
            // The reset happens only when the other member is active; from unset, or from the same
            // member, the field is just overwritten. For example, with a token set, this clears
            // the token and drops validField to 0, and then the assertion is stored and marked.
            if (validField != 0 && validField != 1) {
                unsetContent();
            }
            this.assertion = assertion;
            // validField becomes 1 even for a null argument, so setAssertion(null) makes
            // isSetAssertion true while getAssertion returns null.
            validField = 1;
        
        }
        
        public AssertionType getAssertion() {
            // Checking validField keeps this getter in step with isSetAssertion.
            if (validField != 1) {
                return null;
            }
            return assertion;
        }
        
        public boolean isSetAssertion() {
            return validField == 1;
        }
        private SecurityContextTokenType securityContextToken;
        
        public void setSecurityContextToken(SecurityContextTokenType securityContextToken) {
            // Mirrors setAssertion: an active assertion is cleared before the token is stored, and
            // validField moves to 2.
            if (validField != 0 && validField != 2) {
                unsetContent();
            }
            this.securityContextToken = securityContextToken;
            validField = 2;
        
        }
        
        public SecurityContextTokenType getSecurityContextToken() {
            if (validField != 2) {
                return null;
            }
            return securityContextToken;
        }
        
        public boolean isSetSecurityContextToken() {
            return validField == 2;
        }
        
        // 0 = nothing set, 1 = assertion, 2 = security context token
        private int validField = 0;
        
        /**
         * Returns the active member through its getter, or null when nothing is set or validField
         * holds any other value.
         */
        public Object getContent() {
            switch(validField) {
                case 1:
                    return getAssertion();
                case 2:
                    return getSecurityContextToken();
            
            }
            return null;
        }
        
        /**
         * Returns true when validField is not 0, that is, when a member has been set.
         */
        public boolean isSetContent() {
            return validField != 0;
        }
        
        public void unsetContent() {
            // Only the active field is nulled; the other one is already null because each setter
            // clears it before switching.
            switch(validField) {
                case 1:
                    assertion = null;
                    break;
                case 2:
                    securityContextToken = null;
                    break;
            }
            validField = 0;
        }
        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }
            if (!(object instanceof RequestedSecurityTokenType.Choice1)) {
                return false;
            }
            RequestedSecurityTokenType.Choice1 typed = (RequestedSecurityTokenType.Choice1)object;
            // Different active members make the objects unequal; two unset instances match neither
            // case and compare equal.
            if (validField != typed.validField) {
                return false;
            }
            switch(validField) {
                case 1:
                    if (assertion != null) {
                        if (typed.assertion == null) {
                            return false;
                        }
                        if (!assertion.equals(typed.assertion)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.assertion != null) {
                            return false;
                        }
                    }
                    break;
                case 2:
                    if (securityContextToken != null) {
                        if (typed.securityContextToken == null) {
                            return false;
                        }
                        if (!securityContextToken.equals(typed.securityContextToken)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.securityContextToken != null) {
                            return false;
                        }
                    }
                    break;
            }
            return true;
        }
        public int hashCode() {
            int result = 0;
            switch(validField) {
                case 1:
                    if (assertion != null) {
                        result = result + assertion.hashCode();
                    }
                    // Multiplying by validField separates the two members: a member hash of 7
                    // gives 7 for an assertion and 14 for a token, and an unset choice gives 0.
                    result = result * validField;
                    break;
                case 2:
                    if (securityContextToken != null) {
                        result = result + securityContextToken.hashCode();
                    }
                    result = result * validField;
                    break;
            }
            return result;
        }
    
    }
    
    /**
     * Raw list holding the Choice1 entries in order, with nulls filtered out by setChoiceGroup1.
     */
    private ArrayList choiceGroup1 = new ArrayList();
    
    public void setChoiceGroup1(RequestedSecurityTokenType.Choice1[] choiceGroup1) {
        // Each call replaces the whole list; a null or empty array leaves it empty, and null slots
        // are skipped.
        this.choiceGroup1.clear();
        if (choiceGroup1 != null) {
            for (int i1=0; i1 < choiceGroup1.length; i1++) {
                if (choiceGroup1[i1] != null) {
                    this.choiceGroup1.add(choiceGroup1[i1]);
                }
            }
        }
    
    }
    
    public RequestedSecurityTokenType.Choice1[] getChoiceGroup1() {
        // A new array is built on each call, so writing into it does not change the stored list.
        RequestedSecurityTokenType.Choice1[] result = new RequestedSecurityTokenType.Choice1[choiceGroup1.size()];
        choiceGroup1.toArray(result);
        return result;
    }
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof RequestedSecurityTokenType)) {
            return false;
        }
        RequestedSecurityTokenType typed = (RequestedSecurityTokenType)object;
        RequestedSecurityTokenType.Choice1[] thisItems = getChoiceGroup1();
        RequestedSecurityTokenType.Choice1[] otherItems = typed.getChoiceGroup1();
        if (thisItems != null) {
            if (otherItems == null) {
                return false;
            }
            if (thisItems.length != otherItems.length) {
                return false;
            }
            // Entries are compared by position using Choice1.equals, so order matters.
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
        RequestedSecurityTokenType.Choice1[] items = getChoiceGroup1();
        if (items != null) {
            for (int i1=0; i1 < items.length; i1++) {
                if (items[i1] != null) {
                    // The entry hashes are summed, so order does not affect the hash, while equal
                    // lists still hash alike.
                    result = result + items[i1].hashCode();
                }
            }
        }
        return result;
    }

}
