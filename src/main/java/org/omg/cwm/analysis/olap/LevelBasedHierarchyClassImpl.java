/*
 * Acts as the class-level proxy for level-based hierarchy objects in an MMR repository: it creates
 * instances, tracks them, registers them with the repository and answers reflective queries about
 * them. refCreateInstance normalizes the constructor arguments and asks the shared Instantiator
 * for an object, falling back to a generic MMRObject. It stamps the new object with this proxy's
 * qualified names and package, adds it to ___refInstances and inserts it into the repository.
 * refAllOfClass and the delete methods read and update that same instance list. Identity rests
 * solely on ___mofId, and the package lookups resolve lazily from ___qualifiedNameImmediatePackage
 * through the repository's M1 top-level package.
 */
package org.omg.cwm.analysis.olap;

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

public class LevelBasedHierarchyClassImpl
	implements Serializable, IMMRObject, IRefClass, LevelBasedHierarchyClass {

	static final long serialVersionUID = 2030240274L;
    static Class refBaseObjectClass;
    /**
     * Built during static initialization, when refBaseObjectClass is still null, so classForName
     * loads RefBaseObject here and caches it in that field.
     */
    protected static final Location ___location =
			Utilities.getUtilities().getLocation((refBaseObjectClass != null ? refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))));

    /**
     * Sole basis of equals and hashCode; the no-argument constructor leaves it null, so it must be
     * set through set___MofId or ___copy before either of those is called.
     */
    protected String ___mofId;
    /**
     * Starts as NEW; later changes go through StateEnum.changeState rather than plain assignment.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Transient, so after deserialization it is null until set___Repository is called; nearly
     * every reflective method dereferences it.
     */
    protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;

	// IMMRObject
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
     * Instances created by refCreateInstance; refAllOfClass exposes this list, and deleteInstance
     * and deleteInstances shrink it.
     */
    protected transient List ___refInstances = new LinkedList();

    public LevelBasedHierarchyClassImpl() {
    }

    public LevelBasedHierarchyClassImpl(
		IRepository repository) {
        ___repository = repository;
        // Each repository-bound proxy receives a freshly generated MOF id.
        ___mofId = Repository.createMofId();
    }

	public LevelBasedHierarchy createLevelBasedHierarchy() {
		// A null argument list passes through correctConstructorArgs unchanged, so the
		// instantiator receives null.
		return (LevelBasedHierarchy)refCreateInstance(null);
	}

	public LevelBasedHierarchy createLevelBasedHierarchy(
		String name,
		VisibilityKind visibility,
		boolean isAbstract) {
		// Order is positional (name, visibility, isAbstract), which is the order
		// correctConstructorArgs expects; isAbstract is boxed because the list holds objects.
		ArrayList ___list = new ArrayList(3);
		___list.add(name);
		___list.add(visibility);
		___list.add(new Boolean(isAbstract));
		return (LevelBasedHierarchy)refCreateInstance(___list);
	}

    /**
     * Fixed at false, so the singleton guard in refCreateInstance never fires.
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

    public String toString() {
        // Gives qualified name, "::", MOF id, then the default Object string in parentheses, e.g.
        // "A.B::id42 (…@1f) ".
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }

    // IRefObject
    public RefObject refMetaObject() {
        // Looks up the metamodel element by its fixed qualified name on every call; nothing is
        // cached.
        return (RefObject)___repository.selectM2ByName("org.omg.cwm.analysis.Olap.LevelBasedHierarchy",false);
    }

    /**
     * Returns null when the cached package is the M1 root; with no cache, resolves the package
     * from its qualified name and caches it, unless that name is null or the root.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        } else 	if((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
			___immediatePackage = (___repository.getTopLevelPackageM1()).refPackage(___qualifiedNameImmediatePackage);
		}
        return ___immediatePackage;
    }

    /**
     * Returns the repository's M1 top-level package when there is no immediate package or it is
     * the M1 root.
     */
    public RefPackage refOutermostPackage() {
        // With no immediate package, or when it is the M1 root, the top-level M1 package stands in
        // as the outermost one.
        RefPackage rp = this.refImmediatePackage();
        if(rp == null)
            return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();
        // Otherwise it climbs by asking the immediate package for its own outermost package,
        // keeping the immediate one if that call returns null.
        if (rp != null && ! rp.equals(this)) {
            RefPackage outer = rp.refOutermostPackage();
            if (outer != null)
                rp = outer;
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,deepVerify);
    }

    // IMMRObject
    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

	public boolean equals(Object other) {
		String otherMofId = null;
		// A RefBaseObject is compared by its MOF id and a String is taken as a MOF id itself; e.g.
		// equals("id42") is true when ___mofId is "id42". Any other type leaves otherMofId null,
		// giving false.
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return (___mofId.equals(otherMofId));
	}

	public int hashCode() {
		return ___mofId.hashCode();
	}

    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // The allowed transition is decided by StateEnum.changeState from the current and
        // requested states, so the stored value may differ from the argument.
        ___state = StateEnum.changeState(___state, state);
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

	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

    /**
     * Takes identity, repository, names, package and audit fields from o; the composite is reset
     * to null, and neither state nor instantiator is copied.
     */
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        if (o instanceof LevelBasedHierarchy) {
        }
    }

    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(String mofId) {
        ___mofId = mofId;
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
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage) {
		// the M1 root package is not kept as immediate package
        if ((immediatePackage != null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }

    /**
     * Walks the instantiator chain upward and inserts each parent at index 0, so the outermost
     * comes first: if C instantiated B and B instantiated this, the result is [C, B]. This object
     * is not included, and no instantiator yields an empty list.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new
		ArrayList(1);
        IMMRObject parent = get___Instantiator();

        while (parent != null) {
            if(list.size() == 0)
                list.add(parent);
            else
                list.add(0,parent);
			parent = parent.get___Instantiator();
        }

        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * Get the throwsConstraintViolations value.
     * @return throwsConstraintViolations value.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    // RefObject
    public void refSetValue (RefObject feature, java.lang.Object value) {
        // A feature that is not a ModelElement is ignored silently instead of raising an error.
        if (feature != null && feature instanceof ModelElement)
            refSetValue(((ModelElement)feature).getName(),value);
    }

    /**
     * Every name is rejected: null raises InvalidNameException and any other name raises
     * InvalidCallException.
     */
    public void refSetValue (String featureName, java.lang.Object value) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            throw new InvalidCallException(featureName,null,"refSetValue()");
        }
    }

    /**
     * A non-ModelElement feature returns null; a ModelElement is passed on by name, and the string
     * overload then throws.
     */
    public java.lang.Object refGetValue (RefObject feature) {
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement)feature).getName());
        } else {
            return null;
        }
    }

    public java.lang.Object refGetValue (String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            throw new InvalidCallException(featureName,null,"refGetValue");
        }
    }

    // operations are not supported; always returns null
    public java.lang.Object refInvokeOperation(RefObject requestedOperation, java.util.List args)
        throws javax.jmi.reflect.RefException {
        return null;
    }

    public java.lang.Object refInvokeOperation(String requestedOperation, java.util.List args)
        throws javax.jmi.reflect.RefException

        {
        return null;
    }

    /**
     * Keeps at most the first three arguments and drops the rest; a null third argument becomes
     * Boolean false, so [n, v, null] gives [n, v, false]. A null first or second argument stays
     * null, and an empty list gives an empty list.
     */
    private List correctConstructorArgs(List args) {
        if(args == null)
            return null;

        List list = new LinkedList();
        Object arg = null;
        Iterator i = args.iterator();

        if(i.hasNext()) {
            arg = i.next();
            if(arg == null)
                list.add(null);
            else
                list.add(arg);
        }

        if (i.hasNext())
            list.add(i.next());

        if (i.hasNext()) {
            arg = i.next();
            if(arg == null)
                list.add(new Boolean(false));
            else
                list.add(arg);
        }

        return list;
    }

    public RefObject refCreateInstance (List args) {

        // Abstract and singleton guards come before any instantiation, so neither the repository
        // nor the instance list is touched when they fire.
        if (this.isAbstract())
            throw new InvalidCallException(null,null,"Abstract class");
        // test for singleton
        if (this.isSingleton() &&
            ___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
		}

        // if not instantiator quits, create a simple RefBaseObject
        RefObject created = null;

		// call instantiator
        try {
            List list = correctConstructorArgs(args);
			// When the Instantiator returns null, the fallback MMRObject receives the original
			// args, not the corrected list.
			created = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
            if(created == null)
                created = new MMRObject(___repository,args);
        } catch(TypeMismatchException tme) {
            throw tme;
        } catch(Exception e) {
            throw new CreateException("2601",new Object[] {this.getClass().getName(),e.toString()});
        }
		if (created == null) {
		    // The error text lists each argument as " i: [type] = value"; non-empty strings are
		    // cut to 30 characters with " ... " appended, so a 40-character name shows its first
		    // 30 characters then " ... ".
		    String argsText = "";
		    if (args != null) {
		        int i = 0;
                for (Iterator iter = args.iterator(); iter.hasNext(); i++) {
                    Object arg = iter.next();
                    if ((arg != null) && (arg instanceof String)) {
                        int len = ((String) arg).length();
                        if (len > 30) len = 30;
                        if (len > 0) {
                   		    arg = ((String) arg).substring(0, len) + " ... ";
                        }
                    }
                    argsText = argsText + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
		        }
            }
			throw new CreateException("2601",new Object[] {this.getClass().getName(), argsText});
		}
		// The new object records this proxy as its instantiator, which get___ListOfInstantiators
		// follows, and inherits this proxy's qualified names and immediate package.
		if(created instanceof IMMRObject) {
			((IMMRObject)created).set___Instantiator(this);
			((IMMRObject)created).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)created).set___ImmediatePackage(get___ImmediatePackage());
		}
        // add instances to current instances
        ___refInstances.add(created);

		List l = new LinkedList();
		l.add(created);
		___repository.insertM1(l);

        return created;
    }

    /**
     * Gathers the metaobject's subtypes plus the metaobject itself, finds each one's class proxy
     * under the root by encoded qualified name, and unions their refAllOfClass results into a
     * read-only collection.
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);
        for (Iterator iter = col.iterator(); iter.hasNext();) {
            ModelElement ge = (ModelElement)iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c!=null)
                l.addAll(c);
        }
        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() {
        // Read-only view of the live list, so later creations and deletions show through it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct,List params) throws TypeMismatchException {
        if(struct instanceof Classifier)
            return refCreateStruct(((Classifier)struct).getName(),params);
        else
            throw new InvalidCallException(struct,null,"refCreateStruct()");
    }

    /**
     * A name with a dot after its first character is used as given; otherwise this proxy's
     * qualified name is prefixed, so "Point" becomes qualifiedName + ".Point". A leading dot is
     * also prefixed.
     */
    public RefStruct refCreateStruct(String structName,List params) throws TypeMismatchException {
		String sn = structName;
        if(structName.indexOf('.') > 0)
            sn = structName;
		else
            sn = ___qualifiedName + '.' + structName;
		return ___repository.refCreateStructM1(sn,params);
    }

    public RefEnum refGetEnum(RefObject object, String name) {
        // An EnumerationType supplies its own name; any other object supplies the name of its
        // metaobject, and null is returned when that metaobject is not a ModelElement.
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)object).getName(),name);
        } else {
            RefObject mo = object.refMetaObject();
            if (mo != null && mo instanceof ModelElement) {
                String nameEnum = ((ModelElement)mo).getName();
                return refGetEnum(nameEnum,name);
            }
            return null;
        }
    }

    public RefEnum refGetEnum(String enumName,String name) {

		// Each call builds a new enum value qualified by this proxy's name and inserts it into the
		// repository, even when an equal value already exists.
		RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName,name);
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
     * Deletes from the repository first, then drops the object from the local instance list.
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
		___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances() {
        // Passes the live read-only view to deleteM1 and only afterwards clears the list.
        ___repository.deleteM1(this.refAllOfClass());
        ___refInstances.clear();
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing class fails
     * static initialization of this class.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
