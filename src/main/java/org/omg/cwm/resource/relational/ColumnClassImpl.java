package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.NullableType;

/**
 * Class proxy for the relational Column metaclass, acting as a factory and extent for Column
 * instances. It creates them through the Instantiator, tracks the ones it created in a local list,
 * and registers each one with the repository. Equality and hashing depend only on the mof id, so
 * two proxies with the same id are equal.
 */
public class ColumnClassImpl
	implements
		Serializable,
		IMMRObject,
		IRefClass,
		ColumnClass {

	// ################################################################
	// static members

	static final long serialVersionUID = 1792436450L;

	/**
	 * Cached Class object, filled lazily by the initializer of ___location below.
	 */
	static Class refBaseObjectClass;

	/**
	 * The location is looked up under RefBaseObject rather than this class. classForName turns a
	 * missing class into a NoClassDefFoundError while the class is being initialized.
	 */
	protected static final Location ___location =
		Utilities.getUtilities().getLocation(refBaseObjectClass == null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") :refBaseObjectClass );

	// ################################################################
	// member variables

	// internal mof id of this mmr-instance
	protected String ___mofId;

	// the state of this instance
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	// generator version for this instance
	protected final String ___generatorVersion = "1.1.1";

	// the repository
	protected transient IRepository ___repository;

	// the RefObject to the according meta-object that defines this object
	protected transient RefObject ___metaObject;

	// the composite on the current hierarchy tree
	protected transient RefFeatured ___composite = null;

	// the instantiator on the current instantiator class tree
	protected transient IMMRObject ___instantiator;

	// timestamp of the instantiation time
	protected String ___createdAt;

	// name of the creator of this instance
	protected String ___createdBy;

	// timestamp of the last change
	protected String ___lastChangedAt;

	// name of the last changer of this instance
	protected String ___lastChangedBy;

	// release of this instance
	protected String ___release;

	// deprecation flag of this instance
	protected int ___deprecated;

	// qualified name of this object
	protected String ___qualifiedName;

	// qualified name of the immediate package
	protected String ___qualifiedNameImmediatePackage;

	// the immediate package
	protected transient RefPackage ___immediatePackage = null;

	// the list of instances of this class only
	protected transient List ___refInstances;

	// ################################################################
	// constructors

	public ColumnClassImpl() {
		// Created without a repository or mof id. Both must be supplied later, for example through
		// ___copy or set___Repository, before equals, hashCode or any repository call is used.
		___refInstances = new LinkedList();
	}

	/**
	 * Normal constructor: binds the repository and gives the proxy a new mof id at once, so equals
	 * and hashCode work immediately.
	 */
	public ColumnClassImpl(IRepository pRepository) {
		___refInstances = new LinkedList();
		___repository = pRepository;
		___mofId = Repository.createMofId();
	}

	// ################################################################
	// methods

	static Class classForName(String className) {
		// Converts the checked ClassNotFoundException into an Error, so that it can be thrown from
		// a static field initializer.
		try {
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException cnfe) {
			throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see org.omg.cwm.resource.relational.ColumnClass#createColumn()
	 */
	public org.omg.cwm.resource.relational.Column createColumn() {
		// Passing null skips argument copying in correctConstructorArgs, and the Instantiator
		// receives no argument list.
		return (Column) refCreateInstance(null);
	}

	/* (non-Javadoc)
	 * @see org.omg.cwm.resource.relational.ColumnClass#createColumn(java.lang.String, org.omg.cwm.objectmodel.core.VisibilityKind, org.omg.cwm.objectmodel.core.ScopeKind, org.omg.cwm.objectmodel.core.ChangeableKind, org.omg.cwm.objectmodel.core.Multiplicity, org.omg.cwm.objectmodel.core.OrderingKind, org.omg.cwm.objectmodel.core.ScopeKind, org.omg.cwm.objectmodel.core.Expression, java.lang.Integer, java.lang.Integer, org.omg.cwm.resource.relational.enumerations.NullableType, java.lang.Integer, java.lang.String, java.lang.String)
	 */
	public org.omg.cwm.resource.relational.Column createColumn(String name, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, Expression initialValue, java.lang.Integer precision, java.lang.Integer scale, NullableType isNullable, java.lang.Integer length, java.lang.String collationName, java.lang.String characterSetName) {
		// The order here is positional and must match the parameter order of createColumn.
		// correctConstructorArgs keeps only the first 14 entries, so adding a fifteenth argument
		// here would have it silently dropped.
		ArrayList ___list = new ArrayList(14);
		___list.add(name);
		___list.add(visibility);
		___list.add(ownerScope);
		___list.add(changeability);
		___list.add(multiplicity);
		___list.add(ordering);
		___list.add(targetScope);
		___list.add(initialValue);
		___list.add(precision);
		___list.add(scale);
		___list.add(isNullable);
		___list.add(length);
		___list.add(collationName);
		___list.add(characterSetName);

		return (Column) refCreateInstance(___list);
	}

	// ################################################################
	// internal methods

	private boolean isSingleton() {
		return false;
	}

	private boolean isAbstract() {
		return false;
	}

	public String toString() {
		return new StringBuffer()
			.append(___qualifiedName)
			.append("::")
			.append(___mofId)
			.append(" (")
			.append(super.toString())
			.append(") ")
			.toString();
	}

	// ################################################################
	// interface methods of RefBaseObject

	/**
	 * interface-method of RefBaseObject<br>
	 * returns: the RefObject to the according metaobject which
	 * defines this object
	 * @return the requested RefObject
	 */
	public RefObject refMetaObject() {
		// Looked up by a fixed qualified name on every call rather than cached in ___metaObject.
		// The false flag is passed straight through to selectM2ByName.
		return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.Column", false);
	}

	/**
	 * interface-method of RefBaseObject<br>
	 * returns: the immediate package of this object
	 * @return the requested RefPackage
	 */
	public RefPackage refImmediatePackage() {
		// A cached package that turns out to be the M1 root is reported as null, never as the root
		// object itself.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
				return null;
		} else if (
			___qualifiedNameImmediatePackage != null
				&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// initialize the package
			___immediatePackage =
				___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		// Returns null when no package is cached and the qualified name is null or equals the M1
		// root name.
		return ___immediatePackage;
	}

	/**
	 * interface-method of RefBaseObject<br>
	 * returns: the outermost package of this object
	 * @return the requested RefPackage
	 */
	public RefPackage refOutermostPackage() {
		// get the highest package
		RefPackage rp = refImmediatePackage();
		// With no enclosing package the repository's M1 top-level package is outermost.
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		// rp is known to be non-null here. The recursion climbs through the package's own
		// refOutermostPackage and keeps rp whenever the parent answers null.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}
		return (rp);
	}

	/**
	 * interface-method of RefBaseObject<br>
	 * returns: the Mof-id of this object
	 * @return the requested Mof-id
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * interface-method of RefBaseObject<br>
	 * returns: a collection of RefBaseObjects of each inconsistent instance
	 * @param pDeepVerify defines if this object's children should be verified too
	 * @return the inconsistent objects
	 */
	public java.util.Collection refVerifyConstraints(boolean pDeepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, pDeepVerify);
	}

	/**
	 * interface-method of IMMRObject<br>
	 * returns: this object's repository
	 * @return the requested Repository
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * sets this object's repository
	 * @param pRepository the repository that must be set
	 */
	public void set___Repository(IRepository pRepository) {
		___repository = pRepository;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * compares the mof-id of this object with the mof-id of <code>other</code>.
	 * if <code>other</code> implements the RefBaseObject interface, the mof id's
	 * are compared directly.
	 * if <code>other</code> is a String an it matches the mof id of this object,
	 * <code>true</code> is returned. <br>
	 * Otherwise <code>false</code> is returned.
	 * @param other the right hand side of the comparison
	 * @return <code>true</code> if the  mof id's of both objects are equal, or
	 * <code>other</code> is a String holding the mof id of this object.
	 * Otherwise <code>false</code>
	 */
	public boolean equals(Object other) {
		String otherMofId = null;

		// Accepts either another repository object or a raw mof id string. Any other type compares
		// against null, which gives false. A null ___mofId makes this throw NullPointerException.
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String)
			otherMofId = (String) other;
		// This is asymmetric: String.equals(this) is false, even when the string equals this
		// proxy's mof id.
		return ___mofId.equals(otherMofId);
	}

	/** 
	 * interface-method of IMMRObject<br>
	 * get hashcode
	 * @return hashcode
	 */
	public int hashCode() {
		// Kept consistent with equals by hashing the same mof id. It throws NullPointerException
		// while the mof id is unset.
		return ___mofId.hashCode();
	}

	/** 
	 * interface-method of IMMRObject<br>
	 * tells whether this instance has been changed or not.
	 * @return <code>true</code> if this object has been changed
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/** 
	 * interface-method of IMMRObject<br>
	 * tells whether this instance is new.
	 * @return <code>true</code> if this object is new
	 */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * gives the state of this instance.
	 * @return the state
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * the state of this object is changed corresponding to the input parameter.
	 * @param pState the new value
	 */
	public void set___State(StateEnum pState) {
		// StateEnum.changeState decides the resulting state from the old and requested states, so
		// the stored state is not simply pState.
		___state = StateEnum.changeState(___state, pState);
	}

	/**
	 * interface-method of IMMRObject<br>
	 * returns the Generator-Version that has generated this instance.
	 * @return the version of the generator
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * 
	 * @param pCreatedAt to be set
	 */
	public void set___CreatedAt(String pCreatedAt) {
		___createdAt = pCreatedAt;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * returns the timestamp of the instantiation time
	 * @return the requested timestamp
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * 
	 * @param pCreatedBy to be set
	 */
	public void set___CreatedBy(String pCreatedBy) {
		___createdBy = pCreatedBy;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * returns the name of the creator of this instance
	 * @return the requested name
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * 
	 * @param pLastChangedAt to be set
	 */
	public void set___LastChangedAt(String pLastChangedAt) {
		___lastChangedAt = pLastChangedAt;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * returns the timestamp of the last change
	 * @return the requested timestamp
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * 
	 * @param pLastChangedBy to be set
	 */
	public void set___LastChangedBy(String pLastChangedBy) {
		___lastChangedBy = pLastChangedBy;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * returns the name of the last changer of this instance
	 * @return the requested name
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * 
	 * @param pRelease to be set
	 */
	public void set___Release(String pRelease) {
		___release = pRelease;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * returns the release of this instance
	 * @return the requested release
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * 
	 * @param pDeprecated to be set
	 */
	public void set___Deprecated(int pDeprecated) {
		___deprecated = pDeprecated;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * returns the deprecation flag of this instance
	 * @return the requested flag
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	// ################################################################
	// interface methods of RefFeatured

	/**
	 * interface-method of IMMRObject<br>
	 * sets the Composite that contains this object
	 */
	public void set___ImmediateComposite(RefFeatured rf) {
		___composite = rf;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * copies all members of the object <code>pSource</code> to the
	 * this instance.
	 * @param pSource the source object to be copied into this instance
	 */
	public void ___copy(IMMRObject pSource) {
		// Identity (mof id), naming and audit fields are copied from the source. The composite is
		// reset rather than shared, and the instance list and instantiator are left unchanged.
		___mofId = pSource.get___MofId();
		___repository = pSource.get___Repository();
		___qualifiedName = pSource.get___QualifiedName();
		___qualifiedNameImmediatePackage = pSource.get___QualifiedNameImmediatePackage();
		___immediatePackage = pSource.get___ImmediatePackage();
		___composite = null;
		___createdAt = pSource.get___CreatedAt();
		___createdBy = pSource.get___CreatedBy();
		___lastChangedAt = pSource.get___LastChangedAt();
		___lastChangedBy = pSource.get___LastChangedBy();
		___release = pSource.get___Release();
		___deprecated = pSource.get___Deprecated();

		// Column has no extra fields to copy, so this branch is empty.
		if (pSource instanceof Column) {

		}

	}

	// ################################################################
	// Utility methods

	/**
	 * interface-method of IMMRObject<br>
	 * returns the Mof-id of this object
	 * @return the requested Mof-id
	 */
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * sets the Mof-id to this object
	 * @param pMofId to be set
	 */
	public void set___MofId(String pMofId) {
		___mofId = pMofId;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * returns the qualified name of this object
	 * @return the requested qualified name
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * returns the qualified name of the immediate package
	 * @return the requested qualified name
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * returns the immediate package of this object
	 * @return the requested package
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * sets the qualified name to this object
	 * @param pQualifiedName to be set
	 */
	public void set___QualifiedName(String pQualifiedName) {
		___qualifiedName = pQualifiedName;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * sets the qualified name of the immediate package
	 * @param pQualifiedName to be set
	 */
	public void set___QualifiedNameImmediatePackage(String pQualifiedName) {
		___qualifiedNameImmediatePackage = pQualifiedName;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * sets the immediate package of this object; the M1 root package is stored as <code>null</code>
	 * @param pImmediatePackage to be set
	 */
	public void set___ImmediatePackage(RefPackage pImmediatePackage) {
		// Stores the M1 root as null, matching how refImmediatePackage reports it. A non-null
		// argument must implement IMMRObject, or the cast throws ClassCastException.
		if (pImmediatePackage != null
			&& ((IMMRObject) pImmediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = pImmediatePackage;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * the hierarchy of instantiator classes that created instances of each
	 * other. The first of the list is the first instantiator class in the hierarchy
	 * @return the requested List
	 */
	public List get___ListOfInstantiators() {
		// Builds the chain root-first. Each ancestor is inserted at index 0, so for this<-A<-B the
		// result is [B, A]. A cycle in the instantiator links would make this loop forever.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
			parent = parent.get___Instantiator();
		}
		return list;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * the instantiator of this object. If this instantiator is also an 
	 * instance of <code>IMMRObject</code> the hierarchy can be obtained be
	 * recursively asking for the parent
	 * @return the instantiator or <code>null</code> if this object has none
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * sets the instantiator of this object.
	 * @param pInstantiator to be set
	 */
	public void set___Instantiator(IMMRObject pInstantiator) {
		___instantiator = pInstantiator;
	}

	/**
	 * interface-method of IMMRObject<br>
	 * tells whether the set-methods of the M2 object this object is
	 * modelled after will throw a constraint violation exception
	 * @return <code>true</code> if a ConstraintViolationException will throws
	 * by any of the methods named <code>set___XYZ</code> and/or <code>put___XYZ</code>.
	 * A violation of a metaclass constraint must not been taken
	 * into account.
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * interface-method of RefObject
	 * sets the value of the feature <code>feature</code> in this object
	 * to <code>value</code>. ??? it is not clear for me what is meant by feature:
	 * a member-variable the operation or only an attribute
	 * @param feature
	 * @param value the value to set
	 */
	public void refSetValue(RefObject feature, Object value) {
		// A null feature, or one that is not a ModelElement, is ignored silently instead of being
		// rejected.
		if (feature == null)
			return;
		if (!(feature instanceof ModelElement))
			return;
		refSetValue(((ModelElement) feature).getName(), value);
	}

	/**
	 * interface-method of RefObject
	 * sets the value of the feature named with <code>featureName</code> in this object
	 * to <code>value</code>. ??? it is not clear for me what is meant by feature:
	 * a member-variable the operation or only an attribute
	 * @param featureName name of the feature whose value must be set
	 * @param value the value to set
	 */
	public void refSetValue(String featureName, Object value) {
		// The class proxy has no settable features, so every name is refused. A null name gets
		// InvalidNameException and any other name gets InvalidCallException.
		if (featureName == null)
			throw new InvalidNameException(featureName);

		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	/**
	 * interface-method of RefObject
	 * returns the value of the feature <code>feature</code> ??? it is not
	 * clear for me what is meant by feature:
	 * a member-variable the operation or only an attribute
	 * @param feature
	 * @return the requested value
	 */
	public Object refGetValue(RefObject feature) {
		// A non-ModelElement feature yields null rather than an exception; null counts as a
		// non-ModelElement here.
		if (!(feature instanceof ModelElement))
			return null;
		return refGetValue(((ModelElement) feature).getName());
	}

	/**
	 * interface-method of RefObject
	 * returns the value of the feature with the name <code>featureName</code> ??? it is not
	 * clear for me what is meant by feature:
	 * a member-variable the operation or only an attribute
	 * @param featureName name of the feature whose value is requested
	 * @return the requested value
	 */
	public Object refGetValue(String featureName) {
		// Same policy as refSetValue: there are no readable features, so every call throws.
		if (featureName == null)
			throw new InvalidNameException(featureName);
		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	/**
	 * interface-method of RefObject
	 * calls the operation <code>pRequestedOperation</code> with the given
	 * <code>pRequestedValue</code>
	 * @param pRequestedOperation 
	 * @param pRequestedValue
	 * @return result of this operation
	 */
	public Object refInvokeOperation(RefObject pRequestedOperation, List pRequestedValue)
		throws RefException {
		return null; // ??? this have to be implemented ...
	}

	/**
	 * interface-method of RefObject
	 * calls the operation with the name <code>pRequestedOperationName</code>
	 * with the given <code>pRequestedValue</code>
	 * @param pRequestedOperationName 
	 * @param pRequestedValue
	 * @return result of this operation
	 */
	public Object refInvokeOperation(String pRequestedOperationName, List pRequestedValue)
		throws RefException {
		return null; // ??? this have to be implemented ...
	}

	/**
	 * copies at most the first 14 arguments into a new list;
	 * returns <code>null</code> if <code>args</code> is <code>null</code>
	 */
	private List correctConstructorArgs(List args) {
		// null means "no arguments" and is passed through unchanged, not turned into an empty
		// list.
		if (args == null) {
			return null;
		}

		// Copies element by element, up to 14, which is the length of createColumn's list. Any
		// extra entries are dropped, and null elements are kept in their positions.
		List list = new LinkedList();
		Object first = null;
		Iterator i = args.iterator();
		if (i.hasNext()) {
			first = i.next();
			if (first == null) {
				list.add(null);
			} else {
				list.add(first);
			}
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			list.add(i.next());
		}

		return list;
	}

	/**
	 * interface-method of RefClass (like java factory)<br>
	 * creates a new instance of this class with the given constructor arguments.
	 * @param args the constructor arguments or <code>null</code>
	 * @return the requested object
	 */
	public RefObject refCreateInstance(List args) {

		// Singleton and abstract checks run before creation; both are fixed to false for this
		// class.
		Object instance;

		// check if this class is abstract
		if (isAbstract()) {
			throw new InvalidCallException((RefObject) null, null, "Abstract class");
		}
		// check if this is a singelton and another object already exists
		if (isSingleton()) {
			// Only this proxy's local instance list is checked, not the whole repository.
			if (___refInstances.size() > 0) {
				throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
			}
		}

		// create the instance
		try {
			// The trimmed list goes to the Instantiator. The fallback MMRObject below receives the
			// untrimmed args instead.
			List list = correctConstructorArgs(args);
			instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if (instance == null) {
				instance = new MMRObject(___repository, args);
			}
		} catch (TypeMismatchException tme) {
			// TypeMismatchException is rethrown unchanged so that callers can tell argument type
			// errors apart. Every other failure is wrapped in CreateException with code 2601.
			throw tme;
		} catch (Exception cne) {
			throw new CreateException(
				"2601",
				new Object[] { (this).getClass().getName(), cne.toString()});
		}
		// Builds a readable argument dump for the error. Strings are cut to 30 characters, so a
		// 40-character name shows as its first 30 characters followed by " ... ".
		if (instance == null) {
			String stra = "";
			if (args != null) {
				int i = 0;
				Object arg = null;
				int len;
				for (Iterator iter = args.iterator(); iter.hasNext();) {
					arg = iter.next();
					if (arg != null && arg instanceof String) {
						len = ((String) arg).length();
						if (len > 30) {
							len = 30;
						}
						if (len > 0) {
							arg = ((String) arg).substring(0, len) + " ... ";
						}
					}
					// A null argument reaches arg.getClass() here and throws NullPointerException
					// in place of the CreateException.
					stra = stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
					i++;
				}
			}
			throw new CreateException(
				"2601",
				new Object[] { (this).getClass().getName(), stra});
		}

		// if this is a refobject itself -> set the values
		if (instance instanceof IMMRObject) {
			((IMMRObject) instance).set___Instantiator(this);
			((IMMRObject) instance).set___QualifiedName(this.get___QualifiedName());
			((IMMRObject) instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
			((IMMRObject) instance).set___ImmediatePackage(this.get___ImmediatePackage());
		}

		// add this object to the local list
		___refInstances.add(instance);

		// and make it usable!!!
		List l = new LinkedList();
		// The instance is registered with the repository only after the instantiator and naming
		// fields are set, so the repository sees a fully labelled object.
		l.add(instance);
		___repository.insertM1(l);

		return (RefObject) instance;
	}

	/**
	 * interface-method of RefClass (like java factory)<br>
	 * returns the list of all instances of this type
	 * and its subtypes.
	 * @return the requested Collection
	 */
	public Collection refAllOfType() {
		LinkedList l = null;
		RefPackage root = ___repository.getTopLevelPackageM1();

		// get the collection for all initial types

		MofClassImpl mo = (MofClassImpl)refMetaObject();
		// The current metaclass is added to its own subtypes so that direct instances are
		// included. This assumes allSubtypes returns a modifiable collection.
		Collection col = mo.allSubtypes();
		col.add(mo);
		Collection c;
		ModelElement ge;
		RefClass rc;

		l = new LinkedList();
		for (Iterator iter = col.iterator(); iter.hasNext();) {
			ge = (ModelElement) iter.next();
			// Each subtype's class proxy is found by the encoded qualified name under the M1 root.
			// A missing proxy would throw NullPointerException at refAllOfClass.
			rc =
				root.refClass(
					Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			c = rc.refAllOfClass();
			if (c != null) {
				l.addAll(c);
			}
		}

		return Collections.unmodifiableCollection(l);
	}

	/**
	 * interface-method of RefClass (like java factory)<br>
	 * returns the list of all instances of this class only.
	 * @return the requested Collection
	 */
	public Collection refAllOfClass() {
		// A read-only live view: later creates and deletes show through, but callers cannot modify
		// the list.
		return Collections.unmodifiableCollection(___refInstances);
	}

	/**
	 * interface-method of RefClass (like java factory)<br>
	 * creates a new instance of the RefStruct <code>struct</code> and initializes
	 * is with the values of <code>params</code>.
	 * @param struct the type of struct that must be created
	 * @param params the values to set 
	 * @return the requested RefStruct
	 */
	public RefStruct refCreateStruct(RefObject struct, List params)
		throws TypeMismatchException {
		if (struct instanceof Classifier)
			return refCreateStruct(((Classifier) struct).getName(), params);
		else
			throw new InvalidCallException(struct, null, "refCreateStruct()");
	}

	/**
	 * interface-method of RefClass (like java factory)<br>
	 * creates a new instance of the RefStruct with the name <code>structName</code> and initializes
	 * is with the values of <code>params</code>.
	 * @param structName the name of the struct that must be created
	 * @param params the values to set 
	 * @return the requested RefStruct
	 */
	public RefStruct refCreateStruct(String structName, List params)
		throws TypeMismatchException {
		String sn = structName;
		// A name with a dot after its first character is treated as already qualified. Otherwise
		// it is prefixed, so "S" becomes "<qualifiedName>.S".
		if (structName.indexOf('.') > 0)
			sn = structName;
		else
			sn = ___qualifiedName + '.' + structName;

		return ___repository.refCreateStructM1(sn, params);
	}

	/**
	 * interface-method of RefClass (like java factory)<br>
	 * returns the RefEnum of the RefObject <code>object</code> with the enum name <code>name</code>.
	 * @param object the type of the enumerator
	 * @param name the name of the enum
	 * @return the requested RefEnum
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType)
			return refGetEnum(((EnumerationType) object).getName(), name);
		else {
			// A null object throws NullPointerException here. Non-enum objects are resolved
			// through their metaobject's name, and null is returned if that is not a ModelElement.
			RefObject mo = object.refMetaObject();
			if (mo != null && mo instanceof ModelElement) {
				String nameEnum = ((ModelElement) mo).getName();
				return refGetEnum(nameEnum, name);
			}
		}
		return null;
	}

	/**
	 * interface-method of RefClass (like java factory)<br>
	 * returns the RefEnum of the enumeration type <code>enumName</code> with the enum name <code>name</code>.
	 * @param enumName the name of the enumerator type
	 * @param name the name of the enum
	 * @return the requested RefEnum
	 */
	public RefEnum refGetEnum(String enumName, String name) {
		// Each call builds and inserts a new RefEnumImpl, so repeated calls add repeated
		// repository entries. The null check is always true.
		RefEnum impl = new RefEnumImpl(___qualifiedName + "." + enumName, name);
		if (impl != null) {
			// add this object to the repository

			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return impl;
	}

	/**
	 * Get the container that stores associations, that are container by the referenced object.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * interface-method of RefObject<br>
	 * deletes a RefBase instance from the repository. this method should
	 * not be called directly but called by M1-methods.
	 * @param pInstance instance to delete
	 */
	public void deleteInstance(RefBaseObject pInstance) {
		// delete the object instance
		Collection objects = new ArrayList(1);
		objects.add(pInstance);
		// The instance is removed from the repository first and then from the local list. If
		// deleteM1 throws, the local reference is kept.
		___repository.deleteM1(objects);

		// now delete the local reference too
		___refInstances.remove(pInstance);
	}

	/**
	 * interface-method of RefObject<br>
	 * deletes all instances from the repository and this local class (i.e. a
	 * list of all instances). this method should not be called directly but
	 * called by M1-methods.
	 */
	public void deleteInstances() {
		// delete ALL object instances
		___repository.deleteM1(refAllOfClass());

		// now delete the local references too
		___refInstances.clear();
	}

}
