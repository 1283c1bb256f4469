/*
 * Builds the M3 metamodel (the MOF classes, attributes, types, association ends, associations and
 * references) in memory and answers lookups on it. initialize first creates every object through
 * nested helper classes. Their constructors cache the object by MofId and record links such as
 * Contains, IsOfType, RefersTo and Exposes in a per-association index. initializeAssociationData
 * then adds generalization and containment links between the objects already created. After that,
 * selectM3ByName maps a name to a MofId through two name maps, selectM3 maps a MofId to the cached
 * object, and selectM3Assoc returns the forward and backward links of one object for one
 * association id. The root package is created lazily, and each object registered through
 * addToInstances is linked as contained by it, so initialize must run before any lookup.
 */
package com.sap.ip.mmr.m3layer;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IPersistenceM3;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.dbmemory.Cache;
import com.sap.ip.mmr.foundation.Association;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m2layer.IModelElement;
import com.sap.ip.mmr.m2layer.model.AssociationEndImpl;
import com.sap.ip.mmr.m2layer.model.AssociationImpl;
import com.sap.ip.mmr.m2layer.model.AttributeImpl;
import com.sap.ip.mmr.m2layer.model.ClassifierImpl;
import com.sap.ip.mmr.m2layer.model.EnumerationTypeImpl;
import com.sap.ip.mmr.m2layer.model.ModelElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.ip.mmr.m2layer.model.MofPackageImpl;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.ip.mmr.m2layer.model.PrimitiveTypeImpl;
import com.sap.ip.mmr.m2layer.model.ReferenceImpl;
import com.sap.ip.mmr.m2layer.model.StructureFieldImpl;
import com.sap.ip.mmr.m2layer.model.StructureTypeImpl;
import com.sap.ip.mmr.m2layer.model.TagImpl;
import com.sap.ip.mmr.m3layer.model.ModelPackageImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jmi.model.AggregationKindEnum;
import javax.jmi.model.MofClass;
import javax.jmi.model.ScopeKindEnum;
import javax.jmi.model.VisibilityKind;
import javax.jmi.model.VisibilityKindEnum;
import javax.jmi.reflect.RefObject;

/**
 * Serves IPersistenceM3 purely from memory: the IConnection arguments are only used to pick
 * message texts for error logs and are passed on to selectM3.
 */
public class RepositoryDBLayerM3 implements IPersistenceM3
{
	// Trace location for this component
	protected final static Location location = Utilities.getUtilities().getLocation(RepositoryDBLayerM3.class);

    /**
     * Given to every cached element through addToCache, asked for the top-level M3 package in
     * AssociationSimple, and asked for a connection when a duplicate class name is logged.
     */
    private IRepository repository;
    /**
     * Holds every M3 object created here; selectM3 reads it back by MofId, and addToCache and
     * AssociationEndSimple write into it.
     */
    private Cache cache = new Cache();
    /**
     * Class name to MofId, filled by MofClassSimple through addToClassesByName; names are stored
     * as given, e.g. "Package" rather than "MofPackage".
     */
    private Map classMofIdByName = new HashMap();
    /**
     * Association name to MofId, filled by AssociationSimple; selectM3ByName tries it after the
     * class map.
     */
    private Map assocsMofIdByName = new HashMap();
    /**
     * Two-level index: association id such as "Contains" maps to a HashMap from MofId to the
     * AssociationsOfObject holding that object's forward and backward links.
     */
    private Map assocsById = new HashMap();
    /**
     * Created on the first call of getMofPackageModel, not in the constructor.
     */
    private MofPackageImpl mofPackageModel = null; // root MofPackage of M3
    /**
     * Each M3 class is kept in a field so initializeInstances can use it as an end or reference
     * type and initializeAssociationData can link it.
     */
    private MofClassSimple classModelElement;
    private MofClassSimple classTag;
    private MofClassSimple classConstraint;
    private MofClassSimple classImport;
    private MofClassSimple classNamespace;
    private MofClassSimple classFeature;
    private MofClassSimple classTypedElement;
    private MofClassSimple classGeneralizableElement;
    private MofClassSimple classBehavioralFeature;
    private MofClassSimple classStructuralFeature;
    private MofClassSimple classAssociationEnd;
    private MofClassSimple classParameter;
    private MofClassSimple classConstant;
    private MofClassSimple classStructureField;
    private MofClassSimple classMofPackage;
    private MofClassSimple classClassifier;
    private MofClassSimple classOperation;
    private MofClassSimple classMofException;
    private MofClassSimple classAttribute;
    private MofClassSimple classReference;
    private MofClassSimple classMofClass;
    private MofClassSimple classDataType;
    private MofClassSimple classAssociation;
    private MofClassSimple classPrimitiveType;
    private MofClassSimple classEnumerationType;
    private MofClassSimple classStructureType;
    private MofClassSimple classCollectionType;
    private MofClassSimple classAliasType;
    /**
     * String-typed attributes built by AttributeSimple.
     */
    private AttributeSimple atrName;
    private AttributeSimple atrAnnotation;
    private AttributeSimple atrTagId;
    private AttributeSimple atrExpression;
    private AttributeSimple atrLanguage;
    private AttributeSimple atrValue;
    /**
     * Attributes typed by a Boolean, enumeration or structure type; atrIsNavigable and
     * atrAggregation are also linked from every AssociationEndSimple.
     */
    private AttributeWithType atrIsClustered;
    private AttributeWithType atrIsDerived;
    private AttributeWithType atrIsRoot;
    private AttributeWithType atrIsAbstract;
    private AttributeWithType atrIsLeaf;
    private AttributeWithType atrIsSingleton;
    private AttributeWithType atrIsNavigable;
    private AttributeWithType atrIsChangeable;
    private AttributeWithType atrIsQuery;
    private AttributeWithType atrVisibility;
    private AttributeWithType atrEvaluationPolicy;
    private AttributeWithType atrScope;
    private AttributeWithType atrDirection;
    private AttributeWithType atrAggregation;   
    private AttributeWithType multiplicityType;
    /**
     * Multi-valued String attributes with bounds 0..-1.
     */
    private AttributeWithMultiplicity atrValues;
    private AttributeWithMultiplicity atrLabels;
    /**
     * Declared as two ends followed by the association joining them, the same order in which
     * initializeInstances builds them.
     */
    private AssociationEndSimple aeDependent;
    private AssociationEndSimple aeProvider;
    private AssociationSimple    ascDependsOn;
    private AssociationEndSimple aeModelElement;
    private AssociationEndSimple aeTag;
    private AssociationSimple    ascAttachesTo;
    private AssociationEndSimple aeContainer;
    private AssociationEndSimple aeContainedElement;
    private AssociationSimple    ascContains;
    private AssociationEndSimple aeImporter;
    private AssociationEndSimple aeImported;
    private AssociationSimple    ascAliases;
    private AssociationEndSimple aeConstraint;
    private AssociationEndSimple aeConstrainedElement;
    private AssociationSimple    ascConstrains;
    private AssociationEndSimple aeSupertype;
    private AssociationEndSimple aeSubtype;
    private AssociationSimple    ascGeneralizes;
    private AssociationEndSimple aeType;
    private AssociationEndSimple aeTypedElement;
    private AssociationSimple    ascIsOfType;
    private AssociationEndSimple aeOperation;
    private AssociationEndSimple aeExcept;
    private AssociationSimple    ascCanRaise;
    private AssociationEndSimple aeReferent;
    private AssociationEndSimple aeReferencedEnd;
    private AssociationSimple    ascRefersTo;
    private AssociationEndSimple aeReferer;
    private AssociationEndSimple aeExposedEnd;
    private AssociationSimple    ascExposes;
    private AssociationEndSimple aeGeneric1;
    private AssociationEndSimple aeGeneric2;
    private AssociationSimple    ascGeneric;    
    /**
     * Each reference refers to one end of an association and exposes the other.
     */
    private ReferenceSimple      refType;
    private ReferenceSimple      refContainer;
    private ReferenceSimple      refRequiredElements;
    private ReferenceSimple      refConstraints;
    private ReferenceSimple      refSupertypes;
    private ReferenceSimple      refContents;
    private ReferenceSimple      refImportedNamespace;
    private ReferenceSimple      refExceptions;
    private ReferenceSimple      refReferencedEnd;
    private ReferenceSimple      refExposedEnd;
    private ReferenceSimple      refElements;
    private ReferenceSimple      refConstrainedElements;
    private ReferenceSimple      refModelElements;
    
	/**
	 * M3 structure type with fields lower, upper, isOrdered and isUnique. Each field is typed,
	 * cached and linked to this type by "Contains" before the type is marked unchanged.
	 */
	protected static class myMultiplicityType extends StructureTypeImpl  {
		/**
		 * Enclosing layer whose cache and association index this type and its fields are
		 * registered into.
		 */
		private final RepositoryDBLayerM3 outer;
        public myMultiplicityType(RepositoryDBLayerM3 outer, IRepository repository, 
                                  String name) {
            super(repository, name);
			this.outer = outer;

            setMofLayer(3);
            // Registered before the fields, so the type is already cached and contained by the
            // root when the Contains links to its fields are recorded.
            outer.addToInstances(this);
            StructureFieldImpl f;
            f = new StructureFieldImpl(repository, "lower");
            f.setMofLayer(3);
            // Each field gets a fresh Integer type; PrimitiveTypeSimple registers it through
            // addToInstances, so it is cached and contained by the root.
            outer.addAssoc(new PrimitiveTypeSimple(outer, repository, "Integer"), f, "IsOfType");
            // The field itself is only cached, not contained by the root; it is reached by MofId
            // or through this type's Contains links.
            outer.addToCache(f);
            // Contains runs from this type to the field, so selectM3Assoc("Contains", this type's
            // MofId) lists all four fields in the forward direction.
            outer.addToAssociations(new Association(refMofId(), f.refMofId(), "Contains"));
            f = new StructureFieldImpl(repository, "upper");
            f.setMofLayer(3);
            outer.addAssoc(new PrimitiveTypeSimple(outer, repository, "Integer"), f, "IsOfType");
            outer.addToCache(f);
            outer.addToAssociations(new Association(refMofId(), f.refMofId(), "Contains"));
            f = new StructureFieldImpl(repository, "isOrdered");
            f.setMofLayer(3);
            outer.addAssoc(new PrimitiveTypeSimple(outer, repository, "Boolean"), f, "IsOfType");
            outer.addToCache(f);
            outer.addToAssociations(new Association(refMofId(), f.refMofId(), "Contains"));
            f = new StructureFieldImpl(repository, "isUnique");
            f.setMofLayer(3);
            outer.addAssoc(new PrimitiveTypeSimple(outer, repository, "Boolean"), f, "IsOfType");
            outer.addToCache(f);
            outer.addToAssociations(new Association(refMofId(), f.refMofId(), "Contains"));

            this.setState(StateEnum.STATE_UNCHANGED);
        }
    }
    
	/**
	 * Same as myMultiplicityType, but its bound fields are named "low" and "high".
	 */
	protected static class myMultiplicityType1X extends StructureTypeImpl  {
		private final RepositoryDBLayerM3 outer;
        public myMultiplicityType1X(RepositoryDBLayerM3 outer, IRepository repository, 
                                  String name) {
            super(repository, name);
			this.outer = outer;
			
            setMofLayer(3);
            outer.addToInstances(this);
            StructureFieldImpl f;
            // The fields low and high replace lower and upper; the Boolean fields and the linking
            // steps are identical.
            f = new StructureFieldImpl(repository, "low");
            f.setMofLayer(3);
            outer.addAssoc(new PrimitiveTypeSimple(outer, repository, "Integer"), f, "IsOfType");
            outer.addToCache(f);
            outer.addToAssociations(new Association(refMofId(), f.refMofId(), "Contains"));
            f = new StructureFieldImpl(repository, "high");
            f.setMofLayer(3);
            outer.addAssoc(new PrimitiveTypeSimple(outer, repository, "Integer"), f, "IsOfType");
            outer.addToCache(f);
            outer.addToAssociations(new Association(refMofId(), f.refMofId(), "Contains"));
            f = new StructureFieldImpl(repository, "isOrdered");
            f.setMofLayer(3);
            outer.addAssoc(new PrimitiveTypeSimple(outer, repository, "Boolean"), f, "IsOfType");
            outer.addToCache(f);
            outer.addToAssociations(new Association(refMofId(), f.refMofId(), "Contains"));
            f = new StructureFieldImpl(repository, "isUnique");
            f.setMofLayer(3);
            outer.addAssoc(new PrimitiveTypeSimple(outer, repository, "Boolean"), f, "IsOfType");
            outer.addToCache(f);
            outer.addToAssociations(new Association(refMofId(), f.refMofId(), "Contains"));

            this.setState(StateEnum.STATE_UNCHANGED);
        }
    }

    /**
     * Single-valued (1..1), instance-level, public String attribute; it creates its own String
     * primitive type and links it with "IsOfType".
     */
    protected static class AttributeSimple extends AttributeImpl {
		private final RepositoryDBLayerM3 outer;
        /**
         * The String type is built with an empty annotation, not root, leaf or abstract, and
         * public visibility.
         */
        public AttributeSimple(RepositoryDBLayerM3 outer, IRepository repository,
                               String name) {
            super(repository, name, "", ScopeKindEnum.INSTANCE_LEVEL, 
                  VisibilityKindEnum.PUBLIC_VIS, 
                  new MultiplicityTypeImpl(1, 1, false, false), 
                  true, false);
			this.outer = outer;
            setMofLayer(3);
            // As a PrimitiveTypeSimple, the new String type lands in the cache and under the root,
            // while this attribute does not.
            outer.addAssoc(new PrimitiveTypeSimple(outer, repository, "String", "", 
                                              false, false, false, 
                                              VisibilityKindEnum.PUBLIC_VIS), 
                           this, "IsOfType");
            // Cached only, so the attribute is found by MofId or through a class's Contains link,
            // never listed as root contents.
            outer.addToCache(this);
            this.setState(StateEnum.STATE_UNCHANGED);
        }
    }

    /**
     * Single-valued (1..1) attribute whose type is passed in and linked with "IsOfType".
     */
    protected static class AttributeWithType extends AttributeImpl {
		private final RepositoryDBLayerM3 outer;
        /**
         * The type must already be constructed, because IsOfType stores its MofId.
         * initializeInstances passes a new PrimitiveTypeSimple, EnumerationTypeSimple or
         * myMultiplicityType.
         */
        public AttributeWithType(RepositoryDBLayerM3 outer, IRepository repository,
                                 String name, ClassifierImpl type) {
            super(repository, name, "", ScopeKindEnum.INSTANCE_LEVEL, 
                  VisibilityKindEnum.PUBLIC_VIS, 
                  new MultiplicityTypeImpl(1, 1, false, false), true, false);
			this.outer = outer;
            setMofLayer(3);
            // IsOfType runs from type to typed element, the same order as the ends type and
            // typedElement of the IsOfType association.
            outer.addAssoc(type, this, "IsOfType");
            outer.addToCache(this);
            this.setState(StateEnum.STATE_UNCHANGED);
        }
    }
    
    /**
     * Attribute with a given multiplicity; high -1 is used for an unbounded upper bound.
     */
    protected static class AttributeWithMultiplicity extends AttributeImpl {
		private final RepositoryDBLayerM3 outer;
        /**
         * low and high go straight into MultiplicityTypeImpl. For example, labels passes 0, -1,
         * true, true: optional, unbounded, ordered and unique.
         */
        public AttributeWithMultiplicity(RepositoryDBLayerM3 outer, IRepository repository, 
                                         String name, ClassifierImpl type, int low, int high, 
                                         boolean isOrdered, boolean isUnique) {
            super(repository, name, "", ScopeKindEnum.INSTANCE_LEVEL, 
                  VisibilityKindEnum.PUBLIC_VIS, 
                  new MultiplicityTypeImpl(low, high, isOrdered, isUnique), true, false);
			this.outer = outer;

            setMofLayer(3);
            outer.addAssoc(type, this, "IsOfType");
            outer.addToCache(this);
            this.setState(StateEnum.STATE_UNCHANGED);
        }        
    }

	/**
	 * A non-static inner class because it reads atrIsNavigable and atrAggregation from the
	 * enclosing layer, so those must be created before any end. Aggregation is always NONE. It is
	 * put into the cache but not linked to the root package.
	 */
	protected class AssociationEndSimple extends AssociationEndImpl  {
        /**
         * Not registered through addToInstances, so the end is neither contained by the root nor
         * listed in a name map; it is found by MofId or through its association's Contains link.
         */
        public AssociationEndSimple(IRepository repository, String name, 
                                    ModelElementImpl type, int multiplicityLow, int multiplicityHigh, 
                                    boolean isOrdered, boolean isUnique) {
            super(repository, name);

            this.setMultiplicity(new MultiplicityTypeImpl(multiplicityLow, multiplicityHigh, 
                                                          isOrdered, isUnique));
            // Every end built here is non-composite, which AssociationSimple relies on when it
            // computes the composite flags.
            this.setAggregation(AggregationKindEnum.NONE);

            setMofLayer(3);
            // Contains links run from this end to the shared isNavigable and aggregation
            // attributes; if those fields were still null, refMofId inside addAssoc would throw
            // NullPointerException.
            RepositoryDBLayerM3.this.addAssoc(this, RepositoryDBLayerM3.this.getAtrIsNavigable(), "Contains");
            RepositoryDBLayerM3.this.addAssoc(this, RepositoryDBLayerM3.this.getAtrAggregation(), "Contains");
            // Written directly with cache.put, bypassing addToCache and its setRepository call;
            // the layer is set just above instead.
            RepositoryDBLayerM3.this.cache.put(this);
            // type is the class this end is typed by, e.g. classModelElement for the dependent
            // end.
            RepositoryDBLayerM3.this.addAssoc(type, this, "IsOfType");
            this.setState(StateEnum.STATE_UNCHANGED);
        }
    }
    
	/**
	 * Adds "Contains" from the association to both ends and registers the association's name and
	 * its end multiplicities in the top-level M3 package's AssociationsContainer. That top-level
	 * package must already be available and be a ModelPackageImpl, or the cast fails.
	 */
	protected static class AssociationSimple extends AssociationImpl  {
		private final RepositoryDBLayerM3 outer;
        /**
         * ae1 and ae2 become the first and second end in the AssociationsContainer entry, so their
         * order must match the association's meaning, e.g. container before containedElement for
         * Contains.
         */
        public AssociationSimple(RepositoryDBLayerM3 outer, IRepository repository, String name, 
                                 AssociationEndImpl ae1, AssociationEndImpl ae2) {
            super(repository, name);
			this.outer = outer;

            setMofLayer(3);
            // Cached and contained by the root, unlike its ends.
            outer.addToInstances(this);
            outer.addAssoc(this, ae1, "Contains");
            outer.addAssoc(this, ae2, "Contains");
			// A later association with the same name replaces this MofId in the map without any
			// log, unlike the class map.
			outer.getAssocsMofIdByName().put(getName(), refMofId());
			ModelPackageImpl mpi = (ModelPackageImpl)repository.getTopLevelPackageM3();
    		AssociationsContainer assocImpl = mpi.getAssociationsContainer();
            // The composite flags are worked out from each end's aggregation; the ends built here
            // always have NONE, so both flags are false.
            assocImpl.addAssociationEndInfo(name, 
    	  	  ae1.getMultiplicity(), ae2.getMultiplicity(),
			  AggregationKindEnum.COMPOSITE.equals(ae1.getAggregation()),
			  AggregationKindEnum.COMPOSITE.equals(ae2.getAggregation()));
        }
    }

    /**
     * Creating the object registers it under its name for selectM3ByName, which logs duplicates.
     */
    protected static class MofClassSimple extends MofClassImpl {
		private final RepositoryDBLayerM3 outer;
        public MofClassSimple(RepositoryDBLayerM3 outer, IRepository repository, String name) {
            super(repository, name);
			this.outer = outer;

            setMofLayer(3);
            // The first class built also triggers creation of the root package, because
            // addToInstances calls getMofPackageModel.
            outer.addToInstances(this);
            // Only classes are entered in the class name map; data types and attributes are not
            // found by selectM3ByName.
            outer.addToClassesByName(this);
        }
    }

	/**
	 * Links the reference to its type ("IsOfType"), its referenced end ("RefersTo") and its
	 * exposed end ("Exposes"). It is cached but not contained by the root package.
	 */
	protected static class ReferenceSimple extends ReferenceImpl  {
		private final RepositoryDBLayerM3 outer;
        /**
         * c is the reference's type; ae1 is the end it refers to and ae2 the end it exposes. For
         * example, refType refers to aeType and exposes aeTypedElement.
         */
        public ReferenceSimple(RepositoryDBLayerM3 outer, IRepository repository, 
                               String name, ClassifierImpl c, int low, int high,
                               boolean isOrdered, boolean isUnique, 
                               AssociationEndImpl ae1, AssociationEndImpl ae2) {
            super(repository, name, "", ScopeKindEnum.INSTANCE_LEVEL, 
                  VisibilityKindEnum.PUBLIC_VIS, 
                  new MultiplicityTypeImpl(low, high, isOrdered, isUnique), true);
			this.outer = outer;

            setMofLayer(3);
            outer.addAssoc(c, this, "IsOfType");
            outer.addAssoc(this, ae1, "RefersTo");
            outer.addAssoc(this, ae2, "Exposes");
            // Cached only, so the reference is reachable by MofId and through its owning class's
            // Contains link, but not from the root.
            outer.addToCache(this);
        }
    }
    
	/**
	 * Enumeration type carrying only a name; no labels are attached to it, and it is cached and
	 * contained by the root.
	 */
	protected static class EnumerationTypeSimple extends EnumerationTypeImpl {
		private final RepositoryDBLayerM3 outer;
        public EnumerationTypeSimple(RepositoryDBLayerM3 outer, IRepository repository,
                               String name) {
            super(repository, name);
			this.outer = outer;

            setMofLayer(3);
            outer.addToInstances(this);
            setState(StateEnum.STATE_UNCHANGED);
        }
    }

	/**
	 * Every instance is cached and contained by the root package, so each repeated "Boolean" or
	 * "String" adds a separate object there.
	 */
	protected static class PrimitiveTypeSimple extends PrimitiveTypeImpl {
		private final RepositoryDBLayerM3 outer;
        /**
         * Plain form, used for the Integer, Boolean and String types of fields and attributes.
         */
        public PrimitiveTypeSimple(RepositoryDBLayerM3 outer, IRepository repository,
                               String name) {
            super(repository, name);
			this.outer = outer;

            setMofLayer(3);
            outer.addToInstances(this);
            setState(StateEnum.STATE_UNCHANGED);
        }

        /**
         * Full form, used by AttributeSimple, which passes the annotation, the root, leaf and
         * abstract flags, and the visibility through to PrimitiveTypeImpl.
         */
        public PrimitiveTypeSimple(RepositoryDBLayerM3 outer, IRepository repository, 
                                   String name, String annotation, 
                                   boolean isRoot, boolean isLeaf, 
                                   boolean isAbstract, VisibilityKind visibility) {
            super(repository, name, annotation, isRoot, isLeaf, isAbstract, visibility);
			this.outer = outer;
			
            setMofLayer(3);
            outer.addToInstances(this);
            setState(StateEnum.STATE_UNCHANGED);
        }
    }

    /**
     * Only stores the repository; nothing is built until initialize runs. Before that, name
     * lookups other than "ModelPackageMetaObject" log an error and return null.
     */
    public RepositoryDBLayerM3(IRepository repo) {
        repository = repo;
    }
    
    // get the M3 object by qualified name; falls back to the class name without "Mof" prefix
    // and to the association name after the last '.'
    public RefObject selectM3ByName(IConnection connection, String qualifiedName) {
        // Label used only in trace output.
        String method = "selectM3ByName(String qualifiedName)"; 
        RefObject ro = null;
        // qualifiedName must not be null, since compareTo is called on it. The root is returned
        // directly, bypassing the cache lookup and the state reset in selectM3; this call also
        // creates the root if initialize has not run.
        if (qualifiedName.compareTo("ModelPackageMetaObject") == 0) {
        	ro = getMofPackageModel();
        } else {
	        // First try: the exact class name, e.g. "Tag".
	        String mofId = (String)classMofIdByName.get(qualifiedName);
	    	if(mofId == null) {
	    		// Only a "Mof" at the very start counts, so "MofPackage" is reduced to "Package"
	    		// while "XMof" is not changed.
	    		int idx = qualifiedName.indexOf("Mof");
	    		if(idx == 0) {
	    			// Drops the three characters of "Mof" before the second class lookup.
	    			String qn = qualifiedName.substring(3);
			        mofId = (String)classMofIdByName.get(qn);
	    		}
	    	}
	    	// Association names come next. For example, "Model.Contains" misses both maps as
	    	// given; lastIndexOf('.') is 5, so "Contains" is looked up and found.
	    	if(mofId == null) {
		        mofId = (String)assocsMofIdByName.get(qualifiedName);
				if (mofId == null) {
					// lastIndexOf returns -1 when there is no '.', so the substring then starts at
					// 0 and the full name is tried again.
					String name = qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
					mofId = (String)assocsMofIdByName.get(name);
				}
	    	}
	        if (mofId != null) {
	            // A found name goes through selectM3, so the returned object is also reset to
	            // unchanged.
	            ro = selectM3(connection, mofId);
	        } else {
	        	// Message 2018 is logged with the name as its parameter and null is returned;
	        	// nothing is thrown.
	        	Repository.getCategory().errorT(location, method, 
	        			MMRResourceAccessor.getInstance().getMessageText(connection, "2018"), 
	        			new Object[] {qualifiedName});
	        }
        }
        return ro;
    }
    
    // get the M3 object by MofId
    public RefObject selectM3(IConnection connection, String mofId) {
        String method = "selectM3(String mofId)"; 
        // The cast accepts null, so a MofId that is not cached simply gives o == null.
        RefObject o = (IModelElement)cache.get(mofId);
        // Message 2019 is logged with the MofId, and the method goes on to return null rather than
        // throw.
        if (o == null) {
        	Repository.getCategory().errorT(location, method, 
        	        MMRResourceAccessor.getInstance().getMessageText(connection, "2019"), 
        	        new Object[] {mofId});
        }
        // Each object handed out is reset to unchanged, so changes made to M3 objects by callers
        // are not reported as pending.
        if (o instanceof IModelElement ) {
        	((IModelElement)o).setState(StateEnum.STATE_UNCHANGED);
        }
        return o;
    }
  
    /**
     * Returns null when either the association id or the MofId has never been recorded; callers
     * get no empty object in that case.
     */
    public AssociationsOfObject selectM3Assoc(IConnection connection, String associationId, String mofId) {
        AssociationsOfObject aoo = null;
        // An unknown association id gives no inner map, and aoo stays null.
        HashMap map = (HashMap)assocsById.get(associationId);
        if (map != null) {
    		// The result carries both directions: getMofIdsForward holds links where mofId is the
    		// first end, and getMofIdsBackward holds the inverted links where it is the second.
    		aoo = (AssociationsOfObject)map.get(mofId);
        }
        return aoo;
    }
        
    /**
     * Used for elements that should be listed as root contents; attributes, fields, ends and
     * references go through addToCache or cache.put only.
     */
    protected void addToInstances(IModelElement me) {
        // Cached first; getMofPackageModel below may create the root, which itself comes back
        // through this method.
        addToCache(me);
        // The root package is cached but gets no "Contains" link to itself; every other instance
        // is recorded as contained by the root.
        if (me != getMofPackageModel())
            addToAssociations(
                new Association(getMofPackageModel().refMofId(), me.refMofId(), "Contains"));
    }

    /**
     * Sets the repository and layer 3 on every element before storing it, so all cache entries
     * share this layer's repository.
     */
    protected void addToCache(IModelElement me) {
        me.setRepository(repository);
        me.setMofLayer(3);
        cache.put(me);
    }

    /**
     * Order matters: initializeInstances creates every class, attribute, association and reference
     * first, then the namespace tag is attached to the root, and initializeAssociationData links
     * the already created objects by their MofIds.
     */
    public void initialize() {
        // Must come first: the first class it builds creates the root package, which the tag below
        // attaches to.
        initializeInstances();

        // The tag carries the single value "Model", the name given to the root package.
        List values = new ArrayList(1);
        values.add("Model");
        // The tag's name and tagId are both the XMI namespace key, and its annotation is empty.
        TagImpl tag = new TagImpl(repository, "org.omg.xmi.namespace", "", 
                                  "org.omg.xmi.namespace", values);
        
        // Cached and contained by the root like the other top-level instances.
        addToInstances(tag);
        // AttachesTo runs from model element to tag, matching the modelElement-then-tag end order
        // of ascAttachesTo.
        addAssoc(getMofPackageModel(), tag, "AttachesTo");
        
        // Runs last because it links classes, attributes and references by MofIds that exist only
        // after initializeInstances.
        initializeAssociationData();
    }

    /**
     * Declaration order is a dependency order. Classes come first because association ends use
     * them as types. atrIsNavigable and atrAggregation must exist before the first
     * AssociationEndSimple, which links to them through getAtrIsNavigable and getAtrAggregation.
     * Ends must exist before their association and before the references that point to them.
     */
    private void initializeInstances() {
        /*** ModelPackage ***/
        classModelElement = new MofClassSimple(this, repository, "ModelElement");
        // ModelElement, built just above, made the first addToInstances call overall, so the root
        // package already exists by now.
        classTag = new MofClassSimple(this, repository, "Tag");
        classConstraint = new MofClassSimple(this, repository, "Constraint");
        classImport = new MofClassSimple(this, repository, "Import");
        classNamespace = new MofClassSimple(this, repository, "Namespace");
        classFeature = new MofClassSimple(this, repository, "Feature");
        classTypedElement = new MofClassSimple(this, repository, "TypedElement");
        classGeneralizableElement = new MofClassSimple(this, repository, "GeneralizableElement");
        classBehavioralFeature = new MofClassSimple(this, repository, "BehavioralFeature");
        classStructuralFeature = new MofClassSimple(this, repository, "StructuralFeature");
        classAssociationEnd = new MofClassSimple(this, repository, "AssociationEnd");
        classParameter = new MofClassSimple(this, repository, "Parameter");
        classConstant = new MofClassSimple(this, repository, "Constant");
        classStructureField = new MofClassSimple(this, repository, "StructureField");
        // Some classes are registered without the "Mof" prefix; selectM3ByName strips that prefix
        // on lookup, so "MofPackage" still resolves here.
        classMofPackage = new MofClassSimple(this, repository, "Package");
        classClassifier = new MofClassSimple(this, repository, "Classifier");
        classOperation = new MofClassSimple(this, repository, "Operation");
        // Exception and Class are also registered without "Mof", so "MofException" and "MofClass"
        // resolve through the prefix stripping in selectM3ByName.
        classMofException = new MofClassSimple(this, repository, "Exception");
        classAttribute = new MofClassSimple(this, repository, "Attribute");
        classReference = new MofClassSimple(this, repository, "Reference");
        classMofClass = new MofClassSimple(this, repository, "Class");
        classDataType = new MofClassSimple(this, repository, "DataType");
        classAssociation = new MofClassSimple(this, repository, "Association");
        classPrimitiveType = new MofClassSimple(this, repository, "PrimitiveType");
        classEnumerationType = new MofClassSimple(this, repository, "EnumerationType");
        classStructureType = new MofClassSimple(this, repository, "StructureType");
        classCollectionType = new MofClassSimple(this, repository, "CollectionType");
        classAliasType = new MofClassSimple(this, repository, "AliasType");
        
        // Each String attribute creates and links its own String type.
        atrName = new AttributeSimple(this, repository, "name");
        atrAnnotation = new AttributeSimple(this, repository, "annotation");
        atrTagId = new AttributeSimple(this, repository, "tagId");
        atrExpression = new AttributeSimple(this, repository, "expression");
        atrLanguage = new AttributeSimple(this, repository, "language");
        atrValue = new AttributeSimple(this, repository, "value");
        // Each Boolean and String attribute gets its own new primitive type instance, so there are
        // several cached type objects with the same name rather than one shared one.
        atrIsClustered = new AttributeWithType(this, repository, "isClustered", 
                                               new PrimitiveTypeSimple(this, repository, "Boolean"));
        atrIsDerived = new AttributeWithType(this, repository, "isDerived", 
                                             new PrimitiveTypeSimple(this, repository, "Boolean"));
        atrIsRoot = new AttributeWithType(this, repository, "isRoot", 
                                          new PrimitiveTypeSimple(this, repository, "Boolean"));
        atrIsAbstract = new AttributeWithType(this, repository, "isAbstract", 
                                              new PrimitiveTypeSimple(this, repository, "Boolean"));
        atrIsLeaf = new AttributeWithType(this, repository, "isLeaf", 
                                          new PrimitiveTypeSimple(this, repository, "Boolean"));
        atrIsSingleton = new AttributeWithType(this, repository, "isSingleton", 
                                               new PrimitiveTypeSimple(this, repository, "Boolean"));
        // atrIsNavigable must exist before the first AssociationEndSimple below.
        atrIsNavigable = new AttributeWithType(this, repository, "isNavigable", 
                                               new PrimitiveTypeSimple(this, repository, "Boolean"));
        atrIsChangeable = new AttributeWithType(this, repository, "isChangeable", 
                                                new PrimitiveTypeSimple(this, repository, "Boolean"));
        atrIsQuery = new AttributeWithType(this, repository, "isQuery", 
                                           new PrimitiveTypeSimple(this, repository, "Boolean"));
        // Each enumeration type is named after its attribute and carries no labels.
        atrVisibility =
            new AttributeWithType(this, repository, "visibility", 
                                  new EnumerationTypeSimple(this, repository, "visibility"));
        atrEvaluationPolicy = new AttributeWithType(this, repository, "evaluationPolicy", 
                                                    new EnumerationTypeSimple(this, repository,"evaluationPolicy"));
        atrScope = new AttributeWithType(this, repository, "scope",
                                         new EnumerationTypeSimple(this, repository,"scope"));
        atrDirection = new AttributeWithType(this, repository, "direction",
                                             new EnumerationTypeSimple(this, repository, "direction"));
        // atrAggregation is the second attribute that every end links to, so it must also precede
        // the ends.
        atrAggregation =
            new AttributeWithType(this, repository, "aggregation", 
                                  new EnumerationTypeSimple(this, repository, "aggregation"));
        // The multiplicity attribute is typed by a structure type built with its four fields
        // lower, upper, isOrdered and isUnique.
        multiplicityType = new AttributeWithType(this, repository, "multiplicity", 
                                                 new myMultiplicityType(this, repository,"MultiplicityType"));
        // A high bound of -1 is passed for an unbounded upper multiplicity, as with all the 0..-1
        // ends below.
        atrValues = new AttributeWithMultiplicity(this, repository, "values", 
                                                  new PrimitiveTypeSimple(this, repository, "String"), 
                                                  0, -1, false, false);
        // labels differs from values only in being ordered and unique.
        atrLabels = new AttributeWithMultiplicity(this, repository, "labels",
                                                  new PrimitiveTypeSimple(this, repository, "String"), 
                                                  0, -1, true, true);
        
        // Constructor arguments after the type are low, high, isOrdered, isUnique; e.g. 0, -1,
        // false, true describes an unordered, unique end with no upper bound.
        aeDependent = new AssociationEndSimple(repository, "dependent", classModelElement, 0, -1, false, true);
        // dependent and provider have the same settings; the association joining them is built
        // right after both ends.
        aeProvider = new AssociationEndSimple(repository, "provider", classModelElement, 0, -1, false, true);
        ascDependsOn = new AssociationSimple(this, repository, "DependsOn", aeDependent, aeProvider);
        // A low bound of 1 requires at least one model element per tag, and the tag end is
        // ordered.
        aeModelElement = new AssociationEndSimple(repository, "modelElement", classModelElement, 1, -1, false, true);
        aeTag = new AssociationEndSimple(repository, "tag", classTag, 0, -1, true, true);
        ascAttachesTo = new AssociationSimple(this, repository, "AttachesTo", aeModelElement, aeTag);
        // container is 0..1 and not unique; containedElement below is ordered, so contents keep
        // their order.
        aeContainer = new AssociationEndSimple(repository, "container", classNamespace, 0, 1, false, false);
        aeContainedElement = new AssociationEndSimple(repository, "containedElement", classModelElement, 0, -1, true, true);
        ascContains = new AssociationSimple(this, repository, "Contains", aeContainer, aeContainedElement);
        aeImporter = new AssociationEndSimple(repository, "importer", classImport, 0, -1, false, true);
        // imported is 1..1: each import names exactly one namespace.
        aeImported = new AssociationEndSimple(repository, "imported", classNamespace, 1, 1, false, false);
        ascAliases = new AssociationSimple(this, repository, "Aliases", aeImporter, aeImported);
        aeConstraint = new AssociationEndSimple(repository, "constraint", classConstraint, 0, -1, false, true);
        aeConstrainedElement = new AssociationEndSimple(repository, "constrainedElement", classModelElement, 1, -1, false, true);
        ascConstrains = new AssociationSimple(this, repository, "Constrains", aeConstraint, aeConstrainedElement);
        aeSupertype = new AssociationEndSimple(repository, "supertype", classGeneralizableElement, 0, -1, true, true);
        aeSubtype = new AssociationEndSimple(repository, "subtype", classGeneralizableElement, 0, -1, false, true);
        ascGeneralizes = new AssociationSimple(this, repository, "Generalizes", aeSupertype, aeSubtype);
        // type is 1..1, so each typed element has exactly one type.
        aeType = new AssociationEndSimple(repository, "type", classClassifier, 1, 1, false, false);
        aeTypedElement = new AssociationEndSimple(repository, "typedElement", classTypedElement, 0, -1, false, true);
        ascIsOfType = new AssociationSimple(this, repository, "IsOfType", aeType, aeTypedElement);
        aeOperation = new AssociationEndSimple(repository, "operation", classOperation, 0, -1, false, true);
        aeExcept = new AssociationEndSimple(repository, "except", classMofException, 0, -1, true, true);
        ascCanRaise = new AssociationSimple(this, repository, "CanRaise", aeOperation, aeExcept);
        aeReferent = new AssociationEndSimple(repository, "referent", classReference, 0, -1, false, true);
        aeReferencedEnd = new AssociationEndSimple(repository, "referencedEnd", classAssociationEnd, 1, 1, false, false);
        ascRefersTo = new AssociationSimple(this, repository, "RefersTo", aeReferent, aeReferencedEnd);
        aeReferer = new AssociationEndSimple(repository, "referer", classReference, 0, -1, false, true);
        aeExposedEnd = new AssociationEndSimple(repository, "exposedEnd", classAssociationEnd, 1, 1, false, false);
        ascExposes = new AssociationSimple(this, repository, "Exposes", aeReferer, aeExposedEnd);
        // The generic ends are neither ordered nor unique and are typed by ModelElement, so they
        // can join any two elements.
        aeGeneric1 = new AssociationEndSimple(repository, "aeGeneric1", classModelElement, 0, -1, false, false);
        aeGeneric2 = new AssociationEndSimple(repository, "aeGeneric2", classModelElement, 0, -1, false, false);
        // This generic pair of ends between model elements is registered under the name
        // "RefAssociation", not under its field name.
        ascGeneric = new AssociationSimple(this, repository, "RefAssociation", aeGeneric1, aeGeneric2);

        // Arguments after the type are low, high, isOrdered, isUnique, then the referenced end
        // (linked by "RefersTo") and the exposed end (linked by "Exposes").
        refType = new ReferenceSimple(this, repository, "type", classClassifier, 1, 1, false, false, aeType, aeTypedElement);
        refContainer = new ReferenceSimple(this, repository, "container", classNamespace, 0, 1, false, false, aeContainer, aeContainedElement);
        // requiredElements refers to provider and exposes dependent, the reverse of the end order
        // in DependsOn.
        refRequiredElements = new ReferenceSimple(this, repository, "requiredElements", classModelElement, 0, -1, false, true, aeProvider, aeDependent);
        refConstraints = new ReferenceSimple(this, repository, "constraints", classConstraint, 0, -1, false, true, aeConstraint, aeConstrainedElement);
        // modelElements is typed by Tag and refers to the tag end of AttachesTo.
        refModelElements = new ReferenceSimple(this, repository, "modelElements", classTag, 1, -1, false, false, aeTag, aeModelElement);
        refSupertypes = new ReferenceSimple(this, repository, "supertypes", classModelElement, 0, -1, true, true, aeSupertype, aeSubtype);
        // contents refers to containedElement and exposes container, the mirror image of
        // refContainer.
        refContents = new ReferenceSimple(this, repository, "contents", classModelElement, 0, -1, true, true, aeContainedElement, aeContainer);
        refImportedNamespace = new ReferenceSimple(this, repository, "importedNamespace", classModelElement, 1, 1, false, false, aeImported, aeImporter);
        refExceptions = new ReferenceSimple(this, repository, "exceptions", classMofException, 0, -1, true, true, aeExcept, aeOperation);
        refReferencedEnd = new ReferenceSimple(this, repository, "referencedEnd", classModelElement, 1, 1, false, false, aeReferencedEnd, aeReferent);
        refExposedEnd = new ReferenceSimple(this, repository, "exposedEnd", classModelElement, 1, 1, false, false, aeExposedEnd, aeReferer);
        refElements = new ReferenceSimple(this, repository, "elements", classModelElement, 0, -1, false, true, aeModelElement, aeTag);
        refConstrainedElements = new ReferenceSimple(this, repository, "constrainedElements", classModelElement, 1, -1, false, true, aeConstrainedElement, aeConstraint);
    }

    /**
     * Lazy creation; every addToInstances call passes through here to get the containing MofId.
     */
    private MofPackageImpl getMofPackageModel() {
        if (mofPackageModel == null) {
            mofPackageModel = new MofPackageImpl(repository, "Model", "", false, false, false,
                                                 VisibilityKindEnum.PUBLIC_VIS);
            mofPackageModel.setMofLayer(3);
            // The fixed MofId makes the root the first MofId of all its Contains links and its key
            // in the cache.
            mofPackageModel.setMofId("MOF_PACKAGE_M3_ROOT");
            // Must run after mofPackageModel is assigned: addToInstances calls getMofPackageModel
            // again, and with the field still null this would recurse without end. The root is
            // then excluded from being contained in itself.
            addToInstances(mofPackageModel);
        }
        return mofPackageModel;
    }

    /**
     * Generalizes links go from supertype to subtype; Contains links put attributes and references
     * under the class that owns them. The same attribute, e.g. atrVisibility or multiplicityType,
     * may be contained by several classes.
     */
    private void initializeAssociationData() {
        // Arguments are supertype, then subtype. ModelElement generalizes Tag, so the link is
        // forward from ModelElement and backward from Tag.
        addAssocGeneralizes(classModelElement, classTag);
        addAssocGeneralizes(classModelElement, classConstraint);
        addAssocGeneralizes(classModelElement, classImport);
        addAssocGeneralizes(classModelElement, classNamespace);
        addAssocGeneralizes(classModelElement, classFeature);
        addAssocGeneralizes(classModelElement, classTypedElement);
        // BehavioralFeature gets two supertypes, Namespace and Feature; StructuralFeature,
        // CollectionType and AliasType also have two each.
        addAssocGeneralizes(classNamespace, classGeneralizableElement);
        addAssocGeneralizes(classNamespace, classBehavioralFeature);
        addAssocGeneralizes(classFeature, classBehavioralFeature);
        addAssocGeneralizes(classFeature, classStructuralFeature);
        addAssocGeneralizes(classTypedElement, classStructuralFeature);
        addAssocGeneralizes(classTypedElement, classAssociationEnd);
        addAssocGeneralizes(classTypedElement, classParameter);
        addAssocGeneralizes(classTypedElement, classConstant);
        addAssocGeneralizes(classTypedElement, classStructureField);
        addAssocGeneralizes(classTypedElement, classCollectionType);
        addAssocGeneralizes(classTypedElement, classAliasType);
        addAssocGeneralizes(classGeneralizableElement, classMofPackage);
        addAssocGeneralizes(classGeneralizableElement, classClassifier);
        addAssocGeneralizes(classBehavioralFeature, classOperation);
        addAssocGeneralizes(classBehavioralFeature, classMofException);
        addAssocGeneralizes(classStructuralFeature, classAttribute);
        addAssocGeneralizes(classStructuralFeature, classReference);
        addAssocGeneralizes(classClassifier, classMofClass);
        addAssocGeneralizes(classClassifier, classDataType);
        addAssocGeneralizes(classClassifier, classAssociation);
        addAssocGeneralizes(classDataType, classPrimitiveType);
        addAssocGeneralizes(classDataType, classEnumerationType);
        addAssocGeneralizes(classDataType, classStructureType);
        addAssocGeneralizes(classDataType, classCollectionType);
        addAssocGeneralizes(classDataType, classAliasType);

        // ModelElement owns name, annotation and three references; subclasses reach them only
        // through the Generalizes links above, and nothing is copied down.
        addAssocContains(classModelElement, atrName);
        addAssocContains(classModelElement, atrAnnotation);
        addAssocContains(classModelElement, refContainer);
        addAssocContains(classModelElement, refConstraints);
        addAssocContains(classModelElement, refModelElements);
        // atrVisibility is contained by Import, Feature and GeneralizableElement: three Contains
        // links into one attribute object.
        addAssocContains(classImport, atrVisibility);
        addAssocContains(classImport, atrIsClustered);
        addAssocContains(classImport, refImportedNamespace);
        addAssocContains(classNamespace, refContents);
        addAssocContains(classConstraint, atrExpression);
        addAssocContains(classConstraint, atrLanguage);
        addAssocContains(classConstraint, atrEvaluationPolicy);
        addAssocContains(classConstraint, refConstrainedElements);
        addAssocContains(classTag, atrTagId);
        addAssocContains(classTag, atrValues);
        addAssocContains(classTag, refElements);
        addAssocContains(classFeature, atrScope);
        addAssocContains(classFeature, atrVisibility);
        addAssocContains(classTypedElement, refType);
        addAssocContains(classGeneralizableElement, atrIsRoot);
        addAssocContains(classGeneralizableElement, atrIsLeaf);
        addAssocContains(classGeneralizableElement, atrIsAbstract);
        addAssocContains(classGeneralizableElement, atrVisibility);
        addAssocContains(classGeneralizableElement, refSupertypes);
        addAssocContains(classAssociation, atrIsDerived);
        addAssocContains(classEnumerationType, atrLabels);
        // multiplicityType is contained four times: by CollectionType, StructuralFeature,
        // Parameter and AssociationEnd.
        addAssocContains(classCollectionType, multiplicityType);
        addAssocContains(classMofClass, atrIsSingleton);
        addAssocContains(classStructuralFeature, multiplicityType);
        addAssocContains(classStructuralFeature, atrIsChangeable);
        addAssocContains(classOperation, atrIsQuery);
        addAssocContains(classOperation, refExceptions);
        addAssocContains(classAttribute, atrIsDerived);
        addAssocContains(classReference, refReferencedEnd);
        addAssocContains(classReference, refExposedEnd);
        addAssocContains(classConstant, atrValue);
        addAssocContains(classParameter, atrDirection);
        addAssocContains(classParameter, multiplicityType);
        // The isNavigable and aggregation attributes also got Contains links from every end built
        // earlier, so they carry many backward entries under Contains.
        addAssocContains(classAssociationEnd, atrIsNavigable);
        addAssocContains(classAssociationEnd, atrAggregation);
        addAssocContains(classAssociationEnd, multiplicityType);
        addAssocContains(classAssociationEnd, atrIsChangeable);
    }

    /**
     * Each association is indexed twice under its association id: forward under the first MofId
     * and as an inverted Association under the second, so selectM3Assoc can navigate from either
     * end. Adding the same pair twice stores it twice; nothing here removes duplicates.
     */
    protected void addToAssociations(Association a) {
        // The association id selects the inner map, so an object's Contains and IsOfType links are
        // kept in separate AssociationsOfObject entries.
        HashMap map = (HashMap)assocsById.get(a.getAssociationId());
        if (map == null) {
        	// One inner map per association id, keyed by MofId; 64 is only the starting capacity.
        	map = new HashMap(64);
            assocsById.put(a.getAssociationId(), map);
        }
    	// Forward side: the entry for the first MofId, created on first use.
    	AssociationsOfObject aoo = (AssociationsOfObject)map.get(a.getMofId1());
        if (aoo == null) {
    		aoo = new AssociationsOfObject(a.getMofId1());
    		map.put(a.getMofId1(), aoo);
        }
        // The Association passed in is stored as it is, without a copy.
        aoo.getMofIdsForward().add(a);
        
        // add the corresponding backward reference
    	aoo = (AssociationsOfObject)map.get(a.getMofId2());
        // Backward side: the entry for the second MofId. When both MofIds are equal, one entry
        // receives both the forward link and the inverted one.
        if (aoo == null) {
    		aoo = new AssociationsOfObject(a.getMofId2());
    		map.put(a.getMofId2(), aoo);
        }
        // The inverted link swaps the two MofIds but keeps the association id, so both directions
        // are found in the same inner map.
        Association aInv = new Association(a.getMofId2(), a.getMofId1(), a.getAssociationId());
        aoo.getMofIdsBackward().add(aInv);
    }
    
    /**
     * A repeated class name is logged, but the new MofId still replaces the old one, so lookups by
     * that name return the last class created.
     */
    protected void addToClassesByName(MofClass mofc) {
        String method = "addToClassesByName(MofClass mofc)";
        // containsKey detects the repeat before the put below overwrites it; the new class object
        // is the logged parameter.
        if (classMofIdByName.containsKey(mofc.getName()))
        	Repository.getCategory().errorT(location, method, 
        			MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "2020"),
        			new Object[] {mofc});
        
        classMofIdByName.put(mofc.getName(), mofc.refMofId());
    }

    /**
     * Lets the static AssociationSimple record names in this layer's map.
     */
    protected Map getAssocsMofIdByName() {
        return assocsMofIdByName;
    }

    /**
     * Read by each AssociationEndSimple constructor; returns null until initializeInstances has
     * created the attribute.
     */
    protected AttributeImpl getAtrIsNavigable()  {
        return atrIsNavigable;
    }

    protected AttributeImpl getAtrAggregation() {
        return atrAggregation;
    }

    /**
     * e1 is the supertype and e2 the subtype.
     */
    protected void addAssocGeneralizes(ModelElementImpl e1, ModelElementImpl e2) {
        addToAssociations(new Association(e1.refMofId(), e2.refMofId(), "Generalizes"));
    }

    /**
     * e1 is the container and e2 the contained element.
     */
    protected void addAssocContains(ModelElementImpl e1, ModelElementImpl e2) {
        addToAssociations(new Association(e1.refMofId(), e2.refMofId(), "Contains"));
    }

    /**
     * type becomes the association id, so selectM3Assoc finds the link only under that same
     * string, e.g. "IsOfType", "RefersTo", "Exposes" or "AttachesTo".
     */
    protected void addAssoc(ModelElementImpl e1, ModelElementImpl e2, String type) {
        addToAssociations(new Association(e1.refMofId(), e2.refMofId(), type));
    }
}
