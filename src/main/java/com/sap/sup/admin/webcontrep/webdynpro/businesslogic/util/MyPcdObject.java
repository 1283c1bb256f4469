package com.sap.sup.admin.webcontrep.webdynpro.businesslogic.util;

/**
 * Holds all necessary Pcd data.
 */

public class MyPcdObject implements Comparable {

	 private final long _timestamp;

	 private final String _title;

	 private final String _pcdUrl;

	 private final String _codeLink;

	 private final int _requests;

	 private final int _userVisits;

	 /**
	  * Constructor.
	  * @param timestamp time of request
	  * @param pcdUrl url of the page
	  * @param title title of the page
	  * @param requests number of requests for this page (within a specific time)
	  * @param userVisits number of users (within a specific time)
	  * @param codeLink ordinary string code link
	  */
	 public MyPcdObject(long timestamp, String title, String pcdUrl, int requests, int userVisits, String codeLink) {
		  _timestamp = timestamp;
		  _title = title;
		  _pcdUrl = pcdUrl;
		  _codeLink = codeLink;
		  _requests = requests;
		  _userVisits = userVisits;
	 }

	 /**
	  * Get the code link.
	  * @return codelink string
	  */
	 public String getCodeLink() {
		  return _codeLink;
	 }

	 /**
	  * Get the pcd url.
	  * @return pcd url string
	  */
	 public String getPcdUrl() {
		  return _pcdUrl;
	 }

	 /**
	  * Get the pcd url - shortened.
	  * @return pcd url string
	  */
	 public String getPcdUrl(int chars){
		 //just for iView display purpose- if more than ... chars given...
		 if(_pcdUrl.length() <= chars){
		 	return _pcdUrl;
		 }
		 // The result is chars + 3 characters long. For example, a 10-character URL with chars = 4
		 // gives "...wxyz". A negative chars value throws.
		 return "..." + _pcdUrl.substring(_pcdUrl.length() - chars);
	 }
	 
	 /**
	  * Get the request numbers.
	  * @return request numbers
	  */
	 public int getRequests() {
		  return _requests;
	 }

	 /**
	  * Get the time stamp.
	  * @return time stamp
	  */
	 public long getTimestamp() {
		  return _timestamp;
	 }

	 /**
	  * Get pcd url title.
	  * @return pcd url title
	  */
	 public String getTitle() {
		  return _title;
	 }

	 /**
	  * Get the user visits numbers.
	  * @return user visits to a page
	  */
	 public int getUserVisits() {
		  return _userVisits;
	 }

	 /**
	  * Throws ClassCastException for objects that are not MyPcdObject, and NullPointerException
	  * when pcdUrl is null on a tie.
	  */
	 public int compareTo(Object anotherObj) {
		  MyPcdObject o = (MyPcdObject) anotherObj;
		  if (this._timestamp < o._timestamp) {
				return -1;
		  } else if (this._timestamp > o._timestamp){
				return 1;
		  } else {
				// same timestamp!!
				if (this._userVisits < o._userVisits) {
					 // Inverted so that within the same timestamp, larger visit counts sort first.
					 return 1; // turn order for better readability
				} else if (this._userVisits > o._userVisits){
					 return -1; // turn order for better readability
				} else {
					 if (this._requests < o._requests) {
						  return 1; // turn order for better readability
					 } else if (this._requests > o._requests){
						  return -1; // turn order for better readability
					 } else {
						  // now sort on url
						  return this._pcdUrl.compareTo(o._pcdUrl); // lexographical ordering
					 }
				}
		  }
	 }
}
