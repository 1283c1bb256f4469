/*
 * Implements the association between Dimension objects as a repository-backed set of links. Every
 * link read or write is forwarded to an AssociationsContainer under an association id equal to the
 * qualified name. setAssociationImpl must run after the qualified name is set and before any
 * query, because it fixes that id and registers both ends with the container. The two
 * AssociationEnd metaobjects are resolved lazily from the M2 metaobject and cached, and end-name
 * queries are dispatched through them. Identity is the MOF id, which equals and hashCode use; the
 * remaining members hold repository bookkeeping such as state, audit strings and the immediate
 * package.
 */
package org.omg.cwm.resource.multidimensional;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class CompositesReferenceComponentsImpl
    implements IMMRObject, IMMRAssociation, CompositesReferenceComponents {
  /**
   * Leaves the repository and MOF id null. equals and hashCode dereference the id, so set___MofId
   * or ___copy must run before either is used.
   */
  public CompositesReferenceComponentsImpl() {
  }

  /**
   * Binds the repository and assigns the MOF id that Repository.createMofId returns.
   */
  public CompositesReferenceComponentsImpl(IRepository ___repository) {
    this.___repository = ___repository;
    this.___mofId = Repository.createMofId();
  }

    /**
     * Goes through refLinkExists, which type-checks both arguments and resolves the ends before
     * asking the container.
     */
    public boolean exists(Dimension Composite, Dimension Component) throws JmiException{
		return this.refLinkExists(Composite, Component);
	}
	
	
	/**
	 * Calls the container's second-end query directly with the association id, skipping the
	 * Dimension check and end resolution that querySecondEnd performs, so setAssociationImpl must
	 * already have run.
	 */
	public Collection getComposite(Dimension Component) throws JmiException{
		return (this.___associationImpl.querySecondEnd(___associationId, Component));
	}
	
	
	/**
	 * Like getComposite, this bypasses queryFirstEnd's checks and goes straight to the container
	 * with the association id.
	 */
	public Collection getComponent(Dimension Composite) throws JmiException{
		return (this.___associationImpl.queryFirstEnd(___associationId, Composite));
	}
	
	
	/**
	 * Composite goes in the first position and Component in the second, the same order that exists
	 * and remove use.
	 */
	public boolean add(Dimension Composite, Dimension Component) throws JmiException{
		return this.refAddLink(Composite,Component);
	}
	
	
	public boolean remove(Dimension Composite, Dimension Component) throws JmiException{
		return this.refRemoveLink(Composite,Component);
	}
	
	
  /**
   * Yields the qualified name and MOF id joined by "::", followed by Object's class-and-hash text
   * in parentheses; a null name or id prints as null.
   */
  public String toString() {
    return this.___qualifiedName + "::" + this.___mofId + " ("+  super.toString() + ") ";
  }

  /**
   * Looks the M2 association up by its fixed qualified name on every call without caching it;
   * setAssociationEnds reads the ends from this result.
   */
  public RefObject refMetaObject() {
    return this.___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.CompositesReferenceComponents",
                                             false);
  }

  /**
   * A cached package is returned unless it is the M1 root, which is reported as null. With no
   * cache, a non-null package name other than the root is resolved through the repository's
   * top-level M1 package and cached. Example: a null name, or one equal to the root name, leaves
   * the cache null, so null is returned.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    if (this.___immediatePackage  != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName()))
        return null;
    }
    else if ((this.___qualifiedNameImmediatePackage != null) &&
             (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
      this.___immediatePackage =   this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    return   this.___immediatePackage;
  }

  /**
   * Returns this object when there is no immediate package or it is the M1 root. Otherwise it asks
   * that package for its outermost package and keeps the immediate package if the answer is null.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();

    if (rp == null)
      return (javax.jmi.reflect.RefPackage) this;
    else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
      return (javax.jmi.reflect.RefPackage) this;

    /* Kommt denn das überhaupt vor? */
    if ((rp != null) && (!rp.equals(this))) {
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null)
        rp = rp_;
    }
    return rp;
  }

    public String refMofId() {
    return this.___mofId;
  }

  /**
   * Verify constraints associated with this instance.
   * @param deepVerify specifies whether to perform deep validation of this
   * object
   * @return a Collection of <code>ConstraintViolationException</code> objects
   * for constraints associated with this instance; empty
   * if no constraints are violated
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return  v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Identity key read by equals, hashCode, toString and refMofId.
   */
  protected String ___mofId;
  /**
   * Starts as new; set___State replaces it with the result of StateEnum.changeState for the
   * current and requested states instead of assigning directly.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected   transient    javax.jmi.reflect.RefObject ___metaObject;
  protected transient    javax.jmi.reflect.RefFeatured ___composite = null;
  protected transient    IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  /**
   * Name of the owning package, which refImmediatePackage uses to resolve ___immediatePackage on
   * demand.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cache for the resolved owning package; null here stands both for not yet resolved and for the
   * M1 root.
   */
  protected transient    javax.jmi.reflect.RefPackage ___immediatePackage = null;

  public String get___MofId() {

    return this.___mofId;
  }

  public void set___MofId(String ___mofId) {

    this.___mofId = ___mofId;
  }

  public String get___QualifiedName() {

    return this.___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {

    return this.___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {

    return this.___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {

    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {

    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Stores the M1 root as null, so this setter and refImmediatePackage agree that the root is
   * never reported as an owning package.
   */
  public void set___ImmediatePackage(RefPackage p) {
    if ((p != null) && (((IMMRObject)p).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
      this.___immediatePackage = null;
    else
      this.___immediatePackage = p;
  }

  /**
   * Walks the instantiator chain upward and inserts each entry at the front, so the list ends with
   * the direct instantiator. Example: this→A→B→null gives [A], then [B, A]; with no instantiator
   * the list is empty.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject io = this.get___Instantiator();

    while (io != null) {
      if (list.size() == 0)
        list.add(io);
      else
        list.add(0, io);
      io = io.get___Instantiator();
    }
    return list;
  }

  public IMMRObject get___Instantiator() {

    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject i) {

    this.___instantiator= i;
  }

  public IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(IRepository r) {
    this.___repository = r;
  }

  public boolean is___Changed() {
    return this.___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return this.___state == StateEnum.STATE_NEW;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * Equal to any RefBaseObject with the same MOF id, and also to a String holding that id; any
   * other argument, including null, yields false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;

    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject)other).refMofId();
    else if (other instanceof String)
      otherMofId = (String)other;
    return this.___mofId.equals(otherMofId);
  }

  /**
   * Consistent with equals, since both use only the MOF id.
   */
  public int hashCode() {
    return this.___mofId.hashCode();
  }

  public StateEnum get___State() {
    return this.___state;
  }

  public void set___State(StateEnum s) {
    this.___state = StateEnum.changeState(this.___state,s);
  }

  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }

  public void set___CreatedAt(String s) {
    this.___createdAt = s;
  }

  public String get___CreatedAt() {
    return this.___createdAt;
  }

  public void set___CreatedBy(String s) {
    this.___createdBy = s;
  }

  public String get___CreatedBy() {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String s) {
    this.___lastChangedAt = s;
  }

  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String s) {
    this.___lastChangedBy = s;
  }

  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  public void set___Release(String s) {
    this.___release = s;
  }

  public String get___Release() {
    return this.___release;
  }

  public void set___Deprecated(int i) {
    this.___deprecated = i;
  }

  public int get___Deprecated() {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured f) {
    this.___composite = f;
  }

  /** Diese Klasse wird zu folgender M1 Klasse erzeugt: org.omg.cwm.resource.Multidimensional.CompositesReferenceComponents*/
  public void ___copy(IMMRObject o)  {
    // Copies identity, repository, naming, package and audit data from o. State, instantiator,
    // association container and cached ends keep their current values, and the composite is
    // cleared.
    this.___mofId = o.get___MofId();
    this.___repository=o.get___Repository();
    this.___qualifiedName=o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    this.___composite=null;
    this.___createdAt=o.get___CreatedAt();
    this.___createdBy=o.get___CreatedBy();
    this.___lastChangedAt=o.get___LastChangedAt();
    this.___lastChangedBy=o.get___LastChangedBy();
    this.___release=o.get___Release();
    this.___deprecated=o.get___Deprecated();
  }

  // logging -------------------- -------------------- -------------------- --------------------
  protected final static Location ___location
                         = Utilities.getUtilities().getLocation(CompositesReferenceComponentsImpl.refBaseObjectClass == null ? (CompositesReferenceComponentsImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : CompositesReferenceComponentsImpl.refBaseObjectClass);

  // association ---------------- -------------------- -------------------- --------------------
  protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
  /**
   * Key under which this association's links live in the container; setAssociationImpl sets it to
   * the qualified name.
   */
  protected transient String ___associationId;
  /**
   * First AssociationEnd met in the metaobject's contents, filled lazily by setAssociationEnds.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;
  /**
   * Second AssociationEnd met in the contents, filled in the same scan as ___aeFirst.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeSecond;


  /**
   * Must follow set___QualifiedName, because the qualified name becomes both the association id
   * and the key for the end information registered here. Both ends are registered with identical
   * multiplicity arguments.
   */
  public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer impl) {
    this.___associationImpl = impl;
    this.setAssociationId(this.___qualifiedName);
    this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, 
                                                  new MultiplicityTypeImpl(0, -1, false, true), 
                                                  new MultiplicityTypeImpl(0, -1, false, true), 
                                                  false, 
                                                  false);
  }

  /**
   * Type-checks obj against Dimension, then accepts refEnd only if it equals one of the two cached
   * ends and delegates by that end's name. Any other end raises InvalidCallException.
   */
  public java.util.Collection refQuery(javax.jmi.reflect.RefObject refEnd,  
                                     javax.jmi.reflect.RefObject obj) {
    if (!(obj instanceof org.omg.cwm.resource.multidimensional.Dimension) && !(obj instanceof org.omg.cwm.resource.multidimensional.Dimension))
      throw new javax.jmi.reflect.TypeMismatchException(dimensionClass == null ? (dimensionClass = loadClass("org.omg.cwm.resource.multidimensional.Dimension")) : dimensionClass, obj, obj.refMetaObject());
    this.setAssociationEnds();
    if (this.___aeFirst.equals(refEnd)  || this.___aeSecond.equals(refEnd))
      return this.refQuery(((javax.jmi.model.AssociationEnd)refEnd).getName(), obj);
    else 
      throw new javax.jmi.reflect.InvalidCallException(refEnd, refEnd.refMetaObject());
  }

  /**
   * Unlike getComponent, this checks that obj is a Dimension and resolves the ends before querying
   * the container.
   */
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject obj) {
    if (!(obj instanceof org.omg.cwm.resource.multidimensional.Dimension))
      throw new javax.jmi.reflect.TypeMismatchException(dimensionClass == null ? (dimensionClass = loadClass("org.omg.cwm.resource.multidimensional.Dimension")) : dimensionClass, obj, obj.refMetaObject());
    this.setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(this.getAssociationId(), obj);
  }

  /**
   * Mirrors queryFirstEnd with the same checks, but asks the container for the second end.
   */
  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject obj) {
    if (!(obj instanceof org.omg.cwm.resource.multidimensional.Dimension))
      throw new javax.jmi.reflect.TypeMismatchException(dimensionClass == null ? (dimensionClass = loadClass("org.omg.cwm.resource.multidimensional.Dimension")) : dimensionClass, obj, obj.refMetaObject());
    this.setAssociationEnds();
    return this.___associationImpl.querySecondEnd(this.getAssociationId(), obj);
  }

  /**
   * Null arguments pass the type checks and reach the container unchanged; only a non-null value
   * that is not a Dimension raises TypeMismatchException, with the first argument checked first.
   */
  public boolean refLinkExists(javax.jmi.reflect.RefObject objFirst, javax.jmi.reflect.RefObject objSecond) {
    if ( objFirst!=null && !(objFirst instanceof org.omg.cwm.resource.multidimensional.Dimension))
      throw new javax.jmi.reflect.TypeMismatchException(dimensionClass == null ? (dimensionClass = loadClass("org.omg.cwm.resource.multidimensional.Dimension")) : dimensionClass, objFirst, objFirst.refMetaObject());
    else if ( objSecond!=null && !(objSecond instanceof org.omg.cwm.resource.multidimensional.Dimension))
      throw new javax.jmi.reflect.TypeMismatchException(dimensionClass == null ? (dimensionClass = loadClass("org.omg.cwm.resource.multidimensional.Dimension")) : dimensionClass, objSecond, objSecond.refMetaObject());
    this.setAssociationEnds();
    return this.___associationImpl.refLinkExists(this.getAssociationId(), objFirst, objSecond);
  }

  /**
   * Applies the same null-tolerant type checks as refLinkExists, then returns the container's
   * boolean for adding the link.
   */
  public boolean refAddLink(javax.jmi.reflect.RefObject objFirst, javax.jmi.reflect.RefObject objSecond) {
    if ( objFirst != null && !(objFirst instanceof org.omg.cwm.resource.multidimensional.Dimension))
      throw new javax.jmi.reflect.TypeMismatchException(dimensionClass == null ? (dimensionClass = loadClass("org.omg.cwm.resource.multidimensional.Dimension")) : dimensionClass, objFirst, objFirst.refMetaObject());
    else if ( objSecond != null && !(objSecond instanceof org.omg.cwm.resource.multidimensional.Dimension))
      throw new javax.jmi.reflect.TypeMismatchException(dimensionClass == null ? (dimensionClass = loadClass("org.omg.cwm.resource.multidimensional.Dimension")) : dimensionClass, objSecond, objSecond.refMetaObject());
    this.setAssociationEnds();
    return this.___associationImpl.refAddLink(this.getAssociationId(),objFirst,objSecond);
  }

  /**
   * Applies the same checks as refAddLink, then returns the container's boolean for removing the
   * link.
   */
  public boolean refRemoveLink(javax.jmi.reflect.RefObject objFirst, javax.jmi.reflect.RefObject objSecond) {
    if ( objFirst != null && !(objFirst instanceof org.omg.cwm.resource.multidimensional.Dimension))
      throw new javax.jmi.reflect.TypeMismatchException(dimensionClass == null ? (dimensionClass = loadClass("org.omg.cwm.resource.multidimensional.Dimension")) : dimensionClass, objFirst, objFirst.refMetaObject());
    else if ( objSecond != null && !(objSecond instanceof org.omg.cwm.resource.multidimensional.Dimension))
      throw new javax.jmi.reflect.TypeMismatchException(dimensionClass == null ? (dimensionClass = loadClass("org.omg.cwm.resource.multidimensional.Dimension")) : dimensionClass, objSecond, objSecond.refMetaObject());
    this.setAssociationEnds();
    return this.___associationImpl.refRemoveLink(this.getAssociationId(),objFirst,objSecond);
  }

  /**
   * Does work only while an end is still missing. It scans the M2 association's contents in order,
   * assigns the first AssociationEnd to ___aeFirst and the next to ___aeSecond, and stops once
   * both are set. Other content types are skipped, so the order of the contents alone decides
   * which end counts as first.
   */
  private  void setAssociationEnds() {
    if ((this.___aeFirst == null) || (this.___aeSecond == null)) {
      javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)this.refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      while (iter.hasNext() && ((this.___aeFirst == null) || (this.___aeSecond == null))) {
        Object o =iter.next();
        if (o instanceof javax.jmi.model.AssociationEnd) {
          if (this.___aeFirst == null)
            this.___aeFirst = (javax.jmi.model.AssociationEnd)o;
          else if (this.___aeSecond == null)
            this.___aeSecond = (javax.jmi.model.AssociationEnd)o;
        }
      }
    }
  }

  public String getAssociationId() {
    return this.___associationId;
  }

  public void setAssociationId(String id) {
    this.___associationId = id;
  }

  /** The mof layer.
  @return int
  */
  protected int getMofLayer() {
    return 1;
  }

  /**
   * Returns every link the container holds under the association id, after making sure the ends
   * are resolved.
   */
  public java.util.Collection refAllLinks() {
    this.setAssociationEnds();
    return this.___associationImpl.refAllLinks(this.getAssociationId());
  }

  /**
   * Maps an end name to a query. A name equal to the first end's name runs queryFirstEnd, one
   * equal to the second end's name runs querySecondEnd, and any other name raises
   * InvalidNameException. Example: with ends named X and Y in that order, refQuery("Y", d) returns
   * querySecondEnd(d).
   */
  public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject obj) {
    this.setAssociationEnds();
    Collection c = null;
    if (this.___aeFirst.getName().compareTo(endName) == 0)
      c = this.queryFirstEnd(obj);
    else if (this.___aeSecond.getName().compareTo(endName) == 0)
      c = this.querySecondEnd(obj);
    else
      throw new javax.jmi.reflect.InvalidNameException(endName);
    return c;
  }

  /**
   * Queries by MOF id instead of by object, so no Dimension type check applies here.
   */
  public java.util.List queryFirstEnd(String mofId) {
    this.setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(this.getAssociationId(),mofId);
  }

  /**
   * Second-end counterpart of the MOF id query, with no type check either.
   */
  public java.util.List querySecondEnd(String mofId) {
    this.setAssociationEnds();
    return this.___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
  }

  public AssociationsContainer get___AssociationsContainer() {
    return this.___associationImpl;
  }
  // serialization -------------- -------------------- -------------------- --------------------
  static final long serialVersionUID = -874488331L;
  /**
   * Declared without an initializer, so the value stored here while ___location is initialized
   * survives class initialization; static fields initialize in textual order.
   */
  static Class refBaseObjectClass;
  /**
   * Loaded on the first type mismatch and reused for every later TypeMismatchException.
   */
  static Class dimensionClass;
  /**
   * Turns a missing class into NoClassDefFoundError, so the lazy static lookups need no
   * checked-exception handling.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
