/*
 * Remote home for the page manager; create returns the RMI component, and JNDI_NAME is the name
 * PagedResultsManagerUtil.getHome looks up.
 */
package com.cydenex.arqw10.datatransfer.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PagedResultsManagerHome extends EJBHome
{
	public static final String COMP_NAME = "java:comp/env/w10/ejb/PagedResultsManagerHome";
	public static final String JNDI_NAME = "w10/ejb/PagedResultsManagerHome";

	public PagedResultsManager create() throws CreateException,RemoteException;
}

//Local Variables:
//mode: java
//c-basic-offset: 4
//tab-width: 4
//End:
