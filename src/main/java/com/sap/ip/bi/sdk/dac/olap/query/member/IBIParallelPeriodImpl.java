package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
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

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * <code>IBIParallelPeriodImpl</code> implements <i>IBIParallelPeriod</i><br>
 */
public class IBIParallelPeriodImpl
	implements Serializable, IMMRObject, IBIParallelPeriod
{
    static final long serialVersionUID = -1038625960L;
    /**
     * The Class object is looked up once and cached in refBaseObjectClass, so later loads of this
     * class reuse it rather than calling Class.forName again.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((IBIParallelPeriodImpl.refBaseObjectClass==null) ? (IBIParallelPeriodImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):IBIParallelPeriodImpl.refBaseObjectClass);
    protected String ___mofId;
    /**
     * New objects start in STATE_NEW. Since the field is transient, a deserialized object gets no
     * state, and the repository and cached package are also missing until they are set again.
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
    private String __id;
    private String __label;
    private String __description;
    private String __name;
    private VisibilityKind __visibility;

    public IBIParallelPeriodImpl()
    {
    } //end of constructor

    /**
     * Constructor
     * @param repository
     *   The creating <code>IRepository</code>.
     */
    public IBIParallelPeriodImpl(IRepository repository)
    {
        ___repository = repository;
        // Each new instance gets a fresh MOF id, which equals and hashCode depend on. The
        // no-argument constructor leaves the id null.
        ___mofId = Repository.createMofId();
    } //end of constructor

    /**
     * Gettermethod
     * Returns the value of attribute id
     * @return
     *   The value of <i>this.id</i> as <code>String</code>.
     */
    public String getId()
    {
        return __id;
    } //end of getter-method

    /**
     * Settermethod.
     */
    public void setId(String newValue)
    {
        // Every attribute setter marks the object changed, whatever the value.
        __id = newValue;
        set___State(StateEnum.STATE_CHANGED);
    } //end of setter-method

    /**
     * Gettermethod
     * Returns the value of attribute label
     * @return
     *   The value of <i>this.label</i> as <code>String</code>.
     */
    public String getLabel()
    {
        return __label;
    } //end of getter-method

    /**
     * Settermethod.
     */
    public void setLabel(String newValue)
    {
        __label = newValue;
        set___State(StateEnum.STATE_CHANGED);
    } //end of setter-method

    /**
     * Gettermethod
     * Returns the value of attribute description
     * @return
     *   The value of <i>this.description</i> as <code>String</code>.
     */
    public String getDescription()
    {
        return __description;
    } //end of getter-method

    /**
     * Settermethod.
     */
    public void setDescription(String newValue)
    {
        __description = newValue;
        set___State(StateEnum.STATE_CHANGED);
    } //end of setter-method

    /**
     * Gettermethod
     * Returns the value of attribute name
     * @return
     *   The value of <i>this.name</i> as <code>String</code>.
     */
    public String getName()
    {
        return __name;
    } //end of getter-method

    /**
     * Settermethod.
     */
    public void setName(String newValue)
    {
        __name = newValue;
        set___State(StateEnum.STATE_CHANGED);
    } //end of setter-method

    /**
     * Gettermethod
     * Returns the value of attribute visibility
     * @return
     *   The value of <i>this.visibility</i> as <code>VisibilityKind</code>.
     */
    public VisibilityKind getVisibility()
    {
        return __visibility;
    } //end of getter-method

    /**
     * Settermethod.
     */
    public void setVisibility(VisibilityKind newValue)
    {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    } //end of setter-method

    /**
     * Gettermethod
     * Returns the value of reference (role)clientDependency
     * @return
     *   The <code>Collection</code> of associated objects.
     */
    public java.util.Collection getClientDependency()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient" , this);
    } //end of getter-method

    /**
     * Gettermethod
     * Returns the value of reference (role)constraint
     * @return
     *   The <code>Collection</code> of associated objects.
     */
    public java.util.Collection getConstraint()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint" , this);
    } //end of getter-method

    /**
     * Gettermethod
     * Returns the value of reference (role)importer
     * @return
     *   The <code>Collection</code> of associated objects.
     */
    public java.util.Collection getImporter()
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements" , this);
    } //end of getter-method

    /**
     * Gettermethod
     * Returns the value of reference (role)namespace
     * @return
     *   The associated object.
     */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace()
    {
        // Only the first linked element is returned for single-valued references; an empty or null
        // result gives null.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership" , this);
        Object o = null;
        if ((list != null ) && (list.size() > 0)){
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace)o;    
    } //end of getter-method


    /**
     * Settermethod
     * Sets the value of reference (role)namespace
     */
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
    {
        // The link is added, not replaced, so calling this again may leave several namespace
        // links, and the getter returns only the first.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership" , this , newValue);
    } //end of setter-method

    /**
     * Gettermethod
     * Returns the value of reference (role)classifier
     * @return
     *   The associated object.
     */
    public org.omg.cwm.objectmodel.core.Classifier getClassifier()
    {
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier" , this);
        Object o = null;
        if ((list != null ) && (list.size() > 0)){
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Classifier)o;    
    } //end of getter-method


    /**
     * Settermethod
     * Sets the value of reference (role)classifier
     */
    public void setClassifier(org.omg.cwm.objectmodel.core.Classifier newValue)
    {
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier" , this , newValue);
    } //end of setter-method

    /**
     * Gettermethod
     * Returns the value of reference (role)slot
     * @return
     *   The <code>Collection</code> of associated objects.
     */
    public java.util.Collection getSlot()
    {
        // Slots are read from the second end of the association, while every other reference uses
        // the first end.
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot" , this);
    } //end of getter-method

    /**
     * Gettermethod
     * Returns the value of reference (role)dimension
     * @return
     *   The associated object.
     */
    public org.omg.cwm.analysis.olap.Dimension getDimension()
    {
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension" , this);
        Object o = null;
        if ((list != null ) && (list.size() > 0)){
            o = list.iterator().next();
        }
        return (org.omg.cwm.analysis.olap.Dimension)o;    
    } //end of getter-method

    /**
     * Gettermethod
     * Returns the value of reference (role)member
     * @return
     *   The associated object.
     */
    public IBIMember getMember()
    {
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember" , this);
        Object o = null;
        if ((list != null ) && (list.size() > 0)){
            o = list.iterator().next();
        }
        return (IBIMember)o;    
    } //end of getter-method


    /**
     * Settermethod
     * Sets the value of reference (role)member
     */
    public void setMember(IBIMember newValue)
    {
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember" , this , newValue);
    } //end of setter-method

    /**
     * Gettermethod
     * Returns the value of reference (role)level
     * @return
     *   The associated object.
     */
    public org.omg.cwm.analysis.olap.Level getLevel()
    {
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIParallelPeriodReferenceLevel" , this);
        Object o = null;
        if ((list != null ) && (list.size() > 0)){
            o = list.iterator().next();
        }
        return (org.omg.cwm.analysis.olap.Level)o;    
    } //end of getter-method


    /**
     * Settermethod
     * Sets the value of reference (role)level
     */
    public void setLevel(org.omg.cwm.analysis.olap.Level newValue)
    {
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIParallelPeriodReferenceLevel" , this , newValue);
    } //end of setter-method

    /**
     * Gettermethod
     * Returns the value of reference (role)offset
     * @return
     *   The associated object.
     */
    public IBIInputReference getOffset()
    {
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIParallelPeriodReferenceInputReference" , this);
        Object o = null;
        if ((list != null ) && (list.size() > 0)){
            o = list.iterator().next();
        }
        return (IBIInputReference)o;    
    } //end of getter-method


    /**
     * Settermethod
     * Sets the value of reference (role)offset
     */
    public void setOffset(IBIInputReference newValue)
    {
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIParallelPeriodReferenceInputReference" , this , newValue);
    } //end of setter-method


    /**
     * Constructor
     * @param repository
     *   The creating <code>IRepository</code>
     * @param id
     *   Attribute initialization for <i>this.id</i> as <code>String</code>
     * @param label
     *   Attribute initialization for <i>this.label</i> as <code>String</code>
     * @param description
     *   Attribute initialization for <i>this.description</i> as <code>String</code>
     * @param name
     *   Attribute initialization for <i>this.name</i> as <code>String</code>
     * @param visibility
     *   Attribute initialization for <i>this.visibility</i> as <code>VisibilityKind</code>
     */
    public IBIParallelPeriodImpl(IRepository repository , String id , String label , String description , String name , VisibilityKind visibility)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
        // These attributes are assigned directly and do not go through the setters, so a new
        // object stays in STATE_NEW.
        __id = id;
        __label = label;
        __description = description;
        __name = name;
        __visibility = visibility;
    } //end of constructor
    /**
     * Converts the <code>RefObject</code> into a <code>String</code>.
     * Only the first 20 characters of every attribute value are returned.<br>
     */
    public String toString()
    {
       final int maxValueLen = 20;

       // Every attribute is shown as at most 20 characters followed by "..." when longer. For
       // example, a 25-character name prints its first 20 characters and then "...". A null value
       // prints as null.
       String str = ___qualifiedName+"::"+___mofId+"(";
       String atrValue;
        Object atrV = refGetValue("id");
        if (atrV==null) atrValue = null; else atrValue = atrV.toString();
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) atrValue = atrValue.substring(0,maxValueLen)+"..."; 

        str=str+"id='"+atrValue+"'";
        str=str+',';
        atrV = refGetValue("label");
        if (atrV==null) atrValue = null; else atrValue = atrV.toString();
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) atrValue = atrValue.substring(0,maxValueLen)+"..."; 

        str=str+"label='"+atrValue+"'";
        str=str+',';
        atrV = refGetValue("description");
        if (atrV==null) atrValue = null; else atrValue = atrV.toString();
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) atrValue = atrValue.substring(0,maxValueLen)+"..."; 

        str=str+"description='"+atrValue+"'";
        str=str+',';
        atrV = refGetValue("name");
        if (atrV==null) atrValue = null; else atrValue = atrV.toString();
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) atrValue = atrValue.substring(0,maxValueLen)+"..."; 

        str=str+"name='"+atrValue+"'";
        str=str+',';
        atrV = refGetValue("visibility");
        if (atrV==null) atrValue = null; else atrValue = atrV.toString();
        if ((atrValue != null) && (atrValue.length() > maxValueLen)) atrValue = atrValue.substring(0,maxValueLen)+"..."; 

        str=str+"visibility='"+atrValue+"'";
        // A comma also follows the last attribute, so the output ends with ",)".
        str=str+',';

        return str+")";
    } //end of 'toString'

    /**
     * Returns the M2 meta object describing this RefObject from the repository.
     */
    public RefObject refMetaObject()
    {
        // The meta object is looked up by name each time it is needed and is never cached.
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod" , false);
    } //end of refMetaObject

    /**
     * This method returns the RefPackage object in which this object resides, or null
     * if the object is not in a package.
     */
    public RefPackage refImmediatePackage()
    {
        // A cached package that is the M1 root is reported as null, so callers never see the root
        // as the owning package.
        if (___immediatePackage != null){
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())){
              return null;
            }
        } else {
            // The package is resolved lazily from its qualified name and then cached; a null name
            // or the root name leaves the cache empty, so null is returned and the lookup is tried
            // again next time.
            if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)){
                ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    } //end of refImmediatePackage

    /**
     * This method returns the outermost RefPackage object in which this object resides, or this object if this object resides
     * inside no package.
     */
    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();
        if (rp == null){
              // Without a package, or under the root, this object itself is cast to RefPackage and
              // returned; the cast fails at run time unless the object also implements RefPackage.
              return (RefPackage)this;
        } else {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){
                return (RefPackage)this;
            } else {
				// The equality check stops the walk when the package is this object, which would
				// otherwise recurse forever. A null outer result keeps the immediate package.
				if ((rp != null) && (!((RefBaseObject)rp).equals(this))) {
					RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
					if (outer != null) {
						rp = outer;
					}
				}
            }
        }
        return rp;
    } //end of refOutermostPackage

/**
     * Returns the MOF identifier of this <code>RefBaseObject</code>.
     * @return
     *   An internal identifier of the object used by the repository.
     */
    public String refMofId()
    {
        return ___mofId;
    }  //end of refMofId

    /**
     * This operation verifies the constraints associated with this objects.
     * @param deepVerify
     *   If true verify constraints recursively.
     *    
     * This methods returns a collection of <code>VerifyConstraintViolation</code>s, one for every
     * violation.
     */
    public Collection refVerifyConstraints(boolean deepVerify)
    {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    } //end of refVerifyConstraints

    /**
     * returns the repository associated with this object
     */
    public IRepository get___Repository()
    {
        return ___repository;
    } //end of get__Repository

    /**
     * sets the repository associated with this object
     */
    public void set___Repository(IRepository repository)
    {
        ___repository = repository;
    } //end of set__Repository

    /**
     * This operation returns true, if this object is equal to the argument.
     * Argument can be a <code>java.lang.String</code> holding a MOF id or a
     * <code>RefBaseObject</code><br>.
     */
    public boolean equals(Object other)
    {
        String otherMofId=null;
        // Equality depends only on the MOF id, and a bare String id counts as equal, so objects
        // with the same id stay equal however their attributes differ. This throws if the MOF id
        // was never set, as with the no-argument constructor.
        if (other instanceof RefBaseObject) otherMofId = ((RefBaseObject)other).refMofId();
        else if (other instanceof String) otherMofId = (String)other;
        return ___mofId.equals(otherMofId);
    } //end of 'equals'
  
    /**
     * This operation returns an integer hash value for the object.
     */
    public int hashCode()
    {
        // The hash matches equals by using the MOF id alone, so changing the id with set___MofId
        // while the object sits in a hash collection will lose it there.
        return ___mofId.hashCode();
    } //end of 'hashCode'

    public boolean is___Changed()
    {
        return ___state==StateEnum.STATE_CHANGED;
    } //end of is___Changed

    public boolean is___New()
    {
        return ___state==StateEnum.STATE_NEW;
    } //end of is___New

    public StateEnum get___State()
    {
        return ___state;
    } //end of get___State

    public void set___State(StateEnum state)
    {
        // The new state comes from StateEnum.changeState, not from a plain assignment, so setting
        // STATE_CHANGED may keep some other current state.
        ___state = StateEnum.changeState(___state, state);
    } //end of set___State

    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    } //end of get___GeneratorVersion

    public void set___CreatedAt(String createdAt)
    {
        ___createdAt = createdAt;
    } //end of set___CreatedAt

    public String get___CreatedAt()
    {
        return ___createdAt;
    } //end of get___CreatedAt

    public void set___CreatedBy(String createdBy)
    {
        ___createdBy = createdBy;
    } //end of set___CreatedBy

    public String get___CreatedBy()
    {
        return ___createdBy;
    } //end of get___CreatedBy

    public void set___LastChangedAt(String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    } //end of set___LastChangedAt

    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    } //end of get___LastChangedAt

    public void set___LastChangedBy(String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    } //end of set__LastChangedBy

    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    } //end of get___LastChangedBy

    public void set___Release(String release)
    {
        ___release = release;
    } //end of set__Release

    public String get___Release()
    {
        return ___release;
    } //end of get___Release

    public void set___Deprecated(int deprecated)
    {
        ___deprecated = deprecated;
    } //end of set__Deprecated

    public int get___Deprecated()
    {
        return ___deprecated;
    } //end of get___Deprecated

    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    } //end of set__ImmediateComposite

    /**
     * Copies the state of the given object into this object; the composite is reset.
     */
    public void ___copy(IMMRObject o)
    {
        // The MOF id is copied as well, so after the copy both objects are equal and have the same
        // hash. Attribute values are taken over only from another IBIParallelPeriod.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is always reset rather than shared with the source.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        if (o instanceof IBIParallelPeriod) {
            __id = ((IBIParallelPeriod)o).getId();
            __label = ((IBIParallelPeriod)o).getLabel();
            __description = ((IBIParallelPeriod)o).getDescription();
            __name = ((IBIParallelPeriod)o).getName();
            __visibility = ((IBIParallelPeriod)o).getVisibility();
        }
    } //end of ___copy

    public String get___MofId()
    {
        return ___mofId;
    } //end of get___MofId

    public void set___MofId(String mofId)
    {
        ___mofId = mofId;
    } //end of set___MofId

    public String get___QualifiedName()
    {
        return ___qualifiedName;
    } //end of get___QualifiedName

    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    } //end of get___QualifiedNameImmediatePackage

    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    } //end of get___ImmediatePackage

    public void set___QualifiedName(String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    } //end of set___QualifiedName
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    } //end of set___QualifiedNameImmediatePackage
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // The root package is stored as null here as well, which keeps the same rule that
        // refImmediatePackage applies.
        if ((immediatePackage == null) || (!((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))){
              ___immediatePackage = immediatePackage;
        } else {
            ___immediatePackage = null;
        }
    } //end of set___ImmediatePackage
    public List get___ListOfInstantiators()
    {
       	ArrayList list = new ArrayList(1);
       	IMMRObject parent = this.get___Instantiator();
        while (parent != null){
        	// Each instantiator further up the chain is put at the front, so the list runs from
        	// the outermost instantiator to the direct one. A cycle in the chain would make this
        	// loop run forever.
        	if (list.size() == 0){
        	  	list.add(parent);
        	} else {
        	  	list.add(0,parent);
        	}
        	parent = parent.get___Instantiator();
        }
        return list;
    } //end of get___ListOfInstantiators
    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    } //end of get___Instantiator

    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    } //end of set___Instantiator
    public boolean throwsConstraintViolations()
    {
        return false;
    } //end of throwsConstraintViolation

    /**
     * Set a value of a specific feature.
     * Identification is either done by <code>RefObject</code> or by a <code>String</code> value
     * represeting the name of an attribute.<br>
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature , Object value)
    {
        // A null feature or one that is not a ModelElement is silently ignored rather than
        // rejected.
        if ((feature != null) && (feature instanceof ModelElement)) refSetValue(((ModelElement)feature).getName() , value);
        return;
    } //end of refSetValue

    /**
     * Set a value of a specific feature.
     * Identification is either done by <code>RefObject</code> or by a <code>String</code> value
     * represeting the name of an attribute.<br>
     */
    public void refSetValue(String featureName , Object value)
    {
        if (featureName == null) throw new InvalidNameException(featureName);
        // Attribute names are matched first, then references; an unknown name throws instead of
        // being ignored. Attribute writes mark the object changed, while reference writes go
        // through the association container and leave the state alone.
        if (featureName.compareTo("id") == 0) {
            __id = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("label") == 0) {
            __label = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("description") == 0) {
            __description = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("name") == 0) {
            __name = (String)value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            __visibility = (VisibilityKind)value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            // The value is cast to a Collection and each of its objects is added to the returned
            // link list.
            getClientDependency().addAll((java.util.Collection)value);
        } else if (featureName.compareTo("constraint") == 0) {
            getConstraint().addAll((java.util.Collection)value);
        } else if (featureName.compareTo("importer") == 0) {
            getImporter().addAll((java.util.Collection)value);
        } else if (featureName.compareTo("namespace") == 0) {
            setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
        } else if (featureName.compareTo("classifier") == 0) {
            setClassifier((org.omg.cwm.objectmodel.core.Classifier)value);
        } else if (featureName.compareTo("slot") == 0) {
            getSlot().addAll((java.util.Collection)value);
        } else if (featureName.compareTo("member") == 0) {
            setMember((IBIMember)value);
        } else if (featureName.compareTo("level") == 0) {
            setLevel((org.omg.cwm.analysis.olap.Level)value);
        } else if (featureName.compareTo("offset") == 0) {
            setOffset((IBIInputReference)value);
        } else throw new InvalidCallException(featureName , null , "refSetValue()");
    } //end of refSetValue

    /**
     * Gets a value of a specific feature.
     * Identification is either done by <code>RefObject</code> or by a <code>String</code> value
     * represeting the name of an attribute.<br>
     */
    public Object refGetValue(RefObject feature)
    {
        // A feature that is not a ModelElement yields null instead of an exception; null also
        // fails instanceof, so a null feature returns null.
        if (feature instanceof ModelElement) return refGetValue(((ModelElement)feature).getName());
        return null;
    } //end of refGetValue

    /**
     * Gets a value of a specific feature.
     * Identification is either done by <code>RefObject</code> or by a <code>String</code> value
     * represeting the name of an attribute.<br>
     */
    public Object refGetValue(String featureName)
    {
        if (featureName == null){
            // A null name is rejected before any comparison, so the name in the thrown exception
            // is always null.
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("id") == 0){
            return __id;
        } else if (featureName.compareTo("label") == 0) {
            return __label;
        } else if (featureName.compareTo("description") == 0) {
            return __description;
        } else if (featureName.compareTo("name") == 0) {
            return __name;
        } else if (featureName.compareTo("visibility") == 0) {
            return __visibility;
        } else if (featureName.compareTo("clientDependency") == 0) {
            return getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            return getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            return getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            return getNamespace();
        } else if (featureName.compareTo("classifier") == 0) {
            return getClassifier();
        } else if (featureName.compareTo("slot") == 0) {
            return getSlot();
        } else if (featureName.compareTo("dimension") == 0) {
            return getDimension();
        } else if (featureName.compareTo("member") == 0) {
            return getMember();
        } else if (featureName.compareTo("level") == 0) {
            return getLevel();
        } else if (featureName.compareTo("offset") == 0) {
            return getOffset();
        } else throw new InvalidCallException(featureName , null , "refGetValue");
    } //end of refGetValue

    /**
     * Invokes an operation. No operations are defined, so null is returned.
     */
    public Object refInvokeOperation(RefObject requestedOperation , List args)
    	throws RefException
    {
        return null;
    } //end of refInvokeOperation

    /**
     * Invokes an operation. No operations are defined, so null is returned.
     */
    public Object refInvokeOperation(String requestedOperation , List args)
    	throws RefException
    {
        return null;
    } //end of refInvokeOperation

    /**
     * Returns true if this object is an instance of the supplied <code>RefObject</code>.
     * @param objType
     *   The type to be checked.
     * @param considerSubtypes
     *   Perform a deep type conformance analysis.
     */
    public boolean refIsInstanceOf(RefObject objType , boolean considerSubtypes)
    {
        boolean flag = false;
        MofClass mc = (MofClass)objType;
        // The stored qualified name is in encoded form, so the meta class name is encoded before
        // it is compared. Supertype names below are compared unencoded.
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0;
        if ((!flag) && (considerSubtypes)){
            MofClass mo = (MofClass)refMetaObject();
            Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();
            while (i.hasNext() && !flag){
                MofClass mcs = (MofClass)i.next();
				flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
            }        
        }
        return flag;
    } //end of refIsInstanceOf

    /**
     * Get the <code>RefClass</code> that provides access to the creation operations on a class.
     */
    public RefClass refClass()
    {
        RefPackage p = refImmediatePackage();
        // The simple class name is the text after the last dot; with no dot, lastIndexOf returns
        // -1 and the whole name is used. A null package throws a NullPointerException.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n+1);
        return p.refClass(name);
    } //end of refClass

    /**
     * Returns the immediate composite of this object.
     */
    public RefFeatured refImmediateComposite()
    {
        return ___composite;    
    } //end of 'refImmediateComposite'

    /**
     * Returns this object as its own outermost composite.
     */
    public RefFeatured refOutermostComposite()
    {
        return (RefFeatured)this;
    } //end of refOutermostComposite

    /**
     * This object has no associations container; null is returned.
     */
    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    } //end of get___AssociationsContainer

    public void refDelete()
    {
        RefClass rcl;
        Iterator i;
        RefObject ro;
        Collection c;
        // The composite is cleared first, so the object no longer reports an owner during the
        // deletion.
        ___composite = null;
        List list = new LinkedList();
        java.util.Iterator listIt;
        ro = null;
        // The slots are gathered into a separate list first, so that deleting them does not run
        // over the live result of the slot query.
        c = (Collection)refGetValue("slot");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject)i.next();
            if (ro != null) {
                list.add(ro);
            }
        }

        // add reference to the element which is to be deleted
        list.add((RefObject)this);
        // deleting the slots and all links
        listIt = list.iterator();
        while (listIt.hasNext()) {
            ro = (RefObject)listIt.next();
            if (ro != null) {
                // The object itself is skipped here, because calling refDelete on it would
                // re-enter this method; only its links are removed in the loop.
                if ((!((RefBaseObject)ro).equals(this)) ) {
                    ro.refDelete();
                }
                ((IRepositoryM1)___repository).removeAllLinksM1(ro);
            }
        }
        // deleting the object
        rcl = this.refClass();
        ((IRefClass)rcl).deleteInstance(this);

    } //end of refDelete

	// cached class object for the logging location
	static Class refBaseObjectClass;
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// A missing class is turned into an Error, so a failure in the static initializer
			// stops class loading instead of being passed back as a checked exception.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

} //end of class
