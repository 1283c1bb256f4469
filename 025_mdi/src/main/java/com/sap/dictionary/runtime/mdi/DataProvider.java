package com.sap.dictionary.runtime.mdi;

import com.sap.dictionary.runtime.DdException;
import com.sap.dictionary.runtime.DdJavaProvider;
import com.sap.dictionary.runtime.DdList;
import com.sap.dictionary.runtime.DdNameTranslator;
import com.sap.dictionary.runtime.DdSimpleType;
import com.sap.dictionary.runtime.DdStructure;
import com.sap.dictionary.runtime.IDataProvider;
import com.sap.dictionary.runtime.IDataType;
import com.sap.dictionary.runtime.ISimpleType;
import com.sap.dictionary.runtime.IStructure;
import com.sap.dictionary.runtime.XmlMap;
import com.sap.dictionary.types.mdi.conversions.TypeConversionService;
import com.sap.dictionary.types.mdi.util.DataTypeMapping;
import com.sap.dictionary.types.mdi.util.MessagePool;
import com.sap.dictionary.types.mdi.util.ProviderUtil;
import com.sap.dictionary.types.mdi.util.TextServices;
import com.sap.dictionary.types.services.IBackendConversionRule;
import com.sap.mdi.ObjectFactory;
import com.sap.mdi.ObjectFactoryException;
import com.sap.mdi.ddtypes.DDBuiltInType;
import com.sap.mdi.ddtypes.DDDataelement;
import com.sap.mdi.ddtypes.DDDomain;
import com.sap.mdi.ddtypes.DDFactory;
import com.sap.mdi.ddtypes.DDField;
import com.sap.mdi.ddtypes.DDObject;
import com.sap.mdi.ddtypes.DDScalarField;
import com.sap.mdi.ddtypes.DDStructure;
import com.sap.mdi.ddtypes.DDTabletype;
import com.sap.mdi.ddtypes.DDTypeNotFoundException;
import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;
import com.sap.typeservices.ISimpleValueServices;
import com.sap.typeservices.ITextServices;

import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Class DataProvider implements interface <code>IDataProvider</code>.
 * It creates Java dictionary types out of ABAP Dictionary types via JCO.
 */
public class DataProvider implements IDataProvider {

	private IRepository mRepository;
	private JCO.Client mClient;
	private ObjectFactory mObjectFactory;
	private DDFactory mDDFactory;
	private String mName;
	private Map	mDataTypes;			// caches data types
	private Map	mCurrencyTypes;		// caches currency types for classic DYNPs
	private Map	mUnitTypes;			// caches unit types for classic DYNPs

	/** Lazily resolved class object of this class. */
	static Class dataProviderClass;
	
	/**
	 * Logging location of this class.
	 */
	private static final Location mLocation = Location.getLocation(dataProviderClass == null ? (dataProviderClass = classForName("com.sap.dictionary.runtime.mdi.DataProvider")) : dataProviderClass);

	/**
	 * Logs the version id when the class is loaded.
	 */
	static{
		mLocation.infoT("$Id: //tc/DictionaryTypes/630_VAL_REL/src/_dictionary_runtime_mdi/java/com/sap/dictionary/runtime/mdi/DataProvider.java#4 $");
	}  

	/**
	 * Constructor
	 * @param pClient The JCO client that can be used by the DDFactory.
	 * It is connected by this constructor.
	 * @exception DdException if the MDI object factories could not be created.
	 */
	public DataProvider(JCO.Client pClient)  throws DdException {
		if (pClient == null) {
			throw new DdException ("Constructor DataProvider: client is null");
		}

		mClient = pClient;
		// The client is connected before the MDI factories are created because the repository and
		// object factory are built on this client.
		mClient.connect();

		createMdiFactories();

		// initialize hashtables using default parameters (no of entries, load factor)
		// we use a synchronized WeakHashMap for caching single object instances

		mDataTypes = Collections.synchronizedMap(new WeakHashMap());
		mCurrencyTypes = Collections.synchronizedMap(new WeakHashMap());
		mUnitTypes = Collections.synchronizedMap(new WeakHashMap());
	}

	/**
	 * Constructor
	 * Creates the JCO client using the data passed as parameters and connects to the backend system.
	 * @param @see com.sap.mw.jco.JCO.createClient
	 * @exception DdException if the client could not be created or the MDI object factories (Repository,
	 * DDFactory, ObjectFactory) could not be created.
	 */
	public DataProvider(
		String pClient, 
		String pUser, 
		String pPassword, 
		String pLang, 
		String pMessageServer, 
		String pSystemID, 
		String pGroup
		) throws DdException
	{
		this(JCO.createClient(pClient, pUser, pPassword, pLang, pMessageServer, pSystemID, pGroup));
	}

	/**
	 * Constructor
	 * Creates the JCO client using the data passed as parameters and connects to the backend system.
	 * @param @see com.sap.mw.jco.JCO.createClient
	 * @exception DdException if the client could not be created or the MDI object factories (Repository,
	 * DDFactory, ObjectFactory) could not be created.
	 */
	public DataProvider(
		String pClient, 
		String pUser, 
		String pPassword, 
		String pLang, 
		String pAppServer, 
		String pSystemNumber
		) throws DdException
	{
		this(JCO.createClient(pClient, pUser, pPassword, pLang, pAppServer, pSystemNumber));
	}

	/*-------------------------- class methods ---------------------------*/

	/**
	 * Returns a reference to the classloader needed in order to
	 * instantiate the enumeration classes. Currently, we use the default 
	 * classloader, so the return value is null.
	 * @return <code>null</code>.
	 */
	public ClassLoader getClassLoader() {
		return null;
	}

	/**
	 * Returns an object of type ISimpleType representing a simple type consisting of an
	 * amount and a currency. The parameter <code>pKey</code> identifies the currency unit type.
	 * In Java the currency type can be used in a composite <code>DdWrapper</code> object that
	 * stores a currency amount as object of type <code>DdDecimal</code> and a currency key as
	 * object of type <code>DdString</code>.
	 * @param pKey The key of the currency unit.
	 * @param pLocale The locale.
	 * @return An object of type <code>ISimpleType</code> representing the currency type.
	 * @exception DdException if the currency unit does not exist or if data could not be retrieved
	 * from the backend.
	 * @see com.sap.dictionary.runtime.DdWrapper
	 * @see com.sap.dictionary.runtime.DdString
	 * @see com.sap.dictionary.runtime.DdDecimal
	 */
	public synchronized ISimpleType getCurrencyUnitType(String pKey, Locale pLocale) throws DdException {
		// Cached currency types are looked up by key and locale, so the same key in another locale
		// is built again.
		IDataType dataType = ProviderUtil.getFromCache(getCache(TYPE_CURRENCY), pKey, pLocale);
		if (dataType != null) {
			return (ISimpleType) dataType;
		}

		// If no currency key info is found in the backend
		// use the defaults of class DdJavaProvider
		DDDataelement dataelementInfo = null;
		// An empty or null key skips the backend lookup and goes straight to the default currency
		// type.
		if (!ProviderUtil.stringIsEmpty(pKey)) {
			dataelementInfo = mDDFactory.getCurrencyKeyInfo(pKey);
		}
		if (dataelementInfo != null) {
			return createCurrencyType(dataelementInfo, pLocale, pKey);
		}
		try {
			// The fallback type is taken from the Java provider under the fixed key "DEFAULT" and
			// is not put into this provider's currency cache, so it is fetched again on each such
			// call.
			return DdJavaProvider.THIS_PROJECT_JAVA_PROVIDER.getCurrencyUnitType("DEFAULT", pLocale);
		} catch(DdException de) {
			// Only a failure of the fallback is reported as an unknown currency; the key named in
			// the message is the one passed in, which may be empty.
			throw new DdException(MessagePool.getMessage("Currency & does not exist", pKey));
		}
	}

	/**
	 * Returns the data type identified by the parameter <code>pName</code>.
	 * @param pName The name of the data type.
	 * @param pLocale The locale for which the data type is to be returned.
	 * @return An object of type <code>IDataType</code> representing the data type.
	 * @exception DdException if the data type does not exists or if data could not be retrieved
	 * from the backend.
	 * */
	public IDataType getDataType(String pName, Locale pLocale) throws DdException {
		return getDataType(pName, pLocale, null);
	}
	
	/**
	 * Returns the data type identified by the parameter @pName.
	 * @param pName The name of the data type.
	 * @param pLocale The locale for which the data type is to be returned.
	 * @param pProviderInfo A <code>DdNameTranslator</code> object.
	 * @return An object of type <code>IDataType</code> representing the data type.
	 * @exception DdException if the data type does not exist or if data could not be retrieved
	 * from the backend.
	 */
	public synchronized IDataType getDataType(String pName, Locale pLocale, Object pProviderInfo) throws DdException {
		// Name and locale are mandatory. Provider info, if given, must be a DdNameTranslator;
		// anything else is rejected rather than ignored.
		if (pName == null || pLocale == null || (pProviderInfo != null && !(pProviderInfo instanceof DdNameTranslator))) {
			throw new DdException(MessagePool.getMessage("Invalid call of method &", "getDataType(String, Locale, Object)"));
		}

		// The cache is keyed by the front-end name, not by the translated backend name, so the
		// check can run before any translation.
		IDataType dataType = getDataTypeFromCache(pName, pLocale);
		if (dataType != null) {
			return dataType;
		}

		DdNameTranslator translator = null;
		if (pProviderInfo != null) {
			translator = (DdNameTranslator) pProviderInfo;
		} else {
			// Without provider info a dummy translator is used, so the backend name is derived
			// from the given name in that translator's own way.
			translator = DdNameTranslator.getDummyInstance();
		}
		String r3Name = translator.typeNameToBackendInternal(pName);

		DDObject ddObj = mDDFactory.getDDObject(r3Name, pLocale);
		// When the dictionary has no object of that name, the name is treated as a built-in ABAP
		// type.
		if (ddObj == null) {
			return createSimpleTypeFromAbapType(r3Name, pLocale, translator, pName);
		} else if (ddObj instanceof DDDataelement) {
			return createSimpleType((DDDataelement) ddObj, pLocale, translator, pName);
		} else if (ddObj instanceof DDStructure) {
			return createStructure((DDStructure) ddObj, pLocale, translator, pName);
		} else if (ddObj instanceof DDTabletype) {
			// Table types become an empty DdList that is neither built from backend data nor
			// cached, so each request creates a new one.
			return new DdList(pName);
		} else {
			throw new DdException(MessagePool.getMessage("Type & is not supported", pName));
		}
	}
	
	/** Returns true if @link getDataType(String pName, Locale pLocale, Object pProviderInfo)
	 * of this provider supports a Java naming translator.
	 */
	public boolean needsTranslator() {
		return true;
	}

	private ISimpleType createCurrencyType(DDDataelement pDtel, Locale pLocale, String pKey) throws DdException {
		IDataType result = null;
		if (pDtel == null || pLocale == null) {
			throw new DdException(MessagePool.getMessage("Invalid call of method &", "createCurrencyType(DDDataelement, Locale, String)"));
		}

		DdNameTranslator translator = DdNameTranslator.getDummyInstance();
		XmlMap xmlMapping = createSimpleTypeXmlMap(pDtel, pLocale, translator);
		// The currency format has to be copied after the simple type map is complete, because it
		// is read from the finished SchemaType entry.
		addCurrencyFormat(xmlMapping);
		result = DdSimpleType.makeNew(this, pLocale, xmlMapping);
		// Currency types are cached under the currency key, not under the data element name, which
		// keeps them apart from the data type cache.
		ProviderUtil.putIntoCache(getCache(TYPE_CURRENCY), pKey, result, pLocale);
		return (ISimpleType) result;
	}

	/* This method looks for a special format in the SchemaType of a currency simple type
	 * and adds the format to the ExternalRepresentation of the same simple type.
	 * @param pXmlMapping The XML map which represents a simple type.
	 */
	private void addCurrencyFormat(XmlMap pXmlMapping) {
		XmlMap simpleTypeEntry = (XmlMap) pXmlMapping.get("SimpleType");
		// A map without a SimpleType entry, or with an empty one, is left unchanged.
		if ((simpleTypeEntry == null) || simpleTypeEntry.isEmpty()) {
			return;
		}
		XmlMap schemaTypeEntry = (XmlMap) simpleTypeEntry.get("SchemaType");
		String currencyFormat = ProviderUtil.getCurrencyFormat(schemaTypeEntry);
		if (ProviderUtil.stringIsEmpty(currencyFormat)) {
			return;
		}
		XmlMap externalRepresentationXmlMap = (XmlMap) simpleTypeEntry.get("ExternalRepresentation");
		// An ExternalRepresentation entry is created only when a format exists to put into it;
		// otherwise the map stays as it was.
		if (externalRepresentationXmlMap == null) {
			externalRepresentationXmlMap = new XmlMap();
			simpleTypeEntry.put("ExternalRepresentation", externalRepresentationXmlMap);
		}
		externalRepresentationXmlMap.put("format", currencyFormat);
	}
	
	private ISimpleType createUnitType(DDDataelement pDtel, Locale pLocale, String pKey) throws DdException {
		IDataType result = null;
		if (pDtel == null || pLocale == null) {
			throw new DdException(MessagePool.getMessage("Invalid call of method &", "createUnitType(DDDataelement, Locale, String)"));
		}

		DdNameTranslator translator = DdNameTranslator.getDummyInstance();
		XmlMap xmlMapping = createSimpleTypeXmlMap(pDtel, pLocale, translator);
		result = DdSimpleType.makeNew(this, pLocale, xmlMapping);
		// Unit types are cached under the unit key and locale in a cache of their own.
		ProviderUtil.putIntoCache(getCache(TYPE_UNIT), pKey, result, pLocale);
		return (ISimpleType) result;
	}

	/** Not needed for the MDI data provider.
	 * Returns <code>null</code>.
	 */
	public ITextServices getTextService(ISimpleType pSimpleType) throws DdException {
		return null;
	}

	/** Not needed for the MDI data provider.
	 * Returns <code>null</code>.
	 */
	public ISimpleValueServices getValueService(ISimpleType pSimpleType) throws DdException {
		return null;
	}

	/**
	 * Returns an object of type <code>ISimpleType</code> representing a simple type consisting of an
	 * amount and a unit of measurement. The parameter <code>pKey</code> identifies the unit of measurement.
	 * In Java the unit of measurement can be used in a composite <code>DdWrapper</code> object that
	 * stores an amount of a unit of measurement as object of type <code>DdDecimal</code> and the
	 * unit of measurement as object of type <code>DdString</code>.
	 * @param pKey The key of the unit of measurement.
	 * @return The unit of measurement type.
	 * @param pLocale The locale.
	 * @exception DdException if the unit of measurement does not exist or if data could not be retrieved
	 * from the backend.
	 * @see com.sap.dictionary.runtime.DdWrapper
	 * @see com.sap.dictionary.runtime.DdString
	 * @see com.sap.dictionary.runtime.DdDecimal
	 */
	public synchronized ISimpleType getUnitOfMeasureType(String pKey, Locale pLocale) throws DdException {
		IDataType dataType = ProviderUtil.getFromCache(getCache(TYPE_UNIT), pKey, pLocale);
		if (dataType != null) {
			return (ISimpleType) dataType;
		}
		// Unlike currencies, unit types have no default, so an unknown unit always fails.
		DDDataelement dataelementInfo = mDDFactory.getUnitOfMeasureInfo(pKey);
		if (dataelementInfo == null) {
			throw new DdException(MessagePool.getMessage("Unit of measurement & does not exist", pKey));
		}
		return createUnitType(dataelementInfo, pLocale, pKey);
	}

	//--------------------------- methods using the MDI-API ------------------------

	private synchronized void createMdiFactories() throws DdException {
		// The connection handle makes the repository name unique per connection, for example
		// "Repository_42" for handle 42, so each provider gets its own JCO repository.
		Long con_handle = new Long(((JCO.Connection) mClient).getConnectionHandle());
		mRepository = JCO.createRepository("Repository_" + con_handle.toString(), mClient);
		try {
			mObjectFactory = new ObjectFactory(mClient);
		} catch (ObjectFactoryException oe) {
			// The client was connected by the constructor before this call, so it is disconnected
			// here when the object factory cannot be built, before the error is passed on.
			mClient.disconnect();
			throw new DdException (oe.getMessage());
		}
		// The DDFactory depends on both the repository and the object factory, so it must be
		// created after them.
		mDDFactory = new DDFactory(mClient, mRepository, mObjectFactory);
	}

	private ISimpleType createSimpleType(DDDataelement pDtel, Locale pLocale, DdNameTranslator pTranslator, String pCacheName) throws DdException {
		IDataType result = null;
		XmlMap xmlMapping = createSimpleTypeXmlMap(pDtel, pLocale, pTranslator);
		result = DdSimpleType.makeNew(this, pLocale, xmlMapping);
		// Data types are cached under the name the caller asked for, so a later request with the
		// same name and locale is served from the cache.
		ProviderUtil.putIntoCache(getCache(TYPE_DATA), pCacheName, result, pLocale);
		return (ISimpleType) result;
	}

	private ISimpleType createSimpleTypeFromAbapType(String pType, Locale pLocale, DdNameTranslator pTranslator,
		String pCacheName)
		throws DdException
	{
		IDataType result = null;
		XmlMap xmlMapping = ProviderUtil.createAbapTypeXmlMap(pType, pLocale, pTranslator, pCacheName);
		result = DdSimpleType.makeNew(this, pLocale, xmlMapping);
		ProviderUtil.putIntoCache(getCache(TYPE_DATA), pCacheName, result, pLocale);
		return (ISimpleType) result;
	}

	private IStructure createStructure(DDObject pObj, Locale pLocale, DdNameTranslator pTranslator,String pCacheName) throws DdException
	{
		IStructure result = null;
		// The object is cast to DDStructure here; callers pass only structures.
		XmlMap xmlStructure = createStructureXmlMap((DDStructure) pObj, pTranslator);
		result = new DdStructure(this, pLocale, xmlStructure);
		ProviderUtil.putIntoCache(getCache(TYPE_DATA), pCacheName, result, pLocale);
		return result;
	}

	private XmlMap createSimpleTypeXmlMap(DDDataelement pDtel, Locale pLocale, DdNameTranslator pTranslator)
		throws DdException
	{
		XmlMap schemaTypeXmlMap = null;
		XmlMap externalRepresentationXmlMap = null;
		XmlMap enumerationValuesXmlMap = null;
		Iterator fixedValuesIterator = null;
		XmlMap simpleTypeXmlMap = null;

		String r3Type = null;
		String appengJavaType = null;
		int len = 0;
		int dec = 0;
		String format = null;
		String[][] fixedValues = null;
		ITextServices textService = null;
		ISimpleValueServices simpleValueService = null;
		Boolean upperCase = null;
		
		String r3Name = ((DDObject) pDtel).getName();
		// A missing name is turned into an empty string so that translation and the messages built
		// later never receive null.
		if (r3Name == null) {
			r3Name = "";
		}
		String javaName = pTranslator.typeNameToFrontend(r3Name);
		if (javaName == null) {
			javaName = "";
		}

		String convexit = pDtel.getConvexit();
		// Only the ALPHA conversion exit is passed on as a format; all other exits leave the
		// format null.
		if ((convexit != null) && convexit.equalsIgnoreCase("ALPHA")) {
			format = "ALPHA";
		}

		// get data type and length
		DDObject child = ((DDObject) pDtel).getChild();
		// A data element is typed either through a domain, whose own child must be a built-in
		// type, or directly by a built-in type. Any other shape is rejected.
		if (child instanceof DDDomain) {
			DDObject domainChild = ((DDDomain) child).getChild();
			// Fixed values exist only on domains, so elements typed directly by a built-in type
			// never get an iterator here.
			fixedValuesIterator = ((DDDomain) child).fixedValuesIterator();
			if (domainChild instanceof DDBuiltInType) {
				r3Type = ((DDBuiltInType) domainChild).getDatatype();
				len = ((DDBuiltInType) domainChild).getDDLeng();
				dec = ((DDBuiltInType) domainChild).getDecimals();
				// With a domain, the Java type is derived from both the element and the domain;
				// without one, it comes only from the built-in type name.
				appengJavaType = TypeConversionService.convertDataElementWithDomainToJava(pDtel, (DDDomain)child);
			} else {
				throw new DdException(MessagePool.getMessage("Type & is not supported", javaName));
			}
		} else if (child instanceof DDBuiltInType) {
			r3Type = ((DDBuiltInType) child).getDatatype();
			len = ((DDBuiltInType) child).getDDLeng();
			dec = ((DDBuiltInType) child).getDecimals();
			appengJavaType = DataTypeMapping.getJavaBuiltInType(r3Type);
		} else {
			throw new DdException(MessagePool.getMessage("Type & is not supported", javaName));
		}

		// An unmapped type becomes an empty string so that the later calls and equals checks never
		// see null.
		if (appengJavaType == null) appengJavaType = "";

		// get schema type
		if (TypeConversionService.hasSchemaType(appengJavaType)) { 
			schemaTypeXmlMap = ProviderUtil.createSchemaTypeXmlMap(r3Type, len, dec);
		}
		
		// get upper case
		upperCase = null;
		// Case handling applies only to string types: lowercase allowed gives false, otherwise
		// true. For every other type upper case stays null.
		if (appengJavaType.equals("string")) {
			if (pDtel.isLowercaseSet()) {
				upperCase = new Boolean(false);
			}
			else {
				upperCase = new Boolean(true);
			}
		}

		// get external representation
		int extLen = pDtel.getOutputlen();
		if (TypeConversionService.hasExternalRepresentation(appengJavaType)) {
			externalRepresentationXmlMap = ProviderUtil.createExternalRepresentationXmlMap(extLen, format, upperCase);
		}
		
		// get conversion rule
		IBackendConversionRule conversionRule = TypeConversionService.getConversionRule(pDtel);

		// get enumeration values
		if (TypeConversionService.hasEnumerationValues(appengJavaType)) {
			// Currency key elements take their enumeration from the backend list of currency keys
			// in the given locale, not from domain fixed values.
			if (r3Type.equalsIgnoreCase("CUKY")) {
				fixedValues = ProviderUtil.getCurrencies(mDDFactory.getCurrencyKeysDescription(pLocale));
				enumerationValuesXmlMap = ProviderUtil.createEnumerationValuesXmlMap(fixedValues);
			} else if (fixedValuesIterator != null) {
				fixedValues = ProviderUtil.getFixedValues(fixedValuesIterator);
				enumerationValuesXmlMap = ProviderUtil.createEnumerationValuesXmlMap(fixedValues);
			}
		}

		// get simple value check service and text service
		try {
			textService = new TextServices(pDtel, pLocale);
		} catch (DDTypeNotFoundException e) {
			// A missing type behind the text service is reported as a DdException and stops the
			// build of the simple type.
			throw new DdException (e.getMessage());
		}
		// A value service is built only when at least one fixed value exists; otherwise it stays
		// null.
		if ((fixedValues != null) && (fixedValues.length != 0)) {
			simpleValueService = new SimpleValueServices(fixedValues, appengJavaType, pLocale);
		}
		
		// build simple type XML map
		simpleTypeXmlMap = ProviderUtil.createSimpleTypeXmlMap(
			r3Name, r3Type, appengJavaType,	conversionRule,
			schemaTypeXmlMap, externalRepresentationXmlMap,	enumerationValuesXmlMap,
			textService, simpleValueService,
			pLocale,	pTranslator
			);
		
		return simpleTypeXmlMap;
	}

	private XmlMap createStructureXmlMap(DDStructure pStructure, DdNameTranslator pTranslator) throws DdException {
		XmlMap columnsXmlMap = createColumnsXmlMap((DDStructure) pStructure, pTranslator);
		return ProviderUtil.createStructureXmlMap(pStructure.getName(), columnsXmlMap, pTranslator);
	}

	private XmlMap createPropertiesXmlMap(DDStructure pStructure) {
		XmlMap	descriptionXmlMap = null;
		String dec = pStructure.getDescription();
		if (!ProviderUtil.stringIsEmpty(dec)) {
			descriptionXmlMap = new XmlMap();
			descriptionXmlMap.put("description", dec);
			descriptionXmlMap.put("language", "");
		}
		if (descriptionXmlMap != null) {
			XmlMap xmlMap = new XmlMap();
			xmlMap.put("description", descriptionXmlMap);
			return xmlMap;
		}
		return null;
	}

	private XmlMap createColumnsXmlMap(DDStructure pStructure, DdNameTranslator pTranslator) throws DdException {
		XmlMap columnsXmlMap = new XmlMap();
		XmlMap columnXmlMap = null;

		int noOfFields = pStructure.getNumberOfFields();
		for (int i = 0; i < noOfFields; ++i) {
			// The structure's fields are addressed from 1, so loop index 0 reads field 1 and index
			// n-1 reads field n.
			DDField field = pStructure.getField(i + 1);
			if (field == null) {
				// A gap in the field numbering aborts the whole structure instead of yielding a
				// structure with a missing column.
				throw new DdException (MessagePool.getMessage("Field & of structure & does not exist", Integer.toString(i + 1)));
			}

			columnXmlMap = createColumnXmlMap(field, pTranslator);
			// Column keys are built from the loop index: the first field is stored as "column",
			// the second as "column1", the third as "column2", and so on, so the i-th field after
			// the first carries the suffix i.
			columnsXmlMap.put("column" + (i == 0 ? "" : "" + i), columnXmlMap);
		}
		// A structure without fields yields null rather than an empty map, and that null is handed
		// on to the structure XML map.
		if (columnsXmlMap.isEmpty()) {
			return null;
		}
		return columnsXmlMap;
	}

	private XmlMap createColumnXmlMap(DDField pField, DdNameTranslator pTranslator) {
		XmlMap builtInTypeXmlMap = null;

		String r3Name = ((DDObject) pField).getName();
		if (r3Name == null) {
			r3Name = "";
		}
		// The field's position is passed on as text together with its name and type.
		String position = Integer.toString(pField.getPosition());

		DDObject child = ((DDObject) pField).getChild();
		String r3Type = pField.getTypeName();
		if (r3Type == null) {
			r3Type = "";
		}
		// A field typed directly by a built-in type without a type name is marked "Embedded".
		if ((child instanceof DDBuiltInType) && ProviderUtil.stringIsEmpty(r3Type)) {
			r3Type = "Embedded";
		}
		boolean included = pField.belongsToAppend();
		// Only scalar fields can have a currency key; for other fields the flag stays null,
		// meaning no information rather than false.
		boolean isScalar = (pField instanceof DDScalarField) ? true : false;
		Boolean hasCurrencyKey = null;
		if (isScalar) {
			hasCurrencyKey = ((DDScalarField) pField).hasCurrencyKey();
		}
		String referenceField = pField.getReferenceField();
		String referenceTable = pField.getReferenceTable();

		// Built-in type details are added only for fields typed directly by a built-in type; for
		// all others the map entry stays null.
		if (child instanceof DDBuiltInType) {
			String builtInType = ((DDBuiltInType) child).getDatatype();
			int leng = ((DDBuiltInType) child).getDDLeng();
			int dec = ((DDBuiltInType) child).getDecimals();
			builtInTypeXmlMap = ProviderUtil.createBuiltInTypeXmlMap(builtInType, leng, dec);
		}

		return ProviderUtil.createColumnXmlMap(r3Name, position, r3Type, isScalar, included, hasCurrencyKey, referenceTable, referenceField, builtInTypeXmlMap, pTranslator);
	}

	private String getName(String pName) {
		int idx = pName.lastIndexOf('.');
		if (idx >= 0) {
			return pName.substring(idx + 1);
		}
		return pName;
	}

	// cache constants
	private static final char TYPE_DATA = 'D';
	private static final char TYPE_CURRENCY = 'C';
	private static final char TYPE_UNIT = 'U';

	/* Returns a cache for singleton objects.
	 * @param pType The object type which can be a data type, a currency unit or a unit of measurment.
	 */
	private Map getCache(char pType) {
		// Unknown cache codes yield null, so only the three constants below may be passed.
		switch (pType) {
			case TYPE_DATA:
				return mDataTypes;
			case TYPE_CURRENCY:
				return mCurrencyTypes;
			case TYPE_UNIT:
				return mUnitTypes;
		}
		return null;
	}

	public IDataType getDataTypeFromCache(String pName, Locale pLocale) {
		return ProviderUtil.getFromCache(getCache(TYPE_DATA), pName, pLocale);
	}
	
	/**
	 * All three caches are emptied together, so the next request for any type goes back to the
	 * backend.
	 */
	public boolean invalidateCache(){
		mDataTypes.clear();
		mCurrencyTypes.clear();
		mUnitTypes.clear();
		
		return true;
	}

	/**
	* Method "classForName" returns a class using the <code>forName</code> method of the <code>Class</code> class.
	* @param pClassName, a string representing the name of the class which is needed to be loaded
	* @return Class
	* @exception NoClassDefFoundError
	*
	*/
	static Class classForName(String pClassName) {
		Class cl  = null;
		try {
			cl = Class.forName(pClassName);
		} catch (ClassNotFoundException e ) {
			// A missing class is raised as an error rather than a checked exception, because this
			// is called while the static logging location is set up.
			NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());

			throw error;
		}
		return cl;
	} 
}
