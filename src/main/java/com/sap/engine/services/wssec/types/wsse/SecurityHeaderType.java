/*
 * Models a security header as an ordered list of entries, where each entry holds at most one of
 * thirteen element kinds such as a timestamp, token, signature or encrypted part. Each entry, a
 * Choice1, keeps an integer tag that picks which of its fields is active: 0 means empty, and 1 to
 * 13 each map to one field. Setting one kind first clears whichever other kind was held, so only
 * the tagged field can be non-null. The outer class stores the entries in a list and copies them
 * in and out through arrays. Equality and hashing on both levels compare the tag first and then
 * only the active value.
 */
package com.sap.engine.services.wssec.types.wsse;

import com.sap.engine.services.wssec.types.dsig.SignatureType;
import com.sap.engine.services.wssec.types.saml.AssertionType;
import com.sap.engine.services.wssec.types.wsc_2005_02.DerivedKeyTokenType;
import com.sap.engine.services.wssec.types.wsc_2005_02.SecurityContextTokenType;
import com.sap.engine.services.wssec.types.wsse11.SignatureConfirmationType;
import com.sap.engine.services.wssec.types.wsu.TimestampType;
import com.sap.engine.services.wssec.types.xenc.EncryptedDataType;
import com.sap.engine.services.wssec.types.xenc.EncryptedKeyType;
import com.sap.engine.services.wssec.types.xenc.ReferenceList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holder for the header's entries. Its own state is only the entry list, and every accessor goes
 * through the array copy from getChoiceGroup1.
 */
public class SecurityHeaderType implements Serializable {

	/**
	 * Tagged union over thirteen element kinds. Callers should check isSetX or getContent rather
	 * than rely on a non-null getter result, because a kind can be set to a null value.
	 */
	public static class Choice1 implements Serializable {

		/**
		 * Tag for the active field: 0 is empty, then 1 Timestamp, 2 BinarySecurityToken, 3
		 * KeyIdentifier, 4 UsernameToken, 5 Signature, 6 Assertion, 7 EncryptedKey, 8
		 * EncryptedData, 9 SecurityTokenReference, 10 SignatureConfirmation, 11 ReferenceList, 12
		 * DerivedKeyToken, 13 SecurityContextToken. Every setter, getter, getContent,
		 * unsetContent, equals and hashCode depends on this numbering, so renumbering one kind
		 * means changing all of them together.
		 */
		private int _c_validField = 0;

		/**
		 * Value slots, one per kind. Only the slot whose number equals the tag is read, and
		 * setters keep all the other slots null.
		 */
		private TimestampType _f_Timestamp;
		private BinarySecurityTokenType _f_BinarySecurityToken;
		private KeyIdentifierType _f_KeyIdentifier;
		private UsernameTokenType _f_UsernameToken;
		private SignatureType _f_Signature;
		private AssertionType _f_Assertion;
		private EncryptedKeyType _f_EncryptedKey;
		private EncryptedDataType _f_EncryptedData;
		private SecurityTokenReferenceType _f_SecurityTokenReference;
		private SignatureConfirmationType _f_SignatureConfirmation;
		private ReferenceList _f_ReferenceList;
		private DerivedKeyTokenType _f_DerivedKeyToken;
		// wsc 2005/02 types
		private SecurityContextTokenType _f_SecurityContextToken;

		public Choice1() {
		}

		/**
		 * If a different kind is active, unsetContent nulls that kind's slot before this one is
		 * written, which keeps the one-non-null-slot rule. Passing null still sets tag 1, so
		 * isSetTimestamp returns true while getTimestamp returns null.
		 */
		public void setTimestamp(TimestampType _Timestamp) {
			if (_c_validField != 0 && _c_validField != 1) {
				unsetContent();
			}
			this._f_Timestamp = _Timestamp;
			_c_validField = 1;
		}

		/**
		 * Returns null in two cases: another kind is active, or a null timestamp was set.
		 * isSetTimestamp tells these two cases apart.
		 */
		public TimestampType getTimestamp() {
			if (_c_validField != 1) {
				return null;
			}
			return this._f_Timestamp;
		}

		public boolean isSetTimestamp() {
			return (_c_validField == 1);
		}

		/**
		 * Same pattern with tag 2. For example, after setTimestamp(t) and then
		 * setBinarySecurityToken(b), the timestamp slot is null, the tag is 2, and getTimestamp
		 * returns null.
		 */
		public void setBinarySecurityToken(BinarySecurityTokenType _BinarySecurityToken) {
			if (_c_validField != 0 && _c_validField != 2) {
				unsetContent();
			}
			this._f_BinarySecurityToken = _BinarySecurityToken;
			_c_validField = 2;
		}

		public BinarySecurityTokenType getBinarySecurityToken() {
			if (_c_validField != 2) {
				return null;
			}
			return this._f_BinarySecurityToken;
		}

		public boolean isSetBinarySecurityToken() {
			return (_c_validField == 2);
		}

		/**
		 * Same set, get and test pattern as the timestamp, with tag 3. The methods that follow
		 * repeat it for tags 4 through 13.
		 */
		public void setKeyIdentifier(KeyIdentifierType _KeyIdentifier) {
			if (_c_validField != 0 && _c_validField != 3) {
				unsetContent();
			}
			this._f_KeyIdentifier = _KeyIdentifier;
			_c_validField = 3;
		}

		public KeyIdentifierType getKeyIdentifier() {
			if (_c_validField != 3) {
				return null;
			}
			return this._f_KeyIdentifier;
		}

		public boolean isSetKeyIdentifier() {
			return (_c_validField == 3);
		}

		public void setUsernameToken(UsernameTokenType _UsernameToken) {
			if (_c_validField != 0 && _c_validField != 4) {
				unsetContent();
			}
			this._f_UsernameToken = _UsernameToken;
			_c_validField = 4;
		}

		public UsernameTokenType getUsernameToken() {
			if (_c_validField != 4) {
				return null;
			}
			return this._f_UsernameToken;
		}

		public boolean isSetUsernameToken() {
			return (_c_validField == 4);
		}

		public void setSignature(SignatureType _Signature) {
			if (_c_validField != 0 && _c_validField != 5) {
				unsetContent();
			}
			this._f_Signature = _Signature;
			_c_validField = 5;
		}

		public SignatureType getSignature() {
			if (_c_validField != 5) {
				return null;
			}
			return this._f_Signature;
		}

		public boolean isSetSignature() {
			return (_c_validField == 5);
		}

		public void setAssertion(AssertionType _Assertion) {
			if (_c_validField != 0 && _c_validField != 6) {
				unsetContent();
			}
			this._f_Assertion = _Assertion;
			_c_validField = 6;
		}

		public AssertionType getAssertion() {
			if (_c_validField != 6) {
				return null;
			}
			return this._f_Assertion;
		}

		public boolean isSetAssertion() {
			return (_c_validField == 6);
		}

		public void setEncryptedKey(EncryptedKeyType _EncryptedKey) {
			if (_c_validField != 0 && _c_validField != 7) {
				unsetContent();
			}
			this._f_EncryptedKey = _EncryptedKey;
			_c_validField = 7;
		}

		public EncryptedKeyType getEncryptedKey() {
			if (_c_validField != 7) {
				return null;
			}
			return this._f_EncryptedKey;
		}

		public boolean isSetEncryptedKey() {
			return (_c_validField == 7);
		}

		public void setEncryptedData(EncryptedDataType _EncryptedData) {
			if (_c_validField != 0 && _c_validField != 8) {
				unsetContent();
			}
			this._f_EncryptedData = _EncryptedData;
			_c_validField = 8;
		}

		public EncryptedDataType getEncryptedData() {
			if (_c_validField != 8) {
				return null;
			}
			return this._f_EncryptedData;
		}

		public boolean isSetEncryptedData() {
			return (_c_validField == 8);
		}

		public void setSecurityTokenReference(SecurityTokenReferenceType _SecurityTokenReference) {
			if (_c_validField != 0 && _c_validField != 9) {
				unsetContent();
			}
			this._f_SecurityTokenReference = _SecurityTokenReference;
			_c_validField = 9;
		}

		public SecurityTokenReferenceType getSecurityTokenReference() {
			if (_c_validField != 9) {
				return null;
			}
			return this._f_SecurityTokenReference;
		}

		public boolean isSetSecurityTokenReference() {
			return (_c_validField == 9);
		}

		public void setSignatureConfirmation(SignatureConfirmationType _SignatureConfirmation) {
			if (_c_validField != 0 && _c_validField != 10) {
				unsetContent();
			}
			this._f_SignatureConfirmation = _SignatureConfirmation;
			_c_validField = 10;
		}

		public SignatureConfirmationType getSignatureConfirmation() {
			if (_c_validField != 10) {
				return null;
			}
			return this._f_SignatureConfirmation;
		}

		public boolean isSetSignatureConfirmation() {
			return (_c_validField == 10);
		}

		public void setReferenceList(ReferenceList _ReferenceList) {
			if (_c_validField != 0 && _c_validField != 11) {
				unsetContent();
			}
			this._f_ReferenceList = _ReferenceList;
			_c_validField = 11;
		}

		public ReferenceList getReferenceList() {
			if (_c_validField != 11) {
				return null;
			}
			return this._f_ReferenceList;
		}

		public boolean isSetReferenceList() {
			return (_c_validField == 11);
		}

		public void setDerivedKeyToken(DerivedKeyTokenType _DerivedKeyToken) {
			if (_c_validField != 0 && _c_validField != 12) {
				unsetContent();
			}
			this._f_DerivedKeyToken = _DerivedKeyToken;
			_c_validField = 12;
		}

		public DerivedKeyTokenType getDerivedKeyToken() {
			if (_c_validField != 12) {
				return null;
			}
			return this._f_DerivedKeyToken;
		}

		public boolean isSetDerivedKeyToken() {
			return (_c_validField == 12);
		}

		/**
		 * Last kind, with tag 13. Adding a new kind means picking tag 14 and extending the
		 * switches in getContent, unsetContent, equals and hashCode.
		 */
		public void setSecurityContextToken(SecurityContextTokenType _SecurityContextToken) {
			if (_c_validField != 0 && _c_validField != 13) {
				unsetContent();
			}
			this._f_SecurityContextToken = _SecurityContextToken;
			_c_validField = 13;
		}

		public SecurityContextTokenType getSecurityContextToken() {
			if (_c_validField != 13) {
				return null;
			}
			return this._f_SecurityContextToken;
		}

		public boolean isSetSecurityContextToken() {
			return (_c_validField == 13);
		}

		/**
		 * Returns the active value without its kind, by calling the getter that matches the tag.
		 * For tag 0 it returns null, and it can also return null when the active kind holds a null
		 * value.
		 */
		public Object getContent() {
			switch (_c_validField) {
				case 1:
					return getTimestamp();
				case 2:
					return getBinarySecurityToken();
				case 3:
					return getKeyIdentifier();
				case 4:
					return getUsernameToken();
				case 5:
					return getSignature();
				case 6:
					return getAssertion();
				case 7:
					return getEncryptedKey();
				case 8:
					return getEncryptedData();
				case 9:
					return getSecurityTokenReference();
				case 10:
					return getSignatureConfirmation();
				case 11:
					return getReferenceList();
				case 12:
					return getDerivedKeyToken();
				case 13:
					return getSecurityContextToken();
				default:
					return null;
			}
		}

		/**
		 * True as soon as any setter has run, even if the value passed was null. It turns false
		 * only through unsetContent.
		 */
		public boolean isSetContent() {
			return (_c_validField != 0);
		}

		/**
		 * Nulls only the slot named by the current tag; this is enough because the setters keep
		 * every other slot null. With tag 0 no case matches and only the reset below takes effect.
		 * Setters call this before switching kinds.
		 */
		public void unsetContent() {
			switch (_c_validField) {
				case 1:
					this._f_Timestamp = null;
					break;
				case 2:
					this._f_BinarySecurityToken = null;
					break;
				case 3:
					this._f_KeyIdentifier = null;
					break;
				case 4:
					this._f_UsernameToken = null;
					break;
				case 5:
					this._f_Signature = null;
					break;
				case 6:
					this._f_Assertion = null;
					break;
				case 7:
					this._f_EncryptedKey = null;
					break;
				case 8:
					this._f_EncryptedData = null;
					break;
				case 9:
					this._f_SecurityTokenReference = null;
					break;
				case 10:
					this._f_SignatureConfirmation = null;
					break;
				case 11:
					this._f_ReferenceList = null;
					break;
				case 12:
					this._f_DerivedKeyToken = null;
					break;
				case 13:
					this._f_SecurityContextToken = null;
					break;
			}
			_c_validField = 0;
		}

		/**
		 * Two choices are equal only when their tags match and their active values are equal, or
		 * both null. The inactive slots are never compared. Two empty choices, or two choices with
		 * the same tag and null values, are equal.
		 */
		public boolean equals(Object object) {
			if (object == null) {
				return false;
			}
			if (!(object instanceof Choice1)) {
				return false;
			}
			Choice1 typed = (Choice1) object;
			// Checking the tag first lets the switch below look at only one slot. A tag-5 choice
			// and a tag-7 choice are unequal even when both hold null.
			if (_c_validField != typed._c_validField) {
				return false;
			}
			switch (_c_validField) {
				case 1:
					if (_f_Timestamp != null) {
						if (typed._f_Timestamp == null) {
							return false;
						}
						if (!_f_Timestamp.equals(typed._f_Timestamp)) {
							return false;
						}
					} else if (typed._f_Timestamp != null) {
						return false;
					}
					break;
				case 2:
					if (_f_BinarySecurityToken != null) {
						if (typed._f_BinarySecurityToken == null) {
							return false;
						}
						if (!_f_BinarySecurityToken.equals(typed._f_BinarySecurityToken)) {
							return false;
						}
					} else if (typed._f_BinarySecurityToken != null) {
						return false;
					}
					break;
				case 3:
					if (_f_KeyIdentifier != null) {
						if (typed._f_KeyIdentifier == null) {
							return false;
						}
						if (!_f_KeyIdentifier.equals(typed._f_KeyIdentifier)) {
							return false;
						}
					} else if (typed._f_KeyIdentifier != null) {
						return false;
					}
					break;
				case 4:
					if (_f_UsernameToken != null) {
						if (typed._f_UsernameToken == null) {
							return false;
						}
						if (!_f_UsernameToken.equals(typed._f_UsernameToken)) {
							return false;
						}
					} else if (typed._f_UsernameToken != null) {
						return false;
					}
					break;
				case 5:
					if (_f_Signature != null) {
						if (typed._f_Signature == null) {
							return false;
						}
						if (!_f_Signature.equals(typed._f_Signature)) {
							return false;
						}
					} else if (typed._f_Signature != null) {
						return false;
					}
					break;
				case 6:
					if (_f_Assertion != null) {
						if (typed._f_Assertion == null) {
							return false;
						}
						if (!_f_Assertion.equals(typed._f_Assertion)) {
							return false;
						}
					} else if (typed._f_Assertion != null) {
						return false;
					}
					break;
				case 7:
					if (_f_EncryptedKey != null) {
						if (typed._f_EncryptedKey == null) {
							return false;
						}
						if (!_f_EncryptedKey.equals(typed._f_EncryptedKey)) {
							return false;
						}
					} else if (typed._f_EncryptedKey != null) {
						return false;
					}
					break;
				case 8:
					if (_f_EncryptedData != null) {
						if (typed._f_EncryptedData == null) {
							return false;
						}
						if (!_f_EncryptedData.equals(typed._f_EncryptedData)) {
							return false;
						}
					} else if (typed._f_EncryptedData != null) {
						return false;
					}
					break;
				case 9:
					if (_f_SecurityTokenReference != null) {
						if (typed._f_SecurityTokenReference == null) {
							return false;
						}
						if (!_f_SecurityTokenReference.equals(typed._f_SecurityTokenReference)) {
							return false;
						}
					} else if (typed._f_SecurityTokenReference != null) {
						return false;
					}
					break;
				case 10:
					if (_f_SignatureConfirmation != null) {
						if (typed._f_SignatureConfirmation == null) {
							return false;
						}
						if (!_f_SignatureConfirmation.equals(typed._f_SignatureConfirmation)) {
							return false;
						}
					} else if (typed._f_SignatureConfirmation != null) {
						return false;
					}
					break;
				case 11:
					if (_f_ReferenceList != null) {
						if (typed._f_ReferenceList == null) {
							return false;
						}
						if (!_f_ReferenceList.equals(typed._f_ReferenceList)) {
							return false;
						}
					} else if (typed._f_ReferenceList != null) {
						return false;
					}
					break;
				case 12:
					if (_f_DerivedKeyToken != null) {
						if (typed._f_DerivedKeyToken == null) {
							return false;
						}
						if (!_f_DerivedKeyToken.equals(typed._f_DerivedKeyToken)) {
							return false;
						}
					} else if (typed._f_DerivedKeyToken != null) {
						return false;
					}
					break;
				case 13:
					if (_f_SecurityContextToken != null) {
						if (typed._f_SecurityContextToken == null) {
							return false;
						}
						if (!_f_SecurityContextToken.equals(typed._f_SecurityContextToken)) {
							return false;
						}
					} else if (typed._f_SecurityContextToken != null) {
						return false;
					}
					break;
			}
			return true;
		}

		/**
		 * The hash is the active value's hash times the tag, so an empty choice hashes to 0. For
		 * example, tag 5 with a signature whose hash is 7 gives 35, and tag 5 with a null
		 * signature gives 0. Equal choices share the tag and value, so this matches equals. Large
		 * products wrap around under int overflow.
		 */
		public int hashCode() {
			int result = 0;
			switch (_c_validField) {
				case 1:
					if (_f_Timestamp != null) {
						result += _f_Timestamp.hashCode();
					}
					result *= _c_validField;
					break;
				case 2:
					if (_f_BinarySecurityToken != null) {
						result += _f_BinarySecurityToken.hashCode();
					}
					result *= _c_validField;
					break;
				case 3:
					if (_f_KeyIdentifier != null) {
						result += _f_KeyIdentifier.hashCode();
					}
					result *= _c_validField;
					break;
				case 4:
					if (_f_UsernameToken != null) {
						result += _f_UsernameToken.hashCode();
					}
					result *= _c_validField;
					break;
				case 5:
					if (_f_Signature != null) {
						result += _f_Signature.hashCode();
					}
					result *= _c_validField;
					break;
				case 6:
					if (_f_Assertion != null) {
						result += _f_Assertion.hashCode();
					}
					result *= _c_validField;
					break;
				case 7:
					if (_f_EncryptedKey != null) {
						result += _f_EncryptedKey.hashCode();
					}
					result *= _c_validField;
					break;
				case 8:
					if (_f_EncryptedData != null) {
						result += _f_EncryptedData.hashCode();
					}
					result *= _c_validField;
					break;
				case 9:
					if (_f_SecurityTokenReference != null) {
						result += _f_SecurityTokenReference.hashCode();
					}
					result *= _c_validField;
					break;
				case 10:
					if (_f_SignatureConfirmation != null) {
						result += _f_SignatureConfirmation.hashCode();
					}
					result *= _c_validField;
					break;
				case 11:
					if (_f_ReferenceList != null) {
						result += _f_ReferenceList.hashCode();
					}
					result *= _c_validField;
					break;
				case 12:
					if (_f_DerivedKeyToken != null) {
						result += _f_DerivedKeyToken.hashCode();
					}
					result *= _c_validField;
					break;
				case 13:
					if (_f_SecurityContextToken != null) {
						result += _f_SecurityContextToken.hashCode();
					}
					result *= _c_validField;
					break;
			}
			return result;
		}

	} //-- Choice1

	/**
	 * Entries in header order. setChoiceGroup1 fills it and skips nulls, and every other reader
	 * goes through getChoiceGroup1.
	 */
	private ArrayList _f_ChoiceGroup1 = new ArrayList();

	/**
	 * Replaces the whole list. A null array leaves it empty, and null elements are skipped, so the
	 * input [a, null, b] is stored as [a, b]. Entries are stored by reference, so later changes to
	 * a passed Choice1 show up in this header.
	 */
	public void setChoiceGroup1(Choice1[] _ChoiceGroup1) {
		// Clearing first makes this a replacement, not an append, even when the argument is null.
		_f_ChoiceGroup1.clear();
		if (_ChoiceGroup1 != null) {
			for (int i = 0; i < _ChoiceGroup1.length; i++) {
				if (_ChoiceGroup1[i] != null) {
					_f_ChoiceGroup1.add(_ChoiceGroup1[i]);
				}
			}
		}
	}

	/**
	 * Builds a new array on each call, sized to the list, so toArray fills it in place. The result
	 * is never null. Writing to the array does not change the list, but the Choice1 objects inside
	 * it are shared with this header.
	 */
	public Choice1[] getChoiceGroup1() {
		Choice1[] result = new Choice1[_f_ChoiceGroup1.size()];
		_f_ChoiceGroup1.toArray(result);
		return result;
	}

	/**
	 * Headers are equal when both hold the same number of entries and each position compares equal
	 * with Choice1.equals. Order matters, so [a, b] does not equal [b, a].
	 */
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof SecurityHeaderType)) {
			return false;
		}
		SecurityHeaderType typed = (SecurityHeaderType) object;
		// Both sides are read as array copies through getChoiceGroup1, so a subclass that
		// overrides it would change what is compared.
		Choice1[] choices = getChoiceGroup1();
		Choice1[] otherChoices = typed.getChoiceGroup1();
		if (choices != null) {
			if (otherChoices == null) {
				return false;
			}
			if (choices.length != otherChoices.length) {
				return false;
			}
			for (int i = 0; i < choices.length; i++) {
				if (choices[i] != null) {
					if (otherChoices[i] == null) {
						return false;
					}
					if (!choices[i].equals(otherChoices[i])) {
						return false;
					}
				} else {
					if (otherChoices[i] != null) {
						return false;
					}
				}
			}
		} else {
			if (otherChoices != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sums the entry hashes, which makes the result independent of order. [a, b] and [b, a]
	 * therefore hash alike even though equals rejects them, which the hashCode contract allows.
	 * Equal headers hold pairwise equal entries, so their sums match. The sum wraps under int
	 * overflow.
	 */
	public int hashCode() {
		int result = 0;
		Choice1[] choices = getChoiceGroup1();
		if (choices != null) {
			for (int i = 0; i < choices.length; i++) {
				if (choices[i] != null) {
					result += choices[i].hashCode();
				}
			}
		}
		return result;
	}

}
