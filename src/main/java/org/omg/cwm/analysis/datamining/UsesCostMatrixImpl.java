/*
 * Implements one association between ClassificationSettings, as the first end, and CostMatrix, as
 * the second, with the links themselves kept in a shared AssociationsContainer. The typed calls
 * exists, add and remove forward to refLinkExists, refAddLink and refRemoveLink. Those methods
 * check the argument types and resolve the two AssociationEnd metadata objects lazily, then pass
 * the association id to the container. Every link call dereferences the container, so
 * setAssociationImpl must run first, and it takes the id from the qualified name, so
 * set___QualifiedName must come before it. Equality and hashing rest only on the MOF id; the other
 * fields are repository bookkeeping, and ___copy can overwrite them from another object.
 */
package org.omg.cwm.analysis.datamining;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class UsesCostMatrixImpl implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, UsesCostMatrix {

    final static long serialVersionUID = 1403286586;

    // The logging location is built from the RefBaseObject class, which loadClass fetches once and
    // caches in refBaseObjectClass while the class initializes.
    protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(UsesCostMatrixImpl.refBaseObjectClass != null ? UsesCostMatrixImpl.refBaseObjectClass : (UsesCostMatrixImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));

    protected String ___mofId;

    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    protected transient com.sap.ip.mmr.IRepository ___repository;

    protected transient javax.jmi.reflect.RefObject ___metaObject;

    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

    protected String ___qualifiedName;

    protected String ___qualifiedNameImmediatePackage;

    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;

    protected transient String ___associationId;

    protected transient javax.jmi.model.AssociationEnd ___aeFirst;

    protected transient javax.jmi.model.AssociationEnd ___aeSecond;

    // This field has no initializer, so the value stored in it while ___location is initialized is
    // kept; adding "= null" here would reset it after that assignment, because static initializers
    // run in source order.
    static Class refBaseObjectClass;

    // Leaves ___mofId null, so equals, hashCode and toString throw NullPointerException until
    // set___MofId or ___copy supplies an id.
    public UsesCostMatrixImpl() {
    }

    public UsesCostMatrixImpl(final com.sap.ip.mmr.IRepository repository) {
        this.___repository = repository;
        // Each object built with a repository gets a fresh MOF id, and that id alone decides
        // equals and hashCode.
        this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    public boolean exists(org.omg.cwm.analysis.datamining.ClassificationSettings Settings, org.omg.cwm.analysis.datamining.CostMatrix CostMatrix) throws javax.jmi.reflect.JmiException {
        return this.refLinkExists(Settings, CostMatrix);
    }

    public java.util.Collection getSettings(org.omg.cwm.analysis.datamining.CostMatrix CostMatrix) throws javax.jmi.reflect.JmiException {
        // Asks the container for the CostMatrix side, which returns the linked settings objects;
        // unlike refQuery, this skips the type check and the association-end lookup.
        return ((java.util.Collection) (this.___associationImpl.querySecondEnd(this.___associationId, CostMatrix)));
    }

    public org.omg.cwm.analysis.datamining.CostMatrix getCostMatrix(org.omg.cwm.analysis.datamining.ClassificationSettings Settings) throws javax.jmi.reflect.JmiException {
        // The container answers for the Settings side with a collection of cost matrices; only the
        // first element is returned, and null means none is linked, including when the container
        // returns null.
        java.util.Collection col = ((java.util.Collection) (this.___associationImpl.queryFirstEnd(this.___associationId, Settings)));
        org.omg.cwm.analysis.datamining.CostMatrix o = null;
        if (col != null && col.size() > 0) {
            java.util.Iterator iter = col.iterator();
            o = (org.omg.cwm.analysis.datamining.CostMatrix) iter.next();
        }
        return o;
    }

    public boolean add(org.omg.cwm.analysis.datamining.ClassificationSettings Settings, org.omg.cwm.analysis.datamining.CostMatrix CostMatrix) throws javax.jmi.reflect.JmiException {
        return this.refAddLink(Settings, CostMatrix);
    }

    public boolean remove(org.omg.cwm.analysis.datamining.ClassificationSettings Settings, org.omg.cwm.analysis.datamining.CostMatrix CostMatrix) throws javax.jmi.reflect.JmiException {
        return this.refRemoveLink(Settings, CostMatrix);
    }

    public String toString() {
        // With qualified name "A" and MOF id "m1", this gives "A::m1 (<class>@<hash>) ".
        // Object.toString calls the overridden hashCode, so the hash part also comes from the MOF
        // id.
        return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public javax.jmi.reflect.RefObject refMetaObject() {
        // The metaobject is looked up by its fixed name in the repository on every call, not
        // cached; setAssociationEnds relies on it to find the two ends.
        return this.___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.UsesCostMatrix", false);
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // A cached package whose qualified name is the M1 root marker is reported as null, so
        // callers never see the root.
        if (this.___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) this.___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (this.___qualifiedNameImmediatePackage != null) {
            if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
            }
        }
        return this.___immediatePackage;
    }

    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
        // With no immediate package, the object itself is returned as the outermost package.
        if (rp == null) return (javax.jmi.reflect.RefPackage) this;
        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())) return (javax.jmi.reflect.RefPackage) this;
        // The search climbs by asking the immediate package for its own outermost package, and it
        // keeps the immediate package when that call returns null.
        if (rp != null && !rp.equals(this)) {
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) rp = rp_;
        }
        return rp;
    }

    public String refMofId() {
        return this.___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created for each check; deepVerify is passed through unchanged.
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public com.sap.ip.mmr.IRepository get___Repository() {
        return this.___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        this.___repository = repository;
    }

    public boolean equals(Object other) {
        // A RefBaseObject is compared by its refMofId, and a plain String is taken to be a MOF id.
        // So equals("m1") is true for the object with id "m1", while "m1".equals(obj) stays false.
        // Any other type gives a null id, so the result is false.
        String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return this.___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Matches equals for RefBaseObject peers. Changing the MOF id with set___MofId while the
        // object sits in a hash-based collection leaves it stored under the old hash.
        return this.___mofId.hashCode();
    }

    public boolean is___Changed() {
        return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return this.___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state) {
        // StateEnum.changeState chooses the next state from the current one and the requested one,
        // so the stored state may differ from the argument.
        this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
    }

    public String get___GeneratorVersion() {
        return this.___generatorVersion;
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

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        this.___composite = feature;
    }

    // Copies identity and audit data from another repository object. The composite is cleared,
    // while the state, instantiator, association container and cached ends keep their current
    // values.
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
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

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // The M1 root package is stored as null, matching how refImmediatePackage hides the root.
        if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    // Walks up the instantiator chain and inserts each parent at the front, so the result runs
    // from the top down. If A instantiated this object, B instantiated A and C instantiated B, the
    // list is [C, B, A]. With no instantiator it is empty.
    public java.util.List get___ListOfInstantiators() {
        java.util.List list = new java.util.ArrayList(1);
        com.sap.ip.mmr.m1layer.IMMRObject parent = this.get___Instantiator();
        // Both branches yield the same order, since adding to an empty list equals inserting at
        // index 0.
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
        return this.___instantiator;
    }

    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
        // Installs the link store and keys this association in it by the qualified name, which
        // therefore has to be set already.
        this.___associationImpl = associationImpl;
        this.setAssociationId(this.___qualifiedName);
        // Registers the end data under that name: the first multiplicity runs from 0 to unbounded
        // (upper bound -1), the second from 0 to 1.
        this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true), new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, 1, false, false), false, false);
    }

    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
        // Either end type is accepted here, but the exception names ClassificationSettings as the
        // expected type.
        if (!(queryObject instanceof org.omg.cwm.analysis.datamining.ClassificationSettings) && (!(queryObject instanceof org.omg.cwm.analysis.datamining.CostMatrix))) throw new javax.jmi.reflect.TypeMismatchException(UsesCostMatrixImpl.classificationSettingsClass != null ? UsesCostMatrixImpl.classificationSettingsClass : (UsesCostMatrixImpl.classificationSettingsClass = UsesCostMatrixImpl.loadClass("org.omg.cwm.analysis.datamining.ClassificationSettings")), queryObject, queryObject.refMetaObject());
        this.setAssociationEnds();
        // queryEnd must be one of the two ends resolved from the metaobject; the matching end's
        // name then selects the query through refQuery(String, RefObject).
        if (!this.___aeFirst.equals(queryEnd) && !this.___aeSecond.equals(queryEnd)) throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
        return this.refQuery(((javax.jmi.model.AssociationEnd) queryEnd).getName(), queryObject);
    }

    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
        // A ClassificationSettings argument is required; the container returns the objects at the
        // other end.
        if (!(queryObject instanceof org.omg.cwm.analysis.datamining.ClassificationSettings)) throw new javax.jmi.reflect.TypeMismatchException(UsesCostMatrixImpl.classificationSettingsClass != null ? UsesCostMatrixImpl.classificationSettingsClass : (UsesCostMatrixImpl.classificationSettingsClass = UsesCostMatrixImpl.loadClass("org.omg.cwm.analysis.datamining.ClassificationSettings")), queryObject, queryObject.refMetaObject());
        this.setAssociationEnds();
        return ((this.___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject)));
    }

    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
        if (!(queryObject instanceof org.omg.cwm.analysis.datamining.CostMatrix)) throw new javax.jmi.reflect.TypeMismatchException(UsesCostMatrixImpl.costMatrixClass != null ? UsesCostMatrixImpl.costMatrixClass : (UsesCostMatrixImpl.costMatrixClass = UsesCostMatrixImpl.loadClass("org.omg.cwm.analysis.datamining.CostMatrix")), queryObject, queryObject.refMetaObject());
        this.setAssociationEnds();
        return ((this.___associationImpl.querySecondEnd(this.getAssociationId(), queryObject)));
    }

    public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // A null end passes the type checks and goes to the container unchanged, as do the
        // non-null ends that match.
        if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.datamining.ClassificationSettings)) throw new javax.jmi.reflect.TypeMismatchException(UsesCostMatrixImpl.classificationSettingsClass != null ? UsesCostMatrixImpl.classificationSettingsClass : (UsesCostMatrixImpl.classificationSettingsClass = UsesCostMatrixImpl.loadClass("org.omg.cwm.analysis.datamining.ClassificationSettings")), firstEnd, firstEnd.refMetaObject());
        if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.datamining.CostMatrix)) throw new javax.jmi.reflect.TypeMismatchException(UsesCostMatrixImpl.costMatrixClass != null ? UsesCostMatrixImpl.costMatrixClass : (UsesCostMatrixImpl.costMatrixClass = UsesCostMatrixImpl.loadClass("org.omg.cwm.analysis.datamining.CostMatrix")), secondEnd, secondEnd.refMetaObject());
        this.setAssociationEnds();
        return this.___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // The same type checks as refLinkExists; whether a duplicate or a failed add returns false
        // depends on the container.
        if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.datamining.ClassificationSettings)) throw new javax.jmi.reflect.TypeMismatchException(UsesCostMatrixImpl.classificationSettingsClass != null ? UsesCostMatrixImpl.classificationSettingsClass : (UsesCostMatrixImpl.classificationSettingsClass = UsesCostMatrixImpl.loadClass("org.omg.cwm.analysis.datamining.ClassificationSettings")), firstEnd, firstEnd.refMetaObject());
        if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.datamining.CostMatrix)) throw new javax.jmi.reflect.TypeMismatchException(UsesCostMatrixImpl.costMatrixClass != null ? UsesCostMatrixImpl.costMatrixClass : (UsesCostMatrixImpl.costMatrixClass = UsesCostMatrixImpl.loadClass("org.omg.cwm.analysis.datamining.CostMatrix")), secondEnd, secondEnd.refMetaObject());
        this.setAssociationEnds();
        return this.___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.datamining.ClassificationSettings)) throw new javax.jmi.reflect.TypeMismatchException(UsesCostMatrixImpl.classificationSettingsClass != null ? UsesCostMatrixImpl.classificationSettingsClass : (UsesCostMatrixImpl.classificationSettingsClass = UsesCostMatrixImpl.loadClass("org.omg.cwm.analysis.datamining.ClassificationSettings")), firstEnd, firstEnd.refMetaObject());
        if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.datamining.CostMatrix)) throw new javax.jmi.reflect.TypeMismatchException(UsesCostMatrixImpl.costMatrixClass != null ? UsesCostMatrixImpl.costMatrixClass : (UsesCostMatrixImpl.costMatrixClass = UsesCostMatrixImpl.loadClass("org.omg.cwm.analysis.datamining.CostMatrix")), secondEnd, secondEnd.refMetaObject());
        this.setAssociationEnds();
        return this.___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
    }

    // Caches the first two AssociationEnd entries of the metaobject's contents, in content order,
    // as the first and second ends. The loop stops as soon as both are set. If fewer than two are
    // found, the empty one stays null and the search runs again on the next call.
    private void setAssociationEnds() {
        if (this.___aeFirst == null || this.___aeSecond == null) {
            javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) this.refMetaObject();
            java.util.Iterator iter = assocMeta.getContents().iterator();
            while (iter.hasNext() && (this.___aeFirst == null || this.___aeSecond == null)) {
                Object o = iter.next();
                if (o instanceof javax.jmi.model.AssociationEnd) {
                    if (this.___aeFirst == null) this.___aeFirst = (javax.jmi.model.AssociationEnd) o; else if (this.___aeSecond == null) this.___aeSecond = (javax.jmi.model.AssociationEnd) o;
                }
            }
        }
    }

    public String getAssociationId() {
        return this.___associationId;
    }

    public void setAssociationId(String associationId) {
        this.___associationId = associationId;
    }

    protected int getMofLayer() {
        return 1;
    }

    public java.util.Collection refAllLinks() {
        this.setAssociationEnds();
        return this.___associationImpl.refAllLinks(this.getAssociationId());
    }

    // The end name is compared to the first end's name, then to the second's. Any other name
    // raises InvalidNameException, and the typed query it picks still checks the object's type.
    public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
        this.setAssociationEnds();
        java.util.Collection c = null;
        if (this.___aeFirst.getName().compareTo(endName) == 0) {
            c = this.queryFirstEnd(queryObject);
        } else {
            if (this.___aeSecond.getName().compareTo(endName) == 0) {
                c = this.querySecondEnd(queryObject);
            } else {
                throw new javax.jmi.reflect.InvalidNameException(endName);
            }
        }
        return c;
    }

    // This MOF id overload, and the next, pass the id string straight to the container with no
    // type check.
    public java.util.List queryFirstEnd(String mofId) {
        this.setAssociationEnds();
        return ((this.___associationImpl.queryFirstEnd(this.getAssociationId(), mofId)));
    }

    public java.util.List querySecondEnd(String mofId) {
        this.setAssociationEnds();
        return ((this.___associationImpl.querySecondEnd(this.getAssociationId(), mofId)));
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return this.___associationImpl;
    }

    // Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so it can run inside
    // field initializers and inline expressions.
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // These two lazily filled caches hold the end classes used only to build
    // TypeMismatchException.
    static Class classificationSettingsClass = null;

    static Class costMatrixClass = null;
}
