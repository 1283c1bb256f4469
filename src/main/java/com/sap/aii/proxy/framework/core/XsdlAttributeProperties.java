package com.sap.aii.proxy.framework.core;

/**
 * XSDL attribute properties.
 *
 */
public class XsdlAttributeProperties extends XsdlProperties {

    private static final long serialVersionUID = 2009092002L;

    // Allowed values for "use" attribute.
    public static final String USE_OPTIONAL = "optional";
    public static final String USE_PROHIBITED = "prohibited";
    public static final String USE_REQUIRED = "required";

    /**
     * The usage attribute. Can be optional, prohibited, required, or null.
     */
    private String use;

    /**
     * Properties constructor.
     *
     * @param name The attribute name.
     * @param javaName The java object name.
     * @param javaClass The java object type.
     * @param use The usage attribute.
     */
    public XsdlAttributeProperties(String name,
                                   Object defaultValue,
                                   Object fixedValue,
                                   String form,
                                   String xmlType,
                                   String namespace,
                                   String javaName,
                                   Class javaClass,
                                   BaseTypeDescriptor attributeDescriptor,
                                   XsdlTypeRestrictions restrictions,
                                   String use) {
        // The superclass takes namespace before xmlType, which is the reverse of this
        // constructor's parameter order.
        super(name, defaultValue, fixedValue, form, namespace, xmlType, javaName, javaClass, attributeDescriptor, restrictions);
        // Stored as given, with no check against the USE_ constants.
        this.use = use;
    }

    /**
     * Get the usage attribute. Can be USE_OPTIONAL, USE_REQUIRED, USE_PROHIBITED, or null.
     *
     * @return The usage attribute.
     */
    public final String getUse() {
        return use;
    }

    /**
     * Return whether attribute is optional.
     *
     * @return Whether attribute is optional.
     */
    public final boolean isOptional() {
        // A null use is not counted as optional here, even though XSD treats a missing use as
        // optional.
        return (use != null) && use.equals(USE_OPTIONAL);
    }
}
