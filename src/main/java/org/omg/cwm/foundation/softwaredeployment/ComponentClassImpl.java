package org.omg.cwm.foundation.softwaredeployment;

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

/**
 * Class proxy for Component: creates instances through the repository, tracks the ones it created
 * in this session and resolves its package lazily.
 */
public class ComponentClassImpl   	 implements Serializable , IMMRObject, IRefClass, ComponentClass     {
	// ----------------------------------------------------------------------
		// CONSTANTS
		// ----------------------------------------------------------------------
		static final long serialVersionUID = 1575096155L;
		/** The location for trace and logging. */
		protected static final Location ___location = Utilities.getUtilities().getLocation(ComponentClassImpl.refBaseObjectClass == null ? (ComponentClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : ComponentClassImpl.refBaseObjectClass );
	    
		// ----------------------------------------------------------------------
		// ATTRIBUTES
		// ----------------------------------------------------------------------
	    
		/**
	     * The MOF ID of the element.    
		 */
		protected String ___mofId;
	    
		/** The state of the object.
		 */
		protected transient StateEnum ___state;
		
		/** The version of the generator
		 */
		protected final String ___generatorVersion = "1.1.1";
	     
		/**
		 * This is the Repository of the current metaobject.
		 */
		protected transient IRepository ___repository;  
	  
	    /** This attribute holds the handle to the metaobject 
	     * for this instance. 
	     */
	    protected transient RefObject ___metaObject;
		
		/** This is a link to the immediate composite instance.
		 */
		protected transient RefFeatured ___composite;
	    
		/**
		 * This is the instantiator, the generating class.
		 */
		protected transient IMMRObject ___instantiator;
		
	 	/** The time of creation. 
		 */
		protected String ___createdAt; 
		
		/** The name of the user who created this element.
		 */
		protected String ___createdBy;
		
		/** The time of last change.
		 */
		protected String ___lastChangedAt;
	    
		/** The name of the user who changed the element last.
		 */
		protected String ___lastChangedBy;
		
		/** The version information.
		 */
		protected String ___release;
	    
		/** The deletion information.
		 */
		protected int ___deprecated;
	    
		/** The fully qualified name of the element.
		 */
		protected String ___qualifiedName;
	    
		/** The fully qualified name of the composite package.
		 */
		protected String ___qualifiedNameImmediatePackage;
	    
		/** Link to the immediate composite package.
		 */
		protected transient RefPackage ___immediatePackage;
	    
		/**
		 * This list contains all references to instances of this class.
		 */
		protected transient List ___refInstances;
	    
		/** Cached class object used for the logging location.
		 */
		static Class refBaseObjectClass;
	    
		/** Default constructor
		 */
		public ComponentClassImpl (
	    	) {
	        // Instances created through this proxy are tracked here so refAllOfClass and
	        // deleteInstances can reach them.
	        this.___refInstances = new LinkedList();
			this.___immediatePackage = null;                
			this.___composite = null;
		    // A fresh proxy counts as new until set___State moves it on.
		    this.___state = StateEnum.STATE_NEW;
		}
	    
		/**
		 * Constructor with arguments
		 */
		public ComponentClassImpl(IRepository repository) {
			// Runs the default constructor first so the instance list and state exist before the
			// repository is attached.
			this();
			this._Init(repository);
		}
	    
		// ----------------------------------------------------------------------
		// OPERATIONS
		// ----------------------------------------------------------------------
	    
		// ----------------------------------------------------------------------
		// PRIVATE    
		// ----------------------------------------------------------------------
		private void _Init(IRepository M_Repository) {
			this.___repository = M_Repository;
			// Every proxy gets a fresh MOF ID, which drives equals and hashCode.
			this.___mofId = Repository.createMofId();
	    }
	    
		// ----------------------------------------------------------------------
		// PUBLIC
		// ----------------------------------------------------------------------
	    
		
		public  	 Component createComponent() {
	
				// A null argument list reaches the instantiator unchanged, since
				// correctConstructorArgs returns null for null.
				return (Component)this.refCreateInstance(null);
	
			}
		
		
  	  	
		   
		  
		  
			
				public  	 Component createComponent(String name, VisibilityKind visibility, boolean isAbstract) {
	
				// Argument order is fixed: name, visibility, then the abstract flag, matching the
				// order correctConstructorArgs reads them.
				java.util.ArrayList ___list = new java.util.ArrayList(3);
	
						___list.add(name);
						___list.add(visibility);
						___list.add(new Boolean(isAbstract));
	
					return (Component)this.refCreateInstance(___list);
	
			}
			
			
  	  	
		   
		  
		
	
		// FIXME: Implement the operation
	
		private boolean isSingleton() {
			return false;
		}
	
		// FIXME: Implement the operation
	
		private boolean isAbstract() {
			return false;
		}
	
		
		// ----------------------------------------------------------------------
		// PUBLIC
		// ----------------------------------------------------------------------
	    
		/** Returns the qualified name and MOF ID of the classifier as a string.
		 * @return The qualified name and MOF ID of the classifier as a string.
		 */
		public String toString() {
			// Output reads qualifiedName::mofId followed by the default Object text in
			// parentheses; a null qualified name prints as "null".
			return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
		}
	
		// Operations
	
	    /* (non-Javadoc)
	     * @see javax.jmi.reflect.RefBaseObject#refMetaObject()
	     */
	    public RefObject refMetaObject() {
	    	// The metaobject is looked up by qualified name on every call rather than cached in
	    	// ___metaObject.
	    	return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.Component",false);
	    }
	
		/* (non-Javadoc)
	     * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
	     */
	    public RefPackage refImmediatePackage() {
	    	// the package is resolved lazily on the first call
	    	if(this.___immediatePackage != null) {
	    		// A cached package that is the M1 root is reported as no package at all.
	    		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())){
	    			return null;
	    		}
	    	} else if(this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
	    		// only set package if qualif name doesn't point to ROOT
	    		this.___immediatePackage = 
	    			this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
	    	}
	    	// Returns null when no package name is set or the name points to the root.
	    	return this.___immediatePackage;
	    }
	    
	    /* (non-Javadoc)
	     * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
	     */
	    public RefPackage refOutermostPackage() {
	    	RefPackage rp = this.refImmediatePackage();
	    	if(rp == null){
	    		// Without an enclosing package, or only the M1 root, the repository's M1 top-level
	    		// package is the outermost one.
	    		return ___repository.getTopLevelPackageM1();
	    	}
	    	if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){
	    		return ___repository.getTopLevelPackageM1();
	    	}
	    	// The self check keeps the walk from recursing into this object; a null outermost
	    	// result keeps the immediate package.
	    	if((rp != null) && (!rp.equals(this))) {
	    		RefPackage rp_ = rp.refOutermostPackage();
	    		if(rp_ != null) {
	    			rp = rp_;
	    		}
	    	}
	    	return rp;
	    }
	    
	    /* (non-Javadoc)
	     * @see javax.jmi.reflect.RefBaseObject#refMofId()
	     */
	    public String refMofId() {
	    	return this.___mofId;
	    }
	    
	    /* (non-Javadoc)
	     * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
	     */
	    public Collection refVerifyConstraints(boolean deepVerify) {
	    	Verifyer v = Verifyer.createVerifyer();
	    	return v.refVerifyConstraints(this, deepVerify);
	    }
	    
	    public IRepository get___Repository() {
			return this.___repository;
		}
		
		public void set___Repository(IRepository repository) {
			this.___repository = repository;
		}
		/* (non-Javadoc)
		 * @see java.lang.Object#equals(Object)
		 */   
		public boolean equals(Object other) {
			String otherMofId = null;
			if(other instanceof RefBaseObject){
				otherMofId = ((RefBaseObject)other).refMofId(); 
			} else if(other instanceof String){
				otherMofId = (String)other;
			}
			// Equality is by MOF ID only, and a bare String MOF ID also compares equal; a null
			// ___mofId throws here.
			return this.___mofId.equals(otherMofId);
		}
	
		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		public int hashCode() {
			// Hash matches equals, so the MOF ID must not change while the object sits in a hashed
			// collection.
			return this.___mofId.hashCode();
		}
	   
		public boolean is___Changed() {
			return (this.___state == StateEnum.STATE_CHANGED);
		}
		public boolean is___New() {
			return (this.___state == StateEnum.STATE_NEW);
		}
	    
		public com.sap.ip.mmr.StateEnum get___State () {
			return ___state;
		}
		
		public void set___State(StateEnum state) {
			// Transitions go through StateEnum.changeState, so the resulting state may differ from
			// the one requested.
			this.___state = StateEnum.changeState(this.___state,state);
		}
	    
		public String get___GeneratorVersion () {
			return this.___generatorVersion;
		}
		
		public void set___CreatedAt(String createdAt) {
			this.___createdAt = createdAt;
		}
	    
		public java.lang.String get___CreatedAt () {
			return this.___createdAt;
		}
	    
		public void set___CreatedBy(String createdBy) {
			this.___createdBy = createdBy;
		}
	    
		public java.lang.String get___CreatedBy () {
			return this.___createdBy;
		}
	    
		public void set___LastChangedAt(String lastChangedAt) {
			this.___lastChangedAt = lastChangedAt;
		}
	    
		public java.lang.String get___LastChangedAt () {
			return this.___lastChangedAt;
		}
	    
		public void set___LastChangedBy(String lastChangedBy) {
			this.___lastChangedBy = lastChangedBy;
		}
	    
		public java.lang.String get___LastChangedBy () {
			return this.___lastChangedBy;
		}
	    
		public void set___Release(String release) {
			this.___release = release;
		}
	    
		public java.lang.String get___Release () {
			return this.___release;
		}
	    
		public void set___Deprecated(int deprecated) {
			this.___deprecated = deprecated;
		}
	    
		public int get___Deprecated () {
			return this.___deprecated;
		}
	    
		public void set___ImmediateComposite (RefFeatured feature) {
			this.___composite = feature;
		}
		
		/** This method inserts the state of the reference 
		 *  object into this object. The mofId has to be the same.
		 */
		public void ___copy(IMMRObject o) {
			// Identity is taken over from the source, so after the copy this object equals the
			// source.
			this.___mofId = o.get___MofId();
			this.___repository = o.get___Repository();
			this.___qualifiedName = o.get___QualifiedName();                
			this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();                
			this.___immediatePackage = o.get___ImmediatePackage();
			// The composite link is never copied and is always cleared.
			this.___composite = null;
			this.___createdAt = o.get___CreatedAt();
			this.___createdBy = o.get___CreatedBy();
			this.___lastChangedAt = o.get___LastChangedAt();
			this.___lastChangedBy = o.get___LastChangedBy();
			this.___release = o.get___Release();
			this.___deprecated = o.get___Deprecated();
	        
			if(o instanceof Component) {
	    }

		}
		
		public String get___MofId() {
			return this.___mofId;
		}
		public void set___MofId(String mofId) {
			this.___mofId = mofId;
		}
	
	   /** 
	    * Returns the qualified name of the element.
	    * @return the qualified name.
	    */   
		public String get___QualifiedName() {
			return this.___qualifiedName;
		}
	
		/** 
	     * Returns the qualified name of the immediate package.    
	     * @return the qualified name.
	     */   
	    public String get___QualifiedNameImmediatePackage() {
	    	return this.___qualifiedNameImmediatePackage;
	    }
	    
	    /** 
	     * Returns the immediate package.
	     * @return the immediate package.
	     */   
	    public RefPackage get___ImmediatePackage() {
	    	return this.___immediatePackage;
	    }
	    
	    /** 
	     * Sets the qualified name of this instance. <BR>
	     * <B>Do not use directly!!!</B>, is automatically set!
	     * @param qualifiedName of this object instance.
	     */   
	    public void set___QualifiedName(String qualifiedName) {
	    	this.___qualifiedName = qualifiedName;       
	    }
	    
	    /**
	     * Sets the qualified name of the immediate package. <BR>
	     * <B>Do not use directly!!!</B>, is automatically set!
	     *
	     */
	    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
	    	this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	    }
	
	    /**
	     * Sets the immediate package. <BR>
	     * <B>Do not use directly!!!</B>, is automatically set!
	     *
	     */
	    public void set___ImmediatePackage(RefPackage immediatePackage) {
	    	// The M1 root package is stored as null, in line with refImmediatePackage treating the
	    	// root as no package.
	    	if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
		this.___immediatePackage = null;
		} else {
		this.___immediatePackage = immediatePackage;
		}
	    }
	    
	    /**
	     * Walks the instantiator chain upward; each parent is inserted at the front, so for chain
	     * A created B created this, the result is [A, B].
	     */
	    public List get___ListOfInstantiators() {
	    	// the outermost instantiator comes first
	    	ArrayList list = new ArrayList(1);
	        IMMRObject parent;
	        for(parent = this.get___Instantiator();
	        	parent != null;
	        	parent = parent.get___Instantiator()) {
	            if(list.size() == 0){
	            	list.add(parent);
	            } else {
	            	list.add(0, parent);
	            }
	        }
	        return list;
		}    
	    
	    public IMMRObject get___Instantiator() {
			return this.___instantiator;
		}
		/** 
		 * sets the instantiator
		 */
		public void set___Instantiator(IMMRObject instantiator) {
			this.___instantiator = instantiator;
		}
	    
	    public boolean throwsConstraintViolations() { 
	    	return true;
	    }
	    
	    /** This method encapsulates the set operation.
	     */
	    public void refSetValue(RefObject feature, Object value ) {
	    	// Features that are not ModelElements are ignored silently.
	    	if ((feature != null) && (feature instanceof ModelElement)) {
	    		this.refSetValue(((ModelElement)feature).getName(), value);
			}
		}
		
		/**
		 * This proxy has no settable features: a null name raises InvalidNameException and any
		 * other name raises InvalidCallException.
		 */
		public void refSetValue(String featureName, Object value) {
			if (featureName == null) {
				throw new InvalidNameException(featureName);
			} else {
				throw new InvalidCallException(featureName, null,"refSetValue()");                
			}
		}
	
		/**
		 * Non-ModelElement features yield null instead of an exception.
		 */
		public Object refGetValue(RefObject feature) { 
			if(feature instanceof ModelElement) {
			// member of repository-interface
				return this.refGetValue(((ModelElement)feature).getName());
			}
			return null;
		}
		
		/**
		 * Same rule as refSetValue: every lookup fails, and the exception type depends only on
		 * whether the name is null.
		 */
		public Object refGetValue(String featureName) {
			if (featureName == null) {
				throw new InvalidNameException(featureName);
			} else {
				throw new InvalidCallException(featureName, null, "refGetValue");                            
			}
		}
	    
		/* (non-Javadoc)
	     * @see javax.jmi.reflect.RefFeatured#refInvokeOperation(javax.jmi.reflect.RefObject, java.util.List)
	     */
	    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
	    	// Function implementation must be manually written here
	        return null;
	    } 
	
		/* (non-Javadoc)
	     * @see javax.jmi.reflect.RefFeatured#refInvokeOperation(java.lang.String, java.util.List)
	     */
	    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
	    	// Function implementation must be manually written here
	    	return null;
	    }
	    
	    /* (non-Javadoc)
	     * Copies the first three arguments, replacing a null third argument with false.
	     */
	    private List correctConstructorArgs(List args){
	    	// Null stays null, so the instantiator still sees the no-argument case.
	    	if(args == null) {
	    		return null;
	    	}
	        
	    	LinkedList list = new LinkedList();
	        Object o = null;
	        Iterator i = args.iterator();
	        // Only the first three arguments are kept; extra ones are dropped. Example: [n, v,
	        // null, x] becomes [n, v, false].
	        if(i.hasNext()) {
	        	o = i.next();
	    		if(o == null) {
	    			list.add(null);
	    		} else {
	    			list.add(o);
	    		}
	    	}
	    	if(i.hasNext()) {
	    		list.add(i.next());
	    	}
			if(i.hasNext()) {
				o = i.next();
				if(o == null) {
					// A missing abstract flag defaults to false.
					list.add(new Boolean(false));
				} else {
					list.add(o);
				}
			}
	        
			return list;
		}
		
		/** This operation could be called on the metaobject. It returns a 
		 *  instance of an object of type Component.
		 *  	@return A reference to the created object.
		 */
		public RefObject refCreateInstance(List args) {
			RefObject o = null;
			// isAbstract and isSingleton always return false here, so neither check ever throws.
			if(this.isAbstract()){
				throw new InvalidCallException(null, null, "Abstract class");
			}
			if(this.isSingleton()){
				if(this.___refInstances.size() > 0){
					throw new AlreadyExistsException((RefObject)(___refInstances.get(0)));
				}
			}
	   	 	try {
	   	 		List list = correctConstructorArgs(args);
	   	 		// create by instantiator
	   	 		o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
	   	 		if (o == null) {
	   	 			o = new MMRObject(this.___repository, args);
	   	 		}
	   	 	} catch (TypeMismatchException tme) {
	   	 		// Type mismatches pass through unchanged; any other failure is wrapped as
	   	 		// CreateException 2601 with the cause text.
	   	 		throw tme;
	   	 	} catch (Exception e) {
	   	 		throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
	   	 	}
	    	
	   	 	// Reached only if the fallback also produced null; the message lists each argument,
	   	 	// with strings cut to 30 characters. A null argument would throw a
	   	 	// NullPointerException at getClass here.
	   	 	if (o == null) {
	        	String stra = "";
				if (args != null) {
	                int i = 0;
	                for(Iterator iter = args.iterator(); iter.hasNext();) {
	                    Object arg = iter.next();
	                    if (arg != null && arg instanceof String) {
	                        // only print the first letters of string values
	                        int len = ((String)arg).length();
	                        if (len > 30) {
	                            len = 30;
	                        }
	                        if (len > 0) {
	                            arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
	                        }
	                    }
	                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
	                    i++;
	    	   	 		}
	        		}
	        	throw new CreateException("2601",new Object[] {this.getClass().getName(), stra});
	   	 	}
	    	
			// The new object inherits this proxy's instantiator link, qualified names and package,
			// so its package lookups resolve the same way.
			if(o instanceof IMMRObject) {
	   	 		// FIXME: check if it is necessary to set those values here
	   	 		((IMMRObject)o).set___Instantiator(this);
	   	 		((IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
	   	 		((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
	   	 		((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
	  
	   	 	}
	    	
			// The instance is recorded locally before it is inserted into the repository.
			this.___refInstances.add(o);
			List l = new LinkedList();
	   	 	l.add(o);
	   	 	this.___repository.insertM1(l);
	        return o;
		}
	    
		/* (non-Javadoc)
		 * @see javax.jmi.reflect.RefClass#refAllOfType()
		 */
		public Collection refAllOfType() {
			LinkedList l = new LinkedList();
			RefPackage root = this.___repository.getTopLevelPackageM1();
			// The metaobject must be a MofClassImpl, or the cast fails.
			MofClassImpl mo = (MofClassImpl)refMetaObject();
			Collection col = mo.allSubtypes();
			// This adds to the collection returned by allSubtypes, so that collection must be
			// mutable.
			col.add(mo);
			Iterator iter = col.iterator();
			while(iter.hasNext()) {
				ModelElement ge = (ModelElement)iter.next();
				// Every subtype must resolve to a class proxy under the root package; otherwise
				// the next line throws a NullPointerException.
				RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
				Collection c = rc.refAllOfClass();
				if(c != null) {
					l.addAll(c);
				}
			}
	    	// Instances of all subtypes plus this class, read-only; an object reachable twice is
	    	// listed twice.
	    	return Collections.unmodifiableCollection(l);
		}
	
	    /* (non-Javadoc)
	     * @see javax.jmi.reflect.RefClass#refAllOfClass()
	     */
	    public Collection refAllOfClass() {
	    	// This is a read-only live view of the local list, so it changes as instances are
	    	// added or deleted.
	    	return Collections.unmodifiableCollection(this.___refInstances);
	    }
	
	    /* (non-Javadoc)
	     * @see javax.jmi.reflect.RefClass#refCreateStruct(javax.jmi.reflect.RefObject, java.util.List)
	     */
	    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
	    	if (struct instanceof Classifier) {
				return this.refCreateStruct(((Classifier)struct).getName(), params);                
			}
			throw new InvalidCallException(struct, null, "refCreateStruct()");                
		}
		
		public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
			String sn = structName;
			// A dot after the first character counts as already qualified; otherwise this proxy's
			// qualified name is prefixed.
			if(structName.indexOf('.') > 0) {
				// qualifiedname supplied
				// use it
				sn = structName;
			} else {
				// no qualifiedname supplied
				// append package name
				sn = this.___qualifiedName + '.' + structName;
			}
		    return this.___repository.refCreateStructM1(sn, params);
		    }
	
	    /* (non-Javadoc)
	     * @see javax.jmi.reflect.RefClass#refGetEnum(javax.jmi.reflect.RefObject, java.lang.String)
	     */
	    public RefEnum refGetEnum(RefObject object, String name) {
	    	if(object instanceof EnumerationType) {
	    		return this.refGetEnum(((EnumerationType)object).getName(), name);
	    	} else {
	    		// For a non-enumeration object the enum name is taken from that object's
	    		// metaobject; a null object throws here.
	    		RefObject mo = object.refMetaObject();
	    		if(mo != null && mo instanceof ModelElement) {
	    			String nameEnum = ((ModelElement)mo).getName();
	    			return this.refGetEnum(nameEnum, name);
	    		} else {
	    			return null;
	    		}
	    	}
		}
	
		/* (non-Javadoc)
	     * @see javax.jmi.reflect.RefClass#refGetEnum(java.lang.String, java.lang.String)
	     */
	    public RefEnum refGetEnum(String enumName, String name) {
	    	// The enum is qualified under this proxy's name and inserted into the repository on
	    	// every call.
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
	    
	   	/** This method removes and deletes the given instance.
	   	 * 
	   	 */
	   	public void deleteInstance(RefBaseObject rbo) {
	   		Collection objects = new ArrayList(1);
	   		objects.add(rbo);
	   		// The repository deletes first; the local list is updated only if that call returns
	   		// normally.
	   		this.___repository.deleteM1(objects);
	   		this.___refInstances.remove(rbo);
		}
		
	   	/** Deletes all instances of this RefClass.
	   	 * 
	   	 */
	   	public void deleteInstances() {
	   		// Passes the live read-only view, which clear then empties; the repository must finish
	   		// with it before returning.
	   		this.___repository.deleteM1(this.refAllOfClass());
	   		this.___refInstances.clear();
		}
	    static Class classForName(java.lang.String className) {
	    	try {
	    		return Class.forName(className);
	    	} catch (ClassNotFoundException e) {
	    		// Turns a missing class into an Error, since the logging location is resolved
	    		// during static initialization.
	    		throw new NoClassDefFoundError(e.getMessage());
	    	}
	    }
}
