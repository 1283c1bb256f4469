package org.omg.cwm.resource.xml;

/**
 * Package proxy of the XML package: the class proxies of schemas, element types and documents,
 * their associations, the factories of its enumerations and the packages it depends on.
 */
public interface XmlPackage
    extends javax.jmi.reflect.RefPackage
{
    public org.omg.cwm.objectmodel.core.CorePackage getCore()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.objectmodel.instance.InstancePackage getInstance()
        throws javax.jmi.reflect.JmiException;

    public SchemaClass getSchema()
        throws javax.jmi.reflect.JmiException;

    public ElementTypeClass getElementType()
        throws javax.jmi.reflect.JmiException;

    public AttributeClass getAttribute()
        throws javax.jmi.reflect.JmiException;

    public ContentClass getContent()
        throws javax.jmi.reflect.JmiException;

    public ElementContentClass getElementContent()
        throws javax.jmi.reflect.JmiException;

    public MixedContentClass getMixedContent()
        throws javax.jmi.reflect.JmiException;

    public ElementTypeReferenceClass getElementTypeReference()
        throws javax.jmi.reflect.JmiException;

    public TextClass getText()
        throws javax.jmi.reflect.JmiException;

    public ElementClass getElement()
        throws javax.jmi.reflect.JmiException;

    public DocumentClass getDocument()
        throws javax.jmi.reflect.JmiException;

    public ElementTypeContent getElementTypeContent()
        throws javax.jmi.reflect.JmiException;

    public OwnedElementContent getOwnedElementContent()
        throws javax.jmi.reflect.JmiException;

    public ContentElementTypeReference getContentElementTypeReference()
        throws javax.jmi.reflect.JmiException;

    public MixedContentText getMixedContentText()
        throws javax.jmi.reflect.JmiException;

    public AttributeDefault createAttributeDefault(String value)
        throws javax.jmi.reflect.JmiException;

    public ContentType createContentType(String value)
        throws javax.jmi.reflect.JmiException;

    public OccurrenceType createOccurrenceType(String value)
        throws javax.jmi.reflect.JmiException;

    public ElementOrderType createElementOrderType(String value)
        throws javax.jmi.reflect.JmiException;

}
