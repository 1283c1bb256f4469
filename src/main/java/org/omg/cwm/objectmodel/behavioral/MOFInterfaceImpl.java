package org.omg.cwm.objectmodel.behavioral;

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

public class MOFInterfaceImpl
	implements Serializable, IMMRObject, MOFInterface
{
	//-------------------------------------------------------------------------
	// Instance Variables
	//-------------------------------------------------------------------------

	//	The serial version UID is used for Serializable objects.
	final static long serialVersionUID = -1533618571;

	// lazily resolved class object of javax.jmi.reflect.RefBaseObject
	static Class refBaseObjectClass;

	/**
	 * refBaseObjectClass is declared above this field, so it is still null here; the first class
	 * initialization resolves it through classForName and caches it. A failed lookup raises
	 * NoClassDefFoundError and class initialization fails.
	 */
	protected final static Location ___location =
		Utilities.getUtilities().getLocation(
			refBaseObjectClass != null
				? refBaseObjectClass
				: (refBaseObjectClass =
					classForName("javax.jmi.reflect.RefBaseObject")));

	//	SAP MMR Metamodel Information
	// contains the persistent MOF ID
	protected String ___mofId;
	// contains the state of the object (e.g. New, Changed, or nothing)
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	// contains the version of the generator
	protected final String ___generatorVersion = "1.1.1";
	/* The repository of the MMR*/
	protected transient IRepository ___repository;
	// meta information for the object
	protected transient RefObject ___metaObject;
	/* the owning object (if any) */
	protected transient RefFeatured ___composite = null;
	/* the object instantiating for constraint checking*/
	protected transient IMMRObject ___instantiator;
	// contain SAP descriptors for post-processing
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	//	The qualified name serves to reestablish the package relation at the
	// runtime
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	// the immediate package is lazily set to a value when it is used
	// for the first time
	protected transient RefPackage ___immediatePackage = null;

	/**
	* The name is a string used to identify an 
	*   element within the name space in which it is defined. 
	*/
	private String __name;
	/**
	* The visibility specifies the extent to which an 
	*   element may be seen in other name spaces. Classifier Features 
	*   declared as public in the context of a Classifier are usable wherever 
	*   their Classifier can be referenced.
	*/
	private VisibilityKind __visibility;
	/**
	* If isAbstract is true, the Classifier cannot be directly 
	*   instantiated.
	* default = false
	*/
	private boolean __isAbstract = false;

	/** Creates an empty Interface.
	*/
	public MOFInterfaceImpl()
	{
	}
	/** Creates an Interface in the given repository with a new MOF ID.
	*/
	public MOFInterfaceImpl(IRepository repository)
	{
		// Every object built this way gets a fresh MOF ID; the state stays NEW.
		___repository = repository;
		// generate MOF ID
		___mofId = Repository.createMofId();
	}
	/** Getter for the name of this object as String.
	 * @return the name
	 */
	public String getName()
	{
		return __name;
	};
	/** Setter for the name as String.
	 * @param  newValue sets the name.
	 */
	public void setName(String newValue)
	{
		__name = newValue;
		// Marks the object as changed through the state transition.
		set___State(StateEnum.STATE_CHANGED);
	}
	/** Getter for the visibility of this object.
	 * @return the visibility.
	 */
	public VisibilityKind getVisibility()
	{
		return __visibility;
	};
	/** Setter for the visibility.
	 * @param  newValue sets the visibility.
	 */
	public void setVisibility(VisibilityKind newValue)
	{
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	/** Getter for the isAbstract of this object.
	 * @return the isAbstract.
	 */
	public boolean isAbstract()
	{
		return __isAbstract;
	};
	/** Setter for the isAbstract.
	 * @param  newValue sets the isAbstract.
	 */
	public void setAbstract(boolean newValue)
	{
		__isAbstract = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	/** Getter for the clientDependency, queried from the
	* association DependencyClient.
	*/
	public java.util.Collection getClientDependency()
	{
		// Association data lives in the repository's associations container 1, with this object at
		// the first end. Nothing is stored in fields.
		return ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.DependencyClient",
				this);
	}
	/** Getter for the constraint, queried from the
	* association ElementConstraint.
	*/
	public java.util.Collection getConstraint()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ElementConstraint",
				this);
	}
	/** Getter for the importer, queried from the
	* association ImportedElements.
	*/
	public java.util.Collection getImporter()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ImportedElements",
				this);
	}
	/** Getter for the namespace, queried from the
	* association ElementOwnership.
	* @return the first namespace found, or null
	*/
	public Namespace getNamespace()
	{
		List list =
			___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ElementOwnership",
				this);
		// Only the first owning namespace is returned; null when there is none.
		Object o = null;
		if (list != null && list.size() > 0)
		{
			o = list.iterator().next();
		}
		return (Namespace) o;
	}
	/** Setter for the namespace.
	*  @param newValue to be assigned to namespace
	*
	*/
	public void setNamespace(Namespace newValue)
	{
		// Adds a link in ElementOwnership with this object at the first end.
		___repository.getAssociationsContainer(1).refAddLink(
			"org.omg.cwm.objectmodel.Core.ElementOwnership",
			this,
			newValue);
	}
	/** Getter for the ownedElement, queried from the
	* association ElementOwnership.
	*/
	public java.util.Collection getOwnedElement()
	{
		// Queried from the second end of ElementOwnership, the reverse side of getNamespace.
		return ___repository.getAssociationsContainer(1).querySecondEnd(
				"org.omg.cwm.objectmodel.Core.ElementOwnership",
				this);
	}
	/** Getter for the feature, queried from the
	* association ClassifierFeature.
	*/
	public List /* List<Feature> */getFeature()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ClassifierFeature",
				this);
	}

	/** 
	* Creates an Interface with the given attributes
	* @param repository
	* @param name
	* @param visibility
	* @param isAbstract
	*/
	public MOFInterfaceImpl(
		IRepository repository,
		String name,
		VisibilityKind visibility,
		boolean isAbstract)
	{
		// Attributes are assigned directly, not through the setters, so the state stays NEW.
		___repository = repository;
		// generate MOF ID
		___mofId = Repository.createMofId();
		__name = name;
		__visibility = visibility;
		__isAbstract = isAbstract;
	}

	//-------------------------------------------------------------------------
	// Overwritten methods
	//-------------------------------------------------------------------------

	/**
	* Returns the object as a string: qualified name, MOF ID and the
	* attribute values, each value cut to <code>maxValueLen</code> characters.
	* 	
	* @return
	*   A string that describes the object
	* @see java.lang.Object.toString()
	*/
	public String toString()
	{

		/**
			 * maximum length of a textual representation
			 * of an attribute value
			 */
		final int maxValueLen = 20;
		// Each value is cut to 20 characters plus "...". For example, a 25-character name shows
		// its first 20 characters followed by "...". Null values print as 'null'.
		String str = "";
		str = ___qualifiedName + "::" + ___mofId + "(";
		String atrValue;
		Object atrV;
		// name
		atrV = refGetValue("name");
		atrValue = (atrV == null) ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue =
				atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "name" + "=" + "'" + atrValue + "'";
		str = str + ',';
		// visibility
		atrV = refGetValue("visibility");
		atrValue = (atrV == null) ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue =
				atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "visibility" + "=" + "'" + atrValue + "'";
		str = str + ',';
		// isAbstract
		atrV = refGetValue("isAbstract");
		atrValue = (atrV == null) ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue =
				atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "isAbstract" + "=" + "'" + atrValue + "'";
		str = str + ',';
		str = str + ")";
		return str;
	}

	/**
	* Returns a <code>RefObject</code> representing the MMR's Metamodel class
	* of the current instance.
	* @return
	*   The meta class.
	*/
	public RefObject refMetaObject()
	{
		return ___repository.selectM2ByName(
			"org.omg.cwm.objectmodel.Behavioral.Interface",
			false);
	}

	/**
    * Returns the package to which the class of this immediate belongs.
    * If the association is not set then it returns null.
    * Only for internal use within the MMR
    * 
    * @return
    *   The refPackage class .
    * see javax.jmi.reflect.RefPackage
    */
	public RefPackage refImmediatePackage()
	{
		if (___immediatePackage != null)
		{
			// A cached root package ends the upward walk. Top-level elements report no immediate
			// package.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
			{
				// no Top-Level Package-Entites are immediate package
				// end of recursion for all top-level package children
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null)
		{
			// The root name is never resolved, so the field stays null and null is returned.
			if (___qualifiedNameImmediatePackage.compareTo(
					"MOF_PACKAGE_M1_ROOT")
				!= 0)
				// immediate package must not be root
			{
				// Resolved from the qualified name on first use and cached in this transient
				// field.
				___immediatePackage =
					___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/** 
	* Returns the highest package in which this object is contained 
	* by recursively calling immediate package. 
	*/
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = this.refImmediatePackage();
		// with no package, or with the M1 root as package, the M1 top-level package is returned
		if (rp == null)
			return ___repository.getTopLevelPackageM1();

		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
		{
			// root reached, end of recursion
			return ___repository.getTopLevelPackageM1();

		} else if (rp != null && !rp.equals(this))
		{
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}

		return rp;

	}

	/** 
	 * Returns the MOF ID.
	 * @return
	 *   The MOF ID as String.
	 */
	public String refMofId()
	{
		return ___mofId;
	}

	/** 
	 * Verifies the constraints of this element.
	 * 
	 * @param deepVerify whether to verify down the reference tree as well
	 * @return the verification results
	 */
	public Collection refVerifyConstraints(boolean deepVerify)
	{
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);

	}

	/**
	* Get methode for repository
	* @return the repository
	*/
	public IRepository get___Repository()
	{
		return ___repository;
	}

	/**
	* Set methode for repository
	* @param repository
	*/
	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}

	/**
	* Checks the equality of two objects by their MOF IDs.
	* 
	* @param other a RefBaseObject or a MOF ID string to compare with.
	* @return true on equality, false if not.
	* @see java.lang.Object.equals(Object)
	*/
	public boolean equals(Object other)
	{
		String otherMofId = null;
		if (other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String)
		{
			otherMofId = (String) other;
		}

		// Identity is the MOF ID alone. A plain String holding the same MOF ID also counts as
		// equal, and any other type compares against null and gives false. ___mofId must be set;
		// the no-argument constructor leaves it null until set___MofId or ___copy runs.
		return ___mofId.equals(otherMofId);
	}
	/** 
	* Returns a Hashcode for the wrapper 
	*/
	public int hashCode()
	{
		// Built from the same MOF ID as equals, so equal objects hash alike.
		return ___mofId.hashCode();
	}

	/**
	* Has this instance been changed?
	*/
	public boolean is___Changed()
	{
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	* Is this instance in the state of just being created?
	*/
	public boolean is___New()
	{
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	* generate getter for state 
	*/
	public StateEnum get___State()
	{
		return ___state;
	}

	/**
	* generate setter for state transitions
	*/
	public void set___State(StateEnum state)
	{
		// The next state is chosen by changeState from the current and the requested state, not
		// simply assigned. Every setter and refSetValue goes through here.
		___state =
			___state.changeState(
				___state,
				state);
	}

	/**
	* Returns generator version
	*/
	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}

	/**
	* generated setter of the createdAt variable
	* @param createdAt
	*/
	public void set___CreatedAt(String createdAt)
	{
		___createdAt = createdAt;
	}

	/**
	* generated getter of the createdAt variable
	*/
	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	/**
	* generated setter of the createdBy variable
	*/
	public void set___CreatedBy(String createdBy)
	{
		___createdBy = createdBy;
	}

	/**
	* generated getter of the createdBy variable
	*/
	public String get___CreatedBy()
	{
		return ___createdBy;
	}

	/**
	* generated setter of the LastChangedAt variable
	*/
	public void set___LastChangedAt(String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}

	/**
	* generated getter of the lastChangedAt variable
	*/
	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	/**
	* generated setter of the LastChangedBy variable
	*/
	public void set___LastChangedBy(String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}

	/**
	* generated getter of the lastChangedBy variable
	*/
	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	/**
	* generated setter of the Release variable
	*/
	public void set___Release(String release)
	{
		___release = release;
	}

	/**
	* generated getter of the release variable
	*/
	public String get___Release()
	{
		return ___release;
	}

	/**
	* generated setter of the Deprecated variable
	*/
	public void set___Deprecated(int deprecated)
	{
		___deprecated = deprecated;
	}

	/**
	* generated getter of the deprecated variable
	*/
	public int get___Deprecated()
	{
		return ___deprecated;
	}

	/**
	* Sets the immediate composite of this object.
	*/
	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}

	/**
	 * Copies identity, repository, package data and descriptors from o. The composite is reset
	 * instead of copied, and state and instantiator are left as they are. Attribute values are
	 * copied only when o is a MOFInterface.
	 */
	public void ___copy(IMMRObject o)
	{
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage =
			o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		if (o instanceof MOFInterface)
		{
			__name = ((MOFInterface) o).getName();
			__visibility = ((MOFInterface) o).getVisibility();
			__isAbstract = ((MOFInterface) o).isAbstract();
		}
	}

	/**
	* Get method for mofId 
	@return the MOF ID
	*/
	public String get___MofId()
	{
		return ___mofId;
	}

	/**
	* Set method for mofId
	@param mofId
	*/
	public void set___MofId(String mofId)
	{
		___mofId = mofId;
	}

	/**
	* generated getter of the qualifiedName variable
	*/
	public String get___QualifiedName()
	{
		return ___qualifiedName;
	}

	/**
	* generated getter of the qualifiedNameImmediatePackage variable
	*/
	public String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;
	}

	/**
	* generated getter of the immediatePackage variable
	*/
	public RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}

	/**
	* generated setter of the qualifiedName variable
	*/
	public void set___QualifiedName(String qualifiedName)
	{
		___qualifiedName = qualifiedName;
	}

	/**
	* generated setter of the qualifiedNameImmediatePackage variable
	*/
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	* generated setter of the immediatePackage variable;
	* the M1 root package is stored as null
	*/
	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		// The M1 root is stored as null, so refImmediatePackage reports no package for top-level
		// elements.
		if (immediatePackage != null
			&& ((IMMRObject)immediatePackage)
				.get___QualifiedName()
				.equals(
				"MOF_PACKAGE_M1_ROOT"))
		{
			___immediatePackage = null;
		} else
		{
			___immediatePackage = immediatePackage;
		}
	}
	/**
	 * getter method to get the List of objects, which are instantiating this object,
	 * following the chain of instantiators. The outermost instantiator comes first.
	 * 
	 * @return List 
	 */
	public List get___ListOfInstantiators()
	{
		// Order the list in the order of instantiation
		// starting by the outermost object

		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null)
		{
			if (list.size() == 0)
			{
				list.add(parent);
			} else
			{
				// Each further instantiator is put in front, so the outermost comes first. For
				// example, if this was instantiated by B and B by C, the list is [C, B].
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}
	/**
	* Get method for instantiator 
	* @return the instantiator
	*/
	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}

	/**
	* Set method for instantiator
	* @param instantiator for this domain object
	*/
	public void set___Instantiator(IMMRObject instantiator)
	{
		___instantiator = instantiator;
	}

	/**
	* @return always true
	*/
	public boolean throwsConstraintViolations()
	{
		return true;
	}

	// Implementation of
	// javax.jmi.reflect.RefObject interface

	/** 
	* Sets the value of the feature named by the given ModelElement.
	* Does nothing if the feature is not a ModelElement.
	*
	* @param feature
	*   The feature of the RefObject.
	* @param value 
	*   The variable which should be set as param.
	* @exception javax.jmi.reflect.InvalidNameException
	* @exception javax.jmi.reflect.InvalidCallException
	* @see javax.jmi.reflect.RefObject
	*/
	public void refSetValue(RefObject feature, Object value)
	{
		// A feature that is not a ModelElement is ignored silently.
		if (feature != null && feature instanceof ModelElement)
		{
			refSetValue(((ModelElement) feature).getName(), value);
		}
	}

	/** 
	* Sets the value of the named attribute or reference.
	* 
	* @param featureName
	*    The MOF Name of the parameter of the RefObject.
	* @param value 
	*    The variable which should be set as param.
	* @exception javax.jmi.reflect.InvalidNameException
	* @exception javax.jmi.reflect.InvalidCallException
	* @see javax.jmi.reflect.RefObject
	*/
	public void refSetValue(String featureName, Object value)
	{
		// A null name raises InvalidNameException, and a name not listed below raises
		// InvalidCallException.
		if (featureName == null)
		{
			throw new InvalidNameException(featureName);
		} else if (featureName.compareTo("name") == 0)
		{
			__name = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("visibility") == 0)
		{
			__visibility = (VisibilityKind) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("isAbstract") == 0)
		{
			// isAbstract expects a non-null Boolean.
			__isAbstract = ((Boolean) value).booleanValue();
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("clientDependency") == 0)
		{
			___addValues(getClientDependency(), value);
		} else if (featureName.compareTo("constraint") == 0)
		{
			___addValues(getConstraint(), value);
		} else if (featureName.compareTo("importer") == 0)
		{
			___addValues(getImporter(), value);
		} else if (featureName.compareTo("namespace") == 0)
		{
			setNamespace((Namespace) value);
		} else if (featureName.compareTo("ownedElement") == 0)
		{
			___addValues(getOwnedElement(), value);
		} else if (featureName.compareTo("feature") == 0)
		{
			___addValues(getFeature(), value);
		} else
		{
			throw new InvalidCallException(
				featureName,
				null,
				"refSetValue()");
		}
	}

	/**
	* Adds the elements of a collection one by one to a multi-valued reference, or a single object as is.
	*/
	private void ___addValues(Collection target, Object value)
	{
		if (value instanceof Collection)
			target.addAll((Collection) value);
		else
			target.add(value);
	}

	/** 
	* Returns the value of the feature named by the given ModelElement.
	*
	* @param feature Instance of RefObject representing the feature (i.e. attribute
	* 	or reference). 
	* @return
	*   The value associated with the feature, or null if the feature
	*   is not a ModelElement.
	* @exception javax.jmi.reflect.InvalidNameException
	* @exception javax.jmi.reflect.InvalidCallException
	* @see javax.jmi.reflect.RefObject
	*/
	public Object refGetValue(RefObject feature)
	{
		// A feature that is not a ModelElement yields null instead of an exception.
		if (feature instanceof ModelElement)
		{
			return refGetValue(((ModelElement) feature).getName());
		} else
		{
			return null;
		}
	}

	/** 
	* Returns the value of the named attribute or reference.
	* 
	* @param featureName
	*    The MOF Name of the parameter of the RefObject.
	* @return
	*   The value associated with attribute or association.
	* @exception javax.jmi.reflect.InvalidNameException
	* @exception javax.jmi.reflect.InvalidCallException
	* @see javax.jmi.reflect.RefObject
	*/
	public Object refGetValue(String featureName)
	{
		if (featureName == null)
		{
			throw new InvalidNameException(featureName);
		} else if (featureName.compareTo("name") == 0)
		{
			return __name;
		} else if (featureName.compareTo("visibility") == 0)
		{
			return __visibility;
		} else if (featureName.compareTo("isAbstract") == 0)
		{
			// Boxed, because the reflective API returns Objects.
			return new Boolean(__isAbstract);
		} else
			if (featureName.compareTo("clientDependency") == 0)
		{
			return getClientDependency();
		} else if (featureName.compareTo("constraint") == 0)
		{
			return getConstraint();
		} else if (featureName.compareTo("importer") == 0)
		{
			return getImporter();
		} else if (featureName.compareTo("namespace") == 0)
		{
			return getNamespace();
		} else if (featureName.compareTo("ownedElement") == 0)
		{
			return getOwnedElement();
		} else if (featureName.compareTo("feature") == 0)
		{
			return getFeature();
		} else
		{
			throw new InvalidCallException(
				featureName,
				null,
				"refGetValue");
		}

	}

	/**
	* Operations are not supported; always returns null.
	*/
	public Object refInvokeOperation(
		RefObject requestedOperation,
		List args)
		throws RefException
	{
		return null;
	}

	/**
	* Operations are not supported; always returns null.
	*/
	public Object refInvokeOperation(
		String requestedOperation,
		List args)
		throws RefException
	{
		return null;
	}

	/**
	* Returns whether the instance is an instance of the meta-object or,
	* if considerSubtypes is true, of one of the meta-object's supertypes.
	*/
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
	{
		boolean flag = false;
		MofClass mc = (MofClass) objType;
		// First checks for an exact match of the stored qualified name against the encoded name of
		// objType.
		flag = (this.___qualifiedName.compareTo(
			Utilities.getUtilities().encodeQualifiedName(
				mc.getQualifiedName()))
			== 0);
		if (flag == false && considerSubtypes)
		{
			// compare with the 'inherited' qualifiedNames
			MofClass mo = (MofClass) refMetaObject();
			// Supertypes are only searched when there is no exact match, and the loop stops at the
			// first match.
			Iterator i = mo.allSupertypes().iterator();
			while (i.hasNext() && flag == false)
			{
				MofClass mcs = (MofClass) i.next();
				flag =
					flag =
						mc.getQualifiedName().equals(mcs.getQualifiedName());
			}

		}
		return flag;
	}

	/**
	* Return the RefClass which can be used to create an instances of the meta-object. 
	*
	* @return    javax.jmi.reflect.RefClass
	* 
	*/
	public RefClass refClass()
	{
		RefPackage p = refImmediatePackage();
		// The class name is the text after the last dot. For example, "a.b.Interface" gives
		// "Interface"; with no dot, n is -1 and the whole name is used.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		return p.refClass(name);
	}
	/**
	 * returns the object's immediate composite, or null if none is set.
	 */
	public RefFeatured refImmediateComposite()
	{
		return ___composite;
	}

	/**
	 * returns this object itself as its outermost composite.
	 */
	public RefFeatured refOutermostComposite()
	{
		return this;
	}

	/**
	 * Not implemented; always returns null.
	 */
	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}

	/**
	 * Deletes the object together with its owned elements and features,
	 * and removes all links of these objects.
	 */
	public void refDelete()
	{
		// Detaches from the owner before the contained objects are deleted.
		this.___composite = null;

		List list = new LinkedList();

		Collection c = null;
		Iterator i = null;
		RefObject ro = null;

		// collect all owned elements
		c = (Collection) this.refGetValue("ownedElement");
		i = c.iterator();
		while (i.hasNext())
		{
			ro = (RefObject) i.next();
			if (ro != null)
			{
				list.add(ro);
			}
		}

		// collect all features

		c = (Collection) this.refGetValue("feature");
		i = c.iterator();
		while (i.hasNext())
		{
			ro = (RefObject) i.next();
			if (ro != null)
			{
				list.add(ro);
			}
		}

		// add ourself, so that our own links are removed as well

		list.add(this);

		// delete the contained objects and remove all links

		i = list.iterator();
		while (i.hasNext())
		{
			ro = (RefObject) i.next();
			if (ro != null)
			{
				// This object is in the list only so that its links are removed; it is not deleted
				// again here, which avoids recursing into itself. The instance is removed from its
				// class after the loop.
				if (!ro.equals(this))
				{
					ro.refDelete();
				}
				// Links are removed for every collected object, and for this object last.
				this.___repository.removeAllLinksM1(ro);
			}
		}

		// finally remove the instance from its class

		RefClass rcl = this.refClass();

		((IRefClass) rcl).deleteInstance(this);

	}
	/**
	 * Static function which converts <code>String</code> (descripton of Class)
	 * into a real <code>Class</code> resource.
	 * Only for internal use within the MMR
	 * @param <code>String</code> with the class name.
	 * @return <code>Class</code> resource belonging to the name or
	 *    throws exception (NoClassDefFoundError).
	 */
	static Class classForName(String className)
	{
		try
		{
			// ClassNotFoundException is rethrown as an Error, so the static initializer needs no
			// checked handling.
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}

	}
}
