package org.omg.cwm.analysis.businessnomenclature;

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

public class RelatedTermsImpl implements IMMRObject,IMMRAssociation,RelatedTerms {

  static final long serialVersionUID = -164410244L;

  /**
   * The class lookup is cached in the static field refBaseObjectClass, so Class.forName runs at
   * most once for it.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(
		  (RelatedTermsImpl.refBaseObjectClass == null) ? RelatedTermsImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"):RelatedTermsImpl.refBaseObjectClass);
  
  protected String ___mofId;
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
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

  public RelatedTermsImpl() {

  }

  /**
   * A new instance gets a freshly generated mofId; the no-argument constructor leaves the mofId
   * null until set___MofId or ___copy runs.
   */
  public RelatedTermsImpl(IRepository repository) {
    this.___repository = repository;
    this.___mofId =Repository.createMofId();
  }

  /**
   * Tests to see whether or not an association link exists between the two given instances.<br>
   * Delegates to {@link #refLinkExists(RefObject,RefObject)}.
   * @param relatedTerm RefObject in 'relatedTerm' role.
   * @param term RefObject in 'term' role.
   * @return boolean true if a link exists between the given values, otherwise false.
   * @throws javax.jmi.reflect.JmiException such as (InvalidObjectException, InvalidCallException)
   */
  public boolean exists(Term relatedTerm, Term term) throws JmiException {
    return refLinkExists(relatedTerm, term);
  }

  /**
   * Get the related term(s) (relatedTerm) for the given instance.<br>
   * Queries the second end in the association container.
   * @param term RefObject in 'term' role.
   * @return Collection of RefObject in 'relatedTerm' role.
   * @throws javax.jmi.reflect.JmiException such as (InvalidObjectException, InvalidCallException)
   */
  public Collection getRelatedTerm(Term term) throws JmiException {
    // The container is used directly, without the type check and end resolution done in
    // querySecondEnd, so setAssociationImpl must have been called first.
    return this.___associationImpl.querySecondEnd(this.___associationId, term);
  }

  /**
   * Get the term(s) (term) for the given instance.<br>
   * Queries the first end in the association container.
   * @param relatedTerm RefObject in 'relatedTerm' role.
   * @return Collection of RefObject in 'term' role.
   * @throws javax.jmi.reflect.JmiException such as (InvalidObjectException, InvalidCallException)
   */
  public Collection getTerm(Term relatedTerm) throws JmiException {
    // Like getRelatedTerm, this needs the container to be set before use.
    return this.___associationImpl.queryFirstEnd(this.___associationId, relatedTerm);
  }

  /**
   * Establish a link between relatedTerm and term.<br>
   * Delegates to {@link #refAddLink(RefObject,RefObject)}.
   * @param relatedTerm RefObject in 'relatedTerm' role.
   * @param term RefObject in 'term' role.
   * @return boolean true if successful, otherwise false (for example, the elements are already linked).
   * @throws javax.jmi.reflect.JmiException such as (InvalidObjectException, InvalidCallException)
   */
  public boolean add(Term relatedTerm, Term term) throws JmiException  {
    return refAddLink(relatedTerm, term);
  }

  /**
   * Remove a link between relatedTerm and term.<br>
   * Delegates to {@link #refRemoveLink(RefObject,RefObject)}.
   * @param relatedTerm RefObject in 'relatedTerm' role.
   * @param term RefObject in 'term' role.
   * @return boolean true if successful, otherwise false (for example, the entities are not linked).
   * @throws javax.jmi.reflect.JmiException such as (InvalidObjectException, InvalidCallException)
   */
  public boolean remove(Term relatedTerm, Term term) throws JmiException  {
    return refRemoveLink(relatedTerm, term);
  }

  /** For testing and logging purposes. */
  public String toString() {
    return this.___qualifiedName + "::" + this.___mofId + " (" +
        super.toString() + ") ";
  }

  /** Retrieve the meta object for this instance from the repository.
   */
  public RefObject refMetaObject() {
    // The meta object is looked up by its fixed qualified name on every call, not cached in
    // ___metaObject.
    return this.___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.RelatedTerms",false);
  }

  /** Get the immediate package for this instance.<br>
   * If not set yet, it is resolved from the qualified name of the immediate package.<br>
   *@return the package instance, null if it is the M1 root package or unknown.
   */
  public RefPackage refImmediatePackage(){
    if (this.___immediatePackage != null) {
      // A cached package that is the M1 root is reported as null, so callers never see the root as
      // an immediate package.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if (this.___qualifiedNameImmediatePackage != null) {
      if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        this.___immediatePackage = this.___repository.getTopLevelPackageM1().
                                   refPackage(this.___qualifiedNameImmediatePackage);
      }
    }
    return this.___immediatePackage;
  }

  /** Get the outermost package for this instance.
   * This method works up the package hierarchy to obtain the parent package. <br>
   * If there is no immediate package or it is the M1 root, the M1 top-level package of the repository is returned.
   * @return the outermost package instance.
   */
  public RefPackage refOutermostPackage(){
    RefPackage outermost = this.refImmediatePackage();
    // With no immediate package, or with the M1 root as immediate package, the M1 top-level package
    // of the repository is returned.
    if( outermost == null )
      return this.___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)outermost).get___QualifiedName())) {
      return this.___repository.getTopLevelPackageM1();
    }
    if (outermost != null) {
      // The recursive lookup is skipped when the package is this instance, so it does not call
      // itself again; a null result keeps the immediate package.
      if (!outermost.equals(this)) {
        RefPackage o = outermost.refOutermostPackage();
        if (o != null) {
          outermost = o;
        }
      }
    }
    return outermost;
  }

  /** Get the instance id.
   * @return the mofId that identifies the instance uniquely.
   */
  public String refMofId() {
    return this.___mofId;
  }

  /** Verify the constraints of this instance.
   * This delegates the call to a Verifyer instance that is responsible for the
   * verification/constraint handling.
   *
   * @param deep   If true, the verify is also applied on all contained (deep verify) data structures.
   * @return a collection of ConstraintViolations.
   */
  public Collection refVerifyConstraints(boolean deep) {

    Verifyer verifyer = Verifyer.createVerifyer();
    return verifyer.refVerifyConstraints(this, deep);
  }

  public IRepository get___Repository() { return this.___repository; }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  /** Compare the MofId identifier. If not equal -> return false.
   *@param other the other object.
   *@return true if MofId is equal, otherwise false.
   * */
  public boolean equals(Object other) {
    // Equality is by mofId only and also accepts a plain String mofId. Any other type compares
    // against null and yields false; a null ___mofId throws NullPointerException.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return this.___mofId.equals(otherMofId);
  }

  /** Implementation for hashcode.
   */
  public int hashCode() {
    // Consistent with equals: the hash depends only on the mofId.
    return this.___mofId.hashCode();
  }

  /** This method is used to get the metadata information if the instance is in the changed state.
   *@return state <b>true</b>  instance has changed.<br>
   *              <b>false</b> otherwise.*/
  public boolean is___Changed() { return this.___state == StateEnum.STATE_CHANGED; }

  /** This method is used to get the metadata information if the instance is in the new state. <br>
   *@return state <b>true</b>  instance is new.<br>
   *              <b>false</b> otherwise. */
  public boolean is___New() { return this.___state == StateEnum.STATE_NEW; }

  public StateEnum get___State() { return this.___state; }

  public void set___State(StateEnum state) {
    // The new state is derived by StateEnum.changeState from the current and requested states, so
    // the requested state is not always stored as given.
    this.___state = StateEnum.changeState(this.___state, state);
  }

  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }

  public void set___CreatedAt(String createdAt) { this.___createdAt = createdAt; }

  public String get___CreatedAt() {
    return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy) { this.___createdBy = createdBy; }

  public String get___CreatedBy() {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  public void set___Release(String release) {
    this.___release = release;
  }

  public String get___Release() {
    return this.___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * Copies identity and metadata from another object; the composite is reset to null rather than
   * copied, and state, instantiator and association fields are left unchanged.
   */
  public void ___copy(IMMRObject mofObject) {
    this.___mofId = mofObject.get___MofId();
    this.___repository = mofObject.get___Repository();
    this.___qualifiedName = mofObject.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = mofObject.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = mofObject.get___ImmediatePackage();
    this.___composite = null;

    this.___createdAt = mofObject.get___CreatedAt();
    this.___createdBy = mofObject.get___CreatedBy();
    this.___lastChangedAt = mofObject.get___LastChangedAt();
    this.___lastChangedBy = mofObject.get___LastChangedBy();
    this.___release = mofObject.get___Release();
    this.___deprecated = mofObject.get___Deprecated();
  }

  // META extension stuff

  /** Get the Mofid for the instance.
   * @return Mofid as string.
   */
  public String get___MofId() {
    return this.___mofId;
  }

  /** Set the MofId for the instance.<br>See {@link #get___MofId()}.
   * @param mofId Mofid as string.
   */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  /** Get the qualified name of the instance.<br>
   * @return qualifiedName
   */
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  /** Get the qualified name of the immediate package.<br>
   * @return qualifiedName
   */
  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }
  
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  /** Set the qualified name of the instance.<br>
   * @param qualifiedName
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  /** Set the qualified name of the immediate package.<br>
   * @param qualifiedNameImmediatePackage
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage refPackage) {
    // The M1 root package is stored as null so refImmediatePackage treats it as having no package.
    if(refPackage!=null&&((IMMRObject) refPackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      this.___immediatePackage = null;
    else
      this.___immediatePackage = refPackage;
  }
  
  public List get___ListOfInstantiators() {
    // Walks the instantiator chain upward and inserts each parent at the front, so the list runs
    // from the outermost instantiator to the direct one. For example, chain A <- B <- this gives
    // [A, B].
    ArrayList list=new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      for( ; parent!=null; parent=parent.get___Instantiator()){
       if (list.size() == 0) list.add(parent);
       else list.add(0,parent);       
      } 
    return list;
  }
  /** Get the instantiator.<br>
   * @return instantiator
   */
  public IMMRObject get___Instantiator() {
      return this.___instantiator;     
  }

  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }


  /** Set the association implementation container.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    // The association id is taken from the qualified name, so the qualified name must be set
    // before this call. Both ends are registered with multiplicity 0 to -1, where -1 marks an
    // unbounded upper limit.
    this.___associationImpl = associationImpl;
    this.setAssociationId(this.___qualifiedName);
    this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(0,-1,false,true), new MultiplicityTypeImpl(0,-1,false,true), false, false);
  }

  /**
   * Performs a content-based query on the association members and gets the members associated with
   * the selected end (queryEnd) and which have the specified objects (queryObject) attached to the
   * opposite end. <br>
   * Delegates to {@link #refQuery(String,RefObject)}.
   * @param queryEnd - RefObject (AssociationEnd) which identifies the association end
   * @param queryObject - RefObject which identifies the object
   * @return the members connected to the selected end over the object in a collection.
   * @throws javax.jmi.reflect.JmiException such as (InvalidObjectException, InvalidCallException)
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject){
    // Both branches test for Term because both ends of this association are of type Term; any
    // other object is rejected with a TypeMismatchException naming the Term class.
    if (queryObject instanceof Term) {
    }
    else if (queryObject instanceof Term) {
    }
    else {
      throw new TypeMismatchException((termClass == null) ? (termClass = classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, queryObject, queryObject.refMetaObject());
    }

    // The ends must be resolved before the comparison below, since ___aeFirst and ___aeSecond stay
    // null until setAssociationEnds has run.
    this.setAssociationEnds();
    // The end is matched by equals against the two cached ends; anything else is rejected as an
    // invalid call, before the name-based overload is used.
    if (this.___aeFirst.equals(queryEnd) || this.___aeSecond.equals(queryEnd)) {
    }
    else {
      throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }
    return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
  }

  /**
   * Gets the association members which are connected to the first side object (queryObject).<br/>
   * Delegates to the association container.
   * @param queryObject - RefObject which identifies the object
   * @return list of elements of type RefObject (Term) which are mapped by the RefObject queryObject.
   */
  public List queryFirstEnd(RefObject queryObject) {
    if (queryObject instanceof Term) {
    }
    else {
      throw new TypeMismatchException((termClass == null) ? (termClass = classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, queryObject, queryObject.refMetaObject());
    }
    this.setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  /**
   * Gets the association members which are connected to the second side object (queryObject).<br/>
   * Delegates to the association container.
   * @param queryObject - RefObject which identifies the object
   * @return list of elements of type RefObject (Term) which are mapped by the RefObject queryObject.
   */
  public List querySecondEnd(RefObject queryObject) {
    if (queryObject instanceof Term) {
    }
    else {

      throw new TypeMismatchException((termClass == null) ? (termClass = classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, queryObject, queryObject.refMetaObject());
    }
    this.setAssociationEnds();
    return this.___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  /**
   * Tests to see whether or not an association link exists between the two given instances. <br>
   * Delegates to the association container.
   * @param firstEnd RefObject The instance on the first end.
   * @param secondEnd RefObject The instance on the second end.
   * @return boolean true if a link exists between the given values, otherwise false.
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // A null end is let through to the container; only a non-null object that is not a Term is
    // rejected.
    if (firstEnd == null || firstEnd instanceof Term) {
    }
    else {

      throw new TypeMismatchException((termClass == null) ? (termClass = classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd == null || secondEnd instanceof Term) {
    }
    else {

      throw new TypeMismatchException((termClass == null) ? (termClass = classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, secondEnd, secondEnd.refMetaObject());
    }
    this.setAssociationEnds();
    return this.___associationImpl.refLinkExists(getAssociationId(),firstEnd, secondEnd);
  }

  /** Establish a link between firstEnd and secondEnd instances.
   * @param firstEnd RefObject which identifies the target object on the first end of the association.
   * @param secondEnd RefObject which identifies the target object on the second end of the association.
   * @return boolean true if successful, otherwise false (for example, the entities are already linked).
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd == null || firstEnd instanceof Term) {
    }
    else {

      throw new TypeMismatchException((termClass == null) ? (termClass = classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd == null || secondEnd instanceof Term) {
    }
    else {

      throw new TypeMismatchException((termClass == null) ? (termClass = classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, secondEnd, secondEnd.refMetaObject());
    }
    this.setAssociationEnds();
    return this.___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
  }

  /** Remove a link between firstEnd and secondEnd instances.
   * @param firstEnd RefObject which identifies the target object on the first end of the association.
   * @param secondEnd RefObject which identifies the target object on the second end of the association.
   * @return boolean true if successful, otherwise false (for example, the entities are not linked).
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd == null || firstEnd instanceof Term) {
    }
    else {

      throw new TypeMismatchException((termClass == null) ? (termClass = classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd == null || secondEnd instanceof Term) {
    }
    else {

      throw new TypeMismatchException((termClass == null) ? (termClass = classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, secondEnd, secondEnd.refMetaObject());
    }
    this.setAssociationEnds();
    return this.___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Set both association ends: A first instance and a second instance are evaluated from meta object.
   */
  private void setAssociationEnds() {
    // Both ends are resolved lazily from the meta object and cached; the first AssociationEnd
    // found in the contents becomes the first end, the next one the second. The loop stops once
    // both are set, so later ends are ignored, and the whole block is skipped once both fields are
    // filled.
    if (this.___aeFirst == null || this.___aeSecond == null) {
      Association assocMeta = (Association) this.refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      while (iter.hasNext() && (this.___aeFirst == null || this.___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (this.___aeFirst == null) {
            this.___aeFirst = (AssociationEnd) o;
          }
          else if (this.___aeSecond == null) {
            this.___aeSecond = (AssociationEnd) o;
          }
        }
      }
    }
  }

  public String getAssociationId() {
    return this.___associationId;
  }

  public void setAssociationId(String id) {
    this.___associationId = id;
  }

  protected  int getMofLayer(){
    return 1;
  }

  /**
   * Requests all objects which are part of an association. <br>
   * @return a collection of the links of this association.
   */
  public Collection refAllLinks(){
    this.setAssociationEnds();
    return this.___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * Performs a content-based query on the association members and gets the members associated with the selected end (queryEnd)
   * and which have the specified objects (queryObject) attached to the opposite end.<br>
   * See also {@link #refQuery(RefObject,RefObject)}.
   * @param queryEnd - name of the association end
   * @param queryObject - RefObject which identifies the object
   * @return a collection of members (connected to the selected end over the object).
   */
  public Collection refQuery(String queryEnd, RefObject queryObject){
    this.setAssociationEnds();
    Collection c = null;
    // The end is chosen by name: a name equal to the first end's name queries the first end, else
    // the second end's name queries the second end. An unknown name raises InvalidNameException,
    // so the result is never null.
    if (this.___aeFirst.getName().compareTo(queryEnd) == 0) {
      c = queryFirstEnd(queryObject);
    }
    else if (this.___aeSecond.getName().compareTo(queryEnd) == 0) {
      c = querySecondEnd(queryObject);
    }
    else {
      throw new InvalidNameException(queryEnd);
    }
    return c;
  }

  /**
   * Finds all objects linked on the first end to the object with the given mofId.
   * @param originObject - mofId of the instance where the query starts
   * @return a list of elements that refer to the other end of the association.
  */
  public List queryFirstEnd(String originObject){
    this.setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(getAssociationId(), originObject);
  }

  /**
   * Finds all objects linked on the second end to the object with the given mofId.
   * @param originObject - mofId of the instance where the query starts
   * @return a list of elements that refer to the other end of the association.
   */
  public List querySecondEnd(String originObject){
    this.setAssociationEnds();
    return this.___associationImpl.querySecondEnd(getAssociationId(), originObject);
  }

  public AssociationsContainer get___AssociationsContainer() {
    return this.___associationImpl;
  }
  
    static Class refBaseObjectClass;
  static Class termClass;
  
   /**
    * Class.forName failures are rethrown as NoClassDefFoundError, an Error, so callers need not
    * declare or catch a checked exception.
    */
   static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
