package org.omg.cwm.management.warehouseoperation;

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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * Association object linking ModelElement (first end) to ChangeRequest (second end). Link
 * operations check both end types and then hand off to the AssociationsContainer set in
 * setAssociationImpl, so that must be called before any query or link method.
 */
public class ModelElementChangeRequestImpl
  implements IMMRObject, IMMRAssociation, ModelElementChangeRequest {


  static Class refBaseObjectClass;

  /**
   * The RefBaseObject class is loaded through loadClass and cached in refBaseObjectClass; a
   * missing class surfaces as NoClassDefFoundError while this class initialises.
   */
  protected static final Location  ___location   = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass);
  protected String                 ___mofId;
  /**
   * New instances start in STATE_NEW; later transitions go through StateEnum.changeState in
   * set___State.
   */
  protected transient StateEnum    ___state = StateEnum.STATE_NEW;
  protected final String           ___generatorVersion
    = "1.1.1";
  protected transient IRepository  ___repository;
  protected transient RefObject    ___metaObject;
  protected transient RefFeatured  ___composite = null;
  protected transient IMMRObject   ___instantiator;
  protected String                 ___createdAt;
  protected String                 ___createdBy;
  protected String                 ___lastChangedAt;
  protected String                 ___lastChangedBy;
  protected String                 ___release;
  protected int                    ___deprecated;
  protected String                 ___qualifiedName;
  protected String                 ___qualifiedNameImmediatePackage;
  protected transient RefPackage   ___immediatePackage = null;
  protected transient AssociationsContainer ___associationImpl;
  protected transient String       ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;


  public ModelElementChangeRequestImpl() {
  }


  /**
   * Gives the instance a fresh MofId. The no-argument constructor leaves ___mofId null, so equals
   * and hashCode throw NullPointerException until a MofId is set.
   */
  public ModelElementChangeRequestImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }


public boolean exists(ModelElement ModelElement, ChangeRequest ChangeRequest)
  throws JmiException { 
  return refLinkExists(ModelElement, ChangeRequest);
}


public Collection getModelElement(ChangeRequest ChangeRequest)
  throws JmiException { 
  // Throws NullPointerException if setAssociationImpl has not been called yet. Unlike
  // querySecondEnd(RefObject), this path neither checks the argument type nor resolves the
  // association ends.
  return ( Collection )___associationImpl.querySecondEnd(___associationId,
    ChangeRequest);
}


public List getChangeRequest(ModelElement ModelElement)
  throws JmiException { 
  return ___associationImpl.queryFirstEnd(___associationId,
    ModelElement);
}


public boolean add(ModelElement ModelElement, ChangeRequest ChangeRequest)
  throws JmiException { 
  return refAddLink(ModelElement, ChangeRequest);
}


public boolean remove(ModelElement ModelElement, ChangeRequest ChangeRequest)
  throws JmiException { 
  return refRemoveLink(ModelElement, ChangeRequest);
}


  static final long serialVersionUID = -1195463668L;


  /**
   * Returns the string representation of this instance: its qualified
   * name and MofId followed by the default object representation.
   */
  public String toString()
  {
    return  new StringBuffer()
              .append(___qualifiedName).append("::").append(___mofId)
                     .append(" (").append(super.toString()).append(") ")
              .toString();
  }


  /**
   * Provides access to the MetaObject defining this RefObject (AbCore)
   *
   */
  public javax.jmi.reflect.RefObject refMetaObject()
  {
     return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseOperation.ModelElementChangeRequest", false);
  }


  /**
   * Returns the RefPackage in which this instance is contained. Please
   * look at spec javadoc of javax.jmi.reflect.RefObject for details.
   *
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
     // retreive RefPackage if not available
     if (___immediatePackage != null) {
        // is the package the root?
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null;
        // we have RefPackage an return it
     } else {
        // is the package the root?
        if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
           // load RefPackage lazy
           ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
     } // end of else
     // Stays null when the package name is null or names the M1 root, so callers must handle a
     // null result.
     return ___immediatePackage;
  }


  /**
   * Returns the RefPackage in which is the outermost package. Please
   * look at spec javadoc of javax.jmi.reflect.RefObjects for details.
   *
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
     // retreive RefPackage if not available, we can assume here it's loaded lazy
     RefPackage rp = refImmediatePackage();
     // stop recursion, the M1 top-level package is the outermost package
     if (rp == null) return ___repository.getTopLevelPackageM1();
     // stop recursion due we reached root package
     if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
     // we have RefPackage an return it
     if ((rp != null ) && (!rp.equals(this))) {
        // Walks up one level per call until a package reports the root or no parent. A null from
        // the parent keeps rp.
        RefPackage rp_ = rp.refOutermostPackage();
        if (rp_ != null) rp = rp_;
     }
     return rp;
  }


  /**
   * Provides access to the MofId of this instance
   *
   */
  public String refMofId()
  {
     return ___mofId;
  }


  /**
   * Verifies all constraints defined in this RefObject (AbCore)
   *
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify)
  {
     Verifyer v = Verifyer.createVerifyer();
     return v.refVerifyConstraints(this, deepVerify);
  }


  /**
   * Returns the reference to the repository in which this object is contained
   *
   */
  public com.sap.ip.mmr.IRepository get___Repository()
  {
     return ___repository;
  }


  /**
   * Sets the reference to the repository in which this object is contained
   *
   */
  public void set___Repository(IRepository repository)
  {
     ___repository = repository;
  }


  /**
   * Compares the MofId of this instance with the MofId of the Object given.
   * The Object may be either a RefBaseObject or a String. The String is
   * treated as a MofId.
   * */
  public boolean equals(Object other)
  {
    // Any other type, and null, leaves otherMofId null, so the result is false.
    String otherMofId = null;
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject) other).refMofId();
    else if (other instanceof String)
      otherMofId = (String) other;
    // Equality rests on the MofId alone, and a bare MofId String compares equal to this object.
    // hashCode uses the same field, so the two stay consistent.
    return ___mofId.equals(otherMofId);
  }


  /**
   * Calculates hash code for this RefObject.
   *
   */
  public int hashCode()
  {
     return ___mofId.hashCode();
  }


  public boolean is___Changed()
  {
       return ___state == StateEnum.STATE_CHANGED;
  }


  /**
   * Determine if a instance is new
   *
   */
  public boolean is___New()
  {
       return ___state == StateEnum.STATE_NEW;
  }


  /**
   * Returns the status of a metalevel one instance in a single variable
   *
   */
  public com.sap.ip.mmr.StateEnum get___State()
  {
       return ___state;
  }


  /**
   * Sets the status of a metalevel one instance in a single variable
   *
   */
  public void set___State(StateEnum state)
  {
     // changeState decides the resulting state from the current and requested ones, so the stored
     // state need not equal the argument.
     ___state = StateEnum.changeState(___state, state);
  }


  /**
   * Returns the version string of the mmrgenerator which generated this
   * implementation
   *
   */
  public String get___GeneratorVersion()
  {
     return ___generatorVersion;
  }


  /**
   * Sets the time when the instance has been created
   *
   */
  public void set___CreatedAt(String createdAt)
  {
     ___createdAt = createdAt;
  }


  /**
   * Returns the time when the instance has been created
   *
   */
  public String get___CreatedAt()
  {
     return ___createdAt;
  }


  /**
   * Sets user who creates the instance
   *
   */
  public void set___CreatedBy(String createdBy)
  {
     ___createdBy = createdBy;
  }


  /**
   * Returns user who creates the instance
   *
   */
  public String get___CreatedBy()
  {
     return ___createdBy;
  }


  /**
   * Sets the time when the instance has been modified
   *
   */
  public void set___LastChangedAt(String lastChangedAt)
  {
     ___lastChangedAt = lastChangedAt;
  }


  /**
   * Returns the time when the instance has been modified
   *
   */
  public String get___LastChangedAt()
  {
     return ___lastChangedAt;
  }


  /**
   * Sets the user who modifies the instance
   *
   */
  public void set___LastChangedBy(String lastChangedBy)
  {
     ___lastChangedBy = lastChangedBy;
  }


  /**
   * Returns the user who modifies the instance
   *
   */
  public String get___LastChangedBy()
  {
     return ___lastChangedBy;
  }


  /**
   * Sets the specificitation release identifier with which the instance
   * attribute value is conform
   *
   */
  public void set___Release(String release)
  {
     ___release = release;
  }


  /**
   * Gets the specificitation release identifier with which the instance
   * attribute value is conform
   *
   */
  public String get___Release()
  {
     return ___release;
  }


  /**
   * Sets 0 for initial InstanceTransient values or 1 for deprecated ones
   *
   */
  public void set___Deprecated(int deprecated)
  {
     ___deprecated = deprecated;
  }


  /**
   * Returns the deprecation flag of the instance
   *
   */
  public int get___Deprecated()
  {
     return ___deprecated;
  }


  /**
   * Sets the composite feature of this instance
   *
   */
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
  {
     ___composite = feature;
  }


  /**
   * Copy properties of another object into this one
   *
   */
  public void ___copy(IMMRObject o)
  {
     ___mofId = o.get___MofId();
     ___repository = o.get___Repository();
     ___qualifiedName = o.get___QualifiedName();
     ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
     ___immediatePackage = o.get___ImmediatePackage();
     // The composite is reset rather than taken over from o, and the state, instantiator and
     // association fields are left untouched.
     ___composite = null;
     ___createdAt = o.get___CreatedAt();
     ___createdBy = o.get___CreatedBy();
     ___lastChangedAt = o.get___LastChangedAt();
     ___lastChangedBy = o.get___LastChangedBy();
     ___release = o.get___Release();
     ___deprecated = o.get___Deprecated();
  }


  /**
   * Determines the internal system id of this instance
   *
   */
  public String get___MofId()
  {
     return ___mofId;
  }


  /**
   * Sets the mofId of this instance
   *
   */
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


  /**
   * returns the immediate package reference
   *
   */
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


  /**
   * Sets the immediate package; the M1 root package is stored as null.
   *
   */
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
  {
       // The M1 root is stored as null, matching how refImmediatePackage reports the root.
       if ((immediatePackage != null) && (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
           ___immediatePackage = null;
       } else {
           ___immediatePackage = immediatePackage;
       }
  }


  /**
   * Collects all instantiators into a List.
   * First instantiator will be the last in the list.
   *
   */
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);
    // Follows the instantiator chain until null. A cyclic chain would never end.
    for (IMMRObject parent = get___Instantiator();
         parent != null;
         parent = parent.get___Instantiator())
    {
      // Each later ancestor is inserted at the front. For a chain A→B→C starting at this object,
      // the result is [C, B, A].
      if (list.size() == 0) // first instantiator found
        list.add(parent);
      else
        list.add(0, parent);
    }
    return list;
  }


  /**
   * Returns instantiator, this means returns-returns the object who instate
   * this instance. For example for relationship role: RefBaseObject (JMI),
   * IRelation (Mmr implementation)
   *
   */
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
  {
     return ___instantiator;
  }


  /**
   * Sets instantiator, this means sets-sets the object who instate
   * this instance. For example for relationship role: RefBaseObject (JMI),
   * IRelation (Mmr implementation)
   *
   */
  public void set___Instantiator(IMMRObject instantiator)
  {
     ___instantiator = instantiator;
  }


public boolean throwsConstraintViolations()
{
  return true;
}


public void setAssociationImpl(AssociationsContainer associationImpl){
  ___associationImpl = associationImpl;
  // The association id is taken from the qualified name, so set___QualifiedName must come first;
  // otherwise a null id is registered.
  setAssociationId(___qualifiedName);
  ___associationImpl.addAssociationEndInfo( 
    ___qualifiedName, new MultiplicityTypeImpl(  1, -1, false,  true), new MultiplicityTypeImpl(  0, -1,  true,  true), false, false);
}

public Collection refQuery(RefObject queryEnd, RefObject queryObject)
{
  // A ModelElement class is reported in the mismatch even when a ChangeRequest was expected. A
  // null queryObject fails the check and then throws NullPointerException on refMetaObject.
  if (! (queryObject instanceof ModelElement)   && !
      (queryObject instanceof ChangeRequest))
     throw new TypeMismatchException( modelElementClass == null ? modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass, queryObject, queryObject.refMetaObject());
  // ___aeFirst and ___aeSecond are only filled by setAssociationEnds, so resolve them first.
  setAssociationEnds();
  if ( ! ___aeFirst.equals(queryEnd) &&
       ! ___aeSecond.equals(queryEnd))
     throw new InvalidCallException(queryEnd,  queryEnd.refMetaObject());
  // Delegates by end name; the name overload re-checks the type for the chosen end.
  return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
}


  static Class modelElementClass;

public List queryFirstEnd(RefObject queryObject) {
  if (! (queryObject instanceof ModelElement))
    throw new TypeMismatchException( modelElementClass == null ? modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass, queryObject, queryObject.refMetaObject());
  setAssociationEnds();
  return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
}


  static Class changeRequestClass;

public List querySecondEnd(RefObject queryObject) {
  if (! (queryObject instanceof ChangeRequest))
     throw new TypeMismatchException( changeRequestClass == null ? changeRequestClass = loadClass("org.omg.cwm.management.warehouseoperation.ChangeRequest") : changeRequestClass, queryObject, queryObject.refMetaObject());
  setAssociationEnds();
  return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
}


public boolean refLinkExists(RefObject firstEnd,  RefObject secondEnd)
{
  // Null ends skip the type check and are passed on, leaving the container to interpret null.
  if (firstEnd != null  && ! (firstEnd instanceof ModelElement))
      throw new TypeMismatchException( modelElementClass == null ? modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass, firstEnd, firstEnd.refMetaObject());
  if (secondEnd != null  && ! (secondEnd instanceof ChangeRequest))
      throw new TypeMismatchException( changeRequestClass == null ? changeRequestClass = loadClass("org.omg.cwm.management.warehouseoperation.ChangeRequest") : changeRequestClass, secondEnd, secondEnd.refMetaObject());
  setAssociationEnds();
  return ___associationImpl.refLinkExists(getAssociationId(), firstEnd,
                                     secondEnd);
}


public boolean refAddLink(RefObject firstEnd,  RefObject secondEnd)
{
  if (firstEnd != null  && ! (firstEnd instanceof ModelElement))
      throw new TypeMismatchException( modelElementClass == null ? modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass, firstEnd, firstEnd.refMetaObject());
  if (secondEnd != null  && ! (secondEnd instanceof ChangeRequest))
      throw new TypeMismatchException( changeRequestClass == null ? changeRequestClass = loadClass("org.omg.cwm.management.warehouseoperation.ChangeRequest") : changeRequestClass, secondEnd, secondEnd.refMetaObject());
  setAssociationEnds();
  return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
}


public boolean refRemoveLink(RefObject firstEnd,  RefObject secondEnd)
{
  if (firstEnd != null  && ! (firstEnd instanceof ModelElement))
      throw new TypeMismatchException( modelElementClass == null ? modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass, firstEnd, firstEnd.refMetaObject());
  if (secondEnd != null  && ! (secondEnd instanceof ChangeRequest))
      throw new TypeMismatchException( changeRequestClass == null ? changeRequestClass = loadClass("org.omg.cwm.management.warehouseoperation.ChangeRequest") : changeRequestClass, secondEnd, secondEnd.refMetaObject());
  setAssociationEnds();
  return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
}


// Lazily resolves the first two association ends from the metaobject.
private void setAssociationEnds()
{
  // Skips the metaobject lookup once both ends are cached.
  if (___aeFirst == null || ___aeSecond == null)
  {
    Association assocMeta = (Association)refMetaObject();
    Iterator iter = assocMeta.getContents().iterator();
    // Keeps the first two AssociationEnd entries in content order as first and second end,
    // ignoring all other contents. With fewer than two, a field stays null.
    while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null))
    {
      Object o = iter.next();
      if ( (o instanceof AssociationEnd) )
        if (___aeFirst == null)
           ___aeFirst = ( AssociationEnd )o;
        else if (___aeSecond == null)
           ___aeSecond = ( AssociationEnd )o;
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


protected int getMofLayer(){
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
  // Throws NullPointerException if the metaobject had fewer than two ends.
  if (___aeFirst.getName().compareTo(endName) == 0)
    c  = queryFirstEnd(queryObject);
  else if (___aeSecond.getName().compareTo(endName) == 0)
    c = querySecondEnd(queryObject);
  else
    throw new  InvalidNameException(endName);
  return c;
}


public List queryFirstEnd(String mofId)
{
  setAssociationEnds();
  return ___associationImpl.queryFirstEnd(getAssociationId(),
                                                              mofId);
}


public List querySecondEnd(String mofId)
{
  setAssociationEnds();
  return ___associationImpl.querySecondEnd(getAssociationId(),
                                                              mofId);
}


public AssociationsContainer get___AssociationsContainer()    
{
  return ___associationImpl;
}

static Class loadClass(String className)
{
  // A checked ClassNotFoundException becomes an error so that the static lazy class caches can
  // call this without a throws clause.
  try { return Class.forName(className); }
  catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
}

}
