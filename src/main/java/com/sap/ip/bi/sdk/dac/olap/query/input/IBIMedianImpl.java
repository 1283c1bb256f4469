package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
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

/**
 * Repository object implementation of {@link IBIMedian}.
 *
 * @generated
 *
 */
public class IBIMedianImpl implements Serializable, IMMRObject, IBIMedian {
	
	static final long serialVersionUID = 1603412154L;
	
	/** @generated */
	protected static final Location ___location = Utilities.getUtilities().getLocation((IBIMedianImpl.refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBIMedianImpl.refBaseObjectClass));
	
	/** @generated */
	protected String ___mofId;
	
	/** @generated */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	
	/** @generated */
	protected final String ___generatorVersion = "1.1.1";
	
	/** @generated */
	protected transient IRepository ___repository;
	
	/** @generated */
	protected transient RefObject ___metaObject;
	
	/** @generated */
	protected transient RefFeatured ___composite = null;
	
	/** @generated */
	protected transient IMMRObject ___instantiator;
	
	/** @generated */
	protected String ___createdAt;
	
	/** @generated */
	protected String ___createdBy;
	
	/** @generated */
	protected String ___lastChangedAt;
	
	/** @generated */
	protected String ___lastChangedBy;
	
	/** @generated */
	protected String ___release;
	
	/** @generated */
	protected int ___deprecated;
	
	/** @generated */
	protected String ___qualifiedName;
	
	/** @generated */
	protected String ___qualifiedNameImmediatePackage;
	
	/** @generated */
	protected transient RefPackage ___immediatePackage = null;
	
	/** @generated */
	private String __id;
	/** @generated */
	private String __label;
	/** @generated */
	private String __description;

	/**
	 * Constructor.
	 * 
	 * @generated
	 */
	public IBIMedianImpl () {
	}

	/**
	 * Constructor.
	 * 
	 * @param repository A reference to the belonging repository.
	 * 
	 * @generated
	 */
	public IBIMedianImpl (IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	}

	/**
	* Returns the id of this IBIMedian.
	* 
	* @return Value of id.
	* 
	* @generated
	*/
	public String getId() {
		return this.__id;
	}	

	/**
	* Sets the id of this IBIMedian.
	* 
	* @param newValue New value of id.
	* 
	* @generated
	*/
	public void setId(String newValue) {
		this.__id = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
		
	/**
	* Returns the label of this IBIMedian.
	* 
	* @return Value of label.
	* 
	* @generated
	*/
	public String getLabel() {
		return this.__label;
	}	

	/**
	* Sets the label of this IBIMedian.
	* 
	* @param newValue New value of label.
	* 
	* @generated
	*/
	public void setLabel(String newValue) {
		this.__label = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
		
	/**
	* Returns the description of this IBIMedian.
	* 
	* @return Value of description.
	* 
	* @generated
	*/
	public String getDescription() {
		return this.__description;
	}	

	/**
	* Sets the description of this IBIMedian.
	* 
	* @param newValue New value of description.
	* 
	* @generated
	*/
	public void setDescription(String newValue) {
		this.__description = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/** @generated */
	public IBISetExpression getSet() {
		    AssociationsContainer assocContainer = ___repository.getAssociationsContainer(1);
			List list = assocContainer.queryFirstEnd(
				"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", 
				this);
			Object o = null;
			if ((list != null) && (list.size() > 0)) {
				o = list.iterator().next();
			}
			return (IBISetExpression) o;
	}
	
	/** @generated */
	public void setSet(IBISetExpression newValue) {
			AssociationsContainer assocContainer = ___repository.getAssociationsContainer(1);
			assocContainer.refAddLink(
				"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", 
				this, 
				newValue);
	}

	/** @generated */
	public IBIInputReference getNumericExpression() {
		    AssociationsContainer assocContainer = ___repository.getAssociationsContainer(1);
			List list = assocContainer.queryFirstEnd(
				"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMedianReferenceInputReference", 
				this);
			Object o = null;
			if ((list != null) && (list.size() > 0)) {
				o = list.iterator().next();
			}
			return (IBIInputReference) o;
	}
	
	/** @generated */
	public void setNumericExpression(IBIInputReference newValue) {
			AssociationsContainer assocContainer = ___repository.getAssociationsContainer(1);
			assocContainer.refAddLink(
				"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMedianReferenceInputReference", 
				this, 
				newValue);
	}

	/**
	* Constructor.
	* 
	* @param repository A reference to the belonging repository.
	* @param id The id.
	* @param label The label.
	* @param description The description.
	* 
	* @generated
	*/
	public IBIMedianImpl (IRepository repository, 
							
							String id,
							
							String label,
							
							String description) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
		
		this.__id = id;
		this.__label = label;
		this.__description = description;
	 	
	}

	/** @generated */
	public String toString() {
		int maxValueLen = 20;
		String str = this.___qualifiedName + "::" + this.___mofId + "(";
		Object atrV = this.refGetValue("id");
		String atrValue;
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if ((atrValue != null) && (atrValue.length() > maxValueLen))
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		str += ("id='" + atrValue + "'");
		str += ',';
		atrV = this.refGetValue("label");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if ((atrValue != null) && (atrValue.length() > maxValueLen))
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		str += ("label='" + atrValue + "'");
		str += ',';
		atrV = this.refGetValue("description");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if ((atrValue != null) && (atrValue.length() > maxValueLen))
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		str += ("description='" + atrValue + "'");
		str += ',';
		str += ")";
		return str;
	}
	
  	/** @generated */
  	public RefObject refMetaObject() {
		return ((IRepositoryM2) ___repository).selectM2ByName
			("com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian", false);
	}
	
	/** @generated */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			// the immediatePackage is a proxy for the top-level package, which is not within the repository 
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			} else {
				return ___immediatePackage;
			}
		} else {
			if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) { 
				___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage
					(___qualifiedNameImmediatePackage);
			}
			return ___immediatePackage;
		}
	}
	
  	/** @generated */
  	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return (RefPackage) this;
		}
		// the immediatePackage is a proxy for the top-level package, which is not within the repository 
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return (RefPackage) this;
		} else if ((rp != null) && (! ((RefBaseObject) rp).equals(this))) {					
			RefPackage outermost = ((RefBaseObject) rp).refOutermostPackage();
			if (outermost != null) {
				rp = outermost;
			}
		}
		return rp; 
	}

	/** @generated */
	public String refMofId() {
		return this.___mofId;
	}
	
	/** @generated */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints((RefObject)this, deepVerify);
	}
	
	/** @generated */
	public IRepository get___Repository() {
		return this.___repository;
	}
	
	/** @generated */
	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}
	
	/** @generated */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return this.___mofId.equals(otherMofId);
	}

	/** @generated */
	public int hashCode() {
		return this.___mofId.hashCode();
	}
	
	/** @generated */
	public boolean is___Changed() {
		return (this.___state == StateEnum.STATE_CHANGED);
	}

	/** @generated */
	public boolean is___New() {
		return (this.___state == StateEnum.STATE_NEW);
	}

	/** @generated */
	public StateEnum get___State() {
		return this.___state;
	}

	/** @generated */
	public void set___State(StateEnum state) {
		this.___state = StateEnum.changeState(this.___state, state);
	}

	/** @generated */
	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}

	/** @generated */
	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	/** @generated */
	public String get___CreatedAt() {
		return this.___createdAt;
	}

	/** @generated */
	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	/** @generated */
	public String get___CreatedBy() {
		return this.___createdBy;
	}

	/** @generated */
	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	/** @generated */
	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}

	/** @generated */
	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	/** @generated */
	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}

	/** @generated */
	public void set___Release(String release) {
		this.___release = release;
	}

	/** @generated */
	public String get___Release() {
		return this.___release;
	}

	/** @generated */
	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	/** @generated */
	public int get___Deprecated() {
		return this.___deprecated;
	}

	/** @generated */
	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}

	/** @generated */
	public void ___copy(IMMRObject o) {
		this.___mofId = o.get___MofId();
  		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
		
		if(o instanceof IBIMedian){
			IBIMedian r = (IBIMedian) o;
			this.__id = r.getId(); 
			this.__label = r.getLabel(); 
			this.__description = r.getDescription(); 
		}
	}
	
	/** @generated */
	public String get___MofId() {
		return this.___mofId;
	}
	
	/** @generated */
	public void set___MofId(String mofId) {
		this.___mofId = mofId;
	}
	
	/** @generated */
	public String get___QualifiedName() {
		return this.___qualifiedName;
	}
		
	/** @generated */
	public String get___QualifiedNameImmediatePackage() {
		return this.___qualifiedNameImmediatePackage;
	}
			
	/** @generated */
	public RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}
		
	/** @generated */
	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}
		
	/** @generated */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
		
	/** @generated */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage != null) {
			if (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
				this.___immediatePackage = null;
			} else {
				this.___immediatePackage = immediatePackage;
			}			
		} else {
			this.___immediatePackage = immediatePackage;
		}			
	}

	/** @generated */
	public List get___ListOfInstantiators() {
		List list = new ArrayList(1);
		IMMRObject parent = this.get___Instantiator();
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
	
	/** @generated */
	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}
	
	/** @generated */
	public void set___Instantiator(IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}

    /** 
     * @return <code>true</code> if deferred base constraints are checked and 
     *         cause violation exceptions; always <code>false</code> here.
     * 
     * @generated 
     */
	public boolean throwsConstraintViolations() {
		return false;
	}

    /** @generated */
	public void refSetValue(RefObject feature, Object value){
		if ((feature != null) && (feature instanceof ModelElement)) {
			this.refSetValue(((ModelElement) feature).getName(), value);					
		}	
	}
	
  	/** @generated */
	public void refSetValue(String featureName, Object value){
		if (featureName == null) throw new InvalidNameException(featureName);
				
		if (featureName.compareTo("id") == 0) {
			this.__id = ((String) value);
			set___State(StateEnum.STATE_CHANGED);
		} else 	
		if (featureName.compareTo("label") == 0) {
			this.__label = ((String) value);
			set___State(StateEnum.STATE_CHANGED);
		} else 	
		if (featureName.compareTo("description") == 0) {
			this.__description = ((String) value);
			set___State(StateEnum.STATE_CHANGED);
		} else 	
		if (featureName.compareTo("set") == 0) {
			this.setSet((IBISetExpression) value);
		} else 	
		if (featureName.compareTo("numericExpression") == 0) {
			this.setNumericExpression((IBIInputReference) value);
		} else 	 
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

  	/** @generated */
	public Object refGetValue(RefObject feature){
		if (feature instanceof ModelElement) {
			return this.refGetValue(((ModelElement) feature).getName());					
		} else {
			return null;
		}	
	}
	
  	/** @generated */
	public Object refGetValue(String featureName){
		if (featureName == null) throw new InvalidNameException(featureName);
		
		if (featureName.compareTo("id") == 0) {
			return this.__id;
		} else 	
		if (featureName.compareTo("label") == 0) {
			return this.__label;
		} else 	
		if (featureName.compareTo("description") == 0) {
			return this.__description;
		} else 	
		if (featureName.compareTo("set") == 0) {
			return this.getSet();
		} else 	
		if (featureName.compareTo("numericExpression") == 0) {
			return this.getNumericExpression();
		}
		
		throw new InvalidCallException(featureName, null, "refGetValue");
	}
	
  	/** @generated */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}
	
	/** @generated */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}
	
   	/** @generated */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		
		MofClass mc = (MofClass) objType;			
		flag =  this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0;
 			
		if ((! flag) && (considerSubtypes)) {
			MofClass mo = (MofClass) refMetaObject();
			
			Iterator i = (((GeneralizableElement) mo).allSupertypes()).iterator();
			while (i.hasNext()) {						
				MofClass mcs = (MofClass) i.next();
				flag = flag || (((ModelElement)((Object) mc)).getQualifiedName().equals(((ModelElement)((Object) mcs)).getQualifiedName()));
				if (flag) {
					break;
				}
			}
		}
					
		return flag;
	}
	
	/** @generated */
	public RefClass refClass() {
		RefPackage p = refImmediatePackage();
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n+1);
		return p.refClass(name);
	}
	
	/** @generated */
	public RefFeatured refImmediateComposite() {
		return this.___composite;
	}
	
	/** @generated */
	public RefFeatured refOutermostComposite() {
		return this;
	}

	/** @generated */
	public AssociationsContainer get___AssociationsContainer() {
		return null;	
	}
	
	/** @generated */
	public void refDelete() {
		this.___composite = null;
		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		
		list.add(this);		
	
		i = list.iterator();
		while (i.hasNext()) {
			ro = (RefObject) i.next();				
			if (ro != null) {
				if(! (((RefBaseObject) ro).equals(this))) {
					ro.refDelete();
				}
				((IRepositoryM1) ___repository).removeAllLinksM1(ro);			
			}			
		}
	
		RefClass rcl = refClass();
		((IRefClass) rcl).deleteInstance(this);
	}
	
	/** @generated */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/** @generated */
	static Class refBaseObjectClass;

}
