package com.cydenex.arqw10.properties;

import java.util.Properties;

/**
 * Keys are dot-separated. The Class overloads use the fully qualified class name as prefix, and
 * the (prefix, name) overloads look up "prefix.name". For class com.x.Foo, getProperty(Foo.class,
 * "rows") reads key "com.x.Foo.rows". getProperties returns the keys under a prefix with the
 * prefix removed. reload rereads the same source. In the file implementation, with nothing loaded,
 * lookups return empty, null or false instead of throwing.
 */
public interface PropertiesManager {
	
	/**
	 * Obtienes las propiedades de una clase.
	 * @param oneClass Clase.
	 * @return Las propiedades de las clase.
	 */
	public Properties getProperties(Class oneClass);
	
	/**
	 * Obtiene las propiedades contenidas por un prefijo.
	 * @param prefix Prefijo a buscar.
	 * @return las propiedades del prefijo.
	 */
	public Properties getProperties(String prefix);
	
	/**
	 * Obtiene el valor de una propidad.
	 * @param propertyName El nombre de la propieda.
	 * @return Propiedad.
	 */
	public Object getProperty(String propertyName);
	
	/**
	 * Obtiene el valor de una propidad.
	 * @param oneClass Nombre de la clase.
	 * @param propertyName El nombre de la propiedad.
	 * @return el valor de la propiedad.
	 */
	public Object getProperty(Class oneClass, String propertyName);
	
	/**
	 * Obtiene el valor de una propidad.
	 * @param prefix Un prefijo.
	 * @param propertyName El nombre de la propiedad.
	 * @return El valor de la propiedad.
	 */
	public Object getProperty(String prefix, String propertyName);
	
	/**
	 * Verifica si las propidades de una clase estan contenidas en el framework.
	 * @param oneClass La clase a verificar.
	 * @return true si se contienen.
	 */
	public boolean containsProperties(Class oneClass);
	
	/**
	 * Verifica si las propiedades conrrespodientes al prefijo, se contienen en el framework.
	 * @param prefix Prefijo a verificar.
	 * @return true si se contienen.
	 */
	public boolean containsProperties(String prefix);
	
	/**
	 * Verifica si las propiedad esta contenida en el framework.
	 * @param propertyName Nombre de la propiedad.
	 * @return true si se contiene.
	 */
	public boolean containsProperty(String propertyName);
	
	/**
	 * Verifica si las propiedad de una clase esta contenida en el framework.
	 * @param oneClass Nombre de la clase.
	 * @param propertyName Nombre de la propiedad.
	 * @return true si se contiene.
	 */
	public boolean containsProperty(Class oneClass, String propertyName);
	
	/**
	 * Verifica si las propiedad correspondiente a un prefijo esta contenida en el framework.
	 * @param prefix Prefijo a verificar.
	 * @param propertyName Nombre de la propiedad correspondiente al prefijo.
	 * @return true si se contiene.
	 */
	public boolean containsProperty(String prefix, String propertyName);
	
	/**
	 * Verifica si el archivo de configuracion de propiedades es vacio.
	 * @return true si es vacio.
	 */
	public boolean isEmpty();
	
	/**
	 * Recarga el archivo de configuracion de propieades.
	 */
	public void reload();
	
}
