package com.sap.sup.admin.upload.exception;

/**
 * Carries an application ID and a separately stored root cause, both shown by toString.
 */
public class SAPException extends Exception
{
    private String    msApplicationID;
    private Throwable mRootException;

        /**
         * Instantiates an exception.
         * @param aApplicationID The application specific ID that should be associated with this exception.
         * @param aMessage The localized message string that should be contained in this exception.
         * @param aRootException The root cause that triggered this exception instance.
         */
        public SAPException(String aApplicationID, String aMessage, Throwable aRootException)
        {
                super(aMessage);
                msApplicationID = aApplicationID;
                mRootException = aRootException;
        }

        public String toString() 
		{
				StringBuffer message = new StringBuffer();        
				// Output format: "SAPException:<appId>:<class>: <message>", followed by ":<root
				// cause>" when there is one.
				message.append("SAPException:" + msApplicationID + ":" + super.toString());
        
				// if the original exception is present, then it should be added as well
				if (mRootException != null)
						message.append(":" + mRootException);
        
				return message.toString();
        
        }
    
}
