/*
 * Holds one warehouse step execution as a repository object. Its seven attribute values are kept
 * in fields. Its links to a namespace, transformation step, activity execution, call action,
 * dependencies, constraints and importers are kept in the repository's association container
 * rather than in fields. Typed getters and setters and the name-based refGetValue and refSetValue
 * reach the same data, and attribute setters and refSetValue report each write through
 * set___State. Identity rests on a MOF id, which is created from Repository at construction or
 * copied in, and equals and hashCode use only that id. The status Expression is treated as a
 * component: setStatus records this object as its composite, and refDelete deletes the status
 * along with this object.
 */
package org.omg.cwm.management.warehouseoperation;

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
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.transformation.TransformationStep;
import org.omg.cwm.objectmodel.behavioral.CallAction;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Reflection api implementation of org.omg.cwm.management.WarehouseOperation.StepExecution
 */
public  class StepExecutionImpl  implements java.io.Serializable,  IMMRObject,  StepExecution{
   




    private  java.lang.String  __name;
    
    /**
     * Gets the value of name
     * @return  value
     */
    public java.lang.String getName() {
        return __name;
    }
    
    /**
     * Sets the value of name
     * @param  newValue  new value
     */
    public  void setName( java.lang.String  newValue ) {
        __name = newValue;
        // Each attribute setter reports the change through set___State after storing the value;
        // the constructors and ___copy assign fields directly and do not.
        set___State(StateEnum.STATE_CHANGED);
    }



    private  org.omg.cwm.objectmodel.core.VisibilityKind  __visibility;
    
    /**
     * Gets the value of visibility
     * @return  value
     */
    public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
        return __visibility;
    }
    
    /**
     * Sets the value of visibility
     * @param  newValue  new value
     */
    public  void setVisibility( org.omg.cwm.objectmodel.core.VisibilityKind  newValue ) {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }



    private  java.lang.String  __startDate;
    
    /**
     * Gets the value of startDate
     * @return  value
     */
    public java.lang.String getStartDate() {
        return __startDate;
    }
    
    /**
     * Sets the value of startDate
     * @param  newValue  new value
     */
    public  void setStartDate( java.lang.String  newValue ) {
        __startDate = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }



    private  java.lang.String  __endDate = null ;
    
    /**
     * Gets the value of endDate
     * @return  value
     */
    public java.lang.String getEndDate() {
        return __endDate;
    }
    
    /**
     * Sets the value of endDate
     * @param  newValue  new value
     */
    public  void setEndDate( java.lang.String  newValue ) {
        __endDate = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }



    /**
     * Primitive, so it is never null; refGetValue boxes it, and toString therefore always shows
     * true or false for it.
     */
    private  boolean  __inProgress = false ;
    
    /**
     * Gets the value of inProgress
     * @return  value
     */
    public boolean isInProgress() {
        return __inProgress;
    }
    
    /**
     * Sets the value of inProgress
     * @param  newValue  new value
     */
    public  void setInProgress( boolean  newValue ) {
        __inProgress = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }



    /**
     * Boxed, so besides true and false it can hold null, which is also its starting value.
     */
    private  java.lang.Boolean  __successful = null ;
    
    /**
     * Gets the value of successful
     * @return  value
     */
    public java.lang.Boolean isSuccessful() {
        return __successful;
    }
    
    /**
     * Sets the value of successful
     * @param  newValue  new value
     */
    public  void setSuccessful( java.lang.Boolean  newValue ) {
        __successful = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }



    private  org.omg.cwm.objectmodel.core.Expression  __status = null ;
    
    /**
     * Gets the value of status
     * @return  value
     */
    public org.omg.cwm.objectmodel.core.Expression getStatus() {
        return __status;
    }
    
    /**
     * Sets the value of status; the new value becomes a component of this object.
     * @param  newValue  new value
     */
    public  void setStatus( org.omg.cwm.objectmodel.core.Expression  newValue ) {
        // A null value skips the ownership check and just clears the reference.
        if( newValue != null ) {
            // An Expression already owned by another composite is refused with
            // CompositionViolationException before any field changes. One with no composite, or
            // one already owned by this object, is accepted and then points back to this object as
            // its composite; newValue must be both a RefObject and an IMMRObject for these casts.
            if( 
                (((RefObject) newValue ).refImmediateComposite() != null) &&
                (((RefObject) newValue ).refImmediateComposite() != this)
             )
                throw new CompositionViolationException( newValue , null);
            ((IMMRObject)newValue).set___ImmediateComposite( this );
        }
        __status = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }








    /**
     * Get collection for client dependency.
     * @return            a collection of org.omg.cwm.objectmodel.core.Dependency
     */
    public Collection getClientDependency()
    {
	// Multi-valued association ends are not stored in fields: each call asks the repository's
	// association container for links of the named association where this object sits at the first
	// end, so the result reflects the repository at call time.
	return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }


    /**
     * Get collection for constraint.
     * @return            a collection of org.omg.cwm.objectmodel.core.Constraint
     */
    public Collection getConstraint()
    {
	return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }


    /**
     * Get collection for importer.
     * @return            a collection of org.omg.cwm.objectmodel.core.ElementImport
     */
    public Collection getImporter()
    {
	return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }


    /**
     * Get object for namespace.
     *
     * @return            a org.omg.cwm.objectmodel.core.Namespace, or null if there is none
     */
     public Namespace getNamespace()
    {
	// Single-valued ends use the same query and take the first element; a null or empty result
	// yields null.
	List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	Object o = null;

	if( (list!=null) && list.size() > 0 )
	    o = list.iterator().next();

	return (Namespace)o;
    }


    /**
     * Set a object for namespace.
     *
     * @param  newValue  a org.omg.cwm.objectmodel.core.Namespace
     */
    public void setNamespace(Namespace  newValue)
    {
	// This object is passed as the first end, matching the queryFirstEnd lookup in getNamespace so
	// the new link is found there.
	___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }


    /**
     * Get object for transformationStep.
     *
     * @return            a org.omg.cwm.analysis.transformation.TransformationStep, or null if there is none
     */
     public TransformationStep getTransformationStep()
    {
	List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.management.WarehouseOperation.TransformationStepExecutions", this);
	Object o = null;

	if( (list!=null) && list.size() > 0 )
	    o = list.iterator().next();

	return (TransformationStep)o;
    }


    /**
     * Set a object for transformationStep.
     *
     * @param  newValue  a org.omg.cwm.analysis.transformation.TransformationStep
     */
    public void setTransformationStep(TransformationStep  newValue)
    {
	___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.management.WarehouseOperation.TransformationStepExecutions", this, newValue);
    }


    /**
     * Get object for activityExecution.
     *
     * @return            a org.omg.cwm.management.warehouseoperation.ActivityExecution, or null if there is none
     */
     public ActivityExecution getActivityExecution()
    {
	// Here this object is the second end of the association, so querySecondEnd is used, and
	// setActivityExecution passes it second to refAddLink to match.
	List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.management.WarehouseOperation.ActivityStepExecutions", this);
	Object o = null;

	if( (list!=null) && list.size() > 0 )
	    o = list.iterator().next();

	return (ActivityExecution)o;
    }


    /**
     * Set a object for activityExecution.
     *
     * @param  newValue  a org.omg.cwm.management.warehouseoperation.ActivityExecution
     */
    public void setActivityExecution(ActivityExecution  newValue)
    {
	___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.management.WarehouseOperation.ActivityStepExecutions", newValue, this);
    }


    /**
     * Get object for callAction.
     *
     * @return            a org.omg.cwm.objectmodel.behavioral.CallAction, or null if there is none
     */
     public CallAction getCallAction()
    {
	List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.management.WarehouseOperation.StepExecutionCallAction", this);
	Object o = null;

	if( (list!=null) && list.size() > 0 )
	    o = list.iterator().next();

	return (CallAction)o;
    }


    /**
     * Set a object for callAction.
     *
     * @param  newValue  a org.omg.cwm.objectmodel.behavioral.CallAction
     */
    public void setCallAction(CallAction  newValue)
    {
	// Same ordering as setActivityExecution: the call action goes first and this object second,
	// pairing with querySecondEnd in getCallAction.
	___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.management.WarehouseOperation.StepExecutionCallAction", newValue, this);
    }


 



    /**
     * Leaves ___repository and ___mofId null. equals and hashCode dereference ___mofId and the
     * association methods dereference ___repository, so both must be supplied through set___MofId
     * and set___Repository, or through ___copy, before use.
     */
    public StepExecutionImpl() {
    }

    public StepExecutionImpl( IRepository repository )
    {
        ___repository = repository;
        // Each object gets a fresh MOF id here, and that id is what equals and hashCode compare.
        ___mofId = Repository.createMofId();
    }

     /**
      * Assigns the fields directly, so status gets no composite check and is not marked as owned
      * by this object, and ___state keeps its initial STATE_NEW.
      */
     public StepExecutionImpl( IRepository repository,  java.lang.String  name  , org.omg.cwm.objectmodel.core.VisibilityKind  visibility  , java.lang.String  startDate  , java.lang.String  endDate  , boolean  inProgress  , java.lang.Boolean  successful  , org.omg.cwm.objectmodel.core.Expression  status  )
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __name = name;
        __visibility = visibility;
        __startDate = startDate;
        __endDate = endDate;
        __inProgress = inProgress;
        __successful = successful;
        __status = status;
    }


	/**
	 * Cache for the RefBaseObject class, used once to build ___location. It has no initializer, so
	 * it is still null when ___location's initializer runs and loadClass is called then.
	 */
	static Class refBaseObjectClass;


    /**
     * Builds qualifiedName::mofId(name='...',visibility='...',...) by reading each attribute
     * through refGetValue. A null value prints as null, and any value longer than maxValueLen is
     * cut to 20 characters plus three dots, so a 26-letter name A to Z shows as
     * 'ABCDEFGHIJKLMNOPQRST...'.
     */
    public  java.lang.String toString() {

	int maxValueLen = 20;
	java.lang.String str = ___qualifiedName + "::" + ___mofId + "(";
	java.lang.String atrValue;


	Object objValue = refGetValue( "name" );
	if( objValue == null)
	    atrValue = null;
	else
	    atrValue = objValue.toString();

	if( atrValue != null && atrValue.length() > maxValueLen )
		atrValue = atrValue.substring( 0, maxValueLen ) + "...";
	str += "name='" + atrValue + "'";
	str += ',';

	objValue = refGetValue( "visibility" );
	if( objValue == null)
	    atrValue = null;
	else
	    atrValue = objValue.toString();

	if( atrValue != null && atrValue.length() > maxValueLen )
		atrValue = atrValue.substring( 0, maxValueLen ) + "...";
	str += "visibility='" + atrValue + "'";
	str += ',';

	objValue = refGetValue( "startDate" );
	if( objValue == null)
	    atrValue = null;
	else
	    atrValue = objValue.toString();

	if( atrValue != null && atrValue.length() > maxValueLen )
		atrValue = atrValue.substring( 0, maxValueLen ) + "...";
	str += "startDate='" + atrValue + "'";
	str += ',';

	objValue = refGetValue( "endDate" );
	if( objValue == null)
	    atrValue = null;
	else
	    atrValue = objValue.toString();

	if( atrValue != null && atrValue.length() > maxValueLen )
		atrValue = atrValue.substring( 0, maxValueLen ) + "...";
	str += "endDate='" + atrValue + "'";
	str += ',';

	objValue = refGetValue( "inProgress" );
	if( objValue == null)
	    atrValue = null;
	else
	    atrValue = objValue.toString();

	if( atrValue != null && atrValue.length() > maxValueLen )
		atrValue = atrValue.substring( 0, maxValueLen ) + "...";
	str += "inProgress='" + atrValue + "'";
	str += ',';

	objValue = refGetValue( "successful" );
	if( objValue == null)
	    atrValue = null;
	else
	    atrValue = objValue.toString();

	if( atrValue != null && atrValue.length() > maxValueLen )
		atrValue = atrValue.substring( 0, maxValueLen ) + "...";
	str += "successful='" + atrValue + "'";
	str += ',';

	objValue = refGetValue( "status" );
	if( objValue == null)
	    atrValue = null;
	else
	    atrValue = objValue.toString();

	if( atrValue != null && atrValue.length() > maxValueLen )
		atrValue = atrValue.substring( 0, maxValueLen ) + "...";
	str += "status='" + atrValue + "'";
	str += ',';

	str += ")";
	return str;
    }

    public RefObject refMetaObject() {
        // The metaobject is looked up by qualified name in the repository on each call.
        return ___repository.selectM2ByName( "org.omg.cwm.management.WarehouseOperation.StepExecution", false);
    }

    /**
     * Resolves the package lazily. A cached package is returned unless it is the M1 root, which is
     * reported as null. With no cache, the stored qualified package name is resolved through the
     * top-level M1 package and cached; if that name is null or names the root, null comes back.
     */
    public RefPackage refImmediatePackage() {
        if( ___immediatePackage != null ) {
            // The root test compares qualified names, so any package object carrying the root name
            // counts as root.
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage ).get___QualifiedName())) {
                return null;
            }
        } else {
            if(___qualifiedNameImmediatePackage != null && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0))
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
        }
        return ___immediatePackage;
    }

    /**
     * Falls back to the repository's top-level M1 package when there is no immediate package or
     * when it is the root. Otherwise it asks the immediate package for its own outermost package,
     * and keeps the immediate one if that answer is null.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if(rp == null) {
            return ___repository.getTopLevelPackageM1();
        } else {
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp ).get___QualifiedName())) {
                return ___repository.getTopLevelPackageM1();
            }
        }
        if( (rp != null) && (!rp.equals(this)) ) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) rp = rp_;
        }
        return rp;
    }

    public java.lang.String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints( boolean deepVerify ) {
        // A new Verifyer is created for each call, and deepVerify is passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,deepVerify);
    }

    public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
    }


    /**
     * Two objects are equal when their MOF ids match. A plain String is also accepted and compared
     * as a MOF id, so obj.equals(obj.refMofId()) is true; any other argument is compared against
     * null and gives false once ___mofId is set.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return (___mofId.equals(otherMofId));
    }

    /**
     * Uses the MOF id alone, consistent with equals for RefBaseObject arguments.
     */
    public int hashCode(){
        return ___mofId.hashCode();
    }

    static final long serialVersionUID = 139749836L;
    /**
     * Built at class initialization; loadClass turns a missing RefBaseObject class into
     * NoClassDefFoundError, so such a failure surfaces when this class is first initialized.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass==null)? (refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject")):refBaseObjectClass ); 
    protected java.lang.String ___mofId;
    /**
     * A new object starts as STATE_NEW. Java serialization does not run this class's field
     * initializers, so a deserialized object has null here, like the other transient fields.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    public StateEnum get___State() {
        return ___state;
    }
    public void set___State(StateEnum state) {
        // The requested state is not stored as given: StateEnum.changeState receives the current
        // and requested states, and its result becomes the state.
        ___state = StateEnum.changeState(___state, state);
    }
    protected final java.lang.String ___generatorVersion = "1.1.1";
    /**
     * Transient, so after deserialization the repository must be set again via set___Repository
     * before any association method, refMetaObject or refDelete is used.
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;
    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    protected int ___deprecated;
    protected java.lang.String ___qualifiedName;
    protected java.lang.String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    public java.lang.String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    
    public void set___CreatedAt(java.lang.String createdAt){
        ___createdAt = createdAt;
    }

    public java.lang.String get___CreatedAt(){
        return ___createdAt;
    }

    public void set___CreatedBy(java.lang.String createdBy){
        ___createdBy = createdBy;
    }

    public java.lang.String get___CreatedBy(){
        return ___createdBy;
    }

    public void set___LastChangedAt(java.lang.String lastChangedAt){
        ___lastChangedAt = lastChangedAt;
    }

    public java.lang.String get___LastChangedAt(){
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(java.lang.String lastChangedBy){
        ___lastChangedBy = lastChangedBy;
    }

    public java.lang.String get___LastChangedBy(){
        return ___lastChangedBy;
    }

    public void set___Release(java.lang.String release){
        ___release = release;
    }

    public java.lang.String get___Release(){
        return ___release;
    }

    public void set___Deprecated(int deprecated){
        ___deprecated = deprecated;
    }

    public int get___Deprecated(){
        return ___deprecated;
    }

    /**
     * Records the owner that refImmediateComposite returns; setStatus calls this on the new status
     * value, passing this object.
     */
    public void set___ImmediateComposite( RefFeatured feature ){
		___composite = feature;
    }

    /**
     * Takes over identity, package and audit data from o, so this object stands for the same
     * repository element. The composite is reset to null, and the instantiator and state are left
     * unchanged. Attribute values are copied only when o is a StepExecution, and status then
     * refers to the same Expression object as o's.
     */
    public void ___copy( IMMRObject o ){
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
	if(o instanceof StepExecution) {
        	__name=((StepExecution)o).getName();
        	__visibility=((StepExecution)o).getVisibility();
        	__startDate=((StepExecution)o).getStartDate();
        	__endDate=((StepExecution)o).getEndDate();
        	__inProgress=((StepExecution)o).isInProgress();
        	__successful=((StepExecution)o).isSuccessful();
        	__status=((StepExecution)o).getStatus();

	}

    }

    public java.lang.String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(java.lang.String mofId) {
        ___mofId = mofId;
    }
    public java.lang.String get___QualifiedName() {
        return ___qualifiedName;
    }

    public java.lang.String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(java.lang.String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null, matching refImmediatePackage, which never reports
        // the root. A non-null argument must be an IMMRObject with a non-null qualified name.
        if ((immediatePackage==null) || (!((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
            ___immediatePackage = immediatePackage;
        else
            ___immediatePackage = null;
    }


    /**
     * Walks the instantiator chain upward, inserting each one at the front, so the farthest
     * ancestor comes first and the direct instantiator last. If B instantiated this object and C
     * instantiated B, the result is [C, B]. An empty list means there is no instantiator, and the
     * loop ends only at a null instantiator.
     */
    public java.util.List get___ListOfInstantiators() {
        java.util.ArrayList list = new java.util.ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size()==0){
                list.add(parent);
            } else {
                list.add(0,parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator( IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

   public boolean throwsConstraintViolations(){
       return true;
   }

    


    public void refSetValue( javax.jmi.reflect.RefObject feature, Object value ) {
        // Features that are not ModelElements, including null, are ignored silently; otherwise the
        // feature's name selects the field as in the String overload.
        if( (feature != null) && (feature instanceof javax.jmi.model.ModelElement) ) {
            refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value );
        }
    }


    /**
     * Dispatches on the exact feature name. The seven attributes are replaced and mark the object
     * changed, the three multi-valued association ends get the value added, and the four
     * single-valued ends go through their setters. A null name raises InvalidNameException and an
     * unknown name raises InvalidCallException.
     */
    public void refSetValue( java.lang.String featureName, Object value ) {

	if(featureName == null)
	    throw new javax.jmi.reflect.InvalidNameException(featureName);
	if (featureName.compareTo("name") == 0) {
	    __name = (java.lang.String)value;
            set___State(StateEnum.STATE_CHANGED);
	} else if (featureName.compareTo("visibility") == 0) {
	    __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
            set___State(StateEnum.STATE_CHANGED);
	} else if (featureName.compareTo("startDate") == 0) {
	    __startDate = (java.lang.String)value;
            set___State(StateEnum.STATE_CHANGED);
	} else if (featureName.compareTo("endDate") == 0) {
	    __endDate = (java.lang.String)value;
            set___State(StateEnum.STATE_CHANGED);
	} else if (featureName.compareTo("inProgress") == 0) {
	    // The Boolean is unboxed into the primitive field, so the value must be a non-null
	    // Boolean.
	    __inProgress = (java.lang.Boolean)value;
            set___State(StateEnum.STATE_CHANGED);
	} else if (featureName.compareTo("successful") == 0) {
	    __successful = (java.lang.Boolean)value;
            set___State(StateEnum.STATE_CHANGED);
	} else if (featureName.compareTo("status") == 0) {
	    // Assigned directly, without the composite check and back-reference that setStatus
	    // performs; refDelete uses this path to clear status with null.
	    __status = (org.omg.cwm.objectmodel.core.Expression)value;
            set___State(StateEnum.STATE_CHANGED);
	} else if (featureName.compareTo("clientDependency") == 0) {
	    // Adds to the current links rather than replacing them; a Collection value contributes all
	    // its elements, and anything else is added as one element.
	    addToLinks(getClientDependency(), value);
	} else if (featureName.compareTo("constraint") == 0) {
	    addToLinks(getConstraint(), value);
	} else if (featureName.compareTo("importer") == 0) {
	    addToLinks(getImporter(), value);
	} else if (featureName.compareTo("namespace") == 0) {
	    setNamespace((Namespace)value);
	} else if (featureName.compareTo("transformationStep") == 0) {
	    setTransformationStep((TransformationStep)value);
	} else if (featureName.compareTo("activityExecution") == 0) {
	    setActivityExecution((ActivityExecution)value);
	} else if (featureName.compareTo("callAction") == 0) {
	    setCallAction((CallAction)value);
	} else  {
	    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
	}
    }

    /**
     * Writes into the collection returned by the association query, so any effect on the
     * repository comes from that collection; a null value is added as a single element.
     */
    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }




    public Object refGetValue( javax.jmi.reflect.RefObject feature ) {
        // Non-ModelElement features, including null, read as null instead of raising an error.
        if( feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        } else {
            return null;
        }
    }


    /**
     * Uses the same names as refSetValue; association ends are read from the repository on each
     * call, not from fields.
     */
    public Object refGetValue( java.lang.String featureName ) {

	if(featureName == null)
	    throw new javax.jmi.reflect.InvalidNameException(featureName);
	if (featureName.compareTo("name") == 0) {
	    return __name;
	}
	if (featureName.compareTo("visibility") == 0) {
	    return __visibility;
	}
	if (featureName.compareTo("startDate") == 0) {
	    return __startDate;
	}
	if (featureName.compareTo("endDate") == 0) {
	    return __endDate;
	}
	if (featureName.compareTo("inProgress") == 0) {
	    // The primitive is boxed because the reflective API returns Object.
	    return new Boolean (__inProgress);
	}
	if (featureName.compareTo("successful") == 0) {
	    return __successful;
	}
	if (featureName.compareTo("status") == 0) {
	    return __status;
	}
	if (featureName.compareTo("clientDependency") == 0) {
	    return getClientDependency();
	}
	if (featureName.compareTo("constraint") == 0) {
	    return getConstraint();
	}
	if (featureName.compareTo("importer") == 0) {
	    return getImporter();
	}
	if (featureName.compareTo("namespace") == 0) {
	    return getNamespace();
	}
	if (featureName.compareTo("transformationStep") == 0) {
	    return getTransformationStep();
	}
	if (featureName.compareTo("activityExecution") == 0) {
	    return getActivityExecution();
	}
	if (featureName.compareTo("callAction") == 0) {
	    return getCallAction();
	}
	throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }


    public java.lang.Object refInvokeOperation( javax.jmi.reflect.RefObject requestedOperation, java.util.List args ) throws javax.jmi.reflect.RefException {
        return null;
    }

    public java.lang.Object refInvokeOperation( java.lang.String requestedOperation, java.util.List args  ) throws javax.jmi.reflect.RefException{
        return null;
    }

    /**
     * First compares this object's qualified name with the encoded qualified name of objType. If
     * that fails and considerSubtypes is set, it scans all supertypes of this object's metaobject
     * and stops at the first whose qualified name equals objType's. objType must be a MofClass, or
     * the cast throws ClassCastException.
     */
    public boolean refIsInstanceOf( javax.jmi.reflect.RefObject objType, boolean considerSubtypes ){
        boolean flag = false;
        javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
        flag = (___qualifiedName.compareTo( Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()) ) == 0);
        if( (!flag) && considerSubtypes ) {
            MofClass mo = (MofClass)this.refMetaObject();
            java.util.Iterator i = mo.allSupertypes().iterator();
            for(;i.hasNext()&&(!flag);) {
                MofClass mcs = (MofClass)i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    public javax.jmi.reflect.RefClass refClass() {
	RefPackage p = refImmediatePackage();
	// The class name is the part after the last dot, so a.b.StepExecution gives StepExecution,
	// which the immediate package then resolves; with no dot, lastIndexOf returns -1 and the whole
	// name is used.
	int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n+1);
        return p.refClass(name);
    }

    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        // Returns what set___ImmediateComposite last stored; refDelete and ___copy reset it to
        // null.
        return ___composite;
    }

    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        return this;
    }

    public AssociationsContainer get___AssociationsContainer(){
        return null;
    }


    /**
     * Deletes this object and its status component. The composite back-reference is cleared, the
     * status is collected and then detached by setting it to null, and this object is added last
     * to the list.
     */
    public void refDelete() {
        ___composite = null;
	java.util.List list = new java.util.LinkedList();
	Collection c = null;
	java.util.Iterator i = null;
	RefObject ro = null;
                                ro = (RefObject)refGetValue("status");
    	if (ro != null) list.add(ro);
    	refSetValue("status",null);
                list.add(this);
	// Each component is deleted recursively before its links are removed, and this object's own
	// links are removed last without recursing into itself; the test against this compares MOF
	// ids.
	for (i = list.iterator();i.hasNext();) {
	    ro = (RefObject)i.next();
	    if (ro != null) {
		if (!ro.equals(this)) {
		    ro.refDelete();
		}
		___repository.removeAllLinksM1(ro);
	    }
	}
	// Once all links are gone, the class proxy found through the immediate package removes the
	// instance, so the repository and package must still be reachable at this point.
	javax.jmi.reflect.RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance( this );
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, keeping only the message.
     */
    static Class loadClass(java.lang.String className){
        try {
            return Class.forName(className);
        } catch(java.lang.ClassNotFoundException e){
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
}
