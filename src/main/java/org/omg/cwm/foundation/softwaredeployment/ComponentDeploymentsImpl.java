package org.omg.cwm.foundation.softwaredeployment;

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

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
  *
  * Impl class for ComponentDeployments
  * Implementation class for the association org.omg.cwm.foundation.SoftwareDeployment.ComponentDeployments
  */
public class ComponentDeploymentsImpl implements
  IMMRObject,
  IMMRAssociation,
  ComponentDeployments
  {

  
  /**
  * serialVersionUID
  */
  static final long serialVersionUID = 1644831473L;


  /**
  * Location for trace and logging
  */
  protected final static Location ___location = Utilities.getUtilities().getLocation(ComponentDeploymentsImpl.refBaseObjectClass ==null?(refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")):ComponentDeploymentsImpl.refBaseObjectClass);

  
  /**
  * Default constructor
  *
  */
  public ComponentDeploymentsImpl()
  {
  }


  /**
  * Constructor with a given repository
  *
  * @param repository  a repository which holds this object
  */
  public ComponentDeploymentsImpl(IRepository repository)
  {
  ___repository = repository;
  // Each repository-bound instance gets a fresh MofId, which equals and hashCode depend on.
  ___mofId = Repository.createMofId();
  }


  /**
  * Checks whether the specified link exists.
  * <UL>
  * <LI>The parameter <code>component</code> must be an instance of Component; if not, then the <code>TypeMismatchException</code> exception is thrown.</LI>
  * <LI>The parameter <code>deployment</code> must be an instance of DeployedComponent; if not, then the <code>TypeMismatchException</code> exception is thrown.</LI>
  * </UL>
  *
  * @param component The instance of the Component object that is to play the role of the first end in the link to be tested for existence.
  * @param deployment The instance of the DeployedComponent object that is to play the role of the second end in the link to be tested for existence.
  * @return Returns true if a link exists containing the given instances in the given roles; returns false otherwise.
  */
  public boolean exists(
  Component component,
  DeployedComponent deployment
  ) throws javax.jmi.reflect.JmiException
  {
    return refLinkExists(component,deployment);
  }

  /**
  * Gets the component to which the given DeployedComponent instance plays the role of Deployment.
  *
  * @param deployment The instance of the DeployedComponent object whose Component element implemented by this method is required.
  * @return Returns the first instance of Component linked to the given DeployedComponent, or <code>null</code> if there is none.
  */
  public Component getComponent(
  DeployedComponent deployment
  ) throws javax.jmi.reflect.JmiException
  {
    
    // Called without setAssociationEnds and only needs ___associationImpl and ___associationId to
    // be set. If several components are linked, only the first one returned by the container's
    // iteration order is used. null or empty results give null.
    Collection col = ___associationImpl.querySecondEnd(___associationId,deployment);
    org.omg.cwm.foundation.softwaredeployment.Component o = null;
    if (col != null && col.size() > 0)
    {
    Iterator iter = col.iterator();
    o =(org.omg.cwm.foundation.softwaredeployment.Component) iter.next();
    }
    return o;
  }

  /**
  * Gets the set of DeployedComponent instances that play the role of Deployment to the given Component instance.
  *
  * @param component The instance of the Component object whose Deployment element(s) are required.
  * @return Returns the list of DeployedComponent instances that play the role of Deployment to the Component instance provided.
  */
  public java.util.Collection getDeployment(
  Component component
  ) throws javax.jmi.reflect.JmiException
  {
    // The container's result is returned directly to the caller.
    return ___associationImpl.queryFirstEnd(___associationId,component);
  }

  /**
  * Creates a link between the given instances in the given roles.
  * <UL>
  * <LI>The parameter <code>component</code> must be an instance of Component; if not, then the <code>TypeMismatchException</code> exception is thrown.</LI>
  * <LI>The parameter <code>deployment</code> must be an instance of DeployedComponent; if not, then the <code>TypeMismatchException</code> exception is thrown.</LI>
  * </UL>
  *
  * @param component The instance of the Component object that is to play the role of the first end to be included in the new link.
  * @param deployment The instance of the DeployedComponent object that is to play the role of the second end to be included in the new link.
  * @return Returns true if the link was created; returns false otherwise.
  */
  public boolean add(
  Component component,
  DeployedComponent deployment
  ) throws javax.jmi.reflect.JmiException
  {
    return refAddLink(component,deployment);
  }

  /**
  * Destroys the specified link.
  * <UL>
  * <LI>The parameter <code>component</code> must be an instance of Component; if not, then the <code>TypeMismatchException</code> exception is thrown.</LI>
  * <LI>The parameter <code>deployment</code> must be an instance of DeployedComponent; if not, then the <code>TypeMismatchException</code> exception is thrown.</LI>
  * </UL>
  * @param component The instance of the Component object that plays the role of the first end in the link to be removed.
  * @param deployment The instance of the DeployedComponent object that plays the role of the second end in the link to be removed.
  * @return Returns true if the link was removed; returns false otherwise.
  */
  public boolean remove(
  Component component,
  DeployedComponent deployment
  ) throws javax.jmi.reflect.JmiException
  {
    return refRemoveLink(component,deployment);
  }


  /**
  * Returns the qualified name and the MofId of this association together with the default object description.
  *
  * @return textual representation of this instance
  */
  public String toString()
  {
    // Appends super.toString() so the identity hash stays visible alongside the MofId.
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }


  /**
  * Returns the M2-level meta object of this association, looked up by its qualified name in the repository.
  * @return Returns the meta object describing this association
  */
  public RefObject refMetaObject()
  {
    // The meta object is looked up by name on every call rather than read from ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.ComponentDeployments", false);
  }

  /**
  * For an instance at the M1-level, returns the RefPackage within the administered
  * package structure which is the immediate composite of the instance.
  * If the instance does not have an immediate composite, then null is returned.
  */
  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
    // The M1 root package is treated as having no immediate package, so null is returned for it.
    // When only the qualified name is known, the package is looked up from the top-level M1
    // package and cached in ___immediatePackage for later calls.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            return null;
    } else {
      // A null name or the root name leaves ___immediatePackage null, and the method then returns
      // null.
      if (___qualifiedNameImmediatePackage != null
          && ___qualifiedNameImmediatePackage.compareTo(
              "MOF_PACKAGE_M1_ROOT")
                           != 0)
        ___immediatePackage =
          ___repository.getTopLevelPackageM1()
                                  .refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }


  /**
  * For an instance at the M1-level, returns the outermost RefPackage
  * within the administered package structure which is the ancestor of the instance.
  * If the instance does not have an ancestor, then the repository's M1 top-level package is returned.
  */
  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
  // With no immediate package, or the M1 root as parent, the repository's M1 top-level package is
  // returned. Otherwise the search recurses upward, keeping rp if the parent reports no outermost
  // package.
  javax.jmi.reflect.RefPackage rp=this.refImmediatePackage();
  if (rp == null)
    return ___repository.getTopLevelPackageM1();
  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    return ___repository.getTopLevelPackageM1();
  if (rp != null && !rp.equals(this)) {
    javax.jmi.reflect.RefPackage rp_=rp.refOutermostPackage();
    if (rp_ != null)
    rp=rp_;
  }
  return rp;
}


  /**
  * An instance at the M1-level has an id, called a MOF identifier, which is assigned by the MOF at the time of creation of the instance.
  * This operation returns the MOF identifier that was assigned to the instance at creation time.
  * @return Returns the MOF identifier of the instance.
  */
  public String refMofId()
  {
    return ___mofId;
  }


  /**
  * Evaluates constraints and derived definition of the values of features defined on this object
  *
  * @param   deepVerify      <br>specifies if the verification should take place over the full structure created
  *                          <br>by all linked components
  * @return  Collection      Collection of objects
  */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    // Delegates to a new Verifyer per call; deepVerify extends checking to the linked structure.
    return v.refVerifyConstraints(this, deepVerify);
  }


  /**
  * Returns the instance's corresponding Repository
  *
  * @return repository  the repository this object was created in
  */
  public IRepository get___Repository()
  {
    return ___repository;
  }


  /**
  * Replaces the instance's corresponding Repository
  *
  */
  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }


  /**
   * Identity is the MofId alone. Another RefBaseObject with the same id, or a plain String equal
   * to the id, counts as equal. ___mofId must be non-null, which the default constructor does not
   * guarantee.
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject) other).refMofId();
    else if (other instanceof String)
      otherMofId = (String) other;
    return (___mofId.equals(otherMofId));
  }


  /**
   * Consistent with equals: hashes the MofId, so it needs ___mofId to be set before the object is
   * put in hashed collections.
   */
  public int hashCode()
  {
    return (___mofId.hashCode());
  }


  /**
  * Returns true if state of object is changed
  *
  * @return boolean
  */
  public boolean is___Changed()
  {
    return (___state == StateEnum.STATE_CHANGED);
  }


  /**
  * Returns true if state of object is new
  *
  * @return boolean
  */
  public boolean is___New()
  {
    return (___state == StateEnum.STATE_NEW);
  }


  /**
  * Returns state of the object.
  *
  * @return StateEnum
  */
  public StateEnum get___State()
  {
    return ___state;
  }


  /**
  * Changes state of an object by a given state.
  *
  */
  public void set___State(StateEnum state)
  {
    // The new state is whatever StateEnum.changeState derives from the current and requested
    // states, not necessarily the requested state.
    ___state = StateEnum.changeState(___state, state);
  }


  /**
  * Returns the generator version
  *
  * @return generator version
  */
  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }


  /**
  * Sets the timestamp the instance was created at
  *
  * @param createdAt instance was created at
  */
  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  }


  /**
  * Gets the timestamp the instance was created at
  *
  */
  public String get___CreatedAt()
  {
    return ___createdAt;
  }


  /**
  * Changes the name of the creator of the instance
  *
  */
  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  }

  /**
  * Gets the name of the creator of the instance
  *
  */
  public String get___CreatedBy()
  {
    return ___createdBy;
  }


  /**
  * Changes the timestamp the instance was last changed at
  *
  * @param lastChangedAt instance was changed at
  */
  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }


  /**
  * Gets the timestamp the instance was last changed at
  *
  */
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }


  /**
  * Changes the name of the last changer of the instance
  *
  */
  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }


  /**
  * Gets the name of the last changer of the instance
  *
  */
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }


  /**
  * Changes the release
  *
  * @param release used in the modelling
  */
  public void set___Release(String release)
  {
    ___release = release;
  }


  /**
  * Gets the release
  *
  */
  public String get___Release()
  {
    return ___release;
  }


  /**
  * Changes the deprecation flag 0 / 1
  *
  * @param deprecated the deprecation flag
  */
  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }


  /**
  * Gets the deprecation flag 0 / 1
  *
  */
  public int get___Deprecated()
  {
    return ___deprecated;
  }


  /**
  * Changes feature which contains this object
  *
  */
  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }


  /**
  * Copy the administration part into the actual instance.
  *
  */
  public void ___copy(IMMRObject o)
  {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();

    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is not carried over. The copy starts with no containing feature until
    // set___ImmediateComposite is called. The state, instantiator and association fields are also
    // left untouched.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
  }


  /**
  * Returns MofId
  *
  * @return MofId
  */
  public String get___MofId()
  {
    return ___mofId;
  }


  /**
  * Changes a given MofId
  *
  */
  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }


  /**
  * Returns the qualified name of the instance
  *
  * @return qualified name of the instance
  */
  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }


  /**
  * Returns the qualified name of the immediate package of the instance
  *
  * @return qualified name of the immediate package of the instance
  */
  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }


  /**
  * Returns the immediate package of the instance
  *
  * @return the immediate package of the instance
  */
  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }


  /**
  * Sets the qualified name of the instance
  *
  * @param qualifiedName   the qualified name of the instance
  */
  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }


  /**
  * Sets the qualified name of the immediate package of the instance
  *
  * @param qualifiedNameImmediatePackage   the qualified name of the immediate package of the instance
  */
  public void set___QualifiedNameImmediatePackage(
  String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }


  /**
  * Sets the immediate package of the instance; the M1 root package is stored as null.
  *
  * @param  immediatePackage   the immediate package of the instance
  */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The M1 root package is stored as null, so refImmediatePackage returns null for it. A
    // non-null argument must implement IMMRObject or the cast fails.
    if (immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }


  /**
  * Returns the ordered list of instantiators
  * First element in the list is the first level instantiator
  *
  * @return List the ordered list of instantiators
  */
  public List get___ListOfInstantiators()
  {
    // Walks up the instantiator chain, inserting each newer ancestor at index 0, so the farthest
    // ancestor ends up first. Example: this -> A -> B yields [B, A]. A cyclic chain would never
    // terminate.
    List list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null)
    {
      if (list.size() ==0)
        list.add(parent);
      else
        list.add(0, parent);
      parent = parent.get___Instantiator();
    }
    return list;
  }


  /**
  * If this instance was created from a model instance directly then that model instance
  * won't be changed. Otherwise the value will point to the instance of which this one is an instantiation.
  *
  * @return model instance from what this instance was created - if any
  */
  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }


  /**
  * Change instance from what this one is now an instantiation.
  *
  * @param instantiator set the instantiator
  */
  public void set___Instantiator(IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }


  /**
  * Indicates if instances of that type throw a ConstraintViolation exception
  * instead of returning false in case of invalid objects.
  *
  * @return true if instances of that type throw a ConstraintViolation exception, else false
  */
  public boolean throwsConstraintViolations()
  {
    // Callers should expect ConstraintViolation exceptions, not a false result, for invalid
    // instances.
    return true;
  }
  

  /**
  * Sets the association implementation class 
  * @param associationImpl the association implemtentaion class
  */
  public void setAssociationImpl(AssociationsContainer associationImpl) 
  {
    this.___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    // ___qualifiedName must already be set, because it becomes both the association id and the key
    // under which end info is registered. The first end is registered with multiplicity (1,1) and
    // the second with (0,-1), using the flag values shown. Calling setAssociationId first keeps
    // getAssociationId() consistent with the key used in the container.
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1,1,false,false), new MultiplicityTypeImpl(0,-1,false,true),false,false);
  }


  /**
  * Retrieves objects linked to the target object by the given association end of this
  * association (role->queryEnd) and returns them as a collection of instances.
  * @param queryEnd  The association end for which the adjacent ends are to be returned.
  * It must correspond to one of the two association ends of this association (compared via equals()), otherwise InvalidCallException is thrown
  * @param queryObject  The target of the query; it must be a Component or a DeployedComponent, otherwise TypeMismatchException is thrown.
  * @return adjacent objects belong to the other end of this association
  */
  public java.util.Collection refQuery(
  RefObject queryEnd,
  RefObject queryObject
  )
  {
  // Only Component or DeployedComponent targets are accepted. queryEnd must equal one of the
  // cached ends, then dispatch goes by the end's name. Either check failing throws before any
  // container access.
  this.setAssociationEnds();
  if (queryObject instanceof org.omg.cwm.foundation.softwaredeployment.Component || queryObject instanceof org.omg.cwm.foundation.softwaredeployment.DeployedComponent)
    if (this.___aeFirst.equals(queryEnd) || this.___aeSecond.equals(queryEnd))
      return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(),queryObject);
    else
      throw new javax.jmi.reflect.InvalidCallException(queryEnd,queryEnd.refMetaObject());
  else
    throw new javax.jmi.reflect.TypeMismatchException(componentClass ==null?(componentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Component")):componentClass, queryObject,queryObject.refMetaObject());
  }


  /**
  * Retrieves the objects linked to the target object via this association in the role
  * of component.
  */
  public java.util.List queryFirstEnd(RefObject queryObject)
  {
  // The type check runs before ends are resolved and before the container is queried.
  if (!(queryObject instanceof org.omg.cwm.foundation.softwaredeployment.Component))
    throw new javax.jmi.reflect.TypeMismatchException(componentClass ==null?(componentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Component")):componentClass, queryObject,queryObject.refMetaObject());
  this.setAssociationEnds();
  return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
  }


  /**
  * Retrieves the objects linked to the target object via this association in the role
  * of deployment.
  */
  public java.util.List querySecondEnd(RefObject queryObject)
  {
  if (!(queryObject instanceof org.omg.cwm.foundation.softwaredeployment.DeployedComponent))
    throw new javax.jmi.reflect.TypeMismatchException(deployedComponentClass ==null?(deployedComponentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedComponent")):deployedComponentClass, queryObject,queryObject.refMetaObject());
  this.setAssociationEnds();
  return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
  }


  /**
  * Checks whether the specified link exists.
  */
  public boolean refLinkExists(
  RefObject firstEnd,
  RefObject secondEnd
  )
  {
    // A null end skips the type check and is passed through to the container. Only non-null
    // arguments of the wrong type raise TypeMismatchException.
    if ((firstEnd != null) && !(firstEnd instanceof org.omg.cwm.foundation.softwaredeployment.Component))
  throw new javax.jmi.reflect.TypeMismatchException(componentClass ==null?(componentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Component")):componentClass, firstEnd, firstEnd.refMetaObject());
    if ((secondEnd != null) && !(secondEnd instanceof org.omg.cwm.foundation.softwaredeployment.DeployedComponent))
  throw new javax.jmi.reflect.TypeMismatchException(deployedComponentClass ==null?(deployedComponentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedComponent")):deployedComponentClass, secondEnd, secondEnd.refMetaObject());
  this.setAssociationEnds();
  return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
  }


  /**
  * Creates a link between the given instances in the given roles.
  */
  public boolean refAddLink(
  RefObject firstEnd,
  RefObject secondEnd
  )
  {
    // The type checks come before setAssociationEnds, so a mismatched argument throws without
    // triggering the meta object lookup.
    if ((firstEnd != null) && !(firstEnd instanceof org.omg.cwm.foundation.softwaredeployment.Component))
  throw new javax.jmi.reflect.TypeMismatchException(componentClass ==null?(componentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Component")):componentClass, firstEnd, firstEnd.refMetaObject());
    if ((secondEnd != null) && !(secondEnd instanceof org.omg.cwm.foundation.softwaredeployment.DeployedComponent))
  throw new javax.jmi.reflect.TypeMismatchException(deployedComponentClass ==null?(deployedComponentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedComponent")):deployedComponentClass, secondEnd, secondEnd.refMetaObject());
  this.setAssociationEnds();
  return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
  }


  /**
  * Removes a link between the given instances in the given roles.
  */
  public boolean refRemoveLink(
  RefObject firstEnd,
  RefObject secondEnd
  )
  {
    // Same checks as refAddLink: null ends pass through to the container unchecked, and only
    // non-null ends of the wrong type throw.
    if ((firstEnd != null) && !(firstEnd instanceof org.omg.cwm.foundation.softwaredeployment.Component))
  throw new javax.jmi.reflect.TypeMismatchException(componentClass ==null?(componentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Component")):componentClass, firstEnd, firstEnd.refMetaObject());
    if ((secondEnd != null) && !(secondEnd instanceof org.omg.cwm.foundation.softwaredeployment.DeployedComponent))
  throw new javax.jmi.reflect.TypeMismatchException(deployedComponentClass ==null?(deployedComponentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedComponent")):deployedComponentClass, secondEnd, secondEnd.refMetaObject());
  this.setAssociationEnds();
  return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
  }


  /**
  * Sets the associationEnds from the refMetaObject.
  */
  private void setAssociationEnds()
    {
    // Resolves the two association ends lazily from the M2 meta object and caches them. The first
    // AssociationEnd found in getContents() becomes ___aeFirst and the next becomes ___aeSecond,
    // so role order follows the meta object's content order. Non-end contents are skipped. The
    // loop stops once both ends are set.
    if (___aeFirst == null || ___aeSecond == null) {
      javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null))
      {
        Object o = iter.next();
        if (o instanceof javax.jmi.model.AssociationEnd) {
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
  * Returns the id of the association, which is the same as the qualified name of the association.
  * @see org.omg.cwm.foundation.softwaredeployment.ComponentDeploymentsImpl#setAssociationId
  */
  public String getAssociationId()
  {
    return ___associationId;
  }

  
  /**
  * Set the id to the association.
  * @param associationId id which is the same as the qualified name of the association.
  * @see #getAssociationId
  */
  public void setAssociationId(String associationId)
  {
    ___associationId = associationId;
  }


  /**
  * Returns the Mof layer.
  *
  * @return the Mof layer of this instance
  */
  protected int getMofLayer()
  {
    return 1;
  }


  /**
  * Returns all links of this association.
  *
  * @return      Collection of all links of this association
  */
  public java.util.Collection refAllLinks()
  {
    // Ends are resolved first, as in every other container operation here, so the meta object must
    // be available.
    this.setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }


  /**
  * Retrieves the objects linked to the target object via this association, where target is in the role defined by endName.
  * If endName matches neither association end, an InvalidNameException is thrown.
  *
  * @param       endName  Name of association end
  * @param       queryObject  object to identify connected objects
  * @return      Collection of related objects
  */
  public Collection refQuery(String endName, RefObject queryObject)
  {
    setAssociationEnds();
    Collection c = null;
    // End names are matched exactly with compareTo, so the match is case-sensitive. A name
    // matching neither end raises InvalidNameException rather than returning an empty collection.
    if (this.___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    } else if (this.___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    } else
      throw new javax.jmi.reflect.InvalidNameException(endName);
      return c;
    }


  /**
  * Retrieves the mof ids linked to the target object via this association, where the target object is in the role of the first end of this association.
  *
  * @param       mofId Mof ID of object to identify connected objects
  * @return      Collection of related objects
  */
  public List queryFirstEnd(String mofId)
  {
    // The MofId variant does no type check, since only an id is given.
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }


  /**
  * Retrieves the mof ids linked to the target object via this association, where the target object is in the role of the second end of this association.
  *
  * @param       mofId Mof ID of object to identify connected objects
  * @return      Collection of related objects
  */
  public List querySecondEnd(String mofId)
  {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }


  /**
  * Returns the current AssociationsContainer.
  */
  public AssociationsContainer get___AssociationsContainer()
  {
    return ___associationImpl;
  }


  //------------------------------------------------------------------------------
//-------------------All data of RefBaseObject instances ----------------------
//------------------------------------------------------------------------------

//--------------------------------------------------------
// attribute
//--------------------------------------------------------

  /**
  * Unique instance identifier
  */
  protected String ___mofId;


  /**
  * Contains the state of an object
  */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;


  /**
  * Generator version which was used to generate this code
  *
  */
  final protected String ___generatorVersion = "1.1.1";


  /**
  * Reference to the repository in which this instance was created
  */
  protected transient com.sap.ip.mmr.IRepository ___repository;

  /**
  * respository object from M2 model
  */
  protected transient javax.jmi.reflect.RefObject ___metaObject;


  /**
  * Contains the object which features this object in a composition.
  */
  protected transient javax.jmi.reflect.RefFeatured ___composite=null;


  /**
  * If this instance was created from a model instance directly then that model instance
  * won't be changed.
  * Otherwise the value will point to the instance of which this one is an instantition.
  */
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;


  protected String ___createdAt;


  protected String ___createdBy;


  protected String ___lastChangedAt;


  protected String ___lastChangedBy;


  protected String ___release;


  protected int ___deprecated;


  /**
  * Qualified name of the object what is used for persistence
  * Fully qualified - starting namepspace separator .
  */
  protected String ___qualifiedName;


  /**
  * Qualified name of theimmediate package of the object what is used for persistence
  * Fully qualified - starting namepspace separator .
  */
  protected String ___qualifiedNameImmediatePackage;


  /**
  * The immediate package which contains this object.
  *
  */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage=null;


  /**
  * The association implementation class.
  */
  protected transient AssociationsContainer ___associationImpl;


  /**
  * id of the association.
  */
  protected transient String ___associationId;
  
  
  /**
   * Cached by setAssociationEnds; transient, so they are re-resolved from the meta object after
   * deserialization.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst, ___aeSecond;
  
 
  /**
   * Class objects are resolved lazily through loadClass on first use and cached in these static
   * fields. Assignments are unsynchronized, so two threads may both load the class, but both store
   * the same Class object.
   */
  static Class refBaseObjectClass;
  static Class componentClass;
  static Class deployedComponentClass;
  /**
   * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError so it can
   * be called from field initializers and expression contexts such as the ___location initializer.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
