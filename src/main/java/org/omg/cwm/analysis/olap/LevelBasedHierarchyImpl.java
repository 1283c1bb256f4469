package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/** 
 *  Class implementing <code>org.omg.cwm.analysis.olap.LevelBasedHierarchy</code>.
 *
 */
public class LevelBasedHierarchyImpl 
       implements java.io.Serializable, IMMRObject, LevelBasedHierarchy {
	/** 
	 *  Field <code>serialVersionUID</code> 
	 */
	static final long serialVersionUID = -1332587642L;
	
	/** 
	 * Logging location, taken from <code>javax.jmi.reflect.RefBaseObject</code>.
	 */
	protected static final com.sap.tc.logging.Location ___location = 
		com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(((LevelBasedHierarchyImpl.refBaseObjectClass == null) ? (LevelBasedHierarchyImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : LevelBasedHierarchyImpl.refBaseObjectClass));

	/** 
	 *  Field <code>___mofId</code> MOF Identifier
	 */
	protected String ___mofId;

	/** 
	 *  Field <code>___state</code> State of this object (e.g. new, modified, deleted)
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	
	/** 
	 *  Field <code>___generatorVersion</code> Version of the MMR generating this code
	 */
	protected final String ___generatorVersion = "1.1.1";

	/** 
	 *  Field <code>___repository</code> Instance of the repository (non persistent)
	 */
	protected transient IRepository ___repository;

	/** 
	 *  Field <code>___metaObject</code> Cache for the associated metaobject in MMR M2
	 */
	protected transient javax.jmi.reflect.RefObject ___metaObject;

	/** 
	 *  Field <code>___composite</code> Immediate composite.
	 */
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;

	/** 
	 *  Field <code>___instantiator</code> M1 object constructing this object
	 */
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

	/** 
	 *  Field <code>___createdAt</code> timestamp for creation of this object
	 */
	protected String ___createdAt;
	
	/** 
	 *  Field <code>___createdBy</code> Creator of this object
	 */
	protected String ___createdBy;
	
	/** 
	 *  Field <code>___lastChangedAt</code> timestamp for changes of this object
	 */
	protected String ___lastChangedAt;
	
	/** 
	 *  Field <code>___lastChangedBy</code> Last changer of this object
	 */
	protected String ___lastChangedBy;
	
	/** 
	 *  Field <code>___release</code> Version of the repository when this object was added
	 */
	protected String ___release;
	
	/** 
	 *  Field <code>___deprecated</code> Version of this object when it was deprecated
	 */
	protected int ___deprecated;
	
	/** 
	 *  Field <code>___qualifiedName</code> qualified name of this object inside the MMR
	 */
	protected String ___qualifiedName;
	
	/** 
	 *  Field <code>___qualifiedNameImmediatePackage</code> qualified name of this objects immediate package
	 */
	protected String ___qualifiedNameImmediatePackage;

	/** 
	 *  Field <code>___immediatePackage</code> reference to this objects immediate package
	 */
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

	/** 
	 *  Field <code>__name</code> Corresponds to ModelElement.name
	 */
	private java.lang.String __name;
	/** 
	 *  Field <code>__visibility</code> Corresponds to ModelElement.visibility
	 */
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
	/** 
	 *  Field <code>__isAbstract</code> Corresponds to GeneralizableElement.isAbstract
	 */
	private boolean __isAbstract = false;
	/**
	 * Default constructor
	 */

	public LevelBasedHierarchyImpl() {
    }

	/**
	 * Constructor with repository 
	 */

	public LevelBasedHierarchyImpl(IRepository repository) {
		// Every instance built with a repository gets a fresh MOF id; the default constructor
		// leaves it null, so equals, hashCode and toString need one set later through ___copy or
		// set___MofId.
		___repository = repository;
		this.___mofId = Repository.createMofId();
	}
    
	
    /**
     *(from ModelElement)
     * Corresponds to ModelElement.name
     */
   
    public java.lang.String getName() {
		return __name;
    }

    /**
     *(from ModelElement)
     * Corresponds to ModelElement.name
     */
   
    public void setName(java.lang.String newValue) {
		// Setters record the change through set___State so a save can tell the object was
		// modified.
		__name = newValue;
		set___State(StateEnum.STATE_CHANGED);
    }
    /**
     *(from ModelElement)
     * Corresponds to ModelElement.visibility
     */
   
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
		return __visibility;
    }

    /**
     *(from ModelElement)
     * Corresponds to ModelElement.visibility
     */
   
    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
    }
    /**
     *(from GeneralizableElement)
     * Corresponds to GeneralizableElement.isAbstract
     */
   
    public boolean isAbstract() {
		return __isAbstract;
    }

    /**
     *(from GeneralizableElement)
     * Corresponds to GeneralizableElement.isAbstract
     */
   
    public void setAbstract(boolean newValue) {
		__isAbstract = newValue;
		set___State(StateEnum.STATE_CHANGED);
    }

    /**
     *(from ModelElement)
     * Corresponds to ModelElement.clientDependency
     */
   
    public java.util.Collection getClientDependency() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }
    

    /**
     *(from ModelElement)
     * Corresponds to ModelElement.constraint
     */
   
    public java.util.Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }
    

    /**
     *(from ModelElement)
     * Corresponds to ModelElement.importer
     */
   
    public java.util.Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }
    

    /**
     *(from ModelElement)
     * Corresponds to ModelElement.namespace
     */
   
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
		// Namespace is the first-end query of ElementOwnership, while ownedElement below is the
		// second-end query of the same association; swapping the ends would mix up owner and
		// owned.
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		java.lang.Object o = null;
		// Only the first link is used, and null is returned when there is none.
		if (list != null && list.size() > 0) {
			o = (org.omg.cwm.objectmodel.core.Namespace)list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace)o;
    }
    

    /**
     *(from ModelElement)
     * Corresponds to ModelElement.namespace
     */
   
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
                // Adds a link in the shared associations container; this object is passed first,
                // the namespace second.
                ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }
    

    /**
     *(from Namespace)
     * Corresponds to Namespace.ownedElement
     */
   
    public java.util.Collection getOwnedElement() {
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }
    

    /**
     *(from Classifier)
     * Corresponds to Classifier.feature
     */
   
    public java.util.List getFeature() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    }
    

    /**
     *(from Hierarchy)
     * Corresponds to Hierarchy.dimension
     */
   
    public org.omg.cwm.analysis.olap.Dimension getDimension() {
		// Here this hierarchy is the second end, so the owning dimension comes from
		// querySecondEnd, matching the argument order in setDimension.
		java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.DimensionOwnsHierarchies", this);
		java.lang.Object o = null;
		if (list != null && list.size() > 0) {
			o = (org.omg.cwm.analysis.olap.Dimension)list.iterator().next();
		}
		return (org.omg.cwm.analysis.olap.Dimension)o;
    }
    

    /**
     *(from Hierarchy)
     * Corresponds to Hierarchy.dimension
     */
   
    public void setDimension(org.omg.cwm.analysis.olap.Dimension newValue) {
                // The dimension is the first end of DimensionOwnsHierarchies, so it goes before
                // this object, unlike setNamespace.
                ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.DimensionOwnsHierarchies", newValue, this);
    }
    

    /**
     *(from Hierarchy)
     * Corresponds to Hierarchy.cubeDimensionAssociation
     */
   
    public java.util.Collection getCubeDimensionAssociation() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.CubeDimensionAssociationsReferenceCalcHierarchy", this);
    }
    

    /**
     *(from Hierarchy)
     * Corresponds to Hierarchy.defaultedDimension
     */
   
    public org.omg.cwm.analysis.olap.Dimension getDefaultedDimension() {
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.DimensionHasDefaultHierarchy", this);
		java.lang.Object o = null;
		if (list != null && list.size() > 0) {
			o = (org.omg.cwm.analysis.olap.Dimension)list.iterator().next();
		}
		return (org.omg.cwm.analysis.olap.Dimension)o;
    }
    

    /**
     *(from Hierarchy)
     * Corresponds to Hierarchy.defaultedDimension
     */
   
    public void setDefaultedDimension(org.omg.cwm.analysis.olap.Dimension newValue) {
                ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.DimensionHasDefaultHierarchy", this, newValue);
    }
    

    /**
     *(from LevelBasedHierarchy)
     * Corresponds to LevelBasedHierarchy.hierarchyLevelAssociation
     */
   
    public java.util.List getHierarchyLevelAssociation() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.LevelBasedHierarchyOwnsHierarchyLevelAssociations", this);
    }
    

	/**
	 * Constructor for LevelBasedHierarchyImpl(IRepository repository, String name, VisibilityKind visibility, boolean isAbstract)
	 */	

	public LevelBasedHierarchyImpl(IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
		this.__name = name;
		this.__visibility = visibility;
		this.__isAbstract = isAbstract;
	}

@Override
public String toString() {
		// Each attribute value is cut to 20 characters plus "..." to keep the output short, e.g. a
		// 25-character name shows its first 20 characters.
		int maxValueLen = 20;
		
		
		
		// Starts with qualified name and MOF id, e.g. "pkg.X::id(name='a',...)"; the trailing
		// comma after the last attribute is kept.
		String str = this.___qualifiedName + "::" + this.___mofId + "(";
		Object atrV;
		String atrValue;
		//traversing Attributes of entire inheritance tree
		
				atrV = this.refGetValue("name");
				atrValue =  atrV == null? null : atrV.toString();
				if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
					atrValue = atrValue.substring(0, maxValueLen) + "...";
				}
				str = str + ("name='" + atrValue + "'");
				str = str + ',';
				atrV = (org.omg.cwm.objectmodel.core.VisibilityKind) this.refGetValue("visibility");
				atrValue =  atrV == null? null : atrV.toString();
				if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
					atrValue = atrValue.substring(0, maxValueLen) + "...";
				}
				str = str + ("visibility='" + atrValue + "'");
				str = str + ',';
				atrV = (boolean) this.refGetValue("isAbstract");
				atrValue =  atrV == null? null : atrV.toString();
				if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
					atrValue = atrValue.substring(0, maxValueLen) + "...";
				}
				str = str + ("isAbstract='" + atrValue + "'");
				str = str + ',';
		str = str + ")";
		return str;
}
/**
 * returning the metaobject
 */
public javax.jmi.reflect.RefObject refMetaObject(){ 
	// The metaobject is looked up by name on every call and is not cached in ___metaObject.
	return (javax.jmi.reflect.RefObject) this.___repository.selectM2ByName("org.omg.cwm.analysis.Olap.LevelBasedHierarchy", false);
}   

/**
 * returning the immediate package
 */
    public javax.jmi.reflect.RefPackage refImmediatePackage(){
	// if ___immediatePackage is already set, return null if it is the M1 root
	// package, otherwise return it; if it is not set, resolve it by its qualified name.
	if (this.___immediatePackage != null) {
		// The M1 root package is treated as "no package": a cached root reference yields null
		// rather than the root itself.
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())) {
			return null;
		}
	} else if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)){
	    this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
	}
	return this.___immediatePackage;
}

/**
 * returning the outermost package
 */
    public javax.jmi.reflect.RefPackage refOutermostPackage(){
	// With no immediate package, or when it is the M1 root, the repository's M1 top-level
	// package is returned.
	RefPackage rp = refImmediatePackage();
	// the following ifs are used if the pkg is the M1 root package
        if( rp==null ) return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())) {return ___repository.getTopLevelPackageM1();}
        // Recurses up through the package chain; a null answer from the parent keeps the parent
        // itself as the result.
        if( rp!=null && !rp.equals(this) ) {
		RefPackage outermost = rp.refOutermostPackage();
		if( outermost != null ) {
			rp = outermost;
		}
	}
        return rp;
    }
    	/**
	 * Returns the mofId of this object.
	 */
	public String refMofId() {
		return this.___mofId;
	}

/**
 * Returns verifyer constraint details
 */
public java.util.Collection refVerifyConstraints(boolean deepVerify){
	Verifyer v = Verifyer.createVerifyer();
	return v.refVerifyConstraints(this, deepVerify);
}
    /**
     * Returns a IRepository for this object.
     */
    public IRepository get___Repository() {
	return this.___repository;
    }
    
    /**
     * Sets a IRepository for this object.
     */
    public void set___Repository(IRepository repository) {
	this.___repository = repository;
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object other) {
        // Equality and hashCode rest only on the MOF id, so two instances with the same id are
        // equal whatever their attributes; a bare String id also matches, which is not symmetric
        // with String.equals. A null ___mofId (default constructor) throws here.
        String otherMofId = null;
        //be flexible when comparing, accept even Strings as mofIds
        if(other instanceof RefBaseObject) {
            otherMofId =  ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
	    //simply compare the MofIds
        return this.___mofId.equals(otherMofId);
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
  	   //the HashCode is the objects MofId
      return this.___mofId.hashCode();
    }
    
    /**
     * Returns whether this object is already marked as changed
     */
    public boolean is___Changed() {
	return (this.___state == StateEnum.STATE_CHANGED);
    }
    
    /**
     * Returns whether this object is new.
     */
    public boolean is___New() {
	return (this.___state == StateEnum.STATE_NEW);
    }
    
    /**
     * Returns the State of this object.
     */
    public StateEnum get___State() {
	return this.___state;
    }
    
    /**
     * Sets the State of this object.
     */
    public void set___State(StateEnum state) {
	// The new state is not stored as given; StateEnum.changeState combines it with the current
	// state, so for example a new object asked to become changed may keep its state.
	this.___state = StateEnum.changeState(this.___state, state);
    }
    /**
     * Returns the generator version of this object.
     */
    public java.lang.String get___GeneratorVersion() {
		// Returns the constant directly rather than the field, so both always agree on "1.1.1".
		return "1.1.1";
	}

    /**
     * Sets the created at timestamp of this object.
     */
    public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
    }
    
	/**
     * Returns the created at timestamp of this object.
     */
    public String get___CreatedAt() { 
		return this.___createdAt; 
	}
    
    /**
     * Sets the creator of this object.
     */
    public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
    }
    
	/**
     * Returns the creator of this object.
     */
    public String get___CreatedBy() { 
		return this.___createdBy;
	}
    
    /**
     * Sets the changed at timestamp of this object.
     */
    public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
    }
    
	/**
     * Returns the changed at timestamp of this object.
     */
    public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}
    
    /**
     * Sets the changed by connection of this object.
     */
    public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
    }
    
	/**
     * Returns the changed by connection of this object.
     */
    public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}
    
    /**
     * Sets the release version of this object.
     */
    public void set___Release(String rel) {
		this.___release = rel;
    }
    
	/**
     * Returns the release version of this object.
     */
    public String get___Release() {
		return this.___release;
	}
    
    /**
     * Sets the deprecated number of this object.
     */
    public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
    }
    
	/**
     * Returns the deprecated number of this object.
     */
    public int get___Deprecated() {
		return this.___deprecated;
	}
    
    
    /** 
     * Sets the immediate composite of this object.
     */
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured rf) {
	    // Both branches end up storing rf as given, null included.
	    if (rf == null) {
			this.___composite = null;
	    } else {
		this.___composite = rf;
	    }
    }

    /**
     * Copies identity, audit data and attributes from another M1 object so this instance takes
     * over its MOF id; the composite is always reset to null and the instantiator and state are
     * left untouched.
     */
    public void ___copy(IMMRObject o) {
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();	
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		this.___composite = null;	
		this.___createdAt = o.get___CreatedAt();	
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();	
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();	
		this.___deprecated = o.get___Deprecated();
		// Attribute values are copied only when the source is a LevelBasedHierarchy; otherwise
		// only the bookkeeping fields above are taken over.
		if (o instanceof LevelBasedHierarchy) {
	
			this.__name = ((LevelBasedHierarchy) o).getName();
			this.__visibility = ((LevelBasedHierarchy) o).getVisibility();
			this.__isAbstract = ((LevelBasedHierarchy) o).isAbstract();
		}
    }
    	/**
     * Returns the mofId of this object.
     */
    public java.lang.String get___MofId() {
	return this.___mofId;
    }
    
    /**
     * Sets the mofId of this object.
     */
    public void set___MofId(java.lang.String mofId) {
	this.___mofId = mofId;
    }
    
    /**
     * Returns the qualified name of this object.
     */
    public String get___QualifiedName() {
	return this.___qualifiedName;
    }    
    /**
     * Returns the qualified name of this object's immediate package.
     */
    public String get___QualifiedNameImmediatePackage() {
	return this.___qualifiedNameImmediatePackage;
    }
    
    /**
     * Returns a reference to this object's immediate package.
     */
    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
	return this.___immediatePackage;
    }

    /**
     * Sets the qualified name of this object.
     */
    public void set___QualifiedName(String qualifiedName) {
	 this.___qualifiedName = qualifiedName;
    }
    
    /**
     * Sets the qualified name of this object's immediate package.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
	this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Sets a reference to this object's immediate package.
     */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
	// Mirrors refImmediatePackage: storing the M1 root is turned into null so both methods agree
	// that the root means no package.
	if (   immediatePackage != null 
		&& ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
		this.___immediatePackage = null;
	} else {
	    this.___immediatePackage = immediatePackage;
	}
    }
    /**
     * Returns a sorted list of all instantiators. 
     *
     * @return List of instantiators. This List is sorted in the way that the first element is
     * the deepest intantiator and the last element is the direct instantiator of the this object.
     */
    public java.util.List get___ListOfInstantiators() {
	    // Walks the instantiator chain upward from the direct instantiator; inserting each further
	    // ancestor at index 0 leaves the deepest one first, e.g. chain A created B created this
	    // gives [A, B]. Returns an empty list when there is no instantiator.
	    java.util.List list = new java.util.ArrayList(1);
	    for (com.sap.ip.mmr.m1layer.IMMRObject parent = this.get___Instantiator();
 		    parent != null;
 		parent = parent.get___Instantiator()) {

 		    if (list.size() == 0) {
		    	list.add(parent);
		    } else {
		    	// every parent is a grand parent of the parent before
		    	// to get a sorted list, where the oldest grand parent is first found in this list
		    	// instert the new parent at the beginning
		    	list.add(0,parent);
		    }
	    }
	    return list;
    }

    /**
     * Returns the M1 object that created this object.
     */
    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
	return this.___instantiator;
    }
    
    /**
     * Sets the M1 object that created this object.
     */
    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject mmrObject) {
	    this.___instantiator = mmrObject;
    }
    
    /**
     * Always true for M1 objects.
     *
     */
    public boolean throwsConstraintViolations() {
    	// M1 objects report that they throw constraint violations.
    	return true;
    }

    /**
     * Sets the value of the specified attribute or reference.
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
 		// Features that are not ModelElements are ignored silently, with no exception.
 		if (feature != null && feature instanceof javax.jmi.model.ModelElement)
	    	this.refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
    }
    
    /**
     * Sets the value of the specified feature or reference.
     */
    public void refSetValue(String featureName, java.lang.Object value) {
	if (featureName == null) { throw new javax.jmi.reflect.InvalidNameException(featureName); }

		// Attribute writes mark the object changed; association features are instead routed to the
		// associations container and do not touch the state.
		if (featureName.compareTo("name") == 0) {
		    this.__name = (java.lang.String)value;
			this.set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("visibility") == 0) {
		    this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
			this.set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("isAbstract") == 0) {
		    // A null or non-Boolean value fails here with a NullPointerException or
		    // ClassCastException.
		    this.__isAbstract = ((Boolean)value).booleanValue();
			this.set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("clientDependency") == 0) {
		    // A passed collection adds its members to the queried list, a single object is added
		    // itself.
		    addToLinks(this.getClientDependency(), value);
		}
		else if (featureName.compareTo("constraint") == 0) {
		    addToLinks(this.getConstraint(), value);
		}
		else if (featureName.compareTo("importer") == 0) {
		    addToLinks(this.getImporter(), value);
		}
		else if (featureName.compareTo("namespace") == 0) {
		    // Single-valued association ends are set by adding a link, not by replacing one; the
		    // same holds for dimension and defaultedDimension.
		    this.setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
		}
		else if (featureName.compareTo("ownedElement") == 0) {
		    addToLinks(this.getOwnedElement(), value);
		}
		else if (featureName.compareTo("feature") == 0) {
		    addToLinks(this.getFeature(), value);
		}
		else if (featureName.compareTo("dimension") == 0) {
		    this.setDimension((org.omg.cwm.analysis.olap.Dimension)value);
		}
		else if (featureName.compareTo("cubeDimensionAssociation") == 0) {
		    addToLinks(this.getCubeDimensionAssociation(), value);
		}
		else if (featureName.compareTo("defaultedDimension") == 0) {
		    this.setDefaultedDimension((org.omg.cwm.analysis.olap.Dimension)value);
		}
		else if (featureName.compareTo("hierarchyLevelAssociation") == 0) {
		    addToLinks(this.getHierarchyLevelAssociation(), value);
		} else {	
	    	// Any name not listed above, including names valid on other CWM classes, is rejected.
	    	throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
		}
    }

    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }
    
    /**
     * Returns the value of a attribute or association end.
     */
    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
	// Anything other than a ModelElement, including null, gives null rather than an exception.
	if (feature instanceof javax.jmi.model.ModelElement) 
	    return this.refGetValue(((javax.jmi.model.ModelElement) feature).getName());
	else //no element
	    return null;
    }
 
    /**
     * Returns the value of the feature with the given featureName.
     */
    public java.lang.Object refGetValue(String featureName) {
	// Feature names are matched exactly and case-sensitively; a null name is rejected before any
	// lookup.
	if (featureName == null) { throw new javax.jmi.reflect.InvalidNameException(featureName); }

			if (featureName.compareTo("name") == 0)
		    	return this.__name;
			if (featureName.compareTo("visibility") == 0)
		    	return this.__visibility;
			// The primitive flag is boxed because reflective access always returns an object.
			if (featureName.compareTo("isAbstract") == 0)
		    	return new Boolean(this.__isAbstract);
			if (featureName.compareTo("clientDependency") == 0)
		    	return this.getClientDependency();
			if (featureName.compareTo("constraint") == 0)
		    	return this.getConstraint();
			if (featureName.compareTo("importer") == 0)
		    	return this.getImporter();
			if (featureName.compareTo("namespace") == 0)
		    	return this.getNamespace();
			if (featureName.compareTo("ownedElement") == 0)
		    	return this.getOwnedElement();
			if (featureName.compareTo("feature") == 0)
		    	return this.getFeature();
			if (featureName.compareTo("dimension") == 0)
		    	return this.getDimension();
			if (featureName.compareTo("cubeDimensionAssociation") == 0)
		    	return this.getCubeDimensionAssociation();
			if (featureName.compareTo("defaultedDimension") == 0)
		    	return this.getDefaultedDimension();
			if (featureName.compareTo("hierarchyLevelAssociation") == 0)
		    	return this.getHierarchyLevelAssociation();
		// Unknown feature names throw instead of returning null.
		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }
    
    /** WARNING, NOT IMPLEMENTED YET **/
    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation,java.util.List args)
	throws javax.jmi.reflect.RefException {
		return null;
    }
    
    /** WARNING, NOT IMPLEMENTED YET **/
    public java.lang.Object refInvokeOperation(String requestedOperation,java.util.List args)
	throws javax.jmi.reflect.RefException {
		return null;
    }
    
    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		
		javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
		
		// is it this object?
		flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
		
		// if it is not this object and we should check for subtypes we have to examine the
		// inheritance basis of the objects MofClass
		if (!flag && considerSubtypes) {
	    	javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) this.refMetaObject(); 

	    	// search the supertypes of mo
	    	Iterator i = mo.allSupertypes().iterator();
	    	while (i.hasNext() && !flag) {
	        	javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());    
	    	}
		} 
		return flag; 
    }

    /** 
     * Returns the  RefClass for this object. 
     */
    public javax.jmi.reflect.RefClass refClass() {
		// Fails when the immediate package resolves to null, which includes the M1 root case.
		javax.jmi.reflect.RefPackage p  = this.refImmediatePackage();
		// The class name is the part after the last dot of the qualified name, e.g. "a.b.C" gives
		// "C"; with no dot lastIndexOf gives -1 and the whole name is used.
		int n = this.___qualifiedName.lastIndexOf('.');
		String name = this.___qualifiedName.substring(n+1);
		return p.refClass(name);
    }

    /** 
     * Returns the immediate composite of this object, or null 
     */
    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
	    return this.___composite;
    }

    /*
    * Returns this object.
    *
    */
	public javax.jmi.reflect.RefFeatured refOutermostComposite() {
		// This object is always its own outermost composite, whatever ___composite holds.
		return this;
	}

    /**
	 * Always returns null.
	 */

	public AssociationsContainer get___AssociationsContainer() {
		// This object has no associations container of its own; links live in the repository's
		// container.
		return null;
	}

   
    
    /**
     * Called when an object should be removed. Composite children will be removed too.
     * When an object is deleted, its associations are deleted too.
     */
	public void refDelete() {
		    	// The composite reference is cleared first so this object no longer reports a
		    	// parent while it is being taken apart.
		    	this.___composite = null;
	    
	    	List list = new LinkedList();
	    	java.util.Collection c = null;
	    	java.util.Iterator i = null;
	    	RefObject ro = null;
		    
	   		// delete first all composite elements, while composite element may
	   		// still refer (but not related) to this object
	   		// for features of type Collection
		    c = (Collection) this.refGetValue("ownedElement");
		    i = c.iterator();
		    while (i.hasNext()) {
				ro = (RefObject) i.next();
					if (ro != null ) {
							list.add(ro);
					}
		    }
	   		// for features of type Collection
		    c = (Collection) this.refGetValue("feature");
		    i = c.iterator();
		    while (i.hasNext()) {
				ro = (RefObject) i.next();
					if (ro != null ) {
							list.add(ro);
					}
		    }
	   		// for features of type Collection
		    c = (Collection) this.refGetValue("hierarchyLevelAssociation");
		    i = c.iterator();
		    while (i.hasNext()) {
				ro = (RefObject) i.next();
					if (ro != null ) {
							list.add(ro);
					}
		    }
	    
			list.add(this);

		    i = list.iterator();
		    while (i.hasNext()) {

		    	// Each child gets its own refDelete first, then the repository drops every M1 link
		    	// touching it; for this object only the links are removed here, and the instance
		    	// itself is removed through its RefClass afterwards.
		    	ro = (RefObject) i.next();
				if (ro != null ) {
		    		// delete the composite children, but not this object itself
	    			if (!ro.equals(this)) {
				    	ro.refDelete();
			    	}

					// delete all association links for each one delete
					this.___repository.removeAllLinksM1(ro);    
		    	} 
			}
	    
	    	// refClass needs the qualified name and immediate package, so this must run while they
	    	// are still set and after all links are gone.
	    	RefClass rcl = this.refClass();
	    	((IRefClass) rcl).deleteInstance(this);
    }

    	/**
    	 * Cached class reference so the logging location loads RefBaseObject only once.
    	 */
    	static Class refBaseObjectClass;
	/** 
	 * Loads the class with the given name.
	 * 
	 * @param className Name of the class which is to be loaded 
	 */ 
	static Class loadClass (String className)
	{ 
		// A missing class becomes a NoClassDefFoundError, an Error that fails class initialization
		// instead of a checked exception.
		try { 
			return Class.forName (className); 
		} catch (ClassNotFoundException e) { 
			throw new NoClassDefFoundError (e.getMessage ()); 
		} 
	}
}
