package com.cydenex.arqw10.utils;

import com.cydenex.arqw10.properties.PropertiesManager;
import com.cydenex.arqw10.properties.PropertiesSingleton;

import java.util.Hashtable;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Permite inicializar de forma sencilla las referencias necesarias
 * a traves de los HOME
 *	 </br>Se pueden guardar las referencias y posteriormente reutilizarlas mediantes las sentencias:</br></br>
 *		InitialContext initialContext = new InitialContext();
 *		try {
 *			fooHomeRemote = (FooHomeRemote) initialContext.lookup(Foo.JNDI_NAME);
 *		} finally {
 *			initialContext.close();
 *		}
 *		fooRemote = fooHomeRemote.create();
 * 
 * 	 </br>Ademas existe la posibilidad de especificar un entorno diferente:</br></br>
 *			Hashtable environment=new Hashtable();
 *			environment.put("java.naming.provider.url","t3://localhost:7001");
 *			environment.put("java.naming.factory.initial","weblogic.jndi.WLInitialContextFactory");
 *			home = EJBFactory.getHome("unJndi",FooHome.class,environment);
 *	 </br>Las propiedad project se puede establecer por propiedad y/o en la llamada a getHome de modo que se inserta/modifica al principio de los jndis.
 *
 *
 */

public class EJBFactory {
	private static Log log = LogFactory.getLog(EJBFactory.class);
	
	/**
	 * Keys have the form "project/jndiName:url:principal". Entries stay until
	 * invalidateCacheRemote runs or getHome is called with reCachea true.
	 */
	private static Map cachedRemoteHomes = new Hashtable();
	private static Hashtable cachedLocalHomes = new Hashtable();
	private static Hashtable environments = new Hashtable();
	private static PropertiesManager propertiesManager = null;

	
	/**
	 * Only remote homes are dropped, so the next getHome calls look them up again. Local homes
	 * stay cached.
	 */
	public static void invalidateCacheRemote() {
		cachedRemoteHomes.clear();
	}

	/**
	 * Establece el entorno para un JNDI de un proyecto concreto
	 * @param project nombre del proyecto; si es null se toma de las propiedades.
	 * @return entorno con la url del proveedor y la factoria inicial definidas para el proyecto.
	 * @throws NamingException A naming exception is thrown when an error occurs during
	 *  an operation performed with a name service.
	 */
	public static Hashtable getEnv(String project)
		throws NamingException {
		PropertiesManager propertiesManager = getPropertiesManager();
		if (project == null) {
			project = (String)propertiesManager.getProperty("project");
			if (project == null)
				throw new NamingException("EJBFactory: project not specified or set in properties file");
		}
		Hashtable aux = new Hashtable();
		try {
			String value = (String)propertiesManager.getProperty("com.cydenex.arqw10." + project + "." + "java.naming.provider.url");
			if (value != null) {
				aux.put("java.naming.provider.url",value);
			}
			
			value =(String)propertiesManager.getProperty( "com.cydenex.arqw10." + project + "." + "java.naming.factory.initial");
			if (value != null) {
				aux.put("java.naming.factory.initial",value);
			}
			environments.put(project, aux);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return aux;

	}
	/**
	 * Devuelve un EJB Home de la cache si existe o lo busca en un JNDI
	 * usando el proyecto indicado en las propiedades
	 * @param jndiName string que contiene el nombre del jndi, en caso de ser distinto al empleado en el entorno por defecto.
	 * @param homeClass Clase con el tipo del home, siendo este normalmente una subclase de EJBHome.
	 * @return referencia al EJB home para caso de exito.
	 * @throws NamingException A naming exception is thrown when an error occurs during
	 *  an operation performed with a name service.
	 */
	public static EJBHome getHome(String jndiName, Class homeClass) throws NamingException {
		return getHome(null, jndiName, homeClass, null, false);
	}
	
	public static EJBHome getHome(String project, String jndiName, Class homeClass) throws NamingException {
		return getHome(project, jndiName, homeClass, null, false);
	}
	
	/**
	 * Devuelve un EJB Home de la cache si existe o lo busca en un JNDI especificado
	 * en environment, usando el proyecto indicado en las propiedades.
	 * @param jndiName string que contiene el nombre del jndi, en caso de ser distinto al empleado en el entorno por defecto.
	 * @param homeClass Clase con el tipo del home, siendo este normalmente una subclase de EJBHome.
	 * @param environment entorno que se añade al del proyecto.
	 * @return referencia al EJB home para caso de exito.
	 * @throws NamingException A naming exception is thrown when an error occurs during
	 *  an operation performed with a name service.
	 */
	public static EJBHome getHome(String jndiName, Class homeClass,Hashtable environment) throws NamingException {
		return getHome(null, jndiName, homeClass, environment, false);
	}
	
	public static EJBHome getHome(String project, String jndiName, Class homeClass, Hashtable environment) throws NamingException {
		return getHome(project, jndiName, homeClass, environment, false);
	}
	
	/**
	 * The project is prefixed to the JNDI name. For project "ventas" and jndiName "ejb/Foo", the
	 * lookup uses "ventas/ejb/Foo". If no project is passed and the "project" property is unset, a
	 * NamingException is thrown before any lookup.
	 */
	public static EJBHome getHome(String project, String jndiName, Class homeClass,Hashtable environment, boolean reCachea) throws NamingException
	{
		PropertiesManager propertiesManager = getPropertiesManager();
		if (project == null) {
			project = (String)propertiesManager.getProperty("project");
			if (project == null)
				throw new NamingException("EJBFactory: project not specified or set in properties file");
		}
		String myjndiName = (project != null) ?
							 project + "/" + jndiName
							 : jndiName;
		String url = "";
		String userName = "";
		Hashtable aux = null;

		// The project environment from properties is loaded only when the caller passes an
		// environment. putAll runs afterwards, so caller entries override project entries. Without
		// an environment, a default InitialContext is used.
		if (environment != null) {
			aux = getEnv(project);

			aux.putAll(environment);
			url = (String)environment.get("java.naming.provider.url");
			if (url == null)
				url = "";
			userName = (String)environment.get("java.naming.security.principal");
			if (userName == null)
				userName = "";
		}
		// The provider url and principal are part of the key, so homes from different servers or
		// users are never shared. Without an environment, the key is "ventas/ejb/Foo::".
		String cacheKey = myjndiName + ":" + url + ":" + userName;

		EJBHome cachedRemoteHome = null;
		// With reCachea true, the cached entry is discarded and a fresh lookup always runs.
		if (reCachea == false) {
			cachedRemoteHome = (EJBHome)cachedRemoteHomes.get(cacheKey);
		}
		else {
			cachedRemoteHomes.remove(cacheKey);
		}
		if (cachedRemoteHome == null) {
			InitialContext initialContext = null;
			try {	
				if (aux != null) {
					initialContext = new InitialContext(aux);
				}
				else {
					initialContext = new InitialContext();
				}
				Object homeRef = initialContext.lookup(myjndiName);
				// A null lookup result is neither cached nor narrowed, and the caller receives
				// null.
				if (homeRef != null)
				{
					// PortableRemoteObject.narrow is used instead of a plain cast because a remote
					// reference may arrive as an IIOP stub. It throws ClassCastException if the
					// object is not a homeClass.
					cachedRemoteHome =(EJBHome) PortableRemoteObject.narrow(homeRef, homeClass);
					cachedRemoteHomes.put(cacheKey, cachedRemoteHome);
				}
			} finally {
				if (initialContext != null)
				initialContext.close();
			}
		}	
		return cachedRemoteHome;
	}

	

	/**
	 * The name is used as given, with no project prefix and no custom environment. The cache is
	 * keyed by that name and has no invalidation method.
	 */
	public static EJBLocalHome getLocalHome(String compName) throws NamingException {
		EJBLocalHome cachedLocalHome = (EJBLocalHome) cachedLocalHomes.get(compName);
		if (cachedLocalHome == null) {
			InitialContext initialContext = new InitialContext();
			try {
				cachedLocalHome = (EJBLocalHome) initialContext.lookup(compName);
				cachedLocalHomes.put(compName, cachedLocalHome);
			} finally {
				initialContext.close();
			}
		}
		return cachedLocalHome;
	}

	/**
	 * Synchronized so that concurrent first calls cannot race on the lazy assignment.
	 */
	private static synchronized PropertiesManager getPropertiesManager() {
		if (propertiesManager == null) {
			propertiesManager = PropertiesSingleton.getInstance().getPropertiesManager();
		}
		return propertiesManager;
	}
}
