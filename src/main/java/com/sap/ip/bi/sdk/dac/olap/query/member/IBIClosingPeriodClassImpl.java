/*
 * Acts as the class-level proxy for IBIClosingPeriod objects in a metadata repository. It creates
 * instances through the repository's Instantiator, records each one in its own instance list and
 * registers it with the repository, then answers reflective JMI queries about them. It also
 * carries its own repository bookkeeping: MOF id, lifecycle state, audit attributes, qualified
 * names and the enclosing package. Almost every operation casts ___repository to an M1 or M2
 * repository interface, so a repository must be assigned, through the one-argument constructor or
 * set___Repository, before use.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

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
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Combines the JMI class-proxy role with the repository object role; identity, equality and
 * hashing all rest on the MOF id, not on object identity.
 */
public class IBIClosingPeriodClassImpl implements Serializable, IMMRObject, IRefClass, IBIClosingPeriodClass {

    /**
     * Transient fields are skipped by serialization, and their initializers do not run on
     * deserialization, so after reading back they are null and must be reassigned, e.g. the
     * repository via set___Repository.
     */
    static final long serialVersionUID = 923565042L;

    /**
     * Cache for the RefBaseObject Class object; it is filled once during static initialisation
     * below.
     */
    static Class refBaseObjectClass;

    /**
     * Logging location keyed on RefBaseObject; if that class cannot be loaded, classForName throws
     * NoClassDefFoundError and this class fails to initialise.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass == null ) ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

    /**
     * Sole basis of equals and hashCode; it is null after the no-argument constructor until
     * set___MofId or ___copy assigns it, and both methods throw NullPointerException until then.
     */
    protected String ___mofId;
    /**
     * Starts as NEW; later changes go through StateEnum.changeState in set___State rather than
     * plain assignment.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;
    /**
     * Parent link in the chain walked by get___ListOfInstantiators.
     */
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Used by toString, refCreateStruct and refGetEnum as a name prefix, and copied onto every
     * instance this proxy creates.
     */
    protected String ___qualifiedName;
    /**
     * Name from which refImmediatePackage resolves ___immediatePackage on first use.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Every instance created through refCreateInstance; refAllOfClass exposes it and
     * deleteInstance/deleteInstances shrink it.
     */
    protected transient List ___refInstances = new LinkedList();

    /**
     * Leaves repository and MOF id unset; both must be supplied before equals, hashCode or any
     * repository call.
     */
    public IBIClosingPeriodClassImpl() {
        super();
    }

    public IBIClosingPeriodClassImpl(IRepository _repository) {
        ___repository = _repository;
        // Each proxy built this way gets a freshly generated MOF id, so two proxies never compare
        // equal unless an id is copied in.
        ___mofId = Repository.createMofId();
    }

    /**
    * create instance of class: <code>IBIClosingPeriod</code> - constructor
    */
    public IBIClosingPeriod createIBIClosingPeriod() {
        // A null argument list passes through correctConstructorArgs unchanged, so the
        // instantiator receives null instead of an empty list.
        return (IBIClosingPeriod) refCreateInstance(null);
    }

    /**
    * create instance of class: <code>IBIClosingPeriod</code>  - constructor
    * @param id  for interface: <code>com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod</code>
    * @param label  for interface: <code>com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod</code>
    * @param description  for interface: <code>com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod</code>
    * @param name  for interface: <code>com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod</code>
    * @param visibility  for interface: <code>com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod</code>
    */
    public IBIClosingPeriod createIBIClosingPeriod(String id, String label, String description, String name, VisibilityKind visibility) {
        // Position carries meaning: id, label, description, name, visibility;
        // correctConstructorArgs and the instantiator read the values by position.
        ArrayList ___list = new ArrayList(5);
        ___list.add(id);
        ___list.add(label);
        ___list.add(description);
        ___list.add(name);
        ___list.add(visibility);
        return (IBIClosingPeriod) refCreateInstance(___list);
    }

    /**
     * Constant false, so the singleton check in refCreateInstance never throws.
     */
    private boolean isSingleton() {
        return false;
    }

    /**
     * Constant false, so refCreateInstance never rejects creation as abstract.
     */
    private boolean isAbstract() {
        return false;
    }

    public String toString() {
        // With qualified name "a.b.C" and MOF id "M1" the result starts "a.b.C::M1 (" followed by
        // Object's class@hash text; a null qualified name prints as "null".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looks up the meta element by a fixed qualified name; the repository must also implement
        // IRepositoryM2 or the cast throws ClassCastException.
        return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod", false);
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // The M1 root package counts as no package, so a cached root is reported as null.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null) {
            // Resolves the package name lazily through the top-level M1 package and caches the
            // result; a name equal to the root leaves the field null.
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        RefPackage rp = this.refImmediatePackage();
        if (rp == null) {
            // When there is no enclosing package, or only the root, there is no outermost package
            // and null is returned.
            return null;
        }
        // Extra guard so the root is never returned as an outermost package.
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return null;
        }
        // Skipping the delegation when the package equals this object, which compares by MOF id,
        // avoids calling back into this same method without end.
        if (rp != null && ! ((RefBaseObject) rp).equals(this)) {
            RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
            // When the package reports no outermost package of its own, it is itself the outermost
            // one.
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean _deep) {
        // A fresh Verifyer is created per call; _deep is passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, _deep);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository _repository) {
        ___repository = _repository;
    }

    /**
     * Accepts either another repository object or a bare MOF id string; any other argument gives a
     * null id and therefore false. For example, equals("M1") is true when this id is "M1".
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return (___mofId.equals(otherMofId));
    }

    /**
     * Consistent with equals because both use only the MOF id.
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

    public void set___State(StateEnum state) {
        // The new state is computed by StateEnum.changeState from the current and requested
        // states, so the stored value may differ from the argument.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
    * Version by which the instance class was generated.
    */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
    * Set system attribute ___CreatedAt
    * @param _createdAt
    *      creation timestamp
    */
    public void set___CreatedAt(String _createdAt) {
        ___createdAt = _createdAt;
    }

    /**
    * return the value of the system attribute ___CreatedAt
    */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
    * Set system attribute ___CreatedBy
    * @param _createdBy
    *      name of the creator
    */
    public void set___CreatedBy(String _createdBy) {
        ___createdBy = _createdBy;
    }

    /**
    * return the value of the system attribute ___CreatedBy
    */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
    * Set system attribute ___LastChangedAt
    * @param _lastChangedAt
    *       timestamp of latest change
    */
    public void set___LastChangedAt(String _lastChangedAt) {
        ___lastChangedAt = _lastChangedAt;
    }

    /**
    * return the value of the system attribute ___LastChangedAt
    */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
    * Set system attribute ___LastChangedBy
    * @param _lastChangedBy
    *       name of who latest changed the instance
    */
    public void set___LastChangedBy(String _lastChangedBy) {
        ___lastChangedBy = _lastChangedBy;
    }

    /**
    * return the value of the system attribute ___LastChangedBy
    */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
    * Set system attribute ___Release
    * @param _release
    *       release value
    */
    public void set___Release(String _release) {
        ___release = _release;
    }

    /**
    * return the value of the system attribute ___Release
    */
    public String get___Release() {
        return ___release;
    }

    /**
    * Set system attribute ___Deprecated
    * @param _deprecated
    *       deprecation flag
    */
    public void set___Deprecated(int _deprecated) {
        ___deprecated = _deprecated;
    }

    /**
    * return the value of the system attribute ___Deprecated
    */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
    * Set system attribute ___ImmediateComposite
    * @param _feature
    *      the parent feature of which this instance is an element
    */
    public void set___ImmediateComposite(RefFeatured _feature) {
        // Only ever set here; ___copy resets it to null.
        ___composite = _feature;
    }

    /**
    * This operation copies all system attribute values of the instance <code>o</code>
    * to self.
    * @param o
    *       the instance that is copied
    */
    public void ___copy(IMMRObject o) {
        // Copies identity, repository, names, package and audit attributes from o; the composite
        // is cleared, while state, instantiator and the instance list keep their current values.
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

        if (o instanceof IBIClosingPeriod) {
        }
    }

    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Changes equality and hash code, so the id must not change while this object sits in a hashed
     * collection.
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // Normalises the M1 root to null so refImmediatePackage treats "no package" and "root"
        // alike; a non-null argument must have a non-null qualified name.
        if ((immediatePackage == null) || ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks instantiator links outward and inserts each ancestor at the front, so the farthest
     * ancestor comes first and the direct instantiator last. If this has instantiator A and A has
     * instantiator B, the result is [B, A]; an empty list means no instantiator.
     */
    public List get___ListOfInstantiators() {
        IMMRObject parent;
        ArrayList list = new ArrayList(1);
        parent = this.get___Instantiator();
        // The chain must end in a null instantiator, otherwise this loop does not finish.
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
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject _instantiator) {
        ___instantiator = _instantiator;
    }

    public boolean throwsConstraintViolations() {
        return false;
    }

    /**
     * Resolves the feature by name; a null feature, or one that is not a ModelElement, is ignored
     * without error.
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
        if (feature != null) {
            if (feature instanceof ModelElement) {
                this.refSetValue(((ModelElement) feature).getName(), value);
            }
        }
    }

    /**
     * No feature here can be set: a null name raises InvalidNameException and any other name
     * raises InvalidCallException.
     */
    public void refSetValue(java.lang.String featureName, java.lang.Object value) {    if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
    throw new InvalidCallException(featureName, null, "refSetValue()");
}

    /**
     * Non-ModelElement features yield null instead of an exception; model elements go through the
     * name-based lookup.
     */
    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
        if (feature instanceof ModelElement) {
            return this.refGetValue(((ModelElement) feature).getName());
        }
        return null;
    }

    /**
     * No feature can be read: a null name raises InvalidNameException, any other name
     * InvalidCallException.
     */
    public java.lang.Object refGetValue(java.lang.String featureName) {    if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
    throw new InvalidCallException(featureName, null, "refGetValue");
}

    /**
     * No operation is invoked; null is returned for any operation and arguments.
     */
    public Object refInvokeOperation(javax.jmi.reflect.RefObject operation, java.util.List arguments) throws javax.jmi.reflect.RefException {
        return null;
    }

    /**
     * Same as the overload above: nothing runs and null comes back.
     */
    public Object refInvokeOperation(java.lang.String operation, java.util.List arguments) throws javax.jmi.reflect.RefException {
        return null;
    }

    /**
    * Copies up to five constructor arguments, in order, into a new list.
    */
    private List correctConstructorArgs(List args) {
        // Null stays null; otherwise only the first five elements are copied in order, so a
        // seven-element list yields five and a two-element list yields two.
        if (args == null) {
            return null;
        }
        List list = new LinkedList();
        Object o = null;
        Iterator i = args.iterator();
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
            // The fourth value, the name, is copied as is, null included, so later positions keep
            // their places.
            o = i.next();
            if (o == null) {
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
    * Create the instance with the data from args.
    * @param args
    *      the creation arguments of the class <code>IBIClosingPeriod</code>:
    *      id, label, description, name, visibility
    */
    public RefObject refCreateInstance(List _args) {
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }
        if (isSingleton()) {
            // Only reached for singleton classes; the first recorded instance is reported as the
            // existing one.
            if (___refInstances.size() > 0) {
                throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
            }
        }
        RefObject created = null;
        try {
            // The instantiator receives the trimmed argument list; if it returns null, a generic
            // MMRObject is built from the original, untrimmed arguments.
            List list = this.correctConstructorArgs(_args);
            created = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (created == null) {
                created = new MMRObject(___repository, _args);
            }
        } catch (javax.jmi.reflect.TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
        }
        if (created == null) {
            String stra = "";
            if (_args != null) {
                int i = 0;
                Iterator iter = _args.iterator();
                Object arg = null;
                int len;
                while (iter.hasNext()) {
                    arg = iter.next();
                    if (arg != null) {
                        if (arg instanceof String) {
                            len =  ((String) arg).length();
                            if (len > 30) {
                                len = 30;
                            }
                            if (len > 0) {
                                arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
                            }
                        }
                    }
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i = i + 1;
                }
            }
            throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
        }
        // The new instance takes this proxy as its instantiator and inherits its qualified names
        // and package, so it reports the same qualified name as the proxy.
        if (created instanceof IMMRObject) {
            ((IMMRObject) created).set___Instantiator(this);
            ((IMMRObject) created).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) created).set___ImmediatePackage(get___ImmediatePackage());
        }
        // The instance is recorded locally first and then registered with the repository as a
        // one-element list.
        ___refInstances.add(created);
        List l = new LinkedList();
        l.add(created);
        ((IRepositoryM1) ___repository).insertM1(l);
        return created;
    }

    /**
    * Extent of all created instances.
    * @return
    *    unmodifiable collection of all instances of this class and its subtypes.
    */
    public Collection refAllOfType() {
        // Builds the extent across subtypes: every subtype of the meta class plus the meta class
        // itself is resolved to its class proxy, and their per-class instances are concatenated.
        LinkedList l = new LinkedList();
        RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl) this.refMetaObject();
        java.util.Collection col = ((GeneralizableElementImpl) mo).allSubtypes();
        col.add(mo);
        java.util.Iterator iter = col.iterator();
        ModelElement ge = null;
        RefClass rc;
        Collection c;
        while (iter.hasNext()) {
            ge = (ModelElement) iter.next();
            // Each proxy is found under the encoded form of the element's qualified name in the
            // top-level M1 package.
            rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            c = rc.refAllOfClass();
            // A proxy reporting null contributes nothing and does not end the loop.
            if (c != null) {
                l.addAll(c);
            }
        }

        // The result is a snapshot list wrapped read-only; later creations are not reflected in
        // it.
        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() {
        // A read-only live view: later creations and deletions show through it, but callers cannot
        // modify the list.
        return Collections.unmodifiableCollection(___refInstances);
    }

    /**
    * Creates a struct of the type named by the given classifier.
    * @param struct
    *      the struct type
    * @param params
    *      values of the struct
    */
    public RefStruct refCreateStruct(RefObject struct, List params) throws javax.jmi.reflect.TypeMismatchException {
        // Uses the classifier's simple name, so the struct type resolves relative to this class;
        // any other object raises InvalidCallException.
        if (struct instanceof Classifier) {
            return this.refCreateStruct(((Classifier) struct).getName(), params);
        }
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    /**
    * Creates a struct of the given type; an unqualified name is resolved
    * relative to this class's qualified name.
    * @param structName
    *      name of the struct type
    * @param params
    *      values of the struct
    */
    public RefStruct refCreateStruct(String structName, List params) throws javax.jmi.reflect.TypeMismatchException {
        String sn = structName;
        // A dot after the first character marks the name as already qualified; otherwise the class
        // name is prefixed, so "Foo" under "a.b.C" becomes "a.b.C.Foo", and ".Foo" becomes
        // "a.b.C..Foo".
        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ((IRepositoryM1) ___repository).refCreateStructM1(sn, params);
    }

    /**
    * May be used for the creation of enum values
    * @param object
    *      the EnumerationType, or an object whose meta object names the enum type
    * @param name
    *      name of a Enum value
    */
    public RefEnum refGetEnum(RefObject object, String name) {
        // Enumeration types supply their own name; any other object must be a non-null
        // RefBaseObject whose meta object names the enum type, otherwise null is returned or the
        // cast fails.
        if (object instanceof EnumerationType) {
            return this.refGetEnum(((EnumerationType) object).getName(), name);
        }
        RefObject mo = ((RefBaseObject) object).refMetaObject();
        if (mo != null) {
            if (mo instanceof ModelElement) {
                String nameEnum = ((ModelElement) mo).getName();
                return this.refGetEnum(nameEnum, name);
            }
        }
        return null;
    }

    /**
    * May be used for the creation of enum values
    * @param enumName
    *      name of the enum type
    * @param name
    *      name of a Enum value
    */
    public RefEnum refGetEnum(String enumName, String name) {
        // The enum type name is qualified by this class name, so with "a.b.C", "Kind" and "X" the
        // value belongs to "a.b.C.Kind"; each call inserts a new enum object into the repository.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ((IRepositoryM1) ___repository).insertM1(l);
        }
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer() {
        // This proxy has no associations container, so callers receive null.
        return null;
    }

    /**
    * Deletes the instance rbo from the repository and the internal container.
    */
    public void deleteInstance(RefBaseObject rbo) {
        // The repository deletion happens before the local removal; the local removal matches by
        // rbo's equals, which for repository objects means the same MOF id.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1) ___repository).deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    /**
    * Deletes all instances of the internal container from the repository and clears it.
    */
    public void deleteInstances() {
        ((IRepositoryM1) ___repository).deleteM1(this.refAllOfClass());
        ___refInstances.clear();
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so it can be used in the static field
     * initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
