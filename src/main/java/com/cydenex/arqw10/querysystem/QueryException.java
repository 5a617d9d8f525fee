/*
 * Unchecked exception used by Query to report misuse and to wrap remote, EJB creation and W10
 * failures without throws clauses.
 */
package com.cydenex.arqw10.querysystem;

/**
 * <p>Description: Excepcion generica de Query</p>
 */

public class QueryException extends RuntimeException {
    public QueryException() {
    }

    public QueryException(String msg) {
        super(msg);
    }

    public QueryException(Throwable thr) {
        super(thr);
    }

    /**
     * Keeps the original failure as the cause, so logs show its stack trace.
     */
    public QueryException(String msg,Throwable thr) {
        super(msg,thr);
    }
}
