package com.sap.ip.bi.sdk.dac.olap.query.tsx;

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

/**
 * <P>All references of the M¹ class IBITupleList are managed via an instance
 * of this class (M²).
 */
public class IBITupleListClassImpl implements Serializable, IMMRObject, IRefClass, IBITupleListClass {

	final static long serialVersionUID = 149926978L;

	/**
	 * The static initializer assigns refBaseObjectClass as a side effect while building the
	 * logging location, so that field is set once the class is loaded; classForName turns a
	 * missing class into a NoClassDefFoundError rather than a checked exception.
	 */
	final static protected Location ___location = Utilities.getUtilities()
			.getLocation(refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"));
	
    // -------------------------------------------------------------------------
    // Variables
    // -------------------------------------------------------------------------
    
    /** mofId of this instance */
    protected String ___mofId;
    
    /** internal state of this instance */
    transient protected StateEnum ___state = StateEnum.STATE_NEW;
    
    /** version of the generation process, which was responsible
        for the generation of this class and all instances of it */
    final protected String ___generatorVersion = "1.1.1";
    
    /** repository this instance belongs to */
    protected transient IRepository ___repository;
    
    /** RefObject implementing the M2 representation of the meta object */
    protected transient RefObject ___metaObject;
    
    /** RefObject that composite this object */
    protected transient RefFeatured ___composite = null; 
    
    /** when an instance is created, the instantiator is this instantiator */
    protected transient IMMRObject ___instantiator;
    
    /** qualifiedName of the immediate package beloging to this class */
    protected String ___qualifiedNameImmediatePackage;
    
    /** timestamp when instance was created */
    protected String ___createdAt;
    
    /** user who created the instance */
    protected String ___createdBy;
    
    /** timestamp when last change was made */
    protected String ___lastChangedAt;
    
    /** user who made the last change */
    protected String ___lastChangedBy;
    
    /** release of the model element the instance represents */
    protected String ___release;
    
    /** deprecation counter/flag of the model element the instance
     *  represents
     */ 
    protected int ___deprecated;
    
    /** qualified name of this class */
    protected String ___qualifiedName;
    
    /** instances that were created by this instantiator */
    protected transient List ___refInstances = new LinkedList();

    /** our immediate parent */
    protected transient RefPackage ___immediatePackage = null;

	/** class object of <code>RefBaseObject</code>, used for the logging location */
	static Class refBaseObjectClass;
		
    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /** default constructor */
    public IBITupleListClassImpl() {
    }

    /** constructor */
    public IBITupleListClassImpl(IRepository repository) {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }
    
    // -------------------------------------------------------------------------
    // methods of IBITupleListClass
    // -------------------------------------------------------------------------

    /**
     * <P>THIS IS A CREATE method generated for the class IBITupleList
     * 
     * @throws CreateException
     *            when instantiation fails
     * @return The newly created RefObject (Tuple)
     */
    public IBITupleList createIBITupleList() {
        return (IBITupleList)refCreateInstance(null);
    }

    /**
     * <P>THIS IS A CREATE method generated for the class IBITupleList
     * 
     * @throws CreateException
     *            when instantiation fails
     * @return The newly created RefObject (Tuple)
     */
    public IBITupleList createIBITupleList(String id, String label, String description, boolean active, IBIJoinType joinType) {
	// The order must match the positional reading in correctConstructorArgs: id, label,
	// description, active, joinType. The boolean is boxed because the list holds objects.
	ArrayList ___list = new ArrayList(5);
	___list.add(id);
	___list.add(label);
	___list.add(description);
	___list.add(new Boolean(active));
	___list.add(joinType);
		
	return (IBITupleList)refCreateInstance(___list);
    }

    /** true when Class is of multiplicity 1..1 */
    private boolean isSingleton() { 
        return false; 
    }

    /** true this class is abstract and can't be used to create instance */
    private boolean isAbstract() { 
        return false; 
    }

    /** returns a String representation of this instance  */
    public String toString() {
        return (new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ")).toString(); 
    }

    /** returns the metaObject of this instance */
    public RefObject refMetaObject() {
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList",false);
    }

    /** returns the M¹ instance of RefPackage of this instance */
    public RefPackage refImmediatePackage() {
        // A cached root package is reported as null. If nothing is cached, the package is resolved
        // lazily by qualified name and then cached, unless that name is the root name.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /** returns the top level package */
    public RefPackage refOutermostPackage() {
        // With no immediate package, or with the root as the immediate package, this object itself
        // is returned as the outermost package.
        RefPackage rp = refImmediatePackage();
        if (rp == null) return (RefPackage)(Object)this;
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return (RefPackage) (Object) this;
        }
        // rp is known to be non-null here. The climb stops at rp if its own outermost lookup
        // yields null.
        if (rp != null && !rp.equals(this)) {
            RefPackage rpOutermost = ((RefBaseObject) rp).refOutermostPackage();
            if (rpOutermost != null) 
                rp = rpOutermost;
        }
        return rp;
    }

    /** returns the mofId of this instance */
    public String refMofId() {
        return ___mofId;
    }

    /** verifies constraints of this instance */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /** returns the repository of this instance */
    public IRepository get___Repository() {
        return this.___repository;
    }

    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /** returns true when this instance equals the given instance */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return this.___mofId.equals(otherMofId);
    }
    
    /** returns the hashCode of this instance */
    public int hashCode() {
        return this.___mofId.hashCode();
    }

    /** returns true when dirty */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /** returns true when newly created */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    /** returns the state of this instance */
    public StateEnum get___State() {
        return ___state;
    }
    
    /**
     * The new state is not assigned directly. StateEnum.changeState decides the result from the
     * current and the requested state.
     */
    public void set___State(StateEnum state) {
        ___state = StateEnum.changeState(___state, state);
    }

    /** returns the generator version */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    
    // -------------------------------------------------------------------------
    // implementation of IMMRObject
    // -------------------------------------------------------------------------

    /** sets timestamp in ISO format
     *  @param createdAt timestamp in ISO format
     */
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }
    
    /** returns timestamp created in ISO format */
    public String get___CreatedAt() {
        return this.___createdAt;
    }

    /** sets user who created the object instance
     *  @param createdBy user who created this object
     */
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }
    
    /** returns user who created the object instance */
    public String get___CreatedBy() {
        return this.___createdBy;
    }

    /** sets timestamp of last changes of this object
     *  @param lastChangedAt timestamp of last changes of this object
     */
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /** returns timestamp of last changes of this object */
    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    /** sets user who made the last change of this object 
     *  @param lastChangedBy user who made the last change of this object
     */
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }
    
    /** returns user who made the last change of this object */
    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    /** sets release of the instances model package */
    public void set___Release(String release) {
        this.___release = release;
    }

    /** returns release of the instances model package */
    public String get___Release() {
        return this.___release;
    }

    /** sets deprecation number/flag of the instances model package */
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    /** returns deprecation number/flag of the instances model package */
    public int get___Deprecated() {
        return this.___deprecated;
    }

    /** sets the immediate composite of this object */
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature;
    }
    
    /** copy method: copies data from the given instance */
    public void ___copy(IMMRObject o) {
        // copy values from IMMRObject
        this.___mofId                    = o.get___MofId();
        this.___repository               = o.get___Repository();
        this.___qualifiedName            = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage         = o.get___ImmediatePackage();
        this.___composite                = null;
        this.___createdAt                = o.get___CreatedAt();
        this.___createdBy                = o.get___CreatedBy();
        this.___lastChangedAt            = o.get___LastChangedAt();
        this.___lastChangedBy            = o.get___LastChangedBy();
        this.___release                  = o.get___Release();
        this.___deprecated               = o.get___Deprecated();

	    if (o instanceof IBITupleList) {
		}
    }
    
    /** returns a MOF id */
    public String get___MofId() {
        return this.___mofId;
    }
    
    /** sets the MOF id */
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }
    
    /** returns the qualified name of this object */
    public String get___QualifiedName() {
        return this.___qualifiedName;
    }
    
    /** returns the qualified name of the immediate package of this object */
    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }
    
    /** returns the immediate package of this object */
    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }
    
    /** sets the qualified name of this object */
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    /** sets the qualified name of the immediate package of this object */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    /** sets the immediate package of this object; the root package is stored as null */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null 
                && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }
    
    /** returns a list of all parent instantiators this instance is assigned to */
    public List get___ListOfInstantiators() {
        // The list is built from the nearest instantiator outward, inserting each one at the
        // front. The outermost instantiator therefore ends up first and the direct instantiator
        // last. For a chain this→A→B the result is [B, A].
        IMMRObject parent;
        ArrayList list = new ArrayList(1);
        for (parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
        }
        return list;
    }
    
    /** returns the instantiator instance */
    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }
    
    /** sets the instantiator instance */
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    // -------------------------------------------------------------------------
    // implementation of IRefClass 
    // -------------------------------------------------------------------------

    /** returns true when constraint violations should be thrown */
    public boolean throwsConstraintViolations() {
		return false;
	}

    /**
     * A feature that is not a ModelElement is ignored silently. Otherwise the call is delegated by
     * name, and it then always throws because this class exposes no settable features.
     */
    public void refSetValue(RefObject feature, Object value) {
	    if (feature == null || !(feature instanceof ModelElement)) return;
        refSetValue(((ModelElement)feature).getName(), value);
    }

    /**
     * A null name gives InvalidNameException. Any other name gives InvalidCallException, because
     * no class-level attributes exist.
     */
    public void refSetValue(String featureName, Object objValue) {
        if (featureName == null) throw new InvalidNameException(featureName);

        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * A feature that is not a ModelElement yields null rather than an exception.
     */
    public Object refGetValue(RefObject feature) {
	    if (!(feature instanceof ModelElement)) return null;
        return refGetValue(((ModelElement)feature).getName());
    }

    public Object refGetValue(String featureName) {
        if (featureName == null) throw new InvalidNameException(featureName);

        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * Operations are not supported at class level. Both overloads return null for any input.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
	    return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
	    return null;
    }

    // -------------------------------------------------------------------------
    // internal helpers
    // -------------------------------------------------------------------------

    /** normalizes the constructor arguments: keeps at most the first five
     *  arguments and replaces a null value at position [3] (<active>)
     *  with <code>Boolean.FALSE</code>.
     *  @param   args constructor arguments
     *  @return  the corrected constructor arguments
     */
	private List correctConstructorArgs(List args) {
		// A null argument list is passed through unchanged, so the no-argument create method
		// reaches the instantiator with null rather than an empty list.
		if (args == null) return null;
		
		List list = new LinkedList();
		Iterator i = args.iterator();

		Object value = null;
		
		// Positions are copied in order: id, label, description, active, joinType. Anything after
		// the fifth element is dropped, and a shorter list yields a shorter result without
		// padding.
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		// Only the fourth position, active, is normalized. A null there becomes Boolean.FALSE, so
		// a list of (id, label, desc, null, type) reaches the instantiator as (id, label, desc,
		// false, type). Nulls in the other positions are kept as they are.
		if (i.hasNext()) {
			value = i.next();
		    if (value == null) {
			    list.add(new Boolean(false));
		    } else {
			    list.add(value);
		    }
		}

		if (i.hasNext()) {
			list.add(i.next());
		}
		return list;
	}

    /** creates a new instance of this class */
    public RefObject refCreateInstance(List args) {
		RefObject created = null;
		RefObject instance;
		
        // Both guards are constant false here, so creation is never rejected as abstract or as a
        // second singleton instance.
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }
        
        if (isSingleton() && ___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }

        // A TypeMismatchException is rethrown as is so the caller sees the type error. Any other
        // failure is wrapped in CreateException "2601" together with this class name and the cause
        // text.
        try {
			// instantiate an object of class IBITupleList
			List list = correctConstructorArgs(args); 
				
	        instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
	        
	        if (instance == null) {
				instance = new MMRObject(___repository, args);
			}
		} catch(TypeMismatchException tme) {
			throw tme;
        } catch(Exception e) {
            throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
        }
            
        // check, if instance was created
        if (instance == null) {
            String stra = "";
            if (args != null) {
				int i = 0;
	            for (Iterator iter = args.iterator(); iter.hasNext();) {
	                Object arg = iter.next();
	                if (arg != null && arg instanceof String) {
	                    int len = ((String)arg).length();
	                    if (len > 30) len = 30;
	                    if (len > 0) {
	                        arg = (new StringBuffer(((String)arg).substring(0, len)).append(" ... ")).toString();
	                    }
	                }
	                stra = (new StringBuffer(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg)).toString();
	                i++;
	            }
			}
            throw new CreateException("2601", new Object[]{this.getClass().getName(), stra});
        }
        
        // set instantiator, qualifiedname and immediate package, if not yet set inside constructor
		if (instance instanceof IMMRObject) {
	    	((IMMRObject)instance).set___Instantiator(this);
			((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
		}
		
        // add created instance to local list of instances
        ___refInstances.add(instance);

        // insertM1 takes a list, so the single instance is wrapped in a one-element list.
        List l = new LinkedList();
        l.add(instance);
        ((IRepositoryM1)___repository).insertM1(l);
        return instance;
    }

    /** returns collection of all instances of this type */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ((IRepositoryM1)this.___repository).getTopLevelPackageM1();

        // select all subclasses of class IBITupleList
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
        // The class itself is added because allSubtypes lists only the subtypes.
        col.add(mo);
        
        // for each subclass add/append the set of instances
        ModelElement ge;
        Collection c;
        for (Iterator iter = col.iterator(); iter.hasNext();) {
            ge = (ModelElement)iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            c = rc.refAllOfClass();
            // A class proxy that returns null contributes nothing rather than failing.
            if (c != null) {
                l.addAll(c);
            }
        }

        return Collections.unmodifiableCollection(l);
    }

    /** returns collection of all instances of this class */
    public Collection refAllOfClass()  {
    	return Collections.unmodifiableCollection(___refInstances);
    }
    
    /** returns an empty RefStruct for further initialization */
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    	if (struct instanceof Classifier) {
    		return refCreateStruct(((Classifier)struct).getName(), params);
    	}
    	throw new InvalidCallException(struct, null, "refCreateStruct()");   	
    } 

    /** returns an empty RefStruct for further initialization */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        // A name containing a dot after its first character is treated as already qualified.
        // Otherwise it is prefixed with this class's qualified name: "Foo" becomes qualifiedName +
        // ".Foo". A leading dot also takes the prefix.
        String sn = structName;
        if (structName.indexOf('.') > 0) {
			sn = structName;    
        } else {
			sn = (new StringBuffer().append(___qualifiedName).append('.').append(structName)).toString();
        }
        return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
    }

    /**
     * An EnumerationType supplies its own name. For any other object, the name of its meta object
     * is used. Null is returned when that meta object is not a ModelElement.
     */
    public RefEnum refGetEnum(RefObject object, String name) {
// object == EnumerationType
    	if (object instanceof EnumerationType) {
    		return refGetEnum(((EnumerationType)object).getName(), name);
    	}
        RefObject mo = ((RefBaseObject)object).refMetaObject();
        if (mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        }
        return null;
    }
    
    /** creates an enumeration instance */
    public RefEnum refGetEnum(String enumName, String name) {
        RefEnumImpl impl = new RefEnumImpl((new StringBuffer().append(___qualifiedName).append(".").append(enumName)).toString(), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ((IRepositoryM1)___repository).insertM1(l);
        }
        return impl;
    }
    
	/** returns the AssociationContainer */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

    // -------------------------------------------------------------------------
    // delete operation
    // -------------------------------------------------------------------------
    public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1)this.___repository).deleteM1(objects);
        ___refInstances.remove(rbo);
    }
    
    /**
     * The repository receives a view of the local list, and that list is cleared only after
     * deleteM1 returns.
     */
    public void deleteInstances() {
        ((IRepositoryM1)this.___repository).deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

	/** classForName does the same as <code>Class.forName</code> but throws
		a <code>NoClassDefFoundError</code>, when the class was not found */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
