/*
 * Implements a constant expression node as a repository object. Its expression and value live in
 * fields, while its featureNode and type links live in the repository's associations container and
 * are read back by querying with this node as the second end. Setters route state changes through
 * StateEnum.changeState, and the reflective refGetValue and refSetValue dispatch by attribute name
 * to the same accessors. Package, composite and instantiator chains are resolved lazily or walked
 * upward on demand. Deletion deletes the owned expression, removes the links of both objects, then
 * asks this object's class proxy to drop the instance.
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

public class ConstantNodeImpl implements Serializable, IMMRObject, ConstantNode {
  static final long serialVersionUID = -2047452378L;
  /**
   * cached class object of RefBaseObject, loaded lazily by name
   */
  static Class refBaseObjectClass;
  /**
   * trace location for RefBaseObject
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
  /**
   * "mofId" identifies this Object uniquely.
   */
  protected String ___mofId;
  /**
   * "state" shows the current state of the RefObject
   */
  protected transient StateEnum ___state=StateEnum.STATE_NEW;
  /**
   * used to detect artefacts generated with older generation mechanisms
   */
  protected final String ___generatorVersion = "1.1.1";
  /**
   * "repository" reference at the repository in which this object is contained
   */
  protected transient IRepository ___repository;
  /**
   * "metaObject" holds reference to the representing MetaObject maintaining
   * the current RefObject.
   */
  protected transient RefObject ___metaObject;
  /**
   * "composite" identifies the 'RefObject' object which is holding this one
   */
  protected transient RefFeatured ___composite=null;
  /**
   * Instantiator is the RefFeatured which created this RefObject
   */
  protected transient IMMRObject ___instantiator;
  /**
   * Audit metadata strings that are only stored, read back and copied by ___copy; nothing in this
   * class derives them.
   */
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  /**
   * Qualified name that refImmediatePackage uses to resolve the package while ___immediatePackage
   * is still null.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Transient cache, so after deserialization it is null again and is rebuilt from
   * ___qualifiedNameImmediatePackage on the next refImmediatePackage call.
   */
  protected transient RefPackage ___immediatePackage=null;
  /**
   * Owned part of this node: setExpression makes this node the expression's immediate composite.
   */
  private Expression __expression = null;
  private Object __value;
  /**
   * Leaves repository and mofId null, so equals, hashCode and every association query need
   * set___Repository and set___MofId, or ___copy, before use.
   */
  public ConstantNodeImpl()
  {}
  /**
   * constructor that creates the constant node from just a repository reference
   */
  public ConstantNodeImpl ( IRepository repository ) {
     ___repository = repository;
    // Each instance gets a fresh mofId, and equals and hashCode depend on it alone.
    ___mofId = Repository.createMofId();
    }
    public Expression getExpression()
    {
        return __expression;
    }

    public void setExpression(Expression newValue)
    {
        // An expression whose composite is another object is rejected with
        // CompositionViolationException; one already owned by this node passes, so setting the
        // same expression twice succeeds.
        if(newValue!=null){
          if(((RefObject)newValue).refImmediateComposite()!=null && ((RefObject)newValue).refImmediateComposite()!=this){
                throw new CompositionViolationException(newValue, null);
          }

          ((IMMRObject)newValue).set___ImmediateComposite(this);
        }

        // A replaced expression owned by this node loses its composite back-reference.
        if(__expression!=null && __expression!=newValue && ((RefObject)__expression).refImmediateComposite()==this){
          ((IMMRObject)__expression).set___ImmediateComposite(null);
        }
        // Assigned only after the old expression has been detached, so the detach check still sees
        // the previous value.
        __expression = newValue;

        // The resulting state comes from StateEnum.changeState applied to the current state, not
        // from a plain overwrite.
        set___State(StateEnum.STATE_CHANGED);
    }

    public Object getValue()
    {
        return __value;
    }

    public void setValue(Object newValue)
    {
        __value = newValue;

        set___State(StateEnum.STATE_CHANGED);
    }

    public FeatureNode getFeatureNode ()
    {
        // Only the first linked element is returned; a null or empty result list yields null.
        List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.Expressions.OperationArgument",this);
        Object found = null;
        if( (null != list) && (list.size()>0)){
            found = list.iterator().next();
            }
        return (FeatureNode) found;
    }
    public void setFeatureNode (FeatureNode newValue) {
        // Adds a link with the new feature node as first end and this node as second end; whether
        // an earlier link is kept or replaced is decided by the container.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.Expressions.OperationArgument",newValue,this);
        }
    public Classifier getType () {
        // Same first-match lookup as getFeatureNode, on the ExpressionNodeClassifier association.
        List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.Expressions.ExpressionNodeClassifier",this);
        Object found = null;
        if( (null != list) && (list.size()>0)){
            found = list.iterator().next();
            }
        return (Classifier) found;
    }
    public void setType (Classifier newValue) {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.Expressions.ExpressionNodeClassifier",newValue,this);
        }


    /**
     * constructor that creates the constant node with its attributes.
     */
    public ConstantNodeImpl (IRepository repository
            , Expression arg_expression, Object arg_value) {

         // Fields are assigned directly, so unlike setExpression no composite back-reference is
         // set on arg_expression and no state change is recorded.
         ___repository = repository;
        ___mofId = Repository.createMofId();

        __expression = arg_expression;
        __value = arg_value;
    }

  public String toString() {
    // Each attribute text longer than 20 characters is cut to its first 20 and followed by "...",
    // so a 25-character value prints as 20 characters plus "..."; the result reads
    // qualifiedName::mofId(expression='…',value='…').
    final int maxValueLen=20;
    String str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
    String str_expression = null;
    // Reads through refGetValue, so the same name dispatch used by reflective callers is exercised
    // here.
    java.lang.Object objExpression = refGetValue("expression");
    if(objExpression==null)
      str_expression = null;
    else
      str_expression = objExpression.toString();
    if(str_expression!=null && str_expression.length()>maxValueLen)
        str_expression = new StringBuffer().append(str_expression.substring(0,maxValueLen)).append("...").toString();
    str = new StringBuffer().append(str).append("expression='").append(str_expression).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    String str_value = null;
    java.lang.Object objValue = refGetValue("value");
    if(objValue==null)
      str_value = null;
    else
      str_value = objValue.toString();
    if(str_value!=null && str_value.length()>maxValueLen)
        str_value = new StringBuffer().append(str_value.substring(0,maxValueLen)).append("...").toString();
    str = new StringBuffer().append(str).append("value='").append(str_value).append("'").toString();
    str = new StringBuffer().append(str).append(")").toString();
    return str;
  }
  /**
   * the following 'refXXX' and 'getmethods only are defined at all RefBaseXXX Objects
   */
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.foundation.Expressions.ConstantNode", false);}

  public RefPackage refImmediatePackage() {
    // A cached package that is the M1 root reports null; with no cache, the package is looked up
    // by qualified name unless that name is the root, and the result is cached. Both unset gives
    // null.
    if(___immediatePackage != null){
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                 return null;}
             } else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
                 ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
          }
         return ___immediatePackage;
  }
  public RefPackage refOutermostPackage() {
    // Resolves recursively: if the immediate package has an outermost package of its own that one
    // is returned, otherwise the immediate package itself.
    RefPackage outer = refImmediatePackage();
    if(outer == null){
      // Without an enclosing package the repository's M1 top-level package is returned.
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)outer).get___QualifiedName())) {
           return ___repository.getTopLevelPackageM1();}
    if(outer != null && !outer.equals(this)){
      RefPackage outerOfOuter = outer.refOutermostPackage();
      if(outerOfOuter != null){
        outer = outerOfOuter;
      }
    }
    return outer;}

  public String refMofId() {
    return ___mofId;}
  public Collection refVerifyConstraints(boolean recursive) {
    // A new verifier is created for each call; with recursive set it is asked to check contained
    // objects as well.
    Verifyer verifyer = Verifyer.createVerifyer();
    return verifyer.refVerifyConstraints(this, recursive);}
  /**
   * getters and setters to work with the technical attributes.
   */
  public IRepository get___Repository(){
    return ___repository;}
  public void set___Repository(IRepository repository) {
    this.___repository = repository;}
  /**
   * overwrites the java.lang.Object.equals(Object).
   * @param Object obj
   */
  public boolean equals(Object obj)
  {
     // A repository object matches by its refMofId and a String is compared directly as a mofId;
     // any other argument, including null, leaves mofId null and yields false.
     String mofId = null;
    if(obj instanceof RefBaseObject ) {
       mofId = ((RefBaseObject)obj).refMofId();
    }else if(obj instanceof String){
       mofId=(String)obj;
     }
     return ___mofId.equals(mofId);
  }
  /**
   * overwrites the java.lang.Object.hashCode().
   * @return int
   */
  public int hashCode()
  {
    return ___mofId.hashCode();
  }
  public boolean is___Changed() {
    return ___state==StateEnum.STATE_CHANGED;
 }
  public boolean is___New() {
    return ___state==StateEnum.STATE_NEW;
 }
  public StateEnum get___State(){
        return ___state;
 }
  public void set___State(StateEnum newState) {
    // The new state is combined with the current one by StateEnum.changeState rather than
    // replacing it.
    ___state = StateEnum.changeState(___state,newState);
  }
  /**
   * allows to check the version that was used to generate a refObject.
   */
  public String get___GeneratorVersion(){
        return ___generatorVersion;
  }
  public void set___CreatedAt(String createdAt) {
				this.___createdAt = createdAt;
 }
  public String get___CreatedAt(){
		return ___createdAt;
 }
  public void set___CreatedBy(String createdBy) {
			this.___createdBy = createdBy;
 }
  public String get___CreatedBy(){
		return ___createdBy;
 }
  public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
 }
  public String get___LastChangedAt(){
			return ___lastChangedAt;
 }
  public void set___LastChangedBy(String lastChangedBy) {
				this.___lastChangedBy = lastChangedBy;
 }
  public String get___LastChangedBy(){
 		return ___lastChangedBy;
 }
  public void set___Release(String release) {
				this.___release = release;
 }
  public String get___Release(){
				return ___release;
 }
  public void set___Deprecated(int deprecated) {
			this.___deprecated = deprecated;
 }
  public int get___Deprecated(){
		return ___deprecated;
 }
  public void set___ImmediateComposite(RefFeatured composite) {
        ___composite = composite;}
  public void ___copy(IMMRObject source) {
    // Copies identity, repository, names, package and audit data from source but clears the
    // composite.
    this.___mofId = source.get___MofId();
    this.___repository =  source.get___Repository();
    this.___qualifiedName = source.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = source.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt =  source.get___CreatedAt();
    this.___createdBy =  source.get___CreatedBy();
    this.___lastChangedAt =  source.get___LastChangedAt();
    this.___lastChangedBy =  source.get___LastChangedBy();
    this.___release =  source.get___Release();
    this.___deprecated =  source.get___Deprecated();
    // Expression and value are taken only from a ConstantNode source; the expression reference is
    // assigned as is, without changing its composite.
    if(source instanceof ConstantNode  ) {
      this.__expression =  ((ConstantNode  )source).getExpression();
      this.__value =  ((ConstantNode  )source).getValue();
    }
  }
  public String get___MofId() {
    return ___mofId;
  }
  public void set___MofId(String ___mofId) {
    this.___mofId = ___mofId;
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
    // Storing the M1 root as null makes refImmediatePackage treat the object as having no
    // enclosing package.
    if((immediatePackage != null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }
  public List get___ListOfInstantiators() {
    // Each further ancestor is inserted at the front, so the list runs from outermost to direct
    // instantiator: if C created this node, B created C and A created B, the result is [A, B, C].
    ArrayList list = new ArrayList(1);
    IMMRObject instantiator = this.get___Instantiator();
    while(instantiator != null) {
      if( list.size()==0 )
        list.add(instantiator);
      else
        list.add(0, instantiator);
      instantiator = instantiator.get___Instantiator();
    }
    return list;
  }
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }
  /**
   * tells whether constraint violations are thrown
   */
  public boolean throwsConstraintViolations(){
        return true;
  }
    /**
     * Set the value of the attribute named in argument 1 to the value in argument 2, or add the value in argument 2 to the collection named in argument 1.
   */
  public void refSetValue(RefObject attr, java.lang.Object value) {
    // An attribute that is null or not a ModelElement is ignored without error.
    if((attr != null) && (attr instanceof ModelElement)) {
      refSetValue((((ModelElement) attr).getName()), value);
    }
  }
  public void refSetValue(String attrName, java.lang.Object value) {
    if(attrName == null ) {
      // A null name is rejected before any comparison, and an unknown name throws
      // InvalidCallException below.
      throw new InvalidNameException(attrName);
    }
    if(attrName.compareTo("expression") == 0){
      // Sets the field directly, so no composite check or back-reference update happens as in
      // setExpression, though the state still changes.
      this.__expression = (Expression)value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if(attrName.compareTo("value") == 0){
      this.setValue(value);
    }
    else if(attrName.compareTo("featureNode") == 0){
      this.setFeatureNode((FeatureNode)value);
    }
    else if(attrName.compareTo("type") == 0){
      this.setType((Classifier)value);
    }
    else {
      throw new InvalidCallException(attrName, null, "refSetValue()");
    }
  }

 /**
  * Return the value of the attribute named in argument 1. or the collection if it is a multivalued reference
  *@return java.lang.Object
  */
  public Object refGetValue(RefObject attr) {
    if(attr instanceof ModelElement){
      return refGetValue((((ModelElement)attr).getName()));
    }
    // Any argument that is not a ModelElement returns null instead of throwing.
    return null;
  }
  public Object refGetValue(String attrName) {
    if(attrName == null ) {
      throw new InvalidNameException(attrName);
    }
    if(attrName.compareTo("expression") == 0){
      return this.getExpression();
    }
    else if(attrName.compareTo("value") == 0){
      return this.getValue();
    }
    else if(attrName.compareTo("featureNode") == 0){
      return this.getFeatureNode();
    }
    else if(attrName.compareTo("type") == 0){
      return this.getType();
    }else {
      throw new InvalidCallException(attrName, null, "refGetValue");
    }
  }
  public Object refInvokeOperation(RefObject operation, java.util.List args) throws RefException {
    // Both overloads return null for every operation and argument list.
    return null;
  }
  public Object refInvokeOperation(java.lang.String operationName, java.util.List args) throws RefException{
    return null;
  }
  public boolean refIsInstanceOf(RefObject type, boolean considerSubtype) {
    boolean success = false;
    MofClass RefType = (MofClass)type;
    // First compares this object's qualified name with the type's encoded qualified name. If that
    // fails and subtypes count, the type's qualified name is compared with each supertype of this
    // node's metaclass until one matches.
    success = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName((RefType.getQualifiedName()))) == 0);
    if(!success && considerSubtype) {
      MofClass thisClass = (MofClass)refMetaObject();
      Iterator iter = thisClass.allSupertypes().iterator();
      MofClass nextSupertype;
      while(iter.hasNext() && !success) {
        nextSupertype = (MofClass)iter.next();
        success = success || RefType.getQualifiedName().equals(nextSupertype.getQualifiedName());
      }
    }
    return  success;
  }
  public RefClass refClass() {
    RefPackage refPackage = refImmediatePackage();
    String qualifiedName = ___qualifiedName;
    // The class name is the text after the last dot: "a.b.ConstantNode" gives "ConstantNode". The
    // package from refImmediatePackage then returns the class proxy.
    int lastStruct = qualifiedName.lastIndexOf('.');
    String className = qualifiedName.substring(lastStruct+1); // inclusive the NOT found -1
    return refPackage.refClass(className);
  }

  public RefFeatured refImmediateComposite() {
    return ___composite;
  }
  public RefFeatured refOutermostComposite() {
    // The composite chain is walked up; an uncomposited object returns itself.
    RefFeatured outer = this;
    while(outer instanceof RefObject && ((RefObject)outer).refImmediateComposite() != null)
      outer = ((RefObject)outer).refImmediateComposite();
    return outer;}
  public AssociationsContainer get___AssociationsContainer() {
    // This class keeps no associations container of its own and always returns null.
    return null;
  }
   public void refDelete() {
    java.util.List processedObjects = new java.util.LinkedList();
    // The composite is cleared first, so during deletion this node no longer reports an owner.
    ___composite = null;
    java.util.Iterator it=null;
    java.util.Collection completeClosure=null;
    RefObject ro=null;
    // collect the composite part for deletion together with this object
    ro=(RefObject)this.refGetValue("expression");
    if(ro!=null)processedObjects.add(ro);
    // The field is cleared before the loop, so the expression's own refDelete runs while this node
    // no longer refers to it.
    this.refSetValue("expression", null);
    processedObjects.add(this);
    it = processedObjects.iterator();
    while(it.hasNext()){
      ro = (RefObject)it.next();
      if(ro!=null) {
        // This node is skipped to avoid calling its own refDelete again; only its links are
        // removed.
        if(!ro.equals(this))
          ro.refDelete();
         // Links are removed for both the expression and this node.
         ___repository.removeAllLinksM1(ro);
      }
    }
    // The class proxy is resolved through refClass, so qualified name and immediate package must
    // still be valid at this point.
    RefClass rcl=refClass();
    ((IRefClass)rcl).deleteInstance(this);
    }

  /**
   * loads a class by its qualified name
   */
  static Class loadClass(String qualifiedName){
    try  {
        return Class.forName(qualifiedName);
    }
    catch (ClassNotFoundException e) {
      // The checked exception is rethrown as NoClassDefFoundError, so a failure in the static
      // initializer that computes ___location stops the class from loading.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
