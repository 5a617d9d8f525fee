/*
 * Console driver that builds the default file-backed manager and prints its contents, the subset
 * under this class's name, the subset under a package prefix, and one single key. It needs the
 * default configuration file on the classpath.
 */
package com.cydenex.arqw10.properties;

import java.util.Properties;

class PropertiesTest {
	
	/**
	 * Any failure from loading or lookup, such as a missing config file, is caught here and
	 * printed instead of ending the program with an uncaught exception.
	 */
	public static void main(String argv[]) {
		try {
			main1(argv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main1(String argv[]) {
		
		PropertiesManagerFactory factory = new PropertiesManagerFactory();
		PropertiesManager propertiesManager = factory.getPropertiesManager();
		
		System.out.println(new StringBuffer().append("propertiesManager: ")
										     .append(propertiesManager)
										     .toString());
		
		// Uses the class's full name as the prefix, so only keys beginning with that name appear,
		// with it removed.
		Properties properties = propertiesManager.getProperties(
			PropertiesTest.class);
		
		System.out.println(
			new StringBuffer().append("Properties of ")
							  .append(
					PropertiesTest.class.getName())
					          .append(": ")
							  .append(properties)
							  .toString());
		
		// Returns every key under this prefix with "com.cydenex." removed.
		String prefix = "com.cydenex";
		
		properties = propertiesManager.getProperties(prefix);
		
		System.out.println(
			new StringBuffer().append("Properties of ")
							  .append(prefix)
							  .append(": ")
							  .append(properties)
							  .toString());
		
		String propertyName = "com.cydenex.arqw10.properties.PropertiesTest.rowsPerPage";
		
		// getProperty returns Object, so this cast assumes a single string value; a missing key
		// prints "null".
		String value = (String)propertiesManager.getProperty(propertyName);

		
		System.out.println(
			new StringBuffer().append(propertyName)
							  .append(": ")
							  .append(value)
							  .toString());
	}
}
