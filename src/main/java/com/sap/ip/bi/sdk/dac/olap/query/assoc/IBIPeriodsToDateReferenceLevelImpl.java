/*
 * Links periods-to-date objects (first end) to OLAP Level objects (second end) and carries the
 * repository bookkeeping of a MOF object. Link data is not held here: add, remove, exists and
 * query calls go to a shared AssociationsContainer, keyed by an association id. setAssociationImpl
 * takes that id from the qualified name, so the qualified name must be set before
 * setAssociationImpl and before any link call. The two AssociationEnd descriptors are resolved
 * lazily from the M2 metaobject and cached for the end checks in refQuery. Identity, equality and
 * hashing rest on the mof id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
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
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.Level;

public class IBIPeriodsToDateReferenceLevelImpl
   implements IMMRObject, IMMRAssociation, IBIPeriodsToDateReferenceLevel
{
  /**
   * Caches the RefBaseObject class once it is loaded, so the static logging location below can use
   * it during class initialization.
   */
  static final long serialVersionUID=1036014052L;
    static Class refBaseObjectClass;
  protected static final Location ___location =
    Utilities.getUtilities().getLocation((refBaseObjectClass!=null)?refBaseObjectClass:(refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")));
  protected String ___mofId;
  /**
   * A new instance starts in the NEW state. Later changes go through StateEnum.changeState in
   * set___State.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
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
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Lazily resolved from ___qualifiedNameImmediatePackage in refImmediatePackage. It is left null
   * for the M1 root package.
   */
  protected transient RefPackage ___immediatePackage = null;
  /**
   * The shared link store and the key of this association within it. Both are transient and must
   * be set again through setAssociationImpl after deserialization.
   */
  protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * The first two AssociationEnd elements of the metaobject. They are filled by setAssociationEnds
   * and used to tell the two ends apart.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
    static Class periodsToDateClass;
    static Class levelClass;
  /**
   * Leaves the repository and mof id null. equals and hashCode dereference the mof id, so set it
   * through set___MofId or ___copy before using this object in a collection.
   */
  public IBIPeriodsToDateReferenceLevelImpl()
  {
  }
  /**
   * Gives the instance a fresh mof id from the repository, which is its identity for equals and
   * hashCode.
   */
  public IBIPeriodsToDateReferenceLevelImpl(IRepository repository)
  {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }
  /**
   * Runs the same end-type checks as refLinkExists before asking the container.
   */
  public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate PeriodsToDate, Level Level)
      throws JmiException
  {
    return refLinkExists(PeriodsToDate, Level);
  }
  public Collection getPeriodsToDate(Level Level)
      throws JmiException
  {
    // Goes straight to the container with the Level as second-end key, without the type check or
    // end resolution the ref methods perform. It returns every periods-to-date object linked to
    // that Level.
    return ___associationImpl.querySecondEnd(___associationId, Level);
  }
  public Level getLevel(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate PeriodsToDate)
      throws JmiException
  {
    // The collection is searched by the periods-to-date object, and only its first element is
    // returned. A null or empty result gives null.
    Collection col = ___associationImpl.queryFirstEnd(___associationId, PeriodsToDate);
    Level o = null;
    if (col != null && col.size() > 0 )
    {
      Iterator iter = col.iterator();
      o = (Level) iter.next();
    }
    return o;
       
  }
  public boolean add(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate PeriodsToDate, Level Level)
      throws JmiException
  {
    return refAddLink(PeriodsToDate, Level);
  }
  public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate PeriodsToDate, Level Level)
      throws JmiException
  {
      return refRemoveLink(PeriodsToDate, Level);
  }
  public String toString()
  {
    // Produces text like "name::mofId (Class@hash) ", using Object's identity form in the
    // brackets.
    return new StringBuffer()
    .append(___qualifiedName).append("::").append(___mofId)
    .append(" (").append(super.toString()).append(") ").toString();
  }
  public RefObject refMetaObject()
  {
    // Looks up the M2 metaobject by this association's fixed qualified name, which requires the
    // repository to implement IRepositoryM2.
    return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIPeriodsToDateReferenceLevel", false);
  }
  public RefPackage refImmediatePackage()
  {
    if (___immediatePackage != null)
    {
      // The M1 root package is reported as null, not as a real package.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) return null;
    }
    else if (___qualifiedNameImmediatePackage != null
        && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
    {
      ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();
    // With no immediate package, or with the root as package, this object itself counts as the
    // outermost package.
    if (rp == null) return (RefPackage) this;
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) return (RefPackage) this;
    // Otherwise the search climbs through the package's own refOutermostPackage. If that returns
    // null, the immediate package is kept.
    if (rp != null && !((RefBaseObject) rp).equals(this))
    {
      RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
      if (rp_ != null)
      {
        rp = rp_;
      }
    }
    return rp;
  }
  public String refMofId()
  {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify)
  {
    // Constraint checking is left entirely to a Verifyer. deepVerify is passed through unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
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
   * Two objects are equal when their mof ids match. A RefBaseObject contributes its refMofId, and
   * a plain String is compared as a mof id. Any other type compares against null, which yields
   * false.
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;
    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }
  public int hashCode()
  {
    // Consistent with equals for RefBaseObject arguments, since both use only the mof id.
    return ___mofId.hashCode();
  }
  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  }
  public boolean is___New()
  {
    return ___state == StateEnum.STATE_NEW;
  }
  public StateEnum get___State()
  {
    return ___state;
  }
  public void set___State(StateEnum state)
  {
    // The new state is whatever StateEnum.changeState allows from the current state, which need
    // not be the requested value.
    ___state = StateEnum.changeState(___state, state);
  }
  public String get___GeneratorVersion()
  {
    return "1.1.1";
  }
  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  }
  public String get___CreatedAt()
  {
    return ___createdAt;
  }
  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  }
  public String get___CreatedBy()
  {
    return ___createdBy;
  }
  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }
  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }
  public void set___Release(String release)
  {
    ___release = release;
  }
  public String get___Release()
  {
    return ___release;
  }
  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }
  public int get___Deprecated()
  {
    return ___deprecated;
  }
  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }
  public void ___copy(IMMRObject o)
  {
    // Copies identity, naming, package and audit fields. The composite is cleared, and state,
    // instantiator and the association container and id are not taken over.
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
  }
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
  public RefPackage get___ImmediatePackage()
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
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // Normalizes the M1 root package to null, matching refImmediatePackage.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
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
    // Walks up the instantiator chain and inserts each ancestor at the front, so the outermost
    // comes first. If B instantiated this and C instantiated B, the result is [C, B]. With no
    // instantiator the list is empty.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null)
    {
      if (list.size()==0)
      {
        list.add(parent);
      }
      else
      {
        list.add(0,parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }
  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }
  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }
  public boolean throwsConstraintViolations()
  {
    return false;
  }
  public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl)
  {
    ___associationImpl = associationImpl;
    // The association id is the current qualified name, so set___QualifiedName must come first.
    // The end info then registers multiplicities 0..-1 and 0..1 for this id.
    setAssociationId(___qualifiedName);
    ___associationImpl.addAssociationEndInfo
    (___qualifiedName, new MultiplicityTypeImpl(0,-1,false,true), 
    		new MultiplicityTypeImpl(0,1,false,false),false,false);
  }
  public Collection refQuery(RefObject queryEnd, RefObject queryObject)
  {
    // Ends are resolved first because the comparison below needs them.
    setAssociationEnds();
    // Accepts an object of either end type here. queryEnd must equal one of the two resolved ends,
    // and the call is then routed by that end's name.
    if ((! (queryObject instanceof IBIPeriodsToDate)) && ! (queryObject instanceof Level))
    {
      throw new javax.jmi.reflect.TypeMismatchException((periodsToDateClass!=null)?periodsToDateClass:(periodsToDateClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate")), queryObject, ((RefBaseObject) queryObject).refMetaObject());
    }
    else if ( ((RefBaseObject) ___aeFirst).equals(queryEnd) || ((RefBaseObject)___aeSecond).equals(queryEnd))
    {
        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }
    throw new javax.jmi.reflect.InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
  }
  public List queryFirstEnd(RefObject queryObject)
  {
    // The first-end query takes a periods-to-date object as key and returns the Levels linked to
    // it.
    if ((! (queryObject instanceof IBIPeriodsToDate)))
    {
    	throw new javax.jmi.reflect.TypeMismatchException((periodsToDateClass!=null)?periodsToDateClass:(periodsToDateClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate")), queryObject, ((RefBaseObject) queryObject).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
  }
  public List querySecondEnd(RefObject queryObject)
  {
	    // The second-end query takes a Level as key and returns the linked periods-to-date
	    // objects.
	    if ((! (queryObject instanceof Level)))
	    {
	    	throw new javax.jmi.reflect.TypeMismatchException((levelClass!=null)?levelClass:(levelClass=classForName("org.omg.cwm.analysis.olap.Level")), queryObject, ((RefBaseObject) queryObject).refMetaObject());
	    }
	    
	  setAssociationEnds();
	  return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
  }
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
  {
    // A null end skips its type check and goes to the container as is. Non-null ends must be a
    // periods-to-date object first and a Level second.
    if ((firstEnd != null) && ! (firstEnd instanceof IBIPeriodsToDate))
    {
      throw new javax.jmi.reflect.TypeMismatchException((periodsToDateClass!=null)?periodsToDateClass:(periodsToDateClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate")), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
    }
    else if ((secondEnd != null) && ! (secondEnd instanceof Level))
    {
      throw new javax.jmi.reflect.TypeMismatchException((levelClass!=null)?levelClass:(levelClass=classForName("org.omg.cwm.analysis.olap.Level")), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
    }
    else
    {
      setAssociationEnds();
      return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
    }
  }
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
  {
    // Same type rules as refLinkExists. Whether a duplicate or multiplicity-breaking link is
    // rejected is decided by the container.
    if ((firstEnd != null) && ! (firstEnd instanceof IBIPeriodsToDate))
    {
      throw new javax.jmi.reflect.TypeMismatchException((periodsToDateClass!=null)?periodsToDateClass:(periodsToDateClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate")), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
    }
    else if ((secondEnd != null) && ! (secondEnd instanceof Level))
    {
      throw new javax.jmi.reflect.TypeMismatchException((levelClass!=null)?levelClass:(levelClass=classForName("org.omg.cwm.analysis.olap.Level")), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
    }
    else
    {
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
    }
  }
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
  {
    // Same type rules as refLinkExists. The container decides the result for a link that does not
    // exist.
    if ((firstEnd != null) && (! (firstEnd instanceof IBIPeriodsToDate)))
    {
      throw new javax.jmi.reflect.TypeMismatchException((periodsToDateClass!=null)?periodsToDateClass:(periodsToDateClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate")), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
    }
    else if ((secondEnd != null) && ! (secondEnd instanceof Level))
    {
      throw new javax.jmi.reflect.TypeMismatchException((levelClass!=null)?levelClass:(levelClass=classForName("org.omg.cwm.analysis.olap.Level")), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
    }
    else
    {
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
    }
  }
  private void setAssociationEnds()
  {
    // Runs only while an end is missing. If the metaobject has fewer than two ends, the fields
    // stay null and the lookup is retried on the next call.
    if(___aeFirst == null || ___aeSecond == null)
    {
      Association assocMeta = (Association)refMetaObject();
      Iterator iter = ((Namespace)assocMeta).getContents().iterator();
      // Non-end contents are skipped. The first AssociationEnd in contents order becomes the first
      // end, and the second becomes the second end.
      while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null))
      {
        Object o = iter.next();
        if(o instanceof AssociationEnd)
        {
          if(___aeFirst == null)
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
  public String getAssociationId()
  {
    return ___associationId;
  }
  public void setAssociationId(String associationId)
  {
    ___associationId = associationId;
  }
  protected  int getMofLayer()
  {
    return 1;
  }
  public Collection refAllLinks()
  {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }
  public Collection refQuery(String endName, RefObject queryObject)
  {
    setAssociationEnds();
    Collection c = null;
    // Matches endName against the first end's name, then the second's. If the ends were "A" and
    // "B", "B" would query the second end, and any other name throws InvalidNameException.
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
      throw new InvalidNameException(endName);
    }
    return c;
  }
  public List queryFirstEnd(String mofId)
  {
    // The mof id variants do no type check and key the container lookup by id string.
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(),mofId);
  }
  public List querySecondEnd(String mofId)
  {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(),mofId);
  }
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
  {
    return ___associationImpl;
  }
  /**
   * Helper method to resolve class names.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(java.lang.ClassNotFoundException e)
    {
      // Turns a missing class into an unchecked error, so the static field initializers and
      // callers need no catch.
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
