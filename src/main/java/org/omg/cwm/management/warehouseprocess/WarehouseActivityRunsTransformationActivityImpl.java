/*
 * Keeps the links between WarehouseActivity objects at the first end and TransformationActivity
 * objects at the second, stored in a shared AssociationsContainer under one association id. The
 * typed exists, add and remove calls go through refLinkExists, refAddLink and refRemoveLink. Those
 * check the end types, resolve the two metamodel association ends once from refMetaObject, then
 * forward to the container. setAssociationImpl has to run before any link or query call, because
 * it installs the container and copies the qualified name into the association id, so the
 * qualified name must be set before it. The remaining members carry repository bookkeeping: MOF
 * id, change state, audit strings, owning package and the chain of instantiators.
 */
package org.omg.cwm.management.warehouseprocess;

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

import org.omg.cwm.analysis.transformation.TransformationActivity;

public class WarehouseActivityRunsTransformationActivityImpl implements IMMRObject, IMMRAssociation, WarehouseActivityRunsTransformationActivity
{
    /**
     * Fields marked transient, such as the repository, state, container and cached ends, are not
     * written by serialization and have to be supplied again on a restored object.
     */
    static final long serialVersionUID = 1515693138L;

    /**
     * Location for logging and tracing
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

    /**
     * The MOF ID of this object
     */
    protected String ___mofId;

    /**
     * Default State is STATE_NEW
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * generator version
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * Repository used to look up the M2 metaobject and the M1 top-level package; set by the
     * repository constructor, set___Repository or ___copy.
     */
    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    /**
     * Set through set___ImmediateComposite; ___copy resets it to null instead of copying it.
     */
    protected transient RefFeatured ___composite = null;

    /**
     * Immediate instantiating object
     */
    protected transient IMMRObject ___instantiator;

    /**
     * These audit strings, like the release and deprecated values below, are stored and returned
     * unchanged by their accessors and copied by ___copy.
     */
    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

    /**
     * Besides forming the start of toString, this name becomes the association id when
     * setAssociationImpl runs.
     */
    protected String ___qualifiedName;

    /**
     * Used by refImmediatePackage to resolve and cache the package when no RefPackage object is
     * held; the value MOF_PACKAGE_M1_ROOT makes it report no package.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * only at the root package the immediate package is null.
     */
    protected transient RefPackage ___immediatePackage = null;

    //------------ M1 helper Methods ------------------------------------------

    protected transient AssociationsContainer ___associationImpl;

    /**
     * Key passed with every container call, so all links of this association share it.
     */
    protected transient String ___associationId;

    /**
     * First AssociationEnd found in the metaobject's contents; with the next field it is filled
     * lazily by setAssociationEnds and used to match the query end in the refQuery methods.
     */
    protected transient AssociationEnd ___aeFirst;

    protected transient AssociationEnd ___aeSecond;

    /**
     * Construct WarehouseActivityRunsTransformationActivity
     */
    public WarehouseActivityRunsTransformationActivityImpl()
    {
    }

    /**
     * Construct WarehouseActivityRunsTransformationActivity
     * @param repository
     */
    public WarehouseActivityRunsTransformationActivityImpl(IRepository repository)
    {
        ___repository = repository;
        // Each instance built here gets a fresh MOF id, which equals and hashCode depend on; the
        // no-argument constructor leaves it null, so set___MofId or ___copy must supply one before
        // those are called.
        ___mofId = Repository.createMofId();
    }

    /**
     * exists, add and remove simply pass both ends to the reflective link methods, which hold the
     * type checks.
     */
    public boolean exists(WarehouseActivity linkEndObject1, TransformationActivity linkEndObject2) throws JmiException
    {
        return refLinkExists(linkEndObject1, linkEndObject2);
    }

    /**
     * The TransformationActivity is passed as the second-end key, and the container returns the
     * linked first-end objects as a collection; the container and id must already be set by
     * setAssociationImpl.
     */
    public java.util.Collection getWarehouseActivity(TransformationActivity linkEndObject2) throws JmiException
    {
        return ___associationImpl.querySecondEnd(___associationId, linkEndObject2);
    }

    public TransformationActivity getTransformationActivity(WarehouseActivity linkEndObject1) throws JmiException
    {
        // Reads the links from the first end, then keeps at most one result, in line with the (1,
        // 1) multiplicity registered in setAssociationImpl.
        Collection col = ___associationImpl.queryFirstEnd(___associationId, linkEndObject1);
        TransformationActivity o = null;
        // A null or empty collection yields null; with two linked objects only the first in
        // iteration order is returned.
        if (col != null && col.size() > 0)
        {
            Iterator iter = col.iterator();
            o = (TransformationActivity) iter.next();
        }

        return o;
    }

    public boolean add(WarehouseActivity linkEndObject1, TransformationActivity linkEndObject2) throws JmiException
    {
        return refAddLink(linkEndObject1, linkEndObject2);
    }

    public boolean remove(WarehouseActivity linkEndObject1, TransformationActivity linkEndObject2) throws JmiException
    {
        return refRemoveLink(linkEndObject1, linkEndObject2);
    }

    public String toString()
    {
        // Produces the qualified name, two colons, the MOF id and the default Object text in
        // parentheses, with a trailing space; an unset name prints as null.
        StringBuffer s = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ");
        return s.toString();
    }

    /**
     * Returns RefObject for AssociationClass
     *
     * @return The result
     */
    public RefObject refMetaObject()
    {
        // Looks the metaobject up by its fixed qualified name on every call, without caching it;
        // setAssociationEnds relies on it to find the ends.
        return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.WarehouseActivityRunsTransformationActivity", false);
    }

    /**
     * Retrieve the RefPackage immediately above this RefObject.
     *
     * @return The result
     */
    public RefPackage refImmediatePackage()
    {
        // A held package that is the M1 root counts as no package; this check covers packages
        // stored directly by ___copy, which skips the root filtering in set___ImmediatePackage.
        if (___immediatePackage != null)
        {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
            {
                return null;

            }

        }
        else
        {
            // With no package object held, the package qualified name is resolved through the
            // repository's M1 top-level package and cached; if that name is also null the method
            // returns null.
            if (___qualifiedNameImmediatePackage != null)
            {
                if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)
                {
                    return null;
                }
                else
                {
                    ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
                            ___qualifiedNameImmediatePackage);
                }
            }
        }

        return ___immediatePackage;
    }

    /**
     * Retrieve the RefPackage above this RefObject.
     * That is the RefPackage which is defined as
     * outermost package above this RefObject. <br>
     *
     * If there is no package above, or it is the M1 root, the repository's M1 top-level package
     * is returned.
     *
     * @return The result
     */
    public RefPackage refOutermostPackage()
    {
        // With no immediate package, or the M1 root as it, the repository's M1 top-level package is
        // returned.
        RefPackage rp = refImmediatePackage();
        if (rp == null)
        {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        }
        else if (rp != null)
        {
            if (!rp.equals(this))
            {
                // Delegates upward to the immediate package; a null answer leaves the immediate
                // package as the result.
                RefPackage outermost = rp.refOutermostPackage();
                if (outermost != null) rp = outermost;
            }
        }
        return rp;
    }

    /**
     * The ____mofId attribute is used to implement the IMMRObject interface.
     * The value for the ____mofId attribute is returned by
     * the refMofId() method.
     */
    public String refMofId()
    {
        return ___mofId;
    }



    /**
     * This Method should trigger all constraint verifyer
     */

    public Collection refVerifyConstraints(boolean deepVerify)
    {


        Verifyer v = Verifyer.createVerifyer();
        // A new verifier is created per call; deepVerify is passed through unchanged and the
        // verifier's result collection is returned as is.
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
     */
    public IRepository get___Repository()
    {
        return ___repository;
    }

    /**
     * @param repository
     *            The ___repository to set.
     */
    public void set___Repository(IRepository repository)
    {
        this.___repository = repository;
    }

    public boolean equals(Object other)
    {
        // Compares MOF ids only, so two instances with the same MOF id are equal; a String
        // argument is taken as a MOF id, and any other type or null gives false.
        String otherMofId = null;

        if (other instanceof RefBaseObject)
        {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else if (other instanceof String)
        {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        // Derived from the MOF id like equals, so the pair stays consistent as long as the id is
        // not changed after the object is put into a hashed collection.
        return ___mofId.hashCode();
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
     */
    public boolean is___Changed()
    {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
     */
    public boolean is___New()
    {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
     */
    public StateEnum get___State()
    {
        return ___state;
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State(com.sap.ip.mmr.StateEnum)
     */
    public void set___State(StateEnum state)
    {
        // The new state comes from StateEnum.changeState given both the current and the requested
        // state, so the stored value need not equal the argument.
        ___state = StateEnum.changeState(this.___state, state);
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
     */
    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }



    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt(java.lang.String)
     */
    public void set___CreatedAt(String createdAt)
    {
        ___createdAt = createdAt;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
     */
    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy(java.lang.String)
     */
    public void set___CreatedBy(String createdBy)
    {
        ___createdBy = createdBy;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
     */
    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt(java.lang.String)
     */
    public void set___LastChangedAt(String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
     */
    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy(java.lang.String)
     */
    public void set___LastChangedBy(String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
     */
    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release(java.lang.String)
     */
    public void set___Release(String release)
    {
        ___release = release;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
     */
    public String get___Release()
    {
        return ___release;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated(int)
     */
    public void set___Deprecated(int deprecated)
    {
        ___deprecated = deprecated;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
     */
    public int get___Deprecated()
    {
        return ___deprecated;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite(javax.jmi.reflect.RefFeatured)
     */
    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy(com.sap.ip.mmr.m1layer.IMMRObject)
     */
    public void ___copy(IMMRObject o)
    {
        // Takes over identity, repository, names, package and audit values from the given object;
        // the state, instantiator, composite and the association container, id and ends are not
        // taken over.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        // Assigned without the root-to-null mapping of set___ImmediatePackage, which is why
        // refImmediatePackage checks for the root again.
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;

        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
     */
    public String get___MofId()
    {
        return ___mofId;
    }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId(java.lang.String)
     */
    public void set___MofId(String mofId)
    {
        ___mofId = mofId;
    }

    /**
     *
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
     */
    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

    /**
     * Defines the full name of this RefObject.
     * @param qualifiedName
     */
    public void set___QualifiedName(String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }

    /**
     * @param qualifiedNameImmediatePackage The __qualifiedNameImmediatePackage to set.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // The M1 root is stored as null, so refImmediatePackage then falls back to the package
        // qualified name; a null argument simply clears the field.
        if (immediatePackage != null)
        {
            if (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            {
                ___immediatePackage = null;
            }
            else
            {
                ___immediatePackage = immediatePackage;
            }
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }
    public List get___ListOfInstantiators()
    {

        // Walks the instantiator chain upward, inserting each parent at the front, so the
        // outermost instantiator comes first and the immediate one last; this object is not
        // included. Example: this instantiated by A, and A by B, gives [B, A]; no instantiator
        // gives an empty list. The walk ends only when an instantiator returns null.
        List list = new ArrayList(1);

        for(IMMRObject parent = this.get___Instantiator(); parent!= null;)
        {
            if(list.size()==0)
            {
                list.add(parent);
            }
            else
            {
                list.add(0,parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /**
     * Returns the immediate instantiating attribute instance or null,
     * if the instance is not part of a composite association.
     *
     * @return The result
     */
    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    /**
     * @param instantiator The __instantiator to set.
     */
    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    /**
     * This flag defines whether this class is able to throw Limited
     * Constraint Violations directly.
     *
     * @return The result
     */
    public boolean throwsConstraintViolations()
    {
        return true;
    }

    // Methods for handling of associations ***************************************************+

    public void setAssociationImpl(AssociationsContainer assoImpl)
    {
        // The container is stored before use, and the association id is copied from the qualified
        // name, so set___QualifiedName must come first or the id stays null.
        ___associationImpl = assoImpl;


        setAssociationId(___qualifiedName);

        // Registers end information under that name with the multiplicities (0, -1) and (1, 1) in
        // that order, each with its flags, followed by two false flags.
        ___associationImpl.addAssociationEndInfo(___qualifiedName,

                new MultiplicityTypeImpl(0, -1, false, true),

                new MultiplicityTypeImpl(1, 1, false, false),

                false,

                false);
    }

    /**
     * Retrieve the other end of the associated objects
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject)
    {
        // Either end type is accepted here; the end is then checked against the two resolved ends
        // and the query is dispatched by end name, where the per-end method checks the object type
        // again. Example: the first end with a TransformationActivity passes this test but fails
        // with TypeMismatchException in queryFirstEnd.
        if ( (queryObject instanceof WarehouseActivity) || (queryObject instanceof TransformationActivity) )
        {

            // Resolves the ends first, since they are not yet set if no other association method
            // has run.
            setAssociationEnds();
            if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
            {
                // A queryEnd that is neither resolved end is rejected before any container lookup.
                throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
            }

            return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);

        }
        else
        {
            throw new TypeMismatchException(WarehouseActivity.class, queryObject, queryObject.refMetaObject());
        }
    }

    /**
     * Retrieve all linked objects.
     */
    public List queryFirstEnd(RefObject queryObject)
    {
        // Only WarehouseActivity objects are valid keys for the first end; the ends are resolved
        // before the container is queried under the association id.
        if (queryObject instanceof WarehouseActivity)
        {

            setAssociationEnds();
            return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);

        }
        else
        {
            throw new TypeMismatchException(WarehouseActivity.class, queryObject, queryObject.refMetaObject());
        }
    }

    /**
     * Retrieve all linked objects.
     */
    public List querySecondEnd(RefObject queryObject)
    {
        if (queryObject instanceof TransformationActivity)
        {

            setAssociationEnds();
            return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);

        }
        else
        {
            // The exception names TransformationActivity, the type this method requires.
            throw new TypeMismatchException(TransformationActivity.class, queryObject, queryObject.refMetaObject());
        }
    }

    /**
     * Test if a link exists between both ends
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
    {
        // A null end skips the type check and is passed to the container unchanged; a wrong type
        // fails before the container is touched. The same checks guard refAddLink and
        // refRemoveLink.
        if (firstEnd != null && !(firstEnd instanceof WarehouseActivity))
        {
            throw new TypeMismatchException(WarehouseActivity.class, firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof TransformationActivity))
        {
            throw new TypeMismatchException(TransformationActivity.class, secondEnd, secondEnd.refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Connects the objects
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
    {
        if (firstEnd != null && !(firstEnd instanceof WarehouseActivity))
        {
            throw new TypeMismatchException(WarehouseActivity.class, firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof TransformationActivity))
        {
            throw new TypeMismatchException(TransformationActivity.class, secondEnd, secondEnd.refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Removes the objects
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
    {
        if (firstEnd != null && !(firstEnd instanceof WarehouseActivity))
        {
            throw new TypeMismatchException(WarehouseActivity.class, firstEnd, firstEnd.refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof TransformationActivity))
        {
            throw new TypeMismatchException(TransformationActivity.class, secondEnd, secondEnd.refMetaObject());
        }

        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Initializes the ModelElement of the AssociationEnd.
     */
    private void setAssociationEnds()
    {
        // Runs the lookup only while an end is unresolved; the first two AssociationEnd entries in
        // the metaobject's contents, in iteration order, become the first and second end, and
        // other contents are skipped. If fewer than two are found, the missing end stays null and
        // the lookup repeats on the next call.
        if (___aeFirst == null || ___aeSecond == null)
        {
            Association assocMeta = (Association) this.refMetaObject();
            Iterator iter = assocMeta.getContents().iterator();
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null))
            {
                Object o = iter.next();
                if (o instanceof AssociationEnd)
                {
                    if (___aeFirst == null)
                    {
                        ___aeFirst = (AssociationEnd) o;
                    }
                    else if (___aeSecond == null)
                    {
                        ___aeSecond = (AssociationEnd) o;
                    }
                }
            }
        }
    }

    public String getAssociationId()
    {
        return ___associationId;
    }

    public void setAssociationId(String id)
    {
        ___associationId = id;
    }

    protected int getMofLayer()
    {
        return 1;
    }

    /**
     * Retrieve all links of this association
     */
    public java.util.Collection refAllLinks()
    {

        setAssociationEnds();
        // Returns every link the container holds under this association id.
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    /**
     * Retrieve the other end of the associated objects
     */
    public java.util.Collection refQuery(String endName, RefObject queryObject)
    {

        setAssociationEnds();
        Collection c = null;
        // Names are tried against the first end before the second, so if both ends had the same
        // name the first end would win; an unknown name raises InvalidNameException.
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
            // invalid end name
            throw new InvalidNameException(endName);
        }
        return c;
    }

    /**
     * Retrieve all linked objects.
     */
    public List queryFirstEnd(String mofId)
    {

        // The MOF id overloads take no object, so no end type check is possible; the id goes
        // straight to the container.
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    /**
     * Retrieve all linked objects.
     */
    public List querySecondEnd(String mofId)
    {

        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public AssociationsContainer get___AssociationsContainer() {
        // Returns the container installed by setAssociationImpl, or null before that call.
        return ___associationImpl;
    }
}
