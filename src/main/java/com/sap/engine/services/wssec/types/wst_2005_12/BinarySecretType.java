/*
 * Serializable bean pairing an optional type string with a raw byte array, compared by value.
 * equals checks the type with String.equals, then checks the bytes by length and then element by
 * element. hashCode adds the type's hash to the sum of the signed bytes.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

public class BinarySecretType implements java.io.Serializable {
	private String type;
	public void setType(String v) {
		type = v;
	}
	public String getType() {
		return type;
	}

	private byte[] simpleContent;
	/**
	 * Keeps the caller's array reference, so later writes to that array change what equals and
	 * hashCode see.
	 */
	public void setSimpleContent(byte[] v) {
		simpleContent = v;
	}
	public byte[] getSimpleContent() {
		return simpleContent;
	}

	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof BinarySecretType)) return false;

		BinarySecretType object = (BinarySecretType) obj;

		if (type != null) {
	    		if (object.type == null) return false;
			if (!type.equals(object.type)) return false;
		} else {
			if (object.type != null) return false;
		}

		// Compares contents, not references: two separate arrays holding {1, 2} count as equal.
		if (simpleContent != null) {
	    		if (object.simpleContent == null) return false;
			if (simpleContent.length != object.simpleContent.length) return false;
			for (int i=0; i<simpleContent.length; i++) {
				if (simpleContent[i] != object.simpleContent[i]) return false;
			}
		} else {
			if (object.simpleContent != null) return false;
		}

		return true;
	}

	public int hashCode() {
		int result = 0;

		if (type != null) {
			result += type.hashCode();
		}
		if (simpleContent != null) {
			for (int i=0; i<simpleContent.length; i++) {
				result += simpleContent[i];
			}
		}

		return result;
	}
}
