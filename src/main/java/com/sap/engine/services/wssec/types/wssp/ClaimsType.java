/*
 * Holds a claims element as plain data: an optional dialect string plus an ordered list of choice
 * entries, each holding at most one of twenty alternative values. The nested Choice1 class keeps
 * an integer tag, validField, naming the single alternative that is present (0 means none). Every
 * setter, getter, isSet check, getContent, unsetContent, equals and hashCode branches on that tag.
 * Setting one alternative first clears whichever other one was present, so at most one of the
 * twenty fields is non-null at a time. The outer class stores Choice1 references in a list, hands
 * out copies of it as arrays, and compares and hashes itself through those arrays.
 */
package com.sap.engine.services.wssec.types.wssp;

import com.sap.engine.services.wssec.types.saml.DoNotCacheConditionType;
import com.sap.engine.services.wssec.types.sapsp.ClientType;
import com.sap.engine.services.wssec.types.sapsp.FileType;
import com.sap.engine.services.wssec.types.sapsp.KeySourceType;
import com.sap.engine.services.wssec.types.sapsp.KeyUsageType;
import com.sap.engine.services.wssec.types.sapsp.KeystoreType;
import com.sap.engine.services.wssec.types.sapsp.LanguageType;
import com.sap.engine.services.wssec.types.sapsp.PasswordType;
import com.sap.engine.services.wssec.types.sapsp.PrecomputedDSIGReferenceType;
import com.sap.engine.services.wssec.types.sapsp.SerialNumberType;
import com.sap.engine.services.wssec.types.sapsp.SignAssertionType;
import com.sap.engine.services.wssec.types.sapsp.SimpleStringType;
import com.sap.engine.services.wssec.types.sapsp.SymmetricKeyType;
import com.sap.engine.services.wssec.types.sapsp.SystemIdType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Equality covers both the dialect and the choice entries in list order. Because the class is
 * Serializable, serializing it also walks the Choice1 entries and every value object they
 * reference, so those types must be serializable as well for it to succeed.
 */
public class ClaimsType implements Serializable{

  /**
   * Free-form string with no checks; null is allowed, matches only another null dialect in equals,
   * and adds nothing to hashCode.
   */
  private String dialect;

  /**
   * Stores the value as given, without validation; passing null clears the dialect.
   */
  public void setDialect(String dialect) {
    this.dialect=dialect;
  }

  public String getDialect() {
    return dialect;
  }


  /**
   * One entry of the choice group, working as a tagged union: validField says which one of the
   * twenty private fields is meaningful, and the setters and unsetContent keep all the others
   * null. A new instance starts with tag 0, so every getter returns null and getContent returns
   * null until some setter runs.
   */
  public static class Choice1 implements Serializable{

    /**
     * Tag for the active alternative: 0 for none, or 1 through 20 in the order the fields are
     * declared below, from x509Extension (1) to systemID (20). Only the setters and unsetContent
     * change it. The numbers are repeated as literals in every switch, so adding or reordering an
     * alternative means updating all of those places together.
     */
    private int validField = 0;
    private com.sap.engine.services.wssec.types.wssp.X509ExtensionType x509Extension;
    private com.sap.engine.services.wssec.types.wssp.SubjectNameType subjectName;
    private com.sap.engine.services.wssec.types.wssp.UsePasswordType usePassword;
    /**
     * The only alternative held as a plain String rather than a dedicated type, so getContent
     * yields a String for tag 4.
     */
    private java.lang.String confirmationMethod;
    private com.sap.engine.services.wssec.types.saml.DoNotCacheConditionType doNotCacheCondition;
    private com.sap.engine.services.wssec.types.wssp.MessageAgeType messageAge;
    private com.sap.engine.services.wssec.types.sapsp.SignAssertionType signAssertion;
    private com.sap.engine.services.wssec.types.sapsp.KeyUsageType keyUsage;
    private com.sap.engine.services.wssec.types.sapsp.SerialNumberType serialNumber;
    private com.sap.engine.services.wssec.types.sapsp.LanguageType language;
    private com.sap.engine.services.wssec.types.sapsp.ClientType client;
    private com.sap.engine.services.wssec.types.sapsp.PasswordType password;
    private com.sap.engine.services.wssec.types.sapsp.FileType file;
    private com.sap.engine.services.wssec.types.sapsp.KeystoreType keystore;
    private com.sap.engine.services.wssec.types.sapsp.KeySourceType keySource;
    /**
     * attesterName and attesterDestination share the type SimpleStringType but are distinct
     * alternatives with tags 16 and 17. getContent alone cannot tell them apart; check the tag
     * through isSetAttesterName or isSetAttesterDestination.
     */
    private com.sap.engine.services.wssec.types.sapsp.SimpleStringType attesterName;
    private com.sap.engine.services.wssec.types.sapsp.SimpleStringType attesterDestination;
    private com.sap.engine.services.wssec.types.sapsp.PrecomputedDSIGReferenceType precomputedDSIGReference;
    private com.sap.engine.services.wssec.types.sapsp.SymmetricKeyType symmetricKey;
    private com.sap.engine.services.wssec.types.sapsp.SystemIdType systemID;

    /**
     * Every setter follows this pattern. If a different alternative is active, unsetContent nulls
     * that field and resets the tag; then the new value is stored and the tag is set. For example,
     * after setSubjectName (tag 2), this call clears subjectName and moves the tag to 1. Setting
     * the same alternative again skips the clear and just overwrites it. Passing null still sets
     * the tag, so isSetX509Extension reports true while getX509Extension returns null.
     */
    public void setX509Extension(X509ExtensionType x509Extension) {
      // Tag 0 needs no clearing, and neither does the same tag, since its field is about to be
      // overwritten anyway.
      if(validField != 0 && validField !=1) {
        unsetContent();
      }
      this.x509Extension=x509Extension;
      validField = 1;
    }
        
    /**
     * Getters check the tag rather than the field, so they return null both when this alternative
     * is absent and when it was set to null; use the matching isSet method to tell these apart.
     */
    public X509ExtensionType getX509Extension() {
      if(validField != 1) {
        return null;
      }
      return this.x509Extension;
    }
    
    /**
     * True from the moment setX509Extension runs, even with a null argument, until another setter
     * or unsetContent changes the tag.
     */
    public boolean isSetX509Extension() {
      return (validField == 1);
    }
    
    public void setSubjectName(SubjectNameType subjectName) {
      if(validField != 0 && validField !=2) {
        unsetContent();
      }
      this.subjectName=subjectName;
      validField = 2;
    }
        
    public SubjectNameType getSubjectName() {
      if(validField != 2) {
        return null;
      }
      return this.subjectName;
    }
    
    public boolean isSetSubjectName() {
      return (validField == 2);
    }
    
    public void setUsePassword(UsePasswordType usePassword) {
      if(validField != 0 && validField !=3) {
        unsetContent();
      }
      this.usePassword=usePassword;
      validField = 3;
    }
        
    public UsePasswordType getUsePassword() {
      if(validField != 3) {
        return null;
      }
      return this.usePassword;
    }
    
    public boolean isSetUsePassword() {
      return (validField == 3);
    }
    
    /**
     * Stores the string reference as given, without validation; any string, including null, makes
     * tag 4 active.
     */
    public void setConfirmationMethod(String confirmationMethod) {
      if(validField != 0 && validField !=4) {
        unsetContent();
      }
      this.confirmationMethod=confirmationMethod;
      validField = 4;
    }
        
    public String getConfirmationMethod() {
      if(validField != 4) {
        return null;
      }
      return this.confirmationMethod;
    }
    
    public boolean isSetConfirmationMethod() {
      return (validField == 4);
    }
    
    public void setDoNotCacheCondition(DoNotCacheConditionType doNotCacheCondition) {
      if(validField != 0 && validField !=5) {
        unsetContent();
      }
      this.doNotCacheCondition=doNotCacheCondition;
      validField = 5;
    }
        
    public DoNotCacheConditionType getDoNotCacheCondition() {
      if(validField != 5) {
        return null;
      }
      return this.doNotCacheCondition;
    }
    
    public boolean isSetDoNotCacheCondition() {
      return (validField == 5);
    }
    
    public void setMessageAge(MessageAgeType messageAge) {
      if(validField != 0 && validField !=6) {
        unsetContent();
      }
      this.messageAge=messageAge;
      validField = 6;
    }
        
    public MessageAgeType getMessageAge() {
      if(validField != 6) {
        return null;
      }
      return this.messageAge;
    }
    
    public boolean isSetMessageAge() {
      return (validField == 6);
    }
    
    public void setSignAssertion(SignAssertionType signAssertion) {
      if(validField != 0 && validField !=7) {
        unsetContent();
      }
      this.signAssertion=signAssertion;
      validField = 7;
    }
        
    public SignAssertionType getSignAssertion() {
      if(validField != 7) {
        return null;
      }
      return this.signAssertion;
    }
    
    public boolean isSetSignAssertion() {
      return (validField == 7);
    }
    
    public void setKeyUsage(KeyUsageType keyUsage) {
      if(validField != 0 && validField !=8) {
        unsetContent();
      }
      this.keyUsage=keyUsage;
      validField = 8;
    }
        
    public KeyUsageType getKeyUsage() {
      if(validField != 8) {
        return null;
      }
      return this.keyUsage;
    }
    
    public boolean isSetKeyUsage() {
      return (validField == 8);
    }
    
    public void setSerialNumber(SerialNumberType serialNumber) {
      if(validField != 0 && validField !=9) {
        unsetContent();
      }
      this.serialNumber=serialNumber;
      validField = 9;
    }
        
    public SerialNumberType getSerialNumber() {
      if(validField != 9) {
        return null;
      }
      return this.serialNumber;
    }
    
    public boolean isSetSerialNumber() {
      return (validField == 9);
    }
    
    public void setLanguage(LanguageType language) {
      if(validField != 0 && validField !=10) {
        unsetContent();
      }
      this.language=language;
      validField = 10;
    }
        
    public LanguageType getLanguage() {
      if(validField != 10) {
        return null;
      }
      return this.language;
    }
    
    public boolean isSetLanguage() {
      return (validField == 10);
    }
    
    public void setClient(ClientType client) {
      if(validField != 0 && validField !=11) {
        unsetContent();
      }
      this.client=client;
      validField = 11;
    }
        
    public ClientType getClient() {
      if(validField != 11) {
        return null;
      }
      return this.client;
    }
    
    public boolean isSetClient() {
      return (validField == 11);
    }
    
    /**
     * Same pattern as the other setters. The value stays referenced here until another alternative
     * is set or unsetContent runs, and it takes part in equals and hashCode like any other
     * alternative.
     */
    public void setPassword(PasswordType password) {
      if(validField != 0 && validField !=12) {
        unsetContent();
      }
      this.password=password;
      validField = 12;
    }
        
    public PasswordType getPassword() {
      if(validField != 12) {
        return null;
      }
      return this.password;
    }
    
    public boolean isSetPassword() {
      return (validField == 12);
    }
    
    public void setFile(FileType file) {
      if(validField != 0 && validField !=13) {
        unsetContent();
      }
      this.file=file;
      validField = 13;
    }
        
    public FileType getFile() {
      if(validField != 13) {
        return null;
      }
      return this.file;
    }
    
    public boolean isSetFile() {
      return (validField == 13);
    }
    
    public void setKeystore(KeystoreType keystore) {
      if(validField != 0 && validField !=14) {
        unsetContent();
      }
      this.keystore=keystore;
      validField = 14;
    }
        
    public KeystoreType getKeystore() {
      if(validField != 14) {
        return null;
      }
      return this.keystore;
    }
    
    public boolean isSetKeystore() {
      return (validField == 14);
    }
    
    public void setKeySource(KeySourceType keySource) {
      if(validField != 0 && validField !=15) {
        unsetContent();
      }
      this.keySource=keySource;
      validField = 15;
    }
        
    public KeySourceType getKeySource() {
      if(validField != 15) {
        return null;
      }
      return this.keySource;
    }
    
    public boolean isSetKeySource() {
      return (validField == 15);
    }
    
    public void setAttesterName(SimpleStringType attesterName) {
      if(validField != 0 && validField !=16) {
        unsetContent();
      }
      this.attesterName=attesterName;
      validField = 16;
    }
        
    public SimpleStringType getAttesterName() {
      if(validField != 16) {
        return null;
      }
      return this.attesterName;
    }
    
    public boolean isSetAttesterName() {
      return (validField == 16);
    }
    
    public void setAttesterDestination(SimpleStringType attesterDestination) {
      if(validField != 0 && validField !=17) {
        unsetContent();
      }
      this.attesterDestination=attesterDestination;
      validField = 17;
    }
        
    public SimpleStringType getAttesterDestination() {
      if(validField != 17) {
        return null;
      }
      return this.attesterDestination;
    }
    
    public boolean isSetAttesterDestination() {
      return (validField == 17);
    }
    
    public void setPrecomputedDSIGReference(PrecomputedDSIGReferenceType precomputedDSIGReference) {
      if(validField != 0 && validField !=18) {
        unsetContent();
      }
      this.precomputedDSIGReference=precomputedDSIGReference;
      validField = 18;
    }
        
    public PrecomputedDSIGReferenceType getPrecomputedDSIGReference() {
      if(validField != 18) {
        return null;
      }
      return this.precomputedDSIGReference;
    }
    
    public boolean isSetPrecomputedDSIGReference() {
      return (validField == 18);
    }
    
    public void setSymmetricKey(SymmetricKeyType symmetricKey) {
      if(validField != 0 && validField !=19) {
        unsetContent();
      }
      this.symmetricKey=symmetricKey;
      validField = 19;
    }
        
    public SymmetricKeyType getSymmetricKey() {
      if(validField != 19) {
        return null;
      }
      return this.symmetricKey;
    }
    
    public boolean isSetSymmetricKey() {
      return (validField == 19);
    }
    
    /**
     * Tag 20 is the highest value used; getContent, unsetContent, equals and hashCode all end
     * their switches with this case and send any other tag to their default branch.
     */
    public void setSystemID(SystemIdType systemID) {
      if(validField != 0 && validField !=20) {
        unsetContent();
      }
      this.systemID=systemID;
      validField = 20;
    }
        
    public SystemIdType getSystemID() {
      if(validField != 20) {
        return null;
      }
      return this.systemID;
    }
    
    public boolean isSetSystemID() {
      return (validField == 20);
    }
    
    /**
     * Dispatches on the tag to the matching getter, so the result is the active alternative's
     * value typed as Object, or null for tag 0. A null result does not tell an empty entry from
     * one whose alternative was set to null; isSetContent does.
     */
    public Object getContent() {
      switch(validField) {
        case 1:
          return getX509Extension();
        case 2:
          return getSubjectName();
        case 3:
          return getUsePassword();
        case 4:
          return getConfirmationMethod();
        case 5:
          return getDoNotCacheCondition();
        case 6:
          return getMessageAge();
        case 7:
          return getSignAssertion();
        case 8:
          return getKeyUsage();
        case 9:
          return getSerialNumber();
        case 10:
          return getLanguage();
        case 11:
          return getClient();
        case 12:
          return getPassword();
        case 13:
          return getFile();
        case 14:
          return getKeystore();
        case 15:
          return getKeySource();
        case 16:
          return getAttesterName();
        case 17:
          return getAttesterDestination();
        case 18:
          return getPrecomputedDSIGReference();
        case 19:
          return getSymmetricKey();
        case 20:
          return getSystemID();
        default:
          return null;
      }
    }

    /**
     * This agrees with isSetX509Extension and the other isSet methods, because it returns true
     * exactly when validField is not 0.
     */
    public boolean isSetContent() {
      return (validField != 0);
    }
    
    /**
     * Nulls only the field named by the current tag, then resets the tag to 0. That is enough
     * because the setters keep every other field null. On an empty entry it takes the default
     * branch and just writes 0 again. Setters rely on it to drop the previous value when switching
     * to another alternative.
     */
    public void unsetContent() {
      switch(validField) {
        case 1:
          x509Extension=null;
          break;
        case 2:
          subjectName=null;
          break;
        case 3:
          usePassword=null;
          break;
        case 4:
          confirmationMethod=null;
          break;
        case 5:
          doNotCacheCondition=null;
          break;
        case 6:
          messageAge=null;
          break;
        case 7:
          signAssertion=null;
          break;
        case 8:
          keyUsage=null;
          break;
        case 9:
          serialNumber=null;
          break;
        case 10:
          language=null;
          break;
        case 11:
          client=null;
          break;
        case 12:
          password=null;
          break;
        case 13:
          file=null;
          break;
        case 14:
          keystore=null;
          break;
        case 15:
          keySource=null;
          break;
        case 16:
          attesterName=null;
          break;
        case 17:
          attesterDestination=null;
          break;
        case 18:
          precomputedDSIGReference=null;
          break;
        case 19:
          symmetricKey=null;
          break;
        case 20:
          systemID=null;
          break;
        default:
          break;
      }
      // Resetting after the switch is what makes isSetContent and every isSet method report false
      // afterwards.
      validField = 0;
    }
    
    /**
     * Two entries are equal when they carry the same tag and, for that tag, values that are both
     * null or equal by the value type's own equals. Two empty entries (tag 0) are equal through
     * the default branch. Only the active field is compared, since the setters keep the other
     * fields null.
     */
    public boolean equals(Object object) {
      if(object == null) {
        return false;
      }
      if(!(object instanceof ClaimsType.Choice1)) {
        return false;
      }
      Choice1 source = (Choice1)object;
      // Comparing tags first means entries holding equal objects under different alternatives are
      // unequal, for example the same SimpleStringType stored as attesterName (16) in one and
      // attesterDestination (17) in the other.
      if(validField != source.validField) {
        return false;
      }
      switch(validField) {
        case 1:
          // Each case uses the same null-aware comparison: a null field matches only a null field;
          // otherwise the field's own equals decides.
          if(x509Extension != null) {
            if(source.x509Extension == null) {
              return false;
            }
            if(!this.x509Extension.equals(source.x509Extension)) {
              return false;
            }
          }
          else {
            if(source.x509Extension != null) {
              return false;
            }
          }
          break;
        case 2:
          if(subjectName != null) {
            if(source.subjectName == null) {
              return false;
            }
            if(!this.subjectName.equals(source.subjectName)) {
              return false;
            }
          }
          else {
            if(source.subjectName != null) {
              return false;
            }
          }
          break;
        case 3:
          if(usePassword != null) {
            if(source.usePassword == null) {
              return false;
            }
            if(!this.usePassword.equals(source.usePassword)) {
              return false;
            }
          }
          else {
            if(source.usePassword != null) {
              return false;
            }
          }
          break;
        case 4:
          if(confirmationMethod != null) {
            if(source.confirmationMethod == null) {
              return false;
            }
            if(!this.confirmationMethod.equals(source.confirmationMethod)) {
              return false;
            }
          }
          else {
            if(source.confirmationMethod != null) {
              return false;
            }
          }
          break;
        case 5:
          if(doNotCacheCondition != null) {
            if(source.doNotCacheCondition == null) {
              return false;
            }
            if(!this.doNotCacheCondition.equals(source.doNotCacheCondition)) {
              return false;
            }
          }
          else {
            if(source.doNotCacheCondition != null) {
              return false;
            }
          }
          break;
        case 6:
          if(messageAge != null) {
            if(source.messageAge == null) {
              return false;
            }
            if(!this.messageAge.equals(source.messageAge)) {
              return false;
            }
          }
          else {
            if(source.messageAge != null) {
              return false;
            }
          }
          break;
        case 7:
          if(signAssertion != null) {
            if(source.signAssertion == null) {
              return false;
            }
            if(!this.signAssertion.equals(source.signAssertion)) {
              return false;
            }
          }
          else {
            if(source.signAssertion != null) {
              return false;
            }
          }
          break;
        case 8:
          if(keyUsage != null) {
            if(source.keyUsage == null) {
              return false;
            }
            if(!this.keyUsage.equals(source.keyUsage)) {
              return false;
            }
          }
          else {
            if(source.keyUsage != null) {
              return false;
            }
          }
          break;
        case 9:
          if(serialNumber != null) {
            if(source.serialNumber == null) {
              return false;
            }
            if(!this.serialNumber.equals(source.serialNumber)) {
              return false;
            }
          }
          else {
            if(source.serialNumber != null) {
              return false;
            }
          }
          break;
        case 10:
          if(language != null) {
            if(source.language == null) {
              return false;
            }
            if(!this.language.equals(source.language)) {
              return false;
            }
          }
          else {
            if(source.language != null) {
              return false;
            }
          }
          break;
        case 11:
          if(client != null) {
            if(source.client == null) {
              return false;
            }
            if(!this.client.equals(source.client)) {
              return false;
            }
          }
          else {
            if(source.client != null) {
              return false;
            }
          }
          break;
        case 12:
          if(password != null) {
            if(source.password == null) {
              return false;
            }
            if(!this.password.equals(source.password)) {
              return false;
            }
          }
          else {
            if(source.password != null) {
              return false;
            }
          }
          break;
        case 13:
          if(file != null) {
            if(source.file == null) {
              return false;
            }
            if(!this.file.equals(source.file)) {
              return false;
            }
          }
          else {
            if(source.file != null) {
              return false;
            }
          }
          break;
        case 14:
          if(keystore != null) {
            if(source.keystore == null) {
              return false;
            }
            if(!this.keystore.equals(source.keystore)) {
              return false;
            }
          }
          else {
            if(source.keystore != null) {
              return false;
            }
          }
          break;
        case 15:
          if(keySource != null) {
            if(source.keySource == null) {
              return false;
            }
            if(!this.keySource.equals(source.keySource)) {
              return false;
            }
          }
          else {
            if(source.keySource != null) {
              return false;
            }
          }
          break;
        case 16:
          if(attesterName != null) {
            if(source.attesterName == null) {
              return false;
            }
            if(!this.attesterName.equals(source.attesterName)) {
              return false;
            }
          }
          else {
            if(source.attesterName != null) {
              return false;
            }
          }
          break;
        case 17:
          if(attesterDestination != null) {
            if(source.attesterDestination == null) {
              return false;
            }
            if(!this.attesterDestination.equals(source.attesterDestination)) {
              return false;
            }
          }
          else {
            if(source.attesterDestination != null) {
              return false;
            }
          }
          break;
        case 18:
          if(precomputedDSIGReference != null) {
            if(source.precomputedDSIGReference == null) {
              return false;
            }
            if(!this.precomputedDSIGReference.equals(source.precomputedDSIGReference)) {
              return false;
            }
          }
          else {
            if(source.precomputedDSIGReference != null) {
              return false;
            }
          }
          break;
        case 19:
          if(symmetricKey != null) {
            if(source.symmetricKey == null) {
              return false;
            }
            if(!this.symmetricKey.equals(source.symmetricKey)) {
              return false;
            }
          }
          else {
            if(source.symmetricKey != null) {
              return false;
            }
          }
          break;
        case 20:
          if(systemID != null) {
            if(source.systemID == null) {
              return false;
            }
            if(!this.systemID.equals(source.systemID)) {
              return false;
            }
          }
          else {
            if(source.systemID != null) {
              return false;
            }
          }
          break;
        default:
          break;
      }
      return true;
    }
    
    /**
     * The hash is the active value's hashCode, or 0 when that value is null, multiplied by the
     * tag. For example, confirmationMethod "a" under tag 4 gives 97 * 4 = 388. Empty entries and
     * entries whose active value is null both hash to 0, which is allowed because equal entries
     * still hash alike. The int multiplication wraps silently on overflow.
     */
    public int hashCode() {
      int result = 0;
      switch(validField) {
        case 1:
          if(x509Extension != null) {
            result += x509Extension.hashCode();
          }
          result *= validField;
          break;
        case 2:
          if(subjectName != null) {
            result += subjectName.hashCode();
          }
          result *= validField;
          break;
        case 3:
          if(usePassword != null) {
            result += usePassword.hashCode();
          }
          result *= validField;
          break;
        case 4:
          if(confirmationMethod != null) {
            result += confirmationMethod.hashCode();
          }
          result *= validField;
          break;
        case 5:
          if(doNotCacheCondition != null) {
            result += doNotCacheCondition.hashCode();
          }
          result *= validField;
          break;
        case 6:
          if(messageAge != null) {
            result += messageAge.hashCode();
          }
          result *= validField;
          break;
        case 7:
          if(signAssertion != null) {
            result += signAssertion.hashCode();
          }
          result *= validField;
          break;
        case 8:
          if(keyUsage != null) {
            result += keyUsage.hashCode();
          }
          result *= validField;
          break;
        case 9:
          if(serialNumber != null) {
            result += serialNumber.hashCode();
          }
          result *= validField;
          break;
        case 10:
          if(language != null) {
            result += language.hashCode();
          }
          result *= validField;
          break;
        case 11:
          if(client != null) {
            result += client.hashCode();
          }
          result *= validField;
          break;
        case 12:
          if(password != null) {
            result += password.hashCode();
          }
          result *= validField;
          break;
        case 13:
          if(file != null) {
            result += file.hashCode();
          }
          result *= validField;
          break;
        case 14:
          if(keystore != null) {
            result += keystore.hashCode();
          }
          result *= validField;
          break;
        case 15:
          if(keySource != null) {
            result += keySource.hashCode();
          }
          result *= validField;
          break;
        case 16:
          if(attesterName != null) {
            result += attesterName.hashCode();
          }
          result *= validField;
          break;
        case 17:
          if(attesterDestination != null) {
            result += attesterDestination.hashCode();
          }
          result *= validField;
          break;
        case 18:
          if(precomputedDSIGReference != null) {
            result += precomputedDSIGReference.hashCode();
          }
          result *= validField;
          break;
        case 19:
          if(symmetricKey != null) {
            result += symmetricKey.hashCode();
          }
          result *= validField;
          break;
        case 20:
          if(systemID != null) {
            result += systemID.hashCode();
          }
          result *= validField;
          break;
        default:
          break;
      }
      return result;
    }

  }

  /**
   * Raw list of Choice1 references in insertion order. Only setChoiceGroup1 adds to it, and it
   * holds no nulls because that method filters them out. It starts empty, so a new ClaimsType
   * reports zero entries rather than null.
   */
  private ArrayList choiceGroup1 = new ArrayList();

  /**
   * Replaces the whole group: it clears the list first, then appends each non-null element in
   * array order. A null array, or one holding only nulls, leaves the group empty; {a, null, b} is
   * stored as [a, b]. The Choice1 objects are stored by reference, so later changes made through
   * the caller's references show up in this object and in its equals and hashCode.
   */
  public void setChoiceGroup1(Choice1[] choiceGroup1) {
    this.choiceGroup1.clear();
    if(choiceGroup1 != null) {
      for(int i=0; i < choiceGroup1.length; i++) {
        if(choiceGroup1[i] != null) {
          this.choiceGroup1.add(choiceGroup1[i]);
        }
      }
    }
  }

  /**
   * Builds a new array sized to the list on every call, so the result is never null and editing
   * the array leaves the list unchanged. The elements are the same Choice1 instances held here,
   * though, so calling their setters does change this object.
   */
  public ClaimsType.Choice1[] getChoiceGroup1() {
    // toArray fills the exactly sized typed array in list order; this works because every element
    // added is a Choice1.
    ClaimsType.Choice1[] result = new ClaimsType.Choice1[choiceGroup1.size()];
    choiceGroup1.toArray(result);
    return result;
  }

  /**
   * Equal when the dialects are both null or equal, and the choice groups have the same length
   * with pairwise equal entries in the same order. [a, b] and [b, a] are unequal unless a equals
   * b.
   */
  public boolean equals(Object object) {
    if(object == null) {
      return false;
    }
    if(!(object instanceof ClaimsType)) {
      return false;
    }
    ClaimsType source = (ClaimsType)object;
    if(dialect != null) {
      if(source.dialect == null) {
        return false;
      }
      if(!this.dialect.equals(source.dialect)) {
        return false;
      }
    }
    else {
      if(source.dialect != null) {
        return false;
      }
    }
    // Compared through fresh array copies from getChoiceGroup1. Entries are matched by position,
    // and the first differing length or entry ends the check with false.
    ClaimsType.Choice1[] items1 = getChoiceGroup1();
    ClaimsType.Choice1[] items2 = source.getChoiceGroup1();
    if(items1 != null) {
      if(items2 == null) {
        return false;
      }
      if(items1.length != items2.length) {
        return false;
      }
      for(int i=0; i < items1.length; i++) {
        if(items1[i] != null) {
          if(items2[i] == null) {
            return false;
          }
          if(!items1[i].equals(items2[i])) {
            return false;
          }
        }
        else {
          if(items2[i] != null) {
            return false;
          }
        }
      }
    }
    else {
      if(items2 != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Sums the dialect's hash and every entry's hash, so the result does not depend on entry order
   * even though equals does. [a, b] and [b, a] hash alike, which is allowed. A null dialect with
   * no entries gives 0, and the sum wraps on int overflow.
   */
  public int hashCode() {
    int result = 0;
    if(dialect != null) {
      result += dialect.hashCode();
    }
    // Every Choice1 hash is its active value's hash times its tag, so an entry holding a null
    // value adds nothing here, just like an empty entry.
    ClaimsType.Choice1[] items = getChoiceGroup1();
    if(items != null) {
      for(int i=0; i < items.length; i++) {
        if(items[i] != null) {
          result += items[i].hashCode();
        }
      }
    }
    return result;
  }

}
