/*
 * Wraps a JCA Signature for SHA512withRSA so XML signature code can sign and verify through
 * CustomSignature, reusing objects through a static pool. newInstance takes a pooled object or
 * creates one when the pool returns null. A caller calls initSign or initVerify, passes data to
 * update, calls sign or verify, and gives the object back with release. All state lives in
 * internalSignature, so an object must not serve two operations at once.
 */
package com.sap.engine.lib.xml.signature.crypto.impl;

import com.sap.engine.lib.xml.signature.crypto.CustomSignature;
import com.sap.engine.lib.xml.signature.crypto.Reusable;
import com.sap.engine.lib.xml.signature.crypto.ReusableConfigurator;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public class ReusableRSASignatureSHA512 extends Reusable implements CustomSignature {

  public static final String RSA_SHA512_URI = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha512";
  /**
   * Shared by every instance; release adds to it and newInstance takes from it.
   */
  public static ReusablePool pool             = new ReusablePool(ReusablePool.MAX_SIZE);

  protected Signature internalSignature = null;

  /**
   * Constructor for ReusableRSASignatureSHA512.
   */
  private ReusableRSASignatureSHA512() throws NoSuchAlgorithmException, NoSuchProviderException {
    // Private, so only newInstance builds objects; fails with the declared exceptions if the
    // configured provider cannot supply SHA512withRSA.
    internalSignature = Signature.getInstance("SHA512withRSA", ReusableConfigurator.getProvider());
  }


  /**
   * @see com.sap.engine.lib.xml.signature.crypto.CustomSignature#update(byte[])
   */
  public void update(byte[] bytes) throws SignatureException {
    internalSignature.update(bytes);
  }


  /**
   * @see com.sap.engine.lib.xml.signature.crypto.CustomSignature#initSign(java.security.Key)
   */
  public void initSign(Key signKey) throws SignatureException, InvalidKeyException {
    try {
      internalSignature.initSign((PrivateKey) signKey);
    } catch (InvalidKeyException ike) {
      throw new InvalidKeyException("This key is not allowed due to the crypto policy file in use. "
        + "Using Unlimited Strength Jurisdiction Policy Files will fix the problem (Note: 989517).", ike);
    }
  }



  /**
   * @see com.sap.engine.lib.xml.signature.crypto.CustomSignature#initVerify(java.security.Key)
   */
  public void initVerify(Key verifyKey) throws SignatureException, InvalidKeyException {
    try {
      // Initializing for verification discards state from any earlier use; a key that is not a
      // PublicKey fails the cast with ClassCastException.
      internalSignature.initVerify((PublicKey) verifyKey);
    } catch (InvalidKeyException ike) {
      throw new InvalidKeyException("This key is not allowed due to the crypto policy file in use. " +
        "Using Unlimited Strength Jurisdiction Policy Files will fix the problem (Note: 989517).", ike);
    }
  }


  /**
   * Method sign
   *
   * @return byte[]
   */
  public byte[] sign() throws SignatureException {
    return internalSignature.sign();
  }

  /**
   * Method verify
   *
   * @param sigBytes
   * @return boolean
   */
  public boolean verify(byte[] sigBytes) throws SignatureException {
    // Checks sigBytes against the bytes given to update since initVerify, after which the object
    // is reset for another check with the same key.
    return internalSignature.verify(sigBytes);
  }


  /**
   * @see com.sap.engine.lib.xml.signature.crypto.Reusable.newInstance()
   */
  public static Reusable newInstance() throws Exception {
    Reusable ret = pool.newInstance();
    if (ret == null) {
      ret = new ReusableRSASignatureSHA512();
    }
    return ret;
  }


  /**
   * @see com.sap.engine.lib.xml.signature.crypto.Reusable.release()
   */
  public void release() {
    pool.release(this);
  }


  /**
   * @see com.sap.engine.lib.xml.signature.crypto.Reusable.getInternal()
   */
  public Object getInternal() {
    // Returns the live Signature itself, not a copy, so calls made through it change this object's
    // state.
    return internalSignature;
  }

}
