/*
 * Represents a query-defined column set as a repository object: name, visibility, isAbstract and
 * query live in fields, while clientDependency, constraint, importer, namespace, ownedElement and
 * feature are stored as links in the repository's associations container 1. Each of the four
 * attribute setters, and refSetValue for those attributes, asks StateEnum.changeState to mark the
 * object changed. refGetValue and refSetValue dispatch on the feature name string to the same
 * fields and association calls, and toString reads its values back through refGetValue. Identity
 * rests only on the MOF id, which equals and hashCode compare. refDelete deletes owned elements
 * and features first, then removes links, then removes this instance from its class.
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
import java.util.List;

import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.foundation.datatypes.QueryExpression;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class QueryColumnSetImpl implements Serializable, IMMRObject, QueryColumnSet {

  static final long serialVersionUID = -1448648284;


  /* Cached class object used to obtain the logging location. */
  static Class refBaseObjectClass;

  /**
   * Built once at class initialization; classForName turns a ClassNotFoundException into a
   * NoClassDefFoundError, so a missing RefBaseObject class stops this class from loading.
   */
  protected static final Location ___location =
  Utilities.getUtilities().getLocation(refBaseObjectClass != null ? refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

  /**
   * Sole identity of the object, used by equals and hashCode; the no-argument constructor leaves
   * it null, so set___MofId or ___copy must run before either is called.
   */
  protected String ___mofId;
  /**
   * Every object starts NEW; later state requests are combined with the current state by
   * StateEnum.changeState rather than assigned directly.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /* Version number of the code generator. */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * Transient, so it is null after deserialization until set___Repository runs; every association
   * getter and setter dereferences it.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  /**
   * Owner in a composition, set through set___ImmediateComposite (for example by another object's
   * setQuery); ___copy and refDelete reset it to null.
   */
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;

  /**
   * Dotted class name: refClass takes the segment after the last '.', and refIsInstanceOf compares
   * it with the encoded MofClass name.
   */
  protected String ___qualifiedName;
  /**
   * Package name that refImmediatePackage resolves lazily into ___immediatePackage; the root
   * package name is never resolved.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;


  /* Attributes */

  private String __name;
  private VisibilityKind __visibility;
  private boolean __isAbstract = false;
  private QueryExpression __query;


  /* Constructors */

  public QueryColumnSetImpl() {
  }

  public QueryColumnSetImpl(IRepository repository) {
    super();
    ___repository = repository;
    // A new MOF id is created here, and the state stays NEW because no setter runs.
    ___mofId = Repository.createMofId();
  }

  public String getName() {
    return __name;
  }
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


  public boolean isAbstract() {
    return __isAbstract;
  }
  public void setAbstract(boolean newValue) {
    __isAbstract = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }


  public QueryExpression getQuery() {
    return __query;
  }
  public void setQuery(QueryExpression newValue) {
    if (newValue != null) {
        // A query already owned by another composite is rejected and __query keeps its old value;
        // a query that is unowned, or already owned by this object, is claimed by setting its
        // composite to this.
        if (((RefObject)newValue).refImmediateComposite() != null &&
            ((RefObject)newValue).refImmediateComposite() != this) {
            throw new javax.jmi.reflect.CompositionViolationException(newValue, null);
        }
        else {
            ((IMMRObject)newValue).set___ImmediateComposite(this); 
        }
    }
    __query = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }


  public Collection getClientDependency() {
      // Associations are read back on the end they were written on: links added with this first,
      // as refSetValue does for clientDependency, are read with queryFirstEnd.
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }
  public Collection getConstraint() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }
  public Collection getImporter() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }
  public Namespace getNamespace() {
      Object o;
      java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
      o = null;
      // A null or empty result yields a null namespace; if several links exist, the first one
      // listed wins.
      if (list != null && list.size() > 0) {
        o = list.iterator().next();
      }
    return (org.omg.cwm.objectmodel.core.Namespace)o;
  }
  public void setNamespace(Namespace newValue) {
      // Adds an ElementOwnership link with this on the first end, the end that getNamespace
      // queries; no existing link is removed here.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }
  public Collection getOwnedElement() {
      // ownedElement is the opposite end of the same ElementOwnership association, so it queries
      // the second end, where refSetValue puts this for ownedElement links.
      return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
  }

  public java.util.List getFeature() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
  }

  /* Attribute Constructor */
  public QueryColumnSetImpl(IRepository repository, String name, VisibilityKind visibility, boolean isAbstract, 
QueryExpression query) {
    super();
    ___repository = repository;
    ___mofId = Repository.createMofId();
    __name = name;
    __visibility = visibility;
    __isAbstract = isAbstract;
    // Unlike setQuery, the query is stored without a composite check or claim, and the state stays
    // NEW because no setter is called.
    __query = query;
  }

  /* Tostring */
  public String toString() {
      // Longer values are cut to this many characters plus "...": a 25-character name shows as its
      // first 20 characters followed by "...".
      int maxValueLen = 20;
      // The result has the form
      // qualifiedName::mofId(name='...',visibility='...',isAbstract='...',query='...'); a null
      // value prints as 'null'.
      String str = ___qualifiedName + "::" + ___mofId + "(";
      
      Object atrV = null;
      String atrValue;
      
      atrV = this.refGetValue("name"); 
      atrValue = atrV == null ? null : atrV.toString();                                                                 
      if (atrValue!= null &&atrValue.length() > maxValueLen) {                                                                                                 
          atrValue = atrValue.substring(0, maxValueLen) + "...";                                                                                                                
      }                                      
      str  = (str + "name" + "=" + "'" + atrValue + "'");
      str = str + ','; 
      
      atrV = this.refGetValue("visibility"); 
      atrValue = atrV == null ? null : atrV.toString();                                                                 
      if (atrValue!= null &&atrValue.length() > maxValueLen) {                                                                                                 
          atrValue = atrValue.substring(0, maxValueLen) + "...";                                                                                                                
      }                                      
      str  = (str + "visibility" + "=" + "'" + atrValue + "'");
      str = str + ','; 
      
      atrV = this.refGetValue("isAbstract"); 
      atrValue = atrV == null ? null : atrV.toString();                                                                 
      if (atrValue!= null &&atrValue.length() > maxValueLen) {                                                                                                 
          atrValue = atrValue.substring(0, maxValueLen) + "...";                                                                                                                
      }                                      
      str  = (str + "isAbstract" + "=" + "'" + atrValue + "'");
      str = str + ','; 
      
      atrV = this.refGetValue("query"); 
      atrValue = atrV == null ? null : atrV.toString();                                                                 
      if (atrValue!= null &&atrValue.length() > maxValueLen) {                                                                                                 
          atrValue = atrValue.substring(0, maxValueLen) + "...";                                                                                                                
      }                                      
      str  = (str + "query" + "=" + "'" + atrValue + "'");
      str = str + ")"; 
      return str;
  }


  /* RefBaseObject implementation */

  public RefObject refMetaObject() {
    // The metaobject is looked up by name in the M2 layer on every call.
    return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.QueryColumnSet", false);
  }

  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      // A cached root package is reported as null, so callers see no enclosing package.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)  {
      // Resolved from the stored name only when nothing is cached and the name is present and not
      // the root; otherwise the cached value, possibly null, is returned.
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * With no package above it, or only the root, the repository's M1 top-level package is
   * outermost.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = this.refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // Otherwise climb through the package's own outermost package, keeping rp when that call
    // returns null.
    if (rp != null && !(rp.equals(this))) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    // A new Verifyer is created for each call.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }


  /**
   * Gets the repository facade.
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * Sets the repository facade.
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Returns true if this element is equal to the given object.
   */
  public boolean equals(Object other) {
        String otherMofId = null;
        // Another repository object is compared by its MOF id; a bare String is treated as a MOF
        // id, so an element equals its own id string.
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String) other;
        }
        // For any other type otherMofId stays null, so the result is false as long as this
        // object's id is set.
        return (___mofId.equals(otherMofId));
  }

  /**
   * Returns hash code of this element.
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }


  /* Implementation of the IMMRObject */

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
    // changeState decides the resulting state from the current one and the requested one, so a
    // request for CHANGED need not overwrite NEW.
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
   * Copies identity, repository and bookkeeping from o, but not the state or the instantiator; the
   * composite is reset rather than copied.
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
  
      QueryColumnSet obj = null;
      // Attribute fields are copied only from another QueryColumnSet; for any other source they
      // keep their current values.
      if (o instanceof QueryColumnSet) obj = (QueryColumnSet)o;
  
      if (obj == null) return;

    __name = obj.getName();
    __visibility = obj.getVisibility();
    __isAbstract = obj.isAbstract();
    // The query is shared by reference, and its composite is not changed to point at this object.
    __query = obj.getQuery();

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
      // The root package is stored as null, matching how refImmediatePackage reports it.
      if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
          ___immediatePackage = null;
      }
      else {
          ___immediatePackage = immediatePackage;
      }
  }

  public List get___ListOfInstantiators() {
      ArrayList list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      // Each further ancestor is inserted at index 0, so the list ends with the direct
      // instantiator: if C instantiated B and B instantiated this, the result is [C, B].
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
      // Only ModelElement features are resolved, by name; any other feature, or null, is ignored
      // without error.
      if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
          refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
      }
  }

  public void refSetValue(String featureName, Object value) {
      if (featureName == null) {
        throw new InvalidNameException(featureName);
      }

    // Attribute names set fields directly and mark the object changed; association names add links
    // without changing the state.
    if (featureName.compareTo("name") == 0){
        __name = (java.lang.String) value;
        set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("visibility") == 0){
        __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
        set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("isAbstract") == 0){
        // The value must be a Boolean: null leads to a NullPointerException and any other type to
        // a ClassCastException.
        __isAbstract = ((Boolean)value).booleanValue();
        set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("query") == 0){
        // This path assigns the query without the composite check and claim that setQuery
        // performs.
        __query = (org.omg.cwm.foundation.datatypes.QueryExpression) value;
        set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("clientDependency") == 0){
        // Each element of a Collection value, or a single value itself, is linked to this object.
        ___addLinks("org.omg.cwm.objectmodel.Core.DependencyClient", value, true);
    } else if (featureName.compareTo("constraint") == 0){
        ___addLinks("org.omg.cwm.objectmodel.Core.ElementConstraint", value, true);
    } else if (featureName.compareTo("importer") == 0){
        ___addLinks("org.omg.cwm.objectmodel.Core.ImportedElements", value, true);
    } else if (featureName.compareTo("namespace") == 0){
        // The namespace is a single value and goes through setNamespace, so a Collection here
        // fails the cast.
        this.setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
    } else if (featureName.compareTo("ownedElement") == 0){
        // false puts this on the second end of ElementOwnership, the end getOwnedElement queries.
        ___addLinks("org.omg.cwm.objectmodel.Core.ElementOwnership", value, false);
    } else if (featureName.compareTo("feature") == 0){
        ___addLinks("org.omg.cwm.objectmodel.Core.ClassifierFeature", value, true);
    } else {
        // Names that match no attribute or association are rejected.
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  private void ___addLinks(String association, Object value, boolean thisFirst) {
    // A value that is not a Collection is wrapped as a one-element list, so a null value becomes a
    // single null element.
    Collection values = value instanceof Collection ? (Collection)value : java.util.Collections.singletonList(value);
    Iterator it = values.iterator();
    while (it.hasNext()) {
      // Each element must be a RefObject; a link is added for every element, and elements before a
      // failing cast stay linked.
      RefObject o = (RefObject)it.next();
      if (thisFirst) {
        ___repository.getAssociationsContainer(1).refAddLink(association, this, o);
      } else {
        ___repository.getAssociationsContainer(1).refAddLink(association, o, this);
      }
    }
  }

  public Object refGetValue(RefObject feature) {
    // Unlike the String overload, a feature that is not a ModelElement gives null instead of an
    // exception.
    if (feature instanceof javax.jmi.model.ModelElement) {
        return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    }
    return null;
  }

  public Object refGetValue(String featureName) {
        if (featureName == null) {
           throw new InvalidNameException(featureName);
        }

    if (featureName.compareTo("name") == 0){
        return __name;
    }
    if (featureName.compareTo("visibility") == 0){
        return __visibility;
    }
    if (featureName.compareTo("isAbstract") == 0){
        // The primitive field is boxed, which is the form refSetValue expects back for isAbstract.
        return new Boolean(__isAbstract);
    }
    if (featureName.compareTo("query") == 0){
        return __query;
    }
    if (featureName.compareTo("clientDependency") == 0){
        return this.getClientDependency();
    }
    if (featureName.compareTo("constraint") == 0){
        return this.getConstraint();
    }
    if (featureName.compareTo("importer") == 0){
        return this.getImporter();
    }
    if (featureName.compareTo("namespace") == 0){
        return this.getNamespace();
    }
    if (featureName.compareTo("ownedElement") == 0){
        return this.getOwnedElement();
    }
    if (featureName.compareTo("feature") == 0){
        return this.getFeature();
    }

        // Unknown names fail here, the same way refSetValue fails for them.
        throw new InvalidCallException(featureName, null, "refGetValue");

  }

  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    // No operations are dispatched; both overloads return null for every request.
    return null;

  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;

  }

  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes){
      boolean flag = false;
      javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
      // An exact match compares the stored qualified name with the MofClass name after encoding.
      flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
      // With considerSubtypes, each supertype of this object's metaobject is compared by its plain
      // qualified name, stopping at the first match.
      if (!flag && considerSubtypes) {
        javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)this.refMetaObject();
        Iterator i = mo.allSupertypes().iterator();
        while (i.hasNext() && !flag) {
          javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();
          flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
        }
      }
      return flag;
  }

  public RefClass refClass(){

    RefPackage p = refImmediatePackage();
    // With ___qualifiedName "a.b.QueryColumnSet", n is 3 and the class name is "QueryColumnSet";
    // with no dot, n is -1 and the whole name is used.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n + 1);
    // Needs an immediate package; when refImmediatePackage returns null, this call throws a
    // NullPointerException.
    return p.refClass(name);

  }

  public RefFeatured refImmediateComposite() {
    return ___composite;
  }
  public RefFeatured refOutermostComposite() {
    RefFeatured outer = this;
    // Follows composite owners upward until one has no owner or is not a RefObject; an unowned
    // object returns itself.
    while (outer instanceof RefObject && ((RefObject)outer).refImmediateComposite() != null)
      outer = ((RefObject)outer).refImmediateComposite();
    return outer;
  }


  public AssociationsContainer get___AssociationsContainer() {
    // Association access goes through the repository's container 1 instead of this accessor.
    return null;
  }


    /**
     * Clearing the composite first detaches this object from its owner before any deletion starts.
     */
    public void refDelete() {
        ___composite = null;
        List list = new java.util.LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        // Owned elements and features are copied into one list before anything is deleted, so the
        // deletions and link removals below run over a fixed set.
        c = (Collection)this.refGetValue("ownedElement");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro != null)
                list.add(ro);
        }        
        c = (Collection)this.refGetValue("feature");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro != null)
                list.add(ro);
        }
        // This object goes last, so its own links are removed only after every child has been
        // deleted.
        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro != null) {
                // Skipping this avoids calling refDelete on itself again; its links are still
                // removed on the next line.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }     
                ___repository.removeAllLinksM1(ro);  
            }      
        }                 
        // Removes the instance from its class last; this relies on refClass finding the immediate
        // package.
        RefClass rcl = this.refClass();                      
        ((IRefClass)rcl).deleteInstance(this);
    }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // Converted to an Error because the caller is a static field initializer, which cannot throw
      // checked exceptions.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
