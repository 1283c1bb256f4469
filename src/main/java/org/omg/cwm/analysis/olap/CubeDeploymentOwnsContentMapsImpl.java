/*
 * Implements the link set between content maps and cube deployments as a repository association
 * object. The typed methods (exists, getContentMap, getCubeDeployment, add, remove) forward to the
 * reflective ref* methods or straight to a shared AssociationsContainer. The ref* methods check
 * argument types, then call the container, keyed by ___associationId. setAssociationImpl has to
 * run before any query or link call, because it stores the container, derives the id from the
 * qualified name and registers the end multiplicities. The two AssociationEnd fields are filled
 * lazily from the metamodel on first use, and the remaining members hold mofId identity, lifecycle
 * state, audit strings and package navigation.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class CubeDeploymentOwnsContentMapsImpl
    implements IMMRObject,IMMRAssociation,CubeDeploymentOwnsContentMaps
{

  static final long serialVersionUID = -170391511L;

  // lazily loaded class references
  static Class classRefBaseObject;
  static Class classContentMap;
  static Class classCubeDeployment;

  /**
   * The static Class fields above have no initializers, so classRefBaseObject is still null here
   * and RefBaseObject is loaded once during class initialization; the conditional then caches it
   * for later use.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(classRefBaseObject == null ? (classRefBaseObject =  loadClass("javax.jmi.reflect.RefBaseObject")) : classRefBaseObject);

  protected String ___mofId;
  /**
   * New instances start in STATE_NEW; later changes go through set___State, which lets
   * StateEnum.changeState decide the resulting state.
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

  protected transient RefPackage ___immediatePackage = null;

  protected transient AssociationsContainer ___associationImpl;

  /**
   * Key passed to every AssociationsContainer call; setAssociationImpl sets it from
   * ___qualifiedName.
   */
  protected transient String ___associationId;

  /**
   * Resolved lazily by setAssociationEnds as the first and second AssociationEnd found in the
   * metamodel's contents; refQuery and the name-based dispatch compare against them.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;


  /**
   * Leaves ___mofId null, so equals and hashCode throw NullPointerException until set___MofId or
   * ___copy supplies an id.
   */
  public CubeDeploymentOwnsContentMapsImpl() {
  }

  public CubeDeploymentOwnsContentMapsImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

// CubeDeploymentOwnsContentMaps association

  public boolean exists(
    ContentMap contentMap,
    CubeDeployment cubeDeployment)
    throws JmiException
  {
    return refLinkExists(contentMap,cubeDeployment);
  }

  public Collection getContentMap(
    CubeDeployment cubeDeployment)
    throws JmiException
  {
    // Passes the deployment straight to the container, without the type check or lazy end
    // resolution done by querySecondEnd(RefObject).
    return ___associationImpl.querySecondEnd(___associationId,cubeDeployment);
  }

  public CubeDeployment getCubeDeployment(
    ContentMap contentMap)
    throws JmiException
  {
    // The second end is registered as exactly one (1..1) in setAssociationImpl, so only the first
    // element is taken; a null or empty result yields null.
    Collection col = ___associationImpl.queryFirstEnd(___associationId,contentMap);
    CubeDeployment o = null;
    if (col != null && col.size() > 0)
    {
      Iterator iter = col.iterator();
      o = (CubeDeployment) iter.next();
    }
    return o;
  }

  public boolean add(
    ContentMap contentMap,
    CubeDeployment cubeDeployment)
    throws JmiException
  {
    return refAddLink(contentMap,cubeDeployment);
  }

  public boolean remove(
    ContentMap contentMap,
    CubeDeployment cubeDeployment)
    throws JmiException
  {
    return refRemoveLink(contentMap,cubeDeployment);
  }


// ___ methods

  public String toString()
  {
    // Produces "qualifiedName::mofId (Object.toString) " with a trailing space; a missing
    // qualified name prints as "null".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject()
  {
    // Looks the metamodel association up by its fixed qualified name on every call;
    // setAssociationEnds reads its contents from this result.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.CubeDeploymentOwnsContentMaps",false);
  }

  public RefPackage refImmediatePackage()
  {
    // A cached package that is the M1 root counts as having no package, so null is returned for
    // it.
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
    {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();
    // No immediate package, or the M1 root, means the repository's top-level M1 package is the
    // outermost one.
    if (rp == null)
    {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    {
      return ___repository.getTopLevelPackageM1();
    }
    if (rp != null && !rp.equals(this))
    {
      // Asks the enclosing package for its own outermost package; a null answer keeps the
      // immediate package as the result.
      RefPackage rp_ = rp.refOutermostPackage();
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
    // Constraint checking is delegated to a fresh Verifyer, with deepVerify passed through
    // unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }

  public IRepository get___Repository()
  {
    return ___repository;
  }

  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }

  public boolean equals(Object other)
  {
    // Two objects are equal when their mofIds match; a plain String is also compared as a mofId,
    // and any other type leaves otherMofId null, which gives false.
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
      
  public int hashCode()
  {
    // Hashes the mofId alone, consistent with equals.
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
    // Copies identity, repository, naming and audit data; the composite is reset to null, and
    // state, instantiator, container, association id and ends are kept from this object.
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
    // Storing the M1 root is normalized to null, matching how refImmediatePackage treats the root
    // as no package.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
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
    // Walks the instantiator chain upward and inserts each parent at index 0, so the list runs
    // from the outermost instantiator to the direct one; for this ← A ← B the result is [B, A],
    // and no instantiator gives an empty list.
    List list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();

    while (parent != null)
    {
      if (list.size() == 0)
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
    // Always true here; refAddLink rejects a cross-package link when both ends report true.
    return true;
  }

  public void setAssociationImpl(AssociationsContainer associationImpl)
  {
    ___associationImpl = associationImpl;
    // The id comes from ___qualifiedName, so set___QualifiedName must be called first or every
    // container call is keyed by null.
    setAssociationId(___qualifiedName);
    // Registers bounds 0 and -1 for the first end and 1 and 1 for the second; in JMI an upper
    // bound of -1 means unbounded.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,new MultiplicityTypeImpl(0,-1,false,true),new MultiplicityTypeImpl(1,1,false,false),false,true);
  }

  public Collection refQuery(RefObject queryEnd,RefObject queryObject)
  {
    // Accepts an object of either end type; a mismatch is reported against ContentMap.
    if (!(queryObject instanceof ContentMap) && !(queryObject instanceof CubeDeployment))
    {
      throw new TypeMismatchException(classContentMap == null ? (classContentMap =  loadClass("org.omg.cwm.analysis.olap.ContentMap")) : classContentMap, queryObject, queryObject.refMetaObject());
    }
    // Compares against the cached ends without calling setAssociationEnds, so an earlier call must
    // already have resolved them.
    if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
    {
      throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }
    // Dispatches by end name; queryFirstEnd or querySecondEnd then checks that the object fits
    // that specific end.
    return this.refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }

  public List queryFirstEnd(RefObject queryObject)
  {
    if (!(queryObject instanceof ContentMap))
    {
      throw new TypeMismatchException(classContentMap == null ? (classContentMap =  loadClass("org.omg.cwm.analysis.olap.ContentMap")) : classContentMap , queryObject , queryObject.refMetaObject());
    }
    // Ensures the ends are resolved before the container is queried, as every container-facing
    // method here does.
    this.setAssociationEnds();
    return ___associationImpl.queryFirstEnd(this.getAssociationId(),queryObject);
  }

  public List querySecondEnd(RefObject queryObject)
  {
    if (!(queryObject instanceof CubeDeployment))
    {
      throw new TypeMismatchException(classCubeDeployment == null ? (classCubeDeployment =  loadClass("org.omg.cwm.analysis.olap.CubeDeployment")) : classCubeDeployment , queryObject , queryObject.refMetaObject());
    }
    this.setAssociationEnds();
    return ___associationImpl.querySecondEnd(this.getAssociationId(),queryObject);
  }

  public boolean refLinkExists(RefObject firstEnd,RefObject secondEnd)
  {
    // A null end skips its type check and is passed to the container as is.
    if  (firstEnd != null && !(firstEnd instanceof ContentMap))
    {
      throw new TypeMismatchException(classContentMap == null ? (classContentMap =  loadClass("org.omg.cwm.analysis.olap.ContentMap")) : classContentMap , firstEnd , firstEnd.refMetaObject());
    }
    if  (secondEnd != null && !(secondEnd instanceof CubeDeployment))
    {
      throw new TypeMismatchException(classCubeDeployment == null ? (classCubeDeployment =  loadClass("org.omg.cwm.analysis.olap.CubeDeployment")) : classCubeDeployment , secondEnd , secondEnd.refMetaObject());
    }
    this.setAssociationEnds();
    return ___associationImpl.refLinkExists(this.getAssociationId(),firstEnd, secondEnd);
  }

  public boolean refAddLink(RefObject firstEnd,RefObject secondEnd)
  {
    if  (firstEnd != null && !(firstEnd instanceof ContentMap))
    {
      throw new TypeMismatchException(classContentMap == null ? (classContentMap =  loadClass("org.omg.cwm.analysis.olap.ContentMap")) : classContentMap , firstEnd , firstEnd.refMetaObject());
    }
    if  (secondEnd != null && !(secondEnd instanceof CubeDeployment))
    {
      throw new TypeMismatchException(classCubeDeployment == null ? (classCubeDeployment =  loadClass("org.omg.cwm.analysis.olap.CubeDeployment")) : classCubeDeployment , secondEnd , secondEnd.refMetaObject());
    }
    // Both ends are dereferenced here, so unlike the other link methods both must be non-null.
    // Ends in different outermost packages are rejected when either is not an IMMRObject, or when
    // both report throwsConstraintViolations; if one reports false, the link is added anyway.
    if (firstEnd.refOutermostPackage()  !=  secondEnd.refOutermostPackage())
    {
      if (!(firstEnd instanceof IMMRObject) || !(secondEnd instanceof IMMRObject))
      {
        throw new ClosureViolationException(firstEnd, secondEnd); 
      }
      else if (  ((IMMRObject)firstEnd).throwsConstraintViolations() && ((IMMRObject)secondEnd).throwsConstraintViolations())
      {
        throw new ClosureViolationException(firstEnd,secondEnd);
      }
    }
    this.setAssociationEnds();
    return ___associationImpl.refAddLink(this.getAssociationId(),firstEnd, secondEnd);
  }

  public boolean refRemoveLink(RefObject firstEnd,RefObject secondEnd)
  {
    if  (firstEnd != null && !(firstEnd instanceof ContentMap))
    {
      throw new TypeMismatchException(classContentMap == null ? (classContentMap =  loadClass("org.omg.cwm.analysis.olap.ContentMap")) : classContentMap , firstEnd , firstEnd.refMetaObject());
    }
    if  (secondEnd != null && !(secondEnd instanceof CubeDeployment))
    {
      throw new TypeMismatchException(classCubeDeployment == null ? (classCubeDeployment =  loadClass("org.omg.cwm.analysis.olap.CubeDeployment")) : classCubeDeployment , secondEnd , secondEnd.refMetaObject());
    }
    this.setAssociationEnds();
    return ___associationImpl.refRemoveLink(this.getAssociationId(),firstEnd, secondEnd);
  }

  private void setAssociationEnds()
  {
    // Resolution happens once; later calls skip the metamodel lookup while both ends are set.
    if (___aeFirst == null || ___aeSecond == null)
    {
      Association assocMeta = (Association) this.refMetaObject();
      Collection c = assocMeta.getContents();
      Iterator iter = c.iterator();
      // Takes the first two AssociationEnd entries in contents order and skips everything else;
      // for contents [Attr, EndA, Tag, EndB], first is EndA, second is EndB, and the loop stops as
      // soon as both are found.
      while (iter.hasNext() && ( ___aeFirst == null || ___aeSecond == null ))
      {
        Object o = iter.next();
        if (o instanceof AssociationEnd)
        {
          if (___aeFirst == null)
          {
            ___aeFirst = (AssociationEnd) o;
          }
          else if (___aeSecond == null)
          {
            ___aeSecond = (AssociationEnd) o;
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

// IMMRAssociation IMPL
    protected int getMofLayer()
  {
    // Marks instances as layer-1 objects, matching the M1 packages used in package resolution.
    return 1;
  }

  public Collection refAllLinks()
  {
    this.setAssociationEnds();
    return ___associationImpl.refAllLinks(this.getAssociationId());
  }

  public Collection refQuery(String endName,RefObject queryObject)
  {
    this.setAssociationEnds();

    Collection c = null;
    // End names are compared exactly; if neither matches, InvalidNameException is thrown, and a
    // name shared by both ends selects the first.
    if (___aeFirst.getName().compareTo(endName) == 0)
    {
      c = queryFirstEnd(queryObject);
    }
    else if (___aeSecond.getName().compareTo(endName) == 0)
    {
      c = querySecondEnd(queryObject);
    }
    else
    {
       throw new InvalidNameException(endName);
    }
    return c;
  }


  /**
   * The mofId overloads query without any type check on the referenced object.
   */
  public List queryFirstEnd(String mofId)
  {
    this.setAssociationEnds();
    return ___associationImpl.queryFirstEnd(this.getAssociationId(),mofId);
  }

  public List querySecondEnd(String mofId)
  {
    this.setAssociationEnds();
    return ___associationImpl.querySecondEnd(this.getAssociationId(),mofId);
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    return ___associationImpl;
  }

  static Class loadClass(String className)
  {
    try
    {
      // The checked ClassNotFoundException is turned into NoClassDefFoundError so this can be used
      // inside field initializers and expressions; a failure at the static field above aborts
      // class initialization.
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
