/*
 * Represents an addition calculation in a query input model as a JMI reflective object. The id,
 * label and description are kept in fields, while the two addends exist only as links in the
 * repository's associations container. Typed setters and the name-based refSetValue write fields
 * and request the CHANGED state; the addend setters write links without touching the state.
 * Equality and hashing rest on the MOF id, and the addend accessors, package lookup and metaclass
 * lookup all go through the repository, so both must be set before those methods are used.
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

public class IBIAdditionImpl implements Serializable, IMMRObject, IBIAddition
{
  static final long                 serialVersionUID               = -1067439700L;
  protected static final Location   ___location                    = Utilities.getUtilities().getLocation(RefBaseObject.class);
  protected String                  ___mofId;
  /**
   * Lifecycle marker that starts as NEW and is moved only through set___State, which is what
   * is___New and is___Changed read.
   */
  protected transient StateEnum     ___state                       = StateEnum.STATE_NEW;
  protected final String            ___generatorVersion             = "1.1.1";
  protected transient IRepository   ___repository;
  protected transient RefObject     ___metaObject;
  /**
   * Owning composite. refOutermostComposite climbs through it, and ___copy and refDelete reset it
   * to null.
   */
  protected transient RefFeatured   ___composite                   = null;
  protected transient IMMRObject    ___instantiator;
  protected String                  ___createdAt;
  protected String                  ___createdBy;
  protected String                  ___lastChangedAt;
  protected String                  ___lastChangedBy;
  protected String                  ___release;
  protected int                     ___deprecated;
  /**
   * Read by toString, refIsInstanceOf and refClass. refClass takes the text after the last dot as
   * the class name.
   */
  protected String                  ___qualifiedName;
  /**
   * Name of the owning package, used by refImmediatePackage to resolve and cache
   * ___immediatePackage on demand. The name MOF_PACKAGE_M1_ROOT means the object has no package.
   */
  protected String                  ___qualifiedNameImmediatePackage;
  protected transient RefPackage    ___immediatePackage            = null;
  private String                    __id;
  private String                    __label;
  private String                    __description;

  /**
   * Leaves the repository and the MOF id null. Set them, for example through ___copy or
   * set___MofId, before calling equals, hashCode or any addend accessor.
   */
  public IBIAdditionImpl(){
  }

  /**
   * Assigns a fresh MOF id so that equals and hashCode work at once. The attributes stay null and
   * the state stays NEW.
   */
  public IBIAdditionImpl(IRepository repository){
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /**
   * ID of the calculation.
   */
  public String getId(){
    return __id;
  }

  public void setId(String newValue){
    __id = newValue;
    // The resulting state comes from StateEnum.changeState combining the current state with
    // CHANGED. It is not a plain assignment.
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Label of the object to be used as client-side display name.
   */
  public String getLabel(){
    return __label;
  }

  public void setLabel(String newValue){
    __label = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Description for this object to be provided to the client.
   */
  public String getDescription(){
    return __description;
  }

  public void setDescription(String newValue){
    __description = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public IBIInputReference getAddend1()
  {
    // Queries the addend-1 association with this object at the first end and returns only the
    // first linked object. A null or empty result gives null.
    List linkedObjects = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAdditionReferenceInputReferenceAddend1", this);
    Object firstObject = null;
    if(linkedObjects!=null && linkedObjects.size()>0)
    {
      Iterator iter = linkedObjects.iterator();
      firstObject = iter.next();
    }
    return(IBIInputReference) firstObject;
  }

  public void setAddend1(IBIInputReference newValue)
  {
    // Writes the link through refAddLink. Any existing addend-1 link is not removed here, and
    // getAddend1 returns whichever link comes first in the query result.
    this.___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAdditionReferenceInputReferenceAddend1", this, newValue);
  }

  public IBIInputReference getAddend2()
  {
    // Same first-match lookup as getAddend1, but against the addend-2 association.
    List linkedObjects = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAdditionReferenceInputReferenceAddend2", this);
    Object firstObject = null;
    if(linkedObjects!=null && linkedObjects.size()>0)
    {
      Iterator iter = linkedObjects.iterator();
      firstObject = iter.next();
    }
    return(IBIInputReference) firstObject;
  }

  public void setAddend2(IBIInputReference newValue)
  {
    // Adds an addend-2 link with no prior removal, mirroring setAddend1.
    this.___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAdditionReferenceInputReferenceAddend2", this, newValue);
  }

  /**
   * Stores the values directly, bypassing set___State, so a freshly built object remains NEW.
   */
  public IBIAdditionImpl(IRepository repository, String id, String label, String description){
    ___repository = repository;
    ___mofId = Repository.createMofId();
    __id = id;
    __label = label;
    __description = description;
  }

  public String toString(){
    // Builds QualifiedName::mofId(id='…',label='…',description='…',) and reads each attribute
    // through refGetValue. A null value prints as the word null.
    String result = ___qualifiedName + "::" + ___mofId + "(";
    Object idValue = this.refGetValue("id");
    String idStr =
       (idValue == null ?
        null : idValue.toString());
    // Values longer than 20 characters are cut. For example, a 25-character id shows its first 20
    // characters followed by "...", and a 20-character id is shown whole.
    if (idStr != null
        && idStr.length() > 20) {
      idStr =
         idStr.substring(0, 20) + "...";
    }
    result += "id='" + idStr + "'";
    result += ',';
    Object labelValue = this.refGetValue("label");
    String labelStr =
       (labelValue == null ?
        null : labelValue.toString());
    if (labelStr != null
        && labelStr.length() > 20) {
      labelStr =
         labelStr.substring(0, 20) + "...";
    }
    result += "label='" + labelStr + "'";
    result += ',';
    Object descriptionValue = this.refGetValue("description");
    String descriptionStr =
       (descriptionValue == null ?
        null : descriptionValue.toString());
    if (descriptionStr != null
        && descriptionStr.length() > 20) {
      descriptionStr =
         descriptionStr.substring(0, 20) + "...";
    }
    result += "description='" + descriptionStr + "'";
    result += ',';
    result += ")";
    return result;
  }

  /**
   * Resolves this object's metaclass by qualified name from the M2 view of the repository, so the
   * repository must implement IRepositoryM2.
   */
  public RefObject refMetaObject(){
    //M2 repository
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition", false);
  }

  public RefPackage refImmediatePackage(){
    // A cached root package is reported as null. With no cache and a non-root package name, the
    // package is looked up from the M1 top-level package and cached. In every other case the cache
    // is returned, which is null when the package name is also null.
    if (___immediatePackage != null
        && ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage)
             .get___QualifiedName()))) {
      return null;
    }
    else if (___immediatePackage == null
             && (___qualifiedNameImmediatePackage != null
                 && ___qualifiedNameImmediatePackage.compareTo(
                  "MOF_PACKAGE_M1_ROOT") != 0)) {
      ___immediatePackage = ((IRepositoryM1) ___repository).
           getTopLevelPackageM1()
           .refPackage(___qualifiedNameImmediatePackage);
      return ___immediatePackage;
    }
    else {
      return ___immediatePackage;
    }
  }

  public RefPackage refOutermostPackage(){
    // With no package or the root package, this object itself is returned as the package.
    // Otherwise the method climbs through the package's own refOutermostPackage and falls back to
    // the immediate package when that returns null.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return(RefPackage) this;
    }
    else if ("MOF_PACKAGE_M1_ROOT".equals(
         ((IMMRObject) rp).get___QualifiedName())) {
      return(RefPackage) this;
    }
    else if (rp != null && !((RefBaseObject) rp).equals(this)) {
      RefPackage outer = ((RefBaseObject) rp).refOutermostPackage();
      if (outer != null) {
        return outer;
      }
      else {
        return rp;
      }
    }
    else {
      return rp;
    }
  }

  public String refMofId(){
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify){
    // Delegates constraint checking to a newly created Verifyer, passing deepVerify through
    // unchanged.
    Verifyer verifyer = Verifyer.createVerifyer();
    return verifyer.refVerifyConstraints(this, deepVerify);
  }

  /* Implementation of IMMRObject. */
  /**
   * Get the repository
   */
  public IRepository get___Repository(){
    return ___repository;
  }

  /**
   * Sets the repository
   */
  public void set___Repository(IRepository repository){
    ___repository = repository;
  }

  public boolean equals(java.lang.Object other){
    // Compares MOF ids, so a RefBaseObject with the same id, or the id given as a plain String,
    // counts as equal. Any other argument, including null, leaves otherMofId null and yields
    // false.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode(){
    // Uses only the MOF id, which keeps it consistent with equals.
    return ___mofId.hashCode();
  }

  public boolean is___Changed(){
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New(){
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State(){
    return ___state;
  }

  public void set___State(StateEnum state){
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion(){
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt){
    ___createdAt = createdAt;
  }

  public String get___CreatedAt(){
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy){
    ___createdBy = createdBy;
  }

  public String get___CreatedBy(){
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt){
    ___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt(){
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy){
    ___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy(){
    return ___lastChangedBy;
  }

  public void set___Release(String release){
    ___release = release;
  }

  public String get___Release(){
    return ___release;
  }

  public void set___Deprecated(int deprecated){
    ___deprecated = deprecated;
  }

  public int get___Deprecated(){
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature){
    ___composite = feature;
  }

  public void ___copy(IMMRObject o){
    // Takes over identity, repository, naming and audit fields from o, so afterwards equals treats
    // the two objects as the same. The composite is reset rather than copied, the state is left
    // unchanged, and the addend links are not touched.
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
    // The attribute values are copied only when the source is also an IBIAddition.
    if (o instanceof IBIAddition) {
      this.__id = ((IBIAddition) o).getId();
      this.__label = ((IBIAddition) o).getLabel();
      this.__description = ((IBIAddition) o).getDescription();
    }
  }

  public String get___MofId(){
    return ___mofId;
  }

  public void set___MofId(String mofId){
    ___mofId = mofId;
  }

  public String get___QualifiedName(){
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage(){
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage(){
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName){
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage){
    // A root package is stored as null, matching refImmediatePackage, which also reports the root
    // as no package.
    if (immediatePackage != null
        && (((IMMRObject) immediatePackage).get___QualifiedName()).equals(
         "MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  public List get___ListOfInstantiators(){
    // Follows the instantiator chain upward and inserts each ancestor at the front, so the
    // outermost comes first. If this object's instantiator is A and A's is B, the result is [B,
    // A]. With no instantiator the list is empty.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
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

  public IMMRObject get___Instantiator(){
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator){
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations(){
    return false;
  }

  public void refSetValue(RefObject feature, Object value){
    // Only ModelElement features are handled, by their name. A null feature or any other kind is
    // ignored without error.
    if (feature == null) return;
    if (feature instanceof ModelElement)
       refSetValue(((ModelElement) feature).getName(), value);
    else return;
  }

  public void refSetValue(String featureName, Object value){
    // Dispatches on the exact feature name. The three attributes are cast to String and request
    // CHANGED, while addend1 and addend2 go through the link setters and leave the state alone. A
    // null name throws InvalidNameException, an unknown name throws InvalidCallException, and a
    // value of the wrong type fails on the cast.
    if (featureName == null) throw new InvalidNameException(featureName);
    if (featureName.compareTo("id") == 0) {
      __id = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("label") == 0) {
      __label = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("description") == 0) {
      __description = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("addend1") == 0) {
      setAddend1((IBIInputReference) value);
    }
    else if (featureName.compareTo("addend2") == 0) {
      setAddend2((IBIInputReference) value);
    }
    else throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  public Object refGetValue(RefObject feature){
    // Resolves a ModelElement feature by its name. A null feature or a non-ModelElement feature
    // returns null instead of throwing.
    if (feature == null) return null;
    if (feature instanceof ModelElement)
       return refGetValue(((ModelElement) feature).getName());
    else return null;
  }

  public Object refGetValue(String featureName){
    // For a String parameter the instanceof test is false only for null, so this line acts as the
    // null check.
    if (featureName instanceof String == false) throw new InvalidNameException(
         featureName);
    if (featureName.compareTo("id") == 0) {
      return __id;
    }
    else if (featureName.compareTo("label") == 0) {
      return __label;
    }
    else if (featureName.compareTo("description") == 0) {
      return __description;
    }
    else if (featureName.compareTo("addend1") == 0) {
      // Addends are read live from the associations container on every call, not from a field.
      return getAddend1();
    }
    else if (featureName.compareTo("addend2") == 0) {
      return getAddend2();
    }
    else throw new InvalidCallException(featureName, null, "refGetValue");
  }

  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException{
    // No operations are defined, so both refInvokeOperation variants return null for any request.
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException{
    return null;
  }

  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes){
    boolean flag = false;
    MofClass metaClass = (MofClass) objType;
    // First compares this object's qualified name with the encoded qualified name of objType,
    // which must be a MofClass.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().
          encodeQualifiedName(((ModelElement) metaClass).getQualifiedName())) == 0;
    // If that fails and subtypes count, the method scans all supertypes of this object's own
    // metaclass and stops at the first whose qualified name equals objType's.
    if (!flag && considerSubtypes) {
      MofClass metaObject = (MofClass) this.refMetaObject();
      {
        Iterator iterator = ((GeneralizableElement) metaObject).
             allSupertypes().iterator();
        while (iterator.hasNext() && !flag) {
          MofClass supertype = (MofClass) iterator.next();
          flag = ((ModelElement) metaClass).getQualifiedName().equals(
               ((ModelElement) (supertype)).getQualifiedName());
        }
      }
    }
    return flag;
  }

  public RefClass refClass(){
    RefPackage pkg = refImmediatePackage();
    // Takes the simple name after the last dot, for example a.b.IBIAddition gives IBIAddition. A
    // name without a dot is used whole, since lastIndexOf returns -1 and substring(0) follows. The
    // immediate package is then asked for that class proxy.
    int dot = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(dot + 1);
    return pkg.refClass(name);
  }

  public RefFeatured refImmediateComposite(){
    return ___composite;
  }

  public RefFeatured refOutermostComposite(){
    // Climbs recursively while the composite is itself a RefObject. With no composite, the object
    // is its own outermost composite.
    RefFeatured composite = refImmediateComposite();
    if (composite == null) return this;
    if (composite instanceof RefObject) return ((RefObject) composite).refOutermostComposite();
    return composite;
  }

  public AssociationsContainer get___AssociationsContainer(){
    // Returns null. The addend accessors reach the container through the repository instead.
    return null;
  }

  public void refDelete(){
    // Clears the composite link first, then walks the pending list and removes each entry's M1
    // links from the repository.
    ___composite = null;
    List pending = new LinkedList();
    Collection collection = null;
    Iterator it = null;
    RefObject refObject = null;
    pending.add(this);
    it = pending.iterator();
    while (it.hasNext()) {
      refObject = (RefObject) it.next();
      if (refObject != null) {
        // Entries other than this object are deleted recursively before their links are removed.
        // This object only has its links removed here.
        if (!((RefBaseObject) refObject).equals(this)) {
          refObject.refDelete();
        }
        ((IRepositoryM1) ___repository).removeAllLinksM1(refObject);
      }
    }
    // The instance is removed from its class proxy last, once its links are gone.
    RefClass refCls = refClass();
    ((IRefClass) refCls).deleteInstance(this);
  }
}
