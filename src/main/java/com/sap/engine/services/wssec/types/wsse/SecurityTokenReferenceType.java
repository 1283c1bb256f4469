/*
 * Models a security token reference as plain data: an id, a usage array and an ordered list of
 * Choice1 entries. Each Choice1 holds at most one of three alternatives: an issuer/serial value, a
 * reference or a key identifier. An int code records which alternative is set, and every setter
 * and getter checks that code. Both classes compare field by field and hash by summing, so two
 * instances with the same field values count as equal.
 */
package com.sap.engine.services.wssec.types.wsse;

import com.sap.engine.services.wssec.types.dsig.X509IssuerSerialType;

import java.io.Serializable;

public class SecurityTokenReferenceType implements Serializable {

  private String id;
  /**
   * setUsage keeps the caller's array itself rather than a copy, so later writes into that array
   * show through getUsage, equals and hashCode.
   */
  private String[] usage;

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return this.id;
  }

  public void setUsage(String[]  usage) {
    this.usage = usage;
  }

  public String[] getUsage() {
    return this.usage;
  }

  /**
   * A mutually exclusive holder: setting one alternative discards whichever other alternative was
   * set before, so at most one of the three fields is ever non-null.
   */
  public static class Choice1 implements java.io.Serializable {

    /**
     * 0 means nothing is set, 1 the issuer/serial value, 2 the reference and 3 the key identifier;
     * getContent, equals and hashCode all branch on this code.
     */
    private int validField = 0;

    private X509IssuerSerialType x509IssuerSerial;

    public void setX509IssuerSerial(X509IssuerSerialType x509IssuerSerial) {
      // The old value is cleared only when a different alternative was active; setting the same
      // alternative again just overwrites it. Passing null still sets the code to 1, so
      // isSetX509IssuerSerial reports true with a null value.
      if(this.validField != 0 && this.validField != 1) {
        this.unsetContent();
      }
      this.x509IssuerSerial = x509IssuerSerial;
      this.validField = 1;
    }

    public X509IssuerSerialType getX509IssuerSerial() {
      // Returns null whenever a different alternative, or none, is chosen.
      if(this.validField != 1) return null;
      return this.x509IssuerSerial;
    }

    public boolean isSetX509IssuerSerial() {
      return this.validField == 1;
    }

    private ReferenceType reference;

    public void setReference(ReferenceType reference) {
      if(this.validField != 0 && this.validField != 2) {
        this.unsetContent();
      }
      this.reference = reference;
      this.validField = 2;
    }

    public ReferenceType getReference() {
      if(this.validField != 2) return null;
      return this.reference;
    }

    public boolean isSetReference() {
      return this.validField == 2;
    }

    private KeyIdentifierType keyIdentifier;

    public void setKeyIdentifier(KeyIdentifierType keyIdentifier) {
      if(this.validField != 0 && this.validField != 3) {
        this.unsetContent();
      }
      this.keyIdentifier = keyIdentifier;
      this.validField = 3;
    }

    public KeyIdentifierType getKeyIdentifier() {
      if(this.validField != 3) return null;
      return this.keyIdentifier;
    }

    public boolean isSetKeyIdentifier() {
      return this.validField == 3;
    }

    /**
     * Returns the value of the active alternative, or null when the code is 0; a set alternative
     * holding null also yields null.
     */
    public java.lang.Object getContent() {

      java.lang.Object content = null;
      switch(this.validField) {
      case 1:
        return this.getX509IssuerSerial();
      case 2:
        return this.getReference();
      case 3:
        return this.getKeyIdentifier();
      }
      return content;
    }

    public boolean isSetContent() {
      return this.validField != 0;
    }

    /**
     * Only the field named by the current code needs nulling, because the setters keep every other
     * field null already.
     */
    public void unsetContent() {
      switch(this.validField) {
      case 1:
        this.x509IssuerSerial = null;
        break;
      case 2:
        this.reference = null;
        break;
      case 3:
        this.keyIdentifier = null;
        break;
      }
      this.validField = 0;
    }


    /**
     * Two holders are equal only if they chose the same alternative; only that one field is then
     * compared, with null matching null.
     */
    public boolean equals(java.lang.Object object) {
      if(object == null) return false;
      if(!(object instanceof SecurityTokenReferenceType.Choice1)) return false;
      SecurityTokenReferenceType.Choice1 typedObject = (SecurityTokenReferenceType.Choice1)object;
      if(this.validField != typedObject.validField) return false;
      switch(this.validField) {
      case 3:
        if(this.keyIdentifier != null) {
          if(typedObject.keyIdentifier == null) return false;
          if(!this.keyIdentifier.equals(typedObject.keyIdentifier)) return false;
        }else {
          if(typedObject.keyIdentifier != null) return false;
        }
        break;
      case 1:
        if(this.x509IssuerSerial != null) {
          if(typedObject.x509IssuerSerial == null) return false;
          if(!this.x509IssuerSerial.equals(typedObject.x509IssuerSerial)) return false;
        }else {
          if(typedObject.x509IssuerSerial != null) return false;
        }
        break;
      case 2:
        if(this.reference != null) {
          if(typedObject.reference == null) return false;
          if(!this.reference.equals(typedObject.reference)) return false;
        }else {
          if(typedObject.reference != null) return false;
        }
        break;
      }
      return true;
    }

    /**
     * The chosen value's hash is multiplied by its code. For example, a reference hashing to 10
     * gives 20. Nothing chosen, or a chosen null value, gives 0.
     */
    public int hashCode() {
      int hashCode = 0;
      switch(this.validField) {
      case 3:
        if(this.keyIdentifier != null) hashCode += this.keyIdentifier.hashCode();
        hashCode *= this.validField;
        break;
      case 1:
        if(this.x509IssuerSerial != null) hashCode += this.x509IssuerSerial.hashCode();
        hashCode *= this.validField;
        break;
      case 2:
        if(this.reference != null) hashCode += this.reference.hashCode();
        hashCode *= this.validField;
        break;
      }
      return hashCode;
    }
  }

  /**
   * Holds only non-null Choice1 entries, in the order they were given.
   */
  private java.util.ArrayList choiceGroup1 = new java.util.ArrayList();

  /**
   * Replaces the whole list rather than appending to it. A null array leaves the list empty, and
   * null elements are dropped, so [a, null, b] is stored as [a, b].
   */
  public void setChoiceGroup1(SecurityTokenReferenceType.Choice1[] choiceGroup1) {
    this.choiceGroup1.clear();
    if(choiceGroup1 != null) {
      for(int i=0;i<choiceGroup1.length;i++){
        if(choiceGroup1[i] != null) {
          this.choiceGroup1.add(choiceGroup1[i]);
        }
      }
    }
  }

  /**
   * Builds a new array on every call, so changing the array leaves the list unchanged, though the
   * Choice1 objects inside are shared.
   */
  public SecurityTokenReferenceType.Choice1[] getChoiceGroup1() {
    SecurityTokenReferenceType.Choice1[] choiceGroup1 = new SecurityTokenReferenceType.Choice1[this.choiceGroup1.size()];
    this.choiceGroup1.toArray(choiceGroup1);
    return choiceGroup1;
  }


  /**
   * Compares id, then usage element by element in order, then the choice lists in order. An entry
   * that differs in position makes the two objects unequal.
   */
  public boolean equals(java.lang.Object object) {

    if(object == null) return false;
    if(!(object instanceof SecurityTokenReferenceType)) return false;

    SecurityTokenReferenceType typedObject = (SecurityTokenReferenceType)object;

    if(this.id != null) {
      if(typedObject.id == null) return false;
      if(!this.id.equals(typedObject.id)) return false;
    }else {
      if(typedObject.id != null) return false;
    }
    if(this.usage != null) {
      if(typedObject.usage == null) return false;
      if(this.usage.length != typedObject.usage.length) return false;
      for(int i=0;i<this.usage.length;i++){
        if(this.usage[i] != null) {
          if(typedObject.usage[i] == null) return false;
          if(!this.usage[i].equals(typedObject.usage[i])) return false;
        }else {
          if(typedObject.usage[i] != null) return false;
        }
      }
    }else {
      if(typedObject.usage != null) return false;
    }

    SecurityTokenReferenceType.Choice1 [] aChoiceGroup1 = null;
    SecurityTokenReferenceType.Choice1 [] bChoiceGroup1 = null;

    aChoiceGroup1 = this.getChoiceGroup1();
    bChoiceGroup1 = typedObject.getChoiceGroup1();
    if(aChoiceGroup1 != null) {
      if(bChoiceGroup1 == null) return false;
      if(aChoiceGroup1.length != bChoiceGroup1.length) return false;
      for(int i=0;i<aChoiceGroup1.length;i++){
        if(aChoiceGroup1[i] != null) {
          if(bChoiceGroup1[i] == null) return false;
          if(!aChoiceGroup1[i].equals(bChoiceGroup1[i])) return false;
        }else {
          if(bChoiceGroup1[i] != null) return false;
        }
      }
    }else {
      if(bChoiceGroup1 != null) return false;
    }
    return true;
  }

  /**
   * Adds the hashes of id, every non-null usage string and every choice entry. Summing ignores
   * order, which still agrees with equals, because equal objects hold the same elements.
   */
  public int hashCode() {

    int hashCode = 0;

    if(this.id != null) {
      hashCode += this.id.hashCode();
    }
    if(this.usage != null) {
      for(int i=0;i<this.usage.length;i++){
        if(this.usage[i] != null) {
          hashCode += this.usage[i].hashCode();
        }
      }
    }

    SecurityTokenReferenceType.Choice1 [] choiceGroup1 = this.getChoiceGroup1();
    if(choiceGroup1 != null) {
      for(int i=0;i<choiceGroup1.length;i++){
        if(choiceGroup1[i] != null) {
          hashCode += choiceGroup1[i].hashCode();
        }
      }
    }
    return hashCode;
  }
}
