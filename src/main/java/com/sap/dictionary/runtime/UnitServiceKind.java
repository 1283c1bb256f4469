/*
 * Fixed set of four named instances used as a type-safe enumeration; the private constructor stops
 * other code from adding more. getInstance maps a Java field name such as QUANTITY to its constant
 * by reflection, caching the loaded Class in a static field. It returns null for null, blank or
 * unknown names.
 */
package com.sap.dictionary.runtime;

import java.lang.reflect.Field;

public class UnitServiceKind
{
	/**
	 * The constructor overwrites this, so each constant reports the string passed to it.
	 */
	private String name = " ";
	public static final UnitServiceKind CURRENCY = new UnitServiceKind("currency");
	public static final UnitServiceKind CURRENCY_NORMALIZED = new UnitServiceKind("currencyNormalized");
	public static final UnitServiceKind QUANTITY = new UnitServiceKind("quantity");
	public static final UnitServiceKind QUANTITY_NORMALIZED = new UnitServiceKind("quantityNormalized");

	static Class unitServiceKindClass;
	private UnitServiceKind(String name)
	{
		this.name = name;
	}

	public static UnitServiceKind getInstance(String name)
	{
		// looks up the public constant whose field name equals the given name
		Field fi;
		UnitServiceKind result = null;
		if (name == null) {
			return null;
		}
		// A blank input such as "  " returns null before any reflection is tried.
		if (name.trim().equalsIgnoreCase("")) {
			return null;
		}
		try {
			// The class is loaded on the first call and kept in unitServiceKindClass for later
			// calls.
			Class cl = (unitServiceKindClass == null ?
			  (unitServiceKindClass = loadClass("com.sap.dictionary.runtime.UnitServiceKind")) : unitServiceKindClass);
			try {
				// Lookup is by field name, not getName: "CURRENCY" succeeds, "currency" throws,
				// and null is returned.
				fi = cl.getField(name);
				// The fields are static, so get ignores its argument.
				result = (UnitServiceKind) fi.get(cl);
			}
			catch(Exception ex) {
				System.out.println("Exception caught in class UnitServiceKind: " + ex.getMessage());
			}
		}
		catch (Exception ex) {
			System.out.println("Exception caught in class UnitServiceKind: " + ex.getMessage());
		}
		return result;
	}

	public String getName()
	{
		return name;
	}

	public String toString()
	{
		return name;
	}

	/**
	 * Converts a class name into the corresponding class representation.
	 *
	 * @param  name    fully-qualified class name
	 * @return         class associated to specified name
	 * @exception      NoClassDefFoundError
	 */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException ex) {
            // Wraps the checked exception in an Error, so callers need not declare it.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
