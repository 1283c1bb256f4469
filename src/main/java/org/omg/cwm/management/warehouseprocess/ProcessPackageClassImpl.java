/*
 * Acts as the JMI class proxy for ProcessPackage objects in a metadata repository: it creates
 * instances, keeps a list of the ones it created and answers reflective queries about them.
 * Creation goes through refCreateInstance, which trims the arguments, asks the repository's
 * Instantiator for a concrete object and falls back to a generic MMRObject. It then stamps the new
 * object with this proxy as instantiator, plus its qualified names and immediate package, records
 * it in the in-memory list and inserts it into the repository. Identity rests only on the mof id,
 * and the package named MOF_PACKAGE_M1_ROOT is treated everywhere as no package at all. The
 * repository, mof id and qualified names must be set, through a constructor, the setters or
 * ___copy, before most methods work, since they are dereferenced without null checks.
 */
package org.omg.cwm.management.warehouseprocess;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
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

public class ProcessPackageClassImpl implements Serializable, IMMRObject, IRefClass, ProcessPackageClass {
static final long serialVersionUID = 208460417L;
/**
 * The ternary loads RefBaseObject's Class once and caches it in refBaseObjectClass. That field has
 * no initializer of its own, so the value assigned here is not overwritten when static
 * initialization reaches its declaration further down.
 */
protected static final Location ___location =
Utilities.getUtilities().getLocation(ProcessPackageClassImpl.refBaseObjectClass == null? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")): ProcessPackageClassImpl.refBaseObjectClass);

	//members from RefObject
	protected String ___mofId;
	/**
	 * Transient, like the repository and package links below, so it is not written when the object
	 * is serialized.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	
		protected transient IRepository ___repository;
	 
		protected transient RefObject ___metaObject;
	 
	 
		protected transient RefFeatured ___composite = null;
	 
	
		protected transient IMMRObject ___instantiator ;
 
	
	//members from RefBaseObject
			protected String ___createdAt;
		protected String ___createdBy;
		protected String ___lastChangedAt;
		protected String ___lastChangedBy;
		protected String ___release;
		protected int    ___deprecated;
	 

	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;
			/**
			 * Holds only the instances created through this proxy in this run, and is trimmed by
			 * deleteInstance and deleteInstances; refAllOfClass exposes it read-only.
			 */
			protected transient List ___refInstances = new LinkedList();
 	

	static Class refBaseObjectClass;

		
	/**
	 * Leaves the mof id null, so equals, hashCode and toString depend on set___MofId or ___copy
	 * being called first.
	 */
	public ProcessPackageClassImpl(){
		
	}

	public ProcessPackageClassImpl(IRepository repository ) {
	   	
		this.___repository = repository;
		// Each proxy built this way gets a fresh repository mof id, which becomes its identity for
		// equals and hashCode.
		this.___mofId = Repository.createMofId();
						                   
 	}


		public ProcessPackage createProcessPackage(){
		
			// A null argument list stays null through correctConstructorArgs and reaches the
			// Instantiator as null.
			return (ProcessPackage) refCreateInstance(null);
		
		}
		public ProcessPackage createProcessPackage(String name, VisibilityKind visibility ){
			// Arguments are positional, name first and visibility second; correctConstructorArgs
			// keeps exactly these two.
			ArrayList ___list = new ArrayList(2);
			
				___list.add(name);
			
				___list.add(visibility);
			
					return (ProcessPackage) refCreateInstance(___list);
		
		}
	

		
    	
	private boolean isSingleton(){
         		return false;
	}        

    	private boolean isAbstract(){
         		return false;
	}        

	/**
	 * Returns a string representation of this object.
	 * @return String representation of this object. 
	 */
    public String toString() {
        // Object.toString is used for the middle part, and because hashCode is overridden its hex
        // suffix comes from the mof id's hash, e.g. "a.B::id1 (org...ProcessPackageClassImpl@1f2a)
        // ".
        return ___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") " ;
    }
  		

    public RefObject refMetaObject() {
			  
        // The metaobject is looked up by its fixed M2 name on every call and is not cached.
        return this.___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.ProcessPackage",false);

    }


    	public RefPackage refImmediatePackage() {
	        if ( ___immediatePackage != null )
	        {
	            // A cached root package is reported as null, never returned.
	            if ("MOF_PACKAGE_M1_ROOT".equals ( ((IMMRObject)___immediatePackage).get___QualifiedName()))
	            {
					return null;
	            }
	        }
            else 
            {
                // When nothing is cached, the package is resolved by qualified name from the M1
                // top-level package and cached; a null or root name leaves the result null.
                if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
                { 
                    
                    ___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
                }
            }

        
        return this.___immediatePackage;
    }


    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
     */
    public RefPackage refOutermostPackage() {
	    // With no immediate package, or when it is the root, the M1 top-level package is returned.
	    RefPackage rp = refImmediatePackage();
	    if( rp == null)
	        return this.___repository.getTopLevelPackageM1();

        if ("MOF_PACKAGE_M1_ROOT".equals ( ((IMMRObject)rp).get___QualifiedName()))
	    {
			return this.___repository.getTopLevelPackageM1();
	    }
	    // Climbs to the outermost package of the immediate one, keeping the immediate package if
	    // that call yields null.
	    if ( rp != null && !rp.equals(this)) 
	    {
	        RefPackage outer = rp.refOutermostPackage();
	        if (outer != null)
	          rp = outer;
	    }
	    
	    return rp;

    }


    public String refMofId() {
        return this.___mofId;
    }
    
     
	public Collection refVerifyConstraints(boolean deepVerify) {

		// A new Verifyer is created per call, which does the actual checking against this object.
		Verifyer verifyer = Verifyer.createVerifyer();

		return verifyer.refVerifyConstraints(this, deepVerify);
	}

  
 public IRepository get___Repository() {
		return this.___repository;
	}

	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

 

	public boolean equals(Object other) {

		// compare the mof ids
		String otherMofId = null;

		// Accepts either a repository object or a bare mof-id String, so equals("id1") is true
		// when the mof id is "id1"; any other type, or null, compares against null and gives
		// false.
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}

		return this.___mofId.equals(otherMofId);
	}

	public int hashCode() {
		return this.___mofId.hashCode();
	}
    
    public boolean is___Changed(){
        return this.___state == StateEnum.STATE_CHANGED;
    }

	public boolean is___New() {
		return this.___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State() {
		return this.___state;
	}

	public void set___State(StateEnum state) {
		// StateEnum.changeState decides the resulting state from the current and requested states,
		// so the stored state need not equal the argument.
		this.___state = StateEnum.changeState(this.___state, state);
	}

	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}
	 
	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return this.___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return this.___createdBy;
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

	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}
	
	/**
	 * Copies all attributes of the source.
	 */
	public void ___copy(IMMRObject source)
	{
		//from RefObject		
		this.___mofId 	= source.get___MofId  ();
		// Taking the source's mof id makes this object equal to the source under equals and
		// hashCode.
		this.___repository  = source.get___Repository();
		
		//from RefBaseObject
		this.___qualifiedName = source.get___QualifiedName ();
		this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = source.get___ImmediatePackage ();
		// The composite link is never copied; the copy starts with no composite.
		this.___composite     = null;
		
		//from M1 metamodel elements
		this.___createdAt 	  = source.get___CreatedAt      ();
		this.___createdBy 	  = source.get___CreatedBy      ();
		this.___lastChangedAt = source.get___LastChangedAt  ();
		this.___lastChangedBy = source.get___LastChangedBy  ();
		this.___release 	  = source.get___Release        ();
		this.___deprecated	  = source.get___Deprecated     ();
		
		if(source instanceof ProcessPackage){
				
		}

	}
	
	public String get___MofId(){return this.___mofId;}
	public void   set___MofId(String mofId ) {this.___mofId = mofId;}	
	public String get___QualifiedName(){return this.___qualifiedName;}
	public String get___QualifiedNameImmediatePackage(){return this.___qualifiedNameImmediatePackage;}
	public RefPackage get___ImmediatePackage(){return this.___immediatePackage;}
	public void   set___QualifiedName(String qualifiedName ) {this.___qualifiedName = qualifiedName;}
	public void   set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage ) {this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;}
	public void   set___ImmediatePackage(RefPackage immediatePackage ) {
	    // Storing the root as null keeps this consistent with refImmediatePackage, which also
	    // treats the root as no package.
	    if((immediatePackage!= null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))){
	        this.___immediatePackage = null;
	                
	    }else{
		    this.___immediatePackage= immediatePackage;
	    }
	}
	

	/**
	 * Walks the instantiator chain upward and inserts each ancestor at the front, so the list runs
	 * outermost first: if this was made by P1 and P1 by P2, the result is [P2, P1]; with no
	 * instantiator it is empty.
	 */
	public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null)
        {
            if (list.size() == 0)
            {
                list.add (parent);
            }
            else 
            {
                list.add (0, parent);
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

	public boolean throwsConstraintViolations() {
		return true;
	}

		public void refSetValue(RefObject feature, Object value) {
	        // A null feature, or one that is not a ModelElement, is ignored without error.
	        if (feature == null)
	            return;
	        else if (feature instanceof ModelElement)
	            refSetValue(((ModelElement)feature).getName(), value);
	    }
		public void refSetValue(String featureName, Object value) {
		    // This proxy exposes no settable features: a null name gives InvalidNameException and
		    // any other name gives InvalidCallException.
		    if (featureName == null)
		        throw new InvalidNameException(featureName);
		    
			throw new InvalidCallException(featureName, null, "refSetValue()");
		}
    
	    public Object refGetValue(RefObject feature) {
	        if (feature instanceof ModelElement)
	            return refGetValue(((ModelElement)feature).getName());
	        else
	            return null;
	    }
	    
	    public Object refGetValue(String featureName)  {
	        // As with refSetValue, reading any feature fails: null name gives
	        // InvalidNameException, any other name InvalidCallException.
	        if (featureName == null)
	            throw new InvalidNameException(featureName);
	        
	        throw new InvalidCallException(featureName, null,  "refGetValue");
	    }
	    
	    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
	        // No operations are defined here; both overloads return null and do nothing.
	        return null;
	    }
	    
	    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
	        return null; 
	    }
	    
	    /**
	     * Keeps at most the first two constructor arguments.
	     */
	    private List correctConstructorArgs (List args)
	    {
	        // Keeps only the first two entries in order, nulls included: ["x", vis, extra] becomes
	        // ["x", vis], [null] stays [null], and an empty list gives an empty list.
	        if (args == null)
	            return null;
	            
	        List list = new LinkedList();
	        
	        Object o = null;
	        
	        Iterator i = args.iterator();
	        
	        if (i.hasNext ())
	        {
	            o = i.next ();
	            
	            
	            if (o == null)
	            {
	                // This is the first parameter
	                list.add (null);
	            }
	            else 
	            {
	                list.add (o);
	            }
	        }
	        if (i.hasNext ())
	        {
	            list.add (i.next ());
	        }
	            
	        
	        return list;
	    }


		
		public RefObject refCreateInstance(List args) {
			
				if(this.isAbstract())
				throw new InvalidCallException(null, null, "Abstract class");
	
				if (isSingleton () && this.___refInstances.size() > 0)
				throw new AlreadyExistsException ((RefObject) this.___refInstances.get(0));
			
			
			RefObject ___tobeReturned = null;
			try {
			    // Only the Instantiator receives the trimmed list; the MMRObject fallback below is
			    // given the caller's original args.
			    List list = correctConstructorArgs (args);
				___tobeReturned = (RefObject) Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
			    if ( ___tobeReturned == null ) {
			        ___tobeReturned = new MMRObject(this.___repository,args);
			    }
			}
			catch(TypeMismatchException tme)
			{
			    // Type mismatches pass through unchanged; every other failure is wrapped below in
			    // a CreateException with code "2601", this class name and the exception text.
			    throw tme;
			}
			catch(Exception e) {
			    throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
			}
			if(___tobeReturned == null)
			{
			    String argsText="";
			    if(args!=null) {
			        int index = 0;
				    for(Iterator iter=args.iterator();iter.hasNext();++index) {
				        Object arg = iter.next();
				        if(arg!=null && arg instanceof String) {
				            int len= ((String)arg).length();
				            // Long string arguments are shortened for the message: a 45-character
				            // string shows its first 30 characters followed by " ... ".
				            if(len>30) len=30;
				            if(len>0) {
				                arg = ((String)arg).substring(0, len)+" ... ";
				            }
				        }
				        argsText+=" " + (index) + ": ["+ arg.getClass().getName() + "] = " + arg;
				    }
			    }
			    throw new CreateException("2601", new Object[]{this.getClass().getName(), argsText});
			}
			
		    
			// The new object inherits this proxy's qualified name, immediate package name and
			// immediate package, and points back here as its instantiator, which
			// get___ListOfInstantiators relies on.
			if(___tobeReturned instanceof IMMRObject) {
		    	((IMMRObject) ___tobeReturned).set___Instantiator(this);
		    	((IMMRObject) ___tobeReturned).set___QualifiedName(get___QualifiedName());
		    	((IMMRObject) ___tobeReturned).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
		    	((IMMRObject) ___tobeReturned).set___ImmediatePackage(get___ImmediatePackage());
		    }
					
			    // Stamping happens before the insert, so the repository receives the object with
			    // its names already set.
			    this.___refInstances.add(___tobeReturned);
		    	List l = new LinkedList();
		    	l.add(___tobeReturned);
		    	this.___repository.insertM1(l);
			return ___tobeReturned;
		}

	
	public Collection refAllOfType() {
			
		    LinkedList l = new LinkedList();
		    RefPackage root = this.___repository.getTopLevelPackageM1();			     		
		    
		    // The cast means the metaobject must be a MofClassImpl, otherwise a ClassCastException
		    // is thrown.
		    MofClassImpl mo = ( MofClassImpl) refMetaObject();
		  	
		  	// The metaclass itself is added to its subtypes so that direct instances are included
		  	// alongside those of every subclass.
		  	Collection col = mo.allSubtypes();
		  	col.add(mo);
		  					  		  		
		  	Iterator iter = col.iterator();
		  	while(iter.hasNext()) 
		  	{
		  	  ModelElement ge = (ModelElement) iter.next();
		  	  // Each type's class proxy is fetched from the M1 top-level package by its encoded
		  	  // qualified name, and its own instances are appended.
		  	  RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
	  	  	  
	  	  	  Collection c = rc.refAllOfClass();
		  	  if(c != null)
				 	l.addAll( c );	
		  	}
		  	
		  	// The collected list is freshly built, so later creations are not reflected in the
		  	// returned collection.
		  	return Collections.unmodifiableCollection(l);										

	}

    
    
    public Collection refAllOfClass() {
        // An unmodifiable view rather than a copy: instances created or deleted afterwards show
        // through it.
        return Collections.unmodifiableCollection(___refInstances);			 
       	}

  
    /**
    * Creates a new instance of the Struct specified by a RefStruct.
    */
    public RefStruct refCreateStruct(RefObject struct, List params)
        throws TypeMismatchException
    {
		// Only a Classifier's name can be used; any other object gives InvalidCallException.
		if (struct instanceof Classifier)
			return refCreateStruct((((Classifier) struct ).getName()), params);
			throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException{
        
        String sn = structName;
        
        // A dot after the first character marks an already qualified name; otherwise this proxy's
        // qualified name is prefixed, so "Foo" under "a.B" becomes "a.B.Foo", while ".Foo" becomes
        // "a.B..Foo".
        if(structName.indexOf('.')>0) {
            sn = structName;
        }
        else {
            sn = this.___qualifiedName + '.' + structName;
        }
        return this.___repository.refCreateStructM1(sn, params);
    }

    public RefEnum refGetEnum(RefObject object, String name){
        // For an enumeration type its own name is used; otherwise the name comes from the object's
        // metaobject, and null is returned when that is not a ModelElement.
        if (object instanceof EnumerationType)
      		return refGetEnum(((EnumerationType)object).getName(), name);
    
	  	RefObject mo = object.refMetaObject();
  		if (mo != null && (mo instanceof ModelElement))
    	{
        	String nameEnum = ((ModelElement)mo).getName();
      		return refGetEnum(nameEnum, name);
    	}
  
    return null;
    }


   	public RefEnum refGetEnum(String enumName, String name) {


	    // A new enum literal, qualified with this proxy's name, is created and inserted into the
	    // repository on every call.
	    RefEnumImpl impl = new RefEnumImpl(this.___qualifiedName + "." + enumName, name);
	    
	    if(impl != null) {
        	List l = new LinkedList();
    	    l.add(impl);
    		this.___repository.insertM1(l);
    	}
    return impl;     
    }	

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }
    
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList (1);
        objects.add (rbo);
		// The repository delete comes first, then the object is dropped from the local instance
		// list.
		this.___repository.deleteM1(objects);
	   	this.___refInstances.remove(rbo);
    }
	
    /**
	 * Deletes all instances of this class from the repository and clears the instance list.
	 */
    public void deleteInstances() {
        // The repository receives the read-only view of the instance list, which is cleared right
        // after the call returns.
        this.___repository.deleteM1(refAllOfClass ());
        this.___refInstances.clear();
     }
      /**
         * Creates a Class for the given name
         */
       static Class classForName(String className)
       {
           try
           {
               return Class.forName(className);
           }
           catch(ClassNotFoundException e)
           {
              // The checked exception becomes an Error, so this can be used in the static field
              // initializer without a throws clause.
              throw new NoClassDefFoundError(e.getMessage());
           }
       }
	
}
