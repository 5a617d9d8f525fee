/*
 * Local home that creates GestorPerfilesLocal instances without RemoteException.
 */
package com.cydenex.arqw10.gestionperfiles.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GestorPerfilesLocalHome extends EJBLocalHome
{
	/**
	 * The component-environment name is JNDI_NAME prefixed with java:comp/env/.
	 */
	public static final String 					COMP_NAME                        = "java:comp/env/ejb/GestorPerfilesLocal";
	
	public static final String					JNDI_NAME						 = "ejb/GestorPerfilesLocal"; 

    GestorPerfilesLocal create() throws CreateException;

}
