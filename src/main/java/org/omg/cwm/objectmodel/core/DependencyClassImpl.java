/*
 * Acts as the class proxy for Dependency objects in a metadata repository: it creates Dependency
 * instances, remembers each one it made, and answers the JMI reflective RefClass queries over
 * them. Creation flows from the createDependency methods through refCreateInstance. That method
 * trims the arguments, asks the repository Instantiator for the object, stamps it with this proxy
 * as instantiator plus its qualified names and package, records it in the local instance list and
 * inserts it into the repository. Identity rests on the MOF id, which drives equals and hashCode.
 * The package, repository and instance list are transient and are rebuilt lazily or on
 * deserialization.
 */
package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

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

public class DependencyClassImpl
    implements java.io.Serializable,
               IMMRObject,
               IRefClass,
               DependencyClass
{

      static final long serialVersionUID = 949984397L;

   /**
    * Logging location keyed by the RefBaseObject class, resolved through loadClass during static
    * initialization because refBaseObjectClass starts out null.
    */
   protected static final com.sap.tc.logging.Location ___location =
           com.sap.ip.mmr.foundation.Utilities.getUtilities()
           .getLocation(DependencyClassImpl.refBaseObjectClass == null
           ? (DependencyClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
           : DependencyClassImpl.refBaseObjectClass);

   protected String                ___mofId;
   /**
    * Starts as new for each constructed object; set___State passes requests through
    * StateEnum.changeState rather than assigning them directly.
    */
   protected transient StateEnum         ___state = StateEnum.STATE_NEW;

   protected final String                ___generatorVersion = "1.1.1";

   protected transient IRepository    ___repository;
   protected transient RefObject     ___metaObject;
   protected transient RefFeatured   ___composite = null;
   protected transient IMMRObject       ___instantiator;
   protected String            ___createdAt;
   protected String            ___createdBy;
   protected String            ___lastChangedAt;
   protected String            ___lastChangedBy;
   protected String              ___release;
   protected int               ___deprecated;

   protected String              ___qualifiedName;
   /**
    * Qualified name of the enclosing package, used by refImmediatePackage to look the package up
    * on demand.
    */
   protected String              ___qualifiedNameImmediatePackage;

   /**
    * Cache filled lazily by refImmediatePackage; left or set to null whenever the package is the
    * M1 root.
    */
   protected transient RefPackage      ___immediatePackage = null;

   /**
    * Every instance this proxy created and has not deleted; backs refAllOfClass and
    * deleteInstances.
    */
   protected transient List            ___refInstances = new LinkedList();

   static Class refBaseObjectClass;

   public DependencyClassImpl() {
   }

   /**
    * Gives the proxy a fresh MOF id from the repository, which equals and hashCode depend on.
    */
   public DependencyClassImpl( IRepository repository ) {

      ___repository = repository;
      ___mofId      = com.sap.ip.mmr.Repository.createMofId();
   }

   public Dependency createDependency() {
      return (Dependency) refCreateInstance(null);
   }


   /**
    * Packs the values in constructor order name, visibility, kind; correctConstructorArgs keeps
    * exactly these first three positions.
    */
   public Dependency createDependency(String name, VisibilityKind visibility, String kind) {
      ArrayList ___list = new ArrayList(3);
      ___list.add(name);
      ___list.add(visibility);
      ___list.add(kind);
      return (Dependency) refCreateInstance(___list);
   }


   /**
    * Both flags are fixed to false, so the abstract and singleton guards in refCreateInstance
    * never throw for this class.
    */
   private boolean isSingleton () {
      return false;
   }

   private boolean isAbstract () {
      return false;
   }


   // RefBaseObject specific methods

   public String toString() {
      // Yields qualifiedName::mofId followed by Object's default text in parentheses and a
      // trailing space; a null qualified name prints as "null".
      return new StringBuffer()
         .append(___qualifiedName)
         .append("::")
         .append(___mofId)
         .append(" (")
         .append(super.toString())
         .append(") ").toString();
   }


   public javax.jmi.reflect.RefObject refMetaObject() {
      // Looks the M2 Dependency metaclass up by its fixed qualified name on every call; nothing is
      // cached.
      return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Dependency",false);
   }

   public javax.jmi.reflect.RefPackage refImmediatePackage() {

      // A cached package that turns out to be the M1 root is reported as null, so callers never
      // see the root as an immediate package.
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage)
                                              .get___QualifiedName()) ) {
            return null;
         }
      }
      else if ( ___qualifiedNameImmediatePackage != null  &&
                ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0      )  {

         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
               ___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }

   public javax.jmi.reflect.RefPackage refOutermostPackage() {

      RefPackage rp = refImmediatePackage();

      if ( rp == null ) {
         // With no enclosing package, or with the M1 root, the M1 top-level package is returned
         // as outermost.
         return ___repository.getTopLevelPackageM1();
      }
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp)
                                              .get___QualifiedName()) ) {
         return ___repository.getTopLevelPackageM1();
      }

      // Delegates upward so the enclosing package chain decides the outermost one; if that yields
      // null the immediate package itself is returned.
      if ( rp != null && ! rp.equals( this ) ) {
         RefPackage outer = rp.refOutermostPackage();
         if (outer != null) {
            rp = outer;
         }
      }
      return rp;
   }


   public String refMofId() {
       return ___mofId;
   }

   public Collection refVerifyConstraints(boolean includeSubclasses)
   {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this,includeSubclasses);
   }

   public IRepository get___Repository() {
      return ___repository;
   }

   public void set___Repository(IRepository repository) {
      ___repository = repository;
   }

   /**
    * Matches on the MOF id, taken either from another repository object or from a plain String
    * holding an id; any other type, including null, compares unequal.
    */
   public boolean equals(Object other) {
      String otherMofId = null;
      if ( other instanceof RefBaseObject ){
         otherMofId = ((RefBaseObject)other).refMofId();
      }
      else if ( other instanceof String ) {
         otherMofId = (String)other;
      }
      return ___mofId.equals(otherMofId);
   }

   public int hashCode() {
      return ___mofId.hashCode();
   }

   public boolean is___Changed() {
      return ___state == StateEnum.STATE_CHANGED;
   }

   public boolean is___New() {
      return ___state == StateEnum.STATE_NEW;
   }


   public StateEnum get___State() {
      return ___state;
   }

   public void set___State(StateEnum state) {
      // The stored state is computed by StateEnum.changeState from the current and requested
      // state, so it may differ from the argument.
      ___state = StateEnum.changeState(___state,state);
   }

   public String get___GeneratorVersion() {
      return ___generatorVersion;
   }


   public void set___CreatedAt(String createdAt) {
      ___createdAt = createdAt;
   }

   public String get___CreatedAt() {
      return ___createdAt;
   }

   public void set___CreatedBy(String createdBy) {
      ___createdBy = createdBy;
   }

   public String get___CreatedBy() {
      return ___createdBy;
   }

   public void set___LastChangedAt(String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy(String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }

   public void set___Release(String release) {
      ___release = release;
   }

   public String get___Release() {
      return ___release;
   }

   public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
   }

   public int get___Deprecated() {
      return ___deprecated;
   }

   public void set___ImmediateComposite(RefFeatured feature) {
      ___composite = feature;
   }

   /**
    * Takes over identity, repository, naming, package and audit fields from o, but resets the
    * composite and leaves the instantiator and the instance list untouched.
    */
   public void ___copy(IMMRObject o) {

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


   if ( o instanceof Dependency) {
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

   public void set___ImmediatePackage(RefPackage immediatePackage ) {
      // The M1 root package is stored as null, matching how refImmediatePackage hides it.
      if ( immediatePackage != null &&
           ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
         ___immediatePackage = null;
      }
      else {
         ___immediatePackage = immediatePackage;
      }
   }


   /**
    * Walks the instantiator chain upward, inserting each parent at the front, so the list runs
    * from the farthest instantiator to the nearest: if this has instantiator A and A has B, the
    * result is [B, A]; with none it is empty.
    */
   public java.util.List get___ListOfInstantiators() {

      ArrayList list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();

      while (parent != null) {

         if ( list.size() == 0 ) {
            list.add(parent);
         }
         else {
            list.add(0,parent);
         }

         parent = parent.get___Instantiator();
      }
      return list;
   }

   public IMMRObject get___Instantiator()
   {
       return ___instantiator;
   }

   public void set___Instantiator(IMMRObject instantiator)
   {
       ___instantiator = instantiator;
   }


   // JMI specific methods

   public boolean throwsConstraintViolations() {
      return true;
   }

   /**
    * Only ModelElement features are forwarded by name; any other feature, including null, is
    * ignored without error.
    */
   public void refSetValue(RefObject feature, Object value) {

      if (feature != null && feature instanceof javax.jmi.model.ModelElement ) {
         refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
      }
   }


   /**
    * The class proxy has no settable features: a null name raises InvalidNameException and any
    * other name InvalidCallException.
    */
   public void refSetValue(String featureName, Object value) {

      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }
      else {
         throw new InvalidCallException(featureName, null, "refSetValue()");
      }
   }


   /**
    * Features that are not ModelElements return null instead of throwing.
    */
   public Object refGetValue(RefObject feature) {

      if ( feature instanceof javax.jmi.model.ModelElement ) {
         return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
      }
      return null;
   }


   /**
    * Same rule as refSetValue: there are no readable features, so every call throws.
    */
   public Object refGetValue(String featureName) {
      if (featureName == null)
         throw new InvalidNameException(featureName);

      throw new InvalidCallException(featureName, null, "refGetValue");
   }


   /**
    * Both operation forms return null without invoking anything.
    */
   public Object refInvokeOperation (RefObject requestedOperation, List args)
         throws javax.jmi.reflect.RefException {
      return null;
   }

   public Object refInvokeOperation (String requestedOperation, List args)
         throws javax.jmi.reflect.RefException {
      return null;
   }


   // RefClass Operations

   private List correctConstructorArgs(List args) {

   // Returns null for null input; otherwise copies at most the first three arguments in order, so
   // four arguments become the first three and an empty list stays empty.
   if (args == null) {
       return null;
   }
   List list = new LinkedList();
   Object first = null;

   Iterator iterator = args.iterator();
   if (iterator.hasNext()) {
      if ((first = iterator.next()) == null) {
         list.add(null);
      }
      else {
           list.add(first);
      }
   }

   if (iterator.hasNext()) {
         list.add(iterator.next());
   }

   if (iterator.hasNext()) {
         list.add(iterator.next());
   }
   return list;
}

   public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {

      // Checks run before any object is built: an abstract class cannot be instantiated and a
      // singleton fails once one instance exists.
      if ( isAbstract() ){
         throw new InvalidCallException(null,null,"Abstract class");
      }

      if ( isSingleton() && ___refInstances.size() > 0 ) {
         throw new AlreadyExistsException((RefObject)___refInstances.get(0));
      }

      Object o = null;

      try {

         // The trimmed list goes to the Instantiator; if it returns null a generic MMRObject is
         // built from the untrimmed args instead.
         List list = correctConstructorArgs(args);
         o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(
               ___repository,this,list);

         if ( o == null ) {
            o = new MMRObject(___repository,args);
         }
      }
      catch( TypeMismatchException tme ) {
         // Type mismatches are rethrown unchanged so callers see the JMI error.
         throw tme;
      }
      catch(Exception e) {
         // Any other failure becomes a CreateException with code 2601, carrying the class name and
         // the cause's text.
         throw new com.sap.ip.mmr.foundation.CreateException("2601",new Object[]{this.getClass().getName(),e.toString()});
      }

      if ( o == null ) {

         // Builds a message listing each argument as " index: [type] = value"; each non-empty
         // string is cut to at most 30 characters and followed by " ... ", so a 45-character name
         // shows its first 30 and a 5-character one shows all five.
         String stra = "";
         if (args != null) {
            int i = 0;
            Iterator iter = args.iterator();
            while (iter.hasNext()) {
               Object arg = iter.next();
               if (arg != null && arg instanceof String) {
                  int len = ((String)arg).length();
                  if (len > 30) {
                     len = 30;
                  }
                  if ( len > 0 ) {
                     arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
                  }
               }
               stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").
                  append(arg.getClass().getName()).append("] = ").append(arg).toString();
               ++i;
            }
         }
         throw new com.sap.ip.mmr.foundation.CreateException("2601",new Object[]{this.getClass().getName(),stra});
      }

      // The new object inherits this proxy as its instantiator and copies its qualified names and
      // package, which set___ImmediatePackage maps to null for the M1 root.
      if ( o instanceof com.sap.ip.mmr.m1layer.IMMRObject ) {
         ((IMMRObject)o).set___Instantiator(this);
         ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
         ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
         ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
      }

      // Recorded locally before the repository insert so refAllOfClass and deleteInstances include
      // it; insertM1 takes a list, hence the one-element wrapper.
      ___refInstances.add(o);

      List l = new LinkedList();
      l.add(o);

      ___repository.insertM1(l);

      return (RefObject)o;
   }

   /**
    * Collects instances of the Dependency metaclass and each subtype by finding every type's class
    * proxy in the top-level package under its encoded qualified name and merging their
    * refAllOfClass results into a read-only collection.
    */
   public java.util.Collection refAllOfType() {
      LinkedList l = new LinkedList();
      RefPackage root = ___repository.getTopLevelPackageM1();
      MofClassImpl mo = (MofClassImpl)refMetaObject();
      Collection col = mo.allSubtypes();
      col.add(mo);
      Iterator iter = col.iterator();
      while ( iter.hasNext() ) {
         javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
         RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
         Collection c = rc.refAllOfClass();
         if ( c != null ) {
            l.addAll(c);
         }
      }
      return Collections.unmodifiableCollection(l);
   }


   public java.util.Collection refAllOfClass() {

      // A read-only view of the live list, so it reflects later creations and deletions.
      return Collections.unmodifiableCollection(___refInstances);
   }

   // STRUCT

   public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {

      // Only a Classifier supplies a name to look up; anything else, including null, raises
      // InvalidCallException.
      if ( struct instanceof javax.jmi.model.Classifier ) {
         return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
      }
      else
         throw new InvalidCallException(struct, null, "refCreateStruct()");
   }

   public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {

      String sn = structName;
      // A name with a dot after its first character is treated as already qualified; otherwise
      // this proxy's qualified name is prefixed, so "Point" under qualified name "Q" becomes
      // "Q.Point" while "a.b" is used as given.
      if (structName.indexOf('.') > 0) {
         sn = structName;
      }
      else {
         sn = new StringBuffer().append(___qualifiedName).
                  append('.').append(structName).
                  toString();
      }
      return ___repository.refCreateStructM1(sn, params);
   }


   // ENUM

   public RefEnum refGetEnum(RefObject object, String name) {

      // An EnumerationType gives its own name; any other object contributes the name of its
      // metaobject, and null is returned if that is missing or not a ModelElement.
      if ( object instanceof javax.jmi.model.EnumerationType ) {
         return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
      }
      else {
         RefObject mo = object.refMetaObject();
         if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
            String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
            return refGetEnum(nameEnum,name);
         }
      }
      return null;
   }


   public RefEnum refGetEnum(String enumName, String name) {

      // The enum is named by prefixing this proxy's qualified name and a dot, and every call
      // registers a new enum object with the repository.
      RefEnum impl = new RefEnumImpl( new StringBuffer()
            .append(___qualifiedName)
            .append(".")
            .append(enumName)
            .toString(), name);

      if ( impl != null ) {
         List l = new LinkedList();
         l.add(impl);
         ___repository.insertM1(l);
      }
      return impl;
   }

   public AssociationsContainer get___AssociationsContainer() {
      return null;
   }

   /**
    * Removes from the repository first, then from the local list.
    */
   public void deleteInstance ( RefBaseObject rbo ) {

      Collection objects = new ArrayList(1);
      objects.add(rbo);
      ___repository.deleteM1(objects);
      ___refInstances.remove(rbo);
   }

   public void deleteInstances() {

      // The repository receives a read-only view of the live list, so the list must be cleared
      // only afterwards; clearing first would hand over an empty collection.
      ___repository.deleteM1(refAllOfClass());
      ___refInstances.clear();
   }


   /**
    * Transient fields are not restored and their initializers do not rerun on deserialization, so
    * the instance list is recreated empty here instead of staying null.
    */
   private void readObject(java.io.ObjectInputStream in)
         throws java.io.IOException, ClassNotFoundException {
      in.defaultReadObject();
      ___refInstances = new LinkedList();
   }

   /**
    * Turns a missing class into NoClassDefFoundError, which suits its use while initializing the
    * static logging location.
    */
   static Class loadClass( String className ) {

      try {
          return Class.forName( className );
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
