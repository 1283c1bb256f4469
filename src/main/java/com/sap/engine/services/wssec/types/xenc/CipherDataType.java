/*
 * Holds encrypted data in exactly one of two forms, raw cipher bytes or a CipherReferenceType,
 * with validField recording which one (1 or 2) and 0 meaning neither. Each setter clears the other
 * form before storing its own, so at most one of the two fields is non-null, and each getter
 * returns null for the form not chosen.
 */
package com.sap.engine.services.wssec.types.xenc;

import java.io.Serializable;

public class CipherDataType implements Serializable{

	// index of the choice member currently set, 0 when none
	private int validField = 0;

	private byte [] cipherValue;

	/**
	 * Example: after setCipherValue, calling setCipherReference sees validField 1, runs
	 * unsetContent to null the bytes and then sets validField to 2; passing null still marks the
	 * form as set.
	 */
	public void setCipherValue(byte [] _cipherValue) {
		if ( validField != 0 && validField != 1 ) {
			unsetContent();
		}
		cipherValue = _cipherValue;
		validField = 1;
	}

	public byte [] getCipherValue() {
		if ( validField == 1 ) {
			return cipherValue;
		} else {
			return null;
		}
	}

	public boolean isSetCipherValue() {
		return validField == 1;
	}

	private CipherReferenceType cipherReference;

	public void setCipherReference(CipherReferenceType _cipherReference) {
		if ( validField != 0 && validField != 2 ) {
			unsetContent();
		}
		cipherReference = _cipherReference;
		validField = 2;
	}

	public CipherReferenceType getCipherReference() {
		if ( validField == 2 ) {
			return cipherReference;
		} else {
			return null;
		}
	}

	public boolean isSetCipherReference() {
		return validField == 2;
	}

	/**
	 * Returns either a byte array or a CipherReferenceType depending on validField, so callers
	 * must check the runtime type.
	 */
	public Object getContent() {
		switch ( validField ) {
			case 1:
				return getCipherValue();
			case 2:
				return getCipherReference();
			default:
				return null;
		}
	}


	public boolean isSetContent() {
		return validField != 0;
	}

	public void unsetContent() {
		switch ( validField ) {
			case 1:
				cipherValue = null;
				break;
			case 2:
				cipherReference = null;
				break;
		}
		validField = 0;
	}

	public boolean equals ( Object object ) {
		if ( object == null ) {
			return false;
		}
		if ( !(object instanceof CipherDataType) ) {
			return false;
		}
		CipherDataType typed = ( CipherDataType ) object;
		// Instances holding different forms are never equal, even if both values are null.
		if ( this.validField != typed.validField ) {
			return false;
		}
		switch ( validField ) {
			case 1:
				if ( cipherValue != null ) {
					if ( typed.cipherValue == null ) {
						return false;
					}
					if ( cipherValue.length != typed.cipherValue.length ) {
						return false;
					}
					for ( int i = 0; i < cipherValue.length; i++ ) {
						if ( cipherValue[i] != typed.cipherValue[i] ) {
							return false;
						}
					}
				} else if ( typed.cipherValue != null ) {
					return false;
				}
				break;
			case 2:
				if ( cipherReference != null ) {
					if ( typed.cipherReference == null ) {
						return false;
					}
					if ( !cipherReference.equals( typed.cipherReference ) ) {
						return false;
					}
				} else if ( typed.cipherReference != null ) {
					return false;
				}
				break;
		}
		return true;
	}

	public int hashCode() {
    	int result = 0;
		switch ( validField ) {
			case 1:
				if ( cipherValue != null ) {
					for ( int i = 0; i < cipherValue.length; i++ ) {
						result += cipherValue[i];
					}
				}
				// Multiplying by the index keeps the forms apart: bytes {3, 4} give 7 * 1 = 7,
				// while a reference with hash 7 gives 7 * 2 = 14.
				result *= validField;
				break;
			case 2:
				if ( cipherReference != null ) {
					result += cipherReference.hashCode();
				}
				result *= validField;
				break;
		}
		return result;
	}

}
