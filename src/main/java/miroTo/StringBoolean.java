/*
 * Mutable string and flag pair, defaulting to empty and false.
 */
package miroTo;

public class StringBoolean {
	public String s;
	public boolean b;

	public StringBoolean(){

		s = "";
		b = false;
	}
	public StringBoolean(String ps,boolean pb){
		s=ps;
		b=pb;
	}
}
