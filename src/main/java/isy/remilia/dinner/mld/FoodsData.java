/*
 * Mutable record for one food: name, rank index, code and info text. The no-argument constructor
 * starts with empty strings and rank zero.
 */
package isy.remilia.dinner.mld;

public class FoodsData {
	public String name; //料理の名前
	public int rank; //料理のランク
	public String code;
	public String info; //名前で表示する説明文
	
	public FoodsData(){ 
		name = ""; 		rank = 0; code = "";info = ""; 
	}
	public FoodsData(String pname, int prank, String pcode, String pinfo){ 
		name = pname; rank = prank; code = pcode; info = pinfo; 
	}
}
