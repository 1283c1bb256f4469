/*
 * Acts as the reflective class proxy for numeric-variable objects. It builds new instances through
 * the shared Instantiator, records them in its own instance list and inserts them into the M1
 * layer of the repository it was given. Lookups, struct and enum creation and deletions all go
 * through that same repository. Identity rests on the MOF id alone, and package links are resolved
 * lazily from a stored qualified name, with the root package reported as no package. Generic
 * feature get and set calls are rejected because the proxy exposes no features of its own.
 */
package com.sap.ip.bi.sdk.dac.olap.query.var;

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
 * Keeps no feature values of its own. Each object it creates gets this proxy as its instantiator,
 * along with its qualified names and its immediate package.
 */
public class IBISapNumericVariableClassImpl implements Serializable, IMMRObject, IRefClass, IBISapNumericVariableClass {

    // Serial version UID
    static final long serialVersionUID = 1240928929L;

    // Lazily resolved class object of RefBaseObject
    static Class refBaseObjectClass;

    // Location
    protected static final Location ___location = Utilities.getUtilities().getLocation(
        (refBaseObjectClass == null) ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

    // Mof id
    protected String ___mofId;

    // State
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    // Generator version
    protected final String ___generatorVersion = "1.1.1";

    // Repository
    protected transient IRepository ___repository;

    // Meta object
    protected transient RefObject ___metaObject;

    // Composite feature
    protected transient RefFeatured ___composite = null;

    // Instantiator
    protected transient IMMRObject ___instantiator;

    // MOF attributes
    protected String ___createdAt;

    /**
     * Audit strings such as this one are plain data: they are filled only through the setters
     * below or ___copy and are never derived or validated here.
     */
    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    /**
     * Stored and returned unchanged as an int; no range is checked in this class.
     */
    protected int ___deprecated;

    // CWM attributes
    protected String ___qualifiedName;

    /**
     * Qualified name of the owning package. refImmediatePackage resolves it into
     * ___immediatePackage on first use, unless it is null or names the root package.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Transient cache, so after deserialization it is null again and is re-resolved from the
     * qualified name above. A null value also stands for the root package, because
     * set___ImmediatePackage drops the root.
     */
    protected transient RefPackage ___immediatePackage = null;

    // Ref instances of class
    protected transient List ___refInstances = new LinkedList();

    // Constructor
    public IBISapNumericVariableClassImpl() {
        // The no-arg form leaves the repository and MOF id null. equals and hashCode call methods
        // on ___mofId, so set___MofId or ___copy must run before this object is compared or
        // hashed.
        super();
    }

    // Constructor
    public IBISapNumericVariableClassImpl(IRepository repository) {
        super();
        // Repository-backed operations later cast this reference to IRepositoryM1 or
        // IRepositoryM2, so the passed repository must implement whichever layer is used.
        ___repository = repository;

        // A fresh id comes from the repository helper; equality and hashing of this proxy depend
        // only on it.
        ___mofId = Repository.createMofId();
    }

    // Create instance of class
    public IBISapNumericVariable createIBISapNumericVariable() {
        // Passing null makes correctConstructorArgs return null, so the Instantiator receives no
        // argument list at all.
        return (IBISapNumericVariable) refCreateInstance(null);
    }

    // Create instance of class
    public IBISapNumericVariable createIBISapNumericVariable(
        java.lang.String name,
        org.omg.cwm.objectmodel.core.VisibilityKind visibility,
        org.omg.cwm.objectmodel.core.ScopeKind ownerScope,
        org.omg.cwm.objectmodel.core.ChangeableKind changeability,
        org.omg.cwm.objectmodel.core.Multiplicity multiplicity,
        org.omg.cwm.objectmodel.core.OrderingKind ordering,
        org.omg.cwm.objectmodel.core.ScopeKind targetScope,
        org.omg.cwm.objectmodel.core.Expression initialValue,
        java.lang.String id,
        java.lang.String label,
        java.lang.String description,
        com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionType selectionType,
        boolean initialSupported,
        boolean mandatory) {
        // Fourteen slots in a fixed order that correctConstructorArgs relies on: slot 0 is the
        // name and slots 12 and 13 are the two flags.
        ArrayList values = new ArrayList(14);
        values.add(name);
        values.add(visibility);
        values.add(ownerScope);
        values.add(changeability);
        values.add(multiplicity);
        values.add(ordering);
        values.add(targetScope);
        values.add(initialValue);
        values.add(id);
        values.add(label);
        values.add(description);
        values.add(selectionType);
        // Primitives are boxed so they fit the untyped list. correctConstructorArgs substitutes
        // false only when these positions hold null, which cannot happen on this path.
        values.add(new Boolean(initialSupported));
        values.add(new Boolean(mandatory));
        return (IBISapNumericVariable) refCreateInstance(values);
    }

    /**
     * Returning false keeps the singleton check in refCreateInstance from firing, so any number of
     * instances may be created.
     */
    private boolean isSingleton() {
        return false;
    }

    /**
     * Returning false means refCreateInstance never throws the abstract-class error for this
     * proxy.
     */
    private boolean isAbstract() {
        return false;
    }

    // To string
    public String toString() {
        // Produces qualifiedName::mofId followed by Object's default string in parentheses, for
        // example a.b.C::id1 (...). A null qualified name appends the text null.
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    // Get meta object
    public RefObject refMetaObject() {

        // From m2
        return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable", false);
    }

    // Get immediate package of class
    public RefPackage refImmediatePackage() {
        // Immediate package set ?
        if (___immediatePackage != null) {
            // Top level package ?
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                // No immediate package
                return null;
            }
        }
        // Not set => lazy determination
        else {
            // Have qualified name immediate package ?
            if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
                // Resolves the stored name through the repository's top-level M1 package and
                // caches the result, so later calls take the cached branch above.
                ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        // Reached with the cached package, the freshly resolved one, or null when no name or only
        // the root name is stored.
        return ___immediatePackage;
    }

    // Get outermost package of class
    public RefPackage refOutermostPackage() {
        // Walks up via refImmediatePackage. When there is no parent, or the parent is the root,
        // this object itself is treated as the outermost package.
        RefPackage rp = refImmediatePackage();
        // Is null
        if (rp == null) {
            // Return this;
            return (RefPackage) this;
        }
        // Is top level package
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            // Return this;
            return (RefPackage) this;
        }
        // Is another package than this package
        if ((rp != null) && !((RefBaseObject) rp).equals(this)) {
            // Delegates to the parent, so the chain climbs one level per call until a package
            // reports itself as outermost.
            RefPackage outer = ((RefBaseObject) rp).refOutermostPackage();
            // A null answer from the parent keeps the parent itself as the result.
            if (outer != null) {
                rp = outer;
            }
        }
        return rp;
    }

    // Get mof id
    public String refMofId() {
        return ___mofId;
    }

    // Verify constraints
    public Collection refVerifyConstraints(boolean deepVerify) {
        // A new verifier is made on each call, and the deepVerify flag is passed through
        // unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    // Get repository of class
    public IRepository get___Repository() {
        return ___repository;
    }

    // Set repository of class
    public void set___Repository(IRepository repository) {
        // Replacing the repository does not move existing instances; later creations, lookups and
        // deletions use the new one.
        ___repository = repository;
    }

    // Equals
    public boolean equals(Object other) {
        // Compares MOF ids only and accepts either another reflective object or the id itself as a
        // String. Anything else leaves otherMofId null and yields false.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String) other;
        }

        return ___mofId.equals(otherMofId);
    }

    // Get hash code
    public int hashCode() {
        // Consistent with equals, because both use only the MOF id. Changing the id while this
        // object sits in a hashed collection would lose it there.
        return ___mofId.hashCode();
    }

    // Is changed
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    // Is new
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    // Get state
    public StateEnum get___State() {
        return ___state;
    }

    // Set state
    public void set___State(StateEnum state) {
        // StateEnum.changeState decides the transition from the current and requested states, so
        // the requested value is not necessarily what ends up stored.
        ___state = StateEnum.changeState(___state, state);
    }

    // Get generator version
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    // Set created at
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    // Get created at
    public String get___CreatedAt() {
        return ___createdAt;
    }

    // Set created by
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    // Get created by
    public String get___CreatedBy() {
        return ___createdBy;
    }

    // Set last changed at
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    // Get last changed at
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    // Set last changed by
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    // Get last changed by
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    // Set released
    public void set___Release(String release) {
        ___release = release;
    }

    // Get released
    public String get___Release() {
        return ___release;
    }

    // Set deprecated
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    // Get deprecated
    public int get___Deprecated() {
        return ___deprecated;
    }

    // Set immediate composite feature
    public void set___ImmediateComposite(RefFeatured feature) {
        // Only stores the reference; ___copy resets it to null rather than copying it.
        ___composite = feature;
    }

    // Copy
    public void ___copy(IMMRObject o) {
        // Takes over identity, repository, package data and audit fields from the source, so
        // afterwards this object equals the source. The instantiator, state and instance list are
        // left as they were.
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

        if (o instanceof IBISapNumericVariable) {
        }
    }

    // Get mof id
    public String get___MofId() {
        return ___mofId;
    }

    // Set mof id
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    // Get qualified name
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    // Get qualified name immediate package
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    // Get immediate package
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    // Set qualified name
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    // Set qualified name of immediate package
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    // Set immediate package
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The root package is normalized to null so refImmediatePackage and refOutermostPackage
        // treat it as no parent. A non-null argument must be an IMMRObject with a non-null
        // qualified name.
        if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    // Get list of instantiators
    public List get___ListOfInstantiators() {
        // Follows the instantiator chain upward and inserts each ancestor at the front, so the
        // list runs from the outermost instantiator down to the direct one. For example, the chain
        // this→A→B gives [A], then [B, A].
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }

            parent = parent.get___Instantiator();
        }

        return list;
    }

    // Get instantiator
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    // Set instantiator
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    // Throws constraint violations
    public boolean throwsConstraintViolations() {
        return false;
    }

    // Set value
    public void refSetValue(RefObject feature, Object value) {
        // Is model element
        if ((feature != null) && (feature instanceof ModelElement)) {
            // A null feature, or one that is not a ModelElement, is silently ignored. Otherwise
            // the call is routed by name and so always ends in an exception.
            refSetValue(((ModelElement) feature).getName(), value);
        }
    }

    // Set value
    public void refSetValue(String featureName, Object value) {
        // The proxy has no settable features: a null name raises InvalidNameException and any
        // other name raises InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    // Get value
    public Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement, null included, yields null. A ModelElement is
        // looked up by name and therefore always throws.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        }
        return null;
    }

    // Get value
    public Object refGetValue(String featureName) {
        // Mirrors refSetValue: no readable features exist, so every non-null name ends in
        // InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    // Invoke operation
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        // No operations are defined on this proxy, so both overloads return null whatever the
        // request and arguments.
        return null;
    }

    // Invoke operation
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    // Correct constructor args; missing boolean values default to false
    private List correctConstructorArgs(List args) {
        // A null list passes through as null, so refCreateInstance hands the Instantiator no
        // arguments.
        if (args == null) {
            return null;
        }

        // Copies at most fourteen positions one by one. Longer lists are truncated, and shorter
        // lists stop early without padding, so a list of 13 values gives 13 with no default for
        // the last flag.
        Object o = null;
        List list = new LinkedList();

        Iterator i = args.iterator();
        // A null in the first position stays null.
        if (i.hasNext()) {
            o = i.next();
            if (o == null) {
                list.add(null);
            }
            else {
                list.add(o);
            }
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        // Positions 12 and 13 hold the two boolean flags in createIBISapNumericVariable's order. A
        // null there becomes Boolean false, so [..., null, TRUE] becomes [..., false, true].
        if (i.hasNext()) {
            o = i.next();
            if (o == null) {
                list.add(new Boolean(false));
            }
            else {
                list.add(o);
            }
        }
        if (i.hasNext()) {
            o = i.next();
            if (o == null) {
                list.add(new Boolean(false));
            }
            else {
                list.add(o);
            }
        }
        // Returns a new LinkedList and leaves the caller's list unchanged.
        return list;
    }

    // Create
    public RefObject refCreateInstance(List args) {
        // Both guards are constant false here, so creation always proceeds to the Instantiator.
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }

        if (isSingleton() && (___refInstances.size() > 0)) {
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
        }

        // Instance to be created
        Object o = null;

        // Create object with Java delegate
        try {
            // Create
            List list = correctConstructorArgs(args);
            // The Instantiator receives the corrected list, but the MMRObject fallback below is
            // built from the original args.
            o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (o == null) {
                // When the Instantiator yields null, a generic MMRObject is built from the
                // uncorrected args instead.
                o = new MMRObject(___repository, args);
            }
        }
        catch (TypeMismatchException tme) {
            // Type mismatches are rethrown as they are. Every other failure is wrapped in
            // CreateException with this class name and the cause's text.
            throw tme;
        }
        catch (Exception e) {
            throw new CreateException("2601", new Object[] {
                this.getClass().getName(),
                e.toString()
            });
        }

        // Reached only if both creation paths returned null; the message then lists each argument
        // with its index and runtime class.
        if (o == null) {
            String argsDescription = "";
            if (args != null) {
                int i = 0;
                for (Iterator iter = args.iterator(); iter.hasNext();) {
                    Object arg = iter.next();

                    // Non-empty strings are cut to at most 30 characters and always followed by '
                    // ... ', so a 45-character name shows its first 30. An empty string is left as
                    // it is.
                    if (arg != null && arg instanceof String) {
                        int len = ((String) arg).length();
                        if (len > 30)
                            len = 30;
                        if (len > 0)
                            arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
                    }

                    // Each entry reads ' i: [class] = value' and is appended in list order.
                    argsDescription = new StringBuffer().append(argsDescription).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }
            throw new CreateException("2601", new Object[] {
                this.getClass().getName(),
                argsDescription
            });
        }

        // Set instantiator
        if (o instanceof IMMRObject) {
            ((IMMRObject) o).set___Instantiator(this);
            ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
        }

        // Insert into instances list
        ___refInstances.add(o);

        // Insert into repository
        List instances = new LinkedList();
        // The repository insert takes a list, so a one-element list is built for the new object.
        // refAllOfClass already sees the object through ___refInstances.
        instances.add(o);
        ((IRepositoryM1) ___repository).insertM1(instances);

        // Return the created object
        return (RefObject) o;
    }

    // Get all instances of type
    public Collection refAllOfType() {
        // Gathers instances of this type and of all its subtypes. It looks up each class proxy in
        // the top-level M1 package and concatenates their refAllOfClass results.
        LinkedList l = new LinkedList();
        RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl) refMetaObject();
        // The meta object is cast to the repository's model classes, so refMetaObject must find
        // the M2 element for this type.
        Collection col = ((GeneralizableElementImpl) mo).allSubtypes();
        // The meta object itself is added to the subtype collection, so this class's own instances
        // are included.
        col.add(mo);
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement) iter.next();
            // The model's qualified name is passed through encodeQualifiedName before the class
            // lookup.
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            // Classes that return null contribute nothing instead of failing.
            if (c != null) {
                l.addAll(c);
            }
        }

        // The result is a read-only view of a fresh list, so later creations do not show in it.
        return Collections.unmodifiableCollection(l);
    }

    // Get all instances of class
    public Collection refAllOfClass() {
        // Return unmodifiable collection
        return Collections.unmodifiableCollection(___refInstances);
    }

    // Create struct
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        // Is classifier
        if (struct instanceof Classifier) {
            // A Classifier is resolved by its simple name; any other object, null included, raises
            // InvalidCallException.
            return refCreateStruct(((Classifier) struct).getName(), params);
        }
        // No classifier
        else {
            // Invalid call
            throw new InvalidCallException(struct, null, "refCreateStruct()");
        }
    }

    // Create struct
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        // A name with a dot after its first character is taken as already qualified. Otherwise it
        // is prefixed with this class's qualified name, so Range becomes a.b.C.Range when the
        // qualified name is a.b.C.
        String qualifiedStructName = structName;
        if (structName.indexOf('.') > 0) {
            qualifiedStructName = structName;
        }
        else {
            qualifiedStructName = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        // Creation is delegated to the M1 repository, which receives the qualified name and the
        // parameters unchanged.
        return ((IRepositoryM1) ___repository).refCreateStructM1(qualifiedStructName, params);
    }

    // Get enum
    public RefEnum refGetEnum(RefObject object, String name) {
        // An EnumerationType supplies its own name. Any other object is asked for its meta object
        // and that element's name is used; null is returned when no ModelElement meta object
        // exists.
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) object).getName(), name);
        }
        else {
            // Here the object must be a RefBaseObject, or the cast fails.
            RefObject mo = ((RefBaseObject) object).refMetaObject();
            if (mo != null && mo instanceof ModelElement) {
                String nameEnum = ((ModelElement) mo).getName();
                return refGetEnum(nameEnum, name);
            }
            else {
                return null;
            }
        }
    }

    // Get enum
    public RefEnum refGetEnum(String enumName, String name) {
        // Builds the enum literal under this class's qualified name plus the enum name, for
        // example a.b.C.Kind. Each call creates and inserts a new object in the M1 repository.
        RefEnumImpl impl = null;

        // Create ref enum
        impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            // Insert into repository
            List l = new LinkedList();
            l.add(impl);
            ((IRepositoryM1) ___repository).insertM1(l);
        }

        return impl;
    }

    // Get associations container
    public AssociationsContainer get___AssociationsContainer() {
        // No associations container exists for this proxy, so null is returned.
        return null;
    }

    // Delete instance
    public void deleteInstance(RefBaseObject rbo) {
        // Removes the object from the repository first and then from this proxy's list. An object
        // not created here is still passed to deleteM1, and the list removal then has no effect.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1) ___repository).deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    // Delete instances
    public void deleteInstances() {
        ((IRepositoryM1) ___repository).deleteM1(refAllOfClass());
        // The repository receives the read-only view of ___refInstances, so the list is cleared
        // only after deleteM1 returns.
        ___refInstances.clear();
    }

    // Load a class by name, rethrowing a missing class as an error
    static Class classForName(String className) {
        // Used by the static ___location initializer, which loads the RefBaseObject class once and
        // caches it in refBaseObjectClass.
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // A missing class becomes NoClassDefFoundError, an Error, so class initialization
            // fails instead of leaving ___location unset.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
