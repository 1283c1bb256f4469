/*
 * Implements a repository-held model element for a categorical attribute. Eight plain attribute
 * values live in fields, while eight link-valued features live in association container 1 of the
 * repository. Both kinds are reachable through typed getters and setters and through the
 * name-keyed refGetValue and refSetValue. Attribute writes mark the object changed through
 * set___State, but link writes leave the state untouched. Equality and hashing rest on ___mofId,
 * and package, class and meta-object lookups go through the repository, so ___mofId and
 * ___repository must be set before those calls. refDelete cascades over composed parts, removes
 * links and finally drops the instance from its class extent.
 */
package org.omg.cwm.analysis.datamining;

import java.util.Iterator;

import javax.jmi.reflect.RefBaseObject;

/**
 * The transient fields are not restored by deserialization and come back as null. After reading an
 * instance from a stream, set___Repository must be called before any link getter, meta-object
 * lookup or refDelete.
 */
public class CategoricalAttributeImpl
   implements java.io.Serializable,
              com.sap.ip.mmr.m1layer.IMMRObject,
              org.omg.cwm.analysis.datamining.CategoricalAttribute
{
   /**
    * Fixed stream identifier; changing it makes previously serialized instances of this class
    * unreadable.
    */
   static final long serialVersionUID = 1713202876;

   // cached class used to look up the logging location
   static Class refBaseObjectClass;

   /**
    * Resolved once at class initialization. If the reflection API class cannot be loaded,
    * classForName raises NoClassDefFoundError and class initialization fails.
    */
   protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

   /**
    * Identity key for equals, hashCode and refMofId. It is left null by the no-argument
    * constructor until set___MofId or ___copy assigns it.
    */
   protected String ___mofId;
   /**
    * Starts as STATE_NEW only for objects built by a constructor. Because the field is transient,
    * a deserialized instance holds null here.
    */
   protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";
   /**
    * Every association query and link write, refMetaObject, refOutermostPackage and refDelete
    * dereference this field.
    */
   protected transient com.sap.ip.mmr.IRepository ___repository;
   protected transient javax.jmi.reflect.RefObject ___metaObject;
   /**
    * Owning object when this element is a composed part. Only set___ImmediateComposite sets it,
    * and both ___copy and refDelete clear it.
    */
   protected transient javax.jmi.reflect.RefFeatured ___composite = null;
   /**
    * Head of the chain that get___ListOfInstantiators walks through each object's own
    * get___Instantiator.
    */
   protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

   /**
    * The audit fields are only stored and returned here. ___copy transfers them, and no method in
    * this class fills them on its own.
    */
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
   /**
    * Full name of the element's meta class. toString prints it, refIsInstanceOf compares it, and
    * refClass takes the part after its last '.'.
    */
   protected String ___qualifiedName;
   /**
    * Name used by refImmediatePackage to resolve the package lazily; the value MOF_PACKAGE_M1_ROOT
    * means no package is looked up.
    */
   protected String ___qualifiedNameImmediatePackage; 

   /**
    * Cache filled by refImmediatePackage or set___ImmediatePackage. A package named
    * MOF_PACKAGE_M1_ROOT is stored as null by set___ImmediatePackage.
    */
   protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

   /**
    * The plain attribute values are read and written directly by the getters, the setters,
    * refGetValue, refSetValue, ___copy and the full constructor.
    */
   private String __name;
   private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
   private org.omg.cwm.objectmodel.core.ScopeKind __ownerScope = null;
   private org.omg.cwm.objectmodel.core.ChangeableKind __changeability;
   /**
    * Multiplicity and initial value are composed parts: their typed setters claim them by setting
    * this object as their immediate composite.
    */
   private org.omg.cwm.objectmodel.core.Multiplicity __multiplicity = null;
   private org.omg.cwm.objectmodel.core.OrderingKind __ordering = null;
   private org.omg.cwm.objectmodel.core.ScopeKind __targetScope = null;
   private org.omg.cwm.objectmodel.core.Expression __initialValue;

  //constructors
  //---------------------------------------------------------------------

  public CategoricalAttributeImpl() {
   }
   /**
    * A fresh MOF id comes from the repository. The qualified names stay null until
    * set___QualifiedName and set___QualifiedNameImmediatePackage are called.
    */
   public CategoricalAttributeImpl(com.sap.ip.mmr.IRepository repository) {
      ___repository = repository;
      ___mofId = com.sap.ip.mmr.Repository.createMofId();
   }

  // CategoricalAttribute
  //---------------------------------------------------------------------

  public String getName() {
      return __name;
   }

   public void setName(final String newValue) {
      __name = newValue;
      // The new state is computed by StateEnum.changeState from the current state and the
      // requested one, so it is merged rather than simply overwritten.
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
      return __visibility;
   }

   public void setVisibility(final org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
      __visibility = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   public org.omg.cwm.objectmodel.core.ScopeKind getOwnerScope() {
      return __ownerScope;
   }

   public void setOwnerScope(final org.omg.cwm.objectmodel.core.ScopeKind newValue) {
      __ownerScope = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   public org.omg.cwm.objectmodel.core.ChangeableKind getChangeability() {
      return __changeability;
   }

   public void setChangeability(final org.omg.cwm.objectmodel.core.ChangeableKind newValue) {
      __changeability = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   public org.omg.cwm.objectmodel.core.Multiplicity getMultiplicity() {
      return __multiplicity;
   }

   public void setMultiplicity(final org.omg.cwm.objectmodel.core.Multiplicity newValue) {
      if (newValue != null) {
         // A value already composed by another object is rejected with
         // CompositionViolationException. A value whose composite is null or already this object
         // is accepted and then claimed.
         if ( ((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != null &&  ((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != this ) {
            throw new javax.jmi.reflect.CompositionViolationException(newValue,null);
         }
         ((com.sap.ip.mmr.m1layer.IMMRObject)newValue).set___ImmediateComposite((javax.jmi.reflect.RefFeatured)this);
      }
      __multiplicity = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   public org.omg.cwm.objectmodel.core.OrderingKind getOrdering() {
      return __ordering;
   }

   public void setOrdering(final org.omg.cwm.objectmodel.core.OrderingKind newValue) {
      __ordering = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   public org.omg.cwm.objectmodel.core.ScopeKind getTargetScope() {
      return __targetScope;
   }

   public void setTargetScope(final org.omg.cwm.objectmodel.core.ScopeKind newValue) {
      __targetScope = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   public org.omg.cwm.objectmodel.core.Expression getInitialValue() {
      return __initialValue;
   }

   public void setInitialValue(final org.omg.cwm.objectmodel.core.Expression newValue) {
      if (newValue != null) {
         // Same ownership rule as setMultiplicity: only an unowned expression, or one already
         // owned by this attribute, may be assigned.
         if ( ((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != null &&  ((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != this ) {
            throw new javax.jmi.reflect.CompositionViolationException(newValue,null);
         }
         ((com.sap.ip.mmr.m1layer.IMMRObject)newValue).set___ImmediateComposite((javax.jmi.reflect.RefFeatured)this);
      }
      __initialValue = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

   public java.util.Collection getClientDependency() {
      // This object is the first end of the association. refSetValue adds new links by adding
      // elements to the collection this returns.
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
   }

  public java.util.Collection getConstraint() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
   }

  public java.util.Collection getImporter() {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
   }

  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
      // Single-valued view of a multi-valued query: the first element found is returned, and null
      // when the list is null or empty.
      java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
      Object o = null;
      if (list != null && list.size() > 0) {
         o = list.iterator().next();
      }
      return (org.omg.cwm.objectmodel.core.Namespace)o;
   }

   public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
      // A link is added with this object as first end. No state change is recorded here, unlike
      // the attribute setters.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
   }

  public org.omg.cwm.objectmodel.core.Classifier getOwner() {
      // Queries the second end because this object sits at the second end of ClassifierFeature;
      // setOwner therefore passes newValue first.
      java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
      Object o = null;
      if (list != null && list.size() > 0) {
         o = list.iterator().next();
      }
      return (org.omg.cwm.objectmodel.core.Classifier)o;
   }

   public void setOwner(org.omg.cwm.objectmodel.core.Classifier newValue) {
      // The end order mirrors getOwner: the classifier is the first end and this feature the
      // second.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue, this);
   }

  public org.omg.cwm.objectmodel.core.Classifier getType() {
      // Returns the first classifier linked through StructuralFeatureType, or null when there is
      // none.
      java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.StructuralFeatureType", this);
      Object o = null;
      if (list != null && list.size() > 0) {
         o = list.iterator().next();
      }
      return (org.omg.cwm.objectmodel.core.Classifier)o;
   }

   public void setType(org.omg.cwm.objectmodel.core.Classifier newValue) {
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.StructuralFeatureType", this, newValue);
   }

  public org.omg.cwm.analysis.datamining.CategoryHierarchy getTaxonomy() {
      // Returns the first hierarchy linked through UsesAsTaxonomy, or null when there is none.
      java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesAsTaxonomy", this);
      Object o = null;
      if (list != null && list.size() > 0) {
         o = list.iterator().next();
      }
      return (org.omg.cwm.analysis.datamining.CategoryHierarchy)o;
   }

   public void setTaxonomy(org.omg.cwm.analysis.datamining.CategoryHierarchy newValue) {
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.UsesAsTaxonomy", this, newValue);
   }

  public java.util.Collection getCategory() {
      // The returned collection is also the source of composed parts that refDelete deletes along
      // with this object.
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.ContainsCategory", this);
   }

  /**
   * Fields are assigned directly, bypassing the setters. No composite ownership is claimed for
   * multiplicity or initialvalue, and the state stays STATE_NEW.
   */
  public CategoricalAttributeImpl(
            final com.sap.ip.mmr.IRepository repository, 
             final String name,
             final org.omg.cwm.objectmodel.core.VisibilityKind visibility,
             final org.omg.cwm.objectmodel.core.ScopeKind ownerscope,
             final org.omg.cwm.objectmodel.core.ChangeableKind changeability,
             final org.omg.cwm.objectmodel.core.Multiplicity multiplicity,
             final org.omg.cwm.objectmodel.core.OrderingKind ordering,
             final org.omg.cwm.objectmodel.core.ScopeKind targetscope,
             final org.omg.cwm.objectmodel.core.Expression initialvalue      ) {
      ___repository = repository;
      ___mofId = com.sap.ip.mmr.Repository.createMofId();
      __name = name;
      __visibility = visibility;
      __ownerScope = ownerscope;
      __changeability = changeability;
      __multiplicity = multiplicity;
      __ordering = ordering;
      __targetScope = targetscope;
      __initialValue = initialvalue;
   }

  //javax.jmi.reflect.RefObject
  //----------------------------------------------------------------

  public String toString() {
    // Each printed value is cut to 20 characters plus "...". For example, a 23-character name
    // "CustomerSegmentLabelXYZ" prints as 'CustomerSegmentLabel...'.
    final int maxValueLen = 20;
    // Prefix has the form qualifiedName::mofId(. Null fields print as the text null because
    // StringBuffer appends null that way.
    String str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
    Object atrV; String atrValue;
    // Values are read through refGetValue, so the output reflects the same name dispatch that
    // reflective clients see.
    atrV = refGetValue("name");
    if (atrV == null) {
        atrValue = null;
    } else {
        atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
        atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("name='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("visibility");
    if (atrV == null) {
        atrValue = null;
    } else {
        atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
        atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("visibility='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("ownerScope");
    if (atrV == null) {
        atrValue = null;
    } else {
        atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
        atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("ownerScope='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("changeability");
    if (atrV == null) {
        atrValue = null;
    } else {
        atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
        atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("changeability='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("multiplicity");
    if (atrV == null) {
        atrValue = null;
    } else {
        atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
        atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("multiplicity='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("ordering");
    if (atrV == null) {
        atrValue = null;
    } else {
        atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
        atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("ordering='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("targetScope");
    if (atrV == null) {
        atrValue = null;
    } else {
        atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
        atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("targetScope='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("initialValue");
    if (atrV == null) {
        atrValue = null;
    } else {
        atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
        atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("initialValue='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    str = new StringBuffer().append(str).append(")").toString();
    return str;
    }

   public javax.jmi.reflect.RefObject refMetaObject() {
    // Looked up by fixed meta-class name on every call; the boolean argument passed to the
    // repository is false.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.CategoricalAttribute",false);
   }

   /**
    * Three cases. A cached package named MOF_PACKAGE_M1_ROOT yields null. If nothing is cached and
    * a non-root package name is known, the package is resolved and cached. Otherwise the cache,
    * possibly null, is returned.
    */
   public javax.jmi.reflect.RefPackage refImmediatePackage() {
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())){
            return null;
         }
      }
      else if (___qualifiedNameImmediatePackage != null && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
         // Resolution starts from the repository's top-level M1 package and caches the result, so
         // later calls skip the lookup.
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }

   /**
    * When there is no immediate package, or it is the M1 root, the M1 top-level package of the
    * repository is returned. Otherwise the search moves up the package chain,
    * and the immediate package is kept whenever the parent reports null.
    */
   public javax.jmi.reflect.RefPackage refOutermostPackage() {
      javax.jmi.reflect.RefPackage rp;
      rp = refImmediatePackage();
      // With no immediate package the element counts as belonging directly to the top-level M1
      // package.
      if (rp == null) {
         return ___repository.getTopLevelPackageM1();
      }
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())){
         return ___repository.getTopLevelPackageM1();
      }
      if (rp != null && !rp.equals(this)) {
         javax.jmi.reflect.RefPackage rp_;
         // Delegates upward to the package's own outermost lookup; a null answer keeps the
         // immediate package as the result.
         rp_ = rp.refOutermostPackage();
         if (rp_ != null) {
            rp = rp_;
         }
      }

      return rp;
   }

   public String refMofId() {
      return ___mofId;
   }

   public java.util.Collection refVerifyConstraints(final boolean deepVerify) {
      // A new Verifyer is created for each call, and deepVerify is passed through unchanged.
      com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   public com.sap.ip.mmr.IRepository get___Repository() {
      return ___repository;
   }

   public void set___Repository(final com.sap.ip.mmr.IRepository repository) {
      ___repository = repository;
   }

   /**
    * Matches another RefBaseObject with the same MOF id, or a String equal to this MOF id. Any
    * other argument, including null, leaves otherMofId null and yields false.
    */
   public boolean equals(Object other) {

      String otherMofId = null;

      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject) other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String) other;
      }

      return ___mofId.equals(otherMofId);
   }

   /**
    * Consistent with equals for RefBaseObject arguments, since both use only ___mofId.
    */
   public int hashCode() {
      return ___mofId.hashCode();
   }

  //com.sap.ip.mmr.IMMRObject 
  //--------------------------------------------------------------------- 

   public boolean is___Changed() {
      // Compares by reference against the shared StateEnum constants.
      return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
   }

   public boolean is___New() {
      return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
   }

   public com.sap.ip.mmr.StateEnum get___State() {
      return ___state;
   }

   public void set___State(final com.sap.ip.mmr.StateEnum state) {
      // Delegates the transition to StateEnum.changeState with the old and the requested state.
      ___state = com.sap.ip.mmr.StateEnum.changeState(___state,state);
   }

   public String get___GeneratorVersion() {
      return ___generatorVersion;
   }

   public void set___CreatedAt(final String createdAt) {
      ___createdAt = createdAt;
   }

   public String get___CreatedAt() {
      return ___createdAt;
   }

   public void set___CreatedBy(final String createdBy) {
      ___createdBy = createdBy;
   }

   public String get___CreatedBy() {
      return ___createdBy;
   }

   public void set___LastChangedAt(final String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy(final String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }
   public void set___Release(final String release) {
      ___release = release;
   }
   public String get___Release() {
      return ___release;
   }
   public void set___Deprecated(final int deprecated) {
      ___deprecated = deprecated;
   }

   public int get___Deprecated() {
      return ___deprecated;
   }
   public void set___ImmediateComposite(final javax.jmi.reflect.RefFeatured feature) {
      ___composite = feature;
   }

   public void ___copy(final com.sap.ip.mmr.m1layer.IMMRObject o) {

      // Identity, repository, naming and audit data are taken from o, so the copy then equals o
      // under equals and hashCode.
      ___mofId = o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      // The copy starts without an owning composite even when o has one, and the state is left as
      // it was.
      ___composite = null;
      ___createdAt = o.get___CreatedAt();
      ___createdBy = o.get___CreatedBy();
      ___lastChangedAt = o.get___LastChangedAt();
      ___lastChangedBy = o.get___LastChangedBy();
      ___release = o.get___Release();
      ___deprecated = o.get___Deprecated();

      // attributes

      if (o instanceof org.omg.cwm.analysis.datamining.CategoricalAttribute) {
         // Attributes are copied only when o is a CategoricalAttribute. Values are assigned as the
         // getters return them, without the ownership step the setters apply.
         __name = ((org.omg.cwm.analysis.datamining.CategoricalAttribute)o).getName();
         __visibility = ((org.omg.cwm.analysis.datamining.CategoricalAttribute)o).getVisibility();
         __ownerScope = ((org.omg.cwm.analysis.datamining.CategoricalAttribute)o).getOwnerScope();
         __changeability = ((org.omg.cwm.analysis.datamining.CategoricalAttribute)o).getChangeability();
         __multiplicity = ((org.omg.cwm.analysis.datamining.CategoricalAttribute)o).getMultiplicity();
         __ordering = ((org.omg.cwm.analysis.datamining.CategoricalAttribute)o).getOrdering();
         __targetScope = ((org.omg.cwm.analysis.datamining.CategoricalAttribute)o).getTargetScope();
         __initialValue = ((org.omg.cwm.analysis.datamining.CategoricalAttribute)o).getInitialValue();
      }

   }

   public String get___MofId() {
      return ___mofId;
   }

   public void set___MofId(final String mofId) {

      ___mofId = mofId;

   }

   public String get___QualifiedName() {
      return ___qualifiedName;
   }

   public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
   }

   public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }

   public void set___QualifiedName(String qualifiedName) {
      ___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   /**
    * Storing a package named MOF_PACKAGE_M1_ROOT stores null instead. A non-null argument must
    * implement IMMRObject, or the cast fails.
    */
   public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
     if (immediatePackage != null) 
     {

        if (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {

            ___immediatePackage = null;
        }
        else {
        ___immediatePackage = immediatePackage;
        }
      }
      else {
         ___immediatePackage = immediatePackage;
      }
   }

   /**
    * Walks up the instantiator chain and inserts each ancestor at the front, so the outermost
    * comes first. If A instantiated B and B instantiated this, the result is [A, B]; without an
    * instantiator it is empty.
    */
   public java.util.List get___ListOfInstantiators() {
      java.util.List list = new java.util.ArrayList(1);
      com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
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

   public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
      return ___instantiator;
   }

   public void set___Instantiator(final com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
      ___instantiator = instantiator;
   }

   public boolean throwsConstraintViolations() {
      return true;
   }

   /**
    * Only features that are ModelElements are handled, by delegating with their name. Any other
    * feature, including null, is ignored without an error.
    */
   public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
        if (feature != null && (feature instanceof javax.jmi.model.ModelElement)) {
            refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
        }
    }

    public void refSetValue(String featureName, Object value)
    {
        // The null check comes first so the compareTo calls below cannot fail on a null name.
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        // Attribute names assign the field with a cast, so a value of the wrong type throws
        // ClassCastException. Unlike setMultiplicity and setInitialValue, this path claims no
        // composite ownership.
        if (featureName.compareTo("name") == 0) {
            __name = (java.lang.String)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("visibility") == 0) {
            __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("ownerScope") == 0) {
            __ownerScope = (org.omg.cwm.objectmodel.core.ScopeKind)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("changeability") == 0) {
            __changeability = (org.omg.cwm.objectmodel.core.ChangeableKind)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("multiplicity") == 0) {
            __multiplicity = (org.omg.cwm.objectmodel.core.Multiplicity)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("ordering") == 0) {
            __ordering = (org.omg.cwm.objectmodel.core.OrderingKind)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("targetScope") == 0) {
            __targetScope = (org.omg.cwm.objectmodel.core.ScopeKind)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("initialValue") == 0) {
            __initialValue = (org.omg.cwm.objectmodel.core.Expression)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        }
        else if (featureName.compareTo("clientDependency") == 0) {
            // Multi-valued links are added to the collection from the getter, through addToLinks.
            // Single-valued links go to the typed setters. Neither kind changes the state.
            addToLinks(getClientDependency(), value);
        }
        else if (featureName.compareTo("constraint") == 0) {
            addToLinks(getConstraint(), value);
        }
        else if (featureName.compareTo("importer") == 0) {
            addToLinks(getImporter(), value);
        }
        else if (featureName.compareTo("namespace") == 0) {
            setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
        }
        else if (featureName.compareTo("owner") == 0) {
            setOwner((org.omg.cwm.objectmodel.core.Classifier)value);
        }
        else if (featureName.compareTo("type") == 0) {
            setType((org.omg.cwm.objectmodel.core.Classifier)value);
        }
        else if (featureName.compareTo("taxonomy") == 0) {
            setTaxonomy((org.omg.cwm.analysis.datamining.CategoryHierarchy)value);
        }
        else if (featureName.compareTo("category") == 0) {
            addToLinks(getCategory(), value);
        }
        else {
           // Any name not listed above is rejected with InvalidCallException.
           throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
        }
    }

    /**
     * A Collection value is added element by element; any other value is added as one element.
     */
    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    /**
     * Only ModelElement features are answered by name; any other feature returns null rather than
     * throwing.
     */
    public Object refGetValue(javax.jmi.reflect.RefObject feature) {
        if (feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        }
        return null;
    }

    /**
     * Accepts the same sixteen feature names as refSetValue. Attribute names return field values,
     * and link names run the repository queries of the typed getters.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            return __name;
        }
        if (featureName.compareTo("visibility") == 0) {
            return __visibility;
        }
        if (featureName.compareTo("ownerScope") == 0) {
            return __ownerScope;
        }
        if (featureName.compareTo("changeability") == 0) {
            return __changeability;
        }
        if (featureName.compareTo("multiplicity") == 0) {
            return __multiplicity;
        }
        if (featureName.compareTo("ordering") == 0) {
            return __ordering;
        }
        if (featureName.compareTo("targetScope") == 0) {
            return __targetScope;
        }
        if (featureName.compareTo("initialValue") == 0) {
            return __initialValue;
        }
        if (featureName.compareTo("clientDependency") == 0) {
            return getClientDependency();
        }
        if (featureName.compareTo("constraint") == 0) {
            return getConstraint();
        }
        if (featureName.compareTo("importer") == 0) {
            return getImporter();
        }
        if (featureName.compareTo("namespace") == 0) {
            return getNamespace();
        }
        if (featureName.compareTo("owner") == 0) {
            return getOwner();
        }
        if (featureName.compareTo("type") == 0) {
            return getType();
        }
        if (featureName.compareTo("taxonomy") == 0) {
            return getTaxonomy();
        }
        if (featureName.compareTo("category") == 0) {
            return getCategory();
        }
        // Any name not listed above is rejected with InvalidCallException.
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }

    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args)
        throws javax.jmi.reflect.RefException {
            return null;
    }

    public Object refInvokeOperation(String requestedOperation, java.util.List args)
        throws javax.jmi.reflect.RefException {
          return null;
    }

    /**
     * objType must be a MofClass, or the cast throws ClassCastException. An exact match compares
     * ___qualifiedName with the encoded form of the type's qualified name. When considerSubtypes
     * is set, the raw qualified name of each supertype of this object's meta class is checked as
     * well.
     */
    public boolean refIsInstanceOf(final javax.jmi.reflect.RefObject objType, final boolean considerSubtypes) {
           boolean flag = false;
           javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
           flag= ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName((mc).getQualifiedName())) ==0;
           if (!flag && considerSubtypes) {
               javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)refMetaObject();
               // The loop stops at the first supertype whose qualified name equals that of
               // objType.
               Iterator i = mo.allSupertypes().iterator();
               while (i.hasNext() && !flag) {
                   javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();
                   flag =  flag = (mc.getQualifiedName()).equals(mcs.getQualifiedName());
               }
           }
           return flag;
    }

   /**
    * The simple class name is the text after the last '.' of ___qualifiedName. For example,
    * "a.b.CategoricalAttribute" gives "CategoricalAttribute"; a name without a dot is used whole,
    * because lastIndexOf returns -1.
    */
   public javax.jmi.reflect.RefClass refClass() {
      int n;
      String name;
      javax.jmi.reflect.RefClass rcl;
      javax.jmi.reflect.RefPackage p = refImmediatePackage();

      n = ___qualifiedName.lastIndexOf('.');
      name = ___qualifiedName.substring(n+1);

      // The class proxy is looked up in the immediate package, so that package must resolve to a
      // non-null value.
      rcl = p.refClass(name);
      return rcl;
   }

   public javax.jmi.reflect.RefFeatured refImmediateComposite() {
      return ___composite;
   }

   /**
    * Returns this object as its own outermost composite when ___composite is not set; otherwise
    * walks up to the outermost owning composite.
    */
   public javax.jmi.reflect.RefFeatured refOutermostComposite() {
      if (___composite instanceof javax.jmi.reflect.RefObject) {
         return ((javax.jmi.reflect.RefObject)___composite).refOutermostComposite();
      }
      // A composite that is not a RefObject cannot be asked further and is itself the outermost
      // one.
      if (___composite != null) {
         return ___composite;
      }
      return this;
   }

   public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
      return null;
   }

   public void refDelete() {

      // Clearing the owner first detaches this object from its composite before its parts and
      // links are removed.
      ___composite = null;

       java.util.List list = new java.util.LinkedList();
       java.util.Collection c = null;
       java.util.Iterator i = null;
       javax.jmi.reflect.RefObject ro = null;
       javax.jmi.reflect.RefClass rcl;
       // The composed multiplicity is remembered before the field is cleared, so it can still be
       // deleted below.
       ro = (javax.jmi.reflect.RefObject)refGetValue("multiplicity");
       if (ro != null) {
            list.add(ro);
        }
        // Going through refSetValue also marks this object changed.
        refSetValue("multiplicity", null);
       // The categories are collected into a separate list, so the deletions below iterate that
       // list rather than the collection returned by refGetValue.
       c = (java.util.Collection)refGetValue("category");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (javax.jmi.reflect.RefObject)i.next();
            if (ro != null) {
               list.add(ro);
           }
        }

      // This object is placed last, so its links are removed only after every collected part has
      // been deleted.
      list.add(this);
      i = list.iterator();

      // delete the composed parts and remove the links of every collected object
      while (i.hasNext()) {
         ro = (javax.jmi.reflect.RefObject)i.next();
         if (ro != null) {
            // Each collected part is deleted recursively. This object is skipped here to avoid
            // calling refDelete on itself again, but its links are still removed.
            if (!ro.equals(this)) {
               ro.refDelete();
            }
            // All M1 links of each collected object are removed, this object's included.
            ___repository.removeAllLinksM1(ro);
         }
      }

      // remove this object from the extent of its class
      rcl = refClass();
      ((com.sap.ip.mmr.m1layer.IRefClass) rcl).deleteInstance(this);

   }


   /**
    * Converts the checked ClassNotFoundException into NoClassDefFoundError so it can be used in a
    * static field initializer.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
