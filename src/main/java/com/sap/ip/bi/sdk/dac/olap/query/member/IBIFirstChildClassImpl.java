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

/**
 * This class is the class on m1 layer for the model class
 * IBIFirstChild(m2 layer). It implements the interface javax.jmi.reflect.RefClass.
 */
	 public class IBIFirstChildClassImpl implements Serializable, IMMRObject, IRefClass, IBIFirstChildClass {
    static final long serialVersionUID = 1524876380L ;
    
    
    
    
    
    
    	  public IBIFirstChildClassImpl() {
  	}
  
    /**
    * Constructs instance of IBIFirstChildClass with repository.
    */ 
	public IBIFirstChildClassImpl(IRepository repository) {
      		___repository = repository;
      		___mofId = Repository.createMofId();
	}

    // variables

    /**
     * cached class object of javax.jmi.reflect.RefBaseObject
     */
    static Class refBaseObjectClass;
    
    /**
     * refBaseObjectClass is resolved once and cached, so the first load of this class decides the
     * Location; later reads reuse the cached Class object.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(
        (refBaseObjectClass != null) 
        ? refBaseObjectClass 
        : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
    );        
    
    /**
     * contains the mofId
     */
    protected  String ___mofId;
    
    /**
     * contains the state of the m1 instance
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    
    /**
     * contains generator version
     */
    protected final String ___generatorVersion = "1.1.1";
    
    /**
     * contains repository in which this m1 commes into existence
     */
    protected transient IRepository ___repository;
    
    /** 
     * contains reference to m2 object
     * which represents m2 object corresponding to this m1 object 
     */
    protected transient RefObject ___metaObject;
    
    /**
     * contains composite reference
     */
    protected transient RefFeatured ___composite = null;
    
    /**
     * contains instantiator
     */
    protected transient IMMRObject ___instantiator;
    
    /**
     * contains timestamp
     */
    protected  String ___createdAt;
    
    /**
     * contains object id
     */
    protected  String ___createdBy;
    
    /**
     * contains timestamp
     */
    protected  String ___lastChangedAt;
    
    /**
     * contains object id 
     */
    protected  String ___lastChangedBy;
    
    /**
     * contains release name
     */
    protected  String ___release;
    
    /**
     * contains deprecated level
     */
    protected  int ___deprecated;
    
    /**
     * contains the qualified name
     * only valid and non empty if the object is instantiated reflectively
     */
    protected  String ___qualifiedName;
    
    /**
     * contains the reference to a package
     * which is valid and non - empty if ___qualifiedName is not null
     * It is only created on request. First we have the qualified name which 
     * has to be converted into a package reference
     */
    protected  String ___qualifiedNameImmediatePackage;
    
    /**
     * contains the reference to a package
     * which is valid and non - empty if ___qualifiedName is not null
     * It is only created on request. First we have the qualified name which 
     * has to be converted into a package reference
     */
    protected transient RefPackage ___immediatePackage = null;
    
    /**
     * contains the list of created instances
     */
    protected transient List ___refInstances = new LinkedList();


      
    // non ref-interface methods


    /**
     * Creation of instance with given parameters.
     * @return created instance
     */
	public IBIFirstChild createIBIFirstChild() {
		// A null argument list lets the instantiator create the instance with no initial attribute
		// values.
		return (IBIFirstChild) refCreateInstance(null);
	}
	
    /**
     * Creation of instance with given parameters.
     * @return created instance
     */
	public IBIFirstChild createIBIFirstChild(String id, String label, String description, String name, VisibilityKind visibility) {
		// The order id, label, description, name, visibility is positional and must match the
		// constructor arguments of the generated instance class.
		ArrayList ___list = new ArrayList(5);
		
		___list.add(id);
		___list.add(label);
		___list.add(description);
		___list.add(name);
		___list.add(visibility);
		return (IBIFirstChild) refCreateInstance(___list);
	}
	
    /**
     * This method checks if the M1 representation should be set to singleton.
     * @return is singleton
     */
	private boolean isSingleton() {
		return false;
	}

    /**
     * This method checks if the M1 representation is abstract.
     * @return is abstract
     */
	private boolean isAbstract() {
		return false;
	}


    /**
     * @see java.lang.Object.toString() 
     */
    public String toString() {
        return new StringBuffer()
          .append(___qualifiedName) // may be null at some time
          .append("::").append(___mofId)
          .append(" (").append(super.toString()).append(") ")
          .toString();
    }

    /**
     * The meta object of the instance
     * @return reference to meta object
     */
    public RefObject refMetaObject() {
        
		return
			(
			    (IRepositoryM2)
				___repository
			).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstChild", 
				false
			);

    }
    
    
    /**
     * Returns the package that directly contains this object.
     * @return immedate <code>RefPackage</code> for this object
     * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
     */
    public RefPackage refImmediatePackage() {
        // A cached root package is hidden from callers: the M1 root is reported as null, although
        // the cached field keeps it.
        if (___immediatePackage != null) {
        	return ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
            ? null
            : ___immediatePackage;
        }

        // The package is looked up lazily from the qualified name and cached; a null or root name
        // leaves the cache empty, so each later call repeats this check and returns null.
        if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            ___immediatePackage =
            ((IRepositoryM1)       // cast is necessary
            ___repository)
            .
            getTopLevelPackageM1().
                 refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }
    
    
    /**
     * Returns the package that contains all of the elements contained by this package.
     * @return outermost <code>RefPackage</code> for this object
     * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
     */
    public RefPackage refOutermostPackage() {
        RefPackage
        result = 
        refImmediatePackage()
        ;
        
        // With no immediate package, or with the M1 root as the package, this object itself is
        // treated as the outermost package; the cast throws ClassCastException unless the object
        // is also a RefPackage.
        if (result == null) { // eminenter derived from extension?
            return (RefPackage) this;
        }
        
        if ("MOF_PACKAGE_M1_ROOT".equals(
            ((IMMRObject) result).
            get___QualifiedName()
        )) {
            return (RefPackage) this;
        }
        
        // Walks up one level by delegation; the nested call recurses until a package without a
        // parent is reached. A null result keeps the immediate package as the answer.
        if (result != null && !result.equals(this)) {
            RefPackage
            resultInternal 
            = result.refOutermostPackage();
            if (resultInternal != null) {
                result = resultInternal;
            }
        }
        return result;
        
    }
    
    /**
     * Returns the mofId for this instance.
     * The mofId may change over the lifetime of the instance. 
     * @return mofId 
     */
    public String refMofId() {
        return ___mofId;
    }
    
    
    
    /**
     * Verifies the constraints of this instance with the Verifyer.
     * @param deepVerify
     * @return Collection of constraint violations
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify){
    	Verifyer
    	verifyer = Verifyer.createVerifyer();
    	return verifyer.refVerifyConstraints(this, deepVerify);
    }
    

    // access methods

    /**
     * This method gets the repository.
     * @return repository
     */
    public IRepository get___Repository() {
        return ___repository;
    }
    
    
    /**
     * This method sets the repository.
     * @param repository
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }
    
    /**
     * This method checks whether the given object is equal to this instance.
     * @param obj object to be checked
     * @return equality
     */
    public boolean equals (Object obj) {
        // Equality is by mofId only, and a plain String holding the mofId also counts as equal.
        // The reverse comparison, String.equals(this), is false, so the relation is not symmetric
        // for strings.
        String sOther = null;
        if (obj instanceof RefBaseObject) {
           sOther = ((RefBaseObject) obj).refMofId();
        } else if (obj instanceof String) {
            sOther = (String) obj;
        }
        // ___mofId must be non-null here and in hashCode; an instance made with the no-argument
        // constructor, before set___MofId, throws NullPointerException.
        return ___mofId.equals(sOther);
        
    }
    
    /**
     * This method returns the hash value of the instance.
     * @return hash value
     */
    public int hashCode() {
        return ___mofId.hashCode();  
    }
    
    /**
     * This method checks whether the object state changed.
     * @return is changed
     */
    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED;  
    }
    
    
    /**
     * This method checks whether a new instance was created.
     * @return is new
     */
    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW;  
    }
    
    
    /**
     * This method gets the state of the instance.
     * @return state
     */
    public StateEnum get___State() {
        return this.___state;  
    }
    
    /**
     * This method sets the state of the instance.
     * @param state
     */
    public void set___State(StateEnum state) {
        // The new state is not stored as given; StateEnum.changeState derives it from the current
        // state and the requested one.
        this.___state = StateEnum.changeState(this.___state, state); 
    }
    
    
    /**
     * This method gets the generator version.
     * @return generator version
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    
    /**
     * This method sets the creation timestamp.
     * @param version
     */
    public void set___CreatedAt(String version) {
        this.___createdAt = version;
    }
    
    
    /**
     * This method gets the creation timestamp.
     * @return creation timestamp
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    
    /**
     * This method sets objectId.
     * @param objectId
     */
    public void set___CreatedBy(String objectId) {
       this.___createdBy = objectId;  
    }
    
    
    /**
     * This method gets objectId.
     * @return objectId
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    
    /**
     * This method sets the timestamp of the last change.
     * @param version
     */
    public void set___LastChangedAt(String version) {
        this.___lastChangedAt = version;
    }
    
    
    /**
     * This method gets the timestamp of the last change.
     * @return timestamp of the last change
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    
    /**
     * This method sets objectId.
     * @param objectId
     */
    public void set___LastChangedBy(String objectId) {
       this.___lastChangedBy = objectId;  
    }
    
    
    /**
     * This method gets objectId.
     * @return objectId
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    
    /**
     * This method sets relase.
     * @param release
     */
    public void set___Release(String release) {
        this.___release = release;
    }
    
    
    /**
     * This method gets release.
     * @return release
     */
    public String get___Release() {
        return ___release;
    }

    
    /**
     * This method sets deprecated level.
     * @param level
     */
    public void set___Deprecated(int level) {
        this.___deprecated = level;
    }
    
    
    /**
     * This method gets deprecated level.
     * @return deprecated level
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    
    /**
     * This method sets reference.
     * @param refObject
     */
    public void set___ImmediateComposite(RefFeatured refObject) {
        this.___composite = refObject;
    }
    
    
    
    
    /**
     * This method copies the fields content of the given parameter to the fields of this object.
     * @param source
     */
    public void ___copy(IMMRObject source) {
        // NEVER change next line, ___mofId is the OLD mofId
        this.___mofId = source.get___MofId(); 
        // The repository is taken from the source as well, so later refMetaObject, insertM1 and
        // deleteM1 calls on this object go to the repository of the source, not the one it was
        // built with.
        this.___repository = source.get___Repository(); 

        this.___qualifiedName = source.get___QualifiedName(); 
        this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage(); 
        // The immediate package is assigned directly, bypassing set___ImmediatePackage, so a root
        // package held by the source is kept here; refImmediatePackage still reports it as null.
        this.___immediatePackage = source.get___ImmediatePackage(); 

        // The composite is reset rather than copied, so after a copy this object is not contained
        // in the composite of the source until set___ImmediateComposite is called again.
        this.___composite = null; 

        this.___createdAt = source.get___CreatedAt(); 
        this.___createdBy = source.get___CreatedBy(); 
        this.___lastChangedAt = source.get___LastChangedAt(); 
        this.___lastChangedBy = source.get___LastChangedBy(); 
        this.___release = source.get___Release(); 
        this.___deprecated = source.get___Deprecated(); 
        if (source instanceof IBIFirstChild) {
        	
        }
    }
    
    
    
    // helper methods for reflective instantiation
    
    
    
    /**
     * This method gets the mofId.
     * @return mofId
     */
    public String get___MofId() {
        return ___mofId;    
    }
    
    
    /**
     * This method sets the mofId.
     * @param mofId
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }
    
    
    /**
     * This method gets qualified name.
     * @return qualified name
     */
    public String get___QualifiedName() {
        return ___qualifiedName;    
    }
    
    
    /**
     * This method gets qualified name immediate package.
     * @return qualified name
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;    
    }
    
    
    /**
     * This method gets immediate RefPackage.
     * @return immediate RefPackage
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;    
    }
    
    
    /**
     * This method sets qualified name.
     * @param qualifiedName
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }
    
    
    /**
     * This method sets qualified name of immediate RefPackage.
     * @param qualifiedName
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedName) {
        ___qualifiedNameImmediatePackage = qualifiedName;
    }
    
    
    /**
     * This method sets reference to immediate RefPackage.
     * @param immediatePackage
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
    	// The M1 root package is never stored; it is replaced by null so refImmediatePackage and
    	// refOutermostPackage treat the object as having no parent package. A package whose
    	// qualified name is null throws NullPointerException here.
    	if(
    		immediatePackage != null &&
    		(
    		((IMMRObject) immediatePackage).
    		get___QualifiedName().
    		equals("MOF_PACKAGE_M1_ROOT")
    		)
    	) {
    		this.___immediatePackage = null;
    	} else {
        	this.___immediatePackage = immediatePackage;
    	}    
    }
    
    
        /**
     * Returns the chain of instantiators, outermost first.
     * @return List of IMMRObject
     */
    public List get___ListOfInstantiators() {
        // Each instantiator in the chain is put at the front, so the list ends up outermost first:
        // for a chain this -> A -> B the result is [B, A]. The loop ends only when an instantiator
        // with no instantiator of its own is reached.
        List structs = new ArrayList(1);
        for (IMMRObject ins = get___Instantiator();
            ins != null;
            ins = ins.get___Instantiator()) {
            if (structs.size() == 0) {
                structs.add(ins);
            } else {
                structs.add(0, ins);
            }
        }

        return structs;
    }
    
    
    
    /**
     * This method gets the instantiator.
     * @return instantiator
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    
    
    /**
     * This method sets the instantiator.
     * @param instantiator
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }
    
    
    /**
     * This method checks if the ref methods throw ConstraintViolation
     * @return true, if ref methods throw ConstraintViolation
     */
    public boolean throwsConstraintViolations() {
        return false;
    }
    
     // Methods of javax.jmi.reflect.RefObject
    
    /**
     * Sets a feature's value by delegating to the name of the feature.
     *
     * @param feature a <tt>RefObject</tt> that represents the feature that will have its value set.
     * Only a <tt>ModelElement</tt> is handled; otherwise nothing happens.
     *
     * @param value an <tt>Object</tt> that represents the value to be set.
     */
    public void refSetValue(RefObject feature, Object value){
    	if (feature != null && feature instanceof ModelElement)
    		refSetValue(((ModelElement) feature).getName(), value);
    }
      
    /**
     * Sets a feature's value. This class has no settable features.
     *
     * @param feature a <tt>String</tt> that represents a qualified name of the feature.
     *
     * @param value an <tt>Object</tt> that represents the value to be set.
     *
     * @exception InvalidNameException thrown if the feature is <tt>null</tt>.
     * @exception InvalidCallException thrown otherwise.
     */
    public void refSetValue(String feature, Object value){
      	if (feature == null) throw new InvalidNameException(feature);
      	throw new InvalidCallException(feature, null, "refSetValue()");
    }
    
    /**
     * Queries a feature's value by delegating to the name of the feature.
     *
     * @param feature a <tt>RefObject</tt> that represents the feature.
     * Only a <tt>ModelElement</tt> is handled; otherwise <tt>null</tt> is returned.
     *
     * @return an <tt>Object</tt> containing the value of the feature.
     */
    public Object refGetValue(RefObject feature){
    	if (feature instanceof ModelElement)
    		return refGetValue(((ModelElement) feature).getName());
    	return null;
    }
      
    /**
     * Queries a feature's value. This class has no readable features.
     *
     * @param feature a <tt>String</tt> that represents a qualified name of the feature.
     *
     * @return never returns normally.
     *
     * @exception InvalidNameException thrown if the feature is <tt>null</tt>.
     * @exception InvalidCallException thrown otherwise.
     */
    public Object refGetValue(String feature){
    	if (feature == null) throw new InvalidNameException(feature);
      	throw new InvalidCallException(feature, null, "refGetValue");
    }
      
    /**
     * Invokes an operation. This class has no operations.
     *
     * @param operation operation descriptor
     * @param args the values of the operation's parameters
     *
     * @return always <tt>null</tt>.
     */
    public  
    Object 
     refInvokeOperation(RefObject operation, List args)
     throws RefException
     {
     	 return null;
     }
      
    /**
     * Invokes an operation. This class has no operations.
     *
     * @param operation a <tt>String</tt> that represents a qualified name of the operation to invoke.
     * @param args the values of the operation's parameters
     *
     * @return always <tt>null</tt>.
     */
    public Object refInvokeOperation(String operation, List args)
     throws RefException
     {
     	return null;
     }
     
     // End of methods from javax.jmi.reflect.RefObject
    
    
    /**
     * Copies the constructor arguments, at most the five taken by the generated constructor.
     * @param args the list of argumnts of this method
     * @return the new list of arguments for the constructor of a generated class
     */
    private List correctConstructorArgs(List args) {
      	if (args == null) {
      		        return null;
      	} else {
      	    List result = new LinkedList();
      	    Iterator iter = args.iterator();
      	    // At most five arguments are passed on, matching the five parameters of
      	    // createIBIFirstChild; with seven given, the last two are dropped. A null list stays
      	    // null so the instantiator can tell no arguments from an empty list.
      	    for (int c = 0; c < 5 && iter.hasNext(); c++) {
      	        result.add(iter.next());
      	    }
      	    return result;
      	}
    }


    /**
     * This method creates a new RefObject instance for this class.
     * Supply an argument list to initialize attributes--<tt>null</tt> can
     * be used to indicate optional attributes with null values.
     * The new instance is registered at this class and inserted into the repository.
     *
     * @param args an <tt>List</tt> of <tt>Object</tt>'s.
     *
     * @return an immediately usable <tt>RefObject</tt>.
     *
     * @exception TypeMismatchException thrown if one or more items in the argument list
     * do not match the types of the defining attributes.
     * @exception InvalidCallException thrown if the class is abstract.
     * @exception AlreadyExistsException thrown if the class is a singleton and already has an instance.
     * @exception CreateException thrown if the instance cannot be created for some other reason.
     */
    public RefObject refCreateInstance(List args) {
        // Both checks are constant false for this class, so no InvalidCallException or
        // AlreadyExistsException is raised here.
        if (isAbstract()) {
        	throw new InvalidCallException(null, null, "Abstract class");
        } else if (isSingleton()) {
        	if (___refInstances.size() > 0) {
        	    throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
        	}
        }
        RefObject result = null;
        try {
      		List constructorArgs = correctConstructorArgs(args);

      		result = 
      		(RefObject)                                                                // necessayr cast
      			   Instantiator.
      			   getInstantiator().
  			   createInstanceByClass(___repository, this, constructorArgs);
      		
      		// When the instantiator yields nothing, a generic MMRObject is built from the full,
      		// untrimmed argument list.
      		if (result == null) {
      			result = 
      			new MMRObject(___repository, args);
     		    }
        } catch (TypeMismatchException e) {
         	// TypeMismatchException is passed through unchanged so callers can tell a bad argument
         	// type from other failures, which are wrapped into CreateException "2601".
         	throw e; 
        } catch (Exception e) {
         	throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString() });
    	} 

    	// Builds a readable argument dump for the error. Strings are cut to 30 characters plus "
    	// ... ", for example a 40-character id prints as its first 30 characters followed by " ...
    	// "; empty strings are kept as they are.
    	if (result == null) {
       	    String sArgs = "";
       	    if (args != null) {
       	        int iArg = 0;
           	Object arg;

           	for (Iterator iter = args.iterator(); iter.hasNext();) {
           	    arg = iter.next();
           	    if (arg != null && arg instanceof String) {
           	        int len = ((String) arg).length();
           	        if (len > 30) {
           	            len = 30; 
           	        }
           	        if (len > 0) {
           	            arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
           	        }
           	    }
                	  // A null argument reaches arg.getClass() here and throws
                	  // NullPointerException while building the message.
                	  sArgs = sArgs  + " " + iArg + ": [" + arg.getClass().getName() + "] = " + arg; 
                	  iArg++;
                 	}
       	    }
        	
        	throw new CreateException("2601", new Object[] { this.getClass().getName(), sArgs});
    	}
        // The new instance inherits the naming and package context of this class object and
        // records this class as its instantiator, which get___ListOfInstantiators later follows.
        if (result instanceof IMMRObject) {
            ((IMMRObject) result).set___Instantiator(this);
            ((IMMRObject) result).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) result).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) result).set___ImmediatePackage(get___ImmediatePackage());
        }
        // The instance is tracked locally for refAllOfClass and also inserted into the repository;
        // both steps are needed for it to be found by either route.
        ___refInstances.add(result);
        
        List list = new LinkedList();
        list.add(result);
        ((IRepositoryM1) ___repository).insertM1(list);
        return result;
    }
    
    
    /**
     * This returns a collection of all instances of this class and of all its sub-types
     * within the repository.
     * @return Collection of all instances of the type and its sub-types
     */
    public Collection refAllOfType() {
        LinkedList all = new LinkedList();
        RefPackage topRootPackage = ((IRepositoryM1) get___Repository()).getTopLevelPackageM1();
        MofClassImpl currentModelElement = (MofClassImpl) refMetaObject();
        // allSubtypes may be a live collection of the meta object; adding the type itself to it
        // assumes the returned collection is mutable.
        Collection directAndIndirectSubTypes = ((GeneralizableElementImpl) currentModelElement).allSubtypes();
        directAndIndirectSubTypes.add(currentModelElement);   
        
          for (Iterator iter = directAndIndirectSubTypes.iterator(); iter.hasNext();) { 
            ModelElement mel = (ModelElement) iter.next();
            // Each type is looked up by its encoded qualified name in the top-level M1 package,
            // and its own instance list is collected; a type whose class lookup fails yields null
            // here and a NullPointerException on the next line.
            RefClass currentClass = topRootPackage.refClass(Utilities.getUtilities().encodeQualifiedName(mel.getQualifiedName()));
            Collection currentCollection = currentClass.refAllOfClass();
            if (currentCollection != null) {
                  all.addAll(currentCollection);
            }
        }
      
        // The union is returned read-only; it is a fresh list, so later instance creation does not
        // change it.
        return Collections.unmodifiableCollection(all);
    }
    
    
    /**
     * Returns a collection of instances belonging to this class. 
     * @return Collection of instances of this class
     */
    public Collection refAllOfClass() {
        // The view is read-only but live: instances created or deleted later show up in it.
        return Collections.unmodifiableCollection(___refInstances);
    }
     
     
    /**
     * Create an instance of a RefStruct
     * @param struct the Struct type to instantiate
     * @param args list of attribute values, in order of the attributes of the type
     * @return RefStruct
     * @throws InvalidCallException if <code>type</code> is not a Struct
     * @throws TypeMismatchException if <code>args</code> are not correct for the Struct
     */
    public RefStruct refCreateStruct(RefObject struct, List args)
        throws TypeMismatchException
    {
      	if (struct instanceof Classifier) {
      		return refCreateStruct(((ModelElement) struct).getName(), args);
      	}
    	throw new InvalidCallException(struct, null, "refCreateStruct()");    
    }
    
        
       /**
     * Creates an instance of a RefStruct.
     * A name without a dot is qualified with the qualified name of this class.
     *
     * @param typeName
     *            the name of the Struct type to instantiate.
     * @param args
     *            <tt>ArrayList</tt> of attribute values, in order of the attributes of the
     *            type.
     *
     * @return an instance of the requested RefStruct.
     *
     * @exception TypeMismatchException
     *                if <code>args</code> are not correct for the Struct.
     */
     public RefStruct refCreateStruct(String typeName, List args)
          throws TypeMismatchException
     {
          String tName = typeName;
      	// A name with a dot after its first character is taken as already qualified; otherwise it
      	// is prefixed with the qualified name of this class, which prints as "null." when that
      	// name is unset.
      	if (typeName.indexOf('.') > 0) {
      		tName = typeName;
      	} else {
          	tName = new StringBuffer().append(___qualifiedName).append('.').append(typeName).toString();
      	}
      	return ((IRepositoryM1) ___repository).refCreateStructM1(tName, args);
     }
     
   
    /**
     * Returns an enumeration corresponding to the provided name from the 
     * referenced RefPackage.
     *
     * @param enumName a RefObject corresponding to the Enum type to return.
     * @param enumLiteralName the name of the Enum constant to return.
     *
     * @return an instance of the Enum, or <tt>null</tt> if the type cannot be resolved.
     */
    public RefEnum refGetEnum(RefObject enumName, String enumLiteralName) {
      	if (enumName instanceof EnumerationType) {
      		return refGetEnum(((EnumerationType) enumName).getName(), enumLiteralName);
      	} else {
      		// A non-EnumerationType argument is resolved through its meta object's name; a null
      		// argument throws NullPointerException on this cast.
      		RefObject metaObject = ((RefBaseObject) enumName).refMetaObject();
      		if (metaObject != null && metaObject instanceof ModelElement) {
      			String name = ((ModelElement) metaObject).getName();
      			return refGetEnum(name, enumLiteralName);
      		}
      	}
      	return null;
    }
     
    /**
     * Returns an enumLiteral corresponding to the provided name from the 
     * referenced RefPackage.
     *
     * @param enumName a String corresponding to the Enum type to return.
     * @param enumLiteralName the name of the Enum constant to return.
     *
     * @return an instance of the Enum.
     */
    public RefEnum refGetEnum(String enumName, String enumLiteralName){
      	// The enum is built under the qualified name of this class and inserted into the
      	// repository on every call, so repeated lookups insert repeated entries.
      	RefEnumImpl
      	e = 
      	new RefEnumImpl(
      		new StringBuffer().
      		append(___qualifiedName).
      		append(".").
      		append(enumName).
      		toString(), 
      		enumLiteralName)
      		
      		;
      		// A freshly constructed object is never null, so the insert always runs.
      		if (e != null) {
      			List list = new LinkedList();
      			list.add(e);
      			((IRepositoryM1) ___repository).insertM1(list);
      		}
      	return e;
    }

    
    /**
     * This method gets the association container.
     * @return association container
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }
    
    /**
     * Removes the object from the repository first and then from the local instance list, keeping
     * refAllOfClass in step with the repository.
     */
    public void deleteInstance(RefBaseObject obj) {
        Collection col = new ArrayList(1);
        col.add(obj);
        ((IRepositoryM1) ___repository).deleteM1(col);
        ___refInstances.remove(obj);        
    }
    
    /**
     * The repository receives a live view of ___refInstances; the list is cleared only after
     * deleteM1 returns.
     */
    public void deleteInstances() {
        ((IRepositoryM1) ___repository).deleteM1(refAllOfClass());
        ___refInstances.clear();
    }
    
    /**
     * Resolves a class by name and turns a missing class into NoClassDefFoundError, so the static
     * initialiser of ___location fails at class load instead of passing a checked exception
     * through a field initialiser.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch(ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }


}
