package com.sap.engine.lib.security;

/**
 * Codes describing the cause of a failed login.
 */

public interface LoginExceptionDetails
{
  /**
   * Wrong username-password combination
   */
  public static final byte WRONG_USERNAME_PASSWORD_COMBINATION = 0;

  /**
   * Password expired
   */
  public static final byte PASSWORD_EXPIRED = 1;

  /**
   * User is currently not valid
   */
  public static final byte USER_IS_CURRENTLY_NOT_VALID = 2;

  /**
   * User is locked
   */
  public static final byte USER_IS_LOCKED = 3;

  /**
   * Certificate not trusted
   */
  public static final byte CERTIFICATE_IS_NOT_TRUSTED = 4;

  /**
   * No user mapped to this certificate
   */
  public static final byte NO_USER_MAPPED_TO_THIS_CERTIFICATE = 5;

  /**
   * SAP logon ticket has expired
   */
  public static final byte SAP_LOGON_TICKET_HAS_EXPIRED = 6;

  /**
   * SAP logon ticket is not trusted
   */
  public static final byte SAP_LOGON_TICKET_IS_NOT_TRUSTED = 7;

  /**
   * Unable to create SAP logon ticket
   */
  public static final byte UNABLE_TO_CREATE_SAP_LOGON_TICKET = 8;

  /**
   * The emergency user is active
   */
  public static final byte EMERGENCY_USER_IS_ACTIVE = 9;

  /**
   * Unable to pass the SAP logon ticket
   */
  public static final byte UNABLE_TO_PASS_SAP_LOGON_TICKET = 10;

  /**
   * Unable to get SAP logon ticket
   */
  public static final byte UNABLE_TO_GET_SAP_LOGON_TICKET = 11;

  /**
   * Digest credentials are not valid
   */
  public static final byte DIGEST_CREDENTIALS_NOT_VALID = 12;

  /**
   * P4 ticket is not valid
   */
  public static final byte P4_TICKET_NOT_VALID = 13;

  /**
   * The allowed limit for active users is reached
   */
  public static final byte ACTIVE_USERS_LIMIT_RECHED = 14;

  /**
   * The user is already logged in
   */
  public static final byte USER_ALREADY_LOGGED_IN = 15;

  /**
   * The user is not logged in
   */
  public static final byte USER_NOT_LOGGED_IN = 16;

  /**
   * No login module succeeded
   */
  public static final byte NO_LOGIN_MODULE_SUCCEEDED = 17;

  /**
   * IO error during login
   */
  public static final byte IO_EXCEPTION = 18;

  /**
   * No password
   */
  public static final byte NO_PASSWORD = 19;

  /**
   * Password not used for a long time
   */
  public static final byte PASSWORD_NOT_USED_FOR_LONG_TIME = 20;

  /**
   * Password is locked
   */
  public static final byte PASSWORD_LOCKED = 21;


  /**
   * These codes continue after PASSWORD_LOCKED, which is 21. 0x16 is 22.
   */
  public final static byte		CHANGE_PASSWORD_NO_PASSWORD			       = 0x16;
  public final static byte		CHANGE_PASSWORD_NO_NEW_PASSWORD		       = 0x17;
  public final static byte		CHANGE_PASSWORD_NO_CONFIRM_PASSWORD	       = 0x18;
  public final static byte		CHANGE_PASSWORD_NO_IDENTICAL_PASSWORDS	   = 0x19;
  /**
   * The next code takes 0x33, the first free value, so a caller comparing the cause can tell the
   * two apart.
   */
  public final static byte		CHANGE_PASSWORD_FAILED				         = 0x1A;
  public final static byte		CHANGE_PASSWORD_WHITESPACES_NOT_ALLOWED = 0x33;
  public final static byte		CHANGE_PASSWORD_NUMERIC_REQUIRED	       = 0x1B;
  public final static byte		CHANGE_PASSWORD_TOO_SHORT			           = 0x1C;
  public final static byte		CHANGE_PASSWORD_TOO_LONG			           = 0x1D;
  public final static byte		CHANGE_PASSWORD_LOWERCASE_REQUIRED	       = 0x1E;
  public final static byte		CHANGE_PASSWORD_SPEC_CHARS_REQUIRED 	     = 0x1F;
  public final static byte		CHANGE_PASSWORD_ALPHANUM_REQUIRED	         = 0x20;
  public final static byte		CHANGE_PASSWORD_MIXED_CASE_REQUIRED	       = 0x21;
  public final static byte		CHANGE_PASSWORD_LOWER_CASE_NOT_ALLOWED	   = 0x22;
  public final static byte		CHANGE_PASSWORD_ALPHA_NOT_ALLOWED	         = 0x23;
  public final static byte		CHANGE_PASSWORD_NUMERIC_NOT_ALLOWED	       = 0x24;
  public final static byte		CHANGE_PASSWORD_SPECIAL_CHARS_NOT_ALLOWED	 = 0x25;
  public final static byte		CHANGE_PASSWORD_CHANGE_PASSWORD_NOT_ALLOWED	         = 0x26;
  public final static byte		CHANGE_PASSWORD_USERID_CONTAINED_IN_PASSWORD	       = 0x27;
  public final static byte		CHANGE_PASSWORD_PASSWORD_CONTAINED_IN_HISTORY	       = 0x28;
  public final static byte		CHANGE_PASSWORD_NEW_PASSWORD_INVALID	               = 0x29;
  public final static byte		CHANGE_PASSWORD_OLDPASSWORD_IN_NEWPASSWORD	         = 0x2A;
  public final static byte		CHANGE_PASSWORD_NO_PASSWORD_LOGON	                   = 0x2B;
  public final static byte		CHANGE_PASSWORD_PASSWORD_MAX_IDLE_TIME_EXCEEDED	     = 0x2C;
  public final static byte		CHANGE_PASSWORD_TOO_MANY_INVALID_LOGON_ATTEMPTS      = 0x2D;
  public final static byte		UNKNOWN_CHANGE_PASSWORD_ERROR                        = 0x2E;


  /**
   * The codes continue the same sequence, 0x2F is 47, and each must stay within byte range.
   */
  public final static byte		SPNEGO_AUTHENTICATION_FAILED                         = 0x2F;
  public final static byte		HEADER_VARIABLE_AUTHENTICATION_FAILED                = 0x30;

  public final static byte    USERNAME_IS_NOT_VALID				      	               = 0x31;

  public final static byte    USER_IS_ANONYMOUS                                    = 0x32;

  

  /**
   * Returns the cause of the exception.
   *
   * @return the cause of the exception
   */
  public byte getExceptionCause();
}
