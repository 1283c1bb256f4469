package com.sap.engine.core.configuration.impl.addons;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntryMetaData;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Meta Data (visibility, type, range, description)
 * of the property entry.
 *
 */
public class PropertyEntryMetaDataAddOn {

	private static final Location LOCATION = Location.getLocation(PropertyEntryMetaDataAddOn.class.getName(),
			"kernel.sda", "BC-JAS-COR");

	// description
	private String description = "";

	// short description
	private String shortDescription = "";

	// type (0 STRING, 1 LONG, 2 DOUBLE, 3 BOOLEAN, 4 ANY)
	private byte dataType = 0;

	// visibility
	private byte visibility = 0;

	// range
	private HashSet listedValues = null;

	// range
	private HashSet startEndValues = null;

	// range (string format '{VALUE1, VALUE2}|[START..END]' or '*')
	private String range = "";

	// Name of the property
	private String propName = "";

	/**
	 * Shared by all instances. DecimalFormat is not thread-safe, so concurrent formatting through
	 * this instance is not guarded here.
	 */
	private static final DecimalFormat df;

	static {
		DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols();
		// Forces '.' as the decimal separator whatever the default locale is, so calculated values
		// parse back with Double and Long.
		decimalSymbols.setDecimalSeparator('.');

		df = new DecimalFormat();
		df.setDecimalFormatSymbols(decimalSymbols);
		// Without grouping, 1234567.5 formats as "1234567.5" rather than "1,234,567.5", which Long
		// and Double would reject.
		df.setGroupingUsed(false); // this works only if you don't use the toPattern() method afterwards
	}

	/** Placeholder flag byte written during serialization. */
	private byte DUMMY_GLOBAL_FLAG = 0;

	/**
	 * The constructor for the helper class for the property entry meta data.
	 *
	 * @param description a description for the property entry
	 * @param metaDataObj a meta data object which describes type, visibility
	 * and range of a property entry
	 * @param name name of the property entry
	 *
	 * @throws ConfigurationException invalid metaDataObj
	 */
	public PropertyEntryMetaDataAddOn(String name, String description, String shortDescription, PropertyEntryMetaData metaDataObj) throws ConfigurationException {

		propName = name;

		if (description == null) {
			description = "";
		}
		this.description = description;

		if (shortDescription == null) {
			shortDescription = "";
		}
		this.shortDescription = shortDescription;

		// get type of property
		dataType = metaDataObj.getDataType();
		// Only the type codes 0 to 4 are accepted (STRING, LONG, DOUBLE, BOOLEAN, ANY).
		if ((dataType != 4)
				&& (dataType != 2)
				&& (dataType != 1)
				&& (dataType != 3)
				&& (dataType != 0)) {

			throw new InvalidValueException("kernel_1639", new Object[]{propName});
		}

		// get visibility of property
		visibility = metaDataObj.getVisibility();
		if ((visibility != 11)
				&& (visibility != 10)
				&& (visibility != 11)) {

			throw new InvalidValueException("kernel_1641", new Object[]{propName});
		}

		// get range of values of property
		range = metaDataObj.getRange();
		if (!isRangeValid(range)) {
			throw new InvalidValueException("kernel_1640", new Object[]{propName});
		}

	} // end of constructor
	
	
	/**
	 * A constructor similar to the first constructor of this class.
	 * In this constructor the range must be separated between listed values and start-end pair values.
	 */
	private PropertyEntryMetaDataAddOn(String name, String description, String shortDescription, byte type, byte visibility, HashSet listedVals, HashSet startEndVals) throws ConfigurationException {
		propName = name;
		this.description = description;
		this.shortDescription = shortDescription;
		this.dataType = type;
		this.visibility = visibility;
		this.listedValues = listedVals;
		this.startEndValues = startEndVals;
		// Runs after both sets are assigned because reassembleRange reads them.
		this.range = reassembleRange();
		
	}// end of constructor



	// ** SET METHODS **


	/**
	 * Sets the description for the property entry meta data.
	 *
	 * @param desc the new description of the property entry meta data
	 */
	public void setDescription(String desc) {
		this.description = desc;
	}

	/**
	 * Gets the description of the property entry.
	 *
	 * @return a description of the property
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the short description for the property entry meta data.
	 *
	 * @param shortDesc the new short description of the property entry meta data
	 */
	public void setShortDescription(String shortDesc) {
		this.shortDescription = shortDesc;
	}

	/**
	 * Gets the short description of the property entry.
	 *
	 * @return a short description of the property
	 */
	public String getShortDescription() {
		return shortDescription;
	}

	/**
	 * Sets the visibility for the property entry meta data.
	 *
	 * @param vis the new visibility modifier of the property entry meta data
	 */
	public void setVisibility(byte vis) {
		this.visibility = vis;
	}

	/**
	 * Returns the visibility modifier of the property entry meta data.
	 */
	public byte getVisibility() {
		return visibility;
	}

	/**
	 * Returns the range of values of the property entry meta data.
	 *
	 * @return a String containing the range (format '{VALUE1, VALUE2}|[START..END]' or '*')
	 */
	public String getRange() {
		return range;
	}

	/**
	 * Returns the type of the property entry meta data.
	 */
	public byte getType() {
		return dataType;
	}
	
	/**
	 * Returns the listed values in the meta data range if any
	 */	
	public HashSet getListedValues() {
		return listedValues;
	}
	
	/**
	 * Returns the pairs of values in the meta data range if any 
	 */
	public HashSet getStartEndValues() {
		return startEndValues;
	}

	//       ** SERIALIZATION **


	/** Serialization method for the specified property entry object
	 *
	 * @param obj the property entry object which has to be serialized
	 * @return byte array representation of the property entry object
	 */
	public byte[] serializePropertyEntryObject(PropertyEntryMetaDataAddOn obj) throws ConfigurationException {
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
			
			objOut.writeUTF(obj.description);
			objOut.writeByte(obj.dataType);
			objOut.writeByte(obj.visibility);
			objOut.writeByte(DUMMY_GLOBAL_FLAG);
			
			// listed values (set)
			objOut.writeInt(obj.listedValues.size());
			Iterator iter = obj.listedValues.iterator();
			Object o = null;
			while (iter.hasNext()) {
				o = iter.next();
				switch (obj.dataType) {
					// For ANY the count is written but no values, and the reader consumes none, so
					// the counts stay aligned.
					case 4: // ANY
						break;
					case 0: // STRING
						objOut.writeUTF((String) o);
						break;
					case 1: // LONG
						objOut.writeLong(((Long) o).longValue());
						break;
					case 2: // DOUBLE
						objOut.writeDouble(((Double) o).doubleValue());
						break;
					case 3: // BOOLEAN
						objOut.writeBoolean(((Boolean) o).booleanValue());
						break;
					default:
						throw new InvalidValueException("kernel_1639", new Object[]{obj.propName});
				}
			}
			
			// start-end values (set)
			objOut.writeInt(obj.startEndValues.size());
			for (Iterator iterator = obj.startEndValues.iterator(); iterator.hasNext();) {
				PropertyRangeOfValues prov = (PropertyRangeOfValues) iterator.next();
				switch (obj.dataType) {
					case 4: // ANY
						break;
					case 0: // STRING
						objOut.writeUTF((String) prov.getStartValue());
						objOut.writeUTF((String) prov.getEndValue());
						break;
					case 1: // LONG
						objOut.writeLong(((Long) prov.getStartValue()).longValue());
						objOut.writeLong(((Long) prov.getEndValue()).longValue());
						break;
					case 2: // DOUBLE
						objOut.writeDouble(((Double) prov.getStartValue()).doubleValue());
						objOut.writeDouble(((Double) prov.getEndValue()).doubleValue());
						break;
					// BOOLEAN ranges exist only as listings, so a start/end pair of that type
					// cannot be written.
					case 3: // BOOLEAN
						throw new InvalidValueException("kernel_1640", new Object[]{obj.propName});
					default:
						throw new InvalidValueException("kernel_1639", new Object[]{obj.propName});
				}
			}
			
			// Written last so that data written without it still reads; the reader treats a
			// missing short description as empty.
			objOut.writeUTF(obj.shortDescription);
			objOut.flush();

			byte[] result = byteOut.toByteArray();
			objOut.close();
			byteOut.close();

			return result;
		} catch (IOException e) {
			throw new ConfigurationException(e, "kernel_1500", new Object[]{"Serialization of entry '" + obj.propName + "' failed"});
		}
	}



	//       ** DESERIALIZATION **


	/** Deserialization method for reconstruction of the
	 * specified property entry name
	 *
	 * @param propName the property entry name (has to be reconstructed)
	 * @param bytes the byte sequence to be deserialized
	 * @return reconstructed object
	 */
	public static PropertyEntryMetaDataAddOn deserializePropertyEntryObject(String propName, byte[] bytes) throws ConfigurationException {
		HashSet listedValues = new HashSet();
		HashSet startEndValues = new HashSet();
		
		try {
			ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
			ObjectInputStream objIn = new ObjectInputStream(byteIn);

			String description = objIn.readUTF();

			byte dataType = objIn.readByte();
			byte visibility = objIn.readByte();
			// The flag byte carries no information but must still be read to keep the stream
			// position.
			objIn.readByte(); // DUMMY_GLOBAL_FLAG

			int numberOfListedVal = objIn.readInt(); // listed values (set)
			for (int i=0; i < numberOfListedVal; i++) {
				switch (dataType) {
					case 4: // ANY
						break;
					case 0: // STRING
						listedValues.add(objIn.readUTF());
						break;
					case 1: // LONG
						// Autoboxed to Long, Double or Boolean, the same classes
						// checkRangeInMetaDataObj casts the set elements to.
						listedValues.add(objIn.readLong());
						break;
					case 2: // DOUBLE
						listedValues.add(objIn.readDouble());
						break;
					case 3: // BOOLEAN
						listedValues.add(objIn.readBoolean());
						break;
					default:
						throw new InvalidValueException("kernel_1639", new Object[]{propName});
				}
			}
			
			int numberOfStartEndPairs = objIn.readInt(); // start-end values (set)
			for (int i=0; i < numberOfStartEndPairs; i++) {
				switch (dataType) {
					case 4: // ANY
						break;
					case 0: // STRING
						startEndValues.add(new PropertyRangeOfValues(objIn.readUTF(), objIn.readUTF()));
						break;
					case 1: // LONG
						startEndValues.add(new PropertyRangeOfValues(objIn.readLong(), objIn.readLong()));
						break;
					case 2: // DOUBLE
						startEndValues.add(new PropertyRangeOfValues(objIn.readDouble(), objIn.readDouble()));
						break;
					case 3: // BOOLEAN
						throw new InvalidValueException("kernel_1640", new Object[]{propName});
					default:
						throw new InvalidValueException("kernel_1639", new Object[]{propName});
				}
			}

			String shortDescription = "";
			// EOF here means the data ends after the pairs, so the short description stays "".
			try {
				shortDescription = objIn.readUTF();
			} catch (EOFException exc) {
				// the short description is optional
			}
			
			objIn.close();
			
			return new PropertyEntryMetaDataAddOn(propName, description, shortDescription, dataType, visibility, listedValues, startEndValues);		
			
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1500", new Object[]{"Deserialization of entry '" + propName + "' failed"});
		}
	}

	
	
	//      ** OPERATE WITH RANGE **

	
	private String reassembleRange() {
		if ( (this.dataType == 4) ||
				(listedValues.size() == 0 && startEndValues.size() == 0) ) {
			return "*";
		}
		
		StringBuffer strBuf = new StringBuffer();
		if (listedValues.size() != 0) {
			strBuf.append("{");
			for (Iterator iterator = this.listedValues.iterator(); iterator.hasNext();) {
				String str = String.valueOf( iterator.next() );
				strBuf.append(str);
				strBuf.append(", ");
			}
			// Drops the trailing ", " after the last listed value.
			strBuf.delete(strBuf.length()-2, strBuf.length());
			if (startEndValues.size() != 0) {
				strBuf.append("}|");
			} else {
				strBuf.append("}");
			}
		}
		for (Iterator iterator = this.startEndValues.iterator(); iterator.hasNext();) {
			PropertyRangeOfValues obj = (PropertyRangeOfValues) iterator.next();
			strBuf.append(String.valueOf("[" + obj.getStartValue()));
			strBuf.append("..");
			strBuf.append(String.valueOf(obj.getEndValue()));
			strBuf.append("]");
			strBuf.append("|");
		}
		if (this.startEndValues.size() != 0) {
			// Drops the trailing "|" after the last pair.
			strBuf.delete(strBuf.length()-1, strBuf.length());
		}
		
		return strBuf.toString();
	}
	

	private boolean isRangeValid(String aRange) throws InvalidValueException {
		startEndValues = new HashSet();
		listedValues = new HashSet();

		aRange = aRange.trim();

		// ANY allows only "*" and throws instead of returning false, so the caller reports a
		// different error.
		if (dataType == 4) {
			if (!aRange.equals("*")) {
				throw new InvalidValueException("kernel_1642");
			}
		}

		if (aRange.equals("*")) {
			return true;
		}

		// The shortest listing is "{x}", three characters.
		if (aRange.length() < 3) {
			return false;
		}

		// Values cannot contain '|', because it separates the parts.
		StringTokenizer st = new StringTokenizer(aRange, "|");
		String temp = null;
		while (st.hasMoreTokens()) {
			temp = st.nextToken().trim();
			// Handle listing of values
			if (temp.startsWith("{") && temp.endsWith("}")) {
				if (!isValidListing(temp)) return false;
				continue;
			}
			// Handle start-end values
			if ( (!temp.startsWith("[")) || (!temp.endsWith("]")) || (temp.length() < 5) ) {
				return false;
			}
			if (!isRangeOfValuesValid(temp)) return false;
		}// end of while

		return true;

	} // end of isRangeValid




	private boolean isValidListing(String aRange) throws InvalidValueException {

		aRange = aRange.substring(1, aRange.length() - 1).trim();

		StringTokenizer st = new StringTokenizer(aRange, ",");

		while (st.hasMoreTokens()) {
			String str = st.nextToken().trim();

			switch (dataType) {
				case 4: // ANY
					// never happens
					break;
				case 0: // STRING
					listedValues.add(str);
					break;

				case 1: // LONG
					try {
						Long number = Long.parseLong(str);
						listedValues.add(number);
					} catch (NumberFormatException e) {
						throw new InvalidValueException("kernel_1640", new Object[]{propName});
					}
					break;

				case 2: // DOUBLE
					try {
						Double number = Double.parseDouble(str);
						listedValues.add(number);
					} catch (NumberFormatException e) {
						throw new InvalidValueException("kernel_1640", new Object[]{propName});
					}
					break;

				// The case of "true" and "false" is ignored here; Boolean.valueOf stores the
				// parsed value.
				case 3: // BOOLEAN, ranges only as listing of type { false , true }
					if (!( (str.equalsIgnoreCase("true"))||(str.equalsIgnoreCase("false")) )) {
						throw new InvalidValueException("kernel_1640", new Object[]{propName});
					}
					listedValues.add(Boolean.valueOf(str));
					break;

				default:
					throw new InvalidValueException("kernel_1640", new Object[]{propName});

			} // end of switch

		} // while ...

		return true;

	} // end of isValidListing




	private boolean isRangeOfValuesValid(String aRangeOfValues) throws InvalidValueException {

		aRangeOfValues = aRangeOfValues.substring(1, aRangeOfValues.length() - 1).trim();

		int idx = aRangeOfValues.indexOf("..");
		String firstValue = null;
		String secondValue = null;
		if (idx == -1) {
			idx = aRangeOfValues.indexOf("-");
			if (idx == -1) {
				throw new InvalidValueException("kernel_1640", new Object[]{propName});
			}
			firstValue = aRangeOfValues.substring(0, idx).trim();
			secondValue = aRangeOfValues.substring(idx + 1).trim();
		} else {
			firstValue = aRangeOfValues.substring(0, idx).trim();
			secondValue = aRangeOfValues.substring(idx + 2).trim();
		}

		switch (dataType) {
			case 4: // ANY
				return true;
				
			case 0: // STRING
				// String bounds are ordered case-sensitively here, but PropertyRangeOfValues
				// compares values against them ignoring case.
				if (firstValue.compareTo(secondValue) > 0) {
					break;
				}
				startEndValues.add(new PropertyRangeOfValues(firstValue, secondValue));
				return true;

			case 1: // LONG
				try {
					Long startNumber = Long.parseLong(firstValue);
					Long endNumber = Long.parseLong(secondValue);
					if (startNumber.compareTo(endNumber) > 0) {
						break;
					}
					startEndValues.add(new PropertyRangeOfValues(startNumber, endNumber));
					return true;
				} catch (NumberFormatException e) {
					throw new InvalidValueException(e, "kernel_1640", new Object[]{propName}); 
				}

			case 2: // DOUBLE
				try {
					Double startNumber = Double.parseDouble(firstValue);
					Double endNumber = Double.parseDouble(secondValue);
					if (startNumber.compareTo(endNumber) > 0) {
						break;
					}
					startEndValues.add(new PropertyRangeOfValues(startNumber, endNumber));
					return true;
				} catch (NumberFormatException e) {
					throw new InvalidValueException(e, "kernel_1640", new Object[]{propName});
				}

			// BOOLEAN takes no start/end pair; the break leads to the throw below.
			case 3: // BOOLEAN
				break;

			default:
				throw new InvalidValueException("kernel_1640", new Object[]{propName});
		}

		throw new InvalidValueException("kernel_1640", new Object[]{propName});
	}




	//         **  checkRangeInMetaDataObj  **


	/**
	 * Checks whether a string value is within the range and otherwise throws an exception
	 * indicating the range (formatted) and the value.
	 *
	 * @param value the value, which should be checked
	 * @param flags the flags deciding which substitutions are applied to the value
	 *
	 * @throws InvalidValueException if the value does not match the meta data range
	 */
	public void checkRangeInMetaDataObj(Object value, int flags) throws ConfigurationException, InvalidValueException {

		// Only strings can be parameter strings or value links etc.
		if (value instanceof String) {
			String str = String.valueOf(value);
			// Strings longer than 25000 characters are rejected before any substitution.
			if (str.length() > 25000) {
				throw new InvalidValueException("kernel_1621", new Object[] { propName, Integer.valueOf(25000) });
			}
			
			// Checked in order: the parameter string (flag 2), then value links (flag 8), then
			// expression calculation (flag 4). A value that will be substituted later is accepted
			// without a range check.
			boolean isToSubstitute = false;
			if ((flags & 2) != 0) {
				isToSubstitute = KernelUtils.isParamStr(str);
			}
			if ((!isToSubstitute) && ((flags & 8) != 0)) {
				isToSubstitute = KernelUtils.containsValueLinks(str);
			}
			if ((!isToSubstitute) && ((flags & 4) != 0)) {
				try {
					// The calculated result is formatted with df, so later parsing sees plain
					// digits with a '.' separator.
					str = df.format(Environment.getInstance().getExpressionCalculator().calculate(str));
				} catch (IllegalArgumentException iae) {
					throw new ConfigurationException(iae, "kernel_1533", new Object[]{propName + "=" + str});
				}
			}

			if (isToSubstitute) {
				return;
			}

			// nothing is substituted - the real value is in the item

			switch (dataType) {
				case 4: // ANY
					return;

				case 0: // STRING
					if (range.equals("*")) {
						return;
					}
					// Listed strings match ignoring case.
					String val = String.valueOf(value);
					for (Iterator iter = listedValues.iterator(); iter.hasNext();) {
						// cast because it is a must
						String val2 = (String) iter.next();
						if (val2.equalsIgnoreCase(val)) {
							return;
						}
					}
					for (Iterator iter = startEndValues.iterator(); iter.hasNext();) {
						// cast because it is a must
						PropertyRangeOfValues obj = (PropertyRangeOfValues) iter.next();
						if (obj.isValueInRange(val, getType())) {
							return;
						}
					}
					throw new InvalidValueException(
							"kernel_1643",
							new Object[]{val, propName, getRange(), getNameForDataType(getType())});

				case 1: // LONG
					Long val3;
					try {
						// LONG and DOUBLE parse str, which may be the calculated result, and a
						// value that fails to parse is rejected even when the range is "*".
						val3 = new Long(str);
					} catch (NumberFormatException e) {
						InvalidValueException ive = new InvalidValueException(
								"kernel_1643",
								new Object[]{value, propName, getRange(), getNameForDataType(getType())});

						if (LOCATION.beDebug()) {
							SimpleLogger.traceThrowable(100, LOCATION, "Cannot parse as Long", ive);
						}
						throw ive;
					}
					if (range.equals("*")) {
						return;
					}
					for (Iterator iter = listedValues.iterator(); iter.hasNext();) {
						// cast because it is a must
						Long val2 = (Long) iter.next();
						if (val2.equals(val3)) {
							return;
						}
					}
					for (Iterator iter = startEndValues.iterator(); iter.hasNext();) {
						// cast because it is a must
						PropertyRangeOfValues obj = (PropertyRangeOfValues) iter.next();
						if (obj.isValueInRange(val3, getType())) {
							return;
						}
					}
					throw new InvalidValueException(
							"kernel_1643",
							new Object[]{val3, propName, getRange(), getNameForDataType(getType())});

				case 2: // DOUBLE
					Double val4;
					try {
						val4 = new Double(str);
					} catch (NumberFormatException e) {
						InvalidValueException ive = new InvalidValueException(
								"kernel_1643",
								new Object[]{value, propName, getRange(), getNameForDataType(getType())});

						if (LOCATION.beDebug()) {
							SimpleLogger.traceThrowable(200, LOCATION, "Cannot parse as Double", ive);
						}
						throw ive;
					}
					if (range.equals("*")) {
						return;
					}
					for (Iterator iter = listedValues.iterator(); iter.hasNext();) {
						// cast because it is a must
						Double val2 = (Double) iter.next();
						if (val2.equals(val4)) {
							return;
						}
					}
					for (Iterator iter = startEndValues.iterator(); iter.hasNext();) {
						// cast because it is a must
						PropertyRangeOfValues obj = (PropertyRangeOfValues) iter.next();
						if (obj.isValueInRange(val4, getType())) {
							return;
						}
					}
					throw new InvalidValueException(
							"kernel_1643",
							new Object[]{val4, propName, getRange(), getNameForDataType(getType())});

				case 3: // BOOLEAN
					// always string !!!
					if (!( (String.valueOf(value).equalsIgnoreCase("true")) || (String.valueOf(value).equalsIgnoreCase("false")) )) {
						throw new InvalidValueException(
							"kernel_1643",
							new Object[]{value, propName, getRange(), getNameForDataType(getType())});
					}
					// The string was already restricted to true or false ignoring case, so valueOf
					// gives the intended value. BOOLEAN has only listed values.
					Boolean val5 = Boolean.valueOf((String) value);
					if (range.equals("*")) {
						return;
					}
					for (Iterator iter = listedValues.iterator(); iter.hasNext();) {
						// cast because it is a must
						Boolean val2 = (Boolean) iter.next();
						if (val2.equals(val5)) {
							return;
						}
					}
					throw new InvalidValueException(
							"kernel_1643",
							new Object[]{val5, propName, getRange(), getNameForDataType(getType())});

				default:
					throw new InvalidValueException("kernel_1639", new Object[]{propName});

			}// end of switch
		}
	}

	/**
	 * Calculates the value if it is a non-dynamic expression
	 * (or throws an exception if the calculation cannot be done).
	 * 
	 * @param value the value, which is to be checked
	 * @param flags the flags deciding which substitutions are applied to the value
	 */
	public void calculateIfNondynamic(Object value, int flags) throws ConfigurationException {
		if (value instanceof String && !value.equals("")) {
			String str = String.valueOf(value); // we know it is a string
			if (str.length() > 25000) {
				throw new InvalidValueException("kernel_1621", new Object[] { propName, Integer.valueOf(25000) });
			}
			
			boolean isToSubstitute = false;
			if ((flags & 2) != 0) {
				isToSubstitute = KernelUtils.isParamStr(str);
			}
			if ((!isToSubstitute) && ((flags & 8) != 0)) {
				isToSubstitute = KernelUtils.containsValueLinks(str);
			}
			if ((!isToSubstitute) && ((flags & 4) != 0)) {
				try {
					str = df.format(Environment.getInstance().getExpressionCalculator().calculate(str));
				} catch (IllegalArgumentException iae) {
					throw new ConfigurationException(iae, "kernel_1533", new Object[]{propName + "=" + str});
				}
			}
		}
	}


	//   **  gets the name for the specified data type  **


	public String getNameForDataType(byte dataType) throws InvalidValueException {
		switch (dataType) {
			case 0:
				return "STRING";
			case 1:
				return "LONG";
			case 2:
				return "DOUBLE";
			case 3:
				return "BOOLEAN";
			case 4:
				return "ANY";
			default:
				throw new InvalidValueException("kernel_1639", new Object[]{propName});
		} 
	}


}// end of class
