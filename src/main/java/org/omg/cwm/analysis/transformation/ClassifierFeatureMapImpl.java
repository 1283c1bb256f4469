package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Implementation class for ClassifierFeatureMap
 * interface. This class implements all methods of the
 * element ClassifierFeatureMap.
 **/
public class ClassifierFeatureMapImpl implements Serializable,
   IMMRObject, ClassifierFeatureMap {

   /**
    * Part of the serialized form. Transient fields such as the repository, state and package cache
    * are not restored, and state returns to its field default.
    */
   static final long serialVersionUID = 815113831;

   /**
    * cached class of RefBaseObject, loaded lazily
    */
   static Class refBaseObjectClass;

   /**
    * Location information for tracing etc.
    */
   protected static final Location ___location = Utilities.getUtilities()
      .getLocation(
         refBaseObjectClass == null ? (refBaseObjectClass = loadClass(
            "javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

   /**
    * ___mofId holds the object's MOF ID
    */
   protected String ___mofId;

   /**
    * ___state holds the object's current state
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

   /**
    * Generator version
    */
   protected final String ___generatorVersion = "1.1.1";

   /**
    * Reference to the repository containing this RefObject
    */
   protected transient IRepository ___repository;

   /**
    * The corresponding Meta Object
    */
   protected transient RefObject ___metaObject;

   /**
    * The RefFeatured object in that ___this resides as composite.
    */
   protected transient RefFeatured ___composite = null;

   /**
    * Reference to the instantiator. I.e., usually the RefPackageProxy. A Proxy is the instantiator instead of the factory, if a proxy was instantiated to retrieve a
    * Collection.
    */
   protected transient IMMRObject ___instantiator;

   /**
    * create time stamp
    */
   protected String ___createdAt;

   /**
    * user that created
    */
   protected String ___createdBy;

   /**
    * change time stamp
    */
   protected String ___lastChangedAt;

   /**
    * user that last changed
    */
   protected String ___lastChangedBy;

   /**
    * MDR release number
    */
   protected String ___release;

   /**
    * deprecation state
    */
   protected int ___deprecated;

   /**
    * qualified name of this object (including its package)
    */
   protected String ___qualifiedName;

   /**
    * qualified name of this object's immediate package
    */
   protected String ___qualifiedNameImmediatePackage;

   /**
    * immediate package
    */
   protected transient RefPackage ___immediatePackage = null;

   /**
    * holds value of meta attribute name
    */
   private String __name;

   /**
    * holds value of meta attribute visibility
    */
   private VisibilityKind __visibility;

   /**
    * holds value of meta attribute function
    */
   private ProcedureExpression __function;

   /**
    * holds value of meta attribute functionDescription
    */
   private String __functionDescription;

   /**
    * holds value of meta attribute classifierToFeature
    */
   private boolean __classifierToFeature = false;

   /**
    * public empty constructor
    */
   public ClassifierFeatureMapImpl() {
   }

   /**
    * public constructor
    * 
    * @param repository
    *           Reference to the repository containing this RefObject
    */
   public ClassifierFeatureMapImpl(IRepository repository) {
      // A fresh MOF ID is created here. The empty constructor leaves the ID null until it is set
      // or copied.
      ___repository = repository;
      ___mofId = Repository.createMofId();
   }

   /**
    * Getter for which the name of the ModelElement
    * 
    * @see org.omg.cwm.objectmodel.core.ModelElement#getName()
    */
   public String getName() {
      return __name;
   }

   /**
    * Setter for which the name of the ModelElement
    * 
    * @param newValue
    * @see org.omg.cwm.objectmodel.core.ModelElement#setName(String)
    */
   public void setName(String newValue) {
      __name = newValue;
      // Every attribute setter marks the object changed through set___State.
      set___State(StateEnum.STATE_CHANGED);
   }

   /**
    * Getter for which the visibility int the context of its Namespace
    * 
    * @see org.omg.cwm.objectmodel.core.ModelElement#getVisibility()
    */
   public VisibilityKind getVisibility() {
      return __visibility;
   }

   /**
    * Setter for which the visibility int the context of its Namespace
    * 
    * @param newValue
    * @see org.omg.cwm.objectmodel.core.ModelElement#setVisibility(VisibilityKind)
    */
   public void setVisibility(VisibilityKind newValue) {
      __visibility = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   /**
    * Getter for the function of the mapping. It is a procedure expression.
    */
   public ProcedureExpression getFunction() {
      return __function;
   }

   /**
    * Setter for the function of the mapping. It is a procedure expression, composed into this object.
    * 
    * @param newValue
    */
   public void setFunction(ProcedureExpression newValue) {
      // A non-null function must either have no composite yet or already be composed into this
      // object. Any other owner raises CompositionViolationException, and the field and state are
      // then left unchanged. Null skips the ownership check and clears the function.
      if (newValue != null) {
         if (((RefObject) newValue).refImmediateComposite() != null) {
            if (((RefObject) newValue).refImmediateComposite() != this) {
               throw new CompositionViolationException(newValue, null);
            }
         }
         ((IMMRObject) newValue).set___ImmediateComposite(this);
      }
      __function = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   /**
    * A description of the function.
    */
   public String getFunctionDescription() {
      return __functionDescription;
   }

   /**
    * A description of the function.
    * 
    * @param newValue
    */
   public void setFunctionDescription(String newValue) {
      __functionDescription = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   /**
    * Getter for the classifierToFeature attribute.
    */
   public boolean isClassifierToFeature() {
      return __classifierToFeature;
   }

   /**
    * Setter for the classifierToFeature attribute.
    * 
    * @param newValue
    */
   public void setClassifierToFeature(boolean newValue) {
      __classifierToFeature = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   /**
    * Getter for which a set of ModelElements that use the ModelElement in their implementation: For example, a Class could be the client of another Class or an
    * Operation. Where there is dependency, any change to the Supplier element(s) may necessitate a change to the client Element(s).
    * 
    * @see org.omg.cwm.objectmodel.core.ModelElement#getClientDependency()
    */
   public Collection getClientDependency() {
      // Each call queries association container 1, with this object as the first end of the named
      // association. The returned list comes straight from the container.
      List list = ___repository.getAssociationsContainer(1)
         .queryFirstEnd(
            "org.omg.cwm.objectmodel.Core.DependencyClient", this);
      return (Collection) list;
   }

   /**
    * Getter for which a set of Constraints applied to the Element
    * 
    * @see org.omg.cwm.objectmodel.core.ModelElement#getConstraint()
    */
   public Collection getConstraint() {
      List list = ___repository.getAssociationsContainer(1)
         .queryFirstEnd(
            "org.omg.cwm.objectmodel.Core.ElementConstraint", this);
      return (Collection) list;
   }

   /**
    * Reference to the ElementImports within which this ModelElement is related to its importing namespace.
    * 
    * @see org.omg.cwm.objectmodel.core.ModelElement#getImporter()
    */
   public Collection getImporter() {
      List list = ___repository.getAssociationsContainer(1)
         .queryFirstEnd(
            "org.omg.cwm.objectmodel.Core.ImportedElements", this);
      return (Collection) list;
   }

   /**
    * /The namespace that owns the ModelElement.
    * 
    * @see org.omg.cwm.objectmodel.core.ModelElement#getNamespace()
    */
   public Namespace getNamespace() {
      // Namespace is single-valued: the first entry of the query is used, and an empty or null
      // result gives null.
      List list = ___repository.getAssociationsContainer(1)
         .queryFirstEnd(
            "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
      Object o = null;
      if (list != null && list.size() > 0) {
         o = list.iterator().next();
      }
      return (Namespace) o;
   }

   /**
    * Links this ModelElement to the given owning Namespace.
    * 
    * @param newValue
    * @see org.omg.cwm.objectmodel.core.ModelElement#setNamespace(Namespace)
    */
   public void setNamespace(Namespace newValue) {
      // This adds a link and does not remove an earlier one. Calling it twice can leave two
      // ElementOwnership links, and the getter then returns only the first.
      ___repository.getAssociationsContainer(1).refAddLink(
         "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
   }

   /**
    * Getter for which one or more Classifiers for which features are to be copied.
    * 
    * @see org.omg.cwm.analysis.transformation.ClassifierFeatureMap#getClassifier()
    */
   public Collection getClassifier() {
      // Classifiers are held at the second end of the association, with this object on the first
      // end.
      List list = ___repository.getAssociationsContainer(1)
         .querySecondEnd("org.omg.cwm.analysis.Transformation.CFMapClassifier",
            this);
      return (Collection) list;
   }

   /**
    * Getter for the features mapped by this ClassifierFeatureMap.
    * 
    * @see org.omg.cwm.analysis.transformation.ClassifierFeatureMap#getFeature()
    */
   public Collection getFeature() {
      List list = ___repository.getAssociationsContainer(1)
         .querySecondEnd("org.omg.cwm.analysis.Transformation.CFMapFeature",
            this);
      return (Collection) list;
   }

   /**
    * Getter for the ClassifierMap owning this ClassifierFeatureMap.
    * 
    * @see org.omg.cwm.analysis.transformation.ClassifierFeatureMap#getClassifierMap()
    */
   public ClassifierMap getClassifierMap() {
      // Only the first ClassifierMap found is returned. An empty or null result gives null.
      List list = ___repository.getAssociationsContainer(1)
         .queryFirstEnd(
            "org.omg.cwm.analysis.Transformation.ClassifierMapToCFMap", this);
      Object o = null;
      if (list != null && list.size() > 0) {
         o = list.iterator().next();
      }
      return (ClassifierMap) o;
   }

   /**
    * Links this ClassifierFeatureMap to the given ClassifierMap.
    * 
    * @param newValue
    * @see org.omg.cwm.analysis.transformation.ClassifierFeatureMap#setClassifierMap(ClassifierMap)
    */
   public void setClassifierMap(ClassifierMap newValue) {
      // Adds a link without removing an existing one, as in setNamespace.
      ___repository.getAssociationsContainer(1).refAddLink(
         "org.omg.cwm.analysis.Transformation.ClassifierMapToCFMap", this,
         newValue);
   }


   /**
    * Unlike setFunction, this constructor assigns the function without the composite check or
    * setting its composite, and leaves the state at STATE_NEW.
    */
   public ClassifierFeatureMapImpl(IRepository repository, String name, VisibilityKind visibility, ProcedureExpression function, String functionDescription,
      boolean classifierToFeature) {
      super();
      ___repository          = repository;
      ___mofId               = Repository.createMofId();
      __name                 = name;
      __visibility           = visibility;
      __function             = function;
      __functionDescription  = functionDescription;
      __classifierToFeature  = classifierToFeature;
   }

   /**
    * Returns a representation of the special object as a String.
    * 
    * @return a String representation of the object.
    */
   public String toString() {

      String str = "";

      String atrValue = null;

      int maxValueLen = 20;

      // The format is qualifiedName::mofId(name='..',visibility='..',...,). Null values print as
      // 'null', and a trailing comma comes before the closing parenthesis.
      str = str + ___qualifiedName + "::" + ___mofId + "(";

      /**
       * attribute
       */
      Object atrV = refGetValue("name");
      if (atrV == null)
         atrValue = null;
      else
         atrValue = atrV.toString();
      // Values longer than 20 characters are cut to 20 and marked. For example, a 25-character
      // name prints its first 20 characters followed by "...".
      if (atrValue != null && atrValue.length() > maxValueLen)
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      str += "name" + "=";
      str += "'" + atrValue + "'";

      str += ',';
      /**
       * attribute
       */
      atrV = refGetValue("visibility");
      if (atrV == null)
         atrValue = null;
      else
         atrValue = atrV.toString();
      if (atrValue != null && atrValue.length() > maxValueLen)
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      str += "visibility" + "=";
      str += "'" + atrValue + "'";

      str += ',';
      /**
       * attribute
       */
      atrV = refGetValue("function");
      if (atrV == null)
         atrValue = null;
      else
         atrValue = atrV.toString();
      if (atrValue != null && atrValue.length() > maxValueLen)
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      str += "function" + "=";
      str += "'" + atrValue + "'";

      str += ',';
      /**
       * attribute
       */
      atrV = refGetValue("functionDescription");
      if (atrV == null)
         atrValue = null;
      else
         atrValue = atrV.toString();
      if (atrValue != null && atrValue.length() > maxValueLen)
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      str += "functionDescription" + "=";
      str += "'" + atrValue + "'";

      str += ',';
      /**
       * attribute
       */
      atrV = refGetValue("classifierToFeature");
      if (atrV == null)
         atrValue = null;
      else
         atrValue = atrV.toString();
      if (atrValue != null && atrValue.length() > maxValueLen)
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      str += "classifierToFeature" + "=";
      str += "'" + atrValue + "'";

      str += ',';

      str += ")";
      
      return str;
   }

   /**
    * Returns the MetaObject instance, which describes the instance or class of this object.
    * 
    * @return reference to the corresponding metaObject
    */
   public javax.jmi.reflect.RefObject refMetaObject() {
      // The meta object is looked up by name on every call, not read from the ___metaObject field.
      return ___repository.selectM2ByName(
         "org.omg.cwm.analysis.Transformation.ClassifierFeatureMap", false);
   }

   /**
    * Returns a reference to the package this instance or class belongs to.
    * 
    * @return reference to the package this instance or class belongs to.
    */
   public RefPackage refImmediatePackage() {

      // the MOF_PACKAGE_M1_ROOT root counts as no package
      if (___immediatePackage != null) {
         // Root check on the cached package, as in set___ImmediatePackage.
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())){
            return null;
         }
      } else {
         if ((___qualifiedNameImmediatePackage != null) &&
             (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            // Resolve the package lazily from its qualified name and cache it in the transient
            // field. After deserialization the field is null, and it is rebuilt here on first use.
            ___immediatePackage = ___repository.getTopLevelPackageM1()
               .refPackage(___qualifiedNameImmediatePackage);
         }
      }

      return ___immediatePackage;
   }

   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
      
      // With no immediate package, the repository's M1 top-level package is the outermost package.
      if (rp == null) {
         return ___repository.getTopLevelPackageM1();
      }
      
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){
         return ___repository.getTopLevelPackageM1();
      }

      // Walk up one level and let the parent resolve its own outermost package. A null answer
      // keeps the immediate package as the result.
      if (rp != null && ! rp.equals(this)) {
         RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null) {
            rp = rp_;
         }
      }
      return rp;
   }
   
   /**
    * Returns the mofId of this object.
    * 
    * @return mofId of this object.
    */
   public String refMofId() {
      return ___mofId;
   }

   /**
    * verifies this instance against the meta attribute constraints define in the meta model
    * 
    * @param deepVerify
    *           defines, whether the validation mode whether the verification should include all contained elements and relations in deep manner or "one step only" manner
    * @return Collection of VerifyConstraintViolation objects
    * @see javax.jmi.reflect.DiagnosticException, javax.jmi.reflect.VerifyConstraintViolation
    */
   public Collection refVerifyConstraints(boolean deepVerify) {
      // A new verifier is created for each call. deepVerify controls whether contained elements
      // and links are also checked.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   /**
    * getter for reference to the repository in use
    * @return IRepository interface to use for access to repository services
    */
   public IRepository get___Repository()
   {
      return ___repository;
   }

   /**
    * setter for reference to the repository in use
    * @param IRepository repository value to be set
    */
   public void set___Repository(IRepository repository)
   {
      this.___repository = repository;
   }

   /**
    * Checks for equality of the objects by equality of the their MOFIDs.
    * @param other Object to test for equality
    * @return boolean ___true if this is equal other, otherwise ___false
    */
   public boolean equals (Object other)
   {
      String otherMofId = null;

      // Equality is by MOF ID alone. Another repository object with the same ID compares equal,
      // and so does a plain String holding that ID. This is not symmetric: String.equals never
      // returns true for this object.
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject)other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String)other;
      }

      // Throws NullPointerException if this object has no MOF ID yet, which is the case after the
      // empty constructor until set___MofId or ___copy runs.
      return this.___mofId.equals(otherMofId);
   }

   /**
    * Returns the hash code of the object
    * @return int hash code
    */
   public int hashCode()
   {
      // The hash must follow equals, so it is built from the MOF ID only. Changing the ID while
      // the object sits in a hash-based collection makes it unreachable there.
      return ___mofId.hashCode();
   }

   /**
    * tests for the state of the object
    * 
    * @return boolean ___true, if object state is set to StateEnum.STATE_CHANGED, otherwise ___false
    *            
    */
   public boolean is___Changed() {
      return (___state == StateEnum.STATE_CHANGED);
   }

   /**
    * tests for the state of the object
    * 
    * @return boolean ___true, if object state is set to StateEnum.STATE_NEW, otherwise ___false
    * 
    */
   public boolean is___New() {
      return (___state == StateEnum.STATE_NEW);
   }

   /**
    * returns the state of the object
    * 
    * @return StateEnum value, representing the object state
    */
   public StateEnum get___State() {
      return ___state;
   }

   /**
    * sets the state of the object
    * 
    * @param state
    *           StateEnum ___value, representing the new object state
    */
   public void set___State(StateEnum state) {
      // The new state is not assigned directly. StateEnum.changeState decides the next state from
      // the current and requested ones, so a new object may keep STATE_NEW.
      ___state = StateEnum.changeState(___state, state);
   }

   /**
    * returns the version of the generator used
    * 
    * @return SString value, representing the generator version
    */
   public String get___GeneratorVersion() {
      return ___generatorVersion;
   }

   /**
    * sets create timestamp for the object
    * 
    * @param createdAt
    *           String with creation timestamp
    */
   public void set___CreatedAt(String createdAt) {
      this.___createdAt = createdAt;
   }

   /**
    * gets create timestamp for the object
    * 
    * @return String creation timestamp
    */
   public String get___CreatedAt() {
      return ___createdAt;
   }

   /**
    * setter for create user
    * 
    * @param createdBy
    *           String with create user
    */
   public void set___CreatedBy(String createdBy) {
      this.___createdBy = createdBy;
   }

   /**
    * getter for create user
    * 
    * @return String with create user
    */
   public String get___CreatedBy() {
      return ___createdBy;
   }

   /**
    * sets lastChangedAt timestamp for the object
    * 
    * @param lastChangedAt
    *           String with last change timestamp
    */
   public void set___LastChangedAt(String lastChangedAt) {
      this.___lastChangedAt = lastChangedAt;
   }

   /**
    * gets last change timestamp for the object
    * 
    * @return String last changed timestamp
    */
   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   /**
    * setter for last changed by user
    * 
    * @param lastChangedBy
    *           String with change user
    */
   public void set___LastChangedBy(String lastChangedBy) {
      this.___lastChangedBy = lastChangedBy;
   }

   /**
    * getter for last changed by user
    * 
    * @return String with change user
    */
   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }

   /**
    * setter for release
    * 
    * @param release
    *           String with release level
    */
   public void set___Release(String release) {
      this.___release = release;
   }

   /**
    * getter for release level
    * 
    * @return String with release level
    */
   public String get___Release() {
      return ___release;
   }

   /**
    * setter for deprecation status
    * 
    * @param deprecated
    *           int status
    */
   public void set___Deprecated(int deprecated) {
      this.___deprecated = deprecated;
   }

   /**
    * getter for deprecation status
    * 
    * @return int deprecation status
    */
   public int get___Deprecated() {
      return ___deprecated;
   }

   /**
    * Sets the RefFeatured object in that ___this resides
    * 
    * @param feature
    *           new immediate composite
    */
   public void set___ImmediateComposite(RefFeatured feature) {
      ___composite = feature;
   }

   /**
    * Copies all attribute values of the object that is passed into ___this.
    * 
    * @param o
    *           IMMRObject to copy the values from
    */
   public void ___copy(IMMRObject o) {

      // copy the base class attributes
      this.___mofId                    = o.get___MofId();
      this.___repository               = o.get___Repository();
      this.___qualifiedName            = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage
                                       = o.get___QualifiedNameImmediatePackage();
      // The cached package is taken as is. It is not passed through set___ImmediatePackage, so a
      // root package from the source is kept rather than turned into null.
      this.___immediatePackage         = o.get___ImmediatePackage();
      this.___composite                = null;
      this.___createdAt                = o.get___CreatedAt();
      this.___createdBy                = o.get___CreatedBy();
      this.___lastChangedAt            = o.get___LastChangedAt();
      this.___lastChangedBy            = o.get___LastChangedBy();
      this.___release                  = o.get___Release();
      this.___deprecated               = o.get___Deprecated();

      // copy the class specific attributes
      if (o instanceof ClassifierFeatureMap) {
         this.__name             = ((ClassifierFeatureMap) o).getName();
         this.__visibility       = ((ClassifierFeatureMap) o).getVisibility();
         this.__function         = ((ClassifierFeatureMap) o).getFunction();
         this.__functionDescription
                                 = ((ClassifierFeatureMap) o)
                                    .getFunctionDescription();
         this.__classifierToFeature
                                 = ((ClassifierFeatureMap) o)
                                    .isClassifierToFeature();
      }
   }

   /**
    * Simple setter method for metainformation attribute ___mofId.
    * 
    * @param mofId
    *           the new value for the member ___mofId
    */
   public void set___MofId(String mofId) {
      ___mofId = mofId;
   }

   /**
    * Simple getter method for metainformation attribute ___mofId.
    * @return mofId
    *           the value of the member ___mofId
    */
   public String get___MofId() {
      return ___mofId;
   }

   /**
    * Simple getter method for metainformation attribute ___qualifiedName.
    * 
    * @return String qualified name of this object (including its package)
    */
   public String get___QualifiedName() {
      return ___qualifiedName;
   }

   /**
    * Simple getter method for metainformation attribute
    * ___qualifiedNameImmediatePackage.
    * 
    * @return String qualified name of this object's immediate package
    */
   public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
   }

   /**
    * Simple getter method for metainformation attribute ___immediatePackage.
    * 
    * @return RefPackage immediate package of this object
    */
   public RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }

   /**
    * Simple setter method for metainformation attribute ___qualifiedName.
    * 
    * @param qualifiedName
    *           the new value for the member ___qualifiedName
    */
   public void set___QualifiedName(String qualifiedName) {
      ___qualifiedName = qualifiedName;
   }

   /**
    * Simple setter method for metainformation attribute
    * ___qualifiedNameImmediatePackage.
    * 
    * @param java.lang.String
    *           qualifiedNameImmediatePackage the new value for the member
    *           ___qualifiedNameImmediatePackage
    */
   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   /**
    * Simple setter method for metainformation attribute ___immediatePackage.
    * 
    * @param RefPackage
    *           immediatePackage the new value for the member
    *           ___immediatePackage
    */
   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // A MOF_PACKAGE_M1_ROOT package is stored as null. This keeps refImmediatePackage and
      // refOutermostPackage treating it as no package.
      if ((immediatePackage != null) &&
        (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))){
         ___immediatePackage = null;
      } else {
         ___immediatePackage = immediatePackage;
      }
   }

   /**
    * <p>
    * Returns the list of objects, that were involved in the instantiation of ___this from the first to the last. This method is used by the IRefClass (factory) when
    * adding new data objects into the container
    * </p>
    * 
    * @return a List of instantiator objects from the first anchestor to the last one that is the RefPackage proxy if existing
    */
   public List get___ListOfInstantiators() {
      // Instantiators are collected from the nearest to the farthest, each one inserted at the
      // front. For a chain this -> proxy -> factory the result is [factory, proxy]. The list is
      // empty when there is no instantiator.
      List list = new ArrayList(1);

      IMMRObject parent = get___Instantiator();
      while (parent != null) {
         if (list.size() == 0) {
            list.add(parent);
         } else {
            list.add(0, parent);
         }
         parent = parent.get___Instantiator();
      }
      return list;
   }

   /**
    * getter for the instance of the instantiator of the object
    * 
    * @return RefPackageFactory instance of the factory that created the object
    */
   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }

   /**
    * setter method for the instance of the instantiator of the object
    * 
    * @param instantiator
    *           RefPackageFactory instance of the factory that created the object
    */
   public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator = instantiator;
   }

   /**
    * provides information, if during change operations constraints are validated
    * 
    * @return boolean ___true, in case of validation and exception throws on violation, otherwise ___false
    * @see javax.jmi.reflect.ConstraintViolationException, javax.jmi.model.Constraint
    */
   public boolean throwsConstraintViolations() {
      // Always true, so callers treat constraint checks as active for this class.
      return true;
   }

   /**
    * Set attribute value. This method should be implemented in the jmi implementation class.
    * 
    * @param feature
    *           attribute to set
    * @param value
    *           value to set
    */
   public void refSetValue(RefObject feature, Object value) {
      // Features that are not ModelElements, null included, are ignored without error.
      if (feature != null && feature instanceof ModelElement) {
         refSetValue(((ModelElement) feature).getName(), value);
      }
   }

   /**
    * Set attribute value. This method should be implemented in the jmi implementation class.
    * 
    * @param featureName
    *           name of attribute to set
    * @param value
    *           value to set
    */
   public void refSetValue(String featureName, Object value) {
      // A null name is rejected before any comparison. Unknown names raise InvalidCallException.
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }

      // Plain attributes are assigned directly and mark the object changed. Unlike setFunction,
      // the "function" branch does not check or set the composite.
      if (featureName.compareTo("name") == 0) {
         __name = (java.lang.String) value;
         set___State(StateEnum.STATE_CHANGED);
      } else
         if (featureName.compareTo("visibility") == 0) {
            __visibility = (VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
         } else
            if (featureName.compareTo("function") == 0) {
               __function = (ProcedureExpression) value;
               set___State(StateEnum.STATE_CHANGED);
            } else
               if (featureName.compareTo("functionDescription") == 0) {
                  __functionDescription = (java.lang.String) value;
                  set___State(StateEnum.STATE_CHANGED);
               } else
                  if (featureName.compareTo("classifierToFeature") == 0) {
                     // The value must be a non-null Boolean. Anything else throws
                     // ClassCastException or NullPointerException.
                     __classifierToFeature = ((Boolean) value).booleanValue();
                     set___State(StateEnum.STATE_CHANGED);
                  } else
                     if (featureName.compareTo("clientDependency") == 0) {
                        addToLinks(getClientDependency(), value);
                     } else
                        if (featureName.compareTo("constraint") == 0) {
                           addToLinks(getConstraint(), value);
                        } else
                           if (featureName.compareTo("importer") == 0) {
                              addToLinks(getImporter(), value);
                           } else
                              if (featureName.compareTo("namespace") == 0) {
                                 setNamespace((Namespace) value);
                              } else
                                 if (featureName.compareTo("classifier") == 0) {
                                    addToLinks(getClassifier(), value);
                                 } else
                                    if (featureName.compareTo("feature") == 0) {
                                       addToLinks(getFeature(), value);
                                    } else
                                       if (featureName.compareTo("classifierMap") == 0) {
                                          setClassifierMap((ClassifierMap) value);
                                       } else {
                                          throw new InvalidCallException(
                                             featureName, null, "refSetValue()");
                                       }
   }

   private static void addToLinks(java.util.Collection links, Object value) {
      if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
      else links.add(value);
   }

   /**
    * Get attribute value. This method should be implemented in the jmi implementation class.
    * 
    * @param feature
    *           attribute to get
    * @return Object - value of the attribute
    */
   public Object refGetValue(RefObject feature) {
      // Features that are not ModelElements, null included, yield null instead of an exception.
      if (feature instanceof ModelElement) {
         return refGetValue(((ModelElement) feature).getName());
      }
      return null;
   }

   /**
    * Get attribute or reference value. This method should be implemented in the jmi implementation class.
    * 
    * @param featureName
    *           to be returned
    * @return Object - requested feature value
    */
   public Object refGetValue(String featureName) {
      // A null name is rejected. Unknown names raise InvalidCallException, so toString must ask
      // only for names listed here.
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }
      
      if (featureName.compareTo("name") == 0) {
         return __name;
      } else if (featureName.compareTo("visibility") == 0) {
         return __visibility;
      } else if (featureName.compareTo("function") == 0) {
         return __function;
      } else if (featureName.compareTo("functionDescription") == 0) {
         return __functionDescription;
      } else if (featureName.compareTo("classifierToFeature") == 0) {
         // The boolean is boxed, so reflective callers and toString always get a non-null value
         // for this attribute.
         return new Boolean(__classifierToFeature);
      } else if (featureName.compareTo("clientDependency") == 0) {
         return getClientDependency();
      } else if (featureName.compareTo("constraint") == 0) {
         return getConstraint();
      } else if (featureName.compareTo("importer") == 0) {
         return getImporter();
      } else if (featureName.compareTo("namespace") == 0) {
         return getNamespace();
      } else if (featureName.compareTo("classifier") == 0) {
         return getClassifier();
      } else if (featureName.compareTo("feature") == 0) {
         return getFeature();
      } else if (featureName.compareTo("classifierMap") == 0) {
         return getClassifierMap();
      } else {
         throw new javax.jmi.reflect.InvalidCallException(featureName, null,
            "refGetValue");
      }
   }

   /**
    * Invoke operation. This method should be implemented in the jmi implementation class.
    * 
    * @param requestedOperation !
    *           RefObject the operation to be invoked
    * @param arguments !
    *           java.util.List arguments as defined in the interface
    * @return java.lang.Object result of the operation call
    */
   public Object refInvokeOperation(RefObject requestedOperation, List arguments)
      throws RefException {
      Object result = null;

      return result;

   }

   /**
    * Invoke operation. This method should be implemented in the jmi implementation class.
    * 
    * @param requestedOperation !
    *           java.lang.String the operation name to be invoked
    * @param arguments !
    *           java.util.List arguments as defined in the interface
    * @return java.lang.Object result of the operation call
    */
   public Object refInvokeOperation(String requestedOperation, List arguments)
      throws RefException {
      Object result = null;

      return result;

   }

   /**
    * 
    * @param objType                          
    * @param considerSubtype                  
    * @return boolean                           
    */
   public boolean refIsInstanceOf(RefObject objType, boolean considerSubtype) {
      boolean flag = false;

      // The objType must be a MofClass, otherwise ClassCastException is thrown.
      MofClass mc = (MofClass) objType;

      // An exact type match compares the stored qualified name with the encoded form of the type's
      // qualified name. The supertype loop below compares unencoded names taken from the meta
      // objects.
      flag = (___qualifiedName.compareTo(Utilities.getUtilities()
         .encodeQualifiedName(mc.getQualifiedName())) == 0);

      // Supertypes are checked only when the exact match failed and subtypes are allowed. The loop
      // stops at the first match.
      if ((!flag) && considerSubtype) {
         MofClass mo = (MofClass) refMetaObject();

         Iterator i = mo.allSupertypes().iterator();
         while (i.hasNext() && (!flag)) {
            MofClass mcs = (MofClass) (i.next());
            // The first type to match stops the loop.
            flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
         }
      }

      return flag;
   }

   /**
    * Returnt a reference to this objects class.
    * 
    * @return 
    *            class, representing this object
    */
   public RefClass refClass() {
      // A null package here, which happens for objects at the M1 root, makes the next refClass
      // call throw NullPointerException.
      RefPackage p = refImmediatePackage();
      // The class name is the part of the qualified name after the last dot. For example,
      // "a.b.ClassifierFeatureMap" gives "ClassifierFeatureMap". With no dot, lastIndexOf returns
      // -1 and the whole name is used.
      int n = ___qualifiedName.lastIndexOf('.');
      String name = ___qualifiedName.substring(n + 1);
      return p.refClass(name);

   }

   /**
    * @return RefFeatured om im immediate composite object
    */
   public RefFeatured refImmediateComposite() {
      // Set by set___ImmediateComposite, for example from an owner's setFunction, and cleared by
      // refDelete and ___copy.
      return ___composite;
   }

   /**
    * @return RefFeatured om outermost composite object
    */
   public RefFeatured refOutermostComposite() {
      // Walks up the composite chain. Returns this object when no composite is set.
      RefFeatured outer = this;
      while (outer instanceof RefObject
         && ((RefObject) outer).refImmediateComposite() != null) {
         outer = ((RefObject) outer).refImmediateComposite();
      }
      return outer;
   }

   /**
    * @return AssociationsContainer the associations container for this element context
    */
   public AssociationsContainer get___AssociationsContainer() {
      return null;
   }

   /**
    * deletes this RefObject, its components and resets all references
    */
   public void refDelete() {
      // Clear the composite link first, so this object no longer reports an owner while its links
      // are being removed.
      ___composite = null;

      List list = new LinkedList();
      Collection c = null;
      Iterator i = null;
      RefObject ro = null;

      // The work list starts with this object only. Entries other than this one are deleted
      // recursively, and every entry has its association links removed through the repository.
      list.add(this);
      i = list.iterator();

      while (i.hasNext()) {
         ro = (RefObject) (i.next());

         if (ro != null) {
            if (!ro.equals(this)) {
               ro.refDelete();
            }

            //      delete association links
            ___repository.removeAllLinksM1(ro);
         }
      }

      // The instance is removed from its class extent last, after its links are gone. refClass
      // needs the qualified name and the immediate package, so both must still be set when this
      // runs.
      RefClass rcl = this.refClass();
      ((IRefClass) rcl).deleteInstance(this);
   }

   /**
    * Utility method
    * 
    * @param className
    *           for which ___value should be returned
    * @return Class instance (if available)
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // The checked exception is turned into an Error so that it can be raised from a static
         // initializer.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
