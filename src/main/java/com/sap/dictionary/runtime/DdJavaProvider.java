package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;
import com.sap.typeservices.ITextServices;
import com.sap.typeservices.STypeSVServices;
import com.sap.typeservices.STypeTextServices;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import org.xml.sax.InputSource;

/**
 * <p>A Dictionary provider for Dictionary types that are stored as resources on the class path.</p>
 *
 * <p>This provider reads the JDictionary internal formats (GStructure and GSimpleType) through its class loader
 * and provides them as runtime objects. Loaded types are cached per name and locale.</p>
 **/
public class DdJavaProvider implements IDataProvider, DdConstants {

    /**
     * This is the class loader used to look up all type resources.
     * It is set with {@link DdJavaProvider#DdJavaProvider(ClassLoader)}.
     */
    private ClassLoader cLoader = null;
    public static final String XML = "xml";

    /** This is a predefined class loader that is able to load from any project jar file on the class path.
     *  No redirection takes place.
     */
    public static final ClassLoader THIS_PROJECT_CLOADER =
        (DdJavaProvider.dictionaryProviderClass == null)
            ? (DdJavaProvider.dictionaryProviderClass = classForName("com.sap.dictionary.runtime.DdJavaProvider")).getClassLoader()
            : (DdJavaProvider.dictionaryProviderClass).getClassLoader();

    /** This is a predefined DdJavaProvider that loads from any project jar file on the class path.
     *  No redirection takes place.
     */
    public static final DdJavaProvider THIS_PROJECT_JAVA_PROVIDER = new DdJavaProvider(DdJavaProvider.THIS_PROJECT_CLOADER);

    /**
     * Keyed by qualified type name, each value is a HashMap from Locale to the loaded type. Weak
     * keys let an entry go once no caller holds the name string, so a cache miss must always be
     * tolerated.
     */
    private final Map dictTypes = java.util.Collections.synchronizedMap(new WeakHashMap());

    private static final String CURR_PACKAGE = "com.sap.dictionary.predefined.currency";
    private static final String QUAN_PACKAGE = "com.sap.dictionary.predefined.quantity";
    private static final String DEFAULT = "DEFAULT";

    static Class dictionaryProviderClass;
    static Class bigDecimalClass;

    /**
     * The constructor for a DdJavaProvider takes a ClassLoader as parameter.
     * If it is null, {@link #THIS_PROJECT_CLOADER} is used.
     *
     * @param cLoader a ClassLoader that is used for type resource lookup.
     */
    public DdJavaProvider(ClassLoader cLoader) {
        this.cLoader = cLoader;
        // A null loader falls back to the class loader of this class, so cLoader is never null
        // after construction.
        if (cLoader == null) {
            this.cLoader = THIS_PROJECT_CLOADER;
        }
    }

    public IDataType getDataType(String qualName, Locale locale, Object providerInfo) throws DdException {
        return getDataType(qualName, locale);
    }

    public IDataType getDataType(String qualName, Locale locale) throws DdException {
        InputStream stream = null;
        // try cache first
        IDataType dd = getFromCache(qualName, locale);

        //if found, return. Otherwise fetch from Classpath
        if (dd != null)
            return dd;

        // Maps a dotted name to a resource path, e.g. "a.b.Money" becomes "a/b/Money", then tries
        // "a/b/Money.gsimpletype" before "a/b/Money.gstructure".
        String physicalName = qualName.replace('.', '/');
        // A simple type wins over a structure of the same name because it is looked up first.
        stream = cLoader.getResourceAsStream(physicalName + ".gsimpletype");
        XmlExtractor extractor = new XmlExtractor();
        XmlMap typeMap = null;
        ISimpleType simple;
        if (stream != null) {
            try {
                typeMap = extractor.map(new InputSource(stream));
            } finally {
                closeQuietly(stream);
            }
            simple = DdSimpleType.makeNew(this, locale, typeMap);
            //store the dictionary type in cache
            putIntoCache(simple);
            return simple;
        }

        stream = cLoader.getResourceAsStream(physicalName + ".gstructure");
        if (stream != null) {
            try {
                typeMap = extractor.map(new InputSource(stream));
            } finally {
                closeQuietly(stream);
            }
            // The simple type branch has no such null check on typeMap.
            if (typeMap == null)
                throw new DdException(DdConstants.DDIC_TYPE_DOES_NOT_EXIST, new Object[] { qualName });
            IStructure structure;
            structure = new DdStructure(this, locale, typeMap);
            //store the dictionary type in cache
            putIntoCache(structure);
            return structure;
        }
        // Only this path carries TYPE_NOT_FOUND. Callers such as getCurrencyUnitType and
        // DdNameTranslator rely on it to tell a missing type from other failures.
        throw new DdException(ExType.TYPE_NOT_FOUND, DdConstants.DDIC_TYPE_DOES_NOT_EXIST, new Object[] { qualName });
    }

    /**
     * Not implemented for DdJavaProvider; does nothing.
     * @see com.sap.dictionary.runtime.IDataProvider#prepare(HashMap, Locale)
     */
    public void prepare(HashMap map, Locale locale) throws DdException {
        return;
    }

    /**
     * Obtain a ValueService for the specified SimpleType.<br>
     * Throws {@link DdException}:
     * <ul>
     * <li>internal provider error</li>
     * </ul>
     * @param  simpleType - the SimpleType for which the service is to be provided
     * @return a fully initialized ValueService object
     */
    public ISimpleValueServices getValueService(ISimpleType simpleType) throws DdException {
        ISimpleValueServices svservice = null;
        ArrayList list;

        String name = simpleType.getName();
        String prefix = StringUtil.getPackageName(name);
        String suffix = StringUtil.getUnqualifiedClassName(name);

        Locale loc = simpleType.getLocale();
        // The pseudo locale "xml" is compared case-insensitively, so "XML" also maps to US
        // formatting and texts.
        if (loc.getLanguage().equalsIgnoreCase(XML)) // the XML pseudo locale is mapped to US
            loc = Locale.US;

        List enumTexts = ((DdSimpleType) simpleType).getEnumerationTextsAsList();
        list = null;
        String formattedValue = null;
        Object value = null;
        DdEnumValue dv;
        Iterator iter = null;

        // A type without enumeration texts passes a null list rather than an empty one.
        if (enumTexts != null) {
            list = new ArrayList();
            iter = enumTexts.iterator();
            while (iter.hasNext()) {
                dv = (DdEnumValue) iter.next();
                formattedValue = (String) dv.getKey();
                try {
                    // Each enumeration key is parsed into a typed value. One unparsable key fails
                    // the whole service with PARSE_ERROR, and no partial list is returned.
                    value = ((DdSimpleType) simpleType).parseForEnum(formattedValue);
                    list.add(new STypeSVServices.Entry(value, formattedValue));
                } catch (ParseException ex) {
                    throw new DdException(ExType.PARSE_ERROR, ex.getMessage(), ex);
                }
            }
        }

        svservice = new STypeSVServices(suffix, prefix, list, loc, cLoader);
        return svservice;
    }

    /**
     * Obtain a TextService for the specified SimpleType.<br>
     * Throws {@link DdException}:
     * <ul>
     * <li>internal provider error</li>
     * </ul>
     * @param  simpleType - the SimpleType for which the service is to be provided
     * @return a fully initialized TextService object
     */
    public ITextServices getTextService(ISimpleType simpleType) throws DdException {
        ITextServices tservice = null;

        String name = simpleType.getName();
        String prefix = StringUtil.getPackageName(name);
        String suffix = StringUtil.getUnqualifiedClassName(name);

        Locale loc = simpleType.getLocale();
        if (loc.getLanguage().equalsIgnoreCase(XML)) // the XML pseudo locale is mapped to US
            loc = Locale.US;

        tservice = new STypeTextServices(suffix, prefix, loc, cLoader);
        return tservice;
    }

    /**
     * Obtain the predefined currency type for a unit key and a specified Locale.
     * If no type exists for the unit key, the DEFAULT currency type is used.
     * The type must be associated with java.math.BigDecimal.
     * @param unitKey - a string representation of a unit identifier
     * @param locale - the Locale to use
     * @return the currency type for the unit key
     */
    public ISimpleType getCurrencyUnitType(String unitKey, Locale locale) throws DdException {
        ISimpleType unitType = null;
        try {
            // Always uses the shared class path provider, not this instance's loader, so
            // predefined currency types are found only on the project class path.
            unitType = (ISimpleType) THIS_PROJECT_JAVA_PROVIDER.getDataType(CURR_PACKAGE + "." + unitKey, locale);
        } catch (DdException ex) {
            // Only a missing type falls back to DEFAULT. Any other error is rethrown. If DEFAULT
            // is missing as well, that TYPE_NOT_FOUND reaches the caller.
            if (ex.getExType() != ExType.TYPE_NOT_FOUND) {
                //something went definitely wrong
                throw ex;
            }
            unitType = (ISimpleType) THIS_PROJECT_JAVA_PROVIDER.getDataType(CURR_PACKAGE + "." + DEFAULT, locale);
        }
        // The resolved type must map to java.math.BigDecimal, otherwise FORMAT_ERROR. The class is
        // resolved lazily and cached in bigDecimalClass.
        if (unitType == null
            || unitType.getAssociatedClass()
                != ((bigDecimalClass == null) ? bigDecimalClass = classForName("java.math.BigDecimal") : bigDecimalClass))
            throw new DdException(ExType.FORMAT_ERROR, ExTexts.get("007"));
        return unitType;
    }

    /**
     * Obtain the predefined unit of measure type for a unit key and a specified Locale.
     * @param unitKey - a string representation of a unit identifier
     * @param locale - the Locale to use
     * @return the quantity type for the unit key
     */
    public ISimpleType getUnitOfMeasureType(String unitKey, Locale locale) throws DdException {
        String name = QUAN_PACKAGE + "." + unitKey;
        // Unlike the currency lookup there is no DEFAULT fallback, so an unknown unit key throws
        // TYPE_NOT_FOUND.
        return (ISimpleType) THIS_PROJECT_JAVA_PROVIDER.getDataType(name, locale);
    }

    /**
     * Returns the used class loader.
     * @return class loader
     */
    public ClassLoader getClassLoader() {
        return cLoader;
    }

    /**
     * gets cached data type if present<br>
     * Note, that locale must be exactly the same.
     */
    IDataType getFromCache(String requiredType, Locale locale) {
        Object obj = null;
        synchronized (dictTypes) {
            HashMap typeMap = (HashMap) dictTypes.get(requiredType);

            // Lookup requires an equal Locale, so de and de_DE are separate cache entries.
            if (typeMap != null)
                obj = typeMap.get(locale);
        }

        if (obj != null)
            return (IDataType) obj;
        else
            return null;
    }

    /**
     * gets cached data type if present<br>
     * Note, that locale must be exactly the same.
     */
    public IDataType getDataTypeFromCache(String requiredType, Locale locale) {
        return getFromCache(requiredType, locale);
    }

    //put the dictionary type in the cache
    void putIntoCache(IDataType dt) {
        String requiredType = dt.getName();
        // Lookup and put run under the lock of the synchronized map, so concurrent first loads of
        // one name share one locale map and no entry is lost.
        synchronized (dictTypes) {
            HashMap hm = (HashMap) dictTypes.get(requiredType);
            if (hm == null) {
                hm = new HashMap();
                dictTypes.put(requiredType, hm);
            }
            hm.put(dt.getLocale(), dt);
        }
    }

    public boolean needsTranslator() {
        return false;
    }

    private static void closeQuietly(InputStream stream) {
        try {
            stream.close();
        } catch (IOException ex) {
            // nothing more to do
        }
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // A missing class is turned into an Error, because the callers use it in static or
            // field initializers that cannot throw checked exceptions.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
