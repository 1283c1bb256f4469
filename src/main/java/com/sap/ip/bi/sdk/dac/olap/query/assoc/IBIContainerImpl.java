/*
 * Models a repository-managed object that carries one untyped value, reachable both through
 * getObject/setObject and through the reflective feature named "object". Identity is a mof id:
 * equals and hashCode use it, so it must be set by a repository constructor, ___copy or
 * set___MofId first. Writes to the value move the lifecycle state through StateEnum.changeState.
 * Package, class and meta-object lookups go through the repository cast to its M1 or M2 interface,
 * so the repository must be set before those calls. Audit fields, qualified names and the
 * instantiator are plain holders filled by outside code.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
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

public class IBIContainerImpl
	implements
		Serializable,
		IMMRObject,
		IBIContainer
{
	static final long serialVersionUID = -1975561775L;
	/**
	 * The logging location is keyed by the RefBaseObject class, which is loaded through
	 * classForName on first use and cached in refBaseObjectClass.
	 */
	protected static final Location ___location = Utilities.getUtilities()
			.getLocation(
					(IBIContainerImpl.refBaseObjectClass == null
							? (IBIContainerImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
							: IBIContainerImpl.refBaseObjectClass));
	protected String ___mofId;
	/**
	 * Because the field is transient, deserialization does not restore it, so its STATE_NEW
	 * initializer applies only to objects built by a constructor.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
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
	protected transient RefPackage ___immediatePackage = null;
	private Object __object;

	public Object getObject()
	{
		return __object;
	}

	public void setObject(Object newValue)
	{
		__object = newValue;
		// Going through set___State lets StateEnum.changeState merge the change with the current
		// state instead of overwriting it.
		set___State(StateEnum.STATE_CHANGED);
	}

	public IBIContainerImpl()
	{}

	public IBIContainerImpl(IRepository repository)
	{
		___repository = repository;
		// Each repository constructor draws a fresh mof id, while the no-argument constructor
		// leaves it null until ___copy or set___MofId fills it.
		___mofId = Repository.createMofId();
	}

	public IBIContainerImpl(IRepository repository, Object object)
	{
		___repository = repository;
		___mofId = Repository.createMofId();
		__object = object;
	}

	public String toString()
	{
		int maxValueLen = 20;
		String str = new StringBuffer().append(___qualifiedName)
				.append("::").append(___mofId).append("(").toString();
		// The value is read through the reflective path, so the output matches what
		// refGetValue("object") returns.
		Object atrV = refGetValue("object");
		String atrValue;
		if (atrV == null)
		{
			atrValue = null;
		} else
		{
			atrValue = atrV.toString();
		}
		// A 25-character value becomes its first 20 characters plus "...", giving output like
		// name::id(object='first twenty chars...').
		if (atrValue != null && atrValue.length() > 20)
		{
			atrValue = new StringBuffer()
					.append(atrValue.substring(0, 20)).append("...")
					.toString();
		}
		str = new StringBuffer().append(str).append("object='")
				.append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(")").toString();
		return str;
	}

	public RefObject refMetaObject()
	{
		return ((IRepositoryM2) ___repository)
				.selectM2ByName(
						"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIContainer",
						false);
	}

	public RefPackage refImmediatePackage()
	{
		// A cached package whose qualified name is the M1 root counts as having no package and
		// yields null.
		if (___immediatePackage != null)
		{
			if ("MOF_PACKAGE_M1_ROOT"
					.equals(((IMMRObject) ___immediatePackage)
							.get___QualifiedName()))
			{
				return null;
			}
		} else
		{
			// A missing name, or the root name, leaves the cache null, and the method then returns
			// null.
			if (___qualifiedNameImmediatePackage != null
					&& ___qualifiedNameImmediatePackage
							.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
			{
				// The package is resolved from the top-level M1 package by qualified name and
				// cached, so later calls skip the lookup.
				___immediatePackage = ((IRepositoryM1) ___repository)
						.getTopLevelPackageM1().refPackage(
								___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		if (rp == null)
			return (RefPackage) this;
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
			return (RefPackage) this;
		// Otherwise the walk is delegated to the package's own refOutermostPackage, keeping the
		// immediate package when that call returns null.
		if (rp != null && !((RefBaseObject) rp).equals(this))
		{
			RefPackage rpParent = ((RefBaseObject) rp).refOutermostPackage();
			if (rpParent != null)
				rp = rpParent;
		}
		return rp;
	}

	public String refMofId()
	{
		return ___mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify)
	{
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository()
	{
		return ___repository;
	}

	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}

	public boolean equals(Object other)
	{
		String otherMofId = null;
		// The id comes from another RefBaseObject or from a bare String; for any other argument it
		// stays null, which never equals a mof id, so for example equals("abc") is true when this
		// id is "abc".
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String)
			otherMofId = (String) other;
		return ___mofId.equals(otherMofId);
	}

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
		// Transitions are delegated to StateEnum.changeState, which combines the current state
		// with the requested one.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion()
	{
		return "1.1.1";
	}

	public void set___CreatedAt(String createdAt)
	{
		___createdAt = createdAt;
	}

	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy)
	{
		___createdBy = createdBy;
	}

	public String get___CreatedBy()
	{
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	public void set___Release(String release)
	{
		___release = release;
	}

	public String get___Release()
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

	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}

	/**
	 * Copies identity, repository, names, package and audit fields, but resets the composite to
	 * null and keeps this object's own state and instantiator.
	 */
	public void ___copy(IMMRObject source)
	{
		___mofId = source.get___MofId();
		___repository = source.get___Repository();
		___qualifiedName = source.get___QualifiedName();
		___qualifiedNameImmediatePackage = source
				.get___QualifiedNameImmediatePackage();
		___immediatePackage = source.get___ImmediatePackage();
		___composite = null;
		___createdAt = source.get___CreatedAt();
		___createdBy = source.get___CreatedBy();
		___lastChangedAt = source.get___LastChangedAt();
		___lastChangedBy = source.get___LastChangedBy();
		___release = source.get___Release();
		___deprecated = source.get___Deprecated();
		// The payload is copied only when the source is also a container; otherwise this object's
		// own value is left unchanged.
		if (source instanceof IBIContainer)
		{
			__object = ((IBIContainer) source).getObject();
		}
	}

	public String get___MofId()
	{
		return ___mofId;
	}

	public void set___MofId(String mofId)
	{
		___mofId = mofId;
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

	public void set___QualifiedName(String qualifiedName)
	{
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(
			String qualifiedNameImmediatePackage)
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		// The M1 root package is stored as null so refImmediatePackage treats it as no package; a
		// non-null argument must have a non-null qualified name.
		if (immediatePackage != null
				&& ((IMMRObject) immediatePackage).get___QualifiedName()
						.equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}

	public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);
		// Walks up the instantiator chain until it reaches a null instantiator.
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent
				.get___Instantiator())
		{
			// Each further ancestor goes to the front, so for this -> A -> B the list is [B, A],
			// outermost first.
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
		}

		return list;
	}

	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator)
	{
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations()
	{
		return false;
	}

	public void refSetValue(RefObject feature, Object value)
	{
		// A null feature, or a feature that is not a ModelElement, is ignored without error.
		if (feature == null)
		{
			return;
		}
		if (feature instanceof ModelElement)
		{
			refSetValue(((ModelElement) feature).getName(), value);
		}
	}

	public void refSetValue(String featureName, Object value)
	{
		// Only the name "object" is writable; a null name gives InvalidNameException and any other
		// name gives InvalidCallException.
		if (featureName == null)
			throw new InvalidNameException(featureName);
		if (featureName.compareTo("object") == 0)
		{
			__object = value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		{
			throw new InvalidCallException(featureName, null, "refSetValue()");
		}
	}

	public Object refGetValue(RefObject feature)
	{
		// Any feature that is not a ModelElement, null included, reads as null instead of
		// throwing.
		if (feature instanceof ModelElement)
		{
			return refGetValue(((ModelElement) feature).getName());
		} else
		{
			return null;
		}
	}

	public Object refGetValue(String featureName)
	{
		if (featureName == null)
			throw new InvalidNameException(featureName);
		// As with writes, "object" is the only readable feature and any other name gives
		// InvalidCallException.
		if (featureName.compareTo("object") == 0)
			return __object;
		else
			throw new InvalidCallException(featureName, null, "refGetValue");
	}

	public Object refInvokeOperation(RefObject requestedOperation, List args)
			throws RefException
	{
		// No operations are handled here, so both overloads return null for any request.
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args)
			throws RefException
	{
		return null;
	}

	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
	{
		boolean flag = false;
		MofClass mc = (MofClass) objType;
		// The exact match compares the stored qualified name with the encoded form of the type's
		// qualified name.
		flag = ___qualifiedName.compareTo(Utilities.getUtilities()
				.encodeQualifiedName(((ModelElement) mc).getQualifiedName())) == 0;
		if (!flag && considerSubtypes)
		{
			// For subtype checks, the supertypes of this object's own meta class are compared by
			// raw qualified name, and the loop stops at the first match.
			MofClass mo = (MofClass) refMetaObject();
			Iterator iterator = ((GeneralizableElement) mo).allSupertypes()
					.iterator();
			for (; iterator.hasNext() && !flag;)
			{
				MofClass mcs = (MofClass) iterator.next();
				flag = flag = ((ModelElement) mc).getQualifiedName().equals(
						((ModelElement) mcs).getQualifiedName());
			}

		}
		return flag;
	}

	public RefClass refClass()
	{
		RefPackage p = refImmediatePackage();
		// The simple class name is the part after the last '.', so "a.b.IBIContainer" gives
		// "IBIContainer", and a name with no dot is used whole because lastIndexOf returns -1.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		// This needs a non-null immediate package, which refImmediatePackage resolves.
		return p.refClass(name);
	}

	public RefFeatured refImmediateComposite()
	{
		return ___composite;
	}

	public RefFeatured refOutermostComposite()
	{
		// This object is always reported as its own outermost composite.
		return this;
	}

	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}

	public void refDelete()
	{
		___composite = null;
		// The list holds only this object, so the loop removes this object's links once and does
		// not recurse into refDelete.
		List list = new LinkedList();
		Collection c = null;
		Iterator iterator = null;
		RefObject ro = null;
		list.add(this);
		iterator = list.iterator();
		while (iterator.hasNext())
		{
			ro = (RefObject) iterator.next();
			if (ro == null)
				continue;
			if (!((RefBaseObject) ro).equals(this))
			{
				ro.refDelete();
			}
			((IRepositoryM1) ___repository).removeAllLinksM1(ro);
		}
		// After its links are removed, the object is taken off the instance list of its RefClass,
		// found through refClass.
		RefClass rcl = refClass();
		((IRefClass) rcl).deleteInstance(this);
	}

	/**
	 * The checked ClassNotFoundException is turned into NoClassDefFoundError so the helper can be
	 * used inside the static field initializer.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Cache for the loaded RefBaseObject class, filled the first time the logging location is
	 * built.
	 */
	static Class refBaseObjectClass;

}
