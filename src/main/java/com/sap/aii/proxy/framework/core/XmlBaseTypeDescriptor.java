package com.sap.aii.proxy.framework.core;

import java.util.Hashtable;

/*
 * This class describes the properties of a base type
 * attribute or element in the target namespace.
 */
final class XmlBaseTypeDescriptor implements BaseTypeDescriptor, Descriptor {

    private static final long serialVersionUID = 2009092002L;

    protected Hashtable attributeIndex;
    protected Hashtable elementIndex;

    protected XsdlElementProperties[] elementProperties;
    protected XsdlAttributeProperties[] attributeProperties;

    protected QName wsdlName;
    protected int xsdlType;
    protected Class javaClass;

    protected String metadataXml;

    protected Hashtable javaAttributeIndex = new Hashtable();
    protected Hashtable javaElementIndex = new Hashtable();

    protected String[] xmlAttributeList;
    protected String[] xmlElementList;

    protected Hashtable elementJavaNames = new Hashtable();
    protected String[] elemJavaNames;

    protected Hashtable attributeJavaNames = new Hashtable();
    protected String[] attrJavaNames;

    /**
     * Property arrays and name arrays are sized here and later filled slot by slot by the
     * set*Properties methods; an index that is never set stays null.
     */
    public XmlBaseTypeDescriptor(int xsdlType, String namespace,
            String localname, int numberOfElements, int numberOfAttributes,
            Class javaClass, String metadataXml) {
        super();
        attributeIndex = new Hashtable();
        elementIndex = new Hashtable();

        this.xsdlType = xsdlType;
        // The local name is passed first and the namespace second to the QName constructor.
        wsdlName = new QName(localname, namespace);

        attributeProperties = new XsdlAttributeProperties[numberOfAttributes];
        elementProperties = new XsdlElementProperties[numberOfElements];

        attrJavaNames = new String[numberOfAttributes];
        elemJavaNames = new String[numberOfElements];

        this.javaClass = javaClass;
        this.metadataXml = metadataXml;
    }

    public void setAttributeProperties(int index, String localName,
            Object defaultValue, Object fixedValue, String form,
            String xmlType, String namespace, String attributeUse,
            String javaName, Class javaType,
            BaseTypeDescriptor attrTypeDescriptor, String[][] restrictions) {
        // The index must lie below numberOfAttributes from the constructor, otherwise the array
        // store throws.
        attributeProperties[index] = new XsdlAttributeProperties(localName,
                defaultValue, fixedValue, form, xmlType, namespace, javaName,
                javaType, attrTypeDescriptor, new XsdlTypeRestrictions(
                        restrictions), attributeUse);
        String name = localName;

        // Properties without a local name are stored but cannot be found by name.
        if (name != null) {
            // A repeated local name overwrites the earlier index, so a name lookup finds the last
            // one registered.
            attributeIndex.put(name, new Integer(index));

            if (javaName != null) {
                // The array keeps the XML local name, not javaName; the javaName goes only into
                // the maps.
                attrJavaNames[index] = name;
                attributeJavaNames.put(name, javaName);

                javaAttributeIndex.put(javaName, new Integer(index));
            }
        }
    }

    public void setElementProperties(int index, String localName,
            Object defaultValue, Object fixedValue, String form,
            String xmlType, String namespace, boolean isAbstract,
            int minOccurs, int maxOccurs, boolean nillable,
            String substitutionGroup, String javaName, Class javaType,
            BaseTypeDescriptor elemTypeDescriptor, String[][] restrictions) {
        // Identical to the overload below except that no metadata XML is passed.
        elementProperties[index] = new XsdlElementProperties(localName,
                defaultValue, fixedValue, form, xmlType, namespace, javaName,
                javaType, elemTypeDescriptor, new XsdlTypeRestrictions(
                        restrictions), isAbstract, minOccurs, maxOccurs,
                nillable, substitutionGroup, null);
        String name = localName;

        if (name != null) {
            elementIndex.put(name, new Integer(index));

            if (javaName != null) {
                // The local name, not the Java name, is stored, which is why
                // getJavaNameOfElement(int, String) returns an XML name.
                elemJavaNames[index] = name;
                elementJavaNames.put(name, javaName);

                javaElementIndex.put(javaName, new Integer(index));
            }
        }
    }

    public void setElementProperties(int index, String localName,
            Object defaultValue, Object fixedValue, String form,
            String xmlType, String namespace, boolean isAbstract,
            int minOccurs, int maxOccurs, boolean nillable,
            String substitutionGroup, String javaName, Class javaType,
            BaseTypeDescriptor elemTypeDescriptor, String[][] restrictions,
            String metadataXml) {
        elementProperties[index] = new XsdlElementProperties(localName,
                defaultValue, fixedValue, form, xmlType, namespace, javaName,
                javaType, elemTypeDescriptor, new XsdlTypeRestrictions(
                        restrictions), isAbstract, minOccurs, maxOccurs,
                nillable, substitutionGroup, metadataXml);
        String name = localName;

        if (name != null) {
            elementIndex.put(name, new Integer(index));

            if (javaName != null) {
                elemJavaNames[index] = name;
                elementJavaNames.put(name, javaName);

                javaElementIndex.put(javaName, new Integer(index));
            }
        }
    }

    /* attribute metadata */

    /**
     * Retrieves the number of attribute descriptors in the repository.
     *
     * @return the number of attribute descriptors.
     */
    public final int getAttributeCount() {
        return attributeProperties.length;
    }

    /**
     * Retrieves the repository descriptor index of the attribute.
     *
     * @param name qualified attribute name.
     * @return the repository descriptor index.
     *         <CODE>-1</CODE> if descriptor is not found.
     */
    public final int getAttributeIndex(String name) {
        Object index = attributeIndex.get(name);
        // Missing names give -1, and the lookup by name then turns that into null.
        return index == null ? -1 : ((Integer) index).intValue();
    }

    /**
     * Retrieves the xsdl attribute properties of an attribute descriptor.
     *
     * @param index descriptor index.
     * @return the xsdl attribute properties.
     */
    public final XsdlAttributeProperties getAttributeProperties(int index) {
        return attributeProperties[index];
    }

    /**
     * Retrieves the xsdl attribute properties of an attribute descriptor.
     *
     * @param name qualified attribute name.
     * @return the xsdl attribute properties.
     *         Null value if the descriptor is not found.
     */
    public final XsdlAttributeProperties getAttributeProperties(String name) {
        int index = getAttributeIndex(name);
        return index < 0 ? null : attributeProperties[index];
    }

    /* element metadata */

    /**
     * Retrieves the number of element descriptors in the repository.
     *
     * @return the number of element descriptors.
     */
    public final int getElementCount() {
        return elementProperties.length;
    }

    /**
     * Retrieves the repository descriptor index of the element.
     *
     * @param name qualified element name.
     * @return the repository descriptor index.
     *         <CODE>-1</CODE> if descriptor is not found.
     */
    public final int getElementIndex(String name) {
        Object index = elementIndex.get(name);
        return index == null ? -1 : ((Integer) index).intValue();
    }

    /**
     * Retrieves the xsdl element properties of an element descriptor.
     *
     * @param index repository descriptor index.
     * @return the xsdl element properties.
     */
    public final XsdlElementProperties getElementProperties(int index) {
        return elementProperties[index];
    }

    /**
     * Retrieves the xsdl element properties of an element descriptor.
     *
     * @param name qualified element name.
     * @return the xsdl element properties.
     *         Null value if the descriptor is not found.
     */
    public final XsdlElementProperties getElementProperties(String name) {
        int index = getElementIndex(name);
        return index < 0 ? null : elementProperties[index];
    }

    /**
     * Return the metadata XML of the descriptor.
     */
    final String getMetadataXml() {
        return metadataXml;
    }

    /**
     * Retrieve the {@link QName QName} for the descriptor
     *
     * @return {@link QName QName} for the descriptor
     */
    public final QName getWsdlName() {
        return wsdlName;
    }

    /**
     * Retrieve the java class for the descriptor
     *
     * @return java class for the descriptor
     */
    public final Class getJavaClass() {
        return javaClass;
    }

    /**
     * Retrieve the descriptor type
     *
     * @return descriptor type
     */
    public int getXsdlType() {
        return xsdlType;
    }

    /**
     * Return an array of WSDL (XML) names of all the elements in this Base
     * Type.
     */
    public final String[] getElementList() {
        // Never assigned in this class, so this returns null unless the field is set elsewhere.
        return xmlElementList;
    }

    /**
     * Return an array of WSDL (XML) names of all the attributes in this Base
     * Type.
     */
    public final String[] getAttributeList() {
        return xmlAttributeList;
    }

    /**
     * Return the WSDL (XML) name of the Element at a given index
     */
    public final String getJavaNameOfElement(int index, String prefix) {
        // Yields the XML name at the index with "prefix:" put in front; a slot without a Java name
        // gives null.
        return getFieldName(elemJavaNames, index, prefix);
    }

    /**
     * Return the Java name of the Element with the specified XML name.
     * Null is returned if the name is not found.
     */
    public final String getJavaNameOfElement(String elementName, String prefix) {
        return getFieldName(elementJavaNames, elementName, prefix);
    }

    /**
     * Return the WSDL (XML) name of the Attribute at a given index
     */
    public final String getJavaNameOfAttribute(int index, String prefix) {
        return getFieldName(attrJavaNames, index, prefix);
    }

    /**
     * Return the Java name of the Attribute with the specified XML name.
     * Null is returned if the name is not found.
     */
    public final String getJavaNameOfAttribute(String attributeName, String prefix) {
        return getFieldName(attributeJavaNames, attributeName, prefix);
    }

    /**
     * Return true if the name is an Element in this Data Object.
     *
     * @param name the name of a element
     * @param prefix the prefix used with the name
     */
    public final boolean isElement(String name, String prefix) {
        // The lookup key is the prefixed name, for example "ns:order" for name "order" and prefix
        // "ns"; without a prefix only the bare name is looked up, with no fallback.
        return elementJavaNames.containsKey(getQName(name, prefix));
    }

    /**
     * Return true if the name is an Attribute in this Data Object.
     *
     * @param name the name of an attribute
     * @param prefix the prefix used with the name
     */
    public final boolean isAttribute(String name, String prefix) {
        return attributeJavaNames.containsKey(getQName(name, prefix));
    }

    /*
     * Return a QName with localname and prefix. Typically and Element or
     * Attribute name and its prefix.
     */
    private static String getQName(String localName, String prefix) {
        // Null stays null, so a table slot without a name also gives null from getFieldName.
        if (localName == null) {
            return null;
        }

        StringBuffer qn = new StringBuffer();

        // Both a null prefix and an empty prefix leave the bare local name with no colon.
        if (prefix != null && prefix.length() > 0) {
            qn.append(prefix);
            qn.append(':');
        }

        qn.append(localName);

        return qn.toString();
    }

    /*
     * Return the XML name at location in the table, prefixed with the given
     * prefix if it is not empty.
     */
    private static String getFieldName(String[] table, int location,
            String prefix) {

        String value = getQName(table[location], prefix);

        return value;
    }

    /*
     * Return the Java name for the localName in the hashtable.
     *
     * @param table a table with the XML names as the keys and the Java names
     * as the values
     *
     * @param localName the XML name to look up
     *
     * @prefix will be prepended to the localName used as the key. If the
     * table has no such entry, the localName will be used as the key name.
     */
    private static String getFieldName(Hashtable table, String localName,
            String prefix) {

        /*
         * First try to use the prefix. If null is a result, try the
         * localName.
         */
        Object value = table.get(getQName(localName, prefix));

        // Falls back to the bare name, since the tables are filled with unprefixed local names.
        if (value == null) {
            value = table.get(localName);
        }

        return (String) value;
    }

}
