/*
 * Serves as the JMI package proxy for the CWM Record metamodel inside an MMR repository, handing
 * out the nested Core and Instance packages, eight class proxies and one association by name.
 * Three lists of name entries are built lazily by initialize; refPackage, refClass and
 * refAssociation search them by simple or qualified name, ask the repository for the M1 object on
 * first use, cache it in the entry and stamp it through initInstance with this package as
 * immediate package and instantiator. Names not found locally are passed to a nested package whose
 * qualified name prefixes them, and refPackage falls back further to the top-level package and
 * then to a new RefPackageImpl. Identity rests solely on the MOF id, which equals and hashCode
 * both use.
 */
package org.omg.cwm.resource.record;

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

import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.instance.InstancePackage;

public class RecordPackageImpl implements Serializable, IMMRObject,
        RecordPackage {
    static final long serialVersionUID = 1430898261;

    /**
     * Logging location for the error trace in refPackage(RefObject), keyed on the RefBaseObject
     * interface; the static refBaseObjectClass is filled inside this initializer, and because its
     * own declaration carries no initializer the value assigned here is not reset afterwards.
     */
    protected static final Location ___location = Utilities.getUtilities()
            .getLocation(
                    RecordPackageImpl.refBaseObjectClass == null ? RecordPackageImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : RecordPackageImpl.refBaseObjectClass);

    /**
     * Identity of this package: equals and hashCode read it directly, so it must be set before
     * either is used.
     */
    protected String ___mofId;

    /**
     * Every object starts as NEW; later changes go through StateEnum.changeState in set___State.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    /**
     * The transient fields are not serialized, so after deserialization the repository and cached
     * packages are null until set again.
     */
    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    /**
     * Written only by set___ImmediateComposite and reset to null by ___copy instead of being
     * copied.
     */
    protected transient RefFeatured ___composite = null;
    
    /**
     * The object that created this one; get___ListOfInstantiators follows these links upward.
     */
    protected transient IMMRObject ___instantiator;

    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

    /**
     * Also used as the prefix for simple struct names in refCreateStruct and handed to every child
     * as its immediate-package name in initInstance.
     */
    protected String ___qualifiedName;
    /**
     * Name from which refImmediatePackage resolves ___immediatePackage when that field is still
     * null.
     */
    protected String ___qualifiedNameImmediatePackage;
    
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Entries for the nested packages, classes and associations; null until initialize runs and
     * only emptied, not nulled, by refDelete.
     */
    private transient List ___refPackages = null;

    private transient List ___refClasses = null;

    private transient List ___refAssociations = null;

    /**
     * Cache for the RefBaseObject class object, filled while ___location is initialized.
     */
    static Class refBaseObjectClass;

    /**
     * Leaves the MOF id and repository null; they must be supplied, for example by set___MofId and
     * set___Repository or by ___copy, before lookups, equals or hashCode are used.
     */
    public RecordPackageImpl() {
    }

    public RecordPackageImpl(IRepository repository) {
        ___repository = repository;
        // Each package built through this constructor gets a fresh MOF id from the repository.
        ___mofId = Repository.createMofId();
    }

    /**
     * The typed getters cast the result of a name lookup; the first call for a name creates the
     * object through the repository, and later calls return the cached entry.
     */
    public CorePackage getCore() {
        return (CorePackage) refPackage("Core");
    }

    public InstancePackage getInstance() {
        return (InstancePackage) refPackage("Instance");
    }

    public FieldClass getField() {
        return (FieldClass) refClass("Field");
    }

    public RecordDefClass getRecordDef() {
        return (RecordDefClass) refClass("RecordDef");
    }

    public FixedOffsetFieldClass getFixedOffsetField() {
        return (FixedOffsetFieldClass) refClass("FixedOffsetField");
    }

    public RecordFileClass getRecordFile() {
        return (RecordFileClass) refClass("RecordFile");
    }

    public FieldValueClass getFieldValue() {
        return (FieldValueClass) refClass("FieldValue");
    }

    public RecordClass getRecord() {
        return (RecordClass) refClass("Record");
    }

    public RecordSetClass getRecordSet() {
        return (RecordSetClass) refClass("RecordSet");
    }

    public GroupClass getGroup() {
        return (GroupClass) refClass("Group");
    }

    /**
     * Besides the lookup, each call rebinds the association to the top-level package's
     * associations container (see refAssociation).
     */
    public RecordToFile getRecordToFile() {
        return (RecordToFile) refAssociation("RecordToFile");
    }

    // ------------------------------------------------------------------------
    //
    // M1Object
    //
    // ------------------------------------------------------------------------
    public String toString() {
        // Renders as qualified name, "::", MOF id, then Object.toString in parentheses with a
        // trailing space; since hashCode is overridden, the hex part in parentheses comes from the
        // MOF id's hash.
        return new StringBuffer().append(___qualifiedName).append("::").append(
                ___mofId).append(" (").append(super.toString()).append(") ")
                .toString();
    }

    public RefObject refMetaObject() {
        // Looks the M2 element up by its fixed qualified name on every call rather than caching
        // it.
        return ___repository.selectM2ByName("org.omg.cwm.resource.Record",
                false);
    }

    /**
     * The M1 root counts as having no package: a cached root yields null, and a stored root name
     * is never resolved. Otherwise a missing cache is filled once from the stored qualified name
     * via the top-level package; with no stored name the result stays null.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage)
                    .get___QualifiedName())) {
                return null;
            }
        } else {
            if ((___qualifiedNameImmediatePackage != null)
                    && (___qualifiedNameImmediatePackage
                            .compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
                ___immediatePackage = ___repository.getTopLevelPackageM1()
                        .refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * Climbs by asking the immediate package for its own outermost package; for example, if
     * package A contains B and B contains this one, this returns B.refOutermostPackage(), which is
     * A because A has no parent and returns itself. A null answer from the parent keeps the parent
     * as the result.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return this;
        }
        
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return this;
        }
        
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
     * Constraint checking is delegated to a newly created Verifyer, which receives this package
     * and the deep flag.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();

        return v.refVerifyConstraints(this, deepVerify);
    }

    // ------------------------------------------------------------------------
    //
    // IMMRObject
    //
    // ------------------------------------------------------------------------
    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Accepts another RefBaseObject or a plain MOF id string, so pkg.equals(pkg.refMofId()) is
     * true; any other type compares against null and gives false. The MOF id must be non-null.
     */
    public boolean equals(Object other) {
        String otherMofId = null;

        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else {
            if (other instanceof String) {
                otherMofId = (String) other;
            }
        }
        return ___mofId.equals(otherMofId);
    } // of equals

    public int hashCode() {
        // Consistent with equals for RefBaseObject arguments, since both rely only on the MOF id.
        return ___mofId.hashCode();
    }

    // **
    // * Returns true if the state of the object is STATE_CHANGED
    // *
    // * @return the boolean value true if the state is changed.
    // * 
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    // **
    // * Returns true if the state of the object is STATE_NEW
    // * 
    // * @return the boolean value true if the state is new.
    // * 
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // The stored state is whatever StateEnum.changeState derives from the current and
        // requested state, which need not be the requested one.
        ___state = StateEnum.changeState(___state, state);
    }

    // **
    // * Returns the generator version.
    // *
    // * @return the generator version.
    // *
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

    public void set___ImmediateComposite(
            RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Takes over identity, names, immediate package and audit metadata from o; state,
     * instantiator, metaobject and the cached lists are left as they are, and the composite is
     * cleared.
     */
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage 
            = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
    }

    public String get___MofId() {
        return ___mofId;
    }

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

    public void set___QualifiedNameImmediatePackage(
            String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(
            javax.jmi.reflect.RefPackage immediatePackage) {
        // The M1 root package is stored as null so refImmediatePackage and refOutermostPackage
        // treat this package as top level; a non-null argument must implement IMMRObject for the
        // cast.
        if ((immediatePackage != null)
                && ((IMMRObject) immediatePackage).get___QualifiedName().equals(
                        "MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    public List get___ListOfInstantiators() {
    	// Walks the instantiator chain and inserts each ancestor at the front, so the list runs
    	// from the outermost creator to the direct one: with this created by B and B by A the
    	// result is [A, B]. An object with no instantiator gets an empty list; the chain must end
    	// in null for the loop to stop.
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
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    // ------------------------------------------------------------------------
    //
    // RefPackage
    //
    // ------------------------------------------------------------------------
    // Always returns null.
    public RefEnum refGetEnum(String enumName, String name) {
        RefEnum re = null;

        return re;
    }

    /**
     * Lazily fills the lists of nested packages, classes and associations
     * with their simple and qualified names.
     */
    private void initialize() {
        // Each list is built only while it is null, so the entries and the objects cached in them
        // persist across lookups; after refDelete the lists are empty and nothing is re-added.
        if (___refPackages == null) {
            ___refPackages = new LinkedList();

            // Core and Instance are flagged as imported; their qualified names are the prefixes
            // that route longer names into those packages during nested searches.
            ___refPackages.add(new RefPackageAndName("Core",
                    "org.omg.cwm.objectmodel.Core", true, null));
            ___refPackages.add(new RefPackageAndName("Instance",
                    "org.omg.cwm.objectmodel.Instance", true, null));
        }

        if (___refClasses == null) {
            ___refClasses = new LinkedList();

            // Lookups stop at the first entry whose name matches, so list order decides which
            // entry wins if two share a name.
            ___refClasses.add(new RefClassAndName("Field",
                    "org.omg.cwm.resource.Record.Field", null));
            ___refClasses.add(new RefClassAndName("RecordDef",
                    "org.omg.cwm.resource.Record.RecordDef", null));
            ___refClasses.add(new RefClassAndName("FixedOffsetField",
                    "org.omg.cwm.resource.Record.FixedOffsetField", null));
            ___refClasses.add(new RefClassAndName("RecordFile",
                    "org.omg.cwm.resource.Record.RecordFile", null));
            ___refClasses.add(new RefClassAndName("FieldValue",
                    "org.omg.cwm.resource.Record.FieldValue", null));
            ___refClasses.add(new RefClassAndName("Record",
                    "org.omg.cwm.resource.Record.Record", null));
            ___refClasses.add(new RefClassAndName("RecordSet",
                    "org.omg.cwm.resource.Record.RecordSet", null));
            ___refClasses.add(new RefClassAndName("Group",
                    "org.omg.cwm.resource.Record.Group", null));
        }

        if (___refAssociations == null) {
            ___refAssociations = new LinkedList();

            ___refAssociations.add(new RefAssociationAndName("RecordToFile",
                    "org.omg.cwm.resource.Record.RecordToFile", null));
        }
    } // initialize

    public RefClass refClass(RefObject type) {
        // Only the classifier's simple name is used, so the lookup below matches against entry
        // names, not qualified names.
        if (type instanceof Classifier) {
            return refClass(((Classifier) type).getName());
        } else {
            throw new InvalidCallException(type, null, "refClass()");
        }
    }

    public RefClass refClass(String typeName) {
        initialize();

        // A null name is rejected before any search, with InvalidCallException rather than
        // InvalidNameException.
        if (typeName == null) { // null not allowed
            throw new InvalidCallException(typeName, null, "refClass()");
        }

        RefClass rc = null;
        RefClassAndName rcan = null;

        // A dot anywhere after the first character marks a qualified name, e.g.
        // "org.omg.cwm.resource.Record.Field" matches by qualifiedName while "Field" matches by
        // name; a name starting with a dot is treated as simple.
        if (typeName.indexOf('.') > 0) { // contains at least one '.'
            Iterator i = ___refClasses.iterator();
            while (i.hasNext() && (rcan == null)) {
                RefClassAndName rcanTemp = (RefClassAndName) i.next();

                if (typeName.equals(rcanTemp.qualifiedName)) {
                    rcan = rcanTemp;
                } // of if
            } // of while
        } else { // contains no '.'
            Iterator i = ___refClasses.iterator();
            while (i.hasNext() && (rcan == null)) {
                RefClassAndName rcanTemp = (RefClassAndName) i.next();

                if (typeName.equals(rcanTemp.name)) {
                    rcan = rcanTemp;
                } // of if
            } // of while
        } // of if

        if (rcan != null) { // element found
            // The class proxy is created on first request only; if the repository returns null the
            // entry stays empty and the next request asks again.
            if (rcan.refClass == null) { // not yet created at M1
                rcan.refClass = ___repository
                        .refClassM1(rcan.qualifiedName);
                if (rcan.refClass != null) {
                    initInstance(rcan.refClass, rcan.qualifiedName);
                } // of if
            } // of if

            rc = rcan.refClass;
        } // of if

        // Nested search uses a plain string prefix: "org.omg.cwm.objectmodel.Core.Element" begins
        // with Core's qualified name and is handed to Core's refClass, while a simple name such as
        // "Element" matches no prefix and falls through.
        if (rc == null) {
            // search the nested packages whose qualified name prefixes the type name
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && (rc == null)) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();

                if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
                    // Loads and caches the nested package before it is queried.
                    getRefPackage(rpanTemp); // if package not yet available

                    RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);

                    if (rcTemp != null) {
                        rc = rcTemp;
                    } // of if
                } // of if
            } // of while
        } // of if

        // An unresolved name is reported by exception; this method does not return null.
        if (rc == null) {
            throw new InvalidNameException(typeName, null);
        } // of if

        return rc;
    }

    /**
     * Stamps a newly created child so it knows this package as its immediate package and
     * instantiator, carries its own qualified name, shares this repository and starts in state
     * NEW; objects that are not IMMRObject are left untouched.
     */
    private void initInstance(Object instance, String qualifiedName) {        
        if ((instance != null) && (instance instanceof IMMRObject)) {
            IMMRObject mmro = ((IMMRObject) instance);            
            mmro.set___ImmediatePackage(this);
            mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
            mmro.set___QualifiedName(qualifiedName);
            mmro.set___Instantiator(this);
            mmro.set___Repository(___repository);
            mmro.set___State(StateEnum.STATE_NEW);
        } // of if
    } // initInstance

    // ** refPackage ******************************************************

    public RefPackage refPackage(RefObject ro) {
        String method = "refPackage(RefObject ro)";
        RefPackage rp = null;

        if (ro instanceof ModelElement) {
            // The element's qualified name is encoded by Utilities into the string form that
            // refPackage(String) searches.
            rp = refPackage(Utilities.getUtilities().encodeQualifiedName(
                    ((ModelElement) ro).getQualifiedName()));
        } else {
            // Anything other than a ModelElement is traced as an error, with message text fetched
            // from the resource accessor, before InvalidCallException is thrown.
            Repository.getCategory()
                    .errorT(
                            ___location,
                            method,
                            MMRResourceAccessor.getInstance()
                                    .getMessageText(
                                            ___repository.getConnection(),
                                            "0000"));
            throw new InvalidCallException(ro, null, "refPackage()");
        } // end of if
        return rp;
    } // end of refPackage

    /**
     * Resolution order is this package's own entries, then nested packages whose qualified name
     * prefixes the request, then the top-level package for dotted names, and finally a newly built
     * RefPackageImpl.
     */
    public RefPackage refPackage(String packageName) {
        initialize();

        if (packageName == null) { // null not allowed
            throw new InvalidCallException(packageName, null, "refPackage()");
        }

        Object o = null;
        RefPackageAndName rpan = null;

        // 1st: check current (this) container
        if (packageName.indexOf('.') > 0) { // contains at least one '.'
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && (rpan == null)) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();

                if (packageName.equals(rpanTemp.qualifiedName)) {
                    rpan = rpanTemp;
                } // of if
            } // of while
        } else { // contains no '.'
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && (rpan == null)) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();

                if (packageName.equals(rpanTemp.name)) {
                    rpan = rpanTemp;
                } // of if
            } // of while
        } // of if

        // An entry found by name is loaded through getRefPackage, which may still yield null if
        // the repository has no such package.
        if (rpan != null) { // package found
            o = getRefPackage(rpan);
        } // of if

        if (o == null) {
            // search the nested packages whose qualified name prefixes the package name
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && (o == null)) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();

                if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
                    getRefPackage(rpanTemp); // if package not yet available

                    RefPackage rpTemp = rpanTemp.refPackage
                            .refPackage(packageName);

                    if (rpTemp != null) {
                        o = rpTemp;
                    } // of if
                } // of if
            } // of while
        } // of if

        if ((o == null) && (packageName.indexOf('.') > 0)) {
            // The top-level package does not delegate to itself, which keeps this lookup from
            // calling back into the same package.
            if (this == ___repository.getTopLevelPackageM1()) {
                o = null;
            } else {
                o = ___repository.getTopLevelPackageM1().refPackage(
                        packageName);
            } // of if
        } // of if

        if (o == null) { // Handle package, somehow referenced implicitly
            // Builds a package for a name nothing else resolved; it is not added to
            // ___refPackages, so a repeated request builds another one.
            o = new RefPackageImpl(___repository);
            ((RefPackageImpl) o).set___QualifiedName(packageName);
            RefPackage ip = null;

            // The new package is parented to this one only if this package's M2 element sits in a
            // container other than the M2 root; otherwise it gets no immediate package.
            MofPackage mp = (MofPackage) refMetaObject();
            if (mp != null) {
                Namespace container = mp.getContainer();

                if ((container != null) && (!container.equals(___repository.getMofPackageRootM2()))) {
                      ip=this;
                } else {
                      ip=null;
                }
            }

            ((RefPackageImpl) o).set___ImmediatePackage(ip);
        } // of if

        if (o == null) {
            throw new InvalidNameException(packageName, null);
        } // of if

        return (RefPackage) o;
    } // of refPackage

    private RefPackage getRefPackage(RefPackageAndName rpan) {
        // The repository is asked for the M1 package only while the entry is empty, and imported
        // and own packages are loaded the same way; a null answer is cached as null and retried
        // next time.
        if (rpan.refPackage == null) {
            if (rpan.imported) {
                // imported package
                rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
                initInstance(rpan.refPackage, rpan.qualifiedName);
            } else {
                // own package
                rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
                initInstance(rpan.refPackage, rpan.qualifiedName);
            } // of if
        } // of if

        return rpan.refPackage;
    } // of getRefPackage

    // ** refAssociation **************************************************

    public RefAssociation refAssociation(RefObject association) {
        // Like refClass(RefObject), resolution uses only the association's simple name.
        if (association instanceof Association) {
            return refAssociation(((Association) association).getName());
        } else {
            throw new InvalidCallException(association, null, "refAssociation()");
        } // of if
    } // of refAssociation(RefObject)

    public RefAssociation refAssociation(String associationName) {
        initialize();

        if (associationName == null) { // null not allowed
            throw new InvalidCallException(associationName, null,
                    "refAssociation()");
        } // of if

        RefAssociation ra = null;
        RefAssociationAndName raan = null;

        // Same simple-versus-qualified rule as in refClass: a dot after the first character means
        // qualifiedName is compared.
        if (associationName.indexOf('.') > 0) { // contains at least one '.'
            Iterator i = ___refAssociations.iterator();
            while (i.hasNext() && (raan == null)) {
                RefAssociationAndName raanTemp = (RefAssociationAndName) i
                        .next();

                if (associationName.equals(raanTemp.qualifiedName)) {
                    raan = raanTemp;
                } // of if
            } // of while
        } else { // contains no '.'
            Iterator i = ___refAssociations.iterator();
            while (i.hasNext() && (raan == null)) {
                RefAssociationAndName raanTemp = (RefAssociationAndName) i
                        .next();

                if (associationName.equals(raanTemp.name)) {
                    raan = raanTemp;
                } // of if
            } // of while
        } // of if

        if (raan != null) { // element found
            // Created through the repository on first request and stamped by initInstance; a null
            // answer leaves the entry empty for a retry.
            if (raan.refAssociation == null) { // not yet created
                raan.refAssociation = ___repository
                        .refAssociationM1(raan.qualifiedName);
                if (raan.refAssociation != null) {
                    initInstance(raan.refAssociation, raan.qualifiedName);
                } // of if
            } // of if

            ra = raan.refAssociation;
            // Runs on every lookup, not only after creation, so each association, cached or new,
            // is bound to the top-level package's associations container; an object of both types
            // is bound twice.
            if (raan.refAssociation instanceof IMMRAssociation) {
                ((IMMRAssociation) raan.refAssociation)
                        .setAssociationImpl(get___AssociationsContainer());
            } // of if

            if (raan.refAssociation instanceof RefAssociationImpl) {
                ((RefAssociationImpl) raan.refAssociation)
                        .setAssociationImpl(get___AssociationsContainer());
            } // of if

        } // of if

        // Falls back to nested packages by qualified-name prefix, as refClass does.
        if (ra == null) {
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && (ra == null)) {
                RefPackageAndName rpanTemp = (RefPackageAndName) i.next();

                if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
                    getRefPackage(rpanTemp); // if package not yet available

                    RefAssociation raTemp = rpanTemp.refPackage
                            .refAssociation(associationName);

                    if (raTemp != null) {
                        ra = raTemp;
                    } // of if
                } // of if
            } // of while
        } // of if

        if (ra == null) {
            throw new InvalidNameException(associationName, null);
        } // of if

        return ra;
    } // of refAssociation(String)

    public AssociationsContainer get___AssociationsContainer() {
        // Every package shares the container held by the top-level M1 package, which must
        // implement IMMRObject.
        return ((IMMRObject) ___repository.getTopLevelPackageM1())
                .get___AssociationsContainer();
    } // of get___AssociationsContainer()

    // ** refAllPackages **************************************************

    public Collection refAllPackages() {
        // Entries not yet loaded are resolved through refPackage by name, so this call loads and
        // caches every nested package; where refPackage falls back to a newly built package, that
        // one appears in the list.
        initialize();

        List list = new LinkedList();
        Iterator i = ___refPackages.iterator();

        while (i.hasNext()) {
            RefPackageAndName rpan = (RefPackageAndName) i.next();

            RefPackage rp = rpan.refPackage;
            if (rp == null) {
                rp = refPackage(rpan.name);
            } // of if

            list.add(rp);
        } // of while

        return list;
    } // of refAllPackages

    // ** refAllClasses ***************************************************

    public Collection refAllClasses() {
        // Each unloaded class is resolved through refClass, so a class the repository cannot
        // supply makes refClass throw InvalidNameException and the whole call fails.
        initialize();

        List list = new LinkedList();
        Iterator i = ___refClasses.iterator();

        while (i.hasNext()) {
            RefClassAndName rcan = (RefClassAndName) i.next();

            RefClass rc = rcan.refClass;
            if (rc == null) {
                rc = refClass(rcan.name);
            } // of if

            list.add(rc);
        } // of while

        return list;
    } // of refAllClasses

    // ** refAllAssociations **********************************************

    public Collection refAllAssociations() {
        // Each unloaded association goes through refAssociation, which also binds it to the shared
        // associations container; an unresolvable entry aborts the call with InvalidNameException.
        initialize();

        List list = new LinkedList();
        Iterator i = ___refAssociations.iterator();

        while (i.hasNext()) {
            RefAssociationAndName raan = (RefAssociationAndName) i.next();

            RefAssociation ra = raan.refAssociation;
            if (ra == null) {
                ra = refAssociation(raan.name);
            } // of if

            list.add(ra);
        } // of while

        return list;
    } // of refAllAssociations

    public RefStruct refCreateStruct(RefObject struct, List params)
            throws TypeMismatchException {
        // Only a Classifier is accepted; its simple name is qualified by
        // refCreateStruct(String,List).
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier) struct).getName(), params);
        } else {
            throw new InvalidCallException(struct, null, "refCreateStruct()");
        } // of if
    } // of refCreateStruct(RefObject,List)

    public RefStruct refCreateStruct(String structName, List params)
            throws TypeMismatchException {
        String sn = structName;
        // Simple names are prefixed with this package's qualified name, e.g. "Foo" becomes
        // "org.omg.cwm.resource.Record.Foo" when ___qualifiedName is
        // "org.omg.cwm.resource.Record"; dotted names pass through unchanged.
        if (structName.indexOf('.') > 0) { // contains at least one '.'
            sn = structName;
        } else {
            sn = new StringBuffer().append(this.___qualifiedName).append('.')
                    .append(structName).toString();
        } // of if
        return ___repository.refCreateStructM1(sn, params);
    } // of refCreateStruct(String,List)

    public RefEnum refGetEnum(RefObject object, String name) {
        // An EnumerationType is looked up by its own name; any other object is looked up by the
        // name of its metaobject, and both go through refGetEnum(String,String).
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) object).getName(), name);
        } // of if

        // A null argument reaches this call and throws NullPointerException, since instanceof is
        // false for null.
        RefObject mo = object.refMetaObject();

        if ((mo != null) && (mo instanceof ModelElement)) {
            String nameEnum = ((ModelElement) mo).getName();
            return refGetEnum(nameEnum, name);
        } // of if

        return null;
    } // of refGetEnum(RefObject,String)

    public void refDelete() {
        // The repository deletes the package first; the caches are then emptied, which requires an
        // earlier lookup to have created them through initialize.
        ___repository.refDeleteM1(this);
        ___refPackages.clear();
        ___refClasses.clear();
        ___refAssociations.clear();
    } // of refDelete

    // Loads the named class, rethrowing a missing class as NoClassDefFoundError
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        } // end of
    } // end of classForName()

    /**
     * Name entry for an association whose proxy is filled in on first lookup.
     */
    private class RefAssociationAndName {
        public String name;

        public String qualifiedName;

        public RefAssociation refAssociation;

        public RefAssociationAndName(String name, String qualifiedName,
                RefAssociation refAssociation) {
            this.name = null;
            this.qualifiedName = null;
            this.refAssociation = null;

            this.name = name;
            this.qualifiedName = qualifiedName;
            this.refAssociation = refAssociation;
        }
    }

    /**
     * Name entry for a class proxy that refClass fills in on first lookup and then reuses.
     */
    private class RefClassAndName {
        public String name;

        public String qualifiedName;

        public RefClass refClass;

        public RefClassAndName(String name, String qualifiedName,
                RefClass refClass) {
            this.name = null;
            this.qualifiedName = null;
            this.refClass = null;

            this.name = name;
            this.qualifiedName = qualifiedName;
            this.refClass = refClass;
        } // of RefClassAndName

    } // of RefClassAndName

    /**
     * Name entry for a nested package; getRefPackage loads the package the same way whichever
     * value the imported flag holds.
     */
    private class RefPackageAndName {
        public String name;

        public String qualifiedName;

        public boolean imported;

        public RefPackage refPackage;

        public RefPackageAndName(String name, String qualifiedName,
                boolean imported, RefPackage refPackage) {
            this.name = null;
            this.qualifiedName = null;
            this.imported = false;
            this.refPackage = null;

            this.name = name;
            this.qualifiedName = qualifiedName;
            this.imported = imported;
            this.refPackage = refPackage;
        } // of RefPackageAndName

    } // of RefPackageAndName

}
