package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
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
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class IBIMemberReferenceImpl implements Serializable,
    IMMRObject, IBIMemberReference {
  /**
   * Fixed stream version: instances written with this value stay readable only while it is
   * unchanged, even if fields are added.
   */
  static final long serialVersionUID = 1544229665L;
  /**
   * The Class is looked up once and cached in refBaseObjectClass; classForName turns a missing
   * class into NoClassDefFoundError at class load.
   */
  protected static final Location ___location =
      Utilities.getUtilities().getLocation((IBIMemberReferenceImpl.refBaseObjectClass == null ? (IBIMemberReferenceImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBIMemberReferenceImpl.refBaseObjectClass));
  /** MOF-Id of this instance. */
  protected String ___mofId;
  /** State of this instance. */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /** Generator version. */
  protected final String ___generatorVersion = "1.1.1";
  /** Repository associated with this instance. */
  protected transient IRepository ___repository;
  /** Metaobject of this instance. */
  protected transient RefObject ___metaObject;
  /** Composite of this instance. */
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  /** Instantiator of this instance. */
  protected transient IMMRObject ___instantiator;
  /** Creation date string. */
  protected String ___createdAt;
  /** Creator of this instance. */
  protected String ___createdBy;
  /** Last change date of this instance. */
  protected String ___lastChangedAt;
  /** Last changer of this instance. */
  protected String ___lastChangedBy;
  /** Release number of this instance. */
  protected String ___release;
  /** Deprecation state of this instance. */
  protected int ___deprecated;
  /** Fully qualified name of class of this instance. */
  protected String ___qualifiedName;
  /** Fully qualified name of immediate package */
  protected String ___qualifiedNameImmediatePackage;
  /** Immediate package of this instance. */
  protected transient RefPackage ___immediatePackage = null;
 
  private String __id;
  private String __label;
  private String __description;
  
  
  static Class refBaseObjectClass;
 
  /**
   * Constructor without MOF-Id.
   */
  public IBIMemberReferenceImpl() {
  }

  /**
   * Constructor that sets the MOF-Id.
   *
   * @param repository the repository
   */
  public IBIMemberReferenceImpl( final IRepository repository) {
    // The repository is stored but no attribute is set and the state stays STATE_NEW.
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  public String getId() {
    return __id;    
  }

  
  public void setId(String newValue) {
    this.__id = newValue;
    // Marks the instance changed; StateEnum.changeState decides the resulting state from the
    // current one.
    set___State(StateEnum.STATE_CHANGED);
  }

  
  public String getLabel() {
    return __label;    
  }

  
  public void setLabel(String newValue) {
    this.__label = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  
  public String getDescription() {
    return __description;    
  }

  
  public void setDescription(String newValue) {
    this.__description = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  
  public IBIMember getMember() {
    // Reads the association in container 1 from this end; with no link, or a null or empty result,
    // null is returned, and of several linked members only the first is returned.
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceReferenceMember", this);
    Object o = null;
    if(list != null && list.size() > 0) o = list.iterator().next();
    return (IBIMember)o;
  }

  
  public void setMember(IBIMember newValue) {
     // Adds a link rather than replacing one; an earlier member stays linked, and getMember
     // returns whichever comes first in the query result.
     ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceReferenceMember", this, newValue);
  }

  /**
   * Constructor that sets all attributes (with MOF-Id).
   *
   * @param repository the repository
   * @param id Value of id
   * @param label Value of label
   * @param description Value of description
   */
  public IBIMemberReferenceImpl(final IRepository repository,
    String id,
    String label,
    String description   ) {
    // Unlike the setters, these assignments leave the state at STATE_NEW.
    ___repository = repository;
    ___mofId = Repository.createMofId();
    __id = id;
    __label = label;
    __description = description;
  }

  /**
   * Attribute values are cut to 20 characters.
   *
   * @see Object#toString
   */
  public String toString() {
    // Each attribute longer than 20 characters is cut and marked with "...", e.g. a 25-character
    // id prints as its first 20 characters plus "...". A null value prints as null inside the
    // quotes.
    final int maxValueLen = 20;
    String str = ___qualifiedName
      + "::"
      + ___mofId
      + "(";
    // Values come through refGetValue, so the output follows its name mapping rather than reading
    // the fields.
    java.lang.Object atrV = refGetValue("id");
    String atrValue;
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue == null) {
      ;
    } else {
      if (atrValue.length() > maxValueLen) {
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
    }
    str += "id='" + atrValue + "'";
    str += ',';
    atrV = refGetValue("label");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue == null) {
      ;
    } else {
      if (atrValue.length() > maxValueLen) {
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
    }
    str += "label='" + atrValue + "'";
    str += ',';
    atrV = refGetValue("description");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue == null) {
      ;
    } else {
      if (atrValue.length() > maxValueLen) {
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
    }
    str += "description='" + atrValue + "'";
    // A trailing comma is left before the closing parenthesis, e.g.
    // "Q::M(id='a',label='b',description='c',)".
    str += ',';
    str += ")";
    return str;
  }

  /*
   * ------------------------- meta system specific -------------------------
   */

  /**
   * @see javax.jmi.reflect.RefBaseObject#refMetaObject
   *
   * @return the M2 object of IBIMemberReference
   */
  public RefObject refMetaObject() {
     return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference", false);
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage
   *
   * @return immediate package of this instance; null if it is the M1 root package
   */
  public RefPackage refImmediatePackage() {
    // A cached package is returned as is unless it is the M1 root, which is reported as null.
    if (___immediatePackage != null) {
      // check if M1 immediatePackage is RootPackage
      String javaSideRI = ((IMMRObject) ___immediatePackage).get___QualifiedName();
      if ("MOF_PACKAGE_M1_ROOT".equals(javaSideRI)) {
        return null;
      }
    } else {
      // With no cached package, it is resolved once from the stored name and cached; the root name
      // and a null name both leave the result null.
      if (___qualifiedNameImmediatePackage != null) {
        if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
          ;
        } else {
          ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
      }
    }
    return ___immediatePackage;
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage
   *
   * @return the outermost package; returns <code>this</code> if there is no
   *         immediate package or it is the M1 root package
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      // With no immediate package, or the root one, this instance itself is returned cast as a
      // RefPackage.
      return (RefPackage) (Object) this;
    }
    String javaSideRI = ((IMMRObject) rp).get___QualifiedName();
    if ("MOF_PACKAGE_M1_ROOT".equals(javaSideRI)) {
      return (RefPackage) (Object) this;
    }
    // Asks the immediate package for its own outermost package, keeping rp when that yields null.
    if (rp != null && !((RefBaseObject) rp).equals(this)) {
      RefPackage outerPackage = ((RefBaseObject) rp).refOutermostPackage();
      if (outerPackage != null) rp = outerPackage;
    }

    return rp;
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refMofId
   *
   * @return String MOF-Id
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints
   *
   * @return the violations found by the verifyer
   */
  public Collection refVerifyConstraints(final boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * @return the repository of this instance
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * Sets the repository of this instance.
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Equal when the other object is a RefBaseObject with the same MOF-Id or a
   * String equal to the MOF-Id.
   *
   * @see Object#equals
   */
  public boolean equals(final Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    // Throws NullPointerException when ___mofId is null, e.g. after the no-argument constructor. A
    // String argument compares equal to an object with the same MOF-Id, though String.equals never
    // returns true the other way round.
    return ___mofId.equals(otherMofId);
  }

  /**
   * @see Object#hashCode
   *
   * @return hash code of the MOF-Id
   */
  public int hashCode() {
    // Uses the same MOF-Id as equals, so equal objects share a hash; changing the MOF-Id while the
    // object sits in a hash collection makes it unreachable there.
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * @return the state of this instance
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * Changes the state as decided by {@link StateEnum#changeState}.
   */
  public void set___State(final StateEnum state) {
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

  /**
   * Sets the composite of this instance.
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copies the system attributes and, for an IBIMemberReference, the
   * attributes of the given object; the composite is reset.
   */
  public void ___copy(IMMRObject o) {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is never copied from the source; the copy starts without one.
    ___composite = (RefFeatured) null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    // Plain attributes are copied only from an IBIMemberReference; for other sources they keep
    // their previous values.
    if (o instanceof IBIMemberReference) {
      __id = ((IBIMemberReference) o).getId();
      __label = ((IBIMemberReference) o).getLabel();
      __description = ((IBIMemberReference) o).getDescription();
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
   * Sets the immediate package; the M1 root package is stored as null.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The root check calls get___QualifiedName on the package, so a package with a null qualified
    // name throws NullPointerException.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Builds up a list of the chain of instantiators of this instance, the
   * outermost instantiator first and the direct instantiator last.
   *
   * @return the list of IMMRObjects 
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    // Walks the instantiator chain to its end; a cycle in the chain would loop forever.
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        /** outer instantiators go to the front */
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  /**
   * @return instantiator of this instance
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * Sets the instantiator of this instance.
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * @return false
   */
  public boolean throwsConstraintViolations() {
    return false;
  }

  /*
   * ------------------------- attributes / links -------------------------
   */

  /**
   * @see javax.jmi.reflect.RefFeatured#refSetValue
   */
  public void refSetValue(final javax.jmi.reflect.RefObject feature,
    final Object value) {
    // Features that are not ModelElements are ignored silently, while an unknown name in the
    // String overload throws.
    if (feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }

  /**
   * @see javax.jmi.reflect.RefFeatured#refSetValue
   */
  public void refSetValue(final String featureName,
    final Object value) {
    // Known names are only "id", "label", "description" and "member"; the value is cast, so a
    // value of the wrong type throws ClassCastException.
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    } else if (featureName.compareTo("id") == 0) {
      __id = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("label") == 0) {
      __label = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("description") == 0) {
      __description = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("member") == 0) {
      // Unlike the plain attributes, setting the member changes links only and leaves the state
      // unchanged.
      setMember((IBIMember) value);
    } else {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  /**
   * @see javax.jmi.reflect.RefFeatured#refGetValue
   */
  public Object refGetValue(final javax.jmi.reflect.RefObject feature) {
    // A null or non-ModelElement feature gives null rather than an exception.
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }

  /**
   * @see javax.jmi.reflect.RefFeatured#refGetValue
   */
  public Object refGetValue(final String featureName) {
    // A null name throws InvalidNameException, and an unknown name throws InvalidCallException.
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    } else if (featureName.compareTo("id") == 0) {
      return __id;
    } else if (featureName.compareTo("label") == 0) {
      return __label;
    } else if (featureName.compareTo("description") == 0) {
      return __description;
    } else if (featureName.compareTo("member") == 0) {
      return getMember();
    } else {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }
  }

  /*
   * ------------------------- operation -------------------------
   */

  /**
   * @see javax.jmi.reflect.RefFeatured#refInvokeOperation
   *
   * @return null
   */
  public Object refInvokeOperation(final javax.jmi.reflect.RefObject requestedOperation,
    final List args)
    throws javax.jmi.reflect.RefException {
    return null;
  }

  /**
   * @see javax.jmi.reflect.RefFeatured#refInvokeOperation
   *
   * @return null
   */
  public Object refInvokeOperation(final String requestedOperation,
    final List args)
    throws javax.jmi.reflect.RefException {
    return null;
  }

  /*
   * ------------------------- type conformance -------------------------
   */

  /**
   * @see javax.jmi.reflect.RefObject#refIsInstanceOf
   *
   * @return true when this object is an instance of the given class (subclasses are instances)
   */
  public boolean refIsInstanceOf(final RefObject objType,
    final boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = (MofClass) objType;
    // meta-object for this object
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement) mc).getQualifiedName())) == 0;
    // Supertypes are checked only on a miss and only when asked; the loop stops at the first
    // qualified-name match.
    if (!flag && considerSubtypes) {
      MofClass mo = (MofClass) refMetaObject();
      Iterator i = ((GeneralizableElement) mo).allSupertypes().iterator();
      MofClass mcs;
      while (i.hasNext() && !flag) {
        mcs = (MofClass) i.next();
        flag = ((ModelElement) mc).getQualifiedName().equals(((ModelElement) mcs).getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * @see javax.jmi.reflect.RefObject#refClass
   *
   * @return the class of this instance in its immediate package
   */
  public RefClass refClass() {
    RefPackage p = refImmediatePackage();
    // Takes the text after the last dot as the simple class name, e.g. "a.b.IBIMemberReference"
    // gives "IBIMemberReference"; with no dot, n is -1 and the whole name is used.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n + 1);
    // refImmediatePackage returns null for the M1 root package or when no package is known, and
    // this call then throws NullPointerException.
    return p.refClass(name);
  }

  /*
   * ------------------------- containment -------------------------
   */

  /**
   * @see javax.jmi.reflect.RefObject#refImmediateComposite()
   *
   * @return the immediate composite of this RefObject
   */
  public javax.jmi.reflect.RefFeatured refImmediateComposite() {
    return ___composite;
  }

  /**
   * @see javax.jmi.reflect.RefObject#refOutermostComposite()
   *
   * @return this instance
   */
  public RefFeatured refOutermostComposite() {
    return this;
  }

  /*
   * ------------------------- other -------------------------
   */

  /**
   * @return null
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Removes the links of this instance and deletes it from its class.
   *
   * @see javax.jmi.reflect.RefObject#refDelete
   */
  public void refDelete() {
    // The composite is cleared first so the instance is detached before its links go.
    ___composite = null;
    java.util.List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;
    // The list holds only this instance, so the nested refDelete branch below is never taken and
    // only this instance's links are removed.
    list.add(this);

    i = list.iterator();
    while (i.hasNext()) {
      ro = (RefObject) i.next();
      if (ro != null) {
        if (!((RefBaseObject) ro).equals(this)) {
          ro.refDelete();
        }
        // remove all links of the object
        ((IRepositoryM1) ___repository).removeAllLinksM1(ro);
      }
    }
    // delete this instance from its class
    RefClass rcl = refClass();
    ((IRefClass) rcl).deleteInstance(this);
  }

  //Class utility method
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
