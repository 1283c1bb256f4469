/*
 * Serves as the class-level JMI proxy for supervised mining settings objects held in a repository.
 * It creates instances through the shared Instantiator, falling back to a plain MMRObject, and
 * records each one in ___refInstances. It also hands each instance its own names and package and
 * inserts it into the repository. Package lookups are resolved lazily from stored qualified names,
 * and identity rests entirely on the mofId. A repository must be assigned, through the
 * one-argument constructor or set___Repository, before any method that creates, looks up or
 * deletes objects.
 */
package org.omg.cwm.analysis.datamining;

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
 * One proxy object both creates and tracks instances of the settings type and carries the
 * repository bookkeeping (state, audit fields, qualified names) that IMMRObject requires.
 */
public class SupervisedMiningSettingsClassImpl implements Serializable, IMMRObject, IRefClass, SupervisedMiningSettingsClass {
    static final long serialVersionUID = -1683116671L;
    /**
     * The RefBaseObject class is loaded once through loadClass and cached in refBaseObjectClass,
     * and the logging location is derived from it.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(SupervisedMiningSettingsClassImpl.refBaseObjectClass == null ? SupervisedMiningSettingsClassImpl.refBaseObjectClass = SupervisedMiningSettingsClassImpl.loadClass("javax.jmi.reflect.RefBaseObject") : SupervisedMiningSettingsClassImpl.refBaseObjectClass);
    protected String ___mofId;
    /**
     * New proxies start in STATE_NEW. The field is transient, so it is not written when the object
     * is serialized, like the repository and package references below.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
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
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    /**
     * This is a cache filled by refImmediatePackage from ___qualifiedNameImmediatePackage. It
     * stays null when the package is the M1 root.
     */
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Holds every instance created through refCreateInstance. refAllOfClass exposes it read-only,
     * and the delete methods remove entries from it.
     */
    protected transient List ___refInstances = new LinkedList();
    static Class refBaseObjectClass;

    /**
     * Leaves ___mofId null, so equals and hashCode fail until set___MofId or ___copy supplies one.
     */
    public SupervisedMiningSettingsClassImpl() {
        
    }

    /**
     * Each proxy built this way gets a fresh mofId from the repository.
     */
    public SupervisedMiningSettingsClassImpl(IRepository repository) {
        this.___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public SupervisedMiningSettings createSupervisedMiningSettings() {
        return (SupervisedMiningSettings)refCreateInstance(null);
    }

    /**
     * The eight values are packed in the exact positional order that correctConstructorArgs
     * expects. The boolean is boxed so it can sit in the list at index 2.
     */
    public SupervisedMiningSettings createSupervisedMiningSettings(String name, VisibilityKind visibility, boolean isAbstract, String function, String algorithm, String confidenceAttributeName, String predictedAttributeName, String costFunction) {
        ArrayList ___list = null;
        ___list = new ArrayList(8);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(new Boolean(isAbstract));
        ___list.add(function);
        ___list.add(algorithm);
        ___list.add(confidenceAttributeName);
        ___list.add(predictedAttributeName);
        ___list.add(costFunction);
        return (SupervisedMiningSettings)refCreateInstance(___list);
    }

    private boolean isSingleton() {
        return false;
    }

    private boolean isAbstract() {
        return false;
    }

    /**
     * Produces text such as "a.B::id (ClassName@hash) ". The fields are appended even when null,
     * which shows as "null".
     */
    public String toString() {
        return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject() {
        // The metaobject is looked up by its fixed qualified name on every call and is not cached.
        return this.___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.SupervisedMiningSettings", false);
    }

    /**
     * A cached package is returned as is unless it is the M1 root, which yields null. With no
     * cache, a non-root qualified name is resolved from the top-level M1 package and cached. With
     * a null name, the result is null.
     */
    public RefPackage refImmediatePackage() {
        if (this.___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
                return null;
            }

        } else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);

        }

        return this.___immediatePackage;
    }

    /**
     * With no immediate package, or when the package is the M1 root, the repository's top-level
     * M1 package is returned.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = this.refImmediatePackage();
        if (rp == null) {
            return this.___repository.getTopLevelPackageM1();
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return this.___repository.getTopLevelPackageM1();
        }

        // Delegates to the package's own refOutermostPackage. The immediate package is kept when
        // that call returns null.
        if (rp != null && !rp.equals((Object)this)) {
            RefPackage outer = rp.refOutermostPackage();
            if (outer != null) {
                rp = outer;
            }

        }

        return rp;
    }

    public String refMofId() {
        return this.___mofId;
    }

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
     * Compares mofIds. The other side may be any RefBaseObject or a raw mofId String. Any other
     * type, or null, gives otherMofId null and therefore false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }

        return this.___mofId.equals(otherMofId);
    }

    /**
     * Consistent with equals because both use only the mofId.
     */
    public int hashCode() {
        return this.___mofId.hashCode();
    }

    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return this.___state;
    }

    /**
     * The new state is not assigned directly. StateEnum.changeState decides the result from both
     * the current and the requested state.
     */
    public void set___State(StateEnum state) {
        this.___state = StateEnum.changeState(this.___state, state);
    }

    public String get___GeneratorVersion() {
        return "1.1.1";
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
        this.___composite = feature;
    }

    /**
     * Takes over identity, names, package and audit fields from the source. The composite is reset
     * to null rather than copied, and the instantiator and state are left unchanged.
     */
    public void ___copy(IMMRObject source) {
        this.___mofId = source.get___MofId();
        this.___repository = source.get___Repository();
        this.___qualifiedName = source.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = source.get___ImmediatePackage();
        this.___composite = null;
        this.___createdAt = source.get___CreatedAt();
        this.___createdBy = source.get___CreatedBy();
        this.___lastChangedAt = source.get___LastChangedAt();
        this.___lastChangedBy = source.get___LastChangedBy();
        this.___release = source.get___Release();
        this.___deprecated = source.get___Deprecated();
        if (source instanceof SupervisedMiningSettings) {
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

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * The M1 root is stored as null, so that refImmediatePackage falls back to the qualified name
     * and never hands out the root.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }

    }

    /**
     * Walks the instantiator chain upward, inserting each parent at the front. For a chain
     * this→P→Q, the result is [Q, P]. An object with no instantiator yields an empty list.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);

            for (IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add((Object)parent);
            } else {
                list.add(0, (Object)parent);

            }
        }

        return list;
    }

    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Only ModelElement features are resolved, by name. Any other feature, or null, is ignored
     * without error.
     */
    public void refSetValue(RefObject feature, Object value) {
        if (feature != null && feature instanceof ModelElement) {
            this.refSetValue(((ModelElement)feature).getName(),  value);
        }

    }

    /**
     * The class proxy exposes no settable features. A null name raises InvalidNameException, and
     * every other name raises InvalidCallException.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }

        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Non-ModelElement features return null instead of throwing.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
            return this.refGetValue(((ModelElement)feature).getName());
        }

        return null;
    }

    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }

        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * No operations are defined on the proxy, so both overloads return null for any request.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    /**
     * Copies at most the first eight arguments by position and drops any beyond that. Only the
     * third slot (isAbstract) is normalized: a null there becomes Boolean false. For example, [n,
     * v, null] becomes [n, v, false]. A null list stays null.
     */
    private List correctConstructorArgs(List args) {
        if (args == null) {
            return null;
        }

        List list = new LinkedList();
        Object arg = null;
        Iterator iterator = args.iterator();
        if (iterator.hasNext()) {
            arg = iterator.next();
            if (arg == null) {
                list.add((Object)null);
            } else {
                list.add(arg);
            }
        }

        if (iterator.hasNext()) {
            list.add(iterator.next());
        }

        if (iterator.hasNext()) {
            arg = iterator.next();
            if (arg == null) {
                list.add(new Boolean(false));
            } else {
                list.add(arg);
            }
        }

        if (iterator.hasNext()) {
            list.add(iterator.next());
        }

        if (iterator.hasNext()) {
            list.add(iterator.next());
        }

        if (iterator.hasNext()) {
            list.add(iterator.next());
        }

        if (iterator.hasNext()) {
            list.add(iterator.next());
        }

        if (iterator.hasNext()) {
            list.add(iterator.next());
        }

        return list;
    }

    /**
     * Checks the abstract and singleton guards, builds the instance, attaches it to this proxy and
     * registers it with the repository. Both guards return false here, so neither check throws.
     */
    public RefObject refCreateInstance(List args) {
        if (this.isAbstract()) {
            throw new InvalidCallException((RefObject)null, (RefObject)null, "Abstract class");
        }

        if (this.isSingleton() && this.___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
        }

        RefObject o = null;

        Object o1;
        try {
            // The Instantiator receives the normalized list. The MMRObject fallback is given the
            // original args instead.
            List list = this.correctConstructorArgs(args);
            o1 = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
            if (o1 == null) {
                o1 = new MMRObject(this.___repository, args);
            }
        } catch (TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
        }

        if (o1 == null) {
            // Builds a diagnostic listing each argument as " i: [type] = value" for the error
            // message.
            String argsText = "";
            if (args != null) {
                int i = 0;
                Iterator iter = args.iterator();

                while(iter.hasNext()) {
                    Object arg = iter.next();
                    if (arg != null && arg instanceof String) {
                        int len = ((String)arg).length();
                        // Non-empty strings are cut to at most 30 characters and always get " ...
                        // " appended. For example, "abc" becomes "abc ... ".
                        if (len > 30) {
                            len = 30;
                        }

                        if (len > 0) {
                            arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                        }
                    }

                    argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    ++i;
                }
            }

            throw new CreateException("2601", new Object[]{this.getClass().getName(), argsText});
        } else {
            // The instance records this proxy as its instantiator and inherits its qualified name
            // and package. As a result, get___ListOfInstantiators on the instance leads back here.
            if (o1 instanceof IMMRObject) {
                ((IMMRObject)o1).set___Instantiator(this);
                ((IMMRObject)o1).set___QualifiedName(this.get___QualifiedName());
                ((IMMRObject)o1).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
                ((IMMRObject)o1).set___ImmediatePackage(this.get___ImmediatePackage());
            }

            // The instance is tracked locally first, then inserted into the repository as a
            // one-element list.
            this.___refInstances.add(o1);
            List l = new LinkedList();
            l.add(o1);
            this.___repository.insertM1(l);
            return (RefObject)o1;
        }
    }

    /**
     * Gathers this metaclass plus all its subtypes. For each one it looks up the class proxy by
     * encoded qualified name under the top-level M1 package and unions their refAllOfClass results
     * into a read-only collection.
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = this.___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)this.refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();

        while(iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        }

        return Collections.unmodifiableCollection(l);
    }

    /**
     * Returns a read-only view, so later creations and deletions show through it.
     */
    public Collection refAllOfClass() {
        return Collections.unmodifiableCollection(this.___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        if (struct instanceof Classifier) {
            return this.refCreateStruct(((Classifier)struct).getName(),  params);
        }

        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    /**
     * Names in which character 46 occurs after position 0 are passed on unchanged. Other names are
     * prefixed with this proxy's qualified name and a dot. For example, "S" under "a.B" becomes
     * "a.B.S".
     */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;
        if (structName.indexOf(46) > 0) {
            sn = structName;
        } else {
            sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
        }

        return this.___repository.refCreateStructM1(sn, params);
    }

    /**
     * An EnumerationType supplies its own name. Any other object supplies the name of its
     * metaobject. If there is no ModelElement metaobject, the result is null.
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return this.refGetEnum(((EnumerationType)object).getName(),  name);
        }

        RefObject mo = object.refMetaObject();
        if (mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            return this.refGetEnum(nameEnum,  name);
        }

        return null;
    }

    /**
     * Each call builds a new enum literal under this proxy's qualified name and inserts it into
     * the repository, so repeated calls insert repeatedly.
     */
    public RefEnum refGetEnum(String enumName, String name) {
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add((Object)impl);
            this.___repository.insertM1(l);
        }

        return (RefEnum)impl;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * The repository deletion happens before the local list is updated.
     */
    public void deleteInstance(RefBaseObject instance) {
        Collection objects = new ArrayList(1);
        objects.add(instance);
        this.___repository.deleteM1(objects);
        this.___refInstances.remove(instance);
    }

    /**
     * The repository receives a read-only view of the local list, and the list is cleared only
     * after deleteM1 returns.
     */
    public void deleteInstances() {
        this.___repository.deleteM1(this.refAllOfClass());
        this.___refInstances.clear();
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the call can run
     * inside the static field initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
