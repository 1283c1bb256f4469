/*
 * Holds one type-system model element in the repository. Name, visibility and version are kept as
 * plain fields, while client dependencies, constraints, importers, namespace, owned and imported
 * elements are not stored and are instead queried from the repository's association container on
 * each call. The reflective refGetValue and refSetValue dispatch on a feature name to these same
 * fields and getters, and toString reads through refGetValue. Identity rests on the MOF id, which
 * equals and hashCode both use. Repository bookkeeping such as state, audit strings, qualified
 * names and the instantiator chain sits in the triple-underscore fields, and deletion removes
 * owned elements before this object.
 */
package org.omg.cwm.foundation.typemapping;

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

public class TypeSystemImpl implements java.io.Serializable, IMMRObject, TypeSystem 
{
	static final long serialVersionUID = -1849323543L;
	static Class ___refBaseObjectClass;
 	/**
 	 * Resolved once when the class loads; the static Class field caches RefBaseObject's class
 	 * after the first lookup, and a missing class surfaces as NoClassDefFoundError from
 	 * ___loadClass.
 	 */
 	protected static final Location ___location = Utilities.getUtilities().getLocation((___refBaseObjectClass == null)?___refBaseObjectClass = ___loadClass("javax.jmi.reflect.RefBaseObject"):___refBaseObjectClass);

	protected String ___mofId;

	/**
	 * Transient fields skip their initializers on deserialization, so a deserialized instance
	 * holds null here rather than STATE_NEW, and the repository and package references stay null
	 * until set again.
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


	
	/**
	 * Leaves every field at its default, including a null MOF id, so equals and hashCode throw
	 * NullPointerException until set___MofId or ___copy supplies an id.
	 */
	public TypeSystemImpl()
	{
	}

	/**
	 * Binds the repository and draws a fresh MOF id; the attributes stay null and the state stays
	 * STATE_NEW.
	 */
	public TypeSystemImpl(IRepository repository)
	{
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
		
	}
	
    private String __name;
    public String getName()
    {
        return __name;

    }    
    /**
     * Each attribute setter also requests STATE_CHANGED through set___State, even when the new
     * value equals the old one.
     */
    public void setName(String newValue)
    {
        this.__name = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    private VisibilityKind __visibility;
    public VisibilityKind getVisibility()
    {
        return __visibility;

    }    
    public void setVisibility(VisibilityKind newValue)
    {
        this.__visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    private String __version;
    public String getVersion()
    {
        return __version;

    }    
    public void setVersion(String newValue)
    {
        this.__version = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Nothing is cached: each call queries the container for this association with this object as
     * first end, so the result reflects the repository at call time.
     */
    public Collection getClientDependency()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    public Collection getConstraint()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    public Collection getImporter()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    /**
     * Takes the first element of the ElementOwnership first-end query; a null or empty result
     * yields null, and any links after the first are ignored.
     */
    public Namespace getNamespace()
    {
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if ((list != null) && (list.size() > 0)){ o = list.iterator().next(); }
        return (Namespace)o;
    }
    /**
     * Adds an ownership link without removing an existing one and without touching the state;
     * getNamespace then returns whichever link the query lists first.
     */
    public void setNamespace(Namespace newValue)
    {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    /**
     * Queries ElementOwnership with this object as the second end, the mirror of getNamespace's
     * first-end query.
     */
    public Collection getOwnedElement()
    {
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    }

    public Collection getImportedElement()
    {
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

	/**
	 * Assigns the attributes directly instead of through the setters, so the state stays
	 * STATE_NEW.
	 */
	public TypeSystemImpl(IRepository repository,
            String name,
            VisibilityKind visibility,
            String version)
	{
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
		
	    this.__name = name;
	    this.__visibility = visibility;
	    this.__version = version;
	
	}
	
	/**
	 * Builds qualifiedName::mofId(name='…',visibility='…',version='…'). Any value longer than 20
	 * characters is cut to its first 20 followed by "...", so a 25-character name prints 20
	 * characters plus three dots, and a null value prints as null.
	 */
	public String toString()
	{
	  final int maxValueLen = 20;
	
	  String str = ___qualifiedName + "::" + ___mofId + "(";
	  Object attributeValue;
	  String valueText;
	
	  
	  attributeValue = refGetValue("name");
	      if (attributeValue == null)
	        valueText = null;
	      else
	        valueText = attributeValue.toString();
	
	      if(valueText != null && valueText.length() > maxValueLen)
	        valueText = valueText.substring(0, maxValueLen) + "...";
	      str += "name='" + valueText + "'";

	  
	  str += ',';	
	  
	  attributeValue = refGetValue("visibility");
	      if (attributeValue == null)
	        valueText = null;
	      else
	        valueText = attributeValue.toString();
	
	      if(valueText != null && valueText.length() > maxValueLen)
	        valueText = valueText.substring(0, maxValueLen) + "...";
	      str += "visibility='" + valueText + "'";

	  
	  str += ',';	
	  
	  attributeValue = refGetValue("version");
	      if (attributeValue == null)
	        valueText = null;
	      else
	        valueText = attributeValue.toString();
	
	      if(valueText != null && valueText.length() > maxValueLen)
	        valueText = valueText.substring(0, maxValueLen) + "...";
	      str += "version='" + valueText + "'";

	  
	  str += ")";
	
	  return str;
	}

	/**
	 * Resolved by the fixed metaclass qualified name through the repository on every call.
	 */
	public RefObject refMetaObject()
	{
		return ___repository.selectM2ByName("org.omg.cwm.foundation.TypeMapping.TypeSystem", false);
	}


	/**
	 * The M1 root package is reported as null. A cached package is returned unless it is the root.
	 * With nothing cached, the package is resolved from the top-level M1 package by the stored
	 * qualified name and cached. It stays null when that name is null or is the root marker.
	 */
	public RefPackage refImmediatePackage()
	{
		if(___immediatePackage != null)
		{
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		}
		else
		{
			if((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}


	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		
		// With no package, or the root package, the M1 top-level package is the outermost package.
		if(rp == null)
			return ___repository.getTopLevelPackageM1();
		
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		
		// Climbs one step further through the package's own refOutermostPackage, keeping the
		// immediate package when that call returns null.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) {
				rp = rp_;
			}
            
        }
		return rp;
	}


	public String refMofId()
	{
		return ___mofId;
	}

	/**
	 * Delegates to a newly created verifier, passing deepVerify through unchanged.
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

	public void set___Repository(IRepository repository)
	{
		this.___repository = repository;
	}

	
	/**
	 * Equal to any RefBaseObject carrying the same MOF id, and also to a String holding that id;
	 * any other argument, null included, compares the id against null and is unequal.
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;
		
		if( other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject)other).refMofId();
		else if(other instanceof String)
			otherMofId = (String)other;
			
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
	 * The stored state is whatever StateEnum.changeState returns for the current and the requested
	 * state, not the requested state itself.
	 */
	public void set___State(StateEnum state)
	{
		___state = StateEnum.changeState(___state,state);
	}
		

	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}
		

	public void set___CreatedAt(String createdAt)
	{
		this.___createdAt = createdAt;
	}
	

	public String get___CreatedAt()
	{
		return ___createdAt;
	}
		

	public void set___CreatedBy(String createdBy)
	{
		this.___createdBy = createdBy;
	}
	

	public String get___CreatedBy()
	{
		return ___createdBy;
	}
		

	public void set___LastChangedAt(String lastChangedAt)
	{
		this.___lastChangedAt = lastChangedAt;
	}
	

	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}
		

	public void set___LastChangedBy(String lastChangedBy)
	{
		this.___lastChangedBy = lastChangedBy;
	}
	

	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}
		

	public void set___Release(String release)
	{
		this.___release = release;
	}
	

	public String get___Release()
	{
		return ___release;
	}
		

	public void set___Deprecated(int deprecated)
	{
		this.___deprecated = deprecated;
	}
	

	public int get___Deprecated()
	{
		return ___deprecated;
	}


	public void set___ImmediateComposite(RefFeatured feature)
	{
		this. ___composite = feature;	
	}

	/**
	 * Copies identity, repository, naming and audit fields from o, so this object then equals o by
	 * MOF id. The composite is reset to null instead of copied, and the instantiator, state and
	 * metaobject are left unchanged. The three attribute values are copied only when o is a
	 * TypeSystem.
	 */
	public void ___copy(IMMRObject o) 
	{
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
		
		if(o instanceof TypeSystem)
		{
			this.__name = ((TypeSystem)o).getName();
			this.__visibility = ((TypeSystem)o).getVisibility();
			this.__version = ((TypeSystem)o).getVersion();

		}
	}
	
	
	public String get___MofId()
	{
		return ___mofId;
	}

		
	public void set___MofId(String mofId)
	{
		this.___mofId = mofId;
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
		this.___qualifiedName = qualifiedName;
	}
		

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
	{
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Storing the root package as null keeps it reported as absent. A non-null package is cast to
	 * IMMRObject, so any other RefPackage throws ClassCastException.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		if((immediatePackage != null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			this.___immediatePackage = null;
		else
			this.___immediatePackage = immediatePackage;
	}

	/**
	 * Walks the instantiator chain upward and inserts each ancestor at the front, so the list runs
	 * from the outermost instantiator down to the direct one, and this object is never included.
	 * With direct instantiator A, A's instantiator B and B's instantiator C, the result is [C, B,
	 * A]. With no instantiator the list is empty.
	 */
	public List get___ListOfInstantiators()
	{
		List list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();

		while(parent != null)
		{
			if(list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);

			parent = parent.get___Instantiator();
		}
		return list;
	}
	
	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}

	
	public void set___Instantiator(IMMRObject instantiator)
	{
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations()
	{
		return true;
	}
	
	
	/**
	 * Features that are null or are not ModelElements are ignored without error, unlike the String
	 * overload, which throws for unknown names.
	 */
	public void refSetValue(RefObject feature, Object value)
	{
		if(feature != null)
		{  
			if  (feature instanceof ModelElement)
			{
				refSetValue(((ModelElement)feature).getName(),  value);
			}
		}
	}


	/**
	 * Names must match exactly. Attribute names cast the value to the attribute's type, so a value
	 * of the wrong type throws ClassCastException, and they request STATE_CHANGED. The namespace
	 * feature adds an ownership link through setNamespace. An unknown name throws
	 * InvalidCallException.
	 */
	public void refSetValue(String featureName, Object value)
	{
		if(featureName == null)
			throw new InvalidNameException(featureName);


		if(featureName.compareTo("name") == 0)
		{
			this.__name = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("visibility") == 0)
		{
			this.__visibility = (VisibilityKind) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("version") == 0)
		{
			this.__version = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("clientDependency") == 0)
		{
			// Association features are changed by adding the given value, or each element of a given
			// Collection, to the live list returned by the association query, so the result depends on
			// whether that list writes back to the repository.
			addValues(getClientDependency(), value);
		}
		else if(featureName.compareTo("constraint") == 0)
		{
			addValues(getConstraint(), value);
		}
		else if(featureName.compareTo("importer") == 0)
		{
			addValues(getImporter(), value);
		}
		else if(featureName.compareTo("namespace") == 0)
		{
			setNamespace((Namespace) value);
		}
		else if(featureName.compareTo("ownedElement") == 0)
		{
			addValues(getOwnedElement(), value);
		}
		else if(featureName.compareTo("importedElement") == 0)
		{
			addValues(getImportedElement(), value);
		}
		else
			throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	/**
	 * A Collection value is added element by element, so passing a list adds its members rather
	 * than the list itself; any other value, null included, goes to add as one element.
	 */
	private static void addValues(Collection target, Object value)
	{
		if (value instanceof Collection)
			target.addAll((Collection) value);
		else
			target.add(value);
	}


	/**
	 * A feature that is not a ModelElement, null included, yields null instead of an exception.
	 */
	public Object refGetValue(RefObject feature)
	{
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		}
		return null;
	}
	

	/**
	 * Attribute names return the stored fields, while association names run a fresh repository
	 * query each time; a null name throws InvalidNameException.
	 */
	public Object refGetValue(String featureName)
	{
		if(featureName == null)
			throw new InvalidNameException(featureName);
		
		if(featureName.compareTo("name") == 0)
			return __name;
		else if(featureName.compareTo("visibility") == 0)
			return __visibility;
		else if(featureName.compareTo("version") == 0)
			return __version;
		else if(featureName.compareTo("clientDependency") == 0)
			return getClientDependency();
		else if(featureName.compareTo("constraint") == 0)
			return getConstraint();
		else if(featureName.compareTo("importer") == 0)
			return getImporter();
		else if(featureName.compareTo("namespace") == 0)
			return getNamespace();
		else if(featureName.compareTo("ownedElement") == 0)
			return getOwnedElement();
		else if(featureName.compareTo("importedElement") == 0)
			return getImportedElement();
		else
		throw new InvalidCallException(featureName, null, "refGetValue");
		
	}


	/**
	 * Both overloads return null for every operation and never read their arguments.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
	{
		return null;
	}

	
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException
	{
		return null;
	}

	
	/**
	 * First compares this object's qualified name with objType's encoded qualified name. If they
	 * differ and considerSubtypes is set, it walks the supertypes of this object's metaclass until
	 * one has objType's qualified name. objType must be a MofClass, or the cast throws
	 * ClassCastException.
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
	{
		boolean flag = false;
		MofClass mc = (MofClass)objType;

		flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;

		if((flag == false) && (considerSubtypes == true)) 
		{
			MofClass mo = (MofClass)refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			MofClass mcs;
			while(i.hasNext() && (flag == false)) 
			{
				mcs = (MofClass)i.next();
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		
		return flag;
	}
	
	/**
	 * The class name is the text after the last dot of the qualified name, so a.b.TypeSystem gives
	 * TypeSystem, and a name with no dot is used whole because lastIndexOf returns -1. A null
	 * immediate package, as reported for the root, makes the final call throw
	 * NullPointerException.
	 */
	public RefClass refClass()
	{
		RefPackage p = refImmediatePackage();
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n+1);
		return p.refClass(name);
	}
	

	/**
	 * Rethrows the checked ClassNotFoundException as an Error so that the static field initializer
	 * can call this method.
	 */
	static Class ___loadClass(String className) 
	{
	   try{
		  return Class.forName(className);
	   }
	   catch(ClassNotFoundException e){ 
		  throw new NoClassDefFoundError(e.getMessage());
	   }
	}
  
	
	public RefFeatured refImmediateComposite()
	{
		return ___composite;
	}

	
	/**
	 * Returns this object itself; ___composite is not followed upward.
	 */
	public RefFeatured refOutermostComposite()
	{
		return this;
	}
	
	
	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}
	
	
	/**
	 * Owned elements are first copied into a separate list, so links can be removed without
	 * iterating the live query result. This object is appended last, so its parts are deleted and
	 * unlinked before its own links go.
	 */
	public void refDelete()
	{
		___composite = null;

		List list = new LinkedList();

		// mof:composite 'ownedElement'
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		// The ownedElement query result is iterated directly, so a null collection here would
		// throw NullPointerException.
		c = (Collection)refGetValue("ownedElement");		
		i = c.iterator();
		while(i.hasNext())
		{
			ro = (RefObject)i.next();
			if(ro != null)
				list.add(ro);
		}

		//after mof:composite
		list.add(this);

		//now delete composite parts
		i = list.iterator();
		while(i.hasNext())
		{
			// Null entries are skipped. This object only has its links removed here; refDelete is
			// not called on it again, which would recurse.
			ro = (RefObject)i.next();
			// composite ref == null?
			if(ro != null)
			{
				// avoid to call refDelete() recursively!
				if(!ro.equals(this))
					ro.refDelete();
				//...remove associations
				___repository.removeAllLinksM1(ro);
			}
		}
		
		// The class is resolved only after all links are gone, from the qualified name and
		// immediate package, and deleteInstance is handed this object to drop from that class.
		RefClass rcl = refClass();
		((IRefClass)rcl).deleteInstance(this);
	}
}
