package com.sap.aii.proxy.framework.core;

import java.math.BigInteger;

/**
 * This class provides the back-end logic to retrieve meta data information for
 * complex types (including attributes and elements) or simple types.
 */
class XmlBaseTypeMetaData extends BaseTypeMetaData {

    /**
     * Creates a new descriptor object from a base type descriptor.
     *
     * @param baseTypeDescriptor base type descriptor.
     */
    public XmlBaseTypeMetaData(BaseTypeDescriptor baseTypeDescriptor) {
        super();
        // Any descriptor not of type XmlBaseTypeDescriptor fails here with ClassCastException.
        this.baseTypeDescriptor = (XmlBaseTypeDescriptor) baseTypeDescriptor;
    }

    /**
     * Retrieves the descriptor for the attribute with the given index from the
     * complex type descriptor
     *
     * @param index the attribute index.
     */
    public AttributeMetaData getAttribute(int index) {

        // Only records the index and returns this same object, so the next call on it is the one
        // that reads that attribute.
        attributeIndex = index;
        return this;
    }

    /**
     * Returns the length of a String attribute or element.
     *
     * @throws MetaDataAccessException if there is no simple type defined for
     *             this attribute / element.
     */
    public BigInteger getLength() {
        checkInstanceAndRestriction("Length");

        // A non-negative attribute index selects the attribute; otherwise the element restrictions
        // are used.
        if (attributeIndex >= 0) {
            return attributeRestrictions.getLength();
        } else { // elementIndex >='0'
            return elementRestrictions.getLength();
        }
    }

    /**
     * Returns the decimals of a BigDecimal attribute or element.
     *
     * @throws MetaDataAccessException if there is no simple type defined for
     *             this attribute / element.
     */
    public BigInteger getDecimals() {
        checkInstanceAndRestriction("Decimals");

        if (attributeIndex >= 0) {
            return attributeRestrictions
                    .getFractionDigits();
        } else { // elementIndex >='0'
            return elementRestrictions
                    .getFractionDigits();
        }
    }

    /**
     * Returns whether the element is a list.
     *
     * @return <code>true</code> if value is a list, <code>false</code>
     *         otherwise.
     */
    public boolean isList() {
        checkInstance();

        int maxOcc = elementProperties.getMaxOccurs();
        // A negative maxOccurs counts as unbounded, so for example -1 or 2 gives true and 1 gives
        // false.
        return (maxOcc < 0 || maxOcc > 1);
    }

    /* non-api methods */

    private void checkInstanceAndRestriction(String attributeName) {
        checkInstance();
        if (attributeIndex >= 0) {
            if (attributeRestrictions == null) {
                throw new MetaDataAccessException(MetaDataAccessException
                        .createMsg_ATTRIBUTE_META_DATA_NOT_AVAILABLE(
                                attributeName, attributeProperties.getName()));
            }
        } else { // elementIndex >= 0
            if (elementRestrictions == null) {
                throw new MetaDataAccessException(MetaDataAccessException
                        .createMsg_ELEMENT_META_DATA_NOT_AVAILABLE(
                                attributeName, elementProperties.getName()));
            }
        }
    }
}
