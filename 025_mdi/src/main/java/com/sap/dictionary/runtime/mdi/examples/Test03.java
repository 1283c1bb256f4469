/*
 * Connects directly to the backend through a JCO client and a DataProvider, without a broker, and
 * prints metadata for a sample structure and its fields. main creates the client, sets the shared
 * German locale and wraps the client in the provider held in mDataProvider. It then runs
 * getSampleStructures, and both the DdException path and the finally block disconnect the client.
 * Every getDataType lookup goes straight to mDataProvider with the name and mLocale. Text and
 * value services are requested from the provider for a given simple type, not from the type
 * itself.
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

/**
 * This Class demonstrates the use of MDI Data Provider by connecting directly to the backend.
 */
public class Test03 {

	/**
	 * Opened and disconnected only by main.
	 */
	private static JCO.Client mClient;

	/**
	 * Set by main before any lookup method runs; the lookup methods read it without a null check.
	 */
	private static DataProvider mDataProvider;
	/**
	 * Locale passed with every getDataType call to the provider.
	 */
	private static Locale mLocale;

	public static void main(String[] args) {

		// Positional logon values as in JCO.createClient: client, user, password, language (DE
		// here), application server and system number.
		mClient = JCO.createClient("000", "demo_user", "<PASSWORD>", "DE", "appserver.example",
				"21");
		if (mClient == null) {
			System.out.println("Client Null !!!!");
			return;
		}

		mLocale = Locale.GERMAN;
		try {
			// A DdException here disconnects the client directly and returns, because the
			// try/finally below has not been entered yet.
			mDataProvider = new DataProvider(mClient);
		} catch (DdException e) {
			System.out.println("DdException: " + e.getMessage());
			mClient.disconnect();
			return;
		}

		try {
			getSampleStructures();
		} finally {
			mClient.disconnect();
		}
	}

	/**
	 * Same output as the broker-based variant, but the type is resolved by the provider with
	 * mLocale, and the services come from the provider. A name that cannot be resolved is reported
	 * and skipped.
	 */
	private static void getSampleDataElements() {
		String simpleTypeName = null;

		ITextServices textServices = null;
		ISimpleValueServices simpleValueServices = null;

		HashSet dataElements = new HashSet();

		dataElements.add("UBTEST_DTEL17");

		Iterator iter = dataElements.iterator();
		while (iter.hasNext()) {
			ISimpleType simpleType;
			try {
				simpleTypeName = (String) iter.next();

				// The cast assumes the name denotes a simple type; a ClassCastException is not
				// caught here.
				simpleType = (ISimpleType) mDataProvider
						.getDataType(simpleTypeName, mLocale);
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
			System.out.println("  getLength() = " + simpleType.getLength());
			System.out.println("  getMaxLength() = "
					+ simpleType.getMaxLength());

			System.out.println("  getTotalDigits() = "
					+ simpleType.getTotalDigits());
			System.out.println("  getFractionDigits() = "
					+ simpleType.getFractionDigits());

			System.out.println("ITextServices:");
			try {
				// A DdException from the service lookup is printed, not rethrown, so the method
				// goes on to the value services.
				textServices = mDataProvider.getTextService(simpleType);
			} catch (DdException e) {
				e.printStackTrace();
			}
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
			try {
				simpleValueServices = mDataProvider
						.getValueService(simpleType);
			} catch (DdException e2) {
				e2.printStackTrace();
			}

			if (simpleValueServices != null) {
				try {
					System.out.println("  getValues() = "
							+ simpleValueServices.getValues());
					System.out.println("  validate(\"AA\") = "
							+ simpleValueServices.validate("AA"));
					System.out.println("  validate(\"3\") "
							+ simpleValueServices.validate("3"));

				} catch (Exception e) {
					System.out
							.println("!!! Exception in simple value services: ");
					e.printStackTrace();
				}
			} else {
				System.out.println(" No SimpleValueServices");
			}
		}
	}

	/**
	 * Prints each field of the sample structure and resolves its backend type through the
	 * provider; an unresolvable structure name is reported and skipped with continue.
	 */
	private static void getSampleStructures() {
		String structureName = null;
		HashSet structures = new HashSet();

		structures.add("UBTEST_STRUC12");

		Iterator iter = structures.iterator();

		while (iter.hasNext()) {
			IStructure structure;
			try {
				structureName = (String) iter.next();

				structure = (IStructure) mDataProvider.getDataType(
						structureName, mLocale);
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
			System.out
					.println("****************************************");
			System.out.println("Fields:");

			// Field counter for the printed labels only, starting at 1.
			int i = 1;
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
				// name.
				if ((typeName != null) && (!typeName.trim().equals(""))) {
					try {
						IDataType ddt = mDataProvider.getDataType(typeName,
								mLocale);

						System.out.println("    DataType of field = " + ddt);
						// The cast is guarded by instanceof, so a field whose type is not simple
						// prints only the type itself.
						if (ddt instanceof ISimpleType) {
							System.out
							.println("    totalDigits = "
									+ ((ISimpleType) ddt).getTotalDigits());
						}

					} catch (DdException e) {
						// A failed type lookup prints only the type name, with no stack trace, and
						// the loop continues with the next field.
						System.out
								.println("Could not get data Type "
										+ typeName);
					}
				}
				System.out.println("");
				i++;
			}// for
		} // while
	}
} // Class Test03
