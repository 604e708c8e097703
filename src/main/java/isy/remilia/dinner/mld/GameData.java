/*
 * Holds the shared game resources and state for a MultiSceneActivity. LoadData must run before
 * fonts, se or fd are used. It builds two font sizes, loads one sound per SOUNDS constant, applies
 * the volume, parses the food CSV into fd, resets the selection fields and pre-renders glyphs. pse
 * and setVol rely on se being indexed by SOUNDS ordinal. The lookup helpers scan fd by name, and
 * getRank and getFoodsPrice map a rank index to a label and a price.
 */
package isy.remilia.dinner.mld;

import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class GameData {
	public ArrayList<FoodsData> fd; //食べ物データ
	public String selCode; //選択されたコード
	public int selEnd; //選択終了フラグ
	public int selFoodsNum;
	public int getnum; //獲得個数のフラグ
	public String getfoods; //獲得した食べ物
	public Font font_22; //この量小さいんだ
	public Font font_26; //大きい
	public ArrayList<Sound> se; //効果音たち
	public boolean LoadedFirst;
	private MultiSceneActivity myma;
	public boolean callingIntAD;
	public boolean isDemo;
	public boolean gotReward;
	public final int category = 0b10000;

	
	/**
	 * Only stores the activity and clears flags; fonts and fd stay null until LoadData runs.
	 */
	public GameData(MultiSceneActivity ma){
		myma = ma;
		se = new ArrayList<Sound>();
		callingIntAD = false;
		isDemo = false;
		gotReward = false;
	}
	public void LoadData(MultiSceneActivity ma) {
		Log.d("gd","sound loading");
		//フォントの設定（色は白）
		final ITexture FontTexture22 = new BitmapTextureAtlas(ma.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		font_22 = FontFactory.createFromAsset(ma.getFontManager(), FontTexture22, ma.getAssets(), "fonts/keifont.ttf", 22, true, -1);
		font_22.load();
		final ITexture FontTexture26 = new BitmapTextureAtlas(ma.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		font_26 = FontFactory.createFromAsset(ma.getFontManager(), FontTexture26, ma.getAssets(), "fonts/keifont.ttf", 26, true, -1);
		font_26.load();
		
		//効果音ロード
		for (int i=0;i<SOUNDS.values().length;i++){
			try {
				Sound so = SoundFactory.createSoundFromAsset(ma.getSoundManager(), ma, "se_" + SOUNDS.values()[i].getName() + ".ogg");
				se.add(so);
			} catch (final Exception e) {
				e.printStackTrace();
				try {
					Sound so = SoundFactory.createSoundFromAsset(ma.getSoundManager(), ma, "se_" + SOUNDS.values()[i].getName() + ".wav");
					se.add(so);					
				}catch(final Exception e2){
					e2.printStackTrace();
					Log.d("ae","cant find this file:"+SOUNDS.values()[i].getName());
					se.add(null);
				};
			}
			
		}
		// A volume failure is logged but not rethrown, so loading goes on.
		try {
			setVol(ma.pd);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("ae","sevol error");
		}
		
		// fd must be filled before standardLetterpacks reads food names and info, and before
		// setLoadingHaveFoods uses its size.
		fd = new ArrayList<FoodsData>();
		readCSVItemData(ma);
		selCode = "";
		selEnd = 0;
		selFoodsNum = 0;
		getfoods = "水";
		getnum = 0;
		standardLetterpacks(font_22);
		standardLetterpacks(font_26);
		ma.pd.setLoadingHaveFoods(fd.size());
		LoadedFirst = false;
	}
	/**
	 * Pre-renders kana, full-width and ASCII letters and symbols, then all food names and info, so
	 * later text draws from glyphs already in the atlas.
	 */
	private void standardLetterpacks(Font font){
		font.prepareLetters("あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわをんがぎぐげござじずぜぞだぢづでどばびぶべぼぱぴぷぺぽぁぃぅぇぉゃゅょっ"
				.toCharArray());
		font.prepareLetters("アイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワヲンガギグゲゴザジズゼゾダヂヅデドバビブベボパピプペポーァィゥェォャュョッ"
				.toCharArray());
		font.prepareLetters("ＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚ".toCharArray());
		font.prepareLetters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.+-*/×「」[]()（）【】☆!?！？…～,、。\\￥:;：；".toCharArray());
		//フォントに物の名前を登録する
		loadLetterFoods(font);

	}
	private void loadLetterFoods(Font font){
		//フォントに物の名前を登録する
		for (int i=0;i<fd.size();i++){
			font.prepareLetters(fd.get(i).name.toCharArray());
			font.prepareLetters(fd.get(i).info.toCharArray());
		}
	}
	/**
	 * Skips the header line, then splits each line on commas into name, rank, code and info. For
	 * example, "X,2,c,a@nb" gives rank 2 and info "a", newline, "b". Adjacent commas count as one,
	 * so an empty field shifts the later ones. Fewer than four fields or a non-numeric rank
	 * throws, and only IOException is caught.
	 */
	private void readCSVItemData(MultiSceneActivity ma) {
		final AssetManager assets = ma.getResources().getAssets();
		InputStream stream_in;
		final String filename = "data/foodsData.csv";	
		try {
			stream_in = assets.open(filename);
			BufferedReader br = new BufferedReader(new InputStreamReader(stream_in, "UTF-8"));
			boolean first = true;
			String line;
			while ((line = br.readLine()) != null) {
				final StringTokenizer st = new StringTokenizer(line, ",");
				//1行目は見出し
				if (first) {
					first = false;
					continue;
				}
				String pname = st.nextToken();
				int prank = Integer.parseInt(st.nextToken());
				String pcode = st.nextToken();
				String pInfo = st.nextToken().replaceAll("@n", "\n");
				fd.add(new FoodsData(pname,prank,pcode,pInfo));
			}
			br.close();
			
		} catch (IOException e) {
			Log.d("gd", "read error");
			e.printStackTrace();
		}
		return;
	}
	//SE再生
	public void pse(SOUNDS s){
		try{
			final Sound ts = se.get(s.ordinal());
			if (ts != null) ts.play();
		}catch(Exception e){
		}
		return;
	}
	public void setVol(PlayerData pd){
		Log.d("ae","gd:sesize:"+se.size());
		for (int i = 0; i < se.size(); i++) {
			// Every loaded sound gets the same volume, taken from the player's sound-effect
			// setting.
			if (se.get(i) != null) se.get(i).setVolume(pd.getVolume(pd.vol_se));
		}
	}
	public MultiSceneActivity getma(){
		return myma;
	}
	public String getRank(int n) {
		// For example, 4 gives "SS". Any value outside 0 to 14, negatives included, gives the last
		// label.
		return (n == 0) ? "C" : (n == 1) ? "B" : (n == 2) ? "A"
				: (n == 3) ? "S" : (n == 4) ? "SS" 
				: (n == 5) ? "祭" : (n == 6) ? "健康"
				: (n == 7) ? "粗食" : (n == 8) ? "奮発" : (n == 9) ? "奇妙"
				: (n == 10) ? "揚" : (n == 11) ? "X" : (n == 12) ? "手軽"
				: (n == 13) ? "東方" : (n == 14) ? "甜点" : "終幕";
	}
	/**
	 * Returns the first entry whose name matches, or logs and returns null. A null name throws.
	 */
	public FoodsData getFD(String name) {
		for (int i=0;i<fd.size();i++){
			if (name.equals(fd.get(i).name)) return fd.get(i);
		}
		Log.d("ae","cant find:"+name);
		return null;
	}
	/**
	 * Same scan as getFD, but it returns the index, or -1 when no name matches.
	 */
	public int getFDnum(String name) {
		for (int i=0;i<fd.size();i++){
			if (name.equals(fd.get(i).name)) return i;
		}
		Log.d("ae","cant find:"+name);
		return -1;
	}
	public int getHaveItems(){
		//0以上のものの数を数える
		int c = 0;
		for (int i=0;i<getma().pd.haveFoods.length;i++){
			if(getma().pd.haveFoods[i]>=0) c++;
		}
		return c;
	}
	public int getFoodsPrice(int n){
		// Price by rank index: 1 gives 600, 3 and 4 both give 2500, and anything outside 0 to 14
		// gives 4000.
		return (n==0)?300:(n==1)?600:(n==2)?1300:(n==3||n==4)?2500:
		(n==5)?2100:(n==6)?2100:(n==7)?1500:(n==8)?2500:
		(n==9)?2600:(n==10)?1700:(n==11)?2800:(n==12)?2200:
		(n==13)?2500:(n==14)?2000:4000;
	}
}
