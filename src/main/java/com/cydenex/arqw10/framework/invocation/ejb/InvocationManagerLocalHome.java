/*
 * Local home of the invocation bean, whose create returns the local view. It has its own
 * component-environment and global names.
 */
package com.cydenex.arqw10.framework.invocation.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface InvocationManagerLocalHome extends EJBLocalHome{
	public static final String COMP_NAME="java:comp/env/ejb/InvocationManagerLocal";
	public static final String JNDI_NAME="w10/ejb/InvocationManagerLocalHome";
	
	InvocationManagerLocal create() throws CreateException;
}
