package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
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

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * @generated
 */
public class IBISapMemberValueRangeImpl
   implements java.io.Serializable, IMMRObject, IBISapMemberValueRange
{
      /**
       * @generated
       */
      static final long serialVersionUID = -1643194792;

      /**
       * @generated
       */
      protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

      /**
       * @generated
       */
      protected String ___mofId;

      /**
       * @generated
       */
      protected transient StateEnum ___state = StateEnum.STATE_NEW;

      /**
       * @generated
       */
      protected final String ___generatorVersion = "1.1.1";

      /**
       * @generated
       */
      protected transient IRepository ___repository;

      /**
       * @generated
       */
      protected transient RefObject ___metaObject;

      /**
       * @generated
       */
      protected transient RefFeatured ___composite = null;

      /**
       * @generated
       */
      protected transient IMMRObject ___instantiator;

      /**
       * @generated
       */
      protected String ___createdAt;

      /**
       * @generated
       */
      protected String ___createdBy;

      /**
       * @generated
       */
      protected String ___lastChangedAt;

      /**
       * @generated
       */
      protected String ___lastChangedBy;

      /**
       * @generated
       */
      protected String ___release;

      /**
       * @generated
       */
      protected int ___deprecated;

      /**
       * @generated
       */
      protected String ___qualifiedName;

      /**
       * @generated
       */
      protected String ___qualifiedNameImmediatePackage;

      /**
       * @generated
       */
      protected transient RefPackage ___immediatePackage = null;

         private String __name;
         private VisibilityKind __visibility;
         private IBISapRangeSignType __sign;
         private IBIRelationalOperatorType __option;
         private IBIMember __low;
         private IBIMember __high = null;


      /**
       * @generated
       */
      public IBISapMemberValueRangeImpl() { }


      /**
       * @generated
       */
      public IBISapMemberValueRangeImpl(IRepository repository) {
         this.___repository = repository;
         this.___mofId = Repository.createMofId();
      }


            public String getName() {
               return __name;
            }

            public void setName(String newValue) {
               __name = newValue;
               set___State(StateEnum.STATE_CHANGED);
            }

            public VisibilityKind getVisibility() {
               return __visibility;
            }

            public void setVisibility(VisibilityKind newValue) {
               __visibility = newValue;
               set___State(StateEnum.STATE_CHANGED);
            }

            public IBISapRangeSignType getSign() {
               return __sign;
            }

            public void setSign(IBISapRangeSignType newValue) {
               __sign = newValue;
               set___State(StateEnum.STATE_CHANGED);
            }

            public IBIRelationalOperatorType getOption() {
               return __option;
            }

            public void setOption(IBIRelationalOperatorType newValue) {
               __option = newValue;
               set___State(StateEnum.STATE_CHANGED);
            }

            public IBIMember getLow() {
               return __low;
            }

            public void setLow(IBIMember newValue) {
               if (newValue != null) {
                  if (((RefObject)newValue).refImmediateComposite() != null && ((RefObject)newValue).refImmediateComposite() != this)
                     throw new CompositionViolationException(newValue, null);
                  ((IMMRObject)newValue).set___ImmediateComposite(this);
               }
               __low = newValue;
               set___State(StateEnum.STATE_CHANGED);
            }

            public IBIMember getHigh() {
               return __high;
            }

            public void setHigh(IBIMember newValue) {
               if (newValue != null) {
                  if (((RefObject)newValue).refImmediateComposite() != null && ((RefObject)newValue).refImmediateComposite() != this)
                     throw new CompositionViolationException(newValue, null);
                  ((IMMRObject)newValue).set___ImmediateComposite(this);
               }
               __high = newValue;
               set___State(StateEnum.STATE_CHANGED);
            }

                  public Collection getClientDependency() {
                     return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
                  }

                  public Collection getConstraint() {
                     return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
                  }

                  public Collection getImporter() {
                     return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
                  }

                  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
                     List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
                     Object o = null;
                     if( list != null && list.size() > 0)
                        o = list.iterator().next();
                     return (org.omg.cwm.objectmodel.core.Namespace)o;
                  }
                  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
                     ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
                  }

                  public org.omg.cwm.objectmodel.core.Classifier getClassifier() {
                     List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
                     Object o = null;
                     if( list != null && list.size() > 0)
                        o = list.iterator().next();
                     return (org.omg.cwm.objectmodel.core.Classifier)o;
                  }
                  public void setClassifier(org.omg.cwm.objectmodel.core.Classifier newValue) {
                     ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
                  }
                  

      /**
       * @generated
       */
      public IBISapMemberValueRangeImpl(IRepository repository,
                                         String name,
                                         VisibilityKind visibility,
                                         IBISapRangeSignType sign,
                                         IBIRelationalOperatorType option,
                                         IBIMember low,
                                         IBIMember high) {
         this.___repository = repository;
         this.___mofId = Repository.createMofId();
         this.__name = name;
         this.__visibility = visibility;
         this.__sign = sign;
         this.__option = option;
         this.__low = low;
         this.__high = high;
      }




                  public String toString() {
                     int maxValueLen = 20;
                     String str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
                     Object atrV = null;
                     String atrValue;
                        atrV = refGetValue("name");
                        if (atrV == null)
                           atrValue = null;
                        else
                           atrValue = atrV.toString();
                        if (atrValue != null && atrValue.length() > maxValueLen)
                              atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
                        str = new StringBuffer().append(str).append("name=").append('\'').append(atrValue).append('\'').toString();
                        str = new StringBuffer().append(str).append(',').toString();
                        atrV = refGetValue("visibility");
                        if (atrV == null)
                           atrValue = null;
                        else
                           atrValue = atrV.toString();
                        if (atrValue != null && atrValue.length() > maxValueLen)
                              atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
                        str = new StringBuffer().append(str).append("visibility=").append('\'').append(atrValue).append('\'').toString();
                        str = new StringBuffer().append(str).append(',').toString();
                        atrV = refGetValue("sign");
                        if (atrV == null)
                           atrValue = null;
                        else
                           atrValue = atrV.toString();
                        if (atrValue != null && atrValue.length() > maxValueLen)
                              atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
                        str = new StringBuffer().append(str).append("sign=").append('\'').append(atrValue).append('\'').toString();
                        str = new StringBuffer().append(str).append(',').toString();
                        atrV = refGetValue("option");
                        if (atrV == null)
                           atrValue = null;
                        else
                           atrValue = atrV.toString();
                        if (atrValue != null && atrValue.length() > maxValueLen)
                              atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
                        str = new StringBuffer().append(str).append("option=").append('\'').append(atrValue).append('\'').toString();
                        str = new StringBuffer().append(str).append(',').toString();
                        atrV = refGetValue("low");
                        if (atrV == null)
                           atrValue = null;
                        else
                           atrValue = atrV.toString();
                        if (atrValue != null && atrValue.length() > maxValueLen)
                              atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
                        str = new StringBuffer().append(str).append("low=").append('\'').append(atrValue).append('\'').toString();
                        str = new StringBuffer().append(str).append(',').toString();
                        atrV = refGetValue("high");
                        if (atrV == null)
                           atrValue = null;
                        else
                           atrValue = atrV.toString();
                        if (atrValue != null && atrValue.length() > maxValueLen)
                              atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
                        str = new StringBuffer().append(str).append("high=").append('\'').append(atrValue).append('\'').toString();
                     str = new StringBuffer().append(str).append(")").toString();
                     return str;
                  }

                  public RefObject refMetaObject() {
                     return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberValueRange", false);
                  }

                  public RefPackage refImmediatePackage() {
                     if (___immediatePackage != null) {
                        // M0 - filter M1 Root
                        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                           return null;
                     }
                     else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
                        ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
                     return ___immediatePackage;
                  }

                  public RefPackage refOutermostPackage() {
                     RefPackage rp = this.refImmediatePackage();
                     if (rp == null)
                        return (RefPackage)this;
                     // M0 - filter M1 Root
                     if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
                        return (RefPackage)this;
                     RefPackage rp_;
                     if (rp != null && ! ((RefBaseObject)rp).equals(this)) {
                        rp_ = ((RefBaseObject)rp).refOutermostPackage();
                        if (rp_ != null)
                           rp = rp_;
                     }
                     return rp;
                  }

                  public String refMofId() {
                     return ___mofId;
                  }

                  public Collection refVerifyConstraints(boolean deepVerify) {
                     Verifyer v = Verifyer.createVerifyer();
                     return v.refVerifyConstraints(this, deepVerify);
                  }

            /**
             * @generated
             */
            public IRepository get___Repository() {
               return this.___repository;
            }
            /**
             * @generated
             */
            public void set___Repository(IRepository repository) {
               this.___repository = repository;
            }

      /**
       * @generated
       */
      public boolean equals(Object other) {
         String otherMofId = null;
         if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
         }
         else if (other instanceof String) {
            otherMofId = (String) other;
         }
         return this.___mofId.equals(otherMofId);
      }

      /**
       * @generated
       */
      public int hashCode() {
         return ___mofId.hashCode();
      }

            /**
             * @generated
             */
            public boolean is___Changed() {
               return ___state == StateEnum.STATE_CHANGED;
            }
            /**
             * @generated
             */
            public boolean is___New() {
               return ___state == StateEnum.STATE_NEW;
            }
            /**
             * @generated
             */
            public StateEnum get___State() {
               return ___state;
            }
            /**
             * @generated
             */
            public void set___State(StateEnum state) {
               ___state = StateEnum.changeState(___state, state);
            }
            /**
             * @generated
             */
            public String get___GeneratorVersion() {
               return ___generatorVersion;
            }
            /**
             * @generated
             */
            public void set___CreatedAt(String createdAt) {
               ___createdAt = createdAt;
            }
            /**
             * @generated
             */
            public String get___CreatedAt() {
               return ___createdAt;
            }
            /**
             * @generated
             */
            public void set___CreatedBy(String createdBy) {
               ___createdBy = createdBy;
            }
            /**
             * @generated
             */
            public String get___CreatedBy() {
               return ___createdBy;
            }
            /**
             * @generated
             */
            public void set___LastChangedAt(String lastChangedAt) {
               ___lastChangedAt = lastChangedAt;
            }
            /**
             * @generated
             */
            public String get___LastChangedAt() {
               return ___lastChangedAt;
            }
            /**
             * @generated
             */
            public void set___LastChangedBy(String lastChangedBy) {
               ___lastChangedBy = lastChangedBy;
            }
            /**
             * @generated
             */
            public String get___LastChangedBy() {
               return ___lastChangedBy;
            }
            /**
             * @generated
             */
            public void set___Release(String release) {
               ___release = release;
            }
            /**
             * @generated
             */
            public String get___Release() {
               return ___release;
            }
            /**
             * @generated
             */
            public void set___Deprecated(int deprecated) {
               ___deprecated = deprecated;
            }
            /**
             * @generated
             */
            public int get___Deprecated() {
               return ___deprecated;
            }
            /**
             * @generated
             */
            public void set___ImmediateComposite(RefFeatured feature) {
               ___composite = feature;
            }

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

               if (o instanceof IBISapMemberValueRange) {
                  this.__name = ((IBISapMemberValueRange)o).getName();
                  this.__visibility = ((IBISapMemberValueRange)o).getVisibility();
                  this.__sign = ((IBISapMemberValueRange)o).getSign();
                  this.__option = ((IBISapMemberValueRange)o).getOption();
                  this.__low = ((IBISapMemberValueRange)o).getLow();
                  this.__high = ((IBISapMemberValueRange)o).getHigh();
               }
            }
      /**
       * @generated
       */
      public String get___MofId() {
         return ___mofId;
      }
      /**
       * @generated
       */
      public void set___MofId(String mofId) {
         this.___mofId = mofId;
      }
      /**
       * @generated
       */
      public String get___QualifiedName() {
         return ___qualifiedName;
      }
      /**
       * @generated
       */
      public String get___QualifiedNameImmediatePackage() {
         return ___qualifiedNameImmediatePackage;
      }
      /**
       * @generated
       */
      public RefPackage get___ImmediatePackage() {
         return ___immediatePackage;
      }
      /**
       * @generated
       */
      public void set___QualifiedName(String qualifiedName) {
         ___qualifiedName = qualifiedName;
      }
      /**
       * @generated
       */
      public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
         ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
      }
      /**
       * @generated
       */
      public void set___ImmediatePackage(RefPackage immediatePackage) {
         // filter M1 root
         if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
         }
         else {
            this.___immediatePackage = immediatePackage;
         }
      }

      public java.util.List get___ListOfInstantiators() {
         java.util.List list = new java.util.ArrayList(1);
         IMMRObject parent = this.get___Instantiator();
         while(parent != null) {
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
         return this.___instantiator;
      }
      public void set___Instantiator(IMMRObject instantiator) {
         this.___instantiator = instantiator;
      }


      public boolean throwsConstraintViolations() {
         return false;
      }

            public void refSetValue(RefObject feature, Object value) {
               if ( feature != null && feature instanceof ModelElement) {
                  this.refSetValue(((ModelElement)feature).getName(), value);
               }
            }

                  public void refSetValue(String featureName, Object value) {
                     if (featureName == null)
                        throw new InvalidNameException(featureName);
                     else if (featureName.compareTo("name") == 0) {
                        this.__name = (String)value;
                        set___State(StateEnum.STATE_CHANGED);
                     }
                     else if (featureName.compareTo("visibility") == 0) {
                        this.__visibility = (VisibilityKind)value;
                        set___State(StateEnum.STATE_CHANGED);
                     }
                     else if (featureName.compareTo("sign") == 0) {
                        this.__sign = (IBISapRangeSignType)value;
                        set___State(StateEnum.STATE_CHANGED);
                     }
                     else if (featureName.compareTo("option") == 0) {
                        this.__option = (IBIRelationalOperatorType)value;
                        set___State(StateEnum.STATE_CHANGED);
                     }
                     else if (featureName.compareTo("low") == 0) {
                        this.__low = (IBIMember)value;
                        set___State(StateEnum.STATE_CHANGED);
                     }
                     else if (featureName.compareTo("high") == 0) {
                        this.__high = (IBIMember)value;
                        set___State(StateEnum.STATE_CHANGED);
                     }
                              else if (featureName.compareTo("clientDependency") == 0) {
                                 getClientDependency().add((Collection) value);
                              }
                              else if (featureName.compareTo("constraint") == 0) {
                                 getConstraint().add((Collection) value);
                              }
                              else if (featureName.compareTo("importer") == 0) {
                                 getImporter().add((Collection) value);
                              }
                              else if (featureName.compareTo("namespace") == 0) {
                                 setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
                              }
                              else if (featureName.compareTo("classifier") == 0) {
                                 setClassifier((org.omg.cwm.objectmodel.core.Classifier) value);
                              }
                     else
                        throw new InvalidCallException(featureName, null, "refSetValue()");
                  }

            public Object refGetValue(RefObject feature) {
               if(feature instanceof ModelElement)
                  return refGetValue(((ModelElement)feature).getName());
               else
                   return null;
            }

                  public Object refGetValue(String featureName) {
                     if (featureName == null)
                        throw new InvalidNameException(featureName);
                     else if (featureName.compareTo("name") == 0)
                        return __name;
                     else if (featureName.compareTo("visibility") == 0)
                        return __visibility;
                     else if (featureName.compareTo("sign") == 0)
                        return __sign;
                     else if (featureName.compareTo("option") == 0)
                        return __option;
                     else if (featureName.compareTo("low") == 0)
                        return __low;
                     else if (featureName.compareTo("high") == 0)
                        return __high;                              else if (featureName.compareTo("clientDependency") == 0) {
                                 return getClientDependency();
                              }
                              else if (featureName.compareTo("constraint") == 0) {
                                 return getConstraint();
                              }
                              else if (featureName.compareTo("importer") == 0) {
                                 return getImporter();
                              }
                              else if (featureName.compareTo("namespace") == 0) {
                                 return getNamespace();
                              }
                              else if (featureName.compareTo("classifier") == 0) {
                                 return getClassifier();
                              }
                     else
                        throw new InvalidCallException(featureName, null, "refGetValue");
                  }

                  public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {
                     return null;
                  }

                  public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {
                     return null;
                  }

            /**
             * @generated
             */
            public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
               boolean flag = false;
               MofClass mc = (MofClass)objType;
               // direct type
               flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0;
               if (!flag && considerSubtypes) {
                  MofClass mo = (MofClass)refMetaObject();
                  java.util.Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();
                  while (i.hasNext() && !flag) {
                        MofClass mcs = (MofClass)i.next();
                                                flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
                  }
               }
               return flag;
            }

            public RefClass refClass() {
               // get class
               RefPackage p = refImmediatePackage();
               int n = this.___qualifiedName.lastIndexOf('.');
               String name = this.___qualifiedName.substring(n + 1);
               return p.refClass(name);
            }

            /**
             * @generated
             */
            public RefFeatured refImmediateComposite() {
               return ___composite;
            }
            /**
             * @generated
             */
            public RefFeatured refOutermostComposite() {
               return (RefFeatured)this;
            }

           /**
            * @generated
            */
           public AssociationsContainer get___AssociationsContainer() {
              return null;
           }

            public void refDelete() {
               this.___composite = null;

               java.util.List list = new java.util.LinkedList();
               Collection c = null;
               java.util.Iterator i = null;
               RefObject ro = null;

                  ro = (RefObject)refGetValue("low");
                  if (ro != null) {
                     list.add(ro);
                  }
                  refSetValue("low", null);
                  ro = (RefObject)refGetValue("high");          if (ro != null) {
            list.add(ro);
         }
         refSetValue("high", null);
               list.add(this);               i = list.iterator();
               while (i.hasNext()) {
                  ro = (RefObject)i.next();
                  if (ro != null) {
                        if (! ((RefBaseObject)ro).equals(this)) {
                           ro.refDelete();
                        }                     ((IRepositoryM1)___repository).removeAllLinksM1(ro);
                  }
               }
               RefClass rcl = refClass();
                  ((IRefClass)rcl).deleteInstance((RefObject)this);
            }

}
