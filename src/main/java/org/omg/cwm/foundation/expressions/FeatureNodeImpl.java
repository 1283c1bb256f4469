/*
 * Represents a feature node of an expression tree as a repository object, identified by its MOF id
 * and tracking a new/changed state through StateEnum. The composed expression is held in a field,
 * while featureNode, type, argument and feature are read and written as links in the repository's
 * associations container 1 on every call. refGetValue and refSetValue route generic feature names
 * to those accessors. refDelete gathers the expression and argument nodes, deletes them, removes
 * their links and then removes this instance through its RefClass.
 */
package org.omg.cwm.foundation.expressions;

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
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Feature;

public class FeatureNodeImpl implements Serializable, IMMRObject, FeatureNode {
  static final long serialVersionUID = 631501880L;
  /**
   * Cached class for the static logging location; it is still null when ___location initializes,
   * so classForName resolves it then.
   */
  static Class refBaseObjectClass;

  protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
  /**
   * Sole identity for equals and hashCode; it must be set by the repository constructors,
   * set___MofId or ___copy before either is called.
   */
  protected String ___mofId;
  /**
   * This and the other transient fields are not serialized, so a deserialized object needs
   * set___Repository before any association accessor works.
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

  /**
   * Read by toString, refIsInstanceOf and refClass; refClass takes the text after its last dot as
   * the class name.
   */
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;

  /**
   * Leaves repository and MOF id unset; callers fill them through ___copy or the setters.
   */
  public FeatureNodeImpl() {
    super();
  }

  public FeatureNodeImpl(IRepository repository) {
    super();

    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  public Expression getExpression(){
    return __expression;
  }

  /**
   * An expression already owned by another composite is rejected; otherwise this node becomes its
   * composite, and the state is marked changed even when null clears the field.
   */
  public void setExpression(Expression newValue){
    if (newValue != null){
      if ((((RefObject)newValue).refImmediateComposite() != null) && (((RefObject)newValue).refImmediateComposite() != this)) {
        throw new CompositionViolationException(newValue, null);
      }
      ((IMMRObject)newValue).set___ImmediateComposite(this);
    }
    this.__expression = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  private Expression __expression = null;

  /**
   * Reads the second end of the OperationArgument links for this node and returns the first match,
   * or null when no link exists.
   */
  public FeatureNode getFeatureNode(){
      List list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.Expressions.OperationArgument", this);
      Object o = null;
      if ((list != null) && (list.size() > 0)) {
        o = list.iterator().next();
      }
      return (FeatureNode)o;
  }

  /**
   * Delegates to refAddLink with newValue as first end and this as second, the same orientation
   * getFeatureNode queries.
   */
  public void setFeatureNode(FeatureNode newValue){
      this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.Expressions.OperationArgument", newValue, this);
  }

  /**
   * Same first-match lookup as getFeatureNode, over the ExpressionNodeClassifier links.
   */
  public Classifier getType(){
      List list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.Expressions.ExpressionNodeClassifier", this);
      Object o = null;
      if ((list != null) && (list.size() > 0)) {
        o = list.iterator().next();
      }
      return (Classifier)o;
  }

  public void setType(Classifier newValue){
      this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.Expressions.ExpressionNodeClassifier", newValue, this);
  }

  /**
   * Queries the first end of OperationArgument, the reverse of getFeatureNode, so it yields the
   * nodes that name this one as their featureNode.
   */
  public List getArgument(){
      return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.foundation.Expressions.OperationArgument", this);
  }

  /**
   * First-match lookup over the NodeFeature links; returns null when the node has no feature.
   */
  public Feature getFeature(){
      List list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.Expressions.NodeFeature", this);
      Object o = null;
      if ((list != null) && (list.size() > 0)) {
        o = list.iterator().next();
      }
      return (Feature)o;
  }

  public void setFeature(Feature newValue){
      this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.Expressions.NodeFeature", newValue, this);
  }

  /**
   * Assigns the expression directly, so unlike setExpression there is no composition check, the
   * expression's composite is not set and the state stays new.
   */
  public FeatureNodeImpl(IRepository repository, Expression expression) {
    super();
    ___repository = repository;
    ___mofId = Repository.createMofId();
    this.__expression = expression;
  }

  /**
   * Values longer than 20 characters are cut, so a 25-character expression prints as its first 20
   * characters plus "...", giving qualifiedName::mofId(expression='...',) with a trailing comma; a
   * missing expression prints as 'null'.
   */
  public String toString() {
    int maxValueLen = 20;
    String str = ___qualifiedName + "::" + ___mofId + "(";
    String atrValue;
    Object atrV = refGetValue("expression");
    if (atrV == null) {
      atrValue = null;}
    else {
      atrValue = atrV.toString();}
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "expression" + "=" + "'" + atrValue + "'";
    str += ',';
    str += ")";
    return str;
  }

  /**
   * Looks the metaobject up by its fixed M2 name on every call.
   */
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.foundation.Expressions.FeatureNode",false);
  }

  /**
   * A cached root package yields null; with no cached package, a non-root qualified name is
   * resolved once from the M1 top-level package and cached, and otherwise null is returned.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * With no package above, or only the root, the repository's M1 top-level package is returned.
   */
  public RefPackage refOutermostPackage() {
    // When a real immediate package exists, its own refOutermostPackage is used, keeping the
    // immediate one if that returns null.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();}
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();}
    if ((rp != null) && !rp.equals(this)) {
      RefPackage rp_;
      rp_ = rp.refOutermostPackage();
      if (rp_ != null) rp = rp_;
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Any RefBaseObject compares by refMofId and a String compares as a MOF id, so a node equals its
   * own id string, though String.equals does not hold the other way.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return (___mofId.equals(otherMofId));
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
   * StateEnum.changeState decides the transition from the current and requested states, so the
   * requested value is not necessarily stored.
   */
  public void set___State(StateEnum state) {
    ___state = StateEnum.changeState(___state,state);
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

  /**
   * Called by an owning object, as setExpression does on the expression it takes.
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copies identity, qualified names, package and audit data, but clears the composite and does
   * not copy state or instantiator; the expression is taken only from a FeatureNode source.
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
    if (o instanceof FeatureNode){
      this.__expression = ((FeatureNode)o).getExpression();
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
   * A root package is stored as null, matching how refImmediatePackage treats the root.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if ((immediatePackage != null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Each higher instantiator is inserted at the front: if A instantiated this and B instantiated
   * A, the list is [B, A]; with no instantiator it is empty.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0,parent);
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
    return true;
  }

  /**
   * Features that are not ModelElements are ignored without error.
   */
  public void refSetValue(RefObject feature, Object value) {
    if (feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  /**
   * A null name throws InvalidNameException and an unknown name InvalidCallException; "expression"
   * is assigned without setExpression's composition check, and a value of the wrong type fails its
   * cast.
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("expression")==0)  {
      this.__expression = ((Expression)(value));
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("featureNode")==0)  {
      setFeatureNode((FeatureNode)value);
    }
    else if (featureName.compareTo("type")==0)  {
      setType((Classifier)value);
    }
    else if (featureName.compareTo("argument")==0)  {
      // A Collection value adds its elements; a single node is added as one argument.
      if (value instanceof Collection) getArgument().addAll((Collection)value);
      else getArgument().add(value);
    }
    else if (featureName.compareTo("feature")==0)  {
      setFeature((Feature)value);
    }
    else {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  /**
   * Features that are not ModelElements yield null rather than an exception.
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    }
    else {
      return null;
    }
  }

  /**
   * Accepts the same five names as refSetValue, with the same exceptions for null and unknown
   * names.
   */
  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("expression")==0)  {
      return this.__expression;
    }
    else if (featureName.compareTo("featureNode")==0)  {
      return getFeatureNode();
    }
    else if (featureName.compareTo("type")==0)  {
      return getType();
    }
    else if (featureName.compareTo("argument")==0)  {
      return getArgument();
    }
    else if (featureName.compareTo("feature")==0)  {
      return getFeature();
    }
    else {
      throw new InvalidCallException(featureName, null, "refGetValue");
    }
  }

  /**
   * No operations are dispatched; both overloads return null for any request.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

  /**
   * First compares the own qualified name with the encoded name of objType; only on a miss with
   * subtypes considered does it search the metaobject's supertypes by raw qualified name.
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = (MofClass)objType;
    flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
    if (!flag && considerSubtypes) {
      MofClass mo = (MofClass)refMetaObject();
      Iterator i = mo.allSupertypes().iterator();
      for (; i.hasNext() && !flag;) {
        MofClass mcs = (MofClass)i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * With qualified name org.omg.cwm.foundation.Expressions.FeatureNode the class name is
   * FeatureNode, looked up in the immediate package, which must not be null here.
   */
  public RefClass refClass() {
    RefPackage p = refImmediatePackage();
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n+1);
    return p.refClass(name);
  }

  public RefFeatured refImmediateComposite() {
    return ___composite;
  }

  public RefFeatured refOutermostComposite() {
    // The composite chain is walked up; an uncomposited object returns itself.
    RefFeatured outer = this;
    while (outer instanceof RefObject && ((RefObject)outer).refImmediateComposite() != null) {
      outer = ((RefObject)outer).refImmediateComposite();
    }
    return outer;
  }

  /**
   * Associations are reached through the repository instead, so none is held per object.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Order matters: argument nodes are read from links and copied into the list before any deletion
   * removes those links, and this node is added last so its own links go after the parts are
   * deleted.
   */
  public void refDelete() {
    ___composite = null;
    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

    ro = (RefObject)refGetValue("expression");
    if (ro != null) {
      list.add(ro);
    }
    // Clearing through refSetValue also marks the node changed.
    refSetValue("expression",null);
    c = (Collection)refGetValue("argument");
    for (i = c.iterator(); i.hasNext();) {
      ro = (RefObject)i.next();
      if (ro != null) {
        list.add(ro);
      }
    }

    list.add(this);
    for (i = list.iterator(); i.hasNext();) {
      ro = (RefObject)i.next();
      if (ro != null) {
        // Every other collected object is deleted recursively; this one only has its links removed
        // here, since its instance is deleted below.
        if (!ro.equals(this)) {
          ro.refDelete();
        }
        ___repository.removeAllLinksM1(ro);
      }
    }

    // Runs after all links are removed and relies on the qualified name and immediate package
    // still being resolvable.
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }
  // Resolves the class used for the logging location.
  static Class classForName(String className) {
    // A missing class becomes NoClassDefFoundError because this runs during static initialization,
    // where a checked exception cannot propagate.
    try {
      return Class.forName(className);}
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
