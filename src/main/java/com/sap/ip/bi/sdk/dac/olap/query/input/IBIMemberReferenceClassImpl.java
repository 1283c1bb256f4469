/*
 * Acts as the class proxy for member reference objects in a JMI-style metadata repository: it
 * creates instances, registers them with the repository's M1 layer, keeps them in a local list and
 * answers reflective queries about them. Both typed create methods feed refCreateInstance, which
 * keeps at most three constructor arguments and asks the Instantiator for an object, falling back
 * to a generic MMRObject. It then stamps the object with this proxy as its instantiator and with
 * the proxy's qualified names and package, and records and inserts it. Identity rests only on the
 * MOF id, and the immediate package is resolved lazily from its qualified name. The proxy has no
 * features of its own: setting or reading a named value throws, and invoking an operation returns
 * null.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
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

public class IBIMemberReferenceClassImpl
	implements java.io.Serializable, IMMRObject, IRefClass,
	IBIMemberReferenceClass
{
	/**
	 * Transient fields are not serialized, and their initializers do not rerun on deserialization,
	 * so they come back null until set again, for example through set___Repository.
	 */
	static final long serialVersionUID = 782814039;


  protected final static Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

	/**
	 * equals and hashCode dereference this id, so it must be set by the repository constructor,
	 * set___MofId or ___copy before either is called.
	 */
	protected String ___mofId;
	/**
	 * Starts as NEW; later changes go through set___State, which lets StateEnum decide the
	 * resulting state.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;
	/**
	 * Object that created this one; get___ListOfInstantiators walks the chain through this field.
	 */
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
	 * Cached package; null means either not yet resolved or the M1 root package, which is never
	 * stored here.
	 */
	protected transient RefPackage ___immediatePackage = null;
	/**
	 * Every object made by refCreateInstance, in creation order; refAllOfClass exposes it and the
	 * delete methods shrink it.
	 */
	protected transient List ___refInstances = new LinkedList();


	/**
	 * Leaves the repository and MOF id unset; they must be supplied before the proxy creates
	 * instances or is compared.
	 */
	public IBIMemberReferenceClassImpl()
	{

	}


	/**
	 * Each proxy made this way gets a fresh MOF id from Repository.createMofId.
	 */
	public IBIMemberReferenceClassImpl(IRepository rep)
	{
		___repository = rep;
		___mofId = Repository.createMofId();
	}


	/**
	 * A null argument list reaches the instantiator as null, because correctConstructorArgs passes
	 * null through.
	 */
	public com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference createIBIMemberReference()
	{
		return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference)
		refCreateInstance(null);
	}


	/**
	 * Order matters: correctConstructorArgs keeps the arguments positionally, so they arrive as
	 * id, label, description.
	 */
	public com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference createIBIMemberReference(java.lang.String id, java.lang.String label, java.lang.String description)
	{
		ArrayList ___list = new ArrayList(3);
		___list.add(id);
		___list.add(label);
		___list.add(description);
		return (com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference)
		refCreateInstance(___list);
	}


	/**
	 * Fixed false, so the singleton check in refCreateInstance never rejects a second instance.
	 */
	private boolean isSingleton()
	{
		return false;
	}


	/**
	 * Fixed false, so refCreateInstance never rejects creation as abstract.
	 */
	private boolean isAbstract()
	{
		return false;
	}


	/**
	 * Yields "qualifiedName::mofId (Object.toString) " with a trailing space; unset fields print
	 * as "null".
	 */
	public String toString()
	{
		return new StringBuffer()
		.append(___qualifiedName)
		.append("::")
		.append(___mofId)
		.append(" (")
		.append(super.toString())
		.append(") ")
		.toString();
	}


	/**
	 * Looks the meta object up on every call by the interface's qualified name; the repository
	 * must also implement IRepositoryM2.
	 */
	public RefObject refMetaObject()
	{
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference", false);
	}


	/**
	 * A cached root package is reported as null; otherwise a known, non-root package name is
	 * resolved once through the top-level M1 package and cached. With a null name or
	 * "MOF_PACKAGE_M1_ROOT", the result stays null.
	 */
	public RefPackage refImmediatePackage()
	{
		if (___immediatePackage != null)
		{
			if ("MOF_PACKAGE_M1_ROOT".equals(
            ((IMMRObject)___immediatePackage).get___QualifiedName()))
			{
				return null;
			}
		}
		else
		{
			if (___qualifiedNameImmediatePackage != null &&
          ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
			{
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}


	/**
	 * Climbs by delegating to the immediate package's own refOutermostPackage, keeping the
	 * immediate package when that call returns null.
	 */
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		if (rp == null)
		{
			return (RefPackage) this;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(
        ((IMMRObject)rp).get___QualifiedName()))
		{
			return (RefPackage) this;
		}
		// The equality guard keeps the call from recursing into this same object.
		if (rp != null && !((RefBaseObject)rp).equals(this))
		{
			RefPackage outerPackage = ((RefBaseObject)rp).refOutermostPackage();
			if (outerPackage != null)
			{
				rp = outerPackage;
			}
		}
		return rp;
	}


	public String refMofId()
	{
		return ___mofId;
	}


	/**
	 * Each call uses a fresh Verifyer, which checks this proxy and, when deepVerify is true, goes
	 * further.
	 */
	public Collection refVerifyConstraints(boolean deepVerify)
	{
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}


	public IRepository get___Repository()
	{
		return ___repository;
	}


	public void set___Repository(IRepository rep)
	{
		___repository = rep;
	}


	/**
	 * Matches any RefBaseObject with the same MOF id, or a String equal to the id; any other
	 * argument is compared against null and gives false.
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;
		if (other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if (other instanceof String)
		{
			otherMofId = (String) other;
		}
		return ___mofId.equals(otherMofId);
	}


	/**
	 * Hashes the MOF id only, matching equals for repository objects.
	 */
	public int hashCode()
	{
		return ___mofId.hashCode();
	}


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
		___state = StateEnum.changeState(___state, state);
	}


	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}


	public void set___CreatedAt(String time)
	{
		___createdAt = time;
	}


	public String get___CreatedAt()
	{
		return ___createdAt;
	}


	public void set___CreatedBy(String userType)
	{
		___createdBy = userType;
	}


	public String get___CreatedBy()
	{
		return ___createdBy;
	}


	public void set___LastChangedAt(String time)
	{
		___lastChangedAt = time;
	}


	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}


	public void set___LastChangedBy(String userType)
	{
		___lastChangedBy = userType;
	}


	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}


	public void set___Release(String releaseNumber)
	{
		___release = releaseNumber;
	}


	public String get___Release()
	{
		return ___release;
	}


	public void set___Deprecated(int dep)
	{
		___deprecated = dep;
	}


	public int get___Deprecated()
	{
		return ___deprecated;
	}


	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}


	/**
	 * Takes identity, repository, names, package and audit fields from o. The composite is reset
	 * to null, while state, instantiator and the instance list stay as they were.
	 */
	public void ___copy(IMMRObject o)
	{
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
		if (o instanceof IBIMemberReference)
		{
		}
	}


	public String get___MofId()
	{
		return ___mofId;
	}


	public void set___MofId(String id)
	{
		___mofId = id;
	}


	public String get___QualifiedName()
	{
		return ___qualifiedName;
	}


	public String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;
	}


	public RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}


	public void set___QualifiedName(String element)
	{
		___qualifiedName = element;
	}


	public void set___QualifiedNameImmediatePackage(String element)
	{
		___qualifiedNameImmediatePackage = element;
	}


	/**
	 * The root package is stored as null, so refImmediatePackage then reports no package.
	 */
	public void set___ImmediatePackage(RefPackage element)
	{
		if (element != null && ((IMMRObject)element).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			___immediatePackage = null;
		}
		else
		{
			___immediatePackage = element;
		}
	}


	/**
	 * Walks the instantiator chain from nearest to farthest, inserting each at the front, so the
	 * outermost comes first: a chain this→A→B gives [B, A]. With no instantiator the list is
	 * empty.
	 */
	public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent = get___Instantiator()
			; parent != null; parent = parent.get___Instantiator())
		{
			if (list.size() == 0)
			{
				list.add(parent);
			}
			else
			{
				list.add(0, parent);
			}
		}
		return list;
	}


	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}


	public void set___Instantiator(IMMRObject element)
	{
		___instantiator = element;
	}


	public boolean throwsConstraintViolations()
	{
		return false;
	}


	/**
	 * A feature object that is not a ModelElement is ignored without error; a named one goes to
	 * the String form, which throws.
	 */
	public void refSetValue(RefObject featuremo, Object __value)
	{
		if (featuremo != null && featuremo instanceof ModelElement)
		{
			refSetValue(((ModelElement)featuremo).getName(), __value);
		}
	}


	/**
	 * The proxy has no settable features: a null name gives InvalidNameException, and any other
	 * name gives InvalidCallException.
	 */
	public void refSetValue(String featurestr, Object __value)
	{
		if (featurestr == null)
		{
			throw new InvalidNameException(featurestr);
		}
		else
		{
			throw new InvalidCallException(featurestr, null, "refSetValue()");
		}
	}


	/**
	 * Reads the feature named by the given meta object; returns null if it is not a ModelElement.
	 */
	public Object refGetValue(RefObject featureObject)
	{
		if (featureObject instanceof ModelElement)
		{
			return refGetValue(((ModelElement)featureObject).getName());
		}
		return null;
	}


	/**
	 * The class proxy has no readable features, so this always throws.
	 */
	public Object refGetValue(String featurestr)
	{
		if (featurestr == null)
		{
			throw new InvalidNameException(featurestr);
		}
		else
		{
			throw new InvalidCallException(featurestr, null, "refGetValue");
		}
	}


	/**
	 * No operations are defined on the class proxy; always returns null.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args)
		throws RefException
	{
		return null;
	}


	/**
	 * No operations are defined on the class proxy; always returns null.
	 */
	public Object refInvokeOperation(String requestedOperation, List args)
		throws RefException
	{
		return null;
	}


	/**
	 * Keeps at most the first three arguments in order and drops the rest, so [a,b,c,d] becomes
	 * [a,b,c] and [a] stays [a]; a null list stays null.
	 */
	private List correctConstructorArgs(List args)
	{
		if (args == null)
		{
			return null;
		}
		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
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
			list.add(i.next());
		}
		return list;
	}


	/**
	 * Builds, links, records and registers one instance. The returned object is already in both
	 * the local list and the repository.
	 */
	public RefObject refCreateInstance(List val)
	{
		if (isAbstract())
		{
			throw new InvalidCallException(null, null, "Abstract class");
		}
		if (isSingleton() && ___refInstances.size() > 0)
		{
			throw new AlreadyExistsException( (RefObject) ___refInstances.get(0));
		}
		RefObject o = null;
		Object instance;
		try
		{
			// Only the trimmed list reaches the instantiator, while the MMRObject fallback below
			// receives the untrimmed val.
			List list = correctConstructorArgs(val);
			instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if (instance == null)
			{
				instance = new MMRObject(___repository, val);
			}
		}
		catch (TypeMismatchException tme)
		{
			throw tme;
		}
		catch (Exception e)
		{
			throw new CreateException( "2601",
			new Object[]
			{getClass().getName(), e.toString()});
		}
		if (instance == null)
		{
			String stra = "";
			if (val != null)
			{
				int i = 0;
				for (Iterator iter = val.iterator(); iter.hasNext(); )
				{
					Object arg = iter.next();
					if (arg != null && arg instanceof String)
					{
						int len = ((String)arg).length();
						if (len > 30)
						{
							len = 30;
						}
						if (len > 0)
						{
							arg = new StringBuffer().append(
              ((String)arg).substring(0, len)).append(" ... ").toString();
						}
					}
					stra = new StringBuffer().append(stra).append(" ").append(i)
					.append(": [").append(arg.getClass().getName()).append(
          "] = ").append(arg).toString();
					i++;
				}
			}
			throw new CreateException( "2601",
			new Object[]
			{getClass().getName(), stra});
		}
		// Copying the proxy's names and package makes the instance report the same package as its
		// class proxy, and links it back for the instantiator chain.
		if (instance instanceof IMMRObject)
		{
			((IMMRObject)instance).set___Instantiator(this);
			((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(
        get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
		}
		// The new object is inserted into the repository as a one-element list after being
		// recorded locally.
		___refInstances.add(instance);
		List l = new LinkedList();
		l.add(instance);
		((IRepositoryM1)___repository).insertM1(l);
		return (RefObject)instance;
	}


	/**
	 * Gathers instances of the meta class and all its subtypes by looking up each class proxy in
	 * the top-level package under its encoded qualified name and merging its refAllOfClass. The
	 * result is a new list wrapped read-only.
	 */
	public Collection refAllOfType()
	{
		LinkedList l = new LinkedList();
		RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl)refMetaObject();
		Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
		col.add(mo);
		for (Iterator iter = col.iterator(); iter.hasNext(); )
		{
			ModelElement ge = (ModelElement)iter.next();
			RefClass rc = root.refClass(
			Utilities.getUtilities().encodeQualifiedName(
			ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if (c != null)
			{
				l.addAll(c);
			}
		}
		return Collections.unmodifiableCollection(l);
	}


	/**
	 * A read-only live view, not a copy: later creations and deletions show through it.
	 */
	public Collection refAllOfClass()
	{
		return Collections.unmodifiableCollection(___refInstances);
	}


	/**
	 * A Classifier is resolved by its simple name; anything else gives InvalidCallException.
	 */
	public RefStruct refCreateStruct(RefObject struct, List args)
		throws TypeMismatchException
	{
		if (struct instanceof Classifier)
		{
			return refCreateStruct(((Classifier)struct).getName(), args);
		}
		else
		{
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}


	/**
	 * A name with a dot after its first character is used as given; otherwise it is prefixed with
	 * this proxy's qualified name. "Range" becomes "<qualifiedName>.Range", while ".Range", with
	 * its dot at index 0, becomes "<qualifiedName>..Range".
	 */
	public RefStruct refCreateStruct(String structName, List args)
		throws TypeMismatchException
	{
		String sn = structName;
		if (structName.indexOf('.') > 0)
		{
			sn = structName;
		}
		else
		{
			sn = new StringBuffer().append(___qualifiedName).append('.').append(
      structName).toString();
		}
		return ((IRepositoryM1)___repository).refCreateStructM1(sn, args);
	}


	/**
	 * Uses the enumeration's own name, or else the name of theEnum's meta object; it returns null
	 * when that meta object is not a ModelElement.
	 */
	public RefEnum refGetEnum(RefObject theEnum, String enName)
	{
		if (theEnum instanceof EnumerationType)
		{
			return refGetEnum( ( (EnumerationType)theEnum).getName(), enName);
		}
		else
		{
			RefObject mo = ((RefBaseObject)theEnum).refMetaObject();
			if (mo != null && mo instanceof ModelElement)
			{
				String nameEnum = ((ModelElement)mo).getName();
				return refGetEnum(nameEnum, enName);
			}
		}
		return null;
	}


	/**
	 * Each call builds a new literal qualified as "<qualifiedName>.<theEnum>" and inserts it into
	 * the repository.
	 */
	public RefEnum refGetEnum(String theEnum, String enName)
	{
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(
      ___qualifiedName).append(".").append(theEnum).toString(), enName);
		if (impl != null)
		{
			List l = new LinkedList();
			l.add(impl);
			((IRepositoryM1)___repository).insertM1(l);
		}
		return impl;
	}


	/**
	 * No associations container is kept for the class proxy.
	 */
	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}

	/**
	 * Deletes the object from the repository first, then drops the first matching entry from the
	 * local list.
	 */
	public void deleteInstance(RefBaseObject obj)
	{
		Collection objects = new ArrayList(1);
		objects.add(obj);
		((IRepositoryM1)___repository).deleteM1(objects);
		___refInstances.remove(obj);
	}

	/**
	 * The repository receives the full view of local instances before the list is cleared.
	 */
	public void deleteInstances()
	{
		((IRepositoryM1)___repository).deleteM1(refAllOfClass());
		___refInstances.clear();
	}
}
