/*
 * The class-side object for IBIMedian instances in a JMI reflective repository: it creates
 * instances, keeps the ones it made, and answers reflective queries about them. Creation runs from
 * createIBIMedian through refCreateInstance, which trims the arguments and asks Instantiator for
 * an object, falling back to MMRObject. The new object is then stamped with this object's
 * qualified name, package and itself as instantiator, recorded in ___refInstances and passed to
 * insertM1. Equality and hashing rest on ___mofId, and ___repository must be set before any call
 * that casts it to a repository layer. Transient links are lost on serialization and readObject
 * only recreates an empty instance list.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Implements the JMI class proxy contract: reflective feature access is rejected, and operations
 * return null.
 */
public class IBIMedianClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedianClass {

			/*------------------------------------------------------------------*/
			// Constant definitions
			/*------------------------------------------------------------------*/
			
	static final long serialVersionUID = 2073515358L;				// needed to serialize the class

			/*------------------------------------------------------------------*/
			
	protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(IBIMedianClassImpl.refBaseObjectClass == null?(IBIMedianClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):IBIMedianClassImpl.refBaseObjectClass);
	/**
	 * Sole basis of equals and hashCode, so it must be non-null before either is called.
	 */
	protected String ___mofId;							// id of this instance in the repository
	/**
	 * Starts as STATE_NEW; later values come only through set___State, which routes them through
	 * StateEnum.changeState.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
	protected final java.lang.String ___generatorVersion = "1.1.1";	// version of the Generator used to generate this code
	
			/*------------------------------------------------------------------*/
			// reference to the Repository object this instance belongs to
			
	protected transient com.sap.ip.mmr.IRepository ___repository;
	
	 // the metaobject
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	
	// container object
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	
	/**
	 * Link to the object that created this one; get___ListOfInstantiators follows these links
	 * upward until one is null.
	 */
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	/**
	 * Bookkeeping strings, copied as a group by ___copy and otherwise only passed through the
	 * setters and getters.
	 */
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;	// link to package
	
		/*------------------------------------------------------------------*/
							
	protected transient List ___refInstances = new LinkedList();

	// cached class object for the logging location
	static Class refBaseObjectClass;
	
			/*------------------------------------------------------------------*/
			// Constructor
			/*------------------------------------------------------------------*/
	
	public IBIMedianClassImpl() {
	}

            /*------------------------------------------------------------------*/

	public IBIMedianClassImpl(com.sap.ip.mmr.IRepository repository) {
		// Stores the repository and draws a fresh MOF id, unlike the no-argument constructor,
		// which leaves both null.
		___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	/**
	 * ___refInstances is transient and would be null after deserialization; it is rebuilt empty,
	 * so instances created before serialization are no longer listed by refAllOfClass.
	 */
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		___refInstances = new LinkedList();
	}

            /*------------------------------------------------------------------*/
	
	public IBIMedian createIBIMedian() {
	    // A null argument list reaches Instantiator as null, because correctConstructorArgs passes
	    // null through.
	    return (IBIMedian) refCreateInstance(null);
	}
    
            /*------------------------------------------------------------------*/                        
    
    public IBIMedian createIBIMedian(String id, String label, String description) {
        // The arguments are positional: id, label, description, in that order, and
        // correctConstructorArgs keeps exactly these first three.
        ArrayList ___list = new ArrayList(3);
        ___list.add(id);
        ___list.add(label);
        ___list.add(description);
        return (IBIMedian) refCreateInstance(___list);
    }
    
	/**
	 * Fixed at false, so the singleton check in refCreateInstance never throws.
	 */
	private boolean isSingleton() {
		return false;
	}

	/**
	 * Fixed at false, so refCreateInstance never rejects creation as abstract.
	 */
	private boolean isAbstract() {
		return false;
	}

			/*------------------------------------------------------------------*/
			// Methods from java.lang.Object
			/*------------------------------------------------------------------*/

	public String toString() {
		// Produces "<qualifiedName>::<mofId> (<Object.toString>) ", for example "Q::M1 (Impl@1f)
		// "; super.toString is Object's version, so this method does not call itself.
		return (new StringBuffer())
						.append(this.___qualifiedName)
						.append("::")
						.append(this.___mofId)
						.append(" (")
						.append(super.toString())
						.append(") ")
						.toString();
	}
	
			/*------------------------------------------------------------------*/
			// RefBaseObject methods to query and set information held by this instance
			/*------------------------------------------------------------------*/

	public javax.jmi.reflect.RefObject refMetaObject() {			
		// Looks the meta object up by its fixed qualified name on every call; the repository must
		// also implement IRepositoryM2 for the cast to succeed.
		return ((com.sap.ip.mmr.m2layer.IRepositoryM2)___repository)
		.selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian", false);
	}

  
	/**
	 * Returns the cached package, or null when the cache holds the root package; with no cache and
	 * a non-root package name it resolves the name through the top-level package and caches the
	 * result, and a null name yields null.
	 */
	public RefPackage refImmediatePackage() {
		if (this.___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) 
				return null;
		}
		else if (this.___qualifiedNameImmediatePackage != null &&
							this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			this.___immediatePackage =	
				((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
		}
		return this.___immediatePackage;
	}

	/**
	 * With no parent package, or the root package, it falls back to this object itself; otherwise
	 * it asks the parent for its outermost package and keeps the parent if that answer is null.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) return (RefPackage) this;
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return (RefPackage) this;
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		return rp;
	}
	

	public String refMofId() {
		return ___mofId;
	}

/*------------------------------------------------------------------*/

    public Collection refVerifyConstraints(boolean deepVerify) {
       // Constraint checking is fully delegated to a new Verifyer, and deepVerify is passed
       // through unchanged.
       Verifyer v = Verifyer.createVerifyer();
       return v.refVerifyConstraints(this, deepVerify);
    } 

/*------------------------------------------------------------------*/
// Methods from com.sap.ip.mmr.m1layer.IMMRObject
/*------------------------------------------------------------------*/

	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
	}

    /*
	 * equal if the other object or string carries the same MOF id
     */
		
	public boolean equals(Object other) {
		// A RefBaseObject is compared by its MOF id and a String is compared directly as an id, so
		// equals("M1") is true when ___mofId is "M1"; any other type leaves otherMofId null and
		// yields false.
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}
	
	/**
	 * Hashes the MOF id, which keeps it consistent with equals.
	 */
	public int hashCode () {
		return ___mofId.hashCode();
	}
	
		/*------------------------------------------------------------------*/

	public boolean is___Changed() {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}

	public com.sap.ip.mmr.StateEnum get___State() {
		return ___state;
	}

	public void set___State(com.sap.ip.mmr.StateEnum state) {
		// Not a plain assignment: changeState computes the stored state from the current state and
		// the requested one.
		___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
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
	
	/**
	 * Sets the container; ___copy resets it to null again.
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}
	
	/**
	 * Copies identity, names, package link and bookkeeping from o; instantiator, state, metaobject
	 * and the instance list are not copied.
	 */
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		// Assigned directly rather than through set___ImmediatePackage, so a root package in o is
		// kept as is here.
		___immediatePackage = o.get___ImmediatePackage();
		
		// The container is deliberately not shared with the source object.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		
    	if (o instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian) {
		}
	}
	
	/**
	 *  returns the ID of this instance in the repository
	 */

	public String get___MofId() {
		return this.___mofId;
	} 

	/**
	 * Changing the id changes equals and hashCode, so it must not happen while this object sits in
	 * a hash-based collection.
	 */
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
		// The root package is stored as null, so refImmediatePackage can fall back to resolving
		// the package by name.
		if (immediatePackage != null && 
				((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			this.___immediatePackage =  null;
		else this.___immediatePackage = immediatePackage;
	}
	
	/**
	 * Walks the instantiator chain and inserts each ancestor at the front, so the outermost comes
	 * first: if A created this object and B created A, the result is [B, A].
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if (list.size() ==0) list.add(parent);
			else list.add(0, parent);
		}
		return list;	
	}
	
		/*------------------------------------------------------------------*/	

	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}
	
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}
	
	public boolean throwsConstraintViolations() {
		return false;
	}

		/*------------------------------------------------------------------*/	
	
    public void refSetValue(RefObject feature, Object value) {
    	// A null feature or one that is not a ModelElement is ignored silently instead of raising
    	// an error.
    	if (feature == null || !(feature instanceof ModelElement)) return;
    	refSetValue(((ModelElement)feature).getName(), value);
    }
    
    /**
     * This class exposes no settable features: a null name raises InvalidNameException and any
     * other name raises InvalidCallException.
     */
    public void refSetValue(String featureName, Object value) {
    	if (featureName == null) throw new InvalidNameException(featureName);
    	throw new InvalidCallException(featureName, null, "refSetValue()");
    }	

    /**
     * Non-ModelElement features give null; named ones go to refGetValue(String), which always
     * throws.
     */
    public Object refGetValue(RefObject feature) { 	
    	if (feature instanceof ModelElement) {
    		return refGetValue(((ModelElement)feature).getName());
    	}
    	else return null;	
    }
	
    /**
     * Same rule as refSetValue(String): no feature is readable on this object.
     */
    public Object refGetValue(String featureName) { 	 	
       	if (featureName == null) throw new InvalidNameException(featureName);
       	throw new InvalidCallException(featureName, null, "refGetValue");
    }

	/**
	 * Operations are not supported by reference and always return null.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
	{
		return null;
	}
	
	/**
	 * Operations are not supported by name and always return null.
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException
	{
		return null;
	}
	
	/*------------------------------------------------------------------*/

	private List correctConstructorArgs(List args) {
		// Null stays null; otherwise returns a new list with at most the first three elements, so
		// five arguments become the first three and two stay two, and the caller's list is not
		// changed.
		if (args==null) return null;
		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		if (i.hasNext()) list.add(i.next());
		if (i.hasNext()) list.add(i.next());
		if (i.hasNext()) list.add(i.next());
		
		return list;
	}
	
		/*------------------------------------------------------------------*/
	
	public javax.jmi.reflect.RefObject refCreateInstance(List args) {
		// Checks run before anything is created, so a rejected call leaves the repository
		// untouched.
		if (isAbstract()) throw new InvalidCallException(null, null, "Abstract class");
		if (isSingleton() && (___refInstances.size() > 0)) throw new AlreadyExistsException((RefObject)___refInstances.get(0));
		javax.jmi.reflect.RefObject o = null;
		Object instance;
		try {
			List list = correctConstructorArgs(args);
			// The Instantiator receives the trimmed list, but the MMRObject fallback on the next
			// line receives the caller's original args.
			instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
            if (instance == null)
            	instance = new MMRObject(this.___repository, args);
            
		} catch (TypeMismatchException tme) {
			// Type mismatches pass through unwrapped so callers can tell them apart; every other
			// exception becomes a CreateException with code "2601", the class name and the cause's
			// text.
			throw tme;
		} catch (Exception e) {
			throw new CreateException("2601",	new Object[]{ ((Object)this).getClass().getName(), e.toString() });
		}
		// Builds a readable argument summary for the error, one " i: [type] = value" entry per
		// argument.
		if (instance == null) {
			String stra = "";
			if (args != null) {
				int i = 0;
				for(Iterator iter = args.iterator();iter.hasNext();) {
					Object arg = iter.next();
					if ((arg!=null) && (arg instanceof String)) {
						int len = ((String)arg).length();
						// Strings longer than 30 characters are cut to 30, and any non-empty
						// string gets " ... " appended, so "abc" becomes "abc ... " and produces
						// the entry " 0: [java.lang.String] = abc ... ".
						if (len > 30) len = 30;
						if (len > 0) { 
							arg = new StringBuffer()
							.append(((String) arg).substring(0,len))
							.append(" ... ")
							.toString();
						}
					}
					stra = new StringBuffer()
					.append(stra)
					.append(" ")
					.append(i++)
					.append(": [")
					.append(arg.getClass().getName())
					.append("] = ")
					.append(arg).toString();
				}
			}
			throw new CreateException("2601", new Object[]{ ((Object)this).getClass().getName(), stra });
		}
		// Every created object shares this class object's qualified name and package and points
		// back to it as its instantiator.
		if (instance instanceof IMMRObject) {
			((IMMRObject)instance).set___Instantiator(this);
			((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
		}
		// The instance is recorded locally before the repository insert; insertM1 takes a list, so
		// the single instance is wrapped in one.
		___refInstances.add(instance);
		List l = new LinkedList();
		l.add(instance);
		((IRepositoryM1)___repository).insertM1(l);
		return (RefObject)instance;
	}
	
	/**
	 * Gathers instances of this type and of every subtype, each resolved through the root package
	 * by its encoded qualified name, and returns a read-only view of a new list.
	 */
	public Collection refAllOfType() {
		LinkedList l  = new LinkedList();
		com.sap.ip.mmr.m1layer.IRepositoryM1 repm1  = 
			(com.sap.ip.mmr.m1layer.IRepositoryM1)___repository;
		RefPackage root = repm1.getTopLevelPackageM1();
		com.sap.ip.mmr.m2layer.model.MofClassImpl mo = 
			(com.sap.ip.mmr.m2layer.model.MofClassImpl) refMetaObject();			
	    Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
	    // The type itself is added so that its own direct instances are counted as well.
	    col.add(mo); 
	    for (Iterator iter = col.iterator(); iter.hasNext(); ) {
	    	ModelElement ge = (ModelElement) iter.next();
	    	RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
	    	Collection c = rc.refAllOfClass();
	    	if (c != null) l.addAll(c);
	    }
	    return java.util.Collections.unmodifiableCollection(l);
	}
	 
				/*------------------------------------------------------------------*/
	public Collection refAllOfClass() {
		// A read-only view backed by ___refInstances, so it reflects later creates and deletes.
		return java.util.Collections.unmodifiableCollection(___refInstances);
	}

	/**
	 * creates a struct instance for the given struct type
	 */
	public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, List params) throws javax.jmi.reflect.TypeMismatchException {
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier)struct).getName(), params);
		}
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}
	
	/**
	 * A name with a dot after its first character is used as is; any other name is prefixed, so
	 * "Range" becomes "<qualifiedName>.Range".
	 */
	public javax.jmi.reflect.RefStruct refCreateStruct(String structName, List params) throws javax.jmi.reflect.TypeMismatchException {
		String sn = structName;
	    if (structName.indexOf('.') > 0) sn = structName;
	    else sn = new StringBuffer()
			.append(this.___qualifiedName)
			.append('.')
			.append(structName).toString();
		return ((com.sap.ip.mmr.m1layer.IRepositoryM1)this.___repository).refCreateStructM1(sn, params);
	}	        

	/**
	 * An EnumerationType supplies its own name; any other object supplies the name of its meta
	 * object, and without a ModelElement meta object the result is null.
	 */
	public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name) {
		if (object instanceof javax.jmi.model.EnumerationType)
			return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
		javax.jmi.reflect.RefObject mo = ((javax.jmi.reflect.RefBaseObject)object).refMetaObject();
		if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
			String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
			return refGetEnum(nameEnum, name);
		}
		else return null;
	}
	
	/**
	 * Builds an enum named "<qualifiedName>.<enumName>" with the given literal and inserts it into
	 * the repository on every call.
	 */
	public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
		com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(new StringBuffer()
			.append(this.___qualifiedName)
			.append(".")
			.append(enumName)
			.toString(), name);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).insertM1(l);
		}
		return impl;
	}
	

    /*--------------------------------------------------------------*/
	
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return null;        
    }	
	/*------------------------------------------------------------------*/
	
	public void deleteInstance(RefBaseObject rbo) {
		// Removes the object from the repository first and then from the local list, so
		// refAllOfClass stops listing it.
		java.util.Collection objects = new ArrayList(1);
		objects.add(rbo);
		((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).deleteM1(objects);
	    ___refInstances.remove(rbo); 
	}
	
	public void deleteInstances() {
		((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).deleteM1(refAllOfClass());
		___refInstances.clear();	
	}
	
	/**
	 * Turns a missing class into NoClassDefFoundError; the static ___location initializer uses it
	 * once and caches the result in refBaseObjectClass.
	 */
	static Class classForName(String className) {
	     try {
	          return Class.forName(className);
	     } catch (ClassNotFoundException e) {
	          throw new NoClassDefFoundError(e.getMessage());
	     }
	}
}
