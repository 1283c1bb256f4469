/*
 * Holds the identity and bookkeeping state shared by repository objects: a MOF id, the qualified
 * names of the metaobject and immediate package, a lifecycle state, the owning repository and
 * audit fields. Equality and hashing rest on the MOF id alone. The metaobject and immediate
 * package are resolved on demand through the repository by qualified name, and the package helpers
 * treat MOF_PACKAGE_M1_ROOT as no package. Transient fields such as the repository are null after
 * deserialization, so those lookups need set___Repository first.
 */
package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Base implementation class of any class in M1, M2 and M3 package of
 * meta object repository.
 */
public class RefBaseObjectImpl implements RefBaseObject, IMMRObject {

    static final long serialVersionUID = 6161782738026659993L;

    /**
     * Logging location keyed on the RefBaseObject interface class, cached in refBaseObjectClass.
     */
    protected static final Location ___location
        = Utilities.getUtilities().getLocation((RefBaseObjectImpl.refBaseObjectClass == null)
        ? (RefBaseObjectImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : RefBaseObjectImpl.refBaseObjectClass);


    /** Internal mof id. */
    protected String ___mofId;
    /** Qualified name of objects metaobject. */
    protected String ___qualifiedName;
    /** Qualified name of immediate package.
     *  Only used if ___immediatePackage is null of type RefPackage
     */
    protected String ___qualifiedNameImmediatePackage;

    /** Immediate package of this object. */
    protected RefPackage ___immediatePackage = null;

    /** State of this object. */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /** Corresponding repository. */
    protected transient IRepository ___repository;
    /** Reference to meta object. */
    protected transient RefObject ___metaObject;
    /** Reference to composite. */
    protected transient RefFeatured ___immediateComposite;

    /** Reference to the parent object in associated inheritance relationship. */
    protected transient IMMRObject ___instantiator;

    /**
     * Audit values are stored as the strings given; nothing here parses or checks them.
     */
    private String ___createdAt;
    private String ___createdBy;
    private String ___lastChangedAt;
    private String ___lastChangedBy;
    private String ___release;
    private int ___deprecated;


    /**
     * Leaves the MOF id and repository unset; they must be supplied, e.g. through ___copy or the
     * setters, before hashCode or equals, which dereference ___mofId.
     */
    public RefBaseObjectImpl() {
        super();
    }

    /**
     * super.toString uses the overridden hashCode, so the suffix is the class name plus the MOF
     * id's hash in hex.
     */
    public String toString() {
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ")";
    }


    /**
     * Each object created with a repository gets a fresh MOF id from Repository.createMofId.
     */
    public RefBaseObjectImpl(IRepository repository) {
        super();
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     * Walks the instantiator chain upward from this object and inserts each parent at the front,
     * so the list runs from the outermost instantiator down to this object. Example: this -> A ->
     * B gives [B, A, this]; with no instantiator the list is just [this].
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        for (IMMRObject parent = this; parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);;
            }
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
     * Looks the metaobject up in the repository by this object's qualified name on every call;
     * MMRObject caches the result.
     */
    public RefObject refMetaObject() {
        return ___repository.selectM2ByName(get___QualifiedName(), false);
    }

    /**
     * Returns an instance of <code>RefPackage</code> whose class data has directly defined this object's metaobject.
     */
    public RefPackage refImmediatePackage() {
        // MOF_PACKAGE_M1_ROOT is never reported as immediate package.
        if (___immediatePackage != null) {
            // A root package that is already stored is reported as null but left in the field.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // Acquire immediate package if not already available.
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                // Resolved by name under the top-level M1 package and cached; a null or root name
                // leaves the field null, so the lookup is repeated on the next call.
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }


    /**
     * Returns the outermost package containing this object, or this object
     * itself if it is a package with no immediate package below MOF_PACKAGE_M1_ROOT
     * (null for any other object without such a package).
     */
    public RefPackage refOutermostPackage() {
        // Climbs by recursion: each immediate package is asked for its own outermost package, and
        // the nearest one is kept when the recursion yields null. A package with no parent, or
        // whose parent is the root, is its own outermost package.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            // With no immediate package, this object itself is returned as the outermost package
            // if it is a RefPackage; otherwise null is returned.
            return (this instanceof RefPackage) ? (RefPackage)this : null;
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return (this instanceof RefPackage) ? (RefPackage)this : null;
        }
        // Recursion is skipped when the immediate package is this object itself, which would
        // otherwise call back into this method without end.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }


    public String refMofId() {
        return ___mofId;
    }

    /**
     * Delegates to a newly created Verifyer, passing deepVerify through.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }


    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Consistent with equals: both depend only on the MOF id.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    /**
     * Any RefBaseObject with an equal MOF id string counts as equal, whatever its class; other
     * objects fall back to Object.equals.
     */
    public boolean equals(Object other) {
        boolean res = false;
        if (other instanceof RefBaseObject) {
            if (___mofId.compareTo(((RefBaseObject)other).refMofId()) == 0) {
                res = true;
            }
        } else {
            res = super.equals(other);
        }
        return res;
    }

    /**
     * Assigns the source's MOF id, repository, qualified name and immediate package directly, so
     * the copy equals the source; the immediate package name and audit fields are not copied.
     */
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___immediatePackage = o.get___ImmediatePackage();
    }

    public String get___MofId() {
        return this.refMofId();
    }

    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public String get___QualifiedName() {
        return ___qualifiedName;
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

    /**
      * Sets the immediate package of this object.
      * Avoids using MOF_PACKAGE_M1_ROOT as immediate package.
      */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The root package is stored as null, so refImmediatePackage then relies on
        // ___qualifiedNameImmediatePackage instead.
        if (immediatePackage != null && (((IMMRObject)immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Logs an error and returns null; no associations container exists at this level.
     */
    public AssociationsContainer get___AssociationsContainer() {
        final String method = "get___AssociationsContainer()";
        Repository.getCategory().errorT(___location,
                                        method,
                                        MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(), "0000"));
        return null;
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

    /**
     * Fixed value, the same for every object.
     */
    public String get___GeneratorVersion() {
        return "1.1.1";
    }

    public StateEnum get___State() {
        return ___state;
    }

    /**
     * The requested state is combined with the current one by StateEnum.changeState rather than
     * assigned directly.
     */
    public void set___State(StateEnum state) {
        ___state = StateEnum.changeState(___state, state);
    }

    public void set___ImmediateComposite(RefFeatured feature) {
        ___immediateComposite = feature;
    }

    /**
     * Always true at this level.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    static Class refBaseObjectClass;

    /**
     * Resolves a class by name, rethrowing a missing class as NoClassDefFoundError so the static
     * location initialiser can call it.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
