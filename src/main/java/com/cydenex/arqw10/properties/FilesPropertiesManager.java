package com.cydenex.arqw10.properties;

import java.net.URL;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.ConfigurationFactory;

/**
 * Esta clase realiza la conexion/configuracion del Framework con el archivo de propiedades de configuracion.
 */
class FilesPropertiesManager extends AbstractPropertiesManager {

	/** 
	 * Atributo que reconoce el nombre del archivo.
	 */
	private String configFile;

	/**
	 * Es el factory que obtiene las propiedades/ks del objeto de configuracion.
	 */
	private ConfigurationFactory factory;

	/**
	 * Constructor que usa el archivo de configuracion por defecto.
	 */
	public FilesPropertiesManager() {
		init(PropertiesManagerFactory.DEFAULT_CONFIG_FILE);
	}
	
	/**
	 * Constructor que obtiene el nombre del archivo.
	 * @param configFile Nombre del archivo.
	 */
	public FilesPropertiesManager(String configFile) {
		init(configFile);
	}
	
	/**
	 * Constructor que obtiene el nombre del archivo a partir de un <code>Object[]</code> pasado como argumento.
	 */
	public FilesPropertiesManager(Object[] argv) throws IllegalArgumentException {
		// Only a non-null array whose first element is a String is accepted; any further elements
		// are ignored.
		if (argv != null && argv.length >= 1 && argv[0] instanceof String) {
			String configFile = (String)argv[0];
			init(configFile);
		}
		else
			throw new IllegalArgumentException(String.valueOf(argv));
	}
	
	
	public void reload() {
		init(configFile);
	}
	
	
	/**
	 * configFile is stored before loading so reload can retry after a failure. A
	 * ConfigurationException clears the configuration, which leaves lookups empty, and is rethrown
	 * unchecked with the file name as message.
	 */
	private void init(String configFile) throws IllegalArgumentException, RuntimeException {
		this.configFile = configFile;
		try {
			factory = getConfigurationFactory(configFile);
			Configuration config = factory.getConfiguration();
			super.setConfiguration(config);
		} catch (ConfigurationException e) {
			super.setConfiguration(null);
			throw new RuntimeException(configFile, e);
		}
	}
	
	/**
	 * Este metodo obtiene la Factoria Configuracion 
	 * @param configFile nombre del archivo de configuracion.
	 * @return la factoria de configuracion linkeada a el archivo de configuracion.
	 * @throws IllegalArgumentException
	 */
	private ConfigurationFactory getConfigurationFactory(String configFile) throws IllegalArgumentException {
		// The factory is built once per instance and kept, so reload reuses the first resolved
		// URL.
		if (factory == null) {
			URL configURL = getURL(configFile);
			
			// Creamos un FactoryConfiguracion el cual va a estar relacionado con el archivo correspondiente.
			ConfigurationFactory newFactory = new ConfigurationFactory();
			if (newFactory == null)
				throw new IllegalArgumentException(configFile);
			newFactory.setConfigurationFileName(configURL.toString());
			factory = newFactory;
		}
		return factory;
	}
	
	private URL getURL(String configFile) throws IllegalArgumentException {
		URL configURL = null;
		// The name is resolved from the classpath root, so "configw10.xml" becomes
		// "/configw10.xml". A missing resource throws IllegalArgumentException, which init does
		// not catch.
		configURL = getClass().getResource(new StringBuffer().append("/")
															 .append(configFile)
															 .toString());
		if (configURL == null)
			throw new IllegalArgumentException(new StringBuffer().append("Config file not foud: ")
																 .append(configFile)
																 .toString());
		return configURL;
	}
	
}
