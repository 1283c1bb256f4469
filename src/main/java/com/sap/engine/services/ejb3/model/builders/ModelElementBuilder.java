/*
 * Base for builders that hold a name, the model element being built and its parent, and that
 * return a list of results from process. The three constructors set nothing, the built element, or
 * only the parent. The boolean parameter is never read; it exists only to tell the parent
 * constructor apart from the element constructor, since both take a ModelElement.
 */
package com.sap.engine.services.ejb3.model.builders;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.List;

public abstract class ModelElementBuilder {
	private String name;
	
	private ModelElement modelElement;
	private ModelElement parent;	
	
	public ModelElementBuilder(){
		
	}
	
	public ModelElementBuilder(ModelElement _modelElement){
		setModelElement(_modelElement);
	}
	
	public ModelElementBuilder(ModelElement _parent,
							   boolean constructorSeparator){
		setParentElement(_parent);		
	}
	
	public void setModelElement(ModelElement _modelElement){
		this.modelElement = _modelElement;
	}
	
	public ModelElement getBuiltModelElement(){
		return modelElement;
	}
	
	public void setName(String _name){
		this.name = _name;
	}
	
	public String getName(){
		return name;
	}	
	
	public void setParentElement(ModelElement _parent){
		this.parent = _parent;
	}
	
	public ModelElement getParentElement(){
		return parent;
	}	
	
	public abstract List process() throws ModelException;
}
