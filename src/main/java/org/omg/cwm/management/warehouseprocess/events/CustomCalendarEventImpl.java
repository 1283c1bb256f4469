package org.omg.cwm.management.warehouseprocess.events;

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

import org.omg.cwm.management.warehouseprocess.WarehouseProcess;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class CustomCalendarEventImpl implements CustomCalendarEvent, Serializable, IMMRObject {
	
	static final long serialVersionUID = 659034795;

	/**
	 * shared logger instance for class CustomCalendarEventImpl
	 **/
	protected final static Location ___location = 
		Utilities.getUtilities().getLocation(CustomCalendarEventImpl.refBaseObjectClass == null ? (CustomCalendarEventImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : CustomCalendarEventImpl.refBaseObjectClass);

	/**
	 * identifier of CustomCalendarEventImpl
	 **/
	protected String ___mofId;

	/**
	 * flag for state of CustomCalendarEventImpl
	 **/
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/**
	 * generator version
	 **/
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * reference to the repository which holds CustomCalendarEventImpl
	 **/
	protected transient IRepository ___repository;

	/**
	 * meta data of CustomCalendarEventImpl
	 **/
	protected transient RefObject ___metaObject;

	/**
	 * Referencing composite
	 **/
	protected transient RefFeatured ___composite = null;

	/** parent instantiator (if any) - null if none **/
	protected transient IMMRObject ___instantiator;

	/** creation timestamp of CustomCalendarEventImpl **/
	protected String ___createdAt;

	/** enduser who create the CustomCalendarEventImpl **/
	protected String ___createdBy;

	/** last change timestamp of CustomCalendarEventImpl **/
	protected String ___lastChangedAt;

	/** enduser who changed the CustomCalendarEventImpl at last **/
	protected String ___lastChangedBy;

	/** release identifier of CustomCalendarEventImpl **/
	protected String ___release;

	/** deprecation information **/
	protected int ___deprecated;

	/** qualified name of the CustomCalendarEventImpl **/
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;

	/** immediate RefPackage element **/
	protected transient RefPackage ___immediatePackage = null;

	private String __name;

	private VisibilityKind __visibility;

	/** lazily loaded class object of RefBaseObject **/
	static Class refBaseObjectClass;

	/**
	 * default constructor
	 **/
	public CustomCalendarEventImpl() {
		super();
	}

	/**
	 * constructor
	 **/
	public CustomCalendarEventImpl(IRepository repos) {
		super();
		___repository = repos;

		//we didn't load from xmi so we need a mofid
		___mofId = Repository.createMofId();
	}

	public String getName() {
		return __name;
	}

	public void setName(String newValue) {
		__name = newValue;
		// Any change to name marks the element changed through the state filter in set___State.
		set___State(StateEnum.STATE_CHANGED);
	}

	public VisibilityKind getVisibility() {
		return __visibility;
	}

	public void setVisibility(VisibilityKind newValue) {
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public Collection getClientDependency() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}

	public Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}

	public Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	public Namespace getNamespace() {
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		// Only the first linked element is returned. An empty or null result gives null.
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (Namespace) o;
	}

	public void setNamespace(Namespace newValue) {
		// Linking adds an ElementOwnership link with this element as the first end. It does not
		// mark this element changed.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	public List getParameter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Behavioral.EventParameter", this);
	}

	public WarehouseProcess getWarehouseProcess() {
		// In this association the process is the first end and the event the second, so the query
		// runs on the second end. setWarehouseProcess passes newValue before this for the same
		// reason.
		List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.management.WarehouseProcess.Event", this);
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (WarehouseProcess) o;
	}

	public void setWarehouseProcess(WarehouseProcess newValue) {
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.management.WarehouseProcess.Event", newValue, this);
	}

	public CustomCalendar getCustomCalendar() {
		// The calendar is the first end of EventUsesCustomCalendar and this event the second,
		// matching the argument order in setCustomCalendar.
		List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.management.WarehouseProcess.EventUsesCustomCalendar", this);
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (CustomCalendar) o;
	}

	public void setCustomCalendar(CustomCalendar newValue) {
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.management.WarehouseProcess.EventUsesCustomCalendar", newValue, this);
	}

	/**
	 * constructor initializing all attributes
	 **/
	public CustomCalendarEventImpl(IRepository repos, String name, VisibilityKind visibility) {
		___repository = repos;
		// Unlike the IRepository constructor, this does not call super() explicitly, and it leaves
		// ___state at STATE_NEW although attributes are set.
		___mofId = Repository.createMofId();
		__name = name;
		__visibility = visibility;
	}

	/**
	 * generates a string identifying this element
	 **/
	public String toString() {
		int maxValueLen = 20;
		// Each attribute value longer than 20 characters is cut to its first 20 characters
		// followed by "...". A 25-character name thus shows 20 characters plus "...". A null value
		// prints as 'null'.
		String str = ___qualifiedName + "::" + ___mofId + "(";
		Object atrV = null;
		String atrValue = null;

		atrV = refGetValue("name");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "name="+"'"+atrValue+"'";
		str += ",";

		atrV = refGetValue("visibility");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "visibility="+"'"+atrValue+"'";
		str += ",";

		str += ")";
		return str;
	}

	/**
	 * returns the meta data of this element
	 **/
	public RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.CustomCalendarEvent",false);
	}

	/**
	 * returns the package in which this Element is subordinated
	 **/
	public RefPackage refImmediatePackage() {
		// The M1 root package counts as no package, so callers get null rather than the root. A
		// cached package is returned directly. Otherwise it is resolved once from its qualified
		// name and kept for later calls.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
			return ___immediatePackage;
		} else if (___qualifiedNameImmediatePackage == null || ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
			return null;
		}

		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		return ___immediatePackage;
	}

	/**
	 * returns the immediate or the outermost package in which this Element is contained
	 **/
	public RefPackage refOutermostPackage() {
		RefPackage rp = this.refImmediatePackage();
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
		}

		return rp;
	}

	/**
	 * returns the identifier of this element
	 **/
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * checks the constraints of this element ('deep verify' if requested)
	 * 
	 * @return a list of offending Objects which contain constraint violating elements or encoded xmi ids of elements that could not be
	 *         found
	 **/
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * returns the repository which holds this element
	 **/
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * sets the owning repository
	 **/
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * returns true if the other object (or the supplied mof id string) has the
	 * same ___mofId
	 **/
	public boolean equals(Object other) {
		String otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}

		// Two elements are equal when their mof ids match. The argument may be any RefBaseObject
		// or a bare mof id String; anything else compares against null and so is unequal. ___mofId
		// must be set before this is called.
		return (___mofId.equals(otherMofId));
	}

	/**
	 * returns the hashcode for this instance (the hashcode of ___mofId of this class)
	 **/

	public int hashCode() {
		// Consistent with equals, since both rest only on ___mofId. Changing the mof id of an
		// element held in a hash set or map strands it under its old hash.
		return ___mofId.hashCode();
	}

	/**
	 * returns <code>true</code> if at least one feature has been changed
	 * 
	 * @return <code>true</code> if at least one feature has been changed
	 **/
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * returns <code>true</code> if the object is new
	 * 
	 * @return <code>true</code> if the object is new
	 **/
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * returns the current state of this element
	 * 
	 * @return ___state
	 **/
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * sets the supplied state if valid (REMOVED->NEW invalid)
	 **/
	public void set___State(StateEnum state) {
		// Every transition goes through StateEnum.changeState, so a requested state may be refused
		// (for example REMOVED->NEW). Callers must not assume the state afterwards equals the
		// argument.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * returns the generator version
	 * 
	 * @return ___generatorVersion
	 **/
	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}

	/**
	 * sets the creation timestamp of the suppied element
	 **/
	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	/**
	 * returns the creation timestamp of the element
	 * 
	 * @return this.___createdAt
	 **/
	public String get___CreatedAt() {
		return this.___createdAt;
	}

	/**
	 * sets creator of the suppied element
	 **/
	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	/**
	 * returns the creator of the element
	 * 
	 * @return this.___createdBy
	 **/
	public String get___CreatedBy() {
		return this.___createdBy;
	}

	/**
	 * sets the last change timestamp of the suppied element
	 **/
	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	/**
	 * returns the last change timestamp of the element
	 * 
	 * @return this.___lastChangedAt
	 **/
	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}

	/**
	 * sets last modifier of the suppied element
	 **/
	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	/**
	 * returns the last modifier of the element
	 * 
	 * @return this.___lastChangedBy
	 **/
	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}

	/**
	 * sets release identifier of the suppied element
	 **/
	public void set___Release(String release) {
		this.___release = release;
	}

	/**
	 * returns the release identifier of the element
	 * 
	 * @return this.___release
	 **/
	public String get___Release() {
		return this.___release;
	}

	/**
	 * sets deprecation information of the suppied element
	 **/
	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	/**
	 * returns if the element is deprecated.
	 * 
	 * @return this.___deprecated
	 **/
	public int get___Deprecated() {
		return this.___deprecated;
	}

	/**
	 * set the immediate composite of the corresponding object. Don't confuse
	 * association composite with <code>RefObject</code> composite !
	 * 
	 * @param feature
	 *            immediate composite
	 **/
	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}

	/**
	 * replaces the corresponding attributes by the values from the supplied element.
	 **/
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is per-instance and is never taken from the source. Name and visibility
		// are copied only when the source is also a CustomCalendarEvent; otherwise they keep their
		// current values.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();

		if (o instanceof CustomCalendarEvent) {
			__name = ((CustomCalendarEvent) o).getName();
			__visibility = ((CustomCalendarEvent) o).getVisibility();
		}
	}

	/**
	 * returns the identifying attribute of the object
	 **/
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * sets the identifying attribute of the object
	 **/
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * returns the unique mof name # of the element
	 * 
	 * @return qualified name
	 **/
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

	/**
	 * changes the qualified name of the immediate package of the element
	 * 
	 * @param qualifiedNameImmediatePackage
	 *            qualified name of the immediate package
	 **/
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	
	/**
	 * Storing the root as null keeps the rule used by refImmediatePackage, where the root means no
	 * enclosing package.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (   immediatePackage != null 
		&& ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
			return;
		}
		___immediatePackage = immediatePackage;
	}
	
	/**
	 * returns a list of potentially existing instantiators. If no instantiators
	 * exist than the list is empty
	 * 
	 * @return list of instantiators
	 **/
	public List get___ListOfInstantiators() {
		// Walks the instantiator chain and inserts each parent at the front, so the outermost
		// instantiator comes first. For this->A->B the result is [B, A]. It is empty when there is
		// no instantiator.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = this.get___Instantiator();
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

	/**
	 * returns the instantiating object of this element (null if element is no
	 * prototype)
	 * 
	 * @return ___instantiator
	 **/
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * sets the instantiating object of this element
	 **/
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

	/**
	 * returns true if setting connections to instances throws constraint violations
	 **/
	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * A feature that is not a ModelElement is ignored without any error.
	 */
	public void refSetValue(RefObject feature, Object value) {
		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement) feature).getName(), value);
		}
	}
	
	/**
	 * A null name throws InvalidNameException and an unknown name throws InvalidCallException.
	 * Only name and visibility mark the element changed. Association-backed features are handed to
	 * the repository and leave ___state untouched.
	 */
	public void refSetValue(String featureName, Object value) {
		if(featureName == null) {
			throw new InvalidNameException(featureName);
		}

		if (featureName.compareTo("name") == 0) {
			__name = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("visibility") == 0) {
			__visibility = (VisibilityKind) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("clientDependency") == 0) {
			addToLinks(getClientDependency(), value);
		} else if (featureName.compareTo("constraint") == 0) {
			addToLinks(getConstraint(), value);
		} else if (featureName.compareTo("importer") == 0) {
			addToLinks(getImporter(), value);
		} else if (featureName.compareTo("namespace") == 0) {
			setNamespace((Namespace) value);
		} else if (featureName.compareTo("parameter") == 0) {
			addToLinks(getParameter(), value);
		} else if (featureName.compareTo("warehouseProcess") == 0) {
			setWarehouseProcess((WarehouseProcess) value);
		} else if (featureName.compareTo("customCalendar") == 0) {
			setCustomCalendar((CustomCalendar) value);
		} else {
			throw new InvalidCallException(featureName, null, "refSetValue()");
		}
	}

	private static void addToLinks(java.util.Collection links, Object value) {
		if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
		else links.add(value);
	}

	/**
	 * A feature that is not a ModelElement yields null instead of an exception.
	 */
	public Object refGetValue(RefObject feature) {
		Object result = null;
		
		if (feature instanceof ModelElement) {
			result = refGetValue(((ModelElement) feature).getName());
		}
		
		return result;
	}

	public Object refGetValue(String featureName) {
		if(featureName == null) {
			throw new InvalidNameException(featureName);
		}

		if (featureName.compareTo("name") == 0) {
			return __name;
		} else if (featureName.compareTo("visibility") == 0) {
			return __visibility;
		} else if (featureName.compareTo("clientDependency") == 0) {
			return getClientDependency();
		} else if (featureName.compareTo("constraint") == 0) {
			return getConstraint();
		} else if (featureName.compareTo("importer") == 0) {
			return getImporter();
		} else if (featureName.compareTo("namespace") == 0) {
			return getNamespace();
		} else if (featureName.compareTo("parameter") == 0) {
			return getParameter();
		} else if (featureName.compareTo("warehouseProcess") == 0) {
			return getWarehouseProcess();
		} else if (featureName.compareTo("customCalendar") == 0) {
			return getCustomCalendar();
		} else {
			throw new InvalidCallException(featureName, null, "refGetValue");
		}
	}

	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

	/**
	 * An exact match compares against the encoded form of the requested qualified name. The
	 * supertypes of the meta object are searched only when considerSubtypes is set.
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		MofClass mc = (MofClass) objType;
		
		// check if this class has exactly the same MofClassifier
		flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);

		if (flag == false && considerSubtypes) {
			// check if the object type is a supertype of this class
			MofClass mo = (MofClass)refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			
			while (i.hasNext() && flag == false) {
				MofClass mcs = (MofClass)i.next();
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
	
		return flag;
	}

	/**
	 * return the meta object's class
	 **/
	public RefClass refClass() {
		RefPackage p = refImmediatePackage();
		// The class name is the part after the last dot, so "a.b.CustomCalendarEvent" gives
		// "CustomCalendarEvent". With no dot, lastIndexOf returns -1 and the whole name is used.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n+1);
		return p.refClass(name);
	}

	/**
	 * returns the composite object of the referenced object (can be a
	 * <code>Collection</code>)
	 **/
	public RefFeatured refImmediateComposite() {
		return ___composite;
	}

	/**
	 * returns the utmost composite object of the referenced object
	 **/
	public RefFeatured refOutermostComposite() {
		RefFeatured outer = this;
		while (outer instanceof RefObject && ((RefObject) outer).refImmediateComposite() != null) {
			outer = ((RefObject) outer).refImmediateComposite();
		}
		return outer;
	}

	/**
	 * returns the <code>AssociationsContainer</code> for the referenced object.
	 **/
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * removes the referenced object and its parameters from the repository. All
	 * relationships are deleted.
	 **/
	public void refDelete() {
		this.___composite = null;

			Iterator i;
			RefObject ro;
			Collection c;
			List list = new LinkedList();
				c = (Collection)refGetValue("parameter");
				i = c.iterator();
				while (i.hasNext()) {
					ro = (RefObject)i.next();
					if (ro != null ) list.add(ro);
				}
		list.add(this);
		i = list.iterator();
		while (i.hasNext()) {
			ro = (RefObject)i.next();
			if (ro != null ) {
				if(!ro.equals(this)) {
					ro.refDelete();
				}
				this.___repository.removeAllLinksM1(ro);
			} 
		}
	
		// let the metaclass delete the instance
		RefClass rcl = refClass();
		((IRefClass)rcl).deleteInstance(this);			
	}


		/**
		 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing class
		 * fails the static initializer instead of being declared.
		 */
		static Class loadClass(String className) {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

}
