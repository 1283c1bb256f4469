/*
 * A repository-backed model object for a standard-deviation query input. It keeps three string
 * attributes (id, label, description) in private fields, and two references (set,
 * numericExpression) as links in the repository's association container 1. The id, label and
 * description setters, and refSetValue for those names, merge STATE_CHANGED into ___state, while
 * the link setters leave state alone. The reflective refGetValue/refSetValue pair dispatches by
 * feature name to the same storage as the typed accessors. Identity is the MOF id alone: equals
 * and hashCode read only ___mofId, which the repository constructors create and ___copy or
 * set___MofId replace. refDelete removes this object's links before asking its class proxy to drop
 * the instance.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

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

import javax.jmi.model.GeneralizableElement;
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

//class IBIStandardDeviationImpl

public  class IBIStandardDeviationImpl implements Serializable, IMMRObject, IBIStandardDeviation

{

  // constant
  
  static final long        serialVersionUID  = -286419436L;

  // technical attribute
  
  protected final static Location ___location = Utilities.getUtilities().getLocation(IBIStandardDeviationImpl.refBaseObjectClass == null ? IBIStandardDeviationImpl.refBaseObjectClass = IBIStandardDeviationImpl.loadClass("javax.jmi.reflect.RefBaseObject") : IBIStandardDeviationImpl.refBaseObjectClass);

  // technical attribute
  
  protected       String           ___mofId;

  // technical attribute
  
  protected transient StateEnum    ___state            = StateEnum.STATE_NEW;

  // Version of the generated metamodel/repository framework
  
  protected final String ___generatorVersion         = "1.1.1";

  // technical attribute
  
  protected transient IRepository  ___repository;             

  // technical attribute
  
  protected transient RefObject    ___metaObject;

  // technical attribute
  
  protected transient RefFeatured  ___composite       = null;

  // technical attribute
  
  protected transient IMMRObject   ___instantiator;

  // tag attribute

  protected                 String ___createdAt;

  // tag attribute
  
  protected                 String ___createdBy;
  
  // tag attribute
  
  protected                 String ___lastChangedAt;
  
  // tag attribute
  
  protected                 String ___lastChangedBy;
  
  // tag attribute
  
  protected                 String ___release;
  
  // tag attribute
  
  protected                 int    ___deprecated;

  
  // parent packages hierarchy

  // technical attribute
  
  protected                 String ___qualifiedName;
  
  // technical attribute
  
  protected                 String ___qualifiedNameImmediatePackage;
  
  // technical attribute
  
  protected transient       RefPackage ___immediatePackage          = null;

  // internal storage for attribute
  
  private String __id;
  
  // internal storage for attribute
  
  private String __label;
  
  // internal storage for attribute
  
  private String __description;

  // dummy constructor
  
  public IBIStandardDeviationImpl() 

{

    // Leaves ___repository and ___mofId null, so a MOF id must be supplied through set___MofId or
    // ___copy before equals or hashCode, which both dereference ___mofId.
    super();

  }
  
  // constructor

  public IBIStandardDeviationImpl(com.sap.ip.mmr.IRepository repository) 

{

    super();
    
    ___repository       = repository;
    // Each repository-constructed instance gets a fresh MOF id, and that id alone decides equality
    // and hash code.
    ___mofId            = Repository.createMofId();

  }
  
  // getter

  public String getId()
    
{

    return __id;
    
  }
  
  // setter

  public void setId(String newValue)

{

    __id = newValue;
    
    // The state is merged through StateEnum.changeState rather than overwritten, so the transition
    // rule lives in that helper.
    set___State(StateEnum.STATE_CHANGED);
    
  }
  
  // getter

  public String getLabel()
    
{

    return __label;
    
  }
  
  // setter

  public void setLabel(String newValue)

{

    __label = newValue;
    
    set___State(StateEnum.STATE_CHANGED);
    
  }
  
  // getter

  public String getDescription()
    
{

    return __description;
    
  }
  
  // setter

  public void setDescription(String newValue)

{

    __description = newValue;
    
    set___State(StateEnum.STATE_CHANGED);
    
  }
  
  // getter

  public com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression getSet()
    
{

    // Navigates association container 1 by association name from this object's end. A null or
    // empty result yields null; otherwise the first element is returned.
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", this);
      
    Object element = null;

    if (list != null && list.size() > 0) 

{

      element = list.iterator().next();
        
    }

    return (com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression) element;
    
  }
  
  // setter

  public void setSet(com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression newValue)
    
{

    // The link is stored in the repository, not in a field of this object, and unlike the string
    // setters this call does not touch ___state.
    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", this, newValue);
      
  }
  
  // getter

  public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getNumericExpression()
    
{

    // Same lookup pattern as getSet but under a different association name. Only the first linked
    // input reference is returned, or null when there is none.
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIStandardDeviationReferenceInputReference", this);
      
    Object element = null;

    if (list != null && list.size() > 0) 

{

      element = list.iterator().next();
        
    }

    return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) element;
    
  }
  
  // setter

  public void setNumericExpression(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference newValue)
    
{

    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIStandardDeviationReferenceInputReference", this, newValue);
      
  }
  
  // initialisation constructor

  public IBIStandardDeviationImpl(com.sap.ip.mmr.IRepository repository, String id, String label, String description)

{

    // The attributes are assigned directly without set___State, so a freshly initialised object
    // stays in STATE_NEW.
    super();

    ___repository     = repository;
    ___mofId          = Repository.createMofId();
    __id = id;
    __label = label;
    __description = description;
    
  }
  
  // toString

  public String toString() 

{
  
    String result = null;
    
    Object valueObject = null;
    
    String valueString = null;
    
    // Values longer than 20 characters are cut. For example, a 25-character id prints as its first
    // 20 characters followed by "...", and a null value prints as null.
    int    maxValueLen = 20;
    
    // An unset qualified name makes the text begin with "null::". The attributes follow as
    // id='…',label='…',description='…', and the comma after the last one is kept before the
    // closing parenthesis.
    result = ___qualifiedName + "::" + ___mofId + "(";

    // attribute 'id'
    
    valueObject = this.refGetValue("id");
    
    // Values are read through refGetValue, so the printed text follows the same name dispatch as
    // reflective access.
    valueString = (valueObject == null) ? null : valueObject.toString();
      
    if (valueString != null && valueString.length() > maxValueLen) 

{

      valueString = valueString.substring(0, maxValueLen) + "...";
        
    }

    result += "id='";
    result +=  valueString;
    result += "'";
    result += ',';

    // attribute 'label'
    
    valueObject = this.refGetValue("label");
    
    valueString = (valueObject == null) ? null : valueObject.toString();
      
    if (valueString != null && valueString.length() > maxValueLen) 

{

      valueString = valueString.substring(0, maxValueLen) + "...";
        
    }

    result += "label='";
    result +=  valueString;
    result += "'";
    result += ',';

    // attribute 'description'
    
    valueObject = this.refGetValue("description");
    
    valueString = (valueObject == null) ? null : valueObject.toString();
      
    if (valueString != null && valueString.length() > maxValueLen) 

{

      valueString = valueString.substring(0, maxValueLen) + "...";
        
    }

    result += "description='";
    result +=  valueString;
    result += "'";
    result += ',';
    
    result += ")";

    return result; 

  }
  
  public javax.jmi.reflect.RefObject refMetaObject() 

{

    // The M2 class is looked up by this fixed qualified name on every call. The cast requires the
    // repository to implement IRepositoryM2.
    return ((com.sap.ip.mmr.m2layer.IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation", false); 

  }
  
  // refImmediatePackage

  public javax.jmi.reflect.RefPackage refImmediatePackage()

{

    // A cached package that is the M1 root is reported as null without clearing the cache. When
    // nothing is cached, the package is resolved by name unless the stored name is null or the
    // root name.
    if (___immediatePackage != null) 

{    
      
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) 

{

        return null;
        
      }
      
    } 
    
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)

{

      // Resolution goes through the top-level M1 package and is cached, so later calls return the
      // same package without another lookup.
      ___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);

    }

    return ___immediatePackage;
        
  }

  // refOutermostPackage

  public javax.jmi.reflect.RefPackage refOutermostPackage()

{

    RefPackage outermostPackage = null;
    
    RefPackage refPackage = refImmediatePackage();
    
    // With no immediate package, or the root package, this object itself is returned as the
    // outermost package.
    if (refPackage == null)

{

      outermostPackage = (RefPackage)this;
      
    } 
    
    else if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)refPackage).get___QualifiedName()))

{

      outermostPackage = (RefPackage)this;
     
    } 
    
    else

{

      outermostPackage = refPackage;

      // Walks upward by asking the immediate package for its own outermost package. The immediate
      // package is kept when the parent answers null.
      if (!((RefBaseObject)refPackage).equals(this))

{
       
        RefPackage parentOutermostPackage = ((RefBaseObject)refPackage).refOutermostPackage();
            
        if (parentOutermostPackage != null)

{ 
        
          outermostPackage = parentOutermostPackage;
  
        }

      }

    }

    return outermostPackage;
          
  }
  
  // refMofId

  public java.lang.String refMofId()

{

    return ___mofId;

  }

  // refVerifyConstraints

  public java.util.Collection refVerifyConstraints(boolean deepVerify)

{

    // A new Verifyer is created on each call, and both shallow and deep checking are delegated to
    // it.
    Verifyer verifyer = Verifyer.createVerifyer();
     
    return verifyer.refVerifyConstraints(this, deepVerify);

  }
  
  // getter for aggregated repository 

  public com.sap.ip.mmr.IRepository get___Repository()

{

    return ___repository; 

  }
  
  // setter for aggregated repository

  public void set___Repository(com.sap.ip.mmr.IRepository repository)

{

    ___repository = repository; 

  }

  // equals
 
  public boolean equals(Object other) 

{

    // Accepts either another RefBaseObject, whose MOF id is compared, or a raw String MOF id. Any
    // other argument leaves otherMofId null, so the result is false.
    String otherMofId = null;
    
    if (other instanceof RefBaseObject) 

{

      otherMofId = ((RefBaseObject)other).refMofId();
     
    } 
    
    else if (other instanceof String) 

{

      otherMofId = (String) other;
      
    }

    return ___mofId.equals(otherMofId);
  
  }

  // hashCode
 
  public int hashCode() 

{

    // Hashing the MOF id keeps hashCode consistent with equals, which compares only MOF ids.
    return ___mofId.hashCode();
  
  }
  
  // is___Changed

  public boolean is___Changed()

{

    return (___state == StateEnum.STATE_CHANGED);
    
  }
  
  // is___New

  public boolean is___New()
    
{

    return (___state == StateEnum.STATE_NEW);
    
  }

  // get___State

  public StateEnum get___State()

{

    return ___state;
  
  }
  
  // set___State

  public void set___State(StateEnum state)

{

    // The new state is combined with the current one by StateEnum.changeState, so a request does
    // not necessarily replace the stored value.
    ___state = StateEnum.changeState(___state, state);
  
  }

  // get___GeneratorVersion

  public String get___GeneratorVersion()

{

    return ___generatorVersion;
    
  }
  
  // set___CreatedAt

  public void set___CreatedAt(String createdAt)

{

    ___createdAt = createdAt;

  }
  
  // get___CreatedAt
 
  public String get___CreatedAt()

{

    return ___createdAt;

  }
  
  // set___CreatedBy

  public void set___CreatedBy(String createdBy)

{

    ___createdBy = createdBy;

  }
  
  // get___CreatedBy
 
  public String get___CreatedBy()

{

    return ___createdBy;

  }
  
  // set___LastChangedAt

  public void set___LastChangedAt(String lastChangedAt)

{

    ___lastChangedAt = lastChangedAt;

  }
  
  // get___LastChangedAt
 
  public String get___LastChangedAt()

{

    return ___lastChangedAt;

  }
  
  // set___LastChangedBy

  public void set___LastChangedBy(String lastChangedBy)

{

    ___lastChangedBy = lastChangedBy;

  }
  
  // get___LastChangedBy
 
  public String get___LastChangedBy()

{

    return ___lastChangedBy;

  }

  // set___Release

  public void set___Release(String release)

{

    ___release = release;

  }
  
  // get___Release
 
  public String get___Release()

{

    return ___release;

  }
  
  // set___Deprecated

  public void set___Deprecated(int deprecated)

{

    ___deprecated = deprecated;

  }
  
  // get___Deprecated
 
  public int get___Deprecated()

{

    return ___deprecated;

  }
  
  // set___ImmediateComposite 
  
  public void set___ImmediateComposite(RefFeatured feature) 

{

    ___composite = feature;
    
  }

  /**
   * Copies identity, repository, package and tag fields from another object and clears the
   * composite. State, instantiator and metaobject are not copied, and the three attributes are
   * taken only when the source is an IBIStandardDeviation.
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o)

{

    this.___mofId                        = o.get___MofId(); 
    this.___repository                   = o.get___Repository();
    this.___qualifiedName                = o.get___QualifiedName(); 
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage(); 
    this.___immediatePackage             = o.get___ImmediatePackage();
    this.___composite                    = null;
    this.___createdAt                    = o.get___CreatedAt();
    this.___createdBy                    = o.get___CreatedBy();
    this.___lastChangedAt                = o.get___LastChangedAt();
    this.___lastChangedBy                = o.get___LastChangedBy();
    this.___release                      = o.get___Release();
    this.___deprecated                   = o.get___Deprecated();

    if (o instanceof IBIStandardDeviation) 

{
    
      __id = ((com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation)o).getId();
      __label = ((com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation)o).getLabel();
      __description = ((com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation)o).getDescription();
    
    }


  }

  // used by meta layer
  // begin

  public String get___MofId()

{

    return ___mofId; 
    
  }
  
  public void set___MofId(String mofId)

{

    ___mofId = mofId;
    
  }
  
  public String get___QualifiedName()

{

    return ___qualifiedName; 
    
  }

  public String get___QualifiedNameImmediatePackage()

{

    return ___qualifiedNameImmediatePackage; 
    
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage()

{

    return ___immediatePackage; 
    
  }
  
  public void set___QualifiedName(String qualifiedName)

{

    ___qualifiedName = qualifiedName;
    
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)

{

    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    
  }

  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)

{

    // The M1 root package is stored as null so that refImmediatePackage treats it as no package. A
    // non-null argument must be an IMMRObject for the name check.
    if ((immediatePackage != null) && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))

{

      ___immediatePackage = null;
      
    } 
    
    else 

{

      ___immediatePackage = immediatePackage;
      
    }
    
  }

  public List get___ListOfInstantiators()

{

    // Builds the instantiator chain from farthest to nearest by inserting each step at the front.
    // For example, if A was instantiated by B and B has no instantiator, the list is [B, A].
    List list = new ArrayList(1);

    IMMRObject i = get___Instantiator();
  
    while (i != null) 

{
     
      if (list.size() == 0) 

{

        list.add(i);
        
      } 
      
      else 

{

        list.add(0, i);
        
      }
      
      i = i.get___Instantiator();

    } 
    
    return list;

  }

  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()

{

    return ___instantiator;
    
  }
  
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) 

{

    ___instantiator = instantiator;
    
  }
  
  public boolean throwsConstraintViolations()

{

    return false;
    
  }

  // used by meta layer
  // end

  // RefObject
  
  // refSetValue

  public void refSetValue(RefObject feature, Object value)

{

    // A null feature or one that is not a ModelElement is ignored silently, whereas the RefObject
    // form of refGetValue returns null in that case.
    if (feature != null && feature instanceof ModelElement)

{

      refSetValue(((ModelElement)feature).getName(), value);
    
    }
   
  }
  
  // refSetValue

  public void refSetValue(String featureName, Object value)

{

    // A null name raises InvalidNameException and an unknown name raises InvalidCallException.
    // Attribute values are cast to String, so any other type throws ClassCastException.
    if (featureName == null)

{

      throw new InvalidNameException(featureName);
      
    }
                
    if (featureName.compareTo("id") == 0)

{

      __id = (String) value;
    
      set___State(StateEnum.STATE_CHANGED);
    
    } 
    
    else if (featureName.compareTo("label") == 0)

{

      __label = (String) value;
    
      set___State(StateEnum.STATE_CHANGED);
    
    } 
    
    else if (featureName.compareTo("description") == 0)

{

      __description = (String) value;
    
      set___State(StateEnum.STATE_CHANGED);
    
    } 
    
    else if (featureName.compareTo("set") == 0)

{

      // The two reference features go through the link setters, so, unlike the attributes, setting
      // them leaves ___state unchanged.
      setSet((com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression)value);
    
    } 
    
    else if (featureName.compareTo("numericExpression") == 0)

{

      setNumericExpression((com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)value);
    
    } 
    
    else 

{
  
      throw new InvalidCallException(featureName, null, "refSetValue()");
    
    }

  }

  // refGetValue

 public Object refGetValue(RefObject feature)

{

    Object result = null;
        
    // Any feature that is not a ModelElement, including null, yields null instead of an exception.
    if (feature instanceof ModelElement)

{

      result = refGetValue(((ModelElement)feature).getName());
      
    }
    
    return result;
    
  }
  
  // refGetValue

  public Object refGetValue(String featureName)

{

         
    // Recognises the same five feature names as refSetValue; the references are read live from the
    // association container.
    if (featureName == null)

{

      throw new InvalidNameException(featureName);
      
    }
     
    if (featureName.compareTo("id") == 0)

{

      return __id;
          
    }
    
    else if (featureName.compareTo("label") == 0)

{

      return __label;
          
    }
    
    else if (featureName.compareTo("description") == 0)

{

      return __description;
          
    }
    
    else if (featureName.compareTo("set") == 0)

{

      return getSet();
          
    }
    
    else if (featureName.compareTo("numericExpression") == 0)

{

      return getNumericExpression();
          
    }
    
    else 

{
  
      throw new InvalidCallException(featureName, null, "refGetValue");
    
    }
    
  }


  // refInvokeOperation
  
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException 

{

    // Operation invocation is not dispatched: both overloads return null for any operation and
    // arguments.
    return null;
    
  }

  // refInvokeOperation
  
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException 

{

    return null;
    
  }

  // refIsInstanceOf

  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) 

{

    boolean flag = false;

    // objType must be a MofClass. The first test compares the stored qualified name with the
    // encoded qualified name of the requested class.
    MofClass mc = (MofClass)objType;
        
    flag = (this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0);
  
    if (!flag && considerSubtypes) 

{

      // With subtypes allowed, the requested class counts as a match when it appears among the
      // supertypes of this object's own metaclass. That comparison uses unencoded qualified names.
      MofClass m2Class = (MofClass) refMetaObject();
      
      Collection listOfSuperTypes = ((GeneralizableElement)m2Class).allSupertypes();
      
      Iterator iterator = listOfSuperTypes.iterator();

      MofClass mcs;
      
      while (iterator.hasNext() && !flag) 

{

        mcs = (MofClass) iterator.next();

        // The loop condition stops at the first matching supertype.
        flag = flag || (((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName()));
        
      }

    }   
  
    return flag;
            
  }

  public javax.jmi.reflect.RefClass refClass() 

{

    RefClass refClass = null;
        
    RefPackage refPackage = refImmediatePackage();
    
    // The class name is the text after the last dot, so "a.b.C" gives "C"; with no dot,
    // lastIndexOf returns -1 and the whole name is used. An immediate package is required for the
    // lookup.
    int index = ___qualifiedName.lastIndexOf('.');
      
    String containerName = ___qualifiedName.substring(index + 1);

    refClass = refPackage.refClass(containerName);

    return refClass;
    
  }

  // RefFeatured

  // refImmediateComposite

  public javax.jmi.reflect.RefFeatured refImmediateComposite()

{

    return ___composite;
    
  }
  
  // refOutermostComposite

  public javax.jmi.reflect.RefFeatured refOutermostComposite()

{

    // Returns this object itself instead of following ___composite upward.
    return this;
   
  }

  // transactional
  
  public AssociationsContainer get___AssociationsContainer()

{

   return null;
    
  }

  public void refDelete()

{

    // delete all links where the object occurs 
    
    ___composite = null;
     
    // The work list is seeded with this object. Any entry other than this is deleted recursively
    // first, then every entry's M1 links are removed through the repository.
    List list = new LinkedList();
      
    Collection c = null;
    
    Iterator iterator = null; 
      
    RefObject object = null;
        
    list.add(this);

    iterator = list.iterator();

    while (iterator.hasNext()) 

{

      object = (RefObject)iterator.next();

      if (object != null) 

{
   
        if (!((RefBaseObject)object).equals(this)) 

{
          
          object.refDelete();
  
        }
        
        // delete all links at object
   
        ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).removeAllLinksM1(object);
             

      }

    }
    
    // The instance is removed through its class proxy only after its links are gone. The proxy
    // must be an IRefClass for the cast to succeed.
    RefClass clazz = this.refClass();
      
    ((IRefClass)clazz).deleteInstance(this);
   
  }

  /**
   * Filled on first use by the ___location initializer so the RefBaseObject class is loaded once.
   */
  static Class refBaseObjectClass;
  
  static Class loadClass(String className)

{
    try 

{
        // A missing class surfaces as NoClassDefFoundError carrying the original message, which
        // fails class initialisation instead of returning null.
        return Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) 

{
        throw new NoClassDefFoundError(e.getMessage());
    }
}

}
