/*
 * Console example that creates a JCo client, wraps it in a DataProvider and prints what the
 * provider returns for dictionary types. getSampleDataElements looks up each name in its set as a
 * simple type and prints its attributes, text services and simple value services. It then fetches
 * an ABAP type, three currency units and one unit of measure, each in its own try block, so a
 * failure prints a stack trace and the next lookup still runs. getSampleStructures does the same
 * for structures and their fields. The static client, provider and locale are set in main and must
 * be in place before either helper runs.
 */
package com.sap.dictionary.runtime.mdi.examples;

import com.sap.dictionary.runtime.DdException;
import com.sap.dictionary.runtime.DdField;
import com.sap.dictionary.runtime.IDataType;
import com.sap.dictionary.runtime.ISimpleType;
import com.sap.dictionary.runtime.IStructure;
import com.sap.dictionary.runtime.mdi.DataProvider;
import com.sap.mw.jco.JCO;
import com.sap.typeservices.ISimpleValueServices;
import com.sap.typeservices.ITextServices;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public class Test01 {
	
	private static JCO.Client mClient;
	/**
	 * Set in main before getSampleDataElements runs; the helpers use it without a null check.
	 */
	private static DataProvider mDataProvider;
	private static Locale mLocale;
	
	private static final String SYSTEM = "BCO"; 
	private static final String SERVER = "sapserver.example";
	private static final String GROUP = "PUBLIC";
	private static final String CLIENT = "000";
	private static final String USER = "sampleuser";
	private static final String PASSWORD = "<PASSWORD>";
	private static final String LANGUAGE = "DE";

	
	public static void main(String[] args) {
		
		// Client number, user, password, language, host and system number are passed as literals.
		mClient = JCO.createClient("000","testuser", "<PASSWORD>", "DE", "appserver.example", "21");
		
		System.out.println("Client created");
		// The creation message is printed before this check, so on a null client both lines appear
		// and the run ends.
		if (mClient == null) {
			System.out.println("Client Null !!!!");
			return;
		}
		// German locale for every lookup, matching the "DE" logon language of the client.
		mLocale = Locale.GERMAN;
		
		try {
			// A provider failure ends the run, since every later lookup goes through the provider.
			mDataProvider = new DataProvider(mClient);
		} catch (DdException e) {
			System.out.println("DdException: " + e.getMessage());
			return;
		}
		System.out.println("DataProvider created");
		getSampleDataElements();		

	}
	
	private static void getSampleDataElements() {
				
		String simpleTypeName = null;
		ISimpleType simpleType;
		ITextServices textServices = null;
		ISimpleValueServices simpleValueServices = null;
		Iterator iter;
		
		// Names of the data elements to inspect; each is looked up as an ISimpleType.
		HashSet dataElements = new HashSet();

		iter = dataElements.iterator();
		while (iter.hasNext()) {

			try {
				simpleTypeName = (String) iter.next();
				// The cast assumes each listed name denotes a simple type; a lookup failure skips
				// only this name.
				simpleType = (ISimpleType) mDataProvider.getDataType(simpleTypeName, mLocale);
			} catch (DdException e) {
				System.out.println("Could not get data element " + simpleTypeName);
				continue;
			}

			// simple type
			System.out.println("*** SimpleType:" + simpleType.getName());
			System.out.println("  getAttributeClass() = " + simpleType.getAttributeClass());
			System.out.println("  getBuiltInType() = " + simpleType.getBuiltInType());
			System.out.println("  getLength() = " + simpleType.getLength());
			System.out.println("  getMaxLength() = " + simpleType.getMaxLength());
			System.out.println("  getTotalDigits() = " + simpleType.getTotalDigits());
			System.out.println("  getFractionDigits() = " + simpleType.getFractionDigits());

			// text services from sample simple type
			System.out.println("ITextServices:");
			try {
				// A failure here only prints the stack trace and does not stop the loop.
				textServices = mDataProvider.getTextService(simpleType);
			} catch (DdException e1) {
				e1.printStackTrace();
			}
			if (textServices != null) {
				try {
					System.out.println("  getFieldLabel() = " + textServices.getFieldLabel());
					System.out.println("  getColumnLabel() = " + textServices.getColumnLabel());
					System.out.println("  getQuickInfo() = " + textServices.getQuickInfo());
					System.out.println("  getDescription() = " + textServices.getDescription());
					System.out.println("  getLocale() = " + textServices.getLocale());

				} catch (Exception e) {
					System.out.println("!!! Exception in text services: ");
					e.printStackTrace();
				}
			}
			
			// simple value services from sample simple type
			System.out.println("ISimpleValueServices:");
			try {
				// A null result prints the no-services line instead of the value checks.
				simpleValueServices = mDataProvider.getValueService(simpleType);
			} catch (DdException e2) {
				e2.printStackTrace();
			}
			if (simpleValueServices != null) {
				try {
					System.out.println("  getValues() = " + simpleValueServices.getValues());
					// The two validate calls probe a text key and a numeric-looking key, both
					// passed as strings.
					System.out.println("  validate(\"AA\") = " + simpleValueServices.validate("AA"));
					System.out.println("  validate(\"3\") " + simpleValueServices.validate("3"));
				} catch (Exception e) {
					System.out.println("!!! Exception in simple value services: ");
					e.printStackTrace();
				}
			} else {
				System.out.println(" No SimpleValueServices");
			}

		}
		// abapType
		try {
			IDataType abapType;
			// Looked up by the name STRING and printed by name and by toString.
			abapType = mDataProvider.getDataType("STRING", mLocale);
			System.out.println("ABAP type: " + abapType.getName());
			System.out.println(abapType.toString());
		} catch (DdException e) {
			System.out.println("*** EXCEPTION: Could not get abapType");
			e.printStackTrace();
		}
		
		// currency
		try {
			// Three currency codes are looked up in turn, each caught separately, so a code that
			// is not found prints an exception and the next lookup still runs.
			IDataType currency = mDataProvider.getCurrencyUnitType("EUR", mLocale);
			System.out.println("Currency: " + currency.getName());
			System.out.println(currency.toString());
		} catch (DdException e) {
			System.out.println("*** EXCEPTION: Could not get currency");
			e.printStackTrace();
		}

		// currency
		try {
			IDataType currency = mDataProvider.getCurrencyUnitType("DEM3", mLocale);
			System.out.println("Currency: " + currency.getName());
			System.out.println(currency.toString());
		} catch (DdException e) {
			System.out.println("*** EXCEPTION: Could not get currency");
			e.printStackTrace();
		}

		// currency
		try {
			IDataType currency = mDataProvider.getCurrencyUnitType("HUGO", mLocale);
			System.out.println("Currency: " + currency.getName());
			System.out.println(currency.toString());
		} catch (DdException e) {
			System.out.println("*** EXCEPTION: Could not get currency");
			e.printStackTrace();
		}
		try {
			// The unit of measure lookup follows the same pattern as the currencies.
			IDataType unit= mDataProvider.getUnitOfMeasureType("KG", mLocale);
			System.out.println("Unit: " + unit.getName());
			System.out.println(unit.toString());
		} catch (DdException e) {
			System.out.println("*** EXCEPTION: Could not get unit");
			e.printStackTrace();
		}

	}
	
	/**
	 * Prints each named structure, its field count and every field with its type names; a
	 * structure that cannot be loaded is skipped.
	 */
	private static void getSampleStructures() {
		
		String structureName = null;
		IStructure structure;
		Iterator iter;
		String typeName;
		
		HashSet structures = new HashSet();
		structures.add("UBTEST_STRUC11");
		structures.add("UBTEST_STRUC12");

		iter = structures.iterator();
		while (iter.hasNext()) {

			try {
				structureName = (String) iter.next();
				structure = (IStructure) mDataProvider.getDataType(structureName, mLocale);
			} catch (DdException e) {
				System.out.println("Could not get structure " + structureName);
				continue;
			}
			structure.getName();
			
			// structure
			System.out.println("Structure:");
			System.out.println("**** Structure:" + structure.getName());
			System.out.println("  Structure: toString() = " + structure.toString());
			System.out.println("  getNumberOfFields() = " + structure.getNumberOfFields());

			System.out.println("****************************************");

			// fields of structure
			System.out.println("Fields:");
			Iterator i = structure.fieldIterator();
			// One-based field counter for the printed labels.
			int j = 1;
			while (i.hasNext()) {
				
				// The iterator's elements are cast to DdField.
				DdField field =(DdField)  i.next();
				System.out.println("  Field(" + j + "): toString() = " + field);
				System.out.println("    getName() = " + field.getName());
				System.out.println("    getNameOfType() = " + field.getNameOfType());
				System.out.println("    getEmbeddedType() = " + field.getEmbeddedType());
				System.out.println("    belongsToAppend: = " + field.belongsToAppend());
				// A backend type name that is not null or blank is also resolved through the
				// provider; a failed lookup prints and continues with the next field.
				typeName = field.getBackendNameOfType();
				if (typeName != null && !typeName.trim().equals("")) {
					try {
						IDataType dataType = mDataProvider.getDataType(typeName, mLocale);
						System.out.println("    DataType of field = " + dataType);
					} catch (DdException e1) {
						System.out.println("Could not get data Type " + typeName);
						e1.printStackTrace();
					}
				}
				System.out.println("");
				j++;
			}
		}		
	}


}
