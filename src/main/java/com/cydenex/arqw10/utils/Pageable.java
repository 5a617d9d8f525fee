package com.cydenex.arqw10.utils;

import java.io.Serializable;
import java.util.Collection;

/**
 * Interface que implementara un objeto el cual pueda ofrecer diferentes paginas de datos
 * </br>  Los tipos de forma son:
 * </br> FORWARD_ONLY:solo hacia adelante.
 * </br> FORWARD_BACKWARD: puede circular tanto atras como adelante.
 */
public interface Pageable extends Serializable 
{
	/**
	 * These constants are Short objects created with new, so compare getTipoPaginacion results
	 * with equals. Pageable is Serializable, and after deserialization the returned Short is a
	 * different instance, so == against these constants would fail.
	 */
	public final static Short FORWARD_ONLY = new Short("1");
    /**
     * An implementation returns one of these two values to declare whether moving backwards, for
     * example with getPreviosPage, is supported.
     */
    public final static Short FORWARD_BACKWARD = new Short("2");

    /**
     * Devuelve el tipo de paginacion Pageable.FORWARD_ONLY o Pageable.FORWARD_BACKWARD 
     * @return Pageable.FORWARD_ONLY o Pageable.FORWARD_BACKWARD
     * dependiendo del tipo de paginacion que se realice.
     */	
	public Short getTipoPaginacion();
	

    /**
     * Devuelve la siguiente coleccion de entidades de tamaño tampPAge
     * Si ya no hubiera ninguna mas genera una excepcion.
     * @return devuelve la siguiente coleccion de entidades.
     * @throws PageException en caso follo o en error.
     */
	public Collection getNextPage() throws PageException;
	
    /**
     * Devuelve la paguin anterior a la actual.
     * @return devuelve la paguin anterior.
     */		
	public Collection getPreviosPage() throws PageException;
	
    /**
     * Devuelve el numero de pagina actual.
     * @return devuelve el numero de pagina actual.
     */						
	public int getPageAct() throws PageException;
	
    /**
     * Devuelve el tamaño en nunero de items de cada pagina.
     * @return Devuelve el tamaño en nunero de items de cada pagina.
     */						
	public int getTamPage() throws PageException;

    /**
     * Devuelve el numero paginas de tamaño tampage que contiene la paginacion.
     * @return devuelve el numero de paginas.
     */						
	public int getNumPages() throws PageException;
	
    /**
     * Devuelve la pagina numPage.
     * @param numPage nuemro de pagina.
     * @return el contenido de la pagina numPage.
     */							
	public Collection getPage(int numPage) throws PageException;

   /**
     * Establece la pagina actual a numPage.
     * @param numPage nuemro de pagina.
     */
	public void setPageAct(int numPage) throws PageException;
	
	
    /**
     * Devuelve los elementos de la ultima pagina.
     * @return los elementos de la ultima pagina.
     */
	public Collection getLastPage() throws PageException;
	
    /**
     * Devuelve los elementos de la primera pagina.
     * @return los elementos de la primera pagina.
     */					
	public Collection getFirstPage()throws PageException;
		

}
