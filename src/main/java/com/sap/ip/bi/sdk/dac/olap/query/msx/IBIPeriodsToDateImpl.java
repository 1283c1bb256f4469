/*
 * Holds one repository object with six plain attributes (id, label, description, active flag, join
 * type, level type). It reaches its related objects (a member, a level, an owning member set and
 * an owning composite expression) through links in the repository's association container, not
 * through fields. Typed setters and the name-keyed refSetValue both write the attributes and
 * request the changed state through the shared state field. refGetValue lets toString and other
 * generic callers read any feature by name. Identity rests entirely on the MOF id: equals and
 * hashCode use it, and ___copy carries it over together with the metadata fields.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBILevelType;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.Level;

/**
 * Serializable, but the repository, state, composite, instantiator and package fields are
 * transient, so a deserialized instance needs set___Repository before any association accessor can
 * run.
 */
public class IBIPeriodsToDateImpl
  implements Serializable, IMMRObject, IBIPeriodsToDate
{

    /**
     * Leaves the repository and MOF id null; set___MofId or ___copy must run before equals or
     * hashCode, which dereference the id, and set___Repository before any association accessor.
     */
    public IBIPeriodsToDateImpl()
    {
    }

    /**
     * Draws a fresh MOF id from Repository, so two instances built this way are unequal even with
     * identical attributes, because equals compares ids only.
     */
    public IBIPeriodsToDateImpl(IRepository repository)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public String getId()
    {
        return __id;
    }

    public void setId(String newValue)
    {
        __id = newValue;
        // Setting a value, even an identical one, requests the changed state; the old value is
        // never compared.
        set___State(StateEnum.STATE_CHANGED);
    }

    public String getLabel()
    {
        return __label;
    }

    public void setLabel(String newValue)
    {
        __label = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public String getDescription()
    {
        return __description;
    }

    public void setDescription(String newValue)
    {
        __description = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public boolean isActive()
    {
        return __active;
    }

    public void setActive(boolean newValue)
    {
        __active = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public IBIJoinType getJoinType()
    {
        return __joinType;
    }

    public void setJoinType(IBIJoinType newValue)
    {
        __joinType = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public IBILevelType getLevelType()
    {
        return __levelType;
    }

    public void setLevelType(IBILevelType newValue)
    {
        __levelType = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    public IBIMemberSet getMemberSet()
    {
        // Looks up links of this association in repository container 1 where this object is the
        // second end and returns the first linked object; a null or empty result yields null, and
        // with several links only the first one iterated is returned.
        List list = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", this);
        Object object = null;
        if(list != null && list.size() > 0)
            object = list.iterator().next();
        return (IBIMemberSet)object;
    }

    public IBICompositeMemberSetExpression getCompositeMemberSetExpression()
    {
        // Same lookup pattern as getMemberSet, on the ownership association whose second end is
        // this object.
        List list = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", this);
        Object object = null;
        if(list != null && list.size() > 0)
            object = list.iterator().next();
        return (IBICompositeMemberSetExpression)object;
    }

    public IBIMember getMember()
    {
        // Here this object sits on the first end of the link, so queryFirstEnd is used; the result
        // is cast to IBIMember, or is null when no link exists.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITimeSeriesReferenceMember", this);
        Object object = null;
        if(list != null && list.size() > 0)
            object = list.iterator().next();
        return (IBIMember)object;
    }

    public void setMember(IBIMember newValue)
    {
        // Writes the link into the same container 1 that getMember reads, with this object as
        // first end; no state change is requested because the link lives in the container, not in
        // a field.
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITimeSeriesReferenceMember", this, newValue);
    }

    public Level getLevel()
    {
        // Reads the level link with this object at the first end; null when unlinked.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIPeriodsToDateReferenceLevel", this);
        Object object = null;
        if(list != null && list.size() > 0)
            object = list.iterator().next();
        return (Level)object;
    }

    public void setLevel(Level newValue)
    {
        // Pairs with getLevel through the same association name and container.
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIPeriodsToDateReferenceLevel", this, newValue);
    }

    /**
     * Assigns attributes directly without calling set___State, so the object keeps its initial new
     * state instead of requesting the changed one.
     */
    public IBIPeriodsToDateImpl(IRepository repository, String id, String label, String description, boolean active, IBIJoinType joinType, IBILevelType levelType)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __id = id;
        __label = label;
        __description = description;
        __active = active;
        __joinType = joinType;
        __levelType = levelType;
    }

    public String toString()
    {
        // Builds qualifiedName::mofId( followed by id, label, description, active, joinType and
        // levelType, each read back through refGetValue and quoted; every attribute is followed by
        // a comma, so the text ends with ",)".
        char separator = ',';
        int maxValueLen = 20;
        String str = (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append("(").toString();
        Object atrV = refGetValue("id");
        String atrValue = atrV != null ? atrV.toString() : null;
        // Values longer than 20 characters are cut to their first 20 and suffixed with "...": a
        // 25-character label prints as its first 20 characters plus "...". A null value prints as
        // the text null inside the quotes.
        if(atrValue != null && atrValue.length() > maxValueLen)
            atrValue = (new StringBuffer()).append(atrValue.substring(0, maxValueLen)).append("...").toString();
        str = (new StringBuffer()).append(str).append("id='").append(atrValue).append("'").toString();
        str = (new StringBuffer()).append(str).append(separator).toString();
        atrV = refGetValue("label");
        atrValue = atrV != null ? atrV.toString() : null;
        if(atrValue != null && atrValue.length() > maxValueLen)
            atrValue = (new StringBuffer()).append(atrValue.substring(0, maxValueLen)).append("...").toString();
        str = (new StringBuffer()).append(str).append("label='").append(atrValue).append("'").toString();
        str = (new StringBuffer()).append(str).append(separator).toString();
        atrV = refGetValue("description");
        atrValue = atrV != null ? atrV.toString() : null;
        if(atrValue != null && atrValue.length() > maxValueLen)
            atrValue = (new StringBuffer()).append(atrValue.substring(0, maxValueLen)).append("...").toString();
        str = (new StringBuffer()).append(str).append("description='").append(atrValue).append("'").toString();
        str = (new StringBuffer()).append(str).append(separator).toString();
        atrV = refGetValue("active");
        atrValue = atrV != null ? atrV.toString() : null;
        if(atrValue != null && atrValue.length() > maxValueLen)
            atrValue = (new StringBuffer()).append(atrValue.substring(0, maxValueLen)).append("...").toString();
        str = (new StringBuffer()).append(str).append("active='").append(atrValue).append("'").toString();
        str = (new StringBuffer()).append(str).append(separator).toString();
        atrV = refGetValue("joinType");
        atrValue = atrV != null ? atrV.toString() : null;
        if(atrValue != null && atrValue.length() > maxValueLen)
            atrValue = (new StringBuffer()).append(atrValue.substring(0, maxValueLen)).append("...").toString();
        str = (new StringBuffer()).append(str).append("joinType='").append(atrValue).append("'").toString();
        str = (new StringBuffer()).append(str).append(separator).toString();
        atrV = refGetValue("levelType");
        atrValue = atrV != null ? atrV.toString() : null;
        if(atrValue != null && atrValue.length() > maxValueLen)
            atrValue = (new StringBuffer()).append(atrValue.substring(0, maxValueLen)).append("...").toString();
        str = (new StringBuffer()).append(str).append("levelType='").append(atrValue).append("'").toString();
        str = (new StringBuffer()).append(str).append(separator).toString();
        str = (new StringBuffer()).append(str).append(")").toString();
        return str;
    }

    public RefObject refMetaObject()
    {
        // The metaobject is looked up by this type's fully qualified model name in the M2 layer,
        // so the repository must also implement IRepositoryM2.
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate", false);
    }

    public RefPackage refImmediatePackage()
    {
        // A cached package is returned unless it is the M1 root, which is reported as null. When
        // nothing is cached and a non-root package name is stored, the package is resolved from
        // the M1 top-level package and cached for later calls.
        if(___immediatePackage != null)
        {
            if("MOF_PACKAGE_M1_ROOT".equals((((IMMRObject)___immediatePackage)).get___QualifiedName()))
                return null;
        } else
        if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage()
    {
        // Climbs from the immediate package: with no package, or the root package, the object
        // itself is returned; otherwise the package's own outermost package is asked for and used
        // when it is not null.
        RefPackage rp = refImmediatePackage();
        if(rp == null)
            return (RefPackage)this;
        if("MOF_PACKAGE_M1_ROOT".equals((((IMMRObject)rp)).get___QualifiedName()))
            return (RefPackage)this;
        if(rp != null && !(((RefBaseObject)rp)).equals(this))
        {
            RefPackage rp_ = (((RefBaseObject)rp)).refOutermostPackage();
            if(rp_ != null)
                rp = rp_;
        }
        return rp;
    }

    public String refMofId()
    {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify)
    {
        // Delegates constraint checking to a fresh Verifyer, passing deepVerify through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(IRepository repository)
    {
        ___repository = repository;
    }

    public boolean equals(Object other)
    {
        // Accepts either a reflective object, compared by its refMofId, or a plain String holding
        // a MOF id; any other argument leaves otherMofId null and yields false.
        String otherMofId = null;
        if(other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
        else
        if(other instanceof String)
            otherMofId = (String)other;
        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        // Hashes only the MOF id, matching equals for reflective objects.
        return ___mofId.hashCode();
    }

    public boolean is___Changed()
    {
        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New()
    {
        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State()
    {
        return ___state;
    }

    public void set___State(StateEnum state)
    {
        // The requested state is merged with the current one by StateEnum.changeState, so callers
        // request a state rather than overwrite it.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt)
    {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy)
    {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    public void set___Release(String release)
    {
        ___release = release;
    }

    public String get___Release()
    {
        return ___release;
    }

    public void set___Deprecated(int deprecated)
    {
        ___deprecated = deprecated;
    }

    public int get___Deprecated()
    {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    }

    public void ___copy(IMMRObject o)
    {
        // Copies identity, repository, naming and audit metadata from o; the composite is cleared
        // rather than copied, and state and instantiator stay as they were.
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
        // Attribute values are copied only when o is of this model type; otherwise this object's
        // own attributes remain unchanged.
        if(o instanceof IBIPeriodsToDate)
        {
            __id = ((IBIPeriodsToDate)o).getId();
            __label = ((IBIPeriodsToDate)o).getLabel();
            __description = ((IBIPeriodsToDate)o).getDescription();
            __active = ((IBIPeriodsToDate)o).isActive();
            __joinType = ((IBIPeriodsToDate)o).getJoinType();
            __levelType = ((IBIPeriodsToDate)o).getLevelType();
        }
    }

    public String get___MofId()
    {
        return ___mofId;
    }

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

    public RefPackage get___ImmediatePackage()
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

    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // Storing the M1 root package is normalized to null, in line with refImmediatePackage,
        // which also hides the root.
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }

    public List get___ListOfInstantiators()
    {
        ArrayList list = new ArrayList(1);
        // Walks up the instantiator chain and inserts each ancestor at the front, so the farthest
        // ancestor comes first: if B instantiated this object and C instantiated B, the loop adds
        // B, then puts C before it, giving [C, B]. The object itself is not included, and with no
        // instantiator the list is empty.
        for(IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
            if(list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);

        return list;
    }

    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations()
    {
        return false;
    }

    public void refSetValue(RefObject feature, Object value)
    {
        // Only model elements carry a feature name; any other feature, or null, is silently
        // ignored.
        if(feature != null && (feature instanceof ModelElement))
            refSetValue(((ModelElement)feature).getName(), value);
    }

    public void refSetValue(String featureName, Object value)
    {
        // Dispatches on the exact feature name. Attribute branches cast value to the attribute's
        // type and request the changed state, and "active" needs a Boolean. "member" and "level"
        // become association links through the typed setters. Any other name, including the
        // read-only memberSet and compositeMemberSetExpression, throws InvalidCallException.
        if(featureName == null)
            throw new InvalidNameException(featureName);
        if(featureName.compareTo("id") == 0)
        {
            __id = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if(featureName.compareTo("label") == 0)
        {
            __label = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if(featureName.compareTo("description") == 0)
        {
            __description = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if(featureName.compareTo("active") == 0)
        {
            __active = ((Boolean)value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);
        } else
        if(featureName.compareTo("joinType") == 0)
        {
            __joinType = (IBIJoinType)value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if(featureName.compareTo("levelType") == 0)
        {
            __levelType = (IBILevelType)value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if(featureName.compareTo("member") == 0)
            setMember((IBIMember)value);
        else
        if(featureName.compareTo("level") == 0)
            setLevel((Level)value);
        else
            throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    public Object refGetValue(RefObject feature)
    {
        // Features that are not model elements, null included, read as null rather than throwing.
        if(feature instanceof ModelElement)
            return refGetValue(((ModelElement)feature).getName());
        else
            return null;
    }

    public Object refGetValue(String featureName)
    {
        if(featureName == null)
            throw new InvalidNameException(featureName);
        // Resolves the same names as refSetValue plus the two reverse associations memberSet and
        // compositeMemberSetExpression; active is boxed into a new Boolean, and unknown names
        // throw InvalidCallException.
        if(featureName.compareTo("id") == 0)
            return __id;
        if(featureName.compareTo("label") == 0)
            return __label;
        if(featureName.compareTo("description") == 0)
            return __description;
        if(featureName.compareTo("active") == 0)
            return new Boolean(__active);
        if(featureName.compareTo("joinType") == 0)
            return __joinType;
        if(featureName.compareTo("levelType") == 0)
            return __levelType;
        if(featureName.compareTo("memberSet") == 0)
            return getMemberSet();
        if(featureName.compareTo("compositeMemberSetExpression") == 0)
            return getCompositeMemberSetExpression();
        if(featureName.compareTo("member") == 0)
            return getMember();
        if(featureName.compareTo("level") == 0)
            return getLevel();
        else
            throw new InvalidCallException(featureName, null, "refGetValue");
    }

    public Object refInvokeOperation(RefObject requestedOperation, List args)
        throws RefException
    {
        // No operations are defined on this type, so both invoke variants return null for any
        // request.
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args)
        throws RefException
    {
        return null;
    }

    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {
        boolean flag = false;
        MofClass mc = (MofClass)objType;
        // First checks for an exact type match by comparing this object's stored qualified name
        // with the encoded qualified name of objType.
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0;
        if(!flag && considerSubtypes)
        {
            // With considerSubtypes, the supertypes of this object's own metaclass are scanned
            // until one has the same qualified name as objType; the loop stops at the first match.
            MofClass mo = (MofClass)refMetaObject();
            Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();
            MofClass mcs;
            for(; i.hasNext() && !flag; flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName()))
                mcs = (MofClass)i.next();

        }
        return flag;
    }

    public RefClass refClass()
    {
        RefPackage p = refImmediatePackage();
        // The class name is the part of the qualified name after its last dot, or the whole name
        // when there is no dot, and is looked up in the immediate package.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    public RefFeatured refImmediateComposite()
    {
        return ___composite;
    }

    public RefFeatured refOutermostComposite()
    {
        // Follows composite owners upward while they are reflective objects; an object with no
        // owner is its own outermost composite.
        RefFeatured composite = refImmediateComposite();
        if(composite == null)
            return this;
        if(composite instanceof RefObject)
            return ((RefObject)composite).refOutermostComposite();
        return composite;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        // Association lookups do not use this container; they go through the repository's
        // container 1 instead.
        return null;
    }

    public void refDelete()
    {
        // Detaches from the owner first. The work list starts with only this object; any entry
        // other than this one would be deleted recursively, and every entry has all its M1 links
        // removed from the repository.
        ___composite = null;
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        list.add(this);
        for(i = list.iterator(); i.hasNext();)
        {
            ro = (RefObject)i.next();
            if(ro != null)
            {
                if(!(((RefBaseObject)ro)).equals(this))
                    ro.refDelete();
                ((IRepositoryM1)___repository).removeAllLinksM1(ro);
            }
        }

        // Once the links are gone, the instance is removed from its class, found through refClass
        // and so through the immediate package.
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }

    static final long serialVersionUID = 727864971L;
    protected static final Location ___location;
    /**
     * Sole identity key, used by equals, hashCode and refMofId.
     */
    protected String ___mofId;
    /**
     * Starts as new; being transient, it is not restored by deserialization.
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
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cache that refImmediatePackage fills from ___qualifiedNameImmediatePackage.
     */
    protected transient RefPackage ___immediatePackage = null;
    private String __id;
    private String __label;
    private String __description;
    private boolean __active = false;
    private IBIJoinType __joinType;
    private IBILevelType __levelType = null;
    // Lazily resolved class used as the logging location
    static Class refBaseObjectClass;

    static 
    {
        // The logging location is taken for the RefBaseObject interface, loaded once by name and
        // kept in refBaseObjectClass.
        ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // A missing class surfaces as NoClassDefFoundError, an Error, so static initialization
            // of this class fails instead of going on with a null location.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
