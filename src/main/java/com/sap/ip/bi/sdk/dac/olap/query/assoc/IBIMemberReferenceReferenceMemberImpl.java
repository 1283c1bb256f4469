/*
 * Implements a repository association that links member references to members, and carries the
 * identity, audit data and package placement that every repository object holds. exists, add and
 * remove go through the reflective ref* methods, which type-check both ends, resolve the two
 * association ends from the metaobject on first use, and then hand the work to a shared
 * AssociationsContainer keyed by the association id. getMember and getMemberReference call that
 * container directly. setAssociationImpl must run after the qualified name is set, because that
 * name becomes the association id, and before any link or query call, because those dereference
 * the container.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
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

public  class  IBIMemberReferenceReferenceMemberImpl  implements  IMMRObject, IMMRAssociation, IBIMemberReferenceReferenceMember  
{

    /**
     * Leaves the mof id and repository null; both must be supplied through the setters or ___copy
     * before equals, hashCode or any repository lookup is used.
     */
    public IBIMemberReferenceReferenceMemberImpl ()
    {
    
    }

    /**
     * equals and hashCode depend only on the mof id assigned here.
     */
    public IBIMemberReferenceReferenceMemberImpl (IRepository repository)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }


    /**
     * Returns true if reference exists.
     */
    public boolean exists(IBIMemberReference MemberReference, IBIMember Member)
        throws JmiException
    {
        // Goes through refLinkExists, so both arguments are type-checked and the ends resolved
        // before the container is asked.
        return refLinkExists(MemberReference, Member);
    }


    /**
     * Returns the Member References for the specified Member.
     */
    public Collection getMemberReference(IBIMember Member)
        throws JmiException
    {
        // Calls the container directly with the member as the query object, so no type check or
        // end resolution runs first, unlike the reflective querySecondEnd.
        return ___associationImpl.querySecondEnd(___associationId, Member);
    }


    /**
     * Returns the Member for the specified Member Reference.
     */
    public IBIMember getMember(IBIMemberReference MemberReference)
        throws JmiException
    {
        Collection col = ___associationImpl.queryFirstEnd(___associationId, MemberReference);
        
        IBIMember member = null;
        // A null or empty result yields null; if several objects come back, only the first from
        // the iterator is kept, so [m1, m2] gives m1.
        if( col != null && col.size() > 0 )
        {
            Iterator iter = col.iterator();
            member = ( IBIMember )iter.next();
        }
        return member;
    }


    /**
     * Creates a reference between Member Reference and Member.
     */
    public boolean add(IBIMemberReference MemberReference, IBIMember Member)
        throws JmiException
    {
        // Goes through refAddLink, which type-checks both ends; the boolean is whatever the
        // container returns.
        return refAddLink(MemberReference, Member);
    }


    /**
     * Removes an existing reference between Member Reference and Member.
     */
    public boolean remove(IBIMemberReference MemberReference, IBIMember Member)
        throws JmiException
    {
        // Goes through refRemoveLink with the same checks as add.
        return refRemoveLink(MemberReference, Member);
    }


  protected static final com.sap.tc.logging.Location ___location;
  protected  String ___mofId;
  /**
   * Starts as STATE_NEW, so is___New is true until set___State moves the state on.
   */
  protected transient  StateEnum ___state = StateEnum.STATE_NEW;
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
  /**
   * Like the other transient fields, this is not serialized: after deserialization the repository
   * and setAssociationImpl must be applied again, while the cached ends are re-resolved lazily.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * Filled by setAssociationEnds on the first link or query call and reused after that.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  static final long serialVersionUID = -738899356L;


        public String toString()
        {
            // Builds "qualifiedName::mofId (Object text) ". For example, name Q and id M give
            // "Q::M (...) ", and the part in brackets itself uses the mof-id-based hashCode.
            return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
        }

        public RefObject refMetaObject()
        {
            // Looks the metaobject up by its fixed qualified name on every call; the repository
            // must also be an IRepositoryM2 for the cast to succeed.
            return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceReferenceMember", false);
        }

        public RefPackage refImmediatePackage()
        {
            // A cached package whose qualified name is MOF_PACKAGE_M1_ROOT is reported as null.
            // Otherwise the package is resolved once from the top-level M1 package by name and
            // cached. If the name is null or the root name, null is returned.
            if(___immediatePackage != null)
            {
                if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                    return null;
            } else
            if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
                ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            return ___immediatePackage;
        }

        public RefPackage refOutermostPackage()
        {
            // Walks upward by asking the immediate package for its own outermost package. When
            // that call returns null, the immediate package itself is kept as the answer.
            RefPackage rp = refImmediatePackage();
            if(rp == null)
                return (RefPackage)this;
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
                return (RefPackage)this;
            if(rp != null && !((RefBaseObject)rp).equals(this))
            {
                RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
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
            Verifyer v = Verifyer.createVerifyer();
            // Constraint checking is delegated to a new Verifyer; deepVerify is passed through
            // unchanged.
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
            String otherMofId = null;
            // Accepts either another repository object, compared by refMofId, or a plain String
            // compared as a mof id. Any other type leaves otherMofId null, so the result is false.
            if(other instanceof RefBaseObject)
                otherMofId = ((RefBaseObject)other).refMofId();
            else
            if(other instanceof String)
                otherMofId = (String)other;
            // Throws NullPointerException if this object's mof id was never set.
            return ___mofId.equals(otherMofId);
        }

        public int hashCode()
        {
            // Kept consistent with equals by hashing the same mof id.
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
            // The resulting state is decided by StateEnum.changeState from the current and
            // requested states, so it need not equal the argument.
            ___state = StateEnum.changeState(___state, state);
        }

        public String get___GeneratorVersion()
        {
            return "1.1.1";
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

        public void ___copy(IMMRObject source)
        {
            // Takes over the source's identity, repository, names, package and audit data. State,
            // instantiator, association container and cached ends are left as they were.
            ___mofId = source.get___MofId();
            ___repository = source.get___Repository();
            ___qualifiedName = source.get___QualifiedName();
            ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
            ___immediatePackage = source.get___ImmediatePackage();
            // The composite is cleared rather than copied, so the copy starts without a containing
            // object.
            ___composite = null;
            ___createdAt = source.get___CreatedAt();
            ___createdBy = source.get___CreatedBy();
            ___lastChangedAt = source.get___LastChangedAt();
            ___lastChangedBy = source.get___LastChangedBy();
            ___release = source.get___Release();
            ___deprecated = source.get___Deprecated();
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
            // The M1 root sentinel is stored as null, matching how refImmediatePackage reports it.
            // A non-null argument must be an IMMRObject for the cast to succeed.
            if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
                ___immediatePackage = null;
            else
                ___immediatePackage = immediatePackage;
        }

        public List get___ListOfInstantiators()
        {
            ArrayList list = new ArrayList(1);
            IMMRObject parent = get___Instantiator();
            // Follows the instantiator chain upward, inserting each ancestor at the front. If this
            // object was made by A and A by B, the list becomes [A] and then [B, A], running from
            // the outermost ancestor to the direct instantiator.
            while(parent != null) 
            {
                if(list.size() == 0)
                    list.add(parent);
                else
                    list.add(0, parent);
                parent = parent.get___Instantiator();
            }
            return (List)list;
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

        public void setAssociationImpl(AssociationsContainer associationImpl)
        {
            ___associationImpl = associationImpl;
            // The qualified name becomes the association id, so it must already be set; a null
            // name would give a null id.
            setAssociationId(___qualifiedName);
            // Registers the multiplicities for this id: the first allows 0 to unbounded (-1), the
            // second 0 to 1.
            ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
        }

        public Collection refQuery(RefObject queryEnd, RefObject queryObject)
        {
            // Accepts an object of either end type, since the end is chosen later from queryEnd.
            if(!(queryObject instanceof IBIMemberReference) && !(queryObject instanceof IBIMember))
                throw new TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference.class, queryObject, (((RefBaseObject)queryObject).refMetaObject()));
            setAssociationEnds();
            // queryEnd must equal one of the two resolved ends; anything else raises
            // InvalidCallException.
            if(!((RefBaseObject)___aeFirst).equals(queryEnd) && !((RefBaseObject)___aeSecond).equals(queryEnd))
                throw new InvalidCallException(queryEnd, (((RefBaseObject)queryEnd).refMetaObject()));
            else
                return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
        }

        public List queryFirstEnd(RefObject queryObject)
        {
            // Only member references are accepted here; the container's queryFirstEnd is then
            // asked with that reference.
            if(!(queryObject instanceof IBIMemberReference))
            {
                throw new TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference.class, queryObject, (((RefBaseObject)queryObject).refMetaObject()));
            } else
            {
                setAssociationEnds();
                return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
            }
        }

        public List querySecondEnd(RefObject queryObject)
        {
            // Only members are accepted here, mirroring queryFirstEnd for the other end.
            if(!(queryObject instanceof IBIMember))
            {
                throw new TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference.class, queryObject, (((RefBaseObject)queryObject).refMetaObject()));
            } else
            {
                setAssociationEnds();
                return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
            }
        }

        public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
        {
            // A null end skips the type check and is passed on to the container unchanged. How the
            // container treats null is decided there.
            if(firstEnd != null && !(firstEnd instanceof IBIMemberReference))
                throw new TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference.class, firstEnd, (((RefBaseObject)firstEnd).refMetaObject()));
            if(secondEnd != null && !(secondEnd instanceof IBIMember))
                throw new TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember.class, secondEnd, (((RefBaseObject)secondEnd).refMetaObject()));
            // Ends are resolved before delegating, so the metaobject lookup happens at most once
            // per object until its transient fields are lost.
            setAssociationEnds();
            return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
        }

        public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
        {
            if(firstEnd != null && !(firstEnd instanceof IBIMemberReference))
                throw new TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference.class, firstEnd, (((RefBaseObject)firstEnd).refMetaObject()));
            if(secondEnd != null && !(secondEnd instanceof IBIMember))
                throw new TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember.class, secondEnd, (((RefBaseObject)secondEnd).refMetaObject()));
            // The container decides whether an existing or duplicate link counts as added; this
            // method only validates and forwards.
            setAssociationEnds();
            return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
        }

        public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
        {
            if(firstEnd != null && !(firstEnd instanceof IBIMemberReference))
                throw new TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference.class, firstEnd, (((RefBaseObject)firstEnd).refMetaObject()));
            if(secondEnd != null && !(secondEnd instanceof IBIMember))
                throw new TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember.class, secondEnd, (((RefBaseObject)secondEnd).refMetaObject()));
            // The boolean result comes from the container's removal of the link for this
            // association id.
            setAssociationEnds();
            return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
        }

        private void setAssociationEnds()
        {
            // Runs the lookup only while either end is still unknown; once both are cached, the
            // call returns at once.
            if(___aeFirst == null || ___aeSecond == null)
            {
                Association assocMeta = (Association)((RefBaseObject)this).refMetaObject();
                Iterator iter = ((Namespace)assocMeta).getContents().iterator();
                // Takes the first two AssociationEnd entries in the order the metaobject lists its
                // contents. Other contents are skipped, and the loop stops as soon as both ends
                // are found.
                while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) 
                {
                    Object end = iter.next();
                    if(end instanceof AssociationEnd)
                        if(___aeFirst == null)
                            ___aeFirst = (AssociationEnd)end;
                        else
                        if(___aeSecond == null)
                            ___aeSecond = (AssociationEnd)end;
                }
            }
        }

        public String getAssociationId()
        {
            return ___associationId;
        }

        public void setAssociationId(String associationId)
        {
            ___associationId = associationId;
        }

        protected int getMofLayer()
        {
            return 1;
        }

        public Collection refAllLinks()
        {
            setAssociationEnds();
            // Returns every link the container holds under this association id.
            return ___associationImpl.refAllLinks(getAssociationId());
        }

        public Collection refQuery(String endName, RefObject queryObject)
        {
            setAssociationEnds();
            Collection c = null;
            // Compares the name with the first end before the second, so if both ends had the same
            // name, the first end would win. A name matching neither end raises
            // InvalidNameException.
            if(((javax.jmi.model.ModelElement)___aeFirst).getName().compareTo(endName) == 0)
                c = queryFirstEnd(queryObject);
            else
            if(((javax.jmi.model.ModelElement)___aeSecond).getName().compareTo(endName) == 0)
                c = querySecondEnd(queryObject);
            else
                throw new InvalidNameException(endName);
            return c;
        }

        public List queryFirstEnd(String mofId)
        {
            setAssociationEnds();
            // Variant keyed by a mof id string instead of an object, so no type check is possible.
            return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
        }

        public List querySecondEnd(String mofId)
        {
            setAssociationEnds();
            // Same as the string-keyed queryFirstEnd, but for the other end.
            return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
        }

        public AssociationsContainer get___AssociationsContainer()
        {
            return ___associationImpl;
        }

    static 
    {
        // The logging location is taken for RefBaseObject rather than for this class.
        ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
    }
}
