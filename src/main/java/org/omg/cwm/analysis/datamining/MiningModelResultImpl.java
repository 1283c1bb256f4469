/*
 * Repository-backed JMI object for a mining model result. The four attributes (name, visibility,
 * isAbstract, type) live in fields, while association ends such as namespace, feature and model
 * are read and written through the repository's association container 1 on every call. Attribute
 * setters and refSetValue mark the object changed through set___State, which starts from
 * STATE_NEW. refGetValue and refSetValue dispatch by feature name to those same fields and
 * accessors, and toString reads the attributes through refGetValue. Identity is the MOF id alone,
 * and package and class lookups are resolved lazily from stored qualified names.
 */
package org.omg.cwm.analysis.datamining;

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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class MiningModelResultImpl implements Serializable, IMMRObject, MiningModelResult {

   static final long serialVersionUID = -2067995306L;
   /**
    * Resolves the logging location during class initialization. The static refBaseObjectClass
    * field is still null at this point, so classForName loads RefBaseObject and caches it there;
    * the later declaration of that field has no initializer, so the cached value is not cleared.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation(MiningModelResultImpl.refBaseObjectClass != null ? MiningModelResultImpl.refBaseObjectClass : (MiningModelResultImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));
   /**
    * Identity of the object, read by equals, hashCode and toString. It must be set by a repository
    * constructor, set___MofId or ___copy before the object is compared or hashed.
    */
   protected String ___mofId;
   /**
    * Constructors leave this at STATE_NEW. Because the field is transient, deserialization does
    * not restore it, and it reads as null afterwards.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";
   /**
    * Transient, so a deserialized instance has no repository until set___Repository is called.
    * Every association accessor, refMetaObject, refOutermostPackage and refDelete dereference it.
    */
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
   /**
    * Encoded qualified name of the object's class. refIsInstanceOf compares it with an encoded MOF
    * name, and refClass uses the part after its last '.' as the class name.
    */
   protected String ___qualifiedName;
   /**
    * Qualified name of the enclosing package, kept so the transient package reference can be
    * looked up again. The value MOF_PACKAGE_M1_ROOT means the object has no enclosing package.
    */
   protected String ___qualifiedNameImmediatePackage;
   /**
    * Lazily filled cache of the enclosing package, written by refImmediatePackage and
    * set___ImmediatePackage.
    */
   protected transient RefPackage ___immediatePackage = null;
   /**
     * "name"
    */
   private String __name;
   /**
     * "visibility"
    */
   private VisibilityKind __visibility;
   /**
     * "isAbstract"
    */
   private boolean __isAbstract = false;
   /**
     * "type"
    */
   private String __type;
   /**
    * Leaves the MOF id and repository unset, so set___MofId and set___Repository, or ___copy, must
    * fill them before equals, hashCode or any association accessor is used.
    */
   public MiningModelResultImpl() {
   }
   /**
     * Creates an instance bound to the given repository with a new MOF id.
    */
   public MiningModelResultImpl(IRepository repository) {
      ___repository = repository;
      ___mofId = Repository.createMofId();
   }
   /**
     * Gets the value of the name attribute
    */
   public String getName() {
      return __name;
   }
   /**
     * Sets the value of the name attribute
    */
   public void setName(String newValue) {
      __name = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   /**
     * Gets the value of the visibility attribute
    */
   public VisibilityKind getVisibility() {
      return __visibility;
   }
   /**
     * Sets the value of the visibility attribute
    */
   public void setVisibility(VisibilityKind newValue) {
      __visibility = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   /**
     * Gets the value of the isAbstract attribute
    */
   public boolean isAbstract() {
      return __isAbstract;
   }
   /**
     * Sets the value of the isAbstract attribute
    */
   public void setAbstract(boolean newValue) {
      __isAbstract = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   /**
     * Gets the value of the type attribute
    */
   public String getType() {
      return __type;
   }
   /**
     * Sets the value of the type attribute
    */
   public void setType(String newValue) {
      __type = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }
   /**
     * Gets the value of the clientDependency association end
    */
   public Collection getClientDependency() {
      // Each call queries the repository's association container 1 by association name, so the
      // result always reflects the current links and nothing is cached in the object.
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
   }
   /**
     * Gets the value of the constraint association end
    */
   public Collection getConstraint() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
   }
   /**
     * Gets the value of the importer association end
    */
   public Collection getImporter() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
   }
   /**
     * Gets the value of the namespace association end
    */
   public Namespace getNamespace() {
      // The namespace end is single-valued. The first element of the query result is returned, or
      // null when the result is null or empty.
      List result = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
      Object element = null;
      if (result != null && result.size() > 0) {
         element = result.iterator().next();
      }
      return (Namespace)element;
   }
   /**
     * Sets the value of the namespace association end
    */
   public void setNamespace(Namespace newValue) {
      // Adds an ElementOwnership link with this object as the first argument and the new namespace
      // as the second. Unlike the attribute setters, it does not change ___state.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
   }
   /**
     * Gets the value of the ownedElement association end
    */
   public Collection getOwnedElement() {
      // Queries the same ElementOwnership association as getNamespace, but through querySecondEnd
      // instead of queryFirstEnd; that is the only difference between the two lookups.
      return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
   }
   /**
     * Gets the value of the feature association end
    */
   public List getFeature() {
      // Returns a List, which refSetValue relies on when it casts the feature value.
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
   }
   /**
     * Gets the value of the model association end
    */
   public MiningModel getModel() {
      // Like getNamespace, takes the first ProducedByModel result, or null when there is none.
      List result = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.ProducedByModel", this);
      Object element = null;
      if (result != null && result.size() > 0) {
         element = result.iterator().next();
      }
      return (MiningModel)element;
   }
   /**
     * Sets the value of the model association end
    */
   public void setModel(MiningModel newValue) {
      // Adds a ProducedByModel link and leaves ___state untouched.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.ProducedByModel", this, newValue);
   }
   /**
    * Assigns all four attributes directly instead of through the setters, so the new object keeps
    * STATE_NEW.
    */
   public MiningModelResultImpl(IRepository repository, String newName, VisibilityKind newVisibility, boolean newIsAbstract, String newType) {
      ___repository = repository;
      ___mofId = Repository.createMofId();
      __name = newName;
      __visibility = newVisibility;
      __isAbstract = newIsAbstract;
      __type = newType;
   }
   /**
    * Builds qualifiedName::mofId(...) with each attribute read through refGetValue. A null value
    * prints as null, and a value longer than 20 characters is cut to its first 20 followed by
    * '...'; a 25-character name therefore shows 20 characters plus '...'. Every entry, including
    * the last, is followed by a comma, so a name 'abc' with a null type ends as
    * name='abc',...,type='null',).
    */
   public String toString() {
      int maxValueLen = 20;
      String str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
      String atrValue = null;
      Object atrV = refGetValue("name");
      if (atrV == null) atrValue = null; else atrValue = atrV.toString();
      if ((atrValue != null) && ((atrValue.length() > maxValueLen))) atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
      str = new StringBuffer().append(str).append("name='").append(atrValue).append("'").toString();
      str = new StringBuffer().append(str).append(',').toString();
      atrValue = null;
      atrV = refGetValue("visibility");
      if (atrV == null) atrValue = null; else atrValue = atrV.toString();
      if ((atrValue != null) && ((atrValue.length() > maxValueLen))) atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
      str = new StringBuffer().append(str).append("visibility='").append(atrValue).append("'").toString();
      str = new StringBuffer().append(str).append(',').toString();
      atrValue = null;
      // isAbstract comes back as a Boolean, so it prints as true or false and never reaches the
      // truncation length.
      atrV = refGetValue("isAbstract");
      if (atrV == null) atrValue = null; else atrValue = atrV.toString();
      if ((atrValue != null) && ((atrValue.length() > maxValueLen))) atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
      str = new StringBuffer().append(str).append("isAbstract='").append(atrValue).append("'").toString();
      str = new StringBuffer().append(str).append(',').toString();
      atrValue = null;
      atrV = refGetValue("type");
      if (atrV == null) atrValue = null; else atrValue = atrV.toString();
      if ((atrValue != null) && ((atrValue.length() > maxValueLen))) atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
      str = new StringBuffer().append(str).append("type='").append(atrValue).append("'").toString();
      str = new StringBuffer().append(str).append(',').toString();
      str = new StringBuffer().append(str).append(")").toString();
      return str;
   }
   /**
    * Looks up the M2 MiningModelResult class in the repository on every call rather than using
    * ___metaObject; refIsInstanceOf uses the result for its supertype list.
    */
   public RefObject refMetaObject() {
      return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.MiningModelResult", false);
   }
   /**
    * A cached package whose qualified name is MOF_PACKAGE_M1_ROOT yields null. Without a cache,
    * the stored package name is resolved once through the repository's M1 top-level package and
    * then cached, and a root name yields null without a lookup. With neither a cache nor a name,
    * null is returned.
    */
   public RefPackage refImmediatePackage() {
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null;
      } else
         if (___qualifiedNameImmediatePackage != null) {
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) return null;
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
         }
      return ___immediatePackage;
   }
   public RefPackage refOutermostPackage() {
      // A missing or root immediate package maps to the repository's M1 top-level package.
      // Otherwise the package's own refOutermostPackage is used, falling back to the immediate
      // package when that returns null.
      RefPackage result = refImmediatePackage();
      if (result == null) {
         // With no enclosing package, the repository's M1 top-level package is returned.
         return ___repository.getTopLevelPackageM1();
      }
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)result).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      }
      if ((result != null) && (!result.equals(this))) {
         RefPackage outermost = result.refOutermostPackage();
         result = outermost != null ? outermost : result;
      }
      return result;
   }
   public String refMofId() {
      return ___mofId;
   }
   public Collection refVerifyConstraints(boolean value) {
      // A fresh Verifyer is created for each call, and the flag is passed through unchanged.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, value);
   }
   /**
     *    @see IMMRObject#get___Repository();
    */
   public IRepository get___Repository() {
      return ___repository;
   }
   /**
     *    @see IMMRObject#set___Repository(IRepository repository);
    */
   public void set___Repository(IRepository repository) {
      ___repository = repository;
   }
   /**
     *    @see IMMRObject#equals(Object o);
    */
   public boolean equals(Object o) {
      // Two objects are equal when their MOF ids match, and a String argument is treated as a MOF
      // id itself. Any other type, or null, compares the id against null and is therefore unequal.
      String mofId = null;
      if (o instanceof RefBaseObject) {
         mofId = ((RefBaseObject)o).refMofId();
      } else
         if (o instanceof String) {
            mofId = (String)o;
         }
      return ___mofId.equals(mofId);
   }
   /**
     *    @see IMMRObject#hashCode();
    */
   public int hashCode() {
      // Consistent with equals because both use only the MOF id. Changing the id with set___MofId
      // while the object is held in a hash-based collection would make it unfindable there.
      return ___mofId.hashCode();
   }
   /**
     *    @see IMMRObject#is___Changed();
    */
   public boolean is___Changed() {
      return ___state == StateEnum.STATE_CHANGED;
   }
   /**
     *    @see IMMRObject#is___New();
    */
   public boolean is___New() {
      return ___state == StateEnum.STATE_NEW;
   }
   /**
     *    @see IMMRObject#get___State();
    */
   public StateEnum get___State() {
      return ___state;
   }
   /**
     *    @see IMMRObject#set___State(StateEnum);
    */
   public void set___State(StateEnum state) {
      // The new state is computed by StateEnum.changeState from the current and the requested
      // state, so callers request a transition instead of assigning the value directly.
      ___state = StateEnum.changeState(___state, state);
   }
   /**
     *    @see IMMRObject#get___GeneratorVersion();
    */
   public String get___GeneratorVersion() {
      return "1.1.1";
   }
   /**
     *    @see IMMRObject#set___CreatedAt(String createdAt);
    */
   public void set___CreatedAt(String createdAt) {
      ___createdAt = createdAt;
   }
   /**
     *    @see IMMRObject#get___CreatedAt();
    */
   public String get___CreatedAt() {
      return ___createdAt;
   }
   /**
     *    @see IMMRObject#set___CreatedBy(String createdBy);
    */
   public void set___CreatedBy(String createdBy) {
      ___createdBy = createdBy;
   }
   /**
     *    @see IMMRObject#get___CreatedBy();
    */
   public String get___CreatedBy() {
      return ___createdBy;
   }
   /**
     *    @see IMMRObject#set___LastChangedAt(String lastChangedAt);
    */
   public void set___LastChangedAt(String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }
   /**
     *    @see IMMRObject#get___LastChangedAt();
    */
   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }
   /**
     *    @see IMMRObject#set___LastChangedBy(String lastChangedBy);
    */
   public void set___LastChangedBy(String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
   }
   /**
     *    @see IMMRObject#get___LastChangedBy();
    */
   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }
   /**
     *    @see IMMRObject#set___Release(String release);
    */
   public void set___Release(String release) {
      ___release = release;
   }
   /**
     *    @see IMMRObject#get___Release();
    */
   public String get___Release() {
      return ___release;
   }
   /**
     *    @see IMMRObject#set___Deprecated(int deprecated);
    */
   public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
   }
   /**
     *    @see IMMRObject#get___Deprecated();
    */
   public int get___Deprecated() {
      return ___deprecated;
   }
   /**
     *    @see IMMRObject#set___ImmediateComposite(RefFeatured);
    */
   public void set___ImmediateComposite(RefFeatured composite) {
      ___composite = composite;
   }
   /**
     *    @see IMMRObject#___copy(IMMRObject other);
    */
   public void ___copy(IMMRObject other) {
      // Copies identity, repository, qualified names, package and audit fields, but resets the
      // composite to null; state and instantiator are not copied. Attribute values are copied only
      // when the other object is also a MiningModelResult.
      ___mofId = other.get___MofId();
      ___repository = other.get___Repository();
      ___qualifiedName = other.get___QualifiedName();
      ___qualifiedNameImmediatePackage = other.get___QualifiedNameImmediatePackage();
      ___immediatePackage = other.get___ImmediatePackage();
      ___composite = null;
      ___createdAt = other.get___CreatedAt();
      ___createdBy = other.get___CreatedBy();
      ___lastChangedAt = other.get___LastChangedAt();
      ___lastChangedBy = other.get___LastChangedBy();
      ___release = other.get___Release();
      ___deprecated = other.get___Deprecated();
      if (other instanceof MiningModelResult) {
         __name = ((MiningModelResult)other).getName();
         __visibility = ((MiningModelResult)other).getVisibility();
         __isAbstract = ((MiningModelResult)other).isAbstract();
         __type = ((MiningModelResult)other).getType();
      }
   }
   /**
     *    @see IMMRObject#get___MofId();
    */
   public String get___MofId() {
      return ___mofId;
   }
   /**
     *    @see IMMRObject#set___MofId(String mofId);
    */
   public void set___MofId(String mofId) {
      ___mofId = mofId;
   }
   /**
     *    @see IMMRObject#get___QualifiedName();
    */
   public String get___QualifiedName() {
      return ___qualifiedName;
   }
   /**
     *    @see IMMRObject#get___QualifiedNameImmediatePackage();
    */
   public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
   }
   /**
     *    @see IMMRObject#get___ImmediatePackage();
    */
   public RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }
   /**
     *    @see IMMRObject#set___QualifiedName(String qualifiedName);
    */
   public void set___QualifiedName(String qualifiedName) {
      ___qualifiedName = qualifiedName;
   }
   /**
     *    @see IMMRObject#set___QualifiedNameImmediatePackage(String immediatePackage);
    */
   public void set___QualifiedNameImmediatePackage(String immediatePackage) {
      ___qualifiedNameImmediatePackage = immediatePackage;
   }
   /**
     *    @see IMMRObject#set___ImmediatePackage(RefPackage immediatePackage);
    */
   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // Stores the root package as null, matching how refImmediatePackage treats
      // MOF_PACKAGE_M1_ROOT, so later lookups report no enclosing package.
      if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) ___immediatePackage = null; else ___immediatePackage = immediatePackage;
   }
   /**
    * Walks the instantiator chain, starting at this object's own instantiator, and inserts each
    * later link at the front, so the farthest instantiator ends up first. If this object was
    * instantiated by A and A by B, the list grows from [A] to [B, A]; with no instantiator the
    * list is empty.
    */
   public List get___ListOfInstantiators() {
      IMMRObject instantiator = null;
      ArrayList _instantiators = new ArrayList(1);
      instantiator = get___Instantiator();
      while (instantiator != null) {
         if (_instantiators.size() == 0) {
            _instantiators.add(instantiator);
         } else {
            _instantiators.add(0, instantiator);
         }
         instantiator = instantiator.get___Instantiator();
      }
      return _instantiators;
   }
   /**
     *    @see IMMRObject#get___Instantiator();
    */
   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }
   /**
     *    @see IMMRObject#set___Instantiator(IMMRObject instantiator);
    */
   public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator = instantiator;
   }
   /**
     *    @see IMMRObject#throwsConstraintViolations();
    */
   public boolean throwsConstraintViolations() {
      return true;
   }
   /**
     *    @see RefFeatured#refSetValue(RefObject,Object);
    */
   public void refSetValue(RefObject reference, Object value) {
      // Resolves the feature by the ModelElement's name. Any other reference, including null, is
      // ignored without an error.
      if ((reference != null) && (reference instanceof ModelElement)) {
         refSetValue(((ModelElement)reference).getName(), value);
      }
   }
   /**
     *    @see RefFeatured#refSetValue(String,Object);
    */
   public void refSetValue(String reference, Object value) {
      // Dispatches by feature name. The four attributes are cast, assigned and mark the object
      // changed; the multi-valued ends go through their query results, and namespace and model go
      // to their setters. A null name throws InvalidNameException, and an unknown name throws
      // InvalidCallException.
      if (reference == null) {
         throw new InvalidNameException(reference);
      }
      if (reference.compareTo("name") == 0) {
         __name = (String)value;
         set___State(StateEnum.STATE_CHANGED);
      } else
         if (reference.compareTo("visibility") == 0) {
            __visibility = (VisibilityKind)value;
            set___State(StateEnum.STATE_CHANGED);
         } else
            if (reference.compareTo("isAbstract") == 0) {
               // The value must be a Boolean because it is unboxed into the primitive field, so a
               // null value fails here.
               __isAbstract = (Boolean)value;
               set___State(StateEnum.STATE_CHANGED);
            } else
               if (reference.compareTo("type") == 0) {
                  __type = (String)value;
                  set___State(StateEnum.STATE_CHANGED);
               } else
                  if (reference.compareTo("clientDependency") == 0) {
                     // Multi-valued ends add each member of the collection to the live link list,
                     // which adds a repository link for it.
                     getClientDependency().addAll((Collection)value);
                  } else
                     if (reference.compareTo("constraint") == 0) {
                        getConstraint().addAll((Collection)value);
                     } else
                        if (reference.compareTo("importer") == 0) {
                           getImporter().addAll((Collection)value);
                        } else
                           if (reference.compareTo("namespace") == 0) {
                              // Single-valued ends are delegated to their setters, so, unlike the
                              // attributes, they do not mark the object changed.
                              setNamespace((Namespace)value);
                           } else
                              if (reference.compareTo("ownedElement") == 0) {
                                 getOwnedElement().addAll((Collection)value);
                              } else
                                 if (reference.compareTo("feature") == 0) {
                                    getFeature().addAll((List)value);
                                 } else
                                    if (reference.compareTo("model") == 0) {
                                       setModel((MiningModel)value);
                                    } else {
                                       throw new InvalidCallException(reference, null, "refSetValue()");
                                    }
   }
   /**
     *    @see RefFeatured#refGetValue(RefObject);
    */
   public Object refGetValue(RefObject reference) {
      // Any reference that is not a ModelElement, including null, yields null instead of an
      // exception.
      if (reference instanceof ModelElement) {
         return refGetValue(((ModelElement)reference).getName());
      }
      return null;
   }
   /**
     *    @see RefFeatured#refGetValue(String);
    */
   public Object refGetValue(String reference) {
      // Uses the same name dispatch as refSetValue. isAbstract is boxed into a new Boolean, and
      // association ends return the current query results from the accessors. A null name throws
      // InvalidNameException, and an unknown name throws InvalidCallException.
      if (reference == null) {
         throw new InvalidNameException(reference);
      }
      if (reference.compareTo("name") == 0) {
         return __name;
      } else
         if (reference.compareTo("visibility") == 0) {
            return __visibility;
         } else
            if (reference.compareTo("isAbstract") == 0) {
               return new Boolean(__isAbstract);
            } else
               if (reference.compareTo("type") == 0) {
                  return __type;
               } else
                  if (reference.compareTo("clientDependency") == 0) {
                     return getClientDependency();
                  } else
                     if (reference.compareTo("constraint") == 0) {
                        return getConstraint();
                     } else
                        if (reference.compareTo("importer") == 0) {
                           return getImporter();
                        } else
                           if (reference.compareTo("namespace") == 0) {
                              return getNamespace();
                           } else
                              if (reference.compareTo("ownedElement") == 0) {
                                 return getOwnedElement();
                              } else
                                 if (reference.compareTo("feature") == 0) {
                                    return getFeature();
                                 } else
                                    if (reference.compareTo("model") == 0) {
                                       return getModel();
                                    } else {
                                       throw new InvalidCallException(reference, null, "refGetValue");
                                    }
   }
   /**
     *    @see RefFeatured#refInvokeOperation(RefObject,List);
    */
   public Object refInvokeOperation(RefObject requestedOperation, List argList) throws RefException {
      // No operations are defined, so both refInvokeOperation overloads return null for any
      // request.
      return null;
   }
   /**
     *    @see RefFeatured#refInvokeOperation(String,List);
    */
   public Object refInvokeOperation(String requestedOperation, List argList) throws RefException {
      return null;
   }
   /**
     *    @see RefObject#refIsInstanceOf(RefObject refObjectType, boolean considerSubtypes);
    */
   public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
      // First compares the stored qualified name with the requested class's encoded qualified
      // name. Only if that fails and subtypes are allowed does it scan the supertypes of the M2
      // metaobject, comparing unencoded qualified names and stopping at the first match.
      MofClass mo;
      boolean flag = false;
      MofClass mc = (MofClass)objType;
      flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
      if (!flag && considerSubtypes) {
         // The update clause runs after each next() in the body, so mo is assigned before it is
         // compared, and the hasNext test ends the loop as soon as flag becomes true.
         for(Iterator i = ((MofClass)refMetaObject()).allSupertypes().iterator(); i.hasNext() && !flag; flag = flag = (mc.getQualifiedName().equals(mo.getQualifiedName()))) {
            mo = (MofClass)i.next();
         }
      }
      return flag;
   }
   /**
     *    @see RefObject#refClass();
    */
   public RefClass refClass() {
      // Uses the text after the last '.' of the qualified name as the class name and asks the
      // immediate package for it; a name with no '.' is used whole, because lastIndexOf returns
      // -1. refImmediatePackage must return a package here, which it does not for an object at the
      // root.
      RefPackage pkg = refImmediatePackage();
      int n = ___qualifiedName.lastIndexOf(46);
      String name = ___qualifiedName.substring(n + 1);
      return pkg.refClass(name);
   }
   /**
     *    @see IMMRObject#refImmediateComposite();
    */
   public RefFeatured refImmediateComposite() {
      // Returns whatever set___ImmediateComposite stored; ___copy and refDelete reset it to null.
      return ___composite;
   }
   /**
     *    @see IMMRObject#refOutermostComposite();
    */
   public RefFeatured refOutermostComposite() {
      // Reports the object itself as its outermost composite, without consulting ___composite.
      return this;
   }
   /**
     *    @see IMMRObject#get___AssociationsContainer();
    */
   public AssociationsContainer get___AssociationsContainer() {
      // Returns null; the association accessors get their container from the repository instead.
      return null;
   }
   /**
     *    @see RefObject#refDelete
    */
   public void refDelete() {
      // Clears the composite first. Each gathered element other than this one is deleted
      // recursively and then has all its M1 links removed; this object's own links are removed
      // last, and only after that is the instance removed from its RefClass.
      ___composite = null;
      // Collect owned elements and features, then this object itself
      Collection c = null;
      RefObject element = null;
      List list = new LinkedList();
      Iterator i = null;
      c = (Collection)refGetValue("ownedElement");
      // Null entries from the query results are skipped, so only real elements are deleted.
      for(i = c.iterator(); i.hasNext(); ) {
         element = (RefObject)i.next();
         if (element != null) {
            list.add(element);
         }
      }
      c = (Collection)refGetValue("feature");
      for(i = c.iterator(); i.hasNext(); ) {
         element = (RefObject)i.next();
         if (element != null) {
            list.add(element);
         }
      }
      list.add(this);
      // A child is deleted before its links are removed. This object is recognized through equals,
      // which compares MOF ids, and is therefore never deleted recursively.
      for(i = list.iterator(); i.hasNext(); ) {
         element = (RefObject)i.next();
         if (element != null) {
            if (!element.equals(this)) {
               element.refDelete();
            }
            ___repository.removeAllLinksM1(element);
         }
      }
      // refClass must still resolve at this point, so the qualified name and the immediate package
      // have to survive link removal. The cast requires the class object to implement IRefClass.
      RefClass _class = refClass();
      ((IRefClass)_class).deleteInstance(this);
   }
   /**
    * Turns a missing class into NoClassDefFoundError, an unchecked error, so the method can be
    * called from the static field initializer.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   /**
    * Cache for the RefBaseObject class used by the logging location, filled during class
    * initialization by the ___location initializer.
    */
   static Class refBaseObjectClass;
}
