/*
 * Process-wide singleton over the SharedPreferences file "SPRDATA" that copies saved values into
 * PlayerData and writes values back. The first getInstance call opens the file. The settings and
 * editor fields are static, so every write goes through one shared editor. save_common applies
 * writes asynchronously, while save_intadc and reset commit them synchronously. load_all fills the
 * system, intAD, base, game and food fields, and each read uses a default when its key is missing.
 */
package miroTo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import isy.remilia.dinner.mld.GameData;
import isy.remilia.dinner.mld.PlayerData;

public class SPUtil { //設定保存用Shared Preference Utility / 1回起動につき１インスタンス
	private static SharedPreferences settings;
	private static SharedPreferences.Editor editor;
	/**
	 * Created on the first getInstance call; any Context passed in later calls is ignored.
	 */
	private static SPUtil instance = null;
	int dummy=0;

	public static synchronized SPUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SPUtil(context);
        }
        return instance;
    }

	private SPUtil(Context context) {
		settings 	= context.getSharedPreferences("SPRDATA", Context.MODE_PRIVATE);
		editor 		= settings.edit();

	}

	/**
	 * Objectとして個別指定する処理です　原則として保存作業を行う際はこれを使ってください
	 * @param value
	 * @param key
	 */
	public void save_common(Object value,String key){
		// Dispatch uses the exact boxed class, so primitives are autoboxed. For example,
		// save_common(3, "vol_se") stores an int. Other types, such as Double, are only logged and
		// nothing is stored. A null value throws NullPointerException.
		if ( value.getClass() == Integer.class ){ //int
			editor.putInt(key, (Integer)value);
		}else if( value.getClass() == Float.class ){
			editor.putFloat(key, (Float)value);
		}else if( value.getClass() == Boolean.class ){
			editor.putBoolean(key, (Boolean)value);
		}else if( value.getClass() == Long.class ){
			editor.putLong(key, (Long)value);
		}else if( value.getClass() == String.class ){
			editor.putString(key, (String)value);
		}else{
			Log.d("ae","/////ERROR!!!//////\nCant save this type:"+value.getClass());
		}



		editor.apply();
	}

	public void save_all(PlayerData pd){
		save_intadc(pd);

	}

	/**
	 * Missing keys fall back to defaults, so a fresh install gets volumes of 3, firsttime true,
	 * and money and scores of 0.
	 */
	public void load_all(PlayerData pd){
		load_system(pd);

		load_intadc(pd);
		load_base(pd);
		load_game(pd);
		load_foods(pd);
	}

	public void checkAll(){
		//debug用
		Log.d("ae","sps:"+settings.getAll().size());
		// getAll() is called again for every key; each key and its stored value is logged.
		for (String key : settings.getAll().keySet()) {
		    Log.d("ae",key + " => " + settings.getAll().get(key));
		}
	}

	public void load_base(PlayerData pd){
		String WStr_t="isOpeningEnd";
		pd.isOpeningEnd =settings.getBoolean(WStr_t,false);
		WStr_t="exMusicLoop";
		pd.exMusicLoop =settings.getBoolean(WStr_t,false);

	}

	/**
	 * Money, points and every high score default to 0.
	 */
	public void load_game(PlayerData pd){
		String WStr_t;

		WStr_t="money";
		pd.money=settings.getInt(WStr_t, 0);
		WStr_t="mgPoint";
		pd.mgPoint=settings.getInt(WStr_t, 0);
		WStr_t="highscore_timestop";
		pd.highscore_timestop=settings.getInt(WStr_t, 0);
		WStr_t="highscore_nameplate";
		pd.highscore_nameplate=settings.getInt(WStr_t, 0);
		WStr_t="highscore_sinkei";
		pd.highscore_sinkei=settings.getInt(WStr_t, 0);
		WStr_t="highscore_hatsudensyo";
		pd.highscore_hatsudensyo=settings.getInt(WStr_t, 0);
		WStr_t="highscore_saraarai";
		pd.highscore_saraarai=settings.getInt(WStr_t, 0);
		WStr_t="highscore_sniper";
		pd.highscore_sniper=settings.getInt(WStr_t, 0);
		WStr_t="highscore_meshimachi";
		pd.highscore_meshimachi=settings.getInt(WStr_t, 0);
		WStr_t="highscore_keisoku";
		pd.highscore_keisoku=settings.getInt(WStr_t, 0);
	}

	/**
	 * With six foods, indices 0 and 1 default to 1 and indices 2 to 5 default to -1.
	 */
	public void load_foods(PlayerData pd){

		//最初の2つは初期所持(1)、それ以外は未所持(-1)が既定値
		for(int i=0;i<pd.haveFoods.length;i++)
			if(i<2)pd.sethaveFoods(i,settings.getInt("haveFoods_"+i, 1));
			else   pd.sethaveFoods(i,settings.getInt("haveFoods_"+i, -1));
	}


	public void load_selEX(GameData gd){


	}

	/**
	 * 起動時にしか読まないもの
	 * @param pd
	 */
	public void load_system(PlayerData pd){
		String WStr_t;

		WStr_t="vol_se";
		pd.vol_se =settings.getInt(WStr_t,3);

		WStr_t="vol_bgm";
		pd.vol_bgm =settings.getInt(WStr_t,3);

		//ここから下はPD独自に加えたもの
		WStr_t="onGame";
		pd.onGame=settings.getBoolean(WStr_t,false);

		WStr_t="firsttime";
		// The default of true marks the first launch; LoadingScene saves false after the first
		// successful data load.
		pd.firsttime=settings.getBoolean(WStr_t,true);

		WStr_t="useReward";
		pd.useReward=settings.getBoolean(WStr_t,false);
	}


	/**
	 * 必要な場合使う
	 * @param pd
	 */
	public void save_intadc(PlayerData pd){
		String WStr_t="intAD";
		editor.putInt(WStr_t, pd.intAD);
		// commit() writes synchronously, unlike the apply() used by save_common.
		editor.commit();
	}

	public void load_intadc(PlayerData pd){
		String WStr_t="intAD";
		pd.intAD =settings.getInt(WStr_t,0);
	}


	public void load(){
		//暫定

	}





	/**
	 * 保存データを全て消去する
	 */
	public void reset(){
		// Removes every key in SPRDATA, but PlayerData fields keep their values until load_all
		// runs again.
		editor.clear().commit();
	}
}
