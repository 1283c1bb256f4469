package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class SupervisedMiningSettingsImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.analysis.datamining.SupervisedMiningSettings
{

      static final long serialVersionUID=1633156791L;

      /**
       * Location used for logging
       */
      protected static final Location ___location = 
      Utilities.getUtilities().getLocation(
          SupervisedMiningSettingsImpl.refBaseObjectClass == null
                  ? (SupervisedMiningSettingsImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
                  : SupervisedMiningSettingsImpl.refBaseObjectClass);

       protected String ___mofId;
       /**
        * Every new instance starts as STATE_NEW. This field is transient, so a deserialized
        * instance starts with a null state instead.
        */
       protected transient StateEnum ___state = StateEnum.STATE_NEW;
       protected final String ___generatorVersion = "1.1.1";
       /**
        * The repository, meta object, composite and package are transient. After deserialization
        * they must be set again, for example through set___Repository or ___copy, before any
        * association query can run.
        */
       protected transient IRepository ___repository;
       protected transient RefObject ___metaObject;

       protected transient RefFeatured ___composite = null;
       protected transient IMMRObject ___instantiator;
       //extensions
       protected String ___createdAt;
       protected String ___createdBy;
       protected String ___lastChangedAt;
       protected String ___lastChangedBy;
       protected String ___release;
       protected int ___deprecated;

       protected String ___qualifiedName;
       protected String ___qualifiedNameImmediatePackage;

       protected transient RefPackage ___immediatePackage = null;

    private String __name;
    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
    private boolean __isAbstract = false;
    private String __function;
    private String __algorithm;
    private String __confidenceAttributeName;
    private String __predictedAttributeName;
    private String __costFunction;
public SupervisedMiningSettingsImpl() {
    }

/**
 * Assigns a fresh MOF id. The no-argument constructor leaves the id null, and equals and hashCode
 * then fail until set___MofId is called.
 */
public SupervisedMiningSettingsImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
     }
    
          public java.lang.String getName() {
                  return __name;
          }
          
          public void setName(java.lang.String newValue) {
                  __name = newValue;
                  set___State(StateEnum.STATE_CHANGED);
          }

          public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
                  return __visibility;
          }
          
          public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
                  __visibility = newValue;
                  set___State(StateEnum.STATE_CHANGED);
          }

          public boolean isAbstract() {
                  return __isAbstract;
          }
          
          public void setAbstract(boolean newValue) {
                  __isAbstract = newValue;
                  set___State(StateEnum.STATE_CHANGED);
          }

          public java.lang.String getFunction() {
                  return __function;
          }
          
          public void setFunction(java.lang.String newValue) {
                  __function = newValue;
                  set___State(StateEnum.STATE_CHANGED);
          }

          public java.lang.String getAlgorithm() {
                  return __algorithm;
          }
          
          public void setAlgorithm(java.lang.String newValue) {
                  __algorithm = newValue;
                  set___State(StateEnum.STATE_CHANGED);
          }

          public java.lang.String getConfidenceAttributeName() {
                  return __confidenceAttributeName;
          }
          
          public void setConfidenceAttributeName(java.lang.String newValue) {
                  __confidenceAttributeName = newValue;
                  set___State(StateEnum.STATE_CHANGED);
          }

          public java.lang.String getPredictedAttributeName() {
                  return __predictedAttributeName;
          }
          
          public void setPredictedAttributeName(java.lang.String newValue) {
                  __predictedAttributeName = newValue;
                  set___State(StateEnum.STATE_CHANGED);
          }

          public java.lang.String getCostFunction() {
                  return __costFunction;
          }
          
          public void setCostFunction(java.lang.String newValue) {
                  __costFunction = newValue;
                  set___State(StateEnum.STATE_CHANGED);
          }

        public java.util.Collection getClientDependency() {
         return ___repository.getAssociationsContainer(1).
                 queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
        }

        public java.util.Collection getConstraint() {
         return ___repository.getAssociationsContainer(1).
                 queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
        }

        public java.util.Collection getImporter() {
         return ___repository.getAssociationsContainer(1).
                 queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
        }

        /**
         * Returns the first ElementOwnership partner, or null when the query gives null or no
         * results. The same pattern is used for the other single-valued references.
         */
        public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
         java.util.List list = ___repository.getAssociationsContainer(1).
                 queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
         Object first = null;
         if (list != null && list.size() > 0) 
            first = list.iterator().next();
         return (org.omg.cwm.objectmodel.core.Namespace) first;
        }

        /**
         * Adds an ElementOwnership link to the namespace. Earlier links are not removed, and
         * getNamespace returns only the first match.
         */
        public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
         ___repository.getAssociationsContainer(1).refAddLink(
                 "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
        }

        public java.util.Collection getOwnedElement() {
         return ___repository.getAssociationsContainer(1).
                 querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        }

        public java.util.List getFeature() {
         return ___repository.getAssociationsContainer(1).
                 queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
        }

        public java.util.Collection getAttributeUsage() {
         return ___repository.getAssociationsContainer(1).
                 queryFirstEnd("org.omg.cwm.analysis.DataMining.ContainsAttributeUsage", this);
        }

        public org.omg.cwm.analysis.datamining.MiningDataSpecification getDataSpecification() {
         java.util.List list = ___repository.getAssociationsContainer(1).
                 queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesAsInput", this);
         Object first = null;
         if (list != null && list.size() > 0) 
            first = list.iterator().next();
         return (org.omg.cwm.analysis.datamining.MiningDataSpecification) first;
        }

        /**
         * Adds a UsesAsInput link to the given specification. A link added earlier is not removed,
         * so getDataSpecification returns whichever one the query yields first.
         */
        public void setDataSpecification(org.omg.cwm.analysis.datamining.MiningDataSpecification newValue) {
         ___repository.getAssociationsContainer(1).refAddLink(
                 "org.omg.cwm.analysis.DataMining.UsesAsInput", this, newValue);
        }

        public org.omg.cwm.analysis.datamining.MiningAttribute getTarget() {
         java.util.List list = ___repository.getAssociationsContainer(1).
                 queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesAsTarget", this);
         Object first = null;
         if (list != null && list.size() > 0) 
            first = list.iterator().next();
         return (org.omg.cwm.analysis.datamining.MiningAttribute) first;
        }

        public void setTarget(org.omg.cwm.analysis.datamining.MiningAttribute newValue) {
         ___repository.getAssociationsContainer(1).refAddLink(
                 "org.omg.cwm.analysis.DataMining.UsesAsTarget", this, newValue);
        }

        public SupervisedMiningSettingsImpl(
        IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, java.lang.String function, java.lang.String algorithm, java.lang.String confidenceAttributeName, java.lang.String predictedAttributeName, java.lang.String costFunction) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __isAbstract = isAbstract;
        __function = function;
        __algorithm = algorithm;
        __confidenceAttributeName = confidenceAttributeName;
        __predictedAttributeName = predictedAttributeName;
        __costFunction = costFunction;
        }
        
        
        /**
         * Builds a string of the form qualifiedName::mofId(name='...',visibility='...',...). Every
         * value goes through refGetValue, and each one is cut to 20 characters followed by "...".
         * For example, a 25-character name shows as its first 20 characters plus "...". A null
         * value prints as 'null'. A trailing comma stays before the closing parenthesis.
         */
        public String toString() {
            int maxValueLen = 20;
            String text = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
            {

 Object value = refGetValue("name");
 String atrValue;
 if (value == null) {
     atrValue = null;
 } else {
     atrValue = value.toString();
 }
 // The value is truncated only when it is longer than maxValueLen. A value of exactly 20
 // characters is kept whole.
 if (atrValue != null && atrValue.length() > maxValueLen) {
     atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
 }
 text = new StringBuffer().append(text).append("name=").append('\'').append(atrValue).append('\'').toString();
 text = new StringBuffer().append(text).append(',').toString();
            }
            {

 Object value = refGetValue("visibility");
 String atrValue;
 if (value == null) {
     atrValue = null;
 } else {
     atrValue = value.toString();
 }
 if (atrValue != null && atrValue.length() > maxValueLen) {
     atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
 }
 text = new StringBuffer().append(text).append("visibility=").append('\'').append(atrValue).append('\'').toString();
 text = new StringBuffer().append(text).append(',').toString();
            }
            {

 Object value = refGetValue("isAbstract");
 String atrValue;
 if (value == null) {
     atrValue = null;
 } else {
     atrValue = value.toString();
 }
 if (atrValue != null && atrValue.length() > maxValueLen) {
     atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
 }
 text = new StringBuffer().append(text).append("isAbstract=").append('\'').append(atrValue).append('\'').toString();
 text = new StringBuffer().append(text).append(',').toString();
            }
            {

 Object value = refGetValue("function");
 String atrValue;
 if (value == null) {
     atrValue = null;
 } else {
     atrValue = value.toString();
 }
 if (atrValue != null && atrValue.length() > maxValueLen) {
     atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
 }
 text = new StringBuffer().append(text).append("function=").append('\'').append(atrValue).append('\'').toString();
 text = new StringBuffer().append(text).append(',').toString();
            }
            {

 Object value = refGetValue("algorithm");
 String atrValue;
 if (value == null) {
     atrValue = null;
 } else {
     atrValue = value.toString();
 }
 if (atrValue != null && atrValue.length() > maxValueLen) {
     atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
 }
 text = new StringBuffer().append(text).append("algorithm=").append('\'').append(atrValue).append('\'').toString();
 text = new StringBuffer().append(text).append(',').toString();
            }
            {

 Object value = refGetValue("confidenceAttributeName");
 String atrValue;
 if (value == null) {
     atrValue = null;
 } else {
     atrValue = value.toString();
 }
 if (atrValue != null && atrValue.length() > maxValueLen) {
     atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
 }
 text = new StringBuffer().append(text).append("confidenceAttributeName=").append('\'').append(atrValue).append('\'').toString();
 text = new StringBuffer().append(text).append(',').toString();
            }
            {

 Object value = refGetValue("predictedAttributeName");
 String atrValue;
 if (value == null) {
     atrValue = null;
 } else {
     atrValue = value.toString();
 }
 if (atrValue != null && atrValue.length() > maxValueLen) {
     atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
 }
 text = new StringBuffer().append(text).append("predictedAttributeName=").append('\'').append(atrValue).append('\'').toString();
 text = new StringBuffer().append(text).append(',').toString();
            }
            {

 Object value = refGetValue("costFunction");
 String atrValue;
 if (value == null) {
     atrValue = null;
 } else {
     atrValue = value.toString();
 }
 if (atrValue != null && atrValue.length() > maxValueLen) {
     atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
 }
 text = new StringBuffer().append(text).append("costFunction=").append('\'').append(atrValue).append('\'').toString();
 text = new StringBuffer().append(text).append(',').toString();

 text = new StringBuffer().append(text).append(")").toString();

            }

    


            return text;
        }
        
        /**
         * The metaclass is fetched from the repository by its fixed name on every call. The
         * ___metaObject field is not used.
         */
        public javax.jmi.reflect.RefObject refMetaObject() {
            return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.SupervisedMiningSettings", false);
        }
        
        /**
         * Resolves the owning package lazily. The package root named MOF_PACKAGE_M1_ROOT is
         * reported as null. Otherwise the package is looked up once by its stored qualified name
         * and then cached in the field.
         */
        public javax.jmi.reflect.RefPackage refImmediatePackage() {
         if (___immediatePackage != null) {
         // A cached package that is the M1 root counts as "no package" for callers. Note that
         // set___ImmediatePackage already turns the root into null.
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
         return null;
         }
         } else if (___qualifiedNameImmediatePackage != null &&
                    ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)  {
          ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
         }

        return ___immediatePackage;
        
       }
        /**
         * Walks up to the outermost package. When this object has no package, or its package is
         * the M1 root, the repository's M1 top-level package is returned.
         */
        public javax.jmi.reflect.RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if(rp == null) return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        }
        if (rp!=null && !rp.equals(this)) {
         RefPackage outerPackage = rp.refOutermostPackage();
         if (outerPackage!=null) {
         rp = outerPackage;
         }
        }
        return rp;
       }
        
        public String refMofId() {
         return ___mofId;
        }
        
        public java.util.Collection refVerifyConstraints(boolean forDeepScan) {
         Verifyer v = Verifyer.createVerifyer();
         return v.refVerifyConstraints(this, forDeepScan);
        }


        public IRepository get___Repository() {
            return ___repository;
        }
        
        public void set___Repository(IRepository repository) {
            this.___repository=repository;
        }
        
        /**
         * Equality is by MOF id only. A RefBaseObject is compared by its refMofId, and a String is
         * compared directly as a MOF id, so an object equals its own id string. This throws
         * NullPointerException if this object has no MOF id, as it would after the no-argument
         * constructor.
         */
        public boolean equals(Object other) {

                String otherMofId = null;
                
                if (other instanceof javax.jmi.reflect.RefBaseObject) {
                    otherMofId=((javax.jmi.reflect.RefBaseObject) other).refMofId();
                    
                }
                else if (other instanceof String) {
                    otherMofId=(String) other;
                }
            return ___mofId.equals(otherMofId);
        }
        
        /**
         * Kept consistent with equals by hashing only the MOF id. For this reason the id must not
         * change while the object sits in a hash-based collection.
         */
        public int hashCode() {
            return ___mofId.hashCode();
        }
        
        public boolean is___Changed() {
             return  (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED) ;
        }

        public boolean is___New() {
             return  (___state == com.sap.ip.mmr.StateEnum.STATE_NEW) ;
        }

        public com.sap.ip.mmr.StateEnum get___State() {
          return ___state;
        }

        /**
         * The new state is not simply assigned. StateEnum.changeState decides the resulting state
         * from the current state and the requested one.
         */
        public void set___State(StateEnum state) {
         ___state = StateEnum.changeState(___state, state);
        }

        public String get___GeneratorVersion() {
         return ___generatorVersion;
        }

        public void set___CreatedAt(String createdAt) {
         this.___createdAt = createdAt;
        }

        public java.lang.String get___CreatedAt() {
         return ___createdAt;
        }

        public void set___CreatedBy(String createdBy) {
         this.___createdBy = createdBy;
        }

        public java.lang.String get___CreatedBy() {
         return ___createdBy;
        }

        public void set___LastChangedAt(String lastChangedAt) {
         this.___lastChangedAt = lastChangedAt;
        }

        public java.lang.String get___LastChangedAt() {
         return ___lastChangedAt;
        }

        public void set___LastChangedBy(String lastChangedBy) {
         this.___lastChangedBy = lastChangedBy;
        }

        public java.lang.String get___LastChangedBy() {
         return ___lastChangedBy;
        }

        public void set___Release(String release) {
         this.___release = release;
        }

        public java.lang.String get___Release() {
         return ___release;
        }

        public void set___Deprecated(int deprecated) {
         this.___deprecated = deprecated;
        }

        public int get___Deprecated() {
         return ___deprecated;
        }

        public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
         ___composite = feature;
        }

        /**
         * Copies the repository bookkeeping fields and, when the source has the same interface,
         * its attribute values. The composite is cleared rather than copied, and the state and
         * instantiator are left unchanged. Associations live in the repository and are not copied.
         */
        public void ___copy(IMMRObject source) {
         //repository bookkeeping fields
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

            //own fields
            if (source instanceof org.omg.cwm.analysis.datamining.SupervisedMiningSettings) {
                __name = ((org.omg.cwm.analysis.datamining.SupervisedMiningSettings) source).getName();
                __visibility = ((org.omg.cwm.analysis.datamining.SupervisedMiningSettings) source).getVisibility();
                __isAbstract = ((org.omg.cwm.analysis.datamining.SupervisedMiningSettings) source).isAbstract();
                __function = ((org.omg.cwm.analysis.datamining.SupervisedMiningSettings) source).getFunction();
                __algorithm = ((org.omg.cwm.analysis.datamining.SupervisedMiningSettings) source).getAlgorithm();
                __confidenceAttributeName = ((org.omg.cwm.analysis.datamining.SupervisedMiningSettings) source).getConfidenceAttributeName();
                __predictedAttributeName = ((org.omg.cwm.analysis.datamining.SupervisedMiningSettings) source).getPredictedAttributeName();
                __costFunction = ((org.omg.cwm.analysis.datamining.SupervisedMiningSettings) source).getCostFunction();
            }
        }

        public String get___MofId() {
            return ___mofId;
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

        /**
         * The M1 root package is stored as null, so code that reads the field never sees the root.
         */
        public void set___ImmediatePackage(RefPackage immediatePackage) {
            if (immediatePackage != null && (((IMMRObject)immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
            } else { 
            this.___immediatePackage = immediatePackage;
            }
        }
 
        /**
         * Returns the chain of instantiators ordered from the outermost down to the direct
         * instantiator. Each parent found further up is inserted at the front. The result is empty
         * when there is no instantiator. A cycle in the chain would make this loop forever.
         */
        public List get___ListOfInstantiators() {
            ArrayList list = new ArrayList(1);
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

        public IMMRObject get___Instantiator() {
            return ___instantiator;
        }

        public void set___Instantiator(IMMRObject instantiator) {
            this.___instantiator = instantiator;
        }

        public boolean throwsConstraintViolations() {
         return true;
        }

     /**
      * Only ModelElement features are handled, and their name is used for dispatch. Any other
      * feature type, or null, is ignored silently without an exception.
      */
     public void refSetValue(RefObject feature, Object value) {
      if (feature != null && feature instanceof ModelElement) {
       refSetValue(((ModelElement) feature).getName(), value);
      }
     }


     /**
      * Sets a feature by its model name. Each attribute branch marks the object as changed.
      * Association branches go through the link helpers and leave the state as it is. A null name
      * throws InvalidNameException, and an unknown name throws InvalidCallException.
      */
     public void refSetValue(String featureName, Object value) {
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      } else if (featureName.compareTo("name") == 0 ) {
                  __name = (java.lang.String) value;
         set___State(StateEnum.STATE_CHANGED);
       } else if (featureName.compareTo("visibility") == 0 ) {
                  __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
         set___State(StateEnum.STATE_CHANGED);
       } else if (featureName.compareTo("isAbstract") == 0 ) {
                  // The value must be a Boolean. A null value throws NullPointerException here,
                  // and the field keeps its old value.
                  __isAbstract = ((java.lang.Boolean) value).booleanValue();
         set___State(StateEnum.STATE_CHANGED);
       } else if (featureName.compareTo("function") == 0 ) {
                  __function = (java.lang.String) value;
         set___State(StateEnum.STATE_CHANGED);
       } else if (featureName.compareTo("algorithm") == 0 ) {
                  __algorithm = (java.lang.String) value;
         set___State(StateEnum.STATE_CHANGED);
       } else if (featureName.compareTo("confidenceAttributeName") == 0 ) {
                  __confidenceAttributeName = (java.lang.String) value;
         set___State(StateEnum.STATE_CHANGED);
       } else if (featureName.compareTo("predictedAttributeName") == 0 ) {
                  __predictedAttributeName = (java.lang.String) value;
         set___State(StateEnum.STATE_CHANGED);
       } else if (featureName.compareTo("costFunction") == 0 ) {
                  __costFunction = (java.lang.String) value;
         set___State(StateEnum.STATE_CHANGED);
       } else if (featureName.compareTo("clientDependency") == 0 ) {
         // A collection passed in adds its members to the query result; a single object is added
         // itself.
         addToLinks(getClientDependency(), value);
       } else if (featureName.compareTo("constraint") == 0 ) {
         addToLinks(getConstraint(), value);
       } else if (featureName.compareTo("importer") == 0 ) {
         addToLinks(getImporter(), value);
       } else if (featureName.compareTo("namespace") == 0 ) {
         setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
       } else if (featureName.compareTo("ownedElement") == 0 ) {
         addToLinks(getOwnedElement(), value);
       } else if (featureName.compareTo("feature") == 0 ) {
         addToLinks(getFeature(), value);
       } else if (featureName.compareTo("attributeUsage") == 0 ) {
         addToLinks(getAttributeUsage(), value);
       } else if (featureName.compareTo("dataSpecification") == 0 ) {
         setDataSpecification((org.omg.cwm.analysis.datamining.MiningDataSpecification) value);
       } else if (featureName.compareTo("target") == 0 ) {
         setTarget((org.omg.cwm.analysis.datamining.MiningAttribute) value);
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
      }

     }

     private static void addToLinks(java.util.Collection links, Object value) {
      if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
      else links.add(value);
     }

     /**
      * Unlike the String overload, a feature that is not a ModelElement, including null, returns
      * null instead of throwing.
      */
     public Object refGetValue(RefObject feature) {
      if (feature instanceof ModelElement) {
       return refGetValue(((ModelElement) feature).getName());
      }
      return null;
     }

     /**
      * Reads a feature by its model name. Attributes come from fields, and references are queried
      * from the repository each time they are read. isAbstract is returned boxed as a Boolean.
      */
     public Object refGetValue(String featureName) {
         if (featureName == null) {
            throw new InvalidNameException(featureName);
         } else if (featureName.compareTo("name") == 0 ) {
            return __name;
         } else if (featureName.compareTo("visibility") == 0 ) {
            return __visibility;
         } else if (featureName.compareTo("isAbstract") == 0 ) {
            return new Boolean(__isAbstract);
         } else if (featureName.compareTo("function") == 0 ) {
            return __function;
         } else if (featureName.compareTo("algorithm") == 0 ) {
            return __algorithm;
         } else if (featureName.compareTo("confidenceAttributeName") == 0 ) {
            return __confidenceAttributeName;
         } else if (featureName.compareTo("predictedAttributeName") == 0 ) {
            return __predictedAttributeName;
         } else if (featureName.compareTo("costFunction") == 0 ) {
            return __costFunction;
         } else if (featureName.compareTo("clientDependency") == 0 ) {
            return getClientDependency();
         } else if (featureName.compareTo("constraint") == 0 ) {
            return getConstraint();
         } else if (featureName.compareTo("importer") == 0 ) {
            return getImporter();
         } else if (featureName.compareTo("namespace") == 0 ) {
            return getNamespace();
         } else if (featureName.compareTo("ownedElement") == 0 ) {
            return getOwnedElement();
         } else if (featureName.compareTo("feature") == 0 ) {
            return getFeature();
         } else if (featureName.compareTo("attributeUsage") == 0 ) {
            return getAttributeUsage();
         } else if (featureName.compareTo("dataSpecification") == 0 ) {
            return getDataSpecification();
         } else if (featureName.compareTo("target") == 0 ) {
            return getTarget();
         } else {
            throw new InvalidCallException(featureName, null, "refGetValue");
         }
     }

     public Object refInvokeOperation(RefObject requestedOperation,
                                      List args)
     throws RefException {return null;}

     public Object refInvokeOperation(String requestedOperation,
                                      List args)
     throws RefException {return null;}

           /**
            * First compares the encoded qualified name with the type's name. When subtypes are
            * considered, it then checks the type against every supertype of this object's
            * metaclass. objType must be a MofClass, or the cast throws.
            */
           public boolean refIsInstanceOf(RefObject objType,
                                        boolean considerSubtypes)
     {
      boolean flag = false;
      MofClass mc = (MofClass) objType;
      flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName
                 (mc.getQualifiedName())) == 0);
      if (!flag && considerSubtypes) {
       MofClass mo = (MofClass) refMetaObject();
       java.util.Iterator i = mo.allSupertypes().iterator();
       MofClass mcs;
       while (i.hasNext() && !flag) {
        mcs = (MofClass) i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
       }
      }
      return flag;
     }

     /**
      * Looks up the class proxy by the text after the last '.' in the qualified name. When there
      * is no '.', lastIndexOf gives -1, so the whole name is used. With no immediate package this
      * throws NullPointerException.
      */
     public RefClass refClass()  {
      // look up the class proxy by the simple name in the immediate package
      RefPackage p = refImmediatePackage();
      int n = ___qualifiedName.lastIndexOf('.');
	  String name =___qualifiedName.substring(n+1);
	  return p.refClass(name);
     }

           public javax.jmi.reflect.RefFeatured  refImmediateComposite() {
            return ___composite;
           }
  
           /**
            * Always returns this object, even when it has an immediate composite.
            */
           public javax.jmi.reflect.RefFeatured refOutermostComposite() {
            return this;
           }
      public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
       return null; 
      }

      /**
       * Deletes this object together with everything it owns. The owned objects are gathered into
       * a list first, because deleting them while iterating the live association queries could
       * change the collections being read.
       */
      public void refDelete() {
       
       // The composite is cleared before anything else so that this object no longer reports a
       // container while it is being torn down.
       ___composite = null;
       java.util.List list = new java.util.LinkedList();
       java.util.Collection c = null;
       java.util.Iterator i = null;
       RefObject ro = null;
       // collect the objects owned by this one
       {
       // This cast assumes the association query returns a non-null collection. A null result
       // would throw here, before anything has been deleted.
       c = (java.util.Collection) refGetValue("ownedElement");
       i = c.iterator();
       while(i.hasNext()){
        ro = (RefObject) i.next();
        if(ro != null) list.add(ro);
       }
       }
       {
       c = (java.util.Collection) refGetValue("feature");
       i = c.iterator();
       while(i.hasNext()){
        ro = (RefObject) i.next();
        if(ro != null) list.add(ro);
       }
       }
       {
       c = (java.util.Collection) refGetValue("attributeUsage");
       i = c.iterator();
       while(i.hasNext()){
        ro = (RefObject) i.next();
        if(ro != null) list.add(ro);
       }
       }

       // add all objects for deletion ...
       list.add(this);

       // remove all objects ...
       i = list.iterator();
       while(i.hasNext()){
        ro = (RefObject) i.next();
        if(ro != null) {
         // Owned objects are deleted through their own refDelete, so their owned objects are
         // removed in turn. Links are removed for every entry in the list, this object included.
         if(!ro.equals(this)) ro.refDelete();
         ___repository.removeAllLinksM1(ro);
        }
       }

       // remove this instance from the class extent
       RefClass rcl = refClass();
       ((IRefClass) rcl).deleteInstance(this);
      }
     /**
      * Turns a missing class into NoClassDefFoundError, so the failure surfaces while the static
      * field is being initialized.
      */
     static Class loadClass(String className)  {
         try  {
           return Class.forName(className);
         }
         catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
         }
     }
     static Class refBaseObjectClass;

    }



// SupervisedMiningSettingsImpl
