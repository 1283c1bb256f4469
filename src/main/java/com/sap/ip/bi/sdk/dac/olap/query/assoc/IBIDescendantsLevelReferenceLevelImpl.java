/*
 * Implements a repository association that links descendants-level objects on its first end to
 * Level objects on its second end. The typed exists, add and remove methods go through
 * refLinkExists, refAddLink and refRemoveLink. Those check both argument types, resolve the two
 * association ends from the metaobject on first use, and forward to a shared AssociationsContainer
 * keyed by the association id. setAssociationImpl must run before any query or link call, because
 * until then the container field is null. The remaining members keep the MOF id, state, audit
 * strings and package data the repository framework reads and writes, and equality and hashing
 * rest on the MOF id alone.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel;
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

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class IBIDescendantsLevelReferenceLevelImpl implements IMMRObject, IMMRAssociation, IBIDescendantsLevelReferenceLevel {
  static final long serialVersionUID = -200236585L;
  protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

  // package protected fields for usage in subclasses
  // meta data
  protected String ___mofId;
  /**
   * Instances start as new; later changes go through StateEnum.changeState in set___State, so a
   * requested state is not necessarily stored as given.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient com.sap.ip.mmr.IRepository ___repository;
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  // reverse reference
  protected transient IMMRObject ___instantiator;
  // non-imported dependencies or subclassing-info
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cache for the resolved package; it stays null when nothing is resolved yet or when the package
   * is the M1 root.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
  // M1-type specific ASSOCIATION implementation
  protected transient AssociationsContainer ___associationImpl;
  /**
   * Key the container stores links under; setAssociationImpl copies the qualified name into it.
   */
  protected transient java.lang.String ___associationId;
  /**
   * Filled lazily by setAssociationEnds with the first two AssociationEnd entries of the
   * metaobject, in content order.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;
  protected transient javax.jmi.model.AssociationEnd ___aeSecond;

  /**
   * Default constructor
   */
  public IBIDescendantsLevelReferenceLevelImpl() {
  }

  /**
   * Creates an instance bound to the given repository with a new MOF id.
   */
  public IBIDescendantsLevelReferenceLevelImpl(IRepository repository) {
    this.___repository = repository;
    // The default constructor leaves the MOF id null, and equals and hashCode dereference it, so
    // an id must be set through this constructor, set___MofId or ___copy before those calls.
    ___mofId = Repository.createMofId();
  }

  public boolean exists(IBIDescendantsLevel DescendantsLevel, org.omg.cwm.analysis.olap.Level Level) throws JmiException {
    return refLinkExists(DescendantsLevel, Level);
  }

  public java.util.Collection getDescendantsLevel(org.omg.cwm.analysis.olap.Level Level) throws JmiException {
    // Takes a Level and returns the objects linked to it through the container's second-end
    // lookup.
    return ___associationImpl.querySecondEnd(___associationId, Level);
  }

  public org.omg.cwm.analysis.olap.Level getLevel(IBIDescendantsLevel DescendantsLevel) throws JmiException {
    // The first-end lookup may yield a collection, but only its first element is returned; a null
    // or empty result gives null.
    java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId, DescendantsLevel);
    org.omg.cwm.analysis.olap.Level o = null;
    if (col!=null && col.size()>0) {
      java.util.Iterator iter = col.iterator();
      o = (org.omg.cwm.analysis.olap.Level) iter.next();
    }
    return o;
  }

  public boolean add(IBIDescendantsLevel DescendantsLevel, org.omg.cwm.analysis.olap.Level Level) throws JmiException {
    return refAddLink(DescendantsLevel, Level);
  }

  public boolean remove(IBIDescendantsLevel DescendantsLevel, org.omg.cwm.analysis.olap.Level Level) throws JmiException {
    return refRemoveLink(DescendantsLevel, Level);
  }

  public String toString() {
    // Produces text of the form qualifiedName::mofId followed by the default Object text in
    // parentheses and a trailing space.
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject() {
    // Looks the metaobject up by this fixed qualified name on every call without caching;
    // setAssociationEnds relies on it being an Association.
    return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDescendantsLevelReferenceLevel",false);
  }

  public RefPackage refImmediatePackage() {
    if (null!=___immediatePackage) {
      // The M1 root package counts as having no enclosing package.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (null!=___qualifiedNameImmediatePackage && 0!=___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")) {
      // Resolves the package by qualified name through the top-level M1 package and caches it; a
      // null or root name leaves the result null.
      ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if ( rp == null) {
      // With no enclosing package, the object itself is returned, cast to RefPackage.
      return (RefPackage) this;
    }
    if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) ) {
       return (RefPackage) this;
    }
    // Otherwise the enclosing package is asked for its outermost package; a null answer falls back
    // to the immediate package.
    if (rp!=null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (null!=rp_) {
        rp = rp_;
      }
    }
    return rp;
  }
  
  public String refMofId() {
    return this.___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  public boolean equals(Object other) {
    String otherMofId = null;
    // Accepts either another repository object or a bare MOF id string; any other argument,
    // including null, compares against null and yields false.
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return (___state==StateEnum.STATE_CHANGED);
  }

  public boolean is___New() {
    return (___state==StateEnum.STATE_NEW);
  }

  public StateEnum get___State() {
    return ___state;
  }

  public void set___State(StateEnum state) {
    this.___state = StateEnum.changeState(this.___state,state);
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(String release) {
    this.___release = release;
  }

  public String get___Release() {
    return ___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return ___deprecated;
  }

  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    this.___composite = feature;
  }

  public void ___copy(IMMRObject o) {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is reset rather than copied; the instantiator, state, association container
    // and resolved ends are also left untouched.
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

  public void set___MofId(String mofId) {
    this.___mofId = mofId;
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
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // Mirrors refImmediatePackage by storing the M1 root as null; a non-null package must have a
    // qualified name, or the equals call fails.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  public java.util.List get___ListOfInstantiators() {
    java.util.ArrayList list = new java.util.ArrayList(1);
    // Walks the instantiator chain upward and inserts each parent at the front, so the farthest
    // ancestor comes first: for this created by A, which was created by B, the list is [B, A].
    for (IMMRObject parent = get___Instantiator(); null!=parent; parent = parent.get___Instantiator()) {
      if (list.size()==0) {
        list.add(parent);
      } else {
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
    // Constraint checks on this object never throw.
    return false;
  }

  public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    // set the AssociationId as qualifiedName
    setAssociationId(___qualifiedName);
    // Registers the first end with multiplicity 0 to unbounded (-1) and the second end with 0 to
    // 1; the boolean flags are passed exactly as shown.
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,-1,false,true) ,new  com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,1,false,false) , false, false);
  }

	public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
		// The query object must belong to one of the two end types; which end it matches is
		// checked later by queryFirstEnd or querySecondEnd.
		if (queryObject instanceof IBIDescendantsLevel || (queryObject instanceof org.omg.cwm.analysis.olap.Level)) {
			//this is ok
		} else {
			throw new javax.jmi.reflect.TypeMismatchException(IBIDescendantsLevel.class, queryObject, queryObject.refMetaObject());
		}
		// The ends are loaded by setAssociationEnds before they are compared.
		setAssociationEnds();
		// queryEnd must equal one of the two resolved ends; the call is then dispatched by that
		// end's name.
		if (!( ((javax.jmi.reflect.RefBaseObject)___aeFirst).equals(queryEnd)) && !(((javax.jmi.reflect.RefBaseObject)___aeSecond).equals(queryEnd))) {
			throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}
		return this.refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName() , queryObject);
	}

  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
		// A first-end query takes only a descendants-level object; querySecondEnd takes only a
		// Level.
		if (queryObject instanceof IBIDescendantsLevel) {
			//this is ok
		} else {
			throw new javax.jmi.reflect.TypeMismatchException(IBIDescendantsLevel.class, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
  }

  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
		if (queryObject instanceof org.omg.cwm.analysis.olap.Level) {
			//this is ok
		} else {
			// The expected type given in the exception is Level, matching this end's check.
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.analysis.olap.Level.class, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
  }

	public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		// A null end skips the type check and is passed to the container as is; refAddLink and
		// refRemoveLink follow the same rule.
		if (firstEnd!=null && !(firstEnd instanceof IBIDescendantsLevel)) {
			throw new javax.jmi.reflect.TypeMismatchException(IBIDescendantsLevel.class, firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd!=null && !(secondEnd instanceof org.omg.cwm.analysis.olap.Level)) {
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.analysis.olap.Level.class, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		if (firstEnd!=null && !(firstEnd instanceof IBIDescendantsLevel)) {
			throw new javax.jmi.reflect.TypeMismatchException(IBIDescendantsLevel.class, firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd!=null && !(secondEnd instanceof org.omg.cwm.analysis.olap.Level)) {
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.analysis.olap.Level.class, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
	}

	public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		if (firstEnd!=null && !(firstEnd instanceof IBIDescendantsLevel)) {
			throw new javax.jmi.reflect.TypeMismatchException(IBIDescendantsLevel.class, firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd!=null && !(secondEnd instanceof org.omg.cwm.analysis.olap.Level)) {
			throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.analysis.olap.Level.class, secondEnd, secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
	}

	private void setAssociationEnds() {
		// Resolution is attempted only while an end is missing; once both are set, later calls do
		// nothing. If the metaobject holds fewer than two ends, the missing ones stay null and the
		// lookup runs again on the next call.
		if (___aeFirst == null || ___aeSecond == null) {
			javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) this.refMetaObject();
			java.util.Iterator iter = ((javax.jmi.model.Namespace) assocMeta).getContents().iterator();
			// The loop stops as soon as both ends are found, so any further ends in the contents
			// are ignored.
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof javax.jmi.model.AssociationEnd) {
					if ( ___aeFirst == null) {
						this.___aeFirst = (javax.jmi.model.AssociationEnd)o;
					} else if (___aeSecond == null) {
						this.___aeSecond = (javax.jmi.model.AssociationEnd)o;
					}
				}
			}
		}
	}

	public String getAssociationId() {
		return this.___associationId;
	}

	public void setAssociationId(java.lang.String associationId) {
		this.___associationId = associationId;
	}

  /**
   * Reports model layer 1, the instance layer served through IRepositoryM1.
   */
  protected int getMofLayer() {
    return 1;
  }

  /**
   * Returns every link the container holds under this association id.
   */
  public java.util.Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  public java.util.Collection refQuery(java.lang.String endName, javax.jmi.reflect.RefObject queryObject) {
    setAssociationEnds();
    java.util.Collection c = null;

    // The first end's name is checked first; a name matching neither end throws
    // InvalidNameException, and the chosen query method then enforces its own type check.
    if (((javax.jmi.model.ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
      c = this.queryFirstEnd(queryObject);
    } else if (((javax.jmi.model.ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
      c = this.querySecondEnd(queryObject);
    } else {
      throw new javax.jmi.reflect.InvalidNameException(endName);
    }
    return c;
  }

  /**
   * These MOF-id overloads pass the id straight to the container without any type check.
   */
  public java.util.List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
  }

  public java.util.List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
  }

  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }
  /**
   * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError that
   * carries the same message.
   */
  static Class class$(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
