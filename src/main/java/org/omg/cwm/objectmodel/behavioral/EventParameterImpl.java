/*
 * Implements the M1 link set between Event and Parameter objects, keeping every link in a shared
 * AssociationsContainer under an association id, and carries the repository bookkeeping of an
 * object (MOF id, state, audit strings, package). The typed methods exists, add and remove route
 * to the reflective refLinkExists, refAddLink and refRemoveLink, while getEvent and getParameter
 * query the container directly. setAssociationImpl must run after the qualified name is set,
 * because it uses that name as the association id and registers the end multiplicities under it.
 * The reflective methods type-check their ends, load the two AssociationEnd metaobjects lazily
 * through setAssociationEnds, then delegate to the container.
 */
package org.omg.cwm.objectmodel.behavioral;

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
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class EventParameterImpl implements IMMRObject, IMMRAssociation, EventParameter {
    static final long serialVersionUID = 904827151;


    /**
     * Logging location keyed on the RefBaseObject class; the ternary fills the refBaseObjectClass
     * cache on first use, which works here because that static field has no initializer and is
     * still null at this point.
     */
    protected static final Location ___location =
        Utilities.getUtilities().getLocation(EventParameterImpl.refBaseObjectClass == null ?
                                               (EventParameterImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) :
                                               EventParameterImpl.refBaseObjectClass);

    protected String ___mofId;
    /**
     * Every object starts as NEW; later changes go through set___State and StateEnum.changeState.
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
     * Lazily resolved by refImmediatePackage from ___qualifiedNameImmediatePackage; being
     * transient, it is null after deserialization and is resolved again from the name.
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Container, id and cached ends are all transient, so after deserialization setAssociationImpl
     * must be called again and the ends reload on the next reflective call.
     */
    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;

    /**
     * Class objects cached on demand through classForName, for use in TypeMismatchException
     * reports.
     */
    static Class refBaseObjectClass;
    static Class eventClass;
    static Class parameterClass;

    /**
     * Leaves the repository and MOF id null; equals and hashCode dereference ___mofId, so an id
     * must be supplied through set___MofId or ___copy first.
     */
    public EventParameterImpl() {
    }

    public EventParameterImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public boolean exists(Event Event, Parameter Parameter) throws JmiException {
        return this.refLinkExists(Event, Parameter);
    }

    /**
     * Queries the container with the Parameter and returns the first element found, or null when
     * the result is null or empty.
     */
    public Event getEvent(Parameter Parameter) throws JmiException {
        Collection col = this.___associationImpl.querySecondEnd(this.___associationId, Parameter);
        Event o = null;
    
        if (col != null && col.size() > 0) {
          Iterator iter = col.iterator();
          o = (Event)iter.next();
        }
        return o;
    }

    /**
     * Goes straight to the container, with no type check and without loading the association ends.
     */
    public List getParameter(Event Event) throws JmiException {
        return this.___associationImpl.queryFirstEnd(this.___associationId, Event);

    }

    public boolean add(Event Event, Parameter Parameter) throws JmiException {
        return this.refAddLink(Event, Parameter);
    
    }

    public boolean remove(Event Event, Parameter Parameter) throws JmiException {
        return this.refRemoveLink(Event, Parameter);
    }

    public String toString() {
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }


    public RefObject refMetaObject() {
        // Looked up by its fixed M2 qualified name on every call rather than cached.
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Behavioral.EventParameter", false );
    }

    /**
     * Three cases: a cached package that is the M1 root yields null; no cached package plus a
     * non-root package name resolves the package through the top-level M1 package and caches it;
     * otherwise the cached value, possibly null, is returned.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else {
            if (___qualifiedNameImmediatePackage != null) {
                if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                    ___immediatePackage = ((___repository.getTopLevelPackageM1()).refPackage(___qualifiedNameImmediatePackage));
                } 
            }    
        }    
        
        return ___immediatePackage;   
    }

    /**
     * With no immediate package, or when that package is the root M1 package, the repository's M1
     * top-level package is returned.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }

        // Asks the immediate package for its own outermost package and keeps the immediate one if
        // that answer is null.
        if (rp != null && !rp.equals(this)) {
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
     * A new Verifyer is created for each call and does all the checking.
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
     * Identity is the MOF id alone: another RefBaseObject matches on its refMofId, a String is
     * taken as a raw MOF id, and any other argument compares the id against null, which gives
     * false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;

        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        return ___mofId.hashCode();
    }

	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}
	public StateEnum get___State() {
		return ___state;
	}
    /**
     * The stored value is whatever StateEnum.changeState returns for the current and requested
     * states, not the argument itself.
     */
    public void set___State(StateEnum state) {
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
		___deprecated = deprecated;
	}
	
	public int get___Deprecated() {
		return ___deprecated;
	}

    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }
    
    /**
     * Copies identity and audit fields from another object and clears the composite; state,
     * instantiator, association container, association id and cached ends are left as they were.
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
        this.___qualifiedName = qualifiedName;
    }
    
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null, matching refImmediatePackage, which reports the
        // root as no package; a package that is not an IMMRObject fails on this cast.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals((Object)"MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }    
        else {
            ___immediatePackage = immediatePackage;
        }
    }
    
    /**
     * Walks up the instantiator chain and inserts each ancestor at the front, so the list runs
     * from the outermost ancestor to the direct instantiator; with this instantiated by A and A by
     * B, the result is [B, A].
     */
    public List get___ListOfInstantiators() {
        List list = new ArrayList(1);
        
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }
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

    
    
    
    /**
     * refAddLink reads this flag to decide whether a link across outermost packages is rejected.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    


    
    /**
     * The qualified name becomes the association id, so it must already be set; the ends are
     * registered with multiplicities 0..1 and 0..-1, where -1 is the MOF upper bound for
     * unbounded.
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        this.___associationImpl = associationImpl;
        setAssociationId(___qualifiedName);
        ___associationImpl.addAssociationEndInfo(___qualifiedName, 
                new MultiplicityTypeImpl(0, 1, false, false), new MultiplicityTypeImpl(0, -1, true, true), true, false);
    }
    
    
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        // The query object may be either end type, yet a mismatch always reports Event as the
        // expected type.
        if (!(queryObject instanceof Event) && !(queryObject instanceof Parameter)) {
            throw new TypeMismatchException(eventClass == null ? (eventClass = classForName("org.omg.cwm.objectmodel.behavioral.Event")) : eventClass, queryObject, queryObject.refMetaObject());
        }
        // Comparison goes through AssociationEnd.equals, so setAssociationEnds is called first to
        // load the cached ends.
        setAssociationEnds();
        if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
            throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
        }
        // Once the end is known to be valid, the query is dispatched by that end's name.
        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }

    public List queryFirstEnd(RefObject queryObject) {
        // Only an Event may query the first end; the second end is checked by querySecondEnd.
        if (!(queryObject instanceof Event)) { 
            throw new TypeMismatchException(eventClass == null ? (eventClass = classForName("org.omg.cwm.objectmodel.behavioral.Event")) : eventClass, queryObject, queryObject.refMetaObject());
        }

        setAssociationEnds();        
        return this.___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public List querySecondEnd(RefObject queryObject) {
        if (!(queryObject instanceof Parameter)) { 
            // The expected type reported is Parameter, the type this end accepts.
            throw new TypeMismatchException(parameterClass == null ? (parameterClass = classForName("org.omg.cwm.objectmodel.behavioral.Parameter")) : parameterClass, queryObject, queryObject.refMetaObject());
        }

        setAssociationEnds();        
        return this.___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }
    
    
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        // A null end skips its type check and is handed to the container unchanged.
        if (firstEnd != null) {
            if (!(firstEnd instanceof Event)) {
                throw new TypeMismatchException(eventClass == null ? (eventClass = classForName("org.omg.cwm.objectmodel.behavioral.Event")) : eventClass, firstEnd, firstEnd.refMetaObject());
            }
        }

        if (secondEnd != null) {
            if (!(secondEnd instanceof Parameter)) {
                throw new TypeMismatchException(parameterClass == null ? (parameterClass = classForName("org.omg.cwm.objectmodel.behavioral.Parameter")) : parameterClass, secondEnd, secondEnd.refMetaObject());
            }
        }
        setAssociationEnds();
        return this.___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }
    

    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null) {
            if (!(firstEnd instanceof Event)) {
                throw new TypeMismatchException(eventClass == null ? (eventClass = classForName("org.omg.cwm.objectmodel.behavioral.Event")) : eventClass, firstEnd, firstEnd.refMetaObject());
            }
        }

        if (secondEnd != null) {
            if (!(secondEnd instanceof Parameter)) {
                throw new TypeMismatchException(parameterClass == null ? (parameterClass = classForName("org.omg.cwm.objectmodel.behavioral.Parameter")) : parameterClass, secondEnd, secondEnd.refMetaObject());
            }
        }
        
        // Outermost packages are compared by reference. Ends in different packages are rejected
        // when either is not an IMMRObject, or when both report throwsConstraintViolations true,
        // as two instances of this class do; a link goes ahead only when at least one side returns
        // false.
        if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
            if (!(firstEnd instanceof IMMRObject && secondEnd instanceof IMMRObject)) {
                throw new ClosureViolationException(firstEnd, secondEnd);
            }
            if (((IMMRObject)firstEnd).throwsConstraintViolations() &&
                ((IMMRObject)secondEnd).throwsConstraintViolations()) {
                throw new ClosureViolationException(firstEnd, secondEnd);
            }
        }
        
        setAssociationEnds();
        return this.___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null) {
            if (!(firstEnd instanceof Event)) {
                throw new TypeMismatchException(eventClass == null ? (eventClass = classForName("org.omg.cwm.objectmodel.behavioral.Event")) : eventClass, firstEnd, firstEnd.refMetaObject());
            }
        }

        if (secondEnd != null) {
            if (!(secondEnd instanceof Parameter)) {
                throw new TypeMismatchException(parameterClass == null ? (parameterClass = classForName("org.omg.cwm.objectmodel.behavioral.Parameter")) : parameterClass, secondEnd, secondEnd.refMetaObject());
            }
        }
        
        setAssociationEnds();
        return this.___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
        
    }

    /**
     * Caches the first two AssociationEnd entries of the association metaobject's contents in
     * iteration order, so that order decides which end is first and which is second; the loop
     * stops once both are set, and later calls do nothing.
     */
    private void setAssociationEnds() {
        if (___aeFirst == null || ___aeSecond == null) {
            Association assocMeta = (Association)this.refMetaObject();
            for (Iterator iter = assocMeta.getContents().iterator(); iter.hasNext() && (___aeFirst == null || ___aeSecond == null);)  
            {
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (AssociationEnd)o;
                    }
                    else {
                        if (___aeSecond == null) {
                            ___aeSecond = (AssociationEnd)o;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * This object lives at the M1 layer of the MOF layering.
     */
    protected int getMofLayer() {
        return 1;
    }

    public String getAssociationId() {
        return ___associationId;
    }

    public void setAssociationId(String associationId) {
        this.___associationId = associationId;
    }

    /**
     * Compares endName exactly, first with the first end's name and then with the second's; if
     * neither matches, InvalidNameException is thrown. The matching query method then checks the
     * query object's type.
     */
    public Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();        
        
        Collection c = null;
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = this.queryFirstEnd(queryObject);
        }
        else {
            if (___aeSecond.getName().compareTo(endName) == 0) {
                c = this.querySecondEnd(queryObject);
            }
            else {
                throw new InvalidNameException(endName);
            }
        }
        return c;
    }
    
    public Collection refAllLinks() {
        setAssociationEnds();        
        return this.___associationImpl.refAllLinks(getAssociationId());
    }
    
    /**
     * The MOF-id forms do no type checks, because only an id string is passed on.
     */
    public List queryFirstEnd(String mofId) {
        setAssociationEnds();        
        return this.___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }
    
    public List querySecondEnd(String mofId) {
        setAssociationEnds();        
        return this.___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }
    
    public AssociationsContainer get___AssociationsContainer() {
        return this.___associationImpl;
    }

    
    /**
     * Turns a missing class into NoClassDefFoundError carrying the original message, so callers
     * need not handle a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
