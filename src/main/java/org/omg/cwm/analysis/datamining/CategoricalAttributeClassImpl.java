/*
 * Acts as the class proxy for CategoricalAttribute objects in a metadata repository: it builds
 * instances, keeps track of them and answers reflective queries about its metaobject, package and
 * extent. Creation runs from the typed create methods into refCreateInstance. That method trims
 * the arguments in correctConstructorArgs and asks the Instantiator for an object, falling back to
 * an MMRObject. It then stamps the object with this proxy's qualified names and package, records
 * it in ___refInstances and inserts it into the repository. Identity rests on the MOF id alone,
 * which equals and hashCode compare. The proxy has no features, so every named get or set is
 * rejected.
 */
package org.omg.cwm.analysis.datamining;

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

public class CategoricalAttributeClassImpl implements Serializable, IMMRObject, IRefClass, CategoricalAttributeClass {
   static final long serialVersionUID = 1251049628L;

   /**
    * Leaves the repository and MOF id null; equals and hashCode both dereference the MOF id, so it
    * must be set through set___MofId or ___copy before either is used.
    */
   public CategoricalAttributeClassImpl() {
   }

   /**
    * Draws a fresh MOF id, which from here on is this proxy's whole identity for equals and
    * hashCode.
    */
   public CategoricalAttributeClassImpl(IRepository repository) {
      this.___repository = repository;
      this.___mofId = Repository.createMofId();
   }

   public CategoricalAttribute createCategoricalAttribute() {
      // A null argument list reaches the instantiator as null, because correctConstructorArgs
      // passes null straight through.
      return (CategoricalAttribute)this.refCreateInstance((List)null);
   }

   public CategoricalAttribute createCategoricalAttribute(String name, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, Expression initialValue) {
      // Values are matched by position, not by name, so this order is the contract with the
      // instantiator; correctConstructorArgs keeps at most eight entries, exactly the count packed
      // here.
      ArrayList ___list = new ArrayList(8);
      ___list.add(name);
      ___list.add(visibility);
      ___list.add(ownerScope);
      ___list.add(changeability);
      ___list.add(multiplicity);
      ___list.add(ordering);
      ___list.add(targetScope);
      ___list.add(initialValue);
      return (CategoricalAttribute)this.refCreateInstance(___list);
   }

   /**
    * Both flags are fixed at false, so the abstract and singleton guards in refCreateInstance
    * never fire for this proxy.
    */
   private boolean isSingleton() {
      return false;
   }

   private boolean isAbstract() {
      return false;
   }

   /**
    * Renders as qualifiedName::mofId followed by the default Object form in parentheses.
    */
   public String toString() {
      return (new StringBuffer()).append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
   }

   public RefObject refMetaObject() {
      // The metaobject is looked up by its fixed qualified name on every call; ___metaObject is
      // not used as a cache here.
      return this.___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.CategoricalAttribute", false);
   }

   public RefPackage refImmediatePackage() {
      // The M1 root counts as having no package, so a cached root yields null; a package is
      // resolved lazily only when a stored name exists and is not the root name.
      if (this.___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
            return null;
         }
      } else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
         // The resolved package is cached, so later calls skip the repository lookup.
         this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      }

      return this.___immediatePackage;
   }

   /**
    * With no enclosing package, or with the M1 root as parent, the repository's M1 top-level
    * package is returned as the outermost package.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp = this.refImmediatePackage();
      if (rp == null) {
         return ___repository.getTopLevelPackageM1();
      } else {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
         } else if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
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
    * Equality is by MOF id only, and a bare String holding the same MOF id also counts as equal;
    * any other argument leaves otherMofId null and gives false.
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
      // StateEnum.changeState decides the transition, so the stored state may differ from the
      // requested one.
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
    * Copies identity, location and audit fields from another repository object but resets the
    * composite to null; state, instantiator and the instance list keep their current values.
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
      if (o instanceof CategoricalAttribute) {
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
      // Applies the same root rule as refImmediatePackage: the M1 root is stored as null.
      if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         this.___immediatePackage = null;
      } else {
         this.___immediatePackage = immediatePackage;
      }
   }

   public List get___ListOfInstantiators() {
      ArrayList list = new ArrayList(1);

      // Walks up the instantiator chain and inserts each entry at the front, so the list runs from
      // the topmost instantiator down to the direct one; with no instantiator the list is empty.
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
      return true;
   }

   /**
    * Features that are not ModelElements are ignored; all others are routed by name and so end in
    * an exception.
    */
   public void refSetValue(RefObject feature, Object value) {
      if (feature != null && feature instanceof ModelElement) {
         this.refSetValue(((ModelElement)feature).getName(), value);
      }

   }

   /**
    * No feature can be set: a null name raises InvalidNameException and any other name raises
    * InvalidCallException.
    */
   public void refSetValue(String featureName, Object value) {
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      } else {
         throw new InvalidCallException(featureName, null, "refSetValue()");
      }
   }

   public Object refGetValue(RefObject feature) {
      return feature instanceof ModelElement ? this.refGetValue(((ModelElement)feature).getName()) : null;
   }

   /**
    * Reads fail the same way as writes, because this proxy exposes no readable features.
    */
   public Object refGetValue(String featureName) {
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      } else {
         throw new InvalidCallException(featureName, null, "refGetValue");
      }
   }

   /**
    * No operations are defined, so every request returns null.
    */
   public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
      return null;
   }

   public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
      return null;
   }

   /**
    * Copies at most the first eight arguments into a fresh list and drops the rest; for example,
    * ten arguments give eight entries, three give three, and an empty list gives an empty list.
    */
   private List correctConstructorArgs(List args) {
      if (args == null) {
         return null;
      } else {
         List list = new LinkedList();
         Object o = null;
         Iterator i = args.iterator();
         if (i.hasNext()) {
            o = i.next();
            if (o == null) {
               list.add((Object)null);
            } else {
               list.add(o);
            }
         }

         if (i.hasNext()) {
            list.add(i.next());
         }

         if (i.hasNext()) {
            list.add(i.next());
         }

         if (i.hasNext()) {
            list.add(i.next());
         }

         if (i.hasNext()) {
            list.add(i.next());
         }

         if (i.hasNext()) {
            list.add(i.next());
         }

         if (i.hasNext()) {
            list.add(i.next());
         }

         if (i.hasNext()) {
            list.add(i.next());
         }

         return list;
      }
   }

   public RefObject refCreateInstance(List args) {
      if (this.isAbstract()) {
         throw new InvalidCallException(null, null, "Abstract class");
      } else if (this.isSingleton() && this.___refInstances.size() > 0) {
         throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
      } else {
         RefObject o = null;

         Object o1;
         try {
            // TypeMismatchException passes through unchanged; any other failure is wrapped in
            // CreateException 2601 together with the class name and the error text.
            List list = this.correctConstructorArgs(args);
            o1 = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
            // When the instantiator yields nothing, a generic MMRObject is built from the
            // original, untrimmed arguments.
            if (o1 == null) {
               o1 = new MMRObject(this.___repository, args);
            }
         } catch (TypeMismatchException tme) {
            throw tme;
         } catch (Exception e) {
            throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
         }

         if (o1 == null) {
            // Builds a readable dump of the arguments, each as " i: [type] = value"; a String is
            // cut to its first 30 characters followed by " ... ", so a 40-character name shows
            // only 30 of them.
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
                        arg = (new StringBuffer()).append(((String)arg).substring(0, len)).append(" ... ").toString();
                     }
                  }

                  stra = (new StringBuffer()).append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                  ++i;
               }
            }

            throw new CreateException("2601", new Object[]{this.getClass().getName(), stra});
         } else {
            // The new object inherits this proxy's qualified name, package name and package, so
            // its own package lookups resolve the same way.
            if (o1 instanceof IMMRObject) {
               ((IMMRObject)o1).set___Instantiator(this);
               ((IMMRObject)o1).set___QualifiedName(this.get___QualifiedName());
               ((IMMRObject)o1).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
               ((IMMRObject)o1).set___ImmediatePackage(this.get___ImmediatePackage());
            }

            // The local list feeds refAllOfClass and both delete methods; the repository receives
            // the object as a one-element list.
            this.___refInstances.add(o1);
            List l = new LinkedList();
            l.add(o1);
            this.___repository.insertM1(l);
            return (RefObject)o1;
         }
      }
   }

   public Collection refAllOfType() {
      LinkedList l = new LinkedList();
      RefPackage root = this.___repository.getTopLevelPackageM1();
      // Gathers the instances of this type and of each subtype: every type's class proxy is
      // resolved from the M1 root by its encoded qualified name, and their refAllOfClass results
      // are merged.
      MofClassImpl mo = (MofClassImpl)this.refMetaObject();
      Collection col = mo.allSubtypes();
      // Adds the type itself, so its own instances are included alongside those of its subtypes.
      col.add(mo);
      Iterator iter = col.iterator();

      while(iter.hasNext()) {
         ModelElement ge = (ModelElement)iter.next();
         RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
         Collection c = rc.refAllOfClass();
         // Class proxies that report a null extent are skipped.
         if (c != null) {
            l.addAll(c);
         }
      }

      // The merged result is returned read-only.
      return Collections.unmodifiableCollection(l);
   }

   public Collection refAllOfClass() {
      // A read-only view over the live list, so later creations and deletions show through it.
      return Collections.unmodifiableCollection(this.___refInstances);
   }

   public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
      if (!(struct instanceof Classifier)) {
         throw new InvalidCallException(struct, null, "refCreateStruct()");
      } else {
         return this.refCreateStruct(((Classifier)struct).getName(), params);
      }
   }

   public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
      String sn = structName;
      // Character 46 is '.'; a name with a dot after its first character counts as already
      // qualified, and any other name gets this proxy's qualified name as a prefix, so "Rec"
      // becomes qualifiedName.Rec.
      if (structName.indexOf(46) > 0) {
         sn = structName;
      } else {
         sn = (new StringBuffer()).append(this.___qualifiedName).append('.').append(structName).toString();
      }

      return this.___repository.refCreateStructM1(sn, params);
   }

   public RefEnum refGetEnum(RefObject object, String name) {
      // Enumeration types supply their own name; for other objects, the name of the object's
      // metaobject is used, and null is returned when that metaobject is not a ModelElement.
      if (object instanceof EnumerationType) {
         return this.refGetEnum(((EnumerationType)object).getName(), name);
      } else {
         RefObject mo = object.refMetaObject();
         if (mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            return this.refGetEnum(nameEnum, name);
         } else {
            return null;
         }
      }
   }

   public RefEnum refGetEnum(String enumName, String name) {
      // Each call builds a new enum value under qualifiedName.enumName and registers it in the
      // repository.
      RefEnumImpl impl = new RefEnumImpl((new StringBuffer()).append(this.___qualifiedName).append(".").append(enumName).toString(), name);
      if (impl != null) {
         List l = new LinkedList();
         l.add(impl);
         this.___repository.insertM1(l);
      }

      return impl;
   }

   public AssociationsContainer get___AssociationsContainer() {
      return null;
   }

   public void deleteInstance(RefBaseObject rbo) {
      Collection objects = new ArrayList(1);
      objects.add(rbo);
      // Removes the object from the repository first and then from the local list, keeping
      // refAllOfClass in step with the repository.
      this.___repository.deleteM1(objects);
      this.___refInstances.remove(rbo);
   }

   public void deleteInstances() {
      // The view is handed to deleteM1 before the list is cleared, so the repository receives
      // every tracked instance.
      this.___repository.deleteM1(this.refAllOfClass());
      this.___refInstances.clear();
   }

   /**
    * The logging location is keyed on the RefBaseObject class, which is loaded once and cached in
    * refBaseObjectClass.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation(CategoricalAttributeClassImpl.refBaseObjectClass == null ? (CategoricalAttributeClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : CategoricalAttributeClassImpl.refBaseObjectClass);
   protected String ___mofId;
   /**
    * Transient fields are not written by serialization, and instance initializers do not run on
    * deserialization, so these fields come back null.
    */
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
   protected String ___qualifiedNameImmediatePackage;
   protected transient RefPackage ___immediatePackage;
   /**
    * Holds the instances created through this proxy, in creation order.
    */
   protected transient List ___refInstances;
   static Class refBaseObjectClass;

   {
      // Every new proxy starts in STATE_NEW with an empty instance list and no package or
      // composite.
      this.___state = StateEnum.STATE_NEW;
      this.___generatorVersion = "1.1.1";
      this.___composite = null;
      this.___immediatePackage = null;
      this.___refInstances = new LinkedList();
   }

   /**
    * Turns a missing class into the unchecked NoClassDefFoundError, so the static field
    * initializer can call this method directly.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
