/*
 * Builds a dictionary broker backed by an MDI data provider over a JCO client connection, then
 * looks up a sample data element through that broker and prints its type attributes, text
 * services, value services and enumeration. main calls instantiateDictionary, which calls
 * getMdiProvider. getMdiProvider opens the client and stores it in the static mClient, so main's
 * finally block can disconnect it even when broker creation fails. The provider is registered
 * under the MDI_DDIC name, and every getDataType lookup here passes that same name to the broker.
 * getSampleStructures resolves a structure in the same way, then looks up each field's backend
 * type and unit service.
 */
package com.sap.dictionary.runtime.mdi.examples;

import com.sap.dictionary.runtime.DdDictionaryPool;
import com.sap.dictionary.runtime.DdException;
import com.sap.dictionary.runtime.DdField;
import com.sap.dictionary.runtime.IBroker;
import com.sap.dictionary.runtime.IDataProvider;
import com.sap.dictionary.runtime.IDataType;
import com.sap.dictionary.runtime.ISimpleType;
import com.sap.dictionary.runtime.IStructure;
import com.sap.dictionary.runtime.IUnitService;
import com.sap.dictionary.runtime.mdi.DataProvider;
import com.sap.mw.jco.JCO;
import com.sap.typeservices.ISimpleValueServices;
import com.sap.typeservices.ITextServices;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * This Class demonstrates the use of MDI Data Provider through a dictionary broker.
 */
public class Test02 {

	/**
	 * Set once by main from instantiateDictionary; the lookup methods use it without a null check,
	 * so they may only run after main has checked it.
	 */
	private static IBroker mBroker;

	/**
	 * Name under which the MDI provider is registered with the broker; a getDataType call must
	 * pass this exact name to reach that provider.
	 */
	private static final String MDI_DDIC = "MDI_DDIC";
	/**
	 * Logon and server values, passed positionally to JCO.createClient in getMdiProvider as
	 * client, user, password, language, application server and system number.
	 */
	private static final String CLIENT = "000";
	private static final String USER = "demo_user";
	private static final String PASSWORD = "<PASSWORD>";
	private static final String LANGUAGE = "EN";
	private static final String APPL_SERVER = "appserver.example";
	private static final String SYSTEM_NUMBER = "21";

	/**
	 * Client opened by getMdiProvider; main disconnects it when it finishes.
	 */
	private static JCO.Client mClient;

	/**
	 * The finally block disconnects any client that getMdiProvider stored, whether main returns
	 * early because the broker is null or the lookup throws.
	 */
	public static void main(String[] args) {
		try {
			mBroker = instantiateDictionary();

			// Null means either no provider could be built, or createBroker threw, because
			// instantiateDictionary prints that exception and returns the still-null broker.
			if (mBroker == null) {
				System.out.println("*** Could not create broker");
				return;
			}

			getSampleDataElements();
		} finally {
			if (mClient != null) {
				mClient.disconnect();
			}
		}
	}

	/**
	 * A name whose lookup throws DdException is reported and skipped with continue, so one bad
	 * name does not stop the loop; the cast assumes the name denotes a simple type, and a
	 * ClassCastException is not caught here.
	 */
	private static void getSampleDataElements() {
		// Declared outside the try so the catch block can still print the name whose lookup
		// failed.
		String simpleTypeName = null;

		ITextServices textServices = null;
		ISimpleValueServices simpleValueServices = null;

		HashSet dataElements = new HashSet();

		dataElements.add("UBTEST_DTEL24");

		Iterator iter = dataElements.iterator();
		while (iter.hasNext()) {
			ISimpleType simpleType;
			try {
				simpleTypeName = (String) iter.next();
				simpleType = (ISimpleType) mBroker.getDataType(
						MDI_DDIC, simpleTypeName);
			} catch (DdException e) {
				System.out.println("Could not get data element "
						+ simpleTypeName);
				continue;
			}

			System.out.println("*** SimpleType:" + simpleType.getName());

			System.out.println("  getAttributeClass() = "
					+ simpleType.getAttributeClass());
			System.out.println("  getBuiltInType() = "
					+ simpleType.getBuiltInType());

			System.out.println("  getFormat() = " + simpleType.getFormat());
			System.out.println("  getLength() = "
					+ simpleType.getLength());
			System.out.println("  getMaxLength() = "
					+ simpleType.getMaxLength());

			System.out.println("  getMaxExternalLength() = "
					+ simpleType.getMaxExternalLength());

			System.out.println("  getTotalDigits() = "
					+ simpleType.getTotalDigits());
			System.out.println("  getFractionDigits() = "
					+ simpleType.getFractionDigits());
			System.out.println("  isNumeric() = " + simpleType.isNumeric());

			System.out.println("  getUppercase() = "
					+ simpleType.getUppercase());

			System.out.println("ITextServices:");

			// The text and value service blocks each catch Exception on their own, so a failure in
			// one still lets the other block and the enumeration output run.
			textServices = simpleType.getTextServices();
			if (textServices != null) {
				try {
					System.out.println("  getFieldLabel() = "
							+ textServices.getFieldLabel());
					System.out.println("  getColumnLabel() = "
							+ textServices.getColumnLabel());
					System.out.println("  getQuickInfo() = "
							+ textServices.getQuickInfo());
					System.out.println("  getDescription() = "
							+ textServices.getDescription());
					System.out.println("  getLocale() = "
							+ textServices.getLocale());
				} catch (Exception e) {
					System.out.println("!!! Exception in text services: ");
					e.printStackTrace();
				}
			}

			System.out.println("ISimpleValueServices:");
			simpleValueServices = simpleType.getSVServices();
			if (simpleValueServices != null) {
				try {
					System.out.println("  getValues() = "
							+ simpleValueServices.getValues());
					// Passes a string, an Integer and null in turn, printing each result as
					// returned, to show how the service reacts to different kinds of value.
					System.out.println("  validate(\"AA\") = "
							+ simpleValueServices.validate("AA"));
					System.out.println("  validate(\"3\") "
							+ simpleValueServices.validate("2"));
					System.out.println("  validate(new Integer(\"2\") "
							+ simpleValueServices.validate(new Integer("2")));
					System.out.println("  validate(null) "
							+ simpleValueServices.validate(null));
					System.out.println("  validate(Object 2) "
							+ simpleValueServices.validate(new Integer("2")));
				} catch (Exception e) {
					System.out
							.println("!!! Exception in simple value services: ");
					e.printStackTrace();
				}
			} else {
				System.out.println(" No SimpleValueServices");
			}

			System.out.println("");

			// The enumeration set and text map are printed only when non-null.
			Set enumerationValues = simpleType.getEnumeration();
			if (enumerationValues != null) {
				System.out.println("   EnumerationValues = "
						+ enumerationValues.toString());
			}
			Map enumerationTexts = simpleType.getEnumerationTexts();
			if (enumerationTexts != null) {
				System.out.println("   EnumerationTexts = "
						+ enumerationTexts.toString());
			}
		}
	}

	/**
	 * Walks each field of the sample structure; an unresolvable structure name is reported and
	 * skipped, as in getSampleDataElements.
	 */
	private static void getSampleStructures() {
		String structureName = null;

		HashSet structures = new HashSet();

		structures.add("/FSCAA/STRUC_FIELD_ATTRIBUTES");

		Iterator iter = structures.iterator();

		while (iter.hasNext()) {
			IStructure structure;
			try {
				structureName = (String) iter.next();
				structure = (IStructure) mBroker.getDataType(
						MDI_DDIC, structureName);
			} catch (DdException e) {
				System.out.println("Could not get structure " + structureName);
				continue;
			}

			structure.getName();

			System.out.println("Structure:");
			System.out.println("**** Structure:" + structure.getName());
			System.out.println("  Structure: toString() = "
					+ structure.toString());
			System.out.println("  getNumberOfFields() = "
					+ structure.getNumberOfFields());

			System.out.println("****************************************");
			System.out.println("Fields:");

			int i = 1;
			// i only numbers the printed fields, starting at 1, and is incremented at the end of
			// each pass.
			for (Iterator it = structure.fieldIterator(); it.hasNext();) {
				DdField ddf = (DdField) it.next();
				System.out.println("  Field(" + i + "): toString() = "
						+ ddf);
				System.out.println("    getName() = " + ddf.getName());
				System.out.println("    getNameOfType() = "
						+ ddf.getNameOfType());
				System.out.println("    getEmbeddedType() = "
						+ ddf.getEmbeddedType());
				System.out.println("    belongsToAppend: = "
						+ ddf.belongsToAppend());

				// Hole Feldtyp zum Feld
				String typeName = ddf.getBackendNameOfType();

				// A null or blank backend type name is skipped, so no lookup is made with an empty
				// name; a failed lookup prints its stack trace and the loop moves on to the next
				// field.
				if ((typeName != null) && (!typeName.trim().equals(""))) {
					try {
						IDataType ddt = mBroker
								.getDataType(MDI_DDIC, typeName);
						System.out.println("    DataType of field = " + ddt);

					} catch (DdException e) {
						System.out
								.println("Could not get data Type "
										+ typeName);
						e.printStackTrace();
					}
				}
				//Mapping of field to units
				try {
					IUnitService unitService = mBroker.getUnitService(ddf);
					System.out.println("Unit Service: " + unitService.toString());
					System.out.println(" ??? format");
					// Sample call: formats the amount 10.1 against the unit code JPY and prints
					// the result.
					System.out.println(unitService.format("JPY", new BigDecimal("10.1")));
				}
				catch (Exception e) {
					// ignored
				}

				System.out.println("");
				i++;
			}// for
		} // while
	}

	/**
	 * Loads Test02's own Class once into test02Class and gives its class loader to the broker,
	 * with German as the broker locale. If no provider is available, it returns null before
	 * touching the pool.
	 */
	private static IBroker instantiateDictionary() {
		IBroker broker = null;
		if (test02Class == null) {
			test02Class = loadClass("com.sap.dictionary.runtime.mdi.examples.Test02");
		}
		ClassLoader classloader = test02Class.getClassLoader();
		Locale locale = Locale.GERMAN;

		IDataProvider dataProvider = getMdiProvider();
		if (dataProvider == null) {
			return null;
		}

		try {
			DdDictionaryPool pool = DdDictionaryPool.getInstance();
			broker = pool.createBroker(classloader, locale);
			// The provider must be registered before any getDataType call that names MDI_DDIC can
			// succeed.
			broker.putDictionary(MDI_DDIC, dataProvider);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return broker;
	}

	/**
	 * The client is stored in mClient before DataProvider is constructed. If construction then
	 * throws DdException and null is returned, main's finally block still disconnects the client.
	 */
	private static IDataProvider getMdiProvider() {
		JCO.Client client = null;
		IDataProvider dataProvider = null;

		client = JCO.createClient(CLIENT, USER, PASSWORD, LANGUAGE,
				APPL_SERVER, SYSTEM_NUMBER);
		if (client == null) {
			System.out.println("**** JCO.Client Null");
			return null;
		}
		mClient = client;

		try {
			dataProvider = new DataProvider(client);
		} catch (DdException e) {
			System.out.println("DdException: " + e.getMessage());
			return null;
		}
		return dataProvider;
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no
	 * checked exception handling.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * Cache for Test02's Class, filled by the first instantiateDictionary call.
	 */
	static Class test02Class;

}
