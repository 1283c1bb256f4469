package com.sap.exception;

import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
* This class is used to improve bulk-storage of the typical {@link IBaseException} - 
* information and to enhance the flexibility of this information. It could be seen as an 
* attribute of {@link IBaseException} .
*/
public class BaseExceptionInfo implements Serializable{
  
  /** ID of this class for serialization */
  private static final long serialVersionUID = 38151717837638447L;

  /** The description of action which has failed */
  private Throwable action;
  
  /** The cause of failed action */
  private Throwable cause;
  
  /** The localizable message describing this exception in a user-friendly manner */
  private LocalizableText localizableMessage;
  
  /** The string containing the stack trace of the action throwable. */
  private String actionStackTrace;
  
  /** The string containing the stack trace of the cause throwable. */
  private String causeStackTrace;
  
  /** The current up-to-dates of the stack trace strings. */
  private transient boolean IsStackTraceUpToDate;
  
  /** The current state of log values */
  private transient Category category = null;
  /**
   * Being transient, these fields are not restored on deserialization. Their initializers do not
   * run then, so severity comes back as 0 and the others as null.
   */
  private transient Category originalCategory = null;
  private transient int severity = 701;
  private transient int originalSeverity = 701;
  private transient Location location = null;
  private transient Location originalLocation = null;
  
  /**
   *  Creates a new instance.
   *
   *@param action  description of action which has failed
   */
  public BaseExceptionInfo(Throwable action) {
    init(null, action, null);
  }
  
  /**
   *  Creates a new instance.
   * 
   *@param loc  describing location in source code where exception was thrown
   *@param action  description of action which has failed
   */
  public BaseExceptionInfo(Location loc, Throwable action) {
    init(null, action, null);
    // Set after init and before traceAutomatically, which reads both the location and the message.
    // No original location is recorded, so restoreLogSettings sets it back to null.
    this.location = loc;
    traceAutomatically();
  }

  /**
   *  Creates a new instance.
   *
   *@param action  description of action which has failed
   *@param cause  cause of action which failed (self-causation is not permitted)
   */
  public BaseExceptionInfo(Throwable action, Throwable cause) {
    init(null, action, cause);
  }
  
  /**
   *  Creates a new instance.
   * 
   *@param loc  describing location in source code where exception was thrown
   *@param action  description of action which has failed
   *@param cause  cause of action which failed (self-causation is not permitted)
   */
  public BaseExceptionInfo(Location loc, Throwable action, Throwable cause) {
    init(null, action, cause);
    this.location = loc;
    traceAutomatically();
  }
  
  /**
   *  Creates a new instance.
   *
   *@param locMessage  localizable message
   *@param action  description of action which has failed
   */
  public BaseExceptionInfo(LocalizableText locMessage, Throwable action) {
    init(locMessage, action, null);
  }
  
  /**
   *  Creates a new instance.
   * 
   *@param loc  describing location in source code where exception was thrown
   *@param locMessage  localizable message
   *@param action  description of action which has failed
   */
  public BaseExceptionInfo(Location loc, LocalizableText locMessage, Throwable action) {
    init(locMessage, action, null);
    this.location = loc;
    traceAutomatically();
  }

  /**
   *  Creates a new instance.
   *
   *@param locMessage  localizable message
   *@param action  description of action which has failed
   *@param cause  cause of action which failed (self-causation is not permitted)
   */
  public BaseExceptionInfo(LocalizableText locMessage, Throwable action, Throwable cause) {
    init(locMessage, action, cause);
  }
  
  /**
   *  Creates a new instance.
   * 
   *@param loc  describing location in source code where exception was thrown
   *@param locMessage  localizable message
   *@param action  description of action which has failed
   *@param cause  cause of action which failed (self-causation is not permitted)
   */
  public BaseExceptionInfo(Location loc, LocalizableText locMessage, Throwable action, Throwable cause) {
    init(locMessage, action, cause);
    this.location = loc;
    traceAutomatically();
  }
  
  /**
   *  Creates a new instance.
   *
   *@param cat  log category
   *@param severity  log severity
   *@param loc  describing location in source code where exception was thrown
   *@param locMessage  localizable message
   *@param action  description of action which has failed
   *@param cause  cause of action which failed (self-causation is not permitted)
   */
  public BaseExceptionInfo(Category cat, int severity, Location loc, LocalizableText locMessage, Throwable action, Throwable cause) {
    init(locMessage, action, cause);
    // Records the given values also as the originals that restoreLogSettings returns to.
    saveLogSettings(cat, severity, loc);
    traceAutomatically();
  }
  
  /**
   *  Creates a new instance.
   * 
   *@param accessor bundle accessor
   *@param patternKey key for localizable pattern
   *@param action  description of action which has failed
   */
  public BaseExceptionInfo(ResourceAccessor accessor, String patternKey, Throwable action) {
    this(accessor, patternKey, 
         (Object[]) null, action, (Throwable) null);
  }
  
  /**
   *  Creates a new instance.
   * 
   *@param loc  describing location in source code where exception was thrown
   *@param accessor bundle accessor
   *@param patternKey key for localizable pattern
   *@param action  description of action which has failed
   */
  public BaseExceptionInfo(Location loc, ResourceAccessor accessor, String patternKey, Throwable action) {
    this(accessor, patternKey, 
         (Object[]) null, action, (Throwable) null);
    // Delegating to the constructor without a location means the automatic trace is written only
    // once, here.
    this.location = loc;
    traceAutomatically();
  }
  
  /**
   *  Creates a new instance.
   * 
   *@param accessor bundle accessor
   *@param patternKey key for localizable pattern
   *@param action  description of action which has failed
   *@param rootCause  cause of action which failed (self-causation is not permitted)
   */
  public BaseExceptionInfo(ResourceAccessor accessor, String patternKey, Throwable action, Throwable rootCause) {
    this(accessor, patternKey, 
         (Object[]) null, action, rootCause);
  }
  
  /**
   *  Creates a new instance.
   * 
   *@param loc  describing location in source code where exception was thrown
   *@param accessor bundle accessor
   *@param patternKey key for localizable pattern
   *@param action  description of action which has failed
   *@param rootCause  cause of action which failed (self-causation is not permitted)
   */
  public BaseExceptionInfo(Location loc, ResourceAccessor accessor, String patternKey, Throwable action, Throwable rootCause) {
    this(accessor, patternKey, 
         (Object[]) null, action, rootCause);
    this.location = loc;
    traceAutomatically();
  }
  
  /**
   *  Creates a new instance.
   * 
   *@param accessor bundle accessor
   *@param patternKey key for localizable pattern
   *@param parameters   parameters for the given pattern
   *@param action  description of action which has failed
   */
  public BaseExceptionInfo(ResourceAccessor accessor, String patternKey, 
                           Object[] parameters, Throwable action) {
     this(accessor, patternKey, parameters, action, (Throwable) null);
  }
  
  /**
   *  Creates a new instance.
   * 
   *@param loc  describing location in source code where exception was thrown
   *@param accessor bundle accessor
   *@param patternKey key for localizable pattern
   *@param parameters   parameters for the given pattern
   *@param action  description of action which has failed
   */
  public BaseExceptionInfo(Location loc, ResourceAccessor accessor, String patternKey, 
                           Object[] parameters, Throwable action) {
     this(accessor, patternKey, parameters, action, (Throwable) null);
     this.location = loc;
     traceAutomatically();
  }
  
  /**
   *  Creates a new instance.
   * 
   *@param accessor bundle accessor
   *@param patternKey key for localizable pattern
   *@param parameters   parameters for the given pattern
   *@param action  description of action which has failed
   *@param cause  cause of action which failed (self-causation is not permitted)
   */
  public BaseExceptionInfo(ResourceAccessor accessor, String patternKey, 
                           Object[] parameters, Throwable action, Throwable cause) {
    // Key and parameters are wrapped in a LocalizableTextFormatter, the type log() recognises to
    // pass the key and arguments on to the category.
    init(new LocalizableTextFormatter(accessor, patternKey, parameters), 
         action, cause);             
  }
  
  /**
   *  Creates a new instance.
   * 
   *@param loc  describing location in source code where exception was thrown
   *@param accessor bundle accessor
   *@param patternKey key for localizable pattern
   *@param parameters   parameters for the given pattern
   *@param action  description of action which has failed
   *@param cause  cause of action which failed (self-causation is not permitted)
   */
  public BaseExceptionInfo(Location loc, ResourceAccessor accessor, String patternKey, 
                           Object[] parameters, Throwable action, Throwable cause) {
    init(new LocalizableTextFormatter(accessor, patternKey, parameters), 
         action, cause);             
    this.location = loc;
    traceAutomatically();
  }
  
  /**
   *  Creates a new instance.
   * 
   *@param cat  log category
   *@param severity  log severity
   *@param loc  describing location in source code where exception was thrown
   *@param accessor bundle accessor
   *@param patternKey key for localizable pattern
   *@param parameters   parameters for the given pattern
   *@param action  description of action which has failed
   *@param cause  cause of action which failed (self-causation is not permitted)
   */
  public BaseExceptionInfo(Category cat, int severity, Location loc, ResourceAccessor accessor, String patternKey, 
                           Object[] parameters, Throwable action, Throwable cause) {
    init(new LocalizableTextFormatter(accessor, patternKey, parameters), 
         action, cause);             
    saveLogSettings(cat, severity, loc);
    traceAutomatically();
  }
  
  /**
   *  Creates a new instance.
   * 
   *@param accessor bundle accessor
   *@param msg pattern containing key and arguments
   *@param action  description of action which has failed
   *@param cause  cause of action which failed (self-causation is not permitted)
   */
  public BaseExceptionInfo(ResourceAccessor accessor, LocalizableText.Msg msg, Throwable action, Throwable cause) {
    init(new LocalizableTextFormatter(accessor, msg), action, cause);
  }
 
  
  /**
   *  Creates a new instance.
   * 
   *@param loc  describing location in source code where exception was thrown
   *@param accessor bundle accessor
   *@param msg pattern containing key and arguments
   *@param action  description of action which has failed
   *@param cause  cause of action which failed (self-causation is not permitted)
   */
  public BaseExceptionInfo(Location loc, ResourceAccessor accessor, LocalizableText.Msg msg, Throwable action, Throwable cause) {
    init(new LocalizableTextFormatter(accessor, msg), action, cause);
    this.location = loc;
    traceAutomatically();
  }

 /**
  * Initialize the cause of the exception. This method can be called only as long as
  * no cause has been set yet.
  *
  * @param cause The cause of the Exception
  * @return action The reference of the Exception
  */
  public Throwable initCause(Throwable cause) {
    // A cause equal to the action is the marker for "no cause given" (see init), so any other
    // value means a cause was already set and may not be replaced.
    if(this.cause != action) {
      throw new IllegalStateException("Can't overwrite cause");
    }
    if(cause == action) {
      throw new IllegalArgumentException("Self-causation not permitted");
    }
    // A null cause leaves the marker in place, so initCause can still be called later with a real
    // cause.
    if(cause != null) {
      this.cause = cause;
    }
    return action;
  }
  
  /**
   *  Initializes members of this object.
   * 
   *@param locMessage  localizable message
   *@param action  description of action which has failed
   *@param rootCause  cause of action which failed (self-causation is not allowed)
   */
  private void init(LocalizableText locMessage, Throwable action, Throwable rootCause) {
    // The action is required because it serves both as the owner of the message and as the marker
    // for "no cause".
    if(action == null) {
      throw new IllegalArgumentException("Null-action not permitted");
    }
    if(rootCause == action) {
      throw new IllegalArgumentException("Self-causation not permitted");
    }
    this.action = action;
    // In case there is nothing more to given we assume that the exception is not caused at all;
    //  thus the action itself is underlined to be the cause for the action.
    this.cause = (rootCause == null ? action : rootCause); 
    this.localizableMessage = locMessage;
  }
  
  /**
   * Prints the nested stack trace (see {@link #getNestedStackTraceString()}) to the
   * standard error stream.
   */
  public void printStackTrace() {
    // Holding the stream's lock keeps the lines of one trace together when other threads print to
    // System.err.
    synchronized(System.err) {
      System.err.println(this.getNestedStackTraceString());
    } 
  }
  
  /**
   * Prints the nested stack trace (see {@link #getNestedStackTraceString()}) to the
   * specified print stream.
   *
   *@param s the stream which is used for printing the explanation
   */
  public void printStackTrace(PrintStream s) {
    synchronized(s) {
      s.println(this.getNestedStackTraceString());
    } 
  }
  
  /**
   * Prints the nested stack trace (see {@link #getNestedStackTraceString()}) to the
   * specified print writer.
   *
   *@param s the writer which is used for printing the explanation
   */
  public void printStackTrace(PrintWriter s) {
    synchronized(s) {
      s.println(this.getNestedStackTraceString());
    } 
  }
  
  /**
   *  Returns the stack trace of the action throwable.
   *
   *@return stacktrace of this exception (includes only the action, not the complete
   *      cause stack trace)
   */
  public String getStackTraceString() {
     // Computed lazily and cached. updateStackTraceString casts the action to IBaseException, so
     // every action passed in has to implement it.
     if(!IsStackTraceUpToDate) {
       updateStackTraceString();
     }
     return actionStackTrace;
  }
  
  /**
   *  Returns the complete stack trace (the action throwable's stack trace plus, on
   *  JDKs before 1.4, the traces of all nested causes). 
   *
   *@return nested stack trace of the action throwable
   */
  public String getNestedStackTraceString() {
    if(!IsStackTraceUpToDate) {
      updateStackTraceString();
    }
    
    StringBuffer traceBuffer = new StringBuffer();
    traceBuffer.append(this.actionStackTrace);     
    // From Java 1.4 on only the action trace is returned and no cause section is appended here.
    if (!isJDKHigherThan1_3()) {
      // An IBaseException cause supplies its own nested trace, which recurses down the chain; any
      // other cause uses the string cached in causeStackTrace.
      if((this.getCause() != null) && (this.getCause() instanceof IBaseException)) {
        traceBuffer.append("-------- caused by --------\n");
        traceBuffer.append(((IBaseException) this.getCause()).getNestedStackTraceString());
      } else if(this.getCause() != null) {
        traceBuffer.append("-------- caused by --------\n");
        traceBuffer.append(this.causeStackTrace);
      }
    }
    return traceBuffer.toString();
  }
  
  /**
   * Updates the strings containing stacktrace information.
   */
  private void updateStackTraceString() {
    
    /**the system stack trace of the action throwable*/
    String tmpActionTrace = ((IBaseException) this.action).getSystemStackTraceString();
    
    /**Set the cause stack trace. */
    if(this.getCause()!= null && !(this.getCause() instanceof IBaseException)) {
      //if there was already an cause stacktrace string, you have to leave it
      if (causeStackTrace != null) {
        // The cause trace received from the sender is kept. The appended section uses the cause's
        // toString() as header line, followed by everything after the first line break of the
        // local action trace. That trace must contain a line break here, since indexOf would give
        // -1.
        StringBuffer buffer = new StringBuffer();
        buffer.append(causeStackTrace).append("-------- predecessor system --------\n");
        buffer.append(this.getCause().toString()).append(tmpActionTrace.substring(tmpActionTrace.indexOf("\n", 0)));
        causeStackTrace = buffer.toString();
      } else {
        StringWriter s = new StringWriter();
        this.getCause().printStackTrace(new PrintWriter(s));
        causeStackTrace = s.toString();
      }
    }
   
    /**Set the action stack trace. */
    if(this.actionStackTrace == null){
      actionStackTrace = tmpActionTrace;
    } else {
      // A trace already present means this object was deserialized: the up-to-date flag is
      // transient and comes back false while the string is kept. The local trace is then appended
      // after a separator instead of replacing the sender's, and every further deserialization
      // adds one more section.
      StringBuffer buffer = new StringBuffer();
      buffer.append(this.actionStackTrace).append("-------- predecessor system --------\n").append(tmpActionTrace);
      actionStackTrace = buffer.toString();
    }
    IsStackTraceUpToDate =  true;
  }

  /**
   *  Returns the throwable which caused this throwable. If the cause nonexistent or
   *  unknown, null is returned. If the cause is identical with this throwable, null
   *  is returned as well.
   *
   * @return the cause, or null
   */
  public Throwable getCause() {
    // Maps the marker set by init back to null, so callers never see the action reported as its
    // own cause.
    return (cause == action ? null : cause);
  }
  
  /**
   *  Returns the localizable message describing this exception in a user-friendly manner.
   *
   *@return   localizable text or <code>null</code>
   */
  public LocalizableText getLocalizableMessage() {
    return localizableMessage;
  }

  /**
   *  Finalizes all localizations with default locale.
   */
  public void finallyLocalize() {
    finallyLocalize(IBaseException.defaultLocale, TimeZone.getDefault());
  }

  /**
   *  Finalizes all localizations for the given locale.
   *
   *@param loc locale
   */
  public void finallyLocalize(Locale loc) {
    finallyLocalize(loc, TimeZone.getDefault());
  }

  /**
   *  Finalizes all localizations with deafault locale.
   *
   *@param timeZone timeZone
   */
  public void finallyLocalize(TimeZone timeZone) {
    finallyLocalize(IBaseException.defaultLocale, timeZone);
  }
  
  /**
   *  Finalizes all localizations for the given locale and time zone.
   *
   *@param loc locale
   *@param timeZone timeZone
   */
  public void finallyLocalize(Locale loc, TimeZone timeZone) {
    if (localizableMessage == null) {
      return;
    }

    // A LocalizationException is dropped. As it leaves the try block, causes further down the
    // chain are then not localized either.
    try {
      // A null locale or time zone falls back to the defaults for this message only; the recursion
      // below passes the arguments on unchanged, null included.
      if (loc == null) {
        localizableMessage.setLocale(IBaseException.defaultLocale);
      } else {
        localizableMessage.setLocale(loc);
      }
      if (timeZone == null) {
        localizableMessage.setTimeZone(TimeZone.getDefault());
      } else {
        localizableMessage.setTimeZone(timeZone);
      }
      localizableMessage.finallyLocalize();

      // Trigger recursion for next Exception in chain of causes.
      if(getCause() != null && getCause() instanceof IBaseException){
        ((IBaseException) getCause()).finallyLocalize(loc, timeZone);
      }
    }
    //also catch this exception - but don't do anything with it - go on with default values
    catch (LocalizationException lex) {}
  }

  /**
   * Returns the detail message - with default locale - of this throwable object.
   * If there is no such message, but <code> getCause() != null </code>, then the
   * message of the cause is returned, otherwise <code>null</code>.
   *
   *@return The localized message of action
   */
  public String getLocalizedMessage() {
    return this.getLocalizedMessage(IBaseException.defaultLocale, TimeZone.getDefault());
  }

  /**
   *  Returns the message - with a speparated locale - of this throwable object.
   *  If there is no such message, but <code> getCause() != null </code>, then the
   *  message of the cause is returned, otherwise <code>null</code>.
   *
   *@param loc locale
   *@return The detail message string of this Exception instance (which may be
   *      <code>null</code>).
   */
  public String getLocalizedMessage(Locale loc) {
    return this.getLocalizedMessage(loc, TimeZone.getDefault());
  }
  
  /**
   *  Returns the message - with a speparated time zone - of this throwable object.
   *  If there is no such message, but <code> getCause() != null </code>, then the
   *  message of the cause is returned, otherwise <code>null</code>.
   *
   *@param timeZone time zone
   *@return The detail message string of this Exception instance (which may be
   *      <code>null</code>).
   */
  public String getLocalizedMessage(TimeZone timeZone) {
    return this.getLocalizedMessage(IBaseException.defaultLocale, timeZone);
  }
  
  /**
   *  Returns the message of this throwable object.
   *  If there is no such message, but <code> getCause() != null </code>, then the
   *  message of the cause is returned, otherwise <code>null</code>.
   *
   *@param loc  locale
   *@param timeZone  time zone
   *@return The detail message string of this Exception instance (which may be
   *      <code>null</code>).
   */
  public String getLocalizedMessage(Locale loc, TimeZone timeZone) {
    // The locale and time zone are set on the shared LocalizableText and stay there after this
    // call returns.
    if(localizableMessage != null) {
      if(timeZone == null){
        localizableMessage.setTimeZone(TimeZone.getDefault());
      } else {
        localizableMessage.setTimeZone(timeZone);
      }
      String tmpStr = null;
      if(loc == null){
        localizableMessage.setLocale(IBaseException.defaultLocale);
      } else {
        localizableMessage.setLocale(loc);
      }
      // If formatting fails, control falls through to the cause's message, the same as when no
      // message exists.
      try {
        tmpStr = localizableMessage.format();
        return tmpStr;
      }
      //also catch this exception - but don't do anything with it
      catch (LocalizationException lex) { }
    } 
    // Only an IBaseException cause can take the locale and time zone; any other cause returns its
    // own localized message.
    if((this.getCause() != null) && (this.getCause() instanceof IBaseException)) {
        return ((IBaseException) this.getCause()).getLocalizedMessage(loc, timeZone); 
    } else if(this.getCause() != null) {
        return this.getCause().getLocalizedMessage();
    }
    return null;
  }
  
  /**
   *  Returns the complete localized message (the action plus all causes) - with
   *  the default locale.
   *
   *@return The nested detail message string of this Exception instance (which
   *      may be <code>null</code>).
   */
  public String getNestedLocalizedMessage() {
    return getNestedLocalizedMessage(IBaseException.defaultLocale, TimeZone.getDefault());
  }
  
  /**
   *  Returns the complete localized message (the action plus all causes) - with
   *  the locale separated from this exception.
   *
   *@param loc  locale
   *@return The nested detail message string of this Exception instance (which
   *      may be <code>null</code>).
   */
  public String getNestedLocalizedMessage(Locale loc) {
    return getNestedLocalizedMessage(loc, TimeZone.getDefault());
  }
  
  /**
   *  Returns the complete localized message (the action plus all causes) - with
   *  the time zone separated from this exception.
   *
   *@param timeZone time zone
   *@return The nested detail message string of this Exception instance (which
   *      may be <code>null</code>).
   */
  public String getNestedLocalizedMessage(TimeZone timeZone) {
    return getNestedLocalizedMessage(IBaseException.defaultLocale, timeZone);
  }
  
  /**
   *  Returns the complete localized message (the action plus all causes) - with
   *  the locale and time zone separated from this exception.
   *
   *@param loc  locale
   *@param timeZone  time zone
   *@return The nested detail message string of this Exception instance (which
   *      may be <code>null</code>).
   */
  public String getNestedLocalizedMessage(Locale loc, TimeZone timeZone) {
    String actionMessage = null;
    // Without a localizable message the action contributes no text, and only the message of the
    // cause chain is returned.
    if(getLocalizableMessage() != null) {
      actionMessage = ((IBaseException) this.action).getLocalizedMessage(loc, timeZone) ;
    }

    if(getCause() == null) {
      return actionMessage;
    }

    String causeMessage = null;
    if(getCause() instanceof IBaseException) {
      causeMessage = ((IBaseException) getCause()).getNestedLocalizedMessage(loc, timeZone);
    } else {
      causeMessage = getCause().getLocalizedMessage();
    }

    if(causeMessage == null) {
      return actionMessage;
    }

    // Example: action text "Save failed" and cause text "Disk full" give "Save failed: Disk full".
    if(actionMessage != null) {
      StringBuffer buffer = new StringBuffer();
      buffer.append(actionMessage).append(": ").append(causeMessage);
     
      return buffer.toString();
    }

    return causeMessage;
  }
  
  /**
   * Save the class fields (which are Serializable) to the specified ObjectOutputStream.
   *
   *@param s ObjectOutputStream
   */
  private synchronized  void writeObject(java.io.ObjectOutputStream s) throws IOException {
    // Fills actionStackTrace and causeStackTrace before writing, because these strings travel with
    // the object while the up-to-date flag and all log settings are transient.
    if(!IsStackTraceUpToDate) {
      updateStackTraceString();
    }
    else {
      IsStackTraceUpToDate =  true;
    }
    // Write to the stream.
    s.defaultWriteObject();
  }
  
  public Category getLogCategory() {
    return category;
  }
  
   public int getLogSeverity() {
    return severity;
  }
  
  public Location getLogLocation() {
    return location;
  }
  
  /**
   *  Sets the current state of log values parameters.
   *
   * @param   cat
   * @param   severity
   * @param   loc
   */
  public void setLogSettings(Category cat, int severity, Location loc) {
    category = cat;
    this.severity = severity;
    location = loc;
  }
  
  /**
   *  Logs this exception with the current log setting.
   */
  public void log() {
    if (category != null) {
      // Reads the message through the action, which must implement IBaseException. Without a
      // message the action's toString() is logged instead.
      String message = ((IBaseException) action).getLocalizedMessage(IBaseException.defaultLocale);
      if (message == null) {
        message = action.toString();
      }
      if (message != null) {  
        LocalizableText locText = ((IBaseException) action).getLocalizableMessage();
        if(locText instanceof LocalizableTextFormatter){
          LocalizableTextFormatter formatter = (LocalizableTextFormatter) locText;
          // The category's resource bundle is switched to the formatter's bundle for this single
          // call, so the pattern key resolves against that bundle, and is switched back
          // afterwards.
          String oldBundleName = category.getResourceBundleName();
          category.setResourceBundleName(formatter.getResourceBundleName());
          category.log(severity, location, (Object) formatter.getPatternKey(), 
                       formatter.getArguments(), message);
          category.setResourceBundleName(oldBundleName);
        }  
        else {
          category.log(severity, location, (Object) null, message);
        }
      }
    }
    // Independent of the category, a set location always receives the full nested stack trace.
    if (location != null) {
      IBaseException baseAction = (IBaseException) action;
      location.logT(severity, IBaseException.audit, "Exception {0}", new Object[]{ this.getNestedStackTraceString() });
    }
  } 
  
  /**
   *  Traces this contained exception only with the passed trace level. 
   *
   *@param severity  the severity to log - with
   *@param loc  the location to log - with
   */   
  public void trace(int severity, Location loc) {
    if (loc != null) {
      IBaseException baseAction = (IBaseException) action;
      loc.logT(severity, IBaseException.audit, "Exception {0}", new Object[]{this.getNestedStackTraceString()});
    }
  }
  
  /**
   *  Traces this contained exception only with the passed trace level. 
   *
   *@param severity  the severity to log - with
   *@param loc  the location to log - with
   *@param subloc  the sub location to log - with
   */   
  public void trace(int severity, Location loc, String subloc) {
    if(loc != null) {
      IBaseException baseAction = (IBaseException) action;
      loc.logT(severity, IBaseException.audit, subloc, "Exception {0}", new Object[]{ this.getNestedStackTraceString()});
    }
  }
  /**
   *  Restores log parameter from the state at the creation time of this object.
   */
  public void restoreLogSettings() {
    // Only the constructors taking a Category record originals; after any other constructor this
    // sets category and location to null and severity to 701.
    category = originalCategory;
    location = originalLocation;
    severity = originalSeverity;
  }
 
  /**
   *  Sets saves log parameter.
   *
   * @param cat
   * @param severity
   * @param loc
   */
  private void saveLogSettings(Category cat, int severity, Location loc) {
    category = cat;
    this.severity = severity;
    location = loc;
    originalCategory = category;
    originalSeverity = this.severity;
    originalLocation = location;
  }
  
   /**
   *  Traces the exception if the location param will support the path level.
   *  This method creates a StackTrace of the action Exception and the causing
   *  exception and traces it to the passed {@link com.sap.tc.logging.Location}
   *  - it there exists one (Location in BaseExceptionInfo is not null)
   */
  private void traceAutomatically() {
    
    try {
      // Runs only when the location accepts path-level output. The Exception created here is never
      // thrown; its trace shows the call chain of the constructor at this point, not the frames of
      // the action.
      if(location != null && location.bePath()) {
        Exception e = new Exception();
        Vector stack = getStackTraceElements(e);
        StringBuffer buff = new StringBuffer();
        
        // A line with ": " and the localized message comes first. After it every printed line is
        // copied, including the header line of the helper Exception.
        if (stack.size() > 0) {
          buff.append(": ");
          buff.append(getLocalizedMessage());
          buff.append("\n");
          
          // catch all stack trace lines of this exception
          while (stack.size() > 0) {
            buff.append(stack.remove(0).toString());
            buff.append("\n");
          }
        }
        
        String actionStackTraceTmp = buff.toString();
        String causeStackTraceTmp = "";
        StringWriter s = new StringWriter();
        
        // Set the cause stack trace.
        if(getCause() != null) {
          getCause().printStackTrace(new PrintWriter(s));
          if (!isJDKHigherThan1_3()) {
              causeStackTraceTmp = "-------- caused by --------\n" + s.toString();
          } else {
              causeStackTraceTmp = "Caused by: " + s.toString();
          }
         
          // The prefixes of 28 and 11 characters keep the string at least 4 characters long, so
          // the start index below is never negative.
          String endsWith = causeStackTraceTmp.substring(causeStackTraceTmp.length() - 4);
          char c13 = 13;
          char c10 = 10;
          String more = "" + c13 + c10 + c13 + c10;
          if (more.equals(endsWith)) {
            // remove one trailing pair of the characters C13, C10
            causeStackTraceTmp = causeStackTraceTmp.substring(
                                            0, 
                                            causeStackTraceTmp.length() - 2);
          }
          
        }
      
        String wholeStackTrace = actionStackTraceTmp + causeStackTraceTmp;
        // Logged at the fixed level 200, independent of the severity field.
        location.logT(200, "Exception {0}", new Object[]{wholeStackTrace});
      }
    } catch(Exception e) {
      // Any failure while tracing is printed to standard output and swallowed, so a constructor
      // never fails because of tracing.
      StringWriter s = new StringWriter();
      e.printStackTrace(new PrintWriter(s));
      System.out.println("traceAutomatically() fails because of an Exception: " + s);
    }      
  }

  /**
   * Returns the base class of one StacktraceElement.
   *
   * @param    stackTraceLine one element of a stacktrace (with logicial
   *                            exception-info)
   * @return   fully qualified classname of the stacktrace element
   */
  private String getClassName(String stackTraceLine) {

    int endIndex = stackTraceLine.indexOf("(");
	if (endIndex == -1) {
      endIndex = stackTraceLine.length();
    }
    String exPackageClassMethod = stackTraceLine.substring(4, endIndex);
    return exPackageClassMethod.substring(
                  0, 
                  exPackageClassMethod.lastIndexOf("."));
  }
  
  /**
   * Returns a vector with the lines of the printed stack trace.
   *
   * @param   e the related exception
   * @return  vector with the stack trace lines
   */
  private Vector getStackTraceElements(Exception e) {

    StringWriter stringWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(stringWriter);
    e.printStackTrace(printWriter);
    String st = stringWriter.toString();

    StringReader stringReader = new StringReader(st);
    BufferedReader bufferedReader = new BufferedReader(stringReader);

    Vector stackTraceElements = new Vector(20);

    try {
      String line = bufferedReader.readLine();
      while (line != null) {
        stackTraceElements.add(line);
        line = bufferedReader.readLine();
      }
    } catch (Exception ioe) {
        ioe.printStackTrace();
    }

    return stackTraceElements;
  }

  /**
   *  check for version 1.4 or higher.
   *
   *@return true if version 1.4 or higher else false
   */
  private boolean isJDKHigherThan1_3() {
      int versionNum = 0;
      try {
          String version = System.getProperty("java.version");
          // "1.x" style up to Java 8, plain major number ("11.0.2", "17-ea") from Java 9 on
          versionNum = Integer.parseInt(version.startsWith("1.") ? version.substring(2, 3) : version.split("[.\\-+]")[0]);
          // Examples: "1.8.0_292" gives 8 and "11.0.2" gives 11, both true; "1.3.1" gives 3,
          // false. A version string that yields no number counts as older.
          if (versionNum >= 4) {
              return true;
          } else {
              return false;
          }
      } catch (NumberFormatException nfex) {
          return false;
      }
  }

}
