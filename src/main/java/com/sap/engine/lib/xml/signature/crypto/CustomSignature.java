package com.sap.engine.lib.xml.signature.crypto;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SignatureException;

/**
 * A signature algorithm of the XML signature library: initialised with a key, fed the bytes to
 * sign or verify.
 */
public interface CustomSignature {

  public void initSign(Key signKey) throws SignatureException, InvalidKeyException;

  public void initVerify(Key verifyKey) throws SignatureException, InvalidKeyException;

  public void update(byte[] bytes) throws SignatureException;

  public byte[] sign() throws SignatureException;

  public boolean verify(byte[] sigBytes) throws SignatureException;

}
