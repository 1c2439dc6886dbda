// Stand-in for the KT KAF licence SDK's GeneralException.
package com.kaf;

public class GeneralException extends Exception {

    private static final long serialVersionUID = 1L;
}
