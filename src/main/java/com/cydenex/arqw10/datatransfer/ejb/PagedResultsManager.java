/*
 * Remote EJB component view of the page manager: getNextPage takes a page handle and, since it
 * runs over RMI, may also throw RemoteException.
 */
package com.cydenex.arqw10.datatransfer.ejb;

import com.cydenex.arqw10.W10Exception;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface PagedResultsManager 
extends PagedResultsManagerBusiness, EJBObject
{
	public Collection getNextPage(Object remoteHandle) throws W10Exception, RemoteException;
}

//Local Variables:
//mode: java
//c-basic-offset: 4
//tab-width: 4
//End:
