/*
 * Implements one JMI association that links calculated members (the first end) to input references
 * (the second end), with the links held in a shared AssociationsContainer. The typed methods
 * exists, add and remove go through refLinkExists, refAddLink and refRemoveLink. Those check the
 * argument types, resolve the two AssociationEnd objects from repository metadata through
 * setAssociationEnds, and forward to the container under ___associationId. setAssociationImpl must
 * run after set___QualifiedName and before any link call, because the container and the
 * association id both come from it. The class also carries the usual repository bookkeeping:
 * mofId-based identity, lifecycle state, audit attributes and lazy package lookup.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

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

import java.util.Collection;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
  * Implementation of the association
  * 'IBICalculatedMemberReferenceInputReference'.
  * <p>
  * 
  */
public class IBICalculatedMemberReferenceInputReferenceImpl 
  implements IMMRObject, IMMRAssociation,
  IBICalculatedMemberReferenceInputReference
{
  // fields needed by serialization (no private/protected modifiers)
  static final long serialVersionUID = -1158892156L;
  /**
   * Static logging location built for the RefBaseObject class; the class object is loaded once and
   * cached in refBaseObjectClass, and a missing class fails class initialisation with
   * NoClassDefFoundError.
   */
  protected static final Location ___location =
  Utilities.getUtilities ().getLocation (
    (IBICalculatedMemberReferenceInputReferenceImpl.refBaseObjectClass != null) ? IBICalculatedMemberReferenceInputReferenceImpl.refBaseObjectClass
      : (IBICalculatedMemberReferenceInputReferenceImpl.refBaseObjectClass = loadClass ("javax.jmi.reflect.RefBaseObject")));
  // protected fields
  protected String ___mofId;
  /**
   * Every instance starts as new; later changes go only through set___State, which lets
   * StateEnum.changeState decide the resulting state.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1"; 
  /**
   * These transient references are not serialized, so after deserialization the repository, meta
   * object, composite and instantiator are null until they are set again.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  // common attributes
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  // package information        
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  // association specific fields
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  // lazily loaded class objects
  static Class refBaseObjectClass;
  static Class calculatedMemberClass;
  static Class inputReferenceClass;
  

  //--------------------------------------------------------------------------
  // constructor
  //--------------------------------------------------------------------------

  /** Default constructor */
  public IBICalculatedMemberReferenceInputReferenceImpl ()
  {
    // Leaves ___mofId null, so equals, hashCode and toString's identity part need set___MofId or
    // ___copy before use.
    super ();
  }

  /**
    * Constructor which is called to create an instance of type
    * 'CalculatedMemberReference_InputReference'. A dependent repository is
    * provided.
    * 
    * @param repository
    *          IRepository
    */
  public IBICalculatedMemberReferenceInputReferenceImpl (
    IRepository repository)
  {
    super ();
    this.___repository = repository;
    
    // A fresh MOF id gives the new association object the identity that equals and hashCode are
    // based on.
    ___mofId = Repository.createMofId (); 
  }

  //--------------------------------------------------------------------------
  // IBICalculatedMemberReferenceInputReference: association specific
  // operations
  //--------------------------------------------------------------------------

  /**
    * Finds out whether an instance of class "IBICalculatedMemberReferenceInputReference" with
    * the end declarations "CalculatedMember" and "Formula"
    * exists.
    * 
    * @param CalculatedMember
    *          an instance of type 'IBICalculatedMember'
    * @param Formula
    *          an instance of type 'IBIInputReference'
    * @return 'true' if 'IBICalculatedMemberReferenceInputReference' exists else 'false'
    */
  public boolean exists (com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember CalculatedMember,
    com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference Formula)
    throws javax.jmi.reflect.JmiException
  {
    // Null arguments pass the type checks in refLinkExists and are handed to the container
    // unchanged.
    return refLinkExists (CalculatedMember, Formula);
  }
  
  /**
    * Returns the calculated members linked to the given formula.
    * 
    * @param Formula
    *          an instance of type 'IBIInputReference'
    * @return all 'IBICalculatedMember' linked to 'Formula'
    */
  public java.util.Collection getCalculatedMember (
    com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference Formula)
    throws javax.jmi.reflect.JmiException
  {
    // Goes straight to the container without type checks or end resolution, so ___associationImpl
    // must already be set by setAssociationImpl.
    return ___associationImpl.querySecondEnd(___associationId, Formula);
  }
    
  /**
   * Queries the container from the calculated-member side and returns a single input reference
   * rather than a collection, matching the 0..1 multiplicity registered for one end in
   * setAssociationImpl.
   */
  public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getFormula (
    com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember CalculatedMember)
    throws javax.jmi.reflect.JmiException
  {
    java.util.Collection col = ___associationImpl.queryFirstEnd (___associationId, CalculatedMember);
    com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference o = null;
    // A null or empty result yields null; when several objects come back, only the first one from
    // the iterator is returned.
    if (col != null && col.size () > 0)
    {
      java.util.Iterator iter = col.iterator();
      o = (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) iter.next();
    }
    return o;
  }
  
  /**
    * Creates an instance of type 'IBICalculatedMemberReferenceInputReference'
    * 
    * @param CalculatedMember
    *          an instance of 'IBICalculatedMember'
    * @param Formula
    *          an instance of 'IBIInputReference'
    */
  public boolean add (com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember CalculatedMember,
    com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference Formula)
    throws javax.jmi.reflect.JmiException
  {
    // The boolean result is whatever the container's refAddLink reports, after the type checks in
    // refAddLink have passed.
    return refAddLink (CalculatedMember, Formula);
  }

  /**
    * Deletes an instance of type 'IBICalculatedMemberReferenceInputReference'
    * 
    * @param CalculatedMember
    *          an instance of 'IBICalculatedMember'
    * @param Formula
    *          an instance of 'IBIInputReference'
    */
  public boolean remove (com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember CalculatedMember,
    com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference Formula)
    throws javax.jmi.reflect.JmiException
  {
    // Same path as add, through refRemoveLink, so a wrongly typed end throws TypeMismatchException
    // before the container is touched.
    return refRemoveLink (CalculatedMember, Formula);
  }



  public String toString()
  {
    // Produces "qualifiedName::mofId (ClassName@hex) " with a trailing space; because hashCode is
    // overridden, the hex part in Object.toString comes from the mofId's hash.
    StringBuffer buf = new StringBuffer();
        
    buf.append( ___qualifiedName);
    buf.append( "::" );
    buf.append(___mofId );
    buf.append(" (" );
    buf.append(super.toString() );
    buf.append(") ");
    
    return buf.toString();
  }                 

  //--------------------------------------------------------------------------
  // IBICalculatedMemberReferenceInputReferenceImpl: MOF specific operations       
  //--------------------------------------------------------------------------
  
  public RefObject refMetaObject ()
  {
    // Looks the metadata up by a fixed qualified name on every call instead of using
    // ___metaObject, and requires the repository to also be an IRepositoryM2.
    return ((IRepositoryM2) ___repository).selectM2ByName (
      "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICalculatedMemberReferenceInputReference", false);
  }
  
  public RefPackage refImmediatePackage ()
  {
    // A cached package whose qualified name is the M1 root marker is reported as null; the root is
    // never exposed as an immediate package.
    if(___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    }
    else
    {
      // With nothing cached, the package is resolved by name from the M1 top-level package and
      // cached; a null name or the root marker leaves it null.
      if ( (___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
        ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage () 
  {
       // Walks upward by asking the immediate package for its outermost package, falling back to
       // the immediate package itself when that call returns null.
       RefPackage rp = refImmediatePackage();
    if (rp == null)
      return (RefPackage) this;
        
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
      return (RefPackage) this;
              
    if (rp != null && rp.equals(this))
      return rp;
        
    RefPackage rp_ = rp.refOutermostPackage();
    if (rp_ != null)
      rp = rp_;
    
    return rp;
  } 
  
  public String refMofId ()
  {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints (
    boolean deepVerify)
  {
    // Constraint checking is delegated to a freshly created Verifyer; deepVerify is passed through
    // unchanged.
    Verifyer v = Verifyer.createVerifyer ();
    return v.refVerifyConstraints (this, deepVerify);
  }




  public IRepository get___Repository ()
  {
    return ___repository;
  }
  
  public void set___Repository (IRepository repository)
  {
    this.___repository = repository;
  }
  
  public boolean equals (Object other)
  {
    String otherMofId = null;
    // Accepts either another repository object, compared by its refMofId, or a plain String
    // holding a mofId, so equals("X") is true when this mofId is "X"; any other type leaves
    // otherMofId null and gives false.
    if (other instanceof RefBaseObject) 
      otherMofId = ((RefBaseObject) other).refMofId ();
    else if (other instanceof String)
      otherMofId = (String) other;

    return  ___mofId.equals (otherMofId);
  } 
  
  public int hashCode ()
  {
    // Hashes the same mofId that equals compares, keeping the two consistent; a null mofId throws
    // NullPointerException here.
    return  ___mofId.hashCode();
  }
  
  public boolean is___Changed ()
  {
    return (___state == StateEnum.STATE_CHANGED) ? true : false;
  }

  public boolean is___New ()
  {
    return (___state == StateEnum.STATE_NEW) ? true : false;
  }

  public StateEnum get___State ()
  {
    return ___state;
  }

  public void set___State (StateEnum state)
  {
    // The stored state is whatever StateEnum.changeState returns for the current and requested
    // states, so the requested value need not be stored as given.
    ___state = StateEnum.changeState (___state, state);
  }
  
  public String get___GeneratorVersion ()
  {
    return ___generatorVersion;
  }
  
  // common attributes
  public void set___CreatedAt (String createdAt)
  {
    ___createdAt = createdAt;
  }
  
  public String get___CreatedAt ()
  {
    return ___createdAt;
  }

  public void set___CreatedBy (String createdBy)
  {
    ___createdBy = createdBy;
  }
  
  public String get___CreatedBy ()
  {
    return ___createdBy;
  }

  public void set___LastChangedAt (String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }
  
  public String get___LastChangedAt ()
  {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy (String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy ()
  {
    return ___lastChangedBy;
  }

  public void set___Release (String release)
  {  
    ___release = release;
  }

  public String get___Release ()
  {
    return ___release;
  }

  public void set___Deprecated (int deprecated)
  {
    ___deprecated = deprecated;
  }
  
  public int get___Deprecated ()
  {
    return ___deprecated;
  }

  public void set___ImmediateComposite (RefFeatured feature)
  {
    ___composite = feature;
  }
  
  public void ___copy (IMMRObject o)
  {
    // Copies identity, repository, naming, package and audit attributes from another object; the
    // composite is cleared, and state, instantiator and association fields keep their own values.
    ___mofId = o.get___MofId ();
    ___repository = o.get___Repository ();
    ___qualifiedName = o.get___QualifiedName ();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage ();
    ___immediatePackage = o.get___ImmediatePackage ();
    ___composite = null;

    ___createdAt = o.get___CreatedAt ();
    ___createdBy = o.get___CreatedBy ();
    ___lastChangedAt = o.get___LastChangedAt ();
    ___lastChangedBy = o.get___LastChangedBy ();
    ___release = o.get___Release ();
    ___deprecated = o.get___Deprecated ();
  }

	public String get___MofId() {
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
  
  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName)
  {
    this.___qualifiedName = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(
    String qualifiedNameImmediatePackage)
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The M1 root package is stored as null, so refImmediatePackage may later try a name lookup
    // instead of returning the root.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    {
        ___immediatePackage = null;
    }
    else
    {
        ___immediatePackage = immediatePackage;
    }
  }

  public java.util.List get___ListOfInstantiators()
  {
    // Builds the instantiator chain ordered from the outermost ancestor to the nearest one: for
    // this→A→B, A is added first and B is then inserted at index 0, giving [B, A].
    java.util.ArrayList list = new java.util.ArrayList(1);

    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
    {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
    }
    return list;
  }
            
  public IMMRObject get___Instantiator()
  {
    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations()
  {
    // Always false for this association.
    return false;
  }

  public void setAssociationImpl(AssociationsContainer associationImpl)
  {
    // The association id is taken from ___qualifiedName, so the qualified name must be set first
    // or the container is keyed by null.
    ___associationImpl = associationImpl;

    setAssociationId( ___qualifiedName);

    // Registers the bounds of both ends with the container under the qualified name: one end with
    // lower 0 and upper -1, the other with lower 0 and upper 1.
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true),
                      new MultiplicityTypeImpl(0, 1, false, false), false, false);
  }

  public Collection refQuery(RefObject queryEnd, RefObject queryObject)
  {
    // check type of queryObject
    if(!(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember) && !(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference))
      throw new TypeMismatchException(
            (calculatedMemberClass != null)? calculatedMemberClass :
            (calculatedMemberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember")),
            queryObject, ((RefBaseObject)queryObject).refMetaObject());

    // The end metadata is loaded before the ends are compared.
    setAssociationEnds();
    // The ends must already be resolved for this comparison; a queryEnd that is neither of them
    // raises InvalidCallException before any query runs.
    if(!((RefBaseObject)___aeFirst).equals(queryEnd) && !((RefBaseObject)___aeSecond).equals(queryEnd))
      throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
    // Dispatches by end name, so the type of queryObject is checked again against the specific
    // end.
    return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
  }

  public List queryFirstEnd(RefObject queryObject)
  {
    // check type of queryObject
    if(!(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember))
      throw new TypeMismatchException(
            (calculatedMemberClass != null)? calculatedMemberClass :
            (calculatedMemberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember")),
            queryObject, ((RefBaseObject)queryObject).refMetaObject());

    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  public List querySecondEnd(RefObject queryObject)
  {
    // check type of queryObject
    if(!(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference))
      throw new TypeMismatchException(
            (inputReferenceClass != null)? inputReferenceClass :
            (inputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")),
            queryObject, ((RefBaseObject)queryObject).refMetaObject());

    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
  {
    // check type of firstEnd
    if( firstEnd != null && !(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember))
       throw new TypeMismatchException(
           (calculatedMemberClass != null)? calculatedMemberClass :
           (calculatedMemberClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember")),
           firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    // check type of secondEnd
    if( secondEnd != null && !(secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference))
       throw new TypeMismatchException(
           (inputReferenceClass != null)? inputReferenceClass :
           (inputReferenceClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")),
           secondEnd, ((RefBaseObject)secondEnd).refMetaObject());

    setAssociationEnds();
    // The result is decided by the container for this association id; the ends resolved just
    // before are cached for later use.
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
  {
    // check type of firstEnd
    if( firstEnd != null && !(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember))
       throw new TypeMismatchException(
           (calculatedMemberClass != null)? calculatedMemberClass :
           (calculatedMemberClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember")),
           firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    // check type of secondEnd
    if( secondEnd != null && !(secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference))
       throw new TypeMismatchException(
           (inputReferenceClass != null)? inputReferenceClass :
           (inputReferenceClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")),
           secondEnd, ((RefBaseObject)secondEnd).refMetaObject());

    setAssociationEnds();
    // Type checks run before any change, so a mismatched pair never reaches the container.
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
  {
    // check type of firstEnd
    if( firstEnd != null && !(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember))
       throw new TypeMismatchException(
           (calculatedMemberClass != null)? calculatedMemberClass :
           (calculatedMemberClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember")),
           firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    // check type of secondEnd
    if( secondEnd != null && !(secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference))
       throw new TypeMismatchException(
           (inputReferenceClass != null)? inputReferenceClass :
           (inputReferenceClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")),
           secondEnd, ((RefBaseObject)secondEnd).refMetaObject());

    setAssociationEnds();
    // Type checks again run before the container's refRemoveLink.
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  private void setAssociationEnds()
  {
    // Runs at most one metadata scan per missing end; once both ends are cached, later calls
    // return immediately.
    if(___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association) this.refMetaObject();

      java.util.Iterator iter = assocMeta.getContents().iterator();

      // Takes the first two AssociationEnd elements of the metadata contents in iteration order:
      // the first one found becomes ___aeFirst and the second ___aeSecond. Other contents are
      // skipped, and the scan stops as soon as both are set.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null))
      {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null)
            ___aeFirst = (AssociationEnd) o;

          else if (___aeSecond == null)
            ___aeSecond = (AssociationEnd) o;
        }
      }
    }
  }

  public String getAssociationId()
  {
    return ___associationId;
  }

  public void setAssociationId(String associationId)
  {
    ___associationId = associationId;
  }

  protected int getMofLayer()
  {
    // Marks this object as belonging to MOF layer 1, the model-instance layer.
    return 1;
  }

  public Collection refAllLinks()
  {
    // Returns every link stored under this association id in the container.
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  public Collection refQuery(String endName, RefObject queryObject)
  {
    setAssociationEnds();
    Collection c = null;

    // Names are matched exactly and the first end is tested first, so a name equal to both ends
    // always goes to queryFirstEnd. An unknown name raises InvalidNameException.
    if(((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    }
    else if(((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    }
    else
    {
      throw new InvalidNameException(endName);
    }

    return c;
  }

  public List queryFirstEnd(String mofId)
  {
    setAssociationEnds();
    // Queries by raw mofId, so no type check is possible; only the end metadata is resolved first.
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public List querySecondEnd(String mofId)
  {
    setAssociationEnds();
    // Same as the first-end variant, but from the input-reference side.
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }
  
  public AssociationsContainer get___AssociationsContainer()
  {
    // Exposes the shared container that holds the links; it is null until setAssociationImpl is
    // called.
    return ___associationImpl;
  }

  //--------------------------------------------------------------------------
  // private operations
  //--------------------------------------------------------------------------
  static Class loadClass (String className)
  {
    try
    {
      // A ClassNotFoundException is rethrown as NoClassDefFoundError carrying the same message, so
      // the callers' static and lazy lookups need no checked exception handling.
      return Class.forName (className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError (e.getMessage ());
    }
  }
  
}
