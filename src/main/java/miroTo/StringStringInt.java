package miroTo;

public class StringStringInt {
	public String[] s; //文字列2個
	public int num; //情報用　既定値は−1

	/**
	 * s always holds exactly two entries. The three-argument constructor puts ps1 in s[0] and ps2 in s[1].
	 */
	public StringStringInt(){
		s = new String[2];
		s[0] = "";
		s[1] = "";
		num=-1;
	}

	public StringStringInt(String ps1,String ps2,int n){
		s = new String[2];
		s[0]=ps1;
		s[1]=ps2;
		num=n;
	}
}
