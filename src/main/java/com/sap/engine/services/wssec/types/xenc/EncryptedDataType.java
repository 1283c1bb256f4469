/*
 * Holds the parts of an encrypted-data element as nullable fields with plain setters and getters:
 * id, type, mime type, encoding, encryption method, key info, cipher data and encryption
 * properties. It extends EncryptedType but declares its own private copies of the same eight
 * fields, and its accessors override the base ones, so values set through this class are stored in
 * these copies. equals and hashCode call the EncryptedType versions first and then compare or add
 * up the local fields.
 */
package com.sap.engine.services.wssec.types.xenc;

import com.sap.engine.services.wssec.types.dsig.KeyInfoType;

import java.io.Serializable;

/**
 * Java serialization also writes the fields declared here, so it succeeds only if the objects they
 * hold are serializable.
 */
public class EncryptedDataType extends EncryptedType implements Serializable {
	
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
	 * Private to this class: the same-named field in EncryptedType is a separate slot that getId
	 * and setId here never read or write.
	 */
	private String id;
	
	private String type;
	
	private String mimeType;
	
	private String encoding;
	
	private EncryptionMethodType encryptionMethod;
	
	private KeyInfoType keyInfo;
	
	private CipherDataType cipherData;
	
	private EncryptionPropertiesType encryptionProperties;
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object object) {
		// The base check returns false for null or a non-EncryptedType argument and compares the
		// base class's own eight fields; the local fields are compared only if it passes.
		if(!super.equals(object)) {
			return false;
		}
		if(object == null) {
			return false;
		}
		// An EncryptedKeyType can pass the base check, so this test keeps equality within
		// EncryptedDataType and protects the cast below from a ClassCastException.
		if(!(object instanceof EncryptedDataType)) {
			return false;
		}
		EncryptedDataType rObject = (EncryptedDataType) object;
		
		// Every field uses the same null-safe rule: both null counts as equal, one null as
		// unequal, otherwise the field's own equals decides, and the first mismatch returns false.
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
		// Nested types are compared through their own equals methods, so how deep the comparison
		// goes depends on those classes.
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
		// Reached only when the base check and all eight local fields match.
		return true;
	}
	
	public int hashCode() {
		// Adds the hash of each non-null local field to the base hash, with int overflow wrapping.
		// For example, if only id and type are set and they hash to 10 and 20, the result is the
		// base value plus 30. A sum ignores which field holds which value, so swapping two strings
		// between fields gives the same hash even though equals reports them unequal.
		int value = super.hashCode();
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
		return value;
	}
}
