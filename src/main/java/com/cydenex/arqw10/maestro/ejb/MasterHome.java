/*
 * The remote home of the master bean. MasterUtil looks it up under JNDI_NAME, and create() returns
 * a Master remote object.
 */
package com.cydenex.arqw10.maestro.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MasterHome extends EJBHome {
	
	String COMP_NAME="java:comp/env/w10/ejb/MasterHome";
	String JNDI_NAME="w10/ejb/MasterHome";

	public Master create() throws CreateException, RemoteException;

}
