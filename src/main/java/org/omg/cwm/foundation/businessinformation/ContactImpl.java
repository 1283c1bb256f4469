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

/**
 * Repository-backed implementation of the CWM Contact element. Name and visibility are held as
 * fields; every other feature is a link in association container 1, queried on each call and never
 * cached here.
 */
public class ContactImpl implements Serializable, IMMRObject, Contact {

    static final long serialVersionUID = 1708429888L;

    /**
    * This TraceEntry is used for logging within this class.
    *
    */
    protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation(ContactImpl.refBaseObjectClass == null?(ContactImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):ContactImpl.refBaseObjectClass);

    protected String ___mofId;

    /**
     * Starts as new; setters and refSetValue move it to changed only through
     * StateEnum.changeState, so the transition rules live there.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    /**
    * Reference to the repository this object is located in.
    */
    protected transient IRepository ___repository;

    /**
    * Reference to the RefObject representing the corresponding meta-object.
    */
    protected transient RefObject ___metaObject;

    /**
     * Cleared by ___copy and refDelete, and set only through set___ImmediateComposite.
     */
    protected transient RefFeatured ___composite = null;

    /**
    * Reference to the M1 instantiator of this M1 object, null for top-level M1 object instances
    */
    protected transient IMMRObject ___instantiator;

    /**
    * Release ID
    * Version Info
    */
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    /**
    * Qualified name of this object
    */
    protected String ___qualifiedName;

    /**
    * Qualified name of the immediate package of this object
    */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Resolved lazily from ___qualifiedNameImmediatePackage by refImmediatePackage; stays null for
     * objects directly under the M1 root package.
     */
    protected transient RefPackage ___immediatePackage = null;

    private String __name;

    private VisibilityKind __visibility;

    /**
     * Leaves ___mofId and ___repository null, so equals, hashCode and every association getter
     * throw until ___copy or the setters fill them in.
     */
    public ContactImpl() {
    }

    public ContactImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
    * return __name of instance.
    */
    public String getName() {
            return __name;
    }

    /**
    * set __name of instance.
    * @param newValue
    */
    public void setName(String newValue) {
        this.__name = newValue;
        set___State(StateEnum.STATE_CHANGED);

    }

    /**
    * return __visibility of instance.
    */
    public VisibilityKind getVisibility() {
            return __visibility;
    }

    /**
    * set __visibility of instance.
    * @param newValue
    */
    public void setVisibility(VisibilityKind newValue) {
        this.__visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);

    }

    /**
    * return clientDependency of instance.
    */
    public Collection getClientDependency() {
            // The result comes straight from the container; refSetValue adds to it, so whether
            // that creates links depends on the list the container returns.
            return ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.DependencyClient",this);
    }

    /**
    * return constraint of instance.
    */
    public Collection getConstraint() {
            return ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementConstraint",this);
    }

    /**
    * return importer of instance.
    */
    public Collection getImporter() {
            return ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ImportedElements",this);
    }

    /**
    * return namespace of instance.
    */
    public Namespace getNamespace() {
            // Ownership is single-valued: only the first linked namespace is returned, and null
            // when the query yields null or an empty list.
            List list =  ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership",this);
            Object o = null;
            if ((list != null) && (list.size() > 0)) o = list.iterator().next();
            return ( Namespace ) o;
    }

    /**
    * set namespace of instance.
    * @param newValue
    */
    public void setNamespace(Namespace newValue) {
        // Adds a link and does not remove an existing one, and passing null is handed to the
        // container as is; the state is not marked changed, unlike setName.
        ___repository.getAssociationsContainer(1).refAddLink( "org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
    }

    /**
    * return email of instance.
    */
    public List getEmail() {
            // The Contact-owned, ordered associations are queried from the second end and returned
            // as List; the others use the first end and return Collection.
            return ___repository.getAssociationsContainer(1).querySecondEnd( "org.omg.cwm.foundation.BusinessInformation.ContactEmail",this);
    }

    /**
    * return location of instance.
    */
    public List getLocation() {
            return ___repository.getAssociationsContainer(1).querySecondEnd( "org.omg.cwm.foundation.BusinessInformation.ContactLocation",this);
    }

    /**
    * return responsibleParty of instance.
    */
    public Collection getResponsibleParty() {
            return ___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.foundation.BusinessInformation.ResponsiblePartyContact",this);
    }

    /**
    * return telephone of instance.
    */
    public List getTelephone() {
            return ___repository.getAssociationsContainer(1).querySecondEnd( "org.omg.cwm.foundation.BusinessInformation.ContactTelephone",this);
    }

    /**
    * return url of instance.
    */
    public List getUrl() {
            return ___repository.getAssociationsContainer(1).querySecondEnd( "org.omg.cwm.foundation.BusinessInformation.ContactResourceLocator",this);
    }

    /**
    * Constructor with non Ref-parameters.
    * @param name  
    * @param visibility  
    */
    public ContactImpl(IRepository repository,String name, VisibilityKind visibility) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
    }

    /**
    * Generates a String Representation of this Object. The format is as follows:
    * [fully.qualified.Contact]'::'[MOF_ID]'('
    *   'name=' ... ','
    *   'visibility=' ... ','
    * ')'
    */
    public String toString() {
        final int maxValueLen = 20;
        // A null ___qualifiedName or ___mofId prints as "null" rather than failing.
        String str = ___qualifiedName + "::" + ___mofId + "(";

        String atrValue;
        Object atrV;
        // Begin for AttributeLink Name
        atrV = refGetValue("name");
        if (atrV == null) {
        atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        // Long values are cut to 20 characters plus "...", so a 25-character name prints as its
        // first 20 characters followed by "...".
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "name='" + atrValue + "'";
        str = str + ',' ;
        // End for AttributeLink Name

        // Begin for AttributeLink Visibility
        atrV = refGetValue("visibility");
        if (atrV == null) {
        atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "visibility='" + atrValue + "'";
        // Every attribute is followed by a comma, so the output ends in ",)", for example
        // "a.b.Contact::id(name='x',visibility='v',)".
        str = str + ',' ;
        // End for AttributeLink Visibility

        str = str + ")";
        return str;
    }

    /**
    * returns the MofClass that represents this objects (RefBaseObject)
    */
    public RefObject refMetaObject() {
        // The meta-object is looked up by name on each call; the ___metaObject field is not used
        // here.
        return ___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.Contact", false);
    }

    /**
    * returns the package of this object (RefBaseObject)
    */
    public RefPackage refImmediatePackage() {
        // A cached package that is the M1 root reads as null, matching set___ImmediatePackage,
        // which never stores the root.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
                return null;
        } else if (___qualifiedNameImmediatePackage != null)
                if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                    ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
                }
        // May still be null when no qualified name was set or it names the root.
        return ___immediatePackage;
    }

    /**
    * returns the outermost package of this object
    */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            // Without a package the repository's M1 top-level package is returned.
            return ___repository.getTopLevelPackageM1();
        } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        } else if (rp != null) {
            // Asks the package for its own outermost package and keeps the immediate one if that
            // answers null.
            if (!rp.equals(this)) {
                RefPackage rp_ = rp.refOutermostPackage();
                if (rp_ != null) {
                    rp = rp_;
                }
            }
        }
        return rp;
    }

    /**
    * returns the MOF_ID string of this object
    */
    public String refMofId() {
        return ___mofId;
    }

    /**
    * This operation represents the JMI operation.
    * 
    * @param deepVerify Boolean value for a deep check
    */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
    * Returns the repository this object is located in.
    */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
    * Sets the repository this object is located in.
    */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
    * determines whether two MDR-Objects are equals (refers to RefBaseObject-interface)
    */
    public boolean equals(Object other) { 
        String otherMofId = null; 
        // Equality is by MOF id only, and a plain String holding the id also compares equal; the
        // reverse comparison String.equals(this) is false, so the relation is not symmetric.
        if (other instanceof RefBaseObject) otherMofId = ( ( RefBaseObject ) other ).refMofId();
        else if (other instanceof String) otherMofId = (String) other; 
        return (___mofId.equals(otherMofId)); 
    } 

    /**
    * determines the hash-code of this object (refers to RefBaseObject-interface)
    */ 
    public int hashCode() {
        // Consistent with equals because both use only ___mofId; a null id makes both throw
        // NullPointerException.
        return ___mofId.hashCode();
    }

    /**
    * tells if the object is in changed-state
    */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
    * tells if the object is in new-state
    */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // The new state is computed from the old and requested ones, so asking for a state does
        // not guarantee it is taken.
        ___state = StateEnum.changeState(___state, state);
    }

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

    /**
    * Sets the immediate composite of this instance.
    * Only for containment-attributes!
    */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Takes identity, repository, naming and version data from o, but drops the composite and
     * leaves the state, instantiator and any links unchanged. Name and visibility are copied only
     * when o is a Contact.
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
        if (o instanceof Contact) {
            this.__name = ((Contact) o).getName();
            this.__visibility = ((Contact) o).getVisibility();
        }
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

        // The M1 root package is stored as null, so no other code needs to check for the root
        // sentinel.
        if (immediatePackage != null && (((IMMRObject) immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
    * Returns the chain of instantiators, outermost first.
    */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);

        // Walks from the direct instantiator outward and inserts each one at the front, so a chain
        // this->A->B becomes [B, A]. The walk does not end if the chain loops back on itself.
        for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
        }
        return list;
    }

    /**
    * Returns the M1 instantiator of this M1 object, null for top-level M1 object instances
    */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
    * Sets the M1 instantiator of this M1 object
    */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
    * This operation represents the JMI operation.
    * 
    * @param  feature   A RefObject representing the ModelElement to set the value for
    * @param  value     The new value
    */
    public void refSetValue(RefObject feature, Object value) {
        // A feature that is null or not a ModelElement is silently ignored rather than rejected.
        if ((feature != null) && (feature instanceof ModelElement))
            refSetValue(((ModelElement) feature).getName(), value);
    }

    /**
    * This operation represents the JMI operation.
    * 
    * @param  featureName The name of the ModelElement to set the value for
    * @param  value       The new value
    * @exception InvalidNameException Is thrown if featureName is null
    * @exception InvalidCallException Is thrown if the object does not have the feature
    */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null)
            throw new InvalidNameException(featureName);
        if (featureName.compareTo("name") == 0) {
            // Casts without a type check, so a value of the wrong type throws ClassCastException
            // before the state changes.
            this.__name = (String) value;
            set___State(StateEnum.STATE_CHANGED);

        } else if (featureName.compareTo("visibility") == 0) {
            this.__visibility = (VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);

        } else if (featureName.compareTo("clientDependency") == 0) {
            // For multi-valued features the members of the value are added one by one to the
            // queried list.
            getClientDependency().addAll((Collection) value);

        } else if (featureName.compareTo("constraint") == 0) {
            getConstraint().addAll((Collection) value);

        } else if (featureName.compareTo("importer") == 0) {
            getImporter().addAll((Collection) value);

        } else if (featureName.compareTo("namespace") == 0) {
            // Delegates to setNamespace, so the old owner link is kept and the state is not
            // changed.
            setNamespace((Namespace) value);

        } else if (featureName.compareTo("email") == 0) {
            getEmail().addAll((List) value);

        } else if (featureName.compareTo("location") == 0) {
            getLocation().addAll((List) value);

        } else if (featureName.compareTo("responsibleParty") == 0) {
            getResponsibleParty().addAll((Collection) value);

        } else if (featureName.compareTo("telephone") == 0) {
            getTelephone().addAll((List) value);

        } else if (featureName.compareTo("url") == 0) {
            getUrl().addAll((List) value);

        } else
            throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
    * This operation represents the JMI operation.
    * 
    * @param  feature     A RefObject representing the ModelElement of which the value should be retrieved
    * @return The value of the ModelElement in the current object; null if feature is not a ModelElement.
    */
    public Object refGetValue(RefObject feature) {
        // Any feature that is not a ModelElement, null included, yields null instead of an
        // exception.
        if (feature instanceof ModelElement)
            return refGetValue(((ModelElement) feature).getName());
        return null;
    }

    /**
    * This operation represents the JMI operation.
    * 
    * @param  featureName The name of the ModelElement of which the value should be retrieved
    * @return The value of the ModelElement in the current object.
    * @exception InvalidNameException Is thrown if featureName is null
    * @exception InvalidCallException Is thrown if the object does not have the feature
    */
    public Object refGetValue(String featureName) {
        if (featureName == null)
            throw new InvalidNameException(featureName);
        if (featureName.compareTo("name") == 0) {
            return this.__name;

        } else if (featureName.compareTo("visibility") == 0) {
            return this.__visibility;

        } else if (featureName.compareTo("clientDependency") == 0) {
            return getClientDependency();

        } else if (featureName.compareTo("constraint") == 0) {
            return getConstraint();

        } else if (featureName.compareTo("importer") == 0) {
            return getImporter();

        } else if (featureName.compareTo("namespace") == 0) {
            return getNamespace();

        } else if (featureName.compareTo("email") == 0) {
            return getEmail();

        } else if (featureName.compareTo("location") == 0) {
            return getLocation();

        } else if (featureName.compareTo("responsibleParty") == 0) {
            return getResponsibleParty();

        } else if (featureName.compareTo("telephone") == 0) {
            return getTelephone();

        } else if (featureName.compareTo("url") == 0) {
            return getUrl();

        } else
            throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
    * This operation represents the JMI operation. No operations are supported; always returns null.
    * 
    * @param  requestedOperation Operation to call
    * @param  arguments          List of arguments. May be null for operations without parameters
    * @return Always null
    */
    public Object refInvokeOperation(RefObject requestedOperation, List arguments) throws RefException {
        return null;
    }

    /**
    * This operation represents the JMI operation. No operations are supported; always returns null.
    * 
    * @param  requestedOperation Operation to call
    * @param  arguments          List of arguments. May be null for operations without parameters
    * @return Always null
    */
    public Object refInvokeOperation(String requestedOperation, List arguments) throws RefException {
        return null;
    }

    /**
    * This operation represents the JMI operation.
    * 
    * @param  objType           The object type to test against
    * @param  considerSubtypes  true, if subtypes of objType are to be tested against; otherwise only the objType itself is to be tested
    * @return True if this object is of the specified type; otherwise False
    */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass) objType;
        // The exact match compares against the encoded form of the type's qualified name, but the
        // supertype loop below compares the raw, unencoded names.
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;

        if ((!flag) && considerSubtypes) {

            MofClass mo = (MofClass) refMetaObject();
            Iterator i = mo.allSupertypes().iterator();
            // Stops at the first supertype whose qualified name matches.
            while (i.hasNext() && !flag) {
                MofClass mcs = (MofClass) i.next();

                flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    /**
    * This attribute represents the JMI attribute.
    * 
    */
    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        // Takes the text after the last dot as the class name; a name without a dot gives n = -1
        // and uses the whole string. A null immediate package throws NullPointerException.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    public RefFeatured refOutermostComposite() {
        return this;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
    * Removes all links of this object and deletes it from its class.
    */
    public void refDelete() {
        List list;
        Collection c;
        Iterator i;
        RefObject ro;

        ___composite = null;
        list = new LinkedList();
        c = null;
        i = null;
        ro = null;
        list.add(this);
        // The list only ever holds this object, so the loop removes this object's own links and
        // the nested refDelete branch is not reached.
        for (i = list.iterator(); i.hasNext();) {
            ro = (RefObject) i.next();
            if (ro != null) {
                if (!ro.equals(this)) ro.refDelete();
                ___repository.removeAllLinksM1(ro);
            }
        }
        // Must run after the links are removed; the class is resolved from the qualified name and
        // the immediate package, so both must still be set.
        RefClass rcl = this.refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }

    static Class refBaseObjectClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is turned into an Error so it can be thrown from the static
            // initializer above.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
