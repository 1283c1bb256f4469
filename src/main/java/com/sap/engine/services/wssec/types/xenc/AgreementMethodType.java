/*
 * Holds the settings of a key agreement method: an algorithm string, a nonce byte array, a list of
 * extra DOM elements and originator and recipient key info. Setters keep the references they are
 * given, including the caller's nonce array, so later changes to that array show through here.
 * Equality compares the nonce byte by byte, the elements by their toString text and the key info
 * objects through their own equals.
 */
package com.sap.engine.services.wssec.types.xenc;

import com.sap.engine.services.wssec.types.dsig.KeyInfoType;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class AgreementMethodType implements Serializable{

	private String algorithm;

	public void setAlgorithm(String _algorithm) {
		algorithm = _algorithm;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	private byte [] kANonce;

	public void setKANonce(byte [] _kANonce) {
		kANonce = _kANonce;
	}

	public byte [] getKANonce() {
		return kANonce;
	}

	private ArrayList any = new ArrayList();

	/**
	 * Clears the old elements before adding and drops null entries, so set_any(null) leaves an
	 * empty list.
	 */
	public void set_any( Element anys[] ) {
		this.any.clear();
		if ( anys != null ) {
			for ( int i = 0; i < anys.length; i++ ) {
				if ( anys[i] != null ) {
					this.any.add( anys[i] );
				}
			}
		}
	}

	/**
	 * Returns a fresh array sized to the list, empty rather than null when nothing is set.
	 */
	public Element[] get_any() {
		Element result[] = new Element[ any.size() ];
		any.toArray(result);
		return result;
	}

	private KeyInfoType originatorKeyInfo;

	public void setOriginatorKeyInfo(KeyInfoType _originatorKeyInfo) {
		originatorKeyInfo = _originatorKeyInfo;
	}

	public KeyInfoType getOriginatorKeyInfo() {
		return originatorKeyInfo;
	}

	private KeyInfoType recipientKeyInfo;

	public void setRecipientKeyInfo(KeyInfoType _recipientKeyInfo) {
		recipientKeyInfo = _recipientKeyInfo;
	}

	public KeyInfoType getRecipientKeyInfo() {
		return recipientKeyInfo;
	}


	public boolean equals ( Object object ) {
		if ( object == null ) {
			return false;
		}
		if ( !(object instanceof AgreementMethodType) ) {
			return false;
		}
		AgreementMethodType typed = ( AgreementMethodType ) object;
		if ( algorithm != null ) {
			if ( typed.algorithm == null ) {
				return false;
			}
			if ( !algorithm.equals( typed.algorithm ) ) {
				return false;
			}
		} else if ( typed.algorithm != null ) {
			return false;
		}

		// Nonces match only with the same length and the same byte at every index; two null nonces
		// are equal.
		if ( kANonce != null ) {
			if ( typed.kANonce == null ) {
				return false;
			}
			if ( kANonce.length != typed.kANonce.length ) {
				return false;
			}
			for ( int i = 0; i < kANonce.length; i++ ) {
				if ( kANonce[i] != typed.kANonce[i] ) {
					return false;
				}
			}
		} else if ( typed.kANonce != null ) {
			return false;
		}

		Element any1[] = get_any();
		Element any2[] = typed.get_any();
		if ( any1 != null ) {
			if ( any2 == null ) {
				return false;
			}
			if ( any1.length != any2.length ) {
				return false;
			}
			// Order matters: elements are compared pairwise by index.
			for ( int i = 0; i < any1.length; i++ ) {
				if ( any1[i] != null ) {
					if ( any2[i] == null ) {
						return false;
					}
					if ( !any1[i].toString().equals( any2[i].toString() ) ) {
						return false;
					}
				} else if ( any2[i] != null ) {
					return false;
				}
			}
		} else if ( any2 != null ) {
			return false;
		}

		if ( originatorKeyInfo != null ) {
			if ( typed.originatorKeyInfo == null ) {
				return false;
			}
			if ( !originatorKeyInfo.equals( typed.originatorKeyInfo ) ) {
				return false;
			}
		} else if ( typed.originatorKeyInfo != null ) {
			return false;
		}

		if ( recipientKeyInfo != null ) {
			if ( typed.recipientKeyInfo == null ) {
				return false;
			}
			if ( !recipientKeyInfo.equals( typed.recipientKeyInfo ) ) {
				return false;
			}
		} else if ( typed.recipientKeyInfo != null ) {
			return false;
		}
		return true;
	}

	public int hashCode() {
    	int result = 0;
		if ( algorithm != null ) {
			result += algorithm.hashCode();
		}
		// Adds the signed byte values, so {5, -5} contributes 0, the same as an empty or null
		// nonce.
		if ( kANonce != null ) {
			for ( int i = 0; i < kANonce.length; i++ ) {
				result += kANonce[i];
			}
		}
		// Element hashes use toString, in line with how equals compares them.
		Element any1[] = get_any();
		if ( any1 != null ) {
			for ( int i = 0; i < any1.length; i++ ) {
				if ( any1[i] != null ) {
					result += any1[i].toString().hashCode();
				}
			}
		}
		if ( originatorKeyInfo != null ) {
			result += originatorKeyInfo.hashCode();
		}
		if ( recipientKeyInfo != null ) {
			result += recipientKeyInfo.hashCode();
		}
		return result;
	}

}
