/*
 * Acts as the class proxy for Trigger objects in a metadata repository. It creates each instance
 * through the repository's instantiator, records it in its own instance list and inserts it into
 * the repository's M1 layer, and it deletes instances the same way. Equality and hashing follow
 * the MOF id. The immediate package is resolved lazily from its qualified name, and the M1 root
 * package is treated as no package at all. A repository must be set, through the second
 * constructor, set___Repository or ___copy, before anything is created, looked up or deleted.
 */
package org.omg.cwm.resource.relational;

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
import java.util.Collections;
import java.util.Iterator;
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

import org.omg.cwm.objectmodel.core.BooleanExpression;
import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.ActionOrientationType;
import org.omg.cwm.resource.relational.enumerations.ConditionTimingType;
import org.omg.cwm.resource.relational.enumerations.EventManipulationType;

public class TriggerClassImpl implements Serializable, IMMRObject, IRefClass, TriggerClass {

    static final long serialVersionUID = -1199374080;
    /**
     * The logging location is keyed to RefBaseObject, whose Class object is loaded on first use
     * and cached in refBaseObjectClass.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(
        org.omg.cwm.resource.relational.TriggerClassImpl.refBaseObjectClass == null ? 
        (org.omg.cwm.resource.relational.TriggerClassImpl.refBaseObjectClass = org.omg.cwm.resource.relational.TriggerClassImpl.loadClass("javax.jmi.reflect.RefBaseObject")) : 
        org.omg.cwm.resource.relational.TriggerClassImpl.refBaseObjectClass);

    /**
     * The MOF id is the sole basis of equals and hashCode, so it must be set before either is
     * called; the no-argument constructor leaves it null.
     */
    protected String ___mofId;
    protected transient StateEnum ___state;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * The transient fields are not serialized and come back null after deserialization, so the
     * repository and state must be set again.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;

    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    // implementation of IRefClass
    protected String ___qualifiedName;
    /**
     * The qualified name of the enclosing package, used by refImmediatePackage to resolve it
     * lazily; "MOF_PACKAGE_M1_ROOT" or null means there is no enclosing package.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Instances created by this proxy, in creation order; refAllOfClass exposes it and the delete
     * methods shrink it.
     */
    protected transient java.util.List ___refInstances;

    /**
     * Leaves the repository and MOF id null; callers fill them through ___copy or the setters.
     */
    public TriggerClassImpl() {
        super();
        ___state = StateEnum.STATE_NEW;
        ___refInstances = new java.util.LinkedList();
    }

    public TriggerClassImpl(
        IRepository __repository) {
        super();
        ___state = StateEnum.STATE_NEW;
        ___repository = __repository;
        ___refInstances = new java.util.LinkedList();
        ___mofId = Repository.createMofId();
    }

    /**
     * Passes null arguments, so correctConstructorArgs also returns null and the instantiator
     * builds the Trigger with no values.
     */
    public org.omg.cwm.resource.relational.Trigger createTrigger() {
        return (org.omg.cwm.resource.relational.Trigger)refCreateInstance(null);
    }

    /**
     * The nine values go into the list in exactly this order, because the instantiator receives
     * them by position after correctConstructorArgs keeps at most nine.
     */
    public org.omg.cwm.resource.relational.Trigger createTrigger(
        String name,
        VisibilityKind visibility,
        EventManipulationType eventManipulation,
        BooleanExpression actionCondition,
        ProcedureExpression actionStatement,
        ActionOrientationType actionOrientation,
        ConditionTimingType conditionTiming,
        String conditionReferenceNewTable,
        String conditionReferenceOldTable) {
        java.util.ArrayList ___list = new java.util.ArrayList(9);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(eventManipulation);
        ___list.add(actionCondition);
        ___list.add(actionStatement);
        ___list.add(actionOrientation);
        ___list.add(conditionTiming);
        ___list.add(conditionReferenceNewTable);
        ___list.add(conditionReferenceOldTable);
        return (org.omg.cwm.resource.relational.Trigger)refCreateInstance(___list);
    }

    /**
     * Both flags are constant false, so the abstract and singleton guards in refCreateInstance
     * never throw.
     */
    private boolean isSingleton() {
        return false;
    }

    private boolean isAbstract() {
        return false;
    }

    /**
     * Produces the qualified name, "::", the MOF id, then Object.toString in parentheses, for
     * example "a.Trigger::id1 (…TriggerClassImpl@<hash>) ", where the hash comes from the
     * overridden hashCode.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ");
        return buf.toString();
    }

    /**
     * Looks the metaobject up again on every call by its fixed M2 name instead of keeping it in
     * ___metaObject.
     */
    public RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.Trigger", false); 
    }

    /**
     * A cached package is returned unless it is the M1 root, which maps to null. With nothing
     * cached, a null or root name gives null without caching; any other name is resolved through
     * the top-level M1 package and kept.
     */
    public RefPackage refImmediatePackage() {

        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            if (___qualifiedNameImmediatePackage == null ||
                !(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
                return null;
            } else {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }

        return ___immediatePackage;
    }

    /**
     * With no enclosing package, or with only the M1 root above it, the repository's M1 top-level
     * package is outermost.
     */
    public RefPackage refOutermostPackage() {
        // A null package and the M1 root both make the repository's top-level M1 package the
        // answer.
        RefPackage rp = refImmediatePackage();

        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }

        // Asks the enclosing package for its own outermost package and keeps the enclosing package
        // itself if that answer is null.
        if (rp != null && !rp.equals(this)) {
            RefPackage outer = rp.refOutermostPackage();
            if (outer != null) {
                rp = outer;
            }
        }

        return rp;
    }


    public String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(
        boolean verifyAll) {
        // Builds a new Verifyer on every call and hands it this proxy.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, verifyAll);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(
        IRepository repository) {
        ___repository = repository;
    }

    /**
     * Accepts another repository object or a bare MOF id string, so a proxy with id "id1" equals
     * "id1". Any other argument leaves argMofId null, and the result is false.
     */
    public boolean equals(
        Object obj) {
        String argMofId = null;

        if (obj instanceof RefBaseObject) {
            argMofId = ((RefBaseObject)obj).refMofId();
        } else if (obj instanceof String) {
            argMofId = (String)obj;
        }

        return ___mofId.equals(argMofId);
    }

    /**
     * Uses the same MOF id as equals, so equal objects hash alike.
     */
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

    public void set___State(
        StateEnum state) {
        // The new state comes from StateEnum.changeState applied to the current and requested
        // states, so the stored state may differ from the argument.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(
        String createdAt) {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(
        String createdBy) {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(
        String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(
        String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(
        String release) {
        ___release = release;
    }

    public String get___Release() {
        return ___release;
    }

    public void set___Deprecated(
        int deprecated) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured f) {
        ___composite = f;
    }

    /**
     * Copies identity, naming, package and audit fields from another object. The composite is
     * reset instead of copied, and the state and instance list are left as they are.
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
        if (o instanceof Trigger) {
        }
    }


    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(
        String qn) {
        ___mofId = qn;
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

    public void set___QualifiedName(
        String qn) {
        ___qualifiedName = qn;
    }

    public void set___QualifiedNameImmediatePackage(
        String qnimm) {
        ___qualifiedNameImmediatePackage = qnimm;
    }

    /**
     * Stores the M1 root package as null so that it is never returned as an enclosing package. A
     * non-null argument must implement IMMRObject, or the cast fails.
     */
    public void set___ImmediatePackage(
        RefPackage rimm) {
        if (rimm != null && ((com.sap.ip.mmr.m1layer.IMMRObject)rimm).get___QualifiedName().equals(
                "MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = rimm;
        }
    }

    /**
     * Walks the instantiator chain upward and puts each ancestor at the front, so the farthest
     * comes first. For this←A←B the result is [B, A]; with no instantiator it is empty.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        for (IMMRObject parent = get___Instantiator();
            parent != null;
            parent = parent.get___Instantiator()) {

            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
        }

        return list;
    }


    public IMMRObject get___Instantiator() {

        return ___instantiator;
    }

    public void set___Instantiator(
        IMMRObject instantiator) {

        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {

        return true;
    }

    /**
     * Only ModelElement features are forwarded by name; any other object, null included, is
     * ignored silently.
     */
    public void refSetValue(
        RefObject refObject,
        Object val) {

        if (refObject != null) {

            if (refObject instanceof ModelElement) {
                refSetValue(((ModelElement)refObject).getName(), val);
            }
        }
    }

    /**
     * The class proxy has no settable features: a null name throws InvalidNameException and every
     * other name throws InvalidCallException.
     */
    public void refSetValue(
        String feature,
        Object val) {

        if (feature == null) {
            throw new InvalidNameException(feature);
        } else {
            throw new InvalidCallException(feature, null, "refSetValue()");
        }
    }

    /**
     * Non-ModelElement arguments return null instead of throwing, unlike the lookup by name.
     */
    public Object refGetValue(
        RefObject refObject) {

        if (refObject instanceof ModelElement) {
            return refGetValue(((ModelElement)refObject).getName());
        }

        return null;
    }

    public Object refGetValue(
        String feature) {

        if (feature == null) {

            throw new InvalidNameException(feature);

        } else {
            throw new InvalidCallException(feature, null, "refGetValue");
        }
    }

    /**
     * Returns null for every operation and ignores the arguments.
     */
    public Object refInvokeOperation(
        RefObject baseObject,
        java.util.List args)
    throws RefException {

        return null;
    }

    public Object refInvokeOperation(
        String operation,
        java.util.List args)
    throws RefException {

        return null;
    }

    /**
     * Copies at most the first nine arguments into a new list, one per positional Trigger value,
     * and drops the rest. An 11-element list yields 9 elements, a shorter list is copied whole,
     * and null stays null.
     */
    private java.util.List correctConstructorArgs(java.util.List args) {
        if (args == null) {
            return null;
        }

        java.util.List list = new java.util.LinkedList();
        Object arg = null;
        Iterator iter = args.iterator();

        if (iter.hasNext()) {
            arg = iter.next();
            if (arg == null) {
                list.add(null);
            } else {
                list.add(arg);
            }
        }

        if (iter.hasNext()) {
            arg = iter.next();
            list.add(arg);
        }

        if (iter.hasNext()) {
            arg = iter.next();
            list.add(arg);
        }
        if (iter.hasNext()) {
            arg = iter.next();
            list.add(arg);
        }
        if (iter.hasNext()) {
            arg = iter.next();
            list.add(arg);
        }

        if (iter.hasNext()) {
            arg = iter.next();
            list.add(arg);
        }
        if (iter.hasNext()) {
            arg = iter.next();
            list.add(arg);
        }
        if (iter.hasNext()) {
            arg = iter.next();
            list.add(arg);
        }
        if (iter.hasNext()) {
            arg = iter.next();
            list.add(arg);
        }

        return list;
    }

    /**
     * Instance creation checks the abstract and singleton flags, builds the object, links it to
     * this proxy, records it and inserts it into the repository.
     */
    public RefObject refCreateInstance(java.util.List args) {

        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }

        if (isSingleton() && ___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }

        RefObject o = null;
        try {
            Object xtmp;
            java.util.List list = correctConstructorArgs(args);
            // The instantiator receives the trimmed argument list together with this proxy.
            Object tmp = Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

            if (tmp == null) {

                // When the instantiator returns null, a generic MMRObject is built instead, and it
                // receives the original untrimmed arguments.
                tmp = new MMRObject(___repository, args);

            }

            xtmp = tmp;

            if (xtmp != null) {
                o = (RefObject)xtmp;
            }
        } catch (TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[]{
                    getClass().getName(), e.toString()});
        }

        // Describes each argument by index, type and value. Strings are cut to 30 characters and
        // any non-empty string gets " ... " appended, so "abc" shows as "abc ... ".
        if (o == null) {
            String argsText = "";
            if (args != null) {
                int index = 0;
                for (Iterator iter = args.iterator(); iter.hasNext();) {
                    Object val = iter.next();
                    if (val != null) {
                        if (val instanceof String) {
                            int len = ((String)val).length();
                            if (len > 30) {
                                len = 30;
                            }

                            if (len > 0) {
                                val = ((String)val).substring(0, len) + " ... ";
                            }
                        }
                    }
                    argsText += (" " + index + ": [" + val.getClass().getName() + "] = " + val);
                    ++index;
                }
            }
            throw new CreateException("2601", new Object[]{
                    getClass().getName(), argsText});
        }

        // The new instance takes over the instantiator link, qualified name and package from this
        // proxy, so its package resolution matches the proxy's.
        if (o instanceof IMMRObject) {
            ((IMMRObject)o).set___Instantiator(this);
            ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
        }
        // The instance is recorded locally before the repository insert, and the insert receives a
        // one-element list.
        ___refInstances.add(o);
        java.util.List l = new java.util.LinkedList();
        l.add(o);
        ___repository.insertM1(l);
        return o;

    }

    /**
     * Gathers the Trigger metaclass and all its subtypes, finds each one's class proxy in the
     * top-level M1 package by encoded qualified name, and concatenates their instances. The
     * metaobject must be a MofClassImpl for the cast to succeed.
     */
    public java.util.Collection refAllOfType() {
        java.util.LinkedList l = new java.util.LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl me = (MofClassImpl)refMetaObject();
        RefClass rc;
        java.util.Collection c;
        java.util.Collection col = me.allSubtypes();
        col.add(me);
        Iterator iter = col.iterator();

        while (iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        }

        // The combined list is returned read-only.
        return java.util.Collections.unmodifiableCollection(l);
    }

    /**
     * A read-only live view, so it reflects later creations and deletions.
     */
    public java.util.Collection refAllOfClass() {
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(
        RefObject structType,
        java.util.List contents)
    throws TypeMismatchException {
        // Only Classifier types are resolved, by simple name; any other argument throws
        // InvalidCallException.
        if (structType instanceof Classifier) {
            return refCreateStruct(((Classifier)structType).getName(), contents);
        }

        throw new InvalidCallException(structType, null, "refCreateStruct()");
    }

    public RefStruct refCreateStruct(
        String structTypeName,
        List contents)
    throws TypeMismatchException {
        String sn = structTypeName;

        // A name with a dot after its first character is taken as already qualified. Any other
        // name gets this proxy's qualified name prefixed, so "Point" becomes "a.Trigger.Point".
        if (structTypeName.indexOf('.') > 0) {
            sn = structTypeName;
        } else {
            sn = ___qualifiedName + '.' + structTypeName;
        }

        return ___repository.refCreateStructM1(sn, contents);
    }

    public RefEnum refGetEnum(
        RefObject enumType,
        String enumLiteralName) {

        // EnumerationType arguments are resolved by their own name, and anything else by the name
        // of its metaobject. The result is null when that metaobject is not a ModelElement.
        if (enumType instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)enumType).getName(), enumLiteralName);
        } else {
            RefObject mo = enumType.refMetaObject();

            if (mo != null && mo instanceof ModelElement) {
                String nameEnum = ((ModelElement)mo).getName();
                return refGetEnum(nameEnum, enumLiteralName);
            }
        }

        return null;
    }

    public RefEnum refGetEnum(
        String enumType,
        String enumLiteralName) {

        // The enum type name is qualified with this proxy's name, and every call inserts a new
        // enum value into the repository.
        RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumType, enumLiteralName);
        if (impl != null) {
            java.util.List l = new java.util.LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }


    // ---------- between instantiator and instance (class and object) ----------

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Removes the instance from the repository first, then from the local list, where the removal
     * uses the given object's equals.
     */
    public void deleteInstance(RefBaseObject instance) {

        java.util.Collection objects = new java.util.ArrayList(1);

        objects.add(instance);
        ___repository.deleteM1(objects);
        ___refInstances.remove(instance);
    }

    public void deleteInstances() {

        // The repository receives the live view of the list, so clearing must come afterwards, or
        // an empty collection would be deleted.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    // ---------- lazily loaded class used to look up the logging location ----------

    static Class refBaseObjectClass;

    /**
     * A missing class becomes NoClassDefFoundError, which surfaces while ___location is
     * initialized.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }


}
