/*
 * Serves as the class proxy that creates and tracks Category objects in the metadata repository.
 * The createCategory methods pack constructor arguments into a list for refCreateInstance. That
 * method trims the list, asks the Instantiator for an object and stamps it with this proxy's
 * qualified names and package. It then records the object in the local instance list and inserts
 * it into the repository's M1 layer. Identity rests only on the MOF id string, and the immediate
 * package is resolved lazily from its qualified name, with the root package mapped to null.
 * By-name reflective get/set always throw, and the delete methods remove instances from both the
 * repository and the local list.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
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
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class CategoryClassImpl implements Serializable, IMMRObject, IRefClass, CategoryClass {

   static final long serialVersionUID = -255040454l;


   /**
    * Fills the static refBaseObjectClass cache on first use, so the logging location is looked up
    * by the RefBaseObject class.
    */
   protected static final Location ___location =
      Utilities.getUtilities().getLocation(CategoryClassImpl.refBaseObjectClass != null ? CategoryClassImpl.refBaseObjectClass : (CategoryClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));
   protected String ___mofId;
   /**
    * Transient fields are not serialized, so after deserialization they hold Java defaults (null),
    * not these initial values, until set again.
    */
   protected transient StateEnum           ___state = StateEnum.STATE_NEW;
   protected final String                  ___generatorVersion = "1.1.1";
   protected transient IRepository         ___repository;
   protected transient RefObject           ___metaObject;
   protected transient RefFeatured         ___composite = null;
   protected transient IMMRObject          ___instantiator;
      protected String                     ___createdAt;
      protected String                     ___createdBy;
      protected String                     ___lastChangedAt;
      protected String                     ___lastChangedBy;
      protected String                     ___release;
      protected int                        ___deprecated;
   protected String ___qualifiedName;
   protected String ___qualifiedNameImmediatePackage;
   protected transient RefPackage ___immediatePackage = null;
   /**
    * The live list behind refAllOfClass; deleteInstance and deleteInstances remove from it as
    * well.
    */
   protected transient List ___refInstances = new LinkedList();   // instances created through this class


   /**
    * Leaves repository and MOF id null; equals and hashCode dereference ___mofId, so set___MofId
    * must be called before either is used.
    */
   public CategoryClassImpl() {
   }


   public CategoryClassImpl(IRepository rep_) {
      ___repository = rep_;
      ___mofId = Repository.createMofId();
   }


   /*
    * This method returns a new created instance of Category.
    */
   public Category createCategory() {
      // A null argument list passes through correctConstructorArgs unchanged, so the Instantiator
      // receives null.
      return (Category)refCreateInstance(null);
   }
   /*
    * This method returns a new created instance of Category.
    * @param      name
    * @param      visibility
    * @param      displayValue
    * @param      property
    * @param      value
    */
   public Category createCategory(
      String name,
      VisibilityKind visibility,
      String displayValue,
      CategoryProperty property,
      java.lang.Object value){

      // The order here must match the positions that correctConstructorArgs copies: name,
      // visibility, displayValue, property, value.
      ArrayList ___list = new ArrayList(5);
      ___list.add(name);
      ___list.add(visibility);
      ___list.add(displayValue);
      ___list.add(property);
      ___list.add(value);

      return (Category)refCreateInstance(___list);
   }


   private boolean isSingleton() {
      return false;
   }


   private boolean isAbstract() {
      return false;
   }


   /*
    *  Prints QualifiedName:MofId (toString)
    */
   public String toString() {
      // For a qualified name "A.B" and id "x1" this yields "A.B::x1 (<Object.toString>) ", with a
      // trailing space.
      return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
   }


   public RefObject refMetaObject(){
      // Looks the meta object up by a fixed M2 name on every call; the ___metaObject field is not
      // used for caching here.
      return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.Category", false);
   }


   /**
    * A cached package that is the M1 root yields null. With no cached package, it resolves one
    * from ___qualifiedNameImmediatePackage, unless that name is null or the root name. The result
    * is cached for later calls.
    */
   public RefPackage refImmediatePackage() {
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            return null;
      }
      else
         if (! (___qualifiedNameImmediatePackage == null || ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")==0))
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      return ___immediatePackage;
   }


   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
      // With no enclosing package, or with the root as enclosing package, the M1 top level
      // package is returned.
      if (rp == null)
         return ___repository.getTopLevelPackageM1();
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
         return ___repository.getTopLevelPackageM1();
      // Asks the enclosing package for its own outermost package and keeps the current one when
      // that answer is null.
      if ( ! (rp == null || rp.equals(this))) {
         RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null)
            rp = rp_;
      }
      return rp;
   }


   public String refMofId() {
      return ___mofId;
   }


   /**
    * A fresh Verifyer is created for each call; violations come back as the returned collection.
    */
   public java.util.Collection refVerifyConstraints(boolean includingMandatoryViolations) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, includingMandatoryViolations);
   }


   public IRepository get___Repository() {
      return ___repository;
   }


   public void set___Repository(IRepository r) {
      ___repository = r;
   }


   /**
    * Accepts either another repository object or a bare MOF id string. With ___mofId "x1", both
    * equals(obj with id "x1") and equals("x1") are true. Any other type compares against null and
    * is false.
    */
   public boolean equals(Object o) {
      String otherMofId = null;

      if (o instanceof RefBaseObject)
         otherMofId = ((RefBaseObject)o).refMofId();
      else
         if (o instanceof String)
            otherMofId = (String)o;

      return ___mofId.equals(otherMofId);
   }

   /**
    * Hashes only the MOF id, consistent with equals.
    */
   public int hashCode() {
      return ___mofId.hashCode();
   }


   public boolean   is___Changed() {
      return ___state == StateEnum.STATE_CHANGED;
   }

   public boolean   is___New() {
      return ___state == StateEnum.STATE_NEW;
   }

   public StateEnum get___State() {
      return ___state;
   }

   /**
    * The new state is whatever StateEnum.changeState derives from the current and requested
    * states, so the requested value may not be stored as given.
    */
   public void      set___State(StateEnum s_){
      ___state = StateEnum.changeState(___state, s_);
   }


   public String     get___GeneratorVersion() {
       return ___generatorVersion;
   }



   public void      set___CreatedAt(String createdAt_) {
      ___createdAt = createdAt_;
   }
   public String            get___CreatedAt() {
      return ___createdAt;
   }


   public void      set___CreatedBy(String createdBy_) {
      ___createdBy = createdBy_;
   }
   public String            get___CreatedBy() {
      return ___createdBy;
   }


   public void      set___LastChangedAt(String lastChangedAt_) {
      ___lastChangedAt = lastChangedAt_;
   }
   public String            get___LastChangedAt() {
      return ___lastChangedAt;
   }


   public void      set___LastChangedBy(String lastChangedBy_) {
      ___lastChangedBy = lastChangedBy_;
   }
   public String            get___LastChangedBy() {
      return ___lastChangedBy;
   }


   public void      set___Release(String release_) {
      ___release = release_;
   }
   public String            get___Release() {
      return ___release;
   }


   public void      set___Deprecated(int deprecated_) {
      ___deprecated = deprecated_;
   }
   public int            get___Deprecated() {
      return ___deprecated;
   }


   public void          set___ImmediateComposite(RefFeatured c_) {
      ___composite = c_;
   }



   /**
    * Copies identity, package and audit fields from the source; the composite is reset to null and
    * the instantiator is not copied.
    */
   public void ___copy(IMMRObject copySource) {
      ___mofId = copySource.get___MofId();
      ___repository = copySource.get___Repository();
      ___qualifiedName = copySource.get___QualifiedName();
      ___qualifiedNameImmediatePackage = copySource.get___QualifiedNameImmediatePackage();
      ___immediatePackage = copySource.get___ImmediatePackage();
      ___composite = null;

      ___createdAt = copySource.get___CreatedAt();
      ___createdBy = copySource.get___CreatedBy();
      ___lastChangedAt = copySource.get___LastChangedAt();
      ___lastChangedBy = copySource.get___LastChangedBy();
      ___release = copySource.get___Release();
      ___deprecated = copySource.get___Deprecated();

     if (copySource instanceof Category) {
     }
   }


   public String get___MofId() {
       return ___mofId;
   }

   public void set___MofId(String v) {
      ___mofId = v;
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


   public void set___QualifiedName(String v) {
      ___qualifiedName = v;
   }


   public void set___QualifiedNameImmediatePackage(String v) {
      ___qualifiedNameImmediatePackage = v;
   }


   /**
    * The M1 root package is stored as null, matching refImmediatePackage, which treats null as "no
    * enclosing package".
    */
   public void set___ImmediatePackage(RefPackage p_) {
      if (p_ != null && ((IMMRObject)p_).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
         ___immediatePackage = null;
      else
         ___immediatePackage = p_;
   }


   /**
    * Walks the instantiator chain upward and inserts each link at the front, so the outermost
    * comes first. If this proxy's instantiator is A and A's is B, the result is [B, A]. With no
    * instantiator the list is empty.
    */
   public List get___ListOfInstantiators () {
      IMMRObject io;
      ArrayList list = new ArrayList(1);
      for (io = get___Instantiator(); io != null; io = io.get___Instantiator())
         if (list.size() == 0)
            list.add(io);
         else
            list.add(0, io);

      return list;
   }

   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }


   public void set___Instantiator(IMMRObject i_)  {
      ___instantiator = i_;
   }


   /**
    * Always true; callers of this proxy are told constraint violations are thrown.
    */
   public boolean throwsConstraintViolations () {
      return true;
   }


   /**
    * A feature that is not a ModelElement (including null) is ignored without error; otherwise its
    * name is used.
    */
   public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value)
      throws
         javax.jmi.reflect.JmiException {

      if (feature != null && feature instanceof ModelElement)
         refSetValue(((ModelElement)feature).getName(), value);
   }


   public void refSetValue(java.lang.String featureName, java.lang.Object value)
      throws
         javax.jmi.reflect.JmiException {

      // By-name set never succeeds: a null name gives InvalidNameException, any other name
      // InvalidCallException.
      if (featureName == null)
         throw new InvalidNameException(featureName);

         throw new InvalidCallException(featureName, null, "refSetValue()");
   }


   /**
    * Features that are not ModelElements give null instead of an exception.
    */
   public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
      if (feature instanceof ModelElement)
         return refGetValue(((ModelElement)feature).getName());
      return null;
   }


   /**
    * By-name get likewise always throws, since the class proxy exposes no readable features.
    */
   public java.lang.Object refGetValue(java.lang.String featureName) {

      if (featureName == null)
         throw new InvalidNameException(featureName);

      throw new InvalidCallException(featureName, null, "refGetValue");
   }


      /**
       * No operation is dispatched; both overloads return null for any request.
       */
      public Object refInvokeOperation(
         RefObject requestedOperation,
         List args)
         throws
            RefException {
         return null;
      }


      public Object refInvokeOperation(
         String requestedOperation,
         List args)
         throws
            RefException {
         return null;
      }


   /**
    * Copies at most the first five arguments by position and drops any extras. A seven-element
    * list yields its first five, a three-element list stays three long, and null stays null. Null
    * elements are kept in place.
    */
   private List correctConstructorArgs(List args){
      if(args==null) return null;
      List list = new LinkedList();
      Iterator i = args.iterator();
      Object arg = null;
      if(i.hasNext()){
         arg = i.next();
         if (arg == null)
            list.add(null);
         else
            list.add(arg);
      }
      if(i.hasNext()) list.add(i.next()); //visibility
      if(i.hasNext()) list.add(i.next()); //displayValue
      if(i.hasNext()) list.add(i.next()); //property

      if(i.hasNext()){
         arg = i.next();
         if (arg == null)
            list.add(null);
         else
            list.add(arg);
      }
      return list;
   }


   /**
    * With isAbstract and isSingleton both false here, the two guards below never throw.
    */
   public RefObject refCreateInstance(List args){
      if (isAbstract())
         throw new InvalidCallException(null, null, "Abstract class");

      if (isSingleton() && ___refInstances.size() > 0)
         throw new AlreadyExistsException((RefObject)___refInstances.get(0));

      RefObject o = null;
      try{
         List list = correctConstructorArgs(args);
         // If the Instantiator yields nothing, a generic MMRObject is built from the original,
         // untrimmed arguments.
         o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
         if (o == null) {
            o = new MMRObject(___repository, args);
         }
      }catch(TypeMismatchException tme){
         throw tme;
      }catch(Exception e){
         throw new CreateException("2601", new Object[] { getClass().getName(), e.toString()});
      }
      if(o==null){
         String argsText = "";

         if (args != null) {
            int i = 0;

            for (Iterator iter = args.iterator(); iter.hasNext();) {
               Object arg = iter.next();
               if (arg != null && arg instanceof String) {
                  int len = ((String)arg).length();
                  // String arguments are shortened for the message: a 45-character string becomes
                  // its first 30 characters plus " ... ". Empty strings are left as they are.
                  if (len > 30) len = 30;

                  if (len > 0)
                     arg = (new StringBuffer()).append(((String)arg).substring(0,len)).append(" ... ").toString();
               }
               argsText = (new StringBuffer()).append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
               i++;
            }
         }
         throw new CreateException("2601", new Object[] { getClass().getName(), argsText});
      }
      // Stamping the proxy as instantiator lets get___ListOfInstantiators on the new object reach
      // this proxy. The object also takes this proxy's qualified name and package.
      if(o instanceof IMMRObject){
         ((IMMRObject)o).set___Instantiator(this);
         ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
         ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
         ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
      }
      // Recorded locally before insertion, so refAllOfClass includes the object even if insertM1
      // later throws.
      ___refInstances.add(o);
      List l = new LinkedList();
      l.add(o);
      ___repository.insertM1(l);
      return o;
   }
   /**
    * Collects instances of this type and every subtype. Each meta class is mapped to its class
    * proxy in the top-level M1 package by encoded qualified name, and that proxy's refAllOfClass
    * is merged in. The result is a read-only snapshot list.
    */
   public java.util.Collection refAllOfType() {
      LinkedList l = new LinkedList();
      RefPackage root = ___repository.getTopLevelPackageM1();
      MofClassImpl mo = (MofClassImpl)this.refMetaObject();

      Collection col = mo.allSubtypes();
      col.add(mo); //add self
      for (Iterator iter = col.iterator(); iter.hasNext();) {
         ModelElement ge = (ModelElement)iter.next();
         String mpn =Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName());
         RefClass rc = root.refClass(mpn);
         Collection c = rc.refAllOfClass();
         if (c != null) l.addAll(c);
      }
      return Collections.unmodifiableCollection(l);
   }


   /**
    * A read-only view of the live list, so later creations and deletions show through it.
    */
   public java.util.Collection refAllOfClass() {
      return Collections.unmodifiableCollection(___refInstances);
   }


   public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {

      // Only Classifiers are resolved by name; anything else, including null, gets
      // InvalidCallException.
      if (struct instanceof Classifier)
         return refCreateStruct(((Classifier)struct).getName(), params);

      throw new InvalidCallException(struct, null, "refCreateStruct()");
   }


   public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {

      String sn = structName;

      // A dot after the first character marks an already qualified name. Otherwise the name is
      // prefixed with this proxy's qualified name, so "Range" becomes "<qualifiedName>.Range".
      // structName must be non-null.
      if(structName.indexOf('.') > 0)
         sn = structName;
      else
         sn = (new StringBuffer()).append(___qualifiedName).append('.').append(structName).toString();

      return ___repository.refCreateStructM1(sn, params);
   }


   public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name) {

      // Enumeration types supply their own name; for other objects the name of their meta object
      // is used. If neither applies, null is returned, and object itself must be non-null.
      if (object instanceof EnumerationType)
         return refGetEnum(((EnumerationType)object).getName(), name);
      else {
         RefObject mo = object.refMetaObject();
         if (mo != null) {
            if (mo instanceof ModelElement) {
               String nameEnum= ((ModelElement)mo).getName();
               return refGetEnum (nameEnum , name);
            }
         }
      }
      return null;
   }


   public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {

      // Builds the enum under "<qualifiedName>.<enumName>" and inserts a new enum object into M1
      // on every call.
      RefEnumImpl impl = new RefEnumImpl((new StringBuffer()).append(___qualifiedName).append(".").append(enumName).toString(), name);
      if (impl != null) {
         List l = new LinkedList();
         l.add(impl);
         ___repository.insertM1(l);
      }
      return impl;
   }


   public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
      return null;
   }


   /**
    * Deletes from the repository first, then drops the object from the local list.
    */
   public void deleteInstance(RefBaseObject ro) {

      Collection objects = new ArrayList(1);
      objects.add(ro);
      ___repository.deleteM1(objects);
      ___refInstances.remove(ro);
   }


   public void deleteInstances() {

      // The repository receives a read-only view of the live list, which is cleared only after
      // deleteM1 returns.
      ___repository.deleteM1(refAllOfClass());
      ___refInstances.clear();
   }


   /**
    * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
    * static initializer of ___location needs no try block.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      }
      catch(ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }


   /**
    * Holds the RefBaseObject class once ___location's initializer has loaded it.
    */
   static Class refBaseObjectClass;


} /* end class CategoryClassImpl */
