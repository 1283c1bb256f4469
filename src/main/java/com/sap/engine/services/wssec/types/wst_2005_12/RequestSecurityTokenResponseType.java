/*
 * Models a token-service response as a context string plus an ordered list of Choice1 entries,
 * each holding at most one of 33 possible child values. A Choice1 records which value is selected
 * in an integer tag. Every setter first discards any other selected value, and getters answer only
 * for the selected one. getContent, unsetContent, equals and hashCode all dispatch on that tag.
 * The outer class keeps the entries in an internal list that setChoiceGroup1 replaces wholesale
 * and getChoiceGroup1 copies out as a fresh array, and its equality and hashing combine the
 * context with those entries.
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
 * Holds the optional context string and the list of choice entries; both feed equals and hashCode,
 * and Choice1 is Serializable along with it.
 */
public class RequestSecurityTokenResponseType implements Serializable {
  /**
   * Starts as null; a null context equals only another null context and adds nothing to hashCode.
   */
  private String context = null;

  /**
   * Stores the value as given, null included, with no checks.
   */
  public void setContext(String context) {
    this.context = context;
  }

  public String getContext() {
    return this.context;
  }

  /**
   * Single-slot holder: at most one of the fields below is meaningful at a time, chosen by
   * validField. Setting any alternative discards the one held before, so a response carrying
   * several children needs one Choice1 per child in the outer list.
   */
  public static class Choice1 implements Serializable {
    /**
     * Tag of the selected alternative. 0 means nothing is selected, and 1 to 33 name one field in
     * declaration order, from 1 for tokenType to 33 for any. Every method reads this before
     * touching a field, so a new alternative needs a new number and a new case in getContent,
     * unsetContent, equals and hashCode.
     */
    private int validField = 0;
    /**
     * Alternative 1; read only while validField is 1.
     */
    private String tokenType;
    /**
     * Alternative 2; read only while validField is 2.
     */
    private String requestType;
    /**
     * Alternative 3.
     */
    private RequestedSecurityTokenType requestedSecurityToken;
    /**
     * Alternative 4.
     */
    private AppliesTo appliesTo;
    /**
     * Alternative 5; shares its type with alternative 6, so only the tag tells the two apart.
     */
    private RequestedReferenceType requestedAttachedReference;
    /**
     * Alternative 6.
     */
    private RequestedReferenceType requestedUnattachedReference;
    /**
     * Alternative 7.
     */
    private RequestedProofTokenType requestedProofToken;
    /**
     * Alternative 8.
     */
    private EntropyType entropy;
    /**
     * Alternative 9.
     */
    private LifetimeType lifetime;
    /**
     * Alternative 10.
     */
    private StatusType status;
    /**
     * Alternative 11.
     */
    private AllowPostdatingType allowPostdating;
    /**
     * Alternative 12.
     */
    private RenewingType renewing;
    /**
     * Alternative 13.
     */
    private OnBehalfOfType onBehalfOf;
    /**
     * Alternative 14.
     */
    private EndpointReferenceType issuer;
    /**
     * Alternative 15.
     */
    private String authenticationType;
    /**
     * Alternative 16.
     */
    private AuthenticatorType authenticator;
    /**
     * Alternative 17.
     */
    private String keyType;
    /**
     * Alternative 18; a primitive, so getKeySize and unsetContent use 0 where the other
     * alternatives use null.
     */
    private long keySize;
    /**
     * Alternative 19.
     */
    private String signatureAlgorithm;
    /**
     * Alternative 20.
     */
    private EncryptionType encryption;
    /**
     * Alternative 21.
     */
    private String encryptionAlgorithm;
    /**
     * Alternative 22.
     */
    private String canonicalizationAlgorithm;
    /**
     * Alternative 23.
     */
    private ProofEncryptionType proofEncryption;
    /**
     * Alternative 24.
     */
    private UseKeyType useKey;
    /**
     * Alternative 25.
     */
    private String signWith;
    /**
     * Alternative 26.
     */
    private String encryptWith;
    /**
     * Alternative 27.
     */
    private DelegateToType delegateTo;
    /**
     * Alternative 28; a primitive boolean, reported as false when not selected and boxed by
     * getContent.
     */
    private boolean forwardable;
    /**
     * Alternative 29; handled the same way as forwardable.
     */
    private boolean delegatable;
    /**
     * Alternative 30; excludes the policy reference in alternative 31, since only one tag can be
     * held.
     */
    private Policy policy;
    /**
     * Alternative 31.
     */
    private PolicyReference policyReference;
    /**
     * Alternative 32.
     */
    private String computedKeyAlgorithm;
    /**
     * Alternative 33; a DOM element that equals and hashCode handle through its toString form, not
     * through its own equals.
     */
    private Element any;

    /**
     * Selects alternative 1. When a different alternative is selected, unsetContent clears that
     * field first. For example, after setRequestType("x"), calling setTokenType("y") leaves
     * requestType null and validField 1. A null argument still selects this alternative:
     * isSetTokenType then returns true while getTokenType returns null.
     */
    public void setTokenType(String tokenType) {
      // There is nothing to clear when the tag is 0. When alternative 1 is already selected, the
      // field is simply overwritten, so unsetContent runs only to drop a different alternative's
      // value.
      if (validField != 0) {
        if (validField != 1) {
          unsetContent();
        }
      }
      this.tokenType = tokenType;
      // Must come after unsetContent, which resets the tag to 0 on its way out.
      validField = 1;
    }

    /**
     * Returns null both when another alternative is selected and when alternative 1 holds null;
     * isSetTokenType tells these apart.
     */
    public String getTokenType() {
      if (validField != 1) {
        return null;
      }
      return this.tokenType;
    }

    /**
     * Reports only the selection, not whether the stored value is non-null.
     */
    public boolean isSetTokenType() {
      return (validField == 1);
    }

    /**
     * Same replace-then-tag steps as setTokenType, here with tag 2.
     */
    public void setRequestType(String requestType) {
      if (validField != 0) {
        if (validField != 2) {
          unsetContent();
        }
      }
      this.requestType = requestType;
      validField = 2;
    }

    public String getRequestType() {
      if (validField != 2) {
        return null;
      }
      return this.requestType;
    }

    public boolean isSetRequestType() {
      return (validField == 2);
    }

    /**
     * Keeps the given object by reference, so later changes to it show through
     * getRequestedSecurityToken and affect equals and hashCode.
     */
    public void setRequestedSecurityToken(RequestedSecurityTokenType requestedSecurityToken) {
      if (validField != 0) {
        if (validField != 3) {
          unsetContent();
        }
      }
      this.requestedSecurityToken = requestedSecurityToken;
      validField = 3;
    }

    public RequestedSecurityTokenType getRequestedSecurityToken() {
      if (validField != 3) {
        return null;
      }
      return this.requestedSecurityToken;
    }

    public boolean isSetRequestedSecurityToken() {
      return (validField == 3);
    }

    public void setAppliesTo(AppliesTo appliesTo) {
      if (validField != 0) {
        if (validField != 4) {
          unsetContent();
        }
      }
      this.appliesTo = appliesTo;
      validField = 4;
    }

    public AppliesTo getAppliesTo() {
      if (validField != 4) {
        return null;
      }
      return this.appliesTo;
    }

    public boolean isSetAppliesTo() {
      return (validField == 4);
    }

    /**
     * Attached and unattached references share a type but use tags 5 and 6. Setting one therefore
     * clears the other, and getContent returns the same kind of object for both.
     */
    public void setRequestedAttachedReference(
        RequestedReferenceType requestedAttachedReference) {
      if (validField != 0) {
        if (validField != 5) {
          unsetContent();
        }
      }
      this.requestedAttachedReference = requestedAttachedReference;
      validField = 5;
    }

    public RequestedReferenceType getRequestedAttachedReference() {
      if (validField != 5) {
        return null;
      }
      return this.requestedAttachedReference;
    }

    public boolean isSetRequestedAttachedReference() {
      return (validField == 5);
    }

    /**
     * Tag 6; replaces an attached reference held under tag 5, as described for
     * setRequestedAttachedReference.
     */
    public void setRequestedUnattachedReference(
        RequestedReferenceType requestedUnattachedReference) {
      if (validField != 0) {
        if (validField != 6) {
          unsetContent();
        }
      }
      this.requestedUnattachedReference = requestedUnattachedReference;
      validField = 6;
    }

    public RequestedReferenceType getRequestedUnattachedReference() {
      if (validField != 6) {
        return null;
      }
      return this.requestedUnattachedReference;
    }

    public boolean isSetRequestedUnattachedReference() {
      return (validField == 6);
    }

    public void setRequestedProofToken(
        RequestedProofTokenType requestedProofToken) {
      if (validField != 0) {
        if (validField != 7) {
          unsetContent();
        }
      }
      this.requestedProofToken = requestedProofToken;
      validField = 7;
    }

    public RequestedProofTokenType getRequestedProofToken() {
      if (validField != 7) {
        return null;
      }
      return this.requestedProofToken;
    }

    public boolean isSetRequestedProofToken() {
      return (validField == 7);
    }

    public void setEntropy(EntropyType entropy) {
      if (validField != 0) {
        if (validField != 8) {
          unsetContent();
        }
      }
      this.entropy = entropy;
      validField = 8;
    }

    public EntropyType getEntropy() {
      if (validField != 8) {
        return null;
      }
      return this.entropy;
    }

    public boolean isSetEntropy() {
      return (validField == 8);
    }

    public void setLifetime(LifetimeType lifetime) {
      if (validField != 0) {
        if (validField != 9) {
          unsetContent();
        }
      }
      this.lifetime = lifetime;
      validField = 9;
    }

    public LifetimeType getLifetime() {
      if (validField != 9) {
        return null;
      }
      return this.lifetime;
    }

    public boolean isSetLifetime() {
      return (validField == 9);
    }

    /**
     * Tag 10; follows the same clear-then-select steps as every setter in this class.
     */
    public void setStatus(StatusType status) {
      if (validField != 0) {
        if (validField != 10) {
          unsetContent();
        }
      }
      this.status = status;
      validField = 10;
    }

    public StatusType getStatus() {
      if (validField != 10) {
        return null;
      }
      return this.status;
    }

    public boolean isSetStatus() {
      return (validField == 10);
    }

    public void setAllowPostdating(AllowPostdatingType allowPostdating) {
      if (validField != 0) {
        if (validField != 11) {
          unsetContent();
        }
      }
      this.allowPostdating = allowPostdating;
      validField = 11;
    }

    public AllowPostdatingType getAllowPostdating() {
      if (validField != 11) {
        return null;
      }
      return this.allowPostdating;
    }

    public boolean isSetAllowPostdating() {
      return (validField == 11);
    }

    public void setRenewing(RenewingType renewing) {
      if (validField != 0) {
        if (validField != 12) {
          unsetContent();
        }
      }
      this.renewing = renewing;
      validField = 12;
    }

    public RenewingType getRenewing() {
      if (validField != 12) {
        return null;
      }
      return this.renewing;
    }

    public boolean isSetRenewing() {
      return (validField == 12);
    }

    public void setOnBehalfOf(OnBehalfOfType onBehalfOf) {
      if (validField != 0) {
        if (validField != 13) {
          unsetContent();
        }
      }
      this.onBehalfOf = onBehalfOf;
      validField = 13;
    }

    public OnBehalfOfType getOnBehalfOf() {
      if (validField != 13) {
        return null;
      }
      return this.onBehalfOf;
    }

    public boolean isSetOnBehalfOf() {
      return (validField == 13);
    }

    /**
     * Tag 14; the endpoint reference is stored by reference like the other object alternatives.
     */
    public void setIssuer(EndpointReferenceType issuer) {
      if (validField != 0) {
        if (validField != 14) {
          unsetContent();
        }
      }
      this.issuer = issuer;
      validField = 14;
    }

    public EndpointReferenceType getIssuer() {
      if (validField != 14) {
        return null;
      }
      return this.issuer;
    }

    public boolean isSetIssuer() {
      return (validField == 14);
    }

    public void setAuthenticationType(String authenticationType) {
      if (validField != 0) {
        if (validField != 15) {
          unsetContent();
        }
      }
      this.authenticationType = authenticationType;
      validField = 15;
    }

    public String getAuthenticationType() {
      if (validField != 15) {
        return null;
      }
      return this.authenticationType;
    }

    public boolean isSetAuthenticationType() {
      return (validField == 15);
    }

    public void setAuthenticator(AuthenticatorType authenticator) {
      if (validField != 0) {
        if (validField != 16) {
          unsetContent();
        }
      }
      this.authenticator = authenticator;
      validField = 16;
    }

    public AuthenticatorType getAuthenticator() {
      if (validField != 16) {
        return null;
      }
      return this.authenticator;
    }

    public boolean isSetAuthenticator() {
      return (validField == 16);
    }

    public void setKeyType(String keyType) {
      if (validField != 0) {
        if (validField != 17) {
          unsetContent();
        }
      }
      this.keyType = keyType;
      validField = 17;
    }

    public String getKeyType() {
      if (validField != 17) {
        return null;
      }
      return this.keyType;
    }

    public boolean isSetKeyType() {
      return (validField == 17);
    }

    /**
     * Accepts any long, including 0 and negatives. getKeySize also returns 0 when this alternative
     * is not selected, so isSetKeySize is the only way to tell a stored 0 from no key size.
     */
    public void setKeySize(long keySize) {
      if (validField != 0) {
        if (validField != 18) {
          unsetContent();
        }
      }
      this.keySize = keySize;
      validField = 18;
    }

    /**
     * Returns 0 rather than null when another alternative is selected, because the return type is
     * primitive.
     */
    public long getKeySize() {
      if (validField != 18) {
        return 0;
      }
      return this.keySize;
    }

    public boolean isSetKeySize() {
      return (validField == 18);
    }

    public void setSignatureAlgorithm(String signatureAlgorithm) {
      if (validField != 0) {
        if (validField != 19) {
          unsetContent();
        }
      }
      this.signatureAlgorithm = signatureAlgorithm;
      validField = 19;
    }

    public String getSignatureAlgorithm() {
      if (validField != 19) {
        return null;
      }
      return this.signatureAlgorithm;
    }

    public boolean isSetSignatureAlgorithm() {
      return (validField == 19);
    }

    public void setEncryption(EncryptionType encryption) {
      if (validField != 0) {
        if (validField != 20) {
          unsetContent();
        }
      }
      this.encryption = encryption;
      validField = 20;
    }

    public EncryptionType getEncryption() {
      if (validField != 20) {
        return null;
      }
      return this.encryption;
    }

    public boolean isSetEncryption() {
      return (validField == 20);
    }

    public void setEncryptionAlgorithm(String encryptionAlgorithm) {
      if (validField != 0) {
        if (validField != 21) {
          unsetContent();
        }
      }
      this.encryptionAlgorithm = encryptionAlgorithm;
      validField = 21;
    }

    public String getEncryptionAlgorithm() {
      if (validField != 21) {
        return null;
      }
      return this.encryptionAlgorithm;
    }

    public boolean isSetEncryptionAlgorithm() {
      return (validField == 21);
    }

    public void setCanonicalizationAlgorithm(String canonicalizationAlgorithm) {
      if (validField != 0) {
        if (validField != 22) {
          unsetContent();
        }
      }
      this.canonicalizationAlgorithm = canonicalizationAlgorithm;
      validField = 22;
    }

    public String getCanonicalizationAlgorithm() {
      if (validField != 22) {
        return null;
      }
      return this.canonicalizationAlgorithm;
    }

    public boolean isSetCanonicalizationAlgorithm() {
      return (validField == 22);
    }

    public void setProofEncryption(ProofEncryptionType proofEncryption) {
      if (validField != 0) {
        if (validField != 23) {
          unsetContent();
        }
      }
      this.proofEncryption = proofEncryption;
      validField = 23;
    }

    public ProofEncryptionType getProofEncryption() {
      if (validField != 23) {
        return null;
      }
      return this.proofEncryption;
    }

    public boolean isSetProofEncryption() {
      return (validField == 23);
    }

    public void setUseKey(UseKeyType useKey) {
      if (validField != 0) {
        if (validField != 24) {
          unsetContent();
        }
      }
      this.useKey = useKey;
      validField = 24;
    }

    public UseKeyType getUseKey() {
      if (validField != 24) {
        return null;
      }
      return this.useKey;
    }

    public boolean isSetUseKey() {
      return (validField == 24);
    }

    public void setSignWith(String signWith) {
      if (validField != 0) {
        if (validField != 25) {
          unsetContent();
        }
      }
      this.signWith = signWith;
      validField = 25;
    }

    public String getSignWith() {
      if (validField != 25) {
        return null;
      }
      return this.signWith;
    }

    public boolean isSetSignWith() {
      return (validField == 25);
    }

    public void setEncryptWith(String encryptWith) {
      if (validField != 0) {
        if (validField != 26) {
          unsetContent();
        }
      }
      this.encryptWith = encryptWith;
      validField = 26;
    }

    public String getEncryptWith() {
      if (validField != 26) {
        return null;
      }
      return this.encryptWith;
    }

    public boolean isSetEncryptWith() {
      return (validField == 26);
    }

    public void setDelegateTo(DelegateToType delegateTo) {
      if (validField != 0) {
        if (validField != 27) {
          unsetContent();
        }
      }
      this.delegateTo = delegateTo;
      validField = 27;
    }

    public DelegateToType getDelegateTo() {
      if (validField != 27) {
        return null;
      }
      return this.delegateTo;
    }

    public boolean isSetDelegateTo() {
      return (validField == 27);
    }

    /**
     * Selecting false still marks alternative 28 as set, so isSetForwardable separates an explicit
     * false from no value; getContent then returns Boolean false.
     */
    public void setForwardable(boolean forwardable) {
      if (validField != 0) {
        if (validField != 28) {
          unsetContent();
        }
      }
      this.forwardable = forwardable;
      validField = 28;
    }

    /**
     * Gives false for both an unselected alternative and a stored false.
     */
    public boolean isForwardable() {
      if (validField != 28) {
        return false;
      }
      return this.forwardable;
    }

    public boolean isSetForwardable() {
      return (validField == 28);
    }

    public void setDelegatable(boolean delegatable) {
      if (validField != 0) {
        if (validField != 29) {
          unsetContent();
        }
      }
      this.delegatable = delegatable;
      validField = 29;
    }

    /**
     * Same ambiguity as isForwardable: false may mean not selected.
     */
    public boolean isDelegatable() {
      if (validField != 29) {
        return false;
      }
      return this.delegatable;
    }

    public boolean isSetDelegatable() {
      return (validField == 29);
    }

    /**
     * Tag 30; setting a policy clears a policy reference held under tag 31, and the reverse holds
     * as well.
     */
    public void setPolicy(Policy policy) {
      if (validField != 0) {
        if (validField != 30) {
          unsetContent();
        }
      }
      this.policy = policy;
      validField = 30;
    }

    public Policy getPolicy() {
      if (validField != 30) {
        return null;
      }
      return this.policy;
    }

    public boolean isSetPolicy() {
      return (validField == 30);
    }

    public void setPolicyReference(PolicyReference policyReference) {
      if (validField != 0) {
        if (validField != 31) {
          unsetContent();
        }
      }
      this.policyReference = policyReference;
      validField = 31;
    }

    public PolicyReference getPolicyReference() {
      if (validField != 31) {
        return null;
      }
      return this.policyReference;
    }

    public boolean isSetPolicyReference() {
      return (validField == 31);
    }

    public void setComputedKeyAlgorithm(String computedKeyAlgorithm) {
      if (validField != 0) {
        if (validField != 32) {
          unsetContent();
        }
      }
      this.computedKeyAlgorithm = computedKeyAlgorithm;
      validField = 32;
    }

    public String getComputedKeyAlgorithm() {
      if (validField != 32) {
        return null;
      }
      return this.computedKeyAlgorithm;
    }

    public boolean isSetComputedKeyAlgorithm() {
      return (validField == 32);
    }

    /**
     * Stores the DOM element by reference as alternative 33; the element is not copied.
     */
    public void set_any(Element any) {
      if (validField != 0) {
        if (validField != 33) {
          unsetContent();
        }
      }
      this.any = any;
      validField = 33;
    }

    /**
     * Returns the same element instance that was set, or null when another alternative is
     * selected.
     */
    public Element get_any() {
      if (validField != 33) {
        return null;
      }
      return this.any;
    }

    public boolean isSet_any() {
      return (validField == 33);
    }

    /**
     * Returns the selected value as an Object, so callers need not know the tag. Primitive
     * alternatives are boxed: a keySize of 128 gives a Long of 128, and forwardable gives a
     * Boolean. Returns null when validField is 0 or when the selected value is null.
     */
    public Object getContent() {
      switch (validField) {
        case 1:
          return getTokenType();
        case 2:
          return getRequestType();
        case 3:
          return getRequestedSecurityToken();
        case 4:
          return getAppliesTo();
        case 5:
          return getRequestedAttachedReference();
        case 6:
          return getRequestedUnattachedReference();
        case 7:
          return getRequestedProofToken();
        case 8:
          return getEntropy();
        case 9:
          return getLifetime();
        case 10:
          return getStatus();
        case 11:
          return getAllowPostdating();
        case 12:
          return getRenewing();
        case 13:
          return getOnBehalfOf();
        case 14:
          return getIssuer();
        case 15:
          return getAuthenticationType();
        case 16:
          return getAuthenticator();
        case 17:
          return getKeyType();
        case 18:
          // Reads the field directly and boxes it; because the tag is 18 here, getKeySize would
          // return the same value.
          return new Long(keySize);
        case 19:
          return getSignatureAlgorithm();
        case 20:
          return getEncryption();
        case 21:
          return getEncryptionAlgorithm();
        case 22:
          return getCanonicalizationAlgorithm();
        case 23:
          return getProofEncryption();
        case 24:
          return getUseKey();
        case 25:
          return getSignWith();
        case 26:
          return getEncryptWith();
        case 27:
          return getDelegateTo();
        case 28:
          // Boxes the stored flag; an explicit false comes back as Boolean false, not null.
          return new Boolean(forwardable);
        case 29:
          return new Boolean(delegatable);
        case 30:
          return getPolicy();
        case 31:
          return getPolicyReference();
        case 32:
          return getComputedKeyAlgorithm();
        case 33:
          return get_any();
        // Setters and unsetContent assign the tag only values from 0 to 33, so this branch covers
        // the empty state.
        default:
          return null;
      }
    }

    /**
     * Returns true when an alternative is selected (validField 1 to 33), false when empty.
     */
    public boolean isSetContent() {
      return (validField != 0);
    }

    /**
     * Clears the selected alternative's field and returns to the empty state; when already empty,
     * it only resets the tag. Fields of other alternatives are left untouched. This relies on
     * every setter calling this method before switching tags, which keeps each unselected field at
     * its default.
     */
    public void unsetContent() {
      switch (validField) {
        case 1:
          tokenType = null;
          break;
        case 2:
          requestType = null;
          break;
        case 3:
          requestedSecurityToken = null;
          break;
        case 4:
          appliesTo = null;
          break;
        case 5:
          requestedAttachedReference = null;
          break;
        case 6:
          requestedUnattachedReference = null;
          break;
        case 7:
          requestedProofToken = null;
          break;
        case 8:
          entropy = null;
          break;
        case 9:
          lifetime = null;
          break;
        case 10:
          status = null;
          break;
        case 11:
          allowPostdating = null;
          break;
        case 12:
          renewing = null;
          break;
        case 13:
          onBehalfOf = null;
          break;
        case 14:
          issuer = null;
          break;
        case 15:
          authenticationType = null;
          break;
        case 16:
          authenticator = null;
          break;
        case 17:
          keyType = null;
          break;
        case 18:
          // Primitive alternatives go back to their defaults: 0 here, and false in cases 28 and
          // 29. These match what the getters report when not selected.
          keySize = 0;
          break;
        case 19:
          signatureAlgorithm = null;
          break;
        case 20:
          encryption = null;
          break;
        case 21:
          encryptionAlgorithm = null;
          break;
        case 22:
          canonicalizationAlgorithm = null;
          break;
        case 23:
          proofEncryption = null;
          break;
        case 24:
          useKey = null;
          break;
        case 25:
          signWith = null;
          break;
        case 26:
          encryptWith = null;
          break;
        case 27:
          delegateTo = null;
          break;
        case 28:
          forwardable = false;
          break;
        case 29:
          delegatable = false;
          break;
        case 30:
          policy = null;
          break;
        case 31:
          policyReference = null;
          break;
        case 32:
          computedKeyAlgorithm = null;
          break;
        case 33:
          any = null;
          break;
      }
      // Runs for every tag including 0, so afterwards isSetContent is false and getContent returns
      // null.
      validField = 0;
    }

    /**
     * Two Choice1 objects are equal only when they select the same alternative and that
     * alternative's values match; unselected fields are never compared. Two empty instances are
     * equal, because the switch has no case for 0 and falls through to true.
     */
    public boolean equals(Object other) {
      if (other == null) {
        return false;
      }

      if (!(other instanceof Choice1)) {
        return false;
      }

      Choice1 otherField = (Choice1) other;
      // Checking tags first makes an alternative that holds null differ from an empty Choice1. For
      // example, after setTokenType(null) the tag is 1, while a fresh object has tag 0.
      if (this.validField != otherField.validField) {
        return false;
      }

      switch (validField) {
        case 1:
          // Null-safe check: two nulls match, null against non-null fails, and otherwise the
          // value's own equals decides; the object cases below repeat this pattern.
          if (tokenType != null) {
            if (otherField.tokenType == null) {
              return false;
            }
            if (!tokenType.equals(otherField.tokenType)) {
              return false;
            }
          } else {
            if (otherField.tokenType != null) {
              return false;
            }
          }
          break;
        case 2:
          if (requestType != null) {
            if (otherField.requestType == null) {
              return false;
            }
            if (!requestType.equals(otherField.requestType)) {
              return false;
            }
          } else {
            if (otherField.requestType != null) {
              return false;
            }
          }
          break;
        case 3:
          if (requestedSecurityToken != null) {
            if (otherField.requestedSecurityToken == null) {
              return false;
            }
            if (!requestedSecurityToken
                    .equals(otherField.requestedSecurityToken)) {
              return false;
            }
          } else {
            if (otherField.requestedSecurityToken != null) {
              return false;
            }
          }
          break;
        case 4:
          if (appliesTo != null) {
            if (otherField.appliesTo == null) {
              return false;
            }
            if (!appliesTo.equals(otherField.appliesTo)) {
              return false;
            }
          } else {
            if (otherField.appliesTo != null) {
              return false;
            }
          }
          break;
        case 5:
          if (requestedAttachedReference != null) {
            if (otherField.requestedAttachedReference == null) {
              return false;
            }
            if (!requestedAttachedReference
                    .equals(otherField.requestedAttachedReference)) {
              return false;
            }
          } else {
            if (otherField.requestedAttachedReference != null) {
              return false;
            }
          }
          break;
        case 6:
          if (requestedUnattachedReference != null) {
            if (otherField.requestedUnattachedReference == null) {
              return false;
            }
            if (!requestedUnattachedReference
                    .equals(otherField.requestedUnattachedReference)) {
              return false;
            }
          } else {
            if (otherField.requestedUnattachedReference != null) {
              return false;
            }
          }
          break;
        case 7:
          if (requestedProofToken != null) {
            if (otherField.requestedProofToken == null) {
              return false;
            }
            if (!requestedProofToken.equals(otherField.requestedProofToken)) {
              return false;
            }
          } else {
            if (otherField.requestedProofToken != null) {
              return false;
            }
          }
          break;
        case 8:
          if (entropy != null) {
            if (otherField.entropy == null) {
              return false;
            }
            if (!entropy.equals(otherField.entropy)) {
              return false;
            }
          } else {
            if (otherField.entropy != null) {
              return false;
            }
          }
          break;
        case 9:
          if (lifetime != null) {
            if (otherField.lifetime == null) {
              return false;
            }
            if (!lifetime.equals(otherField.lifetime)) {
              return false;
            }
          } else {
            if (otherField.lifetime != null) {
              return false;
            }
          }
          break;
        case 10:
          if (status != null) {
            if (otherField.status == null) {
              return false;
            }
            if (!status.equals(otherField.status)) {
              return false;
            }
          } else {
            if (otherField.status != null) {
              return false;
            }
          }
          break;
        case 11:
          if (allowPostdating != null) {
            if (otherField.allowPostdating == null) {
              return false;
            }
            if (!allowPostdating.equals(otherField.allowPostdating)) {
              return false;
            }
          } else {
            if (otherField.allowPostdating != null) {
              return false;
            }
          }
          break;
        case 12:
          if (renewing != null) {
            if (otherField.renewing == null) {
              return false;
            }
            if (!renewing.equals(otherField.renewing)) {
              return false;
            }
          } else {
            if (otherField.renewing != null) {
              return false;
            }
          }
          break;
        case 13:
          if (onBehalfOf != null) {
            if (otherField.onBehalfOf == null) {
              return false;
            }
            if (!onBehalfOf.equals(otherField.onBehalfOf)) {
              return false;
            }
          } else {
            if (otherField.onBehalfOf != null) {
              return false;
            }
          }
          break;
        case 14:
          if (issuer != null) {
            if (otherField.issuer == null) {
              return false;
            }
            if (!issuer.equals(otherField.issuer)) {
              return false;
            }
          } else {
            if (otherField.issuer != null) {
              return false;
            }
          }
          break;
        case 15:
          if (authenticationType != null) {
            if (otherField.authenticationType == null) {
              return false;
            }
            if (!authenticationType.equals(otherField.authenticationType)) {
              return false;
            }
          } else {
            if (otherField.authenticationType != null) {
              return false;
            }
          }
          break;
        case 16:
          if (authenticator != null) {
            if (otherField.authenticator == null) {
              return false;
            }
            if (!authenticator.equals(otherField.authenticator)) {
              return false;
            }
          } else {
            if (otherField.authenticator != null) {
              return false;
            }
          }
          break;
        case 17:
          if (keyType != null) {
            if (otherField.keyType == null) {
              return false;
            }
            if (!keyType.equals(otherField.keyType)) {
              return false;
            }
          } else {
            if (otherField.keyType != null) {
              return false;
            }
          }
          break;
        case 18:
          // Primitives are compared by value, with no null handling needed.
          if (keySize != otherField.keySize) {
            return false;
          }
          break;
        case 19:
          if (signatureAlgorithm != null) {
            if (otherField.signatureAlgorithm == null) {
              return false;
            }
            if (!signatureAlgorithm.equals(otherField.signatureAlgorithm)) {
              return false;
            }
          } else {
            if (otherField.signatureAlgorithm != null) {
              return false;
            }
          }
          break;
        case 20:
          if (encryption != null) {
            if (otherField.encryption == null) {
              return false;
            }
            if (!encryption.equals(otherField.encryption)) {
              return false;
            }
          } else {
            if (otherField.encryption != null) {
              return false;
            }
          }
          break;
        case 21:
          if (encryptionAlgorithm != null) {
            if (otherField.encryptionAlgorithm == null) {
              return false;
            }
            if (!encryptionAlgorithm.equals(otherField.encryptionAlgorithm)) {
              return false;
            }
          } else {
            if (otherField.encryptionAlgorithm != null) {
              return false;
            }
          }
          break;
        case 22:
          if (canonicalizationAlgorithm != null) {
            if (otherField.canonicalizationAlgorithm == null) {
              return false;
            }
            if (!canonicalizationAlgorithm
                    .equals(otherField.canonicalizationAlgorithm)) {
              return false;
            }
          } else {
            if (otherField.canonicalizationAlgorithm != null) {
              return false;
            }
          }
          break;
        case 23:
          if (proofEncryption != null) {
            if (otherField.proofEncryption == null) {
              return false;
            }
            if (!proofEncryption.equals(otherField.proofEncryption)) {
              return false;
            }
          } else {
            if (otherField.proofEncryption != null) {
              return false;
            }
          }
          break;
        case 24:
          if (useKey != null) {
            if (otherField.useKey == null) {
              return false;
            }
            if (!useKey.equals(otherField.useKey)) {
              return false;
            }
          } else {
            if (otherField.useKey != null) {
              return false;
            }
          }
          break;
        case 25:
          if (signWith != null) {
            if (otherField.signWith == null) {
              return false;
            }
            if (!signWith.equals(otherField.signWith)) {
              return false;
            }
          } else {
            if (otherField.signWith != null) {
              return false;
            }
          }
          break;
        case 26:
          if (encryptWith != null) {
            if (otherField.encryptWith == null) {
              return false;
            }
            if (!encryptWith.equals(otherField.encryptWith)) {
              return false;
            }
          } else {
            if (otherField.encryptWith != null) {
              return false;
            }
          }
          break;
        case 27:
          if (delegateTo != null) {
            if (otherField.delegateTo == null) {
              return false;
            }
            if (!delegateTo.equals(otherField.delegateTo)) {
              return false;
            }
          } else {
            if (otherField.delegateTo != null) {
              return false;
            }
          }
          break;
        case 28:
          // Compares the flags directly, so two instances each holding forwardable false are
          // equal.
          if (forwardable != otherField.forwardable) {
            return false;
          }
          break;
        case 29:
          if (delegatable != otherField.delegatable) {
            return false;
          }
          break;
        case 30:
          if (policy != null) {
            if (otherField.policy == null) {
              return false;
            }
            if (!policy.equals(otherField.policy)) {
              return false;
            }
          } else {
            if (otherField.policy != null) {
              return false;
            }
          }
          break;
        case 31:
          if (policyReference != null) {
            if (otherField.policyReference == null) {
              return false;
            }
            if (!policyReference.equals(otherField.policyReference)) {
              return false;
            }
          } else {
            if (otherField.policyReference != null) {
              return false;
            }
          }
          break;
        case 32:
          if (computedKeyAlgorithm != null) {
            if (otherField.computedKeyAlgorithm == null) {
              return false;
            }
            if (!computedKeyAlgorithm.equals(otherField.computedKeyAlgorithm)) {
              return false;
            }
          } else {
            if (otherField.computedKeyAlgorithm != null) {
              return false;
            }
          }
          break;
        case 33:
          if (any != null) {
            if (otherField.any == null) {
              return false;
            }
            // The elements are compared by their toString output, so the result depends on what
            // the DOM implementation prints. hashCode uses the same string so that equal objects
            // hash alike.
            if (!any.toString().equals(otherField.any.toString())) {
              return false;
            }
          } else {
            if (otherField.any != null) {
              return false;
            }
          }
          break;
      }

      return true;
    }

    /**
     * Adds the selected value's hash, or 0 for null, then multiplies by the tag. For example,
     * keyType "A" has a hashCode of 65, and with tag 17 this gives 65 * 17 = 1105. An empty
     * Choice1 hashes to 0, as does any selected alternative whose value is null. Since equal
     * objects share both tag and value, they always get the same result, even when the int
     * multiplication wraps.
     */
    public int hashCode() {
      int result = 0;

      switch (validField) {
        case 1:
          if (tokenType != null) {
            result += tokenType.hashCode();
          }
          result = result * validField;
          break;
        case 2:
          if (requestType != null) {
            result += requestType.hashCode();
          }
          result = result * validField;
          break;
        case 3:
          if (requestedSecurityToken != null) {
            result += requestedSecurityToken.hashCode();
          }
          result = result * validField;
          break;
        case 4:
          if (appliesTo != null) {
            result += appliesTo.hashCode();
          }
          result = result * validField;
          break;
        case 5:
          if (requestedAttachedReference != null) {
            result += requestedAttachedReference.hashCode();
          }
          result = result * validField;
          break;
        case 6:
          if (requestedUnattachedReference != null) {
            result += requestedUnattachedReference.hashCode();
          }
          result = result * validField;
          break;
        case 7:
          if (requestedProofToken != null) {
            result += requestedProofToken.hashCode();
          }
          result = result * validField;
          break;
        case 8:
          if (entropy != null) {
            result += entropy.hashCode();
          }
          result = result * validField;
          break;
        case 9:
          if (lifetime != null) {
            result += lifetime.hashCode();
          }
          result = result * validField;
          break;
        case 10:
          if (status != null) {
            result += status.hashCode();
          }
          result = result * validField;
          break;
        case 11:
          if (allowPostdating != null) {
            result += allowPostdating.hashCode();
          }
          result = result * validField;
          break;
        case 12:
          if (renewing != null) {
            result += renewing.hashCode();
          }
          result = result * validField;
          break;
        case 13:
          if (onBehalfOf != null) {
            result += onBehalfOf.hashCode();
          }
          result = result * validField;
          break;
        case 14:
          if (issuer != null) {
            result += issuer.hashCode();
          }
          result = result * validField;
          break;
        case 15:
          if (authenticationType != null) {
            result += authenticationType.hashCode();
          }
          result = result * validField;
          break;
        case 16:
          if (authenticator != null) {
            result += authenticator.hashCode();
          }
          result = result * validField;
          break;
        case 17:
          if (keyType != null) {
            result += keyType.hashCode();
          }
          result = result * validField;
          break;
        case 18:
          // The long is narrowed to its low 32 bits: a keySize of 256 gives 256 * 18 = 4608. Sizes
          // that differ only above bit 31 collide here, but equals still tells them apart.
          result += (int) keySize;
          result = result * validField;
          break;
        case 19:
          if (signatureAlgorithm != null) {
            result += signatureAlgorithm.hashCode();
          }
          result = result * validField;
          break;
        case 20:
          if (encryption != null) {
            result += encryption.hashCode();
          }
          result = result * validField;
          break;
        case 21:
          if (encryptionAlgorithm != null) {
            result += encryptionAlgorithm.hashCode();
          }
          result = result * validField;
          break;
        case 22:
          if (canonicalizationAlgorithm != null) {
            result += canonicalizationAlgorithm.hashCode();
          }
          result = result * validField;
          break;
        case 23:
          if (proofEncryption != null) {
            result += proofEncryption.hashCode();
          }
          result = result * validField;
          break;
        case 24:
          if (useKey != null) {
            result += useKey.hashCode();
          }
          result = result * validField;
          break;
        case 25:
          if (signWith != null) {
            result += signWith.hashCode();
          }
          result = result * validField;
          break;
        case 26:
          if (encryptWith != null) {
            result += encryptWith.hashCode();
          }
          result = result * validField;
          break;
        case 27:
          if (delegateTo != null) {
            result += delegateTo.hashCode();
          }
          result = result * validField;
          break;
        case 28:
          // true counts as 1, so forwardable true hashes to 28 and false to 0.
          if (forwardable) {
            result += 1;
          }
          result = result * validField;
          break;
        case 29:
          if (delegatable) {
            result += 1;
          }
          result = result * validField;
          break;
        case 30:
          if (policy != null) {
            result += policy.hashCode();
          }
          result = result * validField;
          break;
        case 31:
          if (policyReference != null) {
            result += policyReference.hashCode();
          }
          result = result * validField;
          break;
        case 32:
          if (computedKeyAlgorithm != null) {
            result += computedKeyAlgorithm.hashCode();
          }
          result = result * validField;
          break;
        case 33:
          if (any != null) {
            // Hashes the same toString form that equals compares.
            result += any.toString().hashCode();
          }
          result = result * validField;
          break;
      }
      return result;
    }
  }

  /**
   * Raw list of Choice1 entries in the order they were given; setChoiceGroup1 is the only method
   * that fills it, and it skips nulls.
   */
  private ArrayList choiceGroup1 = new ArrayList();

  /**
   * Replaces the whole list: a null array empties it, and null elements are skipped, so {a, null,
   * b} stores [a, b]. The Choice1 objects are kept by reference, so later changes to them show
   * through this object.
   */
  public void setChoiceGroup1(Choice1[] choiceGroup1) {
    // Clearing first makes this call a replacement rather than an append.
    this.choiceGroup1.clear();
    if (choiceGroup1 != null) {
      for (int i = 0; i < choiceGroup1.length; i++) {
        if (choiceGroup1[i] != null) {
          this.choiceGroup1.add(choiceGroup1[i]);
        }
      }
    }
  }

  /**
   * Builds a new array sized to the list on each call, so it is never null and is empty when there
   * are no entries. Changing the array does not alter the list, but its elements are the same
   * Choice1 objects held here.
   */
  public Choice1[] getChoiceGroup1() {
    Choice1[] tmpArray = new Choice1[choiceGroup1.size()];
    choiceGroup1.toArray(tmpArray);
    return tmpArray;
  }

  /**
   * Equal when the contexts match null-safely and both entry arrays hold equal Choice1 objects in
   * the same order, so [a, b] and [b, a] are not equal.
   */
  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }

    if (!(other instanceof RequestSecurityTokenResponseType)) {
      return false;
    }

    RequestSecurityTokenResponseType otherField = (RequestSecurityTokenResponseType) other;
    if (this.context != null) {
      if (otherField.context == null) {
        return false;
      }
      if (!this.context.equals(otherField.context)) {
        return false;
      }
    } else {
      if (otherField.context != null) {
        return false;
      }
    }

    // Each getChoiceGroup1 call copies the list, so the comparison works on two fresh arrays.
    Choice1[] value = this.getChoiceGroup1();
    Choice1[] otherValue = otherField.getChoiceGroup1();
    if (value != null) {
      if (otherValue == null) {
        return false;
      }
      if (value.length != otherValue.length) {
        return false;
      }
      // Pairs entries by index after the lengths have matched, delegating to Choice1.equals for
      // each pair.
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          if (otherValue[i] == null) {
            return false;
          }
          if (!value[i].equals(otherValue[i])) {
            return false;
          }
        } else {
          if (otherValue[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (otherValue != null) {
        return false;
      }
    }

    return true;

  }

  /**
   * Sums the context hash and every entry's hash. The sum ignores order, so [a, b] and [b, a] hash
   * alike even though equals tells them apart; this is permitted, since only equal objects must
   * share a hash.
   */
  public int hashCode() {
    int result = 0;

    if (context != null) {
      result += context.hashCode();
    }

    // Uses the same copied array as equals, so both methods see the same entries.
    Choice1[] value = this.getChoiceGroup1();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          result += value[i].hashCode();
        }
      }
    }
    return result;
  }
}
