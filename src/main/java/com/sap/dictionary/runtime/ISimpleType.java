package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;
import com.sap.typeservices.ITextServices;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Interface for Simple Types
 *
 */
public interface ISimpleType extends IDataType
{
	/**
	 * These aliases expose the built-in type constants through ISimpleType. Each refers to the
	 * same BuiltInTypeEnum instance, so comparisons with == hold.
	 */
	public static BuiltInTypeEnum TYPE_STRING = BuiltInTypeEnum.TYPE_STRING;
	public static BuiltInTypeEnum TYPE_BINARY = BuiltInTypeEnum.TYPE_BINARY;
	public static BuiltInTypeEnum TYPE_DATE = BuiltInTypeEnum.TYPE_DATE;
	public static BuiltInTypeEnum TYPE_TIME = BuiltInTypeEnum.TYPE_TIME;
	public static BuiltInTypeEnum TYPE_TIMESTAMP = BuiltInTypeEnum.TYPE_TIMESTAMP;
	public static BuiltInTypeEnum TYPE_BOOLEAN = BuiltInTypeEnum.TYPE_BOOLEAN;
	public static BuiltInTypeEnum TYPE_DOUBLE = BuiltInTypeEnum.TYPE_DOUBLE;
	public static BuiltInTypeEnum TYPE_INTEGER = BuiltInTypeEnum.TYPE_INTEGER;
	public static BuiltInTypeEnum TYPE_DECIMAL = BuiltInTypeEnum.TYPE_DECIMAL;
	public static BuiltInTypeEnum TYPE_FLOAT = BuiltInTypeEnum.TYPE_FLOAT;
	public static BuiltInTypeEnum TYPE_LONG = BuiltInTypeEnum.TYPE_LONG;
	public static BuiltInTypeEnum TYPE_SHORT = BuiltInTypeEnum.TYPE_SHORT;

	/**
	 * Get the data provider that has instantiated this type
	 * @return     the data provider
	 */
	public IDataProvider getProvider();

	/**
	 * Creates a modifiable copy of this type
	 *
	 * @return ISimpleTypeModifiable   copy of the type
	 */
	public ISimpleTypeModifiable cloneType();
	
	/**
	 * Creates a modifiable copy of this type
	 * @param  locale locale to access corresponding language
	 * @return ISimpleTypeModifiable   copy of the type
	 */
	public ISimpleTypeModifiable cloneType (Locale locale);

	/**
	 * Get java class mapped to this simple type
	 * @return java class
	 */
	public Class getAttributeClass();

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  boolean object to be formatted
	 * @return formatted string
	 */
	public String format(boolean obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  boolean object to be formatted
	 * @return formatted string
	 */
	public String format(Boolean obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  s    string to be formatted
	 * @return formatted string
	 */
	public String format(String s);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  array of objects n, n[0] must be a Format object, the
	 *              others are the format arguments
	 * @return formatted string
	 */
	public String format(java.lang.Object obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  decimal object to be formatted
	 * @return formatted string
	 */
	public String format(BigDecimal obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  integer object to be formatted
	 * @return formatted string
	 */
	public String format(BigInteger obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  byte object to be formatted
	 * @return formatted string
	 */
	public String format(Byte obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  double object to be formatted
	 * @return formatted string
	 */
	public String format(Double obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  float object to be formatted
	 * @return formatted string
	 */
	public String format(Float obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  int object to be formatted
	 * @return formatted string
	 */
	public String format(Integer obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  long object to be formatted
	 * @return formatted string
	 */
	public String format(Long obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  short object to be formatted
	 * @return formatted string
	 */
	public String format(Short obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  byte object to be formatted
	 * @return formatted string
	 */
	public String format(byte obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  double object to be formatted
	 * @return formatted string
	 */
	public String format(double obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  float object to be formatted
	 * @return formatted string
	 */
	public String format(float obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  int object to be formatted
	 * @return formatted string
	 */
	public String format(int obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  long object to be formatted
	 * @return formatted string
	 */
	public String format(long obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  short object to be formatted
	 * @return formatted string
	 */
	public String format(short obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  date object to be formatted
	 * @return formatted string
	 */
	public String format(Date obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  date object to be formatted
	 * @return formatted string
	 */
	public String format(java.sql.Date obj);

	/**
	 * Format a value of this simple type. If a value service exists, the
	 * method uses it for transformation, otherwise the default service is
	 * used.
	 *
	 * @param  obj  time object to be formatted
	 * @return formatted string
	 */
	public String format(Time obj);

	/**
	 * Format the default attribute value of this simple type. If a value service
	 * exists, the method uses it for transformation, otherwise the default
	 * service is used.
	 *
	 * @return formatted string
	 */
	public String formatOfDefaultValue();

	/**
	 * Get format template associated with this simple type. If a value service exists,
	 * the template directly uses it, otherwise the default template is returned.
	 * The default template provides for any proper attribute a gap in which the
	 * associated text has to be inserted (at the right position).
	 *
	 * @return template for this simple type
	 */
	public String getFormatTemplate();

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public Object parse(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public boolean parseBoolean(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public String parseString(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public Boolean parseBooleanObject(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public BigDecimal parseDecimal(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public BigInteger parseBigInteger(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public Byte parseByteObject(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public Double parseDoubleObject(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public Float parseFloatObject(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public Integer parseInteger(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public Long parseLongObject(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public Short parseShortObject(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public byte parseByte(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public double parseDouble(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public float parseFloat(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public int parseInt(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public long parseLong(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public short parseShort(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public Date parseUtilDate(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public java.sql.Date parseDate(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public Time parseTime(String s) throws ParseException;

	/**
	 * Parse a string for this simple type. If a value service exists, the method
	 * uses it for parsing, otherwise the default service is used. Each
	 * attribute must be enclosed in quotation marks (" ") and may be placed at a
	 * completely free position, e.g. for a value of an ISO currency type this
	 * could be "100 USD".
	 *
	 * @param  s   string to be parsed
	 * @return java object
	 */
	public Timestamp parseTimestamp(String s) throws ParseException;

	/**
	 * Get a string representation of this simple type and param
	 *
	 * @return string representation
	 */
	public String toString(java.lang.Object obj);

	/**
	 * Get a java object representation of this simple type and param
	 *
	 * @return java object
	 */
	public java.lang.Object valueOf (String param) throws ParseException;

	/**
	 * Check for a correct (not necessarily consistent) representation of this
	 * object. If the object is an array, it must have two components where the
	 * first one must be a condition string (e.g. ">= 5 and <= 10") and the
	 * second one must be a value according to the simple type.
	 *
	 * @param  obj   java object
	 * @return true if object is valid
	 */
	public boolean isValid(Object obj);

	/**
	 * Check for a correct (not necessarily consistent) representation of this
	 * object. If the object is an array, it must have two components where the
	 * first one must be a condition string (e.g. ">= 5 and <= 10") and the
	 * second one must be a value according to the simple type.
	 *
	 * @param  obj   boolean object
	 * @return true if object is valid
	 */
	public boolean isValid(boolean obj);

	/**
	 * Check for a correct (not necessarily consistent) representation of this
	 * object. If the object is an array, it must have two components where the
	 * first one must be a condition string (e.g. ">= 5 and <= 10") and the
	 * second one must be a value according to the simple type.
	 *
	 * @param  obj   integer object
	 * @return true if object is valid
	 */
	public boolean isValid(int obj);

	/**
	 * Check for a correct (not necessarily consistent) representation of this
	 * object. If the object is an array, it must have two components where the
	 * first one must be a condition string (e.g. ">= 5 and <= 10") and the
	 * second one must be a value according to the simple type.
	 *
	 * @param  obj   double object
	 * @return true if object is valid
	 */
	public boolean isValid(double obj);

	/**
	 * Check for a correct (not necessarily consistent) representation of this
	 * object. If the object is an array, it must have two components where the
	 * first one must be a condition string (e.g. ">= 5 and <= 10") and the
	 * second one must be a value according to the simple type.
	 *
	 * @param  obj   string object
	 * @return true if object is valid
	 */
	public boolean isValid(java.lang.String obj);

	/**
	 * Check for a correct (not necessarily consistent) representation of this
	 * object. If the object is an array, it must have two components where the
	 * first one must be a condition string (e.g. ">= 5 and <= 10") and the
	 * second one must be a value according to the simple type.
	 *
	 * @param  obj   date object
	 * @return true if object is valid
	 */
	public boolean isValid(java.sql.Date obj);

	/**
	 * Check for a correct (not necessarily consistent) representation of this
	 * object. If the object is an array, it must have two components where the
	 * first one must be a condition string (e.g. ">= 5 and <= 10") and the
	 * second one must be a value according to the simple type.
	 *
	 * @param  obj   time object
	 * @return true if object is valid
	 */
	public boolean isValid(Time obj);

	/**
	 * Check for a correct (not necessarily consistent) representation of this
	 * object. If the object is an array, it must have two components where the
	 * first one must be a condition string (e.g. ">= 5 and <= 10") and the
	 * second one must be a value according to the simple type.
	 *
	 * @param  obj   decimal object
	 * @return true if object is valid
	 */
	public boolean isValid(BigDecimal obj);

	/**
	 * Check for a correct (not necessarily consistent) representation of this
	 * object. If the object is an array, it must have two components where the
	 * first one must be a condition string (e.g. ">= 5 and <= 10") and the
	 * second one must be a value according to the simple type.
	 *
	 * @param  obj   boolean object
	 * @return true if object is valid
	 */
	public boolean isValid(Boolean obj);

	/**
	 * Check for a correct (not necessarily consistent) representation of this
	 * object. If the object is an array, it must have two components where the
	 * first one must be a condition string (e.g. ">= 5 and <= 10") and the
	 * second one must be a value according to the simple type.
	 *
	 * @param  obj   integer object
	 * @return true if object is valid
	 */
	public boolean isValid(Integer obj);

	/**
	 * Check for a correct (not necessarily consistent) representation of this
	 * object. If the object is an array, it must have two components where the
	 * first one must be a condition string (e.g. ">= 5 and <= 10") and the
	 * second one must be a value according to the simple type.
	 *
	 * @param  obj   double object
	 * @return true if object is valid
	 */
	public boolean isValid(Double obj);

	/**
	 * Check for a correct representation of this object. If the object is an
	 * array, it must have two components where the first one must be a
	 * condition string (e.g. ">= 5 and <= 10") and the second one must be a
	 * value according to the simple type.
	 *
	 * @param  obj   java object
	 * @throws DdCheckException if object is not valid
	 */
	public void checkValid(Object obj) throws DdCheckException;

	/**
	 * Get length as defined in DD. This length is related to the backend.
	 * Therefore, decimal numbers do not mind about a sign.
	 *
	 * @return external length, -1 if not defined, i.e. depends on format
	 */
	/*
	 * Example: 7 for "-123,45" if thousand separator is used. If no
	 * thousand separator is used, "- 123456789.0" is valid input, i.e. 12 is
	 * returned.
	 */
	public int getLength();

	/**
	 * Get minimum length.
	 *
	 * @return minimum length, -1 if not defined
	 */
	public int getMinLength();

	/**
	 * Get maximum length.
	 *
	 * @return maximum length, -1 if not defined
	 */
	public int getMaxLength();

	/**
	 * Get length as displayed. In case of
	 * getLength() &lt; 0, this length may differ from the maximum output
	 * length (different formats determine different lengths).
	 * In case of numerical types, this length may contain
	 * a sign, e.g. including the minus sign for negative numbers.
	 *
	 * @return possible maximum length after formatting
	 */
	public int resolveLength();

	/**
	 * Get minimum inclusive value.
	 *
	 * @return minimum inclusive value, null if not defined
	 */
	public java.lang.Object getMinInclusive();

	/**
	 * Get maximum inclusive value.
	 *
	 * @return maximum inclusive value, null if not defined
	 */
	public java.lang.Object getMaxInclusive();

	/**
	 * Get minimum exclusive value.
	 *
	 * @return minimum exclusive value, null if not defined
	 */
	public java.lang.Object getMinExclusive();

	/**
	 * Get maximum exclusive value.
	 *
	 * @return maximum exclusive value, null if not defined
	 */
	public java.lang.Object getMaxExclusive();

	/**
	 * Get total number of digits.
	 *
	 * @return number of digits, -1 if not defined
	 */
	public int getTotalDigits();

	/**
	 * Get number of fraction digits.
	 *
	 * @return number of fraction digits, -1 if not defined
	 */
	public int getFractionDigits();

	/**
	 * Get regular expression describing a pattern.
	 *
	 * @return pattern, null if not defined
	 */
	public String getPattern();

	/**
	 * Get flag for read only.
	 *
	 * @return true if value is read only
	 */
	public boolean getReadOnly();

	/**
	 * Get flag for uppercase.
	 *
	 * @return true if value shall be converted to uppercase
	 */
	public boolean getUppercase();

	/**
	 * Get internal-to-external translate flag
	 *
	 * @return translate flag
	 */
	public boolean getTranslateFlag();

	/**
	 * Get maximum length of external representation.
	 *
	 * @return external length used for output (equal or greater than length)
	 */
	public int getMaxExternalLength();

	/**
	 * Get default value.
	 *
	 * @return default value that might be null if not defined
	 */
	public java.lang.Object getDefaultValue();

	/**
	 * Get format.
	 *
	 * @return format, null if not defined
	 */
	public String getFormat();

	/**
	 * Get description.
	 *
	 * @return description, null, if not defined
	 */
	public String getDescription();

	/**
	 * Get field label.
	 *
	 * @return field label, null, if not defined
	 */
	public String getFieldLabel();

	/**
	 * Get column label.
	 *
	 * @return column label
	 */
	public String getColumnLabel();

	/**
	 * Get quick info.
	 *
	 * @return quick info, null, if not defined
	 */
	public String getQuickInfo();

	/**
	 * Get locale of the texts
	 *
	 * @return locale id, null, if not defined
	 */
	public String getTextLocale();

	/**
	 * Get enumeration elements.
	 *
	 * @return enumeration set, null if not defined
	 */
	public Set getEnumeration();
	
	/**
	 * Get enumeration elements plus associated translated text
	 *
	 * @return map with corresponding texts, null if not defined
	 */
	public Map getEnumerationTexts();

	/**
	 * Get interface to textual information.
	 *
	 * @return interface to textual information
	 */
	public ITextServices getTextServices();

	/**
	 * Check whether this ISimpleType has its own services.
	 *
	 * @return true if type has services, otherwise false is returned
	 */
	public boolean hasSVService();

	/**
	 * Get interface to type specific services.
	 *
	 * @return interface to type specific services
	 */
	public ISimpleValueServices getSVServices();

	/**
	 * Get internal built-in type, mapped to predefined elementary types.
	 *
	 * @return internal built-in type
	 */
	public String getBuiltInType();

	/**
	 * Get enumeration type according to getBuiltInType.
	 *
	 * @return enumeration builtInTypeEnum
	 */
	public Object getBuiltInTypeEnum();

	/**
	 * Check whether the built-in is a numeric type or not.
	 *
	 * @return true in case of a numeric type, otherwise false is returned
	 */
	public boolean isNumeric();

}
