/*
 * Implements one Glossary-to-Taxonomy association object at the M1 layer, together with the
 * repository bookkeeping that every such object carries: MOF id, lifecycle state, audit strings
 * and package placement. Each link operation first checks that the first end is a Glossary and the
 * second a Taxonomy. It then loads the two association ends from the M2 metaobject if they are not
 * yet cached and hands the work to a shared AssociationsContainer keyed by the association id.
 * setAssociationImpl must run before any link operation, and the qualified name must already be
 * set at that point, because it becomes the association id. Equality and hashing rest only on the
 * MOF id.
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

/**
 * One instance stands for the whole association, not a single link; the links themselves live in
 * the AssociationsContainer under this object's association id.
 */
public class GlossaryToTaxonomyImpl implements IMMRObject, IMMRAssociation, GlossaryToTaxonomy {

static final long serialVersionUID = -739888886L;

protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

/**
 * unique ObjectId.
 */
protected String ___mofId;

/**
 * New objects start in STATE_NEW; later changes go through set___State, so StateEnum.changeState
 * decides which transitions take effect.
 */
protected transient StateEnum ___state = StateEnum.STATE_NEW;

protected final String ___generatorVersion = "1.1.1";

protected transient IRepository ___repository;

/**
 * m2 instance of the type of this object.
 */
protected transient RefObject ___metaObject;

/**
 * reference to the composite object if any.
 */
protected transient RefFeatured ___composite = null;

/**
 * the instantiating object.
 */
protected transient IMMRObject ___instantiator;

protected String ___createdAt;

protected String ___createdBy;

protected String ___lastChangedAt;

protected String ___lastChangedBy;

protected String ___release;

protected int ___deprecated;

/**
 * name of the class
 */
protected String ___qualifiedName;

/**
 * name of the immediate package name.
 */
protected String ___qualifiedNameImmediatePackage;

/**
 * the immediate package; resolved lazily from its qualified name if not set.
 */
protected transient RefPackage ___immediatePackage = null;

/**
 * Shared link store set by setAssociationImpl; every query, add and remove call dereferences it,
 * so it must be set first.
 */
protected transient AssociationsContainer ___associationImpl;

/**
 * Key under which this association's links are kept in the container; setAssociationImpl copies it
 * from the qualified name.
 */
protected transient String ___associationId;

/**
 * Cached association ends, filled on first use by setAssociationEnds; being transient, they are
 * looked up again after deserialization.
 */
protected transient AssociationEnd ___aeFirst;

protected transient AssociationEnd ___aeSecond;

/**
 * Leaves the MOF id null, so equals and hashCode need set___MofId or ___copy to run before this
 * object is compared or hashed.
 */
public GlossaryToTaxonomyImpl() {
}

//
// constructors
//

public GlossaryToTaxonomyImpl (IRepository repository) {
    ___repository = repository;
    // Each object built with a repository gets a fresh MOF id, which is the only input to equals
    // and hashCode.
    ___mofId = Repository.createMofId();
}

//
// delegation
//

public boolean exists (Glossary Glossary, Taxonomy Taxonomy) throws JmiException {
    return refLinkExists (Glossary, Taxonomy);
}

/**
 * Passes the Taxonomy straight to the container's second-end query, without the type check or the
 * end lookup that querySecondEnd(RefObject) performs.
 */
public Collection getGlossary (Taxonomy Taxonomy) throws JmiException {
    return ___associationImpl.querySecondEnd (___associationId, Taxonomy);
}

/**
 * Mirror of getGlossary: queries the first end with a Glossary, again without a type check or end
 * lookup.
 */
public Collection getTaxonomy (Glossary Glossary) throws JmiException {
    return ___associationImpl.queryFirstEnd (___associationId, Glossary);
}

public boolean add (Glossary Glossary, Taxonomy Taxonomy) throws JmiException {
    return refAddLink (Glossary, Taxonomy);
}

public boolean remove (Glossary Glossary, Taxonomy Taxonomy) throws JmiException {
    return refRemoveLink (Glossary, Taxonomy);
}

//
// overridden methods
//

public String toString () {
    // For qualified name "a.B" and MOF id "x1" this yields "a.B::x1 (" followed by Object's
    // class@hash text, then ") ".
    return ___qualifiedName+"::"+___mofId+" ("+super.toString()+") ";
}

public RefObject refMetaObject () {
    // Looks the metaobject up by its fixed M2 name on every call; setAssociationEnds relies on
    // this to read the association's contents.
    return ___repository.selectM2ByName ("org.omg.cwm.analysis.BusinessNomenclature.GlossaryToTaxonomy", false);
}

/**
 * A cached package whose qualified name is MOF_PACKAGE_M1_ROOT is reported as null. With no cached
 * package, a stored package name other than the root is resolved once through the repository's
 * top-level M1 package and cached. A null name or the root name leaves the result null.
 */
public RefPackage refImmediatePackage () {
    if (___immediatePackage != null ) {
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            return null;
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
}

/**
 * Null or root placement maps to the repository's M1 top-level package. Otherwise the immediate
 * package is asked for its own outermost package, and that package itself is kept if the answer is
 * null.
 */
public RefPackage refOutermostPackage () {
    RefPackage rp = refImmediatePackage ();
        // With no enclosing package the repository's M1 top-level package is the outermost package.
        if ( rp == null ) {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        if ( rp != null && ! rp.equals (this)) {
            RefPackage rp_ = rp.refOutermostPackage ();
            if ( rp_ != null ) {
                rp = rp_;
            }
        }
    return rp;
}

public String refMofId () {
    return ___mofId;
}

/**
 * A fresh Verifyer checks the constraints on each call; deepVerify is passed through unchanged.
 */
public Collection refVerifyConstraints (boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints (this, deepVerify);
}

public IRepository get___Repository() {
    return ___repository;
}

public void set___Repository(IRepository repository) {
    ___repository = repository;
}

/**
 * Accepts another repository object or a bare MOF id string, so equals("x1") is true when the id
 * is "x1". Any other type compares the id against null and gives false.
 */
public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
        otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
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
    // The requested state is not stored directly; changeState combines it with the current state.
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

//
// some internally used methods
//

public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
}

/**
 * Copies identity, naming, package and audit fields from o, but clears the composite. State,
 * instantiator, association container, association id and cached ends are left as they were.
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

public String get___MofId () {
    return ___mofId;
}

public void set___MofId (String mofId) {
    ___mofId = mofId;
}

public String get___QualifiedName () {
    return ___qualifiedName;
}

public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
}

public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
}

public void set___QualifiedName (String qualifiedName) {
    ___qualifiedName = qualifiedName;
}

public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
}

public void set___ImmediatePackage( RefPackage immediatePackage) {
  // The M1 root package is stored as null, which lets refImmediatePackage fall back to resolving
  // the package from its qualified name.
  if (   immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"  )) {
        ___immediatePackage = null;
      } else {
  ___immediatePackage = immediatePackage;
 }
}

/**
 * Returns the whole instantiation chain. (reflective)
 */
public List get___ListOfInstantiators() {
    // Walks up the instantiator chain and inserts each ancestor at the front, so for this→A→B the
    // list is [B, A]: outermost first, with this object excluded.
    ArrayList list = new ArrayList (1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
        if (list.size() == 0) {
            list.add (parent);
        } else {
            list.add (0, parent);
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
    return true;
}

/**
 * Registers end information under the current qualified name, giving both ends identical
 * multiplicity arguments. A later set___QualifiedName does not change the association id, so the
 * name must be final before this call.
 */
public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
        new MultiplicityTypeImpl(0, -1, false, true),
        new MultiplicityTypeImpl(0, -1, false, true),
        false,
        false);
}

/**
 * Either end type passes this first check; the exception names Glossary as the expected type in
 * every case. The end must equal one of the two cached ends. The call is then dispatched by that
 * end's name, and the per-end query checks the type again, so a Taxonomy sent with the first end
 * still throws.
 */
public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    if (!(queryObject instanceof Glossary) &&
       !(queryObject instanceof Taxonomy))
    throw new TypeMismatchException(Glossary.class, queryObject,  queryObject.refMetaObject() );
    // Both ends are loaded by setAssociationEnds before they are compared.
    setAssociationEnds();
    if (___aeFirst.equals(queryEnd) ||
       ___aeSecond.equals(queryEnd))
    return refQuery(((AssociationEnd)queryEnd).getName(),queryObject );
    else
    throw new InvalidCallException(queryEnd,queryEnd.refMetaObject() );
}

/**
 * Only a Glossary can be queried from the first end; the container returns the matching links as a
 * List.
 */
public List queryFirstEnd(RefObject queryObject) {
    if (!(queryObject instanceof Glossary))
    throw new TypeMismatchException(Glossary.class, queryObject,  queryObject.refMetaObject() );

    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
}

public List querySecondEnd(RefObject queryObject) {
    if (!(queryObject instanceof Taxonomy))
    throw new TypeMismatchException(Taxonomy.class, queryObject,  queryObject.refMetaObject() );

    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
}

/**
 * A null end skips the type check and is passed to the container unchanged; a non-null end of the
 * wrong type throws TypeMismatchException before the container is touched.
 */
public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null &&
        (!(firstEnd instanceof Glossary)))
    throw new TypeMismatchException(Glossary.class, firstEnd,  firstEnd.refMetaObject() );
    if (secondEnd != null &&
        (!(secondEnd instanceof Taxonomy)))
    throw new TypeMismatchException(Taxonomy.class, secondEnd,  secondEnd.refMetaObject() );


    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
}

/**
 * The same type rules as refLinkExists apply before the link is handed to the container; the
 * boolean result comes from the container.
 */
public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null &&
        (!(firstEnd instanceof Glossary)))
    throw new TypeMismatchException(Glossary.class, firstEnd,  firstEnd.refMetaObject() );
    if (secondEnd != null &&
        (!(secondEnd instanceof Taxonomy)))
    throw new TypeMismatchException(Taxonomy.class, secondEnd,  secondEnd.refMetaObject() );

    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
}

/**
 * The same type rules apply; whether anything was removed is decided by the container.
 */
public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null &&
        (!(firstEnd instanceof Glossary)))
    throw new TypeMismatchException(Glossary.class, firstEnd,  firstEnd.refMetaObject() );
    if (secondEnd != null &&
        (!(secondEnd instanceof Taxonomy)))
    throw new TypeMismatchException(Taxonomy.class, secondEnd,  secondEnd.refMetaObject() );

    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
}

/**
 * Takes the first two AssociationEnd elements, in the order the metaobject's contents list them,
 * as first and second end, and stops scanning once both are set. If fewer than two are present,
 * the missing one stays null and is looked for again on the next call.
 */
private void setAssociationEnds() {
    // we need the ends in the case of a query or a refLinkExists etc.
    if (___aeFirst == null || ___aeSecond == null) {
        Association assocMeta = (Association) this.refMetaObject();
        Iterator iter = assocMeta.getContents().iterator();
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
 * Returns every link stored under this association id; ends are loaded first, as in the other link
 * operations.
 */
public Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
}

/**
 * Matches endName exactly against the two cached end names, first end first; any other name throws
 * InvalidNameException.
 */
public Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    if (___aeFirst.getName().compareTo(endName) == 0) {
        c = queryFirstEnd(queryObject);
    } else if (___aeSecond.getName().compareTo(endName) == 0) {
        c = querySecondEnd(queryObject);
    } else {
        throw new InvalidNameException(endName);
    }
    return c;
}

/**
 * Queries by MOF id string, so no end-type check is possible here; the ends are still loaded
 * first.
 */
public List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
}

public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
}

/**
 * Exposes the same container set by setAssociationImpl, or null before that call.
 */
public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
}

}
