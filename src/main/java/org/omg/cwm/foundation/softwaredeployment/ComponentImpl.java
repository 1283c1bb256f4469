package org.omg.cwm.foundation.softwaredeployment;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Repository-backed JMI object for the CWM Component class. Plain attributes live in fields, while
 * references are stored as links in association container 1 of the repository, so every reference
 * getter needs a repository to be set.
 */
public class ComponentImpl implements Serializable, IMMRObject, Component {

    // ------------------------------------------------------------------------
    // STATIC variables.
    // ------------------------------------------------------------------------
    static final long serialVersionUID = -1789895523L;
    // logging location, resolved lazily through the RefBaseObject class
    protected static final Location ___location = Utilities.getUtilities().getLocation((ComponentImpl.refBaseObjectClass == null) ? (ComponentImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : ComponentImpl.refBaseObjectClass );

    // ------------------------------------------------------------------------
    // Instance variables.
    // ------------------------------------------------------------------------
    protected String ___mofId;
    /**
     * New instances start in STATE_NEW, and setters move the state to STATE_CHANGED through
     * StateEnum.changeState. The field is transient, so after deserialization it is null until
     * set___State or ___copy assigns it.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Transient, so a deserialized object has no repository and every association call throws
     * NullPointerException until set___Repository or ___copy supplies one.
     */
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
     * Cache for refImmediatePackage. It is never set to the root package, because both
     * set___ImmediatePackage and refImmediatePackage map the root to null.
     */
    protected transient RefPackage ___immediatePackage = null;
    private String __name;
    private VisibilityKind __visibility;
    private boolean __isAbstract = false;
    static Class refBaseObjectClass;


    // ------------------------------------------------------------------------
    // Constructors.
    // ------------------------------------------------------------------------
    /**
     * Constructor to use with reflection (Class.newInstance() method).
     */
    public ComponentImpl() {
        // nothing.
    }

    /**
     * Constructor to use when no attribute information is to be set.
     * 
     * @param repository the repository the object belongs to.
     */
    public ComponentImpl(IRepository repository) {
        // Each construction draws a fresh mof id, and equals and hashCode depend on that id alone.
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public String getName() {
        return __name;
    }

    /**
     * Each attribute setter marks the object changed even when the new value equals the old one.
     */
    public void setName(String newValue) {

        // Here we perform the change
        __name = newValue;
        // This class supports tracking of changes, so set its state to CHANGED.
        set___State(StateEnum.STATE_CHANGED);
    }

    public VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility(VisibilityKind newValue) {

        // Here we perform the change
        __visibility = newValue;
        // This class supports tracking of changes, so set its state to CHANGED.
        set___State(StateEnum.STATE_CHANGED);
    }

    public boolean isAbstract() {
        return __isAbstract;
    }

    public void setAbstract(boolean newValue) {

        // Here we perform the change
        __isAbstract = newValue;
        // This class supports tracking of changes, so set its state to CHANGED.
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * The live list from the association container is returned, and refSetValue adds to it
     * directly.
     */
    public java.util.Collection getClientDependency() {
        // Reference clientDependency using clients
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    public java.util.Collection getConstraint() {
        // Reference constraint using constrainedElement
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    public java.util.Collection getImporter() {
        // Reference importer using importedElement
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    /**
     * Takes only the first ElementOwnership link. An empty or null result gives a null namespace.
     */
    public Namespace getNamespace() {
        // Reference namespace using ownedElement
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object entry = null;
        if (list != null && list.size() > 0) {
            entry = list.iterator().next();
        }
        return (Namespace)entry;
    }

    /**
     * Adds a link without removing any earlier ElementOwnership link, so calling it repeatedly can
     * leave several owners. getNamespace then still returns only the first one.
     */
    public void setNamespace(Namespace newValue) {

        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",
                                                                 this, 
                                                                 newValue);
    }

    /**
     * This is the same association as getNamespace but queried from the other end, so it yields
     * the elements this object owns.
     */
    public java.util.Collection getOwnedElement() {
        // Reference ownedElement using namespace
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    public java.util.List getFeature() {
        // Reference feature using owner
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    }

    /**
     * Constructor taking all attributes of class Component
     *  as parameters.
     * 
     * @param repository the repository the object belongs to.
     * @param name 
     * @param visibility 
     * @param isAbstract 
     * 
     */
    public ComponentImpl(IRepository repository, String name, VisibilityKind visibility, boolean isAbstract) {
        // Unlike the setters, this constructor leaves the state at STATE_NEW.
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __isAbstract = isAbstract;
    }

    // ------------------------------------------------------------------------
    // RefBaseObject interface.
    // ------------------------------------------------------------------------
    /**
     * Returns a string representation of the RefObject.
     * 
     * @return a string representation of the RefObject.
     */
    public String toString() {
        // Example: a name of 25 characters prints as its first 20 characters followed by "...".
        // The output ends with ",)" because a comma follows every value, including the last.
        int maxValueLen = 20;

        // print out "<qualified name>::<mof id>(t1, t2, ..)"
        String result = ___qualifiedName + "::" + ___mofId + "(";

        // print value of name
        Object value = this.refGetValue("name");
        String valueStr = (value == null ? null : value.toString());
        // if value is too long then cut it to the first maxValueLen chars
        if(valueStr != null && valueStr.length() > maxValueLen)
            valueStr = valueStr.substring(0, maxValueLen) + "...";
        result += "name='" + valueStr + "'";
        result += ',';

        // print value of visibility
        value = this.refGetValue("visibility");
        valueStr = (value == null ? null : value.toString());
        // if value is too long then cut it to the first maxValueLen chars
        if(valueStr != null && valueStr.length() > maxValueLen)
            valueStr = valueStr.substring(0, maxValueLen) + "...";
        result += "visibility='" + valueStr + "'";
        result += ',';

        // print value of isAbstract
        value = this.refGetValue("isAbstract");
        valueStr = (value == null ? null : value.toString());
        // if value is too long then cut it to the first maxValueLen chars
        if(valueStr != null && valueStr.length() > maxValueLen)
            valueStr = valueStr.substring(0, maxValueLen) + "...";
        result += "isAbstract='" + valueStr + "'";
        result += ',';

        result += ")";

        return result;
    }

    /**
     * Returns the meta-object that corresponds to the receiver.
     * 
     * @return the meta-object that corresponds to the receiver.
     */
    public RefObject refMetaObject() {
        // Resolves the M2 meta-object by its fixed qualified name on every call, with no caching.
        return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.Component", false);
    }

    /**
     * Gets the RefPackage instance immediately containing the object.
     * 
     * @return RefPackage instance immediately containing the object.
     */
    public RefPackage refImmediatePackage() {
        // if package is already retrieved we may use it
        if(___immediatePackage != null) {
            // if the element is root package use qualifiedname
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                // For the root package this returns null, so callers read null as "contained
                // directly in the root".
                return null;
            }
        } else if(___qualifiedNameImmediatePackage != null) {
            // not root package?
            if(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                // The package is looked up lazily by its qualified name and then cached. When that
                // name is the root name, nothing is cached and the method returns null.
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * Gets the outermost package instance 
     * containing the object.
     * 
     * @return outermost package instance containing the object.
     */
    public RefPackage refOutermostPackage() {
        // When there is no parent package, the repository's M1 top-level package is returned.
        RefPackage pkg = refImmediatePackage();
        // pkg is root package
        if(pkg == null) return ___repository.getTopLevelPackageM1();
        // package is root package
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName())) return ___repository.getTopLevelPackageM1();

        // otherwise go on with recursive call
        // avoid loop forever
        if(pkg == null || pkg.equals(this)) 
            return pkg;
        else {
            // When the parent reports no outermost package, the parent itself is returned instead
            // of null.
            RefPackage rootPkg = pkg.refOutermostPackage();
            return (rootPkg != null)? rootPkg : pkg;
        }
    }

    /**
     * Get's unique id.
     * 
     * @return unique id.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Verifies all constraints that should be valid before the
     * element is made persistent.
     * 
     * @param verifyComposites if true it calls all contained objects
     * @return collection of exceptions occurred.
     */
    public java.util.Collection refVerifyConstraints(boolean verifyComposites) {
        // call verifier
        Verifyer verifyer = Verifyer.createVerifyer();
        return verifyer.refVerifyConstraints(this, verifyComposites);
    }

    /**
     * Hand out the repository the object belongs to.
     * 
     * @return repository the object belongs to.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Set the repository for this object. This should be done only within
     *  the creational process of this object. Do not use it otherwise.
     * 
     * @param repository the object belongs to.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Method to perform object identity check.  Note this only check for the
     *  mofid, two objects  with same mofid but from across different
     *  repositories will still return true.
     *  
     * @param o Object instance that is checked for identity.
     * @return true id the object are identical or its mofids are same
     *  otherwise false.
     */
    public boolean equals(Object o) {
        // If the given object is a repository object take its mofId otherwise
        // the object itself is the mofId
        // we do not need to check for null object since instanceof returns
        // false for a null object anyway
        String mofId1 = null;
        // Accepts either a repository object or a bare mof id String. Any other type, or null,
        // compares against a null id and gives false.
        if(o instanceof RefBaseObject)
            mofId1 = ((RefBaseObject)o).refMofId();
        else if(o instanceof String)
            mofId1 = (String)o;
        // Throws NullPointerException if the mof id was never set, as happens with the no-argument
        // constructor.
        return ___mofId.equals(mofId1);
    }

    /**
     * Method to gather a hash-key for this object. This one matches the
     *  equals(...) method. The implementation is quite easy with one note:
     *  the related objects are not taken into account!
     * 
     * @return hash-key for this object.
     */
    public int hashCode() {
        // Must stay consistent with equals, which compares mof ids only. Like equals, it fails
        // while the id is null.
        return ___mofId.hashCode();
    }

    /**
     * Returns whether the object is in state changed.
     * 
     * @return true if the object is in state changed.
     */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
     * Returns whether the object is in state new.
     * 
     * @return true if the object is in state new.
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
     * Returns current state of the object.
     * 
     * @return current state of the object.
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Changes state of the object.
     * 
     * @param state the new state of the object.
     */
    public void set___State(StateEnum state) {
        // Use static method of StateEnum to handle the state change
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Returns the generator version used for the generation of the object.
     * 
     * @return the generator version used for the generation of the object.
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Sets time when the object was created in the repository.
     * @param createdAt the time as string.
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /**
     * Gets time when the object was created in the repository.
     * @return the time as string.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Sets user who created the object.
     * @param createdBy user name.
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
     * Gets user who created the object.
     * @return user name.
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Sets time when the object was changed last time.
     * @param lastChangedAt the time as string.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * Gets time when the object was changed last time.
     * @return the time as string.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Sets user who changed the object at last time.
     * @param lastChangedBy user name.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * Gets user who changed the object last time.
     * @return user name.
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Sets in which release the object was created.
     * @param release release identifier.
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * Gets in which release the object was created.
     * @return release identifier.
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * Sets whether object is deprecated.
     * @param deprecated deprecation flag.
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     * Gets whether object is deprecated.
     * @return deprecation flag.
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * Set the composite object this object  is part of.
     * 
     * @param feature object this one is part of.
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies the local instance attributes from another object.
     *  
     * @param o instance from which attributes are copied.
     */
    public void ___copy(IMMRObject o) {
        // The mof id is taken over as well, so afterwards this object equals the source.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared on purpose rather than copied.
        ___composite = null;

        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();

        // Component attributes are copied only when the source is a Component. Otherwise they keep
        // their current values.
        if(o instanceof Component) {
            // copy attributes
            // Attribute name
            this.__name = ((Component)o).getName();
            // Attribute visibility
            this.__visibility = ((Component)o).getVisibility();
            // Attribute isAbstract
            this.__isAbstract = ((Component)o).isAbstract();
        }
    }

    /**
     * Hand out the mof id of this object.
     * 
     * @return mofid of this object.
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Sets the mofid of this object.
     * 
     * @param mofId of this object.
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Get qualified name of the class object.
     * 
     * @return qualified name.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Get qualified name of the immediate package object.
     * 
     * @return qualified name of the immediate package.
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Get immediate package object.
     * 
     * @return immediate package object.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Set qualified name of the class object.
     * @param qualifiedName of the class object.
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * Set qualified name of the immediate package object.
     * @param qualifiedNameImmediatePackage of the immediate package.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Set immediate package object.
     * 
     * @param immediatePackage immediate package object.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // if object is root object set pointer to null
        if(immediatePackage == null || ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Get list of objects that instantiated the object.
     * 
     * @return list of instantiators.
     */
    public List get___ListOfInstantiators() {	
        ArrayList instantiators = new ArrayList(1);
        // loop over all instantiators
        IMMRObject currentInstantiator = get___Instantiator();
        // Walks the instantiator chain upward and inserts each entry at the front, so the list
        // ends up ordered from outermost to nearest. The loop never ends if the chain contains a
        // cycle.
        while(currentInstantiator != null) {
            if(instantiators.size() == 0) {
                instantiators.add(currentInstantiator);
            } else {
                instantiators.add(0, currentInstantiator);
            }
            // next instantiator
            currentInstantiator = currentInstantiator.get___Instantiator();
        }
        return instantiators;
    }

    /**
     * Get instantiator object.
     * 
     * @return instantiator.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Sets the instantiator object.
     * 
     * @param instantiator object that is responsible for the creation.
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * Checks whether the implementation does throw a constraint violations.
     * @return true if it does throw a constraint violations otherwise false.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Set a MOF 2.0 reflective attribute or reference.
     * 
     * @param attribute RefObject that is related to attribute in the meta
     *  model with the specified name.
     * @param value new value of the attribute
     * @throws JmiException if the specified attribute does not
     *         exist on the meta-object of this instance
     */
    public void refSetValue(RefObject attribute, Object value) {
        // Attributes that are not ModelElements are silently ignored.
        if(attribute != null && attribute instanceof ModelElement) {
            this.refSetValue(((ModelElement)attribute).getName(), value);
        }
    }

    /**
     * Set a MOF 2.0 reflective attribute or reference
     * 
     * @param name String name of an attribute in the instance's
     *  meta-object
     * @param value new value of attribute
     * @throws JmiException
     * @throws javax.jmi.reflect.InvalidNameException if name is null
     * @throws javax.jmi.reflect.InvalidCallException if name is not
     *         a known attribute or reference
     */
    public void refSetValue(String name, Object value) {
        if (name == null)
        {
            throw new javax.jmi.reflect.InvalidNameException(name);
        }
        else if ((name).compareTo("name") == 0) {
            // Note: sometimes this cast can be problematic:
            //  A Collection is not the same as a primitive type arrays
            //  in the meta model but the JMI maps them to the same type Collection
            //  in Java.
            __name = (String)value;
            this.set___State(StateEnum.STATE_CHANGED);
        }
        else if ((name).compareTo("visibility") == 0) {
            // Note: sometimes this cast can be problematic:
            //  A Collection is not the same as a primitive type arrays
            //  in the meta model but the JMI maps them to the same type Collection
            //  in Java.
            __visibility = (VisibilityKind)value;
            this.set___State(StateEnum.STATE_CHANGED);
        }
        else if ((name).compareTo("isAbstract") == 0) {
            // Note: sometimes this cast can be problematic:
            //  A Collection is not the same as a primitive type arrays
            //  in the meta model but the JMI maps them to the same type Collection
            //  in Java.
            __isAbstract = (Boolean)value;
            this.set___State(StateEnum.STATE_CHANGED);
        }
        else if ((name).compareTo("clientDependency") == 0) {
            addToLinks(this.getClientDependency(), value);
        }
        else if ((name).compareTo("constraint") == 0) {
            addToLinks(this.getConstraint(), value);
        }
        else if ((name).compareTo("importer") == 0) {
            addToLinks(this.getImporter(), value);
        }
        else if ((name).compareTo("namespace") == 0) {
            // Only namespace goes through a setter, because it is the single single-valued
            // reference.
            this.setNamespace((Namespace)value);
        }
        else if ((name).compareTo("ownedElement") == 0) {
            addToLinks(this.getOwnedElement(), value);
        }
        else if ((name).compareTo("feature") == 0) {
            addToLinks(this.getFeature(), value);
        }
        else {
            throw new javax.jmi.reflect.InvalidCallException(name,
                                                             null,
                                                             "refSetValue()");
        }
    }

    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }


    /**
     * Returns the current value of a MOF 2.0 reflective attribute or reference
     * 
     * @param attribute RefObject that is related to attribute in the meta
     *  model with the specified name.
     * @return object current value of the attribute
     * @throws JmiException if the specified attribute does not
     *         exist on the meta-object of this instance
     */
    public Object refGetValue(RefObject attribute) {
        if(attribute instanceof ModelElement) {
            return this.refGetValue(((ModelElement)attribute).getName());
        }
        // Anything that is not a ModelElement yields null instead of an exception.
        return null;
    }

    /**
     * Returns the current value of a MOF 2.0 reflective attribute or reference
     * 
     * @param name String name of an attribute in the instance's
     *  meta-object
     * @return current value of attribute
     * @throws JmiException
     * @throws javax.jmi.reflect.InvalidNameException if name is null
     * @throws javax.jmi.reflect.InvalidCallException if name is not
     *         a known attribute or reference
     */
    public Object refGetValue(String name) {
        if (name == null)
        {
            throw new javax.jmi.reflect.InvalidNameException(name);
        }
        else if ((name).compareTo("name") == 0) {
            return __name;
        }
        else if ((name).compareTo("visibility") == 0) {
            return __visibility;
        }
        else if ((name).compareTo("isAbstract") == 0) {
            // Boxed so that the reflective API always returns an Object.
            return Boolean.valueOf(__isAbstract);
        }
        else if ((name).compareTo("clientDependency") == 0) {
            return this.getClientDependency();
        }
        else if ((name).compareTo("constraint") == 0) {
            return this.getConstraint();
        }
        else if ((name).compareTo("importer") == 0) {
            return this.getImporter();
        }
        else if ((name).compareTo("namespace") == 0) {
            return this.getNamespace();
        }
        else if ((name).compareTo("ownedElement") == 0) {
            return this.getOwnedElement();
        }
        else if ((name).compareTo("feature") == 0) {
            return this.getFeature();
        }
        else {
            throw new javax.jmi.reflect.InvalidCallException(name,
                                                             null, "refGetValue");
        }
    }

    /**
     * Invokes one of the MOF 2.0 operations. This class has no
     * operations, so nothing is invoked.
     * 
     * @param operation RefObject that is related to attribute in the meta
     *  model with the specified name.
     * @param args list of arguments.
     * @return always null.
     */
    public Object refInvokeOperation(RefObject operation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }

    /**
     * Invokes one of the MOF 2.0 operations. This class has no
     * operations, so nothing is invoked.
     * 
     * @param operation name of the operation.
     * @param args list of arguments.
     * @return always null.
     */
    public Object refInvokeOperation(String operation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }

    public boolean refIsInstanceOf(RefObject refType, boolean considerSubtypes) {
        boolean value = false;
        // check meta-class information
        MofClass mofClass = (MofClass)refType;
        // First compares against the encoded exact qualified name, which throws
        // NullPointerException if ___qualifiedName is unset.
        value = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mofClass.getQualifiedName())) == 0);

        // check for subtypes if necessary only if other method was not successful
        if(value == false && considerSubtypes==true) {
            // get the meta-class corresponding to the class
            Iterator supertypes = ((MofClass)refMetaObject()).allSupertypes().iterator();

            // test supertypes
            while(supertypes.hasNext() && value == false) {
                MofClass supertype = (MofClass)supertypes.next();
                // get name of super type
                value = mofClass.getQualifiedName().equals(supertype.getQualifiedName());
            }
        }

        // return if instance
        return value;
    }

    /**
     * Gets the RefClass instance associated with the object.
     * 
     * @return RefClass instance associated with the object.
     */
    public RefClass refClass() {
        RefPackage pkg = refImmediatePackage();
        // Takes the simple name after the last dot; with no dot, lastIndexOf gives -1 and the
        // whole name is used. A null package from the root case throws NullPointerException.
        int startPos = ___qualifiedName.lastIndexOf('.');
        String refClassName = ___qualifiedName.substring(startPos + 1);
        return pkg.refClass(refClassName);
    }

    /**
     * Get the composite object this object  is part of.
     * 
     * @return feature object this one is part of.
     */
    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    /**
     * Get the outermost composite object this object is part of.
     * 
     * @return this object.
     */
    public RefFeatured refOutermostComposite() {
        // This always returns this object and does not walk the composite chain.
        return this;
    }

    /**
     * Gets the associations container of the meta level 
     * accessible by this object.
     * 
     * @return associations container of the meta level 
     *  accessible by  this object.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Cascading delete. First the owned elements and features are collected, then each one is
     * deleted and its links removed. Only after that are this object's own links removed and the
     * instance removed from its RefClass.
     */
    public void refDelete() {
        this.___composite = null;

        List objects = new LinkedList();

        Collection contained = null;
        Iterator it = null;
        RefObject temp = null;
        {
            contained = (Collection)this.refGetValue("ownedElement");
            it = contained.iterator();
            while (it.hasNext()) {
                temp = (RefObject)it.next();
                if (temp != null) {
                    objects.add(temp);
                }
            }
        }
        {
            contained = (Collection)this.refGetValue("feature");
            it = contained.iterator();
            while (it.hasNext()) {
                temp = (RefObject)it.next();
                if (temp != null) {
                    objects.add(temp);
                }
            }
        }
        // make sure object itself is added
        objects.add(this);

        it = objects.iterator();
        while (it.hasNext()) {
            temp = (RefObject)it.next();
            if (temp != null) {
                // do not delete from the list to be deleted
                if (! temp.equals(this)) {
                    temp.refDelete();
                }
                // remove all associations
                this.___repository.removeAllLinksM1(temp);
            }
        }

        // remove the object itself
        RefClass klass = this.refClass();
        ((IRefClass)klass).deleteInstance(this);
    }


    // loads a class by name, turning a missing class into an error
    static Class loadClass(java.lang.String className) {
        try
        {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e)
        {
            // A missing class becomes an Error, which fails static initialization of the class.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
