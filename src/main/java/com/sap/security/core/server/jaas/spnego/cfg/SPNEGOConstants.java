package com.sap.security.core.server.jaas.spnego.cfg;

/**
 * SPNEGO constant definitions.
 */
public class SPNEGOConstants 
{

	/** SPNego login module name */
	static final String SPNEGO_LOGIN_MODULE_DISPLAY_NAME = "SPNegoLoginModule";

	/** SPNego login module class name */
	static final String SPNEGO_LOGIN_MODULE_CLASS_NAME = 
			"com.sap.security.core.server.jaas.SPNegoLoginModule";

	/** Login module option for the legacy case mode. */
	static final String OPTION_SPNEGO_LEGACY = "com.sap.security.spnego.legacy";

	/** Root node of SPNEGO configuration tree. */
    static final String SPNEGO_ROOT = "spnego";
		
	/** Default configuration node. */
    static final String SPNEGO_DEFAULT = "default";
	
	/** Configuration node. */
    static final String SPNEGO_CONFIG = "config";

    /**
     * Resolves to "spnego/default/config".
     */
    static final String SPNEGO_PROPERTY_SHEET_PATH = SPNEGO_ROOT + "/" + SPNEGO_DEFAULT + "/" + SPNEGO_CONFIG;
    
		
	/** Delimiter. */
	static final String DELIMITER = ".";
	
	/** Pre defined role attribute. */
	static final String PREFIX_ROLE = "role";
	
	/** Pre defined group attribute. */
	static final String PREFIX_GROUP = "group";
	
	/** Realm is enabled. */
	static final String REALM_ENABLED = DELIMITER + "enabled";
	
	/** Realm description. */
	static final String REALM_DESCRIPTION = DELIMITER + "description";
	
	/** Realm Kerberos principal. */
	static final String REALM_PRINCIPAL = DELIMITER + "principal";
	
	/** Realm user mapping. */
	static final String REALM_USER_MAPPING = DELIMITER + "user.mapping";
	
	/** Encryption type key. */
	static final String KEY_ETYPE = "key.etype";

	/** Clean-up interval. */
	static final String KEY_CLEANUP_TIMEOUT = "key.cleanup.interval";

	/** Defines the boolean value: true. */	
	static final String TRUE = "true";

	/** Defines the boolean value: false. */
	static final String FALSE = "false";
	
	/** Default timeout (in minutes). */
	static final int DEFAULT_CLEANUP_TIMEOUT = 5;
	
	static final String ETYPE_RESERVED = "Reserved";
	static final String ETYPE_DES_CBC_CRC = "des-cbc-crc";
	static final String ETYPE_DES_CBC_MD4 = "des-cbc-md4";
	static final String ETYPE_DES_CBC_MD5 = "des-cbc-md5"; 
	static final String ETYPE_DES3_CBC_MD5 = "des3-cbc-md5";
	static final String ETYPE_DES3_CBC_SHA1 = "des3-cbc-sha1";
	static final String ETYPE_UNASSIGNED = "Unassigned";
	static final String ETYPE_DSA_WITH_SHA1_CMSOID = "dsaWithSHA1-CmsOID";
	static final String ETYPE_MD5_WITH_RSA_CMSOID = "md5WithRSAEncryption-CmsOID";
	static final String ETYPE_SHA1_WITH_RSA_CMSOID = "sha1WithRSAEncryption-CmsOID";
	static final String ETYPE_RC2_CBC_ENVOID = "rc2CBC-EnvOID";
	static final String ETYPE_RSA_ENVOID = "rsaEncryption-EnvOID";
	static final String ETYPE_RSA_ES_OAEP_ENVOID = "rsaES-OAEP-ENV-OID";
	static final String ETYPE_DES_EDE3_CBC_ENVOID = "des-ede3-cbc-Env-OID";
	static final String ETYPE_DES3_CBC_SHA1_KD = "des3-cbc-sha1-kd";
	static final String ETYPE_AES128_CTS_HMAC_SHA1_96 = "aes128-cts-hmac-sha1-96";
	static final String ETYPE_AES256_CTS_HMAC_SHA1_96 = "aes256-cts-hmac-sha1-96";
	
	static final String ETYPE_RC4_HMAC = "rc4-hmac";
	static final String ETYPE_RC4_HMAC_EXP = "rc4-hmac-exp";
	static final String ETYPE_SUBKEY_KEYMATERIAL = "subkey-keymaterial";
	
	/** 
	 * Encryption type names, indexed by encryption type number.
	 */
	static final String[] ENCRYPTION_TYPES = {
		ETYPE_RESERVED,                                /* 0x0000 Reserved */
		ETYPE_DES_CBC_CRC,                             /* 0x0001 des-cbc-crc */
		ETYPE_DES_CBC_MD4,                             /* 0x0002 des-cbc-md4 */
		ETYPE_DES_CBC_MD5,                             /* 0x0003 des-cbc-md5 */
		ETYPE_RESERVED,                                /* 0x0004 RESERVED   */
		ETYPE_DES3_CBC_MD5,                            /* 0x0005 des3-cbc-md5 */
		ETYPE_RESERVED,                                /* 0x0006             */
		ETYPE_DES3_CBC_SHA1,                           /* 0x0007 des3-cbc-sha1 */
		ETYPE_UNASSIGNED,                              /* 0x0008 */
		ETYPE_DSA_WITH_SHA1_CMSOID,                    /* 0x0009 dsaWithSHA1-CmsOID */ 
		ETYPE_MD5_WITH_RSA_CMSOID,                     /* 0x000a md5WithRSAEncryption-CmsOID */
		ETYPE_SHA1_WITH_RSA_CMSOID,                    /* 0x000b sha1WithRSAEncryption-CmsOID */
		ETYPE_RC2_CBC_ENVOID,                          /* 0x000c rc2CBC-EnvOID */
		ETYPE_RSA_ENVOID,                              /* 0x000d rsaEncryption-EnvOID  */
		ETYPE_RSA_ES_OAEP_ENVOID,                      /* 0x000e rsaES-OAEP-ENV-OID  */
		ETYPE_DES_EDE3_CBC_ENVOID,                     /* 0x000f des-ede3-cbc-Env-OID */
		ETYPE_DES3_CBC_SHA1_KD,                        /* 0x0010 des3-cbc-sha1-kd */
		ETYPE_AES128_CTS_HMAC_SHA1_96,                 /* 0x0011 aes128-cts-hmac-sha1-96 */
		ETYPE_AES256_CTS_HMAC_SHA1_96,                 /* 0x0012 aes256-cts-hmac-sha1-96 */
		ETYPE_UNASSIGNED,                              /* 0x0013 */
		ETYPE_UNASSIGNED,                              /* 0x0014 */
		ETYPE_UNASSIGNED,                              /* 0x0015 */
		ETYPE_UNASSIGNED,                              /* 0x0016 */
		ETYPE_RC4_HMAC,                                /* 0x0017 rc4-hmac */
		ETYPE_RC4_HMAC_EXP                             /* 0x0018 rc4-hmac-exp */
	};
}
