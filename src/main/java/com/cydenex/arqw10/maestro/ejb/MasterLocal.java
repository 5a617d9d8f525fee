/*
 * The local component view of the master bean. It repeats the MasterBusiness operations but
 * declares only MasterException, so callers in the same JVM handle neither RemoteException nor
 * W10Exception.
 */
package com.cydenex.arqw10.maestro.ejb;

import com.cydenex.arqw10.master.Codification;
import com.cydenex.arqw10.master.MasterException;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface MasterLocal extends MasterBusiness, EJBLocalObject{

	public Collection getCodification (String masterName, String codifName, String cmpoOrder) throws MasterException;

	public Codification getCodification (String masterName, String codifName) throws MasterException;

	public Integer borraCodifElto (String masterName, String codifName, String value) throws MasterException;

	public Integer modificaCodifElto (String masterName, String codifName, String value, String desc) throws MasterException;
	
	public Integer creaCodifElto (String masterName, String codifName, String value, String desc, ArrayList attrsExtra) throws MasterException;

	public void refresh (String masterName, String codifName) throws MasterException;
}
