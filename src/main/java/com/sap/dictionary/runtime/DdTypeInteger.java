/*
 * Describes a dictionary data type whose values are Integer objects, where a null value is
 * possible. The constructor reads an optional enumeration, four optional range bounds and a
 * default from the attribute map's SimpleType section. The bounds stay boxed and are compared with
 * compareTo, so no primitive copies need to be kept in step. parse maps an empty text to null;
 * other texts go through the superclass parser and an optional post-parse isValid check. isValid
 * returns a boolean, and checkValid throws a DdCheckException describing the first failed rule.
 */
package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;

import java.text.ParseException;
import java.util.Locale;

/**
 *
 *  DdTypeInteger represents data types whose values are Integer objects.
 *  An empty text is parsed to null.
 *
 */

public class DdTypeInteger extends DdTypeNumber implements DdConstants {

    /**
     * A null bound means no limit on that side. The comparisons in isValid and checkValid test for
     * null before calling compareTo.
     */
    private Integer minInclusive = null;
    private Integer maxInclusive = null;
    private Integer minExclusive = null;
    private Integer maxExclusive = null;

    /**
     * Filled from ExternalRepresentation, and null when no default is given.
     */
    private Integer defaultValue = null;

    //**************************************************************************

    public DdTypeInteger(IDataProvider dataProvider, Locale runtimeLocale, XmlMap attributeMap) {
        super(dataProvider, runtimeLocale, attributeMap);

        // Only the enumeration section is checked for null; tmap, smap and emap are used directly.
        XmlMap tmap = attributeMap.getXmlMap("SimpleType");
        XmlMap smap = tmap.getXmlMap("SchemaType");
        XmlMap emap = tmap.getXmlMap("ExternalRepresentation");

        /*--- enumeration values ---*/
        XmlMap enumMap = tmap.getXmlMap("EnumerationValues");
        // Without an EnumerationValues section setEnum is not called here.
        if (enumMap != null)
            setEnum(enumMap.getIntegerSet("EnumerationValue", "value"));

        /*--- range restrictions ---*/
        minInclusive = smap.getIntegerObject("minInclusive");
        maxInclusive = smap.getIntegerObject("maxInclusive");
        minExclusive = smap.getIntegerObject("minExclusive");
        maxExclusive = smap.getIntegerObject("maxExclusive");

        defaultValue = emap.getIntegerObject("defaultValue");
    }

    //**************************************************************************

    public Class getAttributeClass() {
        // Integer.class rather than Integer.TYPE, because values here are objects and may be null.
        return Integer.class;
    }

    //**************************************************************************

    public String formatOfDefaultValue() {
        if (defaultValue == null) return "";
        // A missing default yields an empty string instead of null.
        return format(defaultValue);
    }

    //**************************************************************************

    public Object parse(String attributeText) throws ParseException {
        // An empty text returns null before any parsing or validation, so post-parse checks never
        // see it. A null text throws NullPointerException at equals.
        if (attributeText.equals("")) return null;
        return parseIntegerObject(attributeText);
    }

    //**************************************************************************

    public Integer parse(Integer oldValue, String attributeText) throws ParseException {
        // oldValue is not needed
        return parseIntegerObject(attributeText);
    }

    //**************************************************************************

    public Integer parseIntegerObject(String attributeText) throws ParseException {
        Integer attrValue;

        // The superclass converts the text. checkAfterParse may then reject the result with a
        // ParseException when validation after parse is on.
        attrValue = super.parseInteger(attributeText);
        checkAfterParse(attrValue);

        return attrValue;
    }

    //**************************************************************************

    public boolean isValid(Object attributeValue) {
        // Null is judged by the superclass rule. A non-Integer object throws
        // IllegalArgumentException instead of returning false.
        if (attributeValue == null) {
            return super.isValidNull(attributeValue);
        }

        if (attributeValue instanceof Integer) {
            // The cast selects the Integer overload. Without it the call would resolve to this
            // Object method and recurse without end.
            return isValid((Integer) attributeValue);
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    //**************************************************************************

    public boolean isValid(Integer attributeValue) {
        // Handles null again because parseIntegerObject and checkAfterParse call this overload
        // directly.
        if (attributeValue == null) {
            return super.isValidNull(attributeValue);
        }

        // Each unset bound is skipped. For example, with minExclusive 0 and maxInclusive 5,
        // compareTo gives 0 passes? no, 0 fails, 5 passes and 6 fails. The pattern check returns
        // true unconditionally.
        if (
            (minInclusive == null || attributeValue.compareTo(minInclusive) >= 0) &&
            (maxInclusive == null || attributeValue.compareTo(maxInclusive) <= 0) &&
            (minExclusive == null || attributeValue.compareTo(minExclusive) >  0) &&
            (maxExclusive == null || attributeValue.compareTo(maxExclusive) <  0) &&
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

        Integer integerValue = null;
        if (attributeValue instanceof Integer) {
            integerValue = (Integer) attributeValue;
        }
        else {
            // A wrong type becomes NOT_VALID with the value text and its class name, not an
            // IllegalArgumentException as in isValid.
            Object[] msgPara = {attributeValue.toString(), attributeValue.getClass().getName()};
            throw new DdCheckException(NOT_VALID, msgPara);
        }

        /*--- maximum external length ---*/
        int len = getMaxExternalLength();
        // A length of 0 turns the check off. The string includes the minus sign, so with a length
        // of 2 the value -5 passes and -50 fails.
        if (len != 0) {
            String st = integerValue.toString();
            if (st.length() > len) {
                Object[] msgPara = {attributeValue.toString(), (new Integer(len)).toString()};
                throw new DdCheckException(WRONG_MAX_EXT_LENGTH, msgPara);
            }
        }

        // The bounds are tested in order (min inclusive, max inclusive, min exclusive, max
        // exclusive), followed by pattern and enumeration. Only the first violation is reported.
        if (minInclusive != null && integerValue.compareTo(minInclusive) < 0)
            throw new DdCheckException(BIGGER_THAN_MIN_INCL, new Object[] {attributeValue.toString(), minInclusive.toString()});

        if (maxInclusive != null && integerValue.compareTo(maxInclusive) > 0)
            throw new DdCheckException(SMALLER_THAN_MAX_INCL, new Object[] {attributeValue.toString(), maxInclusive.toString()});

        if (minExclusive != null && integerValue.compareTo(minExclusive) <= 0)
            throw new DdCheckException(BIGGER_THAN_MIN_EXCL, new Object[] {attributeValue.toString(), minExclusive.toString()});

        if (maxExclusive != null && integerValue.compareTo(maxExclusive) >= 0)
            throw new DdCheckException(SMALLER_THAN_MAX_EXCL, new Object[] {attributeValue.toString(), maxExclusive.toString()});

        if (! matchesPattern(integerValue))
            throw new DdCheckException(NO_PATTERN_MATCHING, new Object[] {attributeValue.toString(), getPattern()});

        if (! matchesEnumeration(integerValue))
            throw new DdCheckException(NO_ENUM_MATCHING, new Object[] {attributeValue.toString()});
    }

    //**************************************************************************

    private boolean matchesPattern(Integer attributeValue) {
        // patterns are not checked for this type
        return true;
    }

    //**************************************************************************

    private boolean matchesEnumeration(Object attributeValue) {
        // Skips the type check entirely when there is no enumeration, so any object passes in that
        // case.
        if (getEnum() == null) return true;
        if (attributeValue instanceof Integer) {
            return matchesEnumeration((Integer) attributeValue);
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    //**************************************************************************

    private boolean matchesEnumeration(Integer attributeValue) {
        // A present simple value service decides alone through validate. Only when there is none,
        // or it returns null, is the local enumeration set used, with a null set accepting
        // everything.
        if (hasSVService()) {
            ISimpleValueServices svServices = getSVServices();
            if (svServices != null) {
                return svServices.validate(attributeValue);
            }
        }
        return getEnum() == null || getEnum().contains(attributeValue);
    }

    //**************************************************************************

    public void setMinInclusive(Object o) {
        // Setters do nothing when modification is not allowed. A null argument removes the bound,
        // and a non-Integer argument throws IllegalArgumentException without changing the bound.
        if (!isModifyAllowed()) return;
        if (o == null) {
            minInclusive = null;
        }
        else {
            if (!(o instanceof Integer)) {
                throw new IllegalArgumentException();
            }
            else {
                minInclusive = (Integer) o;
            }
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
            if (!(o instanceof Integer)) {
                throw new IllegalArgumentException();
            }
            else {
                maxInclusive = (Integer) o;
            }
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
            if (!(o instanceof Integer)) {
                throw new IllegalArgumentException();
            }
            else {
                minExclusive = (Integer) o;
            }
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
            else {
                maxExclusive = (Integer) o;
            }
        }
     }

    //**************************************************************************

    public Object getMinInclusive() {
        // Returns the stored Integer, or null when no lower inclusive limit is set.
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

    public String toString(){
        StringBuffer stringBuffer = new StringBuffer();

        // Unset bounds print as null. StringUtil renders the enumeration values with their texts.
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

    private void checkAfterParse(Integer attrValue) throws ParseException {
        // isValid(Integer) accepts a null result through the null rule. The message is the value
        // followed by the ExTexts text under key "002", with error offset 0.
        if (isValidationAfterParse() && !isValid(attrValue))
            throw new ParseException(new StringBuffer().append(attrValue).append(" ").append(ExTexts.get("002")).toString(), 0);
    }

}
