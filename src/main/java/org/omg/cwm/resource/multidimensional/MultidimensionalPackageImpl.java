/*
 * Implements the JMI reflective package for the Multidimensional model: a lookup hub that resolves
 * its subpackages, classes and associations by name against a repository. A lookup first builds
 * three lazily created lists of name entries (two imported subpackages, six classes, five
 * associations). A match is fetched from the repository once, stamped by initInstance with this
 * package as parent and instantiator, and cached in its entry. Unmatched dotted names are passed
 * to the subpackage whose qualified name prefixes them, and package lookups then fall back to the
 * top-level package and finally to a fresh view package. The rest holds repository bookkeeping
 * (MOF id, state, audit strings), and equality and hashing use the MOF id alone.
 */
package org.omg.cwm.resource.multidimensional;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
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
 * 1.1.1Model Instance
 * Module Multidimensional
 */
public class MultidimensionalPackageImpl implements java.io.Serializable, IMMRObject, MultidimensionalPackage {

	
final static long serialVersionUID = 1739030286;
/**
 * Obtains the logging location once per class load. The ternary loads RefBaseObject through
 * classForName and stores it in refBaseObjectClass; since that field has no initializer, its later
 * declaration does not reset the value stored here during static initialization.
 */
protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation( org.omg.cwm.resource.multidimensional.MultidimensionalPackageImpl.refBaseObjectClass == null ?
	org.omg.cwm.resource.multidimensional.MultidimensionalPackageImpl.refBaseObjectClass= classForName("javax.jmi.reflect.RefBaseObject") : org.omg.cwm.resource.multidimensional.MultidimensionalPackageImpl.refBaseObjectClass);

	

  
 
  /**
   * Sole identity of the object: equals and hashCode dereference it, so it must be set before
   * either is used.
   */
  protected String ___mofId;
  /**
   * Transient with an initializer, so an instance restored by Java deserialization holds null here
   * rather than STATE_NEW, because field initializers do not run on that path.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
   
  protected String ___createdAt;
 protected String ___createdBy;
 protected String ___lastChangedAt;
 protected String ___lastChangedBy;
 protected String ___release;
 protected int ___deprecated;
 
  protected String ___qualifiedName;
 protected String ___qualifiedNameImmediatePackage;
  /**
   * Cached parent package, filled either by set___ImmediatePackage or lazily by
   * refImmediatePackage from ___qualifiedNameImmediatePackage.
   */
  protected transient RefPackage ___immediatePackage = null;
 
  /**
   * Lookup tables built by initialize; each entry caches its resolved repository object after the
   * first lookup. Transient, so a deserialized instance rebuilds them on its next lookup.
   */
  private transient List ___refPackages   = null;
  private transient List ___refClasses    = null;
  private transient List ___refAssociations = null;

   static Class refBaseObjectClass;


/**
 * Leaves repository and MOF id null, so the setters or ___copy must supply them before lookups,
 * equals or hashCode are called.
 */
public MultidimensionalPackageImpl() {
		super();
		
}

/**
 * Binds the repository that serves every later lookup and gives the package a newly generated MOF
 * id.
 */
public MultidimensionalPackageImpl(IRepository repository) {
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
		
	}//-----------------------------------------------------------------------
//  accessor to subpackages, classes and associations
//-----------------------------------------------------------------------

 public org.omg.cwm.objectmodel.core.CorePackage getCore()
 {
  // Short names contain no dot, so refPackage matches them against entry names rather than
  // qualified names.
  return (org.omg.cwm.objectmodel.core.CorePackage) refPackage("Core");
 }

 public org.omg.cwm.objectmodel.instance.InstancePackage getInstance()
 {
  return (org.omg.cwm.objectmodel.instance.InstancePackage) refPackage("Instance");
 }

 public DimensionClass getDimension()
 {
  // refClass throws InvalidNameException instead of returning null when the name cannot be
  // resolved, so these typed getters never return null.
  return (DimensionClass) refClass("Dimension");
 }

 public DimensionedObjectClass getDimensionedObject()
 {
  return (DimensionedObjectClass) refClass("DimensionedObject");
 }

 public MemberClass getMember()
 {
  return (MemberClass) refClass("Member");
 }

 public MemberSetClass getMemberSet()
 {
  return (MemberSetClass) refClass("MemberSet");
 }

 public MemberValueClass getMemberValue()
 {
  return (MemberValueClass) refClass("MemberValue");
 }

 public SchemaClass getSchema()
 {
  return (SchemaClass) refClass("Schema");
 }

 public DimensionsReferenceDimensionedObjects getDimensionsReferenceDimensionedObjects()
 {
  // Association getters look up by the short entry name registered in initialize; the key string
  // must match that entry exactly.
  return (DimensionsReferenceDimensionedObjects) refAssociation("DimensionsReferenceDimensionedObjects");
 }

 public CompositesReferenceComponents getCompositesReferenceComponents()
 {
  return (CompositesReferenceComponents) refAssociation("CompositesReferenceComponents");
 }

 public MdschemaOwnsDimensionedObjects getMdschemaOwnsDimensionedObjects()
 {
  // The lookup key is spelled MDSchema while the returned type is spelled Mdschema; the key is
  // what must match the name in initialize.
  return (MdschemaOwnsDimensionedObjects) refAssociation("MDSchemaOwnsDimensionedObjects");
 }

 public MdschemaOwnsDimensions getMdschemaOwnsDimensions()
 {
  return (MdschemaOwnsDimensions) refAssociation("MDSchemaOwnsDimensions");
 }

 public DimensionOwnsMemberSets getDimensionOwnsMemberSets()
 {
  return (DimensionOwnsMemberSets) refAssociation("DimensionOwnsMemberSets");
 }


 public String toString() { 
  // Produces qualified name, "::", MOF id, then Object's default text in parentheses; an unset
  // qualified name prints as "null".
  return new StringBuffer().
   append(___qualifiedName).
   append("::").
   append(___mofId).
   append(" (").
   append(super.toString()).
   append(") ").
          toString();
 } 

 // MMR specific 

 /*
  * return M2 object
  */

 public RefObject refMetaObject() {
  // Queried from the repository on every call by a fixed M2 qualified name; the result is not
  // stored in ___metaObject.
  return (RefObject) ___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional", false); 
 }
 
 /*
  * @return the RefPackage that contains this RefPackage, i.e. the parent package
  * if not this object resides in the mofPackageRootM1 it is a toplevel package
  */
 public RefPackage refImmediatePackage() {
 	
 		// A cached parent that is the M1 root is reported as null, so callers see this package as
 		// top-level rather than as a child of the root.
 		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ) {
				return null;	
			}
 		} else {
 			
 		  // With no cached parent, a missing or root parent name also means top-level.
 		  if (___qualifiedNameImmediatePackage == null || ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
 		  
 		  	// This is a top level package but not the top level package
 		  	
 			return null;
 		  } else {			
 		   	// Otherwise the parent is resolved by name through the repository's top-level M1
 		   	// package and cached for later calls.
 		   	___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);    
 		}
 		}
		  return ___immediatePackage;
 	
  }
 	
 
 
 /*
  * @return the RefPackage that is parent of this package, i.e. the top level package
  * if not this object resides in the mofPackageRootM1 it is a toplevel package          
  */   
 
 public RefPackage refOutermostPackage() {
 
    // Walks upward recursively: each ancestor's refOutermostPackage is asked in turn, stopping at
    // the first package whose parent is null or the M1 root.
    RefPackage rp = refImmediatePackage();
		if (rp == null) {
				// This is a top level package but not the top level package
				return this;
		}
	 if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) ) {
		 return this;	}
 
	 
 
   // rp is non-null here, and the equals test compares MOF ids, so a package reporting itself as
   // parent does not recurse.
   if (rp != null && !rp.equals(this)) {
 
     // Example: parent P has no parent of its own, so P.refOutermostPackage() returns P and P
     // becomes the result; a null answer keeps the immediate parent.
     RefPackage rp_ = rp.refOutermostPackage();
 
     if (rp_ != null) {
       rp = rp_;
     }
   }
 
   return rp; 
 }
 
 /*
  * return mofId this
  */ 
 
 
 public String refMofId() {
  return ___mofId;
 }
 /*
  * returns a collection of strings describing the violations of constraints
  */
 public Collection refVerifyConstraints(boolean deepVerify) {
	// Constraint checking is delegated to a new Verifyer; deepVerify is passed through unchanged.
	Verifyer v = Verifyer.createVerifyer();
	return v.refVerifyConstraints(this, deepVerify);
 }
 		public IRepository get___Repository() {
			return ___repository;
		}
		
		public void set___Repository(IRepository repository){
		
				___repository = repository;
		}
		
		 /**
		  * Matches any RefBaseObject with the same MOF id, or a String equal to the MOF id; any
		  * other argument, null included, leaves otherMofId null and yields false.
		  */
		 public boolean equals(Object other) {
		  String otherMofId = null;
		  if ( other instanceof RefBaseObject ){
		   otherMofId = ((RefBaseObject) other).refMofId();
		  } else if ( other instanceof String) {
		   otherMofId = (String) other;
		  }
		  return ___mofId.equals(otherMofId);
		 }

		 public int hashCode() {
		  return ___mofId.hashCode();
		 }
		 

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
		  // The stored state is whatever StateEnum.changeState derives from the current and
		  // requested states, so it may differ from the argument.
		  ___state = StateEnum.changeState(___state,state);
		 }
		 
		 public String get___GeneratorVersion() {
		  return ___generatorVersion;
		 }
		 
		 public void set___CreatedAt(String createdAt) {
										 ___createdAt = createdAt;
		}

		public String get___CreatedAt () {
			return ___createdAt;
		   
		}

		public void set___CreatedBy(String createdBy) {
			___createdBy = createdBy;
		}

		public String get___CreatedBy () {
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

		public String get___LastChangedBy () {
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
		  * Copies identity, repository, names, parent and audit fields from o; the composite is
		  * cleared, and state, instantiator, meta object and the lookup caches are left as they
		  * are.
		  */
		 public void ___copy (IMMRObject o) {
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
		
		 }
		 
		 public String get___MofId () {
		  return ___mofId;
		 }
		 
		 public void set___MofId (String mofId) {
		  ___mofId = mofId;
		 }
		 
		 public String get___QualifiedName () {
		  return ___qualifiedName;
		 }

		 public String get___QualifiedNameImmediatePackage () {
		  return ___qualifiedNameImmediatePackage;
		 }
		
		 public RefPackage get___ImmediatePackage () {
		  return ___immediatePackage;
		 }
		 
		 public void set___QualifiedName (String qualifiedName) {
		  ___qualifiedName = qualifiedName;
		 }

		 public void set___QualifiedNameImmediatePackage (String qualifiedNameImmediatePackage) {
		  ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
		 }
		 
		 public void set___ImmediatePackage (RefPackage immediatePackage) {
				// The M1 root is stored as null so refImmediatePackage treats this package as
				// top-level. A non-null argument must be an IMMRObject with a non-null qualified
				// name, or the cast or equals call throws.
				if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
				
					 ___immediatePackage = null;	
				}else {
					___immediatePackage = immediatePackage;
				}
		 }
		 
		 /**
		  * Collects the instantiator chain without this object, outermost first: each ancestor is
		  * inserted at index 0, so for this→A→B the list is [B, A].
		  */
		 public List get___ListOfInstantiators() {
				ArrayList list = new ArrayList (1);
				IMMRObject parent = get___Instantiator ();
				while (parent != null) {
					if (list.size() == 0) {
						list.add(parent);
					}
					else {
						list.add(0,parent);
					} 
					parent = parent.get___Instantiator();
				}
				return list;
		 }
		 public IMMRObject get___Instantiator () {
		  return ___instantiator;
		 }
		 
		 public void set___Instantiator(IMMRObject instantiator) {
		  ___instantiator = instantiator;
		 }

		 /**
		  * Always true for this package.
		  */
		 public boolean throwsConstraintViolations() {
		  return true;
		 }
		 
 
/**
 * Returns null for every enumeration and literal name; the RefObject overload also ends here.
 */
public RefEnum refGetEnum(String enumName, String name) {
 	return null;
}

/**
 * Rebuilds all three lists if any one is null, which discards any instances already cached in the
 * others. refDelete empties the lists without nulling them, so they are not rebuilt afterwards.
 */
private void initialize() {
  if (___refPackages == null || ___refClasses == null || ___refAssociations == null ) {
 ___refPackages   = new LinkedList();
// Both subpackages are flagged imported; list order decides which prefix-matching subpackage the
// fallback searches first.
___refPackages.add(new RefPackageAndName("Core", "org.omg.cwm.objectmodel.Core", true, null));
___refPackages.add(new RefPackageAndName("Instance", "org.omg.cwm.objectmodel.Instance", true, null));
___refClasses    = new LinkedList();
___refClasses.add(new RefClassAndName("Dimension", "org.omg.cwm.resource.Multidimensional.Dimension", null));
___refClasses.add(new RefClassAndName("DimensionedObject", "org.omg.cwm.resource.Multidimensional.DimensionedObject", null));
___refClasses.add(new RefClassAndName("Member", "org.omg.cwm.resource.Multidimensional.Member", null));
___refClasses.add(new RefClassAndName("MemberSet", "org.omg.cwm.resource.Multidimensional.MemberSet", null));
___refClasses.add(new RefClassAndName("MemberValue", "org.omg.cwm.resource.Multidimensional.MemberValue", null));
___refClasses.add(new RefClassAndName("Schema", "org.omg.cwm.resource.Multidimensional.Schema", null));
___refAssociations = new LinkedList();
___refAssociations.add(new RefAssociationAndName("DimensionsReferenceDimensionedObjects", "org.omg.cwm.resource.Multidimensional.DimensionsReferenceDimensionedObjects", null));
___refAssociations.add(new RefAssociationAndName("CompositesReferenceComponents", "org.omg.cwm.resource.Multidimensional.CompositesReferenceComponents", null));
___refAssociations.add(new RefAssociationAndName("MDSchemaOwnsDimensionedObjects", "org.omg.cwm.resource.Multidimensional.MDSchemaOwnsDimensionedObjects", null));
___refAssociations.add(new RefAssociationAndName("MDSchemaOwnsDimensions", "org.omg.cwm.resource.Multidimensional.MDSchemaOwnsDimensions", null));
___refAssociations.add(new RefAssociationAndName("DimensionOwnsMemberSets", "org.omg.cwm.resource.Multidimensional.DimensionOwnsMemberSets", null));

 }
}




	/**
	 * Cache entry pairing an association's short and qualified names with its instance, which
	 * stays null until the first successful lookup.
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

	/**
	 * Cache entry for a class proxy, filled in by refClass on first use.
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
	 * Cache entry for a subpackage, filled in by getRefPackage; imported is recorded but both
	 * branches there fetch the same way.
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
  * Passes only the classifier's simple name on, so the lookup matches entry short names, never
  * qualified ones.
  */
 public RefClass refClass(RefObject type)
 {
  if ( type instanceof Classifier ) {
   return refClass(((Classifier) type).getName());
  }
  else {
   throw new InvalidCallException(type,null,"refClass()");
  }
 }

 /**
  * A dot after position 0 selects matching on qualified names, otherwise on short names: "Member"
  * and "org.omg.cwm.resource.Multidimensional.Member" find the same entry, but ".Member" is
  * compared as a short name and fails.
  */
 public RefClass refClass(String typeName)
 {
   RefClass rc = null;
  initialize();
  if ( typeName  != null ) {
   RefClassAndName rcan = null;
   if (typeName.indexOf('.')  > 0 ) {
    Iterator i = this.___refClasses.iterator();
    while (i.hasNext() && rcan == null) {
     RefClassAndName rcanTemp = (RefClassAndName) i.next();
     if (typeName.equals(rcanTemp.qualifiedName)) {
      rcan = rcanTemp;
     }
    }
   } else {
    Iterator i = this.___refClasses.iterator();
    while (i.hasNext() && rcan == null) {
     RefClassAndName rcanTemp = (RefClassAndName) i.next();
     if (typeName.equals(rcanTemp.name)) {
      rcan = rcanTemp;
     }
    }
   }
   if (rcan != null) {
    // get instance from server and prepare it
    if (rcan.refClass == null) {
     // Fetched and stamped only once; if the repository returns null the entry stays empty and the
     // fetch is retried on the next call.
     rcan.refClass = ___repository.refClassM1(rcan.qualifiedName) ;
     if (rcan.refClass != null) {
      initInstance(rcan.refClass, rcan.qualifiedName);
     }
    }
    rc = rcan.refClass;
   }
   
   // check subpackages for the class
   if (rc == null) {
    // Fallback for names outside this package: a subpackage is searched only when its qualified
    // name starts typeName, e.g. "org.omg.cwm.objectmodel.Core.X" goes to Core. Short names never
    // start with such a prefix, so they resolve only locally.
    Iterator i = this.___refPackages.iterator();
    while (i.hasNext() && rc == null) {
     RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
     if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
      this.getRefPackage(rpanTemp);
      RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
      if (rcTemp != null) {
       rc = rcTemp;
      }
     }
    }
   }
  } else {
   throw new InvalidCallException(typeName,null,"refClass()");
  }
  // Never returns null: a null name throws InvalidCallException and an unresolved name throws
  // InvalidNameException.
  if (rc  == null ) {
   throw new InvalidNameException(typeName,null);
  }
  return  rc;
 }
 
 /**
  * Links a freshly fetched object to this package: it gets this as parent and instantiator, this
  * package's qualified name as its parent name, its own qualified name, the repository and a NEW
  * state request. Objects that are not IMMRObject are left untouched.
  */
 private void initInstance(Object instance, String qualifiedName) {
  if (instance != null && instance instanceof IMMRObject) {
   IMMRObject mmro = (IMMRObject) instance;
   mmro.set___ImmediatePackage(this);
   mmro.set___QualifiedNameImmediatePackage(___qualifiedName);  
    mmro.set___QualifiedName(qualifiedName);
   mmro.set___Instantiator(this);
   mmro.set___Repository(this.___repository);
   mmro.set___State(StateEnum.STATE_NEW);
   
  }
  
 }
 /**
  * Uses the element's encoded qualified name, so lookup goes through the dotted branch of
  * refPackage. Anything other than a ModelElement logs an error text from the resource accessor
  * and throws.
  */
 public RefPackage refPackage(RefObject ro)
 {
  String method = "refPackage(RefObject ro)";
  RefPackage rp = null;
  if (ro instanceof ModelElement) {
   rp = refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement)ro).getQualifiedName()));
  } else {
   Repository.getCategory().errorT(___location,method, MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(),"0000"));
   throw new InvalidCallException(ro, null,"refPackage()");
  }
  return rp;
 }

 /**
  * Resolution order: own entries, then subpackages whose qualified name prefixes the name, then
  * the top-level package for dotted names, and finally a newly created view package.
  */
 public RefPackage refPackage(String packageName)
 {
  this.initialize();
  Object o = null;
  if ( packageName  != null ) {
   RefPackageAndName rpan = null;
   if (packageName.indexOf('.')   > 0 ) {
    Iterator i = this.___refPackages.iterator();
    while (i.hasNext() && rpan == null) {
     RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
     if (packageName.equals(rpanTemp.qualifiedName)) {
      rpan = rpanTemp;
     }
    }
   } else {
    Iterator i = this.___refPackages.iterator();
    while (i.hasNext() && rpan == null) {
     RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
     if (packageName.equals(rpanTemp.name)) {
      rpan = rpanTemp;
     }
    }
   }
   
   // getRefPackage may return null when the repository has no such package, which lets the later
   // fallbacks run.
   if (rpan != null) {
    o = getRefPackage(rpan);
   }
   
   if (o == null ) {
    Iterator i = this.___refPackages.iterator();
    while (i.hasNext() && o == null) {
     RefPackageAndName rpanTemp = (RefPackageAndName) i.next();

     if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
      this.getRefPackage(rpanTemp);
      RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
      if (rpTemp  != null ) {
       o = rpTemp;
      }
     }
    }
   }

   
   // Skipped when this object is itself the repository's top-level M1 package, so the call cannot
   // come back to this same method.
   if (o == null && packageName.indexOf('.') >0 && this != ___repository.getTopLevelPackageM1()) {
    // try at top level
    o = ___repository.getTopLevelPackageM1().refPackage(packageName);
    
   }
   
   
   // The view is not cached, so repeated calls with the same unresolved name return distinct
   // objects. Its parent is this package only when this package's M2 metaobject has a container
   // other than the M2 root; otherwise, or with no metaobject, it has none.
   if (o == null) {
    // create view 
    o = new RefPackageImpl(___repository);
    ((RefPackageImpl)o).set___QualifiedName(packageName);
    RefPackage ip = null;
    MofPackage mp  = (MofPackage) this.refMetaObject();
    if (mp    != null) {
     Namespace container = mp.getContainer();
     if (container != null && !container.equals(this.___repository.getMofPackageRootM2())) {
      ip = this;
     } else {
      ip = null;
     }
    }
    ((RefPackageImpl)o).set___ImmediatePackage(ip);
   }


  } else {
   throw new InvalidCallException(packageName,null,"refPackage()");
  }

  if (o  == null) {
   throw new InvalidNameException(packageName,null);
  }
  return  ( RefPackage )  o;
 
 }


/**
 * Fetches and stamps the subpackage on first use and caches it in the entry; a null result is not
 * cached and is fetched again next time.
 */
private RefPackage getRefPackage(RefPackageAndName rpan) {

 
 if (rpan.refPackage == null) {
  if (rpan.imported) {
   // get reference from server
    rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
   // and initialize it
   initInstance(rpan.refPackage, rpan.qualifiedName);
  } else {
   // get reference from server and initialize it
   rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
   this.initInstance(rpan.refPackage, rpan.qualifiedName);
  }
 }
 return  rpan.refPackage;
}



 

 /**
  * Only the association's simple name is passed on, so it is matched against entry short names.
  */
 public RefAssociation refAssociation(RefObject association)
 {
  if ( association instanceof Association ) {
   return refAssociation(((Association) association).getName());
  }
  else {
   throw new InvalidCallException(association,null,"refAssociation()");
  }
 }

 public RefAssociation refAssociation(String associationName)
 {
 RefAssociation ra = null;
  initialize();
  if ( associationName  != null ) {
   RefAssociationAndName raan = null;
   if (associationName.indexOf('.')  > 0 ) {
    Iterator i = this.___refAssociations.iterator();
    while (i.hasNext() && raan == null) {
     RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
     if (associationName.equals(raanTemp.qualifiedName)) {
      raan = raanTemp;
     }
    }
   } else {
    Iterator i = this.___refAssociations.iterator();
    while (i.hasNext() && raan == null) {
     RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
     if (associationName.equals(raanTemp.name)) {
      raan = raanTemp;
     }
    }
   }
   if (raan != null) {
    // get instance from server and prepare it
    if (raan.refAssociation == null) {
     raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName) ;
     if (raan.refAssociation != null) {
      initInstance(raan.refAssociation, raan.qualifiedName);
     }
    }
    ra = raan.refAssociation;
     // Runs on every successful local lookup, not only the first, and hands the association the
     // shared container from the top-level package; an object of both types is set twice.
     if (raan.refAssociation instanceof IMMRAssociation) {
        ((IMMRAssociation)raan.refAssociation).setAssociationImpl(this.get___AssociationsContainer());
    }

    if (raan.refAssociation instanceof RefAssociationImpl) {
        ((RefAssociationImpl)raan.refAssociation).setAssociationImpl(this.get___AssociationsContainer());
    }
    
   }
   
   // check subpackages for the association
   if (ra == null) {
    // Same prefix-based subpackage fallback as in refClass, applied to association names.
    Iterator i = this.___refPackages.iterator();
    while (i.hasNext() && ra == null) {
     RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
     if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
      this.getRefPackage(rpanTemp);
      RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
      if (raTemp != null) {
       ra = raTemp;
      }
     }
    }
   }
  } else {
   throw new InvalidCallException(associationName,null,"refAssociation()");
  }
  // As with classes, a null name throws InvalidCallException and an unresolved one throws
  // InvalidNameException.
  if (ra  == null ) {
   throw new InvalidNameException(associationName,null);
  }
  return  ra;   
 }

   /**
    * All associations share the container held by the repository's top-level M1 package, which
    * must be an IMMRObject.
    */
   public AssociationsContainer get___AssociationsContainer()
  {
      return ((IMMRObject)this.___repository.getTopLevelPackageM1()).get___AssociationsContainer();
  }

 /**
  * Lists the entries in registration order, resolving empty ones by short name. refPackage falls
  * back to a view when the repository lacks a package, so this list holds no nulls.
  */
 public Collection refAllPackages()
 {
  initialize();
  List list = new LinkedList();
  Iterator i = ___refPackages.iterator();
  while (i.hasNext()) {
   RefPackageAndName rpan = (RefPackageAndName) i.next();
    RefPackage rp = rpan.refPackage; 
   if (rp == null) {
    rp =  this.refPackage(rpan.name);
   }
   list.add(rp);
  }
  return list;
 }

 /**
  * Entries that are still empty are resolved through refClass, which throws InvalidNameException
  * when the repository cannot supply the class.
  */
 public Collection refAllClasses()
 {
  initialize();
  List list = new LinkedList();
  Iterator i = this.___refClasses.iterator();
  while (i.hasNext()) {
   RefClassAndName rcan = (RefClassAndName) i.next();
   RefClass rc = rcan.refClass; 
   if (rc == null) {
    rc =  this.refClass(rcan.name);
   }
   list.add(rc);
  }
  return list;
 }

 /**
  * Same pattern for associations; an unresolvable entry throws InvalidNameException.
  */
 public Collection refAllAssociations()
 {
  initialize();
  List list = new LinkedList();
  Iterator i = this.___refAssociations.iterator();
  while (i.hasNext()) {
   RefAssociationAndName raan = (RefAssociationAndName) i.next();
   RefAssociation ra = raan.refAssociation; 
   if (ra == null) {
    ra =  this.refAssociation(raan.name);
   }
   list.add(ra);
  }
  return list;
 }

/**
 * Only the classifier's simple name is used, so the struct is qualified with this package's name
 * in the String overload.
 */
public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
	if ( struct instanceof Classifier  ) {
   return this.refCreateStruct(((Classifier) struct).getName(), params);
  }
  else {
   throw new InvalidCallException(struct, null,"refCreateStruct()");
  }// end  if else
}

/**
 * A dotted name is used as given; a short one is prefixed with this package's qualified name, e.g.
 * package "org.omg.cwm.resource.Multidimensional" and "X" give
 * "org.omg.cwm.resource.Multidimensional.X". An unset qualified name yields "null.X".
 */
public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {

  String sn = structName;// like org.omg.cwm.objectmodel.core.TaggedValue.typeTag
  if (structName.indexOf('.') >  0) {
   sn = structName;
  } else {
 sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
  }
  
  return ___repository.refCreateStructM1(sn, params );

 }
 

 /**
  * Derives the enumeration name from an EnumerationType or from the object's metaobject name; both
  * routes call the String overload, which returns null in this class.
  */
 public RefEnum refGetEnum(RefObject object, String name)
 {
  if ( object instanceof EnumerationType ) {
   return this.refGetEnum(((EnumerationType) object).getName(),name);
  } else {
   RefObject mo = object.refMetaObject();
   if (mo != null && mo instanceof ModelElement ) {
    String nameEnum = ((ModelElement) mo).getName();
    return this.refGetEnum(nameEnum, name);
   }
   else {
    return null;
   }
  }
 }
 
 
 /**
  * Removes the package from the repository first, then empties the caches. The lists stay
  * non-null, so initialize will not rebuild them, and later class or association lookups throw
  * InvalidNameException.
  */
 public void refDelete() {
 	
 	___repository.refDeleteM1(this);
 	___refPackages.clear();
 	___refClasses.clear();
 	___refAssociations.clear();
 	
 }
 
 /**
  * Turns the checked ClassNotFoundException into an error so the method can be called from the
  * static field initializer above.
  */
 static Class classForName (String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError (e.getMessage());
	}
   }
	

 
 }
