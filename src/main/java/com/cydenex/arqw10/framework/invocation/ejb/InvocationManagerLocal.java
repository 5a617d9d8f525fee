/*
 * Local view of the invocation bean whose invoke overloads throw only W10Exception. Calls stay
 * within the same JVM, so arguments and results are passed by reference rather than serialized.
 */
package com.cydenex.arqw10.framework.invocation.ejb;

import com.cydenex.arqw10.W10Exception;

import javax.ejb.EJBLocalObject;

public interface InvocationManagerLocal extends InvocationManagerBusiness, EJBLocalObject{	
	public Object invoke(String className, String methodName, Class[] paramTypes, Object[] args) throws W10Exception;
	public Object invoke(String scope, String className, String methodName, Class[] paramTypes, Object[] args) throws W10Exception;
	public Object invoke(Object bean, String className, String methodName, Class[] paramTypes, Object[] args) throws W10Exception;	
	public Object invoke(Object bean, String scope, String className, String methodName, Class[] paramTypes, Object[] args) throws W10Exception;
}
