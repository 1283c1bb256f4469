package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.Attribute;
import javax.jmi.model.Constant;
import javax.jmi.model.Constraint;
import javax.jmi.model.DataType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofException;
import javax.jmi.model.Operation;
import javax.jmi.model.Reference;
import javax.jmi.model.Tag;
import javax.jmi.model.VisibilityKind;

/**
 * <code>MofClassImpl</code> implements interface <code>MofClass</code>
 * 
 */
public class MofClassImpl extends ClassifierImpl implements MofClass {

	/** identifier for versioning */
	static final long serialVersionUID = 4882580750978739287L;

	/**
	 * name of attribute of this class
	 */
	public static final String ISSINGLETON = "isSingleton";
	
	///////////////////////////////////////////////////////////////////////////////////////////// attributes
	/**
	 * If <code>true</code>, the <code>MofClass</code> shall have at most one instance.
	 */
    private boolean singleton;
	
    /**
     * Constructor creating an unnamed instance
     */
    public MofClassImpl(IRepository repository) {
        super(repository);
        // An unnamed class starts as not a singleton.
        this.singleton = false;
    }

    /**
     * Creates a named instance.
     * 
     * @param name Name 
     */
    public MofClassImpl(IRepository repository, String name) {
        super(repository, name);
        this.singleton = false;
    }

    /**
     * Creates an instance and assigns the attributes.
     * @param name Name 
     */
    public MofClassImpl(IRepository repository, String name, String annotation,
						boolean isRoot, boolean isLeaf, boolean isAbstract, VisibilityKind visibility, boolean isSingleton) {
        super(repository, name);
        setAnnotation(annotation);
        setRoot(isRoot);
        setLeaf(isLeaf);
        setAbstract(isAbstract);
        setVisibility(visibility);
        // Setters run in order after super, each able to mark the state changed; setSingleton is
        // final, so a subclass cannot change it while this constructor runs.
        setSingleton(isSingleton);
    }

    /**
     * copies the internal state from given modelElement
     */
    public void copy(ModelElementImpl modelElement) {
        super.copy(modelElement);
        if (modelElement instanceof MofClassImpl) {
        	MofClassImpl mc = (MofClassImpl) modelElement;
            // Only a MofClassImpl source carries the singleton flag; for other sources the current
            // value is kept.
            setSingleton(mc.singleton);
        }
    }
    
	public boolean isSingleton() {
		return singleton;
	}
    
	public final void setSingleton(boolean newValue) {
		// The state becomes STATE_CHANGED only on a real change, so setting the same value again
		// leaves the state untouched.
		if (singleton != newValue) {
			singleton = newValue;
			setState(StateEnum.STATE_CHANGED);
        }
    }

	// //////////////////////////////////////////////////// RefObject
	public void refSetValue(String featureName, Object value) {
        super.refSetValue(featureName, value);
        
        //handle attributes:
        if (featureName.compareTo(ISSINGLETON) == 0) {
			if (value instanceof String) {
                // A String counts as true only for "true" in any letter case; any other text sets
                // false. Values that are neither String nor Boolean are ignored.
                setSingleton(Boolean.valueOf((String) value).booleanValue());
            } else if (value instanceof Boolean) {
                setSingleton(((Boolean) value).booleanValue());
            }
        }
        
    }

    public Object refGetValue(String featureName) {
        Object o = super.refGetValue(featureName);
        
        // Only answers isSingleton when super found no value for the feature name.
        if (o == null) {
	        if (featureName.compareTo(ISSINGLETON) == 0) {
                o = new Boolean(isSingleton());
	        }
        }
        
        return o;
    }

    /**
     * Returns a list of exception constraint violations occurred. Encapsulates
     * the check of all constraints prior to saving the package changes
     * to some special target like a file, database or backend.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Collection col = super.refVerifyConstraints(deepVerify);
        Iterator iter = getContents().iterator();
        
        while (iter.hasNext()) {
            ModelElement me = (ModelElement) iter.next();
            
        	// JMI SPECIFICATION: An instance of instances of MofClass can contain only instances of MofClass, DataType, Attribute, Reference, Operation, Constant, Constraint, Exception or Tag.
        	if ( ( !(me instanceof MofClass)) &&
        	     ( !(me instanceof DataType)) &&
        	     ( !(me instanceof Attribute)) &&
        	     ( !(me instanceof Reference)) &&
        	     ( !(me instanceof Operation)) &&
        	     ( !(me instanceof MofException)) &&
        	     ( !(me instanceof Constant)) &&
        	     ( !(me instanceof Constraint)) &&
                 ( !(me instanceof Tag)) ) {
        	    col = addException(col, new JmiVerifyException("MOF_CONSTR_15", new Object[] {this}) );
        	}
        }

		// JMI SPECIFICATION: An instance of an abstract MofClass cannot be marked as a singleton.
		if (this.isAbstract() && this.isSingleton()) {
    	    col = addException(col, new JmiVerifyException("MOF_CONSTR_16", new Object[] {this}) );
    	}
	
		return col;
    }
        
}
