/*
 * The local home of the master bean. MasterUtil.getLocalHome resolves it through COMP_NAME, and
 * create() returns a MasterLocal.
 */
package com.cydenex.arqw10.maestro.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MasterLocalHome extends EJBLocalHome {
	
	String COMP_NAME="java:comp/env/ejb/MasterLocal";
	String JNDI_NAME="w10/ejb/MasterLocalHome";
	
	public MasterLocal create() throws CreateException;
}
