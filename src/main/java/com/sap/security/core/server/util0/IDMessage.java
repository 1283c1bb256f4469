/*
 * Defines localizable messages whose definitions are BaseMsg constants (Msg0 to Msg4, one per
 * argument count), and creates, formats, logs and checks them. Each definition's create method
 * builds an argument array and goes through the static factory, which reflectively calls the
 * implementing subclass's (BaseMsg, Object[]) constructor; that constructor supplies the bundle
 * name and prefixes to the superclass. format() prefers the bundle text and falls back to the
 * definition's default text through MessageFormat. checkConsistency() is a test-time check: it
 * validates every public BaseMsg field of the runtime class against its bundle file and can write
 * a replacement bundle, depending on a system property.
 */
package com.sap.security.core.server.util0;

import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogRecord;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * Concrete subclasses need a public constructor taking (BaseMsg, Object[]) for the factory to
 * find. Their message constants must be public fields for checkConsistency() to inspect them.
 */
public abstract class IDMessage extends LocalizableTextFormatter {

    /**
     * Version Id.
     */
    static final long serialVersionUID = 8283086397735456005L;
    
    /**
     * Used only as the logging location when the factory fails.
     */
    private static final Location LOCATION = Location.getLocation(IDMessage.class);

    /**
     * The definition this instance was built from; it supplies the default text for the
     * non-localized fallback and for logging.
     */
    private BaseMsg _baseMsg;
    /**
     * Only stored and returned by its getter; no formatting in this class reads it.
     */
    private String _prefixInOutput;
    /**
     * Prepended to the definition key to form the bundle lookup key, both in the constructor and
     * in checkConsistency().
     */
    private String _prefixInBundle;

    // ---------------------------------------------------------------------------
    // ---- Defines the behavior if the test program detects errors or warnings
    // ---------------------------------------------------------------------------
    
    /**
     * <b><tt>"com.sap.security.core.server.util0.IDMessage.BundleErrorBehavior"</tt></b>.<br>
     * Name of the property.
     */
    public final static String PROPERTY_BUNDLE_ERROR_BEHAVIOR =
           "com.sap.security.core.server.util0.IDMessage.BundleErrorBehavior";
    /**
     * <b><tt>"IGNORE"</tt></b>.<br>
     * Identifies the use of the system property IDMessage.BundleErrorBehavior with value "IGNORE".
     */
    public final static String PROPERTY_BUNDLE_ERROR_IGNORE = "IGNORE";
    /**
     * <b><tt>"GENERATE"</tt></b>.<br>
     * Identifies the use of the system property IDMessage.BundleErrorBehavior with value "GENERATE".
     */
    public final static String PROPERTY_BUNDLE_ERROR_GENERATE = "GENERATE";

    // ---------------------------------------------------------------------------
    // ---- Factory to create message objects
    // ---------------------------------------------------------------------------

    private static IDMessage create(BaseMsg baseMsg, Object[] args) {
        // Passed to the audit log as the method name.
        final String METHOD = "create()";

        try {
            // The class to instantiate comes from the definition. checkConsistency() requires it
            // to be exactly the class that declares the constant.
            Class messageClass = baseMsg.getImplementingClass();
            // getConstructor finds only public constructors with exactly these parameter types, so
            // the protected constructor below is not enough on its own.
            Constructor constructor = messageClass.getConstructor(new Class[] {BaseMsg.class, Object [].class});
            // An exception thrown inside the subclass constructor arrives wrapped in an
            // InvocationTargetException and is handled by the catch below.
            return (IDMessage) constructor.newInstance(new Object[] {baseMsg, args});
        }
        catch (Exception e) {
            // Any failure lands here: a missing constructor, an abstract class, or a throwing
            // constructor. The caller receives null rather than an exception, so callers of
            // create() must expect null.
            StringBuffer out = new StringBuffer();
            out.append("The creation of an IDMessage failed. Technical data: ");
            out.append(baseMsg.toString());
            // Each argument is appended with its index, e.g. args {"x", 5} add Arg0 = "x" Arg1 =
            // "5".
            for (int i=0; i<args.length; i++)
                out.append("Arg" + i + " = \"" + args[i] + "\" ");
            LogUtil.exceptionAudit(500, LOCATION, METHOD, out.toString(), e);
            return null;
        }
    }

    // ---------------------------------------------------------------------------
    // ---- Members, Constructor, and access methods
    // ---------------------------------------------------------------------------

    protected IDMessage(BaseMsg baseMsg, Object[] args, String bundleName, String prefixInBundle, String prefixInOutput) {
        // The superclass receives the bundle key as prefix plus key, e.g. prefix "TXT_" and key
        // "42" give "TXT_42". The accessor is shared per bundle name through the cache below.
        super(MyResourceAccessor.get(bundleName), prefixInBundle + baseMsg.getKey(), args);
        _baseMsg = baseMsg;
        _prefixInBundle = prefixInBundle;
        _prefixInOutput = prefixInOutput;
    }

    public String format() {
        // We have three possible situations here:
        // (1) Everything is o.k.
        // (2) Message id is not found in bundle, the super method returns the string "<--Localization failed"
        // (3) Formatting of message arguments failed, the super method throws a LocalizationException
        try {
            // A result starting with the failure marker is treated like a missing bundle entry,
            // and the default text is used instead.
            String baseClassResult = super.format();
            if (baseClassResult.startsWith("<--Localization failed"))
                return formatNonLocalized();
            else
                return baseClassResult;
        }
        catch (LocalizationException le) {
            // Argument-formatting failures in the bundle path also fall back to the default text
            // rather than propagating.
            return formatNonLocalized();
        }
    }

    /**
     * Ignores the bundle completely and applies this message's arguments to the definition's
     * default text as a MessageFormat pattern.
     */
    public String formatNonLocalized() {
        String defaultText = _baseMsg.getDefaultText();
        Object[] args = getArguments();
        // checkConsistency() rejects any default text this constructor cannot parse, so checked
        // definitions reach the format call.
        MessageFormat messageFormat = new MessageFormat(defaultText);
        try {
            return messageFormat.format(args);
            // java.text.MessageFormat.format() throws an IllegalArgumentException
            // if an argument does not fit the format type given in the pattern,
            // e.g. a string passed for a "{0,number}" placeholder.
        }
        catch(IllegalArgumentException iae) {
            // Instead of throwing, the result becomes a diagnostic string, e.g. args {"a", 5} end
            // with Arguments: ['a', '5'].
            StringBuffer buffer = new StringBuffer();
            buffer.append("***Formatting error: ID='" + getPatternKey() + "', Text='" + defaultText + "', Arguments: [");
            for (int i=0; i<args.length; i++) {
                // The separator goes only before the second and later arguments.
                if (i!=0)
                    buffer.append(", ");
                buffer.append("'");
                // String.valueOf turns a null argument into the text "null" instead of failing.
                buffer.append(String.valueOf(args[i]));
                buffer.append("'");
            }
            buffer.append("].");
            return buffer.toString();
        }
    }


    /**
     * Returns the output prefix given by the subclass constructor.
     */
    public String getPrefixInOutput() {
        return _prefixInOutput;
    }
    
    /**
     * Returns the prefix used to build bundle keys; checkConsistency() reads it through this
     * getter.
     */
    public String getPrefixInBundle() {
        return _prefixInBundle;
    }

    /**
     * Returns the definition, which carries the key, the default text and the implementing class.
     */
    public BaseMsg getBaseMsg() {
        return _baseMsg;
    }

    /**
     * Logs the default text plus the raw arguments, not the localized bundle text. Returns the
     * created record's id as a string, or an explanatory placeholder when no record exists.
     */
    public String log(int severity, Category category, Location location, String sublocation) {
        LogRecord logRecord = null;
        // The check avoids building a record when the category would not log at this severity for
        // the location.
        if (category.beLogged(severity, location))
            logRecord = category.logT(severity, location, sublocation, getBaseMsg().getDefaultText(), getArguments());
        // A null record means either that logging was filtered or that logT returned none; both
        // cases yield the "not active" text.
        if (logRecord != null)
            return logRecord.getId().toString();
        else
            return "[No log created, because category \"" + category.getName() + "\" not active]";
    }

    /**
     * Throws on the first hard rule violation. Bundle mismatches become printed warnings instead
     * when the behavior property is IGNORE or GENERATE.
     */
    public void checkConsistency() throws Exception
    {
        // Inherited from the superclass; it names the bundle the subclass constructor passed in.
        String bundleName = getResourceBundleName();
        String prefixInBundle = getPrefixInBundle();

        // Determine bundle behavior
        String bundleErrorBehavior = System.getProperty(PROPERTY_BUNDLE_ERROR_BEHAVIOR);
        // Set by any bundle problem. It matters only for deciding whether to generate a new file
        // at the end.
        boolean bundleErrorFound = false;

        // Matching is case-sensitive: "ignore" is rejected, while null, empty, IGNORE and GENERATE
        // pass.
        if ( bundleErrorBehavior != null && !"".equals(bundleErrorBehavior) &&
             !PROPERTY_BUNDLE_ERROR_GENERATE.equals(bundleErrorBehavior) && !PROPERTY_BUNDLE_ERROR_IGNORE.equals(bundleErrorBehavior) ) {
            throw new Exception("System property \"" + PROPERTY_BUNDLE_ERROR_BEHAVIOR + "\" has value \""
                                + bundleErrorBehavior + "\" which is not known. "
                                + "Permitted are [<null>|" + PROPERTY_BUNDLE_ERROR_IGNORE + "|" + PROPERTY_BUNDLE_ERROR_GENERATE + "]");
        }

        // Treating empty as unset means that later "!= null" tests mean exactly IGNORE or
        // GENERATE.
        if ("".equals(bundleErrorBehavior)) bundleErrorBehavior = null;


        // Open message bundle and compare text pattern in source code
        // with text in bundle
        //
        String fileName = "/" + bundleName.replace('.','/') + ".properties";
        Properties bundleMessages;

        // The leading slash makes the lookup start at the classpath root, e.g. bundle
        // "com.x.Texts" is read from "/com/x/Texts.properties".
        try {
            bundleMessages = new Properties();
            // A missing resource yields a null stream. Properties.load then throws, and the outer
            // catch reports it as not found.
            InputStream bundleStream = this.getClass().getResourceAsStream(fileName);
            try {
                bundleMessages.load(bundleStream);
            }
            finally {
                // Closing happens only if a stream was actually opened.
                if (bundleStream != null)
                    bundleStream.close();
            }
        }
        catch(Exception e) {
            // A null bundle skips the per-key comparison and the unused-entry scan. The default
            // texts are still validated.
            bundleMessages = null;
            bundleErrorFound = true;
            String messageText = "Resource bundle \"" + fileName + "\" not found. ";

            // IGNORE continues silently after the warning, GENERATE continues and writes a file at
            // the end, and an unset property fails the check here.
            if (PROPERTY_BUNDLE_ERROR_IGNORE.equals(bundleErrorBehavior))
                System.err.println("\n" + messageText + "Property \"" + PROPERTY_BUNDLE_ERROR_BEHAVIOR + "\" set to \"" + PROPERTY_BUNDLE_ERROR_IGNORE + "\". "
                                   + "Will continue without further action.");
            else if (PROPERTY_BUNDLE_ERROR_GENERATE.equals(bundleErrorBehavior))
                System.err.println("\n" + messageText + "Property \"" + PROPERTY_BUNDLE_ERROR_BEHAVIOR + "\" set to \"" + PROPERTY_BUNDLE_ERROR_GENERATE + "\". "
                                  + "Will generate bundle if default texts are free of inconsistencies.");
            else
                throw new Exception(messageText);
        }

        // getFields returns only public fields, including inherited and static ones. Non-public
        // constants are never examined.
        Field[] fields = this.getClass().getFields();
        // The TreeMap sorts keys as strings, so the generated bundle lists "10" before "9".
        Map keyToTextMap = new TreeMap();
        // Used as a set of bundle keys produced by constants; the null values are never read.
        HashMap bundleCrossCheck = new HashMap();

        for (int i=0; i<fields.length; ++i)
        {
            Field field = fields[i];
            // The declared field type is compared exactly with Msg0 to Msg4 below, so a field
            // declared as BaseMsg fails the check.
            Class fieldClass = field.getType();
            String fieldName = field.getName();

            // Use every BaseMsg object
            //
            if ( BaseMsg.class.isAssignableFrom(field.getType()) ) {
                // This location prefix starts every per-field error message.
                String currentLocation = "[Class \"" + getClass().getName() + "\", message \"" + fieldName + "\"]";

                // Get elements of BaseMsg object
                //
                BaseMsg fieldMsg  = (BaseMsg)field.get(this);
                String  key       = fieldMsg.getKey();
                String  defaultText   = fieldMsg.getDefaultText();
                Class   implementingClass = fieldMsg.getImplementingClass();

                // For a class extending another message class, this compares against the most
                // derived runtime class.
                if (implementingClass != this.getClass()) {
                    throw new Exception(currentLocation + "Declared implementing class \"" + implementingClass
                                        + "\" not equal to declaring class \"" + this.getClass() + "\"");
                }

                // Scan for unique or properly escaped single ticks in the text pattern
                // Uniquely written ones must be reported as an error
                //
                for (int scanPosition=0; scanPosition<defaultText.length(); scanPosition++) {
                    // Each pass finds the next tick. "it''s" has a pair at 2 and 3 and passes,
                    // while "it's" has a lone tick at 2 and fails, as does a tick at the last
                    // position.
                    int tickPosition = defaultText.indexOf('\'', scanPosition);
                    if (tickPosition == -1) break;

                    if (tickPosition < defaultText.length() - 1 && defaultText.charAt(tickPosition + 1) == '\'') {
                        // Skip the escaped pair
                        scanPosition = tickPosition + 1;
                        continue;
                    }
                    else {
                        throw new Exception(currentLocation
                                   + "Key \"" + key
                                   + "\" contains a single tick (') "
                                   + "at position " + tickPosition
                                   + "which leads to faulty results in the MessageFormat class.");
                    }
                }

                // Check uniqueness of the key in this class and that it is numeric
                //
                if ( keyToTextMap.containsKey(key) ) {
                    // Keys are compared as strings, so "7" and "07" count as distinct even though
                    // both parse to 7.
                    throw new Exception(currentLocation + "Key \"" + key + "\" occurs multiple times");
                }
                keyToTextMap.put(key, defaultText);
                
                try {
                    // The key must fit into an int: "12a" and "" fail, and "-5" passes.
                    Integer.parseInt(key);
                }
                catch(Exception e) {
                    throw new Exception(currentLocation + "Key must be a numeric value");
                }

                // The key must be contained in the name of the constant
                if (fieldName.indexOf(key) == -1) {
                    // The test is a plain substring match, so key "12" is accepted for a field
                    // named ERR_123.
                    throw new Exception(currentLocation + "Key \"" + key + "\" is not contained in the message name");
                }

                // Switch over type indicating number of candidate arguments
                // 
                int expectedArguments;
                // Exact class comparison: the argument count comes from the declared Msg type.
                if (fieldClass == IDMessage.Msg0.class)
                    expectedArguments = 0;
                else if (fieldClass == IDMessage.Msg1.class)
                    expectedArguments = 1;
                else if (fieldClass == IDMessage.Msg2.class)
                    expectedArguments = 2;
                else if (fieldClass == IDMessage.Msg3.class)
                    expectedArguments = 3;
                else if (fieldClass == IDMessage.Msg4.class)
                    expectedArguments = 4;
                else {
                    // Any other BaseMsg type ends the check here.
                    throw new Exception(currentLocation + "Class type is \"" + fieldClass.getName()
                                        + "\", but only Msg0..Msg4 supported.");
                }
                
                // Check patterns used to generate message
                //
                MessageFormat messageFormat;
                try {
                    // A malformed pattern, such as an unmatched brace, makes the constructor
                    // throw, and that is reported with the offending text.
                    messageFormat = new MessageFormat(defaultText);
                }
                catch(Exception e) {
                    throw new Exception(currentLocation
                                        + "MessageFormat-Exception for \""
                                        + defaultText + "\":\n" + e.toString());
                }

                // Ten distinct markers "<0>" to "<9>" are used. A placeholder such as {10} gets no
                // argument, stays as literal text, and is not counted.
                Object [] arguments = new Object[10];
                for (int n=0; n<10; ++n)
                    arguments[n] = new String("<" + n + ">");

                String result;
                int foundTags = 0;
                try {
                    // That's the magic way to find out how many arguments
                    // are really involved by the text pattern
                    //
                    result = messageFormat.format(arguments);
                }
                catch(Exception e) {
                    // Typed placeholders such as {0,number} reject the string markers and fail
                    // here.
                    throw new Exception(currentLocation
                                        + "format-Exception for \""
                                        + defaultText + "\":\n" + e.toString());
                }

                // Compare results with expectations
                //
                for (int i2=0; i2<10; i2++) {
                    // With Msg2, "User {0} in {2}" fails at index 1 because {1} is missing. With
                    // Msg1, "{0} and {1}" passes this loop but finds 2 tags.
                    String lookFor = (String)arguments[i2];
                    if (result.indexOf(lookFor) >= 0)
                        foundTags++;
                    else if (i2<expectedArguments) {
                        throw new Exception(currentLocation
                                        + "Key should have " + expectedArguments + " variables, but "
                                        + "in the message text \"" + defaultText + "\""
                                        + " the variable {" + i2 + "} is missing.");
                    }
                }

                // This catches extra placeholders beyond the declared count, like the Msg1 case
                // with two tags.
                if (expectedArguments != foundTags) {
                    throw new Exception(currentLocation
                                + "Key should declare " + expectedArguments + " variables, but "
                                + "in the message text \"" + defaultText + "\""
                                + " a number of " + foundTags + " variables was found");
                }
                
                
                // Check resource bundle
                if (bundleMessages != null) {

                    // Built exactly as in the constructor, so the check mirrors the runtime
                    // lookup.
                    String bundleKey = prefixInBundle + key;
                    String bundleMessage = bundleMessages.getProperty(bundleKey);

                    // Recorded before the comparison, so a mismatched key is not reported a second
                    // time as unused.
                    bundleCrossCheck.put(bundleKey, null);

                    // Test whether message exists in bundle

                    if (bundleMessage == null || !bundleMessage.equals(defaultText)) {

                        String messageText;
                        // The comparison is exact string equality, so any difference in wording or
                        // spacing counts as a mismatch.
                        if (bundleMessage == null) {
                            messageText = currentLocation
                                            + "Entry with key \"" + prefixInBundle + key
                                            + "\" not found in property file \"" + fileName + "\".";
                        }
                        else {
                            messageText = currentLocation
                                          + "Entry with key \"" + prefixInBundle + key
                                          + "\" in property file \"" + fileName + "\""
                                          + " has value \"" + bundleMessage + "" 
                                          + "which is unequal to default value"
                                          + " \"" + defaultText + "\".";
                        }


                        // With a behavior set, every mismatch is printed. Otherwise the first
                        // mismatch aborts the check.
                        bundleErrorFound = true;
                        if (bundleErrorBehavior != null)
                            System.err.println(messageText);
                        else
                            throw new Exception(messageText);
                    }
                }
            }
        }

        // Check for entries in the bundle which are not used in constants
        if (bundleMessages != null) {
            // Any bundle key not produced by some checked constant is flagged, such as an entry
            // left behind by a removed constant.
            Enumeration keyNames = bundleMessages.propertyNames();
            while (keyNames.hasMoreElements()) {
                String propKey = (String)keyNames.nextElement();
                if (!bundleCrossCheck.containsKey(propKey)) {
                    bundleErrorFound = true;
                    String messageText = "Resource file \"" + fileName + "\" contains key \"" + propKey + "\" which is "
                                         + "not covered by a constant in class \"" + getClass().getName() + "\"";

                    if (bundleErrorBehavior != null)
                        System.err.println(messageText);
                    else
                        throw new Exception(messageText);
                }
            }
        }


        // If required, produce properties file
        //
        if (bundleErrorFound && PROPERTY_BUNDLE_ERROR_GENERATE.equals(bundleErrorBehavior)) {

            // The relative name is written to the working directory and keeps the dots, e.g.
            // "com.x.Texts.properties", not the classpath folder layout.
            PrintWriter bundleFile = new PrintWriter(new FileOutputStream(bundleName + ".properties"));

            bundleFile.println("########################################################################");
            bundleFile.println("#");
            bundleFile.println("# Resource bundle for message class");
            bundleFile.println("# \"" + bundleName + "\"");
            bundleFile.println("#");
            // The header records the time and the class that ran the check.
            bundleFile.println("# Generated on " + (new Date()).toString()
                               + " by \"" + getClass().getName() + ".checkConsistency()"  + "\"");
            bundleFile.println("#");
            bundleFile.println("########################################################################");
            bundleFile.println();

            // The entries come from the default texts in the source, so the file mirrors the
            // constants in sorted key order.
            Set entries = keyToTextMap.entrySet();
            Iterator entryIterator = entries.iterator();
            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry)entryIterator.next();
                String key = (String)entry.getKey();
                String defaultText = (String)entry.getValue();
                bundleFile.println(prefixInBundle + key + " = " + defaultText);
            }

            bundleFile.flush();
            bundleFile.close();

            // Generating always fails the check, so a run succeeds only once a matching bundle is
            // in place.
            throw new Exception("Generated resource bundle \"" + bundleName + "\". Move it to the "
                                + "proper location and restart the test.");
        }
    }
        
      

    // ---------------------------------------------------------------------------
    // ---- Dependent classes
    // ---------------------------------------------------------------------------

    /**
     * Defines the static part of a "logical" message object. It can be thought as a
     * message definition.
     */

    public static abstract class BaseMsg implements Serializable {
        /**
         * Version Id.
         */
        static final long serialVersionUID = -7366176275557258899L;
        
        private String   _key;
        private String   _defaultText;
        private Class    _implementingClass;
        
        /**
         * Private, so only the nested Msg0 to Msg4 classes can extend BaseMsg and fix the argument
         * count.
         */
        private BaseMsg(String key, String defaultText, Class implementingClass) {
            _key = key;
            _defaultText = defaultText;
            _implementingClass = implementingClass;
        }
        
        public String getKey() {
            return _key;
        }

        public String getDefaultText() {
            return _defaultText;
        }

        public Class getImplementingClass() {
            return _implementingClass;
        }

        /**
         * Shared by the nested subclasses, whose typed create methods build the argument array.
         */
        private IDMessage create(Object[] args) {
            return IDMessage.create(this, args);
        }

        /**
         * Its text goes into the factory's failure audit message.
         */
        public String toString() {
            return "BaseMsg [Key = \"" + _key + "\", DefaultText = \"" + _defaultText + "\", ImplementingClass = \"" + _implementingClass.getName() + "\"]";
        }
    }

    /**
     * Creates messages without arguments; checkConsistency() requires its text to have no
     * placeholders.
     */
    public static class Msg0 extends BaseMsg {
        /**
         * Version Id.
         */
        static final long serialVersionUID = 4031012816233914077L;
        
        public Msg0(String key, String defaultText, Class implementingClass) {
            super(key, defaultText, implementingClass);
        }
        /**
         * The empty array still gives the factory a non-null argument list.
         */
        public IDMessage create() {
            return super.create(new Object[] {  } );
        }
    }

    /**
     * One-argument definition; its pattern must use exactly {0}.
     */
    public static class Msg1 extends BaseMsg {
        /**
         * Version Id.
         */
        static final long serialVersionUID = -7409816605729206270L;
        
        public Msg1(String key, String defaultText, Class implementingClass) {
            super(key, defaultText, implementingClass);
        }
        public IDMessage create(Object a0) {
            return super.create(new Object[] {a0});
        }
    }
    /**
     * Two-argument definition; its pattern must use exactly {0} and {1}.
     */
    public static class Msg2 extends BaseMsg {
        /**
         * Version Id.
         */
        static final long serialVersionUID = 2181596398908618677L;
        
        public Msg2(String key, String defaultText, Class implementingClass) {
            super(key, defaultText, implementingClass);
        }
        public IDMessage create(Object a0, Object a1) {
            return super.create(new Object[] {a0, a1});
        }
    }
    /**
     * Three-argument definition; its pattern must use exactly {0} to {2}.
     */
    public static class Msg3 extends BaseMsg {
        /**
         * Version Id.
         */
        static final long serialVersionUID = -154399007875051987L;
        
        public Msg3(String key, String defaultText, Class implementingClass) {
            super(key, defaultText, implementingClass);
        }
        public IDMessage create(Object a0, Object a1, Object a2) {
            return super.create(new Object[] {a0, a1, a2});
        }
    }
    /**
     * Four-argument definition, the largest that checkConsistency() accepts.
     */
    public static class Msg4 extends BaseMsg {
        /**
         * Version Id.
         */
        static final long serialVersionUID = 3235532093527769493L;
        
        public Msg4(String key, String defaultText, Class implementingClass) {
            super(key, defaultText, implementingClass);
        }
        public IDMessage create(Object a0, Object a1, Object a2, Object a3) {
            return super.create(new Object[] {a0, a1, a2, a3});
        }
    }

    /**
     * <b>For internal use only.</b><br>
     * Caches one resource accessor per bundle name.
     */
    private static class MyResourceAccessor extends ResourceAccessor {

        /**
         * Version Id.
         */
        static final long serialVersionUID = 2959404954175467988L;
        
        /**
         * Entries are never removed, so each accessor stays cached once created.
         */
        private static HashMap _lookup = new HashMap(); // bundleName -> ResourceAccessor

        /**
         * Being synchronized makes the check-then-insert atomic, so concurrent callers for one
         * bundle name share a single instance.
         */
        public static synchronized ResourceAccessor get(String bundleName)
        {
            ResourceAccessor result;

            if (_lookup.containsKey(bundleName))
                result = (ResourceAccessor)_lookup.get(bundleName);
            else {
                result = new MyResourceAccessor(bundleName);
                _lookup.put(bundleName, result);
            }

            return result;
        }

        /**
         * Private, so get() is the only way to obtain an accessor.
         */
        private MyResourceAccessor(String resourceBundleName) {           
            super(resourceBundleName);
        }   
    }
}
