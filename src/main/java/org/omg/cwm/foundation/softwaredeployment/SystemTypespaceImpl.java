/*
 * Represents one repository association that links TypeSystem objects on its first end to
 * SoftwareSystem objects on its second end, together with the object's identity, lifecycle state,
 * audit strings and package placement. The links are not stored here: setAssociationImpl injects a
 * shared AssociationsContainer, and every link operation forwards to it, keyed by the association
 * id, which is copied from the qualified name. The typed helpers (exists, add, remove) delegate to
 * the reflective ref* methods; those check argument types, lazily resolve the two AssociationEnds
 * from the meta object, then call the container. The qualified name, the repository and
 * setAssociationImpl must all be in place before any link or query call, since those calls read
 * ___associationImpl and refMetaObject without checking for null.
 */
package org.omg.cwm.foundation.softwaredeployment;

import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;

import java.util.ArrayList;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;

import org.omg.cwm.foundation.typemapping.TypeSystem;

public class SystemTypespaceImpl implements IMMRObject, IMMRAssociation, SystemTypespace
{
  /**
   * Fixed serialization id. Every field marked transient, such as the repository, state, container
   * and cached association ends, is skipped by Java serialization and has to be set again on any
   * deserialized copy.
   */
  static final long serialVersionUID = -625635267L;
  /**
   * Static fields are initialized in textual order. refBaseObjectClass is declared further down
   * with no initializer, so it is still null here, and this expression fills it through loadClass.
   * Adding an explicit "= null" to that declaration would reset it after this line has run.
   */
  protected static final com.sap.tc.logging.Location ___location =
    com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
      (SystemTypespaceImpl.refBaseObjectClass != null) ? SystemTypespaceImpl.refBaseObjectClass :
      (SystemTypespaceImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));
  protected String ___mofId;
  /**
   * New instances start as STATE_NEW. Later changes go through set___State, which lets
   * StateEnum.changeState decide the resulting state.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = StateEnum.STATE_NEW;
  protected final java.lang.String ___generatorVersion = "1.1.1";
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
  /**
   * Shared store of link data for all associations. It is injected by setAssociationImpl and stays
   * null until then.
   */
  protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
  /**
   * Key under which this association's links are stored in the container. setAssociationImpl sets
   * it to the qualified name.
   */
  protected transient java.lang.String ___associationId;
  /**
   * The first and second ends are cached lazily by setAssociationEnds and are not touched by
   * ___copy.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;
  protected transient javax.jmi.model.AssociationEnd ___aeSecond;
  /**
   * These three Class caches start null and are filled on first use through loadClass, either at
   * class initialization or when a TypeMismatchException is built.
   */
  static Class refBaseObjectClass;
  static Class typeSystemClass;
  static Class softwareSystemClass;

  /**
   * default constructor
   */
  public SystemTypespaceImpl()
  {
  }

  /*
   * constructor binding the object to a repository and assigning a new mofId
   */
  public SystemTypespaceImpl(com.sap.ip.mmr.IRepository repository)
  {
    // Binds to the repository and asks Repository for a fresh mofId. The no-argument constructor
    // leaves both null until set___Repository, set___MofId or ___copy is called.
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /*
   * method to check whether a link exists between Typespace and SupportingSystem
   */
  public boolean exists(TypeSystem Typespace, SoftwareSystem SupportingSystem)
    throws javax.jmi.reflect.JmiException
  {
    // Goes through refLinkExists so that both arguments get its type checks and the association
    // ends are resolved first.
    return refLinkExists(Typespace, SupportingSystem);
  }

  /*
   * returns the Typespace referenced by a certain SupportingSystem
   */
  public java.util.Collection getTypespace(SoftwareSystem SupportingSystem)
    throws javax.jmi.reflect.JmiException
  {
    // Calls the container directly with the SoftwareSystem, skipping the type checks and end
    // resolution that querySecondEnd(RefObject) performs.
    return ___associationImpl.querySecondEnd(___associationId, SupportingSystem);
  }

  /*
   * returns the SupportingSystem referenced by a certain Typespace
   */
  public java.util.Collection getSupportingSystem(TypeSystem Typespace)
    throws javax.jmi.reflect.JmiException
  {
    // Same direct container call as getTypespace, but for the first end, keyed by a TypeSystem.
    return ___associationImpl.queryFirstEnd(___associationId, Typespace);
  }

  /*
   * method to add a new link for Typespace to SupportingSystem
   * true if the link addition was successful
   */
  public boolean add(TypeSystem Typespace, SoftwareSystem SupportingSystem)
    throws javax.jmi.reflect.JmiException
  {
    // Delegates to refAddLink, which returns the container's result after the type checks pass.
    return refAddLink(Typespace, SupportingSystem);
  }

  /*
   * method to remove a link belonging to Typespace and SupportingSystem
   * true is returned if the remove operation was successful
   */
  public boolean remove(TypeSystem Typespace, SoftwareSystem SupportingSystem)
    throws javax.jmi.reflect.JmiException
  {
    // Delegates to refRemoveLink, with the same type checks as add.
    return refRemoveLink(Typespace, SupportingSystem);
  }

  public String toString()
  {
    // Produces qualifiedName::mofId followed by Object's default string in parentheses, for
    // example "a.B::id7 (org...SystemTypespaceImpl@1f) ". A null qualified name is appended as the
    // text "null".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public javax.jmi.reflect.RefObject refMetaObject()
  {
    // Looks up the metamodel object by its fixed qualified name every time it is called; nothing
    // is cached. setAssociationEnds casts the result to Association.
    return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.SystemTypespace", false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
    // A cached package is returned as it is, unless it is the M1 root package, which is reported
    // as null.
    if ( ___immediatePackage != null )
    {
        if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName() ) )
        {
          // return null instead of the root package
          return null;
        }
    }
    else if ( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )
    {
       ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
    // Uses refImmediatePackage, so the root package and an unresolvable name both arrive here as
    // null.
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();

    if (rp == null)
    {
      return (javax.jmi.reflect.RefPackage) this;
    }

    if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName() ) )
    {
      return (javax.jmi.reflect.RefPackage) this;
    }

    // Asks the immediate package for its own outermost package and keeps the immediate package if
    // that answer is null, so the result is never null at this point.
    if ((rp != null) && !rp.equals(this))
    {
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();

      if (rp_ != null)
      {
        rp = rp_;
      }
    }
    return rp;
  }

  public java.lang.String refMofId()
  {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify)
  {
    // A new Verifyer is created for each call. deepVerify is passed through unchanged.
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
   */
  public com.sap.ip.mmr.IRepository get___Repository ( )
  {
    return ___repository;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(com.sap.ip.mmr.IRepository)
   */
  public void set___Repository ( com.sap.ip.mmr.IRepository repository )
  {
    ___repository = repository;
  }

  /**
   *  This Method evaluates if two refMofId's are equal.
   */
  public boolean equals(Object other)
  {
    // Identity is the mofId alone. Another RefBaseObject matches when its refMofId is equal, and a
    // plain String matches when it equals the mofId, so equals("id7") is true for mofId "id7". Any
    // other type compares against null and yields false. ___mofId must be non-null before equals
    // or hashCode is called.
    String otherMofId = null;
    if(other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if(other instanceof String)
    {
      otherMofId = (String)other; // refMofId
    }
    return ((___mofId).equals(otherMofId));
  }

  public int hashCode()
  {
    // Hashes only the mofId, which keeps it consistent with equals.
    return (___mofId).hashCode();
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
   */
  public boolean is___Changed()
  {
    // Compares by reference against the StateEnum constant.
    return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
   */
  public boolean is___New()
  {
    return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
   */
  public com.sap.ip.mmr.StateEnum get___State()
  {
    return ___state;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State(com.sap.ip.mmr.StateEnum)
   */
  public void set___State(com.sap.ip.mmr.StateEnum state)
  {
    // The requested state is not stored directly. StateEnum.changeState combines it with the
    // current state and returns the value that is kept.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
   */
  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt(java.lang.String)
   */
  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
   */
  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy(java.lang.String)
   */
  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
   */
  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt(java.lang.String)
   */
  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
   */
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy(java.lang.String)
   */
  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
   */
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release(java.lang.String)
   */
  public void set___Release(String release)
  {
    ___release = release;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
   */
  public String get___Release()
  {
    return ___release;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated(int)
   */
  public void set___Deprecated(int deprecated)
  {
    // Stored as a plain int with no range check.
    ___deprecated = deprecated;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
   */
  public int get___Deprecated()
  {
    return ___deprecated;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite(javax.jmi.reflect.RefFeatured)
   */
  public void set___ImmediateComposite(RefFeatured feature)
  {
    // ___copy clears this field back to null rather than copying it.
    ___composite = feature;
  }

  /**
   * Copies identity, package placement and audit data from another repository object. It leaves
   * state, instantiator, meta object, association container, association id and cached ends as
   * they are on this instance, and it clears the composite.
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o)
  {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    // Copies the cached package reference directly, without the root-package normalization that
    // set___ImmediatePackage applies.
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

  public java.lang.String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  public java.lang.String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

  public void set___QualifiedName(java.lang.String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
  {
    // Stores the M1 root package as null, matching refImmediatePackage. A non-null argument must
    // be an IMMRObject with a non-null qualified name.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    {
       ___immediatePackage = null;
    }
    else
    {
      ___immediatePackage = immediatePackage;
    }
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
   */
  public java.util.List get___ListOfInstantiators()
  {
    // Builds the instantiator chain outermost first by walking up from the direct instantiator.
    // For a direct instantiator A whose instantiator is B, and B has none, A is added and then B
    // is inserted at index 0, giving [B, A]. With no instantiator the list is empty.
    java.util.List list = new ArrayList(1);

    // navigate up in instantiator hierarchy to list all instantiators
    for (com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
        parent != null;
        parent = parent.get___Instantiator())
    {

      if (list.size() == 0)
      {
        list.add(parent);
      }
      else
      {
        list.add(0, parent);
      }

    }
    return list;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
   */
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject)
   */
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  /*
   * (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IMMRObject#throwsConstraintViolations()
   */
  public boolean throwsConstraintViolations ( )
  {
    // Fixed answer. This class always reports that it throws on constraint violations.
    return true;
  }

  /**
   * injects a reference to the container with all association implementations
   * of the repository and registers the association end multiplicities
   */
  public void setAssociationImpl(AssociationsContainer associationImpl)
  {
    // Order matters here. The container must be stored before it is used below, and
    // ___qualifiedName must already be set, because it becomes both the association id and the key
    // for the end information.
    this.___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    // Both ends are registered with identical multiplicity arguments, (0, -1, false, true), and
    // two false flags follow.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
      new MultiplicityTypeImpl(0, -1, false, true),
      new MultiplicityTypeImpl(0, -1, false, true),
      false, false);
  }

  /**
   * implementation of RefAssociations.SystemTypespace.refQuery
   * TypeMismatchException if the second parameter (queryObject) doesn't conform to the model
   * InvalidCallException if the first parameter (queryEnd) is not part of the defined AssociationEnds
   */
  public java.util.Collection refQuery(
    javax.jmi.reflect.RefObject queryEnd,
    javax.jmi.reflect.RefObject queryObject)
  {
    // First check: the object must belong to one of the two end types. The exception always names
    // TypeSystem, whichever type was expected. Passing this check does not settle which end the
    // object fits.
    if (!(queryObject instanceof TypeSystem) &&
      !(queryObject instanceof SoftwareSystem))
    {
      // the queryObject does not conform to the model
      throw new javax.jmi.reflect.TypeMismatchException((typeSystemClass != null) ? typeSystemClass :
        (typeSystemClass = loadClass("org.omg.cwm.foundation.typemapping.TypeSystem")),
        queryObject, queryObject.refMetaObject());
    }

    // The ends must be resolved before they are compared with queryEnd.
    setAssociationEnds();
    if (!___aeFirst.equals(queryEnd) &&
      !___aeSecond.equals(queryEnd))
    {
      // the queryEnd is not part of the defined Association Ends
      throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }

    // Dispatches by end name, and the per-end query checks the type again. For example, the first
    // end with a SoftwareSystem object passes the check above, but queryFirstEnd then throws
    // TypeMismatchException.
    return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }

  /**
   * implementation of RefAssociations.SystemTypespace.queryFirstEnd
   * TypeMismatchException if the second parameter (queryObject) doesn't conform to the
   * type of the original first link end
   */
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
  {
    // Only TypeSystem objects can be looked up on the first end.
    if (!(queryObject instanceof TypeSystem))
    {
      throw new javax.jmi.reflect.TypeMismatchException((typeSystemClass != null) ? typeSystemClass :
        (typeSystemClass = loadClass("org.omg.cwm.foundation.typemapping.TypeSystem")),
        queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    // Returns whatever list the container holds under this association id for that object.
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  /**
   * implementation of RefAssociations.SystemTypespace.querySecondEnd
   * TypeMismatchException if the second parameter (queryObject) doesn't conform to the
   * type of the original second link end
   */
  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
  {
    // Only SoftwareSystem objects can be looked up on the second end.
    if (!(queryObject instanceof SoftwareSystem))
    {
      throw new javax.jmi.reflect.TypeMismatchException((softwareSystemClass != null) ? softwareSystemClass :
        (softwareSystemClass = loadClass("org.omg.cwm.foundation.softwaredeployment.SoftwareSystem")),
        queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  /**
   * implementation of RefAssociations.SystemTypespace.refLinkExists
   * TypeMismatchException if the parameters not null and don't conform to the
   * type of the original link end
   */
  public boolean refLinkExists(
    javax.jmi.reflect.RefObject firstEnd,
    javax.jmi.reflect.RefObject secondEnd)
  {
    // A null end skips its type check and is passed to the container unchanged. This holds here
    // and in refAddLink and refRemoveLink.
    if (firstEnd != null && !(firstEnd instanceof TypeSystem))
    {
      throw new javax.jmi.reflect.TypeMismatchException((typeSystemClass != null) ? typeSystemClass :
        (typeSystemClass = loadClass("org.omg.cwm.foundation.typemapping.TypeSystem")),
        firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof SoftwareSystem))
    {
      throw new javax.jmi.reflect.TypeMismatchException((softwareSystemClass != null) ? softwareSystemClass :
        (softwareSystemClass = loadClass("org.omg.cwm.foundation.softwaredeployment.SoftwareSystem")),
        secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    // The boolean comes straight from the container.
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * implementation of RefAssociations.SystemTypespace.refAddLink
   * TypeMismatchException if the parameters not null and don't conform to the
   * type of the original link end
   */
  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd,
                            javax.jmi.reflect.RefObject secondEnd)
  {
    // Same checks as refLinkExists, in the same order: first end, then second end.
    if (firstEnd != null && !(firstEnd instanceof TypeSystem))
    {
      throw new javax.jmi.reflect.TypeMismatchException((typeSystemClass != null) ? typeSystemClass :
        (typeSystemClass = loadClass("org.omg.cwm.foundation.typemapping.TypeSystem")),
        firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof SoftwareSystem))
    {
      throw new javax.jmi.reflect.TypeMismatchException((softwareSystemClass != null) ? softwareSystemClass :
        (softwareSystemClass = loadClass("org.omg.cwm.foundation.softwaredeployment.SoftwareSystem")),
        secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * implementation of RefAssociations.SystemTypespace.refRemoveLink
   * TypeMismatchException if the parameters not null and don't conform to the
   * type of the original link end
   */
  public boolean refRemoveLink(
    javax.jmi.reflect.RefObject firstEnd,
    javax.jmi.reflect.RefObject secondEnd)
  {
    // Same checks again before removal. A wrong type throws, and the container is never called.
    if (firstEnd != null && !(firstEnd instanceof TypeSystem))
    {
      throw new javax.jmi.reflect.TypeMismatchException((typeSystemClass != null) ? typeSystemClass :
        (typeSystemClass = loadClass("org.omg.cwm.foundation.typemapping.TypeSystem")),
        firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof SoftwareSystem))
    {
      throw new javax.jmi.reflect.TypeMismatchException((softwareSystemClass != null) ? softwareSystemClass :
        (softwareSystemClass = loadClass("org.omg.cwm.foundation.softwaredeployment.SoftwareSystem")),
        secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  /*
   * lazily looks up the two AssociationEnds of this association
   * from its meta object
   */
  private void setAssociationEnds()
  {
    // Runs only while one of the ends is missing. Once both are cached, later calls do nothing.
    if (this.___aeFirst == null || this.___aeSecond == null)
    {
      Association assocMeta = (Association)refMetaObject();
      java.util.Iterator iter = assocMeta.getContents().iterator();
      // The first two AssociationEnd elements, in the order getContents returns them, become the
      // first and second end. All other contents are ignored, and the loop stops as soon as both
      // are found.
      while (iter.hasNext() && (this.___aeFirst == null || this.___aeSecond == null))
      {
        Object o = iter.next();
        if (o instanceof AssociationEnd)
        {
          if (this.___aeFirst == null)
          {
            this.___aeFirst = (AssociationEnd)o;
          }
          else
          {
            if (this.___aeSecond == null)
            {
              this.___aeSecond = (AssociationEnd)o;
            }
          }
        }
      }
    }
  }
  
  public String getAssociationId()
  {
    return ___associationId;
  }

  public void setAssociationId( String associationId )
  {
    this.___associationId = associationId;
  }
  
  /**
   * Constant layer number, independent of any instance state.
   */
  protected int getMofLayer()
  {
    return 1;
  }

  /**
   * Returns every link the container holds under this association id.
   */
  public java.util.Collection refAllLinks()
  {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject)
  {
    setAssociationEnds();
    java.util.Collection c = null;
    // Matches the name exactly and case-sensitively through compareTo. A name that fits neither
    // end throws InvalidNameException before any query runs.
    if (___aeFirst.getName().compareTo(endName) == 0)
    {
      // This path still applies the per-end type check inside queryFirstEnd.
      c = queryFirstEnd(queryObject);
    }
    else if (___aeSecond.getName().compareTo(endName) == 0)
    {
      c = querySecondEnd(queryObject);
    }
    else
    {
      throw new javax.jmi.reflect.InvalidNameException(endName);
    }
    return c;
  }

  /**
   * This variant and querySecondEnd(String) look up by mofId. No object is involved, so they do no
   * type check.
   */
  public java.util.List queryFirstEnd(java.lang.String mofId)
  {
    setAssociationEnds();

    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public java.util.List querySecondEnd(java.lang.String mofId)
  {
    setAssociationEnds();

    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    return ___associationImpl;
  }

  /**
   * Wraps Class.forName so it can run inside static initializers and inline expressions. The
   * checked ClassNotFoundException becomes a NoClassDefFoundError that carries the same message.
   */
  static Class loadClass(String className)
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
