/*
 * Holds one OLAP member selection in a metadata repository: the name, visibility and isAbstract
 * attributes live in fields, and every association role is read and written through the
 * repository's associations container under a fixed association name. The reflective refGetValue
 * and refSetValue map a feature name string to those same fields and role methods, and toString
 * reads through refGetValue. Attribute changes update a shared state through StateEnum. Identity
 * rests on the MOF id alone, so equals and hashCode agree across copies made by ___copy. A
 * repository must be attached, by constructor, set___Repository or ___copy, before any role
 * method, refMetaObject, refOutermostPackage or refDelete runs.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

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

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * This class implements the MemberSelection interface.
 */
public class MemberSelectionImpl implements Serializable, IMMRObject, MemberSelection {

  static final long serialVersionUID = -1847879374;

  /**
   * Resolved once when the class loads. refBaseObjectClass, declared further down, is still null
   * here because static fields initialize in textual order, so loadClass runs and its result is
   * cached in that field.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((MemberSelectionImpl.refBaseObjectClass == null ? (MemberSelectionImpl.refBaseObjectClass = MemberSelectionImpl.loadClass("javax.jmi.reflect.RefBaseObject")) : MemberSelectionImpl.refBaseObjectClass));

  /**
   * Identity of the object: equals, hashCode and refMofId all use it, so it must be set before the
   * object is compared or hashed, by a repository constructor, set___MofId or ___copy.
   */
  protected String ___mofId;

  /**
   * Transient fields are not written on serialization and come back null, so a deserialized object
   * needs set___Repository before any repository call.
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
  /**
   * The stored package name lets refImmediatePackage look the package up again whenever the
   * transient package reference is null.
   */
  protected String ___qualifiedNameImmediatePackage;

  protected transient RefPackage ___immediatePackage = null;

  private String __name;

  private VisibilityKind __visibility;

  private boolean __isAbstract = false;

  /**
   * Creates a new instance of class MemberSelectionImpl.
   */
  public MemberSelectionImpl() {
    // Leaves repository and MOF id null. The caller must supply both, because the role getters
    // dereference the repository and equals dereferences the id.
    super();
  }

  /**
   *  Creates a new instance of class MemberSelectionImpl.
   */
  public MemberSelectionImpl(IRepository repository) {
    super();

    // create a new identifier
    this.___repository = repository;
    // Each repository-bound instance gets a fresh id from the repository, so equality follows that
    // id rather than attribute values.
    this.___mofId      = Repository.createMofId();
  }

  /**
   * Getter method for direct attribute 'name'.
   */
  public String getName() {
    return this.__name;
  }

  /**
   * Setter method for direct attribute 'name'.
   */
  public void setName(String newValue) {
    this.__name = newValue;

    // Each attribute setter ends here, so the new state is merged with the current one by
    // set___State rather than simply overwritten.
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Getter method for direct attribute 'visibility'.
   */
  public VisibilityKind getVisibility() {
    return this.__visibility;
  }

  /**
   * Setter method for direct attribute 'visibility'.
   */
  public void setVisibility(VisibilityKind newValue) {
    this.__visibility = newValue;

    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Getter method for direct attribute 'isAbstract'.
   */
  public boolean isAbstract() {
    return this.__isAbstract;
  }

  /**
   * Setter method for direct attribute 'isAbstract'.
   */
  public void setAbstract(boolean newValue) {
    this.__isAbstract = newValue;

    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Getter method for role 'clientDependency'.
   */
  public Collection getClientDependency() {
    // Role lists come straight from the associations container, querying the named association
    // with this object at the end given by the method name. Nothing is cached, so each call
    // queries again.
    List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",  this);

    return list;
  }

  /**
   * Getter method for role 'constraint'.
   */
  public Collection getConstraint() {
    List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",  this);

    return list;
  }

  /**
   * Getter method for role 'importer'.
   */
  public Collection getImporter() {
    List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",  this);

    return list;
  }

  /**
   * Getter method for role 'namespace'.
   */
  public Namespace getNamespace() {
    // This object fills the first end of ElementOwnership here, matching setNamespace;
    // getOwnedElement queries the other end of the same association for the objects this one owns.
    List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",  this);
    Object o = null;

    // A null or empty result yields null. With several links, only the first one returned is used.
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }

    return (Namespace) o;
  }

  /**
   * Setter method for role 'namespace'.
   */
  public void setNamespace(Namespace newValue) {
    // Adds a link rather than replacing one. The argument order puts this object at the first end,
    // which is where getNamespace looks for it.
    this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",  this,  newValue);
  }

  /**
   * Getter method for role 'ownedElement'.
   */
  public Collection getOwnedElement() {
    List list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",  this);

    return list;
  }

  /**
   * Getter method for role 'feature'.
   */
  public List getFeature() {
    List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",  this);

    return list;
  }

  /**
   * Getter method for role 'dimension'.
   */
  public Dimension getDimension() {
    // Here this object sits at the second end, so setDimension passes the dimension first and this
    // object second.
    List list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.DimensionOwnsMemberSelections",  this);
    Object o = null;

    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }

    return (Dimension) o;
  }

  /**
   * Setter method for role 'dimension'.
   */
  public void setDimension(Dimension newValue) {
    this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.DimensionOwnsMemberSelections",  newValue,  this);
  }

  /**
   * Getter method for role 'memberSelectionGroup'.
   */
  public Collection getMemberSelectionGroup() {
    List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.MemberSelectionGroupReferencesMemberSelections",  this);

    return list;
  }

  /**
   *  Creates a new instance of class MemberSelectionImpl.
   */
  public MemberSelectionImpl(IRepository repository, String name, VisibilityKind visibility, boolean isAbstract) {
    // Works like the repository constructor but also fills the three attributes directly, without
    // calling set___State, so the state stays STATE_NEW.
    super();

    // create a new identifier
    this.___repository = repository;
    this.___mofId      = Repository.createMofId();

    this.__name       = name;
    this.__visibility = visibility;
    this.__isAbstract = isAbstract;
  }

  public String toString() {
    final int maxValueLen = 20;
    String text;
    String value;
    Object rawValue;

    // Produces text of the form
    // qualifiedName::mofId(name='...',visibility='...',isAbstract='...',); a null qualified name
    // prints as null.
    text = this.___qualifiedName + "::" + this.___mofId + "(";

    rawValue = this.refGetValue("name");
    value = (rawValue == null ? null : rawValue.toString());
    // Long values are cut to 20 characters plus '...'. For example, a 25-character name shows its
    // first 20 characters followed by '...'. Null values print as null.
    if (value != null && value.length() > maxValueLen) {
      value = value.substring(0, maxValueLen) + "...";
    }
    text += "name='" + value + "'";
    text += ",";

    rawValue = this.refGetValue("visibility");
    value = (rawValue == null ? null : rawValue.toString());
    if (value != null && value.length() > maxValueLen) {
      value = value.substring(0, maxValueLen) + "...";
    }
    text += "visibility='" + value + "'";
    text += ",";

    rawValue = this.refGetValue("isAbstract");
    value = (rawValue == null ? null : rawValue.toString());
    if (value != null && value.length() > maxValueLen) {
      value = value.substring(0, maxValueLen) + "...";
    }
    text += "isAbstract='" + value + "'";
    text += ",";

    text += ")";
    return text;
  }

  public RefObject refMetaObject() {
    // The metaobject is looked up by qualified name in the repository on every call.
    return this.___repository.selectM2ByName("org.omg.cwm.analysis.Olap.MemberSelection", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package whose qualified name is the M1 root is reported as null; any other cached
    // package is returned as is.
    if (this.___immediatePackage != null) {
      String pkgName = ((IMMRObject) this.___immediatePackage).get___QualifiedName();
      if ("MOF_PACKAGE_M1_ROOT".equals(pkgName)) {
        return null;
      }
    } else { 
      // With nothing cached, the package is resolved lazily from its stored name through the
      // top-level M1 package and then cached. The root name or a missing name leaves the field
      // null, so null is returned and the lookup is tried again on the next call.
      if (this.___qualifiedNameImmediatePackage != null) {
          if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
              this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
          }
      }
    }
    // return the found package or null
    return this.___immediatePackage;
  }

  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    // With no package, or with the root package, the repository's M1 top-level package is returned.
    if (rp == null)
    	return this.___repository.getTopLevelPackageM1();
    	
    // Reached only with a non-null package. A non-root package is replaced by its own
    // refOutermostPackage result when that is not null.
    String pkgName = ((IMMRObject) rp).get___QualifiedName();
    if ("MOF_PACKAGE_M1_ROOT".equals(pkgName)) {
        return this.___repository.getTopLevelPackageM1();
    }
    if (rp != null && !rp.equals(this)) {
       RefPackage outer = rp.refOutermostPackage();
       if (outer != null) {
         rp = outer;
       }
    }
    return rp;
  }

  public String refMofId() {
    return this.___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  public boolean equals(Object other) {
    String otherMofId = null;

    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String) other;
    }

    // A RefBaseObject is compared by its MOF id, and a String is taken as a MOF id itself. Any
    // other argument leaves otherMofId null, so the result is false.
    return this.___mofId.equals(otherMofId);
  }

  public int hashCode() {
    return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
    return (this.___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New() {
    return (this.___state == StateEnum.STATE_NEW);
  }

  public StateEnum get___State() {
    return this.___state;
  }

  public void set___State(StateEnum state) {
    // The stored state is whatever StateEnum.changeState returns for the current and requested
    // states, so callers cannot count on the requested value being stored as given.
    this.___state = StateEnum.changeState(this.___state, state);
  }

    public String get___GeneratorVersion() {
    return "1.1.1";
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
    this.___composite = feature;
  }

  public void ___copy(IMMRObject o) {

    // Copies identity, repository, package names and references, and bookkeeping fields, but
    // resets the composite. State and instantiator keep this object's own values.
    this.___mofId          = o.get___MofId();
    this.___repository     = o.get___Repository();
    this.___qualifiedName   = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage   = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage  = o.get___ImmediatePackage();
    this.___composite      = null;

    this.___createdAt      = o.get___CreatedAt();
    this.___createdBy      = o.get___CreatedBy();
    this.___lastChangedAt  = o.get___LastChangedAt();
    this.___lastChangedBy  = o.get___LastChangedBy();
    this.___release        = o.get___Release();
    this.___deprecated     = o.get___Deprecated();

    // Attributes are copied only from another MemberSelection; from any other object they stay as
    // they were.
    if (o instanceof MemberSelection) {
      this.__name            = ((MemberSelection) o).getName();
      this.__visibility      = ((MemberSelection) o).getVisibility();
      this.__isAbstract      = ((MemberSelection) o).isAbstract();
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
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root package is stored as null, in line with refImmediatePackage, which also treats
    // the root as no package.
    if (!(immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
      this.___immediatePackage = immediatePackage;
    } else {
      this.___immediatePackage = null;
    }
  }

  public List get___ListOfInstantiators() {
    // Walks the instantiator links upward and builds the chain outermost first. If this object's
    // instantiator is B and B's instantiator is A, the list ends as [A, B]. This object itself is
    // never included, and with no instantiator the list is empty.
    List list = new ArrayList(1);
    IMMRObject parent;

    parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        // append parent
        list.add(parent);
      } else {
        // prepend parent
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
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  public void refSetValue(RefObject feature, Object value) {
    // Features that are not ModelElements, null included, are ignored without an exception.
    if (feature != null && feature instanceof ModelElement) {
      String featureName = ((ModelElement) feature).getName();
      refSetValue(featureName, value);
    }
  }

  /**
   * Attributes are assigned and marked changed. Association names add the members of a
   * collection, or a single object, to the queried list, except namespace and dimension, which
   * add a link. Unknown names throw InvalidCallException, and a value of the wrong type throws
   * ClassCastException.
   */
  public void refSetValue(String featureName, Object value) {
    // A null name throws InvalidNameException before any comparison is made.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    if (featureName.compareTo("name") == 0) {
      this.__name = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("visibility") == 0) {
      this.__visibility = (VisibilityKind) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("isAbstract") == 0) {
      // A null value here throws NullPointerException when it is unboxed.
      this.__isAbstract = ((Boolean) value).booleanValue();
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("clientDependency") == 0) {
      addToLinks(getClientDependency(), value);
    }
    else if (featureName.compareTo("constraint") == 0) {
      addToLinks(getConstraint(), value);
    }
    else if (featureName.compareTo("importer") == 0) {
      addToLinks(getImporter(), value);
    }
    else if (featureName.compareTo("namespace") == 0) {
      // Namespace and dimension go through their setters, which add a link. The other roles add
      // the value to the list returned by the role getter.
      setNamespace((Namespace) value);
    }
    else if (featureName.compareTo("ownedElement") == 0) {
      addToLinks(getOwnedElement(), value);
    }
    else if (featureName.compareTo("feature") == 0) {
      addToLinks(getFeature(), value);
    }
    else if (featureName.compareTo("dimension") == 0) {
      setDimension((Dimension) value);
    }
    else if (featureName.compareTo("memberSelectionGroup") == 0) {
      addToLinks(getMemberSelectionGroup(), value);
    }
    else {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  private static void addToLinks(java.util.Collection links, Object value) {
    // A Collection value is added element by element; any other value, null included, is added as
    // one element.
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }

  public Object refGetValue(RefObject feature) {
    // A feature that is not a ModelElement gives null here, whereas an unknown name in the String
    // overload throws.
    if (feature instanceof ModelElement) {
      String featureName = ((ModelElement) feature).getName();
      return refGetValue(featureName);
    }
    return null;
  }

  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    if (featureName.compareTo("name") == 0) {
      return this.__name;
    }

    if (featureName.compareTo("visibility") == 0) {
      return this.__visibility;
    }

    if (featureName.compareTo("isAbstract") == 0) {
      // The primitive flag is boxed so the reflective API can return it as an Object.
      return new Boolean(this.__isAbstract);
    }

    if (featureName.compareTo("clientDependency") == 0) {
      return getClientDependency();
    }

    if (featureName.compareTo("constraint") == 0) {
      return getConstraint();
    }

    if (featureName.compareTo("importer") == 0) {
      return getImporter();
    }

    if (featureName.compareTo("namespace") == 0) {
      return getNamespace();
    }

    if (featureName.compareTo("ownedElement") == 0) {
      return getOwnedElement();
    }

    if (featureName.compareTo("feature") == 0) {
      return getFeature();
    }

    if (featureName.compareTo("dimension") == 0) {
      return getDimension();
    }

    if (featureName.compareTo("memberSelectionGroup") == 0) {
      return getMemberSelectionGroup();
    }

    // Names outside the eleven handled features throw InvalidCallException.
    throw new InvalidCallException(featureName, null, "refGetValue");

  }

  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    // No operations are dispatched; both overloads return null for any request.
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;

    // objType must be a MofClass, or this cast throws ClassCastException.
    MofClass mc = (MofClass) objType;

    // An exact match compares the stored qualified name with the encoded form of the requested
    // type's qualified name.
    flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    // For subtypes, the requested type is matched by its plain qualified name against each
    // supertype of this object's metaobject, and the loop stops at the first match.
    if (!flag && considerSubtypes) {
      MofClass mo = (MofClass) refMetaObject();
      Iterator i = mo.allSupertypes().iterator();

      while (i.hasNext() && !flag) {
        MofClass mcs = (MofClass) i.next();

        flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }

    return flag;
  }

  public RefClass refClass() {
    RefClass rc;
    RefPackage p = refImmediatePackage();

    // The class name is the text after the last dot, so a.b.MemberSelection gives MemberSelection.
    // With no dot, lastIndexOf returns -1 and the whole name is used. That name is then looked up
    // in the immediate package.
    int n = this.___qualifiedName.lastIndexOf('.');
    String name = this.___qualifiedName.substring(n + 1);

    rc = p.refClass(name);

    return rc;
  }

  public RefFeatured refImmediateComposite() {
    return ___composite;
  }

  public RefFeatured refOutermostComposite() {
    // Returns this object itself and does not walk up through ___composite.
    return this;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  public void refDelete() {
    // Deletion first detaches from the composite, then collects owned elements and features into a
    // separate list, so the recursive deletions below do not run while the queried role
    // collections are being iterated.
    this.___composite = null;

    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

    c = (Collection) refGetValue("ownedElement");
    i = c.iterator();
    while (i.hasNext()) {
      ro = (RefObject) i.next();
      if (ro != null) {
        list.add(ro);
      }
    }

    c = (Collection) refGetValue("feature");
    i = c.iterator();
    while (i.hasNext()) {
      ro = (RefObject) i.next();
      if (ro != null) {
        list.add(ro);
      }
    }

    // This object is added last, so its children are deleted and unlinked before its own links are
    // removed. The final extent removal goes through refClass, which needs the immediate package
    // to still resolve.
    list.add(this);

    // trigger deletion of all composite repository objects
    i = list.iterator();
    while (i.hasNext()) {
      ro = (RefObject) i.next();

      if (ro != null) {
        // Each child deletes itself recursively, while this object is skipped so refDelete is not
        // entered again. Every collected object, this one included, then has all of its M1 links
        // removed.
        if (!ro.equals(this)) {
          ro.refDelete();
        }

        // remove all composite links
        this.___repository.removeAllLinksM1(ro);
      }
    }

    // remove object from extent
    RefClass rcl = this.refClass();

    ((IRefClass) rcl).deleteInstance(this);
  }

  static Class refBaseObjectClass;

  /**
   * Turns a missing class into NoClassDefFoundError, so a failure while resolving ___location
   * shows up as a class-loading error.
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
