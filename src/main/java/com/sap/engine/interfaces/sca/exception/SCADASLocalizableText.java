package com.sap.engine.interfaces.sca.exception;

import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;

import java.util.Locale;
import java.util.TimeZone;

class SCADASLocalizableText
        implements LocalizableText
{
    private static final long serialVersionUID = -1328906386060895683L;

    /**
     * Stored but never read; the message is returned as given.
     */
    ResourceAccessor iResourceAccessor;
    String           iMessage;
    Locale           iLocale;
    TimeZone         iTimeZone;

    public SCADASLocalizableText(ResourceAccessor aResourceAccessor, String eMsg)
    {
        iResourceAccessor = aResourceAccessor;
        iMessage = eMsg;
    }

    // The message is kept as given, so there is nothing to localize.
    public void finallyLocalize() throws LocalizationException
    {
    }

    /**
     * All finallyLocalize overloads are no-ops, so the locale and time zone fields are left
     * unchanged.
     */
    public void finallyLocalize(Locale aLocale) throws LocalizationException
    {
    }

    public void finallyLocalize(Locale aLocale, TimeZone aTimeZone) throws LocalizationException
    {
    }

    public void finallyLocalize(TimeZone aTimeZone) throws LocalizationException
    {
    }

    public String format() throws LocalizationException
    {
        // Every format overload ignores locale and time zone and returns the raw message, which
        // may be null.
        return iMessage;
    }

    public String format(Locale aLocale) throws LocalizationException
    {
        return iMessage;
    }

    public String format(Locale aLocale, TimeZone aTimeZone) throws LocalizationException
    {
        return iMessage;
    }

    public String format(TimeZone aTimeZone) throws LocalizationException
    {
        return iMessage;
    }

    /**
     * Falls back lazily to the JVM default, and the value is then cached until setLocale is
     * called.
     */
    public Locale getLocale()
    {
        if (iLocale == null)
            iLocale = Locale.getDefault();
        return iLocale;
    }

    /**
     * Same lazy default caching as getLocale.
     */
    public TimeZone getTimeZone()
    {
        if (iTimeZone == null)
            iTimeZone = TimeZone.getDefault();
        return iTimeZone;
    }

    /**
     * Passing null here makes the next getLocale use the current default again.
     */
    public void setLocale(Locale aLocale)
    {
        iLocale = aLocale;
    }

    public void setTimeZone(TimeZone aTimeZone)
    {
        iTimeZone = aTimeZone;
    }
}
