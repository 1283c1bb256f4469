package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class IBIMultiplicationImpl
  implements Serializable, IMMRObject, IBIMultiplication
{
/** Serial version ID */
  static final long serialVersionUID = 1339444534L;

/** Trace location for this class */
  protected static final Location ___location = Utilities.getUtilities().getLocation((IBIMultiplicationImpl.refBaseObjectClass == null) ? (IBIMultiplicationImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBIMultiplicationImpl.refBaseObjectClass);
/** The MOF ID for this object */
  protected String ___mofId;
/**
 * The state in which this object is, starting as <i>NEW</i>
 * and becoming <i>CHANGED</i> when an attribute is set.
 */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
/** The version of the generator used to generate the code */
  protected final String ___generatorVersion = "1.1.1"; 
/** The repository reference */
  protected transient IRepository ___repository;
/** The metaobject associated with this object */
  protected transient RefObject ___metaObject;
/** The composite reference */
  protected transient RefFeatured ___composite = null;
/** The instantiator */
  protected transient IMMRObject ___instantiator;
/** Creation date and time */
  protected String ___createdAt;
/** Creation user name */
  protected String ___createdBy;
/** Last change date and time */
  protected String ___lastChangedAt;
/** Last change user name */
  protected String ___lastChangedBy;
/** Release identifier */
  protected String ___release;
/** Whether the object is deprecated */
  protected int ___deprecated;
/** The qualified name of the type associated with this object */
  protected String ___qualifiedName;
/** The qualified name of the package enclosing this object */
  protected String ___qualifiedNameImmediatePackage;
/** The package enclosing this object */
  protected transient RefPackage ___immediatePackage = null;
/** The field corresponding to attribute id */
  private String __id;
/** The field corresponding to attribute label */
  private String __label;
/** The field corresponding to attribute description */
  private String __description;






/** Constructs a new object of the type IBIMultiplication */
  public IBIMultiplicationImpl()
  {
  }

  public IBIMultiplicationImpl(IRepository repository)
  {
    ___repository = repository;

    // Each repository-bound instance gets a fresh MOF ID, which equals and hashCode depend on.
    String mofId = Repository.createMofId();
    ___mofId = mofId;
  }

/**
 * Returns the value of attribute id
 *
 * @return
 *   Returns the attribute Id
 */
  public String getId()
  {
    return __id;
  }

/**
 * Sets the value of attribute id.
 *
 * @param
 *   id The value to be set
 *
 */
  public void setId(String id)
  {
    __id = id;
    set___State(StateEnum.STATE_CHANGED);
  }

/**
 * Returns the value of attribute label
 *
 * @return
 *   Returns the attribute Label
 */
  public String getLabel()
  {
    return __label;
  }

/**
 * Sets the value of attribute label.
 *
 * @param
 *   label The value to be set
 *
 */
  public void setLabel(String label)
  {
    __label = label;
    set___State(StateEnum.STATE_CHANGED);
  }

/**
 * Returns the value of attribute description
 *
 * @return
 *   Returns the attribute Description
 */
  public String getDescription()
  {
    return __description;
  }

/**
 * Sets the value of attribute description.
 *
 * @param
 *   description The value to be set
 *
 */
  public void setDescription(String description)
  {
    __description = description;
    set___State(StateEnum.STATE_CHANGED);
  }

  public IBIInputReference getFactor1()
  {
    // The association is read from the first end with this object as the key; when no link exists
    // the result is null or empty and the method returns null. When several links exist, only the
    // first one in list order is returned.
    List res = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMultiplicationReferenceInputReferenceFactor1", this);
    Object __temp = null;
    if(res != null && res.size() > 0)
    { 
      __temp = res.iterator().next();
    }
    return (IBIInputReference) __temp;
  }

  public void setFactor1(IBIInputReference factor1)
  {
    // Adds a link and removes no earlier one, so calling this twice can leave two factor1 links,
    // of which getFactor1 returns only the first. Unlike the attribute setters, it does not mark
    // the object CHANGED.
    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMultiplicationReferenceInputReferenceFactor1", this, factor1);
  }

  public IBIInputReference getFactor2()
  {
    List res = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMultiplicationReferenceInputReferenceFactor2", this);
    Object __temp = null;
    if(res != null && res.size() > 0)
    { 
      __temp = res.iterator().next();
    }
    return (IBIInputReference) __temp;
  }

  public void setFactor2(IBIInputReference factor2)
  {
    // Adds a link like setFactor1 does: no earlier link is removed and the state is not changed.
    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMultiplicationReferenceInputReferenceFactor2", this, factor2);
  }

/** Constructs a new object of the type IBIMultiplication */
  public IBIMultiplicationImpl(IRepository repository, String id, String label, String description)
  {
    ___repository = repository;

    String mofId = Repository.createMofId();
    ___mofId = mofId;

    __id = id;
    __label = label;
    __description = description;
  }

/**
 * Generates a textual representation for this object,
 * cutting attribute values longer than 20 characters.
 */
  public String toString()
  {
    // Each attribute is cut to 20 characters and "..." is appended; a 25-character id is printed
    // as its first 20 characters plus "...". A null value is printed as 'null'. A trailing comma
    // stays before the closing parenthesis.
    String toString = ___qualifiedName + "::" + ___mofId + "(";
    
    final int MAXLEN_STRING = 20;
    Object oo;
    String ss1, ss2;
    
      // The values are read through refGetValue rather than from the fields directly, so a
      // subclass that overrides refGetValue changes this output too.
      oo = refGetValue("id");
      ss1 = ((oo == null) ? null : oo.toString());
      ss2 = "id" + "='" +
        ((ss1 != null && ss1.length() > MAXLEN_STRING) ? ss1.substring(0,MAXLEN_STRING)+ "..." : ss1) + "'"; 
      toString += ss2;
      toString += ',';
    
      oo = refGetValue("label");
      ss1 = ((oo == null) ? null : oo.toString());
      ss2 = "label" + "='" +
        ((ss1 != null && ss1.length() > MAXLEN_STRING) ? ss1.substring(0,MAXLEN_STRING)+ "..." : ss1) + "'"; 
      toString += ss2;
      toString += ',';
    
      oo = refGetValue("description");
      ss1 = ((oo == null) ? null : oo.toString());
      ss2 = "description" + "='" +
        ((ss1 != null && ss1.length() > MAXLEN_STRING) ? ss1.substring(0,MAXLEN_STRING)+ "..." : ss1) + "'"; 
      toString += ss2;
      toString += ',';
    
    toString += ")";
    return toString;
  }

/**
 * Gets the object's corresponding meta-object.
 *
 * @return
 *   An instance of RefObject.
 */
  public RefObject refMetaObject()
  {
    return
      ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication", false);
  }

/**
 * Gets the package to which this object belongs.
 *
 * @return
 *   An instance of RefPackage, or null if the object is
 *   contained in the Extent.
 */
  public RefPackage refImmediatePackage()
  {
    // A cached package whose qualified name is the M1 root is reported as null, which makes the
    // object appear to lie directly in the extent.
    if(___immediatePackage != null) 
    {
      // holding a reference to the package of a mof package, should return null here
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    }
    else 
    { 
      // The package is looked up lazily by its stored name and then cached. When the name is null
      // or is the M1 root, the field stays null and null is returned.
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      // ___immediatePackage == null
      {
        ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
        
    return ___immediatePackage;
  }

/**
 * Gets the outermost enclosing package to which this object
 * belongs.
 *
 * @return
 *  An instance of <tt>RefPackage</tt>.
 * If the outermost package is contained in the Extent, <tt>this</tt>
 * is returned.
 */
  public RefPackage refOutermostPackage()
  {
    // When there is no immediate package, or the immediate package is the M1 root, this object is
    // returned as its own outermost package. That cast only works if the runtime object also
    // implements RefPackage.
    RefPackage rp = refImmediatePackage();
    if(rp == null)
    {
      return (RefPackage) this;
    }
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
    {
      return (RefPackage) this;
    }
    // Recursion stops at a package that equals this object; a null result from the enclosing
    // package keeps the immediate package as the answer.
    if(rp != null && !((RefBaseObject) rp).equals(this))
    {
      RefPackage p2 = ((RefBaseObject) rp).refOutermostPackage();
      if(p2 != null)
      {
        rp = p2;
      }
    }
    return rp;
  }

/**
 * Gets the immutable ID that uniquely identifies this object within
 * its Connection;
 *
 * @return String
 *   The mofId
 */
  public String refMofId()
  {
    return ___mofId;
  }

/**
 * Verifies all constraints for this object.
 *
 * @param deepVerify
 *   Flag indicating if the composited objects have to be
 *   verified.
 * @return Collection
 *   Check the Verifyer method for details.
 */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer verifyer = Verifyer.createVerifyer();
    return verifyer.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository()
  {
    return ___repository;
  }

  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }

/**
 * Implements the equality for all instances. Two objects are
 * considered to be equal if they have the same MOF ID; a String
 * is compared directly with the MOF ID of this object.
 *
 * @param other
 *        some object to be checked.
 * 
 * @return boolean
 *         True/false.
 */
  public boolean equals(Object other)
  {
    String otherMofId = null;
    if(other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if(other instanceof java.lang.String)
    {
      otherMofId = (String) other;
    }

    // Fails with a NullPointerException when ___mofId has not been set, for example after the
    // no-argument constructor. Any argument that is neither a RefBaseObject nor a String compares
    // as unequal.
    return ___mofId.equals(otherMofId);
  }

  public int hashCode()
  {
     // Consistent with equals because both use only ___mofId, which also has to be non-null here.
     return ___mofId.hashCode();
  }
  
 /**
  * Returns whether the object is in state CHANGED.
  @return boolean true if the object state is CHANGED.
  */
    public boolean is___Changed()
    {
      return ___state == StateEnum.STATE_CHANGED;
    }

 /**
  * Returns whether the object is in state NEW.
  @return boolean true if the object state is NEW.
  */
    public boolean is___New()
    {
      return ___state == StateEnum.STATE_NEW;
    }

 /**
  * Returns the state of the object.
  * @return StateEnum the current state.
  */
    public StateEnum get___State()
    {
      return ___state;
    }


  public void set___State(StateEnum state)
  {
    // The new state is not assigned directly; StateEnum.changeState decides the resulting state
    // from the current one and the requested one.
    ___state = StateEnum.changeState(___state, state);
  }

/**
 * Returns the generator version used for this type
 *
 * @return String
 *         The generator version used for this type
*/
  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  } 

/**
 * Sets the creation date and time
 *
 * @param createdAt 
 *     Creation date and time as string
*/
  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  } 

/**
 * Returns the creation date and time
 *
 * @return String
 *         The creation date and time
 */
  public String get___CreatedAt()
  {
    return ___createdAt;
  } 

/**
 * Sets the name of the user who created the type
 *
 * @param createdBy 
 *     The name of the user who created the type
*/
  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  } 

/**
 * Returns the name of the user who created the type
 *
 * @return String
 *                  The name of the user who created the type
*/
  public String get___CreatedBy()
  {
    return ___createdBy;
  }

/**
 * Sets the last time the type was modified
 *
 * @param lastChangedAt 
 *     Last time the type was modified as string
*/
  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  } 

/**
 * Returns the last time the type was modified
 *
 * @return String
 *     Last time the type was modified
 */
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  } 

/**
 * Sets the name of the user who modified the type
 *
 * @param lastChangedBy 
 *     The name of the user who modified the type
*/
  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  } 

/**
 * Returns the name of the user who modified the type
 *
 * @return String 
 *                  The name of the user who modified the type
 */
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  } 

/**
 * Sets the release identifier as a string
 *
 * @param release 
 *     The release identifier of the type
*/
  public void set___Release(String release)
  {
    ___release = release;
  } 

/**
 * Returns the release identifier as a string
 *
 * @return String 
 *                  The release identifier as a string
 */
  public String get___Release()
  {
    return ___release;
  }

/**
 * Sets whether this type is deprecated (as an integer)
 *
 * @param deprecated 
 *     Whether this type is deprecated (as an integer)
*/
  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  } 

/**
 * Returns whether this type is deprecated (as an integer)
 *
 * @return int 
 *                  Whether this type is deprecated (as an integer)
 */
  public int get___Deprecated()
  {
    return ___deprecated;
  } 

/**
 * Sets the composite containing this object
 *
 * @param feature
 *   The feature that contains this object
 */
  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  } 

/**
 * Copies all attributes of an IMMRObject
 *
 * @param source an instance of an IMMRObject
 */
  public void ___copy(IMMRObject source)
  {
    // The MOF ID is copied along with everything else, so the copy equals the source and hashes
    // the same.
    ___mofId = source.get___MofId();
    ___repository = source.get___Repository();
    
    ___qualifiedName = source.get___QualifiedName();
    ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    ___immediatePackage = source.get___ImmediatePackage();
    // The composite is never copied, so the copy starts out with no containing feature.
    ___composite = null;

    ___createdAt = source.get___CreatedAt(); 
    ___createdBy = source.get___CreatedBy(); 
    ___lastChangedAt = source.get___LastChangedAt(); 
    ___lastChangedBy = source.get___LastChangedBy(); 
    ___release = source.get___Release(); 
    ___deprecated = source.get___Deprecated();

    // The type-specific attributes are copied only when the source is also an IBIMultiplication.
    // The factor links live in the associations container and are not copied at all.
    if(source instanceof IBIMultiplication) 
    { 
      __id = ((IBIMultiplication)source).getId(); 
      __label = ((IBIMultiplication)source).getLabel(); 
      __description = ((IBIMultiplication)source).getDescription(); 
    } 


  }

/**
 * returns mofId
 *
 * @return String
 */
  public String get___MofId()
  {
    return ___mofId;
  }

/**
 * sets mofId
 *
 * @param mofId the MOF ID
 */
  public void set___MofId(String mofId)
  {
    this.___mofId = mofId;
  }

/**
 * returns qualified name
 *
 * @return String
 */
  public String get___QualifiedName()
  {
    return ___qualifiedName; 
  }

/**
 * Called to obtain the name of the package to which this object 
 * belongs.
 *
 * @return String The name of the package to which this object 
 * belongs.
 */
  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

/**
 * Called to obtain the reference of the package to which this 
 * object belongs.
 *
 */
  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }   

/**
 * Sets the qualified name (nameSpace-name  + "." + containedElementName)
 *
 * @param qualifiedName
 */
  public void set___QualifiedName(String qualifiedName)
  {
    this.___qualifiedName = qualifiedName;
  }

/**
 * Sets the qualified name of the package (nameSpace-name  + "." + containedElementName) 
 * to which this object belongs.
 *
 * @param qualifiedNameImmediatePackage
 */
  public void set___QualifiedNameImmediatePackage (String qualifiedNameImmediatePackage)
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage (RefPackage immediatePackage)
  {
    // holding a reference to the package of a mof package, is not desired
    if(immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    {
      ___immediatePackage = null;
    }
    else
    {
      this.___immediatePackage = immediatePackage;
    }
  }

  public java.util.List get___ListOfInstantiators() 
  { 
    // Walks the instantiator chain upward and puts each one at the front, so the result runs from
    // the outermost instantiator down to the direct one. A chain that loops back on itself never
    // ends.
    IMMRObject forArray = get___Instantiator(); 
    java.util.ArrayList a = new java.util.ArrayList(1); 
    while(forArray != null) 
    { 
      if(a.size() == 0) 
      { 
        a.add(forArray); 
      } 
      else 
      { 
        a.add(0, forArray); 
      } 
      IMMRObject fa2 = forArray.get___Instantiator(); 
      forArray = fa2; 
    } 
    return a; 
  } 

  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  public void set___Instantiator (IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }

/**
 * Indicates if the modification in an attribute raises an exception
 * to meet/break some constraint.
 * 
 * @return 
 *    always false for this type.
 */
  public boolean throwsConstraintViolations()
  {
    return false;
  }

/**
 * Change the value of an attribute.
 *
 * @param feature
 *        The feature to be modified.
 * @param value
 *        The value of the attribute.
 */
  public void refSetValue(RefObject feature, Object value)
  {
    // Features that are not ModelElements, including null, are ignored without any error.
    if(feature != null && feature instanceof ModelElement)
    {
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }

/**
 * Change the value of an attribute.
 *
 * @param name
 *        The name of the feature to be modified.
 * @param value
 *        The value of the attribute.
 */
  public void refSetValue(String name, Object value)
  {
    // The name may only be one of id, label, description, factor1 or factor2. Any other name
    // throws InvalidCallException, and a value of the wrong type throws ClassCastException.
    if(name == null)
    {
      throw new InvalidNameException(name);
    }
    
    if (name.compareTo("id") == 0)
    {
      __id = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else
    if (name.compareTo("label") == 0)
    {
      __label = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else
    if (name.compareTo("description") == 0)
    {
      __description = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else
    if(name.compareTo("factor1") == 0)
    {
      setFactor1((IBIInputReference) value);
    }
    else
    if(name.compareTo("factor2") == 0)
    {
      setFactor2((IBIInputReference) value);
    }
    else
      throw new InvalidCallException(name, null, "refSetValue()");
  }

/**
 * Gets the value of an attribute.
 *
 * @param feature
 *        The feature to be queried.
 *
 * @return an Object, the value of the attribute.
 */
  public Object refGetValue(RefObject feature)
  {
    // Returns null when the feature is not a ModelElement, rather than throwing.
    return (feature instanceof ModelElement) ? 
      refGetValue(((ModelElement) feature).getName()) : null;
  }

/**
 * Gets the value of an attribute or reference by its name.
 *
 * @param nameAttribute
 *        The name of the feature to be queried.
 *
 * @return an Object, the value of the feature.
 */
  public Object refGetValue(String nameAttribute)
  {
    if(nameAttribute == null)
    {
      throw new InvalidNameException(nameAttribute);
    }
    
    if(nameAttribute.compareTo("id") == 0)
    {
      return __id;
    }
    if(nameAttribute.compareTo("label") == 0)
    {
      return __label;
    }
    if(nameAttribute.compareTo("description") == 0)
    {
      return __description;
    }
    // Reference features are resolved through the association container on every call, so the
    // result can differ from one call to the next.
    if(nameAttribute.compareTo("factor1") == 0)
   {
     return getFactor1();
   }
   if(nameAttribute.compareTo("factor2") == 0)
   {
     return getFactor2();
   }
    else
      throw new InvalidCallException(nameAttribute, null, "refGetValue");
  }

/**
 * Invoke an operation. This type has no operations, so null is returned.
 *
 * @param operation
 *        The operation to be invoked.
 * @param argList
 *        The arguments to be supplied to the invocation.
 *
 * @exception javax.jmi.reflect.RefException
 *            Thrown if an exception occurs during 
 *            the execution of the operation.
 *
 * @return an Object, the result of the invocation, if required by the operation. 
 */
  public Object refInvokeOperation(RefObject operation,
                                   java.util.List argList)
    throws javax.jmi.reflect.RefException
  {
    return null;
  }

/**
 * Invoke an operation. This type has no operations, so null is returned.
 *
 * @param operation
 *        The name of the operation to be invoked.
 * @param argList
 *        The arguments to be supplied to the invocation.
 *
 * @exception javax.jmi.reflect.RefException
 *            Thrown if an exception occurs during 
 *            the execution of the operation.
 *
 * @return an Object, the result of the invocation, if required by the operation. 
 */
  public Object refInvokeOperation(String operation,
                                   java.util.List argList)
    throws javax.jmi.reflect.RefException
  {
    return null;
  }

/**
 * Determines whether this object is of a given type.
 *
 * @param type
 *        The meta object representing the type for which the query is made.
 * @param includeSubtypes
 *        Flag describing whether subtypes have to be taken into account.
 *
 * @return boolean
 *         True if it is of the given type, otherwise false.
 */
  public boolean refIsInstanceOf(RefObject type, boolean includeSubtypes)
  {
    boolean same = false;

    MofClass ModelTypes = (MofClass) type;
    // The type's qualified name is encoded before the comparison, so ___qualifiedName has to be
    // stored in encoded form. A null ___qualifiedName throws here.
    same = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(ModelTypes.getQualifiedName())) == 0);

    if(!same && includeSubtypes)
    {
      MofClass suppClass = 
        (MofClass) refMetaObject();

      // The supertypes come from this object's own metaobject, not from the argument type; the
      // loop stops at the first match.
      for(java.util.Iterator i = ((GeneralizableElement) suppClass).allSupertypes().iterator();
        i.hasNext() && !same; )
      {
        MofClass type2 = (MofClass) i.next();
        same = same || ((ModelElement) ModelTypes).getQualifiedName().equals(((ModelElement) type2).getQualifiedName());
      }
    }

    return same;
  }

/**
 * Obtains the RefClass instance representing the class to which this object belongs.
 *
 * @return An instance of RefClass.
 */
  public RefClass refClass()
  {
    RefPackage rp = refImmediatePackage();
            
    // Search for the last dot
    
    int i = ___qualifiedName.lastIndexOf('.');
    
    // When the name contains no dot, lastIndexOf gives -1 and the whole name is used as the class
    // name.
    String nameOfClass = ___qualifiedName.substring(i + 1 /* skip the dot */);

    return rp.refClass(nameOfClass);
 }

/**
 * A RefFeatured, or null if the object is contained in the 
 * Extent.
 *
 * @return An instance of RefFeatured.
 */
  public RefFeatured refImmediateComposite()
  {
    return ___composite;
  }

/**
 * Returns this object as its own outermost composite.
 *
 * @return RefFeatured this object.
 */
  public RefFeatured refOutermostComposite()
  {
    return (RefFeatured) this;
  }

/**
 * Objects of this type hold no associations container.
 *
 * @return always null.
 */
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }

/**
 * Delete (not remove) the object.
 */
  public void refDelete()
  {
    // Clears the composite first so that deleting this object never reaches back into the object
    // that contained it.
    this.___composite = null;
    java.util.List l = new java.util.LinkedList();
    java.util.Collection projection = null;
    java.util.Iterator iter = null;
    RefObject ro = null;

    // The work list only ever holds this object, so the loop runs once, and the equals check below
    // skips the recursive refDelete call on it.
    l.add((RefObject)this);

    iter = l.iterator();
    while(iter.hasNext())
    {
      ro = (RefObject) iter.next();
      if(ro != null)
      {
        // Without this check, calling refDelete on this object would recurse without end.
        if(!ro.equals(this))   /* break this recursion */
        {
          ro.refDelete();
        }
        
        // remove all links
        
        ((IRepositoryM1) ___repository).removeAllLinksM1(ro);
        
      }
    }
    // refClass depends on refImmediatePackage and on ___qualifiedName, so both must still be set
    // when the object is deleted; a null package leads to a NullPointerException here.
    RefClass rcl = refClass();
    ((IRefClass) rcl).deleteInstance(((RefObject) this));

    
  }

  static Class refBaseObjectClass;
  /**
   * Turns a missing class into a NoClassDefFoundError; the trace location above depends on this
   * during class initialisation.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
