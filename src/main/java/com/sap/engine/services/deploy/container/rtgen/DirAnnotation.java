package com.sap.engine.services.deploy.container.rtgen;

import com.sap.lib.javalang.tool.ReadResult;

import java.io.File;

/*
 * Extends File.
 * 
 * This object is passed instead of tempDir and carries the annotations read for the application.
 */
public class DirAnnotation extends File
{
	private static final long serialVersionUID = -4013302655363280700L;
	
	private ReadResult annotations;
	
	/**
	 * Only the absolute path of dir is kept, so a relative dir is resolved against the current
	 * working directory at construction time.
	 */
	public DirAnnotation(File dir, ReadResult aAnnotations)
	{
		super(dir.getAbsolutePath());
		// Stored as given; a null annotations value is passed on to generators unchanged.
		this.annotations = aAnnotations;
	}
	
	public ReadResult getAnnotations()
	{
		return this.annotations;
	}
}
