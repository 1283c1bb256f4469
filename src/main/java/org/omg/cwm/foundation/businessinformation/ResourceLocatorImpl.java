/*
 * Holds one ResourceLocator model instance (name, visibility, url) and exposes it both through
 * typed getters and setters and through the reflective refGetValue and refSetValue, which dispatch
 * on the feature name. Attribute values live in private fields, while association ends (client
 * dependencies, constraints, importers, namespace, contacts) are not stored here and are queried
 * from or linked in the repository's association container each time. Attribute writes pass
 * through set___State, so the lifecycle state records edits. Identity is the MOF id, which drives
 * equals and hashCode. Package, class and meta lookups are resolved through the repository by
 * qualified name.
 */
package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ResourceLocatorImpl  implements java.io.Serializable, IMMRObject, ResourceLocator {



    //
    // Fields
    //

    static final long serialVersionUID = -215437624L; 

    /**
     * The RefBaseObject class is loaded once through classForName and kept in refBaseObjectClass,
     * so the logging location is built from it when the class is initialised; refBaseObjectClass
     * has no initializer of its own, so the assignment made here stays.
     */
    protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation((ResourceLocatorImpl.refBaseObjectClass == null) ? (ResourceLocatorImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : ResourceLocatorImpl.refBaseObjectClass);

    /**
     * Sole identity of the object: equals and hashCode both read it, so it must be non-null before
     * either is called.
     */
    protected String ___mofId;

    /**
     * Starts as NEW for constructed objects; being transient with an initializer, it is null again
     * after deserialization, because field initializers are not run then.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    /**
     * Transient, so a deserialized instance has no repository until set___Repository or ___copy
     * supplies one, and every association query needs it.
     */
    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    /**
     * Cleared by ___copy and by refDelete, and set only through set___ImmediateComposite.
     */
    protected transient RefFeatured ___composite = null;

    /**
     * Link to the object that instantiated this one; get___ListOfInstantiators follows these links
     * upward until it finds null.
     */
    protected transient IMMRObject ___instantiator;

    /**
     * Audit strings and release data, set only through their setters or ___copy and kept as given
     * without checks.
     */
    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

    /**
     * Used by toString, refIsInstanceOf and refClass; refClass takes the text after its last dot
     * as the class name.
     */
    protected String ___qualifiedName;

    /**
     * Lets refImmediatePackage resolve and cache ___immediatePackage lazily when no instance has
     * been set.
     */
    protected String ___qualifiedNameImmediatePackage;

    protected transient RefPackage ___immediatePackage = null;

    private String __name;

    private VisibilityKind __visibility;

    private String __url;

    /**
     * Cached class object of RefBaseObject, used for the logging location
     */
    static Class refBaseObjectClass;



    //
    // Methods
    //

    // implments ResourceLocator.Name 

    /**
     * 
     * 
     * Gets the name of the element.
     */
    public String getName (
        )
    {
    	        
        return this.__name;
    }

    /**
     * 
     * 
     * Sets the name of the element.
     */
    public void setName (String newValue)
    {
        // The resulting state comes from StateEnum.changeState applied to the current state, so it
        // is not necessarily CHANGED afterwards.
        this.__name = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    // implments ResourceLocator.Visibility 

    /**
     * 
     * 
     * Gets the visibility kind of the element.
     */
    public VisibilityKind getVisibility (
        )
    {
    	        
        return this.__visibility;
    }

    /**
     * 
     * 
     * Sets the visibility kind of the element.
     */
    public void setVisibility (VisibilityKind newValue)
    {
        this.__visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    // implments ResourceLocator.Url 

    /**
     * 
     * 
     * Gets the URL of the resource.
     */
    public String getUrl (
        )
    {
    	        
        return this.__url;
    }

    /**
     * 
     * 
     * Sets the URL of the resource.
     */
    public void setUrl (String newValue)
    {
        this.__url = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * 
     * 
     * Gets the elements linked to this resource by the DependencyClient
     * association.
     */
    public Collection getClientDependency (
        )
    {
    	        // The value is not held in a field; each call asks the repository's association
    	        // container for the DependencyClient ends with this object as the query argument.
    	        return ___repository.getAssociationsContainer(1).queryFirstEnd(
        	"org.omg.cwm.objectmodel.Core.DependencyClient",this);
    }

    /**
     * 
     * 
     * Gets the elements linked to this resource by the ElementConstraint
     * association.
     */
    public Collection getConstraint (
        )
    {
    	        return ___repository.getAssociationsContainer(1).queryFirstEnd(
        	"org.omg.cwm.objectmodel.Core.ElementConstraint",this);
    }

    /**
     * 
     * 
     * Gets the Namespaces importing this element.
     */
    public Collection getImporter (
        )
    {
    	        return ___repository.getAssociationsContainer(1).queryFirstEnd(
        	"org.omg.cwm.objectmodel.Core.ImportedElements",this);
    }

    /**
     * 
     * 
     * Get the Namespace with a ElementOwnership relation to this resource.
     */
    public Namespace getNamespace (
        )
    {
    	        // ElementOwnership gives at most one owner to read here: the first element of the
    	        // query result is used, and a null or empty result yields null.
    	        List association = ___repository.getAssociationsContainer(1).queryFirstEnd(
        	"org.omg.cwm.objectmodel.Core.ElementOwnership",this);
        Object result = null;
        if (association != null && association.size() > 0) {
            result = association.iterator().next();
        }
        return (Namespace) result;
    }

    /**
     * 
     * 
     * Sets the namespace that owns this resource.
     */
    public void setNamespace (Namespace newValue)
    {
        // Adds a link in the association container instead of assigning a field, and unlike the
        // attribute setters it does not change ___state.
        this.___repository.getAssociationsContainer(1).refAddLink(
        	"org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    /**
     * 
     * 
     * Gets the ResponsibleParty instances that refer to this ResourceLocator.
     */
    public Collection getContact (
        )
    {
    	        return ___repository.getAssociationsContainer(1).queryFirstEnd(
        	"org.omg.cwm.foundation.BusinessInformation.ContactResourceLocator",this);
    }

    //
    // Constructors
    //
    /** default construtor
     */
    public ResourceLocatorImpl() {
    }

    /** public construtor
     */
    public ResourceLocatorImpl(
        IRepository repository) {
        // A fresh MOF id is created here, so two objects built this way never compare equal unless
        // one id is overwritten later.
        this.___repository = repository ;
        ___mofId = Repository.createMofId();
    }

    /** constructor with from values for the local attributes
     */
    public ResourceLocatorImpl(
        IRepository repository,
        String name,
        VisibilityKind visibility,
        String url) {
        // Attributes are assigned directly without set___State, so an object built this way stays
        // NEW.
        this.___repository = repository ;
        ___mofId = Repository.createMofId();
        this.__name = name;
        this.__visibility = visibility;
        this.__url = url;
    }

    public String toString() {
        String s;
        final int maxValueLen = 20;
        // A missing qualified name shows up as the text "null" before the separator.
        s = ___qualifiedName + "::" + this.___mofId + "(";
        Object atrV;
        String atrValue;



        // name
        atrV = this.refGetValue("name");
        if (null == atrV) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        // Long values are cut to 20 characters plus "...": a 26-letter value a..z prints as its
        // first 20 letters followed by "...".
        if (null != atrValue && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        // A null attribute prints as name='null' because the null reference is concatenated.
        s += "name='" + atrValue + "'";

        s += ',';


        // visibility
        atrV = this.refGetValue("visibility");
        if (null == atrV) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (null != atrValue && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        s += "visibility='" + atrValue + "'";

        s += ',';


        // url
        atrV = this.refGetValue("url");
        if (null == atrV) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (null != atrValue && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        s += "url='" + atrValue + "'";

        // A comma follows every attribute, including the last, so the result looks like
        // Q::id(name='a',visibility='b',url='c',).
        s += ',';


        s += ")";

        return s;
    }

    /** @return meta object
     */
    public RefObject refMetaObject() {

        // Looked up by its fixed M2 name on every call rather than taken from ___metaObject.
        return this.___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.ResourceLocator", false);

    }

    /** @return immediate package
     */
    public RefPackage refImmediatePackage() {
        // A cached package that is the M1 root counts as no package, so null is returned.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // Resolved from the stored qualified name only once; the result is cached and later
            // calls take the first branch.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }

        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();

        // With no immediate package the repository's M1 top-level package is returned.
        if (rp == null) {
            // When there is no immediate package, the repository's top-level M1 package stands in
            // as the outermost one.
            return ___repository.getTopLevelPackageM1();
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }

        if (rp != null && !rp.equals(this)) {
            // The outermost package is delegated to the immediate package, and if that gives null
            // the immediate package itself is kept.
            RefPackage outermost = rp.refOutermostPackage();
            if (outermost != null) {
                rp = outermost;
            }
        }
        return rp;

    }

    public String refMofId() {
        return ___mofId;
    }

    public Collection refVerifyConstraints(
        boolean deepVerify) {

        // A new verifier is created for each call, so no verification state carries over between
        // calls.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints((RefBaseObject)this,deepVerify);

    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /** Compares by MOF id; a String argument is taken as a MOF id (needs also hashCode())
      */
    public boolean equals(Object other) {
        String otherMofId = null;

        // Any RefBaseObject is compared by its MOF id, and a plain String is taken as a MOF id
        // itself, so equals("abc") is true when ___mofId is "abc"; any other type leaves
        // otherMofId null and gives false.
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }

        return ___mofId.equals(otherMofId);
    }

    /** Hash of the MOF id (needs also equals())
      */
    public int hashCode() {
        // Hashes the same MOF id that equals compares, so equal objects share a hash code; it
        // fails while ___mofId is null.
        return ___mofId.hashCode() ;
    }

    /** @return true if the state is changed
     */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    /** @return true if the state is new
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
     * Returns the state 
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Sets the state
     */
    public void set___State(StateEnum state) {
        // The state is not overwritten directly; StateEnum.changeState decides the next state from
        // the current and requested ones.
        ___state = StateEnum.changeState(___state, state);
    }

    /** @return version of generator
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     *  sets date of creation
     * @param createdAt
     */
    public void set___CreatedAt(String createdAt){
        ___createdAt = createdAt;
    }

    /** @return created at
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     *  sets creation user
     * @param createdBy
     */
    public void set___CreatedBy(String createdBy){
        ___createdBy = createdBy;
    }

    /** @return created by
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     *  sets last modifying date 
     * @param lastChangedAt
     */
    public void set___LastChangedAt(String lastChangedAt){
        ___lastChangedAt = lastChangedAt;
    }

    /** @return last changed at
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * sets last modifying user
     * @param lastChangedBy
     */
    public void set___LastChangedBy(String lastChangedBy){
        ___lastChangedBy = lastChangedBy;
    }

    /** @return last changed by
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     *  sets release 
     * @param release
     */
    public void set___Release(String release){
        ___release = release;
    }

    /** @return release
     */
    public String get___Release() {
        return ___release;
    }

    /**
     *  sets deprecated 
     * @param deprecated
     */
    public void set___Deprecated(int deprecated){
        ___deprecated = deprecated;
    }

    /** @return deprecated
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /** set composition
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /** copies the values of the given instance into this one
     */
    public void ___copy(IMMRObject o) {

        // Fields of super Class
        ___mofId = o.get___MofId();
        // Copying the MOF id makes this object equal to the source under equals and hashCode.
        ___repository = o.get___Repository();


        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();

        // The composite is not taken from the source but cleared, so the copy starts detached.
        ___composite = null;

        // Fields of super RefBase
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();

        // Fields of implemented interface
        if (o instanceof ResourceLocator) {
            this.__name = ((ResourceLocator)o).getName();
            this.__visibility = ((ResourceLocator)o).getVisibility();
            this.__url = ((ResourceLocator)o).getUrl();
        }
    }

    /**
     * sets MOF-Id
     * @param mofId
     */
    public void set___MofId(String mofId){
        ___mofId = mofId;
    }

    /** @return mofId
     */
    public String get___MofId() {
        return ___mofId;
    }

    // sets the qualified name
    public void set___QualifiedName(String qualifiedName){
        ___qualifiedName = qualifiedName;
    }

    // sets the qualified name of the immediate package
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /** sets instance of immediate package
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null, which matches refImmediatePackage treating the
        // root as no package.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /** @return qualified name
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /** @return qualified name of immediate package
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /** @return instance of immediate package (may be null)
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /** @return List of Instantiators
     */
    public List get___ListOfInstantiators() {
        // Each ancestor is put in front of the ones already collected, so the farthest
        // instantiator ends up first: for this→A→B the list is [B, A]. The loop depends on the
        // chain ending in a null instantiator.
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

    /** @return immediate Instantiator
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /** sets instance of Instantiator
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /** @return true (means: throws ConstraintViolationException)
     */
    public boolean throwsConstraintViolations() {
       return true;
    }

    public void refSetValue(RefObject feature, Object value) {
        // Only ModelElement features carry a name to dispatch on; any other feature, or null, is
        // skipped without an exception.
        if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement)feature).getName(),value);
        }
    }

    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            // A null name is rejected before any comparison, since compareTo on null would
            // otherwise fail.
            throw new InvalidNameException(featureName);
        }
        if( featureName.compareTo("name")== 0 ) {
            // Values are cast to the attribute type, so a value of the wrong type fails with
            // ClassCastException before anything is assigned.
            this.__name = (String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if( featureName.compareTo("visibility")== 0 ) {
            this.__visibility = (VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if( featureName.compareTo("url")== 0 ) {
            this.__url = (String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else
        if( featureName.compareTo("clientDependency")== 0 ) {
            // Multi-valued association ends are extended, not replaced: the value is added to the
            // collection returned by the matching query.
            addValues(getClientDependency(), value);
        } else
        if( featureName.compareTo("constraint")== 0 ) {
            addValues(getConstraint(), value);
        } else
        if( featureName.compareTo("importer")== 0 ) {
            addValues(getImporter(), value);
        } else
        if( featureName.compareTo("namespace")== 0 ) {
            // The single-valued namespace end goes through setNamespace, which adds an ownership
            // link.
            setNamespace((Namespace) value);
        } else
        if( featureName.compareTo("contact")== 0 ) {
            addValues(getContact(), value);
        } else {
            // Names that match none of the eight features are rejected with InvalidCallException,
            // naming refSetValue as the call.
            throw new InvalidCallException(featureName, null,"refSetValue()");
        }
    }

    private static void addValues(Collection target, Object value) {
        // A Collection value is added element by element; any other value, including null, is
        // added as one element.
        if (value instanceof Collection) {
            target.addAll((Collection) value);
        } else {
            target.add(value);
        }
    }

    /** @return  value
     */
    public Object refGetValue(RefObject feature) {
        // Features that are not ModelElements, including null, give null rather than an exception.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }

    /** @return  value
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        // Names must match exactly, as in refSetValue; attributes come from fields and association
        // ends from fresh repository queries.
        if( featureName.compareTo("name")== 0 ) {
            return this.__name;
        } else
        if( featureName.compareTo("visibility")== 0 ) {
            return this.__visibility;
        } else
        if( featureName.compareTo("url")== 0 ) {
            return this.__url;
        } else
        if( featureName.compareTo("clientDependency")== 0 ) {
            return getClientDependency();
        } else
        if( featureName.compareTo("constraint")== 0 ) {
            return getConstraint();
        } else
        if( featureName.compareTo("importer")== 0 ) {
            return getImporter();
        } else
        if( featureName.compareTo("namespace")== 0 ) {
            return getNamespace();
        } else
        if( featureName.compareTo("contact")== 0 ) {
            return getContact();
        } else {
            // Unknown names raise InvalidCallException, so a null result only ever means a feature
            // whose value is null.
            throw new InvalidCallException(featureName, null,"refGetValue");
        }
    }

    /**
    * @return null
    */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        // The operation and its arguments are ignored; null is returned every time.
        return null;
    }

    /**
    * @return null
    */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        // Returns null for any operation name, as the RefObject overload does.
        return null;
    }

    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        // The cast requires objType to be a MofClass; any other RefObject fails with
        // ClassCastException.
        MofClass mc = (MofClass) objType;

        // The direct test compares this object's stored qualified name against the encoded form of
        // the requested class's qualified name.
        flag = this.___qualifiedName.compareTo(Utilities.
                getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
        if (!flag) {
            if (considerSubtypes) {
                // With subtypes allowed, the supertypes of this object's own meta class are
                // searched, comparing raw qualified names, and the search stops at the first
                // match.
                MofClass mo = (MofClass) refMetaObject();
                Iterator i = mo.allSupertypes().iterator();
                while(i.hasNext() && !flag) {
                    MofClass mcs = (MofClass) i.next();
                    flag = mc.getQualifiedName().equals(
                        mcs.getQualifiedName());
                }
            }
        }
        return flag;
    }

    /** @return the refClass for this
     */
    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        // The class name is the part after the last dot, so "a.b.ResourceLocator" gives
        // "ResourceLocator"; with no dot, lastIndexOf returns -1 and the whole name is used.
        int n = this.___qualifiedName.lastIndexOf('.');
        String name = this.___qualifiedName.substring(n+1);
        // Needs a non-null immediate package, since refClass is called on it directly.
        return p.refClass(name);
    }

    /** @return the composite
     */
    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    public RefFeatured refOutermostComposite () {
        // Returns this object itself rather than following ___composite.
        return this;
    }

    public AssociationsContainer get___AssociationsContainer() {
        // Returns null; association queries here go through ___repository.getAssociationsContainer
        // instead.
        return null;
    }

    public void refDelete() {
        // detach from the composite
        ___composite = null;
        // delete it
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        // The list only ever holds this object, so the equals check skips the recursive refDelete,
        // and the loop only removes this object's M1 links from the repository.
        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }
        // remove the instance from local repository 
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an Error so that the static field
            // initializer can call this method without a try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
