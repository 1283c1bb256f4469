/*
 * Describes a reference to cipher data by a URI string plus an optional TransformsType, tracked
 * with the same choice flag, where 1 means transforms is set and 0 means it is not. Equality and
 * hashing combine the URI with the chosen transforms.
 */
package com.sap.engine.services.wssec.types.xenc;

import java.io.Serializable;

public class CipherReferenceType implements Serializable{

	private String URI;

	public void setURI(String _URI) {
		URI = _URI;
	}

	public String getURI() {
		return URI;
	}

	// index of the choice member currently set, 0 when none
	private int validField = 0;

	private TransformsType transforms;

	/**
	 * Passing null still sets validField to 1, so isSetContent returns true while getContent
	 * returns null.
	 */
	public void setTransforms(TransformsType _transforms) {
		if ( validField != 0 && validField != 1 ) {
			unsetContent();
		}
		transforms = _transforms;
		validField = 1;
	}

	public TransformsType getTransforms() {
		if ( validField == 1 ) {
			return transforms;
		} else {
			return null;
		}
	}

	public boolean isSetTransforms() {
		return validField == 1;
	}

	public TransformsType getContent() {
		switch ( validField ) {
			case 1:
				return getTransforms();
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
				transforms = null;
				break;
		}
		validField = 0;
	}

	public boolean equals ( Object object ) {
		if ( object == null ) {
			return false;
		}
		if ( !(object instanceof CipherReferenceType) ) {
			return false;
		}
		CipherReferenceType typed = ( CipherReferenceType ) object;
		if ( URI != null ) {
			if ( typed.URI == null ) {
				return false;
			}
			if ( !URI.equals( typed.URI ) ) {
				return false;
			}
		} else if ( typed.URI != null ) {
			return false;
		}

		// A reference whose transforms were set to null still differs from one with no transforms
		// set, because the flags differ.
		if ( this.validField != typed.validField ) {
			return false;
		}
		switch ( validField ) {
			case 1:
				if ( transforms != null ) {
					if ( typed.transforms == null ) {
						return false;
					}
					if ( !transforms.equals( typed.transforms ) ) {
						return false;
					}
				} else if ( typed.transforms != null ) {
					return false;
				}
				break;
		}
		return true;
	}

	/**
	 * Sums the URI hash and the transforms hash times 1; with no transforms set the result is the
	 * URI hash alone.
	 */
	public int hashCode() {
    	int result = 0;
		if ( URI != null ) {
			result += URI.hashCode();
		}
		switch ( validField ) {
			case 1:
				if ( transforms != null ) {
					result += transforms.hashCode();
				}
				result *= validField;
				break;
		}
		return result;
	}

}
