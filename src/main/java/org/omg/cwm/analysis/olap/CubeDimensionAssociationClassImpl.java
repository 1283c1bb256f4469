/*
 * Acts as the reflective class proxy that creates, tracks and deletes CubeDimensionAssociation
 * objects in an MMR repository. The typed create methods pack their arguments into a list and pass
 * it to refCreateInstance, which normalizes the list and asks the Instantiator for an object. It
 * then stamps the object with this proxy and its package data, keeps it in ___refInstances and
 * inserts it into the repository. Identity rests on the MOF id, which drives equals, hashCode and
 * toString. The immediate package is resolved lazily from its qualified name and then cached.
 * Reflective feature access and operation calls are not supported here.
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

public class CubeDimensionAssociationClassImpl implements Serializable,
        IMMRObject, IRefClass, CubeDimensionAssociationClass {

    static final long serialVersionUID = -528028056L;

    /**
     * Logging location keyed on RefBaseObject; the class is loaded through loadClass on first use
     * and stored in refBaseObjectClass, which has no initializer of its own, so the value assigned
     * here is kept.
     */
    protected static final Location ___location = Utilities.getUtilities()
            .getLocation(
                    (CubeDimensionAssociationClassImpl.refBaseObjectClass == null ? CubeDimensionAssociationClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")
                            : CubeDimensionAssociationClassImpl.refBaseObjectClass));

    /**
     * Repository-wide identity; equals, hashCode and toString all read it, so it must be set
     * before any of them is called.
     */
    protected String ___mofId;

    /**
     * Starts as NEW; being transient it is not serialized, and a deserialized object holds null
     * here because field initializers are not rerun.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    /**
     * Set by set___ImmediateComposite and reset to null by ___copy.
     */
    protected transient RefFeatured ___composite = null;

    protected transient IMMRObject ___instantiator;

    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

    protected String ___qualifiedName;

    protected String ___qualifiedNameImmediatePackage;

    /**
     * Cache for refImmediatePackage; null means either not yet resolved or that the package is the
     * M1 root.
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Every object created through refCreateInstance, in creation order; refAllOfClass exposes it
     * and the delete methods shrink it.
     */
    protected transient List ___refInstances = new LinkedList();

    /**
     * Leaves the MOF id null, so it has to be supplied through set___MofId or ___copy before the
     * object is compared or hashed.
     */
    public CubeDimensionAssociationClassImpl() {
        super();
    }

    /**
     * Generates a fresh MOF id, so each proxy built this way has its own identity.
     */
    public CubeDimensionAssociationClassImpl(IRepository repository) {
        super();
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }

    public CubeDimensionAssociation createCubeDimensionAssociation() {
        return (CubeDimensionAssociation) refCreateInstance(null);
    }

    /**
     * Argument order name, visibility, isAbstract matters: correctConstructorArgs treats the list
     * by position.
     */
    public CubeDimensionAssociation createCubeDimensionAssociation(
            java.lang.String name, VisibilityKind visibility,
            boolean isAbstract) {
        ArrayList ___list = new ArrayList(3);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(new Boolean(isAbstract));
        return (CubeDimensionAssociation) refCreateInstance(___list);
    }

    /**
     * Fixed to false, so the singleton check in refCreateInstance never blocks a second instance.
     */
    private boolean isSingleton() {
        return false;
    }

    /**
     * Fixed to false, so refCreateInstance never rejects creation as abstract.
     */
    private boolean isAbstract() {
        return false;
    }

    /**
     * For qualified name "a.B" and MOF id "X" this yields "a.B::X (" followed by the inherited
     * Object text and ") ".
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::")
                .append(___mofId).append(" (").append(super.toString())
                .append(") ").toString();
    }

    /**
     * Looks the metaclass up by name on every call; the ___metaObject field is not used for
     * caching.
     */
    public RefObject refMetaObject() {
        return ___repository.selectM2ByName(
                "org.omg.cwm.analysis.Olap.CubeDimensionAssociation", false);
    }

    /**
     * A cached root package yields null; otherwise, with no cache, the package is resolved from
     * its qualified name through the top-level M1 package and cached, unless that name is null or
     * the root name, which also yields null.
     */
    public RefPackage refImmediatePackage() {
        RefPackage rp = null;
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage)
                    .get___QualifiedName())) {
                return null;
            } else {
                rp = ___immediatePackage;
            }
        } else {
            if (___qualifiedNameImmediatePackage != null) {
                if (___qualifiedNameImmediatePackage
                        .compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                    rp = ___repository.getTopLevelPackageM1().refPackage(
                            ___qualifiedNameImmediatePackage);
                    ___immediatePackage = rp;
                }
            }
        }
        return rp;
    }

    /**
     * When the immediate package is missing or is the root, the object itself is cast to
     * RefPackage; otherwise the package's own outermost package is used, keeping the immediate one
     * if that call returns null.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            rp = (RefPackage) this;
        } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp)
                .get___QualifiedName())) {
            rp = (RefPackage) this;
        } else {
            if (rp != null) {
                if (!rp.equals(this)) {
                    RefPackage outer = rp.refOutermostPackage();
                    if (outer != null) {
                        rp = outer;
                    }
                }
            }
        }
        return rp;
    }

    public String refMofId() {
        return this.___mofId;
    }

    /**
     * Constraint checking is delegated entirely to a new Verifyer; deepVerify is passed through.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return this.___repository;
    }

    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Compares MOF ids, and also accepts a bare String id, so equals("X") is true when this
     * object's id is "X"; any other type compares against null and yields false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return (this.___mofId.equals(otherMofId));
    }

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

    /**
     * The new state is worked out by StateEnum.changeState from the current one rather than
     * assigned directly.
     */
    public void set___State(StateEnum state) {
        this.___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return this.___createdAt;
    }

    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return this.___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    public void set___Release(String release) {
        this.___release = release;
    }

    public String get___Release() {
        return this.___release;
    }

    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return this.___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Takes identity and bookkeeping from another object; the composite is reset to null, while
     * state, instantiator and created instances are left as they were.
     */
    public void ___copy(IMMRObject o) {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o
                .get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();

        if (o instanceof CubeDimensionAssociation) {
        }
    }

    public String get___MofId() {
        return this.___mofId;
    }

    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    public String get___QualifiedName() {
        return this.___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(
            String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * The root package is stored as null so that refImmediatePackage reports no package for it.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null
                && ((IMMRObject) immediatePackage).get___QualifiedName()
                        .equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward, inserting each ancestor at the front, so if A
     * instantiated B and B instantiated this object, the result is [A, B], outermost first.
     */
    public List get___ListOfInstantiators() {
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

    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    @Override
    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Resolves the feature to its name and delegates; a null feature or one that is not a
     * ModelElement is silently ignored.
     */
    public void refSetValue(RefObject feature, Object value) {
        if (feature != null) {
            if (feature instanceof ModelElement) {
                refSetValue(((ModelElement) feature).getName(), value);
            }
        }
    }

    /**
     * A null name raises InvalidNameException; every other name raises InvalidCallException, as
     * this proxy has no settable features.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Non-ModelElement features, null included, give null instead of an exception.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        }
        return null;
    }

    /**
     * Same rule as refSetValue: null gives InvalidNameException, any other name
     * InvalidCallException.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * Returns null without looking at the operation or its arguments.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args)
            throws RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args)
            throws RefException {
        return null;
    }


    /**
     * Keeps at most three positional arguments and drops the rest; a null third argument
     * (isAbstract) becomes Boolean false, so [n, null, null] becomes [n, null, false]. An empty
     * list stays empty and null stays null.
     */
    private List correctConstructorArgs(List args) {
        if (args == null) {
            return null;
        } else {
            List list = new LinkedList();
            Iterator iterator = args.iterator();
            Object value = null;
            if (iterator.hasNext()) {
                value = iterator.next();
                if (value == null) {
                    list.add(null);
                } else {
                    list.add(value);
                }
            }
            if (iterator.hasNext()) {
                list.add(iterator.next());
            }
            if (iterator.hasNext()) {
                value = iterator.next();
                if (value == null) {
                    list.add(new Boolean(false));
                } else {
                    list.add(value);
                }
            }
            return list;
        }
    }

    public RefObject refCreateInstance(List args) {

        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }

        if (isSingleton() && ___refInstances.size() > 0) {
            throw new AlreadyExistsException(
                    (RefObject) ___refInstances.get(0));
        }

        Object instance = null;
        RefObject result = null;
        try {
            // The normalized list goes to the Instantiator, while the MMRObject fallback below
            // receives the original args.
            List list = correctConstructorArgs(args);
            instance = (RefObject) Instantiator.getInstantiator()
                    .createInstanceByClass(___repository, this, list);
            if (instance == null) {
                instance = new MMRObject(___repository, args);
            }
        } catch (TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[] {
                    this.getClass().getName(), e.toString() });
        }

        // The message lists each argument as " index: [class] = value"; strings longer than 30
        // characters are cut, so a 45-character name shows as its first 30 characters followed by
        // " ... ".
        if (instance == null) {
            String message = "";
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
                        if (len > 0) {
                            arg = new StringBuffer().append(
                                    ((String) arg).substring(0, len)).append(
                                    " ... ").toString();
                        }
                    }
                    message = new StringBuffer().append(message).append(" ")
                            .append(index).append(": [").append(
                                    arg.getClass().getName()).append("] = ")
                            .append(arg).toString();
                    index++;
                }
            }
            throw new CreateException("2601", new Object[] {
                    this.getClass().getName(), message });
        }

        // The new object gets this proxy as instantiator and copies its qualified names and
        // package, so it resolves the same package through refImmediatePackage.
        if (instance instanceof IMMRObject) {
            ((IMMRObject) instance).set___Instantiator(this);
            ((IMMRObject) instance).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) instance)
                    .set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) instance)
                    .set___ImmediatePackage(get___ImmediatePackage());
        }
        // Recorded locally before repository insertion; insertM1 takes a list, hence the
        // one-element list.
        ___refInstances.add(instance);
        // register the created object
        List list = new LinkedList();
        list.add(instance);
        ___repository.insertM1(list);
        return (RefObject) instance;
    }

    /**
     * Gathers the instances of this metaclass and of every subtype: each is mapped to its class
     * proxy by encoded qualified name through the top-level M1 package, and the proxies'
     * refAllOfClass results are merged into a read-only collection.
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl) refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement element = (ModelElement) iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities()
                    .encodeQualifiedName(element.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        }
        return Collections.unmodifiableCollection(l);
    }

    /**
     * Read-only view over the live list, so later creations and deletions show through it.
     */
    public Collection refAllOfClass() {
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, List params)
            throws TypeMismatchException {
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier) struct).getName(), params);
        }
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    /**
     * A name with a dot after its first character is taken as already qualified; otherwise this
     * proxy's qualified name is prefixed, so "Foo" under "a.b" becomes "a.b.Foo", and ".Foo" is
     * prefixed too.
     */
    public RefStruct refCreateStruct(String structName, List params)
            throws TypeMismatchException {
        String sn = structName;
        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = new StringBuffer().append(this.___qualifiedName).append('.')
                    .append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    /**
     * An enumeration type supplies its own name; any other object supplies the name of its
     * metaobject, and null is returned when that metaobject is not a ModelElement.
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) object).getName(), name);
        }
        RefObject mo = object.refMetaObject();
        if (mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement) mo).getName();
            return refGetEnum(nameEnum, name);
        }
        return null;
    }

    /**
     * Builds the literal under this proxy's qualified name and registers it in the repository on
     * every call, so repeated calls register repeated objects.
     */
    public RefEnum refGetEnum(String enumName, String name) {
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(
                this.___qualifiedName).append(".").append(enumName).toString(),
                name);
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
     * Removes the object from the repository first, then from the local list.
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    /**
     * Passes the read-only view of all local instances to the repository for deletion, then
     * empties the list.
     */
    public void deleteInstances() {
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    static Class refBaseObjectClass;

    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, so a missing class fails the
     * static initialization of ___location.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
