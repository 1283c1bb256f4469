package com.sap.ip.bi.sdk.localization;

import com.sap.localization.ResourceAccessor;

import java.util.Locale;

/**
 * To obtain localized text messages.
 */
public class BIResourceAccessor extends ResourceAccessor
{
    //
    // constructors
    //
    private BIResourceAccessor(String bundleName)
    {
        // Loads messages from the bundle named by getBundle, e.g.
        // "com.sap.ip.bi.sdk.localization.sdk.dac.connector.Connector".
        super(bundleName);
    }

    /**
     * Package-private, so instances come only from BIMessage, which caches one per prefix.
     */
    static synchronized BIResourceAccessor createInstance(String bundleName)
    {
        return new BIResourceAccessor(bundleName);
    }

    //
    // public methods
    //

    public String getMessageText(Locale locale, String messageId)
    {
// call through to super() class !
		String msg = super.getMessageText(locale, messageId);
	
        return msg;
    }
}
