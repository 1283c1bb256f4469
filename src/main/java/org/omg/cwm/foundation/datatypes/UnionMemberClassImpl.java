/*
 * Acts as the JMI class proxy for the UnionMember metaclass: it creates UnionMember objects, keeps
 * a list of them, registers them with the repository, and answers package, metadata, struct and
 * enum requests. A create call packs its ten attribute values into an ordered list,
 * refCreateInstance normalises them through correctConstructorArgs and hands them to the
 * Instantiator. It then stamps the new object with this proxy's qualified names, package and
 * instantiator, stores it in ___refInstances and inserts it into the repository. Almost every
 * operation goes through ___repository, so that field must be set by the one-argument constructor,
 * set___Repository or ___copy before any other call. Identity, equality and hashing all rest on
 * ___mofId.
 */
package org.omg.cwm.foundation.datatypes;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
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
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class UnionMemberClassImpl implements Serializable, IMMRObject, IRefClass, UnionMemberClass {

   static final long serialVersionUID = 1865360271L;

   /**
    * Cached class object of RefBaseObject, resolved lazily
    */
   static Class refBaseObjectClass;

   /**
    * Resolved during class initialisation; the conditional assignment also caches the
    * RefBaseObject class in refBaseObjectClass, and classForName turns a missing class into
    * NoClassDefFoundError.
    */
   protected static final Location ___location =
      Utilities.getUtilities().getLocation(refBaseObjectClass == null
                                           ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")
                                           : refBaseObjectClass);
   /**
    * Must be non-null before equals, hashCode or toString are used; the no-argument constructor
    * leaves it unset until set___MofId or ___copy supplies it.
    */
   protected    String ___mofId;
   /**
    * Not serialized, so a deserialized proxy holds null here until set___State is called.
    */
   protected    transient StateEnum ___state = StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";

   /**
    * Backs creation, metadata lookup, insertion and deletion; not serialized, so it has to be set
    * again after deserialization.
    */
   protected transient IRepository ___repository;

   protected transient RefObject ___metaObject;

   protected transient RefFeatured ___composite = null;

   /**
    * Link to the object that created this proxy; get___ListOfInstantiators follows these links
    * upward.
    */
   protected transient IMMRObject ___instantiator;

   protected    String ___createdAt;

   protected    String ___createdBy;

   protected    String ___lastChangedAt;

   protected    String ___lastChangedBy;

   protected    String ___release;

   protected    int ___deprecated;

   protected    String ___qualifiedName;

   protected    String ___qualifiedNameImmediatePackage;

   /**
    * Filled lazily by refImmediatePackage from ___qualifiedNameImmediatePackage;
    * set___ImmediatePackage stores null in place of the M1 root package.
    */
   protected transient RefPackage ___immediatePackage = null;

   /**
    * Instantiated Objects of this class
    */
   protected transient List ___refInstances = new LinkedList();

   public UnionMemberClassImpl() {
   }

   /**
    * Each proxy built this way gets a newly generated MOF id; qualified names and package stay
    * null until their setters are called.
    */
   public UnionMemberClassImpl(
      IRepository repository
         ) {
      ___repository = repository;
      ___mofId = Repository.createMofId();
   }
   
   public UnionMember createUnionMember(
      ) {
            // A null list makes correctConstructorArgs return null, so the instantiator receives
            // no attribute values.
            return (UnionMember) refCreateInstance(null);
   }

   public UnionMember createUnionMember(
      String name,
      VisibilityKind visibility,
      ScopeKind ownerScope,
      ChangeableKind changeability,
      Multiplicity multiplicity,
      OrderingKind ordering,
      ScopeKind targetScope,
      Expression initialValue,
      Expression memberCase,
      boolean isDefault
      ) {

            // The insertion order is the positional contract with correctConstructorArgs and the
            // instantiator: name is slot one and isDefault slot ten.
            ArrayList ___list = new ArrayList(10);
            ___list.add(name); 
            ___list.add(visibility);
            ___list.add(ownerScope);
            ___list.add(changeability);
            ___list.add(multiplicity);
            ___list.add(ordering);
            ___list.add(targetScope);
            ___list.add(initialValue);
            ___list.add(memberCase);
            // Boxed because the list holds objects; correctConstructorArgs turns a null in this
            // slot into false.
            ___list.add(new Boolean(isDefault));
            return (UnionMember) refCreateInstance(___list);
   }

   /**
    * Fixed to false, so the singleton guard in refCreateInstance never fires for this proxy.
    */
   private boolean isSingleton() {
      return false;
   }

   /**
    * Fixed to false, so refCreateInstance never rejects creation as abstract.
    */
   private boolean isAbstract() {
      return false;
   }

    public String toString() {
       return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }

   public RefObject refMetaObject() {
      // Looks up the metaclass by its fixed qualified name on every call, with no caching.
      return ___repository.selectM2ByName("org.omg.cwm.foundation.DataTypes.UnionMember", false);
   }
   
   public RefPackage refImmediatePackage() {
      // A cached package that is the M1 root is reported as null; with no cache, the package is
      // resolved from its qualified name unless that name is null or the root name, in which case
      // null is returned.
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
            return null;
         }
      }
      else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }

      return ___immediatePackage;
   }
   
   /**
    * With no immediate package, or only the root, the repository's M1 top-level package is
    * returned.
    */
   public RefPackage refOutermostPackage() {
      // If the immediate package's qualified name is "MOF_PACKAGE_M1_ROOT" or none is found, the
      // repository's top-level M1 package stands in.
      RefPackage pkg = refImmediatePackage();
      
      if (pkg == null) {
          return ___repository.getTopLevelPackageM1();
      }
      
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) pkg).get___QualifiedName())) {
          return ___repository.getTopLevelPackageM1();
      }

      // Delegates to the package's own refOutermostPackage; a null answer keeps the immediate
      // package as the result.
      if (pkg != null && !pkg.equals(this)) {
         RefPackage outermost = pkg.refOutermostPackage();
         
         if (outermost != null) {
            pkg = outermost;      
         }
      }
      
      return pkg;
   }
   
   public String refMofId() {
      return ___mofId;
   }
   
   public Collection refVerifyConstraints(boolean deepVerify) {
      // A new Verifyer is created per call and deepVerify is passed through unchanged.
      Verifyer verifyer = Verifyer.createVerifyer();
      return verifyer.refVerifyConstraints(this, deepVerify);
   }

   public IRepository get___Repository() {
      return ___repository;
   }

   public void set___Repository(
      IRepository repository) {
      ___repository = repository;
   }

   /**
    * Equal to any RefBaseObject with the same MOF id, or to the id string itself; for example,
    * with ___mofId "abc", equals("abc") is true. Any other argument, null included, yields false.
    */
   public boolean equals(Object other) {
      String otherMofId = null;

      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject) other).refMofId();
      }
      else if (other instanceof String) {
         otherMofId = (String) other;
      }
      return ___mofId.equals(otherMofId);
   }

   public int hashCode() {
      // Agrees with equals because both use only ___mofId.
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
      // StateEnum.changeState decides the resulting state from the current one and the requested
      // one, so the argument is not stored directly.
      ___state = StateEnum.changeState(___state, state);
   }

   public String get___GeneratorVersion() {
      return ___generatorVersion;
   }

   public void set___CreatedAt(
      String createdAt
) {
      ___createdAt = createdAt;
   }

   public String get___CreatedAt(
) {
      return ___createdAt;
   }

   public void set___CreatedBy(
      String createdBy
) {
      ___createdBy = createdBy;
   }

   public String get___CreatedBy(
) {
      return ___createdBy;
   }

   public void set___LastChangedAt(
      String lastChangedAt
) {
      ___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt(
) {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy(
      String lastChangedBy
) {
      ___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy(
) {
      return ___lastChangedBy;
   }

   public void set___Release(
      String release
) {
      ___release = release;
   }

   public String get___Release(
) {
      return ___release;
   }

   public void set___Deprecated(
      int deprecated
) {
      ___deprecated = deprecated;
   }

   public int get___Deprecated(
) {
      return ___deprecated;
   }

   public void set___ImmediateComposite(RefFeatured feature) {
      ___composite = feature;
   }

   public void ___copy(
      IMMRObject source
         ) {
      // Takes over the source's identity, repository, names, package and bookkeeping fields; the
      // composite is reset to null and ___refInstances is left as it is.
      ___mofId = source.get___MofId();
      ___repository = source.get___Repository();
      ___qualifiedName = source.get___QualifiedName();
      ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
      ___immediatePackage = source.get___ImmediatePackage();
      ___composite = null;
      ___createdAt = source.get___CreatedAt();
      ___createdBy = source.get___CreatedBy();
      ___lastChangedAt = source.get___LastChangedAt();
      ___lastChangedBy = source.get___LastChangedBy();
      ___release = source.get___Release();
      ___deprecated = source.get___Deprecated();

      if (source instanceof UnionMember) {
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
      // The argument must implement IMMRObject; the root package is stored as null so that the
      // package lookups treat it as no package.
      if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         ___immediatePackage = null;
      }
      else {
         ___immediatePackage = immediatePackage;
      }
   }

   /**
    * Builds the chain outermost first, inserting each ancestor at index 0: if A created this proxy
    * and B created A, the result is [B, A]. With no instantiator the list is empty.
    */
   public List get___ListOfInstantiators() {
      ArrayList list = new ArrayList(1);

      IMMRObject parent = get___Instantiator();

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

   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }

   public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator = instantiator;
   }

   /**
    * Always true for this proxy.
    */
   public boolean throwsConstraintViolations() {
      return true;
   }

   public void refSetValue(RefObject feature, Object value) {

      // Only ModelElement features are forwarded by name; a null feature or any other type is
      // ignored without error.
      if (feature != null) {

         if (feature instanceof ModelElement) {
            refSetValue(((ModelElement) feature).getName(), value);
         }

      }

   }

   public void refSetValue(String featureName, Object value) {

      // A null name raises InvalidNameException and every other name raises InvalidCallException,
      // so no attribute can be set through this proxy.
      if (featureName == null) throw new InvalidNameException(featureName);
      throw new InvalidCallException(featureName, null, "refSetValue()");

   }

   public Object refGetValue(RefObject feature) {

      // A feature that is not a ModelElement, null included, returns null instead of throwing.
      if (feature instanceof ModelElement) {
         return refGetValue(((ModelElement) feature).getName());
      }

      return null;

   }

   public Object refGetValue(String featureName) {

      if (featureName == null) throw new InvalidNameException(featureName);

      throw new InvalidCallException(featureName, null, "refGetValue");
   }

   /**
    * Returns null without invoking anything.
    */
   public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
      return null;
   }

   /**
    * Returns null without invoking anything.
    */
   public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
      return null;
   }
   
   /**
    * Copies at most ten values in order and drops any extras; a shorter list is not padded. The
    * only change is that a null tenth value (isDefault) becomes false, so [name, ..., null] comes
    * back as [name, ..., false]. A null list returns null.
    */
   private List correctConstructorArgs(List args) {
      if (args == null) {
         return null;
      }

      List list = new LinkedList();

      Object value = null;
      Iterator iterator = args.iterator();

      if (iterator.hasNext()) {
         value = iterator.next();

         if (value == null) {
            list.add(null);
         }
         else {
            list.add(value);
         }
      }

      if (iterator.hasNext()) {
         list.add(iterator.next());
      }

      if (iterator.hasNext()) {
         list.add(iterator.next());
      }

      if (iterator.hasNext()) {
         list.add(iterator.next());
      }

      if (iterator.hasNext()) {
         list.add(iterator.next());
      }

      if (iterator.hasNext()) {
         list.add(iterator.next());
      }

      if (iterator.hasNext()) {
         list.add(iterator.next());
      }

      if (iterator.hasNext()) {
         list.add(iterator.next());
      }

      if (iterator.hasNext()) {
         list.add(iterator.next());
      }

      if (iterator.hasNext()) {
          value = iterator.next();

          if (value == null) {
             list.add(new Boolean(false));
          }
          else {
             list.add(value);
          }
       }

      return list;
   }

   public RefObject refCreateInstance(List args) {

      if (isAbstract()) {
          throw new InvalidCallException(null, null, "Abstract class");
      }

      if (isSingleton() && ___refInstances.size() > 0) {
         throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
      }

      Object result;

      try {
         List list = correctConstructorArgs(args);

         // The Instantiator builds the concrete object; if it returns null, a generic MMRObject
         // built from the raw, uncorrected args is used instead.
         result = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
         if (result == null) {
            result = new MMRObject(___repository, args);
         }
      }
      catch (TypeMismatchException mismatch) {
         throw mismatch;
      }
      catch (Exception e) {
         throw new CreateException("2601", new Object[] {getClass().getName(), e.toString()});
      }

      if (result == null) {

         // Builds the error detail: each non-empty string is cut to 30 characters and followed by
         // " ... ", so the argument "abc" at index 0 appears as " 0: [java.lang.String] = abc ...
         // ".
         String argsText = "";
         if (args != null) {
            int index = 0;
            Iterator iter = args.iterator();

            while (iter.hasNext()) {

               Object arg = iter.next();

               if (arg != null && arg instanceof String) {
                  int len = ((String) arg).length();
                  if (len > 30) {
                     len = 30;
                  }

                  if (len > 0) {
                     arg = ((String) arg).substring(0, len) + " ... ";
                  }

               }

               argsText = argsText + " " + index + ": [" + arg.getClass().getName() + "] = " + arg;
               index++;
            }
         }

         throw new CreateException("2601", new Object[] {getClass().getName(), argsText});
      }

      // The new object inherits this proxy's qualified names and package and records this proxy as
      // its instantiator, so its instantiator chain starts here.
      if (result instanceof IMMRObject) {
         ((IMMRObject) result).set___Instantiator(this);
         ((IMMRObject) result).set___QualifiedName(get___QualifiedName());
         ((IMMRObject) result).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
         ((IMMRObject) result).set___ImmediatePackage(get___ImmediatePackage());
      }

      // The local list is updated before the repository insert, and the repository receives a
      // one-element list.
      ___refInstances.add(result);

      List list = new LinkedList();
      list.add(result);

      ___repository.insertM1(list);

      return (RefObject) result;

   }

   public Collection refAllOfType() {

      // Gathers instances of this metaclass and all its subtypes, finding each subtype's class
      // proxy under the top-level M1 package by its encoded qualified name.
      LinkedList all = new LinkedList();

      RefPackage root = ___repository.getTopLevelPackageM1();

      MofClassImpl ___metaClass = (MofClassImpl) refMetaObject();
      Collection    subtypes = ___metaClass.allSubtypes();

      // The metaclass is added to its own subtypes so that its direct instances are included.
      subtypes.add(___metaClass);

      for (Iterator iter = subtypes.iterator(); iter.hasNext(); ) {

         ModelElement element = (ModelElement) iter.next();

         RefClass refClass = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));

         Collection classInstances = refClass.refAllOfClass();

         if (classInstances != null) {
            all.addAll(classInstances);
         }
      }

      // Returns a read-only view of a fresh list, so later creations do not show up in it.
      return Collections.unmodifiableCollection(all);
   }

   public Collection refAllOfClass() {
      // A live read-only view: later creations and deletions through this proxy show up in it.
      return Collections.unmodifiableCollection(___refInstances);
   }
   
    /**
     * Creates a new instance of struct
     * 
     * @param struct   struct type
     * @param params   a list of values (RefObjects and/or primitive data types)
     * @return struct
     */        
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        // Only Classifiers are accepted; their simple name goes to the string overload, and
        // anything else raises InvalidCallException.
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier) struct).getName(), params);
        } else {
            throw new InvalidCallException(struct, null, "refCreateStruct()");
        }
    }

    /**
     * Creates a new instance of struct
     * 
     * @param structName   name or qualified name of struct
     * @param params       a list of values (RefObjects and/or primitive data types)
     * @return struct
     */        
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String qualified = structName;

        // structName must be non-null. A dot after the first character marks the name as already
        // qualified; otherwise this proxy's qualified name is prefixed, so "Point" under "P.C"
        // becomes "P.C.Point", and ".X" is prefixed as well.
        if (structName.indexOf('.') > 0) {
            qualified = structName;
        }
        else {
            qualified = this.___qualifiedName + '.' + structName;
        }

        return ___repository.refCreateStructM1(qualified, params);
    }

    /**
     * Returns an enumeration value
     * 
     * @param object         enumeration type or object whose meta object names the enumeration type
     * @param name           literal
     * @return               RefEnum value, or null if no enumeration type is found
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        // object must be non-null; for a non-enumeration object, the name of its meta object is
        // used as the enumeration type name.
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) object).getName(), name);
        }
        else {
            RefObject metaObject = object.refMetaObject();
            
            if (metaObject != null && metaObject instanceof ModelElement) {
                String ___nameEnum = ((ModelElement) metaObject).getName();
                
                return refGetEnum(___nameEnum, name);
            }
        }

        return null;
    }

    /**
     * Returns an enumeration value
     * 
     * @param enumName       name of enumeration type
     * @param name           literal
     * @return               RefEnum value of type enumName
     */        
    public RefEnum refGetEnum(String enumName, String name) {
        // Builds the value from this proxy's qualified name and enumName without checking that the
        // type exists, so "Kind" under "P.C" gives type "P.C.Kind". Every call inserts the new
        // value into the repository.
        RefEnumImpl impl =
           new RefEnumImpl(___qualifiedName + "." + enumName,
                           name);
        
        if (impl != null) {
           List list = new LinkedList();
           list.add(impl);
           
           ___repository.insertM1(list);
        }
        
        return impl;
    }

   /**
    * This proxy provides no associations container.
    */
   public AssociationsContainer get___AssociationsContainer() {
        return null;
   }

   /**
    * Deletes from the repository first and then removes the local entry, which matches by MOF id
    * through equals.
    */
   public void deleteInstance(RefBaseObject instance) {
       Collection objects = new ArrayList(1);
       objects.add(instance);
       
       ___repository.deleteM1(objects);
       
       ___refInstances.remove(instance); 
   }
   
   public void deleteInstances() {
       // Hands the repository the read-only view of ___refInstances, then empties the list.
       ___repository.deleteM1(refAllOfClass());
       
       ___refInstances.clear();
   }

   /**
    * Turns the checked ClassNotFoundException into an Error so that the static initializer of
    * ___location can call it.
    */
   static Class classForName(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
