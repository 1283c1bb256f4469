package com.sap.mdi;

import com.sap.mdi.ddtypes.DDFactory;
import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;

import java.lang.reflect.Constructor;

// *************************************************************************************
//
//   Class:         ObjectFactory
//
//   Description:   Entry point of the meta data access for one client connection to an
//                  R/3 system: creates the MDI objects (currencies, documentations, DD
//                  objects) from the results of the function modules of that system and
//                  knows which features the system supports
//
// *************************************************************************************
public class ObjectFactory {

	// the features this factory knows, with the function module each one needs
	private static final String[][] FEATURES = {
		{"CURRENCY_DIRECT",  "BAPI_CURRENCY_GETDECIMALS"},
		{"CURRENCY_SAPDATA", "RFC_READ_TABLE"}
	};

	// Constructor for Class ObjectFactory, for the given (connected) client
	public ObjectFactory(JCO.Client client) throws ObjectFactoryException {
		if (client == null) {
			throw new ObjectFactoryException();
		}
		this.client = client;
		this.repository = JCO.createRepository("MDI_" + client.getConnectionHandle(), client);
		this.features = new Features();
		this.features.bof = this;
		for (int i = 0; i < FEATURES.length; i++) {
			features.add(FEATURES[i][0], FEATURES[i][1], false, false);
		}
		this.documentations = new Documentations(this);
	}

	// the data of the connected system read as a whole (all currencies)
	public final class SapData {

		SapData() {
		}

		// all currencies of the connected system
		public Currencies getCurrencies() throws GenericCollectionException {
			if (currencies == null) {
				currencies = new Currencies();
			}
			currencies.init(ObjectFactory.this);
			return currencies;
		}

		private Currencies currencies;
	}

	public SapData getSapData() {
		if (sapData == null) {
			sapData = new SapData();
		}
		return sapData;
	}

	public Features getFeatures() {
		return features;
	}

	// A feature that has not been set yet is supported when the connected system has its
	// function module; unknown features are not supported.
	public boolean isSupported(String featureName) {
		Feature feature = features.getFeature(featureName);
		if (feature == null) {
			return false;
		}
		if (!feature.isInitialized()) {
			feature.setSupported(getFunction(feature.getRfmName()) != null);
			feature.setInitialized(true);
		}
		return feature.isSupported();
	}

	public DDFactory getDDFactory() {
		if (ddFactory == null) {
			ddFactory = new DDFactory(client, repository, this);
		}
		return ddFactory;
	}

	public String getUserLogonLanguage() {
		return client.getLanguage();
	}

	public String getUserName() {
		return client.getUser();
	}

	// reads the single currency with its number of decimals (BAPI_CURRENCY_GETDECIMALS);
	// null when the system does not know the currency
	public Currency getCurrency(String isoCode) throws GenericCollectionException {
		JCO.Function function = getFunction("BAPI_CURRENCY_GETDECIMALS");
		if (function == null) {
			throw new GenericCollectionFunctionNotFoundException();
		}
		function.getImportParameterList().setValue(isoCode, "CURRENCY");
		executeBapi(function);
		JCO.ParameterList export = function.getExportParameterList();
		if (isError(export.getStructure("RETURN"))) {
			return null;
		}
		return new Currency(this, isoCode, export.getStructure("CURRENCY_DECIMALS").getInt("CURDECIMALS"));
	}

	// the number of decimals of a currency; 2, the system's default, when it cannot be read
	int readCurrencyDecimals(String isoCode) {
		try {
			Currency currency = getCurrency(isoCode);
			return (currency == null) ? 2 : currency.getDecimals();
		} catch (GenericCollectionException ex) {
			return 2;
		}
	}

	// Reads the key column 'keyField' of table 'tableName' (at most maxRows rows, 0 for all)
	// and adds to the collection one object of itemClass per key, made by its constructor
	// (ObjectFactory, String key). The business object, method, structure and field name the
	// parameter whose values the table holds; the text field names the items' description.
	void retrieveData(String tableName,
					  int maxRows,
					  String businessObject,
					  String method,
					  String structure,
					  String field,
					  String keyField,
					  String textField,
					  SpecificCollection collection,
					  Class itemClass,
					  Class collectionClass) throws GenericCollectionException {
		JCO.Function function = getFunction("RFC_READ_TABLE");
		if (function == null) {
			throw new GenericCollectionFunctionNotFoundException();
		}
		JCO.ParameterList input = function.getImportParameterList();
		input.setValue(tableName, "QUERY_TABLE");
		input.setValue(maxRows, "ROWCOUNT");
		JCO.Table fields = function.getTableParameterList().getTable("FIELDS");
		fields.appendRow();
		fields.setValue(keyField, "FIELDNAME");
		executeBapi(function);

		Constructor constructor;
		try {
			constructor = itemClass.getDeclaredConstructor(new Class[] {ObjectFactory.class, String.class});
		} catch (NoSuchMethodException nsmex) {
			throw new NoSuchMethodError(nsmex.getMessage());
		}
		JCO.Table data = function.getTableParameterList().getTable("DATA");
		for (int i = 0; i < data.getNumRows(); i++) {
			data.setRow(i);
			String key = data.getString("WA").trim();
			try {
				collection.add(constructor.newInstance(new Object[] {this, key}), key);
			} catch (Exception ex) {
				throw new IllegalStateException(itemClass.getName() + ": " + ex);
			}
		}
	}

	public Documentation getDocumentation(String docClass, String object, String language) throws MetaDataAccessException {
		return documentations.getDocumentation(docClass, object, language);
	}

	// Reads the documentation (DOCU_GET) into the collection unless it is there already;
	// false when the system has no such documentation.
	boolean existsDocumentation(Documentations collection, String docClass, String object, String language) throws MetaDataAccessException {
		String key = (docClass + object + language).toUpperCase();
		if (collection.internalCollection.getItem(key) != null) {
			return true;
		}
		JCO.Function function = getFunction("DOCU_GET");
		if (function == null) {
			throw new MetaDataAccessException();
		}
		JCO.ParameterList input = function.getImportParameterList();
		input.setValue(docClass, "ID");
		input.setValue(object, "OBJECT");
		input.setValue(language, "LANGU");
		try {
			client.execute(function);
		} catch (JCO.AbapException ex) {
			return false;
		}
		JCO.Table lines = function.getTableParameterList().getTable("LINE");
		String[] text = new String[lines.getNumRows()];
		for (int i = 0; i < text.length; i++) {
			lines.setRow(i);
			text[i] = lines.getString("TDLINE");
		}
		collection.add(new Documentation(docClass, object, language, text), key);
		return true;
	}

	// a new function object of the named function module, null if the system does not have it
	private JCO.Function getFunction(String name) {
		return getDDFactory().getFunction(name);
	}

	// runs the function; an ABAP exception is a bad return code
	private void executeBapi(JCO.Function function) throws GenericCollectionException {
		try {
			client.execute(function);
		} catch (JCO.AbapException ex) {
			throw new GenericCollectionBadBapiReturnCodeException();
		}
	}

	// a BAPI return message of type E or A is an error
	private static boolean isError(JCO.Record ret) {
		if (ret == null) {
			return false;
		}
		String type = ret.getString("TYPE");
		return "E".equalsIgnoreCase(type) || "A".equalsIgnoreCase(type);
	}

	private final JCO.Client client;

	private final IRepository repository;

	private final Features features;

	private final Documentations documentations;

	private DDFactory ddFactory;

	private SapData sapData;
}
