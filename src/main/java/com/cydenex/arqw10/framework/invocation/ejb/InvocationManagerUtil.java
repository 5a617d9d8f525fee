/*
 * Static lookups of the InvocationManager home interfaces, each forwarding to EJBFactory with the
 * home's JNDI name, or the local home's component name, and casting the result.
 */
package com.cydenex.arqw10.framework.invocation.ejb;

import com.cydenex.arqw10.utils.EJBFactory;

import java.util.Hashtable;

/**
 *	Utilidades para acesso ao EJB InvocationManager
 */
public class InvocationManagerUtil {
	
	/**
	 * Obtem interface home para o componente InvocationManager.
	 */
	public static InvocationManagerHome getHome() 
		throws javax.naming.NamingException {
		return (InvocationManagerHome) EJBFactory.getHome(
                InvocationManagerHome.JNDI_NAME,
                InvocationManagerHome.class);
	}
	
	public static InvocationManagerHome getHome(String project) 
	throws javax.naming.NamingException {
	return (InvocationManagerHome) EJBFactory.getHome(
	        project,
            InvocationManagerHome.JNDI_NAME,
            InvocationManagerHome.class);
}
    
/**
 * In this overload the environment goes last in the EJBFactory call, after the JNDI name and
 * class, whereas a project always goes first.
 */
public static InvocationManagerHome getHome(Hashtable environment) 
	throws javax.naming.NamingException {
	return (InvocationManagerHome) EJBFactory.getHome(
            InvocationManagerHome.JNDI_NAME,
            InvocationManagerHome.class, environment);
}
	
public static InvocationManagerHome getHome(String project, Hashtable environment)
	throws javax.naming.NamingException {
	return (InvocationManagerHome) EJBFactory.getHome(
	        project,
            InvocationManagerHome.JNDI_NAME,
            InvocationManagerHome.class, environment);
}

	/**
	 * This is the overload used by the remote delegate's getSession, and it passes the recachea
	 * flag straight to EJBFactory.getHome after the environment.
	 */
	public static InvocationManagerHome getHome(String project, Hashtable environment, boolean recachea)
		throws javax.naming.NamingException {
		return (InvocationManagerHome) EJBFactory.getHome(
				project,
			InvocationManagerHome.JNDI_NAME,
			InvocationManagerHome.class, environment, recachea);
	}
	
	/**
	 * Obtem interface home local para o componente InvocationManager.
	 */
	public static InvocationManagerLocalHome getLocalHome() 
		throws javax.naming.NamingException {
		// Local lookups use COMP_NAME rather than JNDI_NAME and take no project or environment.
		return (InvocationManagerLocalHome) EJBFactory.getLocalHome(InvocationManagerLocalHome.COMP_NAME);
	}

}
