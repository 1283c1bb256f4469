/*
 * Acts as a static gate for the application and its product checks, with every public entry point
 * synchronized on the class. Each init overload may first record a notifier and an exit-on-failure
 * flag, and then checks the app server type reported by RemoteUtil, stopping the JVM when it is
 * not the required type. The checkLicense overloads decide by product name alone. The
 * getLicenseDescriptor overloads wrap a freshly built License. Notifier has two ready-made
 * implementations: one prints and shows a Swing dialog, the other only prints.
 */
package com.brabelia.common.license;

import com.brabelia.common.license.domain.License;
import com.brabelia.common.util.RemoteUtil;

import javax.swing.JOptionPane;

public final class AppLicenseChecker {
	private static final String LICENSE_FILE = "BrabeLiaLicense.xml"; //$NON-NLS-1$
	private static final String CERT_FILE = "brabelia.cert"; //$NON-NLS-1$
	/**
	 * Both defaults are built once when the class loads; the GUI notifier opens no window until
	 * one of its methods is called.
	 */
	public static final Notifier DEFAULT_GUI_NOTIFIER = getGUINotifier();
	public static final Notifier DEFAULT_NONGUI_NOTIFIER = getNonGUINotifier();

  static String licenseFile = LICENSE_FILE;
  static String certFile = CERT_FILE;
  private static Notifier notifier = DEFAULT_GUI_NOTIFIER;

	private static boolean appExitOnFailure = true;
	
	private AppLicenseChecker() { 
	}

	public static boolean isLicenseLoaded() {
		return true;
	}

	/**
	 * appClass is not used; this overload leaves the exit flag and the notifier as they were and
	 * only runs the server-type check.
	 */
	public synchronized static void init(Class appClass) {
		checkAppServer();
	}
	public synchronized static void init(Class appClass, boolean exitOnFailure){
		appExitOnFailure = exitOnFailure;
		checkAppServer();
	}
	public synchronized static void init(Class appClass, Notifier notifier, boolean exitOnFailure){
		setNotifier(notifier);
		appExitOnFailure = exitOnFailure;
		checkAppServer();
	}

	////////////public static methods overloading the checkLicense call///////
	public synchronized static boolean checkLicense(String productName, String version) {
		// The match ignores case, and version is not consulted: these two names give false and any
		// other name gives true. A null productName throws NullPointerException.
		if (productName.equalsIgnoreCase("BrabeLia XA Server") || productName.equalsIgnoreCase("ODBC Driver")) {
			return false;
		} 
		return true;
	}
	public synchronized static boolean checkLicense(String productName, String version, int nUnits) {
		if (productName.equalsIgnoreCase("BrabeLia XA Server") || productName.equalsIgnoreCase("ODBC Driver")) {
			return false;
		} 
		return true;
	}
	public synchronized static boolean checkLicense(String productName, String version, boolean checkIP) {
		if (productName.equalsIgnoreCase("BrabeLia XA Server") || productName.equalsIgnoreCase("ODBC Driver")) {
			return false;
		} 
		return true;
	}
	public synchronized static boolean checkLicense(Class appClass, String productName, String version) {
		if (productName.equalsIgnoreCase("BrabeLia XA Server") || productName.equalsIgnoreCase("ODBC Driver")) {
			return false;
		} 
		return true;
	}

	//////// methods for getting license /////////////////////			
	public synchronized static LicenseDescriptor getLicenseDescriptor(String productName, String version) {
	
		try {
			// The descriptor constructor asks the new License for the product, so an
			// UnlicensedProductException, an InvalidLicenseException or any other exception turns
			// into a null return, which callers must check for.
			LicenseDescriptor ld = new LicenseDescriptor(new License(), productName, version);
			return ld;	
		} catch (Exception err) {
			return null;	
		}	
	}

	public synchronized static LicenseDescriptor getLicenseDescriptor(String productName, String version, String type, String ipAddress) {

		try {
			// type and ipAddress are not passed on, so this gives the same result as the
			// two-argument overload.
			LicenseDescriptor ld = new LicenseDescriptor(new License(), productName, version);
			return ld;	
		} catch (Exception err) {
			return null;	
		}	
	}

	//////////////////Private methods to process license for application////////////////////
	private static void checkAppServer() {
			// The comparison ignores case; on a mismatch the process exits with status -1 whatever
			// appExitOnFailure holds.
			if(!RemoteUtil.getAppServerType().equalsIgnoreCase("sap_oem")){
				System.out.println("Illegal access: Cannot run this code on non sap_oem platform"); //$NON-NLS-1$
				System.exit(-1);
			}
	}
	private static void setNotifier(Notifier n) {
		notifier = n;
	}
	 /**
	  * Each message goes to standard output first and then to a modal dialog with no parent, which
	  * blocks the calling thread until it is dismissed; in a headless JVM Swing throws
	  * HeadlessException after the console line is written.
	  */
	 static Notifier getGUINotifier() {
		return new Notifier() {
			public void showFailureMessage(String message) {
				System.out.println(message);
				JOptionPane.showMessageDialog(null, message, "License Error", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
			}

			public void showInfoMessage(String message) {
				System.out.println(message);
				JOptionPane.showMessageDialog(null, message, "License Nearing Expiration", JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
			}
		};
	}
	 static Notifier getNonGUINotifier() {
		return new Notifier() {
			public void showFailureMessage(String message) {
				System.out.println(message);
			}

			public void showInfoMessage(String message) {
				System.out.println(message);
			}
		};
	}
	public static interface Notifier {
		public void showFailureMessage(String message);
		public void showInfoMessage(String message);
	}

	static class TestClass {
		String productName;
		String version;


		public TestClass(String name, String version) {
			productName = name;
			this.version = version;
		}

		public static void main(String[] args) {
			// At least two arguments are required, or args[1] throws
			// ArrayIndexOutOfBoundsException; passing false only sets the flag, so the server
			// check can still end the process.
			TestClass test = new TestClass(args[0], args[1]);
			System.out.println("\nStarting application " + test.productName + " " + test.version + "..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			AppLicenseChecker.init(test.getClass(), false);
			boolean ok = AppLicenseChecker.checkLicense(test.productName, test.version, true);
			if (ok) {
				System.out.println("Whew, made it past license check!"); //$NON-NLS-1$
			} else {
				System.out.println("License check failed!"); //$NON-NLS-1$
			}
		}
	}
	 
}
