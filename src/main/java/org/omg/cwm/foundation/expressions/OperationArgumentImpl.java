package org.omg.cwm.foundation.expressions;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;

import java.util.ArrayList;
import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;

/**
 * Default implementation of the <code>Argument</code>-Association
 *  This is a M1 Association.
 */
public class OperationArgumentImpl
   implements IMMRObject, IMMRAssociation, OperationArgument
{
    /**
     * Serialized form marker; only the mofId, audit strings, release and deprecation flag travel,
     * since repository, state, package and association wiring are transient and must be restored
     * after deserialization.
     */
    static final long serialVersionUID = 517088612L;
    // RefBaseObject interface
    protected static final com.sap.tc.logging.Location ___location =
        com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
            OperationArgumentImpl.classRefBaseObject == null
                ? (OperationArgumentImpl.classRefBaseObject =
                    loadClass("javax.jmi.reflect.RefBaseObject"))
                : OperationArgumentImpl.classRefBaseObject);

    // IMMRObject interface
    protected java.lang.String ___mofId;
     // state
    protected transient com.sap.ip.mmr.StateEnum ___state =
        com.sap.ip.mmr.StateEnum.STATE_NEW;
    /**
     * Version that generated this object
     */
    protected final String ___generatorVersion = "1.1.1";
    /**
     * repository this object is connected to
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;
    /**
     * This is the corresponding metaobject
     */
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    /**
     * This is the composite that contains this object
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    /**
     * reference to instantiator
     */
    protected transient IMMRObject ___instantiator;
    /**
     * creation time
     */
    protected java.lang.String ___createdAt;
    /**
     * ___creator name
     */
    protected java.lang.String ___createdBy;
    /**
     * last change time
     */
    protected java.lang.String ___lastChangedAt;
    /**
     * last changer name
     */
    protected java.lang.String ___lastChangedBy;
    /**
     * release number
     */
    protected java.lang.String ___release;
    /**
     * deprecation flag
     */
    protected int ___deprecated;

    // IAssociationInformation interface
    protected java.lang.String ___qualifiedName;
    /**
     * Qualified name of the owning package; the value MOF_PACKAGE_M1_ROOT is treated as having no
     * package at all, in both the resolver and the setter.
     */
    protected java.lang.String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage =
        null;

    /**
     * Shared link store for this association; every query and link operation delegates to it, so
     * it must be set via setAssociationImpl before any of them run.
     */
    protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
    protected transient java.lang.String ___associationId;
    /**
     * Association ends are resolved lazily from the metaobject and cached; both stay null until
     * setAssociationEnds runs.
     */
    protected transient javax.jmi.model.AssociationEnd ___aeFirst;
    protected transient javax.jmi.model.AssociationEnd ___aeSecond;

    /**
     * empty constructor
     */
    public OperationArgumentImpl()
    {
    }

    /**
     * constructor with repository
     * @param repository the repository
     */
    public OperationArgumentImpl(com.sap.ip.mmr.IRepository repository)
    {
        // A repository-built instance gets a fresh mofId at once, while the empty constructor
        // leaves it null, so equals and hashCode fail until set___MofId or ___copy supplies one.
        this.___repository = repository;

        this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    // Association methods
    public boolean exists(FeatureNode FeatureNode, ExpressionNode Argument)
        throws JmiException
    {
        return this.refLinkExists(FeatureNode, Argument);
    }
    /**
     * Returns the single FeatureNode linked to the given ExpressionNode, or null when there is
     * none; the FeatureNode end has multiplicity 0..1, so only the first element is read.
     */
    public FeatureNode getFeatureNode(ExpressionNode Argument)
        throws JmiException
    {
        // Goes straight to the container without resolving the end objects or checking the
        // argument type, unlike querySecondEnd.
        java.util.Collection col =
            ___associationImpl.querySecondEnd(___associationId, Argument);
        FeatureNode o = null;
        if (col != null && col.size() > 0)
        {
            java.util.Iterator iter = col.iterator();
            o = (FeatureNode) iter.next();
        }
        return o;
    }
    /**
     * Returns the ordered list of ExpressionNodes for a FeatureNode; the second end is declared
     * ordered and unique with no upper bound.
     */
    public java.util.List getArgument(FeatureNode FeatureNode)
        throws JmiException
    {
        return ___associationImpl.queryFirstEnd(___associationId, FeatureNode);
    }
    public boolean add(FeatureNode FeatureNode, ExpressionNode Argument)
        throws JmiException
    {
        return this.refAddLink(FeatureNode, Argument);
    }

    public boolean remove(FeatureNode FeatureNode, ExpressionNode Argument)
        throws JmiException
    {

        return this.refRemoveLink(FeatureNode, Argument);
    }

    /**
     * @return String representation of Object
     */
    public String toString()
    {
        // Format is qualifiedName::mofId (default Object text); a null qualified name is printed
        // as "null".
        StringBuffer buf = new StringBuffer();
        buf.append(___qualifiedName).append("::").append(___mofId).append(
            " (").append(super.toString()).append(") ");

        return buf.toString();
    }

    // RefBaseObject interface
    /**
     * @return the corresponding meta object
     */
    public javax.jmi.reflect.RefObject refMetaObject()
    {
        // The metaobject is looked up by name on each call rather than read from ___metaObject, so
        // it needs a repository.
        return ___repository.selectM2ByName(
            "org.omg.cwm.foundation.Expressions.OperationArgument", false);
    }

    /**
     * @return the package this object belongs to
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {
        // A cached package whose qualified name is MOF_PACKAGE_M1_ROOT is reported as no package.
        if (___immediatePackage != null)
        {
            if ("MOF_PACKAGE_M1_ROOT".equals(
                    ((IMMRObject) ___immediatePackage)
                    .get___QualifiedName()))
                return null;
        }
        else
        {
            // Resolves the package by name only once; a null name or the root name leaves the
            // result null, so the lookup is retried on each later call.
            if (___qualifiedNameImmediatePackage != null &&
                ___qualifiedNameImmediatePackage.compareTo(
                    "MOF_PACKAGE_M1_ROOT") != 0)
            {
                ___immediatePackage =
                    ___repository.getTopLevelPackageM1().refPackage(
                        ___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * @return the outermost package of the package nesting relation
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage()
    {
        // With no package, or the root as package, the repository's M1 top-level package is
        // returned.
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();

        if (rp == null)
        {
            // have no package, so return the M1 top-level package
            return ___repository.getTopLevelPackageM1();
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(
                ((IMMRObject) rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        }

        // The guard against rp equal to this stops the recursion from looping back into this
        // object; a null outer result falls back to the immediate package.
        if (rp != null && !rp.equals(this))
        {
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        }

        return rp;

    }

    /**
     * @return the mofId of the object
     */
    public java.lang.String refMofId()
    {
        return ___mofId;
    }

    /**
     * @return a collection of violated constraints on this instance
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
        // A new verifier is made per call; nothing is cached between verifications.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    // IMMRObject interface
    /**
     * @return the repository of this object instance
     */

    public com.sap.ip.mmr.IRepository get___Repository()
    {
        return ___repository;
    }

    /**
     * @param repository the repository of this object instance
     */
    public void set___Repository(com.sap.ip.mmr.IRepository repository)
    {
        ___repository = repository;
    }

    /**
     * Compare on mofIds
     * @param other  The object to compare
     * @return true if mofIds are equal
     */
    public boolean equals(Object other)
    {
        // Equality is by mofId alone and also accepts a plain String mofId, so equals is not
        // symmetric with String.equals; any other type compares against null and yields false.
        java.lang.String otherMofId = null;
        if (other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject) other).refMofId();
        else if (other instanceof java.lang.String)
            otherMofId = (java.lang.String) other;
        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        // Must stay consistent with equals: both rely only on ___mofId, which therefore must not
        // change while the object sits in a hash-based collection.
        return ___mofId.hashCode();
    }

    /**
     * @return true if this instance has been ___changed
     */
    public boolean is___Changed()
    {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    /**
     * @return true if this instance is new
     */
    public boolean is___New()
    {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
    }

    /**
     * @return the current state
     * @see com.sap.ip.mmr.StateEnum
     */
    public com.sap.ip.mmr.StateEnum get___State()
    {
        return ___state;
    }

    /**
     * @param state to be set
     */
    public void set___State(com.sap.ip.mmr.StateEnum state)
    {
        // The requested state is passed through StateEnum.changeState, so the stored state may
        // differ from the argument.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * @return the corresponding generator version
     */
    public java.lang.String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    /**
     * @param createdAt The ___createdAt to set.
     */
    public void set___CreatedAt(java.lang.String createdAt)
    {
        ___createdAt = createdAt;
    }
    /**
     * @return Returns the ___createdAt.
     */
    public java.lang.String get___CreatedAt()
    {
        return ___createdAt;
    }
    /**
     * @param createdBy The ___creator to set.
     */
    public void set___CreatedBy(java.lang.String createdBy)
    {
        ___createdBy = createdBy;
    }
    /**
     * @return Returns the ___creator.
     */
    public java.lang.String get___CreatedBy()
    {
        return ___createdBy;
    }
    /**
     * @param lastChangedAt The lastChangedAt to set.
     */
    public void set___LastChangedAt(java.lang.String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }
    /**
     * @return Returns the lastChangedAt.
     */
    public java.lang.String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }
    /**
     * @param lastChangedBy The lastChangedBy to set.
     */
    public void set___LastChangedBy(java.lang.String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }
    /**
     * @return Returns the lastChangedBy.
     */
    public java.lang.String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }
    /**
     * @param release The release to set.
     */
    public void set___Release(java.lang.String release)
    {
        ___release = release;
    }
    /**
     * @return Returns the release.
     */
    public java.lang.String get___Release()
    {
        return ___release;
    }
    /**
     * @param newDeprecated The ___deprecated to set.
     */
    public void set___Deprecated(int newDeprecated)
    {
        ___deprecated = newDeprecated;
    }
    /**
     * @return Returns the ___deprecated.
     */
    public int get___Deprecated()
    {
        return ___deprecated;
    }

    /**
     * This sets the composite this object is included in
     * @param feature reference the RefFeature that is the composite
     */
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
    {
        ___composite = feature;
    }

    /**
     * This copies the fields of the given object into this instance. It does
     * NOT check anything on the source. The composite is reset and the state
     * of this instance is unchanged
     *
     * @param o the object to copy
     */
    public void ___copy(IMMRObject o)
    {

        // Copies identity and audit fields only; state, instantiator, metaobject and association
        // wiring stay as they were, and the composite is cleared.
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

    /**
     * @return the MOF id of this object
     */

    public java.lang.String get___MofId()
    {
        return ___mofId;
    }

    /**
     * @param mofId sets the MOF id
     */
    public void set___MofId(java.lang.String mofId)
    {
        ___mofId = mofId;
    }

    /**
     * IAssociationInformation methods
     */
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
    public void set___QualifiedNameImmediatePackage(
        java.lang.String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
    {
        // Passing the root package clears the package, matching the root rule in
        // refImmediatePackage.
        if (immediatePackage != null
            && ((IMMRObject) immediatePackage).get___QualifiedName().equals(
                "MOF_PACKAGE_M1_ROOT"))
        {
            this.___immediatePackage = null;
        }
        else
        {
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * returns a list with the hierarchy chain of instantiators; the first element
     * is the outermost instantiator, the last one the immediate parent
     *
     * @return the potentially empty (length==0) list of RefBaseObjects (all
     *         should be implementing IMMRObject)
     */
    public List get___ListOfInstantiators()
    {
        // Walks the instantiator chain up; each ancestor is inserted at the front, so the list
        // ends with the immediate parent and starts with the outermost one. A cycle in the chain
        // would loop forever.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null)
        {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /**
     * returns the immediate parent the stack
     *
     * @return the IMMRObject or null
     */
    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    /**
     * sets the immediate parent
     *
     * @param instantiator the instantiatior
     */
    public void set___Instantiator(IMMRObject instantiator)
    {
        this.___instantiator = instantiator;
    }

    /**
     * Flag to signal if constraints are on
     *
     * @return yes if instance should THROW_EXCEPTION on contrainct violation
     */
    public boolean throwsConstraintViolations()
    {
        // Always true, so closure checks in refAddLink throw whenever the other end also requests
        // it.
        return true;
    }

    /**
     * associates the container for the associations this instance is part of
     */

    public void setAssociationImpl(
        com.sap.ip.mmr.foundation.AssociationsContainer associationImpl)
    {
        // Order matters: the association id is taken from ___qualifiedName, which must already be
        // set, and end info is registered under the same name. First end is 0..1; second is
        // 0..many, ordered and unique.
        this.___associationImpl = associationImpl;
        setAssociationId(___qualifiedName);
        // add the end informations
        ___associationImpl.addAssociationEndInfo(
            ___qualifiedName,
            new MultiplicityTypeImpl(0, 1, false, false),
            new MultiplicityTypeImpl(0, -1, true, true),
            true,
            false);
    }

    /**
     * standard RefAssociation-methods
     */
    public java.util.Collection refQuery(
        javax.jmi.reflect.RefObject queryEnd,
        javax.jmi.reflect.RefObject queryObject)
    {
        // Accepts either end type here; the precise end check is done by queryFirstEnd or
        // querySecondEnd after dispatch by end name.
        if (!(  (queryObject instanceof FeatureNode)|| (queryObject instanceof ExpressionNode)))
        {
            throw new javax.jmi.reflect.TypeMismatchException(
                classFeatureNode == null
                ? (classFeatureNode =
                loadClass("org.omg.cwm.foundation.expressions.FeatureNode"))
                : classFeatureNode,
                queryObject,
                queryObject.refMetaObject());
        }

        // Resolves the cached ends before comparing the query end against them.
        setAssociationEnds();
        if (!___aeFirst.equals(queryEnd)
            && !___aeSecond.equals(queryEnd))
        {
            throw new javax.jmi.reflect.InvalidCallException(
                queryEnd,
                queryEnd.refMetaObject());
        }
        return refQuery(((javax.jmi.model.AssociationEnd) queryEnd).getName(),
            queryObject);

    }

    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
    {
        if (! (queryObject instanceof FeatureNode))
        {
            throw new javax.jmi.reflect.TypeMismatchException(
                classFeatureNode == null
                ? (classFeatureNode =
                loadClass("org.omg.cwm.foundation.expressions.FeatureNode"))
                : classFeatureNode,
                queryObject,
                queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }
    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
    {
        if (! (queryObject instanceof ExpressionNode))
        {
            // The exception names ExpressionNode as the expected type for this end.
            throw new javax.jmi.reflect.TypeMismatchException(
                classExpressionNode == null
                ? (classExpressionNode =
                loadClass("org.omg.cwm.foundation.expressions.ExpressionNode"))
                : classExpressionNode,
                queryObject,
                queryObject.refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }
    public boolean refLinkExists(
        javax.jmi.reflect.RefObject firstEnd,
        javax.jmi.reflect.RefObject secondEnd)
    {
        // Null ends skip the type check so the container can treat them as wildcards.
        if (firstEnd != null
           &&  !(  firstEnd instanceof FeatureNode ))
        {
            throw new javax.jmi.reflect.TypeMismatchException(
                classFeatureNode == null
                ? (classFeatureNode =
                loadClass("org.omg.cwm.foundation.expressions.FeatureNode"))
                : classFeatureNode,
                firstEnd,
                firstEnd.refMetaObject());
        }
        if (secondEnd != null
          &&   !(  secondEnd instanceof ExpressionNode))
        {
            throw new javax.jmi.reflect.TypeMismatchException(
                classExpressionNode == null
                ? (classExpressionNode =
                loadClass("org.omg.cwm.foundation.expressions.ExpressionNode"))
                : classExpressionNode,
                secondEnd,
                secondEnd.refMetaObject());
        }
        setAssociationEnds();

        return ___associationImpl.refLinkExists(
            getAssociationId(),
            firstEnd,
            secondEnd);
    }
    public boolean refAddLink(
        javax.jmi.reflect.RefObject firstEnd,
        javax.jmi.reflect.RefObject secondEnd)
    {
        if (firstEnd != null
          && !(  firstEnd instanceof FeatureNode) )
        {
            throw new javax.jmi.reflect.TypeMismatchException(
                classFeatureNode == null
                ? (classFeatureNode =
                loadClass("org.omg.cwm.foundation.expressions.FeatureNode"))
                : classFeatureNode,
                firstEnd,
                firstEnd.refMetaObject());
        }
        if (secondEnd != null
         &&  !( secondEnd instanceof ExpressionNode))
        {
            throw new javax.jmi.reflect.TypeMismatchException(
                classExpressionNode == null
                ? (classExpressionNode =
                loadClass("org.omg.cwm.foundation.expressions.ExpressionNode"))
                : classExpressionNode,
                secondEnd,
                secondEnd.refMetaObject());
        }
        // check packet
        if (firstEnd.refOutermostPackage()
            != secondEnd.refOutermostPackage())
        {
            // Objects outside this repository implementation always fail the closure rule;
            // repository objects fail only when both request exceptions.
            if ((firstEnd instanceof IMMRObject)
                && (secondEnd instanceof IMMRObject))
            {
                // check dependent on instance setting
                if (((IMMRObject) firstEnd).throwsConstraintViolations()
                    && ((IMMRObject) secondEnd).throwsConstraintViolations())
                {
                    throw new javax.jmi.reflect.ClosureViolationException(
                        firstEnd,
                        secondEnd);
                }
            }
            else
            {
                throw new javax.jmi.reflect.ClosureViolationException(
                    firstEnd,
                    secondEnd);
            }
        }

        setAssociationEnds();
        return ___associationImpl.refAddLink(
            getAssociationId(),
            firstEnd,
            secondEnd);
    }

    public boolean refRemoveLink(
        javax.jmi.reflect.RefObject firstEnd,
        javax.jmi.reflect.RefObject secondEnd)
    {
        if (firstEnd != null
            && !(  firstEnd instanceof FeatureNode))
        {
            throw new javax.jmi.reflect.TypeMismatchException(
                classFeatureNode == null
                ? (classFeatureNode =
                loadClass("org.omg.cwm.foundation.expressions.FeatureNode"))
                : classFeatureNode,
                firstEnd,
                firstEnd.refMetaObject());
        }
        if (secondEnd != null
               && !(  secondEnd instanceof ExpressionNode))
        {
            throw new javax.jmi.reflect.TypeMismatchException(
                classExpressionNode == null
                ? (classExpressionNode =
                loadClass("org.omg.cwm.foundation.expressions.ExpressionNode"))
                : classExpressionNode,
                secondEnd,
                secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(
            getAssociationId(),
            firstEnd,
            secondEnd);
    }

    private void setAssociationEnds()
    {
        // Takes the first two AssociationEnd entries of the metaobject contents in iteration order
        // as first and second end; other content is skipped.
        if (___aeFirst == null || ___aeSecond == null)
        {
            javax.jmi.model.Association assocMeta =
                (javax.jmi.model.Association) refMetaObject();
            java.util.Iterator iter = assocMeta.getContents().iterator();
            while (iter.hasNext())
            {
                if (___aeFirst != null && ___aeSecond != null)
                    break;
                Object o = iter.next();
                if (o instanceof javax.jmi.model.AssociationEnd)
                {
                    if (___aeFirst == null)
                    {
                        ___aeFirst = (javax.jmi.model.AssociationEnd) o;
                    }
                    else if (___aeSecond == null)
                    {
                        ___aeSecond = (javax.jmi.model.AssociationEnd) o;
                    }

                }
            }
        }
    }
    public java.lang.String getAssociationId()
    {
        return ___associationId;
    }
    public void setAssociationId(java.lang.String associationId)
    {
        this.___associationId = associationId;
    }
    protected int getMofLayer()
    {
        return 1;
    }

    public java.util.Collection refAllLinks()
    {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    /*
     * query on End names, e.g. if known (end-name, objref)
     */

    public java.util.Collection refQuery(
        java.lang.String endName,
        javax.jmi.reflect.RefObject queryObject)
    {
        setAssociationEnds();
        java.util.Collection c = null;
        // An end name matching neither end throws InvalidNameException; first end wins if both
        // names were equal.
        if (___aeFirst.getName().compareTo(endName) == 0)
        {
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
     * Lookup by mofId string, with no type check of the referenced object.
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
    /**
     * returns the association container to which this object belongs
     */
    public AssociationsContainer get___AssociationsContainer()
    {
        return ___associationImpl;
    }
    // cached class references for logging and type mismatch exceptions
    static java.lang.Class classRefBaseObject;

    static java.lang.Class classFeatureNode;

    static java.lang.Class classExpressionNode;

    /**
     * Loads a class by name. We catch ClassNotFound here and throw a
     * java.lang NoClassDefFoundError
     *
     * @param className the fully qualified name of the class
     * @return the loaded class
     */
    static java.lang.Class loadClass(String className)
    {
        try
        {
            // Resolves through the caller's class loader; a missing class becomes
            // NoClassDefFoundError, an unchecked error.
            return java.lang.Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e)
        {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
