/*
 * Implements an association in a metadata repository that links StepExecution objects on its first
 * end to TransformationStep objects on its second end. The class also holds the usual
 * repository-object bookkeeping: MOF id, change state, audit fields, package links and
 * instantiator chain. Link storage and lookup are delegated to a shared AssociationsContainer,
 * keyed by the association id. setAssociationImpl copies the current qualified name into that id
 * and registers the end multiplicities, so the name should be set before it and the container must
 * be in place before any link call. Most link and query methods check argument types, resolve the
 * two meta ends once, then forward to the container.
 */
package org.omg.cwm.management.warehouseoperation;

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

import org.omg.cwm.analysis.transformation.TransformationStep;

public class TransformationStepExecutionsImpl
    implements IMMRObject, IMMRAssociation, TransformationStepExecutions
{
    static final long serialVersionUID = 198445584L;
    /**
     * The logging location is keyed by the RefBaseObject class, which is loaded through the lazily
     * filled refBaseObjectClass cache. That field is declared further down without an initializer,
     * so the value stored here during static initialization is not overwritten afterwards.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(
        TransformationStepExecutionsImpl.refBaseObjectClass != null
            ? TransformationStepExecutionsImpl.refBaseObjectClass
            : (TransformationStepExecutionsImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));
    
    // IMMRObject specific attributes
    
    /**
     * MOF id
     */
     protected String ___mofId;
    /** 
     * state information  ( see StateEnum )
     */
     protected transient StateEnum ___state = StateEnum.STATE_NEW;
    
    /** 
     * generator version  ( hard coded / can be retrieved via "get-method" - no set-method )
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * reference to the repository instance
     */
     protected transient IRepository ___repository;
    /** 
     * Meta object of this object.
     */
    protected transient RefObject ___metaObject;
    
    /** 
     * reference to the instance in which this instance is an composite element
     */
    protected transient RefFeatured ___composite = null;
    
    /**
     * reference to the instanciator object
     */
    protected transient IMMRObject ___instantiator;  
    
    /**
     * Audit values are kept as plain strings with no parsing, and ___copy carries them over from
     * another object.
     */
    protected String ___createdAt;
    protected String ___createdBy;
    
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    
    protected String ___release;
    
    /**
     * Stored as an int flag and only passed through by the getter, setter and ___copy.
     */
    protected int ___deprecated;
    
    /**
     * Also used as the association id in setAssociationImpl, and printed first by toString.
     */
    protected String ___qualifiedName;
    
    /**
     * Name used by refImmediatePackage to resolve ___immediatePackage lazily when no package
     * object is cached.
     */
    protected String ___qualifiedNameImmediatePackage;
    
    /**
     * Holds null until resolved, and set___ImmediatePackage also stores null when given the M1
     * root package.
     */
    protected transient RefPackage ___immediatePackage = null;
    
    /**
     * Container to store and handle the associations
     */
    protected transient AssociationsContainer ___associationImpl;
    /**
     * The fully qualified name of the association
     */
    protected transient String ___associationId;
    /**
     * The first AssociationEnd found in the meta association's contents, with ___aeSecond the next
     * one. Both are filled lazily by setAssociationEnds. Being transient, they are looked up again
     * after deserialization.
     */
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;

	/**
	 * Leaves ___mofId and ___repository null. equals, hashCode and every repository lookup
	 * dereference them, so set___MofId and set___Repository must be called before use.
	 */
	public TransformationStepExecutionsImpl() 
	{
	}
	
	public TransformationStepExecutionsImpl(IRepository repository)
	{
		___repository = repository;
	    // Each object built with a repository gets a fresh MOF id, which is its identity for
	    // equals and hashCode.
	    ___mofId = Repository.createMofId();
	}

	//-----------------------------------------------------------------
	// Implementation of abstract methods
	//-----------------------------------------------------------------
    public boolean exists(StepExecution Execution, TransformationStep TransformationStep)
      		throws JmiException
    {
        // Goes through refLinkExists, so both arguments get its type checks.
        return refLinkExists(Execution, TransformationStep);
    }

    public Collection getExecution(TransformationStep TransformationStep)
      		throws JmiException
    {
        // Passes the step to the container as a second-end object, skipping the type check and end
        // resolution that querySecondEnd(RefObject) performs.
        return ___associationImpl.querySecondEnd(___associationId, TransformationStep);
    }

    public TransformationStep getTransformationStep(StepExecution Execution)
      		throws JmiException
    {
        // The second end is registered with multiplicity 1..1, so a single step is expected here.
        // The first element of the result is returned, or null when the collection is null or
        // empty.
        Collection col = ___associationImpl.queryFirstEnd(___associationId, Execution);
        TransformationStep o = null;
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = (TransformationStep) iter.next();
        }
        return o;
    }

    public boolean add(StepExecution Execution, TransformationStep TransformationStep)
      		throws JmiException
    {
        // Type checks and storage happen in refAddLink, and the container's boolean result is
        // returned unchanged.
        return refAddLink(Execution, TransformationStep);
    }

    public boolean remove(StepExecution Execution, TransformationStep TransformationStep)
      		throws JmiException
    {
        return refRemoveLink(Execution, TransformationStep);
    }
    
    //------------------------------------------------------------------
    // Implementation of IMMRObject
    //------------------------------------------------------------------
	
	/**
	 * Returns a string representation of this object.
	 */
	public String toString()
	{
		// For qualified name "A.B" and MOF id "X" this yields "A.B::X (" followed by Object's
		// class@hash text and ") ". A null qualified name prints as "null".
		return (new StringBuffer()).append(___qualifiedName)
									.append("::")
                                    .append(___mofId).append(" (")
									.append(super.toString())
									.append(") ").toString();
	}	
	
	/**
	 * Object identification.
	 */
	public RefObject refMetaObject()
	{   
		// The meta object is looked up by its fixed qualified name on every call, and the
		// ___metaObject field is not used.
		return ___repository
				.selectM2ByName("org.omg.cwm.management.WarehouseOperation.TransformationStepExecutions", false);
	}
	
	public RefPackage refImmediatePackage()
	{
	    // A cached package that reports the M1 root name is hidden as null. Any other cached
	    // package is returned as is.
	    if (___immediatePackage != null) {
	        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
	            return null;
	        }
	    } 
	    else if (___qualifiedNameImmediatePackage != null && 
	        ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
            // Resolution only happens when no package is cached and the stored name is neither
            // null nor the M1 root. The result is cached, so later calls skip the lookup.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			
        }
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage()
	{
	    RefPackage rp = refImmediatePackage();
	    // With no package, or directly under the M1 root, the M1 top-level package is returned.
	    if (rp == null) {
	        return ___repository.getTopLevelPackageM1();
	    }
	    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
	    // Asks the immediate package for its own outermost package, falling back to the immediate
	    // package when that returns null.
	    if (rp != null && !rp.equals(this)) {
	        RefPackage outerPackage = rp.refOutermostPackage();
	        if (outerPackage != null) {
	            rp = outerPackage;
	        }
	    }
	    return rp;
	}
	
	/**
	 * Object identification
	 */
	public String refMofId()
	{
		return ___mofId;
	}

	/**
	 * Constraint verification
	 */
	public Collection refVerifyConstraints(boolean deepVerify)
	{
	    Verifyer verifyer = Verifyer.createVerifyer(); 
	    // A new verifier is created for each call, and deepVerify is passed straight to it.
	    return verifyer.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository() {
	    return ___repository;
	}

	public void set___Repository(IRepository repository) {
	    ___repository = repository;
	}

	/**
	 * checks if a given RefObject equals this RefObject.
	 */
	public boolean equals(Object other)
	{
		// Matches by MOF id against either another repository object or a raw MOF id string. Any
		// other argument leaves otherMofId null, which gives false.
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId();
		else if (other instanceof String)
			otherMofId = (String)other;
		return ___mofId.equals(otherMofId);
	}
	
	public int hashCode()
	{
		// Hashes the same MOF id that equals compares, keeping the two consistent.
		return ___mofId.hashCode();
	}

    public boolean is___Changed() { return ___state == StateEnum.STATE_CHANGED; }

    public boolean is___New() { return ___state == StateEnum.STATE_NEW; }

	public StateEnum get___State() { return ___state; }
	
	/**
	 * The new state is computed by StateEnum.changeState from the current and requested states, so
	 * the stored value may differ from the argument.
	 */
	public void set___State(StateEnum state) { ___state = StateEnum.changeState(___state, state); }

    public String get___GeneratorVersion() { return ___generatorVersion; }

	public void set___CreatedAt(String createdAt) { ___createdAt = createdAt; }
	
	public String get___CreatedAt() { return ___createdAt; }

    public void set___CreatedBy(String createdBy) { ___createdBy = createdBy; }

	public String get___CreatedBy() { return ___createdBy; }

	public void set___LastChangedAt(String lastChangedAt) { ___lastChangedAt = lastChangedAt; }

	public String get___LastChangedAt() { return ___lastChangedAt; }

	public void set___LastChangedBy(String lastChangedBy) { ___lastChangedBy = lastChangedBy; }
	
	public String get___LastChangedBy() { return ___lastChangedBy; }
	
	public void set___Release(String release) { ___release = release; }
	
	public String get___Release() { return ___release; }

	public void set___Deprecated(int deprecated) { ___deprecated = deprecated; }

	public int get___Deprecated() { return ___deprecated; }

	public void set___ImmediateComposite(RefFeatured feature) { ___composite = feature; }
	
	/**
	 * Copies identity, package and audit data, and clears the composite link. State, meta object,
	 * instantiator and all association fields keep their current values.
	 */
	public void ___copy(IMMRObject o)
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
	
	public String get___MofId() { return ___mofId; }
	
	public void set___MofId(String mofId) { ___mofId = mofId; }
	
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
	    // Any non-null package must be an IMMRObject because of the cast. The M1 root package is
	    // normalized to null, matching how refImmediatePackage treats it.
	    if (immediatePackage != null && 
	        ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
	        ___immediatePackage = null;
	    } else {
	        ___immediatePackage = immediatePackage;
	    }
	}
  
	/**
	 * Builds the instantiator chain with the outermost ancestor first. If A is the direct
	 * instantiator, B instantiated A, and C instantiated B, the list is [C, B, A].
	 */
	public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			// For an empty list, add and add(0, ...) give the same result, so both branches insert
			// at the front.
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
		}
		return list;
	}
  
	public IMMRObject get___Instantiator() { return ___instantiator; }

	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() { return true;	}

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer)
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        // The association id is taken from ___qualifiedName at this point, so a later change to
        // the qualified name does not update it.
        this.setAssociationId(___qualifiedName); //Set the name of the association
        // Registers the multiplicities under the qualified name. The first object has lower 0 and
        // upper -1, and the second exactly 1 and 1. The 1..1 bound is why getTransformationStep
        // reads only one element.
        ___associationImpl.addAssociationEndInfo(
            ___qualifiedName,
            new MultiplicityTypeImpl(0, -1, false, true),
            new MultiplicityTypeImpl(1, 1, false, false),
            false,
            false);
    }
    
    /**
     * Class objects are cached lazily and used only to name the expected type in
     * TypeMismatchException.
     */
    private static Class stepExecutionClass;
    private static Class transformationStepClass;
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#refQuery(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        // Accepts an object of either end type. The thrown exception always names StepExecution as
        // the expected class.
        if (!(queryObject instanceof StepExecution) && !(queryObject instanceof TransformationStep)) {
            throw new TypeMismatchException((stepExecutionClass != null ? stepExecutionClass : (stepExecutionClass = classForName("org.omg.cwm.management.warehouseoperation.StepExecution"))), queryObject, queryObject.refMetaObject());
        } 
        setAssociationEnds();
        // queryEnd must equal one of the two meta ends. The dispatch then uses that end's name, so
        // the cast on the next line holds.
        if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
            throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
        }
        return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
      
    }

    /* (non-Javadoc)
     * @see org.omg.cwm.management.warehouseoperation.TransformationStepExecutions#queryFirstEnd(javax.jmi.reflect.RefObject)
     */
    public List queryFirstEnd(RefObject queryObject) {
        // A first-end query accepts only StepExecution objects, while the second-end query below
        // accepts only TransformationStep objects.
        if (!(queryObject instanceof StepExecution)) {
            throw new TypeMismatchException((stepExecutionClass != null ? stepExecutionClass : (stepExecutionClass = classForName("org.omg.cwm.management.warehouseoperation.StepExecution"))), queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    /* (non-Javadoc)
     * @see org.omg.cwm.management.warehouseoperation.TransformationStepExecutions#querySecondEnd(javax.jmi.reflect.RefObject)
     */
    public List querySecondEnd(RefObject queryObject) {
        if (!(queryObject instanceof TransformationStep)) {
            throw new TypeMismatchException((transformationStepClass != null ? transformationStepClass : (transformationStepClass = classForName("org.omg.cwm.analysis.transformation.TransformationStep"))), queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    /* (non-Javadoc)
     * @see org.omg.cwm.management.warehouseoperation.TransformationStepExecutions#refLinkExists(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        // A null end skips its type check and is handed to the container unchanged.
        if ((firstEnd != null) && !(firstEnd instanceof StepExecution)) {
            throw new TypeMismatchException((stepExecutionClass != null ? stepExecutionClass : (stepExecutionClass = classForName("org.omg.cwm.management.warehouseoperation.StepExecution"))), firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && !(secondEnd instanceof TransformationStep)) {
            throw new TypeMismatchException((transformationStepClass != null ? transformationStepClass : (transformationStepClass = classForName("org.omg.cwm.analysis.transformation.TransformationStep"))), secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    /* (non-Javadoc)
     * @see org.omg.cwm.management.warehouseoperation.TransformationStepExecutions#refAddLink(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if ((firstEnd != null) && !(firstEnd instanceof StepExecution)) {
            throw new TypeMismatchException((stepExecutionClass != null ? stepExecutionClass : (stepExecutionClass = classForName("org.omg.cwm.management.warehouseoperation.StepExecution"))), firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && !(secondEnd instanceof TransformationStep)) {
            throw new TypeMismatchException((transformationStepClass != null ? transformationStepClass : (transformationStepClass = classForName("org.omg.cwm.analysis.transformation.TransformationStep"))), secondEnd, secondEnd.refMetaObject());
        }
        // Resolves the meta ends before forwarding, the same as the other link operations. After
        // the first call this costs only two null checks.
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    /* (non-Javadoc)
     * @see org.omg.cwm.management.warehouseoperation.TransformationStepExecutions#refRemoveLink(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if ((firstEnd != null) && !(firstEnd instanceof StepExecution)) {
            throw new TypeMismatchException((stepExecutionClass != null ? stepExecutionClass : (stepExecutionClass = classForName("org.omg.cwm.management.warehouseoperation.StepExecution"))), firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && !(secondEnd instanceof TransformationStep)) {
            throw new TypeMismatchException((transformationStepClass != null ? transformationStepClass : (transformationStepClass = classForName("org.omg.cwm.analysis.transformation.TransformationStep"))), secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Looks up the two association ends from the meta association on first use.
     */
    private void setAssociationEnds() {
        // Ends are taken in the iteration order of the meta association's contents: the first
        // AssociationEnd becomes ___aeFirst and the next becomes ___aeSecond. Non-end contents are
        // skipped, and the loop stops once both are set.
        if (___aeFirst == null || ___aeSecond == null) {
            // refMetaObject is cast to Association, so the looked-up meta object must be one.
            Association assocMeta = (Association) refMetaObject();
            Iterator iter = assocMeta.getContents().iterator();
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (AssociationEnd) o;
                    } else if (___aeSecond == null) {
                        ___aeSecond = (AssociationEnd) o;
                    }
                }
            }
        }
    }

    /**
     * @return The association Id, typically the qualified name of the meta association
     */
    public String getAssociationId() {
        return ___associationId;
    }

    /**
     * @param associationId the association id, typically the qualified name of the meta association
     */
    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    }

    protected int getMofLayer() {
        return 1; //M1 Layer
    }

    /**
     * All links stored under this association id are returned, with no type filtering.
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
        // If endName equals the first end's name, the query goes to queryFirstEnd, which requires
        // a StepExecution. If it equals the second end's name, it goes to querySecondEnd. Any
        // other name throws InvalidNameException.
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        } else if (___aeSecond.getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        } else {
            throw new InvalidNameException(endName);
        }
        return c;
    }
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#queryFirstEnd(java.lang.String)
     */
    public List queryFirstEnd(String mofId) {
        // Lookups by MOF id string skip the type checks that the RefObject overloads apply.
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#querySecondEnd(java.lang.String)
     */
    public List querySecondEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }
    static Class refBaseObjectClass;


    /**
     * ClassNotFoundException is rethrown as NoClassDefFoundError, because callers load classes
     * inside field initializers and exception arguments where checked exceptions are not allowed.
     */
    private static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
