/*
 * Holds the fixed values of a dictionary type as two parallel value sets, one read-only and one
 * modifiable, both built once in a constructor and bound to one locale. A dictionary object is
 * unwrapped to its domain's fixed values, or a ready two-column array of key and text is taken as
 * given, and both paths end in the array-based builder. That builder converts each key to the Java
 * type named by the built-in type string. Lookup and validation then read only the read-only set.
 */
package com.sap.dictionary.runtime.mdi;

import com.sap.dictionary.types.mdi.conversions.TypeConversionService;
import com.sap.dictionary.types.mdi.util.MessagePool;
import com.sap.dictionary.types.mdi.util.ProviderUtil;
import com.sap.mdi.ddtypes.DDDataelement;
import com.sap.mdi.ddtypes.DDDomain;
import com.sap.mdi.ddtypes.DDObject;
import com.sap.mdi.ddtypes.DDTypeNotFoundException;
import com.sap.typeservices.IModifiableSimpleValueSet;
import com.sap.typeservices.ISimpleValueServices;
import com.sap.typeservices.ISimpleValueSet;
import com.sap.typeservices.ModifiableSimpleValueSet;
import com.sap.typeservices.SimpleValueSet;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Locale;

public class SimpleValueServices implements ISimpleValueServices {

	/**
	 * Locale given at construction; both value sets are created with it, and getValues(Locale)
	 * answers only for an equal locale.
	 */
	private Locale mLocale;
	
	/**
	 * Read-only set behind getValues and validate; null when the type has no usable fixed values,
	 * and the builder never leaves it empty.
	 */
	private SimpleValueSet mSimpleValueSet;
	private ModifiableSimpleValueSet mModifiableSimpleValueSet;
	
	/**
	 * Constructor.
	 * @param ddObject The data dictionary object the fixed values are retrieved from.
	 * @param locale
	 * @throws DDTypeNotFoundException
	 */
	public SimpleValueServices(DDObject ddObject, Locale locale) throws DDTypeNotFoundException {
		
		mLocale = locale;
		// A null object is rejected before any set is built; the locale is already stored at this
		// point, so it is set even on this path.
		if (ddObject == null) {
			throw new DDTypeNotFoundException(MessagePool.getMessage("Type & does not exist", ""), "");
		} else {
			createSimpleValueSets(ddObject);
		}
	}
	
	/**
	 * Constructor.
	 * @param values
	 * @param javaBuiltInType
	 * @param locale
	 */
	public SimpleValueServices(String[][] values, String javaBuiltInType, Locale locale) {
		mLocale = locale;
		createSimpleValueSets(values, javaBuiltInType);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.typeservices.ISimpleValueServices#getValues(java.util.Locale)
	 */
	public ISimpleValueSet getValues(Locale locale) {
		// Only the construction locale is served: any other locale yields null, and a null
		// argument throws NullPointerException from equals.
		if (locale.equals(mLocale)) {
			return getValues();
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.typeservices.ISimpleValueServices#getValues()
	 */
	public ISimpleValueSet getValues() {
		// Null and empty are both reported as null, so callers need only one check; the cast
		// relies on the set being an AbstractMap.
		if (mSimpleValueSet == null || ((AbstractMap) mSimpleValueSet).isEmpty()) {
			return null;
		}
		return mSimpleValueSet;
	}

	/* (non-Javadoc)
	 * @see com.sap.typeservices.ISimpleValueServices#validate(java.lang.String)
	 */
	public boolean validate(String value) {
		// Without a value set every value passes; otherwise the value must be one of the set's
		// keys, looked up exactly as passed, with no conversion to the key type.
		if (mSimpleValueSet != null) {
			return ((AbstractMap) mSimpleValueSet).containsKey(value);
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see com.sap.typeservices.ISimpleValueServices#validate(java.lang.Object)
	 */
	public boolean validate(Object value) {
		if (mSimpleValueSet != null) {
			return ((AbstractMap) mSimpleValueSet).containsKey(value);
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see com.sap.typeservices.ITypeServices#getLocale()
	 */
	public Locale getLocale() {
		return mLocale;
	}

	/* (non-Javadoc)
	 * @see com.sap.typeservices.ISimpleValueServices#getModifiableSimpleValueSet()
	 */
	public IModifiableSimpleValueSet getModifiableSimpleValueSet() {
		// Null under the same conditions as the read-only set; it is filled with the same entries
		// but is a separate object.
		return mModifiableSimpleValueSet;
	}

	private void createSimpleValueSets(DDObject ddObject) {
		
		Iterator fixedValues = null;
		String javaBuiltInType = null;
		// Clearing both sets first means every early return below leaves the type without values.
		mSimpleValueSet = null;
		mModifiableSimpleValueSet = null;
		// Only data elements flagged by hasF4 can carry fixed values; any other dictionary object
		// ends with no sets.
		if (!(ddObject instanceof DDDataelement)) return;
		if (!((DDDataelement)ddObject).hasF4()) return;
		
		DDObject child = ddObject.getChild();
		// The values and the Java type both come from the element's domain child; without a
		// domain, fixedValues stays null and the next check returns.
		if (child instanceof DDDomain) {
			fixedValues = ((DDDomain)child).fixedValuesIterator();
			javaBuiltInType = TypeConversionService.convertDataElementWithDomainToJava((DDDataelement) ddObject, (DDDomain) child);
		}
		if (fixedValues == null) return;
		if ( !TypeConversionService.hasEnumerationValues(javaBuiltInType)) return;
		String[][] values = ProviderUtil.getFixedValues(fixedValues);
		if (values == null) return;
		createSimpleValueSets(values, javaBuiltInType);
	}

	private void createSimpleValueSets(String[][] values, String javaBuiltInType) {
		
		mSimpleValueSet = null;
		mModifiableSimpleValueSet = null;
		// An empty array or a type without enumeration values leaves both sets null; the check is
		// repeated here because the array constructor reaches this method directly.
		if (values == null || values.length == 0) return;
		if ( !TypeConversionService.hasEnumerationValues(javaBuiltInType)) return;
		
		mSimpleValueSet = new SimpleValueSet(mLocale);
		mModifiableSimpleValueSet = new ModifiableSimpleValueSet(mLocale);
		for (int i = 0; i < values.length; i++) {
			// Column 0 is the key text and column 1 its description; the key is parsed by type,
			// e.g. with type "integer" the row {"3", "Three"} becomes key Integer 3, and an
			// unparsable key throws NumberFormatException out of the constructor.
			if (javaBuiltInType.equals("decimal")) {
				BigDecimal value = new BigDecimal(values[i][0]);
				mSimpleValueSet.put(value, values[i][1]);
				mModifiableSimpleValueSet.put(value, values[i][1]);
			} else if (javaBuiltInType.equals("double")) {
				Double value = new Double(values[i][0]);
				mSimpleValueSet.put(value, values[i][1]);
				mModifiableSimpleValueSet.put(value, values[i][1]);
			} else if (javaBuiltInType.equals("integer")) {
				Integer value = new Integer(values[i][0]);
				mSimpleValueSet.put(value, values[i][1]);
				mModifiableSimpleValueSet.put(value, values[i][1]);
			} else if (javaBuiltInType.equals("short")) {
				Short value = new Short(values[i][0]);
				mSimpleValueSet.put(value, values[i][1]);
				mModifiableSimpleValueSet.put(value, values[i][1]);
			} else {
				// Any other type keeps the key as the string from the array.
				String value = values[i][0];
				mSimpleValueSet.put(value, values[i][1]);
				mModifiableSimpleValueSet.put(value, values[i][1]);
			}
		}
		// Keeps the rule that a set with no entries is stored as null.
		if (((AbstractMap) mSimpleValueSet).isEmpty()) mSimpleValueSet = null;
		if (((AbstractMap) mModifiableSimpleValueSet).isEmpty()) mModifiableSimpleValueSet = null;
	}
}
