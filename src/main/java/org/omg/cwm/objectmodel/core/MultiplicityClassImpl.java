/*
 * Serves as the JMI class proxy for Multiplicity objects held in a repository: it creates
 * instances, keeps track of them, and answers reflective queries about them. refCreateInstance
 * asks the shared Instantiator for a new object and falls back to a plain MMRObject if none comes
 * back. It then copies this proxy's names and package onto the object, records it in
 * ___refInstances, and inserts it into the repository's M1 layer. refAllOfClass exposes that list
 * read-only, while refAllOfType gathers instances of the metaclass and all its subtypes through
 * the top-level package. Package references are resolved lazily from stored qualified names, with
 * the M1 root package treated as no package at all.
 */
package org.omg.cwm.objectmodel.core;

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

import javax.jmi.model.EnumerationType;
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

public class MultiplicityClassImpl implements java.io.Serializable, IMMRObject, IRefClass, MultiplicityClass {
    static final long serialVersionUID = -1733092135L;

    /**
     * Cache for the RefBaseObject class object, filled by the ___location initializer so loadClass
     * is not called again while it is set.
     */
    static Class refBaseObjectClass;

    /**
     * A missing RefBaseObject class surfaces here as NoClassDefFoundError during class
     * initialization, raised by loadClass.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(
        refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
            : refBaseObjectClass);

    /**
     * equals, hashCode and refMofId all read this id, so it must be non-null before they are
     * called; the no-arg constructor leaves it unset until set___MofId or ___copy runs.
     */
    protected String ___mofId;

    /**
     * Because the field is transient, default deserialization does not rerun this initializer and
     * the field comes back null.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    /**
     * Transient, so after deserialization it must be set again through set___Repository or ___copy
     * before any repository-backed call.
     */
    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    protected transient RefFeatured ___composite = null;

    /**
     * Creator of this object; get___ListOfInstantiators follows this link upward from object to
     * object.
     */
    protected transient IMMRObject ___instantiator;

    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

    protected String ___qualifiedName;

    /**
     * Used by refImmediatePackage to resolve ___immediatePackage when that cache is still null.
     */
    protected String ___qualifiedNameImmediatePackage;

    protected transient RefPackage ___immediatePackage = null;

    /**
     * Instances made by refCreateInstance, in creation order; the delete methods remove from it.
     * Being transient, it is not serialized and its initializer is not rerun on deserialization.
     */
    protected transient List ___refInstances = new LinkedList();

    public MultiplicityClassImpl() {

    }

    /**
     * Gives the proxy a fresh id from Repository.createMofId, so the object is usable for equals
     * and hashCode at once.
     */
    public MultiplicityClassImpl(IRepository aRepository) {
        ___repository = aRepository;
        ___mofId = Repository.createMofId();
    }

    /**
     * Typed shortcut that passes null, meaning no constructor arguments, to refCreateInstance and
     * casts the result to Multiplicity.
     */
    public Multiplicity createMultiplicity() {
        return (Multiplicity) refCreateInstance(null);
    }

    /**
     * Fixed to false, so the singleton guard in refCreateInstance never fires for this class.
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
     * Produces the qualified name, "::", the MOF id, and then the default Object form in
     * parentheses followed by a trailing space; a null name prints as "null".
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(
            super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject() {
        // The metaclass is looked up by a fixed M2 qualified name on every call rather than being
        // read from ___metaObject.
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Multiplicity", false);
    }

    /**
     * A cached package whose qualified name is the M1 root yields null while the cache is kept. An
     * empty cache with a non-root name is resolved through the top-level package's refPackage and
     * stored. Otherwise the cache is returned as it is, possibly null. For example, an empty cache
     * with name "MOF_PACKAGE_M1_ROOT" returns null.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
                return null;
        } else
            if (___qualifiedNameImmediatePackage != null)
                if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
                    ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);

        return ___immediatePackage;
    }

    /**
     * Without an immediate package below the root, the M1 top-level package is returned.
     * Otherwise the search climbs through the package's own refOutermostPackage and keeps
     * the nearer package if that returns null.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();

        if (rp == null)
            return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();
        else
            if (rp != null)
                if (!rp.equals(this)) {
                    RefPackage outer = rp.refOutermostPackage();
                    if (outer != null)
                        rp = outer;
                }

        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    /**
     * A new Verifyer is made per call, and the flag is passed through unchanged.
     */
    public Collection refVerifyConstraints(boolean checkForMainReferences) {
        Verifyer verifyer = Verifyer.createVerifyer();
        return verifyer.refVerifyConstraints(this, checkForMainReferences);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository aRepository) {
        ___repository = aRepository;
    }

    /**
     * Matches any RefBaseObject with the same MOF id, or a String equal to it; for example,
     * equals("abc") is true when the id is "abc". Anything else is compared against null and
     * yields false.
     */
    public boolean equals(Object another) {
        String otherMofId = null;
        if (another instanceof RefBaseObject)
            otherMofId = ((RefBaseObject) another).refMofId();
        else
            if (another instanceof String)
                otherMofId = (String) another;
        return ___mofId.equals(otherMofId);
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

    public void set___State(StateEnum state) {
        // StateEnum.changeState decides the stored value from the old state and the requested one,
        // so the argument is not simply assigned.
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

    public void set___ImmediateComposite(RefFeatured aComposite) {
        ___composite = aComposite;
    }

    /**
     * Copies identity, repository, names, package and audit fields from src, so this object then
     * equals src. The composite is cleared, and the instantiator and instance list are not taken
     * over.
     */
    public void ___copy(IMMRObject src) {
        ___mofId = src.get___MofId();
        ___repository = src.get___Repository();
        ___qualifiedName = src.get___QualifiedName();
        ___qualifiedNameImmediatePackage = src.get___QualifiedNameImmediatePackage();
        ___immediatePackage = src.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = src.get___CreatedAt();
        ___createdBy = src.get___CreatedBy();
        ___lastChangedAt = src.get___LastChangedAt();
        ___lastChangedBy = src.get___LastChangedBy();
        ___release = src.get___Release();
        ___deprecated = src.get___Deprecated();

        if (src instanceof Multiplicity) {
        }
    }

    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(String aMofId) {
        ___mofId = aMofId;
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

    public void set___QualifiedName(String qn) {
        ___qualifiedName = qn;
    }

    public void set___QualifiedNameImmediatePackage(String qn) {
        ___qualifiedNameImmediatePackage = qn;
    }

    /**
     * The root package is stored as null so the package lookups treat it as absent. A non-null
     * argument is cast to IMMRObject.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }

    /**
     * Ancestors are returned outermost first, because each one found is inserted at the front. For
     * example, if B created this object and A created B, the result is [A, B]; with no
     * instantiator the list is empty.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
            parent = parent.get___Instantiator();
        }
        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject parent) {
        ___instantiator = parent;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Features that are not ModelElements are ignored silently; named ones go to the String form,
     * which throws for every name.
     */
    public void refSetValue(RefObject feature, Object newValue) {
        if (feature != null && feature instanceof javax.jmi.model.ModelElement)
            refSetValue(((javax.jmi.model.ModelElement) feature).getName(), newValue);
    }

    /**
     * A null name raises InvalidNameException, and any other name raises InvalidCallException.
     */
    public void refSetValue(String feature, Object newValue) {
        if (feature == null)
            throw new InvalidNameException(feature);
        throw new InvalidCallException(feature, null, "refSetValue()");
    }

    /**
     * Non-ModelElement features return null; named ones reach the String form, which always
     * throws.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof javax.jmi.model.ModelElement)
            return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
        else
            return null;
    }

    public Object refGetValue(String feature) {
        if (feature == null)
            throw new InvalidNameException(feature);
        throw new InvalidCallException(feature, null, "refGetValue");
    }

    /**
     * Both operation forms return null without invoking anything.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List theArguments) throws RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperationName, List theArguments) throws RefException {
        return null;
    }

    // No arguments are converted; a non-null argument list yields an empty list.
    private List correctConstructorArgs(List args) {
        // A null list stays null and is handed to the instantiator as is.
        if (args == null)
            return null;
        List list = new LinkedList();
        Object o = null;

        args.iterator();

        return list;
    }

    public RefObject refCreateInstance(List initParameter) {
        if (isAbstract())
            throw new InvalidCallException(null, null, "Abstract class");

        if (isSingleton() && ___refInstances.size() > 0)
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));

        RefObject none = null;
        Object created;
        try {
            // The instantiator receives the converted list, while the MMRObject fallback receives
            // the original initParameter.
            List list = correctConstructorArgs(initParameter);
            created = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (created == null)
                created = new MMRObject(___repository, initParameter);
        } catch (TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString()});
        }

        // Builds a description of the arguments for the error. Each entry appears as index, class
        // name and value, with strings cut to 30 characters plus " ... ". For example, "hi"
        // becomes " 0: [java.lang.String] = hi ... ".
        if (created == null) {
            String argsText = "";
            if (initParameter != null) {
                int i = 0;
                Iterator iter = initParameter.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    if (arg != null && arg instanceof String) {
                        int len = ((String) arg).length();
                        if (len > 30)
                            len = 30;
                        if (len > 0)
                            arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
                    }
                    argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [").append(
                        arg.getClass().getName()).append("] = ").append(arg).toString();

                    i++;
                }
            }
            throw new CreateException("2601", new Object[] { this.getClass().getName(), argsText});
        }

        // The new object records this proxy as its instantiator and inherits its qualified name,
        // package name and package.
        if (created instanceof IMMRObject) {
            ((IMMRObject) created).set___Instantiator(this);
            ((IMMRObject) created).set___QualifiedName(this.get___QualifiedName());
            ((IMMRObject) created).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
            ((IMMRObject) created).set___ImmediatePackage(this.get___ImmediatePackage());
        }

        // The object is recorded locally first, then passed to insertM1 wrapped in a one-element
        // list, since that call takes a list.
        ___refInstances.add(created);
        List l = new LinkedList();
        l.add(created);
        ___repository.insertM1(l);

        return (RefObject) created;
    }

    /**
     * Gathers refAllOfClass results for the metaclass and each subtype, finding every class proxy
     * in the top-level package by encoded qualified name. A null result from any class is skipped.
     */
    public Collection refAllOfType() {

        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();

        MofClassImpl metaClass = (MofClassImpl) this.refMetaObject();
        Collection col = metaClass.allSubtypes();
        // This adds the metaclass to the very collection that allSubtypes returned.
        col.add(metaClass);

        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement) iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null)
                l.addAll(c);
        }

        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() {
        return Collections.unmodifiableCollection(___refInstances);
    }

    /**
     * Classifiers are resolved by simple name; any other type object raises InvalidCallException.
     */
    public RefStruct refCreateStruct(RefObject structType, List initParameter) throws TypeMismatchException {
        if (structType instanceof javax.jmi.model.Classifier)
            return refCreateStruct(((javax.jmi.model.Classifier) structType).getName(), initParameter);
        else
            throw new InvalidCallException(structType, null, "refCreateStruct()");
    }

    public RefStruct refCreateStruct(String structType, List initParameter) throws TypeMismatchException {
        String fullName = structType;
        // A name with a dot after its first character is used as given; otherwise it is prefixed
        // with this proxy's qualified name. For example, "Range" with the name "A.B" becomes
        // "A.B.Range".
        if (structType.indexOf('.') > 0)
            fullName = structType;
        else
            fullName = new StringBuffer().append(___qualifiedName).append('.').append(structType).toString();

        return ___repository.refCreateStructM1(fullName, initParameter);
    }

    /**
     * An EnumerationType resolves by its own name; otherwise the name of the type's meta object is
     * used. If neither applies, the result is null.
     */
    public RefEnum refGetEnum(RefObject type, String field) {
        if (type instanceof EnumerationType)
            return refGetEnum(((EnumerationType) type).getName(), field);

        RefObject mo = type.refMetaObject();
        if (mo != null)
            if (mo instanceof javax.jmi.model.ModelElement) {
                String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
                return refGetEnum(nameEnum, field);
            }
        return null;
    }

    public RefEnum refGetEnum(String type, String field) {
        RefEnumImpl impl = null;

        // Every call makes a new RefEnumImpl named by this proxy's qualified name, ".", and the
        // type, then inserts it into the repository's M1 layer.
        impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(type).toString(), field);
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
     * The repository deletion runs first. The local list then drops the first element equal to
     * rbo, judged by rbo's own equals.
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances() {
        // The view passed to deleteM1 reflects ___refInstances, so clearing must come after it;
        // clearing first would hand deleteM1 an empty collection.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so that it can be called from a
     * static field initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {

            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
}
