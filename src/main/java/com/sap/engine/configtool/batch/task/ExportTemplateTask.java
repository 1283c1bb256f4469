/*
 * Exports the custom template level obtained from Scanner into the folder named by
 * TEMPLATE_FOLDER, using a name, vendor and description. These values are set directly or loaded
 * from three task properties. getTaskProperties and setTaskProperties map the fields to and from
 * the template.name, template.vendor and template.description keys, so the two round-trip. go
 * should run after those values are set, and any failure during the export is logged as an error
 * rather than thrown.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.Scanner;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;

import java.io.File;
import java.util.Properties;

/**
 * This task may be used for exporting custom template using batch install mode.
 */
public class ExportTemplateTask extends Task	{
	
	public static final String NAME = "export.template";

	public static final String TEMPLATE_NAME        = "template.name";
	public static final String TEMPLATE_VENDOR      = "template.vendor";
	public static final String TEMPLATE_DESCRIPTION = "template.description";	
	
	/**
	 * A relative path, so the folder is resolved against the process's working directory; being
	 * non-final, it can be reassigned before go runs.
	 */
	public static String TEMPLATE_FOLDER = "templates";
	
	private String templateName;
	private String templateVendor;
	private String templateDescription;
	
	public ExportTemplateTask()	{
		super(NAME);
	}

	public Properties getTaskProperties() {
		Properties props = new Properties();
		props.setProperty(TEMPLATE_NAME, getTemplateName());
		props.setProperty(TEMPLATE_VENDOR, getTemplateVendor());
		props.setProperty(TEMPLATE_DESCRIPTION, getTemplateDescription());		
		return props;
	}

	public void setTaskProperties(Properties taskProperties) {
		setTemplateName(taskProperties.getProperty(TEMPLATE_NAME));
		setTemplateVendor(taskProperties.getProperty(TEMPLATE_VENDOR));
		setTemplateDescription(taskProperties.getProperty(TEMPLATE_DESCRIPTION));		
	}

	public void go(ConfigurationHandlerFactory cfgFactory) {
		Logger.logInfo("Starting export template task ..." , "ASJ.cft.000060");		
		File folder = new File(TEMPLATE_FOLDER);
		// mkdir creates only the last folder and its result is ignored, so an existing folder is
		// simply reused.
		folder.mkdir();
		String path = folder.getAbsolutePath();
		try	{
			ConfigurationLevel customTemplateLevel = Scanner.getCustomTemplateLevel();
			// The description is set on the level before the export call rather than passed to it.
			customTemplateLevel.setDescription(templateDescription);
			Scanner.getCustomTemplateLevel().exportTemplateConfiguration(path, templateName, templateVendor);
			Logger.logInfo("Export of the custom template complete successfully.", "ASJ.cft.000061");
			Logger.logInfo("The desired *.sda is exported in the folder: '.../j2ee/configtool/templates'.", "ASJ.cft.000061");		
		} catch (Exception e) {
			Logger.logError("Failed to export the custom template. Check up if it is not empty.", "ASJ.cft.000062", e);
		}
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateVendor() {
		return templateVendor;
	}

	public void setTemplateVendor(String templateVendor) {
		this.templateVendor = templateVendor;
	}

	public String getTemplateDescription() {
		return templateDescription;
	}

	public void setTemplateDescription(String templateDescription) {
		this.templateDescription = templateDescription;
	}
}
