/*
 * Resolves data type names to IDataType objects across named dictionaries, and hands out currency
 * and quantity unit services for decimal amount types. The constructor fills two tables of
 * predefined simple types, one keyed by type name and one by attribute class, and registers a
 * "java" dictionary. getDataType answers predefined names from the name table. Otherwise it finds
 * or fetches the dictionary, checks that dictionary's cache, and then asks the dictionary itself,
 * with a name translator when the provider needs one. The getPredefinedSimpleType overloads read
 * the class table, and the unit service methods check the amount type before choosing a currency
 * or quantity service.
 */
package com.sap.dictionary.runtime;

import com.sap.dictionary.types.services.IConfig;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class DdBroker implements IBroker, DdConstants {
    /**
     * Dictionaries by name; the map is synchronized per call. The "java" entry exists from
     * construction, and getDataType and prepare add pool dictionaries here on first use.
     */
    private final Map ddics = Collections.synchronizedMap(new HashMap());
    /**
     * Logical system per dictionary name. Only the three-argument putDictionary writes it; the
     * two-argument variant leaves any earlier entry for that name as it was.
     */
    private final HashMap logicalSystemNames = new HashMap();

    private DdDictionaryPool ddicPool = null;

    /**
     * Stays null when the two-argument constructor is used, and getDataType then passes null as
     * the configuration to the pool.
     */
    private IConfig configuration = null; // is set by the constructor taking a configuration

    private Locale locale;
    private ClassLoader classLoader = null; // set by constructor
    // The standard java DDIC
    private DdDictionary javaDictionary = null;
    // and its provider
    IDataProvider javaProvider = null;

    // Packages whose types are first looked up among the predefined simple types
    private static final HashSet SPECIAL_PACKAGES = new HashSet(Arrays.asList(new String[] { "com.sap.dictionary",
            "com.sap.dictionary.predefined.objecttypes", "com.sap.dictionary.predefined.currency" }));

    /**
     * Stamped as the prefix on every predefined simple type built in the constructor.
     * getUnitService(ISimpleType, ISimpleType) rejects amount types whose package equals exactly
     * this value.
     */
    private static final String BASIC_PREFIX = "com.sap.dictionary";

    // "string", "double",...
    private final HashMap predefinedSimpleTypes = new HashMap();
    // java.lang.String, java.lang.Double, ...
    private final HashMap predefinedSimpleTypesViaClass = new HashMap();

    /**
     * Unqualified unit key type names, which getUnitService(ISimpleType, ISimpleType) compares
     * ignoring case. The two currency names are also keys in predefinedSimpleTypes.
     */
    protected static final String CURRENCY = "currency";
    protected static final String CURRENCY_NORMALIZED = "currencyNormalized";
    protected static final String QUANTITY = "quantity";
    protected static final String QUANTITY_NORMALIZED = "quantityNormalized";
    /**
     * A unit key type must sit in one of these two packages, compared ignoring case, for
     * getUnitService(ISimpleType, ISimpleType) to accept it.
     */
    protected static final String CURR_PACKAGE = "com.sap.dictionary.predefined.currency";
    protected static final String QUAN_PACKAGE = "com.sap.dictionary.predefined.quantity";

    // lazily loaded classes used as lookup keys
    static Class stringClass;
    /**
     * These fields are static, so all broker instances share them once an overload has filled one.
     * loadClass throws NoClassDefFoundError rather than leaving a field null.
     */
    static Class byteArrayClass;
    static Class booleanClass;
    static Class bigDecimalClass;
    static Class bigIntegerClass;
    static Class byteClass;
    static Class doubleClass;
    static Class floatClass;
    static Class integerClass;
    static Class longClass;
    static Class shortClass;
    static Class sqlDateClass;
    static Class utilDateClass;
    static Class sqlTimeClass;
    static Class sqlTimestampClass;

    /**
     * Must finish before any lookup, because it fills both predefined tables and registers "java".
     * The java dictionary built here gets no broker reference, unlike the dictionaries that
     * putDictionary adds.
     */
    protected DdBroker(ClassLoader classLoader, Locale locale) throws DdException {
        // we need to get the whole dictionary pool
        this.ddicPool = DdDictionaryPool.getInstance();
        this.classLoader = classLoader;
        this.javaProvider = new DdJavaProvider(classLoader);
        // we will always need the java DDIC to be a part of the whole
        this.javaDictionary = new DdDictionary("java", "java", javaProvider);
        ddics.put("java", javaDictionary);
        // we set the current locale
        this.locale = locale;
        // Each CONST row is read as type name, built-in type name, attribute class and type class;
        // the type class is not used here. The row is wrapped as {"SimpleType": {name, prefix,
        // builtInType}}, the shape passed to DdSimpleType.makeNew.
        for (int i = 0; i < DdSimpleType.CONST.length; i++) {
            Object[] line = DdSimpleType.CONST[i];
            String typeName = (String) line[0];
            String builtInType = (String) line[1];
            Class attrClass = (Class) line[2];
            Class typeClass = (Class) line[3];
            XmlMap map1 = new XmlMap();
            map1.put("name", typeName);
            map1.put("prefix", BASIC_PREFIX);
            map1.put("builtInType", builtInType);
            XmlMap map = new XmlMap();
            map.put("SimpleType", map1);
            // CONSTRUCTORS maps a built-in type to a further map from attribute class to
            // Constructor, in which null is the key of the default constructor.
            HashMap hm = (HashMap) DdSimpleType.CONSTRUCTORS.get(builtInType);
            Object type = null;// IDataType
            // types named like their built-in type, and "string", use the constructor registered without attribute class
            if (builtInType.equals(typeName) || typeName.equals("string")) {
                type = DdSimpleType.makeNew((Constructor) hm.get(null), null, locale, map);
            } else {
                type = DdSimpleType.makeNew((Constructor) hm.get(attrClass), null, locale, map);
            }

            // put overwrites on a repeated key, so if two rows share a name or an attribute class,
            // the later row is the one the lookups return.
            predefinedSimpleTypes.put(typeName, type);
            predefinedSimpleTypesViaClass.put(attrClass, type);
        }
    
        // Added after the loop, so these two entries replace any CONST row with the same name.
        // They come from the shared project provider, not from makeNew.
        predefinedSimpleTypes.put(CURRENCY,
                DdJavaProvider.THIS_PROJECT_JAVA_PROVIDER.getDataType(CURR_PACKAGE + ".currency", locale));
        predefinedSimpleTypes.put(CURRENCY_NORMALIZED,
                DdJavaProvider.THIS_PROJECT_JAVA_PROVIDER.getDataType(CURR_PACKAGE + ".currencyNormalized", locale));
    }

    /**
     * Creates a broker that passes the given configuration on when fetching dictionaries from the pool.
     */
    protected DdBroker(ClassLoader classLoader, Locale locale, IConfig configuration) throws DdException {
        // Runs the full two-argument setup first; getDataType reads the configuration later, when
        // it fetches a dictionary from the pool.
        this(classLoader, locale); // go to "normal" constructor
        // set given configuration
        this.configuration = configuration;
    }

    /**
     * Replaces any dictionary of the same name and records its logical system; the new dictionary
     * holds a reference to this broker.
     */
    protected void putDictionary(String ddicName, String logicSystem, IDataProvider provider) {
        final DdDictionary ddic = new DdDictionary(ddicName, logicSystem, provider, this);
        ddics.put(ddicName, ddic);
        logicalSystemNames.put(ddicName, logicSystem);
        return;
    }

    /**
     * Like the three-argument version but records no logical system for the name.
     */
    public void putDictionary(String ddicName, IDataProvider provider) {
        final DdDictionary ddic = new DdDictionary(ddicName, provider, this);
        ddics.put(ddicName, ddic);
        return;
    }

    /**
     * Replaces the "java" entry through the three-argument putDictionary and swaps javaProvider,
     * which later translators receive. The javaDictionary field keeps the constructor's
     * dictionary, so pool fetches still use that dictionary provider's class loader.
     */
    public void putJavaDictionary(ClassLoader classLoader) {
        this.javaProvider = new DdJavaProvider(classLoader);
        this.putDictionary("java", "java", javaProvider);
        return;
    }

    /**
     * Returns null for a name that has not been registered or fetched yet; the pool is not
     * consulted.
     */
    public DdDictionary getDictionary(String ddicName) {
        return (DdDictionary) ddics.get(ddicName);
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public DdDictionary removeDictionary(String ddicName) {
        return (DdDictionary) ddics.remove(ddicName);
    }

    public Iterator dictionaryIterator() {
        return ddics.values().iterator();
    }

    /**
     * Clears a dictionary's data type cache.
     * 
     * @param ddicName
     *            the name of the dictionary whose cache is to be cleared
     * @return the result of the dictionary's cache invalidation
     */
    public boolean invalidateCache(String ddicName) {
        // The name must already be in ddics: for an unknown name get returns null and this call
        // throws NullPointerException.
        return ((DdDictionary) ddics.get(ddicName)).invalidateCache();
    }

    public IDataType getDataType(String ddicName, String dataTypeName) throws DdException {
        String pack = "";
        String name = dataTypeName;
        {
            // The shortcut needs both a package in SPECIAL_PACKAGES and a known unqualified name.
            // Example: a name whose package part is CURR_PACKAGE and whose unqualified part is
            // currency gets the entry added after the constructor loop, and no dictionary is
            // touched. A blank unqualified name is rejected only after this check.
            pack = StringUtil.getPackageName(dataTypeName);
            name = StringUtil.getUnqualifiedClassName(dataTypeName);
            if (SPECIAL_PACKAGES.contains(pack) && predefinedSimpleTypes.containsKey(name)) {
                return (IDataType) predefinedSimpleTypes.get(name);
            }
            if (StringUtil.isEmptyAfterTrim(name)) {
                throw new DdException(DDIC_TYPE_DOES_NOT_EXIST, new Object[] { dataTypeName });
            }
        }
        // first, we need the correct provider of this type :
        if (StringUtil.isEmptyAfterTrim(ddicName)) {
            ddicName = "java";
        }
        DdDictionary ddic = (DdDictionary) ddics.get(ddicName);
        // Fetched with the java dictionary's class loader and this broker's configuration, then
        // kept in ddics so that later calls skip the pool.
        if (ddic == null) {
            // then we do need to know its dictionary
            // the true dictionary needs to run in this class loader, too
            ddic = ddicPool.getDictionary(ddicName, this.javaDictionary.getProvider().getClassLoader(), this.configuration);
            ddics.put(ddicName, ddic);
        }
        // we need to look into the cache for this type first (name is always fully qualified)
        IDataType iDataType = ddic.getFromCache(dataTypeName, locale);
        if (iDataType != null) {
            return iDataType;
        } else {
            DdNameTranslator translator = null;
            // A translator is built only when the provider asks for one. The dictionary's default
            // translator is used first; otherwise a new one is built from the full name, the
            // locale and the current javaProvider. If the provider needs no translator, null is
            // passed.
            if (ddic.getProvider().needsTranslator()) {
                translator = ddic.getDefaultNameTranslator();
                if (translator == null) {
                    translator = new DdNameTranslator(dataTypeName, locale, javaProvider);
                }
            }
            return ddic.getDataType(dataTypeName, locale, translator);
        }
    }

    /**
     * Resolves through getDataType, so a predefined name yields the shared predefined instance. A
     * type that resolves but is not an ISimpleType is reported as SIMPLE_TYPE_DOES_NOT_EXIST.
     */
    public ISimpleType getSimpleType(String ddicName, String dataTypeName) throws DdException {
        IDataType dataType = this.getDataType(ddicName, dataTypeName);
        if (dataType instanceof ISimpleType) {
            return (ISimpleType) dataType;
        } else {
            throw new DdException(SIMPLE_TYPE_DOES_NOT_EXIST, new Object[] { dataTypeName });
        }
    }

    /**
     * Same path as getSimpleType, with IStructure as the required kind.
     */
    public IStructure getStructure(String ddicName, String dataTypeName) throws DdException {
        IDataType dataType = this.getDataType(ddicName, dataTypeName);
        if (dataType instanceof IStructure) {
            return (IStructure) dataType;
        } else {
            throw new DdException(STRUCTURE_TYPE_DOES_NOT_EXIST, new Object[] { dataTypeName });
        }
    }

    /**
     * Passes a null dictionary name, which getDataType turns into "java" unless the name is
     * predefined.
     */
    public IDataType getDataType(String dataTypeName) throws DdException {
        return this.getDataType(null, dataTypeName);
    }

    /**
     * The amount field's type is cast to ISimpleType. It must lie outside SPECIAL_PACKAGES and
     * have built-in type "decimal", ignoring case. The reference field is cast to DdField, and its
     * unit service kind picks the service and its flag. Example: kind QUANTITY_NORMALIZED gives a
     * DdQuantityService with true, and any other kind outside the four throws WRONG_UNIT_KEY_TYPE.
     * Services get the broker's locale.
     */
    public IUnitService getUnitService(IField amountField) throws DdException {
        ISimpleType amountType = (ISimpleType) amountField.getDataType();
        IDataProvider provider = amountType.getProvider();
        String amountPackage = amountType.getPrefix();
        if (SPECIAL_PACKAGES.contains(amountPackage)) {
            throw new DdException(WRONG_AMOUNT_TYPE, new Object[] {});
        }
        if (!amountType.getBuiltInType().equalsIgnoreCase(BuiltInTypeEnum.TYPE_DECIMAL.getName())) {
            throw new DdException(WRONG_AMOUNT_TYPE, new Object[] {});
        }

        DdField unitKeyField = (DdField) amountField.getReferenceField();
        UnitServiceKind usKind = unitKeyField.getUnitServiceKind();
        if (usKind == UnitServiceKind.CURRENCY) {
            return new DdCurrencyService(amountType, false, provider, locale);
        }
        if (usKind == UnitServiceKind.CURRENCY_NORMALIZED) {
            return new DdCurrencyService(amountType, true, provider, locale);
        }
        if (usKind == UnitServiceKind.QUANTITY) {
            return new DdQuantityService(amountType, false, provider, locale);
        }
        if (usKind == UnitServiceKind.QUANTITY_NORMALIZED) {
            return new DdQuantityService(amountType, true, provider, locale);
        }
        throw new DdException(WRONG_UNIT_KEY_TYPE, new Object[] {});
    }

    /**
     * With the flag set, each of the four kinds gets true as its flag, so CURRENCY and
     * CURRENCY_NORMALIZED yield alike services. Without the flag the call behaves exactly as
     * getUnitService(amountField).
     */
    public IUnitService getUnitService(IField amountField, boolean unitConversionToBeForced) throws DdException {
        if (unitConversionToBeForced) {
            ISimpleType amountType = (ISimpleType) amountField.getDataType();
            IDataProvider provider = amountType.getProvider();
            String amountPackage = amountType.getPrefix();
            if (SPECIAL_PACKAGES.contains(amountPackage)) {
                throw new DdException(WRONG_AMOUNT_TYPE, new Object[] {});
            }
            if (!amountType.getBuiltInType().equalsIgnoreCase(BuiltInTypeEnum.TYPE_DECIMAL.getName())) {
                throw new DdException(WRONG_AMOUNT_TYPE, new Object[] {});
            }
            DdField unitKeyField = (DdField) amountField.getReferenceField();
            UnitServiceKind usKind = unitKeyField.getUnitServiceKind();
            if (unitConversionToBeForced) {
                if (usKind == UnitServiceKind.CURRENCY) {
                    return new DdCurrencyService(amountType, true, provider, locale);
                }
                if (usKind == UnitServiceKind.CURRENCY_NORMALIZED) {
                    return new DdCurrencyService(amountType, true, provider, locale);
                }
                if (usKind == UnitServiceKind.QUANTITY) {
                    return new DdQuantityService(amountType, true, provider, locale);
                }
                if (usKind == UnitServiceKind.QUANTITY_NORMALIZED) {
                    return new DdQuantityService(amountType, true, provider, locale);
                }
                throw new DdException(WRONG_UNIT_KEY_TYPE, new Object[] {});
            }
        } else {
            IUnitService unitService = this.getUnitService(amountField); // use routine above
            return unitService;
        }
        return null;
    }

    public java.util.Locale getLocale() {
        return locale;
    }

    /**
     * Keys are Class objects, and primitive classes are separate from their wrappers: int.class
     * and Integer each have their own entry, present only if a CONST row used that class.
     */
    public ISimpleType getPredefinedSimpleType(Class attributeClass) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(attributeClass);
    }

    /**
     * Reads the name table, keyed by the CONST type names plus currency and currencyNormalized.
     */
    public ISimpleType getPredefinedSimpleTypeByName(String builtinType) {
        return (ISimpleType) predefinedSimpleTypes.get(builtinType);
    }

    /**
     * This overload and the ones below ignore the argument's value; Java picks one by the
     * argument's compile-time type. Example: getPredefinedSimpleType("abc") returns the
     * java.lang.String entry, not a type named abc. Use getPredefinedSimpleTypeByName for a lookup
     * by name.
     */
    public ISimpleType getPredefinedSimpleType(String arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(stringClass == null ? stringClass = loadClass("java.lang.String")
                : stringClass);
    }

    public ISimpleType getPredefinedSimpleType(byte[] arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(byteArrayClass == null ? byteArrayClass = loadClass("[B")
                : byteArrayClass);
    }

    public ISimpleType getPredefinedSimpleType(Boolean arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(booleanClass == null ? booleanClass = loadClass("java.lang.Boolean")
                : booleanClass);
    }

    /**
     * Primitive overloads use class literals directly, so nothing is loaded.
     */
    public ISimpleType getPredefinedSimpleType(boolean arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(boolean.class);
    }

    public ISimpleType getPredefinedSimpleType(BigDecimal arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(bigDecimalClass == null
                ? bigDecimalClass = loadClass("java.math.BigDecimal")
                : bigDecimalClass);
    }

    public ISimpleType getPredefinedSimpleType(BigInteger arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(bigIntegerClass == null
                ? bigIntegerClass = loadClass("java.math.BigInteger")
                : bigIntegerClass);
    }

    public ISimpleType getPredefinedSimpleType(Byte arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(byteClass == null ? byteClass = loadClass("java.lang.Byte")
                : byteClass);
    }

    public ISimpleType getPredefinedSimpleType(Double arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(doubleClass == null ? doubleClass = loadClass("java.lang.Double")
                : doubleClass);
    }

    public ISimpleType getPredefinedSimpleType(Float arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(floatClass == null ? floatClass = loadClass("java.lang.Float")
                : floatClass);
    }

    public ISimpleType getPredefinedSimpleType(Integer arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(integerClass == null ? integerClass = loadClass("java.lang.Integer")
                : integerClass);
    }

    public ISimpleType getPredefinedSimpleType(Long arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(longClass == null ? longClass = loadClass("java.lang.Long")
                : longClass);
    }

    public ISimpleType getPredefinedSimpleType(Short arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(shortClass == null ? shortClass = loadClass("java.lang.Short")
                : shortClass);
    }

    public ISimpleType getPredefinedSimpleType(byte arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(byte.class);
    }

    public ISimpleType getPredefinedSimpleType(double arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(double.class);
    }

    public ISimpleType getPredefinedSimpleType(float arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(float.class);
    }

    public ISimpleType getPredefinedSimpleType(int arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(int.class);
    }

    public ISimpleType getPredefinedSimpleType(long arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(long.class);
    }

    public ISimpleType getPredefinedSimpleType(short arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(short.class);
    }

    public ISimpleType getPredefinedSimpleType(Date arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(sqlDateClass == null
                ? sqlDateClass = loadClass("java.sql.Date")
                : sqlDateClass);
    }

    /**
     * A java.sql.Date held in a java.util.Date variable lands here and gets the java.util.Date
     * entry, because the overload follows the declared type.
     */
    public ISimpleType getPredefinedSimpleType(java.util.Date arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(utilDateClass == null
                ? utilDateClass = loadClass("java.util.Date")
                : utilDateClass);
    }

    public ISimpleType getPredefinedSimpleType(Time arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(sqlTimeClass == null
                ? sqlTimeClass = loadClass("java.sql.Time")
                : sqlTimeClass);
    }

    public ISimpleType getPredefinedSimpleType(Timestamp arg1) {
        return (ISimpleType) predefinedSimpleTypesViaClass.get(sqlTimestampClass == null
                ? sqlTimestampClass = loadClass("java.sql.Timestamp")
                : sqlTimestampClass);
    }

    /**
     * Uses the same dictionary fallback as getDataType, but here the pool fetch passes no
     * configuration.
     */
    public void prepare(String ddicName, String[] names) throws DdException {
        String pack = "";
        String name = null;
        final HashMap searchNames = new HashMap();
        // first, we need the correct provider of this type :
        if (StringUtil.isEmptyAfterTrim(ddicName)) {
            ddicName = "java";
        }
        DdDictionary ddic = (DdDictionary) ddics.get(ddicName);
        if (ddic == null) {
            // then we do need to know its dictionary
            // the true dictionary needs to run in this class loader, too
            ddic = ddicPool.getDictionary(ddicName, this.javaDictionary.getProvider().getClassLoader());
            ddics.put(ddicName, ddic);
        }

        DdNameTranslator translator = null;
        // Predefined names and blank unqualified names are skipped. searchNames accumulates across
        // iterations, so the third accepted name triggers a prepare call with all three accepted
        // names and their translators.
        for (int i = 0; i < names.length; i++) {
            pack = StringUtil.getPackageName(names[i]);
            name = StringUtil.getUnqualifiedClassName(names[i]);
            if (!SPECIAL_PACKAGES.contains(pack) || !predefinedSimpleTypes.containsKey(name)) {
                if (!(StringUtil.isEmptyAfterTrim(name))) {
                    translator = null;
                    if (ddic.getProvider().needsTranslator()) {
                        translator = ddic.getDefaultNameTranslator();
                        if (translator == null) {
                            translator = new DdNameTranslator(names[i], locale, javaProvider);
                        }
                    }
                    searchNames.put(names[i], translator);

                    ddic.prepare(searchNames, locale);
                }
            }
        }
    }

    /**
     * Resolves in this order: first an embedded type, where null is an error. Next, when the field
     * names no dictionary, the field's own provider is used: its cache, then a lookup with a
     * translator built from the type and backend names. Otherwise the public getDataType runs with
     * the field's dictionary name. The field must be a DdField.
     */
    protected IDataType getDataType(IField fld) throws DdException {
        String dataTypeName = ((DdField) fld).getNameOfType();
        String backendName = ((DdField) fld).getBackendNameOfType();
        String dictionaryName = ((DdField) fld).getDdicNameOfType();

        IDataType t;
        if (((DdField) fld).hasEmbeddedType()) {
            t = ((DdField) fld).getEmbeddedType();
            if (t != null) {
                return t;
            } else {
                throw new DdException(NO_DATATYPE_IN_FIELD, new Object[] { fld.getName() });
            }
        }
        StringUtil.getPackageName(dataTypeName);

        if (StringUtil.isEmptyAfterTrim(dictionaryName)) {
            IDataProvider provider = ((DdField) fld).getProvider();

            IDataType iDataType = provider.getDataTypeFromCache(dataTypeName, locale);
            if (iDataType != null) {
                return iDataType;
            }
            if (provider.needsTranslator()) {
                DdNameTranslator translator = new DdNameTranslator(dataTypeName, backendName);
                return provider.getDataType(dataTypeName, locale, translator);
            } else {
                return provider.getDataType(dataTypeName, locale);
            }
        } else {
            return this.getDataType(dictionaryName, dataTypeName);
        }
    }

    /**
     * Uses the locale argument, not the broker's, and checks only the decimal built-in type; no
     * package is checked here.
     */
    public IUnitService getCurrencyService(ISimpleType amountType, boolean currencyForced, java.util.Locale locale)
            throws DdException {
        if (!amountType.getBuiltInType().equalsIgnoreCase(BuiltInTypeEnum.TYPE_DECIMAL.getName())) {
            throw new DdException(WRONG_AMOUNT_TYPE, new Object[] {});
        }
        return new DdCurrencyService(amountType, currencyForced, amountType.getProvider(), locale);
    }

    public IUnitService getQuantityService(ISimpleType amountType, boolean quantityForced, java.util.Locale locale)
            throws DdException {
        if (!amountType.getBuiltInType().equalsIgnoreCase(BuiltInTypeEnum.TYPE_DECIMAL.getName())) {
            throw new DdException(WRONG_AMOUNT_TYPE, new Object[] {});
        }
        return new DdQuantityService(amountType, quantityForced, amountType.getProvider(), locale);
    }


    /**
     * The amount package must not equal BASIC_PREFIX exactly and the type must be decimal. The
     * unit type only needs its package to match CURR_PACKAGE or QUAN_PACKAGE, ignoring case; its
     * unqualified name alone picks the service. Example: currencyNormalized in CURR_PACKAGE gives
     * a DdCurrencyService with true, while a name like other throws WRONG_UNIT_KEY_TYPE.
     */
    public IUnitService getUnitService(ISimpleType amountType, ISimpleType unitField) throws DdException {
        String name = amountType.getName();
        String pack = StringUtil.getPackageName(name);

        if (pack.equals(BASIC_PREFIX)) {
            throw new DdException(WRONG_AMOUNT_TYPE, new Object[] {});
        }
        if (!amountType.getBuiltInType().equalsIgnoreCase(BuiltInTypeEnum.TYPE_DECIMAL.getName())) {
            throw new DdException(WRONG_AMOUNT_TYPE, new Object[] {});
        }

        name = unitField.getName();
        pack = StringUtil.getPackageName(name);
        String typename = StringUtil.getUnqualifiedClassName(name);
        // the unit key type has to be one of the predefined currency or quantity types
        if (!((pack.equalsIgnoreCase(CURR_PACKAGE)) || (pack.equalsIgnoreCase(QUAN_PACKAGE)))) {
            throw new DdException(WRONG_UNIT_KEY_TYPE, new Object[] {});
        }
        IDataProvider provider = amountType.getProvider();
        if (typename.equalsIgnoreCase(QUANTITY_NORMALIZED)) {
            return new DdQuantityService(amountType, true, provider, locale);
        }
        if (typename.equalsIgnoreCase(QUANTITY)) {
            return new DdQuantityService(amountType, false, provider, locale);
        }
        if (typename.equalsIgnoreCase(CURRENCY_NORMALIZED)) {
            return new DdCurrencyService(amountType, true, provider, locale);
        }
        if (typename.equalsIgnoreCase(CURRENCY)) {
            return new DdCurrencyService(amountType, false, provider, locale);
        }
        throw new DdException(WRONG_UNIT_KEY_TYPE, new Object[] {});
    }

    /**
     * Turns a missing class into NoClassDefFoundError, so the overloads need no throws clause.
     * Class.forName resolves through this class's own loader, not the broker's classLoader.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
