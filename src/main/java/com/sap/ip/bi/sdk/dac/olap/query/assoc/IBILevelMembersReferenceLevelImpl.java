/*
 * Implements one repository association that links IBILevelMembers objects (first end) to Level
 * objects (second end), together with the identity, state, audit and package bookkeeping carried
 * by repository objects here. Links are stored in a shared AssociationsContainer, and every link
 * operation passes this object's association id. setAssociationImpl sets that id to the qualified
 * name, so set___QualifiedName and then setAssociationImpl must run before any query, add or
 * remove. The typed methods exists, add and remove delegate to refLinkExists, refAddLink and
 * refRemoveLink. Those check argument types, lazily resolve the two AssociationEnd metadata
 * objects and forward to the container.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers;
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
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.Level;

/**
 * Identity is the MOF id alone: equals and hashCode use only ___mofId, so two instances with the
 * same id compare equal whatever their links or state.
 */
public class IBILevelMembersReferenceLevelImpl implements IMMRObject, IMMRAssociation, IBILevelMembersReferenceLevel {

  // For serialization
  static final long serialVersionUID = -974946050L;
  
  // logging location
  protected final static Location ___location = Utilities.getUtilities().getLocation((IBILevelMembersReferenceLevelImpl.refBaseObjectClass == null ? (IBILevelMembersReferenceLevelImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBILevelMembersReferenceLevelImpl.refBaseObjectClass));
  
  /**
   * System generated mofID of the corresponding Mof object
   */
  protected String ___mofId;

  /**
   * State of the current object
   * 
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /**
   * 
   * Version of the stub generator
   */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * Current repository object
   * 
   */
  protected transient IRepository ___repository;

  /**
   * Meta Object of the current object
   * 
   */
  protected transient RefObject ___metaObject;

  /**
   * Immediate composite and instantiator of the current object
   * 
   */
  protected transient RefFeatured ___composite = null;
  /**
   * Not taken over by ___copy; get___ListOfInstantiators follows this field from object to object
   * to build the chain of creators.
   */
  protected transient IMMRObject ___instantiator;

  /**
   * Attribute __CreatedAt
   */
  protected String ___createdAt;

  /**
   * Attribute __CreatedBy
   */
  protected String ___createdBy;

  /**
   * Attribute __LastChangedAt
   */
  protected String ___lastChangedAt;

  /**
   * Attribute __LastChangedBy
   */
  protected String ___lastChangedBy;

  /**
   * Attribute __Release
   */
  protected String ___release;

  /**
   * Attribute __Deprecated
   */
  protected int ___deprecated;

  /**
   * Qualified name of the mof class of the current instanc
   */
  protected String ___qualifiedName;

  /**
   * Qualified name of the mof package of the current instance
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * Currently associated mof package
   * 
   */
  protected transient RefPackage ___immediatePackage = null;

  /**
   * Container holding the links of the currently associated mof association
   * 
   */
  protected transient AssociationsContainer ___associationImpl;

  /**
   * Key under which this association's links are stored in ___associationImpl; setAssociationImpl
   * sets it to ___qualifiedName.
   */
  protected transient String ___associationId;

  /**
   * Association end 1 of the currently associated mof association
   * 
   */
  protected transient AssociationEnd ___aeFirst;

  /**
   * Association end 2 of the currently associated mof association
   * 
   */
  protected transient AssociationEnd ___aeSecond;
  /**
   * Class object of the Mofs type identifier
   */
  static Class refBaseObjectClass;

  /**
   * Class object of the Mofs type identifier
   */
  static Class levelMembersClass;

  /**
   * Class object of the Mofs type identifier
   */
  static Class levelClass;

  public IBILevelMembersReferenceLevelImpl() {
  }

  /**
   * Gives the new instance a fresh MOF id from Repository.createMofId; the no-arg constructor
   * leaves ___mofId null, so equals, hashCode and toString need set___MofId or ___copy to have run
   * first.
   */
  public IBILevelMembersReferenceLevelImpl(IRepository r) {
    ___repository = r;
    ___mofId = Repository.createMofId();
  }

  public boolean exists(IBILevelMembers levelMembers, Level level)
    throws JmiException {
    return refLinkExists(levelMembers, level);
  }

  public Collection getLevelMembers(Level level)
    throws JmiException {
    // Reads the container directly without setAssociationEnds, so it needs only setAssociationImpl
    // to have run; querySecondEnd takes a Level and returns the IBILevelMembers linked to it.
    return ___associationImpl.querySecondEnd(___associationId, level);
  }

  public Level getLevel(IBILevelMembers levelMembers)
    throws JmiException {
    // queryFirstEnd takes a first-end object and returns the Levels linked to it; only the first
    // element is returned, and null when the result is empty or null.
    Collection col = ___associationImpl.queryFirstEnd(___associationId, levelMembers);
    Level o = null;
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = (Level) iter.next();
    }
    return o;
  }
  
  public boolean add(IBILevelMembers levelMember, Level level)
    throws JmiException {
    return refAddLink(levelMember, level);
  }
  
  public boolean remove(IBILevelMembers levelMembers, Level level)
    throws JmiException {
    return refRemoveLink(levelMembers, level);
  }

  public String toString() {
    // Yields qualifiedName::mofId followed by the Object text in parentheses; Object.toString
    // calls the overridden hashCode, so its hex part is the hash of ___mofId rather than an
    // identity hash.
    return new StringBuffer().append(___qualifiedName).append("::").append(
      ___mofId).append(" (").append(super.toString()).append(") ")
      .toString();
  }

  /**
   * Returns the meta object of this instance
   * 
   */
  public RefObject refMetaObject() {
    // Looks the meta object up in the M2 layer by this association's qualified interface name on
    // every call; setAssociationEnds reads the AssociationEnd elements from its contents.
    return ((IRepositoryM2) ___repository)
      .selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILevelMembersReferenceLevel", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached root package yields null. When nothing is cached and a non-root package name is
    // known, the package is resolved through the M1 top-level package and cached, so later calls
    // skip the lookup. Without a usable name, null is returned.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage)
        .get___QualifiedName()))
        return null;
    } else if (___qualifiedNameImmediatePackage != null
      && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ((IRepositoryM1) ___repository)
        .getTopLevelPackageM1().refPackage(
          ___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage() {
    RefPackage rp = this.refImmediatePackage();
    if (rp == null)
      return (RefPackage) this; // only outermost package must be returned
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
      return (RefPackage) this; // only outermost package must be returned
    // Recurses into the immediate package's own outermost package unless that package is this
    // object, and keeps the immediate package when the recursive call returns null.
    if (rp != null && !((RefBaseObject) rp).equals(this)) { // cycle detection
      RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
      if (rp_ != null)
        rp = rp_;
    } // if
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    // A new Verifyer is created on each call and deepVerify is passed through unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  
  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository r) {
    ___repository = r;
  }

  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject) other).refMofId();
    else if (other instanceof String)
      otherMofId = (String) other;
    // A RefBaseObject is matched by refMofId and a String is taken as a MOF id directly; any other
    // argument leaves otherMofId null, so the result is false.
    return (___mofId.equals(otherMofId));
  }

  public int hashCode() {
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  public StateEnum get___State() {
    return this.___state;
  }

  public void set___State(StateEnum state) {
    // The stored state is whatever StateEnum.changeState derives from the current and requested
    // states, not necessarily the argument itself.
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
   * Takes over identity, repository, names, immediate package and audit attributes from o. The
   * composite is cleared, and the association container, id and resolved ends keep their current
   * values.
   */
  public void ___copy(IMMRObject o) {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null;
    // state and instantiator are not copied!!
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
    // Storing null for the root package means refImmediatePackage later tries
    // ___qualifiedNameImmediatePackage instead, and returns null if that name is also the root.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      /* Note: If ___ImmediatePackage is not set explicitly than null will */
      /* be for imm. package returned and for outermost package of this instance package itself. */
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  public java.util.List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    // Walks the instantiator chain upward. The first parent is appended and each later one is
    // inserted at index 0, so the outermost instantiator comes first: this created by A, A by B
    // and B by C gives [C, B, A].
    for (; parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add((Object) parent);
      } else {
        list.add(0, (Object) parent);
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
    return false;
  }

  public void setAssociationImpl(AssociationsContainer myno) {
    // The association id is taken from ___qualifiedName, so the qualified name must be set before
    // this call. The end info is registered under that same name with the two multiplicity objects
    // built here, (0, -1, false, true) and (0, 1, false, false).
    ___associationImpl = myno;
    this.setAssociationId(___qualifiedName);
    ___associationImpl.addAssociationEndInfo(this.___qualifiedName, 
      new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true),
      new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, 1, false, false), false, false);
  }

  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // Accepts an object of either end type; the exception names IBILevelMembers as the expected
    // class whichever end was meant.
    if(!(queryObject instanceof IBILevelMembers) && !(queryObject instanceof Level)) 
      throw new javax.jmi.reflect.TypeMismatchException((levelMembersClass == null ? (levelMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers")) : levelMembersClass), queryObject, ((RefBaseObject) queryObject).refMetaObject()); 

    // ___aeFirst and ___aeSecond are resolved by setAssociationEnds before they are read.
    setAssociationEnds();
    // queryEnd must equal one of the two resolved ends; the query is then routed by that end's
    // name through refQuery(String, RefObject).
    if(!((RefBaseObject) ___aeFirst).equals(queryEnd) && !((RefBaseObject) ___aeSecond).equals(queryEnd))
      throw new javax.jmi.reflect.InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
    return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
  }

  public List queryFirstEnd(RefObject firstEnd) {
    // Only an IBILevelMembers is accepted; the container returns the Levels linked to it, as
    // getLevel relies on.
    if(!(firstEnd instanceof IBILevelMembers)) 
      throw new javax.jmi.reflect.TypeMismatchException((levelMembersClass == null ? (levelMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers")) : levelMembersClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject()); 
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), firstEnd);
  }

  public List querySecondEnd(RefObject secondEnd) {
    // The exception reports Level as the expected class, matching the check.
    if(!(secondEnd instanceof Level)) 
      throw new javax.jmi.reflect.TypeMismatchException((levelClass == null ? (levelClass = classForName("org.omg.cwm.analysis.olap.Level")) : levelClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject()); 
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), secondEnd);
  }

  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // A null end skips its type check and is passed to the container unchanged; each non-null end
    // must match its declared type or a TypeMismatchException naming that type is thrown.
    if(firstEnd != null && !(firstEnd instanceof IBILevelMembers)) 
      throw new javax.jmi.reflect.TypeMismatchException((levelMembersClass == null ? (levelMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers")) : levelMembersClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject()); 
    if(secondEnd != null && !(secondEnd instanceof Level)) 
      throw new javax.jmi.reflect.TypeMismatchException((levelClass == null ? (levelClass = classForName("org.omg.cwm.analysis.olap.Level")) : levelClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject()); 
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    // Same type rules as refLinkExists; the boolean result is whatever the container's refAddLink
    // reports.
    if(firstEnd != null && !(firstEnd instanceof IBILevelMembers)) 
      throw new javax.jmi.reflect.TypeMismatchException((levelMembersClass == null ? (levelMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers")) : levelMembersClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject()); 
    if(secondEnd != null && !(secondEnd instanceof Level)) 
      throw new javax.jmi.reflect.TypeMismatchException((levelClass == null ? (levelClass = classForName("org.omg.cwm.analysis.olap.Level")) : levelClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject()); 
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    // Same type rules as refLinkExists before the container is asked to remove the link.
    if(firstEnd != null && !(firstEnd instanceof IBILevelMembers)) 
      throw new javax.jmi.reflect.TypeMismatchException((levelMembersClass == null ? (levelMembersClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers")) : levelMembersClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject()); 
    if(secondEnd != null && !(secondEnd instanceof Level)) 
      throw new javax.jmi.reflect.TypeMismatchException((levelClass == null ? (levelClass = classForName("org.omg.cwm.analysis.olap.Level")) : levelClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject()); 
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  private void setAssociationEnds() {
    // Resolves the ends once. The first two AssociationEnd elements in the meta object's contents,
    // in iteration order, become first and second end, and the loop stops as soon as both are set.
    // If fewer than two are found, the missing ones stay null and the search repeats on the next
    // call.
    if(___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association)refMetaObject();
      Iterator iter = ((Namespace)assocMeta).getContents().iterator();
      while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if(o instanceof AssociationEnd) {
          if(___aeFirst == null)
            ___aeFirst = (AssociationEnd)o;
          else
            if(___aeSecond == null)
              ___aeSecond = (AssociationEnd)o;
        } 
      } 
    } 
  }

  public String getAssociationId() {
    return ___associationId;
  }

  public void setAssociationId(String myno) {
    ___associationId = myno;
  }

  protected int getMofLayer() {
    return 1;
  }

  public java.util.Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  public java.util.Collection refQuery(String endName, RefObject objRef) {
    java.util.Collection c = null;
    setAssociationEnds();
    // The first end's name is checked first, so a name shared by both ends routes to
    // queryFirstEnd; an unmatched name raises InvalidNameException.
    if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0)
      c = queryFirstEnd(objRef);
    else if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0)
      c = querySecondEnd(objRef);
    else
      throw new javax.jmi.reflect.InvalidNameException(endName);
    return c;
  }

  /**
   * Queries by MOF id string instead of by object, so no type check is made here.
   */
  public java.util.List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public java.util.List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }
  
  /**
   * @return The ___AssociationsContainer of this object
   */
  public AssociationsContainer get___AssociationsContainer() {
      return ___associationImpl;
  }



  // internal used method only
  static Class classForName(String className) {
    try {
      // ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked error, so the
      // lazy Class lookups can sit inside field initializers and conditional expressions without
      // try blocks.
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
