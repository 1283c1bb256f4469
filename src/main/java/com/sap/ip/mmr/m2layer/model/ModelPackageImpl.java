package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m2layer.Instantiator;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jmi.model.AliasTypeClass;
import javax.jmi.model.Aliases;
import javax.jmi.model.AssociationClass;
import javax.jmi.model.AssociationEndClass;
import javax.jmi.model.AttachesTo;
import javax.jmi.model.AttributeClass;
import javax.jmi.model.BehavioralFeatureClass;
import javax.jmi.model.CanRaise;
import javax.jmi.model.ClassifierClass;
import javax.jmi.model.CollectionTypeClass;
import javax.jmi.model.ConstantClass;
import javax.jmi.model.Constrains;
import javax.jmi.model.ConstraintClass;
import javax.jmi.model.Contains;
import javax.jmi.model.DataTypeClass;
import javax.jmi.model.DependsOn;
import javax.jmi.model.EnumerationTypeClass;
import javax.jmi.model.Exposes;
import javax.jmi.model.FeatureClass;
import javax.jmi.model.GeneralizableElementClass;
import javax.jmi.model.Generalizes;
import javax.jmi.model.ImportClass;
import javax.jmi.model.IsOfType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.ModelElementClass;
import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofClassClass;
import javax.jmi.model.MofExceptionClass;
import javax.jmi.model.MofPackage;
import javax.jmi.model.MofPackageClass;
import javax.jmi.model.MultiplicityType;
import javax.jmi.model.NamespaceClass;
import javax.jmi.model.OperationClass;
import javax.jmi.model.ParameterClass;
import javax.jmi.model.PrimitiveTypeClass;
import javax.jmi.model.ReferenceClass;
import javax.jmi.model.RefersTo;
import javax.jmi.model.StructuralFeatureClass;
import javax.jmi.model.StructureFieldClass;
import javax.jmi.model.StructureTypeClass;
import javax.jmi.model.TagClass;
import javax.jmi.model.TypedElementClass;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;

/**
 * ModelPackageImpl as being used by MOF implementation
 */
public class ModelPackageImpl  implements ModelPackage {

	protected static final transient Location location = Utilities.getUtilities().getLocation(com.sap.ip.mmr.m2layer.model.ModelPackageImpl.class);
	
	/** name of the meta object of this package */
	public static final String MODEL_PACKAGE_META_OBJECT = "ModelPackageMetaObject";

	/** map containing all classes of this package with unique name as key */
	private Map mofClasses = null;

	/** map containing all associations of this package with unique name as key */
	private Map mofAssociations = null;
	
	/** reference to metamodel class, ModelPackage  */
	private MofPackage metaObject = null;
	
	/** structural layer (mof layer) of this package */
	protected int mofLayer = 2;

    /** default class  */
    private DefaultClass defaultClass = null;
    
    /** the repository this package belongs to */
    protected IRepository repository = null;
    
    /** reference to associations manager: holds all references belonging to this package */
    private AssociationsContainer assocCont = null;
    
    /** flag whether Model initialization is performed */
    private boolean initialized = false;

	/**
	 * constructor: initialize with the default mofLayer
	 * @param repository the repository the new objects shall belong to
	 */
	public ModelPackageImpl(IRepository repository) {
		// Both constructors call initialize at the end, so a package is fully wired once
		// construction returns.
		super();
		
		this.repository = (repository);
		initialize(this.repository);
	}

	/**
	 * constructor: initialize with specified mofLayer
	 */
	public ModelPackageImpl(IRepository repository, int mofLayer) {
		super();
		
		this.repository = repository;
		// The layer must be set before initialize, which reads it through getMofLayer for the
		// container and every association.
		this.mofLayer = mofLayer;
		initialize(this.repository);
	}

	/**
	 * initialize, create all "reflective" instances for this package 
	 */
	public final void initialize(IRepository repository) {
		// Guarded by a flag so a second call, including the public one after construction, never
		// replaces the maps or rewires the associations.
		if (!initialized) {
			// The flag is set before any work, so if a later step throws, the package stays marked
			// initialized with maps that may be null or half filled.
			initialized = true;
			
	    	// The associations container is fetched for this package's layer and then told that
	    	// layer, so every association wired below shares one container per layer.
	    	assocCont = repository.getAssociationsContainer(getMofLayer());
	    	assocCont.setMofLayer(getMofLayer());
	    	
	    	mofClasses = new HashMap(32);
		    mofAssociations = new HashMap(16);
		    
			//add all associations
		    mofAssociations.put("DependsOn", new DependsOnImpl(repository));
		    mofAssociations.put("AttachesTo", new AttachesToImpl(repository));
		    mofAssociations.put("Contains", new ContainsImpl(repository));
		    mofAssociations.put("Aliases", new AliasesImpl(repository));
		    mofAssociations.put("Constrains", new ConstrainsImpl(repository));
		    mofAssociations.put("Generalizes", new GeneralizesImpl(repository));
		    mofAssociations.put("IsOfType", new IsOfTypeImpl(repository));
		    mofAssociations.put("CanRaise", new CanRaiseImpl(repository));
		    mofAssociations.put("RefersTo", new RefersToImpl(repository));
		    mofAssociations.put("Exposes", new ExposesImpl(repository));
			    
		    //maintain associations
		    RefAssociationImpl association = null;
		    // Each association learns its own map key as its id; refAssociation(String) later
		    // finds associations by that id, so key and id must stay equal.
		    Iterator iter = mofAssociations.keySet().iterator();
		    while (iter.hasNext()) {
		    	String key = (String) iter.next();
		    	if (key != null) {
				    association = (RefAssociationImpl) (mofAssociations.get(key));
				    if (association != null) {
				    	association.setAssociationId(key);
				    	association.setAssociationImpl(assocCont);
				    	association.setMofLayer(getMofLayer());
				    }
		    	}
		    }
		}
	    
	}
	
	public AssociationsContainer getAssociationsContainer() {
		return assocCont;
	}

	/**
	 * (helper method) for lazy creation
	 */
	private DefaultClass getDefaultClass() {
		if (defaultClass == null) {
			defaultClass = new DefaultClass(repository); 
		}
		return defaultClass;
	}

	/**
     * Reflective interface:
     * Query enables navigation through model elements:
     * Get the reference (or deep extent) container of the given model element. The deep extent of a model element is computed incrementally,
     * depth steps down from the first end of a given association.
     * @param mofIdSearch unique id search pattern indicating mmr2layer object as starting point for query
     * @param associationType the name (unique) of the association (or reference) to follow, 
     * @param depth the depth of container (or deep extent)
     * @return <code>List</code> of <code>RefObject</code> found up to given depth
     */
    public List queryAssociations(String mofIdSearch, String associationType, int depth)  {
    	// Returns an empty list, never null, when the association type is null, unknown, or depth
    	// is zero or less.
    	LinkedList list = new LinkedList();
    	
    	if ((associationType != null) && (depth > 0)) {
    		// get the method from the association class
    		RefAssociationImpl rai = (RefAssociationImpl) (mofAssociations.get(associationType));
    		if (rai == null) {
    			return list;
    		}
    		
    		HashSet setSearch = new HashSet(100);
    		HashSet setFound = new HashSet(100);
    		HashSet setAll = new HashSet(100);
    		
    		setSearch.add(mofIdSearch);
    		int steps = 0;
    		
    		// Breadth-first walk from the first end: each pass only follows ids found in the
    		// previous pass. For depth 2, pass one collects the direct targets of mofIdSearch and
    		// pass two collects their targets; setAll holds the union of both.
    		while (steps < depth) {
    			setFound.clear();
    			
    			String mofId = null;
    			Collection col = null;
    			Iterator iter = setSearch.iterator();
    			while (iter.hasNext()) {
    				mofId = (String) (iter.next());
    				
    				//selectByFirstEnd
    				col = rai.queryFirstEnd(mofId);
    				if (col != null) {
    					setFound.addAll(col);
    				}
    			}
    			// Ids are deduplicated in setAll, but a cycle can bring the start id back into the
    			// result, and the walk runs all depth passes even when a pass finds nothing.
    			setAll.addAll(setFound);
    			setSearch.clear();
    			setSearch.addAll(setFound);
    			
    			steps++;
    		}
    		
    		//final selection
    		LinkedList mofIds = new LinkedList();
    		Collection col = null;
    		String mofId = null;
    		
    		// Each id is selected on its own in a one-element list; results are appended in set
    		// iteration order, so the returned order is not stable.
    		Iterator iter = setAll.iterator();
    		while (iter.hasNext()) {
    			mofId = (String) (iter.next());

    			//select MOF object, regardless of hierarchy
    			mofIds.clear();
    			mofIds.add(mofId);

    			// The false flag is passed through unchanged; what it controls is decided by
    			// selectM2.
    			col = repository.selectM2(mofIds, false);
    			if (col != null) {
    				list.addAll(col);
    			}
    		}
    		return list;
    	}

    	return list;
    }

    /**
     * Not supported: logs an error and returns null.
     */
    public ModelElementClass getModelElement() {
        String method = "getModelElement()";
        // Unsupported accessors log message "0000" through the repository connection and return
        // null, so callers must check for null instead of catching an exception.
        Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }
    
    /**
     * Not supported: logs an error and returns null.
     */
    public NamespaceClass getNamespace() {
        String method = "getNamespace()";
        Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }
    
    /**
     * Not supported: logs an error and returns null.
     */
    public GeneralizableElementClass getGeneralizableElement() {
        String method = "getGeneralizableElement()";
        Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }
    
    /**
     * Not supported: logs an error and returns null.
     */
    public TypedElementClass getTypedElement() {
        String method = "getTypedElement()";
        Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }
    
    /**
     * Not supported: logs an error and returns null.
     */
    public ClassifierClass getClassifier() {
        String method = "getClassifier()";
        Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }
    
    /**
     * Returns a proxy for a reference to an instance of class MofClass.MetaObject.
     */
    public MofClassClass getMofClass() {
        // Names given to refClass are MOF short names, for example "Class" and "Exception", not
        // the Java interface names.
        return (MofClassClass) refClass("Class");
    }
    
    /**
     * Creates an instance of MultiplicityType.
     */
    public MultiplicityType createMultiplicityType(int lower, int upper, boolean isOrdered, boolean isUnique) {
        return new MultiplicityTypeImpl(lower, upper, isOrdered, isUnique);
    }
    
    /**
     * Returns a proxy for a reference to an instance of class DataType.MetaObject.
     */
    public DataTypeClass getDataType() {
        return (DataTypeClass) refClass("DataType");
    }
    
    /**
     * Returns a proxy for a reference to an instance of class PrimitiveType.MetaObject.
     */
    public PrimitiveTypeClass getPrimitiveType() {
        return (PrimitiveTypeClass) refClass("PrimitiveType");
    }
    
    /**
     * Returns a proxy for a reference to an instance of class EnumerationType.MetaObject.
     */
    public EnumerationTypeClass getEnumerationType() {
        return (EnumerationTypeClass) refClass("EnumerationType");
    }
    
    /**
     * Returns a proxy for a reference to an instance of class CollectionType.MetaObject.
     */
    public CollectionTypeClass getCollectionType() {
        return (CollectionTypeClass) refClass("CollectionType");
    }
    
    /**
     * Returns a proxy for a reference to an instance of class StructureType.MetaObject.
     */
    public StructureTypeClass getStructureType() {
        return (StructureTypeClass) refClass("StructureType");
    }
    
    /**
     * Returns a proxy for a reference to an instance of class StructureField.MetaObject.
     */
    public StructureFieldClass getStructureField() {
        return (StructureFieldClass) refClass("StructureField");
    }
    
    /**
     * Returns a proxy for a reference to an instance of class AliasType.MetaObject.
     */
    public AliasTypeClass getAliasType() {
        return (AliasTypeClass) refClass("AliasType");
    }
    
    /**
     * Not supported: logs an error and returns null.
     */
    public FeatureClass getFeature() {
        String method = "getFeature()";
        Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }
    
    /**
     * Not supported: logs an error and returns null.
     */
    public StructuralFeatureClass getStructuralFeature() {
        String method = "getStructuralFeature()";
        Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }
    
    /**
     * Returns a proxy for a reference to an instance of class Attribute.MetaObject.
     */
    public AttributeClass getAttribute() {
        return (AttributeClass) refClass("Attribute");
    }
    
    /**
     * Returns a proxy for a reference to an instance of class Reference.MetaObject.
     */
    public ReferenceClass getReference() {
        return (ReferenceClass) refClass("Reference");
    }
    
    /**
     * Not supported: logs an error and returns null.
     */
    public BehavioralFeatureClass getBehavioralFeature() {
        String method = "getBehavioralFeature()";
        Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }

    /**
     * Returns a proxy for a reference to an instance of class Operation.MetaObject.
     */
    public OperationClass getOperation() {
        return (OperationClass) refClass("Operation");
    }
    
    /**
     * Returns a proxy for a reference to an instance of class MofException.MetaObject.
     */
    public MofExceptionClass getMofException() {
        return (MofExceptionClass) refClass("Exception");
    }
    
    /**
     * Returns a proxy for a reference to an instance of class Association.MetaObject.
     */
    public AssociationClass getAssociation() {
        return (AssociationClass) refClass("Association");
    }
    
    /**
     * Returns a proxy for a reference to an instance of class AssociationEnd.MetaObject.
     */
    public AssociationEndClass getAssociationEnd() {
        return (AssociationEndClass) refClass("AssociationEnd");
    }
    
    /**
     * Returns a proxy for a reference to an instance of class MofPackage.MetaObject.
     */
    public MofPackageClass getMofPackage() {
        return (MofPackageClass) refClass("Package");
    }
            
    /**
     * Returns a proxy for a reference to an instance of class Import.MetaObject.
     */
    public ImportClass getImport() {
        return (ImportClass) refClass("Import");
    }
            
    /**
     * Returns a proxy for a reference to an instance of class Parameter.MetaObject.
     */
    public ParameterClass getParameter() {
        return (ParameterClass) refClass("Parameter");
    }
    
    /**
     * Returns a proxy for a reference to an instance of class Constraint.MetaObject.
     */
    public ConstraintClass getConstraint() {
        return (ConstraintClass) refClass("Constraint");
    }
    
    /**
     * Returns a proxy for a reference to an instance of class Constant.MetaObject.
     */
    public ConstantClass getConstant() {
        return (ConstantClass) refClass("Constant");
    }
    
    /**
     * Returns a proxy for a reference to an instance of class Tag.MetaObject.
     */
    public TagClass getTag() {
        return (TagClass) refClass("Tag");
    }
    
    /**
     * Returns the association AttachesTo.
     */
    public AttachesTo getAttachesTo() {
        return (AttachesTo) (mofAssociations.get("AttachesTo"));
    }            
                
    /**
     * Returns the association DependsOn.
     */
    public DependsOn getDependsOn() {
        return (DependsOn) (mofAssociations.get("DependsOn"));
    }            
            
    /**
     * Returns the association Contains.
     */
    public Contains getContains() {
        return (Contains) (mofAssociations.get("Contains"));
    }            
            
    /**
     * Returns the association Generalizes.
     */
    public Generalizes getGeneralizes() {
        return (Generalizes) (mofAssociations.get("Generalizes"));
    }            
           
    /**
     * Returns the association Aliases.
     */
    public Aliases getAliases() {
        return (Aliases) (mofAssociations.get("Aliases"));
    }            
           
    /**
     * Returns the association Constrains.
     */
    public Constrains getConstrains() {
        return (Constrains) (mofAssociations.get("Constrains"));
    }            
           
    /**
     * Returns the association CanRaise.
     */
    public CanRaise getCanRaise() {
        return (CanRaise) (mofAssociations.get("CanRaise"));
    }            
           
    /**
     * Returns the association Exposes.
     */
    public Exposes getExposes() {
        return (Exposes) (mofAssociations.get("Exposes"));
    }            
           
    /**
     * Returns the association RefersTo.
     */
    public RefersTo getRefersTo() {
        return (RefersTo) (mofAssociations.get("RefersTo"));
    }            
           
    /**
     * Returns the association IsOfType.
     */
    public IsOfType getIsOfType() {
        return (IsOfType) (mofAssociations.get("IsOfType"));
    }            

    /**
     * return RefClass of the class named after the type's name
     */
    public RefClass refClass(RefObject type) {
        String name = null;
        RefClass rc = null;
        
		// Only a ModelElement supplies a name; any other object, or null, yields null.
		if ((type != null) && (type instanceof ModelElement)) {
			name = ((ModelElement) type).getName();
			rc = refClass(name);
		}
        
		return rc;
    }

    /**
     * Returns a class proxy for a persistent class.<br>
     * - if not exists:<br> 
     * try to create the class, otherwise use default class
     * 
     * @param typeName The name of the class.
     * @return Class proxy for given persistent class.
     */
    public RefClass refClass(String typeName) {
		// The cache holds only DefaultClass instances, so a class proxy from the Instantiator is
		// rebuilt on every call; only the fallback, and subclasses of DefaultClass, are reused.
		RefClass rc = (RefClass) (mofClasses.get(typeName));	// look up class
		if (rc == null) {		// class doesn't exist
		    try {
				rc = Instantiator.getInstantiator().createInstanceClass(repository, typeName, true);	// try to create the class
        	} 
		    catch (Exception e) {
				rc = null;
		    }

			//can't create singular -> use default class
			if (rc == null) {
			    // The fallback is one lazily built instance shared by every unknown name, so each
			    // such name maps to the same object in the cache.
			    rc = getDefaultClass();
            }
			
        	//set package
            if (rc != null) {
            	// Package and layer are set on every cached class, including the shared fallback
            	// each time it is returned for a new name.
            	if (rc instanceof DefaultClass) {
            		((DefaultClass) rc).setModelPackage(this);	// set package (only for class of type DefaultClass needed)
            		((DefaultClass) rc).setMofLayer(getMofLayer());// To set the mof layer for the instance (only for class of type DefaultClass needed)
            		mofClasses.put(typeName, rc);				// hold classes that are used
            	}
            }
		} 
		return rc;
    }

    /**
     * Not supported: logs an error and returns null.
     */
    public RefPackage refPackage(RefObject nestedPackage) {
        String method = "refPackage(RefObject nestedPackage)";
        Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }

    /**
     * Not supported: logs an error and returns null.
     */
    public RefPackage refPackage(String nestedPackageName) {
        String method = "refPackage(String nestedPackageName)";
        Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }

    /**
     * Returns a proxy for an association.
     */
    public RefAssociation refAssociation(RefObject association) {
    	RefAssociation ra = null;
    	// Anything other than AssociationImpl, including null, yields null.
    	if (association instanceof AssociationImpl) {
    		ra = refAssociation(((AssociationImpl) association).getName());
    	}
    	
    	return ra;
    }
    
    /**
     * Returns a proxy for an association.
     */
	public RefAssociation refAssociation(String associationName) {
		RefAssociation ra = null;

    	// Linear search that stops at the first id matching associationName; a null name makes
    	// compareTo throw NullPointerException, and an unknown name returns null.
    	for (Iterator iter = mofAssociations.values().iterator(); iter.hasNext() && (ra == null);) {
    	    Object o = iter.next();
    	    if (o instanceof RefAssociationImpl) {
    	        if ((((RefAssociationImpl) o).getAssociationId()).compareTo(associationName) == 0) {
    	        	ra = (RefAssociation) o;				// found
    	        }
    	    }
    	}
    	
		return ra;
	}
            
    /**
     * Obtains a list of all packages nested in the current package. The elements in the
     * list have to be of type <code>javax.jmi.reflect.RefPackage</code>.
     */
    public Collection refAllPackages() {
		return new ArrayList(0);		// Model package: no nested packages
    }
    
    /**
     * Obtains the list of all class proxies defined in the current package and
     * its nested packages. The elements of the fetched
     * collection have to be of type <code>javax.jmi.reflect.RefClass</code>.
     */
    public Collection refAllClasses() {
		// Fills the cache first so the result covers all MOF classes, not only those already
		// requested.
		initializeMofClasses();					// create all Mof classes lazily and add them to the mofClasses map
		ArrayList list = new ArrayList(mofClasses.size());
		Iterator i = mofClasses.keySet().iterator();
		while (i.hasNext()) {
		    String key = (String) i.next();
		    // The cast assumes the cache holds only DefaultClass instances, which refClass
		    // guarantees.
		    DefaultClass dc = (DefaultClass) mofClasses.get(key);
	    	// Matching on the runtime class name drops the shared fallback; a subclass whose name
	    	// contains "DefaultClass" would be dropped as well.
	    	if (dc.getClass().getName().indexOf("DefaultClass") < 0) {		// if this is not a DefaultClass: add it
	    		list.add(dc);
	    	}
		}
	
		return list;
    }
	
	/**
	 * create all Mof Classes
	 */
	protected void initializeMofClasses() {
		String[] classes = { "AliasType",
		"Association",
	    "AssociationEnd",
	    "Attribute",
	    "BehavioralFeature",
	    "Classifier",
	    "CollectionType",
	    "Constant",
	    "Constraint",
	    "DataType",
	    "EnumerationType",
	    "Feature",
	    "GeneralizableElement",
	    "Import",
	    "Class",
	    "Exception",
	    "Package",
	    "Namespace",
	    "Operation",
	    "Parameter",
	    "PrimitiveType",
	    "Reference",
	    "StructuralFeature",
	    "StructureField",
	    "StructureType",
	    "Tag",
	    "TypedElement"};
		
	    for (int i = 0; i < classes.length; i++) {
	    	refClass(classes[i]);		// classes are created lazily
	    }
	}
	
    /**
     * Obtains the list of all association proxies defined in the current package and
     * its nested packages. The elements of the fetched collection have to
     * be of type <code>javax.jmi.reflect.RefAssociation</code>.
     */
    public Collection refAllAssociations() {
    	// A copy, so callers cannot change the package's association map through it.
    	return new ArrayList(mofAssociations.values());
    }
    
    /**
     * Creates an instance of a structured type.
     */
    public RefStruct refCreateStruct(RefObject struct, List params) {
        return getDefaultClass().refCreateStruct(struct, params);		// delegation to Default class
    }
    
    /**
     * Creates an instance of a structured type.
     */
    public RefStruct refCreateStruct(String structName, List params) {
        return getDefaultClass().refCreateStruct(structName, params);	// delegation to Default class
    }
    
    /**
     * Creates an instance corresponding to <code>EnumerationType</code>.
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        return getDefaultClass().refGetEnum(object, name);				// delegation to Default class
    }
    
    /**
     * Creates an instance corresponding to <code>EnumerationType</code>.
     */
    public RefEnum refGetEnum(String enumName, String name) {
        return getDefaultClass().refGetEnum(enumName, name);			// delegation to Default class
    }
    
    /**
     * Does nothing.
     */
    public void refDelete() {
    	;	//do nothing
    }
    
    /**
     * Obtains the meta-object of this package, an instance of
     * <code>javax.jmi.model.MofPackage</code>.
     */
    public RefObject refMetaObject() {
		if (metaObject == null) {
			// The meta object sits one layer above this package; it is looked up by name once and
			// then cached, but a null lookup result is retried on each call.
			metaObject = ((MofPackage) repository.selectByName(getMofLayer() + 1, MODEL_PACKAGE_META_OBJECT, false));
		}
		
		return metaObject;
    }
    
    /**
     * Obtains the nearest enclosing package. This is the package that directly
     * contains this package.
     */
    public RefPackage refImmediatePackage() {
        return null;	//model has no enclosing package
    }
    
    /**
     * Returns the outermost package, which for this package is always itself.
     */
    public RefPackage refOutermostPackage() {
        return this;
    }
    
    /**
     * Not supported: logs an error and returns null.
     */
    public String refMofId() {
        String method = "refMofId()";
        Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }
    
    /**
     * Not supported: logs an error and returns null.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        String method = "refVerifyConstraints(boolean deepVerify)";
        Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }

    /**
     * Two instances are equal only when they are the same object.
     */
    public boolean equals(Object other) {
    	// Identity equality from Object; hashCode is kept in step with it.
    	return super.equals(other);
    }
    
    public int hashCode() {
    	return super.hashCode();
    }
    
	/** 
	 * @return mof layer (structural layer) of this object
	 */
	public int getMofLayer() {
		return mofLayer;
	}

}
