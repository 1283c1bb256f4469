/*
 * Holds one attribute-usage relation as a repository object. Its six attribute values live in
 * fields, while its links to other elements are not stored here but queried from and added to the
 * repository's associations container under fixed association names. The typed setters and the
 * attribute branches of refSetValue mark the object changed through set___State, while the link
 * setters add links without touching the state. refGetValue and refSetValue dispatch on a feature
 * name to the same fields and link methods, and toString reads its values back through
 * refGetValue. Identity rests on the MOF id alone, so equals and hashCode need it set, by a
 * repository constructor, set___MofId or ___copy, before use.
 */
package org.omg.cwm.analysis.datamining;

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

public class AttributeUsageRelationImpl implements Serializable, IMMRObject, AttributeUsageRelation {

  static final long serialVersionUID = 1360533345L;

  /**
   * The logging location is keyed on the RefBaseObject class; the conditional loads that class
   * through loadClass only while the static cache refBaseObjectClass is null, and stores it there.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((AttributeUsageRelationImpl.refBaseObjectClass==null)?(AttributeUsageRelationImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")):AttributeUsageRelationImpl.refBaseObjectClass);

  protected String ___mofId;
  /**
   * Being transient, this field comes back null after deserialization, because field initializers
   * do not run then; later changes go through StateEnum.changeState rather than plain assignment.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient, so it must be restored with set___Repository after deserialization before any link
   * getter, setter, refMetaObject or toString is called.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  /**
   * The audit fields up to ___deprecated are only stored, read back through their accessors and
   * taken over by ___copy.
   */
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  /**
   * toString uses it as its prefix, refIsInstanceOf compares it with the encoded type name, and
   * refClass takes the part after its last dot.
   */
  protected String ___qualifiedName;
  /**
   * Name from which refImmediatePackage resolves and caches ___immediatePackage when no package is
   * held yet.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  /**
   * The attribute values that refGetValue, refSetValue and toString handle by name; the last three
   * default to false, 0.0 and false.
   */
  private String __name;
  private VisibilityKind __visibility;
  private AttributeUsage __usageType;
  private boolean __includeInApplyResult = false;
  private float __weight = (float)0.0;
  private boolean __suppressNormalization = false;

/**
 * Leaves the repository and MOF id null; both must be set before links, equality or hashing are
 * used.
 */
public AttributeUsageRelationImpl() {
}

/**
 * Gives the object a fresh MOF id; the attributes keep their defaults and the state stays NEW.
 */
public AttributeUsageRelationImpl(IRepository repository) {
  ___repository = repository;
  ___mofId = Repository.createMofId();
}

public String getName() {
  return __name;
}

/**
 * Like each typed attribute setter below, stores the value with no check and requests CHANGED; the
 * resulting state comes from changeState and so also depends on the current one.
 */
public void setName(String newValue) {
  __name = newValue;
  set___State(StateEnum.STATE_CHANGED);
}

public VisibilityKind getVisibility() {
  return __visibility;
}

public void setVisibility(VisibilityKind newValue) {
  __visibility = newValue;
  set___State(StateEnum.STATE_CHANGED);
}

public AttributeUsage getUsageType() {
  return __usageType;
}

public void setUsageType(AttributeUsage newValue) {
  __usageType = newValue;
  set___State(StateEnum.STATE_CHANGED);
}

public boolean isIncludeInApplyResult() {
  return __includeInApplyResult;
}

public void setIncludeInApplyResult(boolean newValue) {
  __includeInApplyResult = newValue;
  set___State(StateEnum.STATE_CHANGED);
}

public float getWeight() {
  return __weight;
}

public void setWeight(float newValue) {
  __weight = newValue;
  set___State(StateEnum.STATE_CHANGED);
}

public boolean isSuppressNormalization() {
  return __suppressNormalization;
}

public void setSuppressNormalization(boolean newValue) {
  __suppressNormalization = newValue;
  set___State(StateEnum.STATE_CHANGED);
}

/**
 * Link getters query associations container 1 with this object on the first end; refSetValue adds
 * members to the collection returned here.
 */
public Collection getClientDependency() {
  return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
}

public Collection getConstraint() {
  return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
}

public Collection getImporter() {
  return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
}

public Namespace getNamespace() {
  // For this single-valued end the first query result is used, or null when the result is null or
  // empty; the cast means a linked object of another type throws ClassCastException.
  List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
  Object o = null;
  if (list != null && list.size() > 0) {
    o = list.iterator().next();
  }
  return (Namespace)o;
}

public void setNamespace(Namespace newValue) {
  // Passes the link to container 1; unlike the attribute setters, this does not mark the state
  // changed.
  ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
}

public MiningAttribute getAttribute() {
  // Same first-result rule as getNamespace, over the PertainsToAttribute association.
  List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.PertainsToAttribute", this);
  Object o = null;
  if (list != null && list.size() >0) {
    o = list.iterator().next();
  }
  return (MiningAttribute)o;
}

public void setAttribute(MiningAttribute newValue) {
  ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.PertainsToAttribute", this, newValue);
}

/**
 * Fields are assigned directly rather than through the setters, so a new object keeps the NEW
 * state.
 */
public AttributeUsageRelationImpl(IRepository repository, String name, VisibilityKind visibility, AttributeUsage usageType, boolean includeInApplyResult, float weight, boolean suppressNormalization) {
  ___repository = repository;
  ___mofId = Repository.createMofId();
  __name = name;
  __visibility = visibility;
  __usageType = usageType;
  __includeInApplyResult = includeInApplyResult;
  __weight = weight;
  __suppressNormalization = suppressNormalization;
}

public String toString() {
  // Output has the form qualifiedName::mofId(name='…',…); each value is read through refGetValue,
  // a null prints as null, and text longer than 20 characters is cut to its first 20 followed by
  // "...".
  int maxValueLen = 20;
  String atrValue, str = ___qualifiedName + "::" + ___mofId + "(";
  // The boolean and float attributes come back boxed, so they print as, for example, true or 0.0.
  Object atrV = refGetValue("name");

  if (atrV == null){
    atrValue = null;
  }
  else {
    atrValue = atrV.toString();
  }
  if (atrValue != null && atrValue.length() > maxValueLen) {
    atrValue = atrValue.substring(0,maxValueLen) + "...";
  }
  str = str + "name='" + atrValue + "'";

  str = str + ',';
  atrV = refGetValue("visibility");

  if (atrV == null){
    atrValue = null;
  }
  else {
    atrValue = atrV.toString();
  }
  if (atrValue != null && atrValue.length() > maxValueLen) {
    atrValue = atrValue.substring(0,maxValueLen) + "...";
  }
  str = str + "visibility='" + atrValue + "'";

  str = str + ',';
  atrV = refGetValue("usageType");

  if (atrV == null){
    atrValue = null;
  }
  else {
    atrValue = atrV.toString();
  }
  if (atrValue != null && atrValue.length() > maxValueLen) {
    atrValue = atrValue.substring(0,maxValueLen) + "...";
  }
  str = str + "usageType='" + atrValue + "'";

  str = str + ',';
  atrV = refGetValue("includeInApplyResult");

  if (atrV == null){
    atrValue = null;
  }
  else {
    atrValue = atrV.toString();
  }
  if (atrValue != null && atrValue.length() > maxValueLen) {
    atrValue = atrValue.substring(0,maxValueLen) + "...";
  }
  str = str + "includeInApplyResult='" + atrValue + "'";

  str = str + ',';
  atrV = refGetValue("weight");

  if (atrV == null){
    atrValue = null;
  }
  else {
    atrValue = atrV.toString();
  }
  if (atrValue != null && atrValue.length() > maxValueLen) {
    atrValue = atrValue.substring(0,maxValueLen) + "...";
  }
  str = str + "weight='" + atrValue + "'";

  str = str + ',';
  atrV = refGetValue("suppressNormalization");

  if (atrV == null){
    atrValue = null;
  }
  else {
    atrValue = atrV.toString();
  }
  if (atrValue != null && atrValue.length() > maxValueLen) {
    atrValue = atrValue.substring(0,maxValueLen) + "...";
  }
  str = str + "suppressNormalization='" + atrValue + "'";

  // A comma follows the last attribute too, so the text always ends with ",)".
  str = str + ',';

  str = str + ")";
  return str;
}

public RefObject refMetaObject() {
  // Looked up by its metamodel name in the repository on every call.
  return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.AttributeUsageRelation", false);
}

public RefPackage refImmediatePackage() {
  // A held root package maps to null; with none held, the package is resolved by name from the M1
  // top-level package and cached, unless the name is null or the root name.
  if (___immediatePackage != null) {
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
      return null;
  }
  else {
    if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
  }
  return ___immediatePackage;
}

/**
 * With no immediate package, or with the root package, the M1 top-level package of the
 * repository is returned.
 */
public RefPackage refOutermostPackage() {
  RefPackage rp = refImmediatePackage();

  if (rp == null) {
    return ___repository.getTopLevelPackageM1();
  }
  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    return ___repository.getTopLevelPackageM1();
  // Otherwise the lookup climbs through the package's own refOutermostPackage, keeping the package
  // itself when that returns null.
  if (rp != null && (!rp.equals(this))) {
    RefPackage outermost = rp.refOutermostPackage();
    if (outermost != null)
      rp = outermost;
  }
  return rp;
}

public String refMofId() {
  return ___mofId;
}

public Collection refVerifyConstraints(boolean deepVerify) {
  // A new verifier is created for each call and checks this object, descending further when
  // deepVerify is true.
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
 * Matches any RefBaseObject with the same MOF id, or a String equal to the MOF id; any other
 * argument, null included, compares against null and gives false.
 */
public boolean equals(Object other) {
  String otherMofId = null;

  if (other instanceof RefBaseObject) {
    otherMofId = ((RefBaseObject)other).refMofId();
  }
  else {
    if (other instanceof String) {
      otherMofId = (String)other;
    }
  }
  return ___mofId.equals(otherMofId);
}

public int hashCode() {
  // Uses the MOF id's string hash, which agrees with equals both for objects with the same id and
  // for the id string itself.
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
 * Takes the identity, repository, naming, package and audit data from o, clears the composite, and
 * leaves the state and instantiator unchanged; the attribute values are copied only when o is an
 * AttributeUsageRelation, and links, which live in the repository, are not copied.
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
  if (o instanceof AttributeUsageRelation) {
    __name = ((AttributeUsageRelation)o).getName();
    __visibility = ((AttributeUsageRelation)o).getVisibility();
    __usageType = ((AttributeUsageRelation)o).getUsageType();
    __includeInApplyResult = ((AttributeUsageRelation)o).isIncludeInApplyResult();
    __weight = ((AttributeUsageRelation)o).getWeight();
    __suppressNormalization = ((AttributeUsageRelation)o).isSuppressNormalization();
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

public void set___ImmediatePackage(RefPackage immediatePackage) {
  // The root package is stored as null, so refImmediatePackage and refOutermostPackage treat it as
  // having no package.
  if (immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
    ___immediatePackage = null;
  }
  else {
    ___immediatePackage = immediatePackage;
  }
}

/**
 * Walks the instantiator chain from the direct instantiator outward, inserting each at the front;
 * if A instantiated B and B instantiated this object, the result is [A, B], and it is empty when
 * there is no instantiator.
 */
public List get___ListOfInstantiators() {
  ArrayList list = new ArrayList(1);

  for (IMMRObject parent = get___Instantiator();
	   parent != null;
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

public IMMRObject get___Instantiator() {
  return ___instantiator;
}

public void set___Instantiator(IMMRObject instantiator) {
  ___instantiator = instantiator;
}

public boolean throwsConstraintViolations() {
  // Always true for this class.
  return true;
}

public void refSetValue(RefObject feature, Object value) {
  // A null feature or one that is not a ModelElement is ignored without error.
  if (feature != null && feature instanceof ModelElement) {
    refSetValue(((ModelElement)feature).getName(), value);
  }
}

/**
 * A null name throws InvalidNameException; attribute branches cast the value, so a wrong type
 * throws ClassCastException and null for a boolean or float throws NullPointerException on
 * unboxing.
 */
public void refSetValue(String featureName, Object value) {
  if (featureName == null) {
    throw new InvalidNameException(featureName);
  }
  else {
    if (featureName.compareTo("name") == 0) {
      __name = (String)value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else {
      if (featureName.compareTo("visibility") == 0) {
        __visibility = (VisibilityKind)value;
        set___State(StateEnum.STATE_CHANGED);
      }
      else {
        if (featureName.compareTo("usageType") == 0) {
          __usageType = (AttributeUsage)value;
          set___State(StateEnum.STATE_CHANGED);
        }
        else {
          if (featureName.compareTo("includeInApplyResult") == 0) {
            __includeInApplyResult = ((Boolean)value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);
          }
          else {
            if (featureName.compareTo("weight") == 0) {
              __weight = ((Float)value).floatValue();
              set___State(StateEnum.STATE_CHANGED);
            }
            else {
              if (featureName.compareTo("suppressNormalization") == 0) {
                __suppressNormalization = ((Boolean)value).booleanValue();
                set___State(StateEnum.STATE_CHANGED);
              }
              else {
                if (featureName.compareTo("clientDependency") == 0) {
                  // Each member of the value collection is added, which adds a link for it.
                  getClientDependency().addAll((Collection)value);
                }
                else {
                  if (featureName.compareTo("constraint") == 0) {
                    getConstraint().addAll((Collection)value);
                  }
                  else {
                    if (featureName.compareTo("importer") == 0) {
                      getImporter().addAll((Collection)value);
                    }
                    else {
                      // Namespace and attribute go through their link setters, so these two
                      // branches leave the state unchanged.
                      if (featureName.compareTo("namespace") == 0) {
                        setNamespace((Namespace)value);
                      }
                      else {
                        if (featureName.compareTo("attribute") == 0) {
                          setAttribute((MiningAttribute)value);
                        }
                        else {
  // Any name not matched above, in any letter case other than exact, ends here.
  throw new InvalidCallException(featureName, null, "refSetValue()");
}
}
}
}
}
}
}
}
}
}
}
}
}

public Object refGetValue(RefObject feature) {
  // A feature that is not a ModelElement, or null, yields null rather than an exception.
  if (feature instanceof ModelElement) {
    return refGetValue(((ModelElement)feature).getName());
  }
  return null;
}

/**
 * A null name throws InvalidNameException and unknown names throw InvalidCallException; primitives
 * are returned as new boxed objects and link features as the container's query results.
 */
public Object refGetValue(String featureName) {
  if (featureName == null) {
    throw new InvalidNameException(featureName);
  }
  else {
    if (featureName.compareTo("name") == 0) {
      return __name;
    }
    else {
      if (featureName.compareTo("visibility") == 0) {
        return __visibility;
      }
      else {
        if (featureName.compareTo("usageType") == 0) {
          return __usageType;
        }
        else {
          if (featureName.compareTo("includeInApplyResult") == 0) {
            return new Boolean(__includeInApplyResult);
          }
          else {
            if (featureName.compareTo("weight") == 0) {
              return new Float(__weight);
            }
            else {
              if (featureName.compareTo("suppressNormalization") == 0) {
                return new Boolean(__suppressNormalization);
              }
              else {
                if (featureName.compareTo("clientDependency") == 0) {
                  return getClientDependency();
                }
                else {
                  if (featureName.compareTo("constraint") == 0) {
                    return getConstraint();
                  }
                  else {
                    if (featureName.compareTo("importer") == 0) {
                      return getImporter();
                    }
                    else {
                      if (featureName.compareTo("namespace") == 0) {
                        return getNamespace();
                      }
                      else {
                        if (featureName.compareTo("attribute") == 0) {
                          return getAttribute();
                        }
                        else {
  throw new InvalidCallException(featureName, null, "refGetValue");
}
}
}
}
}
}
}
}
}
}
}
}
}

/**
 * Returns null whatever the operation and arguments, in both overloads.
 */
public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
  return null;
}

public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
  return null;
}

/**
 * objType must be a MofClass or the cast throws; first the stored qualified name is compared with
 * the encoded name of objType, then, if asked, the meta-object's supertypes are searched until one
 * has objType's qualified name.
 */
public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
  boolean flag = false;

  MofClass mc = (MofClass)objType;
  flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
  if (!flag && considerSubtypes) {
    MofClass mo = (MofClass)refMetaObject();
    MofClass mcs;
    for (Iterator i = mo.allSupertypes().iterator(); i.hasNext()&&(!flag);) {
      mcs = (MofClass)i.next();
      flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
    }
  }
  return flag;
}

public RefClass refClass() {
  RefPackage p = refImmediatePackage();
  // For a name "a.b.AttributeUsageRelation" the class name is "AttributeUsageRelation"; with no
  // dot, lastIndexOf gives -1 and the whole name is used. The immediate package must resolve to
  // non-null for the lookup.
  int n = ___qualifiedName.lastIndexOf('.');
  String name = ___qualifiedName.substring(n+1, ___qualifiedName.length());

  return p.refClass(name);
}

public RefFeatured refImmediateComposite() {
  return ___composite;
}

public RefFeatured refOutermostComposite() {
  // Climbs through composites that are RefObjects; a composite of any other kind is returned as it
  // is, and with none the object is its own outermost composite.
  if (___composite instanceof RefObject)
    return ((RefObject)___composite).refOutermostComposite();
  return (___composite != null) ? ___composite : this;
}

public AssociationsContainer get___AssociationsContainer() {
  return null;
}

/**
 * Clears the composite, removes the repository's M1 links for each non-null object in the list,
 * then removes this instance through its class, which must be an IRefClass.
 */
public void refDelete() {
  ___composite = null;
  List list = new LinkedList();
  Collection c = null;
  Iterator i = null;
  RefObject ro = null;

  list.add(this);
  i = list.iterator();
  while(i.hasNext()) {
    ro = (RefObject)i.next();
    if (ro != null) {
      if (!ro.equals(this))
        ro.refDelete();
      ___repository.removeAllLinksM1(ro);
    }
  }
  RefClass rcl = refClass();
  ((IRefClass)rcl).deleteInstance(this);
}

/**
 * Cache for the class used by ___location, filled on first use by its initializer.
 */
static Class refBaseObjectClass;

/**
 * A missing class is rethrown as NoClassDefFoundError, which fails the static initialization of
 * this class.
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
