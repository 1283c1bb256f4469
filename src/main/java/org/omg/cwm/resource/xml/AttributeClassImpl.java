package org.omg.cwm.resource.xml;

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

/**
 * In an XML element a defined attribute is an attribute that has been given a value in 
 * the XML document, or it cannot be defined by DTD. Attributes {attributeType, elementType,
 * defaultKind, defaultValue} can be set if isDefined is false.
 */
public class AttributeClassImpl implements Serializable, IMMRObject, IRefClass, AttributeClass {
// Member

   static final long serialVersionUID = 1972724892L;

   /** Cached class object of RefBaseObject, loaded lazily. */
   static Class refBaseObjectClass;

   /**
    * The class object is resolved here during static initialization. If RefBaseObject cannot be
    * loaded, classForName turns the ClassNotFoundException into a NoClassDefFoundError, so the
    * class fails to initialize.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

// Basic member

   /**
    * Unique MofId of this object. Copies get the same value.
    */
   protected String ___mofId;

   /**
    * State of the object. At creation time the state is 'new'.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

   /**
    * Version of the generator applied to generate this object.
    */
   protected final String ___generatorVersion = "1.1.1";

   // Members for the RefBaseObject interface:

   /**
    * Internal reference to the repository that contains this object.
    */
   protected transient IRepository ___repository;

   /**
    * Reference to the meta object
    */
   protected transient RefObject ___metaObject;

   /**
    * Immediate composite of this object; reset to null when copying.
    */
   protected transient RefFeatured ___composite = null;

   /**
    * When an object is created via a call to refCreateInstance(...) in a RefClass 
    * this object gets the value of the corresponding RefClass. 
    */
   protected transient IMMRObject ___instantiator;

// Administrative meta data

   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;

// Naming attributes

   /**
    * Qualified name of this object.
    */
   protected String ___qualifiedName;

   /** Qualified name of the next immediate package. */
   protected String ___qualifiedNameImmediatePackage;

   /**
    * Immediate package of this object. If the package is not known at the
    * moment, the qualified name above is used to fetch it later on demand.
    */
   protected transient RefPackage ___immediatePackage = null;

   /**
    * This is a list of the instances of the creator class.
    */
   protected transient List ___refInstances = new LinkedList();

   /**
    * The no-argument constructor leaves repository and mofId null. equals, hashCode and
    * refCreateInstance need both, so they must be set afterwards, for example through ___copy or
    * the setters.
    */
   public AttributeClassImpl() {
   }

   // Constructor
   public AttributeClassImpl(IRepository repository) {
      ___repository = repository;

      // Every instance built with a repository gets a fresh MofId. equals and hashCode rely on
      // this id alone.
      ___mofId = Repository.createMofId();
   }

   /**
    * Creates an instance of this class.
    */
   public Attribute createAttribute() {
      return (Attribute) refCreateInstance(null);
   }

   /**
    * Creates an instance of this class.
    */
   public Attribute createAttribute(String __name, VisibilityKind __visibility, ScopeKind __ownerScope, ChangeableKind __changeability, Multiplicity __multiplicity, OrderingKind __ordering, ScopeKind __targetScope, Expression __initialValue, AttributeDefault __defaultKind) {
      // The order of the arguments matters because they are matched by position. It must stay
      // name, visibility, ownerScope, changeability, multiplicity, ordering, targetScope,
      // initialValue, defaultKind. correctConstructorArgs keeps at most these nine positions.
      ArrayList ___list = new ArrayList(9);

      ___list.add(__name);
      ___list.add(__visibility);
      ___list.add(__ownerScope);
      ___list.add(__changeability);
      ___list.add(__multiplicity);
      ___list.add(__ordering);
      ___list.add(__targetScope);
      ___list.add(__initialValue);
      ___list.add(__defaultKind);

      return (Attribute) refCreateInstance(___list);
   }

   private boolean isSingleton() {
      return false;
   }

   private boolean isAbstract() {
      return false;
   }

   public String toString() {
      // The output has the form qualifiedName::mofId (Object.toString()). The qualified name
      // prints as "null" while it is unset.
      return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
   }

// Reflective calls

   public RefObject refMetaObject() {
      // The meta object is looked up by its fixed M2 name on every call rather than cached.
      return ___repository.selectM2ByName("org.omg.cwm.resource.XML.Attribute", false);
   }

   public RefPackage refImmediatePackage() {
      // The root package is never reported as an immediate package, so a cached root yields null.
      if (___immediatePackage != null) {
         // Ask for the String based name.
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
            return null;
         }
      } 
      else {
         // Only a non-root package name triggers a lazy load. With a root name or no name, the
         // result stays null.
         if (___qualifiedNameImmediatePackage != null) {
            // I am not member of the root package
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) { // We need the package, so lazy load it
               ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
         }
      }

      return ___immediatePackage;
   }

   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();

      // I am member of the root package, so return the top level package
      if (rp == null) {
         // Without an immediate package, the top level package is treated as the outermost package.
         return ___repository.getTopLevelPackageM1();
      }

      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      }

      // The walk goes up through the parent's refOutermostPackage. If that returns null, the
      // immediate package itself is returned.
      if (rp != null && !rp.equals(this)) {
         RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null) {
            rp = rp_;
         }
      }

      return rp;
   }

   public String refMofId() {
      return this.___mofId;
   }

   /*
    * Verifies the constraints of this object.
    */
   public Collection refVerifyConstraints(boolean deepVerify) {
      Verifyer v = Verifyer.createVerifyer();

      return v.refVerifyConstraints(this, deepVerify);
   }

   // Specific for IMMRObject
   public IRepository get___Repository() {
      return ___repository;
   }

   public void set___Repository(IRepository repository) {
      ___repository = repository;
   }

   // Object
   public boolean equals(Object other) {
      // Equality depends only on the MofId. The other object may be any RefBaseObject or a bare
      // MofId String. For any other type, otherMofId stays null and the result is false.
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject) other).refMofId();
      } 
      else if (other instanceof String) {
         otherMofId = (String) other;
      }

      return this.___mofId.equals(otherMofId);
   }

   public int hashCode() {
      // This is consistent with equals because both use only the MofId.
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
      // The new state comes from StateEnum.changeState applied to the old and requested states. It
      // is not simply assigned.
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

   public void ___copy(IMMRObject o) {
      this.___mofId = o.get___MofId();
      this.___repository = o.get___Repository();
      this.___qualifiedName = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();

      this.___immediatePackage = o.get___ImmediatePackage();
      // A copy never inherits the composite, as the field documentation states. All other naming
      // and administrative data is taken over.
      this.___composite = null;

      this.___createdAt = o.get___CreatedAt();
      this.___createdBy = o.get___CreatedBy();
      this.___lastChangedAt = o.get___LastChangedAt();
      this.___lastChangedBy = o.get___LastChangedBy();

      this.___release = o.get___Release();
      this.___deprecated = o.get___Deprecated();

      if (o instanceof Attribute) {
      // Nothing to do
      }
   }

   // IMMRObject
   public String get___MofId() {
      return this.___mofId;
   }

   public void set___MofId(String mofId) {
      this.___mofId = mofId;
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
      this.___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // The root package is stored as null, matching how refImmediatePackage hides the root.
      if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         ___immediatePackage = null;
      } 
      else { // Set package
         ___immediatePackage = immediatePackage;
      }
   }

   public List get___ListOfInstantiators() {
      ArrayList list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      // The chain is returned outermost first. If this object was instantiated by A and A by B,
      // the list is [B, A].
      while (parent != null) {
         // This is the top of the list
         if (list.size() == 0) {
            list.add(parent);
         } 
         else { // This is the new top of the list.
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

   public boolean throwsConstraintViolations() {
      return true;
   }

   /**
    * Sets the value of the given feature.
    *
    * @param feature A ModelElement that describes the feature, which
    *          value we want to set.
    * @param value The value to be set as object.
    */
   public void refSetValue(RefObject feature, Object value) {
      if (feature != null && feature instanceof ModelElement) {
         refSetValue(((ModelElement) feature).getName(), value);
      }
   }

   /**
    * Sets the value of the given feature.
    *
    * @param featureName The name of the feature which value we want to set
    * @param value The value to be set as object.
    * @exception InvalidNameException The feature name is null
    * @exception InvalidCallException Always thrown for a non-null name; this
    *            class has no settable features.
    */
   public void refSetValue(String featureName, Object value) {
      // A null name is rejected separately from an unknown one. Every non-null name also fails
      // because this class has no features.
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }

      // No feature exists on this class
      throw new InvalidCallException(featureName, null, "refSetValue()");
   }

   /**
    * Retrieves the value of the given feature.
    *
    * @param feature A ModelElement that represents the feature, which
    *          value we want to get.
    *
    * @return Returns null if the feature is not a ModelElement; otherwise
    *         forwards to <code>refGetValue(String)</code>.
    */
   public Object refGetValue(RefObject feature) {
      if (feature instanceof ModelElement) {
         return refGetValue(((ModelElement) feature).getName());
      } 
      else {
         return null;
      }
   }

   /**
    * Retrieves the value of the feature of the given name.
    *
    * @param featureName A String that describes the name of the feature,
    *          which value we want to get.
    *
    * @exception InvalidNameException The feature name is null
    * @exception InvalidCallException Always thrown for a non-null name; this
    *            class has no readable features.
    */
   public Object refGetValue(String featureName) {
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }

      throw new InvalidCallException(featureName, null, "refGetValue");
   }

   /**
    * Invokes an operation on an RefClass instance. This class has no
    * operations.
    *
    * @param requestedOperation The requested operation.
    * @param arguments The arguments for that operation.
    *
    * @return Always null.
    */
   public Object refInvokeOperation(RefObject requestedOperation, List arguments) throws RefException {
      return null;
   }

   /**
    * Invokes an operation on an RefClass instance. This class has no
    * operations.
    *
    * @param requestedOperation The name of the requested operation.
    * @param arguments The arguments for that operation.
    *
    * @return Always null.
    */
   public Object refInvokeOperation(String requestedOperation, List arguments) throws RefException {
      return null;
   }

   /**
    * The first nine arguments are copied in order; any extras are dropped. A shorter list stays
    * short, and a null argument list passes through as null.
    */
   private List correctConstructorArgs(List args) {
      if (args == null) {
         return null;
      }

      List list = new LinkedList();
      Object o = null;

      Iterator i = args.iterator();
      if (i.hasNext()) {
         o = i.next();
         if (o == null) {
            list.add(null);
         } 
         else {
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

      if (i.hasNext()) {
         list.add(i.next());
      }

      return list;
   }

   /**
    * Creates an instance of of the class represented by the RefClass
    *
    * @param args A list of Objects used to initialize the instance.
    *
    * @return An RefBaseObject of the class used to create an instance.
    */
   public RefObject refCreateInstance(List args) {
      RefObject o = null;

      // These checks always pass here because both flags are false. They come before instantiation
      // so that a rejected call creates nothing.
      if (isAbstract()) {
         throw new InvalidCallException(null, null, "Abstract class");
      }

      if (isSingleton()) {
         if (___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
         }
      }

      try {
         List list = correctConstructorArgs(args);

         o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

         // No specific instance was created,
         // so create simply a generic MMRObject.
         if (o == null) {
            // The generic fallback receives the original args, not the corrected list.
            o = new MMRObject(___repository, args);
         }
      } 
      catch (TypeMismatchException tme) {
         // A TypeMismatchException is rethrown as is, so callers see the type error. Any other
         // exception is wrapped in CreateException 2601.
         throw tme;
      }
      catch (Exception e) {
         // Throw an appropriate exception if there was a problem whilst creating
         // the instance
         // 2601 Cannot create instance of class "{0}"{1}
         throw new CreateException("2601", new Object[] { this.getClass().getName(), e. toString() });
      }

      // For the error text, String arguments are cut to 30 characters followed by " ... ". A
      // 40-character name becomes its first 30 characters plus " ... ", and each entry is
      // formatted as " i: [type] = value".
      if (o == null) {
         String stra = "";
         if (args != null) {
            int i = 0;
            Iterator iter = args.iterator();
            while (iter.hasNext()) {
               Object arg = iter.next();
               if (arg != null && arg instanceof String) {
                  int len = ((String) arg).length();
                  if (len > 30) { // Maximum 30 characters.
                     len = 30;
                  }
                  if (len > 0) {
                     arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
                  }
               }
               stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();

               i++;
            }
         }

         // 2601 Cannot create instance of class "{0}"{1}
         throw new CreateException("2601", new Object[] { this.getClass().getName(), stra });
      }

      // A new instance inherits this class's instantiator link and package naming, so
      // refImmediatePackage and get___ListOfInstantiators work on it.
      if (o instanceof IMMRObject) {
         ((IMMRObject) o).set___Instantiator(this);

         ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
         ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
         ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
      }

      // The instance is recorded in this class's list before the repository insert. If insertM1
      // fails, the instance remains listed.
      ___refInstances.add(o);

      // Make object persistent
      List l = new LinkedList();
      l.add(o);
      ___repository.insertM1(l);

      return o;
   }

   public Collection refAllOfType() {
      LinkedList l = new LinkedList();

      // Fetch the instances of the type hierarchy
      RefPackage root = ___repository.getTopLevelPackageM1();
      // The types searched are all subtypes of the meta object plus the meta object itself. Each
      // one is resolved to its RefClass through the encoded qualified name.
      MofClassImpl mo = (MofClassImpl) refMetaObject();
      Collection col = mo.allSubtypes();
      col.add(mo);
      Iterator iter = col.iterator();
      while (iter.hasNext()) {
         ModelElement ge = (ModelElement) iter.next();
         RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
         Collection c = rc.refAllOfClass();
         if (c != null) {
            l.addAll(c);
         }
      }

      // The result is a read-only snapshot of the instances collected at call time.
      return Collections.unmodifiableCollection(l);
   }

   /**
    * Returns a list of all instances of this class
    *
    * @return A collection containing every instance of this class.
    */
   public Collection refAllOfClass() {
      // Ensure, that the returned collection is read only
      return Collections.unmodifiableCollection(___refInstances);
   }

   /**
    * Creates a struct with the given name and values.
    * This call forwards directly to <code>refCreateStruct(String, List)</code>
    */
   public RefStruct refCreateStruct(RefObject refObject, List args) throws TypeMismatchException {
      if (refObject instanceof Classifier) {
         return refCreateStruct(((Classifier) refObject).getName(), args);
      } 
      else {
         throw new InvalidCallException(refObject, null, "refCreateStruct()");
      }
   }

   /**
    * Creates a struct with the given name and values.
    * <p>
    * If the <code>structName</code> is not qualified (it contains no '.'
    * after its first character) the struct name will be prefixed with the
    * qualified name of this class.
    * </p>
    * @param structName a String object containing the struct name. structName
    *          may not be null.
    * @param args a List containing the arguments for the slots of the struct.
    * @return Returns a struct based on the name of the struct and the elements in
    *         the list.
    * @exception TypeMismatchException thrown if the fields in the list do not
    *              match the definition of the structure
    */
   public RefStruct refCreateStruct(String structName, List args) throws TypeMismatchException {
      String sn = structName;

      // The name counts as qualified only if a '.' appears after the first character. ".x" is
      // therefore prefixed, giving qualifiedName + ".." + "x".
      if (structName.indexOf('.') > 0) {
         sn = structName;
      } 
      else {
         sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
      }

      return ___repository.refCreateStructM1(sn, args);
   }

   public RefEnum refGetEnum(RefObject refObject, String literalName) {
      if (refObject instanceof EnumerationType) {
         return refGetEnum(((EnumerationType) refObject).getName(), literalName);
      } 
      else {
         RefObject mo = refObject.refMetaObject();
         if (mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement) mo).getName();
            return refGetEnum(nameEnum, literalName);
         }
      }

      return null;
   }

   public RefEnum refGetEnum(String enumName, String literalName) {
      // The enum name is always prefixed with this class's qualified name. Each call creates and
      // inserts a new RefEnumImpl.
      RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), literalName);

      if (impl != null) {
         // Insert object in memory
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
    * Deletes the given instance of the owner class.
    */
   public void deleteInstance(RefBaseObject rbo) {
      // The instance is removed from the repository first and then from the local list.
      Collection objects = new ArrayList(1);
      objects.add(rbo);
      ___repository.deleteM1(objects);

      ___refInstances.remove(rbo);
   }

   /**
    * Deletes all instances of the owner class.
    */
   public void deleteInstances() {
      // The repository deletion must come before clear(). refAllOfClass returns a view of the same
      // list, so clearing first would delete nothing.
      ___repository.deleteM1(this.refAllOfClass());
      ___refInstances.clear();
   }

   /**
    * A missing class is reported as NoClassDefFoundError, an Error, so it is not caught by
    * ordinary Exception handlers.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } 
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
