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

/**
 * The class proxy of org.omg.cwm.analysis.DataMining.ClusteringSettings.
 * It offers implementation of methods for creation, deletion
 * and retrieval of this kind of objects.
 */
public class ClusteringSettingsClassImpl
        implements Serializable, IMMRObject, IRefClass, ClusteringSettingsClass {

	/**
	 * Serial version
	 */
	static final long serialVersionUID = -1631076371L;

	/**
	 * Tracing location
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

	protected String ___mofId;
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1"; // generator version

	protected transient IRepository ___repository;

	protected transient RefObject     ___metaObject;

	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;


    /**
	 * additional attributes which are necessary for internal management
     */
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

	/**
	 * additional attributes for technical handling
	 */
	protected String ___qualifiedName; // qualified name of this object
	protected String ___qualifiedNameImmediatePackage; // immediate package fully qualified
	protected transient RefPackage ___immediatePackage = null; // direct access

	/**
	 * The instances created by this class proxy
	 */
	protected transient List   ___refInstances = new LinkedList();

	/**
	 * Constructor of the class
	 */
	public ClusteringSettingsClassImpl() {}

	/**
	 * Constructor of the class
	 */
	public ClusteringSettingsClassImpl(IRepository repository){
		___repository = repository;
		___mofId =  Repository.createMofId();
	}

	/**
	 * Factory method for creation of instances
	 * of this type
	 */
	public ClusteringSettings createClusteringSettings() {
		return (ClusteringSettings)ClusteringSettingsClassImpl.this.refCreateInstance(null);
	}
	/**
	 * Factory method for creation of instances
	 * of this type
	 */
	public ClusteringSettings createClusteringSettings(String  name, VisibilityKind  visibility, boolean  isAbstract, String  function, String  algorithm, int  maxNumberOfClusters, String  clusterIdAttributeName) {
		// The order of these seven values is positional and must match correctConstructorArgs;
		// primitives are boxed so they fit in the list.
		ArrayList ___list = new ArrayList(7);
		___list.add(name);
		___list.add(visibility);
		___list.add(new Boolean(isAbstract));
		___list.add(function);
		___list.add(algorithm);
		___list.add(new Integer(maxNumberOfClusters));
		___list.add(clusterIdAttributeName);
		return (ClusteringSettings)ClusteringSettingsClassImpl.this.refCreateInstance(___list);
	}

	private boolean isSingleton() {
		return false;
	}

	private boolean isAbstract() {
		return false;
	}

	public String toString(){
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}


    /**
     * The meta object describes the class of the current object
     */
    public RefObject refMetaObject(){
    	return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.ClusteringSettings", false);
    }

    /**
     * retrieves the immediate package of the current object
     */
    public RefPackage refImmediatePackage () {
    	if (___immediatePackage != null) {
    		// The M1 root package counts as no package at all, so a cached root yields null.
    		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())){
    			return null;
    		}
    	}else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
			// ___immediatePackage is transient, so after deserialization it is rebuilt from the
			// serialized qualified name on first use.
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}

    	return(___immediatePackage);
    }

    /**
     * retrieves the outermost package of the current object
     */
    public RefPackage refOutermostPackage() {
    	RefPackage rp = refImmediatePackage();
    	if(rp == null) {
    		// With no immediate package, or with the root as immediate package, the repository's
    		// M1 top-level package is returned.
    		return ___repository.getTopLevelPackageM1();
    	}
    	if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){
    		return ___repository.getTopLevelPackageM1();
    	}
    	// The recursion climbs through enclosing packages and keeps the current one when the
    	// parent reports none.
    	if( rp != null && !rp.equals(this)) {
    		RefPackage outerPackage = rp.refOutermostPackage();
    		if( outerPackage != null ) {
    			rp = outerPackage;
    		}
    	}
    	return rp;
    }

    /**
     * retrieves the unique MOF identifier of the current object
     */
    public String refMofId() {
    	return ___mofId;
    }

    /**
     * Performs a constraint verification for this object
     */
    public Collection refVerifyConstraints(boolean deepVerify){
    	Verifyer v = Verifyer.createVerifyer();
    	return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     *  get the repository reference
     */
    public IRepository get___Repository() {
    	return ___repository;
    }

    /**
     *  set the repository reference
     */
    public void set___Repository(IRepository repository) {
    	___repository = repository ;
    }


	/**
	 * methods used by JMI
	 * (current implementation compares only the MOFid)
	 */
	public boolean equals(Object other){
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}
		// Throws NullPointerException if this object has no MOF id yet, which is the case after
		// the no-argument constructor.
		return ___mofId.equals(otherMofId);
	}

	/**
	 * methods used by JMI
	 * (the method is overloaded to ensure an efficient access using hashtables etc.)
	 */
	public int hashCode(){
		return ___mofId.hashCode();
	}

    /**
     * returns true if object is currently changed
     */
    public boolean is___Changed(){
    	return  ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * returns true if object is new
     */
    public boolean is___New(){
    	return  ___state == StateEnum.STATE_NEW;
    }

    /**
     *  get the state
     */
    public StateEnum get___State() {
    	return ___state;
    }

    /**
     * set state; the transition is decided by StateEnum.changeState
     */
    public void set___State(StateEnum state){
    	// The new state is not simply assigned; StateEnum.changeState decides the resulting state
    	// from the current one.
    	___state = StateEnum.changeState(___state, state);
    }

    /**
     *  retrieves the version of the generator which has been used to generate this class
     */
    public String get___GeneratorVersion() {
    	return ___generatorVersion;
    }

    /**
     * set the creation time information
     */
    public void set___CreatedAt(String name) {
        ___createdAt = name;
    }

    /**
     * get the creation time information
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * set the name of the creator
     */
    public void set___CreatedBy(String name){
        ___createdBy = name;
    }

    /**
     * get the name of the creator
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * set the last change time information
     */
    public void set___LastChangedAt(String name) {
        ___lastChangedAt = name;
    }

    /**
     * get the last change time information
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * set the name of the last changer
     */
    public void set___LastChangedBy(String name) {
        ___lastChangedBy = name;
    }

    /**
     * get the name of the last changer
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * set the release information
     */
    public void set___Release(String name) {
        ___release = name;
    }

    /**
     * get the release info
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * set value for deprecated flag
     */
    public void set___Deprecated(int value) {
        ___deprecated = value;
    }

    /**
     * get value for deprecated flag
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

	/**
	 * Sets the reference to a containing model element
	 */
	public void set___ImmediateComposite(RefFeatured feature ){
		___composite = feature;
	}

	/**
	 * copies the technical attributes of another object
	 */
	public void ___copy(IMMRObject source) {
		___mofId = source.get___MofId();
		___repository = source.get___Repository();
		___qualifiedName = source.get___QualifiedName();
		___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
		___immediatePackage = source.get___ImmediatePackage();
		// The composite is not copied, so the copy starts with no containing element.
		___composite = null;
		___createdAt = source.get___CreatedAt();
		___createdBy = source.get___CreatedBy();
		___lastChangedAt = source.get___LastChangedAt();
		___lastChangedBy = source.get___LastChangedBy();
		___release = source.get___Release();
		___deprecated = source.get___Deprecated();

		if(source instanceof ClusteringSettings) {
		}

	}

	/**
	 * get the MOF id
	 */
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * set the MOF id
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * get the fully qualified name
	 */
	public String get___QualifiedName(){
		return ___qualifiedName;
	}

    /**
     * get the fully qualified name of the immediate package for the current object
     */
    public String get___QualifiedNameImmediatePackage(){
    	return ___qualifiedNameImmediatePackage;
    }

	/**
	 * get the package directly containing this object
	 */
	public RefPackage get___ImmediatePackage(){
		return ___immediatePackage;
	}

	/**
	 * set the fully qualified name
	 */
	public void set___QualifiedName(String qualifiedName){
		___qualifiedName = qualifiedName;
	}

    /**
     * set the fully qualified name of the immediate package.
     * It should be identical to ___ImmediatePackage
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
    	___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

	/**
	 * set the package directly containing this object
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage){
		// Passing the M1 root package stores null, matching what refImmediatePackage reports for
		// the root.
		if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
			___immediatePackage = null;
		}else{
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * get the chain of instantiators, outermost first
	 */
	public List get___ListOfInstantiators(){

		ArrayList list = new ArrayList(1);
		// Each parent is inserted at the front, so the list ends up outermost first, with the
		// direct instantiator last.
		for(IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()){
			if(	list.size() == 0){
				list.add(parent);
			}else{
				list.add(0, parent);
			}
		}
		return list;
	}

	/**
	 * get the instantiator, or null if none
	 */
	public IMMRObject get___Instantiator(){
		return ___instantiator;
	}

	/**
	 * set the instantiator,
	 */
	public void set___Instantiator(IMMRObject instantiator){
		___instantiator = instantiator;
	}


	/**
	 * method for the JMI implementation of RefObject
	 */
	public boolean throwsConstraintViolations(){
		return true;
	}

	/**
	 * set the value of a specific feature.
	 */
	public void refSetValue(RefObject feature, Object value){
		// A feature that is not a ModelElement is silently ignored.
		if(feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement)feature).getName(), value);
			return;
		}
	}

	/**
	 * set the value of a specific feature.
	 */
	public void refSetValue(String featureName, Object value){
		// This proxy has no settable features: a null name gives InvalidNameException and any
		// other name gives InvalidCallException.
		if(featureName == null){
			throw new InvalidNameException(featureName);
		}else{
			throw new InvalidCallException(featureName, null, "refSetValue()");
		}
	}

	/**
	 * get the value for a specific feature.
	 */
	public Object refGetValue(RefObject feature){
		if(feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		}else {
			return null;
		}
	}

	/**
	 * get the value for a specific feature.
	 */
	public Object refGetValue(String featureName){
		// This proxy has no readable features, so any non-null name gives InvalidCallException.
		if(featureName == null){
			throw new InvalidNameException(featureName);
		}else{
			throw new InvalidCallException(featureName, null, "refGetValue");
		}
	}

	/**
	 * method defined by JMI interface; always returns null
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException{
		return null;
	}

	/**
	 * method defined by JMI interface; always returns null
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException{
		return null;

	}

	/**
	 * Copies the constructor arguments, replacing null primitive values by defaults
	 */
    private List correctConstructorArgs(List args){

    	// A null args list stays null, which is how the no-argument factory asks for an instance
    	// without initial values.
    	if(args == null) return null;
    	List list = new LinkedList();
    	Object value = null;
    	Iterator iterator = args.iterator();

    	/*
    	 * convert "name" (String) => if required
    	 */
		if(iterator.hasNext()){
			value = iterator.next();
			if(value == null){
				list.add(null);
			}else{
				list.add(value);
			}
		}

		/*
    	 * convert "visibility" (VisibilityKind) => if required
    	 */
		if(iterator.hasNext()){
			list.add(iterator.next());
		}

		/*
    	 * convert "isAbstract" (boolean) => if required
    	 */
		if(iterator.hasNext()){
			value = iterator.next();
			if(value == null){
				// A null isAbstract becomes false, since the primitive boolean has no null value.
				list.add(new Boolean(false));
			}else{
				list.add(value);
			}
		}

		/*
    	 * convert "function" (String) => if required
    	 */
		if(iterator.hasNext()){
			list.add(iterator.next());
		}

		/*
    	 * convert "algorithm" (String) => if required
    	 */
		if(iterator.hasNext()){
			list.add(iterator.next());
		}

		/*
    	 * convert "maxNumberOfClusters" (int) => if required
    	 */
		if(iterator.hasNext()){
			value = iterator.next();
			if(value == null){
				// A null maxNumberOfClusters becomes 0, since the primitive int has no null value.
				list.add(new Integer(0));
			}else{
				list.add(value);
			}
		}

		/*
    	 * convert "clusterIdAttributeName" (String) => if required
    	 */
		if(iterator.hasNext()){
			list.add(iterator.next());
		}


    	return list;
    }

	/**
	 * This is a factory method that creates an instance through the Instantiator.
	 * In case of singletons it will throw an AlreadyExistsException, if an instance already exists
	 */
	public RefObject refCreateInstance(List args){

		// isAbstract always returns false here, so this check never throws for this class.
		if( isAbstract() ){
			throw new InvalidCallException(null, null, "Abstract class");
		}

		// isSingleton always returns false here, so this check never throws for this class.
		if(isSingleton() && ___refInstances.size() > 0) {
			throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
		}

		Object    ___instance;

		try{
			// Null primitive arguments are replaced here; the order of args must match
			// createClusteringSettings: name, visibility, isAbstract, function, algorithm,
			// maxNumberOfClusters, clusterIdAttributeName.
			List list = correctConstructorArgs(args);

			// A null from the instantiator falls back to a generic MMRObject built from the raw
			// args, not the corrected list, so the null check after the try block only fires if
			// that fallback is null too.
			___instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list );
			if (___instance == null) {
			    ___instance = new MMRObject(___repository,args);
			}
		} catch (TypeMismatchException tme) {
			throw tme;
		}catch (Exception e){
			throw new CreateException(
                "2601",
                new Object[] {getClass().getName(), e.toString()});
		}
		if(___instance == null){
			String argsText = "";
			if (args != null){
				int i=0;
				for(Iterator iter = args.iterator(); iter.hasNext(); i++) {
					Object arg = iter.next();
					if(arg != null && arg instanceof String){
						int len = ((String) arg).length();
						if(len > 30){
							len = 30;
						}
						if(len > 0){
							arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
						}
					}

					// Each string argument is cut to at most 30 characters plus " ... "; for
					// example a 45-character name shows as its first 30 characters followed by "
					// ... ". A null argument reaches arg.getClass() here.
					argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();

				}
			}
			throw new CreateException("2601", new Object[] { getClass().getName(), argsText});
		}
		// The new instance inherits this proxy's qualified name and package, and records this
		// proxy as its instantiator, so get___ListOfInstantiators on it starts from here.
		if (___instance instanceof IMMRObject) {
			((IMMRObject)___instance).set___Instantiator(this);
			((IMMRObject)___instance).set___QualifiedName(get___QualifiedName());
			((IMMRObject)___instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
			((IMMRObject)___instance).set___ImmediatePackage(this.get___ImmediatePackage());
		}
		// The instance is tracked locally before the repository insert; refAllOfClass reads only
		// this list, so it reports instances created through this proxy since it was built or
		// deserialized.
		___refInstances.add(___instance);

		// every new instance is inserted into the repository
		{
			List l = new LinkedList();
			l.add(___instance);
			___repository.insertM1(l);
		}


		return (RefObject)___instance;
	}

	/**
	 * Retrieves all the instances of the meta type
	 * from the repository
	 */
	public Collection refAllOfType(){

		LinkedList l = new LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl) this.refMetaObject();
		// allSubtypes is extended with the class itself so that direct instances are included
		// along with those of subtypes.
		Collection c, col = mo.allSubtypes();
		col.add(mo);
		for (Iterator iter= col.iterator();iter.hasNext();){
			ModelElement ge = (ModelElement)iter.next();
			// Now we return the instances of the class and all of
			// its subtypes as well.
			RefClass rc =root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			c=rc.refAllOfClass();
			if (c!=null){
				l.addAll(c);
			}
		}
		// The result is a snapshot wrapped as read-only; later creations do not show up in it.
		return Collections.unmodifiableCollection(l);
	}

	/**
	 * Retrieves all the instances of this meta type
	 * from the repository.
	 */
	public Collection refAllOfClass() {
		// This is a live read-only view of the local list, so it changes as instances are created
		// or deleted.
		return Collections.unmodifiableCollection(___refInstances);
	}

	/**
	 * Creates an object describing a struct for attribute assignment.
	 *
	 * @throws TypeMismatchException
	 * 		Thrown when there was a List element of a wrong type
	 * 		instance
	 */
	public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
		if(struct instanceof Classifier) {
			return refCreateStruct(((Classifier)struct).getName(), params);
		}
		throw new InvalidCallException(struct, null, "refCreateStruct()");
	}

	/**
	 * Creates an object describing a struct for attribute assignment.
     *
	 * @throws TypeMismatchException
	 * 		Thrown when there was a List element of a wrong type
	 * 		instance
	 */
	public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
		String sn = structName;
		// A name containing a dot after its first character counts as qualified; a bare name is
		// prefixed with this proxy's qualified name, so "S" becomes "<qualifiedName>.S".
		if( structName.indexOf('.') > 0){
			sn = structName;
		}else{
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}
		return ___repository.refCreateStructM1(sn, params);
	}

	/**
	 * Gets the enum literal for an enumerated Mof type
	 * The enum type name is specified as the name of the classifier
	 * that defines it
	 */
	public RefEnum refGetEnum(RefObject object, String name) {
		if(object instanceof EnumerationType) {
			return refGetEnum(((EnumerationType)object).getName(), name);
		}
		// For a non-enumeration object, the enum type name is taken from its meta object's name.
		RefObject mo = object.refMetaObject();
		if(mo != null && mo instanceof ModelElement) {
			String nameEnum = ((ModelElement)mo).getName();
			return refGetEnum(nameEnum, name);
		}
		return null;
	}

	/**
	 * Gets the enum literal for an enumerated Mof type
	 * As compared to RefClass.refGetEnum() the enum type is
	 * directly specified as a string
	 */
	public RefEnum refGetEnum(String enumName, String name) {
		// Every call builds and inserts a new enum literal object into the repository, even for a
		// literal asked for before.
		RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if(impl != null){
			List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}

		return impl;
	}

	/**
	 * get the associations for this class
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}


	/**
	 * Deletes an instance
	 */
	public void deleteInstance(RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		// The repository delete runs first; the local list then drops the instance, matched
		// through equals by MOF id.
		___repository.deleteM1(objects);
		___refInstances.remove(rbo);
	}


	/**
	 * Deletes all the instances of this meta type
	 * from the repository
	 */
	public void deleteInstances() {

		// Only instances created through this proxy are deleted, not subtype instances from
		// refAllOfType.
		___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
	}



}
