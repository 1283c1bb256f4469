package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBIMemberClassImpl implements Serializable, IMMRObject, IRefClass, IBIMemberClass { 

    /** 
     * The serialVersionUID is used during de-serialization to check
     * if the de-serialized object is compatible with the persistent
     * instance.
     */
    static final long serialVersionUID = -854615602;
    
  /** The logging location. */	
  protected static final Location ___location = Utilities.getUtilities().getLocation ( (IBIMemberClassImpl.refBaseObjectClass != null) ? IBIMemberClassImpl.refBaseObjectClass : (IBIMemberClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) );
    
    /** The member ___mofId is the mof id of this object. */
    protected String ___mofId;
    
    /** The member ___state is an Enum representing the state.
     *  For example: new, modify, delete.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    
    /** The constant ___generatorVersion specifies the code generator version. */
    protected final String ___generatorVersion = "1.1.1";

    /** The member ___repository is used to know the repository the object belongs to. */
    protected transient IRepository ___repository;
    
    /** The member ___metaObject contains a reference back to the reflection layer. */
    protected transient RefObject ___metaObject;
    
    /** The member ___composite contains a reference to the top composite. */
    protected transient RefFeatured ___composite = null;
    
    /** The member ___instantiator, responsible for create instance of
     *  the component, if instantiator is set. */
    protected transient IMMRObject ___instantiator;
    

    /** The member ___createdAt contains the date and time when the object was initially created. */
    protected String ___createdAt;
    
	/** The member ___createdBy contains the user who created the object.*/
	protected String ___createdBy;
	
	/** The member ___lastChangedAt contains the date and time of last commited change on the object. */
	protected String ___lastChangedAt;

	/** The member ___lastChangedBy contains the user who modified the object last time. */
	protected String ___lastChangedBy;

	/** The member ___release contains the release number of the current object. */
	protected String ___release;
	
	/** The member ___deprecated contains if classifier is deprecated or not. */
	protected int ___deprecated;    
	
	/** The member ___qualifiedName of the class as known from the modeling. */
	protected String ___qualifiedName;
	
	/** The member ___qualifiedNameImmediatePackage of the class as known from the modeling. */
	protected String ___qualifiedNameImmediatePackage;

	/** The member ___immediatePackage of the class represents the package the instance belongs to. */
	protected transient RefPackage ___immediatePackage = null;
	
	/** The member ___refInstances associated with this package. */
	protected transient List ___refInstances = new LinkedList();
	

	/** Default constructor. */
    public IBIMemberClassImpl ( ) {
    }

	/** Constructor with repository; creates a new mof id. */
    public IBIMemberClassImpl( IRepository repository ) {
        this.___repository = repository;
		this.___mofId = Repository.createMofId();
    }
	
	
    /**
     * Instantiates a new object as an element of the class.
     *
     * @return com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember
     *
     * @see javax.jmi.reflect.RefClass#refCreateInstance(List)
     */

    public IBIMember createIBIMember() {
        // A null argument list is passed on as null, so no constructor arguments reach the
        // instantiator.
        return (IBIMember) refCreateInstance(null);
    }

    /**
     * Instantiates a new object as an element of the class.
     *
     *
     * @return com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember
     *
     * @see javax.jmi.reflect.RefClass#refCreateInstance(List)
     */

    public IBIMember createIBIMember(String id, String label, String description, String name, VisibilityKind visibility) {
        // The order id, label, description, name, visibility is the order the constructor
        // arguments are handed to refCreateInstance; changing it changes which value lands in
        // which feature.
        ArrayList ___list = new ArrayList(5);
        ___list.add(id);
        ___list.add(label);
        ___list.add(description);
        ___list.add(name);
        ___list.add(visibility);
        return (IBIMember) refCreateInstance(___list);
    }

	
	/**
	 * Returns if the class is a singleton or not.
	 * 
	 * @return <code>true</code> if the class is a singleton <code>false</code> otherwise 
	 */	
	private boolean isSingleton() {
		return false;  
	}
	
	/**
	 * Returns if the class is an abstract class or not.
	 * 
	 * @return <code>true</code> if the class is an abstract class <code>false</code> otherwise 
	 */	
	private boolean isAbstract() {
		return false;  
	}	


	/** 
	 * Returns a string representation of the object.
	 * 
	 * @return A string that represents the value of this object.
	 * 			The format of the string is:
	 * 			"Qualified Name" "Mof Id" "Original"
	 */
	public String toString() {	
		// The result has the form qualifiedName::mofId (Object.toString()). A null qualified name
		// is printed as "null".
		return new StringBuffer().append( this.___qualifiedName ).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

 
	/** 
	 * Gets the meta object of this object.
	 *
	 *@return the meta object of this object.
	 */
	public RefObject refMetaObject() {
		// The meta object is always looked up by this fixed qualified name in the M2 layer. The
		// repository must also implement IRepositoryM2, or a ClassCastException is thrown.
		return ((IRepositoryM2) this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember", false);  
	}


	/**
     * Gets the containing package of this object.
     *
     *@return the containing package of this object.     
     */
	public RefPackage refImmediatePackage() {
		if ( this.___immediatePackage != null ) {
			// The M1 root package is reported as null, so callers never see the root as an
			// immediate package.
			if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName() )) {
				return null;
			}
		}
		else if ( this.___qualifiedNameImmediatePackage != null ) {			
		  // The package is resolved lazily from its qualified name and cached. For the root name
		  // nothing is cached, so null is returned.
		  if ( this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) {
		  	// get the package
		  	this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
		  }
		}

		return this.___immediatePackage;
	}


	/**
	 * Gets the package which is the root of its containment tree.
	 *
	 * @return the package containing this extent.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = this.refImmediatePackage();
		// With no immediate package, this object casts itself to RefPackage; if it is not a
		// RefPackage, that throws ClassCastException.
		if ( rp == null ) return (RefPackage) this;

		// current package is outermost package
		if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName() )) {
			return (RefPackage) this;
		}

		// current package is NOT outermost package
		if ( rp != null && !((RefBaseObject)rp).equals(this) ) {
			// The search moves up to the parent's outermost package. A null from the parent keeps
			// the immediate package as the result.
			RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			if ( rp_ != null ) rp = rp_;
		}

		return rp;	
	}


	
	/** 
	 * Gets the mofId of this object.
	 *
	 *@return the mofId of this object.
	 */
	public String refMofId() {
		return this.___mofId;
	}


	/** 
	 * Verifies the constraints for this object.
	 * Any errors found during the execution of the rule are returned.
	 * 
	 *@param deepVerify whether the verification is done deeply.
	 *@return a collection of ConstraintViolationException.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints ( this, deepVerify );	
	}

	
	/** 
	 * Gets the repository this object belongs to.
	 *
	 *@return the repository.
	 */
	public IRepository get___Repository() {
		return this.___repository;
	}

	/** 
	 * Sets the repository this object belongs to.
	 *
	 * @param repository to be set.
	 */
	public void set___Repository( IRepository repository ) {
		this.___repository = repository;
	}

	/**
	 * Checks if two reference objects have same mofid.
	 * 
	 * @param other another reference object or a mofid.
	 * @return true, if the objects or mofids are equal.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if ( other instanceof RefBaseObject ) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} 
		else if ( other instanceof String ) {
			otherMofId = (String) other;
		} 
		// Equality depends only on the mof id, and a plain String mof id also compares equal. It
		// throws NullPointerException if this object has no mof id yet, for example after the
		// default constructor.
		return this.___mofId.equals(otherMofId);
	}

	
	/**
	 * Returns the hash code for this object.
	 * The hashCode() of the java.lang.String class is used.
	 * 
	 * @return the hash code for this object
	 */
	public int hashCode() {
		// This agrees with equals: objects with the same mof id hash the same. Like equals, it
		// needs a non-null mof id.
		return this.___mofId.hashCode();
	}
	
	/************************************************************************/
	/* Represents the section for the life cycle and user/date/time stamps. */
	/************************************************************************/
	/**
	 * Gets whether the object was changed.
	 * 
	 * @return true if the object was changed and false otherwise.
	 */
	public boolean is___Changed() {
		return (this.___state == StateEnum.STATE_CHANGED);
	}

	/** 
	 * Gets whether the object was new.
	 * 
	 * @return True if the object is new and false otherwise.
	 */
	public boolean is___New() {
		return (this.___state == StateEnum.STATE_NEW);
	}

	/**
	 * Gets the state of the context.
	 *
	 * @return one of state new/ changed/ delete
	 */
	public StateEnum get___State() {
		return this.___state;
	}

	/**
	 * Sets the state of the context.
	 *
	 * @param state the new state to be set
	 */
	public void set___State( StateEnum state) {
		// The new state is decided by StateEnum.changeState from the current and requested state,
		// so the state passed in is not always stored as given.
		this.___state = StateEnum.changeState ( this.___state, state );
	}
   
	/**
	 * Gets the generator version.
	 *
	 * @return String which represents the version.
	 */
	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}

	/**
	 * Sets the datetime the object was created.
	 *
	 * @param new datetime to be set
	 */
	public void set___CreatedAt ( java.lang.String createdAt ) {
		this.___createdAt = createdAt;
	}

	/**
	 * Gets the datetime the object was created.
	 *
	 * @return createdAt 
	 */
	public java.lang.String get___CreatedAt () {
		return this.___createdAt;
	}

	/**
	 * Sets the user who created the object.
	 *
	 * @param createdBy is the name of the user who created the object
	 */
	public void set___CreatedBy ( java.lang.String createdBy ) {
		this.___createdBy = createdBy;
	}

	/**
	 * Gets the user who created the object.
	 *
	 * @return createdBy 
	 */
	public java.lang.String get___CreatedBy () {
		return this.___createdBy;
	}

	/**
	 * Sets the datetime the object was changed last time in the repository.
	 *
	 * @param lastChangedAt 
	 */
	public void set___LastChangedAt ( java.lang.String lastChangedAt ) {
		this.___lastChangedAt = lastChangedAt;
	}

	/**
	 * Gets the datetime the object was changed last time in the repository.
	 *
	 * @return lastChangedAt 
	 */
	public java.lang.String get___LastChangedAt () {
		return this.___lastChangedAt;
	}

	/**
	 * Sets the user who changed the object last.
	 *
	 * @param lastChangedBy is the name of the user who changed the object last
	 * 
	 */
	public void set___LastChangedBy ( java.lang.String lastChangedBy ) {
		this.___lastChangedBy = lastChangedBy;
	}

	/**
	 * Gets the user who changed the object last.
	 *
	 * @return lastChangedBy 
	 */
	public java.lang.String get___LastChangedBy () {
		return this.___lastChangedBy;
	}

	/**
	 * Sets the release of the object.
	 *
	 * @param release 
	 * 
	 */
	public void set___Release ( java.lang.String release ) {
		this.___release = release;
	}

	/**
	 * Gets the release of the object.
	 *
	 * @return release 
	 */
	public java.lang.String get___Release () {
		return this.___release;
	}
	
	/**
	 * Sets if the classifier is deprecated or not.
	 *
	 * @param deprecated the deprecation flag
	 * 
	 */
	public void set___Deprecated ( int deprecated ) {
		this.___deprecated = deprecated;
	}

	/**
	 * Gets if the classifier is deprecated or not.
	 *
	 * @return the deprecation flag
	 */
	public int get___Deprecated() {
		return this.___deprecated;
	}


    /** Set the immediate composite for an instance. */
    public void set___ImmediateComposite( RefFeatured feature ) {
        this.___composite = feature;
    }
    /**
     * Identity, repository, names, package and stamps are taken over. The composite is reset
     * rather than copied, and the state, instantiator and extent are left unchanged.
     */
    public void ___copy( IMMRObject obj ) {
        this.___mofId = obj.get___MofId();
        this.___repository = obj.get___Repository();
        this.___qualifiedName = obj.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = obj.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = obj.get___ImmediatePackage();

        this.___composite = null;

        this.___createdAt = obj.get___CreatedAt();
        this.___createdBy = obj.get___CreatedBy();
        this.___lastChangedAt = obj.get___LastChangedAt();
        this.___lastChangedBy = obj.get___LastChangedBy();
        this.___release = obj.get___Release();
        this.___deprecated = obj.get___Deprecated();      

        if ( obj instanceof IBIMember ) {
        }
    }
    
	/**************************************************************************/
	/* This section represents the section for the identity, 
	 * location and instantiation. */
	/**************************************************************************/

	/** 
	 * Gets the mofId of the object.
	 *
	 * @return mofId of the object.
	 */
	public java.lang.String get___MofId() {
		return this.___mofId;
	}


	/** 
	 * Sets the mofId of the object.
	 *
	 * @param mofId to be set
	 */
	public void set___MofId( java.lang.String mofId) {
		this.___mofId = mofId;
	}


	/** 
	 * Gets the qualified name of the class to which it belongs.
	 *
	 * @return QualifiedName
	 */
	public java.lang.String get___QualifiedName() {
		return this.___qualifiedName;
	}

	/** 
	 * Gets the qualified name of the immediate package to which it belongs and 
	 * where the object has to be created in modeling context.
	 *
	 * @return QualifiedNameImmediatePackage the package this object belongs and was created.
	 */
	public java.lang.String get___QualifiedNameImmediatePackage () {
		return this.___qualifiedNameImmediatePackage; 
	}
	
	/** 
	 * Returns the immediate package to which this object belongs to.
	 *  
	 * @return The immediate package where the object was created.
	 */
	public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }	
	

	/** 
	 * Sets the qualified name of object.
	 *
	 * @param qualifiedName QualifiedName
	 */
	public void set___QualifiedName( java.lang.String qualifiedName ) {
		this.___qualifiedName = qualifiedName;
	}

	/** 
	 * Sets the qualified name of the immediate package to which it belongs and
	 * where the object has to be created in modeling context.
	 *
	 * @param qualifiedNameImmediatePackage The qualified name or the package.
	 */
	public void set___QualifiedNameImmediatePackage (
		java.lang.String qualifiedNameImmediatePackage ) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	
	/** 
	 * Sets the immediate package to which this object belongs.  
	 * This is the owning package as known from the modeling context.	 
	 * The M1 root package is stored as null.
	 *
	 * @param immediatePackage The immediate package where the object is created.
	 */
	public void set___ImmediatePackage ( RefPackage immediatePackage ) {
		// The M1 root is stored as null, matching refImmediatePackage. A non-null package must be
		// an IMMRObject with a non-null qualified name.
		if ( immediatePackage != null && 
			( (IMMRObject)immediatePackage ).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
				this.___immediatePackage = null;
		}
		else {
			this.___immediatePackage = immediatePackage;
		}
	}
		

	/** 
     * Gets the list of instantiators enclosing this object.
     * 
     * @return A list of instantiators, the outermost one first and the 
     * immediate instantiator of this object last; empty if there is none.
     */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		// Each ancestor is put at the front, so the outermost ends up first. For a chain this → A
		// → B the result is [B, A].
		for ( IMMRObject parent=this.get___Instantiator(); parent != null; parent=parent.get___Instantiator() ) {
			if ( list.size() == 0 ) list.add(parent);
			else list.add(0, parent);
		}

		return list;
	}

	/** 
	 * Gets the instantiator as parent of the object.
	 *
	 * @return instantiator
	 */
	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	/** 
	 * Sets the instantiator as parent of the object.
	 *
	 * @param instantiator
	 */
	public void set___Instantiator( IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	/** 
     * Return true if the object will throw a ConstraintViolationException 
     * in case of constraint violations.
     * 
     * @return True if constraint violation will throw an exception, otherwise false.
     */
	public boolean throwsConstraintViolations() {
		return false;	
	}


	/**
	 * Interface Method: RefBaseObject. See JMI specification javax.jmi.reflect.RefBaseObject.
	 * 
	 * Sets the value of a feature. Only a feature given as a ModelElement is
	 * passed on by its name; other features are ignored.
	 *
	 * @param feature The feature for which the value is to be set.
	 * @param value The value to be set.
	 */
   public void refSetValue(RefObject feature, Object value) {
		if (feature != null) {
			if ( feature instanceof ModelElement ) {
		  		// Other feature types, and a null feature, are silently ignored.
		  		refSetValue(((ModelElement)feature).getName(), value);
			}
		}
   }

	/**
	 * Setting feature values is not supported by this class.
	 *
	 * @throws javax.jmi.reflect.InvalidNameException If the feature name is null.
	 * @throws javax.jmi.reflect.InvalidCallException Otherwise.
	 */
   public void refSetValue(String featureName, Object value) {
	   if (featureName == null) {
		   throw new InvalidNameException(featureName);
	   }
	   // Any non-null name is rejected, because this class exposes no settable features.
	   throw new InvalidCallException (featureName, null, "refSetValue()");
	}

	/**
	 * Interface Method: RefBaseObject. See JMI specification javax.jmi.reflect.RefBaseObject.
	 * 
	 * Gets the value of a feature. Only a feature given as a ModelElement is
	 * passed on by its name; for other features null is returned.
	 *
	 * @param feature a JMI refMetaObject of the feature.
	 * @see javax.jmi.reflect.RefBaseObject#refGetValue(RefObject)
	 */
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		} else {
			return null;
		}
	}

	/**
	 * Getting feature values is not supported by this class.
	 *
	 * @throws javax.jmi.reflect.InvalidNameException If the feature name is null.
	 * @throws javax.jmi.reflect.InvalidCallException Otherwise.
	 */
	public Object refGetValue(String featureName) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		throw new InvalidCallException(featureName, null, "refGetValue");
	}


	/** 
	 * Operations are not supported; always returns null.
	 *
	 * @param requestedOperation the requested operation
	 * @param args the method arguments
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;       
	}
	/** 
	 * Operations are not supported; always returns null.
	 *
	 * @param requestedOperation the requested operation
	 * @param args the method arguments
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}
	
	/**
	 * Copies up to the first five constructor arguments into a new list.
	 * Returns null if no arguments are given.
	 */
	private List correctConstructorArgs(List args) {
		if ( args == null ) {
			return null;	
		}
	
		LinkedList list = new LinkedList();
		Iterator i = args.iterator();
		Object o = null;
			
		// Each step takes at most one element, so shorter lists give shorter results. For example,
		// two arguments give a two-element list.
		if ( (i.hasNext()) ) {
			list.add(i.next());
		}
			
		if ( (i.hasNext()) ) {
			list.add(i.next());
		}
			
		if ( (i.hasNext()) ) {
			list.add(i.next());
		}
			
		if ( (i.hasNext()) ) {
			// Both branches add o unchanged, so a null fourth argument is kept as null.
			if( (o=i.next()) == null ) {
				list.add(null);
			}
			else {
				list.add(o);
			}
		}
			
		if ( (i.hasNext()) ) {
			list.add(i.next());
		}
		return list;
	}

	/**
	 * Interface Method: RefClass. See JMI specification javax.jmi.reflect.RefClass.
	 * 
	 * Instantiates a new object as an element of the class.
	 *
	 * @param args list of constructor's parameter
	 * @throws javax.jmi.reflect.AlreadyExistsException If the class is a singleton and
	 *             an element of the class already exists in the extent.
	 * @throws javax.jmi.reflect.InvalidCallException If the class is an abstract class.
	 */
	public RefObject refCreateInstance(List args) {

		// Checks singleton cases.
		// Abstract class cannot be instantiated
		if ( isAbstract() ) {
			throw new InvalidCallException(null, null, "Abstract class");
		}		
		// Singleton cannot be instantiated more than once
		if ( isSingleton() && this.___refInstances.size() > 0 ) {
			throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
		}
    	// END --- Checks singleton cases.
    	
		RefObject o = null;
		try {
			// correctConstructorArgs passes at most the first five arguments on, so the
			// instantiator never sees more than five; a null list stays null, and the plain
			// MMRObject fallback below gets the raw list, including any extra entries.
			List list = this.correctConstructorArgs(args);
			o = (RefObject) Instantiator.getInstantiator().createInstanceByClass ( this.___repository, this, list ); 
			// A null from the instantiator is not an error; the instance falls back to a generic
			// MMRObject built from the same repository and the raw argument list.
			if ( o == null ) {
				o =  (RefObject) new MMRObject ( this.___repository, args );
			}
		}
		catch ( TypeMismatchException tme ) {
			// TypeMismatchException is rethrown unchanged so callers keep the JMI type error;
			// every other exception is wrapped in a CreateException with code 2601, carrying the
			// class name and the cause text.
			throw tme;
		}
		catch ( java.lang.Exception e ) {
			throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString() });
		}
		// This is reached only if the fallback constructor also gave null. The message lists each
		// argument as index, class name and value; Strings longer than 30 characters are cut to
		// their first 30 and get " ... " appended. For example, a 40-character id shows as its
		// first 30 characters followed by " ... ".
		if ( o == null ) {
			String stra = "";
			if ( args != null ) {			
				int i = 0;
				for ( Iterator iter = args.iterator(); iter.hasNext(); ) {
					Object arg = iter.next();
					if ( arg == null || !(arg instanceof String) ) { 
						// do nothing
					}
					else {
						int len = ((String)arg).length();
						if ( len > 30 ) len = 30;
					
						if ( len > 0 ) {
							arg = (new StringBuffer()).append(((String)arg).substring(0, len)).append(" ... ").toString();
						}
					}
					 
					// A null argument reaches arg.getClass() here, so a null in args throws
					// NullPointerException while this message is built.
					stra = (new StringBuffer()).append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;			
				}				
			}
			throw new CreateException("2601", new Object[] { this.getClass().getName(), stra });
		}
		// For dynamic classes automatically set the information to the new instance
		if ( o instanceof IMMRObject ) {
			((IMMRObject)o).set___Instantiator(this);
			((IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
			((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
			((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
		}
		// insert instance of class to class extend
		this.___refInstances.add(o);
				
		// set instance to M1 repository		
		List l = new LinkedList();
		// The instance is recorded in this class's extent first and then inserted into the M1
		// repository as a one-element list. deleteInstance and deleteInstances undo both steps.
		l.add(o);
		((IRepositoryM1)this.___repository).insertM1(l);
		
		return o;
	}


		/**
	 * Interface Method: RefClass. See JMI specification javax.jmi.reflect.RefClass.
	 * 
	 * Gets a collection of all instances of the class or any of its subclasses.
	 * 
	 * @return A collection of all objects of type created from this factory.
	 * @see javax.jmi.reflect.RefClass#refAllOfType()
	 */
	public Collection refAllOfType() {
		LinkedList l = new LinkedList(); 

		// get top level package of M1 layer
		// find all extends and select all object
		RefPackage root = ((IRepositoryM1) this.___repository).getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl) this.refMetaObject();
		Collection col = ((GeneralizableElementImpl) mo).allSubtypes();
		
		// The metaclass itself is added so that its own direct instances are included, not only
		// those of its subtypes.
		col.add(mo);
		for ( Iterator iter = col.iterator(); iter.hasNext(); ) {
			ModelElement ge = (ModelElement)iter.next();
			// Each qualified name is encoded before the top-level M1 package is asked for its
			// class; every class found is expected to exist, since rc is used without a null
			// check.
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass(); 
			if ( c != null ) {
				l.addAll(c);
			}
		}
		// Callers get a read-only snapshot; changes to it throw UnsupportedOperationException.
		return Collections.unmodifiableCollection(l);		
	}

	/**
	 * Interface Method: RefClass. See JMI specification javax.jmi.reflect.RefClass.
	 * 
	 * Gets a collection of all instances directly exposed on the factory.
	 * 
	 * @return A collection of all objects created directly from this factory.
	 * @see javax.jmi.reflect.RefClass#refAllOfClass()
	 */
	public Collection refAllOfClass() {
		// This is a read-only view of the live extent, so it reflects later creates and deletes.
		return Collections.unmodifiableCollection(this.___refInstances);
	}

	/**
	 * Interface Method: RefPackage. See JMI specification javax.jmi.reflect.RefPackage.
	 * 
	 * Creates a new instance of the structure specified by the structName. The member
	 * values of the requested structure are determined by the objects passed in the
	 * list.
	 *
	 * @param struct the structure to create.
	 * @param params Objects that determine the member values of the structure.
	 * @throws javax.jmi.reflect.TypeMismatchException If the values supplied in the
	 *             params list do not match the types of the members of the structure as
	 *             defined by the structName.
	 * @throws javax.jmi.reflect.InvalidCallException If struct is not a Classifier.
	 * @return a RefStruct representing the new instance of the structName passed in.
	 * @see javax.jmi.reflect.RefPackage#refCreateStruct(RefObject, List)
	 */	
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if ( struct instanceof Classifier ) {
			return refCreateStruct(((Classifier)struct).getName(), params);
		} else {
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}
	
	/**
	 * Interface Method: RefPackage. See JMI specification javax.jmi.reflect.RefPackage.
	 * 
	 * Creates a new instance of the structure specified by the structName. The member
	 * values of the requested structure are determined by the objects passed in the
	 * list.
	 *
	 * @param structName the name of the structure to create.
	 * @param params Objects that determine the member values of the structure.
	 * @throws javax.jmi.reflect.TypeMismatchException If the values supplied in the
	 *             params list do not match the types of the members of the structure as
	 *             defined by the structName.
	 * @return a RefStruct representing the new instance of the structName passed in.
	 * @see javax.jmi.reflect.RefPackage#refCreateStruct(String, List)
	 */	
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = structName;
		// A name with a dot after its first character is used as already qualified; otherwise it
		// is prefixed with this class's qualified name, for example "Dim" becomes qualifiedName +
		// ".Dim".
		if ( structName.indexOf('.') > 0 ) {
			sn = structName;
		}
		else {
			StringBuffer buf = new StringBuffer().append(this.___qualifiedName);
			buf.append('.').append(structName);
			sn = buf.toString();
		}

		return ((IRepositoryM1)this.___repository).refCreateStructM1(sn, params);
	}
	
	/** 
	 * Creates and registers a RefEnum for the enumeration described by the given object.
	 *
	 * @param object of the enumeration usually the meta object must be passed 
	 * (because getName() will return the correct name of the enumeration,  
	 * while refClassName() would only return 'EnumerationType' or something like that)
	 * @param name of the enum to retrieve
	 * @return RefEnum, or null if no enumeration name can be determined
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		if ( object instanceof EnumerationType ) {
			return refGetEnum(((EnumerationType)object).getName(), name);
		}
		else {
			// A non-EnumerationType object is cast to RefBaseObject, so null or other types throw
			// here.
			RefObject mo = ((RefBaseObject)object).refMetaObject();
			if ( mo != null && mo instanceof ModelElement ) {
				String nameEnum = ((ModelElement)mo).getName();
				return refGetEnum(nameEnum, name);
			}
		}		
		return null;
	}


	/** 
	 * Creates a RefEnum qualified by the name of this class and inserts it
	 * into the M1 repository.
	 * 
	 * @param enumName name of the enumeration
	 * @param name of the enum to retrieve
	 * @return RefEnum
	 */	
	public RefEnum refGetEnum(String enumName, String name) {
		// Each call creates and inserts a new RefEnum; no existing one is looked up and reused.
		RefEnumImpl impl = new RefEnumImpl(this.___qualifiedName + "." + enumName,  name);  
		
		if ( impl != null ) {
			// add implementation into M1 and M0 (RefBaseObject)
			List l = new LinkedList();
			l.add(impl);
			((IRepositoryM1)this.___repository).insertM1(l);
		}
			
		return impl;
	}

	/**
	   * Gets the associations container for the given instance.
	   *
	   * @return always null.
	   */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * This method will delete the given instance from instances for this extend
	 * and in the repository.
	 * 
	 * @param rbo
	 */
	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);		
		((IRepositoryM1) this.___repository).deleteM1(objects);
		// The repository deletion happens before removal from the local extent.
		this.___refInstances.remove(rbo);		
	}
	
	/**
	 * This method will delete all elements of this class in the repository
	 * 
	 */
	public void deleteInstances() {
		((IRepositoryM1) this.___repository).deleteM1(this.refAllOfClass());
		// The extent view is passed to deleteM1 before clear(), so the repository receives the
		// instances while they are still listed.
		this.___refInstances.clear();
	}
	
	static Class refBaseObjectClass;
    static Class loadClass(String className) { 
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {		
			throw new NoClassDefFoundError(e.getMessage());
		}		
	} 
}
