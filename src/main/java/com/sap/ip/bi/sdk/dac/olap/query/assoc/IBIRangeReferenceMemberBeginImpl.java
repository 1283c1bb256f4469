/*
 * Implements a JMI association that links IBIRange objects on its first end to IBIMember objects
 * on its second end, and also holds the repository data of an M1 object: MOF id, state, audit
 * fields, package and instantiator links. Links are not stored here but in a shared
 * AssociationsContainer, keyed by the association id. The link and query methods other than
 * getRange and getMember first resolve the two AssociationEnd metaobjects through
 * setAssociationEnds, then delegate to that container. setAssociationImpl must run after the
 * qualified name is set and before any link call, because it copies that name into the association
 * id and registers the end multiplicities. Equality, hashing and toString rest on the MOF id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange;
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
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class IBIRangeReferenceMemberBeginImpl implements IMMRObject, IMMRAssociation, IBIRangeReferenceMemberBegin {
    /**
     * The Location is looked up for the RefBaseObject class, not for this class. The ternary loads
     * that Class and caches it in refBaseObjectClass on first use, and loadClass turns a missing
     * class into an Error during static initialisation.
     */
    protected static final Location ___location =
        Utilities.getUtilities()
                 .getLocation((IBIRangeReferenceMemberBeginImpl.refBaseObjectClass != null)
                              ? IBIRangeReferenceMemberBeginImpl.refBaseObjectClass
                              : (IBIRangeReferenceMemberBeginImpl.refBaseObjectClass =
                                  loadClass("javax.jmi.reflect.RefBaseObject")));
    /**
     * MOF id that equals, hashCode and toString depend on. It stays null after the no-argument
     * constructor until set___MofId or ___copy fills it, and equals or hashCode on such an object
     * throws NullPointerException.
     */
    protected String ___mofId;
    /**
     * New objects start in STATE_NEW, and later changes go through set___State. The field is
     * transient, so a serialised copy does not carry it.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    /**
     * Only set___ImmediateComposite assigns it, and ___copy clears it again.
     */
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * setAssociationImpl copies this into ___associationId, so it must be set before that call; it
     * is also the first part of toString.
     */
    protected String ___qualifiedName;
    /**
     * refImmediatePackage uses this name to resolve ___immediatePackage lazily; the value
     * MOF_PACKAGE_M1_ROOT means there is no immediate package.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cache filled by refImmediatePackage or set___ImmediatePackage; the setter stores the M1 root
     * package as null.
     */
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Shared store that holds the actual links. It is null until setAssociationImpl runs, so link
     * calls made before then throw NullPointerException.
     */
    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    /**
     * First and second AssociationEnd metaobjects, filled lazily by setAssociationEnds in the
     * order they appear in the association's contents. They decide which end name routes to
     * queryFirstEnd and which to querySecondEnd.
     */
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;
    static final long serialVersionUID = 1321155601;
    /**
     * Lazily loaded Class objects that TypeMismatchException reports as the expected type. Two
     * threads racing here only repeat the same Class.forName lookup.
     */
    static Class refBaseObjectClass;
    static Class ibiRangeClass;
    static Class ibiMemberClass;

    public IBIRangeReferenceMemberBeginImpl() {
        super(); // default constructor
    }

    /**
     * Gives the new object a fresh MOF id from Repository.createMofId. The qualified name and
     * association container still have to be set before links can be used.
     */
    public IBIRangeReferenceMemberBeginImpl(IRepository repository) {
        super();
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public boolean exists(IBIRange Range, IBIMember Member)
                   throws JmiException {
        // Delegates to refLinkExists, so its IBIRange and IBIMember argument checks apply here
        // too.
        return refLinkExists(Range, Member);
    }

    /**
     * Passes the member straight to the container's querySecondEnd under the association id. It
     * skips the type check and end resolution that querySecondEnd(RefObject) performs.
     */
    public Collection getRange(IBIMember Member) throws JmiException {
        return ___associationImpl.querySecondEnd(___associationId, Member);
    }

    /**
     * Navigates from a range to its member through the container's queryFirstEnd.
     * setAssociationImpl gives the second multiplicity an upper bound of 1, so only the first
     * element is taken, and null comes back when the container returns null or an empty
     * collection.
     */
    public IBIMember getMember(IBIRange Range) throws JmiException {
        Collection col = ___associationImpl.queryFirstEnd(___associationId,
                                                          Range);
        IBIMember o = null;
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = (IBIMember)(iter.next());
        }
        return o;
    }

    /**
     * Routed through refAddLink, which rejects arguments of the wrong type before the container
     * stores the link.
     */
    public boolean add(IBIRange Range, IBIMember Member) throws JmiException {
        return refAddLink(Range, Member);
    }

    /**
     * Routed through refRemoveLink, which applies the same type checks before the container
     * removes the link.
     */
    public boolean remove(IBIRange Range, IBIMember Member)
                   throws JmiException {
        return refRemoveLink(Range, Member);
    }

    /**
     * Builds "qualifiedName::mofId (Object.toString()) " with a trailing space; a null name or id
     * prints as "null".
     */
    public String toString() {
        return new StringBuffer().append(this.___qualifiedName).append("::")
                                 .append(this.___mofId).append(" (").append(super.toString()).append(") ")
                                 .toString();
    }

    /**
     * Looks up the M2 metaobject by this association's fixed qualified name on every call, with no
     * caching. The repository must be an IRepositoryM2 or the cast fails, and setAssociationEnds
     * reads the ends from the result.
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        return ((IRepositoryM2)(this.___repository)).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRangeReferenceMemberBegin",
                                                                    false);
    }

    /**
     * Returns null for the M1 root package. When nothing is cached and the stored package name is
     * neither null nor the root, it resolves the package through the repository's top-level M1
     * package and caches it, so later calls skip the lookup.
     */
    public RefPackage refImmediatePackage() {
        if (this.___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName()))
            {
                return null;
            }
        } else if ((this.___qualifiedNameImmediatePackage != null) &&
                       (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")
                    != 0)) {
            this.___immediatePackage =
                    ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
        }
        return this.___immediatePackage;
    }

    /**
     * Walks up by asking the immediate package for its own outermost package, and keeps the
     * immediate package if that call returns null. When there is no immediate package, or it is
     * the M1 root, the object itself is returned, cast to RefPackage.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = this.refImmediatePackage();
        if (rp == null) {
            return (RefPackage)this;
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return (RefPackage)this;
        }
        if ((rp != null) && !((RefBaseObject)rp).equals(this)) {
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId() {
        return this.___mofId;
    }

    /**
     * Delegates constraint checking to a newly created Verifyer, passing deepVerify through
     * unchanged.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return this.___repository;
    }

    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Two objects are equal when their MOF ids match, and a String argument is compared with the
     * id directly. Any other type compares against null, which yields false. hashCode hashes the
     * same id, which keeps the two consistent.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return this.___mofId.equals(otherMofId);
    }

    public int hashCode() {
        return this.___mofId.hashCode();
    }

    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return this.___state;
    }

    /**
     * The stored state is whatever StateEnum.changeState returns for the current and requested
     * states, so it need not equal the argument.
     */
    public void set___State(StateEnum state) {
        this.___state = StateEnum.changeState(this.___state, state);
    }

    public String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return this.___createdAt;
    }

    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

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
     * Takes over the identity, names, package and audit data of another object, so afterwards
     * equals treats the two as the same. The composite is reset to null, while state,
     * instantiator, association container, association id and cached ends keep their current
     * values.
     */
    public void ___copy(IMMRObject o) {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage =
                o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
    }

    public String get___MofId() {
        return this.___mofId;
    }

    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    public String get___QualifiedName() {
        return this.___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }


    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage =
                qualifiedNameImmediatePackage;
    }


    /**
     * Stores the M1 root package as null, matching how refImmediatePackage treats the root. A
     * non-null argument must be an IMMRObject or the cast fails.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null &&
                ((IMMRObject)immediatePackage).get___QualifiedName()
                                              .equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }


    /**
     * Walks the instantiator chain upwards and inserts each parent at index 0, so the list runs
     * from the outermost instantiator to the direct one. For this→A→B it yields [B, A], and an
     * object with no instantiator gets an empty list.
     */
    public List get___ListOfInstantiators() {
        List list = new ArrayList(1);
        for (IMMRObject parent = this.get___Instantiator();
                        parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
        }
        return list;
    }


    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return false;
    }

    /**
     * Must be called after set___QualifiedName, because the qualified name becomes the association
     * id and the container records end information under it. The first MultiplicityTypeImpl has
     * bounds 0 and -1 and the second 0 and 1, which fits getMember returning one member while
     * getRange returns a collection.
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        this.___associationImpl = associationImpl;
        setAssociationId(___qualifiedName); //initialise association id
        ___associationImpl.addAssociationEndInfo(___qualifiedName,
                                                 new MultiplicityTypeImpl(0,
                                                                          -1,
                                                                          false,
                                                                          true),
                                                 new MultiplicityTypeImpl(0,
                                                                          1,
                                                                          false,
                                                                          false),
                                                 false, false);
    }

    /**
     * Query instances that are linked across this association.
     * @param queryEnd the association end that is to be navigated;
     * this must be an association end that is part of this association
     * @param queryObject the instance contained by the other
     * association end
     * @return the collection of instances which are related
     * with queryObject through the association. The collection can be empty
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        // Either end type is accepted here because the end is not known yet. The exception always
        // names IBIRange as the expected class, and the exact per-end check is repeated in
        // queryFirstEnd or querySecondEnd.
        if (!(queryObject instanceof IBIRange) &&
                !(queryObject instanceof IBIMember)) {
            throw new TypeMismatchException((ibiRangeClass != null)?
                                            ibiRangeClass:
                                            (ibiRangeClass =
                                     loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange")), queryObject,
                                            ((RefBaseObject)queryObject).refMetaObject());
        }
        // The ends are resolved first, then compared with equals.
        this.setAssociationEnds();
        // queryEnd must equal one of the two resolved ends; anything else raises
        // InvalidCallException before the name-based routing.
        if (!((RefBaseObject)this.___aeFirst).equals(queryEnd) &&
                !((RefBaseObject)this.___aeSecond).equals(queryEnd)) {
            throw new InvalidCallException(queryEnd,
                                           ((RefBaseObject)queryEnd).refMetaObject());
        }
        // Because routing goes by name, a range passed for the second end still fails, in the
        // IBIMember check of querySecondEnd.
        return this.refQuery(((AssociationEnd)queryEnd).getName(),
                             queryObject);
    }

    /**
     * Query instances that are linked via first end reference.
     * @param queryObject the instance contained by the association end
     * @return the collection of first end instances
     */
    public java.util.List queryFirstEnd(RefObject queryObject) {
        // Only IBIRange is accepted, and null is rejected as well, since instanceof is false for
        // null.
        if (!(queryObject instanceof IBIRange)) {
            throw new TypeMismatchException((ibiRangeClass != null)?
                                            ibiRangeClass:
                                            (ibiRangeClass =
                                     loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange")), queryObject,
                                            ((RefBaseObject)queryObject).refMetaObject());
        }
        this.setAssociationEnds();
        // The container navigates from the given range under the association id. The ends are
        // resolved first even though this call does not read them.
        return this.___associationImpl.queryFirstEnd(this.getAssociationId(),
                                                     queryObject);
    }

    /**
     * Query instances that are linked via second end reference.
     * @param queryObject the instance contained by the association end
     * @return the collection of second end instances
     */
    public java.util.List querySecondEnd(RefObject queryObject) {
        // Only IBIMember is accepted, and null is rejected as well.
        if (!(queryObject instanceof IBIMember)) {
            // The expected class reported for a wrong member argument is IBIMember.
            throw new TypeMismatchException((ibiMemberClass != null)?
                                            ibiMemberClass:
                                            (ibiMemberClass =
                                     loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")), queryObject,
                                            ((RefBaseObject)queryObject).refMetaObject());
        }
        this.setAssociationEnds();
        return this.___associationImpl.querySecondEnd(this.getAssociationId(),
                                                      queryObject);
    }

    /**
     * Check if a link exists between a pair of related end instances.
     * @param firstEnd An instance of an object contained in the first association end.
     * @param secondEnd An instance of an object contained in the second
     * association end.
     * @return true if a link between the firstEnd and secondEnd instances exists for the association.
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        // Unlike the query methods, either end may be null here. Only non-null arguments are
        // type-checked, and null is passed on to the container.
        if (firstEnd != null && !(firstEnd instanceof IBIRange)) {
            throw new TypeMismatchException((ibiRangeClass != null)?
                                            ibiRangeClass:
                                            (ibiRangeClass =
                                     loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange")), firstEnd,
                                            ((RefBaseObject)firstEnd).refMetaObject());
        }
        if (secondEnd != null &&
                !(secondEnd instanceof IBIMember)) {
            throw new TypeMismatchException((ibiMemberClass != null)?
                                            ibiMemberClass:
                                            (ibiMemberClass =
                                     loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")), secondEnd,
                                            ((RefBaseObject)secondEnd).refMetaObject());
        }
        this.setAssociationEnds();
        return this.___associationImpl.refLinkExists(this.getAssociationId(),
                                                     firstEnd, secondEnd);
    }

    /**
     * Create a link between the pair of association end instances.
     * @param firstEnd An instance of an object contained by the first association end.
     * @param secondEnd An instance of an object contained by the second association end.
     * @return Returns 'true' when the link is created succesfully
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        // Same argument rules as refLinkExists; the container decides whether the link is stored
        // and what the boolean result reports.
        if (firstEnd != null && !(firstEnd instanceof IBIRange)) {
            throw new TypeMismatchException((ibiRangeClass != null)?
                                            ibiRangeClass:
                                            (ibiRangeClass =
                                     loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange")), firstEnd,
                                            ((RefBaseObject)firstEnd).refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof IBIMember)) {
            throw new TypeMismatchException((ibiMemberClass != null)?
                                            ibiMemberClass:
                                            (ibiMemberClass =
                                     loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")), secondEnd,
                                            ((RefBaseObject)secondEnd).refMetaObject());
        }
        this.setAssociationEnds();
        return this.___associationImpl.refAddLink(this.getAssociationId(),
                                                  firstEnd, secondEnd);
    }

    /**
     * Unlink an existing link between a pair of association end instances.
     * @param firstEnd An instance of an object contained by the first association end.
     * @param secondEnd An instance of an object contained by the second association end.
     * @return Returns 'true' when the link was removed succesfully
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        // Same argument rules as refAddLink, with the container doing the removal and supplying
        // the result.
        if (firstEnd != null && !(firstEnd instanceof IBIRange)) {
            throw new TypeMismatchException((ibiRangeClass != null)?
                                            ibiRangeClass:
                                            (ibiRangeClass =
                                     loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange")), firstEnd,
                                            ((RefBaseObject)firstEnd).refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof IBIMember)) {
            throw new TypeMismatchException((ibiMemberClass != null)?
                                            ibiMemberClass:
                                            (ibiMemberClass =
                                     loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")), secondEnd,
                                            ((RefBaseObject)secondEnd).refMetaObject());
        }
        this.setAssociationEnds();
        return this.___associationImpl.refRemoveLink(this.getAssociationId(),
                                                     firstEnd, secondEnd);
    }

    /**
     * Resolves the two ends by walking the metaobject's contents: the first AssociationEnd found
     * goes to ___aeFirst and the next to ___aeSecond, and the walk stops as soon as both are set.
     * While either is still null, the lookup repeats on every call.
     */
    private void setAssociationEnds() {
        if ((this.___aeFirst == null) || (this.___aeSecond == null)) {
            Association assocMeta = (Association)refMetaObject();
            for (Iterator iter = ((Namespace)assocMeta).getContents().iterator();
                            iter.hasNext() && ((this.___aeFirst == null) ||
                            (this.___aeSecond == null));) {
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (this.___aeFirst == null) {
                        this.___aeFirst = (AssociationEnd)o;
                    } else if (this.___aeSecond == null) {
                        this.___aeSecond = (AssociationEnd)o;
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
        return 1;
    }

    /**
     * Query all links that are part of this association.
     * @return Returns the collection of all instances of RefLink.
     */
    public Collection refAllLinks() {
        // Resolves the ends, then returns every link the container holds under this association
        // id.
        this.setAssociationEnds();
        return this.___associationImpl.refAllLinks(this.getAssociationId());
    }

    /**
     * Query instances that are linked to the given association end.
     * @param endName the name of the association end that is to be navigated
     * @param queryObject the instance contained by the association end
     * @return the collection of instances of the named end
     */
    public java.util.Collection refQuery(java.lang.String endName,
                                         javax.jmi.reflect.RefObject queryObject) {
        // Names are matched exactly with compareTo. The first end wins if both ends share a name,
        // and an unknown name raises InvalidNameException.
        this.setAssociationEnds();
        Collection c = null;
        if (((ModelElement)this.___aeFirst).getName().compareTo(endName) == 0) {
            c = this.queryFirstEnd(queryObject);
        } else if (((ModelElement)this.___aeSecond).getName().compareTo(endName) ==
                0) {
            c = this.querySecondEnd(queryObject);
        } else {
            throw new InvalidNameException(endName);
        }
        return c;
    }

    /**
     * Query instances that are linked via first end reference.
     * @param mofId the MOF id of the instance contained by the association end
     * @return the collection of first end instances
     */
    public java.util.List queryFirstEnd(java.lang.String mofId) {
        // Looks the instance up by MOF id rather than by object, so no type check applies.
        this.setAssociationEnds();
        return this.___associationImpl.queryFirstEnd(this.getAssociationId(),
                                                     mofId);
    }

    /**
     * Query instances that are linked via second end reference.
     * @param mofId the MOF id of the instance contained by the association end
     * @return the collection of second end instances
     */
    public java.util.List querySecondEnd(java.lang.String mofId) {
        // Same as the MOF-id lookup above, for the second end; no type check applies.
        this.setAssociationEnds();
        return this.___associationImpl.querySecondEnd(this.getAssociationId(),
                                                      mofId);
    }

    public AssociationsContainer get___AssociationsContainer() {
        return this.___associationImpl;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError. This lets the lazy Class
     * lookups run inside expressions and the static initialiser, which cannot throw checked
     * exceptions.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
