/*
 * Holds the data of a security token request: one optional string attribute plus an ordered list
 * of Choice1 entries. Each Choice1 is a tagged union in which at most one of 27 alternative values
 * is active at a time, tracked by an int discriminator where 0 means empty. Setters on a Choice1
 * first clear whatever other alternative was active, then store their value and record their
 * number, while getters answer only for the active alternative. The outer class keeps the Choice1
 * entries in a list that setChoiceGroup1 replaces wholesale and getChoiceGroup1 copies out. Both
 * classes base equals and hashCode on the stored values, so two instances built with the same
 * content compare equal.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

/**
 * Mutable holder with no validation; every field starts null or empty, and both equals and
 * hashCode read the context attribute and the choice list.
 */
public class RequestSecurityTokenType implements java.io.Serializable {
    /**
     * Attribute value; null means the attribute is absent, and equals treats two null values as
     * matching.
     */
    private String _a_Context;

    /**
     * Stores the given string as-is, null included, replacing any earlier value.
     */
    public void setContext(String _Context) {
        this._a_Context = _Context;
    }
    public String getContext() {
        return _a_Context;
    }

    /**
     * Tagged union: the discriminator records which one of the 27 alternative fields currently
     * carries data, and every accessor, equals, hashCode and getContent branch on it. Keeping the
     * discriminator and the fields in step is what lets a getter return null for an inactive
     * alternative without inspecting the other fields.
     */
    public static class Choice1 implements java.io.Serializable {
        /**
         * Discriminator: 0 when no alternative is set, otherwise 1 to 27 naming the active field
         * (1 for TokenType up to 27 for the DOM element). Because every setter clears the
         * previously active field through unsetContent before switching, at most one of the fields
         * below holds a non-default value at any time.
         */
        private int _c_validField = 0;
        
        /**
         * Alternative fields, one per possible element; only the field whose number matches the
         * discriminator is meaningful, and the rest stay null, 0 or false.
         */
        private String _f_TokenType;
        private String _f_RequestType;
        private com.sap.engine.services.wssec.types.wsp_2004_09.AppliesTo _f_AppliesTo;
        private com.sap.engine.services.wssec.types.wst_2005_02.ClaimsType _f_Claims;
        private com.sap.engine.services.wssec.types.wst_2005_02.EntropyType _f_Entropy;
        private com.sap.engine.services.wssec.types.wst_2005_02.LifetimeType _f_Lifetime;
        private com.sap.engine.services.wssec.types.wst_2005_02.AllowPostdatingType _f_AllowPostdating;
        private com.sap.engine.services.wssec.types.wst_2005_02.RenewingType _f_Renewing;
        private com.sap.engine.services.wssec.types.wst_2005_02.OnBehalfOfType _f_OnBehalfOf;
        private com.sap.engine.services.wssec.types.wsa_2004_08.EndpointReferenceType _f_Issuer;
        private String _f_AuthenticationType;
        private String _f_KeyType;
        /**
         * Primitive alternative 13: it cannot be null, so an unset key size and a key size set to
         * 0 both read as 0L from the getter, and only isSetKeySize tells them apart.
         */
        private long _f_KeySize;
        private String _f_SignatureAlgorithm;
        private com.sap.engine.services.wssec.types.wst_2005_02.EncryptionType _f_Encryption;
        private String _f_EncryptionAlgorithm;
        private String _f_CanonicalizationAlgorithm;
        private com.sap.engine.services.wssec.types.wst_2005_02.ProofEncryptionType _f_ProofEncryption;
        private com.sap.engine.services.wssec.types.wst_2005_02.UseKeyType _f_UseKey;
        private String _f_SignWith;
        private String _f_EncryptWith;
        private com.sap.engine.services.wssec.types.wst_2005_02.DelegateToType _f_DelegateTo;
        /**
         * Primitive boolean alternatives 23 and 24; like the key size, false is both the stored
         * default and the unset answer, so callers must use the isSet methods to distinguish them.
         */
        private boolean _f_Forwardable;
        private boolean _f_Delegatable;
        private com.sap.engine.services.wssec.types.wsp_2004_09.Policy _f_Policy;
        private com.sap.engine.services.wssec.types.wsp_2004_09.PolicyReference _f_PolicyReference;
        /**
         * Alternative 27, arbitrary DOM content; unlike the typed fields it is compared and hashed
         * through its toString text rather than through equals and hashCode.
         */
        private org.w3c.dom.Element _f__any;

        /**
         * Alternative 1. Switching from another alternative clears it first, so after
         * setRequestType("x") followed by setTokenType("y") getRequestType returns null. A null
         * argument still marks this alternative as active: isSetTokenType becomes true while
         * getTokenType returns null.
         */
        public void setTokenType(String _TokenType) {
            // The guard skips unsetContent when the choice is empty (nothing to clear) or already
            // holds this alternative (the value is simply overwritten below).
            if (_c_validField != 0 && _c_validField != 1) {
                unsetContent();
            }
            this._f_TokenType = _TokenType;
            // The discriminator is set only after the field is stored, so it always names the
            // field just written.
            this._c_validField = 1;
        }
        /**
         * Returns null both when another alternative is active and when this alternative holds
         * null; isSetTokenType separates the two cases.
         */
        public String getTokenType() {
            if (_c_validField != 1) {
                return null;
            } else {
                return _f_TokenType;
            }
        }
        public boolean isSetTokenType() {
            return (_c_validField == 1);
        }

        /**
         * Alternative 2; follows the same clear-then-store sequence as setTokenType, so any
         * previously active alternative is reset to its default.
         */
        public void setRequestType(String _RequestType) {
            if (_c_validField != 0 && _c_validField != 2) {
                unsetContent();
            }
            this._f_RequestType = _RequestType;
            this._c_validField = 2;
        }
        public String getRequestType() {
            if (_c_validField != 2) {
                return null;
            } else {
                return _f_RequestType;
            }
        }
        public boolean isSetRequestType() {
            return (_c_validField == 2);
        }

        /**
         * Alternative 3; the caller's object reference is kept, so later changes made to that
         * object are visible through this choice.
         */
        public void setAppliesTo(com.sap.engine.services.wssec.types.wsp_2004_09.AppliesTo _AppliesTo) {
            if (_c_validField != 0 && _c_validField != 3) {
                unsetContent();
            }
            this._f_AppliesTo = _AppliesTo;
            this._c_validField = 3;
        }
        /**
         * Null unless the discriminator is 3.
         */
        public com.sap.engine.services.wssec.types.wsp_2004_09.AppliesTo getAppliesTo() {
            if (_c_validField != 3) {
                return null;
            } else {
                return _f_AppliesTo;
            }
        }
        public boolean isSetAppliesTo() {
            return (_c_validField == 3);
        }

        /**
         * Alternative 4; replaces any other active alternative.
         */
        public void setClaims(com.sap.engine.services.wssec.types.wst_2005_02.ClaimsType _Claims) {
            if (_c_validField != 0 && _c_validField != 4) {
                unsetContent();
            }
            this._f_Claims = _Claims;
            this._c_validField = 4;
        }
        public com.sap.engine.services.wssec.types.wst_2005_02.ClaimsType getClaims() {
            if (_c_validField != 4) {
                return null;
            } else {
                return _f_Claims;
            }
        }
        public boolean isSetClaims() {
            return (_c_validField == 4);
        }

        /**
         * Alternative 5; replaces any other active alternative.
         */
        public void setEntropy(com.sap.engine.services.wssec.types.wst_2005_02.EntropyType _Entropy) {
            if (_c_validField != 0 && _c_validField != 5) {
                unsetContent();
            }
            this._f_Entropy = _Entropy;
            this._c_validField = 5;
        }
        public com.sap.engine.services.wssec.types.wst_2005_02.EntropyType getEntropy() {
            if (_c_validField != 5) {
                return null;
            } else {
                return _f_Entropy;
            }
        }
        public boolean isSetEntropy() {
            return (_c_validField == 5);
        }

        /**
         * Alternative 6; replaces any other active alternative.
         */
        public void setLifetime(com.sap.engine.services.wssec.types.wst_2005_02.LifetimeType _Lifetime) {
            if (_c_validField != 0 && _c_validField != 6) {
                unsetContent();
            }
            this._f_Lifetime = _Lifetime;
            this._c_validField = 6;
        }
        public com.sap.engine.services.wssec.types.wst_2005_02.LifetimeType getLifetime() {
            if (_c_validField != 6) {
                return null;
            } else {
                return _f_Lifetime;
            }
        }
        public boolean isSetLifetime() {
            return (_c_validField == 6);
        }

        /**
         * Alternative 7; replaces any other active alternative.
         */
        public void setAllowPostdating(com.sap.engine.services.wssec.types.wst_2005_02.AllowPostdatingType _AllowPostdating) {
            if (_c_validField != 0 && _c_validField != 7) {
                unsetContent();
            }
            this._f_AllowPostdating = _AllowPostdating;
            this._c_validField = 7;
        }
        public com.sap.engine.services.wssec.types.wst_2005_02.AllowPostdatingType getAllowPostdating() {
            if (_c_validField != 7) {
                return null;
            } else {
                return _f_AllowPostdating;
            }
        }
        public boolean isSetAllowPostdating() {
            return (_c_validField == 7);
        }

        /**
         * Alternative 8; replaces any other active alternative.
         */
        public void setRenewing(com.sap.engine.services.wssec.types.wst_2005_02.RenewingType _Renewing) {
            if (_c_validField != 0 && _c_validField != 8) {
                unsetContent();
            }
            this._f_Renewing = _Renewing;
            this._c_validField = 8;
        }
        public com.sap.engine.services.wssec.types.wst_2005_02.RenewingType getRenewing() {
            if (_c_validField != 8) {
                return null;
            } else {
                return _f_Renewing;
            }
        }
        public boolean isSetRenewing() {
            return (_c_validField == 8);
        }

        /**
         * Alternative 9; replaces any other active alternative.
         */
        public void setOnBehalfOf(com.sap.engine.services.wssec.types.wst_2005_02.OnBehalfOfType _OnBehalfOf) {
            if (_c_validField != 0 && _c_validField != 9) {
                unsetContent();
            }
            this._f_OnBehalfOf = _OnBehalfOf;
            this._c_validField = 9;
        }
        public com.sap.engine.services.wssec.types.wst_2005_02.OnBehalfOfType getOnBehalfOf() {
            if (_c_validField != 9) {
                return null;
            } else {
                return _f_OnBehalfOf;
            }
        }
        public boolean isSetOnBehalfOf() {
            return (_c_validField == 9);
        }

        /**
         * Alternative 10; holds an endpoint reference object from a different type package than
         * most alternatives here.
         */
        public void setIssuer(com.sap.engine.services.wssec.types.wsa_2004_08.EndpointReferenceType _Issuer) {
            if (_c_validField != 0 && _c_validField != 10) {
                unsetContent();
            }
            this._f_Issuer = _Issuer;
            this._c_validField = 10;
        }
        public com.sap.engine.services.wssec.types.wsa_2004_08.EndpointReferenceType getIssuer() {
            if (_c_validField != 10) {
                return null;
            } else {
                return _f_Issuer;
            }
        }
        public boolean isSetIssuer() {
            return (_c_validField == 10);
        }

        /**
         * Alternative 11; replaces any other active alternative.
         */
        public void setAuthenticationType(String _AuthenticationType) {
            if (_c_validField != 0 && _c_validField != 11) {
                unsetContent();
            }
            this._f_AuthenticationType = _AuthenticationType;
            this._c_validField = 11;
        }
        public String getAuthenticationType() {
            if (_c_validField != 11) {
                return null;
            } else {
                return _f_AuthenticationType;
            }
        }
        public boolean isSetAuthenticationType() {
            return (_c_validField == 11);
        }

        /**
         * Alternative 12; replaces any other active alternative.
         */
        public void setKeyType(String _KeyType) {
            if (_c_validField != 0 && _c_validField != 12) {
                unsetContent();
            }
            this._f_KeyType = _KeyType;
            this._c_validField = 12;
        }
        public String getKeyType() {
            if (_c_validField != 12) {
                return null;
            } else {
                return _f_KeyType;
            }
        }
        public boolean isSetKeyType() {
            return (_c_validField == 12);
        }

        /**
         * Alternative 13. Any long is accepted, including 0 and negative values; setKeySize(0)
         * leaves isSetKeySize true while getKeySize returns 0L, exactly as it would for an unset
         * choice.
         */
        public void setKeySize(long _KeySize) {
            if (_c_validField != 0 && _c_validField != 13) {
                unsetContent();
            }
            this._f_KeySize = _KeySize;
            this._c_validField = 13;
        }
        /**
         * Returns 0L whenever another alternative is active, because a primitive cannot signal
         * absence with null.
         */
        public long getKeySize() {
            if (_c_validField != 13) {
                return 0L;
            } else {
                return _f_KeySize;
            }
        }
        public boolean isSetKeySize() {
            return (_c_validField == 13);
        }

        /**
         * Alternative 14; replaces any other active alternative.
         */
        public void setSignatureAlgorithm(String _SignatureAlgorithm) {
            if (_c_validField != 0 && _c_validField != 14) {
                unsetContent();
            }
            this._f_SignatureAlgorithm = _SignatureAlgorithm;
            this._c_validField = 14;
        }
        public String getSignatureAlgorithm() {
            if (_c_validField != 14) {
                return null;
            } else {
                return _f_SignatureAlgorithm;
            }
        }
        public boolean isSetSignatureAlgorithm() {
            return (_c_validField == 14);
        }

        /**
         * Alternative 15; replaces any other active alternative.
         */
        public void setEncryption(com.sap.engine.services.wssec.types.wst_2005_02.EncryptionType _Encryption) {
            if (_c_validField != 0 && _c_validField != 15) {
                unsetContent();
            }
            this._f_Encryption = _Encryption;
            this._c_validField = 15;
        }
        public com.sap.engine.services.wssec.types.wst_2005_02.EncryptionType getEncryption() {
            if (_c_validField != 15) {
                return null;
            } else {
                return _f_Encryption;
            }
        }
        public boolean isSetEncryption() {
            return (_c_validField == 15);
        }

        /**
         * Alternative 16; replaces any other active alternative.
         */
        public void setEncryptionAlgorithm(String _EncryptionAlgorithm) {
            if (_c_validField != 0 && _c_validField != 16) {
                unsetContent();
            }
            this._f_EncryptionAlgorithm = _EncryptionAlgorithm;
            this._c_validField = 16;
        }
        public String getEncryptionAlgorithm() {
            if (_c_validField != 16) {
                return null;
            } else {
                return _f_EncryptionAlgorithm;
            }
        }
        public boolean isSetEncryptionAlgorithm() {
            return (_c_validField == 16);
        }

        /**
         * Alternative 17; replaces any other active alternative.
         */
        public void setCanonicalizationAlgorithm(String _CanonicalizationAlgorithm) {
            if (_c_validField != 0 && _c_validField != 17) {
                unsetContent();
            }
            this._f_CanonicalizationAlgorithm = _CanonicalizationAlgorithm;
            this._c_validField = 17;
        }
        public String getCanonicalizationAlgorithm() {
            if (_c_validField != 17) {
                return null;
            } else {
                return _f_CanonicalizationAlgorithm;
            }
        }
        public boolean isSetCanonicalizationAlgorithm() {
            return (_c_validField == 17);
        }

        /**
         * Alternative 18; replaces any other active alternative.
         */
        public void setProofEncryption(com.sap.engine.services.wssec.types.wst_2005_02.ProofEncryptionType _ProofEncryption) {
            if (_c_validField != 0 && _c_validField != 18) {
                unsetContent();
            }
            this._f_ProofEncryption = _ProofEncryption;
            this._c_validField = 18;
        }
        public com.sap.engine.services.wssec.types.wst_2005_02.ProofEncryptionType getProofEncryption() {
            if (_c_validField != 18) {
                return null;
            } else {
                return _f_ProofEncryption;
            }
        }
        public boolean isSetProofEncryption() {
            return (_c_validField == 18);
        }

        /**
         * Alternative 19; replaces any other active alternative.
         */
        public void setUseKey(com.sap.engine.services.wssec.types.wst_2005_02.UseKeyType _UseKey) {
            if (_c_validField != 0 && _c_validField != 19) {
                unsetContent();
            }
            this._f_UseKey = _UseKey;
            this._c_validField = 19;
        }
        public com.sap.engine.services.wssec.types.wst_2005_02.UseKeyType getUseKey() {
            if (_c_validField != 19) {
                return null;
            } else {
                return _f_UseKey;
            }
        }
        public boolean isSetUseKey() {
            return (_c_validField == 19);
        }

        /**
         * Alternative 20; replaces any other active alternative.
         */
        public void setSignWith(String _SignWith) {
            if (_c_validField != 0 && _c_validField != 20) {
                unsetContent();
            }
            this._f_SignWith = _SignWith;
            this._c_validField = 20;
        }
        public String getSignWith() {
            if (_c_validField != 20) {
                return null;
            } else {
                return _f_SignWith;
            }
        }
        public boolean isSetSignWith() {
            return (_c_validField == 20);
        }

        /**
         * Alternative 21; replaces any other active alternative.
         */
        public void setEncryptWith(String _EncryptWith) {
            if (_c_validField != 0 && _c_validField != 21) {
                unsetContent();
            }
            this._f_EncryptWith = _EncryptWith;
            this._c_validField = 21;
        }
        public String getEncryptWith() {
            if (_c_validField != 21) {
                return null;
            } else {
                return _f_EncryptWith;
            }
        }
        public boolean isSetEncryptWith() {
            return (_c_validField == 21);
        }

        /**
         * Alternative 22; replaces any other active alternative.
         */
        public void setDelegateTo(com.sap.engine.services.wssec.types.wst_2005_02.DelegateToType _DelegateTo) {
            if (_c_validField != 0 && _c_validField != 22) {
                unsetContent();
            }
            this._f_DelegateTo = _DelegateTo;
            this._c_validField = 22;
        }
        public com.sap.engine.services.wssec.types.wst_2005_02.DelegateToType getDelegateTo() {
            if (_c_validField != 22) {
                return null;
            } else {
                return _f_DelegateTo;
            }
        }
        public boolean isSetDelegateTo() {
            return (_c_validField == 22);
        }

        /**
         * Alternative 23. Setting false still activates the alternative, so isSetForwardable
         * becomes true even though isForwardable returns the same false it would on an empty
         * choice.
         */
        public void setForwardable(boolean _Forwardable) {
            if (_c_validField != 0 && _c_validField != 23) {
                unsetContent();
            }
            this._f_Forwardable = _Forwardable;
            this._c_validField = 23;
        }
        /**
         * Returns false when the choice holds a different alternative or is empty; pair it with
         * isSetForwardable.
         */
        public boolean isForwardable() {
            if (_c_validField != 23) {
                return false;
            } else {
                return _f_Forwardable;
            }
        }
        public boolean isSetForwardable() {
            return (_c_validField == 23);
        }

        /**
         * Alternative 24; same false-versus-unset ambiguity as setForwardable.
         */
        public void setDelegatable(boolean _Delegatable) {
            if (_c_validField != 0 && _c_validField != 24) {
                unsetContent();
            }
            this._f_Delegatable = _Delegatable;
            this._c_validField = 24;
        }
        /**
         * Returns false unless alternative 24 is active and was set to true.
         */
        public boolean isDelegatable() {
            if (_c_validField != 24) {
                return false;
            } else {
                return _f_Delegatable;
            }
        }
        public boolean isSetDelegatable() {
            return (_c_validField == 24);
        }

        /**
         * Alternative 25; replaces any other active alternative.
         */
        public void setPolicy(com.sap.engine.services.wssec.types.wsp_2004_09.Policy _Policy) {
            if (_c_validField != 0 && _c_validField != 25) {
                unsetContent();
            }
            this._f_Policy = _Policy;
            this._c_validField = 25;
        }
        public com.sap.engine.services.wssec.types.wsp_2004_09.Policy getPolicy() {
            if (_c_validField != 25) {
                return null;
            } else {
                return _f_Policy;
            }
        }
        public boolean isSetPolicy() {
            return (_c_validField == 25);
        }

        /**
         * Alternative 26; replaces any other active alternative.
         */
        public void setPolicyReference(com.sap.engine.services.wssec.types.wsp_2004_09.PolicyReference _PolicyReference) {
            if (_c_validField != 0 && _c_validField != 26) {
                unsetContent();
            }
            this._f_PolicyReference = _PolicyReference;
            this._c_validField = 26;
        }
        public com.sap.engine.services.wssec.types.wsp_2004_09.PolicyReference getPolicyReference() {
            if (_c_validField != 26) {
                return null;
            } else {
                return _f_PolicyReference;
            }
        }
        public boolean isSetPolicyReference() {
            return (_c_validField == 26);
        }

        /**
         * Alternative 27; the element reference is kept as given, so changes to the DOM node also
         * change what equals and hashCode see.
         */
        public void set_any(org.w3c.dom.Element __any) {
            if (_c_validField != 0 && _c_validField != 27) {
                unsetContent();
            }
            this._f__any = __any;
            this._c_validField = 27;
        }
        public org.w3c.dom.Element get_any() {
            if (_c_validField != 27) {
                return null;
            } else {
                return _f__any;
            }
        }
        public boolean isSet_any() {
            return (_c_validField == 27);
        }

        /**
         * Returns whichever alternative is active as an Object, or null when the choice is empty;
         * a null result can also mean the active alternative was set to null, so isSetContent is
         * the reliable emptiness test.
         */
        public Object getContent() {
            switch(_c_validField) {
                case 1:
                    return getTokenType();
                case 2:
                    return getRequestType();
                case 3:
                    return getAppliesTo();
                case 4:
                    return getClaims();
                case 5:
                    return getEntropy();
                case 6:
                    return getLifetime();
                case 7:
                    return getAllowPostdating();
                case 8:
                    return getRenewing();
                case 9:
                    return getOnBehalfOf();
                case 10:
                    return getIssuer();
                case 11:
                    return getAuthenticationType();
                case 12:
                    return getKeyType();
                case 13:
                    // Primitive alternatives are boxed straight from their fields; the getter
                    // would give the same value here since the discriminator already matched. A
                    // fresh wrapper is built on each call, so callers must compare results with
                    // equals rather than ==.
                    return new Long(_f_KeySize);
                case 14:
                    return getSignatureAlgorithm();
                case 15:
                    return getEncryption();
                case 16:
                    return getEncryptionAlgorithm();
                case 17:
                    return getCanonicalizationAlgorithm();
                case 18:
                    return getProofEncryption();
                case 19:
                    return getUseKey();
                case 20:
                    return getSignWith();
                case 21:
                    return getEncryptWith();
                case 22:
                    return getDelegateTo();
                case 23:
                    return new Boolean(_f_Forwardable);
                case 24:
                    return new Boolean(_f_Delegatable);
                case 25:
                    return getPolicy();
                case 26:
                    return getPolicyReference();
                case 27:
                    return get_any();
                default:
                    return null;
            }
        }
        /**
         * True once any setter has run and unsetContent has not been called since, even if the
         * stored value is null.
         */
        public boolean isSetContent() {
            return (_c_validField != 0);
        }
        /**
         * Resets only the currently active field to its default and then marks the choice empty;
         * every setter calls it when switching alternatives, and on an already empty choice it
         * just leaves the discriminator at 0.
         */
        public void unsetContent() {
            switch(_c_validField) {
                case 1:
                    _f_TokenType = null;
                    break;
                case 2:
                    _f_RequestType = null;
                    break;
                case 3:
                    _f_AppliesTo = null;
                    break;
                case 4:
                    _f_Claims = null;
                    break;
                case 5:
                    _f_Entropy = null;
                    break;
                case 6:
                    _f_Lifetime = null;
                    break;
                case 7:
                    _f_AllowPostdating = null;
                    break;
                case 8:
                    _f_Renewing = null;
                    break;
                case 9:
                    _f_OnBehalfOf = null;
                    break;
                case 10:
                    _f_Issuer = null;
                    break;
                case 11:
                    _f_AuthenticationType = null;
                    break;
                case 12:
                    _f_KeyType = null;
                    break;
                case 13:
                    // Primitive alternatives go back to 0 or false, matching the values the
                    // getters report for an unset choice.
                    _f_KeySize = 0;
                    break;
                case 14:
                    _f_SignatureAlgorithm = null;
                    break;
                case 15:
                    _f_Encryption = null;
                    break;
                case 16:
                    _f_EncryptionAlgorithm = null;
                    break;
                case 17:
                    _f_CanonicalizationAlgorithm = null;
                    break;
                case 18:
                    _f_ProofEncryption = null;
                    break;
                case 19:
                    _f_UseKey = null;
                    break;
                case 20:
                    _f_SignWith = null;
                    break;
                case 21:
                    _f_EncryptWith = null;
                    break;
                case 22:
                    _f_DelegateTo = null;
                    break;
                case 23:
                    _f_Forwardable = false;
                    break;
                case 24:
                    _f_Delegatable = false;
                    break;
                case 25:
                    _f_Policy = null;
                    break;
                case 26:
                    _f_PolicyReference = null;
                    break;
                case 27:
                    _f__any = null;
                    break;
            }
            // Reset last so that the switch above still knows which field to clear.
            _c_validField = 0;
        }
    
        /**
         * Two choices are equal only when they hold the same alternative and that alternative's
         * values match null-safely; fields of inactive alternatives are never looked at. For
         * example setKeySize(5) and setKeyType("5") differ because the discriminators are 13 and
         * 12, and two empty choices are equal because no case runs.
         */
        public boolean equals(Object o) {
            if (o == null) return false;
            if (!(o instanceof Choice1)) return false;
            Choice1 _val = (Choice1) o;
            // Checked first so each case below may assume both sides keep their data in the same
            // field.
            if (_c_validField != _val._c_validField) return false;
            
            switch(_c_validField) {
                case 1:
                    if (this._f_TokenType != null) {
                        if (_val._f_TokenType == null) return false;
                        if (!this._f_TokenType.equals(_val._f_TokenType)) return false;
                    } else if (_val._f_TokenType != null) return false;
                    break;
                case 2:
                    if (this._f_RequestType != null) {
                        if (_val._f_RequestType == null) return false;
                        if (!this._f_RequestType.equals(_val._f_RequestType)) return false;
                    } else if (_val._f_RequestType != null) return false;
                    break;
                case 3:
                    if (this._f_AppliesTo != null) {
                        if (_val._f_AppliesTo == null) return false;
                        if (!this._f_AppliesTo.equals(_val._f_AppliesTo)) return false;
                    } else if (_val._f_AppliesTo != null) return false;
                    break;
                case 4:
                    if (this._f_Claims != null) {
                        if (_val._f_Claims == null) return false;
                        if (!this._f_Claims.equals(_val._f_Claims)) return false;
                    } else if (_val._f_Claims != null) return false;
                    break;
                case 5:
                    if (this._f_Entropy != null) {
                        if (_val._f_Entropy == null) return false;
                        if (!this._f_Entropy.equals(_val._f_Entropy)) return false;
                    } else if (_val._f_Entropy != null) return false;
                    break;
                case 6:
                    if (this._f_Lifetime != null) {
                        if (_val._f_Lifetime == null) return false;
                        if (!this._f_Lifetime.equals(_val._f_Lifetime)) return false;
                    } else if (_val._f_Lifetime != null) return false;
                    break;
                case 7:
                    if (this._f_AllowPostdating != null) {
                        if (_val._f_AllowPostdating == null) return false;
                        if (!this._f_AllowPostdating.equals(_val._f_AllowPostdating)) return false;
                    } else if (_val._f_AllowPostdating != null) return false;
                    break;
                case 8:
                    if (this._f_Renewing != null) {
                        if (_val._f_Renewing == null) return false;
                        if (!this._f_Renewing.equals(_val._f_Renewing)) return false;
                    } else if (_val._f_Renewing != null) return false;
                    break;
                case 9:
                    if (this._f_OnBehalfOf != null) {
                        if (_val._f_OnBehalfOf == null) return false;
                        if (!this._f_OnBehalfOf.equals(_val._f_OnBehalfOf)) return false;
                    } else if (_val._f_OnBehalfOf != null) return false;
                    break;
                case 10:
                    if (this._f_Issuer != null) {
                        if (_val._f_Issuer == null) return false;
                        if (!this._f_Issuer.equals(_val._f_Issuer)) return false;
                    } else if (_val._f_Issuer != null) return false;
                    break;
                case 11:
                    if (this._f_AuthenticationType != null) {
                        if (_val._f_AuthenticationType == null) return false;
                        if (!this._f_AuthenticationType.equals(_val._f_AuthenticationType)) return false;
                    } else if (_val._f_AuthenticationType != null) return false;
                    break;
                case 12:
                    if (this._f_KeyType != null) {
                        if (_val._f_KeyType == null) return false;
                        if (!this._f_KeyType.equals(_val._f_KeyType)) return false;
                    } else if (_val._f_KeyType != null) return false;
                    break;
                case 13:
                    // Primitive alternatives compare by value; no null handling is needed.
                    if (this._f_KeySize != _val._f_KeySize) return false;
                    break;
                case 14:
                    if (this._f_SignatureAlgorithm != null) {
                        if (_val._f_SignatureAlgorithm == null) return false;
                        if (!this._f_SignatureAlgorithm.equals(_val._f_SignatureAlgorithm)) return false;
                    } else if (_val._f_SignatureAlgorithm != null) return false;
                    break;
                case 15:
                    if (this._f_Encryption != null) {
                        if (_val._f_Encryption == null) return false;
                        if (!this._f_Encryption.equals(_val._f_Encryption)) return false;
                    } else if (_val._f_Encryption != null) return false;
                    break;
                case 16:
                    if (this._f_EncryptionAlgorithm != null) {
                        if (_val._f_EncryptionAlgorithm == null) return false;
                        if (!this._f_EncryptionAlgorithm.equals(_val._f_EncryptionAlgorithm)) return false;
                    } else if (_val._f_EncryptionAlgorithm != null) return false;
                    break;
                case 17:
                    if (this._f_CanonicalizationAlgorithm != null) {
                        if (_val._f_CanonicalizationAlgorithm == null) return false;
                        if (!this._f_CanonicalizationAlgorithm.equals(_val._f_CanonicalizationAlgorithm)) return false;
                    } else if (_val._f_CanonicalizationAlgorithm != null) return false;
                    break;
                case 18:
                    if (this._f_ProofEncryption != null) {
                        if (_val._f_ProofEncryption == null) return false;
                        if (!this._f_ProofEncryption.equals(_val._f_ProofEncryption)) return false;
                    } else if (_val._f_ProofEncryption != null) return false;
                    break;
                case 19:
                    if (this._f_UseKey != null) {
                        if (_val._f_UseKey == null) return false;
                        if (!this._f_UseKey.equals(_val._f_UseKey)) return false;
                    } else if (_val._f_UseKey != null) return false;
                    break;
                case 20:
                    if (this._f_SignWith != null) {
                        if (_val._f_SignWith == null) return false;
                        if (!this._f_SignWith.equals(_val._f_SignWith)) return false;
                    } else if (_val._f_SignWith != null) return false;
                    break;
                case 21:
                    if (this._f_EncryptWith != null) {
                        if (_val._f_EncryptWith == null) return false;
                        if (!this._f_EncryptWith.equals(_val._f_EncryptWith)) return false;
                    } else if (_val._f_EncryptWith != null) return false;
                    break;
                case 22:
                    if (this._f_DelegateTo != null) {
                        if (_val._f_DelegateTo == null) return false;
                        if (!this._f_DelegateTo.equals(_val._f_DelegateTo)) return false;
                    } else if (_val._f_DelegateTo != null) return false;
                    break;
                case 23:
                    // Boolean alternatives compare by value, so a choice set to false equals
                    // another set to false, though not an empty choice, since the discriminators
                    // differ.
                    if (this._f_Forwardable != _val._f_Forwardable) return false;
                    break;
                case 24:
                    if (this._f_Delegatable != _val._f_Delegatable) return false;
                    break;
                case 25:
                    if (this._f_Policy != null) {
                        if (_val._f_Policy == null) return false;
                        if (!this._f_Policy.equals(_val._f_Policy)) return false;
                    } else if (_val._f_Policy != null) return false;
                    break;
                case 26:
                    if (this._f_PolicyReference != null) {
                        if (_val._f_PolicyReference == null) return false;
                        if (!this._f_PolicyReference.equals(_val._f_PolicyReference)) return false;
                    } else if (_val._f_PolicyReference != null) return false;
                    break;
                case 27:
                    if (this._f__any != null) {
                        if (_val._f__any == null) return false;
                        // DOM elements are matched by comparing their toString text, so the result
                        // depends on what the Element implementation prints rather than on node
                        // identity.
                        if (!this._f__any.toString().equals(_val._f__any.toString())) return false;
                    } else if (_val._f__any != null) return false;
                    break;
            }
            return true;
        }
        /**
         * Adds the active value's hash and multiplies it by the alternative number, so equal
         * values stored under different alternatives usually hash differently. With the string "a"
         * (hash 97) as TokenType the result is 97 * 1 = 97, and as RequestType 97 * 2 = 194. An
         * empty choice, or any alternative set to null, hashes to 0; the int arithmetic wraps
         * silently on overflow.
         */
        public int hashCode() {
            int _result = 0;
    
            switch(_c_validField) {
                case 1:
                    if (this._f_TokenType != null) {
                        _result += _f_TokenType.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 2:
                    if (this._f_RequestType != null) {
                        _result += _f_RequestType.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 3:
                    if (this._f_AppliesTo != null) {
                        _result += _f_AppliesTo.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 4:
                    if (this._f_Claims != null) {
                        _result += _f_Claims.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 5:
                    if (this._f_Entropy != null) {
                        _result += _f_Entropy.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 6:
                    if (this._f_Lifetime != null) {
                        _result += _f_Lifetime.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 7:
                    if (this._f_AllowPostdating != null) {
                        _result += _f_AllowPostdating.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 8:
                    if (this._f_Renewing != null) {
                        _result += _f_Renewing.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 9:
                    if (this._f_OnBehalfOf != null) {
                        _result += _f_OnBehalfOf.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 10:
                    if (this._f_Issuer != null) {
                        _result += _f_Issuer.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 11:
                    if (this._f_AuthenticationType != null) {
                        _result += _f_AuthenticationType.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 12:
                    if (this._f_KeyType != null) {
                        _result += _f_KeyType.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 13:
                    // The long is cast down to its low 32 bits: 5L gives 5 * 13 = 65, while
                    // 4294967296L casts to 0 and hashes like a key size of 0, which equals still
                    // tells apart.
                    _result += (int) this._f_KeySize;
                    _result = _result * _c_validField;
                    break;
                case 14:
                    if (this._f_SignatureAlgorithm != null) {
                        _result += _f_SignatureAlgorithm.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 15:
                    if (this._f_Encryption != null) {
                        _result += _f_Encryption.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 16:
                    if (this._f_EncryptionAlgorithm != null) {
                        _result += _f_EncryptionAlgorithm.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 17:
                    if (this._f_CanonicalizationAlgorithm != null) {
                        _result += _f_CanonicalizationAlgorithm.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 18:
                    if (this._f_ProofEncryption != null) {
                        _result += _f_ProofEncryption.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 19:
                    if (this._f_UseKey != null) {
                        _result += _f_UseKey.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 20:
                    if (this._f_SignWith != null) {
                        _result += _f_SignWith.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 21:
                    if (this._f_EncryptWith != null) {
                        _result += _f_EncryptWith.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 22:
                    if (this._f_DelegateTo != null) {
                        _result += _f_DelegateTo.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 23:
                    // A true flag contributes 1 before the multiply, giving 23; false gives 0.
                    if (this._f_Forwardable) _result += 1;
                    _result = _result * _c_validField;
                    break;
                case 24:
                    if (this._f_Delegatable) _result += 1;
                    _result = _result * _c_validField;
                    break;
                case 25:
                    if (this._f_Policy != null) {
                        _result += _f_Policy.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 26:
                    if (this._f_PolicyReference != null) {
                        _result += _f_PolicyReference.hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
                case 27:
                    if (this._f__any != null) {
                        // Hashes the toString text so the result agrees with the toString-based
                        // comparison in equals.
                        _result += _f__any.toString().hashCode();
                    }
                    _result = _result * _c_validField;
                    break;
            }
            return _result;
        }
    }


    /**
     * Ordered store of Choice1 entries; created once and never reassigned, so it is never null,
     * and the setter only ever adds non-null elements.
     */
    private java.util.ArrayList _f_ChoiceGroup1 = new java.util.ArrayList();

    /**
     * Clears the list, then copies the non-null entries in array order; a null array leaves the
     * list empty. For example [a, null, b] is stored as [a, b], so getChoiceGroup1 then returns a
     * length-2 array. The array itself is not kept, but the Choice1 objects are shared with the
     * caller.
     */
    public void setChoiceGroup1(RequestSecurityTokenType.Choice1[] _ChoiceGroup1) {
        _f_ChoiceGroup1.clear();
        if (_ChoiceGroup1!= null) {
            for (int i = 0; i < _ChoiceGroup1.length; i++) {
                if (_ChoiceGroup1[i]!= null) {
                    _f_ChoiceGroup1.add(_ChoiceGroup1[i]);
                }
            }
        }
    }
    /**
     * Builds a new array from the list on every call, never null and of length 0 when the list is
     * empty. Replacing entries in the returned array does not change this object, but mutating a
     * returned Choice1 does, since the entries are the same instances.
     */
    public RequestSecurityTokenType.Choice1[] getChoiceGroup1() {
        RequestSecurityTokenType.Choice1[] _result = new RequestSecurityTokenType.Choice1[_f_ChoiceGroup1.size()];
        _f_ChoiceGroup1.toArray(_result);
        return _result;
    }

    /**
     * Compares the context attribute null-safely, then the choice lists position by position using
     * Choice1.equals; order matters, so lists [a, b] and [b, a] are unequal when a and b differ.
     */
    public boolean equals(Object o) {
        if (o == null) return false;
        if (!(o instanceof RequestSecurityTokenType)) return false;
        RequestSecurityTokenType _val = (RequestSecurityTokenType) o;

        if (this._a_Context != null) {
            if (_val._a_Context == null) return false;
            if (!this._a_Context.equals(_val._a_Context)) return false;
        } else if (_val._a_Context != null) return false;
        // Each side is copied into a fresh array via the getter; the local names shadow the list
        // field.
        RequestSecurityTokenType.Choice1[] _f_ChoiceGroup1 = this.getChoiceGroup1();
        RequestSecurityTokenType.Choice1[] _val_f_ChoiceGroup1 = _val.getChoiceGroup1();
        if (_f_ChoiceGroup1 != null) {
            if (_val_f_ChoiceGroup1 == null) return false;
            // Differing list lengths end the comparison before any element is examined.
            if (_f_ChoiceGroup1.length != _val_f_ChoiceGroup1.length) return false;
            for (int i = 0; i < _f_ChoiceGroup1.length; i++) {
                if (_f_ChoiceGroup1[i] != null) {
                    if (_val_f_ChoiceGroup1[i] == null) return false;
                    if (!_f_ChoiceGroup1[i].equals(_val_f_ChoiceGroup1[i])) return false;
                } else if (_val_f_ChoiceGroup1[i] != null) return false;
            }
        } else if (_val_f_ChoiceGroup1 != null) return false;
        return true;
    }
    /**
     * Sums the context hash and each choice's hash. Because addition ignores order, [a, b] and [b,
     * a] hash the same even though equals rejects them, which the hashCode contract allows. For
     * example a null context plus choices hashing 97 and 194 gives 291.
     */
    public int hashCode() {
        int _result = 0;

        if (this._a_Context != null) {
            _result += _a_Context.hashCode();
        }

        // Reads through the getter, so the hash reflects the list contents at the time of the
        // call.
        RequestSecurityTokenType.Choice1[] _f_ChoiceGroup1 = this.getChoiceGroup1();
        if (_f_ChoiceGroup1 != null) {
            for (int i = 0; i < _f_ChoiceGroup1.length; i++) {
                if (_f_ChoiceGroup1[i] != null) {
                    _result += _f_ChoiceGroup1[i].hashCode();
                }
            }
        }
        return _result;
    }
}
