/*
 * Holds one Location element of a CWM business-information model inside a repository. The eight
 * attributes (name, visibility, locationType, address, city, postCode, area, country) live in
 * fields. The association ends clientDependency, constraint, importer, namespace and contact are
 * not stored here; they are queried from the repository's association container on every call.
 * Attribute writes through the setters or refSetValue pass STATE_CHANGED to set___State. Identity
 * rests on the MOF id alone, and the reflective JMI methods dispatch by feature name onto the same
 * fields and queries. Package, class and metaobject lookups go through the repository using the
 * stored qualified names.
 */
package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.m1layer.IMMRObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class LocationImpl implements Serializable, com.sap.ip.mmr.m1layer.IMMRObject, Location
{

    /**
     * A fixed serial id lets serialized instances be read back without the runtime computing an id
     * from the class shape.
     */
    static final long serialVersionUID = 105703317L;
    static Class refBaseObjectClass;
    /**
     * Obtained once during class initialization for the RefBaseObject class object, loaded through
     * classForName and cached in refBaseObjectClass; if that class cannot be loaded,
     * initialization fails with NoClassDefFoundError.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation( (refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass) );
    protected String ___mofId;
    /**
     * Transient fields such as this one and ___repository are not restored by Java
     * deserialization, and their initializers do not run then. A deserialized object therefore has
     * a null state and no repository until set___State and set___Repository are called.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    /**
     * Set only through set___ImmediateComposite and read by refImmediateComposite; ___copy and
     * refDelete reset it to null.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    /**
     * Head of the chain of instantiators that get___ListOfInstantiators walks until it reaches
     * null.
     */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Used by toString, compared in refIsInstanceOf and split at its last '.' by refClass to find
     * the class name, so refIsInstanceOf and refClass need it set first.
     */
    protected String ___qualifiedName;
    /**
     * Used by refImmediatePackage to resolve and cache ___immediatePackage when no package object
     * has been set.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cached package object; it is filled lazily by refImmediatePackage or set directly, where
     * set___ImmediatePackage stores null in place of the M1 root package.
     */
    protected transient RefPackage ___immediatePackage = null;
    private String __name;
    private VisibilityKind __visibility;
    private String __locationType;
    private String __address;
    private String __city;
    private String __postCode;
    private String __area;
    private String __country;

    /**
     * Leaves the repository and MOF id null. equals and hashCode dereference ___mofId, so
     * set___MofId or ___copy must run before the object is compared or hashed.
     */
    public LocationImpl() { }

    /**
     * Creates a fresh MOF id and keeps the initial STATE_NEW.
     */
    public LocationImpl( com.sap.ip.mmr.IRepository repository )
    {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    public String getName()
    {
        return __name;
    }

    /**
     * Each attribute setter follows this pattern. It stores the value without checks, null
     * included, and then requests STATE_CHANGED. The resulting state is whatever
     * StateEnum.changeState returns for the current state and STATE_CHANGED.
     */
    public void setName( final String newValue )
    {
        __name = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public VisibilityKind getVisibility()
    {
        return __visibility;
    }

    public void setVisibility( final VisibilityKind newValue )
    {
        __visibility = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public String getLocationType()
    {
        return __locationType;
    }

    public void setLocationType( final String newValue )
    {
        __locationType = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public String getAddress()
    {
        return __address;
    }

    public void setAddress( final String newValue )
    {
        __address = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public String getCity()
    {
        return __city;
    }

    public void setCity( final String newValue )
    {
        __city = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public String getPostCode()
    {
        return __postCode;
    }

    public void setPostCode( final String newValue )
    {
        __postCode = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public String getArea()
    {
        return __area;
    }

    public void setArea( final String newValue )
    {
        __area = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public String getCountry()
    {
        return __country;
    }

    public void setCountry( final String newValue )
    {
        __country = newValue;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public java.util.Collection getClientDependency()
    {

        // Every association getter queries container 1 for links of the named association where
        // this object is the first end. refSetValue adds elements to the returned collection to
        // create links for these features.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);

        return list;
    }

    public java.util.Collection getConstraint()
    {

        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);

        return list;
    }

    public java.util.Collection getImporter()
    {

        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);

        return list;
    }

    public Namespace getNamespace()
    {

        // Only the first linked element counts; a null or empty result yields null, and a linked
        // element that is not a Namespace fails the cast.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
        Object o = null;
        if(list != null && list.size() > 0)
            o = list.iterator().next();
        return (Namespace)o;
    }

    public void setNamespace( final Namespace newValue )
    {
        // Creates a link in the container instead of assigning a field, so the value is only
        // visible again through getNamespace's query; the state is not touched.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    public java.util.Collection getContact()
    {

        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.foundation.BusinessInformation.ContactLocation",this);

        return list;
    }

    /**
     * Unlike the setters, this constructor does not call set___State, so a newly built object
     * stays STATE_NEW.
     */
    public LocationImpl( com.sap.ip.mmr.IRepository repository, String name, VisibilityKind visibility, String locationType, String address, String city, String postCode, String area, String country){
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();

        __name = name;
        __visibility = visibility;
        __locationType = locationType;
        __address = address;
        __city = city;
        __postCode = postCode;
        __area = area;
        __country = country;

    }

    /**
     * Builds "qualifiedName::mofId(name='...',visibility='...',...)" from refGetValue, where each
     * pair ends with a comma before the closing parenthesis. A null value prints as 'null'. Longer
     * values are cut to 20 characters plus "...": a 26-character "abcdefghijklmnopqrstuvwxyz"
     * appears as 'abcdefghijklmnopqrst...'.
     */
    public String toString(){
        int maxValueLen = 20;

        String str = ___qualifiedName +"::"+ ___mofId +"(";
        String atrValue;
        Object atrV = refGetValue("name");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length()>maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) +"...";
        }
        str = str +"name="+ "'"+atrValue+"'";
        str = str +',';
        atrV = refGetValue("visibility");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length()>maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) +"...";
        }
        str = str +"visibility="+ "'"+atrValue+"'";
        str = str +',';
        atrV = refGetValue("locationType");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length()>maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) +"...";
        }
        str = str +"locationType="+ "'"+atrValue+"'";
        str = str +',';
        atrV = refGetValue("address");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length()>maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) +"...";
        }
        str = str +"address="+ "'"+atrValue+"'";
        str = str +',';
        atrV = refGetValue("city");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length()>maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) +"...";
        }
        str = str +"city="+ "'"+atrValue+"'";
        str = str +',';
        atrV = refGetValue("postCode");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length()>maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) +"...";
        }
        str = str +"postCode="+ "'"+atrValue+"'";
        str = str +',';
        atrV = refGetValue("area");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length()>maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) +"...";
        }
        str = str +"area="+ "'"+atrValue+"'";
        str = str +',';
        atrV = refGetValue("country");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length()>maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) +"...";
        }
        str = str +"country="+ "'"+atrValue+"'";
        str = str +',';

        str = str +")";
        return str;

    }

    
    public RefObject refMetaObject()
    {
        // The metaclass is looked up by its fixed M2 name on every call and is not cached in
        // ___metaObject.
        return ___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.Location", false);
    }

    
    public RefPackage refImmediatePackage()
    {
        // The root check is needed here even though set___ImmediatePackage filters the root,
        // because ___copy assigns ___immediatePackage directly. Without a cached package, a name
        // that is null or the root leaves the result null; any other name is resolved once from
        // the top-level M1 package and cached.
        if(___immediatePackage != null)
        {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
            {
                return null;
            }
        }
        else 
        if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    
    /**
     * With no immediate package, or with the root package, the M1 top-level package of the
     * repository is returned as the outermost package. Otherwise the search goes up through the
     * package's own refOutermostPackage, and the immediate package is kept if that call yields
     * null.
     */
    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();
        if(rp == null)
        {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        }
        // Guards against asking a package that equals this object by MOF id for its own outermost
        // package again.
        if(rp != null && !rp.equals(this))
        {
            RefPackage rp_ = rp.refOutermostPackage();
            if(rp_ != null)
                rp = rp_;
        }
        return rp;
    }

    
    public String refMofId()
    {
        return ___mofId;
    }

    
    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
        // A new verifier is created per call, and the whole check, shallow or deep, is delegated
        // to it.
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
        
    }

    public com.sap.ip.mmr.IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(final com.sap.ip.mmr.IRepository repository)
    {
        ___repository = repository;
    }

    
        /**
         * Matches a RefBaseObject by its refMofId or a String taken as a MOF id. Any other
         * argument, null included, compares the own id with null and yields false.
         */
        public boolean equals(Object other)
    {
        String otherMofId = null;
        if(other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
        else
        if(other instanceof String)
            otherMofId = (String)other;
        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        return ___mofId.hashCode();
    }

    public boolean is___Changed(){
        return ___state==com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }

    public boolean is___New(){
        return ___state==com.sap.ip.mmr.StateEnum.STATE_NEW;
    }

    public com.sap.ip.mmr.StateEnum get___State()
    {
        return ___state;
    }

    public void set___State(final com.sap.ip.mmr.StateEnum state)
    {
        // The new state is not assigned directly; changeState merges it with the current one.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }


    public void set___CreatedAt( final String createdAt ) {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy( final String createdBy ) {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt( final String lastChangedAt ) {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy( final String lastChangedBy ) {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release( final String release ) {
        ___release = release;
    }

    public String get___Release() {
        return ___release;
    }

    public void set___Deprecated( final int deprecated ) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite( final RefFeatured feature ) {
        ___composite = feature;
    }

    public void ___copy(   final com.sap.ip.mmr.m1layer.IMMRObject o )
    {
        // Copies identity, repository, qualified names, package and audit data from o. The state,
        // instantiator and metaobject of this object are kept.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is always cleared rather than copied from o.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        // Attribute values are taken only when o is a Location; otherwise this object's attributes
        // keep their previous values.
        if (o instanceof Location)
        {
            __name = ((Location)o).getName();
            __visibility = ((Location)o).getVisibility();
            __locationType = ((Location)o).getLocationType();
            __address = ((Location)o).getAddress();
            __city = ((Location)o).getCity();
            __postCode = ((Location)o).getPostCode();
            __area = ((Location)o).getArea();
            __country = ((Location)o).getCountry();
        }
    }

    public String get___MofId()
    {
        return ___mofId;
    }

    public void set___MofId(final String mofId){
        ___mofId = mofId;
    }

     public String get___QualifiedName()
     {
         return ___qualifiedName;
     }

    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

     public void set___QualifiedName(final String qualifiedName){
         ___qualifiedName = qualifiedName;
     }

    public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage){
         ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
     }

    public void set___ImmediatePackage(final RefPackage immediatePackage)
    {
        // The null test comes first so that get___QualifiedName is never called on null. A package
        // that is not an IMMRObject fails the cast.
        if(immediatePackage == null || !((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = immediatePackage;
        else ___immediatePackage = null;

    }

    /**
     * Lists the instantiator chain from the most distant ancestor down to the direct instantiator:
     * with this made by A and A made by B, the list is first [A] and then [B, A]. An object
     * without an instantiator gives an empty list.
     */
    public List get___ListOfInstantiators()
    {
        List list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        for(; parent != null; parent = parent.get___Instantiator())
            if(list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);

        return list;
    }

     public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator(){
         return ___instantiator;
     }

     public void set___Instantiator(final com.sap.ip.mmr.m1layer.IMMRObject instantiator){
         ___instantiator = instantiator;
     }

    public boolean throwsConstraintViolations()
    {
        return true;
    }

    
    /**
     * A null feature or one that is not a ModelElement is ignored without an exception; otherwise
     * the call goes to the name-based overload with the feature's name.
     */
    public void refSetValue(RefObject feature, Object value)
    {
        if (feature == null || !(feature instanceof javax.jmi.model.ModelElement))
            return;
        refSetValue(((ModelElement)feature).getName(), value);
    }

    
    /**
     * A null name throws InvalidNameException, and a name that matches no feature throws
     * InvalidCallException. Only the eight attributes mark the object as changed. Association
     * features go to the repository-backed collections or to setNamespace and leave the state
     * alone. A multi-valued association accepts one element or a collection of elements. Every
     * other value is cast to the feature's type, so a value of the wrong type fails with
     * ClassCastException.
     */
    public void refSetValue(java.lang.String featureName, java.lang.Object value)
    {
        if (featureName == null)
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        if ((featureName.compareTo("name") == 0))
        {
            __name = (String)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else
        if ((featureName.compareTo("visibility") == 0))
        {
            __visibility = (VisibilityKind)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else
        if ((featureName.compareTo("locationType") == 0))
        {
            __locationType = (String)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else
        if ((featureName.compareTo("address") == 0))
        {
            __address = (String)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else
        if ((featureName.compareTo("city") == 0))
        {
            __city = (String)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else
        if ((featureName.compareTo("postCode") == 0))
        {
            __postCode = (String)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else
        if ((featureName.compareTo("area") == 0))
        {
            __area = (String)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else
        if ((featureName.compareTo("country") == 0))
        {
            __country = (String)value;
            set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
        } else
        if ((featureName.compareTo("clientDependency") == 0))
        {
            java.util.Collection col = getClientDependency();
            if (value instanceof java.util.Collection) col.addAll((java.util.Collection)value); else col.add(value);
        } else
        if ((featureName.compareTo("constraint") == 0))
        {
            java.util.Collection col = getConstraint();
            if (value instanceof java.util.Collection) col.addAll((java.util.Collection)value); else col.add(value);
        } else
        if ((featureName.compareTo("importer") == 0))
        {
            java.util.Collection col = getImporter();
            if (value instanceof java.util.Collection) col.addAll((java.util.Collection)value); else col.add(value);
        } else
        if ((featureName.compareTo("namespace") == 0))
        {
            setNamespace((Namespace)value);
        } else
        if ((featureName.compareTo("contact") == 0))
        {
            java.util.Collection col = getContact();
            if (value instanceof java.util.Collection) col.addAll((java.util.Collection)value); else col.add(value);
        } else
        {
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    
    public Object refGetValue(RefObject feature)
    {
        // A feature that is not a ModelElement, null included, yields null, whereas an unknown
        // name in the string overload throws.
        if ((feature instanceof javax.jmi.model.ModelElement))
            return refGetValue(((ModelElement)feature).getName());
        else
            return null;
    }

    
    /**
     * A null name throws InvalidNameException and an unmatched name throws InvalidCallException.
     * Association features return fresh query results, not stored values.
     */
    public Object refGetValue(java.lang.String featureName)
    {
        if(featureName == null)
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        if((featureName.compareTo("name") == 0))
            return __name;
        if((featureName.compareTo("visibility") == 0))
            return __visibility;
        if((featureName.compareTo("locationType") == 0))
            return __locationType;
        if((featureName.compareTo("address") == 0))
            return __address;
        if((featureName.compareTo("city") == 0))
            return __city;
        if((featureName.compareTo("postCode") == 0))
            return __postCode;
        if((featureName.compareTo("area") == 0))
            return __area;
        if((featureName.compareTo("country") == 0))
            return __country;
        if((featureName.compareTo("clientDependency") == 0))
            return getClientDependency();
        if((featureName.compareTo("constraint") == 0))
            return getConstraint();
        if((featureName.compareTo("importer") == 0))
            return getImporter();
        if((featureName.compareTo("namespace") == 0))
            return getNamespace();
        if((featureName.compareTo("contact") == 0))
            return getContact();
        else            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }

    
    public java.lang.Object refInvokeOperation(RefObject requestedOperation, List args)
        throws RefException
    {
        return null;
    }

    
    public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, List args)
        throws RefException
    {
        return null;
    }

    
    /**
     * objType must be a MofClass or the cast fails. The exact test compares the stored qualified
     * name with the encoded form of the metaclass's qualified name. With considerSubtypes, the
     * loop compares objType's qualified name with each supertype of this object's metaobject and
     * stops at the first match.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {
        boolean flag = false;
        MofClass mc = (MofClass)objType;
        flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        if(!flag && considerSubtypes)
        {
            MofClass mo = (MofClass)refMetaObject();
            for(Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag;)
            {
                MofClass mcs = (MofClass)i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }

        }
        return flag;
    }

    public RefClass refClass()
    {
        RefPackage p = refImmediatePackage();
        // For "a.b.Location" the index is 3 and the name is "Location"; a name without a dot gives
        // -1, so the whole name is used.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        // The class is looked up in the immediate package, so a null result from
        // refImmediatePackage fails here.
        return p.refClass(name);
    }

    
    public RefFeatured refImmediateComposite()
    {
        return ___composite;
    }

    
    public RefFeatured refOutermostComposite()
    {
        return (RefFeatured)this;
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    
    /**
     * Deletion clears the composite, then removes every M1 link of the objects in the list from
     * the repository, and finally removes this instance from its class through refClass. refClass
     * therefore needs the qualified name and package to still be valid at that point.
     */
    public void refDelete()
    {
        ___composite = null;
        List list = new LinkedList();
        java.util.Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        // The list holds only this object, and equals by MOF id matches it, so the recursive
        // refDelete branch is skipped for it and only its links are removed.
        list.add((RefObject)this);
        for(i = list.iterator(); i.hasNext();)
        {
            ro = (RefObject)i.next();
            if(ro != null)
            {
                if(!ro.equals((Location)this))
                    ro.refDelete();
                ___repository.removeAllLinksM1(ro);
            }
        }

        RefClass rcl = refClass();
        ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance((RefObject)this);
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so that the method can be used in a
     * static field initializer.
     */
    static Class classForName(final String className){
        try{
            return java.lang.Class.forName(className);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
