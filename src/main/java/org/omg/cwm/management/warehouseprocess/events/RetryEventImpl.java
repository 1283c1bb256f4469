/*
 * Implements a repository-held metadata object for a retry event. Its five attributes (name,
 * visibility, condition, wait duration, max count) are kept in fields. Its associations are not
 * stored here; they are read from and written to the repository's associations container 1 by
 * association name. Every attribute write, typed or through refSetValue, goes through set___State,
 * which moves the lifecycle state toward changed. Identity is the MOF id alone, and the repository
 * reference must be set before association getters, refMetaObject or refDelete are used.
 */
package org.omg.cwm.management.warehouseprocess.events;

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

import org.omg.cwm.management.warehouseprocess.WarehouseProcess;
import org.omg.cwm.objectmodel.core.BooleanExpression;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * The transient fields (state, repository, meta object, composite, instantiator, immediate
 * package) are not serialized. After deserialization they hold null, including ___state, so the
 * repository must be set again with set___Repository before any repository-backed call.
 */
public  class RetryEventImpl implements Serializable, IMMRObject, RetryEvent {
    static final long serialVersionUID = 756396594;
     static Class class$javax$jmi$reflect$RefBaseObject;
    /**
     * The logging location is keyed on the RefBaseObject class. That class is loaded once through
     * class$ and cached in the static field above, so later class loads skip the lookup.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((class$javax$jmi$reflect$RefBaseObject == null ? class$javax$jmi$reflect$RefBaseObject = class$("javax.jmi.reflect.RefBaseObject") : class$javax$jmi$reflect$RefBaseObject));
    protected String ___mofId;
    /**
     * Starts as STATE_NEW, so is___New stays true until the first setter or refSetValue call
     * passes through set___State.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected   final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Holds the owning composite. It is set by set___ImmediateComposite (for example when this
     * object becomes another object's condition) and reset to null by ___copy and refDelete.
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
      * Used by toString, refIsInstanceOf and refClass; refClass takes the segment after the last
      * dot as the class name.
      */
     protected String ___qualifiedName;
      /**
       * Name of the immediate package, kept as a string so refImmediatePackage can resolve it
       * lazily into ___immediatePackage below.
       */
      protected String ___qualifiedNameImmediatePackage;
       protected transient RefPackage ___immediatePackage = null;
     private String __name;
    private VisibilityKind __visibility;
    private BooleanExpression __condition;
    /**
     * Primitive attributes default to zero, so refGetValue returns 0.0 and 0 for them before any
     * set, never null.
     */
    private float __waitDuration = 0.0f;
    private int __maxCount = 0;

     /**
      * Leaves the repository and MOF id null. They must be supplied through set___Repository and
      * set___MofId, or through ___copy, before equals, hashCode or any repository lookup.
      */
     public   RetryEventImpl() {
     }

     public   RetryEventImpl(IRepository repository) {
   ___repository = repository;
   // The fresh MOF id is the object's whole identity for equals and hashCode.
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

     public BooleanExpression getCondition() {
   return __condition;
    }

     public void setCondition(BooleanExpression newValue) {
    // The condition is a composite part, so it may have at most one owner. If it already belongs
    // to another object, CompositionViolationException is thrown before any field changes; if it
    // has no owner or already belongs to this object, it is claimed. A null value just clears the
    // field.
    if (newValue != null) {
 if (((RefObject)newValue).refImmediateComposite() != null && ((RefObject)newValue).refImmediateComposite() != this){
	     throw new CompositionViolationException(newValue,null);
		}
		((IMMRObject)newValue).set___ImmediateComposite( this);
  }
     __condition = newValue;
   set___State(StateEnum.STATE_CHANGED);

    }

     public float getWaitDuration() {
   return __waitDuration;
    }

     public void setWaitDuration(float newValue) {
     __waitDuration = newValue;
   set___State(StateEnum.STATE_CHANGED);

    }

     public int getMaxCount() {
   return __maxCount;
    }

     public void setMaxCount(int newValue) {
     __maxCount = newValue;
   set___State(StateEnum.STATE_CHANGED);

    }

     public Collection getClientDependency() {
   // Container 1 is the one used by every association accessor here. This object is passed as the
   // first end, and the matching objects come back as a collection.
   return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);

    }

     public Collection getConstraint() {
   return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);

    }

     public Collection getImporter() {
   return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);

    }

     public Namespace getNamespace() {
   // Namespace is single-valued: the first linked element is returned, and null is returned when
   // the query result is null or empty.
   List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
   Object first = null;
   if ((list != null) && (list.size() > 0)) {
 first = list.iterator().next();
  }
   return (Namespace)first;

    }

     public void setNamespace(Namespace newValue) {
   // Links this object at the first end and the namespace at the second end, which is the same
   // order getNamespace queries with.
   ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this, newValue);

    }

     public List getParameter() {
   return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Behavioral.EventParameter",this);

    }

     public WarehouseProcess getWarehouseProcess() {
   // Here this object is at the second end. The same order is used by setWarehouseProcess below,
   // which passes the process first and this object second.
   List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.management.WarehouseProcess.Event",this);
   Object first = null;
   if ((list != null) && (list.size() > 0)) {
 first = list.iterator().next();
  }
   return (WarehouseProcess)first;

    }

     public void setWarehouseProcess(WarehouseProcess newValue) {
   ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.management.WarehouseProcess.Event",newValue, this);

    }

     public Collection getTriggeringWp() {
   return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.management.WarehouseProcess.TriggeringProcess",this);

    }

     /**
      * Fields are assigned directly rather than through the setters, so the new object stays in
      * STATE_NEW.
      */
     public RetryEventImpl(IRepository repository,  String name, VisibilityKind visibility, BooleanExpression condition, float waitDuration, int maxCount) {
   ___repository = repository;
   ___mofId = Repository.createMofId();
   __name = name;
  __visibility = visibility;
  __condition = condition;
  __waitDuration = waitDuration;
  __maxCount = maxCount;

     }

     public String toString() {
    // Each attribute's text is cut to 20 characters plus "...". For example, a 25-character name
    // shows its first 20 characters and then "...", a null value shows as 'null', and a wait
    // duration of 2.5 shows as '2.5'. The result has the form
    // qualifiedName::mofId(name='…',visibility='…',condition='…',waitDuration='…',maxCount='…').
    int maxValueLen = 20;

    // build the string
    String result = ___qualifiedName+"::"+___mofId + "(";
    Object attrV = refGetValue("name");
    String valueText = (attrV==null) ? null : attrV.toString();
    if (valueText != null && valueText.length() > maxValueLen)
    {
      valueText = valueText.substring(0, maxValueLen) + "...";
    }

    result = result + "name='" + valueText + "'";
    // print an attribute separator before next attribute
    result = result + ",";
    attrV = refGetValue("visibility");
    valueText = (attrV==null) ? null : attrV.toString();
    if (valueText != null && valueText.length() > maxValueLen)
    {
      valueText = valueText.substring(0, maxValueLen) + "...";
    }

    result = result + "visibility='" + valueText + "'";
    // print an attribute separator before next attribute
    result = result + ",";
    attrV = refGetValue("condition");
    valueText = (attrV==null) ? null : attrV.toString();
    if (valueText != null && valueText.length() > maxValueLen)
    {
      valueText = valueText.substring(0, maxValueLen) + "...";
    }

    result = result + "condition='" + valueText + "'";
    // print an attribute separator before next attribute
    result = result + ",";
    attrV = refGetValue("waitDuration");
    valueText = (attrV==null) ? null : attrV.toString();
    if (valueText != null && valueText.length() > maxValueLen)
    {
      valueText = valueText.substring(0, maxValueLen) + "...";
    }

    result = result + "waitDuration='" + valueText + "'";
    // print an attribute separator before next attribute
    result = result + ",";
    attrV = refGetValue("maxCount");
    valueText = (attrV==null) ? null : attrV.toString();
    if (valueText != null && valueText.length() > maxValueLen)
    {
      valueText = valueText.substring(0, maxValueLen) + "...";
    }

    result = result + "maxCount='" + valueText + "'";
    result = result + ")";

    return result;
     }

     public RefObject refMetaObject() {
   // The meta object is looked up by its M2 name on every call; the result is not kept in
   // ___metaObject.
   return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.RetryEvent",false);

    }

      /**
       * When a package is cached and it is the M1 root, null is returned. When none is cached and
       * the stored package name is set and is not the root, the package is resolved from the
       * repository's top-level M1 package and cached. In every other case the cached value,
       * possibly null, is returned.
       */
      public RefPackage refImmediatePackage() {
    if (___immediatePackage != null){
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
    	  return null;
   }
    else
    if (___qualifiedNameImmediatePackage != null &&
        ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
    	___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;	  
    }

     /**
      * Returns the M1 top-level package of the repository when there is no immediate package or
      * it is the root; otherwise
      * it walks outward and keeps the nearer package if the outer lookup returns null.
      */
     public RefPackage refOutermostPackage() {
     RefPackage pkg = refImmediatePackage();
    if (pkg == null) return ___repository.getTopLevelPackageM1();
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName()))
    	  return ___repository.getTopLevelPackageM1();
    else
    	if ((pkg != null) && !pkg.equals(this)) {
    RefPackage outer = pkg.refOutermostPackage();
    if (outer != null) pkg = outer;
     }
   return pkg;
    }

     public String refMofId() {
   return ___mofId;

    }

     public Collection refVerifyConstraints(boolean deepVerify) {
   // A new Verifyer is created for each call, and deepVerify is passed through unchanged.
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
     * Accepts either another reflective object or a bare MOF id string. Anything else leaves
     * otherMofId null, so the result is false; for example, equals(Integer.valueOf(1)) is false
     * and equals("<this id>") is true.
     */
    public boolean equals(Object other)
    {
	 String otherMofId = null;
	    if (other instanceof RefBaseObject) {
		  otherMofId = ((RefBaseObject)other).refMofId();
	    }
	    else if (other instanceof String)
	    	otherMofId = (String)other;
	    return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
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
               // The new state comes from StateEnum.changeState combining the current and
               // requested states, not from the argument alone.
               ___state = StateEnum.changeState(___state,state);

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
     * Copies identity, package data, bookkeeping fields and, only when the source is a RetryEvent,
     * the five attributes. The composite is reset to null. State and instantiator are left as they
     * were on this object.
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

        if (o instanceof RetryEvent) {
       __name = ((RetryEvent)o).getName();
      __visibility = ((RetryEvent)o).getVisibility();
      __condition = ((RetryEvent)o).getCondition();
      __waitDuration = ((RetryEvent)o).getWaitDuration();
      __maxCount = ((RetryEvent)o).getMaxCount();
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
    // A root package is stored as null, so refImmediatePackage and refOutermostPackage treat the
    // object as having no immediate package.
    if (immediatePackage != null &&
        ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
    	___immediatePackage = null;
    	}
    else
    	___immediatePackage = immediatePackage;

    }

      /**
       * Walks the instantiator chain and inserts each ancestor at the front, so the list runs from
       * farthest to nearest. For example, if this object was instantiated by A and A by B, the
       * list is [B, A]; with no instantiator it is empty.
       */
      public List get___ListOfInstantiators() {
   ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while(parent != null) {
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
     return true;

    }

     public void refSetValue(RefObject feature, Object value) {
     // The feature is resolved by its model element name. A null feature or one that is not a
     // ModelElement is ignored without error.
     if (feature != null && (feature instanceof ModelElement)) {
     refSetValue(((ModelElement)feature).getName(), value);
  }


    }

     /**
      * Attribute names assign the field and mark the object changed. Values are cast, so a wrong
      * type throws ClassCastException, and a null value for waitDuration or maxCount throws
      * NullPointerException on unboxing. Association names add links instead. Names are matched
      * exactly and case-sensitively (note "triggeringWP"), and any other name throws
      * InvalidCallException.
      */
     public void refSetValue(String featureName, Object value) {
   if (featureName == null) {
 throw new InvalidNameException(featureName);
  }
   if (featureName.compareTo("name")==0) {
 __name = (String)value;
   set___State(StateEnum.STATE_CHANGED);
  }
   else if (featureName.compareTo("visibility")==0) {
 __visibility = (VisibilityKind)value;
   set___State(StateEnum.STATE_CHANGED);
  }
   else if (featureName.compareTo("condition")==0) {
 __condition = (BooleanExpression)value;
   set___State(StateEnum.STATE_CHANGED);
  }
   else if (featureName.compareTo("waitDuration")==0) {
 __waitDuration = ((Float)value).floatValue();
   set___State(StateEnum.STATE_CHANGED);
  }
   else if (featureName.compareTo("maxCount")==0) {
 __maxCount = ((Integer)value).intValue();
   set___State(StateEnum.STATE_CHANGED);
  }
   else if (featureName.compareTo("clientDependency")==0) {
 // A collection adds its members to the returned association list; an object is added itself.
 addToLinks(getClientDependency(), value);
  }
   else if (featureName.compareTo("constraint")==0) {
 addToLinks(getConstraint(), value);
  }
   else if (featureName.compareTo("importer")==0) {
 addToLinks(getImporter(), value);
  }
   else if (featureName.compareTo("namespace")==0) {
 // Single-valued associations go through their setters; the multi-valued ones above add to the
 // queried collections.
 setNamespace((Namespace)value);
  }
   else if (featureName.compareTo("parameter")==0) {
 addToLinks(getParameter(), value);
  }
   else if (featureName.compareTo("warehouseProcess")==0) {
 setWarehouseProcess((WarehouseProcess)value);
  }
   else if (featureName.compareTo("triggeringWP")==0) {
 addToLinks(getTriggeringWp(), value);
  }
   else throw new InvalidCallException(featureName,null,"refSetValue()");
    }

     private static void addToLinks(java.util.Collection links, Object value) {
       if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
       else links.add(value);
     }

     public Object refGetValue(RefObject feature) {
   // A feature that is not a ModelElement yields null rather than an exception.
   if (feature instanceof ModelElement) {
 return refGetValue(((ModelElement)feature).getName());
  }
   return null;

    }

     public Object refGetValue(String featureName) {
   if (featureName == null) {
 throw new InvalidNameException(featureName);
  }
   if (featureName.compareTo("name")==0) {
 return __name;
  }
   else if (featureName.compareTo("visibility")==0) {
 return __visibility;
  }
   else if (featureName.compareTo("condition")==0) {
 return __condition;
  }
   else if (featureName.compareTo("waitDuration")==0) {
 // Primitive attributes are boxed into new wrapper objects on each call.
 return new Float(__waitDuration);
  }
   else if (featureName.compareTo("maxCount")==0) {
 return new Integer(__maxCount);
  }
   else if (featureName.compareTo("clientDependency")==0) {
 return getClientDependency();
  }
   else if (featureName.compareTo("constraint")==0) {
 return getConstraint();
  }
   else if (featureName.compareTo("importer")==0) {
 return getImporter();
  }
   else if (featureName.compareTo("namespace")==0) {
 return getNamespace();
  }
   else if (featureName.compareTo("parameter")==0) {
 return getParameter();
  }
   else if (featureName.compareTo("warehouseProcess")==0) {
 return getWarehouseProcess();
  }
   else if (featureName.compareTo("triggeringWP")==0) {
 return getTriggeringWp();
  }
   else throw new InvalidCallException(featureName,null,"refGetValue");

    }

     public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
   return null;

    }

     public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
   return null;

    }

     /**
      * First compares this object's qualified name with the encoded qualified name of the
      * requested type. If that fails and subtypes are allowed, it walks the meta object's
      * supertypes and compares plain qualified names, stopping at the first match. objType must be
      * a MofClass, or the cast throws.
      */
     public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
   boolean flag = false;
   MofClass mc = (javax.jmi.model.MofClass)objType;
   flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
   if (!flag && considerSubtypes) {
      MofClass mo = (MofClass)refMetaObject();
   for(java.util.Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag;) {
    MofClass supertype = (MofClass)i.next();
    flag = mc.getQualifiedName().equals(supertype.getQualifiedName());
  }

  }
   return flag;

    }

     public RefClass refClass() {
     RefPackage p = refImmediatePackage();
   // For a qualified name of the form "x.y.RetryEvent" the name is "RetryEvent". With no dot,
   // lastIndexOf returns -1 and the whole name is used.
   int dot = ___qualifiedName.lastIndexOf('.');
   String name = ___qualifiedName.substring(dot + 1);
   return p.refClass(name);

    }

     public RefFeatured refImmediateComposite() {
   return ___composite;

    }

     public RefFeatured refOutermostComposite() {
   return this;

    }

    public AssociationsContainer get___AssociationsContainer() {
   return null;

    }

    /**
     * Detaches this object from its owner, then takes a snapshot of the parameters before any
     * deletion changes the association. Each parameter is deleted recursively, and then all M1
     * links of each listed object are removed. This object is listed last, so its own links go
     * only after the parameters are handled.
     */
    public void refDelete() {
    ___composite = null;
   List list = new LinkedList();
   java.util.Collection c = null;
   java.util.Iterator i = null;
   RefObject obj = null;

   c = (java.util.Collection)refGetValue("parameter");
  i = c.iterator();
  while (i.hasNext()) {
 obj = (RefObject)i.next();
 if (obj != null) list.add(obj);
  }

   list.add(this);

   i = list.iterator();
  while(i.hasNext()) {
    obj = (RefObject)i.next();
   if (obj != null) {

   if (!obj.equals(this)) obj.refDelete();

   ___repository.removeAllLinksM1(obj);
   }
   }
    // Finally removes this instance from its class's extent. This needs the immediate package to
    // resolve, because refClass looks the class up through it.
    RefClass rclass = refClass();
     ((IRefClass)rclass).deleteInstance(this);

    }

    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError carrying
     * the same message, so callers do not need to handle a checked exception.
     */
    static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

 }
