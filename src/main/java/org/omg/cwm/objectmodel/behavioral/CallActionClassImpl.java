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

public class CallActionClassImpl implements Serializable, IMMRObject, IRefClass, CallActionClass {
    /** Version number for Serializable class. */
    static final long serialVersionUID = -497451068L;

	/** Trace location */
    protected final static Location ___location = Utilities.getUtilities().getLocation(CallActionClassImpl.refBaseObjectClass == null
            ? (CallActionClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
            : CallActionClassImpl.refBaseObjectClass);
	/** mofid supplied by repository */
    protected String ___mofId;

	/** The state of the object.*/
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/** current generatorversion */
    protected final String ___generatorVersion = "1.1.1";

	/** The repository holding this object */
    protected transient IRepository ___repository;

    /** meta object */
    protected transient RefObject ___metaObject;

	/** defined by RefObject, every Ref-Object may be a composite of other MM Objects */
    protected transient RefFeatured ___composite = null;

	/** Link to instantiator */
    protected transient IMMRObject ___instantiator;

	/** Property */
    protected String ___createdAt;

	/** Property */
    protected String ___createdBy;

	/** Property */
    protected String ___lastChangedAt;

	/** Property */
    protected String ___lastChangedBy;

	/** Property */
    protected String ___release;

	/** Property */
    protected int ___deprecated;

	/** qualified name of element. */
    protected String ___qualifiedName;

	/** qualified name of the immediate package this element is a member of. */
    protected String ___qualifiedNameImmediatePackage;

	/** immediate package of this element */
    protected transient RefPackage ___immediatePackage = null;

	// List of created instances
    protected transient List ___refInstances = new LinkedList();
    
    // $JL-STATIC-VAR$
    static Class refBaseObjectClass;

	/**
     * Default constructor.
     */
    public CallActionClassImpl() {
    }

	/**
     * Creates the class proxy for the given repository.
     * A new mofId is generated for it.
     */
    public CallActionClassImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

	/**
	 * Creates instance of CallAction without any initial data.
	 *
	 * @return CallAction.
	 */
	public CallAction createCallAction() {
		return (CallAction) refCreateInstance(null);
	}

    /**
	 * create instance of CallAction with initial data.
	 *
	 * @return CallAction.
	 */
    public CallAction createCallAction(
    String name ,
    VisibilityKind visibility ) {
    	ArrayList ___list = new ArrayList(2);
		___list.add(name);
		___list.add(visibility);
		return (CallAction) refCreateInstance(___list);

    }

    // this class is neither a singleton nor abstract
	private boolean isSingleton() {
		return false;
	}
	private boolean isAbstract() {
		return false;
	}

    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.
            toString()).append(") ").toString();
    }

	/**
	 * Returns the meta object of CallAction from the repository.
	 */
	public RefObject refMetaObject() {
		return this.___repository.selectM2ByName("org.omg.cwm.objectmodel.Behavioral.CallAction", false);
	}

	/**
	 * Returns the immediate package of the current object,
	 * resolving it by its qualified name if needed.
	 */
	public RefPackage refImmediatePackage() {
		// A package that is already cached is returned unless it is the M1 root, which is reported
		// as null. Otherwise the package is resolved lazily from its qualified name and cached. A
		// root name or a missing name leaves the field null.
		if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
             }
		}
        else if (___qualifiedNameImmediatePackage != null) {
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
                 ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/**
	 * Goes up until a package is found which has no parent package.
	 */
	public RefPackage refOutermostPackage() {
		// With no parent package, or a parent that is the M1 root, the M1 top-level package is
		// returned.
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}

        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }

		// The rp != null check always holds at this point. The parent's own outermost package is
		// used, and the parent itself is kept when that lookup yields null.
		if( rp != null && !rp.equals(this) ) {
			RefPackage rp_ = rp.refOutermostPackage();
			if( rp_ != null ) rp = rp_;
		}

		return rp;
	}

	/**
	 * Defined by RefBaseObject.
     * Returns the identifier.
	 *
	 * @return the identifier.
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Defined by RefBaseObject.
     * Returns constraint violations as exception objects.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Returns a reference to the repository.
	 *
	 * @return The reference to the repository.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Sets a references to the repository.
	 *
	 * @param repository The reference to the repository.
	 */
	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}
    /**
     * Override method defined in java.lang.Object.
     */
	public boolean equals(Object other) {
		// equal if other has the same identifier
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId();
		else if (other instanceof String)
			otherMofId = (String)other;
		// Equality depends only on the mofId, and a plain String holding the same mofId also
		// counts as equal. That is not symmetric with String.equals. Any other type compares
		// against null and is unequal.
		return (___mofId.equals(otherMofId));
	}

    /**
	 * Override method defined in java.lang.Object.
	 */
	public int hashCode() {
		return this.___mofId.hashCode();
	}

	/**
	* Tells whether the object is in the changed state.
	*/
	public boolean is___Changed() {
		return (this.___state == StateEnum.STATE_CHANGED);
	}

	/**
	* Tells whether the object is in the new state.
	*/
	public boolean is___New() {
		return (this.___state == StateEnum.STATE_NEW);
	}

    public StateEnum get___State() {
        return (this.___state);
    }

    public void set___State(StateEnum state) {
        // state transitions go through StateEnum.changeState
        this.___state = StateEnum.changeState(this.___state, state);
    }

	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}
	/**
    * Property
    */
    public void set___CreatedAt(String createdAt){
        this.___createdAt = createdAt;
    }

    /**
    * Property
    */
    public String get___CreatedAt(){
        return this.___createdAt;
    }

	/**
	 * Property
	 */
	public void set___CreatedBy(String createdBy){
	    this.___createdBy = createdBy;
	}

	/**
	 * Property
	 */
	public String get___CreatedBy(){
	    return this.___createdBy;
	}

	/**
	 * Property
	 */
	public void set___LastChangedAt(String lastChangedAt){
	    this.___lastChangedAt = lastChangedAt;
	}

	/**
	 * Property
	 */
	public String get___LastChangedAt(){
	    return this.___lastChangedAt;
	}

	/**
	 * Property
	 */
	public void set___LastChangedBy(String lastChangedBy){
	    this.___lastChangedBy = lastChangedBy;
	}

	/**
	 * Property
	 */
	public String get___LastChangedBy(){
	    return this.___lastChangedBy;
	}

	/**
	 * Property
	 */
	public void set___Release(String release){
	    this.___release = release;
	}

	/**
	 * Property
	 */
	public String get___Release(){
	    return this.___release;
	}

	/**
	 * Property
	 */
	public void set___Deprecated(int deprecated){
	    this.___deprecated = deprecated;
	}

	/**
	 * Property
	 */
	public int get___Deprecated(){
	    return this.___deprecated;
	}

	/**
	 * defined by RefObject, every Ref-Object may be a composite of other MM Objects
	 *
	 * @param feature
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}


	/**
	 * Copies identity, repository, names and audit properties from o. The composite is reset
	 * rather than copied, and CallAction-specific state adds nothing further.
	 */
	public void ___copy(IMMRObject o) {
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

		if (o instanceof CallAction) {
		}
	}

	public String get___MofId() {
		return this.___mofId;
	}

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

	/**
	 * Qualified name of element.
    */
	public String get___QualifiedName(){
	    return this.___qualifiedName;
	}

	/**
	 * Qualified name of the immediate package this element is a member of.
    */
	public String get___QualifiedNameImmediatePackage(){
	    return this.___qualifiedNameImmediatePackage;
	}

	/**
	 * Immediate package of element.
    */
	public RefPackage get___ImmediatePackage(){
	    return this.___immediatePackage;
	}

	/**
	 * Qualified name of element.
    */
	public void set___QualifiedName(String qualifiedName){
	    this.___qualifiedName = qualifiedName;
	}

	/**
	 * Qualified name of the immediate package this element is a member of.
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * The M1 root is never stored as an immediate package; it is kept as null so that
	 * refImmediatePackage treats the element as top level.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage){
	    if (immediatePackage != null
	    && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
	    		this.___immediatePackage = null;
	    }
	    else {
	    		this.___immediatePackage = immediatePackage;
	    }
	}

    public List get___ListOfInstantiators() {
        List list = new ArrayList(1);
        // Walks the instantiator chain upwards and inserts each ancestor at the front. The result
        // runs from the outermost creator down to the direct instantiator, and is empty when none
        // is set.
        for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
        		if (list.size() == 0) { list.add(parent); }
        		else { list.add(0, parent); }
        }

        return list;
    }
    /**
    * Returns the object that created this instance.
    */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

	// everybody gets notified about his instantiator
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * Flag indicating wether this ModelElement is capable of throwing
     * constraint violation exeptions.
     * @return true
     */
	public boolean throwsConstraintViolations() {
		return true;
	}

    public void refSetValue(RefObject feature, Object value) {
        if (feature != null) {
            if (feature instanceof ModelElement)
                refSetValue(((ModelElement)feature).getName(), value);
        }
    }

	/**
	 * The class proxy has no settable features.
	 */
	public void refSetValue(String featureName, Object value)  {
        // Any name, null or not, ends in an exception. A null name gives InvalidNameException, and
        // every other name gives InvalidCallException.
        if (featureName == null) throw new InvalidNameException(featureName);
        throw new InvalidCallException(featureName, null, "refSetValue()");
	}


    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement)
            return refGetValue(((ModelElement)feature).getName());
        return null;
    }

	/**
	 * The class proxy has no readable features.
	 */
	public Object refGetValue(String featureName)  {
        if (featureName == null) throw new InvalidNameException(featureName);
        throw new InvalidCallException(featureName, null, "refGetValue");
	}


	/*
	 * Defined by RefObject
    */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }

	/*
	 * Defined by RefObject
    */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    // copies at most the first two constructor arguments
    private List correctConstructorArgs(List args) {
    		if (args == null) { return null; }
    		List list = new LinkedList();
    		Iterator i = args.iterator();
    		Object first = null;
    		if (i.hasNext()) {
    			first = i.next();
    			if (first == null) { list.add(null); }
    			else { list.add(first); }
    		}
    		if (i.hasNext()) { list.add(i.next()); }
    		return list;
    }

    public RefObject refCreateInstance(List args) {
		if (isAbstract()) throw new InvalidCallException(null, null, "Abstract class");
        // Never true here, because isSingleton returns false; for a singleton the first created
        // instance would be reported as already existing.
        if (isSingleton() && ___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }
    	Object instance = null;
    	try {
    		// Only the first two entries of args are passed to the instantiator, matching the name
    		// and visibility order used by createCallAction. The MMRObject fallback still receives
    		// the full, uncorrected list.
    		List list = correctConstructorArgs(args);
            instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository,this, list);
        	if (instance == null) {
        		instance = new MMRObject(___repository, args);
        	}
        }
        catch(TypeMismatchException tme) {
            throw tme;
        }
        catch (Exception e) {
            Object[] objs = new Object[2];
            objs[0] = this.getClass().getName();
			objs[1] = e.toString();
			throw new CreateException("2601", objs);
        }
		// The Instantiator path already replaced a null result with an MMRObject, so this branch
		// only fires if that fallback also yields null. It then lists each argument by index and
		// runtime class in the error.
		if (instance == null) {
            String argsText = "";
            if (args != null) {
                int index = 0;
                for (Iterator iter=args.iterator(); iter.hasNext(); ) {
                    Object arg = iter.next();
                    // String arguments are cut to at most 30 characters plus " ... "; a
                    // 45-character name prints as its first 30 characters followed by " ... ". An
                    // empty string is printed unchanged.
                    if ((arg != null) && (arg instanceof String)) {
                        int len = ((String)arg).length();
                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                        }
                    }
                    // A null argument reaches getClass() here, so a null entry in args throws
                    // NullPointerException while the error text is being built.
                    argsText += " "+index+": ["+arg.getClass().getName()+"] = "+arg;
                    index++;
                }
            }

            Object[] objs = new Object[2];
            objs[0] = this.getClass().getName();
        	objs[1] = argsText;
			throw new CreateException("2601", objs);
		}

		// The new instance inherits this proxy's qualified names and immediate package, and
		// records this proxy as its instantiator. Its qualified name is therefore the proxy's
		// name, not a per-instance name.
		if (instance instanceof IMMRObject) {
			((IMMRObject)instance).set___Instantiator(this);
		    ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
		    ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
		    ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
		}

        // The instance is tracked locally before it is inserted into the repository. If insertM1
        // throws, the instance stays in refAllOfClass although it never reached the repository.
        ___refInstances.add(instance);
		List l = new LinkedList();
        l.add(instance);
        ___repository.insertM1(l);
		return (RefObject)instance;
    }


    /**
    * Returns all instances of the class including the ones from subclasses.
    */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
		// all instances of elements deriving from the current element type are included

        MofClassImpl mo = (MofClassImpl)this.refMetaObject();
        // allSubtypes is extended with the class itself, so instances of this exact type are
        // included along with those of every subtype. The collection returned by the meta object
        // is modified in place.
        Collection col = mo.allSubtypes();
        col.add(mo);

        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
			// Each subtype's class proxy is looked up by its encoded qualified name under the M1
			// root. A proxy that cannot be found there is dereferenced and fails with
			// NullPointerException.
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
            if (c != null) l.addAll(c);
		}
        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() {
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct (RefObject struct, List params) throws TypeMismatchException {
		if (struct instanceof Classifier) return refCreateStruct(((Classifier)struct).getName(), params);
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;
        // A name containing a dot after its first character is taken as already qualified.
        // Otherwise it is prefixed with this proxy's qualified name, so "S" becomes
        // "<qualifiedName>.S".
        if (structName.indexOf('.') > 0)
            sn = structName;
        else {
            StringBuffer buff = new StringBuffer().append(___qualifiedName).append('.').append(structName);
            sn = buff.toString();
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType) return refGetEnum(((EnumerationType)object).getName(), name);
		// For a non-enumeration object, the enum name is taken from that object's meta object. If
		// the meta object is not a ModelElement, the result is null.
		RefObject mo = object.refMetaObject();
		if (mo != null && mo instanceof ModelElement) {
				String nameEnum = ((ModelElement)mo).getName();
				return refGetEnum(nameEnum, name);
			}
		return null;
    }

    public RefEnum refGetEnum(String enumName, String name) {
         // Each call creates a new enum literal named "<qualifiedName>.<enumName>" and inserts it
         // into the repository, so repeated calls insert repeated literals.
         RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).
            toString(), name);
         if (impl != null) {
        	 List l = new LinkedList();
        	 l.add(impl);
        	 ___repository.insertM1(l);
         }
         return impl;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }
    /**
     * The instance is deleted from the repository first and then dropped from the local list. An
     * object this proxy never created is still passed to deleteM1.
     */
    public void deleteInstance (RefBaseObject rbo) {
        Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        this.___repository.deleteM1(objects);
		___refInstances.remove(rbo);
    }
    public void deleteInstances () {
        // refAllOfClass is a live read-only view of the local list, so that list is cleared only
        // after the repository delete has run.
        ___repository.deleteM1(this.refAllOfClass());
		___refInstances.clear();
    }

    // $JL-EXC$
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
