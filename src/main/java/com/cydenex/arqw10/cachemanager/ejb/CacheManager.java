package com.cydenex.arqw10.cachemanager.ejb;

import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.cachemanager.Nameable;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface CacheManager extends CacheManagerBusiness, EJBObject {

   /**
    * invalida por el nombre del cache, cuando el cache es del tipo grupo simple.
    */
   public void invalidateCache ( String cacheName ) throws W10Exception, RemoteException;
   
   /**
    * invalida solamente el objeto especificado por el Nameable
    */
    public void invalidateCache ( Nameable cacheObj ) throws W10Exception, RemoteException;
}
