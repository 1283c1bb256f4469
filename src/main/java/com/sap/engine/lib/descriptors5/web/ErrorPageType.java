/*
 * Holds one error-page entry made of an optional Id, a single choice group and a location. The
 * nested Choice1 keeps an error code and an exception type in separate fields, and one selector
 * marks which of them is active. Setting one alternative clears the other, and the getter of an
 * inactive alternative returns null. The outer equals and hashCode compare or sum the Id, the
 * choice group and the location, and any of these may be null.
 */
package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class ErrorPageType implements java.io.Serializable, IdenticObject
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
	public static class Choice1 implements java.io.Serializable, IdenticObject
	{
	 	private ErrorCodeType _f_ErrorCode;
		private FullyQualifiedClassType _f_ExceptionType;
/**
 * If the exception type is active it is cleared first, and then selector 1 is recorded. Passing
 * null still selects this alternative, with an empty value.
 */
public void setErrorCode(ErrorCodeType _ErrorCode)
{
	if(!(this._c_validField == 0 || this._c_validField == 1))
		unsetContent();
	this._f_ErrorCode = _ErrorCode;
	this._c_validField = 1;
}

public ErrorCodeType getErrorCode()
{
	if(this._c_validField != 1)
	return null;
	return this._f_ErrorCode;
}

public boolean isSetErrorCode()
{
	return this._c_validField == 1;
}
/**
 * This mirrors setErrorCode for selector 2. An active error code is cleared before the exception
 * type is stored.
 */
public void setExceptionType(FullyQualifiedClassType _ExceptionType)
{
	if(!(this._c_validField == 0 || this._c_validField == 2))
		unsetContent();
	this._f_ExceptionType = _ExceptionType;
	this._c_validField = 2;
}

public FullyQualifiedClassType getExceptionType()
{
	if(this._c_validField != 2)
	return null;
	return this._f_ExceptionType;
}

public boolean isSetExceptionType()
{
	return this._c_validField == 2;
}
/**
 * Returns the value of the active alternative, or null when nothing is selected or the selected
 * value is itself null.
 */
public Object getContent()
{
	switch (this._c_validField) 
	{
		 case 1:
			 return getErrorCode();
		 case 2:
			 return getExceptionType();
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
 * Only the field of the active alternative needs nulling. The inactive field is already null,
 * because each setter clears the other alternative before storing its own.
 */
public void unsetContent()
{
	 switch(this._c_validField)
	 {
		 case 1:
			 this._f_ErrorCode = null;
			 break;
		 case 2:
			 this._f_ExceptionType = null;
			 break;
		default:
			break;

	 }
	 this._c_validField = 0;
}
// selected alternative: 0 = none, 1 = error code, 2 = exception type
private int _c_validField = 0;
	public boolean equals(Object object)
	{
	  	if(object == null)
			return false;
		if(!(object instanceof Choice1))
		    return false;
		Choice1 typed = (Choice1)object;
		// Choices that hold different alternatives are never equal. Two empty choices, both with
		// selector 0, skip the switch and compare equal.
		if( this._c_validField != typed._c_validField)
			return false;

		  switch(this._c_validField)
		  {
		case 1: { 
					if(this._f_ErrorCode != null)
				{
				 if(typed._f_ErrorCode == null)
						return false;
					if(!this._f_ErrorCode.equals(typed._f_ErrorCode))
						return false;
				}
				else if(typed._f_ErrorCode != null)
					return false;


			break;

				}
		case 2: { 
					if(this._f_ExceptionType != null)
				{
				 if(typed._f_ExceptionType == null)
						return false;
					if(!this._f_ExceptionType.equals(typed._f_ExceptionType))
						return false;
				}
				else if(typed._f_ExceptionType != null)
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
		  // The value's hash is multiplied by the selector. A hash of 7 gives 7 as an error code
		  // and 14 as an exception type, while an empty choice or a null value gives 0.
		  switch(this._c_validField)
		  {
			  case 1:
				  if(this._f_ErrorCode != null)
				 result += this._f_ErrorCode.hashCode();
				 result *= _c_validField;
				break;

			  case 2:
				  if(this._f_ExceptionType != null)
				 result += this._f_ExceptionType.hashCode();
				 result *= _c_validField;
				break;

			  default:
				break;
		  }
		return result;
	}
	/**
	 * Built from Object's identity hash, so the id follows the instance rather than its contents.
	 */
	public java.lang.String get__ID() {
			return java.lang.String.valueOf(super.hashCode());
		   }

	}
	private  ErrorPageType.Choice1 _f_ChoiceGroup1;
	public void setChoiceGroup1(ErrorPageType.Choice1 _ChoiceGroup1)
	{
		this._f_ChoiceGroup1 = _ChoiceGroup1;
	}
	
	public ErrorPageType.Choice1 getChoiceGroup1()
	{
		return this._f_ChoiceGroup1;
	}
	
    private  WarPathType _f_Location;
	public void setLocation(com.sap.engine.lib.descriptors5.web.WarPathType _Location)
	{
		this._f_Location = _Location;
	}
	
	public com.sap.engine.lib.descriptors5.web.WarPathType getLocation()
	{
		return this._f_Location;
	}
	
	public boolean equals(Object object)
	{
		if(object == null)
			return false;
					
		if(!(object instanceof ErrorPageType))
			return false;
			
		ErrorPageType typed = (ErrorPageType)object;
	
		if(this._a_Id != null)
			{
				if (typed._a_Id == null)
					return false;
				
				if (!this._a_Id.equals(typed._a_Id))
					return false;
			}
			else if (typed._a_Id != null)
				return false;	

		if(this._f_ChoiceGroup1 != null)
			{
				if (typed._f_ChoiceGroup1 == null)
					return false;
				
				if (!this._f_ChoiceGroup1.equals(typed._f_ChoiceGroup1))
					return false;
			}
			else if (typed._f_ChoiceGroup1 != null)
				return false;	

		if(this._f_Location != null)
			{
				if (typed._f_Location == null)
					return false;
				
				if (!this._f_Location.equals(typed._f_Location))
					return false;
			}
			else if (typed._f_Location != null)
				return false;	

		return true;
	}
	public int hashCode()
	{
		// Sums the hashes of the members that are not null, which keeps hashes equal for objects
		// that equals accepts.
		int result = 0;
			
		if(this._a_Id != null)
			result += this._a_Id.hashCode();			

		if(this._f_ChoiceGroup1 != null)
			result += this._f_ChoiceGroup1.hashCode();			

		if(this._f_Location != null)
			result += this._f_Location.hashCode();			

		return result;
	}
/**
 * Built from the identity hash, so two equal error pages can report different ids.
 */
public java.lang.String get__ID() {
		return java.lang.String.valueOf(super.hashCode());
	   }

}
