/*
 * Acts as the class-level proxy for ProviderConnection objects in the metadata repository. It
 * creates instances, tracks the ones it made, and answers reflective queries about them. Creation
 * first normalizes the constructor arguments and asks the shared Instantiator for an object,
 * falling back to a plain MMRObject. The new object is then tagged with this class's instantiator
 * link, qualified names and package, recorded in a local list, and inserted into the repository.
 * The same list backs refAllOfClass and the two delete methods. Identity rests on the MOF id, and
 * the remaining fields carry lifecycle state and audit data that the repository reads and writes
 * through the accessors.
 */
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
 * Class object for ProviderConnection instances: it has no settable or readable features of its
 * own, and equality, hashing and toString all rest on the MOF id.
 */
@SuppressWarnings("unchecked")
public class ProviderConnectionClassImpl implements Serializable, IMMRObject, IRefClass,
        ProviderConnectionClass {
	/**
	 * Fixed so serialized forms stay compatible; fields marked transient, such as the repository
	 * link and cached package, are not written out and must be set again after deserialization.
	 */
	static final long serialVersionUID = -127215447L;


	/**
	 * Leaves the repository and MOF id null, so set___MofId must be called before equals, hashCode
	 * or toString give meaningful results.
	 */
	public ProviderConnectionClassImpl() {
	}
	/**
	 * Binds the repository used for all lookups, inserts and deletes, and assigns a fresh MOF id
	 * from Repository.createMofId.
	 */
	public ProviderConnectionClassImpl(IRepository theRepository) {
		___repository = theRepository;
		___mofId = Repository.createMofId();
	}
	/** generated */
	@Override
	public ProviderConnection createProviderConnection() {
		// A null argument list stays null through correctConstructorArgs, so the instantiator
		// receives no constructor values.
		return (ProviderConnection) this.refCreateInstance(null);
	}
	/** generated */
	@Override
	public ProviderConnection createProviderConnection(String name,
	VisibilityKind visibility,
	boolean isReadOnly) {
		// Capacity three matches the three constructor values that correctConstructorArgs reads.
		java.util.ArrayList ___list = new java.util.ArrayList(3);
		___list.add(name);
		___list.add(visibility);
		// Arguments are passed in the order name, visibility, isReadOnly, which
		// correctNormalized... correctConstructorArgs expects.
		___list.add(new Boolean(isReadOnly));
		return (ProviderConnection) this.refCreateInstance(___list);
	}

	/** generated */
	private boolean isSingleton() {
		// Always false, so the singleton check in refCreateInstance never throws
		// AlreadyExistsException.
		return false;
	}
	/** generated */
	private boolean isAbstract() {
		// Always false, so refCreateInstance never rejects creation as abstract.
		return false;
	}

	/**
	 * Holds the RefBaseObject class once it has been loaded lazily by the initializer below, so it
	 * is loaded only once.
	 */
	static Class class$javax$jmi$reflect$RefBaseObject;
	/**
	 * Logging location shared by all instances, keyed on the RefBaseObject class.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(class$javax$jmi$reflect$RefBaseObject == null ? (class$javax$jmi$reflect$RefBaseObject = class$("javax.jmi.reflect.RefBaseObject")) : class$javax$jmi$reflect$RefBaseObject);
    /**
     * Identity of this object; equals, hashCode and toString all read it.
     */
    protected String ___mofId;
    /**
     * Starts as NEW; later changes pass through StateEnum.changeState in set___State rather than
     * being assigned directly.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    /**
     * Owning object set through set___ImmediateComposite; ___copy resets it to null instead of
     * copying it.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    /**
     * Parent link that get___ListOfInstantiators follows upward.
     */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Used as the prefix when refCreateStruct and refGetEnum build qualified names, and copied
     * onto every instance this class creates.
     */
    protected String ___qualifiedName;
    /**
     * Package name that refImmediatePackage resolves lazily when no package object is cached.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    /**
     * Instances created through refCreateInstance; refAllOfClass exposes it, and deleteInstance
     * and deleteInstances shrink it.
     */
    protected transient List ___refInstances = new LinkedList();
    @Override
    public String toString() {
        // Produces text such as "a.b.C::id1 (ClassName@1f) ", combining the qualified name, the
        // MOF id and the default Object text.
        return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
    }
    /** generated */
    @Override
    public RefObject refMetaObject() {
        // The metaclass is looked up by its fixed qualified name on every call and is not cached.
        return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.ProviderConnection", false);
    }
    /** generated */
    @Override
    public RefPackage refImmediatePackage() {
        // With no cached package, a set package name other than the root is resolved through the
        // M1 top-level package and cached; otherwise the cache is returned as is, which may be
        // null.
        if (___immediatePackage != null) {
            // The M1 root package is never reported as an immediate package; the cached root
            // reference is kept but hidden behind null.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null &&  ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }
    /** generated */
    @Override
    public RefPackage refOutermostPackage() {
        // With no immediate package, or with the root as the immediate package, the M1 top-level
        // package is the outermost one.
        RefPackage rp = this.refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        // Climbs one level through the package's own refOutermostPackage and falls back to the
        // immediate package when that returns null.
        if (rp != null && !rp.equals(this)) {
            RefPackage outer = rp.refOutermostPackage();
            if (outer != null) {
                rp = outer;
            }
        }
        return rp;
    }
    /** generated */
    @Override
    public String refMofId() {
        return ___mofId;
    }
    /** generated */
    @Override
    public Collection refVerifyConstraints(boolean all) {
        // Constraint checking is handed to a fresh Verifyer, and the all flag is passed through
        // unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, all);
    }
    /** generated */
    @Override
    public IRepository get___Repository() {
        return ___repository;
    }
    /** generated */
    @Override
    public void set___Repository(IRepository r) {
        ___repository = r;
    }
    /** generated */
    @Override
    public boolean equals(Object o) {
        // Another RefBaseObject is compared by its refMofId and a String is taken as a bare id, so
        // equals("id1") is true when this MOF id is "id1"; any other type leaves moId null and
        // gives false.
        String moId = null;
        if (o instanceof RefBaseObject) {
            moId = ((RefBaseObject) o).refMofId();
        } else if (o instanceof String) {
            moId = (String) o;
        }
		return ___mofId.equals(moId);
    }
    /** generated */
    @Override
    public int hashCode() {
    	// Hashes the same MOF id that equals compares, so equal objects share a hash.
    	return ___mofId.hashCode();
    }
    /** generated */
    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED;
    }
    /** generated */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}
	/** generated */
    @Override
    public StateEnum get___State() {
        return ___state;
    }
    /** generated */
    @Override
    public void set___State(StateEnum state) {
    	// The requested state is combined with the current one by StateEnum.changeState, which
    	// decides the resulting state.
    	___state = StateEnum.changeState(___state, state);
    }
    /** generated */
    @Override
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    /** generated */
    @Override
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }
    /** generated */
    @Override
    public String get___CreatedAt() {
        return ___createdAt;
    }
    /** generated */
    @Override
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }
    /** generated */
    @Override
    public String get___CreatedBy() {
        return ___createdBy;
    }
    /** generated */
    @Override
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }
    /** generated */
    @Override
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }
    /** generated */
    @Override
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }
    /** generated */
    @Override
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }
    /** generated */
    @Override
    public void set___Release(String release) {
        ___release = release;
    }
    /** generated */
    @Override
    public String get___Release() {
        return ___release;
    }
    /** generated */
    @Override
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }
    /** generated */
    @Override
    public int get___Deprecated() {
        return ___deprecated;
    }
    /** generated */
    @Override
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }
    /** generated */
    @Override
    public void ___copy(IMMRObject newObj) {
        // Takes over identity, names, package and audit fields from newObj; the composite is
        // cleared, while state and instantiator keep their current values.
        ___mofId = newObj.get___MofId();
        ___repository = newObj.get___Repository();
        ___qualifiedName = newObj.get___QualifiedName();
        ___qualifiedNameImmediatePackage = newObj.get___QualifiedNameImmediatePackage();
        ___immediatePackage = newObj.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = newObj.get___CreatedAt();
        ___createdBy = newObj.get___CreatedBy();
        ___lastChangedAt = newObj.get___LastChangedAt();
        ___lastChangedBy = newObj.get___LastChangedBy();
        ___release = newObj.get___Release();
        ___deprecated = newObj.get___Deprecated();
		if (newObj instanceof ProviderConnection) {
		}
    }
    /** generated */
    @Override
    public String get___MofId() {
        return ___mofId;
    }
    /** generated */
    @Override
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }
    /** generated */
    @Override
    public String get___QualifiedName() {
        return ___qualifiedName;
    }
    /** generated */
    @Override
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }
    /** generated */
    @Override
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
    /** generated */
    @Override
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }
    /** generated */
    @Override
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    /** generated */
    @Override
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The root package is stored as null, matching refImmediatePackage, which never reports
        // the root.
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }
	/** generated */
	@Override
	public List get___ListOfInstantiators() {
		// Walks the instantiator chain upward and inserts each parent at the front, so the list
		// runs from the outermost parent to the direct one; for this→A→B the result is [B, A], and
		// it is empty when there is no instantiator.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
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
	/** generated */
	@Override
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
	/** generated */
	@Override
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}
    /** generated */
    @Override
    public boolean throwsConstraintViolations() {
        // Always true, marking constraint violations on this object as thrown.
        return true;
    }
    /** generated */
    @Override
    public void refSetValue(RefObject f, Object newValue) {
        // Null or non-ModelElement features are ignored silently; otherwise the feature's name is
        // passed to the String overload.
        if (f == null || !(f instanceof ModelElement)) {
            return;
        }
        String featureName = ((ModelElement) f).getName();
        this.refSetValue(featureName, newValue);
    }
    /** generated */
	@Override
	public void refSetValue(String featureName, Object newValue) {
		// A null name raises InvalidNameException, and every other name raises
		// InvalidCallException, so no feature can be set here.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }
    /** generated */
    @Override
    public Object refGetValue(RefObject f) {
        // Unlike the String overload, a non-ModelElement feature returns null instead of throwing.
        if (f instanceof ModelElement) {
            return this.refGetValue(((ModelElement) f).getName());
        }
        return null;
    }
    /** generated */
    @Override
    public Object refGetValue(String featureName) {
        // A null name raises InvalidNameException, and every other name raises
        // InvalidCallException, because no feature is readable here.
        if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

	@Override
	public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws RefException {
		return null;
	}
	@Override
	public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {
		return null;
	}


    /** generated */
    private List correctConstructorArgs(List args) {
        // A null list stays null; otherwise up to three leading values are copied in order, a null
        // third value becomes Boolean false, and extra values are dropped, so [n, v, null] gives
        // [n, v, false] and [n] gives [n].
        if (args == null) {
            return null;
        }
        List list = new LinkedList();
        Object arg = null;
        Iterator i = args.iterator();
        // name
        if (i.hasNext()) {
            arg = i.next();
            if (arg == null) {
                list.add(null);
            } else {
                list.add(arg);
            }
        }
        // visibility
        if (i.hasNext()) {
            arg = i.next();
            list.add(arg);
        }
        // isReadOnly default = false
        if (i.hasNext()) {
            arg = i.next();
            if (arg == null) {
                list.add(new Boolean(false));
            } else {
                list.add(arg);
            }
        }
        return list;
    }
	/** generated */
	@Override
	public RefObject refCreateInstance(List args) {
		// The abstract and singleton checks run before any argument handling, so a rejected call
		// creates nothing and records nothing.
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
        if (isSingleton() && ___refInstances.size() > 0) {
            RefObject instance = (RefObject) ___refInstances.get(0);
            throw new AlreadyExistsException(instance);
        }
		Object o = null;
		try {
            List list = correctConstructorArgs(args);
            // Arguments are normalized first, but the MMRObject fallback below receives the raw
            // args list, not the normalized one.
            o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			// The fallback is used only when the instantiator returns null, not when it throws.
			if (o == null) {
                o = new MMRObject(___repository, args);
			}
		} catch (TypeMismatchException tme) {
            // A type mismatch is rethrown as is so callers see the JMI exception; any other
            // failure is wrapped in a CreateException with code 2601.
            throw tme;
		} catch (Exception e) {
            throw new CreateException("2601", new Object[]{
                                                        this.getClass().getName(), e.toString()});
		}
		// Reached only if both the instantiator and the fallback returned null. Each argument is
		// listed by index and class name; strings longer than 30 characters are cut to 30 and
		// marked with " ... ", so a 45-character name shows its first 30 characters.
		if (o == null) {
			String argsText = "";
            if (args != null) {
                int i = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    if (arg != null && arg instanceof String) {
                        int len = ((String) arg).length();
                        if (len > 30) {
                            len = 30;
                        }
                        // Only non-empty strings are cut and suffixed, so an empty string argument
                        // is printed as empty.
                        if (len > 0) {
                            arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
                        }
                    }
                    // A null argument reaches arg.getClass() here, so argument lists with null
                    // entries end in a NullPointerException instead of the CreateException.
                    argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    // The index counts every argument, so the numbering matches positions in the
                    // original list.
                    i++;
                }
            }
            throw new CreateException("2601", new Object[]{
                                                        this.getClass().getName(), argsText});
        }
        // Only IMMRObject results get their instantiator, qualified names and package copied from
        // this class; a fallback object of another type keeps none of these links.
        if (o instanceof IMMRObject) {
            ((IMMRObject) o).set___Instantiator(this);
            ((IMMRObject) o).set___QualifiedName(this.get___QualifiedName());
            ((IMMRObject) o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
            ((IMMRObject) o).set___ImmediatePackage(this.get___ImmediatePackage());
        }
		// The instance is recorded locally before it is handed to the repository, so refAllOfClass
		// sees it even if insertM1 fails.
		___refInstances.add(o);
		List l = new LinkedList();
        l.add(o);
        // insertM1 takes a list, so the single new object is wrapped in a one-element list.
        ___repository.insertM1(l);
        return (RefObject) o;
	}
	/** generated */
	@Override
	public Collection refAllOfType() {
		// Collects instances of the metaclass and of every subtype by looking up each type's class
		// object under the M1 root and merging the results of its refAllOfClass.
		LinkedList l = new LinkedList();
        IRepository rep = this.___repository;
        RefPackage root = rep.getTopLevelPackageM1();
        // get all subtypes
        MofClassImpl mo = (MofClassImpl) refMetaObject();
		Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
		while (iter.hasNext()) {
			ModelElement ge = (ModelElement) iter.next();
			// Each type's qualified name is encoded by Utilities before it is used as the lookup
			// key under the root package.
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			// A class object that returns null adds nothing, and the loop moves on to the next
			// type.
			if (c != null) {
				l.addAll(c);
			}
		}
		// Read-only views are returned so callers cannot change the collected instances.
		return Collections.unmodifiableCollection(l);
	}
	/** generated */
	@Override
	public Collection refAllOfClass() {
        // The view is live: later creations and deletions show through it.
        return Collections.unmodifiableCollection(___refInstances);
	}
	/** generated */
	@Override
	public RefStruct refCreateStruct(RefObject struct,
	List params)
	throws TypeMismatchException {
		// A Classifier is resolved by its simple name; any other object raises
		// InvalidCallException.
		if (struct instanceof Classifier) {
			return this.refCreateStruct(((Classifier) struct).getName(), params);
        }
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
	/** generated */
	@Override
	public RefStruct refCreateStruct(String structName,
	List params)
	throws TypeMismatchException {
		// With qualified name "a.b.C", the name "Point" becomes "a.b.C.Point" and "x.Point" stays
		// as given; ".Point" has its dot at index 0 and is therefore prefixed too.
		String sn = structName;
		// A name holding a dot after its first character counts as already qualified; any other
		// name gets this class's qualified name as a prefix.
		if (structName.indexOf('.') > 0) {
			sn = structName;
		} else {
            sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
        }
        // The repository builds the struct from the final name and the params, which are passed
        // unchanged.
        return ___repository.refCreateStructM1(sn, params);
	}
	/** generated */
	@Override
	public RefEnum refGetEnum(RefObject e, String literal) {
		// An EnumerationType is resolved by its own name; other objects go through the metaobject
		// branch below.
		if (e instanceof EnumerationType) {
			return this.refGetEnum(((EnumerationType) e).getName(), literal);
        }
        // A non-enumeration object is resolved through its metaobject's name; null is returned
        // when that is not a ModelElement.
        RefObject mo = e.refMetaObject();
        if (mo == null || !(mo instanceof ModelElement)) {
            return null;
        }
        // The metaobject's simple name becomes the enum name, which the String overload then
        // qualifies.
        String nameEnum = ((ModelElement) mo).getName();
        return this.refGetEnum(nameEnum, literal);
	}
	/** generated */
	@Override
	public RefEnum refGetEnum(String enumName, String literal) {
        // Each call builds a new enum value under this class's qualified name and inserts it into
        // the repository.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), literal);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            this.___repository.insertM1(l);
        }
        return impl;
	}
	/** generated */
	@Override
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}
	/** generated */
	public void deleteInstance(RefBaseObject rbo) {
        // The object is removed from the repository first and then from the local list; an object
        // not created here leaves the list unchanged.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }
	/** generated */
	public void deleteInstances() {
		// The live view passed here is backed by the list cleared on the next line, so the
		// repository call must finish with it before that clear.
		___repository.deleteM1(this.refAllOfClass());
        ___refInstances.clear();
    }
	/** generated */
	static Class class$(String className) {
		// Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError
		// that carries the same message.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
