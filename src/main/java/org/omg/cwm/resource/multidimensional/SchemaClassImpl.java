package org.omg.cwm.resource.multidimensional;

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
 *  Generated class SchemaClassImpl.
 *  Mapping for Model element 'Schema'.
 */
public class SchemaClassImpl implements Serializable, IMMRObject, IRefClass, SchemaClass  { 
    static final long serialVersionUID = -716805385L;
    /**
     * The RefBaseObject class is resolved and cached on first load for the logging location. If it
     * is missing, loading fails with NoClassDefFoundError.
     */
    protected static final Location ___location =  Utilities.getUtilities().getLocation(
     (SchemaClassImpl.refBaseObjectClass == null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : SchemaClassImpl.refBaseObjectClass));

    /**
     * MofId of this instance.
     */
    protected String ___mofId;
    /**
     * State of this instance.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    /**
     * Generator version.
     */
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Repository to which this instance is coupled.
     */
    protected transient IRepository ___repository;
    /**
     * Reference to MofClass object.
     */
    protected transient RefObject ___metaObject;
    /**
     * Immediate composite of this instance.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Instantiator of this object. Can be null.
     */
    protected transient IMMRObject ___instantiator;
    /**
     * Tagged value createdAt.
     */
    protected String ___createdAt;
    /**
     * Tagged value createdBy.
     */
    protected String ___createdBy;
    /**
     * Tagged value lastChangedAt.
     */
    protected String ___lastChangedAt;
    /**
     * Tagged value lastChangedBy.
     */
    protected String ___lastChangedBy;
    /**
     * Tagged value release.
     */
    protected String ___release;
    /**
     * Tagged value deprecated.
     */
    protected int ___deprecated;
    /**
     * Qualified name.
     */
    protected String ___qualifiedName;
    /**
     * Qualified name of immediate package.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Immediate package.
     */
    protected transient RefPackage ___immediatePackage = null;
    /**
     * List of all instances of this class.
     */
    protected transient List ___refInstances = new LinkedList();


    /** 
     * Construct a new instance of SchemaClassImpl.
     */
    public SchemaClassImpl() {
    }

   /** 
    * Construct a new instance of SchemaClassImpl
    * for a specific repository.
    *
    * @param repository is the repository to which this
    * instance is coupled.
    */
    public SchemaClassImpl(IRepository repository) {
         // Each repository-bound instance gets a fresh mofId. The no-arg constructor leaves it
         // null, so one must be set before equals or hashCode is used.
         this.___repository = repository;
         this.___mofId = Repository.createMofId();
    }

    /**
     * Creates an empty Schema.
     */
    public Schema createSchema() {
        Schema represult;
        represult = (Schema)this.refCreateInstance(null);
        return represult;
    }


    /**
     * Creates a Schema with the given name and visibility.
     */
    public Schema createSchema(String name, VisibilityKind visibility) {
        Schema represult;
        // The order matters: name first, then visibility, because correctConstructorArgs keeps
        // exactly the first two positions.
        java.util.List ___list = new ArrayList(2);
        ___list.add(name);
        ___list.add(visibility);
        represult = (Schema) this.refCreateInstance(___list);
        return represult;
    }


    /**
     * Returns true, if this class is a singleton.
     *
     * @return boolean indicating, whether the class is a singleton.
     */
    private boolean isSingleton() {
        return false;
    }


    /**
     *  Method to obtain the abstract state of this class.
     *
     * @return boolean
     */
    private boolean isAbstract() {
        return false;
    }


   /**
    * Returns the qualified name and the MofId of this instance.
    * For debugging and tracing purpose only.
    */
    public String toString() {
         return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }


   /**
    * Returns reference to metaclass.
    *
    * @return RefObject pointing to meta object.
    */
    public RefObject refMetaObject() {
        // The metaclass is looked up by name in the repository on each call, never cached.
        return  ___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.Schema", false);     
    }


   /**
    * Returns reference to package that contains the MofClass object.
    *
    * @return RefPackage which is the immediate package, or null for the M1 root package.
    */
    public RefPackage refImmediatePackage() {
        // The package is resolved lazily from its qualified name on first use. The M1 root package
        // is reported as null, both when it is cached and when its name is the stored one.
        RefPackage rp = null;
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // Resolve immediate package for the first time
            if ((___qualifiedNameImmediatePackage != null) &&
                    (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
                // Nothing is cached when the stored name is null or names the M1 root, so this
                // returns null and the lookup is retried on each call.
                ___immediatePackage =  
                    ___repository.getTopLevelPackageM1()
                        .refPackage(___qualifiedNameImmediatePackage);
            }
        }
        rp =  ___immediatePackage;
        return rp;
    }


   /**
    * Returns reference to package that contains the MofClass object.
    *
    * @return RefPackage which is an outermost package
    */
    public RefPackage refOutermostPackage() {
        // With no immediate package, or only the M1 root, the repository's M1 top-level package is
        // the outermost package.
        RefPackage rp = this.refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        } else {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
                return ___repository.getTopLevelPackageM1();
            } else if (rp != null && rp.equals(this) == false) {
                 RefPackage outermost = rp.refOutermostPackage();
                 if (outermost != null) {
                     rp = outermost; 
                 }
                 return rp;
            } else {
                 return rp;
            }
        }
    }


   /** 
    * Returns mofId for this instance.
    */
    public String refMofId() {
          return this.___mofId;
    }


    /**
     * Invoke verify constraint for this MOF instance.
     *
     * @return Collection of constraint violations.
     * @param deepVerify whether referenced objects are verified, too.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v;
        v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }


   /** 
    * Get __Repository attribute.
    *
    * @return IRepository: is the repository to which this
    * instance is coupled.
    */
    public IRepository get___Repository() {
        return this.___repository;
    }


   /** 
    * Set __Repository attribute.
    *
    * @param repository is the repository to which this
    * instance is coupled.
    */
    public void set___Repository(IRepository repository) {
         this.___repository = repository;
    }


   /** 
    * Override of equal method from Object.
    */
    public boolean equals(Object other) {
         // Equality and hashCode depend only on the mofId. An instance compares equal to any
         // RefBaseObject with the same mofId, and also to that mofId given as a String. Both
         // methods need ___mofId to be non-null.
         String otherMofId = null;
         if (other instanceof RefBaseObject) {
              otherMofId = ((RefBaseObject)other).refMofId();
         } else if (other instanceof String) {
              otherMofId = (String)other;
         }
         return (___mofId.equals(otherMofId));
    }


   /** 
    * Override of hashCode method from Object.
    */
    public int hashCode() {
         return (___mofId.hashCode());
    }


    /**
     * Returns true, if the instance is flagged as a CHANGED instance.
     */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }


    /**
     * Returns true, if the instance is flagged as NEW instance.
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }


    /**
     * Get current state of instance.
     *
     * @return StateEnum: State of this instance in repository.
     */
    public StateEnum get___State() {
        return ___state;
    }


    /**
     * Set state for this instance.
     *
     * @param state: New state of this instance in repository.
     */
    public void set___State(StateEnum state) {
        // The new state is run through StateEnum.changeState together with the current state, not
        // assigned directly.
        this.___state = StateEnum.changeState(this.___state, state);
    }


    /**
     * Get generator version.
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }


   /**
    * Set tagged value 'createdAt'.
    *
    * @param createdAt is the new value for tagged value createdAt.
    */
    public void set___CreatedAt(String createdAt) {
           this.___createdAt = createdAt;
    }


   /**
    * Get tagged value 'createdAt'.
    *
    * @return String is value for tagged value createdAt.
    */
    public String get___CreatedAt() {
           return this.___createdAt;
    }


   /**
    * Set tagged value 'createdBy'.
    *
    * @param createdBy is the new value for tagged value createdBy.
    */
    public void set___CreatedBy(String createdBy) {
           this.___createdBy = createdBy;
    }


   /**
    * Get tagged value 'createdBy'.
    *
    * @return String is value for tagged value createdBy.
    */
    public String get___CreatedBy() {
           return this.___createdBy;
    }


   /**
    * Set tagged value 'lastChangedAt'.
    *
    * @param lastChangedAt is the new value for tagged value lastChangedAt.
    */
    public void set___LastChangedAt(String lastChangedAt) {
           this.___lastChangedAt = lastChangedAt;
    }


   /**
    * Get tagged value 'lastChangedAt'.
    *
    * @return String is value for tagged value lastChangedAt.
    */
    public String get___LastChangedAt() {
           return this.___lastChangedAt;
    }


   /**
    * Set tagged value 'lastChangedBy'.
    *
    * @param lastChangedBy is the new value for tagged value lastChangedBy.
    */
    public void set___LastChangedBy(String lastChangedBy) {
           this.___lastChangedBy = lastChangedBy;
    }


   /**
    * Get tagged value 'lastChangedBy'.
    *
    * @return String is value for tagged value lastChangedBy.
    */
    public String get___LastChangedBy() {
           return this.___lastChangedBy;
    }


   /**
    * Set tagged value 'release'.
    *
    * @param release is the new value for tagged value release.
    */
    public void set___Release(String release) {
           this.___release = release;
    }


   /**
    * Get tagged value 'release'.
    *
    * @return String is value for tagged value release.
    */
    public String get___Release() {
           return this.___release;
    }


   /**
    * Set tagged value 'deprecated'.
    *
    * @param deprecated is the new value for tagged value deprecated.
    */
    public void set___Deprecated(int deprecated) {
           this.___deprecated = deprecated;
    }


   /**
    * Get tagged value 'deprecated'.
    *
    * @return int is value for tagged value deprecated.
    */
    public int get___Deprecated() {
           return this.___deprecated;
    }


    /** 
     * Set immediate composite instance for this instance.
     */
    public void set___ImmediateComposite(RefFeatured feature) {
         this.___composite = feature;
    }


    /**
     * Copy all data of the given object into this instance.
     *
     * @param o is intended to be an instance of the same object.
     */
    public void ___copy(IMMRObject o) {
        // Copy standard stuff like mofId, repository and reset the composite
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is not taken over from the source; the copy starts without one.
        this.___composite = null;
        // tagged values
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
        // Schema adds no data of its own here, so only the common and tagged fields are copied.
        if (o instanceof Schema) {  
        }
    }


   /**
    * Get mofId of this instance.
    *
    * @return String containing the mofid from this object.
    */
    public String get___MofId() {
        return ___mofId;
    }


   /**
    * Set mofId of this instance.
    *
    * @param mofId is the mofid to be set for this object
    */
    public void set___MofId(String mofId ) {
        this.___mofId = mofId;
    }


   /**
    * Get  qualified name of the instance.
    * @return String is the name of the instance used in MOF model diagram.
    */
    public String get___QualifiedName() {
        return this.___qualifiedName;
    }


   /**
    * Get  qualified name of the immediate package which contains
    * the instance.
    * @return String is the name of the immediate package of the instance.
    */
    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }


   /**
   * Get  immediate package reference of the instance.
   * 
   * @return RefPackage is reference to the immediate package of the instance.
   */
    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }


   /**
    * Set  qualified name of the instance.
    * @param qualifiedName is the fully qualified name of the instance.
    */
    public void set___QualifiedName(String qualifiedName ) {
        this.___qualifiedName = qualifiedName;
    }


   /**
    * Set  qualified name of the immediate package which contains
    * the instance.
    * @param qualifiedNameImmediatePackage is the name of the immediate package of the instance.
    */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }


   /**
    * Set  immediate package reference of the instance.
    * 
    * @param immediatePackage is the reference of the immediate package of the
    *        instance.
    */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is normalised to null, matching what refImmediatePackage reports.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            // the M1 root package is kept as null
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }


   /**
    * Get a List containing all Instantiators.
    *
    * @return java.util.List containing all the instantiators, ordered from
    *         the outermost instantiator to the immediate one.
    */
    public java.util.List get___ListOfInstantiators() {
        // Each newly found ancestor is inserted at the front. The result therefore runs from the
        // outermost instantiator down to the immediate one, and is empty if this object has none.
        java.util.List list = new java.util.ArrayList(1);
        IMMRObject parent = this.get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }


    /** 
     * Get immediate instantiator instance for this instance.
     *
     */
    public IMMRObject get___Instantiator() {
         return this.___instantiator;
    }


    /** 
     * Set immediate instantiator instance for this instance.
     *
     */
    public void set___Instantiator(IMMRObject instantiator) {
         this.___instantiator = instantiator;
    }


    /**
     * Returns true, if the repository throws Constraint Exceptions.
     * 
     * @return boolean true, if Constraint Exceptions are thrown.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }


    /**
     * Set Value by ModelElement.
     *
     * @param feature
     * @param value
     */
    public void refSetValue(RefObject feature, Object value) {
        // A feature that is null or not a ModelElement is silently ignored rather than rejected.
        if (feature != null) {
            if (feature instanceof ModelElement) {
                this.refSetValue(((ModelElement)feature).getName(), value);
            }
        }
    }


    /**
     * Set Value by name. This class has no settable features.
     *
     * @param featureName
     * @param value
     */
    public void refSetValue(String featureName, Object value) {
        // No feature is readable or settable on this class. Any non-null name fails with
        // InvalidCallException, and a null name with InvalidNameException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            InvalidCallException i = new InvalidCallException(featureName, null, "refSetValue()");
            throw i;
        }
    }


    /**
     * Get Value by ModelElement instance.
     *
     * @param feature
     * @return Object
     */
    public Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement yields null instead of an exception.
        if (feature instanceof ModelElement) {
            return this.refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }


    /**
     * Get value by name. This class has no readable features.
     *
     * @param featureName
     * @return Object
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            InvalidCallException i = new InvalidCallException(featureName, null, "refGetValue");
            throw i;
        }
    }


    /**
     * Invoke operation from interaction point.
     *
     * @param requestedOperation
     * @param args
     * @return Object
     * @exception RefException
     */
    public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {
        return null;
    }


    /**
     * Invoke operation from interaction point.
     *
     * @param requestedOperation
     * @param args
     * @return Object
     */
    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {
        return null;
    }


	/**
	 * Copies the first two constructor args into a new list.
	 * 
	 * @param args java.util.List containing the constructor args.
	 * @return java.util.List Corrected java.util.List, or null if args is null
	 */
 	private java.util.List correctConstructorArgs(java.util.List args) {
		// A null args list stays null, which createSchema() relies on to make an empty Schema.
		if (args == null) {
			return null;
		}
		
		java.util.List list = new java.util.LinkedList();
		Object o=null;
		
		Iterator i = args.iterator();
		// The first element is copied as is, including null. At most two elements are taken, and
		// fewer if args is shorter.
		if (i.hasNext()) {
			o = i.next();
			if(o == null) {			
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
     * Creates a repository object.
     *
     * @param args is the list of parameters.
     * @return the generated instance.
     */
    public RefObject refCreateInstance(java.util.List args) {
        RefObject o = null;

        // Both checks are fixed to false for Schema, so creation always goes on to the
        // instantiator.
        if (this.isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        } else if (this.isSingleton() && (___refInstances.size() > 0)) {
            // singleton class already has an instance
            throw new AlreadyExistsException(
               (RefObject)___refInstances.get(0));
        } else {
            // create new object, use args to initialize
            try {
                // Only the first two args are passed to the instantiator; any further elements are
                // dropped. The fallback MMRObject below receives the untrimmed args list instead.
                java.util.List list = correctConstructorArgs(args);
                o =
                    (RefObject)
                        Instantiator.getInstantiator().createInstanceByClass(
                            ___repository,
                            this,
                            list);
                // When the instantiator yields null, a generic MMRObject stands in, so this branch
                // never leaves o null.
                if (o == null) {
                    o = new MMRObject(___repository, args);
                }
            } catch (TypeMismatchException tme) {
                // TypeMismatchException is rethrown as is, so callers see argument type errors
                // unchanged. Every other failure is wrapped in CreateException code 2601 with the
                // class name and the cause text.
                throw tme;
            } catch (Exception e) {
                throw new CreateException("2601", new Object[] { getClass().getName(), e.toString()});
            }

            // Builds a trace of the arguments for the error message. A String longer than zero
            // characters is cut to at most 30 characters and followed by " ... ". For example, a
            // 40-character name shows as its first 30 characters plus " ... ", and a 5-character
            // one as all 5 plus " ... ".
            if (o == null) {
                String argsText = "";
                if (args != null) {
                    int index = 0;
                    Iterator iter = args.iterator();
                    while (iter.hasNext()) {
                        Object arg = iter.next();

                        if (arg != null && arg instanceof String) {
                            int len = ((String) arg).length();

                            if (len > 30) {
                                len = 30;
                            }

                            if(len > 0) {                            
                                arg = ((String) arg).substring(0, len) + " ... ";                                
                            }
                        }
                        // Each entry reads " <index>: [<class>] = <value>", with the index
                        // counting from 0.
                        argsText =
                            argsText + " " + index + ": [" + arg.getClass().getName() + "] = " + arg;
                        index++;
                    }
                }
                throw new CreateException("2601", new Object[] { getClass().getName(), argsText });
            }
        }
        // Every created object gets this class as its instantiator and inherits this class's
        // qualified name and package. So later lookups through get___ListOfInstantiators and
        // refImmediatePackage on the instance resolve through this class.
        if (o instanceof IMMRObject) {
            // Set instantiator and qualified name!
            ((IMMRObject)o).set___Instantiator(this);
            ((IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
            ((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
            ((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
        }
        // The new object is recorded locally before it is handed to the repository. If insertM1
        // throws, it still shows up in refAllOfClass.
        this.___refInstances.add(o);
        java.util.List c = new java.util.LinkedList();
        c.add(o);
        ___repository.insertM1(c);
                
        return o;
    }


   /**
    * Get all instances of all subclasses.
    */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)this.refMetaObject();
        // This class's own metaclass is added to its subtypes, so its direct instances are
        // included too. The result is a read-only snapshot.
        Collection col = mo.allSubtypes();
        col.add(mo);
        ModelElement ge;
        RefClass rc;
        java.util.Iterator iter = col.iterator();
        while(iter.hasNext()) {
            ge = (ModelElement)iter.next();
            // Each subtype's qualified name is encoded before lookup in the M1 root package. A
            // missing class there leads to a NullPointerException on rc.
            rc = root.refClass(
                Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            
            Collection c = rc.refAllOfClass();
            if (c!=null) {
                l.addAll(c);
            }
        }
        return Collections.unmodifiableCollection(l);
    }


    /**
     * Returns all instances of this actual class.
     *
     * @return Collection containing all instances.
     */
    public Collection refAllOfClass(){
        // This is a read-only view of the live list, so later creates and deletes show through it.
        return Collections.unmodifiableCollection(this.___refInstances);
    }


    /**
     * Creates a RefStruct object (struct instance) by using a ModelElement.
     *
     * @param struct
     * @param params
     * @return RefStruct
     * @exception TypeMismatchException
     */
    public RefStruct refCreateStruct(RefObject struct, java.util.List params) throws TypeMismatchException {
        if (struct instanceof Classifier) {
            return this.refCreateStruct(((Classifier)struct).getName(), params);
        } else {
            InvalidCallException e = 
                new InvalidCallException(struct, null, "refCreateStruct()");
            throw e;
        }
    }


    /**
     * Creates a RefStruct object (struct instance) by specifying a name.
     *
     * @param structName  Simple or qualified name
     * @param params arguments
     * @return RefStruct
     * @exception TypeMismatchException, if type does not match to extent.
     */
    public RefStruct refCreateStruct(String structName, java.util.List params) throws TypeMismatchException {
        String sn = structName;
        // A name containing a dot after its first character is taken as already qualified.
        // Otherwise it is prefixed with this class's qualified name, so "S" becomes
        // "<qualifiedName>.S". A null structName throws NullPointerException here.
        if (structName.indexOf('.') > 0) {
            // qualified name
            sn = structName;
        } else {
            sn = this.___qualifiedName + '.' + structName;
        }
        return ___repository.refCreateStructM1(sn, params);
    }


    /**
     * Creates RefEnum object (enum instance).
     *
     * @param object enumeration type or an instance of one
     * @param name accessible name
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return this.refGetEnum(((EnumerationType)object).getName(), name);
        } else {
            // A non-enumeration object is resolved through its meta object's name. This needs
            // object to be non-null.
            RefObject mo = object.refMetaObject();
            if ((mo != null) && (mo instanceof ModelElement)) {
                String nameEnum = ((ModelElement)mo).getName();
                return this.refGetEnum(nameEnum, name);
            }
            return null;
        }
    }


    /**
     * Returns RefEnum object (enum instance) by name.
     *
     * @param enumName simple or qualified name
     * @param name accessible name
     * @return RefEnum
     */
    public RefEnum refGetEnum(String enumName, String name) {
        // A name containing a dot after its first character is taken as already qualified;
        // otherwise it is prefixed with this class's qualified name.
        // Every call inserts a new RefEnumImpl into the repository.
        RefEnumImpl impl =
            new RefEnumImpl(
                (enumName != null && enumName.indexOf('.') > 0) ? enumName : this.___qualifiedName + "." + enumName,
                name);
        if (impl != null) {
            java.util.List c = new java.util.LinkedList();
            c.add(impl);
            ___repository.insertM1(c);
        }
        return impl;
    }


    /**
     * Returns AssociationsContainer.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }


    /**
     * Delete instance by using this class.
     * This instance will be deleted from ___refInstances also.
     *
     * @param baseObject is the object to be deleted.
     */
    public void deleteInstance(RefBaseObject baseObject) {
        Collection objects = new java.util.ArrayList(1);
        objects.add(baseObject);
        // The object is removed from the local list even if it was never created through this
        // class.
        ___repository.deleteM1(objects);
        ___refInstances.remove(baseObject);
   }


    /**
     * Delete instances by using this class.
     * These instances will be deleted from ___refInstances also.
     */
    public void deleteInstances() {
        // The repository delete is handed the live view, and the local list is cleared only
        // afterwards. If deleteM1 throws, the local list keeps its entries.
        ___repository.deleteM1(this.refAllOfClass());
        ___refInstances.clear();
    }


    /*
    * Resolves a class by name.
    */

   static java.lang.Class refBaseObjectClass;
   static java.lang.Class classForName(String className) {
      try {
         return java.lang.Class.forName(className);
      } catch (java.lang.ClassNotFoundException e) {
         throw new java.lang.NoClassDefFoundError(e.getMessage());
      }
   }

}
