package com.sap.ip.bi.sdk.dac.olap.query.main;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 * JMI class proxy for IBISet; it is abstract, so refCreateInstance always throws before creating
 * anything, and it never reports itself as a singleton.
 */
public class IBISetClassImpl implements java.io.Serializable, IMMRObject, IRefClass, IBISetClass {

        /**
         * Fixed serial number so serialized objects of this class stay readable while its fields
         * stay compatible; transient fields such as the repository, state and instance list are
         * not written.
         */
        static final long serialVersionUID = 1125100518L;
        /** Location object to be used if logging is enabled. */
        protected static final com.sap.tc.logging.Location ___location =
                      com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(IBISetClassImpl.refBaseObjectClass == null ?
                      (IBISetClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) :
                          IBISetClassImpl.refBaseObjectClass);
        protected String ___mofId;
        /**
         * Transient, so a deserialized object gets STATE_NEW again from this initializer only when
         * a constructor runs; default deserialization leaves it null.
         */
        protected transient StateEnum ___state = StateEnum.STATE_NEW;
        protected final String ___generatorVersion = "1.1.1";
        protected transient IRepository ___repository;
        protected transient RefObject ___metaObject;
        protected transient RefFeatured ___composite = null;
        /**
         * The RefClass that created this object, if any.
         */
        protected transient IMMRObject ___instantiator;
        protected String ___createdAt;
        protected String ___createdBy;
        protected String ___lastChangedAt;
        protected String ___lastChangedBy;
        protected String ___release;
        protected int ___deprecated;
        protected String ___qualifiedName;
        protected String ___qualifiedNameImmediatePackage;
        protected transient RefPackage ___immediatePackage = null;
        /**
         * Instances created through this proxy; refAllOfClass exposes it read-only, and
         * deleteInstance and deleteInstances shrink it.
         */
        protected transient List ___refInstances = new java.util.LinkedList();
        static Class refBaseObjectClass;

    /** Constructors
     */
    public IBISetClassImpl() {
        super();
    }

    public IBISetClassImpl(IRepository repository) {
        super();
        ___repository = repository;
        // Each object built with a repository gets a fresh MOF id; equals and hashCode depend on
        // it, so the no-argument constructor leaves those methods throwing NullPointerException
        // until set___MofId or ___copy sets one.
        ___mofId = Repository.createMofId();
    }

    private boolean isSingleton() {
            return false;
    }
    private boolean isAbstract() {
            return true;
    }

    /** Returns the qualified name and MOF id of this object.
     *  @return a string describing this object
     */
    public String toString() {

        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }

    /** Returns the meta object for this class, looked up by name in the M2 repository.
     */
    public RefObject refMetaObject() {
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.main.IBISet", false);
    }

    /** Returns the package that the object is an immediate member of. If the object is a Package and is not contained by another package, nil is returned */
    public RefPackage refImmediatePackage() {

        // A cached package wins over the stored name; the root package is reported as null but
        // stays cached.
        if (___immediatePackage != null) {
            // The root package counts as no package.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null) {
            // We have only the qualified name; resolve it unless it is the root.
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                // The resolved package is cached, so later changes to the qualified name have no
                // effect until set___ImmediatePackage clears or replaces it.
                ___immediatePackage =
                    ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }

        return ___immediatePackage;
    }

    /** Returns the outermost package that the object is a member of. If the object is a Package and is not contained by another package the method returns itself. */
    public RefPackage refOutermostPackage() {

        RefPackage rp = refImmediatePackage();
        
        if (rp == null) {
            // A class proxy that is not itself a package belongs to no package here.
            return null;
        }

        // Checking again rp for the ROOT package, even if such a package should
        // not be returned by refImmediatePackage()
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return null;
        }

        // The null test is for a package w/o immediate package.
        if (rp != null && !((RefBaseObject)rp).equals(this)) {
            // Recursive call...
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            // Keep the immediate package if its outer lookup yields null.
            if (rp_ != null) {
                rp = rp_;
            }
        }
        
        return rp;
    }

    /** Returns the MOF id of this object.
     *  @return the MOF id
     */
    public String refMofId() {

        return ___mofId;
    }

    /** Returns the constraint violations found by the Verifyer for this object.
     *  @return Collection of constraint violations
     */
    public Collection refVerifyConstraints(boolean deepVerify) {

        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }
    
    /** Returns the internal JMI model repository.
     *  @return The JMI repository that instance is participating
     */
    public IRepository get___Repository() {

        return ___repository;
    }

    /** Sets the repository instance where this object belongs at.
     *  @param repository The JMI repository that instance should participate at.
     */
    public void set___Repository(IRepository repository) {

        ___repository = repository;
    }

    /** Compares the mofId of this object with that of another RefBaseObject,
     *  or with a String holding a mofId.
     */
    public boolean equals(Object other) {

        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if(other instanceof String) {
            otherMofId = (String)other;
        }
        // Equality is by MOF id alone, so an object also equals a String holding the same id; this
        // is not symmetric, because String.equals never returns true for this object.
        return (___mofId.equals(otherMofId));
    }

    /** Returns a hash code value for this object.
     */
    public int hashCode() {
        // Consistent with equals: the hash depends only on the MOF id.
        return ___mofId.hashCode();
    }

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
		// The new state is filtered through StateEnum.changeState, so the stored value may differ
		// from the argument.
		this.___state = StateEnum.changeState(___state,state);
	}


	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}


	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}


	public String get___CreatedAt() {
		return ___createdAt;
	}


	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}


	public String get___CreatedBy() {
		return ___createdBy;
	}


	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}


	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}


	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}


	public void set___Release(String release) {
		this.___release = release;
	}

	public String get___Release() {
		return ___release;
	}

	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature) {

		this.___composite = feature;
	}

	/**
	 * Takes identity, repository, names and audit data from o; the composite is reset, not copied.
	 */
	public void ___copy(IMMRObject o) {

		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();

		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		// The copied object starts with no composite even if o had one.
		this.___composite = null;

		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();

		if (o instanceof IBISet ) {

		}
	}
	public String get___MofId() {
		return ___mofId;
	}


	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}


	public String get___QualifiedName() {
		return ___qualifiedName;
	}
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}


	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The root package is stored as null, matching refImmediatePackage which never returns the
		// root.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}

        /** Return list of RefClass objects beginning in the root of stack going forward to 
         *  immediately instantiator. If outer-most object has no instantiator, the result is
         *  empty ArrayList.
         *  @return An ArrayList of RefClass objects beginning in the root of stack 
         *  going forward to immediately instantiator
         */
    public List get___ListOfInstantiators() {

        // Result order is outermost first: with instantiators A created by B created by C, the
        // loop meets A, B, C and the list ends as [C, B, A].
        ArrayList list = new ArrayList(1);
        for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                // First instantiator found: the immediate one.
                list.add(parent);
            }
            else {
                // Outer instantiators go in front.
                list.add(0, parent);
            }
        }
        return list;
    }

    /**
     *  get instantiator (the meta class this instance is based of)
     *  @return the meta RefClass that created this instance
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     *  Sets the instantiator for the object.
     *  @param instantiator The meta class that builds up the object
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     *  Returns whether constraint violations are thrown; always false here.
     */
    public boolean throwsConstraintViolations() {

        boolean returnValue = false;

        return returnValue;
    }

    /**
     * Set the value of an attribute or a reference, given by its meta object.
     * @param feature The feature of the object which shall be set.
     * @param value The value to be set.
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
        // Features that are not ModelElements, and null, are ignored silently.
        if (feature != null && feature instanceof javax.jmi.model.ModelElement)
        {
            refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
        }
    }

    /**
     * SetValue through name of feature property; this class has no settable features.
     * @param featureName The String that identifies the feature property.
     * @param value The value to be set as property of the object.
     */
    public void refSetValue(String featureName, Object value)
    {
        // A null name gets InvalidNameException; every other name gets InvalidCallException, since
        // this class has no settable features.
        if (featureName == null)
        {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }

        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Get the value of an attribute or a reference.
     */
    public Object refGetValue(javax.jmi.reflect.RefObject feature)
    {
        if (feature instanceof javax.jmi.model.ModelElement)
        {
            return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
        }

        // A feature that is not a ModelElement yields null instead of an exception.
        return null;
    }

    /** Gets the value of the feature property through the feature name; this class has no readable features.
      * @param featureName refers to the feature name of a property implemented by JMI.
      */
    public Object refGetValue(String featureName)
    {
        if (featureName == null)
        {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }

        throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
    }

    /**
     * Operations are not supported by this class; always returns null.
     * @param requestedOperation The operation to be invoked.
     * @param args The arguments for the operation.
     * @return null
     */
    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
    {
        return null;
    }

   /**
     * Operations are not supported by this class; always returns null.
     * @param requestedOperation Operation name that has to be invoked.
     * @param args The arguments for the operation.
     * @return null
     */
    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException
    {
        return null;
    }

    // Copies up to five constructor args; a null fourth or fifth arg becomes false
    private java.util.List correctConstructorArgs(java.util.List args)
    {
        // A null list stays null, so the instantiator can tell no arguments from an empty list.
        if (args == null)
            return null;

        // Arguments past the fifth are dropped; the first three pass unchanged even when null.
        java.util.List list = new java.util.LinkedList();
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
            // A null fourth or fifth argument is replaced with Boolean false.
            if (o == null) o = new Boolean(false);
            list.add(o);
        }
        if (i.hasNext()) {
            o = i.next();
            if (o == null) o = new Boolean(false);
            list.add(o);
        }

        return list;
    }

    public RefObject refCreateInstance(java.util.List args)
    {
        // Check if this class is abstract
        if (isAbstract()) {
            // Always reached, since isAbstract returns true; the rest of this method runs only if
            // that changes.
            throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
        }

        // Check if instances already exists
        if (isSingleton() && ___refInstances.size() > 0) {
            // The singleton check reads ___refInstances, which only holds instances created here,
            // not ones inserted into the repository elsewhere.
            throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));
        }

        RefObject o = null;
        Object instance;
        try
        {
            java.util.List list = correctConstructorArgs(args);
            instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository,
                this,
                list);
            // When the instantiator yields nothing, a generic MMRObject is built from the raw,
            // uncorrected args.
            if (instance == null) {
                instance = new MMRObject(___repository, args);
            }
        }
        catch (javax.jmi.reflect.TypeMismatchException tme)
        {
            // TypeMismatchException is passed on unchanged; any other failure becomes
            // CreateException 2601 carrying the class name and cause.
            throw tme;
        }
        catch (Exception e)
        {
            throw new CreateException("2601",
                                      new Object[] {this.getClass().getName(),
                                      e.toString()});
        }

        if (instance == null) {
            String stra = "";
            if (args != null) {
                int i = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    if (arg != null && arg instanceof String) {
                        int len = ((String)arg).length();
                        // Strings longer than 30 characters are cut to 30 and marked with " ... "
                        // to keep the message short; a null argument would throw
                        // NullPointerException at arg.getClass().
                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = ((String)arg).substring(0, len) + " ... ";
                        }
                    }
                    stra = stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
                    ++i;
                }
            }
            throw new CreateException("2601",
                                      new Object[]
                                 {this.getClass().getName(), stra});
        }

        // The new instance inherits the instantiator, qualified name and package of this class
        // before it is stored.
        if (instance instanceof IMMRObject) {
            ((IMMRObject)instance).set___Instantiator(this);
            // Initialize the qualified name.
            ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());

            ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
        }

        o = (RefObject) instance;

        // Recorded locally first, then inserted into the M1 repository; deleteInstance undoes both
        // in reverse.
        ___refInstances.add(o);

        java.util.List l = new java.util.LinkedList();
        l.add(o);

        ((IRepositoryM1)___repository).insertM1(l);

        return o;

    }

    /** Return all instances including the instances of the subtypes, using the top-level-package
     */
    public Collection refAllOfType()
    {
        java.util.LinkedList l = new java.util.LinkedList();
        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();

        com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)this.refMetaObject();
        // The subtype collection has this class's meta object added to it, so instances of the
        // class itself are included in the result.
        Collection col = ((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl) mo).allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        javax.jmi.model.ModelElement ge;
        RefClass rc;
        Collection c;

        while(iter.hasNext()) {
            ge = ((javax.jmi.model.ModelElement) iter.next());
            // Each type is looked up by its encoded qualified name under the top-level package; a
            // name that does not resolve gives a null rc and a NullPointerException.
            rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            c = rc.refAllOfClass();
            if (c!= null) {
                l.addAll(c);
            }
        }
        return Collections.unmodifiableCollection(l);
    }


    /** Return all instances of this class
     */
    public Collection refAllOfClass()
    {
        // Read-only view over the live list, so it reflects later creations and deletions.
        return Collections.unmodifiableCollection(___refInstances);
    }


    /** Creates a new struct instance given by its meta object
     */
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        if(struct instanceof javax.jmi.model.Classifier) {
            return this.refCreateStruct(((javax.jmi.model.Classifier)struct).getName(),
                                        params);
        } else  {
            throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
        }
    }


    /** Creates a new struct instance given by its name; unqualified names are taken relative to this class
     */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;
        // A name with a dot after its first character is taken as qualified; a name starting with
        // a dot, or with none, gets this class's qualified name as prefix, e.g. "Pt" under "a.B"
        // becomes "a.B.Pt".
        if (structName.indexOf('.') > 0)
            sn = structName;
        else
            sn = ___qualifiedName + '.' + structName;

        return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
    }

    public RefEnum refGetEnum(RefObject object, String name)
    {
        // An enumeration type is matched by its name; for any other object, its meta object's name
        // is used, and a null result comes back when that is not a ModelElement.
        if (object instanceof javax.jmi.model.EnumerationType)
            return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);

        RefObject mo = ((javax.jmi.reflect.RefBaseObject) object).refMetaObject();
        if (mo != null && mo instanceof javax.jmi.model.ModelElement ) {
            String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
            return refGetEnum(nameEnum, name);
        } else
            return null;

    }

    /** Create the RefEnum object
     */
    public RefEnum refGetEnum(String enumName, String name)
    {
        // The enum is named by the qualified name of this class plus the enum name, and every call
        // inserts a new RefEnumImpl into the repository.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

        if (impl != null) {

            java.util.List l = new java.util.LinkedList();
            l.add(impl);
            ((IRepositoryM1)___repository).insertM1(l);
        }

        return impl;
    }


    /**
     * Not implemented; always returns null.
     */
    public AssociationsContainer get___AssociationsContainer() {
            return null;
    }

    // Deletes one instance from the repository and from this class
    public void deleteInstance(RefBaseObject rbo)
    {
        // The repository delete comes before removal from the local list.
        java.util.Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1)___repository).deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    // Deletes all instances of this class from the repository
    public void deleteInstances()
    {
        ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
        // Cleared only after the repository delete returns, because the passed collection is a
        // live view of this list.
        ___refInstances.clear();
    }
    
    /**
     * Resolves a class by name, as used for the class literal of ___location.
     */
     static Class classForName(String className) {
            try {
                    return Class.forName(className);
            } catch (ClassNotFoundException e) {
                    // Turned into an Error because it is called from a static initializer, which
                    // cannot throw checked exceptions.
                    throw new NoClassDefFoundError(e.getMessage());
            }
    }
}
