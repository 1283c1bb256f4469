/*
 * Implements the ContactEmail association, which links Email objects (first end) to Contact
 * objects (second end) as a repository object at the M1 layer. The typed methods (exists, add,
 * remove) pass to the reflective ref* methods. Those check the end types, resolve the two
 * association ends once from the metaobject, and then pass the call to a shared
 * AssociationsContainer keyed by the association id. setAssociationImpl must run before any query
 * or link call, after the qualified name is set, because it supplies both the container and that
 * id. The object also carries its MOF id, lifecycle state and audit metadata, and its identity is
 * its MOF id.
 */
package org.omg.cwm.foundation.businessinformation;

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

public class ContactEmailImpl
   implements IMMRObject, IMMRAssociation, ContactEmail 
{
    /**
     * The transient fields below are not serialized, so after deserialization the repository,
     * state, metaobject, packages and association links are null until set again.
     */
    static final long serialVersionUID = 1171511228L;

    /**
     * Filled lazily by classForName on first use, then reused for the expected type in
     * TypeMismatchException and for the logging location.
     */
    static Class refBaseObjectClass;
    static Class emailClass; 
    static Class contactClass;

    protected static final Location ___location;

    static {
	// Resolved once at class load, from the RefBaseObject class rather than this class.
	___location = Utilities.getUtilities().
	    getLocation((refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass));
    }

    /**
     * Identity of the object: equals and hashCode dereference it, so it must be set (constructor
     * with repository, set___MofId or ___copy) before either is called.
     */
    protected String ___mofId;
    protected transient StateEnum ___state;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    /**
     * Qualified name from which refImmediatePackage resolves and caches ___immediatePackage on
     * demand.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage;

    /**
     * Link store shared by all link methods; the fields below key it by association id and cache
     * the two resolved ends.
     */
    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;	     

/**
 * Leaves repository and MOF id null, so a caller must supply them through the setters or ___copy.
 */
public ContactEmailImpl() {

					this.___state = StateEnum.STATE_NEW;				          ___immediatePackage = null;
	        ___composite = null;
	    }

/**
 * Binds the repository and gives the new object a freshly generated MOF id.
 */
public ContactEmailImpl(IRepository repository) {

					this.___state = StateEnum.STATE_NEW;				          ___immediatePackage = null;
	        ___composite = null;

	    		    		    ___repository = repository;
	    		    ___mofId = Repository.createMofId();
	    		        }

    public boolean exists(Email Email, Contact Contact) throws JmiException {
	return refLinkExists(Email, Contact);
    }
    /**
     * Goes straight to the container, skipping the Contact type check and end resolution that
     * querySecondEnd(RefObject) performs.
     */
    public List getEmail(Contact Contact) throws JmiException {
	return ___associationImpl.querySecondEnd(___associationId, Contact);
    }

    /**
     * Querying the first end with an Email yields the Contacts linked to it.
     */
    public Collection getContact(Email Email) throws JmiException {
	return ___associationImpl.queryFirstEnd(___associationId, Email);
    }

    public boolean add(Email Email, Contact Contact) throws JmiException {
	return refAddLink(Email, Contact);
    }

    public boolean remove(Email Email, Contact Contact) throws JmiException {
	return refRemoveLink(Email, Contact);
    }

    /**
     * With qualified name Q and MOF id M this yields "Q::M (" plus Object.toString() plus ") "; an
     * unset name prints as "null".
     */
    public String toString() {
	StringBuffer result = new StringBuffer();
	result.append(___qualifiedName).append("::").append(___mofId);
	result.append(" (").append(super.toString()).append(") ");
	return result.toString();
    }

    /**
     * Looks the metaobject up by its fixed qualified name on every call; nothing is cached here.
     */
    public RefObject refMetaObject() {
	return ___repository.selectM2ByName(
		   "org.omg.cwm.foundation.BusinessInformation.ContactEmail", false);
    }

    public RefPackage refImmediatePackage() {
		// A cached package that is the M1 root is reported as null. An uncached one is resolved
		// and cached only when a non-root package name is known; otherwise the cached value
		// (possibly null) is returned.
		if (___immediatePackage != null) {
	    		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		}
		else if (	(___qualifiedNameImmediatePackage != null)
			&&	(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) 
		) {
		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
	return ___immediatePackage;
    }

    /**
     * With no immediate package, or the M1 root as it, the repository's M1 top-level package is
     * returned.
     */
    public RefPackage refOutermostPackage() {
	RefPackage rp = refImmediatePackage();
	if (rp == null) {
	    return ___repository.getTopLevelPackageM1();
	}
	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
	    return ___repository.getTopLevelPackageM1();
	}
	else if (
	    (rp != null)
	    &&	(rp.equals(this)==false)
	) {
	    // Asks the package for its own outermost package and keeps the immediate package when that
	    // answer is null; the equals(this) guard keeps the object from recursing into itself.
	    RefPackage rp_ = rp.refOutermostPackage();
		    if (rp_ != null) {
				rp = rp_;
		    }
	}
	return rp;
    }
    
    public String refMofId() {
	return ___mofId; 
    }
   
    /**
     * Constraint checking is handed to a new Verifyer each call; deepVerify is passed through
     * unchanged.
     */
    public Collection refVerifyConstraints(boolean deepVerify) { 
	Verifyer v = Verifyer.createVerifyer();
	return v.refVerifyConstraints(this, deepVerify);  
    }
    
    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository; 
    }    

    /**
     * A RefBaseObject is compared by its refMofId and a String is taken as a MOF id directly; any
     * other argument, including null, leaves otherMofId null and yields false.
     */
    public boolean equals(Object other) {
	String otherMofId = null;
	if (other instanceof RefBaseObject){
	    otherMofId = ((RefBaseObject)other).refMofId();
	} else if (other instanceof String) {
	    otherMofId = (String)other;
	}	
	return (___mofId.equals(otherMofId));
    }

    public int hashCode() {
	return ___mofId.hashCode();
    }

	public boolean is___Changed () {
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New () {
		return ___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State() {
				return ___state;
			}

	public void set___State(StateEnum state) {
		// StateEnum.changeState derives the new state from the current and requested ones, so the
		// requested state is not necessarily stored as given.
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
				this.___deprecated = deprecated;
			}
	public int get___Deprecated() {
	    return ___deprecated;
	}
    public void set___ImmediateComposite(RefFeatured feature) {
				this.___composite = feature;
			}
		    
/**
 * Copies identity and audit metadata but clears the composite and leaves state, instantiator and
 * the association fields unchanged.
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
    public String get___MofId() {
	return ___mofId;
    }

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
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
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// Storing the M1 root as null makes refImmediatePackage report no package for it.
		if (	(immediatePackage != null)
			&&	(((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			){
			this.___immediatePackage = null;
		}
		else {
			this.___immediatePackage = immediatePackage;
		}
	}

/** 
 * Returns all instantiators of an instance ordered by instantiation level,
 * the outermost first and the direct instantiator last.
 */
public List get___ListOfInstantiators() {
    IMMRObject tmpInstantiator;
    ArrayList list = new ArrayList(1);
    
    // Walks the instantiator chain upward, inserting each one at the front: for direct
    // instantiator A created by B created by C, the list becomes [C, B, A].
    for (tmpInstantiator = get___Instantiator(); tmpInstantiator != null; tmpInstantiator = tmpInstantiator.get___Instantiator()) {
	if (list.size() == 0) {
	    list.add(tmpInstantiator);
	} else {
	    list.add(0,tmpInstantiator);
	} 
    }

    return list;
}	    
   
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator (IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

public boolean throwsConstraintViolations() {
    return true;
}
    
    /**
     * The association id is taken from the current qualified name, so set___QualifiedName must
     * come first. Both ends are registered with lower bound 0 and upper bound -1, the MOF marker
     * for unbounded; the two multiplicities differ only in their third flag.
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
	___associationImpl = associationImpl;
	setAssociationId(___qualifiedName);

		
	___associationImpl.addAssociationEndInfo(
	___qualifiedName,
	new MultiplicityTypeImpl(0,-1,true,true),
	new MultiplicityTypeImpl(0,-1,false,true),
	false,
	false
	);
		
    }

    public Collection refQuery(RefObject queryEnd, RefObject queryObject ) {
	// Either end type is accepted here. A mismatch reports Email as the expected type, even when a
	// Contact was intended.
	if (! (queryObject instanceof Email  
	       || queryObject instanceof Contact )){
	    throw new TypeMismatchException ((emailClass == null ? (emailClass = classForName("org.omg.cwm.foundation.businessinformation.Email")) : emailClass), queryObject, queryObject.refMetaObject());
	}

	setAssociationEnds();
	// queryEnd must be one of the two resolved end objects; the call is then dispatched by end
	// name, where the end-specific type check applies.
	if ( ! (___aeFirst.equals(queryEnd)
		|| ___aeSecond.equals(queryEnd) )){
	    throw new InvalidCallException (
		queryEnd, queryEnd.refMetaObject());
	}	    

	return refQuery( ((AssociationEnd)queryEnd).getName(), queryObject);
    }

    public List queryFirstEnd( RefObject queryObject) {

	if (! (queryObject instanceof Email )){
	    throw new TypeMismatchException ((emailClass == null ? (emailClass = classForName("org.omg.cwm.foundation.businessinformation.Email")) : emailClass), queryObject, queryObject.refMetaObject()   
		);
	}

	setAssociationEnds();
	return ___associationImpl.queryFirstEnd( getAssociationId(), queryObject);
	    }

    public List querySecondEnd( RefObject queryObject) {


	if (! (queryObject instanceof Contact )){
	    throw new TypeMismatchException ((contactClass == null ? (contactClass = classForName("org.omg.cwm.foundation.businessinformation.Contact")) : contactClass), queryObject, queryObject.refMetaObject()   
		);
	}


	setAssociationEnds();
	return ___associationImpl.querySecondEnd( getAssociationId(), queryObject);
    }

    public boolean refLinkExists( RefObject firstEnd, RefObject secondEnd) {

	// A null end passes both type checks and is handed to the container unchanged.
	if (firstEnd != null && ! (firstEnd instanceof Email )){
	    throw new TypeMismatchException ((emailClass == null ? (emailClass = classForName("org.omg.cwm.foundation.businessinformation.Email")) : emailClass), firstEnd, firstEnd.refMetaObject());
	}

	if (secondEnd != null && ! (secondEnd instanceof Contact )){
	    throw new TypeMismatchException ((contactClass == null ? (contactClass = classForName("org.omg.cwm.foundation.businessinformation.Contact")) : contactClass), secondEnd, secondEnd.refMetaObject());

	}

	setAssociationEnds();
	return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink( RefObject firstEnd, RefObject secondEnd) {
	
	// Same checks as refLinkExists, then the container adds the link and returns its result.
	if (firstEnd != null && ! (firstEnd instanceof Email )){
	    throw new TypeMismatchException ((emailClass == null ? (emailClass = classForName("org.omg.cwm.foundation.businessinformation.Email")) : emailClass), firstEnd, firstEnd.refMetaObject());
	}

	if (secondEnd != null && ! (secondEnd instanceof Contact )){
	    throw new TypeMismatchException ((contactClass == null ? (contactClass = classForName("org.omg.cwm.foundation.businessinformation.Contact")) : contactClass), secondEnd, secondEnd.refMetaObject());
	}

	setAssociationEnds();
	
	return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink( RefObject firstEnd, RefObject secondEnd) {
	
	// Same checks as refAddLink, then the container removes the link.
	if (firstEnd != null && ! (firstEnd instanceof Email )){
	    throw new TypeMismatchException ((emailClass == null ? (emailClass = classForName("org.omg.cwm.foundation.businessinformation.Email")) : emailClass), firstEnd, firstEnd.refMetaObject());
	}

	if (secondEnd != null && ! (secondEnd instanceof Contact )){
	    throw new TypeMismatchException ((contactClass == null ? (contactClass = classForName("org.omg.cwm.foundation.businessinformation.Contact")) : contactClass), secondEnd, secondEnd.refMetaObject());
	}


	setAssociationEnds();

	
	return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);

    }

    /**
     * Resolves the ends only while either is still null. The first two AssociationEnd items found
     * in the metaobject's contents, in iteration order, become the first and second ends. If fewer
     * than two are found, the missing ones stay null and the scan repeats on the next call.
     */
    private void setAssociationEnds() {
	if (___aeFirst == null || ___aeSecond == null) {
	    Association assocMeta = (Association)refMetaObject();
	    Iterator iter = assocMeta.getContents().iterator();

	    while (iter.hasNext() &&
		   (___aeFirst == null || ___aeSecond == null) ) {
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

    public String getAssociationId() {
	return ___associationId;
    }

    public void setAssociationId(String associationId) {
	___associationId = associationId;
    }

    /**
     * Fixed at 1, the M1 instance layer this class belongs to.
     */
    protected int getMofLayer() {
	return 1;
	}
	
    /**
     * Resolves the ends first, like every container call, then returns every link stored under
     * this association id.
     */
    public Collection refAllLinks() {
	setAssociationEnds();
	return ___associationImpl.refAllLinks(getAssociationId());
    }
    public Collection refQuery( String endName, RefObject queryObject) {

	setAssociationEnds();

	Collection c = null;
	
	    // The end name is matched against the first end, then the second; a name matching neither
	    // end raises InvalidNameException.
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
     * Queries by MOF id, so no type check can be applied, unlike the RefObject overloads.
     */
    public List queryFirstEnd( String mofId) {
	setAssociationEnds(); 
	return ___associationImpl.queryFirstEnd( getAssociationId(), mofId);
    }
    public List querySecondEnd( String mofId) {
	setAssociationEnds();
	return ___associationImpl.querySecondEnd( getAssociationId(), mofId);
	}

    public AssociationsContainer get___AssociationsContainer() {
	return ___associationImpl;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can be used
     * inside the static initializer and inline expressions.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	}
	catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());

	}
    }

}
