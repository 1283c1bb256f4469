/*
 * Acts as the class proxy for the CWM Transformation metaclass in a JMI-style repository. It
 * creates Transformation instances, tracks the ones it created, and answers reflective queries
 * about its metaobject, packages and enums. Creation flows from createTransformation through
 * refCreateInstance: the arguments are normalised, a shared Instantiator builds the object, and
 * then the object is linked back to this proxy and inserted into the repository. Identity is the
 * MOF id. Package resolution is lazy, with a package whose qualified name is MOF_PACKAGE_M1_ROOT
 * treated the same as having no package at all.
 */
package org.omg.cwm.analysis.transformation;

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

import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class TransformationClassImpl implements Serializable, IMMRObject, IRefClass, TransformationClass{

    static final long serialVersionUID = -1076149617L;
    static Class refBaseObjectClass;
    /**
     * The Location is resolved once, when the class is initialised. refBaseObjectClass caches the
     * loaded RefBaseObject class so the lookup is not repeated.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass==null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
    protected String ___mofId;
    /**
     * Every proxy starts as new. Later transitions go through set___State rather than direct
     * assignment.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator ;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName ;
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Holds the instances created through refCreateInstance and not yet removed by deleteInstance
     * or deleteInstances. refAllOfClass is a read-only view of this list.
     */
    protected transient List ___refInstances = new LinkedList();
    
    /**
     * Leaves the repository and MOF id null. Callers must set them through set___Repository and
     * set___MofId (or ___copy) before equals, hashCode or creation are used.
     */
    public TransformationClassImpl() {
        super();
    }

    public TransformationClassImpl(IRepository repository) {
        ___repository = repository;
        // Each proxy built this way gets a fresh repository-wide MOF id, which equals and hashCode
        // depend on.
        ___mofId = Repository.createMofId();
    }

    public Transformation createTransformation() {
        return ((Transformation)refCreateInstance(null));
    }

    /**
     * The argument order here (name, visibility, function, functionDescription, isPrimary) is the
     * positional order that correctConstructorArgs and the Instantiator expect. isPrimary is boxed
     * so it can travel in the list.
     */
    public Transformation createTransformation(final String name, final VisibilityKind visibility, final ProcedureExpression function, final String functionDescription, final boolean isPrimary) {
        final ArrayList ___list = new ArrayList(5);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(function);
        ___list.add(functionDescription);
        ___list.add(new Boolean(isPrimary));
        return ((Transformation)refCreateInstance(___list));
    }

    private boolean isSingleton() {
        return false;
    }
    
    private boolean isAbstract() {
        return false;
    }
    
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject() {
        // Looks the metaclass up by its fixed qualified name on every call; nothing is cached.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.Transformation", false);
    }

    public RefPackage refImmediatePackage() {
        final RefPackage rp;
        // A cached package is reused, but the M1 root package is reported as null so callers never
        // see the root as an owner.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
                rp = null;
            } else {
                rp = ___immediatePackage;
            }
        } else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            // Resolves the package lazily from its qualified name through the top-level M1
            // package. The result is cached for later calls.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            rp = ___immediatePackage;
        } else {
            rp = null;
        }
        return rp;
    }

    public RefPackage refOutermostPackage() {
        // When the class has no package, or its package is the root, the class itself is the
        // outermost package. Otherwise the lookup recurses up through the package's own
        // refOutermostPackage and keeps the current package if that returns null.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            rp =  (RefPackage)this;
        } else if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
            rp =  (RefPackage)this;
        } else if ((rp != null) && !rp.equals(this)) {
            final RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {rp =rp_;};
        }
        return rp;
    }

    public Collection refVerifyConstraints(final boolean deepVerify) {
        final Verifyer v =  Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,  deepVerify);
    }

    public String refMofId() {
        return ___mofId;
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(final IRepository repository) {
        ___repository = repository;
    }

    /**
     * Compares only MOF ids, and also accepts a bare MOF id string. For example, equals("abc") is
     * true when ___mofId is "abc". Any other type compares against null and gives false.
     */
    public boolean equals(final Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Derived from the MOF id so that it agrees with equals.
     */
    public int hashCode() {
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

    public void set___State(final StateEnum state) {
        // The new state is whatever StateEnum.changeState derives from the current and requested
        // states. It is not simply the requested value.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
        return "1.1.1";
    }

    public void set___CreatedAt(final String createdAt) {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(final String createdBy) {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(final String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(final String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(final String release) {
        ___release = release;
    }

    public String get___Release() {
        return ___release;
    }

    public void set___Deprecated(final int deprecated) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(final RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Takes identity, package and audit fields from another repository object. The composite is
     * reset to null, while state, instantiator and the instance list are left as they are.
     */
    public void ___copy(final com.sap.ip.mmr.m1layer.IMMRObject o) {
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
        if (o instanceof Transformation) {
        }
    }

    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(final String mofId) {
        ___mofId = mofId;
    }

    public String get___QualifiedName() {
        return ___qualifiedName ;
    }

    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(final String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(final RefPackage immediatePackage) {
        if ((immediatePackage != null) && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    public List get___ListOfInstantiators()
    {
        // Walks the instantiator chain upward and inserts each parent at the front, so the
        // outermost instantiator comes first. Example: if this proxy was made by C and C by B,
        // with B having no instantiator, the result is [B, C].
        List list = new ArrayList(1);
            IMMRObject parent = get___Instantiator();
            while (parent != null)
            {
                if (list.size() == 0)
                    list.add(parent);
                else
                {
                    list.add(0, parent);
                }
                parent = parent.get___Instantiator();
            }
            return list;
    }
    
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(final com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    public void refSetValue(final RefObject feature, final Object value) {
        // A feature that is not a ModelElement is silently ignored instead of rejected.
        if ((feature == null) || !(feature instanceof ModelElement)) {
           return;
        }
        refSetValue(((ModelElement)feature).getName(), value);
    }

    public void refSetValue(final String featureName, final Object value) {
        // The proxy exposes no settable features. A null name gives InvalidNameException, and
        // every other name gives InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    public Object refGetValue(final RefObject feature) {
        // Non-ModelElement features yield null. ModelElements are resolved by name, which then
        // throws as in refGetValue(String).
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }

    public Object refGetValue(final String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * Operation invocation is not supported; always returns null.
     */
    public Object refInvokeOperation(final RefObject requestedOperation,  List args) throws RefException {
    	return null;
    }

    /**
     * Operation invocation is not supported; always returns null.
     */
	public Object refInvokeOperation(final String requestedOperation,  List args) throws RefException {
		return null;
	}


    /**
     * Copies up to five positional constructor arguments and drops any beyond that. A null in the
     * fifth (isPrimary) slot becomes Boolean false, so [n, v, f, d, null] becomes [n, v, f, d,
     * false]. A shorter list is copied as far as it goes.
     */
    private List correctConstructorArgs(final List args) {
        if (args == null) {return null;}
        final List list = new LinkedList();
        Object o = null;
        Iterator i = args.iterator();
        if (i.hasNext()) {
            o = i.next();
            if (o == null) {
                list.add(null);
            } else {
                list.add(o);
            }
        }
                // The visibility, function and description slots are passed through unchanged,
                // nulls included.
                if (i.hasNext()) { list.add(i.next()); }
                if (i.hasNext()) { list.add(i.next()); }
                if (i.hasNext()) { list.add(i.next()); }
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

    public RefObject refCreateInstance(final List args) {
        // Both guards are fixed to false for this metaclass, so these checks never throw here.
        if (isAbstract()) {throw new InvalidCallException(null, null, "Abstract class");}
        if (isSingleton() && (___refInstances.size() > 0)) {throw new AlreadyExistsException((RefObject)___refInstances.get(0));}
        RefObject o = null;
        try {
            final List list = correctConstructorArgs(args);
            // The Instantiator receives the corrected list. The MMRObject fallback below receives
            // the caller's original args.
            o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (o == null) {o = new MMRObject(___repository, args);}
        } catch (TypeMismatchException tme)  {
            // Type mismatches propagate unchanged. Any other failure is wrapped in a
            // CreateException with code 2601 carrying this class name and the cause text.
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[] { getClass().getName(), e.toString()});
        }
        if (o == null) {
            // Builds a per-argument description for the error, shortening strings to 30 characters
            // followed by " ... ". For example, a 40-character name appears as its first 30
            // characters and then " ... ".
            String stra = "";
            if (args != null) {
                int i = 0;
                final Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    if ((arg != null) && (arg instanceof String)) {
                        int len = ((String)arg).length();
                        if (len > 30) {len = 30;}
                        if (len > 0) {
                            arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                        }
                    }
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }
            throw new CreateException("2601", new Object[] { getClass().getName(), stra});
        }
        // Links the new object to this proxy and gives it the proxy's qualified name and package.
        // get___ListOfInstantiators and package lookups on the instance depend on this.
        if (o instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
            ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___Instantiator(this);
            ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedName(get___QualifiedName());
            ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
        }
        // The instance is recorded locally before it is inserted into the repository, and insertM1
        // takes a list even for a single object.
        ___refInstances.add(o);
        final List l = new LinkedList();
        l.add(o);
        ___repository.insertM1(l);
        return o;
    }

    public Collection refAllOfType()
    {   
        LinkedList l = new LinkedList();
        
        // Gathers instances of this metaclass and all of its subtypes. Each type's class proxy is
        // looked up under the top-level M1 package by its encoded qualified name, and that proxy's
        // refAllOfClass results are concatenated.
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null)
                l.addAll(c);
        }
        return Collections.unmodifiableCollection(l);
    }
    
    public Collection refAllOfClass() {
        // A read-only live view: it reflects later creations and deletions on this proxy, and
        // attempts to modify it through the view are rejected.
        return Collections.unmodifiableCollection(___refInstances);
    }
    
    public RefStruct refCreateStruct(final RefObject struct, final List params) throws TypeMismatchException {
        // Only Classifiers are accepted, and they are resolved by their simple name. Anything else
        // throws InvalidCallException.
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier)struct).getName(), params);
        }
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    public RefStruct refCreateStruct(final String structName, final List params) throws TypeMismatchException {
        String sn = structName;
        // A name containing a dot after its first character is treated as already qualified.
        // Otherwise it is prefixed with this proxy's qualified name, so "S" under "A.B" becomes
        // "A.B.S". A leading-dot name like ".S" is also prefixed, giving "A.B..S".
        if (structName.indexOf('.') > 0) {
            sn = structName;
        }else {
            sn = new StringBuffer().append(___qualifiedName ).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    public RefEnum refGetEnum(final RefObject object, final String name) {
        // An EnumerationType supplies its own name. Any other object is resolved through the name
        // of its metaobject, and null is returned when that metaobject is not a ModelElement.
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)object).getName(), name);
        }
        final RefObject mo = object.refMetaObject();
        if (mo != null && (mo instanceof ModelElement)) {
            final String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        }
        return null;
    }

    public RefEnum refGetEnum(final String enumName, final String name) {
        // Qualifies the enum type with this proxy's qualified name. Every call creates a new enum
        // literal object and inserts it into the repository.
        final RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName ).append(".").append(enumName).toString(), name);
        if (impl != null) {
                final List l = new LinkedList();
                l.add(impl);
                ___repository.insertM1(l);
        }
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    public void deleteInstance(final RefBaseObject rbo)  {
        final Collection objects = new ArrayList(1);
        objects.add(rbo);
        // The object is deleted in the repository first and only then removed from the local list.
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances()  {
        // The repository receives the live view of the instance list, so it must be deleted before
        // clear(). Clearing first would pass an empty collection.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    static Class loadClass(final String className) {
        try {
            // A missing class is rethrown as NoClassDefFoundError, so a failure during static
            // initialisation surfaces as a linkage error rather than a checked exception.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
