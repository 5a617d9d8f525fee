package com.cydenex.arqw10.cachemanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CacheManagerHome extends EJBHome
{

	/**
	* COMP_NAME is the name to use when looking up this bean from within an
	* EJB local reference style.
	**/
	public static final String COMP_NAME = "java:comp/env/w10/ejb/CacheManagerManagerHome";
   /**
	* JNDI_NAME is the name to use when looking up this bean directly from JNDI.
	**/
	public static final String JNDI_NAME = "w10/ejb/CacheManagerManagerHome";

	public CacheManager create(  ) throws CreateException, RemoteException;
}
