package org.omg.cwm.analysis.informationvisualization;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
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
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * 
 * Implements the association between Neighbor and ReferencingNeighbor
 * 
 */
public class NeighborsReferenceNeighborsImpl implements
        com.sap.ip.mmr.m1layer.IMMRObject,
        com.sap.ip.mmr.m1layer.IMMRAssociation,
        org.omg.cwm.analysis.informationvisualization.NeighborsReferenceNeighbors {
    // 
    // attributes
    // 
    
    static final long serialVersionUID = -1056135945L;

    /**
     * the logging location
     */
    protected static final Location ___location = 
        Utilities.getUtilities().getLocation(((NeighborsReferenceNeighborsImpl.refBaseObjectClass == null) ? 
                (NeighborsReferenceNeighborsImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : NeighborsReferenceNeighborsImpl.refBaseObjectClass));
    
    /**
     * the MofId of this object.
     */
    protected String ___mofId;
    /**
     * Every instance starts as new. set___State does not assign directly; it passes the old and
     * requested state through StateEnum.changeState, so the stored state may differ from the
     * argument.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;
    
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;  
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    
    // 
    // the internal immedate package attributes
    // 
    
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;
    
    // 
    // association attributes
    // 
    
    /**
     * the container which holds the links of this association.
     */
    protected transient AssociationsContainer ___associationImpl;
    
    /**
     * the association id
     */
    protected transient String ___associationId;
    
    
    /**
     * the first association end
     */
    protected transient AssociationEnd ___aeFirst;
    
    /**
     * the second association end
     */
    protected transient AssociationEnd ___aeSecond;
    
    
    /**
     * the default constructor
     */
    public NeighborsReferenceNeighborsImpl() {
    }
    
    /**
     * Constructs an instance of NeighborsReferenceNeighbors.
     * @param repository is the repository which holds all type and instance
     * information
     */
    public NeighborsReferenceNeighborsImpl(com.sap.ip.mmr.IRepository repository) {
        this.___repository = repository;
        // Only this constructor assigns a MofId. The default constructor leaves ___mofId null, so
        // equals and hashCode fail until set___MofId or ___copy supplies one.
        ___mofId = Repository.createMofId();
    }  
    /**
     * Neighbor is passed as the first end and ReferencingNeighbor as the second, matching add and
     * remove.
     */
    public boolean exists(org.omg.cwm.analysis.informationvisualization.RenderedObject Neighbor, org.omg.cwm.analysis.informationvisualization.RenderedObject ReferencingNeighbor) throws javax.jmi.reflect.JmiException {
        return refLinkExists(Neighbor, ReferencingNeighbor);
    }
    
    public java.util.Collection getNeighbor(org.omg.cwm.analysis.informationvisualization.RenderedObject ReferencingNeighbor) throws javax.jmi.reflect.JmiException {
        // The neighbors of a ReferencingNeighbor come from the second-end query. This relies on
        // setAssociationImpl having run; ___associationImpl is otherwise null.
        return ___associationImpl.querySecondEnd(___associationId, ReferencingNeighbor);
    }
    
    public java.util.Collection getReferencingNeighbor(org.omg.cwm.analysis.informationvisualization.RenderedObject Neighbor) throws javax.jmi.reflect.JmiException {
        // The mirror of getNeighbor: the ReferencingNeighbors of a Neighbor come from the
        // first-end query.
        return ___associationImpl.queryFirstEnd(___associationId, Neighbor);
    }
    
    public boolean add(org.omg.cwm.analysis.informationvisualization.RenderedObject Neighbor, org.omg.cwm.analysis.informationvisualization.RenderedObject ReferencingNeighbor) throws javax.jmi.reflect.JmiException {
        return refAddLink(Neighbor, ReferencingNeighbor);
    }
    
    public boolean remove(org.omg.cwm.analysis.informationvisualization.RenderedObject Neighbor, org.omg.cwm.analysis.informationvisualization.RenderedObject ReferencingNeighbor) throws javax.jmi.reflect.JmiException {
        return refRemoveLink(Neighbor, ReferencingNeighbor);
    }
    

    
    /*
     * 
     * methods to overwrite the IMMRObject and RefBaseObject methods
     */
    
    /**
     * returns the string representation of this object. 
     * the string consits of:
     * qualified name, mofid, object id
     *@return a string representation of this object
     */
    public String toString() {
        // super.toString adds Object's identity string, so two copies with the same MofId still
        // print differently.
        return new StringBuffer().append(___qualifiedName).
            append("::").append(___mofId).append(" (").
            append(super.toString()).append(") ").toString();
    }
    
    /**
     * retrieves the reference to the MOF class ( the MOF
     * reference).  
     * @return RefObject which is the M2 MOF representation of 
     * this object.
     */
    public RefObject refMetaObject() {
        // The meta-object is looked up by name on each call and is not cached here.
        // setAssociationEnds depends on it being an Association.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.InformationVisualization.NeighborsReferenceNeighbors", false);
    }
    
    /**
     * The immediate package in which this object's meta-object MAY be immediately
     * contained. It is loaded lazily from its qualified name.
     *@return RefPackage of the immeditae package, or null for the root package.
     */
    public RefPackage refImmediatePackage() {
        
        // The root package is never handed out; callers get null for it, whether it was cached or
        // named.
        if (this.___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())) {
                return null;
            } 
        } else {
            if (this.___qualifiedNameImmediatePackage != null) {
                // When the stored name is the root, nothing is loaded and the cache stays null, so
                // each call checks the name again.
                if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                    this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(
                        ___qualifiedNameImmediatePackage);            
                }
            }
        }
        
        // This is null when there is no package name or the name is the root.
        return ___immediatePackage;
    }
    
    /**
     * The outermost package in which this object's meta-object MAY be contained.
     * Returns the repository's M1 top-level package if it has no immediate package below the root package.
     *@return The RefPackage is the outermost package object.
     */
    public RefPackage refOutermostPackage() {
        // A null result means either no package or the root. Both cases give the M1 top-level package.
        RefPackage rp = this.refImmediatePackage();
        
        // be robust
        if (rp == null)
            return this.___repository.getTopLevelPackageM1();
        
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return this.___repository.getTopLevelPackageM1();        
        
        // rp is known to be non-null here. The equals check stops recursion when the package is
        // this object itself.
        if (rp != null && rp.equals(this) == false) {
            // if the immediate package is not this object
            RefPackage rp_ = rp.refOutermostPackage();
            // If the parent reports no outermost package, the immediate package is the answer.
            if (rp_ != null)
                rp = rp_;
        }
        return rp;
    }   
    
    /**
     * retrieves the mofid of this object
     * @return String which is unique MofId.
     */
    public String refMofId() {    
        return ___mofId;
    }

    
    /**
     * verifies the constraints of this object.
     * @param deepVerify a boolean which indicates if the constraints are
     * verified deeply or not.
     * @return a Collection which holds the constraint violations if
     * there are any.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /*
     * 
     * implementation of the IMMRObject  methods
     */
    /**
     * gets the repository which contains this object.
     * @return a IRepository object.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * sets the repository which contains this object.
     * @param repository the repository
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * overrides the standard equals method. 
     * use it for MofId and String.
     * @param other is the object to compare.
     * @return true if this object belongs to the same mof id otherwise false.
     */
    public boolean equals(Object other) {   
        // A bare String is accepted as a MofId, so equals("some-mof-id") can be true. Any other
        // type compares against null and gives false.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        
        return ___mofId.equals(otherMofId);
    }

    /**
     * overrides the hashcode method. it is always the hashcode of
     * the mofid.
     * @return the hashcode of the mof id
     */
    public int hashCode() {
        // This stays consistent with equals because both use only the MofId. Changing the MofId
        // while the object sits in a hash collection will lose it.
        return ___mofId.hashCode();
    }

    /**
     * get the changed state of this object.
     * @return true if the object is changed
     */
    public boolean is___Changed() {
        return ((this.___state == StateEnum.STATE_CHANGED));
    }

    /**
     * get the new state of this object.
     * @return true if the object is new
     */
    public boolean is___New() {
        return ((this.___state == StateEnum.STATE_NEW));
    }
    
    /**
     * get the state of this object.
     * @return the value you set. could be any of this StateEnum.
     */
    public StateEnum get___State() {
        return this.___state;
    }

    /**
     * set the state of this object.
     * @param state could be any of this StateEnum.
     */
    public void set___State(StateEnum state) {
        this.___state = StateEnum.changeState(this.___state, state);
    }

    /**
     * gets the generator version of this object.
     * @return the generator which creates this object
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * sets the creation timestamp.
     * @param createdAt is the time stamp to create
     */
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    /**
     * gets the creation date.
     * @return the time when the object was created.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * sets the user which created this object.
     * @param createdBy is the user which created this object
     */
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    /**
     * gets the user which created this object.
     * @return the user which created this object
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * sets the timestamp of the last change.
     * @param lastChangedAt is the time stamp of the last op. of this object.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
     * gets the last change date (timestamp).
     * @return the time when the object was last changed.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * sets the last user which changed this object.
     * @param lastChangedBy is the last change user of this object.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    /**
     * gets the last user which changed this object.
     * @return the last user which changed this object
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * sets the release value of this object.
     * @param release is the current release of this object.
     */
    public void set___Release(String release) {
        this.___release = release;
    }

    /**
     * gets the current release
     * @return the release version
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * sets the deprecated value of this object.
     * @param deprecated is the deprecated value of this object.
     */
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    /**
     * gets the deprecated value
     * @return the deprecated
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * sets the immediate composite.
     * @param feature the reference object which composites this object
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * does a copy of the passed object and sets all attibutes of this objects.
     * the composite is reset.
     * @param o is the object to grab the parameters 
     */
    public void ___copy(IMMRObject o) {        
        // The copy takes identity, repository, package and audit data. The composite is cleared.
        // State, instantiator and the association fields are left as they were.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();                
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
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
     * retrieves the unique mofid of this object.
     * @return the mof id of this object
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * set the new mof id for this object (if necessary).
     * @param mofId the new mofid.
     */
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    /**
     * gets the fully qualified (from RootPackage) of this object.
     * @return the fully qualified name of the MOF object
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * gets the fully qualified (from RootPackage) of the immeditate package.
     * @return the qualified name of the immediate package
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * gets the reference to the immediate package for this object
     * @return the immediate package of this object
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * set the  fully qualified (from RootPackage) of this object.
     * @param qualifiedName the fully qualified name of the MOF object
     */
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * set the  fully qualified (from RootPackage) of the immeditate package.
     * @param qualifiedNameIP the qualified name of the immediate package
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameIP) {
        this.___qualifiedNameImmediatePackage = qualifiedNameIP;
    }

    /**
     * set the reference to the immediate package for this object.
     * the root package is stored as null.
     * @param immediatePackage, the package to set
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // This maps the root package to null, the same convention refImmediatePackage uses.
        if (immediatePackage != null && 
            ((IMMRObject)immediatePackage).get___QualifiedName().equals
                ("MOF_PACKAGE_M1_ROOT"))
        {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * retrieves all the instantiators.
     * @return returns a List which holds the chain of instantiators,
     * outermost first.
     */
    public List get___ListOfInstantiators() {
        // The list is built by walking the instantiator chain upward and inserting each parent at
        // the front. For example, this was created by A and A by B, so the result is [B, A]. With
        // no instantiator the list is empty.
        List list = new ArrayList(1);

        IMMRObject parent = this.get___Instantiator();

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

    /**
     * get the instantiator object, needed to implement the ___ListOfinstantiators
     * method.
     * @return the IMMRObject which created this object
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * sets the instantiator object. 
     * @param instantiator is the IMMRObject which created this object.
     */
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    /**
     * This is always true for this association.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }
    
    /**
     * sets the association implementation and registers the
     * association end information.
     * @param associationImpl the container of the association links.
     */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		// ___qualifiedName must be set before this call. It becomes the association id that every
		// later query and link operation keys on.
		this.___associationImpl = associationImpl;
        
        this.setAssociationId(___qualifiedName);
        
        // directly add the association type
		___associationImpl.addAssociationEndInfo(
            this.___qualifiedName,
            new MultiplicityTypeImpl(0,-1, false, true),
            new MultiplicityTypeImpl(0,-1, false, true),
            false, false);		
	}


    
	/**
	 * queries the objects linked to queryObject at the given association end
	 * 
	 * @return a collection
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		if (!(queryObject instanceof RenderedObject) && 
			  !(queryObject instanceof RenderedObject))
		{
			throw new TypeMismatchException(
					((renderedObjectClass == null) ? (
									  renderedObjectClass = 
									  classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
									  : renderedObjectClass), 
					 queryObject, queryObject.refMetaObject());
		}
		
		// The ends are resolved lazily from the meta-object before queryEnd is compared against
		// them.
		setAssociationEnds();
		if (!___aeFirst.equals(queryEnd) && 
			!___aeSecond.equals(queryEnd))
		{
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}
		// Dispatch is by end name, so an end equal to ___aeFirst goes to queryFirstEnd and one
		// equal to ___aeSecond goes to querySecondEnd.
		return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	}
	
	public List queryFirstEnd (RefObject queryObject) {
		// A null queryObject fails this instanceof test and then throws a NullPointerException
		// when refMetaObject is called on it.
		if (!(queryObject instanceof RenderedObject)) 
		{
			throw new TypeMismatchException(
					 ((renderedObjectClass == null) ? 
							 (renderedObjectClass = 
								classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
							 	 : renderedObjectClass), 
					 queryObject, queryObject.refMetaObject());
		}
		
		setAssociationEnds();
		// The container query uses the association id, not the resolved ends. The ends are
		// resolved only as a side effect.
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject); 
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRAssociation#querySecondEnd(javax.jmi.reflect.RefObject)
	 */
	public List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof RenderedObject))
		{
			throw new TypeMismatchException(
					((renderedObjectClass == null) ? (
									  renderedObjectClass = 
									  classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
									  : renderedObjectClass), 
					 queryObject, queryObject.refMetaObject());
		}
		
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
	}

	/**
	 * check whether a link exists
	 * 
	 * @return true = link exist otherwise false
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end skips the type check and is passed to the container as-is. Only non-null ends
		// must be RenderedObject.
		if (firstEnd != null) {
			if (!(firstEnd instanceof RenderedObject)) 
			{
				throw new TypeMismatchException(
						((renderedObjectClass == null) ? 
								(renderedObjectClass = 
								  classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
								  : renderedObjectClass), 
						firstEnd, firstEnd.refMetaObject());
			}
		}
		
		if (secondEnd != null) {
			if (!(secondEnd instanceof RenderedObject)) 
			{
				throw new TypeMismatchException(
						((renderedObjectClass == null) ? (renderedObjectClass = 
								classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject"))
								: renderedObjectClass), 
						secondEnd, secondEnd.refMetaObject());
			}
		}
		// The order is check types, resolve ends, then delegate. A type mismatch therefore throws
		// before the meta-object is touched.
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}
	
    /**
     * Add a new link between firstEnd and secondEnd
     * 
     * @return true = added otherwise false
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        // As in refLinkExists, null ends bypass the type check. Whether a null is accepted is left
        // to the container.
        if (firstEnd != null) {
            if (!(firstEnd instanceof RenderedObject)) 
            {
                throw new TypeMismatchException(
                        ((renderedObjectClass == null) ? 
                                (renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject")) 
                                : renderedObjectClass), 
                        firstEnd, firstEnd.refMetaObject());
            }
        }
        
        if (secondEnd != null) {
            if (!(secondEnd instanceof RenderedObject))
            {
                throw new TypeMismatchException(
                        ((renderedObjectClass == null) ? 
                                (renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject")) 
                                : renderedObjectClass), 
                        secondEnd, secondEnd.refMetaObject());
            }
        }
        
        setAssociationEnds();
        // The boolean result comes from the container unchanged.
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }
    
    /**
     * remove the existing link between frst end and second end
     * 
     * @return true if the link is removed otherwise false
     */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null) {
            if (!(firstEnd instanceof RenderedObject))
            {
                throw new TypeMismatchException(
                        ((renderedObjectClass == null) ? 
                          (renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject")) 
                          : renderedObjectClass), 
                          firstEnd, firstEnd.refMetaObject());

            }
        }
        
        if (secondEnd != null) {
            if (!(secondEnd instanceof RenderedObject))
            {
                throw new TypeMismatchException(
                        ((renderedObjectClass == null) ? 
                                (renderedObjectClass = classForName("org.omg.cwm.analysis.informationvisualization.RenderedObject")) 
                                : renderedObjectClass), 
                                secondEnd, secondEnd.refMetaObject());

            }
        }
        // Removal is keyed by the association id, like add and exists, so all instances sharing a
        // qualified name share links.
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}
 
    /**
	 * set both association ends from associationmeta object
	 *
	 */
	private void setAssociationEnds() {
		// get reference end no.1 and 2
		if (___aeFirst == null || ___aeSecond == null) {
			// Ends are cached in transient fields. After deserialization or a fresh instance they
			// are looked up again here.
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// The first two AssociationEnd objects in content order become first and second. Other
			// contents are skipped, and the loop stops once both are found.
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
			    Object o = iter.next();
			    
			    if (o instanceof AssociationEnd) {
			        if (___aeFirst == null) {
			            ___aeFirst = (AssociationEnd)o;
			        } else if (___aeSecond == null) {
			            ___aeSecond = (AssociationEnd)o;
			        }
			    }
			}
		}
    }

	/**
     * get the assocication id for this association. per default
     * it is the fully qualified name.
     * @return the association id
     */
    public String getAssociationId() {
        return ___associationId;
    }
    
    /**
     * sets the association id
     * @param associationId
     */
    public void setAssociationId(String associationId) {
        this.___associationId = associationId;
    }
    
	protected int getMofLayer() {
        return 1;
    }
/* (non-Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRAssociation#refAllLinks()
 */
public Collection refAllLinks() {
	setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
}
/* (non-Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRAssociation#refQuery(java.lang.String, javax.jmi.reflect.RefObject)
 */
public Collection refQuery(String endName, RefObject queryObject) {
	setAssociationEnds();
	Collection c = null;
	// decide to get first or second end
	if (___aeFirst.getName().compareTo(endName) == 0) {
		c = queryFirstEnd(queryObject);
	}
	else if (___aeSecond.getName().compareTo(endName) == 0) {
		c = querySecondEnd(queryObject);
	}
	else throw new InvalidNameException(endName);
	return c;
}

/* (non-Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRAssociation#queryFirstEnd(java.lang.String)
 */
public List queryFirstEnd(String mofId) {
	setAssociationEnds();
    // This is a MofId-based variant. It does no type check because only a String is passed.
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
}

/* (non-Javadoc)
 * @see com.sap.ip.mmr.m1layer.IMMRAssociation#querySecondEnd(java.lang.String)
 */
public List querySecondEnd(String mofId) {
	setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
}


	/**
	 * @return Returns the associationImpl.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

	/**
	 * These class references are resolved on first use and cached. Concurrent first uses may both
	 * resolve, and both get the same Class.
	 */
	static Class refBaseObjectClass;
	static Class renderedObjectClass;
	
	static Class classForName(String className) {
    	try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an Error, not a checked exception, so callers of the type
            // checks need no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
