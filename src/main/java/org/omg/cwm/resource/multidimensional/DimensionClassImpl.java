package org.omg.cwm.resource.multidimensional;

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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/** Class proxy for Dimension instances. */
public class DimensionClassImpl implements Serializable, IMMRObject, IRefClass, DimensionClass {
	// Attributes
	// internal
	static final long serialVersionUID = 581903634L;

	/** location of this class */
	protected final static Location ___location = Utilities.getUtilities().getLocation(
	(DimensionClassImpl.refBaseObjectClass != null) ? DimensionClassImpl.refBaseObjectClass : (DimensionClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

	/** unique identifier for this object. */
	protected java.lang.String ___mofId;

	/** The state of the object itself. */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

	/** Version of this generator */
	protected final String ___generatorVersion = "1.1.1";

	/** The link to the repository */
	protected transient com.sap.ip.mmr.IRepository ___repository;

	/** The model element in the four-layer architecture (above) */
	protected transient javax.jmi.reflect.RefObject ___metaObject;

	/** container-class if existing */
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;

	/** The instantiator of this instance */
	protected transient IMMRObject ___instantiator;

	/** Attribute <i>__createdAt</i> from stereotype mmr */
	protected java.lang.String ___createdAt;

	/** Attribute <i>__createdBy</i> from stereotype mmr */
	protected java.lang.String ___createdBy;

	/** Attribute <i>__lastChangedAt</i> from stereotype mmr */
	protected java.lang.String ___lastChangedAt;

	/** Attribute <i>__lastChangedBy</i> from stereotype mmr */
	protected java.lang.String ___lastChangedBy;

	/** Attribute <i>__release</i> from stereotype mmr */
	protected java.lang.String ___release;

	/** Attribute <i>__deprecated</i> from stereotype mmr */
	protected int ___deprecated;

	/** The fully qualified name of the classifier */
	protected java.lang.String ___qualifiedName;

	/** The fully qualified name of the package containing the classifier */
	protected java.lang.String ___qualifiedNameImmediatePackage;

	/** The package in the four-layer architecture containing the classifier */
	protected transient RefPackage ___immediatePackage = null;

	/** List of instances */
	protected transient List ___refInstances = new LinkedList();

	// default constructor
	public DimensionClassImpl() {
	}

	// constructor bound to a repository
	public DimensionClassImpl(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
		// Each proxy bound to a repository gets a fresh mofId, which equals and hashCode depend
		// on.
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	/**
	 * Creates an instance of this class.
	 * 
	 * @return The created instance.
	 */
	public Dimension createDimension() {
		// A null argument list means "no arguments". It is passed through unchanged.
		return (Dimension) refCreateInstance(null);
	}

	/**
	 * Creates an instance of this class.
	 * 
	 * @param name
	 *            attribute of created instance.
	 * 
	 * @param visibility
	 *            attribute of created instance.
	 * 
	 * @param isAbstract
	 *            attribute of created instance.
	 * 
	 * @return The created instance.
	 */
	public Dimension createDimension(String name, VisibilityKind visibility, boolean isAbstract) {
		// The order must match the positions that correctConstructorArgs expects: name,
		// visibility, isAbstract.
		java.util.ArrayList ___list = new java.util.ArrayList(3);
		___list.add(name);
		___list.add(visibility);
		___list.add(new Boolean(isAbstract));
		return (Dimension) refCreateInstance(___list);
	}

	// method attributes
	/**
	 * Determines whether this class represents a singleton.
	 * 
	 * @return <code>true</code> if this class represents a singleton; otherwise <code>false</code> will be returned.
	 */
	private boolean isSingleton() {
		return false;
	}

	/**
	 * Returns a boolean indicating whether this instance represents an abstract class.
	 * 
	 * @return <code>true</code> if this instance is an abstract class; <code>false</code> otherwise.
	 */
	private boolean isAbstract() {
		return false;
	}

	/**
	 * Returns a string representation of this object
	 * 
	 * @return A string representation of this object
	 */
	public String toString() {
		// Format is "qualifiedName::mofId (default Object string) ".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(
		super.toString()).append(") ").toString();
	}

	// start from JMI
	/**
	 * Returns the M2 meta object describing Dimension.
	 * 
	 * @return the meta object of this class.
	 */
	public javax.jmi.reflect.RefObject refMetaObject() {
		// The meta object is looked up by its fixed M2 name each time rather than being cached.
		return this.___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.Dimension", false);
	}

	/**
	 * Returns the RefPackage that actually originates this object.
	 * 
	 * @return the javax.jmi.reflect.refPackage for this object.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		// The immediate package is resolved lazily from its qualified name and then cached. The
		// root package is reported as null.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				// the root package is reported as none
				return null;
			}
		}
		else if (___qualifiedNameImmediatePackage != null
		&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			// Resolution happens only when the stored name is present and is not the root package
			// name.
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * Returns the outermost RefPackage.
	 * 
	 * @return The outermost javax.jmi.reflect.RefPackage
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			// return top-level package
			return ___repository.getTopLevelPackageM1();
		}
		if (rp != null) {
			if (!rp.equals((Object) this)) {
				RefPackage rp_ = rp.refOutermostPackage();
				if (rp_ != null) {
					rp = rp_;
				}
			}
		}
		return rp;
	}

	/**
	 * Returns the mofid attribute of this object. The mofid attribute is a string. It is required to be unique over
	 * all element in the extensional dimension (i.e. all instances of the M1 layer) of the repository.
	 * 
	 * @return A string representing the mofid.
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Intended to verify the modification done to the classifier instances.
	 * 
	 * @param deep
	 *            Indicates whether only shallow verification should be done.
	 * 
	 * @return Collection of detected constraint violations. An empty collection is returned if no contraint violation
	 *         was detected.
	 */
	public java.util.Collection refVerifyConstraints(boolean deep) {
		Verifyer v = Verifyer.createVerifyer(); 
		return  v.refVerifyConstraints(this,deep);
	}

	// repository link
	/**
	 * Return the associated repository.
	 * 
	 * @return the repository
	 */
	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}

	/** Set the associated repository. */
	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
	}

	/**
	 * Compares this Object's mofId to the specified object.
	 * 
	 * @param other
	 *            The object with which the object is compared. A valid Object either implements the RefBaseObject or is
	 *            a String representing the mofId
	 * 
	 * @return True-if the objects are equal; otherwise false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String) other;
		}
		// Equality depends only on the mofId. ___mofId must be set before this is called; the
		// default constructor leaves it null. A String holding the same mofId also compares equal
		// to this object.
		return ___mofId.equals(otherMofId);
	}

	/** Returns a hashcode value for the object.*/
	public int hashCode() {
		// Uses the same mofId that equals uses, so equal objects get equal hash codes. Like
		// equals, it needs ___mofId to be set.
		return ___mofId.hashCode();
	}

	/**
	 * Queries whether an Instance is already changed ie. receive after creation and commit a valid MofId.
	 * 
	 * @return true if object is in state changed in a transaction, otherwise false
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * Query whether an instance is already created ie. up to then received no valid mofId.
	 * 
	 * @return true if object is in state new in an transaction, otherwise false
	 */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/** Returns the state of the Instance. */
	public StateEnum get___State() {
		return ___state;
	}

	/** Set the state of the Instance. */
	public void set___State(StateEnum state) {
		// StateEnum.changeState decides the resulting state from the current one and the requested
		// one.
		___state = StateEnum.changeState(___state, state);
	}

	/** Get the version of the generator. */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	// instances and their attributes
	/** Set value <i>__createdAt</i> from stereotype mmr. */
	public void set___CreatedAt(java.lang.String createdAt) {
		___createdAt = createdAt;
	}

	/** Get value <i>__createdAt</i> from stereotype mmr. */
	public java.lang.String get___CreatedAt() {
		return ___createdAt;
	}

	/** Set value <i>__createdBy</i> from stereotype mmr. */
	public void set___CreatedBy(java.lang.String createdBy) {
		___createdBy = createdBy;
	}

	/** Get value <i>__createdBy</i> from stereotype mmr. */
	public java.lang.String get___CreatedBy() {
		return ___createdBy;
	}

	/** Set value <i>__lastChangedAt</i> from stereotype mmr. */
	public void set___LastChangedAt(java.lang.String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/** Get value <i>__lastChangedAt</i> from stereotype mmr. */
	public java.lang.String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/** Set value <i>__lastChangedBy</i> from stereotype mmr. */
	public void set___LastChangedBy(java.lang.String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/** Get value <i>__lastChangedBy</i> from stereotype mmr. */
	public java.lang.String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/** Set value <i>__release</i> from stereotype mmr. */
	public void set___Release(java.lang.String release) {
		___release = release;
	}

	/** Get value <i>__release</i> from stereotype mmr. */
	public java.lang.String get___Release() {
		return ___release;
	}

	/** Set value <i>__deprecated</i> from stereotype mmr. */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/** Get value <i>__deprecated</i> from stereotype mmr. */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/** Sets the immediate composite. */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Copy content of incoming object to this object; the composite is reset.
	 * 
	 * @param instance
	 *            Instance to be copied
	 */
	public void ___copy(IMMRObject instance) {
		___mofId = instance.get___MofId();
		___repository = instance.get___Repository();
		___qualifiedName = instance.get___QualifiedName();
		___qualifiedNameImmediatePackage = instance.get___QualifiedNameImmediatePackage();
		___immediatePackage = instance.get___ImmediatePackage();
		// A copy does not belong to the source's container, so the composite is reset.
		___composite = null;

		___createdAt = instance.get___CreatedAt();
		___createdBy = instance.get___CreatedBy();
		___lastChangedAt = instance.get___LastChangedAt();
		___lastChangedBy = instance.get___LastChangedBy();
		___release = instance.get___Release();
		___deprecated = instance.get___Deprecated();
		if (instance instanceof Dimension) {
		}
	}

	/**
	 * Get mofId.
	 * 
	 * @return the new mofid
	 */
	public java.lang.String get___MofId() {
		return ___mofId;
	}

	/** Set mofId. */
	public void set___MofId(java.lang.String mofId) {
		___mofId = mofId;
	}

	/**
	 * Get java name. The name contains all prefixes, as: <i>package, ..., containerclass, name</i>
	 */
	public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * Get java name of immediate package. The name contains all prefixes, as:
	 * <i>outerpackage ::: package ::: containerclass ::: name </i>
	 */
	public java.lang.String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/** Get the immediate package. */
	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * Set java name. The name contains all prefixes, as:
	 * <i>package, ..., containerclass, name</i>
	 */
	public void set___QualifiedName(java.lang.String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/**
	 * Set java name of package. The name contains all prefixes, as:
	 * <i>package, ..., containerclass, name</i>
	 */
	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/** Set the immediate package; the root package is stored as null. */
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		// The root package is stored as null, which matches how refImmediatePackage reports it.
		if (immediatePackage != null
		&& ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		}
		else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Returns an ordered list of instantiators with the oldest as first and the closest as last.
	 * 
	 * @return The instantiator container
	 */
	public List get___ListOfInstantiators() {
		IMMRObject parent;
		List list = new ArrayList(1);
		// Walks up the instantiator chain from the closest to the oldest. For a chain this -> A ->
		// B, A is added first and B is then put in front, giving [B, A].
		for (parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			// On an empty list, add(0, x) and add(x) do the same thing, so every element ends up
			// inserted at the front.
			if (list.size() == 0) {
				list.add(parent);
			}
			else {
				list.add(0, parent);
			}
		}
		return list;
	}

	/**
	 * Returns the instantiator of this instance.
	 * 
	 * @return The instantiator
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/** Sets the instantiator of this instance. */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	/**
	 * Indicates whether constraint violations are to be thrown as <code>javax.jmi.reflect.ConstraintViolationException</code>s
	 * indicating adverse attributes etc. For this implementation true is returned.
	 * 
	 * @return boolean indicating that constraint violations will be thrown.
	 */
	public boolean throwsConstraintViolations() {
		// This proxy declares that it reports constraint violations as exceptions.
		return true;
	}

	/**
	 * Delegates to {@link #refSetValue(String, Object)} with the name of the supplied model element.
	 * 
	 * @param feature
	 *            A ModelElement representing the attribute to set.
	 * 
	 * @param value
	 *            The new value for the attribute.
	 */
	public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
		if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
			// Anything that is not a ModelElement, including null, is silently ignored.
			refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
		}
	}

	/**
	 * This class proxy has no settable attributes.
	 * 
	 * @param featureName
	 *            representing the attribute to set.
	 * 
	 * @param value
	 *            The new value for the attribute.
	 * 
	 * @throws javax.jmi.reflect.InvalidNameException -
	 *             If the feature name is null.
	 * 
	 * @throws javax.jmi.reflect.InvalidCallException -
	 *             Otherwise.
	 */
	public void refSetValue(String featureName, java.lang.Object value) {
		if (featureName == null) {
			// A null name is reported as InvalidNameException, and every other name as
			// InvalidCallException, because this proxy has no attributes.
			throw new InvalidNameException(featureName);
		}

		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	/**
	 * Delegates to {@link #refGetValue(String)} with the name of the supplied model element.
	 * 
	 * @param attribute
	 *            A ModelElement representing the attribute to get.
	 * 
	 * @return attribute value, or null if the argument is no ModelElement.
	 */
	public java.lang.Object refGetValue(javax.jmi.reflect.RefObject attribute) {
		// For non-ModelElement arguments this returns null instead of throwing.
		if (attribute instanceof javax.jmi.model.ModelElement) {
			return refGetValue(((javax.jmi.model.ModelElement) attribute).getName());
		}
		return null;
	}

	/**
	 * This class proxy has no readable attributes.
	 * 
	 * @param featureName
	 *            representing the attribute to get.
	 * 
	 * @return never returns normally.
	 * 
	 * @throws javax.jmi.reflect.InvalidNameException -
	 *             If the feature name is null.
	 * 
	 * @throws javax.jmi.reflect.InvalidCallException -
	 *             Otherwise.
	 */
	public java.lang.Object refGetValue(String featureName) {
		if (featureName == null) {
			// A null name is reported as InvalidNameException and every other name as
			// InvalidCallException.
			throw new InvalidNameException(featureName);
		}

		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	/**
	 * Invokes an operation represented by the supplied operation (ModelElement) belonging to the supplied
	 * Classifier(metaObject).
	 * 
	 * <p>
	 * In this implementation nothing is done
	 * 
	 * @param operation
	 *            The Operation to be invoked.
	 * 
	 * @param args
	 *            The arguments for the Operation.
	 * 
	 * @return always null.
	 * 
	 * @throws javax.jmi.reflect.RefException
	 *             indicating an error.
	 */
	public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject operation, java.util.List args)
	throws javax.jmi.reflect.RefException {
		return null;
	}

	/**
	 * Invokes an operation represented by the supplied operation (ModelElement) belonging to the supplied
	 * Classifier(metaObject).
	 * 
	 * <p>
	 * In this implementation nothing is done
	 * 
	 * @param operation
	 *            The Operation to be invoked.
	 * 
	 * @param args
	 *            The arguments for the Operation.
	 * 
	 * @return always null.
	 * 
	 * @throws javax.jmi.reflect.RefException
	 *             indicating an error.
	 */
	public java.lang.Object refInvokeOperation(String operation, java.util.List args)
	throws javax.jmi.reflect.RefException {
		return null;
	}

	/** Copies the first three constructor args; a null third argument becomes false. */
	private List correctConstructorArgs(List args) {
		// A null list stays null, so the instantiator sees a no-argument creation. Only the first
		// three entries are copied and any further entries are dropped.
		if (args == null) {
			return null;
		}
		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		if (i.hasNext()) {
			o = i.next();
			if (o == null) {
				list.add(null);
			}
			else {
				list.add(o);
			}
		}
		if (i.hasNext()) {
			list.add(i.next());
		}
		if (i.hasNext()) {
			o = i.next();
			// The third position is isAbstract. A null there becomes false so that it can be
			// turned into a boolean.
			if (o == null) {
				list.add(new Boolean(false));
			}
			else {
				list.add(o);
			}
		}
		return list;
	}

	/**
	 * Creates an instance of a proxy object represented by this instance of a Class object with the defined arguments.
	 * 
	 * @param args
	 *            List of arguments or null if no arguments are needed.
	 * 
	 * @throws TypeMismatchException
	 *             if the type of one or more args does not conform to param.
	 * 
	 * @throws InvalidCallException
	 *             if the instance's classifier is abstract.
	 * 
	 * @throws CreateException
	 *             if the instance could not be created.
	 * 
	 * @see javax.jmi.reflect.RefClass#refCreateInstance
	 */
	public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
		// isAbstract and isSingleton both return false in this class, so these guards never throw
		// here.
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
		if (isSingleton() && ___refInstances.size() > 0) {
			throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
		}
		Object o = null;
		try {
			{
				List list = correctConstructorArgs(args);
				// Receives the corrected argument list.
				o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
				if (o == null) {
					// The fallback object gets the original, uncorrected args.
					o = new MMRObject(___repository, args);
				}
			}
		} catch (javax.jmi.reflect.TypeMismatchException tme) {
			throw tme;
		} catch (Exception e) {
			// Any other failure from the instantiator is reported as a CreateException carrying
			// this class name and the cause text.
			throw new CreateException("2601", new Object[] {
				getClass().getName(), e.toString()
			});
		}
		if (o == null) {
			String stra = "";
			if (args != null) {
				int i = 0;
				for (Iterator iter = args.iterator(); iter.hasNext(); i++) {
					Object arg = iter.next();
					if (arg != null && arg instanceof String) {
						// String arguments are cut to at most 30 characters for the message. A
						// 45-character name shows its first 30 characters followed by " ... ".
						// Empty strings are left as they are.
						int len = ((String) arg).length();
						if (len > 30) {
							len = 30;
						}
						if (len > 0) {
							arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
						}
					}
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(
					arg.getClass().getName()).append("] = ").append(arg).toString();
				}
			}
			throw new CreateException("2601",
			new Object[] { getClass().getName(), stra });
		}
		else if (o instanceof IMMRObject) {
			((IMMRObject) o).set___Instantiator(this);
			((IMMRObject) o).set___QualifiedName(get___QualifiedName());
			((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
		}
		// The object is tracked locally before it is inserted into the repository, so
		// refAllOfClass includes it from here on.
		___refInstances.add(o);

		// insert object in repository
		List l = new LinkedList();
		l.add(o);
		___repository.insertM1(l);

		return (RefObject) o;
	}

	/**
	 * Get all instances of classifier including also all existing instances of their children.
	 * 
	 * @return Collection that contains all instances
	 */
	public java.util.Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
		// Requires the meta object returned for this name to be a MofClassImpl.
		MofClassImpl mo = (MofClassImpl)refMetaObject();
		Collection col = mo.allSubtypes();
		// Adds this type itself, so its own instances are collected along with those of all
		// subtypes.
		col.add(mo);
		for (Iterator iter = col.iterator(); iter.hasNext();) {
			ModelElement ge = (ModelElement) iter.next();
			
			// Class proxies are looked up by the encoded form of the qualified name, not the raw
			// name.
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName())); 
			Collection c = rc.refAllOfClass();
			if (c != null) {
				l.addAll(c);
			}
		}
		// Returns a read-only view of a freshly built list, so later creations do not show up in
		// it.
		return java.util.Collections.unmodifiableCollection(l);
	}

	/**
	 * Returns an unmodifiable Collection of the instances created by this class.
	 * 
	 * @return A Collection containing instances of this class
	 */
	public java.util.Collection refAllOfClass() {
		// This is a live read-only view, so instances created or deleted later do show up in it.
		return java.util.Collections.unmodifiableCollection(___refInstances);
	}

	/**
	 * Creates an instance of an MOF struct represented by this instance of a class object with the defined arguments.
	 * 
	 * @param struct
	 *            representing the struct.
	 * 
	 * @param args
	 *            List of arguments.
	 * 
	 * @return the RefStruct corresponding to the retrieved struct.
	 * 
	 * @throws TypeMismatchException
	 *             If any specified type does not conform to a previously defined datatype.
	 * 
	 * @throws InvalidCallException
	 *             If struct is not a Classifier.
	 * 
	 * @see refCreateStruct
	 */
	public RefStruct refCreateStruct(RefObject struct, List args) throws TypeMismatchException {
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier) struct).getName(), args);
		}
		// Anything that is not a Classifier, including null, is rejected.
		throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
	}

	/**
	 * Creates an instance of an MOF struct represented by this instance of a class object with the defined arguments.
	 * 
	 * @param structName
	 *            representing the struct; names without a dot are qualified with this class's name.
	 * 
	 * @param args
	 *            List of arguments.
	 * 
	 * @return the RefStruct corresponding to the retrieved struct.
	 * 
	 * @throws TypeMismatchException
	 *             If any specified type does not conform to a previously defined datatype.
	 * 
	 * @see refCreateStruct
	 */
	public RefStruct refCreateStruct(String structName, List args) throws TypeMismatchException {
		String sn;
		// Only a dot after the first character counts as already qualified. "Foo" becomes the
		// qualified name followed by ".Foo", and so does ".Foo" (giving the qualified name
		// followed by "..Foo").
		if (structName.indexOf('.') > 0)
			sn = structName;
		else
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		return ___repository.refCreateStructM1(sn, args);
	}

	/**
	 * Creates an instance of the RefEnum object for the corresponding enumeration.
	 * 
	 * @param enumeration
	 *            representing an enumeration.
	 * 
	 * @param literal
	 *            representing an enumeration literal
	 * 
	 * @return the RefEnum object corresponding to the enumeration and its literal.
	 * 
	 * @see refGetEnum
	 */
	public RefEnum refGetEnum(RefObject enumeration, String literal) {
		// An EnumerationType gives its own name. For anything else, the name of its meta object is
		// used, and null is returned if there is none.
		if (enumeration instanceof EnumerationType) {
			return refGetEnum(((EnumerationType) enumeration).getName(), literal);
		}
		else {
			RefObject mo = enumeration.refMetaObject();
			if (mo != null && mo instanceof ModelElement) {
				String nameEnum = ((ModelElement) mo).getName();
				return refGetEnum(nameEnum, literal);
			}
		}
		return null;
	}

	/**
	 * Creates an instance of the RefEnum object for the corresponding enumeration.
	 * 
	 * @param enumeration
	 *            representing an enumeration.
	 * 
	 * @param literal
	 *            representing an enumeration literal
	 * 
	 * @return the RefEnum object corresponding to the enumeration and its literal.
	 * 
	 * @see refGetEnum
	 */
	public RefEnum refGetEnum(String enumeration, String literal) {
		// Every call creates a new enum object and inserts it into the repository; no existing one
		// is reused.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumeration).toString(), literal);
		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return impl;
	}

	/** Dummy implementation.*/
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * Deletes the given instance from the repository and from the instances of this class.
	 * 
	 * @param refObject
	 *            The object to be deleted
	 */
	public void deleteInstance(javax.jmi.reflect.RefBaseObject refObject) {
		Collection objects = new java.util.ArrayList(1);
		objects.add(refObject);
		___repository.deleteM1(objects);
		// The object is removed from the repository first and only then from the local instance
		// list.
		___refInstances.remove(refObject);
	}

	/** Delete all instances of this class.*/
	public void deleteInstances() {
		// refAllOfClass is a view of ___refInstances, so deleteM1 must use it before the list is
		// cleared on the next line.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}
	
	/**
	 * This field has no initializer, so the value assigned while initialising ___location is kept
	 * instead of being reset to null.
	 */
	static Class refBaseObjectClass;

	/**
	 * Turns a checked ClassNotFoundException into an Error, because the caller runs inside a
	 * static field initializer, which cannot throw checked exceptions.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
