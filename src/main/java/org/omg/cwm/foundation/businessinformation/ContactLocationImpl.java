/*
 * Implements the Location–Contact association in the M1 layer. The typed JMI methods exists, add
 * and remove go through the generic refLinkExists, refAddLink and refRemoveLink, which check the
 * end types and then pass the association id and both ends to an AssociationsContainer that holds
 * the actual links. setAssociationImpl must run before any link or query call, because every such
 * call dereferences ___associationImpl and keys it by ___associationId. The two association-end
 * meta objects are read once from the repository's M2 meta object and then cached. Identity rests
 * only on the MOF id, and the other fields hold repository bookkeeping: state, audit strings and
 * the enclosing package.
 */
package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.Collection;
import java.util.List;

public class ContactLocationImpl
  implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, ContactLocation
{
  /**
   * The RefBaseObject class is loaded through classForName and stored in refBaseObjectClass while
   * this initializer runs. That static field has no initializer of its own, so reaching its
   * declaration later does not reset it to null.
   */
  protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
        (ContactLocationImpl.refBaseObjectClass==null ? (ContactLocationImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : ContactLocationImpl.refBaseObjectClass));

  static final long serialVersionUID = 1820500885L;
	
  // Simple attributes
  protected String ___mofId;
  /**
   * Every instance starts as STATE_NEW. set___State moves it on from there.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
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
  /**
   * This is a cache for refImmediatePackage, filled lazily from ___qualifiedNameImmediatePackage.
   * Null stands both for "not yet resolved" and for "enclosed by the MOF root".
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  /**
   * setAssociationImpl sets this field, and setAssociationImpl also sets ___associationId to the
   * current qualified name. The link methods use the two together as container and key.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * setAssociationEnds fills ___aeFirst and ___aeSecond on first use. refQuery compares against
   * them, and refQuery(String, RefObject) matches their names.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;
  protected transient javax.jmi.model.AssociationEnd ___aeSecond;
  
  /**
   * These hold lazily loaded Class objects. The TypeMismatchException calls use them to name the
   * expected type.
   */
  static Class refBaseObjectClass;
  static Class locationClass;
  static Class contactClass;

  /**
   * default constructor for JMI
   */
  public ContactLocationImpl()
  {
  }

  /**
   * The MOF id is taken from the repository here. The no-argument constructor leaves ___mofId
   * null, and equals and hashCode dereference ___mofId, so set___MofId or ___copy must run before
   * either is used.
   */
  public ContactLocationImpl(com.sap.ip.mmr.IRepository repository)
  {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  //------------------------------------------------------------------------------
  // Implementation of javax.jmi.reflect.RefAssociation

  /**
   * first-end = Location, second-end = Contact.
   * Returns true if a link exists between eFirst and eSecond.
   */
  public boolean exists ( Location eFirst, Contact eSecond ) throws javax.jmi.reflect.JmiException
  {
    // refLinkExists throws TypeMismatchException for non-null ends of the wrong type.
    return refLinkExists(eFirst, eSecond);
  }

  /*
   * Queries the association by the given Contact (second end).
   */
  public List getLocation ( Contact eSecond ) throws javax.jmi.reflect.JmiException
  {
    // Returns the Location objects linked to eSecond. The container answers the query under the
    // key ___associationId.
    return ___associationImpl.querySecondEnd(___associationId, eSecond);
  }

  /*
   * Queries the association by the given Location (first end).
   */
  public Collection getContact ( Location eFirst ) throws javax.jmi.reflect.JmiException
  {
    return ___associationImpl.queryFirstEnd(___associationId, eFirst);
  }

  /*
   * Adds a link between eFirst and eSecond. Returns true if the operation succeeded; otherwise false.
   */
  public boolean add ( Location eFirst, Contact eSecond ) throws javax.jmi.reflect.JmiException
  {
    return refAddLink(eFirst, eSecond);
  }

  /*
   * Removes a link between eFirst and eSecond. Returns true if the operation
   * succeeded; otherwise false
   */
  public boolean remove ( Location eFirst, Contact eSecond ) throws javax.jmi.reflect.JmiException
  {
    return refRemoveLink(eFirst, eSecond);
  }

  public String toString()
  {
    // For example, the output is "Q::ID (ContactLocationImpl@1a2b) " for qualified name Q and MOF
    // id ID. An unset qualified name prints as "null".
    return (___qualifiedName+"::"+ ___mofId+" ("+super.toString()+") ");
  }

  public javax.jmi.reflect.RefObject refMetaObject()
  {
    // The M2 meta object is looked up by its fixed qualified name on every call, not cached.
    // setAssociationEnds casts the result to Association.
    return ___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.ContactLocation", false);
  }
  
  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
    // A cached package that turns out to be the M1 root is reported as null. Any other cached
    // package is returned as is.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(
                                                   ((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null; // MOF-root points to "null"  
      }
    } else if (___qualifiedNameImmediatePackage != null) {
      // When the name is the root name, nothing is resolved and null is returned. When it is
      // another name, the package is resolved through the repository's top-level M1 package and
      // kept for later calls.
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = (___repository.getTopLevelPackageM1()).refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
    javax.jmi.reflect.RefPackage pkg = refImmediatePackage();
    // With no enclosing package, or the MOF root, the M1 top-level package of the repository is
    // returned.
    if (pkg==null) return ___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals(
                                   ((com.sap.ip.mmr.m1layer.IMMRObject)pkg).get___QualifiedName()) )
    {
      // reached MOF root
      return ___repository.getTopLevelPackageM1();
    }
    // The package is asked for its own outermost package, and the walk continues up from there. A
    // null answer keeps the immediate package as the result.
    if (pkg!=null && !pkg.equals(this)) {
      javax.jmi.reflect.RefPackage outerPkg = pkg.refOutermostPackage();
      if (outerPkg != null) pkg = outerPkg;
    }
    return pkg;
  }

  public String refMofId()
  {
    return ___mofId;
  }

  /**
   * A fresh Verifyer is created for each call. deepVerify is passed through unchanged.
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify)
  {
    // create verifyer...
    com.sap.ip.mmr.m1layer.Verifyer verifyer = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();

    // ask verifyer to check and return its result
    return verifyer.refVerifyConstraints(this, deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository()
  {
    return ___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository)
  {
    ___repository = repository;
  }

  /**
   * The other object may be a RefBaseObject or a plain MOF id string. For example, equals("abc")
   * is true when ___mofId is "abc". Any other type leaves otherMofId null, so the result is false.
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode()
  {
    // This agrees with equals, since both depend only on ___mofId.
    return ___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }

  public boolean is___New()
  {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }

  public com.sap.ip.mmr.StateEnum get___State()
  {
    return ___state;
  }

  public void set___State(com.sap.ip.mmr.StateEnum state)
  {
    // The stored value is whatever StateEnum.changeState derives from the current state and the
    // requested state. It need not be the requested state itself.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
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

  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
  {
    ___composite = feature;
  }

  /**
   * Copies identity, repository, package and audit data from o. The composite is cleared. State,
   * instantiator and the association fields keep this object's own values.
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
  
  public javax.jmi.reflect.RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }
  
  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(String qualifiedName)
  {
    ___qualifiedNameImmediatePackage = qualifiedName;
  }
  
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
  {
    // Passing the M1 root package stores null, matching how refImmediatePackage reports the root.
    if (immediatePackage != null && 
        ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals(
                                       "MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null; // MOF root points to "null"
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * The loop walks the instantiator chain from the direct instantiator upward and inserts each
   * later one at the front. For a chain A (direct) → B → C, the list goes [A], then [B, A], then
   * [C, B, A], which puts the outermost first. With no instantiator the list is empty.
   */
  public List get___ListOfInstantiators()
  {
    java.util.ArrayList list = new java.util.ArrayList(1);
    // derive list of all instantiators, outermost first
    for (com.sap.ip.mmr.m1layer.IMMRObject object = get___Instantiator();
         object!=null; object=object.get___Instantiator())
    {
      // append as highest element if top (composite of composite)
      if (list.size()==0) { list.add(object); }
      // else store in front so that next instantiator is higher
      else { list.add(0, object); }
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
    // Always true for this association.
    return true;
  }

  /**
   * ___qualifiedName must already be set, because it becomes both the association id and the key
   * for the end information. Both ends get multiplicity 0..-1, where -1 means unbounded in MOF.
   * The two multiplicities differ only in the third argument, true for the first end and false for
   * the second.
   */
  public void setAssociationImpl(AssociationsContainer assocImpl)
  {
    ___associationImpl = assocImpl;
    setAssociationId(___qualifiedName);
    ___associationImpl.addAssociationEndInfo(___qualifiedName, 
                                             new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(
                                                 0, -1, true, true), 
                                             new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(
                                                 0, -1, false, true), 
                                             false, false);
  }
  
  public Collection refQuery(
      javax.jmi.reflect.RefObject queryEnd,
      javax.jmi.reflect.RefObject queryObject)
  {
    // Accepts either end type. queryEnd must then equal one of the two cached association ends, or
    // InvalidCallException follows. The call is then dispatched by that end's name.
    if (!(  queryObject instanceof Location
       || queryObject instanceof Contact)) 
    {
      throw new javax.jmi.reflect.TypeMismatchException(
          (locationClass==null?(locationClass=classForName("org.omg.cwm.foundation.businessinformation.Location")):locationClass), queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
      throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }
  
    return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
  }
  
  /**
   * Only Location objects are accepted here, since they belong to the first end.
   */
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
  {
    if (!( queryObject instanceof Location)) 
    {
      throw new javax.jmi.reflect.TypeMismatchException(
          (locationClass==null?(locationClass=classForName("org.omg.cwm.foundation.businessinformation.Location")):locationClass), queryObject, queryObject.refMetaObject());
    }
  
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }
    
  /**
   * Only Contact objects are accepted here, since they belong to the second end.
   */
  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
  {
    if (!( queryObject instanceof Contact)) 
    {
      throw new javax.jmi.reflect.TypeMismatchException(
          (contactClass==null?(contactClass=classForName("org.omg.cwm.foundation.businessinformation.Contact")):contactClass), queryObject, queryObject.refMetaObject());
    }
  
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }
    
  public boolean refLinkExists(
      javax.jmi.reflect.RefObject firstEnd,
      javax.jmi.reflect.RefObject secondEnd)
  {
    // A null end passes the type check and reaches the container unchanged. Only a non-null object
    // of the wrong type throws.
    if (firstEnd != null && !( firstEnd instanceof Location)) 
    {
      throw new javax.jmi.reflect.TypeMismatchException(
          (locationClass==null?(locationClass=classForName("org.omg.cwm.foundation.businessinformation.Location")):locationClass), firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !( secondEnd instanceof Contact)) 
    {
      throw new javax.jmi.reflect.TypeMismatchException(
          (contactClass==null?(contactClass=classForName("org.omg.cwm.foundation.businessinformation.Contact")):contactClass), secondEnd, secondEnd.refMetaObject());
    }
  
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }
  
  public boolean refAddLink(
      javax.jmi.reflect.RefObject firstEnd,
      javax.jmi.reflect.RefObject secondEnd)
  {
    // The same type rules as refLinkExists apply here. The container decides whether the add
    // succeeds and returns the result.
    if (firstEnd != null && !( firstEnd instanceof Location)) 
    {
      throw new javax.jmi.reflect.TypeMismatchException(
          (locationClass==null?(locationClass=classForName("org.omg.cwm.foundation.businessinformation.Location")):locationClass), firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !( secondEnd instanceof Contact)) 
    {
      throw new javax.jmi.reflect.TypeMismatchException(
          (contactClass==null?(contactClass=classForName("org.omg.cwm.foundation.businessinformation.Contact")):contactClass), secondEnd, secondEnd.refMetaObject());
    }
  
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }
  
  public boolean refRemoveLink(
      javax.jmi.reflect.RefObject firstEnd,
      javax.jmi.reflect.RefObject secondEnd)
  {
    // The type rules are the same again. The container's boolean result is returned as is.
    if (firstEnd != null && !( firstEnd instanceof Location)) 
    {
      throw new javax.jmi.reflect.TypeMismatchException(
          (locationClass==null?(locationClass=classForName("org.omg.cwm.foundation.businessinformation.Location")):locationClass), firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !( secondEnd instanceof Contact)) 
    {
      throw new javax.jmi.reflect.TypeMismatchException(
          (contactClass==null?(contactClass=classForName("org.omg.cwm.foundation.businessinformation.Contact")):contactClass), secondEnd, secondEnd.refMetaObject());
    }
  
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }
    
  private void setAssociationEnds()
  {
    // The first two AssociationEnd elements are taken in the order the meta object's contents list
    // them: the first becomes ___aeFirst and the second ___aeSecond. The loop stops as soon as
    // both are found. If fewer than two exist, the missing ones stay null and the search runs
    // again on the next call.
    if (___aeFirst == null || ___aeSecond == null) {
      javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)this.refMetaObject();
      java.util.Iterator iter = assocMeta.getContents().iterator();
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        java.lang.Object element = iter.next();
        // take the first two association ends found in the meta object's contents
        if (element instanceof javax.jmi.model.AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (javax.jmi.model.AssociationEnd)element;
          } else if (___aeSecond == null) {
            ___aeSecond = (javax.jmi.model.AssociationEnd)element;
          }
        }
      }
    }
  }

  public String getAssociationId()
  {
    return ___associationId;
  }

  public void setAssociationId(String _associationId)
  {
    ___associationId = _associationId;
  } 

  protected int getMofLayer()
  {
    // This is the M1 (model instance) layer.
    return 1; // M1 layer
  }
  
  public java.util.Collection refAllLinks() {
    setAssociationEnds();
    // Returns every link stored under this association's id.
    return ___associationImpl.refAllLinks(getAssociationId());
  }
  public java.util.Collection refQuery(String end, javax.jmi.reflect.RefObject queryObject) {
    setAssociationEnds();
    java.util.Collection result = null;
    // The end is matched by exact name. For example, if end equals ___aeFirst's name,
    // queryFirstEnd runs and requires a Location. A name that matches neither end throws
    // InvalidNameException.
    if (___aeFirst.getName().compareTo(end) == 0) {
      result = queryFirstEnd(queryObject);
    } else if (___aeSecond.getName().compareTo(end) == 0) {
      result = querySecondEnd(queryObject);
    } else {
      throw new javax.jmi.reflect.InvalidNameException(end);
    }
    return result;
  }
  /**
   * This variant takes a MOF id string instead of an object, so no type check is possible.
   */
  public java.util.List queryFirstEnd(String queryObjectId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObjectId);
  }
  public java.util.List querySecondEnd(String queryObjectId)  {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObjectId);
  }
  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }
  
  static Class classForName(String className)
  {
    try
    {
      // ClassNotFoundException is converted to the unchecked NoClassDefFoundError. This lets the
      // method run inside the static initializer and inline expressions, which cannot declare
      // checked exceptions.
      return Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException e)
    {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
