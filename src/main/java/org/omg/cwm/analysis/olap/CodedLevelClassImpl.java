package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.io.Serializable;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Represents an encoded level. This is represented in UML as a class.
 */
public class CodedLevelClassImpl 
implements Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.analysis.olap.CodedLevelClass {

    /**
     * member that identifies the version of the serialized class
     */
    static final long serialVersionUID = -1594856341L;


    /////////////////////////////////////////////////////////////////////////
    // IMMRObject fields
    /////////////////////////////////////////////////////////////////////////

    /**
     * cached class object of javax.jmi.reflect.RefBaseObject (loaded lazily)
     */
    static Class refBaseObjectClass;
 
     /**
     * logger location object
     */ 
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
 

    /**
     * the id to use for this object
     */
    protected String ___mofId;

    /**
     * the states of the instance
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * the version of this class
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * the repository in which this class is stored
     */
    protected transient IRepository ___repository;

    /**
     * the RefObject of the metaclass
     */
    protected transient javax.jmi.reflect.RefObject ___metaObject;

    /**
     * the RefFeatured of the composition feature  this RefObject is contained in (null if none)
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    /**
     * the IMMRObject used to instantiate this object (null if none)
     */
    protected transient IMMRObject ___instantiator;

    /**
     * the creation time stamp of the IMMRObject using default format
     */
    protected String ___createdAt;

    /**
     * creation creator name of the IMMRObject
     */
    protected String ___createdBy;

    /**
     * the change time stamp of the IMMRObject using default format
     */
    protected String ___lastChangedAt;

    /**
     * last change creator name of the IMMRObject
     */
    protected String ___lastChangedBy;

    /**
     * the release id (as-is)
     */
    protected String ___release;

    /**
     * the deprecated flag
     */
    protected int ___deprecated;

    /////////////////////////////////////////////////////////////////////////
    // MMRObject and IRefClass fields
    /////////////////////////////////////////////////////////////////////////

    /**
     * the fully qualified name of this instance
     */
    protected String ___qualifiedName;

   /**
    * the fully qualified name of the immediate package
    */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * the reference on the immediate package of this object
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    /**
     * a list of all instances of that object
     */
    protected transient java.util.List ___refInstances = new java.util.LinkedList();

 
    /////////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    /////////////////////////////////////////////////////////////////////////

    /**
     * CodedLevelClassImpl ( default constructor )
     * 
     */
    public CodedLevelClassImpl () {

    }

    /**
     * CodedLevelClassImpl ( constructor )
     * 
     */
    public CodedLevelClassImpl (IRepository repository) {
        ___repository = repository;
        // Only this constructor assigns a MOF id. An object built with the default constructor
        // needs set___MofId before equals or hashCode are used.
        ___mofId = Repository.createMofId();
    }


    
    /////////////////////////////////////////////////////////////////////////
    //
    // Create methods
    //
    /////////////////////////////////////////////////////////////////////////
  

    /**
     * creates a default instance.
     */ 
    public CodedLevel createCodedLevel()
    {
        return (org.omg.cwm.analysis.olap.CodedLevel) refCreateInstance(null);
    }
    
    /**
     * creates an instance with the specified attribute and association values.
     * @param _name converted to attribute ModelElement.name.
     * @param _visibility converted to attribute ModelElement.visibility.
     * @param _isAbstract converted to attribute ModelElement.isAbstract.
     * @param _encoding converted to attribute encoding.
     */
    public CodedLevel createCodedLevel(String  _name, VisibilityKind _visibility, boolean  _isAbstract, ExpressionNode _encoding)
    {
  		java.util.ArrayList ___list = new java.util.ArrayList(4);
        ___list.add( _name );
        ___list.add( _visibility );
        ___list.add( new Boolean( _isAbstract ) );
        ___list.add( _encoding );
 
        return (org.omg.cwm.analysis.olap.CodedLevel) refCreateInstance(___list);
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
     * 
     * @return the string name of this object
     *
     */ 
    public String toString()
    {
    	return ( new StringBuffer().append( ___qualifiedName )
                                          .append("::")
                                          .append( ___mofId )
                                          .append(" (")
                                          .append( super.toString() )
                                          .append(") ").toString() );
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // RefObject methods
    //
    /////////////////////////////////////////////////////////////////////////

    /**   
     * refMetaObject
     *
     * Returns this object's meta-level instance.
     *
     * @return this object's meta-level instance.
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        // The metaobject is looked up by name on every call rather than being cached.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.CodedLevel",false);
    }
 

    /**   
     * refImmediatePackage
     *
     * Returns the package this element is contained in.
     * Note that using the ___ImmediatePackage attribute is faster
     * but you must be sure that it is not null.
     * (This attribute is always null for root packages.)
     * 
     * @return RefPackage the package this element is contained in.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {
        // Once the package is set, it is returned directly, except for the M1 root, which is
        // reported as null. A missing package is looked up by qualified name only when that name
        // is set and is not the root.
        if (___immediatePackage != null)
        {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) )
		    { return null; }
        }
        else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        {
             ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**   
     * refOutermostPackage
     *
     * Returns the outermost package this element is contained in.
     * 
     * @return RefPackage the outermost package this element is contained in.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();

        // With no enclosing package, or with the M1 root as the parent, the M1 top-level package
        // of the repository is returned.
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        }
        if (rp != null && !rp.equals(this)) {
            // Recursion runs up the package chain, and the immediate package is kept if its own
            // outermost lookup gives null.
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        } 
        return rp;
    }

    /**   
     * refMofId
     *
     * Returns the "identifier" (with MOF terminology) of this object.
     *
     * @return the "identifier"
     */
    public String refMofId() {
        return ___mofId;
    }

    /**   
     * refVerifyConstraints
     *
     * Evaluates all class invariants and operation postconditions that are defined on the instance.
     * If no constraint is valid, method will return an empty collection.
     * If a constraint is violated, the collection contains an
     * object of type javax.jmi.model.ConstraintViolationException
     *
     * @param deepVerify 
     * @return the collection with the ConstraintViolationExceptions 
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,deepVerify);
    }

    /////////////////////////////////////////////////////////////////////////
    // IMMRObject implementations
    ////////////////////////////////////////////////////////////////////////

    /**
     * get___Repository
     * 
     * Returns the repository that created this instance
     * 
     * @return the repository that created this instance
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * set___Repository
     * 
     * Sets the repository that created this instance
     * 
     * @param repository
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * equals
     * 
     * determine equality
     * @param other other instance of IRefObject
     * @return true if both MofIds are equals
     */
    public boolean equals(Object other)
    {
        String otherMofId = null;

        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        // Equality is by MOF id only, and a plain String holding the id also counts as equal. This
        // object must therefore have a non-null id, or equals and hashCode will throw.
        return ___mofId.equals(otherMofId);
    }

    /**
     * hashCode
     * 
     * @return the hashCode
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
       return this.___mofId.hashCode();
    }

    /**
     * is___Changed
     * 
     * @return true iff this instance is nessesarry to write into the persistance
     *                  
     */
    public boolean is___Changed(){
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * is___New
     * 
     * @return true iff this instance is new (has never been written into the persistance)
     */
    public boolean is___New(){
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * get___State
     * 
     * @return the current object state
     */
    public StateEnum get___State() { 
        return ___state;
    }

    /**
     * set___State
     * 
     * @param newState new object state
     * @see com.sap.ip.mmr.StateEnum#changeState(StateEnum _oldState, StateEnum _newState)
     */
    public void set___State(StateEnum newState) { 
        // The transition is delegated to StateEnum.changeState, which decides the resulting state
        // from the old and the requested one.
        ___state = StateEnum.changeState(___state, newState);
    }

    /**
     * get___GeneratorVersion
     * 
     * @return a string identifying the codegenerator version
     */
    public String get___GeneratorVersion(){
        return ___generatorVersion;
    }

    /**
     * set___CreatedAt
     * 
     * @param the creation tie stamp of the IMMRObject to set using default format
     */
    public void set___CreatedAt(String createdAt){
        ___createdAt = createdAt;
    }

    /**
     * get___CreatedAt
     * 
     * @return creation time stamp of the IMMRObject using default format
     */
    public String get___CreatedAt(){
        return ___createdAt;
    }

    /**
     * set___CreatedBy
     * 
     * @param creation creator name to set of the IMMRObject
     */
    public void set___CreatedBy(String createdBy){
        ___createdBy = createdBy;
    }

    /**
     * get___CreatedBy
     * 
     * @return creation creator name of the IMMRObject
     */
    public String get___CreatedBy(){
        return ___createdBy;
    }

    /**
     * set___LastChangedAt
     * 
     * @param the change tie stamp of the IMMRObject to set using default format
     */
    public void set___LastChangedAt(String lastChangedAt){
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * get___LastChangedAt
     * 
     * @return last change time stamp of the IMMRObject using default format
     */
    public String get___LastChangedAt(){
        return ___lastChangedAt;
    }

    /**
     * set___LastChangedBy
     * 
     * @param creation last change creator name to set of the IMMRObject
     */
    public void set___LastChangedBy(String lastChangedBy){
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * get___LastChangedBy
     * 
     * @return last change creator name of the IMMRObject
     */
    public String get___LastChangedBy(){
        return ___lastChangedBy;
    }

    /**
     * set___Release
     * 
     * @param the release id to set (is as-is)
     */
    public void set___Release(String release){
        ___release = release;
    }

    /**
     * get___Release
     * 
     * @return release id
     */
    public String get___Release(){
        return ___release;
    }

    /**
     * set___Deprecated
     * 
     * @param the deprecated flag to set
     */
    public void set___Deprecated(int deprecated){
        ___deprecated = deprecated;
    }

    /**
     * get___Deprecated
     * 
     * @return the deprecated flag
     */
    public int get___Deprecated(){
        return ___deprecated;
    }

    /**
     * set___ImmediateComposite
     * 
     * Sets the RefFeatured of the feature this object is contained in
     * 
     * @param feature the RefFeatured of the feature this object is contained in
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }


  	/**
     * ___copy
     * 
     * Copies all attribute VALUES an links from a given object to this object  
     * @param IMMRObject to copy
     */
    public void ___copy(IMMRObject o) {
        // Identity, repository and audit fields are taken from the source object. The composite is
        // reset rather than shared, and the instantiator and state are left unchanged.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage(); 
        this.___composite = null; // the composite is not copied
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
        if (o instanceof CodedLevel) {
       }
    }

    /////////////////////////////////////////////////////////////////////////
    // MMRObject implementations
    ////////////////////////////////////////////////////////////////////////

    /**
     * get___MofId
     * 
     * @return a unique mof id
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * set___MofId
     * 
     * @param mofId the id to use for this object
     */
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    /**
     * get___QualifiedName
     * 
     * @return the qualified name (with the delimiter '::' for package nesting) relative to its outermost package
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * get___QualifiedNameImmediatePackage
     * returns attribute ___qualifiedNameImmediatePackage
     * @return the qualified name of the immediate package
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * get___ImmediatePackage
     * 
     * @return the RefPackage of this object
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * set___QualifiedName
     * 
     * @param qualifiedName the qualified name (with the delimiter '::' for package nesting) relative to its outermost package
     */
    public void set___QualifiedName(String qualifiedName) 
    {
        ___qualifiedName = qualifiedName;
    }

    /**
     * set___QualifiedNameImmediatePackage
     * 
     * @param qualifiedNameImmediatePackage the qualified name of the immediate package
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) 
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * set___ImmediatePackage
     * 
     * @param immediatePackage the RefPackage of this object
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root is stored as null so that refImmediatePackage treats root-level objects as
        // having no package.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else { 
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * get___ListOfInstantiators
     * 
     * Creates and returns a list of all "instantiators": The one used to create this object first, then its instantiator, etc.
     * @return newly created List of IMMRObjects
     */
    public java.util.List get___ListOfInstantiators() {
        java.util.ArrayList list = new java.util.ArrayList(1);
        // The chain is walked from the nearest instantiator upward, and each entry goes in at the
        // front. For a chain this→A→B the result is [B, A], outermost first.
        for (IMMRObject parent = this.get___Instantiator();parent != null; parent = parent.get___Instantiator())
        {
            if (list.size() == 0)
                { list.add(parent); } 
            else
                { list.add(0, parent); }
        }
        return list;
    }

    /**
     * get___Instantiator
     * 
     * @return the IMMRObject used to instantiate this object (null if none)
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * set___Instantiator
     * 
     * @param instantiator the IMMRObject used to instantiate this object
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * throwsConstraintViolations
     * 
     * @return true iff method must be called  on set/refInvoke...
     */
    public boolean throwsConstraintViolations() { return true; }

    /////////////////////////////////////////////////////////////////////////
    // RefFeatured implementations
    //
    // Generic Attribute and Association Methods:
    /////////////////////////////////////////////////////////////////////////

    /**
     * refSetValue
     * 
     * @param feature be modified/invoked (Attribute, Association, Operation)
     */
    public void refSetValue(RefObject feature, Object value) { 
        if ((feature != null) && (feature instanceof ModelElement))
            { this.refSetValue(((ModelElement)feature).getName(), value); }
    }

    /**
     * refSetValue
     * 
     * @param name of feature be modified/invoked (Attribute, Association, Operation)
     */
    public void refSetValue(String featureName, Object value)
    {
        // This class proxy has no settable features, so every non-null name is rejected as an
        // invalid call.
        if (featureName == null) { throw new javax.jmi.reflect.InvalidNameException(featureName); }
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * refGetValue
     * 
     * @param feature the feature to be modified/invoked (Attribute, Association, Operation)
     */
    public Object refGetValue(RefObject feature)
    {
        if (feature instanceof ModelElement) {
            return this.refGetValue(((ModelElement)feature).getName());
        }
        else { return null; }
    }

    /**
     * refGetValue
     * 
     * @param name of feature be modified/invoked (Attribute, Association, Operation)
     */
    public Object refGetValue(String featureName)
    {
        // This class proxy exposes no readable features, so every non-null name is rejected.
        if (featureName == null) { throw new javax.jmi.reflect.InvalidNameException(featureName); }
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }


    /**
     * refInvokeOperation
     * 
     * @param requestedOperation the feature to be modified/invoked (Attribute, Association, Operation)
     */
    public Object refInvokeOperation(RefObject requestedOperation, java.util.List args)
        throws javax.jmi.reflect.RefException
    {
        return null;
    }

    /**
     * refInvokeOperation
     * 
     * @param name of feature be modified/invoked (Attribute, Association, Operation)
     */
    public Object refInvokeOperation(String requestedOperation, java.util.List args)
        throws javax.jmi.reflect.RefException
    {
        return null;
    }
    
    /**
     * correctConstructorArgs
     * 
     * @param auto completion of possible null values on default values during the construction
     */
    private java.util.List correctConstructorArgs(java.util.List args)
    {
        // A null argument list stays null, which lets createCodedLevel() produce a default
        // instance with no attribute values.
        if (args == null)
             { return null; }
        java.util.List list = new java.util.LinkedList();
        Object o = null;
        java.util.Iterator i = args.iterator();
        if (i.hasNext()) 
        { 
            o = i.next();
            if (o == null)
                { list.add(null); }
            else
                { list.add(o); }
        }
        // Positions are name, visibility, isAbstract, encoding. Only isAbstract gets a default
        // (false); the other values pass through unchanged, and a shorter list just yields a
        // shorter result.
        if (i.hasNext())
            { list.add(i.next()); }
        // default attribute isAbstract
        if (i.hasNext())
        {
            o = i.next();
            if (o == null)
                { list.add(new Boolean(false)); }
            else
                { list.add(o); }
        }
        if (i.hasNext())
            { list.add(i.next()); }
        return list;
    }

    /**
	 * refCreateInstance
	 * 
	 * used to instantiate a class via reference
     * @param args ModelElement.name converted to String
     * | ModelElement.visibility converted to VisibilityKind
     * | ModelElement.isAbstract converted to Boolean
     * | encoding converted to ExpressionNode
     *
     * @return the created RefObject
	 */
    public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
        // Both checks are fixed to false in this class, so creation is never refused here for
        // being abstract or for a second singleton instance.
        if (isAbstract())
        {
            throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
        }
        else if (isSingleton() && ___refInstances.size() > 0)
        {
            throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));
        }
        javax.jmi.reflect.RefObject o = null;
        try
        {
            java.util.List list = correctConstructorArgs(args);
            // The instantiator receives the corrected list, but the MMRObject fallback receives
            // the caller's original args, so a null isAbstract reaches that fallback as null
            // instead of false.
            o = (javax.jmi.reflect.RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            // A null from the instantiator falls back to a generic MMRObject, so the later null
            // check only fires if that fallback itself yields null.
            if (o == null)
                { o = new MMRObject(___repository, args); }
        }
        catch (javax.jmi.reflect.TypeMismatchException tme) 
            { throw tme; }
        catch (Exception e)
        {
            throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{ this.getClass().getName(), e.toString() } ); 
        }
        if (o == null)
        {
            String stra = "";
            if (args != null)
            {
                int i = 0;
                java.util.Iterator iter = args.iterator();
                while (iter.hasNext())
                {
                    Object arg = iter.next();
                    if (arg != null && arg instanceof String) {
                        // String arguments are cut to at most 30 characters before they go into
                        // the error message, and every non-empty string gets " ... " appended even
                        // when nothing was cut.
                        int len = ((String)arg).length();
                        if (len > 30)
                            { len = 30; }
                        if (len > 0)
                            { arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString(); }
                    }
                    // Each argument is listed as its index, runtime class and value, for example "
                    // 0: [java.lang.String] = abc ... ". A null argument would fail here on
                    // getClass(), because only the String branch checks for null.
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [")
                                             .append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            } 
            throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{ this.getClass().getName(), stra } ); 
        }
        // The new instance takes its instantiator, qualified name and package data from this class
        // object, so instances report the class's qualified name rather than one of their own.
        if (o instanceof IMMRObject)
        {
            ((IMMRObject)o).set___Instantiator(this); 
            ((IMMRObject)o).set___QualifiedName(this.get___QualifiedName()); 
            ((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage()); 
            ((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage()); 
        }
        // The instance is tracked locally before it is handed to the repository, so refAllOfClass
        // sees it even if insertM1 then fails.
        ___refInstances.add(o);
        java.util.List l = new java.util.LinkedList();
        l.add(o);
        ___repository.insertM1(l);
        return o;
	}


    /**
	 * RefClass.refAllOfType
	 *  
	 * Gets all instances of this type using RefPackage.refClass(...).
	 * @return Collection of all instances
     */
    public java.util.Collection refAllOfType() {
       java.util.LinkedList l = new java.util.LinkedList();

       javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();
       // The metaclass plus all of its subtypes are queried, so refAllOfType also returns
       // instances of subclasses. This assumes allSubtypes() returns a modifiable collection,
       // because the metaclass is added to it.
       MofClassImpl mo = (MofClassImpl)refMetaObject();
       java.util.Collection col = mo.allSubtypes(); 
       col.add(mo);
       java.util.Iterator iter = col.iterator();
       while (iter.hasNext()) {
          ModelElement ge = (ModelElement)iter.next();
          // A subtype with no class proxy at the top-level package would make rc null, and
          // refAllOfClass would then throw.
          RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
          java.util.Collection c = rc.refAllOfClass();
          if (c != null)
             { l.addAll(c); }
       }
       return java.util.Collections.unmodifiableCollection(l);
    }

    /**
	 * RefClass.refAllOfClass
	 *  
	 * Gets all instances of this class.
	 * @return Collection of all instances
     */
    public java.util.Collection refAllOfClass() {
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }

    /**
	 * refCreateStruct
	 * 
     * @param struct defines the type of the data type to create.
     * @param params used for the default constructor.
     *
     * @return the data type struct
     * @exception javax.jmi.reflect.TypeMismatchException
	 */
    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params)
        throws javax.jmi.reflect.TypeMismatchException {
        if (struct instanceof Classifier)
            { return this.refCreateStruct( ((Classifier)struct).getName(), params); }
        else
            { throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");  }
    } 

    /**
	 * refCreateStruct
	 * 
     * @param structName defines the type of the data type to create.
     * @param params used for the default constructor.
     *
     * @return the data type struct
     * @exception javax.jmi.reflect.TypeMismatchException
	 */
    public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params)
        throws javax.jmi.reflect.TypeMismatchException {
            String sn = structName;
            // A name with a dot after its first character is taken as already qualified. Otherwise
            // it is prefixed with this class's qualified name, so "S" becomes "<qualifiedName>.S".
            if (structName.indexOf('.') > 0)
                { sn = structName; }
            else
                { sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString(); }
        return ___repository.refCreateStructM1(sn, params);
    }

    /**
	 * refGetEnum
	 * 
     * @param type enumeration type object 
     * @param name name of enum
     *
     * @return newly created RefEnum
	 */
    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject type, String name) 	 {
        if (type instanceof EnumerationType)
            { return this.refGetEnum(((EnumerationType)type).getName(), name); }
        else
        {
            // For a type that is not an EnumerationType, the enum type name is taken from the
            // type's own metaobject. The result is null when no ModelElement is found.
            javax.jmi.reflect.RefObject mo = type.refMetaObject();
            if (mo != null && mo instanceof ModelElement) {
                String nameEnum = ((ModelElement)mo).getName();
                return this.refGetEnum(nameEnum, name);
            }
        }
        return null;
	}

    /**
	 * refGetEnum
	 * 
     * @param type enumeration type name 
     * @param name name of enum
     * @return newly created RefEnum
	 */ 
    public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String type, java.lang.String name)  {
        // The enum's type name is built as this class's qualified name, a dot, then the type name,
        // and every call inserts the new RefEnum into the repository, so repeated calls for the
        // same literal add one entry each.
        RefEnum impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(type).toString(), name);
        if (impl != null)
        {
            java.util.List l = new java.util.LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
	}

    /**
     * get___AssociationsContainer
     * no associations container is set up for this class.
     * @return always null.
     */
    public  AssociationsContainer get___AssociationsContainer() {
        return null;
    }


    /**
     * deleteInstance
     * 
     * Deletes an instance of this class
     * @param obj RefBaseObject the object to delete
     */
    public void deleteInstance(javax.jmi.reflect.RefBaseObject obj) {
        // The repository delete runs first, so if it throws, the object stays in the local
        // instance list.
        java.util.Collection objects = new java.util.ArrayList(1);
        objects.add(obj);
        ___repository.deleteM1(objects);
        ___refInstances.remove(obj);
    }

    /**
     * deleteInstances
     * 
     * Deletes all instances of this class
     */
    public void deleteInstances() {
        // Every tracked instance is deleted through the unmodifiable view before the local list is
        // cleared.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    /////////////////////////////////////////////////////////////////////////

    /**
     * loadClass
     *
     * load the class that is identified by the parameter 
     * @param name of the class to load
     * @return the class
     */
    static Class loadClass(java.lang.String name)
    {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            // A missing class is rethrown as an Error, so the static logger setup fails class
            // initialisation instead of continuing with a null class.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
