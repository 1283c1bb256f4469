package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;

import java.text.ParseException;
import java.util.Locale;

/**
 * Implementation for type LONG OBJECT. 
 */
public class DdTypeLongObject extends DdTypeNumber implements DdConstants {
    
    private Long minInclusive = null;
    private Long maxInclusive = null;  
    private Long minExclusive = null;
    private Long maxExclusive = null;
    private Long defaultValue = null;
    
/**
 * Constructs a new Longobject number type.
 * @param dataProvider the data Provider instance
 * @param locale language
 * @param type definition for longobject as XMLMap
 */
public DdTypeLongObject (IDataProvider dataProvider, Locale locale, XmlMap type) {
    super(dataProvider, locale, type);
    XmlMap typeInfo=type.getXmlMap("SimpleType");
    XmlMap schemaType=typeInfo.getXmlMap("SchemaType");
    XmlMap externalRepresentation=typeInfo.getXmlMap("ExternalRepresentation");
    XmlMap enumeration=typeInfo.getXmlMap("EnumerationValues");
    // Enumeration values are optional; without them getEnum stays unset and every value passes the
    // enumeration check.
    if ( enumeration !=null ) {
        setEnum(enumeration.getLongSet("EnumerationValue","value"));
    }
    // A bound absent from the schema type comes back as null and leaves that side unbounded.
    minInclusive = schemaType.getLongObject("minInclusive");
    maxInclusive = schemaType.getLongObject("maxInclusive");
    minExclusive = schemaType.getLongObject("minExclusive");
    maxExclusive = schemaType.getLongObject("maxExclusive");
    defaultValue = externalRepresentation.getLongObject("defaultValue");
}

/**
 * Return the class of data objects that are generated when parsing are java.lang.Long.
 */
public Class getAttributeClass() {
    // The class is looked up once and cached in a static field shared by all instances.
    // Unsynchronized access can repeat the lookup, which gives the same class each time.
    return longClass == null ? (longClass = classForName("java.lang.Long")) : longClass;
}

/**
 * Gets the formatted default value.
 * @return String the formatted default value, or an empty string if there is none
 */
public String formatOfDefaultValue() {
    if (defaultValue == null ) {
        return "";
    }
    else {
        return format(defaultValue);
    }
}   
/**
 * {@inheritDoc} 
 */
public Object parse(String text) throws ParseException {
    // An empty string stands for no value and yields null without a range check; a null text
    // throws here instead.
    if ( text.equals("") ) {
        return null;
    } else {
        return parseLongObject(text);
    }
}
/**
 * {@inheritDoc} 
 * @return A Long object that represents the long value stored in text.
 */
public Long parse(Long object, String text) throws ParseException {
    // The object argument is ignored; the result depends only on the text.
    return parseLongObject(text);  
}
/**
 * {@inheritDoc} 
 * @return A Long object that represents the long value stored in text.
 */
public Long parseLongObject(String text) throws ParseException {
    Long longObject = super.parseLongObject(text);
    checkAfterParse(longObject);
    return longObject;
 }

/**
 * {@inheritDoc} 
 */    
public boolean isValid(Object value) {
    // A null value is checked against the null rule of the base type before any type test, so null
    // never reaches the IllegalArgumentException branch.
    if (value == null) {
        return super.isValidNull(value);
    }
    if (value instanceof Long) {
        return isValid((Long) value);
    } else {
        // Values of any other type are a caller error here, while checkValid reports them as a
        // DdCheckException.
        throw new IllegalArgumentException();
    }
}
/**
 * {@inheritDoc} 
 */
public boolean isValid(Long value) {
    if (value == null) {
        return super.isValidNull(value);
    }
    // The four bounds are independent and any of them may be null, meaning no limit on that side.
    // With minInclusive 1 and maxExclusive 10, the values 1 to 9 pass and 10 fails.
    return (minInclusive == null || value.compareTo(minInclusive) >= 0) &&
           (maxInclusive == null || value.compareTo(maxInclusive) <= 0) &&
           (minExclusive == null || value.compareTo(minExclusive) >  0) &&
           (maxExclusive == null || value.compareTo(maxExclusive) <  0) &&
           matchesPattern        (value)             &&
           matchesEnumeration    (value);
}

/**
 * {@inheritDoc} 
 */
public void checkValid(Object value) throws DdCheckException {
    if (value == null) {
        if ( !super.isValidNull(value) ) {
            throw new DdCheckException(NULL_NOT_VALID, new Object[0]);
        }
        else {
        	return;
        }
    }
    Long longValue=null;
    if (value instanceof Long) {
        longValue=(Long) value;
        // A maximum external length of 0 means no length limit. The length counts the minus sign,
        // so -123 has length 4.
        int maxExtLength = getMaxExternalLength();
        if ( maxExtLength != 0 && longValue.toString().length() > maxExtLength) {
            throw new DdCheckException(WRONG_MAX_EXT_LENGTH,new Object [] {value.toString(), new Integer(maxExtLength).toString()} );
        }
        // The checks run in a fixed order and the first failing one decides which message the
        // caller gets.
        if (minInclusive != null && longValue.compareTo(minInclusive) < 0) {
        	throw new DdCheckException(BIGGER_THAN_MIN_INCL,new Object [] {value.toString(), minInclusive.toString()} );
        }
        if (maxInclusive != null && longValue.compareTo(maxInclusive) > 0) {
        	throw new DdCheckException(SMALLER_THAN_MAX_INCL,new Object [] {value.toString(), maxInclusive.toString()} );
        }
        // An exclusive bound rejects equality, so a minExclusive of 5 rejects 5 itself.
        if (minExclusive != null && longValue.compareTo(minExclusive) <= 0) {
        	throw new DdCheckException(BIGGER_THAN_MIN_EXCL,new Object [] {value.toString(), minExclusive.toString()} );
        }
        if (maxExclusive != null && longValue.compareTo(maxExclusive) >= 0) {
        	throw new DdCheckException(SMALLER_THAN_MAX_EXCL,new Object [] {value.toString(), maxExclusive.toString()} );
        }
        if (!matchesPattern(longValue)) {
            throw new DdCheckException(NO_PATTERN_MATCHING,new Object [] {value.toString(), getPattern()} );
        }
        if (!matchesEnumeration(longValue)) {
            throw new DdCheckException(NO_ENUM_MATCHING,new Object [] {value.toString()} );
        }
    } else {
        throw new DdCheckException(NOT_VALID,new Object [] {value.toString(), value.getClass().getName()} );
    }
}

// patterns are not checked for long values, so every value matches
private boolean matchesPattern(Long longValue) {
    return true;
}

// checks whether the value matches one of the enumeration values
private boolean matchesEnumeration(Object value) {
    if (value instanceof Long) {
        return matchesEnumeration((Long) value);
    } else {
        throw new IllegalArgumentException();
    }
}
// checks whether the long value matches one of the enumeration values
private boolean matchesEnumeration(Long longValue) {

    // When a simple value service is present and returns a service, its answer replaces the
    // enumeration check completely.
    if ( hasSVService() ) {
        ISimpleValueServices svServices = getSVServices();
        if ( svServices != null ) {
            return svServices.validate(longValue);
        }
    }
    // No enumeration set means every value passes this check.
    return ( getEnum() == null || getEnum().contains(longValue) );
}

/**
 * Sets the minimum value.
 * @param obj the minimum value as Object
 */
public void setMinInclusive(Object obj) {
    // When modification is not allowed, the call is silently ignored, even if the argument has the
    // wrong type.
    if ( isModifyAllowed() ) {
        if ( obj == null ) {
            minInclusive = null;
        } else if ( obj instanceof Long ) {
            minInclusive = (Long) obj;
        } else {
            throw new IllegalArgumentException();
        }
    }
}
/**
 * Sets the maximum value.
 * @param obj the maximum value as Object
 */
public void setMaxInclusive(Object obj) {
    if ( isModifyAllowed() ) {
        if ( obj == null ) {
            maxInclusive = null;
        } else if ( obj instanceof Long ) {
            maxInclusive = (Long) obj;
        } else {
            throw new IllegalArgumentException();
        }
    }    
}
/**
 * Sets the exclusive minimum value.
 * @param obj the exclusive minimum value as Object
 */
public void setMinExclusive(Object obj) {
    if ( isModifyAllowed() ) {
        if ( obj == null ) {
            minExclusive = null;
        } else if ( obj instanceof Long ) {
            minExclusive = (Long) obj;
        } else {
            throw new IllegalArgumentException();
        }
    }    
}
/**
 * Sets the exclusive maximum value.
 * @param obj the exclusive maximum value as Object
 */
public void setMaxExclusive(Object obj) {
    if ( isModifyAllowed() ) {
        if ( obj == null ) {
            maxExclusive = null;
        } else if ( obj instanceof Long ) {
            maxExclusive = (Long) obj;
        } else {
            throw new IllegalArgumentException();
        }
    }    
}
/**
 * Gets the inclusive minimum value.
 * @return Object the inclusive minimum value
 */
public Object getMinInclusive() {
    return minInclusive;
}
/**
 * Gets the inclusive maximum value.
 * @return Object the inclusive maximum value
 */
public Object getMaxInclusive() {
    return maxInclusive;
}
/**
 * Gets the exclusive minimum value.
 * @return Object the exclusive minimum value
 */
public Object getMinExclusive() {
    return minExclusive;
}
/**
 * Gets the exclusive maximum value.
 * @return Object the exclusive maximum value
 */
public Object getMaxExclusive() {
    return maxExclusive;
}
/**
 * Gets the default value.
 * @return Object the default value
 */
public Object getDefaultValue() {
    return defaultValue;
}
  
public String toString () {
    StringBuffer buf = new StringBuffer();
    buf.append(super.toString()).append("  SchemaType").append("\n");
    buf.append("    minInclusive         : ").append(getMinInclusive()).append("\n");
    buf.append("    maxInclusive         : ").append(getMaxInclusive()).append("\n");
    buf.append("    minExclusive         : ").append(getMinExclusive()).append("\n");
    buf.append("    maxExclusive         : ").append(getMaxExclusive()).append("\n");
    buf.append("    defaultValue         : ").append(defaultValue).append("\n");
    buf.append("  Enumeration").append("\n");
    buf.append(StringUtil.enumerationToString(getEnum(),getEnumerationTexts()));
    return buf.toString();
}

// helper method to check after parsing
private void checkAfterParse(Long longObject) throws ParseException {
    // The value is checked only when validation after parse is enabled. The error offset is always
    // 0 because the failure concerns the whole value and no single position.
    if (isValidationAfterParse() && !isValid(longObject) ) {
        throw new ParseException(
            new StringBuffer().append(longObject).append(" ").append(ExTexts.get("002")).toString(),
        0);
    }
}

//--- data ---------------------------------------------------------------

static Class longClass;

//--- helper methods ---------------------------------------------------------------

static Class classForName(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException ex) {
        // A missing java.lang.Long is treated as a fatal linkage error instead of a checked
        // exception.
        throw new NoClassDefFoundError(ex.getMessage());
    }
}
  
}
