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
 * Repository-backed implementation of the Site metaclass. Attributes are held in plain fields,
 * while association ends are not stored here; every association getter queries the repository's
 * associations container, so those getters need a repository to be set first.
 */
public class SiteImpl implements Serializable, IMMRObject, Site {

  /**
   * Fixed stream identifier. Changing it makes previously serialized instances unreadable.
   * Transient fields such as state, repository and metaobject come back as null after
   * deserialization and must be reattached.
   */
  static final long serialVersionUID = 739515943L;
  /**
   * Holds a <code>Location </code> for tracing.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((SiteImpl.refBaseObjectClass != null) ? SiteImpl.refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));
  /**
   * Defines the MOF ID of the object. The format is defined in Repository.createMofId().
   */
  protected String ___mofId;
  /**
   * Defines the current State of the Object. For defined States see StateEnum.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /**
   * Defines the code generator version.
   */
  protected final String ___generatorVersion = "1.1.1";
  /**
   * contains a reference to the repository (= factory) which controls the object
   */
  protected transient IRepository ___repository;
  /**
   * contains a reference to the M2-object, which is the metaobject of the object the M2-layer
   */
  protected transient RefObject ___metaObject;
  /**
   * contains a reference the composite object of this object
   */
  protected transient RefFeatured ___composite = null;
  /**
   * contains a reference the class object who created this object (the instantiator of the object)
   */
  protected transient IMMRObject ___instantiator;
  /**
   * contains the timestamp (as String) when the object was created
   */
  protected String ___createdAt;
  /**
   * contains the user who created the object
   */
  protected String ___createdBy;
  /**
   * contains the timestamp (as String) when the object was last changed
   */
  protected String ___lastChangedAt;
  /**
   * contains the user who changed the object
   */
  protected String ___lastChangedBy;
  /**
   * defines the User Field <Release>, which can be retrieved and set by user. The default value is null.
   */
  protected String ___release;
  /**
   * defines the User Field <Deprecated>, which can be retrieved and set by user. The default value is 0.
   */
  protected int ___deprecated;

  /**
   * The qualified name of the class of this object.
   */
  protected String ___qualifiedName;
  /**
   * The canonical name of the immediate package containing the class of this object. A null value is equal to M1_Root.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * The immediate package containing the class of this object. A null value is equal to M1_Root.
   */
  protected transient RefPackage ___immediatePackage = null;
  /**
   * Backing fields for the Site attributes. They are read and written directly by the getters and
   * setters, by refGetValue/refSetValue and by ___copy, so adding an attribute means touching all
   * of those places.
   */
  private String __name;
  private VisibilityKind __visibility;
  private String __locationType;
  private String __address;
  private String __city;
  private String __postCode;
  private String __area;
  private String __country;

  /**
   * Empty Default Constructor.
   */
  public SiteImpl() {
  }

  /**
   * Constructor.
   * 
   * @param repository
   *            <code>IRepository</code> - the repository which creates this object.
   */
  public SiteImpl(IRepository repository) {
    // The no-argument constructor leaves the repository and MOF id null. Such an instance fails in
    // equals, hashCode and every association getter until set___Repository and set___MofId are
    // called, as ___copy does.
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }

  /**
   * Get the value of the attribute name.
   * 
   * @return name, a String
   */
  public String getName() {

    return this.__name;
  }

  /**
   * Set the value of the attribute name.
   * 
   * @param newValue
   *            value, a String
   */
  public void setName(String newValue) {

    this.__name = newValue;

    // The state is routed through StateEnum.changeState rather than assigned directly, so the
    // transition rules live in one place. The result depends on the current state, not just on the
    // requested one.
    this.set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Get the value of the attribute visibility.
   * 
   * @return visibility, a VisibilityKind
   */
  public VisibilityKind getVisibility() {

    return this.__visibility;
  }

  /**
   * Set the value of the attribute visibility.
   * 
   * @param newValue
   *            value, a VisibilityKind
   */
  public void setVisibility(VisibilityKind newValue) {

    this.__visibility = newValue;

    this.set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Get the value of the attribute locationType.
   * 
   * @return locationType, a String
   */
  public String getLocationType() {

    return this.__locationType;
  }

  /**
   * Set the value of the attribute locationType.
   * 
   * @param newValue
   *            value, a String
   */
  public void setLocationType(String newValue) {

    this.__locationType = newValue;

    this.set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Get the value of the attribute address.
   * 
   * @return address, a String
   */
  public String getAddress() {

    return this.__address;
  }

  /**
   * Set the value of the attribute address.
   * 
   * @param newValue
   *            value, a String
   */
  public void setAddress(String newValue) {

    this.__address = newValue;

    this.set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Get the value of the attribute city.
   * 
   * @return city, a String
   */
  public String getCity() {

    return this.__city;
  }

  /**
   * Set the value of the attribute city.
   * 
   * @param newValue
   *            value, a String
   */
  public void setCity(String newValue) {

    this.__city = newValue;

    this.set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Get the value of the attribute postCode.
   * 
   * @return postCode, a String
   */
  public String getPostCode() {

    return this.__postCode;
  }

  /**
   * Set the value of the attribute postCode.
   * 
   * @param newValue
   *            value, a String
   */
  public void setPostCode(String newValue) {

    this.__postCode = newValue;

    this.set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Get the value of the attribute area.
   * 
   * @return area, a String
   */
  public String getArea() {

    return this.__area;
  }

  /**
   * Set the value of the attribute area.
   * 
   * @param newValue
   *            value, a String
   */
  public void setArea(String newValue) {

    this.__area = newValue;

    this.set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Get the value of the attribute country.
   * 
   * @return country, a String
   */
  public String getCountry() {

    return this.__country;
  }

  /**
   * Set the value of the attribute country.
   * 
   * @param newValue
   *            value, a String
   */
  public void setCountry(String newValue) {

    this.__country = newValue;

    this.set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Get the values of the association end clientDependency.
   * 
   * @return clientDependency, a Collection
   */
  public java.util.Collection getClientDependency() {
    // The association queries read the live contents of container 1, which this class never
    // caches. Each call sees the current links, and the returned list is cast straight to
    // Collection.
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);

    return (java.util.Collection) list;
  }

  /**
   * Get the values of the association end constraint.
   * 
   * @return constraint, a Collection
   */
  public java.util.Collection getConstraint() {
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);

    return (java.util.Collection) list;
  }

  /**
   * Get the values of the association end importer.
   * 
   * @return importer, a Collection
   */
  public java.util.Collection getImporter() {
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);

    return (java.util.Collection) list;
  }

  /**
   * Get the value of the composite namespace.
   * 
   * @return namespace, a org.omg.cwm.objectmodel.core.Namespace
   */
  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    // ElementOwnership is treated as single-valued here. When the query returns several
    // namespaces, only the first one from the iterator is used. An empty or null list yields a
    // null namespace.
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);

    Object o = null;

    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }

    return (org.omg.cwm.objectmodel.core.Namespace) o;
  }

  /**
   * Set the value of the composite namespace.
   * 
   * @param newValue
   *            <code>org.omg.cwm.objectmodel.core.Namespace</code>
   */
  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
    // This adds a link and does not remove any earlier ownership link. Calling it twice can leave
    // two namespaces, and getNamespace then returns whichever the query lists first.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  /**
   * Get the values of the association end contact.
   * 
   * @return contact, a Collection
   */
  public java.util.Collection getContact() {
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.foundation.BusinessInformation.ContactLocation", this);

    return (java.util.Collection) list;
  }

  /**
   * Get the values of the association end containingSite.
   * 
   * @return containingSite, a Collection
   */
  public java.util.Collection getContainingSite() {
    // Unlike the other ends, this queries the second end of RelatedSites. The results are the
    // sites that have this site at the second end, not the ones it contains.
    java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.SoftwareDeployment.RelatedSites", this);

    return (java.util.Collection) list;
  }

  /**
   * This constructor sets attributes directly without calling set___State, so a new object stays
   * in STATE_NEW instead of being marked changed.
   */
  public SiteImpl(IRepository repository, String name, VisibilityKind visibility, String locationType, String address, String city, String postCode, String area, String country) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
    this.__name = name;
    this.__visibility = visibility;
    this.__locationType = locationType;
    this.__address = address;
    this.__city = city;
    this.__postCode = postCode;
    this.__area = area;
    this.__country = country;

  }

  /**
   * Each attribute is read through refGetValue and shortened to 20 characters plus "...". For
   * example, a 25-character city becomes its first 20 characters followed by "...". Null values
   * print as null, and a trailing comma stays before the closing parenthesis.
   */
  public String toString() {
    String str = "";
    java.lang.Object atrV;
    String atrValue;
    int maxValueLen = 20;
    str = ___qualifiedName + "::";
    str = str + ___mofId + "(";

    // name
    atrV = refGetValue("name");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen);
      atrValue = atrValue + "...";
    }
    str = str + "name='" + atrValue + "'";
    str += ',';

    // visibility
    atrV = refGetValue("visibility");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen);
      atrValue = atrValue + "...";
    }
    str = str + "visibility='" + atrValue + "'";
    str += ',';

    // locationType
    atrV = refGetValue("locationType");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen);
      atrValue = atrValue + "...";
    }
    str = str + "locationType='" + atrValue + "'";
    str += ',';

    // address
    atrV = refGetValue("address");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen);
      atrValue = atrValue + "...";
    }
    str = str + "address='" + atrValue + "'";
    str += ',';

    // city
    atrV = refGetValue("city");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen);
      atrValue = atrValue + "...";
    }
    str = str + "city='" + atrValue + "'";
    str += ',';

    // postCode
    atrV = refGetValue("postCode");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen);
      atrValue = atrValue + "...";
    }
    str = str + "postCode='" + atrValue + "'";
    str += ',';

    // area
    atrV = refGetValue("area");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen);
      atrValue = atrValue + "...";
    }
    str = str + "area='" + atrValue + "'";
    str += ',';

    // country
    atrV = refGetValue("country");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen);
      atrValue = atrValue + "...";
    }
    str = str + "country='" + atrValue + "'";
    str += ',';

    str = str + ")";

    return str;
  }

  // Methods (Standard)
  /**
   * MOF method. Retrieves the M2 metaobject describing the Site <code>MofClass</code>.
   * 
   * @return the reference to the Site metaobject.
   */
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.Site", false);
  }

  /**
   * MOF method.<p>
   * Returns an object describing the package which directly contains (immediately contains) the Java package containing the interfaces and classes for this object.
   * @return   package - the Java package which contains the interfaces and classes for this object
   */
  public RefPackage refImmediatePackage() {
    // When the cached package is the M1 root, this reports null but keeps the cache. When nothing
    // is cached, it resolves the package lazily from the stored qualified name, and a null or root
    // name leaves it null.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    } else {
      if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      }
      
    }
    
    return ___immediatePackage;
  }

  /**
   * MOF method.<p>
   * Returns the outermost package containing the Java package which contains the interfaces and classes for this object.
   * If there is no immediate package, or it is the M1 root, the repository's M1 top-level package is returned.
   * @return   package - the outermost package containing the Java package that holds the interfaces and classes for this object
   */
  public RefPackage refOutermostPackage() {
    // When there is no package, or the package is the M1 root, the repository's M1 top-level
    // package is returned.
    RefPackage rp = refImmediatePackage();

    if (rp == null)
      return ___repository.getTopLevelPackageM1();

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();

    // This recurses into the package's own outermost package. It keeps the immediate package when
    // the recursion yields null, so the result is never null past this point.
    if (rp != null && !rp.equals(this)) {
      RefPackage outermost = ((RefFeatured) rp).refOutermostPackage();

      if (outermost != null)
        rp = outermost;
    }

    return rp;
  }

  /**
   * MOF method. Retrieves the persistent handle identifying this object.
   * 
   * @return the JMI ID that uniquely identifies this object.
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * MOF method. Verifies a given object against its constraints defined in the MofModel. The operation can be performed recursively on the underlying object network
   * defined by the object tree on which <code>refVerifyConstraints</code> starts.
   * 
   * @param deepVerify
   *            <code>boolean</code> - true, verify constraints recursively, starting at this object, else false. 
   * @return a <code>java.util.Collection</code> with the verification results.
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();

    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * To access one of its underlying objects, each objects refers to a repository object. This method provides access to this repository object.
   * 
   * @return this object's repository
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * @param repository
   *            the new repository object of this object
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Overrides standard method of java.lang.Object for equality of objects. Uses the RefMofId to compare two objects
   * 
   * @param other
   *            the reference object with which to compare.
   * @return <code>true</code> if this objects MofId is the same as the o MofId; <code>false</code> otherwise.
   */
  public boolean equals(java.lang.Object other) {
    // Equality is by MOF id alone, and a bare String id also compares equal. This is not symmetric
    // with String.equals. A null ___mofId throws a NullPointerException here and in hashCode.
    String otherMofId = null;

    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject) other).refMofId();
    else if (other instanceof String)
      otherMofId = (String) other;

    return ___mofId.equals(otherMofId);
  }

  /**
   * Overrides standard method of java.lang.Object.
   * 
   * @return a hash code value for this object.
   */
  public int hashCode() {

    return ___mofId.hashCode();
  }

  /**
   * Tests whether an object is in state <code>STATE_CHANGED</code>.
   * 
   * @return <code>true</code> is the object´s state is <code>STATE_CHANGED</code>, <code>false</code> otherwise.
   */
  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

  /**
   * Tests whether an object is in state <code>STATE_NEW</code>.
   * 
   * @return <code>true</code> is the object's state is <code>STATE_NEW</code>, <code>false</code> otherwise.
   */
  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  // Methods (getter/setter for standard fields)
  /**
   * Get the current state of this object.
   * 
   * @return a StateEnumType indicating the state
   * @see com.sap.ip.mmr.StateEnum
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * Set the state of this object.
   * 
   * @param state
   *            StateEnumType to be set at this object
   * @see com.sap.ip.mmr.StateEnum
   */
  public void set___State(StateEnum state) {
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * Get implementation version.
   * 
   * @return String with specified version of the code generator
   */
  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }

  /**
   * Sets the string that defines the time when the object was created.
   * 
   * @param createdAt String containing the time the object is created
   */
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
   * Retrieves the string that defines the time when the object was created.
   * 
   * @return a string containing the time this object is created
   */
  public String get___CreatedAt() {
    return this.___createdAt;
  }

  /**
   * Sets the user who created the object
   * 
   * @param createdBy String containing the user who created this object
   */
  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  /**
   * Retrieves the user who created the object
   * 
   * @return a string containing the user who created this object
   */
  public String get___CreatedBy() {
    return this.___createdBy;
  }

  /**
   * Sets the string that defines the time when the object was last changed by a user.
   * 
   * @param lastChangedAt String containing the time the object is last changed by a user.
   */
  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
   * Retrieves the string that defines the time when the object was last changed by a user.
   * 
   * @return a string containing the time this object is changed last by a user.
   */
  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  /**
   * Sets the user who last changed the object.
   * 
   * @param lastChangedBy String containing the user who last changed this object
   */
  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  /**
   * Retrieves the user who last changed the object.
   * 
   * @return a string containing the user who last changed this object
   */
  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  /**
   * Sets the User Field <Release>, which can be accessed by user.
   * 
   * @param release String containing the release, the object is released
   */
  public void set___Release(String release) {
    this.___release = release;
  }

  /**
   * Retrieves the user defined field <Release> from the object.
   * 
   * @return a string containing the release of this object
   */
  public String get___Release() {
    return this.___release;
  }

  /**
   * Sets the User Field <Deprecated>, which can be accessed by user.
   * 
   * @param deprecated the deprecated value of this object
   */
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  /**
   * Retrieves the User Field <Deprecated>, defined by user.
   * 
   * @return the deprecated value of this object
   */
  public int get___Deprecated() {
    return this.___deprecated;
  }

  // Methods (getter/setter for CMP)
  /**
   * Set the composite object referencing this object. This attribute cannot be accessed by the user and Corresponds to "ImmediateComposite" in MOF.
   * 
   * @param feature
   *            A new composite reference object.
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * Takes over identity, audit fields and attributes from another object, but resets the composite
   * to null. Attribute values are copied only when the source is a Site. The state and
   * instantiator are not copied.
   */
  public void ___copy(IMMRObject o) {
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
    if (o instanceof Site) {
      this.__name = ((Site) o).getName();
      this.__visibility = ((Site) o).getVisibility();
      this.__locationType = ((Site) o).getLocationType();
      this.__address = ((Site) o).getAddress();
      this.__city = ((Site) o).getCity();
      this.__postCode = ((Site) o).getPostCode();
      this.__area = ((Site) o).getArea();
      this.__country = ((Site) o).getCountry();

    }
  }

  /**
   * To get the underlying object from the superinterface
   * 
   * @return this objects mofId
   */
  public String get___MofId() {
    return this.___mofId;
  }

  /**
   * To set the underlying object from the superinterface
   * 
   * @param mofId
   */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  /**
   * To get the underlying object from the superinterface
   * 
   * @return this objects qualified name
   */
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  /**
   * To get the underlying object from the superinterface
   * 
   * @return the qualified name of this objects immediate package
   */
  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  /**
   * To get the underlying object from the superinterface
   * 
   * @return this objects immediate package
   */
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  /**
   * To set the underlying object from the superinterface
   * 
   * @param qualifiedName
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  /**
   * To set the underlying object from the superinterface
   * 
   * @param qualifiedNameImmediatePackage
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * To set the underlying object from the superinterface
   * 
   * @param immediatePackage
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root package is stored as null, so refImmediatePackage treats the root and "no
    // package" alike. A non-null package must be an IMMRObject with a non-null qualified name, or
    // this call throws.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      this.___immediatePackage = null;
    else
      this.___immediatePackage = immediatePackage;
  }

  /**
   * Walks up the instantiator chain and inserts each parent at the front, so the outermost
   * instantiator ends up first and the direct one last. With no instantiator the result is an
   * empty list.
   */
  public java.util.List get___ListOfInstantiators() {
    IMMRObject parent;
    ArrayList list = new ArrayList(1);
    // Reihenfolge : Oberklasse an 1. Stelle
    // i.e. MOFPackage, MOFClass, MOFAttribute

    for (parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
    }
    return list;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * MOF method. Updates the value of a feature. For collection-valued features the value is added to the collection.
   * @param feature - the feature, a <code>ModelElement</code>
   * @param value - values setting
   */
  public void refSetValue(RefObject feature, Object value) {
    // A feature that is null or not a ModelElement is ignored silently rather than rejected. Only
    // its name is used to pick the attribute.
    if (feature == null || feature instanceof ModelElement == false)
      return;

    ModelElement me = (ModelElement) feature;
    String featureName = me.getName();

    this.refSetValue(featureName, value);
  }

  /**
   * MOF method.<p>
   * Updates the value of a feature. For collection-valued features the members of a collection
   * value, or a single value, are added to the collection.
   * @param featureName - name of the feature
   * @param value - values setting
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null)
      throw new InvalidNameException(featureName);

    // Attribute names set the field and mark the object changed. Association names add the value
    // to the collection returned by the query instead, and setNamespace adds an ownership link. An
    // unknown name throws InvalidCallException, and a wrong value type throws ClassCastException.
    if (featureName.compareTo("name") == 0) {
      this.__name = (String) value;
      this.set___State(StateEnum.STATE_CHANGED); // enable model change tracking
    } else if (featureName.compareTo("visibility") == 0) {
      this.__visibility = (VisibilityKind) value;
      this.set___State(StateEnum.STATE_CHANGED); // enable model change tracking
    } else if (featureName.compareTo("locationType") == 0) {
      this.__locationType = (String) value;
      this.set___State(StateEnum.STATE_CHANGED); // enable model change tracking
    } else if (featureName.compareTo("address") == 0) {
      this.__address = (String) value;
      this.set___State(StateEnum.STATE_CHANGED); // enable model change tracking
    } else if (featureName.compareTo("city") == 0) {
      this.__city = (String) value;
      this.set___State(StateEnum.STATE_CHANGED); // enable model change tracking
    } else if (featureName.compareTo("postCode") == 0) {
      this.__postCode = (String) value;
      this.set___State(StateEnum.STATE_CHANGED); // enable model change tracking
    } else if (featureName.compareTo("area") == 0) {
      this.__area = (String) value;
      this.set___State(StateEnum.STATE_CHANGED); // enable model change tracking
    } else if (featureName.compareTo("country") == 0) {
      this.__country = (String) value;
      this.set___State(StateEnum.STATE_CHANGED); // enable model change tracking
    } else if (featureName.compareTo("clientDependency") == 0) {
      addToLinks(this.getClientDependency(), value);
    } else if (featureName.compareTo("constraint") == 0) {
      addToLinks(this.getConstraint(), value);
    } else if (featureName.compareTo("importer") == 0) {
      addToLinks(this.getImporter(), value);
    } else if (featureName.compareTo("namespace") == 0) {
      this.setNamespace((Namespace) value);
    } else if (featureName.compareTo("contact") == 0) {
      addToLinks(this.getContact(), value);
    } else if (featureName.compareTo("containingSite") == 0) {
      addToLinks(this.getContainingSite(), value);
    } else {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }

  /**
   * MOF method. Get a link or feature object.
   * @param feature <code>RefObject</code> - a link or attribute object
   * @return the link or attribute
   */
  public Object refGetValue(RefObject feature) {
    // A feature that is not a ModelElement yields null, whereas an unknown name given as a string
    // throws.
    if (feature instanceof ModelElement) {
      ModelElement ele = (ModelElement) feature;

      return this.refGetValue(ele.getName());
    }

    return null;
  }

  /**
   * MOF method. Get a link or feature object. 
   * @param featureName <code>String</code> - the names of the attribute or link to access
   * @return the value for the named feature
   */
  public Object refGetValue(String featureName) {
    if (featureName == null)
      throw new InvalidNameException(featureName);

    if (featureName.compareTo("name") == 0)
      return this.__name;
    else if (featureName.compareTo("visibility") == 0)
      return this.__visibility;
    else if (featureName.compareTo("locationType") == 0)
      return this.__locationType;
    else if (featureName.compareTo("address") == 0)
      return this.__address;
    else if (featureName.compareTo("city") == 0)
      return this.__city;
    else if (featureName.compareTo("postCode") == 0)
      return this.__postCode;
    else if (featureName.compareTo("area") == 0)
      return this.__area;
    else if (featureName.compareTo("country") == 0)
      return this.__country;
    else if (featureName.compareTo("clientDependency") == 0)
      return this.getClientDependency();
    else if (featureName.compareTo("constraint") == 0)
      return this.getConstraint();
    else if (featureName.compareTo("importer") == 0)
      return this.getImporter();
    else if (featureName.compareTo("namespace") == 0)
      return this.getNamespace();
    else if (featureName.compareTo("contact") == 0)
      return this.getContact();
    else if (featureName.compareTo("containingSite") == 0)
      return this.getContainingSite();
    else
      throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * MOF method. Site defines no operations, so this always returns null.
   * @param requestedOperation <code>RefObject</code> - a reference to the operation to invoke
   * @param args <code>java.util.List</code> - a list of the parameters to use for the call
   * @return always <code>null</code>
   * @exception RefException exception during operation 
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    Object returnValue = null;

    return returnValue;
  }

  /**
   * MOF method.<p>
   * Site defines no operations, so this always returns null.
   * @param requestedOperation <code>String</code> - the name of the operation to call
   * @param args <code>java.util.List</code> - a list of the parameters to use for the call
   * @return always <code>null</code>
   * @exception RefException exception during operation 
   */
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    Object returnValue = null;

    return returnValue;
  }

  /**
   * MOF method. Determines if the referent is an instance of 
   *  the <code>objType</code> identified class or 
   * its subtypes.
   * @param objType <code>RefObject</code> - the MofClass object that describes the reflective class object to test for.
   * @param considerSubtypes set to <code>true</code> to include subtypes in the test
   * @return <code>true</code> if the referene object is an instance of the specified 
   * class and false otherwise
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = (MofClass) objType;

    // First checks for an exact match against the encoded qualified name. Subtypes are checked
    // only when that fails and considerSubtypes is true. The supertypes are compared by their
    // unencoded qualified names.
    flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);

    if (!flag && considerSubtypes == true) {
      MofClass mo = (MofClass) refMetaObject();
      Iterator i = mo.allSupertypes().iterator();
      MofClass mcs;

      while (i.hasNext() && !flag) {
        mcs = (MofClass) i.next();
        flag = flag = (mc.getQualifiedName().equals(mcs.getQualifiedName()));
      }
    }

    return flag;
  }

  /**
   * MOF method.<p>
   * Returns an object of type <code>javax.jmi.RefClass</code>. This <code>RefClass</code>
   * object may be used to create instances of the object type that it represents.
   * @return the <code>RefClass</code> object representing the class type of this object
   */
  public RefClass refClass() {
    RefPackage p = refImmediatePackage();
    // The simple class name is the text after the last dot. With no dot, lastIndexOf gives -1, so
    // the whole name is used. This throws if the immediate package is null, for example under the
    // M1 root.
    int n = this.___qualifiedName.lastIndexOf('.');
    String name = this.___qualifiedName.substring(n + 1);

    return p.refClass(name);
  }

  /**
   * MOF method.<p>
   * Returns the composite object set by <code>set___ImmediateComposite</code>, or <code>null</code>.
   * @return the immediate composite object or <code>null</code>.
   */
  public RefFeatured refImmediateComposite() {
    return this.___composite;
  }

  /**
   * MOF method.<p>
   * Returns this object as the outermost composite.
   * @return  this object
   */
  public RefFeatured refOutermostComposite() {
    return this;
  }

  /**
   * Retrieves the container of inner associations from the object.
   * 
   * @return a AssociationsContainer object
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * MOF method. Removes all links of this object and deletes it from the extent of its class.
   */
  public void refDelete() {
    // The list only ever holds this object, so the loop removes this object's own links without
    // recursing into others. Links are removed before the instance is deleted from its class, and
    // refClass must resolve or the deletion throws.
    this.___composite = null;
    java.util.List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

    // add this to list

    list.add(this);
    i = list.iterator();
    while (i.hasNext()) {
      ro = (RefObject) i.next();
      if (ro != null) {	
        if (!ro.equals(this))
          ro.refDelete();

        this.___repository.removeAllLinksM1(ro);

      }
    }
    // delete schließlich alle Objekte ab dieser Klasse ("dieses Objekt")
    RefClass rcl = this.refClass();
    ((IRefClass) rcl).deleteInstance(this);

  }
  /**
   * Caches the RefBaseObject class for the static location initialiser. That initialiser fills it
   * on first use, and a missing class surfaces as NoClassDefFoundError.
   */
  static Class refBaseObjectClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
