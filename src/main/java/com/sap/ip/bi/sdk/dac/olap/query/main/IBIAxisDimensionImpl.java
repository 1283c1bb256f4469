package com.sap.ip.bi.sdk.dac.olap.query.main;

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

import org.omg.cwm.analysis.olap.Dimension;

/** 
 *  Represents an actual occurrence of X- or Y-axis of a query.
 */
public class IBIAxisDimensionImpl implements Serializable, IMMRObject,IBIAxisDimension {
  /**
   * The serialization runtime associates UID with each serializable class.
   */
  static final long serialVersionUID =-932534763L;


  /*!
   * The MOF id
   */
  protected String ___mofId;


  /*!
   * The state of this element
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;


  /*!
   * The generator version (major.minor.BuildNumber)
   */
  protected final String ___generatorVersion = "1.1.1";


  /*!
   * The repository of this element
   */
  protected transient IRepository ___repository;


  /*!
   * The meta object of this M1 element
   */
  protected transient RefObject ___metaObject;


  /*!
   * Only set this reference if this element is part of a composite simple
   * containment
   */
  protected transient RefFeatured ___composite = null;


  /*!
   * The instantiator
   */
  protected transient IMMRObject ___instantiator;


  /*!
   * The creation date
   */
  protected String ___createdAt;


  /*!
   * The creator
   */
  protected String ___createdBy;


  /*!
   * The last change at
   */
  protected String ___lastChangedAt;


  /*!
   * The last changed by
   */
  protected String ___lastChangedBy;


  /*!
   * The release
   */
  protected String ___release;


  /*!
   * The deprecated
   */
  protected int ___deprecated;

  /*!
   * Qualified name of this SO
   */
  protected String ___qualifiedName;


  /*!
   * Qualified name of the immediate composite (if this class is side A of a
   * composite property, the name of the immediate composite is the qn of
   * side B, which is MOF_PACKAGE_M1_ROOT for unreferenced objects)
   */
  protected String ___qualifiedNameImmediatePackage;

    
  /*!
   * The immediate container of this element (package) is identical
   * with the immediate composite in case of a composite association, otherwise
   * it can be any package
   */
  protected transient RefPackage ___immediatePackage = null;


  /*!
   * Attribute id
   */
  private String __id;

     

  /*!
   * Attribute label
   */
  private String __label;

     

  /*!
   * Attribute description
   */
  private String __description;

  /**
   * The location instance.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
  
  /*!
   * Constructor for generated subtypes
   */
  public IBIAxisDimensionImpl() {}


  /*!
   * Constructor 
   */
  public IBIAxisDimensionImpl(final IRepository repository) {
     super();
     ___repository = repository;
     ___mofId = Repository.createMofId();
  }


    /*!
     *  gets a value for attribute id
     */
    public String getId() {
        return __id;
    }
  

          
    /*!
     *  sets a value for attribute id
     */
    public void setId(final String newValue) {
        __id = newValue; 
        set___State(StateEnum.STATE_CHANGED);
    }
  

    /*!
     *  gets a value for attribute label
     */
    public String getLabel() {
        return __label;
    }
  

          
    /*!
     *  sets a value for attribute label
     */
    public void setLabel(final String newValue) {
        __label = newValue; 
        set___State(StateEnum.STATE_CHANGED);
    }
  

    /*!
     *  gets a value for attribute description
     */
    public String getDescription() {
        return __description;
    }
  

          
    /*!
     *  sets a value for attribute description
     */
    public void setDescription(final String newValue) {
        __description = newValue; 
        set___State(StateEnum.STATE_CHANGED);
    }
  

        
  /*!
   *  in end of the association IBIAxisDimensionReferenceDimension
   */
  public Dimension getDimension() {                 ;
      final List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionReferenceDimension", this);
      Object o = null;
      if (list != null && list.size() > 0) {
          o = list.iterator().next();
      }
      return (Dimension)o;
  }
  

        
  /*!
   *  in end of the association IBIAxisOwnsAxisDimension
   */
  public IBIAxis getAxis() {                 ;
      final List list = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisOwnsAxisDimension", this);
      Object o = null;
      if (list != null && list.size() > 0) {
          o = list.iterator().next();
      }
      return (IBIAxis)o;
  }
  

        
  /*!
   *  in end of the association IBIAxisDimensionOwnsMemberSet
   */
  public IBIMemberSet getMemberSet() {                 ;
      final List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionOwnsMemberSet", this);
      Object o = null;
      if (list != null && list.size() > 0) {
          o = list.iterator().next();
      }
      return (IBIMemberSet)o;
  }
  

            
  /*!
   *  in end of the association IBIAxisDimensionOwnsMemberSet
   */
  public void setMemberSet(final IBIMemberSet newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionOwnsMemberSet", this,newValue);
  }
  

        
  /*!
   *  in end of the association IBIAxisDimensionReferenceAttribute
   */
  public Collection getSelectedAttribute() {                 ;
      return ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionReferenceAttribute", this);
  }
  

        
  /*!
   *  in end of the association IBIAxisDimensionOwnsCalculatedMember
   */
  public List getCalculatedMember() {                 ;
      return ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionOwnsCalculatedMember", this);
  }
  

  /*!
   * Constructor to make the creation of an instance easier. The caller of this
   * constructor has to check whether the automatic association add must be
   * called
   */
  public IBIAxisDimensionImpl(final IRepository repository,final String id,final String label,final String description) {
     super();
     ___repository = repository;
     ___mofId = Repository.createMofId();
     __id = id;
     __label = label;
     __description = description;
  }

  /*!
   * toString method returns a summary of the content of this SO
   */
  public String toString() {
    final int maxValueLen = 20;
    String str;
    String atrValue;

    str = ___qualifiedName + "::" + ___mofId + "(";
    Object atrV;

        atrV = refGetValue("id");
        atrValue = atrV == null ? null : atrV.toString();
        if (atrValue != null){
        if (atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        }
        str += "id='" + atrValue + "'";
        str += ',';

        atrV = refGetValue("label");
        atrValue = atrV == null ? null : atrV.toString();
        if (atrValue != null){
        if (atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        }
        str += "label='" + atrValue + "'";
        str += ',';

        atrV = refGetValue("description");
        atrValue = atrV == null ? null : atrV.toString();
        if (atrValue != null){
        if (atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        }
        str += "description='" + atrValue + "'";
        str += ',';
    str += ")";
    return str;
  }


  public RefObject refMetaObject() {
     return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension", false);
  }


  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (___qualifiedNameImmediatePackage != null) {
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }


  public RefPackage refOutermostPackage() {
    // resolve by composite
    final RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return null;
    } else {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
        return null;
      }
      if (rp != null && !((RefBaseObject)rp).equals(this)) {
          // recurse with resolved composite
          final RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
          if (outer != null) {
             return outer;
          }
      }
      return rp;
    }
  }


  public String refMofId() {
     return ___mofId;
  }


  public Collection refVerifyConstraints(final boolean deepVerify) {
    final Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }


  /*!
   * Gets the current repository of this object
   */
  public IRepository get___Repository() {
     return ___repository;
  }


  /*!
   * Sets the current repository of this object
   */
  public void set___Repository(final IRepository repository) {
    ___repository = repository;
  }


  /*!
   * Compares two objects by their MOF id
   */
  public boolean equals(final Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }


  public int hashCode() {
    return ___mofId.hashCode();
  }


  /*!
   * this method returns false if the state is NEW or DELETED
   */
  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }


  /*!
   * this method returns true if the state is NEW
   */
  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }


  public StateEnum get___State() {
     return ___state;
  }


  public void set___State(final StateEnum state) {
     ___state = StateEnum.changeState(___state, state);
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


  public void set___ImmediateComposite(final RefFeatured feature) {
    ___composite = feature;
  }


  /*!
   * Try to copy all attributes from one object to another. Its used by wrapping 
   * layers.
   */
  public void ___copy(final IMMRObject o) {
    // All base object attributes
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null;

    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();


    // All class attributes
    if (o instanceof IBIAxisDimension) {
            __id =
((IBIAxisDimension)o).getId();
        __label =
((IBIAxisDimension)o).getLabel();
        __description =
((IBIAxisDimension)o).getDescription();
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


  public RefPackage get___ImmediatePackage() {
     return ___immediatePackage;
  }


  public void set___QualifiedName(final String qualifiedName) {
     ___qualifiedName = qualifiedName;
  }


  public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
     ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }


  public void set___ImmediatePackage(final RefPackage immediatePackage) {
    // dont set NullPackage as ImmediatePackage
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))  {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }


  /*!
   * Returns the chain of instantiators, outermost first
   */
  public List get___ListOfInstantiators() {
    final ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    boolean first = true;
    while (parent != null) {
      if (first) {
        first = false;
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


  public void set___Instantiator(final IMMRObject instantiator) {
    ___instantiator = instantiator;
  }


  public boolean throwsConstraintViolations() {
    return false;
  }


  public void refSetValue(final RefObject feature, final Object value) {
	if (feature != null && feature instanceof ModelElement) {
		refSetValue(((ModelElement)feature).getName(), value);
	}
  }


  public void refSetValue(final String featureName, final Object value) {
     if (featureName == null) {
        throw new InvalidNameException(featureName);
     }
         if (featureName.compareTo("id") == 0) {
             __id = (String) value;
             set___State(StateEnum.STATE_CHANGED);
         } else if (featureName.compareTo("label") == 0) {
             __label = (String) value;
             set___State(StateEnum.STATE_CHANGED);
         } else if (featureName.compareTo("description") == 0) {
             __description = (String) value;
             set___State(StateEnum.STATE_CHANGED);
         } else if (featureName.compareTo("memberSet") == 0) {
             this.setMemberSet((IBIMemberSet) value);
         } else if (featureName.compareTo("selectedAttribute") == 0) {
             this.getSelectedAttribute().addAll((Collection) value);
         } else if (featureName.compareTo("calculatedMember") == 0) {
             this.getCalculatedMember().addAll((List) value);
         } else {
     throw new InvalidCallException(featureName,null,"refSetValue()");
     }
  }


  public Object refGetValue(final RefObject feature) {
    if (feature instanceof ModelElement) {
        return refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }


  public Object refGetValue(final String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
if (featureName.compareTo("id") == 0) {
   return __id;
} else if (featureName.compareTo("label") == 0) {
   return __label;
} else if (featureName.compareTo("description") == 0) {
   return __description;
} else if (featureName.compareTo("dimension") == 0) {
   return this.getDimension();
} else if (featureName.compareTo("axis") == 0) {
   return this.getAxis();
} else if (featureName.compareTo("memberSet") == 0) {
   return this.getMemberSet();
} else if (featureName.compareTo("selectedAttribute") == 0) {
   return this.getSelectedAttribute();
} else if (featureName.compareTo("calculatedMember") == 0) {
   return this.getCalculatedMember();
} else {
      throw new InvalidCallException(featureName,null,"refGetValue");
    }
  }


  /*!
   * Methods can be invoked on an instance of a class. They are defined in the
   * model and implemented in the generated source code.
   */
  public Object refInvokeOperation(final RefObject requestedOperation, final List args) throws RefException {
     return null;
  }


  /*!
   * Methods can be invoked on an instance of a class. They are defined in the
   * model and implemented in the generated source code.
   */
  public Object refInvokeOperation(final String requestedOperation, final List args) throws RefException {
     return null;
  }


  /*!
   * Checks the given type against this object's type and, if requested, its supertypes
   */
  public boolean refIsInstanceOf(final RefObject objType, final boolean considerSubtypes) {
    boolean flag = false;
    final MofClass mc = (MofClass)objType;
    flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0);
    if (!flag && considerSubtypes) {
      final MofClass mo = (MofClass) refMetaObject();
      MofClass mcs;
      final Iterator i = mo.allSupertypes().iterator();
      while (i.hasNext() && !flag) {
        mcs = (MofClass) i.next();
        flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
      }
    }
    return flag;
  }


  public RefClass refClass() {
    final RefPackage p = this.refImmediatePackage();
    final int n = ___qualifiedName.lastIndexOf('.');
    final String name = ___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }


  /*!
   * Return the super composite object to which this object is a part of,
   * otherwise null.
   */
  public RefFeatured refImmediateComposite() {
    return ___composite;
  }


  /*!
   * Returns the outermost composite of this object, or this object if it
   * has no composite
   */
  public RefFeatured refOutermostComposite() {
    if (___composite instanceof RefObject) {
      return ((RefObject)___composite).refOutermostComposite();
    }
    if (___composite != null) {
      return ___composite;
    }
    return this;
  }


  /*!
   * No associations container is attached to this object
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }


  /*!
   * Deletes this object: clears the composite, removes all links of the
   * collected objects and deletes this instance from its class extent.
   */
  public void refDelete() {
    // delete the composite

    ___composite = null;

    // delete this object
    final List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;
    list.add(this);
    // this list is delivering the relevant compositions
    i = list.iterator();
    while (i.hasNext()) {
        ro = (RefObject) i.next();
        if (ro != null) {
            if (!((RefBaseObject)ro).equals(this)) {
                ro.refDelete();
            }
            // delete all composite associations of ro
            ((IRepositoryM1) ___repository).removeAllLinksM1(ro);
        }
    }
    final RefClass rcl = refClass();  
        ((IRefClass) rcl).deleteInstance(this);
  }

}
