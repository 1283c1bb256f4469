/*
 * Implements an XML Element model object kept in a JMI metadata repository. The plain attributes
 * name and visibility live in fields, while clientDependency, constraint, importer, namespace,
 * classifier and slot are read and written as links in the repository's association container 1.
 * refGetValue and refSetValue dispatch on the feature name to the same fields and association
 * queries as the typed accessors, and toString reads its values through refGetValue. Bookkeeping
 * data (MOF id, state, qualified names, creation and change metadata) comes from the constructors,
 * the ___ setters or ___copy. Equality and hashing rest only on the MOF id, so it must be set
 * before instances are compared or hashed.
 */
package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;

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
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ElementImpl
	implements java.io.Serializable, IMMRObject, Element
{
	static final long serialVersionUID = -1953513700L;

	
	 
	/**
	 * Built during class initialization through loadClass. It reads refBaseObjectClass, which
	 * keeps the value assigned here because that field, declared further down, has no initializer
	 * of its own to run later and reset it.
	 */
	protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(((ElementImpl.refBaseObjectClass != null) ? ElementImpl.refBaseObjectClass : (ElementImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))));
	
	
	/**
	 * MOF id that alone decides equals and hashCode. It is null after the no-argument constructor
	 * until set___MofId or ___copy assigns it.
	 */
	protected java.lang.String ___mofId;
	
	
	/**
	 * Lifecycle state, starting as new; it is transient, so it is not written when the object is
	 * serialized.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	
	
	protected final String ___generatorVersion = "1.1.1";
	
	
	/**
	 * Repository handle, not serialized; every association getter and refMetaObject dereference
	 * it.
	 */
	protected transient com.sap.ip.mmr.IRepository ___repository;
	
	
	protected transient RefObject ___metaObject;
	
	
	/**
	 * Composite owner set through set___ImmediateComposite; refDelete and ___copy both clear it.
	 */
	protected transient RefFeatured ___composite = null;
	
	
	/**
	 * Next link in the instantiator chain walked by get___ListOfInstantiators.
	 */
	protected transient IMMRObject ___instantiator;
	
	
	protected String ___createdAt;
	
	
	protected String ___createdBy;
	
	
	protected String ___lastChangedAt;
	
	
	protected String ___lastChangedBy;
	
	
	protected String ___release;
	
	
	protected int ___deprecated;
	
	
	/**
	 * Qualified class name. refClass takes the text after its last dot, and refIsInstanceOf
	 * compares it with an encoded MOF qualified name.
	 */
	protected String ___qualifiedName;
	
	
	/**
	 * Package name that refImmediatePackage resolves lazily; the value MOF_PACKAGE_M1_ROOT means
	 * there is no enclosing package.
	 */
	protected String ___qualifiedNameImmediatePackage;
	
	
	/**
	 * Cache for the resolved immediate package, filled on the first call of refImmediatePackage.
	 */
	protected transient RefPackage ___immediatePackage = null;
	
	
	/**
	 * Leaves repository and MOF id null; they must be supplied through the setters or ___copy
	 * before equals, hashCode or any association getter is used.
	 */
	public ElementImpl()
	{
		
		super();
	}
	
	
	/**
	 * Gives the new object a fresh MOF id from the repository; the state stays STATE_NEW.
	 */
	public ElementImpl(com.sap.ip.mmr.IRepository repository)
	{
		___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}
	
	
	private java.lang.String __name;
	
	private VisibilityKind __visibility;
	
	
	public java.lang.String getName()
	{
		return __name;
	}
	
	
	/**
	 * Marks the object changed through set___State. The three-argument constructor assigns the
	 * field directly and so leaves the state new.
	 */
	public void setName(java.lang.String newValue)
	{
		__name = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	
	
	public VisibilityKind getVisibility()
	{
		return __visibility;
	}
	
	
	public void setVisibility(VisibilityKind newValue)
	{
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	
	
	/**
	 * Queries association container 1 with this object on the first end of the DependencyClient
	 * association and returns the linked objects.
	 */
	public java.util.Collection getClientDependency()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
		
	}
	
	
	public java.util.Collection getConstraint()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
		
	}
	
	
	public java.util.Collection getImporter()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
		
	}
	
	
	/**
	 * Single-valued end: returns the first linked namespace, or null when the query gives null or
	 * an empty list.
	 */
	public org.omg.cwm.objectmodel.core.Namespace getNamespace()
	{
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		java.lang.Object o = null;
		if (list != null)
		{
			if (list.size() > 0)
			{
				o = list.iterator().next();
			}
		}
		return (org.omg.cwm.objectmodel.core.Namespace) o;
	}
	
	
	/**
	 * Records the ownership as a link in association container 1 rather than in a field.
	 */
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
	{
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}
	
	
	public org.omg.cwm.objectmodel.core.Classifier getClassifier()
	{
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
		java.lang.Object o = null;
		if (list != null)
		{
			if (list.size() > 0)
			{
				o = list.iterator().next();
			}
		}
		return (org.omg.cwm.objectmodel.core.Classifier) o;
	}
	
	
	public void setClassifier(org.omg.cwm.objectmodel.core.Classifier newValue)
	{
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
	}
	
	
	/**
	 * Uses querySecondEnd, unlike the other association getters, so this object is matched as the
	 * second end of ObjectSlot. refDelete treats these slots as components.
	 */
	public java.util.Collection getSlot()
	{
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot", this);
		
	}
	
	
	public ElementImpl(com.sap.ip.mmr.IRepository repository, java.lang.String arg_name, VisibilityKind arg_visibility)
	{
		___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
		__name = arg_name;
		__visibility = arg_visibility;
	}
	
	
	/**
	 * Builds qualifiedName::mofId(name='...',visibility='...',) from values read through
	 * refGetValue. A value longer than 20 characters is cut to 20 plus "...", so a 25-character
	 * name shows its first 20 characters and three dots. A null value prints as null.
	 */
	public java.lang.String toString()
	{
		final int maxValueLen = 20;
		java.lang.String atrValue;
		java.lang.Object atrV;
		java.lang.String str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
		atrV = refGetValue("name");
		if (atrV == null)
		{
			atrValue = null;
		}
		else
		{
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("name=").append('\'').append(atrValue).append('\'').toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("visibility");
		if (atrV == null)
		{
			atrValue = null;
		}
		else
		{
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("visibility=").append('\'').append(atrValue).append('\'').toString();
		str = new StringBuffer().append(str).append(',').toString();
		str = new StringBuffer().append(str).append(")").toString();
		return str;
		
	}
	
	
	public RefObject refMetaObject()
	{
		return ___repository.selectM2ByName("org.omg.cwm.resource.XML.Element", false);
	}
	
	
	/**
	 * Returns the cached package unless it is the M1 root, which is reported as null. With no
	 * cache, it resolves ___qualifiedNameImmediatePackage from the repository's top-level M1
	 * package and caches the result. A null or root name leaves the result null.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage()
	{
		if (___immediatePackage != null)
		{
			if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()))
			{
				return null;
			}
		}
		else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
		{
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}
	
	
	/**
	 * With no enclosing package the repository's M1 top-level package is outermost. Otherwise the search
	 * walks up through the package's own refOutermostPackage.
	 */
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		if(rp == null)
		{
			return ___repository.getTopLevelPackageM1();
		}
		
		// An immediate package that is itself the M1 root also maps to the repository's top-level
		// package.
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
		{
			return ___repository.getTopLevelPackageM1();
		}
		
		if(rp != null && !rp.equals(this))
		{
			RefPackage outer = rp.refOutermostPackage();
			// Keeps the immediate package when the outer lookup yields null.
			if(outer != null)
				rp = outer;
		}
		return rp;
	}
	
	
	public String refMofId()
	{
		return ___mofId;
	}
	
	
	/**
	 * Creates a fresh Verifyer on each call and passes deepVerify through unchanged.
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify)
	{
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}
	
	
	public com.sap.ip.mmr.IRepository get___Repository()
	{
		return ___repository;
	}
	
	
	public void set___Repository(com.sap.ip.mmr.IRepository repository)
	{
		___repository = repository;
	}
	
	
	/**
	 * Accepts either another repository object or a raw MOF id string. Any other argument, null
	 * included, leaves otherMofId null, and the comparison gives false.
	 */
	public boolean equals(java.lang.Object other)
	{
		java.lang.String otherMofId = null;
		if (other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject) other).refMofId();
		}
		else
		{
			if (other instanceof String)
			{
				otherMofId = (String) other;
			}
		}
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
	
	
	/**
	 * The requested state is combined with the current one by StateEnum.changeState instead of
	 * being assigned directly.
	 */
	public void set___State(StateEnum state)
	{
		___state = StateEnum.changeState(___state, state);
	}
	
	
	public java.lang.String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}
	
	
	public void set___CreatedAt(java.lang.String createdAt)
	{
		___createdAt = createdAt;
	}
	
	
	public java.lang.String get___CreatedAt()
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
	
	
	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}
	
	
	/**
	 * Copies identity, package and audit data, plus name and visibility when the source is an
	 * Element. The composite is cleared, while state, instantiator and meta object keep their
	 * current values.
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
		if (o instanceof Element)
		{
			__name = ((Element) o).getName();
			__visibility = ((Element) o).getVisibility();
		}
	}
	
	
	public java.lang.String get___MofId()
	{
		return ___mofId;
	}
	
	
	public void set___MofId(java.lang.String mofId)
	{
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
	
	
	public RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}
	
	
	public void set___QualifiedName(java.lang.String qualifiedName)
	{
		___qualifiedName = qualifiedName;
	}
	
	
	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage)
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	
	
	/**
	 * Turns the M1 root package into null, so refImmediatePackage and refOutermostPackage treat it
	 * as no enclosing package.
	 */
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
	{
		if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			___immediatePackage = null;
		}
		else
		{
			___immediatePackage = immediatePackage;
		}
	}
	
	
	/**
	 * Walks the instantiator chain and puts each object at the front, so the farthest instantiator
	 * comes first. For this→A→B the list is [A], then [B, A]. It is empty when no instantiator is
	 * set.
	 */
	public java.util.List get___ListOfInstantiators()
	{
		java.util.ArrayList list = new java.util.ArrayList(1);
		IMMRObject aux;
		for (aux = get___Instantiator(); aux != null; aux = aux.get___Instantiator())
		{
			if (list.size() == 0)
			{
				list.add(aux);
			}
			else
			{
				list.add(0, aux);
			}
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
		return true;
	}
	
	
	/**
	 * Features that are not ModelElements, null included, are ignored without error.
	 */
	public void refSetValue(RefObject feature, java.lang.Object value)
	{
		if (feature != null && feature instanceof ModelElement)
		{
			refSetValue(((ModelElement) feature).getName(), value);
		}
	}
	
	
	/**
	 * Dispatches on the feature name. name and visibility are cast from value and mark the object
	 * changed, single-valued associations go through their setters, and an unknown name throws
	 * InvalidCallException.
	 */
	public void refSetValue(java.lang.String featureName, java.lang.Object value)
	{
		if (featureName == null)
		{
			throw new InvalidNameException(featureName);
		}
		
		if (featureName.compareTo("name") == 0)
		{
			__name = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("visibility") == 0)
		{
			__visibility = (VisibilityKind) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("clientDependency") == 0)
		{
			// For multi-valued features a collection adds its members to the association list, a
			// single object is added itself.
			addToLinks(getClientDependency(), value);
		}
		else if (featureName.compareTo("constraint") == 0)
		{
			// The same collection-or-single rule applies to constraint, importer and slot.
			addToLinks(getConstraint(), value);
		}
		else if (featureName.compareTo("importer") == 0)
		{
			addToLinks(getImporter(), value);
		}
		else if (featureName.compareTo("namespace") == 0)
		{
			setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
		}
		else if (featureName.compareTo("classifier") == 0)
		{
			setClassifier((org.omg.cwm.objectmodel.core.Classifier) value);
		}
		else if (featureName.compareTo("slot") == 0)
		{
			addToLinks(getSlot(), value);
		}
		else
		{
			throw new InvalidCallException(featureName, null, "refSetValue()");
		}
	}
	
	/**
	 * Adds to the collection returned by the association getter; a null value is added as a single
	 * element.
	 */
	private static void addToLinks(Collection links, Object value)
	{
		if (value instanceof Collection)
			links.addAll((Collection) value);
		else
			links.add(value);
	}
	
	
	/**
	 * Returns null for a feature that is not a ModelElement rather than throwing.
	 */
	public java.lang.Object refGetValue(RefObject feature)
	{
		if (feature instanceof ModelElement)
		{
			return refGetValue(((ModelElement) feature).getName());
		}
		return null;
	}
	
	
	/**
	 * Uses the same feature names as refSetValue; associations are answered by a new repository
	 * query on each call.
	 */
	public java.lang.Object refGetValue(java.lang.String featureName)
	{
		if (featureName == null)
		{
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		
		if (featureName.compareTo("name") == 0)
		{
			return __name;
		}
		else if (featureName.compareTo("visibility") == 0)
		{
			return __visibility;
		}
		else if (featureName.compareTo("clientDependency") == 0)
		{
			return getClientDependency();
		}
		else if (featureName.compareTo("constraint") == 0)
		{
			return getConstraint();
		}
		else if (featureName.compareTo("importer") == 0)
		{
			return getImporter();
		}
		else if (featureName.compareTo("namespace") == 0)
		{
			return getNamespace();
		}
		else if (featureName.compareTo("classifier") == 0)
		{
			return getClassifier();
		}
		else if (featureName.compareTo("slot") == 0)
		{
			return getSlot();
		}
		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
	}
	
	
	/**
	 * Returns null for any requested operation.
	 */
	public java.lang.Object refInvokeOperation(RefObject requestedOperation, java.util.List args)
		throws javax.jmi.reflect.RefException
	{
		
		return null;
	}
	
	
	public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args)
		throws javax.jmi.reflect.RefException
	{
		
		return null;
	}
	
	
	/**
	 * First compares this object's qualified name with the encoded qualified name of objType. Only
	 * when that fails and subtypes are allowed does it scan the supertypes of this class's meta
	 * object, comparing unencoded qualified names. objType must be a MofClass, or the cast throws
	 * ClassCastException.
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
	{
		boolean result = false;
		MofClass mc = (MofClass) objType; // can be an MofClass
		
		result = (___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
		
		if (result || considerSubtypes == false)
		{
			return result;
		}
		
		
		MofClass mo = (MofClass) refMetaObject();
		
		Iterator i = mo.allSupertypes().iterator();
		
		while (i.hasNext() && result == false)
		{
			MofClass mcs = (MofClass) i.next();
			result = mc.getQualifiedName().equals(mcs.getQualifiedName());
		}
		return result;
	}
	
	
	/**
	 * Strips the package part of the qualified name, so org.omg.cwm.resource.XML.Element gives
	 * Element; a name with no dot is used whole. The class is then looked up in the immediate
	 * package.
	 */
	public RefClass refClass()
	{
		RefPackage p = refImmediatePackage();
		// delete package qualification
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		return p.refClass(name);
	}
	
	
	public RefFeatured refImmediateComposite()
	{
		return ___composite;
	}
	
	
	/**
	 * Returns this object itself.
	 */
	public RefFeatured refOutermostComposite()
	{
		return this;
	}
	
	
	/**
	 * Returns null.
	 */
	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}
	
	
	/**
	 * Slots count as components: each one gets its own refDelete and has its links removed. Then
	 * this object's links go, and finally its class deletes the instance. This object is skipped
	 * in the refDelete loop, which would otherwise call itself.
	 */
	public void refDelete()
	{
		// inhibit recursive deletion of composite
		___composite = null;
		
		// build list of objects to be deleted (components first, then composites)
		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		// get components of this object - components come first in the list before
		// their composite, which is this object
		c = (Collection) refGetValue("slot");
		i = c.iterator();
		while (i.hasNext())
		{
			ro = (RefObject)i.next();
			if (ro != null)
			{
				list.add(ro);
			}
		}
		list.add(this);
		
		i = list.iterator();
		while (i.hasNext())
		{
			ro = (RefObject)i.next();
			if (ro != null)
			{
				// delete references and objects;
				// owerwrite refDelete() for more specific behavior, when necessary
				if (!ro.equals(this))
				{
					ro.refDelete();
				}
				___repository.removeAllLinksM1(ro);
			}			
		}
		
		RefClass rcl = refClass();
		((IRefClass) rcl).deleteInstance(this);
	}
	
	
	/**
	 * Cache for the RefBaseObject class; it must stay without an initializer, as explained at
	 * ___location.
	 */
	static Class refBaseObjectClass;
	
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, so it can be called from a static
	 * field initializer without a checked exception.
	 */
	static Class loadClass(String className)
	{
		try
		{
			
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
	
}
