/*
 * Holds the M1-layer association that links Term objects as preferred term and synonym, keeping
 * the links in a shared AssociationsContainer keyed by an association id. The typed methods
 * (exists, add, remove) forward to the reflective refLinkExists/refAddLink/refRemoveLink, which
 * check that each end is a Term, lazily resolve the two AssociationEnd metadata objects, then call
 * the container. The queries getPreferredTerm and getSynonym call the container directly.
 * setAssociationImpl must run after set___QualifiedName, because it uses the qualified name as the
 * association id and registers the end multiplicities; until then the container is null.
 * Repository bookkeeping such as mofId, lifecycle state, audit strings and package lookup lives in
 * fields, and equality rests on the mofId alone.
 */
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

public class SynonymToPreferredTermImpl implements IMMRObject, IMMRAssociation, SynonymToPreferredTerm {
    static final long serialVersionUID = -1727958217; 
    
    /**
     * The Class is loaded by name through loadClass and cached in refBaseObjectClass; that field
     * is declared further down without an initializer, so it is still null when this initializer
     * runs and keeps the value assigned here.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(SynonymToPreferredTermImpl.refBaseObjectClass == null ? (SynonymToPreferredTermImpl.refBaseObjectClass = SynonymToPreferredTermImpl.loadClass("javax.jmi.reflect.RefBaseObject")) : SynonymToPreferredTermImpl.refBaseObjectClass);
    
    protected String ___mofId;
    /**
     * A fresh object starts as NEW; later transitions go through StateEnum.changeState in
     * set___State rather than plain assignment.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Parent composite; ___copy resets it to null instead of copying it.
     */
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
    
    /**
     * Container and association id are supplied by setAssociationImpl; the two ends stay null
     * until setAssociationEnds resolves them from the metaobject.
     */
    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;
    
    public SynonymToPreferredTermImpl() {
    }
    /**
     * Generates a new mofId, whereas the no-argument form leaves it null; equals and hashCode
     * dereference the mofId, so an object built that way needs set___MofId or ___copy before it is
     * compared or hashed.
     */
    public SynonymToPreferredTermImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }
    
    /**
     * PreferredTerm is passed as the first end and Synonym as the second, the same order that add
     * and remove use.
     */
    public boolean exists(Term PreferredTerm, Term Synonym) throws JmiException {
        return this.refLinkExists(PreferredTerm, Synonym);
    }
    /**
     * Queries the second end with the synonym and keeps only the first element of the result, so
     * null comes back when the collection is null or empty. Unlike the reflective methods, it
     * neither checks the argument type nor resolves the association ends first.
     */
    public Term getPreferredTerm(Term Synonym) throws JmiException {
      Collection col = ___associationImpl.querySecondEnd(___associationId, Synonym);
      Term o = null;
      if(col != null && col.size() > 0) {
        Iterator iter = col.iterator();
        o = (Term) iter.next();
      }
      return o;
    }
    public Collection getSynonym(Term PreferredTerm) throws JmiException {
      return ___associationImpl.queryFirstEnd(___associationId, PreferredTerm);
    }
    public boolean add(Term PreferredTerm, Term Synonym) throws JmiException {
      return this.refAddLink(PreferredTerm, Synonym);
    }
    public boolean remove(Term PreferredTerm, Term Synonym) throws JmiException {
      return this.refRemoveLink(PreferredTerm, Synonym);
    }
    
    /**
     * Produces the qualified name, "::", the mofId, then Object.toString in parentheses; with no
     * qualified name set, the text starts with "null::".
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }
    /**
     * Looks the M2 association up by its fixed qualified name on every call with no caching;
     * setAssociationEnds casts the result to Association.
     */
    public RefObject refMetaObject() {
      return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.SynonymToPreferredTerm", false);
    }
    /**
     * A cached package that is the M1 root is reported as null. With no cached package, the
     * package is resolved from the stored qualified name through the repository's M1 top-level
     * package and cached, unless that name is null or the root. Otherwise the cached value,
     * possibly null, is returned.
     */
    public RefPackage refImmediatePackage() {
      if(___immediatePackage != null) {
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())) {
          return null;
        }        
      }
      else if(this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        this.___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
    }
    /**
     * Falls back to the repository's M1 top-level package when no parent package exists or the
     * parent is the M1 root. Otherwise it walks up through the parent's own refOutermostPackage.
     */
    public RefPackage refOutermostPackage() {
      RefPackage rp = this.refImmediatePackage();
      if(rp == null) {
        return ___repository.getTopLevelPackageM1();
      }

      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
        return ___repository.getTopLevelPackageM1();
      }
      // rp cannot be null here, and the equals guard compares by mofId, so a package sharing this
      // object's id is returned as is rather than recursed into.
      if(rp != null) {
          if(!rp.equals(this)) {
              RefPackage rp_ = rp.refOutermostPackage();
              // When the parent reports no outermost package, the parent itself is treated as
              // outermost.
              if(rp_ != null) {
                  rp = rp_;
              }
          }
      }
      return rp;
    }
    public String refMofId() {
      return this.___mofId;
    }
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
    /**
     * Accepts either a RefBaseObject, whose refMofId is compared, or a bare String holding a
     * mofId. Any other type, or null, compares the mofId against null and yields false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if(other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else if(other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }
    public int hashCode() {
        return ___mofId.hashCode();
    }
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }
    public StateEnum get___State() {
        return ___state;
    }
    public void set___State(StateEnum state) {
        // The new state is whatever StateEnum.changeState derives from the current and requested
        // states, which need not be the requested one.
        ___state =  StateEnum.changeState(___state, state);
    }
    public String get___GeneratorVersion(){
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
    /**
     * Takes over identity, repository, naming, package and audit fields from the other object.
     * Lifecycle state, instantiator, association container, association id and cached ends are
     * left as they were, and the composite is cleared.
     */
    public void ___copy(IMMRObject o) {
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
      // The M1 root is stored as null so that refImmediatePackage and refOutermostPackage treat it
      // as having no parent package.
      if(immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        this.___immediatePackage = null;
      }
      else {
        this.___immediatePackage = immediatePackage;
      }
    }
    /**
     * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
     * comes first. Example: this created by A, A created by B gives [A] then [B, A].
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        for(IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if(list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }
        }
        return list;
    }
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }    
    /**
     * Always true for this association.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }
    
    /**
     * Order matters: the association id is copied from the qualified name, which must already be
     * set. End info is then registered as 0..1 on the first end and 0..-1 on the second, -1 being
     * the MOF marker for an unbounded upper bound.
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
      this.___associationImpl = associationImpl;
      setAssociationId(this.___qualifiedName);
      ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, 1, false, false), new MultiplicityTypeImpl(0, -1, false, true), false, false);
    }
  /**
   * The end is matched against the cached ends, which setAssociationEnds fills; a Term query
   * object and a known end then lead to a lookup by the end's name.
   */
  public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
    if(!(queryObject instanceof org.omg.cwm.analysis.businessnomenclature.Term) && !(queryObject instanceof Term)) {
      throw new javax.jmi.reflect.TypeMismatchException(termClass == null ? (termClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, queryObject, queryObject.refMetaObject());
    }
    if(!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
      throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }
    return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
    }
  /**
   * Lists the objects linked to queryObject via the container's first-end query, after checking
   * queryObject is a Term and making sure the association ends are resolved.
   */
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
    if(!(queryObject instanceof org.omg.cwm.analysis.businessnomenclature.Term)) {
      throw new javax.jmi.reflect.TypeMismatchException(termClass == null ? (termClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }
  /**
   * Mirror of queryFirstEnd using the container's second-end query.
   */
  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
    if(!(queryObject instanceof org.omg.cwm.analysis.businessnomenclature.Term)) {
      throw new javax.jmi.reflect.TypeMismatchException(termClass == null ? (termClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }
  /**
   * A null end passes the type check and is handed to the container unchanged; only non-null ends
   * must be Terms.
   */
  public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    if(firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.businessnomenclature.Term)) {
      throw new javax.jmi.reflect.TypeMismatchException(termClass == null ? (termClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, firstEnd, firstEnd.refMetaObject()); 
    }
    if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.businessnomenclature.Term)) {
      throw new javax.jmi.reflect.TypeMismatchException(termClass == null ? (termClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }
  /**
   * Same checks as refLinkExists; whether a link was actually added is decided and reported by the
   * container.
   */
  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    if(firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.businessnomenclature.Term)) {
      throw new javax.jmi.reflect.TypeMismatchException(termClass == null ? (termClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, firstEnd, firstEnd.refMetaObject());
    }
    if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.businessnomenclature.Term)) {
      throw new javax.jmi.reflect.TypeMismatchException(termClass == null ? (termClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }
  public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    if(firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.businessnomenclature.Term)) {
      throw new javax.jmi.reflect.TypeMismatchException(termClass == null ? (termClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, firstEnd, firstEnd.refMetaObject());
    }
    if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.businessnomenclature.Term)) {
      throw new javax.jmi.reflect.TypeMismatchException(termClass == null ? (termClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }
  /**
   * Resolves the ends once and caches them. The first two AssociationEnd entries in the
   * metaobject's contents become first and second in iteration order, and the loop stops as soon
   * as both are set. If fewer than two exist, the missing one stays null and the lookup repeats on
   * the next call.
   */
  private void setAssociationEnds() {
    if(___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association) this.refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if(o instanceof AssociationEnd) {
          if(___aeFirst == null) {
            ___aeFirst = (AssociationEnd) o;
          }
          else if(___aeSecond == null) {
            ___aeSecond = (AssociationEnd) o;
          }
        }
      }
    }
    }
  public String getAssociationId() {
    return this.___associationId;
    }
  public void setAssociationId(String associationId) {
    this.___associationId = associationId;
    }
  protected int getMofLayer() {
    // M1
    return 1;
    }
  /**
   * Returns every link stored under this association id in the container.
   */
  public java.util.Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
    }
  /**
   * Picks the end by exact name comparison. Example: if endName equals the first end's name, the
   * first-end query runs with queryObject. A name matching neither end raises
   * InvalidNameException.
   */
  public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    if(___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    }
    else if(___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    }
    else {
      throw new javax.jmi.reflect.InvalidNameException(endName);
    }
    return c;
    }
  /**
   * The mofId overloads pass the id straight to the container without any Term type check.
   */
  public java.util.List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }
  public java.util.List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }
  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
    }
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the method can be
   * called from static initializers and inline throw expressions without a try block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
/**
 * Class caches filled lazily, on first use, by the conditional loadClass expressions above.
 */
static Class refBaseObjectClass;
static Class termClass;
}
