package com.sap.engine.messaging.impl.util.encrypt;

/** The Interface for Base64 encoding and decoding. */
public interface IBase64 {

	public String encode(byte[] aByteArray);

	public byte[] decode(String aString);
}
