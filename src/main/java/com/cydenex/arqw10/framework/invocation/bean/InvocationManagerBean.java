/*
 * Session bean that calls a method by name on another session bean through reflection, with every
 * overload funnelling into the six-argument invoke. Given no bean, it gets a home from a static
 * getter on className plus "Util" and creates a bean from that home. It then finds the method on
 * the interface className plus scope and calls it. Any failure is logged and reaches the caller as
 * a W10Exception.
 */
package com.cydenex.arqw10.framework.invocation.bean;

import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.security.SecurityUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InvocationManagerBean implements SessionBean {	
	/**
	 * Set by the container through setSessionContext, and passed to the permission check on each
	 * invoke.
	 */
	SessionContext sessionCtx;
	private static Log log = LogFactory.getLog(InvocationManagerBean.class);
	
	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		sessionCtx=sessionContext;
	}
		
	/**
	 * Shorthand overloads: a missing scope defaults to "Local", and a missing bean means a new one
	 * is created through the home.
	 */
	public Object invoke(String className, String methodName, Class[] paramTypes, Object[] args) throws W10Exception{
		return invoke(null, "Local", className, methodName, paramTypes, args);
	}
	
	public Object invoke(String scope, String className, String methodName, Class[] paramTypes, Object[] args) throws W10Exception {
		return invoke(null, scope, className, methodName, paramTypes, args);
	}

	public Object invoke(Object bean, String className, String methodName, Class[] paramTypes, Object[] args) throws W10Exception {
		return invoke(bean, "Local", className, methodName, paramTypes, args);
	}	
	
	
	/**
	 * Example with className "com.x.Order" and scope "Local": the home comes from
	 * com.x.OrderUtil.getLocalHome(), the bean from com.x.OrderLocalHome.create(), and the method
	 * from com.x.OrderLocal. A null methodName skips the permission check and returns the bean
	 * itself, so a caller can pass that bean back in later calls.
	 */
	public Object invoke(Object bean, String scope, String className, String methodName, Class[] paramTypes, Object[] args) throws W10Exception {
		try{
			log.info("INVOKE "+scope+" method "+className+"."+methodName+"... ARGS="+args);
			if (methodName!=null){
				// Runs before any home lookup or bean creation.
				SecurityUtils.checkMethodPermissions(sessionCtx, className, methodName);
			}			

			Method homeMethod=null;
			Method createMethod=null;
			Method method=null;		
			Object home=null;
	
			
			if (bean==null){	// crea Home y Bean
				// The null arguments mean no parameters, and the null target requires the home
				// getter to be static.
				homeMethod=Class.forName(className+"Util").getMethod("get"+scope+"Home", null);
				home= homeMethod.invoke(null, null);
		
				createMethod=Class.forName(className+scope+"Home").getMethod("create", null);		
				bean= createMethod.invoke(home, null);
			}
			
			if (methodName==null){
				return bean;
			}
							
			// getMethod needs paramTypes to match the declared types exactly, primitives included.
			method=Class.forName(className+scope).getMethod(methodName, paramTypes);			
			Object result=method.invoke(bean, args);	
					
			return result;		
		}catch(InvocationTargetException iex){
			log.trace("caught Invexception executing method "+className+"."+methodName+" -> Excepcion: "+iex.getClass().getName());
			log.trace(iex);
			log.error("caught Invexception executing method "+className+"."+methodName+" -> Excepcion: "+iex.getClass().getName());
			log.error(iex);
			
			iex.printStackTrace();
			Throwable t=iex.getTargetException();
			if (t instanceof W10Exception){
				throw (W10Exception)t;
			}else{
				throw new W10Exception(iex.getTargetException());
			}

		}catch(W10Exception wex){
			log.trace("caught W10exception executing method "+className+"."+methodName);
			log.trace(wex);
			log.error("caught W10exception executing method "+className+"."+methodName);
			log.error(wex);
			wex.printStackTrace();
			throw wex;			

		}catch(Exception ex){
			log.trace("caught exception executing method "+className+"."+methodName);
			log.trace(ex);
			log.error("caught exception executing method "+className+"."+methodName);
			log.error(ex);
			
			ex.printStackTrace();
			throw new W10Exception(ex);
		}finally{
			log.trace("method "+className+"."+methodName+" finished");			
		}
	}
}
