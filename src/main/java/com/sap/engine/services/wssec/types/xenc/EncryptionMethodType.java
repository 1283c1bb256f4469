/*
 * Describes an encryption method: an algorithm identifier, an optional key size, optional OAEP
 * parameter bytes and a list of extra DOM elements. The element list is private and is exposed
 * only through set_any and get_any, which copy between it and arrays. equals compares the bytes
 * one by one and the elements by their toString text, in order. hashCode sums the field hashes,
 * the byte values and the hashes of the element text.
 */
package com.sap.engine.services.wssec.types.xenc;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class EncryptionMethodType implements Serializable {
	
	/**
	 * @param algorithm the algorithm to set
	 */
	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	/**
	 * @return the algorithm
	 */
	public String getAlgorithm() {
		return algorithm;
	}

	/**
	 * @param keySize the keySize to set
	 */
	public void setKeySize(BigInteger keySize) {
		this.keySize = keySize;
	}

	/**
	 * @return the keySize
	 */
	public BigInteger getKeySize() {
		return keySize;
	}

	/**
	 * @param oaepParams the oAEPparams to set
	 */
	public void setOAEPparams(byte[] oaepParams) {
		// Stores the caller's array itself, and the getter returns that same array, so changing
		// its bytes afterwards changes the results of equals and hashCode.
		this.oaepParams = oaepParams;
	}

	/**
	 * @return the oAEPparams
	 */
	public byte[] getOAEPparams() {
		return oaepParams;
	}
	
	/**
	 * @param _any the _any to set
	 */
	public void set_any(Element[] _any) {
		// Replaces the whole list: clearing first means a null or empty argument leaves the list
		// empty, and null entries are skipped, so [a, null, b] stores just a and b.
		this._any.clear();
		if(_any != null) {
			for(int rInd = 0; rInd < _any.length; rInd++) {
				if(_any[rInd] != null) {
					this._any.add(_any[rInd]);
				}
			}
		}
	}

	/**
	 * @return the _any
	 */
	public Element[] get_any() {
		// Builds a new array on each call, never null, so changing the returned array does not
		// affect the stored list.
		Element[] _any = new Element[this._any.size()];
		this._any.toArray(_any);
		return _any;
	}
	
	private String algorithm;
	
	private BigInteger keySize;
	
	private byte[] oaepParams;
	
	/**
	 * Raw list of Element objects, written only by set_any; it starts empty and never holds null.
	 */
	private ArrayList _any = new ArrayList();
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object object) {
		if(object == null) {
			return false;
		}
		if(!(object instanceof EncryptionMethodType)) {
			return false;
		}
		EncryptionMethodType rObject = (EncryptionMethodType) object;
		
		if(this.algorithm != null) {
			if(rObject.algorithm == null) {
				return false;
			} else if(!this.algorithm.equals(rObject.algorithm)) {
				return false;
			}
		} else {
			if(rObject.algorithm != null) {
				return false;
			}
		}
		if(this.keySize != null) {
			if(rObject.keySize == null) {
				return false;
			} else if(!this.keySize.equals(rObject.keySize)) {
				return false;
			}
		} else {
			if(rObject.keySize != null) {
				return false;
			}
		}
		// Arrays match only if they have the same length and the same byte at every index; both
		// null counts as a match.
		if(this.oaepParams != null) {
			if(rObject.oaepParams == null) {
				return false;
			} else if(this.oaepParams.length != rObject.oaepParams.length) {
				return false;
			} else {
				for(int oInd = 0; oInd < this.oaepParams.length; oInd++) {
					if(this.oaepParams[oInd] != rObject.oaepParams[oInd]) {
						return false;
					}
				}
			}
		} else {
			if(rObject.oaepParams != null) {
				return false;
			}
		}
		// get_any returns a fresh, non-null array without nulls, so this comparison needs equal
		// length and matching toString text at each position. Order matters, and the result
		// depends on what the DOM implementation prints for an element.
		Element[] thisAny = this.get_any();
		Element[] rAny = rObject.get_any();
		if(thisAny != null) {
			if(rAny == null) {
				return false;
			} else if(thisAny.length != rAny.length) {
				return false;
			} else {
				for(int rInd = 0; rInd < thisAny.length; rInd++) {
					if(thisAny[rInd] != null) {
						if(rAny[rInd] == null) {
							return false;
						} else if(!thisAny[rInd].toString().equals(rAny[rInd].toString())) {
							return false;
						}
					} else {
						if(rAny[rInd] != null) {
							return false;
						}
					}
				}
			}
		} else {
			if(rAny != null) {
				return false;
			}
		}
		return true;
	}
	
	public int hashCode() {
		int value = 0;
		if(this.algorithm != null) {
			value = value + this.algorithm.hashCode();
		}
		if(this.keySize != null) {
			value = value + this.keySize.hashCode();
		}
		if(this.oaepParams != null) {
			for(int oInd = 0; oInd < this.oaepParams.length; oInd++) {
				// Adds each signed byte value, so the bytes {1, -2} add -1; the same bytes in any
				// order add the same amount.
				value = value + this.oaepParams[oInd];
			}
		}
		Element[] thisAny = this.get_any();
		if(thisAny != null) {
			for(int rInd = 0; rInd < thisAny.length; rInd++) {
				if(thisAny[rInd] != null) {
					// Hashes the element's toString text rather than the element itself, to match
					// equals, which compares that text.
					value = value + thisAny[rInd].toString().hashCode();
				}
			}
		}
		return value;
	}
}
