package org.omg.cwm.foundation.keysindexes;

/**
 * Package proxy of the KeysIndexes package: the class proxies of unique keys, key relationships
 * and indexes, their associations and the Core package.
 */
public interface KeysIndexesPackage
    extends javax.jmi.reflect.RefPackage
{
    public org.omg.cwm.objectmodel.core.CorePackage getCore()
        throws javax.jmi.reflect.JmiException;

    public UniqueKeyClass getUniqueKey()
        throws javax.jmi.reflect.JmiException;

    public IndexClass getIndex()
        throws javax.jmi.reflect.JmiException;

    public KeyRelationshipClass getKeyRelationship()
        throws javax.jmi.reflect.JmiException;

    public IndexedFeatureClass getIndexedFeature()
        throws javax.jmi.reflect.JmiException;

    public IndexedFeatures getIndexedFeatures()
        throws javax.jmi.reflect.JmiException;

    public IndexedFeatureInfo getIndexedFeatureInfo()
        throws javax.jmi.reflect.JmiException;

    public KeyRelationshipFeatures getKeyRelationshipFeatures()
        throws javax.jmi.reflect.JmiException;

    public UniqueFeature getUniqueFeature()
        throws javax.jmi.reflect.JmiException;

    public UniqueKeyRelationship getUniqueKeyRelationship()
        throws javax.jmi.reflect.JmiException;

    public IndexSpansClass getIndexSpansClass()
        throws javax.jmi.reflect.JmiException;

}
