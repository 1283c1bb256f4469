/*
 * Serves as the JMI class proxy for IBIDimensionMembers objects in a metadata repository. It
 * builds instances through the repository's Instantiator and keeps them in a local list, which
 * backs refAllOfClass. It also registers each new instance with the repository and deletes it from
 * both places again. It holds the repository bookkeeping: a MOF id that drives equality and
 * hashing, a state moved through StateEnum, audit strings, qualified names and a lazily resolved
 * immediate package, and new instances inherit the names and package and point back to this proxy
 * as instantiator. A repository must be set, by constructor or set___Repository, before creation,
 * metaobject lookup or package resolution, because those cast it and call into it.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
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

public class IBIDimensionMembersClassImpl implements Serializable, IMMRObject,
													  IRefClass, 
													  IBIDimensionMembersClass {
	static final long serialVersionUID = 606940085L;
	/**
	 * Static initializers run in text order, so refBaseObjectClass is still null here;
	 * classForName loads RefBaseObject, stores it in that field, and the later declaration, having
	 * no initializer, keeps the value.
	 */
	protected final static Location   ___location = Utilities.getUtilities().getLocation(IBIDimensionMembersClassImpl.refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBIDimensionMembersClassImpl.refBaseObjectClass);	
	/**
	 * Identity of this proxy: equals and hashCode read it directly, so it must be non-null before
	 * either is called.
	 */
	protected String ___mofId;
    /**
     * Transient fields are skipped by Java serialization and come back null after deserialization,
     * because field initializers do not run then.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
  	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
    /**
     * Set only through set___ImmediateComposite, and reset to null by ___copy.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Parent link; get___ListOfInstantiators follows it upward until it reaches null.
     */
    protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    /**
     * The package is kept here as a qualified name, and refImmediatePackage resolves it into
     * ___immediatePackage on first use.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Instances created by this proxy, in creation order; refAllOfClass exposes a read-only view,
     * and the delete methods remove entries.
     */
    protected transient List ___refInstances = new LinkedList();    

	/**
	 * Leaves repository and MOF id null, so the caller must supply both (for example via ___copy)
	 * before equals, hashCode or any repository call.
	 */
	public IBIDimensionMembersClassImpl() {
		super(); 
	}
	
	/**
	 * @param repository
	 */
	public IBIDimensionMembersClassImpl(IRepository repository) {
		this.___repository = repository;
		// Each proxy built this way gets a fresh MOF id from the repository.
		this.___mofId = Repository.createMofId();
	}
	
	/**
	 * @return
	 */
	public IBIDimensionMembers createIBIDimensionMembers() {
		// A null argument list passes through correctConstructorArgs as null, so the Instantiator
		// receives no constructor values.
		return (IBIDimensionMembers) refCreateInstance(null);
	}	

	/**
	 * @param id
	 * @param label
	 * @param description
	 * @param active
	 * @param joinType
	 * @return
	 */
	public IBIDimensionMembers createIBIDimensionMembers(final java.lang.String id, 
																		final java.lang.String label, 
																		final java.lang.String description, 
																		final boolean active, 
																		final IBIJoinType joinType) {
		// The positions matter: correctConstructorArgs treats index 3 as the boolean and replaces
		// a null there with false.
		ArrayList ___list = new ArrayList(5);
		___list.add(id);
		___list.add(label);
		___list.add(description);
		___list.add(new Boolean(active));
		___list.add(joinType);
		return (IBIDimensionMembers) refCreateInstance(___list);
	}	

	/**
	 * Because this returns false, the singleton guard in refCreateInstance never rejects a second
	 * instance.
	 */
	private boolean isSingleton() {
		return false;
	}
	
	/**
	 * Because this returns false, refCreateInstance never throws its abstract-class error.
	 */
	private boolean isAbstract() {
		return false;
	}
	
	public String toString() {
		// Produces "qualifiedName::mofId (Object.toString) ", e.g. "a.B::ID (pkg.Cls@1f) "; an
		// unset name prints as "null".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}	

	public javax.jmi.reflect.RefObject refMetaObject() {
	     // The metaobject is looked up by a fixed qualified name in the M2 layer, so the
	     // repository must also implement IRepositoryM2.
	     return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers", false);	 
	}

	public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // A cached package that is the M1 root is reported as null, but the cache keeps it.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
             // get real package here
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
	}
	
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // Climbs through refImmediatePackage: with no package, or the root, the result is this
        // object; otherwise the package's own outermost package is used, and rp is kept if that is
        // null.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return (RefPackage)this;
        }
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return (RefPackage)this;
        }
        if ((rp != null) && (!((RefBaseObject)rp).equals(this))) {
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
    	}
        return rp;
	}
	
	public java.lang.String refMofId() {
		return ___mofId;
	}

    public Collection refVerifyConstraints(boolean deepVerify) {
    	// A new Verifyer is made for each call; deepVerify is passed through unchanged.
    	Verifyer v= Verifyer.createVerifyer();     	
    	return v.refVerifyConstraints(this, deepVerify); 
    }	

    /**
     * Get repository
     * @see com.sap.ip.mmr.IRepository
     */
    public IRepository get___Repository() {
        return this.___repository;
    }
    
    /**
     * @see com.sap.ip.mmr.IRepository
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }
    
    /**
     * Equals, based on MofId
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        // Another RefBaseObject is compared by its refMofId, and a String is compared as a MOF id
        // directly; any other type yields null and so false.
        if (other instanceof RefBaseObject) {
        	otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
        	otherMofId = (String)other;
        }
     	return this.___mofId.equals(otherMofId);
    }

    /**
     * Hash Code, based on MofId
     */    
    public int hashCode() {
    	// Matches equals, so two objects with the same MOF id hash alike.
    	return this.___mofId.hashCode();
    }
    
    /**
     * State
     */
    public boolean is___Changed() {
       return ___state == StateEnum.STATE_CHANGED;
    }
    
	public boolean is___New() { 
	    return ___state == StateEnum.STATE_NEW;
	}
	
	public StateEnum get___State() { 
	    return ___state;
	}
	
	public void set___State(StateEnum state) { 
		// StateEnum.changeState computes the new state from the current and the requested one, so
		// the argument is not necessarily stored as given.
		___state = StateEnum.changeState(___state, state);			
	}

    /**
     * Get generator version
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    
	/**
     * Shared Attribute
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt  = createdAt;
	}

	/**
     * Shared Attribute
	 */
	public String get___CreatedAt() {
		return this.___createdAt;
	}

	/**
     * Shared Attribute
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy  = createdBy;
	}

	/**
     * Shared Attribute
	 */
	public String get___CreatedBy() {
		return this.___createdBy;
	}
	
	/**
     * Shared Attribute
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt  = lastChangedAt;
	}

	/**
     * Shared Attribute
	 */
	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}

	/**
     * Shared Attribute
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy  = lastChangedBy;
	}

	/**
     * Shared Attribute
	 */
	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}

	/**
     * Shared Attribute
	 */
	public void set___Release(String release) {
		___release  = release;
	}

	/**
     * Shared Attribute
	 */
	public String get___Release() {
		return this.___release;
	}
	
	/**
     * Shared Attribute
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated  = deprecated;
	}

	/**
     * Shared Attribute
	 */
	public int get___Deprecated() {
		return this.___deprecated;
	}
	
	/**
     * Composite
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite  = feature;
	}
	
    public void ___copy(IMMRObject o) {
		// Copies identity, repository, names, package and audit fields. Composite is reset, while
		// instantiator, state and the instance list are left as they were.
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		___composite = null;
		this.___createdAt  = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
        if (o instanceof com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers) {
        }
    }
    
    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId (String mofId) {
        ___mofId = mofId;
    }

    public  String get___QualifiedName() {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }
    
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
   
    public  void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }
    
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // Stored as null when given the M1 root, so this setter never keeps the root as the
        // immediate package.
        if (immediatePackage != null && 
            ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }
    
    public List get___ListOfInstantiators() {
        List list = new ArrayList(1);
        // Each ancestor is put at the front, so the list runs from the outermost ancestor to the
        // direct instantiator; e.g. this ← A ← B gives [B, A].
        for (IMMRObject parent = get___Instantiator(); parent != null ; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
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
     * javax.jmi.reflect.RefFeatured interface
     */
    public void refSetValue(RefObject feature, Object value) { 
        // A null or non-ModelElement feature is ignored silently; a ModelElement is handled by its
        // name.
        if ((feature == null) || !(feature instanceof javax.jmi.model.ModelElement)) {
            return;
        }
        refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
    }
    
    /** 
     * javax.jmi.reflect.RefFeatured interface
     */
    public void refSetValue(String featureName, Object value) {
        // A null name throws InvalidNameException; every other name throws InvalidCallException,
        // because no attribute exists.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        // No attribute is defined in this class.
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }
    
    /** 
     * javax.jmi.reflect.RefFeatured interface
     */
    public Object refGetValue(RefObject feature) { 
        // Unlike the setter by name, a non-ModelElement here returns null instead of throwing.
        if (feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        } 
        return null;
    }
   
    /** 
     * javax.jmi.reflect.RefFeatured interface
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        // No attribute or association end is defined in this class.
        throw new InvalidCallException(featureName, null, "refGetValue");
    }
   
    /** 
     * javax.jmi.reflect.RefFeatured interface
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws javax.jmi.reflect.RefException {
        // Every operation request returns null, whatever the arguments.
        return null;
    }
    
    /** 
     * javax.jmi.reflect.RefFeatured interface
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }    
    
    /**
     * Copies at most five constructor arguments, replacing a null
     * fourth (boolean) argument with false.
     */
    private List correctConstructorArgs(List args) {
        // Example: [id, null, desc, null, jt, x] becomes [id, null, desc, false, jt]; only the
        // fourth null is replaced, and a sixth element is dropped.
        if (args == null) {
            return null;
        }
		
        List list = new LinkedList();
        Object o = null;
        Iterator i = args.iterator();        
		if (i.hasNext())
		   list.add(i.next());
		if (i.hasNext())
		   list.add(i.next());
		if (i.hasNext())
		   list.add(i.next());
		if (i.hasNext()) {
		   o = i.next();
		   if (o == null) {
			 list.add( new Boolean(false) );
		   } else {
			 list.add(o);
		   }
		}
		if (i.hasNext())
		   list.add(i.next());
		
        return list;
    }                
    
    /**
     * javax.jmi.reflect.RefClass
     */
    public RefObject refCreateInstance(List args) { 
         
         if(isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
         }
         if (isSingleton() && ___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
         }

    	RefObject o = null;
    	Object instance = null;
		
    	try {
            // The Instantiator gets the corrected list; if it returns null, a generic MMRObject is
            // built from the uncorrected args.
            List list = correctConstructorArgs(args);
            instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
    		if (instance == null) {
    			instance = new MMRObject(___repository, args);
    		}
        } catch (TypeMismatchException tme) {
            // rethrow the type mismatch exception
            throw tme;
		} catch (Exception e) {
		    // TypeMismatchException is caught before this clause and passes out unchanged; any
		    // other failure is wrapped as CreateException code "2601" with the class name and
		    // message.
		    throw new CreateException("2601",new Object[] {this.getClass().getName(),e.toString()});
		}
		if (instance == null) {
		    // Builds a readable dump of the arguments for the error message.
		    String stra = "";
		    if (args != null) {
		   	    int i = 0;
			    for (Iterator iter = args.iterator(); iter.hasNext();) {	
				   Object arg = iter.next();
				   if (arg != null && (arg instanceof String)) {
	                  int len = ((String)arg).length(); 
	                  // Non-empty strings are cut to 30 characters and always get " ... "
	                  // appended; e.g. "abc" gives entry " 0: [java.lang.String] = abc ... ".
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
		    throw new CreateException("2601",new Object[] {this.getClass().getName(),stra}); 
		}

        // The new instance takes this proxy as instantiator and copies its qualified names and
        // package; set___ImmediatePackage maps a root package to null.
        if (instance instanceof IMMRObject) {
        	((IMMRObject)instance).set___Instantiator(this);
        	((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        	((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
		}
		// The instance is recorded locally first, then handed to the repository's M1 layer as a
		// one-element list.
		___refInstances.add(instance);
		List l = new LinkedList();
		l.add(instance);
		((IRepositoryM1)___repository).insertM1(l);		

		return (RefObject)instance;
    }	
		
    /**
     * javax.jmi.reflect.RefClass
     */
    public Collection refAllOfType() {
        
    	LinkedList l = new LinkedList();
    	
    	// Collects instances of this class and of all its subtypes, each through that type's own
    	// class proxy under the top-level M1 package.
    	RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
    	
    	MofClassImpl mo = (MofClassImpl ) refMetaObject();
    	Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
    	// The class itself is added so its own instances are included next to those of its
    	// subtypes.
    	col.add(mo);
    	
    	Iterator iter = col.iterator();
    	while (iter.hasNext()) {
    		ModelElement ge = (ModelElement) iter.next();
    		// Qualified names are encoded before being used as class-proxy names in refClass.
    		RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
    		Collection c = rc.refAllOfClass();
    		if (c != null) {
    			l.addAll(c); 
    		}
    	}    		
    	// Instances are concatenated in type-iteration order, with no de-duplication, and returned
    	// read-only.
    	return Collections.unmodifiableCollection(l);
    }
    
    /**
     * javax.jmi.reflect.RefClass
     */
    public Collection refAllOfClass() {
        // The view is backed by the live list, so later creations and deletions show through it.
        return Collections.unmodifiableCollection(___refInstances);
    }
 
    /**
     * javax.jmi.reflect.RefClass
     */
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        // Only a Classifier is accepted, and it is resolved by its simple name; anything else
        // throws InvalidCallException.
        if(struct instanceof Classifier) {
           return refCreateStruct(((Classifier)struct).getName(), params);
       }
       throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
    
    /**
     * javax.jmi.reflect.RefClass
     */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;
        
        // A name with a dot after its first character is taken as qualified; otherwise it is
        // prefixed, e.g. "Range" becomes "<qualifiedName>.Range". structName must not be null.
        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ((IRepositoryM1)___repository).refCreateStructM1(sn, params); 
    }

    /**
     * javax.jmi.reflect.RefClass
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        // An EnumerationType is used by its own name; otherwise the name of the object's
        // metaobject is used; if neither applies, the result is null.
        if(object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)object).getName(), name);
        }
        RefObject mo = ((RefBaseObject)object).refMetaObject();
        if (mo != null && mo instanceof ModelElement) {
           String nameEnum = ((ModelElement)mo).getName();
           return refGetEnum(nameEnum, name);
        }
        return null;
    }

    /**
     * javax.jmi.reflect.RefClass
     */
    public RefEnum refGetEnum(String enumName, String name) {
  	    // The enum type is qualified with this proxy's name, and each call creates a new
  	    // RefEnumImpl and inserts it into the M1 layer.
  	    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
  	    if (impl != null) {
  		    List l = new LinkedList();
  		    l.add(impl);
  		    ((IRepositoryM1)___repository).insertM1(l);
  		}
  	    return impl;
    }
 
    /**
     * MMRObject
     */
    public AssociationsContainer get___AssociationsContainer() {
    	// No associations are defined, so there is no container.
    	return null;
    }
    
    /**
     * IRefClass
     */
	public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
		
		// The object is deleted from the repository first and then dropped from the local list;
		// the removal matches through the argument's equals.
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		((IRepositoryM1)___repository).deleteM1(objects);
		___refInstances.remove(rbo);
	}

	/**
	 * IRefClass
	 */
	public void deleteInstances() {
		((IRepositoryM1)___repository).deleteM1(refAllOfClass());
		___refInstances.clear();
	}
    
    static Class refBaseObjectClass;
    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, so a missing class surfaces as an
     * Error during static initialization.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
