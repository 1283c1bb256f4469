package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import java.util.List;

import javax.jmi.model.EnumerationType;
import javax.jmi.model.EnumerationTypeClass;
import javax.jmi.model.VisibilityKind;

/**
 * Class EnumerationType within the package Model
 * only for MOF Elements
 * 
 */

public class EnumerationTypeClassImpl extends DefaultClass
    implements EnumerationTypeClass {
    
    /**
    * Constructor
    * @param repository       Represents the Repository, which the ModelPackage is belonging to.
    */
    public EnumerationTypeClassImpl(IRepository repository) {
       super(repository);
    }
    
    /**
    * Create method for EnumerationType
    * @see javax.jmi.model.EnumerationTypeClass#createEnumerationType()
    */
    public EnumerationType createEnumerationType() {
       // Each create method persists the new element at once through addToInstances.
       EnumerationType o = new EnumerationTypeImpl(repository);
       addToInstances(o);
       return o;
    }
    
    /**
    * Create method for EnumerationType
    * @see javax.jmi.model.EnumerationTypeClass#createEnumerationType(java.lang.String, java.lang.String, boolean, boolean, boolean, javax.jmi.model.VisibilityKind, java.util.List)
    */
    public EnumerationType createEnumerationType(String name, String annotation, boolean isRoot, boolean isLeaf, boolean isAbstract, VisibilityKind visibility, List labels) {
       // The labels list is kept as given, not copied.
       EnumerationType o = new EnumerationTypeImpl(repository, name, annotation, isRoot, isLeaf, isAbstract, visibility, labels);
       addToInstances(o);
       return o;
    }
}
