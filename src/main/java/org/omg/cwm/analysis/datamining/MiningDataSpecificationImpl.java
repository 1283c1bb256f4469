/*
 * Represents a CWM data-mining specification element inside an MMR repository. Name, visibility
 * and the abstract flag live in fields, while every association (client dependencies, constraints,
 * importers, owning namespace, owned elements, features, attributes) is queried from or added to
 * the repository's associations container on each call. The reflective refGetValue and refSetValue
 * methods dispatch by feature name to those same fields and queries, and toString and refDelete
 * are built on refGetValue. Attribute changes move the lifecycle state through
 * StateEnum.changeState, and identity for equals and hashCode is the MOF id alone. A repository
 * must be attached, by constructor, set___Repository or ___copy, before any association,
 * meta-object or package lookup.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Implementation class for MiningDataSpecification.
 */
public  class MiningDataSpecificationImpl implements
      java.io.Serializable,
      IMMRObject,
      MiningDataSpecification {

   /**
    * Fixed so that serialized instances stay readable while the class shape stays the same.
    */
   static final long serialVersionUID = -1150728023L;

   /**
    * Logging location keyed by the RefBaseObject class, which is loaded through classForName and
    * cached in refBaseObjectClass. That field has no initializer, so it is still null at this
    * point in static initialization, and the value assigned here is not reset afterwards.
    */
   protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation((MiningDataSpecificationImpl.refBaseObjectClass == null) ? (MiningDataSpecificationImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : MiningDataSpecificationImpl.refBaseObjectClass);

   /**
    * Sole basis of equals and hashCode; the no-argument constructor leaves it null, so it must be
    * set via set___MofId or ___copy before the object is compared or hashed.
    */
   protected String ___mofId;
   /**
    * Transient, so after deserialization this is null rather than STATE_NEW; later changes go
    * through set___State, never plain assignment.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";
   /**
    * Transient and needed by every association getter, refMetaObject, refImmediatePackage and
    * refOutermostPackage; after deserialization it must be restored with set___Repository.
    */
   protected transient IRepository ___repository;
   protected transient RefObject ___metaObject;
   /**
    * Set only through set___ImmediateComposite and cleared by ___copy and refDelete.
    */
   protected transient RefFeatured ___composite = null;

   /**
    * Link to the next object in the instantiator chain walked by get___ListOfInstantiators.
    */
   protected transient IMMRObject ___instantiator;

   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;

   /**
    * Dotted qualified name used by toString, refIsInstanceOf and refClass, which takes the part
    * after the last dot as the class name.
    */
   protected String ___qualifiedName;
   /**
    * Used by refImmediatePackage to resolve and cache ___immediatePackage when that field is still
    * null.
    */
   protected String ___qualifiedNameImmediatePackage;
   protected transient RefPackage ___immediatePackage = null;

   private String __name;
   private VisibilityKind __visibility;
   private boolean __isAbstract = false;

   /**
    * Create new instance.
    */
   public MiningDataSpecificationImpl() {
   }

   /**
    * Create new instance.
    */
   public MiningDataSpecificationImpl(IRepository repository){
      this.___repository = repository;
      // Each construction draws a fresh MOF id, so two separately constructed instances never
      // compare equal.
      this.___mofId = Repository.createMofId();
   }

   public String getName () {
      return this.__name;
   }

   public void setName (String newValue) {
      this.__name = newValue;
      // Every attribute setter asks for STATE_CHANGED; the resulting state is whatever
      // StateEnum.changeState derives from the current one.
      this.set___State(StateEnum.STATE_CHANGED);
   }

   public VisibilityKind getVisibility () {
      return this.__visibility;
   }

   public void setVisibility (VisibilityKind newValue) {
      this.__visibility = newValue;
      this.set___State(StateEnum.STATE_CHANGED);
   }

   public boolean isAbstract () {
      return this.__isAbstract;
   }

   public void setAbstract (boolean newValue) {
      this.__isAbstract = newValue;
      this.set___State(StateEnum.STATE_CHANGED);
   }

   public Collection getClientDependency() {
      // Nothing is cached here; each call queries the associations container again by association
      // name with this object as the key.
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", (RefObject) this);
   }

   public Collection getConstraint() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", (RefObject) this);
   }

   public Collection getImporter() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", (RefObject) this);
   }

   public Namespace getNamespace() {
      // The first element of the ElementOwnership query is taken as the namespace; a null or empty
      // result yields null. getOwnedElement reads the other end of the same association.
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", (RefObject) this);
      Object o = null;
      if (list != null && list.size() > 0) {
         o = list.iterator().next();
      }
      return (Namespace) o;
   }

   public void setNamespace(Namespace newValue) {
      // Only calls refAddLink with this object and the new namespace; this method removes no
      // previous ownership link itself.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", (RefObject) this, (RefObject) newValue);
   }

   public Collection getOwnedElement() {
      return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", (RefObject) this);
   }

   public List getFeature() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", (RefObject) this);
   }

   public Collection getAttribute() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.HasAttribute", (RefObject) this);
   }

   /**
    * Create new instance.
    */
   public MiningDataSpecificationImpl(IRepository repository, String name, VisibilityKind visibility, boolean isAbstract) {
      // Unlike the attribute setters, this constructor does not mark the state changed, so it
      // stays STATE_NEW.
      this.___repository = repository;
      this.___mofId = Repository.createMofId();
      this.__name = name;
      this.__visibility = visibility;
      this.__isAbstract = isAbstract;
   }

   public String toString() {
      // Values longer than 20 characters are cut to their first 20 plus "...", so a 25-character
      // name prints as 20 characters and "...". Each value is followed by a comma, giving output
      // such as "q::id(name='x',visibility='v',isAbstract='false',)", and a null qualified name
      // prints as "null".
      final int maxValueLen = 20;
      String str = ___qualifiedName + "::" + ___mofId + "(";
      Object atrV;
      String atrValue;

      atrV = refGetValue("name");
      atrValue = (atrV == null) ? null : atrV.toString();
      if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
         atrValue = atrValue.substring(0,maxValueLen) + "...";
      }
      str += "name='" + atrValue + "'";
      str += ',';

      atrV = refGetValue("visibility");
      atrValue = (atrV == null) ? null : atrV.toString();
      if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
         atrValue = atrValue.substring(0,maxValueLen) + "...";
      }
      str += "visibility='" + atrValue + "'";
      str += ',';

      atrV = refGetValue("isAbstract");
      atrValue = (atrV == null) ? null : atrV.toString();
      if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
         atrValue = atrValue.substring(0,maxValueLen) + "...";
      }
      str += "isAbstract='" + atrValue + "'";
      str += ',';

      str += ")";
      return str;
   }

   /** 
    * Get RefObject for Meta Object.
    */
   public RefObject refMetaObject() {
      // Looked up by the fixed qualified metaclass name on every call through the repository.
      return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.MiningDataSpecification",false);
   }

   /**
    * Gets the RefPackage which contains this ModelElement directly.
    */
   public RefPackage refImmediatePackage() {
      // A cached package whose qualified name is the M1 root marker is reported as null;
      // otherwise, when nothing is cached, the package is resolved once from
      // ___qualifiedNameImmediatePackage via the top-level M1 package and stored. A null or
      // root-marker name leaves the result null.
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
            return null;
         }
      }
      else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }

   /**
    * Returns the M1 top-level package of the repository when there is no immediate package or the
    * package is the M1 root. Otherwise the package's
    * own outermost package is used, falling back to the package itself when that is null.
    */
   public javax.jmi.reflect.RefPackage refOutermostPackage() {
      RefPackage rp = this.refImmediatePackage();
      if (rp == null) {
         return this.___repository.getTopLevelPackageM1();
      }
      else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
         return this.___repository.getTopLevelPackageM1();
      }
      else if (rp == null || rp.equals(this)) {
      }
      else {
         // Delegates to the package's own outermost package and keeps the immediate package when
         // that returns null.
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

   public java.util.Collection refVerifyConstraints(boolean deepVerify) {
      // A new Verifyer is created per call; deepVerify is passed through unchanged.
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
    * Checks whether passed object is equal to this RefObject
    */
   public boolean equals(Object other) {
      // Accepts either another RefBaseObject or a plain String holding a MOF id, so equals("abc")
      // is true when this id is "abc". Any other type leaves otherMofId null and yields false.
      String otherMofId = null;
      if( other instanceof RefBaseObject ) {
         otherMofId = ((RefBaseObject)other).refMofId();
      }
      else if( other instanceof String ) {
         otherMofId = (String) other;
      }
      return( this.___mofId.equals(otherMofId) );
   }

   /**
    * Returns hashCode for this RefObject.
    */
   public int hashCode() {
      return( this.___mofId.hashCode() );
   }

   /**
    * Checks if instance is changed.
    */
   public boolean is___Changed() {
      return( ___state == StateEnum.STATE_CHANGED );
   }

   /**
    * Checks if instance is new.
    */
   public boolean is___New() {
      return( ___state == StateEnum.STATE_NEW );
   }

   /**
    * Gets state of instance.
    */
   public StateEnum get___State() {
      return ___state;
   }

   /**
    * Sets state of instance.
    */
   public void set___State(StateEnum state) {
      // The new state is merged with the current one by StateEnum.changeState rather than assigned
      // directly.
      this.___state = StateEnum.changeState(this.___state,state);
   }

   /**
    * Get Generator version String.
    */
   public String get___GeneratorVersion() {
      return this.___generatorVersion;
   }

   /**
    * Set time instance was created.
    */
   public void set___CreatedAt(String createdAt){
      this.___createdAt = createdAt;
   }

   /**
    * Get time instance was created.
    */
   public String get___CreatedAt(){
      return this.___createdAt;
   }

   /**
    * Set user who created instance.
    */
   public void set___CreatedBy(String createdBy){
      this.___createdBy = createdBy;
   }

   /**
    * Get user who created instance.
    */
   public String get___CreatedBy(){
      return this.___createdBy;
   }

   /**
    * Set time instance was last changed.
    */
   public void set___LastChangedAt(String lastChangedAt){
      this.___lastChangedAt = lastChangedAt;
   }

   /**
    * Get time instance was last changed.
    */
   public String get___LastChangedAt(){
      return this.___lastChangedAt;
   }

   /**
    * Set user who last changed instance.
    */
   public void set___LastChangedBy(String lastChangedBy){
      this.___lastChangedBy = lastChangedBy;
   }

   /**
    * Get user who last changed instance.
    */
   public String get___LastChangedBy(){
      return this.___lastChangedBy;
   }

   /**
    * Set version-string of instance.
    */
   public void set___Release(String release){
      this.___release = release;
   }

   /**
    * Get version-string of instance.
    */
   public String get___Release(){
      return this.___release;
   }

   /**
    * Set deprecation flag of instance.
    */
   public void set___Deprecated(int deprecated){
      this.___deprecated = deprecated;
   }

   /**
    * Get deprecation flag of instance.
    */
   public int get___Deprecated(){
      return this.___deprecated;
   }

   /**
    * Set association in which this instance is contained as child.
    */
   public void set___ImmediateComposite(RefFeatured feature){
      this.___composite = feature;
   }

   /** 
    * Copies attribute values from the object passed.
    */
   public void ___copy(IMMRObject o) {
      // Copies identity, repository, package data and bookkeeping fields, but not the lifecycle
      // state or the instantiator, and resets the composite to null.
      this.___mofId                        = o.get___MofId();
      this.___repository                   = o.get___Repository();
      this.___qualifiedName                = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage= o.get___QualifiedNameImmediatePackage();
      this.___immediatePackage             = o.get___ImmediatePackage();
      this.___composite                    = null;
      this.___createdAt                    = o.get___CreatedAt();
      this.___createdBy                    = o.get___CreatedBy();
      this.___lastChangedAt                = o.get___LastChangedAt();
      this.___lastChangedBy                = o.get___LastChangedBy();
      this.___release                      = o.get___Release();
      this.___deprecated                   = o.get___Deprecated();
      // The three attributes are copied only from another MiningDataSpecification; other sources
      // leave them untouched.
      if( o instanceof MiningDataSpecification ) {
         this.__name = ((MiningDataSpecification)o).getName();
         this.__visibility = ((MiningDataSpecification)o).getVisibility();
         this.__isAbstract = ((MiningDataSpecification)o).isAbstract();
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
      // The M1 root package is stored as null, matching refImmediatePackage, which also reports
      // the root as null.
      if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         ___immediatePackage = null;
      }
      else {
         ___immediatePackage = immediatePackage;
      }
   }

   public List get___ListOfInstantiators() {
      // Ancestors are listed outermost first: each one found is inserted at index 0, so a chain
      // this→A→B gives [B, A]. With no instantiator the list is empty, and the loop only ends when
      // the chain reaches null.
      ArrayList list = new ArrayList(1);
      IMMRObject parent = this.get___Instantiator();
      while (parent != null) {
         if (list.size() == 0) {
            list.add(parent);
         }
         else {
            list.add(0,parent);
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

   /**
    * Set value for named feature.
    */
   public void refSetValue(RefObject feature, Object value) {
      // Features that are null or not ModelElements are ignored without any error.
      if (feature != null && feature instanceof ModelElement) {
         this.refSetValue(((ModelElement)feature).getName(), value);
      }
   }

   /**
    * Set value for named feature.
    */
   public void refSetValue( String featureName, Object value ) {
      // Scalar features replace their field and request STATE_CHANGED; multi-valued features add
      // to the collection returned by the repository query without touching the state; namespace
      // goes through setNamespace. Unknown names raise InvalidCallException. For isAbstract the
      // value must be a non-null Boolean, otherwise the cast or unboxing throws.
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }
      if (featureName.compareTo("name") == 0) {
         this.__name = (String) value;
         this.set___State(StateEnum.STATE_CHANGED);
      }
      else if (featureName.compareTo("visibility") == 0) {
         this.__visibility = (VisibilityKind) value;
         this.set___State(StateEnum.STATE_CHANGED);
      }
      else if (featureName.compareTo("isAbstract") == 0) {
         this.__isAbstract = ((Boolean) value).booleanValue();
         this.set___State(StateEnum.STATE_CHANGED);
      }
      else if (featureName.compareTo("clientDependency") == 0) {
         addToLinks(this.getClientDependency(), value);
      }
      else if (featureName.compareTo("constraint") == 0) {
         addToLinks(this.getConstraint(), value);
      }
      else if (featureName.compareTo("importer") == 0) {
         addToLinks(this.getImporter(), value);
      }
      else if (featureName.compareTo("namespace") == 0) {
         this.setNamespace((Namespace)value);
      }
      else if (featureName.compareTo("ownedElement") == 0) {
         addToLinks(this.getOwnedElement(), value);
      }
      else if (featureName.compareTo("feature") == 0) {
         addToLinks(this.getFeature(), value);
      }
      else if (featureName.compareTo("attribute") == 0) {
         addToLinks(this.getAttribute(), value);
      }
      else {
         throw new InvalidCallException(featureName,null,"refSetValue()");
      }
   }

   private static void addToLinks(java.util.Collection links, Object value) {
      // A Collection value is added element by element, so passing [a, b] adds two links, while
      // any other value, including null, is added as one element.
      if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
      else links.add(value);
   }

   /**
    * Get value for named feature.
    */
   public Object refGetValue(RefObject feature) {
      // Unlike the String overload, a non-ModelElement feature yields null instead of an
      // exception.
      if (feature instanceof ModelElement) {
         return this.refGetValue(((ModelElement)feature).getName());
      }
      return null;
   }

   /**
    * Get value for named feature.
    */
   public Object refGetValue( String featureName ) {
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }
      if (featureName.compareTo("name") == 0) {
         return (java.lang.Object) this.__name;
      }
      if (featureName.compareTo("visibility") == 0) {
         return (java.lang.Object) this.__visibility;
      }
      if (featureName.compareTo("isAbstract") == 0) {
         // The primitive flag is boxed so it can be returned as an Object.
         return (java.lang.Object) (new Boolean(this.__isAbstract));
      }
      if (featureName.compareTo("clientDependency") == 0) {
         return (java.lang.Object) this.getClientDependency();
      }
      if (featureName.compareTo("constraint") == 0) {
         return (java.lang.Object) this.getConstraint();
      }
      if (featureName.compareTo("importer") == 0) {
         return (java.lang.Object) this.getImporter();
      }
      if (featureName.compareTo("namespace") == 0) {
         return (java.lang.Object) this.getNamespace();
      }
      if (featureName.compareTo("ownedElement") == 0) {
         return (java.lang.Object) this.getOwnedElement();
      }
      if (featureName.compareTo("feature") == 0) {
         return (java.lang.Object) this.getFeature();
      }
      if (featureName.compareTo("attribute") == 0) {
         return (java.lang.Object) this.getAttribute();
      }
      throw new InvalidCallException(featureName,null,"refGetValue");
   }

   /**
    * Operation call.
    */
   public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
      // Returns null for any operation and arguments.
      return null;
   }

   /**
    * Operation call.
    */
   public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
      return null;
   }

   /**
    * Check if this MofClass instance is of a certain type.
    */
   public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
      // Compares this object's qualified name with the encoded qualified name of objType, which
      // must be a MofClass or the cast throws. With considerSubtypes, the supertypes of the meta
      // object are also checked by comparing unencoded qualified names, stopping at the first
      // match.
      boolean flag = false;
      javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
      flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
      if (!flag && considerSubtypes) {
         javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();
         Iterator i = mo.allSupertypes().iterator();
         while (i.hasNext() && !flag) {
            javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
            flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
         }
      }
      return flag;
   }

   /**
    * Get RefClass object for this instance.
        * The type of this class corresponds to the MofClass of this instance.
    */
   public javax.jmi.reflect.RefClass refClass() {
     RefPackage p = refImmediatePackage();
     // The class proxy is looked up by the simple name after the last dot, e.g. "a.b.C" gives "C";
     // with no dot, lastIndexOf returns -1 and the whole name is used. The immediate package must
     // be non-null here.
     int n = ___qualifiedName.lastIndexOf('.');
     String name = ___qualifiedName.substring(n+1);
     return p.refClass(name);
   }

   /**
    * Get object in which current object is contained as child.
    */
   public RefFeatured refImmediateComposite() {
      return this.___composite;
   }

   /**
    * Get the outermost composite; always returns this.
    */
   public RefFeatured refOutermostComposite() {
      // Returns this object whatever ___composite holds.
      return this;
   }

   public AssociationsContainer get___AssociationsContainer() {
      // Returns null; association access in this class goes through the repository instead.
      return null;
   }

   /**
    * Delete this object.
    */
   public void refDelete(){
      // Owned elements, features and attributes are first gathered into a separate list, so the
      // deletion loop below does not iterate a repository query result while its members are
      // deleted.
      this.___composite = null;
      List list = new LinkedList();
      Collection c = null;
      Iterator i = null;
      RefObject ro = null;
      
            c = (Collection) this.refGetValue("ownedElement");
            i = c.iterator();
            while (i.hasNext()) {
               ro = (RefObject) i.next();
               if (ro != null) list.add(ro);
            }
      
            c = (Collection) this.refGetValue("feature");
            i = c.iterator();
            while (i.hasNext()) {
               ro = (RefObject) i.next();
               if (ro != null) list.add(ro);
            }
      
            c = (Collection) this.refGetValue("attribute");
            i = c.iterator();
            while (i.hasNext()) {
               ro = (RefObject) i.next();
               if (ro != null) list.add(ro);
            }
      
      // This object is added last so its own links are removed only after every gathered child has
      // been deleted and unlinked.
      list.add(this);
      i = list.iterator();
      while (i.hasNext()) {
         ro = (RefObject) i.next();
         if (ro != null) {
            // Skipping refDelete on this object stops the method from calling itself again.
            if (!ro.equals(this)) {
               ro.refDelete();
            }
            // Each collected object, including this one, has all its M1 links removed from the
            // repository.
            ___repository.removeAllLinksM1(ro);
         }
      }
      // The class proxy is resolved only at the end, which still needs ___qualifiedName and the
      // immediate package to be intact.
      RefClass rcl = this.refClass();
      ((IRefClass)rcl).deleteInstance(this);
   }

      /**
       * A missing class is turned into NoClassDefFoundError, so a failure in the static
       * initializer of ___location appears as an Error.
       */
      static Class classForName(String className) {
         try {
            return Class.forName(className);
         }
         catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

   /**
    * Cache for the RefBaseObject class filled lazily by the ___location initializer.
    */
   static Class refBaseObjectClass;
}
