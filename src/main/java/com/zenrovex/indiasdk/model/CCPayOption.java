/*
 * Holds the payment options as nine lists of CCPayOptionDetail, one per group, each returned by
 * the getter of the same name. The class has no setters and no constructor that fills the lists.
 * Each getter therefore returns the list as held, which is null for a group that was never filled,
 * so callers must check for null before iterating.
 */
package com.zenrovex.indiasdk.model;

import java.util.ArrayList;

/**
 * The payment options by group (payOptionMap).
 */
public class CCPayOption {

    private ArrayList<CCPayOptionDetail> OPTCRDC;
    private ArrayList<CCPayOptionDetail> OPTDBCRD;
    private ArrayList<CCPayOptionDetail> OPTCASHC;
    private ArrayList<CCPayOptionDetail> OPTNBK;
    private ArrayList<CCPayOptionDetail> OPTNEFT;
    private ArrayList<CCPayOptionDetail> OPTMOBP;
    private ArrayList<CCPayOptionDetail> OPTWLT;
    private ArrayList<CCPayOptionDetail> OPTUPI1;
    private ArrayList<CCPayOptionDetail> OPTIVRS;

    public ArrayList<CCPayOptionDetail> getOPTCRDC() {
        return OPTCRDC;
    }

    public ArrayList<CCPayOptionDetail> getOPTDBCRD() {
        return OPTDBCRD;
    }

    public ArrayList<CCPayOptionDetail> getOPTCASHC() {
        return OPTCASHC;
    }

    public ArrayList<CCPayOptionDetail> getOPTNBK() {
        return OPTNBK;
    }

    public ArrayList<CCPayOptionDetail> getOPTNEFT() {
        return OPTNEFT;
    }

    public ArrayList<CCPayOptionDetail> getOPTMOBP() {
        return OPTMOBP;
    }

    public ArrayList<CCPayOptionDetail> getOPTWLT() {
        return OPTWLT;
    }

    public ArrayList<CCPayOptionDetail> getOPTUPI1() {
        return OPTUPI1;
    }

    public ArrayList<CCPayOptionDetail> getOPTIVRS() {
        return OPTIVRS;
    }
}
