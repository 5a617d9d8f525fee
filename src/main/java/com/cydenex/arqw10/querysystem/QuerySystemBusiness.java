/*
 * Declares the operations shared by the query bean's client views: paged reading with query, next
 * and close, update statements, and the date mode. Every method may throw RemoteException or
 * W10Exception.
 */
package com.cydenex.arqw10.querysystem;

import com.cydenex.arqw10.W10Exception;

import java.rmi.RemoteException;
import java.util.Collection;


public interface QuerySystemBusiness
{	
    public void setDatesWithTime(boolean b) throws java.rmi.RemoteException,W10Exception;
    
     /**
      * pager is the size of the first page; zero or less means the bean's default.
      */
     public Collection query(String sqlString, Object[] parametros, int pager) 
     	throws java.rmi.RemoteException,W10Exception;


     /**
      * varEnvJndiName names an env entry that holds the data source's JNDI name.
      */
     public Collection query(String sqlString, Object[] parametros, int pager, String varEnvJndiName) 
     	throws java.rmi.RemoteException,W10Exception;
     
	public Collection next(int n) 
     	throws java.rmi.RemoteException,W10Exception;

	public void close()
     	throws java.rmi.RemoteException,W10Exception;

     public int executeUpdate(String sqlString, Object[] parametros)
     	throws java.rmi.RemoteException,W10Exception;

     public int executeUpdate(String sqlString, Object[] parametros, Integer[] tipos)
     	throws java.rmi.RemoteException,W10Exception;

     public int executeUpdate(String sqlString, Object[] parametros, Integer[] tipos, String varEnvJndiName)
     	throws java.rmi.RemoteException,W10Exception;

     
}
