/*
 * Runs the pre-meal screen where the player picks one owned food from a paged list, with buttons
 * that leave for the shop, the money-earning minigame or the title. The constructor registers
 * textures, and prepare then builds every sprite, so prepare must run before any touch or
 * drawUpdate call. The phase field gates input: MAIN takes list, paging and menu touches, DETAIL
 * takes only the overlay's confirm, cancel and sell buttons, and MOVE ignores input once a fade to
 * another scene has begun. drawUpdate and setDetail both render from page, selnum, the food list
 * in gd and the owned counts in pd.
 */
package isy.remilia.dinner.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class PrepareScene extends BaseScene {

    private enum EN_BGM {
        MAIN{
            @Override
            public String getCode() {
                return "bgm_main";
            }
        };

        public abstract String getCode();
    }

    /**
     * Indexes the bgm array by ordinal, so the order of EN_BGM constants must match that array's
     * layout.
     */
    public Music getBGM(EN_BGM en) {
        return bgm[en.ordinal()];
    }

    private BTTextSprite bt_shopping,bt_moneyearn,bt_back;
    private BTTextSprite bt_ok,bt_cancel,bt_sell;
    /**
     * The length of this array sets the page size: four foods per page, and every index
     * calculation in this class uses bt_selects.length.
     */
    private BTTextSprite bt_selects[]=new BTTextSprite[4];
    private BTsprite cur_l,cur_r,cur3_l,cur3_r;
    private Rectangle rect_black;
    private Text text_foods,text_notice;
    /**
     * page is zero-based and runs from 0 to getPageMax()-1; selnum is the index into gd.fd of the
     * food in the detail overlay, and it is -1 until one is chosen.
     */
    private int page, selnum;

    /**
     * MOVE has no handler in onSceneTouchEvent, so setting it makes every later touch do nothing
     * while a fade runs.
     */
    private enum PHASE { WAIT,MOVE,MAIN,DETAIL }
    private PHASE phase;

    /**
     * Each constant's getName is the key the sprite factories in prepare use, and getCode is the
     * asset path registered for that key in the constructor.
     */
    private enum TXS {
        BT_DEFAULT{
            @Override
            public String getName() {
                return "bt_default";
            }

            @Override
            public String getCode() {
                return "common/bt_default";
            }

            @Override
            public boolean isLoad() {
                return true;
            }
        },
        CUR{
            @Override
            public String getName() {
                return "cur";
            }
            @Override
            public String getCode() {
                return "common/cur";
            }
            @Override
            public boolean isLoad() {
                return true;
            }
        },
        CUR3{
            @Override
            public String getName() {
                return "cur3";
            }
            @Override
            public String getCode() {
                return "common/cur3";
            }
            @Override
            public boolean isLoad() {
                return true;
            }
        },
        BT_SELECT{
            @Override
            public String getName() {
                return "bt_select";
            }
            @Override
            public String getCode() {
                return "common/bt_select";
            }
            @Override
            public boolean isLoad() {
                return true;
            }
        };

        public abstract String getCode();

        public abstract String getName();

        public abstract boolean isLoad();
    }

    public PrepareScene(MultiSceneActivity a){
        super(a);
        setBackground(new Background(0.5f,0.0f,0.0f));
        // Registers a TextureCode for each constant whose isLoad is true and whose code is
        // non-empty; all four qualify, so every name used in prepare has a texture.
        for(int i = 0; i< TXS.values().length; i++){
            if(TXS.values()[i].isLoad() && !TXS.values()[i].getCode().isEmpty()){
                arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
            }
        }
    }

    @Override
    public void prepare() {

        ma.Ad_stop();
        ma.ADmob_call();

        phase=PHASE.MAIN;
        page=0;

        // The text and position set here are replaced at once by setText_notice, which writes the
        // page counter and moves it to y 40.
        text_notice=getTEXT_C(gd.font_22,50);
        text_notice.setText("要给大小姐拿什么呢…");
        text_notice.setPosition(240 - text_notice.getWidth() / 2, 50);
        text_notice.setColor(1.0f,1.0f,1.0f);
        attachChild(text_notice);
        setText_notice();

        for(int i=0;i<bt_selects.length;i++){
            bt_selects[i]=getBTTextSprite_C(TXS.BT_SELECT.getName(),gd.font_22,false);
            // Slots are centred on a 480-wide screen and stacked 70 apart starting at y 110.
            bt_selects[i].setPosition(240-bt_selects[i].getWidth()/2,110+i*70);
            attachChild(bt_selects[i]);
        }
        // Needs bt_selects and text_notice to exist first, since it fills every slot and the
        // notice.
        drawUpdate();

        cur_l=getBTsprite(TXS.CUR.getName());
        cur_l.setPosition(10,160);
        attachChild(cur_l);
        cur_r=getBTsprite(TXS.CUR.getName());
        cur_r.setFlippedHorizontal(true);
        // Mirrors the left cursor: x = 480 - 10 - width leaves the same 10-pixel margin on the
        // right.
        cur_r.setPosition(480-cur_l.getX()-cur_r.getWidth(),cur_l.getY());
        attachChild(cur_r);

        // The cur3 pair jumps three pages at a time, while the cur pair moves one.
        cur3_l=getBTsprite(TXS.CUR3.getName());
        cur3_l.setPosition(10,280);
        attachChild(cur3_l);
        cur3_r=getBTsprite(TXS.CUR3.getName());
        cur3_r.setFlippedHorizontal(true);
        cur3_r.setPosition(480-cur3_l.getX()-cur3_r.getWidth(),cur3_l.getY());
        attachChild(cur3_r);

        bt_shopping=getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22,false);
        bt_shopping.setPosition(240-bt_shopping.getWidth()/2,420);
        bt_shopping.setText("去购物");
        attachChild(bt_shopping);

        bt_moneyearn=getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22,false);
        bt_moneyearn.setPosition(240-bt_moneyearn.getWidth()/2,500);
        bt_moneyearn.setText("赚钱");
        attachChild(bt_moneyearn);

        bt_back=getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22,false);
        bt_back.setPosition(240-bt_back.getWidth()/2,580);
        bt_back.setText("返回标题");
        attachChild(bt_back);

        // Attached after the menu buttons so it draws over them when shown; the detail text and
        // buttons are attached after it so they stay above the dimmed layer.
        rect_black=new Rectangle(0,0,480,800,ma.getVertexBufferObjectManager());
        rect_black.setColor(0,0,0,0.9f);
        rect_black.setVisible(false);
        attachChild(rect_black);

        text_foods=getTEXT_C(gd.font_22, 200);
        text_foods.setVisible(false);
        attachChild(text_foods);

        bt_ok=getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22,false);
        bt_ok.setText("就这个");
        bt_ok.setPosition(240-bt_ok.getWidth()/2,380);
        bt_ok.setVisible(false);
        attachChild(bt_ok);

        bt_cancel=getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22,false);
        bt_cancel.setText("还是算了吧");
        bt_cancel.setPosition(240-bt_cancel.getWidth()/2,460);
        bt_cancel.setVisible(false);
        attachChild(bt_cancel);

        bt_sell=getBTTextSprite_C(TXS.BT_DEFAULT.getName(),gd.font_22,false);
        bt_sell.setText("rnm！退钱！");
        bt_sell.text.setColor(1.0f,0.0f,0.0f);
        bt_sell.setPosition(240-bt_sell.getWidth()/2,600);
        bt_sell.setVisible(false);
        attachChild(bt_sell);

        selnum=-1;
        SPUtil.getInstance(ma).save_common(false, "onPresent");
    }

    @Override
    public void plusLoadContents() {}

    @Override
    public void plusEndSceneRelease() {}

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Only key-down of Back is handled, and the method returns false in every case.
        if(event.getAction()==KeyEvent.ACTION_DOWN){
            switch(event.getKeyCode()){
                case(KeyEvent.KEYCODE_BACK):
                    ma.GameFinish();break;
            }
        }
        return false;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // Runs batchDetLoop once per frame after the base update.
        batchDetLoop();
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
        // pos is updated first so it holds this event's coordinates when the buttons are checked.
        pos.x=pte.getX();pos.y=pte.getY();

        if(pte.getAction()==TouchEvent.ACTION_DOWN){
            if(phase==PHASE.MAIN){
                bt_shopping.checkTouch();
                bt_moneyearn.checkTouch();
                bt_back.checkTouch();
                for(int i=0;i<bt_selects.length;i++){
                    int p=page*bt_selects.length+i;
                    if(p<gd.fd.size()){
                        if(pd.haveFoods[p]>=1){
                            bt_selects[i].checkTouch();
                        }
                    }
                }
                cur_l.checkTouch();
                cur_r.checkTouch();
                cur3_l.checkTouch();
                cur3_r.checkTouch();
            }else if(phase==PHASE.DETAIL){
                bt_ok.checkTouch();
                bt_cancel.checkTouch();
                bt_sell.checkTouch();
            }
        }
        else if((pte.getAction()==TouchEvent.ACTION_UP) || (pte.getAction() == TouchEvent.ACTION_CANCEL)){
            if(phase==PHASE.MAIN){
                if(bt_shopping.checkRelease()){
                    // The phase is switched before the fade so that nothing else may react until
                    // the next scene is called.
                    phase=PHASE.MOVE;
                    gd.pse(SOUNDS.DECIDE);
                    setFadeOut(0.3f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            PrepareScene.this.EndSceneRelease();
                            ma.CallLoadingScene(new ShopScene(ma), false);
                        }
                    });
                }else if(bt_back.checkRelease()){
                    // Same pattern as the shop button: lock input, play a sound, fade 0.3 seconds,
                    // then release this scene and load the target.
                    phase=PHASE.MOVE;
                    gd.pse(SOUNDS.CANCEL);
                    setFadeOut(0.3f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            PrepareScene.this.EndSceneRelease();
                            ma.CallLoadingScene(new TitleScene(ma), false);
                        }
                    });
                }else if(bt_moneyearn.checkRelease()){
                    phase=PHASE.MOVE;
                    gd.pse(SOUNDS.DECIDE);
                    setFadeOut(0.3f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            PrepareScene.this.EndSceneRelease();
                            ma.CallLoadingScene(new MinigameMainScene(ma), false);
                        }
                    });
                }else if(cur_l.checkRelease()){
                    // page--
                    page--;
                    // Wraps from the first page to the last; with 10 foods getPageMax is 3, so
                    // page 0 goes to 2.
                    if(page<0)page=getPageMax()-1;
                    drawUpdate();
                    gd.pse(SOUNDS.CUR);
                }else if(cur_r.checkRelease()){
                    // page++
                    page++;
                    // Wraps from the last page back to the first.
                    if(page>=getPageMax())page=0;
                    drawUpdate();
                    gd.pse(SOUNDS.CUR);
                }else if(cur3_l.checkRelease()){
                    // page_3--
                    if(page==0){
                        // From the first page the triple jump wraps to the last; otherwise it
                        // moves back three and clamps at 0, so page 2 goes to 0 rather than -1.
                        page=getPageMax()-1;
                    }else{
                        page-=3;
                        if(page<0)page=0;
                    }
                    drawUpdate();
                    gd.pse(SOUNDS.CUR);
                }else if(cur3_r.checkRelease()){
                    // page_3++
                    if(page==getPageMax()-1){
                        // From the last page it wraps to 0; otherwise it moves ahead three and
                        // clamps at the last page, so with 10 pages page 8 becomes 9, not 11.
                        page=0;
                    }else{
                        page+=3;
                        if(page>=getPageMax())page=getPageMax()-1;
                    }
                    drawUpdate();
                    gd.pse(SOUNDS.CUR);
                }else {
                    // Maps the released slot back to its food index, opens the overlay for it, and
                    // stops at the first match.
                    for(int i=0;i<bt_selects.length;i++){
                        int p=page*bt_selects.length+i;
                        if(p<gd.fd.size()){
                            if(pd.haveFoods[p]>=1){
                                if(bt_selects[i].checkRelease()){
                                    selnum=p;
                                    setDetail();
                                    gd.pse(SOUNDS.DECIDE);
                                    break;
                                }
                            }
                        }
                    }
                }

            }else if(phase==PHASE.DETAIL){
                if(bt_ok.checkRelease()){
                    // 就这个
                    gd.pse(SOUNDS.DECIDE);

                    // One of the chosen food is taken from the owned count, and its code and index
                    // are stored in gd for the next scene before the 0.5-second fade.
                    pd.minusItem(selnum);
                    gd.selCode=gd.fd.get(selnum).code;
                    gd.selFoodsNum=selnum;

                    phase=PHASE.MOVE;
                    setFadeOut(0.5f, Color.WHITE, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier,
                                                      IEntity pItem) {
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier,
                                                       IEntity pItem) {
                            PrepareScene.this.EndSceneRelease();
                            ma.CallLoadingScene(new MainScene(ma), true);
                        }
                    });

                }else if(bt_cancel.checkRelease()){
                    // 算了
                    detDetail();
                    drawUpdate();
                    phase=PHASE.MAIN;
                    gd.pse(SOUNDS.CANCEL);
                }else if(bt_sell.checkRelease()){
                    // 出掉
                    gd.pse(SOUNDS.BUY);
                    // The refund is a third of the rank's price with integer division, so a price
                    // of 100 refunds 33; setDetail shows the same value as the return amount.
                    int refund=gd.getFoodsPrice(gd.fd.get(selnum).rank)/3;
                    pd.plusMoney(refund);
                    pd.minusItem(selnum);
                    // While some of the item remain, the overlay is rebuilt to show the new count
                    // and money; when none remain it closes and the list is redrawn.
                    if(pd.haveFoods[selnum]>0){
                        setDetail();
                    }else{
                        detDetail();
                        drawUpdate();
                        phase=PHASE.MAIN;
                    }
                }
            }
            // lastbt is cleared after every up or cancel event, whichever phase handled it.
            lastbt=null;
        }
        return false;
    }

    /**
     * Fills the four slots for the current page and refreshes the page counter in the notice.
     */
    public void drawUpdate(){
        setText_notice();
        for(int i=0;i<bt_selects.length;i++){
            int p=page*bt_selects.length+i;
            // Slots past the end of the food list are emptied, darkened and hidden, as on a last
            // page with fewer than four foods.
            if(p >= gd.fd.size()){
                bt_selects[i].setText("");
                bt_selects[i].setBindColor_Dark();
                bt_selects[i].setVisible(false);
            }else{
                bt_selects[i].setVisible(true);
                bt_selects[i].setBindColor_Reset();
                // A negative owned count shows "???" with only the rank; zero or more shows the
                // name and count, though touch handling only accepts counts of at least 1.
                if(pd.haveFoods[p]<=-1){
                    bt_selects[i].setText("??? (等级:"+gd.getRank(gd.fd.get(p).rank)+")");
                }else{
                    bt_selects[i].setText(gd.fd.get(p).name+"  "+pd.haveFoods[p]+"个");
                }
            }
        }
    }

    /**
     * Ceiling of size/4 by integer math: 10 foods give 9/4+1 = 3 pages, 8 give 7/4+1 = 2, and an
     * empty list gives 0+1 = 1, because Java division truncates -1/4 to 0.
     */
    private int getPageMax(){
        return (gd.fd.size()-1)/bt_selects.length +1;
    }

    /**
     * Switches to DETAIL, shows the overlay and builds its text from gd.fd and pd for selnum, then
     * centres it at y 60; selnum must already hold a valid index.
     */
    public void setDetail(){
        phase=PHASE.DETAIL;
        rect_black.setVisible(true);
        bt_ok.setVisible(true);
        bt_cancel.setVisible(true);
        bt_sell.setVisible(true);
        String s="要这个吗？\n\n\n";
        s+="「"+gd.fd.get(selnum).name+"」\n";
        s+="等级："+gd.getRank(gd.fd.get(selnum).rank)+"\n";
        s+=gd.fd.get(selnum).info;s+="\n\n";
        s+="所持数："+pd.haveFoods[selnum]+"\n";
        s+="退货额："+gd.getFoodsPrice(gd.fd.get(selnum).rank)/3+"日元\n";
        s+="所持金额："+pd.money+"日元";
        text_foods.setText(s);
        text_foods.setPosition(240-text_foods.getWidth()/2, 60);
        text_foods.setVisible(true);
    }
    /**
     * Only hides the overlay; callers set the phase and redraw the list themselves.
     */
    public void detDetail(){
        rect_black.setVisible(false);
        text_foods.setVisible(false);
        bt_ok.setVisible(false);
        bt_cancel.setVisible(false);
        bt_sell.setVisible(false);
    }

    private void setText_notice(){
        // The page shown is one-based, so page 0 of 3 reads 1/3; it is re-centred because the
        // width changes with the text.
        text_notice.setText("给大小姐出什么好呢…\n\n页面"+ (page+1) +"/"+getPageMax() );
        text_notice.setPosition((480 - text_notice.getWidth()) / 2, 40);
    }

}
