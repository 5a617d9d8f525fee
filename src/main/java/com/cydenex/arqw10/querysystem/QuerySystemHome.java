/*
 * Remote home for the query bean, bound under JNDI_NAME or reachable through COMP_NAME; create()
 * returns a new QuerySystem.
 */
package com.cydenex.arqw10.querysystem;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;


public interface QuerySystemHome extends EJBHome 
{
	public static final String COMP_NAME="java:comp/env/w10/ejb/QuerySystemHome";
	public static final String JNDI_NAME="w10/ejb/QuerySystemHome";
	QuerySystem create() throws CreateException, RemoteException;
}
