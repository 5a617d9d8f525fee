package com.cydenex.arqw10.properties;

/**
 * Clase PropertiesSingleton, el singleton Patter envuelve al PropertiesManager para ofrecer su instancia como "unica" globalmente.
 *
 */
public class PropertiesSingleton {

	/**
	 * Es la interfaz que contiene los metodos para la extraccion de propiedades del Framework.
	 */
	private static PropertiesManager propertiesManager = null;
	
	/**
	 * Instancia privada de la clase PropertiesSingleton.
	 */
	private static PropertiesSingleton singleton = null;	
	
	/**
	 * Constructor privado de la clase que instancia el frabrica. 
	 */
	private PropertiesSingleton() {
		PropertiesManagerFactory factory = new PropertiesManagerFactory();
		propertiesManager = factory.getPropertiesManager();
	}
	
	/** Retorna la unica instancia de la clase PropertiesSingleton.
	 * @return instancia de PropertiesSingleton
	 */
	public synchronized static PropertiesSingleton getInstance() {
		if (singleton == null) {
			singleton = new PropertiesSingleton();
		}
		return singleton;
	}
	
	/** Retorna la instancia de la clase PropertiesManager con el cual se connecta con el framework.
	 * @return PropertiesManager instancia que recupera las propiedades
	 */
	public PropertiesManager getPropertiesManager() {
		// Returns the manager loaded from the default file; calling reload on it affects every
		// caller.
		return propertiesManager;
	}

}
