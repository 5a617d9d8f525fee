/*
 * Wraps one page of query results as a Collection and acts as its own Iterator across page
 * boundaries. Collection methods go straight to the current page's collection. Once the current
 * page's cursor is exhausted, hasNext asks a lazily created PagedResultSetDelegate for the page
 * named by pageHandle and swaps it in. A null pageHandle marks the last page. iterator() must be
 * called before hasNext or next do anything, and it returns this object, so every caller shares
 * one cursor.
 */
package com.cydenex.arqw10.datatransfer;

import com.cydenex.arqw10.W10Exception;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class PagedResultSet implements Collection, Iterator, Serializable
{
	Collection resultSet;
	/**
	 * Handle passed on to fetch the next page; null means there are no further pages, which
	 * isComplete reports.
	 */
	Object pageHandle = null;
	/**
	 * Cursor over resultSet; it is transient, so after deserialization it stays null until
	 * iterator() is called.
	 */
	private transient Iterator it = null;
	/**
	 * Created on the first page-out and then reused, so its currentResults follows each page
	 * swapped in.
	 */
	transient PagedResultSetDelegate session = null;

	public PagedResultSet(Collection resultSet)
	{
		this.resultSet = resultSet;
	}
	public PagedResultSet(Collection resultSet, Object pageHandle)
	{
		this.resultSet = resultSet;
		this.pageHandle = pageHandle;
	}
	public Collection getResultSet()
	{
		return resultSet;
	}
	public Object getPageHandle()
	{
		return pageHandle;
	}
	public boolean isComplete()
	{
		return pageHandle == null;
	}

	//Metodos de la interface Collection
	public boolean add(Object o) {
    	return resultSet.add(o);
    }
    
	public boolean addAll(Collection c) {
        return resultSet.addAll(c);
    }
    
	public void clear() {
        resultSet.clear();
    }
    
	public boolean contains(Object o) {
        return resultSet.contains(o);
    }

    public boolean containsAll(Collection c) {
        return resultSet.containsAll(c);
    }

    public boolean equals(Object o) {
        // Another PagedResultSet is unwrapped, so two wrappers compare by their page contents, in
        // line with hashCode.
        return resultSet.equals(o instanceof PagedResultSet ? ((PagedResultSet)o).resultSet : o);
    }
	public int hashCode()
	{
		return resultSet.hashCode();
	}
    
    public boolean isEmpty() {
        return resultSet.isEmpty();
    }

    public Iterator iterator() {
    	// Restarts at the first element of the page now held, which after a page swap is not the
    	// first page fetched.
    	it = resultSet.iterator();
    	return(this);
    }
    
    public boolean remove(Object o) {
        return resultSet.remove(o);
    }
    public boolean removeAll(Collection c) {
        return resultSet.removeAll(c);
    }

    public boolean retainAll(Collection c) {
        return resultSet.retainAll(c);
    }

    public int size() {
    	return resultSet.size();
    }

    public Object[] toArray() {
        return resultSet.toArray();
    }

    public Object[] toArray(Object[] a) {
        return resultSet.toArray(a);
    }
	private PagedResultSetDelegate getSession(){
		if(session!=null){
			return(session);
		}
		session = new PagedResultSetDelegate();
		// the session fetches the page that follows this one
		session.currentResults = this;
		return(session);
	}
	// Metodos de la interface Iterator
	public boolean hasNext(){
		if (it != null){
			if(!it.hasNext()){
				// When the current page runs out, the next page replaces resultSet, pageHandle and
				// the cursor in place; a fetch error is printed and thrown unchecked.
				getSession();
				try{
					PagedResultSet pp = (PagedResultSet)session.getNextPage();
					if(pp != null ){
						resultSet=pp.getResultSet();
						pageHandle=pp.getPageHandle();
						it = resultSet.iterator();
						return(it.hasNext());
					}
						return(false);
					}catch(W10Exception e){
						e.printStackTrace();
						throw new IllegalStateException(e);
					}
				}
			return(true);
		}else{
			return(false);
		}
	}

	public Object next() throws NoSuchElementException
	{
		if(it != null){
			return (it.next()); 
		}else{
			throw new NoSuchElementException("Iterador es Nulo");
		}		
	}
	public void remove()
	{
		if( it != null){
			it.remove();
		}
	}
}
