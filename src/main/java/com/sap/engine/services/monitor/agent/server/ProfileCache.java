package com.sap.engine.services.monitor.agent.server;

import com.sap.engine.services.monitor.agent.Profile;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ProfileCache {

	/**
	 * The map is static and shared, and is not synchronized, so the same is true of the singleton;
	 * concurrent use needs outside locking.
	 */
	private static HashMap cache = new HashMap();
	private static ProfileCache singleton = null;
	private static Location location = Location.getLocation(ProfileCache.class);
	
	/**
	 * Holds one parsed profile together with the file timestamp and length that were seen when it
	 * was parsed.
	 */
	private class ProfileFileData { 
		
		private String fileName = null;
		private Profile profile = null;
		private long lastUpdate = 0;
		private long fileLength = 0;
	
		/**
		 * Initializes the internal data in the class. The file name must be 
		 * absolute and cannot be null.
		 * 
		 * @param profileName The name of the file that the current ProfileFileData would handle.
		 * @throws IOException
		 */
		public ProfileFileData(String profileName) throws IOException {
			profile = new Profile(profileName);
			fileName = profileName;
			File file = new File(profileName);
			lastUpdate = file.lastModified();
			fileLength = file.length();
		}
		
		/**
		 * Return the Profile associated with the current file, reloading it
		 * if the file has changed.
		 * 
		 * @return Profile associated with the current file
		 * @throws IOException
		 */
		public Profile getProfile() throws IOException {
			File file = new File(fileName);
			// A change in either timestamp or length triggers a reparse; an edit that keeps both
			// the same is not detected.
			if(lastUpdate != file.lastModified() || fileLength != file.length()) {
				location.infoT(Category.SYS_SERVER, "Profile update for : " + fileName);
				profile = new Profile(fileName);
				lastUpdate = file.lastModified();
				fileLength = file.length();
			}
			return profile;
		}
	}
	
	private ProfileCache() {
		
	}	
	
	/**
	 * Lazy creation without synchronization; two threads may each create an instance, though the
	 * cache map is shared either way.
	 */
	public static ProfileCache getProfileCache() {
		if(singleton == null) {
			singleton = new ProfileCache();
		}
		return singleton;
	}
	
	/**
	 * Returns a profile for the file name that is supplied as an argument.
	 * The full name of the file is extracted using the File.getAbsolutePath() 
	 * method. If the returned value is null, the method returns null.
	 * If there is no entry in the cache, a new one is created and added to the cache.
	 * If the file's size or modification flag change between two calls, the profile
	 * is accordingly reinitialized.
	 *  
	 * @param profileName The name of the file to get the profile from.
	 * @return Profile associated with the file
	 */
	public Profile getProfile(String profileName) {
		/*
		 * If the profile name is null there is no use going further
		 */
		if(profileName == null) {
			return null;
		}
		
		/*
		 * Check if the absolute path name is really a file
		 */
		String fullProfileName = getFullName(profileName);
		if(fullProfileName == null) {
			return null;
		}
		
		/*
		 * The essential part of the method. Looks for the profile and returns it 
		 * in an appropriate way. If there is no profile, do nothing.
		 */
		ProfileFileData data = (ProfileFileData)cache.get(fullProfileName);
		if(data == null) {
			try {
				location.infoT(Category.SYS_SERVER, "Profile add for : " + fullProfileName);
				data = new ProfileFileData(fullProfileName);
			} catch(IOException ioe) {
				// A failed first load is not cached, so the next call tries again.
				return null;
			}
			if(data == null) {
				/*
				 * If there was not an IO exception, but the data is still null
				 * return null and do not add the item. 
				 */
				return null;
			}
			cache.put(fullProfileName, data);
		}
		Profile profile = null;
		try {
			profile = data.getProfile();
		} catch(IOException ioe) {
			// A failed reload leaves the old profile in the entry, but this call returns null.
			profile = null;
		}
		location.infoT(Category.SYS_SERVER, "Profile get for : " + fullProfileName);
		return profile;
	}

	/*
	 * Returns the full name of the file passed as an argument.
	 * If the computed name denotes a directory, returns null.
	 */
	private String getFullName(String profileName) {
		if(profileName == null) {
			return null;
		}
		File file = new File(profileName);
		String fullName = file.getAbsolutePath();
		File verificationFile = new File(fullName);
		if(verificationFile.isDirectory()) {
			return null;
		}
		return fullName;
	}

}
