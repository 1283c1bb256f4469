package com.sap.engine.core.configuration.impl.addons;

import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.frame.core.configuration.InvalidValueException;

/**
 * A range of values consists of two objects out of which the
 * user of this class will take care of the objects' data types.
 *
 */
public class PropertyRangeOfValues {
	/** The smallest value out of the range of values. */
	private Object m_startValue = null;
	/** The greatest value out of the range of values. */
	private Object m_endValue = null;

	
	/**
	 * Constructor for the objects that hold two values (start and end value)
	 * defining a range of values.
	 * 
	 * @param value1 the smallest value.
	 * @param value2 the greatest value.
	 */
	public PropertyRangeOfValues(Object value1, Object value2) {
		this.m_startValue = value1;
		this.m_endValue = value2;
	}


	/** Returns part of the pair of the start and end values objects. */
	public Object getStartValue() { return this.m_startValue; }


	/** Returns part of the pair of the start and end values objects. */
	public Object getEndValue() { return this.m_endValue; }
	
	
	/**
	 * Checks whether the specified value is within its data type based range.
	 * 
	 * @param value the value to be checked.
	 * @param datatype the indentifier of the data-type (0 STRING, 1 LONG, 2 DOUBLE).
	 * 
	 * @return true if the value is part of its range, false otherwise.
	 */
	public boolean isValueInRange(Object value, byte datatype) throws InvalidValueException {
		switch (datatype) {
			case 0 :
				String val = (String) value;
				String startVal = (String) this.getStartValue();
				String endVal = (String) this.getEndValue();
				// Strings compare ignoring case, so "Hello" is inside [a..m] because "hello" is at
				// least "a" and at most "m".
				if (val.compareToIgnoreCase(startVal) >= 0 && val.compareToIgnoreCase(endVal) <= 0) {
					return true;
				}
				break;
			case 1 :
				Long val2 = (Long) value;
				Long startVal2 = (Long) this.getStartValue();
				Long endVal2 = (Long) this.getEndValue();
				if (val2.compareTo(startVal2) >= 0 && val2.compareTo(endVal2) <= 0) {
					return true;
				}
				break;
			case 2 :
				Double val3 = (Double) value;
				Double startVal3 = (Double) this.getStartValue();
				Double endVal3 = (Double) this.getEndValue();
				// Double.compareTo orders NaN above every other value and -0.0 below 0.0, unlike
				// the < and > operators.
				if (val3.compareTo(startVal3) >= 0 && val3.compareTo(endVal3) <= 0) {
					return true;
				}
				break;
			default:
				throw new InvalidValueException("kernel_1639", new Object[]{""});
		}
		return false;
	}



	@Override
	public String toString() {
		StringBuffer temp = new StringBuffer();
		temp.append("StartValue: " + this.m_startValue + " ");
		// Ends with KernelUtils.LINE_WRAP, so joined entries print one per line.
		temp.append("EndValue: " + this.m_endValue + KernelUtils.LINE_WRAP);
		return temp.toString();
	}

}
