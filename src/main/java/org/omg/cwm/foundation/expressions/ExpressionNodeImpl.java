/*
 * Implements an expression-tree node object kept in a metadata repository. The owned expression is
 * held in a field, while the featureNode and type ends are stored as links in the repository's
 * associations container and queried again on each read. Reflective refGetValue and refSetValue
 * dispatch by feature name to the typed accessors, and toString reads through refGetValue.
 * Identity, equality and hashing all rest on the MOF id. refDelete unsets and deletes the owned
 * expression, removes every link, then asks the class proxy to drop this instance.
 */
package org.omg.cwm.foundation.expressions;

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

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Expression;

public class ExpressionNodeImpl implements Serializable, IMMRObject, ExpressionNode {
	static final long serialVersionUID = 779439642L;

	/**
	 * The logging location is keyed by the RefBaseObject class, loaded through classForName and
	 * cached in refBaseObjectClass; that field has no initializer of its own, so it is still null
	 * here and the load always runs.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((ExpressionNodeImpl.refBaseObjectClass==null) ? (ExpressionNodeImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : ExpressionNodeImpl.refBaseObjectClass);
	protected String ___mofId;
	/**
	 * Transient fields, this state and the repository among them, come back null after
	 * deserialization because field initializers do not run then, so set___Repository is needed
	 * before any link lookup.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	final protected String ___generatorVersion = "1.1.1";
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

	/**
	 * The expression is owned by composition: it is held here rather than as a repository link,
	 * and its composite back-reference points at this node.
	 */
	private Expression __expression = null;

	public ExpressionNodeImpl() { }

	/**
	 * equals and hashCode need a non-null MOF id, which the no-arg constructor does not set; this
	 * constructor, set___MofId or ___copy supplies one.
	 */
	public ExpressionNodeImpl(IRepository r) {
		___repository = r;
		___mofId = Repository.createMofId();
	}

	/**
	 * @method   getExpression
	 * @qualifiedName   org.omg.cwm.foundation.Expressions.ExpressionNode::org.omg.cwm.objectmodel.core.Expression
	 */
	public Expression getExpression() {
		return __expression; 
	}

	/**
	 * @method   setExpression
	 * @qualifiedName   org.omg.cwm.foundation.Expressions.ExpressionNode::org.omg.cwm.objectmodel.core.Expression
	 */
	public void setExpression(Expression value) {
		if(value!=null) {
			// An expression owned by another composite is rejected, while re-setting one already
			// owned by this node passes.
			if(((RefObject)value).refImmediateComposite()!=null && ((RefObject)value).refImmediateComposite()!=this) throw new CompositionViolationException(value,null);
			((IMMRObject)value).set___ImmediateComposite(this);
		}
		// A replaced expression owned by this node loses its composite back-reference; one shared
		// from a copied node stays with its owner.
		if(__expression!=null && __expression!=value && ((RefObject)__expression).refImmediateComposite()==this) ((IMMRObject)__expression).set___ImmediateComposite(null);
		__expression = value;
		// The new state is merged with the current one through StateEnum.changeState rather than
		// overwriting it.
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * @method   getFeatureNode
	 * @qualifiedName   org.omg.cwm.foundation.Expressions.ExpressionNode::org.omg.cwm.foundation.Expressions.FeatureNode
	 */
	public FeatureNode getFeatureNode() {
		// The node is the second end of the link; with no link the list is null or empty and null
		// is returned, and with several links only the first is returned.
		List l = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.Expressions.OperationArgument",this);
		Object a = null;
		if(l!=null && l.size()>0) a = l.iterator().next();
		return (FeatureNode)a;
	}

	/**
	 * @method   setFeatureNode
	 * @qualifiedName   org.omg.cwm.foundation.Expressions.ExpressionNode::org.omg.cwm.foundation.Expressions.FeatureNode
	 */
	public void setFeatureNode(FeatureNode value) {
		// The value is written straight to the repository as a link with this node as second end,
		// not to a field.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.Expressions.OperationArgument",value,this);
	}

	/**
	 * @method   getType
	 * @qualifiedName   org.omg.cwm.foundation.Expressions.ExpressionNode::org.omg.cwm.objectmodel.core.Classifier
	 */
	public Classifier getType() {
		List l = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.Expressions.ExpressionNodeClassifier",this);
		Object a = null;
		if(l!=null && l.size()>0) a = l.iterator().next();
		return (Classifier)a;
	}

	/**
	 * @method   setType
	 * @qualifiedName   org.omg.cwm.foundation.Expressions.ExpressionNode::org.omg.cwm.objectmodel.core.Classifier
	 */
	public void setType(Classifier value) {
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.Expressions.ExpressionNodeClassifier",value,this);
	}

	/**
	 * The expression is assigned directly, without the ownership check and back-reference that
	 * setExpression performs, and the state stays STATE_NEW.
	 */
	public ExpressionNodeImpl(IRepository r, Expression expression) {
		___repository = r;
		___mofId = Repository.createMofId();
		__expression = expression;
	}

	public String toString() {
		final int maxValueLen = 20;
		// Example: qualified name Q, id M and an expression printing as 30 characters give
		// "Q::M(expression='<first 20 chars>...',)"; a null expression prints as 'null'.
		String s = ___qualifiedName + "::" + ___mofId + "(";
		String tmp4;
		Object tmpV4 = refGetValue("expression");
		if(tmpV4 == null) tmp4 = null;
		else tmp4 = tmpV4.toString();
		if(tmp4!=null && tmp4.length()>maxValueLen) tmp4 = tmp4.substring(0,maxValueLen) + "...";
		s += "expression='" + tmp4 + "'";
		s += ',';
		s += ")";
		return s;
	}

	public RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.foundation.Expressions.ExpressionNode",false);
	}

	public RefPackage refImmediatePackage() {
		if(___immediatePackage!=null) {
			// A cached M1 root package is reported as null, so callers see no enclosing package.
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null;
		} else if((___qualifiedNameImmediatePackage!=null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)) {
			// The package is resolved lazily by qualified name through the top-level M1 package
			// and cached; a null or root name leaves it null.
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}

		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no enclosing package, or only the M1 root, the repository's top-level M1 package is
		// the outermost package.
		if(rp==null) return ___repository.getTopLevelPackageM1();
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();

		// rp is non-null here; its own outermost package replaces it only when that call returns
		// one.
		if(rp!=null && !(rp.equals(this))) {
			RefPackage outermost = rp.refOutermostPackage();
			if(outermost!=null) rp = outermost;
		}
		
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	public Collection refVerifyConstraints(boolean forFullExtent) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,forFullExtent);
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository r) {
		___repository = r;
	}

	/**
	 * A node equals any RefBaseObject with the same MOF id and also the bare id string; null or
	 * any other type compares against null and gives false.
	 */
	public boolean equals(Object rbo) {
		String otherMofId = null;
		if(rbo instanceof RefBaseObject) otherMofId = ((RefBaseObject)rbo).refMofId();
		else if(rbo instanceof String) otherMofId = (String)rbo;
		return (___mofId.equals(otherMofId));
	}

	public int hashCode() {
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return ___state==StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return ___state==StateEnum.STATE_NEW;
	}

	public StateEnum get___State() {
		return ___state;
	}

	public void set___State(StateEnum state) {
		___state = StateEnum.changeState(___state,state);
	}

	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	public void set___CreatedAt(String val) {
		___createdAt = val;
	}

	public String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(String val) {
		___createdBy = val;
	}

	public String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(String val) {
		___lastChangedAt = val;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String val) {
		___lastChangedBy = val;
	}

	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	public void set___Release(String val) {
		___release = val;
	}

	public String get___Release() {
		return ___release;
	}

	public void set___Deprecated(int val) {
		___deprecated = val;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured val) {
		___composite = val;
	}

	public void ___copy(IMMRObject obj) {
		// The copy takes identity and metadata from obj but starts with no composite, and it takes
		// the expression reference without changing that expression's back-reference.
		___mofId = obj.get___MofId();
		___repository = obj.get___Repository();
		___qualifiedName = obj.get___QualifiedName();
		___qualifiedNameImmediatePackage = obj.get___QualifiedNameImmediatePackage();
		___immediatePackage = obj.get___ImmediatePackage();
		___composite = null;
		___createdAt = obj.get___CreatedAt();
		___createdBy = obj.get___CreatedBy();
		___lastChangedAt = obj.get___LastChangedAt();
		___lastChangedBy = obj.get___LastChangedBy();
		___release = obj.get___Release();
		___deprecated = obj.get___Deprecated();

		if(obj instanceof ExpressionNode) {
			__expression = ((ExpressionNode)obj).getExpression();
		}
	}

	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String mofId) {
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

	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String val) {
		___qualifiedNameImmediatePackage = val;
	}

	public void set___ImmediatePackage(RefPackage val) {
		// The M1 root is stored as null, matching refImmediatePackage, which treats the root as no
		// package.
		if((val==null) || (!((IMMRObject)val).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			___immediatePackage = val;
		} else {
			___immediatePackage = null;
		}
	}

	public List get___ListOfInstantiators() {
		ArrayList result = new ArrayList(1);
		IMMRObject tmp = get___Instantiator();
		while(tmp!=null) {
			// Each more distant instantiator is inserted at index 0, so the list runs outermost
			// first; if B instantiated this and A instantiated B, the result is [A, B].
			if(result.size()==0) result.add((Object)tmp);
			else result.add(0,(Object)tmp);
			tmp = tmp.get___Instantiator();
		}
		return result;
	}

	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject val) {
		___instantiator = val;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	public void refSetValue(RefObject feature, Object value) {
		if((feature!=null) && (feature instanceof ModelElement)) {
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}

	public void refSetValue(String feature, Object value) {
		// Names match exactly and case-sensitively; any other name raises InvalidCallException.
		if(feature == null) throw new InvalidNameException(feature);
		if(feature.compareTo("expression")==0) {
			// Reflective set goes through setExpression, so the same composition rules apply.
			setExpression((Expression)value);
		} else if(feature.compareTo("featureNode")==0) {
			setFeatureNode((FeatureNode)value);
		} else if(feature.compareTo("type")==0) {
			setType((Classifier)value);
		} else throw new InvalidCallException(feature,null,"refSetValue()");
	}

	public Object refGetValue(RefObject feature) {
		// A feature that is not a ModelElement, null included, gives null instead of an exception.
		if(feature instanceof ModelElement) return refGetValue(((ModelElement)feature).getName());
		return null;
	}

	public Object refGetValue(String feature) {
		if(feature == null) throw new InvalidNameException(feature);
		// expression comes from the field; featureNode and type query the repository on every
		// call.
		if(feature.compareTo("expression")==0)
			return __expression;
		else if(feature.compareTo("featureNode")==0)
			return getFeatureNode();
		else if(feature.compareTo("type")==0)
			return getType();
		else throw new InvalidCallException(feature,null,"refGetValue");
	}

	public Object refInvokeOperation(RefObject operation, List args) throws RefException {
		return null;
	}

	public Object refInvokeOperation(String operation, List args) throws RefException {
		return null;
	}

	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean result = false;
		MofClass mc = (MofClass)objType;
		// The own qualified name is compared with the encoded name of objType; the subtype pass
		// instead compares objType's plain qualified name with each supertype of this node's meta
		// class.
		result = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()))==0);
		if((!result) && (considerSubtypes)) {
			MofClass mc2;
			MofClass mo = (MofClass)refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			while((i.hasNext()) && (!result)) {
				mc2 = (MofClass)i.next();
				result = result || mc.getQualifiedName().equals(mc2.getQualifiedName());
			}
		}
		return result;
	}

	public RefClass refClass() {
		RefPackage p = refImmediatePackage();
		// The class name is the text after the last dot, so "a.b.ExpressionNode" gives
		// "ExpressionNode"; with no dot lastIndexOf returns -1 and the whole name is used, and an
		// immediate package is required.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		return p.refClass(name);
	}

	public RefFeatured refImmediateComposite() {
		return ___composite;
	}

	public RefFeatured refOutermostComposite() {
		// The composite chain is walked up; an uncomposited object returns itself.
		RefFeatured outer = this;
		while(outer instanceof RefObject && ((RefObject)outer).refImmediateComposite()!=null) outer = ((RefObject)outer).refImmediateComposite();
		return outer;
	}

	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	public void refDelete() {
		// The order matters: composite cleared, owned expression collected and unset so its
		// back-reference is cleared, collected objects deleted with their links, this node's links
		// removed last, then the instance dropped from its class proxy.
		___composite = null;

		List l= new LinkedList();
		Collection c= null;
		Iterator i= null;
		RefObject ro= null;

	// The expression is read before it is unset, because afterwards refGetValue returns null.
	ro = (RefObject)refGetValue("expression");
	if(ro!=null) l.add(ro);
	refSetValue("expression",null);

		l.add(this);
		for(i= l.iterator(); i.hasNext(); ) {
			ro= (RefObject)i.next();
			if(ro != null) {
				// This node is not deleted recursively here, but its links are still removed by
				// the next line.
				if(!(ro.equals(this))) ro.refDelete();
				___repository.removeAllLinksM1(ro);
			}
		}

		RefClass rcl= refClass();
		((IRefClass)rcl).deleteInstance(this);
	}

	static Class refBaseObjectClass;

	/**
	 * ClassNotFoundException is turned into the unchecked NoClassDefFoundError so the call can sit
	 * in a static initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
