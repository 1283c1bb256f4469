/*
 * Holds one filter-mapping entry: an optional Id, a filter name, a list of choices that each carry
 * a URL pattern or a servlet name, and a list of dispatcher values. Both lists live in ArrayLists.
 * The array setters replace a list's whole content, and the getters copy it out into fresh arrays.
 * The nested Choice1 uses a selector so that only one alternative is active at a time. Equality
 * compares every member in list order, while the hash sums member hashes and so does not depend on
 * order.
 */
package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.lib.descriptors5.javaee.UrlPatternType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class FilterMappingType implements java.io.Serializable, IdenticObject
{


	private  java.lang.String _a_Id;
	public void setId(java.lang.String _Id)
	{
		this._a_Id = _Id;
	}
	
	public java.lang.String getId()
	{
		return this._a_Id;
	}
	
    private  FilterNameType _f_FilterName;
	public void setFilterName(FilterNameType _FilterName)
	{
		this._f_FilterName = _FilterName;
	}
	
	public FilterNameType getFilterName()
	{
		return this._f_FilterName;
	}
	
	public static class Choice1 implements java.io.Serializable, IdenticObject
	{
	 	private UrlPatternType _f_UrlPattern;
		private ServletNameType _f_ServletName;
/**
 * If the servlet name is active it is cleared first, and then the URL pattern becomes active with
 * selector 1, even for a null argument.
 */
public void setUrlPattern(UrlPatternType _UrlPattern)
{
	if(!(this._c_validField == 0 || this._c_validField == 1))
		unsetContent();
	this._f_UrlPattern = _UrlPattern;
	this._c_validField = 1;
}

public UrlPatternType getUrlPattern()
{
	if(this._c_validField != 1)
	return null;
	return this._f_UrlPattern;
}

public boolean isSetUrlPattern()
{
	return this._c_validField == 1;
}
/**
 * For selector 2, an active URL pattern is cleared before the servlet name is stored.
 */
public void setServletName(ServletNameType _ServletName)
{
	if(!(this._c_validField == 0 || this._c_validField == 2))
		unsetContent();
	this._f_ServletName = _ServletName;
	this._c_validField = 2;
}

public ServletNameType getServletName()
{
	if(this._c_validField != 2)
	return null;
	return this._f_ServletName;
}

public boolean isSetServletName()
{
	return this._c_validField == 2;
}
/**
 * Switches on the selector, so the result is a UrlPatternType, a ServletNameType, or null when no
 * alternative is set.
 */
public Object getContent()
{
	switch (this._c_validField) 
	{
		 case 1:
			 return getUrlPattern();
		 case 2:
			 return getServletName();
		default:
			return null;
	}
}
/**
 * True only while the selector is not 0.
 */
public boolean isSetContent()
{
	return this._c_validField != 0;
}
/**
 * Only the active field needs clearing, because each setter already empties the other alternative.
 */
public void unsetContent()
{
	 switch(this._c_validField)
	 {
		 case 1:
			 this._f_UrlPattern = null;
			 break;
		 case 2:
			 this._f_ServletName = null;
			 break;
		default:
			break;

	 }
	 this._c_validField = 0;
}
// selected alternative: 0 = none, 1 = URL pattern, 2 = servlet name
private int _c_validField = 0;
	public boolean equals(Object object)
	{
	  	if(object == null)
			return false;
		if(!(object instanceof Choice1))
		    return false;
		Choice1 typed = (Choice1)object;
		// A selector mismatch ends the comparison before any value is checked. Two unset choices
		// fall through to true.
		if( this._c_validField != typed._c_validField)
			return false;

		  switch(this._c_validField)
		  {
		case 1: { 
					if(this._f_UrlPattern != null)
				{
				 if(typed._f_UrlPattern == null)
						return false;
					if(!this._f_UrlPattern.equals(typed._f_UrlPattern))
						return false;
				}
				else if(typed._f_UrlPattern != null)
					return false;


			break;

				}
		case 2: { 
					if(this._f_ServletName != null)
				{
				 if(typed._f_ServletName == null)
						return false;
					if(!this._f_ServletName.equals(typed._f_ServletName))
						return false;
				}
				else if(typed._f_ServletName != null)
					return false;


			break;

				}
			default: 
				break;
		}
		  return true;
	}
	public int hashCode()
	{
		int result = 0;
		  // Scales the value's hash by the selector. A hash of 5 yields 5 as a URL pattern and 10
		  // as a servlet name.
		  switch(this._c_validField)
		  {
			  case 1:
				  if(this._f_UrlPattern != null)
				 result += this._f_UrlPattern.hashCode();
				 result *= _c_validField;
				break;

			  case 2:
				  if(this._f_ServletName != null)
				 result += this._f_ServletName.hashCode();
				 result *= _c_validField;
				break;

			  default:
				break;
		  }
		return result;
	}
	/**
	 * Uses Object's identity hash, so the id is tied to this instance rather than its fields.
	 */
	public java.lang.String get__ID() {
			return java.lang.String.valueOf(super.hashCode());
		   }

	}
	/**
	 * This list never holds null, because the setter drops null entries.
	 */
	private java.util.ArrayList _f_ChoiceGroup1 = new java.util.ArrayList();
	/**
	 * Clears the list before copying, so a null array leaves no choices. The list stores
	 * references to the caller's own Choice1 objects, not copies.
	 */
	public void setChoiceGroup1(FilterMappingType.Choice1[] _ChoiceGroup1)
	{
		this._f_ChoiceGroup1.clear();
		if(_ChoiceGroup1 != null)
		{
			for(int _i = 0; _i < _ChoiceGroup1.length; _i++)
			{
				if(_ChoiceGroup1[_i] != null)
					this._f_ChoiceGroup1.add(_ChoiceGroup1[_i]);
			}
		}
	}
	
	/**
	 * Returns a new array sized to the list, so the result is never null and an empty list gives a
	 * zero-length array. Changing the returned array does not change the list.
	 */
	public FilterMappingType.Choice1[] getChoiceGroup1()
	{
		FilterMappingType.Choice1[] result = new FilterMappingType.Choice1[this._f_ChoiceGroup1.size()];
		this._f_ChoiceGroup1.toArray(result);
		return result;
	}
	
	private java.util.ArrayList _f_Dispatcher = new java.util.ArrayList();
	/**
	 * Follows the same replace-and-skip-null rule: the input {a, null, b} stores a and b in that
	 * order.
	 */
	public void setDispatcher(DispatcherType[] _Dispatcher)
	{
		this._f_Dispatcher.clear();
		if(_Dispatcher != null)
		{
			for(int _i = 0; _i < _Dispatcher.length; _i++)
			{
				if(_Dispatcher[_i] != null)
					this._f_Dispatcher.add(_Dispatcher[_i]);
			}
		}
	}
	
	public DispatcherType[] getDispatcher()
	{
		DispatcherType[] result = new DispatcherType[this._f_Dispatcher.size()];
		this._f_Dispatcher.toArray(result);
		return result;
	}
	
	public boolean equals(Object object)
	{
		if(object == null)
			return false;
					
		if(!(object instanceof FilterMappingType))
			return false;
			
		FilterMappingType typed = (FilterMappingType)object;
	
		if(this._a_Id != null)
			{
				if (typed._a_Id == null)
					return false;
				
				if (!this._a_Id.equals(typed._a_Id))
					return false;
			}
			else if (typed._a_Id != null)
				return false;	

		if(this._f_FilterName != null)
			{
				if (typed._f_FilterName == null)
					return false;
				
				if (!this._f_FilterName.equals(typed._f_FilterName))
					return false;
			}
			else if (typed._f_FilterName != null)
				return false;	

			// The choice lists are compared element by element in order, so the same choices in a
			// different order make the two objects unequal.
			FilterMappingType.Choice1[] _f_ChoiceGroup11 = getChoiceGroup1();
			FilterMappingType.Choice1[] _f_ChoiceGroup12 = typed.getChoiceGroup1();
			if(_f_ChoiceGroup11 != null)
			{
				if(_f_ChoiceGroup12 == null)
					return false;	
				if(_f_ChoiceGroup11.length != _f_ChoiceGroup12.length)
					return false;
				for(int _i1 = 0; _i1 < _f_ChoiceGroup11.length; _i1++)
				{
					if(_f_ChoiceGroup11[_i1] != null)
					{
						if(_f_ChoiceGroup12[_i1] == null)
							return false;
	
					   	if(!_f_ChoiceGroup11[_i1].equals(_f_ChoiceGroup12[_i1]))
							return false;
		
					}
					else if(_f_ChoiceGroup12[_i1] != null)
						return false;	
				}
			}
			else if (_f_ChoiceGroup12 != null)
				return false;

			DispatcherType[] _f_Dispatcher1 = getDispatcher();
			DispatcherType[] _f_Dispatcher2 = typed.getDispatcher();
			if(_f_Dispatcher1 != null)
			{
				if(_f_Dispatcher2 == null)
					return false;	
				if(_f_Dispatcher1.length != _f_Dispatcher2.length)
					return false;
				for(int _i1 = 0; _i1 < _f_Dispatcher1.length; _i1++)
				{
					if(_f_Dispatcher1[_i1] != null)
					{
						if(_f_Dispatcher2[_i1] == null)
							return false;
	
					   	if(!_f_Dispatcher1[_i1].equals(_f_Dispatcher2[_i1]))
							return false;
		
					}
					else if(_f_Dispatcher2[_i1] != null)
						return false;	
				}
			}
			else if (_f_Dispatcher2 != null)
				return false;

		return true;
	}
	public int hashCode()
	{
		// Summing element hashes ignores list order, so reordered lists that compare unequal can
		// still share a hash.
		int result = 0;
			
		if(this._a_Id != null)
			result += this._a_Id.hashCode();			

		if(this._f_FilterName != null)
			result += this._f_FilterName.hashCode();			

			FilterMappingType.Choice1[] _f_ChoiceGroup11 = getChoiceGroup1();
			if(_f_ChoiceGroup11 != null)
				for(int _i1 = 0; _i1 < _f_ChoiceGroup11.length; _i1++)
					if(_f_ChoiceGroup11[_i1] != null)
						result += _f_ChoiceGroup11[_i1].hashCode();			

			DispatcherType[] _f_Dispatcher1 = getDispatcher();
			if(_f_Dispatcher1 != null)
				for(int _i1 = 0; _i1 < _f_Dispatcher1.length; _i1++)
					if(_f_Dispatcher1[_i1] != null)
						result += _f_Dispatcher1[_i1].hashCode();			

		return result;
	}
/**
 * String form of the identity hash, which is not derived from the mapping's fields.
 */
public java.lang.String get__ID() {
		return java.lang.String.valueOf(super.hashCode());
	   }

}
