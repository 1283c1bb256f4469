/*
 * Acts as the class proxy and factory for IBIMemberList objects in a metamodel repository. The
 * create methods pack their arguments into a list, and refCreateInstance normalizes it and asks
 * the Instantiator to build the object. The new object is then stamped with this proxy's naming
 * and package data, recorded in ___refInstances and inserted into the M1 repository. Identity
 * rests solely on ___mofId, and package lookups resolve lazily from the stored qualified package
 * name, with the M1 root package treated as no package. The repository must be set, through the
 * constructor or set___Repository, before any create, lookup or delete call, because those calls
 * cast it to the M1 or M2 repository interfaces.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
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
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

public class IBIMemberListClassImpl implements Serializable, IMMRObject, IRefClass, IBIMemberListClass {
   static final long serialVersionUID = -828121136L;
   static Class refBaseObjectClass;
   /**
    * Resolved once at class load from the RefBaseObject class; the class$ lookup runs only while
    * refBaseObjectClass is still null.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
   protected String ___mofId;
   /**
    * Proxies start in STATE_NEW. Transient fields are skipped by Java serialization, and after
    * deserialization they are null because field initializers do not run then.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";
   protected transient IRepository ___repository;
   protected transient RefObject ___metaObject;
   protected transient RefFeatured ___composite = null;
   protected transient IMMRObject ___instantiator;
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
   protected String ___qualifiedName;
   protected String ___qualifiedNameImmediatePackage;
   protected transient RefPackage ___immediatePackage = null;
   /**
    * Instances created through this proxy, in creation order. refAllOfClass exposes this list
    * read-only, and the delete methods shrink it.
    */
   protected transient List ___refInstances = new LinkedList();

   public IBIMemberListClassImpl() {
   }

   /**
    * Assigns a fresh MOF id. The no-arg constructor leaves the id null, so equals and hashCode
    * throw NullPointerException until set___MofId or ___copy supplies one.
    */
   public IBIMemberListClassImpl(IRepository repository) {
      this.___repository = repository;
      this.___mofId = Repository.createMofId();
   }

   /**
    * Passes a null list, which correctConstructorArgs keeps as null, so the instantiator receives
    * no constructor arguments.
    */
   public IBIMemberList createIBIMemberList() {
      return (IBIMemberList)refCreateInstance((List)null);
   }

   /**
    * The list order (id, label, description, boxed active flag, joinType) is the positional order
    * that correctConstructorArgs relies on when it treats the fourth entry as the flag.
    */
   public IBIMemberList createIBIMemberList(String id, String label, String description, boolean active, IBIJoinType joinType) {
      ArrayList ___list = new ArrayList(5);
      ___list.add(id);
      ___list.add(label);
      ___list.add(description);
      ___list.add(new Boolean(active));
      ___list.add(joinType);
      return (IBIMemberList)refCreateInstance(___list);
   }

   /**
    * Both this check and isAbstract return false, so the guards in refCreateInstance never fire
    * and any number of instances can be created.
    */
   private boolean isSingleton() {
      return false;
   }

   private boolean isAbstract() {
      return false;
   }

   /**
    * Produces text such as "a.b.IBIMemberList::id (ClassName@hash) ". A null qualified name prints
    * as "null".
    */
   public String toString() {
      return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
   }

   /**
    * Queries the repository by a fixed qualified name on every call rather than caching the result
    * in ___metaObject.
    */
   public RefObject refMetaObject() {
      return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList", false);
   }

   /**
    * A cached root package yields null but stays cached. Without a cache, the package is resolved
    * by name through the top-level M1 package and then cached. A null or root name leaves the
    * result null.
    */
   public RefPackage refImmediatePackage() {
      if (this.___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
            return null;
         }
      } else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
         this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      }

      return this.___immediatePackage;
   }

   /**
    * Falls back to casting this proxy itself when no real package exists. Otherwise it asks the
    * immediate package for its outermost package, and keeps the immediate one if that call returns
    * null.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp = this.refImmediatePackage();
      if (rp == null) {
         return (RefPackage)this;
      } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
         return (RefPackage)this;
      } else {
         if (rp != null && !((RefBaseObject)rp).equals(this)) {
            RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
            if (outer != null) {
               rp = outer;
            }
         }

         return rp;
      }
   }

   public String refMofId() {
      return this.___mofId;
   }

   /**
    * Delegates to a new Verifyer for each call; deepVerify is passed through unchanged.
    */
   public Collection refVerifyConstraints(boolean deepVerify) {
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
    * Compares MOF ids only, and also accepts a plain String id. A proxy with id "X" therefore
    * equals "X", although "X".equals(proxy) is false. Any other type compares against null and
    * yields false.
    */
   public boolean equals(Object other) {
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject)other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String)other;
      }

      return this.___mofId.equals(otherMofId);
   }

   /**
    * Stays consistent with equals because it hashes the same MOF id.
    */
   public int hashCode() {
      return this.___mofId.hashCode();
   }

   public boolean is___Changed() {
      return this.___state == StateEnum.STATE_CHANGED;
   }

   public boolean is___New() {
      return this.___state == StateEnum.STATE_NEW;
   }

   public StateEnum get___State() {
      return this.___state;
   }

   /**
    * The requested state is combined with the current one through StateEnum.changeState, so the
    * stored state may differ from the argument.
    */
   public void set___State(StateEnum state) {
      this.___state = StateEnum.changeState(this.___state, state);
   }

   public String get___GeneratorVersion() {
      return "1.1.1";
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
    * Copies identity, naming, package and audit fields from another object. The composite is
    * reset, while the state, instantiator and instance list keep their current values. The
    * IBIMemberList branch is empty, so no type-specific attributes are copied.
    */
   public void ___copy(IMMRObject o) {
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
      if (o instanceof IBIMemberList) {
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

   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // Normalizes the root package to null, which matches the handling in refImmediatePackage.
      if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         this.___immediatePackage = null;
      } else {
         this.___immediatePackage = immediatePackage;
      }

   }

   /**
    * Walks the instantiator chain upward and inserts each parent at the front, so the list runs
    * outermost first. For example, if this proxy's instantiator is A and A's is B, the result is
    * [B, A]. The list is empty when there is no instantiator.
    */
   public List get___ListOfInstantiators() {
      ArrayList list = new ArrayList(1);

      for(IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
         if (list.size() == 0) {
            list.add(parent);
         } else {
            list.add(0, parent);
         }
      }

      return list;
   }

   public IMMRObject get___Instantiator() {
      return this.___instantiator;
   }

   public void set___Instantiator(IMMRObject instantiator) {
      this.___instantiator = instantiator;
   }

   public boolean throwsConstraintViolations() {
      return false;
   }

   public void refSetValue(RefObject feature, Object value) {
      // Features that are not ModelElements are silently ignored. ModelElements are routed by name
      // to the String overload, which always throws.
      if (feature != null && feature instanceof ModelElement) {
         this.refSetValue(((ModelElement)feature).getName(), value);
      }

   }

   /**
    * This proxy has no settable attributes. A null name raises InvalidNameException, and any other
    * name raises InvalidCallException.
    */
   public void refSetValue(String featureName, Object value) {
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      } else {
         throw new InvalidCallException(featureName, null, "refSetValue()");
      }
   }

   public Object refGetValue(RefObject feature) {
      // Unlike the String overload, a non-ModelElement feature yields null instead of an
      // exception.
      return feature instanceof ModelElement ? this.refGetValue(((ModelElement)feature).getName()) : null;
   }

   public Object refGetValue(String featureName) {
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      } else {
         throw new InvalidCallException(featureName, null, "refGetValue");
      }
   }

   /**
    * No operations exist, so both overloads return null for any request.
    */
   public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
      return null;
   }

   public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
      return null;
   }

   // Copies up to five arguments, replacing a null fourth (active flag) with false.
   private List correctConstructorArgs(List args) {
      // A null list stays null and an empty list becomes a new empty list. Elements past the fifth
      // are dropped, and shorter input stays short, so [id, label] remains two entries long.
      if (args == null) {
         return null;
      } else {
         List list = new LinkedList();
         Object element = null;
         Iterator iterator = args.iterator();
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
            element = iterator.next();
            if (element == null) {
               list.add(new Boolean(false));
            } else {
               list.add(element);
            }
         }

         if (iterator.hasNext()) {
            list.add(iterator.next());
         }

         return list;
      }
   }

   /**
    * Normalizes the arguments, builds the object, stamps it with this proxy's metadata, records it
    * locally and inserts it into the repository.
    */
   public RefObject refCreateInstance(List args) {
      if (this.isAbstract()) {
         throw new InvalidCallException(null, null, "Abstract class");
      } else if (this.isSingleton() && this.___refInstances.size() > 0) {
         throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
      } else {
         Object instance = null;

         try {
            List list = this.correctConstructorArgs(args);
            // The instantiator receives the normalized list, while the MMRObject fallback is built
            // from the arguments as passed.
            instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
            if (instance == null) {
               instance = new MMRObject(this.___repository, args);
            }
         } catch (TypeMismatchException mismatch) {
            throw mismatch;
         } catch (Exception e) {
            throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
         }

         // Describes each argument as index, class name and value. Non-empty strings are cut to at
         // most 30 characters and followed by " ... ", so a 40-character label at index 1 becomes
         // " 1: [java.lang.String] = <first 30 chars> ... ".
         if (instance == null) {
            String stra = "";
            if (args != null) {
               int i = 0;
               Iterator iter = args.iterator();

               while(iter.hasNext()) {
                  Object arg = iter.next();
                  if (arg != null && arg instanceof String) {
                     int len = ((String)arg).length();
                     if (len > 30) {
                        len = 30;
                     }

                     if (len > 0) {
                        arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                     }
                  }

                  stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                  ++i;
               }
            }

            throw new CreateException("2601", new Object[]{this.getClass().getName(), stra});
         } else {
            // The instance inherits this proxy's qualified names and package, so its package
            // lookups resolve the same way. The instantiator link set here is what
            // get___ListOfInstantiators walks.
            if (instance instanceof IMMRObject) {
               ((IMMRObject)instance).set___Instantiator(this);
               ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
               ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
               ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
            }

            // The instance is added locally before the repository insert, so it stays in
            // ___refInstances even if insertM1 throws.
            this.___refInstances.add(instance);
            List l = new LinkedList();
            l.add(instance);
            ((IRepositoryM1)this.___repository).insertM1(l);
            return (RefObject)instance;
         }
      }
   }

   /**
    * Gathers the instances of this metaclass and of all its subtypes. For each one, it finds the
    * class proxy under the encoded qualified name through the top-level M1 package, skips null
    * results and returns a read-only copy of the combined list.
    */
   public Collection refAllOfType() {
      LinkedList l = new LinkedList();
      RefPackage root = ((IRepositoryM1)this.___repository).getTopLevelPackageM1();
      MofClassImpl mo = (MofClassImpl)this.refMetaObject();
      Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
      col.add(mo);
      Iterator iter = col.iterator();

      ModelElement ge;
      RefClass rc;
      Collection c;
      while(iter.hasNext()) {
         ge = (ModelElement)iter.next();
         rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
         c = rc.refAllOfClass();
         if (c != null) {
            l.addAll(c);
         }
      }

      return Collections.unmodifiableCollection(l);
   }

   public Collection refAllOfClass() {
      // Returns a live read-only view, so later creations and deletions show through it.
      return Collections.unmodifiableCollection(this.___refInstances);
   }

   public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
      if (struct instanceof Classifier) {
         return this.refCreateStruct(((Classifier)struct).getName(), params);
      } else {
         throw new InvalidCallException(struct, null, "refCreateStruct()");
      }
   }

   public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
      String sn = structName;
      // A dot after the first character marks the name as already qualified. Otherwise this
      // proxy's qualified name is prepended, so "Range" and ".Range" become
      // "<qualifiedName>.Range" and "<qualifiedName>..Range".
      if (structName.indexOf(46) > 0) {
         sn = structName;
      } else {
         sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
      }

      return ((IRepositoryM1)this.___repository).refCreateStructM1(sn, params);
   }

   /**
    * Takes the enum type name from an EnumerationType directly, or else from the object's
    * metaobject name. It returns null when that metaobject is not a ModelElement.
    */
   public RefEnum refGetEnum(RefObject object, String name) {
      if (object instanceof EnumerationType) {
         return this.refGetEnum(((EnumerationType)object).getName(), name);
      } else {
         RefObject mo = ((RefBaseObject)object).refMetaObject();
         if (mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            return this.refGetEnum(nameEnum, name);
         } else {
            return null;
         }
      }
   }

   public RefEnum refGetEnum(String enumName, String name) {
      // Builds an enum literal scoped under "<qualifiedName>.<enumName>" and inserts it into the
      // repository again on each call.
      RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
      if (impl != null) {
         List l = new LinkedList();
         l.add(impl);
         ((IRepositoryM1)this.___repository).insertM1(l);
      }

      return impl;
   }

   public AssociationsContainer get___AssociationsContainer() {
      // Returns null because this proxy holds no associations.
      return null;
   }

   /**
    * Deletes from the repository first, then removes the first local entry that rbo's equals
    * matches.
    */
   public void deleteInstance(RefBaseObject rbo) {
      Collection objects = new ArrayList(1);
      objects.add(rbo);
      ((IRepositoryM1)this.___repository).deleteM1(objects);
      this.___refInstances.remove(rbo);
   }

   /**
    * Hands the live view of ___refInstances to deleteM1, then clears the list, which leaves that
    * view empty as well.
    */
   public void deleteInstances() {
      ((IRepositoryM1)this.___repository).deleteM1(this.refAllOfClass());
      this.___refInstances.clear();
   }

   /**
    * Used by the static ___location initializer. It converts ClassNotFoundException into
    * NoClassDefFoundError, so a missing class fails class initialization.
    */
   static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException notFound) {
         throw new NoClassDefFoundError(notFound.getMessage());
      }
   }
}
