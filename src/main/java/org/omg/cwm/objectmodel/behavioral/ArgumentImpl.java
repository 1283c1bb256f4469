/*
 * Represents one CWM Behavioral Argument as a repository object. Its name, visibility and value
 * live in fields. Its links to client dependencies, constraints, importers, namespace and call
 * action are not stored here: each call reads them from, or writes them to, association container
 * 1 of the repository. Attribute setters pass STATE_CHANGED through set___State, and setValue also
 * claims the value expression as a composite part. The reflective refGetValue and refSetValue
 * dispatch on the feature name to the same fields and association calls. Identity is the MOF id,
 * and the transient fields must be restored after deserialization, for example through
 * set___Repository or ___copy.
 */
package org.omg.cwm.objectmodel.behavioral;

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
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;

public class ArgumentImpl
implements Serializable, IMMRObject, Argument {

   static final long serialVersionUID = 716563101L;


   /**
    * Sole basis of equals and hashCode, so it must be set before the object is compared or put
    * into a hash-based collection.
    */
   protected String ___mofId;

   /**
    * Starts as STATE_NEW. Later requests go through StateEnum.changeState, which combines them
    * with the current state instead of simply overwriting it.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";
   /**
    * Transient, so it is null after deserialization until set___Repository or ___copy restores it;
    * every association getter and setter needs it.
    */
   protected transient IRepository ___repository;
   protected transient RefObject ___metaObject;
   /**
    * Owner recorded through set___ImmediateComposite, for example when another object's setValue
    * claims this one; ___copy and refDelete reset it to null.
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
    * Dot-separated name of the metaclass; toString, refIsInstanceOf and refClass read it, and
    * refClass fails if it is null.
    */
   protected String ___qualifiedName;
   /**
    * Name used by refImmediatePackage to resolve the package lazily; the value MOF_PACKAGE_M1_ROOT
    * stands for the root, which is never resolved.
    */
   protected String ___qualifiedNameImmediatePackage;
   /**
    * Cache for the resolved package; set___ImmediatePackage stores null instead of the root
    * package.
    */
   protected transient RefPackage ___immediatePackage = null;
   /** Logging location */
   protected static final Location ___location = Utilities.getUtilities()
   .getLocation(ArgumentImpl.refBaseObjectClass == null ? ArgumentImpl.refBaseObjectClass = ArgumentImpl.classForName(
   "javax.jmi.reflect.RefBaseObject") : ArgumentImpl.refBaseObjectClass);


   private java.lang.String __name;

private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

private org.omg.cwm.objectmodel.core.Expression __value;


 /**
  * Leaves the repository and MOF id null; they must be supplied, for instance through ___copy or
  * set___Repository and set___MofId, before equals, hashCode or any association access.
  */
 public ArgumentImpl() {
 }

 /** Constructor */
 public  ArgumentImpl (IRepository repository) {
    this.___repository = repository;
    // Each instance built this way gets a fresh MOF id, so two such instances never compare equal,
    // even with identical attributes.
    this.___mofId = Repository.createMofId();
 
    }

      /** getter for attribute name. */
   public java.lang.String getName() {
      return this.__name;
   }

   /** setter for attribute name. */
   public void setName(java.lang.String newValue) {
      this.__name = newValue;
      set___State(StateEnum.STATE_CHANGED); // state change
   }
 /** getter for attribute visibility. */
   public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
      return this.__visibility;
   }

   /** setter for attribute visibility. */
   public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
      this.__visibility = newValue;
      set___State(StateEnum.STATE_CHANGED); // state change
   }
 /** getter for attribute value. */
   public org.omg.cwm.objectmodel.core.Expression getValue() {
      return this.__value;
   }

   /** setter for attribute value. */
   public void setValue(org.omg.cwm.objectmodel.core.Expression newValue) {
      // A null value skips the composition check and clears the field, but leaves the previous
      // expression's composite pointer unchanged.
      if (newValue != null) {
         // An expression that already belongs to another composite is rejected with
         // CompositionViolationException. One that has no owner, or is owned by this object, is
         // claimed by this object.
         if ((((RefObject)newValue).refImmediateComposite() != null) && (((RefObject)newValue).refImmediateComposite() != this)) {
            throw new javax.jmi.reflect.CompositionViolationException(newValue, null);
         }
         else {
            ((IMMRObject)newValue).set___ImmediateComposite(this);
         }
      }
      // Runs only after the check passes, so a rejected value leaves the old value and state in
      // place.
      this.__value = newValue;
      set___State(StateEnum.STATE_CHANGED); // state change
   }


   /** getter for association clientDependency */

   public java.util.Collection getClientDependency() {
       // Nothing is cached here: each call queries the first end of the DependencyClient
       // association for this object in container 1.
       return ___repository
          .getAssociationsContainer(1).queryFirstEnd(
          "org.omg.cwm.objectmodel.Core.DependencyClient", this);
   }
   /** getter for association constraint */

   public java.util.Collection getConstraint() {
       return ___repository
          .getAssociationsContainer(1).queryFirstEnd(
          "org.omg.cwm.objectmodel.Core.ElementConstraint", this);
   }
   /** getter for association importer */

   public java.util.Collection getImporter() {
       return ___repository
          .getAssociationsContainer(1).queryFirstEnd(
          "org.omg.cwm.objectmodel.Core.ImportedElements", this);
   }
   /** getter for association namespace */

   public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
      // The ElementOwnership query returns a list, but only one namespace is exposed.
      java.util.List list = ___repository
          .getAssociationsContainer(1).queryFirstEnd(
          "org.omg.cwm.objectmodel.Core.ElementOwnership", this);

      Object o = null;

      // A null or empty result yields null; when several links exist, the first one the iterator
      // returns wins.
      if (list != null && list.size() > 0) {
        o = list.iterator().next();
      }

      return (org.omg.cwm.objectmodel.core.Namespace)o;
   }

   /** setter for association. */
   public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
      // Adds a link through refAddLink and does not remove an existing ElementOwnership link
      // first.
      ___repository.getAssociationsContainer(1).refAddLink(
         "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
   }
   /** getter for association callAction */

   public org.omg.cwm.objectmodel.behavioral.CallAction getCallAction() {
      // Resolved the same way as getNamespace: the first CallArguments link, or null when there is
      // none.
      java.util.List list = ___repository
          .getAssociationsContainer(1).queryFirstEnd(
          "org.omg.cwm.objectmodel.Behavioral.CallArguments", this);

      Object o = null;

      if (list != null && list.size() > 0) {
        o = list.iterator().next();
      }

      return (org.omg.cwm.objectmodel.behavioral.CallAction)o;
   }

   /** setter for association. */
   public void setCallAction(org.omg.cwm.objectmodel.behavioral.CallAction newValue) {
      // Like setNamespace, this adds a CallArguments link instead of replacing one.
      ___repository.getAssociationsContainer(1).refAddLink(
         "org.omg.cwm.objectmodel.Behavioral.CallArguments", this, newValue);
   }


   /** Constructor */
   public ArgumentImpl(IRepository repository
      , java.lang.String name
      , org.omg.cwm.objectmodel.core.VisibilityKind visibility
      , org.omg.cwm.objectmodel.core.Expression value) {
      // Assigns the fields directly. The state stays STATE_NEW, and the value's composite is not
      // set the way setValue would set it.
      this.___repository = repository;
      this.___mofId = Repository.createMofId();
      this.__name = name;
      this.__visibility = visibility;
      this.__value = value;
   }

   /**
    * Produces qualifiedName::mofId(name='..',visibility='..',value='..',). Each attribute is read
    * through refGetValue and followed by a comma, including the last one.
    */
   public String toString() {
      final int maxValueLen = 20;
      String result;
      String atrValue;
      Object atrV;

      result = this.___qualifiedName + "::" + this.___mofId + "(";

      atrV = this.refGetValue("name");
      if (atrV == null) {
         atrValue = null;
      }
      else {
         atrValue = atrV.toString();
      }
      // Long values are cut to 20 characters plus "...", so a 23-character name shows its first 20
      // characters followed by "...". A null value prints as null.
      if (atrValue != null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
      result += "name='" + atrValue + "'";
      result += ',';
      atrV = this.refGetValue("visibility");
      if (atrV == null) {
         atrValue = null;
      }
      else {
         atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
      result += "visibility='" + atrValue + "'";
      result += ',';
      atrV = this.refGetValue("value");
      if (atrV == null) {
         atrValue = null;
      }
      else {
         atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
      result += "value='" + atrValue + "'";
      result += ',';
      result += ")";

      return result;
   }


   /**
    * Looks up the Behavioral Argument metaclass by name in the repository on every call; nothing
    * is cached.
    */
   public RefObject refMetaObject() {
      return this.___repository.selectM2ByName("org.omg.cwm.objectmodel.Behavioral.Argument", false);
   }


   /**
    * Returns null for the root package, whether it is cached or only named. Otherwise it resolves
    * the package name once through the top-level M1 package and caches the result.
    */
   public RefPackage refImmediatePackage() {
      if (this.___immediatePackage != null) {
         // default package is root?
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
            return null;
         }
      }
      else {
         // default package is root?
         if (this.___qualifiedNameImmediatePackage != null
             && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // Only runs when nothing is cached and the name is present and not the root. A null
            // name leaves the cache null, so the method returns null.
            this.___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
         }
      }
      return this.___immediatePackage;
   }


   /**
    * With no package, or with the root package, the result is the repository's top-level M1
    * package; otherwise the immediate package's own outermost package is returned.
    */
   public RefPackage refOutermostPackage() {
      RefPackage pkg = this.refImmediatePackage();

      // With no package, or the root one, the M1 top-level package is returned.
      if (pkg == null) {
         return ___repository.getTopLevelPackageM1();
      }

      // default package is root?
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      }
      // Keeps the immediate package when its own outermost lookup yields null.
      if (pkg != null && !pkg.equals(this)) {
         RefPackage outer = pkg.refOutermostPackage();
         if (outer != null) {
            pkg = outer;
         }
      }
      return pkg;
   }


   public String refMofId() {
      return this.___mofId;
   }


   /**
    * Delegates all checking to a new Verifyer; deepVerify is passed through unchanged.
    */
   public java.util.Collection refVerifyConstraints(boolean deepVerify) {
      Verifyer verifyer = Verifyer.createVerifyer();
      return verifyer.refVerifyConstraints(this, deepVerify);
   }


   public IRepository get___Repository() {
      return this.___repository;
   }


   public void set___Repository(IRepository repository) {
      this.___repository = repository;
   }


   /**
    * Accepts either a RefBaseObject, compared by its MOF id, or a bare MOF id string. Any other
    * argument leaves otherMofId null, so the result is false.
    */
   public boolean equals(Object other) {
      String otherMofId = null;

      if (other instanceof javax.jmi.reflect.RefBaseObject) {
         otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
      }
      else if (other instanceof String) {
         otherMofId = (String)other;
      }

      return this.___mofId.equals(otherMofId);
   }

   /**
    * Uses the same MOF id as equals, so equal objects always hash alike.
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
      return this.___state;
   }


   /**
    * The resulting state comes from StateEnum.changeState applied to the current and requested
    * states, not from the argument alone.
    */
   public void set___State(StateEnum state) {
      this.___state = StateEnum.changeState(this.___state, state);
   }


   public String get___GeneratorVersion() {
      return this.___generatorVersion;
   }


   public void set___CreatedAt(String createdAt) {
      this.___createdAt = createdAt;
   }


   public String get___CreatedAt() {
      return this.___createdAt;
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
      return this.___lastChangedAt;
   }


   public void set___LastChangedBy(String lastChangedBy) {
      this.___lastChangedBy = lastChangedBy;
   }


   public String get___LastChangedBy() {
      return this.___lastChangedBy;
   }


   public void set___Release(String release) {
      this.___release = release;
   }


   public String get___Release() {
      return this.___release;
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


   /**
    * Takes over the identity, repository, package data and audit fields of o, so afterwards this
    * object equals o by MOF id. The state and instantiator are not copied.
    */
   public void ___copy(IMMRObject o) {
      this.___mofId = o.get___MofId();
      this.___repository = o.get___Repository();
      this.___qualifiedName = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      this.___immediatePackage = o.get___ImmediatePackage();
      // The composite is deliberately dropped instead of copied from o.
      this.___composite = null;
      this.___createdAt = o.get___CreatedAt();
      this.___createdBy = o.get___CreatedBy();
      this.___lastChangedAt = o.get___LastChangedAt();
      this.___lastChangedBy = o.get___LastChangedBy();
      this.___release = o.get___Release();
      this.___deprecated = o.get___Deprecated();

      // The attributes are copied only when o is an Argument; for other objects only the common
      // metadata above is taken over.
      if (o instanceof Argument) {
      	this.__name = ((Argument)o).getName();
this.__visibility = ((Argument)o).getVisibility();
this.__value = ((Argument)o).getValue();
      }
   }


   public String get___MofId() {
      return this.___mofId;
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


   /**
    * The root package is stored as null, so refImmediatePackage later returns null and
    * refOutermostPackage falls back to the top-level M1 package.
    */
   public void set___ImmediatePackage(RefPackage immediatePackage) {
      if (
        immediatePackage != null
        &&
          ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        this.___immediatePackage = null;
      }
      else {
        this.___immediatePackage = immediatePackage;
      }
   }


   /**
    * Follows the instantiator chain upward and inserts each parent at the front. For this created
    * by A, and A created by B, the result is [B, A], outermost first; with no instantiator the
    * list is empty.
    */
   public java.util.List get___ListOfInstantiators() {
      java.util.List list = new java.util.ArrayList(1);

      IMMRObject parent = this.get___Instantiator();
      while(parent != null) {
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
      return this.___instantiator;
   }


   public void set___Instantiator(IMMRObject instantiator) {
      this.___instantiator = instantiator;
   }


   /**
    * Always true for this class.
    */
   public boolean throwsConstraintViolations() {
      return true;
   }


   /**
    * Uses the feature's name for the string-based setter. A null feature, or one that is not a
    * ModelElement, is ignored without an error.
    */
   public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
         if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement)) {
           refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
         }
   }


   /**
    * Attribute writes bypass setValue's composition check and do not set the composite. For the
    * many-valued associations a collection adds its members and a single object is added itself.
    */
   public void refSetValue(String featureName, Object value) {
      // A null name throws InvalidNameException, and an unrecognised name falls through to
      // InvalidCallException at the end.
      if (featureName == null) {
         throw new javax.jmi.reflect.InvalidNameException(featureName);
      }

      // set the value based on the field
      if (featureName.compareTo("name") == 0) {
         // A value of the wrong type fails with ClassCastException here, before the state changes.
         this.__name = (java.lang.String)value;
         set___State(StateEnum.STATE_CHANGED); // state change
      }
      else if (featureName.compareTo("visibility") == 0) {
         this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
         set___State(StateEnum.STATE_CHANGED); // state change
      }
      else if (featureName.compareTo("value") == 0) {
         this.__value = (org.omg.cwm.objectmodel.core.Expression)value;
         set___State(StateEnum.STATE_CHANGED); // state change
      }
      else if (featureName.compareTo("clientDependency") == 0) {
         // The many-valued ends add to the collection returned by the matching getter instead of
         // replacing its contents.
         addToLinks(getClientDependency(), value);
      }
      else if (featureName.compareTo("constraint") == 0) {
         addToLinks(getConstraint(), value);
      }
      else if (featureName.compareTo("importer") == 0) {
         addToLinks(getImporter(), value);
      }
      else if (featureName.compareTo("namespace") == 0) {
         // The single-valued ends go through setNamespace and setCallAction, so they add a link as
         // those setters do.
         setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
      }
      else if (featureName.compareTo("callAction") == 0) {
         setCallAction((CallAction)value);
      }
      else {
         throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
      }
   }

   /**
    * A Collection argument contributes its members, while any other value, including null, is
    * added as a single element.
    */
   private static void addToLinks(java.util.Collection links, Object value) {
      if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
      else links.add(value);
   }


   /**
    * A feature that is not a ModelElement, null included, yields null instead of an exception.
    */
   public Object refGetValue(javax.jmi.reflect.RefObject feature) {
      if(feature instanceof javax.jmi.model.ModelElement) {
      	return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
      }
      return null;
   }


   /**
    * Same name dispatch as refSetValue; the attributes come straight from the fields, and the
    * associations are queried from the repository on each call.
    */
   public Object refGetValue(String featureName) {
      if (featureName == null) {
         throw new javax.jmi.reflect.InvalidNameException(featureName);
      }

      // return the value based on the field
      if (featureName.compareTo("name") == 0) {
         return this.__name;
      }
      else if (featureName.compareTo("visibility") == 0) {
         return this.__visibility;
      }
      else if (featureName.compareTo("value") == 0) {
         return this.__value;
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
      else if (featureName.compareTo("callAction") == 0) {
         return getCallAction();
      }
      else {
         throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
      }
   }


   public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation,
         java.util.
         List args)
      throws javax.jmi.reflect.RefException {
      return null;
   }


   public Object refInvokeOperation(String requestedOperation,
         java.util.
         List args)
      throws javax.jmi.reflect.RefException {
      return null;
   }


   /**
    * First compares this object's qualified name with the encoded qualified name of objType. When
    * considerSubtypes is set, it then walks the metaclass's supertypes.
    */
   public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
      boolean flag = false;

      MofClass objClass = (MofClass)objType;

      flag = this.___qualifiedName.compareTo(
        Utilities.getUtilities().encodeQualifiedName(objClass.getQualifiedName())) == 0;

      if (!flag && considerSubtypes) {
         // find out whether metaobject() is a subtype of objType
         MofClass metaClass = (MofClass)refMetaObject();

         // Stops at the first supertype whose qualified name matches objType's; the supertypes are
         // compared by their unencoded names.
         java.util.Iterator iterator = metaClass.allSupertypes().iterator();

         while (iterator.hasNext() && !flag) {
            MofClass superType =
               (MofClass)iterator.next();

            flag = flag = objClass.getQualifiedName().equals(superType.getQualifiedName());
         }
      }

      return flag;
   }


   /**
    * Takes the text after the last dot of the qualified name and asks the immediate package for
    * that class, so a.b.Argument gives Argument. A name with no dot is used whole, and a null
    * package throws.
    */
   public javax.jmi.reflect.RefClass refClass() {
      javax.jmi.reflect.RefPackage p = refImmediatePackage();

      int dotIndex = this.___qualifiedName.lastIndexOf('.');
      String name = this.___qualifiedName.substring(dotIndex + 1);

      return p.refClass(name);
   }


   public javax.jmi.reflect.RefFeatured refImmediateComposite() {
      return this.___composite;
   }


   public javax.jmi.reflect.RefFeatured refOutermostComposite() {
      return (RefFeatured)this;
   }


   public AssociationsContainer get___AssociationsContainer() {
      return null;
   }


   /**
    * Clears the composite, removes the repository's M1 links for this object, and finally asks its
    * RefClass to drop the instance.
    */
   public void refDelete() {
      this.___composite = null;

      List list = new LinkedList();
      Iterator i = null;
      RefObject elem = null;

      // only this object is queued; other queued elements would be deleted recursively
      list.add((Object)this);

      i = list.iterator();
      while (i.hasNext()) {
         elem = (RefObject)i.next();

         if (elem != null) {
            if (!elem.equals(this)) {
               elem.refDelete();
            }
            // All links of the element are removed before the instance is deleted, so the
            // association queries no longer return it.
            ___repository.removeAllLinksM1(elem);
         }
      }

      // Needs the qualified name and the immediate package still intact, because refClass()
      // resolves the class through them.
      javax.jmi.reflect.RefClass refClassObj = refClass();
      ((IRefClass)refClassObj).deleteInstance(this);
   }


   /**
    * Filled while ___location is being initialized; static fields initialize in textual order, so
    * this is still null then and classForName loads RefBaseObject.
    */
   static Class refBaseObjectClass;

   /**
    * Turns a missing class into NoClassDefFoundError, keeping the message of the original
    * exception.
    */
   static Class classForName(String className)
   {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
