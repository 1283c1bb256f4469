package com.sap.engine.lib.security.http;

import com.sap.engine.lib.security.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Builds a digest authentication challenge header; nonces come from generateNonce, tied to a
 * per-class random key.
 */
public class DigestChallenge {
  
  private String realm;
  private String algorithm;
  private String domain;
  private String qop = "auth";
  private String nonce;
  private String opaque;
  private boolean stale;
  /**
   * Per instance, so setRemoteAddr changes only the value seen by this instance.
   */
  private String remoteAddr;

  private static final int USE_ONCE = 1;
  private static final int USE_NEVER_EXPIRES = Integer.MAX_VALUE ;
  private static final int TIMEOUT_INFINITE = Integer.MAX_VALUE;

  private long nonceTimeout = TIMEOUT_INFINITE;
  private int nonceUses = USE_ONCE;

  /**
   * Created once per class load from 32 random bytes, so nonces issued before a restart no longer
   * match a recomputed hash.
   */
  private static String key = newNonceKey();

  private static String newNonceKey(){
    byte[] bytes = new byte[32];
    new SecureRandom().nextBytes(bytes);
    return new String(Base64.encode(bytes));
  }

  public String getRemoteAddr(){
    return remoteAddr;
  }
  
  public void setRemoteAddr(String address){
    remoteAddr = address;
  }
  
  public void setDigestAlgorithm(String alg){
    // The algorithm name is only stored; toString always hashes with a fresh MD5 digest.
    algorithm = alg;
  }

  public String getDigestAlgorithm(){
    return algorithm;
  }

  public void setDomain(String domain)
  {
    this.domain = domain;
  }

  public String getDomain()
  {
    return domain;
  }

  public void setMessageQOP(String qop)
  {
    this.qop = qop;
  }

  public String getMessageQOP()
  {
    return this.qop;
  }

  public void setNonce(String nonce)
  {
    this.nonce = nonce;
  }

  public String getNonce()
  {
    return this.nonce;
  }

  public void setOpaque(String opaque)
  {
    this.opaque = opaque;
  }

  public String getOpaque()
  {
    return opaque;
  }

  public void setStale(boolean stale){
    this.stale = stale;
  }

  public boolean getStale(){
    return stale;
  }

  public void setRealm(String realm){
    this.realm = realm;
  }

  public String getRealm(){
    return realm;
  }

  @Override
  public String toString(){
    // Throws NullPointerException if no nonce was set; the opaque value is the one set, or else is
    // derived from the nonce.
    byte[] buffer = DigestUtil.messageDigest().digest(this.nonce.getBytes());
    return "Digest realm=\"" + realm + "\", "
                                         + "qop=\"" + qop + "\", nonce=\"" + this.nonce +"\", "
                                         + "opaque=\"" + (opaque != null ? opaque : DigestUtil.md5Encode(buffer)) + "\""
                                         + (stale ? ", stale=true" : "");
  }

  /**
   * Nonce is Base64 (URL alphabet, one line) of address:time:hash, where hash covers address, time
   * and the secret key, so a server can recompute and compare it.
   */
  public static String generateNonce(String remoteAddress){
    try{
      long currentTime = System.currentTimeMillis();
      String nonceData = remoteAddress + ":" + currentTime;
      MessageDigest nonceDigest = DigestUtil.messageDigest();
      String nonceHash = DigestUtil.md5Encode(nonceDigest.digest((nonceData + ":" + key).getBytes()));
      String nonceValue = nonceData + ":" + nonceHash;
      return new String(Base64.encode(nonceValue.getBytes(), Base64.VARIANT_URL));
    }catch(Exception e){
      // Callers receive null instead of an exception when hashing or encoding fails.
      return null;
    }
  }

}
