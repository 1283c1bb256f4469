/*
 * Maintains links between IBIConcatenation objects (first end) and IBIInputReference objects
 * (second end) as a JMI association for the repository's M1 layer. It also keeps repository
 * bookkeeping: a mof id for identity, a change state, audit strings and the owning package. Link
 * calls check the end types, resolve the two metamodel association ends once, and delegate to a
 * shared AssociationsContainer under this object's association id. setAssociationImpl must run
 * before any link or query call, because every one of them dereferences the container it sets.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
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

import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class IBIConcatenationReferenceInputReferenceSuffixImpl implements IMMRObject, IMMRAssociation, IBIConcatenationReferenceInputReferenceSuffix {
                                        
    static final long serialVersionUID = -1073755147L;

	/**
	 * Loads the RefBaseObject class through the cached static field declared further down; that
	 * field has no initializer, so the value assigned here is not overwritten later in static
	 * initialization.
	 */
	protected static final Location ___location  = Utilities.getUtilities().getLocation(IBIConcatenationReferenceInputReferenceSuffixImpl.refBaseObjectClass == null ? IBIConcatenationReferenceInputReferenceSuffixImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : IBIConcatenationReferenceInputReferenceSuffixImpl.refBaseObjectClass);	
	/**
	 * Sole basis of equals and hashCode, so it must be non-null before either is called; the
	 * no-arg constructor leaves it null until set___MofId or ___copy runs.
	 */
	protected String ___mofId;              
             
    /**
     * Starts as NEW; set___State merges later values through StateEnum.changeState instead of
     * assigning them directly.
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
     * Cache filled by refImmediatePackage; null also stands for the M1 root package, which
     * set___ImmediatePackage never stores.
     */
    protected transient RefPackage ___immediatePackage = null;              
                        
    protected transient AssociationsContainer ___associationImpl;
    /**
     * Key for every container call; setAssociationImpl sets it to the qualified name.
     */
    protected transient String ___associationId; 

	/**
	 * Filled by setAssociationEnds in metamodel content order; refQuery(String, ...) uses this
	 * order to choose the first or second end.
	 */
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;

        
    /**
     * Leaves the repository and mof id null, so callers must supply both through setters or
     * ___copy before use.
     */
    public IBIConcatenationReferenceInputReferenceSuffixImpl() {}                

    public IBIConcatenationReferenceInputReferenceSuffixImpl(IRepository repository) {
        this.___repository = repository;
        // Each instance built this way gets a fresh mof id, so two such instances are never equal
        // by equals.
        this.___mofId = Repository.createMofId();  
    }


	public boolean exists(IBIConcatenation Concatenation, IBIInputReference InputReference) throws JmiException {
		return this.refLinkExists(Concatenation, InputReference);
	}

	/**
	 * Calls the container directly, so unlike querySecondEnd it neither type-checks the argument
	 * nor resolves the association ends.
	 */
	public Collection getConcatenation(IBIInputReference InputReference) throws JmiException {
		return this.___associationImpl.querySecondEnd(this.___associationId, InputReference);
	}

	/**
	 * Keeps only the first element of the container's result; a null or empty result yields null,
	 * and a result of two elements returns only the first.
	 */
	public IBIInputReference getInputReference(IBIConcatenation Concatenation) throws JmiException {
		IBIInputReference o = null;
		Collection col = this.___associationImpl.queryFirstEnd(this.___associationId, Concatenation);
		if (col != null && col.size() > 0) {
			Iterator iter = col.iterator();
			o = (IBIInputReference) iter.next();
		}
		return o;
	}

	public boolean add(IBIConcatenation Concatenation, IBIInputReference InputReference) throws JmiException {
		return this.refAddLink(Concatenation, InputReference);
	}

	public boolean remove(IBIConcatenation Concatenation, IBIInputReference InputReference) throws JmiException {
		return this.refRemoveLink(Concatenation, InputReference);
	}


    public String toString() {
        // For example, a qualified name "Q" and mof id "M" give "Q::M (" followed by
        // Object.toString() and ") ".
        return this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ")" + " ";
    } 



    public RefObject refMetaObject() {
		// Looks up the metamodel by fixed name on every call without caching, and needs the
		// repository to be an IRepositoryM2; setAssociationEnds relies on this result being a
		// javax.jmi.model.Association.
		return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConcatenationReferenceInputReferenceSuffix", false);
	}                            


    /**
     * A cached root package is reported as null; if nothing is cached and the stored package name
     * is set and is not the root, the package is resolved once from the top-level M1 package and
     * cached.
     */
    public RefPackage refImmediatePackage() {
    	if (this.___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
				return null;
			}
    	}
    	else if (this.___qualifiedNameImmediatePackage != null && ! (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)) {
	        this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    	}                                           
        return this.___immediatePackage;
    }   
            

    /**
     * With no immediate package, or with the root as immediate package, this object itself is
     * returned as the outermost package.
     */
    public RefPackage refOutermostPackage() {                                   
        RefPackage rp = refImmediatePackage();                               
        if (rp == null) {
             return (RefPackage)this;
        }                                    
    	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
        	return (RefPackage)this;
    	}                          
        // Goes up through the immediate package's own refOutermostPackage, and keeps the immediate
        // package if that call returns null.
        if (rp != null && !((RefBaseObject)rp).equals(this)) { 
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }                                   
        }
        return rp;
    }

        
    public String refMofId() { 
        return this.___mofId;
    }
         
						                                                        
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created on each call; no verifier state is kept between calls.
		Verifyer v = Verifyer.createVerifyer();
				
		return v.refVerifyConstraints(this, deepVerify);
    } 



    public IRepository get___Repository () {
        return this.___repository;
    }

    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }
            

    /**
     * A RefBaseObject argument is compared by its mof id and a String argument is compared
     * directly, so equals("M") is true when the mof id is "M"; any other type compares against
     * null and gives false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return this.___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Uses the same mof id as equals, so two RefBaseObjects that equals treats as equal share
        // a hash code.
        return this.___mofId.hashCode();                 
    }
    
    public boolean is___Changed () {
        return this.___state ==  StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return this.___state ==  StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return this.___state;
    }
    
    public void set___State(StateEnum state) {
        this.___state = StateEnum.changeState(this.___state, state);
    }

    public java.lang.String get___GeneratorVersion() {
        return this.___generatorVersion;
    }
        
    public void set___CreatedAt (String createdAt) {
        this.___createdAt = createdAt;
    }
    
    public String get___CreatedAt() {
        return this.___createdAt;
    }

    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return this.___createdBy ;
    }

    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    public void set___Release(String release) {
        this.___release = release;
    }

    public String get___Release() {
        return this.___release;
    }

    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return this.___deprecated;
    }


    public void set___ImmediateComposite(RefFeatured feature)
    {
    	this.___composite = feature;
    }


    /**
     * Takes identity, naming, package and audit fields from o and clears the composite; the state,
     * instantiator, container, association id and cached ends of this object are left unchanged.
     */
    public void ___copy(IMMRObject o) {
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

    public String get___MofId() {      
        return this.___mofId;                                 
    }  

    public void set___MofId(String mofId) {                
        this.___mofId = mofId;                                  
    }       


    public String get___QualifiedName() {
        return this.___qualifiedName;
    }


    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }


    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }


    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }


    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }


    public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The root package is stored as null so that refImmediatePackage treats a root package and
		// a missing package the same way.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		}
		else {       
			this.___immediatePackage = immediatePackage;
		}
    }


    /**
     * Builds the instantiator chain outermost first: if this object's instantiator is A and A's
     * instantiator is B, the result is [B, A]. The loop stops only when an instantiator is null.
     */
    public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
        IMMRObject parent = this.get___Instantiator();
        while (parent != null) {
        	if (list.size()==0) {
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
        return this.___instantiator;                                 
    }  


    public void set___Instantiator(IMMRObject instantiator) {                
        this.___instantiator = instantiator;                                  
    }                                                            


    public boolean throwsConstraintViolations() {      
        return false;                                 
    }  

    public void setAssociationImpl(AssociationsContainer assocImpl) {
        this.___associationImpl = assocImpl;
        // The id is copied from the qualified name, so set___QualifiedName must run first;
        // otherwise the association id is null.
        this.setAssociationId(this.___qualifiedName);
        // Registers end information under that id with multiplicities 0 to -1 and 0 to 1 in that
        // argument order.
        this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
        
    }  
           
        
	public Collection refQuery (RefObject queryEnd, RefObject queryObject) {
		// The query object may belong to either end type; whether it fits the chosen end is
		// checked by queryFirstEnd or querySecondEnd after dispatch.
		if (!(queryObject instanceof IBIConcatenation) && !(queryObject instanceof IBIInputReference)) {
			throw new TypeMismatchException(iBIConcatenationClass == null ? iBIConcatenationClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation") : iBIConcatenationClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
		}
		this.setAssociationEnds();
		// queryEnd must be one of the two cached metamodel ends; any other end is rejected before
		// the lookup by name.
		if (!((RefBaseObject)this.___aeFirst).equals(queryEnd) && !((RefBaseObject)this.___aeSecond).equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
		}
		return this.refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	}


    /**
     * The query object must be an IBIConcatenation; the container returns the IBIInputReference
     * objects linked to it.
     */
    public java.util.List queryFirstEnd (RefObject queryObject) {
		if (!(queryObject instanceof IBIConcatenation)) {
			throw new TypeMismatchException(iBIConcatenationClass == null ? iBIConcatenationClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation") : iBIConcatenationClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
		}
        this.setAssociationEnds();
		return this.___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
	}

                       
    /**
     * The query object must be an IBIInputReference; the container returns the IBIConcatenation
     * objects linked to it.
     */
    public java.util.List querySecondEnd (RefObject queryObject) {
		if (!(queryObject instanceof IBIInputReference)) {
			throw new TypeMismatchException(iBIInputReferenceClass == null ? iBIInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : iBIInputReferenceClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
		}
        this.setAssociationEnds();
		return this.___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
	}


	public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		// A null end skips the type check and is passed through unchanged to the container.
		if (firstEnd != null && !(firstEnd instanceof IBIConcatenation)) {
			throw new TypeMismatchException(iBIConcatenationClass == null ? iBIConcatenationClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation") : iBIConcatenationClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
			throw new TypeMismatchException(iBIInputReferenceClass == null ? iBIInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : iBIInputReferenceClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
		}
		this.setAssociationEnds();
		return this.___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
	}
	                                             
	 
	/**
	 * Applies the same type checks as refLinkExists; the boolean result comes from the container.
	 */
	public boolean refAddLink (javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof IBIConcatenation)) {
			throw new TypeMismatchException(iBIConcatenationClass == null ? iBIConcatenationClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation") : iBIConcatenationClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
			throw new TypeMismatchException(iBIInputReferenceClass == null ? iBIInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : iBIInputReferenceClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
		}
		this.setAssociationEnds();
		return this.___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
	}

                                                
	/**
	 * Applies the same type checks as refAddLink; the boolean result comes from the container.
	 */
	public boolean refRemoveLink (javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
		if (firstEnd != null && !(firstEnd instanceof IBIConcatenation)) {
			throw new TypeMismatchException(iBIConcatenationClass == null ? iBIConcatenationClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation") : iBIConcatenationClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
			throw new TypeMismatchException(iBIInputReferenceClass == null ? iBIInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference") : iBIInputReferenceClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
		}
		this.setAssociationEnds();
		return this.___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
	}

	// Lazily caches the first two association ends found in the metamodel.
	private void setAssociationEnds() {
		// Scans the metamodel contents only while an end is still missing, keeping the first two
		// AssociationEnd elements in content order. If fewer than two exist, the scan is repeated
		// on every call.
		if (this.___aeFirst == null || this.___aeSecond == null) {		
			javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)this.refMetaObject();
			java.util.Iterator iter = ((javax.jmi.model.Namespace)assocMeta).getContents().iterator();
			while (iter.hasNext() && (this.___aeFirst == null || this.___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (this.___aeFirst == null) {
						this.___aeFirst = (AssociationEnd)o;
					}
					else if (this.___aeSecond == null) {
						this.___aeSecond = (AssociationEnd)o;
					}
				}
			}
		}
	}	

        
    public String getAssociationId() {
        return this.___associationId;
    } 


    public void setAssociationId(String assocId) {
        this.___associationId = assocId;
    } 


    /**
     * Marks instances as M1-layer objects.
     */
    protected int getMofLayer() {
        return 1;
    }


    public java.util.Collection refAllLinks() {
    	this.setAssociationEnds();
    	return this.___associationImpl.refAllLinks(this.getAssociationId());
    }

    /**
     * endName is compared with the first end's name before the second; a name matching neither
     * throws InvalidNameException, and a match goes to queryFirstEnd or querySecondEnd, which then
     * type-check the query object.
     */
    public java.util.Collection refQuery (String endName, RefObject queryObject) {
    	this.setAssociationEnds();
        Collection c = null;
        if (this.___aeFirst.getName().compareTo(endName) == 0) {
            c = this.queryFirstEnd(queryObject);
        }
        else if (this.___aeSecond.getName().compareTo(endName) == 0) {
            c = this.querySecondEnd(queryObject);
        }
        else {
            throw new InvalidNameException(endName);
        }
        return c;        
    }

    /**
     * The String overloads take a mof id instead of an object and do no type checking.
     */
    public java.util.List queryFirstEnd (String mofIdQueryObject) {
        this.setAssociationEnds();
		return this.___associationImpl.queryFirstEnd(this.getAssociationId(), mofIdQueryObject);
	}

	public java.util.List querySecondEnd (String mofIdQueryObject) {
        this.setAssociationEnds();
		return this.___associationImpl.querySecondEnd(this.getAssociationId(), mofIdQueryObject);
	}

    public AssociationsContainer get___AssociationsContainer() {
        return this.___associationImpl;
    }
    
			static Class refBaseObjectClass;
			static Class iBIConcatenationClass;
			static Class iBIInputReferenceClass;
	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so it can be called
	 * inside field initializers and the conditional expressions that fill the cached Class fields.
	 */
	static Class loadClass(String className) 	{
		try {
            return Class.forName(className);      
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
