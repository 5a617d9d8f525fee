package com.cydenex.arqw10.security;

import com.cydenex.arqw10.W10AccessException;
import com.cydenex.arqw10.properties.PropertiesManager;
import com.cydenex.arqw10.properties.PropertiesSingleton;

import javax.ejb.EJBContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Comprueba los permisos para la ejecucion de un metodo.
 * Busca a traves de la propiedad com.cydenex.arqw10.{project}.methodPermissionManager
 * el nombre de la clase que realiza la comprobacion de permisos. 
 * Si no esta definida se usa DefaultMethodPermissionManager.
 * Ejemplo de definicion:
 *  com.cydenex.arqw10.{project}.methodPermissionManager=com.cydenex.arqw10.security.ExampleMethodPermissionManager
 * 
 *
 */

public class SecurityUtils {
	private static Log log = LogFactory.getLog(SecurityUtils.class);
	
	/**
	 * Filled once on first use by getPropertiesManager and then reused by every check.
	 */
	private static PropertiesManager propertiesManager = null;

	
	public static void checkMethodPermissions(EJBContext ctx, String className, String methodName)
		throws W10AccessException {
			String project = "";
			String methodPermClassName = null;
			String methodProp = null;
			

			PropertiesManager propertiesManager = getPropertiesManager();
			
			project = (String)propertiesManager.getProperty("project");
			// With project "ventas" the key is
			// com.cydenex.arqw10.ventas.methodPermissionManager. A null project is
			// concatenated as the text "null".
			methodProp = "com.cydenex.arqw10." + project + ".methodPermissionManager" ;
			methodPermClassName = (String)propertiesManager.getProperty(methodProp);
			log.debug("SecurityUtils: project = " + project + " methodProp = " + methodProp + " methodPerm = " + methodPermClassName);
			if (methodPermClassName == null) {
				log.info("SecurityUtils: No esta definida la variable:" + methodProp);
				methodPermClassName = "com.cydenex.arqw10.security.DefaultMethodPermissionManager" ;
			}
				
			try {
				// A new manager is created on every check, so implementations cannot keep state
				// between calls. A class that does not implement MethodPermissionManager fails
				// here with ClassCastException, which is not caught.
				MethodPermissionManager methodPermManager =
					(MethodPermissionManager) Class
							.forName(methodPermClassName).newInstance();
				methodPermManager.checkMethodPermissions(ctx, className, methodName);
			} catch (ClassNotFoundException ex) {
				log.error("SecurityUtils: ClassNotFound Cannot load class " + methodPermClassName);
                                throw new W10AccessException(ex);
			} catch (InstantiationException iex) {
				log.error("SecurityUtils: InstantiationException Cannot load class " + methodPermClassName);
                                throw new W10AccessException(iex);
			} catch (IllegalAccessException aex) {
				log.error("SecurityUtils: IllegalAccessException Cannot load class " + methodPermClassName);
                                throw new W10AccessException(aex);
			}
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
