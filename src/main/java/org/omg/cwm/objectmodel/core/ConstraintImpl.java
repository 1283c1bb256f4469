package org.omg.cwm.objectmodel.core;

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

/**
 * Concrete class for the CWM Core Constraint.
 */
public class ConstraintImpl implements Serializable, IMMRObject, Constraint {
   
   //-------------------------------------
   // Data Members
   //-------------------------------------

   static final long serialVersionUID = 1101562301L;

   /**
    * Cached class object of RefBaseObject, used for the logging location.
    */
   static Class refBaseObjectClass;

   /**
    * Trace and logging functionality within this class.
    */
   protected final static Location ___location = Utilities.getUtilities().getLocation(
      refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

   /**
    * The MofID of the object.
    */
   protected String ___mofId;

   /**
    * The state of the object. (usually changed when setting attributes...). This data member is not persistent.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

   /**
    * The version of the generator, which created this object.
    */
   protected final String ___generatorVersion = "1.1.1";

   /**
    * The reference to the repository. This data member is not persistent.
    */
   protected transient IRepository ___repository;

   /**
    * This reference holds the meta object for the current object. This data member is not persistent.
    */
   protected transient RefObject ___metaObject;

   /**
    * This reference holds the composite for the current object. This data member is not persistent.
    */
   protected transient RefFeatured ___composite = null;

   /**
    * Reference to the instantiator. This attribute is null in the case there is no instantiator.
    */
   protected transient IMMRObject ___instantiator;

   /**
    * The time stamp when the object was created
    */
   protected String ___createdAt;

   /**
    * The audit information about the user which creates the object
    */
   protected String ___createdBy;

   /**
    * The time stamp when the object was last changed
    */
   protected String ___lastChangedAt;

   /**
    * The audit information about the user which changed the object last
    */
   protected String ___lastChangedBy;

   /**
    * The release information
    */
   protected String ___release;

   /**
    * The deprecation counter
    */
   protected int ___deprecated;

   /**
    * The qualified name of the object.
    */
   protected String ___qualifiedName;
   /**
    * Qualified name of the immediate package; refImmediatePackage() resolves it lazily when the
    * transient package reference is null, for example after deserialization.
    */
   protected String ___qualifiedNameImmediatePackage;

   /**
    * The reference to the immediate package, where the object is packaged into. This data member is not persistent.
    */
   protected transient RefPackage ___immediatePackage = null;
   
   private String __name;

   private VisibilityKind __visibility;

   private BooleanExpression __body;

   //-------------------------------------
   // Constructors
   //-------------------------------------

   /**
    * Creates an empty instance.
    */
   public ConstraintImpl() {
   }

   /**
    * Creates a new instance in the given repository with a freshly created MofId.
    */
   public ConstraintImpl(IRepository repository) {
      // Only this constructor and the other repository constructor assign a MofId; the no-argument
      // constructor leaves it null, so equals() and hashCode() throw until ___copy() or
      // set___MofId() supplies one.
      this.___repository = repository;
      // create own MofId
      this.___mofId = Repository.createMofId();
   }

   public String getName() {
      return (__name);
   }

   public void setName(String newValue) {
      __name = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public VisibilityKind getVisibility() {
      return (__visibility);
   }

   public void setVisibility(VisibilityKind newValue) {
      __visibility = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public BooleanExpression getBody() {
      return (__body);
   }

   public void setBody(BooleanExpression newValue) {
      // A body may belong to only one composite: reassigning it to this same constraint is
      // allowed, but a body owned elsewhere is rejected before any state changes.
      if (newValue != null) {
         if ((((RefObject) newValue).refImmediateComposite() != null) && (((RefObject) newValue).refImmediateComposite() != this)) {
            // the old composite is not the same as the new requested one
            throw new CompositionViolationException(newValue, null);
         }
         
         ((IMMRObject) newValue).set___ImmediateComposite(this);
      }
      __body = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public java.util.Collection getClientDependency() {
      // The list comes straight from the association container, so it reflects the links live
      // rather than a snapshot held by this object.
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
   }

   public java.util.Collection getConstraint() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
   }

   public java.util.Collection getImporter() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
   }

   public Namespace getNamespace() {
      java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
      Object o = null;
      // The ownership link has at most one namespace; a null or empty result yields null instead
      // of throwing.
      if ((list != null) && (list.size() > 0)) {
         o = list.iterator().next();
      }
      return (Namespace) o;
   }

   public void setNamespace(Namespace newValue) {
      // This only adds a link; the shown code does not remove an earlier ownership link first.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
   }

   public java.util.List getConstrainedElement() {
      // Here this constraint is matched on the second end, the opposite of getConstraint(), which
      // matches it on the first end.
      return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
   };

   /**
    * Unlike the setters, this constructor neither marks the state as changed nor claims the body
    * as a composite, so the object stays STATE_NEW.
    */
   public ConstraintImpl(IRepository repository, String name, VisibilityKind visibility, BooleanExpression body) {
      this.___repository = repository;
      // create own MofId
      this.___mofId = Repository.createMofId();
      
      this.__name = name;
      this.__visibility = visibility;
      this.__body = body;
      
   }
   
   public String toString() {
      final int maxValueLen = 20;

      // Each attribute is shown at most 20 characters, plus "..." when cut; a 25-character name
      // shows its first 20 characters followed by "...".
      String str = ___qualifiedName + "::" + ___mofId + "(";

      String atrValue;

      Object atrV;
      atrV = refGetValue("name");
      if (atrV == null) {
         atrValue = null;
      } 
      else {
         atrValue = atrV.toString();
      }
      if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
      str = str + "name='" + atrValue + "'";
      str = str + ',';
      atrV = refGetValue("visibility");
      if (atrV == null) {
         atrValue = null;
      } 
      else {
         atrValue = atrV.toString();
      }
      if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
      str = str + "visibility='" + atrValue + "'";
      str = str + ',';
      atrV = refGetValue("body");
      if (atrV == null) {
         atrValue = null;
      } 
      else {
         atrValue = atrV.toString();
      }
      if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
      str = str + "body='" + atrValue + "'";
      
      
      // The comma after the last attribute leaves a trailing ",)" in the output.
      str = str + ',';
      str = str + ")";
      return str;
   }

   //-------------------------------------
   // Method implementations of interfaces
   //-------------------------------------

   /**
    * Returns the M2 meta object of Constraint from the repository.
    */
   public RefObject refMetaObject() {
      return this.___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Constraint",false);
   }

   /**
    * Returns the immediate package, resolving it by its qualified name if needed. The M1 root package is reported as null.
    */
   public RefPackage refImmediatePackage() {
      if (this.___immediatePackage != null) {
         // The M1 root package is reported as null, so callers never see the root as an immediate
         // package.
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())) {
            return null;
         }
      } else {
         // Resolution happens only once; the result is cached in the transient field.
         if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
         }
      }
      return this.___immediatePackage;
   }

   public RefPackage refOutermostPackage() {
      RefPackage rp = this.refImmediatePackage();
      if (rp == null) {
         // With no enclosing package, or with the M1 root, the M1 top-level package is outermost.
         return ___repository.getTopLevelPackageM1();
      }

      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      }

      if ((rp != null) && !(rp.equals(this))) {
         RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null) {
            rp = rp_;
         }
      }
      return rp;
   }

   /**
    * Returns the object ID for an object (JMI). This Id is globally unique.
    */
   public String refMofId() {
      return this.___mofId;
   }

   public java.util.Collection refVerifyConstraints(boolean deepVerify) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   /**
    * Returns the repository of the object.
    */
   public IRepository get___Repository() {
      return (this.___repository);
   }

   /**
    * Sets the repository of the object.
    */
   public void set___Repository(IRepository repository) {
      this.___repository = repository;
   }

   /**
    * Two objects are equal if their MofIds match; a String argument is compared as a MofId.
    */
   public boolean equals(Object other) {
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject) other).refMofId();
      } 
      else if (other instanceof String) {
         otherMofId = (String) other;
      }
      // A String argument counts as a MofId, so a constraint compares equal to its own id string,
      // but the reverse comparison from String is false, which breaks symmetry; a null MofId
      // throws here.
      return (___mofId.equals(otherMofId));
   }

   /**
    * Hash code based on the MofId, consistent with equals().
    */
   public int hashCode() {
      return (___mofId.hashCode());
   }

   /**
    * Return the state.
    */
   public boolean is___Changed() {
      return (this.___state == StateEnum.STATE_CHANGED);
   }

   /**
    * Return the state.
    */
   public boolean is___New() {
      return (this.___state == StateEnum.STATE_NEW);
   }

   /**
    * Return the state.
    */
   public StateEnum get___State() {
      return (this.___state);
   }

   /**
    * Sets/changes the state.
    */
   public void set___State(StateEnum state) {
      // The new state comes from StateEnum.changeState, so the requested state may not be stored
      // as given.
      this.___state = StateEnum.changeState(this.___state, state);
   }

   /**
    * Returns the value of the ___generatorVersion data member.
    */
   public String get___GeneratorVersion() {
      return (this.___generatorVersion);
   }

   public void set___CreatedAt(String createdAt) {
      this.___createdAt = createdAt;
   }

   public String get___CreatedAt() {
      return (this.___createdAt);
   }

   public void set___CreatedBy(String createdBy) {
      this.___createdBy = createdBy;
   }

   public String get___CreatedBy() {
      return this.___createdBy;
   }

   public void set___LastChangedAt(String lastChangedAt) {
      this.___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt() {
      return (this.___lastChangedAt);
   }

   public void set___LastChangedBy(String lastChangedBy) {
      this.___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy() {
      return (this.___lastChangedBy);
   }

   public void set___Release(String release) {
      this.___release = release;
   }

   public String get___Release() {
      return (this.___release);
   }

   public void set___Deprecated(int deprecated) {
      this.___deprecated = deprecated;
   }

   public int get___Deprecated() {
      return this.___deprecated;
   }

   public void set___ImmediateComposite(RefFeatured feature) {
      this.___composite = feature;
   }

   public void ___copy(IMMRObject o) {
      this.___mofId = o.get___MofId();
      this.___repository = o.get___Repository();
      
      this.___qualifiedName = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      this.___immediatePackage = o.get___ImmediatePackage();
      // The composite is reset rather than copied, so the copy is not owned by the source's owner.
      this.___composite = null;
      
      this.___createdAt = o.get___CreatedAt();
      this.___createdBy = o.get___CreatedBy();
      this.___lastChangedAt = o.get___LastChangedAt();
      this.___lastChangedBy = o.get___LastChangedBy();
      this.___release = o.get___Release();
      this.___deprecated = o.get___Deprecated();

      // Attribute values are copied only from a Constraint source; the body reference is shared,
      // not cloned.
      if (o instanceof Constraint ) {
         this.__name = ((Constraint) o).getName();
         this.__visibility = ((Constraint) o).getVisibility();
         this.__body = ((Constraint) o).getBody();
      }
   }

   public String get___MofId() {
      return (this.___mofId);
   }

   public void set___MofId(String mofId) {
      this.___mofId = mofId;
   }

   public String get___QualifiedName() {
      return (this.___qualifiedName);
   }

   public String get___QualifiedNameImmediatePackage() {
      return (this.___qualifiedNameImmediatePackage);
   }

   public RefPackage get___ImmediatePackage() {
      return (this.___immediatePackage);
   }

   public void set___QualifiedName(String qualifiedName) {
      this.___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // The M1 root is stored as null, in line with refImmediatePackage().
      if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
         this.___immediatePackage = null;
      } else {
         this.___immediatePackage = immediatePackage;
      }
   }

   public java.util.List get___ListOfInstantiators() {
      ArrayList list = new ArrayList(1);

      // The chain is walked from the nearest instantiator outward, and each one is inserted at the
      // front, so the list ends up outermost first and nearest last.
      for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
         if (list.size() == 0) {
            list.add(parent);
         } else {
            list.add(0, parent);
         }
      }
      return (list);
   }

   public IMMRObject get___Instantiator() {
      return (this.___instantiator);
   }

   public void set___Instantiator(IMMRObject instantiator) {
      this.___instantiator = instantiator;
   }

   public boolean throwsConstraintViolations() {
      return (true);
   }

   public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
      // A null or non-ModelElement feature is ignored without any error.
      if (feature == null || !(feature instanceof javax.jmi.model.ModelElement))
         return;
      refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
   }

   public void refSetValue(String featureName, Object value) {
      if (featureName == null) throw new InvalidNameException(featureName);

      if (featureName.compareTo("name") == 0) {
         // A value of the wrong type throws ClassCastException; the body path goes through
         // setBody(), which claims the body as a composite.
         this.__name = (String) value;

         set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("visibility") == 0) {
         this.__visibility = (VisibilityKind) value;

         set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("body") == 0) {
         setBody((BooleanExpression) value);
      } else if (featureName.compareTo("clientDependency") == 0) {
         // The elements of a collection value, or a single value itself, are added to the
         // association list; existing links stay.
         getClientDependency().addAll((value instanceof Collection) ? (Collection) value : java.util.Collections.singletonList(value));
      } else if (featureName.compareTo("constraint") == 0) {
         getConstraint().addAll((value instanceof Collection) ? (Collection) value : java.util.Collections.singletonList(value));
      } else if (featureName.compareTo("importer") == 0) {
         getImporter().addAll((value instanceof Collection) ? (Collection) value : java.util.Collections.singletonList(value));
      } else if (featureName.compareTo("namespace") == 0) {
         setNamespace((Namespace) value);
      } else if (featureName.compareTo("constrainedElement") == 0) {
         getConstrainedElement().addAll((value instanceof Collection) ? (Collection) value : java.util.Collections.singletonList(value));
      } else
         throw new InvalidCallException(featureName, null, "refSetValue()");
   }

   public Object refGetValue(javax.jmi.reflect.RefObject feature) {
      // A feature that is not a ModelElement, null included, yields null instead of an exception.
      if (!(feature instanceof javax.jmi.model.ModelElement))
         return null;

      return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
   }

   public Object refGetValue(String featureName) {
      if (featureName == null) throw new InvalidNameException(featureName);

      if (featureName.compareTo("name") == 0)
         return this.__name;
      else if (featureName.compareTo("visibility") == 0)
         return this.__visibility;
      else if (featureName.compareTo("body") == 0)
         return this.__body;
      else if (featureName.compareTo("clientDependency") == 0)
         return getClientDependency();
      else if (featureName.compareTo("constraint") == 0)
         return getConstraint();
      else if (featureName.compareTo("importer") == 0)
         return getImporter();
      else if (featureName.compareTo("namespace") == 0)
         return getNamespace();
      else if (featureName.compareTo("constrainedElement") == 0)
         return getConstrainedElement();
      else
         throw new InvalidCallException(featureName, null, "refGetValue");
   }

   public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {
      return null;
   }

   public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {
      return null;
   }

   public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
      boolean flag = false;
      MofClass mc = (MofClass) objType;
      // The exact-type check compares the encoded qualified name of the requested type with this
      // object's stored qualified name.
      flag = this.___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
      if (!flag && considerSubtypes) {
         MofClass mo = (MofClass) this.refMetaObject();
         // The loop stops at the first supertype whose qualified name matches the requested type.
         for (Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag;) {
            MofClass mcs = (MofClass) i.next();
            flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
         }
      }
      return (flag);
   }

   public javax.jmi.reflect.RefClass refClass() {
      RefPackage p = refImmediatePackage();
      // The class name is the part after the last dot; with no dot, lastIndexOf gives -1 and the
      // whole name is used.
      int n = this.___qualifiedName.lastIndexOf('.');
      String name = this.___qualifiedName.substring(n + 1);
      // Throws NullPointerException when the immediate package resolves to null, for example at
      // the M1 root.
      return p.refClass(name);
   }

   public javax.jmi.reflect.RefFeatured refImmediateComposite() {
      return (this.___composite);
   }

   public javax.jmi.reflect.RefFeatured refOutermostComposite() {
      // The composite chain is walked up; an uncomposited object returns itself.
      RefFeatured outer = this;
      while (outer instanceof RefObject && ((RefObject) outer).refImmediateComposite() != null) {
         outer = ((RefObject) outer).refImmediateComposite();
      }
      return (outer);
   }

   public AssociationsContainer get___AssociationsContainer() {
      return (null);
   }

   public void refDelete() {

      // drop the composite reference first
      ___composite = null;

      // delete every collected object except this one and remove all of its links
      List list = new LinkedList();
      Collection c = null;
      // The list holds this object and its composite body; the body is deleted, and the links of
      // both are removed.
      list.add(this);
      if (__body != null) {
         list.add(__body);
      }

      for (Iterator i = null, i2 = list.iterator(); i2.hasNext(); ) {
         RefObject ro = (RefObject) i2.next();
         if (ro != null) {
            if (!ro.equals(this))
            {
               ro.refDelete();
            }

            ___repository.removeAllLinksM1(ro);
         }
      }

      // we have to delete ourselves in the repository
      RefClass rcl = refClass();
      ((IRefClass) rcl).deleteInstance(this);
   }

   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // A missing class is rethrown as an Error, because it is only used in static
         // initialization, where a checked exception cannot be thrown.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
