/*
 * Wraps a JDBC SQLWarning so that it also implements IBaseException. Message text, cause, stack
 * traces and logging all go through a BaseExceptionInfo held in info. Each constructor hands
 * messageId, and optionally SQL state and vendor code, to SQLWarning. Unless only a cause is
 * given, it builds a LocalizableTextFormatter from the resource accessor looked up by that
 * messageId plus any args. It also stores the locale that the overloads without a locale argument
 * use. When a cause is given, a SQLWarning cause is also linked into the warning chain, and in
 * some constructors any other SQLException cause is linked into the exception chain.
 */
package com.sap.ip.bi.sdk.exception;

import com.sap.exception.BaseExceptionInfo;
import com.sap.exception.IBaseException;
import com.sap.ip.bi.sdk.localization.BIMessage;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Locale;
import java.util.TimeZone;


public class BISQLWarning extends SQLWarning implements IBaseException {
	/**
	 * Every constructor assigns this, and all IBaseException methods, getMessage, getCause,
	 * initCause and printStackTrace read or change state through it.
	 */
	private BaseExceptionInfo	info;
	/**
	 * Each constructor overwrites this default with its locale argument, so passing null leaves it
	 * null and that null reaches info unchanged.
	 */
	private Locale				locale				= Locale.getDefault();

	/**
	 * Builds info with no formatter and no cause, so message text depends on what
	 * BaseExceptionInfo supplies by itself.
	 */
	public BISQLWarning(Locale locale) {
		super();
		this.locale = locale;
		info = new BaseExceptionInfo(this, (Throwable) null);
	}

	public BISQLWarning(Locale locale, String messageId) {
		// The message id becomes SQLWarning's reason, but getMessage is overridden below, so
		// callers see the formatted text from info rather than the raw id.
		super(messageId);
		this.locale = locale;
		// The accessor is chosen by the message id, so the same id selects both the resource and
		// the key; this overload gives the formatter no arguments.
		info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId), this);
	}

	public BISQLWarning(Locale locale, String messageId, String SQLState) {
		super(messageId, SQLState);
		this.locale = locale;
		info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId), this);
	}

	public BISQLWarning(Locale locale, String messageId, String SQLState, int vendorCode) {
		super(messageId, SQLState, vendorCode);
		this.locale = locale;
		info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId), this);
	}

	public BISQLWarning(Locale locale, String messageId, Object[] args) {
		super(messageId);
		this.locale = locale;
		info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId, args), this);
	}

	public BISQLWarning(Locale locale, String messageId, String SQLState, Object[] args) {
		super(messageId, SQLState);
		this.locale = locale;
		info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId, args), this);
	}

	public BISQLWarning(Locale locale, String messageId, String SQLState, int vendorCode, Object[] args) {
		super(messageId, SQLState, vendorCode);
		this.locale = locale;
		info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId, args), this);
	}


	/**
	 * info gets the cause but no formatter, as in the no-message constructor above.
	 */
	public BISQLWarning(Locale locale, Throwable cause) {
		super();
		this.locale = locale;
		info = new BaseExceptionInfo(this, cause);

		// Besides being the cause, a SQLWarning is linked with setNextWarning so callers walking
		// getNextWarning reach it; any other SQLException goes into the getNextException chain.
		if (cause instanceof SQLWarning) {
			this.setNextWarning((SQLWarning) cause);
		} else if (cause instanceof SQLException) {
			this.setNextException((SQLException) cause);
		}
	}

	public BISQLWarning(Locale locale, String messageId, Throwable cause) {
		super(messageId);
		this.locale = locale;

		if (cause instanceof SQLWarning) {
			this.setNextWarning((SQLWarning) cause);
		} else if (cause instanceof SQLException) {
			this.setNextException((SQLException) cause);
		}

		// Unlike the cause-only constructor, info gets both the formatter and the cause.
		info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId), this, cause);
	}

	public BISQLWarning(Locale locale, String messageId, String SQLState, Throwable cause) {
		super(messageId, SQLState);
		this.locale = locale;

		if (cause instanceof SQLWarning) {
			this.setNextWarning((SQLWarning) cause);
		} else if (cause instanceof SQLException) {
			this.setNextException((SQLException) cause);
		}

		info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId), this, cause);
	}

	public BISQLWarning(Locale locale, String messageId, String SQLState, int vendorCode, Throwable cause) {
		super(messageId, SQLState, vendorCode);
		this.locale = locale;

		if (cause instanceof SQLWarning) {
			this.setNextWarning((SQLWarning) cause);
		} else if (cause instanceof SQLException) {
			this.setNextException((SQLException) cause);
		}

		info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId), this, cause);
	}

	public BISQLWarning(Locale locale, String messageId, Object[] args, Throwable cause) {
		super(messageId);
		this.locale = locale;

		if (cause instanceof SQLWarning) {
			this.setNextWarning((SQLWarning) cause);
		} else if (cause instanceof SQLException) {
			this.setNextException((SQLException) cause);
		}

		info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId, args), this, cause);
	}

	public BISQLWarning(Locale locale, String messageId, String SQLState, Object[] args, Throwable cause) {
		super(messageId, SQLState);
		this.locale = locale;

		if (cause instanceof SQLWarning) {
			this.setNextWarning((SQLWarning) cause);
		} else if (cause instanceof SQLException) {
			this.setNextException((SQLException) cause);
		}

		info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId, args), this, cause);
	}

	public BISQLWarning(Locale locale, String messageId, String SQLState, int vendorCode, Object[] args, Throwable cause) {
		super(messageId, SQLState, vendorCode);
		this.locale = locale;

		// Only a SQLWarning cause is chained here; any other SQLException cause is reachable only
		// through getCause.
		if (cause instanceof SQLWarning) {
			this.setNextWarning((SQLWarning) cause);
		}

		info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId), messageId, args), this,
				cause);
	}


	public BISQLWarning(Locale locale, Category category, int severity, Location location, String messageId, Throwable cause) {
		super(messageId);
		this.locale = locale;

		if (cause instanceof SQLWarning) {
			this.setNextWarning((SQLWarning) cause);
		}

		// Category, severity and location go to info together with the formatter; as in the
		// constructor above, only a SQLWarning cause is chained.
		info = new BaseExceptionInfo(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId),
				messageId), this, cause);
	}

	public BISQLWarning(Locale locale, Category category, int severity, Location location, String messageId, String SQLState, Throwable cause) {
		super(messageId, SQLState);
		this.locale = locale;

		if (cause instanceof SQLWarning) {
			this.setNextWarning((SQLWarning) cause);
		}

		info = new BaseExceptionInfo(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId),
				messageId), this, cause);
	}

	public BISQLWarning(Locale locale, Category category, int severity, Location location, String messageId, String SQLState, int vendorCode,
			Throwable cause) {
		super(messageId, SQLState, vendorCode);
		this.locale = locale;

		if (cause instanceof SQLWarning) {
			this.setNextWarning((SQLWarning) cause);
		}

		info = new BaseExceptionInfo(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId),
				messageId), this, cause);
	}

	public BISQLWarning(Locale locale, Category category, int severity, Location location, String messageId, Object[] args, Throwable cause) {
		super(messageId);
		this.locale = locale;

		if (cause instanceof SQLWarning) {
			this.setNextWarning((SQLWarning) cause);
		}

		info = new BaseExceptionInfo(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId),
				messageId, args), this, cause);
	}

	public BISQLWarning(Locale locale, Category category, int severity, Location location, String messageId, String SQLState, Object[] args,
			Throwable cause) {
		super(messageId, SQLState);
		this.locale = locale;

		if (cause instanceof SQLWarning) {
			this.setNextWarning((SQLWarning) cause);
		}

		info = new BaseExceptionInfo(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId),
				messageId, args), this, cause);
	}

	public BISQLWarning(Locale locale, Category category, int severity, Location location, String messageId, String SQLState, int vendorCode,
			Object[] args, Throwable cause) {
		super(messageId, SQLState, vendorCode);
		this.locale = locale;

		if (cause instanceof SQLWarning) {
			this.setNextWarning((SQLWarning) cause);
		}

		info = new BaseExceptionInfo(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(messageId),
				messageId, args), this, cause);
	}



	public String getLocalizedMessage() {
		// Uses the locale stored at construction; the overloads taking a Locale ignore that field.
		return info.getLocalizedMessage(locale);
	}

	public LocalizableText getLocalizableMessage() {
		return info.getLocalizableMessage();
	}

	public String getLocalizedMessage(Locale loc, TimeZone timeZone) {
		return info.getLocalizedMessage(loc, timeZone);
	}

	public void finallyLocalize(Locale loc, TimeZone timeZone) {
		info.finallyLocalize(loc, timeZone);
	}

	public String getNestedStackTraceString() {
		return info.getNestedStackTraceString();
	}

	/**
	 * Calls SQLWarning's own printStackTrace rather than info's, collecting it in a StringWriter.
	 * Throwable prints its header from toString, which calls the overridden getLocalizedMessage,
	 * so the header still shows the formatted text. Causes are found through getCause, which reads
	 * info.
	 */
	public String getSystemStackTraceString() {
		StringWriter s = new StringWriter();
		super.printStackTrace(new PrintWriter(s));
		return s.toString();
	}

	public Throwable initCause(Throwable cause) {
		// Throwable's own cause slot is never set, which is why getCause is overridden to read
		// from info as well; the two must change together.
		return info.initCause(cause);
	}


	public Throwable getCause() {
		return info.getCause();
	}

	public String getMessage() {
		// Returns the same text as getLocalizedMessage(), so the raw message id passed to super is
		// never what getMessage yields.
		return info.getLocalizedMessage(locale);
	}

	public String getLocalizedMessage(Locale loc) {
		return info.getLocalizedMessage(loc);
	}

	public String getLocalizedMessage(TimeZone timeZone) {
		// Pairs the given time zone with the stored locale; (Locale, TimeZone) ignores the stored
		// locale.
		return info.getLocalizedMessage(locale, timeZone);
	}

	public String getNestedLocalizedMessage() {
		// Uses the stored locale; the Locale overloads below replace it.
		return info.getNestedLocalizedMessage(locale);
	}

	public String getNestedLocalizedMessage(Locale loc) {
		return info.getNestedLocalizedMessage(loc);
	}

	public String getNestedLocalizedMessage(TimeZone timeZone) {
		return info.getNestedLocalizedMessage(locale, timeZone);
	}

	public String getNestedLocalizedMessage(Locale loc, TimeZone timeZone) {
		return info.getNestedLocalizedMessage(loc, timeZone);
	}

	public void finallyLocalize() {
		// Same locale rule as the message getters: no-argument and TimeZone forms use the stored
		// locale.
		info.finallyLocalize(locale);
	}

	public void finallyLocalize(Locale loc) {
		info.finallyLocalize(loc);
	}

	public void finallyLocalize(TimeZone timeZone) {
		info.finallyLocalize(locale, timeZone);
	}

	public String getStackTraceString() {
		return info.getStackTraceString();
	}


	public void setLogSettings(Category category, int severity, Location location) {
		// Replaces the log settings in info, including any given to one of the Category
		// constructors.
		info.setLogSettings(category, severity, location);
	}

	public void log() {
		info.log();
	}


	public void printStackTrace() {
		// Unlike getSystemStackTraceString, all three printStackTrace forms let info produce the
		// output.
		info.printStackTrace();
	}

	public void printStackTrace(PrintStream printStream) {
		info.printStackTrace(printStream);
	}

	public void printStackTrace(PrintWriter printWriter) {
		info.printStackTrace(printWriter);
	}


	public int getLogSeverity() {
		return info.getLogSeverity();
	}

	public Location getLogLocation() {
		return info.getLogLocation();
	}

	public void restoreLogSettings() {
		info.restoreLogSettings();
	}
}
