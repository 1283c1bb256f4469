/*
 * Describes a dictionary data type whose values are primitive longs. The constructor reads an
 * optional enumeration, four optional range bounds and a default from the attribute map's
 * SimpleType section. Each bound is stored as a nullable Long that marks whether it is set, plus a
 * long copy used in comparisons, and the constructor and setters update both. Parsing delegates
 * text conversion to the superclass and may reject values through isValid afterwards. checkValid
 * reports the first failed rule as a DdCheckException, while isValid returns a boolean.
 */
package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;

import java.text.ParseException;
import java.util.Locale;

/**
 *
 *  DdTypeLong represents data types whose values are primitive longs.
 *
 */

public class DdTypeLong extends DdTypeNumber implements DdConstants {

    /**
     * A null bound means no limit on that side. The long copy below is compared only when this
     * field is non-null.
     */
    private Long minInclusive = null;
    private Long maxInclusive = null;
    private Long minExclusive = null;
    private Long maxExclusive = null;

    /**
     * Primitive copies of the bounds. While the Long bound is null their value is unused, because
     * every comparison checks the Long first.
     */
    private long minInclusiveLong = 0;
    private long maxInclusiveLong = 0;
    private long minExclusiveLong = 0;
    private long maxExclusiveLong = 0;

    /**
     * Null when ExternalRepresentation gives no default; formatOfDefaultValue then returns an
     * empty string.
     */
    private Long defaultValue = null;

    //**************************************************************************

    public DdTypeLong(IDataProvider dataProvider, Locale runtimeLocale, XmlMap attributeMap) {
        super(dataProvider, runtimeLocale, attributeMap);

        // Only enumMap is null-checked; tmap, smap and emap are dereferenced directly.
        XmlMap tmap = attributeMap.getXmlMap("SimpleType");
        XmlMap smap = tmap.getXmlMap("SchemaType");
        XmlMap emap = tmap.getXmlMap("ExternalRepresentation");

        /*--- enumeration values ---*/
        XmlMap enumMap = tmap.getXmlMap("EnumerationValues");
        // Without an EnumerationValues section setEnum is not called here.
        if (enumMap != null)
            setEnum(enumMap.getLongSet("EnumerationValue", "value"));

        /*--- range restrictions ---*/
        minInclusive = smap.getLongObject("minInclusive");
        maxInclusive = smap.getLongObject("maxInclusive");
        minExclusive = smap.getLongObject("minExclusive");
        maxExclusive = smap.getLongObject("maxExclusive");

        defaultValue = emap.getLongObject("defaultValue");

        // Mirror each bound that is present into its long field so the range checks work on
        // primitives.
        if (minInclusive != null) minInclusiveLong = minInclusive.longValue();
        if (maxInclusive != null) maxInclusiveLong = maxInclusive.longValue();
        if (minExclusive != null) minExclusiveLong = minExclusive.longValue();
        if (maxExclusive != null) maxExclusiveLong = maxExclusive.longValue();
    }

    //**************************************************************************

    public Class getAttributeClass() {
        // Long.TYPE is the primitive long class, matching the primitive values this type handles.
        return Long.TYPE;
    }

    //**************************************************************************

    public String formatOfDefaultValue() {
        // A missing default yields an empty string instead of null.
        if (defaultValue == null) return "";
        return format(defaultValue);
    }

    //**************************************************************************

    public Object parse(String attributeText) throws ParseException {
        // Boxes the result of parseLong, which already includes the post-parse validation.
        return new Long(parseLong(attributeText));
    }

    //**************************************************************************

    public long parse(long oldValue, String attributeText) throws ParseException {
        // oldValue is not needed
        return parseLong(attributeText);
    }

    //**************************************************************************

    public long parseLong(String attributeText) throws ParseException {
        long attrValue;

        // The superclass converts the text. checkAfterParse can still throw ParseException for a
        // well-formed number that fails isValid when validation after parse is on.
        attrValue = super.parseLong(attributeText);
        checkAfterParse(attrValue);

        return attrValue;
    }

    //**************************************************************************

    public boolean isValid(Object attributeValue) {
        // Null goes to the superclass null rule. An Integer or any other non-Long object throws
        // IllegalArgumentException, even though it could hold a numeric value.
        if (attributeValue == null) {
            return super.isValidNull(attributeValue);
        }

        if (attributeValue instanceof Long) {
            return isValid(((Long) attributeValue).longValue());
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    //**************************************************************************

    public boolean isValid(long attributeValue) {
        // Unset bounds are skipped. For example, with minInclusive 0 and maxExclusive 100, the
        // values 0 and 99 pass while -1 and 100 fail. matchesPattern returns true unconditionally.
        if (
            (minInclusive == null || attributeValue >= minInclusiveLong) &&
            (maxInclusive == null || attributeValue <= maxInclusiveLong) &&
            (minExclusive == null || attributeValue > minExclusiveLong) &&
            (maxExclusive == null || attributeValue < maxExclusiveLong) &&
            matchesPattern(attributeValue) &&
            matchesEnumeration(attributeValue)
        ) return true;

        return false;
    }

    //**************************************************************************

    public void checkValid(Object attributeValue) throws DdCheckException {
        // Null passes only when the superclass allows nulls; otherwise NULL_NOT_VALID is thrown.
        if (attributeValue == null) {
            if (!super.isValidNull(attributeValue)) {
                throw new DdCheckException(NULL_NOT_VALID, new Object[0]);
            }
            else {
                return;
            }
        }

        // Only Long is accepted, so an Integer value is reported as NOT_VALID with its class name.
        if (! (attributeValue instanceof Long)) {
            Object[] msgPara = {attributeValue.toString(), attributeValue.getClass().getName()};
            throw new DdCheckException(NOT_VALID, msgPara);
        }

        long longValue = ((Long) attributeValue).longValue();

        /*--- maximum external length ---*/
        int len = getMaxExternalLength();
        // A length of 0 disables this check. The decimal string counts a minus sign, so with a
        // length of 5 the value -1234 passes and 123456 fails.
        if (len != 0) {
            String st = (new Long(longValue)).toString();
            if (st.length() > len) {
                Object[] msgPara = {attributeValue.toString(), (new Integer(len)).toString()};
                throw new DdCheckException(WRONG_MAX_EXT_LENGTH, msgPara);
            }
        }

        // Checks run in a fixed order (length, bounds, pattern, enumeration), and only the first
        // failure is thrown.
        if (minInclusive != null && longValue < minInclusiveLong)
            throw new DdCheckException(BIGGER_THAN_MIN_INCL, new Object[] {attributeValue.toString(), minInclusive.toString()});

        if (maxInclusive != null && longValue > maxInclusiveLong)
            throw new DdCheckException(SMALLER_THAN_MAX_INCL, new Object[] {attributeValue.toString(), maxInclusive.toString()});

        if (minExclusive != null && longValue <= minExclusiveLong)
            throw new DdCheckException(BIGGER_THAN_MIN_EXCL, new Object[] {attributeValue.toString(), minExclusive.toString()});

        if (maxExclusive != null && longValue >= maxExclusiveLong)
            throw new DdCheckException(SMALLER_THAN_MAX_EXCL, new Object[] {attributeValue.toString(), maxExclusive.toString()});

        if (! matchesPattern(longValue))
            throw new DdCheckException(NO_PATTERN_MATCHING, new Object[] {attributeValue.toString(), getPattern()});

        if (! matchesEnumeration(longValue))
            throw new DdCheckException(NO_ENUM_MATCHING, new Object[] {attributeValue.toString()});
    }


    //**************************************************************************

    private boolean matchesPattern(long attributeValue) {
        // patterns are not checked for this type
        return true;
    }

    //**************************************************************************

    private boolean matchesEnumeration(Object attributeValue) {
        if (getEnum() == null) return true;
        if (attributeValue instanceof Long) {
            return matchesEnumeration(((Long) attributeValue).longValue());
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    //**************************************************************************

    private boolean matchesEnumeration(long attributeValue) {
        // A present simple value service decides alone through validate. Otherwise the value is
        // boxed as Long for the set lookup, because Long.equals returns false for an Integer of
        // equal value. A null set accepts everything.
        if (hasSVService()) {
            ISimpleValueServices svServices = getSVServices();
            if (svServices != null) {
                return svServices.validate(new Long(attributeValue));
            }
        }
        return getEnum() == null || getEnum().contains(new Long(attributeValue));
    }

    //**************************************************************************

    public void setMinInclusive(Object o) {
        // Setters do nothing when modification is not allowed. Clearing a bound nulls only the
        // Long, and a non-Long argument throws IllegalArgumentException with both fields
        // unchanged.
        if (!isModifyAllowed()) return;
        if (o == null) {
            minInclusive = null;
        }
        else {
            if (!(o instanceof Long)) {
                throw new IllegalArgumentException();
            }
            minInclusive = (Long) o;
            // Keeping the long copy in step with the Long is what makes isValid and checkValid use
            // the new bound.
            minInclusiveLong = minInclusive.longValue();
        }
    }

    //**************************************************************************

    public void setMaxInclusive(Object o) {
        // Same rules as setMinInclusive, for the inclusive upper bound.
        if (!isModifyAllowed()) return;
        if (o == null) {
            maxInclusive = null;
        }
        else {
            if (!(o instanceof Long)) {
                throw new IllegalArgumentException();
            }
            maxInclusive = (Long) o;
            maxInclusiveLong = maxInclusive.longValue();
        }
    }

    //**************************************************************************

    public void setMinExclusive(Object o) {
        // Same rules as setMinInclusive; a value equal to this bound is rejected.
        if (!isModifyAllowed()) return;
        if (o == null) {
            minExclusive = null;
        }
        else {
            if (!(o instanceof Long)) {
                throw new IllegalArgumentException();
            }
            minExclusive = (Long) o;
            minExclusiveLong = minExclusive.longValue();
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
            if (!(o instanceof Long)) {
                throw new IllegalArgumentException();
            }
            maxExclusive = (Long) o;
            maxExclusiveLong = maxExclusive.longValue();
        }
    }

    //**************************************************************************

    public Object getMinInclusive() {
        // Returns the boxed bound, or null when unset.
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
        // May be null when the attribute map had no default.
        return defaultValue;
    }

    //**************************************************************************

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();

        // Unset bounds print as null. StringUtil renders the enumeration values and their texts.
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

    private void checkAfterParse(long attrValue) throws ParseException {
        // This check runs only when validation after parse is on. The message is the value
        // followed by the ExTexts text under key "002", and the error offset passed is 0.
        if (isValidationAfterParse() && !isValid(attrValue))
            throw new ParseException(new StringBuffer().append(attrValue).append(" ").append(ExTexts.get("002")).toString(), 0);
    }

}
