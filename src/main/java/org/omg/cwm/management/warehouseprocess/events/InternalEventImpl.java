/*
 * Implements an internal event element of a repository-backed metadata model. It keeps its name,
 * visibility and condition in its own fields and reaches every other reference (client
 * dependencies, constraints, importers, namespace, parameters, warehouse process, triggering
 * processes) by querying association container 1 of its IRepository on each call. The reflective
 * refGetValue and refSetValue map feature names onto those same fields and accessors, and
 * attribute writes go through set___State so the lifecycle state follows StateEnum.changeState.
 * Identity rests on the MOF id, which equals, hashCode and ___copy all use. The repository is
 * transient, so it must be set through a constructor or set___Repository before any association
 * call; refDelete cascades to parameters, removes links and finally removes the instance through
 * its RefClass.
 */
package org.omg.cwm.management.warehouseprocess.events;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.Collection;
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
import org.omg.cwm.objectmodel.core.Namespace;

public class InternalEventImpl implements java.io.Serializable, IMMRObject, InternalEvent {
   static final long serialVersionUID = 950552957L;
   /**
    * Static initializers run in textual order, so classRefBaseObject, declared further down, is
    * still null here; it is assigned by classForName and the cached Class is passed to
    * getLocation.
    */
   static final protected Location ___location = Utilities.getUtilities().getLocation(InternalEventImpl.classRefBaseObject == null ? InternalEventImpl.classRefBaseObject = InternalEventImpl.classForName("javax.jmi.reflect.RefBaseObject") : InternalEventImpl.classRefBaseObject);
   protected String ___mofId;
   /**
    * New objects start in STATE_NEW, and set___State moves from here; as a transient field it is
    * not restored by deserialization.
    */
   transient protected StateEnum ___state = StateEnum.STATE_NEW;
   final protected String ___generatorVersion = "1.1.1";
   transient protected IRepository ___repository;
   transient protected RefObject ___metaObject;
   /**
    * Set by set___ImmediateComposite, for example when this object becomes the owner of a
    * condition, and cleared again by ___copy and refDelete.
    */
   transient protected RefFeatured ___composite = null;
   transient protected IMMRObject ___instantiator;
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
   /**
    * toString prints this value, refIsInstanceOf compares it, and refClass takes the segment after
    * its last '.' as the class name.
    */
   protected String ___qualifiedName;
   /**
    * Stored as a name so refImmediatePackage can resolve the package object lazily and cache it in
    * ___immediatePackage.
    */
   protected String ___qualifiedNameImmediatePackage;
   transient protected RefPackage ___immediatePackage = null;
   private java.lang.String __name;
   private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
   private org.omg.cwm.objectmodel.core.BooleanExpression __condition;



   public java.lang.String getName() {
      return this.__name;
   }



   public void setName(java.lang.String newValue) {
      this.__name = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }



   public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
      return this.__visibility;
   }



   public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
      this.__visibility = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }



   public org.omg.cwm.objectmodel.core.BooleanExpression getCondition() {
      return this.__condition;
   }



   /**
    * A condition may belong to one composite only: it is accepted when it has no composite or
    * already belongs to this event, and is then claimed by setting its composite to this; null
    * skips the check and just clears the field.
    */
   public void setCondition(org.omg.cwm.objectmodel.core.BooleanExpression newValue) {
      if (newValue != null) {
         if (((RefObject) newValue).refImmediateComposite() != null && ((RefObject) newValue).refImmediateComposite() != this) {
            throw new CompositionViolationException(newValue, null);
         }
         ((IMMRObject) newValue).set___ImmediateComposite(this);
      }
      this.__condition = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }



   public java.util.Collection getClientDependency() {
      // Nothing is cached, so each call asks the repository again and the returned list is the
      // container's own query result.
      List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
      return (Collection) list;
   }



   public java.util.Collection getConstraint() {
      List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
      return (Collection) list;
   }



   public java.util.Collection getImporter() {
      List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
      return (Collection) list;
   }



   public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
      List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
      {
         Object o;
         // A null or empty result yields null; if several ownership links exist, only the first
         // one the iterator yields is returned.
         if (list == null || list.size() <= 0) {
            o = null;
         }
         else {
            o = list.iterator().next();
         }
         return (Namespace) o;
      }
   }



   public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
      // Stores this object as the first end and the namespace as the second, the order
      // getNamespace queries with queryFirstEnd; no earlier link is removed and the state is not
      // marked changed.
      this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
   }



   public java.util.List getParameter() {
      // Returned as the ordered List the container gives, without a Collection cast; refDelete
      // reads it to find the parameters it deletes.
      return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Behavioral.EventParameter", this);
   }



   public org.omg.cwm.management.warehouseprocess.WarehouseProcess getWarehouseProcess() {
      List list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.management.WarehouseProcess.Event", this);
      {
         Object o;
         if (list == null || list.size() <= 0) {
            o = null;
         }
         else {
            o = list.iterator().next();
         }
         return (WarehouseProcess) o;
      }
   }



   public void setWarehouseProcess(org.omg.cwm.management.warehouseprocess.WarehouseProcess newValue) {
      // Here this object is the second end of the link, the reverse of setNamespace, matching
      // querySecondEnd in getWarehouseProcess.
      this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.management.WarehouseProcess.Event", newValue, this);
   }



   public java.util.Collection getTriggeringWp() {
      List list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.management.WarehouseProcess.TriggeringProcess", this);
      return (Collection) list;
   }



   /**
    * Leaves the repository and MOF id null; equals and hashCode dereference ___mofId, so
    * set___MofId or ___copy must run before they are used.
    */
   public InternalEventImpl() {
   }



   public InternalEventImpl(IRepository ___repository) {
      this.___repository = ___repository;
      // Each construction draws a fresh id from Repository.createMofId, so two new instances never
      // compare equal through equals.
      this.___mofId = Repository.createMofId();
   }



   public InternalEventImpl(IRepository ___repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.BooleanExpression condition) {
      this.___repository = ___repository;
      this.___mofId = Repository.createMofId();
      this.__name = name;
      this.__visibility = visibility;
      // The condition is stored directly, bypassing setCondition, so no composition check is made,
      // its composite is not set and the state stays NEW.
      this.__condition = condition;
   }



   /**
    * Produces, for example, "qn::id(name='x',visibility='v',condition='c',)"; a missing value
    * prints as 'null', and a 25-character name is cut to its first 20 characters followed by
    * "...".
    */
   public String toString() {
      int ___maxValueLen = 20;

      String str;
      str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();

      Object atrV;
      atrV = refGetValue("name");
      String atrVal;
      if (atrV == null) {
         atrVal = null;
      }
      else {
         atrVal = (atrV.toString());
      }

      if (((atrVal != null) && (atrVal.length() > ___maxValueLen))) {
         atrVal = new StringBuffer().append((atrVal.substring(0, ___maxValueLen))).append("...").toString();
      }
      str = new StringBuffer().append(str).append("name='").append(atrVal).append("'").toString();
      str = (new StringBuffer().append(str).append(',').toString());
      atrV = refGetValue("visibility");
      if (atrV == null) {
         atrVal = null;
      }
      else {
         atrVal = (atrV.toString());
      }

      if (((atrVal != null) && (atrVal.length() > ___maxValueLen))) {
         atrVal = new StringBuffer().append((atrVal.substring(0, ___maxValueLen))).append("...").toString();
      }
      str = new StringBuffer().append(str).append("visibility='").append(atrVal).append("'").toString();
      str = (new StringBuffer().append(str).append(',').toString());
      atrV = refGetValue("condition");
      if (atrV == null) {
         atrVal = null;
      }
      else {
         atrVal = (atrV.toString());
      }

      if (((atrVal != null) && (atrVal.length() > ___maxValueLen))) {
         atrVal = new StringBuffer().append((atrVal.substring(0, ___maxValueLen))).append("...").toString();
      }
      str = new StringBuffer().append(str).append("condition='").append(atrVal).append("'").toString();
      str = (new StringBuffer().append(str).append(',').toString());
      str = (new StringBuffer().append(str).append(")").toString());
      return str;
   }



   public RefObject refMetaObject() {
      // The metaclass is looked up by its fixed qualified name on every call rather than held in
      // ___metaObject.
      return this.___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.InternalEvent", false);
   }



   public RefPackage refImmediatePackage() {
      // The root package is never reported as an immediate package: a cached root gives null, and
      // a root name is never resolved.
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
            return null;
         }
      }
      else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
         // Resolved once through the M1 top-level package and cached; with a null name the field
         // stays null and null is returned.
         this.___immediatePackage = (this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      }
      return this.___immediatePackage;
   }



   /**
    * With no package, or with the root package, this returns the M1 top-level package of the
    * repository.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
      if (rp == null) {
         return ___repository.getTopLevelPackageM1();
      }
      else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      }
      // The package is asked for its own outermost package; if that answer is null, the immediate
      // package itself is returned.
      if (rp != null && rp.equals(this) == false) {
         RefPackage outermost = rp.refOutermostPackage();
         if (outermost != null) {
            rp = outermost;
         }
      }
      return rp;
   }



   public java.lang.String refMofId() {
      return this.___mofId;
   }



   /**
    * A new Verifyer is created on every call and checks this object with the given before/after
    * flag.
    */
   public java.util.Collection refVerifyConstraints(boolean after) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, after);
   }



   public IRepository get___Repository() {
      return ___repository;
   }



   public void set___Repository(IRepository repository) {
      this.___repository = repository;
   }



   /**
    * Accepts either a RefBaseObject, compared by its MOF id, or a bare id String; any other
    * argument compares against null and gives false.
    */
   public boolean equals(Object other) {
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
         otherMofId = (((RefBaseObject) other).refMofId());
      }
      else if (other instanceof String) {
         otherMofId = ((String) other);
      }
      return this.___mofId.equals(otherMofId);
   }



   /**
    * Uses the same MOF id as equals, so objects that are equal through their RefBaseObject ids
    * hash alike.
    */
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
      return ___state;
   }



   /**
    * The new state is what StateEnum.changeState returns for the current and requested states, so
    * a request does not simply overwrite the old state.
    */
   public void set___State(StateEnum state) {
      this.___state = StateEnum.changeState(this.___state, state);
   }



   public String get___GeneratorVersion() {
      return ___generatorVersion;
   }



   public void set___CreatedAt(String createdAt) {
      this.___createdAt = createdAt;
   }



   public String get___CreatedAt() {
      return ___createdAt;
   }



   public void set___CreatedBy(String createdBy) {
      this.___createdBy = createdBy;
   }



   public String get___CreatedBy() {
      return ___createdBy;
   }



   public void set___LastChangedAt(String lastChangedAt) {
      this.___lastChangedAt = lastChangedAt;
   }



   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }



   public void set___LastChangedBy(String lastChangedBy) {
      this.___lastChangedBy = lastChangedBy;
   }



   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }



   public void set___Release(String release) {
      this.___release = release;
   }



   public String get___Release() {
      return ___release;
   }



   public void set___Deprecated(int deprecated) {
      this.___deprecated = deprecated;
   }



   public int get___Deprecated() {
      return ___deprecated;
   }



   public void set___ImmediateComposite(RefFeatured feature) {
      this.___composite = feature;
   }



   /**
    * Copies identity, repository, package and audit fields, resets the composite to null and
    * leaves state and instantiator untouched; attributes are copied only when the source is an
    * InternalEvent, and associations are not copied because the getters read them from the
    * repository.
    */
   public void ___copy(IMMRObject o) {
      this.___mofId = o.get___MofId();
      this.___repository = o.get___Repository();
      this.___qualifiedName = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      this.___immediatePackage = o.get___ImmediatePackage();
      this.___composite = null;
      this.___createdAt = o.get___CreatedAt();
      this.___createdBy = o.get___CreatedBy();
      this.___lastChangedAt = o.get___LastChangedAt();
      this.___lastChangedBy = o.get___LastChangedBy();
      this.___release = o.get___Release();
      this.___deprecated = o.get___Deprecated();
      if (o instanceof InternalEvent) {
         this.__name = ((InternalEvent) o).getName();
         this.__visibility = ((InternalEvent) o).getVisibility();
         this.__condition = ((InternalEvent) o).getCondition();
      }
   }



   public String get___MofId() {
      return ___mofId;
   }



   public void set___MofId(String mofId) {
      this.___mofId = mofId;
   }



   public String get___QualifiedName() {
      return this.___qualifiedName;
   }



   public String get___QualifiedNameImmediatePackage() {
      return this.___qualifiedNameImmediatePackage;
   }



   public RefPackage get___ImmediatePackage() {
      return this.___immediatePackage;
   }



   public void set___QualifiedName(String qualifiedName) {
      this.___qualifiedName = qualifiedName;
   }



   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }



   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // Normalizes the root package to null, the same convention refImmediatePackage applies when
      // reading.
      if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         this.___immediatePackage = null;
      }
      else {
         this.___immediatePackage = immediatePackage;
      }
   }



   /**
    * Walks the instantiator chain and inserts each ancestor at the front: for a chain a, then b,
    * then c, the list goes [a], [b, a], [c, b, a], so the farthest ancestor is first and the
    * direct instantiator last.
    */
   public java.util.List get___ListOfInstantiators() {
      IMMRObject parent = null;
      java.util.ArrayList list = new java.util.ArrayList(1);
      for (parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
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
      this.___instantiator = instantiator;
   }



   public boolean throwsConstraintViolations() {
      return true;
   }



   /**
    * A null feature or one that is not a ModelElement is ignored silently, whereas the String
    * overload throws for an unknown name.
    */
   public void refSetValue(RefObject feature, java.lang.Object value) {
      if (feature != null && feature instanceof ModelElement) {
         refSetValue(((ModelElement) feature).getName(), value);
      }
   }



   /**
    * Names must match exactly, including "triggeringWP"; a null name throws InvalidNameException
    * and an unknown one throws InvalidCallException. Scalar attributes are assigned directly, so
    * "condition" skips the composition check that setCondition makes.
    */
   public void refSetValue(java.lang.String featureName, java.lang.Object value) {
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }
      else if (featureName.compareTo("name") == 0) {
         this.__name = (java.lang.String) value;
         set___State(StateEnum.STATE_CHANGED);
      }
      else if (featureName.compareTo("visibility") == 0) {
         this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
         set___State(StateEnum.STATE_CHANGED);
      }
      else if (featureName.compareTo("condition") == 0) {
         this.__condition = (org.omg.cwm.objectmodel.core.BooleanExpression) value;
         set___State(StateEnum.STATE_CHANGED);
      }
      else if (featureName.compareTo("clientDependency") == 0) {
         // The multi-valued branches add each member of a given collection, or a single given
         // object as one element.
         addValues(getClientDependency(), value);
      }
      else if (featureName.compareTo("constraint") == 0) {
         addValues(getConstraint(), value);
      }
      else if (featureName.compareTo("importer") == 0) {
         addValues(getImporter(), value);
      }
      else if (featureName.compareTo("namespace") == 0) {
         // The single-valued references delegate to their setters, which add a repository link
         // instead of assigning a field.
         setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
      }
      else if (featureName.compareTo("parameter") == 0) {
         addValues(getParameter(), value);
      }
      else if (featureName.compareTo("warehouseProcess") == 0) {
         setWarehouseProcess((org.omg.cwm.management.warehouseprocess.WarehouseProcess) value);
      }
      else if (featureName.compareTo("triggeringWP") == 0) {
         addValues(getTriggeringWp(), value);
      }
      else {
         throw new InvalidCallException(featureName, null, "refSetValue()");
      }
   }

   private static void addValues(java.util.Collection target, Object value) {
      if (value instanceof java.util.Collection) target.addAll((java.util.Collection) value); else target.add(value);
   }



   /**
    * Anything that is not a ModelElement, null included, yields null instead of an exception.
    */
   public java.lang.Object refGetValue(RefObject feature) {
      if (feature instanceof ModelElement) {
         return refGetValue(((ModelElement) feature).getName());
      }
      else {
         return null;
      }
   }



   /**
    * Uses the same feature names and the same two exceptions as refSetValue, so any name that can
    * be written can also be read.
    */
   public java.lang.Object refGetValue(java.lang.String featureName) {
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }
      else if (featureName.compareTo("name") == 0) {
         return this.__name;
      }
      else if (featureName.compareTo("visibility") == 0) {
         return this.__visibility;
      }
      else if (featureName.compareTo("condition") == 0) {
         return this.__condition;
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
      else if (featureName.compareTo("parameter") == 0) {
         return getParameter();
      }
      else if (featureName.compareTo("warehouseProcess") == 0) {
         return getWarehouseProcess();
      }
      else if (featureName.compareTo("triggeringWP") == 0) {
         return getTriggeringWp();
      }
      else {
         throw new InvalidCallException(featureName, null, "refGetValue");
      }
   }



   public java.lang.Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {
      // No operations are defined for this element, so both overloads return null whatever the
      // arguments.
      return null;
   }



   public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws RefException {
      return null;
   }



   public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
      boolean flag = false;
      MofClass mc = (MofClass) objType;
      // objType is cast to MofClass, so any other RefObject raises ClassCastException; the exact
      // match compares the stored qualified name with the encoded form of the type's name.
      flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
      if (flag == false && considerSubtypes == true) {
         MofClass mo = (javax.jmi.model.MofClass) refMetaObject();
         // Stops at the first supertype of this object's metaclass whose unencoded qualified name
         // equals the requested type's name.
         for (java.util.Iterator i = mo.allSupertypes().iterator(); i.hasNext() && flag == false;) {
            MofClass mcs = (MofClass) i.next();
            flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
         }
      }
      return flag;
   }



   public RefClass refClass() {
      RefPackage p = this.refImmediatePackage();
      // For a qualified name "a.b.Event", n is 3 and "Event" is looked up; a name without '.'
      // gives n = -1 and the whole string. The immediate package must be non-null here.
      int n = this.___qualifiedName.lastIndexOf('.');
      String name = this.___qualifiedName.substring(n + 1);
      return p.refClass(name);
   }



   public RefFeatured refImmediateComposite() {
      return this.___composite;
   }



   public RefFeatured refOutermostComposite() {
      RefFeatured outer = this;
      // Climbs one composite at a time: a condition owned by this event, which has no composite,
      // returns the event.
      while (outer instanceof RefObject && ((RefObject) outer).refImmediateComposite() != null) {
         outer = ((RefObject) outer).refImmediateComposite();
      }
      return outer;
   }



   public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
      return null;
   }



   public void refDelete() {
      ___composite = null;
      java.util.List list = new java.util.LinkedList();
      Collection c = null;
      java.util.Iterator i = null;
      RefObject ro = null;
      // The parameters are first copied into a separate list, so the deletions and link removals
      // below do not iterate over the query result they change.
      c = (Collection) refGetValue("parameter");
      for (i = c.iterator(); i.hasNext();) {
         ro = (RefObject) i.next();
         if (ro != null) {
            list.add(ro);
         }
      }
      // This object goes last, so its links are removed only after every parameter has been
      // deleted and unlinked.
      list.add(this);
      for (i = list.iterator(); i.hasNext();) {
         ro = (RefObject) i.next();
         if (ro != null) {
            if (ro.equals(this) == false) {
               ro.refDelete();
            }
            ___repository.removeAllLinksM1(ro);
         }
      }
      // refClass needs a resolvable immediate package, so this final step fails for an object
      // without one.
      final RefClass rcl = this.refClass();
      ((IRefClass) rcl).deleteInstance(this);
   }



   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
         // Turns the checked exception into an unchecked Error so the method can be called from
         // the static initializer of ___location.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   /**
    * Cache for the Class object looked up while initializing ___location.
    */
   static Class classRefBaseObject;
}
