package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList;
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

/**
 * This class implements the IBIMemberListReferenceMember-Interface.
 */
public class IBIMemberListReferenceMemberImpl implements IMMRObject, IMMRAssociation, IBIMemberListReferenceMember {
	static final long serialVersionUID = 876600221L;
	static Class refBaseObjectClass;
	/**
	 * The class literal is loaded by name and cached in refBaseObjectClass, so the logger location
	 * is resolved once when the class initializes.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
	/** MofId of the object */
	protected String ___mofId;
	/** The state of the object */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	/** The version of the generator used for this class. */
	protected final String ___generatorVersion = "1.1.1"; //constant initialization
	/** Reference to repository model instance */
	protected transient IRepository ___repository;
	/** Reference to the equal meta object (class refObject) of model M2 */
	protected transient RefObject ___metaObject;
	/** Object is component of this composite object */
	protected transient RefFeatured ___composite = null;
	/** Object, which is responsible for this instance */
	protected transient IMMRObject ___instantiator;
	/** Definition of the object creation time */
	protected String ___createdAt;
	/** Definition of the object creation user */
	protected String ___createdBy;
	/** Definition of the last change time of the object */
	protected String ___lastChangedAt;
	/** Definition of the last object changer */
	protected String ___lastChangedBy;
	/** Definition of the object release */
	protected String ___release;
	/** Is the object deprecated? */
	protected int ___deprecated;
	/** Name of the object */
	protected String ___qualifiedName;
	/** Name of the composite object of this object */
	protected String ___qualifiedNameImmediatePackage;
	/** Composite object of this object */
	protected transient RefPackage ___immediatePackage = null;
	/** The central storage container based on associationEndInfos */
	protected transient AssociationsContainer ___associationImpl;
	/** Id of this association which is used at storage */
	protected transient String ___associationId;
	/**
	 * Both ends are filled lazily by setAssociationEnds from the metaobject's contents, first
	 * AssociationEnd found first, and stay fixed once both are set.
	 */
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;
	static Class ibiMemberListClass;
	static Class ibiMemberClass;
	
  /**
   * Constructor
   */
  public IBIMemberListReferenceMemberImpl() {
  }

  /**
   * Constructor
   * Specification of the repository to be used
   */
  public IBIMemberListReferenceMemberImpl(IRepository repository) {
		// The default constructor leaves repository and mofId null; equals and hashCode
		// dereference ___mofId, so such an instance needs set___MofId or ___copy before being
		// compared or hashed.
		___repository = repository;
		___mofId = Repository.createMofId();
  }

  /**
   * Querys the association between two elements
   * @return true/false, if relation exists.
   * @param List of elements.
   * @param Member Element.
   */
  public boolean exists(IBIMemberList MemberList, IBIMember Member)
    throws JmiException {

    return refLinkExists(MemberList, Member);
  }


  /* java frontend methods */
  

  /**
   * gets all relations referring to this reference
   * @return List of elements.
   * @param Member Element.
   */
  public Collection getMemberList(IBIMember Member) throws JmiException {
    // Requires setAssociationImpl to have run first; otherwise ___associationImpl is null and this
    // call throws NullPointerException.
    return ___associationImpl.querySecondEnd(___associationId, Member);
  }


  /* java frontend methods */
  
  /**
   * gets all relations referring to this reference
   * @return List of elements.
   * @param MemberList Element.
   */
  public List getMember(IBIMemberList MemberList) throws JmiException {
    return ___associationImpl.queryFirstEnd(___associationId, MemberList);
  }


  /**
   * adds this reference to the specified relations.
   * @return Is an change done?
   * @param MemberList of elements.
   * @param Member Element.
   */
  public boolean add(IBIMemberList MemberList, IBIMember Member) throws JmiException {
    return refAddLink(MemberList, Member);
  }


  /**
   * removes this reference from the specified relations.
   * @return Is an change done?
   * @param MemberList of elements.
   * @param Member Element.
   */
  public boolean remove(IBIMemberList MemberList, IBIMember Member) throws JmiException {
    return refRemoveLink(MemberList, Member);
  }


	/**
	 * Returns qualified name and mofId of this element
	 */
	public String toString() {
		return (new StringBuffer())
			.append(___qualifiedName)
			.append("::")
			.append(___mofId)
			.append(" (")
			.append(super.toString())
			.append(") ")
			.toString();
	}

  
  /**
	 * Returns equal meta object (class refObject) (M2Model-Layer)
	 */
	public RefObject refMetaObject() {
        // Looked up on every call by this fixed qualified name; the cached ___metaObject field is
        // not used here.
        return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberListReferenceMember", false);
	}

	/**
	 * Returns composite directly comprising this element
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			// The M1 root package counts as no package, so callers never see it as a container.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
		  return null;
		}
		else {
			if (___qualifiedNameImmediatePackage == null)
			  return null;
			
			if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
			  return null;
			}
			else {
			  // Resolved through the top-level M1 package on first use and cached, so later calls
			  // skip the lookup.
			  ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/**
	 * Returns outermost package containing this element
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		
		// With no enclosing package, or only the root, this object reports itself as outermost;
		// the cast fails with ClassCastException unless this object is also a RefPackage.
		if (rp == null) 
		  return (RefPackage)this;
			
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
		  return (RefPackage)this;
			
		if (rp != null) {
		  // The self-check stops recursion when the package is this object; a null result from the
		  // parent keeps the immediate package.
		  if (!((RefBaseObject)rp).equals(this)) {
			RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			if (rp_ != null)
			  rp = rp_;
		  }
		}

		return rp;
	}

	/**
	 * Returns unique id of this element
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Verifies constraints on this object, using a Verifyer
	 * obtained by Verifyer.createVerifyer()
	 */
	public Collection refVerifyConstraints( boolean deepVerify) {
	    Verifyer v = Verifyer.createVerifyer();
	    return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Returns Repository of this element
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Sets Repository of this element
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Compares two objects based on their mofIds.
	 * @param other RefObject or java String containing mofId to be used for comparison
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		
		// A String argument is treated as a mofId, so equals is not symmetric with String.equals;
		// any other type, or null, compares as unequal.
		if (other instanceof RefBaseObject) 
		    otherMofId = ((RefBaseObject)other).refMofId();
		else if (other instanceof String)
		    otherMofId = (String)other;

		return (___mofId.equals(otherMofId)) ? true : false; 
	}

	/**
	 * Method hashCode
	 * @return the hashcode of the object
	 */
	public int hashCode() {
		return ___mofId.hashCode(); 
	}

	/**
	 * @return boolean Object is changed.
	 * @param void
	 */
	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED) ? true : false; 
	}

	/**
	 * @return boolean Object is new.
	 * @param void
	 */
	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW) ? true : false; 
	}

	/**
	 * @return StateEnum State of the client of the repository.
	 * @param void
	 */
	public StateEnum get___State() {
		return ___state; 
	}

	/**
	 * @return void
	 * @param StateEnum State of the client of the repository.
	 */
	public void set___State(StateEnum state) {
		// The new state is computed by StateEnum.changeState from the current and requested
		// states, so the requested value is not necessarily what gets stored.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * @return String generatorVersion.
	 * @param void
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * @return void
	 * @param String createdAt.
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt; 
	}
	
	/**
	 * @return String createdAt.
	 * @param void
	 */
	public String get___CreatedAt() {
		return ___createdAt; 
	}

	/**
	 * @return void
	 * @param String createdBy.
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy; 
	}
		
	/**
	 * @return String createdBy.
	 * @param void
	 */
	public String get___CreatedBy() {
		return ___createdBy; 
	}

	/**
	 * @return void
	 * @param String lastChangedAt.
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt; 
	}
		
	/**
	 * @return String lastChangedAt.
	 * @param void
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt; 
	}

	/**
	 * @return void
	 * @param String lastChangedBy.
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy; 
	}
		
	/**
	 * @return String lastChangedBy.
	 * @param void
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy; 
	}

	/**
	 * @return void
	 * @param String release.
	 */
	public void set___Release(String release) {
		___release = release; 
	}
		
	/**
	 * @return String release.
	 * @param void
	 */
	public String get___Release() {
		return ___release; 
	}
	
	/**
	 * @return void
	 * @param int deprecated.
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated; 
	}	
		
	/**
	 * @return int deprecated.
	 * @param void
	 */
	public int get___Deprecated() {
		return ___deprecated; 
	}
	

	/**
	 * Sets container element of this element
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
  		___composite = feature;
	}

	/**
	 * Copy from an object a few values to this object
	 */
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId(); 
		___repository = o.get___Repository(); 
		___qualifiedName = o.get___QualifiedName(); 
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage(); 
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is reset, not copied, so the copy starts outside any container; state,
		// instantiator and association fields are left unchanged.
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
		if (null != immediatePackage) {
			// Same rule as refImmediatePackage: the M1 root is stored as null.
			if (((IMMRObject) immediatePackage).get___QualifiedName().equals(
					"MOF_PACKAGE_M1_ROOT"))
			  ___immediatePackage = null;
			else
			  ___immediatePackage = immediatePackage;
		}
		else
		  ___immediatePackage = null;
	}

	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			// Each further ancestor is inserted at the front, so the list runs from outermost
			// instantiator down to the direct one; for the chain this→A→B the result is [B, A].
			if (list.size() == 0)
			  list.add(parent);
			else
			  list.add(0, parent);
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
		return false;
	}

	/**
	 * Sets the central storage
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		// The qualified name becomes the storage key, so set___QualifiedName must be called before
		// this method or links are stored under null.
		setAssociationId(___qualifiedName);
		// Both ends allow zero to unbounded links (upper bound -1); the boolean flags differ only
		// in the third argument, true for the second end.
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0,-1,false,true), new MultiplicityTypeImpl(0,-1,true,true), false, false);
	}

	// javax.jmi.reflect.RefAssociation

	/**
	 * Operation refQuery
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		// The end is not known yet, so either end type is accepted here; the end-specific query
		// checks the type again.
		if (!(queryObject instanceof IBIMemberList) && !(queryObject instanceof IBIMember)) {
			throw new TypeMismatchException(ibiMemberListClass == null ? (ibiMemberListClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList")) : ibiMemberListClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
		}

		setAssociationEnds();
		// Only the two ends of this association are valid; any other end object gives
		// InvalidCallException.
		if (!((RefObject)___aeFirst).equals(queryEnd) && !((RefObject)___aeSecond).equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
		}

		return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	}

	/**
	 * Operation queryFirstEnd
	 */
	public List queryFirstEnd(RefObject queryObject) {
		if (!(queryObject instanceof IBIMemberList)) {
			throw new TypeMismatchException(ibiMemberListClass == null ? (ibiMemberListClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList")) : ibiMemberListClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
		}

		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}
	
	/**
	 * Operation querySecondEnd
	 */
	public List querySecondEnd(RefObject queryObject) {
		if (!(queryObject instanceof IBIMember)) {
			throw new TypeMismatchException(ibiMemberClass == null ? (ibiMemberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : ibiMemberClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
		}

		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}
	
	/**
	 * Operation refLinkExists
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		// A null end passes the type check and goes to the container unchanged.
		if ((firstEnd != null) && !(firstEnd instanceof IBIMemberList)) {
			throw new TypeMismatchException(ibiMemberListClass == null ? (ibiMemberListClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList")) : ibiMemberListClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
		}
		if ((secondEnd != null) && !(secondEnd instanceof IBIMember)) {
			throw new TypeMismatchException(ibiMemberClass == null ? (ibiMemberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : ibiMemberClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
		}

		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}		

	/**
	 * Operation refAddLink
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if ((firstEnd != null) && !(firstEnd instanceof IBIMemberList)) {
			throw new TypeMismatchException(ibiMemberListClass == null ? (ibiMemberListClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList")) : ibiMemberListClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
		}
		if ((secondEnd != null) && !(secondEnd instanceof IBIMember)) {
			throw new TypeMismatchException(ibiMemberClass == null ? (ibiMemberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : ibiMemberClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
		}

		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}
	

	/**
	 * Operation refRemoveLink
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if ((firstEnd != null) && !(firstEnd instanceof IBIMemberList)) {
			throw new TypeMismatchException(ibiMemberListClass == null ? (ibiMemberListClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList")) : ibiMemberListClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
		}
		if ((secondEnd != null) && !(secondEnd instanceof IBIMember)) {
			throw new TypeMismatchException(ibiMemberClass == null ? (ibiMemberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : ibiMemberClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
		}

		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}	

	private void setAssociationEnds() {
		// Stops scanning once both ends are found; if the metaobject holds fewer than two ends,
		// the missing ones stay null and later name lookups throw NullPointerException.
		if ((___aeFirst == null) || (___aeSecond == null)) {
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = ((Namespace)assocMeta).getContents().iterator();
			while (iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null))) {
				Object o = iter.next();

				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst = (javax.jmi.model.AssociationEnd)o;
					}
					else {
						if (___aeSecond == null) {
							___aeSecond = (javax.jmi.model.AssociationEnd)o;
						}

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
	
	public Collection refAllLinks() {
		setAssociationEnds();
	    return ___associationImpl.refAllLinks(getAssociationId());
	}

	public java.util.Collection refQuery(java.lang.String endName, javax.jmi.reflect.RefObject queryObject) {
		setAssociationEnds();
		
		Collection c = null;

		// The end name is matched exactly and case-sensitively; the first end is checked first, so
		// if both ends share a name the first end wins.
		if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		}
		else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		}
		else { //wrong endName
			throw new InvalidNameException(endName);
		}
				
		return c;
	}
	
	/**
	 * Queries by mofId, skipping the type check done by the RefObject overload.
	 */
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();

		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}
	
	public List querySecondEnd(String mofId) {
		setAssociationEnds();

		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}
	
	public AssociationsContainer get___AssociationsContainer() {
	  return ___associationImpl;
	}

    /**
     * Get an instance of a class defined by the <code>className</code> string.
     * @param className a string that contains the name of the class to load.
     * @return a <code>Class</code> instance for the class to load
     * @throws NoClassDefFoundError if a <code>ClassNotFoundException</code> is thrown
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is turned into an Error, so it escapes catch blocks that handle only
            // Exception.
            throw new NoClassDefFoundError(e.getMessage());
        }            
    }

}
