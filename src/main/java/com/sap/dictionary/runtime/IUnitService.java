package com.sap.dictionary.runtime;

import java.text.ParseException;

public interface IUnitService
{
	/**
	 * Format a value using a certain unit, e.g. "USD". As a prerequisit,
	 * the unit must exist (and therefore be same or less than 5 characters).
	 *
	 * @param  unit
	 * @param  value
	 * @return formatted string
	 */
	public String format(String unit, Object value)
		throws DdException;

	/**
	 * A string that does not fit the unit's format is reported as ParseException.
	 */
	public Object parse(String unit, String s)
		throws ParseException;

	public String toString(String unit, Object value)
		throws DdException;

	/**
	 * This is the counterpart of toString(unit, value) for the same unit.
	 */
	public Object valueOf(String unit, String param)
		throws ParseException;
}
