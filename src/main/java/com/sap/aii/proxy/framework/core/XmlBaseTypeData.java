package com.sap.aii.proxy.framework.core;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Holds one value slot per attribute and per element of a base type, laid out by the descriptor's
 * indices; the three parallel arrays per kind always share that length.
 */
final class XmlBaseTypeData implements BaseTypeData, DataSet {

    private static final long serialVersionUID = 2009092002L;
    /**
     * A null slot means no value; hasAttributeValue and hasElementValue rely on this rather than
     * on a separate flag.
     */
    protected Object[] attributeValue;
    protected Object[] elementValue;
    /**
     * The defaulted and fixed flags are never both set by the constructor, because a default value
     * wins and the fixed value is then not consulted.
     */
    protected boolean[] isDefaultedAttribute;
    protected boolean[] isDefaultedElement;
    protected boolean[] isFixedAttribute;
    protected boolean[] isFixedElement;

    /**
     * Sizes every array from the descriptor and preloads default or fixed values, so a fresh
     * instance already reports schema defaults as present values.
     */
    public XmlBaseTypeData(BaseTypeDescriptor desc) {
        super();

        Object value;

        // copy attributes
        int attributeCount = desc.getAttributeCount();
        attributeValue = new Object[attributeCount];
        isDefaultedAttribute = new boolean[attributeCount];
        isFixedAttribute = new boolean[attributeCount];

        // Indices with null properties keep a null value and false flags, so they look unset and
        // stay writable.
        for (int attributeIdx = 0; attributeIdx < attributeCount; attributeIdx++) {
            XsdlAttributeProperties xsdlProperties = desc
                    .getAttributeProperties(attributeIdx);
            if (xsdlProperties != null) {
                // A default takes precedence: when both a default and a fixed value exist, the
                // slot is marked defaulted and the fixed value is ignored, so the slot remains
                // writable.
                value = xsdlProperties.getDefaultValue();
                if (value != null) { // defaulted
                    attributeValue[attributeIdx] = value;
                    isDefaultedAttribute[attributeIdx] = true;
                } else { // not defaulted !
                    // Explicit false is the array's initial value; it only documents the branch.
                    isDefaultedAttribute[attributeIdx] = false;

                    // take the fixed value (if any)
                    value = xsdlProperties.getFixedValue();
                    // A fixed value makes the slot read-only through setAttributeValue until
                    // deleteAttributeValue clears the flag.
                    if (value != null) { // fixed
                        attributeValue[attributeIdx] = value;
                        isFixedAttribute[attributeIdx] = true;
                    } else { // not fixed !
                        isFixedAttribute[attributeIdx] = false;
                    }
                }
            }
        }

        // copy elements
        int elementCount = desc.getElementCount();
        elementValue = new Object[elementCount];
        isDefaultedElement = new boolean[elementCount];
        isFixedElement = new boolean[elementCount];

        // Same precedence as for attributes: default first, then fixed, else the slot stays null
        // and writable.
        for (int elementIdx = 0; elementIdx < elementCount; elementIdx++) {
            XsdlElementProperties xsdlProperties = desc
                    .getElementProperties(elementIdx);
            if (xsdlProperties != null) {
                value = xsdlProperties.getDefaultValue();
                if (value != null) { // defaulted
                    elementValue[elementIdx] = value;
                    isDefaultedElement[elementIdx] = true;
                } else { // not defaulted !
                    isDefaultedElement[elementIdx] = false;

                    // take the fixed value (if any)
                    value = xsdlProperties.getFixedValue();
                    // A fixed element rejects setElementValue until deleteElementValue clears the
                    // flag.
                    if (value != null) { // fixed
                        elementValue[elementIdx] = value;
                        isFixedElement[elementIdx] = true;
                    } else { // not fixed !
                        isFixedElement[elementIdx] = false;
                    }
                }
            }
        }

    }

    /* getter methods for the attributes */

    /**
     * Retrieves the number of attributes in the data set.
     *
     * @return the attribute count.
     */
    public final int getAttributeCount() {
        return attributeValue.length;
    }

    /**
     * Tests whether the attribute with the given index has a value assigned.
     *
     * @param index attribute index.
     */
    public final boolean hasAttributeValue(int index) {
        return attributeValue[index] != null;
    }

    /**
     * Tests whether the attribute with the given index has default value.
     *
     * @param index attribute index.
     */
    public final boolean isAttributeDefaulted(int index) {
        return isDefaultedAttribute[index];
    }

    /**
     * Tests whether the attribute with the given index has fixed value.
     *
     * @param index attribute index.
     */
    public final boolean isAttributeFixed(int index) {
        return isFixedAttribute[index];
    }

    /**
     * Retrieves the attribute value with the given index as object.
     *
     * @param index attribute index.
     */
    public final Object getAttributeValue(int index) {
        return attributeValue[index];
    }

    /**
     * Retrieves the attribute value with the given index as int.
     *
     * @param index attribute index.
     */
    public final int getAttributeValueAsInt(int index) {
        // The stored object must already be an Integer; a null slot throws NullPointerException
        // and any other type throws ClassCastException, with no conversion. The other typed
        // getters follow the same rule for their wrapper or array type.
        return ((Integer) attributeValue[index]).intValue();
    }

    /**
     * Retrieves the attribute value with the given index as long.
     *
     * @param index attribute index.
     */
    public final long getAttributeValueAsLong(int index) {
        return ((Long) attributeValue[index]).longValue();
    }

    /**
     * Retrieves the attribute value with the given index as short.
     *
     * @param index attribute index.
     */
    public final short getAttributeValueAsShort(int index) {
        return ((Short) attributeValue[index]).shortValue();
    }

    /**
     * Retrieves the attribute value with the given index as byte.
     *
     * @param index attribute index.
     */
    public final byte getAttributeValueAsByte(int index) {
        return ((Byte) attributeValue[index]).byteValue();
    }

    /**
     * Retrieves the attribute value with the given index as byte array.
     *
     * @param index attribute index.
     */
    public final byte[] getAttributeValueAsByteArray(int index) {
        // Returns the stored array itself, so changes made by the caller show up in this data set.
        return (byte[]) attributeValue[index];
    }

    /**
     * Retrieves the attribute value with the given index as float.
     *
     * @param index attribute index.
     */
    public float getAttributeValueAsFloat(int index) {
        return ((Float) attributeValue[index]).floatValue();
    }

    /**
     * Retrieves the attribute value with the given index as double.
     *
     * @param index attribute index.
     */
    public final double getAttributeValueAsDouble(int index) {
        return ((Double) attributeValue[index]).doubleValue();
    }

    /**
     * Retrieves the attribute value with the given index as boolean.
     *
     * @param index attribute index.
     */
    public final boolean getAttributeValueAsBoolean(int index) {
        return ((Boolean) attributeValue[index]).booleanValue();
    }

    /**
     * Retrieves the attribute value with the given index as BigDecimal.
     *
     * @param index attribute index.
     */
    public final BigDecimal getAttributeValueAsBigDecimal(int index) {
        return (BigDecimal) attributeValue[index];
    }

    /**
     * Retrieves the attribute value with the given index as BigInteger.
     *
     * @param index attribute index.
     */
    public final BigInteger getAttributeValueAsBigInteger(int index) {
        return (BigInteger) attributeValue[index];
    }

    /**
     * Retrieves the attribute value with the given index as String.
     *
     * @param index attribute index.
     */
    public final String getAttributeValueAsString(int index) {
        return (String) attributeValue[index];
    }

    /**
     * Retrieves the attribute value with the given index as a String array.
     *
     * @param index attribute index.
     */
    public String[] getAttributeValueAsStringArray(int index) {
        // Null is returned unchanged for an empty slot, unlike the primitive getters, which cannot
        // unwrap null.
        return (String[]) attributeValue[index];
    }

    /**
     * Retrieves the attribute value with the given index as java.sql.Date.
     *
     * @param index attribute index.
     */
    public final Date getAttributeValueAsDate(int index) {
        // Only an actual Date is returned; a String is not parsed but reported with its text, and
        // any other value, including null, ends in the generic unknown-date error.
        if (attributeValue[index] instanceof Date) {
            return (Date) attributeValue[index];
        } else if (attributeValue[index] instanceof String) {
            throw new DateTimeAccessException(DateTimeAccessException
                    .createMsg_IS_INCOMPATIBLE_DATE((String) attributeValue[index]),
                    (String) attributeValue[index]);
        } else {
            throw new DataAccessException(DataAccessException
                    .createMsg_UNKNOWN_DATE_TYPE());
        }

    }

    /**
     * Retrieves the attribute value with the given index as java.sql.Time.
     *
     * @param index attribute index.
     */
    public final Time getAttributeValueAsTime(int index) {
        // Same rule as the Date getter: only a stored Time is returned, a String is reported with
        // its text, and null or any other type ends in the unknown-time error.
        if (attributeValue[index] instanceof Time) {
            return (Time) attributeValue[index];
        } else if (attributeValue[index] instanceof String) {
            throw new DateTimeAccessException(DateTimeAccessException
                    .createMsg_IS_INCOMPATIBLE_TIME((String) attributeValue[index]),
                    (String) attributeValue[index]);
        } else {
            throw new DataAccessException(DataAccessException
                    .createMsg_UNKNOWN_TIME_TYPE());
        }
    }

    /* setter methods for the attributes */

    /**
     * Assigns an object to the attribute with the given index.
     *
     * @param index attribute index.
     * @param value value to set.
     * @throws DataAccessException if the attribute is fixed.
     */
    public final void setAttributeValue(int index, Object value) {
        // The fixed check must run before the assignment so a rejected call leaves both the value
        // and the defaulted flag untouched.
        if (isFixedAttribute[index]) {
            throw new DataAccessException(DataAccessException
                    .createMsg_IS_FIXED_ATTRIBUTE());
        }

        // Any object, including null, is accepted; storing null makes hasAttributeValue report
        // false while the fixed flag stays unchanged.
        attributeValue[index] = value;
        // An explicit assignment is no longer the schema default, even when it equals that value.
        isDefaultedAttribute[index] = false;
    }

    /**
     * Assigns an <CODE>int</CODE> value to the attribute with the given index.
     *
     * @param index attribute index.
     * @param value value to set.
     * @throws DataAccessException if the attribute is fixed.
     */
    public final void setAttributeValue(int index, int value) {
        // The primitive overloads only box and delegate, so the fixed check and the defaulted
        // reset apply to them as well.
        setAttributeValue(index, new Integer(value));
    }

    /**
     * Assigns a <CODE>long</CODE> value to the attribute with the given index.
     *
     * @param index attribute index.
     * @param value value to set.
     * @throws DataAccessException if the attribute is fixed.
     */
    public final void setAttributeValue(int index, long value) {
        setAttributeValue(index, new Long(value));
    }

    /**
     * Assigns a <CODE>short</CODE> value to the attribute with the given index.
     *
     * @param index attribute index.
     * @param value value to set.
     * @throws DataAccessException if the attribute is fixed.
     */
    public final void setAttributeValue(int index, short value) {
        setAttributeValue(index, new Short(value));
    }

    /**
     * Assigns a <CODE>byte</CODE> value to the attribute with the given index.
     *
     * @param index attribute index.
     * @param value value to set.
     * @throws DataAccessException if the attribute is fixed.
     */
    public final void setAttributeValue(int index, byte value) {
        setAttributeValue(index, new Byte(value));
    }

    /**
     * Assigns a <CODE>byte</CODE> array value to the attribute with the given index.
     *
     * @param index attribute index.
     * @param value value to set.
     * @throws DataAccessException if the attribute is fixed.
     */
    public final void setAttributeValue(int index, byte[] value) {
        // The cast selects the Object overload; without it this method would call itself
        // endlessly.
        setAttributeValue(index, (Object) value);
    }

    /**
     * Assigns a <CODE>float</CODE> value to the attribute with the given index.
     *
     * @param index attribute index.
     * @param value value to set.
     * @throws DataAccessException if the attribute is fixed.
     */
    public final void setAttributeValue(int index, float value) {
        setAttributeValue(index, new Float(value));
    }

    /**
     * Assigns a <CODE>double</CODE> value to the attribute with the given index.
     *
     * @param index attribute index.
     * @param value value to set.
     * @throws DataAccessException if the attribute is fixed.
     */
    public final void setAttributeValue(int index, double value) {
        setAttributeValue(index, new Double(value));
    }

    /**
     * Assigns a <CODE>boolean</CODE> value to the attribute with the given index.
     *
     * @param index attribute index.
     * @param value value to set.
     * @throws DataAccessException if the attribute is fixed.
     */
    public final void setAttributeValue(int index, boolean value) {
        setAttributeValue(index, new Boolean(value));
    }

    /**
     * Deletes the attribute value with the given index.
     *
     * @param index attribute index.
     */
    public final void deleteAttributeValue(int index) {
        // Clearing the fixed flag here is the only way to make a fixed slot writable again.
        attributeValue[index] = null;
        isDefaultedAttribute[index] = false;
        isFixedAttribute[index] = false;
    }

    /* getter methods for the elements */

    /**
     * Retrieves the number of elements in the data set.
     *
     * @return the element count.
     */
    public final int getElementCount() {
        return elementValue.length;
    }

    /**
     * Tests whether the element with the given index has a value assigned.
     *
     * @param index element index.
     */
    public final boolean hasElementValue(int index) {
        return elementValue[index] != null;
    }

    /**
     * Tests whether the element with the given index is defaulted.
     *
     * @param index element index.
     */
    public final boolean isElementDefaulted(int index) {
        return isDefaultedElement[index];
    }

    /**
     * Tests whether the element with the given index is fixed.
     *
     * @param index element index.
     */
    public final boolean isElementFixed(int index) {
        return isFixedElement[index];
    }

    /**
     * Retrieves the element value with the given index as object.
     *
     * @param index element index.
     */
    public final Object getElementValue(int index) {
        return elementValue[index];
    }

    /**
     * Retrieves the element value with the given index as int.
     *
     * @param index element index.
     */
    public final int getElementValueAsInt(int index) {
        return ((Integer) elementValue[index]).intValue();
    }

    /**
     * Retrieves the element value with the given index as long.
     *
     * @param index element index.
     */
    public final long getElementValueAsLong(int index) {
        return ((Long) elementValue[index]).longValue();
    }

    /**
     * Retrieves the element value with the given index as short.
     *
     * @param index element index.
     */
    public final short getElementValueAsShort(int index) {
        return ((Short) elementValue[index]).shortValue();
    }

    /**
     * Retrieves the element value with the given index as byte.
     *
     * @param index element index.
     */
    public final byte getElementValueAsByte(int index) {
        return ((Byte) elementValue[index]).byteValue();
    }

    /**
     * Retrieves the element value with the given index as byte array.
     *
     * @param index element index.
     */
    public final byte[] getElementValueAsByteArray(int index) {
        return (byte[]) elementValue[index];
    }

    /**
     * Retrieves the element value with the given index as float.
     *
     * @param index element index.
     */
    public final float getElementValueAsFloat(int index) {
        return ((Float) elementValue[index]).floatValue();
    }

    /**
     * Retrieves the element value with the given index as double.
     *
     * @param index element index.
     */
    public final double getElementValueAsDouble(int index) {
        return ((Double) elementValue[index]).doubleValue();
    }

    /**
     * Retrieves the element value with the given index as boolean.
     *
     * @param index element index.
     */
    public final boolean getElementValueAsBoolean(int index) {
        return ((Boolean) elementValue[index]).booleanValue();
    }

    /**
     * Retrieves the element value with the given index as BigInteger.
     *
     * @param index element index.
     */
    public final BigInteger getElementValueAsBigInteger(int index) {
        return (BigInteger) elementValue[index];
    }

    /**
     * Retrieves the element value with the given index as BigDecimal.
     *
     * @param index element index.
     */
    public final BigDecimal getElementValueAsBigDecimal(int index) {
        return (BigDecimal) elementValue[index];
    }

    /**
     * Retrieves the element value with the given index as String.
     *
     * @param index element index.
     */
    public final String getElementValueAsString(int index) {
        return (String) elementValue[index];
    }

    /**
     * Retrieves the element value with the given index as String array.
     *
     * @param index element index.
     */
    public String[] getElementValueAsStringArray(int index) {
        return (String[]) elementValue[index];
    }

    /**
     * Retrieves the element value with the given index as java.sql.Date.
     *
     * @param index element index.
     */
    public final Date getElementValueAsDate(int index) {
        if (elementValue[index] instanceof Date) {
            return (Date) elementValue[index];
        } else if (elementValue[index] instanceof String) {
            throw new DateTimeAccessException(DateTimeAccessException
                    .createMsg_IS_INCOMPATIBLE_DATE((String) elementValue[index]),
                    (String) elementValue[index]);
        } else {
            throw new DataAccessException(DataAccessException
                    .createMsg_UNKNOWN_DATE_TYPE());
        }
    }

    /**
     * Retrieves the element value with the given index as java.sql.Time.
     *
     * @param index element index.
     */
    public final Time getElementValueAsTime(int index) {
        if (elementValue[index] instanceof Time) {
            return (Time) elementValue[index];
        } else if (elementValue[index] instanceof String) {
            throw new DateTimeAccessException(DateTimeAccessException
                    .createMsg_IS_INCOMPATIBLE_TIME((String) elementValue[index]),
                    (String) elementValue[index]);
        } else {
            throw new DataAccessException(DataAccessException
                    .createMsg_UNKNOWN_TIME_TYPE());
        }
    }

    /* setter methods for the elements */

    /**
     * Assigns an object to the element with the given index.
     *
     * @param index element index.
     * @param value value to set.
     * @throws DataAccessException if the element is fixed.
     */
    public final void setElementValue(int index, Object value) {
        // The check comes first so a rejected call changes neither the value nor the defaulted
        // flag.
        if (isFixedElement[index]) {
            throw new DataAccessException(DataAccessException
                    .createMsg_IS_FIXED_ELEMENT());
        }

        // Null is accepted and leaves the slot reported as having no value.
        elementValue[index] = value;
        isDefaultedElement[index] = false;
    }

    /**
     * Assigns an <CODE>int</CODE> value to the element with the given index.
     *
     * @param index element index.
     * @param value value to set.
     * @throws DataAccessException if the element is fixed.
     */
    public final void setElementValue(int index, int value) {
        setElementValue(index, new Integer(value));
    }

    /**
     * Assigns a <CODE>long</CODE> value to the element with the given index.
     *
     * @param index element index.
     * @param value value to set.
     * @throws DataAccessException if the element is fixed.
     */
    public final void setElementValue(int index, long value) {
        setElementValue(index, new Long(value));
    }

    /**
     * Assigns a <CODE>short</CODE> value to the element with the given index.
     *
     * @param index element index.
     * @param value value to set.
     * @throws DataAccessException if the element is fixed.
     */
    public final void setElementValue(int index, short value) {
        setElementValue(index, new Short(value));
    }

    /**
     * Assigns a <CODE>byte</CODE> value to the element with the given index.
     *
     * @param index element index.
     * @param value value to set.
     * @throws DataAccessException if the element is fixed.
     */
    public final void setElementValue(int index, byte value) {
        setElementValue(index, new Byte(value));
    }

    /**
     * Assigns a <CODE>byte</CODE> array value to the element with the given index.
     *
     * @param index element index.
     * @param value value to set.
     * @throws DataAccessException if the element is fixed.
     */
    public final void setElementValue(int index, byte[] value) {
        // The cast routes to the Object overload instead of recursing into this method.
        setElementValue(index, (Object) value);
    }

    /**
     * Assigns a <CODE>float</CODE> value to the element with the given index.
     *
     * @param index element index.
     * @param value value to set.
     * @throws DataAccessException if the element is fixed.
     */
    public final void setElementValue(int index, float value) {
        setElementValue(index, new Float(value));
    }

    /**
     * Assigns a <CODE>double</CODE> value to the element with the given index.
     *
     * @param index element index.
     * @param value value to set.
     * @throws DataAccessException if the element is fixed.
     */
    public final void setElementValue(int index, double value) {
        setElementValue(index, new Double(value));
    }

    /**
     * Assigns a <CODE>boolean</CODE> value to the element with the given index.
     *
     * @param index element index.
     * @param value value to set.
     * @throws DataAccessException if the element is fixed.
     */
    public final void setElementValue(int index, boolean value) {
        setElementValue(index, new Boolean(value));
    }

    /**
     * Deletes the element value with the given index.
     *
     * @param index element index.
     */
    public final void deleteElementValue(int index) {
        // Deleting also clears the fixed flag, so later setElementValue calls succeed.
        elementValue[index] = null;
        isDefaultedElement[index] = false;
        isFixedElement[index] = false;
    }

    /**
     * Return the <CODE>Iterator</CODE> of attribute values.
     */
    public Iterator getAttributeIterator() {
        // The list is backed by the array, so the iterator sees values set after it was created,
        // and its remove throws UnsupportedOperationException.
        return Arrays.asList(attributeValue).iterator();
    }

    /**
     * Return the <CODE>Iterator</CODE> of element values.
     */
    public Iterator getElementIterator() {
        return Arrays.asList(elementValue).iterator();
    }

}
