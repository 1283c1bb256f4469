package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;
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
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.analysis.olap.Hierarchy;

/*
 * Derived from source generator version 1.1.1
 */
public class IBISapMemberVariableReferenceHierarchyImpl
	implements IMMRObject, IMMRAssociation, IBISapMemberVariableReferenceHierarchy {

  static final long serialVersionUID = 717871570L;
  /**
   * The logger is keyed by the RefBaseObject class, loaded lazily through loadClass and cached in
   * refBaseObjectClass; a missing class surfaces as NoClassDefFoundError during class
   * initialisation.
   */
  protected static final Location ___location =
	  Utilities.getUtilities().getLocation(IBISapMemberVariableReferenceHierarchyImpl.refBaseObjectClass == null 
	  ? (IBISapMemberVariableReferenceHierarchyImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) 
	  : IBISapMemberVariableReferenceHierarchyImpl.refBaseObjectClass);

  //MOF type specific attributes
  protected String ___mofId;
  /**
   * A fresh instance starts as new; set___State moves it on only through StateEnum.changeState, so
   * the stored state is not simply overwritten.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";

  //attributes used by the mmr library
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  /**
   * The composite is never carried over by ___copy, which always resets it to null.
   */
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;

  //object attributes
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Resolved lazily from ___qualifiedNameImmediatePackage by refImmediatePackage; null also stands
   * for the M1 root package.
   */
  protected transient RefPackage ___immediatePackage = null;

  //association implementation and cache
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * Both ends are filled once by setAssociationEnds from the metamodel and reused afterwards;
   * every query and link method calls that first.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  
  /*
   * Default constructor.
   */
  public IBISapMemberVariableReferenceHierarchyImpl() {
  }

  /**
   * Creates an instance bound to the given repository and assigns it a new MOF id.
   * 
   * @param repository The repository the object belongs to.
   */
  public IBISapMemberVariableReferenceHierarchyImpl(IRepository repository) {
    // The MOF id is generated here only; the no-argument constructor leaves it null, and equals
    // and hashCode would then throw until set___MofId or ___copy supplies one.
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /**
   * Checks if link exists between provided objects.
   * 
   * @return True if exists link, otherwise returns false.
   * @param SapMemberVariable Object param of class com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable.
   * @param Hierarchy Object param of class org.omg.cwm.analysis.olap.Hierarchy.
   */
   public boolean exists(IBISapMemberVariable SapMemberVariable, Hierarchy Hierarchy) throws javax.jmi.reflect.JmiException {
      return refLinkExists(SapMemberVariable, Hierarchy);
   }

  /**
   * Returns object enlisted under <b>SapMemberVariable</b> assoc end, which is reachable from 
   * object which is enlisted under <b>Hierarchy</b> assoc end of the current association.
   * 
   * @return object enlisted under <b>SapMemberVariable</b> assoc end.
   * @param Hierarchy Object param of class org.omg.cwm.analysis.olap.Hierarchy.
   */
   public com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable getSapMemberVariable(Hierarchy Hierarchy) throws javax.jmi.reflect.JmiException {
   		// The container may return several objects or none; only the first one the iterator yields
   		// is returned, and null when the collection is null or empty.
   		Collection col = ___associationImpl.querySecondEnd(___associationId, Hierarchy);
   		IBISapMemberVariable o = null;
   		if(col != null && col.size() > 0) {
   			Iterator iter = col.iterator();
   			o = (IBISapMemberVariable)iter.next();
   		}
    
    return o;
   }

  /**
   * Returns object enlisted under <b>Hierarchy</b> assoc end, which is reachable from 
   * object which is enlisted under <b>SapMemberVariable</b> assoc end of the current association.
   * 
   * @return object enlisted under <b>Hierarchy</b> assoc end.
   * @param SapMemberVariable Object param of class com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable.
   * 
   */
   public org.omg.cwm.analysis.olap.Hierarchy getHierarchy(IBISapMemberVariable SapMemberVariable) throws javax.jmi.reflect.JmiException {
   		// Same rule as getSapMemberVariable: first element only, null when nothing is linked.
   		Collection col = ___associationImpl.queryFirstEnd(___associationId, SapMemberVariable);
   		Hierarchy o = null;
   		if(col != null && col.size() > 0) {
   			Iterator iter = col.iterator();
   			o = (Hierarchy)iter.next();
   		}
    
    return o;
   }

  /**
   * Adds between <b>SapMemberVariable</b> and <b>Hierarchy</b> objects a 1:1 link.
   * 
   * @return true if successfully added.
   * @param SapMemberVariable Object param of class com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable.
   * @param Hierarchy Object param of class org.omg.cwm.analysis.olap.Hierarchy.
   */
   public boolean add(IBISapMemberVariable SapMemberVariable, Hierarchy Hierarchy) throws javax.jmi.reflect.JmiException {
    
    // Nulls pass the type checks in refAddLink and go on to the container unchanged.
    return refAddLink(SapMemberVariable, Hierarchy);
   }

  /**
   * Removes link between <b>SapMemberVariable</b> and <b>Hierarchy</b> from this association.
   * 
   * @return true if successfully removed.
   * @param SapMemberVariable Object param of class com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable.
   * @param Hierarchy Object param of class org.omg.cwm.analysis.olap.Hierarchy.
   */
   public boolean remove(IBISapMemberVariable SapMemberVariable, Hierarchy Hierarchy) throws javax.jmi.reflect.JmiException {
    
    return refRemoveLink(SapMemberVariable, Hierarchy);
   }

  public String toString() {
    // Output has the form "qualifiedName::mofId (Object.toString) ", with the trailing space; a
    // null name prints as "null".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(
      super.toString()).append(") ").toString(); 
  }

  /**
   * Returns the meta object from the metamodel repository.
   * @return RefObject The meta object.
   */
  public RefObject refMetaObject() {
    // Looked up by name on every call, not cached, and requires the repository to also implement
    // IRepositoryM2.
    return ((IRepositoryM2) ___repository).selectM2ByName(
      "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceHierarchy", false);
  }

  /**
   * Returns the immediate package of the metamodel repository that this metamodel element belongs to.
   * @return RefPackage package.
   */
  public RefPackage refImmediatePackage() {
    // A cached package that is the M1 root is reported as null, so callers never see the root
    // itself.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (___qualifiedNameImmediatePackage != null
               && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {

      // Resolved only when a name is stored and it is not the root; the result is cached for later
      // calls.
      ___immediatePackage =
        ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }

    return ___immediatePackage;
  }

  /**
   * Returns the outermost package of the metamodel repository that this metamodel element belongs to.
   * @return RefPackage package.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      // With no enclosing package this object casts itself to RefPackage, which throws
      // ClassCastException unless the instance also implements RefPackage.
      return (RefPackage) this;
    }

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return (RefPackage) this;
    }

    // Walks up through the parent's own refOutermostPackage; a null answer there keeps the
    // immediate package as the result.
    if (rp != null && !((RefBaseObject) rp).equals(this)) {
      RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }

    return rp;
  }

  /**
   * The MOF meta attribute 'mofId'.
   * @return String mofId.
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * Performes the verification of OCL constraints for the given object.
   * @return Collection Each object of the collection is of javax.jmi.reflect.Inconsistency type and 
   * describes the constraint that is violated by this object.  
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  public boolean equals(Object other) {

    String otherMofId = null;

    // Identity is the MOF id alone, so a RefBaseObject of any type or a plain String holding the
    // same id compares equal.
    if (other instanceof RefBaseObject) {

      otherMofId = ((RefBaseObject) other).refMofId();

    } else if (other instanceof String) {

      otherMofId = (String) other;
    }

    // Throws NullPointerException when this instance has no MOF id yet.
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Consistent with equals: derived only from the MOF id, which must not change while the object
    // sits in a hash-based collection.
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED?true:false;
  }

  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW?true:false;
  }

  public StateEnum get___State() {
    return ___state;
  }

  public void set___State(StateEnum state) {
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(String release) {
    ___release = release;
  }

  public String get___Release() {
    return ___release;
  }

  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  public void ___copy(IMMRObject o) {
    // Takes over identity and repository of the source, so afterwards this object equals the
    // source; the composite is deliberately not copied.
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

  public String get___MofId() {
    return ___mofId;
  }

  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root is stored as null, matching the rule in refImmediatePackage.
    if ((immediatePackage != null)
        && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Builds the chain outermost first: for this <- A <- B (B instantiated A) the list is [B, A]. A
   * cycle in the instantiator chain would never end.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return false;
  }

  /**
   * Must be called after the qualified name is set, because the name becomes the association id
   * and key for the end info; both ends are declared with multiplicity 0..1.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
  	___associationImpl = associationImpl;
  	
    setAssociationId(___qualifiedName);
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, 1, false, false), 
      new MultiplicityTypeImpl(0, 1, false, false), false, false);
  }

  /**
   * Returns collection of links.
   * @return The implementation specific container populated with M1 layer type of objects.
   * @param queryEnd Object param of javax.jmi.model.AssociationEnd type.
   * @param queryObject Object param of javax.jmi.reflect.RefObject type.
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // Only the object type is checked here; whether it suits the chosen end is left to
    // queryFirstEnd or querySecondEnd.
    if (!(queryObject instanceof IBISapMemberVariable) && !(queryObject instanceof Hierarchy)) {
      throw new TypeMismatchException(sapMemberVariableClass == null 
      ? (sapMemberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")) 
      : sapMemberVariableClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
    }

    setAssociationEnds();
    // The end must be one of the two metamodel ends; the query is then redirected by end name.
    if (!((RefBaseObject) ___aeFirst).equals(queryEnd) && !((RefBaseObject) ___aeSecond).equals(queryEnd)) {
      throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
    }

    return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
  }

  /**
   * Returns list of links (according to UML meaning, which specifies what type of elements are 
   * possible to be connected with the object provided as parameter). 
   * 
   * @param queryObject RefObject object param.
   * @return List of M1 layer type of objects.
   */
  public List queryFirstEnd(RefObject queryObject) {
    if (!(queryObject instanceof IBISapMemberVariable)) {
      throw new TypeMismatchException(sapMemberVariableClass == null 
      ? (sapMemberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")) 
      : sapMemberVariableClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
    }

    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  /**
   * Returns list of links (according to UML meaning, which specifies what type of elements are 
   * possible to be connected with the object provided as parameter). 
   * 
   * @param queryObject RefObject object param.
   * @return List of M1 layer type of objects.
   */
  public List querySecondEnd(RefObject queryObject) {
    if (!(queryObject instanceof Hierarchy)) {
      throw new TypeMismatchException(hierarchyClass == null 
      ? (hierarchyClass = loadClass("org.omg.cwm.analysis.olap.Hierarchy")) 
      : hierarchyClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
    }

    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {

    if (firstEnd != null && !(firstEnd instanceof IBISapMemberVariable)) {
      throw new TypeMismatchException(sapMemberVariableClass == null 
      ? (sapMemberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")) 
      : sapMemberVariableClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
    }

    if (secondEnd != null && !(secondEnd instanceof Hierarchy)) {
      throw new TypeMismatchException(hierarchyClass == null 
      ? (hierarchyClass = loadClass("org.omg.cwm.analysis.olap.Hierarchy")) 
      : hierarchyClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
    }

    setAssociationEnds();

    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBISapMemberVariable)) {
      throw new TypeMismatchException(sapMemberVariableClass == null 
      ? (sapMemberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")) 
      : sapMemberVariableClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
    }

    if (secondEnd != null && !(secondEnd instanceof Hierarchy)) {
      throw new TypeMismatchException(hierarchyClass == null 
      ? (hierarchyClass = loadClass("org.omg.cwm.analysis.olap.Hierarchy")) 
      : hierarchyClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
    }

    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBISapMemberVariable)) {
      throw new TypeMismatchException(sapMemberVariableClass == null 
      ? (sapMemberVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")) 
      : sapMemberVariableClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
    }

    if (secondEnd != null && !(secondEnd instanceof Hierarchy)) {
      throw new TypeMismatchException(hierarchyClass == null 
      ? (hierarchyClass = loadClass("org.omg.cwm.analysis.olap.Hierarchy")) 
      : hierarchyClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
    }

    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Takes the first two AssociationEnd entries of the metamodel contents in iteration order as
   * first and second end; the scan stops once both are known.
   */
  private void setAssociationEnds() {
    if (___aeFirst == null || ___aeSecond == null) {
      
      Association assocMeta = (Association) refMetaObject();
      Iterator iter = ((Namespace) assocMeta).getContents().iterator();
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd) o;
          } else if (___aeSecond == null) {
            ___aeSecond = (AssociationEnd) o;
          }
        }
      }
    }
  }

  public String getAssociationId() {
    return ___associationId;
  }

  public void setAssociationId(String associationId) {
    ___associationId = associationId;
  }

  protected int getMofLayer() {
    return 1;
  }

    /**
     * Returns all links in this Association.
     * 
     * @return Collection of MOF Link objects.
     */
    public java.util.Collection refAllLinks (){
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    /**
     * Returns list of links (according to UML meaning, which specifies what type of elements are possible to be connected with the object provided as parameter).
     * 
     * @param endName - name of the end to be queried
     * @param queryObject - parameter to query by
     * @return List of M1 layer type of objects.
     */
    public java.util.Collection refQuery(java.lang.String endName, javax.jmi.reflect.RefObject queryObject){
        setAssociationEnds();
        Collection c = null;
        // Name matching is exact and case-sensitive; an unknown name raises InvalidNameException.
        if(((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
               c = queryFirstEnd(queryObject);
        } else if(((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
               c = querySecondEnd(queryObject);
        } else {
            throw new InvalidNameException(endName);
        }
        return c;
    }

	/**
	 * Returns list of links (according to UML meaning, which specifies what type of elements are possible to be connected with the object provided as parameter).
	 * 
	 * @param mofId - MOF ID of the object to be used as input parameter.
	 * @return List of M1 layer type of objects.
	 */
    public List queryFirstEnd(String mofId){
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

	/**
	 * Returns list of links (according to UML meaning, which specifies what type of elements are possible to be connected with the object provided as parameter).
	 * 
	 * @param mofId - MOF ID of the object to be used as input parameter.
	 * @return List of M1 layer type of objects.
	 */
    public List querySecondEnd(String mofId){
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

	/**
	 * Returns the container holding the links of this association.
	 * 
	 * @return AssociationsContainer
	 */
    public AssociationsContainer get___AssociationsContainer(){
        return ___associationImpl;
    }


static Class refBaseObjectClass; 
static Class sapMemberVariableClass; 
static Class hierarchyClass; 



/**
 * A missing class is turned into NoClassDefFoundError, an Error rather than a checked exception.
 */
static Class loadClass(String className) {
  try {
    return Class.forName(className);
  } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
  }
}      
}
