package org.omg.cwm.resource.multidimensional;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.Collection;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Representation of a dimension. Example: Geography, Time, Scenario,
 * Line.
 */
public class DimensionImpl implements java.io.Serializable, IMMRObject, Dimension {

    //================================================================
    //
    // Static Constants
    //
    //================================================================
    static final long serialVersionUID = 513560710L; 
    /**
     * The class is resolved by name through loadClass and cached in refBaseObjectClass, so the
     * logger location is keyed on the RefBaseObject interface rather than on this class.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(DimensionImpl.refBaseObjectClass != null? DimensionImpl.refBaseObjectClass : (DimensionImpl.refBaseObjectClass = loadClass( "javax.jmi.reflect.RefBaseObject" )));

    //================================================================
    //
    // Instance Variables
    //
    //================================================================

    /**
     *  Unique MOF Id of the instance object.
     */
	protected String   ___mofId;

    /**
	 *  State of this.
     *  Initialized as NEW
     */
	protected transient StateEnum ___state  = StateEnum.STATE_NEW;

	/** Version of MMR that generated this object. */
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Reference to the repository.
	 */
	protected transient IRepository ___repository;

	/** The metaobject for this. */
    protected transient RefObject ___metaObject;

	/** The composite of this. */
	protected transient RefFeatured ___composite = null;

	/** The instantiating object of this. */
    protected transient IMMRObject    ___instantiator;

	/** Timestamp of creation */
    protected String ___createdAt;

	/** Name of loader / user */
    protected String ___createdBy;

	/** Timestamp of last changes */
    protected String ___lastChangedAt;

	/** Name of loader / user */
    protected String ___lastChangedBy;

	/** Name of release */
	protected String ___release;
	                         
	/** Number of Deprecation */
	protected int ___deprecated;
	
	/** qualified path of this. */
	protected String ___qualifiedName;
	
	/** qualified path of Object instantiating this .*/
	protected String ___qualifiedNameImmediatePackage;	
	
	/** Object instantiating this (Null if Top-Level).*/
	protected transient RefPackage ___immediatePackage = null;
	                   
	//================================================================
	//
	// Attributes
	//
	//================================================================

    /** "Name." */
    private String __name;
    /** "Possible values: public|@name=private|@name=protected|@name=package." */
    private VisibilityKind __visibility;
    /** "Specifies whether the modelelement is abstract or not." */
    private boolean __isAbstract = false;
		         
    //================================================================
    //
    // Static Variables
    //
    //================================================================
    static Class refBaseObjectClass;

    //================================================================
    //
    // Constructors
    //
    //================================================================

	/**
	 * Constructor used as a default used by implementations of a
	 * factory method.
	 */
	public DimensionImpl() {
	}
	/**
	 * Constructor used by implementations of a factory method
	 * with at most the mandatory attributes as parameters.
	 */
	public DimensionImpl(IRepository repository) {
		___repository = repository;
		// Each object built through this constructor gets a fresh MOF id, and equals and hashCode
		// depend on it; the no-argument constructor leaves the id null until set___MofId or
		// ___copy supplies one.
		___mofId = Repository.createMofId();
	}
	    
    /**
     * Returns "Name.".
     */
    public String getName() {
        return __name;
    }

    /**
     * Sets "Name.".
     */
    public void setName(String newValue) {
        __name = newValue;
        // The state goes through StateEnum.changeState rather than being assigned directly, so a
        // NEW object may keep its state instead of becoming CHANGED.
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Returns "Possible values: public|@name=private|@name=protected|@name=package.".
     */
    public VisibilityKind getVisibility() {
        return __visibility;
    }

    /**
     * Sets "Possible values: public|@name=private|@name=protected|@name=package.".
     */
    public void setVisibility(VisibilityKind newValue) {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Returns "Specifies whether the modelelement is abstract or not.".
     */
    public boolean isAbstract() {
        return __isAbstract;
    }

    /**
     * Sets "Specifies whether the modelelement is abstract or not.".
     */
    public void setAbstract(boolean newValue) {
        __isAbstract = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Returns collection of DependencyClients (Dependency).
     */
    public java.util.Collection getClientDependency() {
    	// The list comes straight from the association container of repository 1, so additions
    	// made through it go to the repository's link store rather than to a copy held by this
    	// object.
    	return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    /**
     * Returns collection of constrained elements (Constraint).
     */
    public java.util.Collection getConstraint() {
    	return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    /**
     * Returns collection of importing Namespaces (Namespace).
     */
    public java.util.Collection getImporter() {
    	return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    /**
     * Returns the namespace of this modelelement.
     */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    	// Ownership is held as an association, not as a field; only the first link is used, and
    	// the result is null when there is none.
    	java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if(list != null && list.size() > 0)
        	o = list.iterator().next();

        return (org.omg.cwm.objectmodel.core.Namespace)o;
    }

    /**
     * Sets the namespace of this modelelement.
     */
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
    	// This adds a link but never removes an earlier ElementOwnership link, so calling it twice
    	// can leave two namespace links, and getNamespace then returns whichever comes first.
    	___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    /**
     * Returns collection of owned elements contained in this namespace (OwnedElement).
     */
    public java.util.Collection getOwnedElement() {
    	// Owned elements are read from the second end of the same ElementOwnership association
    	// whose first end getNamespace reads.
    	return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    /**
     * Returns all features of the classifier (Feature).
     */
    public java.util.List getFeature() {
    	return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    }

    /**
     * Returns collection of dimensioned objects (DimensionedObject).
     */
    public java.util.List getDimensionedObject() {
    	return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.resource.Multidimensional.DimensionsReferenceDimensionedObjects", this);
    }

    /**
     * Returns collection of members of a composite (Composite).
     */
    public java.util.Collection getComponent() {
    	return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.resource.Multidimensional.CompositesReferenceComponents", this);
    }

    /**
     * Returns collection of composites of which the element is a member (Composite).
     */
    public java.util.Collection getComposite() {
    	// Composites are read from the second end of CompositesReferenceComponents, and components
    	// from the first end.
    	return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.resource.Multidimensional.CompositesReferenceComponents", this);
    }

    /**
     * Returns collection of memberSets defined in the dimension.
     */
    public java.util.Collection getMemberSet() {
    	return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.resource.Multidimensional.DimensionOwnsMemberSets", this);
    }

    /**
     * Returns the schema in which the dimension is defined.
     */
    public org.omg.cwm.resource.multidimensional.Schema getSchema() {
    	// The result is null when the dimension has no schema link; only the first link is used.
    	java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.resource.Multidimensional.MDSchemaOwnsDimensions", this);
        Object o = null;
        if(list != null && list.size() > 0)
        	o = list.iterator().next();
        return (org.omg.cwm.resource.multidimensional.Schema)o;
    }

    /**
     * Sets the schema in which the dimension is defined.
     */
    public void setSchema(org.omg.cwm.resource.multidimensional.Schema newValue) {
    	// Like setNamespace, this only adds a link, so an earlier schema link stays in place.
    	___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.resource.Multidimensional.MDSchemaOwnsDimensions", this, newValue);
    }


	/**
	 * Constructor used by implementations of a factory method, to create
	 * objects with the attributes of the parent class and of the type.
	 */
	public DimensionImpl(IRepository repository, String name, VisibilityKind visibility, boolean isAbstract) //mandatory args
	{
        ___repository = repository;
        // Unlike the setters, this constructor does not touch the state, so the object stays NEW.
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __isAbstract = isAbstract;

    }

	/**
	 * Returns the technical object name for tracing purposes.
	 */
    public String toString() {
       final int maxValueLen = 20;
       String str = ___qualifiedName + "::" + ___mofId + "(";
       String atrValue;
       // Values are read through refGetValue, so the output shows what the reflective interface
       // reports; isAbstract appears as a Boolean's text.
       Object atrV  = refGetValue("name");
       if (atrV == null) atrValue = null;
       else              atrValue = atrV.toString ();
       // Long values are cut to 20 characters plus "..."; for example, a 25-character name is
       // shown as its first 20 characters followed by "...".
       if (atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";
       str += "name='" + atrValue + "'";
       str += ',';
       atrV  = refGetValue("visibility");
       if (atrV == null) atrValue = null;
       else              atrValue = atrV.toString ();
       if (atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";
       str += "visibility='" + atrValue + "'";
       str += ',';
       atrV  = refGetValue("isAbstract");
       if (atrV == null) atrValue = null;
       else              atrValue = atrV.toString ();
       if (atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";
       str += "isAbstract='" + atrValue + "'";
       // A comma also follows the last attribute, so the output ends in ",)".
       str += ',';
       str += ")";
       return str;
    }
	    
	//================================================================
	//
	// RefBaseObject - implementation
	//
	//================================================================

	/**
	 * Returns the metaobject of this object.
	 */
	public RefObject refMetaObject() {
		// The metaobject is looked up by name on each call; the ___metaObject field is not used
		// here.
		return ___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.Dimension", false);
	}
	
	/**
	 * Returns the immediate package of the object.
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			// The M1 root package is reported to callers as no package.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null; // the root package is reported as no package
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// The package is resolved lazily from its stored qualified name and then cached in
			// ___immediatePackage.
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * Returns the outermost package of the object.
	 */	
	public RefPackage refOutermostPackage() {
	    RefPackage rp = refImmediatePackage();
	    // With no enclosing package, or with the root package, the repository's M1 top-level
	    // package is outermost.
	    if (rp == null) return ___repository.getTopLevelPackageM1();
	    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
		return ___repository.getTopLevelPackageM1();
	    }
	    // Recursion stops at a package that reports null or that equals this object.
	    if (rp != null && ! rp.equals (this)) {
		RefPackage rp_ = rp.refOutermostPackage();
		if (rp_ != null) rp = rp_;
	    }
	    return rp;
	}

	/**
	 * Returns mofId of the object.
	 */
	public String refMofId() {
		return ___mofId;
	}
	
	/**
	 * Verifies constraints for the object
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	//================================================================
	//
	// IMMRObject Interface - implementation
	//
	//================================================================
	
	/**
	 * Returns the repository of the object.
	 */
	public IRepository get___Repository() {
	    return ___repository;
	}
	/**
	 * Sets the repository of the object.
	 */
	public void set___Repository(IRepository repository) {
	    ___repository = repository;
	}

	/**
	 * Two objects are identical if their MofIds are identical
	 */
	public boolean equals(Object other) {
	    String otherMofId = null;
	    if (other instanceof RefBaseObject) {
		otherMofId = ((RefBaseObject)other).refMofId();
	    } else if (other instanceof String) {
		otherMofId = (String)other;
	    }

	    // The comparison also accepts a plain MOF id string; a null ___mofId makes this throw
	    // NullPointerException.
	    return ___mofId.equals(otherMofId);
	}
	/**
	 * Hash code of the MofId.
	 */
	public int hashCode() {
	    return ___mofId.hashCode();
	}
	/**
	 * Returns true if the object state has been changed.
	 */
	public boolean is___Changed() {
	    return ___state == StateEnum.STATE_CHANGED;
	}
	/**
	 * Returns true if the object is marked as new.
	 */
	public boolean is___New() {
	    return ___state == StateEnum.STATE_NEW;
	}
	/**
	 * Returns the state of the object.
	 */
	public StateEnum get___State() {
	    return ___state;
	}
	
	/**
	 * Sets the state of the object.
	 */
	public void set___State(StateEnum state) {
	    // The new state is derived from the old one by StateEnum.changeState, so the requested
	    // state is not always the one stored.
	    ___state = StateEnum.changeState(___state, state);
	}

	/**
	 * Returns the generator version of this object.
	 */
	public String get___GeneratorVersion() {
	    return ___generatorVersion;
	}
	
	/**
	 * Sets the time at which this object was created.
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}
	
	/**
	 * Returns the time at which this object was created.
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}
	
	/**
	 * Sets the name of the user which created this object.
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}
	
	/**
	 * Returns the name of the user which created this object.
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * Sets the time at which this object was last changed.
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}
	
	/**
	 * Returns the time at which this object was last changed.
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}
	
	/**
	 * Sets the name of the last user which has changed this object.
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}
	
	/**
	 * Returns the name of the last user which changed this object.
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * Sets the release name.
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * Returns the release name.
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * Sets the deprecation number.
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}
	
	/**
	 * Returns the deprecation number.
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * Sets the composite of this object.
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
	    ___composite = feature;
	}

	/**
	 * Copies the state of the given object into this object; the composite is reset.
	 */
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage= o.get___QualifiedNameImmediatePackage();
		___immediatePackage= o.get___ImmediatePackage();
		// The composite is not carried over; the copy starts with no composite.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
	    ___lastChangedAt = o.get___LastChangedAt();
	    ___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();

		// Attribute values are copied only when the source is a Dimension; the state and the
		// instantiator are never copied.
		if (o instanceof Dimension) { 
			__name = ((Dimension)o).getName();
			__visibility = ((Dimension)o).getVisibility();
			__isAbstract = ((Dimension)o).isAbstract();
		}
	}
			
	/**
	 * Returns the MofId of the object.
	 */
	public String get___MofId() {
	    return ___mofId;
	}

	/**
	 * Sets the MofId of the object.
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/** Returns qualifiedName. */
    public String get___QualifiedName() {
    	return ___qualifiedName;
    }

	/** Returns qualifiedNameImmediatePackage. */
    public String get___QualifiedNameImmediatePackage() {
    	return ___qualifiedNameImmediatePackage;
    }
	
	/** Returns the immediate package. */
    public RefPackage get___ImmediatePackage() {
    	return ___immediatePackage;
    }

	/** Sets qualifiedName. (optional). */
    public void set___QualifiedName(String qualifiedName) {
    	this.___qualifiedName = qualifiedName;
    }

	
	/** Sets qualifiedNameImmediatePackage. (optional). */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    	this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

	/** Sets the immediate package; the root package is stored as null. (optional). */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The root package is stored as null, which matches how refImmediatePackage reports it.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))  {
			this.___immediatePackage = null;
		} else {
    		this.___immediatePackage = immediatePackage;
		}
    }	

	/**
	 * Returns the chain of instantiators, outermost first.
	 */
	public java.util.List get___ListOfInstantiators() {
		int size = 1;
	    java.util.List list = new java.util.ArrayList(size);
	    IMMRObject parent = get___Instantiator();
	    // Each ancestor is inserted at index 0, so the list ends up outermost first. A cycle of
	    // instantiators would keep this loop running without end.
	    while (parent != null) {
	        if (list.size() == 0) {
	            list.add(parent);
	        } else {
        		//parent will always be first in the new list
        		list.add(0, parent);
	        }
	        parent = parent.get___Instantiator();
	    }
	    return list;
	}

	/**
	 * Returns the instantiating object.
	 */
	public IMMRObject get___Instantiator() {
	    return ___instantiator;
	}

	/**
	 * Sets the instantiating object.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
	    ___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
	    return true;
	}

	//================================================================
	//
	// RefObject - implementation
	//
	//================================================================

	/**
	 * Sets the value of the feature named by the given model element.
	 * @param feature
	 * @param value
	 */
	public void refSetValue(RefObject feature, Object value) {
		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}

	/**
	 * Sets the value of the named feature.
	 * @param featureName
	 * @param value
	 */
	public void refSetValue(String featureName, Object value) {
	    if (featureName == null) {
	        throw new InvalidNameException(featureName);
	    }
	    
	    if (featureName.compareTo("name") == 0) {
	        __name = (String)value;
	        set___State(StateEnum.STATE_CHANGED);
	    }
	    else if (featureName.compareTo("visibility") == 0) {
	        __visibility = (VisibilityKind)value;
	        set___State(StateEnum.STATE_CHANGED);
	    }
	    else if (featureName.compareTo("isAbstract") == 0) {
	        // A null value here throws NullPointerException while unboxing.
	        __isAbstract = ((Boolean)value).booleanValue();
	        set___State(StateEnum.STATE_CHANGED);
	    }
	    else if (featureName.compareTo("clientDependency") == 0) {
	        // A collection adds its elements one by one; a single object is added itself.
	        addToLinks(getClientDependency(), value);
	    }
	    else if (featureName.compareTo("constraint") == 0) {
	        addToLinks(getConstraint(), value);
	    }
	    else if (featureName.compareTo("importer") == 0) {
	        addToLinks(getImporter(), value);
	    }
	    else if (featureName.compareTo("namespace") == 0) {
	        setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
	    }
	    else if (featureName.compareTo("ownedElement") == 0) {
	        addToLinks(getOwnedElement(), value);
	    }
	    else if (featureName.compareTo("feature") == 0) {
	        addToLinks(getFeature(), value);
	    }
	    else if (featureName.compareTo("dimensionedObject") == 0) {
	        addToLinks(getDimensionedObject(), value);
	    }
	    else if (featureName.compareTo("component") == 0) {
	        addToLinks(getComponent(), value);
	    }
	    else if (featureName.compareTo("composite") == 0) {
	        addToLinks(getComposite(), value);
	    }
	    else if (featureName.compareTo("memberSet") == 0) {
	        addToLinks(getMemberSet(), value);
	    }
	    else if (featureName.compareTo("schema") == 0) {
	        setSchema((org.omg.cwm.resource.multidimensional.Schema)value);
	    }
	    else {
			// Unknown feature names are rejected rather than ignored; refGetValue does the same.
			throw new InvalidCallException(featureName , null, "refSetValue()");
	    }
	}

	private static void addToLinks(Collection links, Object value) {
	    if (value instanceof Collection) links.addAll((Collection)value); else links.add(value);
	}

	/**
	 * Returns the value of the feature named by the given model element.
	 * @param feature
	 */
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		} else return null;
	}

	/**
	 * Returns the value of the named feature.
	 * @param featureName
	 */
	public Object refGetValue(String featureName) {
	    if (featureName == null) {
	        throw new InvalidNameException(featureName);
	    }
	    
	    if (featureName.compareTo("name") == 0) {
	        return __name;
	    }
	    else if (featureName.compareTo("visibility") == 0) {
	        return __visibility;
	    }
	    else if (featureName.compareTo("isAbstract") == 0) {
	        // The primitive flag is boxed because this method returns Object.
	        return new Boolean(__isAbstract);
	    }
	    else if (featureName.compareTo("clientDependency") == 0) {
	        return getClientDependency();
	    }
	    else if (featureName.compareTo("constraint") == 0) {
	        return getConstraint();
	    }
	    else if (featureName.compareTo("importer") == 0) {
	        return getImporter();
	    }
	    else if (featureName.compareTo("namespace") == 0) {
	        return getNamespace();
	    }
	    else if (featureName.compareTo("ownedElement") == 0) {
	        return getOwnedElement();
	    }
	    else if (featureName.compareTo("feature") == 0) {
	        return getFeature();
	    }
	    else if (featureName.compareTo("dimensionedObject") == 0) {
	        return getDimensionedObject();
	    }
	    else if (featureName.compareTo("component") == 0) {
	        return getComponent();
	    }
	    else if (featureName.compareTo("composite") == 0) {
	        return getComposite();
	    }
	    else if (featureName.compareTo("memberSet") == 0) {
	        return getMemberSet();
	    }
	    else if (featureName.compareTo("schema") == 0) {
	        return getSchema();
	    }
	    else {
			throw new InvalidCallException(featureName , null, "refGetValue");
	    }
	}

	/**
	 * No operations are defined; always returns null.
	 * @param requestedOperation
	 * @param args
	 */
	public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
		return null;
	}

	/**
	 * No operations are defined; always returns null.
	 * @param requestedOperation
	 * @param args
	 */
	public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
	    return null;
	}

	/**
	 * Checks whether this object is an instance of the given class,
	 * optionally also through its supertypes.
	 * @param objType
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		MofClass mc = (MofClass)objType;
		// The exact-type test compares against the encoded form of the qualified name, while the
		// supertype loop below compares the names directly.
		flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
		if (!flag && considerSubtypes) {
			// test subtypes also 
			MofClass mo = (MofClass)refMetaObject();
			java.util.Iterator i = mo.allSupertypes().iterator();
			MofClass mcs;
			while (i.hasNext() && !flag ) {
				mcs = (MofClass)i.next();
				flag = flag = (mc.getQualifiedName().equals(mcs.getQualifiedName()));
			}
		}
		return flag;
	}

	//================================================================
	//
	// RefFeatured - implementation
	//
	//================================================================

	/**
	 * Returns the class proxy for this object.
	 */
	public RefClass refClass() {  // note: this is not metaobject!!
	    RefPackage p = refImmediatePackage();
		int n = ___qualifiedName.lastIndexOf('.');
		// The class proxy is looked up by the last dot-separated segment of the qualified name; a
		// null package throws NullPointerException here.
		String name = ___qualifiedName.substring(n + 1);
		return p.refClass(name);
    }   	

	/**
	 * Returns the immediate composite.
	 */
	public RefFeatured refImmediateComposite() {
	    return ___composite;
	}
	
	/**
	 * Returns the outermost composite, or this object itself when it has no composite.
	 */
	public RefFeatured refOutermostComposite() {
	    // The chain of composites is followed upwards while they are objects.
	    RefFeatured outer = this;
	    while (outer instanceof RefObject && ((RefObject)outer).refImmediateComposite() != null)
		outer = ((RefObject)outer).refImmediateComposite();
	    return outer;
	}

	//================================================================
	//
	// AssociationsContainer - NOT IMPLEMENTED
	//
	//================================================================
	
	/**
	 * Gets the associationsContainer for the IRepository.
	 */
	public AssociationsContainer get___AssociationsContainer () {
		return null;
	}
	
	//================================================================
	//
	// Delete
	//
	//================================================================

    // ---------------- Delete Object -----------------

    /**
     * Deletes all links in which object is involved and
     * Removes the object from the repository
     */
    public void refDelete() {
		// This implementation deletes also contained elements

		// deactivate the settings for the composite
		this.___composite = null;
		
		java.util.List list = new java.util.LinkedList();
		java.util.Collection c = null;
		java.util.Iterator i = null;
		RefObject ro = null;
		
			// Contained elements are gathered into a list first, so the association links are not
			// changed while they are being iterated.
			c = (Collection)refGetValue("ownedElement");
			i = c.iterator();
			while (i.hasNext()) {
				ro = (RefObject)i.next();
				if (ro != null) list.add(ro); 
			}
			
			c = (Collection)refGetValue("feature");
			i = c.iterator();
			while (i.hasNext()) {
				ro = (RefObject)i.next();
				if (ro != null) list.add(ro); 
			}
			
			c = (Collection)refGetValue("memberSet");
			i = c.iterator();
			while (i.hasNext()) {
				ro = (RefObject)i.next();
				if (ro != null) list.add(ro); 
			}
			
		// the object itself is handled last
		list.add(this);

		i = list.iterator();
		while (i.hasNext()) {
			ro = (RefObject)i.next();
			if (ro != null) { 
				// -> avoids Invoking delete of composite while deleting composite from top level
				if (! ro.equals(this)) ro.refDelete();
				
				// FOR ALL CONTAINED ELEMENTS AND FOR THE ELEMENT ITSELF!
				//Remove elements and links from repository
				___repository.removeAllLinksM1(ro);
				
			}
		}
		
		// Removal from the class proxy comes after all links are gone; the composite was cleared
		// at the start of the method.
		RefClass rcl = refClass();
		((IRefClass)rcl).deleteInstance (this);

	}

	static Class loadClass (String className) {
		try {
			return Class.forName (className);
        } catch (ClassNotFoundException e) {
			// A missing class is turned into an Error, which fails class initialization because
			// ___location depends on this call.
			throw new NoClassDefFoundError (e.getMessage());
        }
    }

}
