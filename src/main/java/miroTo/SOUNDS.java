/*
 * Names sound effects as enum constants. Each constant overrides getName to return its own name in
 * lower case, for example FUESTART gives "fuestart" with no separator. Callers can use the
 * returned string where a plain sound name is needed, instead of the constant.
 */
package miroTo;

//利用予定のSE(実際使うかは別だったり…)

public enum SOUNDS {
	DECIDE{
		@Override
		public String getName() {
			return "decide";
		}
	},

	FAIL{
		@Override
		public String getName() {
			return "fail";
		}
	},

	CANCEL{
		@Override
		public String getName() {
			return "cancel";
		}
	},

	CUR{
		@Override
		public String getName() {
			return "cur";
		}
	},

	BOO{
		@Override
		public String getName() {
			return "boo";
		}
	},

	SEIKAI{
		@Override
		public String getName() {
			return "seikai";
		}
	},
	FUE{
		@Override
		public String getName(){
			return "fue";
		}
	},
	DODON{
		@Override
		public String getName(){
			return "dodon";
		}
	},
	FUESTART{
		@Override
		public String getName(){
			return "fuestart";
		}
	},
	PON{
		@Override
		public String getName(){
			return "pon";
		}
	},
	SWING{
		@Override
		public String getName(){
			return "swing";
		}
	},
	BUY{
		@Override
		public String getName(){
			return "buy";
		}
	},
	CHOOSE{
		@Override
		public String getName(){
			return "choose";
		}
	},
	HIT{
		@Override
		public String getName(){
			return "hit";
		}
	},
	WARE{
		@Override
		public String getName(){
			return "ware";
		}
	},
	WIPE{
		@Override
		public String getName(){
			return "wipe";
		}
	},
	KIRARI{
		@Override
		public String getName(){
			return "kirari";
		}
	},
	HARETSU{
		@Override
		public String getName(){
			return "haretsu";
		}
	},
	GLASS{
		@Override
		public String getName(){
			return "glass";
		}
	},
	UTUWA{
		@Override
		public String getName(){
			return "utuwa";
		}
	},
	CHAWAN{
		@Override
		public String getName(){
			return "chawan";
		}
	},
	MELODYFAIL{
		@Override
		public String getName(){
			return "melodyfail";
		}
	},
	HAT{
		@Override
		public String getName(){
			return "hat";
		}
	};

	/**
	 * Abstract, so every constant must supply its own override. For all 23 constants the result
	 * equals the constant's name in lower case.
	 */
	public abstract String getName();
}
