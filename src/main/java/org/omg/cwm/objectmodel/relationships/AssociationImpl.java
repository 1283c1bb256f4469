/*
 * Models an association element whose own attributes (name, visibility, isAbstract) are kept in
 * fields. Its links to other elements are not stored on the object. They are queried by
 * association name from the repository's associations container on every call. The reflective
 * refGetValue/refSetValue pair dispatches on a feature name to those same fields and queries, and
 * toString and refDelete both read through refGetValue. Identity for equals and hashCode is the
 * MOF id, and attribute setters move the lifecycle state through StateEnum.changeState. The
 * repository must be set before any link query, meta-object lookup, package resolution or
 * deletion, and the immediate package is resolved lazily from its qualified name.
 */
package org.omg.cwm.objectmodel.relationships;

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
 * Serializable, but the repository, state, meta object, composite, instantiator and immediate
 * package are transient. Field initializers do not run when an instance is deserialized, so it
 * comes back with ___state null and must be given a repository before any link query.
 */
public class AssociationImpl implements Serializable , IMMRObject, org.omg.cwm.objectmodel.relationships.Association {

   static final long serialVersionUID = 1053442593L;

   // Cached class object used for the trace location
   static Class refBaseObjectClass;

   // Location for trace and log messages
   protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass != null ? refBaseObjectClass : (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));

   // Unique identifier.
   protected String ___mofId;

   // Status.
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

   // Generator version, fixed.
   protected final String ___generatorVersion = "1.1.1";

   // The repository where the object is managed.
   protected transient IRepository ___repository;

   // Reference to the meta object.
   protected transient RefObject ___metaObject ;

   // Immediate composite of this object
   protected transient RefFeatured ___composite = null ;

   // Informations for recursive compositions &subUML partition
   protected transient IMMRObject ___instantiator ;

   // Creation time.
   protected String ___createdAt;

   // Creation user.
   protected String ___createdBy;

   // Time of last change.
   protected String ___lastChangedAt;

   // User for last change.
   protected String ___lastChangedBy;

   // Model release.
   protected String ___release;

   // Deprecate flag.
   protected int ___deprecated;

   // Qualified name of this.
   protected String ___qualifiedName;

   // Qualified name of the immediate package.
   protected String ___qualifiedNameImmediatePackage;

   // Immediate package.
   protected transient RefPackage ___immediatePackage = null;


   /**
    * The three attribute values live only on this object, unlike the link ends further down. Both
    * the setters and refSetValue write them and mark the object changed.
    */
   private String __name;
   private VisibilityKind __visibility;
   private boolean __isAbstract = false;
   ///////////////////////////////////////////////////////////////////////////////
   // Constructors
   ///////////////////////////////////////////////////////////////////////////////

   public AssociationImpl() {}

   ///////////////////////////////////////////////////////////////////////////////
   // Constructor with repository
   ///////////////////////////////////////////////////////////////////////////////

   public AssociationImpl( IRepository repository){
      this.___repository = repository ;
      // A fresh MOF id is generated here. The no-argument constructor leaves ___mofId null, so
      // equals and hashCode throw NullPointerException until set___MofId or ___copy supplies one.
      this.___mofId = Repository.createMofId() ;
   }

   ///////////////////////////////////////////////////////////////////////////////
   // Implementation of structural feature and composite classifier abilities.
   ///////////////////////////////////////////////////////////////////////////////

   //Implementation of attribute name
   public String getName()  {

      return __name;
   }

   public void setName(String newValue)  {

      __name = newValue;

      // The state passes through StateEnum.changeState instead of being assigned directly, so the
      // way the current state and STATE_CHANGED combine is decided there.
      set___State(StateEnum.STATE_CHANGED);

   }

   //Implementation of attribute visibility
   public VisibilityKind getVisibility()  {

      return __visibility;
   }

   public void setVisibility(VisibilityKind newValue)  {

      __visibility = newValue;

      set___State(StateEnum.STATE_CHANGED);

   }

   //Implementation of attribute isAbstract
   public boolean isAbstract()  {

      return __isAbstract;
   }

   public void setAbstract(boolean newValue)  {

      __isAbstract = newValue;

      set___State(StateEnum.STATE_CHANGED);

   }

   //Implementation of clientDependency
   public Collection getClientDependency()  {
      // UML model target end, role
        
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);

      
      // The container's list is returned without a copy, and refSetValue adds new values straight
      // into this list.
      return list ;
   }


   //Implementation of constraint
   public Collection getConstraint()  {
      // UML model target end, role
        
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);

      
      return list ;
   }


   //Implementation of importer
   public Collection getImporter()  {
      // UML model target end, role
        
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);

      
      return list ;
   }


   //Implementation of namespace
   public Namespace getNamespace()  {
       
      // getNamespace and getOwnedElement query the same ElementOwnership association through
      // opposite query methods, so one link answers both directions.
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
      Object area = null ;
      // A null or empty result means no owner, and null is returned. Otherwise only the first
      // entry is used, because a namespace is single-valued.
      if (list != null && list.size() > 0){
         area = list.iterator().next() ;
      }
      return (Namespace)area ;
      
   }

   /**
    * The link is added with this as the first argument and the new namespace as the second. That
    * is the pairing that getNamespace reads back through queryFirstEnd.
    */
   public void setNamespace(Namespace newValue)  {
      // UML model target end, role
        
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue );

   }

   //Implementation of ownedElement
   public Collection getOwnedElement()  {
      // UML model target end, role
        
      List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);

      
      return list ;
   }


   //Implementation of feature
   public List getFeature()  {
      // UML model target end, role
        
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);

      
      // Returned as a List rather than a Collection because features keep their order. refSetValue
      // appends to this same list.
      return list ;
   }


   ///////////////////////////////////////////////////////////////////////////////
   // Additional Constructor
   ///////////////////////////////////////////////////////////////////////////////
   public AssociationImpl( IRepository repository, String name, VisibilityKind visibility, boolean isAbstract){
      this.___repository = repository ;
      this.___mofId = Repository.createMofId() ;
      // The attributes are assigned directly rather than through the setters, so an object built
      // here stays in STATE_NEW.
      this.__name = name;
      this.__visibility = visibility;
      this.__isAbstract = isAbstract;

   }

   ///////////////////////////////////////////////////////////////////////////////
   // Public API
   ///////////////////////////////////////////////////////////////////////////////


   public String toString() {
       // Any value longer than 20 characters is cut to its first 20 characters plus "...". For
       // example, a 25-character name prints as 20 characters followed by "...".
       int maxValueLen = 20 ;
       // If ___qualifiedName has not been set, the string concatenation prints it as "null".
       String str = ___qualifiedName + "::" + ___mofId + "(";
       String atrValue ;
       Object atrV ;
       // name 
       atrV = refGetValue( "name" ) ;
       if (atrV == null) {
          atrValue = null;
       } else {
          atrValue = atrV.toString() ;
       }
       if (atrValue != null &&  atrValue.length() > maxValueLen) {
          atrValue = atrValue.substring(0,maxValueLen) + "...";
       }
       str = str + "name" + "='" + atrValue + "'" ;
       str = str + ',' ;
       
       // visibility 
       atrV = refGetValue( "visibility" ) ;
       if (atrV == null) {
          atrValue = null;
       } else {
          atrValue = atrV.toString() ;
       }
       if (atrValue != null &&  atrValue.length() > maxValueLen) {
          atrValue = atrValue.substring(0,maxValueLen) + "...";
       }
       str = str + "visibility" + "='" + atrValue + "'" ;
       str = str + ',' ;
       
       // isAbstract 
       atrV = refGetValue( "isAbstract" ) ;
       if (atrV == null) {
          atrValue = null;
       } else {
          atrValue = atrV.toString() ;
       }
       if (atrValue != null &&  atrValue.length() > maxValueLen) {
          atrValue = atrValue.substring(0,maxValueLen) + "...";
       }
       str = str + "isAbstract" + "='" + atrValue + "'" ;
       str = str + ',' ;
       // The separator comma is also appended after the last attribute, giving for example
       // Q::id(name='x',visibility='null',isAbstract='false',).
       str = str + ")";
       return str;
   }


   ///////////////////////////////////////////////////////////////////////////////
   // Public content for RefBaseObject.
   ///////////////////////////////////////////////////////////////////////////////

   public RefObject refMetaObject() {
      // The meta object is looked up in the repository by its fixed qualified name on every call
      // rather than cached.
      return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Relationships.Association", false) ;
   }

   // Method: refImmediatePackage
   public RefPackage refImmediatePackage() {
      // A cached package is returned unless it is the M1 root, which counts as no immediate
      // package and yields null.
      if (___immediatePackage != null) {
         // Do not use toString : may be a proxy
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
            return null ;
         }
      } else {
         // Resolution happens only when a package name is known and it is not the M1 root. The
         // resolved package is cached, while a null or root name leaves the cache empty and
         // returns null.
         if ((___qualifiedNameImmediatePackage != null)
            && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage) ;
         }
      }
      return ___immediatePackage;
   }


   /**
    * With no immediate package, or when the immediate package is the M1 root, the repository's M1
    * top-level package is returned as the outermost package.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
      // With no immediate package, the repository's M1 top-level package is used.
      if (rp == null) {
         return ___repository.getTopLevelPackageM1(); 
      }
      // Do not use toString : may be a proxy
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1(); 
      }
      // Otherwise the answer comes from the immediate package's own refOutermostPackage. If that
      // returns null, the immediate package itself is taken as outermost.
      if (   (rp != null) 
          && (rp.equals(this) == false) ) {
         RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null) {
            rp = rp_;
         }
      }
      return rp;
   }


   public String refMofId(){
      return ___mofId ;
   }

   // Method: refVerifyConstraints
   public Collection refVerifyConstraints(boolean deepVerify) {
      // A new Verifyer is created on each call and handed this object, which performs the checks.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints( this, deepVerify );
   }

   ///////////////////////////////////////////////////////////////////////////////
   // Public content for IMMRObject.
   ///////////////////////////////////////////////////////////////////////////////

   // Method: get___Repository
   public IRepository get___Repository(){
      return ___repository ;
   }

   // Method: set___Repository
   public void set___Repository( IRepository repository ){
      this.___repository = repository ;
   }

   // Method: equals
   public boolean equals( Object other){
      String otherMofId = null ;
      // Another RefBaseObject is compared by its MOF id, and a plain String is compared as if it
      // were a MOF id. Any other type leaves otherMofId null, which never equals the id.
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject)other).refMofId() ;
      } else if (other instanceof String) {
         otherMofId = ((String)other) ;
      }
      return (___mofId.equals(otherMofId)) ;
   }


   // Method: hashCode
   public int hashCode(){
      // Hashes the MOF id to stay consistent with equals. Calling set___MofId changes the hash, so
      // the id should not change while the object sits in a hashed collection.
      return ___mofId.hashCode() ;
   }

   public boolean is___Changed(){
      return (___state == StateEnum.STATE_CHANGED);
   }

   // Method: is___New
   public boolean is___New(){
      return (___state == StateEnum.STATE_NEW) ;
   }

    // Method: get___State
    public StateEnum get___State(){
       return ___state ;
    }

   // Method: set___State
   public void set___State(StateEnum state){
      // The new state is combined with the current one by StateEnum.changeState, not simply
      // stored.
      ___state = StateEnum.changeState(___state, state) ;
   }

   // Method: get___GeneratorVersion
   public String get___GeneratorVersion(){
      return ___generatorVersion ;
   }


   // Method: set___CreatedAt
   public void set___CreatedAt(String createdAt){
      ___createdAt = createdAt ;
   }

   // Method: get___CreatedAt
   public String get___CreatedAt(){
      return ___createdAt ;
   }

   // Method: set___CreatedBy
   public void set___CreatedBy(String createdBy){
      ___createdBy = createdBy ;
   }


   // Method: get___CreatedBy
   public String get___CreatedBy(){
      return ___createdBy ;
   }


   // Method: set___LastChangedAt
   public void set___LastChangedAt(String lastChangedAt){
      ___lastChangedAt = lastChangedAt ;
   }

   // Method: get___LastChangedAt
   public String get___LastChangedAt(){
      return ___lastChangedAt ;
   }

   // Method: set___LastChangedBy
   public void set___LastChangedBy(String lastChangedBy){
      ___lastChangedBy = lastChangedBy ;
   }


   // Method: get___LastChangedBy
   public String get___LastChangedBy(){
      return ___lastChangedBy ;
   }


   // Method: set___Release
   public void set___Release(String release){
      ___release = release ;
   }


   // Method: get___Release
   public String get___Release(){
      return ___release ;
   }

   // Method: set___Deprecated
   public void set___Deprecated(int deprecated){
      ___deprecated = deprecated ;
   }


   // Method: get___Deprecated
   public int get___Deprecated(){
      return ___deprecated ;
   }

   // Method: set___ImmediateComposite
   public void set___ImmediateComposite(RefFeatured feature) {
      ___composite = feature;
   }

   public void ___copy(IMMRObject o) {
       // The MOF id is copied, so afterwards equals and hashCode treat this object and o as the
       // same element.
       this.___mofId = o.get___MofId();
       this.___repository = o.get___Repository();
       this.___qualifiedName = o.get___QualifiedName();
       this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage(); 
       this.___immediatePackage = o.get___ImmediatePackage(); 
       // The composite is cleared rather than copied. The state and instantiator are left as they
       // were.
       this.___composite = null;
       this.___createdAt = o.get___CreatedAt();
       this.___createdBy = o.get___CreatedBy();
       this.___lastChangedAt = o.get___LastChangedAt();
       this.___lastChangedBy = o.get___LastChangedBy();
       this.___release = o.get___Release();
       this.___deprecated = o.get___Deprecated();
	   // The three attribute values are copied only when o is itself an Association. Otherwise the
	   // current values are kept.
	   if ( o instanceof org.omg.cwm.objectmodel.relationships.Association) {
           this.__name = ((org.omg.cwm.objectmodel.relationships.Association)o).getName();
           this.__visibility = ((org.omg.cwm.objectmodel.relationships.Association)o).getVisibility();
           this.__isAbstract = ((org.omg.cwm.objectmodel.relationships.Association)o).isAbstract();
       }
   }




   // Method: get___MofId
   public String get___MofId(){
      return ___mofId ;
   }

   // Method: set___MofId
   public void set___MofId(String mofId){
      ___mofId = mofId ;
   }


   // Method: get___QualifiedName
   public String get___QualifiedName(){
      return ___qualifiedName ;
   }

   // Method: get___QualifiedNameImmediatePackage
   public String get___QualifiedNameImmediatePackage(){
      return ___qualifiedNameImmediatePackage ;
   }

   // Method: get___ImmediatePackage
   public RefPackage get___ImmediatePackage(){
      return ___immediatePackage ;
   }


   // Method: set___QualifiedName
   public void set___QualifiedName( String qualifiedName ){
      ___qualifiedName = qualifiedName ;
   }

   // Method: set___QualifiedNameImmediatePackage
   public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage ){
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage ;
   }

   // Method: set___ImmediatePackage
   public void set___ImmediatePackage( RefPackage immediatePackage ){
      if ( (immediatePackage != null)
           && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
         this.___immediatePackage = null ;
      } else {
         this.___immediatePackage = immediatePackage ;
      }
   }

   /**
    * Walks up the instantiator chain and inserts each ancestor at the front, so the outermost
    * instantiator comes first and the immediate one last. For example, if this was instantiated by
    * A and A by B, the result is [B, A]. With no instantiator the list is empty.
    */
   public List get___ListOfInstantiators () {
      List list = new ArrayList (1);
      IMMRObject parent = get___Instantiator();
      while (null != parent) {
         // On an empty list, add and add(0, …) place the element identically, so both branches
         // prepend.
         if (list.size() == 0) {
            list.add (parent);
         }
         else {
            list.add (0, parent);
         }
         parent = parent.get___Instantiator () ;
      } 
      return list ;
   }
   
   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }
   
   public void set___Instantiator( IMMRObject instantiator) {
      this.___instantiator = instantiator;
   }
   

   public boolean throwsConstraintViolations() {
      // Always true for this type.
      return true;
   }

   ///////////////////////////////////////////////////////////////////////////////
   // Public content for RefObject, interfaced by RefBaseObject.
   ///////////////////////////////////////////////////////////////////////////////

   // Method: refSetValue
   public void refSetValue( RefObject feature, Object value ){
      // A null feature or one that is not a ModelElement is ignored silently. Otherwise the call
      // is routed by the feature's name.
      if ( (feature != null)
           && (feature instanceof ModelElement) ){
         refSetValue((((ModelElement)feature).getName()), value) ;
      }
   }

   // Method: refSetValue
   public void refSetValue( String featureName, Object value ){
      if (featureName == null){
         // A null name is rejected before any string comparison.
         throw new InvalidNameException(featureName) ;
      } else if (featureName.compareTo("name") == 0) {
        
        // The value is cast to the attribute's type, so a value of the wrong type throws
        // ClassCastException and the field stays unchanged.
        __name = (java.lang.String)value;
         set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("visibility") == 0) {
        
        __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
         set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("isAbstract") == 0) {
        
        // Unboxes a Boolean, so a null value throws NullPointerException.
        __isAbstract = ((java.lang.Boolean)value).booleanValue();
         set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("clientDependency") == 0) {
         
         // For multi-valued ends a collection adds its members, and a single object is added
         // itself, to the live link list.
         Collection c = getClientDependency();
         addToLinks(c, value);
       
      } else if (featureName.compareTo("constraint") == 0) {
         
         Collection c = getConstraint();
         addToLinks(c, value);
       
      } else if (featureName.compareTo("importer") == 0) {
         
         Collection c = getImporter();
         addToLinks(c, value);
       
      } else if (featureName.compareTo("namespace") == 0) {
          
         // namespace is single-valued, so it goes through setNamespace instead of addToLinks. None
         // of the link features marks this object changed.
         setNamespace((Namespace)value);
      } else if (featureName.compareTo("ownedElement") == 0) {
         
         Collection c = getOwnedElement();
         addToLinks(c, value);
       
      } else if (featureName.compareTo("feature") == 0) {
         
         List c = getFeature();
         addToLinks(c, value);
      } else {
         // Any name that is neither an attribute nor a known link end is rejected.
         throw new InvalidCallException(featureName, null , "refSetValue()");
      }
   }

   /**
    * A Collection adds each of its members, and any other value, including null, is added as a
    * single element.
    */
   private static void addToLinks(java.util.Collection links, Object value) {
      if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
      else links.add(value);
   }



   // Method: refGetValue
   public Object refGetValue( RefObject feature ){
      // A feature that is not a ModelElement gives null here, whereas the String overload throws
      // for an unknown name.
      if (feature instanceof ModelElement) {
         return refGetValue((((ModelElement)feature).getName())) ;
      } 
      return null ;
   }

   // Method: refGetValue
   public Object refGetValue( String featureName ){
      if (featureName == null){
         // Both null and unknown names throw, so callers only ever get a value for the nine names
         // listed here.
         throw new InvalidNameException(featureName) ;

        // attributes
              
      } else if (featureName.compareTo("name") == 0) {
        
              return __name;
              
              
      } else if (featureName.compareTo("visibility") == 0) {
        
              return __visibility;
              
              
      } else if (featureName.compareTo("isAbstract") == 0) {
        
              // isAbstract is boxed into a new Boolean on each call.
              return new java.lang.Boolean(__isAbstract);
              
               
        // FK association ends           
              
      } else if (featureName.compareTo("clientDependency") == 0) {
         return getClientDependency();
         }  else if (featureName.compareTo("constraint") == 0) {
         return getConstraint();
         }  else if (featureName.compareTo("importer") == 0) {
         return getImporter();
         }  else if (featureName.compareTo("namespace") == 0) {
          
         // Returns the single owner, or null when there is no ElementOwnership link.
         return getNamespace();
      }  else if (featureName.compareTo("ownedElement") == 0) {
         return getOwnedElement();
         }  else if (featureName.compareTo("feature") == 0) {
         return getFeature();
         }  else {
         throw new InvalidCallException(featureName, null , "refGetValue");
      }
   }


   public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException{
      
      // Returns null for every operation and argument list.
      return null;
   }


   public Object refInvokeOperation(String requestedOperation, List args) throws RefException{
      
      return null;
   }


   public boolean refIsInstanceOf( RefObject objType, boolean considerSubtypes ){
      boolean flag = false ;

      // objType must be a MofClass, otherwise the cast throws. The exact match compares this
      // object's qualified name with the encoded form of objType's qualified name.
      MofClass mc = (MofClass)objType ;
      flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0 ;

      // The supertype search compares unencoded qualified names from the meta object's
      // allSupertypes and stops at the first match.
      if (!flag && considerSubtypes){
         // get Supertypes
        
         MofClass mo = (MofClass)this.refMetaObject() ;
         Iterator i = mo.allSupertypes().iterator();
         while ((i.hasNext()) && !flag) {
            MofClass mcs = (MofClass)i.next();
            flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
         }
      }
      return flag ;
   }


   // Method: refClass
   public RefClass refClass() {
      RefPackage p = refImmediatePackage() ;
      // The class name is the text after the last '.' of the qualified name. For "a.b.Association"
      // this gives "Association", and with no dot lastIndexOf returns -1, so the whole name is
      // used.
      int n = ___qualifiedName.lastIndexOf('.') ;
      String name = this.___qualifiedName.substring((n + 1));
      // Needs a resolved immediate package. If refImmediatePackage returns null, this throws
      // NullPointerException.
      return p.refClass(name);
   }

   public RefFeatured refImmediateComposite() {
      return ___composite;
   }

   public RefFeatured refOutermostComposite() {
      RefFeatured outer = this;
      // Climbs through composites while the current object is a RefObject that has a parent, and
      // returns this when there is no composite.
      while (outer instanceof RefObject && ((RefObject) outer).refImmediateComposite() != null)
         outer = ((RefObject) outer).refImmediateComposite();
      return outer;
   }


   ///////////////////////////////////////////////////////////////////////////////
   // Further public content of the composite  Feature, not defined in the MOF model.
   ///////////////////////////////////////////////////////////////////////////////

    public AssociationsContainer get___AssociationsContainer(){
	// Returns null in all cases.
	return null;
    }



   // Method: refDelete
   public void refDelete() {
      // 1. remove link to the composite
      ___composite = null;
      // 2. delete all non destroyed dependent composite features
      List list = new LinkedList();
      {
         Collection c = null;
         Iterator i = null;
         RefObject ro = null;

         
         // The owned elements and features are gathered into a separate list before anything is
         // deleted. Deleting a child removes links, which can change the lists the container
         // returned.
         c = (Collection)refGetValue("ownedElement");
         for (i = c.iterator(); i.hasNext(); ) {
            ro = (RefObject)i.next();
            if (ro != null)
               list.add(ro);
         }
         
         c = (Collection)refGetValue("feature");
         for (i = c.iterator(); i.hasNext(); ) {
            ro = (RefObject)i.next();
            if (ro != null)
               list.add(ro);
         }
         
      
      }
      // This object is added last, so it is processed after its dependents. For it, only the link
      // removal runs, because the equals check skips a second refDelete.
      list.add(this);
      for (Iterator i = list.iterator(); i.hasNext(); ) {
         RefObject ro = (RefObject)i.next();
         if (ro != null) {
            // Each dependent is deleted recursively first, and then every link that touches it is
            // removed from the repository.
            if ( ! ro.equals(this) ) ro.refDelete();
            // 3. remove links from me like, FKs and no composite links
            ___repository.removeAllLinksM1(ro);
         } 
      }
      // remove me from RefBaseObject
      RefClass rcl = refClass();
      ((IRefClass)rcl).deleteInstance(this);
   }

   // Method: loadClass
   static Class loadClass(String className) {
      try {
         // Used by the static initializer of ___location. A missing class is rethrown as
         // NoClassDefFoundError so that the failure surfaces during class initialization.
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
