package com.sap.engine.messaging.impl.util.digest;

import com.sap.engine.messaging.impl.util.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Provides generation of digests from strings.
 * Currently only MD5 algorithm is supported. 
 */
public class Digest {

	/**
	 * Inhibits instantiation of the class
	 */
	private Digest() {
	}
	
	private static final String ALGORITHM_MD5 = "MD5";
	public static String getMD5(String str){
		String ret = null;
		try{
			MessageDigest digest = MessageDigest.getInstance(ALGORITHM_MD5);
			ret = StringUtil.getHex(digest.digest(str.getBytes()));
		}
		catch(NoSuchAlgorithmException nsae){
			throw new RuntimeException("Failed to get the MD5 algorithm for digest calculation.", nsae);
		}
		return ret;
	}
}
