package org.omg.cwm.objectmodel.behavioral;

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
 * Implementation of class MOFInterfaceClass *
 */
public class MOFInterfaceClassImpl implements Serializable, IMMRObject, IRefClass,
                                              MOFInterfaceClass {
    /**
     * The serial version UID.
     */
    static final long serialVersionUID = -715785085L;

    /**
     * The name of the meta class.
     */
    protected static final String ___metaClassName = "org.omg.cwm.objectmodel.Behavioral.Interface";
    /**
     * Location for tracing and logging
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(MOFInterfaceClassImpl.refBaseObjectClass == null ? (MOFInterfaceClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : MOFInterfaceClassImpl.refBaseObjectClass );

    /**
     * The mofId (suid) for this object.
     */
    protected String ___mofId;
    /**
     * The state of the modelling element.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    /**
     * The generator version.
     */
    protected final String ___generatorVersion = "1.1.1";
    /**
     * The storage accessor
     */
    protected transient IRepository ___repository;
    /**
     * The meta object, representing this class instance as object in a model.
     */
    protected transient RefObject ___metaObject;
    /**
     * The object that represents the complex structure of the class.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * The reference to the instantiator, identical to instantiator.
     */
    protected transient IMMRObject ___instantiator;
    /**
     * creation time
     */
    protected String ___createdAt;
    /**
     * creation user
     */
    protected String ___createdBy;
    /**
     * last time of update
     */
    protected String ___lastChangedAt;
    /**
     * last user of update
     */
    protected String ___lastChangedBy;
    /**
     * Release of creation
     */
    protected String ___release;
    /**
     * deprecated level of this element. 
     */
    protected int ___deprecated;
    /**
     * The qualified name of the modelling element.
     */
    protected String ___qualifiedName;
    /**
     * The qualified name of the immediate package of the modelling element.
     */
    protected String ___qualifiedNameImmediatePackage;
	/**
	 * The package to which this object belongs.
	 */
    protected transient RefPackage ___immediatePackage = null;
	/**
	* The instances of this class, used by the method refAllOfClass().
	*/
    protected transient List ___refInstances = new LinkedList();

    /**
     * Default constructor.
     */
    public MOFInterfaceClassImpl () {
    }

    /**
     * Constructor with the repository.
     * @param repository Repository instance
     */
    public MOFInterfaceClassImpl (IRepository repository) {
        // Only this constructor assigns a fresh mofId. The default constructor leaves it null for
        // ___copy or set___MofId to fill.
        this.___repository = repository;
        // create the new mofId for this object.
        this.___mofId = Repository.createMofId();
    }

    /**
     * Create a new instance of the modeling element with the associated
     * class factory method.
     *
     * @see org.omg.cwm.objectmodel.behavioral.MOFInterfaceClass#createMOFInterface()
     * @return return the new object
     */
    public MOFInterface createMOFInterface() {
		return (MOFInterface) this.refCreateInstance(null);
    }

    /**
     * Create a new instance of the modeling element with the associated
     * class factory method.
     * @param name name of newly created instance
     * @param visibility visibility of newly created instance
     * @param isAbstract isAbstract of newly created instance
     *
     * @see org.omg.cwm.objectmodel.behavioral.MOFInterfaceClass#createMOFInterface(java.lang.String, org.omg.cwm.objectmodel.core.VisibilityKind, boolean)
     * @return return the new object
     */
    public MOFInterface createMOFInterface( String name, VisibilityKind visibility, boolean isAbstract ) {
        ArrayList ___list = new ArrayList(3);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(new Boolean(isAbstract));
		return (MOFInterface)this.refCreateInstance(___list);
    }

    /**
     * Return the property 'isSingleton'.
     *
     * @return isSingleton
     */
    private boolean isSingleton() {
        return false;
    }

    /**
     * Return the property 'is___Abstract'.
     *
     * @return is___Abstract
     */
    private boolean isAbstract()
    {
        return false;
    }

	/**
	* provides String representation of this element
	*
	* @return String representing the element
	*/
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append( this.___qualifiedName ).append( "::" ).append( this.___mofId ).append( " (" ).append( super.toString() ).append( ") " );
        return buf.toString();
    }

    /**
     * Gets the metaobject of this object.
     * @see javax.jmi.reflect.RefObject#refMetaObject
     * @return the metaobject of this object.
     */
    public RefObject refMetaObject() {
        // Looks up the metaobject by name on every call; the ___metaObject field is not used.
        return this.___repository.selectM2ByName( ___metaClassName, false );
    }

    /**
     * Return the immediate package with this name.
     * @see javax.jmi.reflect.RefClass#refImmediatePackage
     * @return RefPackage instance of the package with this name, in the model.
     */
    public RefPackage refImmediatePackage() {
		if (this.___immediatePackage != null) {
			// The root package named MOF_PACKAGE_M1_ROOT is never reported as a parent, so a class
			// placed directly under the root has no immediate package.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else  {
			// The package is resolved lazily from its qualified name through the repository and
			// then cached. A null name or the root name leaves it null.
			if (this.___qualifiedNameImmediatePackage != null &&
				this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				// Requires ___repository to be set; a deserialized instance has a null repository
				// until set___Repository is called, because the field is transient.
				this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(
					this.___qualifiedNameImmediatePackage);
			}
		}
		
		return this.___immediatePackage;
    }

    /**
     * Return the outermost package. A package that itself is not contained by another package.
     * @see javax.jmi.reflect.RefClass#refOutermostPackage
     * @return RefPackage instance of the package with this name, in the model.
     */
	public RefPackage refOutermostPackage() {
		RefPackage rp = this.refImmediatePackage();

		// With no immediate package, or one that is the root, the repository's top-level package
		// is returned as the outermost package.
		if (rp == null) {
			return this.___repository.getTopLevelPackageM1();
		}
				
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return this.___repository.getTopLevelPackageM1();
		}
		
		// Walks upward recursively, and a null result from the parent keeps the parent as the
		// answer.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}
		
		return rp;
	}

    /**
     * getMofId (suid) of the modelling element.
     *
     * @see javax.jmi.reflect.RefObject#refMofId()
     * @return The mofId (suid) of the modelling element.
     */
    public String refMofId() {
        return this.___mofId;
    }

    /**
     * Verify the constraint
     * @return collection of the restriction violations.
     */
    public Collection refVerifyConstraints (boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Get the storage accessor for all M1 modeling elements.
     *
     * @return	the storage accessor
     */
    public IRepository get___Repository() {
        return this.___repository;
    }

    /**
     * set the storage accessor for all M1 modeling elements.
     *
     * @param repository the storage accessor
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

	/**
	 * Standard equals method.
	 * @param other the other object
	 * @return true, if both objects are equal. Otherwise false
	 */
	public boolean equals(Object other) {
		// Equality is by mofId only. A RefBaseObject or a plain String holding the same mofId
		// compares equal, and anything else compares against null and is unequal. hashCode uses
		// the same mofId so the two stay consistent.
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}
		// Throws NullPointerException when ___mofId is null, as it is after the default
		// constructor until set___MofId or ___copy runs.
		return this.___mofId.equals(otherMofId);
	}
    /**
	 * Standard hashCode method.
	 * @return hash code for this class
	 */
	public int hashCode() {
		return this.___mofId.hashCode();
	}

    /**
     * Is the modelling element changed
     * @return is changed
     */
    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    /**
     * Is the modelling element new (created, but not committed)
     * @return is added
     */
    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW;
    }

    /**
     * Gets the state.
     * @return the state
     */
    public StateEnum get___State() {
        return this.___state;
    }

    /**
     * Sets the state if possible.
     * @param state The state to set
     */
    public void set___State(StateEnum state) {
        // StateEnum.changeState decides the resulting state from the current and requested state,
        // so the requested state may not be stored as given.
        this.___state = StateEnum.changeState(this.___state, state);
    }

    /**
     * Gets the generatorVersion.
     * @return the generatorVersion
     */
    public String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    /**
     * set the time of creation
     * @param createdAt creation time
     */
    public void set___CreatedAt(String createdAt ) {
        this.___createdAt = createdAt;
    }

    /**
     * get the time of creation
     * @return get___createdAt the time of creation
     */
    public String get___CreatedAt() {
        return this.___createdAt;
    }

    /**
     * set the user of creation
     * @param createdBy the user who creates    
     */
    public void set___CreatedBy( String createdBy ) {
        this.___createdBy = createdBy;
    }

    /**
     * get the user of creation
     * @return get___createdBy the user who creates    
     */
    public String get___CreatedBy() {
        return this.___createdBy;
    }

    /**
     * set the time of lastChange
     * @param lastChangedAt the time of lastChange
     */
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
     * get the time of lastChange
     * @return get___LastChangedAt the time of lastChange
     */
    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    /**
     * set the user who did last change
     * @param lastChangedBy last change user
     */
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    /**
     * get the user who did last change
     * @return last change user
     */
    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    /**
     * Sets the release.
     * @param release The release to set
     */
    public void set___Release( String release ) {
        this.___release = release;
    }

    /**
     * Gets the release.
     * @return the release
     */
    public String get___Release() {
        return this.___release;
    }

    /**
     * Sets the deprecated.
     * @param deprecated The deprecated to set
     */
    public void set___Deprecated( int deprecated ) {
        this.___deprecated = deprecated;
    }

    /**
     * Gets the deprecated.
     * @return the deprecated
     */
    public int get___Deprecated() {
        return this.___deprecated;
    }

    /**
     * Set the feature in whose this instance is embedded in.
     * @param feature The composite
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }

    /**
     * Copy this object.
     *
     * @param o the original object to copy from
     */
    public void ___copy(IMMRObject o) {
        // Copies identity and audit data, including the mofId, so the copy equals the original.
        // The composite is reset instead of shared, and the instantiator, state and instance list
        // are not copied.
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
        if (o instanceof MOFInterface) {
        }
    }

    /**
     * get the get_mofId string
     * @return get_mofId string
     */
    public String get___MofId() {
        return this.___mofId;
    }

    /**
     * set the mofId String
     * @param mofId the given mofId 
     */
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    /**
     * Gets the qualified name.
     * @return qualified name.
     */
    public String get___QualifiedName() {
        return this.___qualifiedName;
    }

    /**
     * Gets the qualified name of the immediate package.
     * @return qualified name of the immediate package.
     */
    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    /**
     * Gets the immediate package.
     * @return the immediate package.
     */
    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }
     
    /**
     * Sets the qualified name
     * @param qualifiedName The qualified name
     */ 
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * Set the qualified name of the immediate package.
     * @param qualifiedNameImmediatePackage qualified name of the immediate package
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage ) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

	/**
	 * Sets the immediate package to which this object belongs.
	 * @param immediatePackage The package
	 */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
		// Mirrors refImmediatePackage: passing the root package stores null, so both paths agree
		// that the root is never a parent.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
    }

    /**
     * Get ordered instantiatorlist. Starting with the lowest instantiator.
     *
     * @return list of instantiatos of type IMMRObject
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent;

        // Climbs the chain of instantiators. Inserting each one at index 0 puts the outermost
        // first and the direct instantiator last, so for chain A under B under C the result is [C,
        // B, A].
        for ( parent = this.get___Instantiator(); parent !=null ; parent = parent.get___Instantiator() ) {
            if ( list.size() == 0 ) {
               list.add( parent );
            } else {
               list.add( 0, parent );
            }
        }
        return list;
    }

    /**
     * Gets the link to the instantiator, identical to instantiator.
     * @return the link
     */
    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    /**
     * Sets the link to the instantiator, identical to instantiator.
     * @param instantiator The link to the instantiator
     */
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    /**
     * Throws constraint violation exceptions.
     *
     * @return boolean false no exception, true exceptions
     */
    public boolean throwsConstraintViolations() {
        // Always true, so constraint violations are reported as exceptions.
        return true;
    }

    /**
     * sets the attribute value with this name.
     *
     * @param feature	the feature property
     * @param value	the new value of the corresponding attribute
     */
    public void refSetValue(RefObject feature, Object value) {
        // Features that are not ModelElements are ignored silently. Named features always throw,
        // because this class has no attributes.
        if (feature != null && feature instanceof ModelElement) {
	      refSetValue(((ModelElement)feature).getName(), value);
	    }
    }

    /**
     * sets the attribute value with this name.
     *
     * @param featureName	the feature property
     * @param value	the new value of the corresponding attribute
     * @exception	javax.jmi.reflect.InvalidNameException	if the feature name is null
     * @exception	javax.jmi.reflect.InvalidCallException	for any other feature name, since this class has no attributes
     */
    public void refSetValue(String featureName, Object value) {
        // Every name is rejected: null with InvalidNameException, any other with
        // InvalidCallException.
        if (featureName == null) {
	      throw new InvalidNameException(featureName);
	} else {
	  throw new InvalidCallException(featureName,null,"refSetValue()");
	}
    }

    /**
     * gets the attribute value, specified by this name
     *
     * @param feature	the feature property
     * @return	the value of the corresponding attribute
     */
    public Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement yields null instead of an exception.
        if (feature instanceof ModelElement) {
          return refGetValue (((ModelElement)feature).getName());
        }
        return null;
    }
        
    /**
     * gets the attribute value, specified by this name
     *
     * @param featureName	the feature property
     * @return	the value of the corresponding attribute
     * @exception	javax.jmi.reflect.InvalidNameException	if the feature name is null
     * @exception	javax.jmi.reflect.InvalidCallException	for any other feature name, since this class has no attributes
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
	      throw new InvalidNameException(featureName);
	} else {
	  throw new InvalidCallException(featureName,null,"refGetValue");
	}
    }

    /**
     * Invokes the requested operation. No operations are implemented for this class.
     * @param requestedOperation the requested operation
     * @param args an list of arguments to pass into the operation invocation.
     * @return always null.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }

    /**
     * Invokes the named operation. No operations are implemented for this class.
     * @param requestedOperation the name of the requested operation
     * @param args an list of arguments to pass into the operation invocation.
     * @return always null.
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

	/**
	 * Copies the constructor arguments; a missing (null) isAbstract
	 * argument is replaced by false.
	 *
	 * @param args the list of arguments
	 * @return the corrected list of arguments
	 */
    private List correctConstructorArgs (List args) {        
        // A null list stays null, so createMOFInterface() with no arguments passes null to the
        // instantiator.
        if (args == null) {
            return null;
        }        
        List list = new LinkedList();
        Object o = null;

        Iterator i = args.iterator();
        // The first two arguments are copied as they are. Only the third, isAbstract, gets a
        // default of Boolean false when null. Arguments past the third are dropped, and a shorter
        // list gives a shorter result.
        if (i.hasNext()) {
            o = i.next();
            if (o == null) {
                list.add(null);
            } else {
                list.add(o);
            }
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            o = i.next();
            if (o == null) {
                list.add(new Boolean(false));
            } else {
                list.add(o);
            }
        }
        
        return list;
    }

    /**
     * Create a new instance of the modelling element.
     *
     * @param args the argument list that is used for creating this class.
     * @return the meta object, representing this class instance in the model.
     */
	public RefObject refCreateInstance(List args) {
        RefObject obj;
        
        // isAbstract and isSingleton both return false here, so neither check ever throws for this
        // class.
        if (this.isAbstract()) {
            throw new InvalidCallException((RefBaseObject)null, null, "Abstract class");
        }
        
        // A singleton would allow one entry in ___refInstances; the existing instance is reported
        // in the exception.
        if (this.isSingleton() && this.___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
        }

        obj = null;
        try {
			List list = this.correctConstructorArgs(args);
            // The corrected list goes to the instantiator, but the fallback MMRObject below
            // receives the caller's original args, so a null isAbstract reaches it unchanged.
            obj = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
            if (obj == null) {
                obj = new MMRObject(this.___repository, args);
            }
        } catch (javax.jmi.reflect.TypeMismatchException tme) {
            // A type mismatch is rethrown as-is so callers see the JMI exception; any other
            // failure is wrapped in a CreateException with code 2601 and the exception text.
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
        }
        if (obj != null) {
            // The new instance inherits this class's qualified name, package name and package, and
            // records this class as its instantiator, which get___ListOfInstantiators later walks.
            if (obj instanceof IMMRObject) {
                ((IMMRObject)obj).set___Instantiator(this);
                ((IMMRObject)obj).set___QualifiedName(this.get___QualifiedName());
                ((IMMRObject)obj).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
                ((IMMRObject)obj).set___ImmediatePackage(this.get___ImmediatePackage());
            }
            // remember this instance for later instance determination
            this.___refInstances.add(obj);
            // The instance is kept in ___refInstances first and then inserted into the repository
            // as a one-element list. A failing insert leaves it counted by refAllOfClass.
            List l = new LinkedList();
            l.add(obj);
            // register with the repository
            this.___repository.insertM1(l);
        } else {
            // Builds a readable dump of the arguments for the error. Each String longer than 30
            // characters is cut to 30 and marked with " ... ", so an argument of 45 characters
            // shows its first 30. An empty String is left as it is.
            String stra = "";
            if (args != null) {
                int i = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    if (arg != null && arg instanceof String) {
                        int len = ((String)arg).length();
                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = new StringBuffer()
                                .append(((String)arg).substring(0, len))
                                .append(" ... ")
                                .toString();
                        }
                    }
                    // Entries are numbered from 0 in list order, for example " 0:
                    // [java.lang.String] = abc ... 1: [...] = ...".
                    stra = new StringBuffer()
                                .append(stra)
                                .append(" ").append(i)
                                .append(": [").append(arg.getClass().getName())
                                .append("] = ").append(arg)
                                .toString();
                    i++;
                } //while                
            } // if
            throw new CreateException("2601", new Object[]{this.getClass().getName(), stra});
        }
        
        return obj;
	}

    /**
     * Gets a Collection of those model elements which are of the type MOFInterfaceClass or a direct or indirect subtype of it.
     * @return the Collection of model elements.
     */    
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = this.___repository.getTopLevelPackageM1();
        // The metaobject is cast to MofClassImpl, so this requires the repository's M2 object to
        // be that implementation.
        MofClassImpl mo = (MofClassImpl)this.refMetaObject();
        
        // The subtype collection is extended with the metaobject itself, so direct instances are
        // included along with those of every subtype.
        Collection col = mo.allSubtypes();
        col.add(mo);
            
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            // Each qualified name is encoded before lookup, because the root package resolves
            // classes by encoded name.
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        } // while
		// the result list is immutable
        return Collections.unmodifiableCollection(l);
    }
    
    /**
     * Gets a Collection of those model elements which are direct instances of this class.
     * @return the Collection of model elements.
     */    
    public Collection refAllOfClass() {
		// the result list is immutable
        return Collections.unmodifiableCollection(this.___refInstances);
    }

    /**
     * Creates a new structure instance, named by the given meta struct.
     *
     * @param struct			the meta struct
     * @param params              	the parameter for creating the struct
     * @return the created structure instance
     * @exception	javax.jmi.reflect.InvalidCallException	if the given meta struct is not a Classifier
     */
    public RefStruct refCreateStruct(RefObject struct, List params) throws javax.jmi.reflect.TypeMismatchException {
      if (struct instanceof Classifier) {
        return refCreateStruct(((Classifier)struct).getName(), params);
      } else {
        throw new InvalidCallException(struct,null,"refCreateStruct()");
      }
    }

    /**
     * Creates a new structure instance. A name without a '.' is qualified
     * with the qualified name of this class.
     *
     * @param structName			the meta struct identifier
     * @param params              	the parameter for creating the struct
     * @return the created structure instance
     */
    public RefStruct refCreateStruct(String structName, List params) throws javax.jmi.reflect.TypeMismatchException {
      String sn = structName;
      // A name containing '.' after its first character is used as-is. Otherwise it is prefixed,
      // so "Point" becomes "<qualifiedName>.Point". A leading '.' counts as unqualified.
      if (structName.indexOf('.') > 0) {
        sn = structName;
      } else {
        sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
      }
      return this.___repository.refCreateStructM1(sn, params);
    }
    
    //
    // Implementation of javax.jmi.reflect.RefClass interface methods
    //

    /**
     * Creates a new instance of the specified enum
     *
     * @param object                  the instance of element of the enum
     * @param name                    the attribute of the instance
     * @return	the RefEnum object for the instance
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        // An EnumerationType supplies its own name. Any other object is resolved through its
        // metaobject's name, and null is returned when that is not a ModelElement.
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)object).getName(), name);
        }
        RefObject mo = object.refMetaObject();
        if (mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        }
        return null;    
    }
        
        
    /**
     * Creates a new instance of the specified enum
     *
     * @param enumName		the meta class name of the enum
     * @param name              the name of the attribute of the instance
     * @return		          	the RefEnum object for the instance
     */
    public RefEnum refGetEnum(String enumName, String name) {
        // The enum is named relative to this class's qualified name, and every call registers a
        // new RefEnumImpl with the repository.
        RefEnumImpl impl = new RefEnumImpl(
          new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),
          name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            // register with the repository
            this.___repository.insertM1(l);
        }
        return impl;
    }

    /**
     * Returns this object's  associations container
     * @return    the association container for this object
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Delete the given instance
     *
     * @param rbo the instance to delete
     */
    public void deleteInstance(RefBaseObject rbo) {
        // The repository delete runs before the local list is updated, so a failing delete leaves
        // the instance in refAllOfClass.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        this.___repository.deleteM1(objects);
        this.___refInstances.remove(rbo);
    }

    /**
     * Delete all instances of this class.
     *
     */
    public void deleteInstances() {
        // The view from refAllOfClass is live, so the repository must finish with it before the
        // clear empties it.
        this.___repository.deleteM1(this.refAllOfClass());
        this.___refInstances.clear();
    }
    
    /**
     * Restores the transient instance list after deserialization.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        this.___refInstances = new LinkedList();
    }

    /**
     * Cached class object of javax.jmi.reflect.RefBaseObject.
     */
    static Class refBaseObjectClass;
    
    /**
     * try to get the class
     *
     * @param className the name of class to fetch
     * @return the class instance
     */
    static Class classForName(String className) {
        try {
            // Turns a missing class into NoClassDefFoundError so it can run inside the static
            // initializer of ___location, where checked exceptions cannot propagate.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
