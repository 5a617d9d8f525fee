package com.cydenex.arqw10.cachemanager.ejb;

import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.cachemanager.Cacheable;
import com.cydenex.arqw10.cachemanager.Nameable;

import java.rmi.RemoteException;

public interface CacheManagerBusiness {

    // --------------------------------------------
    //           metodos del SessionBean
    // --------------------------------------------

   /**
     * Invalida el cache con ese nombre.
    *
     * @param cacheName nombre del cache
    */
    public void invalidateCache ( String cacheName ) throws W10Exception, RemoteException;

   /**
     * Invalida un objecto del cache.
    *
     * @param cacheObj objeto a invalidar
    */
    public void invalidateCache ( Nameable cacheObj ) throws W10Exception, RemoteException;

   /**
     * Invalida el cache con ese nombre dentro de este servidor.
    *
     * @param cacheName nombre del cache
    */
    public void invalidateCacheOnThisServer ( String cacheName ) throws W10Exception, RemoteException;

   /**
     * Invalida ese objecto del cache dentro de este servidor.
    *
     * @param cacheObj objeto a invalidar
    */
    public void invalidateCacheOnThisServer ( Nameable cacheObj ) throws W10Exception, RemoteException;

   /**
     * Subcribir un cache.
    *
     * @param cacheName nombre del cache
     * @param obj cache a registrar
    */
    public void subscribeCache ( String cacheName, Cacheable obj ) throws W10Exception, RemoteException;

   /**
    * Dar de baja el cache.
    *
     * @param cacheName nombre del cache
    */
    public void unSubscribeCache ( String cacheName ) throws W10Exception, RemoteException;

}
