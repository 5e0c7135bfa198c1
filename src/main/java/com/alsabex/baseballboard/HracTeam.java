/*
 * Pairs an int cislo with a String jmeno, both public and set by the constructor.
 */
package com.alsabex.baseballboard;

public class HracTeam {
    public int cislo;
    public String jmeno;

    public HracTeam(int cislo, String jmeno){
        this.cislo = cislo;
        this.jmeno = jmeno;
    }
}
