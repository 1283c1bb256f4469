/*
 * Reads a login module's option map once, in the constructor, and keeps cleaned values for the
 * getters. Text options are trimmed, and blank or missing ones stay null. The comma-separated
 * group and role lists become sets. The two boolean flags change only on an explicit "false" or
 * "true". An unrecognised user mapping mode is not thrown at construction: it is logged,
 * remembered, and raised as OptionParserException each time getUserMappingMode is called.
 */
package com.sap.engine.services.security.login.optionparser;

import com.sap.engine.services.security.authentication.umapping.UserMappingMode;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.StringTokenizer;

public class OptionParser {
	private String userMappingAttribute = null;
	private String userMappingAttributeNamespace = null;
	private UserMappingMode userMappingMode = null;
	private String userMappingRegex = null;
	private Collection<String> virtualUserDefaultGroups = null;
	private Collection<String> virtualUserDefaultRoles = null;
	/**
	 * The map passed to the constructor, returned as is by getAllProperties.
	 */
	private Map userMappingOptions = null;
	/**
	 * Defaults to true; only "false", trimmed and in any case, turns it off, while any other text
	 * such as "no" keeps it true.
	 */
	private boolean createSession = true;
	/**
	 * Defaults to false; only "true", trimmed and in any case, turns it on.
	 */
	private boolean createTicket = false;
	/**
	 * Untrimmed text of a mode that UserMappingMode.fromName rejected; while non-null,
	 * getUserMappingMode throws instead of returning.
	 */
	private String wrongMappingMode = null;
	public static final String USER_MAPPING_MODE_KEY = "UserMappingMode";
	public static final String USER_MAPPING_ATTRIBUTE_KEY = "UserMappingAttribute";
	public static final String USER_MAPPING_ATTRIBUTE_NAMESPACE_KEY = "UserMappingAttributeNamespace";

	public static final String CREATE_SESSION_KEY = "create_security_session";

	public static final String CREATE_TICKET_KEY = "create_ticket";

	public static final String USER_MAPPING_REGEX_KEY = "UserMappingRegex";

	public static final String VIRTUAL_USER_DEFAULT_ROLES_KEY = "VirtualUserDefaultRoles";

	public static final String VIRTUAL_USER_DEFAULT_GROUPS_KEY = "VirtualUserDefaultGroups";

	private static final Location LOCATION = Location
			.getLocation("com.sap.engine.services.security.authentication.logincontext");

	public OptionParser(Map userMappingOptions) {
		this.userMappingOptions = userMappingOptions;

		// Each value is cast to String, so a non-String value under these keys throws
		// ClassCastException.
		String userMappingAttribute = (String) userMappingOptions.get(USER_MAPPING_ATTRIBUTE_KEY);
		if ((userMappingAttribute != null) && (!"".equals(userMappingAttribute.trim()))) {
			this.userMappingAttribute = userMappingAttribute.trim();
		}

		String userMappingAttributeNamespace = (String) userMappingOptions.get(USER_MAPPING_ATTRIBUTE_NAMESPACE_KEY);
		if ((userMappingAttributeNamespace != null) && (!"".equals(userMappingAttributeNamespace.trim()))) {
			this.userMappingAttributeNamespace = userMappingAttributeNamespace.trim();
		}

		String userMappingModeKey = (String) userMappingOptions.get(USER_MAPPING_MODE_KEY);
		if ((userMappingModeKey != null) && (!"".equals(userMappingModeKey.trim()))) {
			try {
				// On IllegalArgumentException, userMappingMode stays null and the raw text is kept
				// for the later error.
				userMappingMode = UserMappingMode.fromName(userMappingModeKey.trim());
			} catch (IllegalArgumentException e) {
				logWarning("Invalid user mapping mode: " + userMappingModeKey);
				this.wrongMappingMode = userMappingModeKey;
			}
		}

		String userMappingRegex = (String) userMappingOptions.get(USER_MAPPING_REGEX_KEY);
		if ((userMappingRegex != null) && (!"".equals(userMappingRegex.trim()))) {
			this.userMappingRegex = userMappingRegex.trim();
		}

		// Missing or blank entries give an empty set, never null.
		virtualUserDefaultGroups = stringToMultiOption((String) userMappingOptions.get(VIRTUAL_USER_DEFAULT_GROUPS_KEY));
		virtualUserDefaultRoles = stringToMultiOption((String) userMappingOptions.get(VIRTUAL_USER_DEFAULT_ROLES_KEY));

		String parsedCreateSessionKey = (String) userMappingOptions.get(CREATE_SESSION_KEY);
		if ((parsedCreateSessionKey != null) && ("false".equalsIgnoreCase(parsedCreateSessionKey.trim()))) {
			this.createSession = false;
		}

		String parsedCreateTicketKey = (String) userMappingOptions.get(CREATE_TICKET_KEY);
		if ((parsedCreateTicketKey != null) && ("true".equalsIgnoreCase(parsedCreateTicketKey.trim()))) {
			this.createTicket = true;
		}
	}

	private void logWarning(String message) {
		// Writes to the authentication category when it would emit warnings, otherwise falls back
		// to the location trace.
		Category cat = Category.getCategory(Category.SYS_SECURITY, "Authentication");
		if (cat.beWarning())
			cat.warningT(LOCATION, message);
		else
			LOCATION.warningT(message);
	}

	public Map getAllProperties() {
		return userMappingOptions;
	}

	public boolean isCreateSession() {
		return createSession;
	}

	public boolean isCreateTicket() {
		return createTicket;
	}

	public String getUserMappingAttribute() {
		return userMappingAttribute;
	}

	public String getUserMappingAttributeNamespace() {
		return userMappingAttributeNamespace;
	}

	public UserMappingMode getUserMappingMode() throws OptionParserException {
		// The stored bad mode takes precedence, so callers never see a null mode that hides a
		// configuration error.
		if (this.wrongMappingMode != null) {
			throw new OptionParserException(
					"Wrong user mapping mode is configured in policy configuration options: " + this.wrongMappingMode);
		}
		return userMappingMode;
	}

	public String getUserMappingRegex() {
		return userMappingRegex;
	}

	public Collection<String> getVirtualUserDefaultGroups() {
		return virtualUserDefaultGroups;
	}

	public Collection<String> getVirtualUserDefaultRoles() {
		return virtualUserDefaultRoles;
	}

	/**
	 * Example: " a, b ,,c,a " is trimmed, split on commas with the empty piece between adjacent
	 * commas skipped, and each token trimmed, giving {a, b, c}; the HashSet drops the duplicate
	 * "a".
	 */
	private Collection<String> stringToMultiOption(String value) {
		if (value == null) {
			return new HashSet<String>(0);
		}
		value = value.trim();
		if (value.length() == 0) {
			return new HashSet<String>(0);
		}

		Collection<String> result = new HashSet<String>();
		StringTokenizer tokenizer = new StringTokenizer(value, ",");
		while (tokenizer.hasMoreTokens()) {
			result.add(tokenizer.nextToken().trim());
		}
		return result;
	}
}
