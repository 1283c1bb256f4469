/*
 * Models a security-token request as an optional context string plus an ordered list of choice
 * entries, each holding exactly one of 27 alternative values. Choice1 stores every alternative in
 * its own field and uses the integer tag validField to record which one is active (0 for none, 1
 * to 27 for one alternative). Each setter first clears any other active alternative through
 * unsetContent and then moves the tag to its own number. Each getter returns a value only while
 * its own tag is active, and getContent returns the active value as an Object. The outer class
 * keeps the entries in a list that setChoiceGroup1 replaces wholesale and getChoiceGroup1 copies
 * out, and equals and hashCode at both levels look only at the context, each entry's tag and its
 * active value.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

import com.sap.engine.services.wssec.types.wsa_2004_08.EndpointReferenceType;
import com.sap.engine.services.wssec.types.wsp_2004_09.AppliesTo;
import com.sap.engine.services.wssec.types.wsp_2004_09.Policy;
import com.sap.engine.services.wssec.types.wsp_2004_09.PolicyReference;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * Serializable container whose state is the context string and the list of Choice1 entries;
 * equality and hashing cover both, with the entries compared in list order.
 */
public class RequestSecurityTokenType implements Serializable {

  /**
   * Optional and null until setContext is called; equals treats two null contexts as equal, and
   * hashCode adds nothing for null.
   */
  private String context;

  public void setContext(String context) {
    this.context = context;
  }

  public String getContext() {
    return context;
  }

  /**
   * Tagged union: at most one of the fields below holds meaningful data at a time, and validField
   * says which one. Instances compare and hash by that tag and the active field only, so stale
   * values cannot exist; every switch to another alternative goes through unsetContent, which
   * clears the old field first.
   */
  public static class Choice1 implements Serializable {

    /**
     * The tag is 0 when nothing is set, and 1 to 27 map to the fields below in declaration order
     * (tokenType is 1, keySize is 13, forwardable is 23, any is 27). Every setter, getter, isSet
     * method, getContent, unsetContent, equals and hashCode switches on this number, so adding an
     * alternative means giving it a new number in all of them.
     */
    private int validField = 0;

    private String tokenType;
    private String requestType;
    private AppliesTo appliesTo;
    private ClaimsType claims;
    private EntropyType entropy;
    private LifetimeType lifetime;
    private AllowPostdatingType allowPostdating;
    private RenewingType renewing;
    private OnBehalfOfType onBehalfOf;
    private EndpointReferenceType issuer;
    private String authenticationType;
    private String keyType;
    /**
     * A primitive, so an inactive value reads as 0; only isSetKeySize tells "not chosen" apart
     * from "chosen with size 0".
     */
    private long keySize;
    private String signatureAlgorithm;
    private EncryptionType encryption;
    private String encryptionAlgorithm;
    private String canonicalizationAlgorithm;
    private ProofEncryptionType proofEncryption;
    private UseKeyType useKey;
    private String signWith;
    private String encryptWith;
    private DelegateToType delegateTo;
    /**
     * Primitive flag, so isForwardable returns false both when it is inactive and when it is set
     * to false; isSetForwardable separates the two cases.
     */
    private boolean forwardable;
    private boolean delegatable;
    private Policy policy;
    private PolicyReference policyReference;
    /**
     * DOM element alternative. Unlike the other reference fields, equals and hashCode compare it
     * by the text its toString returns rather than by its own equals.
     */
    private Element any;

    /**
     * Setting any alternative makes it the only active one. If, say, setRequestType("x") left the
     * tag at 2, then setTokenType("y") runs unsetContent, which nulls requestType, stores "y" and
     * sets the tag to 1, so getRequestType now returns null. Passing null still marks the
     * alternative as chosen: isSetTokenType becomes true while getTokenType returns null.
     */
    public void setTokenType(String tokenType) {
      // unsetContent is skipped when nothing is set or this alternative is already active, so
      // calling the same setter twice just overwrites the value.
      if (validField != 0 && validField != 1) {
        unsetContent();
      }
      this.tokenType = tokenType;
      validField = 1;
    }

    /**
     * Guards on the tag, so callers get null whenever another alternative is active, not only when
     * this one was set to null.
     */
    public String getTokenType() {
      if (validField != 1) {
        return null;
      }
      return tokenType;
    }

    /**
     * The tag test is the only reliable presence check, because a chosen alternative may itself
     * hold null.
     */
    public boolean isSetTokenType() {
      return validField == 1;
    }


    public void setRequestType(String requestType) {
      if (validField != 0 && validField != 2) {
        unsetContent();
      }
      this.requestType = requestType;
      validField = 2;
    }

    public String getRequestType() {
      if (validField != 2) {
        return null;
      }
      return requestType;
    }

    public boolean isSetRequestType() {
      return validField == 2;
    }


    /**
     * Works like setTokenType but with tag 3; the same clear-then-store rule holds for every
     * setter down to set_any.
     */
    public void setAppliesTo(AppliesTo appliesTo) {
      if (validField != 0 && validField != 3) {
        unsetContent();
      }
      this.appliesTo = appliesTo;
      validField = 3;
    }

    public AppliesTo getAppliesTo() {
      if (validField != 3) {
        return null;
      }
      return appliesTo;
    }

    public boolean isSetAppliesTo() {
      return validField == 3;
    }


    public void setClaims(ClaimsType claims) {
      if (validField != 0 && validField != 4) {
        unsetContent();
      }
      this.claims = claims;
      validField = 4;
    }

    public ClaimsType getClaims() {
      if (validField != 4) {
        return null;
      }
      return claims;
    }

    public boolean isSetClaims() {
      return validField == 4;
    }


    public void setEntropy(EntropyType entropy) {
      if (validField != 0 && validField != 5) {
        unsetContent();
      }
      this.entropy = entropy;
      validField = 5;
    }

    public EntropyType getEntropy() {
      if (validField != 5) {
        return null;
      }
      return entropy;
    }

    public boolean isSetEntropy() {
      return validField == 5;
    }


    public void setLifetime(LifetimeType lifetime) {
      if (validField != 0 && validField != 6) {
        unsetContent();
      }
      this.lifetime = lifetime;
      validField = 6;
    }

    public LifetimeType getLifetime() {
      if (validField != 6) {
        return null;
      }
      return lifetime;
    }

    public boolean isSetLifetime() {
      return validField == 6;
    }


    public void setAllowPostdating(AllowPostdatingType allowPostdating) {
      if (validField != 0 && validField != 7) {
        unsetContent();
      }
      this.allowPostdating = allowPostdating;
      validField = 7;
    }

    public AllowPostdatingType getAllowPostdating() {
      if (validField != 7) {
        return null;
      }
      return allowPostdating;
    }

    public boolean isSetAllowPostdating() {
      return validField == 7;
    }


    public void setRenewing(RenewingType renewing) {
      if (validField != 0 && validField != 8) {
        unsetContent();
      }
      this.renewing = renewing;
      validField = 8;
    }

    public RenewingType getRenewing() {
      if (validField != 8) {
        return null;
      }
      return renewing;
    }

    public boolean isSetRenewing() {
      return validField == 8;
    }


    public void setOnBehalfOf(OnBehalfOfType onBehalfOf) {
      if (validField != 0 && validField != 9) {
        unsetContent();
      }
      this.onBehalfOf = onBehalfOf;
      validField = 9;
    }

    public OnBehalfOfType getOnBehalfOf() {
      if (validField != 9) {
        return null;
      }
      return onBehalfOf;
    }

    public boolean isSetOnBehalfOf() {
      return validField == 9;
    }


    public void setIssuer(EndpointReferenceType issuer) {
      if (validField != 0 && validField != 10) {
        unsetContent();
      }
      this.issuer = issuer;
      validField = 10;
    }

    public EndpointReferenceType getIssuer() {
      if (validField != 10) {
        return null;
      }
      return issuer;
    }

    public boolean isSetIssuer() {
      return validField == 10;
    }


    public void setAuthenticationType(String authenticationType) {
      if (validField != 0 && validField != 11) {
        unsetContent();
      }
      this.authenticationType = authenticationType;
      validField = 11;
    }

    public String getAuthenticationType() {
      if (validField != 11) {
        return null;
      }
      return authenticationType;
    }

    public boolean isSetAuthenticationType() {
      return validField == 11;
    }


    public void setKeyType(String keyType) {
      if (validField != 0 && validField != 12) {
        unsetContent();
      }
      this.keyType = keyType;
      validField = 12;
    }

    public String getKeyType() {
      if (validField != 12) {
        return null;
      }
      return keyType;
    }

    public boolean isSetKeyType() {
      return validField == 12;
    }


    /**
     * Same pattern with tag 13. Because the field is a primitive, unsetContent resets it to 0
     * rather than null when another alternative replaces it.
     */
    public void setKeySize(long keySize) {
      if (validField != 0 && validField != 13) {
        unsetContent();
      }
      this.keySize = keySize;
      validField = 13;
    }

    /**
     * Returns 0 rather than null when another alternative is active, because the return type is
     * primitive.
     */
    public long getKeySize() {
      if (validField != 13) {
        return 0;
      }
      return keySize;
    }

    public boolean isSetKeySize() {
      return validField == 13;
    }


    public void setSignatureAlgorithm(String signatureAlgorithm) {
      if (validField != 0 && validField != 14) {
        unsetContent();
      }
      this.signatureAlgorithm = signatureAlgorithm;
      validField = 14;
    }

    public String getSignatureAlgorithm() {
      if (validField != 14) {
        return null;
      }
      return signatureAlgorithm;
    }

    public boolean isSetSignatureAlgorithm() {
      return validField == 14;
    }


    public void setEncryption(EncryptionType encryption) {
      if (validField != 0 && validField != 15) {
        unsetContent();
      }
      this.encryption = encryption;
      validField = 15;
    }

    public EncryptionType getEncryption() {
      if (validField != 15) {
        return null;
      }
      return encryption;
    }

    public boolean isSetEncryption() {
      return validField == 15;
    }


    public void setEncryptionAlgorithm(String encryptionAlgorithm) {
      if (validField != 0 && validField != 16) {
        unsetContent();
      }
      this.encryptionAlgorithm = encryptionAlgorithm;
      validField = 16;
    }

    public String getEncryptionAlgorithm() {
      if (validField != 16) {
        return null;
      }
      return encryptionAlgorithm;
    }

    public boolean isSetEncryptionAlgorithm() {
      return validField == 16;
    }


    public void setCanonicalizationAlgorithm(String canonicalizationAlgorithm) {
      if (validField != 0 && validField != 17) {
        unsetContent();
      }
      this.canonicalizationAlgorithm = canonicalizationAlgorithm;
      validField = 17;
    }

    public String getCanonicalizationAlgorithm() {
      if (validField != 17) {
        return null;
      }
      return canonicalizationAlgorithm;
    }

    public boolean isSetCanonicalizationAlgorithm() {
      return validField == 17;
    }


    public void setProofEncryption(ProofEncryptionType proofEncryption) {
      if (validField != 0 && validField != 18) {
        unsetContent();
      }
      this.proofEncryption = proofEncryption;
      validField = 18;
    }

    public ProofEncryptionType getProofEncryption() {
      if (validField != 18) {
        return null;
      }
      return proofEncryption;
    }

    public boolean isSetProofEncryption() {
      return validField == 18;
    }


    public void setUseKey(UseKeyType useKey) {
      if (validField != 0 && validField != 19) {
        unsetContent();
      }
      this.useKey = useKey;
      validField = 19;
    }

    public UseKeyType getUseKey() {
      if (validField != 19) {
        return null;
      }
      return useKey;
    }

    public boolean isSetUseKey() {
      return validField == 19;
    }


    public void setSignWith(String signWith) {
      if (validField != 0 && validField != 20) {
        unsetContent();
      }
      this.signWith = signWith;
      validField = 20;
    }

    public String getSignWith() {
      if (validField != 20) {
        return null;
      }
      return signWith;
    }

    public boolean isSetSignWith() {
      return validField == 20;
    }


    public void setEncryptWith(String encryptWith) {
      if (validField != 0 && validField != 21) {
        unsetContent();
      }
      this.encryptWith = encryptWith;
      validField = 21;
    }

    public String getEncryptWith() {
      if (validField != 21) {
        return null;
      }
      return encryptWith;
    }

    public boolean isSetEncryptWith() {
      return validField == 21;
    }


    public void setDelegateTo(DelegateToType delegateTo) {
      if (validField != 0 && validField != 22) {
        unsetContent();
      }
      this.delegateTo = delegateTo;
      validField = 22;
    }

    public DelegateToType getDelegateTo() {
      if (validField != 22) {
        return null;
      }
      return delegateTo;
    }

    public boolean isSetDelegateTo() {
      return validField == 22;
    }


    /**
     * Tag 23. Storing false still counts as a chosen alternative: isSetForwardable returns true
     * and getContent returns a Boolean false.
     */
    public void setForwardable(boolean forwardable) {
      if (validField != 0 && validField != 23) {
        unsetContent();
      }
      this.forwardable = forwardable;
      validField = 23;
    }

    /**
     * Answers false for both "inactive" and "set to false"; pair it with isSetForwardable when the
     * difference matters.
     */
    public boolean isForwardable() {
      if (validField != 23) {
        return false;
      }
      return forwardable;
    }

    public boolean isSetForwardable() {
      return validField == 23;
    }


    public void setDelegatable(boolean delegatable) {
      if (validField != 0 && validField != 24) {
        unsetContent();
      }
      this.delegatable = delegatable;
      validField = 24;
    }

    /**
     * Works like isForwardable but for tag 24: inactive and explicitly false both give false.
     */
    public boolean isDelegatable() {
      if (validField != 24) {
        return false;
      }
      return delegatable;
    }

    public boolean isSetDelegatable() {
      return validField == 24;
    }


    public void setPolicy(Policy policy) {
      if (validField != 0 && validField != 25) {
        unsetContent();
      }
      this.policy = policy;
      validField = 25;
    }

    public Policy getPolicy() {
      if (validField != 25) {
        return null;
      }
      return policy;
    }

    public boolean isSetPolicy() {
      return validField == 25;
    }


    public void setPolicyReference(PolicyReference policyReference) {
      if (validField != 0 && validField != 26) {
        unsetContent();
      }
      this.policyReference = policyReference;
      validField = 26;
    }

    public PolicyReference getPolicyReference() {
      if (validField != 26) {
        return null;
      }
      return policyReference;
    }

    public boolean isSetPolicyReference() {
      return validField == 26;
    }


    /**
     * Tag 27. The element reference is stored as given, so later changes to that DOM node show up
     * through get_any, equals and hashCode.
     */
    public void set_any(Element any) {
      if (validField != 0 && validField != 27) {
        unsetContent();
      }
      this.any = any;
      validField = 27;
    }

    public Element get_any() {
      if (validField != 27) {
        return null;
      }
      return any;
    }

    public boolean isSet_any() {
      return validField == 27;
    }


    /**
     * Returns the active alternative, found by the same tag switch as the setters. Returns null
     * when the tag is 0 or when the active reference alternative was set to null, so a null result
     * does not prove nothing is set; isSetContent does.
     */
    public Object getContent() {
      switch (validField) {
        case 1: return getTokenType();
        case 2: return getRequestType();
        case 3: return getAppliesTo();
        case 4: return getClaims();
        case 5: return getEntropy();
        case 6: return getLifetime();
        case 7: return getAllowPostdating();
        case 8: return getRenewing();
        case 9: return getOnBehalfOf();
        case 10: return getIssuer();
        case 11: return getAuthenticationType();
        case 12: return getKeyType();
        // The primitive alternatives are boxed here, and each call creates a new wrapper; keySize
        // 256 comes back as a Long equal to 256. The fields are read directly, which matches the
        // getters because the tag is known to match.
        case 13: return new Long(keySize);
        case 14: return getSignatureAlgorithm();
        case 15: return getEncryption();
        case 16: return getEncryptionAlgorithm();
        case 17: return getCanonicalizationAlgorithm();
        case 18: return getProofEncryption();
        case 19: return getUseKey();
        case 20: return getSignWith();
        case 21: return getEncryptWith();
        case 22: return getDelegateTo();
        // Tags 23 and 24 are boxed into Boolean, so callers must check isSetContent before
        // treating the result as a flag.
        case 23: return new Boolean(forwardable);
        case 24: return new Boolean(delegatable);
        case 25: return getPolicy();
        case 26: return getPolicyReference();
        case 27: return get_any();
        default: return null;
      }
    }

    /**
     * Returns true exactly when validField is not 0, and false for a new instance and after
     * unsetContent.
     */
    public boolean isSetContent() {
      return validField != 0;
    }

    /**
     * Clears only the field named by the current tag, setting references to null and primitives to
     * 0 or false, and then resets the tag. With the tag at 0 no case matches and only the reset
     * runs, so calling it twice is harmless. Every setter relies on this to keep a single live
     * field.
     */
    public void unsetContent() {
      switch (validField) {
        case 1: tokenType = null; break;
        case 2: requestType = null; break;
        case 3: appliesTo = null; break;
        case 4: claims = null; break;
        case 5: entropy = null; break;
        case 6: lifetime = null; break;
        case 7: allowPostdating = null; break;
        case 8: renewing = null; break;
        case 9: onBehalfOf = null; break;
        case 10: issuer = null; break;
        case 11: authenticationType = null; break;
        case 12: keyType = null; break;
        case 13: keySize = 0; break;
        case 14: signatureAlgorithm = null; break;
        case 15: encryption = null; break;
        case 16: encryptionAlgorithm = null; break;
        case 17: canonicalizationAlgorithm = null; break;
        case 18: proofEncryption = null; break;
        case 19: useKey = null; break;
        case 20: signWith = null; break;
        case 21: encryptWith = null; break;
        case 22: delegateTo = null; break;
        case 23: forwardable = false; break;
        case 24: delegatable = false; break;
        case 25: policy = null; break;
        case 26: policyReference = null; break;
        case 27: any = null; break;
      }
      // Resetting the tag makes isSetContent false and all getters return their empty value.
      validField = 0;
    }

    /**
     * Two choices are equal only if they have the same tag and equal active values. Fields of
     * inactive alternatives are never looked at, and two empty instances (tag 0) are equal because
     * no case runs.
     */
    public boolean equals(Object object) {
      if (object == null) {
        return false;
      }
      if (!(object instanceof Choice1)) {
        return false;
      }
      Choice1 typed = (Choice1) object;
      // Checking the tag first means identical values under different alternatives differ: a
      // tokenType of "a" and a requestType of "a" are unequal.
      if (validField != typed.validField) {
        return false;
      }
      switch (validField) {
        // Each reference case follows one null-safe pattern: both null counts as equal, exactly
        // one null as unequal, and otherwise the field's own equals decides.
        case 1:
          if (tokenType != null) {
            if (typed.tokenType == null) {
              return false;
            } else if (!tokenType.equals(typed.tokenType)) {
              return false;
            }
          } else if (typed.tokenType != null) {
            return false;
          }
          break;
        case 2:
          if (requestType != null) {
            if (typed.requestType == null) {
              return false;
            } else if (!requestType.equals(typed.requestType)) {
              return false;
            }
          } else if (typed.requestType != null) {
            return false;
          }
          break;
        case 3:
          if (appliesTo != null) {
            if (typed.appliesTo == null) {
              return false;
            } else if (!appliesTo.equals(typed.appliesTo)) {
              return false;
            }
          } else if (typed.appliesTo != null) {
            return false;
          }
          break;
        case 4:
          if (claims != null) {
            if (typed.claims == null) {
              return false;
            } else if (!claims.equals(typed.claims)) {
              return false;
            }
          } else if (typed.claims != null) {
            return false;
          }
          break;
        case 5:
          if (entropy != null) {
            if (typed.entropy == null) {
              return false;
            } else if (!entropy.equals(typed.entropy)) {
              return false;
            }
          } else if (typed.entropy != null) {
            return false;
          }
          break;
        case 6:
          if (lifetime != null) {
            if (typed.lifetime == null) {
              return false;
            } else if (!lifetime.equals(typed.lifetime)) {
              return false;
            }
          } else if (typed.lifetime != null) {
            return false;
          }
          break;
        case 7:
          if (allowPostdating != null) {
            if (typed.allowPostdating == null) {
              return false;
            } else if (!allowPostdating.equals(typed.allowPostdating)) {
              return false;
            }
          } else if (typed.allowPostdating != null) {
            return false;
          }
          break;
        case 8:
          if (renewing != null) {
            if (typed.renewing == null) {
              return false;
            } else if (!renewing.equals(typed.renewing)) {
              return false;
            }
          } else if (typed.renewing != null) {
            return false;
          }
          break;
        case 9:
          if (onBehalfOf != null) {
            if (typed.onBehalfOf == null) {
              return false;
            } else if (!onBehalfOf.equals(typed.onBehalfOf)) {
              return false;
            }
          } else if (typed.onBehalfOf != null) {
            return false;
          }
          break;
        case 10:
          if (issuer != null) {
            if (typed.issuer == null) {
              return false;
            } else if (!issuer.equals(typed.issuer)) {
              return false;
            }
          } else if (typed.issuer != null) {
            return false;
          }
          break;
        case 11:
          if (authenticationType != null) {
            if (typed.authenticationType == null) {
              return false;
            } else if (!authenticationType.equals(typed.authenticationType)) {
              return false;
            }
          } else if (typed.authenticationType != null) {
            return false;
          }
          break;
        case 12:
          if (keyType != null) {
            if (typed.keyType == null) {
              return false;
            } else if (!keyType.equals(typed.keyType)) {
              return false;
            }
          } else if (typed.keyType != null) {
            return false;
          }
          break;
        case 13:
          // Primitive alternatives are compared with != directly, with no null handling needed.
          if (keySize != typed.keySize) {
            return false;
          }
          break;
        case 14:
          if (signatureAlgorithm != null) {
            if (typed.signatureAlgorithm == null) {
              return false;
            } else if (!signatureAlgorithm.equals(typed.signatureAlgorithm)) {
              return false;
            }
          } else if (typed.signatureAlgorithm != null) {
            return false;
          }
          break;
        case 15:
          if (encryption != null) {
            if (typed.encryption == null) {
              return false;
            } else if (!encryption.equals(typed.encryption)) {
              return false;
            }
          } else if (typed.encryption != null) {
            return false;
          }
          break;
        case 16:
          if (encryptionAlgorithm != null) {
            if (typed.encryptionAlgorithm == null) {
              return false;
            } else if (!encryptionAlgorithm.equals(typed.encryptionAlgorithm)) {
              return false;
            }
          } else if (typed.encryptionAlgorithm != null) {
            return false;
          }
          break;
        case 17:
          if (canonicalizationAlgorithm != null) {
            if (typed.canonicalizationAlgorithm == null) {
              return false;
            } else if (!canonicalizationAlgorithm.equals(typed.canonicalizationAlgorithm)) {
              return false;
            }
          } else if (typed.canonicalizationAlgorithm != null) {
            return false;
          }
          break;
        case 18:
          if (proofEncryption != null) {
            if (typed.proofEncryption == null) {
              return false;
            } else if (!proofEncryption.equals(typed.proofEncryption)) {
              return false;
            }
          } else if (typed.proofEncryption != null) {
            return false;
          }
          break;
        case 19:
          if (useKey != null) {
            if (typed.useKey == null) {
              return false;
            } else if (!useKey.equals(typed.useKey)) {
              return false;
            }
          } else if (typed.useKey != null) {
            return false;
          }
          break;
        case 20:
          if (signWith != null) {
            if (typed.signWith == null) {
              return false;
            } else if (!signWith.equals(typed.signWith)) {
              return false;
            }
          } else if (typed.signWith != null) {
            return false;
          }
          break;
        case 21:
          if (encryptWith != null) {
            if (typed.encryptWith == null) {
              return false;
            } else if (!encryptWith.equals(typed.encryptWith)) {
              return false;
            }
          } else if (typed.encryptWith != null) {
            return false;
          }
          break;
        case 22:
          if (delegateTo != null) {
            if (typed.delegateTo == null) {
              return false;
            } else if (!delegateTo.equals(typed.delegateTo)) {
              return false;
            }
          } else if (typed.delegateTo != null) {
            return false;
          }
          break;
        case 23:
          if (forwardable != typed.forwardable) {
            return false;
          }
          break;
        case 24:
          if (delegatable != typed.delegatable) {
            return false;
          }
          break;
        case 25:
          if (policy != null) {
            if (typed.policy == null) {
              return false;
            } else if (!policy.equals(typed.policy)) {
              return false;
            }
          } else if (typed.policy != null) {
            return false;
          }
          break;
        case 26:
          if (policyReference != null) {
            if (typed.policyReference == null) {
              return false;
            } else if (!policyReference.equals(typed.policyReference)) {
              return false;
            }
          } else if (typed.policyReference != null) {
            return false;
          }
          break;
        // The element alternative is compared by its toString text, so the result depends on what
        // the DOM implementation prints, and hashCode uses the same text to stay consistent.
        case 27:
          if (any != null) {
            if (typed.any == null) {
              return false;
            } else if (!any.toString().equals(typed.any.toString())) {
              return false;
            }
          } else if (typed.any != null) {
            return false;
          }
          break;
      }
      return true;
    }

    /**
     * Hashes the active value (0 when it is null) and multiplies it by the tag, so equal
     * instances, which share tag and value, hash alike. For example, tag 2 with a requestType
     * whose hashCode is 10 gives 20. A null value or an empty instance gives 0, and overflow wraps
     * as usual in int arithmetic.
     */
    public int hashCode() {
      int result = 0;
      switch (validField) {
        case 1:
          if (tokenType != null) {
            result += tokenType.hashCode();
          }
          // Multiplying by the tag gives different hashes to the same value under different
          // alternatives; a value hashing to 5 gives 5 under tag 1 and 10 under tag 2.
          result *= validField;
          break;
        case 2:
          if (requestType != null) {
            result += requestType.hashCode();
          }
          result *= validField;
          break;
        case 3:
          if (appliesTo != null) {
            result += appliesTo.hashCode();
          }
          result *= validField;
          break;
        case 4:
          if (claims != null) {
            result += claims.hashCode();
          }
          result *= validField;
          break;
        case 5:
          if (entropy != null) {
            result += entropy.hashCode();
          }
          result *= validField;
          break;
        case 6:
          if (lifetime != null) {
            result += lifetime.hashCode();
          }
          result *= validField;
          break;
        case 7:
          if (allowPostdating != null) {
            result += allowPostdating.hashCode();
          }
          result *= validField;
          break;
        case 8:
          if (renewing != null) {
            result += renewing.hashCode();
          }
          result *= validField;
          break;
        case 9:
          if (onBehalfOf != null) {
            result += onBehalfOf.hashCode();
          }
          result *= validField;
          break;
        case 10:
          if (issuer != null) {
            result += issuer.hashCode();
          }
          result *= validField;
          break;
        case 11:
          if (authenticationType != null) {
            result += authenticationType.hashCode();
          }
          result *= validField;
          break;
        case 12:
          if (keyType != null) {
            result += keyType.hashCode();
          }
          result *= validField;
          break;
        case 13:
          // The cast keeps only the low 32 bits of keySize; keySize 256 hashes to 256 × 13 = 3328.
          // Sizes that differ only in their high bits collide, which the hashCode contract allows.
          result += (int) keySize;
          result *= validField;
          break;
        case 14:
          if (signatureAlgorithm != null) {
            result += signatureAlgorithm.hashCode();
          }
          result *= validField;
          break;
        case 15:
          if (encryption != null) {
            result += encryption.hashCode();
          }
          result *= validField;
          break;
        case 16:
          if (encryptionAlgorithm != null) {
            result += encryptionAlgorithm.hashCode();
          }
          result *= validField;
          break;
        case 17:
          if (canonicalizationAlgorithm != null) {
            result += canonicalizationAlgorithm.hashCode();
          }
          result *= validField;
          break;
        case 18:
          if (proofEncryption != null) {
            result += proofEncryption.hashCode();
          }
          result *= validField;
          break;
        case 19:
          if (useKey != null) {
            result += useKey.hashCode();
          }
          result *= validField;
          break;
        case 20:
          if (signWith != null) {
            result += signWith.hashCode();
          }
          result *= validField;
          break;
        case 21:
          if (encryptWith != null) {
            result += encryptWith.hashCode();
          }
          result *= validField;
          break;
        case 22:
          if (delegateTo != null) {
            result += delegateTo.hashCode();
          }
          result *= validField;
          break;
        case 23:
          // A flag adds 1 when true, so an active forwardable of true hashes to 23 and false to 0.
          // The delegatable case below gives 24 or 0 in the same way.
          if (forwardable) {
            result += 1;
          }
          result *= validField;
          break;
        case 24:
          if (delegatable) {
            result += 1;
          }
          result *= validField;
          break;
        case 25:
          if (policy != null) {
            result += policy.hashCode();
          }
          result *= validField;
          break;
        case 26:
          if (policyReference != null) {
            result += policyReference.hashCode();
          }
          result *= validField;
          break;
        case 27:
          if (any != null) {
            // Hashes the element's toString text, to match the text comparison in equals.
            result += any.toString().hashCode();
          }
          result *= validField;
          break;
      }
      return result;
    }


  }

  /**
   * Raw list of Choice1 entries that starts empty and is never reassigned. Only setChoiceGroup1
   * adds to it, and it skips nulls, so the list only holds non-null Choice1 objects.
   */
  private ArrayList choiceGroup1 = new ArrayList();

  /**
   * Replaces the whole list. It copies the references (not the Choice1 objects) from the array in
   * order and drops null slots; a null array leaves the list empty. For example, {a, null, b}
   * stores [a, b], and getChoiceGroup1 then returns two entries. Later writes to the passed array
   * do not affect this object, but changes to a shared Choice1 do.
   */
  public void setChoiceGroup1(Choice1[] choiceGroup1) {
    // Clearing first means the old entries never mix with the new ones, even when the argument is
    // null.
    this.choiceGroup1.clear();
    if (choiceGroup1 != null) {
      for (int i = 0; i < choiceGroup1.length; i++) {
        if (choiceGroup1[i] != null)
          this.choiceGroup1.add(choiceGroup1[i]);
      }
    }
  }

  /**
   * Builds a new array of exactly the list's size on every call, so an empty list yields a
   * zero-length array rather than null. Replacing slots in the returned array does not change the
   * stored list, though the Choice1 objects are shared.
   */
  public Choice1[] getChoiceGroup1() {
    Choice1[] result = new Choice1[choiceGroup1.size()];
    choiceGroup1.toArray(result);
    return result;
  }

  /**
   * Equal when the contexts match (with two nulls counting as equal) and the choice entries match
   * one by one in the same order. [a, b] and [b, a] are unequal unless a equals b.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof RequestSecurityTokenType)) {
      return false;
    }
    RequestSecurityTokenType typed = (RequestSecurityTokenType) object;
    if (context != null) {
      if (typed.context == null) {
        return false;
      } else if (!context.equals(typed.context)) {
        return false;
      }
    } else if (typed.context != null) {
      return false;
    }
    {
      // Both sides are read through getChoiceGroup1, so the comparison works on copies and the
      // length check below catches lists of different sizes before any entry is touched.
      Choice1[] choiceGroup11 = getChoiceGroup1();
      Choice1[] choiceGroup12 = typed.getChoiceGroup1();
      if (choiceGroup11 != null) {
        if (choiceGroup12 == null) {
          return false;
        } else if (choiceGroup11.length != choiceGroup12.length) {
          return false;
        } else {
          // Each entry comparison delegates to Choice1.equals, so entries match only when they
          // have the same active alternative with an equal value.
          for (int i = 0; i < choiceGroup11.length; i++) {
            if (choiceGroup11[i] != null) {
              if (choiceGroup12[i] == null) {
                return false;
              } else if (!choiceGroup11[i].equals(choiceGroup12[i])) {
                return false;
              }
            } else if (choiceGroup12[i] != null) {
              return false;
            }
          }
        }
      } else if (choiceGroup12 != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Sums the context hash and every entry hash. Addition ignores order, so [a, b] and [b, a] hash
   * alike even though equals tells them apart, which the contract allows; equal objects still get
   * equal hashes. An empty list and a null context give 0.
   */
  public int hashCode() {
    int result = 0;
    if (context != null) {
      result += context.hashCode();
    }
    {
      Choice1[] choiceGroup11 = getChoiceGroup1();
      if (choiceGroup11 != null) {
        for (int i = 0; i < choiceGroup11.length; i++) {
          if (choiceGroup11[i] != null) {
            // Each entry's hash is already scaled by its own tag, so entries with the same value
            // under different alternatives add different amounts.
            result += choiceGroup11[i].hashCode();
          }
        }
      }
    }
    return result;
  }

}
