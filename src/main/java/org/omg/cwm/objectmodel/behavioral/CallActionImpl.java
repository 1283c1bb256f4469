package org.omg.cwm.objectmodel.behavioral;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.m1layer.IMMRObject;

import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;

/**
 * JMI compliant discipline object: CallAction /org.omg.cwm.objectmodel.Behavioral
 */
public class CallActionImpl implements java.io.Serializable, IMMRObject, CallAction {

   /** 
    * required for classes implementing java.io.Serializable interface 
    */
   static final long serialVersionUID = 1900842644L;

   /**
    * logging location.
    */
   protected static final com.sap.tc.logging.Location ___location =
      com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
         org.omg.cwm.objectmodel.behavioral.CallActionImpl.refBaseObjectClass !=
            null
            ? org.omg.cwm.objectmodel.behavioral.CallActionImpl.refBaseObjectClass
            : (org.omg.cwm.objectmodel.behavioral.CallActionImpl
                                         .refBaseObjectClass =
                  classForName("javax.jmi.reflect.RefBaseObject")));

   /**
    * unique M1 id.
    */
   protected String ___mofId;

   /**
    * instance life cycle.
    */
   protected transient com.sap.ip.mmr.StateEnum ___state =
      com.sap.ip.mmr.StateEnum.STATE_NEW;


   /**
    * generator version.
    */
   protected final String ___generatorVersion = "1.1.1";

   /**
    * encapsulates a repository.
    */
   protected transient com.sap.ip.mmr.IRepository ___repository;

   /**
    * metadata object this object belongs to
    */
   protected transient javax.jmi.reflect.RefObject ___metaObject;    
   
   /**
    * the containing feature .
    */
   protected transient javax.jmi.reflect.RefFeatured ___composite = null;

   /**
    * instantiator for this object.
    */
   protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

   /**
    * creation date/time of this object.
    */
   protected String ___createdAt;

   /**
    * user who created this object.
    */
   protected String ___createdBy;

   /**
    * last change date/time of this object.
    */
   protected String ___lastChangedAt;

   /**
    * user who changed this object the last time.
    */
   protected String ___lastChangedBy;

   /**
    * release of this object.
    */
   protected String ___release;

   /**
    * deprecation state of this object.
    */
   protected int ___deprecated;

   /**
    * the qualified name of this object
    */
   protected String ___qualifiedName;

   /**
    * the qualified name of the immediate package of this object
    */
   protected String ___qualifiedNameImmediatePackage;

   /**
    * the immediate package of this object
    */
   protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

   /**
    * property name
    */
   private   java.lang.String __name;

   /**
    * property visibility
    */
   private   org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

    /**
    * default constructor.
    */
   public CallActionImpl() {
   }

   /**
    * constructor with a repository as parameter
    */
   public CallActionImpl(
      com.sap.ip.mmr.IRepository repository) {
      this.___repository = repository;
      // Every object built with a repository gets a fresh MOF id. The default constructor leaves
      // it null until set___MofId or ___copy runs, and equals and hashCode throw until then.
      this.___mofId = com.sap.ip.mmr.Repository.createMofId();
   }

   /**
    * get property value.
    */
   public java.lang.String getName() {
      return __name;
   }

   /**
    * set property value.
    */
   public void setName(java.lang.String newValue) {
      __name = newValue;
      // A changed attribute marks the object as changed. Link setters, by contrast, leave the
      // state alone.
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   /**
    * get property value.
    */
   public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
      return __visibility;
   }

   /**
    * set property value.
    */
   public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
      __visibility = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   /**
    * get linked objects of the association.
    */
   public java.util.Collection getClientDependency() {
      // Each call runs a new query, so the result reflects the links as they are now. Additions
      // made through refSetValue go into this returned list.
      return this.___repository.getAssociationsContainer(1).
         queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
   }

   /**
    * get linked objects of the association.
    */
   public java.util.Collection getConstraint() {
      return this.___repository.getAssociationsContainer(1).
         queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
   }

   /**
    * get linked objects of the association.
    */
   public java.util.Collection getImporter() {
      return this.___repository.getAssociationsContainer(1).
         queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
   }

   /**
    * get linked object of the association.
    */
   public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
      java.util.List list = this.___repository.getAssociationsContainer(1).
         queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
   java.lang.Object o = null;
      // A missing or empty result gives null. With more than one link, the first one wins.
      if (list != null && list.size() > 0) {
         o = list.iterator().next();
      }
      return (org.omg.cwm.objectmodel.core.Namespace)o;
   }

   /**
    * add a link of the association.
    */
   public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
      // This only adds a link and never removes an earlier one, so calling it twice can leave two
      // owners. getNamespace then returns whichever comes first.
      this.___repository.getAssociationsContainer(1).refAddLink(
         "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
   }

   /**
    * get linked object of the association.
    */
   public org.omg.cwm.objectmodel.behavioral.Operation getOperation() {
      java.util.List list = this.___repository.getAssociationsContainer(1).
         queryFirstEnd("org.omg.cwm.objectmodel.Behavioral.CalledOperation", this);
   java.lang.Object o = null;
      if (list != null && list.size() > 0) {
         o = list.iterator().next();
      }
      return (org.omg.cwm.objectmodel.behavioral.Operation)o;
   }

   /**
    * add a link of the association.
    */
   public void setOperation(org.omg.cwm.objectmodel.behavioral.Operation newValue) {
      this.___repository.getAssociationsContainer(1).refAddLink(
         "org.omg.cwm.objectmodel.Behavioral.CalledOperation", this, newValue);
   }

   /**
    * get linked objects of the association.
    */
   public java.util.List getActualArgument() {
      // Arguments are read from the second end, while the other associations use the first end.
      // This object takes the second role in CallArguments.
      return this.___repository.getAssociationsContainer(1).
         querySecondEnd("org.omg.cwm.objectmodel.Behavioral.CallArguments", this);
   }

   /**
    * required constructor for metadata objects.
    */
   public CallActionImpl(
      com.sap.ip.mmr.IRepository repository,java.lang.String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility) {
      this.___repository = repository;
      this.___mofId = com.sap.ip.mmr.Repository.createMofId();
      __name = name;
      __visibility = visibility;
   }

   /**
    * textual representation of this object.
    */
   public java.lang.String toString() {

      // Each attribute value is cut to 20 characters plus "...". A 25 character name shows its
      // first 20 characters followed by "...".
      int maxValueLen = 20;

      java.lang.String str = this.___qualifiedName  + "::" + this.___mofId + "(";

      // Values are read through refGetValue, so only the name and visibility attributes appear,
      // never association queries.
      java.lang.Object atrV = this.refGetValue("name");
      java.lang.String atrValue = null;
      if (atrV == null) {
         atrValue = null;
      } else {
         atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0,maxValueLen) + "...";
      }
      str = str + "name='" + atrValue + "'";

      str += ',';

      atrV = this.refGetValue("visibility");
      atrValue = null;
      if (atrV == null) {
         atrValue = null;
      } else {
         atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0,maxValueLen) + "...";
      }
      str = str + "visibility='" + atrValue + "'";

      str += ',';

      str = str + ")";
      return str;
   }

   /**
    * JMI Commons Reflection.
    */
   public javax.jmi.reflect.RefObject refMetaObject() {
      return this.___repository.selectM2ByName(
        "org.omg.cwm.objectmodel.Behavioral.CallAction",false);
   }

   /**
    * JMI Commons Reflection.
    */
   public javax.jmi.reflect.RefPackage refImmediatePackage() {

  
      // set lazy immediate package
     if (___immediatePackage != null) { 
        // The root package never counts as an immediate package, so callers get null for it, and
        // the cached reference is kept.
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
          return null;
        }
      } else { 
        // The package is resolved by name only once and then cached. A null name or the root name
        // leaves the reference null, so the lookup is tried again on the next call.
        if (___qualifiedNameImmediatePackage != null && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
          ___immediatePackage = (this.___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
      } 

      
      return ___immediatePackage;
   }

   /**
    * JMI Commons Reflection.
    */
   public javax.jmi.reflect.RefPackage refOutermostPackage() {
      javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();

      // With no immediate package, the M1 top-level package of the repository is returned.
      if (rp == null) {
         return this.___repository.getTopLevelPackageM1();
      }
      // catch MOF_PACKAGE_M1_ROOT for safety
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
               return this.___repository.getTopLevelPackageM1();
      }

      // The walk recurses up through the packages. If the parent returns null, the immediate
      // package is kept.
      if (rp != null && !rp.equals(this)) {
         javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null) {
            rp = rp_;
         } 
      } 

      return rp;
   }

   /**
    * returns the M1 mofid of this object.
    */
   public String refMofId() {
      return this.___mofId;
   }

   /**
    * This call verifies all constraints of this object.
    */
   public java.util.Collection refVerifyConstraints(boolean deepVerify) {
      com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.
         createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   /**
    * get reference of repository of this object.
    */
   public com.sap.ip.mmr.IRepository get___Repository() {
      return this.___repository;
   }

   /**
    * set reference of repository of this object.
    */
   public void set___Repository(com.sap.ip.mmr.IRepository repository) {
      this.___repository = repository;
   }

   /**
    * This methods checks, if the mof ids of the obejcts compare.
    */
   public boolean equals(Object other) {

   String otherMofId = null;
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject)other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String)other;
      }

      // Identity is the MOF id alone. Another repository object with the same id, or a plain
      // String holding the id, counts as equal. Any other type compares against null and is
      // unequal. A null id in this object throws.
      return this.___mofId.equals(otherMofId);
   }

   /**
    * This creates a hash code of the mof id of the object.
    */
   public int hashCode() {
      // The hash is taken from the MOF id to stay consistent with equals. The id must not change
      // while the object sits in a hash-based collection.
      return this.___mofId.hashCode();
   }

   /**this methods returns true, if the state of the object is changed.
    */
   public boolean is___Changed() {
      return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
   }

   /**this methods returns true, if the state of the object is new.
    */
   public boolean is___New() {
      return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
   }

   /** returns the state of the object.
    */
   public com.sap.ip.mmr.StateEnum get___State() {
      return this.___state;
   }

   /** sets the state of the object.
    */
   public void set___State(com.sap.ip.mmr.StateEnum state) {
      // The new state is not written directly. StateEnum.changeState decides the result from the
      // current and the requested state.
      this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state,
            state);
   }

   /** get generator version.
    */
   public String get___GeneratorVersion() {
         return "1.1.1";
   }

   /** sets createdAt value.
    */
   public void set___CreatedAt(String createdAt) {
      this.___createdAt = createdAt;
   }

   /** gets createdAt value.
    */
   public String get___CreatedAt() {
      return this.___createdAt;
   }

   /** sets createdBy value.
    */
   public void set___CreatedBy(String createdBy) {
      this.___createdBy = createdBy;
   }

   /** gets createdBy value.
    */
   public String get___CreatedBy() {
      return this.___createdBy;
   }

   /** sets lastChangedAt value.
    */
   public void set___LastChangedAt(String lastChangedAt) {
      this.___lastChangedAt = lastChangedAt;
   }

   /** gets lastChangedAt value.
    */
   public String get___LastChangedAt() {
      return this.___lastChangedAt;
   }

   /** sets lastChangedBy value.
    */
   public void set___LastChangedBy(String lastChangedBy) {
      this.___lastChangedBy = lastChangedBy;
   }

   /** gets lastChangedBy value.
    */
   public String get___LastChangedBy() {
      return this.___lastChangedBy;
   }

   /** sets release value.
    */
   public void set___Release(String release) {
      this.___release = release;
   }

   /** gets release value.
    */
   public String get___Release() {
      return this.___release;
   }

   /** sets deprecated value.
    */
   public void set___Deprecated(int deprecated) {
      this.___deprecated = deprecated;
   }

   /** gets deprecated value.
    */
   public int get___Deprecated() {
      return this.___deprecated;
   }
 
   /**
    * sets the composite.
    */
   public void set___ImmediateComposite(RefFeatured feature) {
      this.___composite = feature;
   }

   /**
    * copy this object.
    */
   public void ___copy(IMMRObject o) {
      // The copy takes identity, repository and metadata from the source. The composite is always
      // reset, and the instantiator and state are not copied.
      this.___mofId = (o.get___MofId());
      this.___repository = o.get___Repository();
      this.___qualifiedName = (o.get___QualifiedName());
      this.___qualifiedNameImmediatePackage = (o.get___QualifiedNameImmediatePackage());
      this.___immediatePackage = (o.get___ImmediatePackage());
      this.___composite = null;
      this.___createdAt = (o.get___CreatedAt());
      this.___createdBy = (o.get___CreatedBy());
      this.___lastChangedAt = (o.get___LastChangedAt());
      this.___lastChangedBy = (o.get___LastChangedBy());
      this.___release = (o.get___Release());
      this.___deprecated = (o.get___Deprecated());

      // Attribute values are copied only when the source is also a CallAction. Otherwise the
      // current name and visibility remain.
      if (o instanceof CallAction) {
         __name = ((CallAction)o).getName();
         __visibility = ((CallAction)o).getVisibility();
      }

   }

   /** gets the unique id of the object.
    */
   public String get___MofId() {
      return ___mofId;
   }

   /** sets the unique id of the object.
    */
   public void set___MofId(String mofId) {
      this.___mofId = mofId;
   }


   /**
    * This returns a String representation of the Qualified Name.
    */
   public String get___QualifiedName() {
      return ___qualifiedName;
   }

   /**
    * This returns a String representation of the Qualified Name of the declaring package.
    */
   public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
   }

   /**
    * This returns a reference of the immediate package.
    */
   public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }

   /**
    * This populates the Qualified Name of the object.
    */
   public void set___QualifiedName(String qualifiedName) {
      this.___qualifiedName = qualifiedName;
   }

   /**
    * This populates the Qualified Name of the declaring package.
    */
   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   /**
    * This populates the  Immediate Package.
    */
   public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
      // The root package is stored as null, matching the rule in refImmediatePackage. A non-null
      // package is cast to IMMRObject, and its qualified name must not be null.
      if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         this.___immediatePackage = null;
      } else {
         this.___immediatePackage = immediatePackage;
      }
   }

   /**
    * This returns a list of all ancestors of the complete instantiation hierarchy.
    */
   public java.util.List get___ListOfInstantiators() {
   
     java.util.List list = new java.util.ArrayList(1);

     // Walking up the instantiator chain and inserting at the front puts the oldest ancestor first
     // and the direct instantiator last. The chain must not loop, or this never ends.
     for (com.sap.ip.mmr.m1layer.IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
        if (list.size() == 0) {
           list.add(parent);
        } else {
           list.add(0,parent);
        }
     }
      
     return list;
   }

   /**
    * This returns the instantiator from where this class is created.
    */
   public IMMRObject get___Instantiator() {
      return this.___instantiator;
   }

   /**
    * This populate the instantiator of this object.
    */
   public void set___Instantiator(IMMRObject instantiator) {
      this.___instantiator = instantiator;
   }  

   /**
    * Constraint violation exceptions are thrown for this class.
    */
   public boolean throwsConstraintViolations() {
      return true;
   }


   /**
    * RefBaseObject: Sets the value of the attribute identified by attribute.
    */
   public void refSetValue(
      javax.jmi.reflect.RefObject feature,
      java.lang.Object value) {
      if (feature != null) {
         // Features that are not ModelElements are ignored without any error.
         if (feature instanceof javax.jmi.model.ModelElement) {
            refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
         }
      }
   }

   /**
    * RefBaseObject: Sets the value of the attribute identified by attribute.
    */
   public void refSetValue(
      java.lang.String featureName,
      java.lang.Object value) {

      // A null name is rejected before any comparison, so compareTo cannot throw a
      // NullPointerException.
      if (featureName == null) { throw new InvalidNameException(featureName);} 

      if (featureName.compareTo("name") == 0) { 
         __name = (java.lang.String)value;
         set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("visibility") == 0) { 
         __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
         set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("clientDependency") == 0) { 
         // Each element of the value is linked to this object through the association.
         ___addLinks("org.omg.cwm.objectmodel.Core.DependencyClient", value);
      } else if (featureName.compareTo("constraint") == 0) { 
         ___addLinks("org.omg.cwm.objectmodel.Core.ElementConstraint", value);
      } else if (featureName.compareTo("importer") == 0) { 
         ___addLinks("org.omg.cwm.objectmodel.Core.ImportedElements", value);
      } else if (featureName.compareTo("namespace") == 0) { 
         // Single-valued references go through their setters, which add a link to the association.
         setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
      } else if (featureName.compareTo("operation") == 0) { 
         setOperation((org.omg.cwm.objectmodel.behavioral.Operation)value);
      } else if (featureName.compareTo("actualArgument") == 0) { 
         // The elements of a collection are added one by one; a single object is added as is.
         if (value instanceof java.util.Collection) {
            getActualArgument().addAll((java.util.Collection)value);
         } else {
            getActualArgument().add(value);
         }
      } else {throw new InvalidCallException(featureName,null,"refSetValue()");}
   }

   /**
    * adds a link of the association for each element of a collection, or for a single object.
    */
   private void ___addLinks(java.lang.String association, java.lang.Object value) {
      java.util.Collection c = (value instanceof java.util.Collection)
         ? (java.util.Collection)value : java.util.Collections.singletonList(value);
      java.util.Iterator it = c.iterator();
      while (it.hasNext()) {
         this.___repository.getAssociationsContainer(1).refAddLink(
            association, this, (javax.jmi.reflect.RefObject)it.next());
      }
   }

   /**
    * RefBaseObject: Gets the value of the attribute identified by attribute.
    */
   public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
      if (feature instanceof javax.jmi.model.ModelElement) {
         return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
      }
      // A feature that is not a ModelElement, including null, yields null instead of an exception.
      return null;      
   }

   /**
    * RefBaseObject: Gets the value of the attribute identified by attribute.
    */
   public java.lang.Object refGetValue(java.lang.String featureName) {

      if (featureName == null) { throw new InvalidNameException(featureName);} 

      if (featureName.compareTo("name") == 0) { 
         return __name;
      } else if (featureName.compareTo("visibility") == 0) { 
         return __visibility;
      } else if (featureName.compareTo("clientDependency") == 0) { 
         return getClientDependency();
      } else if (featureName.compareTo("constraint") == 0) { 
         return getConstraint();
      } else if (featureName.compareTo("importer") == 0) { 
         return getImporter();
      } else if (featureName.compareTo("namespace") == 0) { 
         return getNamespace();
      } else if (featureName.compareTo("operation") == 0) { 
         return getOperation();
      } else if (featureName.compareTo("actualArgument") == 0) { 
         return getActualArgument();
      } else {throw new InvalidCallException(featureName,null,"refGetValue");} 
   }

   /**
    * RefBaseObject: Invokes operation on instance.
    */
   public java.lang.Object refInvokeOperation(
      javax.jmi.reflect.RefObject requestedOperation,
      java.util.List args)
    throws javax.jmi.reflect.RefException 
   {
       return null;
   }

   /**
    * RefBaseObject: Invokes operation on instance.
    */
   public java.lang.Object refInvokeOperation(
      java.lang.String requestedOperation,java.util.List args)
    throws javax.jmi.reflect.RefException 
   {
       return null;
   }

   /**
    * RefBaseObject: Determines if this object is of a specific type.
    */
   public boolean refIsInstanceOf(
      javax.jmi.reflect.RefObject objType,
      boolean considerSubtypes) 
   {
      boolean flag = false;

      javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;

      // An exact match compares the stored qualified name with the encoded form of the meta class
      // name, so both sides use the same encoding. A null qualified name throws here.
      flag = this.___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;                   
      if (!flag && considerSubtypes) {
         // compare against all supertypes of the meta class
         javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)this.refMetaObject();
         java.util.Iterator i = mo.allSupertypes().iterator();
         while(i.hasNext() && !flag) {
            javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();
            // Supertype names are compared unencoded, as the meta model returns them. The loop
            // stops at the first match.
            flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
         }
      }
    
      return flag;
   }

   /**
    * RefBaseObject: Returns the RefClass associated with this instance.
    */
   public javax.jmi.reflect.RefClass refClass() {
      javax.jmi.reflect.RefPackage p = this.refImmediatePackage();
      // The class name is the part after the last dot of the qualified name. For "a.b.CallAction"
      // that is "CallAction". With no dot, lastIndexOf gives -1, so the whole name is used.
      int n = this.___qualifiedName.lastIndexOf('.');
      java.lang.String name = this.___qualifiedName.substring(n + 1);
      return p.refClass(name);
   }

   /**
    * RefBaseObject: Returns the immediate composite of an instance.
    */
   public javax.jmi.reflect.RefFeatured refImmediateComposite() {
      return ___composite;
   }

   /**
    * RefBaseObject: Returns the outermost composite of an instance.
    */
   public javax.jmi.reflect.RefFeatured refOutermostComposite() {
      // The composite chain is walked up; an uncomposited object returns itself.
      javax.jmi.reflect.RefFeatured outer = this;
      while (outer instanceof javax.jmi.reflect.RefObject
            && ((javax.jmi.reflect.RefObject)outer).refImmediateComposite() != null) {
         outer = ((javax.jmi.reflect.RefObject)outer).refImmediateComposite();
      }
      return outer;
   }

   /**
    * RefBaseObject: Delete an instance
    */
   public void refDelete() {

      // The composite reference is cleared first, so the object no longer reports a container
      // while it is being deleted.
      this.___composite = null;

      java.util.List list = new java.util.LinkedList();
      java.util.Collection c = null;
      java.util.Iterator i = null;
      javax.jmi.reflect.RefObject ro = null;

      // The actual arguments are copied into a separate list before any deletion starts. Deleting
      // an argument changes the association, and iterating the live query result while it changes
      // could skip entries or fail.
      c = (java.util.Collection)this.refGetValue("actualArgument");
      i = c.iterator();
      while(i.hasNext())
      {
         ro = (javax.jmi.reflect.RefObject)i.next();
         if (ro != null)
         {
            list.add(ro);
         }
      } 




      // This object is appended after the collected arguments, so the arguments are deleted and
      // unlinked before this object's own links are removed.
      list.add(this);
      i = list.iterator();

      while(i.hasNext())
      {
         ro = (javax.jmi.reflect.RefObject)i.next();
         if (ro != null)
         {
            if (!ro.equals(this))
            {
                ro.refDelete();
            }
            this.___repository.removeAllLinksM1(ro);
         }
      }

   
      // The class lookup has to run after the links are gone, and it needs the immediate package.
      // If refImmediatePackage returns null (root package or no package name), p.refClass throws a
      // NullPointerException.
      javax.jmi.reflect.RefClass rcl = this.refClass();
      ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
   }

   /**
    * This method allows the returning of a AssociationContainer instance.Since association instances can be created on multiple containers,
    * the container of the association should be found.Currently the default container is set in the repository.
    */
   public com.sap.ip.mmr.foundation.AssociationsContainer
      get___AssociationsContainer() {
      return null;
   }
   
   /**
    * Returns the Class object for name. 
    * @param className The name of the class for which the Class object is returned.
    * @return Class The Class object for name.
    */
   static Class classForName(String className)
   {
         try
         {
            return Class.forName(className);
         } catch (ClassNotFoundException e) {
            // A missing class turns into an Error, so static initialization fails at once instead
            // of leaving the logging location null.
            throw new NoClassDefFoundError(e.getMessage());
         }
   }

   static Class refBaseObjectClass;
}
