/*
 * Implements the warehouse-process data-type package proxy on top of a repository. Each create
 * method hands its literal to refGetEnum, which matches the enumeration name and literal by exact
 * comparison and returns a shared constant or null. Identity is the MOF id, and equals and
 * hashCode use only it. Class, package and association lookups search lazily created name lists
 * and resolve an entry through the repository on first use. They stamp it through initInstance
 * with this package as parent and instantiator, and delegate to nested packages by qualified-name
 * prefix when nothing matches. The repository must be set before lookups, refMetaObject or
 * refDelete.
 */
package org.omg.cwm.management.warehouseprocess.datatype;

public class DataTypePackageImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.management.warehouseprocess.datatype.DataTypePackage {

    static final long serialVersionUID = 1536470722L;
    /**
     * Logger location shared by all instances; in this class only refPackage(RefObject) writes to
     * it, when given an invalid argument.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(javax.jmi.reflect.RefBaseObject.class);
    /**
     * Repository-wide identity read by equals, hashCode and toString; equals and hashCode
     * dereference it, so it must be non-null before either is called.
     */
    protected java.lang.String ___mofId;
    /**
     * Lifecycle state, starting as new; set___State routes every change through
     * StateEnum.changeState. Being transient, it is not restored by deserialization and comes back
     * null.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final java.lang.String ___generatorVersion = "1.1.1";
    /**
     * Not serialized, so a deserialized instance has no repository until set___Repository is
     * called; nearly every lookup dereferences it.
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    /**
     * Owning feature; ___copy resets it to null rather than taking the source's value.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    /**
     * Parent in the creation chain, walked upward by get___ListOfInstantiators.
     */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    protected int ___deprecated;
    protected java.lang.String ___qualifiedName;
    /**
     * Qualified name of the parent package, which refImmediatePackage uses to resolve and cache
     * ___immediatePackage on demand.
     */
    protected java.lang.String ___qualifiedNameImmediatePackage;
    /**
     * Cached parent package; null means either not yet resolved or that the parent is the root
     * package.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    /**
     * Name-to-proxy lists searched by the ref lookups; initialize creates each as an empty
     * LinkedList on first use, and refDelete clears them.
     */
    private transient java.util.List ___refPackages = null;
    private transient java.util.List ___refClasses = null;
    private transient java.util.List ___refAssociations = null;

    /**
     * Leaves the repository and MOF id unset, so both must be supplied, for example through
     * set___Repository and set___MofId or ___copy, before equals, hashCode or any lookup.
     */
    public DataTypePackageImpl() {
    }

    /**
     * Binds the repository and obtains a new MOF id from Repository.createMofId.
     */
    public DataTypePackageImpl(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    /**
     * Delegates to refGetEnum; an unknown literal yields null rather than an exception, the cast
     * of null succeeds, and the caller receives null.
     */
    public org.omg.cwm.management.warehouseprocess.datatype.RecurringType createRecurringType(java.lang.String name) {
        return (org.omg.cwm.management.warehouseprocess.datatype.RecurringType) refGetEnum("RecurringType", name);
    }

    public org.omg.cwm.management.warehouseprocess.datatype.DayOfWeek createDayOfWeek(java.lang.String name) {
        return (org.omg.cwm.management.warehouseprocess.datatype.DayOfWeek) refGetEnum("DayOfWeek", name);
    }

    /**
     * Only waitForAll and waitForAny are recognised; any other literal returns null.
     */
    public org.omg.cwm.management.warehouseprocess.datatype.WaitRuleType createWaitRuleType(java.lang.String name) {
        return (org.omg.cwm.management.warehouseprocess.datatype.WaitRuleType) refGetEnum("WaitRuleType", name);
    }

    public java.lang.String toString() {
        // Renders as qualifiedName::mofId followed by Object's class-name-and-hex-hash text in
        // parentheses and a trailing space, e.g. "A.B::id1 (…DataTypePackageImpl@1f) "; a null
        // qualified name prints as "null".
        return new java.lang.StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looks the metamodel package up by its fixed qualified name on every call; nothing is
        // cached.
        return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.DataType", false);
    }

    /**
     * A cached parent named as the root yields null. With no cache, a stored parent name other
     * than the root is resolved through the top-level package and cached. A null or root name
     * leaves the cache empty, so null is returned.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()))
                return null;
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // Walks up one parent at a time: no parent, or a parent named as the root, makes this
        // package outermost; otherwise the parent's own outermost package is returned, or the
        // parent itself if that call gives null.
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        if (rp == null)
            return this;
        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName()))
            return this;
        if (rp != null && !rp.equals(this)) {
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        }
        return rp;
    }

    public java.lang.String refMofId() {
        return ___mofId;
    }

    /**
     * Builds a fresh Verifyer for each call and has it check this package, including its
     * descendants when the flag is true.
     */
    public java.util.Collection refVerifyConstraints(boolean verifyDescendents) {
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, verifyDescendents);
    }

    public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
    }

    /**
     * Equality is by MOF id only: another RefBaseObject with the same refMofId, or a String equal
     * to the id, counts as equal. Any other argument, including null, leaves otherMofId null and
     * gives false.
     */
    public boolean equals(java.lang.Object other) {
        java.lang.String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        } else if (other instanceof java.lang.String) {
            otherMofId = (java.lang.String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Consistent with equals because both read only the MOF id.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return ___state;
    }

    /**
     * Does not store the argument directly; StateEnum.changeState derives the new state from the
     * current and requested states.
     */
    public void set___State(com.sap.ip.mmr.StateEnum state) {
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }

    public java.lang.String get___GeneratorVersion() {
        // Returns the literal rather than the field; both hold the same value.
        return "1.1.1";
    }

    public void set___CreatedAt(java.lang.String createdAt) {
        ___createdAt = createdAt;
    }

    public java.lang.String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(java.lang.String createdBy) {
        ___createdBy = createdBy;
    }

    public java.lang.String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(java.lang.String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    public java.lang.String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(java.lang.String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    public java.lang.String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(java.lang.String release) {
        ___release = release;
    }

    public java.lang.String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Takes over identity, repository, naming, parent and audit fields from another repository
     * object, so afterwards equals treats the two as the same element. The composite is cleared
     * rather than copied, and the state, instantiator and lookup lists keep their current values.
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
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
    }

    public java.lang.String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(java.lang.String mofId) {
        ___mofId = mofId;
    }

    public java.lang.String get___QualifiedName() {
        return ___qualifiedName;
    }

    public java.lang.String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(java.lang.String name) {
        ___qualifiedName = name;
    }

    public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // A parent whose qualified name is the root marker is stored as null, which matches
        // refImmediatePackage treating the root as no parent. A non-null argument must have a
        // non-null qualified name, or the equals call throws.
        if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Builds the instantiator chain from the outermost ancestor down to the direct instantiator,
     * excluding this object, by inserting each parent at index 0 while walking up. Example:
     * this→A→B adds A, then inserts B before it, giving [B, A]. With no instantiator the list is
     * empty.
     */
    public java.util.List get___ListOfInstantiators() {
        java.util.List list = new java.util.ArrayList(1);
        com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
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

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Maps an enumeration name and a literal to its shared constant by exact, case-sensitive
     * comparison, so ("DayOfWeek", "monday") gives DayOfWeekEnum.MONDAY while ("DayOfWeek",
     * "Monday") gives null. Unknown names leave re null. A null enumName throws
     * NullPointerException, and so does a null name once enumName matches one of the three types.
     */
    public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
        javax.jmi.reflect.RefEnum re = null;
        if (enumName.compareTo("RecurringType") == 0) {
            if (name.compareTo("everyWeek") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.RecurringTypeEnum.EVERY_WEEK;
            else if (name.compareTo("everyDay") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.RecurringTypeEnum.EVERY_DAY;
            else if (name.compareTo("everyYear") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.RecurringTypeEnum.EVERY_YEAR;
            else if (name.compareTo("everyMonth") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.RecurringTypeEnum.EVERY_MONTH;
            else if (name.compareTo("everyHour") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.RecurringTypeEnum.EVERY_HOUR;
            else if (name.compareTo("everyMinute") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.RecurringTypeEnum.EVERY_MINUTE;
        } else if (enumName.compareTo("DayOfWeek") == 0) {
            // Nine literals: the seven weekdays plus workingDay and nonworkingDay.
            if (name.compareTo("monday") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.DayOfWeekEnum.MONDAY;
            else if (name.compareTo("saturday") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.DayOfWeekEnum.SATURDAY;
            else if (name.compareTo("thursday") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.DayOfWeekEnum.THURSDAY;
            else if (name.compareTo("wednesday") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.DayOfWeekEnum.WEDNESDAY;
            else if (name.compareTo("workingDay") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.DayOfWeekEnum.WORKING_DAY;
            else if (name.compareTo("friday") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.DayOfWeekEnum.FRIDAY;
            else if (name.compareTo("tuesday") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.DayOfWeekEnum.TUESDAY;
            else if (name.compareTo("nonworkingDay") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.DayOfWeekEnum.NONWORKING_DAY;
            else if (name.compareTo("sunday") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.DayOfWeekEnum.SUNDAY;
        } else if (enumName.compareTo("WaitRuleType") == 0) {
            if (name.compareTo("waitForAll") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.WaitRuleTypeEnum.WAIT_FOR_ALL;
            else if (name.compareTo("waitForAny") == 0)
                re = org.omg.cwm.management.warehouseprocess.datatype.WaitRuleTypeEnum.WAIT_FOR_ANY;
        }
        return re;
    }

    /**
     * Creates each list only while it is still null, so repeated calls keep existing entries.
     * Every lookup and refDelete calls it first, which also covers deserialization, where the
     * transient lists come back null.
     */
    private void initialize() {
        if (___refPackages == null) {
            ___refPackages = new java.util.LinkedList();
        }
        if (___refClasses == null) {
            ___refClasses = new java.util.LinkedList();
        }
        if (___refAssociations == null) {
            ___refAssociations = new java.util.LinkedList();
        }
    }

    /**
     * Resolves by the classifier's simple name; any other metaobject, including null, raises
     * InvalidCallException.
     */
    public javax.jmi.reflect.RefClass refClass(javax.jmi.reflect.RefObject type) {
        if (type instanceof javax.jmi.model.Classifier) {
            return refClass(((javax.jmi.model.Classifier) type).getName());
        } else {
            throw new javax.jmi.reflect.InvalidCallException(type, null, "refClass()");
        }
    }

    /**
     * Searches in stages: a direct entry in ___refClasses, then nested packages whose qualified
     * name prefixes typeName. If neither finds a class it throws InvalidNameException, so it never
     * returns null.
     */
    public javax.jmi.reflect.RefClass refClass(java.lang.String typeName) {
        initialize();
        if (typeName == null) {
            throw new javax.jmi.reflect.InvalidCallException(typeName, null, "refClass()");
        }
        javax.jmi.reflect.RefClass rc = null;
        RefClassAndName rcan = null;
        // a dotted name is matched against qualified names, a plain one against simple names
        if (typeName.indexOf('.') > 0) {
            // The test is indexOf > 0, so a name whose only dot is its first character is matched
            // as a simple name in the else branch.
            java.util.Iterator i = ___refClasses.iterator();
            while (i.hasNext() && rcan == null) {
                RefClassAndName rcanTemp = (RefClassAndName) i.next();
                if (typeName.equals(rcanTemp.qualifiedName)) {
                    rcan = rcanTemp;
                }
            }
        } else {
            java.util.Iterator i = ___refClasses.iterator();
            while (i.hasNext() && rcan == null) {
                RefClassAndName rcanTemp = (RefClassAndName) i.next();
                if (typeName.equals(rcanTemp.name)) {
                    rcan = rcanTemp;
                }
            }
        }
        // A matched entry is fetched from the repository on first use and cached in the entry, and
        // initInstance makes this package its parent and instantiator. If the repository returns
        // null, nothing is cached and the next call asks again.
        if (rcan != null) {
            if (rcan.refClass == null) {
                rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);
                if (rcan.refClass != null) {
                    initInstance(rcan.refClass, rcan.qualifiedName);
                }
            }
            rc = rcan.refClass;
        }
        if (rc == null) {
            // indexOf(...) == 0 means typeName starts with the nested package's qualified name, so
            // "a.b.C" is handed to the package "a.b". The search stops at the first nested package
            // that returns a class, and exceptions from a nested lookup are not caught here.
            java.util.Iterator i = ___refPackages.iterator();
            while (i.hasNext() && rc == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
                    getRefPackage(rpanTemp);
                    javax.jmi.reflect.RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
                    if (rcTemp != null) {
                        rc = rcTemp;
                    }
                }
            }
        }
        if (rc == null) {
            throw new javax.jmi.reflect.InvalidNameException(typeName, null);
        }
        return rc;
    }

    /**
     * Stamps a freshly resolved proxy with this package as parent and instantiator, its own
     * qualified name, this repository and the new state. Null and objects that are not repository
     * objects are left untouched.
     */
    private void initInstance(java.lang.Object instance, java.lang.String qualifiedName) {
        if (instance != null && instance instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
            com.sap.ip.mmr.m1layer.IMMRObject mmro = (com.sap.ip.mmr.m1layer.IMMRObject) instance;
            mmro.set___ImmediatePackage(this);
            mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
            mmro.set___QualifiedName(qualifiedName);
            mmro.set___Instantiator(this);
            mmro.set___Repository(___repository);
            mmro.set___State(com.sap.ip.mmr.StateEnum.STATE_NEW);
        }
    }

    /**
     * Encodes the model element's qualified name through the repository utilities and looks that
     * string up. Any other argument is logged as an error, which reads the repository's
     * connection, and is then rejected with InvalidCallException.
     */
    public javax.jmi.reflect.RefPackage refPackage(javax.jmi.reflect.RefObject ro) {
        java.lang.String method = "refPackage(RefObject ro)";
        javax.jmi.reflect.RefPackage rp = null;
        if (ro instanceof javax.jmi.model.ModelElement) {
            rp = refPackage(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(((javax.jmi.model.ModelElement) ro).getQualifiedName()));
            return rp;
        } else {
            com.sap.ip.mmr.Repository.getCategory().errorT(___location, "refPackage(RefObject ro)", com.sap.ip.mmr.foundation.MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(), "0000"));
            throw new javax.jmi.reflect.InvalidCallException(ro, null, "refPackage()");
        }
    }

    /**
     * Uses the same two stages as refClass over ___refPackages, then two fallbacks. A dotted name
     * is retried from the top-level package, and if nothing is found a new package named
     * packageName is built. For any non-null name a package is returned unless a delegated lookup
     * throws.
     */
    public javax.jmi.reflect.RefPackage refPackage(java.lang.String packageName) {
        initialize();
        if (packageName == null) {
            throw new javax.jmi.reflect.InvalidCallException(packageName, null, "refPackage()");
        }
        java.lang.Object o = null;
        RefPackageAndName rpan = null;
        if (packageName.indexOf('.') > 0) {
            java.util.Iterator i = ___refPackages.iterator();
            while (i.hasNext() && rpan == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                if (packageName.equals(rpanTemp.qualifiedName)) {
                    rpan = rpanTemp;
                }
            }
        } else {
            java.util.Iterator i = ___refPackages.iterator();
            while (i.hasNext() && rpan == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                if (packageName.equals(rpanTemp.name)) {
                    rpan = rpanTemp;
                }
            }
        }
        if (rpan != null) {
            o = getRefPackage(rpan);
        }
        if (o == null) {
            java.util.Iterator i = ___refPackages.iterator();
            while (i.hasNext() && o == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
                    getRefPackage(rpanTemp);
                    javax.jmi.reflect.RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
                    if (rpTemp != null) {
                        o = rpTemp;
                    }
                }
            }
        }
        // The identity check stops the top-level package from delegating to itself, which would
        // recurse without end.
        if (o == null && packageName.indexOf('.') > 0 && this != ___repository.getTopLevelPackageM1()) {
            o = ___repository.getTopLevelPackageM1().refPackage(packageName);
        }
        if (o == null) {
            o = new com.sap.ip.mmr.m1layer.RefPackageImpl(___repository);
            ((com.sap.ip.mmr.m1layer.RefPackageImpl) o).set___QualifiedName(packageName);
            javax.jmi.reflect.RefPackage ip = null;
            // The new package's parent is this package only when this package's metamodel has a
            // container other than the MOF root; with no metamodel, or a root container, it gets
            // no parent.
            javax.jmi.model.MofPackage mp = (javax.jmi.model.MofPackage) refMetaObject();
            if (mp != null) {
                javax.jmi.model.Namespace container = mp.getContainer();
                if (container != null && !container.equals(___repository.getMofPackageRootM2())) {
                    ip = this;
                } else {
                    ip = null;
                }
            }
            ((com.sap.ip.mmr.m1layer.RefPackageImpl) o).set___ImmediatePackage(ip);
        }
        if (o == null) {
            throw new javax.jmi.reflect.InvalidNameException(packageName, null);
        }
        return (javax.jmi.reflect.RefPackage) o;
    }

    /**
     * On first use it fetches the entry's package from the repository, caches it in the entry and
     * stamps it with initInstance; imported and local entries are fetched the same way.
     */
    private javax.jmi.reflect.RefPackage getRefPackage(RefPackageAndName rpan) {
        if (rpan.refPackage == null) {
            if (rpan.imported) {
                rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
                initInstance(rpan.refPackage, rpan.qualifiedName);
            } else {
                rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
                initInstance(rpan.refPackage, rpan.qualifiedName);
            }
        }
        return rpan.refPackage;
    }

    /**
     * Resolves by the association's simple name; any other metaobject, including null, raises
     * InvalidCallException.
     */
    public javax.jmi.reflect.RefAssociation refAssociation(javax.jmi.reflect.RefObject association) {
        if (association instanceof javax.jmi.model.Association) {
            return refAssociation(((javax.jmi.model.Association) association).getName());
        } else {
            throw new javax.jmi.reflect.InvalidCallException(association, null, "refAssociation()");
        }
    }

    /**
     * Same lookup stages as refClass, over ___refAssociations, ending in InvalidNameException when
     * nothing matches.
     */
    public javax.jmi.reflect.RefAssociation refAssociation(java.lang.String associationName) {
        initialize();
        if (associationName == null) {
            throw new javax.jmi.reflect.InvalidCallException(associationName, null, "refAssociation()");
        }
        javax.jmi.reflect.RefAssociation ra = null;
        RefAssociationAndName raan = null;
        if (associationName.indexOf('.') > 0) {
            java.util.Iterator i = ___refAssociations.iterator();
            while (i.hasNext() && raan == null) {
                RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
                if (associationName.equals(raanTemp.qualifiedName)) {
                    raan = raanTemp;
                }
            }
        } else {
            java.util.Iterator i = ___refAssociations.iterator();
            while (i.hasNext() && raan == null) {
                RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
                if (associationName.equals(raanTemp.name)) {
                    raan = raanTemp;
                }
            }
        }
        if (raan != null) {
            if (raan.refAssociation == null) {
                raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);
                if (raan.refAssociation != null) {
                    initInstance(raan.refAssociation, raan.qualifiedName);
                }
            }
            ra = raan.refAssociation;
            // Each time a local entry is returned, whether newly fetched or cached, it is pointed
            // at the associations container held by the top-level package; both proxy kinds
            // checked here receive it.
            if (raan.refAssociation instanceof com.sap.ip.mmr.m1layer.IMMRAssociation)
                ((com.sap.ip.mmr.m1layer.IMMRAssociation) raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
            if (raan.refAssociation instanceof com.sap.ip.mmr.m2layer.model.RefAssociationImpl)
                ((com.sap.ip.mmr.m2layer.model.RefAssociationImpl) raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
        }
        if (ra == null) {
            java.util.Iterator i = ___refPackages.iterator();
            while (i.hasNext() && ra == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
                    getRefPackage(rpanTemp);
                    javax.jmi.reflect.RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
                    if (raTemp != null) {
                        ra = raTemp;
                    }
                }
            }
        }
        if (ra == null) {
            throw new javax.jmi.reflect.InvalidNameException(associationName, null);
        }
        return ra;
    }

    /**
     * Delegates to the top-level package, so packages that work this way share one associations
     * container.
     */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return ((com.sap.ip.mmr.m1layer.IMMRObject) ___repository.getTopLevelPackageM1()).get___AssociationsContainer();
    }

    /**
     * Returns a new list with one package per entry, in list order. An entry not yet resolved is
     * looked up by simple name through refPackage.
     */
    public java.util.Collection refAllPackages() {
        initialize();
        java.util.List list = new java.util.LinkedList();
        java.util.Iterator i = ___refPackages.iterator();
        while (i.hasNext()) {
            RefPackageAndName rpan = (RefPackageAndName) i.next();
            javax.jmi.reflect.RefPackage rp = rpan.refPackage;
            if (rp == null) {
                rp = refPackage(rpan.name);
            }
            list.add(rp);
        }
        return list;
    }

    /**
     * Works like refAllPackages for classes; an entry the repository cannot supply makes refClass
     * throw InvalidNameException.
     */
    public java.util.Collection refAllClasses() {
        initialize();
        java.util.List list = new java.util.LinkedList();
        java.util.Iterator i = ___refClasses.iterator();
        while (i.hasNext()) {
            RefClassAndName rcan = (RefClassAndName) i.next();
            javax.jmi.reflect.RefClass rc = rcan.refClass;
            if (rc == null) {
                rc = refClass(rcan.name);
            }
            list.add(rc);
        }
        return list;
    }

    /**
     * Works like refAllPackages for associations; an entry that cannot be resolved makes
     * refAssociation throw InvalidNameException.
     */
    public java.util.Collection refAllAssociations() {
        initialize();
        java.util.List list = new java.util.LinkedList();
        java.util.Iterator i = ___refAssociations.iterator();
        while (i.hasNext()) {
            RefAssociationAndName raan = (RefAssociationAndName) i.next();
            javax.jmi.reflect.RefAssociation ra = raan.refAssociation;
            if (ra == null) {
                ra = refAssociation(raan.name);
            }
            list.add(ra);
        }
        return list;
    }

    /**
     * Resolves by the classifier's simple name; any other metaobject raises InvalidCallException.
     */
    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List content) throws javax.jmi.reflect.TypeMismatchException {
        if (struct instanceof javax.jmi.model.Classifier) {
            return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), content);
        } else {
            throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
        }
    }

    public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List fieldValues) throws javax.jmi.reflect.TypeMismatchException {
        // A dotted name is passed on as already qualified; a plain one is prefixed with this
        // package's qualified name, so "S" in package "A.B" becomes "A.B.S". A null structName
        // throws NullPointerException.
        java.lang.String sn = structName;
        if (structName.indexOf('.') > 0)
            sn = structName;
        else
            sn = new java.lang.StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        return ___repository.refCreateStructM1(sn, fieldValues);
    }

    /**
     * Derives the enumeration name: an EnumerationType gives its own name, anything else gives the
     * name of its metaobject if that is a model element, and otherwise null is returned. A null
     * argument throws NullPointerException.
     */
    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject enumeration, java.lang.String name) {
        if (enumeration instanceof javax.jmi.model.EnumerationType) {
            return refGetEnum(((javax.jmi.model.EnumerationType) enumeration).getName(), name);
        } else {
            javax.jmi.reflect.RefObject mo = enumeration.refMetaObject();
            if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
                java.lang.String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
                return refGetEnum(nameEnum, name);
            } else {
                return null;
            }
        }
    }

    /**
     * Asks the repository to delete this package, then empties the lookup lists so cached proxies
     * are dropped; initialize runs first so clear never meets a null list.
     */
    public void refDelete() {
        ___repository.refDeleteM1(this);
        initialize();
        ___refPackages.clear();
        ___refClasses.clear();
        ___refAssociations.clear();
    }

    /**
     * Lookup entry pairing a package's simple and qualified names with its proxy, which stays null
     * until getRefPackage resolves it; only getRefPackage reads the imported flag.
     */
    private class RefPackageAndName {

        public java.lang.String name = null;
        public java.lang.String qualifiedName = null;
        public boolean imported = false;
        public javax.jmi.reflect.RefPackage refPackage = null;

        public RefPackageAndName(java.lang.String name, java.lang.String qualifiedName, boolean imported, javax.jmi.reflect.RefPackage refPackage) {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.imported = imported;
            this.refPackage = refPackage;
        }
    }


    /**
     * Class lookup entry; refClass fills in refClass the first time the repository supplies it.
     */
    private class RefClassAndName {

        public java.lang.String name = null;
        public java.lang.String qualifiedName = null;
        public javax.jmi.reflect.RefClass refClass = null;

        public RefClassAndName(java.lang.String name, java.lang.String qualifiedName, javax.jmi.reflect.RefClass refClass) {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.refClass = refClass;
        }
    }


    /**
     * Association lookup entry; refAssociation fills in refAssociation the first time the
     * repository supplies it.
     */
    private class RefAssociationAndName {

        public java.lang.String name = null;
        public java.lang.String qualifiedName = null;
        public javax.jmi.reflect.RefAssociation refAssociation = null;

        public RefAssociationAndName(java.lang.String name, java.lang.String qualifiedName, javax.jmi.reflect.RefAssociation refAssociation) {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.refAssociation = refAssociation;
        }
    }
}
