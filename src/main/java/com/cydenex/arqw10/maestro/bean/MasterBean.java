/*
 * A session bean that serves master codifications. Every business method takes the same route: it
 * gets MasterSingleton, finds the Master by name, finds the Codification by name, and then reads,
 * changes or refreshes that codification. The methods that change data report an Integer, 1 when
 * an element was handled and 0 when none matched. The bean keeps no data between calls except a
 * flag that setSessionContext sets.
 */
package com.cydenex.arqw10.maestro.bean;

import com.cydenex.arqw10.master.CodifElement;
import com.cydenex.arqw10.master.Codification;
import com.cydenex.arqw10.master.Master;
import com.cydenex.arqw10.master.MasterException;
import com.cydenex.arqw10.master.MasterSingleton;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

public class MasterBean implements SessionBean {
	
	/**
	 * Set to true the first time getLocales runs. Since getLocales does nothing else, the flag
	 * only records that it has run.
	 */
	private boolean locales = false;
	
	private void getLocales() throws NamingException {
		
		if (!locales) { 
			
			locales = true;
			
		}

	}
	
	public void setSessionContext (SessionContext ctx) throws EJBException, RemoteException {
		
		try {
			// A NamingException is printed and swallowed here, so setting the session context
			// never fails because of it.
			getLocales();
		} catch (NamingException e) {
			e.printStackTrace();
		}

	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public Collection getCodification (String masterName, String codificationName, String cmpoOrder) throws MasterException {
		
		MasterSingleton mf = MasterSingleton.getInstance();
		
		Master m = mf.getMaster(masterName);

		Codification codif = m.getCodification(codificationName);

		// cmpoOrder is only checked for null. Any non-null value, even an empty string, returns
		// the elements ordered by description.
		if (cmpoOrder == null)
			return codif.getCodifElements();
		else
			return codif.getCodifElementsOrderByDescription();

	}

	public Codification getCodification (String masterName, String codificationName) throws MasterException {
		MasterSingleton mf = MasterSingleton.getInstance();
		Master m = mf.getMaster(masterName);
		Codification codif = m.getCodification(codificationName);
		return codif;
	}

	public Integer borraCodifElto (String masterName, String codifName, String value) throws MasterException {
		MasterSingleton mf = MasterSingleton.getInstance();
		Master m = mf.getMaster(masterName);
		Codification codif = m.getCodification(codifName);
		CodifElement c = codif.getCodifElement(value);
		// When no element has this value, nothing is removed and 0 comes back instead of an
		// exception; when one is found, it is removed and 1 comes back.
		if (c != null) {
			codif.removeCodifElement(c);
			return new Integer(1);
		} else {
			return new Integer(0);
		}
	}

	public Integer modificaCodifElto (String masterName, String codifName, String value, String desc) throws MasterException {
		MasterSingleton mf = MasterSingleton.getInstance();
		Master m = mf.getMaster(masterName);
		Codification codif = m.getCodification(codifName);
		CodifElement c = codif.getCodifElement(value);
		if (c != null) {
			// The description is changed on the element before updateCodifElement, so the update
			// receives the new text.
			c.setDescription(desc);
			codif.updateCodifElement(c);
			return new Integer(1);
		} else {
			return new Integer(0);
		}
	}

	public Integer creaCodifElto (String masterName, String codifName, String value, String desc, ArrayList attrsExtra) throws MasterException {
		MasterSingleton mf = MasterSingleton.getInstance();
		Master m = mf.getMaster(masterName);
		Codification codif = m.getCodification(codifName);
		// The singleton builds the element. Extra attributes are copied in list order as an array,
		// and the element is then added to the codification. The method returns 1 whenever no
		// exception is thrown.
		CodifElement ce =
			mf.createCodifElement(codif, value, desc);
		if (attrsExtra != null) {
			ce.setValuesExtra(attrsExtra.toArray());
		}
		codif.addCodifElement(ce);
		return new Integer(1);
	}
	
	public void refresh (String masterName, String codifName) throws MasterException {
		MasterSingleton mf = MasterSingleton.getInstance();
		Master m = mf.getMaster(masterName);
		Codification codif = m.getCodification(codifName);
		// Refreshing is left entirely to the Codification found by the two names.
		codif.refresh();
	}

}
