package com.sap.exception;

import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Locale;
import java.util.TimeZone;

//SerialVersionUID needed since the attributes action and cause
// refer to other objects which could be de-serialized wrong in 
//another environement.


/**
 * This class represents the <b>minimum</b> information required from any
 * BaseException object. It is used as a data object inside BaseExceptions.
 * This technique is needed, since wrapBaseExceptions need the same information
 * and maintaining an extra BaseException object for this seems to be overkill.<br>
 * BaseExceptionInfo objects provide cause chains and consequently need to be
 * the cause themselves, (theoretical unlimited recursionDepth)
 * but BaseExceptions should be the cause of BaseExceptionInfo (wrapper only needed
 * once and after a while, this will encompass all JAVA exceptions).
 * <p>
 * This class provides the gory details of creating the exception and
 * getting the stack traces. The nested logic is handled by
 * BaseExceptions/BaseIOExceptions.<br>
 *
 * Additionally, this class represents a full featured log request to the
 * J2EE logging engine. It can handle formatable messages, store the
 * log.. info, will print a trace and re-log the action if requested.
 *
 * The class is extensively used by BaseExceptions, which employ a
 * builder approach to create an exception, issue a log call and a
 * trace call.
 *
 * @see com.sap.exception.BaseException
 * @see com.sap.exception.BaseIOException
 */


public class BaseExceptionInfo implements Serializable {

    private static final long serialVersionUID =
                               38151717837638447L;
    private Throwable action;
    private Throwable cause;
    private LocalizableText localizableMessage;
    private String actionStackTrace;
    private String causeStackTrace;
    private transient boolean IsStackTraceUpToDate;

    private transient Category category = null;
    private transient Location location = null;
    private transient int severity = 701;
    private transient Category originalCategory = null;
    private transient Location originalLocation = null;
    private transient int originalSeverity = 701;
    
    //this is just a constructor with no localizable messages
    //the toString of this exception will be taken as the error message.
    public BaseExceptionInfo(Throwable action) {
        init(null, action, null);
    }
    
    //this is just a constructor with a cause also set with no localizable messages
    //the toString of this exception will be taken as the error message.
    public BaseExceptionInfo(Throwable action,
                             Throwable cause)
    {
        init(null, action, cause);
    }

    //This is the regular constructor with a localizable message.
    //The toString of this exception will be taken as the error message, except the
    // parameter locMessage is set.
    public BaseExceptionInfo(LocalizableText locMessage,
        Throwable action)
    {
        init(locMessage, action, null);
    }


    //This is the regular constructor with a localizable message and with
    //a cause.The toString of the action will be taken as the error message
    // if the parameter locMessage is null.
    public BaseExceptionInfo(LocalizableText locMessage,
                             Throwable action,
                             Throwable cause)
    {
        init(locMessage, action, cause);
        //no logging and no category here
    }
    
    //this is the regular constructor WITH logging.
    public BaseExceptionInfo(Category cat, int severity, Location loc,
                             LocalizableText locMessage,
                             Throwable action,
                             Throwable cause)
    {
        init(locMessage, action, cause);
        saveLogSettings(cat, severity, loc);
    }

    // -- constructors with Localizable texts.
    // -- Attention: no logging here. Use setLogSettings()

    /** creates a BaseExceptionInfo object with one (unspecified) parameter and a given
     *  MessageSourceId (or key)
     *
     *  @param  accessor    the resource accessor instance of the sub package of the exception object
     *  @param  patternKey   the message source Id with one parameter passed.
     *  @param  action      The action which caused this exception to be created,
     *                      must not be null.
     */
    public BaseExceptionInfo(ResourceAccessor accessor,
                             String patternKey,
                             Throwable action)
    {
        this(accessor, patternKey, null, action, null);
    }

    /** creates a BaseExceptionInfo object with one (unspecified) parameter, with cause and a given
     *  MessageSourceId (or key)
     *
     *  @param  accessor    the resource accessor instance of the sub package of the exception object
     *  @param  patternKey   the message source Id with one parameter passed.
     *  @param  action      The action which caused this exception to be created,
     *                      must not be null.
     */
    public BaseExceptionInfo(ResourceAccessor accessor,
                             String patternKey,
                             Throwable action,
                             Throwable rootCause)
    {
        this(accessor, patternKey, null, action, rootCause);
    }

    /** creates a new BaseExceptionInfo object with given parameter array and a given
     *  MessageSourceId
     *
     *  @param  accessor    the resource accessor instance of the sub package of the exception object
     *  @param  patternKey   the message source Id with the number of parameters passed.
     *                      The parameter array can be null.
     *  @param  parameters  the array of parameters. Every element is replaced for a
     *                      match "{X}" in the above message, if X corresponds to the
     *                      index of the parameters array. So the first entry is used
     *                      instead of a {0} entry.
     *  @param  action      The action which caused this exception to be created,
     *                      must not be null
     */
    public BaseExceptionInfo(ResourceAccessor accessor,
                             String patternKey,
                             Object[] parameters,
                             Throwable action)
    {
        this(accessor, patternKey, parameters, action, null);
    }

    /** creates a new BaseExceptionInfo object with the given parameter array, a cause and a given
     *  MessageSourceId
     *
     *  @param  accessor    the resource accessor instance of the sub package of the exception object
     *  @param  patternKey   the message source Id with the number of parameters passed.
     *                      The parameter array can be null.
     *  @param  parameters  the array of parameters. Every element is replaced for a
     *                      match "{X}" in the above message, if X corresponds to the
     *                      index of the parameters array. So the first entry is used
     *                      instead of a {0} entry.
     *  @param  action      The action which caused this exception to be created,
     *                      must not be null
     */
    public BaseExceptionInfo(ResourceAccessor accessor,
                             String patternKey,
                             Object[] parameters,
                             Throwable action,
                             Throwable rootCause)
    {
        init(new LocalizableTextFormatter(accessor, patternKey, parameters),
             action, rootCause);
        // no logging here
    }

    //this is the regular constructor WITH logging.
    public BaseExceptionInfo(Category cat, int severity, Location loc,
                             ResourceAccessor accessor,
                             String patternKey,
                             Object[] parameters,
                             Throwable action,
                             Throwable rootCause)
    {
        init(new LocalizableTextFormatter(accessor, patternKey, parameters),
             action, rootCause);
        saveLogSettings(cat, severity, loc);
    }


    /**
     * Constructor which allows to pass the message directly.
     *
     * @param  accessor       the accessor for the locale sensitive resource bundle
     * @param  msg            the message resources for the exception
     * @param  action         the exception this information belongs to, must not be null
     * @param  cause          the sub-cause for this exception. cause can be set to null
     */
    public BaseExceptionInfo(ResourceAccessor accessor,
                             LocalizableText.Msg msg,
                             Throwable action,
                             Throwable cause) {
        init(new LocalizableTextFormatter(accessor, msg), action, cause);
        // no logging here
    }

    //Method to dynamically set the cause once, if none was given before.
    //This enables chaining after the wrapping. It can be called after or before setLogSettings().
    public Throwable initCause(Throwable cause)
    {
        // cause equal to action is the "no cause yet" marker set by init, so a cause can be
        // attached only once; a second call throws.
        if(this.cause != action)
            throw new IllegalStateException("Can't overwrite cause");
        if (cause == action)
            throw new IllegalArgumentException("Self-causation not permitted");
        // Passing null leaves the marker in place, so a later call may still set a cause.
        if(cause != null)
            this.cause = cause;
        return action;
    }

    //initialize the final fields and test if parameters are correct
    private void init(LocalizableText locMessage,
                      Throwable action,
                      Throwable rootCause)
    {
        // Every method that casts action to IBaseException depends on this non-null check.
        if(action == null)
            throw new IllegalArgumentException("Null-action not permitted");
        if (rootCause == action)
            throw new IllegalArgumentException("Self-causation not permitted");

        this.action = action;
        // A missing cause is stored as the action itself, not as null; getCause() turns this back
        // into null and initCause() reads it as "not yet set".
        this.cause = (rootCause == null ? action : rootCause);
        this.localizableMessage = locMessage;
    }

	// Print stack Trace: this is the nested view of the throwable object causes.
	public void printStackTrace()
    {
		// Locking the stream keeps the lines of one trace together when other threads write to the
		// same stream.
		synchronized (System.err) {
            System.err.println(getNestedStackTraceString());
        }
	}

	public void printStackTrace(PrintStream s)
    {
        synchronized (s) {
            s.println(getNestedStackTraceString());
        }
	}

	public void printStackTrace(PrintWriter s)
    {
        synchronized (s) {
            s.println(getNestedStackTraceString());
        }
	}

    //this only returns the stack trace as a string
    public String getStackTraceString() {
        if(!IsStackTraceUpToDate)
            updateStackTraceString();
        return actionStackTrace;
    }

    //this is the big trace output, which is identical to the output of
    // printStackTrace()
    public String getNestedStackTraceString() {
        if(!IsStackTraceUpToDate) {
            updateStackTraceString();
        }
        StringBuffer traceBuffer = new StringBuffer();

        traceBuffer.append(actionStackTrace);
        // Parses the runtime version, e.g. "1.3.1" gives 3 and "11.0.2" gives 11; if parsing
        // fails, versionNum stays 0 and the cause is appended by hand.
        String version = System.getProperty("java.version");
        int versionNum = 0;
        try {
            if (version.startsWith("1.")) {
                versionNum = Integer.parseInt(version.substring(2, 3));
            } else {
                // versions from 9 on drop the leading "1."
                versionNum = Integer.parseInt(version.split("[^0-9]")[0]);
            }
        } catch(NumberFormatException nfex) {
            //hopefully not thrown: version not known, discard, use 0
        }

        //the 'cause' has already been added by the getSystemStackTraceString() method of java >= 1.4
        //in the causeStackTrace already..
        if(versionNum < 4) {
            if((getCause() != null) && (getCause() instanceof IBaseException) ) {
                traceBuffer.append ("-------- caused by --------\n");
                traceBuffer.append(((IBaseException)getCause()).getNestedStackTraceString());
            } else if(getCause() != null) {
                traceBuffer.append ("-------- caused by --------\n");
                traceBuffer.append (causeStackTrace);
            }
        }
        
        return traceBuffer.toString();
    }

    //this gets the Stack-trace from the last thrown action and appends it to a
    //new current one.
    private void updateStackTraceString() {
        // action must implement IBaseException or this cast throws ClassCastException; the string
        // is taken from the action itself so its trace covers the frames where it was created.
        String tmpActionTrace = ((IBaseException)action).getSystemStackTraceString();
        
        // Causes that are IBaseException keep their own trace, so only other throwables are copied
        // into causeStackTrace.
        if(getCause() != null && !(getCause() instanceof IBaseException) ) {
            if(causeStackTrace != null) {
                StringBuffer buffer = new StringBuffer ();
                buffer.append(causeStackTrace).append("-------- predecessor system --------\n");
                // Keeps the cause's old trace, then appends the cause's toString() plus the
                // action's frames with its first line dropped: the text after the first newline of
                // tmpActionTrace.
                buffer.append(getCause().toString()).append (tmpActionTrace.substring (tmpActionTrace.indexOf ("\n", 0)));
                causeStackTrace = buffer.toString();
            } else {
                StringWriter s = new StringWriter();
                getCause().printStackTrace(new PrintWriter(s));
                causeStackTrace = s.toString();
            }
        }
        // After deserialization actionStackTrace already holds the sender's trace, so the local
        // trace is appended under a "predecessor system" marker and not written over it.
        if(actionStackTrace == null) {
            actionStackTrace = tmpActionTrace;
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append(actionStackTrace).append("-------- predecessor system --------\n").
                           append(tmpActionTrace);
            actionStackTrace = buffer.toString();
        }
        // The flag is transient, so after deserialization it is false and the first trace request
        // appends the receiving side's frames once.
        IsStackTraceUpToDate = true;
    }

    //returns the root cause of this exception. If no cause other than the
    //action itself is set, null is returned.
    public Throwable getCause() {
        return (cause == action ? null : cause);
    }

    public LocalizableText getLocalizableMessage() {
        return localizableMessage;
    }

    /**
     * Assigns the locale and time zone to the localized string and
     * executes the localization operation using the default locale
     * 
     */
    public void finallyLocalize() {
        finallyLocalize(IBaseException.defaultLocale, 
                     TimeZone.getDefault());
    }

    /**
     * Executes the localization operation with the given locale and the
     * default time zone.
     */
    public void finallyLocalize(Locale loc) {
        finallyLocalize(loc, TimeZone.getDefault());
    }

    /**
     * Executes the localization operation with the default locale and the
     * given time zone.
     */
    public void finallyLocalize(TimeZone timeZone) {
        finallyLocalize(IBaseException.defaultLocale, timeZone);
    }


    /**
     * Assigns the locale and time zone to the LocalizableText object and
     * executes the localization operation.
     * If a null Locale is passed, the default locale is used.
     * If a null TimeZone is passed, the default time zone is used.
     * @param loc the output locale (optional)
     * @param timeZone the time zone (optional)
     * @see java.util.Locale
     * @see java.util.TimeZone
     * @see com.sap.localization.LocalizableTextFormatter
     */
    public void finallyLocalize(Locale loc, TimeZone timeZone) {
        
        // With no localizable message there is nothing to localize, and causes are not visited
        // either.
        if (this.localizableMessage == null) {
            return;
        }
        try {
            if (loc == null) {
                this.localizableMessage.setLocale(IBaseException.defaultLocale);
            } else {
                this.localizableMessage.setLocale(loc);
            }
            
            if (timeZone == null) {
                this.localizableMessage.setTimeZone(TimeZone.getDefault());
            } else {
                this.localizableMessage.setTimeZone(timeZone);
            }
            
            this.localizableMessage.finallyLocalize();
            
            // Localization is passed down the cause chain with the original, possibly null, locale
            // and time zone; each level applies its own default.
            if ((getCause() != null) && (getCause() instanceof IBaseException) ) {
                ((IBaseException) getCause()).finallyLocalize(loc, timeZone);
            }
        }
        catch (LocalizationException ex) {}
    }


    //the localized message for the action which produced this exception.
    //it returns the message of the most nested exception, which is not a childclass
    //of this one, but has a localized message.
    public String getLocalizedMessage()
    {
        return getLocalizedMessage(IBaseException.defaultLocale, 
                                   TimeZone.getDefault());
    }


    //the localized message for the action which produced this exception.
    //it returns the message of the most nested exception, which is not a childclass
    //of this one, but has a localized message.
    public String getLocalizedMessage(Locale loc)
    {
        return getLocalizedMessage(loc, TimeZone.getDefault());
    }


    //the localized message for the action which produced this exception.
    //it returns the message of the most nested exception, which is not a childclass
    //of this one, but has a localized message.
    public String getLocalizedMessage(TimeZone timeZone)
    {
        return getLocalizedMessage(IBaseException.defaultLocale, timeZone);        
    }


    //the localized message for the action which produced this exception.
    //it returns the message of the most nested exception, which is not a childclass
    //of this one, but has a localized message.
    public String getLocalizedMessage(Locale loc, TimeZone timeZone)
    {
        // Setting the locale and time zone changes the stored LocalizableText, so they remain in
        // effect for later format calls.
        if(localizableMessage != null)
        {
            if (timeZone == null) {
                localizableMessage.setTimeZone(TimeZone.getDefault());
            }
            else {
                localizableMessage.setTimeZone(timeZone);
            }
            
            if (loc == null) {
                localizableMessage.setLocale(IBaseException.defaultLocale);
            } else {
                localizableMessage.setLocale(loc);
            }
            String tmpStr = null;
            try {
                tmpStr = localizableMessage.format();
                return tmpStr;
            } catch(LocalizationException lex) {
                //if lex is
                //thrown, there is a chance that the cause() has a localized message
            }
        }
        if((getCause() != null) && (getCause() instanceof IBaseException) ) {
            return ((IBaseException)getCause()).getLocalizedMessage(loc, timeZone);
        } else if(getCause() != null) {
            return getCause().getLocalizedMessage();
        } else
            return null;
    }

    //the localized message for the action which produced this exception.
    //it returns the message of the all nested exceptions
    public String getNestedLocalizedMessage()
    {
        return getNestedLocalizedMessage(IBaseException.defaultLocale, 
                                         TimeZone.getDefault());
    }


    //the localized message for the action which produced this exception.
    //it returns the message of the all nested exceptions
    public String getNestedLocalizedMessage(Locale loc)
    {
        return getNestedLocalizedMessage(loc, TimeZone.getDefault());
    }


    //the localized message for the action which produced this exception.
    //it returns the message of the all nested exceptions
    public String getNestedLocalizedMessage(TimeZone timeZone)
    {
        return getNestedLocalizedMessage(IBaseException.defaultLocale, timeZone);
    }


    //the localized message for the action which produced this exception.
    //It returns the message of the all nested exceptions
    public String getNestedLocalizedMessage(Locale loc, TimeZone timeZone)
    {
        String actionMessage = null;
        String causeMessage = null;

        if(getLocalizableMessage() != null) {
            // Goes through the action, not localizableMessage, so an override in the action class
            // decides the text; action must implement IBaseException.
            actionMessage =  ((IBaseException)this.action).getLocalizedMessage(loc, timeZone);
        }
        if (getCause() == null) {
            return actionMessage; //might be null
        }
        if((getCause() instanceof IBaseException) ) {
            causeMessage = ((IBaseException)getCause()).
                                getNestedLocalizedMessage(loc, timeZone);
        } else {
            causeMessage = getCause().getLocalizedMessage();
        }
        // Joins non-null parts as "action: cause", e.g. "Write failed: Disk full"; if one part is
        // null only the other is returned, and null if both are.
        if(causeMessage == null) {
            return actionMessage;
        } else {
            if(actionMessage != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(actionMessage);
                buffer.append(": ").append(causeMessage);
                return buffer.toString();
            } else {
                return causeMessage;
            }
        }
    }


    // to store the string only!
    private synchronized void writeObject(ObjectOutputStream s)
    throws IOException
    {
        // The stack trace strings are filled in before serializing, because the action and cause
        // traces cannot be rebuilt on the receiving side.
        if(!IsStackTraceUpToDate) {
            updateStackTraceString();
        } else {
            IsStackTraceUpToDate = true;
        }
        // Transient fields (log settings and the up-to-date flag) are not written, so a
        // deserialized object has no category and the default severity.
        s.defaultWriteObject();
    }

    //these are the methods which provide the logging functionality.
    
    //This is an interface to be able to re-log the exception with another
    //severity and other category or location, e.g. for logging the same
    //exception with severity = FATAL and then with severity ERROR.
    public Category getLogCategory() {
        return category;
    }

    //This is an interface to be able to re-log the exception with another
    //severity and other category or location, e.g. for logging the same
    //exception with severity = FATAL and then with severity ERROR.
    public int getLogSeverity() {
        return severity;
    }

    //This is an interface to be able to re-log the exception with another
    //severity and other category or location, e.g. for logging the same
    //exception with severity = FATAL and then with severity ERROR.
    public Location getLogLocation() {
        return location;
    }

    //This is an interface to be able to re-log the exception with another
    //severity and other category or location, e.g. for logging the same
    //exception with severity = FATAL and then with severity ERROR.
    public void setLogSettings(Category cat, int severity, Location loc) {
        // Only the current settings change; restoreLogSettings() still goes back to the
        // constructor values.
        this.category = cat;
        this.severity = severity;
        this.location = loc;
    }

    //Log the caught exception (uses category and location settings).
    //the category also holds a resource bundle name, which is used together
    //with a formattable message, e.g.
    // {0} message
    public void log() {
        // Without a category nothing is logged, but the location still records the catch below.
        if(category != null) {
            String message = 
                ((IBaseException)this.action).getLocalizedMessage(
                                                            IBaseException.defaultLocale);
            // The action's toString() is used when it has no localized message.
            if(message == null) {
                message = this.action.toString();
            }
            if(message != null) {
                LocalizableText locText = 
                    ((IBaseException)this.action).getLocalizableMessage();
                if(locText instanceof LocalizableTextFormatter)
                {
                    LocalizableTextFormatter formatter = (LocalizableTextFormatter)locText;
                    // The category's resource bundle is switched to the formatter's bundle just
                    // for this call, so the log engine can resolve the pattern key, and then
                    // switched back. If log throws, the old name is not restored.
                    String oldBundleName =
                        ((LogController)(this.category)).getResourceBundleName();
                    ((LogController)(this.category)).
                        setResourceBundleName(formatter.getResourceBundleName());
                    category.log(this.severity,
                                 this.location, 
                                 formatter.getPatternKey(),
                                 formatter.getArguments(),
                                 message);
                    ((LogController)(this.category)).setResourceBundleName(oldBundleName);
                } else{
                    // Messages without a formatter are logged as plain text with no pattern key.
                    category.log(this.severity, this.location, (Object)null, message);
                }
            }
        }
        if(location != null) {
            location.catching(this.action);
        }
    }


    //trace the caught exception with its nested stack trace at the given
    //location and severity.
    public void trace(int severity, Location loc) {
        if (loc != null) {
            IBaseException action = (IBaseException) this.action;
            // Only the nested stack trace string is logged; the cast is still made, so a
            // non-IBaseException action throws ClassCastException here.
            loc.logT(severity, IBaseException.audit, "Exception {0}",
                     new Object[]{getNestedStackTraceString()});
        }
    }


    //trace the caught exception with its nested stack trace at the given
    //location, specified further by the subloc parameter.
    public void trace(int severity, Location loc, String subloc) {
        if (loc != null) {
            IBaseException action = (IBaseException) this.action;
            loc.logT(severity, IBaseException.audit, subloc, "Exception {0}", 
                     new Object[]{getNestedStackTraceString()});
        }
    }

    //This is an interface to be able to re-log the exception with another
    //severity and other category or location, e.g. for logging the same
    //exception with severity=FATAL and then with severity ERROR.  This method can
    //be used to restore the settings passed with the object constructor.
    public void restoreLogSettings() {
        // Resets to the values given at construction. If no logging constructor was used, this
        // means a null category and location and severity 701.
        category = originalCategory;
        location = originalLocation;
        severity = originalSeverity;
    }




    /*======================================================================
      +
      +
      + P R I V A T E
      +
      +
      +====================================================================*/

    //used by constructors which save the settings.
    private void saveLogSettings(Category cat, int severity, Location loc)
    {
        // The "original" copies are read only by restoreLogSettings(), so setLogSettings() can
        // change the current values and they can still be restored.
        this.category = cat;
        this.severity = severity;
        this.location = loc;
        this.originalCategory = category;
        this.originalSeverity = severity;
        this.originalLocation = location;
    }

};
