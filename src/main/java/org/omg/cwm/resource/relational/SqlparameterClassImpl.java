/*
 * Acts as the class-level reflective proxy for SQL parameter objects held in a metadata
 * repository. refCreateInstance trims the constructor arguments and has the shared instantiator
 * build the object. It then tags the object with this proxy and its naming and package data, keeps
 * it in an in-memory list and inserts it into the repository. Packages are resolved lazily from a
 * stored qualified name. Equality and hashing rest on the MOF id alone. Reflective feature access
 * and operation calls carry no features here: get and set throw, and operations return null.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;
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

import org.omg.cwm.objectmodel.behavioral.ParameterDirectionKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class SqlparameterClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.resource.relational.SqlparameterClass {
   static final long serialVersionUID = -426249155L;
   /**
    * When this initializer runs, refBaseObjectClass is still null because static fields start at
    * their defaults, so class$ loads RefBaseObject and caches it in that field before the logging
    * location is built from it.
    */
   protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(SqlparameterClassImpl.refBaseObjectClass == null?(SqlparameterClassImpl.refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")):SqlparameterClassImpl.refBaseObjectClass);
   /**
    * Identity key for equals and hashCode; it must be set before either is used, since the no-arg
    * constructor leaves it null.
    */
   protected String ___mofId;
   /**
    * Not serialized; starts as NEW and changes only through StateEnum.changeState in set___State.
    */
   protected transient com.sap.ip.mmr.StateEnum ___state;
   protected final String ___generatorVersion;
   protected transient com.sap.ip.mmr.IRepository ___repository;
   protected transient RefObject ___metaObject;
   protected transient RefFeatured ___composite;
   protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
   /**
    * Copied onto each created instance and used as the prefix for struct and enum names.
    */
   protected String ___qualifiedName;
   protected String ___qualifiedNameImmediatePackage;
   /**
    * Cache for the package named by ___qualifiedNameImmediatePackage, filled by
    * refImmediatePackage on first need.
    */
   protected transient RefPackage ___immediatePackage;
   /**
    * Instances created by this proxy; refAllOfClass exposes it and the delete methods shrink it;
    * not serialized, so it is empty after deserialization.
    */
   protected transient List ___refInstances;
   static Class refBaseObjectClass;


   /**
    * Leaves the repository and MOF id null; set___Repository and set___MofId, or ___copy, must run
    * before this proxy is used.
    */
   public SqlparameterClassImpl() {
      this.___state = StateEnum.STATE_NEW;
      this.___generatorVersion = "1.1.1";
      this.___composite = null;
      this.___immediatePackage = null;
      this.___refInstances = new LinkedList();
   }

   /**
    * Gives the proxy a fresh MOF id from the repository.
    */
   public SqlparameterClassImpl(com.sap.ip.mmr.IRepository repository) {
      this.___state = StateEnum.STATE_NEW;
      this.___generatorVersion = "1.1.1";
      this.___composite = null;
      this.___immediatePackage = null;
      this.___refInstances = new LinkedList();
      this.___repository = repository;
      this.___mofId = com.sap.ip.mmr.Repository.createMofId();
   }

   public Sqlparameter createSqlparameter() {
      // A null list passes through correctConstructorArgs unchanged, so the instantiator sees no
      // arguments.
      return (Sqlparameter)this.refCreateInstance((List)null);
   }

   public Sqlparameter createSqlparameter(String name, VisibilityKind visibility, Expression defaultValue, ParameterDirectionKind kind) {
      // The order name, visibility, defaultValue, kind is positional and must match what the
      // instantiator expects.
      ArrayList ___list = new ArrayList(4);
      ___list.add(name);
      ___list.add(visibility);
      ___list.add(defaultValue);
      ___list.add(kind);
      return (Sqlparameter)this.refCreateInstance(___list);
   }

   /**
    * Constant false, so the singleton check in refCreateInstance never throws for this class.
    */
   private boolean isSingleton() {
      return false;
   }

   private boolean isAbstract() {
      return false;
   }

   /**
    * Produces text such as "Q::id (SqlparameterClassImpl@1a2b) ", with the inherited Object text
    * in brackets.
    */
   public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ");
      return buf.toString();
   }

   public RefObject refMetaObject() {
      // Looked up by a fixed M2 name on every call; nothing is cached.
      return this.___repository.selectM2ByName("org.omg.cwm.resource.Relational.SQLParameter", false);
   }

   public RefPackage refImmediatePackage() {
      // A cached package equal to the root counts as no package; with no cache, a non-root stored
      // name is resolved from the top-level M1 package and cached, and otherwise the cache,
      // possibly null, is returned.
      if(this.___immediatePackage != null) {
         if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
            return null;
         }
      } else if(this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
         this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      }

      return this.___immediatePackage;
   }

   /**
    * With no immediate package, or only the root, the repository's M1 top-level package is
    * outermost. Otherwise the chain is followed upward, keeping the immediate package if the
    * parent gives back null.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp = this.refImmediatePackage();
      if(rp == null) {
         return this.___repository.getTopLevelPackageM1();
      } else if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
         return this.___repository.getTopLevelPackageM1();
      } else {
         // Climbs only when the package is not this same object by MOF id.
         if(rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if(rp_ != null) {
               rp = rp_;
            }
         }

         return rp;
      }
   }

   public String refMofId() {
      return this.___mofId;
   }

   public Collection refVerifyConstraints(boolean deepVerify) {
      // Delegates all constraint checking to a fresh Verifyer.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   public com.sap.ip.mmr.IRepository get___Repository() {
      return this.___repository;
   }

   public void set___Repository(com.sap.ip.mmr.IRepository repository) {
      this.___repository = repository;
   }

   public boolean equals(Object other) {
      String otherMofId = null;
      // Accepts either another repository object or a bare MOF-id string, so equals("abc") is true
      // when this id is "abc"; any other type gives false.
      if(other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject)other).refMofId();
      } else if(other instanceof String) {
         otherMofId = (String)other;
      }

      return this.___mofId.equals(otherMofId);
   }

   /**
    * Hashes the same MOF id that equals compares, keeping the two consistent.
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

   public void set___State(StateEnum state) {
      // The new state comes from changeState, so it may differ from the requested one.
      this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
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
    * Copies identity, repository, names, package and audit data; the composite is cleared, and the
    * instantiator and state are left untouched.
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
      if(o instanceof org.omg.cwm.resource.relational.Sqlparameter) {
         ;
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
      // The root package is stored as null, matching refImmediatePackage, which reports the root
      // as no package.
      if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         this.___immediatePackage = null;
      } else {
         this.___immediatePackage = immediatePackage;
      }

   }

   /**
    * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
    * comes first; with this←A←B the result is [B, A], and this proxy itself is never included.
    */
   public List get___ListOfInstantiators() {
      ArrayList list = new ArrayList(1);

      for(IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
         if(list.size() == 0) {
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
      return true;
   }

   public void refSetValue(RefObject feature, Object value) {
      // Features that are not model elements are ignored without error.
      if(feature != null && feature instanceof ModelElement) {
         this.refSetValue(((ModelElement)feature).getName(), value);
      }

   }

   /**
    * No feature is settable: a null name raises InvalidNameException, and any other name raises
    * InvalidCallException.
    */
   public void refSetValue(String featureName, Object value) {
      if(featureName == null) {
         throw new InvalidNameException(featureName);
      } else {
         throw new InvalidCallException(featureName, null, "refSetValue()");
      }
   }

   public Object refGetValue(RefObject feature) {
      // Model elements fall through to the string form, which always throws; other features give
      // null.
      if(feature instanceof ModelElement) {
         return this.refGetValue(((ModelElement)feature).getName());
      } else {
         return null;
      }
   }

   public Object refGetValue(String featureName) {
      if(featureName == null) {
         throw new InvalidNameException(featureName);
      } else {
         throw new InvalidCallException(featureName, null, "refGetValue");
      }
   }

   /**
    * Any operation, by either form, yields null.
    */
   public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
      return null;
   }

   public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
      return null;
   }

   /**
    * Keeps at most the first four arguments, in order. Five arguments lose the fifth, and two
    * arguments give a two-element list. Null entries stay as nulls.
    */
   private List correctConstructorArgs(List args) {
      if(args == null) {
         return null;
      } else {
         List list = new LinkedList();
         Object o = null;
         Iterator i = args.iterator();
         if(i.hasNext()) {
            o = i.next();
            if(o == null) {
               list.add((Object)null);
            } else {
               list.add(o);
            }
         }

         if(i.hasNext()) {
            list.add(i.next());
         }

         if(i.hasNext()) {
            list.add(i.next());
         }

         if(i.hasNext()) {
            list.add(i.next());
         }

         return list;
      }
   }

   /**
    * Creation runs in this order: abstract and singleton checks, argument trimming, instantiation,
    * tagging, local recording, then insertion into the repository.
    */
   public RefObject refCreateInstance(List args) {
      if(this.isAbstract()) {
         throw new InvalidCallException(null, null, "Abstract class");
      } else if(this.isSingleton() && this.___refInstances.size() > 0) {
         throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
      } else {
         Object instance = null;

         try {
            List constructorArgs = this.correctConstructorArgs(args);
            // The instantiator receives the trimmed list, but the MMRObject fallback below
            // receives the original args.
            instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, constructorArgs);
            if(instance == null) {
               instance = new MMRObject(this.___repository, args);
            }
         } catch (TypeMismatchException tme) {
            throw tme;
         } catch (Exception e) {
            throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
         }

         if(instance == null) {
            String argsText = "";
            if(args != null) {
               int index = 0;

               String entry;
               for(Iterator iter = args.iterator(); iter.hasNext(); ++index) {
                  Object arg = iter.next();
                  if(arg != null && arg instanceof String) {
                     int len = ((String)arg).length();
                     if(len > 30) {
                        len = 30;
                     }

                     if(len > 0) {
                        StringBuffer shortened = new StringBuffer();
                        shortened.append(((String)arg).substring(0, len)).append(" ... ");
                        arg = shortened.toString();
                     }
                  }

                  entry = " " + index + ": [" + arg.getClass().getName() + "] = " + arg;
                  argsText = argsText + entry;
               }
            }

            throw new CreateException("2601", new Object[]{this.getClass().getName(), argsText});
         } else {
            // Marks this proxy as the instantiator and copies its qualified names and package, so
            // the new object resolves the same package as this proxy.
            if(instance instanceof IMMRObject) {
               ((IMMRObject)instance).set___Instantiator(this);
               ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
               ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
               ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
            }

            // The instance is added to the local list before insertM1, so a failure there leaves
            // it listed here.
            this.___refInstances.add(instance);
            List tmp = new LinkedList();
            tmp.add(instance);
            this.___repository.insertM1(tmp);
            return (RefObject)instance;
         }
      }
   }

   /**
    * Collects instances of this metaclass and every subtype by finding each one's class proxy
    * under the M1 root through its encoded qualified name.
    */
   public Collection refAllOfType() {
      LinkedList list = new LinkedList();
      RefPackage root = this.___repository.getTopLevelPackageM1();
      MofClassImpl mo = (MofClassImpl)this.refMetaObject();
      Collection col = mo.allSubtypes();
      col.add(mo);

      for(Iterator iter = col.iterator(); iter.hasNext(); ) {
         ModelElement modelElement = (ModelElement)iter.next();
         String refName = com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(modelElement.getQualifiedName());
         RefClass refClass = root.refClass(refName);
         Collection contents = refClass.refAllOfClass();
         // A proxy with no instance collection adds nothing.
         if(contents != null) {
            list.addAll(contents);
         }
      }

      // Returned read-only; it is a snapshot list, not linked to the proxies.
      return Collections.unmodifiableCollection(list);
   }

   public Collection refAllOfClass() {
      // A live read-only view, so later creates and deletes show through it.
      return Collections.unmodifiableCollection(this.___refInstances);
   }

   public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
      if(struct instanceof Classifier) {
         return this.refCreateStruct(((Classifier)struct).getName(), params);
      } else {
         // Only classifiers carry a struct name; anything else is rejected.
         throw new InvalidCallException(struct, null, "refCreateStruct()");
      }
   }

   public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
      String sn = structName;
      // 46 is the character '.'. A name with a dot after its first character counts as already
      // qualified, while "Foo" or ".Foo" gets this proxy's qualified name and a dot put in front.
      if(structName.indexOf(46) > 0) {
         sn = structName;
      } else {
         sn = this.___qualifiedName + "." + structName;
      }

      return this.___repository.refCreateStructM1(sn, params);
   }

   public RefEnum refGetEnum(RefObject object, String name) {
      // Enum types give their own name; other objects give the name of their metaobject; otherwise
      // the result is null.
      if(object instanceof EnumerationType) {
         return this.refGetEnum(((EnumerationType)object).getName(), name);
      } else {
         RefObject mo = object.refMetaObject();
         if(mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            return this.refGetEnum(nameEnum, name);
         } else {
            return null;
         }
      }
   }

   public RefEnum refGetEnum(String enumName, String name) {
      // The enum's full name is this proxy's qualified name, a dot and enumName; each call builds
      // a new enum value and inserts it into the repository.
      StringBuffer buffer = new StringBuffer();
      buffer.append(this.___qualifiedName);
      buffer.append(".");
      buffer.append(enumName);
      RefEnumImpl impl = new RefEnumImpl(buffer.toString(), name);
      if(impl != null) {
         List l = new LinkedList();
         l.add(impl);
         this.___repository.insertM1(l);
      }

      return impl;
   }

   public AssociationsContainer get___AssociationsContainer() {
      return null;
   }

   /**
    * Removes the object from the repository first, then from the local list.
    */
   public void deleteInstance(RefBaseObject rbo) {
      Collection objects = new ArrayList(1);
      objects.add(rbo);
      this.___repository.deleteM1(objects);
      this.___refInstances.remove(rbo);
   }

   public void deleteInstances() {
      // The repository receives a live view of the list, which is cleared only after deleteM1
      // returns.
      this.___repository.deleteM1(this.refAllOfClass());
      this.___refInstances.clear();
   }

   // Loads a class by name, turning a missing class into an error
   static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }

}
