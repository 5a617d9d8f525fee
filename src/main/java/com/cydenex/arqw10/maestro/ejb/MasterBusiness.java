/*
 * The business operations shared by the remote Master and the local MasterLocal views. Each method
 * declares MasterException, RemoteException and W10Exception, so both views can extend this
 * interface and narrow the throws clause to what they actually raise.
 */
package com.cydenex.arqw10.maestro.ejb;

import com.cydenex.arqw10.W10Exception;
import com.cydenex.arqw10.master.Codification;
import com.cydenex.arqw10.master.MasterException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

public interface MasterBusiness {

	/**
	 * As MasterBean implements it, a null cmpoOrder returns the elements as the codification holds
	 * them, and any other value orders them by description.
	 */
	public Collection getCodification (String masterName, String codifName, String cmpoOrder) throws MasterException, RemoteException, W10Exception;

	public Codification getCodification (String masterName, String codifName) throws MasterException, RemoteException, W10Exception;
	
	/**
	 * The Integer result counts the elements affected: 1 when one matched the value, 0 when none
	 * did.
	 */
	public Integer borraCodifElto (String masterName, String codifName, String value) throws MasterException, RemoteException, W10Exception;
	
	public Integer modificaCodifElto (String masterName, String codifName, String value, String desc) throws MasterException, RemoteException, W10Exception;
	
	public Integer creaCodifElto (String masterName, String codifName, String value, String desc, ArrayList attrsExtra) throws MasterException, RemoteException, W10Exception;
	
	public void refresh (String masterName, String codifName) throws MasterException, RemoteException, W10Exception;
	
}
