/*
 * Maintains links between Concept and Term objects for one association, keeping the link pairs in
 * a shared AssociationsContainer keyed by an association id. The typed methods add, remove and
 * exists go through refAddLink, refRemoveLink and refLinkExists, which check argument types and
 * resolve the two association ends from the metamodel before handing off to the container.
 * setAssociationImpl has to run after the qualified name is set, because it copies that name into
 * the association id and registers the end multiplicities under it. The rest is repository
 * bookkeeping: a MOF id that drives equality and hashing, a lifecycle state, audit strings and a
 * lazily resolved enclosing package.
 */
package org.omg.cwm.analysis.businessnomenclature;

import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;

import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Implementation of the TermToConcept association.
 *
 */
public class TermToConceptImpl
    implements   IMMRObject, IMMRAssociation      ,
                   TermToConcept
{
    /**
     * serial version uid
     */
    static final long serialVersionUID=-1474632191l;

    /** trace/location object for logging and tracing */
    protected static final com.sap.tc.logging.Location ___location =
            com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(TermToConceptImpl.class$javax$jmi$reflect$RefBaseObject == null ? (TermToConceptImpl.class$javax$jmi$reflect$RefBaseObject = TermToConceptImpl.class$("javax.jmi.reflect.RefBaseObject")) : TermToConceptImpl.class$javax$jmi$reflect$RefBaseObject);
    /**
     * Identity of this object: equals, hashCode and toString all read it. The repository
     * constructor, ___copy or set___MofId must set it before equals or hashCode is called, since
     * both dereference it.
     */
    protected java.lang.String ___mofId;
    /**
     * Starts as new; later changes go through set___State, which filters them with
     * StateEnum.changeState.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final java.lang.String ___generatorVersion = "1.1.1";
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    /**
     * ___copy resets this to null instead of copying it from the source.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    protected int ___deprecated;
    protected java.lang.String ___qualifiedName;
    protected java.lang.String ___qualifiedNameImmediatePackage;
    /**
     * Lazily resolved from ___qualifiedNameImmediatePackage by refImmediatePackage. Null also
     * stands for the root package, because set___ImmediatePackage stores the root as null.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    /**
     * Holds the actual link pairs; every link and query call dereferences it, so it must be set
     * through setAssociationImpl first.
     */
    protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
    /**
     * Key under which the container stores this association's links; setAssociationImpl makes it
     * equal to the qualified name.
     */
    protected transient java.lang.String ___associationId;

    /**
     * setAssociationEnds fills this and ___aeSecond from the first two AssociationEnd entries of
     * the metamodel's contents, in iteration order.
     */
    protected transient javax.jmi.model.AssociationEnd ___aeFirst; // Concept
    protected transient javax.jmi.model.AssociationEnd ___aeSecond; // Term

    /**
     * Class objects cached by class$ on first use; they supply the expected type for
     * TypeMismatchException.
     */
    static Class class$javax$jmi$reflect$RefBaseObject;
    static Class class$org$omg$cwm$analysis$businessnomenclature$Concept;
    static Class class$org$omg$cwm$analysis$businessnomenclature$Term;

    /**
     * Leaves repository and MOF id null; they must be supplied later through set___Repository and
     * set___MofId, or through ___copy.
     */
    public TermToConceptImpl()
    {   }

    /**
     * Constructor.
     * @param repository
     */
    public TermToConceptImpl(com.sap.ip.mmr.IRepository repository)
    {
        this.___repository = repository;
        // Each instance built this way gets a fresh MOF id from the repository's generator.
        this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    public boolean exists(Concept Concept, Term Term)
    throws javax.jmi.reflect.JmiException
    {
        return this.refLinkExists(Concept, Term);
    }

    public java.util.Collection getConcept(Term Term)
    throws javax.jmi.reflect.JmiException
    {
        // Passes the Term as the known second-end object, so the container returns the Concepts
        // linked to it. Unlike querySecondEnd, this skips the type check and end resolution.
        return this.___associationImpl.querySecondEnd(this.___associationId, Term);
    }

    public java.util.Collection getTerm(Concept Concept)
    throws javax.jmi.reflect.JmiException
    {
        // Passes the Concept as the known first-end object, so the container returns the Terms
        // linked to it.
        return this.___associationImpl.queryFirstEnd(this.___associationId, Concept);
    }

    public boolean add(Concept Concept, Term Term)
    throws javax.jmi.reflect.JmiException
    {
        // Routed through refAddLink so the same type checks and end resolution apply as for
        // reflective callers.
        return this.refAddLink(Concept, Term);
    }

    public boolean remove(Concept Concept, Term Term)
    throws javax.jmi.reflect.JmiException
    {
        return this.refRemoveLink(Concept, Term);
    }

    public java.lang.String toString()
    {
        // Produces the qualified name, "::", the MOF id, then Object's toString in parentheses
        // with a trailing space. Object.toString uses the overridden hashCode, so its hex suffix
        // comes from the MOF id.
        return new java.lang.StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public javax.jmi.reflect.RefObject refMetaObject()
    {
        // Looks the M2 association up by its fixed qualified name on each call; setAssociationEnds
        // casts the result to Association.
        return this.___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.TermToConcept", false);
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {
        // A cached root package is reported as null but stays cached. With no cached package, the
        // name is resolved through the top-level M1 package unless it is null or the root name, in
        // which case null is returned.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            } 
        } else {
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * Returns this object itself when there is no enclosing package or it is the root. Otherwise
     * it climbs through the package's own refOutermostPackage and keeps the immediate package if
     * that call returns null.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return(javax.jmi.reflect.RefPackage)this;
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
            return(javax.jmi.reflect.RefPackage)this;
        }
        if (rp != null && !rp.equals(this)) {
            RefPackage outer = rp.refOutermostPackage();
            if (outer != null) {
                rp = outer;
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
        // A new verifier is created on each call; it checks this object and, when deepVerify is
        // set, goes further.
        Verifyer verifyer = Verifyer.createVerifyer();
        return
                verifyer.refVerifyConstraints(this, deepVerify);
    }

    public com.sap.ip.mmr.IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository)
    {
        this.___repository = repository;
    }

    /**
     * Compares MOF ids only. A RefBaseObject is compared by its refMofId, and a String counts as a
     * MOF id itself, so equals("x") is true when the MOF id is "x". Any other argument, null
     * included, leaves otherMofId null and gives false.
     */
    public boolean equals(java.lang.Object other)
    {
        java.lang.String otherMofId = null;
        if ((other instanceof javax.jmi.reflect.RefBaseObject) ) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Uses the same MOF id as equals, so equal objects hash alike.
     */
    public int hashCode()
    {
        return ___mofId.hashCode();
    }

    public boolean is___Changed()
    {
        return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }

    public boolean is___New()
    {
        return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }

    public com.sap.ip.mmr.StateEnum get___State()
    {
        return ___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state)
    {
        // The stored state is what changeState derives from the current and requested states, so
        // it may differ from the argument.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }

    public java.lang.String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    public void set___CreatedAt(java.lang.String createdAt)
    {
        this.___createdAt = createdAt;
    }

    public java.lang.String get___CreatedAt()
    {
        return this.___createdAt;
    }

    public void set___CreatedBy(java.lang.String createdBy)
    {
        this.___createdBy = createdBy;
    }

    public java.lang.String get___CreatedBy()
    {
        return this.___createdBy;
    }

    public void set___LastChangedAt(java.lang.String lastChangedAt)
    {
        this.___lastChangedAt = lastChangedAt;
    }

    public java.lang.String get___LastChangedAt()
    {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy(java.lang.String lastChangedBy)
    {
        this.___lastChangedBy = lastChangedBy;
    }

    public java.lang.String get___LastChangedBy()
    {
        return this.___lastChangedBy;
    }

    public void set___Release(java.lang.String release)
    {
        this.___release = release;
    }

    public java.lang.String get___Release()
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

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
    {
        ___composite =feature;
    }

    /**
     * Copies identity, naming, package and audit fields from o. The composite is cleared. State,
     * instantiator, container, association id and cached ends are kept as they were.
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o)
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

    public java.lang.String get___MofId()
    {
        return ___mofId;
    }

    public void set___MofId(java.lang.String mofId)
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
        // Stores the root package as null, matching how refImmediatePackage reports it. A non-null
        // argument must be an IMMRObject with a qualified name, or the cast or equals call fails.
        if ((immediatePackage != null) && (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage =immediatePackage;
        }
    }

    /**
     * Walks the chain of instantiators upward, putting each one at the front of the list, so the
     * list runs from the outermost ancestor to the direct instantiator. Example: if A instantiated
     * this object and B instantiated A, the result is [B, A]. The list is empty when there is no
     * instantiator, and the chain must end in null for the loop to stop.
     */
    public java.util.List get___ListOfInstantiators()
    {
        java.util.ArrayList list = new java.util.ArrayList(1);
        com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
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
        return true;
    }

    /**
     * Uses the current qualified name as the association id, so the name must be set before this
     * call. Both ends register the same multiplicity values (0, -1, false, true) with the
     * container.
     */
    public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl)
    {
        this.___associationImpl = associationImpl;
        this.setAssociationId(___qualifiedName);
        com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl multiplicityOfFirstEnd = new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true);
        com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl multiplicityOfSecondEnd = new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true);
        this.___associationImpl.addAssociationEndInfo(___qualifiedName, multiplicityOfFirstEnd, multiplicityOfSecondEnd, false, false);
    }

    /**
     * Accepts either a Concept or a Term here; the exception always names Concept as the expected
     * type. The query object must be non-null, because the exception is built from its meta
     * object.
     */
    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject)
    {
        if (!(queryObject instanceof org.omg.cwm.analysis.businessnomenclature.Concept) && !(queryObject instanceof org.omg.cwm.analysis.businessnomenclature.Term)) {
            throw new javax.jmi.reflect.TypeMismatchException(class$org$omg$cwm$analysis$businessnomenclature$Concept == null ? (class$org$omg$cwm$analysis$businessnomenclature$Concept = class$("org.omg.cwm.analysis.businessnomenclature.Concept")) : class$org$omg$cwm$analysis$businessnomenclature$Concept, queryObject, queryObject.refMetaObject());
        }
        this.setAssociationEnds();
        // Only the two resolved ends are accepted. Matching one of them is what allows the cast
        // below, and dispatch by end name then re-checks the object against that end's type.
        // Example: the first end with a Term passes here but fails in queryFirstEnd.
        if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
            throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
        }
        return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
    }

    /**
     * Querying by the first end requires a Concept.
     */
    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
    {
        if (!(queryObject instanceof Concept)) {
            throw new TypeMismatchException(class$org$omg$cwm$analysis$businessnomenclature$Concept == null ? (class$org$omg$cwm$analysis$businessnomenclature$Concept = class$("org.omg.cwm.analysis.businessnomenclature.Concept")) : class$org$omg$cwm$analysis$businessnomenclature$Concept, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    /**
     * Querying by the second end requires a Term.
     */
    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
    {
        if (!(queryObject instanceof Term)) {
            throw new TypeMismatchException(class$org$omg$cwm$analysis$businessnomenclature$Term == null ? (class$org$omg$cwm$analysis$businessnomenclature$Term = class$("org.omg.cwm.analysis.businessnomenclature.Term")) : class$org$omg$cwm$analysis$businessnomenclature$Term, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    /**
     * A null end skips its type check and is handed to the container as is.
     */
    public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
    {
        if (firstEnd != null && !(firstEnd instanceof Concept)) {
            throw new TypeMismatchException(class$org$omg$cwm$analysis$businessnomenclature$Concept == null ? (class$org$omg$cwm$analysis$businessnomenclature$Concept = class$("org.omg.cwm.analysis.businessnomenclature.Concept")) : class$org$omg$cwm$analysis$businessnomenclature$Concept, firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof Term)) {
            throw new TypeMismatchException(class$org$omg$cwm$analysis$businessnomenclature$Term == null ? (class$org$omg$cwm$analysis$businessnomenclature$Term = class$("org.omg.cwm.analysis.businessnomenclature.Term")) : class$org$omg$cwm$analysis$businessnomenclature$Term, secondEnd, secondEnd.refMetaObject());
        }
        this.setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Same checks as refLinkExists before the container adds the pair.
     */
    public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
    {
        if (firstEnd != null && !(firstEnd instanceof Concept)) {
            throw new TypeMismatchException(class$org$omg$cwm$analysis$businessnomenclature$Concept == null ? (class$org$omg$cwm$analysis$businessnomenclature$Concept = class$("org.omg.cwm.analysis.businessnomenclature.Concept")) : class$org$omg$cwm$analysis$businessnomenclature$Concept, firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof Term)) {
            throw new TypeMismatchException(class$org$omg$cwm$analysis$businessnomenclature$Term == null ? (class$org$omg$cwm$analysis$businessnomenclature$Term = class$("org.omg.cwm.analysis.businessnomenclature.Term")) : class$org$omg$cwm$analysis$businessnomenclature$Term, secondEnd, secondEnd.refMetaObject());
        }
        this.setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Same checks as refLinkExists before the container removes the pair.
     */
    public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
    {
        if (firstEnd != null && !(firstEnd instanceof Concept)) {
            throw new TypeMismatchException(class$org$omg$cwm$analysis$businessnomenclature$Concept == null ? (class$org$omg$cwm$analysis$businessnomenclature$Concept = class$("org.omg.cwm.analysis.businessnomenclature.Concept")) : class$org$omg$cwm$analysis$businessnomenclature$Concept, firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof Term)) {
            throw new TypeMismatchException(class$org$omg$cwm$analysis$businessnomenclature$Term == null ? (class$org$omg$cwm$analysis$businessnomenclature$Term = class$("org.omg.cwm.analysis.businessnomenclature.Term")) : class$org$omg$cwm$analysis$businessnomenclature$Term, secondEnd, secondEnd.refMetaObject());
        }
        this.setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Resolves the ends lazily and does nothing once both are known. Contents that are not
     * AssociationEnds are skipped, and the loop stops as soon as two are found. If the metamodel
     * yields fewer than two, the missing fields stay null and the lookup runs again on the next
     * call.
     */
    private void setAssociationEnds()
    {
        if (___aeFirst == null || ___aeSecond == null) {
            javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();
            java.util.Iterator iter = assocMeta.getContents().iterator();
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                Object element = iter.next();
                if (element instanceof AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (javax.jmi.model.AssociationEnd)element;
                    } else {
                        if (___aeSecond == null) {
                            ___aeSecond = (javax.jmi.model.AssociationEnd)element;
                        }
                    }
                }
            }
        }
    }

    public java.lang.String getAssociationId()
    {
        return ___associationId;
    }

    public void setAssociationId(String associationId)
    {
        this.___associationId = associationId;
    }

    protected int getMofLayer()
    {
        return 1;
    }

    /**
     * Returns every link stored under this association id in the container.
     */
    public java.util.Collection refAllLinks()
    {
        this.setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    /**
     * The end name must match a resolved end's name exactly. The first end is tried before the
     * second, and any other name throws InvalidNameException.
     */
    public java.util.Collection refQuery(java.lang.String endName, javax.jmi.reflect.RefObject queryObject)
    {
        this.setAssociationEnds();
        java.util.Collection c = null;
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        } else if (___aeSecond.getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        } else {
            throw new javax.jmi.reflect.InvalidNameException(endName);
        }
        return c;
    }

    /**
     * Looks up by MOF id string, so there is no type check on the query object.
     */
    public java.util.List queryFirstEnd(String mofId)
    {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    /**
     * Like queryFirstEnd(String), but queries from the second end.
     */
    public java.util.List querySecondEnd(String mofId)
    {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
    {
        return ___associationImpl;
    }

    /**
     * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError.
     * Callers store the result in the static Class fields so each name is loaded once.
     */
    static Class class$(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }}
