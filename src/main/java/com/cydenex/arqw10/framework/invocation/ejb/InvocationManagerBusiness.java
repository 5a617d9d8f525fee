/*
 * Declares the four invoke overloads shared by the remote and local views. They throw
 * RemoteException here so both views can extend this interface, and the local view narrows that
 * exception away.
 */
package com.cydenex.arqw10.framework.invocation.ejb;

import com.cydenex.arqw10.W10Exception;

import java.rmi.RemoteException;

public interface InvocationManagerBusiness{
	public Object invoke(String className, String methodName, Class[] paramTypes, Object[] args) throws W10Exception, RemoteException;
	public Object invoke(String scope, String className, String methodName, Class[] paramTypes, Object[] args) throws W10Exception, RemoteException;
	public Object invoke(Object bean, String className, String methodName, Class[] paramTypes, Object[] args) throws W10Exception, RemoteException;	
	public Object invoke(Object bean, String scope, String className, String methodName, Class[] paramTypes, Object[] args) throws W10Exception, RemoteException;
}
