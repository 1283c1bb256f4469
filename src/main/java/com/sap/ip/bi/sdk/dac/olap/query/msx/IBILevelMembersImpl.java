package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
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

import org.omg.cwm.analysis.olap.Level;

/**
 * Repository-backed implementation of IBILevelMembers. Plain attributes (id, label, description,
 * active, joinType) live in fields, while memberSet, compositeMemberSetExpression and level are
 * stored as links in the repository's associations container, so those accessors need a repository
 * to be set.
 */
public class IBILevelMembersImpl
             implements Serializable, 
                        IMMRObject, 
                        IBILevelMembers  {

    // Default constructor
    public IBILevelMembersImpl() {
    }

    /**
     * The MOF id is generated here and drives equals and hashCode, so two objects built with this
     * constructor are never equal. The no-argument constructor leaves the id null, and equals or
     * hashCode then throw until set___MofId or ___copy supplies one.
     */
    public IBILevelMembersImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    private String __id;

    public String getId() {
        return __id;
    }

    /**
     * Every attribute setter also marks the object changed, so is___Changed reports it for
     * storing. The final state comes from StateEnum.changeState and is not simply overwritten.
     */
    public void setId(String newValue) {
        __id = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    private String __label;

    public String getLabel() {
        return __label;
    }

    public void setLabel(String newValue) {
        __label = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    private String __description;

    public String getDescription() {
        return __description;
    }

    public void setDescription(String newValue) {
        __description = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    private boolean __active = false;

    public boolean isActive() {
        return __active;
    }

    public void setActive(boolean newValue) {
        __active = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    private IBIJoinType __joinType;

    public IBIJoinType getJoinType() {
        return __joinType;
    }

    public void setJoinType(IBIJoinType newValue) {
        __joinType = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Reads the first link found at the second end of the member-set reference association. It
     * returns null when there is no link, and if several links exist only the first one the
     * iterator yields is used.
     */
    public IBIMemberSet getMemberSet() {
        List list_ = ___repository.getAssociationsContainer(1).
                querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", this);
        Object o_ = null;
        if (list_ != null && list_.size() > 0) {
            o_ = list_.iterator().next();
        }
        return (IBIMemberSet) o_;
    }

    /**
     * Same lookup pattern as getMemberSet, using the composite-ownership association. It returns
     * null when this expression is not owned by any composite.
     */
    public IBICompositeMemberSetExpression getCompositeMemberSetExpression() {
        List list_ = ___repository.getAssociationsContainer(1).
                querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", this);
        Object o_ = null;
        if (list_ != null && list_.size() > 0)
            o_ = list_.iterator().next();
        return (IBICompositeMemberSetExpression) o_;
    }

    /**
     * Unlike the two getters above, this queries the first end of the association. The level link
     * is stored with this object on the other side, and setLevel must keep that orientation.
     */
    public Level getLevel() {
        List list_ = ___repository.getAssociationsContainer(1).
                queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILevelMembersReferenceLevel", this);
        Object o_ = null;
        if (list_ != null && list_.size() > 0) {
            o_ = list_.iterator().next();
        }
        return (Level) o_;
    }

    /**
     * This only adds a link and never removes an existing one. Calling it twice can leave several
     * level links, and getLevel then returns only the first found. The attribute setters change
     * the state, but this method does not.
     */
    public void setLevel(Level newValue) {
        ___repository.getAssociationsContainer(1).refAddLink(
                "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILevelMembersReferenceLevel",
                this,
                newValue);
    }

    /**
     * This builds the object directly from the attribute values without calling the setters, so
     * the state stays STATE_NEW instead of being marked changed.
     */
    public IBILevelMembersImpl(IRepository repository, String id, String label, String description, boolean active, IBIJoinType joinType) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        __id = id;
        __label = label;
        __description = description;
        __active = active;
        __joinType = joinType;

    }

    /** The constant string used by the method "toString" for abbreviation. */
    private static final String STRING_ABBREVIATION = "...";

    /** Maximum length of the string returned by toString() method for the elements of the instance. */
    private static final int STRING_MAX_LEN = 20;

    /**
     * Return a string representation of MMRObject
     * @return string describing the instance
     * @dsdoc:ignore
     */
    public String toString() {
        // The output format is qualifiedName::mofId(name='value',...,). Each value is read through
        // refGetValue, a null value prints as 'null', and a trailing comma comes before the
        // closing parenthesis.
        String result_  =  ___qualifiedName  +  "::"  +  ___mofId  +  "(" ;
        // local variables
        String attrValue_;        
        // start refGetValue() "id" block
        Object attrV_  =  refGetValue("id")  ;
        
        if (attrV_  ==  null ) {
            attrValue_  =  null;
        } else {
            attrValue_  =  attrV_.toString();
        } ;
        // Values longer than 20 characters are cut to 20 and "..." is added. For example, a
        // 25-character id prints as its first 20 characters followed by "...", 23 characters in
        // all.
        if (  (attrValue_  !=  null) && (attrValue_.length()  >  STRING_MAX_LEN)  )  {
            attrValue_  =  attrValue_.substring(0 , STRING_MAX_LEN)  +  STRING_ABBREVIATION;
        } ;
        result_  =  result_  +  "id" + "=" +  "\'" + attrValue_ + "\'" ;
        //end of refGetValue()
        result_  =  result_  +  ','  ;
        // start refGetValue() "label" block
        Object attrV_1_  =  refGetValue("label")  ;
        
        if (attrV_1_  ==  null ) {
            attrValue_  =  null;
        } else {
            attrValue_  =  attrV_1_.toString();
        } ;
        if (  (attrValue_  !=  null) && (attrValue_.length()  >  STRING_MAX_LEN)  )  {
            attrValue_  =  attrValue_.substring(0 , STRING_MAX_LEN)  +  STRING_ABBREVIATION;
        } ;
        result_  =  result_  +  "label" + "=" +  "\'" + attrValue_ + "\'" ;
        //end of refGetValue()
        result_  =  result_  +  ','  ;
        // start refGetValue() "description" block
        Object attrV_2_  =  refGetValue("description")  ;
        
        if (attrV_2_  ==  null ) {
            attrValue_  =  null;
        } else {
            attrValue_  =  attrV_2_.toString();
        } ;
        if (  (attrValue_  !=  null) && (attrValue_.length()  >  STRING_MAX_LEN)  )  {
            attrValue_  =  attrValue_.substring(0 , STRING_MAX_LEN)  +  STRING_ABBREVIATION;
        } ;
        result_  =  result_  +  "description" + "=" +  "\'" + attrValue_ + "\'" ;
        //end of refGetValue()
        result_  =  result_  +  ','  ;
        // start refGetValue() "active" block
        Object attrV_3_  =  refGetValue("active")  ;
        
        if (attrV_3_  ==  null ) {
            attrValue_  =  null;
        } else {
            attrValue_  =  attrV_3_.toString();
        } ;
        if (  (attrValue_  !=  null) && (attrValue_.length()  >  STRING_MAX_LEN)  )  {
            attrValue_  =  attrValue_.substring(0 , STRING_MAX_LEN)  +  STRING_ABBREVIATION;
        } ;
        result_  =  result_  +  "active" + "=" +  "\'" + attrValue_ + "\'" ;
        //end of refGetValue()
        result_  =  result_  +  ','  ;
        // start refGetValue() "joinType" block
        Object attrV_4_  =  refGetValue("joinType")  ;
        
        if (attrV_4_  ==  null ) {
            attrValue_  =  null;
        } else {
            attrValue_  =  attrV_4_.toString();
        } ;
        if (  (attrValue_  !=  null) && (attrValue_.length()  >  STRING_MAX_LEN)  )  {
            attrValue_  =  attrValue_.substring(0 , STRING_MAX_LEN)  +  STRING_ABBREVIATION;
        } ;
        result_  =  result_  +  "joinType" + "=" +  "\'" + attrValue_ + "\'" ;
        //end of refGetValue()
        result_  =  result_  +  ','  ;
        result_  =  result_  + ")" ;
        return result_ ;
    }

    /**
     * Returns the metaobject of the instance. From JMI 
     * Specification.
     * @return metaobject of the instance.
     * @dsdoc:ignore
     */
    public RefObject refMetaObject() {
        // The metaobject is looked up by name in the repository's M2 layer every time, so this
        // needs a repository that also implements IRepositoryM2.
        return ((IRepositoryM2)___repository). selectM2ByName(
                          "com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers", false);
    }

    /**
     * Returns a reference to the immediate Package that contains the instance. From JMI 
     * Specification.
     * @return reference to the immediate package.
     * @dsdoc:ignore
     */
    public RefPackage refImmediatePackage() {
        // The M1 root package counts as no package, so null is returned for it. If no package
        // reference is cached, the package is resolved once from its stored qualified name and
        // cached. When neither source exists, the result is null.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        }
        else if (___qualifiedNameImmediatePackage != null && 
                 ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // resolve the package lazily from its qualified name
            ___immediatePackage =
                ((IRepositoryM1)___repository).
                getTopLevelPackageM1().
                refPackage(___qualifiedNameImmediatePackage);
        }
        
        return ___immediatePackage;
    }

    /**
     * Returns a reference to the outermost Package that contains 
     * the instance. From JMI Specification.
     * @return reference to the outermost package.
     * @dsdoc:ignore
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();

        // With no enclosing package, or only the M1 root, the object reports itself as its
        // outermost package. This cast fails unless the runtime object also implements RefPackage.
        if (rp == null) 
          return (RefPackage)this;
        //  the M1 root package is treated like no package
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
          return (RefPackage)this;
        
        // Otherwise the search goes upward through the package's own refOutermostPackage. The
        // immediate package is kept if that call returns null.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        } 
        return rp;
    }

    /**
     * Returns a unique identity of the instance. From JMI 
     * Specification.
     * @return Unique identity of the instance.
     * @dsdoc:ignore
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * JMI Constraints. From JMI Specification.
     * Verifies whether the current reference object is consistent with 
     * all the constraints. Any objects that violate one or more of the 
     * constraints are returned by this method.
     * @param deepVerify Deep verification flag
     * @return collection of ConstraintViolationException or 
     * VerifyConstraintsException.
     * @dsdoc:ignore
     */
    public Collection  refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Transient Attribute. Property contains the repository that is used 
     * for querying links and navigation through association proxy
     * classes.
     * @return repository that is used for querying links and 
     * navigation.
     * @dsdoc:ignore
     */
      public IRepository    get___Repository() {
     	return ___repository;                                             
     }
      
    /**
     * Transient Attribute. Property contains the repository that is used 
     * for querying links and navigation through association proxy
     * classes.
     * @param repository to be set. 
     * @dsdoc:ignore
     */
    public void set___Repository(IRepository repository) {
         ___repository = repository;
    }

    /**
     * An object identifier must not change in its life cycle and is unique 
     * within a storage manager, i.e. a database or file or repository. 
     * @param other object to compare this to.
     * @return true if the other object has the same id.
     * @dsdoc:ignore
     */
    public boolean equals(Object other) {
        String otherMofId = null;

        // Identity depends only on the MOF id. Another RefBaseObject with the same id, or a String
        // equal to the id, compares equal. Because of this, equals is not symmetric with
        // String.equals.
        if(other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if(other instanceof String) {
            otherMofId = (String)other; 
        }

        return ___mofId.equals(otherMofId);
    }

    /**
     *  Generate hashcode from the unique identifier of this object.
     *  @return the hashcode 
     *  @dsdoc:ignore
     */
    public int  hashCode() {
        // This must stay consistent with equals, and it throws while the MOF id is null.
        return ___mofId.hashCode();
    }

    /**
    * {@inheritDoc} 
    */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
    * It is necessary for storing in repository 
    * @return true, if object is new
    * @dsdoc:ignore
    */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
    * JMI Attribute. Property contains the state of the object from the 
    * point of view of the SAP mapping, defined by the enum class 
    * StateEnum.
    * @return enum value -- the state of the object   
    * @dsdoc:ignore
    */
    public StateEnum get___State() {
        return ___state;
    }

    /**
    * JMI Attribute. Property contains the state of the object from the 
    * point of view of the SAP mapping, defined by the enum class 
    * StateEnum. 
    * @param state to set
    * @dsdoc:ignore    
    */
    public void set___State(StateEnum state) {
        // The requested state goes through StateEnum.changeState, so the result depends on the
        // current state and is not always the value passed in.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
    * Transient Attribute. Property contains the version of the generator 
    * (metamodel) used for generating the object.  
    * @return version of the generator.
    * @dsdoc:ignore
    */
    public String get___GeneratorVersion() {
        return "1.1.1";
    }

    /**
    * Property contains date of the creation of the object    
    * @dsdoc:ignore
    */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /**
    * Property contains date of the creation of the object    
    * @return date of the creation of the object.
    * @dsdoc:ignore
    */

    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
    * Property contains the name of the object's creator    
    * @dsdoc:ignore
    */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
    * Property contains the name of the object's creator    
    * @return name of the object's creator.
    * @dsdoc:ignore
    */

    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
    * Property contains date of the last modification of the object    
    * @dsdoc:ignore
    */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
    * Property contains date of the last modification of the object    
    * @return date of the last modification of the object.
    * @dsdoc:ignore
    */

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
    * Property contains the name of the last user that changed the 
    * object    
    * @dsdoc:ignore
    */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
    * Property contains the name of the last user that changed the 
    * object    
    * @return name of the last user that changed the object.
    * @dsdoc:ignore
    */

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
    * Denotes the version information of the model in which the 
    * modelling element was created. In the case of extensions 
    * pertains to the version of the extension itself.   
    * @dsdoc:ignore
    */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
    * Get the release in which the modelling element was created. In 
    * the case of extensions pertains to the version of the extension 
    * itself.   
    * @return release.
    * @dsdoc:ignore
    */
    public String get___Release() {
        return ___release;
    }

    /**
    * Setting ___deprecated property. A set value means that this 
    * element is deprecated and any clients should not use it.        
    * @dsdoc:ignore
    */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
    * Deprecated flag. A set value means that this element is 
    * deprecated and any clients should not use it.        
    * @return the deprecated flag.
    * @dsdoc:ignore
    */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
    * JMI Attribute. This attribute is set or reset by association 
    * functionality and denotes composite, from which this feature was 
    * got.  
    * @dsdoc:ignore
    */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
    * JMI Method. Copy content of IMMRObject to current object.  
    * @dsdoc:ignore
    */

    public void ___copy(IMMRObject o) {
        
        // This takes over the identity of the source object, including its MOF id, so afterwards
        // both objects compare equal. The composite is cleared, not copied, and the state is left
        // as it is.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;
        //unchanged
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();

         
        // The model attributes are copied only when the source is also an IBILevelMembers.
        // Otherwise only the bookkeeping fields set above are taken over.
        if(o instanceof IBILevelMembers){
            //attribute __id
            __id = ((IBILevelMembers)o).getId();
            //attribute __label
            __label = ((IBILevelMembers)o).getLabel();
            //attribute __description
            __description = ((IBILevelMembers)o).getDescription();
            //attribute __active
            __active = ((IBILevelMembers)o).isActive();
            //attribute __joinType
            __joinType = ((IBILevelMembers)o).getJoinType();
         
        }
    }

    // Fields

    /** 
     * Mof Id 
     */
    protected String ___mofId;

    /**
     * Mof Id 
     * @return mof id of the instance.
     * @dsdoc:ignore
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Mof Id 
     * @param mofId id to be set
     * @dsdoc:ignore
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /** 
     * Object state from the point of view of the SAP mapping, 
     * defined by the enum class StateEnum.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    static final long serialVersionUID = -363947227L;

    /**
     * JMI interface: Implementation version. 
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * JMI interface: Qualified name of the metaobject. 
     */
    protected String ___qualifiedName;

    /**
     * JMI interface: interface that is used for association proxy algorithms.
     */
    protected transient IRepository ___repository;

    /**
     * JMI interface: interface that is used for association proxy algorithms.
     */
    protected transient RefObject ___metaObject;

    /**
     * JMI interface: interface that is used for association proxy algorithms.
     */
    protected transient RefFeatured ___composite = null;

    /**
     * JMI interface: interface that is used for association proxy algorithms.
     */
    protected transient IMMRObject ___instantiator;

    /**
     * Property contains date of the creation of the object. 
     */
    protected String ___createdAt;

    /**
     * Property contains the name of the object's creator. 
     */
    protected String ___createdBy;

    /**
     * Property contains date of the last modification of the object. 
     */
    protected String ___lastChangedAt;

    /**
     * Property contains the name of the last user that changed the object. 
     */
    protected String ___lastChangedBy;

    /**
     * Version information: e.g. [1,1,2]  
     */
    protected String ___release;

    /**
     * Whenever this value is set this model element is deprecated. Any 
     * client should not use an element that is deprecated.   
     */
    protected int ___deprecated;

    /**
     * JMI interface: storing qualifiedName of the immediatePackage.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * JMI interface: use immediatePackage to navigate within extents in the container.
     */
    protected transient RefPackage ___immediatePackage = null;

    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Passing the M1 root package clears the reference, keeping the same "root means no package"
     * rule as refImmediatePackage.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null &&
            ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") )
            ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }

    /**
     * Walks the instantiator chain starting at the direct instantiator. Each ancestor is inserted
     * at the front, so the result runs from the outermost instantiator to the direct one. It is
     * empty when there is no instantiator, and a cycle in the chain would never end.
     */
    public List /*IMMRObject*/ get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);

        for(IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator() ) {
            if (list.size() == 0) 
                list.add(parent);
            else 
                list.add(0, parent);
        }
        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * Flag defining how MMR invocation methods handle 
     * ConstraintViolationExceptions, which are thrown as part of their 
     * operation.
     */
    public boolean throwsConstraintViolations() {
        return false;
    }

    /**
     * Features that are not ModelElement, including null, are ignored without raising an error.
     */
    public void refSetValue(RefObject feature, Object value) {
        if (feature != null && feature instanceof ModelElement)
            this.refSetValue(((ModelElement)feature).getName(), value);
    }

    /**
     * Sets the value of the attribute or association end identified 
     * by the corresponding <code>RefObject</code>.
     * @param featureName name of value to set
     * @param value value to set
     * @dsdoc:ignore
     */
    public void  refSetValue(String featureName, Object value) 
    {
        // The names match exactly and are case-sensitive. The names memberSet and
        // compositeMemberSetExpression are readable but not settable here, so setting them throws
        // InvalidCallException.
        if ( featureName == null )   {
            throw new InvalidNameException( featureName );
        } else if ( featureName.compareTo( "id" ) == 0 )   { 
                __id = (String)value;
                set___State(StateEnum.STATE_CHANGED);
        } else if ( featureName.compareTo( "label" ) == 0 )   { 
                __label = (String)value;
                set___State(StateEnum.STATE_CHANGED);
        } else if ( featureName.compareTo( "description" ) == 0 )   { 
                __description = (String)value;
                set___State(StateEnum.STATE_CHANGED);
        } else if ( featureName.compareTo( "active" ) == 0 )   { 
                // A null value or one that is not Boolean fails here with a runtime exception, and
                // the field stays unchanged. Other attributes also fail on a wrong type through
                // their casts.
                __active = ((Boolean)value).booleanValue();
                set___State(StateEnum.STATE_CHANGED);
        } else if ( featureName.compareTo( "joinType" ) == 0 )   { 
                __joinType = (IBIJoinType)value;
                set___State(StateEnum.STATE_CHANGED);
        } else if ( featureName.compareTo( "level" ) == 0 )   { 
                setLevel((Level)value);
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    /**
     * Features that are not ModelElement give null rather than an exception.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement)
            return this.refGetValue(((ModelElement)feature).getName());
        else
            return null;
    }

    /**
     * Returns the value of the attribute or association end 
     * identified by the corresponding <code>RefObject</code>.
     * @param featureName feature name
     * @dsdoc:ignore
     */
    public Object  refGetValue(String featureName) 
    {
        if ( featureName == null )   {
            throw new InvalidNameException( featureName );
        } else if ( featureName.compareTo( "id" ) == 0 )   { 

            return __id;
        } else if ( featureName.compareTo( "label" ) == 0 )   { 

            return __label;
        } else if ( featureName.compareTo( "description" ) == 0 )   { 

            return __description;
        } else if ( featureName.compareTo( "active" ) == 0 )   { 

            return new Boolean(__active);
        } else if ( featureName.compareTo( "joinType" ) == 0 )   { 

            return __joinType;
        } else if ( featureName.compareTo( "memberSet" ) == 0 )   { 

            return getMemberSet();
        } else if ( featureName.compareTo( "compositeMemberSetExpression" ) == 0 )   { 

            return getCompositeMemberSetExpression();
        } else if ( featureName.compareTo( "level" ) == 0 )   { 

            return getLevel();
        } else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }

    // JMI interface impl
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException{
        return null;
    }

    // JMI interface impl
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException{
        return null;
    }

    /**
     * JMI interface: Checks whether the instance is of the given type. 
     * The type has to be specified by a meta object. If supertypes 
     * are considered, the instance class does not have to match 
     * the meta object exactly.
     * @param objType meta object of the type
     * @param including whether supertypes of the instance's class are considered
     */
    public boolean refIsInstanceOf(RefObject  objType,boolean including) {
        boolean _result = false;
        MofClass cls = (MofClass)objType;
        Utilities u = Utilities.getUtilities();
        // The first check compares the encoded qualified name of the requested class. If that
        // fails and supertypes are allowed, the supertypes from the M2 metaobject are checked by
        // their plain qualified names until one matches.
        _result = (___qualifiedName.compareTo(u.encodeQualifiedName(cls.getQualifiedName())) == 0);
        if (!_result && including){
            MofClass myClass= (MofClass)refMetaObject();
            Iterator i = ((GeneralizableElement)myClass).allSupertypes().iterator();
            while(i.hasNext() && !_result) {
                MofClass mySpuerclasses = (MofClass)i.next();
                _result = (cls.getQualifiedName().equals(mySpuerclasses.getQualifiedName()));
            } // end while
        } // end if
        return _result;
    } // end method


    /**
     * JMI interface: Reference to RefClass interface 
     */
    public RefClass refClass() {
        // The class name is the part after the last dot of the qualified name, or the whole name
        // if there is no dot. This throws when no immediate package can be resolved.
        RefPackage p = refImmediatePackage();
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n+1);
        return p.refClass(name);
    }






    /**
     * JMI interface: Reference to Feature interface 
     */
    public RefFeatured refImmediateComposite() {
       return ___composite;
    }

    public RefFeatured refOutermostComposite() {
        return (RefFeatured) this;
    }

    /**
     * MMR Internal method. Delete site
     * @dsdoc:ignore
     */
    public void refDelete() 
    {
        // The work list holds only this object, so the loop removes this object's own repository
        // links but deletes nothing else. Then the instance is removed from its RefClass. Deleting
        // other entries recursively would require them to differ from this object, to avoid
        // calling itself again.
        ___composite = null;
        
        // accessory variables
        List whatToDelete = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
    
        // find objects to delete
        whatToDelete.add(this);
        i = whatToDelete.iterator();

        while(i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
            	if (!ro.equals(this)) ro.refDelete(); // avoid infinite loop
            	
                ((IRepositoryM1)___repository).
                    removeAllLinksM1(ro);
            }
        }
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }

  static Class refBaseObjectClass;

  public AssociationsContainer get___AssociationsContainer() 
  {
    return null;
  }
 	
  /**
   * RefBaseObject is loaded by name once, and its class serves as the logging location. A missing
   * class turns into NoClassDefFoundError when this class is initialized.
   */
  protected static final Location ___location =
  	Utilities.getUtilities().getLocation((refBaseObjectClass  ==  null)?
  	 refBaseObjectClass  = loadClass("javax.jmi.reflect.RefBaseObject"): refBaseObjectClass );
  	
  static Class loadClass(String className) {
	  try {
    	return Class.forName(className);
	  } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	  }
  }	  
}
