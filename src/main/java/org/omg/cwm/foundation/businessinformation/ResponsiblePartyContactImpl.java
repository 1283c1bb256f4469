/*
 * Implements a repository association object that links Contact objects (first end) to
 * ResponsibleParty objects (second end). The typed methods exists, add and remove pass through the
 * reflective ref* methods. Those check the type of each non-null end, cache the association's two
 * AssociationEnd metadata objects, and forward to a shared AssociationsContainer keyed by the
 * association id. setAssociationImpl must run after the qualified name is set, because that name
 * becomes the association id and the key for the end metadata; until then every container call
 * dereferences a null field. Alongside the links, the object carries repository bookkeeping: a MOF
 * id that drives equals and hashCode, a lifecycle state, audit strings and a lazily resolved
 * owning package.
 */
package org.omg.cwm.foundation.businessinformation;

public class ResponsiblePartyContactImpl
    implements com.sap.ip.mmr.m1layer.IMMRObject,
               com.sap.ip.mmr.m1layer.IMMRAssociation,
               ResponsiblePartyContact
{
	static final long serialVersionUID = 311792272L;

    // Logging location
    protected final static com.sap.tc.logging.Location ___location=com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((ResponsiblePartyContactImpl.refBaseObjectClass == null ? (ResponsiblePartyContactImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : ResponsiblePartyContactImpl.refBaseObjectClass));

    /**
     * Identity of this object: equals and hashCode both dereference it, so it must be assigned (by
     * the repository constructor, set___MofId or ___copy) before instances are compared or hashed.
     */
    protected String ___mofId;
    /**
     * Starts as new; later changes go only through set___State, which lets StateEnum.changeState
     * decide the resulting state.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Transient, so a deserialized instance has no repository until set___Repository or ___copy
     * supplies one; refMetaObject and package resolution depend on it.
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    /**
     * Parent link that get___ListOfInstantiators follows upward until it reaches null.
     */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    /**
     * Also used as the association id and as the key for the registered end metadata in
     * setAssociationImpl.
     */
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cache for refImmediatePackage, filled from ___qualifiedNameImmediatePackage on first use.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    
    /**
     * These four fields are not serialized; the container and id come from setAssociationImpl, and
     * the two ends are filled lazily by setAssociationEnds.
     */
    protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    protected transient javax.jmi.model.AssociationEnd ___aeFirst;
    protected transient javax.jmi.model.AssociationEnd ___aeSecond;

    
    /** Creates a new instance of ResponsiblePartyContactImpl */
    public ResponsiblePartyContactImpl()
    {
        super();
    }

    /**
     * Unlike the no-argument constructor, this one gives the object a fresh MOF id, so it can be
     * compared and hashed at once.
     */
    public ResponsiblePartyContactImpl(com.sap.ip.mmr.IRepository repository)
    {
        super();
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    public boolean exists(Contact firstEnd, ResponsibleParty secondEnd)
        throws javax.jmi.reflect.JmiException
    {
        return refLinkExists(firstEnd, secondEnd);
    }
    
    /**
     * Goes straight to the container with the stored id, without the type check or end caching
     * that the reflective query methods perform.
     */
    public java.util.List getContact(ResponsibleParty secondEnd)
        throws javax.jmi.reflect.JmiException
    {
        return ___associationImpl.querySecondEnd(___associationId, secondEnd);
    }

    public java.util.Collection getResponsibleParty(Contact firstEnd)
        throws javax.jmi.reflect.JmiException
    {
        return ___associationImpl.queryFirstEnd(___associationId, firstEnd);
    }
    
    public boolean add(Contact firstEnd, ResponsibleParty secondEnd)
        throws javax.jmi.reflect.JmiException
    {
        return refAddLink(firstEnd, secondEnd);
    }
    
    public boolean remove(Contact firstEnd, ResponsibleParty secondEnd)
        throws javax.jmi.reflect.JmiException
    {
        return refRemoveLink(firstEnd, secondEnd);
    }

    public String toString()
    {
        // For example, qualified name "P.A" and id "m1" yield "P.A::m1 (" plus the default Object
        // string plus ") ", including the trailing space.
        return (new StringBuffer())
                .append(___qualifiedName)
                .append("::")
                .append(___mofId)
                .append(" (")
                .append(super.toString())
                .append(") ")
                .toString();
    }

    public javax.jmi.reflect.RefObject refMetaObject()
    {
        // The metadata is looked up by this fixed name on every call and is not kept in
        // ___metaObject.
        return ___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.ResponsiblePartyContact", false);
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {
        if(___immediatePackage != null)
        {
            // The cache can hold the M1 root because ___copy assigns the package directly,
            // bypassing the filtering in set___ImmediatePackage; the root is reported as no
            // package.
            if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
            else
                return ___immediatePackage;
        } 
        else if((___qualifiedNameImmediatePackage != null)
                && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
        {
            // A null name or the root name skips resolution, so the method then returns the
            // still-null cache.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * If there is no immediate package, or it is the M1 root, the M1 top-level package of the
     * repository is returned. Otherwise the search climbs through the package's own outermost
     * package, keeping the immediate package when that call yields null.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage()
    {
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        if(rp == null)
            return ___repository.getTopLevelPackageM1();
        else if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();
        else if((rp != null) && (rp.equals(this) == false))
        {
            // The climb applies only to a real package that is not this object; a null result
            // keeps the immediate package as the answer.
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if(rp_ != null)
                rp = rp_;
        }
        return rp;
    }

    public String refMofId()
    {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
    	// A new verifier is created for each call, so no verification state carries over between
    	// calls.
    	com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }
    
    // ---------------------------------------------------------------
    
    public com.sap.ip.mmr.IRepository get___Repository()
    {
        return ___repository;
    }
    
    public void set___Repository(com.sap.ip.mmr.IRepository repository)
    {
        ___repository = repository;
    }

    public boolean equals(Object other)
    {
        String otherMofId = null;
        
        // Another object's id comes from refMofId, and a String is treated as a bare id; any other
        // argument, including null, leaves the id null and gives false. For example, an object
        // with id "m1" equals the string "m1".
        if(other instanceof javax.jmi.reflect.RefBaseObject)
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        else if(other instanceof String)
            otherMofId = (String) other;
                      
        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        return ___mofId.hashCode();
    }

    public boolean is___Changed()
    {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    
    public boolean is___New()
    {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
    }

    public com.sap.ip.mmr.StateEnum get___State()
    {
        return ___state;
    }
    
    public void set___State(com.sap.ip.mmr.StateEnum state)
    {
        // The requested state is a suggestion; changeState combines it with the current state to
        // choose the stored value.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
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

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
    {
        ___composite = feature;
    }
    
    /**
     * Takes over identity, repository, names, package and audit data from another object, but
     * leaves state, instantiator and all association fields untouched. The composite is cleared
     * rather than copied, so a copy starts with no immediate composite.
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
    
     public javax.jmi.reflect.RefPackage get___ImmediatePackage()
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
    
     public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
     {
          // The M1 root is stored as null, so "no package" and "the root" look the same later. A
          // non-null argument must implement IMMRObject, or the cast throws ClassCastException.
          if((immediatePackage != null) 
                  && (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
              ___immediatePackage = null;
          else
              ___immediatePackage = immediatePackage;
     }

    public java.util.List get___ListOfInstantiators()
    {
        // Each ancestor is inserted at the front, so the list runs from the outermost instantiator
        // down to the direct one and excludes this object. For example, this → A → B gives [B, A].
        // The chain must end in null, or the loop does not terminate.
        java.util.ArrayList list = new java.util.ArrayList(1);
        com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
        while(parent != null)
        {
            if(list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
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

    /**
     * Returns true whatever the state of the object.
     */
    public boolean throwsConstraintViolations()
    {
        return true;
    }
    
    // ---------------------------------------------------------------

    public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl)
    {
        // The id is set from the qualified name, so the name must be assigned first. Both ends are
        // then registered as 0 to -1 multiplicities that differ only in their third flag; under
        // the MOF convention, -1 means an unbounded upper limit.
        ___associationImpl = associationImpl;
        setAssociationId(___qualifiedName);
        
        ___associationImpl.addAssociationEndInfo(___qualifiedName,
                new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, true, true),
                new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true),
                false,
                false);
    }

    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject)
    {
        // The check accepts an object of either end type, but the exception always names Contact
        // as the expected class; the exact per-end check happens later in queryFirstEnd or
        // querySecondEnd.
        if(!(queryObject instanceof Contact) && !(queryObject instanceof ResponsibleParty))
            throw new javax.jmi.reflect.TypeMismatchException(
                    (contactClass == null ? (contactClass = classForName("org.omg.cwm.foundation.businessinformation.Contact")) : contactClass), 
                    queryObject, queryObject.refMetaObject());

        // The ends are cached here first, so this also works as the first call.
        setAssociationEnds();

        // A queryEnd that is neither cached end is rejected here, before its name is used. A
        // matching end is then resolved by name in the string overload of refQuery.
        if(!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
            throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
        
        return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
    }

    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
    {
        // Only a Contact may query the first end; anything else throws a TypeMismatchException
        // naming Contact.
        if(!(queryObject instanceof Contact))
            throw new javax.jmi.reflect.TypeMismatchException(
                    (contactClass == null ? (contactClass = classForName("org.omg.cwm.foundation.businessinformation.Contact")) : contactClass), 
                    queryObject, queryObject.refMetaObject());

        setAssociationEnds();

        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    /**
     * The type check requires a ResponsibleParty, and the exception reports ResponsibleParty as
     * the expected class.
     */
    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
    {
        if(!(queryObject instanceof ResponsibleParty))
            throw new javax.jmi.reflect.TypeMismatchException(
                    (responsiblePartyClass == null ? (responsiblePartyClass = classForName("org.omg.cwm.foundation.businessinformation.ResponsibleParty")) : responsiblePartyClass), 
                    queryObject, queryObject.refMetaObject());

        setAssociationEnds();

        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
    {
        // A null end skips its type check and is passed to the container unchanged, so the
        // container alone decides what a null end means for the lookup.
        if(firstEnd != null)
            if(!(firstEnd instanceof Contact))
                throw new javax.jmi.reflect.TypeMismatchException(
                        (contactClass == null ? (contactClass = classForName("org.omg.cwm.foundation.businessinformation.Contact")) : contactClass), 
                        firstEnd, firstEnd.refMetaObject());

        if(secondEnd != null)
            if(!(secondEnd instanceof ResponsibleParty))
                throw new javax.jmi.reflect.TypeMismatchException(
                        (responsiblePartyClass == null ? (responsiblePartyClass = classForName("org.omg.cwm.foundation.businessinformation.ResponsibleParty")) : responsiblePartyClass), 
                        secondEnd, secondEnd.refMetaObject());

        setAssociationEnds();

        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Uses the same type checks as refLinkExists, then lets the container create the link; its
     * boolean result is returned unchanged.
     */
    public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
    {
        if(firstEnd != null)
            if(!(firstEnd instanceof Contact))
                throw new javax.jmi.reflect.TypeMismatchException(
                        (contactClass == null ? (contactClass = classForName("org.omg.cwm.foundation.businessinformation.Contact")) : contactClass), 
                        firstEnd, firstEnd.refMetaObject());

        if(secondEnd != null)
            if(!(secondEnd instanceof ResponsibleParty))
                throw new javax.jmi.reflect.TypeMismatchException(
                        (responsiblePartyClass == null ? (responsiblePartyClass = classForName("org.omg.cwm.foundation.businessinformation.ResponsibleParty")) : responsiblePartyClass), 
                        secondEnd, secondEnd.refMetaObject());

        setAssociationEnds();

        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Mirrors refAddLink, with the container removing the link instead of adding it.
     */
    public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
    {
        if(firstEnd != null)
            if(!(firstEnd instanceof Contact))
                throw new javax.jmi.reflect.TypeMismatchException(
                        (contactClass == null ? (contactClass = classForName("org.omg.cwm.foundation.businessinformation.Contact")) : contactClass), 
                        firstEnd, firstEnd.refMetaObject());

        if(secondEnd != null)
            if(!(secondEnd instanceof ResponsibleParty))
                throw new javax.jmi.reflect.TypeMismatchException(
                        (responsiblePartyClass == null ? (responsiblePartyClass = classForName("org.omg.cwm.foundation.businessinformation.ResponsibleParty")) : responsiblePartyClass), 
                        secondEnd, secondEnd.refMetaObject());

        setAssociationEnds();
        
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }
    
    private void setAssociationEnds()
    {
        // Runs only while an end is still missing, so after both ends are found later calls do no
        // work. If the metadata holds fewer than two ends, the lookup repeats on every call.
        if((___aeFirst == null) || (___aeSecond == null))
        {
            javax.jmi.model.Association assocMeta;
            assocMeta = (javax.jmi.model.Association)refMetaObject();
            java.util.Iterator iter = assocMeta.getContents().iterator();
            // Contents are taken in iteration order: the first AssociationEnd found becomes the
            // first end and the next one becomes the second. The loop stops once both are set.
            while(iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null)))
            {
                Object o = iter.next();
                if(o instanceof javax.jmi.model.AssociationEnd)
                {
                    if(___aeFirst == null)
                        ___aeFirst = (javax.jmi.model.AssociationEnd)o;
                    else if(___aeSecond == null)
                        ___aeSecond = (javax.jmi.model.AssociationEnd)o;
                }
                else
                {
                    // just a plain modeled attribute
                }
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
    
    /**
     * Reports MOF layer 1, the instance layer, matching the M1 package handling above.
     */
    protected int getMofLayer()
    {
        return 1;
    }

    public java.util.Collection refAllLinks()
    {
        setAssociationEnds();
        
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    /**
     * The name is compared with the first end, then with the second. For example, the first end's
     * name routes to queryFirstEnd and its Contact type check. A name matching neither end throws
     * InvalidNameException.
     */
    public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject)
    {
        setAssociationEnds();
        
        java.util.Collection c = null;
        if(___aeFirst.getName().compareTo(endName) == 0)
            c = queryFirstEnd(queryObject);
        else if(___aeSecond.getName().compareTo(endName) == 0)
            c = querySecondEnd(queryObject);
        else
            throw new javax.jmi.reflect.InvalidNameException(endName);
        return c;
    }

    /**
     * Lookups by MOF id skip the type checks, because only an id string is supplied.
     */
    public java.util.List queryFirstEnd(String mofId)
    {
        setAssociationEnds();

        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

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
     * Lazily filled caches for the Class objects used in exception messages and logging; each is
     * set on first use through classForName.
     */
    static Class refBaseObjectClass;
    static Class contactClass;
    static Class responsiblePartyClass;

	/**
	 * Converts the checked ClassNotFoundException into a NoClassDefFoundError, so the lookup can
	 * be used inside field initializers and conditional expressions.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
