package org.omg.cwm.objectmodel.relationships;

/**
 * JMI package proxy for the Relationships package of the object model, with access to its class
 * proxies, its associations and the nested Core package.
 */
public interface RelationshipsPackage extends javax.jmi.reflect.RefPackage {
    /**
     * Return the metaobject org.omg.cwm.objectmodel.Relationships.Association.
     *
     * @return  metaobject org.omg.cwm.objectmodel.Relationships.Association
     */
    org.omg.cwm.objectmodel.relationships.AssociationClass getAssociation();

    /**
     * Return the metaobject org.omg.cwm.objectmodel.Relationships.AssociationEnd.
     *
     * @return  metaobject org.omg.cwm.objectmodel.Relationships.AssociationEnd
     */
    org.omg.cwm.objectmodel.relationships.AssociationEndClass getAssociationEnd();

    /**
     * Create an instance of the enum org.omg.cwm.objectmodel.Relationships.AggregationKind.
     *
     * @param  argValue The enum value represented by the new instance.
     * @return A new enum instance of org.omg.cwm.objectmodel.Relationships.AggregationKind.
     * @exception javax.jmi.reflect.JmiException If the parameter does not represent a valid value 
     * for the enumeration.
     */
    org.omg.cwm.objectmodel.relationships.AggregationKind createAggregationKind(
        String argValue)
        throws javax.jmi.reflect.JmiException;
    /**
     * Returns the class proxy used to create and list Generalization instances.
     */
    org.omg.cwm.objectmodel.relationships.GeneralizationClass getGeneralization();

    /**
     * Returns the association proxy linking a Generalization to its child Classifier.
     */
    org.omg.cwm.objectmodel.relationships.ChildElement getChildElement();
    /**
     * Returns the association proxy linking a Classifier parent to its Generalizations;
     * ParentElementImpl implements it.
     */
    org.omg.cwm.objectmodel.relationships.ParentElement getParentElement();

    /**
     * Return the metapackage org.omg.cwm.objectmodel.Core.
     *
     * @return  metapackage org.omg.cwm.objectmodel.Core
     */
    org.omg.cwm.objectmodel.core.CorePackage getCore();
}
