/*
 * Implements the JMI association that links ActivityExecution objects (first end) to StepExecution
 * objects (second end) as a repository object. The typed methods exists, add and remove hand off
 * to the reflective refLinkExists, refAddLink and refRemoveLink, which check the end types, look
 * up the two AssociationEnd metaobjects once, and forward to a shared AssociationsContainer keyed
 * by the association id. setAssociationImpl must run before any query or link call, because it
 * installs the container and sets the association id from the qualified name, so the qualified
 * name has to be set first. The rest is repository bookkeeping: MOF id, lifecycle state, audit
 * strings, package and instantiator links, with equality based on the MOF id.
 */
package org.omg.cwm.management.warehouseoperation;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefFeatured;

public class ActivityStepExecutionsImpl implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, org.omg.cwm.management.warehouseoperation.ActivityStepExecutions {
  
  static final long serialVersionUID = -1851863914;

  /**
   * Resolves the RefBaseObject class through class$, caches it in the static field so later
   * lookups skip Class.forName, and takes the logging Location for it.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(ActivityStepExecutionsImpl.class$javax$jmi$reflect$RefBaseObject == null ? (ActivityStepExecutionsImpl.class$javax$jmi$reflect$RefBaseObject = class$("javax.jmi.reflect.RefBaseObject")) : ActivityStepExecutionsImpl.class$javax$jmi$reflect$RefBaseObject);

  /**
   * Identity of this link set. equals, hashCode and toString all read it, and equals and hashCode
   * dereference it, so it must be set before either is called; the no-argument constructor leaves
   * it null.
   */
  protected String ___mofId;
  /**
   * Every object starts as NEW; later changes go through set___State.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient fields are not serialized, so after deserialization the repository, container,
   * association id and cached ends are null until they are set again.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository;
  
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
  protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * First and second association ends, filled lazily by setAssociationEnds and then kept for the
   * life of the object.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;
  protected transient javax.jmi.model.AssociationEnd ___aeSecond;
  static Class class$javax$jmi$reflect$RefBaseObject;
  static Class class$org$omg$cwm$management$warehouseoperation$ActivityExecution;
  static Class class$org$omg$cwm$management$warehouseoperation$StepExecution;

  public ActivityStepExecutionsImpl() {}

  /**
   * The repository constructor also creates a fresh MOF id, so objects built this way can be
   * compared and hashed at once.
   */
  public ActivityStepExecutionsImpl(com.sap.ip.mmr.IRepository repository)
  {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  /**
   Target role (end2) = StepExecution

   Source role (end1) = ActivityExecution
   */

  public boolean exists( final ActivityExecution ActivityExecution , final StepExecution StepExecution) throws JmiException
  {
      return refLinkExists(ActivityExecution,StepExecution);
  }

  /**
   * Reads the container's second-end query and returns only its first element, or null when
   * nothing is linked; the first end is declared 0..1 in setAssociationImpl. It uses
   * ___associationId directly and skips both the type check and setAssociationEnds.
   */
  public ActivityExecution getActivityExecution(final StepExecution StepExecution) throws JmiException
  {
   
   Collection col = ___associationImpl.querySecondEnd( ___associationId, StepExecution);
   ActivityExecution o= null;

   if (col != null && col.size() > 0) {
    Iterator iter = col.iterator();
    o = (ActivityExecution) iter.next();
   }

   return o;
  }

  public Collection getStepExecution(final ActivityExecution ActivityExecution) throws JmiException
  {
   // Returns the container's collection as is, with no type check on the argument.
   return ___associationImpl.queryFirstEnd( ___associationId, ActivityExecution);
  }

  public boolean add( final ActivityExecution ActivityExecution , final StepExecution StepExecution) throws JmiException
  {
   return refAddLink(ActivityExecution,StepExecution);
  }

  public boolean remove( final ActivityExecution ActivityExecution , final StepExecution StepExecution) throws JmiException
  {
   return refRemoveLink(ActivityExecution,StepExecution);
  }

  public String toString() 
  {
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }

  public javax.jmi.reflect.RefObject refMetaObject() 
  {
    // Looks up the metaobject by its fully qualified metamodel name on every call;
    // setAssociationEnds casts the result to Association.
    return  ___repository.selectM2ByName("org.omg.cwm.management.WarehouseOperation.ActivityStepExecutions", false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage() 
  {
    // The M1 root package is reported as null, so callers never see the root as an enclosing
    // package.
    if (___immediatePackage != null) 
    {
      if ("MOF_PACKAGE_M1_ROOT".equals( ((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    } 
    else 
    {
      // Resolves the package lazily from its qualified name through the top-level M1 package and
      // caches it. When the name is null or names the root, the field stays null.
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        ___immediatePackage =  ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage() 
  {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    // With no enclosing package, or only the M1 root, the M1 top-level package is the outermost
    // package.
    if (rp == null) 
      return ___repository.getTopLevelPackageM1();
    
    if ("MOF_PACKAGE_M1_ROOT".equals( ((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) 
      return ___repository.getTopLevelPackageM1();

    // Asks the enclosing package for its own outermost package and keeps rp when that call returns
    // null.
    if (rp != null && rp.equals(this) == false) 
    {
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null)
        rp = rp_;
    }
    return rp;
  }

  public java.lang.String refMofId() 
  {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) 
  {
    // A new Verifyer is created for each call, so no verification state carries over between
    // calls.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository()
  {
    return ___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository)
  {
    ___repository = repository;
  }

  public boolean equals(java.lang.Object other) 
  {
    String otherMofId = null;
    // Accepts either a RefBaseObject or a bare MOF id string. For example, equals("x1") is true
    // when ___mofId is "x1"; any other argument leaves otherMofId null and the result is false.
    if (other instanceof javax.jmi.reflect.RefBaseObject)
    {
    otherMofId =  ((javax.jmi.reflect.RefBaseObject) other).refMofId();
  }
    else 
        if (other instanceof java.lang.String)
           otherMofId = (java.lang.String) other;

    return ___mofId.equals(otherMofId);
    }

  public int hashCode() 
  {
      // Hashes the MOF id, matching equals for RefBaseObject arguments.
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
    // The stored state is whatever StateEnum.changeState derives from the current and requested
    // states, so it may differ from the argument.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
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

  /**
   * Copies identity, repository, naming, package and audit fields. The composite is cleared, and
   * state, instantiator, container, association id and cached ends are left unchanged.
   */
  public void ___copy(IMMRObject o)
  {
  ___mofId = o.get___MofId();
  ___repository = o.get___Repository();
  ___qualifiedName = o.get___QualifiedName();
  ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
  ___immediatePackage = o.get___ImmediatePackage();
  ___composite = null; 

  ___createdAt = o.get___CreatedAt();
  ___createdBy= o.get___CreatedBy();
  ___lastChangedAt= o.get___LastChangedAt();
  ___lastChangedBy= o.get___LastChangedBy();
  ___release= o.get___Release();
  ___deprecated= o.get___Deprecated();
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
    // Uses the same root rule as refImmediatePackage and stores the root as null. A non-null
    // argument must be an IMMRObject, or the cast fails.
    if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") == true)
      ___immediatePackage = null;
    else 
      ___immediatePackage = immediatePackage;
  }

  public java.util.List get___ListOfInstantiators()
  {
    // walks the instantiator chain; the outermost instantiator ends up first
    ArrayList list = new ArrayList(1);
    // Example: if A instantiated this object and B instantiated A, A is added first and B is then
    // inserted at index 0, giving [B, A].
    for (com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator(); parent != null ; parent = parent.get___Instantiator()) {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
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
     // Always true. refAddLink reads this value to decide whether a link across outermost packages
     // is rejected.
     return true; 
  }

  //
  // Association
  //
  public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl)
  {
    ___associationImpl = associationImpl;
    // The association id is the current qualified name, so set___QualifiedName must come before
    // this call for the container to use the right key.
    setAssociationId(___qualifiedName);
    // Registers the end multiplicities: the first end is 0..1 and the second end is 0 to unbounded
    // (upper -1).
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0,1,false,false), new MultiplicityTypeImpl(0,-1,false,true), true, false);
  }

  public java.util.Collection refQuery(final javax.jmi.reflect.RefObject queryEnd, final javax.jmi.reflect.RefObject queryObject)
  {
    // The argument must be an instance of one of the two end types; the check does not relate the
    // object to the end it is queried by.
    if (!( (queryObject instanceof org.omg.cwm.management.warehouseoperation.ActivityExecution) || (queryObject instanceof org.omg.cwm.management.warehouseoperation.StepExecution) ) )
      throw new javax.jmi.reflect.TypeMismatchException((class$org$omg$cwm$management$warehouseoperation$ActivityExecution == null ? (class$org$omg$cwm$management$warehouseoperation$ActivityExecution = class$("org.omg.cwm.management.warehouseoperation.ActivityExecution")) : class$org$omg$cwm$management$warehouseoperation$ActivityExecution), queryObject, queryObject.refMetaObject());
    setAssociationEnds();
    // queryEnd must equal one of the two resolved ends; the call then goes on to the name-based
    // refQuery.
    if ((!___aeFirst.equals(queryEnd)) && (!___aeSecond.equals(queryEnd))) 
      throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
    return refQuery(((javax.jmi.model.AssociationEnd) queryEnd).getName(), queryObject);
  }

  public java.util.List queryFirstEnd(final javax.jmi.reflect.RefObject queryObject)
  {
    // Only an ActivityExecution is accepted, so the container is queried only with first-end
    // objects.
    if (!   (queryObject instanceof org.omg.cwm.management.warehouseoperation.ActivityExecution)) 
      throw new javax.jmi.reflect.TypeMismatchException((class$org$omg$cwm$management$warehouseoperation$ActivityExecution == null ? (class$org$omg$cwm$management$warehouseoperation$ActivityExecution = class$("org.omg.cwm.management.warehouseoperation.ActivityExecution")) : class$org$omg$cwm$management$warehouseoperation$ActivityExecution), queryObject, queryObject.refMetaObject());

    setAssociationEnds();
    return ___associationImpl.queryFirstEnd( getAssociationId(), queryObject);
  }

  public java.util.List querySecondEnd(final javax.jmi.reflect.RefObject queryObject)
  {
    // Only a StepExecution is accepted; getActivityExecution makes the same container call without
    // this check.
    if (!   (queryObject instanceof org.omg.cwm.management.warehouseoperation.StepExecution)) 
      throw new javax.jmi.reflect.TypeMismatchException((class$org$omg$cwm$management$warehouseoperation$StepExecution == null ? (class$org$omg$cwm$management$warehouseoperation$StepExecution = class$("org.omg.cwm.management.warehouseoperation.StepExecution")) : class$org$omg$cwm$management$warehouseoperation$StepExecution), queryObject, queryObject.refMetaObject());

    setAssociationEnds();
    return ___associationImpl.querySecondEnd( getAssociationId(), queryObject);
  }

  public boolean refLinkExists(final javax.jmi.reflect.RefObject firstEnd, final javax.jmi.reflect.RefObject secondEnd)
  {
    // A null end passes the type check and is passed to the container unchanged.
    if ((firstEnd != null) && (!   (firstEnd instanceof org.omg.cwm.management.warehouseoperation.ActivityExecution)))
      throw new javax.jmi.reflect.TypeMismatchException((class$org$omg$cwm$management$warehouseoperation$ActivityExecution == null ? (class$org$omg$cwm$management$warehouseoperation$ActivityExecution = class$("org.omg.cwm.management.warehouseoperation.ActivityExecution")) : class$org$omg$cwm$management$warehouseoperation$ActivityExecution), firstEnd, firstEnd.refMetaObject());
    if ((secondEnd != null) && (!   (secondEnd instanceof org.omg.cwm.management.warehouseoperation.StepExecution)))
      throw new javax.jmi.reflect.TypeMismatchException((class$org$omg$cwm$management$warehouseoperation$StepExecution == null ? (class$org$omg$cwm$management$warehouseoperation$StepExecution = class$("org.omg.cwm.management.warehouseoperation.StepExecution")) : class$org$omg$cwm$management$warehouseoperation$StepExecution), secondEnd, secondEnd.refMetaObject());

    setAssociationEnds();
    return ___associationImpl.refLinkExists( getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refAddLink(final javax.jmi.reflect.RefObject firstEnd, final javax.jmi.reflect.RefObject secondEnd)
  {
    if ((firstEnd != null) && (!   (firstEnd instanceof org.omg.cwm.management.warehouseoperation.ActivityExecution)))
      throw new javax.jmi.reflect.TypeMismatchException((class$org$omg$cwm$management$warehouseoperation$ActivityExecution == null ? (class$org$omg$cwm$management$warehouseoperation$ActivityExecution = class$("org.omg.cwm.management.warehouseoperation.ActivityExecution")) : class$org$omg$cwm$management$warehouseoperation$ActivityExecution), firstEnd, firstEnd.refMetaObject());
    if ((secondEnd != null) && (!   (secondEnd instanceof org.omg.cwm.management.warehouseoperation.StepExecution)))
      throw new javax.jmi.reflect.TypeMismatchException((class$org$omg$cwm$management$warehouseoperation$StepExecution == null ? (class$org$omg$cwm$management$warehouseoperation$StepExecution = class$("org.omg.cwm.management.warehouseoperation.StepExecution")) : class$org$omg$cwm$management$warehouseoperation$StepExecution), secondEnd, secondEnd.refMetaObject());

    // links across different outermost packages violate closure unless one end tolerates it
    if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) 
    {
      // Across different outermost packages, an end that is not an IMMRObject always causes a
      // ClosureViolationException.
      if (!(firstEnd instanceof IMMRObject &&
            secondEnd instanceof IMMRObject))
        throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);

      // The cross-package link is rejected only when both ends report throwsConstraintViolations
      // as true. If either returns false, the link is added. Packages are compared by identity,
      // not by equals.
      if (((IMMRObject)firstEnd).throwsConstraintViolations() &&
          ((IMMRObject)secondEnd).throwsConstraintViolations())
        throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
    }

    // Resolves the ends first, as every reflective link operation here does, before the container
    // call.
    setAssociationEnds();
    return ___associationImpl.refAddLink( getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refRemoveLink(final javax.jmi.reflect.RefObject firstEnd, final javax.jmi.reflect.RefObject secondEnd)
  {
    if ((firstEnd != null) && (!   (firstEnd instanceof org.omg.cwm.management.warehouseoperation.ActivityExecution)))
      throw new javax.jmi.reflect.TypeMismatchException((class$org$omg$cwm$management$warehouseoperation$ActivityExecution == null ? (class$org$omg$cwm$management$warehouseoperation$ActivityExecution = class$("org.omg.cwm.management.warehouseoperation.ActivityExecution")) : class$org$omg$cwm$management$warehouseoperation$ActivityExecution), firstEnd, firstEnd.refMetaObject());
    if ((secondEnd != null) && (!   (secondEnd instanceof org.omg.cwm.management.warehouseoperation.StepExecution)))
      throw new javax.jmi.reflect.TypeMismatchException((class$org$omg$cwm$management$warehouseoperation$StepExecution == null ? (class$org$omg$cwm$management$warehouseoperation$StepExecution = class$("org.omg.cwm.management.warehouseoperation.StepExecution")) : class$org$omg$cwm$management$warehouseoperation$StepExecution), secondEnd, secondEnd.refMetaObject());

    setAssociationEnds();
    return ___associationImpl.refRemoveLink( getAssociationId(), firstEnd, secondEnd);
  }

    private void setAssociationEnds() 
    {
      // Both ends are resolved together: the first AssociationEnd in the metaobject's contents
      // becomes the first end and the next becomes the second, so the contents order decides which
      // is which. If fewer than two ends are found, the missing one stays null and the scan is
      // repeated on the next call.
      if (___aeFirst == null || ___aeSecond == null) 
      {
        javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) refMetaObject();
        java.util.Iterator iter = assocMeta.getContents().iterator();

        while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) 
        {
          Object o = iter.next();
          if (o instanceof javax.jmi.model.AssociationEnd) 
          {
            if (___aeFirst == null)
              ___aeFirst = (javax.jmi.model.AssociationEnd)o;
            else 
              if (___aeSecond == null)
                ___aeSecond = (javax.jmi.model.AssociationEnd)o;
          }
        }
      }
    }

    /**
     * Returns the identifier of the association.
     * @return the identifier of the association.
     */
    public java.lang.String getAssociationId()
    {
      return ___associationId;
    }

    /**
     * Sets the identifier of the association.
     * @param associationId the identifier of the association.
     */
    public void setAssociationId(String associationId)
    {
      // setAssociationImpl calls this with the qualified name; calling it later sends all
      // container operations to a different association id.
      ___associationId = associationId;
    }

    protected int getMofLayer()
    {
      // This object lives on the M1 (instance) layer.
      return 1;
    }
    
  public java.util.Collection refAllLinks()
  {
    setAssociationEnds();
    // Returns every link stored in the container under this association id.
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  public java.util.Collection refQuery(final java.lang.String endName, final javax.jmi.reflect.RefObject queryObject)
  {
    setAssociationEnds();
    Collection c = null;

    // End names are matched by compareTo equality, and the first end is tested first, so it wins
    // if both ends have the same name. Any other name raises InvalidNameException.
    if (___aeFirst.getName().compareTo(endName) == 0)
    {
      c = queryFirstEnd(queryObject);
    }
    else if (___aeSecond.getName().compareTo(endName) == 0) 
    {
      c = querySecondEnd(queryObject);
    }
    else 
      throw new javax.jmi.reflect.InvalidNameException(endName);

    return c;
  }

  public List queryFirstEnd(final String mofId)
  {
    setAssociationEnds();
    // The MOF id variants do no type check and pass the id string straight to the container.
    return ___associationImpl.queryFirstEnd( getAssociationId(), mofId);
  }

  public java.util.List querySecondEnd(final String mofId)
  {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd( getAssociationId(), mofId);
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
  {
    return ___associationImpl;
  } 
    
  /**
   * Loads a class by name for the lazily filled static Class fields and turns
   * ClassNotFoundException into NoClassDefFoundError, so a missing class fails as a linkage error.
   */
  static Class class$(String className)
  {
    try 
    {
      return Class.forName(className);
    } 
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
