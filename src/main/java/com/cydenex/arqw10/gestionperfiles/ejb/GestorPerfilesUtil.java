package com.cydenex.arqw10.gestionperfiles.ejb;

import com.cydenex.arqw10.utils.EJBFactory;

import java.util.Hashtable;

import javax.naming.NamingException;

/**
 * Lookup helpers for the GestorPerfiles home interfaces. Every remote overload looks up the same
 * JNDI name, "w10/ejb/GestorPerfiles".
 */
public class GestorPerfilesUtil {	
  public static GestorPerfilesHome getHome() throws NamingException {
    // The first call to any getHome overload resolves the home class by name and stores it in
    // gestorPerfilesHomeClass. Later calls reuse it.
    return (GestorPerfilesHome) EJBFactory.getHome(
        "w10/ejb/GestorPerfiles",
        (gestorPerfilesHomeClass == null)
          ? (gestorPerfilesHomeClass =
            classForName("com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfilesHome"))
          : gestorPerfilesHomeClass);
  }
  
  public static GestorPerfilesHome getHome(String project) throws NamingException {
    return (GestorPerfilesHome) EJBFactory.getHome(
        project,
        "w10/ejb/GestorPerfiles",
        (gestorPerfilesHomeClass == null)
          ? (gestorPerfilesHomeClass =
            classForName("com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfilesHome"))
          : gestorPerfilesHomeClass);
  }
  
  public static GestorPerfilesHome getHome(Hashtable environment) throws NamingException {
    return (GestorPerfilesHome) EJBFactory.getHome(
        "w10/ejb/GestorPerfiles",
        (gestorPerfilesHomeClass == null)
          ? (gestorPerfilesHomeClass =
            classForName("com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfilesHome"))
          : gestorPerfilesHomeClass,
        environment);
  }
  
  public static GestorPerfilesHome getHome(String project, Hashtable environment) throws NamingException {
    return (GestorPerfilesHome) EJBFactory.getHome(
        project,
        "w10/ejb/GestorPerfiles",
        (gestorPerfilesHomeClass == null)
          ? (gestorPerfilesHomeClass =
            classForName("com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfilesHome"))
          : gestorPerfilesHomeClass,
        environment);
  }
  
  /**
   * recachea is passed to EJBFactory unchanged.
   */
  public static GestorPerfilesHome getHome(String project, Hashtable environment, boolean recachea) throws NamingException {
	    return (GestorPerfilesHome) EJBFactory.getHome(
	        project,
	        "w10/ejb/GestorPerfiles",
	        (gestorPerfilesHomeClass == null)
	          ? (gestorPerfilesHomeClass =
	            classForName("com.cydenex.arqw10.gestionperfiles.ejb.GestorPerfilesHome"))
	          : gestorPerfilesHomeClass,
	        environment,recachea);
	  }
  
  

  /**
   * The local home is looked up under a java:comp/env name, so the lookup depends on the calling
   * component's own naming environment.
   */
  public static GestorPerfilesLocalHome getLocalHome() throws NamingException {
    return (GestorPerfilesLocalHome) EJBFactory.getLocalHome("java:comp/env/ejb/GestorPerfilesLocal");
  }
  
	/**
	 * A missing class becomes NoClassDefFoundError, which is unchecked, so the getHome methods
	 * only need to declare NamingException.
	 */
	static  Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
  static Class gestorPerfilesHomeClass;
}
