package org.omg.cwm.foundation.softwaredeployment;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.foundation.businessinformation.Location;

/** 
	 *  Site represents a facility or geographical location where software 
			 * 	is installed, or will be installed, on physical platforms. 
			 * 	Site is a kind of Location.  @see  SoftwareSystem#deployment
	 */
public interface Site extends Location
{
		/** 		 *  Get all Sites containing this Site	 */
		public Collection getContainingSite()
					throws JmiException;
}
