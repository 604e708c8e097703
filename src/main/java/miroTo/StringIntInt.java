/*
 * Pairs a string with an Intint; the no-argument constructor sets both numbers to -1.
 */
package miroTo;

public class StringIntInt {
	public String s;
	public Intint num; //情報用　既定値は−1,−1

	public StringIntInt(){

		s = "";
		num=new Intint();
		num.x=-1;
		num.y=-1;
	}

	public StringIntInt(String ps,int n,int m){
		s=ps;
		num=new Intint();
		num.x=n;
		num.y=m;
	}
}
