/*
 * Implements the CWM relational Row as an object held in a metadata repository. Name and
 * visibility live in fields, while the association ends (client dependencies, constraints,
 * importers, namespace, classifier, slots) are not stored here and are read from or written to the
 * repository's association container on each call. refGetValue and refSetValue map feature-name
 * strings onto those same fields and accessors, and toString reads through refGetValue. The MOF id
 * is the identity used by equals and hashCode. The repository, package and composite references
 * are transient, so a repository must be attached before any association, package or delete call.
 */
package org.omg.cwm.resource.relational;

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

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class RowImpl
  implements Serializable, IMMRObject, Row {

  final static long serialVersionUID = -1244091654l;

  /**
   * Logger location keyed on the RefBaseObject class. Static initializers run in text order, so
   * refBaseObjectClass is still null here and gets filled in. The field declared lower down has no
   * initializer, so it keeps that value.
   */
  protected static final Location ___location = Utilities.getUtilities()
      .getLocation((RowImpl.refBaseObjectClass == null)
       ? (RowImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
      : RowImpl.refBaseObjectClass);

  /**
   * Identity of the row: equals and hashCode use only this value. The no-argument constructor
   * leaves it null until set___MofId or ___copy runs.
   */
  protected String ___mofId;

  /**
   * Starts as NEW, and set___State folds later changes into it. Because the field is transient and
   * this class is Serializable, a deserialized row holds null here, since field initializers do
   * not run on deserialization.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";

  /**
   * Every association getter and setter, refMetaObject and the package lookups dereference this,
   * so it must be set first. After deserialization it is null.
   */
  protected transient IRepository ___repository;

  protected transient RefObject ___metaObject;

  /**
   * Set by set___ImmediateComposite and cleared by both ___copy and refDelete.
   */
  protected transient RefFeatured ___composite = null;

  /**
   * Link to the object that created this one; get___ListOfInstantiators follows these links
   * upward.
   */
  protected transient IMMRObject ___instantiator;

  /**
   * Audit metadata is only stored, returned and copied by ___copy; nothing here interprets it.
   */
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;

  /**
   * Used by toString, by refIsInstanceOf for the direct type test, and by refClass, which takes
   * the text after the last dot.
   */
  protected String ___qualifiedName;

  /**
   * The persisted package name. The transient reference below is resolved from it lazily in
   * refImmediatePackage.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;

  /**
   * Leaves the repository and MOF id null; they must be supplied through the setters or ___copy
   * before the row is used.
   */
  public RowImpl() {
  }

  public RowImpl(IRepository repository) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }

//	La zona de atributos: Inicio
//	------------------------------------------------------------------------
  private String __name;
  /**
   * Written by the setters and by refSetValue, which mark the row changed. The three-argument
   * constructor sets them without any state change, so the row stays NEW.
   */
  private VisibilityKind __visibility;
//	------------------------------------------------------------------------
//	La zona de atributos: Final

//	Los metodos de la coleccion de atributos
//	-----------------------------------------------------------------------------------------
  public String getName() {
    return __name;
  }

  /**
   * The state is merged through StateEnum.changeState rather than overwritten.
   */
  public void setName(String newValue) {
    this.__name = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public VisibilityKind getVisibility() {
    return __visibility;
  }

  public void setVisibility(VisibilityKind newValue) {
    this.__visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

//	-----------------------------------------------------------------------------------------

//	Los metodos de la coleccion de Asociaciones
//	-----------------------------------------------------------------------------------------
  public Collection getClientDependency() {
    // Each association getter asks association container 1 of the repository for the named
    // association. Client dependency, constraint, importer, namespace and classifier use
    // queryFirstEnd with this row; slot alone uses querySecondEnd.
    return this.___repository.getAssociationsContainer(1)
        .queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  public Collection getConstraint() {
    return this.___repository.getAssociationsContainer(1)
        .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  public Collection getImporter() {
    return this.___repository.getAssociationsContainer(1)
        .queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  public Namespace getNamespace() {
    //	Los metodos de obtencion para el final rol Namespace
//	-----------------------------------------------------
    java.util.List list = this.___repository.getAssociationsContainer(1)
        .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    // A null or empty result yields null, and otherwise only the first element is returned.
    Object o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (Namespace)o;
  }

  /**
   * Adds a link through refAddLink. This method removes no earlier link, and getNamespace returns
   * only the first result.
   */
  public void setNamespace(Namespace newValue) {
//	Los metodos de establecimiento para el final rol Namespace
//	-----------------------------------------------------------
    this.___repository.getAssociationsContainer(1)
        .refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  public Classifier getClassifier() {
    //	Los metodos de obtencion para el final rol Classifier
//	-----------------------------------------------------
    java.util.List list = this.___repository.getAssociationsContainer(1)
        .queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
    Object o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (Classifier)o;
  }

  /**
   * Like setNamespace, this adds a link for the classifier association and removes none.
   */
  public void setClassifier(Classifier newValue) {
//	Los metodos de establecimiento para el final rol Classifier
//	-----------------------------------------------------------
    this.___repository.getAssociationsContainer(1)
        .refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
  }

  public Collection getSlot() {
    return this.___repository.getAssociationsContainer(1)
        .querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot", this);
  }

//	-----------------------------------------------------------------------------------------

  public RowImpl(IRepository p_repository, String name, VisibilityKind visibility) {
    this.___repository = p_repository;
    this.___mofId = Repository.createMofId();
    this.__name = name;
    this.__visibility = visibility;
  }

  public String toString() {
    final int maxValueLen = 20;
    // Example: qualified name "a.Row", id "X" and a 26-letter name produce
    // "a.Row::X(name='ABCDEFGHIJKLMNOPQRST...',visibility='null',)". Values longer than 20
    // characters are cut, null values print as null, and a comma is appended after the last entry
    // too.
    String result = ___qualifiedName + "::" + ___mofId + "(";
    Object value;
    String text;

    value = this.refGetValue("name");
    text = (value == null) ? null : value.toString();
    if (text != null && text.length() > maxValueLen)
      text = text.substring(0, maxValueLen) + "...";
    result += "name='" + text + "'";
    result += ',';
    value = this.refGetValue("visibility");
    text = (value == null) ? null : value.toString();
    if (text != null && text.length() > maxValueLen)
      text = text.substring(0, maxValueLen) + "...";
    result += "visibility='" + text + "'";
    result += ',';

    result += ")";
    return result;
  }

  public RefObject refMetaObject() {
    // The meta-object is looked up by name in the repository on every call.
    return this.___repository.selectM2ByName("org.omg.cwm.resource.Relational.Row", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package that is the M1 root counts as no package, so null is returned.
    if (___immediatePackage != null) {

//	compare 0...top level owner
      if ("MOF_PACKAGE_M1_ROOT"
          .equals( ((IMMRObject)___immediatePackage)
                  .get___QualifiedName())) {
        return null;
      }
    }else if (___qualifiedNameImmediatePackage != null
              &&
              ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // Resolves the stored package name through the repository's top-level M1 package and caches
      // it. A null name or the root name leaves the cache null.
      ___immediatePackage = ___repository
          .getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    // With no enclosing package the repository's M1 top-level package is outermost.
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }else {
//	compare 0...top level owner
      if ("MOF_PACKAGE_M1_ROOT"
          .equals( ((IMMRObject)rp)
                  .get___QualifiedName())) {
        return ___repository.getTopLevelPackageM1();
      }
    }
    // When the immediate package is a real one, that package is asked for its own outermost
    // package. If that lookup returns null, the immediate package is kept.
    if (rp != null && !rp.equals(this)) {
      RefPackage outer = rp.refOutermostPackage();
      if (outer != null)
        rp = outer;
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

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
   * Accepts either another reflective object or a bare MOF id string, so a row equals its own id
   * string. Any other type gives a null id, and the result is false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ( (RefBaseObject)other).refMofId();
    }else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }

  /**
   * Uses the same MOF id as equals, so the two stay consistent.
   */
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

  public void set___State(StateEnum state) {
    // The resulting state is whatever StateEnum.changeState derives from the current and the
    // requested state, not simply the argument.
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
   * Takes over identity and metadata from o but drops the composite and leaves ___state as it was.
   * Name and visibility are copied only when o is also a Row.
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

    if (o instanceof Row) {
      __name = ((Row)o).getName();
      __visibility = ((Row)o).getVisibility();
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

//	name may contain prefixes e.g.: javax.jmi.reflect.RefObject
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    //		check if top level package
    if (immediatePackage != null
        && ( (IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    }else {
      this.___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain upward and inserts each parent at the front, so the farthest
   * ancestor comes first. Example: if A created this row and B created A, the result is [B, A]. A
   * row with no instantiator gives an empty list.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      }else {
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
    return true;
  }

  public void refSetValue(RefObject feature, Object value) {
    // A feature that is null or not a ModelElement is ignored silently, while the String form
    // throws on a null name.
    if (feature == null
        || !(feature instanceof ModelElement))
      return;

    String featureName = ( (ModelElement)feature).getName();
    this.refSetValue(featureName, value);
  }

  /**
   * Names must match exactly. Name and visibility mark the row changed. Namespace and classifier
   * go through their setters, and the other associations add to the getter's collection. A wrong
   * value type fails on the cast, and an unknown name throws InvalidCallException.
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null)
      throw new InvalidNameException(featureName);

    if (featureName.compareTo("name") == 0) {
      __name = (String)value;
      set___State(StateEnum.STATE_CHANGED);
    }else if (featureName.compareTo("visibility") == 0) {
      __visibility = (VisibilityKind)value;
      set___State(StateEnum.STATE_CHANGED);
    }else if (featureName.compareTo("clientDependency") == 0) {
      // A Collection value is merged into the live link list; any other value is added itself.
      addToLinks(this.getClientDependency(), value);
    }else if (featureName.compareTo("constraint") == 0) {
      addToLinks(this.getConstraint(), value);
    }else if (featureName.compareTo("importer") == 0) {
      addToLinks(this.getImporter(), value);
    }else if (featureName.compareTo("namespace") == 0) {
      this.setNamespace( (Namespace)value);
    }else if (featureName.compareTo("classifier") == 0) {
      this.setClassifier( (Classifier)value);
    }else if (featureName.compareTo("slot") == 0) {
      addToLinks(this.getSlot(), value);
    }else {
      throw new InvalidCallException(
          featureName, null,
          "refSetValue()"
          );
    }
  }

  private static void addToLinks(Collection links, Object value) {
    if (value instanceof Collection)
      links.addAll((Collection)value);
    else
      links.add(value);
  }

  /**
   * Returns null for anything that is not a ModelElement, instead of throwing.
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) {
      return this.refGetValue( ( (ModelElement)feature).getName());
    }
    return null;
  }

  /**
   * Recognises the same eight feature names as refSetValue. Association features are queried from
   * the repository anew on each call.
   */
  public Object refGetValue(String featureName) {
    if (featureName == null)
      throw new InvalidNameException(featureName);

    if (featureName.compareTo("name") == 0) {
      return __name;
    }else if (featureName.compareTo("visibility") == 0) {
      return __visibility;
    }else if (featureName.compareTo("clientDependency") == 0) {
      return this.getClientDependency();
    }else if (featureName.compareTo("constraint") == 0) {
      return this.getConstraint();
    }else if (featureName.compareTo("importer") == 0) {
      return this.getImporter();
    }else if (featureName.compareTo("namespace") == 0) {
      return this.getNamespace();
    }else if (featureName.compareTo("classifier") == 0) {
      return this.getClassifier();
    }else if (featureName.compareTo("slot") == 0) {
      return this.getSlot();
    }else {
      throw new InvalidCallException(
          featureName, null,
          "refGetValue"
          );
    }
  }

  /**
   * The row defines no operations, so both overloads return null whatever they are given.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }

  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = (MofClass)objType;
    // The direct test compares the stored name with the encoded form of objType's qualified name.
    // The supertype walk below compares plain qualified names and stops at the first match.
    // objType must be a MofClass or the cast fails.
    flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    if (!flag && considerSubtypes) {
      MofClass mo = (MofClass)this.refMetaObject();
      for (Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag; flag = flag = mc.getQualifiedName().equals( ( (MofClass)i.next()).getQualifiedName()))
        ;
    }

    return flag;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

  public javax.jmi.reflect.RefClass refClass() {
    RefPackage p = refImmediatePackage();
    // Example: "a.b.Row" gives "Row". A name with no dot gives lastIndexOf -1, so the whole name
    // is used. The class is then looked up in the immediate package.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }

  public RefFeatured refImmediateComposite() {
    return this.___composite;
  }

  public RefFeatured refOutermostComposite() {
    // Returns this row itself and does not consult ___composite.
    return this;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  public void refDelete() {
    this.___composite = null;

    // The slots are copied into a separate list first, so link removal does not run while the
    // query result is being iterated.
    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

    c = (Collection)refGetValue("slot");
    i = c.iterator();
    while (i.hasNext()) {
      ro = (RefObject)i.next();
      if (ro != null) {
        list.add(ro);
      }
    }
    // Adding this row last means its own links are removed after every slot has been deleted. The
    // equals check below keeps it from recursing into itself.
    list.add(this);

    i = list.iterator();
    while (i.hasNext()) {
      ro = (RefObject)i.next();
      if (ro != null) {
        if (!ro.equals(this)) {
          ro.refDelete();
        }
        this.___repository.removeAllLinksM1(ro);
      }
    }

    // Runs after the links are gone; refClass needs only the qualified name and the package, not
    // any association.
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }

  /**
   * A missing class is turned into NoClassDefFoundError, so static initialization of the class
   * fails instead of continuing.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Cache for the class loaded during ___location's initializer; it has no initializer of its own,
   * so that value is not overwritten.
   */
  static Class refBaseObjectClass;

}
