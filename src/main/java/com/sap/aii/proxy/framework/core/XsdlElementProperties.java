package com.sap.aii.proxy.framework.core;

/**
 * XSDL element properties.
 *
 */
public class XsdlElementProperties extends XsdlProperties {

    private static final long serialVersionUID = 2009092002L;

    /** Flag for whether element is abstract. */
    private boolean isAbstract;
    /** Flag for whether element is nillable. */
    private boolean isNillable;
    /** The maximum occurrences. */
    private int maxOccurs;
    /** The minimum occurrences. */
    private int minOccurs;
    /**
     * The substitution group name. May be null.
     */
    private String substitutionGroup;
    /**
     * The XML contents of the original metadata object.
     */
    private String metadataXml;

    /**
     * Properties constructor.
     *
     * @param name The element name.
     * @param xmlType The XSDL type. May be null.
     * @param namespace The target namespace.
     * @param javaName The java object name.
     * @param javaClass The java object type.
     * @param isAbstract Element abstract flag.
     * @param minOccurs Minimum element occurrences. 0 is optional.
     * @param maxOccurs Maximum element occurrences.
     * @param isNillable Element nillable flag.
     * @param substitutionGroup Substitution group name. May be null if not
     * applicable.
     * @param form The element form.
     * @param metadataXml The XML contents of the original
     * metadata object.
     */
    public XsdlElementProperties(String name,
                                 Object defaultValue,
                                 Object fixedValue,
                                 String form,
                                 String xmlType,
                                 String namespace,
                                 String javaName,
                                 Class javaClass,
                                 BaseTypeDescriptor elementDescriptor,
                                 XsdlTypeRestrictions restrictions,
                                 boolean isAbstract,
                                 int minOccurs,
                                 int maxOccurs,
                                 boolean isNillable,
                                 String substitutionGroup,
                                 String metadataXml) {
        // The superclass takes namespace before xmlType, which is the reverse of this
        // constructor's parameter order.
        super(name, defaultValue, fixedValue, form, namespace, xmlType, javaName, javaClass, elementDescriptor, restrictions);
        this.isAbstract = isAbstract;
        this.minOccurs = minOccurs;
        // maxOccurs is stored as given, with no range check against minOccurs.
        this.maxOccurs = maxOccurs;
        this.isNillable = isNillable;
        this.substitutionGroup = substitutionGroup;
        this.metadataXml = metadataXml;
    }

    /**
     * Returns whether element is abstract.
     *
     * @return Whether element is abstract.
     */
    public final boolean isAbstract() {
        return isAbstract;
    }

    /**
     * Returns whether element is nillable.
     *
     * @return Whether element is nillable.
     */
    public final boolean isNillable() {
        return isNillable;
    }

    /**
     * Get the maximum element occurrences.
     *
     * @return The maximum element occurrences.
     */
    public final int getMaxOccurs() {
        return maxOccurs;
    }

    /**
     * Get the minimum element occurrences.
     *
     * @return The minimum element occurrences.
     */
    public final int getMinOccurs() {
        return minOccurs;
    }

    /**
     * Get the substitution group name. May be null.
     *
     * @return The substitution group name.
     */
    public final String getSubstitutionGroup() {
        return substitutionGroup;
    }

    /**
     * Return whether element is optional.
     *
     * @return Whether element is optional.
     */
    public final boolean isOptional() {
        // Any minOccurs of zero or less counts as optional, so negative values are treated as
        // optional too.
        return minOccurs <= 0;
    }

    /**
     * Get the metadata construction XML.
     *
     * @return The metadata construction XML.
     */
    final String getMetadataXml() {
        // This is package-private, so only classes in this package can read the original metadata
        // XML.
        return metadataXml;
    }
}
