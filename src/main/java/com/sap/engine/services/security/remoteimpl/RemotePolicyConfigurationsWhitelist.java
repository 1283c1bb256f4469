package com.sap.engine.services.security.remoteimpl;

import com.sap.engine.services.security.SecurityServerFrame;
import com.sap.engine.services.security.Util;

import java.util.HashSet;
import java.util.Set;

/**
 * Provides a whitelist for the LoginContext config names that are being used for
 * remote authentication requests.
 *
 * The whitelist value is a comma-separated list of configuration names.
 */
public class RemotePolicyConfigurationsWhitelist {

    // the service property key through which we accept input for the whitelist
    public static final String WHITELIST_PROP_KEY = "RemoteLoginWhitelist";


    private static final Set<String> whitelist = new HashSet<String>();

    public static synchronized void updateWhitelist(String modifiedWhitelistValue) {
        whitelist.clear();
        String[] policyCfgNames = modifiedWhitelistValue.split(",");
        for ( String policyCfgName : policyCfgNames ){
            String trimmedPolicy = policyCfgName.trim();
            if(trimmedPolicy.length() > 0){
                whitelist.add(trimmedPolicy);
            }
        }
    }

    /**
     * Checks if the given policyConfigurationName is allowed to be used
     * for remote security requests.
     *
     * @param policyConfigurationName the configuration name to check
     * @return true if the name is whitelisted, otherwise false
     */
    public static synchronized boolean isAllowedForRemoteAuthentication(String policyConfigurationName) {
        if ( whitelist.isEmpty() ) {
            // Lazy init from the service property while the whitelist is empty
            updateWhitelist(SecurityServerFrame.getServiceProperties().getProperty
                    (WHITELIST_PROP_KEY));
            if (Util.AUTHN_LOCATION.beDebug()) {
                Util.AUTHN_LOCATION.debugT("Init remote login whitelist, with: " + whitelist);
            }
        }

        boolean result = whitelist.contains(policyConfigurationName);
        if (Util.AUTHN_LOCATION.beDebug()) {
            Util.AUTHN_LOCATION.debugT(
                    "isAllowedForRemoteAuthentication: [" + result + "][" + policyConfigurationName +
                            "]" + whitelist
            );

        }

        return result;
    }
}
