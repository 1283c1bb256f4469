package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * An association class for MemberSelectionGroupReferencesMemberSelections and MemberSelection, MemberSelectionGroup.
 *
 */
public class MemberSelectionGroupReferencesMemberSelectionsImpl
implements IMMRObject, IMMRAssociation, MemberSelectionGroupReferencesMemberSelections {

    static final long serialVersionUID = -1491806186;

    /**
     * The location to be used for tracing in this class
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities
        .getUtilities().getLocation(RefBaseObject.class);

    /**
     * Each instance of this class have a unique mofId.
     */
    protected String ___mofId;

    /**
     * The state of this instance.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * The version of the generation with java metagenerator
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * The repository where this instance is.
     */
    protected transient IRepository ___repository;

    /**
     * The MetaObject of this instance.
     */
    protected transient javax.jmi.reflect.RefObject ___metaObject;

    /**
     * The composite of this instance.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    /**
     * The instantiator of this instance.
     */
    protected transient IMMRObject ___instantiator;

    /**
     * Time of creation.
     */
    protected String ___createdAt;

    /**
     * The name of the user who created this instance
     */
    protected String ___createdBy;

    /**
     * Time of last change for this instance.
     */
    protected String ___lastChangedAt;

    /**
     * The name of the user who changed this instance for last time
     */
    protected String ___lastChangedBy;

    /**
     * Reference to the Release.
     */
    protected String ___release;

    /**
     * Deprecation flag of this instance.
     */
    protected int ___deprecated;

    /**
     * The fully qualified name of this instance.
     */
    protected String ___qualifiedName;

    /**
     * The fully qualified name of the immediate package of this instance.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * The immediate package of this instance.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    /**
     * Association impl class
     */
    protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;

    /**
     * The id of this association.
     */
    protected transient String ___associationId;

    /**
     * First associationEnd of this instance.
     */
    protected transient javax.jmi.model.AssociationEnd ___aeFirst;

    /**
     * Second associationEnd of this instance.
     */
    protected transient javax.jmi.model.AssociationEnd ___aeSecond;

    /**
     * Default constructor of this class.
     */
    public MemberSelectionGroupReferencesMemberSelectionsImpl() {
    }

    /**
     * Constructor for this class.
     *
     * @param repository the repository in which this instance is.
     */
    public MemberSelectionGroupReferencesMemberSelectionsImpl(IRepository repository) {
        this.___repository = repository;
        // Every instance built with a repository gets a fresh mofId, and equals and hashCode rely
        // on that mofId.
        this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    }// end of constructor

    //ASSOCIATION METHODS

    /**
     * Checks whether a specific link exists between two objects in this association.
     *
     * @param memberSelection  <code>MemberSelection</code> part of the association.
     * @param memberSelectionGroup  <code>MemberSelectionGroup</code> part of the association.
     *
     * @return  true  if the objects do form a link <br>
     *         false  if the objects do not form a link
     *
     * @throws javax.jmi.reflect.JmiException if
     *           <code>memberSelection</code> or <code>memberSelectionGroup</code> is not of the right type
     */
    public boolean exists(MemberSelection memberSelection, MemberSelectionGroup memberSelectionGroup)
    throws JmiException {
        return refLinkExists(memberSelection, memberSelectionGroup);
    }

    /**
     * Retrieves (with traversing the link in the direction from <code>memberSelectionGroup</code> to <code>memberSelection</code>)
     * the instances of <code>MemberSelection</code> that use the instance of
     * <code>MemberSelectionGroup</code> specified by <i>memberSelectionGroup</i>.
     *
     * @param memberSelectionGroup  The instance of <code>MemberSelectionGroup</code> whose associated instances of
     *                    <code>MemberSelection</code> are to be returned.
     * @return The collection of instances of <code>MemberSelection</code> resulting from traversal of the
     *         association link.
     */
    public Collection getMemberSelection(MemberSelectionGroup memberSelectionGroup)
    throws JmiException {
        // Unlike querySecondEnd(RefObject), this calls the container directly with no type check
        // and no setAssociationEnds call, and ___associationImpl must already have been set
        // through setAssociationImpl.
        return ___associationImpl.querySecondEnd(___associationId, memberSelectionGroup);
    }

    public Collection getMemberSelectionGroup(MemberSelection memberSelection)
    throws JmiException {
        // Same as getMemberSelection but in the opposite direction: a null ___associationImpl
        // throws a NullPointerException here.
        return ___associationImpl.queryFirstEnd(___associationId, memberSelection);
    }

    public boolean add(MemberSelection memberSelection, MemberSelectionGroup memberSelectionGroup)
    throws JmiException {
        return refAddLink(memberSelection, memberSelectionGroup);
    }

    public boolean remove(MemberSelection memberSelection, MemberSelectionGroup memberSelectionGroup)
    throws JmiException {
        return refRemoveLink(memberSelection, memberSelectionGroup);
    }

    public String toString() {
        // This reads the fields directly, so it does not fail when the qualified name or mofId is
        // null.
        return ___qualifiedName+"::"+___mofId+" ("+super.toString()+") ";
    }

    // -------------------------------------------------------------------------
    // JMI methods from RefObject
    // -------------------------------------------------------------------------

    /**
     * Returns the MetaObject of this instance.
     */
    public RefObject refMetaObject() {
        // Every call looks up the meta object by name in the repository; nothing is cached, and
        // the lookup needs ___repository to be set.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.MemberSelectionGroupReferencesMemberSelections" ,false);
    }

    /**
     * Returns the immediate outer package of this instance.
     * A package looked up by its qualified name is cached.
     */
    public RefPackage refImmediatePackage() {
        RefPackage result = null;

        if (___immediatePackage != null) {
            // A cached package whose qualified name is MOF_PACKAGE_M1_ROOT counts as no package,
            // so the root is never returned as an immediate package.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                result = null;
            }
            else {
                result = ___immediatePackage;
            }
        }
        else {
            // The lookup runs only when the name is set and is not the root name, and the result
            // is cached; a null lookup result is also cached as null, so the next call looks it up
            // again.
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
                result = ___immediatePackage;
            }
            else {
                result = null;
            }
        }
        return result;
    }

    /**
     * Returns the outer most package in which this instance is contained.
     * If this instance is not contained in a package, <code>this</code> is returned.
     * If this instance is contained in a package, the operation is invoked recursively, until the outer most package is reached.
     */
    public RefPackage refOutermostPackage() {
        RefPackage returnableValue = null;
        RefPackage pckg = null;
        pckg = refImmediatePackage();
        if (pckg == null) {
            // With no enclosing package this instance is cast to RefPackage; that cast throws a
            // ClassCastException unless the runtime object also implements RefPackage, which this
            // class does not declare.
            pckg = (RefPackage)this;
        }
        else {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pckg).get___QualifiedName())) {
                pckg = (RefPackage)this;
            }
        }
        // Recursion goes through the package's own refOutermostPackage; a null result keeps the
        // current package as the answer.
        if (pckg != null && !pckg.equals(this)) {
            returnableValue = pckg.refOutermostPackage();
            if (returnableValue != null) {
                pckg = returnableValue;
            }
        }

        return pckg;
    }

    /**
     * Returns the MofId of this instance, which is a techncal id.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Validates the constraints associated with this instance by means of a <code>Verifyer</code>.
     *
     * The invocation of this operation returns the list of those instances on which constraints are violated.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer verifyer = Verifyer.createVerifyer();
        return verifyer.refVerifyConstraints(this, deepVerify);
    }

    //-------------------------------------------------------------------------
    // Methods from IMMRObject-Interface
    //-------------------------------------------------------------------------

    /**
     * Returns The repository this element resides in.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Sets the repository this element resides in.
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Returns true if the passed object is a <code>RefBaseObject</code> with the same mofId
     * as <code>this</code>, or a <code>String</code> equal to the mofId of <code>this</code>.
     */
    public boolean equals(Object _this) {
        String mofId = null;

        if (_this instanceof RefBaseObject) {
            mofId = ((RefBaseObject)_this).refMofId();
        }
        else if (_this instanceof String) {
            mofId = (String)_this;
        }

        // A null ___mofId, as left by the default constructor, makes this throw a
        // NullPointerException. Any other object, or null, gives mofId null and so false; a String
        // equal to the mofId counts as equal, so equality is not symmetric with String.equals.
        return this.___mofId.equals(mofId);
    }//end equals

    /**
     * Getter method for the hash code.
     */
    public int hashCode() {
        // Matches equals by hashing only the mofId; it also throws a NullPointerException while
        // the mofId is unset.
        return this.___mofId.hashCode();
    }//end hashCode

    /**
     * Returns true if this instance was changed.
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * Returns true if this instance is new.
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * Returns the state of this instance.
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Changes the state of this instance.
     */
    public void set___State(StateEnum state) {
        // The new state is not set directly; StateEnum.changeState decides the result from the
        // current and the requested state.
        this.___state = StateEnum.changeState(this.___state, state);
    }

    /**
     * Returns the version of the generation with java metagenerator
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Sets the time of creation.
     */
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    /**
     * Returns the time of creation.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Sets the name of the user who created this instance
     */
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    /**
     * Returns the name of the user who created this instance
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Sets time of last change.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
     * Returns time of last change.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Sets the name of the user who changed this instance for last time
     */
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy  = lastChangedBy;
    }

    /**
     * Returns the name of the user who changed this instance for last time
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Sets the name of the Release.
     */
    public void set___Release(String release) {
        this.___release = release;
    }

    /**
     * Returns the name of the Release.
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * Sets the flag if this instance is deprecated.
     */
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    /**
     * Returns the flag if this instance is deprecated.
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * Sets the composite holding this instance.
     */
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        this.___composite = feature;
    }

    /**
     * Copies the mofId, the repository, the qualified names, the immediate package and the
     * administrative data from source. The composite is reset to null; the instantiator is not copied.
     */
    public void ___copy(IMMRObject source) {
        this.___mofId                        = source.get___MofId();
        this.___repository                   = source.get___Repository();
        this.___qualifiedName                = source.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
        this.___immediatePackage             = source.get___ImmediatePackage();
        // The composite is always cleared rather than copied from source, and ___instantiator and
        // ___associationImpl stay as they were.
        this.___composite                    = null;
        this.___createdAt                    = source.get___CreatedAt();
        this.___createdBy                    = source.get___CreatedBy();
        this.___lastChangedAt                = source.get___LastChangedAt();
        this.___lastChangedBy                = source.get___LastChangedBy();
        this.___release                      = source.get___Release();
        this.___deprecated                   = source.get___Deprecated();
    }

    /**
     * Returns the mofId of this object
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Sets the mofId of this object.
     */
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    /**
     * Returns fully qualified name.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Returns fully qualified name of the immediate package.
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Returns the immediate package.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Sets the fully qualified name of this instance.
     */
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * Sets the fully qualified name of the immediate package of this instance.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Sets the immediate package of this instance.
     * If the qualified name of <code>immediatePackage<code> is MOF_PACKAGE_M1_ROOT
     * the packgae will be set to null.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The root package is stored as null, the same rule refImmediatePackage applies when
        // reading it.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        }
        else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * Returns all instantiators of the instantiator-hierarchy.
     * Each further instantiator up the hierarchy is inserted at the front of the list,
     * so the outermost instantiator comes first.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        // Walks up the chain until an instantiator has none. Inserting at index 0 reverses the
        // order, so for a chain A → B → C starting at this instance's instantiator A, the list is
        // [C, B, A]. The walk never ends if the chain loops.
        for (IMMRObject instantiator = get___Instantiator(); instantiator != null; instantiator = instantiator.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(instantiator);
            }
            else {
                list.add(0, instantiator);
            }
        }
        return list;
    }

    /**
     * Gets the instantiator.
     */
    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    /**
     * Sets the instantiator.
     */
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    /**
     * Returns true if the actual implementation throws constraint violation
     * exception, otherwise false is returned.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Sets the association impl class for this association, uses the qualified name of the association as
     * association id and registers the association end multiplicities.
     */
    public void setAssociationImpl(AssociationsContainer aci) {
        this.___associationImpl = aci;
        //the qualified name serves as association id
        setAssociationId(___qualifiedName);
        // The multiplicities are registered under the qualified name, which must be set before
        // this call, since it is also used as the association id; a null qualified name leaves the
        // id null for every later container call.
        aci.addAssociationEndInfo( ___qualifiedName,
                                   new MultiplicityTypeImpl(1, -1, false, true),
                                   new MultiplicityTypeImpl(0, -1, false, true),
                                   false,
                                   false );
    }

    /**
     * Queries the association from the side of <code>obj</code> at the association end <code>end</code>.
     * Throws a <code>TypeMismatchException</code> if <code>obj</code> is neither a <code>MemberSelection</code>
     * nor a <code>MemberSelectionGroup</code>, and an <code>InvalidCallException</code> if <code>end</code>
     * is not an end of this association.
     */
    public Collection refQuery(RefObject end, RefObject obj) {
        Collection c = null;
        if((obj instanceof MemberSelection) || (obj instanceof MemberSelectionGroup)) {
            // The ends are resolved first, since ___aeFirst and ___aeSecond are read below.
            setAssociationEnds();
            if (___aeFirst.equals(end) || (___aeSecond.equals(end))) {
                // Delegates by end name, so the call goes through refQuery(String, RefObject),
                // which then checks the type of obj against the chosen end.
                c = refQuery(((AssociationEnd)end).getName(), obj);
            }
            else {
                throw new javax.jmi.reflect.InvalidCallException(end, end.refMetaObject());
            }
        }
        else {
            // A wrong obj is reported against MemberSelection even though a MemberSelectionGroup
            // would also be accepted; a null obj throws a NullPointerException from
            // obj.refMetaObject().
            throw new javax.jmi.reflect.TypeMismatchException(MemberSelection.class, obj, obj.refMetaObject());
        }
        return c;
    }

    /**
     * Retrieves (with traversing the link in the direction from <code>memberSelection</code> to <code>memberSelectionGroup</code>)
     * the instances of <code>MemberSelectionGroup</code> linked to the instance of
     * <code>MemberSelection</code> specified by <i>queryObject</i>.
     *
     * @param queryObject  The instance of <code>MemberSelection</code> whose associated instances of
     *                    <code>MemberSelectionGroup</code> are to be returned.
     * @return the list of instances of <code>MemberSelectionGroup</code> resulting from traversal of the
     *         association link.
     */
    public List queryFirstEnd(RefObject queryObject) {
        List retVal;
    	if(queryObject instanceof MemberSelection) {
    		setAssociationEnds();
    		retVal = ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
        }else{
            // A null queryObject fails the instanceof test and then throws a NullPointerException
            // from queryObject.refMetaObject().
            throw new TypeMismatchException(MemberSelection.class, queryObject, queryObject.refMetaObject());
        }
    	return retVal;
    }

    public List querySecondEnd(RefObject queryObject) {
        List retVal; 
    	if(queryObject instanceof MemberSelectionGroup) {
    		setAssociationEnds();
    		retVal = ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
        }else{
            // The expected type reported here is MemberSelectionGroup, the only type this method
            // accepts.
            throw new TypeMismatchException(MemberSelectionGroup.class, queryObject, queryObject.refMetaObject());
        }
    	return retVal;
    }

    /**
     * Checks whether a specific link exists between two objects in this association.
     *
     * @param firstEnd  <code>MemberSelection</code> part of the association.
     * @param secondEnd  <code>MemberSelectionGroup</code> part of the association.
     *
     * @return  true  if the objects do form a link <br>
     *         false  if the objects do not form a link
     *
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        boolean retVal = true;
        // A null end passes the type checks and goes on to the container unchanged, so the
        // container decides how a missing end is handled.
        if(firstEnd != null && !(firstEnd instanceof MemberSelection)) {
            throw new TypeMismatchException(MemberSelection.class, firstEnd, firstEnd.refMetaObject());
        }
        if(secondEnd != null && !(secondEnd instanceof MemberSelectionGroup)) {
            throw new TypeMismatchException(MemberSelectionGroup.class, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        retVal = ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
        return retVal;
    }

    /**
     * Creates a link between <code>MemberSelection</code> and <code>MemberSelectionGroup</code>.
     *
     * @param firstEnd is the <code>MemberSelection</code> instance to be connected
     * @param secondEnd is the <code>MemberSelectionGroup</code> instance to be connected
     *
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        // Same checks as refLinkExists: the first end must be a MemberSelection and the second a
        // MemberSelectionGroup; a swapped pair throws a TypeMismatchException here before the
        // container is touched.
        if(firstEnd != null && !(firstEnd instanceof MemberSelection)) {
            throw new TypeMismatchException(MemberSelection.class, firstEnd, firstEnd.refMetaObject());
        }
        if(secondEnd != null && !(secondEnd instanceof MemberSelectionGroup)) {
            throw new TypeMismatchException(MemberSelectionGroup.class, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Removes the link that is formed by <code>firstEnd</code> and <code>secondEnd</code>.
     *
     * @param firstEnd the <code>MemberSelection</code> instance
     * @param secondEnd the <code>MemberSelectionGroup</code> instance
     *
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
                // Type checks mirror refAddLink, so a pair that could be added can also be removed
                // with the same argument order.
                if(firstEnd != null &&!(firstEnd instanceof MemberSelection)) {
            throw new TypeMismatchException(MemberSelection.class, firstEnd, firstEnd.refMetaObject());
        }
        if(secondEnd != null && !(secondEnd instanceof MemberSelectionGroup)) {
            throw new TypeMismatchException(MemberSelectionGroup.class, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Sets the association ends from the meta object of this association, if they are not set yet.
     */
    private void setAssociationEnds() {
        // Ends are resolved lazily from the meta object; every query and link method calls this
        // first, because refQuery(RefObject, RefObject) and refQuery(String, RefObject) read
        // ___aeFirst and ___aeSecond and would fail with a NullPointerException while they are
        // still null.
        if(___aeFirst == null || ___aeSecond == null) {
            javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();
            
            // Set the assicaion ends
            java.util.Iterator iter = assocMeta.getContents().iterator();
            // The loop stops as soon as both ends are found, so only the first two AssociationEnd
            // entries of the contents are used, in iteration order; any later ends are ignored.
            while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                Object o = iter.next();
                if(o instanceof AssociationEnd) {
                    if(___aeFirst == null) {
                        ___aeFirst = (AssociationEnd) o;
                        // continue keeps one AssociationEnd from filling both fields; the second
                        // end is taken from a later element of the contents.
                        continue;
                    }
                    if(___aeSecond == null) {
                        ___aeSecond = (AssociationEnd) o;
                    }
                }
            }
        }
    }

    /**
     * Returns the id for this association class. This id is used to access the instance in the
     * AssociationsContainer.
     */
    public String getAssociationId(){
        return this.___associationId;
    }

    public void setAssociationId(String qualifiedName){
        this.___associationId = qualifiedName;
    }

    /**
     * This operation returns the mof layer where this interface is defined.
     *
     * @return Integer 1
     */

     protected int getMofLayer() {
        return 1;
     }//end getMofLayer


    public Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public Collection refQuery(String endName, RefObject ref) {
        setAssociationEnds();
        Collection c = null;
        // The end name picks the direction: the first end's name goes to queryFirstEnd, which
        // needs a MemberSelection, and the second end's name goes to querySecondEnd, which needs a
        // MemberSelectionGroup.
        if(___aeFirst.getName().compareTo(endName) == 0){
            c = queryFirstEnd(ref);
        }
        else if(___aeSecond.getName().compareTo(endName) == 0){
            c = querySecondEnd(ref);
        }
        else{
            // Any name matching neither end is rejected here, including a null name only if the
            // compareTo calls before it return normally.
            throw new javax.jmi.reflect.InvalidNameException(endName);
        }
        return c;
    }

    public List queryFirstEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public List querySecondEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }
    
    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }
}
