/*
 * Holds the parts of an encrypted-key element: the eight fields shared with EncryptedType, plus a
 * recipient, a reference list and a carried key name, all set and read through plain accessors.
 * The eight shared fields are declared again privately here, and their accessors override the base
 * ones, so they are stored apart from the base copies. equals requires the EncryptedType check to
 * pass and then compares all eleven local fields in order. hashCode adds the base hash to the hash
 * of each non-null local field.
 */
package com.sap.engine.services.wssec.types.xenc;

import com.sap.engine.services.wssec.types.dsig.KeyInfoType;

import java.io.Serializable;

public class EncryptedKeyType extends EncryptedType implements Serializable {	
	
	/**
	 * @param recipient the recipient to set
	 */
	public void setRecipient(String recipient) {
		// Stores the value as given, with no check; a null recipient is treated as absent by
		// equals and hashCode.
		this.recipient = recipient;
	}

	/**
	 * @return the recipient
	 */
	public String getRecipient() {
		return recipient;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param mimeType the mimeType to set
	 */
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * @return the mimeType
	 */
	public String getMimeType() {
		return mimeType;
	}

	/**
	 * @param encoding the encoding to set
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * @return the encoding
	 */
	public String getEncoding() {
		return encoding;
	}

	/**
	 * @param encryptionMethod the encryptionMethod to set
	 */
	public void setEncryptionMethod(
			EncryptionMethodType encryptionMethod) {
		this.encryptionMethod = encryptionMethod;
	}

	/**
	 * @return the encryptionMethod
	 */
	public EncryptionMethodType getEncryptionMethod() {
		return encryptionMethod;
	}

	/**
	 * @param keyInfo the keyInfo to set
	 */
	public void setKeyInfo(KeyInfoType keyInfo) {
		this.keyInfo = keyInfo;
	}

	/**
	 * @return the keyInfo
	 */
	public KeyInfoType getKeyInfo() {
		return keyInfo;
	}

	/**
	 * @param cipherData the cipherData to set
	 */
	public void setCipherData(CipherDataType cipherData) {
		this.cipherData = cipherData;
	}

	/**
	 * @return the cipherData
	 */
	public CipherDataType getCipherData() {
		return cipherData;
	}

	/**
	 * @param encryptionProperties the encryptionProperties to set
	 */
	public void setEncryptionProperties(
			EncryptionPropertiesType encryptionProperties) {
		this.encryptionProperties = encryptionProperties;
	}

	/**
	 * @return the encryptionProperties
	 */
	public EncryptionPropertiesType getEncryptionProperties() {
		return encryptionProperties;
	}

	/**
	 * @param referenceList the referenceList to set
	 */
	public void setReferenceList(ReferenceList referenceList) {
		// Keeps the caller's reference, so if that ReferenceList object is changed later, this
		// object's equality and hash change with it.
		this.referenceList = referenceList;
	}

	/**
	 * @return the referenceList
	 */
	public ReferenceList getReferenceList() {
		return referenceList;
	}

	/**
	 * @param carriedKeyName the carriedKeyName to set
	 */
	public void setCarriedKeyName(String carriedKeyName) {
		this.carriedKeyName = carriedKeyName;
	}

	/**
	 * @return the carriedKeyName
	 */
	public String getCarriedKeyName() {
		return carriedKeyName;
	}

	/**
	 * Only this subclass has recipient, referenceList and carriedKeyName; they take part in equals
	 * and hashCode along with the redeclared shared fields.
	 */
	private String recipient;
	
	/**
	 * Shadows the private id in EncryptedType; getId and setId here read and write only this copy.
	 */
	private String id;
	
	private String type;
	
	private String mimeType;
	
	private String encoding;
	
	private EncryptionMethodType encryptionMethod;
	
	private KeyInfoType keyInfo;
	
	private CipherDataType cipherData;
	
	private EncryptionPropertiesType encryptionProperties;
	
	private ReferenceList referenceList;
	
	private String carriedKeyName;
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object object) {
		// The base check covers a null argument and any argument that is not an EncryptedType, and
		// it also compares the base class's own field copies.
		if(!super.equals(object)) {
			return false;
		}
		if(object == null) {
			return false;
		}
		// An EncryptedDataType whose base fields match would pass the base check; without this
		// test, the cast below would throw ClassCastException.
		if(!(object instanceof EncryptedKeyType)) {
			return false;
		}
		EncryptedKeyType rObject = (EncryptedKeyType) object;
		
		// Each field follows the same null-safe pattern: both null is equal, exactly one null is
		// unequal, otherwise the field's equals decides; the first mismatch returns false.
		if(this.recipient != null) {
			if(rObject.recipient == null) {
				return false;
			} else if(!this.recipient.equals(rObject.recipient)) {
				return false;
			}
		} else {
			if(rObject.recipient != null) {
				return false;
			}
		}
		if(this.id != null) {
			if(rObject.id == null) {
				return false;
			} else if(!this.id.equals(rObject.id)) {
				return false;
			}
		} else {
			if(rObject.id != null) {
				return false;
			}
		}
		if(this.type != null) {
			if(rObject.type == null) {
				return false;
			} else if(!this.type.equals(rObject.type)) {
				return false;
			}
		} else {
			if(rObject.type != null) {
				return false;
			}
		}
		if(this.mimeType != null) {
			if(rObject.mimeType == null) {
				return false;
			} else if(!this.mimeType.equals(rObject.mimeType)) {
				return false;
			}
		} else {
			if(rObject.mimeType != null) {
				return false;
			}
		}
		if(this.encoding != null) {
			if(rObject.encoding == null) {
				return false;
			} else if(!this.encoding.equals(rObject.encoding)) {
				return false;
			}
		} else {
			if(rObject.encoding != null) {
				return false;
			}
		}
		if(this.encryptionMethod != null) {
			if(rObject.encryptionMethod == null) {
				return false;
			} else if(!this.encryptionMethod.equals(rObject.encryptionMethod)) {
				return false;
			}
		} else {
			if(rObject.encryptionMethod != null) {
				return false;
			}
		}
		if(this.keyInfo != null) {
			if(rObject.keyInfo == null) {
				return false;
			} else if(!this.keyInfo.equals(rObject.keyInfo)) {
				return false;
			}
		} else {
			if(rObject.keyInfo != null) {
				return false;
			}
		}
		if(this.cipherData != null) {
			if(rObject.cipherData == null) {
				return false;
			} else if(!this.cipherData.equals(rObject.cipherData)) {																					
				return false;
			}
		} else {
			if(rObject.cipherData != null) {
				return false;
			}
		}
		if(this.encryptionProperties != null) {
			if(rObject.encryptionProperties == null) {
				return false;
			} else if(!this.encryptionProperties.equals(rObject.encryptionProperties)) {
				return false;
			}
		} else {
			if(rObject.encryptionProperties != null) {
				return false;
			}
		}
		// The two fields found only in this subclass are compared last; the order only decides
		// which mismatch returns first, not the result.
		if(this.referenceList != null) {
			if(rObject.referenceList == null) {
				return false;
			} else if(!this.referenceList.equals(rObject.referenceList)) {
				return false;
			}
		} else {
			if(rObject.referenceList != null) {
				return false;
			}
		}
		if(this.carriedKeyName != null) {
			if(rObject.carriedKeyName == null) {
				return false;
			} else if(!this.carriedKeyName.equals(rObject.carriedKeyName)) {
				return false;
			}
		} else {
			if(rObject.carriedKeyName != null) {
				return false;
			}
		}
		// Reached only when the base check and all eleven local fields match.
		return true;
	}
	
	public int hashCode() {
		// Sums the hash of each non-null field onto the base hash, with int overflow wrapping. For
		// example, if only recipient and carriedKeyName are set and they hash to 5 and 7, the base
		// value plus 12 is returned. Swapping the two strings gives the same sum, although equals
		// would report the objects as different, which the hashCode contract allows.
		int value = super.hashCode();
		if(this.recipient != null) {
			value = value + this.recipient.hashCode();
		}
		if(this.id != null) {
			value = value + this.id.hashCode();
		}
		if(this.type != null) {
			value = value + this.type.hashCode();
		}
		if(this.mimeType != null) {
			value = value + this.mimeType.hashCode();
		}
		if(this.encoding != null) {
			value = value + this.encoding.hashCode();
		}
		if(this.encryptionMethod != null) {
			value = value + this.encryptionMethod.hashCode();
		}
		if(this.keyInfo != null) {
			value = value + this.keyInfo.hashCode();
		}
		if(this.cipherData != null) {
			value = value + this.cipherData.hashCode();
		}
		if(this.encryptionProperties != null) {
			value = value + this.encryptionProperties.hashCode();
		}
		if(this.referenceList != null) {
			value = value + this.referenceList.hashCode();
		}
		if(this.carriedKeyName != null) {
			value = value + this.carriedKeyName.hashCode();
		}
		return value;
	}
}
