package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 * This class represents the generic implementation of the interface IBITupleClass
 */
public class IBITupleClassImpl  implements Serializable, IMMRObject, IRefClass, IBITupleClass {

   //##############  static section ###################

   /** Unique ID of this class. */
   static final long serialVersionUID = -330598592L;

   /** location */
   protected final static Location ___location = Utilities.getUtilities().getLocation(IBITupleClassImpl.refBaseObjectClass==null?(IBITupleClassImpl.refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")):IBITupleClassImpl.refBaseObjectClass);

   /** Unique MOF ID */
   protected String ___mofId;

   /** state */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   
   /** generator version */
   protected final String ___generatorVersion = "1.1.1";

   /** repository */
   protected transient IRepository ___repository;
   
   /** meta object */
   protected transient RefObject ___metaObject;

   /** Immediate composite */
   protected transient RefFeatured ___composite = null;

   /** instantiator */
   protected transient IMMRObject ___instantiator;
   /** Attribute container - CreatedAt */
   protected java.lang.String ___createdAt;
   /** Attribute container - CreatedBy */
   protected java.lang.String ___createdBy;
   /** Attribute container - LastChangedAt */
   protected java.lang.String ___lastChangedAt;
   /** Attribute container - LastChangedBy */
   protected java.lang.String ___lastChangedBy;
   /** Attribute container - Release */
   protected java.lang.String ___release;
   /** Attribute container - Deprecated */
   protected int ___deprecated;

   /** Qualified package name */
   protected String ___qualifiedName;

   /** Qualified name of immediate package */
   protected String ___qualifiedNameImmediatePackage;

   /** Immediate package */
   protected transient RefPackage ___immediatePackage = null;

   /** References to instances not stored in an association */
   protected transient List ___refInstances = new LinkedList();

   //##############  constructors   #############

   /**
    *  Create a new instance of IBITupleClassImpl
    */
   public IBITupleClassImpl() {

   }

   /**
    *  Create a new instance of IBITupleClassImpl
    */
   public IBITupleClassImpl(IRepository repository) {
      this.___repository = repository;
      this.___mofId = Repository.createMofId();

   }

   //##############  business operations  ###########

   /** Factory method for IBITuple */
   public IBITuple createIBITuple() {
      return (com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple)refCreateInstance(null);
   }

   /** Factory method for IBITuple */
   public IBITuple createIBITuple(
      String id,
      String label,
      String description
   ) {
      // The order id, label, description is positional and must match the argument order
      // refCreateInstance hands to the instantiator.
      java.util.ArrayList ___list = new java.util.ArrayList(3);
      ___list.add(id);
      ___list.add(label);
      ___list.add(description);
      return (com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple)refCreateInstance(___list);
   }

   private boolean isSingleton() { 
      return false;
   }
   
   private boolean isAbstract() { 
      return false;
   }
   
   public String toString() {
      return this.___qualifiedName+"::"+this.___mofId+" ("+super.toString()+") ";
   }

   //##############  RefBaseObject   #############

   /**
    *  Returns the meta object representing the immediate Class Proxy
    *
    */
   public RefObject refMetaObject() {
      // The meta object is looked up by name each call in the M2 layer and is not cached in
      // ___metaObject.
      return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple", false) ;
   }

   /**
    *  Returns the immediate package within which the instance's Class Proxy
    *  has been declared, or null if it was declared directly in the 
    *  Outermost Package (root package; no parent).
    *
    */
   public RefPackage refImmediatePackage() {
      // A cached package that is the M1 root is reported as null. Otherwise the package is
      // resolved lazily from its qualified name and cached in the transient field, so it is looked
      // up again after deserialization.
      if (___immediatePackage != null) {
         if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            return null;
      } else if (___qualifiedNameImmediatePackage != null) {
         if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)
            return null;
         // Cached only when the lookup succeeds; the root name returns null before any lookup.
         ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }

   /**
    *  Returns the outermost package within which the instance's Class Proxy
    *  has been declared, or this object if it was declared directly in the 
    *  Outermost Package (root package; no parent).
    *
    */
   public RefPackage refOutermostPackage() {
      RefBaseObject rp_;
      // When there is no immediate package or it is the M1 root, this proxy itself is returned as
      // the outermost package.
      RefPackage rp = refImmediatePackage();
      if (rp == null)
         return (RefPackage)this; 

      if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
         return (RefPackage)this; 

      // Recurses upward through the parent's refOutermostPackage. The equals check keeps a package
      // that is this object from recursing into itself.
      if (rp != null && !((RefBaseObject)rp).equals(this)) {
         rp_ = ((RefBaseObject)rp).refOutermostPackage();
         if (rp_ != null)
            rp = (RefPackage)rp_;
      }
      return rp;
   }

   /**
    *  Returns the MOF ID of this object.
    *
    */
   public String refMofId() {
      return ___mofId;
   }

   /**
    *  DEEP operation to verify attribute/reference constraints.
    *
    */
   public Collection refVerifyConstraints(boolean deepVerify) {
      // Verification is delegated; deepVerify is passed through unchanged.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   //##############  IMMRObject    ###############

   /** Get repository reference */
   public IRepository get___Repository() {
      return this.___repository;
   }

   /** Set repository reference */
   public void set___Repository(IRepository repository) {
      this.___repository = repository;
   }

   /**
    *  JAVA equals (based on MOFID).
    *
    */
   public boolean equals(Object other) {
      // Equality rests only on the MOF id, and a plain String holding the id also counts as equal.
      // This is not symmetric with String.equals, and it throws if this object has no MOF id yet.
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject)other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String)other;
      }
      return this.___mofId.equals(otherMofId);
   }

   /**
    *  JAVA hashCode (based on MOFID).
    *
    */
   public int hashCode() {
      return this.___mofId.hashCode();
   }

   /**
    *  Object changed ?
    *
    */
   public boolean is___Changed() {
      return this.___state == StateEnum.STATE_CHANGED;
   }

   /**
    *  Object new ?
    *
    */
   public boolean is___New() {
      return this.___state == StateEnum.STATE_NEW;
   }

   /**
    *  Returns the state of this object.
    *
    */
   public com.sap.ip.mmr.StateEnum get___State() {
      return this.___state;
   }

   /**
    *  Set the state of the object to NEW or CHANGED depending on the current state.
    *
    */
   public void set___State(StateEnum state) {

      // StateEnum.changeState combines the current and requested states, so a NEW object is not
      // simply overwritten with CHANGED.
      this.___state = StateEnum.changeState(this.___state,state);

   }

   /**
    *  Returns the generator version
    *
    */
   public String get___GeneratorVersion() {
      return this.___generatorVersion;
   }

   /**
    *   Set new value for attribute createdAt
    *
    */
   public void set___CreatedAt(java.lang.String createdAt ) {
      this.___createdAt = createdAt;
   }

   /**
    *   Get value of attribute createdAt
    *
    */
   public java.lang.String get___CreatedAt() {
      return this.___createdAt;
   }

   /**
    *   Set new value for attribute createdBy
    *
    */
   public void set___CreatedBy(java.lang.String createdBy ) {
      this.___createdBy = createdBy;
   }

   /**
    *   Get value of attribute createdBy
    *
    */
   public java.lang.String get___CreatedBy() {
      return this.___createdBy;
   }

   /**
    *   Set new value for attribute lastChangedAt
    *
    */
   public void set___LastChangedAt(java.lang.String lastChangedAt ) {
      this.___lastChangedAt = lastChangedAt;
   }

   /**
    *   Get value of attribute lastChangedAt
    *
    */
   public java.lang.String get___LastChangedAt() {
      return this.___lastChangedAt;
   }

   /**
    *   Set new value for attribute lastChangedBy
    *
    */
   public void set___LastChangedBy(java.lang.String lastChangedBy ) {
      this.___lastChangedBy = lastChangedBy;
   }

   /**
    *   Get value of attribute lastChangedBy
    *
    */
   public java.lang.String get___LastChangedBy() {
      return this.___lastChangedBy;
   }

   /**
    *   Set new value for attribute release
    *
    */
   public void set___Release(java.lang.String release) {
      this.___release = release;
   }

   /**
    *   Get value of attribute release
    *
    */
   public java.lang.String get___Release() {
      return this.___release;
   }

   /**
    *   Set new value for attribute deprecated
    *
    */
   public void set___Deprecated(int deprecated) {
      this.___deprecated = deprecated;
   }

   /**
    *   Get value of attribute deprecated
    *
    */
   public int get___Deprecated() {
      return this.___deprecated;
   }

   /**
    *  Sets the immediate composite
    *
    */
   public void set___ImmediateComposite(RefFeatured feature) {
      this.___composite = feature;
   }

   /** Method that copies all immediate class proxy attributes
    *  to this object
    */

   public void ___copy(IMMRObject o) {
      this.___mofId = o.get___MofId();
      this.___repository = o.get___Repository();
      this.___qualifiedName = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      this.___immediatePackage = o.get___ImmediatePackage();
      // The composite is deliberately not copied, because a copy must not claim the source's
      // container.
      this.___composite = null;
      this.___createdAt = o.get___CreatedAt();
      this.___createdBy = o.get___CreatedBy();
      this.___lastChangedAt = o.get___LastChangedAt();
      this.___lastChangedBy = o.get___LastChangedBy();
      this.___release = o.get___Release();
      this.___deprecated = o.get___Deprecated();
      if (o instanceof IBITuple) {

      };
   }

   /**
    *  Returns the mofId of the instance
    *
    */
   public String get___MofId() {
      return this.___mofId;
   }

   /**
    *  Set the mofId for instance
    *
    */
   public void set___MofId(String mofId) {
      this.___mofId = mofId;
   }

   /**
    *  Returns the qualified name of the package this class proxy belongs to.
    *
    */
   public String get___QualifiedName() {
      return this.___qualifiedName;
   }

   /**
    *  Returns the qualified name of the package this class proxy belongs to.
    *
    */
   public String get___QualifiedNameImmediatePackage() {
      return this.___qualifiedNameImmediatePackage;
   }

   /**
    *  Returns the package this class proxy belongs to.
    *
    */
   public RefPackage get___ImmediatePackage() {
      return this.___immediatePackage;
   }

   /**
    *  Sets the qualified name of the package this class proxy belongs to.
    *
    */
   public void set___QualifiedName(String qualifiedName) {
      this.___qualifiedName = qualifiedName;
   }

   /**
    *  Sets the qualified name of the package this class proxy belongs to.
    *
    */
   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   /**
    *  Sets the immediate package; the M1 root package is stored as null
    *
    */
   public void set___ImmediatePackage(RefPackage immediatePackage) {
      if (immediatePackage == null || !((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         this.___immediatePackage = immediatePackage;
      } else {
         this.___immediatePackage = null;
      }
   }

   /**
    *  Returns the list of instantiators, outermost first; empty if none exist
    *
    */
   public List get___ListOfInstantiators() {
      // Walks the instantiator chain upward, inserting each parent at the front, so the outermost
      // instantiator ends up first.
      ArrayList list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      while (parent != null) {
         if (list.size() == 0)
            list.add(parent);
         else
            list.add(0,parent);
         parent = parent.get___Instantiator();
      }
      return list;
   }

   /**
    *  Returns the instantiator, or null if not exist
    *
    */
   public IMMRObject get___Instantiator() {
      return this.___instantiator;
   }

   /**
    *  Set the instantiator.
    *  Used by the Instantiator when this object has been created through a factory method.
    *
    */
   public void set___Instantiator(IMMRObject instantiator) {
      this.___instantiator = instantiator;
   }

   /**
    *  Indicates whether the Constraint violations are thrown.
    *
    */
   public boolean throwsConstraintViolations() {
      return false;
   }

   /**
    *  Sets the value of the designated field (attribute or association)
    *  of this object.
    *
    */
   public void refSetValue(RefObject feature, Object value) {
      if(feature != null) {
         if(feature instanceof ModelElement) {
            this.refSetValue(((ModelElement)feature).getName(),value);
         }
      }
   }

   /**
    *  Sets the value of the designated field (attribute or association)
    *  of this object.
    *
    */
   public void refSetValue(String featureName, Object value) {
      // Only null is reported as an invalid name. Every other name is rejected as an invalid call,
      // because this class proxy exposes no settable features.
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }

      throw new InvalidCallException(featureName, null, "refSetValue()");
   }

   /**
    *  Returns the value of the designated field (attribute, association
    *  end, or method).
    *
    */
   public Object refGetValue(RefObject feature) {
      if(feature instanceof ModelElement) {
         return this.refGetValue(((ModelElement)feature).getName());
      }
      else {
         return null;
      }
   }

   /**
    *  Returns the value of the designated field (attribute, association
    *  end, or method).
    *
    */
   public Object refGetValue(String featureName) {
      // Same rule as refSetValue: a null name is invalid, and any other name is an invalid call.
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }

      throw new InvalidCallException(featureName, null, "refGetValue");
   }

   /**
    *  Invoke (execute) the designated operator with the given arguments.
    *
    */
   public Object refInvokeOperation(RefObject requestedOperation, List args) throws javax.jmi.reflect.RefException
   {
       return null;
   }

   /**
    *  Invoke (execute) the designated operator with the given arguments.
    *
    */
   public Object refInvokeOperation(String requestedOperation, List args) throws javax.jmi.reflect.RefException {
      return null;
   }

   /**
    *  Correct incoming constructor arguments
    *
    */
   private List correctConstructorArgs(List args) {
      // Keeps at most the first three arguments, matching createIBITuple(id, label, description);
      // any further entries are dropped. A null list stays null, and a shorter list passes through
      // with the same length.
      if (args == null)
         return null;
      List list = new LinkedList();
      Object o = null;
      Iterator i = args.iterator();
      if (i.hasNext()) {
         o = i.next();
         list.add(o);
      }
      if (i.hasNext()) {
         o = i.next();
         list.add(o);
      }
      if (i.hasNext()) {
         o = i.next();
         list.add(o);
      }

      return list;
   }
   
   /** Create an instance for a composition attribute */
   public RefObject refCreateInstance(java.util.List args) {
         RefObject o = null;
         Object instance = null;
         if (isAbstract())
           throw new InvalidCallException(null,null,"Abstract class");

         // Always false for this class, so the singleton guard and the abstract check above never
         // fire here.
         if (isSingleton()) {
            if (___refInstances.size() > 0)
               throw new AlreadyExistsException((RefObject)___refInstances.get(0));
         }            

         try {
            List list = correctConstructorArgs(args);
            // Tries the repository instantiator first and builds a plain MMRObject from the raw
            // args only when it returns null. Note that the fallback gets the uncorrected args,
            // not the list trimmed to three entries.
            instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
            if (instance == null)
               instance = new MMRObject(___repository,args);
         } catch (TypeMismatchException tme) {
            throw tme;
         } catch (Exception e) {
            throw new CreateException("2601", new Object[] {this.getClass().getName(),e.toString()});
         }

         // Builds a readable dump of the arguments for the error message. Strings are cut to their
         // first 30 characters and marked with " ... ". For example, a 45-character id prints as
         // its first 30 characters followed by " ... ", as entry "0: [java.lang.String]".
         if (instance == null) {
            String stra = "";
            if (args != null) {
               Iterator iter = args.iterator();
               int i = 0;
               while (iter.hasNext()) {
                  Object arg = iter.next();
                  if (arg != null && arg instanceof String) {
                     int len = ((String)arg).length();
                     if (len > 30)
                        len = 30;
                     if (len > 0)
                        arg = ((String)arg).substring(0,len)+" ... ";
                  }
                  stra = stra + " " +  i + ": [" + arg.getClass().getName() + "] = " + arg;
                  i++;
               }
            }
            throw new CreateException("2601", new Object[] {this.getClass().getName(),stra});
         }            
         // The new instance inherits this proxy's qualified names and immediate package. It
         // records this proxy as its instantiator, which is what get___ListOfInstantiators walks.
         if (instance instanceof IMMRObject) {
            ((IMMRObject)instance).set___Instantiator(this);
            ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
            ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
            ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
         }    
         // Registration in ___refInstances comes before insertM1, so refAllOfClass already lists
         // the instance while the repository insert runs.
         ___refInstances.add(instance);

         List l = new LinkedList();
         l.add(instance);
         ((IRepositoryM1)___repository).insertM1(l);

         return (RefObject)instance;
   }

   /**
    *  Returns the COMPOSITE extent which contains all instances
  *  of this composition type.
    *
    */
   public Collection refAllOfType() {
      LinkedList l = new LinkedList();

      RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
      MofClassImpl mo = (MofClassImpl)refMetaObject();
      // The meta object's subtypes are collected together with the meta object itself. This adds
      // mo to the collection returned by allSubtypes.
      Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
      col.add(mo);
      Iterator iter = col.iterator();
      while (iter.hasNext()) {
         ModelElement ge = (ModelElement)iter.next();
         // Each type's class proxy is looked up by its encoded qualified name, and that proxy's
         // own instances are gathered. A null extent is skipped.
         RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
         Collection c = rc.refAllOfClass();
         if (c != null)
            l.addAll(c);
      }
      // The view is read-only; the result is an unmodifiable snapshot in a new list.
      return Collections.unmodifiableCollection(l);
   }

   /**
    *  Returns the extent which contains all instances
    *  of the type on which it is invoked.
    *
    */
   public Collection refAllOfClass() {
      // This is a live, read-only view of ___refInstances, so later creates and deletes show
      // through it.
      return Collections.unmodifiableCollection(___refInstances);
   }

   /**
    *  Returns struct instance
    *
    */
   public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
      if ( struct instanceof Classifier )
         return refCreateStruct(((Classifier)struct).getName(),params);
      else
         throw new InvalidCallException(struct,null,"refCreateStruct()");
   }

   /**
    *  Returns struct instance
    *
    */
   public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
      String sn = structName;
      // A name whose first dot comes after position 0 is treated as already qualified. Any other
      // name gets this proxy's qualified name and a dot prefixed; for example, "S" becomes
      // qualifiedName + ".S".
      if ( structName.indexOf('.') > 0 ) {
         sn = structName;
      } else
         sn = this.___qualifiedName+'.'+structName;
      return ((IRepositoryM1)___repository).refCreateStructM1(sn,params);
   }

   /** 
    *  Returns the RefEnum instance
    *
    */
   public RefEnum refGetEnum(RefObject object, String name) {
      if ( object instanceof EnumerationType )
         return refGetEnum(((EnumerationType)object).getName(), name);
      RefObject mo = ((RefBaseObject)object).refMetaObject();
      if ( mo != null ) {
         if ( mo instanceof ModelElement ) {
            String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
         }
      }
      return null;
   }    

   /** 
    *  Returns the RefEnum instance
    *
    */
   public RefEnum refGetEnum(String enumName, String name) {
      // The enum name is qualified with this proxy's name, and each call creates a new RefEnumImpl
      // that is also inserted into the repository.
      RefEnumImpl impl = new RefEnumImpl(this.___qualifiedName+"."+enumName,name);

      if ( impl != null ) {
         List l = new LinkedList();
         l.add(impl);
         ((IRepositoryM1)___repository).insertM1(l);
      }

      return impl;
   }    

   /** 
    *  AssociationsContainer
    *
    */
   public AssociationsContainer get___AssociationsContainer() {
    return null;
   }    


   /**
    *  Delete an instance 
    *  Only called internally 
    *
    */
   public void deleteInstance(RefBaseObject rbo) {
      Collection objects = new ArrayList(1);
      objects.add(rbo);
      ((IRepositoryM1)___repository).deleteM1(objects);

      // The object is deleted from the repository first, then dropped from the local extent.
      ___refInstances.remove(rbo);
   }


   /**
    *  Delete all instances 
    *  Only called internally 
    *
    */
   public void deleteInstances() {

      ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
      // refAllOfClass is a view on ___refInstances, so deleteM1 is given the live instances before
      // the list is cleared.
      ___refInstances.clear();
   }    

  /**
    *  Returns the class for incoming name 
    *
    */
   static Class classForName(String className) {
     try {
       return Class.forName(className);
     } catch(ClassNotFoundException e) {
       throw new NoClassDefFoundError(e.getMessage());
     }
   }
   
   /**
    * Lazily holds the RefBaseObject class used to pick the logging location. classForName turns a
    * missing class into NoClassDefFoundError.
    */
   static Class refBaseObjectClass;


}
