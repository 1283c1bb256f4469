/*
 * Produces localized text from a pattern key and optional arguments. format looks the pattern up
 * through a ResourceAccessor for the current locale, first formats any argument that is itself
 * LocalizableText, then applies MessageFormat with the stored time zone on its date subformats. An
 * optional cache holds the last result, and each setter clears it only when its value actually
 * changes. finallyLocalize freezes the text so that later changes no longer affect it. Static
 * helpers build one-shot formatters, and createKey0 to createKey6 build keys that yield Msg
 * objects.
 */
package com.sap.localization;

import java.io.Serializable;
import java.text.MessageFormat;

public class LocalizableTextFormatter implements LocalizableText{

private static final long serialVersionUID = -1987066547108755872L;

private ResourceAccessor resourceAccessor;
private java.lang.String patternKey;
private java.lang.Object[] arguments;
private java.util.Locale locale;
private java.lang.String applicationName;
private java.util.Calendar calendar;
/**
 * When true, format uses formatLocal; when false, it uses formatRemote, which always throws.
 */
private boolean isLocalFormat;
/**
 * Off by default. While it is off, localizedText is filled only by finallyLocalize.
 */
private boolean isCacheSetting;
/**
 * Once true, it is never reset in this class. From then on format returns the frozen localizedText
 * and clearCache does nothing.
 */
private boolean isFinallySetting;

private java.lang.String localizedText;


/**
 *Creates a new instance of LocalizableTextFormatter
 */
public LocalizableTextFormatter(){
// Without an accessor and a pattern key, format on this instance falls into the error path of
// formatLocal.
this.calendar = new java.util.GregorianCalendar();
this.isLocalFormat=true;
this.isCacheSetting = false;
this.isFinallySetting = false;
}


public LocalizableTextFormatter(ResourceAccessor resourceAccessor, java.lang.String patternKey){
    this(resourceAccessor, patternKey, null, null);
}

public LocalizableTextFormatter(ResourceAccessor resourceAccessor, java.lang.String patternKey, java.lang.Object[] arguments){
    this(resourceAccessor, patternKey, arguments, null);
}
public LocalizableTextFormatter(ResourceAccessor resourceAccessor, java.lang.String patternKey, java.lang.Object[] arguments, String applicationName){

    this.calendar = new java.util.GregorianCalendar();
    this.isLocalFormat=true;
    this.isCacheSetting = false;
    this.isFinallySetting = false;
    this.resourceAccessor = resourceAccessor;
    this.patternKey = patternKey;
    this.arguments = arguments;
    this.applicationName = applicationName;
}

public LocalizableTextFormatter(ResourceAccessor resourceAccessor, Msg msg){
    // msg is dereferenced, so it must not be null; its argument array is stored as is.
    this(resourceAccessor, msg.getPatternKey(), msg.getArguments(), null);
}

public static String formatString(ResourceAccessor resourceAccessor, String patternKey)throws LocalizationException{
        LocalizableTextFormatter tmp = new LocalizableTextFormatter(resourceAccessor, patternKey);
        // One-shot helper that uses Localizable.defaultLocale and the JVM default time zone;
        // nothing is cached between calls.
        return tmp.format(Localizable.defaultLocale, java.util.TimeZone.getDefault());
}

public static String formatString(ResourceAccessor resourceAccessor, String patternKey, Object[] arguments)throws LocalizationException{
        LocalizableTextFormatter tmp = new LocalizableTextFormatter(resourceAccessor, patternKey, arguments);
        return tmp.format(Localizable.defaultLocale, java.util.TimeZone.getDefault());
}

public static String formatString(ResourceAccessor resourceAccessor, String patternKey, Object[] arguments, java.util.Locale loc, java.util.TimeZone timeZone)throws LocalizationException{
        LocalizableTextFormatter tmp = new LocalizableTextFormatter(resourceAccessor, patternKey, arguments);
        return tmp.format(loc, timeZone);
}

public static String formatString(ResourceAccessor resourceAccessor, Msg msg)throws LocalizationException{
        LocalizableTextFormatter tmp = new LocalizableTextFormatter(resourceAccessor, msg);
        return tmp.format(Localizable.defaultLocale, java.util.TimeZone.getDefault());
}

public static String formatString(ResourceAccessor resourceAccessor, Msg msg, java.util.Locale loc, java.util.TimeZone timeZone)throws LocalizationException{
        LocalizableTextFormatter tmp = new LocalizableTextFormatter(resourceAccessor, msg);
        return tmp.format(loc, timeZone);
}


public java.lang.String format(java.util.Locale loc)throws LocalizationException{
    setLocale(loc);
    return format();
}

public java.lang.String format(java.util.TimeZone tZone)throws LocalizationException{
    setTimeZone(tZone);
    return format();
}

/**
 * The time zone is set before the locale. Either setter clears the cache if its value changes, so
 * the following format recomputes.
 */
public java.lang.String format(java.util.Locale loc, java.util.TimeZone tZone)throws LocalizationException{
    setTimeZone(tZone);
    setLocale(loc);
    return format();
}

/**
 * Frozen text wins over everything, then a non-null cache entry, then a fresh computation that is
 * stored only while caching is on.
 */
public java.lang.String format()throws LocalizationException{
    if(isFinallySetting()){return localizedText;}
    if(isCacheSetting() && localizedText != null){return localizedText;}
    java.lang.String tmpResult = null;
    tmpResult = isLocalFormat() ? formatLocal() : formatRemote();
    if(isCacheSetting()){localizedText = tmpResult;}
    return tmpResult;
}

/**
 * The first call fixes the text. Any later call returns at once without reformatting, even with a
 * different locale.
 */
public void finallyLocalize()throws LocalizationException{
    if(isFinallySetting()){return;}
    localizedText = format();
    isFinallySetting = true;
}

public void finallyLocalize(java.util.Locale loc)throws LocalizationException{
    if(isFinallySetting()){return;}
    localizedText = format(loc);
    isFinallySetting = true;
}

public void finallyLocalize(java.util.TimeZone tZone)throws LocalizationException{
    if(isFinallySetting()){return;}
    localizedText = format(tZone);
    isFinallySetting = true;
}

public void finallyLocalize(java.util.Locale loc, java.util.TimeZone tZone)throws LocalizationException{
    if(isFinallySetting()){return;}
    localizedText = format(loc, tZone);
    isFinallySetting = true;
}

public void setLocale(java.util.Locale locale){
    if(locale == null && this.locale == null){return;}
    // Null-safe inequality test that clears the cache when exactly one side is null or equals
    // fails. For example, null to Locale.GERMAN clears the cache, while GERMAN to GERMAN keeps it.
    if((locale != null && !locale.equals(this.locale)) || (this.locale != null && !this.locale.equals(locale))){clearCache();}
    this.locale = locale;
    // Pushes the locale down to nested LocalizableText arguments even when it did not change, so
    // they format in the same language. The early return for two nulls skips this step.
    if(this.arguments != null){
        for(int i=0; i<arguments.length; i++){
            if(arguments[i] instanceof LocalizableText){
                ((LocalizableText)arguments[i]).setLocale(locale);
            }
        }
    }
}

public java.util.Locale getLocale(){
    return locale;
}

public void setTimeZone(java.util.TimeZone timeZone){
    // calendar is null after clearLocalizableTextFormatter, so it is recreated before the zones
    // are compared.
    if(calendar == null){calendar = new java.util.GregorianCalendar();}
    if(timeZone == null && calendar.getTimeZone() == null){return;}
    if((timeZone != null && !timeZone.equals(calendar.getTimeZone())) || (calendar.getTimeZone() != null && !calendar.getTimeZone().equals(timeZone))){clearCache();}
    calendar.setTimeZone(timeZone);
    if(this.arguments != null){
        for(int i=0; i<arguments.length; i++){
            if(arguments[i] instanceof LocalizableText){
                ((LocalizableText)arguments[i]).setTimeZone(timeZone);
            }
        }
    }
}

public java.util.TimeZone getTimeZone(){
    // Falls back to the zone of a fresh GregorianCalendar, which is the JVM default, when calendar
    // was cleared.
    return calendar == null ? (new java.util.GregorianCalendar()).getTimeZone() : (calendar.getTimeZone());
}

public void setApplicationName(java.lang.String applicationName){
    if(applicationName == null && this.applicationName == null){return;}
    if((applicationName != null && !applicationName.equals(this.applicationName)) || (this.applicationName != null && !this.applicationName.equals(applicationName))){clearCache();}
    this.applicationName = applicationName;
}

public java.lang.String getApplicationName(){
    return applicationName;
}

public java.lang.String getResourceBundleName(){
    if (resourceAccessor == null) {
        return null;
    }
    return resourceAccessor.getResourceBundleName();
}

public void setPatternKey(java.lang.String patternKey){
    if(patternKey == null && this.patternKey == null){return;}
    if((patternKey != null && !patternKey.equals(this.patternKey)) || (this.patternKey != null && !this.patternKey.equals(patternKey))){clearCache();}
    this.patternKey = patternKey;
}

public java.lang.String getPatternKey(){
    return patternKey;
}

public void setArguments(java.lang.Object[] obj){
    if(this.arguments == null && obj == null){return;}
    // Different lengths or a null on one side always clear the cache. Otherwise elements are
    // compared pairwise; for example, ['a', 1] to ['a', 2] clears at index 1. The given array is
    // stored without copying.
    if((this.arguments == null || obj == null) || (this.arguments.length != obj.length)){
        clearCache();
    }else{
        for(int i=0; i<obj.length; i++){
            if((obj[i]!=null && !obj[i].equals(this.arguments[i])) || (this.arguments[i]!=null && !this.arguments[i].equals(obj[i]))){
                clearCache();
                break;
            }
        }
    }
    this.arguments = obj;
}

public java.lang.Object[] getArguments(){
    return arguments;
}

public void setResourceAccessor(ResourceAccessor resAccessor){
    if(resAccessor == null && resourceAccessor == null){return;}
    String bundleNameNew = resAccessor == null ? null:resAccessor.getResourceBundleName();
    String bundleNameOld = resourceAccessor == null ? null:resourceAccessor.getResourceBundleName();
    // Only bundle names are compared. When both names are null, the method returns before storing
    // the new accessor.
    if(bundleNameOld == null && bundleNameNew == null){return;}
    if((bundleNameOld != null && !bundleNameOld.equals(bundleNameNew)) || (bundleNameNew != null && !bundleNameNew.equals(bundleNameOld))){clearCache();}
    this.resourceAccessor = resAccessor;
}

public ResourceAccessor getResourceAccessor(){
    return resourceAccessor;
}

public void setCacheSetting(boolean setting){
    this.isCacheSetting = setting;
    // Turning caching off discards the stored text unless it is frozen.
    if(!setting){clearCache();}
}

public boolean isCacheSetting(){
    return isCacheSetting;
}

public void setLocalFormat(boolean local){
    this.isLocalFormat = local;
}

public boolean isLocalFormat(){
    return isLocalFormat;
}

public boolean isFinallySetting(){
    return isFinallySetting;
}

public void clearCache(){
    // Frozen text survives; only non-final cache entries are dropped.
    if(!isFinallySetting()){
        localizedText = null;
    }
}

public void clearLocalizableTextFormatter(){
    if(!isFinallySetting()){
        // Uses the setters for the key, name and cache flag so the cache is cleared along the way,
        // then nulls the remaining fields directly. The accessor and the local-format flag are
        // kept.
        this.setPatternKey(null);
        this.setApplicationName(null);
        this.setCacheSetting(false);
        this.arguments=null;
        this.locale=null;
        this.calendar=null;
    }
}

public java.lang.String getCacheEntry(){
return localizedText;
}

protected java.lang.String getErrorText(Throwable originalError) {
    // Returns null when there is no key, which makes formatLocal throw instead. For example,
    // bundle msgs, key K, arguments [1, "x"] and error oops give: <--Localization failed:
    // ResourceBundle='msgs', ID='K', Arguments: ['1', 'x']--> : oops
    if (this.getPatternKey() == null) {
        return null;
    }
    StringBuffer buffer = new StringBuffer();

    buffer.append("<--Localization failed: ResourceBundle='");
    if (resourceAccessor != null && resourceAccessor.getResourceBundleName() != null) {
        buffer.append(resourceAccessor.getResourceBundleName());
    }
    buffer.append("', ID='" + this.getPatternKey() + "', Arguments: [");
    if(arguments != null){
        for(int i=0; i<arguments.length; i++){
            if(i != 0){
                buffer.append(", ");
            }
            buffer.append("'");
            buffer.append(arguments[i]);
            buffer.append("'");
        }
    }
    if(originalError != null && originalError.getMessage() != null){
        buffer.append("]--> : " + originalError.getMessage());
    }else{
        buffer.append("]-->");
    }
    return buffer.toString();
}


private java.lang.String formatLocal() throws LocalizationException{

    java.lang.String message = null;
    Throwable originalError = null;

    if(this.getLocale() == null)
    {
        // setLocale is used instead of a plain assignment so that nested arguments receive the
        // default locale too.
        this.setLocale(Localizable.defaultLocale);
    }

    try{
        if(this.getResourceBundleName() == null || this.getPatternKey() == null){
            // Thrown inside the try so that the RuntimeException handler below turns it into error
            // text, like any lookup failure such as a missing key from ResourceBundle.getString.
            throw new IllegalStateException("Resource bundle name and/or pattern key are null");
        }
        message = resourceAccessor.getMessageText(this.getLocale(), this.getPatternKey());
        // With no arguments the raw pattern is returned, so MessageFormat quoting and placeholders
        // such as {0} stay unprocessed.
        if(arguments == null){return message;}
        Object[] tmpArg = new Object[this.arguments.length];
        for(int i=0; i< arguments.length; i++){
            // Nested texts are formatted with the locale and time zone that the setters pushed
            // into them.
            tmpArg[i] = arguments[i] instanceof LocalizableText ? ((LocalizableText)arguments[i]).format() : arguments[i];
        }
        MessageFormat mf = new MessageFormat("");
        // The locale must be set before applyPattern, because subformats such as {0,date} are
        // created from it while the pattern is parsed.
        mf.setLocale(this.locale);
        mf.applyPattern(message);
        java.text.Format[] subFormats = mf.getFormats();
        for(int i=0; i< subFormats.length; i++){
            // Only DateFormat subformats receive the stored time zone; other subformats are left
            // as created.
            if(subFormats[i] instanceof java.text.DateFormat && this.getTimeZone() != null){((java.text.DateFormat)subFormats[i]).setTimeZone(this.getTimeZone());}
        }
        return mf.format(tmpArg);
    }catch(RuntimeException e){
        originalError = e;
    }
    // Reached only after a RuntimeException. With a null pattern key the error text is null, so
    // the failure is rethrown wrapped in LocalizationException.
    message = getErrorText(originalError);
    if(message != null){
        return message;
    }
    else throw new LocalizationException(originalError);
}



 /**
  *
  * Formatting in a remote scenario is not supported here.
  *
  * @throws com.sap.localization.LocalizationException Thrown always because not
  * implemented for this use case
  */
private java.lang.String formatRemote() throws LocalizationException{
    throw new LocalizationException();
}

    public java.lang.String toString(){
        java.lang.String tmpStr = null;
        try{
            // Returns null instead of propagating a LocalizationException.
            tmpStr = this.format();
        }catch(LocalizationException e){
        }
        return tmpStr;
    }


 private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
     // Swaps the arguments for a copy in which every non-null, non-Serializable element becomes
     // its toString(). It then writes the default fields and puts the original array back, so the
     // live object keeps its real arguments.
     java.lang.Object[] tmpArg = arguments;
     if(arguments != null){
         arguments = new Object[tmpArg.length];
         for(int i=0; i<tmpArg.length; i++){
             arguments[i]= tmpArg[i] != null && !(tmpArg[i] instanceof Serializable) ? tmpArg[i].toString() : tmpArg[i];
         }
     }
      out.defaultWriteObject();
      if(arguments!=null){arguments = tmpArg;}
}
    public static Key0 createKey0(String key) {
        // Each factory returns a KeyImpl, which implements all seven key types, typed as the
        // requested one; the key string is kept as given.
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
            // Carries no argument array, so formatLocal returns the raw pattern without
            // MessageFormat.
            return new MsgImpl(key, null);
        }

        public Msg msg(Object obj1) {
            return new MsgImpl(key, new Object[]{obj1});
        }

        public Msg msg(Object obj1, Object obj2) {
            return new MsgImpl(key, new Object[]{obj1, obj2});
        }

        public Msg msg(Object obj1, Object obj2, Object obj3) {
            return new MsgImpl(key, new Object[]{obj1, obj2, obj3});
        }

        public Msg msg(Object obj1, Object obj2, Object obj3, Object obj4) {
            return new MsgImpl(key, new Object[]{obj1, obj2, obj3, obj4});
        }

        public Msg msg(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5) {
            return new MsgImpl(key, new Object[]{obj1, obj2, obj3, obj4, obj5});
        }

        public Msg msg(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
            return new MsgImpl(key, new Object[]{obj1, obj2, obj3, obj4, obj5, obj6});
        }
    }

    /**
     * Holds the key and arguments passed in, and returns the array as given without copying.
     */
    private static class MsgImpl implements Msg {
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
