package org.omg.cwm.foundation.softwaredeployment;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/** 
	 *  Site represents a facility or geographical location where software 
			 * 	is installed, or will be installed, on physical platforms. 
			 * 	Site is a kind of Location.  @see  SoftwareSystem#deployment
	 */
public interface SiteClass extends RefClass
{
		/** 		 *  Creates an instance of Site with default values	 */
		public Site createSite();
		/** 		 *  Creates an instance of Site with the specified values		* 		   @param name See the documentation of attribute   		   {@link GeneralizableElement#getName}		* 		   @param visibility See the documentation of attribute   		   {@link ModelElement#getVisibility}		* 		   @param annotation See the documentation of attribute   		   {@link ModelElement#getAnnotation}		* 		   @param description See the documentation of attribute   		   {@link ModelElement#getDescription}		* 		   @param keyword See the documentation of attribute   		   {@link ModelElement#getKeyword}		* 		   @param label See the documentation of attribute   		   {@link ModelElement#getLabel}		* 		   @param comment See the documentation of attribute   		   {@link ModelElement#getComment}		* 		   @param version See the documentation of attribute   		   {@link ModelElement#getVersion}	 */
		public Site createSite(String name,
			VisibilityKind visibility, String annotation, String description, String keyword,
			String label, String comment, String version)
					throws JmiException;
}
