package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * JMI implementation class for M1 object of class Model
 *
 * The description for the class is listed in the <CODE>Model</CODE> class.
 *
 */


public class ModelImpl
    implements java.io.Serializable, IMMRObject, org.omg.cwm.objectmodel.core.Model {

    static final long serialVersionUID = -6998839L;

    /** Generic logging location of the class*/
    protected final static Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

    /** MOF Id of the element */
    protected String ___mofId;


    /** State of the element in the MMR */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /** generator version -> model dependent */
    protected final String ___generatorVersion = "1.1.1";

    /** reference to repository */
    protected transient IRepository ___repository;

    /** reference to the meta object of this element */
    protected transient RefObject ___metaObject;

    /** reference to the parent instance instance, null if it's a top level element*/
    protected transient RefFeatured ___composite = null;

    /** instantiator */
    protected transient IMMRObject ___instantiator;

    /** First part of the version of the M1 element, containing the date of creation, int value formatted.
     example: "20020318"
     */
    protected String ___createdAt;

    /** Second part of the version of the M1 element, containing the user who created it.
     */
    protected String ___createdBy;

    /** Last part of the version of the M1 element, containing the date of the last change, int value formatted.
     example: "20031201"
     */
    protected String ___lastChangedAt;

    /** Last part of the version of the M1 element, containing the user who made the last changes.
     */
    protected String ___lastChangedBy;

    /** Release info for the M1 element
     */
    protected String ___release;

    /** When is a M1 element literal deprecated -> >0 means element is deprecated info for the M1 element
     */
    protected int ___deprecated;

    /** Qualified name of the M1 instance, like M1_PACKAGE::M2_CLASS::M1_INSTANCE_ID
     */
    protected String ___qualifiedName;

    /** Qualified name of the immediate package of the M1 element instance, like M1_PACKAGE
     */
    protected String ___qualifiedNameImmediatePackage;

    /** The immediate package of this M1 element,. if the element instance has no package we return
     null (top level package). This variable will be lateinitialized by the refImmediatePackage
     method.
     */
    protected transient RefPackage ___immediatePackage = null;





    // Attribute name

    private java.lang.String __name;


    // Attribute visibility

    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;






    // Constructor
    /** Constructor for the JMI implementation class. It is invoked via the JMI class
     * without a reference to a repository. See the ModelClass implementation
     * class of the generated JMI modul for details. Using this constructor
     * is not advised -> don't forget to use a repository as parameter if needed.
     *
     */
    public ModelImpl() {
    }



    // constructor
    /** Constructor for the JMI implementation class. It is invoked via the JMI class
     * using a reference to a repository. See the ModelClass implementation
     * class of the generated JMI modul for details. Using this constructor
     * an id will automatically be generated.
     *
     * @param repository Repository to use
     */
    public ModelImpl(IRepository repository) {

        // store references
        this.___repository = repository;


        // generate automatically the Id for the element
        this.___mofId = Repository.createMofId();
    }





    public java.lang.String getName() {
        return __name;
    }


    /**
     * Every attribute write goes through set___State, which lets StateEnum.changeState decide
     * whether the new or deleted state may be overwritten.
     */
    public void setName(java.lang.String p1) {
        __name = p1;
        this.set___State(StateEnum.STATE_CHANGED);
    }


    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return __visibility;
    }


    public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind p1) {
        __visibility = p1;
        this.set___State(StateEnum.STATE_CHANGED);
    }


    public java.util.Collection getClientDependency() {

        // Each call queries container 1 again and returns its list as is; this instance holds no
        // copy of the links.
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }


    public java.util.Collection getConstraint() {

        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }


    public java.util.Collection getImporter() {

        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }


    /**
     * Only the first ElementOwnership link is used; no link yields null.
     */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {

        java.util.List list =
            this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = (list.iterator()).next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace)o;
    }


    /**
     * The namespace end has an upper bound of 1, so the container replaces an existing owner link;
     * the state is not marked changed as it is for attribute setters.
     */
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace p1) {

        this.___repository.getAssociationsContainer(1).refAddLink(
            "org.omg.cwm.objectmodel.Core.ElementOwnership", this, p1);

    }


    /**
     * ownedElement reads the second end of the same ElementOwnership association whose first end
     * namespace reads, so the two navigate it in opposite directions.
     */
    public java.util.Collection getOwnedElement() {

        return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }





    public java.util.Collection getImportedElement() {

        return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }






    // constructor
    /** Constructor for the JMI implementation class. It is invoked via the JMI class
     * using a reference to a repository and initializing ALL attributes (without
     * links or foreign keys). See the ModelClass implementation
     * class of the generated JMI modul for details. Using this constructor
     * an id will automatically be generated (set).
     *
     * @param repository Repository to use
     */
    public ModelImpl(IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility) {

        // store references
        this.___repository = repository;


        // generate automatically the Id for the element

        this.___mofId = Repository.createMofId();

        // set attributes
            this.__name = name;
            // This constructor does not call set___State, so the instance stays in its initial new
            // state despite the attributes being set.
            this.__visibility = visibility;
    }



    /**
     * Creates a String representation of this object.
     * Iterates over all single-valued attributes in the package,
     * applies the following rules:
     * <p>
     * <ul>
     * <li>Attributes of (certain datatypes) are surrounded by "'"s</li>
     * <li>Undefined attributes are nulls</li>
     * <li>Attributes are separated by commas</li>
     * <li>Very long attributes are substringed</li>
     * <li>qualified name is displayed in the beginning</li>
     * </ul>
     * <br>
     * The following way:
     * <p>
     * <code>
     * package::someowner(name='foo'. code='010')
     * </code><br>
     *
     * @return String
     */
    public java.lang.String toString() {

        // The header is the qualified name and MOF id; both may be null on an instance built with
        // the no-argument constructor, and string concatenation then prints "null" instead of
        // failing.
        java.lang.String str = ___qualifiedName+"::"+___mofId+"(";

        // Values longer than 20 characters are cut to their first 20 characters plus "...", so a
        // 25-character name prints as 20 characters and an ellipsis.
        final int maxValueLen = 20;

        java.lang.Object temp;
        java.lang.String strValue;

        // Values are read through refGetValue rather than the fields, so toString follows the same
        // attribute dispatch as reflective callers.
        temp = this.refGetValue("name");
        if (temp == null) {
            strValue = null;
        } else {
            strValue = temp.toString();
        }
        // return only a reasonable amount of character
        if (strValue != null && strValue.length() > maxValueLen) {
            strValue = strValue.substring(0,maxValueLen) + "...";
        }
        str += "name='"+strValue+"'";

        // A comma follows every attribute, including the last, so the text always ends in ",)".
        str += ',';


        temp = this.refGetValue("visibility");
        if (temp == null) {
            strValue = null;
        } else {
            strValue = temp.toString();
        }
        // return only a reasonable amount of character
        if (strValue != null && strValue.length() > maxValueLen) {
            strValue = strValue.substring(0,maxValueLen) + "...";
        }
        str += "visibility='"+strValue+"'";

        str += ',';

        str += ")";

        return str;
    }




    public javax.jmi.reflect.RefObject refMetaObject() {
        return this.___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Model", false);
    }


    // returns null for the M1 root package, otherwise the package is resolved lazily
    // from the qualified name of the immediate package
    public javax.jmi.reflect.RefPackage refImmediatePackage() {

        // get the package if not already determined it otherwise get it from the repository
        if (___immediatePackage != null ) {
            // A cached package that is the M1 root counts as "no package" and yields null,
            // matching what set___ImmediatePackage stores for that root.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            // Lazy resolution happens only when a package name is known and is not the M1 root;
            // otherwise the cached field stays null and null is returned.
            if (___qualifiedNameImmediatePackage != null &&
                    ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") !=0) {
                // it's not one of the MOF packages -> must be an M1 package thusly delegate query to the repository
                ___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }




    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
        if (rp==null) {
            // no package found thus the repository's M1 top-level package is the outermost package
            return this.___repository.getTopLevelPackageM1();
        }
        // The reverse check is needed because refImmediatePackage can return the root when it was
        // assigned directly to the field.
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return this.___repository.getTopLevelPackageM1();
        }
        // rp is already known to be non-null here, so only the equals test can select the empty
        // branch.
        if (rp == null  ||  rp.equals(this)
               ) {
            // we are only allowed to do this when we have no parent reference (rp==null) -> we are the outermost instance...
        } else {
            // try to traverse the reference of the parent until we find the outermost package
            javax.jmi.reflect.RefPackage outermost = rp.refOutermostPackage();
            // A null from the parent keeps rp as the result, so the walk never returns null once a
            // package has been found.
            if (outermost != null) {
                rp = outermost;
            }
        }
        return rp;
    }


    public java.lang.String refMofId() {
        return this.___mofId;
    }


    public java.util.Collection refVerifyConstraints(boolean deep) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deep);
    }






    public IRepository get___Repository() {
        return this.___repository;
    }


    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }




    /**
     * Compares the MOF Id of this object with the MOF Id of the other object
     * (a RefBaseObject or a MOF Id string).
     *
     * @param other
     * @return boolean
     */
    public boolean equals(java.lang.Object other) {
        // check if the other object has a MOFId attribute
        java.lang.String otherMofId = null;
        // Equality is by MOF id alone and also accepts a bare id string, so equals is not
        // symmetric with String.equals; a null ___mofId throws here.
        if (other instanceof RefBaseObject) otherMofId = ((RefBaseObject)other).refMofId();
        else if (other instanceof String) otherMofId = (String)other;
        return ___mofId.equals(otherMofId);
    }


    /**
     * Returns the hashCode of the MofId String which is unique for this object.
     *
     * @return int
     */
    public int hashCode() {
        // This must agree with equals, so it hashes only the MOF id; an instance without an id
        // throws.
        return ___mofId.hashCode();
    }



    /**
     * Returns true if this object must be updated in the underlying persitance layer upon a commit
     *
     * @return  boolean
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * Returns true if this object is new and yet to be saved in the underlying persitance layer
     *
     * @return  boolean
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }


    /**
     * Returns the state of this persistent object.
     * @return StateEnum
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Sets the state of this persistent object
     *
     * @param state
     */
    public void set___State(StateEnum state) {
        // the new and delete states have to be protected, because they are visible to the
        // client via the refState method this has to be checked here
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Gets the version of the generator that created this peristeny object. This is needed to decide
     * how much generic the e.g. the toString() method is providing.
     *
     * @return String
     */
    public java.lang.String get___GeneratorVersion() {
        return ___generatorVersion;
    }


    /**
     * Sets the creation date of this persistent object.
     *
     * @param crAt
     */
    public void set___CreatedAt(java.lang.String crAt) {
        ___createdAt = crAt;
    }

    /**
     * Gets the creation date of this persistent object.
     *
     * @return String
     */
    public java.lang.String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Sets who created this persistent object.
     *
     * @param crBy
     */
    public void set___CreatedBy (java.lang.String crBy) {
        ___createdBy = crBy;
    }

    /**
     * Gets who created this persistent object.
     *
     * @return String
     */
    public java.lang.String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Sets the modification date of this persistent object.
     *
     * @param laAt
     */
    public void set___LastChangedAt(java.lang.String laAt) {
        ___lastChangedAt = laAt;
    }

    /**
     * Gets the modification date of this persistent object.
     *
     * @return String
     */
    public java.lang.String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Sets who modified this persistent object.
     *
     * @param laBy
     */
    public void set___LastChangedBy(java.lang.String laBy) {
        ___lastChangedBy = laBy;
    }

    /**
     * Gets who modifed this persistent object.
     *
     * @return String
     */
    public java.lang.String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Sets the release string of this persistent object.
     *
     * @param release
     */
    public void set___Release(java.lang.String release) {
        ___release = release;
    }

    /**
     * Gets the release string of this persistent object.
     *
     * @return String
     */
    public java.lang.String get___Release() {
        return ___release;
    }

    /**
     * Sets the deprecation version of this persistent object.
     *
     * @param deprecated
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     * Gets the deprecation version of this persistent object.
     *
     * @return int
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * Sets the immediate composite (only this one not the outermost !!!) of this M1 CompositeInstance
     * instance. If the entry is null it is assumed that we have no parent and get outermost returns this
     * @param superior
     */
    public void set___ImmediateComposite(RefFeatured superior) {
        // This composite is what refImmediateComposite returns; ___copy resets it to null on
        // copies.
        ___composite = superior;
    }

    /**
     * Used for deep copying of M1 instances
     */
    public void ___copy(IMMRObject original) {
        // copy all values via accsesors, note we use the switched properties due to the copy of
        // the M1 element
        this.___mofId = original.get___MofId();
        // The repository and the package reference are shared with the original, not duplicated.
        this.___repository = original.get___Repository();
        this.___qualifiedName =  original.get___QualifiedName();
        this.___qualifiedNameImmediatePackage =  original.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = original.get___ImmediatePackage();
        // A copy starts without a composite even when the original has one.
        this.___composite = null;
            this.___createdAt = original.get___CreatedAt();
            this.___createdBy = original.get___CreatedBy();
            this.___lastChangedAt = original.get___LastChangedAt();
            this.___lastChangedBy = original.get___LastChangedBy();
            this.___release = original.get___Release();
            this.___deprecated = original.get___Deprecated();
        // Attribute values are copied only from a Model; any other IMMRObject gives only the
        // bookkeeping fields.
        if (original instanceof Model) {
            this.__name = ((Model)original).getName();
            this.__visibility = ((Model)original).getVisibility();
        }
    }

    /**
     * Gets the immediate Id of the element (NOT the one path like the qualified name)
     *
     * @return String
     */
    public String get___MofId() {
        return ___mofId;
    }

    /** Sets the Id of this instance.
     *
     */
    public void set___MofId(java.lang.String id) {
        this.___mofId = id;
    }

    /** Gets the qualified name of the element.
     *
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /** Gets the qualified name of the immediate package of the element. Used for the lazy
     *  initialization of the ___immediatePackage variable
     *
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /** sets the qualified name of the element instance: mostly used internally but may also be used from the outside
     *
     */
    public void set___QualifiedName(java.lang.String qName) {
        // set the qname
        ___qualifiedName = qName;
    }

    /** sets the qualified name of the immediate package of the element instance: mostly used internally but may also be used from the outside
     *
     */
    public void set___QualifiedNameImmediatePackage(java.lang.String qName) {
        // set the qname
        ___qualifiedNameImmediatePackage = qName;
    }

    /**
     */
    public void set___ImmediatePackage(RefPackage qName) {

            // if the qualified name of the package is MOF_PACKAGE_M1_ROOT set the immediate package to
            // null and the client shall read the result as "no package"
           if (qName != null && ((IMMRObject)qName).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
                // The M1 root is stored as null so that callers read it as "no package"; a root
                // whose qualified name is null throws here.
                ___immediatePackage = null;
            } else {
                ___immediatePackage = qName;
            }
    }





    /** This method returns a list of all instantiators, the outermost one first.
     *  The list contains no elements if this is a top level element.
     *
     */
    public java.util.List get___ListOfInstantiators() {
        // Each ancestor is inserted at index 0, so for a chain A created by B created by C the
        // list comes out as C, B.
        java.util.ArrayList list = new java.util.ArrayList(1);
        IMMRObject parent = this.get___Instantiator();
        while (parent != null) {
            // add in front of the parent at 0 in the list
            if (list.size()==0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
            // set the actual parent and check if that has a parent itself then we can
            // add that into the composite path
            parent = parent.get___Instantiator();
        }
        return list;
    }




    /** Gets the instantiator of this M1 element. If no parent (a top level element) we return null
     *
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /** Sets the instantiator during the create method of the parent
     *
     */
    public void set___Instantiator(IMMRObject parent) {
        ___instantiator = parent;
    }




    public boolean throwsConstraintViolations() {
        return true;

    }





    public void refSetValue(RefObject attr, java.lang.Object value) {
        // Non-ModelElement or null meta objects are ignored silently rather than rejected.
        if ((attr == null) ||  !(attr instanceof javax.jmi.model.ModelElement)) {
            // ignore -> we always get only ModelElemenet
        } else {
            refSetValue(((javax.jmi.model.ModelElement)attr).getName(), value);
        }
    }

    
    public void refSetValue(String name, java.lang.Object value) {
        // A null name is rejected before any comparison so that compareTo cannot throw
        // NullPointerException.
        if (name == null) throw new InvalidNameException(name);

        // Only name and visibility write fields and mark the state; the association names act on
        // the repository lists and leave the state unchanged.
        if (name.compareTo("name") == 0) {
            this.__name = (java.lang.String)value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (name.compareTo("visibility") == 0) {
            this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (name.compareTo("clientDependency") == 0) {
                // The members of a collection argument, or a single argument itself, are added
                // to the queried list; existing links stay.
                ___addValues(this.getClientDependency(), value);
        } else if (name.compareTo("constraint") == 0) {
                ___addValues(this.getConstraint(), value);
        } else if (name.compareTo("importer") == 0) {
                ___addValues(this.getImporter(), value);
        } else if (name.compareTo("namespace") == 0) {
                // namespace is single-valued and is routed through setNamespace, which replaces
                // the owner link.
                this.setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
        } else if (name.compareTo("ownedElement") == 0) {
                ___addValues(this.getOwnedElement(), value);
        } else if (name.compareTo("importedElement") == 0) {
                ___addValues(this.getImportedElement(), value);
        } else {
            // An unknown name fails here, so every attribute and association must appear in this
            // chain.
            throw new InvalidCallException(name, null, "refSetValue()");
        }
    }


    private static void ___addValues(java.util.Collection target, java.lang.Object value) {
        if (value instanceof java.util.Collection) {
            target.addAll((java.util.Collection)value);
        } else {
            target.add(value);
        }
    }


    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject attr) {
         // A non-ModelElement meta object, including null, yields null instead of an exception.
         if (!(attr instanceof javax.jmi.model.ModelElement)) {
            // ignore -> we always get only ModelElemenet
        } else {
            return refGetValue(((javax.jmi.model.ModelElement)attr).getName());
        }
        return null;
    }


    
    public java.lang.Object refGetValue(String name) {
        if (name == null) throw new InvalidNameException(name);

        if (name.compareTo("name") == 0) {
            return this.__name;
        } else if (name.compareTo("visibility") == 0) {
            return this.__visibility;
        } else if (name.compareTo("clientDependency") == 0) {
                return this.getClientDependency();
        } else if (name.compareTo("constraint") == 0) {
                return this.getConstraint();
        } else if (name.compareTo("importer") == 0) {
                return this.getImporter();
        } else if (name.compareTo("namespace") == 0) {
                return this.getNamespace();
        } else if (name.compareTo("ownedElement") == 0) {
                return this.getOwnedElement();
        } else if (name.compareTo("importedElement") == 0) {
                return this.getImportedElement();
        } else {
            // Unknown names fail just as in refSetValue; both chains must list the same names.
            throw new InvalidCallException(name, null, "refGetValue");
        }

    }




    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject operation, java.util.List args) throws RefException {
        // to overwrite with the modul specific operation code
        return null;
    }


    public java.lang.Object refInvokeOperation(java.lang.String operation, java.util.List args) throws RefException {
        // to overwrite with the modul specific operation code
        return null;
    }


    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean ofSubclass) {
        boolean flag = false;

        MofClass mc = (MofClass)objType;
        // A direct match compares against the encoded qualified name, while the supertype loop
        // below compares unencoded names.
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;

        // we may have an instance of one of the inherited classes -> ask our meta class
        if (!(flag) && ofSubclass==true) {
            // get the meta object of this class instance
            MofClass mo = (MofClass)this.refMetaObject();
            // Supertypes are examined only when the direct test failed and subclass matches were
            // asked for; the loop stops at the first match.
            java.util.Iterator i = mo.allSupertypes().iterator();
            MofClass mcs;
            while (i.hasNext() && !flag) {
                mcs = (MofClass)i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }

        return flag;
    }












    public javax.jmi.reflect.RefClass refClass()  {

        javax.jmi.reflect.RefPackage p = refImmediatePackage();

        // The class name is whatever follows the last dot; without a dot lastIndexOf gives -1 and
        // the whole name is used.
        int n = ___qualifiedName.lastIndexOf('.');

        String name = ___qualifiedName.substring(n+1);

        // A null immediate package, as for root elements, makes this throw NullPointerException.
        return p.refClass(name);
    }


    /** Gets the immediate instantiator of the instance
     *
     */
    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        return ___composite;
    }

    /** Gets the outermost instantiator of the instance
     * Returns this since we define no parent on the MOF level -> so the parent is this
     */
    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        return this;
    }




    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }





    /**
     * Owned elements are deleted before this element so their links and instances are gone before
     * the owner's class drops it.
     */
    public void refDelete() {

        // we delete each element that is a part of the composite/ o e_cpart_of of us except ourselves


        // this is the list of our sublings
        java.util.List list = new java.util.LinkedList();



        // caching helper
        java.util.Collection c = null;

        java.util.Iterator i = null;

        RefObject ro = null;



        // relation e_cpart_of with destination composition Class
            c = (java.util.Collection)this.refGetValue("ownedElement");
            // The owned elements are gathered into a separate list before deleting, so the
            // repository query is not changed while it is being iterated.
            i = c.iterator();
            while (i.hasNext()) {
                ro = (RefObject)i.next();
                if (ro != null) list.add(ro);
            }


        // add us last to the list so we remove first all our sublings
        list.add(this);

        // for each item other than ourselves call delete; the links are removed from the repository for every item
        i = list.iterator();
        while (i.hasNext()) {
             ro = (RefObject)i.next();
             if (ro != null) {
                 // This element is skipped for refDelete to avoid recursing, but its links are
                 // still removed in this loop.
                 if (!ro.equals(this)) ro.refDelete();
                 // remove that element as source or target from all links
                 ___repository.removeAllLinksM1(ro);
             }
        }


        // finally remove ourselves by deleting the instance from our class

        javax.jmi.reflect.RefClass rcl = this.refClass();




        ((IRefClass)rcl).deleteInstance(this);



    }

}
