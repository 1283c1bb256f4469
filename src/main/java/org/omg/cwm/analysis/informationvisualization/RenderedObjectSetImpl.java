package org.omg.cwm.analysis.informationvisualization;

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

/**
 * Generated M1 implementation of the RenderedObjectSet metaclass: name and visibility are held in
 * fields, while every association end is read or written through the repository's associations
 * container, so those getters need a repository to have been set.
 */
public class RenderedObjectSetImpl implements Serializable, IMMRObject, RenderedObjectSet 
{
	static final long serialVersionUID = 1582759566L;

	// cached class object for javax.jmi.reflect.RefBaseObject, loaded lazily
	static Class refBaseObjectClass;

	/**
	 * Logger location keyed on RefBaseObject; the class is loaded through loadClass, which throws
	 * NoClassDefFoundError during class initialisation if it cannot be found.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass);

	/**
     * The mofId of this object in M1.
     */
    protected String ___mofId;

	/** Keeps track of the state of this object.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/** The version of the generator that produced this implementation.
	 */
	protected final String ___generatorVersion = "1.1.1";

	/** Reference to the repository API.
	 */
	protected transient IRepository ___repository;

	/**
	 * Declared but never read or written here; refMetaObject fetches the metaobject from the
	 * repository on every call.
	 */
	protected transient RefObject ___metaObject;

	/** Immediate composite.
	 */
	protected transient RefFeatured ___composite = null;

	/** Transient instance creation dependencies in M1
	 */
	protected transient IMMRObject ___instantiator;

	protected String ___createdAt;

	protected String ___createdBy;

	protected String ___lastChangedAt;

	protected String ___lastChangedBy;

	protected String ___release;

	protected int ___deprecated;

	/** Qualified name of the M2 metaobject of this object.
	 */
	protected String ___qualifiedName;
	/** Qualified name of the immediate package.
	 */
	protected String ___qualifiedNameImmediatePackage;
	/** The immediate package in M1.
	 */
	protected transient RefPackage ___immediatePackage = null;

	
	
	private String __name;

	public String getName() {
		return __name;
	}

	public void setName(String  newValue) {
		__name = 
			newValue;

		// Each direct set moves the state toward changed through StateEnum.changeState, so a new
		// object may stay new depending on that transition rule.
		set___State(StateEnum.STATE_CHANGED);
	}

	private VisibilityKind __visibility;

	public VisibilityKind getVisibility() {
		return __visibility;
	}

	public void setVisibility(VisibilityKind  newValue) {
		__visibility = 
			newValue;

		set___State(StateEnum.STATE_CHANGED);
	}

	
	
	
	
	public Collection getClientDependency() {
	List list = 
		___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);

		// The list returned by the container is handed out as is; callers that modify it act on
		// whatever the container returned.
		return (Collection)list;
	}

	
	
	
	
	public Collection getConstraint() {
	List list = 
		___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);

		return (Collection)list;
	}

	
	
	
	
	public Collection getImporter() {
	List list = 
		___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);

		return (Collection)list;
	}

	
	
	
	
	public Namespace getNamespace() {
	java.util.List list = 
		___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);

		Object o = null;
		// Ownership is single-valued: only the first end found is used, and null is returned when
		// there is no link or the container yields null.
		if (list != null && list.size()>0)
		{
			o = list.iterator().next();
		}

		return (Namespace)o;
	}

	public void setNamespace(Namespace  newValue) {
		// Adds a link without removing an existing ownership link, and does not mark this object
		// as changed.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);

	}

	
	
	
	
	public Collection getOwnedElement() {
	List list = 
		___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);

		return (Collection)list;
	}

	
	
	
	
	public Collection getImportedElement() {
	List list = 
		___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);

		return (Collection)list;
	}

	
	
	
	
	public Collection getRenderedObject() {
	List list = 
		___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.InformationVisualization.RenderedObjectSetOwnsRenderedObjects",this);

		return (Collection)list;
	}

	
	
	
	
	public Collection getRendering() {
	List list = 
		___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.InformationVisualization.RenderedObjectSetOwnsRenderings",this);

		return (Collection)list;
	}



/**
 * No-argument constructor leaves repository and mofId null; equals, hashCode and every association
 * getter fail until they are set, for example through ___copy.
 */
public RenderedObjectSetImpl() {
        // empty
    }

/** constructor for instances created in the given repository with a new mofId
*@param repository the repository
**/
public RenderedObjectSetImpl(IRepository repository){
	___repository = repository;
	___mofId = Repository.createMofId();
	};

/** all parameter constructor for instances without ownership 
*@param repository the repository
*@param name the name
*@param visibility the visibility
**/
public RenderedObjectSetImpl(IRepository repository,String  name,VisibilityKind  visibility){
    ___repository = repository;
    ___mofId = Repository.createMofId();
    __name = name;
    __visibility = visibility;
}


public String toString() 
{
		// Values longer than 20 characters are cut, so a 25-character name prints as its first 20
		// characters followed by "...".
		int maxValueLen = 20;

    // put qualifiedName and the MofId
    String str = ___qualifiedName + "::" + ___mofId;

 		// all the attributes of this class
    str = str + "(";
    {
    // the name for the attribute "name"
    String attribName = "name";
    // textual representation of the attribute's value
    
		Object atrV = refGetValue(attribName);
		String atrValue;
		if (atrV == null) 
				{atrValue = null;} 
	   else 
	   	{
	   		atrValue = atrV.toString();
	  	 	 }
    if (atrValue != null && atrValue.length() > maxValueLen) 
    	atrValue = atrValue.substring(0, maxValueLen) + "...";
	  // A null value prints as 'null' in quotes, and a trailing comma stays before the closing
	  // parenthesis.
	  str = str + attribName + "=" + "'" + atrValue + "'";
		str = str + ',';
    }
    {
    // the name for the attribute "visibility"
    String attribName = "visibility";
    // textual representation of the attribute's value
    
		Object atrV = refGetValue(attribName);
		String atrValue;
		if (atrV == null) 
				{atrValue = null;} 
	   else 
	   	{
	   		atrValue = atrV.toString();
	  	 	 }
    if (atrValue != null && atrValue.length() > maxValueLen) 
    	atrValue = atrValue.substring(0, maxValueLen) + "...";
	  str = str + attribName + "=" + "'" + atrValue + "'";
		str = str + ',';
    }
    str = str + ")";

    return str;
}

		// the RefObject interface methods ================================================

		/**
		 * Returns the metaobject of this object.
		 * @return the metaobject of this object.
		 */
		public RefObject refMetaObject()
		{
				RefObject result = null;

				result = ___repository.selectM2ByName("org.omg.cwm.analysis.InformationVisualization.RenderedObjectSet",false);

				return result;
		}

		/**
		 * Returns the immediate package of this object in M1.
		 * @return the immediate package of this object in M1, or null for the M1 root package.
		 */
		public RefPackage refImmediatePackage()
		{
				RefPackage result = null;

				if (___immediatePackage != null)
				{
					// The M1 root package is reported as null, meaning this object sits directly
					// under the root.
					if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
					{
						result = null; 
					}
					else
					{
						result = ___immediatePackage;
					}
				}
				else
				{
					// Only the qualified name is known: the package is resolved once from the
					// top-level M1 package and cached. If both the field and the name are null,
					// the result is null.
					if (___qualifiedNameImmediatePackage != null)
					if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) 
					{result = null;}
					else
					{
						___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
						result = ___immediatePackage;
					}
				}
				return result;
		}

	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		if(rp == null)
		{
			// With no immediate package, or directly under the M1 root, the repository's M1
			// top-level package is returned.
			return ___repository.getTopLevelPackageM1();
		}

		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
		{
			return ___repository.getTopLevelPackageM1();
		}
	
		// Recursion upward stops at a package that returns null or equals this object.
		if((rp != null) && (!rp.equals(this)))
		{
			RefPackage rp_ = rp.refOutermostPackage();
			if(rp_ != null)
			{
				rp = rp_;
			}
		}
	
		return rp;
	}

	/**
	 * Returns the mofid of this object in M1.
	 * @return the mofid of this object in M1.
	 */
		public String refMofId()
		{
				String result = null;

				result = ___mofId;

				return result;
		}

		/**
		 * Validates the constraints of this object.
		 * @param deepVerify true if an instance tree starting at the current instance have to be verified.
		 * @return the collection of violated constraints.
		 */
		public java.util.Collection refVerifyConstraints(boolean deepVerify)
		{
				Verifyer v = Verifyer.createVerifyer();

				Collection result = null;

				result = v.refVerifyConstraints(this,deepVerify);

				return result;
		}

  /**
    * returns the Repository for this instance
    */
  public IRepository get___Repository(){
      return ___repository;
  }
  /**
    * sets the Repository for this instance
    */
  public void set___Repository(IRepository repository){
  	 ___repository = repository;
  }

	/**
	 * Tells whether an object is identical to this one.
	 * @param other another object or a mofId.
	 * @return true when the mofId of this object and of the other are identical.
	 */
	public boolean equals(Object other)
	{
			String otherMofId = null;

			// A mofId string compares equal to an object with that mofId, so equality is not
			// symmetric with String.equals.
			if (other instanceof RefBaseObject)
			{
					otherMofId = ((RefBaseObject)other).refMofId();
			}
			else if (other instanceof String)
			{
					otherMofId = (String)other;
			}

			// Throws NullPointerException when this object has no mofId yet; hashCode carries the
			// same precondition.
			return ___mofId.equals(otherMofId);
	}

	/**
	 * Returns the hash code of this object.
	 * @return the hash code of this object.
	 */
	public int hashCode()
	{
			return ___mofId.hashCode();
	}

	/**
	 * Tells whether this object was changed
	 */
	public boolean is___Changed(){
		return (___state == StateEnum.STATE_CHANGED);
	}

	/**
	 * Tells whether this object is new
	 */
	public boolean is___New(){
		return (___state == StateEnum.STATE_NEW);
	}

	/**
	 * Queries our state
	 */
	public StateEnum get___State(){
		return ___state;
	}
	/**
	 * Changes our state
	 */
	public void set___State(StateEnum state){
		// The new state is derived from the old one and the requested one, not simply assigned.
		___state = StateEnum.changeState(___state, state);
	}

  /**
    * @return returns the generator matching our implementation
    */
  public String get___GeneratorVersion(){
      return ___generatorVersion;
  }

	/**
	 * Sets the createdAt property.
	 * @param createdAt the createdAt property to set.
	 */
	public void set___CreatedAt(String createdAt){
	  ___createdAt = createdAt;
	}

	/**
	 * Gets the createdAt property.
	 * @return the createdAt property.
	 */
	public String get___CreatedAt(){
	  return ___createdAt;
	}

	/**
	 * Sets the createdBy property.
	 * @param createdBy the createdBy property to set.
	 */
	public void set___CreatedBy(String createdBy){
	  ___createdBy = createdBy;
	}

	/**
	 * Gets the createdBy property.
	 * @return the createdBy property.
	 */
	public String get___CreatedBy(){
	  return ___createdBy;
	}

	/**
	 * Sets the lastChangedAt property.
	 * @param lastChangedAt the lastChangedAt property to set.
	 */
	public void set___LastChangedAt(String lastChangedAt){
	  ___lastChangedAt = lastChangedAt;
	}

	/**
	 * Gets the lastChangedAt property.
	 * @return the lastChangedAt property.
	 */
	public String get___LastChangedAt(){
	  return ___lastChangedAt;
	}

	/**
	 * Sets the lastChangedBy property.
	 * @param lastChangedBy the lastChangedBy property to set.
	 */
	public void set___LastChangedBy(String lastChangedBy){
	  ___lastChangedBy = lastChangedBy;
	}

	/**
	 * Gets the lastChangedBy property.
	 * @return the lastChangedBy property.
	 */
	public String get___LastChangedBy(){
	  return ___lastChangedBy;
	}

	/**
	 * Sets the release property.
	 * @param release the release property to set.
	 */
	public void set___Release(String release){
	  ___release = release;
	}

	/**
	 * Gets the release property.
	 * @return the release property.
	 */
	public String get___Release(){
	  return ___release;
	}

	/**
	 * Sets the deprecated property.
	 * @param deprecated the deprecated property to set.
	 */
	public void set___Deprecated(int deprecated){
	  ___deprecated = deprecated;
	}

	/**
	 * Gets the deprecated property.
	 * @return the deprecated property.
	 */
	public int get___Deprecated(){
	  return ___deprecated;
	}

	/**
	 * @param feature the immediate composite to set.
	 */
	public void set___ImmediateComposite(RefFeatured feature){
		___composite = feature;
	}

/**
 * Initializes this object with the fields of another object.
 */
public void ___copy(IMMRObject o)
{
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();

		// The composite is reset rather than copied; the copy starts without an immediate
		// composite.
		___composite = null;

		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();

				___release = o
					.get___Release();
				___deprecated = o
					.get___Deprecated();

		// Model attributes are copied only when the source is also a RenderedObjectSet; otherwise
		// name and visibility keep their current values.
		if (o instanceof RenderedObjectSet) {

			__name = ((RenderedObjectSet)o)
							.getName();

			__visibility = ((RenderedObjectSet)o)
							.getVisibility();

		}

}

	/**
	 * Returns the mofid of this object in M1.
	 * @return the mofid of this object in M1.
	 */
	public String get___MofId()
	{
			return ___mofId;

	}

	/**
	 * Sets the mofid of this object in M1.
	 * @param mofId the mofid of this object in M1.
	 */
	public void set___MofId(String mofId)
	{
			___mofId = mofId;

	}

	/**
	 * @return the qualified name of the M2 metaobject of this object.
	 */
	public String get___QualifiedName(){
		return ___qualifiedName;
	}
	/**
	 * @return the qualified name of the immediate package.
	 */
	public String get___QualifiedNameImmediatePackage(){
		return ___qualifiedNameImmediatePackage;
	}
		/**
		 * @return the M1Object of the immediate Package in M1.
		 */
		public RefPackage get___ImmediatePackage()
		{
				RefPackage result = null;

				result = ___immediatePackage;

				return result;
		}
/**
	 * @param qualifiedName the qualified name of the M2 metaobject of this object
	 */
	public void set___QualifiedName(String qualifiedName){
		___qualifiedName = qualifiedName;
	}
	/**
	 * @param qualifiedNameImmediatePackage the qualified name of the immediate package
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}


		/**
		 * Sets the immediate package object
		 * @param immediatePackage the immediate package object
		 */
		public void set___ImmediatePackage(RefPackage immediatePackage)
		{
				// Storing the M1 root as null keeps it consistent with refImmediatePackage, which
				// reports the root as null.
				if ((immediatePackage != null) &&
						((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
				{
						___immediatePackage = null;
				}
				else
				{
						___immediatePackage = immediatePackage;
				}
		}
	/**
	 * returns *all* instantiating objects for this object, the outermost first
	 *
	 */
	public java.util.List get___ListOfInstantiators(){
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		// Each ancestor is inserted at the front, so the outermost instantiator ends up first and
		// the immediate one last.
		while (parent != null){
			if (list.size() == 0){
				list.add(parent);
			}
			else{
				//add them to the list of parents
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}

		return list;
	}
	/**
	 * returns the immediate instantiating object for this object
	 *
	 */
	public IMMRObject get___Instantiator(){
  		return ___instantiator;
	}
		/**
		 * @param instantiator instantiator to set 
		 */
		public void set___Instantiator(IMMRObject instantiator)
		{
				___instantiator = instantiator;
		}
	public boolean throwsConstraintViolations()
		{
			return true;
	}

		public void refSetValue(RefObject feature, Object value){
		// Features that are not ModelElements, and null, are silently ignored.
		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}
	public void refSetValue(String featureName, Object value){
	    if (featureName == null) {
			throw new InvalidNameException(featureName);
		} else
		   if (featureName.compareTo("name") == 0){
			__name = (String)value;
				set___State(StateEnum.STATE_CHANGED);
		} else
		   if (featureName.compareTo("visibility") == 0){
			__visibility = (VisibilityKind)value;
				set___State(StateEnum.STATE_CHANGED);
		} else
		   if (featureName.compareTo("clientDependency") == 0){
			// A collection adds its members; a single object is added itself.
			addToLinks(getClientDependency(), value);
    	} else
		   if (featureName.compareTo("constraint") == 0){
			addToLinks(getConstraint(), value);
    	} else
		   if (featureName.compareTo("importer") == 0){
			addToLinks(getImporter(), value);
    	} else
		   if (featureName.compareTo("namespace") == 0){
			// Association ends are set without changing this object's state; only name and
			// visibility mark it changed.
			setNamespace((Namespace)value);
    	} else
		   if (featureName.compareTo("ownedElement") == 0){
			addToLinks(getOwnedElement(), value);
    	} else
		   if (featureName.compareTo("importedElement") == 0){
			addToLinks(getImportedElement(), value);
    	} else
		   if (featureName.compareTo("renderedObject") == 0){
			addToLinks(getRenderedObject(), value);
    	} else
		   if (featureName.compareTo("rendering") == 0){
			addToLinks(getRendering(), value);
		   } else {
			// Unknown feature names raise InvalidCallException; a null name raises
			// InvalidNameException.
			throw new InvalidCallException(featureName, null, "refSetValue()" ) ;
		}
	}

	private static void addToLinks(java.util.Collection links, Object value) {
		if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
		else links.add(value);
	}




	public java.lang.Object refGetValue(RefObject feature){
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		}
		return null;
	}
	public java.lang.Object refGetValue(String featureName){
	     if (featureName == null) {
			throw new InvalidNameException(featureName);
		} else 
		   if (featureName.compareTo("name") == 0){
			return __name;
    	} else 
		   if (featureName.compareTo("visibility") == 0){
			return __visibility;
    	} else 
		   if (featureName.compareTo("clientDependency") == 0){
			return (Object)getClientDependency();
    	} else 
		   if (featureName.compareTo("constraint") == 0){
			return (Object)getConstraint();
    	} else 
		   if (featureName.compareTo("importer") == 0){
			return (Object)getImporter();
    	} else 
		   if (featureName.compareTo("namespace") == 0){
			return (Object)getNamespace();
    	} else 
		   if (featureName.compareTo("ownedElement") == 0){
			return (Object)getOwnedElement();
    	} else 
		   if (featureName.compareTo("importedElement") == 0){
			return (Object)getImportedElement();
    	} else 
		   if (featureName.compareTo("renderedObject") == 0){
			return (Object)getRenderedObject();
    	} else 
		   if (featureName.compareTo("rendering") == 0){
			return (Object)getRendering();
		   } else {
			// the feature is NOT meaningfull for this metaclass
			throw new InvalidCallException(featureName,null,"refGetValue") ;
		}
	}
	// operations defined by methods
	/**
	 *
	 * Invokes an operation defined in the M1 level on this instance.
	 * @param requestedOperation
	 * @param args
	 * @exception RefException
	 * @return java.lang.Object
	 */
	public Object refInvokeOperation(RefObject requestedOperation,java.util.List args) throws RefException
	{
		// No M1 operations are defined for this metaclass, so both overloads always return null.
		return null;
	}

	/**
	 *
	 * Invokes an operation defined in the M1 level on this instance.
	 * @param requestedOperation
	 * @param args
	 * @exception RefException
	 * @return java.lang.Object
	 */
	public Object refInvokeOperation(String requestedOperation,java.util.List args) throws RefException
	{
		return null;
	}

	/**
	 * Checks if this object is an instance of the specified type (similar to instanceof).
	 * @param objType
	 * @param considerSubtypes
	 * @return boolean
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
	{
		   boolean flag = false;
		MofClass mo,mc,mcs;
		Utilities u = Utilities.getUtilities();

		mc = ((MofClass)objType);
				// The direct match compares the encoded M2 name with the stored qualified name;
				// the supertype walk compares unencoded names.
				flag = (___qualifiedName.compareTo(u.encodeQualifiedName(mc.getQualifiedName())) == 0);
		if (!flag && considerSubtypes) {
			mo = (MofClass)refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			while (i.hasNext() && !flag) {
				mcs = (MofClass)i.next();
				// The loop stops at the first matching supertype.
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			} // while
		} // if
		   return flag;
	}

	/**
	 * Returns the RefClass of this object
	 * @return returns a RefClass for this RefBaseObject
	 */
	public RefClass refClass()
	{
		int n;
		String name;
		RefPackage p;
		RefClass rcl;

		p = refImmediatePackage();

		// The simple class name is taken after the last dot, for example "a.b.RenderedObjectSet"
		// gives "RenderedObjectSet". A null immediate package makes refClass throw
		// NullPointerException.
		n = ___qualifiedName.lastIndexOf('.');
		name = ___qualifiedName.substring(n + 1);
		rcl = p.refClass(name);

		return rcl;
	}

	/**
	 * @return the immediate composite of this object.
	 */
	public RefFeatured refImmediateComposite()
	{
		return ___composite;
	}

	/**
	 * Returns the RefFeatured in which this Object is assembled
	 * @return this object
	 */
	public RefFeatured refOutermostComposite()
	{
		return (RefFeatured)this;
	}

	/**
	 * get the AssociationContainer in which we are
	 */
	public AssociationsContainer get___AssociationsContainer()
	{
		// Always null here; association access goes through the repository instead.
		return null;
	}

	/** delete this instance and all instances owned by it and remove all links to this and from others
    */
    public void refDelete() {

    	// first delete any object which is composed of the current one
    	// then, after all children and related links are gone,
		// remove my entry from the repository

    	___composite = null;

        // delete all immediate children
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        
// aggregations:
		c = (Collection) refGetValue("ownedElement");
		// Owned children are collected first so that the deletes do not change the collections
		// while they are being iterated.
		i = c.iterator();
		while(i.hasNext()) {
			ro = (RefObject)i.next();
			if (ro != null) list.add(ro);
		}
		c = (Collection) refGetValue("renderedObject");
		i = c.iterator();
		while(i.hasNext()) {
			ro = (RefObject)i.next();
			if (ro != null) list.add(ro);
		}
		c = (Collection) refGetValue("rendering");
		i = c.iterator();
		while(i.hasNext()) {
			ro = (RefObject)i.next();
			if (ro != null) list.add(ro);
		}
		// add the current object (the composite of the above objects is the current one)
		list.add(this);


    	// delete all children and remove all links to/from the current object

		i = list.iterator();
		while(i.hasNext()) {
			ro = (RefObject) i.next();
			if (ro != null){
				// Each child is deleted recursively before its links are removed; for this object
				// only the links are removed here.
				if (!ro.equals(this)) ro.refDelete();
				___repository.removeAllLinksM1(ro);
			}
		}

		// remove me from the repository
        RefClass rcl = refClass();
		((IRefClass)rcl).deleteInstance(this);
    }


    // static method to load the class given by name
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

}
