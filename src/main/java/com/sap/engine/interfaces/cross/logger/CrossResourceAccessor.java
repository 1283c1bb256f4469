/*
 * Gives the cross service access to its resource bundle and holds the shared logging category and
 * location. init stores both in static fields, so the last call wins for every user, and
 * CrossLogger.prepare reads and may set the same location. getResourceAccessor returns one shared
 * instance and creates a new one only if that field is null.
 */
package com.sap.engine.interfaces.cross.logger;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class CrossResourceAccessor extends ResourceAccessor {

	public static String CATEGORY =  "/System/Server";
	public static final String LOCATION_PATH = "com.sap.engine.services.cross";
	private static String BUNDLE_NAME = "com.sap.engine.services.cross.CrossResourceBundle";
	private static ResourceAccessor resourceAccessor = new CrossResourceAccessor();
	public static Category category = null;
	public static Location location = null;

	static final long serialVersionUID = 1536484809638436646L;

	public CrossResourceAccessor() {
		super(BUNDLE_NAME);
	}
	public void init (Category category, Location location) {
	 CrossResourceAccessor.category = category;
	 CrossResourceAccessor.location = location;}
	 public static synchronized ResourceAccessor getResourceAccessor()
	{
		if(resourceAccessor==null)
		{
			resourceAccessor=new CrossResourceAccessor();
		}
		return resourceAccessor;
	}
}
