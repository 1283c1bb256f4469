/*
 * Serves as the class proxy in a metadata repository for IndexedFeature objects: it creates,
 * tracks and deletes their instances and answers reflective queries about them. refCreateInstance
 * trims the constructor arguments, asks the repository's Instantiator for an object, stamps it
 * with this proxy's names and package, records it in ___refInstances and inserts it into the
 * repository. refAllOfClass and the delete methods work on that same list, while refAllOfType also
 * walks the metamodel's subtypes through the top-level package. The proxy's own identity, audit
 * fields and package links are filled by the constructors, the setters or ___copy.
 */
package org.omg.cwm.foundation.keysindexes;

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

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Serializable keeps only the non-transient fields (mofId, audit strings, qualified names and the
 * deprecated flag); the repository, the package and the instance list are transient.
 */
public class IndexedFeatureClassImpl implements Serializable, IMMRObject, IRefClass, IndexedFeatureClass {
   static final long serialVersionUID = 800194643L;
   /**
    * Logging location created once in the static initializer below.
    */
   protected static final Location ___location;
   protected String ___mofId;
   protected transient StateEnum ___state;
   protected final String ___generatorVersion;
   protected transient IRepository ___repository;
   protected transient RefObject ___metaObject;
   protected transient RefFeatured ___composite;
   protected transient IMMRObject ___instantiator;
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
   protected String ___qualifiedName;
   /**
    * Qualified name of the owning package, kept so that refImmediatePackage can look the package
    * up lazily when ___immediatePackage is not set.
    */
   protected String ___qualifiedNameImmediatePackage;
   protected transient RefPackage ___immediatePackage;
   /**
    * Instances made by refCreateInstance; refAllOfClass returns a live read-only view of this
    * list.
    */
   protected transient List ___refInstances;

   public IndexedFeatureClassImpl() {
      this.___state = StateEnum.STATE_NEW;
      this.___generatorVersion = "1.1.1";
      this.___composite = (RefFeatured)null;
      this.___immediatePackage = (RefPackage)null;
      this.___refInstances = new LinkedList();
   }

   /**
    * Gives the proxy a fresh mofId; the no-argument constructor leaves the mofId and repository
    * unset until ___copy or the setters fill them.
    */
   public IndexedFeatureClassImpl(IRepository repository) {
      this.___state = StateEnum.STATE_NEW;
      this.___generatorVersion = "1.1.1";
      this.___composite = (RefFeatured)null;
      this.___immediatePackage = (RefPackage)null;
      this.___refInstances = new LinkedList();
      this.___repository = repository;
      this.___mofId = Repository.createMofId();
   }

   public IndexedFeature createIndexedFeature() {
      return (IndexedFeature)this.refCreateInstance((List)null);
   }

   /**
    * Arguments go in constructor order (name, visibility, isAscending), the three positions
    * correctConstructorArgs keeps.
    */
   public IndexedFeature createIndexedFeature(String name, VisibilityKind visibility, Boolean isAscending) {
      ArrayList ___list = new ArrayList(3);
      ___list.add(name);
      ___list.add(visibility);
      ___list.add(isAscending);
      return (IndexedFeature)this.refCreateInstance(___list);
   }

   private boolean isSingleton() {
      return false;
   }

   private boolean isAbstract() {
      return false;
   }

   /**
    * Produces qualifiedName::mofId followed by Object's default identity string in parentheses.
    */
   public String toString() {
      return (new StringBuffer()).append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
   }

   public RefObject refMetaObject() {
      // Looked up from the repository by qualified name on every call; ___metaObject is not used
      // here.
      return this.___repository.selectM2ByName("org.omg.cwm.foundation.KeysIndexes.IndexedFeature", false);
   }

   /**
    * Returns null for the root package; otherwise resolves the package once from its stored
    * qualified name and caches it in ___immediatePackage.
    */
   public RefPackage refImmediatePackage() {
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
    * A missing package, or the root package, gives the repository's top-level M1 package.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp = this.refImmediatePackage();
      if(rp == null) {
         return this.___repository.getTopLevelPackageM1();
      } else if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
         return this.___repository.getTopLevelPackageM1();
      } else {
         // Climbs upward by asking the parent for its outermost package, keeping the parent itself
         // if that call yields null.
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
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   public IRepository get___Repository() {
      return this.___repository;
   }

   public void set___Repository(IRepository repository) {
      this.___repository = repository;
   }

   /**
    * Identity is the mofId alone: another repository object matches on its refMofId, a String
    * matches on its value, and any other type compares against null and gives false.
    */
   public boolean equals(Object other) {
      String otherMofId = null;
      if(other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject)other).refMofId();
      } else if(other instanceof String) {
         otherMofId = (String)other;
      }

      return this.___mofId.equals(otherMofId);
   }

   /**
    * Hashes the same mofId that equals compares, so the two stay consistent.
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
      // The new state is whatever StateEnum.changeState derives from the current and the requested
      // state, not simply the argument.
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
    * Copies identity, naming, package and audit fields from another object but clears the
    * composite and leaves state and instantiator unchanged.
    */
   public void ___copy(IMMRObject o) {
      this.___mofId = o.get___MofId();
      this.___repository = o.get___Repository();
      this.___qualifiedName = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      this.___immediatePackage = o.get___ImmediatePackage();
      this.___composite = (RefFeatured)null;
      this.___createdAt = o.get___CreatedAt();
      this.___createdBy = o.get___CreatedBy();
      this.___lastChangedAt = o.get___LastChangedAt();
      this.___lastChangedBy = o.get___LastChangedBy();
      this.___release = o.get___Release();
      this.___deprecated = o.get___Deprecated();
      if(!(o instanceof IndexedFeature)) {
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
      // The root package is stored as null, which refImmediatePackage and refOutermostPackage then
      // read as having no owning package.
      if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         this.___immediatePackage = null;
      } else {
         this.___immediatePackage = immediatePackage;
      }

   }

   /**
    * Walks the instantiator chain and inserts each ancestor at the front, so for this -> A -> B
    * the result is [B, A], outermost first.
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
      if(feature != null && feature instanceof ModelElement) {
         this.refSetValue(((ModelElement)feature).getName(), value);
      }

   }

   /**
    * The class proxy has no settable features, so every name fails: null gives
    * InvalidNameException, any other name InvalidCallException.
    */
   public void refSetValue(String featureName, Object value) {
      if(featureName == null) {
         throw new InvalidNameException(featureName);
      } else {
         throw new InvalidCallException(featureName, null, "refSetValue()");
      }
   }

   /**
    * A feature that is not a ModelElement yields null instead of an exception, unlike the String
    * overload.
    */
   public Object refGetValue(RefObject feature) {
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
    * Both refInvokeOperation overloads return null for any operation and arguments.
    */
   public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
      return null;
   }

   public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
      return null;
   }

   /**
    * Copies at most the first three arguments into a new list and drops the rest; a null list
    * stays null. For example [name, kind, TRUE, extra] becomes [name, kind, TRUE].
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

         return list;
      }
   }

   /**
    * isAbstract and isSingleton are always false here, so neither of the first two branches throws
    * for this proxy.
    */
   public RefObject refCreateInstance(List args) {
      if(this.isAbstract()) {
         throw new InvalidCallException(null, null, "Abstract class");
      } else if(this.isSingleton() && this.___refInstances.size() > 0) {
         throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
      } else {
         RefObject o = null;

         Object instance;
         try {
            List list = this.correctConstructorArgs(args);
            // The instantiator receives the trimmed list; if it returns null, a generic MMRObject
            // is built from the untrimmed args.
            instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
            if(instance == null) {
               instance = new MMRObject(this.___repository, args);
            }
         } catch (TypeMismatchException tme) {
            // Type mismatches reach the caller unchanged, while every other failure is wrapped in
            // a CreateException carrying this class name and the cause text.
            throw tme;
         } catch (Exception e) {
            throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
         }

         if(instance == null) {
            String argsDump = "";
            if(args != null) {
               int i = 0;

               for(Iterator iter = args.iterator(); iter.hasNext(); ++i) {
                  Object arg = iter.next();
                  if(arg != null && arg instanceof String) {
                     int len = ((String)arg).length();
                     if(len > 30) {
                        len = 30;
                     }

                     if(len > 0) {
                        arg = (new StringBuffer()).append(((String)arg).substring(0, len)).append(" ... ").toString();
                     }
                  }

                  argsDump = (new StringBuffer()).append(argsDump).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
               }
            }

            throw new CreateException("2601", new Object[]{this.getClass().getName(), argsDump});
         } else {
            // The new object inherits this proxy as instantiator plus its qualified name and
            // package, which is what get___ListOfInstantiators and refImmediatePackage later rely
            // on.
            if(instance instanceof IMMRObject) {
               ((IMMRObject)instance).set___Instantiator(this);
               ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
               ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
               ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
            }

            // The instance is added to the local list before repository insertion, so it remains
            // in refAllOfClass even if insertM1 throws.
            this.___refInstances.add(instance);
            List l = new LinkedList();
            l.add(instance);
            this.___repository.insertM1(l);
            return (RefObject)instance;
         }
      }
   }

   /**
    * Collects instances of the metaclass and all its subtypes by finding each type's class proxy
    * in the top-level package under its encoded qualified name and concatenating their
    * refAllOfClass results.
    */
   public Collection refAllOfType() {
      LinkedList l = new LinkedList();
      RefPackage root = this.___repository.getTopLevelPackageM1();
      MofClassImpl mo = (MofClassImpl)this.refMetaObject();
      Collection col = mo.allSubtypes();
      col.add(mo);
      Iterator iter = col.iterator();

      while(iter.hasNext()) {
         ModelElement ge = (ModelElement)iter.next();
         RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
         Collection c = rc.refAllOfClass();
         // A proxy that reports null instances is skipped instead of failing the whole query.
         if(c != null) {
            l.addAll(c);
         }
      }

      return Collections.unmodifiableCollection(l);
   }

   /**
    * The view is read-only but live, so later creations and deletions show up in a collection
    * already returned.
    */
   public Collection refAllOfClass() {
      return Collections.unmodifiableCollection(this.___refInstances);
   }

   public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
      if(!(struct instanceof Classifier)) {
         // Only Classifier metaobjects name a struct; anything else, null included, is rejected.
         throw new InvalidCallException(struct, null, "refCreateStruct()");
      } else {
         return this.refCreateStruct(((Classifier)struct).getName(), params);
      }
   }

   public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
      String sn = structName;
      if(structName.indexOf(46) > 0) {
         sn = structName;
      } else {
         // Otherwise the struct name is qualified with this proxy's qualified name and a dot
         // separator before the repository builds it.
         sn = (new StringBuffer()).append(this.___qualifiedName).append('.').append(structName).toString();
      }

      return this.___repository.refCreateStructM1(sn, params);
   }

   /**
    * An EnumerationType supplies its own name; any other object supplies its metaobject's name,
    * and null is returned if that metaobject is not a ModelElement.
    */
   public RefEnum refGetEnum(RefObject object, String name) {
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

   /**
    * The enum type name is qualified with this proxy's name, and every call builds and inserts a
    * new enum object into the repository.
    */
   public RefEnum refGetEnum(String enumName, String name) {
      RefEnumImpl impl = new RefEnumImpl((new StringBuffer()).append(this.___qualifiedName).append(".").append(enumName).toString(), name);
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
    * Deletes from the repository first, then drops the object from the local list used by
    * refAllOfClass.
    */
   public void deleteInstance(RefBaseObject rbo) {
      Collection objects = new ArrayList(1);
      objects.add(rbo);
      this.___repository.deleteM1(objects);
      this.___refInstances.remove(rbo);
   }

   /**
    * The repository must delete before the list is cleared, because refAllOfClass is a live view
    * and would otherwise pass an empty collection.
    */
   public void deleteInstances() {
      this.___repository.deleteM1(this.refAllOfClass());
      this.___refInstances.clear();
   }

   /**
    * Converts a missing class into NoClassDefFoundError, an unchecked error usable inside the
    * static initializer.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static {
      // Fills refBaseObjectClass on first use and caches it, then takes the logging location for
      // RefBaseObject.
      ___location = Utilities.getUtilities().getLocation(IndexedFeatureClassImpl.refBaseObjectClass == null?(IndexedFeatureClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):IndexedFeatureClassImpl.refBaseObjectClass);
   }

   /**
    * Cache for the RefBaseObject Class object; it holds null until the static initializer assigns
    * it.
    */
   static Class refBaseObjectClass;
}
