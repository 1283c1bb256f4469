package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/*****************************************************************************************
 * Association BIMultiplicationReferenceInputReferenceFactor2. <br>
 *****************************************************************************************/
public class IBIMultiplicationReferenceInputReferenceFactor2Impl
     implements IMMRObject, IMMRAssociation, IBIMultiplicationReferenceInputReferenceFactor2 
{

  static final long serialVersionUID = -409770067L;

  /**
   * The class literal is resolved lazily through classForName and cached in the static
   * refBaseObjectClass; a missing class surfaces as NoClassDefFoundError during class
   * initialisation.
   */
  protected static final Location ___location =
    Utilities.getUtilities().getLocation(
      IBIMultiplicationReferenceInputReferenceFactor2Impl.refBaseObjectClass == null
        ? IBIMultiplicationReferenceInputReferenceFactor2Impl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")
        : IBIMultiplicationReferenceInputReferenceFactor2Impl.refBaseObjectClass);

  // Implementation of association as attributes of interface instance
  protected String                   ___mofId;
  protected transient StateEnum      ___state = StateEnum.STATE_NEW;
  protected final String             ___generatorVersion          = "1.1.1";
  protected transient IRepository      ___repository;
  protected transient RefObject         ___metaObject;
  protected transient RefFeatured      ___composite                 = null;
  protected transient IMMRObject       ___instantiator;

  // M1 attributes
  protected String          ___createdAt;
  protected String          ___createdBy;
  protected String          ___lastChangedAt;
  protected String          ___lastChangedBy;
  protected String          ___release;
  protected int             ___deprecated;
  protected String          ___qualifiedName;
  protected String          ___qualifiedNameImmediatePackage;
  protected transient RefPackage     ___immediatePackage          = null;

  // Reference to an implementation of an association class
  protected transient AssociationsContainer    ___associationImpl;
  protected transient String                ___associationId;
  protected transient AssociationEnd        ___aeFirst;
  protected transient AssociationEnd        ___aeSecond;

  static Class refBaseObjectClass;
  static Class multiplicationClass;
  static Class inputReferenceClass;

/******************************************************************************
 * constructor
 *****************************************************************************/
  public IBIMultiplicationReferenceInputReferenceFactor2Impl(){}

  public IBIMultiplicationReferenceInputReferenceFactor2Impl(IRepository repository) 
  {
    ___repository = repository;
    // Each instance built with a repository gets a fresh MOF id, which equals and hashCode rely
    // on.
    ___mofId = Repository.createMofId();
  }

  /***************************************************************
   * Determines whether a link exists between the given objects.
   */
  public boolean exists(IBIMultiplication Multiplication, IBIInputReference InputReference) throws JmiException {
    return refLinkExists(Multiplication, InputReference);
  }

  /**
   * Returns all objects from end [Multiplication] of this association for the given object in end [InputReference].
   * @param InputReference specifies an object in end [InputReference].
   * @return Collection containing instances of IBIMultiplication
   */
  public Collection getMultiplication(IBIInputReference InputReference) throws JmiException {
    // Requires setAssociationImpl to have run first; otherwise ___associationImpl is null. Unlike
    // the ref* methods, this skips the type check and setAssociationEnds.
    return ___associationImpl.querySecondEnd(___associationId, InputReference);
  }

  /**
   * Returns the objects from end [InputReference] of this association for the given
   * Multiplication.
   * @param Multiplication specifies an object in end [Multiplication].
   * @return one element of type IBIInputReference
   */
  public IBIInputReference getInputReference(IBIMultiplication Multiplication) throws JmiException {
    // The InputReference end is 0..1, so at most the first element matters; a null or empty result
    // yields null rather than an exception.
    Collection col = ___associationImpl.queryFirstEnd(___associationId, Multiplication);

    IBIInputReference o = null;
    if ((col != null) && (col.size() > 0))
    {
        Iterator iter = col.iterator();
        o = (IBIInputReference) iter.next();
    }
    
    return o;
  }

  /**
  * Allows to add an association (or many associations depending on the type of association) for the given objects in
  * ends [Multiplication] and [InputReference].
  * @param Multiplication specifies an object in end [Multiplication].
  * @param InputReference specifies an object in end [InputReference].
  */
  public boolean add(IBIMultiplication Multiplication, IBIInputReference InputReference) throws JmiException
  {
    return refAddLink(Multiplication, InputReference);
  }

  /**
   * Allows to remove an existing association for the given objects in ends [Multiplication] and
   * [InputReference].
   * 
   * @param Multiplication specifies an object in end [Multiplication].
   * @param InputReference specifies an object in end [InputReference].
   */
  public boolean remove(IBIMultiplication Multiplication, IBIInputReference InputReference) throws JmiException
  {
    return refRemoveLink(Multiplication, InputReference);
  }

  
  /**
   * Returns a string representation of this association.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(___qualifiedName).append("::").append(___mofId);
    sb.append(" (").append(super.toString()).append(") ");
    return sb.toString();
  }

  /**
   * return the meta object of this association.
   */
  public RefObject refMetaObject()
  {
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMultiplicationReferenceInputReferenceFactor2", false);
  }
  
  /**
   * Returns the immediate package if specified.
   */
  public RefPackage refImmediatePackage()
  {
    if (___immediatePackage != null)
    {
      // The M1 root package is never reported as an immediate package; it counts as having no
      // package.
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    }
    else if (   (___qualifiedNameImmediatePackage != null)
             && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
    {
      // The package is resolved by qualified name on first use and cached; a missing name or the
      // root name leaves it null.
      ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }

    return ___immediatePackage;
  }  
  

  /**
   * Returns the outermost package.
   */
  public RefPackage refOutermostPackage()
  {
      RefPackage rp = refImmediatePackage();

      // With no enclosing package, this object is treated as its own outermost package; the cast
      // fails if it does not implement RefPackage.
      if (rp == null)
        return (RefPackage) this;

      // Check for M1 instances
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
        return (RefPackage) this;

      if (rp != null && rp.equals(this) == false)
      {
        // Recurses up through the enclosing packages; a null result keeps the nearest package
        // found.
        RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
        if (rp_ != null)
          rp = rp_;
      }
      return rp;    
  }

  /**
   * Return the MofId of this object.
   */
  public String refMofId() 
  {
    return ___mofId;
  }

  /**
   * Allowsfor all features of this object as well as for all features of
   * all linked objects whether all constraints and their parameters are valid.
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();

    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Returns the repository.
   */
  public IRepository get___Repository()
  {
    return ___repository;
  }
  
  /**
   * Set the repository.
   */
  public void set___Repository(IRepository repository) 
  {
    ___repository = repository;
  }
  
  
  /**
   * Determines whether this association link is the same object as the specified object.
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    
    // Identity is the MOF id alone, and a bare String id also compares equal; a null ___mofId
    // (no-arg constructor) throws here and in hashCode.
    return ___mofId.equals(otherMofId);
  }
  
  /**
   * Returns the hashcode of this object.
   */
  public int hashCode()
  {
    return ___mofId.hashCode();
  }
  
  
  /**
   * Determines whether this instance is in state "changed"
   */
  public boolean is___Changed()
  {
    return (___state == StateEnum.STATE_CHANGED);
  }
  
  /**
   * Determines whether this instance is in state "new"
   */
  public boolean is___New()
  {
    return (___state == StateEnum.STATE_NEW);
  }
  
  /**
   * Returns the state.
   */
  public StateEnum get___State()
  {
    return ___state;
  }
  
  /**
   * Sets the state.
   */
  public void set___State(StateEnum state) 
  {
    // The new state is derived by StateEnum.changeState from the current and requested state, so
    // the request may not be stored as given.
    ___state = StateEnum.changeState(___state, state);
  }
  
  /**
   * Returns the generator version 
   */
  public String get___GeneratorVersion() 
  {
    return ___generatorVersion;
  }

  /**
   * Set the created at attribute 
   */
  public void set___CreatedAt(String createdAt) 
  {
    ___createdAt = createdAt;
    }
  
  /**
   * Returns the created at attribute 
   */
  public String get___CreatedAt()
  {
    return ___createdAt;
  }
  
  /**
   * Set the created by attribute 
   */
  public void set___CreatedBy(String createdBy) 
  {
    ___createdBy = createdBy;
  }
  
  /**
   * Returns the created by attribute 
   */
  public String get___CreatedBy()
  {
    return ___createdBy;
  }
  
  /**
   * Set the last changed at attribute 
   */
  public void set___LastChangedAt(String lastChangedAt) 
  {
    ___lastChangedAt = lastChangedAt;
  }
  
  /**
   * Returns the last changed at  attribute 
   */
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }
  
  /**
   * Set the last changed by attribute 
   */
  public void set___LastChangedBy(String lastChangedBy) 
  {
    ___lastChangedBy = lastChangedBy;
  }
  
  /**
   * Returns the last changed by attribute 
   */
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }
  
  /**
   * Set the release attribute 
   */
  public void set___Release(String release) 
  {
    ___release = release;
  }
 
  /**
   * Returns the  release attribute 
   */
  public String get___Release()
  {
    return ___release;
  }
  
  /**
   * Set the deprecated attribute 
   */
  public void set___Deprecated(int deprecated) 
  {
    ___deprecated = deprecated;
    }
 
  /**
   * Returns the  deprecated attribute 
   */
  public int get___Deprecated() 
  {
    return ___deprecated;
  }

  /**
   * Set the composite where this object is used.
   */
  public void set___ImmediateComposite(RefFeatured feature) 
  {
    ___composite = feature;
    return;
  }
 

  /**
   * Create a copy of the specified instance.
   * Not deep. Means that primitive attributes of the
   * specified instance are copied  only, but no further associations.
   */
  public void ___copy(IMMRObject o)
  {
    ___mofId                          = o.get___MofId();
    ___repository                     = o.get___Repository(); 
    ___qualifiedName                  = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage  = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage               = o.get___ImmediatePackage();
    // The composite is not carried over; the copy starts detached, and the instantiator and
    // association fields are left as they were.
    ___composite                      = null;
    ___createdAt                      = o.get___CreatedAt();
    ___createdBy                      = o.get___CreatedBy();
    ___lastChangedAt                  = o.get___LastChangedAt();
    ___lastChangedBy                  = o.get___LastChangedBy();
    ___release                        = o.get___Release();
    ___deprecated                     = o.get___Deprecated();

    return;
  }

  /**
  * Returns the MOF ID of this object
  */
  public String get___MofId()
  {
    return ___mofId;
  }
  
  /**
   * Set the MOF ID of this object.
   * 
   * !!! This method may not be used without the knowledge of the !!!
   * !!! repository implementation. The MOF ID is changed with    !!!
   * !!! this method, no checks for uniqueness are done.          !!!
   */
  public void set___MofId(String mofId) 
  {
    ___mofId = mofId;
  }

  /**
  * Return the qualified name of this object.
  */
  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  /**
  * Return the qualified name of the immediate package.
  */
  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  /**
  * Return the immediate package.
  */
  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

  /**
  * Set the qualified name of this object.
  */
  public void set___QualifiedName(final String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }

  /**
  * Set the qualified name of the immediate package.
  */
  public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
  * Set the immediate package.
  */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // Passing the M1 root package stores null, matching how refImmediatePackage treats the root.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }
  
  /**
   * Returns  a list of the complete instantiation path
   */
  public List get___ListOfInstantiators() 
  {
    List list = new ArrayList(1);

    // Walks up the instantiator chain, inserting each parent at the front, so the list runs from
    // the outermost instantiator down to the direct one; with no instantiator it is empty.
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
    {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
    }

    return list;
  }
  
  /***************************************************************
   * Get the instantiator
   */
  public IMMRObject get___Instantiator() 
  {
    return ___instantiator;
  }
  
  
  /***************************************************************
   * Set the instantiator
   */
  public void set___Instantiator(IMMRObject instantiator) 
  {
    ___instantiator = instantiator;
  }
  
// ############################################################  

  /**
   * Specifies whether constraint implementations may throw constraint violations.
   */
  public boolean throwsConstraintViolations() 
  {
    return false;
  }
  
  /** 
   * Sets the implementation of the javax.jmi.reflect.RefAssociation
   *  interface which is internally used by this method
   */
  public void setAssociationImpl(AssociationsContainer associationImpl)
  {
    ___associationImpl = associationImpl;
    // The association id is taken from ___qualifiedName as it stands now, so the qualified name
    // must be set before this method is called; a null name gives a null id for every later
    // container call.
    setAssociationId(___qualifiedName);
    // Registers the end multiplicities under the qualified name: the Multiplication end takes
    // 0..-1 (unbounded) and the InputReference end takes 0..1, so one Multiplication links to at
    // most one InputReference as factor 2.
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
  }
  
  /**
   * Returns a collection of objects that occupy the opposite end(s)
   * for the given association end and query object.
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject)
  {
    // The object must belong to one of the two end types; which end it is actually queried against
    // is decided later by the end name.
    if(! (queryObject instanceof IBIMultiplication || queryObject instanceof IBIInputReference))
    {
      throw new TypeMismatchException((multiplicationClass == null ? multiplicationClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication") : multiplicationClass), queryObject, ((RefBaseObject)queryObject).refMetaObject());
    }
    // The end is compared through equals on the cached ends, which are loaded first by
    // setAssociationEnds.
    setAssociationEnds();
    if( ((RefBaseObject) ___aeFirst).equals(queryEnd) || ((RefBaseObject) ___aeSecond).equals(queryEnd))
    {
      return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    } 
    else 
    {
      throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
    }
  }
  
  /**
  * Returns all objects from the second end for the first object.
  */
  public List queryFirstEnd(RefObject queryObject)
  {
    if(! (queryObject instanceof IBIMultiplication))
    {
      throw new TypeMismatchException((multiplicationClass == null ? multiplicationClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication") : multiplicationClass), queryObject, ((RefBaseObject)queryObject).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);    
  }
  
  /**
  * Returns all objects from the first end for the second object.
  */
  public List querySecondEnd(RefObject queryObject)
  {
    if(! (queryObject instanceof IBIInputReference))
    {
      throw new TypeMismatchException((inputReferenceClass == null ? inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : inputReferenceClass), queryObject, ((RefBaseObject)queryObject).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }
    
  /**
  * Determines whether a link exists between the given objects.
  */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
  {
    // Null ends pass the type check and are handed to the container unchanged, so a null end is
    // left to the container's own handling.
    if ((firstEnd != null) && ! (firstEnd instanceof IBIMultiplication))
    {
      throw new TypeMismatchException((multiplicationClass == null ? multiplicationClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication") : multiplicationClass), firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && ! (secondEnd instanceof IBIInputReference))
    {
      throw new TypeMismatchException((inputReferenceClass == null ? inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : inputReferenceClass), secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
  * Allowsfor creating an association (or many associations in the case of 1:N association) for the given objects as 
* ends.
  */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
  {
    // Both ends are type-checked before any link is stored, so a wrong type throws
    // TypeMismatchException and leaves the container unchanged.
    if ((firstEnd != null) && ! (firstEnd instanceof IBIMultiplication))
    {
      throw new TypeMismatchException((multiplicationClass == null ? multiplicationClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication") : multiplicationClass), firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && ! (secondEnd instanceof IBIInputReference))
    {
      throw new TypeMismatchException((inputReferenceClass == null ? inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : inputReferenceClass), secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }
  
  /**
  * Removes an association for the given objects in ends.
  */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
  {
    if ((firstEnd != null) && ! (firstEnd instanceof IBIMultiplication))
    {
      throw new TypeMismatchException((multiplicationClass == null ? multiplicationClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication") : multiplicationClass), firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && ! (secondEnd instanceof IBIInputReference))
    {
      throw new TypeMismatchException((inputReferenceClass == null ? inputReferenceClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : inputReferenceClass), secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }  

  /**
  * Looks up the first two association ends of the meta object
  * and caches them.
  */
  private void setAssociationEnds()
  {
    // The ends are cached after the first lookup; only the first two AssociationEnd entries of the
    // meta object's contents are taken, in iteration order, and that order decides which end
    // counts as first.
    if ((___aeFirst == null) || (___aeSecond == null))
    {
      Association assocMeta = (Association)refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      // The loop stops as soon as both ends are found, so further contents are never inspected.
      while (iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null)))
      {
        Object o = iter.next();
        if (o instanceof AssociationEnd)
        {
          if (___aeFirst == null)
          {
            ___aeFirst = (AssociationEnd)o;
          }
          else if (___aeSecond == null)
          {
            ___aeSecond = (AssociationEnd)o;
          }
        }
      }
    }
  }

  /**
  * Returns the id of this association.
  */
  public String getAssociationId()
  {
    return ___associationId;
  }

  /**
  * Sets the id of this association.
  */
  public void setAssociationId(final String associationId)
  {
    ___associationId = associationId;
  }

  /**
  * Return the meta model layer of this object.
  */
  protected int getMofLayer()
  {
    return 1;
  }

  /**
  * Returns all stored associations.
  */
  public Collection refAllLinks()
  {
      setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
  * Returns a collection of objects that occupy the opposite end(s).
  */
  public Collection refQuery(String endName, RefObject queryObject)
  {
    setAssociationEnds();
    Collection c = null;
    // Requires both ends to be found; if the meta object has fewer than two AssociationEnd
    // entries, the name lookup fails on a null end.
    if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0)
    {
      c = queryFirstEnd(queryObject);
    }
    else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0)
    {
      c = querySecondEnd(queryObject);
    }
    else
    {
      // An end name matching neither cached end is rejected instead of returning an empty
      // collection.
      throw new InvalidNameException(endName);
    }
    return c;
  }

  /**
  * Returns all objects from the second end for the first object.
  */
  public List queryFirstEnd(final String mofId)
  {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  /**
  * Returns all objects from the first end for the second object.
  */
  public List querySecondEnd(final String mofId)
  {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }
  
  /**
   * Returns the AssociationsContainer that holds the links of this association.
   */
  public AssociationsContainer get___AssociationsContainer() 
  {
    return ___associationImpl;
  }
  
  static Class classForName(String className) {
          try {
              return Class.forName(className);
          } catch (ClassNotFoundException e) {
              // Turns a missing class into an Error, so callers need no checked-exception
              // handling.
              throw new NoClassDefFoundError(e.getMessage());
          }
      }
}
