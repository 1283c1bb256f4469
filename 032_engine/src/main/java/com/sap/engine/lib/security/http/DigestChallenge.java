package com.sap.engine.lib.security.http;

import com.sap.engine.lib.security.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Specifies set and get methods for the challenge.
 */
public class DigestChallenge
{

    private String realm;
    private String algorithm;
    private String domain;
    private String qop = "auth";
    private String nonce;
    private String opaque;
    private boolean stale;
    private String remoteAddr;

    private static final int USE_ONCE = 1;
    private static final int USE_NEVER_EXPIRES = Integer.MAX_VALUE;
    private static final int TIMEOUT_INFINITE = Integer.MAX_VALUE;

    private long nonceTimeout = TIMEOUT_INFINITE;
    private int nonceUses = USE_ONCE;

    private static MessageDigest mDigest = DigestUtil.messageDigest();

    private static String key = new BigInteger(256, new SecureRandom()).toString(16);

    public String getRemoteAddr()
    {
        return remoteAddr;
    }

    public void setRemoteAddr(String address)
    {
        remoteAddr = address;
    }
	  
    /**
     * Sets the algorithm which is used to compute message digest
     * in this authentication.
     * 
     * @param alg   the algorythm name
     */
    public void setDigestAlgorithm(String alg)
    {
        this.algorithm = alg;
        mDigest = DigestUtil.messageDigest();
    }

    /**
     * Gets the algorithm which is used to compute message digest
     * in this authentication.
     * 
     * @return   the algorythm name
     */
    public String getDigestAlgorithm()
    {
        return this.algorithm;
    }

    /**
     * Sets the challenge domain. This is combination of URI's
     * which are protected by this challenge. This value is optional.
     * 
     * @param domain   the URI's which are protected by this challenge
     */
    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    /**
     * Gets the challenge domain. This is combination of URI's
     * which are protected by this challenge. This value is optional.
     * 
     * @return   the URI's which are protected by this challenge
     */
    public String getDomain()
    {
        return this.domain;
    }

    /**
     * Sets the message quality of protection. This value depends
     * on used algorithm in the challenge.
     * 
     * @param qop   the quality of protection
     */
    public void setMessageQOP(String qop)
    {
        this.qop = qop;
    }

    /**
     * Gets the message quality of protection. This value
     * depends on used algorithm in the challenge.
     * 
     * @return   the quality of protection
     */
    public String getMessageQOP()
    {
        return this.qop;
    }

    /**
     * Sets the nonce. This will be used to protect against replay attacks.
     * 
     * @param nonce   the nonce
     */
    public void setNonce(String nonce)
    {
        this.nonce = nonce;
    }

    /**
     * Gets the nonce. This will be used to protect against
     * replay attacks.
     * 
     * @return   the nonce
     */
    public String getNonce()
    {
        return this.nonce;
    }

    /**
     * Sets opaque string. The data specified in the opaque field
     * must be returned unchanged in the Authorization Header from 
     * following authentications using this challenge.
     * 
     * @param opaque   	the opaque string
     */
    public void setOpaque(String opaque)
    {
        this.opaque = opaque;
    }

    /**
     * Gets opaque string. The data specified in the opaque field
     * must be returned unchanged in the Authorization Header from 
     * following authentications using this challenge.
     * 
     * @return    opaque  the opaque string
     */
    public String getOpaque()
    {
        return this.opaque;
    }

    /**
     * Sets stale piece of the header. A stale piece of the
     * header signaling that the previous request from the 
     * client was rejected because the nonce value was 
     * stale. If stale is TRUE, the client may wish to simply 
     * retry the request with a new encrypted response, without
     * reprompting the user for a new username and password. 
     * This flag should be ignored by the client if it is FALSE.
     * 
     * @param stale   the stale flag
     */
    public void setStale(boolean stale)
    {
        this.stale = stale;
    }

    /**
     * Gets stale piece of the header. A stale piece of the 
     * header signaling that the previous request from the 
     * client was rejected because the nonce value was stale. 
     * If stale is TRUE, the client may wish to simply retry 
     * the request with a new encrypted response, without 
     * reprompting the user for a new username and password. 
     * This flag should be ignored by the client if it is FALSE.
     * 
     * @return    the stale flag
     */
    public boolean getStale()
    {
        return this.stale;
    }

    /**
     * Sets the name of the realm.
     * 
     * @param realm    the name of the realm
     */
    public void setRealm(String realm)
    {
        this.realm = realm;
    }

    /**
     * Gets the name of the realm.
     * 
     * @return name    the name of the realm
     */
    public String getRealm()
    {
        return this.realm;
    }

    /**
     * Creates challenges according to HTTP RFC. According to 
     * RFC HTTP header the challenge has to be specify in 
     * defined order.
     */
    public String toString()
    {
        byte[] buffer = DigestUtil.messageDigest().digest(nonce.getBytes());
        String authenticateHeader = new StringBuffer().append("Digest realm=\"").append(realm).
            append("\", ").append("qop=\"").append(qop).append("\", nonce=\"").append(nonce).
                append("\", ").append("opaque=\"").append(opaque != null ? opaque : DigestUtil.md5Encode(buffer)).append("\"").
                append(stale ? ", stale=TRUE" : "").toString();

        return authenticateHeader;
    }

    /**
     * Generates a nonce from the remote address, the current time and a hash of both with the key.
     * 
     * @param    remoteAddress   the remote address.
     * @return   a base64 encoded nonce, or null if it could not be created.
     */
    public static String generateNonce(String remoteAddress)
    {
        String nonce_b64 = null;

        try
        {
            long currentTime = System.currentTimeMillis();
            String nonceData = new StringBuffer().append(remoteAddress).append(":").append(currentTime).toString();
            String nonceHash = DigestUtil.md5Encode(DigestUtil.messageDigest().digest(new StringBuffer().append(nonceData).append(":").append(key).toString().getBytes()));
            String nonceValue = new StringBuffer().append(nonceData).append(":").append(nonceHash).toString();

            nonce_b64 = new String(Base64.encode(nonceValue.getBytes(), Base64.VARIANT_URL));
        }
        catch(Exception e)
        {
        }

        return nonce_b64;
    }
}
