/*
 * Resolves the Instance package's member classes and associations, and the imported Core package,
 * by name for a JMI repository. Each member is fetched from the repository on first request and
 * then cached. initialize builds three lazy lookup tables, each entry holding a simple name, a
 * qualified name and a cached handle. refClass, refAssociation and refPackage search these tables
 * first, then ask any package whose qualified name is a prefix of the request. Every freshly
 * fetched member is bound back to this package through initInstance, and associations are wired to
 * the container held by the repository's top-level M1 package.
 */
package org.omg.cwm.objectmodel.instance;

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

import org.omg.cwm.objectmodel.core.CorePackage;

public class InstancePackageImpl implements Serializable,
										IMMRObject,
 InstancePackage {
 /**
  * Fixed so that serialized instances stay readable after the class is rebuilt.
  */
 static final long serialVersionUID = -2022698095L;


	/**
	 * Lookup entry pairing a class's simple and qualified name with its handle, which stays null
	 * until refClass fetches it from the repository.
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
	 * Same pattern for associations; refAssociation fills the handle on the first lookup that
	 * finds it.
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
	 * Entry for a nested or imported package; its handle is fetched lazily by getRefPackage.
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
	 * refBaseObjectClass is still null while this static initializer runs, so classForName loads
	 * RefBaseObject here and caches it in that field.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(InstancePackageImpl.refBaseObjectClass == null ? 
		(InstancePackageImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : InstancePackageImpl.refBaseObjectClass);


	/**
	 * Repository-wide identity; equals and hashCode use only this value, so it must be set before
	 * the package is put in any hash-based collection.
	 */
	protected String ___mofId;
	/**
	 * Changed only through StateEnum.changeState in set___State; being transient, it is not
	 * carried through serialization.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";


	/**
	 * Not serialized; after deserialization set___Repository must be called before any lookup,
	 * since every lazy fetch goes through it.
	 */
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
  /**
   * initInstance hands this to each child as its immediate-package name, and refCreateStruct
   * prefixes simple struct names with it.
   */
  protected String ___qualifiedName;
  /**
   * Used by refImmediatePackage to resolve the parent lazily while ___immediatePackage is null.
   */
  protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Lazy lookup tables built by initialize; being transient, they are rebuilt from fixed data on
	 * first use after deserialization.
	 */
	private transient List ___refPackages = null;
	private transient List ___refClasses = null;
	private transient List ___refAssociations = null;


	/**
	 * Leaves the MOF id and repository null; callers must fill them, for example through ___copy
	 * or the setters.
	 */
	public InstancePackageImpl() {}

  /**
   * Creates a fresh MOF id, so the package gets its own identity in the given repository.
   */
  public InstancePackageImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

	/**
	 * Delegates to refPackage by simple name, which fetches and binds the Core package on the
	 * first call.
	 */
	public CorePackage getCore() {
		return (CorePackage) refPackage("Core");
	}

	/**
	 * The class getters rely on refClass, which throws InvalidNameException rather than returning
	 * null when the repository lacks the class.
	 */
	public InstanceClass getInstance() {
		return (InstanceClass) refClass("Instance");
	}

	public SlotClass getSlot() {
		return (SlotClass) refClass("Slot");
	}

	public DataValueClass getDataValue() {
		return (DataValueClass) refClass("DataValue");
	}

	public ObjectClass getObject() {
		return (ObjectClass) refClass("Object");
	}

	public ExtentClass getExtent() {
		return (ExtentClass) refClass("Extent");
	}

	/**
	 * Association getters go through refAssociation, which also attaches the shared associations
	 * container on every call.
	 */
	public SlotValue getSlotValue() {
		return (SlotValue) refAssociation("SlotValue");
	}

	public InstanceClassifier getInstanceClassifier() {
		return (InstanceClassifier) refAssociation("InstanceClassifier");
	}

	public ObjectSlot getObjectSlot() {
		return (ObjectSlot) refAssociation("ObjectSlot");
	}

	public FeatureSlot getFeatureSlot() {
		return (FeatureSlot) refAssociation("FeatureSlot");
	}

  public String toString() {
    // Produces "qualifiedName::mofId (identity string) ", ending with a space.
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (")
                             .append(super.toString()).append(") ").toString();
  }


// ***************************************************************************************
// * Methods for RefBaseObject
// ***************************************************************************************
  public RefObject refMetaObject() {
    // Looks the M2 metaobject up by its fixed qualified name on every call rather than caching it.
    return (RefObject)___repository.selectM2ByName("org.omg.cwm.objectmodel.Instance", false);
  }

 	public RefPackage refImmediatePackage() {
 		if ( ___immediatePackage != null ) {
 			// The M1 root counts as no parent, so null is returned for it; a cached non-root
 			// parent is returned as is.
 			if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName() ) ) {
 				return null;
 			}
 		} else {
 			if ( (___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) ) {
 				// Resolves the parent from its stored qualified name through the top-level M1
 				// package and caches it; a null or root name leaves the result null.
 				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
 			}
 		}
    return(___immediatePackage);
  }

 	public RefPackage refOutermostPackage() {
 		// Returns this when there is no parent or the parent is the M1 root; otherwise the
 		// parent's own answer, or the parent itself if that answer is null. Example: with A
 		// containing B and B containing this, the call climbs from B to A and returns A.
 		RefPackage rp = refImmediatePackage();
 		if ( rp == null ) {
 			return this;
 		}
 		if ( "MOF_PACKAGE_M1_ROOT".equals ( ((IMMRObject)rp).get___QualifiedName() ) ) {
 			return this;
 		}
 		// The equals check skips the recursive call when the parent has the same MOF id as this
 		// package.
 		if ( rp != null && ! rp.equals ( this ) ) {
 			RefPackage rp_ = rp.refOutermostPackage();
 			if ( rp_ != null ) {
 				rp = rp_;
 			}
 		}
 		return rp;
 	}

 	public String refMofId() {
 		return (___mofId);
 	}

	public Collection refVerifyConstraints(boolean deepVerify) {
    // Constraint checking is delegated to a new Verifyer, with deepVerify passed through.
    Verifyer v = Verifyer.createVerifyer();
    return (v.refVerifyConstraints(this, deepVerify));
	}

// ***************************************************************************************
// * IMMRObject methods
// ***************************************************************************************
	public IRepository get___Repository() {
		return (___repository);
	}

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  public boolean equals(java.lang.Object other) {
    String otherMofId = null;
    // Equal to any RefBaseObject with the same MOF id, and also to a String holding that id; for
    // any other type the id is compared with null, which String.equals rejects.
    if ( other instanceof RefBaseObject ) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if ( other instanceof String ) {
      otherMofId = (String)other;
    }
    return (___mofId.equals(otherMofId));
  }

  public int hashCode() {
    // Hashes only the MOF id, matching equals.
    return ___mofId.hashCode();
  }

	public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

	public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

	public StateEnum get___State() {
		return (___state);
	}

	public void set___State(StateEnum state) {
    // The requested state is combined with the current one by StateEnum.changeState, so the stored
    // value may differ from the argument.
    ___state = StateEnum.changeState(___state, state);
  }

	public String get___GeneratorVersion() {
    return (___generatorVersion);
  }

	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return (___createdAt);
	}

	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return (___createdBy);
	}

	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return (___lastChangedAt);
	}

	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
		return (___lastChangedBy);
	}

	public void set___Release(String release) {
		___release = release;
	}

	public String get___Release() {
		return (___release);
	}

	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return (___deprecated);
	}

	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	public void ___copy(IMMRObject o) {
		// Copies identity, repository, names, parent and audit metadata from o, but clears the
		// composite and leaves the state, instantiator and lookup tables untouched.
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
    return (___mofId);
  }

  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  public String get___QualifiedName() {
    return (___qualifiedName);
  }

  public String get___QualifiedNameImmediatePackage() {
  	return (___qualifiedNameImmediatePackage);
  }

  public RefPackage get___ImmediatePackage() {
  	return (___immediatePackage);
  }

  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
 		// Stores null for the M1 root so that refImmediatePackage reports no parent for it.
 		if ( (immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ) {
			___immediatePackage = null;
		} else {
	 		___immediatePackage = immediatePackage;
		}
  }


	public List get___ListOfInstantiators() {
		// Walks the instantiator chain upward, inserting each ancestor at the front, so the list
		// runs from the outermost instantiator down to the direct one. Example: if this was made
		// by B and B by A, the list is [A, B]. It is empty when no instantiator is set.
		List list = new ArrayList(1);
  	IMMRObject parent = get___Instantiator();
  	while ( parent != null ) {
  		if ( list.size() == 0 ) {
  			list.add(parent);
  		} else {
  			list.add(0, parent);
  		}
  		parent = parent.get___Instantiator();
  	}
  	return list;
	}

  public IMMRObject get___Instantiator() {
    return (___instantiator);
  }

  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

	public boolean throwsConstraintViolations() {
		return (true);
	}

// ***************************************************************************************
// * package specific methods (emmbedded refPackages)
// ***************************************************************************************

  public RefEnum refGetEnum(String enumName, String name) {
    return null;
  }

// ***************************************************************************************
// * methods to deal with different RefPackages
// ***************************************************************************************


	private void initialize() {
		// Each table is built only while null, so repeated calls do nothing. Core is the only
		// package entry and is marked imported; five classes and four associations follow, each
		// with a null handle until its first lookup.
		if ( ___refPackages == null ) {
			___refPackages = new LinkedList();


			___refPackages.add(new RefPackageAndName("Core", "org.omg.cwm.objectmodel.Core", true, null));
		}
		if ( ___refClasses == null ) {
			___refClasses = new LinkedList();


			___refClasses.add(new RefClassAndName("Instance", "org.omg.cwm.objectmodel.Instance.Instance", null));
			___refClasses.add(new RefClassAndName("Slot", "org.omg.cwm.objectmodel.Instance.Slot", null));
			___refClasses.add(new RefClassAndName("DataValue", "org.omg.cwm.objectmodel.Instance.DataValue", null));
			___refClasses.add(new RefClassAndName("Object", "org.omg.cwm.objectmodel.Instance.Object", null));
			___refClasses.add(new RefClassAndName("Extent", "org.omg.cwm.objectmodel.Instance.Extent", null));
		}
		if ( ___refAssociations == null ) {
			___refAssociations = new LinkedList();


			___refAssociations.add(new RefAssociationAndName("SlotValue", "org.omg.cwm.objectmodel.Instance.SlotValue", null));
			___refAssociations.add(new RefAssociationAndName("InstanceClassifier", "org.omg.cwm.objectmodel.Instance.InstanceClassifier", null));
			___refAssociations.add(new RefAssociationAndName("ObjectSlot", "org.omg.cwm.objectmodel.Instance.ObjectSlot", null));
			___refAssociations.add(new RefAssociationAndName("FeatureSlot", "org.omg.cwm.objectmodel.Instance.FeatureSlot", null));
		}
	}

  public RefClass refClass(RefObject type) {
    // Only Classifier metaobjects are accepted, and they are resolved by their simple name alone.
    if ( type instanceof Classifier ) {
			return (refClass(((Classifier)type).getName()));
    } else {
      throw new InvalidCallException(type, null, "refClass()");
    }
  }

	/**
	 * A name with a dot after position 0 is matched against qualified names, any other name
	 * against simple names. A local hit is fetched and bound on first use; otherwise each package
	 * whose qualified name is a prefix of the request is asked. Example:
	 * "org.omg.cwm.objectmodel.Core.Classifier" misses locally, starts with the Core entry's
	 * qualified name, and is passed on to Core.
	 */
	public RefClass refClass(String typeName) {
		initialize();
		if ( typeName == null ) {
    	throw new InvalidCallException(typeName, null, "refClass()");
		}
		RefClass rc = null;
		RefClassAndName rcan = null;
		// A dot at position 0 does not count, so such a name is matched against simple names.
		if ( typeName.indexOf('.') > 0 ) {
			Iterator i = ___refClasses.iterator();
			while ( i.hasNext() && rcan == null ) {
				RefClassAndName rcanTemp = (RefClassAndName)i.next();
				if ( typeName.equals(rcanTemp.qualifiedName) ) {
					rcan = rcanTemp;
				}
			}
		} else {
			Iterator i = ___refClasses.iterator();
			while ( i.hasNext() && rcan == null ) {
				RefClassAndName rcanTemp = (RefClassAndName)i.next();
				if ( typeName.equals(rcanTemp.name) ) {
					rcan = rcanTemp;
				}
			}
		}
		if ( rcan != null ) {
			if ( rcan.refClass == null ) {
				// Only a non-null fetch is bound; after a null result the handle stays null, and
				// the fetch is retried on the next call.
				rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);
				if ( rcan.refClass != null ) {
					initInstance(rcan.refClass, rcan.qualifiedName);
				}
			}
			rc = rcan.refClass;
		}
		if ( rc == null ) {
			Iterator i = ___refPackages.iterator();
			while ( i.hasNext() && rc == null ) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				// Prefix test on the dotted qualified name, so a simple name without dots cannot
				// match here.
				if ( typeName.indexOf(rpanTemp.qualifiedName) == 0 ) {
					// Makes sure rpanTemp.refPackage has been fetched before it is dereferenced on
					// the next line.
					getRefPackage(rpanTemp);
					RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
					if ( rcTemp != null ) {
						rc = rcTemp;
					}
				}
			}
		}


		// Unknown names end in InvalidNameException; this method does not return null.
		if ( rc == null ) {
			throw new InvalidNameException(typeName, null);
		}
		return (rc);
	}

	/**
	 * Binds a fetched member to this package: it sets the member's parent, parent name, own
	 * qualified name, instantiator and repository, then moves its state toward NEW through
	 * changeState. Values that are not IMMRObject are left alone.
	 */
	private void initInstance(java.lang.Object instance, String qualifiedName) {
		if ( instance != null ) {
			if ( instance instanceof IMMRObject ) {
				IMMRObject mmro = (IMMRObject)instance;
				mmro.set___ImmediatePackage(this);
				mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
				mmro.set___QualifiedName(qualifiedName);
				mmro.set___Instantiator(this);
				mmro.set___Repository(___repository);
				mmro.set___State(StateEnum.STATE_NEW);
			}
		}
	}

  public RefPackage refPackage(RefObject ro) {
		final String method = "refPackage(RefObject ro)";
		RefPackage rp = null;
		// ModelElement qualified names are encoded via Utilities before lookup; anything else is
		// logged and rejected with InvalidCallException.
		if ( ro instanceof ModelElement ) {
			rp = refPackage(Utilities.getUtilities ().encodeQualifiedName (((ModelElement)ro).getQualifiedName()));
		} else {
      	Repository.getCategory().errorT (___location, method,
      			MMRResourceAccessor.getInstance ().getMessageText (___repository.getConnection(), "0000"));
      	throw new InvalidCallException(ro, null, "refPackage()");
		}
		return (rp);
  }

	/**
	 * Uses the same table search and prefix delegation as refClass, then adds two fallbacks. A
	 * dotted name is retried on the top-level M1 package, and if still unresolved a placeholder
	 * RefPackageImpl carrying the requested name is returned instead of throwing.
	 */
	public RefPackage refPackage(String packageName) {
		initialize();
		if ( packageName == null ) {
    		throw new InvalidCallException(packageName, null, "refPackage()");
		}
		java.lang.Object o = null;
		RefPackageAndName rpan = null;
		if ( packageName.indexOf('.') > 0 ) {
			Iterator i = ___refPackages.iterator();
			while ( i.hasNext() && rpan == null ) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				if ( packageName.equals(rpanTemp.qualifiedName) ) {
					rpan = rpanTemp;
				}
			}
		} else {
			Iterator i = ___refPackages.iterator();
			while ( i.hasNext() && rpan == null ) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				if ( packageName.equals(rpanTemp.name) ) {
					rpan = rpanTemp;
				}
			}
		}
		if ( rpan != null ) {
			o = getRefPackage(rpan);
		}

		if ( o == null ) {
			Iterator i = ___refPackages.iterator();
			while ( i.hasNext() && o == null ) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				if ( packageName.indexOf(rpanTemp.qualifiedName) == 0 ) {
					getRefPackage(rpanTemp);
					RefPackage rpTemp2 = rpanTemp.refPackage.refPackage(packageName);
					if ( rpTemp2 != null ) {
						o = rpTemp2;
					}
				}
			}
		}
		// The identity check keeps the top-level M1 package from calling itself again with the
		// same name.
		if ( o == null && (packageName.indexOf('.') > 0) && (this != ___repository.getTopLevelPackageM1()) ) {
			o = ___repository.getTopLevelPackageM1().refPackage(packageName);
		}
		if ( o == null ) {
			//
			// the package was not found, we return a default instance
			//
			o = new RefPackageImpl(___repository);
			((RefPackageImpl)o).set___QualifiedName(packageName);
			RefPackage ip = null;
			// The placeholder's parent is this package only when this package's M2 metaobject lies
			// in a container other than the M2 root; otherwise it has no parent.
			MofPackage mp = (MofPackage)refMetaObject();
			if ( mp != null ) {
				Namespace container = mp.getContainer();
				if ( (container != null) && !(container.equals(___repository.getMofPackageRootM2())) ) {
					ip = this;
				} else {
					ip = null;
				}
			}
			((RefPackageImpl)o).set___ImmediatePackage(ip);
		}
		if ( o == null ) {
			throw new InvalidNameException(packageName, null);
		}
		return ((RefPackage)o);
	}

	private RefPackage getRefPackage(RefPackageAndName rpan) {
		// Fetches and binds the package only the first time; later calls return the cached handle.
		if ( rpan.refPackage == null ) {
			if ( rpan.imported ) {
				rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
				initInstance(rpan.refPackage, rpan.qualifiedName);
			} else {
				rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
				initInstance(rpan.refPackage, rpan.qualifiedName);
			}
		}
		return rpan.refPackage;
	}

  public RefAssociation refAssociation(RefObject association) {
    // As with refClass(RefObject), only Association metaobjects are accepted, and they are
    // resolved by their simple name alone.
    if ( association instanceof Association ) {
			return (refAssociation(((Association)association).getName()));
    } else {
      throw new InvalidCallException(association, null, "refAssociation()");
    }
	}

	public RefAssociation refAssociation(String associationName) {
		// Lookup mirrors refClass(String), with the container wiring below as an extra step.
		initialize();
		if ( associationName == null ) {
    	throw new InvalidCallException(associationName, null, "refAssociation()");
		}
		RefAssociation ra = null;
		RefAssociationAndName raan = null;
		if ( associationName.indexOf('.') > 0 )  {
			Iterator i = ___refAssociations.iterator();
			while ( i.hasNext() && raan == null ) {
				RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
				if ( associationName.equals(raanTemp.qualifiedName) ) {
					raan = raanTemp;
				}
			}
		} else {
			Iterator i = ___refAssociations.iterator();
			while ( i.hasNext() && raan == null ) {
				RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
				if ( associationName.equals(raanTemp.name) ) {
					raan = raanTemp;
				}
			}
		}
		if ( raan != null ) {
			if ( raan.refAssociation == null ) {
				raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);
				if ( raan.refAssociation != null ) {
					initInstance(raan.refAssociation, raan.qualifiedName);
				}
			}
			ra = raan.refAssociation;
			// Runs on every successful local lookup, not only the first, so the association always
			// uses the container currently held by the top-level M1 package.
			if ( raan.refAssociation instanceof IMMRAssociation ) {
				((IMMRAssociation)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
			}
			if ( raan.refAssociation instanceof RefAssociationImpl ) {
				((RefAssociationImpl)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
			}
		}
		if ( ra == null ) {
			Iterator i = ___refPackages.iterator();
			while ( i.hasNext() && ra == null ) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
				if ( associationName.indexOf(rpanTemp.qualifiedName) == 0 ) {
					getRefPackage(rpanTemp);
					RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
					if ( raTemp != null ) {
						ra = raTemp;
					}
				}
			}
		}


		if ( ra == null ) {
			throw new InvalidNameException(associationName, null);
		}
		return (ra);
	}


	public AssociationsContainer get___AssociationsContainer() {
		// Every package reads the container from the top-level M1 package, so association links
		// are shared across the repository rather than kept per package.
		return ((IMMRObject)___repository.getTopLevelPackageM1()).get___AssociationsContainer();
	}

  public Collection refAllPackages() {
    // Unfetched entries are resolved by simple name, which also caches them, so the result has one
    // element per table entry, in table order.
    initialize();
    List list = new LinkedList();
		Iterator i = ___refPackages.iterator();
		while ( i.hasNext() ) {
			RefPackageAndName rpan = (RefPackageAndName)i.next();
			RefPackage rp = rpan.refPackage;
			if ( rp == null ) {
				rp = refPackage(rpan.name);
			}
			list.add(rp);
		}
    return (list);
  }

  public Collection refAllClasses() {
    // Missing classes are fetched through refClass, so a class the repository lacks makes this
    // throw InvalidNameException.
    initialize();
    List list = new LinkedList();
		Iterator i = ___refClasses.iterator();
		while ( i.hasNext() ) {
			RefClassAndName rcan = (RefClassAndName)i.next();
			RefClass rc = rcan.refClass;
			if ( rc == null ) {
				rc = refClass(rcan.name);
			}
			list.add(rc);
		}
    return (list);
  }

  public Collection refAllAssociations() {
    // Missing associations are fetched through refAssociation, which also wires them to the shared
    // container.
    initialize();
    List list = new LinkedList();
		Iterator i = ___refAssociations.iterator();
		while ( i.hasNext() ) {
			RefAssociationAndName raan = (RefAssociationAndName)i.next();
			RefAssociation ra = raan.refAssociation;
			if ( ra == null ) {
				ra = refAssociation(raan.name);
			}
			list.add(ra);
		}
    return (list);
  }

  // ***************************************************************************************
  // * Methods to create JMI Special types
  // ***************************************************************************************
  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if ( struct instanceof Classifier ) {
      return (refCreateStruct(((Classifier)struct).getName(), params));
    } else {
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
  }

  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;
    // A name with a dot after position 0 is used unchanged; any other name is qualified with this
    // package's name. Example: "Point" in a package named "a.b" becomes "a.b.Point".
    if (structName.indexOf('.') > 0 ) {
      sn = structName;
    } else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return ___repository.refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(RefObject object, String name) {
    // Uses the enumeration's own name, or for any other object the name of its ModelElement
    // metaobject; returns null when neither applies.
    if ( object instanceof EnumerationType ) {
      return (refGetEnum(((EnumerationType)object).getName(), name));
    } else {
      RefObject mo = object.refMetaObject();
      if ( (mo != null) && (mo instanceof ModelElement) ) {
       String nameEnum = ((ModelElement)mo).getName();
       return (refGetEnum(nameEnum, name));
      }
    }
    return null;
  }
  // ***************************************************************************************
  // * end Methods to create JMI Special types
  // ***************************************************************************************


  public void refDelete() {
    // The package is removed from the repository before the lookup tables are emptied, which drops
    // all cached handles.
    ___repository.refDeleteM1(this);
		___refPackages.clear();
		___refClasses.clear();
		___refAssociations.clear();
  }


  static Class refBaseObjectClass;

  static Class classForName(String className) {
    // Turns a missing class into NoClassDefFoundError, so the call can run in a static initializer
    // without a checked exception.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
