/*
 * Acts as the class proxy for AttributeUsageRelation objects in a JMI metadata repository: it
 * creates instances, keeps them in a local list and registers each new one with the repository.
 * The create methods pack their arguments into a positional list. refCreateInstance normalises
 * that list through correctConstructorArgs and asks the repository's instantiator for the object,
 * falling back to a generic object. It then stamps the object with this proxy's qualified names
 * and package and inserts it via insertM1. Package lookups resolve lazily from the stored package
 * name, and the MOF_PACKAGE_M1_ROOT package counts as no package; equality and hashing rest only
 * on the MOF id.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.util.List;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class AttributeUsageRelationClassImpl implements java.io.Serializable, IMMRObject, IRefClass, AttributeUsageRelationClass
{
	static final long serialVersionUID = -1705742569L;

	/**
	 * One logging location, shared by all instances and keyed on the RefBaseObject class.
	 */
	protected static final Location ___location =
		Utilities.getUtilities().getLocation(RefBaseObject.class);
	protected String ___mofId;
	/**
	 * Starts as NEW; set___State merges later states through StateEnum.changeState. After
	 * deserialization this transient field is null, since field initializers don't run for a
	 * Serializable class.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	/**
	 * The audit metadata below is only stored and returned by the accessors and carried over by
	 * ___copy.
	 */
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Cache for the immediate package, filled lazily by refImmediatePackage from
	 * ___qualifiedNameImmediatePackage.
	 */
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	/**
	 * Objects created through this proxy; refAllOfClass exposes it and the delete methods shrink
	 * it. It is null after deserialization, like the other transient initialized fields.
	 */
	protected transient java.util.List ___refInstances = new java.util.LinkedList();

	public AttributeUsageRelationClassImpl()
	{
	}
	/**
	 * Constructor for Repository key generation
	 */
	public AttributeUsageRelationClassImpl(com.sap.ip.mmr.IRepository repo)
	{
		___repository = repo;
		// Only this constructor assigns a MOF id. With the no-arg constructor the id stays null
		// until set___MofId or ___copy supplies one, and equals or hashCode throw
		// NullPointerException until then.
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	public AttributeUsageRelation createAttributeUsageRelation()
	{
		// Null args make correctConstructorArgs return null, so the instantiator receives no
		// initial values.
		return
			(AttributeUsageRelation) refCreateInstance(null);
	}

	public AttributeUsageRelation createAttributeUsageRelation(
		java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.analysis.datamining.AttributeUsage usageType, boolean includeInApplyResult, float weight, boolean suppressNormalization)
	{
		// Order must match the positions correctConstructorArgs reads: name, visibility,
		// usageType, includeInApplyResult, weight, suppressNormalization; primitives are boxed, so
		// those three slots are never null here.
		java.util.ArrayList ___list = new java.util.ArrayList(6);
		___list.add(name);
		___list.add(visibility);
		___list.add(usageType);
		___list.add(new java.lang.Boolean(includeInApplyResult));
		___list.add(new java.lang.Float(weight));
		___list.add(new java.lang.Boolean(suppressNormalization));
		return (AttributeUsageRelation) refCreateInstance(___list);
	}

	// is Singleton ?

	private boolean isSingleton()
	{
		return false;
	}

	// is Abstract ?

	private boolean isAbstract()
	{
		return false;
	}

	// ************ methods of Object, affected by Interface ****************



	public String toString()
	{
		// Example: qualified name "a.B" and MOF id "X" give "a.B::X (" followed by
		// Object.toString() and ") ".
		return
			new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(
				super.toString()).append(") ").toString();
	}

	// ************ implementation of interface methods ****************

	public RefObject refMetaObject()
	{
		// Looked up by its fixed M2 name on every call; ___metaObject is not used as a cache here.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.AttributeUsageRelation", false);
	}

	public RefPackage refImmediatePackage()
	{
		// A cached root package is reported as no package (null); any other cached package is
		// returned as is.
		if (___immediatePackage != null)
		{
			if ("MOF_PACKAGE_M1_ROOT".equals((((com.sap.ip.mmr.m1layer.IMMRObject) (___immediatePackage)).get___QualifiedName())))
			{
				return null;
			}
		}
		else
		{
			// Only a non-null name other than the root name is resolved through the M1 top-level
			// package, and the result is cached; otherwise null is returned.
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
			{
				___immediatePackage = (___repository.getTopLevelPackageM1()).refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/**
	 * Without a real immediate package the M1 top-level package of the repository is returned;
	 * otherwise the search climbs via the package's refOutermostPackage.
	 */
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		// if there is no immediate package then return the M1 top-level package
		if (rp == null)
		{
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals((((com.sap.ip.mmr.m1layer.IMMRObject) (rp)).get___QualifiedName())))
		{
			return ___repository.getTopLevelPackageM1();
		}
		// Climbs through the package's own refOutermostPackage; if that answers null, the
		// immediate package itself is the result.
		if (rp != null && (!rp.equals(this)))
		{
			RefPackage outer = rp.refOutermostPackage();
			if (outer != null)
			{
				rp = outer;
			}
		}
		return rp;
	}

	public java.lang.String refMofId()
	{
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify)
	{
		// A new Verifyer is made per call and the deepVerify flag is passed through unchanged.
		com.sap.ip.mmr.m1layer.Verifyer verifyer = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return verifyer.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository()
	{
		return ___repository;
	}

	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}

	public boolean equals(Object o)
	{
		String om = null;
		// if String was passed - interpret it as a mofId of the object
		if (o instanceof RefBaseObject)
		{
			om = ((RefBaseObject) o).refMofId();
		}
		else if (o instanceof String)
		{
			om = (String) o;
		}
		if (___mofId.equals(om))
		{
			return true;
		}
		return false;
	}

	public int hashCode()
	{
		// Consistent with equals, since both depend only on the MOF id.
		return ___mofId.hashCode();
	}

	// ************ implementation of the interface IMMRObject  ****************

	public boolean is___Changed()
	{
		return ___state == StateEnum.STATE_CHANGED;
	}
	public boolean is___New()
	{
		return ___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State()
	{
		return ___state;
	}

	public void set___State(StateEnum state)
	{
		// The requested state is combined with the current one, so the stored state can differ
		// from the argument.
		___state = StateEnum.changeState(___state, state);
	}

	public java.lang.String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}

	public void set___CreatedAt(String createdAt)
	{
		___createdAt = createdAt;
	}

	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	public void set___CreatedBy(java.lang.String createdBy)
	{
		___createdBy = createdBy;
	}

	public java.lang.String get___CreatedBy()
	{
		return ___createdBy;
	}

	public void set___LastChangedAt(java.lang.String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}

	public java.lang.String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(java.lang.String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}

	public java.lang.String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	public void set___Release(java.lang.String release)
	{
		___release = release;
	}

	public java.lang.String get___Release()
	{
		return ___release;
	}

	public void set___Deprecated(int deprecated)
	{
		___deprecated = deprecated;
	}

	public int get___Deprecated()
	{
		return ___deprecated;
	}

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
	{
		___composite = feature;
	}

	/**
	 * Implements copy behaviour of RA and its sub-classes.
	 * Attention: If an attribute is added in RA / sub-class since code generation, please modify code here accordingly!
	 *
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o)
	{
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is cleared rather than copied, so the copy starts with no immediate
		// composite.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();

		if (o instanceof AttributeUsageRelation)
		{
		}
	}

	public java.lang.String get___MofId()
	{
		return ___mofId;
	}

	public void set___MofId( java.lang.String mofId) {
		___mofId = mofId;
	}

	public java.lang.String get___QualifiedName()
	{
		return ___qualifiedName;
	}

	public java.lang.String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;
	}

	public javax.jmi.reflect.RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}

	/**
	 * name of package with dots as separators like org.omg.kkk.PPP
	 *
	 */
	public void set___QualifiedName(java.lang.String name)
	{
		___qualifiedName = name;
	}

	public void set___QualifiedNameImmediatePackage(java.lang.String name)
	{
		___qualifiedNameImmediatePackage = name;
	}

	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage imp)
	{
		// Null or any non-root package is stored; the root package is normalised to null so
		// refImmediatePackage reports no package. A non-null argument must be an IMMRObject or the
		// cast throws ClassCastException.
		if (imp == null
			|| !(((com.sap.ip.mmr.m1layer.IMMRObject) (imp)).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
		{
			___immediatePackage = imp;
		}
		else
		{
			___immediatePackage = null;
		}
	}

	/**
	 * Returns a list of all instantiators; the first element in the list is the top level instantiator, ... ,
	 * the last element in the list is the immediate instantiator
	 *
	 */
	public java.util.List get___ListOfInstantiators()
	{
		java.util.ArrayList list = new java.util.ArrayList(1);
		// Walks outward from the immediate instantiator and inserts each one at the front; with
		// chain this→A→B the result is [B, A], top level first.
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
		{
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
		}
		return list;
	}

	/**
	 * Returns the Instantiator of this element
	 *
	 */
	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}

	/**
	 * Sets the Instantiators of this element
	 *
	 */
	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
	{
		___instantiator = instantiator;
	}

	// ************ implementation of the interface RefFeatured  ****************

	public boolean throwsConstraintViolations()
	{
		return true;
	}

	public void refSetValue(
		javax.jmi.reflect.RefObject feature,
		java.lang.Object value)
	{
		// Only ModelElement features are forwarded by name; null or other features are ignored
		// without error.
		if (feature != null && feature instanceof javax.jmi.model.ModelElement)
		{
			refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
		}
	}

	public void refSetValue(java.lang.String featureName, java.lang.Object value)
	{
		// A null name raises InvalidNameException and every other name raises
		// InvalidCallException, so no feature can be set through this proxy.
		if (featureName == null)
		{
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		if (true)
		{
			throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()"); 
		}
	}

	public Object refGetValue(RefObject feature)
	{
		// A non-ModelElement feature yields null without error; a ModelElement goes to the name
		// overload, which always throws.
		if (feature instanceof javax.jmi.model.ModelElement)
		{
			return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
		}
		else
		{
			return null;
		}
	}

	public java.lang.Object refGetValue(java.lang.String featureName)
	{
		// Both branches throw: InvalidNameException for null, InvalidCallException for any name.
		if (featureName == null)
		{
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		else
		{
			throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
		}
	}

	public java.lang.Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
	{
		// Both operation overloads return null for every request and argument list.
		return null;
	}

	public java.lang.Object refInvokeOperation(String requestedOperation, List args) throws RefException
	{
		return null;
	}

	// ************ implementation of the interface RefClass ****************

	private java.util.List correctConstructorArgs(List args)
	{
		// Null stays null. Otherwise up to six entries are copied in the create-method order;
		// name, visibility and usageType pass through even when null, while a null boolean becomes
		// false and a null weight becomes 0. Example: ["n", null, null, null, null, null] yields
		// ["n", null, null, false, 0.0, false]. Entries past the sixth are dropped and a shorter
		// list gives a shorter result.
		if (args == null)
		{
			return null;
		}
		java.util.List list = new java.util.LinkedList();
		// deal with proper null treatment
		java.lang.Object o = null;
		java.util.Iterator i = args.iterator();
		if (i.hasNext())
		{
			o = i.next();
			if (o == null)
			{
				list.add(null);
			}
			else
			{
				list.add(o);
			}
		}
		if (i.hasNext())
		{
			list.add(i.next());
		}
		if (i.hasNext())
		{
			list.add(i.next());
		}

		if (i.hasNext())
		{
			o = i.next();
			if (o == null)
			{
				list.add(new Boolean(false));
			}
			else
			{
				list.add(o);
			}
		}

		if (i.hasNext())
		{
			o = i.next();
			if (o == null)
			{
				list.add(new Float(0));
			}
			else
			{
				list.add(o);
			}
		}

		if (i.hasNext())
		{
			o = i.next();
			if (o == null)
			{
				list.add(new Boolean(false));
			}
			else
			{
				list.add(o);
			}
		}
		return list;
	}

	public RefObject refCreateInstance(java.util.List args)
	{
		// isAbstract and isSingleton both return false, so neither guard throws for this class.
		if (isAbstract())
		{
			throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
		}
		else if (isSingleton() && ___refInstances.size() > 0)
		{
			throw new javax.jmi.reflect.AlreadyExistsException((RefObject) ___refInstances.get(0));
		}
		RefObject o = null;
		try
		{
			// The normalised list goes to the instantiator; if it returns null, a generic
			// MMRObject is built from the raw, unnormalised args.
			java.util.List list = correctConstructorArgs(args);
			o = (RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(
				___repository,
				this,
				list);
			if (o == null)
			{
				o = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
			}
		}
		catch (javax.jmi.reflect.TypeMismatchException tme)
		{
			// TypeMismatchException passes through unchanged; any other exception becomes a
			// CreateException with code 2601, the class name and the exception text.
			throw tme;
		}
		catch (Exception e)
		{
			throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString()});
		}

		// handling exception if instance creation not successfull
		if (o == null)
		{
			// Builds the argument dump for the error, each entry as " i: [class] = value". A
			// String over 30 characters is cut to its first 30 and followed by " ... ", so a
			// 40-character name shows 30.
			java.lang.String argDump = "";
			if (args != null)
			{
				int i = 0;
				java.util.Iterator iter = args.iterator();
				while (iter.hasNext())
				{
					Object arg = iter.next();
					if (arg != null && arg instanceof String)
					{
						int len = ((String) arg).length();
						if (len > 30)
						{
							len = 30;
						}
						if (len > 0)
						{
							arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
						}
					}
					argDump =
						new StringBuffer().append(argDump).append(" ").append(i).append(": [").append(
							arg.getClass().getName()).append("] = ").append(
							arg).toString();
					i++;
				}
			}
			throw new CreateException("2601", new Object[] { this.getClass().getName(), argDump});
		}
		else if (o instanceof IMMRObject)
		{
			((IMMRObject) o).set___Instantiator(this);
			((IMMRObject) o).set___QualifiedName(get___QualifiedName());
			((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
		}
		// The object, stamped with this proxy as instantiator and with its names and package when
		// it is an IMMRObject, is tracked locally before being inserted into the repository as a
		// one-element list.
		___refInstances.add(o);

		java.util.List l = new java.util.LinkedList();
		l.add(o);
		___repository.insertM1(l);
		return o;
	}

	public java.util.Collection refAllOfType()
	{
		java.util.LinkedList l = new java.util.LinkedList();
		javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();
		// Gathers instances of the metaclass and each subtype by looking up each class proxy in
		// the M1 top-level package under its encoded qualified name. A proxy whose refAllOfClass
		// returns null adds nothing, and the result is an unmodifiable copy of what was gathered.
		MofClassImpl mo = (MofClassImpl) this.refMetaObject();
		java.util.Collection col = mo.allSubtypes();
		// The metaclass itself joins the subtype collection so that its own instances are
		// included.
		col.add(mo);
		java.util.Iterator iter = col.iterator();
		while (iter.hasNext())
		{
			javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement) iter.next();
			javax.jmi.reflect.RefClass rc =
				root.refClass(
					Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			java.util.Collection c = rc.refAllOfClass();
			if (c != null)
			{
				l.addAll(c);
			}
		}
		return java.util.Collections.unmodifiableCollection(l);
	}

	public java.util.Collection refAllOfClass()
	{
		// A read-only live view: later creations and deletions through this proxy show through it.
		return java.util.Collections.unmodifiableCollection(___refInstances);
	}

	public javax.jmi.reflect.RefStruct refCreateStruct(
		javax.jmi.reflect.RefObject struct,
		java.util.List params)
		throws javax.jmi.reflect.TypeMismatchException
	{
		// A non-Classifier struct argument raises InvalidCallException instead of a lookup.
		if (struct instanceof javax.jmi.model.Classifier)
		{
			return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
		}
		throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
	}

	public javax.jmi.reflect.RefStruct refCreateStruct(
		java.lang.String structName,
		java.util.List params)
		throws javax.jmi.reflect.TypeMismatchException
	{
		String sn = structName;
		// A name with a dot after its first character is used as given; otherwise it is prefixed
		// with this proxy's qualified name, e.g. "S" under "a.B" becomes "a.B.S". A null name
		// throws NullPointerException.
		if (structName.indexOf('.') > 0)
		{
			sn = structName;
		}
		else
		{
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ___repository.refCreateStructM1(sn, params);

	}

	public javax.jmi.reflect.RefEnum refGetEnum(
		javax.jmi.reflect.RefObject object,
		java.lang.String label)
	{
		// An EnumerationType is used by its own name; any other object is resolved through its
		// metaobject's name, and a missing or non-ModelElement metaobject gives null.
		if (object instanceof javax.jmi.model.EnumerationType)
		{
			return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), label);
		}
		javax.jmi.reflect.RefObject mo = object.refMetaObject();
		if (mo == null || !(mo instanceof javax.jmi.model.ModelElement))
		{
			return null;
		}
		String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
		return refGetEnum(nameEnum, label);
	}

	public javax.jmi.reflect.RefEnum refGetEnum(
		java.lang.String enumName,
		java.lang.String label)
	{
		// Each call builds a new enum value named qualifiedName + "." + enumName with the label
		// and inserts it into the repository.
		javax.jmi.reflect.RefEnum impl =
			new com.sap.ip.mmr.m1layer.RefEnumImpl(
				new StringBuffer().append(this.___qualifiedName).append(".").append(
					enumName).toString(),
				label);
		if (impl != null)
		{
			java.util.List l = new java.util.LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}
		return impl;
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
	{
		// No associations container is kept for this proxy.
		return null;
	}

	public void deleteInstance(RefBaseObject obj)
	{
		// The repository deletion runs first, then the object is removed from the local list by
		// equals.
		java.util.Collection objects = new java.util.ArrayList(1);
		objects.add(obj);
		___repository.deleteM1(objects);
		___refInstances.remove(obj);
	}

	public void deleteInstances()
	{
		// deleteM1 receives the live view of the tracked instances, so the list must be cleared
		// only afterwards; clearing first would pass an empty collection.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}
}
