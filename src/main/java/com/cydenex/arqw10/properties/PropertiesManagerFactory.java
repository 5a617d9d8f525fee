package com.cydenex.arqw10.properties;

/**
 * Clase PropertiesManagerFactory que es el Factory Pattern y es un colaborador que elige la estrategia a de conexion con el Framework segun parametros de configuracion de la factoria.
 */
public class PropertiesManagerFactory {
	
	/** 
	 * FILES_STORAGE_MODE es el origen de la configuracion utilizando el modo archivo.
	 */
	public static final int FILES_STORAGE_MODE = 1;	
	
	/**
	 * DEFAULT_CONFIG_FILE Es el archivo de configuracion por defecto.
	 */
	public static final String DEFAULT_CONFIG_FILE = "configw10.xml";
	
	/**
	 * DEFAULT_STORAGE_MODE es el modo de almacenaje por defecto.
	 */
	public static final int DEFAULT_STORAGE_MODE = FILES_STORAGE_MODE;
	
	/**
	 * Es un entero privado q define el formato e almacenaje.
	 */
	private int storageMode;
	
	/**
	 * Constructor publico que usa el modo de almacenaje por defecto.
	 */
	public PropertiesManagerFactory() {
		this(DEFAULT_STORAGE_MODE);
	}
	/**
	 * Constructor que es invocado desde el constructor nulo para especificar el modo de almacenaje para el archivo de configuracion.
	 * @param storageMode Es el modo de almacenaje.
	 */
	public PropertiesManagerFactory(int storageMode) throws IllegalArgumentException {
		// Both bounds are FILES_STORAGE_MODE, so 1 is the only accepted mode. A new mode needs
		// this range widened and a case added in both switches.
		if (storageMode < FILES_STORAGE_MODE || storageMode > FILES_STORAGE_MODE)
			throw new IllegalArgumentException(new StringBuffer().append("Storage mode not supported: ")
																 .append(storageMode)
																 .toString());
		this.storageMode = storageMode;
	}
	/**
	 * Obtiene el modo de almacenamiento.
	 * @return Modo de almacenamiento.
	 */
	public int getStorageMode() {
		return storageMode;
	}
	
	/**
	 * Metodo Factory:
	 * Devuelve la interfaz para la consulta de propiedades del framework.
	 *	1:	FilesPropertiesManager (conexion por ficheros)
	 * @return interfaz que representa el modo de conexion con el Framework.
	 */
	public PropertiesManager getPropertiesManager() {
		PropertiesManager propertiesManager = null;
		switch (storageMode) {
			// The default file is wrapped in an array so it passes through the same argument check
			// as caller-supplied names.
			case FILES_STORAGE_MODE:
				// envolvemos un objeto con un array.
				Object argv[] = { DEFAULT_CONFIG_FILE };
				// obtenemos el manager.
				propertiesManager = getPropertiesManager(argv);
				break;
			// Not reached, since the constructor rejects every other mode.
			default:
				break;
		}
		return propertiesManager;
	}
	
	
	/**
	 * argv[0] must be a String naming a classpath resource; load failures propagate as unchecked
	 * exceptions.
	 */
	public PropertiesManager getPropertiesManager(Object argv[]) throws IllegalArgumentException {
		PropertiesManager propertiesManager = null;
		switch (storageMode) {
			case FILES_STORAGE_MODE:
				propertiesManager = new FilesPropertiesManager(argv);
				break;
			default:
				break;
		}
		return propertiesManager;
	}
	
}
