/*
 * Describes a dictionary data type whose values are primitive ints. The constructor reads an
 * optional enumeration, four optional range bounds and a default value from the SimpleType section
 * of the attribute map. The parse methods, isValid and checkValid then apply those rules. Each
 * bound is held twice: as a nullable Integer that records whether the bound is set, and as an int
 * copy used in comparisons, so the constructor and setters keep the pair in step. isValid answers
 * with a boolean, while checkValid throws a DdCheckException for the first rule that fails.
 */
package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;

import java.text.ParseException;
import java.util.Locale;

/**
 *
 *  DdTypeInt represents data types whose values are primitive ints.
 *
 */

public class DdTypeInt extends DdTypeNumber implements DdConstants {

    /**
     * A null bound means there is no limit on that side. The matching int copy below is read only
     * when this field is non-null.
     */
    private Integer minInclusive = null;
    private Integer maxInclusive = null;
    private Integer minExclusive = null;
    private Integer maxExclusive = null;

    /**
     * Primitive copies of the bounds, used for comparisons without unboxing. While the Integer
     * bound is null the int keeps 0 or a stale value, which is harmless because every comparison
     * tests the Integer first.
     */
    private int minInclusiveInt = 0;
    private int maxInclusiveInt = 0;
    private int minExclusiveInt = 0;
    private int maxExclusiveInt = 0;

    /**
     * Parsed from the ExternalRepresentation section and null when absent; formatOfDefaultValue
     * turns null into an empty string.
     */
    private Integer defaultValue = null;

    //**************************************************************************

    public DdTypeInt(IDataProvider dataProvider, Locale runtimeLocale, XmlMap attributeMap) {
        super(dataProvider, runtimeLocale, attributeMap);

        // Only enumMap is tested for null; tmap, smap and emap are dereferenced directly, so those
        // sections have to resolve to maps.
        XmlMap tmap = attributeMap.getXmlMap("SimpleType");
        XmlMap smap = tmap.getXmlMap("SchemaType");
        XmlMap emap = tmap.getXmlMap("ExternalRepresentation");

        /*--- enumeration values ---*/
        XmlMap enumMap = tmap.getXmlMap("EnumerationValues");
        // Without an EnumerationValues section setEnum is not called here.
        if (enumMap != null)
            setEnum(enumMap.getIntegerSet("EnumerationValue", "value"));

        //*** set range restrictions ***
        minInclusive = smap.getIntegerObject("minInclusive");
        maxInclusive = smap.getIntegerObject("maxInclusive");
        minExclusive = smap.getIntegerObject("minExclusive");
        maxExclusive = smap.getIntegerObject("maxExclusive");

        defaultValue = emap.getIntegerObject("defaultValue");

        // Mirror each bound that is present into its int field, so the range checks can compare
        // primitives.
        if (minInclusive != null) minInclusiveInt = minInclusive.intValue();
        if (maxInclusive != null) maxInclusiveInt = maxInclusive.intValue();
        if (minExclusive != null) minExclusiveInt = minExclusive.intValue();
        if (maxExclusive != null) maxExclusiveInt = maxExclusive.intValue();
    }

    //**************************************************************************

    public Class getAttributeClass() {
        // Integer.TYPE is the primitive int class, not Integer.class, matching the primitive
        // values this type handles.
        return Integer.TYPE;
    }

    //**************************************************************************

    public String formatOfDefaultValue() {
        // A missing default yields an empty string instead of null.
        if (defaultValue == null) return "";
        return format(defaultValue);
    }

    //**************************************************************************

    public Object parse(String attributeText) throws ParseException {
        // All parsing and post-parse validation happens in parseInt; this only boxes the checked
        // result.
        return new Integer(parseInt(attributeText));
    }

    //**************************************************************************

    public int parse(int oldValue, String attributeText) throws ParseException {
        // oldValue is not needed
        return parseInt(attributeText);
    }

    //**************************************************************************

    public int parseInt(String attributeText) throws ParseException {
        int attrValue;

        // The superclass turns the text into an int. checkAfterParse can then still reject a
        // well-formed number, such as one outside the range, with a ParseException if validation
        // after parse is on.
        attrValue = super.parseInt(attributeText);
        checkAfterParse(attrValue);

        return attrValue;
    }

    //**************************************************************************

    public boolean isValid(Object attributeValue) {
        // Null is judged by the superclass rule for nulls. Any non-Integer object is treated as a
        // caller error and throws IllegalArgumentException instead of returning false.
        if (attributeValue == null) {
            return super.isValidNull(attributeValue);
        }

        if (attributeValue instanceof Integer) {
            return isValid(((Integer) attributeValue).intValue());
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    //**************************************************************************

    public boolean isValid(int attributeValue) {

        // Each bound is skipped when unset. For example, with minInclusive 1 and maxExclusive 10,
        // the values 1 and 9 pass while 0 and 10 fail. matchesPattern returns true
        // unconditionally, so range and enumeration decide the result.
        if (
            (minInclusive == null || attributeValue >= minInclusiveInt) &&
            (maxInclusive == null || attributeValue <= maxInclusiveInt) &&
            (minExclusive == null || attributeValue >  minExclusiveInt) &&
            (maxExclusive == null || attributeValue <  maxExclusiveInt) &&
            matchesPattern(attributeValue) &&
            matchesEnumeration(attributeValue)
        ) return true;

        return false;
    }

    //**************************************************************************

    public void checkValid(Object attributeValue) throws DdCheckException {
        // Null passes only when the superclass allows nulls; otherwise NULL_NOT_VALID is thrown
        // with no message parameters.
        if (attributeValue == null) {
            if (!super.isValidNull(attributeValue)) {
                throw new DdCheckException(NULL_NOT_VALID, new Object[0]);
            }
            else {
                return;
            }
        }

        // A wrong type is reported as NOT_VALID with the value text and its class name. isValid
        // instead throws IllegalArgumentException for the same input.
        if (! (attributeValue instanceof Integer)) {
            Object[] msgPara = {attributeValue.toString(), attributeValue.getClass().getName()};
            throw new DdCheckException(NOT_VALID, msgPara);
        }

        int intValue = ((Integer) attributeValue).intValue();

        /*--- maximum external length ---*/
        int len = getMaxExternalLength();
        // A maximum external length of 0 disables this check. The decimal string includes any
        // minus sign, so with a length of 3 the value -12 passes and 1000 fails.
        if (len != 0) {
            String st = (new Integer(intValue)).toString();
            if (st.length() > len) {
                Object[] msgPara = {attributeValue.toString(), (new Integer(len)).toString()};
                throw new DdCheckException(WRONG_MAX_EXT_LENGTH, msgPara);
            }
        }

        // The checks run in a fixed order (length, then minInclusive, maxInclusive, minExclusive,
        // maxExclusive, pattern, enumeration), and the first failure is thrown. A value that
        // breaks several rules therefore reports only the earliest one.
        if (minInclusive != null && intValue < minInclusiveInt)
            throw new DdCheckException(BIGGER_THAN_MIN_INCL, new Object[] {attributeValue.toString(), minInclusive.toString()});

        if (maxInclusive != null && intValue > maxInclusiveInt)
            throw new DdCheckException(SMALLER_THAN_MAX_INCL, new Object[] {attributeValue.toString(), maxInclusive.toString()});

        if (minExclusive != null && intValue <= minExclusiveInt)
            throw new DdCheckException(BIGGER_THAN_MIN_EXCL, new Object[] {attributeValue.toString(), minExclusive.toString()});

        if (maxExclusive != null && intValue >= maxExclusiveInt)
            throw new DdCheckException(SMALLER_THAN_MAX_EXCL, new Object[] {attributeValue.toString(), maxExclusive.toString()});

        if (! matchesPattern(intValue))
            throw new DdCheckException(NO_PATTERN_MATCHING, new Object[] {attributeValue.toString(), getPattern()});

        if (! matchesEnumeration(intValue))
            throw new DdCheckException(NO_ENUM_MATCHING, new Object[] {attributeValue.toString()});
    }

    //**************************************************************************

    private boolean matchesPattern(int attributeValue) {
        // patterns are not checked for this type
        return true;
    }

    //**************************************************************************

    private boolean matchesEnumeration(Object attributeValue) {
        if (getEnum() == null) return true;
        if (attributeValue instanceof Integer) {
            return matchesEnumeration(((Integer) attributeValue).intValue());
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    //**************************************************************************

    private boolean matchesEnumeration(int attributeValue) {
        // When a simple value service is present and returned, its validate result alone decides
        // and the local enumeration set is not consulted. Otherwise the boxed value is looked up
        // in the set, and a null set accepts every value.
        if (hasSVService()) {
            ISimpleValueServices svServices = getSVServices();
            if (svServices != null) {
                return svServices.validate(new Integer(attributeValue));
            }
        }
        return getEnum() == null || getEnum().contains(new Integer(attributeValue));
    }

    //**************************************************************************

    public void setMinInclusive(Object o) {
        // Setters do nothing when modification is not allowed. Clearing a bound nulls only the
        // Integer. A non-Integer argument throws IllegalArgumentException and leaves both fields
        // unchanged.
        if (!isModifyAllowed()) return;
        if (o == null) {
            minInclusive = null;
        }
        else {
            if (!(o instanceof Integer)) {
                throw new IllegalArgumentException();
            }
            minInclusive = (Integer) o;
            // Updating the int copy together with the Integer is what makes isValid and checkValid
            // see the new bound.
            minInclusiveInt = minInclusive.intValue();
        }
    }

    //**************************************************************************

    public void setMaxInclusive(Object o) {
        // Same rules as setMinInclusive; both fields change together.
        if (!isModifyAllowed()) return;
        if (o == null) {
            maxInclusive = null;
        }
        else {
            if (!(o instanceof Integer)) {
                throw new IllegalArgumentException();
            }
            maxInclusive = (Integer) o;
            maxInclusiveInt = maxInclusive.intValue();
        }
    }

    //**************************************************************************

    public void setMinExclusive(Object o) {
        // Same rules as setMinInclusive; an exclusive bound rejects a value equal to it.
        if (!isModifyAllowed()) return;
        if (o == null) {
            minExclusive = null;
        }
        else {
            if (!(o instanceof Integer)) {
                throw new IllegalArgumentException();
            }
            minExclusive = (Integer) o;
            minExclusiveInt = minExclusive.intValue();
        }
    }

    //**************************************************************************

    public void setMaxExclusive(Object o) {
        // Same rules as setMinInclusive, for the exclusive upper bound.
        if (!isModifyAllowed()) return;
        if (o == null) {
            maxExclusive = null;
        }
        else {
            if (!(o instanceof Integer)) {
                throw new IllegalArgumentException();
            }
            maxExclusive = (Integer) o;
            maxExclusiveInt = maxExclusive.intValue();
        }
    }

    //**************************************************************************

    public Object getMinInclusive() {
        // Returns the boxed bound, or null when no lower inclusive limit is set.
        return minInclusive;
    }

    //**************************************************************************

    public Object getMaxInclusive() {
        return maxInclusive;
    }

    //**************************************************************************

    public Object getMinExclusive() {
        return minExclusive;
    }

    //**************************************************************************

    public Object getMaxExclusive() {
        return maxExclusive;
    }

    //**************************************************************************

    public Object getDefaultValue() {
        // May be null when the attribute map had no default value.
        return defaultValue;
    }

    //**************************************************************************

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();

        // Unset bounds print as null. The enumeration part is rendered by StringUtil from the
        // values and their texts.
        stringBuffer.append(super.toString())
                    .append("  SchemaType").append("\n")
                    .append("    minInclusive         : ").append(getMinInclusive()).append("\n")
                    .append("    maxInclusive         : ").append(getMaxInclusive()).append("\n")
                    .append("    minExclusive         : ").append(getMinExclusive()).append("\n")
                    .append("    maxExclusive         : ").append(getMaxExclusive()).append("\n")
                    .append(StringUtil.enumerationToString(getEnum(), getEnumerationTexts()));

        return stringBuffer.toString();
    }

    //**************************************************************************

    private void checkAfterParse(int attrValue) throws ParseException {
        // This check runs only when validation after parse is on. The message is the value
        // followed by a text from ExTexts under key "002", and the error offset passed is 0.
        if (isValidationAfterParse() && !isValid(attrValue))
            throw new ParseException(new StringBuffer().append(attrValue).append(" ").append(ExTexts.get("002")).toString(), 0);
    }

}
