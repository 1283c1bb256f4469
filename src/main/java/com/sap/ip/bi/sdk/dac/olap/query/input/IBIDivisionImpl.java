/*
 * A repository-backed model object for a division: id, label and description are plain fields,
 * while dividend and divisor live only as links in the repository's associations container 1.
 * Typed setters and refSetValue mark the object changed through StateEnum.changeState. The
 * reflective refGetValue and refSetValue dispatch by feature name to the same fields and link
 * accessors, and toString reads its values through refGetValue. Identity is the MOF id, which
 * equals and hashCode use. Package, class and delete lookups cast the repository to its M1 or M2
 * interface, so a repository must be set before they are called.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class IBIDivisionImpl implements Serializable, IMMRObject, IBIDivision {

  static final long serialVersionUID = -2060099875;
  // The RefBaseObject class is looked up lazily and cached in refBaseObjectClass
  protected static final Location ___location = Utilities.getUtilities()
      .getLocation((IBIDivisionImpl.refBaseObjectClass != null ? IBIDivisionImpl.refBaseObjectClass : 
                    (IBIDivisionImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))));
  /**
   * Used as the prefix in toString, as the name compared in refIsInstanceOf, and refClass takes
   * its text after the last '.' as the class name.
   */
  protected String ___qualifiedName;
  /**
   * Resolved into ___immediatePackage on demand by refImmediatePackage; the name
   * "MOF_PACKAGE_M1_ROOT" means the object has no package.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected String ___mofId;
  /**
   * Transient, like the state and package fields, so deserialization does not restore it;
   * set___Repository is needed before any repository-backed call.
   */
  protected transient IRepository ___repository;
  /**
   * Starts as NEW for constructed objects and changes only through set___State, which merges the
   * current and requested state.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient RefObject ___metaObject;
  protected transient IMMRObject ___instantiator;
  protected transient RefPackage ___immediatePackage = null;
  protected transient RefFeatured ___composite = null;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  /**
   * Only these three attributes are stored on the object itself; dividend and divisor are not
   * fields.
   */
  private String __id;
  private String __label;
  private String __description;
  
  /**
   * Leaves ___mofId null, and equals and hashCode dereference it, so set___MofId or ___copy must
   * run before the object is compared or hashed.
   */
  public IBIDivisionImpl() {
  }

  /**
   * Each call creates a new MOF id, so two objects built this way are never equal.
   */
  public IBIDivisionImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  public String getId() {
    return __id;
  }

  /**
   * Each attribute setter assigns the field first and then requests the CHANGED state.
   */
  public void setId(String newValue) {
    __id = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  public String getLabel() {
    return __label;
  }

  public void setLabel(String newValue) {
    __label = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  public String getDescription() {
    return __description;
  }

  public void setDescription(String newValue) {
    __description = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  /**
   * Queries the association from this object's end and returns the first element found, or null
   * when the query gives null or an empty list.
   */
  public IBIInputReference getDividend() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDivisionReferenceInputReferenceDividend", this);
    Object o = null;
    if ((list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return (IBIInputReference)o;
  }
  /**
   * Adds a link through refAddLink without touching this object's state; getDividend afterwards
   * returns whatever the query yields first.
   */
  public void setDividend(IBIInputReference newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDivisionReferenceInputReferenceDividend", this, newValue);
  }

  /**
   * Same lookup as getDividend on the divisor association.
   */
  public IBIInputReference getDivisor() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDivisionReferenceInputReferenceDivisor", this);
    Object o = null;
    if ((list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return (IBIInputReference)o;
  }
  public void setDivisor(IBIInputReference newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDivisionReferenceInputReferenceDivisor", this, newValue);
  }






  /**
   * Assigns the fields directly rather than through the setters, so the state stays NEW.
   */
  public IBIDivisionImpl(IRepository repository, String id, String label, String description) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
    __id = id;
    __label = label;
    __description = description;
  }
  
  /**
   * Values longer than 20 characters are cut to 20 plus "...", and null prints as 'null'; for name
   * "a.B", id "X" and a 26-letter id value the result is
   * "a.B::X(id='abcdefghijklmnopqrst...',label='null',description='null',)", ending with a comma
   * before the parenthesis.
   */
  public String toString() {
    final int maxValueLen = 20;
    String str = ___qualifiedName + "::" + ___mofId + "(";
    Object atr_v = refGetValue("id");
    String atr_name = null;
    if (atr_v == null) {
      atr_name = null;
    } else {
      atr_name = atr_v.toString();
    }
    if (atr_name != null && atr_name.length() > maxValueLen) {
      atr_name = atr_name.substring(0,maxValueLen) + "...";
    }
    str = str + "id" + "=" + "'" + atr_name + "'";
    str = str + ',';
    atr_v = refGetValue("label");
    atr_name = null;
    if (atr_v == null) {
      atr_name = null;
    } else {
      atr_name = atr_v.toString();
    }
    if (atr_name != null && atr_name.length() > maxValueLen) {
      atr_name = atr_name.substring(0,maxValueLen) + "...";
    }
    str = str + "label" + "=" + "'" + atr_name + "'";
    str = str + ',';
    atr_v = refGetValue("description");
    atr_name = null;
    if (atr_v == null) {
      atr_name = null;
    } else {
      atr_name = atr_v.toString();
    }
    if (atr_name != null && atr_name.length() > maxValueLen) {
      atr_name = atr_name.substring(0,maxValueLen) + "...";
    }
    str = str + "description" + "=" + "'" + atr_name + "'";
    str = str + ',';
    str = str + ")";
    return str;
  }

  /**
   * Looks the metaclass up by name in the M2 layer on every call; ___metaObject is not used to
   * cache it.
   */
  public RefObject refMetaObject() {
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision",false);
  }

  /**
   * A cached root package yields null; with nothing cached, a non-root package name is resolved
   * through the top-level M1 package and cached, and a root name leaves the result null.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (___qualifiedNameImmediatePackage != null) {
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage() {
    RefPackage rp = this.refImmediatePackage();
    if (rp == null) {
      return (RefPackage)this;
    } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return (RefPackage)this;
    }
    // Delegates to the immediate package and keeps that package when it reports no outermost
    // package.
    if (rp != null && !rp.equals(this)) {
      RefPackage rpOuter = rp.refOutermostPackage();
      if (rpOuter != null) {
        rp = rpOuter;
      }
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  /**
   * A new Verifyer is created per call, and the flag is passed through unchanged.
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Accepts another RefBaseObject or a bare String holding a MOF id; any other argument gives a
   * null id and so false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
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

  /**
   * The stored state is whatever StateEnum.changeState returns for the current and requested
   * state, not the requested one.
   */
  public void set___State(StateEnum state) {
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
   * Copies identity, repository, naming and audit data; the composite is cleared, state and
   * instantiator are kept, and the three attributes are copied only when the source is also a
   * division.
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
    if (o instanceof IBIDivision) {
      __id = ((IBIDivision)o).getId();
      __label = ((IBIDivision)o).getLabel();
      __description = ((IBIDivision)o).getDescription();
    }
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

  /**
   * Stores the root package as null, so refImmediatePackage treats both alike.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if (immediatePackage == null || (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks up the instantiator chain inserting each at index 0, so if A instantiated this and B
   * instantiated A the list is [B, A], outermost first.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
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

  /**
   * Features that are not ModelElements are ignored silently.
   */
  public void refSetValue(RefObject feature, Object value) {
    if (feature != null && feature instanceof ModelElement) {
      this.refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  /**
   * A null name throws InvalidNameException and an unknown name throws InvalidCallException;
   * values are cast, so a wrong type throws ClassCastException, and dividend and divisor go
   * through the link setters, which leave the state alone.
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("id") == 0) {
      __id = (String)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("label") == 0) {
      __label = (String)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("description") == 0) {
      __description = (String)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("dividend") == 0) {
      setDividend((IBIInputReference)value);
    } else if (featureName.compareTo("divisor") == 0) {
      setDivisor((IBIInputReference)value);
    } else {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  /**
   * Returns null for a feature that is not a ModelElement instead of throwing.
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) {
      return this.refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }

  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("id") == 0) {
      return __id;
    }
    if (featureName.compareTo("label") == 0) {
      return __label;
    }
    if (featureName.compareTo("description") == 0) {
      return __description;
    }
    if (featureName.compareTo("dividend") == 0) {
      return getDividend();
    }
    if (featureName.compareTo("divisor") == 0) {
      return getDivisor();
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * No operations are handled; both overloads return null for any request.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

  /**
   * First compares this object's qualified name with the encoded name of the requested type; when
   * that fails and subtypes count, it scans the supertypes of its own metaclass by unencoded name
   * and stops at the first match.
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = (MofClass)objType;
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0;
    if (!flag && considerSubtypes) {
      MofClass mo = (MofClass)refMetaObject();
      Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();
      MofClass mcs;
      while (i.hasNext() && !flag) {
        mcs = (MofClass)i.next();
        flag = flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * If the qualified name has no '.', lastIndexOf gives -1 and the whole name is used; the
   * immediate package must be non-null here.
   */
  public RefClass refClass() {
    RefPackage p = this.refImmediatePackage();
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }

  public RefFeatured refImmediateComposite() {
    return ___composite;
  }

  /**
   * Returns this object whatever ___composite holds.
   */
  public RefFeatured refOutermostComposite() {
    return this;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * The work list holds only this object, so the loop removes all of its M1 links; the instance is
   * then removed from its class, which needs the package lookup in refClass to succeed.
   */
  public void refDelete() {
    ___composite = null;
    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;
    RefClass rcl;
    list.add(this);
    i = list.iterator();
    while (i.hasNext()) {
      ro = (RefObject)i.next();
      if (ro != null) {
        if (!ro.equals(this)) {
          ro.refDelete();
        }
        ((IRepositoryM1)___repository).removeAllLinksM1(ro);
      }
    }
    rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }

  /**
   * Turns the checked ClassNotFoundException into an error so the method can be called from a
   * static field initializer.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Filled while ___location is initialized; it has no initializer of its own, so that value is
   * kept.
   */
  static Class refBaseObjectClass;
}
