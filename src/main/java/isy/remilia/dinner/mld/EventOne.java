/*
 * Mutable record for one scripted event: a kind, text and number payloads, and up to three choice
 * texts with their jump targets. The constructor starts every string empty.
 */
package isy.remilia.dinner.mld;

public class EventOne {
	public ENUM_EKIND kind;
	public String talks;
	public String balloon;
	public String changeNum;
	public int tval; //数値のデータ
	public String tstr; //文字列のデータ
	public EventOne(){
		talks = "";
		balloon = "";
		changeNum = "";
		// Field initializers run before the constructor body, so both three-slot arrays already
		// exist here even though they are declared further down.
		for (int i = 0; i < 3; i++) {
			choices_text[i] = "";
			choices_jump[i] = "";
		}
		tval = 0;
		tstr = "";
		return;
	}
	public String[] choices_text = new String[3];
	public String[] choices_jump = new String[3];
	public String label = "";

}
