/*
 * Turns strings and bytes into Base64 text and back through one IBase64 encoder held in a static
 * field, so a change made through any instance affects all of them. When that field is null,
 * encode and decode only convert with the platform default charset. The String2String and
 * Bytes2Bytes methods go through encode and decode, while String2Bytes and Bytes2String only do
 * charset conversion.
 */
package com.sap.engine.messaging.impl.util.encrypt;

import java.security.GeneralSecurityException;

public class Base64Encryptor extends Encryptor {
        
	/* The IBase64 instance used for the Base64 encoding.
	 * By default the DefaultBase64 instance is used; null means plain bytes.
	 */
    private static IBase64 encoder = DefaultBase64.instance();

	public IBase64 getBase64Encoder() {
		return encoder;
	}

	/**
	 * Passing null switches every instance to plain byte conversion and makes isOperational return
	 * false.
	 */
	public void setBase64Encoder(IBase64 theBase64Encoder) {
		encoder = theBase64Encoder;
	}

	public IBase64 getDefaultBase64Encoder() {
		return DefaultBase64.instance();
	}

     protected String encode ( byte[] aByteArray ){
		if (encoder==null) {
			return new String(aByteArray);
        } else {
			return encoder.encode(aByteArray);
		}
	}

	protected byte[] decode(String aString){
		if (encoder==null){
			return aString.getBytes();
		} else {
			return encoder.decode(aString);
		}

	}

	@Override
	public String encryptString2String(String phrase) 
		throws GeneralSecurityException {
		return encode(phrase.getBytes());
	}

	/** Decodes the phrase; without an encoder the phrase is returned unchanged.
	  */
	@Override
	public String decryptString2String(String phrase) 
		throws GeneralSecurityException {
		return new String(decode(phrase));
	}

	@Override
	public byte[] encryptBytes2Bytes(byte[] aByteArray)
		throws GeneralSecurityException {
		// The Base64 text is turned into bytes with the default charset, so decryptBytes2Bytes
		// rebuilds that text before decoding.
		return encode(aByteArray).getBytes();
	}

	@Override
	public byte[] decryptBytes2Bytes(byte[] aByteArray) 
		throws GeneralSecurityException {
		return decode(new String(aByteArray));
	}

	@Override
	public byte[] encryptString2Bytes(String phrase)
		throws GeneralSecurityException {
		return phrase.getBytes();
	}

	@Override
	public String decryptBytes2String(byte[] aByteArray) 
		throws GeneralSecurityException {
		return new String(aByteArray);
	}
	
	public static boolean isOperational() {
		return (encoder != null);
	}
	
    @Override
    public String getEncryptionMethod(){
        return "base64 encoded";
    }
    
}
