/*
 * The class proxy for Row objects in an M1 repository: it creates Row instances through the
 * repository's instantiator, records each one in a local instance list, inserts it into the
 * repository, and answers JMI reflective queries about metaobject, packages and extents. Identity
 * rests on the MOF-ID, which equals and hashCode both read, so it must be set by the repository
 * constructor, set___MofId or ___copy before the object is compared or hashed. The enclosing
 * package is stored by qualified name and resolved lazily against the repository's top-level M1
 * package, with the M1 root package always treated as no package. Reflective feature access by
 * name always throws, and reflective operations always return null.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * This class implements a RowClass.
 * A Row instance is created through this class:
 * Row instance = rowclass.createRow();
 */
public class  RowClassImpl
 implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject,
                        com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.resource.relational.RowClass
{

   /**
    * A fixed stream version; changing it makes instances serialized earlier unreadable by Java
    * serialization.
    */
   static final  long serialVersionUID = 185414430;


   // -------------------------------------------------------------
   // Attributes of RowClassImpl
   // -------------------------------------------------------------

	/**
	 * The logger.
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation( ( RowClassImpl.refBaseObjectClass != null ) ? RowClassImpl.refBaseObjectClass 
	                                         : ( RowClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

   // unique MOF-ID
   protected String   ___mofId;

   // internal state (new, etc.)
   protected transient StateEnum ___state = StateEnum.STATE_NEW;


   // FIELDS TO SERIALIZE
   // initially set metaobject gen version
   protected final String ___generatorVersion = "1.1.1";

   // reference to repository
   protected transient IRepository ___repository;

   // metaobject of current clazz
   protected transient javax.jmi.reflect.RefObject ___metaObject;

   // field which contains a RefObject (association)
   protected transient RefFeatured ___composite = null;

   // object that instantiated this one
   protected transient IMMRObject ___instantiator;


   // OTHER FIELDS TO SERIALIZE
   protected String ___createdAt;
   /**
    * These audit fields are stored as given, with no checks, and ___copy transfers them from
    * another object.
    */
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int    ___deprecated;

   // qualified name of this class
   protected String ___qualifiedName;
   // qualified name of the immediate package
   protected String ___qualifiedNameImmediatePackage;
   /**
    * Caches the resolution of ___qualifiedNameImmediatePackage; refImmediatePackage fills it
    * lazily, set___ImmediatePackage sets it directly, and both keep the M1 root package out of it.
    */
   protected transient RefPackage ___immediatePackage = null;

   // refInstances (instances of this class)
   protected transient List ___refInstances = new LinkedList();


   // -------------------------------------------------------------
   // Constructors of RowClassImpl
   // -------------------------------------------------------------

   // default constructor
   public RowClassImpl() {}


   /**
    * Only this constructor assigns a MOF-ID; after the no-arg constructor ___mofId stays null, and
    * equals and hashCode throw NullPointerException until one is set.
    */
   public RowClassImpl(final IRepository repository) {
      ___repository = repository;
      ___mofId = com.sap.ip.mmr.Repository.createMofId();
   }


   // -------------------------------------------------------------
   // Public methods of RowClassImpl
   // -------------------------------------------------------------

   /**
    * <code>createRow</code> creates a Row
    *
    * @see Row
    * @return a new created Row
    */
   public Row createRow() {
      // With null arguments, correctConstructorArgs also returns null, so the instantiator
      // receives no constructor arguments.
      return (Row)refCreateInstance(null);
   }


   /**
    * <code>createRow</code> creates a Row
    *
    * @see Row
    * @param name (id) for the new objet
    * @param visibility (id) if created element has attribute visibility
    * @return a new created Row
    */
   public  Row createRow(java.lang.String name, VisibilityKind visibility) {
      // The order is fixed: name in the first position and visibility in the second, the only two
      // positions correctConstructorArgs keeps.
      ArrayList ___list = new ArrayList(2);

      ___list.add(name);

      ___list.add(visibility);

      return (Row)refCreateInstance(___list);
   }

   /**
    * Returns the value of internal field 'isSingleton'
    * (according to input metamodel).
    */
   private boolean isSingleton() {
      // Because this is false, the singleton guard in refCreateInstance never fires, and any
      // number of Rows can be created.
      return false;
   }


   /**
    * Returns the value of internal field 'isAbstract'
    * (according to input metamodel).
    */
   private boolean isAbstract() {
      // Because this is false, refCreateInstance never rejects this class as abstract.
      return false;
   }


   /**
    * <code>toString</code>
    *
    * @return a string representation of this object
    */
   public String toString() {
      // For an object built with the no-arg constructor, both the qualified name and the MOF-ID
      // print as "null".
      return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
   }


   public javax.jmi.reflect.RefObject refMetaObject(){
      // The metaobject is looked up by its fixed qualified name on every call; the ___metaObject
      // field is not consulted.
      return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.Row", false);
   }


   public javax.jmi.reflect.RefPackage refImmediatePackage(){
      // A cached package is returned unless it is the M1 root; otherwise the stored name is
      // resolved once and cached, and a failed lookup leaves the cache null, so the lookup runs
      // again on the next call.
      if (___immediatePackage != null) {
         // the M1 root package is treated as no package
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            return null;
      }
      else {
         if (___qualifiedNameImmediatePackage == null)
            return null;
         // the M1 root package is treated as no package
         if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)
            return null;
         // resolve the package by its qualified name from the top-level M1 package
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
         if (___immediatePackage == null)
            return null;
      }
      return ___immediatePackage;
   }


   public javax.jmi.reflect.RefPackage refOutermostPackage(){
      // With no enclosing package, or with the M1 root as the enclosing package, the top-level M1
      // package is the answer; otherwise the search defers to that package's own
      // refOutermostPackage and keeps the package itself if that call returns null.
      RefPackage rp = refImmediatePackage();
      // With no enclosing package the repository's M1 top-level package is outermost.
      if (rp == null)
         return ___repository.getTopLevelPackageM1();
      // the M1 root package is treated as no package
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
         return ___repository.getTopLevelPackageM1();

      if ((rp != null) && (!rp.equals(this))) {
         RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null)
            rp = rp_;
      }
      return rp;
   }


   public java.lang.String refMofId(){
      return ___mofId;
   }


   public java.util.Collection refVerifyConstraints(boolean deepVerify){
      // Constraint checking is delegated to a fresh Verifyer, which receives this object and the
      // deep flag unchanged.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }


   public IRepository get___Repository(){
      return ___repository;
   }


   public void set___Repository(final IRepository repository){
      ___repository = repository;
   }


   // objects are equal if their MOF-IDs are equal; a String is taken as a MOF-ID
   public boolean equals(Object other) {
      // otherMofId stays null for any argument that is neither a RefBaseObject nor a String, so
      // such comparisons return false; a plain String equal to this MOF-ID counts as equal.
      String otherMofId = null;

      if (other instanceof javax.jmi.reflect.RefBaseObject)
         otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
      else if (other instanceof java.lang.String)
         otherMofId = (java.lang.String) other;

      return ___mofId.equals(otherMofId);
   }


   public int hashCode(){
      // This hash agrees with equals because both use only the MOF-ID, which must be non-null
      // here.
      return ___mofId.hashCode();
   }


   public boolean is___Changed(){
      return (___state == StateEnum.STATE_CHANGED);
   }


   public boolean is___New(){
      return (___state == StateEnum.STATE_NEW);
   }


   public StateEnum get___State(){
      return ___state;
   }


   public void set___State(final com.sap.ip.mmr.StateEnum st){
      // The transition is left to StateEnum.changeState, so the stored state can differ from the
      // requested st.
      ___state = StateEnum.changeState(___state, st);
   }


   public java.lang.String get___GeneratorVersion(){
      return ___generatorVersion;
   }


   public void set___CreatedAt(final java.lang.String createdAt){
      ___createdAt = createdAt;
   }


   public java.lang.String get___CreatedAt(){
      return ___createdAt;
   }


   public void set___CreatedBy(final java.lang.String createdBy){
      ___createdBy = createdBy;
   }


   public java.lang.String get___CreatedBy(){
      return ___createdBy;
   }


   public void set___LastChangedAt(final java.lang.String lastChangedAt){
      ___lastChangedAt = lastChangedAt;
   }


   public java.lang.String get___LastChangedAt(){
      return ___lastChangedAt;
   }


   public void set___LastChangedBy(final java.lang.String lastChangedBy){
      ___lastChangedBy = lastChangedBy;
   }


   public java.lang.String get___LastChangedBy(){
      return ___lastChangedBy;
   }


   public void set___Release(final java.lang.String release){
      ___release = release;
   }


   public java.lang.String get___Release(){
      return ___release;
   }


   public void set___Deprecated(final int dep){
      ___deprecated = dep;
   }


   public int get___Deprecated(){
      return ___deprecated;
   }


   // set reference to composite
   // this is found in a composite feature
   public void set___ImmediateComposite(final RefFeatured feature) {
      // This link is not copied: ___copy always resets it to null.
      ___composite = feature;
   }


   public void ___copy(final IMMRObject o) {
      // After the copy this object equals o by MOF-ID; the composite link is cleared, while state,
      // instantiator and the instance list keep their current values.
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

      if (o instanceof Row) {
      }
   }

   public java.lang.String get___MofId(){
      return ___mofId;
   }


   public void set___MofId(final java.lang.String mofId){
      ___mofId = mofId;
   }


   public java.lang.String get___QualifiedName(){
      return ___qualifiedName;
   }


   public java.lang.String get___QualifiedNameImmediatePackage(){
      return ___qualifiedNameImmediatePackage;
   }

   public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }

   public void set___QualifiedName(java.lang.String qualifiedName) {
      ___qualifiedName = qualifiedName;
   }


   public void set___QualifiedNameImmediatePackage(final java.lang.String qualifiedNameImmediatePackage){
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }


   public void set___ImmediatePackage(final javax.jmi.reflect.RefPackage immediatePackage) {
      // This cast requires any non-null package to be an IMMRObject; the M1 root is stored as null
      // to match refImmediatePackage, which treats it as no package.
      if ((immediatePackage != null) &&
          ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         // the M1 root package is stored as no package
         ___immediatePackage = null;
      }
      else {
         ___immediatePackage = immediatePackage;
      }
   }


   public List get___ListOfInstantiators() {
      // Each ancestor found is inserted at index 0, so the list runs from the outermost ancestor
      // to the direct instantiator; if A created this and B created A, the result is [B, A]. The
      // walk stops at the first null instantiator.
      ArrayList list = new ArrayList(1);
      for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
         if (list.size() == 0)
            list.add(parent);
         else
            list.add(0, parent);
      }
      return list;
   }


   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }


   public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator = instantiator;
   }


   /**
    * Indicates if 'refInvokeOperation' and 'refSetValue'
    * throws exception, if any contraint has been violated.
    */
   public boolean throwsConstraintViolations() {
      // Returning true tells callers that constraint violations are thrown rather than ignored.
      return true;
   }

   // --------------------------------------------------------
   // --------------------------------------------------------
   // --------------------------------------------------------

   public void refSetValue(RefObject feature, Object value) {
      // A null or non-ModelElement feature is ignored silently, whereas the name-based overload
      // always throws.
      if (feature != null && feature instanceof ModelElement) {
         refSetValue(((ModelElement)feature).getName(), value);
      }
   }

   public void refSetValue(String featureName, Object value) {
      // A null name raises InvalidNameException, and any other name raises InvalidCallException,
      // because this class has no settable features.
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }

   { throw new InvalidCallException(featureName, null, "refSetValue()");  }

  }

   public Object refGetValue(RefObject feature) {
      // A null or non-ModelElement feature returns null instead of throwing.
      if ( (feature instanceof ModelElement) ) {
         return refGetValue(((ModelElement)feature).getName());
      }
      return null;
   }

   public Object refGetValue(String featureName) {
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }

   { throw new InvalidCallException(featureName, null, "refGetValue"); }

   }


   public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
      // No operations are defined, so both overloads return null for every request.
      return null;
   }


   public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
      return null;
   }


   /**
    * Returns the arguments for the constructor: at most the first
    * two elements of 'args', or null if 'args' is null.
    */
   private List correctConstructorArgs(List args) {
      // A null list stays null; otherwise at most two leading elements are kept, nulls included,
      // so [name, visibility, extra] becomes [name, visibility] and an empty list stays empty.
      if (args == null)
         return null;

      List list = new LinkedList();

      Object o = null;
      Iterator i = args.iterator();
      if (i.hasNext()) {
         o = i.next();
         if (o == null)
            list.add(null);
         else
            list.add(o);
      }
      if (i.hasNext())
         list.add(i.next());

      return list;
   }


   public RefObject refCreateInstance(List args){
      if (isAbstract())
         throw new InvalidCallException(null, null, "Abstract class");

      if (isSingleton() && (___refInstances.size() > 0))
           throw new AlreadyExistsException((RefObject)___refInstances.get(0));

      Object o = null;
      try {
          List list = correctConstructorArgs(args);
         // If the instantiator returns null, a generic MMRObject is built from the original,
         // untrimmed args.
         o = (RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
         if (o == null) {
             o = new MMRObject(___repository, args);
         }
      } catch (TypeMismatchException tme) {
      	  // A TypeMismatchException is rethrown unchanged so callers see the argument type error;
      	  // any other failure is wrapped in CreateException "2601" with this class name and the
      	  // exception text.
      	  throw tme;
      } catch (Exception e) {
          throw new CreateException("2601",
                                    new Object[] { ((Object)(this)).getClass().getName(),
                                                   e.toString() });
      }

      if (o == null) {
      	  String stra = "";
		  if (args != null) {
	          int i = 0;
    	      for (Iterator iter = args.iterator(); iter.hasNext(); i++) {
    	          Object arg = iter.next();
    	          if (arg != null && arg instanceof String) {
    				  int len = ((String)arg).length();
    				  if (len > 30)
    				      len = 30;
    				  if (len > 0)
    					  arg = ((String)arg).substring(0, len) + " ... ";
    			  }

    	          stra += " " + i + ": " + "[" + arg.getClass().getName() + "] = " + arg;
    	      }
	      }

          throw new CreateException("2601", new Object[] { ((Object)(this)).getClass().getName(),
                                                   stra });
	}


      // The new object records this class as its instantiator and inherits its qualified name,
      // package name and cached package, so its get___ListOfInstantiators ends at this class.
      if (o instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
         ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___Instantiator(this);
         ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedName(get___QualifiedName());
         ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
         ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
      }

      // The instance is recorded locally before the repository insert, so refAllOfClass already
      // shows it if insertM1 fails.
      ___refInstances.add(o);

      // insert CreatedObject
      List l = new LinkedList();
      l.add(o);
      ___repository.insertM1(l);

      return (RefObject)o;
   }


   public Collection refAllOfType() {
      // This collects the instances of the Row metaclass and of all its subtypes: each class proxy
      // is looked up from the top-level M1 package by its encoded qualified name, and their
      // refAllOfClass results are concatenated, skipping nulls. The metaclass itself is appended
      // to the collection that allSubtypes returns.
      LinkedList l = new LinkedList();
      RefPackage root = ___repository.getTopLevelPackageM1();
      MofClassImpl mo = (MofClassImpl)refMetaObject();
      Collection col = mo.allSubtypes();
      col.add(mo);
      for (Iterator iter = col.iterator(); iter.hasNext(); ) {
      	  ModelElement ge = (ModelElement)iter.next();
      	  RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      	  Collection c = rc.refAllOfClass();
      	  if (c != null)
      	      l.addAll(c);
      }

      return Collections.unmodifiableCollection(l);
   }


   public Collection refAllOfClass() {
      // This is a read-only live view of the local list, so later creations and deletions show
      // through it.
      return Collections.unmodifiableCollection(___refInstances);
   }


   public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
      // Only a Classifier is resolved, by its simple name; any other argument raises
      // InvalidCallException.
      if ((struct instanceof javax.jmi.model.Classifier)) {
         return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
      }
      throw new InvalidCallException(struct, null, "refCreateStruct()");
   }


   public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
      String sn = structName;
      // A name with a dot after its first character is treated as already qualified; otherwise it
      // is prefixed with this class's qualified name, so "Foo" under "a.Row" becomes "a.Row.Foo".
      if (structName.indexOf('.') > 0)
         sn = structName;
      else {
         sn = ___qualifiedName + '.' + structName;
      }
      return ___repository.refCreateStructM1(sn, params);
   }


   public RefEnum refGetEnum(RefObject object, String name) {
      // An EnumerationType supplies its own name; otherwise the name of the object's metaobject is
      // used, and null is returned if that metaobject is not a ModelElement. A null object throws
      // NullPointerException when refMetaObject is called on it.
      if ((object instanceof javax.jmi.model.EnumerationType)) {
         return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
      }

      RefObject mo = object.refMetaObject();
      if (mo != null && (mo instanceof javax.jmi.model.ModelElement)) {
         String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
         return refGetEnum(nameEnum, name);
      }

      return null;
   }


   public RefEnum refGetEnum(String enumName, String name) {
      // The enumeration name is qualified with this class's name, and a new literal is inserted
      // into the repository on every call.
      RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName, name);
      if (impl != null) {
      	 List l = new LinkedList();
      	 l.add(impl);
         ___repository.insertM1(l);
      }

      return impl;
   }


   /**
    * Returns the container object for all associations;
    * this class has none and returns null.
    */
   public AssociationsContainer get___AssociationsContainer() {
      return null;
   }


   // deletes an object and removes it from its class
   public void deleteInstance(RefBaseObject rbo) {
   	  // The object is deleted from the repository first and then dropped from the local list, so
   	  // refAllOfClass no longer returns it.
   	  Collection objects = new ArrayList(1);
   	  objects.add(rbo);
      ___repository.deleteM1(objects);
   	  ___refInstances.remove(rbo);
   }


   // delete all objects belonging to THIS class
   public void deleteInstances() {
      // The repository receives the live view of ___refInstances, so the list must be cleared only
      // afterwards; clearing it first would hand deleteM1 an empty collection.
      ___repository.deleteM1(refAllOfClass());
   	  ___refInstances.clear();
   }


 /**
  * This caches the RefBaseObject class object that ___location is initialised with, so it is
  * loaded only once.
  */
 static Class refBaseObjectClass;
	/**
	 * Returns the appropriate class object.
	 */
	static Class classForName(String className)
	{
		try {
			// The checked ClassNotFoundException becomes a NoClassDefFoundError, so this can run
			// inside a static field initialiser without a try block.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
  
}
