package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
	* Implementation <code>class MixedContentTextImpl</code> for M1-layer object.
	*/
public class MixedContentTextImpl implements IMMRObject,IMMRAssociation,MixedContentText {
    static final long serialVersionUID = 874665771L;

    protected static final Location ___location = Utilities.getUtilities().getLocation((MixedContentTextImpl.refBaseObjectClass != null)?MixedContentTextImpl.refBaseObjectClass:(MixedContentTextImpl.refBaseObjectClass = MixedContentTextImpl.classForName("javax.jmi.reflect.RefBaseObject")));

    /**
     * Internal ID.
     */
    protected String ___mofId;
	
    /**
     * Current state of this object.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    
    /**
     * Version of generator.
     */
    protected final String ___generatorVersion = "1.1.1";
    
    /**
     * Repository instance.
     */
    protected transient IRepository ___repository;
    
    /**
     * Instance of corresponding <code>M2-object</code>.
     */
    protected transient RefObject ___metaObject;
    
	/**
     * Contained by.
     */
    protected transient RefFeatured ___composite = null;
    
    /**
     * Object this instance was instantiated from.
     */
    protected transient IMMRObject ___instantiator;
    
    /**
     * Rendundant:'created at'.
     */
    protected String ___createdAt;
    
    /**
     * Rendundant:'created by'.
     */
    protected String ___createdBy;
    
    /**
     * Rendundant:'last changed at'.
     */
    protected String ___lastChangedAt;
    
    /**
     * Rendundant:'last changed by'.
     */
    protected String ___lastChangedBy;
    
    /**
     * Rendundant:'release'.
     */
    protected String ___release;
    
    /**
     * Rendundant: deprecated.
     */
    protected int ___deprecated;
    
    /**
     * Qualified name of this M1 element.
     */
    protected String ___qualifiedName;
    
    /** 
     * Qualified name of contain package of this M1 element.
     */
    protected String ___qualifiedNameImmediatePackage;
    
    /**
     * Contain package of this M1-element.
     */
    protected transient RefPackage ___immediatePackage = null;
    
    /**
     * Store references on <code>MMRAssociation</code> object.
     */
    protected transient AssociationsContainer ___associationImpl;
    
    /**
     * This instance id is associated with this <code>MixedContentTextImpl</code>.
     */
    protected transient String ___associationId;
    
    /**
     * First end of the association.
     */
    protected transient AssociationEnd ___aeFirst;
    
    /**
     * Second end of the association.
     */
    protected transient AssociationEnd ___aeSecond;
    
    /** 
     * ctor
     */
    public MixedContentTextImpl(){
    }
    
    /** 
     * ctor
     * @param repository 
     */
    public MixedContentTextImpl(IRepository repository){
        ___repository=repository;
        ___mofId = Repository.createMofId();
    }

    /** 
     * Check for <code>exist</code> association
     * MixedContentTextMixedContent.
     * @param text Text
     * @param OwnerContent MixedContent
     * @return exists for all elements-tuple of this association
     * @throws JmiException will be thrown in case of error
     */
    public boolean exists(Text text,MixedContent OwnerContent)
        throws JmiException {
        return refLinkExists(text, OwnerContent);
    }

    /** 
     * Get connected <code>M2-objects</code> associated with this <code>MixedContentTextImpl</code>.
     * Getter method for M2 Role 'Text'.
     * @param OwnerContent MixedContent
     * @return corresponding <code>M2-object</code>
     * @throws JmiException will be thrown in case of error
     */
    public Text getText(MixedContent OwnerContent)
        throws JmiException {
        Collection col = ___associationImpl.querySecondEnd(___associationId,OwnerContent);
        Text o = null;
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = (Text)(iter.next());
        }
        return o;
    }

    /** 
     * Get connected <code>M2-objects</code> associated with this <code>MixedContentTextImpl</code>.
     * Getter method for M2 Role 'MixedContent'.
     * @param text Text
     * @return corresponding <code>M2-object</code>
     * @throws JmiException will be thrown in case of error
     */
    public MixedContent getOwnerContent(Text text)
        throws JmiException {
        Collection col = ___associationImpl.queryFirstEnd(___associationId,text);
        MixedContent o = null;
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = (MixedContent)(iter.next());
        }
        return o;
    }

    /** 
     * Add connection between <code>MixedContentTextMixedContent</code> and a <code>setFirst</code> 'Text' a <code>setSecond</code> 'MixedContent'.
     * M2-Association Element.
     * @param text Text
     * @param OwnerContent MixedContent
     * @return result of adding the link
     * @throws JmiException will be thrown in case of error
     */
    public boolean add(Text text,MixedContent OwnerContent)
        throws JmiException {
        return refAddLink(text, OwnerContent);
    }

    /** 
     * Remove connection between <code>MixedContentTextMixedContent</code> and a <code>setFirst</code> 'Text' a <code>setSecond</code> 'MixedContent'.
     * M2-Association Element.
     * @param text Text
     * @param OwnerContent MixedContent
     * @return result of removing the link
     * @throws JmiException will be thrown in case of error
     */
    public boolean remove(Text text,MixedContent OwnerContent)
        throws JmiException {
        return refRemoveLink(text, OwnerContent);
    }

    /** 
     * Return string representation of this <code>M1MixedContentTextImpl</code> object.
     * @return object as string
     */
    public String toString(){
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }
    
    /** 
     * Return corresponding <code>M2-types</code> object.
     * @return corresponding <code>M2-object</code>
     */
    public RefObject refMetaObject(){
        return ___repository.selectM2ByName("org.omg.cwm.resource.XML.MixedContentText",false);
    }
    
    /** 
     * Return the containing <code>immediatePackage</code>.
     * @return containing <code>MOFPackage</code> object
     */
    public RefPackage refImmediatePackage(){
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }
    
    /** 
     * Return the outer <code>immediatePackage</code>.
     * @return <code>outermost RefPackage</code> object
     */
    public RefPackage refOutermostPackage(){
        RefPackage rp = refImmediatePackage();
        // With no enclosing package the repository's M1 top-level package is outermost.
        if (rp == null)
            return ___repository.getTopLevelPackageM1();
        else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        } else if ((rp != null) && (!rp.equals(this))) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        }
        return rp;
    }
    
    /**
     * Return Id of this instance.
     * @return  Id as <code>String</code>
     */
    public String refMofId(){
        return ___mofId;
    }
       
    /**
     * Verifies that this instance satisfies all constraints on this instance.
     * @param deepVerify If <code>true</code>, reachability rule shall be checked.
     * @return A Collection of constraints for which the validation results in <code>false</code>.
     */
    public Collection refVerifyConstraints(boolean deepVerify){
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,deepVerify);
    }
    
    /** 
     * Return <code>IRepository</code> reference of this <code>M1-object</code>.
     * Note: each <code>RefObject</code> can be instantiated from a different repository 
     * instances.
     * @return <code>IRepository</code>
     */
    public IRepository get___Repository(){
        return ___repository;
    }
    
    /** 
     * set <code>IRepository</code> reference of this <code>M1-object</code>.
     * Note: each <code>RefObject</code> can be instantiated from a different repository 
     * instances.
     * @param repository <code>IRepository</code>
     */
    public void set___Repository(IRepository repository){
        ___repository = repository;
    }
    
    /** 
     * Check that this object equals to the given object.
     * @param Object other - to be compared with this object
     * @return boolean state
     */
    public boolean equals(Object other){
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }
    
    /** 
     * Return the HashCode of this object.
     * The main purpose used by hashtables.
     * @return hash code
     */
    public int hashCode(){
        return ___mofId.hashCode();
    }
    
    /** 
     * Return the state of this object.
     * @return <code>boolean</code>
     */
    public boolean is___Changed(){
        return ___state == StateEnum.STATE_CHANGED;
    }
    
    /** 
     * Return the state of this object.
     * @return <code>boolean</code>
     */
    public boolean is___New(){
        return ___state == StateEnum.STATE_NEW;
    }
    
    /**
     * Retrieve the state of this instance
     * @return <code>StateEnum</code>
     */
    public StateEnum get___State(){
       return ___state;
    }
    
    /** 
     * Set the state value for this object.
     * @param StateEnum new state
     */
    public void set___State(StateEnum state){
        ___state = StateEnum.changeState(___state,state);
    }
    
    /** 
     * Return the generator version that generated this M1-code.
     * @return <code>String</code>
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    
    /**
     * Redundant: This method is just a common flag interface to signal the developer
     * and repository internals that a violation of constraints of this instance
     * will throw a constraint check error message by a createInstance() (Upsert) operation.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    /** 
     * Setter method: Redundant - createdAt.
     * @param createdAt <code>String</code>
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }
 
    /** 
     * Getter method: Redundant - createdAt.
     * @return  <code>String</code> createdAt
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /** 
     * Setter method: Redundant - createdBy.
     * @param createdBy <code>String</code>
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /** 
     * Getter method: Redundant - createdBy.
     * @return  <code>String</code>
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }
 
    /** 
     * Setter method: Redundant - last changed at.
     * @param lastChangedAt <code>String</code>
     */
    public void set___LastChangedAt(String lastChangedAt){
        ___lastChangedAt = lastChangedAt;
    }

    /** 
     * Getter method: Redundant - last changed at.
     * @return  <code>String</code>
     */
    public String get___LastChangedAt(){
        return ___lastChangedAt;
    }

    /** 
     * Setter method: Redundant - last changed by.
     * @param lastChangedBy <code>String</code>
     */
    public void set___LastChangedBy(String lastChangedBy){
        ___lastChangedBy = lastChangedBy;
    }

    /** 
     * Getter method: Redundant - last changed by.
     * @return  <code>String</code>
     */
    public String get___LastChangedBy(){
        return ___lastChangedBy;
    }
 
    /** 
     * Setter method: Redundant - release.
     * @param release <code>String</code>
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /** 
     * Getter method: Redundant - release.
     * @return  <code>String</code>
     */
    public String get___Release() {
        return ___release;
    }
    
    /** 
     * Setter method: Redundant - deprecated.
     * @param deprecated <code>integer</code>
     */
    public void set___Deprecated(int deprecated){
    	___deprecated = deprecated;
    }

    /** 
     * Getter method: Redundant - deprecated.
     * @return  <code>integer</code>
     */
    public int get___Deprecated(){
        return ___deprecated;
    }
    
    public void set___ImmediateComposite(RefFeatured feature){
        ___composite = feature;
    }

    public void ___copy(IMMRObject o){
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
    }
 
    public String get___MofId(){
        return ___mofId;
    }

    public void set___MofId(String mofId){
        ___mofId = mofId;
    }

    public String get___QualifiedName() {
        return ___qualifiedName;
    }
    
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }
    
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
      
    public void set___QualifiedName(String qualifiedName){
        ___qualifiedName = qualifiedName;
    }
    
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if ((immediatePackage != null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * Getter method: list of instantiators.
     * @return  <code>List</code> instantiators, outermost first; empty if no instantiators exist
     */
    public List get___ListOfInstantiators(){
        IMMRObject parent = null;
        ArrayList list = new ArrayList(1);
        for (parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0,parent);
            }
        }
        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }
 
    /** 
     * setter method. 
     * @param associationMMRImpl - reference to the <code>AssociationsContainer</code> 
     */
    public void setAssociationImpl(AssociationsContainer associationMMRImpl) {
        ___associationImpl = associationMMRImpl;
        setAssociationId(___qualifiedName);
        ___associationImpl.addAssociationEndInfo(___qualifiedName,new MultiplicityTypeImpl(1,1,false,false),new MultiplicityTypeImpl(1,1,false,false),false,true);
    }

    /** 
     * Retrieve the <code>association</code> for the specified end.
     * ('query'-type M2-Collection Element).
     * @param queryEnd One end of the <code>association</code>
     * @param queryObject one query argument
     * @return <code>java.util.Collection</code> collection of all objects which are attached to this object
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        if (!((queryObject instanceof Text)) && !((queryObject instanceof MixedContent))) {
            throw new TypeMismatchException((textClass != null)?textClass:(textClass = MixedContentTextImpl.classForName("org.omg.cwm.resource.xml.Text")), (Object)queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        if ((___aeFirst.equals(queryEnd)) || (___aeSecond.equals(queryEnd))) {
            return refQuery(((AssociationEnd)queryEnd).getName(),queryObject);
        } else {
            throw new InvalidCallException(queryEnd,queryEnd.refMetaObject());
        }
    }
    
    /**
	 * First end of Association of setFirst.
	 * M2Element 'Text'.
	 * @param queryObject Text
	 * @return objects linked to the given object
	 */
	public List queryFirstEnd(RefObject queryObject) {
        if (!((queryObject instanceof Text))) {
            throw new TypeMismatchException((textClass != null)?textClass:(textClass = MixedContentTextImpl.classForName("org.omg.cwm.resource.xml.Text")), (Object)queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	/**
	 * Second end of Association of setSecond.
	 * M2Element 'MixedContent'.
	 * @param queryObject MixedContent
	 * @return objects linked to the given object
	 */
	public List querySecondEnd(RefObject queryObject) {
        if (!((queryObject instanceof MixedContent))) {
            throw new TypeMismatchException((mixedContentClass != null)?mixedContentClass:(mixedContentClass = MixedContentTextImpl.classForName("org.omg.cwm.resource.xml.MixedContent")), (Object)queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}
    
    /** 
     * Checks whether a link matching the given ends exists. ('query'-type M2-Element).
     * @param firstEnd specification of the <code>setFirst</code> 'Text' (or <code>null</code>, as wildcard)
     * @param secondEnd specification of the <code>setSecond</code> 'MixedContent' (or <code>null</code>, as wildcard)
     * @return true if a matching link exists
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd){
        if (firstEnd != null && !((firstEnd instanceof Text))) {
            throw new TypeMismatchException((textClass != null)?textClass:(textClass = MixedContentTextImpl.classForName("org.omg.cwm.resource.xml.Text")), (Object)firstEnd, firstEnd.refMetaObject());
        } else if (secondEnd != null && !((secondEnd instanceof MixedContent))) {
            throw new TypeMismatchException((mixedContentClass != null)?mixedContentClass:(mixedContentClass = MixedContentTextImpl.classForName("org.omg.cwm.resource.xml.MixedContent")), (Object)secondEnd, secondEnd.refMetaObject());
        } 
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    /** 
     * Add connection between <code>MixedContentTextMixedContent</code> and a <code>setFirst</code> 'Text' a <code>setSecond</code> 'MixedContent'.
     * M2-Association Element.
     * @param firstEnd the <code>setFirst</code> 'Text'
     * @param secondEnd the <code>setSecond</code> 'MixedContent'
     * @return  result of adding the link
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !((firstEnd instanceof Text))) {
            throw new TypeMismatchException((textClass != null)?textClass:(textClass = MixedContentTextImpl.classForName("org.omg.cwm.resource.xml.Text")), (Object)firstEnd, firstEnd.refMetaObject());
        } else if (secondEnd != null && !((secondEnd instanceof MixedContent))) {
            throw new TypeMismatchException((mixedContentClass != null)?mixedContentClass:(mixedContentClass = MixedContentTextImpl.classForName("org.omg.cwm.resource.xml.MixedContent")), (Object)secondEnd, secondEnd.refMetaObject());
        }
        if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
            if (firstEnd instanceof IMMRObject && secondEnd instanceof IMMRObject) {
                if (((IMMRObject)firstEnd).throwsConstraintViolations() && ((IMMRObject)secondEnd).throwsConstraintViolations()) 
                    throw new ClosureViolationException(firstEnd, secondEnd);
            } else {
                throw new ClosureViolationException(firstEnd, secondEnd);
            }
        }
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }
    
    /** 
     * Remove connection between <code>MixedContentTextMixedContent</code> and a <code>setFirst</code> 'Text' a <code>setSecond</code> 'MixedContent'.
     * M2-Association Element.
     * @param firstEnd specification of the <code>setFirst</code> 'Text' (or <code>null</code>, as wildcard).
     * @param secondEnd specification of the <code>setSecond</code> 'MixedContent' (or <code>null</code>, as wildcard).
     * @return  result of removing the link
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !((firstEnd instanceof Text))) {
            throw new TypeMismatchException((textClass != null)?textClass:(textClass = MixedContentTextImpl.classForName("org.omg.cwm.resource.xml.Text")), (Object)firstEnd, firstEnd.refMetaObject());
        } else if (secondEnd != null && !((secondEnd instanceof MixedContent))) {
            throw new TypeMismatchException((mixedContentClass != null)?mixedContentClass:(mixedContentClass = MixedContentTextImpl.classForName("org.omg.cwm.resource.xml.MixedContent")), (Object)secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    private void setAssociationEnds() {
        if (___aeFirst == null || ___aeSecond == null) {
            // cache ends of this association
            Association assocMeta = (Association)refMetaObject();
            Iterator iter = assocMeta.getContents().iterator();
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)){
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (AssociationEnd)o;
                    } else if (___aeSecond == null) {
                        ___aeSecond = (AssociationEnd)o;
                    }
                }
            }
        }
    }
    
    public String getAssociationId() {
        return ___associationId;
    }
    
    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    }
    
    protected int getMofLayer() {
        return 1;
    }
    
    /** 
     * Retrieve all links of this <code>association</code>.
     * @return <code>Collection</code> of all links
     */
    public Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }
    
    /** 
     * Retrieve the <code>association</code> for the specified end.
     * ('query'-type M2-Collection Element).
     * @param endName name of one end of the <code>association</code> or a role name
     * @param queryObject one query argument
     * @return <code>java.util.Collection</code> collection of all objects which are attached to this object
     */
    public Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;
        if (___aeFirst.getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        } else if (___aeSecond.getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        } else {
            throw new InvalidNameException(endName);
        }
        return c;
    }

    /**
     * First end of Association of setFirst.
     * M2Element 'Text'.
     * @param mofId instance id
     * @return objects linked to the given instance
     */
    public List queryFirstEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(),mofId);
    }

    /**
     * Second end of Association of setSecond.
     * M2Element 'MixedContent'.
     * @param mofId instance id
     * @return objects linked to the given instance
     */
    public List querySecondEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(),mofId);
    }

    /**
     * Return AssociationsContainer associated with this M1object.
     * @return <code>AssociationsContainer</code>
     */
    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }
    
    /* cached class objects, loaded on first use */
    static Class refBaseObjectClass;
    static Class textClass;
    static Class mixedContentClass;

     private static Class classForName( String className ){
        try {
            return Class.forName(className);
        }
        catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    
}
;
