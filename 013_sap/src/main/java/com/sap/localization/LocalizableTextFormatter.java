package com.sap.localization;

import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class performs local formatting of a text taken from a resource bundle. In all subsequent calls
 * of format(Locale loc) and format(TimeZone tZone), the locale and time zone will be taken the way
 * currently set at the LocalizableTextFormatter itself.<br>
 * <br>
 * Example for a localized-text object (message):<br>
 * <code>
 * LocalizableText message = new LocalizableTextFormatter(
 *   new ResourceAccessor("com.sap.samples.sap_notes.SapNoteResourceBundle"),
 *   "com.sap.sapnote.locations",
 *   new Object[]{"Walldorf", "DE"}, null);
 * System.out.println(message.format(new Locale("en", "US")));
 * </code>
 * 
 *
 * @see LocalizableText
 * @see LocalizationException
 */
public class LocalizableTextFormatter implements LocalizableText {
  private static final Location classLocation = 
    Location.getLocation(LocalizableTextFormatter.class); 
  
  /** Serialization version */
  private static final long serialVersionUID = -1987066547108755872L;

  /** ResourceAccessor used for accessing the resourcebundle */
  private ResourceAccessor resourceAccessor;

  /** ID of the pattern to be used to format the subtext's value. */
  private String patternKey;

  /** Array of arguments to be inserted for parameters in the pattern for the subtext's value. */
  private Object[] arguments;

  /** Application name */
  private String applicationName;

  /** For formatting solely - the locale to be used */
  private Locale locale;

  /** For formatting solely - the time zone to be used */
  private Calendar calendar = new GregorianCalendar();

  /** If set on, the object will be formatted on client side */
  private boolean isLocalFormat = true;
  
  /** If set on, the formatted text is cached */
  private boolean isCacheSetting = false;

  /** If set on, the object will be formatted only once */
  private boolean isFinallySetting = false;

  /** for caching of localized text */
  private String localizedText;

  /** Creates an instance of a <tt>LocalizableTextFormatter</tt> */
  public LocalizableTextFormatter() {
  }

  /**
   * Initializes the instance with the provided resourceAccessor and patternKey.
   *
   * @param resourceAccessor Accessor of the resource bundle
   * @param patternKey String that identifies the message to be used to format the value of the new
   * instance
   */
  public LocalizableTextFormatter(ResourceAccessor resourceAccessor, String patternKey) {
    // Every convenience constructor passes through the four-argument constructor, so all fields
    // are set in a single place.
    this(resourceAccessor, patternKey, null, null);
  }

  /**
   * Initializes the instance with the provided resourceAccessor, patternKey, and arguments.
   *
   * @param resourceAccessor Accessor of the resource bundle
   * @param patternKey String that identifies the message to be used to format the value of the new
   * instance
   * @param arguments Array of Objects to be inserted at parameters in the pattern
   */
  public LocalizableTextFormatter(ResourceAccessor resourceAccessor, String patternKey, Object[] arguments) {
    this(resourceAccessor, patternKey, arguments, null);
  }

  /**
   * Initializes the instance with the provided applicationName, resourceAccessor, patternKey, and
   * arguments.
   *
   * @param resourceAccessor Accessor of the resource bundle
   * @param patternKey String that identifies the message to be used to format the value of the new
   * instance
   * @param arguments Array of Objects to be inserted at parameters in the pattern
   * @param applicationName Name of the application
   */
  public LocalizableTextFormatter(ResourceAccessor resourceAccessor, String patternKey, Object[] arguments,
    String applicationName) {
    this.resourceAccessor = resourceAccessor;
    this.patternKey = patternKey;
    this.arguments = arguments;
    this.applicationName = applicationName;
  }

  /**
   * Creates a new LocalizableTextFormatter instance for a <tt>Msg</tt> object as returned by Key2 or
   * Key3 or ...hierarchy.
   *
   * @param resourceAccessor Accessor of the resource bundle
   * @param msg Msg as returned by some keyN interface
   */
  public LocalizableTextFormatter(ResourceAccessor resourceAccessor, LocalizableText.Msg msg) {
    // Key and arguments are taken from msg once; later changes to msg do not reach this instance.
    this(resourceAccessor, msg.getPatternKey(), msg.getArguments(), null);
  }

  /**
   * Provides a way to produce "short cut" formattings of <tt>LocalizableText</tt> objects, i.e.
   * return a formatted string immediately. The formatting takes place on default locale and time zone.
   *
   * @param resourceAccessor Accessor of the resource bundle
   * @param patternKey Key of the pattern
   * @return The created and formatted string
   * @throws LocalizationException
   */
  public static String formatString(ResourceAccessor resourceAccessor, String patternKey) throws LocalizationException {
    LocalizableTextFormatter tmp = new LocalizableTextFormatter(resourceAccessor, patternKey);
    // Each shortcut builds a throwaway instance, so caching and finallyLocalize have no effect on
    // the result.
    return tmp.format(Localizable.defaultLocale, TimeZone.getDefault());
  }

  /**
   * Provides a way to produce "short cut" formattings of <tt>LocalizableText</tt> objects, i.e.
   * return a formatted string immediately. The formatting takes place on default locale and time zone.
   *
   * @param resourceAccessor Accessor of the resource bundle
   * @param patternKey Key of the pattern
   * @param arguments Arguments to be inserted in the pattern
   * @return The created and formatted string
   * @throws LocalizationException
   */
  public static String formatString(ResourceAccessor resourceAccessor, String patternKey, Object[] arguments) throws LocalizationException {
    LocalizableTextFormatter tmp = new LocalizableTextFormatter(resourceAccessor, patternKey, arguments);
    return tmp.format(Localizable.defaultLocale, TimeZone.getDefault());
  }

  /**
   * Provides a way to produce "short cut" formattings of <tt>LocalizableText</tt> objects, i.e.
   * return a formatted string immediately.
   *
   * @param resourceAccessor Accessor of the resource bundle
   * @param patternKey Key of the pattern
   * @param arguments Arguments to be inserted in the pattern
   * @param loc Locale used for formatting
   * @param timeZone Time zone used for formatting
   * @return The created and formatted string
   * @throws LocalizationException
   */
  public static String formatString(ResourceAccessor resourceAccessor, String patternKey, Object[] arguments, Locale loc, TimeZone timeZone)
    throws LocalizationException {
    LocalizableTextFormatter tmp = new LocalizableTextFormatter(resourceAccessor, patternKey, arguments);
    return tmp.format(loc, timeZone);
  }

  /**
   * Provides a way to produce "short cut" formattings of <tt>LocalizableText</tt> objects, i.e.
   * return a formatted string immediately. The formatting takes place on default locale and time zone.
   *
   * @param resourceAccessor Accessor of the resource bundle
   * @param msg <tt>Msg</tt> as returned by some keyN interface
   * @return The created and formatted string
   * @throws LocalizationException
   */
  public static String formatString(ResourceAccessor resourceAccessor, LocalizableText.Msg msg) throws LocalizationException {
    LocalizableTextFormatter tmp = new LocalizableTextFormatter(resourceAccessor, msg);
    return tmp.format(Localizable.defaultLocale, TimeZone.getDefault());
  }

  /**
   * Provides a way to produce "short cut" formattings of <tt>LocalizableText</tt> objects, i.e.
   * return a formatted string immediately.
   *
   * @param resourceAccessor Accessor of the resource bundle
   * @param msg <tt>Msg</tt> as returned by some keyN interface
   * @param loc Locale used for formatting
   * @param timeZone Time zone used for formatting
   * @return The created and formatted string
   * @throws LocalizationException
   */
  public static String formatString(ResourceAccessor resourceAccessor, LocalizableText.Msg msg, Locale loc, TimeZone timeZone)
    throws LocalizationException {
    LocalizableTextFormatter tmp = new LocalizableTextFormatter(resourceAccessor, msg);
    return tmp.format(loc, timeZone);
  }

  /**
   * @param loc Sets locale to use for formatting
   * @return Formatted text
   * @throws LocalizationException
   */
  public String format(Locale loc) throws LocalizationException {
    setLocale(loc);
    return format();
  }

  /**
   * @param timeZone Set time zone to use for formatting
   * @return Formatted text
   * @throws LocalizationException
   */
  public String format(TimeZone timeZone) throws LocalizationException {
    setTimeZone(timeZone);
    return format();
  }

  /**
   * @param loc Locale to use for formatting
   * @param timeZone Time zone to use for formatting
   * @return Formatted text
   * @throws LocalizationException
   */
  public String format(Locale loc, TimeZone timeZone) throws LocalizationException {
    // Both setters may clear the cache; both run before formatting, so the text reflects the new
    // values.
    setTimeZone(timeZone);
    setLocale(loc);
    return format();
  }

  /**
   * Formatting is performed on locale and time zone taken from this instance itself.
   *
   * @return Formatted text
   * @see LocalizableTextFormatter#setLocale
   * @see LocalizableTextFormatter#setTimeZone
   * @see LocalizableTextFormatter#finallyLocalize
   * @throws LocalizationException 
   */
  public String format() throws LocalizationException {
    // a finally localized text is never formatted again
    if (isFinallySetting()) {
      // After finallyLocalize the stored text is returned whatever the locale, time zone or cache
      // setting is now.
      return localizedText;
    }
    if (isCacheSetting()) {
      if (localizedText != null) {
        return localizedText;
      }
    }
    // With isLocalFormat false, formatRemote always throws a LocalizationException.
    String tmpResult = isLocalFormat() ? formatLocal() : formatRemote();
    if (isCacheSetting()) {
      // The result is stored only when caching is on; otherwise every call formats again.
      localizedText = tmpResult;
    }
    return tmpResult;
  }

  /**
   * Formatting is performed on locale and time zone taken from this instance itself.
   * 
   * @throws LocalizationException
   * @see LocalizableTextFormatter#finallyLocalize(java.util.Locale)
   * @see LocalizableTextFormatter#finallyLocalize(java.util.TimeZone)
   * @see LocalizableTextFormatter#finallyLocalize(java.util.Locale, java.util.TimeZone)
   */
  public void finallyLocalize() throws LocalizationException {
    if (isFinallySetting()) {
      return;
    }
    localizedText = format();
    // The flag is set after format so that format itself does not return the old, possibly null,
    // text; if format throws, the flag stays false.
    isFinallySetting = true;
  }

  /**
   * @param loc Locale to use for formatting
   * @throws LocalizationException
   * @see LocalizableTextFormatter#finallyLocalize
   */
  public void finallyLocalize(Locale loc) throws LocalizationException {
    if (isFinallySetting()) {
      return;
    }
    localizedText = format(loc);
    isFinallySetting = true;
  }

  /**
   * @param timeZone Time zone to use for formatting
   * @throws LocalizationException
   * @see LocalizableTextFormatter#finallyLocalize
   */
  public void finallyLocalize(TimeZone timeZone) throws LocalizationException {
    if (isFinallySetting()) {
      return;
    }
    localizedText = format(timeZone);
    isFinallySetting = true;
  }

  /**
   * @param loc Locale to use for formatting
   * @param timeZone Time zone to use for formatting
   * @throws LocalizationException
   * @see LocalizableTextFormatter#finallyLocalize
   */
  public void finallyLocalize(Locale loc, TimeZone timeZone) throws LocalizationException {
    if (isFinallySetting()) {
      return;
    }
    localizedText = format(loc, timeZone);
    isFinallySetting = true;
  }

  /**
   * Changes the locale associated for formatting this text. If there is a new locale, the cache is
   * cleared.
   *
   * @param locale Locale to be used for formatting this object
   */
  public void setLocale(Locale locale) {
    if (locale == null && this.locale == null) {
      return;
    }
    // The two-sided check treats null as a value, so switching between null and a locale also
    // clears the cache.
    if ((locale != null && !locale.equals(this.locale))
      || (this.locale != null && !this.locale.equals(locale))) {
      clearCache();
    }
    this.locale = locale;
    if (arguments != null) {
      for (int i = 0; i < arguments.length; i++) {
        // Nested LocalizableText arguments take the same locale so they format consistently in
        // formatLocal.
        if (arguments[i] instanceof LocalizableText) {
          ((LocalizableText) arguments[i]).setLocale(locale);
        }
      }
    }
  }

  /** @returns Locale used for formatting. */
  public Locale getLocale() {
    return locale;
  }

  /**
   * Sets the time zone to be used for formatting this text. If there is a new timeZone, the cache is
   * cleared.
   *
   * @param timeZone TimeZone to be used for formatting this object
   */
  public void setTimeZone(TimeZone timeZone) {
    // calendar can be null after clearLocalizableTextFormatter, so it is recreated before use.
    if (calendar == null) {
      calendar = new GregorianCalendar();
    }
    if (timeZone == null && calendar.getTimeZone() == null) {
      return;
    }
    if ((timeZone != null && !timeZone.equals(calendar.getTimeZone()))
      || (calendar.getTimeZone() != null && !calendar.getTimeZone().equals(timeZone))) {
      clearCache();
    }
    // The calendar only holds the time zone; formatLocal does not read it, and it is passed on to
    // nested arguments.
    calendar.setTimeZone(timeZone);
    if (arguments != null) {
      for (int i = 0; i < arguments.length; i++) {
        if (arguments[i] instanceof LocalizableText) {
          ((LocalizableText) arguments[i]).setTimeZone(timeZone);
        }
      }
    }
  }

  /** @returns A <tt>TimeZone</tt> to be used for formatting this model text. */
  public TimeZone getTimeZone() {
    if (calendar == null) {
      // A fresh GregorianCalendar supplies the default time zone without recreating calendar here.
      return new GregorianCalendar().getTimeZone();
    }
    return calendar.getTimeZone();
  }

  /**
   * Sets the application name. If there is a new name, the cache is cleared.
   *
   * @param applicationName Name of the application. Can be null.
   */
  public void setApplicationName(String applicationName) {
    if (applicationName == null && this.applicationName == null) {
      return;
    }
    if ((applicationName != null && !applicationName.equals(this.applicationName))
      || (this.applicationName != null && !this.applicationName.equals(applicationName))) {
      clearCache();
    }
    this.applicationName = applicationName;
  }

  /** @returns Name of application as set with <tt>setApplicationName()</tt> */
  public String getApplicationName() {
    return applicationName;
  }

  /**
   * Returns the name of the resource bundle to be used for looking up locale-specific formatting
   * information during formatting of this object.
   *
   * @return The bundle's name
   */
  public String getResourceBundleName() {
    if( resourceAccessor == null ) {
      return null;
    }
    return resourceAccessor.getResourceBundleName();
  }

  /**
   * Sets pattern key. If there is a new patternKey, the cache is cleared.
   *
   * @param key Key of pattern to be used
   */
  public void setPatternKey(String key) {
    if (key == null && patternKey == null) {
      return;
    }
    if ((key != null && !key.equals(patternKey)) || (patternKey != null && !patternKey.equals(key))) {
      clearCache();
    }
    patternKey = key;
  }

  /** @returns Key of pattern used for formatting */
  public String getPatternKey() {
    return patternKey;
  }

  /**
   * Sets the arguments array. If there are new arguments, the cache is cleared.
   *
   * @param objs Array of objects to be inserted for parameters in the pattern
   */
  public void setArguments(Object[] objs) {
    if (arguments == null && objs == null) {
      return;
    }
    // A null on either side or a different length counts as a change, so elements are compared
    // only when the lengths match.
    if ((arguments == null || objs == null) || (arguments.length != objs.length)) {
      clearCache();
    }
    else {
      for (int i = 0; i < objs.length; i++) {
        // Elements are compared with equals, so a new array with equal contents keeps the cache.
        if ((objs[i] != null && !objs[i].equals(arguments[i]))
          || (arguments[i] != null && !arguments[i].equals(objs[i]))) {
          clearCache();
          break;
        }
      }
    }
    arguments = objs;
  }

  /** @returns Arguments associated with this instance. */
  public Object[] getArguments() {
    return arguments;
  }

  /**
   * Sets the resource accessor. If there is a new bundle, the cache is cleared.
   *
   * @param resAccessor Accessor of the resource bundle
   */
  public void setResourceAccessor(ResourceAccessor resAccessor) {
    if (resAccessor == null && resourceAccessor == null) {
      return;
    }
    // Accessors are compared by bundle name only, so a new accessor with the same bundle name
    // keeps the cached text.
    String bundleNameNew = resAccessor == null ? null : resAccessor.getResourceBundleName();
    String bundleNameOld = resourceAccessor == null ? null : resourceAccessor.getResourceBundleName();
    if (bundleNameOld == null && bundleNameNew == null) {
      // When both names are null the accessor is not replaced and the call has no effect.
      return;
    }
    if ((bundleNameOld != null && !bundleNameOld.equals(bundleNameNew))
      || (bundleNameNew != null && !bundleNameNew.equals(bundleNameOld))) {
      clearCache();
    }
    resourceAccessor = resAccessor;
  }

  /** @returns resourceAccessor as set in <tt>setResourceAccessor()</tt> */
  public ResourceAccessor getResourceAccessor() {
    return resourceAccessor;
  }

  /**
   * Sets whether to use the cache during formatting this object in the <tt>format()</tt> method calls
   * or not.
   *
   * @param set Indicates whether to use a cached value for this object
   * @see LocalizableTextFormatter#format
   * @see LocalizableTextFormatter#finallyLocalize
   */
  public void setCacheSetting(boolean set) {
    this.isCacheSetting = set;
    // Turning caching off also discards any stored text so a later enable cannot return stale
    // output.
    if (!set) {
      clearCache();
    }
  }

  /** @returns True if a cache should be used for subsequent formats */
  public boolean isCacheSetting() {
    return isCacheSetting;
  }

  /**
   * Sets whether local formatting of this <tt>LocalizableTextFormatter</tt> shall be performed or not.
   * Remote formatting fails with a <tt>LocalizationException</tt>.
   *
   * @param set Shall local formatting be performed ?
   */
  public void setLocalFormat(boolean set) {
    this.isLocalFormat = set;
  }

  /** @returns True if formatting is to be performed locally */
  public boolean isLocalFormat() {
    return isLocalFormat;
  }

  /**
   * @returns If this object was finally localized, formatted as set with one of the
   * <tt>finallyLocalize()</tt> calls
   * @see LocalizableTextFormatter#finallyLocalize(java.util.Locale)
   * @see LocalizableTextFormatter#finallyLocalize(java.util.TimeZone)
   * @see LocalizableTextFormatter#finallyLocalize(java.util.Locale, java.util.TimeZone)
   */
  public boolean isFinallySetting() {
    return isFinallySetting;
  }

  /** Clears the cache. Resets internal status that the instance can be formatted new !. */
  public void clearCache() {
    // Once finally localized, the stored text is the result itself and must survive.
    if (isFinallySetting()) {
      return;
    }
    localizedText = null;
  }

  /** Clears the cache and references for instance. Resets internal status that the instance may be salvaged. */
  public void clearLocalizableTextFormatter() {
    if (isFinallySetting()) {
      return;
    }
    // The setters are used so each one clears the cache, but arguments, locale and calendar are
    // nulled directly without reaching nested texts.
    setPatternKey(null);
    setApplicationName(null);
    setCacheSetting(false);
    arguments = null;
    locale = null;
    calendar = null;
  }

  /**
   * Returns the cached localized text.
   * 
   * @return The cached text, or null if there is none
   */
  public String getCacheEntry() {
    return localizedText;
  }

  /**
   * Formats the object on locale and time zone currently valid for this instance.
   *
   * @return Formatted string if successful, otherwise a description of the failure
   * @throws LocalizationException if formatting fails and there is no pattern key
   */
  private String formatLocal() throws LocalizationException {
    Throwable originalError = null;
    String message = null;

    if (getLocale() == null) {
      // With no locale set, the default locale is assigned to this instance and its nested
      // arguments, and it stays after formatting.
      setLocale(Localizable.defaultLocale);
    }
    try {
      if (getResourceBundleName() == null || getPatternKey() == null) {
        // Thrown as a RuntimeException so the catch below handles it like any other lookup
        // failure.
        throw new IllegalStateException("Resource bundle name and/or pattern key are null");
      }

      /* create message format instance */
      
      message = resourceAccessor.getMessageText(getLocale(), getPatternKey());
      if( this.arguments != null ) {
        Object[] tmpArg = new Object[this.arguments.length];
        for (int i = 0; i < this.arguments.length; i++) {
          // Nested texts are formatted first with their own settings; a LocalizationException from
          // them is not caught here and reaches the caller.
          tmpArg[i] = (this.arguments[i] instanceof LocalizableText) ? 
              ((LocalizableText) this.arguments[i]).format() : this.arguments[i];
        }
        // The locale is set before applyPattern, because number and date subformats take the
        // locale at the time the pattern is parsed.
        MessageFormat mf = new MessageFormat("");
        mf.setLocale(locale);
        mf.applyPattern(message);
        return mf.format(tmpArg);
      }
      // Without arguments the text is returned as it is, so MessageFormat quoting such as doubled
      // apostrophes is not processed.
      return message;
    } catch (RuntimeException e) {
      originalError = e;
      if (getPatternKey() == null) { // throw the error
        // Without a pattern key the failure is thrown; with one, a failure description is returned
        // as if it were the text.
        throw new LocalizationException(originalError);
      }
    }
    // describe the failure instead of the text
    StringBuffer buffer = new StringBuffer();
    // Example of the output: <--Localization failed: ResourceBundle='b', ID='k', Arguments: ['x',
    // 'y']--> : message.
    buffer.append("<--Localization failed: ResourceBundle='");
    if (this.resourceAccessor != null && this.resourceAccessor.getResourceBundleName() != null) {
      buffer.append(this.resourceAccessor.getResourceBundleName());
    }
    buffer.append("', ID='" + getPatternKey() + "', Arguments: [");
    if (this.arguments != null) {
      for (int i = 0; i < this.arguments.length; i++) {
        if (i != 0) {
          buffer.append(", ");
        }
        buffer.append("'");
        buffer.append(this.arguments[i]);
        buffer.append("'");
      }
    }
    if (originalError.getMessage() != null) {
      buffer.append("]--> : " + originalError.getMessage());
    } else {
      buffer.append("]-->");
    }
    return buffer.toString();
  }

  /**
   * Remote formatting is not supported.
   *
   * @throws LocalizationException always
   */
  private String formatRemote() throws LocalizationException {
    throw new LocalizationException();
  }

  /**
   * Convert to string. This results in a locale-sensitive string representation of the resource bundle
   * based on <tt>locale</tt> and <tt>timeZone</tt> as currently set at this instance, or null on
   * localization failure.
   *
   * @return printable string representation of this model text
   */
  public String toString() {
    String tmpStr = null;
    try {
      tmpStr = format();
    } catch (LocalizationException e) {
      // Failures are logged and null is returned, since toString cannot throw the checked
      // exception.
      classLocation.logT(500, " Localization failed because of a LocalizationException.");
    }
    return tmpStr;
  }

  /**
   * Non-serializable arguments are written as their toString text, so after deserialization they
   * are Strings and no longer format as before.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    Object[] tmpArg = this.arguments;
    if (this.arguments != null) {
      this.arguments = new Object[tmpArg.length];
      for (int i = 0; i < tmpArg.length; i++) {
        this.arguments[i] =
          (tmpArg[i] == null || (tmpArg[i] instanceof Serializable)) ? tmpArg[i] : tmpArg[i].toString();
      }
    }
    out.defaultWriteObject();
    if (this.arguments != null) {
      // The original array is put back after writing, so serialization does not change this
      // instance.
      this.arguments = tmpArg;
    }
  }

  public static Key0 createKey0(String key) {
    // One KeyImpl serves every key arity; the returned interface limits which msg overloads a
    // caller can use.
    return new KeyImpl(key);
  }

  public static Key1 createKey1(String key) {
    return new KeyImpl(key);
  }

  public static Key2 createKey2(String key) {
    return new KeyImpl(key);
  }

  public static Key3 createKey3(String key) {
    return new KeyImpl(key);
  }

  public static Key4 createKey4(String key) {
    return new KeyImpl(key);
  }

  public static Key5 createKey5(String key) {
    return new KeyImpl(key);
  }

  public static Key6 createKey6(String key) {
    return new KeyImpl(key);
  }

  private static class KeyImpl implements Key0, Key1, Key2, Key3, Key4, Key5, Key6 {
    private final String key;
  
    private KeyImpl(String key) {
      this.key = key;
    }
  
    public Msg msg() {
      // A message without arguments carries null, and formatLocal then returns the pattern text
      // unformatted.
      return new MsgImpl(key, null);
    }
    
    public Msg msg(Object obj1) {
      return new MsgImpl(key, new Object[] { obj1 });
    }
  
    public Msg msg(Object obj1, Object obj2) {
      return new MsgImpl(key, new Object[] { obj1, obj2 });
    }
   
    public Msg msg(Object obj1, Object obj2, Object obj3) {
      return new MsgImpl(key, new Object[] { obj1, obj2, obj3 });
    }
   
    public Msg msg(Object obj1, Object obj2, Object obj3, Object obj4) {
      return new MsgImpl(key, new Object[] { obj1, obj2, obj3, obj4 });
    }
   
    public Msg msg(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5) {
      return new MsgImpl(key, new Object[] { obj1, obj2, obj3, obj4, obj5 });
    }
   
    public Msg msg(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
      return new MsgImpl(key, new Object[] { obj1, obj2, obj3, obj4, obj5, obj6 });
    }
  
  }

  private static class MsgImpl implements LocalizableText.Msg {
    private String key;
    private Object[] obj;
  
    private MsgImpl(String key, Object[] obj) {
      this.key = key;
      this.obj = obj;
    }
  
    public String getPatternKey() {
      return key;
    }
  
    public Object[] getArguments() {
      return obj;
    }
  }
}
