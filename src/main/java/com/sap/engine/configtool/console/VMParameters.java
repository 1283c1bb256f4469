package com.sap.engine.configtool.console;

import com.sap.engine.configtool.data.InstanceData;
import com.sap.engine.configtool.data.JavaParameter;
import com.sap.engine.configtool.data.JavaParametersCollection;
import com.sap.engine.configtool.data.JavaParametersPerOSCollection;
import com.sap.engine.configtool.data.TemplateData;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.lib.config.api.ClusterConfiguration;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.jvm.ExtendedParameters;
import com.sap.engine.lib.config.api.jvm.JVMParamEvaluation;
import com.sap.engine.lib.config.api.jvm.JVMParametersHandler;
import com.sap.engine.lib.config.api.jvm.VMOptionsUsageConstants;
import com.sap.jvm.VMOption;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

public class VMParameters {
	public static final int VM_OPTION_FORMAT = 0;

	public static final int VM_OPTION_SYNTAX = 1;

	public static final int VM_OPTION_DESCRIPTION = 2;

	public static String MEMORY_PARAMETERS = "Memory parameters";

	public static String SYSTEM_PARAMETERS = "System parameters";

	public static String ADDITIONAL_PARAMETERS = "Additional parameters";

	/**
	 * type / typeCode -------------- 0 - MEMORY PARAMETERS 1 - SYSTEM
	 * PARAMETERS 2 - ADDITIONAL PARAMETERS
	 * 
	 */
	public static String getTypeName(int vmParameter) {
		// Codes match getTypeNumber; an unknown code gives null.
		switch (vmParameter) {
		case 0:
			return MEMORY_PARAMETERS;
		case 1:
			return SYSTEM_PARAMETERS;
		case 2:
			return ADDITIONAL_PARAMETERS;
		}// end switch
		return null;
	}// end getTypeName

	public static int getTypeNumber(String vmParameter) {
		if (MEMORY_PARAMETERS.equals(vmParameter))
			return 0;
		if (SYSTEM_PARAMETERS.equals(vmParameter))
			return 1;
		if (ADDITIONAL_PARAMETERS.equals(vmParameter))
			return 2;
		// Returns -1 for any name other than the three constants, including null.
		return -1;
	}// end getTypeNumber

	/**
	 * Returns a map ordered sequence of Options for choose
	 * 
	 * @param set
	 *            the set of items
	 */
	private static TreeMap<String, Boolean> setToMap(Set<String> set) {
		Iterator<String> setNames = null;
		// A TreeMap keeps the choices sorted by name, so the index the user picks maps to a stable
		// key.
		TreeMap<String, Boolean> map = new TreeMap<String, Boolean>();
		setNames = set.iterator();

		while (setNames.hasNext()) {
			map.put(setNames.next(), Boolean.TRUE);
		}// end while
		return map;
	}// end setToMap

	/**
	 * Get a list of vendors supported by a template
	 * 
	 * @param template
	 *            the template
	 */
	public static TreeMap<String, Boolean> getVendors(TemplateData template) {
		Set<String> set = null;
		set = template.getJVMProperties().getVendorsSet();
		return setToMap(set);
	}// end getVendors(TemplateData template)

	/**
	 * Get a list of all platforms (OS) supported by a vendor
	 * 
	 * @param template
	 *            the template
	 * @param vendor
	 *            the vendor
	 */
	public static TreeMap<String, Boolean> getPlatforms(TemplateData template, String vendor) {
		Set<String> set = null;
		JavaParametersPerOSCollection os = null;
		// A null vendor, a null template or a vendor unknown to the template all return null, so
		// getItemFromList receives a null map.
		if (vendor == null)
			return null;
		if (template != null) {
			os = template.getJVMProperties().getParam(vendor);
		}// end if
		if (os != null) {
			set = os.getOSSet();
			return setToMap(set);
		}// end if
		else
			return null;
	}// end getPlatform

	/**
	 * Look for a vendor saved in the TemplateDataImpl
	 * 
	 * @param instance
	 *            the templateData instance
	 */
	public static String getVendorByDefault(TemplateData instance) {
		String vendor = null;
		Properties profile = instance.getProfile();
		if (profile != null) {
			vendor = profile.getProperty("VM_VENDOR");
		}// end if
		return vendor;
	}// end getVendorByDefault

	/**
	 * Look for a platform (OS) saved in the TemplateDataImpl
	 * 
	 * @param instance
	 *            the templateData instance
	 */
	public static String getPlatformByDefault(TemplateData instance) {
		String platform = null;
		Properties profile = instance.getProfile();
		if (profile != null) {
			platform = profile.getProperty("OS_NAME");
		}// end if
		return platform;
	}// end getPlatformByDefault

	private static String getItemFromList(TreeMap<String, Boolean> map, String choose) throws IOException {
		int position = ConsoleConfigTool.mainMenu.getSimpleChoise(choose, map);
		// A negative position means no item was chosen and is passed on as null.
		if (position >= 0)
			return ComponentsLib.getMapKey(map, position);
		else
			return null;
	}// end getItemFromList

	/**
	 * Choose a vendor from a list
	 * 
	 * @param instance
	 *            the templateData instance
	 */
	public static String getVendorFromList(TemplateData instance) throws IOException {
		return getItemFromList(getVendors(instance), "Choose vendor:");
	}// end getVendorFromList

	/**
	 * Choose a platform from a list
	 * 
	 * @param instance
	 *            the templateData instance
	 * @param vendor
	 */
	public static String getPlatformFromList(TemplateData instance, String vendor)
			throws IOException {
		return getItemFromList(getPlatforms(instance, vendor), "Choose platform:");
	}// end getPlatformFromList

	/**
	 * Get a user choise for use vendor and platform from a instance or from a list
	 */
	public static boolean useVendorByDefault() throws IOException {
		String userChoise = ConsoleConfigTool.mainMenu
				.getUserResponce("Do you want to use Vendor and Platform by default ((Y)es | (N)o):");
		// Any answer other than n or no, including an empty one, counts as yes.
		if (userChoise.equalsIgnoreCase("n") == true
				|| userChoise.equalsIgnoreCase("no") == true)
			return false;
		else
			return true;
	}// end useVendorByDefault

	/**
	 * Returns TreeMap<String, JavaParameter> with all definitions of Java Parameters.
	 * 
	 * @param template
	 * @param vendor
	 * @param os
	 * @param vmParameter
	 */
	public static TreeMap<String, JavaParameter> vmProperties(TemplateData template,
			String vendor, String os, int vmParameter) {
		JavaParametersCollection javaParams = null;
		JavaParametersPerOSCollection defaultOS = null;
		TreeMap<String, JavaParameter>[] defaultJavaParamTypes = null;
		javaParams = template.getJVMProperties();
		defaultOS = javaParams.getParam(vendor);
		// The returned array is indexed by the type code, so vmParameter must be 0, 1 or 2; a
		// vendor or OS unknown to the template makes getParam return null and this line throws.
		defaultJavaParamTypes = defaultOS.getParams(os);
		// The map returned here is the template's own map, not a copy, so removeVMParameter
		// changes the template directly.
		return defaultJavaParamTypes[vmParameter];
	}// end vmProperties

	/*
	 * Returns a JavaParameter with full information about the property.
	 */
	public static JavaParameter vmParameter(TemplateData template, String jpName,
			String vendor, String os, int vmParameter) {
		TreeMap<String, JavaParameter> map = vmProperties(template, vendor, os, vmParameter);
		return map.get(jpName);
	}// end vmParameter

	public static void removeVMParameter(TemplateData template, String jpName,
			String vendor, String os, int vmParameter) {
		TreeMap<String, JavaParameter> map = vmProperties(template, vendor, os, vmParameter);
		map.remove(jpName);
	}// removeVMParameter

	/**
	 * Print information about the VM parameters.
	 * 
	 * @param map
	 *            - the map with parameters
	 * @param propertyType
	 *            - "memory, system, additional"
	 */
	public static String[] vmParametersPrint(TreeMap<String, JavaParameter> map,
			String propertyType) {
		ArrayList<String> propsArray = new ArrayList<String>();
		propsArray.add(propertyType);
		propsArray.add("-------------------------");
		// A null map yields one empty line and drops the header that was already added.
		if (map == null) {
			String[] s = new String[1];
			s[0] = "";
			return s;
		}// end if
		Iterator<String> mapNames = map.keySet().iterator();

		while (mapNames.hasNext()) {
			String mapName = mapNames.next();
			JavaParameter jParam = map.get(mapName);
			String mapValue = jParam.getValue();
			// Entries with a null value are left out; disabled ones are still listed, marked with
			// a suffix.
			if (mapValue != null) {
				// mark disabled parameters
				if (jParam.isEnabled() == false) {
					mapValue = mapValue + " (disabled)";
				}// end if
				propsArray.add(mapName + " = " + mapValue);
			}// end if
		}// end while
		propsArray.add("-------------------------");
		propsArray.add(" ");
		String[] s = new String[propsArray.size()];
		s = propsArray.toArray(s);
		return s;
	}// end vmParametersPrint

	public static JavaParameter clone(JavaParameter jp) {
		String name = jp.getName();
		String value = jp.getValue();
		String substitutedValue = jp.getSubstitutedValue();
		String path = jp.getPath();
		boolean memory = jp.isMemory();
		boolean enabled = jp.isEnabled();
		boolean inherited = jp.isInherited();
		boolean hasCustomValue = jp.isCustomValueExist();
		String description = jp.getDescription();
		return new JavaParameter(name,
				value, substitutedValue, path, memory, enabled, description, inherited,
				hasCustomValue);
	}// end clone

	public static void setCustomValueExist(TreeMap<String, JavaParameter> map, boolean b) {
		String key = null;
		Iterator<String> mapNames = map.keySet().iterator();
		while (mapNames.hasNext()) {
			key = mapNames.next();
			map.get(key).setCustomValueExist(b);
		}// end while
	}// end setCustomValueExist

	/**
	 * Merges copies of map1 and map2 into a new map. Entries of map1 that are enabled and have a
	 * substituted value are kept; otherwise the entry of map2 is taken (disabled if map1's entry is
	 * disabled).
	 * 
	 * @param map1
	 *            the first Map
	 * @param map2
	 *            the second Map
	 */
	public static TreeMap<String, JavaParameter> mergeMaps(
			TreeMap<String, JavaParameter> map1, TreeMap<String, JavaParameter> map2) {
		Iterator<String> mapNames = null;
		String key = null;
		JavaParameter prm = null;
		// Keys present only in map2 are added as clones; map1 and map2 must not be null.
		TreeMap<String, JavaParameter> map = new TreeMap<String, JavaParameter>();
		mapNames = map1.keySet().iterator();
		while (mapNames.hasNext()) {
			key = mapNames.next();
			// Entries are cloned so the merged map can be edited without changing the source maps.
			prm = clone(map1.get(key));
			map.put(key, prm);
		}// end while
		mapNames = map2.keySet().iterator();
		while (mapNames.hasNext()) {
			key = mapNames.next();
			// A key already taken from an earlier map wins only if it is enabled and has a
			// substituted value; otherwise the later map's entry replaces it.
			if (map.get(key) != null && map.get(key).getSubstitutedValue() != null
					&& map.get(key).isEnabled() == true) {
				continue;
			}// end if
			prm = clone(map2.get(key));
			// A disabled earlier entry still suppresses the later one by copying its disabled flag
			// onto the replacement, so disabling at a higher-priority level survives the merge.
			if (map.get(key) != null && (map.get(key).isEnabled() == false)) {
				prm.setEnabled(false);
			}
			map.put(key, prm);
		}// end while
		return map;
	}// end mergeMaps

	/**
	 * Set the template values to the custom parameters. The inherited property = true
	 * 
	 * @param map1
	 *            the custom parameters
	 * @param templateMap
	 *            the template parameters
	 */
	public static void getTemplateValues(TreeMap<String, JavaParameter> map1,
			TreeMap<String, JavaParameter> templateMap) {
		Iterator<String> mapNames = map1.keySet().iterator();
		while (mapNames.hasNext()) {
			String key = mapNames.next();
			// Only keys already in map1 are updated; template keys missing from map1 are ignored,
			// and a null template value leaves the custom value unchanged.
			if (templateMap.get(key) != null && templateMap.get(key).getValue() != null) {
				map1.get(key).setValue(new String(templateMap.get(key).getValue()));
				map1.get(key).setInherited(true);
			}// end if
		}// end while
	}// end getTemplateValues

	/**
	 * Returns a new TreeMap<String, JavaParameter> with all merged Java Parameters. The valid VM
	 * vendor and Platform is on the first place. The Global Template by VM vendor on the second
	 * place. The Global Template for All on the third place. Doesn't add Java Parameters that are
	 * disabled and placed after enabled VM parameters.
	 * 
	 * @param tmp
	 *            - TemplateData
	 * @param vendor
	 *            - VM Vendor
	 * @param os
	 *            - VM Platform (OS)
	 * @param vmParameter
	 *            - 0-memory 1-sytem 2-additional
	 */
	public static TreeMap<String, JavaParameter> vmMerge(TemplateData tmp,
			String vendor, String os, int vmParameter) {
		TreeMap<String, JavaParameter> prm2 = null, // Global parameters by vendor (i.e. Java: JVM
													// GLOBAL, SAP: SAPJVM GLOBAL)
				prm1 = null, // Default parameters (valid by vendor and platform)
				prm3 = null, // Global parameters
				prms = null;// Result parameters
		prm1 = vmProperties(tmp, vendor, os, vmParameter);// vendor, os
		prm2 = vmProperties(tmp, vendor, "GLOBAL", vmParameter);// vendor,
																// "GLOBAL"
		prm3 = vmProperties(tmp, "GLOBAL", "GLOBAL", vmParameter);// "GLOBAL",
																	// "GLOBAL"
		prms = mergeMaps(prm1, prm2);
		return mergeMaps(prms, prm3);
	}// end vmMerge

	/**
	 * Returns a new TreeMap<String, JavaParameter> with all merged Java Parameters. The 'custom'
	 * vm parameters are on the first place. The 'default' vm parameters are on the second place.
	 * Doesn't add Java Parameters that are disabled and placed after enabled VM parameters.
	 * 
	 * @param tmpDefault
	 *            - TemplateData with the inherited VM parameters
	 * @param tmpCustom
	 *            - TemplateData with the customized VM parameters
	 * @param vendor
	 *            - VM Vendor
	 * @param os
	 *            - VM Platform (OS)
	 * @param vmParameter
	 *            - 0-memory 1-sytem 2-additional
	 */
	public static TreeMap<String, JavaParameter> vmInhereted(TemplateData tmpDefault,
			TemplateData tmpCustom, String vendor, String os, int vmParameter) {
		TreeMap<String, JavaParameter> prmDefault = null, // Default VM
															// parameters (from
															// Template
															// containing the
															// inherited VM
															// parameters)
				prmCustom = null;// Customized VM parameters from this template
		prmDefault = vmProperties(tmpDefault, vendor, os, vmParameter);// vendor,
																		// os
		prmCustom = vmProperties(tmpCustom, vendor, os, vmParameter);// vendor,
																		// os
		return mergeMaps(prmCustom, prmDefault);
	}// end vmInhereted

	/**
	 * Retrieve VM properties from TreeMap<String, JavaParameter>
	 * 
	 * @param actualParam
	 *            - Calculated by the TreeMap<String, JavaParameter_Actual> mergeMap. The
	 *            substituted value is not null.
	 * @param all
	 *            - Retrieve all property values or only the enabled.
	 */
	public static Properties vmActualProperties(
			TreeMap<String, JavaParameter> actualParam, boolean all) {
		Properties vmParams = new Properties();
		Iterator<String> prmNames = actualParam.keySet().iterator();
		while (prmNames.hasNext()) {
			String key = prmNames.next();
			JavaParameter valueParam = actualParam.get(key);
			if (valueParam != null) {
				String substitutedValue = valueParam.getSubstitutedValue();
				// Only entries with a substituted value are exported; with all false, disabled
				// entries are left out as well.
				if (substitutedValue != null && (all || valueParam.isEnabled())) {
					vmParams.put(key, substitutedValue);
				}// end if
			}// end if
		}// end while
		return vmParams;
	}// end vmActualProperties

	/**
	 * Calculate the ACTUAL VALUES of Java Parameters.
	 * 
	 * @param instance
	 *            - InstanceData whose profile is used for the evaluation (may be null)
	 * @param actualProperties
	 *            - Properties with merged vm parameters including not-enabled parameters
	 * @param mapMergeState
	 *            - TreeMap with merged vm parameters. It is used to update values with calculated
	 *            ones.
	 * @param vmParameter
	 *            - 0-memory 1-system 2-additional
	 */
	public static TreeMap<String, JavaParameter> actualState(InstanceData instance,
			Properties actualProperties, TreeMap<String, JavaParameter> mapMergeState,
			int vmParameter) {
		TreeMap<String, JavaParameter> mapResult = new TreeMap<String, JavaParameter>();
		Properties profile = null;
		// calculate the actual state
		Map result = null;
		profile = (instance != null) ? instance.getProfile() : null;
		CommonClusterFactory factory = ClusterConfiguration
				.getClusterFactory(ConsoleConfigTool.cfgFactory);
		int factoryType = 0;
		// The type codes passed to the evaluator differ from this class's own numbering: 0
		// (memory) maps to 1, 1 (system) maps to 3, and 2 (additional) maps to 2. Any other
		// vmParameter leaves factoryType at 0.
		switch (vmParameter) {
		case 0:
			factoryType = 1;
			break;
		case 1:
			factoryType = 3;
			break;
		case 2:
			factoryType = 2;
			break;
		}
		try {
			result = factory.evaluateVMParamsDetailedResult(actualProperties,
					profile, factoryType);
			Iterator<String> mapNames = mapMergeState.keySet().iterator();
			while (mapNames.hasNext()) {
				String key = mapNames.next();
				String substitutedValue, value = mapMergeState.get(key).getValue();
				// Set to ACTUAL STATE the substituted Value as well
				substitutedValue = mapMergeState.get(key).getValue();
				if (value != null) {
					String path = mapMergeState.get(key).getPath();
					boolean memory = mapMergeState.get(key).isMemory();
					boolean enabled = mapMergeState.get(key).isEnabled();
					String description = mapMergeState.get(key).getDescription();
					JavaParameter jParam = new JavaParameter(key, value, substitutedValue,
							path, memory, enabled, description);
					mapResult.put(key, jParam);// Add to the result map
					JVMParamEvaluation prm = (JVMParamEvaluation) result.get(key);
					// This assumes the evaluator returned an entry for every key with a non-null
					// value; a missing key yields a null prm and the resulting exception is caught
					// below, so the whole call returns null.
					if (prm.isSuccessful()) {
						value = prm.getResult();
					}// end if
					else {
						Logger.log(400, "Can not calculate the value of the parameter "
								+ prm.getName(), "ASJ.cft.000163", prm.getException());
						value = null;
					}
					if (value != null) {
						mapResult.get(key).setValue(value);
					}// end if
				}// end if
			}// end while
		}// end try
		catch (Exception e) {
			Logger.logError("Can not calculate the Actual State",
					"ASJ.cft.000164");
			return null;
		}
		return mapResult;
	}// end getActualParameters

	private static int editCustomParameter(String userChoise, JavaParameter param,
			String key) throws IOException {
		String newValue = null;
		if (userChoise.equalsIgnoreCase("e") == true
				|| userChoise.equalsIgnoreCase("edit") == true) {
			newValue = ConsoleConfigTool.mainMenu.getUserResponce("New value for '"
					+ key + "':");
			param.setValue(newValue);
			return 0;
		}// end if
		if (userChoise.equalsIgnoreCase("d") == true
				|| userChoise.equalsIgnoreCase("default") == true) {
			System.out.println("Reset to default");
			// A null value stands for "use the default", so the custom entry no longer supplies a
			// value of its own.
			param.setValue(null);
			return 0;
		}// end if
		if (userChoise.equalsIgnoreCase("s") == true
				|| userChoise.equalsIgnoreCase("skip") == true) {
			return 1;// skip all
		}// end if
		// else next
		return 2;

	}// end editCustomParameter

	public static TreeMap<String, JavaParameter> editJavaParameters(
			TreeMap<String, JavaParameter> prmDefault,
			TreeMap<String, JavaParameter> prmCustom, boolean isInstance)
			throws IOException {
		boolean memory = true;
		boolean enabled = true;
		String path = null;
		String value = null;
		String substitutedValue = null;
		String description = null;
		JavaParameter parameter = null;
		String userChoise = null, key = null;
		int editStatus = 2;
		String valueByDefault = null;
		TreeMap<String, JavaParameter> result = new TreeMap<String, JavaParameter>();
		valueByDefault = isInstance ? "Inherited value:" : "Default value:";
		// merged map
		TreeMap<String, JavaParameter> prmMerge = VMParameters.mergeMaps(prmDefault,
				prmCustom);
		Iterator<String> keys = prmMerge.keySet().iterator();
		while (keys.hasNext()) {
			key = keys.next();
			// Once the user picks Skip all, editStatus stays 1 and the remaining keys are neither
			// shown nor changed.
			if (editStatus != 1) {
				System.out.println();
				System.out.println("Property name: " + key);
				if (prmDefault.get(key) != null && prmDefault.get(key).getValue() != null) {
					System.out.println(valueByDefault + prmDefault.get(key).getValue());
				}// end if
				else
					System.out.println("No " + valueByDefault);
				if (prmCustom.get(key) != null && prmCustom.get(key).getValue() != null) {
					System.out.println("Custom value: " + prmCustom.get(key).getValue());
				}// end if
				else
					System.out.println("No Custom value");
				/**
				 * New temporary Java Parameter with value: 1.the CUSTOM value OR 2. the INHERITED
				 * value
				 */
				userChoise = ConsoleConfigTool.mainMenu
						.getUserResponce("Your choise ((E)dit custom | reset to (D)efault | (N)ext | (S)kip all):");
				value = prmMerge.get(key).getValue();
				substitutedValue = prmMerge.get(key).getValue();
				path = prmMerge.get(key).getPath();
				memory = prmMerge.get(key).isMemory();
				enabled = prmMerge.get(key).isEnabled();
				description = prmMerge.get(key).getDescription();
				parameter = new JavaParameter(key, value, substitutedValue, path, memory,
						enabled, description);
				// Returns 0 after edit or reset, 1 for skip all and 2 for anything else, including
				// an empty reply, which moves on to the next key.
				editStatus = VMParameters.editCustomParameter(userChoise, parameter, key);
			}// end if
			// The status from the last prompted key stays in force for keys that are not prompted,
			// so only 0 from the current prompt records a change here.
			if (editStatus == 0) {
				if (prmCustom.get(key) != null) {// Modify the custom parameter
					prmCustom.get(key).setValue(parameter.getValue());
				}// end if
				else {// Create a new parameter
					value = parameter.getValue();
					// The new custom entry reuses the substituted value, path, flags and
					// description taken from the merged entry; the substituted value is the merged
					// value before editing.
					prmCustom.put(key, new JavaParameter(key, value, substitutedValue,
							path, memory, enabled, description));
				}// end else
				result.put(key, parameter);
			}// end if
		}// end while
		// An empty result is reported as null rather than an empty map.
		if (result.size() > 0)
			return result;
		return null;
	}// end editJavaParameters

	public static TreeMap<String, JavaParameter> addJavaParameters(
			TreeMap<String, JavaParameter> prm, String path) throws IOException {
		/**
		 * New temporary Java Parameter with value: the CUSTOM value
		 */
		String key = null;
		String value = null;
		String substitutedValue = null;
		String description = null;
		boolean memory = false;
		boolean enabled = true;
		TreeMap<String, JavaParameter> result = new TreeMap<String, JavaParameter>();
		key = ConsoleConfigTool.mainMenu.getUserResponce("Enter Parameter Name: ");
		value = ConsoleConfigTool.mainMenu.getUserResponce("Enter Value: ");
		substitutedValue = new String(value);
		description = ConsoleConfigTool.mainMenu.getUserResponce("Enter Description: ");
		// An empty name aborts after all three prompts have already been answered; nothing is
		// added to prm.
		if (key.length() == 0)
			return null;
		result.put(key, new JavaParameter(key, value, substitutedValue, path, memory,
				enabled, description));
		// result always holds one entry at this point, so the else branch is never reached.
		if (result.size() > 0) {
			prm.put(key, new JavaParameter(key, value, substitutedValue, path, memory,
					enabled, description));
			return result;
		}// end if
		else
			return null;
	}// end addJavaParameters

	
	/**
	 * Retrieve all supported VM parameters
	 * 
	 * @param jvmParametersHandler
	 *            the handler instance for the selected vendor and platform.
	 * @param type
	 *            the type determines which kind of VM parameters to be retrieved
	 * @return a 2-dimension array with first dimension counting the number of returned parameters and the second dimension always having length
	 *         3 where 0 indicates format, 1 indicating syntax and 2 indicating description.
	 * @throws ClusterConfigurationException
	 */
	public static String[][] getAllSupportedJVMParameters(
			JVMParametersHandler jvmParametersHandler, final int type)
			throws ClusterConfigurationException {
		ExtendedParameters extendedParameters = null;
		// Only 2 (additional) and 3 (system) are handled, matching the evaluator codes used in
		// actualState; any other type leaves extendedParameters null and the next line throws.
		switch (type) {
		case 2:
			extendedParameters = jvmParametersHandler.getAdditionalParametersHandler();
			break;
		case 3:
			extendedParameters = jvmParametersHandler.getSystemParametersHandler();
			break;
		default:
			break;
		}
		VMOption[] supportedVMOption = extendedParameters
				.getVMOptions(VMOptionsUsageConstants.SUPPORTED);
		// A missing or empty option list gives an empty array whose rows would have length 3.
		if (null == supportedVMOption || 0 == supportedVMOption.length)
			return new String[0][3];
		final int length = supportedVMOption.length;
		final String[][] allSupportedVMOptions = new String[length][3];
		for (int i = 0; i < length; i++) {
			allSupportedVMOptions[i][VM_OPTION_FORMAT] = supportedVMOption[i]
					.getFormat();
			allSupportedVMOptions[i][VM_OPTION_SYNTAX] = supportedVMOption[i]
					.getSyntax();
			allSupportedVMOptions[i][VM_OPTION_DESCRIPTION] = supportedVMOption[i]
					.getDescription();
		}
		return allSupportedVMOptions;
	}//end getAllSupportedJVMParameters

}// end VMParameters
