package com.sap.engine.services.security.authentication.umapping;

/**
 * An enumeration specifying user mapping mode.
 */
public enum UserMappingMode {

	/**
	 * Users are mapped by logon id.
	 */
	LOGON_ID("LogonId"),
	/**
	 * Users are mapped by logon alias.
	 */
	LOGON_ALIAS("LogonAlias"),
	/**
	 * Users are mapped by email.
	 */
	EMAIL("Email"),
	/**
	 * Users are mapped by a user attribute, specified by its namespace and name.
	 */
	USER_ATTRIBUTE("UserAttribute"),
	/**
	 * Users are mapped by an account attribute, specified by its namespace and name.
	 */
	ACCOUNT_ATTRIBUTE("AccountAttribute"),
	/**
	 * Virtual user mapping mode.
	 */
	VIRTUAL_USER("VirtualUser");
	
	
	
	/**
	 * String identifier of this user mapping mode.
	 */
	private final String	identifier;
	
	
	private UserMappingMode(String identifier) {
		this.identifier = identifier;
	}
	
	
	/**
	 * Returns <code>UserMappingMode</code> that corresponds to a text
	 * identifier. The identifier is not case sensitive.
	 * 
	 * @param userMappingMode
	 *            the text identifier.
	 * @return the corresponding user mapping mode.
	 * @throws IllegalArgumentException
	 *             if the identifier is not recognized.
	 */
	public static UserMappingMode fromName(String userMappingMode)
			throws IllegalArgumentException {

		// A null argument throws NullPointerException here, not IllegalArgumentException. Matching
		// ignores case, so "logonid" yields LOGON_ID.
		if (userMappingMode.equalsIgnoreCase(LOGON_ID.getIdentifier()))
			return LOGON_ID;

		if (userMappingMode.equalsIgnoreCase(LOGON_ALIAS.getIdentifier()))
			return LOGON_ALIAS;

		if (userMappingMode.equalsIgnoreCase(EMAIL.getIdentifier()))
			return EMAIL;

		if (userMappingMode.equalsIgnoreCase(USER_ATTRIBUTE.getIdentifier()))
			return USER_ATTRIBUTE;
		
		if (userMappingMode.equalsIgnoreCase(ACCOUNT_ATTRIBUTE.getIdentifier()))
			return ACCOUNT_ATTRIBUTE;
		
		if (userMappingMode.equalsIgnoreCase(VIRTUAL_USER.getIdentifier()))
			return VIRTUAL_USER;
		
		// Every constant must be checked above and listed here. A new constant added to the enum
		// is otherwise rejected by fromName.
		throw new IllegalArgumentException("Unknown user mapping mode value: '"
				+ userMappingMode
				+ "'. Allowed values are: "
				+ LOGON_ID.getIdentifier() + ", "
				+ LOGON_ALIAS.getIdentifier() + ", "
				+ EMAIL.getIdentifier() + ", "
				+ USER_ATTRIBUTE.getIdentifier() + ", "
				+ ACCOUNT_ATTRIBUTE.getIdentifier() + " or "
				+ VIRTUAL_USER.getIdentifier());

	}
	

	
	/**
	 * Returns the text identifier of this user mapping mode.
	 * 
	 * @return the text identifier of this user mapping mode.
	 */
	public String getIdentifier() {

		return identifier;

	}

	
	/**
	 * Returns the identifier rather than the constant name, so toString output fed back to
	 * fromName round-trips. valueOf would not accept it.
	 */
	@Override
	public String toString() {
		return identifier;
	}
	
}
