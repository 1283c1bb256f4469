/*
 * Implements the JMI reflective package object for the SoftwareDeployment metamodel package at the
 * M1 level. Each typed getter casts the result of refPackage, refClass or refAssociation. Those
 * lookups call initialize() to build three lists of name entries, find the entry whose simple or
 * qualified name matches, fetch its proxy from the repository on first use, cache it in the entry
 * and link it back to this package through initInstance. Names with no local match are passed on
 * to a nested package whose qualified name is a prefix of the requested name. Identity is the MOF
 * id alone: equals, hashCode and toString all use it, so it must be set before any of them is
 * used.
 */
package org.omg.cwm.foundation.softwaredeployment;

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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 *
 * Reference class for the SoftwareDeployment Package.
 * Please, do not change. This code is generated.
 *
 */
public class SoftwareDeploymentPackageImpl implements Serializable, IMMRObject, SoftwareDeploymentPackage {
    static final long serialVersionUID = -1264049158L;
    /**
     * The logging location used for all instances of this class.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

    //M1 interface attributes
    protected String ___mofId;
    /**
     * Changes after construction go through set___State, which combines the old and the requested
     * state with StateEnum.changeState instead of overwriting it. Because the field is transient
     * and the class is Serializable, this initializer does not run on deserialization.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Transient, so it is null after deserialization until set___Repository or ___copy runs. Every
     * lookup, refMetaObject, refDelete and get___AssociationsContainer dereference it.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;
    /**
     * The object that created this one. initInstance sets it on each proxy this package hands out,
     * and get___ListOfInstantiators follows the chain upwards.
     */
    protected transient IMMRObject ___instantiator;

    //Tag values of the model
    protected String ___createdAt;
    /**
     * The tag values are held as given, with no parsing or checks. ___copy transfers all six of
     * them.
     */
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    
    //other attributes
    protected String ___qualifiedName;
    /**
     * The qualified name that refImmediatePackage resolves lazily. Null or "MOF_PACKAGE_M1_ROOT"
     * means there is no enclosing package.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Cache filled by refImmediatePackage, set___ImmediatePackage or ___copy.
     * set___ImmediatePackage stores the root package as null.
     */
    protected transient RefPackage ___immediatePackage = null;

    //Singleton instances of classes
    //refPackages
    private transient List ___refPackages = null;

    //refClasses
    private transient List ___refClasses = null;

    //refAssociations
    private transient List ___refAssociations = null;



    //no M1 methods

    
    public SoftwareDeploymentPackageImpl() { }


    /**
     * Only this constructor assigns a fresh MOF id. The no-argument one leaves it null, so
     * set___MofId or ___copy must run before equals, hashCode or toString.
     */
    public SoftwareDeploymentPackageImpl(IRepository repository) {
        this.___repository = repository;
        ___mofId = Repository.createMofId();
    }
    

    /**
     * A simple name such as "Core" takes the simple-name branch of refPackage. The cast relies on
     * the repository supplying the typed proxy for that entry.
     */
    public org.omg.cwm.objectmodel.core.CorePackage getCore() {
        return (org.omg.cwm.objectmodel.core.CorePackage) refPackage("Core");
    }

    public org.omg.cwm.foundation.typemapping.TypeMappingPackage getTypeMapping() {
        return (org.omg.cwm.foundation.typemapping.TypeMappingPackage) refPackage("TypeMapping");
    }

    public org.omg.cwm.foundation.businessinformation.BusinessInformationPackage getBusinessInformation() {
        return (org.omg.cwm.foundation.businessinformation.BusinessInformationPackage) refPackage("BusinessInformation");
    }

    /**
     * refClass throws InvalidNameException instead of returning null, so these class getters
     * either return a proxy or throw.
     */
    public org.omg.cwm.foundation.softwaredeployment.SiteClass getSite() {
        return (org.omg.cwm.foundation.softwaredeployment.SiteClass) refClass("Site");
    }

    public org.omg.cwm.foundation.softwaredeployment.MachineClass getMachine() {
        return (org.omg.cwm.foundation.softwaredeployment.MachineClass) refClass("Machine");
    }

    public org.omg.cwm.foundation.softwaredeployment.SoftwareSystemClass getSoftwareSystem() {
        return (org.omg.cwm.foundation.softwaredeployment.SoftwareSystemClass) refClass("SoftwareSystem");
    }

    public org.omg.cwm.foundation.softwaredeployment.DeployedComponentClass getDeployedComponent() {
        return (org.omg.cwm.foundation.softwaredeployment.DeployedComponentClass) refClass("DeployedComponent");
    }

    public org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystemClass getDeployedSoftwareSystem() {
        return (org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystemClass) refClass("DeployedSoftwareSystem");
    }

    public org.omg.cwm.foundation.softwaredeployment.DataManagerClass getDataManager() {
        return (org.omg.cwm.foundation.softwaredeployment.DataManagerClass) refClass("DataManager");
    }

    public org.omg.cwm.foundation.softwaredeployment.DataProviderClass getDataProvider() {
        return (org.omg.cwm.foundation.softwaredeployment.DataProviderClass) refClass("DataProvider");
    }

    public org.omg.cwm.foundation.softwaredeployment.ProviderConnectionClass getProviderConnection() {
        return (org.omg.cwm.foundation.softwaredeployment.ProviderConnectionClass) refClass("ProviderConnection");
    }

    public org.omg.cwm.foundation.softwaredeployment.ComponentClass getComponent() {
        return (org.omg.cwm.foundation.softwaredeployment.ComponentClass) refClass("Component");
    }

    public org.omg.cwm.foundation.softwaredeployment.PackageUsageClass getPackageUsage() {
        return (org.omg.cwm.foundation.softwaredeployment.PackageUsageClass) refClass("PackageUsage");
    }

    /**
     * refAssociation also attaches the top-level package's associations container to the proxy on
     * every call, including cached ones.
     */
    public org.omg.cwm.foundation.softwaredeployment.RelatedSites getRelatedSites() {
        return (org.omg.cwm.foundation.softwaredeployment.RelatedSites) refAssociation("RelatedSites");
    }

    public org.omg.cwm.foundation.softwaredeployment.ComponentsOnMachine getComponentsOnMachine() {
        return (org.omg.cwm.foundation.softwaredeployment.ComponentsOnMachine) refAssociation("ComponentsOnMachine");
    }

    public org.omg.cwm.foundation.softwaredeployment.SiteMachines getSiteMachines() {
        return (org.omg.cwm.foundation.softwaredeployment.SiteMachines) refAssociation("SiteMachines");
    }

    public org.omg.cwm.foundation.softwaredeployment.DataProviderConnections getDataProviderConnections() {
        return (org.omg.cwm.foundation.softwaredeployment.DataProviderConnections) refAssociation("DataProviderConnections");
    }

    public org.omg.cwm.foundation.softwaredeployment.DataManagerConnections getDataManagerConnections() {
        return (org.omg.cwm.foundation.softwaredeployment.DataManagerConnections) refAssociation("DataManagerConnections");
    }

    public org.omg.cwm.foundation.softwaredeployment.SoftwareSystemDeployments getSoftwareSystemDeployments() {
        return (org.omg.cwm.foundation.softwaredeployment.SoftwareSystemDeployments) refAssociation("SoftwareSystemDeployments");
    }

    public org.omg.cwm.foundation.softwaredeployment.DataManagerDataPackage getDataManagerDataPackage() {
        return (org.omg.cwm.foundation.softwaredeployment.DataManagerDataPackage) refAssociation("DataManagerDataPackage");
    }

    public org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystemComponents getDeployedSoftwareSystemComponents() {
        return (org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystemComponents) refAssociation("DeployedSoftwareSystemComponents");
    }

    public org.omg.cwm.foundation.softwaredeployment.ComponentDeployments getComponentDeployments() {
        return (org.omg.cwm.foundation.softwaredeployment.ComponentDeployments) refAssociation("ComponentDeployments");
    }

    public org.omg.cwm.foundation.softwaredeployment.SystemTypespace getSystemTypespace() {
        return (org.omg.cwm.foundation.softwaredeployment.SystemTypespace) refAssociation("SystemTypespace");
    }

    
    public String toString() {
        // Object.toString uses getClass().getName() and the overridden hashCode, so the bracketed
        // part shows the hash of the MOF id. For example, qualified name Q and id X give "Q::X
        // (<class>@<hex hash of X>) ".
        return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    
    //
    //RefObject Interface
    //
    public RefObject refMetaObject() {
        // The M2 object is looked up by a fixed qualified name on every call and is never cached
        // here. refPackage casts the result to MofPackage.
        return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment", false);
    }

    public RefPackage refImmediatePackage() {
        // A cached root package is reported as null but kept in the cache, so the check repeats on
        // each call.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                    return null;
            }
        } else {
            // Resolution goes through the top-level M1 package using the stored qualified name.
            // The result, even null, is written to the cache, so a null result is retried on the
            // next call.
            if (___qualifiedNameImmediatePackage != null &&
                ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
                    ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        // Climbs recursively. If there is no parent, or the parent is the M1 root, this package is
        // the outermost one.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return this;
        }        
        
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return this;
        }        

        // Because equals compares MOF ids, a parent with this package's id is returned as is and
        // no recursion happens. If the parent reports null as its outermost package, the parent
        // itself is returned. For example, if P is the parent and P has no parent,
        // P.refOutermostPackage() returns P, and so does this call.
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

    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v;
        // A new Verifyer is created for each call, and deepVerify is passed through unchanged.
        v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    //
    //IMMRObject Interface
    //
    
    /**
     * Returns the IRepository instance of the specified object.<br>
     * The return value is the IRepository of the specified object.
     *
     * @return the repository of the specified object instance.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Sets the IRepository of the instance.
     *
     * @param repository new IRepository that will be referenced.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Compares two MMR objects.<br>
     * Compares the specified objects based on the identifier of the objects.
     *
     * Therefore it is irrelevant if 'other' is this object reference
     * or a smart reference different from this object reference.
     *
     * @param other object to be compared; either a RefBaseObject or a MofId string.
     *
     * @return true if the specified object represents this object; or false otherwise.
     */
    public boolean equals(Object other) {
        // Accepts either a RefBaseObject, compared by its refMofId(), or a MOF id String. For
        // example, equals("X") is true when this id is "X". Any other type, or null, leaves
        // otherMofId null, and String.equals(null) gives false.
        String otherMofId = null;

        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }

        return ___mofId.equals(otherMofId);
    }

    /**
     * Returns the hash code value of the object identifier.<br>
     *
     * A general contract is that two objects which are equal will have an equal hashCode.
     *
     * @return the hash code value of the object identifier.
     */
    public int hashCode() {
        // Consistent with equals in both accepted forms, since a RefBaseObject is compared through
        // its id string and a String argument is the id itself.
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
        // The stored state is whatever StateEnum.changeState returns for the current and requested
        // pair, which can differ from the argument.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt){
        ___createdAt = createdAt;
    }

    public String get___CreatedAt(){
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy){
        ___createdBy = createdBy;
    }

    public String get___CreatedBy(){
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt){
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt(){
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy){
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy(){
        return ___lastChangedBy;
    }

    public void set___Release(String release){
        ___release = release;
    }

    public String get___Release(){
        return ___release;
    }

    public void set___Deprecated(int deprecated){
        ___deprecated = deprecated;
    }

    public int get___Deprecated(){
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured o) {
        ___composite = o;
    }

    /**
     * Takes over identity, repository, qualified names, the cached immediate package and all tag
     * values from o, and clears the composite. State, instantiator and the cached lookup lists are
     * left as they were.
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
            }
    /**
     * Returns the MofId.<br>
     *
     * @return the MofId.
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Sets the MofId.<br>
     *
     * @param mofId new MofId.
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

    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }    

    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }    

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // A root package is stored as null so that it never appears as a parent. A non-null
        // argument must be an IMMRObject with a non-null qualified name, or the cast or the equals
        // call fails.
        if (immediatePackage != null &&
            ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }    

    /**
     * Walks up the instantiator chain and inserts each ancestor at index 0, so the oldest comes
     * first and the direct instantiator last. For example, if B created this and A created B, the
     * list becomes [B] and then [A, B]. With no instantiator the list is empty, and the chain must
     * end in null for the loop to stop.
     */
    public List get___ListOfInstantiators() {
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

    //refGetEnum
    public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name) {
        // Returns null for every argument. Both refGetEnum overloads end here.
        return null;
    }

    /**
     * Builds each list only while it is null: after construction, after deserialization (the
     * fields are transient), or never again once filled. Entries start with null proxies, which
     * the lookup methods fill on first use. There are 3 package entries, all marked imported, 10
     * class entries and 10 association entries.
     */
    private void initialize() {
        if (___refPackages == null) {
            ___refPackages = new LinkedList();
            ___refPackages.add(new RefPackageAndName("Core", "org.omg.cwm.objectmodel.Core", true, null));
            ___refPackages.add(new RefPackageAndName("TypeMapping", "org.omg.cwm.foundation.TypeMapping", true, null));
            ___refPackages.add(new RefPackageAndName("BusinessInformation", "org.omg.cwm.foundation.BusinessInformation", true, null));
        }
        
        if (___refClasses == null) {
            ___refClasses = new LinkedList();
            ___refClasses.add(new RefClassAndName("Site", "org.omg.cwm.foundation.SoftwareDeployment.Site", null));
            ___refClasses.add(new RefClassAndName("Machine", "org.omg.cwm.foundation.SoftwareDeployment.Machine", null));
            ___refClasses.add(new RefClassAndName("SoftwareSystem", "org.omg.cwm.foundation.SoftwareDeployment.SoftwareSystem", null));
            ___refClasses.add(new RefClassAndName("DeployedComponent", "org.omg.cwm.foundation.SoftwareDeployment.DeployedComponent", null));
            ___refClasses.add(new RefClassAndName("DeployedSoftwareSystem", "org.omg.cwm.foundation.SoftwareDeployment.DeployedSoftwareSystem", null));
            ___refClasses.add(new RefClassAndName("DataManager", "org.omg.cwm.foundation.SoftwareDeployment.DataManager", null));
            ___refClasses.add(new RefClassAndName("DataProvider", "org.omg.cwm.foundation.SoftwareDeployment.DataProvider", null));
            ___refClasses.add(new RefClassAndName("ProviderConnection", "org.omg.cwm.foundation.SoftwareDeployment.ProviderConnection", null));
            ___refClasses.add(new RefClassAndName("Component", "org.omg.cwm.foundation.SoftwareDeployment.Component", null));
            ___refClasses.add(new RefClassAndName("PackageUsage", "org.omg.cwm.foundation.SoftwareDeployment.PackageUsage", null));
        }

        if (___refAssociations == null) {
            ___refAssociations = new LinkedList();
            ___refAssociations.add(new RefAssociationAndName("RelatedSites", "org.omg.cwm.foundation.SoftwareDeployment.RelatedSites", null));
            ___refAssociations.add(new RefAssociationAndName("ComponentsOnMachine", "org.omg.cwm.foundation.SoftwareDeployment.ComponentsOnMachine", null));
            ___refAssociations.add(new RefAssociationAndName("SiteMachines", "org.omg.cwm.foundation.SoftwareDeployment.SiteMachines", null));
            ___refAssociations.add(new RefAssociationAndName("DataProviderConnections", "org.omg.cwm.foundation.SoftwareDeployment.DataProviderConnections", null));
            ___refAssociations.add(new RefAssociationAndName("DataManagerConnections", "org.omg.cwm.foundation.SoftwareDeployment.DataManagerConnections", null));
            ___refAssociations.add(new RefAssociationAndName("SoftwareSystemDeployments", "org.omg.cwm.foundation.SoftwareDeployment.SoftwareSystemDeployments", null));
            ___refAssociations.add(new RefAssociationAndName("DataManagerDataPackage", "org.omg.cwm.foundation.SoftwareDeployment.DataManagerDataPackage", null));
            ___refAssociations.add(new RefAssociationAndName("DeployedSoftwareSystemComponents", "org.omg.cwm.foundation.SoftwareDeployment.DeployedSoftwareSystemComponents", null));
            ___refAssociations.add(new RefAssociationAndName("ComponentDeployments", "org.omg.cwm.foundation.SoftwareDeployment.ComponentDeployments", null));
            ___refAssociations.add(new RefAssociationAndName("SystemTypespace", "org.omg.cwm.foundation.SoftwareDeployment.SystemTypespace", null));
        }

    }
    
    //refClass
    public javax.jmi.reflect.RefClass refClass(javax.jmi.reflect.RefObject type) {
        // Only a Classifier is accepted, and only its simple name is used, so the lookup takes the
        // simple-name branch. Anything else raises InvalidCallException.
        if (type instanceof javax.jmi.model.Classifier) {
            return refClass(((javax.jmi.model.Classifier)type).getName());
        } else {
            throw new InvalidCallException(type, null, "refClass()");                
        }
    }

    //refClass
    public javax.jmi.reflect.RefClass refClass(String typeName) {
        // Lazily builds the entry lists, which must exist before the loops below iterate them.
        initialize();
        
        if (typeName == null) {
            throw new InvalidCallException(typeName, null, "refClass()");                
        }

                
        RefClass rc = null;
                
        RefClassAndName rcan = null;
        
        // A dot at any position other than 0 selects matching on the qualified name. For example,
        // "org.omg.cwm.foundation.SoftwareDeployment.Site" matches that way, while "Site" or
        // ".Site" go to simple-name matching. Both loops stop at the first match.
        if (typeName.indexOf('.') > 0) {
            Iterator i = ___refClasses.iterator();
            while (i.hasNext() && rcan == null) {
                RefClassAndName rcanTemp = (RefClassAndName)i.next();
                if (typeName.equals(rcanTemp.qualifiedName)) {
                    rcan = rcanTemp;
                }
            }
        } else {
            Iterator i = ___refClasses.iterator();
            while (i.hasNext() && rcan == null) {
                RefClassAndName rcanTemp = (RefClassAndName)i.next();
                if (typeName.equals(rcanTemp.name)) {
                    rcan = rcanTemp;
                }
            }
        }
        
        if (rcan != null) {
            // The proxy is fetched on the first hit and cached in the entry. Only a non-null proxy
            // is linked with initInstance. A null result is stored and fetched again on the next
            // lookup.
            if (rcan.refClass == null) {
                rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);
                if (rcan.refClass != null) {
                    initInstance(rcan.refClass, rcan.qualifiedName);
                }
            }
            rc = rcan.refClass;
        }

        
        // Fallback for names not owned here: any package whose qualified name is a plain string
        // prefix of typeName gets the request. For example, "org.omg.cwm.objectmodel.Core.X" goes
        // to Core. A simple name never starts with a dotted package name, so it never reaches this
        // step.
        if (rc == null) {
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && rc == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
                if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
                    getRefPackage(rpanTemp);
                    RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
                    if (rcTemp != null) {
                        rc = rcTemp;
                    }
                }
            }
        }

        // Reached when neither the local lists nor a prefixed package yielded a class, so this
        // method never returns null.
        if (rc == null) {
            throw new InvalidNameException(typeName, null);
        }

        return rc;
    }

    private void initInstance(Object object, String qualifiedName) {
        // Links a proxy to this package: this becomes its immediate package and instantiator, it
        // receives both qualified names and the shared repository, and it is asked to enter
        // STATE_NEW through changeState. Objects that are not IMMRObject are left untouched.
        if (object != null && object instanceof IMMRObject ) {
                IMMRObject mmro = (IMMRObject)object;
                mmro.set___ImmediatePackage(this);
                mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
                mmro.set___QualifiedName(qualifiedName);
                mmro.set___Instantiator(this);
                mmro.set___Repository(___repository);
                mmro.set___State(StateEnum.STATE_NEW);
        }
    }

    //refPackage
    public javax.jmi.reflect.RefPackage refPackage(javax.jmi.reflect.RefObject ro) {
        String method = "refPackage(RefObject ro)";
        RefPackage rp = null;
        // The ModelElement's qualified name is turned into one string by
        // Utilities.encodeQualifiedName and resolved through refPackage(String). Any other
        // argument is logged with message key "0000" and raises InvalidCallException.
        if (ro instanceof ModelElement) {
            rp = refPackage (Utilities.getUtilities().encodeQualifiedName(((ModelElement)ro).getQualifiedName()));
        } else {
            Repository.getCategory().errorT(___location, method, MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(), "0000"));
            throw new InvalidCallException(ro, null, "refPackage()");
        }
        return rp;
    }    
    
    //refPackage
    public javax.jmi.reflect.RefPackage refPackage(String packageName) {
        // Resolves in four stages: a local entry, a prefixed nested package, the top-level M1
        // package for dotted names, and finally a new untyped RefPackageImpl. Because of the last
        // stage, a non-null name always yields a package.
        initialize();
        
        if (packageName == null) {
            throw new InvalidCallException(packageName, null, "refPackage()");                
        }
        
        Object o = null;
        RefPackageAndName rpan = null;
        // The same dot-position rule as refClass: a dot after position 0 means the name is
        // compared with qualified names, otherwise with simple names.
        if (packageName.indexOf('.') > 0) {
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && rpan == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
                if (packageName.equals(rpanTemp.qualifiedName)) {
                    rpan = rpanTemp;
                }
            }
        } else {
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && rpan == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
                if (packageName.equals(rpanTemp.name)) {
                    rpan = rpanTemp;
                }
            }
        }
        
        if (rpan != null) {
            o = getRefPackage(rpan);
        }
        
        if (o == null) {
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && o == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
                // A plain string-prefix test, as in refClass, sends a name such as
                // "org.omg.cwm.foundation.TypeMapping.X" to the TypeMapping package.
                if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
                    getRefPackage(rpanTemp);
                    RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
                    if (rpTemp != null) {
                        o = rpTemp;
                    }
                }
            }
        }

        if (o == null && packageName.indexOf('.') > 0) {
            // The reference comparison keeps the top-level package from calling back into itself
            // with the same dotted name.
            if (this != ___repository.getTopLevelPackageM1()) {
                o = ___repository.getTopLevelPackageM1().refPackage(packageName);
            }
        }

        if (o == null) {
            // The fallback package carries the requested name but is stored nowhere, so each call
            // with an unknown name creates a new object.
            o = new RefPackageImpl(___repository);
            ((RefPackageImpl)o).set___QualifiedName(packageName);
            RefPackage ip = null;

            // This package becomes the parent of the fallback package only when its own metamodel
            // package has a container other than the M2 root. Otherwise the parent is null, which
            // it also is when refMetaObject returns null.
            MofPackage mp = (MofPackage ) refMetaObject();
            if (mp != null) {
                Namespace container = mp.getContainer();
                if (container != null && !container.equals(___repository.getMofPackageRootM2())) {
                    ip = this;
                } else {
                    ip = null;
                }
            }
            ((RefPackageImpl)o).set___ImmediatePackage(ip);
        }
        
        if (o == null) {
            throw new InvalidNameException(packageName, null);
        }

        return (RefPackage)o;
    }

    private RefPackage getRefPackage(RefPackageAndName rpan) {
        // Fetches and links the package proxy once per entry and caches it in the entry. Callers
        // then use rpan.refPackage directly after this call.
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
        
    //refAssociation
    public javax.jmi.reflect.RefAssociation refAssociation(javax.jmi.reflect.RefObject association) {
        // Only an Association is accepted, and it is resolved by its simple name. Other arguments
        // raise InvalidCallException.
        if (association instanceof Association) {
            return refAssociation(((Association)association).getName());
        } else {
            throw new InvalidCallException(association, null, "refAssociation()");                
        }
    }

    //refAssociation
    public javax.jmi.reflect.RefAssociation refAssociation(String associationName) {
        initialize();
        
        if (associationName == null) {
            throw new InvalidCallException(associationName, null, "refAssociation()");                
        }

        RefAssociation ra = null;
        RefAssociationAndName raan = null;

        // A dot after position 0 selects matching on qualified names, otherwise on simple names.
        // The first match ends the loop.
        if (associationName.indexOf('.') > 0) {
            Iterator i = ___refAssociations.iterator();
            while (i.hasNext() && raan == null) {
                RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
                if (associationName.equals(raanTemp.qualifiedName)) {
                    raan = raanTemp;
                }
            }
        } else {
            Iterator i = ___refAssociations.iterator();
            while (i.hasNext() && raan == null) {
                RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
                if (associationName.equals(raanTemp.name)) {
                    raan = raanTemp;
                }
            }
        }

        if (raan != null) {
            // Fetched once and cached. Only a non-null proxy is linked with initInstance.
            if (raan.refAssociation == null) {
                raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);
                if (raan.refAssociation != null) {
                    initInstance(raan.refAssociation, raan.qualifiedName);
                }
            }
            ra = raan.refAssociation;

            // Runs on every hit, not just the first one, so each association proxy always works on
            // the container owned by the top-level package, under whichever of the two interfaces
            // it implements.
            if (raan.refAssociation instanceof IMMRAssociation) {
                ((IMMRAssociation)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
            }
            if (raan.refAssociation instanceof RefAssociationImpl) {
                    ((RefAssociationImpl)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
            }
        }

        // Unknown names are sent to a package whose qualified name is a string prefix of the name,
        // as in refClass. If nothing is found, InvalidNameException is raised, so the method never
        // returns null.
        if (ra == null) {
            Iterator i = ___refPackages.iterator();
            while (i.hasNext() && ra == null) {
                RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
                if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
                    getRefPackage(rpanTemp);
                    RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
                    if (raTemp != null) {
                        ra = raTemp;
                    }
                }
            }
        }

        if (ra == null) {
            throw new InvalidNameException(associationName, null);
        }

        return ra;
    }

    public AssociationsContainer get___AssociationsContainer() {
    	// Every association in this package therefore shares the top-level package's container.
    	// The top-level package must be an IMMRObject.
    	return ((IMMRObject)___repository.getTopLevelPackageM1()).get___AssociationsContainer();
    }

    //refAllPackages
    public java.util.Collection refAllPackages() {
        // Returns one element per entry, in list order: 3 packages. Uncached entries are resolved
        // by simple name, which also fills the cache. Because refPackage falls back to a new
        // package, a name that cannot be fetched does not raise an exception here.
        initialize();
        List list = new LinkedList();
        Iterator i = ___refPackages.iterator();
        while (i.hasNext())  {
             RefPackageAndName rpan = (RefPackageAndName)i.next();
             RefPackage rp = rpan.refPackage;
             if (rp == null) {
                rp = refPackage(rpan.name);
             }
             list.add(rp);
        }
        return list;
    }
    
    //refAllClasses
    public java.util.Collection refAllClasses(){
        // Returns the 10 class proxies in list order. A class the repository cannot supply makes
        // refClass, and so this method, throw InvalidNameException.
        initialize();                
        List list = new LinkedList();
        Iterator i = ___refClasses.iterator();
        while (i.hasNext())  {
             RefClassAndName rcan = (RefClassAndName)i.next();
             RefClass rc = rcan.refClass;
             if (rc == null) {
                rc = refClass(rcan.name);
             }
             list.add(rc);
        }
        return list;
    }
    
    //refAllAssociations
    public java.util.Collection refAllAssociations(){
        // Returns the 10 association proxies in list order. Each uncached entry is resolved
        // through refAssociation, which also attaches the shared associations container.
        initialize();
        List list = new LinkedList();
        Iterator i = ___refAssociations.iterator();
        while (i.hasNext())  {
             RefAssociationAndName raan = (RefAssociationAndName)i.next();
             RefAssociation ra = raan.refAssociation;
             if (ra == null) {
                ra = refAssociation(raan.name);
             }
             list.add(ra);
        }
        return list;
    }
        
    //refCreateStruct
    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
        // Only a Classifier is accepted. Its simple name is qualified below with this package's
        // name.
        if (struct instanceof Classifier) {
            return refCreateStruct (((Classifier)struct).getName(), params);
        } else {
            throw new InvalidCallException(struct, null, "refCreateStruct()");                
        }
    }

    //refCreateStruct
    public javax.jmi.reflect.RefStruct refCreateStruct(String structName, List params) throws javax.jmi.reflect.TypeMismatchException {
        String sn = structName;
        // A name with no dot after position 0 is prefixed with this package's qualified name. For
        // example, if ___qualifiedName is "org.omg.cwm.foundation.SoftwareDeployment", then "S"
        // becomes "org.omg.cwm.foundation.SoftwareDeployment.S". The repository then creates the
        // struct from params.
        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = (new StringBuffer()).append(___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    //
    //RefPackage Interface
    //

    //refGetEnum
    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name) {
        // An EnumerationType is resolved by its own name, and any other object by the name of its
        // metaobject. Both routes end in refGetEnum(String, String), which returns null.
        if (object instanceof javax.jmi.model.EnumerationType) {
            return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
        }
        
        RefObject mo = object.refMetaObject();
        
        if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
            String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        } else {
            return null;
        }
    }
    
    public void refDelete() {
        // The repository deletion happens first. Clearing afterwards leaves the lists empty but
        // non-null, so initialize() does not refill them and later lookups find no local entries.
        ___repository.refDeleteM1(this);
        ___refPackages.clear();
        ___refClasses.clear();
        ___refAssociations.clear();
    }
    
    //++helper classes for organizing references
    private class RefPackageAndName {

        public String name = null;
        public String qualifiedName = null;
        /**
         * Set to true for all three entries built by initialize(). getRefPackage fetches the proxy
         * the same way whatever the value.
         */
        public boolean imported = false;
        /**
         * Null until getRefPackage fetches the proxy from the repository.
         */
        public RefPackage refPackage = null;

        public RefPackageAndName(String name, String qualifiedName, boolean imported, RefPackage refPackage) {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.imported = imported;
            this.refPackage = refPackage;
        }
    }
    
    /**
     * Pairs a class's simple name and qualified name with its lazily fetched proxy. Only refClass
     * writes the proxy field.
     */
    private class RefClassAndName {

        public String name = null;
        public String qualifiedName = null;
        public RefClass refClass = null;

        public RefClassAndName(String name, String qualifiedName, RefClass refClass) {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.refClass = refClass;
        }
    }    
    
    /**
     * Pairs an association's simple name and qualified name with its lazily fetched proxy. Only
     * refAssociation writes the proxy field, and it refreshes the proxy's associations container
     * on every hit.
     */
    private class RefAssociationAndName {

        public String name = null;
        public String qualifiedName = null;
        public RefAssociation refAssociation = null;

        public RefAssociationAndName(String name, String qualifiedName, RefAssociation refAssociation) {
            this.name = name;
            this.qualifiedName = qualifiedName;
            this.refAssociation = refAssociation;
        }
    }        
    //--helper classes

}
