/*
 * The remote component view of the master bean. It repeats each MasterBusiness operation but
 * declares only MasterException and RemoteException, dropping W10Exception, so remote clients
 * created through MasterHome call the operations that MasterBean implements.
 */
package com.cydenex.arqw10.maestro.ejb;

import com.cydenex.arqw10.master.Codification;
import com.cydenex.arqw10.master.MasterException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface Master extends MasterBusiness, EJBObject {

	public Collection getCodification (String masterName, String codifName, String cmpoOrder) throws MasterException, RemoteException;

	public Codification getCodification (String masterName, String codifName) throws MasterException, RemoteException;

	public Integer borraCodifElto (String masterName, String codifName, String value) throws MasterException, RemoteException;

	public Integer modificaCodifElto (String masterName, String codifName, String value, String desc) throws MasterException, RemoteException;

	public Integer creaCodifElto (String masterName, String codifName, String value, String desc, ArrayList attrsExtra) throws MasterException, RemoteException;

	public void refresh (String masterName, String codifName) throws MasterException, RemoteException;

}
