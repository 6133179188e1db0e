/*
 * Shows that printing after standard output is closed fails silently and is seen only through
 * checkError.
 */
package com.solsafen.function.functionsupport.test;

public class ContentTest {

  public static void main(String[] args) {
    System.out.close();
    System.out.println("aaaa");
    boolean b = System.out.checkError();
    if(b) {
      "aaa".toString();
    } else {
      System.out.println("no error");
    }
  }

}
