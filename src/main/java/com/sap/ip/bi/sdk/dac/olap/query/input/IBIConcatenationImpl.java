/*
 * A model object with three string attributes (id, label, description) and two links, prefix and
 * suffix, to input references, bound to a repository that keeps its associations and metadata. The
 * attributes live in fields, and every write to them, whether through a setter or through
 * refSetValue, also sends a change request to the state tracking. The prefix and suffix are never
 * held in fields: they are read and written through association container 1 of the repository,
 * under fixed association names. Identity rests only on the MOF id, which equals and hashCode
 * compare. Package, class and metadata lookups go through the repository, so it must be set before
 * those calls.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class IBIConcatenationImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation {

   static final long serialVersionUID = 1213912104L;
   /**
    * The class object comes from the static refBaseObjectClass, which is filled here through
    * loadClass; that field has no initializer, so it is still null at this point and keeps the
    * value assigned here.
    */
   protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(IBIConcatenationImpl.refBaseObjectClass == null ? IBIConcatenationImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : IBIConcatenationImpl.refBaseObjectClass);
   protected String ___mofId;
   /**
    * Transient fields are not serialized, so after deserialization the state, repository,
    * composite, instantiator and cached package must be restored by the caller. A new object
    * starts in STATE_NEW.
    */
   protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";
   protected transient com.sap.ip.mmr.IRepository ___repository;
   protected transient javax.jmi.reflect.RefObject ___metaObject;
   protected transient javax.jmi.reflect.RefFeatured ___composite = null;
   protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
   protected String ___qualifiedName;
   protected String ___qualifiedNameImmediatePackage;
   protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

   // Attributes
   private String __id;
   private String __label;
   private String __description;

   // Constructor

   public IBIConcatenationImpl() {
   }

   /**
    * Only the repository constructors create a MOF id. An object from the no-argument constructor
    * needs set___MofId or ___copy before equals or hashCode, because both dereference the id.
    */
   public IBIConcatenationImpl(com.sap.ip.mmr.IRepository repository) {
      this.___repository = repository;
      this.___mofId = com.sap.ip.mmr.Repository.createMofId();
   }

   ////////////////////////////////////////////
   // Attributes 
   ////////////////////////////////////////////

   public String getId() {
      return __id;
   }

   /**
    * The new state is decided by StateEnum.changeState from the current state and STATE_CHANGED,
    * so it need not end up as STATE_CHANGED.
    */
   public void setId(String newValue) {
      this.__id = newValue;
      this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   public String getLabel() {
      return __label;
   }

   public void setLabel(String newValue) {
      this.__label = newValue;
      this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   public String getDescription() {
      return __description;
   }

   public void setDescription(String newValue) {
      this.__description = newValue;
      this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   ////////////////////////////////////////////
   // Associations 
   ////////////////////////////////////////////

   public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getPrefix() {
      // The association holds no field here: the repository is queried on each call, and the first
      // element is returned. A null or empty result gives null.
      java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConcatenationReferenceInputReferencePrefix", this);
      Object value = null;
      if (list != null && list.size() > 0) {
         value = list.iterator().next();
      }
      return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) value;
   }

   public void setPrefix(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference newValue) {
      // Writing goes straight to the repository's association container; no field is set and no
      // state change is requested, unlike the attribute setters.
      this.___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConcatenationReferenceInputReferencePrefix", this, newValue);
   }

   public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getSuffix() {
      java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConcatenationReferenceInputReferenceSuffix", this);
      Object value = null;
      if (list != null && list.size() > 0) {
         value = list.iterator().next();
      }
      return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) value;
   }

   public void setSuffix(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference newValue) {
      this.___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConcatenationReferenceInputReferenceSuffix", this, newValue);
   }

   /**
    * Attributes are assigned directly rather than through the setters, so no change request is
    * sent and the object stays in STATE_NEW.
    */
   public IBIConcatenationImpl(com.sap.ip.mmr.IRepository repository, String id, String label, String description) {
      this.___repository = repository;
      this.___mofId = com.sap.ip.mmr.Repository.createMofId();
      this.__id = id;
      this.__label = label;
      this.__description = description;
   }

   /**
    * The result has the form qualifiedName::mofId(id='…',label='…',description='…',). Each value
    * is read through refGetValue and cut to 20 characters plus "..." when longer: a 25-character
    * id shows its first 20 characters followed by "...". A null value prints as null.
    */
   public String toString() {
      String text = this.___qualifiedName + "::" + this.___mofId + "(";
      int maxValueLen = 20;

      
      Object attrValueObject = this.refGetValue("id");
      String attrValue = attrValueObject == null ? null : attrValueObject.toString();
      if (attrValue != null && attrValue.length() > maxValueLen) {
         attrValue = attrValue.substring(0, maxValueLen) + "...";
      }      
      text += ("id='" + attrValue + "'");
      text += ',';
      
      attrValueObject = this.refGetValue("label");
      attrValue = attrValueObject == null ? null : attrValueObject.toString();
      if (attrValue != null && attrValue.length() > maxValueLen) {
         attrValue = attrValue.substring(0, maxValueLen) + "...";
      }      
      text += ("label='" + attrValue + "'");
      text += ',';
      
      attrValueObject = this.refGetValue("description");
      attrValue = attrValueObject == null ? null : attrValueObject.toString();
      if (attrValue != null && attrValue.length() > maxValueLen) {
         attrValue = attrValue.substring(0, maxValueLen) + "...";
      }      
      text += ("description='" + attrValue + "'");
      text += ',';
      
      text += ")";
      return text;
   }

   public javax.jmi.reflect.RefObject refMetaObject() {
      // The metaobject is looked up by name on every call, which requires the repository to be an
      // IRepositoryM2.
      return ((com.sap.ip.mmr.m2layer.IRepositoryM2) this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation", false);
   }

   public javax.jmi.reflect.RefPackage refImmediatePackage() {
      // A cached package whose qualified name is the M1 root name is reported as null. With no
      // cached package, the package is resolved from the stored qualified name through the
      // top-level M1 package and cached. A null or root name leaves the cache empty and returns
      // null.
      if (this.___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) this.___immediatePackage).get___QualifiedName())) {
            return null;
         }
      } else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
         this.___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1) this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      }
      return this.___immediatePackage;
   }

   /**
    * With no enclosing package, or only the root, null is returned as the outermost
    * package. Otherwise the call recurses into the enclosing package, and falls back to that
    * package if the recursion yields null.
    */
   public javax.jmi.reflect.RefPackage refOutermostPackage() {
      javax.jmi.reflect.RefPackage outerPackage = this.refImmediatePackage();
      if (outerPackage == null) {
         return null;
      }
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) outerPackage).get___QualifiedName())) {
         return null;
      }
      // The self-check keeps the recursion from calling back into this object when the package is
      // this object.
      if (outerPackage != null && !((javax.jmi.reflect.RefBaseObject) outerPackage).equals(this)) {
         javax.jmi.reflect.RefPackage outermost = ((javax.jmi.reflect.RefBaseObject) outerPackage).refOutermostPackage();
         if (outermost != null) {
            outerPackage = outermost;
         }
      }
      return outerPackage;
   }

   public String refMofId() {
      return this.___mofId;
   }

   public java.util.Collection refVerifyConstraints(boolean deepVerify) {
      // A fresh verifier is created for each call; deepVerify is passed through unchanged.
      final com.sap.ip.mmr.m1layer.Verifyer verifyer = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
      return verifyer.refVerifyConstraints(this, deepVerify);
   }

   public com.sap.ip.mmr.IRepository get___Repository() {
      return this.___repository;
   }

   public void set___Repository(com.sap.ip.mmr.IRepository repository) {
      this.___repository = repository;
   }

   /**
    * Comparison accepts either another RefBaseObject, using its MOF id, or a raw String taken as a
    * MOF id. Any other type leaves otherMofId null, so the result is false.
    */
   public boolean equals(final Object other) {
      String otherMofId = null;
      if (other instanceof javax.jmi.reflect.RefBaseObject) {
         otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
      }
      else if (other instanceof String) {
         otherMofId = (String) other;
      }
      return this.___mofId.equals(otherMofId);
   }

   public int hashCode() {
      return this.___mofId.hashCode();
   }

   public boolean is___Changed() {
      return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
   }

   public boolean is___New() {
      return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
   }

   public com.sap.ip.mmr.StateEnum get___State() {
      return this.___state;
   }

   public void set___State(com.sap.ip.mmr.StateEnum state) {
      // The current state is combined with the requested one by StateEnum.changeState instead of
      // being overwritten.
      this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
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

   public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
      this.___composite = feature;
   }

   /**
    * Bookkeeping fields are copied from o, and the three attributes are copied as well when o is
    * an IBIConcatenation. The composite is reset rather than copied, and the state and
    * instantiator are left as they were. After the copy, this object has o's MOF id and therefore
    * equals o.
    */
   public void ___copy(final com.sap.ip.mmr.m1layer.IMMRObject o) {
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
      
      if ( o instanceof IBIConcatenation ) {
         this.__id = ((IBIConcatenation)o).getId();
         this.__label = ((IBIConcatenation)o).getLabel();
         this.__description = ((IBIConcatenation)o).getDescription();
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

   public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
      return this.___immediatePackage;
   }

   public void set___QualifiedName(String qualifiedName) {
      this.___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
      // The root package is normalized to null, matching how refImmediatePackage reports the root.
      if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         this.___immediatePackage = null;
      } else {
         this.___immediatePackage = immediatePackage;
      }
   }

   /**
    * The list follows the instantiator chain upward and inserts each ancestor at the front. For a
    * chain this→A→B, A is added first, then B is inserted at index 0, giving [B, A]. With no
    * instantiator, the list is empty.
    */
   public java.util.List get___ListOfInstantiators() {
      com.sap.ip.mmr.m1layer.IMMRObject parent;

      java.util.ArrayList list = new java.util.ArrayList(1);
      parent = get___Instantiator();

      // outermost instantiator ends up first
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

   public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
      return this.___instantiator;
   }

   public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
      this.___instantiator = instantiator;
   }

   public boolean throwsConstraintViolations() {
      return false;
   }

   public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
      // A feature that is null or not a ModelElement is ignored without an error; otherwise its
      // name is used for the string-based dispatch.
      if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
         refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
      }
   }

   /**
    * A null name throws InvalidNameException, and an unknown name throws InvalidCallException. The
    * value is cast to the feature's type, so a value of the wrong type fails with
    * ClassCastException. For prefix and suffix, the write goes through the association setters and
    * requests no state change.
    */
   public void refSetValue(String featureName, Object value) {
      if (featureName == null) {
         throw new javax.jmi.reflect.InvalidNameException(featureName);
      }
      if (featureName.compareTo("id") == 0) {
         this.__id = (String) value;
         this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
         
      }
      else if (featureName.compareTo("label") == 0) {
         this.__label = (String) value;
         this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
         
      }
      else if (featureName.compareTo("description") == 0) {
         this.__description = (String) value;
         this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
         
      }
      else if (featureName.compareTo("prefix") == 0) {
         this.setPrefix( (IBIInputReference) value );
      }
      else if (featureName.compareTo("suffix") == 0) {
         this.setSuffix( (IBIInputReference) value );
      }
      else {
         throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
      }
   }

   /**
    * A feature that is not a ModelElement, including null, yields null instead of an exception.
    */
   public Object refGetValue(javax.jmi.reflect.RefObject feature) {
      if (feature instanceof javax.jmi.model.ModelElement) {
         return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
      }
      return null;
   }

   /**
    * Name matching uses compareTo and is case-sensitive. Prefix and suffix are fetched from the
    * repository on each call.
    */
   public Object refGetValue(String featureName) {
      if (featureName == null) {
         throw new javax.jmi.reflect.InvalidNameException(featureName);
      }
      if (featureName.compareTo("id") == 0) {
         return this.__id;
      }
      if (featureName.compareTo("label") == 0) {
         return this.__label;
      }
      if (featureName.compareTo("description") == 0) {
         return this.__description;
      }
      if (featureName.compareTo("prefix") == 0) {
         return this.getPrefix();
      }
      if (featureName.compareTo("suffix") == 0) {
         return this.getSuffix();
      }
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
   }

   public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {

      // No operations are dispatched: both overloads return null for every argument.
      Object returnValue = null;


      return returnValue;
   }

   public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {

      Object returnValue = null;


      return returnValue;
   }

   /**
    * First, this object's stored qualified name is compared with the encoded qualified name of
    * objType. Only if that fails and subtypes are allowed are the supertypes of this object's
    * metaobject scanned, comparing unencoded qualified names until a match is found.
    */
   public boolean refIsInstanceOf(final javax.jmi.reflect.RefObject objType, final boolean considerSubtypes) {

      final javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
      final String thisQN = ___qualifiedName;
      final String mcQN = com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(((javax.jmi.model.ModelElement) mc).getQualifiedName());

      boolean flag = false;
      flag = thisQN.compareTo(mcQN) == 0;

      if (flag == false && considerSubtypes) {
         flag = false;
         final javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) this.refMetaObject();
         java.util.Iterator i = ((javax.jmi.model.GeneralizableElement) mo).allSupertypes().iterator();
         while (i.hasNext() && !flag) {
            javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
            flag = ((javax.jmi.model.ModelElement) mc).getQualifiedName().equals(((javax.jmi.model.ModelElement) mcs).getQualifiedName());
         }
      }

      return flag;

   }

   public javax.jmi.reflect.RefClass refClass() {

      final javax.jmi.reflect.RefPackage p = this.refImmediatePackage();
      // The class name is the part after the last '.': "a.b.IBIConcatenation" gives
      // "IBIConcatenation". A name with no '.' gives index -1, so the whole name is used. The
      // class is then looked up in the immediate package, so that package must resolve.
      final int n = ___qualifiedName.lastIndexOf('.');
      final String name = ___qualifiedName.substring(n + 1);
      return p.refClass(name);

   }

   public javax.jmi.reflect.RefFeatured refImmediateComposite() {
      return this.___composite;
   }

   /**
    * The composite chain is followed through RefObject composites. A non-RefObject composite, such
    * as a package, ends the walk; with no composite at all, this object is its own outermost
    * composite.
    */
   public javax.jmi.reflect.RefFeatured refOutermostComposite() {
      javax.jmi.reflect.RefFeatured composite = this.refImmediateComposite();
      if (composite instanceof javax.jmi.reflect.RefObject) {
         return ((javax.jmi.reflect.RefObject) composite).refOutermostComposite();
      }
      if (composite != null) {
         return composite;
      }
      return this;
   }

   public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
      return null;
   }

   /**
    * The composite is cleared first, detaching the object before its links are removed. The work
    * list holds only this object, so the loop skips the recursive refDelete for it and removes
    * only its own M1 links.
    */
   public void refDelete() {

      this.___composite = null;
      final List list = new LinkedList();
      Collection c = null;
      Iterator i = null;
      javax.jmi.reflect.RefObject ro = null;
      list.add(this);

      i = list.iterator();

      while (i.hasNext()) {
         ro = (javax.jmi.reflect.RefObject) i.next();
         if (ro != null) {
            if (((javax.jmi.reflect.RefBaseObject) ro).equals((Object) this) == false) {
               ro.refDelete();
            }
            ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).removeAllLinksM1(ro);
         }
      }

      // Deletion from the class extent requires refClass, and therefore the immediate package and
      // qualified name, to resolve after the links are gone.
      javax.jmi.reflect.RefClass rcl = refClass();
      ((com.sap.ip.mmr.m1layer.IRefClass) rcl).deleteInstance(this);
   }

   /**
    * A missing class is rethrown as NoClassDefFoundError, so a failure during static
    * initialization surfaces as an error rather than a checked exception.
    */
   static Class loadClass(final String className) {
      try {
         return Class.forName(className);
      } 
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   // cached lookup of javax.jmi.reflect.RefBaseObject for the logging location
   static Class refBaseObjectClass;

}
