/*
 * Class proxy for the recurring point-in-time event type. It creates instances through the shared
 * Instantiator, keeps them in an in-memory list and inserts each one into the repository's M1
 * layer. It also answers JMI reflective queries for itself and its instances. The repository has
 * to be set, through the second constructor or set___Repository, before any method that reaches
 * the repository. Instances copy this proxy's qualified names and immediate package when they are
 * created, so those should be set first. The class has no reflective features of its own, so
 * refGetValue and refSetValue throw for any name.
 */
package org.omg.cwm.management.warehouseprocess.events;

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

import org.omg.cwm.management.warehouseprocess.datatype.DayOfWeek;
import org.omg.cwm.management.warehouseprocess.datatype.RecurringType;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class RecurringPointInTimeEventClassImpl implements Serializable, IMMRObject, IRefClass, RecurringPointInTimeEventClass {

	static final long serialVersionUID = 1290595811L;

	/**
	 * The logging location is keyed by the RefBaseObject class object, which is loaded once during
	 * class initialization and cached in refBaseObjectClass; loadClass turns a missing class into
	 * NoClassDefFoundError, so a failure surfaces when this class is initialized.
	 */
	protected static final Location ___location = Utilities.getUtilities().
		getLocation(RecurringPointInTimeEventClassImpl.refBaseObjectClass==null?RecurringPointInTimeEventClassImpl.refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject"):RecurringPointInTimeEventClassImpl.refBaseObjectClass);  

	/**
	 * The MOF id is this object's identity: equals and hashCode both use it, so it must be
	 * non-null before either is called.
	 */
	protected String ___mofId;

	/**
	 * Transient, so a deserialized object has no state until one is set; each change goes through
	 * set___State.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";

	/**
	 * Transient: after deserialization this is null until set___Repository or ___copy supplies a
	 * repository again.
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
	 * Cache for refImmediatePackage; when null it is resolved lazily from
	 * ___qualifiedNameImmediatePackage.
	 */
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Every instance created by this proxy, in creation order; it backs refAllOfClass, the
	 * singleton check and both delete methods, and is lost on serialization because it is
	 * transient.
	 */
	protected transient List ___refInstances = new LinkedList();

  /**
   * Leaves the repository and MOF id null, so they must be supplied through the setters or ___copy
   * before the object is used.
   */
  public RecurringPointInTimeEventClassImpl() {
   super();
  }

	/**
	 * Each object built this way gets a fresh MOF id from the repository.
	 */
	public RecurringPointInTimeEventClassImpl(IRepository repository) {
		super();
		
		___repository = repository;
		___mofId = Repository.createMofId();
	}

/**
 * Method createRecurringPointInTimeEvent.
 * @return RecurringPointInTimeEvent
 */
public RecurringPointInTimeEvent createRecurringPointInTimeEvent() {

	// With null arguments, correctConstructorArgs also returns null, so the Instantiator receives
	// no argument list.
	return (RecurringPointInTimeEvent)refCreateInstance(null);
}

/**
 * Method createRecurringPointInTimeEvent.
 * @param name
 * @param visibility
 * @param recurringType
 * @param frequencyFactor
 * @param month
 * @param dayOfMonth
 * @param dayOfWeek
 * @param hour
 * @param minute
 * @param second
 * @return RecurringPointInTimeEvent
 */
public RecurringPointInTimeEvent createRecurringPointInTimeEvent(String name, VisibilityKind visibility, RecurringType recurringType, int frequencyFactor, java.lang.Integer month, java.lang.Integer dayOfMonth, DayOfWeek dayOfWeek, java.lang.Integer hour, java.lang.Integer minute, int second) {
	// The order must match the positions that correctConstructorArgs reads: index 3
	// (frequencyFactor) and index 9 (second) are boxed here, and those are the two positions
	// defaulted to 0 there.
	ArrayList ___list = new ArrayList(10);
	___list.add(name);
	___list.add(visibility);
	___list.add(recurringType);
	___list.add(new Integer(frequencyFactor));
	___list.add(month);
	___list.add(dayOfMonth);
	___list.add(dayOfWeek);
	___list.add(hour);
	___list.add(minute);
	___list.add(new Integer(second));
	return (RecurringPointInTimeEvent)refCreateInstance(___list);
}

	/**
	 * Both flags are constant false, so the abstract and singleton checks in refCreateInstance
	 * never throw for this class.
	 */
	private boolean isSingleton() {
		return false;
	}

  	private boolean isAbstract() {
	  return false;
	  }

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// For example, qualified name "P.E" and MOF id "m1" give "P.E::m1 (" followed by
		// Object.toString and ") "; the hex part of Object.toString comes from the overridden
		// hashCode, so it is derived from the MOF id.
		return new StringBuffer().
			append(___qualifiedName).
			append("::").
			append(___mofId).
			append(" (").
			append(super.toString()).
			append(") ").
			toString();
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refMetaObject()
	 */
	public RefObject refMetaObject() {
		// The metaobject is looked up by its fixed qualified name on every call rather than
		// cached.
		return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.RecurringPointInTimeEvent", false);
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refImmediatePackage()
	 */
	public RefPackage refImmediatePackage() {
		// There are three cases: a cached package that is the M1 root yields null; with nothing
		// cached, a non-root package name is resolved from the top-level M1 package and cached;
		// otherwise the cache is returned, which may be null.
		if (___immediatePackage != null) {
			if  ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}

		return ___immediatePackage;
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refOutermostPackage()
	 */
	public RefPackage refOutermostPackage() {

			// Starts from the immediate package and climbs to that package's outermost package,
			// keeping the immediate one if the climb yields null.
			RefPackage rp = refImmediatePackage();

			// With no immediate package, or when it is the M1 root, the repository's top-level
			// M1 package is returned.
			if (rp == null) {
				return ___repository.getTopLevelPackageM1();
			}

			if  ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
				return ___repository.getTopLevelPackageM1();
			}

			if (rp != null) {
				if (!rp.equals(this)) {
					RefPackage rp_ = rp.refOutermostPackage();
					if (rp_!=null) {
						rp = rp_;
					}
				}
			}		

			return rp;
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refMofId()
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refVerifyConstraints(boolean)
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created for each call, so no verification state is kept between calls.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);	
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(com.sap.ip.mmr.IRepository)
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		// Another RefBaseObject is compared by its MOF id, and a plain String is taken as a MOF id
		// itself; any other argument leaves otherMofId null, so the result is false.
		String otherMofId = null;
		
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}

		return ___mofId.equals(otherMofId);
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Uses the same key as equals, so equal objects hash alike.
		return ___mofId.hashCode();
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
	 */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State(com.sap.ip.mmr.StateEnum)
	 */
	public void set___State(StateEnum state) {
		// StateEnum.changeState works out the resulting state from the current and the requested
		// state, so the request is not simply stored.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt(java.lang.String)
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy(java.lang.String)
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt(java.lang.String)
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy(java.lang.String)
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release(java.lang.String)
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated(int)
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite(javax.jmi.reflect.RefFeatured)
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy(com.sap.ip.mmr.m1layer.IMMRObject)
	 */
	public void ___copy(IMMRObject o) {
		// Copies identity, repository, naming, package and audit fields; the composite is cleared,
		// and the instantiator, state and instance list are left as they are.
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
		
		if (o instanceof RecurringPointInTimeEvent) {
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
		// The M1 root package is stored as null, so refImmediatePackage will report no immediate
		// package for it.
		if (
			(immediatePackage != null) 
			&& (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			___immediatePackage = null; // nur fuer Repository Verhalten in JMI
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
	 */
	public List get___ListOfInstantiators() {
		// Walks up the instantiator chain and inserts each parent at the front, so the outermost
		// comes first: if the instantiator is A and A's instantiator is B, the result is [B, A].
		// An object with no instantiator yields an empty list.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while(parent != null) {
			if(list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0,parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject)
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#throwsConstraintViolations()
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refSetValue(javax.jmi.reflect.RefObject, java.lang.Object)
	 */
	public void refSetValue(RefObject feature, Object value) {
		// A null or non-ModelElement feature is ignored silently; otherwise the call is routed by
		// the feature's name.
		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refSetValue(java.lang.String, java.lang.Object)
	 */
	public void refSetValue(String featureName, Object value) {
		// No feature can be set: a null name raises InvalidNameException, and every other name
		// raises InvalidCallException.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}

		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refGetValue(javax.jmi.reflect.RefObject)
	 */	
	public Object refGetValue(RefObject feature) {
		// A feature that is not a ModelElement, including null, yields null instead of an
		// exception.
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		}
		return null;
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refGetValue(java.lang.String)
	 */	
	public Object refGetValue(String featureName) {

		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}

		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refInvokeOperation(javax.jmi.reflect.RefObject, java.util.List)
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		// No operations are defined, so both overloads return null for any request.
		return null;
	}

	/**
	 * @see javax.jmi.reflect.RefObject#refInvokeOperation(java.lang.String, java.util.List)
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

	// methods for IRefClass interface !!! --------------------------------------

	/**
	* Copies the constructor arguments, replacing missing values of the
	* primitive attributes frequencyFactor and second by 0.
	* Returns null if args is null.
	*/
	private List correctConstructorArgs(List args) { 		
		// At most ten elements are read; extras are dropped, and a shorter list yields an equally
		// short copy. For example, [name, vis, type, null] becomes [name, vis, type, 0]. A null at
		// index 0 stays null.
		if(args == null) {
			return null;
		}
		List list = new LinkedList();
		Object o = null;
		Iterator i= args.iterator();
		if(i.hasNext()) {
			o = i.next();
			if(o==null) {
				list.add(null);
			} else {
				list.add(o);
			}
		}
		if(i.hasNext()) {
			list.add(i.next());
		}
		if(i.hasNext()) {
			list.add(i.next());
		}
		if(i.hasNext()) {
			o = i.next();
			if(o==null) {
				list.add(new Integer(0));;
			} else {
				list.add(o);
			}
		}
		if(i.hasNext()) {
			list.add(i.next());
		}
		if(i.hasNext()) {
			list.add(i.next());
		}
		if(i.hasNext()) {
			list.add(i.next());
		}
		if(i.hasNext()) {
			list.add(i.next());
		}
		if(i.hasNext()) {
			list.add(i.next());
		}
		if(i.hasNext()) {
			o = i.next();
			if(o==null) {
				list.add(new Integer(0));
			} else {
				list.add(o);
			}
		}
		return list;
	}

	/**
	 * 
	 * vom IRefClass
	 */
	public RefObject refCreateInstance(List args) {

		// Creation has four steps: correct the arguments, build the object through the
		// Instantiator (falling back to a generic MMRObject), link it to this proxy, then register
		// it locally and in the repository.
		if(isAbstract()) { throw new InvalidCallException(null, null, "Abstract class"); }

		if(isSingleton() && ___refInstances.size()>0) {
			throw new AlreadyExistsException( (RefObject)___refInstances.get(0));
		}

		RefObject o = null;
		Object instance;

		try {

			// The Instantiator receives the corrected list, while the MMRObject fallback is built
			// from args as passed.
			List list = correctConstructorArgs(args);
			instance = (RefObject) Instantiator.getInstantiator().
				createInstanceByClass(___repository, this, list);
			if (instance == null) {
				instance = new MMRObject(___repository, args);
			}

		} catch(TypeMismatchException tme) {

			// A TypeMismatchException propagates unchanged; any other exception is wrapped in a
			// CreateException carrying this class name and the exception text.
			throw tme;

		} catch (Exception e) {

			throw new CreateException
				("2601",
				 new Object[] {this.getClass().getName(),
											 e.toString()});
		}

		// The message lists each argument as " index: [class] = value". Strings are cut to at most
		// 30 characters with " ... " appended, so a 40-character name shows its first 30
		// characters; an empty string is shown as is.
		if (instance == null) {
			
			String stra = "";
   			if (args != null) {
				Object arg;
				int len;
   				int i = 0;
				for (Iterator iter=args.iterator(); iter.hasNext(); i++) {
					arg = iter.next();
					if (arg != null && arg instanceof String) {
						len = ((String) arg).length();
						if (len > 30)
							len = 30;
						if (len > 0)
							arg = (new StringBuffer(((String) arg).substring(0,len))).append(" ... ").toString();
					}
	   				stra += (" " + i + ": [" + arg.getClass().getName() +"] = " + arg);
   	 			}
            }
							
			throw new CreateException
				("2601",
				 new Object[] {this.getClass().getName(),
											 stra});
		}

		// Each new instance inherits this proxy as instantiator, plus its qualified names and
		// immediate package; the M1 root is turned into null by set___ImmediatePackage.
		if (instance instanceof IMMRObject) {
			((IMMRObject)instance).set___Instantiator(this);
			((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
  			((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
		}

		// The instance is recorded locally before it is inserted into the repository.
		___refInstances.add(instance);

		List l = new LinkedList();
		l.add(instance);
		___repository.insertM1(l);
		return (RefObject) instance;
	}

	/**
	 * Gathers the metaclass and all its subtypes, resolves each class proxy from the top-level M1
	 * package by encoded qualified name, and concatenates their refAllOfClass results into a
	 * read-only collection.
	 */
	public Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl)refMetaObject();
		Collection col = mo.allSubtypes();
		col.add(mo);
		Iterator iter = col.iterator();

		while(iter.hasNext()) {
			ModelElement ge = (ModelElement)iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if(c!=null) {
				l.addAll(c);
			}
		}	
		return Collections.unmodifiableCollection(l);
	}

	public Collection refAllOfClass() {
		// A read-only but live view: later creations and deletions show through it.
		return Collections.unmodifiableCollection(___refInstances); // collection of RefBaseObjects
	}

	public RefStruct refCreateStruct(RefObject struct, List value) throws TypeMismatchException {
		if (struct instanceof Classifier)
			return refCreateStruct(((Classifier)struct).getName(), value);
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}

	/**
	 * A name with a '.' after its first character is used as is; any other name is prefixed with
	 * this proxy's qualified name, so "S" under "P.E" becomes "P.E.S".
	 */
	public RefStruct refCreateStruct(String structName, java.util.List value)	throws TypeMismatchException {
		String sn = structName;
		if (structName.indexOf('.') > 0)
			sn = structName;
    else
		  sn = (new StringBuffer()).append(___qualifiedName).append('.').append(structName).toString();
    return ___repository.refCreateStructM1(sn, value);	
	}

	/**
	 * An EnumerationType is resolved by its own name; any other object is resolved by its
	 * metaobject's name, and the result is null when that metaobject is not a ModelElement.
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		if (object instanceof EnumerationType)
	 		return refGetEnum(((EnumerationType)object).getName() , name);
       RefObject mo;
       String nameEnum;
       
    	mo = object.refMetaObject();
    	if (mo != null && mo instanceof ModelElement) {
      	nameEnum = ((ModelElement)mo).getName() ;
        return refGetEnum(nameEnum, name);
      }
    	return null;
	}

	
	public RefEnum refGetEnum(String enumName, String name) {

 		// The enum literal is qualified by this proxy's name and inserted into the M1 layer before
 		// it is returned.
 		RefEnumImpl impl = new RefEnumImpl((new StringBuffer()).append(
 		___qualifiedName).append(".").
 		append(enumName).toString(), name);

		if (impl != null) {
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}

		return impl;
	}

	/**
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___AssociationsContainer()
	 */
	public AssociationsContainer get___AssociationsContainer() {
			return null;
	}


	// --- vom und fuer das Repository
	
	public void deleteInstance(RefBaseObject rbo) {
		// The object is removed from the repository first and then from the local instance list.
		Collection objects = new ArrayList(1);
		objects.add(rbo);		
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}
	
	public void deleteInstances() {
		// All instances are passed to the repository through the read-only view, and only then is
		// the local list cleared.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}

	// --------------------------------------------------------
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// --------------------------------------------------------

	static Class refBaseObjectClass;
	
}
