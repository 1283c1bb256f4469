package com.sap.engine.lib.security;

/**
 * This interface contains the different types of details with which a LoginException
 * can be thrown.
 *
 */
public interface LoginExceptionDetails {

	/**
	 * No cause is set (JAAS)
	 */
	public static final byte WRONG_USERNAME_PASSWORD_COMBINATION = 0;

	/**
	 * The password of the user has expired. A change of password is necessary to perform the login.
	 */
	public static final byte PASSWORD_EXPIRED = 1;

	/**
	 * The user is currently no valid who wants to log on.
	 */
	public static final byte USER_IS_CURRENTLY_NOT_VALID = 2;

	/**
	 * The user is locked so the login is not accepted.
	 */
	public static final byte USER_IS_LOCKED = 3;

	/**
	 * The certificate used to create the ticket is not trusted
	 */
	public static final byte CERTIFICATE_IS_NOT_TRUSTED = 4;

	/**
	 * No user is mapped to the certificate used
	 */
	public static final byte NO_USER_MAPPED_TO_THIS_CERTIFICATE = 5;

	/**
	 * Sap logon ticket is expired
	 */
	public static final byte SAP_LOGON_TICKET_HAS_EXPIRED = 6;

	/**
	 * Sap logon ticket is not trusted. Either invalid signature or the certificate is not recognized as trusted
	 */
	public static final byte SAP_LOGON_TICKET_IS_NOT_TRUSTED = 7;

	/**
	 * Unable to create sap logon ticket
	 */
	public static final byte UNABLE_TO_CREATE_SAP_LOGON_TICKET = 8;

	/**
	 * The emergency user is active and exists
	 */
	public static final byte EMERGENCY_USER_IS_ACTIVE = 9;

	/**
	 * Unable to pass sap logon ticket in the header
	 */
	public static final byte UNABLE_TO_PASS_SAP_LOGON_TICKET = 10;

	/**
	 * Unable to get sap logon ticket from the response
	 */
	public static final byte UNABLE_TO_GET_SAP_LOGON_TICKET = 11;

	/**
	 * The credentials sent for verification when digest authentication mechanism is used, are not valid
	 */
	public static final byte DIGEST_CREDENTIALS_NOT_VALID = 12;

	/**
	 * The P4 ticket sent is not a valid one
	 */
	public static final byte P4_TICKET_NOT_VALID = 13;

	/**
	 * The number of active users are limited. The limit is now reached and the logon is rejected
	 * because of it
	 */
	public static final byte ACTIVE_USERS_LIMIT_RECHED = 14;

	/**
	 * The user is already logged in
	 */
	public static final byte USER_ALREADY_LOGGED_IN = 15;

	/**
	 * There is no such user logged in
	 */
	public static final byte USER_NOT_LOGGED_IN = 16;

	/**
	 * Thrown if no login module reports success for the login attempt (in the Login Controller)
	 */
	public static final byte NO_LOGIN_MODULE_SUCCEEDED = 17;

	/**
	 * IO exception occured during login (related to cookie se/de-serialization)
	 */
	public static final byte IO_EXCEPTION = 18;

	/**
	 * Authentication failed because password has not been provided
	 */
	public static final byte NO_PASSWORD = 19;

	/**
	 * Authentication failed because password has not been used for a long time
	 */
	public static final byte PASSWORD_NOT_USED_FOR_LONG_TIME = 20;

	/**
	 * Authentication failed because password has been locked
	 */
	public static final byte PASSWORD_LOCKED = 21;

	/**
	 * Change password specific codes follow.
	 */
	public static final byte CHANGE_PASSWORD_NO_PASSWORD = 22;

	/**
	 * Codes 22 to 48 are change-password and later causes; each value is unique, and whitespaces
	 * not allowed takes 51.
	 */
	public static final byte CHANGE_PASSWORD_NO_NEW_PASSWORD = 23;

	public static final byte CHANGE_PASSWORD_NO_CONFIRM_PASSWORD = 24;

	public static final byte CHANGE_PASSWORD_NO_IDENTICAL_PASSWORDS = 25;

	public static final byte CHANGE_PASSWORD_FAILED = 26;

	/**
	 * A value of its own, so that it can be told apart from CHANGE_PASSWORD_FAILED.
	 */
	public static final byte CHANGE_PASSWORD_WHITESPACES_NOT_ALLOWED = 51;

	/**
	 * The remaining codes continue upward from 27 with no gaps up to 48.
	 */
	public static final byte CHANGE_PASSWORD_NUMERIC_REQUIRED = 27;

	public static final byte CHANGE_PASSWORD_TOO_SHORT = 28;

	public static final byte CHANGE_PASSWORD_TOO_LONG = 29;

	public static final byte CHANGE_PASSWORD_LOWERCASE_REQUIRED = 30;

	public static final byte CHANGE_PASSWORD_SPEC_CHARS_REQUIRED = 31;

	public static final byte CHANGE_PASSWORD_ALPHANUM_REQUIRED = 32;

	public static final byte CHANGE_PASSWORD_MIXED_CASE_REQUIRED = 33;

	public static final byte CHANGE_PASSWORD_LOWER_CASE_NOT_ALLOWED = 34;

	public static final byte CHANGE_PASSWORD_ALPHA_NOT_ALLOWED = 35;

	public static final byte CHANGE_PASSWORD_NUMERIC_NOT_ALLOWED = 36;

	public static final byte CHANGE_PASSWORD_SPECIAL_CHARS_NOT_ALLOWED = 37;

	public static final byte CHANGE_PASSWORD_CHANGE_PASSWORD_NOT_ALLOWED = 38;

	public static final byte CHANGE_PASSWORD_USERID_CONTAINED_IN_PASSWORD = 39;

	public static final byte CHANGE_PASSWORD_PASSWORD_CONTAINED_IN_HISTORY = 40;

	public static final byte CHANGE_PASSWORD_NEW_PASSWORD_INVALID = 41;

	public static final byte CHANGE_PASSWORD_OLDPASSWORD_IN_NEWPASSWORD = 42;

	public static final byte CHANGE_PASSWORD_NO_PASSWORD_LOGON = 43;

	public static final byte CHANGE_PASSWORD_PASSWORD_MAX_IDLE_TIME_EXCEEDED = 44;

	public static final byte CHANGE_PASSWORD_TOO_MANY_INVALID_LOGON_ATTEMPTS = 45;

	public static final byte UNKNOWN_CHANGE_PASSWORD_ERROR = 46;

	/**
	 * A byte code; any new cause must stay within the byte range and avoid reusing a value.
	 */
	public static final byte SPNEGO_AUTHENTICATION_FAILED = 47;

	public static final byte HEADER_VARIABLE_AUTHENTICATION_FAILED = 48;

	/**
	 * Returns cause of login exception
	 */
	public byte getExceptionCause();
}
