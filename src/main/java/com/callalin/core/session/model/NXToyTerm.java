/*
 * Plain data holder for one service term: its id, its title and its agreement flag.
 */
package com.callalin.core.session.model;

/**
 * One term of service as the server lists it.
 */
public class NXToyTerm {
    public int termID;
    public String title;
    /** 1 when the account agreed to the term. */
    public int isAgree;
}
