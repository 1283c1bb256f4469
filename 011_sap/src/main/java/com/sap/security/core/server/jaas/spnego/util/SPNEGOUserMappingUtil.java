/*
 * Maps a Kerberos principal and realm to a local user account according to a filter string of up
 * to two comma-separated tokens. searchUser splits the filter with parseFilter, then picks a
 * lookup by the first token: logon ID, logon alias, the principal and realm account attributes, or
 * arbitrary user attributes built by valueOf. The user mapping service is fetched once and kept in
 * a static field shared by all calls.
 */
package com.sap.security.core.server.jaas.spnego.util;

import com.sap.engine.services.security.authentication.umapping.SearchAttribute;
import com.sap.engine.services.security.authentication.umapping.UserMappingService;
import com.sap.engine.services.security.authentication.umapping.UserMappingServiceFactory;
import com.sap.security.api.IUserAccount;
import com.sap.tc.logging.Location;

import java.util.StringTokenizer;

public class SPNEGOUserMappingUtil {

    private static final Location LOCATION = Location.getLocation(SPNEGOUserMappingUtil.class);

    private static final String ACCOUNT_NAMESPACE_AUTHENTICATION = "com.sap.security.core.authentication";
    private static final String ACCOUNT_ATTRIBUTE_PRINCIPAL = "principal";
    private static final String ACCOUNT_ATTRIBUTE_REALM = "realm";

    private static final String UMAPPING_TOKEN_LOGON_ID = "[logonid]";
    private static final String UMAPPING_TOKEN_LOGON_ALIAS = "[logonalias]";
    private static final String UMAPPING_TOKEN_PRINCIPAL_ = "[principal]";
    private static final String UMAPPING_TOKEN_REALM = "[realm]";
    private static final String UMAPPING_TOKEN_EMPTY = "_";

    /**
     * Filled lazily on the first searchUser call and reused afterwards.
     */
    private static UserMappingService umService = null;

    public static IUserAccount searchUser(
        String principal,
        String realm,
        String umappingFilter) throws Exception {
        if(umService == null) {
            umService = UserMappingServiceFactory.getInstance().getUserMappingService();
        }

        String kpn = principal + '@' + realm;
        if (LOCATION.beDebug()) {
            LOCATION.debugT("User mapping filter [{0}] will be used to map KPN [{1}] to a local user.", new Object[]{umappingFilter, kpn});
        }

        // The second token is null when the filter holds only one token.
        String[] tokens = parseFilter(umappingFilter);
        String token1 = tokens[0];
        String token2 = tokens[1];

        if(token1.equalsIgnoreCase(UMAPPING_TOKEN_LOGON_ID)) {
            if(token2 != null && token2.equalsIgnoreCase(UMAPPING_TOKEN_EMPTY)) {
                LOCATION.debugT("SPNEGOUserMapping case: " + UMAPPING_TOKEN_LOGON_ID + "," + UMAPPING_TOKEN_EMPTY);
                return umService.getUserByLogonId(principal);
            } else {
                LOCATION.debugT("SPNEGOUserMapping case: " + UMAPPING_TOKEN_LOGON_ID);
                return umService.getUserByLogonId(kpn);
            }
        } else if(token1.equalsIgnoreCase(UMAPPING_TOKEN_LOGON_ALIAS)) {
            if(token2 != null && token2.equalsIgnoreCase(UMAPPING_TOKEN_EMPTY)) {
                LOCATION.debugT("SPNEGOUserMapping case: " + UMAPPING_TOKEN_LOGON_ALIAS + "," + UMAPPING_TOKEN_EMPTY);
                return umService.getUserByLogonAlias(principal);
            } else {
                LOCATION.debugT("SPNEGOUserMapping case: " + UMAPPING_TOKEN_LOGON_ALIAS);
                return umService.getUserByLogonAlias(kpn);
            }

        } else if(token1.equalsIgnoreCase(UMAPPING_TOKEN_PRINCIPAL_)) {
            // This case needs "[realm]" as second token. Any other second token, including none,
            // throws, and then the message shows "null".
            if(token2 != null && token2.equalsIgnoreCase(UMAPPING_TOKEN_REALM)) {
                LOCATION.debugT("SPNEGOUserMapping case: " + UMAPPING_TOKEN_PRINCIPAL_ + "," + UMAPPING_TOKEN_REALM);
                SearchAttribute[] searchAttributes = new SearchAttribute[] {
                    new SearchAttribute(ACCOUNT_NAMESPACE_AUTHENTICATION, ACCOUNT_ATTRIBUTE_PRINCIPAL, principal),
                    new SearchAttribute(ACCOUNT_NAMESPACE_AUTHENTICATION, ACCOUNT_ATTRIBUTE_REALM, realm),
                };
                return umService.getUserByAccountAttributes(searchAttributes);
            } else {
                throw new Exception("Invalid user mapping filter. Expected: <principal>," + UMAPPING_TOKEN_REALM + "; found: <principal>," + token2);
            }
        } else {
            // Any other first token names a user attribute, optionally prefixed by a namespace.
            // With no second token the full name is matched. With "_" only the principal is
            // matched. With another attribute name, the first attribute gets the principal and the
            // second gets the realm.
            boolean token2Available = (token2 != null);
            boolean token2Empty = (token2Available && token2.equals(UMAPPING_TOKEN_EMPTY));
            boolean searchByTwoUserAttributes = (token2Available && !token2Empty);

            // The array holds two entries only when a real second attribute is given, e.g. "mail"
            // or "uid,_" give one entry and "uid,dept" gives two.
            SearchAttribute[] searchAttributes = new SearchAttribute[(searchByTwoUserAttributes ? 2 : 1)];
            if(token2Available) {
                if(token2Empty) {
                    LOCATION.debugT("SPNEGOUserMapping case: {namespace:}attr," + UMAPPING_TOKEN_EMPTY);
                    searchAttributes[0] = valueOf(token1, principal);
                } else {
                    LOCATION.debugT("SPNEGOUserMapping case: {namespace1:}attr1,{namespace2:}attr2");
                    searchAttributes[0] = valueOf(token1, principal);
                    searchAttributes[1] = valueOf(token2, realm);
                }
            } else {
                LOCATION.debugT("SPNEGOUserMapping case: {namespace:}attr");
                searchAttributes[0] = valueOf(token1, kpn);
            }

            return umService.getUserByUserAttributes(searchAttributes);
        }
    }

    public static String[] parseFilter(String umappingFilter) throws Exception {
        String token1 = null;
        String token2 = null;

        // StringTokenizer skips empty tokens, so ",uid" yields "uid" as first token. Tokens after
        // the second are ignored. A filter that is empty or only commas throws.
        StringTokenizer tokenizer = new StringTokenizer(umappingFilter, ",");
        if(tokenizer.hasMoreTokens()) {
            token1 = tokenizer.nextToken().trim();
            if(tokenizer.hasMoreTokens()) {
                token2 = tokenizer.nextToken().trim();
            }
        } else {
            throw new Exception("Could not parse the user mapping filer: " + umappingFilter);
        }

        return new String[] {token1, token2};
    }

    // Builds a search attribute from "{namespace:}name"; without a namespace the user management namespace is used.
    private static SearchAttribute valueOf(String uniquename, String value) {
        String namespace = "com.sap.security.core.usermanagement";
        String name = uniquename;

        int colonIndex = uniquename.indexOf(':');
        // A namespace is split off only when the colon is neither first nor last. "myns:dept"
        // gives namespace "myns" and name "dept", while ":dept" or "dept:" keep the default
        // namespace and the whole string as name.
        if(colonIndex > 0 && colonIndex < uniquename.length() - 1) {
            namespace = uniquename.substring(0, colonIndex);
            name = uniquename.substring(colonIndex + 1, uniquename.length());
        }

        SearchAttribute sattr = new SearchAttribute(namespace, name, value);
        // The debug check avoids building the argument array when debug tracing is off.
        if (LOCATION.beDebug()) {
            LOCATION.debugT("Search attribute: {0}", new Object[]{sattr});
        }
        return sattr;
    }
}
