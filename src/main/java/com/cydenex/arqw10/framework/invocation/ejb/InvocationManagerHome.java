/*
 * Remote home of the invocation bean. COMP_NAME is the component-environment name, JNDI_NAME is
 * the global name, and create returns the remote view.
 */
package com.cydenex.arqw10.framework.invocation.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface InvocationManagerHome extends EJBHome{
	
	public static final String COMP_NAME="java:comp/env/w10/ejb/InvocationManagerHome";
	public static final String JNDI_NAME="w10/ejb/InvocationManagerHome";
	
	InvocationManager create() throws CreateException, RemoteException;
}
