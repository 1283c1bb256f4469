package org.omg.cwm.resource.multidimensional;

/**
 * Package proxy of the Multidimensional package: the class proxies of dimensions, members and
 * dimensioned objects, their associations and the packages it depends on.
 */
public interface MultidimensionalPackage
    extends javax.jmi.reflect.RefPackage
{
    public org.omg.cwm.objectmodel.core.CorePackage getCore()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.objectmodel.instance.InstancePackage getInstance()
        throws javax.jmi.reflect.JmiException;

    public DimensionClass getDimension()
        throws javax.jmi.reflect.JmiException;

    public DimensionedObjectClass getDimensionedObject()
        throws javax.jmi.reflect.JmiException;

    public MemberClass getMember()
        throws javax.jmi.reflect.JmiException;

    public MemberSetClass getMemberSet()
        throws javax.jmi.reflect.JmiException;

    public MemberValueClass getMemberValue()
        throws javax.jmi.reflect.JmiException;

    public SchemaClass getSchema()
        throws javax.jmi.reflect.JmiException;

    public DimensionsReferenceDimensionedObjects getDimensionsReferenceDimensionedObjects()
        throws javax.jmi.reflect.JmiException;

    public CompositesReferenceComponents getCompositesReferenceComponents()
        throws javax.jmi.reflect.JmiException;

    public MdschemaOwnsDimensionedObjects getMdschemaOwnsDimensionedObjects()
        throws javax.jmi.reflect.JmiException;

    public MdschemaOwnsDimensions getMdschemaOwnsDimensions()
        throws javax.jmi.reflect.JmiException;

    public DimensionOwnsMemberSets getDimensionOwnsMemberSets()
        throws javax.jmi.reflect.JmiException;

}
