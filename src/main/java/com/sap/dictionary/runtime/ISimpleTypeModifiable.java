package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;
import com.sap.typeservices.ITextServices;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Interface for Simple Types
 *
 */
public interface ISimpleTypeModifiable extends ISimpleType
{
	/**
	 * Sets the locale of this simple type
	 * @param locale (new) jdk locale
	 */
	public void setLocale(Locale locale);
	
	/**
	 * Set length as defined in DD. This length is related to the backend.
	 * The specified length of a decimal must include a possible sign, e.g.
	 * -5 is translated to external length 3.
	 * @param length as stored in DD
	 */
	public void setLength(int length);

	/**
	 * Set minimum length.
	 * @param minLength minimum string length
	 */
	public void setMinLength(int minLength);

	/**
	 * Set maximum length.
	 * @param maxLength maximum string length
	 */
	public void setMaxLength(int maxLength);

	/**
	 * Set minimum inclusive value.
	 * @param minInclusive java object of minimum inclusive value
	 */
	public void setMinInclusive(java.lang.Object minInclusive);

	/**
	 * Set maximum inclusive value.
	 * @param maxInclusive java object of maximum inclusive value
	 */
	public void setMaxInclusive(java.lang.Object maxInclusive);

	/**
	 * Set minimum exclusive value.
	 * @param minExclusive java object of minimum exclusive value
	 */
	public void setMinExclusive(java.lang.Object minExclusive);

	/**
	 * Set maximum exclusive value.
	 * @param maxExclusive java object of maximum exclusive value
	 */
	public void setMaxExclusive(java.lang.Object maxExclusive);

	/**
	 * Set total number of digits.
	 * @param totalDigits number of digits
	 */
	public void setTotalDigits(int totalDigits);

	/**
	 * Set number of fraction digits.
	 * @param fractionDigits number of fraction digits
	 */
	public void setFractionDigits(int fractionDigits);

	/**
	 * Set regular expression describing a pattern.
	 * @param pattern regular expression describing a pattern
	 */
	public void setPattern(String pattern);

	/**
	 * Set flag for read only.
	 * @param readOnly read only flag
	 */
	public void setReadOnly(boolean readOnly);

	/**
	 * Set flag for uppercase.
	 * @param uppercase uppercase flag
	 */
	public void setUppercase(boolean uppercase);

	/**
	 * Set maximum length of external representation.
	 * @param maxExternalLength maximum external length used for output 
	 * (equal or greater than length)
	 */
	public void setMaxExternalLength(int maxExternalLength);

	/**
	 * Set default value.
	 * @param defaultValue default value
	 */
	public void setDefaultValue(java.lang.Object defaultValue);

	/**
	 * Set format (usually format from DD table).
	 * @param format format
	 */
	public void setFormat(java.lang.String format);

	/**
	 * Set description.
	 * @param description
	 */
	public void setDescription(String description);

	/**
	 * Set field label.
	 * @param fieldLabel
	 */
	public void setFieldLabel(String fieldLabel);

	/**
	 * Set column label.
	 * @param columnLabel
	 */
	public void setColumnLabel(String columnLabel);

	/**
	 * Set quick info.
	 * @param quickInfo
	 */
	public void setQuickInfo(String quickInfo);

	/**
	 * Set locale (usually logon language) to access corresponding texts.
	 * @param locale ISO language code
	 */
	public void setTextLocale(String locale);

	/**
	 * Set enumeration elements.
	 * @param enumeration set with all elements of the enumeration
	 */
	public void setEnumeration(Set enumeration);

	/**
	 * Set enumeration elements plus associated texts.
	 * @param enumerationTexts map with corresponding texts
	 */
	public void setEnumerationTexts(Map enumerationTexts);

	/**
	 * Set interface to textual information.
	 * @param textServices interface to textual information
	 */
	public void setTextServices(ITextServices textServices);

	/**
	 * Set interface to type specific services.
	 * @param svServices interface to type specific services
	 */
	public void setSVServices(ISimpleValueServices svServices);

}
