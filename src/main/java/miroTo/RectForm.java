/*
 * Plain holder for a rectangle's left, right, top and bottom edges.
 */
package miroTo;

public class RectForm {	//矩形へのアクセスをラクにするクラス

	public float x0,x1,y0,y1;

	public RectForm(){

	}
	/**
	 * Argument order is x0, x1, y0, y1, not two x,y points.
	 */
	public RectForm(float _x0,float _x1,float _y0,float _y1){
		x0 = _x0;
		x1 = _x1;
		y0 = _y0;
		y1 = _y1;
	}
}
