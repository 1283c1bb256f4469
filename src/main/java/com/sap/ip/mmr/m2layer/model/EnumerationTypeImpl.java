package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;

import java.util.ArrayList;
import java.util.List;

import javax.jmi.model.EnumerationType;
import javax.jmi.model.VisibilityKind;

/**
 * Class EnumerationType within the package Model
 * only for MOF Elements
 * 
 */

public class EnumerationTypeImpl extends DataTypeImpl
	implements EnumerationType {
	
	/**
	 * generated serial version ID
	 */
	static final long serialVersionUID = 5350840618848603437L;
	
	/**
     * The name of the labels attribute.
     */
    public static final String LABELS = "labels";
	
	/**
	 * Never null after the two-argument constructors; the full constructor may replace it with
	 * null.
	 */
	private List labels;
	
	/**
	 * Constructor
	 * @param session             session object
	 */
	public EnumerationTypeImpl(IRepository session) {
		super(session);
		initialize();
	}

	/**
	 * Constructor
	 * @param session             session object
	 * @param name                name of model element
	 */
	public EnumerationTypeImpl(IRepository session, String name) {
		super(session, name);
		initialize();
	}

	/**
     * Constructor
     * @param session             session object
     * @param name                name of model element
     * @param annotation          annotation
     * @param isRoot              Root flag
     * @param isLeaf              Leaf flag
     * @param isAbstract          Abstract flag
     * @param visibility          Visibility attibute
     * @param labels              Labels
     */
    public EnumerationTypeImpl(
        IRepository session,
        String name,
        String annotation, 
        boolean isRoot,
        boolean isLeaf,
        boolean isAbstract,
        VisibilityKind visibility,
       	List labels) {
            
        super(session, name);
        initialize();
        setAnnotation(annotation);
        setRoot(isRoot);
        setLeaf(isLeaf);
        setAbstract(isAbstract);
        setVisibility(visibility);
       	// Overwrites the empty list made by initialize(); a null argument leaves labels null.
       	this.labels = labels;
    }
    
    /**
     * Sets the initial values
     */
    private void initialize() {
    	this.labels = new ArrayList();
    }

	/**
	 * @see ModelElementImpl#copy(ModelElementImpl)
	 */
	public void copy(ModelElementImpl modelElement) {
		super.copy(modelElement);
		if (modelElement instanceof EnumerationTypeImpl) {
			EnumerationTypeImpl et = (EnumerationTypeImpl)modelElement;
			// Copies whenever the source's labels differ from these in content or order.
			if (!this.labels.equals(et.labels)) {
				this.labels = new ArrayList(et.labels);
				setState(StateEnum.STATE_CHANGED);
			}
		}
	}
     
    /**
     * Getter for the attribute labels.
     * 
     * @return labels
    */
    public List getLabels() {
        return this.labels;
    }
    
	/**
	 * @see ModelElementImpl#refSetValue(java.lang.String, java.lang.Object)
	 */
	public void refSetValue(String featureName, Object value) {
	    // Base handling runs first; a name matching none of this class's attributes changes
	    // nothing here.
	    super.refSetValue(featureName, value);
		if (featureName.compareTo(LABELS) == 0) {
		    // The value must be a List or the cast throws; it is stored without copying and always
		    // marks the element changed.
		    this.labels = (List) value;
		    setState(StateEnum.STATE_CHANGED);
		}
	}

	/**
	 * @see ModelElementImpl#refGetValue(java.lang.String)
	 */
	public Object refGetValue(String featureName) {
		Object o = super.refGetValue(featureName);
		// The base value wins; labels is looked up only when the superclass knows nothing of the
		// name.
		if (o == null) {
			if (featureName.compareTo(LABELS) == 0) {
				o = getLabels();
			}
		}
		return o;
	}
}
