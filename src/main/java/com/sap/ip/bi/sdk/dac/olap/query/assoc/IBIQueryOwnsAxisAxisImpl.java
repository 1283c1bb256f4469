/*
 * Implements the link store for the association between an IBIQuery owner and its IBIAxis objects,
 * as a JMI association backed by a shared AssociationsContainer. The typed methods exists, add and
 * remove widen their arguments and go through refLinkExists, refAddLink and refRemoveLink. Those
 * check that the first end is an IBIQuery and the second an IBIAxis, lazily resolve the two
 * AssociationEnd metaobjects, and then delegate to the container under the association id.
 * setAssociationImpl must run before any query or link call and takes the id from the qualified
 * name, so the qualified name has to be set first. The other members hold repository bookkeeping:
 * MOF id, state, audit strings, package and instantiator chain.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Generated implementation for Association interface IBIQueryOwnsAxisAxis
 * 
 * Version 1.1.1
 */
public class IBIQueryOwnsAxisAxisImpl 
	implements IMMRObject, 
		IMMRAssociation,
		IBIQueryOwnsAxisAxis
{

static final long serialVersionUID = 88485607L;

/**
 * Static initializers run in textual order, so this expression runs while refBaseObjectClass is
 * still null; it loads the class once and stores it there, and the later declaration has no
 * initializer that would reset it.
 */
protected static final Location ___location =
Utilities.getUtilities().getLocation(IBIQueryOwnsAxisAxisImpl.refBaseObjectClass == null
? (IBIQueryOwnsAxisAxisImpl.refBaseObjectClass =
  loadClass("javax.jmi.reflect.RefBaseObject")) :
IBIQueryOwnsAxisAxisImpl.refBaseObjectClass);
 
  
  /**
   * The id which uniquely identifies the object.
   */
protected String ___mofId;
/**
   * Holds the current state. 
   */ 
protected transient StateEnum ___state = StateEnum.STATE_NEW;

/**
   * Holds the version of the generator, which created the java class.
   */
protected final String ___generatorVersion = "1.1.1";

/**
   * Holds a reference to the repository to which this object belongs to.
   */ 
protected transient IRepository ___repository;

/**
   * Holds a reference to the meta data of this object.
   */ 
protected transient RefObject ___metaObject;

/**
   * The composite defines the owner/container-object.
   * ___composite can be null, if the object has no composite.
   */
protected transient RefFeatured ___composite = null;

/**
   * The instantiator defines the object, which instantiated this object. 
   * It lets objects have knowledge of the instantiation chain, where they are 
   * involved.
   */
protected transient IMMRObject ___instantiator;


/** 
   * Holds a creation start timestamp.
   */
protected String ___createdAt;

/** 
   * Holds the creator.
   */
protected String ___createdBy;

/**
   * Holds a changed timestamp.
   */
protected String ___lastChangedAt;

/**
   * Holds the last change user.
   */
protected String ___lastChangedBy;

/**
   * Holds a changed version number.
   */
protected String ___release;

/**
   * Indicates if the represented object shall be deprecated or not.
   */
protected int ___deprecated;

/**
   * Holds the name of the object incl. complete package path.
   */
protected String ___qualifiedName;
/**
   * Holds the "parent" path.
   */
protected String ___qualifiedNameImmediatePackage;

/**
   * Holds the package of the object.
   */
protected transient RefPackage ___immediatePackage = null;
/**
   * Reference to the implementation of all Associations instances
   */
protected transient AssociationsContainer ___associationImpl;
/**
   * Assoication id
   */
protected transient String ___associationId;
/**
   * The first associated end
   */
protected transient AssociationEnd ___aeFirst;
/**
   * The second associated end
   */
protected transient AssociationEnd ___aeSecond;
/**
   * Default constructor
   */
public IBIQueryOwnsAxisAxisImpl() {
}

/**
   * Constructor with repository param
   */
public IBIQueryOwnsAxisAxisImpl(IRepository repository) {

  // Only this constructor assigns a MOF id; an object built with the default constructor has a
  // null id, and equals and hashCode throw NullPointerException until set___MofId or ___copy
  // provides one.
  ___repository = repository;
	___mofId = Repository.createMofId();
  }

public boolean exists(IBIQuery AxisOwner,
		IBIAxis Axis)
	throws javax.jmi.reflect.JmiException
{
	// Widening to RefObject routes the call through refLinkExists, so the type checks and end
	// resolution apply to the typed API too.
	RefObject firstEnd = AxisOwner;
	RefObject secondEnd = Axis;

	return refLinkExists(firstEnd, secondEnd);
}


public IBIQuery getAxisOwner(IBIAxis Axis) throws javax.jmi.reflect.JmiException
{
	// Calls the container directly, skipping the type checks and setAssociationEnds. Of the
	// collection returned for this axis, only the first element is used, and null is returned when
	// it is null or empty.
	Collection col =
___associationImpl.querySecondEnd(___associationId, Axis);
	IBIQuery o = null;
  if (col != null && col.size() > 0) {
		Iterator iter = col.iterator();
		o = (IBIQuery) iter.next();
  }
  return o;
}

public java.util.List getAxis(IBIQuery AxisOwner) throws javax.jmi.reflect.JmiException
{
	// Returns the container's list unchanged; no type check or end resolution happens here.
	return ___associationImpl.queryFirstEnd(___associationId, AxisOwner);
}

public boolean add(IBIQuery AxisOwner, IBIAxis Axis) throws javax.jmi.reflect.JmiException
{
	RefObject firstEnd = AxisOwner;
	RefObject secondEnd = Axis;

	// Delegates to refAddLink so the same type checks guard the typed and reflective add paths.
	return refAddLink(firstEnd, secondEnd);
}

public boolean remove(IBIQuery AxisOwner, IBIAxis Axis)
	throws javax.jmi.reflect.JmiException
{
	RefObject firstEnd = AxisOwner;
	RefObject secondEnd = Axis;

	// Delegates to refRemoveLink; the boolean result comes unchanged from the container.
	return refRemoveLink(firstEnd, secondEnd);
}


/**
   * toString. Prints out the qualified name, the MOF id, and the
   * default object string.
   */
public String toString() {
	// For qualified name a.B and id X this yields "a.B::X (" followed by Object.toString and ") ",
	// with a trailing space.
	return new StringBuffer().append(___qualifiedName).append("::")
	.append(___mofId).append(" (").append(super.toString()).append(") ")
	.toString();
  }

/**
   * Returns the meta object for the class.
  * The returned meta object is looked up by name in the repository of this
  * object.
   */
public RefObject refMetaObject() {
    // Looked up again on every call, not cached; the repository must also implement IRepositoryM2
    // or the cast fails.
    return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryOwnsAxisAxis",
                                                        false);
  }

/**
   * The "parent" package.
   */
public RefPackage refImmediatePackage() {

	// A cached package equal to the M1 root is reported as null, because ___copy can store the
	// root directly without the normalisation done in set___ImmediatePackage.
	if (___immediatePackage != null) {
		if (("MOF_PACKAGE_M1_ROOT"
				.equals(((IMMRObject)___immediatePackage).get___QualifiedName()))) {
			return null;
		}
	}
	else if (___qualifiedNameImmediatePackage != null
			&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
		// Resolves the package lazily from its qualified name through the repository's top-level
		// M1 package and caches it; with no name, or the root name, the cached null is returned.
		___immediatePackage =
			((IRepositoryM1) ___repository).getTopLevelPackageM1().
			refPackage(___qualifiedNameImmediatePackage);
	}
  return ___immediatePackage;
}


/**
   * Returns the outermost package.
   */
public RefPackage refOutermostPackage() {
	// With no immediate package the object itself is the outermost package; otherwise the search
	// continues upward through the parent.
	RefPackage rp = refImmediatePackage();
  if (rp == null) {
    return (RefPackage) this;
  }
  if (("MOF_PACKAGE_M1_ROOT"
			.equals(((IMMRObject) rp).get___QualifiedName()))) {
		return (RefPackage) this;
  }
  // Recursion goes through the parent's own refOutermostPackage; if that returns null, the
  // immediate package is kept as the answer.
  if (rp != null && !(((RefBaseObject) rp).equals(this))) {
    RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
    if (rp_ != null) {
      rp = rp_;
    }
  }
  return rp;
  }

/**
   * The MOF id as defined in the JMI interface
   */
public String refMofId() {
  return ___mofId;
}

/**
   * The method verifies the constraints to the according metaobject
   * using a Verifyer.
   */
public java.util.Collection refVerifyConstraints(boolean deepVerify) {
	// A new Verifyer is created per call; deepVerify is passed through unchanged.
	Verifyer v = Verifyer.createVerifyer();
	return v.refVerifyConstraints(this, deepVerify);
}


/**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
   */
public IRepository get___Repository() {
    	return ___repository;
}


/**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(com.sap.ip.mmr.IRepository)
   */
public void set___Repository(IRepository repository) {
    ___repository = repository;
}


/**
 * Identity is by MOF id only: another RefBaseObject with the same id, or a String equal to the id,
 * is equal. Any other argument leaves otherMofId null, and String.equals(null) gives false.
 */
public boolean equals(Object other) {
  String otherMofId = null;
  if(other instanceof RefBaseObject) {
    otherMofId = ((RefBaseObject) other).refMofId();
  }
  else if(other instanceof String) {
    otherMofId = (String) other;
  }
  return ___mofId.equals(otherMofId);
  }

public int hashCode() {
	// Uses the same MOF id as equals, so equal objects share a hash.
	return ___mofId.hashCode();
  }

/**
   * Returns true, if the state is changed, otherwise false.
   */
public boolean is___Changed() {
	return (___state == StateEnum.STATE_CHANGED); 
}


/**
   * Returns true, if the state is new, otherwise false.
   */
public boolean is___New() {
	return (___state == StateEnum.STATE_NEW); 
}


/**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
   */
public StateEnum get___State() {
	return ___state;
}


/**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State(StateEnum)
   */
public void set___State(StateEnum state) {
	// The new state is computed by StateEnum.changeState from the current and requested states
	// rather than stored as given, so the stored state may differ from the argument.
	___state = StateEnum.changeState(___state, state);
}

  /**
   * Returns the version of the java code generator, which created this java class.
   */
public String get___GeneratorVersion() {
	return ___generatorVersion;
}


/** 
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt(String)
   */
public void set___CreatedAt(String createdAt) {
	___createdAt = createdAt;
}


/** 
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
   */
public String get___CreatedAt() {
	return ___createdAt;
}


/** 
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy(String)
   */
public void set___CreatedBy(String createdBy) {
	___createdBy = createdBy;
}


/** 
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
   */
public String get___CreatedBy() {
	return ___createdBy;
}


 /** 
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt(String)
   */
public void set___LastChangedAt(String lastChangedAt) {
	___lastChangedAt = lastChangedAt;
}


/** 
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
   */
public String get___LastChangedAt() {
	return ___lastChangedAt;
}


/** 
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy(String)
   */
public void set___LastChangedBy(String lastChangedBy) {
	___lastChangedBy = lastChangedBy;
}


/** 
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
   */
public String get___LastChangedBy() {
	return ___lastChangedBy;
}


/** 
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release(String)
   */
public void set___Release(String release) {
	___release = release;
}


/** 
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
   */
public String get___Release() {
	return ___release;
}


/**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated(int)
   */
public void set___Deprecated(int deprecated) {
  ___deprecated = deprecated;
}


/**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
   */
public int get___Deprecated() {
	return ___deprecated;
}


/**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite(RefFeatured)
   */
public void set___ImmediateComposite(RefFeatured feature) {
	___composite = feature;
}


/**
 * Copies identity, naming, package and audit fields. The composite is reset to null, and state,
 * instantiator, meta object and association fields keep this object's values.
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


/**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
   */
public String get___MofId() {
	return ___mofId;
}


/**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId(String)
   */
public void set___MofId(String mofId) {
	___mofId = mofId;
}


/**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
   */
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
	// The M1 root package is normalised to null, so refImmediatePackage treats it as having no
	// parent package.
	if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
		___immediatePackage = null;
	}
	else {
		___immediatePackage = immediatePackage;
	}
}


/**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
   */
public List get___ListOfInstantiators() {
	// Walks the instantiator chain upward until a null instantiator. Each later ancestor is
	// inserted at index 0, so the outermost comes first: if B created this and A created B, the
	// result is [A, B].
	ArrayList list = new ArrayList(1);
	for (IMMRObject parent = get___Instantiator(); parent != null;
		parent = parent.get___Instantiator()) {
		if (list.size() == 0) {
			list.add(parent);
		}
		else {
			list.add(0, parent);
		}
	}
	return list;
}


/**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
   */
public IMMRObject get___Instantiator() {
	return ___instantiator;
}


/**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(IMMRObject)
   */
public void set___Instantiator(IMMRObject instantiator) {
	___instantiator = instantiator;
}


  /**
   * @return false Always
   */
public boolean throwsConstraintViolations() {
  // This association never reports constraint violations through exceptions.
  return false;
}
/**
   * @see com.sap.ip.mmr.m1layer.IMMRAssociation#setAssociationImpl(AssociationsContainer)
   */
public void setAssociationImpl(AssociationsContainer associationImpl) {
	// Must run before any query or link method, which all dereference ___associationImpl. The id
	// is the current qualified name, so set___QualifiedName has to come first.
	___associationImpl = associationImpl;
	setAssociationId(___qualifiedName);
	// Registers the end multiplicities under that id: the first end has bounds 0 and 1, the second
	// has lower bound 0 and upper bound -1, which in MOF multiplicities means unbounded.
	___associationImpl.addAssociationEndInfo(___qualifiedName,
		new MultiplicityTypeImpl(0, 1, false, false),
		new MultiplicityTypeImpl(0, -1, true, true), false, false);
}


public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject) {
  // Either end type is accepted here because the end actually named is checked later by the typed
  // query it dispatches to.
  if(!(queryObject instanceof IBIQuery)
  && !(queryObject instanceof IBIAxis) 
  ) {
    throw new TypeMismatchException(ibiQueryClass == null ? (ibiQueryClass = loadClass(
        "com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery")) : ibiQueryClass, queryObject,
        ((RefBaseObject) queryObject).refMetaObject());
  }
  // queryEnd must be one of the two cached AssociationEnd metaobjects; the lookup then goes by
  // that end's name.
  if(!((RefBaseObject)___aeFirst).equals(queryEnd) 
  && !((RefBaseObject)___aeSecond).equals(queryEnd)) {
    throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
  }
  return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }

public List queryFirstEnd(RefObject queryObject) {
  // The first end is queried by an IBIQuery; the container is asked under the association id.
  if(!(queryObject instanceof IBIQuery)) {
    throw new TypeMismatchException(ibiQueryClass == null ? (ibiQueryClass = loadClass(
        "com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery")) : ibiQueryClass, queryObject,
        ((RefBaseObject) queryObject).refMetaObject());
  }
  setAssociationEnds();
  return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
}

public List querySecondEnd(RefObject queryObject) {
  // The second end is queried by an IBIAxis, the same query getAxisOwner makes directly.
  if(!(queryObject instanceof IBIAxis)) {
    throw new TypeMismatchException(ibiAxisClass == null ? (ibiAxisClass = loadClass(
        "com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")) : ibiAxisClass, queryObject,
        ((RefBaseObject) queryObject).refMetaObject());
  }
  setAssociationEnds();
  return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
}

public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
  // A null end passes the type check and is handed to the container as is; only non-null ends of
  // the wrong type are rejected.
  if(firstEnd != null && !(firstEnd instanceof IBIQuery)) {
    throw new TypeMismatchException(ibiQueryClass == null ? (ibiQueryClass = loadClass(
        "com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery")) : ibiQueryClass, firstEnd,
        ((RefBaseObject) firstEnd).refMetaObject());
  }
  if(secondEnd != null && !(secondEnd instanceof IBIAxis)) {
    throw new TypeMismatchException(ibiAxisClass == null ? (ibiAxisClass = loadClass(
        "com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")) : ibiAxisClass, secondEnd,
        ((RefBaseObject) secondEnd).refMetaObject());
  }
  // The ends are resolved before delegating, so the metaobject is consulted on the first link
  // operation.
  setAssociationEnds();
  return ___associationImpl.refLinkExists(getAssociationId(),
                                          firstEnd, secondEnd);
}

/**
 * Same checks as refLinkExists; the container decides whether the link is added and reports it in
 * the boolean.
 */
public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
  if(firstEnd != null && !(firstEnd instanceof IBIQuery)) {
    throw new TypeMismatchException(ibiQueryClass == null ? (ibiQueryClass = loadClass(
        "com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery")) : ibiQueryClass, firstEnd,
        ((RefBaseObject) firstEnd).refMetaObject());
  }
  if(secondEnd != null && !(secondEnd instanceof IBIAxis)) {
    throw new TypeMismatchException(ibiAxisClass == null ? (ibiAxisClass = loadClass(
        "com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")) : ibiAxisClass, secondEnd,
        ((RefBaseObject) secondEnd).refMetaObject());
  }
  setAssociationEnds();
  return ___associationImpl.refAddLink(getAssociationId(),
                                       firstEnd, secondEnd);
}

/**
 * Same checks as refAddLink, applied before removal.
 */
public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
  if(firstEnd != null && !(firstEnd instanceof IBIQuery)) {
    throw new TypeMismatchException(ibiQueryClass == null ? (ibiQueryClass = loadClass(
        "com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery")) : ibiQueryClass, firstEnd,
        ((RefBaseObject) firstEnd).refMetaObject());
  }
  if(secondEnd != null && !(secondEnd instanceof IBIAxis)) {
    throw new TypeMismatchException(ibiAxisClass == null ? (ibiAxisClass = loadClass(
        "com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")) : ibiAxisClass, secondEnd,
        ((RefBaseObject) secondEnd).refMetaObject());
  }
  setAssociationEnds();
  return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
}

/**
 * Fills the first two AssociationEnd entries of the metaobject's contents, in iteration order, so
 * that order decides which end counts as first. The scan stops once both are set; if fewer than
 * two ends are found, the missing one stays null and is searched again on the next call.
 */
private void setAssociationEnds() {
  if(___aeFirst == null || ___aeSecond == null) {
    Association assocMeta = (Association) refMetaObject();
    Iterator iter = assocMeta.getContents().iterator();
    while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
      Object o = iter.next();
      if(o instanceof AssociationEnd) {
        if(___aeFirst == null) {
          ___aeFirst = (AssociationEnd) o;
        }
        else if(___aeSecond == null) {
          ___aeSecond = (AssociationEnd) o;
        }
      }
    }
  }
}

public String getAssociationId() {
  return ___associationId;
}

public void setAssociationId(String associationId) {
  ___associationId = associationId;
}
/**
 * Reports this object as an M1-layer instance.
 */
protected int getMofLayer() {
  return 1;
}

public Collection refAllLinks() {
  // Returns every link stored in the container under this association id.
  setAssociationEnds();
  return ___associationImpl.refAllLinks(getAssociationId());
}

/**
 * The name is compared with the first end before the second, so the first match wins. A name equal
 * to the first end's name needs an IBIQuery, one equal to the second end's name needs an IBIAxis,
 * and any other name throws InvalidNameException.
 */
public java.util.Collection refQuery(String endName, RefObject queryObject) {
  setAssociationEnds();
  java.util.Collection c = null;
  if(((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
    c = queryFirstEnd(queryObject);
  }
  else if(((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
    c = querySecondEnd(queryObject);
  }
  else {
    throw new InvalidNameException(endName);
  }
  return c;
}

/**
 * The MOF id variant skips type checks because only an id is passed to the container.
 */
public java.util.List queryFirstEnd(String mofId) {
  setAssociationEnds();
  return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
}

/**
 * Queries the second end by MOF id, with no type check.
 */
public java.util.List querySecondEnd(String mofId) {
  setAssociationEnds();
  return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
}
public AssociationsContainer get___AssociationsContainer() {
  return ___associationImpl;
}

  /**
   * Lazily filled cache, shared by all instances, for the class used in the ___location
   * initializer.
   */
  static Class refBaseObjectClass;

  /**
   * Filled on first use when building a TypeMismatchException for the IBIQuery end.
   */
  static Class ibiQueryClass;

  /**
   * Filled on first use when building a TypeMismatchException for the IBIAxis end.
   */
  static Class ibiAxisClass;

  /**
   * The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError, so this can be
   * called inside field initializers and expressions without a try block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
