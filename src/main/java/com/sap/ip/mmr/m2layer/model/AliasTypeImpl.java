/*
 * Implements the MOF AliasType as a DataTypeImpl whose one extra feature, type, is kept not in a
 * field but as a link in the model package's IsOfType association. getType queries that
 * association and setType adds a link to it. The reflective refSetValue and refGetValue route the
 * feature name type to these methods after the superclass has had its turn.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.Classifier;

/**
 *	An AliasType is a DataType which renames another Type.
 */
 
public class AliasTypeImpl extends DataTypeImpl implements javax.jmi.model.AliasType
{
    static final long     serialVersionUID = -1672335251053161627L;    
    /**
     * Feature name that refSetValue and refGetValue compare against.
     */
    public static final String   TYPE             = "type";
    
	public AliasTypeImpl(IRepository repository)
    {
        super(repository);
    }
    
	public AliasTypeImpl(IRepository repository,String name)
    {
        super(repository,name);
    }
    
	public void copy(ModelElementImpl modelElement) {
	    super.copy(modelElement);
    }
    
	public AliasTypeImpl(IRepository repository,java.lang.String name,java.lang.String annotation,boolean isRoot, boolean isLeaf,boolean isAbstract,javax.jmi.model.VisibilityKind visibility)
    {
        super(repository,name);
        setAnnotation(annotation);
        setRoot(isRoot);
        setLeaf(isLeaf);
        setAbstract(isAbstract);
        setVisibility(visibility); 
    }
    /**
     * Type of the AliasType.
     */
    public javax.jmi.model.Classifier getType(){
    	return getModelPackage().getIsOfType().getType((javax.jmi.model.TypedElement)this);
    }   
    public void setType(javax.jmi.model.Classifier newValue){
    	getModelPackage().getIsOfType().add(newValue,(javax.jmi.model.TypedElement)this);
    }    
    public void refSetValue(String featureName,Object value)
    {
        super.refSetValue(featureName,value);
    
        if (featureName.compareTo(TYPE) == 0)
        {
        	// The value must be a Classifier; any other object fails the cast with
        	// ClassCastException.
        	setType((Classifier)value);
        }
    }
    
    public Object refGetValue(String featureName)
    {
        Object value = super.refGetValue(featureName);
        // A non-null superclass answer takes precedence, so type is only looked up when the
        // superclass returns null.
        if (value != null)
            return value;        
    
        if (featureName.compareTo(TYPE) == 0)
        {
            value = getType();
        }
        return value;
    }
 
}
