package com.sap.engine.messaging.impl.util.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/**
 * Does some kind of encryption / decryption. It is NOT secure !!! It is a
 * hard-wired obfuscation algorithm.
 */
public class HardWiredEncryptor extends Base64Encryptor {

	public HardWiredEncryptor() {
	}

	public HardWiredEncryptor(String aCharacterEncoding) {
		characterEncoding = aCharacterEncoding;
	}

	@Override
	public String encryptString2String(String phrase) throws GeneralSecurityException {
		return encode(encryptString2Bytes(phrase));
	}


	/* Hard-wired obfuscation:
	 *  - each byte is XORed with 0x74.
	 *  - The order of the bytes is inverted.
	 *  - A leading marker byte 1 is prepended.
	 */
	@Override
	public byte[] encryptBytes2Bytes(byte[] aByteArray) throws GeneralSecurityException {

		int len = aByteArray.length;
		byte [] result = new byte[len+1];
		for (int i = 0; i < len; i++){
			result[len-i] = (byte) (aByteArray[i] ^ 0x74);
		}
		result[0] = 1;
		return result;
	}

	@Override
	public byte[] decryptBytes2Bytes(byte[] aByteArray) throws GeneralSecurityException {
		if (aByteArray.length == 0 || aByteArray[0] != 1){
			return null;
		}
		int len = aByteArray.length;
		byte [] result = new byte[len-1];
		for (int i = 1; i < len; i++){
			result[len-1-i] = (byte) (aByteArray[i] ^ 0x74);
		}
		return result;
	}

	@Override
	public String decryptString2String(String phrase) throws GeneralSecurityException {
		return decryptBytes2String(decode(phrase));
	}
	
	@Override
	public String decryptBytes2String(byte[] aByteArray) throws GeneralSecurityException {
		byte[] decrypted = decryptBytes2Bytes(aByteArray);
		if (decrypted == null) {
			throw new GeneralSecurityException("Missing leading marker byte");
		}
		try {
			if (characterEncoding == null) {
				return new String(decrypted);
			} else {
				return new String(decrypted, characterEncoding);
			}
		} catch (UnsupportedEncodingException unsupportedEncodingEx) {
			// just convert it to the class of exception I can throw
			throw new GeneralSecurityException(unsupportedEncodingEx.getMessage());
		}
	}

	@Override
	public byte[] encryptString2Bytes(String phrase) throws GeneralSecurityException {
		try {
			if (characterEncoding == null) {
				return encryptBytes2Bytes(phrase.getBytes());
			} else {
				return encryptBytes2Bytes(phrase.getBytes(characterEncoding));
			}
		} catch (UnsupportedEncodingException unsupportedEncodingEx) {
			// just convert it to the class of exception I can throw
			throw new GeneralSecurityException(unsupportedEncodingEx.getMessage());
		}
	}

	@Override
	public String getEncryptionMethod() {
		return "Jordan's obfuscator";
	}

	// Attributes
	private String characterEncoding = null;

}
