package primitivetypes;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/*
 * class PrimitiveTypesPackageImpl
 *
 * The class is used to implement a mof package
 * as well as a factory for its classes, associations
 * and nested packages.
 *
 * Note: the outermost package is a reflective
 * factory for itself.
 */

public class PrimitiveTypesPackageImpl
        implements Serializable, IMMRObject, PrimitiveTypesPackage {

    //
    // Constants
    //

    static final long serialVersionUID = -1678511052L;

    /**
     * All instances log under the location registered for RefBaseObject, not one for this class.
     */
    protected static final Location ___location =
            Utilities.getUtilities().getLocation(RefBaseObject.class);

    //
    // Attributes
    //

    protected String ___mofId;

    /**
     * Transient fields are not restored on deserialization, and for a class whose superclasses are
     * not serializable the field initializers do not run again, so after a round trip this state
     * and the repository are null until set again.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * This field is non-static and non-transient, so it is part of the serialized form.
     */
    protected final String  ___generatorVersion = "1.1.1";

    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    protected transient RefFeatured ___composite = null;

    protected transient IMMRObject ___instantiator;

    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int    ___deprecated;

    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;


    //
    // References
    //

    /**
     * refPackages, used by primitivetypes.PrimitiveTypesPackage.refPackage(String)
     * and primitivetypes.PrimitiveTypesPackage.refAllPackages()
     */
    private transient List ___refPackages = null;

    /**
     * refClasses, used by primitivetypes.PrimitiveTypesPackage.refClass(String)
     * and primitivetypes.PrimitiveTypesPackage.refAllClasses()
     */
    private transient List ___refClasses = null;

    /**
     * refAssociations, used by primitivetypes.PrimitiveTypesPackage.refAssociation(String)
     * and primitivetypes.PrimitiveTypesPackage.refAllAssociations()
     */
    private transient List ___refAssociations = null;

    //
    // Constructors
    //

    public PrimitiveTypesPackageImpl() {
    }

    /**
     * Each instance built against a repository gets a fresh mofId; equals and hashCode depend on
     * it, so it must be set before the object goes into a set or map.
     */
    public PrimitiveTypesPackageImpl(IRepository repository) {
        ___repository = repository;
        ___mofId      = Repository.createMofId();
    }

    /**
     * Retrieve a human readable String representation.
     *
     * @return the human readable String representation.
     */
    public String toString() {
        // The result has the form qualifiedName::mofId (Object.toString()). A null qualified name
        // prints as "null".
        return new StringBuffer().append(___qualifiedName)
                                 .append("::")
                                 .append(___mofId)
                                 .append(" (")
                                 .append(super.toString())
                                 .append(") ")
                                 .toString();
    }

    // Retrieve the meta object associated with the object.

    public RefObject refMetaObject() {
        // The meta object is looked up by the fixed name "PrimitiveTypes" on every call; nothing
        // is cached here.
        return ___repository.selectM2ByName("PrimitiveTypes", false);
    }

    /**
     * Retrieve the package in which this element is defined.
     * Returns null for outermost packages.
     *
     * @return	immediate package or null
     */
    public RefPackage refImmediatePackage() {
        // A cached immediate package that is the M1 root package is reported as no package at all,
        // the same as for an outermost package.
        if (___immediatePackage != null) {

            if ("MOF_PACKAGE_M1_ROOT".equals(
                    ((IMMRObject) ___immediatePackage).get___QualifiedName())) {

                return null;
            }
        } else {
            // Without a cached package, the qualified name is resolved once through the top-level
            // M1 package and the result is cached. A null name or the root name leaves the cache
            // null.
            if (___qualifiedNameImmediatePackage != null
                    && ___qualifiedNameImmediatePackage.compareTo(
                    "MOF_PACKAGE_M1_ROOT") != 0) {

                ___immediatePackage =
                        ___repository.getTopLevelPackageM1()
                        .refPackage(___qualifiedNameImmediatePackage);
            }
        }

        // Returns null when neither the cache nor the stored name leads to a non-root package.
        return ___immediatePackage;
    }

    /**
     * Retrieve outermost package.
     *
     * @return	outermost package
     */
    public RefPackage refOutermostPackage() {
        // Walks up the containment chain. A package with no parent, or whose parent is the M1
        // root, is its own outermost package.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return this;
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(
                ((IMMRObject) rp).get___QualifiedName())) {

            return this;
        }

        // The equality guard stops recursion when a package reports itself as its own parent. A
        // null result from the parent keeps the parent itself.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }

        return rp;
    }

    /**
     * Retrieve MofId.
     *
     * @return	mof id
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Verify constraints on the state of this instance.
     *
     * @param deepVerify	if true sub-objects are verified, too
     *
     * @return		resulting constraint violations
     */
    public Collection refVerifyConstraints(boolean deepVerify) {

        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Retrieve associated repository.
     *
     * @return	repository for this object
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }


    /**
     * Overwritten to enable set operations.
     * Two objects are same if they have the same mofId.
     *
     * @param other	the other object
     */
    public boolean equals(Object other) {
        // A String argument is treated as a mofId, so this equals a matching mofId string. That
        // comparison is not symmetric with String.equals.
        String otherMofId = null;

        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }

        // Identity is the mofId alone. Two Java objects for the same repository element compare
        // equal.
        return ___mofId.equals(otherMofId);
    }

    /**
     * Overwritten to enable set operations.
     * Two objects are same if they have the same mofId.
     */
    public int hashCode() {
        // This hash is consistent with equals because both use only the mofId.
        return ___mofId.hashCode();
    }

    /**
     * Query if this object was changed.
     *
     * @return	true if the object was changed,
     * 		otherwise false
     */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
     * Query if this object is new.
     *
     * @return		true if the object was not persisted yet,
     * 		otherwise false
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
     * Retrieve the object's state.
     *
     * @return  the object's state
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Change the object's state.
     */
    public void set___State(StateEnum state) {
        // StateEnum.changeState decides the resulting state from the current and the requested
        // one, so the argument may not become the new state verbatim.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Get the generator version.
     *
     * @return      the mmr generator version
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Set the creation date time.
     *
     * @param createdAt the creation date time to set
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }


    /**
     * Retrieve the creation date time.
     *
     * @return the creation date time from the metamodel element.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Set the user which created this item.
     *
     * @param createdBy the user which created this item
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }


    /**
     * Retrieve the user who created this item.
     *
     * @return the user who created this item.
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Set the last modification date time.
     *
     * @param lastChangedAt the date time of the last change
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * Get the last modification date time.
     *
     * @return the date time of the last change
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Set the user which last changed this item..
     *
     * @param lastChangedBy the user which last changed this item.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * Retrieve the user which last changed this item..
     *
     * @return the user which last changed this item.
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Set the software release when this properties was last changed.
     *
     * @param release the software release when this properties was last changed.
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * Retrieve the software release when this properties was last changed.
     *
     * @return the software release when this properties was last changed.
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * Set the flag whether or not this is deprecated.
     *
     * @param deprecated the flag whether or not this is deprecated
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     * Determine whether or not this item is not to be used in the future.
     *
     * @return the deprecated value
     */
    public int get___Deprecated() {
        return ___deprecated;
    }


    /**
     * Set the composite of this element.
     *
     * @param feature the refImmediateComposite to set.
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copy persitent information from the other instance.
     *
     * @param o	the other object
     */
    public void ___copy(IMMRObject o) {
        // Copies the identity, naming and audit fields from o, so this object then equals o.
        ___mofId                          = o.get___MofId();
        ___repository                     = o.get___Repository();
        ___qualifiedName                  = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage  = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage               = o.get___ImmediatePackage();
        // The composite is deliberately not taken over from the other instance and is reset.
        ___composite                      = null;

        ___createdAt                      = o.get___CreatedAt();
        ___createdBy                      = o.get___CreatedBy();
        ___lastChangedAt                  = o.get___LastChangedAt();
        ___lastChangedBy                  = o.get___LastChangedBy();
        ___release                        = o.get___Release();
        ___deprecated                     = o.get___Deprecated();
    }

    /**
     * Retrieve the mofId.
     *
     *
     * @return	the mofId.
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Set the mofId.
     *
     * @param mofId	to set
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Retrieve the qualified name.
     *
     * @return	the qualified name.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Retrieve the qualified name of the immediate package.
     *
     * @return	the qualified name of the immediate package.
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Retrieve the immediate package.
     *
     * @return	the immediate package.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Set the qualified name.
     *
     * @param qualifiedName	to set
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * Set the qualified name of the immediate package.
     *
     * @param qualifiedNameImmediatePackage	to set
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Set the immediate package.
     *
     * @param immediatePackage  imemdiate package
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {

        // A MOF_PACKAGE_M1_ROOT immediate package is stored as null.
        if (immediatePackage != null
                && ((IMMRObject) immediatePackage).get___QualifiedName().equals(
                "MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Get list of instantiators.
     */
    public List get___ListOfInstantiators() {
        // Builds the instantiator chain with the outermost first. For this -> A -> B -> C, the
        // result is [C, B, A]. An object without an instantiator yields an empty list.
        List list = new ArrayList(1);
        IMMRObject parent = this.get___Instantiator();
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

    /**
     * Get instantiator.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Set instantiator.
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }


    /**
     * Are constraint violations thrown when violated?
     */
    public boolean throwsConstraintViolations() {
        // Constraint violations are always reported by throwing, for every instance.
        return true;
    }


    /**
     * Retrieve an enumeration class.
     *
     * @param enumName The name of the enumeration.
     * @param name Name of the enum.
     *
     * @return the RefEnum which represents the enumeration.
     */
    public RefEnum refGetEnum(String enumName, String name) {

        //
        // enum not implemented at the moment
        //

        RefEnum re = null;
        // Always returns null for every enum and name.
        return re;
    }


    /**
     * Initialize internal structures.
     */

    private void initialize() {
        // The lookup lists are transient and created lazily, so every public entry that reads them
        // calls this first. That includes calls after deserialization.
        if (___refPackages == null) {
            ___refPackages = new LinkedList();
        }

        if (___refClasses == null) {
            ___refClasses = new LinkedList();
        }

        if (___refAssociations == null) {
            ___refAssociations = new LinkedList();
        }
    }


    /**
     * Retrieve the class instance.
     *
     * @param type Class of instances to be returned.
     *
     * @return the RefClass responsible for the requested model element object.
     */
    public RefClass refClass(RefObject type) {
        // Only the simple name of the classifier is passed on. The name lookup then matches
        // against the entries' unqualified names.
        if (type instanceof Classifier) {
            return refClass(((Classifier) type).getName());
        }

        throw new InvalidCallException(type,
                null,
                "refClass()");
    }

    /**
     * Retrieve the class instance.
     *
     * @param typeName Qualified name of class related to the instances to be returned.
     *
     * @return the RefClass responsible for the requested model element object.
     */
    public RefClass refClass(String typeName) {
        initialize();

        if (typeName == null) {
            throw new InvalidCallException(typeName,
                    null,
                    "refClass()");
        }

        RefClass rc = null;
        RefClassAndName rcan = null;

        // A dot after the first character marks a qualified name, matched against qualifiedName.
        // Anything else, including a name starting with a dot, is matched against the simple name.
        // The first match wins.
        if (typeName.indexOf('.') > 0) {
            Iterator i = ___refClasses.iterator();
            while (i.hasNext() && rcan == null) {
                RefClassAndName rcanTemp = (RefClassAndName) i.next();
                if (typeName.equals(rcanTemp.qualifiedName)) {
                    rcan = rcanTemp;
                }
            }
        } else {
            Iterator i = ___refClasses.iterator();
            while (i.hasNext() && rcan == null) {
                RefClassAndName rcanTemp = (RefClassAndName) i.next();
                if (typeName.equals(rcanTemp.name)) {
                    rcan = rcanTemp;
                }
            }
        }


        // found class name?
        if (rcan != null) {
            // The RefClass is fetched from the repository on first use and cached in the entry.
            // Only a non-null result is stamped with this package as parent, instantiator and
            // repository.
            if (rcan.refClass == null) {


                rcan.refClass =
                        ___repository.refClassM1(rcan.qualifiedName);


                if (rcan.refClass != null) {
                    initInstance(rcan.refClass,
                            rcan.qualifiedName);
                }
            }

            rc = rcan.refClass;
        }

        // Not found locally, so the search is delegated to nested packages whose qualified name is
        // a leading substring of typeName. For example, "pkg.sub.Cls" is handed to the entry
        // "pkg.sub".
        if (rc == null) {

            // search package
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && rc == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();

                // is the beginning identical?
                if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
                    getRefPackage(rpanTemp);

                    RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
                    if (rcTemp != null) {
                        rc = rcTemp;
                    }
                }
            }
        }


        // Unknown names throw instead of returning null. Callers never see a null RefClass.
        if (rc == null) {
            throw new InvalidNameException(typeName,
                    null);
        }


        return rc;
    }

    /**
     * Stamps a freshly fetched M1 object as owned by this package. The instanceof test also rules
     * out null. The state is forced back to NEW through changeState.
     */
    private void initInstance(Object instance,
            String qualifiedName) {

        if (instance != null
                && instance instanceof IMMRObject) {
            IMMRObject mmro = (IMMRObject) instance;

            mmro.set___ImmediatePackage(this);
            mmro.set___QualifiedNameImmediatePackage(this.___qualifiedName);

            mmro.set___QualifiedName(qualifiedName);
            mmro.set___Instantiator(this);
            mmro.set___Repository(this.___repository);
            mmro.set___State(StateEnum.STATE_NEW);
        }
    }

    /**
     * Retrieve the package instance.
     *
     * @param ro Related package model element.
     *
     * @return the RefPackage representing the model element.
     */
    public RefPackage refPackage(RefObject ro) {
        String method = "refPackage(RefObject ro)";

        RefPackage rp = null;

        // The model element's qualified name is encoded by Utilities before the name-based lookup.
        if (ro instanceof ModelElement) {
            rp = refPackage(Utilities.getUtilities().encodeQualifiedName(
                    ((ModelElement) ro).getQualifiedName()));
        } else {


            // A non-ModelElement argument is logged with message "0000" and then rejected.
            Repository.getCategory().errorT(
                    ___location,
                    method,
                    MMRResourceAccessor.getInstance().getMessageText(
                    ___repository.getConnection(),
                    "0000"));

            throw new InvalidCallException(ro,
                    null,
                    "refPackage()");
        }
        return rp;
    }

    /**
     * Retrieve the package instance.
     *
     * @param packageName Qualified name of package class.
     *
     * @return the RefPackage representing the model element.
     */
    public RefPackage refPackage(String packageName) {
        initialize();

        if (packageName == null) {
            throw new InvalidCallException(packageName,
                    null,
                    "refPackage()");
        }

        Object o = null;
        RefPackageAndName rpan = null;

        // Same qualified/simple name rule as in refClass(String). The local entries are searched
        // first.
        if (packageName.indexOf('.') > 0) {
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && rpan == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
                if (packageName.equals(rpanTemp.qualifiedName)) {
                    rpan = rpanTemp;
                }
            }
        } else {
            Iterator i = ___refPackages.iterator();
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


        // Falls back to nested packages whose qualified name prefixes the requested one, resolving
        // them lazily.
        if (o == null) {

            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && o == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();

                // is the beginning identical?
                if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
                    getRefPackage(rpanTemp);
                    RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
                    if (rpTemp != null) {
                        o = rpTemp;
                    }
                }
            }
        }

        // Qualified names not found below this package are retried from the top-level M1 package.
        // The identity check prevents the top-level package from calling itself.
        if (o == null
                && packageName.indexOf('.') > 0
                && this != ___repository.getTopLevelPackageM1()) {
            o = ___repository.getTopLevelPackageM1().refPackage(packageName);
        }


        // As a last resort, a generic RefPackageImpl is created for the name instead of failing.
        // Its immediate package is this one unless this package's metaclass sits directly in the
        // M2 root, or refMetaObject returned null.
        if (o == null) {

            o = new RefPackageImpl(___repository);

            ((RefPackageImpl) o).set___QualifiedName(packageName);

            RefPackage ip = null;
            MofPackage mp = (MofPackage) refMetaObject();
            if (mp != null) {
                Namespace container = mp.getContainer();
                if (container != null
                        && !container.equals(___repository.getMofPackageRootM2())) {
                    ip = this;
                } else {
                    ip = null;
                }
            }


            ((RefPackageImpl) o).set___ImmediatePackage(ip);
        }

        if (o == null) {
            throw new InvalidNameException(packageName,
                    null);
        }

        return (RefPackage) o;
    }

    /**
     * Lazily loads the package from the repository by qualified name, caches it in the entry and
     * stamps it. The imported flag does not change how this is done.
     */
    private RefPackage getRefPackage(RefPackageAndName rpan) {
        if (rpan.refPackage == null) {
            if (rpan.imported) {

                rpan.refPackage =
                        ___repository.refPackageM1(rpan.qualifiedName);

                initInstance(rpan.refPackage, rpan.qualifiedName);
            } else {


                rpan.refPackage =
                        ___repository.refPackageM1(rpan.qualifiedName);


                initInstance(rpan.refPackage, rpan.qualifiedName);
            }
        }
        return rpan.refPackage;
    }



    /**
     * Retrieve the association instance.
     *
     * @param association Related association.
     *
     * @return the RefAssociation responsible for the requested model
     *         element association.
     */
    public RefAssociation refAssociation(RefObject association) {
        // As with refClass(RefObject), only the simple association name is used for the lookup.
        if (association instanceof Association) {
            return refAssociation(((Association) association).getName());
        }

        throw new InvalidCallException(association,
                null,
                "refAssociation()");
    }

    /**
     * Retrieve the association instance.
     *
     * @param associationName Qualified name of an association.
     *
     * @return the RefAssociation responsible for the requested model
     *         element association.
     */
    public RefAssociation refAssociation(String associationName) {
        initialize();

        if (associationName == null) {
            throw new InvalidCallException(associationName,
                    null,
                    "refAssociation()");
        }

        RefAssociation ra = null;
        RefAssociationAndName raan = null;

        if (associationName.indexOf('.') > 0) {
            Iterator i = ___refAssociations.iterator();
            while (i.hasNext() && raan == null) {
                RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
                if (associationName.equals(raanTemp.qualifiedName)) {
                    raan = raanTemp;
                }
            }
        } else {
            Iterator i = ___refAssociations.iterator();
            while (i.hasNext() && raan == null) {
                RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
                if (associationName.equals(raanTemp.name)) {
                    raan = raanTemp;
                }
            }
        }

        // found association name?
        if (raan != null) {

            // The association is loaded and stamped on first use and cached in the entry.
            if (raan.refAssociation == null) {
                raan.refAssociation =

                        ___repository.refAssociationM1(raan.qualifiedName);

                if (raan.refAssociation != null) {
                    initInstance(raan.refAssociation,
                            raan.qualifiedName);
                }
            }

            ra = raan.refAssociation;

            // On every lookup, the association is bound to the single AssociationsContainer of the
            // top-level M1 package, so links are shared across all packages of the repository.
            if (raan.refAssociation instanceof IMMRAssociation) {
                ((IMMRAssociation) raan.refAssociation).setAssociationImpl(
                        get___AssociationsContainer());
            }
            if (raan.refAssociation instanceof RefAssociationImpl) {
                ((RefAssociationImpl) raan.refAssociation).setAssociationImpl(
                        get___AssociationsContainer());
            }
        }

        // Not found locally, so nested packages whose qualified name prefixes associationName are
        // asked in list order.
        if (ra == null) {

            // search package
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && ra == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();

                // is the beginning identical?
                if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
                    getRefPackage(rpanTemp);
                    RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
                    if (raTemp != null) {
                        ra = raTemp;
                    }
                }
            }
        }

        // Unknown association names throw InvalidNameException.
        if (ra == null) {
            throw new InvalidNameException(associationName,
                    null);
        }



        return ra;
    }

    /**
     * The container is always obtained from the top-level M1 package, never from this instance.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return ((IMMRObject) ___repository.getTopLevelPackageM1()).get___AssociationsContainer();
    }

    /**
     * Retrieve all packages which are contained in this package.
     *
     * @return all primitivetypes packages.
     */
    public Collection refAllPackages() {

        initialize();
        List list = new LinkedList();

        Iterator i = ___refPackages.iterator();
        while (i.hasNext()) {

            RefPackageAndName rpan = (RefPackageAndName) i.next();

            // Uncached entries are resolved by simple name, which also fills the cache. A name
            // that is shared with another entry resolves to the first one in the list.
            RefPackage rp = rpan.refPackage;
            if (rp == null) {
                rp = refPackage(rpan.name);
            }

            list.add(rp);
        }

        return list;
    }

    /**
     * Retrieve all classes which are contained in this package.
     *
     * @return all the primitivetypes classes defined in this package
     */
    public Collection refAllClasses() {

        initialize();
        List list = new LinkedList();

        Iterator i = ___refClasses.iterator();
        while (i.hasNext()) {

            RefClassAndName rcan = (RefClassAndName) i.next();

            // Resolving through refClass loads and caches uncached entries. The returned list is a
            // new copy in entry order.
            RefClass rc = rcan.refClass;
            if (rc == null) {
                rc = refClass(rcan.name);
            }

            list.add(rc);
        }

        return list;
    }

    /**
     * Retrieve all associations which are contained in this package.
     *
     * @return all the primitivetypes associations defined in this package
     */
    public Collection refAllAssociations() {

        initialize();
        List list = new LinkedList();

        Iterator i = ___refAssociations.iterator();
        while (i.hasNext()) {

            RefAssociationAndName raan = (RefAssociationAndName) i.next();

            // Resolving through refAssociation also rebinds each association to the shared
            // container.
            RefAssociation ra = raan.refAssociation;
            if (ra == null) {
                ra = refAssociation(raan.name);
            }

            list.add(ra);
        }

        return list;
    }

    /**
     * Create an instance of a structure.
     *
     * @param struct		Classifier for the structure to be created.
     *				If struct is not a classifier an InvalidCallException is
     *				thrown.
     * @param params   Argument values to be used (have to match the structs
     *				structure).
     *
     * @return the RefStruct specified as input parameter.
     */
    public RefStruct refCreateStruct(RefObject struct, List params)
            throws TypeMismatchException {

        // Only the simple name of the classifier is passed on, so the struct is looked up inside
        // this package.
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier) struct).getName(),
                    params);
        }

        throw new InvalidCallException(struct,
                null,
                "refCreateStruct()");
    }

    /**
     * Create an instance of a structure.
     *
     * @param structName		Name of the structure's classifier (qualified or
     *				unqualified; an unqualified name is prefixed with the
     *				qualified name of this package).
     *
     * @param params   Argument values to be used (have to match the structs
     *				structure).
     *
     * @return the RefStruct specified as input parameter.
     */
    public RefStruct refCreateStruct(String structName, List params)
            throws TypeMismatchException {

        String sn = structName;

        // A qualified name is used as given. A simple name gets this package's qualified name as a
        // prefix; for example, "Point" in package "a.b" becomes "a.b.Point".
        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn =
                    (new StringBuffer()).append(this.___qualifiedName).append('.').
                    append(structName).
                    toString();
        }

        return ___repository.refCreateStructM1(sn,
                params);
    }

    /**
     * Retrieve an enumeration class.
     *
     * @param object Related object. 
     *
     * @param name Name of the enum.
     *
     * @return the RefEnum class that defines the related
     *         object as an enumeration.
     */
    public RefEnum refGetEnum(RefObject object, String name) {

        // An EnumerationType argument is looked up by its own name. Otherwise the name of the
        // object's meta object is used, and null is returned when that meta object is not a
        // ModelElement.
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) object).getName(),
                    name);
        }

        {
            RefObject mo = object.refMetaObject();

            if (mo != null
                    && mo instanceof ModelElement) {

                String nameEnum = ((ModelElement) mo).getName();

                return refGetEnum(nameEnum,
                        name);
            }

            return null;
        }
    }

    public void refDelete() {
        // The repository deletion runs first. The cached lookups are dropped afterwards, and
        // initialize guarantees the lists exist before they are cleared.
        ___repository.refDeleteM1(this);

        // no more references held
        initialize();
        ___refPackages.clear();
        ___refClasses.clear();
        ___refAssociations.clear();
    }


    //
    // inner classes
    //

    private class RefAssociationAndName {
        /**
         * Cache entry pairing an association's simple and qualified names with its lazily loaded
         * instance. A null instance means not loaded yet.
         */
        public String name = null;
        public String qualifiedName = null;
        public RefAssociation refAssociation = null;

        public RefAssociationAndName(String name,
                String qualifiedName,
                RefAssociation refAssociation) {

            this.name = name;
            this.qualifiedName = qualifiedName;
            this.refAssociation = refAssociation;
        }
    }

    /**
     * Cache entry for a class proxy. A null refClass means it is fetched from the repository on
     * the next lookup.
     */
    private class RefClassAndName {
        public String name = null;
        public String qualifiedName = null;
        public RefClass refClass = null;

        public RefClassAndName(String name,
                String qualifiedName,
                RefClass refClass) {

            this.name = name;
            this.qualifiedName = qualifiedName;
            this.refClass = refClass;
        }
    }

    /**
     * Cache entry for a nested package. The imported flag is recorded, but the loading in
     * getRefPackage does not depend on it.
     */
    private class RefPackageAndName {
        public String name = null;
        public String qualifiedName = null;
        public boolean imported = false;
        public RefPackage refPackage = null;

        public RefPackageAndName(String name,
                String qualifiedName,
                boolean imported,
                RefPackage refPackage) {

            this.name = name;
            this.qualifiedName = qualifiedName;
            this.imported = imported;
            this.refPackage = refPackage;
        }
    }
}
