/*
 * Holds player state as public fields. The money, MG point and food-count methods save each change
 * at once through SPUtil, under "money", "mgPoint" and "haveFoods_<i>". sethaveFoods and
 * setLoadingHaveFoods only set memory. haveFoods starts empty, so setLoadingHaveFoods must size it
 * before any item method; an index past its end throws.
 */
package isy.remilia.dinner.mld;

import miroTo.MultiSceneActivity;
import miroTo.SPUtil;

//プレイヤーデータ　変更はその場でSPUtilに保存する
public class PlayerData {
	public int vol_se, vol_bgm;
	public boolean onGame, firsttime, useReward;
	public int intAD;
	public boolean isOpeningEnd, exMusicLoop;
	public int money, mgPoint;
	public int highscore_timestop, highscore_nameplate, highscore_sinkei, highscore_hatsudensyo,
			highscore_saraarai, highscore_sniper, highscore_meshimachi, highscore_keisoku;
	/**
	 * Count of each food by its row in foodsData.csv; -1 means never obtained.
	 */
	public int[] haveFoods = new int[0];
	private MultiSceneActivity ma;

	public PlayerData(MultiSceneActivity pma) {
		ma = pma;
	}

	/**
	 * Volume steps 0 to 3 become 0 to 1.
	 */
	public float getVolume(int v) {
		// For example, step 2 gives 0.667.
		return v / 3f;
	}

	public void plusMoney(int n) {
		money += n;
		SPUtil.getInstance(ma).save_common(money, "money");
	}

	public void minusMoney(int n) {
		money -= n;
		SPUtil.getInstance(ma).save_common(money, "money");
	}

	public void minusmgPoint(int n) {
		mgPoint -= n;
		SPUtil.getInstance(ma).save_common(mgPoint, "mgPoint");
	}

	/**
	 * A never-obtained food (-1) becomes 1.
	 */
	public void plusItem(int i) {
		// For example, -1 becomes 1 and 3 becomes 4.
		haveFoods[i] = (haveFoods[i] == -1) ? 1 : haveFoods[i] + 1;
		SPUtil.getInstance(ma).save_common(haveFoods[i], "haveFoods_" + i);
	}

	public void minusItem(int i) {
		// No floor is kept here: a count of 0 becomes -1, the value meaning never obtained.
		haveFoods[i]--;
		SPUtil.getInstance(ma).save_common(haveFoods[i], "haveFoods_" + i);
	}

	public void sethaveFoods(int i, int n) {
		haveFoods[i] = n;
	}

	public void setLoadingHaveFoods(int n) {
		haveFoods = new int[n];
	}

	/**
	 * Foods ever obtained.
	 */
	public int getGotItem() {
		// The count comes from gd, not from haveFoods here.
		return ma.gd.getHaveItems();
	}
}
