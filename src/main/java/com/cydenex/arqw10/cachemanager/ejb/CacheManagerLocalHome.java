package com.cydenex.arqw10.cachemanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CacheManagerLocalHome extends EJBLocalHome
{

   /**
    * COMP_NAME is the name to use when looking up this bean from within an
    * EJB local reference style.
    **/
	public static final String COMP_NAME = "java:comp/env/ejb/CacheManagerLocal";
   /**
    * JNDI_NAME is the name to use when looking up this bean directly from JNDI.
    **/
	public static final String JNDI_NAME = "w10/ejb/CacheManagerLocalHome";

	public CacheManagerLocal create(  ) throws CreateException;
}
