/*
 * Implements the JMI package proxy for the CWM Core metamodel package. Typed getters hand out
 * class proxies, association proxies and enumeration literals by name, while the IMMRObject
 * methods carry identity, lifecycle state and audit metadata for the repository. initialize lists
 * the class and association proxies lazily as name/qualified-name entries; refClass and
 * refAssociation resolve each entry through the repository on first lookup, wire it back to this
 * package with initInstance and cache it. Lookups that miss the local lists fall back to
 * registered subpackage entries, and package lookups fall back further to the top-level M1 package
 * or a newly built RefPackageImpl. Identity, equality and hashing rest on the MOF id, and the
 * repository must be set before any lookup.
 */
package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.MofPackage;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Serializable, but the repository, state, metaobject and all lookup caches are transient, so a
 * deserialized instance needs set___Repository before lookups and rebuilds its caches on first
 * use.
 */
public class CorePackageImpl 
	implements Serializable, IMMRObject, CorePackage {

	/**
	 * Fixed serialization version; changing it stops previously serialized instances from being
	 * read back.
	 */
	static final long serialVersionUID = 1285062215L;	 
	
    /**
     * Logging location shared by all instances; refPackage(RefObject) writes an error to it before
     * rejecting an argument that is not a ModelElement.
     */
    protected static final Location ___location 
    	= Utilities.getUtilities().getLocation(RefBaseObject.class);	    

    /**
     * The MOF id is the sole identity: equals, hashCode, refMofId and toString all read it, so it
     * must be set by the repository constructor, set___MofId or ___copy before any of them is
     * called.
     */
    protected String ___mofId;
    /**
     * Starts as STATE_NEW; later updates go through StateEnum.changeState in set___State rather
     * than by direct assignment.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Every proxy resolution, the metaobject lookup, the associations container and refDelete go
     * through this reference; being transient, it comes back null after deserialization.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Set by set___ImmediateComposite and reset to null by ___copy.
     */
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Dotted qualified name of this package; refCreateStruct prefixes it to simple struct names,
     * initInstance hands it to resolved proxies as their package name, and toString prints it.
     */
    protected String ___qualifiedName;
    /**
     * Qualified name of the enclosing package, from which refImmediatePackage resolves the parent
     * lazily; the value MOF_PACKAGE_M1_ROOT means there is no parent to expose.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cached enclosing package; null means either not yet resolved or no real parent, because the
     * M1 root is never stored here.
     */
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Lookup caches of name, qualified name and proxy entries, built by initialize; as transient
     * fields they come back null after deserialization, which is exactly the case initialize
     * checks for.
     */
    private transient List ___refPackages = null;
    private transient List ___refClasses = null;
    private transient List ___refAssociations = null;
    /* The constructors */
    public CorePackageImpl() { }

    /**
     * Binds the package to a repository and generates a fresh MOF id; the no-arg constructor
     * leaves both null until set___Repository and set___MofId or ___copy supply them.
     */
    public CorePackageImpl(IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}


    /* class proxy and association accessors */
    public ElementClass getElement() {
        // Each class getter resolves by simple name through refClass(String) and casts; it never
        // returns null, because refClass throws InvalidNameException when the name cannot be
        // resolved.
        return (ElementClass)refClass("Element");
    }
    
    public ModelElementClass getModelElement() {
        return (ModelElementClass)refClass("ModelElement");
    }
    
    public NamespaceClass getNamespace() {
        return (NamespaceClass)refClass("Namespace");
    }
    
    public ClassifierClass getClassifier() {
        return (ClassifierClass)refClass("Classifier");
    }
    
    /**
     * The metamodel class is registered under the simple name Class, so the lookup uses that name;
     * getMOFPackage likewise looks up Package.
     */
    public MOFClassClass getMOFClass() {
        return (MOFClassClass)refClass("Class");
    }
    
    public DataTypeClass getDataType() {
        return (DataTypeClass)refClass("DataType");
    }
    
    public MOFPackageClass getMOFPackage() {
        return (MOFPackageClass)refClass("Package");
    }
    
    public SubsystemClass getSubsystem() {
        return (SubsystemClass)refClass("Subsystem");
    }
    
    public ModelClass getModel() {
        return (ModelClass)refClass("Model");
    }
    
    public FeatureClass getFeature() {
        return (FeatureClass)refClass("Feature");
    }
    
    public StructuralFeatureClass getStructuralFeature() {
        return (StructuralFeatureClass)refClass("StructuralFeature");
    }
    
    public AttributeClass getAttribute() {
        return (AttributeClass)refClass("Attribute");
    }
    
    public ConstraintClass getConstraint() {
        return (ConstraintClass)refClass("Constraint");
    }
    
    public DependencyClass getDependency() {
        return (DependencyClass)refClass("Dependency");
    }
    
    public ExpressionClass getExpression() {
        return (ExpressionClass)refClass("Expression");
    }
    
    public BooleanExpressionClass getBooleanExpression() {
        return (BooleanExpressionClass)refClass("BooleanExpression");
    }
    
    public ProcedureExpressionClass getProcedureExpression() {
        return (ProcedureExpressionClass)refClass("ProcedureExpression");
    }
    
    public MultiplicityClass getMultiplicity() {
        return (MultiplicityClass)refClass("Multiplicity");
    }
    
    public MultiplicityRangeClass getMultiplicityRange() {
        return (MultiplicityRangeClass)refClass("MultiplicityRange");
    }
    
    public StereotypeClass getStereotype() {
        return (StereotypeClass)refClass("Stereotype");
    }
    
    public TaggedValueClass getTaggedValue() {
        return (TaggedValueClass)refClass("TaggedValue");
    }
    
    public ClassifierFeature getClassifierFeature() {
        // Association getters resolve through refAssociation(String), which also attaches the
        // shared associations container to the proxy on every call.
        return (ClassifierFeature) refAssociation("ClassifierFeature");
    }

    public DependencyClient getDependencyClient() {
        return (DependencyClient) refAssociation("DependencyClient");
    }

    public DependencySupplier getDependencySupplier() {
        return (DependencySupplier) refAssociation("DependencySupplier");
    }

    public ElementConstraint getElementConstraint() {
        return (ElementConstraint) refAssociation("ElementConstraint");
    }

    public ElementOwnership getElementOwnership() {
        return (ElementOwnership) refAssociation("ElementOwnership");
    }

    public ImportedElements getImportedElements() {
        return (ImportedElements) refAssociation("ImportedElements");
    }

    public RangeMultiplicity getRangeMultiplicity() {
        return (RangeMultiplicity) refAssociation("RangeMultiplicity");
    }

    public StereotypeConstraints getStereotypeConstraints() {
        return (StereotypeConstraints) refAssociation("StereotypeConstraints");
    }

    public StereotypedElement getStereotypedElement() {
        return (StereotypedElement) refAssociation("StereotypedElement");
    }

    public StereotypeTaggedValues getStereotypeTaggedValues() {
        return (StereotypeTaggedValues) refAssociation("StereotypeTaggedValues");
    }

    public StructuralFeatureType getStructuralFeatureType() {
        return (StructuralFeatureType) refAssociation("StructuralFeatureType");
    }

    public TaggedElement getTaggedElement() {
        return (TaggedElement) refAssociation("TaggedElement");
    }

    
    /* factories */
    public ChangeableKind createChangeableKind(String value) {
        // Factories map a literal name to its constant through refGetEnum; an unknown literal
        // yields null rather than an exception, e.g. createChangeableKind("ck_frozen") gives
        // CK_FROZEN while "frozen" gives null.
        return (ChangeableKind)refGetEnum("ChangeableKind", value);
    }
    
    public OrderingKind createOrderingKind(String value) {
        return (OrderingKind)refGetEnum("OrderingKind", value);
    }
    
    public ScopeKind createScopeKind(String value) {
        return (ScopeKind)refGetEnum("ScopeKind", value);
    }
    
    public VisibilityKind createVisibilityKind(String value) {
        return (VisibilityKind)refGetEnum("VisibilityKind", value);
    }
    
    /* Returns own qualified name and MOF id */
    public String toString() {
        // Output has the form qualifiedName::mofId (Object identity string) with a trailing space;
        // a null qualified name prints as the text null.
        return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /* Implementation of RefBaseObject interface */
    public RefObject refMetaObject() {
        // Fetched from the repository by a fixed M2 package name on every call; refPackage(String)
        // reads this metaobject's container to decide the parent of packages it builds.
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core", false);
    }
    
    /**
     * Returns the cached parent unless that parent is the M1 root, which is hidden as null; with
     * nothing cached, the parent is resolved from ___qualifiedNameImmediatePackage through the
     * top-level M1 package and cached. A null or root name leaves the result null.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }
    
    /**
     * Walks up the parent chain recursively: with no parent, or the root as parent, this package
     * is outermost; otherwise the parent's own outermost package is taken, keeping the parent
     * itself if that call returns null. For Core inside a top-level package P, the result is P.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return this;
        }
        else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return this;
        }
        else if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    /**
     * Each call builds a new Verifyer and hands it this package and the deepVerify flag; the
     * returned collection is whatever that verifier reports.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }


    /* Implementation of IMMRObject interface */
    public IRepository get___Repository() {
        return ___repository;
    }
    
    /**
     * Must be called after deserialization or use of the no-arg constructor, since every lookup
     * and delete goes through the repository.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }
    
    /* Implementation of the equals and hashCode methods */
    public boolean equals(Object other) {
    	// Objects are equal when their MOF ids match; a plain String is also accepted and compared
    	// as a MOF id, so pkg.equals(pkg.refMofId()) is true. Any other argument leaves otherMofId
    	// null and compares unequal.
    	String otherMofId = null;

    	if(other instanceof RefBaseObject) {
    		otherMofId = ((RefBaseObject)other).refMofId();	
    	} else if(other instanceof String) {
    		otherMofId = (String)other;
    	}
    	    	
        return ___mofId.equals(otherMofId);
    }    

    public int hashCode() {
        // Hashes the same MOF id that equals compares, so equal objects land in the same hash
        // bucket.
        return ___mofId.hashCode();
    }    

    /* Implemementation of get___xxx */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }
    
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }
    
    public StateEnum get___State() {
        return ___state;
    }
    
    public void set___State(StateEnum state) {
        // The stored state is what StateEnum.changeState derives from the current and requested
        // state, so it may differ from the argument.
        ___state = StateEnum.changeState(___state, state);
    }
    
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }
    
    public String get___CreatedAt() {
        return ___createdAt;
    }
    
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }
    
    public String get___CreatedBy() {
        return ___createdBy;
    }
    
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }
    
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }
    
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }
    
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }
    
    public void set___Release(String release) {
        ___release = release;
    }
    
    public String get___Release() {
        return ___release;
    }
    
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }
    
    public int get___Deprecated() {
        return ___deprecated;
    }
    
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }
    
    /**
     * Takes over identity, repository, naming, parent and audit metadata from another object so
     * this instance stands for the same repository element. The composite link is reset, while
     * state, instantiator and the lookup caches keep their current values.
     */
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
    }
    
    public String get___MofId() {
        return ___mofId;
    }
    
    /**
     * Changing the id changes equals and hashCode, so it must not change while the object sits in
     * a hash-based collection.
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }
    
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
    
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }
    
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root is stored as null so refImmediatePackage and refOutermostPackage treat a
        // package directly under the root as having no parent.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }
    
    public List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and inserts each step at the front, so the list ends
        // outermost first and the direct instantiator last. Example: if B instantiated this
        // package and C instantiated B, the loop sees B then C and the list goes [B], then [C, B].
        // With no instantiator the list is empty.
        final ArrayList list = new ArrayList(1);
        for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }
        }
        return list;
    }
    
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    
    public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
    }
    
    public boolean throwsConstraintViolations() {
        return true;
    }
    
	/**
	 * Maps an enumeration name and a literal to the matching constant by exact, case-sensitive
	 * comparison; an unknown enumeration or literal leaves re null, which is returned. Example:
	 * ("ScopeKind", "sk_classifier") gives SK_CLASSIFIER, while ("ScopeKind", "ck_frozen") gives
	 * null.
	 */
	public RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
		RefEnum re = null;
		if (enumName.compareTo("ChangeableKind") == 0) {
			if (name.compareTo("ck_frozen") == 0) {
				re = ChangeableKindEnum.CK_FROZEN;
			} else if (name.compareTo("ck_addOnly") == 0) {
				re = ChangeableKindEnum.CK_ADD_ONLY;
			} else if (name.compareTo("ck_changeable") == 0) {
				re = ChangeableKindEnum.CK_CHANGEABLE;
			}
		} else if (enumName.compareTo("OrderingKind") == 0) {
			if (name.compareTo("ok_unordered") == 0) {
				re = OrderingKindEnum.OK_UNORDERED;
			} else if (name.compareTo("ok_ordered") == 0) {
				re = OrderingKindEnum.OK_ORDERED;
			}
		} else if (enumName.compareTo("ScopeKind") == 0) {
			if (name.compareTo("sk_instance") == 0) {
				re = ScopeKindEnum.SK_INSTANCE;
			} else if (name.compareTo("sk_classifier") == 0) {
				re = ScopeKindEnum.SK_CLASSIFIER;
			}
		} else if (enumName.compareTo("VisibilityKind") == 0) {
			if (name.compareTo("vk_package") == 0) {
				re = VisibilityKindEnum.VK_PACKAGE;
			} else if (name.compareTo("vk_protected") == 0) {
				re = VisibilityKindEnum.VK_PROTECTED;
			} else if (name.compareTo("vk_notapplicable") == 0) {
				re = VisibilityKindEnum.VK_NOTAPPLICABLE;
			} else if (name.compareTo("vk_private") == 0) {
				re = VisibilityKindEnum.VK_PRIVATE;
			} else if (name.compareTo("vk_public") == 0) {
				re = VisibilityKindEnum.VK_PUBLIC;
			}
		}
		return re;
	}                
	
	/**
	 * Builds each lookup list only while it is still null, so calling this at the start of every
	 * lookup or enumeration does the work once and is harmless afterwards. Every entry starts with
	 * a null proxy that refClass or refAssociation fills on first use.
	 */
	private void initialize() {
		if (___refPackages == null) {
			___refPackages = new LinkedList();
		}
		if (___refClasses == null) {
			// Each class entry pairs the simple name matched by a call such as refClass("Element")
			// with the dotted name matched by refClass("org.omg.cwm.objectmodel.Core.Element") and
			// used to resolve the proxy; there are 21 entries, and this order is the order
			// refAllClasses returns.
			___refClasses = new LinkedList();

            // Element class
            ___refClasses.add(
            	new RefClassAndName(
            		"Element",
            		"org.omg.cwm.objectmodel.Core.Element",
            		null
            	)
            );
            // ModelElement class
            ___refClasses.add(
            	new RefClassAndName(
            		"ModelElement",
            		"org.omg.cwm.objectmodel.Core.ModelElement",
            		null
            	)
            );
            // Namespace class
            ___refClasses.add(
            	new RefClassAndName(
            		"Namespace",
            		"org.omg.cwm.objectmodel.Core.Namespace",
            		null
            	)
            );
            // Classifier class
            ___refClasses.add(
            	new RefClassAndName(
            		"Classifier",
            		"org.omg.cwm.objectmodel.Core.Classifier",
            		null
            	)
            );
            // Class class
            ___refClasses.add(
            	new RefClassAndName(
            		"Class",
            		"org.omg.cwm.objectmodel.Core.Class",
            		null
            	)
            );
            // DataType class
            ___refClasses.add(
            	new RefClassAndName(
            		"DataType",
            		"org.omg.cwm.objectmodel.Core.DataType",
            		null
            	)
            );
            // Package class
            ___refClasses.add(
            	new RefClassAndName(
            		"Package",
            		"org.omg.cwm.objectmodel.Core.Package",
            		null
            	)
            );
            // Subsystem class
            ___refClasses.add(
            	new RefClassAndName(
            		"Subsystem",
            		"org.omg.cwm.objectmodel.Core.Subsystem",
            		null
            	)
            );
            // Model class
            ___refClasses.add(
            	new RefClassAndName(
            		"Model",
            		"org.omg.cwm.objectmodel.Core.Model",
            		null
            	)
            );
            // Feature class
            ___refClasses.add(
            	new RefClassAndName(
            		"Feature",
            		"org.omg.cwm.objectmodel.Core.Feature",
            		null
            	)
            );
            // StructuralFeature class
            ___refClasses.add(
            	new RefClassAndName(
            		"StructuralFeature",
            		"org.omg.cwm.objectmodel.Core.StructuralFeature",
            		null
            	)
            );
            // Attribute class
            ___refClasses.add(
            	new RefClassAndName(
            		"Attribute",
            		"org.omg.cwm.objectmodel.Core.Attribute",
            		null
            	)
            );
            // Constraint class
            ___refClasses.add(
            	new RefClassAndName(
            		"Constraint",
            		"org.omg.cwm.objectmodel.Core.Constraint",
            		null
            	)
            );
            // Dependency class
            ___refClasses.add(
            	new RefClassAndName(
            		"Dependency",
            		"org.omg.cwm.objectmodel.Core.Dependency",
            		null
            	)
            );
            // Expression class
            ___refClasses.add(
            	new RefClassAndName(
            		"Expression",
            		"org.omg.cwm.objectmodel.Core.Expression",
            		null
            	)
            );
            // BooleanExpression class
            ___refClasses.add(
            	new RefClassAndName(
            		"BooleanExpression",
            		"org.omg.cwm.objectmodel.Core.BooleanExpression",
            		null
            	)
            );
            // ProcedureExpression class
            ___refClasses.add(
            	new RefClassAndName(
            		"ProcedureExpression",
            		"org.omg.cwm.objectmodel.Core.ProcedureExpression",
            		null
            	)
            );
            // Multiplicity class
            ___refClasses.add(
            	new RefClassAndName(
            		"Multiplicity",
            		"org.omg.cwm.objectmodel.Core.Multiplicity",
            		null
            	)
            );
            // MultiplicityRange class
            ___refClasses.add(
            	new RefClassAndName(
            		"MultiplicityRange",
            		"org.omg.cwm.objectmodel.Core.MultiplicityRange",
            		null
            	)
            );
            // Stereotype class
            ___refClasses.add(
            	new RefClassAndName(
            		"Stereotype",
            		"org.omg.cwm.objectmodel.Core.Stereotype",
            		null
            	)
            );
            // TaggedValue class
            ___refClasses.add(
            	new RefClassAndName(
            		"TaggedValue",
            		"org.omg.cwm.objectmodel.Core.TaggedValue",
            		null
            	)
            );
		}
		if (___refAssociations == null) {
			// Association entries follow the same pattern, 12 in all, in the order
			// refAllAssociations returns them.
			___refAssociations = new LinkedList();
			
			// ClassifierFeature association
			___refAssociations.add(
				new RefAssociationAndName(
					"ClassifierFeature",
					"org.omg.cwm.objectmodel.Core.ClassifierFeature",
					null
				)
			);
			// DependencyClient association
			___refAssociations.add(
				new RefAssociationAndName(
					"DependencyClient",
					"org.omg.cwm.objectmodel.Core.DependencyClient",
					null
				)
			);
			// DependencySupplier association
			___refAssociations.add(
				new RefAssociationAndName(
					"DependencySupplier",
					"org.omg.cwm.objectmodel.Core.DependencySupplier",
					null
				)
			);
			// ElementConstraint association
			___refAssociations.add(
				new RefAssociationAndName(
					"ElementConstraint",
					"org.omg.cwm.objectmodel.Core.ElementConstraint",
					null
				)
			);
			// ElementOwnership association
			___refAssociations.add(
				new RefAssociationAndName(
					"ElementOwnership",
					"org.omg.cwm.objectmodel.Core.ElementOwnership",
					null
				)
			);
			// ImportedElements association
			___refAssociations.add(
				new RefAssociationAndName(
					"ImportedElements",
					"org.omg.cwm.objectmodel.Core.ImportedElements",
					null
				)
			);
			// RangeMultiplicity association
			___refAssociations.add(
				new RefAssociationAndName(
					"RangeMultiplicity",
					"org.omg.cwm.objectmodel.Core.RangeMultiplicity",
					null
				)
			);
			// StereotypeConstraints association
			___refAssociations.add(
				new RefAssociationAndName(
					"StereotypeConstraints",
					"org.omg.cwm.objectmodel.Core.StereotypeConstraints",
					null
				)
			);
			// StereotypedElement association
			___refAssociations.add(
				new RefAssociationAndName(
					"StereotypedElement",
					"org.omg.cwm.objectmodel.Core.StereotypedElement",
					null
				)
			);
			// StereotypeTaggedValues association
			___refAssociations.add(
				new RefAssociationAndName(
					"StereotypeTaggedValues",
					"org.omg.cwm.objectmodel.Core.StereotypeTaggedValues",
					null
				)
			);
			// StructuralFeatureType association
			___refAssociations.add(
				new RefAssociationAndName(
					"StructuralFeatureType",
					"org.omg.cwm.objectmodel.Core.StructuralFeatureType",
					null
				)
			);
			// TaggedElement association
			___refAssociations.add(
				new RefAssociationAndName(
					"TaggedElement",
					"org.omg.cwm.objectmodel.Core.TaggedElement",
					null
				)
			);
		}
	}

	/**
	 * Only Classifier metaobjects are accepted; their simple name is used, so the lookup runs
	 * against the simple-name column of the class entries. Any other argument raises
	 * InvalidCallException.
	 */
	public RefClass refClass(RefObject type) {
		RefClass refClass;
		if (type instanceof javax.jmi.model.Classifier) {
			refClass = refClass(((javax.jmi.model.Classifier)type).getName());
		}
		else {
			throw new InvalidCallException(type, null, "refClass()");
		}
		return refClass;
	}

	public RefClass refClass(String typeName) {
		initialize();
		
		if (typeName == null) {
			throw new InvalidCallException(typeName, null, "refClass()");
		}

		RefClass rc = null;
		RefClassAndName rcan = null;
		// A dot after the first character marks a qualified name, matched against qualifiedName;
		// otherwise the simple name is matched. A name starting with a dot (index 0) is treated as
		// simple.
		if (typeName.indexOf('.') > 0) {
			Iterator i = ___refClasses.iterator();
			while (i.hasNext() && rcan == null) {
				RefClassAndName rcanTemp = (RefClassAndName)(i.next());
				if (typeName.equals(rcanTemp.qualifiedName)) {
					rcan = rcanTemp;
				}
			}
		}
		else {
			Iterator i = ___refClasses.iterator();
			while (i.hasNext() && rcan == null) {
				RefClassAndName rcanTemp = (RefClassAndName)(i.next());
				if (typeName.equals(rcanTemp.name)) {
					rcan = rcanTemp;
				}
			}
		}
		
		// On the first hit the proxy is resolved through the repository by qualified name, wired
		// to this package by initInstance and cached in the entry; a null result is not cached, so
		// a later call tries the repository again.
		if (rcan != null) {
			if (rcan.refClass == null) {
				rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);
				if (rcan.refClass != null) {
					initInstance(rcan.refClass, rcan.qualifiedName);
				}
			}
			rc = rcan.refClass;
		}
		
		// Fallback: ask each subpackage entry whose qualified name is a prefix of typeName,
		// resolving the subpackage first, until one yields a class.
		if (rc == null) {
			// Search for metaobject instance in all immediate packages
			Iterator i = ___refPackages.iterator();
			for (; i.hasNext() && rc == null;) {
				RefPackageAndName rpanTemp = (RefPackageAndName)(i.next());
				if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
					getRefPackage(rpanTemp);
					RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
					if (rcTemp != null) {
						rc = rcTemp;
					}
				}
			}
		}

		// This method never returns null; a name found neither locally nor in a subpackage raises
		// InvalidNameException.
		if (rc == null) {
			throw new InvalidNameException(typeName, null);
		}
		return rc;
	}
	
    /**
     * Wires a freshly resolved proxy into this package: parent, parent name, own qualified name,
     * instantiator, repository and a NEW state. A null or non-IMMRObject instance is left
     * untouched.
     */
    private void initInstance(Object instance, String qualifiedName) {
        if (instance != null && instance instanceof IMMRObject) {
            IMMRObject mmro = (IMMRObject)instance;
            mmro.set___ImmediatePackage(this);
            mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
            mmro.set___QualifiedName(qualifiedName);
            mmro.set___Instantiator(this);
            mmro.set___Repository(___repository);
            mmro.set___State(StateEnum.STATE_NEW);
        }
    }
    
	/**
	 * A ModelElement's qualified name is encoded into the string form and looked up through
	 * refPackage(String); any other argument is logged as an error with a resource message and
	 * rejected with InvalidCallException.
	 */
	public RefPackage refPackage(RefObject ro) {
		String method="refPackage(RefObject ro)";
        RefPackage rp = null;
		if (ro instanceof javax.jmi.model.ModelElement) {
            rp = refPackage(
            	Utilities.getUtilities().encodeQualifiedName(
            		((javax.jmi.model.ModelElement)ro).getQualifiedName()
            	)
            );
        }
        else {
            Repository.getCategory().errorT(
                ___location,
                method,
                MMRResourceAccessor.getInstance().getMessageText(
                	___repository.getConnection(), 
                	"0000"
            	)
            );
            throw new InvalidCallException(ro, null, "refPackage()");
        }
		return rp;
	}
	
	/**
	 * Tries, in order: a registered subpackage entry, any subpackage whose qualified name prefixes
	 * packageName, the top-level M1 package for dotted names, and finally a new RefPackageImpl
	 * carrying the requested name.
	 */
	public RefPackage refPackage(String packageName) {
		initialize();

		if (packageName == null) {
			throw new InvalidCallException(packageName, null, "refPackage()");
		}

		Object o = null;
		RefPackageAndName rpan = null;
		// As in refClass(String), a dot after the first character selects matching on the
		// qualified name instead of the simple name.
		if (packageName.indexOf('.') > 0) {
			Iterator i = ___refPackages.iterator();
			while (i.hasNext() && rpan == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName)(i.next());
				if (packageName.equals(rpanTemp.qualifiedName)) {
					rpan = rpanTemp;
				}
			}
		}
		else {
			Iterator i = ___refPackages.iterator();
			while (i.hasNext() && rpan == null) {
				RefPackageAndName rpanTemp = (RefPackageAndName)(i.next());
				if (packageName.equals(rpanTemp.name)) {
					rpan = rpanTemp;
				}
			}
		}
		
		if (rpan != null) {
			o = getRefPackage(rpan);
		}
		
		if (o == null) {
			// Search for metaobject instance in all immediate packages
			Iterator i = ___refPackages.iterator();
			for ( ; i.hasNext() && o == null; ) {
				RefPackageAndName rpanTemp = (RefPackageAndName)(i.next());
				if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
					getRefPackage(rpanTemp);
					RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
					if (rpTemp != null) {
						o = rpTemp;
					}
				}
			}
		}
		
		// The comparison with the top-level package keeps that package from delegating a dotted
		// name back to itself.
		if (o == null && packageName.indexOf('.') > 0 && this != ___repository.getTopLevelPackageM1()) {
			// it is NOT the topleveL package and the package is qualified,
			// then ask for the package in the top package
			o = ___repository.getTopLevelPackageM1().refPackage(packageName);
		}

		// Last resort: a new RefPackageImpl named packageName is built on every such call. Its
		// parent is this package only when this package's M2 metaobject sits in a namespace other
		// than the M2 root; a null container, the root itself, or a null metaobject leave the
		// parent null.
		if (o == null) {
			// instanciate a RefPackageImpl and call set___QualifiedName()
			o = new RefPackageImpl(___repository);
			((RefPackageImpl)o).set___QualifiedName(packageName);
			RefPackage ip = null;  // init of _immediatePackage
			MofPackage mp = (MofPackage)refMetaObject();
			if (mp != null) {
				javax.jmi.model.Namespace container = mp.getContainer();
				if (container == null || container.equals(___repository.getMofPackageRootM2())) {
					ip = null;
				}
				else {
					ip = this;
				}
			}
			((RefPackageImpl)o).set___ImmediatePackage(ip);
		}
		
		if (o == null) {
			throw new InvalidNameException(packageName, null);
		}

		return (RefPackage)o;
	}
	
	/**
	 * Resolves the entry's package through the repository by qualified name on first use, wires it
	 * with initInstance and caches it; a null result stays null and the repository is asked again
	 * on the next call.
	 */
	private RefPackage getRefPackage(RefPackageAndName rpan) {
		if (rpan.refPackage == null) {
			if (rpan.imported) {
				rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
				initInstance(rpan.refPackage, rpan.qualifiedName);
			}
			else {
				rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
				initInstance(rpan.refPackage, rpan.qualifiedName);
			}
		}
		return rpan.refPackage;
	}

	/**
	 * Only Association metaobjects are accepted, looked up by simple name; any other argument
	 * raises InvalidCallException.
	 */
	public RefAssociation refAssociation(RefObject association) {
		RefAssociation ra;
		if (association instanceof Association) {
			ra = refAssociation(((Association)association).getName());
		}
		else {
			throw new InvalidCallException(association, null, "refAssociation()");
		}
		return ra;
	}

	public RefAssociation refAssociation(String associationName) {
		initialize();

		if (associationName == null) {
			throw new InvalidCallException(associationName, null, "refAssociation()");
        }

		RefAssociation ra = null;
		RefAssociationAndName raan = null;
		// Qualified or simple matching is chosen by the same dot test as in refClass(String).
		if (associationName.indexOf('.') > 0) {
			Iterator i = ___refAssociations.iterator();
			while (i.hasNext() && raan == null) {
				RefAssociationAndName raanTemp = (RefAssociationAndName)(i.next());
				if (associationName.equals(raanTemp.qualifiedName)) {
					raan = raanTemp;
				}
			}
		}
		else {
			Iterator i = ___refAssociations.iterator();
			while (i.hasNext() && raan == null) {
				RefAssociationAndName raanTemp = (RefAssociationAndName)(i.next());
				if (associationName.equals(raanTemp.name)) {
					raan = raanTemp;
				}
			}
		}

		// Resolution and caching follow refClass(String): resolved once by qualified name, wired
		// by initInstance, null results retried later.
		if (raan != null) {
			if (raan.refAssociation == null) {
				raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);
				if (raan.refAssociation != null) {
					initInstance(raan.refAssociation, raan.qualifiedName);
				}
			}
			ra = raan.refAssociation;
            // On every successful local lookup, not only the first, the proxy is pointed at the
            // associations container shared through the top-level M1 package, so links are held in
            // one place for all packages; the interface and the implementation class are checked
            // separately.
            if (raan.refAssociation instanceof IMMRAssociation) {
                ((IMMRAssociation)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
            }
            if (raan.refAssociation instanceof RefAssociationImpl) {
                ((RefAssociationImpl)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
            }
		}
		
		// Fallback mirrors refClass(String): subpackage entries whose qualified name prefixes the
		// association name are asked in turn.
		if (ra == null) {
			// Search for the association in all immediate packages whose name prefixes it
			Iterator i = ___refPackages.iterator();
			for (; i.hasNext() && ra == null;) {
				RefPackageAndName rpanTemp = (RefPackageAndName)(i.next());
				if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
					// make sure rpanTemp.refPackage is initialized
					getRefPackage(rpanTemp);
					RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
					if (raTemp != null) {
						ra = raTemp;
					}
				}
			}
		}

		// This method never returns null; an unresolved name raises InvalidNameException.
		if (ra == null) {
			throw new InvalidNameException(associationName, null);
		}

		return ra;
	}

    /**
     * Every package delegates to the top-level M1 package, so all of them hand out the same
     * container.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return ((IMMRObject)___repository.getTopLevelPackageM1()).get___AssociationsContainer();
    }

	/**
	 * Returns one element per registered subpackage in registration order, resolving unresolved
	 * entries by simple name through refPackage(String), which builds a new package if nothing
	 * else matches.
	 */
	public java.util.Collection refAllPackages() {
		initialize();

		List list = new LinkedList();
		Iterator i = ___refPackages.iterator();
		while (i.hasNext()) {
			RefPackageAndName rpan = (RefPackageAndName)(i.next());
			RefPackage rp = rpan.refPackage;
			if (rp == null) {
				rp = refPackage(rpan.name);
			}
			list.add(rp);
		}
		return list;
	}								              

	/**
	 * Lists the class proxies in initialize order, resolving each unresolved entry by simple name;
	 * one name that cannot be resolved makes the whole call fail with InvalidNameException.
	 */
	public java.util.Collection refAllClasses() {
		initialize();

		List list = new LinkedList();
		Iterator i = ___refClasses.iterator();
		while (i.hasNext()) {
			RefClassAndName rcan = (RefClassAndName)(i.next());
			RefClass rc = rcan.refClass;
			if (rc == null) {
				rc = refClass(rcan.name);
			}
			list.add(rc);
		}
		return list;
	}								              

	/**
	 * Lists the association proxies in initialize order; each returned proxy also gets the shared
	 * associations container attached when resolved here.
	 */
	public java.util.Collection refAllAssociations() {
		initialize();

		List list = new LinkedList();
		Iterator i = ___refAssociations.iterator();
		while (i.hasNext()) {
			RefAssociationAndName raan = (RefAssociationAndName)(i.next());
			RefAssociation ra = raan.refAssociation;
			if (ra == null) {
				ra = refAssociation(raan.name);
			}
			list.add(ra);
		}
		return list;
	}	

	/**
	 * Only Classifier metaobjects are accepted; the struct is passed on by simple name, which the
	 * next method qualifies with this package's name.
	 */
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if (!(struct instanceof javax.jmi.model.Classifier)) {
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
		return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
	}
	
	/**
	 * A name with a dot after its first character is used as given; otherwise this package's
	 * qualified name and a dot are prefixed, e.g. with ___qualifiedName P.Core the name Foo
	 * becomes P.Core.Foo. The repository builds the struct from that name and params.
	 */
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = structName;
		if (structName.indexOf('.') > 0) { // fully qualified
			sn = structName;
		}
		else {
			sn = (new StringBuffer()).append(___qualifiedName).append('.')
						.append(structName).toString();
		}
		return ___repository.refCreateStructM1(sn, params);
	}
	
	/**
	 * An EnumerationType supplies the enumeration name directly; otherwise the name comes from the
	 * object's own metaobject when that is a ModelElement. Any other case yields null, as does an
	 * unknown literal.
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType)object).getName(), name);
		}
		RefObject mo = object.refMetaObject();
		if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
			String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;
	}	
		
	/**
	 * Asks the repository to delete this package, then empties the caches; the emptied lists stay
	 * empty because initialize refills only null lists, so later lookups on this instance find no
	 * local entries.
	 */
	public void refDelete() {
		___repository.refDeleteM1(this);
		___refPackages.clear();
		___refClasses.clear();
        ___refAssociations.clear();
	}
	
    /**
     * Cache entry for one class proxy: simple name, qualified name and the proxy, null until
     * refClass resolves it.
     */
    private class RefClassAndName {
        public String name = null;
        public String qualifiedName = null;
        public RefClass refClass = null;
        public RefClassAndName(String name, String qualifiedName, RefClass refClass) {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.refClass = refClass;
        }
    }
    
    /**
     * Cache entry for one subpackage: simple name, qualified name, an imported flag and the
     * package, filled in by getRefPackage.
     */
    private class RefPackageAndName {
        public String name = null;
        public String qualifiedName = null;
        public boolean imported = false;
        public RefPackage refPackage = null;
        public RefPackageAndName(String name, String qualifiedName, boolean imported, RefPackage refPackage) {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.imported = imported;
            this.refPackage = refPackage;
        }
    }
    
    /**
     * Cache entry for one association proxy, filled in by refAssociation(String) on first
     * resolution.
     */
    private class RefAssociationAndName {
        public String name = null;
        public String qualifiedName = null;
        public RefAssociation refAssociation = null;
        public RefAssociationAndName(String name, String qualifiedName, RefAssociation refAssociation) {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.refAssociation = refAssociation;
        }
    }
}
