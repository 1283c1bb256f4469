package org.omg.cwm.management.warehouseprocess.events;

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

public class PointInTimeEventClassImpl
    implements Serializable, IMMRObject, IRefClass, PointInTimeEventClass {

    /**
     * Fields marked transient (state, repository, packages, instance list) are not restored by
     * deserialization and must be set again after loading. ___state itself comes back as null, not
     * STATE_NEW.
     */
    static final long serialVersionUID = 35446272L;

    /** id generated from the constructor. */
    protected String ___mofId;

    /** State of this object. */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /** Version of the generator for this class. */
    protected final String ___generatorVersion = "1.1.1";

    /**  Repository context. */
    protected transient IRepository ___repository;

    /** Meta object. */
    protected transient RefObject ___metaObject;

    /** Container where we have been created. */
    protected transient RefFeatured ___composite = null;

    /** Instance that instantiates this object. */
    protected transient IMMRObject ___instantiator;

    /** basic administrative field. */
    protected String ___createdAt;
    /** basic administrative field. */
    protected String ___createdBy;
    /** basic administrative field. */
    protected String ___lastChangedAt;
    /** basic administrative field. */
    protected String ___lastChangedBy;
    /** basic administrative field. */
    protected String ___release;
    /** basic administrative field. */
    protected int ___deprecated;

    /** Location reference. */
    protected final static Location ___location =
        Utilities.getUtilities().getLocation(RefBaseObject.class);

    /** Qualified Name (cached). */
    protected String ___qualifiedName;
    /** Qualified Name of the immediate package (cached). */
    protected String ___qualifiedNameImmediatePackage;
    /** Immediate package (cached). */
    protected transient RefPackage ___immediatePackage = null;
    
    /** References to all instances of this class. */
    protected transient List ___refInstances = new LinkedList();

    public PointInTimeEventClassImpl() {
        // Do nothing.
    }
    
	public PointInTimeEventClassImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}
    
    /**
     * Passes a null list, so the new instance is created with no initial values.
     */
    public PointInTimeEvent createPointInTimeEvent() {
        return ((PointInTimeEvent) refCreateInstance(null));
        
    }
    /**
     * The list order (name, then visibility) is the positional order that refCreateInstance passes
     * on. Any argument after the second would be dropped by correctConstructorArgs.
     */
    public PointInTimeEvent createPointInTimeEvent(String
		    a_name, VisibilityKind
		    a_visibility) {
        ArrayList ___list = new ArrayList(2);
		    ___list.add(a_name);
		    ___list.add(a_visibility);
        return ((PointInTimeEvent) refCreateInstance(___list));
        
    }

    

    private boolean isSingleton() {
        
        return false;
    }

    private boolean isAbstract() {
        
        return false;
    }

    /**
     * Gets a string representation of this object. This debug only version provides more information. 
     * @return the qualified name, the mofId and the default string representation
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /**
     * Get the meta object related to this object.
     * @return RefObject the meta object
     */
    public RefObject refMetaObject() {
    	// The meta object is looked up by its fixed qualified name on every call instead of being
    	// taken from the ___metaObject field.
    	return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.PointInTimeEvent", false);
    }

    /**
     * Retrieve the immediate package.
     * @return 1..1/1..1-Package the containing package element
     */
    public RefPackage refImmediatePackage() {
		// A cached package is returned unless it is the M1 root, which callers always see as null.
		if ((___immediatePackage != null) ) {
  		   //        check for root package
		   if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
		   	   return null ;
		   }    
		   return ___immediatePackage;
    	}
    	else if ((___qualifiedNameImmediatePackage != null)
   			  	 	&& (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
	  		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    	}
       	return ___immediatePackage;
     }
		
    /**
     * Retrieve the outermost package.
     * @return 0..1/0..1  the most outer package element
     */
    public RefPackage refOutermostPackage() {
        // When there is no enclosing package, or only the root, the M1 top-level package of the
        // repository is returned.
        RefPackage rp = refImmediatePackage();

        // check for root package
        if (rp == null ) {
            return ___repository.getTopLevelPackageM1();
        }
 		// check for root package
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
        	return ___repository.getTopLevelPackageM1();
        }
        // Walks up only one level through the package's own refOutermostPackage, and keeps rp when
        // that returns null.
        if (rp != null && !rp.equals(this))
        {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null ) {
                rp = rp_;
            }
        }

        return rp;
    }

    /**
     * Returns the unique Id of this object.
     * @return String the mofId
     */
    public String refMofId() {
    	return ___mofId;
    }

    /**
     * Verifies all contraints for this object (with optional constraint verification for the associated objects).
     * @return Collection of ConstraintViolation
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        
        return (v.refVerifyConstraints(this, deepVerify));
    }

    /**
     * Gets the Repository context in which this instance is bound.
     * @return com.sap.ip.mmr.IRepository - the Repository context in which this instance is bound.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Sets the Repository context in which this instance is being maintained.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Same objects (or class instances, respectively) have the same mofId.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = ((String) other);
        }
        
        // Equality holds against any RefBaseObject or String carrying the same mofId. Comparing
        // with a null or any other type gives false. A null ___mofId (from the no-arg constructor)
        // throws NullPointerException, and hashCode below does the same.
        return ___mofId.equals(otherMofId);
    }

    /**
     * Return the mofId from this instance.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    /**
     * Returns true if this object has been changed.
     * @return boolean
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * Returns true if this object has been created but not yet been committed.
     * @return boolean
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * Query the state.
     * @return StateEnum the State
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Set the state.
     * @param state  The State to set.
     */
    public void set___State(StateEnum state) {
        // StateEnum.changeState decides the resulting state from the current one, so the argument
        // is not necessarily stored as given.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Return the generator Version that has been used to generate this class.
     * @return the version of the generator
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    
    /**
     * Set the basic administrative field CreatedAt (time and date).
     *
     * @param createdAt the creation date and time of this object.
     */
    public void set___CreatedAt(String createdAt) {
     	___createdAt = createdAt;
    }
       
    /**
     * Returns the basic administrative field CreatedAt (time and date).
     */
    public String get___CreatedAt() {
    	return ___createdAt;
    }

    /**
     * Set the basic administrative field CreatedBy.
     *
     * @param createdBy the creator of this object.
     */    
    public void set___CreatedBy(String createdBy) {
    	___createdBy = createdBy;
    } 
    
    /**
     * Return the basic administrative field CreatedBy.
     *
     * @return the creator of this object.
     */
    public String get___CreatedBy() {
    	return ___createdBy;
    } 

	/**
     * Set the basic administrative field LastChangedAt (time and date).
     *
     * @param lastChangedAt the last changed date and time of this object.
     */
    public void set___LastChangedAt(String lastChangedAt) {
    	___lastChangedAt = lastChangedAt;
    }
       
    /**
     * Returns the basic administrative field lastChangedAt (time and date).
     */
    public String get___LastChangedAt() {
    	return ___lastChangedAt;
    }

    /**
     * Set the basic administrative field LastChangedBy.
     *
     * @param lastChangedBy the last changer of this object.
     */    
    public void set___LastChangedBy(String lastChangedBy) {
    	___lastChangedBy = lastChangedBy;
    } 
    
    /**
     * Return the basic administrative field LastChangedBy.
     *
     * @return the last changer of this object.
     */
    public String get___LastChangedBy() {
    	return ___lastChangedBy;
    } 

	/**
     * Set the basic administrative field Release of this object.
     *
     * @param release the release number of this object.
     */
    public void set___Release(String release) {
    	___release = release;
    }
       
    /**
     * Returns the basic administrative field release.
     */
    public String get___Release() {
    	return ___release;
    }

    /**
     * Set the basic administrative field deprecated of this object.
     *
     * @param deprecated 1 if this object is deprecated.
     */
    public void set___Deprecated(int deprecated) {
    	___deprecated = deprecated;
    }
       
    /**
     * Returns the basic administrative field deprecated of this object.
     *
     * @return 1 if object is deprecated.
     */
    public int get___Deprecated() {
    	return ___deprecated;
    }

    /**
     * Set the meta-level objects in which this objects is being contained.
     *
     * @param feature the RefFeatured
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies load only version of the object.
     *
     */
    public void ___copy(IMMRObject o) {
		// Loads the identity and administrative fields from o. The composite is reset, and the
		// transient state, instantiator and instance list are left as they were.
		___mofId      					= o.get___MofId();
	   	___repository				 	= o.get___Repository();
		___qualifiedName 				= o.get___QualifiedName();
		___qualifiedNameImmediatePackage= o.get___QualifiedNameImmediatePackage();
		___immediatePackage         	= o.get___ImmediatePackage(); 
		___composite					= null;
		
		___createdAt					= o.get___CreatedAt();
		___createdBy					= o.get___CreatedBy();
		___lastChangedAt				= o.get___LastChangedAt();
		___lastChangedBy				= o.get___LastChangedBy();
		___release						= o.get___Release();
		___deprecated	    			= o.get___Deprecated();
		if (o instanceof PointInTimeEvent) {
		}

    }

    /**
     * Return the field mofid for this object.
     *
     * @return the internal MofId of this object.
     */
    public String get___MofId() {
    	return ___mofId;
    }
    /**
     * Set the field mofid for this object.
     *
     * @param  mofId the internal MofId of this object.
     */
    public void set___MofId(String mofId) {
    	___mofId = mofId;
    }

    /**
     * Return the qualifiedName of this object.
     *
     * @return the Qualified name of this object.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Return the qualifiedName of the immediate package of this object.
     *
     * @return the Qualified name of the immediate package.
     */
    public String get___QualifiedNameImmediatePackage() {
    	return ___qualifiedNameImmediatePackage;
    }
    /**
     * Return the immediate package.
     *
     * @return RefPackage the immediate package.
     */
    public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
    }

    /**
     * Set the qualifiedName of this object.
     *
     * @param qualifiedName the qualified name of this object.
     */
    public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
    }

    /**
     * Set the qualifiedName of the immediate package of this object.
     *
     * @param qualifiedNameImmediatePackage the Qualified name of the immediate package.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    	___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Set the immediate package of this object.
     *
     * @param immediatePackage the immediate package.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
    	//      for root package we don't set the value!
    	if ((immediatePackage != null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
    	   	___immediatePackage = null;
    	} else { 
  	       	___immediatePackage = immediatePackage;
    	}
    } 

    /**
     * Returns the list of parent instantiators.
     * @return List of IMMRObject (0..n)
     */
    public List get___ListOfInstantiators() {
        // Builds the chain of instantiators from outermost to innermost. Each ancestor is inserted
        // at index 0, so for A instantiating B instantiating this object, the result is [A, B].
        ArrayList list = new ArrayList(1);
		 	IMMRObject parent = get___Instantiator();

        while (parent != null) {
            // Add instantiators from top.
            if ( list.size() == 0) {
                list.add(parent);
                      		} else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }

		return list;
    }

    /**
     * Gets the instance that instantiates this object (the parent instance).
     * @return com.sap.ip.mmr.m1layer.IMMRObject - the instance that instantiates this object
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Sets the instance that instantiates this object.
     * @param instantiator - the instantiator of this object
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * This object directly throws invalid constraint verifications.
     * @return boolean
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Sets the value of an attribute-like feature for this object. The feature is
	 * identified by its metadata information.
	 * @param feature a Reference to the attribute for which the value is to be set.
	 * @param value Specifies the new value of the feature.
	 */
    public void refSetValue(RefObject feature, java.lang.Object value) {
    	if ((feature != null) && (feature instanceof ModelElement)) {
    		refSetValue(((ModelElement) feature).getName(), value);
    	}
    }
    
    /**
     * Sets the value of an attribute by its string representation.
	 * @param featureName the name of the attribute for which the value is to be set.
	 * @param value Specifies the new value of the attribute.
     */
    public void refSetValue(String featureName, java.lang.Object value) {
       // A null name gives InvalidNameException. Any other name gives InvalidCallException,
       // because this class proxy exposes no settable attributes.
       if (featureName == null) {
       	   throw new InvalidNameException(featureName);
       }
 	   throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Gets the value of the attribute.
	 *
	 * @param feature a Reference to the attribute whose value is to be retrieved.
     */
    public Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement yields null instead of an exception.
        if ( (feature != null) && (feature instanceof ModelElement)) {
            return refGetValue(((ModelElement) feature).getName());
        }
        return null;
     }

	/**
     * Gets an object that represents an attribute by its string representation.
     *
	 * @param featureName the name of the attribute whose value is to be retrieved.
     */
    public Object refGetValue(String featureName) {
       // This class proxy has no readable attributes either; every non-null name is rejected.
       if (featureName == null) {
       	   throw new InvalidNameException(featureName);
       }
       throw new InvalidCallException(featureName, null, "refGetValue");
     }

   /**
     * Dynamically invoke an operation on an instance. This might be used by tools interested
     * in executing instances if they do not know the type interfaces for the instance in advance.
     * For example, an scripting language might work this way.
	 * 
	 * @param requestedOperation the operation
	 * @param arguments the arguments . 
     */
    public java.lang.Object refInvokeOperation(RefObject	requestedOperation,
								    java.util.List arguments)
        								throws RefException {

		return null;
    }

    /**
     * Dynamically invoke an operation on an instance. This might be used by tools interested
     * in executing instances if they do not know the type interfaces for the instance in advance.
     * For example, an scripting language might work this way.
	 * 
	 * @param requestedOperation the operation
	 * @param arguments the arguments 
     */
    public java.lang.Object refInvokeOperation(java.lang.String requestedOperation,
									     List arguments) throws RefException {

      return null;
    }

   
   /**
     * Adjust constructor arguments.
     * 
     * Only the first two parameters are kept.
     * 
     * @param args the constructor parameters.
     * @return the adjusted parameter list.
     */
    private List correctConstructorArgs(List args) {
    	// Null stays null, so the instantiator is called with no argument list at all.
    	if (args == null) {
    		return null;
    	}

		List list = new LinkedList();
        Object o = null;
    	Iterator i = args.iterator();

		if (i.hasNext()) {
			o = i.next();
			// A null first argument is kept as null, so a later visibility argument stays at index
			// 1.
			if (o == null) {
				list.add(null);
			} else {
				list.add(o);
			}
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
					
		return list;
     }

    /**
     * Create an instance of this class initialized by the given parameters.
     * @return RefObject the new instance.
     */
    public RefObject refCreateInstance(List args) {
        if (isAbstract()) {
        	throw new InvalidCallException(null, null, "Abstract class");
        }
 
	    // isSingleton is always false here, so this check never fires; isAbstract is likewise
	    // always false.
	    if (isSingleton() && (___refInstances.size() > 0)) {
	       	throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
		}
	    
	    RefObject o = null;

		Object instance;
		try {
		   List list = correctConstructorArgs(args);
		   // The instantiator receives the list trimmed by correctConstructorArgs, but the
		   // MMRObject fallback below receives the caller's untrimmed args.
		   instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
		   if (instance == null) {
			   instance = new MMRObject(___repository, args);
		   }
		}
		catch (TypeMismatchException tme) {
			throw tme;
		}
		catch (Exception e) {
			throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString()});
		}
		
		// Reached only when the instantiator yielded null and the MMRObject fallback also gave
		// null. The message lists each argument as " index: [type] = value", and strings longer
		// than 30 characters are cut to 30 with " ... " appended. For example, a 40-character name
		// prints its first 30 characters followed by " ... ".
		if (instance == null) {
			// describe the parameters for message 2601
			String stra = "";
			if (args != null) {
				int i = 0;
				for (Iterator iter = args.iterator(); iter.hasNext();) {
					Object arg = iter.next();
					if (arg != null && arg instanceof String) {
						int len = ((String)arg).length();
						if (len > 30) len = 30;
						if (len > 0) {
							arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
						}
					}
					// A null element here would throw NullPointerException on arg.getClass(), so
					// this loop requires every argument to be non-null.
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
			}
			throw new CreateException("2601", new Object[] { this.getClass().getName(), stra});
		}
		 
		// The new instance inherits this class proxy's qualified names and immediate package, and
		// records this proxy as its instantiator. Without this step, refImmediatePackage on the
		// instance could not resolve its package.
		if (instance instanceof IMMRObject) {
			((IMMRObject)instance).set___Instantiator(this);
			((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
		}
 
		// add to internal instance list
		___refInstances.add(instance);
		
		// add to repository
		List l = new LinkedList();
		// The instance is added to the local list before the repository insert. If insertM1
		// throws, refAllOfClass still lists an instance that the repository does not hold.
		l.add(instance);
		___repository.insertM1(l);
 
    	return (RefObject) instance; 
    }
     
    /**
     * Returns instances of this class and all its subclasses.
     * @return Collection of RefObject 0..n
     */
    public java.util.Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();

		// Collects instances of the meta class and all its subtypes by looking up each one's class
		// proxy in the M1 top-level package. The cast requires the meta object to be a
		// MofClassImpl.
		MofClassImpl mo =(MofClassImpl) refMetaObject();
		Collection col = mo.allSubtypes();
		// Adds the meta class itself to the collection returned by allSubtypes, so that collection
		// must accept additions.
		col.add(mo);
		for (Iterator iter=col.iterator();iter.hasNext();) {
			ModelElement ge= (ModelElement)iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if (c != null ) { l.addAll(c);}
		}

     	return  Collections.unmodifiableCollection(l);
     }

    /**
     * Returns all instances of this class (unmodifiable).
     * @return  0..n instances
     */
    public java.util.Collection refAllOfClass() {
   	   // This is a read-only view of the live list, so later creates and deletes show through it.
   	   return Collections.unmodifiableCollection(___refInstances);
   	}

 	/**
	 * Create a struct instance from the reference of the corresponding struct type.
	 * @param struct the struct to create
	 * @param params the parameters
	 * @return RefStruct
	 */
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if (struct instanceof Classifier) {
	 		return refCreateStruct(((Classifier) struct).getName(), params);
		}
 		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}

	/**
	 * Create a struct instance from the qualified name of the reference of the corresponding struct type.
	 * @param structName the name of the struct to create
	 * @param params the parameters
	 * @return RefStruct
	 */
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = null;
 		
		// A name containing a dot after its first character is taken as already qualified.
		// Otherwise it is prefixed with this class's qualified name, so "S" becomes
		// "<qualifiedName>.S". A null structName throws NullPointerException.
		if (structName.indexOf('.') > 0) {
			sn = structName;
		} else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}

		return ___repository.refCreateStructM1(sn, params);
	}

	/**
	 * For a non-enumeration object, the enum name is taken from the object's meta object. A null
	 * object throws NullPointerException.
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType) object).getName(), name);
		} else {
			RefObject mo = object.refMetaObject();

			if ( (mo != null) && (mo instanceof ModelElement) ) {
				String nameEnum = ((ModelElement) mo).getName();
				return refGetEnum(nameEnum, name);
			} else {
				return null;
			}
		}
	}

	/**
	 * Get a instance of RefEnum type.
	 * @param enumName the enum type 
	 * @param name the value name
	 * @return the enum instance or null.
	 */
	public RefEnum refGetEnum(String enumName, String name) {
		// Each call creates a new RefEnumImpl qualified under this class and inserts it into the
		// repository. impl is never null after new, so the insert always runs.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		
		return impl;
	}

 
    /**
     * Returns the container implementing all reflective associations.
     * @return com.sap.ip.mmr.foundation.AssociationsContainer - the container or null if no reflective association is available
     */
    public AssociationsContainer get___AssociationsContainer() {
        // No reflective association available.
        return null;
    }

 
    /**
     * Delete an instance of this class (not deleting the object itself, only the instance).
     */
	public void deleteInstance(RefBaseObject rbo) {
		// Deletes from the repository first and then from the local list, so a failing delete
		// leaves the instance listed.
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
 	}

   /**
     * Deletes all instances of this classifier.
     */
	public void deleteInstances() {
		// The view passed here is backed by ___refInstances, which is cleared only after deleteM1
		// returns.
		___repository.deleteM1(this.refAllOfClass());
		___refInstances.clear();
	}
}
