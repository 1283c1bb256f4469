package org.omg.cwm.analysis.datamining;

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

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class MiningSettingsClassImpl implements Serializable, IMMRObject, IRefClass, MiningSettingsClass {

	/**
	 * Reves the version of the generated objects.
	 */
	final static long serialVersionUID = -767580091L;

	/**
	 * Trace and log support.
	 */
	protected final static Location ___location = 
		Utilities.getUtilities().getLocation(MiningSettingsClassImpl.refBaseObjectClass == null ?
			(MiningSettingsClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) :
			MiningSettingsClassImpl.refBaseObjectClass);
	
	/**
	 * Proeprty storing the identifier of the class instance.
	 */
	protected java.lang.String ___mofId;

	/**
	 * property storing the state of the immutable object.
	 * @see StateEnum
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	
	/**
	 * Property storing the version of the generation tools.
	 */
	protected final String ___generatorVersion = "1.1.1";
	
	/**
	 * property linking the immutable object to the repository.
	 */
	protected transient IRepository ___repository;

	/**
	 * property storing the meta object.
	 */
	protected transient RefObject ___metaObject;
	
	/**
	 * Property lining to the composite object if a composite association exists.
	 */
	protected transient RefFeatured ___composite = null;

	/**
	 * property linking to the instantiator.
	 */
	protected transient IMMRObject ___instantiator; 

	/**
	 * property storing the point of time when the immutable object was created.
	 */
	protected String ___createdAt;
	
	/**
	 * property storing the name of the user who created the immutable object.
	 */
	protected String ___createdBy;

	/**
	 * property storing the point of time when the immutable object was last changed.
	 */
	protected String ___lastChangedAt;
	
	/**
	 * property storing the name of the user who made the last chnages to the immutable object.
	 */
	protected String ___lastChangedBy;
	
	/** 
	 * property storing the release.
	 */
	protected String ___release;
	
	/** 
	 * property storing the status deprecated.
	 */
	protected int ___deprecated;

	/**
	 * Property storing the qualified name  of the object.
	 */
	protected java.lang.String ___qualifiedName;

	/**
	 * Property storing the qualified name of the package the object belongs to.
	 */
	protected java.lang.String ___qualifiedNameImmediatePackage;
	    
	/**
	 * Property linking the object to the package it belongs to.
	 */
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * list containing all instances of the class.
	 */
	protected transient List ___refInstances = new LinkedList();
		
	/**
	* Internal constructor for the immutable object. 
	*/
	public MiningSettingsClassImpl() {
	}


	/**
	* Internal constructor for the immutable object. 
	*/
	public MiningSettingsClassImpl(IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}	  

	/** 
	* Constructor for the immutable object. 
	*/
	public MiningSettings createMiningSettings() {
		// A null argument list asks for an instance with no initial attribute values.
		return (MiningSettings)refCreateInstance(null);
	}

	/** 
	* Constructor for the immutable object. 
	*/
	public MiningSettings createMiningSettings(java.lang.String name, VisibilityKind visibility, boolean isAbstract, java.lang.String function, java.lang.String algorithm) {
		// The order name, visibility, isAbstract, function, algorithm must match the order read by
		// correctConstructorArgs; the primitive flag is boxed because the list holds only objects.
		ArrayList ___list = new ArrayList(5);
		___list.add(name); ___list.add(visibility); ___list.add(new Boolean(isAbstract)); ___list.add(function); ___list.add(algorithm);

		return (MiningSettings)refCreateInstance(___list);
	}

	/**
	* Returns the information if a class can be instantiated only once, i.e. a singelton pattern.
	*/
	private boolean isSingleton() {
		return false;			
	}

	/**
	* Returns the information if an abstract class can be instantiate or not.
	*/
	private boolean isAbstract() {
		return false;			
	}

	/**********************General methods of an immutable object ***************/

	/**
	* Retruns a string representation of the immutable object. 
	*/			    
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/**
	* Returns the meta object of the immutable object.
	*/
	public RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.MiningSettings", false);
	}

	/**
	* Returns the package the immutable object belongs to.
	*/
	public RefPackage refImmediatePackage() {
		// check whether the immuatble object belongs too package (not to the root of the M1Layer
		if (___immediatePackage != null) {
			// A package whose qualified name is "MOF_PACKAGE_M1_ROOT" counts as no package, so
			// objects directly under the M1 root report null.
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ) {
				return null;
			}
		} else {
			if (___qualifiedNameImmediatePackage != null ) { 
				// The package object is transient, so after deserialisation it is looked up again
				// by its stored qualified name and cached; the root name is never looked up.
				if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
					// set the package using the name of the pacakge
					___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
				}
			}
		}
		return ___immediatePackage; 
	} 

	/*** 
	* Returns the outher most package the immutable object belongs to (in case of packages in packges) for compatibility with MDR Layer. 
	*/
	public RefPackage refOutermostPackage() {
		RefPackage pkg = refImmediatePackage();
		// With no enclosing package the top-level M1 package is returned as the outermost package.
		if (pkg == null) {
			// return the top-level package of the M1 layer
			return ___repository.getTopLevelPackageM1();
		} else {
			// no, check whether the package is the TopLevelPackage
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName()) ) {
				// if yes, the top-level package is the outermost package
				return ___repository.getTopLevelPackageM1();
			} else {
				// no, visit all packges up to the next one 
				if ((pkg != null) && (!pkg.equals(this))) {
					// The walk is delegated to the enclosing package; a null answer from it keeps
					// the immediate package as the result.
					RefPackage outer = pkg.refOutermostPackage();
					if (outer != null) {
						pkg = outer;
					}
				}
			}
		}
		return pkg;
	}


	/** 
	* Returns the mofId for compatibility with MDR Layer.
	*/
	public String refMofId() {
		return ___mofId;
	}

	/** 
	* Verifies the constraints of the immutable object for compatibility with MDR Layer.
	*/
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer verifyer = Verifyer.createVerifyer();
		return verifyer.refVerifyConstraints(this, deepVerify);	 
	}

	/**
	* Returns the repository the immutable object was created by.     
	*/		
	public IRepository get___Repository()
	{
		return ___repository;
	}

	/**
	* Sets the repository the mutable object is belong to.     
	*/
	public void set___Repository(IRepository repository)
	{
		this.___repository = repository;
	}

   /**
	* Implements the comparison of immutable objects (identity by using MOFID).     
	*/
	public boolean equals(Object other)
	{
		// Identity is by MOF id only: another repository object with the same id, or the id string
		// itself, compares equal, and anything else compares against null and so is unequal.
		String otherMofId = null;
		if ( other instanceof RefBaseObject )
		{
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if(other instanceof String)
		{
			otherMofId = (String)other;
		}
		// ___mofId must be set before equals or hashCode are used, which the repository
		// constructor does but the no-argument constructor does not.
		return ___mofId.equals(otherMofId);
	}    
	
	/**
	*MMR implements the hash code for immutable objects as the hash code of the mofId. 
	*/
	public int hashCode()
	{		
		// Consistent with equals, since both depend only on the MOF id.
		return ___mofId.hashCode();
	}
	
	/**
	* Return wether the immutabel object is changed.
	*/
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED; 
	}
	
	/**
	* Return whether the immutabel object is new.
	*/
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW; 
	}
	
	/**
	* Retrieve the current state of the immutable object.
	*/
	public StateEnum get___State() {
		return ___state;
	}
	
	/**
	* Set the new state of the immutable object.
	*/
	public void set___State(StateEnum state) {
		// The new state is derived from the old and the requested one by StateEnum, so the
		// requested state is not necessarily the one stored.
		this.___state = StateEnum.changeState(this.___state, state);
	}
	
	/**
	* Return the version of the generation tool used during generation.
	*/
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}
	
	/**
	* Set date created.
	*/
	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}
	
	/**
	* Get date created.
	*/
	public String get___CreatedAt() {
		return ___createdAt;
	}
	
	/**
	* Set created by.
	*/
	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	/**
	* Get created by.
	*/
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	* Set date last changed.
	*/
	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}
	
	/**
	* Get date last changed.
	*/
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	* Set last changed by.
	*/
	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}
	/**
	* Get last changed by.
	*/
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}
	
	/**
	* Set release of the package. 
	*/
	public void set___Release(String release) {
		this.___release = release;
	}
	
	/**
	* Get release of the package. 
	*/
	public String get___Release() {
		return ___release;
	}
	
	/**
	* Set the status of the package. 
	*/
	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}
	
	/**
	* Get the status of the package. 
	*/
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	* Method called by the object which instanciated the immutable class.
	*/
	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy(com.sap.ip.mmr.m1layer.IMMRObject)
	 */
	 public void ___copy(IMMRObject o) {
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		// The composite link is not copied; the copy starts without one until
		// set___ImmediateComposite is called.
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release =  o.get___Release();
		this.___deprecated =  o.get___Deprecated();
		if (o instanceof MiningSettings) {
		}
	 }

	 
	 /**
	 * Returns the mof id.
	 */
	 public String get___MofId() {
		return ___mofId;		
	 }

	 /**
	 * Sets the mof id.
	 */
	 public void set___MofId(String mofId) {
		this.___mofId = mofId;				
	 }

	/**
	 * Returns the qualified name.
	 */
	 public String get___QualifiedName() {
		return ___qualifiedName;		
	 }

	/**
	 * Returns the qualified name of the package the immutable object belongs to.
	 */
	 public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;		
	 }

	/**
	 * Returns reference to the package the immutable object belongs to.
	 */
	 public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;		
	 }


	/**
	* Sets the qualified name.
	 */
	 public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;				
	 }

	/**
	* Sets the qualified name of the pacakge the immutable object belongs to.
	 */
	 public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;				
	 }

	 /**
	 * Sets the reference to the package the immutable object belongs to.
	 */
	 public void set___ImmediatePackage(RefPackage immediatePackage) {
	 	// Passing the M1 root package stores null, matching refImmediatePackage, which treats the
	 	// root as no package.
	 	if ((immediatePackage != null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;				
		} 
	}
	
	/**
	* Get the list of the instantiator (including the instantiator of the instantiator, etc.)
	*/
	public List get___ListOfInstantiators() {
		IMMRObject parent = null;
		// hold the list of parents
		ArrayList list = new ArrayList(1); 
		parent = get___Instantiator();
		while (parent != null) {
			// add the parent at the beginning of the list of parents
			if (list.size() == 0) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
			// get next parent
			parent = parent.get___Instantiator();
		}
		return list;
	}
	
	/**
	* Retrieve the instantiator of the immutable object. 
	*/
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
	
	/**
	* Set the instantiator of the immutable object. 
	*/
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}
	/**
	 * Implements abstract feature of MOF (but without summary of all exceptions for corrects).
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}


	

	/**
	* Sets the attribute value. The method is only valid for empty Class. 
	*/
	public void refSetValue(RefObject feature, Object value) {
		// A null feature or one that is not a ModelElement is ignored silently, while a named one
		// always ends in an exception.
		if ((feature != null) && (feature instanceof ModelElement)) {
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}

	/**
	* Sets the attribute value. The method is only valid for empty Class. 
	*/
	public void refSetValue(String featureName, Object value) {
		// This class proxy has no attributes, so every name is rejected; a null name gives
		// InvalidNameException and any other name InvalidCallException.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		} else {
			throw new InvalidCallException(featureName, null, "refSetValue()");
		}
	}

	/**
	* Returns the value of thr attribute. There is no value at all.
	*/ 
	public Object refGetValue(RefObject feature) {
		// Unknown feature objects yield null, but a ModelElement leads to an exception since no
		// attribute exists.
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		} else {
			return null;
		}
	}

	/**
	* Returns the value of thr attribute. There is no value at all.
	*/ 
	public Object refGetValue(String featureName) {
		// No attribute can be read on this class proxy, so this method never returns normally.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		} else {
			throw new InvalidCallException(featureName, null, "refGetValue");
		}
	}

	/**
	* Invokes the requested operation on the instance if it corresponds to one of the operation contained in this instance. 
	*/
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

	/** 
	* Invokes the requested operation on the instance if it corresponds to one of the operation contained in this instance. 
	*/
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

	/**
	*	Correct the list of constructor arguments in case of default values.
	*/
	private List correctConstructorArgs(List args) {
		// Only the isAbstract position gets a default; every other position is copied as given,
		// and positions past the end of the input list are simply left out, so the result is never
		// longer than five entries.
		if (args == null) {
			return null;
		}
		
		List list = new LinkedList();
		Object value = null;
		Iterator it = args.iterator();
		// parameter: name 
		if (it.hasNext()) {
			value = it.next();
			if (value == null) {
				// the null value is valid
				list.add(null);
			} else {
				list.add(value);
			}
		}

		// parameter: visibility 
		if (it.hasNext()) {
			list.add(it.next());
		}

		// parameter: isAbstract 
		if (it.hasNext()) {
			value = it.next();
			// A missing boolean is replaced by false so the instantiator never receives null for a
			// primitive attribute.
			if (value == null) {
				// default value is "false" for boolean
				list.add(new Boolean(false));
			} else {
				list.add(value);
			}
		}

		// parameter: function 
		if (it.hasNext()) {
			list.add(it.next());
		}

		// parameter: algorithm 
		if (it.hasNext()) {
			list.add(it.next());
		}
			
		return list;
	}

	/**
	 * Creates an instance of the class. Abstract MofClasses and singeltons cause exceptions if multiple instances are created.
	 */
	public RefObject refCreateInstance(List args) {
		// Both checks are constant false for this class, so creation is never refused for being
		// abstract or a singleton.
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}
		if (isSingleton()) {
			if (___refInstances.size() > 0) {
				// For a singleton, the first recorded instance is reported as the one that already
				// exists.
				throw new AlreadyExistsException(((RefObject)___refInstances.get(0)));
			}
		}
		RefObject result = null;
		Object instance = null;

		try {
			// The argument list is normalised first, so a null isAbstract reaches the instantiator
			// as Boolean false; a null list stays null and stands for the no-argument create.
			List list = correctConstructorArgs(args);
			instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list); 
			if (instance == null) {
				// When the instantiator returns null, a generic MMRObject is built from the
				// original, uncorrected arguments rather than the normalised list.
				instance = new MMRObject(___repository, args);
			}
		} catch (TypeMismatchException tme) {
			throw tme;
		} catch (Exception e) {
            throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
			
		}

		// check the result


		if (instance == null) {
            String argsText = "";
            if (args != null) {
                int index = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    // Strings are cut to at most 30 characters before being put into the message,
                    // so "abcdefghijklmnopqrstuvwxyz0123456789" is shown as its first 30
                    // characters followed by " ... "; an empty string is left as it is.
                    if ((arg != null) && (arg instanceof String)) {
                        int len = ((String)arg).length();
                        if (len > 30) len = 30;
                        if (len > 0) {
                            arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
                        }
                    }
                    // Each argument adds " <index>: [<runtime class>] = <value>", so two arguments
                    // give a text like " 0: [java.lang.String] = x 1: [java.lang.Boolean] =
                    // false".
                    argsText = new StringBuffer().append(argsText).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    index++;
                }
            }
            throw new CreateException("2601", new Object[] {this.getClass().getName(), argsText});
		} else {
			// The new instance takes over this class proxy's qualified name and package, so every
			// instance reports the same package as the class that created it.
			if (instance instanceof IMMRObject) {
				((IMMRObject)instance).set___Instantiator(this);
				((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
				((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
				((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
			}
		}

		// insert the instance if everything is ok
		___refInstances.add(instance);
		List list = new LinkedList();
		list.add(instance);
		// insertM1 takes a list, so a single-element list is built for the one new object.
		___repository.insertM1(list);
		return (RefObject)instance;
	}
	
	/**
	*	Get all instances of the MofClass including its subtypes. 
	*/
	public Collection refAllOfType() {

		// create result object 
		LinkedList result = new LinkedList();
		
		// iterate over all subtypes of the MofClass and there instances
		RefPackage root = ___repository.getTopLevelPackageM1();
		// The meta object is looked up by its fixed qualified name and assumed to be a
		// MofClassImpl; allSubtypes is extended with the class itself so its own instances are
		// collected too.
		MofClassImpl mo = (MofClassImpl)refMetaObject();
		
		// collect first subtypes and afterwards itself
		java.util.Collection col = mo.allSubtypes();
		col.add(mo);
		
		// collect subtypes / instances
		java.util.Iterator iter = col.iterator();
		while (iter.hasNext()) {
			// get instances
			ModelElement element = (ModelElement)iter.next();
			// Each subtype's class proxy is found through the top-level M1 package using the
			// encoded form of its qualified name.
			RefClass refClass = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
			java.util.Collection classInstances = refClass.refAllOfClass();
			
			// if instances are fuound add them
			if (classInstances != null) {
				result.addAll(classInstances);									
			}
		}
		
		// return readonly collection
		return Collections.unmodifiableCollection(result);
	}

	/** 
	* Returns the collection of instances.
	*/
	public Collection refAllOfClass() {
		// The view is read-only but live, so it reflects later creates and deletes.
		return Collections.unmodifiableCollection(___refInstances);
	}    

	/**
	* Creates a struct for a given class.
	*/
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier)struct).getName(), params);
		} else {
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}

	/**
	* Creates a struct for a given class name.
	*/
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		// extend the struct name with itself as namespace
		String sn = structName;
		// A name with a dot after its first character is taken as already qualified; otherwise
		// this class's qualified name is prefixed, e.g. "X" becomes "<qualifiedName>.X".
		if (structName.indexOf('.') > 0) {
			sn = structName;
		} else {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		// forward call to the repository to create the struct
		return ___repository.refCreateStructM1(sn, params);
	}

	/**
	* Creates the RefEnum literal for a given EnumType name and the EnumLiteral name.
	*/
	public RefEnum refGetEnum(RefObject object, String name){
		if (object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType)object).getName(), name);
		} else {
			// For an object that is not an enumeration type, its meta object's simple name is used
			// as the enum name; without a named meta object the result is null.
			RefObject mo = object.refMetaObject();
			if ((mo != null) && (mo instanceof ModelElement)) {
				String nameEnum = ((ModelElement)mo).getName();
				return refGetEnum(nameEnum, name);
			} else {
				return null;
			}
		}
	}


	/**
	* Creates the RefEnum literal for a given EnumType name and the EnumLiteral name, the namespace of the enum.
	*/
	public RefEnum refGetEnum(String enumName, String name){
		// The enum name is qualified with this class's name, and every call inserts a new literal
		// object into the repository.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl != null) {
			List list = new LinkedList();
			list.add(impl);
			___repository.insertM1(list);
		}
		return impl;
	}

	/**
	* Returns the associations container containing the links for the associations for this immutable object. 
	*/
	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}


	/**
	*Support for calls from immutable class.
	*/
	public void deleteInstance(RefBaseObject rbo) {
		List objects = new ArrayList(1);
		objects.add(rbo);
		___repository.deleteM1(objects);
		// Removal from the local list uses equals, so any object with the same MOF id is removed.
		___refInstances.remove(rbo);
	}

	/**
	*Support for calls from immutable class.
	*/
	public void deleteInstances() {
		// The repository deletes the current instances first, then the local list is emptied; the
		// read-only view passed in is live, so the order matters.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}

    
	/**
	 * A missing class is turned into NoClassDefFoundError, an Error, so static initialisation
	 * fails instead of continuing without a location.
	 */
	static Class loadClass(String className) {
    	try {
			return Class.forName(className);
 		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
 		}
	}
		
	static Class refBaseObjectClass;
	

	
}
