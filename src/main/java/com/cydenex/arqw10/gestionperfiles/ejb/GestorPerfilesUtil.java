/*
 * Looks up the homes of the GestorPerfiles bean through EJBFactory. Each remote getHome overload
 * passes GestorPerfilesHome.JNDI_NAME and the home class, adds whichever of project, JNDI
 * environment and recache flag the caller supplies, and casts the returned object to
 * GestorPerfilesHome. The local home is resolved separately, by component name.
 */
package com.cydenex.arqw10.gestionperfiles.ejb;

import com.cydenex.arqw10.utils.EJBFactory;

import java.util.Hashtable;

import javax.naming.NamingException;

public class GestorPerfilesUtil {	
  public static GestorPerfilesHome getHome() throws NamingException {
    return (GestorPerfilesHome) EJBFactory.getHome(
        GestorPerfilesHome.JNDI_NAME,
        GestorPerfilesHome.class);
  }
  
  public static GestorPerfilesHome getHome(String project) throws NamingException {
    return (GestorPerfilesHome) EJBFactory.getHome(
        project,
        GestorPerfilesHome.JNDI_NAME,
        GestorPerfilesHome.class);
  }
  
  public static GestorPerfilesHome getHome(Hashtable environment) throws NamingException {
    return (GestorPerfilesHome) EJBFactory.getHome(
        GestorPerfilesHome.JNDI_NAME,
        GestorPerfilesHome.class,
        environment);
  }
  
  public static GestorPerfilesHome getHome(String project, Hashtable environment) throws NamingException {
    return (GestorPerfilesHome) EJBFactory.getHome(
        project,
        GestorPerfilesHome.JNDI_NAME,
        GestorPerfilesHome.class,
        environment);
  }
  
  /**
   * The recachea flag is handed to EJBFactory unchanged, so its effect on any cached lookup is
   * decided there.
   */
  public static GestorPerfilesHome getHome(String project, Hashtable environment, boolean recachea) throws NamingException {
	    return (GestorPerfilesHome) EJBFactory.getHome(
	        project,
	        GestorPerfilesHome.JNDI_NAME,
	        GestorPerfilesHome.class,
	        environment,recachea);
	  }
  
  

  /**
   * The local home is found by COMP_NAME rather than JNDI_NAME, and it has no project or
   * environment variant.
   */
  public static GestorPerfilesLocalHome getLocalHome() throws NamingException {
    return (GestorPerfilesLocalHome) EJBFactory.getLocalHome(GestorPerfilesLocalHome.COMP_NAME);
  }
}
