/*
 * Converts between a textual user mapping filter and a mode and source pair, plus optional
 * principal, realm and attribute names with namespaces. parseUserMapping splits the filter into
 * two tokens with SPNEGOUserMappingUtil.parseFilter. It then matches the first token against the
 * fixed tokens and the virtual_user label, and otherwise reads the tokens as attribute references
 * of the form namespace:name. buildUserMappingFilter writes a filter from the current fields, so a
 * parsed mapping can be changed through the setters and turned back into text.
 */
package com.sap.security.core.server.jaas.spnego.cfg;

import com.sap.security.core.server.jaas.spnego.util.SPNEGOUserMappingUtil;
import com.sap.tc.logging.Location;

public class SPNEGOUserMapping {

	/**
	 * How the mapped user is built:
<pre>
principal        the principal alone
principal@REALM  principal and realm joined by @
principal,REALM  principal and realm taken separately
</pre> 
	 */
	public enum Mode {
		PRINCIPAL, PRINCIPAL_AT_REALM, PRINCIPAL_AND_REALM
	};
	
	/**
	 * Source attribute(s) of the user mapping filter:
<pre>
logonid
logonalias
attribute
attributes
ADS
virtual_user
</pre>	 
	 */
	public enum Source {
		LOGON_ID, LOGON_ALIAS, ATTRIBUTE, ATTRIBUTES, ADS, VIRTUAL_USER
	};	
	
	private static final Location LOCATION = Location.getLocation(SPNEGOUserMapping.class);
	
	private static final String UMAPPING_TOKEN_LOGON_ID = "[logonid]";
	private static final String UMAPPING_TOKEN_LOGON_ALIAS = "[logonalias]";
	private static final String UMAPPING_TOKEN_PRINCIPAL_ = "[principal]";
	private static final String UMAPPING_TOKEN_REALM = "[realm]";
	/**
	 * A second token equal to "_" selects the principal-only mode; it is compared
	 * case-insensitively for the fixed tokens but exactly in the attribute branch.
	 */
	private static final String UMAPPING_TOKEN_EMPTY = "_";
	
	/**
	 * These defaults correspond to the "[principal],[realm]" filter, so an object from the
	 * no-argument constructor builds that filter.
	 */
	private Mode mode = Mode.PRINCIPAL_AND_REALM;
	private Source source = Source.ADS;
	
	private String principalName;
	private String principalNamespace;
	
	private String realmName;
	private String realmNamespace;
	
	private String attributeName;
	private String attributeNamespace;
	
	public SPNEGOUserMapping() { }
	
	/**
	 * Throws when the first token is "[principal]" and the second token is anything other than
	 * "[realm]".
	 */
	public SPNEGOUserMapping(String umappingFilter) throws Exception {
		parseUserMapping(umappingFilter);
	}
	
	/**
	 * Lists only the non-null names and is used in the debug traces and exception messages of this
	 * class.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("SPNEGOUserMapping: ");
		sb.append("mode = ").append(enum2string(mode));
		sb.append(", source = ").append(enum2string(source));
		if (principalName != null)
			sb.append(" ,principalName = ").append(principalName);
		if (principalNamespace != null)
			sb.append(", principalNamespace = ").append(principalNamespace);
		if (realmName != null)
			sb.append(", realmName = ").append(realmName);
		if (realmNamespace != null)
			sb.append(", realmNamespace = ").append(realmNamespace);
		if (attributeName != null)
			sb.append(", attributeName = ").append(attributeName);
		if (attributeNamespace != null)
			sb.append(", attributeNamespace = ").append(attributeNamespace);
		return sb.toString();
	}
	
	/**
	 * Expects parseFilter to return at least two elements with a non-null first one; a null second
	 * element means the filter had a single token. Fields that the matched case does not set keep
	 * their previous values.
	 */
	public void parseUserMapping(String umappingFilter) throws Exception {
		String[] tokens = SPNEGOUserMappingUtil.parseFilter(umappingFilter);
		String token1 = tokens[0];
		String token2 = tokens[1];
		
		// parse user mapping filter in first token
		if (token1.equalsIgnoreCase(UMAPPING_TOKEN_LOGON_ID)) {
			if (UMAPPING_TOKEN_EMPTY.equalsIgnoreCase(token2)) {
				mode = Mode.PRINCIPAL;
				source = Source.LOGON_ID;
			} else {
				mode = Mode.PRINCIPAL_AT_REALM;
				source = Source.LOGON_ID;
			}
			return;
		}
		if (token1.equalsIgnoreCase(UMAPPING_TOKEN_LOGON_ALIAS)) {
			if (UMAPPING_TOKEN_EMPTY.equalsIgnoreCase(token2)) {
				mode = Mode.PRINCIPAL;
				source = Source.LOGON_ALIAS;
			} else {
				mode = Mode.PRINCIPAL_AT_REALM;
				source = Source.LOGON_ALIAS;
			}
			return;
		}
		if (token1.equalsIgnoreCase(UMAPPING_TOKEN_PRINCIPAL_)) {
			if (UMAPPING_TOKEN_REALM.equalsIgnoreCase(token2)) {
				mode = Mode.PRINCIPAL_AND_REALM;
				source = Source.ADS;
				return;
			}
			throw new Exception("Invalid user mapping filter! Expected: " + UMAPPING_TOKEN_PRINCIPAL_ + "," + UMAPPING_TOKEN_REALM + "; found: " + UMAPPING_TOKEN_PRINCIPAL_ + "," + token2);
		}
		// The virtual_user token is matched by its enum2string label, and the second token is
		// ignored.
		if (token1.equalsIgnoreCase(enum2string(Source.VIRTUAL_USER))) {
			mode = Mode.PRINCIPAL_AT_REALM;
			source = Source.VIRTUAL_USER;
			return;
		}
		
		// parse user mapping filter in second token
		boolean token2Available = token2 != null;
		boolean token2Empty = token2Available && token2.equals(UMAPPING_TOKEN_EMPTY);
		
		if (token2Available) {
			if (token2Empty) {
				mode = Mode.PRINCIPAL;
				source = Source.ATTRIBUTE;
				attributeName = extractAttribute(token1);
				attributeNamespace = extractNamespace(token1);
			} else {
				mode = Mode.PRINCIPAL_AND_REALM;
				source = Source.ATTRIBUTES;
				principalName = extractAttribute(token1);
				principalNamespace = extractNamespace(token1);
				realmName = extractAttribute(token2);
				realmNamespace = extractNamespace(token2);
			}	
		} else {
			mode = Mode.PRINCIPAL_AT_REALM;
			source = Source.ATTRIBUTE;
			attributeName = extractAttribute(token1);
			attributeNamespace = extractNamespace(token1);
		}
		
		// Only the attribute branches reach this trace, because the fixed-token cases return
		// earlier.
		if (LOCATION.beDebug()) {
			LOCATION.debugT("User mapping filter [{0}] coverted to [{1}].", new Object[] {umappingFilter, this});
		}
		
	}
	
	/**
	 * A source that does not fit the mode throws, for example PRINCIPAL with ADS. A null mode
	 * matches no branch and yields an empty filter.
	 */
	public String buildUserMappingFilter() throws Exception {
		StringBuilder sb = new StringBuilder();
		if (mode == Mode.PRINCIPAL) {
			if (source == Source.LOGON_ID) {
				sb.append(UMAPPING_TOKEN_LOGON_ID).append(",").append(UMAPPING_TOKEN_EMPTY);
			} else if (source == Source.LOGON_ALIAS) {
				sb.append(UMAPPING_TOKEN_LOGON_ALIAS).append(",").append(UMAPPING_TOKEN_EMPTY);
			} else if (source == Source.ATTRIBUTE) {
				// With attributeName "uid" and namespace "ns" this appends "ns:uid,_"; with no
				// namespace it appends "uid,_".
				sb.append(buildNamespace(attributeNamespace)).append(attributeName).append(",").append(UMAPPING_TOKEN_EMPTY);
			} else {
				throw new Exception("Invalid source for configured user mapping mode. User Mapping: " + this.toString());
			}
		} else if (mode == Mode.PRINCIPAL_AT_REALM) {
			if (source == Source.LOGON_ID) {
				sb.append(UMAPPING_TOKEN_LOGON_ID);
			} else if (source == Source.LOGON_ALIAS) {
				sb.append(UMAPPING_TOKEN_LOGON_ALIAS);
			} else if (source == Source.ATTRIBUTE) {
				// With no second token, the parser reads this single-token form back as
				// PRINCIPAL_AT_REALM with ATTRIBUTE.
				sb.append(buildNamespace(attributeNamespace)).append(attributeName);
			} else if (source == Source.VIRTUAL_USER) {
				sb.append(enum2string(Source.VIRTUAL_USER));
			} else {
				throw new Exception("Invalid source for configured user mapping mode. User Mapping: " + this.toString());
			}
		} else if (mode == Mode.PRINCIPAL_AND_REALM) {
			if (source == Source.ADS) {
				sb.append(UMAPPING_TOKEN_PRINCIPAL_).append(",").append(UMAPPING_TOKEN_REALM);
			} else if (source == Source.ATTRIBUTES) {
				// Yields "principalNs:principal,realmNs:realm", which the parser reads back as
				// ATTRIBUTES because the second token is neither null nor "_".
				sb.append(buildNamespace(principalNamespace)).append(principalName).append(",");
				sb.append(buildNamespace(realmNamespace)).append(realmName);			
			} else {
				throw new Exception("Invalid source for configured user mapping mode. User Mapping: " + this.toString());
			}
		}
		
		if (LOCATION.beDebug()) {
			LOCATION.debugT("[{0}] converted to user mapping filter [{1}].", new Object[] {this, sb.toString()});
		}
		
		return sb.toString();
	}
	
	/**
	 * Adds the colon-terminated prefix that extractNamespace and extractAttribute split apart when
	 * parsing; a null or empty namespace adds nothing.
	 */
	private String buildNamespace(String namespace) {
		if (namespace == null || namespace.length() == 0)
			return "";
		else
			return namespace + ":";
	}
	
	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public Source getSource() {
		return source;
	}

	public void setSource(Source source) {
		this.source = source;
	}

	public String getPrincipalName() {
		return principalName;
	}

	public void setPrincipalName(String principalName) {
		this.principalName = principalName;
	}

	public String getPrincipalNamespace() {
		return principalNamespace;
	}

	public void setPrincipalNamespace(String principalNamespace) {
		this.principalNamespace = principalNamespace;
	}

	public String getRealmName() {
		return realmName;
	}

	public void setRealmName(String realmName) {
		this.realmName = realmName;
	}

	public String getRealmNamespace() {
		return realmNamespace;
	}

	public void setRealmNamespace(String realmNamespace) {
		this.realmNamespace = realmNamespace;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getAttributeNamespace() {
		return attributeNamespace;
	}

	public void setAttributeNamespace(String attributeNamespace) {
		this.attributeNamespace = attributeNamespace;
	}

	/**
	 * The labels match the notation in the Mode comment and appear only in toString output.
	 */
	private static String enum2string(Mode mode) {
		switch (mode) {
		case PRINCIPAL:
			return "principal";
		case PRINCIPAL_AT_REALM:
			return "principal@REALM";
		case PRINCIPAL_AND_REALM:
			return "principal,REALM";
		}
		return "";
	}
	
	/**
	 * The virtual_user label is also the filter token that is parsed and built for VIRTUAL_USER,
	 * so changing it changes the accepted filter syntax.
	 */
	private static String enum2string(Source source) {
		switch (source) {
		case ADS:
			return "ADS";
		case ATTRIBUTE:
			return "attribute";
		case ATTRIBUTES:
			return "attributes";
		case LOGON_ALIAS:
			return "logonalias";
		case LOGON_ID:
			return "logonid";
		case VIRTUAL_USER:
			return "virtual_user";
		}
		return "";
	}
	
	/**
	 * Splits at the first colon only, so "a:b:c" gives attribute "b:c"; a token without a colon is
	 * returned whole.
	 */
	private static String extractAttribute(String token) throws Exception {
		int endNS = token.indexOf(':');
		if (endNS == -1) {			
			return token;
		}
		return token.substring(endNS + 1); 
	}
	
	/**
	 * Returns the text before the first colon, or null when the token has none. ":uid" gives an
	 * empty namespace, which buildNamespace also writes without a prefix.
	 */
	private static String extractNamespace(String token) throws Exception {
		int endNS = token.indexOf(':');
		if (endNS == -1) {			
			return null;
		}
		return token.substring(0, endNS); 
	}
	
}
