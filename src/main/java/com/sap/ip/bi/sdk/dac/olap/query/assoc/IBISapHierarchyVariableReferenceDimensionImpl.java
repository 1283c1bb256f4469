/*
 * Keeps a one-to-one link set between hierarchy variables and dimensions inside a shared
 * AssociationsContainer. It also carries the repository bookkeeping of any repository object: MOF
 * id, lifecycle state, audit strings and package placement. setAssociationImpl must run before any
 * link call, and only after the qualified name is set. The typed methods exists, add and remove
 * forward to refLinkExists, refAddLink and refRemoveLink. Those check the argument types, resolve
 * the two association ends from the metaobject once, and pass the call to the container under the
 * association id. Equality and hashing rest only on the MOF id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable;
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
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.analysis.olap.Dimension;

public class IBISapHierarchyVariableReferenceDimensionImpl
  implements IMMRObject, IMMRAssociation, IBISapHierarchyVariableReferenceDimension
{
  static final long serialVersionUID = -753597318L;
  /**
   * Runs during class initialization and gets the logging location for RefBaseObject through the
   * same lazy class cache used by the type checks.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(IBISapHierarchyVariableReferenceDimensionImpl.refBaseObjectClass == null ? (IBISapHierarchyVariableReferenceDimensionImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBISapHierarchyVariableReferenceDimensionImpl.refBaseObjectClass);
  protected String ___mofId;
  /**
   * A new instance starts in STATE_NEW, and later changes go through set___State.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient fields are not serialized, so after deserialization the repository, metaobject,
   * container, association id and cached ends are null until they are set again.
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
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  protected transient AssociationsContainer ___associationImpl;
  /**
   * This id is the key for every container call, and setAssociationImpl copies it from the
   * qualified name.
   */
  protected transient String ___associationId;
  /**
   * Filled lazily by setAssociationEnds. The first end's name selects the hierarchy-variable side
   * and the second's the dimension side in refQuery(String, RefObject).
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  // Lazily resolved class references
  static Class refBaseObjectClass;
  static Class sapHierarchyVariableClass;
  static Class dimensionClass;

  /**
   * Leaves the MOF id null, so equals and hashCode throw NullPointerException until set___MofId or
   * ___copy supplies one.
   */
  public IBISapHierarchyVariableReferenceDimensionImpl() {}

  /**
   * Binds the object to the repository and gives it a freshly generated MOF id.
   */
  public IBISapHierarchyVariableReferenceDimensionImpl(IRepository __repository)
  {
    this.___repository = __repository;
    this.___mofId = Repository.createMofId();
  }

  public boolean exists(IBISapHierarchyVariable sapHierarchyVariable, Dimension dimension)
    throws JmiException
  {
    return refLinkExists(sapHierarchyVariable, dimension);
  }

  /**
   * Calls the container directly, without a type check or end resolution. Of the variables linked
   * to the dimension it returns the first one, or null when the result is null or empty.
   */
  public IBISapHierarchyVariable getSapHierarchyVariable(Dimension dimension)
    throws JmiException
  {
    Collection col = this.___associationImpl.querySecondEnd(this.___associationId, dimension);
    IBISapHierarchyVariable o = null;
    if ((col != null) && (col.size() > 0)) {
      Iterator iter = col.iterator();
      o = (IBISapHierarchyVariable)iter.next();
    }
    return o;
  }

  /**
   * Mirrors getSapHierarchyVariable from the other side: it returns the first dimension linked to
   * the variable, or null.
   */
  public Dimension getDimension(IBISapHierarchyVariable sapHierarchyVariable)
    throws JmiException
  {
    Collection col = this.___associationImpl.queryFirstEnd(this.___associationId, sapHierarchyVariable);
    Dimension o = null;
    if ((col != null) && (col.size() > 0)) {
      Iterator iter = col.iterator();
      o = (Dimension)iter.next();
    }
    return o;
  }

  /**
   * Type checks and end resolution happen in refAddLink, and the boolean is whatever the container
   * reports.
   */
  public boolean add(IBISapHierarchyVariable sapHierarchyVariable, Dimension dimension)
    throws JmiException
  {
    return refAddLink(sapHierarchyVariable, dimension);
  }

  public boolean remove(IBISapHierarchyVariable sapHierarchyVariable, Dimension dimension)
    throws JmiException
  {
    return refRemoveLink(sapHierarchyVariable, dimension);
  }

  /**
   * Gives the qualified name, "::", the MOF id, then the default Object string in parentheses.
   */
  public String toString()
  {
    return this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") ";
  }

  /**
   * Looks up the metamodel element by this association's fixed qualified name on every call, and
   * setAssociationEnds casts the result to Association.
   */
  public RefObject refMetaObject()
  {
    return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapHierarchyVariableReferenceDimension", false);
  }

  /**
   * Resolves the package lazily through the top-level M1 package and caches it. The M1 root
   * package yields null whether it is already cached or only named.
   */
  public RefPackage refImmediatePackage()
  {
    if (this.___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
      this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    return this.___immediatePackage;
  }

  /**
   * With no immediate package, or with the root as immediate package, returns this object cast to
   * RefPackage. Otherwise returns that package's own outermost package, falling back to the
   * immediate package when that answer is null.
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return (RefPackage)this;
    }if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return (RefPackage)this;
    }
    // The equals check skips the recursive call when the package has the same MOF id as this
    // object.
    if ((rp != null) && (!((RefBaseObject)rp).equals(this))) {
      RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
      if (rp_ != null)
        rp = rp_;
    }
    return rp;
  }

  public String refMofId()
  {
    return this.___mofId;
  }

  /**
   * Delegates to a new Verifyer each time and passes deepVerify through unchanged.
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository()
  {
    return this.___repository;
  }

  public void set___Repository(IRepository repository)
  {
    this.___repository = repository;
  }

  /**
   * Also accepts a bare String holding a MOF id, so equals against an id string can be true even
   * though String.equals never returns true the other way. Any other type compares the id with
   * null and yields false.
   */
  public boolean equals(Object o)
  {
    String otherMofId = null;
    if ((o instanceof RefBaseObject)) {
      otherMofId = ((RefBaseObject)o).refMofId();
    } else if ((o instanceof String)) {
      otherMofId = (String)o;
    }
    return this.___mofId.equals(otherMofId);
  }

  public int hashCode()
  {
    return this.___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return this.___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New()
  {
    return this.___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State()
  {
    return this.___state;
  }

  /**
   * changeState works out the resulting state from the old one and the requested one, so the
   * requested state may not be stored exactly as given.
   */
  public void set___State(StateEnum state)
  {
    this.___state = StateEnum.changeState(this.___state, state);
  }

  /**
   * Returns the literal rather than the field, and both hold the same value.
   */
  public String get___GeneratorVersion()
  {
    return "1.1.1";
  }

  public void set___CreatedAt(String createdAt)
  {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt()
  {
    return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy)
  {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy()
  {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt)
  {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy)
  {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return this.___lastChangedBy;
  }

  public void set___Release(String release)
  {
    this.___release = release;
  }

  public String get___Release()
  {
    return this.___release;
  }

  public void set___Deprecated(int deprecated)
  {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated()
  {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature)
  {
    this.___composite = feature;
  }

  /**
   * Copies identity, repository, names, package and audit data. The composite is cleared, while
   * state, instantiator, metaobject and association fields keep their current values.
   */
  public void ___copy(IMMRObject obj)
  {
    this.___mofId = obj.get___MofId();
    this.___repository = obj.get___Repository();
    this.___qualifiedName = obj.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = obj.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = obj.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = obj.get___CreatedAt();
    this.___createdBy = obj.get___CreatedBy();
    this.___lastChangedAt = obj.get___LastChangedAt();
    this.___lastChangedBy = obj.get___LastChangedBy();
    this.___release = obj.get___Release();
    this.___deprecated = obj.get___Deprecated();
  }

  public String get___MofId()
  {
    return this.___mofId;
  }

  public void set___MofId(String mofId)
  {
    this.___mofId = mofId;
  }

  public String get___QualifiedName()
  {
    return this.___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage()
  {
    return this.___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage()
  {
    return this.___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName)
  {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Stores null in place of the M1 root package, matching what refImmediatePackage reports.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
      this.___immediatePackage = null;
    else
      this.___immediatePackage = immediatePackage;
  }

  /**
   * Walks up the instantiator chain and inserts each ancestor at the front, so the outermost comes
   * first. For this, then A, then B the list is [B, A], and the object itself is not included.
   */
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0)
        list.add(parent);
      else {
        list.add(0, parent);
      }
    }
    return list;
  }

  public IMMRObject get___Instantiator()
  {
    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations()
  {
    return false;
  }

  /**
   * The qualified name becomes both the association id and the key for registering 0..1
   * multiplicity, non-ordered and non-unique, on both ends. A null name here would register under
   * null.
   */
  public void setAssociationImpl(AssociationsContainer impl)
  {
    this.___associationImpl = impl;
    setAssociationId(this.___qualifiedName);
    this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(0, 1, false, false), new MultiplicityTypeImpl(0, 1, false, false), false, false);
  }

  /**
   * Accepts either participant type as the queried object. refObject must equal one of the two
   * resolved ends; it is then cast to AssociationEnd and its name selects the query.
   */
  public Collection refQuery(RefObject refObject, RefObject refObject1)
  {
    if ((!(refObject1 instanceof IBISapHierarchyVariable)) && (!(refObject1 instanceof Dimension))) {
      throw new TypeMismatchException(sapHierarchyVariableClass == null ? (sapHierarchyVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable")) : sapHierarchyVariableClass, refObject1, ((RefBaseObject)refObject1).refMetaObject());
    }
    setAssociationEnds();
    if ((!((RefBaseObject)this.___aeFirst).equals(refObject)) && (!((RefBaseObject)this.___aeSecond).equals(refObject))) {
      throw new InvalidCallException(refObject, ((RefBaseObject)refObject).refMetaObject());
    }
    return refQuery(((AssociationEnd)refObject).getName(), refObject1);
  }

  /**
   * Gives the dimensions linked to a hierarchy variable, and any other argument type raises
   * TypeMismatchException.
   */
  public List queryFirstEnd(RefObject refObject1)
  {
    if (!(refObject1 instanceof IBISapHierarchyVariable)) {
      throw new TypeMismatchException(sapHierarchyVariableClass == null ? (sapHierarchyVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable")) : sapHierarchyVariableClass, refObject1, ((RefBaseObject)refObject1).refMetaObject());
    }
    setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(getAssociationId(), refObject1);
  }

  /**
   * Gives the hierarchy variables linked to a dimension.
   */
  public List querySecondEnd(RefObject refObject2)
  {
    if (!(refObject2 instanceof Dimension)) {
      // The reported expected type is the Dimension class, which is what is required.
      throw new TypeMismatchException(dimensionClass == null ? (dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension")) : dimensionClass, refObject2, ((RefBaseObject)refObject2).refMetaObject());
    }
    setAssociationEnds();
    return this.___associationImpl.querySecondEnd(getAssociationId(), refObject2);
  }

  /**
   * A null argument passes the type checks and reaches the container unchanged, so the container
   * decides what null matches.
   */
  public boolean refLinkExists(RefObject refObject1, RefObject refObject2)
  {
    if ((refObject1 != null) && (!(refObject1 instanceof IBISapHierarchyVariable))) {
      throw new TypeMismatchException(sapHierarchyVariableClass == null ? (sapHierarchyVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable")) : sapHierarchyVariableClass, refObject1, ((RefBaseObject)refObject1).refMetaObject());
    }
    if ((refObject2 != null) && (!(refObject2 instanceof Dimension))) {
      throw new TypeMismatchException(dimensionClass == null ? (dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension")) : dimensionClass, refObject2, ((RefBaseObject)refObject2).refMetaObject());
    }
    setAssociationEnds();
    return this.___associationImpl.refLinkExists(getAssociationId(), refObject1, refObject2);
  }

  /**
   * Both arguments are type-checked before the container records the link under the association
   * id.
   */
  public boolean refAddLink(RefObject refObject1, RefObject refObject2)
  {
    if ((refObject1 != null) && (!(refObject1 instanceof IBISapHierarchyVariable))) {
      throw new TypeMismatchException(sapHierarchyVariableClass == null ? (sapHierarchyVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable")) : sapHierarchyVariableClass, refObject1, ((RefBaseObject)refObject1).refMetaObject());
    }
    if ((refObject2 != null) && (!(refObject2 instanceof Dimension))) {
      throw new TypeMismatchException(dimensionClass == null ? (dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension")) : dimensionClass, refObject2, ((RefBaseObject)refObject2).refMetaObject());
    }
    setAssociationEnds();
    return this.___associationImpl.refAddLink(getAssociationId(), refObject1, refObject2);
  }

  /**
   * Uses the same checks as refAddLink, and the boolean comes from the container's removal.
   */
  public boolean refRemoveLink(RefObject refObject1, RefObject refObject2)
  {
    if ((refObject1 != null) && (!(refObject1 instanceof IBISapHierarchyVariable))) {
      throw new TypeMismatchException(sapHierarchyVariableClass == null ? (sapHierarchyVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable")) : sapHierarchyVariableClass, refObject1, ((RefBaseObject)refObject1).refMetaObject());
    }
    if ((refObject2 != null) && (!(refObject2 instanceof Dimension))) {
      throw new TypeMismatchException(dimensionClass == null ? (dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension")) : dimensionClass, refObject2, ((RefBaseObject)refObject2).refMetaObject());
    }
    setAssociationEnds();
    return this.___associationImpl.refRemoveLink(getAssociationId(), refObject1, refObject2);
  }

  // Takes the first two association ends found in the metaobject's contents
  private void setAssociationEnds()
  {
    // Reads the metaobject only while either cached end is still null. Within the loop,
    // non-AssociationEnd contents are skipped and iteration stops once both ends are set.
    if ((this.___aeFirst == null) || (this.___aeSecond == null)) {
      Association assocMeta = (Association)refMetaObject();
      Iterator iter = ((Namespace)assocMeta).getContents().iterator();
      while ((iter.hasNext()) && ((this.___aeFirst == null) || (this.___aeSecond == null))) {
        Object o = iter.next();
        if ((o instanceof AssociationEnd))
          if (this.___aeFirst == null) {
            this.___aeFirst = ((AssociationEnd)o);
          }
          else
            if (this.___aeSecond == null)
              this.___aeSecond = ((AssociationEnd)o);
        }
    }
  }

  public String getAssociationId()
  {
    return this.___associationId;
  }

  public void setAssociationId(String id)
  {
    this.___associationId = id;
  }

  /**
   * Reports the M1 layer, the one whose repository interface IRepositoryM1 is used in
   * refImmediatePackage.
   */
  protected int getMofLayer() {
    return 1;
  }

  public Collection refAllLinks()
  {
    setAssociationEnds();
    return this.___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * A name equal to the first end's name queries from the hierarchy-variable side, and one equal
   * to the second end's name queries from the dimension side. Any other name, for example a
   * misspelt end, raises InvalidNameException.
   */
  public Collection refQuery(String fromAE, RefObject refObject)
  {
    setAssociationEnds();
    Collection c = null;
    if (((ModelElement)this.___aeFirst).getName().compareTo(fromAE) == 0) {
      c = queryFirstEnd(refObject);
    }
    else if (((ModelElement)this.___aeSecond).getName().compareTo(fromAE) == 0) {
      c = querySecondEnd(refObject);
    }
    else {
      throw new InvalidNameException(fromAE);
    }
    return c;
  }

  /**
   * The String overloads pass the id to the container without any type check.
   */
  public List queryFirstEnd(String firstEndId)
  {
    setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(getAssociationId(), firstEndId);
  }

  public List querySecondEnd(String secondEndId)
  {
    setAssociationEnds();
    return this.___associationImpl.querySecondEnd(getAssociationId(), secondEndId);
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    return this.___associationImpl;
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lazy class caches
   * can be filled inside expressions.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
