package com.sap.dictionary.runtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * An <code>IStructure</code> implementation built from an XML type map.
 * Its fields are accessible by name and by position.
 */
public class DdStructure extends DdDataType implements IStructure, IConstants {

	/**
	 * The fields of this structure, keyed by their position.
	 */
	TreeMap fieldsViaPosition;
	/**
	 * The fields of this structure, keyed by their name.
	 */
	HashMap fieldsViaName;

	List fieldListViaPosition = null;

// //////////////////////
// PUBLIC METHODS//////
// //////////////////////

	/**
	 * Constructs an instance of a dictionary structure from the specified
	 * XML type map and for the specified locale.
	 * 
	 * @param dataProvider
	 *            the provider of this structure
	 * @param locale
	 *            the locale to use
	 * @param xmlTypeMap
	 *            the XML description of the structure
	 */
	public DdStructure(IDataProvider dataProvider, Locale locale, XmlMap xmlTypeMap) throws DdException {
		super(dataProvider, locale, xmlTypeMap);
		fieldsViaPosition = new TreeMap();
		fieldsViaName = new HashMap();
		XmlMap structMap = xmlTypeMap.getXmlMap("Structure");
		XmlMap columnsMap = structMap.getXmlMap("columns");
		
		XmlMap nextFieldMap = null;
		DdField nextField = null;
		// Reads "column" entries with index 0, 1, 2 and so on until the first empty map, so a gap
		// ends the scan.
		for (int i = 0; !(nextFieldMap = columnsMap.getXmlMap("column", i)).isEmpty(); i++) {
			nextField = new DdField(dataProvider, locale, nextFieldMap, this);
			// The position comes from the XML, not the loop index. Duplicate positions overwrite
			// each other, while fieldsViaName still keeps both fields.
			fieldsViaPosition.put(new Integer(nextFieldMap.getInt("position")), nextField);
			fieldsViaName.put(nextField.getName(), nextField);
		}

		// Built once, in ascending position order. The snapshot is unmodifiable, so iterators
		// cannot change the structure.
		fieldListViaPosition = Collections.unmodifiableList(new ArrayList(fieldsViaPosition.values()));

	}
	
	/**
	 * Returns the dictionary field (a <code>IField</code>) with the specified
	 * name or null if non-existent.
	 * 
	 * @param fullName
	 *            the name to obtain the field
	 * @return IField the dictionary field of the specified structure
	 */
	public IField getField(String fullName) {
		return (IField) fieldsViaName.get(fullName);
	}

	/**
	 * Returns the dictionary field (an <code>IField</code>) with the specified
	 * position inside the structure. The leftmost position inside the structure
	 * has the index 1, the rightmost position is the total number of fields.
	 * 
	 * @param fieldIndex
	 *            the field index to obtain the dictionary field
	 * @return IField the dictionary field of the specified structure
	 */
	public IField getField(int fieldIndex) {
		return (IField) fieldsViaPosition.get(new Integer(fieldIndex));
	}

	/**
	 * Returns the leftmost field of the structure.
	 * The leftmost position inside the structure has index 1.
	 * 
	 * @return IField the first field
	 */
	public IField getFirstField() {
		return (IField) fieldsViaPosition.get(new Integer(1));
	}

	/**
	 * Returns the rightmost field of a structure.
	 * 
	 * @return IField the last field
	 */
	public IField getLastField() {
		// Assumes positions run from 1 to n with no gaps. Otherwise the last field may be null.
		return (IField) fieldsViaPosition.get(new Integer(fieldsViaPosition.size()));
	}

	/**
	 * Returns an iterator over the elements of the specified structure.
	 * 
	 * @return Iterator An iterator over the fields of the specified structure.
	 */
	public Iterator fieldIterator() {
		return fieldListViaPosition.iterator();
	}

	/**
	 * Returns the number of fields of the specified structure.
	 * 
	 * @return int the number of fields
	 */
	public int getNumberOfFields() {
		return fieldsViaPosition.size();
	}

	public String toString() {
		String fieldsList = "";
		for (int i = 1; i <= fieldsViaPosition.size(); i++) {
			// Appends each field's toString in order. A missing position adds "null".
			fieldsList = fieldsList + getField(i);
		}
		return "Structure = " + getName() + "\n" + "  BackendName :" + getBackendName() + fieldsList;
	}

	public boolean isModifyAllowed() {
		return false;
	}

	public Class getAssociatedClass() {
		throw new UnsupportedOperationException();
	}
	public boolean isStructure() {
		return true;
	}

	public boolean isSimpleType() {
		return false;
	}
}
