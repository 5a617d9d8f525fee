/*
 * Wraps one Commons Configuration object and answers property queries on it, by full key, by
 * dotted prefix, or by a class name used as the prefix. A subclass must call setConfiguration
 * before queries return anything; until then every lookup gives an empty Properties, null or
 * false. Two-part lookups join prefix and name with a dot and then use the single-key methods.
 */
package com.cydenex.arqw10.properties;

import java.util.Properties;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationConverter;

abstract class AbstractPropertiesManager implements PropertiesManager {
	
	/**
	 * Set only through setConfiguration; every query below checks it for null first, so a manager
	 * whose load failed answers empty instead of throwing.
	 */
	private Configuration configuration;
	
	// Metodo para setear y recuperar el Objeto Configuration, que es cambiado en la subclase cuando se ejecuta init().
	protected void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}
	protected Configuration getConfiguration() {
		return this.configuration;
	}
	
	public Properties getProperties(Class oneClass) {
		return getProperties(oneClass.getName());
	}
	
	/**
	 * Builds the result from configuration.subset, which keeps only keys under the prefix and
	 * strips it: with "app.db.url=x" and prefix "app.db" the result holds "url=x".
	 */
	public Properties getProperties(String prefix) {		
		Properties properties = new Properties();
		if (configuration != null) {
			Configuration config = configuration.subset(prefix);
			if (config != null)
				properties = ConfigurationConverter.getProperties(config);
		}
		return properties;
	}
	
	public Object getProperty(String propertyName) {
		Object value = null;
		if (configuration != null)
			value = configuration.getProperty(propertyName);
		return value;
	}
	
	public Object getProperty(Class oneClass, String propertyName) {
		return getProperty(oneClass.getName(), propertyName);
	}
	
	/**
	 * Delegates to getFullName, so prefix "app.db" and name "url" look up the key "app.db.url".
	 */
	public Object getProperty(String prefix, String propertyName) {
		return getProperty(getFullName(prefix, propertyName));
	}
	

	public boolean containsProperties(Class oneClass) {
		return containsProperties(oneClass.getName());
	}
	
	/**
	 * True only when at least one key sits under the prefix; it reuses getProperties, so an unset
	 * configuration gives false.
	 */
	public boolean containsProperties(String prefix) {
		boolean aux = false;
		Properties properties = getProperties(prefix);
		if (properties != null && !properties.isEmpty()) {
			aux = true;
		}
		return aux;
	}
	
	public boolean containsProperty(String propertyName) {
		boolean aux = false;
		if (configuration != null)
			aux = configuration.containsKey(propertyName);
		return aux;
	}
	
	public boolean containsProperty(Class oneClass, String propertyName) {
		return containsProperty(oneClass.getName(), propertyName);
	}
	
	public boolean containsProperty(String prefix, String propertyName) {
		return containsProperty(getFullName(prefix, propertyName));
	}
	
	
	public boolean isEmpty() {
		boolean aux = false;
		if (configuration != null)
			aux = configuration.isEmpty();
		return aux;
	}
	
	
	protected static String getFullName(String prefix, String propertyName){
		return new StringBuffer().append(prefix)
								 .append(".")
					  	   		 .append(propertyName)
					  	   		 .toString();
	}
	
	
	/**
	 * Flattens the whole configuration into a Properties and prints it, giving "{}" when no
	 * configuration is set.
	 */
	public String toString() {
		String aux = "";
		Properties properties = new Properties();
		if (configuration != null)
			properties = ConfigurationConverter.getProperties(configuration);
		aux = new StringBuffer().append(aux)
								.append(properties.toString())
								.toString();
		return aux;
	}
	
}
