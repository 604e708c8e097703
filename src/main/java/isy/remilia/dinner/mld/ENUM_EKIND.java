/*
 * Defines the event kinds, each with its own display name. get maps a display name back to its
 * constant by scanning every value; when nothing matches it logs the name and returns null.
 */
package isy.remilia.dinner.mld;

import android.util.Log;

public enum ENUM_EKIND {
	TALK {
		public String getName() { return "セリフ"; }
	},
	GRAP {
		public String getName() { return "グラ"; }
	},
	FOODS {
		public String getName() { return "食べ物"; }
	},
	CHOOSE {
		public String getName() { return "選択肢"; }
	},
	DELTALK {
		public String getName() { return "セリフ消去"; }
	},
	WAIT{
		public String getName() { return "タッチ待ち"; }
	},
	JUMP{
		public String getName() { return "ジャンプ"; }
	},
	END{
		public String getName() { return "終了"; }
	},
	EXTRA{
		public String getName() { return "エクストラ"; }
	},
	LABEL{
		public String getName() { return "ラベル"; }
	}
	;
	/**
	 * A null name throws on the equals call. values() returns a fresh copy on each call, so each
	 * loop pass copies the array up to three times.
	 */
	public static ENUM_EKIND get(String name) {
		for (int i = 0; i < ENUM_EKIND.values().length; i++) {
			if (name.equals(ENUM_EKIND.values()[i].getName())) {
				return ENUM_EKIND.values()[i]; }
		}
		Log.d("ae","cant find "+name);
		return null;
	};
	abstract public String getName();
}
