package org.omg.cwm.management.warehouseprocess;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * JMI instance of the CWM ProcessPackage class. Attributes live in fields, while associations are
 * read and written through the repository's associations container, so most link accessors fail if
 * no repository has been set.
 */
public class ProcessPackageImpl implements Serializable, IMMRObject, ProcessPackage {

  /** Serializable version number.
  */
  static final long serialVersionUID = 923840951L;

  /**
   * Cached Class for RefBaseObject, filled on first use by the logging location initializer below.
   */
  static Class refBaseObjectClass;


  /** Location, Location class of the internal name is used for logging.
  */
  protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(refBaseObjectClass == null?(refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):refBaseObjectClass);


  protected String ___mofId;

  /**
   * Every instance starts as STATE_NEW; the setters move it on through StateEnum.changeState.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

  /** Generator version.
  */
  protected final String ___generatorVersion = "1.1.1";

  protected transient com.sap.ip.mmr.IRepository ___repository;

  protected transient javax.jmi.reflect.RefObject ___metaObject;

  protected transient javax.jmi.reflect.RefFeatured ___composite = null;

  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

  protected String ___createdAt;

  protected String ___createdBy;

  protected String ___lastChangedAt;

  protected String ___lastChangedBy;

  protected String ___release;

  protected int ___deprecated;

  /** Ordered qualified name. The name consists of the names of the enclosing packages.
  */
  protected String ___qualifiedName;

  /** Full qualified name of the package of the object. Note that the object's MOFID is not regarded as part of the package
      name.
  */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * Lazily resolved from ___qualifiedNameImmediatePackage by refImmediatePackage; kept null when
   * the package is the M1 root.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  /** Specifies the name of this element.
  */
  private String __name;

  /** Specifies the visibility of the element to other elements.
  */
  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;


  /** Default constructor. Represents the constructor of class ProcessPackage.
  */
  public ProcessPackageImpl() {
    super();
  }

  /** Explicit constructor. Represents the constructor of class ProcessPackage.
  */
  public ProcessPackageImpl(IRepository repository) {
    // The no-name constructor leaves name, visibility and qualified names null; toString and
    // refClass rely on ___qualifiedName being set later.
    ___repository =  repository;
    ___mofId = Repository.createMofId();
  }
  /** Returns the name of the element (as known in the namespace in which the element is defined).
  */
  public String getName() {
    return __name;
  }

  /** Sets the name of the element (as known in the namespace in which the element is defined).
  */
  public void setName(String newValue) {
    __name = newValue;
    // Marks the instance dirty so the change is picked up; the constructors set fields directly
    // and do not change state.
    set___State(StateEnum.STATE_CHANGED);
  }

  /** Returns the visibility of the element to other elements.
  */
  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
    return __visibility;
  }

  /** Used to set the visibility of the element to other elements.
  */
  public void setVisibility(VisibilityKind newValue) {
    __visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /** Returns the collection of dependencies for which this model element is a client.
  */
  public java.util.Collection getClientDependency() {
    // The returned list is whatever the container yields for this end; refSetValue adds to it and
    // expects that to affect the association.
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  /** Collects and returns the constraints related to the element.
  */
  public java.util.Collection getConstraint() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  /** Returns the packages namespaces that have elements imported from this package.
  */
  public java.util.Collection getImporter() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  /** Gets the namespace that owns the element or import.
  */
  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    java.lang.Object o = null;
    // An element with no ElementOwnership link yields null; with several links only the first is
    // returned.
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.objectmodel.core.Namespace) o;
  }

  /** Sets the namespace that the element or import belongs to.
  */
  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
    // Adds a link without removing any earlier ownership link, so calling it twice can leave two
    // owners, of which getNamespace returns the first.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  /** Collects and returns the elements owned by the namespace.
  */
  public java.util.Collection getOwnedElement() {
    // Queries the second end of ElementOwnership, the opposite of getNamespace, so this package
    // acts as the owning namespace here.
    return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
  }

  /** Returns the collection of elements imported into this namespace.
  */
  public java.util.Collection getImportedElement() {
    return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  /** Creates a new ProcessPackage instance.
  */
  public ProcessPackageImpl(com.sap.ip.mmr.IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility) {
    super();
    ___repository = repository;
    ___mofId = Repository.createMofId();
    __name = name;
    __visibility = visibility;
  }

  /** Represents a human-readable representation of this components important attributes, by combining
      the values of its important fields to a single string.
  */
  public String toString() {
    String str;
    String tmpStrValue;
    java.lang.Object tmpValue;
    // Attribute texts longer than 20 characters are cut, for example a 25-character name prints as
    // its first 20 characters followed by "...".
    int maxValueLen = 20;

    // Prints "null" for the qualified name until set___QualifiedName has been called.
    str = ___qualifiedName + "::" + ___mofId + "(";

    tmpValue = refGetValue("name");
    if (tmpValue == null) {
      tmpStrValue = null;
    }
    else {
      tmpStrValue = tmpValue.toString();
    }
    if (tmpStrValue != null && tmpStrValue.length() > maxValueLen) {
      tmpStrValue = tmpStrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "name='" + tmpStrValue + "'";
    str = str + ',';

    tmpValue = refGetValue("visibility");
    if (tmpValue == null) {
      tmpStrValue = null;
    }
    else {
      tmpStrValue = tmpValue.toString();
    }
    if (tmpStrValue != null && tmpStrValue.length() > maxValueLen) {
      tmpStrValue = tmpStrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "visibility='" + tmpStrValue + "'";
    str = str + ',';

    str = str + ")";
    return str;
  }
  /** Gets meta class.
  */
  public javax.jmi.reflect.RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.ProcessPackage", false);
  }

  /** Gets immediate composite package to which the MOF-3-Object belongs.
  */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached root package is reported as null, matching set___ImmediatePackage, which never
    // caches the root.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // Resolved only when a non-root package name is known; otherwise the null cache is returned
      // and the lookup is retried next call.
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }
  /** The outermost package that contains the given MOF 3 object.
  */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    // With no enclosing package, or with the root as the enclosing package, the M1 top-level
    // package is returned.
    if (rp == null) return ___repository.getTopLevelPackageM1();
    if  ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
    if (rp != null && (!rp.equals(this))) {
      // Recurses upward; a null answer keeps the immediate package as the result.
      javax.jmi.reflect.RefPackage outer = rp.refOutermostPackage();
      if (outer != null) {
        rp = outer;
      }
    }
    return rp;
  }

  /** Returns the Meta Object Facility id (MofId).
  */
  public String refMofId() {
    return ___mofId;
  }

  /** Verifies the constraints of this object.
  */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /** Get repository to which the object belongs.
  */
  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /** Two instances are equal if they have the same MofId.
  */
  public boolean equals(Object other) {
    // Equality accepts either another repository object or a bare MofId string, so equals is not
    // symmetric with String.equals.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String) other;
    }
    // Throws NullPointerException when ___mofId is null, as it is after the default constructor.
    return (___mofId.equals(otherMofId));
  }

  /** Hashcode of the instance.
  */
  public int hashCode() {
    return ___mofId.hashCode();
  }

  /** Returns true if state of instance is STATE_CHANGED.
  */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /** Returns true if state of instance is STATE_NEW.
  */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /** Determines the state of this instance like STATE_PERSISTENT, STATE_CHANGED or STATE_NEW.
  */
  public StateEnum get___State() {
    return ___state;
  }

  /** Sets the state of this instance like STATE_PERSISTENT, STATE_CHANGED or STATE_NEW.
  */
  public void set___State(StateEnum state) {
    // The new state is combined with the current one by StateEnum.changeState, so the stored state
    // may differ from the argument.
    ___state = StateEnum.changeState(___state, state);
  }

  /** Get the current generator version.
  */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /** Internal. Sets field createdAt.
  */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  /** Internal. Returns content of field createdAt.
  */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /** Internal. Sets field createdBy.
  */
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  /** Internal. Returns content of field createdBy.
  */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /** Internal. Sets field lastChangedAt.
  */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  /** Internal. Returns content of field lastChangedAt.
  */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /** Internal. Sets field lastChangedBy.
  */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  /** Internal. Returns content of field lastChangedBy.
  */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /** Internal. Sets field release.
  */
  public void set___Release(String release) {
    ___release = release;
  }

  /** Internal. Returns content of field release.
  */
  public String get___Release() {
    return ___release;
  }

  /** Internal. Sets field deprecated.
  */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  /** Internal. Returns content of field deprecated.
  */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /** Internal. Sets the immediate composite of this instance.
  */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /** Copies an object. Only for internal use.
  */
  public void ___copy(IMMRObject o) {
    // Copies identity and bookkeeping fields from another object; the composite is reset rather
    // than shared, and name and visibility are taken only from ProcessPackage sources.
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
    if (o instanceof ProcessPackage) {
      __name = ((ProcessPackage) o).getName();
      __visibility = ((ProcessPackage) o).getVisibility();
  }
  }

  /** Gets the Meta Object Facility id (MofId).
  */
  public String get___MofId() {
    return ___mofId;
  }

  /** Sets the Meta Object Facility id (MofId).
  */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /** Get the complete qualified name including the packages.
  */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /** Gets the complete qualified name of the immediate package.
  */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /** Gets the immediate package.
  */
  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /** Sets the name of the object considering the packages.
  */
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  /** Sets the qualified name of the immediate package.
  */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /** Sets the immediate package; the M1 root package is stored as null.
  */
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // The M1 root is stored as null so refImmediatePackage reports no enclosing package for it.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  /** Returns the chain of instantiators of the component, outermost first and the direct instantiator last.
  */
  public java.util.List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    // Walks up the instantiator chain, inserting each parent at the front, so for a chain A
    // instantiated by B instantiated by C the result is [C, B].
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  /** Returns the direct instantiator of this M1 instance.
  */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /** Sets the direct instantiator of this M1 instance.
  */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /** Always returns true.
  */
  public boolean throwsConstraintViolations() {
    return true;
  }

  /** Modifies attribute values or link ends dynamically.
  */
  public void refSetValue(RefObject feature, Object value) {
    // Features that are not ModelElements are ignored silently, unlike unknown names, which throw.
    if (feature != null && feature instanceof ModelElement) {
      refSetValue (((ModelElement) feature).getName(), value);
    }
  }

  /** Modifies attribute values or link ends dynamically.
  */
  public void refSetValue(String featureName, Object value) {
    // Attribute writes mark the instance changed; association writes go through the repository and
    // leave the state alone.
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    else if (featureName.compareTo("name") == 0) {
      __name = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("visibility") == 0) {
      __visibility = (VisibilityKind) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("clientDependency") == 0) {
      // A collection value adds each of its elements to the queried list, a single object is added
      // as one element.
      addValues(getClientDependency(), value);
    }
    else if (featureName.compareTo("constraint") == 0) {
      addValues(getConstraint(), value);
    }
    else if (featureName.compareTo("importer") == 0) {
      addValues(getImporter(), value);
    }
    else if (featureName.compareTo("namespace") == 0) {
      setNamespace((Namespace) value);
    }
    else if (featureName.compareTo("ownedElement") == 0) {
      addValues(getOwnedElement(), value);
    }
    else if (featureName.compareTo("importedElement") == 0) {
      addValues(getImportedElement(), value);
    }
    else {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  private static void addValues(Collection target, Object value) {
    if (value instanceof Collection) target.addAll((Collection) value); else target.add(value);
  }

  /** Gets attribute values or link ends dynamically.
  */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }

  /** Gets attribute values or link ends dynamically.
  */
  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    else if (featureName.compareTo("name") == 0) {
      return __name;
    }
    else if (featureName.compareTo("visibility") == 0) {
      return __visibility;
    }
    else if (featureName.compareTo("clientDependency") == 0) {
      return getClientDependency();
    }
    else if (featureName.compareTo("constraint") == 0) {
      return getConstraint();
    }
    else if (featureName.compareTo("importer") == 0) {
      return getImporter();
    }
    else if (featureName.compareTo("namespace") == 0) {
      return getNamespace();
    }
    else if (featureName.compareTo("ownedElement") == 0) {
      return getOwnedElement();
    }
    else if (featureName.compareTo("importedElement") == 0) {
      return getImportedElement();
    }
    // Any name not listed above is rejected with InvalidCallException.
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
  }

  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws RefException {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {
    return null;
  }

  /** Check whether object is instance of typ.
  */
  public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = (MofClass) objType;
    // First tries an exact match between this object's qualified name and the encoded name of the
    // requested type.
    flag = (___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
    if (!flag && considerSubtypes) {
      MofClass mo = (MofClass) refMetaObject();
      // Stops at the first supertype whose qualified name equals the requested one.
      Iterator i = mo.allSupertypes().iterator();
      while (i.hasNext() && !flag) {
        MofClass mcs = (MofClass) i.next();
        flag = flag = (mc.getQualifiedName().equals(mcs.getQualifiedName()));
      }
    }
    return flag;
  }

  /** RefClass which represents the object instance.
  */
  public javax.jmi.reflect.RefClass refClass() {
    javax.jmi.reflect.RefPackage p = refImmediatePackage();
    // Character 46 is '.', so the class name is the text after the last dot; for
    // "a.b.ProcessPackage" that gives "ProcessPackage".
    int n = ___qualifiedName.lastIndexOf(46);
    String name = ___qualifiedName.substring(n + 1);
    // Fails with NullPointerException when refImmediatePackage returns null, such as for an object
    // directly in the root.
    return p.refClass(name);
  }

  /** Returns the object being immediately compound.
  */
  public javax.jmi.reflect.RefFeatured refImmediateComposite() {
    return ___composite;
  }

  /** Returns the object being the outermost compound structure.
  */
  public javax.jmi.reflect.RefFeatured refOutermostComposite() {
    return this;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /** Deletes the object.
  */
  public void refDelete() {
    // Owned elements are collected first, then this object is appended, so its links are removed
    // after its children are deleted.
    ___composite = null;
    java.util.List list = new java.util.LinkedList();
    java.util.Collection c = null;
    java.util.Iterator i = null;
    javax.jmi.reflect.RefObject ro = null;
    c = (java.util.Collection) refGetValue("ownedElement");
    for(i = c.iterator(); i.hasNext(); ) { 
      ro = (RefObject) i.next();
      if (ro != null) {
        list.add(ro);
      }
    }
    list.add(this);
    for(i = list.iterator(); i.hasNext(); ) { 
      ro = (RefObject) i.next();
      if (ro != null) {
        // Owned elements are deleted recursively; this object is only unlinked here and then
        // removed from its class extent below.
        if (!ro.equals(this)) {
          ro.refDelete();
        }
        ___repository.removeAllLinksM1(ro);
      }
    }
    javax.jmi.reflect.RefClass rcl = refClass();
    ((IRefClass) rcl).deleteInstance(this);
  }

  /**
   * Turns a missing class into NoClassDefFoundError so the static initializer of ___location needs
   * no checked exception handling.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
