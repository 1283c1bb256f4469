package org.omg.cwm.foundation.softwaredeployment;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

public class PackageUsageClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.foundation.softwaredeployment.PackageUsageClass {



	// -----------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------

	/**
	* PackageUsageClassImpl
	* Constructor.
	*/
	public PackageUsageClassImpl()
	{
	}

	/**
	* PackageUsageClassImpl
	* Constructor; assigns the repository and generates a new mofId.
	*/
	public PackageUsageClassImpl(IRepository pRepository)
	{
		___repository = pRepository;
		___mofId = Repository.createMofId();
	}

	/**
	* createPackageUsage
	* Creation method for empty object.
	* @return	the open Impl object
	*/
		public org.omg.cwm.foundation.softwaredeployment.PackageUsage createPackageUsage ()
		{
			return  (org.omg.cwm.foundation.softwaredeployment.PackageUsage)refCreateInstance(null);
		}

	/**
	* createPackageUsage
	* Creation method for object with values.
	* @return	the open Impl object
	*/
		public org.omg.cwm.foundation.softwaredeployment.PackageUsage createPackageUsage (java.lang.String pName, org.omg.cwm.objectmodel.core.VisibilityKind pVisibility, java.lang.String pKind, java.lang.String pPackageAlias)
		{
			java.util.List ___list = new java.util.ArrayList(4);
			___list.add(pName);
			___list.add(pVisibility);
			___list.add(pKind);
			___list.add(pPackageAlias);
			return  (org.omg.cwm.foundation.softwaredeployment.PackageUsage)refCreateInstance(___list);
		}

	/**
	* isSingleton
	*/
	private boolean isSingleton()
	{
		return false;
	}

	/**
	* isAbstract
	*/
	private boolean isAbstract()
	{
		return false;
	}

	/**
	* toString
	* Returns the string representation of the object.
	*/
	public String toString()
	{
		return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}

	// -----------------------------------------------------------------
	// from interface RefBaseObject
	// -----------------------------------------------------------------

	/**
	* refMetaObject
	* Returns the meta object
	* @return the found object; null, if not found
	*/
	public RefObject refMetaObject()
	{
		return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.PackageUsage", false);
	}

	/**
	* refImmediatePackage
	* Returns the immediate package of the object; null, if it is the M1 root.
	*/
	public javax.jmi.reflect.RefPackage refImmediatePackage()
	{
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
			{
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {

		  ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
	}
	 	return ___immediatePackage;
	  }

	/**
	* refOutermostPackage
	* Returns the outermost package of the object.
	*/
	public javax.jmi.reflect.RefPackage refOutermostPackage()
	{
	 	RefPackage rp = refImmediatePackage();
	 	if (rp == null) return ___repository.getTopLevelPackageM1();
	 	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		  }
	 	if (rp != null && !rp.equals(this)) {
	 		RefPackage rp_ = rp.refOutermostPackage();
	 		if (rp_ != null) rp = rp_;
	 	}

	 	return rp;
	}

	/**
	* refMofId
	* Returns the mofId of the object.
	* @return the mofId
	*/

	public String refMofId()
	{
		return ___mofId;
	}

	/**
	* refVerifyConstraints
	* Verifies the constraints that are contained in the meta object that describes this
	* object and all the objects that are being contained in this object.
	* @param deepVerify the verification flag passed on to the verifyer
	* @return  the collection containing constraint violations
	*/
	public java.util.Collection refVerifyConstraints (boolean deepVerify)
	{
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints (this, deepVerify);
	}

	/**
	* get___Repository
	* @return the repository object assigned to this object
	*/
	public IRepository get___Repository () {
		return ___repository;
	}

	public void set___Repository(IRepository pRepository)
	{
		___repository = pRepository;
	}

	/**
	* equals
	* Determines whether two mof objects are identical.
	* @param the other object or mofId to compare with
	* @return true, if the mofIds are equal; false else
	*/
	public boolean equals (java.lang.Object other)
	{
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();

		} else if (other instanceof String) {
			otherMofId = (String) other;

		}
		return ___mofId.equals(otherMofId);
	}

	/**
	* hashCode
	*/
	 public int hashCode()
	{
		return ___mofId.hashCode();
	}

	/**
	* Returns true, if the instance is changed, false otherwise.
	* @return true, if object has changed; false else
	*/
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	* Returns true, if the instance is a new object, false otherwise.
	* @return true, if the object is a new object; false else
	*/
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	* get___State
	* Returns the state of object.
	* @return the actual state of object
	*/
	public StateEnum get___State() {

		return ___state;
	}

	/**
	* set___State
	* Changes the state of the object.
	* @param the new state for the object
	*/
	public void set___State(StateEnum state) {
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion()
	{
		return "1.1.1";
	}

	/**
	* set___CreatedAt
	* Sets when the object was created
	* @param the object details on created at
	*/
	public void set___CreatedAt(String pCreatedAt)
	{
		___createdAt = pCreatedAt;
	}

	/**
	* get___CreatedAt
	* Returns when the object was created
	* @return  the object details on created at
	*/
	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	/**
	* set___CreatedBy
	* Sets who (User) has created the object
	* @param the user details on created by
	*/
	public void set___CreatedBy(String pCreatedBy)
	{
		___createdBy = pCreatedBy;
	}

	/**
	* get___CreatedBy
	* Returns who (User) has created the object
	* @return the user details on created by
	*/
	public String get___CreatedBy()
	{
		return ___createdBy;
	}
	/**
	* set___LastChangedAt
	* Sets when the object was changed last time
	* @param the object details on last changed at
	*/
	public void set___LastChangedAt(String pLastChangedAt)
	{
		___lastChangedAt = pLastChangedAt;
	}

	/**
	* get___LastChangedAt
	* Returns the date when the object was changed last time
	* @return the object details on last changed at
	*/
	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	/**
	* set___LastChangedBy
	* Sets who (User) has changed the object last time
	* @param the user details on last changed by
	*/
	public void set___LastChangedBy(String pLastChangedBy)
	{
		___lastChangedBy = pLastChangedBy;
	}

	/**
	* get___LastChangedBy
	* Returns who (User) has changed the object last time
	* @return the user details on last changed by
	*/
	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	/**
	* set___Release
	* Sets the release information
	* @param the release details
	*/
	public void set___Release(String pRelease)
	{
		___release = pRelease;
	}

	/**
	* get___Release
	* Returns the release information
	* @return  the release details
	*/
	public String get___Release()
	{
		return ___release;
	}

	/**
	* set___Deprecated
	* Sets the deprecated information
	* @param the deprecated details
	*/
	public void set___Deprecated(int pDeprecated)
	{
		___deprecated = pDeprecated;
	}

	/**
	* get___Deprecated
	* Returns the deprecated information
	* @return  the deprecated details
	*/
	public int get___Deprecated()
	{
		return ___deprecated;
	}

	/**
	* set___ImmediateComposite
	* Sets the composite reference to a RefFeatured object
	* @param pFeature the composite RefFeatured object
	*/
	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured pFeature)
	{
		___composite = pFeature;
	}

	/**
	* ___copy
	* Copies from the MMRObject the values.
	* @param the src of type IMMRObject to be copied
	*/
	public void ___copy (IMMRObject src)
	{

		___mofId = src.get___MofId();
		___repository = src.get___Repository();
		___qualifiedName = src.get___QualifiedName();
		___qualifiedNameImmediatePackage = src.get___QualifiedNameImmediatePackage();
		___immediatePackage = src.get___ImmediatePackage();
		___composite = null;
	 	___createdAt = src.get___CreatedAt();
		___createdBy = src.get___CreatedBy();
		___lastChangedAt = src.get___LastChangedAt();
		___lastChangedBy = src.get___LastChangedBy();
		___release = src.get___Release();
		___deprecated = src.get___Deprecated();
 		if(src instanceof PackageUsage) {
		}
	}

	/**
	* get___MofId
	* Returns the mofid of the object.
	* @return the mofId of the object
	*/
	public String get___MofId () {
	     return ___mofId;
	}

	/**
	* set___MofId
	* Sets the mofId
	* @param the new MofId for the object
	*/
	public void set___MofId(String mofId)
	{
		___mofId = mofId;
	}

	/**
	* get___QualifiedName
	* Returns the qualified name of the object.
	*
	* @return the qualifiedName of the object.
	*/
	public String get___QualifiedName()
	{
		return ___qualifiedName;
	}

	/**
	* get___QualifiedNameImmediatePackage
	* Returns the qualified name of the immediate package of the object.
	*
	* @return the qualifiedName of the immediate package of the object.
	*/
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName(java.lang.String qualifiedName)
	{
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage refPackage)
	{
		if (refPackage != null) {
			if (((IMMRObject) refPackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
 				___immediatePackage = null;
 			} else {
				___immediatePackage = refPackage;
 			}
		} else {
			___immediatePackage = refPackage;
		}
	}

	/**
	* Returns an ordered list with the parent(s) up to the instantiator
	*/
	public java.util.List get___ListOfInstantiators()
	{
		java.util.ArrayList list = new java.util.ArrayList(1);

				IMMRObject parent = get___Instantiator();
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
	* Returns the instantiator of the object.
	*/
	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}

	/**
	* Sets the instantiator of the object.
	*/
	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject pInstantiator)
	{
		___instantiator = pInstantiator;
	}

	/**
	* throwsConstraintViolations
	* Determines whether setter or operation with inputs can throw constraint violations (reflection needed).
	* @return  true otherwise false
	*/
	public boolean throwsConstraintViolations ()
	{
		return true;
	}

	/**
	* refSetValue
	* Sets a value to a feature.
	* @param feature the feature that should be set with the value
	* @param value the new value
	*/
	public void refSetValue (javax.jmi.reflect.RefObject feature, java.lang.Object value)
	{
		if (feature != null && feature instanceof javax.jmi.model.ModelElement) refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
	}

	/**
	* refSetValue
	* Sets the value of the feature with the given name.
	* This class has no settable features, so the call is always rejected.
	* @param name the name of the feature
	* @param value the value for the feature to be set
	*/
	public void refSetValue (java.lang.String name, java.lang.Object value)
	{
		if (name == null) throw new javax.jmi.reflect.InvalidNameException (name);
		throw new javax.jmi.reflect.InvalidCallException (name, null, "refSetValue()");
	}

	/**
	* refGetValue
	* Returns a value of a feature.
	* @return the value of the supplied feature; null, if it is no ModelElement
	*/
	public java.lang.Object refGetValue (javax.jmi.reflect.RefObject feature)
	{
		if (feature instanceof javax.jmi.model.ModelElement) {
			return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		}
		return null;
	}

	/**
	* refGetValue (String)
	* Returns the value of the feature with the given name.
	* This class has no readable features, so the call is always rejected.
	* @param name the name of the feature
	* @return the value of the requested feature
	*/
	public java.lang.Object refGetValue (java.lang.String name)
	{
		if (name == null) throw new javax.jmi.reflect.InvalidNameException (name);
		throw new javax.jmi.reflect.InvalidCallException (name, null, "refGetValue");
	}

	/**
	* refInvokeOperation (RefObject)
	* Invokes the supplied Operation with the supplied arguments.
	* @param feature the requested Operation
	* @param args  the list containing the supplied arguments
	* @return always null
	* @throws RefException
	*/
	public java.lang.Object refInvokeOperation (javax.jmi.reflect.RefObject feature, java.util.List args) throws javax.jmi.reflect.RefException
	{
		return null;
	}

	/**
	* refInvokeOperation (String)
	* Invokes the Operation as described by the supplied name and arguments.
	* @param name the name of the requested Operation
	* @param args the list containing the supplied arguments
	* @return  always null
	* @throws RefException
	*/
	public java.lang.Object refInvokeOperation (java.lang.String name, java.util.List args) throws javax.jmi.reflect.RefException
	{
		return null;
	}

	private List correctConstructorArgs (List args) {
		if (args == null) return null;
		List list = new LinkedList();
		Object o = null;
		Iterator i = args.iterator();
		if(i.hasNext()) {
			o = i.next();
			if (o == null) {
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
			list.add(i.next());
		}
		return list;
	}

	/**
	* refCreateInstance
	* Creator method.
	* With null args an empty object is created, otherwise the args
	* are used as the attribute values of the new object.
	* If the instantiator returns no object, a generic MMRObject is created.
	* The new object is registered and inserted into the repository.
	*
	* @param args the attribute values or null
	* @return   the new object
	* @throws a TypeMismatchException if one or more attributes are of the wrong type
	*/
	public RefObject refCreateInstance (List args)
	{
		// 1. is it possible to create a new object at all?
		if (isAbstract()) throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
		if (isSingleton() && ___refInstances.size() > 0) throw new javax.jmi.reflect.AlreadyExistsException((RefObject) ___refInstances.get(0));

		Object o;
		List list;

		try {
			list = correctConstructorArgs(args);
			o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if (o == null) {
				o = new MMRObject(___repository, args);
			}
		} catch (javax.jmi.reflect.TypeMismatchException tme) {
			throw tme;
		} catch (Exception e) {
			throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
		}

		if (o == null) {
			String stra = "";
			if (args != null) {

				int len;
				int i = 0;
				Iterator iter = args.iterator();
				while (iter.hasNext()) {
					Object arg = iter.next();
					if (arg != null && arg instanceof String) {
					   len = ((String)arg).length();
					   if (len > 30) {
					      len = 30;
					    }
					   if (len > 0) {
					      arg = ((String)arg).substring(0, len) + " ... ";
					    }
					}
					stra = stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
					i++;
				}
			}
			throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
		}

		if (o instanceof IMMRObject) {
			((IMMRObject)o).set___Instantiator(this);
			((IMMRObject)o).set___QualifiedName(get___QualifiedName());
			((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
		}
		___refInstances.add(o);

		// insert object directly
		LinkedList l = new LinkedList();
		l.add(o);
		___repository.insertM1(l);

		return (RefObject)o;
	}

	/**
	* refAllOfType
	* Returns a collection of the current M1 instances for the given Class plus for all
	* its subclasses.
	* The collection is unmodifiable, since every write access to any object
	* in the collection will result in an exception.
	*
	* @return  the found objects
	*/
	public Collection refAllOfType ()
	{
		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();

		MofClassImpl mo = (MofClassImpl)refMetaObject();

		Collection col = mo.allSubtypes();
		col.add(mo);

		Iterator iter = col.iterator();
		while (iter.hasNext()) {
			ModelElement ge = (ModelElement) iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();
			if (c != null) l.addAll(c);
		}

		return  Collections.unmodifiableCollection(l);
	}

	/**
	* refAllOfClass
	* Returns a collection of the current M1 instances for that given Class type.
	* The collection is unmodifiable, since every write access to any object
	* in the collection will result in an exception.
	*
	* @return  the found objects
	*/
	public Collection refAllOfClass ()
	{
		return  Collections.unmodifiableCollection(___refInstances);
	}

	/**
	* refCreateStruct (RefObject)
	* Creator method for <<struct>> creation.
	*
	* @param struct    the meta object for the struct
	* @param params the creation parameter list
	* @return the new struct instance
	* @throws TypeMismatchException
	*/
	public RefStruct refCreateStruct (javax.jmi.reflect.RefObject struct, java.util.List params) throws TypeMismatchException
	{
		if  (struct instanceof Classifier) return  refCreateStruct(((Classifier) struct).getName(), params);
		throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
	}

	/**
	* refCreateStruct (String)
	* Creator method for struct creation.
	*
	* @param structName   the qualified name of a struct
	* @param params  the creation parameter list
	* @return the new struct instance
	* @throws TypeMismatchException
	*/
	public RefStruct refCreateStruct (java.lang.String structName, java.util.List params) throws TypeMismatchException
	{
		String sn = structName;
		if (structName.indexOf('.') > 0) {
			sn = structName;
		}
		else {
			sn = ___qualifiedName + '.' + structName;
		}
	 	return  ___repository.refCreateStructM1(sn, params);

	}

	/**
	* refGetEnum (RefObject)
	* Returns the requested enum for the given enum.
	*
	* @param refenum  the requested enum
	* @param name      the enum literal name
	* @return the enum
	*/
	public RefEnum refGetEnum (javax.jmi.reflect.RefObject refenum, java.lang.String name)
	{
		if (refenum instanceof EnumerationType) return refGetEnum(((EnumerationType)refenum).getName(), name);

		RefObject mo = refenum.refMetaObject();
		String nameEnum;
		if (mo != null && mo instanceof ModelElement) {
			nameEnum = ((ModelElement) mo).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;
	}

	/**
	* refGetEnum (String)
	* Returns the requested enum for the given enum name.
	*
	* @param enumName    the name of the enum (wihtout a package name)
	* @param refEnumLiteral the enumliteral
	* @return the enum
	*/
	public RefEnum refGetEnum (java.lang.String enumName, java.lang.String refEnumLiteral)
	{
		RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName, refEnumLiteral);
		if (impl != null) {
			// insert object directly
			LinkedList l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}

	 	return impl;
	}

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}
	public void deleteInstance (RefBaseObject instance)
	{
		Collection objects = new java.util.ArrayList (1);
		objects.add (instance);
		___repository.deleteM1 (objects);
		___refInstances.remove (instance);
	}

	public void deleteInstances ()
	{
		___repository.deleteM1 (refAllOfClass());
		___refInstances.clear();
	}

	// -----------------------------------------------------------------
	// Constants and variables
	// -----------------------------------------------------------------

	static final long serialVersionUID = -113194787L;
	static java.lang.Class refBaseObjectClass;
	protected static final Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass ==  null)? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

	protected String ___mofId;
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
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
	protected transient List ___refInstances = new LinkedList();

	static java.lang.Class loadClass(String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
