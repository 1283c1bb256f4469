package com.sap.aii.proxy.framework.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;

/**
 * 
 * An (internal) abstract implementation for the BaseType interface.
 */
public abstract class AbstractType implements BaseType, Serializable {
	/**
     * Unique ID for versioning classes.
     */	
    private static final long serialVersionUID = 2009092002L;
    
    private static final String DEFAULT_PREFIX = "ns";

    /**
     * Both fields left null means the node is unqualified and no xmlns declaration is rendered.
     */
    private static final class PrefixedNamespace {
        private String prefix              = null;
        private String namespace           = null;
    }

    /**
     * An abstract definition of meta data.
     */
    public interface BaseTypeMetaData {
        /**
         * Returns the meta data for an attribute at index attributeIndex.
         * 
         * @param attributeIndex
         *            - the index of the attribute looked for.
         * @return - an AttributeMetaData instance, if the attribute is found,
         *         otherwise null.
         */
        AttributeMetaData getAttribute(int attributeIndex);

        /**
         * Returns the meta data for an element at index elementIndex.
         * 
         * @param elementIndex
         *            - the index of the element looked for.
         * @return - an ElementMetaData instance, if the element is found,
         *         otherwise null.
         */
        ElementMetaData getElement(int elementIndex);
    }
    
    private static final class BaseTypeMetaDataFactory {

        /**
         * Creates a new instance of BaseTypeMetaData.
         * 
         * @param baseTypeDescriptor
         *            - the descriptor holding the XML structure information.
         * @param connectionType
         *            - the connection type used in the interface implementation
         *            (1 for JCo, 2 for XML).
         * @return - the newly created BaseTypeMetaData instance.
         */
        static BaseTypeMetaData createNewBaseTypeMetaData(BaseTypeDescriptor baseTypeDescriptor, int connectionType) {
            BaseTypeMetaData baseTypeMetaData = null;
            
            // 1 selects the JCo metadata and 2 selects the XML metadata. Any other value,
            // including the default of 0 in connectionType, throws.
            switch (connectionType) {
            case 1:
                baseTypeMetaData = new JcoBaseTypeMetaData(baseTypeDescriptor);
                break;
            case 2:
                baseTypeMetaData = new XmlBaseTypeMetaData(baseTypeDescriptor);
                break;
            default:
                throw new RuntimeException("Implementation of BaseTypeMetaData missing");
            }
            
            return baseTypeMetaData;
        }
    }
    
    /**
     * This stays null until first access or until a parse fills it. Renderers treat null as "no
     * values".
     */
    private BaseTypeData        baseTypeData          = null;
    protected BaseTypeDescriptor baseTypeDescriptor    = null;
    protected GenerationInfo     generationInfo        = null;
    /**
     * Zero matches neither connection type, so the metadata factory would throw if it were left
     * unset.
     */
    private int                 connectionType        = 0;

    /**
     * Creates an instance of this class.
     * 
     * @param baseTypeDescriptor the BaseTypeDescriptor instance for this AbstractType instance.
     * @param connectionType the connection type used in the interface implementation.
     */
    protected AbstractType(BaseTypeDescriptor baseTypeDescriptor, int connectionType) {
        this.baseTypeDescriptor = baseTypeDescriptor;
        this.connectionType     = connectionType;
    }

    /**
     * Creates an instance of this class.
     * 
     * @param baseTypeDescriptor the BaseTypeDescriptor instance for this AbstractType instance.
     * @param generationInfo - the GenerationInfo instance.
     * @param connectionType the connection type used in the interface implementation.
     */
    protected AbstractType(BaseTypeDescriptor baseTypeDescriptor, GenerationInfo generationInfo, int connectionType) {
        this.baseTypeDescriptor = baseTypeDescriptor;
        this.generationInfo = generationInfo;
        this.connectionType = connectionType;
    }
    
    /**
     * Retrieves the BaseTypeData for this AbstractType instance. If no BaseTypeData instance
     * exists, a new one is created.
     * 
     * @return the requested BaseTypeData instance.
     */
    protected final BaseTypeData baseTypeData() {
        // The data is created lazily on first access from the descriptor and connection type given
        // at construction.
        if ( this.baseTypeData == null ) {
            this.baseTypeData = BaseTypeDataFactory.createNewBaseTypeData(this.baseTypeDescriptor, this.connectionType);
        }
        
        return this.baseTypeData;
    }
    
    /**
     * Sets the inbound BaseTypeData instance for the AbstractType instance. 
     * <br/>
     * NOTE: Do not use this method unless you know what you are doing.
     * 
     * @param baseTypeData - the inbound BaseTypeData instance.
     */
    protected final void baseTypeData(BaseTypeData baseTypeData) {
        this.baseTypeData = baseTypeData;
    }
    
    /**
     * Retrieves meta data for this AbstractType instance.
     * 
     * @return a BaseTypeMetaData instance
     */
    protected final BaseTypeMetaData baseTypeMetaData() {
        // A new metadata object is created on every call, and nothing is cached.
        return BaseTypeMetaDataFactory.createNewBaseTypeMetaData(this.baseTypeDescriptor, this.connectionType);
    }

    /**
     * Retrieves the DataSet instance for this service class. <br/>
     * 
     * @see com.sap.aii.proxy.framework.core.BaseType#dataSet()
     * @return the DataSet instance.
     */
    public final DataSet dataSet() {
        // The cast requires the data implementation to also implement DataSet. Otherwise a
        // ClassCastException is thrown.
        return (DataSet) baseTypeData();
    }
    
    /**
     * Retrieves the Descriptor instance for this service class. <br/>
     * 
     * @see com.sap.aii.proxy.framework.core.BaseType#descriptor()
     * @return the Descriptor instance.
     */
    public final Descriptor descriptor() {
        return (Descriptor) this.baseTypeDescriptor;
    }

    /**
     * Retrieves the GenerationInfo instance for this service class. <br/>
     * 
     * @see com.sap.aii.proxy.framework.core.BaseType#generationInfo()
     * @return the GenerationInfo instance.
     */
    public final GenerationInfo generationInfo() {
        return this.generationInfo;
    }

    /**
     * Creates an instance from the incoming XML document.<br/>
     * The XML document must not contain any XML cursor information.<br/>
     * 
     * @see com.sap.aii.proxy.framework.core.BaseType#fromXml(java.lang.String)
     * @param xmlDocument the XML document to create the instance from.
     */
    public final void fromXml(String xmlDocument) {
        // A null document leaves the current data untouched. Any other input discards it first.
        if ( xmlDocument == null ) {
            return;
        }
        
        if ( this.baseTypeData != null ) {
            // Clearing the data lets the parser fill a freshly created instance instead of merging
            // into old values.
            baseTypeData(null);
        }
        
        XmlParser parser = new XmlParser();
        parser.parseDocument(xmlDocument, this);
    }

    /**
     * Creates an instance from the incoming XML stream.<br/>
     * The XML document must not contain any XML cursor information.<br/>
     * 
     * @param xmlStream the XML stream to create the instance from.
     */
    public void fromXml(InputStream xmlStream) {
        // A null stream leaves the current data untouched.
        if ( xmlStream == null ) {
            return;
        }
        
        if ( this.baseTypeData != null ) {
            baseTypeData(null);
        }
        
        XmlParser parser = new XmlParser();
        parser.parseStream(xmlStream, this);
    }

    /**
     * Creates an XML document from the internal data structures.
     * 
     * @see com.sap.aii.proxy.framework.core.BaseType#toXml()
     * @return String An XML document of this instance.
     */
    public final String toXml() {
        return toXml(null, null);
    }

    /**
     * Creates an XML document from the internal data structures with the tag tag.
     * 
     * @param tag - the tag this instance will enclose.
     * @return String An XML document of this instance.
     */
    public final String toXml(String tag) {
        return toXml(tag, null);
    }

    /**
     * Creates an XML document from the internal data structures with the tag tag.
     * 
     * @param tag - the tag this instance will enclose.
     * @param namespace - the namespace for this instance. The namespace is
     *            only used when the instance is marked as qualified in the
     *            schema or provided in any descendant in the hierarchy. If the
     *            namespace is not provided for the current instance, the class
     *            might compute the namespace for any descendant based on the
     *            namespace defined in the internal DataSet.
     * @return - an XML document, in which this class has enclosed the tag tag.
     */
    public final String toXml(String tag, String namespace) {
        // Each top-level call starts with an empty namespace stack and an empty prefix map, so
        // prefixes always begin at "ns".
        Stack       namespaces = new Stack();
        Hashtable   prefixes   = new Hashtable();

        return toXml(tag, namespace, namespaces, prefixes);
    }

    /**
     * Creates an XML document from the internal data structures with the tag tag. The result is appended to the outbound stream.
     * 
     * @param tag - the tag this instance will enclose.
     * @param namespace - the namespace for this instance. The namespace is
     *            only used when the instance is marked as qualified in the
     *            schema or provided in any descendant in the hierarchy. If the
     *            namespace is not provided for the current instance, the class
     *            might compute the namespace for any descendant based on the
     *            namespace defined in the internal DataSet.
     * @param outboundStream - the stream to append the result on.
     */
    public final void toXml(String tag, String namespace, OutputStream outboundStream) {
        if ( outboundStream == null ) {
            return;
        }
        
        String xmlDocument = toXml(tag, namespace);
        if ( xmlDocument == null ) {
            return;
        }
        
        final String _methodName = "toXml(...)";

        // The document is encoded as UTF-8, the XML default when no encoding is declared.
        byte[] xmlDocumentAsBytes = null;
        
        // An IOException from the encoding or the write is passed on to the caller as a RuntimeException.
        try {
            xmlDocumentAsBytes = xmlDocument.getBytes("UTF-8");
            outboundStream.write(xmlDocumentAsBytes);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A factory method for the creation of a BaseTypeDescriptor instance.
     * 
     * @param xsdlType the XSD type of the receiver (element or attribute).
     * @param schema the schema namespace to use for the XSD type document.
     * @param tag the name of the element or attribute that represents the instance.
     * @param numberOfElements the total number of elements in the instance.
     * @param numberOfAttributes the total number of attributes in the instance.
     * @param type Java counterpart for an action class.
     * @param connectionType the connection type used in the interface implementation.
     * @param byteLength1 length definition
     * @param byteLength2 length definition
     * @return BaseTypeDescriptor an implementation specific instance
     */
    protected static final BaseTypeDescriptor createNewBaseTypeDescriptor(
            int     xsdlType,
            String  schema,
            String  tag,
            int     numberOfElements,
            int     numberOfAttributes,
            Class   type,
            int     connectionType,
            int     byteLength1,
            int     byteLength2) {

        // Without a fourth byte length this variant passes -1 for it, and null for the ABAP name
        // and the field metadata.
        return BaseTypeDescriptorFactory.createNewBaseTypeDescriptor(xsdlType,
                                                                    schema,
                                                                    tag,
                                                                    numberOfElements,
                                                                    numberOfAttributes, 
                                                                    type,
                                                                    connectionType,
                                                                    null,
                                                                    byteLength1,
                                                                    byteLength2,
                                                                    -1,
                                                                    null);
    }

    /**
     * A factory method for the creation of a BaseTypeDescriptor instance.
     * 
     * @param xsdlType the XSD type of the receiver (element or attribute).
     * @param schema the schema namespace to use for the XSD type document.
     * @param tag the name of the element or attribute that represents the instance.
     * @param numberOfElements the total number of elements in the instance.
     * @param numberOfAttributes the total number of attributes in the instance.
     * @param type Java counterpart for an action class. 
     * @param connectionType the connection type used in the interface implementation.
     * @param byteLength1 length definition
     * @param byteLength2 length definition
     * @param byteLength4 length definition
     * @return BaseTypeDescriptor an implementation specific instance
     */
    protected static final BaseTypeDescriptor createNewBaseTypeDescriptor(
            int     xsdlType,
            String  schema,
            String  tag,
            int     numberOfElements,
            int     numberOfAttributes,
            Class   type,
            int     connectionType,
            int     byteLength1,
            int     byteLength2,
            int     byteLength4) {

        return BaseTypeDescriptorFactory.createNewBaseTypeDescriptor(xsdlType,
                                                                    schema,
                                                                    tag,
                                                                    numberOfElements,
                                                                    numberOfAttributes, 
                                                                    type,
                                                                    connectionType,
                                                                    null,
                                                                    byteLength1,
                                                                    byteLength2,
                                                                    byteLength4,
                                                                    null);
    }

    /**
     * A factory method for the creation of a BaseTypeDescriptor instance.
     * 
     * @param xsdlType the XSD type of the receiver (element or attribute).
     * @param schema the schema namespace to use for the XSD type document.
     * @param name the name of the element or attribute that represents the instance.
     * @param numberOfElements the total number of elements in the instance.
     * @param numberOfAttributes the total number of attributes in the instance.
     * @param type Java counterpart for an action class.
     * @param connectionType the connection type used in the interface implementation.
     * @param abapName ABAP name of this instance (applies to elements)
     * @param byteLength1 length definition
     * @param byteLength2 length definition
     * @param byteLength4 length definition
     * @return BaseTypeDescriptor an implementation specific instance
     */
    protected static final BaseTypeDescriptor createNewBaseTypeDescriptor(
            int     xsdlType,
            String  schema,
            String  name,
            int     numberOfElements,
            int     numberOfAttributes,
            Class   type,
            int     connectionType,
            String  abapName,
            int     byteLength1,
            int     byteLength2,
            int     byteLength4) {

        return BaseTypeDescriptorFactory.createNewBaseTypeDescriptor(xsdlType, schema, name, numberOfElements, numberOfAttributes, type, connectionType, abapName, byteLength1, byteLength2, byteLength4, null);
    }

    /**
     * A factory method for the creation of a BaseTypeDescriptor instance.
     * 
     * @param xsdlType the XSD type of the receiver (element or attribute).
     * @param schema the schema namespace to use for the XSD type document.
     * @param name the name of the element or attribute that represents the instance.
     * @param numberOfElements the total number of elements in the instance.
     * @param numberOfAttributes the total number of attributes in the instance.
     * @param type Java counterpart for an action class.
     * @param connectionType the connection type used in the interface implementation.
     * @param abapName ABAP name of this instance (applies to elements)
     * @param byteLength1 length definition
     * @param byteLength2 length definition
     * @param byteLength4 length definition
     * @param fieldMetadata xml meta-data
     * @return BaseTypeDescriptor an implementation specific instance
     */
    protected static final BaseTypeDescriptor createNewBaseTypeDescriptor(
            int     xsdlType,
            String  schema,
            String  name,
            int     numberOfElements,
            int     numberOfAttributes,
            Class   type,
            int     connectionType,
            String  abapName,
            int     byteLength1,
            int     byteLength2,
            int     byteLength4,
            String  fieldMetadata) {

        return BaseTypeDescriptorFactory.createNewBaseTypeDescriptor(xsdlType, schema, name, numberOfElements, numberOfAttributes, type, connectionType, abapName, byteLength1, byteLength2, byteLength4, fieldMetadata);
    }

    /**
     * This routine sets the attribute properties of an implementation of BaseTypeDescriptor.
     * 
     * @param baseTypeDescriptor BaseTypeDescriptor instance that provides the metadata
     * @param attrIndex the index of the attribute to be updated.
     * @param name the name of the attribute.
     * @param defaultValue a default value for the attribute. This is only applicable if the attribute is optional, otherwise null.
     * @param fixedValue a fixed value for the attribute. The value is only applicable if the attribute is optional, otherwise null.
     * @param form attribute form, i.e. the namespace qualification.
     * @param xsdlType the XsdType of the attribute.
     * @param namespace the namespace used for the attribute.
     * @param use attribute use, i.e. whether optional or required.
     * @param javaName the Java counterpart name of the attribute.
     * @param javaType the Java counterpart class of the attribute.
     * @param attribute this parameter is only applicable if the attribute maps a complex type.
     * @param restriction Potential restrictions of the attribute value, i.e. pattern, minInclusive, maxInclusive, length, etc.
     */
    protected final static void descriptorSetAttributeProperties(
            BaseTypeDescriptor  baseTypeDescriptor,
            int                 attrIndex,
            String              name,
            Object              defaultValue,
            Object              fixedValue,
            String              form,
            String              xsdlType,
            String              namespace,
            String              use, 
            String              javaName,
            Class               javaType, 
            AbstractType        attribute, 
            String[][]          restriction) {

        // For a complex attribute the nested type's descriptor is what gets stored, not the
        // instance itself.
        BaseTypeDescriptor descriptor = ( attribute == null ) ? null : attribute.baseTypeDescriptor;

        // Attributes exist only for XML descriptors. A JCo descriptor throws
        // UnsupportedOperationException.
        if ( baseTypeDescriptor instanceof XmlBaseTypeDescriptor ) {
            ((XmlBaseTypeDescriptor) baseTypeDescriptor).setAttributeProperties(
                    attrIndex, name, defaultValue, fixedValue, form,
                    xsdlType, namespace, use, javaName,
                    javaType, descriptor, restriction);
        }
        else {
            throw new UnsupportedOperationException("Attributes are not supported in JCo interfaces");
        }
    }

    /**
     * This routine sets the element properties of an implementation of BaseTypeDescriptor.
     * 
     * @param baseTypeDescriptor BaseTypeDescriptor instance that provides the metadata
     * @param elemIndex the index of the element to be updated.
     * @param name the name of the element.
     * @param defaultValue a default value for the element. This is only applicable if the element is optional, otherwise null.
     * @param fixedValue a fixed value for the element. The value is only applicable if the element is optional, otherwise null.
     * @param form element form, i.e. the namespace qualification.
     * @param xsdlType the XsdType of the element.
     * @param namespace the namespace used for the attribute.
     * @param isAbstract a boolean value indicating whether the element is abstract.
     * @param minOccurs an integer value that denotes the minimum occurrence of the type.
     * @param maxOccurs an integer value that denotes the maximum occurrence of the type.
     * @param isNillable a boolean value indicating whether the element can be nillable.
     * @param substitutionGroup the substitution group used for the element, applicable for XmlElementProperties only.
     * @param javaName the Java counterpart name of the element.
     * @param javaType the Java counterpart class of the element.
     * @param elementType this parameter is only applicable if the element maps a complex type.
     * @param restriction the restrictions that apply to the element, i.e. pattern, min, max, length etc..
     * @param offset1 offset definition
     * @param offset2 offset definition
     * @param byteLength1 length definition
     * @param byteLength2 length definition
     * @param internalType the internal type of the element
     * @param flags the element flags
     */
    protected final static void descriptorSetElementProperties(
            BaseTypeDescriptor  baseTypeDescriptor,
            int                 elemIndex,
            String              name, 
            Object              defaultValue,
            Object              fixedValue,
            String              form,
            String              xsdlType,
            String              namespace,
            boolean             isAbstract,
            int                 minOccurs,
            int                 maxOccurs,
            boolean             isNillable, 
            String              substitutionGroup,
            String              javaName, 
            Class               javaType, 
            AbstractType        elementType,
            String[][]          restriction,
            int                 offset1, 
            int                 offset2,
            int                 byteLength1,
            int                 byteLength2,
            int                 internalType,
            int                 flags) {

        BaseTypeDescriptor descriptor = ( elementType == null ) ? null : elementType.baseTypeDescriptor;

        // Any descriptor that is not an XML descriptor is cast to the JCo one. Another
        // implementation would fail with a ClassCastException.
        if ( baseTypeDescriptor instanceof XmlBaseTypeDescriptor ) {
            ((XmlBaseTypeDescriptor) baseTypeDescriptor).setElementProperties(
                    elemIndex, name, defaultValue, fixedValue, form, 
                    xsdlType, namespace, isAbstract, 
                    minOccurs, maxOccurs, isNillable, substitutionGroup, 
                    javaName, javaType, descriptor, restriction, null);
        }
        else {
            ((JcoBaseTypeDescriptor) baseTypeDescriptor).setElementProperties(
                    elemIndex, name, defaultValue, fixedValue, form, 
                    xsdlType, namespace, isAbstract, 
                    minOccurs, maxOccurs, isNillable, substitutionGroup, 
                    javaName, javaType, descriptor, restriction, null,
                    offset1, offset2, -1, 
                    byteLength1, byteLength2, -1, internalType, flags, null);
        }
    }

    /**
     * This routine sets the element properties of an implementation of BaseTypeDescriptor.
     * 
     * @param baseTypeDescriptor BaseTypeDescriptor instance that provides the metadata
     * @param elemIndex the index of the element to be updated.
     * @param name the name of the element.
     * @param defaultValue a default value for the element. This is only applicable if the element is optional, otherwise null.
     * @param fixedValue a fixed value for the element. The value is only applicable if the element is optional, otherwise null.
     * @param form element form, i.e. the namespace qualification.
     * @param xsdlType the XsdType of the element.
     * @param namespace the namespace used for the attribute.
     * @param isAbstract a boolean value indicating whether the element is abstract.
     * @param minOccurs an integer value that denotes the minimum occurrence of the type.
     * @param maxOccurs an integer value that denotes the maximum occurrence of the type.
     * @param isNillable a boolean value indicating whether the element can be nillable.
     * @param substitutionGroup the substitution group used for the element, applicable for XmlElementProperties only.
     * @param javaName the Java counterpart name of the element.
     * @param javaType the Java counterpart class of the element.
     * @param elementType this parameter is only applicable if the element maps a complex type.
     * @param restriction the restrictions that apply to the element, i.e. pattern, min, max, length etc..
     * @param offset1 offset definition
     * @param offset2 offset definition
     * @param offset4 offset definition
     * @param byteLength1 length definition
     * @param byteLength2 length definition
     * @param byteLength4 length definition
     * @param internalType the internal type of the element
     * @param flags the element flags
     */
    protected final static void descriptorSetElementProperties(
            BaseTypeDescriptor  baseTypeDescriptor,
            int                 elemIndex,
            String              name, 
            Object              defaultValue,
            Object              fixedValue,
            String              form,
            String              xsdlType,
            String              namespace,
            boolean             isAbstract,
            int                 minOccurs,
            int                 maxOccurs,
            boolean             isNillable, 
            String              substitutionGroup,
            String              javaName, 
            Class               javaType, 
            AbstractType        elementType,
            String[][]          restriction,
            int                 offset1, 
            int                 offset2,
            int                 offset4,
            int                 byteLength1,
            int                 byteLength2,
            int                 byteLength4,
            int                 internalType,
            int                 flags) {

        BaseTypeDescriptor descriptor = ( elementType == null ) ? null : elementType.baseTypeDescriptor;

        if ( baseTypeDescriptor instanceof XmlBaseTypeDescriptor ) {
            ((XmlBaseTypeDescriptor) baseTypeDescriptor).setElementProperties(
                    elemIndex, name, defaultValue, fixedValue, form, 
                    xsdlType, namespace, isAbstract, 
                    minOccurs, maxOccurs, isNillable, substitutionGroup, 
                    javaName, javaType, descriptor, restriction, null);
        }
        else {
            // offset4 and byteLength4 are passed on by this variant, without an ABAP name
            ((JcoBaseTypeDescriptor) baseTypeDescriptor).setElementProperties(
                    elemIndex, name, defaultValue, fixedValue, form, 
                    xsdlType, namespace, isAbstract, 
                    minOccurs, maxOccurs, isNillable, substitutionGroup, 
                    javaName, javaType,descriptor, restriction, null,
                    offset1, offset2, offset4, 
                    byteLength1, byteLength2, byteLength4, internalType, flags, null);
        }
    }

    /**
     * This routine sets the element properties of an implementation of BaseTypeDescriptor.
     * 
     * @param baseTypeDescriptor BaseTypeDescriptor instance that provides the metadata
     * @param elemIndex the index of the element to be updated.
     * @param name the name of the element.
     * @param defaultValue a default value for the element. This is only applicable if the element is optional, otherwise null.
     * @param fixedValue a fixed value for the element. The value is only applicable if the element is optional, otherwise null.
     * @param form element form, i.e. the namespace qualification.
     * @param xsdlType the XsdType of the element.
     * @param namespace the namespace used for the attribute.
     * @param isAbstract a boolean value indicating whether the element is abstract.
     * @param minOccurs an integer value that denotes the minimum occurrence of the type.
     * @param maxOccurs an integer value that denotes the maximum occurrence of the type.
     * @param isNillable a boolean value indicating whether the element can be nillable.
     * @param substitutionGroup the substitution group used for the element, applicable for XmlElementProperties only.
     * @param javaName the Java counterpart name of the element.
     * @param javaType the Java counterpart class of the element.
     * @param elementType this parameter is only applicable if the element maps a complex type.
     * @param restriction the restrictions that apply to the element, i.e. pattern, min, max, length etc..
     * @param abapName ABAP name of this instance (applies to elements)
     * @param offset1 offset definition
     * @param offset2 offset definition
     * @param offset4 offset definition
     * @param byteLength1 length definition
     * @param byteLength2 length definition
     * @param byteLength4 length definition
     * @param internalType the internal type of the element
     * @param flags the element flags
     */
    protected final static void descriptorSetElementProperties(
            BaseTypeDescriptor  baseTypeDescriptor,
            int                 elemIndex,
            String              name, 
            Object              defaultValue,
            Object              fixedValue,
            String              form,
            String              xsdlType,
            String              namespace,
            boolean             isAbstract,
            int                 minOccurs,
            int                 maxOccurs,
            boolean             isNillable, 
            String              substitutionGroup,
            String              javaName, 
            Class               javaType, 
            AbstractType        elementType,
            String[][]          restriction,
            String              abapName,
            int                 offset1, 
            int                 offset2, 
            int                 offset4,
            int                 byteLength1,
            int                 byteLength2,
            int                 byteLength4,
            int                 internalType,
            int                 flags) {

        BaseTypeDescriptor descriptor = ( elementType == null ) ? null : elementType.baseTypeDescriptor;

        // Only the JCo branch uses the ABAP name, offsets and byte lengths. The XML descriptor
        // ignores them.
        if ( baseTypeDescriptor instanceof XmlBaseTypeDescriptor ) {
            ((XmlBaseTypeDescriptor) baseTypeDescriptor).setElementProperties(
                    elemIndex, name, defaultValue, fixedValue, form, 
                    xsdlType, namespace, isAbstract, 
                    minOccurs, maxOccurs, isNillable, substitutionGroup, 
                    javaName, javaType, descriptor, restriction, null);
        }
        else {
            ((JcoBaseTypeDescriptor) baseTypeDescriptor).setElementProperties(
                    elemIndex, name, defaultValue, fixedValue, form, 
                    xsdlType, namespace, isAbstract, 
                    minOccurs, maxOccurs, isNillable, substitutionGroup, 
                    javaName, javaType, descriptor, restriction, abapName,
                    offset1, offset2, offset4, 
                    byteLength1, byteLength2, byteLength4, internalType, flags, null);
        }
    }

    /**
     * This routine sets the element properties of an implementation of BaseTypeDescriptor.
     * 
     * @param baseTypeDescriptor BaseTypeDescriptor instance that provides the metadata
     * @param elemIndex the index of the element to be updated.
     * @param name the name of the element.
     * @param defaultValue a default value for the element. This is only applicable if the element is optional, otherwise null.
     * @param fixedValue a fixed value for the element. The value is only applicable if the element is optional, otherwise null.
     * @param form element form, i.e. the namespace qualification.
     * @param xsdlType the XsdType of the element.
     * @param namespace the namespace used for the attribute.
     * @param isAbstract a boolean value indicating whether the element is abstract.
     * @param minOccurs an integer value that denotes the minimum occurrence of the type.
     * @param maxOccurs an integer value that denotes the maximum occurrence of the type.
     * @param isNillable a boolean value indicating whether the element can be nillable.
     * @param substitutionGroup the substitution group used for the element, applicable for XmlElementProperties only.
     * @param javaName the Java counterpart name of the element.
     * @param javaType the Java counterpart class of the element.
     * @param elementType this parameter is only applicable if the element maps a complex type.
     * @param restriction the restrictions that apply to the element, i.e. pattern, min, max, length etc..
     * @param abapName ABAP name of this instance (applies to elements)
     * @param offset1 offset definition
     * @param offset2 offset definition
     * @param offset4 offset definition
     * @param byteLength1 length definition
     * @param byteLength2 length definition
     * @param byteLength4 length definition
     * @param internalType the internal type of the element
     * @param flags the element flags
     * @param fieldMetadata field metadata
     */
    protected final static void descriptorSetElementProperties(
            BaseTypeDescriptor  baseTypeDescriptor,
            int                 elemIndex,
            String              name, 
            Object              defaultValue,
            Object              fixedValue,
            String              form,
            String              xsdlType,
            String              namespace,
            boolean             isAbstract,
            int                 minOccurs,
            int                 maxOccurs,
            boolean             isNillable, 
            String              substitutionGroup,
            String              javaName, 
            Class               javaType, 
            AbstractType        elementType,
            String[][]          restriction,
            String              abapName,
            int                 offset1, 
            int                 offset2, 
            int                 offset4,
            int                 byteLength1,
            int                 byteLength2,
            int                 byteLength4,
            int                 internalType,
            int                 flags,
            String              fieldMetadata) {

        BaseTypeDescriptor descriptor = ( elementType == null ) ? null : elementType.baseTypeDescriptor;

        // The field metadata is passed to both descriptor kinds, unlike the overloads above, which
        // pass null.
        if ( baseTypeDescriptor instanceof XmlBaseTypeDescriptor ) {
            ((XmlBaseTypeDescriptor) baseTypeDescriptor).setElementProperties(
                    elemIndex, name, defaultValue, fixedValue, form, 
                    xsdlType, namespace, isAbstract, 
                    minOccurs, maxOccurs, isNillable, substitutionGroup, 
                    javaName, javaType, descriptor, restriction, fieldMetadata);
        }
        else {
            ((JcoBaseTypeDescriptor) baseTypeDescriptor).setElementProperties(
                    elemIndex, name, defaultValue, fixedValue, form, 
                    xsdlType, namespace, isAbstract, 
                    minOccurs, maxOccurs, isNillable, substitutionGroup, 
                    javaName, javaType, descriptor, restriction, abapName,
                    offset1, offset2, offset4, 
                    byteLength1, byteLength2, byteLength4, internalType, flags, fieldMetadata);
        }
    }


    /**
     * A utility method to generate the prefix and namespace for the incoming namespace.<br/>
     * <br/>
     * Returns a null prefix and namespace if the namespace is null.<br/>
     * If the namespace is the first in a hierarchy, it will get the prefix ns.<br/>
     * If the namespace is provided in the hierarchy, but not used before, the prefix will be nsX, where X is an integer number.<br/>
     * If the namespace is used in the hierarchy before, it will keep its prefix.
     * 
     * @param namespace The namespace to generate the prefix and namespace pair from.
     * @param namespaces The list of existing namespaces in the hierarchy.
     * @param prefixes The list of existing prefixes in the hierarchy matching the current list of namespaces.
     * @return PrefixedNamespace A new prefix and namespace pair for the current hierarchy.
     */
    private final PrefixedNamespace prefixedNamespace(String namespace, Stack namespaces, Hashtable prefixes) {
        // A new pair is built on every call, so callers may read or overwrite its fields without
        // touching the entries kept in prefixes.
        PrefixedNamespace prefixedNamespace = new PrefixedNamespace();

        if ( namespace == null ) {
            return prefixedNamespace;
        }

        // An empty stack means this is the outermost qualified tag. Any prefixes left over from an
        // earlier rendering are dropped, and the namespace gets the plain "ns" prefix.
        if ( namespaces.empty() ) {
            if ( ! prefixes.isEmpty() ) {
                prefixes.clear();
            }

            prefixedNamespace.prefix     = DEFAULT_PREFIX;
            prefixedNamespace.namespace  = namespace;

            prefixes.put(namespace, prefixedNamespace.prefix);
        }
        else if ( ! prefixes.containsKey(namespace) ) {
            // A namespace not seen before is numbered by the current map size. With "ns" already
            // mapped the next prefix is "ns1", and with two entries it is "ns2".
            prefixedNamespace.prefix = new StringBuffer()
                    .append(DEFAULT_PREFIX)
                    .append(prefixes.size())
                    .toString();
            prefixedNamespace.namespace = namespace;

            prefixes.put(namespace, prefixedNamespace.prefix);
        }
        else {
            // A namespace that is already mapped keeps its prefix, but the namespace field stays
            // null. Renderers therefore emit no second xmlns declaration for it.
            prefixedNamespace.prefix = (String) prefixes.get(namespace);
        }

        return prefixedNamespace;
    }

    /**
     * Constructs the attributes for the current instance from the internal DataSet.
     * 
     * @param namespaces The list of existing namespaces in the hierarchy.
     * @param prefixes The list of existing prefixes in the hierarchy matching the current list of namespaces.
     * @return XmlAnyAttribute[] A list of attributes in this instance (if any).
     */
    private final XmlAnyAttribute[] attributes(Stack namespaces, Hashtable prefixes) {
        int count = this.baseTypeDescriptor.getAttributeCount();
        XmlAnyAttribute[] attributes = new XmlAnyAttribute[count];
        for ( int i = 0; i < count; i++ ) {
            XsdlAttributeProperties props = this.baseTypeDescriptor.getAttributeProperties(i);
            String name = props.getName();

            Object value      = ( this.baseTypeData == null ) ? null : this.baseTypeData.getAttributeValue(i);
            String valueString = null;
            if ( value != null ) {
                if ( value instanceof AbstractType ) {
                    // An attribute backed by a generated type is serialized through the value held
                    // in its first element slot.
                    value = ( ((AbstractType) value).baseTypeData == null ) ? null : ((AbstractType) value).baseTypeData.getElementValue(0);
                    valueString = XmlUtils.valueAsString(value, props);
                }
                else if ( value instanceof EnumerationType ) {
                    valueString = XmlUtils.valueAsString(value.toString(), props);
                }
                else {
                    valueString = XmlUtils.valueAsString(value, props);
                }
            }

            // A required attribute without a value is given the default of its Java type. A
            // required enumeration attribute without a value throws. An optional attribute without
            // a value is left out of the array.
            if ( valueString == null && !props.isOptional() ) {
                // Check for Java type
                Class javaClass = props.getJavaClass();
                if ( XmlUtils.isJavaType(javaClass) ) {
                    /*
                     * Get a wrapper class for the incoming type and initialize it.
                     */
                    Object valueObject = XmlUtils.getInstance(javaClass, null, props);
                    valueString = ( valueObject == null ) ? null : valueObject.toString();
                }
                else if ( XmlUtils.isEnumerationType(javaClass) ) {
                    throw EnumerationType.createIllegalArgumentException(name, "<null>");
                }
            }

            if ( valueString != null ) {
                String        namespace         = null;
                // The namespace passed here is always null, so the pair comes back empty and
                // attributes are always written unqualified.
                PrefixedNamespace prefixedNamespace = prefixedNamespace(namespace, namespaces, prefixes);

                // Array slots for attributes without a value stay null, so the renderers receive
                // an array that may contain gaps.
                attributes[i] = new XmlAnyAttribute(prefixedNamespace.prefix, prefixedNamespace.namespace, name, valueString);
            }
        }

        return attributes;
    }

    /**
     * Creates an XML document, which is appended to the internal hierarchy.
     * 
     * @param tag
     *            - the tag the complex type shall have.
     * @param namespace
     *            - a namespace to use for qualification.
     * @param namespaces
     *            - a stack of all existing namespaces in the current hierarchy.
     * @param prefixes
     *            - a hash table containing all existing prefixes in the current
     *            hierarchy.
     * @return - the qualified and prefixed XML document corresponding to the
     *         instance and hierarchy.
     */
    private final String toXml(String tag, String namespace, Stack namespaces, Hashtable prefixes) {
        PrefixedNamespace prefixedNamespace = prefixedNamespace(namespace, namespaces, prefixes);
        String            prefix          = prefixedNamespace.prefix;
        String            namespace_      = prefixedNamespace.namespace;
        XmlAnyAttribute[] attributes      = attributes(namespaces, prefixes);
        StringBuffer       xmlDocument      = new StringBuffer();

        int xsdlType = this.baseTypeDescriptor.getXsdlType();
        
        // these descriptor types are rendered without an enclosing tag
        if ( xsdlType == 3 || xsdlType == 5 ) {
            tag = null;
        }

        // A descriptor without elements is written as a single empty tag carrying only its
        // attributes. No namespace is pushed on this path.
        if ( this.baseTypeDescriptor.getElementCount() == 0 ) {
            xmlDocument.append(XmlRenderer.getEmptyTag(tag, attributes, prefixes));
        }
        else {
            if ( tag != null ) {
                // Push before rendering children so nested qualified elements can inherit this
                // namespace through namespaces.peek().
                namespaces.push(prefixedNamespace);
    
                xmlDocument.append(XmlRenderer.getStartTag(
                        prefix,
                        tag,
                        namespace_,
                        attributes,
                        prefixes));
            }
    
            xmlDocument.append(renderElements(
                    namespaces,
                    prefixes));
    
            if ( tag != null ) {
                xmlDocument.append(XmlRenderer.getEndTag(prefix, tag));
                
                // Pop the entry pushed for this tag and forget its prefix, so siblings after this
                // element no longer see the mapping. The push and the pop both happen only when
                // tag is not null, which keeps the stack balanced.
                prefixedNamespace = (PrefixedNamespace) namespaces.pop();
                if ( prefixedNamespace != null && prefixedNamespace.namespace != null ) {
                    prefixes.remove(prefixedNamespace.namespace);
                }
            }
        }

        // Once the outermost tag is closed, the prefix map is emptied so the next top-level
        // rendering starts again from "ns".
        if ( namespaces.empty() && ! prefixes.isEmpty() ) {
            prefixes.clear();
        }

        return new String(xmlDocument);
    }

    /**
     * Constructs the elements for the current instance from the internal DataSet.
     * 
     * @param namespaces The list of existing namespaces in the hierarchy.
     * @param prefixes The list of existing prefixes in the hierarchy matching the current list of namespaces.
     * @return String An XML document for all elements in this instance (if any).
     */
    private final String renderElements(Stack namespaces, Hashtable prefixes) {
        StringBuffer xmlDocument = new StringBuffer();

        for ( int i = 0; i < this.baseTypeDescriptor.getElementCount(); i++ ) {
            XsdlElementProperties props       = this.baseTypeDescriptor.getElementProperties(i);
            String                elementName = props.getName();
            String                form        = props.getForm();
            String                namespace   = ( form == null || ! form.equals("qualified") ) ? null : props.getNamespace();

            if ( this.baseTypeData != null ) {
                Object value = this.baseTypeData.getElementValue(i);
                if ( value instanceof AbstractType ) {
                    // For descriptor type 1 the child is a simple-type wrapper and is rendered by
                    // its Java class's simple name. Every other type recurses into the full toXml
                    // using the shared stack and prefix map.
                    switch(this.baseTypeDescriptor.getXsdlType()) {
                    case 1:
                        String typeName = props.getJavaClass().getName();
                        // lastIndexOf returns -1 when the name has no dot, and adding 1 yields 0,
                        // so the whole name is kept. For "a.b.Foo" the result is "Foo".
                        typeName = typeName.substring(typeName.lastIndexOf('.') + 1);
                        xmlDocument.append(((AbstractType) value).renderSimpleType(
                                elementName, typeName, namespace, namespaces, prefixes));
                        break;
                    default:
                        xmlDocument.append(((AbstractType) value).toXml(elementName, namespace, namespaces, prefixes));
                        break;
                    }
                }
                else if ( value instanceof AbstractList ) {
                    // Section starts handling of List type
                    String namespace_Value = ( namespace != null )
                            ? namespace 
                            : form == null || ! form.equals("qualified")
                                    ? null 
                                    : namespaces.empty() 
                                            ? null 
                                            : ((PrefixedNamespace) namespaces.peek()).namespace;

                    Iterator iterator = ((AbstractList) value).iterator();
                    if ( iterator != null ) {
                        // A list counts as a JCo table only if it is an RFC list and has at least
                        // one record. An empty RFC list therefore produces no wrapper tag at all.
                        boolean isJcoTable = ((AbstractList) value).isRfcList() && iterator.hasNext();
                        XsdlElementProperties properties = (isJcoTable) ? ((AbstractList) value).properties : null;

                        String elementName_Save  = elementName;
                        String namespace_Save   = namespace_Value;

                        // JCo tables are wrapped in a start tag named after the element, and each
                        // record is written as an unqualified "item" child.
                        if ( isJcoTable ){
                            xmlDocument.append(XmlRenderer.getStartTag(elementName));
                            elementName = "item";
                            namespace_Value = null;
                        }

                        while ( iterator.hasNext() ) {
                            Object tableRecord = iterator.next();

                            if ( tableRecord instanceof AbstractType ) {
                                xmlDocument.append(((AbstractType) tableRecord).toXml(elementName, namespace_Value, namespaces, prefixes));
                            }
                            else if ( tableRecord instanceof EnumerationType )
                            {
                                // Enumeration records are rendered from their string form with no
                                // properties, so no default value or nil handling applies to them.
                                xmlDocument.append(renderValue(
                                        elementName,
                                        namespace,
                                        tableRecord.toString(),
                                        null,
                                        namespaces,
                                        prefixes));
                            }
                            else if ( isJcoTable ) {
                                // Records of a JCo table use the properties held by the list
                                // itself rather than a lookup by the name "item".
                                xmlDocument.append(
                                        renderValue(elementName, namespace, tableRecord, properties, namespaces, prefixes));
                            }
                            else {
                                xmlDocument.append(renderElement(elementName, namespace, tableRecord, namespaces, prefixes));
                            }
                        }

                        if ( isJcoTable ){
                            // Restore the element name and namespace so the closing wrapper tag
                            // matches the opening one.
                            namespace_Value = namespace_Save;
                            elementName = elementName_Save;
                            xmlDocument.append(XmlRenderer.getEndTag(elementName));
                        }
                    }
                }
                else if ( value instanceof EnumerationType ) {
                    xmlDocument.append(renderValue(elementName, namespace, value.toString(), null, namespaces, prefixes));
                }
                else if ( elementName != null ) {
                    xmlDocument.append(renderElement(elementName, namespace, value, namespaces, prefixes));
                }
                else if ( value != null ) {
                    // Without an element name the value is written as bare escaped text, without
                    // any tag.
                    xmlDocument.append(XmlRenderer.getXmlString(value.toString()));
                }
            }
        }

        return new String(xmlDocument);
    }

    /**
     * Renders an XML document for a simple wrapper instance.
     * 
     * @param elementName The name of the instance.
     * @param simpleTypeClass The simple class name of the wrapper instance.
     * @param namespace The namespace to use for qualification of the instance (if any namespace is to be used).
     * @param namespaces The list of existing namespaces in the hierarchy.
     * @param prefixes The list of existing prefixes in the hierarchy matching the current list of namespaces.
     * @return String An XML document for the instance.
     */
    private final String renderSimpleType(String elementName, String simpleTypeClass, String namespace, Stack namespaces, Hashtable prefixes) {
        PrefixedNamespace prefixedNamespace = prefixedNamespace(namespace, namespaces, prefixes);
        String            prefix          = prefixedNamespace.prefix;
        String            namespace_      = prefixedNamespace.namespace;
        StringBuffer       xmlDocument      = new StringBuffer();

        // The simple-type wrapper's value slot is located by the class simple name computed by the
        // caller. The value found there is then rendered under the caller's element name.
        int index = this.baseTypeDescriptor.getElementIndex(simpleTypeClass);
        XsdlProperties props = this.baseTypeDescriptor.getElementProperties(index);

        Object value = ( this.baseTypeData == null ) ? null : this.baseTypeData.getElementValue(index);

        if ( value instanceof AbstractType ) {
            switch(this.baseTypeDescriptor.getXsdlType()) {
            case 1:
                String simpleTypeName = props.getJavaClass().getName();
                simpleTypeName = simpleTypeName.substring(simpleTypeName.lastIndexOf('.') + 1);
                xmlDocument.append(((AbstractType) value).renderSimpleType(
                        elementName, simpleTypeName, namespace_, namespaces, prefixes));
                break;
            default:
                // Only descriptor type 1 may nest one wrapper inside another. Any other type at
                // this point stops rendering with a RuntimeException.
                throw new RuntimeException(new StringBuffer()
                        .append("Type mismatch when rendering: ")
                        .append(elementName)
                        .append(" is not of simpleType")
                        .toString());
            }
        }
        else if ( value instanceof EnumerationType ) {
            xmlDocument.append(renderValue(elementName, namespace_, value.toString(), null, namespaces, prefixes));
        }
        else if ( elementName != null ) {
            xmlDocument.append(renderElement(elementName, namespace_, value, namespaces, prefixes));
        }
        else if ( value != null ) {
            xmlDocument.append(XmlRenderer.getXmlString(value.toString()));
        }

        return new String(xmlDocument);
    }
    
    /**
     * Renders an XML document for an element in the hierarchy.
     * 
     * @param elementName The name of the element.
     * @param namespace The namespace to use for qualification of the element (if any namespace is to be used).
     * @param value The value of this element.
     * @param namespaces The list of existing namespaces in the hierarchy.
     * @param prefixes The list of existing prefixes in the hierarchy matching the current list of namespaces.
     * @return String The XML document for the element.
     */
    private final String renderElement(String elementName, String namespace, Object value, Stack namespaces, Hashtable prefixes) {

        // A name that is not one of this descriptor's elements yields null properties. renderValue
        // then writes the value as is, with no default and no nil handling.
        int                    index = this.baseTypeDescriptor.getElementIndex(elementName);
        XsdlElementProperties props = null;

        if ( index < 0 ) {
            props = null;
        }
        else {
            props = this.baseTypeDescriptor.getElementProperties(index);
        }

        return renderValue(elementName, namespace, value, props, namespaces, prefixes);
    }

    /**
     * Renders the actual value of an element.
     * 
     * @param elementName The name of the element.
     * @param namespace The namespace to use for qualification of the element (if any namespace is to be used).
     * @param value The value of the element.
     * @param props The XsdlElementProperties instance for the element.
     * @param namespaces The list of existing namespaces in the hierarchy.
     * @param prefixes The list of existing prefixes in the hierarchy matching the current list of namespaces.
     * @return String The XML document for the element.
     */
    private final String renderValue(String elementName, String namespace, Object value, XsdlElementProperties props, Stack namespaces, Hashtable prefixes) {
        PrefixedNamespace prefixedNamespace = prefixedNamespace(namespace, namespaces, prefixes);
        String            prefix          = prefixedNamespace.prefix;
        String            namespace_      = prefixedNamespace.namespace;
        XmlAnyAttribute[] attributes      = null;
        StringBuffer       xmlDocument      = new StringBuffer();

        String valueString = XmlUtils.valueAsString(value, props);
        // A missing value is handled as follows. A required Java-typed field is written with a
        // freshly created default instance. A required enumeration throws. An optional nillable
        // field becomes an empty tag with xsi:nil. An optional non-nillable field is omitted.
        if ( valueString == null && props != null ) {
            if ( !props.isOptional() ) {
                // Check for Java type
                Class javaClass = props.getJavaClass();
                if ( XmlUtils.isJavaType(javaClass) ) {
                    /*
                     * Get a wrapper class for the incoming type and initialize it.
                     */
                    Object valueObject = XmlUtils.getInstance(javaClass, null, props);
                    valueString = ( valueObject == null ) ? null : valueObject.toString();
                }
                else if ( XmlUtils.isEnumerationType(javaClass) ) {
                    throw EnumerationType.createIllegalArgumentException(elementName, "<null>");
                }
            }
            else if ( props.isNillable() ) {
                // The xsi prefix is bound to the standard XML Schema instance namespace, so
                // nil="true" marks the element as explicitly null.
                attributes = new XmlAnyAttribute[] {
                                        new XmlAnyAttribute(
                                                "xsi",
                                                "http://www.w3.org/2001/XMLSchema-instance",
                                                "nil",
                                                "true"
                                        )
                                    };

                String startTag = XmlRenderer.getStartTag(prefix, elementName, namespace_, attributes, prefixes);
                xmlDocument.append(startTag.substring(0, startTag.length() - 1)).append("/>");
            }
        }

        // valueString stays null in the nil case, so the empty tag above is the only output and no
        // start or end tag follows.
        if ( valueString != null ) {
            xmlDocument.append(XmlRenderer.getStartTag(prefix, 
                    elementName, 
                    namespace_, 
                    attributes, 
                    prefixes));

            xmlDocument.append(XmlRenderer.getXmlString(valueString));

            xmlDocument.append(XmlRenderer.getEndTag(prefix, elementName));            
        }

        // A prefix introduced for this element is forgotten, since its declaration ends with the element.
        if ( namespace_ != null ) {
            prefixes.remove(namespace_);
        }

        return new String(xmlDocument);
    }
}
