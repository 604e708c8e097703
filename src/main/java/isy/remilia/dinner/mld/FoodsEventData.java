/*
 * Wraps an ordered list of EventOne entries that starts empty.
 */
package isy.remilia.dinner.mld;

import java.util.ArrayList;

public class FoodsEventData {
	public ArrayList<EventOne> eo;
	public FoodsEventData(){
		eo = new ArrayList<EventOne>();
		return;
	}
}
