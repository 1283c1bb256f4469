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
 * Repository-backed implementation of a CWM package usage: the four attributes live in fields,
 * while every association end is read from or written to association container 1 of the owning
 * repository, so those accessors need a repository to be set first.
 */
public class PackageUsageImpl implements Serializable, IMMRObject, PackageUsage {
	static final long serialVersionUID = 1814051291l;
	/**
	 * The class object is fetched once and cached in refBaseObjectClass; the logging location is
	 * keyed by RefBaseObject rather than by this class.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((PackageUsageImpl.refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : PackageUsageImpl.refBaseObjectClass));
	
	/******** Modified definitions of IMMRObject (Start) **********************/
	/**
	 * mofId - unique identifier of this instance within the repository
	 */

	protected String ___mofId;

	/**
	 * state indicates current state of the modeling element
	 */

	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/**
	 * generatorVersion indicates the release level of the generator that
	 * generated this Cwm Open JMI interface
	 */

	protected final String ___generatorVersion = "1.1.1";

	/**
	 * repository serves for assigned open repositiory for the modeling element
	 * with gets created in context of a specific open repository
	 */

	protected transient IRepository ___repository;

	/**
	 * metaObject serves for assigned meta-object (which is entry in the
	 * M2-layer) for the modeling element
	 */

	protected transient RefObject ___metaObject;

	/**
	 * composite serves for assigned refFeatured instance in whose context this
	 * object exists
	 */

	protected transient RefFeatured ___composite = null;

	/**
	 * instantiator serves for pointing at the object that was involved in the
	 * instantiation of this object. This allows navigation up to the instance
	 * of the M1-layer whose instanciation caused the creation of this object.
	 */
	protected transient IMMRObject  ___instantiator; 

	/**
	 * createdAt indicated the date and time at which this object has been
	 * created
	 */
	protected String ___createdAt;

	/**
	 * createdBy indicated the user that has created this object
	 */
	protected String ___createdBy;
	
	/**
	 * lastChangedAt indicated the date and time at which this object was
	 * lastChanged
	 */
	protected String ___lastChangedAt;
	
	/**
	 * lastChangedBy indicates the user who has changed this element last
	 */
	
	protected String ___lastChangedBy;

	/**
	 * release indicates the point of time when this element was released for
	 * usage
	 */
	
	protected String ___release;

	/**
	 * deprecated indicates whether this concept or its realization is still
	 * usable by existing applications or should not be used anymore.
	 */
	protected int ___deprecated;

	/**
	 * qualifiedName contains the concatenation of the package containment path
	 * of the meta element and the name of the meta element up to this meta
	 * element
	 */
	protected String ___qualifiedName;

	/**
	 * qualifiedNameImmediatePackage contains the fully qualified name of this
	 * meta element's immediate parent package
	 */
	protected String ___qualifiedNameImmediatePackage;

	/**
	 * immediatePackage holds a direct reference to the immediate parent
	 * package of this object
	 */
	protected transient RefPackage ___immediatePackage = null;
	
	/********** modified definitions of IMMRObject (finished) *****************/
	

	/**
	 * name of the package usage
	 */

	private String __name;

	/**
	 * visibilty of the package usage
	 */

	private VisibilityKind __visibility;

	/**
	 * kind of the package usage
	 */

	private String __kind = null;

	/**
	 * The alias of the imported package, if any.
	 */

	private String __packageAlias = null;

	/**
	 * get the name attribute
	 * 
	 * @return name
	 */

	public String getName() {
		return __name;
	}

	/**
	 * set the name attribute and mark this object as changed
	 * 
	 * @param newValue
	 *            the new name
	 */

	public void setName(String newValue) {
		__name = newValue;
		// Every setter routes the state through set___State, so the result depends on
		// StateEnum.changeState and a new object need not become CHANGED.
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * get the visibility attribute
	 * 
	 * @return visibility
	 */

	public VisibilityKind getVisibility() {
		return __visibility;
	}

	/**
	 * set the visibility attribute and mark this object as changed
	 * 
	 * @param newValue
	 *            the new visibility
	 */

	public void setVisibility(VisibilityKind newValue) {
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * get the kind attribute
	 * 
	 * @return kind
	 */

	public String getKind() {
		return __kind;
	}

	/**
	 * set the kind attribute and mark this object as changed
	 * 
	 * @param newValue
	 *            the new kind
	 */

	public void setKind(String newValue) {
		__kind = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * get the packageAlias attribute
	 * 
	 * @return packageAlias
	 */

	public String getPackageAlias() {
		return __packageAlias;
	}

	/**
	 * set the packageAlias attribute and mark this object as changed
	 * 
	 * @param newValue
	 *            the new packageAlias
	 */

	public void setPackageAlias(String newValue) {
		__packageAlias = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the elements linked to this instance by the 'DependencyClient'
	 * association, where this instance is the first end.
	 */

	public Collection getClientDependency() {
		// The list comes straight from the container query and is handed back as is; callers and
		// refSetValue add to it directly.
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
		return (list);
	}

	/**
	 * Returns the elements linked to this instance by the 'ElementConstraint'
	 * association, where this instance is the first end.
	 */

	public Collection getConstraint() {
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
		return (list);
	}

	/**
	 * Returns the elements linked to this instance by the 'ImportedElements'
	 * association, where this instance is the first end.
	 */

	public Collection getImporter() {
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
		return (list);
	}

	/**
	 * Returns the first element linked to this instance by the
	 * 'ElementOwnership' association, or null if there is none.
	 */

	public Namespace getNamespace() {
		// Only the first ElementOwnership link is used; an empty or null result gives a null
		// namespace.
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (Namespace) o;
	}

	/**
	 * Set the owning namespace of this package usage.
	 * 
	 * @param newValue
	 *            a namespace as new owner of this package usage
	 */

	public void setNamespace(Namespace newValue) {
		// This adds a link and removes none itself; the namespace end holds at most one value, so
		// the association container replaces an earlier namespace link of this object.
		this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	/**
	 * Returns the elements linked to this instance by the 'DependencyClient'
	 * association, where this instance is the second end.
	 */

	public Collection getClient() {
		List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
		return (list);
	}

	/**
	 * Returns the elements linked to this instance by the 'DependencySupplier'
	 * association, where this instance is the second end.
	 */

	public Collection getSupplier() {
		List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.DependencySupplier", this);
		return (list);
	}

	/**
	 * Parameterless constructor - the repository, where the object will belong
	 * to, has to set explicitely
	 */

	public PackageUsageImpl() {
	}

	/**
	 * constructor to create a non-default instance of PackageUsageImpl with
	 * repository container as parameter
	 * 
	 * @param repository
	 *            which contains this object
	 */

	public PackageUsageImpl(IRepository repository) {
		___repository = repository;
		// Only the repository constructors assign a MOF id; after the parameterless constructor,
		// equals and hashCode throw NullPointerException until set___MofId or ___copy runs.
		___mofId = Repository.createMofId();
	}
	
	/**
	 * Standard constructor for this Class. Initializes all object fields to
	 * their provided values. Associations and CompositionSlots are not
	 * necessarily initialized here.
	 * 
	 * @param repository
	 *            the <code>IRepository</code> to use
	 * @param name
	 *            parameter initializing the name attribute
	 * @param visibility
	 *            parameter initializing the visibility attribute
	 * @param kind
	 *            parameter initializing the kind attribute
	 * @param packageAlias
	 *            parameter initializing the packageAlias attribute
	 */

	public PackageUsageImpl(IRepository repository, String name, VisibilityKind visibility, String kind, String packageAlias) {
		___repository = repository;
		___mofId = Repository.createMofId();
		__name = name;
		__visibility = visibility;
		__kind = kind;
		// Unlike the setters, this constructor leaves the state at STATE_NEW.
		__packageAlias = packageAlias;

	}

	/**
	 * Method is returning a brief textual string describing this modelling
	 * element. The description contains the qualified name, the unique
	 * identifier within this model repository and the values of the name,
	 * visibility, kind and packageAlias attributes. Long strings are
	 * automatically truncated after 20 characters.
	 * 
	 * @return a brief textual string describing this modelling element
	 */

	public String toString() {

		// Each value is cut to 20 characters plus "...", so a 25-character name prints its first
		// 20 characters followed by "...". A null value prints as 'null'.
		int maxValueLen = 20;
		String str = ___qualifiedName + "::" + ___mofId + "(";
		// Values are read through refGetValue rather than the fields, so this output follows the
		// same name dispatch as the reflective API.
		Object atrV = this.refGetValue("name");
		String atrValue;
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "name='" + atrValue + "'";
		str += ',';
		atrV = this.refGetValue("visibility");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "visibility='" + atrValue + "'";
		str += ',';
		atrV = this.refGetValue("kind");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "kind='" + atrValue + "'";
		str += ',';
		atrV = this.refGetValue("packageAlias");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "packageAlias='" + atrValue + "'";
		return str + ")";
	}

	/*
	 * <b>JMI API method -not intended for user class specifications/methods</b>.
	 * This method gets the meta object, which represents this model element.
	 * 
	 * @return the meta object
	 */
	public RefObject refMetaObject() {

		return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.PackageUsage", false);

	}

	/**
	 * <b>JMI API method</b>. This method returns the package directly
	 * containing this instance. The package is resolved from its qualified
	 * name if it is not yet known.
	 * 
	 * @return package that directly contains this instance; null if this
	 *         instance has the package <i>MOF_PACKAGE_M1_ROOT</i> assigned.
	 */
	public RefPackage refImmediatePackage() {
		// The cached package is returned unless it is the M1 root, which is reported as null.
		// Otherwise the package is resolved lazily from its qualified name and cached.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// This lookup goes through the repository's top-level M1 package, so ___repository
			// must be set before it runs.
			___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return this.___immediatePackage;
	}

	/**
	 * <b>JMI API method</b>. This method returns the package information of
	 * the outermost package of this instance (the top level package instance)
	 * 
	 * @return outermostPackage the package description of the outermost package
	 */

	public RefPackage refOutermostPackage() {
		// When there is no immediate package, or the M1 root is the immediate package, the
		// repository's M1 top-level package is returned as the outermost package.
		RefPackage rp = this.refImmediatePackage();
		if (rp == null)
			return this.___repository.getTopLevelPackageM1();
		/*-------------------------------------------------------------------------
		 * check whether immediate package is the M1 root package
		 * ---------------------------------------------------------------------*/
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
			return this.___repository.getTopLevelPackageM1();
		/*-------------------------------------------------------------------------
		 * Prepare the iteration of the packages outward
		 * ---------------------------------------------------------------------*/
		if (rp == null || rp.equals(this)) {
			return rp;
		}
		// The search recurses outward through each package; if a package reports null, the nearest
		// non-null package is kept instead.
		RefPackage rp_ = rp.refOutermostPackage();
		if (rp_ != null)
			return rp_;
		else
			return rp;
	}

	/**
	 * returns the unique MOF id of this modelling element
	 * 
	 * @return MOF id of this modelling element
	 */

	public String refMofId() {
		return ___mofId;
	}

	/**
	 * <b>JMI API method</b>. This method verifies the constraints implied by
	 * the attached meta-data definition of the class. The calling context may
	 * advise this method to enforce individual model constraint checks across
	 * links to other instances, or to verify constraints only on the current
	 * instance.
	 * 
	 * @param deepVerify
	 *            if true, verifies recursively all instances within the
	 *            closure, which are somehow associated with the current
	 *            instance.<BR>
	 *            if false, verifies the features of this element
	 * @return ValidationResult
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * get the repository, where the object belongs to
	 * 
	 * @return IRepository, which contains this object
	 */

	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * set the repository, where the object belongs to
	 */

	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * comparison method by MOF id; the other object may be a RefBaseObject or
	 * a MOF id string
	 * 
	 * @return true if the object IDs are the same
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}

		// Identity is the MOF id alone, and a plain MOF id string compares equal too; that makes
		// equals asymmetric with String.equals. Any other type compares against null and gives
		// false.
		return ___mofId.equals(otherMofId);
	}

	/**
	 * Hashing method for this object (oid-dependant)
	 * 
	 * @return the hashCode of this object
	 */
	public int hashCode() {
		// This must stay consistent with equals, which compares only the MOF id.
		return ___mofId.hashCode();
	}

	/**
	 * indicates if this object was changed
	 * 
	 * @return true if the object was changed
	 */
	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}

	/**
	 * indicates if this object is new
	 * 
	 * @return true if the object is new
	 */
	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW);
	}

	/**
	 * get the state of this object
	 * 
	 * @return current state
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * set a new state to this object; the resulting state is determined by
	 * StateEnum.changeState from the current and the requested state.
	 */
	public void set___State(StateEnum state) {
		// The new state is derived from the old state and the request rather than assigned, so the
		// requested state may not be the result.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * indicates the Cwm Open JMI release level of this Cwm Open JMI interface
	 * 
	 * @return generator release id
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * set the creation timestamp
	 * 
	 * @param createdAt
	 *            timestamp of creation
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * get the creation timestamp
	 * 
	 * @return timestamp of creation if set
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * set the user who has created this object
	 * 
	 * @param createdBy
	 *            creator of this object
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * get the user who has created this object
	 * 
	 * @return user who has created this object if set
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * set the last changed timestamp
	 * 
	 * @param lastChangedAt
	 *            timestamp of last changed
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * get the last changed timestamp
	 * 
	 * @return timestamp of last changed if set
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * set the user who has last changed this object
	 * 
	 * @param lastChangedBy
	 *            last changer of this object
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * get the user who has last changed this object
	 * 
	 * @return user who has last changed this object if set
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * set the release id
	 * 
	 * @param release
	 *            id of next release where this object will be included
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * get the release id
	 * 
	 * @return release id of object
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * set the deprecated-flag/action
	 * 
	 * @param deprecated
	 *            flag for usance of this object
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * get the deprecated-flag/action
	 * 
	 * @return the deprecated flag
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * sets the composite in whose context this object exists
	 * 
	 * @param feature
	 *            instance in whose context this object exists
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * copies valid objects informations of an existing an instance
	 * 
	 * @param o
	 *            other instance to be copied from.
	 */
	public void ___copy(IMMRObject o) {
		// Only the bookkeeping fields and, for PackageUsage sources, the attributes are copied.
		// The composite is always reset to null, and the state and instantiator stay unchanged.
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		// The package reference is taken as is and does not pass through set___ImmediatePackage,
		// so the M1 root check is skipped.
		this.___immediatePackage = o.get___ImmediatePackage();
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();


		if (o instanceof PackageUsage) {
			this.__name = ((PackageUsage) o).getName();
			this.__visibility = ((PackageUsage) o).getVisibility();
			this.__kind = ((PackageUsage) o).getKind();
			this.__packageAlias = ((PackageUsage) o).getPackageAlias();
		}
	}

	/**
	 * get the ___mofId-attribute of this instance derived from IMMRObject
	 * 
	 * @return ___mofId
	 */

	public String get___MofId() {
		return this.___mofId;
	}

	/**
	 * set the ___mofId-attribute of this instance derived from IMMRObject
	 * 
	 * @param mofId
	 */

	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}

	/**
	 * get the ___qualifiedName-attribute of this instance derived from
	 * IMMRObject
	 * 
	 * @return ___qualifiedName
	 */

	public String get___QualifiedName() {
		return this.___qualifiedName;
	}

	/**
	 * get the ___qualifiedNameImmediatePackage-attribute of this instance
	 * derived from IMMRObject
	 * 
	 * @return ___qualifiedNameImmediatePackage
	 */

	public String get___QualifiedNameImmediatePackage() {
		return this.___qualifiedNameImmediatePackage;
	}

	/**
	 * get the ___immediatePackage instance
	 * 
	 * @return RefPackage
	 */

	public RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}

	/**
	 * set the ___qualifiedName-attribute of this instance derived from
	 * IMMRObject
	 * 
	 * @param qualifiedName
	 */

	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	/**
	 * set the ___qualifiedNameImmediatePackage-attribute of this instance
	 * derived from IMMRObject
	 * 
	 * @param qualifiedNameImmediatePackage
	 */

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * set the ___immediatePackage instance of this instance derived from
	 * IMMRObject. If the package is the M1 root package the value is null.
	 * 
	 * @param immediatePackage
	 */

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root is stored as null so that refImmediatePackage reports it as no package. The
		// cast requires any non-null package to be an IMMRObject.
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * get a List of all instantiator objects in order of their occurrence.
	 * The last element of the List is the direct instantiator of this object
	 * (one level above in the model hierarchy). Previously occurring
	 * instantiators follow in descending order.
	 * 
	 * @return List of instantiator objects
	 * 
	 */

	public List get___ListOfInstantiators() {

		// The instantiator chain is walked upward and each ancestor is put at the front, so the
		// result runs from the outermost instantiator down to the direct one. A cycle in the chain
		// would never end.
		ArrayList list = new ArrayList(1);

		for (IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
		}

		return (list);
	}

	/**
	 * get the instantiator of this object
	 * 
	 * @return instantiator of this object (parent link along the composition
	 *         hierarchy in the M1 layer)
	 */
	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}

	/**
	 * set the instantiator of this object
	 * 
	 * @param instantiator
	 *            The instantiator of this object (parent link along the
	 *            composition hierarchy in the M1 layer)
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}
	/*****************************************************************************
	 * 
	 * IMMRObject interface definitions (end)
	 * 
	 *****************************************************************************/
	/**
	 * Tells whether this instance throws typed exceptions for constraint
	 * violations.
	 * 
	 * @return descrFlag - TRUE if this PackageUsage instance throws typed
	 *         exceptions for any constraint violation that occurs;<BR>
	 *         FALSE otherwise
	 */

	public boolean throwsConstraintViolations() {
		/*------------------------------------------------
		 * We throw constraint violations.
		 *------------------------------------------------*/
		return true;
	}

	/*****************************************************************************
	 * IRefObject interface definitions (begin)
	 *****************************************************************************/

	/**
	 * Modifiy the value of a named feature. Normally, feature values are
	 * assigned through type-specific APIs, and the generic API only needs to be
	 * used selectively.<BR>
	 * Can be invoked for single valued and multiple valued features.
	 * 
	 * @see #refSetValue ( String, Object )
	 * @see javax.jmi.reflect.RefPackage
	 * @see javax.jmi.reflect.RefAssociation
	 * @param feature
	 *            a structural feature of this instance (attribute, composition
	 *            or reference)
	 * @param value
	 *            the updated feature value.
	 */
	public void refSetValue(RefObject feature, Object value) {
		// Features that are not a ModelElement, including null, are silently ignored rather than
		// rejected.
		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement) feature).getName(), value);
		}
	}

	/**
	 * Modifiy the value of a feature. Normally, feature values are assigned
	 * through type-specific APIs, and the generic API only needs to be used
	 * selectively.<BR>
	 * Can be invoked for single valued and multiple valued features.
	 * 
	 * @see #refSetValue ( RefObject, Object )
	 * @see javax.jmi.reflect.RefPackage
	 * @see javax.jmi.reflect.RefAssociation
	 * @param featureName
	 *            the name of a structural feature of this instance (attribute,
	 *            composition or reference)
	 * @param value
	 *            the updated feature value.
	 */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		// Attribute names mark the object as changed; association names go through the repository
		// links instead and leave the state unchanged.
		if (featureName.compareTo("name") == 0) {
			__name = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("visibility") == 0) {
			__visibility = (VisibilityKind) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("kind") == 0) {
			__kind = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("packageAlias") == 0) {
			__packageAlias = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("clientDependency") == 0) {
			// A collection value links each of its members, a single object is linked itself;
			// existing links are kept.
			addValues(getClientDependency(), value);
		} else if (featureName.compareTo("constraint") == 0) {
			addValues(getConstraint(), value);
		} else if (featureName.compareTo("importer") == 0) {
			addValues(getImporter(), value);
		} else if (featureName.compareTo("namespace") == 0) {
			setNamespace((Namespace) value);
		} else if (featureName.compareTo("client") == 0) {
			addValues(getClient(), value);
		} else if (featureName.compareTo("supplier") == 0) {
			addValues(getSupplier(), value);
		}

		else {
			// An unknown feature name is rejected, so a new attribute must be added here and in
			// refGetValue.
			throw new InvalidCallException(featureName, null, "refSetValue()");

		}
	}

	/**
	 * adds the members of a given collection, or a single given object, to a
	 * multi-valued feature
	 */
	private static void addValues(Collection target, Object value) {
		if (value instanceof Collection) {
			target.addAll((Collection) value);
		} else {
			target.add(value);
		}
	}

	/**
	 * Get the value of a feature.<BR>
	 * Can be invoked for single valued and multi valued features.
	 * 
	 * @see #refGetValue ( String )
	 * @see javax.jmi.reflect.RefPackage
	 * @see javax.jmi.reflect.RefAssociation
	 * @param feature
	 *            a structural feature of this instance (attribute, composition
	 *            or reference)
	 */
	public Object refGetValue(RefObject feature) {
		// A feature that is not a ModelElement gives null instead of an exception, unlike an
		// unknown name.
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement) feature).getName());
		}
		return null;
	}

	/**
	 * Get the value of a feature.<BR>
	 * Can be invoked for multivalued and single valued features.
	 * 
	 * @see #refGetValue ( RefObject )
	 * @see javax.jmi.reflect.RefPackage
	 * @see javax.jmi.reflect.RefAssociation
	 * @param featureName
	 *            the name of a structural feature of this instance (attribute,
	 *            composition or reference)
	 */
	public Object refGetValue(String featureName) {
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}
		if (featureName.compareTo("name") == 0) {
			return __name;
		} else if (featureName.compareTo("visibility") == 0) {
			return __visibility;
		} else if (featureName.compareTo("kind") == 0) {
			return __kind;
		} else if (featureName.compareTo("packageAlias") == 0) {
			return __packageAlias;
		} else if (featureName.compareTo("clientDependency") == 0) {
			return getClientDependency();
		} else if (featureName.compareTo("constraint") == 0) {
			return getConstraint();
		} else if (featureName.compareTo("importer") == 0) {
			return getImporter();
		} else if (featureName.compareTo("namespace") == 0) {
			return getNamespace();
		} else if (featureName.compareTo("client") == 0) {
			return getClient();
		} else if (featureName.compareTo("supplier") == 0) {
			return getSupplier();
		}

		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	/**
	 * Invokes an operation from its metadata definition. This class defines
	 * no operations, so null is always returned.
	 *
	 * @param requestedOperation
	 *            - an operation to be invoked.
	 * @param args
	 *            - a list of argument values for requested operation.
	 * @return null
	 * @exception RefException
	 * @see javax.jmi.reflect.RefPackage
	 * @see javax.jmi.reflect.RefAssociation
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

	/**
	 * Invokes an operation with the given name. This class defines no
	 * operations, so null is always returned.
	 *
	 * @param requestedOperation
	 *            java.lang.String The name of the operation to invoke.
	 * @param args
	 *            java.util.List arguments for the operation.
	 * @return null
	 * @exception RefException
	 * @see #refInvokeOperation( javax.jmi.reflect.RefObject, List )
	 * @see javax.jmi.reflect.RefPackage
	 * @see javax.jmi.reflect.RefAssociation
	 */
	public Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws RefException {
		return null;
	}

	/**
	 * Determines whether object is of the specified type.
	 *
	 * @param objType
	 *            the potential type of this object.
	 * @param considerSubtypes
	 *            if true, the supertypes of this object's meta class are
	 *            taken into account as well.
	 * @return true, if this instance is of the specified type, false otherwise.
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		// A ClassCastException is thrown unless objType is a MofClass. The direct check compares
		// the encoded qualified name, while the supertype loop compares raw qualified names.
		MofClass mc = (MofClass) objType;
		boolean flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;

		// The meta object is fetched only when a subtype search is needed, and the loop stops at
		// the first matching supertype.
		if (!flag && considerSubtypes) {
			MofClass mo = (MofClass) this.refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			while (i.hasNext() && !flag) {
				MofClass mcs = (MofClass) i.next();
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}

	/********************************************************************************
	 * IRefObject interface definitions (end)
	 ********************************************************************************/

	/********************************************************************************
	 * RefBaseObject interface definitions supplemented by IRefObject (begin)
	 ********************************************************************************/

	/**
	 * <b>JMI API method</b>. This method returns the class proxy of this
	 * element, looked up in the immediate package by the last segment of the
	 * qualified name.
	 * 
	 * @return a type specification for this instance.
	 */
	public RefClass refClass() {
		RefPackage p = this.refImmediatePackage();
		// The simple class name is the part after the last dot; with no dot, lastIndexOf gives -1
		// and the whole name is used.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);

		// A null immediate package, for example the M1 root, makes this throw
		// NullPointerException.
		return p.refClass(name);
	}

	/**
	 * <b>JMI API method</b>. This method returns the composite this object
	 * is contained in.
	 * 
	 * @return feature The feature.
	 */
	public RefFeatured refImmediateComposite() {
		return ___composite;
	}

	/**
	 * <b>JMI API method</b>. This method returns the object's outermostComposite.
	 *
	 * @return feature The composite.
	 */
	public RefFeatured refOutermostComposite() {
		// The composite chain is walked up; an uncomposited object returns itself.
		RefFeatured outer = this;
		while (outer instanceof RefObject && ((RefObject) outer).refImmediateComposite() != null) {
			outer = ((RefObject) outer).refImmediateComposite();
		}
		return outer;
	}

	/*********************************************************************************
	 * RefBaseObject interface definitions (end)
	 *********************************************************************************/

	
	/**
	 * returns null, as this object has never been used for importing
	 * @return null
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/************************************************************************************
	 * 
	 * IRefFeatured interface definitions (begin)
	 *
	 ***********************************************************************************/

	/*
	 * <b>MOF API method</b>. This method deletes this object identity.
	 */
	public void refDelete() {
		// The work list only ever holds this instance, so the loop just removes this object's M1
		// links; the branch that deletes other objects never runs.
		___composite = null;
		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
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
		// The class proxy is resolved after the links are removed, and it must implement IRefClass
		// to drop the instance.
		RefClass rcl = this.refClass();
		((IRefClass) rcl).deleteInstance(this);
	}

	/*****************************************************************************
	 * IRefFeatured interface definitions (end)
	 *****************************************************************************/

	/**
	 * convenience method for loading of classes in a container managed
	 * environment
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class becomes an Error, which makes the static initializer fail and the
			// class unusable.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Cached class object of RefBaseObject, used to obtain the location.
	 */
	static Class refBaseObjectClass;

}
