/*
 * Finds localized message text for a message id, optionally filled with arguments. Dropping the
 * id's last five characters gives a prefix of at most 27 characters. The prefix expands to a
 * bundle name under this package, and one accessor is created from that name per prefix. Each
 * accessor is cached in two maps guarded by one monitor. getPrefix(String) undoes the bundle-name
 * expansion, and getPrefix(BIResourceAccessor) looks the prefix up in the reverse map.
 */
package com.sap.ip.bi.sdk.localization;

import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;

import java.util.HashMap;
import java.util.Locale;

/**
 * To obtain localized messages
 */
public class BIMessage 
{
	//
    // constants
    //
    private static final int MAX_LENGTH_MESSAGE_PREFIX = 27;
    /**
     * Evaluates to "com.sap.ip.bi.sdk.localization". Every bundle name starts with it plus a dot,
     * which getPrefix(String) strips by length.
     */
    private static final String PACKAGEPREFIX = BIMessage.class.getPackage().getName();
    /**
     * Every read and write of both maps happens under this one lock, so the maps are always
     * updated together.
     */
    private static final Object synchronizationMonitor = new Object();

    //
    // attributes
    //
    private static final HashMap prefixAccessor = new HashMap();
    /**
     * Reverse of prefixAccessor and filled in the same step, so getPrefix finds the prefix of any
     * accessor created here.
     */
    private static final HashMap accessorPrefix = new HashMap();

    //
    // public methods
    //

	public static BIResourceAccessor getResourceAccessorByMessageId(String messageId)
	{
		// the message id is the prefix followed by a five-character suffix such as "_1002"
		return getResourceAccessorByPrefix(messageId.substring(0, messageId.length() - 5));
	}

    /**
     * On first request for a prefix, creates and caches its accessor; later calls with an equal
     * prefix return that same instance.
     */
    public static BIResourceAccessor getResourceAccessorByPrefix(String prefix)
    {
        BIResourceAccessor _resourceAccessor = null;
        synchronized (synchronizationMonitor)
        {
            if (prefixAccessor.containsKey(prefix))
            {
                _resourceAccessor = (BIResourceAccessor)prefixAccessor.get(prefix);
            }
            else
            {
                // getBundle checks the prefix length first, so an over-long prefix throws here
                // before anything is cached.
                _resourceAccessor = BIResourceAccessor.createInstance(getBundle(prefix));
                prefixAccessor.put(prefix, _resourceAccessor);
                accessorPrefix.put(_resourceAccessor, prefix);
            }
        }
        return _resourceAccessor;
    }

    public static BIResourceAccessor getResourceAccessorByBundleName(String bundleName)
    {
        return getResourceAccessorByPrefix(BIMessage.getPrefix(bundleName));
    }

    public static String getPrefix(BIResourceAccessor resourceAccessor)
    {
    	String _prefix = null;
        synchronized (synchronizationMonitor)
        {
			if (resourceAccessor != null && accessorPrefix.containsKey(resourceAccessor))
			{
				_prefix = (String)accessorPrefix.get(resourceAccessor);
			}
			else
			{
                // A null accessor, or one not obtained through getResourceAccessorByPrefix, has no
                // entry and ends up here.
                throw new RuntimeException(new StringBuffer().append("Unknown BIResourceAccessor ").append(resourceAccessor).toString());
			}
        }
        return _prefix;
    }

    public static String getBundle(BIResourceAccessor resourceAccessor)
    {
        return getBundle(BIMessage.getPrefix(resourceAccessor));
    }

    public static String getText(String messageId)
    {
		String _text = null;
		BIResourceAccessor _resourceAccessor = getResourceAccessorByMessageId(messageId);
		{
			_text = _resourceAccessor.getMessageText( Locale.getDefault(), messageId );
		}
        return _text;
    }

    public static String getText(Locale locale, String messageId)
    {
		String _text = null;
		BIResourceAccessor _resourceAccessor = getResourceAccessorByMessageId(messageId);
		{
			_text = _resourceAccessor.getMessageText( locale, messageId );
		}
        return _text;
    }

    public static String getText(String messageId, Object[] args)
    {
        return getText(Locale.getDefault(), messageId, args);
    }

    public static String getText(Locale locale, String messageId, Object[] args)
    {
		String _text = null;
// create a LocalizableTextFormatter with the appropriate Key (i.e. the MessageId)
		LocalizableText _formatter = new LocalizableTextFormatter(getResourceAccessorByMessageId(messageId), messageId, args);
		// If formatting fails, the fallback text uses the requested locale,
		// and has no arguments filled in.
		try
		{
// make the formatter format the Message
			_text = _formatter.format(locale);
		}
		catch (LocalizationException exc)
		{
// fall back to the unformatted message text in the requested locale
			_text = getText(locale, messageId);
		}
		return _text;
    }


    //
    // private methods
    //

    private static void checkMessagePrefixLength(String messagePrefix)
    {
        // The limit is inclusive: 27 characters pass and 28 throw. For example,
        // "sdk.dac.connector.xmla" has 22.
        if (messagePrefix.length() > BIMessage.MAX_LENGTH_MESSAGE_PREFIX)
        {
                throw new RuntimeException(new StringBuffer().append("Length of Message prefix ").append(messagePrefix).append(" exceeds maximum of ").append(MAX_LENGTH_MESSAGE_PREFIX).append(" characters").toString());
        }
    }

    private static String getBundle(String messagePrefix)
    {
        BIMessage.checkMessagePrefixLength(messagePrefix);

        // Joining the prefix to the package name before cutting after the last dot yields the
        // prefix's last segment, even when the prefix contains no dot.
        String bundle = new StringBuffer().append(PACKAGEPREFIX).append('.').append(messagePrefix).toString();
        bundle = bundle.substring(bundle.lastIndexOf('.') + 1);
        bundle = new StringBuffer().append(bundle.toUpperCase().substring(0, 1)).append(bundle.substring(1)).toString();
        // For prefix "sdk.dac.connector", the segment "connector" becomes "Connector", giving
        // "com.sap.ip.bi.sdk.localization.sdk.dac.connector.Connector".
        bundle = new StringBuffer().append(PACKAGEPREFIX).append('.').append(messagePrefix).append('.').append(bundle).toString();

        return bundle;
    }

    private static String getPrefix(String bundleName)
    {
        String messagePrefix = bundleName;
        // Removes the package name and its dot, then the last segment, so
        // "...localization.sdk.dac.connector.Connector" gives back "sdk.dac.connector".
        messagePrefix = messagePrefix.substring(PACKAGEPREFIX.length() + 1);
        messagePrefix = messagePrefix.substring(0, messagePrefix.lastIndexOf('.'));

        BIMessage.checkMessagePrefixLength(messagePrefix);

        return messagePrefix;
    }


}
