package com.cydenex.arqw10.utils;

import com.cydenex.arqw10.W10Exception;

/**
 * Traslada cualquier error en el uso de la paginacion.
 */
public class PageException extends W10Exception {
    /**
     * Constructor.
     * @param message mensaje exception.
     */
	public PageException(String message) {
		super(message);
	}

    /**
     * Constructor.
     * @param cause excepction padre.
     */
	public PageException(Throwable cause) {
		// Wraps a lower-level failure so that Pageable callers handle a single checked exception
		// type while the original cause is kept.
		super(cause);
	}
	
    /**
     * Constructor.
     * @param message mensaje exception.
     * @param cause excepction padre.
     */ 
	public PageException(String message, Throwable cause) {
		super(message, cause);
	}

}
