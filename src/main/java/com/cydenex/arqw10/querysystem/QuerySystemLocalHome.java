/*
 * Local home for the query bean; create() returns a QuerySystemLocal, found through COMP_NAME.
 */
package com.cydenex.arqw10.querysystem;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;


public interface QuerySystemLocalHome extends EJBLocalHome 
{
	public static final  String COMP_NAME="java:comp/env/ejb/QuerySystemLocal";
	public static final  String JNDI_NAME="w10/ejb/QuerySystemLocalHome";
	public QuerySystemLocal create() throws CreateException;
}
