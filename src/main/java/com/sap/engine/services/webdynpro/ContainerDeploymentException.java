/*
 * Deployment exception whose message is plain text, optionally filled from parameters with
 * java.text.MessageFormat, rather than a localized resource. Every constructor except the
 * no-argument one funnels into the three-argument form, which wraps the text in
 * DummyLocalizableTextFormatter before passing it to DeploymentException.
 */
package com.sap.engine.services.webdynpro;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ContainerDeploymentException extends DeploymentException
{

    public ContainerDeploymentException() {
	super();
    }

    public ContainerDeploymentException(String message) {
	this(message, null, null);
    }

    public ContainerDeploymentException(String message, Throwable reason) {
	this(message, null, reason);
    }

    public ContainerDeploymentException(String message, Object[] params) {
	this(message, params, null);
    }

    public ContainerDeploymentException(String message, Object[] params, Throwable reason) {
	super(new DummyLocalizableTextFormatter(message, params), reason);
    }


    /**
     * Formats the text once at construction and returns it from every format overload. The locale
     * and time zone can be set and read but never change the output, and the finallyLocalize
     * methods do nothing.
     */
    static class DummyLocalizableTextFormatter extends LocalizableTextFormatter
    {
	private TimeZone timeZone;
	private Locale locale;
	private final String text;

	public DummyLocalizableTextFormatter(String messageText, Object[] args)
	{
	    // A null message stays null. Example: "Cannot deploy {0}" with {"app"} yields "Cannot
	    // deploy app"; with null params the placeholder stays as {0}, and MessageFormat consumes
	    // single quotes as quoting.
	    this.text = messageText == null ? null : MessageFormat.format(messageText, args);
	}

	public void finallyLocalize() throws LocalizationException {
	}

	public void finallyLocalize(Locale locale, TimeZone timeZone) throws LocalizationException {
	}

	public void finallyLocalize(Locale locale) throws LocalizationException {
	}

	public void finallyLocalize(TimeZone timeZone) throws LocalizationException {
	}

	public String format() throws LocalizationException {
	    return text;
	}

	public String format(Locale locale, TimeZone timeZone) throws LocalizationException {
	    return format();
	}

	public String format(Locale locale) throws LocalizationException {
	    return format();
	}

	public String format(TimeZone timeZone) throws LocalizationException {
	    return format();
	}

	public Locale getLocale() {
	    return locale;
	}

	public TimeZone getTimeZone() {
	    return timeZone;
	}

	public void setLocale(Locale locale) {
	    this.locale = locale;
	}

	public void setTimeZone(TimeZone timeZone) {
	    this.timeZone = timeZone;
	}

    }
}
