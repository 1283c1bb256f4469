/*
 * Implements an association linking Content objects (first end) with ElementType objects (second
 * end), backed by a shared AssociationsContainer. The typed methods exists, add and remove forward
 * to the reflective refLinkExists, refAddLink and refRemoveLink. Those check the end types,
 * resolve the M2 association ends once, and pass the call on to the container with this object's
 * association id. setAssociationImpl must run after the qualified name is set and before any link
 * or query call: it copies that name into the association id and registers the end multiplicities,
 * and until it runs the container field is null. Identity in equals and hashCode rests on the MOF
 * id alone, while the remaining fields hold lifecycle state, audit strings and a cached immediate
 * package.
 */
package org.omg.cwm.resource.xml;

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

public class ElementTypeContentImpl
  implements IMMRObject, IMMRAssociation, ElementTypeContent
{
  static final long serialVersionUID = -536132573;
  /**
   * Built once at class load; the RefBaseObject class is looked up through classForName and cached
   * in the static field before being handed to the logging utility.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(ElementTypeContentImpl.refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : ElementTypeContentImpl.refBaseObjectClass);
  protected String ___mofId;
  /**
   * Every instance starts as new, and the value changes only through set___State.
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
  /**
   * Stored and copied as a plain int; this class gives its values no meaning.
   */
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * Both ends start null and are filled on first use by setAssociationEnds, then reused for every
   * later call.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  // Lazily resolved class references used for type-mismatch reporting
  static Class refBaseObjectClass;
  static Class contentClass;
  static Class elementTypeClass;
  
  public ElementTypeContentImpl()
  {
  }
  
  /**
   * Assigns a fresh MOF id. The no-arg constructor leaves the id null, and equals and hashCode
   * dereference it, so one must be set through set___MofId or ___copy before those are used.
   */
  public ElementTypeContentImpl(IRepository repository)
  {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }
  
  public boolean exists(Content content, ElementType elementType)
    throws JmiException
  {
    return refLinkExists(content, elementType);
  }
  
  /**
   * The first end is registered with upper bound 1, so at most one Content is expected. A null or
   * empty result gives null, and with several links only the first one returned by the container's
   * iterator is used.
   */
  public Content getContent(ElementType elementType)
    throws JmiException
  {
    Collection links = this.___associationImpl.querySecondEnd(this.___associationId, elementType);
    Content content = null;
    if ((links != null) && (links.size() > 0))
    {
      Iterator iterator = links.iterator();
      content = (Content)iterator.next();
    }
    return content;
  }
  
  /**
   * Returns the container's collection for the given Content directly, with no null or empty
   * handling here.
   */
  public Collection getElementType(Content content)
    throws JmiException
  {
    return this.___associationImpl.queryFirstEnd(this.___associationId, content);
  }
  
  public boolean add(Content content, ElementType elementType)
    throws JmiException
  {
    return refAddLink(content, elementType);
  }
  
  public boolean remove(Content content, ElementType elementType)
    throws JmiException
  {
    return refRemoveLink(content, elementType);
  }
  
  public String toString()
  {
    // For a qualified name "A::B" and MOF id "x1", this yields "A::B::x1 (" followed by Object's
    // default string and ") ". A null name shows as "null".
    return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
  
  public RefObject refMetaObject()
  {
    // Looks the M2 object up by a fixed name on every call and does not use the ___metaObject
    // field, so each call goes back to the repository.
    return this.___repository.selectM2ByName("org.omg.cwm.resource.XML.ElementTypeContent", false);
  }
  
  /**
   * A cached package is returned first. Otherwise the package is resolved from its qualified name
   * through the repository's M1 top-level package and cached. Both paths report the root package
   * as null.
   */
  public RefPackage refImmediatePackage()
  {
    if (this.___immediatePackage != null)
    {
      // The M1 root package is never reported as an immediate package
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
      return this.___immediatePackage;
    }
    if ((this.___qualifiedNameImmediatePackage == null) || (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)) {
      return null;
    }
    // The result is cached even if the lookup returns null, so a later call with a null cache
    // repeats the lookup.
    this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    return this.___immediatePackage;
  }
  
  public RefPackage refOutermostPackage()
  {
    // With no immediate package, or with the root as the immediate package, the repository's M1
    // top-level package is outermost. Otherwise the call is delegated up the package chain,
    // keeping the immediate package if the delegate returns null.
    RefPackage pkg = refImmediatePackage();
    if (pkg == null) {
      return this.___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName())) {
      return this.___repository.getTopLevelPackageM1();
    }
    // The equality guard stops the call from recursing into this object. Any non-null result from
    // the package chain replaces the immediate package.
    if ((pkg != null) && (!pkg.equals(this)))
    {
      RefPackage outermost = pkg.refOutermostPackage();
      if (outermost != null) {
        pkg = outermost;
      }
    }
    return pkg;
  }
  
  public String refMofId()
  {
    return this.___mofId;
  }
  
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer verifyer = Verifyer.createVerifyer();
    return verifyer.refVerifyConstraints(this, deepVerify);
  }
  
  public IRepository get___Repository()
  {
    return this.___repository;
  }
  
  public void set___Repository(IRepository repository)
  {
    this.___repository = repository;
  }
  
  public boolean equals(Object other)
  {
    // A RefBaseObject is compared by its refMofId and a String by its own text. Any other type
    // leaves otherMofId null, so the result is false.
    String otherMofId = null;
    if ((other instanceof RefBaseObject)) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if ((other instanceof String)) {
      otherMofId = (String)other;
    }
    return this.___mofId.equals(otherMofId);
  }
  
  public int hashCode()
  {
    return this.___mofId.hashCode();
  }
  
  public boolean is___Changed()
  {
    return this.___state == StateEnum.STATE_CHANGED;
  }
  
  public boolean is___New()
  {
    return this.___state == StateEnum.STATE_NEW;
  }
  
  public StateEnum get___State()
  {
    return this.___state;
  }
  
  public void set___State(StateEnum state)
  {
    // The old and requested states are both handed to StateEnum.changeState, so that method, not
    // the caller, decides the resulting state.
    this.___state = StateEnum.changeState(this.___state, state);
  }
  
  public String get___GeneratorVersion()
  {
    // Returns the literal rather than the field, with the same value.
    return "1.1.1";
  }
  
  public void set___CreatedAt(String createdAt)
  {
    this.___createdAt = createdAt;
  }
  
  public String get___CreatedAt()
  {
    return this.___createdAt;
  }
  
  public void set___CreatedBy(String createdBy)
  {
    this.___createdBy = createdBy;
  }
  
  public String get___CreatedBy()
  {
    return this.___createdBy;
  }
  
  public void set___LastChangedAt(String lastChangedAt)
  {
    this.___lastChangedAt = lastChangedAt;
  }
  
  public String get___LastChangedAt()
  {
    return this.___lastChangedAt;
  }
  
  public void set___LastChangedBy(String lastChangedBy)
  {
    this.___lastChangedBy = lastChangedBy;
  }
  
  public String get___LastChangedBy()
  {
    return this.___lastChangedBy;
  }
  
  public void set___Release(String release)
  {
    this.___release = release;
  }
  
  public String get___Release()
  {
    return this.___release;
  }
  
  public void set___Deprecated(int deprecated)
  {
    this.___deprecated = deprecated;
  }
  
  public int get___Deprecated()
  {
    return this.___deprecated;
  }
  
  public void set___ImmediateComposite(RefFeatured composite)
  {
    this.___composite = composite;
  }
  
  /**
   * Copies identity, naming, package and audit fields from the source. The composite is reset to
   * null, and state, instantiator, association container, association id and cached ends are left
   * as they are.
   */
  public void ___copy(IMMRObject source)
  {
    this.___mofId = source.get___MofId();
    this.___repository = source.get___Repository();
    this.___qualifiedName = source.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = source.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = source.get___CreatedAt();
    this.___createdBy = source.get___CreatedBy();
    this.___lastChangedAt = source.get___LastChangedAt();
    this.___lastChangedBy = source.get___LastChangedBy();
    this.___release = source.get___Release();
    this.___deprecated = source.get___Deprecated();
  }
  
  public String get___MofId()
  {
    return this.___mofId;
  }
  
  public void set___MofId(String mofId)
  {
    this.___mofId = mofId;
  }
  
  public String get___QualifiedName()
  {
    return this.___qualifiedName;
  }
  
  public String get___QualifiedNameImmediatePackage()
  {
    return this.___qualifiedNameImmediatePackage;
  }
  
  public RefPackage get___ImmediatePackage()
  {
    return this.___immediatePackage;
  }
  
  public void set___QualifiedName(String qualifiedName)
  {
    this.___qualifiedName = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // Stores the M1 root package as null, matching refImmediatePackage, which never returns the
    // root. The cast requires every non-null argument to be an IMMRObject.
    if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }
  
  /**
   * Walks the instantiator chain from the direct instantiator outward. With this object made by B
   * and B made by C, B is added first, then C is inserted at index 0, giving [C, B]. No
   * instantiator gives an empty list.
   */
  public List get___ListOfInstantiators()
  {
    // Outermost instantiator ends up first in the list
    ArrayList instantiators = new ArrayList(1);
    for (IMMRObject instantiator = get___Instantiator(); instantiator != null; instantiator = instantiator.get___Instantiator()) {
      if (instantiators.size() == 0) {
        instantiators.add(instantiator);
      } else {
        instantiators.add(0, instantiator);
      }
    }
    return instantiators;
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
    // Always true for this type.
    return true;
  }
  
  /**
   * Must follow set___QualifiedName, because the qualified name becomes the association id and the
   * key for the end information.
   */
  public void setAssociationImpl(AssociationsContainer associationsContainer)
  {
    this.___associationImpl = associationsContainer;
    setAssociationId(this.___qualifiedName);
    // The first end is registered as 0..1 and the second as 0..-1, where -1 follows the MOF
    // convention for an unbounded upper limit.
    this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(0, 1, false, false), new MultiplicityTypeImpl(0, -1, false, true), false, false);
  }
  
  public Collection refQuery(RefObject queryEnd, RefObject queryObject)
  {
    // The bitwise AND of two 0/1 flags is nonzero only when the object is neither a Content nor an
    // ElementType. The exception then names Content as the expected type.
    if (((!(queryObject instanceof Content) ? 1 : 0) & (!(queryObject instanceof ElementType) ? 1 : 0)) != 0) {
      throw new TypeMismatchException(contentClass == null ? (contentClass = classForName("org.omg.cwm.resource.xml.Content")) : contentClass, queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    // The end must equal one of the two resolved association ends. Dispatch then goes by the end's
    // name through the string overload, which applies the stricter type check for that end.
    if ((!this.___aeFirst.equals(queryEnd)) && (!this.___aeSecond.equals(queryEnd))) {
      throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }
    return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }
  
  public List queryFirstEnd(RefObject queryObject)
  {
    // A first-end query takes a Content and returns what the container links to it under this
    // association id.
    if (!(queryObject instanceof Content)) {
      throw new TypeMismatchException(contentClass == null ? (contentClass = classForName("org.omg.cwm.resource.xml.Content")) : contentClass, queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }
  
  public List querySecondEnd(RefObject queryObject)
  {
    // A second-end query takes an ElementType. getContent relies on this direction to find the
    // Content linked to an element type.
    if (!(queryObject instanceof ElementType)) {
      throw new TypeMismatchException(elementTypeClass == null ? (elementTypeClass = classForName("org.omg.cwm.resource.xml.ElementType")) : elementTypeClass, queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    return this.___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }
  
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
  {
    // A null end skips the type check and is handed to the container unchanged. Only non-null ends
    // of the wrong type are rejected.
    if ((firstEnd != null) && (!(firstEnd instanceof Content))) {
      throw new TypeMismatchException(contentClass == null ? (contentClass = classForName("org.omg.cwm.resource.xml.Content")) : contentClass, firstEnd, firstEnd.refMetaObject());
    }
    if ((secondEnd != null) && (!(secondEnd instanceof ElementType))) {
      throw new TypeMismatchException(elementTypeClass == null ? (elementTypeClass = classForName("org.omg.cwm.resource.xml.ElementType")) : elementTypeClass, secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return this.___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }
  
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
  {
    if ((firstEnd != null) && (!(firstEnd instanceof Content))) {
      throw new TypeMismatchException(contentClass == null ? (contentClass = classForName("org.omg.cwm.resource.xml.Content")) : contentClass, firstEnd, firstEnd.refMetaObject());
    }
    if ((secondEnd != null) && (!(secondEnd instanceof ElementType))) {
      throw new TypeMismatchException(elementTypeClass == null ? (elementTypeClass = classForName("org.omg.cwm.resource.xml.ElementType")) : elementTypeClass, secondEnd, secondEnd.refMetaObject());
    }
    // The ends are resolved before the container is called, even though the container call itself
    // uses only the association id.
    setAssociationEnds();
    return this.___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }
  
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
  {
    if ((firstEnd != null) && (!(firstEnd instanceof Content))) {
      throw new TypeMismatchException(contentClass == null ? (contentClass = classForName("org.omg.cwm.resource.xml.Content")) : contentClass, firstEnd, firstEnd.refMetaObject());
    }
    if ((secondEnd != null) && (!(secondEnd instanceof ElementType))) {
      throw new TypeMismatchException(elementTypeClass == null ? (elementTypeClass = classForName("org.omg.cwm.resource.xml.ElementType")) : elementTypeClass, secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return this.___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }
  
  // Picks the first two association ends from the M2 association's contents
  private void setAssociationEnds()
  {
    // Runs only while an end is still missing. Ends are taken in the order the M2 association
    // lists its contents, and non-end elements are skipped. With fewer than two ends, the gaps
    // stay null and the scan is repeated on the next call.
    if ((this.___aeFirst == null) || (this.___aeSecond == null))
    {
      Association association = (Association)refMetaObject();
      Iterator iterator = association.getContents().iterator();
      while ((iterator.hasNext()) && ((this.___aeFirst == null) || (this.___aeSecond == null)))
      {
        Object element = iterator.next();
        if ((element instanceof AssociationEnd)) {
          if (this.___aeFirst == null) {
            this.___aeFirst = ((AssociationEnd)element);
          } else if (this.___aeSecond == null) {
            this.___aeSecond = ((AssociationEnd)element);
          }
        }
      }
    }
  }
  
  public String getAssociationId()
  {
    return this.___associationId;
  }
  
  public void setAssociationId(String associationId)
  {
    this.___associationId = associationId;
  }
  
  /**
   * Fixed at layer 1, the model instance layer.
   */
  protected int getMofLayer()
  {
    return 1;
  }
  
  /**
   * Returns every link the container holds under this association id.
   */
  public Collection refAllLinks()
  {
    setAssociationEnds();
    return this.___associationImpl.refAllLinks(getAssociationId());
  }
  
  public Collection refQuery(String endName, RefObject queryObject)
  {
    setAssociationEnds();
    Collection result = null;
    // The first end's name is checked first, so if both ends shared a name the first end would
    // always win. A name matching neither end raises InvalidNameException.
    if (this.___aeFirst.getName().compareTo(endName) == 0) {
      result = queryFirstEnd(queryObject);
    } else if (this.___aeSecond.getName().compareTo(endName) == 0) {
      result = querySecondEnd(queryObject);
    } else {
      throw new InvalidNameException(endName);
    }
    return result;
  }
  
  /**
   * These MOF-id overloads do no type checking and pass the id string straight to the container.
   */
  public List queryFirstEnd(String mofId)
  {
    setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }
  
  public List querySecondEnd(String mofId)
  {
    setAssociationEnds();
    return this.___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }
  
  public AssociationsContainer get___AssociationsContainer()
  {
    return this.___associationImpl;
  }
  
  /**
   * Supports the lazy static class fields. A missing class turns the checked
   * ClassNotFoundException into NoClassDefFoundError, which callers are not forced to declare.
   */
  static Class classForName(String className)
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
