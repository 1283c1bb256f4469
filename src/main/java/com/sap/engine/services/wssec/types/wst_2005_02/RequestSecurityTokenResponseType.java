/*
 * Models a token-service response as an optional Context string plus an ordered list of Choice1
 * entries, where each entry carries at most one of 33 alternative values. Choice1 tracks which
 * alternative is filled through the integer _c_validField: 0 means empty, and 1 to 33 name the
 * field that holds data, numbered in declaration order. Every setter first calls unsetContent when
 * a different alternative is filled, then stores its value and records its number, so switching
 * alternatives drops the old value. The outer class copies non-null entries from an array into an
 * ArrayList and hands back a fresh array on each read. Its equals compares Context and the entries
 * position by position, while hashCode sums their hashes.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

/**
 * Equality is by value rather than identity, so two separately built responses with the same
 * Context and the same entries in the same order count as equal. Both this class and the nested
 * Choice1 implement java.io.Serializable without declaring a serialVersionUID, so the runtime
 * derives one from the class shape.
 */
public class RequestSecurityTokenResponseType implements java.io.Serializable {
    /**
     * Optional Context string; null means absent, and equals treats two null Contexts as equal
     * while a null and a non-null one differ.
     */
    private String _a_Context;
    
    /**
     * Stores the reference as given with no check, so passing null clears the Context; the choice
     * list is not touched.
     */
    public void setContext(String _Context) { 
        this._a_Context = _Context;
    }
    
    /**
     * Returns null when no Context was set, since the field starts as null and only setContext
     * assigns it.
     */
    public String getContext() {
        return this._a_Context;
    }
    
    /**
     * One entry of the choice list: a tagged union where at most one of the 33 fields below is
     * meaningful at a time, selected by _c_validField. Callers must read through the getters or
     * isSet methods, because a field that is not the current choice is reported as null, 0L or
     * false.
     */
    public static class Choice1 implements java.io.Serializable {
        /**
         * Discriminator: 0 when empty, otherwise the number of the one filled field. Every setter
         * and unsetContent keep this invariant: any field whose number differs from this value
         * holds its default (null, 0L or false), which is what lets unsetContent reset just one
         * field.
         */
        private int _c_validField;
        
        /**
         * Field numbers follow declaration order: TokenType is 1, RequestType 2, and so on down to
         * _any at 33. The setters, getContent, unsetContent, equals and hashCode all use this same
         * mapping, so reordering or inserting a field means renumbering every switch consistently.
         */
        private java.lang.String _f_TokenType;
        private java.lang.String _f_RequestType;
        private com.sap.engine.services.wssec.types.wst_2005_02.RequestedSecurityTokenType _f_RequestedSecurityToken;
        private com.sap.engine.services.wssec.types.wsp_2004_09.AppliesTo _f_AppliesTo;
        private com.sap.engine.services.wssec.types.wst_2005_02.RequestedReferenceType _f_RequestedAttachedReference;
        private com.sap.engine.services.wssec.types.wst_2005_02.RequestedReferenceType _f_RequestedUnattachedReference;
        private com.sap.engine.services.wssec.types.wst_2005_02.RequestedProofTokenType _f_RequestedProofToken;
        private com.sap.engine.services.wssec.types.wst_2005_02.EntropyType _f_Entropy;
        private com.sap.engine.services.wssec.types.wst_2005_02.LifetimeType _f_Lifetime;
        private com.sap.engine.services.wssec.types.wst_2005_02.StatusType _f_Status;
        private com.sap.engine.services.wssec.types.wst_2005_02.AllowPostdatingType _f_AllowPostdating;
        private com.sap.engine.services.wssec.types.wst_2005_02.RenewingType _f_Renewing;
        private com.sap.engine.services.wssec.types.wst_2005_02.OnBehalfOfType _f_OnBehalfOf;
        private com.sap.engine.services.wssec.types.wsa_2004_08.EndpointReferenceType _f_Issuer;
        private java.lang.String _f_AuthenticationType;
        private com.sap.engine.services.wssec.types.wst_2005_02.AuthenticatorType _f_Authenticator;
        private java.lang.String _f_KeyType;
        /**
         * Primitive alternative 18: when another alternative is chosen, getKeySize returns 0L,
         * which looks the same as a stored size of 0, so isSetKeySize is the only way to tell them
         * apart.
         */
        private long _f_KeySize;
        private java.lang.String _f_SignatureAlgorithm;
        private com.sap.engine.services.wssec.types.wst_2005_02.EncryptionType _f_Encryption;
        private java.lang.String _f_EncryptionAlgorithm;
        private java.lang.String _f_CanonicalizationAlgorithm;
        private com.sap.engine.services.wssec.types.wst_2005_02.ProofEncryptionType _f_ProofEncryption;
        private com.sap.engine.services.wssec.types.wst_2005_02.UseKeyType _f_UseKey;
        private java.lang.String _f_SignWith;
        private java.lang.String _f_EncryptWith;
        private com.sap.engine.services.wssec.types.wst_2005_02.DelegateToType _f_DelegateTo;
        /**
         * Alternatives 28 and 29 are primitive booleans, so an unchosen flag reads as false;
         * isSetForwardable and isSetDelegatable separate an explicit false from no choice.
         */
        private boolean _f_Forwardable;
        private boolean _f_Delegatable;
        private com.sap.engine.services.wssec.types.wsp_2004_09.Policy _f_Policy;
        private com.sap.engine.services.wssec.types.wsp_2004_09.PolicyReference _f_PolicyReference;
        private java.lang.String _f_ComputedKeyAlgorithm;
        /**
         * Alternative 33 holds a DOM Element; equals and hashCode compare it through its toString
         * text instead of Element.equals, so two distinct Element objects count as equal when
         * their strings match.
         */
        private org.w3c.dom.Element _f__any;
        
        public Choice1() {
            // Starts empty: isSetContent is false and getContent returns null until a setter runs.
            this._c_validField = 0;
        }
        
        /**
         * Setter pattern shared by all 33 alternatives: clear the current alternative only if a
         * different one is filled, then store the value and set the discriminator. Example: after
         * setRequestType("x") the discriminator is 2; setTokenType("y") calls unsetContent, which
         * nulls _f_RequestType and resets to 0, then stores "y" and sets 1, so getRequestType now
         * returns null.
         */
        public void setTokenType(String _TokenType) { 
            // No clearing is needed when the entry is empty or already holds alternative 1,
            // because the assignment below overwrites the only field that could be non-default.
            if (this._c_validField != 0 && this._c_validField != 1) {
                this.unsetContent();
            }
            // Null is accepted: the alternative still counts as chosen, so isSetTokenType becomes
            // true while getTokenType returns null.
            this._f_TokenType = _TokenType;
            this._c_validField = 1;
        }
        
        /**
         * Returns null both when another alternative is chosen and when alternative 1 was set to
         * null; isSetTokenType separates the two cases.
         */
        public String getTokenType() {
            if (this._c_validField != 1) {
                return null;
            }
            return this._f_TokenType;
        }
        
        /**
         * True exactly when alternative 1 is the current choice, whatever value it holds,
         * including null.
         */
        public boolean isSetTokenType() {
            return this._c_validField == 1;
        }
        
        /**
         * Alternative 2. A string equal to one stored under alternative 1 still makes a different
         * entry, because equals first requires matching discriminators; for "a" the hash is 97
         * times 2, or 194, against 97 under alternative 1.
         */
        public void setRequestType(String _RequestType) { 
            if (this._c_validField != 0 && this._c_validField != 2) {
                this.unsetContent();
            }
            this._f_RequestType = _RequestType;
            this._c_validField = 2;
        }
        
        public String getRequestType() {
            if (this._c_validField != 2) {
                return null;
            }
            return this._f_RequestType;
        }
        
        /**
         * The isSet methods read only the discriminator, so they never touch the stored value and
         * cost the same for every alternative.
         */
        public boolean isSetRequestType() {
            return this._c_validField == 2;
        }
        
        /**
         * Alternative 3; replaces whatever alternative was chosen before. The object reference is
         * kept as passed, so later changes to that object show through getRequestedSecurityToken
         * and affect this entry's equals and hashCode.
         */
        public void setRequestedSecurityToken(com.sap.engine.services.wssec.types.wst_2005_02.RequestedSecurityTokenType _RequestedSecurityToken) { 
            if (this._c_validField != 0 && this._c_validField != 3) {
                this.unsetContent();
            }
            this._f_RequestedSecurityToken = _RequestedSecurityToken;
            this._c_validField = 3;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.RequestedSecurityTokenType getRequestedSecurityToken() {
            if (this._c_validField != 3) {
                return null;
            }
            return this._f_RequestedSecurityToken;
        }
        
        public boolean isSetRequestedSecurityToken() {
            return this._c_validField == 3;
        }
        
        /**
         * Alternative 4. Like the other non-String object alternatives, its equality and hash come
         * from the value's own equals and hashCode, so that class decides when two entries match.
         */
        public void setAppliesTo(com.sap.engine.services.wssec.types.wsp_2004_09.AppliesTo _AppliesTo) { 
            if (this._c_validField != 0 && this._c_validField != 4) {
                this.unsetContent();
            }
            this._f_AppliesTo = _AppliesTo;
            this._c_validField = 4;
        }
        
        /**
         * Gates on the discriminator rather than on the field: after a switch to another
         * alternative this returns null without reading _f_AppliesTo.
         */
        public com.sap.engine.services.wssec.types.wsp_2004_09.AppliesTo getAppliesTo() {
            if (this._c_validField != 4) {
                return null;
            }
            return this._f_AppliesTo;
        }
        
        public boolean isSetAppliesTo() {
            return this._c_validField == 4;
        }
        
        /**
         * Alternative 5. It shares the RequestedReferenceType class with alternative 6, yet an
         * entry holding a reference here never equals one holding the same reference under
         * setRequestedUnattachedReference, since the discriminators differ.
         */
        public void setRequestedAttachedReference(com.sap.engine.services.wssec.types.wst_2005_02.RequestedReferenceType _RequestedAttachedReference) { 
            if (this._c_validField != 0 && this._c_validField != 5) {
                this.unsetContent();
            }
            this._f_RequestedAttachedReference = _RequestedAttachedReference;
            this._c_validField = 5;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.RequestedReferenceType getRequestedAttachedReference() {
            if (this._c_validField != 5) {
                return null;
            }
            return this._f_RequestedAttachedReference;
        }
        
        public boolean isSetRequestedAttachedReference() {
            return this._c_validField == 5;
        }
        
        /**
         * Alternative 6; setting it after alternative 5 clears _f_RequestedAttachedReference
         * through unsetContent, so one entry never carries both reference kinds at once.
         */
        public void setRequestedUnattachedReference(com.sap.engine.services.wssec.types.wst_2005_02.RequestedReferenceType _RequestedUnattachedReference) { 
            if (this._c_validField != 0 && this._c_validField != 6) {
                this.unsetContent();
            }
            this._f_RequestedUnattachedReference = _RequestedUnattachedReference;
            this._c_validField = 6;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.RequestedReferenceType getRequestedUnattachedReference() {
            if (this._c_validField != 6) {
                return null;
            }
            return this._f_RequestedUnattachedReference;
        }
        
        public boolean isSetRequestedUnattachedReference() {
            return this._c_validField == 6;
        }
        
        /**
         * Alternative 7. hashCode for this choice is the value's hash multiplied by 7, with int
         * overflow simply wrapping around.
         */
        public void setRequestedProofToken(com.sap.engine.services.wssec.types.wst_2005_02.RequestedProofTokenType _RequestedProofToken) { 
            if (this._c_validField != 0 && this._c_validField != 7) {
                this.unsetContent();
            }
            this._f_RequestedProofToken = _RequestedProofToken;
            this._c_validField = 7;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.RequestedProofTokenType getRequestedProofToken() {
            if (this._c_validField != 7) {
                return null;
            }
            return this._f_RequestedProofToken;
        }
        
        public boolean isSetRequestedProofToken() {
            return this._c_validField == 7;
        }
        
        /**
         * Alternative 8; a null argument leaves the entry chosen but hashing to 0, the same hash
         * as an empty entry, though equals still tells them apart through the discriminator.
         */
        public void setEntropy(com.sap.engine.services.wssec.types.wst_2005_02.EntropyType _Entropy) { 
            if (this._c_validField != 0 && this._c_validField != 8) {
                this.unsetContent();
            }
            this._f_Entropy = _Entropy;
            this._c_validField = 8;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.EntropyType getEntropy() {
            if (this._c_validField != 8) {
                return null;
            }
            return this._f_Entropy;
        }
        
        public boolean isSetEntropy() {
            return this._c_validField == 8;
        }
        
        /**
         * Alternative 9. Calling this twice in a row skips unsetContent on the second call and
         * just overwrites _f_Lifetime.
         */
        public void setLifetime(com.sap.engine.services.wssec.types.wst_2005_02.LifetimeType _Lifetime) { 
            if (this._c_validField != 0 && this._c_validField != 9) {
                this.unsetContent();
            }
            this._f_Lifetime = _Lifetime;
            this._c_validField = 9;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.LifetimeType getLifetime() {
            if (this._c_validField != 9) {
                return null;
            }
            return this._f_Lifetime;
        }
        
        public boolean isSetLifetime() {
            return this._c_validField == 9;
        }
        
        /**
         * Alternative 10; after a switch away from it, getStatus returns null because unsetContent
         * nulled _f_Status before the new number was stored.
         */
        public void setStatus(com.sap.engine.services.wssec.types.wst_2005_02.StatusType _Status) { 
            if (this._c_validField != 0 && this._c_validField != 10) {
                this.unsetContent();
            }
            this._f_Status = _Status;
            this._c_validField = 10;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.StatusType getStatus() {
            if (this._c_validField != 10) {
                return null;
            }
            return this._f_Status;
        }
        
        public boolean isSetStatus() {
            return this._c_validField == 10;
        }
        
        /**
         * Alternative 11. Every setter works in place on this single entry, so keeping several
         * alternatives at once needs one Choice1 per value in the outer list.
         */
        public void setAllowPostdating(com.sap.engine.services.wssec.types.wst_2005_02.AllowPostdatingType _AllowPostdating) { 
            if (this._c_validField != 0 && this._c_validField != 11) {
                this.unsetContent();
            }
            this._f_AllowPostdating = _AllowPostdating;
            this._c_validField = 11;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.AllowPostdatingType getAllowPostdating() {
            if (this._c_validField != 11) {
                return null;
            }
            return this._f_AllowPostdating;
        }
        
        public boolean isSetAllowPostdating() {
            return this._c_validField == 11;
        }
        
        /**
         * Alternative 12; for this choice getContent returns the same reference that getRenewing
         * does.
         */
        public void setRenewing(com.sap.engine.services.wssec.types.wst_2005_02.RenewingType _Renewing) { 
            if (this._c_validField != 0 && this._c_validField != 12) {
                this.unsetContent();
            }
            this._f_Renewing = _Renewing;
            this._c_validField = 12;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.RenewingType getRenewing() {
            if (this._c_validField != 12) {
                return null;
            }
            return this._f_Renewing;
        }
        
        public boolean isSetRenewing() {
            return this._c_validField == 12;
        }
        
        /**
         * Alternative 13. The check looks only at the discriminator, not at the old field's value,
         * so a previously chosen alternative holding null is still cleared through unsetContent.
         */
        public void setOnBehalfOf(com.sap.engine.services.wssec.types.wst_2005_02.OnBehalfOfType _OnBehalfOf) { 
            if (this._c_validField != 0 && this._c_validField != 13) {
                this.unsetContent();
            }
            this._f_OnBehalfOf = _OnBehalfOf;
            this._c_validField = 13;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.OnBehalfOfType getOnBehalfOf() {
            if (this._c_validField != 13) {
                return null;
            }
            return this._f_OnBehalfOf;
        }
        
        public boolean isSetOnBehalfOf() {
            return this._c_validField == 13;
        }
        
        /**
         * Alternative 14 takes an EndpointReferenceType from another package; as with the other
         * object alternatives, the reference is stored directly.
         */
        public void setIssuer(com.sap.engine.services.wssec.types.wsa_2004_08.EndpointReferenceType _Issuer) { 
            if (this._c_validField != 0 && this._c_validField != 14) {
                this.unsetContent();
            }
            this._f_Issuer = _Issuer;
            this._c_validField = 14;
        }
        
        /**
         * Reports null for any other alternative; otherwise the stored EndpointReferenceType
         * reference is returned as is.
         */
        public com.sap.engine.services.wssec.types.wsa_2004_08.EndpointReferenceType getIssuer() {
            if (this._c_validField != 14) {
                return null;
            }
            return this._f_Issuer;
        }
        
        public boolean isSetIssuer() {
            return this._c_validField == 14;
        }
        
        /**
         * Alternative 15, a String compared with String.equals in equals, so matching is exact and
         * case-sensitive.
         */
        public void setAuthenticationType(String _AuthenticationType) { 
            if (this._c_validField != 0 && this._c_validField != 15) {
                this.unsetContent();
            }
            this._f_AuthenticationType = _AuthenticationType;
            this._c_validField = 15;
        }
        
        public String getAuthenticationType() {
            if (this._c_validField != 15) {
                return null;
            }
            return this._f_AuthenticationType;
        }
        
        public boolean isSetAuthenticationType() {
            return this._c_validField == 15;
        }
        
        /**
         * Alternative 16. Following a setAuthenticationType call, this clears
         * _f_AuthenticationType first, so only the Authenticator remains readable.
         */
        public void setAuthenticator(com.sap.engine.services.wssec.types.wst_2005_02.AuthenticatorType _Authenticator) { 
            if (this._c_validField != 0 && this._c_validField != 16) {
                this.unsetContent();
            }
            this._f_Authenticator = _Authenticator;
            this._c_validField = 16;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.AuthenticatorType getAuthenticator() {
            if (this._c_validField != 16) {
                return null;
            }
            return this._f_Authenticator;
        }
        
        public boolean isSetAuthenticator() {
            return this._c_validField == 16;
        }
        
        /**
         * Alternative 17; hashCode here is the String hash times 17, so "a" gives 97 times 17, or
         * 1649.
         */
        public void setKeyType(String _KeyType) { 
            if (this._c_validField != 0 && this._c_validField != 17) {
                this.unsetContent();
            }
            this._f_KeyType = _KeyType;
            this._c_validField = 17;
        }
        
        public String getKeyType() {
            if (this._c_validField != 17) {
                return null;
            }
            return this._f_KeyType;
        }
        
        public boolean isSetKeyType() {
            return this._c_validField == 17;
        }
        
        /**
         * Alternative 18, stored as a primitive long. hashCode casts it to int, keeping only the
         * low 32 bits, before multiplying by 18: a size of 256 hashes to 4608, while 4294967296 (2
         * to the 32nd) casts to 0 and hashes to 0 like an empty entry.
         */
        public void setKeySize(long _KeySize) { 
            if (this._c_validField != 0 && this._c_validField != 18) {
                this.unsetContent();
            }
            this._f_KeySize = _KeySize;
            this._c_validField = 18;
        }
        
        /**
         * Returns 0L rather than null when alternative 18 is not chosen, since a long cannot be
         * null.
         */
        public long getKeySize() {
            if (this._c_validField != 18) {
                return 0L;
            }
            return this._f_KeySize;
        }
        
        public boolean isSetKeySize() {
            return this._c_validField == 18;
        }
        
        /**
         * Alternative 19. Like every String alternative, no format check is made, so any string is
         * accepted and marks this alternative as chosen.
         */
        public void setSignatureAlgorithm(String _SignatureAlgorithm) { 
            if (this._c_validField != 0 && this._c_validField != 19) {
                this.unsetContent();
            }
            this._f_SignatureAlgorithm = _SignatureAlgorithm;
            this._c_validField = 19;
        }
        
        public String getSignatureAlgorithm() {
            if (this._c_validField != 19) {
                return null;
            }
            return this._f_SignatureAlgorithm;
        }
        
        public boolean isSetSignatureAlgorithm() {
            return this._c_validField == 19;
        }
        
        /**
         * Alternative 20; a non-String object alternative compared in equals by its own equals
         * method.
         */
        public void setEncryption(com.sap.engine.services.wssec.types.wst_2005_02.EncryptionType _Encryption) { 
            if (this._c_validField != 0 && this._c_validField != 20) {
                this.unsetContent();
            }
            this._f_Encryption = _Encryption;
            this._c_validField = 20;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.EncryptionType getEncryption() {
            if (this._c_validField != 20) {
                return null;
            }
            return this._f_Encryption;
        }
        
        public boolean isSetEncryption() {
            return this._c_validField == 20;
        }
        
        /**
         * Alternative 21. Its value lives in a field separate from alternative 20, and at most one
         * of the two is filled at any time.
         */
        public void setEncryptionAlgorithm(String _EncryptionAlgorithm) { 
            if (this._c_validField != 0 && this._c_validField != 21) {
                this.unsetContent();
            }
            this._f_EncryptionAlgorithm = _EncryptionAlgorithm;
            this._c_validField = 21;
        }
        
        public String getEncryptionAlgorithm() {
            if (this._c_validField != 21) {
                return null;
            }
            return this._f_EncryptionAlgorithm;
        }
        
        public boolean isSetEncryptionAlgorithm() {
            return this._c_validField == 21;
        }
        
        /**
         * Alternative 22; with the discriminator at 22, getContent, equals and hashCode look only
         * at _f_CanonicalizationAlgorithm and ignore the other 32 fields.
         */
        public void setCanonicalizationAlgorithm(String _CanonicalizationAlgorithm) { 
            if (this._c_validField != 0 && this._c_validField != 22) {
                this.unsetContent();
            }
            this._f_CanonicalizationAlgorithm = _CanonicalizationAlgorithm;
            this._c_validField = 22;
        }
        
        public String getCanonicalizationAlgorithm() {
            if (this._c_validField != 22) {
                return null;
            }
            return this._f_CanonicalizationAlgorithm;
        }
        
        public boolean isSetCanonicalizationAlgorithm() {
            return this._c_validField == 22;
        }
        
        /**
         * Alternative 23. When several setters are called on one entry, only the last call's value
         * survives.
         */
        public void setProofEncryption(com.sap.engine.services.wssec.types.wst_2005_02.ProofEncryptionType _ProofEncryption) { 
            if (this._c_validField != 0 && this._c_validField != 23) {
                this.unsetContent();
            }
            this._f_ProofEncryption = _ProofEncryption;
            this._c_validField = 23;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.ProofEncryptionType getProofEncryption() {
            if (this._c_validField != 23) {
                return null;
            }
            return this._f_ProofEncryption;
        }
        
        public boolean isSetProofEncryption() {
            return this._c_validField == 23;
        }
        
        /**
         * Alternative 24; replacing a filled entry's choice this way does not throw, since
         * unsetContent only assigns default values.
         */
        public void setUseKey(com.sap.engine.services.wssec.types.wst_2005_02.UseKeyType _UseKey) { 
            if (this._c_validField != 0 && this._c_validField != 24) {
                this.unsetContent();
            }
            this._f_UseKey = _UseKey;
            this._c_validField = 24;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.UseKeyType getUseKey() {
            if (this._c_validField != 24) {
                return null;
            }
            return this._f_UseKey;
        }
        
        public boolean isSetUseKey() {
            return this._c_validField == 24;
        }
        
        /**
         * Alternative 25. Distinct from alternative 26 even for equal strings, because equals
         * compares discriminators before values.
         */
        public void setSignWith(String _SignWith) { 
            if (this._c_validField != 0 && this._c_validField != 25) {
                this.unsetContent();
            }
            this._f_SignWith = _SignWith;
            this._c_validField = 25;
        }
        
        public String getSignWith() {
            if (this._c_validField != 25) {
                return null;
            }
            return this._f_SignWith;
        }
        
        public boolean isSetSignWith() {
            return this._c_validField == 25;
        }
        
        /**
         * Alternative 26; its hash is the String hash times 26.
         */
        public void setEncryptWith(String _EncryptWith) { 
            if (this._c_validField != 0 && this._c_validField != 26) {
                this.unsetContent();
            }
            this._f_EncryptWith = _EncryptWith;
            this._c_validField = 26;
        }
        
        public String getEncryptWith() {
            if (this._c_validField != 26) {
                return null;
            }
            return this._f_EncryptWith;
        }
        
        public boolean isSetEncryptWith() {
            return this._c_validField == 26;
        }
        
        /**
         * Alternative 27; a stored null reads back as null and hashes to 0.
         */
        public void setDelegateTo(com.sap.engine.services.wssec.types.wst_2005_02.DelegateToType _DelegateTo) { 
            if (this._c_validField != 0 && this._c_validField != 27) {
                this.unsetContent();
            }
            this._f_DelegateTo = _DelegateTo;
            this._c_validField = 27;
        }
        
        public com.sap.engine.services.wssec.types.wst_2005_02.DelegateToType getDelegateTo() {
            if (this._c_validField != 27) {
                return null;
            }
            return this._f_DelegateTo;
        }
        
        public boolean isSetDelegateTo() {
            return this._c_validField == 27;
        }
        
        /**
         * Alternative 28, a primitive flag. Setting false still chooses the alternative:
         * isSetForwardable turns true and hashCode gives 0, whereas true gives 1 times 28, or 28.
         */
        public void setForwardable(boolean _Forwardable) { 
            if (this._c_validField != 0 && this._c_validField != 28) {
                this.unsetContent();
            }
            this._f_Forwardable = _Forwardable;
            this._c_validField = 28;
        }
        
        /**
         * Returns false when another alternative is chosen, so a false result alone does not mean
         * the flag was set to false.
         */
        public boolean isForwardable() {
            if (this._c_validField != 28) {
                return false;
            }
            return this._f_Forwardable;
        }
        
        public boolean isSetForwardable() {
            return this._c_validField == 28;
        }
        
        /**
         * Alternative 29; true hashes to 29 and false to 0, and unsetContent puts the field back
         * to false when a different alternative replaces it.
         */
        public void setDelegatable(boolean _Delegatable) { 
            if (this._c_validField != 0 && this._c_validField != 29) {
                this.unsetContent();
            }
            this._f_Delegatable = _Delegatable;
            this._c_validField = 29;
        }
        
        /**
         * False for any other alternative; pair with isSetDelegatable to know whether false was
         * actually stored.
         */
        public boolean isDelegatable() {
            if (this._c_validField != 29) {
                return false;
            }
            return this._f_Delegatable;
        }
        
        public boolean isSetDelegatable() {
            return this._c_validField == 29;
        }
        
        /**
         * Alternative 30. Policy and PolicyReference (31) are separate alternatives, so choosing
         * one clears the other.
         */
        public void setPolicy(com.sap.engine.services.wssec.types.wsp_2004_09.Policy _Policy) { 
            if (this._c_validField != 0 && this._c_validField != 30) {
                this.unsetContent();
            }
            this._f_Policy = _Policy;
            this._c_validField = 30;
        }
        
        public com.sap.engine.services.wssec.types.wsp_2004_09.Policy getPolicy() {
            if (this._c_validField != 30) {
                return null;
            }
            return this._f_Policy;
        }
        
        public boolean isSetPolicy() {
            return this._c_validField == 30;
        }
        
        /**
         * Alternative 31; getContent returns this reference directly without wrapping.
         */
        public void setPolicyReference(com.sap.engine.services.wssec.types.wsp_2004_09.PolicyReference _PolicyReference) { 
            if (this._c_validField != 0 && this._c_validField != 31) {
                this.unsetContent();
            }
            this._f_PolicyReference = _PolicyReference;
            this._c_validField = 31;
        }
        
        public com.sap.engine.services.wssec.types.wsp_2004_09.PolicyReference getPolicyReference() {
            if (this._c_validField != 31) {
                return null;
            }
            return this._f_PolicyReference;
        }
        
        public boolean isSetPolicyReference() {
            return this._c_validField == 31;
        }
        
        /**
         * Alternative 32, the last String alternative; its hash is the String hash times 32.
         */
        public void setComputedKeyAlgorithm(String _ComputedKeyAlgorithm) { 
            if (this._c_validField != 0 && this._c_validField != 32) {
                this.unsetContent();
            }
            this._f_ComputedKeyAlgorithm = _ComputedKeyAlgorithm;
            this._c_validField = 32;
        }
        
        public String getComputedKeyAlgorithm() {
            if (this._c_validField != 32) {
                return null;
            }
            return this._f_ComputedKeyAlgorithm;
        }
        
        public boolean isSetComputedKeyAlgorithm() {
            return this._c_validField == 32;
        }
        
        /**
         * Alternative 33, the slot for an arbitrary DOM Element. The Element is kept by reference,
         * so edits made to it through the DOM change what equals and hashCode see, since both read
         * its toString.
         */
        public void set_any(org.w3c.dom.Element __any) { 
            if (this._c_validField != 0 && this._c_validField != 33) {
                this.unsetContent();
            }
            this._f__any = __any;
            this._c_validField = 33;
        }
        
        /**
         * Returns null when alternative 33 is not chosen or when a null Element was stored.
         */
        public org.w3c.dom.Element get_any() {
            if (this._c_validField != 33) {
                return null;
            }
            return this._f__any;
        }
        
        public boolean isSet_any() {
            return this._c_validField == 33;
        }
        
        /**
         * Returns the current alternative's value as an Object by dispatching on the discriminator
         * to the matching getter. Empty entries return null, and so does a chosen alternative
         * holding null, so isSetContent is needed to tell them apart.
         */
        public java.lang.Object getContent() {
            switch (this._c_validField) {
                case 1:
                    return this.getTokenType();
                case 2:
                    return this.getRequestType();
                case 3:
                    return this.getRequestedSecurityToken();
                case 4:
                    return this.getAppliesTo();
                case 5:
                    return this.getRequestedAttachedReference();
                case 6:
                    return this.getRequestedUnattachedReference();
                case 7:
                    return this.getRequestedProofToken();
                case 8:
                    return this.getEntropy();
                case 9:
                    return this.getLifetime();
                case 10:
                    return this.getStatus();
                case 11:
                    return this.getAllowPostdating();
                case 12:
                    return this.getRenewing();
                case 13:
                    return this.getOnBehalfOf();
                case 14:
                    return this.getIssuer();
                case 15:
                    return this.getAuthenticationType();
                case 16:
                    return this.getAuthenticator();
                case 17:
                    return this.getKeyType();
                case 18:
                    // Primitive alternatives are boxed here: each call builds a new Long, so two
                    // calls return equal but distinct objects.
                    return new java.lang.Long(this._f_KeySize);
                case 19:
                    return this.getSignatureAlgorithm();
                case 20:
                    return this.getEncryption();
                case 21:
                    return this.getEncryptionAlgorithm();
                case 22:
                    return this.getCanonicalizationAlgorithm();
                case 23:
                    return this.getProofEncryption();
                case 24:
                    return this.getUseKey();
                case 25:
                    return this.getSignWith();
                case 26:
                    return this.getEncryptWith();
                case 27:
                    return this.getDelegateTo();
                case 28:
                    // Boxed with new Boolean, so an identity comparison against Boolean.TRUE is
                    // false; compare with equals or booleanValue instead.
                    return new java.lang.Boolean(this._f_Forwardable);
                case 29:
                    return new java.lang.Boolean(this._f_Delegatable);
                case 30:
                    return this.getPolicy();
                case 31:
                    return this.getPolicyReference();
                case 32:
                    return this.getComputedKeyAlgorithm();
                case 33:
                    return this.get_any();
            }
            // Reached when the discriminator is 0; no setter stores a value outside 0 to 33.
            return null;
        }
        
        /**
         * True once any setter has run and unsetContent has not been called since; a chosen
         * alternative holding null still counts.
         */
        public boolean isSetContent() {
            return this._c_validField != 0;
        }
        
        /**
         * Clears the chosen alternative: resets just its field to the default and sets the
         * discriminator to 0. Because the invariant already keeps every other field at its
         * default, touching one field is enough. On an empty entry no case matches and only the
         * final assignment runs.
         */
        public void unsetContent() {
            switch (this._c_validField) {
                case 1:
                    this._f_TokenType = null;
                    break;
                case 2:
                    this._f_RequestType = null;
                    break;
                case 3:
                    this._f_RequestedSecurityToken = null;
                    break;
                case 4:
                    this._f_AppliesTo = null;
                    break;
                case 5:
                    this._f_RequestedAttachedReference = null;
                    break;
                case 6:
                    this._f_RequestedUnattachedReference = null;
                    break;
                case 7:
                    this._f_RequestedProofToken = null;
                    break;
                case 8:
                    this._f_Entropy = null;
                    break;
                case 9:
                    this._f_Lifetime = null;
                    break;
                case 10:
                    this._f_Status = null;
                    break;
                case 11:
                    this._f_AllowPostdating = null;
                    break;
                case 12:
                    this._f_Renewing = null;
                    break;
                case 13:
                    this._f_OnBehalfOf = null;
                    break;
                case 14:
                    this._f_Issuer = null;
                    break;
                case 15:
                    this._f_AuthenticationType = null;
                    break;
                case 16:
                    this._f_Authenticator = null;
                    break;
                case 17:
                    this._f_KeyType = null;
                    break;
                case 18:
                    // Primitive fields cannot be null, so they return to 0L and false, the same
                    // values their getters report when unchosen.
                    this._f_KeySize = 0L;
                    break;
                case 19:
                    this._f_SignatureAlgorithm = null;
                    break;
                case 20:
                    this._f_Encryption = null;
                    break;
                case 21:
                    this._f_EncryptionAlgorithm = null;
                    break;
                case 22:
                    this._f_CanonicalizationAlgorithm = null;
                    break;
                case 23:
                    this._f_ProofEncryption = null;
                    break;
                case 24:
                    this._f_UseKey = null;
                    break;
                case 25:
                    this._f_SignWith = null;
                    break;
                case 26:
                    this._f_EncryptWith = null;
                    break;
                case 27:
                    this._f_DelegateTo = null;
                    break;
                case 28:
                    this._f_Forwardable = false;
                    break;
                case 29:
                    this._f_Delegatable = false;
                    break;
                case 30:
                    this._f_Policy = null;
                    break;
                case 31:
                    this._f_PolicyReference = null;
                    break;
                case 32:
                    this._f_ComputedKeyAlgorithm = null;
                    break;
                case 33:
                    this._f__any = null;
                    break;
            }
            // Done after the switch because the switch reads the old discriminator to pick which
            // field to reset.
            this._c_validField = 0;
        }
        
        /**
         * Entries are equal only when they hold the same alternative and equal values for it.
         * Example: one entry with TokenType "a" and another with RequestType "a" differ because 1
         * is not 2, while two empty entries are equal since no case runs and control reaches
         * return true.
         */
        public boolean equals(java.lang.Object object) {
            if (object == null) {
                return false;
            }
            // Any subclass instance of Choice1 also passes this test.
            if (!(object instanceof RequestSecurityTokenResponseType.Choice1)) {
                return false;
            }
            RequestSecurityTokenResponseType.Choice1 typed = (RequestSecurityTokenResponseType.Choice1)object;
            // Comparing discriminators first means the switch below only has to look at one field,
            // and it is the same field on both sides.
            if (this._c_validField != typed._c_validField) {
                return false;
            }
            switch (this._c_validField) {
                case 1:
                    // Null-aware comparison repeated for every object alternative: both null is
                    // equal, exactly one null is unequal, otherwise the value's equals decides.
                    if (this._f_TokenType == null) {
                        if (typed._f_TokenType != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_TokenType == null) {
                            return false;
                        }
                        if (!this._f_TokenType.equals(typed._f_TokenType)) {
                            return false;
                        }
                    }
                    break;
                case 2:
                    if (this._f_RequestType == null) {
                        if (typed._f_RequestType != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_RequestType == null) {
                            return false;
                        }
                        if (!this._f_RequestType.equals(typed._f_RequestType)) {
                            return false;
                        }
                    }
                    break;
                case 3:
                    if (this._f_RequestedSecurityToken == null) {
                        if (typed._f_RequestedSecurityToken != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_RequestedSecurityToken == null) {
                            return false;
                        }
                        if (!this._f_RequestedSecurityToken.equals(typed._f_RequestedSecurityToken)) {
                            return false;
                        }
                    }
                    break;
                case 4:
                    if (this._f_AppliesTo == null) {
                        if (typed._f_AppliesTo != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_AppliesTo == null) {
                            return false;
                        }
                        if (!this._f_AppliesTo.equals(typed._f_AppliesTo)) {
                            return false;
                        }
                    }
                    break;
                case 5:
                    if (this._f_RequestedAttachedReference == null) {
                        if (typed._f_RequestedAttachedReference != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_RequestedAttachedReference == null) {
                            return false;
                        }
                        if (!this._f_RequestedAttachedReference.equals(typed._f_RequestedAttachedReference)) {
                            return false;
                        }
                    }
                    break;
                case 6:
                    if (this._f_RequestedUnattachedReference == null) {
                        if (typed._f_RequestedUnattachedReference != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_RequestedUnattachedReference == null) {
                            return false;
                        }
                        if (!this._f_RequestedUnattachedReference.equals(typed._f_RequestedUnattachedReference)) {
                            return false;
                        }
                    }
                    break;
                case 7:
                    if (this._f_RequestedProofToken == null) {
                        if (typed._f_RequestedProofToken != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_RequestedProofToken == null) {
                            return false;
                        }
                        if (!this._f_RequestedProofToken.equals(typed._f_RequestedProofToken)) {
                            return false;
                        }
                    }
                    break;
                case 8:
                    if (this._f_Entropy == null) {
                        if (typed._f_Entropy != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_Entropy == null) {
                            return false;
                        }
                        if (!this._f_Entropy.equals(typed._f_Entropy)) {
                            return false;
                        }
                    }
                    break;
                case 9:
                    if (this._f_Lifetime == null) {
                        if (typed._f_Lifetime != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_Lifetime == null) {
                            return false;
                        }
                        if (!this._f_Lifetime.equals(typed._f_Lifetime)) {
                            return false;
                        }
                    }
                    break;
                case 10:
                    if (this._f_Status == null) {
                        if (typed._f_Status != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_Status == null) {
                            return false;
                        }
                        if (!this._f_Status.equals(typed._f_Status)) {
                            return false;
                        }
                    }
                    break;
                case 11:
                    if (this._f_AllowPostdating == null) {
                        if (typed._f_AllowPostdating != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_AllowPostdating == null) {
                            return false;
                        }
                        if (!this._f_AllowPostdating.equals(typed._f_AllowPostdating)) {
                            return false;
                        }
                    }
                    break;
                case 12:
                    if (this._f_Renewing == null) {
                        if (typed._f_Renewing != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_Renewing == null) {
                            return false;
                        }
                        if (!this._f_Renewing.equals(typed._f_Renewing)) {
                            return false;
                        }
                    }
                    break;
                case 13:
                    if (this._f_OnBehalfOf == null) {
                        if (typed._f_OnBehalfOf != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_OnBehalfOf == null) {
                            return false;
                        }
                        if (!this._f_OnBehalfOf.equals(typed._f_OnBehalfOf)) {
                            return false;
                        }
                    }
                    break;
                case 14:
                    if (this._f_Issuer == null) {
                        if (typed._f_Issuer != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_Issuer == null) {
                            return false;
                        }
                        if (!this._f_Issuer.equals(typed._f_Issuer)) {
                            return false;
                        }
                    }
                    break;
                case 15:
                    if (this._f_AuthenticationType == null) {
                        if (typed._f_AuthenticationType != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_AuthenticationType == null) {
                            return false;
                        }
                        if (!this._f_AuthenticationType.equals(typed._f_AuthenticationType)) {
                            return false;
                        }
                    }
                    break;
                case 16:
                    if (this._f_Authenticator == null) {
                        if (typed._f_Authenticator != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_Authenticator == null) {
                            return false;
                        }
                        if (!this._f_Authenticator.equals(typed._f_Authenticator)) {
                            return false;
                        }
                    }
                    break;
                case 17:
                    if (this._f_KeyType == null) {
                        if (typed._f_KeyType != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_KeyType == null) {
                            return false;
                        }
                        if (!this._f_KeyType.equals(typed._f_KeyType)) {
                            return false;
                        }
                    }
                    break;
                case 18:
                    // Primitive alternatives compare with != directly, so no null handling is
                    // needed.
                    if (this._f_KeySize != typed._f_KeySize) {
                        return false;
                    }
                    break;
                case 19:
                    if (this._f_SignatureAlgorithm == null) {
                        if (typed._f_SignatureAlgorithm != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_SignatureAlgorithm == null) {
                            return false;
                        }
                        if (!this._f_SignatureAlgorithm.equals(typed._f_SignatureAlgorithm)) {
                            return false;
                        }
                    }
                    break;
                case 20:
                    if (this._f_Encryption == null) {
                        if (typed._f_Encryption != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_Encryption == null) {
                            return false;
                        }
                        if (!this._f_Encryption.equals(typed._f_Encryption)) {
                            return false;
                        }
                    }
                    break;
                case 21:
                    if (this._f_EncryptionAlgorithm == null) {
                        if (typed._f_EncryptionAlgorithm != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_EncryptionAlgorithm == null) {
                            return false;
                        }
                        if (!this._f_EncryptionAlgorithm.equals(typed._f_EncryptionAlgorithm)) {
                            return false;
                        }
                    }
                    break;
                case 22:
                    if (this._f_CanonicalizationAlgorithm == null) {
                        if (typed._f_CanonicalizationAlgorithm != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_CanonicalizationAlgorithm == null) {
                            return false;
                        }
                        if (!this._f_CanonicalizationAlgorithm.equals(typed._f_CanonicalizationAlgorithm)) {
                            return false;
                        }
                    }
                    break;
                case 23:
                    if (this._f_ProofEncryption == null) {
                        if (typed._f_ProofEncryption != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_ProofEncryption == null) {
                            return false;
                        }
                        if (!this._f_ProofEncryption.equals(typed._f_ProofEncryption)) {
                            return false;
                        }
                    }
                    break;
                case 24:
                    if (this._f_UseKey == null) {
                        if (typed._f_UseKey != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_UseKey == null) {
                            return false;
                        }
                        if (!this._f_UseKey.equals(typed._f_UseKey)) {
                            return false;
                        }
                    }
                    break;
                case 25:
                    if (this._f_SignWith == null) {
                        if (typed._f_SignWith != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_SignWith == null) {
                            return false;
                        }
                        if (!this._f_SignWith.equals(typed._f_SignWith)) {
                            return false;
                        }
                    }
                    break;
                case 26:
                    if (this._f_EncryptWith == null) {
                        if (typed._f_EncryptWith != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_EncryptWith == null) {
                            return false;
                        }
                        if (!this._f_EncryptWith.equals(typed._f_EncryptWith)) {
                            return false;
                        }
                    }
                    break;
                case 27:
                    if (this._f_DelegateTo == null) {
                        if (typed._f_DelegateTo != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_DelegateTo == null) {
                            return false;
                        }
                        if (!this._f_DelegateTo.equals(typed._f_DelegateTo)) {
                            return false;
                        }
                    }
                    break;
                case 28:
                    if (this._f_Forwardable != typed._f_Forwardable) {
                        return false;
                    }
                    break;
                case 29:
                    if (this._f_Delegatable != typed._f_Delegatable) {
                        return false;
                    }
                    break;
                case 30:
                    if (this._f_Policy == null) {
                        if (typed._f_Policy != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_Policy == null) {
                            return false;
                        }
                        if (!this._f_Policy.equals(typed._f_Policy)) {
                            return false;
                        }
                    }
                    break;
                case 31:
                    if (this._f_PolicyReference == null) {
                        if (typed._f_PolicyReference != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_PolicyReference == null) {
                            return false;
                        }
                        if (!this._f_PolicyReference.equals(typed._f_PolicyReference)) {
                            return false;
                        }
                    }
                    break;
                case 32:
                    if (this._f_ComputedKeyAlgorithm == null) {
                        if (typed._f_ComputedKeyAlgorithm != null) {
                            return false;
                        }
                    } else {
                        if (typed._f_ComputedKeyAlgorithm == null) {
                            return false;
                        }
                        if (!this._f_ComputedKeyAlgorithm.equals(typed._f_ComputedKeyAlgorithm)) {
                            return false;
                        }
                    }
                    break;
                case 33:
                    if (this._f__any == null) {
                        if (typed._f__any != null) {
                            return false;
                        }
                    } else {
                        if (typed._f__any == null) {
                            return false;
                        }
                        // The Element alternative is compared by toString text, so the result
                        // depends on how the DOM implementation renders an Element.
                        if (!this._f__any.toString().equals(typed._f__any.toString())) {
                            return false;
                        }
                    }
                    break;
            }
            // Reached for the empty state and for every case whose values matched.
            return true;
        }
        
        /**
         * Hash of the chosen value multiplied by the discriminator, so equal values under
         * different alternatives usually differ: the String "a" (hash 97) gives 97 under
         * alternative 1 and 194 under alternative 2. Null values and empty entries both yield 0.
         * Equal entries share a discriminator and equal values, so they get equal hashes.
         */
        public int hashCode() {
            int result = 0;
            switch (this._c_validField) {
                case 1:
                    if (this._f_TokenType != null) {
                        result += this._f_TokenType.hashCode();
                    }
                    // Multiplying after the add weights the value by its alternative number; int
                    // overflow wraps silently.
                    result *= this._c_validField;
                    break;
                case 2:
                    if (this._f_RequestType != null) {
                        result += this._f_RequestType.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 3:
                    if (this._f_RequestedSecurityToken != null) {
                        result += this._f_RequestedSecurityToken.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 4:
                    if (this._f_AppliesTo != null) {
                        result += this._f_AppliesTo.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 5:
                    if (this._f_RequestedAttachedReference != null) {
                        result += this._f_RequestedAttachedReference.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 6:
                    if (this._f_RequestedUnattachedReference != null) {
                        result += this._f_RequestedUnattachedReference.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 7:
                    if (this._f_RequestedProofToken != null) {
                        result += this._f_RequestedProofToken.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 8:
                    if (this._f_Entropy != null) {
                        result += this._f_Entropy.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 9:
                    if (this._f_Lifetime != null) {
                        result += this._f_Lifetime.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 10:
                    if (this._f_Status != null) {
                        result += this._f_Status.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 11:
                    if (this._f_AllowPostdating != null) {
                        result += this._f_AllowPostdating.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 12:
                    if (this._f_Renewing != null) {
                        result += this._f_Renewing.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 13:
                    if (this._f_OnBehalfOf != null) {
                        result += this._f_OnBehalfOf.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 14:
                    if (this._f_Issuer != null) {
                        result += this._f_Issuer.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 15:
                    if (this._f_AuthenticationType != null) {
                        result += this._f_AuthenticationType.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 16:
                    if (this._f_Authenticator != null) {
                        result += this._f_Authenticator.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 17:
                    if (this._f_KeyType != null) {
                        result += this._f_KeyType.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 18:
                    // The long is narrowed to int here, dropping the upper 32 bits, so sizes that
                    // differ only above bit 31 share a hash.
                    result += (int)this._f_KeySize;
                    result *= this._c_validField;
                    break;
                case 19:
                    if (this._f_SignatureAlgorithm != null) {
                        result += this._f_SignatureAlgorithm.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 20:
                    if (this._f_Encryption != null) {
                        result += this._f_Encryption.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 21:
                    if (this._f_EncryptionAlgorithm != null) {
                        result += this._f_EncryptionAlgorithm.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 22:
                    if (this._f_CanonicalizationAlgorithm != null) {
                        result += this._f_CanonicalizationAlgorithm.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 23:
                    if (this._f_ProofEncryption != null) {
                        result += this._f_ProofEncryption.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 24:
                    if (this._f_UseKey != null) {
                        result += this._f_UseKey.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 25:
                    if (this._f_SignWith != null) {
                        result += this._f_SignWith.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 26:
                    if (this._f_EncryptWith != null) {
                        result += this._f_EncryptWith.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 27:
                    if (this._f_DelegateTo != null) {
                        result += this._f_DelegateTo.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 28:
                    // A true flag contributes 1 before the multiply, so true yields 28 and false
                    // 0.
                    if (this._f_Forwardable) {
                        result += 1;
                    }
                    result *= this._c_validField;
                    break;
                case 29:
                    if (this._f_Delegatable) {
                        result += 1;
                    }
                    result *= this._c_validField;
                    break;
                case 30:
                    if (this._f_Policy != null) {
                        result += this._f_Policy.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 31:
                    if (this._f_PolicyReference != null) {
                        result += this._f_PolicyReference.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 32:
                    if (this._f_ComputedKeyAlgorithm != null) {
                        result += this._f_ComputedKeyAlgorithm.hashCode();
                    }
                    result *= this._c_validField;
                    break;
                case 33:
                    if (this._f__any != null) {
                        // Hashes the toString text, matching the toString comparison that equals
                        // uses for this alternative.
                        result += this._f__any.toString().hashCode();
                    }
                    result *= this._c_validField;
                    break;
            }
            // Stays 0 for an empty entry, because no case runs.
            return result;
        }
        
    }
    
    /**
     * Backing list of choice entries, created in the constructor. Only setChoiceGroup1 adds to it,
     * and only non-null Choice1 references, so the list holds no nulls even though it is a raw
     * ArrayList.
     */
    private java.util.ArrayList _f_ChoiceGroup1;
    
    /**
     * Replaces the whole list: clears it, then appends the array's non-null elements in order.
     * Example: [a, null, b] yields a list of two, and getChoiceGroup1 then returns [a, b]. The
     * Choice1 objects are shared with the caller's array, not copied, so later setter calls on
     * them change this response; the array itself is not kept.
     */
    public void setChoiceGroup1(RequestSecurityTokenResponseType.Choice1[] _ChoiceGroup1) {
        // Clearing before the null check means passing null empties the list rather than leaving
        // the old entries in place.
        this._f_ChoiceGroup1.clear();
        if (_ChoiceGroup1 != null) {
            for (int i = 0; i < _ChoiceGroup1.length; i++) {
                if (_ChoiceGroup1[i] != null) {
                    _f_ChoiceGroup1.add(_ChoiceGroup1[i]);
                }
            }
        }
    }
    
    /**
     * Returns a new array on each call, sized to the list, so reassigning its slots does not touch
     * this response, though the Choice1 objects inside are the same ones held in the list. Never
     * returns null; with no entries the array has length 0.
     */
    public RequestSecurityTokenResponseType.Choice1[] getChoiceGroup1() {
        RequestSecurityTokenResponseType.Choice1[] result = new RequestSecurityTokenResponseType.Choice1[_f_ChoiceGroup1.size()];
        // With an array exactly as long as the list, toArray fills this array in place instead of
        // allocating another, so result itself holds the entries.
        _f_ChoiceGroup1.toArray(result);
        return result;
    }
    
    /**
     * The list must exist before setChoiceGroup1 or getChoiceGroup1 runs, as both dereference it
     * without a null check; Context starts null.
     */
    public RequestSecurityTokenResponseType() {
        this._f_ChoiceGroup1 = new java.util.ArrayList();
    }
    
    /**
     * Equal when Context matches under a null-aware String comparison and both choice lists have
     * the same length with pairwise-equal entries in the same order. Example: lists [a, b] and [b,
     * a] are unequal even though they hold the same entries.
     */
    public boolean equals(java.lang.Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof RequestSecurityTokenResponseType)) {
            return false;
        }
        RequestSecurityTokenResponseType typed = (RequestSecurityTokenResponseType)object;
        if (this._a_Context == null) {
            if (typed._a_Context != null) {
                return false;
            }
        } else {
            if (typed._a_Context == null) {
                return false;
            }
            if (!this._a_Context.equals(typed._a_Context)) {
                return false;
            }
        }
        // Compares snapshots from getChoiceGroup1 rather than the raw lists, so each equals call
        // allocates two arrays.
        Choice1[] _f_ChoiceGroup11 = this.getChoiceGroup1();
        Choice1[] _f_ChoiceGroup12 = typed.getChoiceGroup1();
        if (_f_ChoiceGroup11 == null) {
            if (_f_ChoiceGroup12 != null) {
                return false;
            }
        } else {
            if (_f_ChoiceGroup12 == null) {
                return false;
            }
            // Length is checked before the loop so the pairwise loop cannot index past the end of
            // the shorter array.
            if (_f_ChoiceGroup11.length != _f_ChoiceGroup12.length) {
                return false;
            }
            for (int i1 = 0; i1 < _f_ChoiceGroup11.length; i1++) {
                if (_f_ChoiceGroup11[i1] == null) {
                    if (_f_ChoiceGroup12[i1] != null) {
                        return false;
                    }
                } else {
                    if (_f_ChoiceGroup12[i1] == null) {
                        return false;
                    }
                    // Delegates to Choice1.equals, which checks the discriminator and then the one
                    // chosen value.
                    if (!_f_ChoiceGroup11[i1].equals(_f_ChoiceGroup12[i1])) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Sums the Context hash and each entry's hash. Addition ignores order, so [a, b] and [b, a]
     * share a hash though equals rejects them, which hash codes permit. Example: Context null with
     * entries TokenType "a" and RequestType "a" gives 97 + 194 = 291.
     */
    public int hashCode() {
        int result = 0;
        if (this._a_Context != null) {
            result += this._a_Context.hashCode();
        }
        // Reads a fresh array copy of the list, so each hashCode call allocates.
        Choice1[] _f_ChoiceGroup11 = this.getChoiceGroup1();
        if (_f_ChoiceGroup11 != null) {
            for (int i1 = 0; i1 < _f_ChoiceGroup11.length; i1++) {
                if (_f_ChoiceGroup11[i1] != null) {
                    result += _f_ChoiceGroup11[i1].hashCode();
                }
            }
        }
        return result;
    }
    
}
