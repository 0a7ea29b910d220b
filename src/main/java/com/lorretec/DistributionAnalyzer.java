package com.lorretec;

import java.nio.charset.Charset;

/**
 * Scores the characters that a multi-byte prober completes: each two-byte character is decoded in
 * the prober's charset, and the share of them among the language's most frequent characters says
 * how well the charset fits. Text in another charset decodes to characters that are rarely used.
 */
public class DistributionAnalyzer {
    /** The most used Chinese characters, simplified and traditional, most frequent first. */
    public static final String CHINESE = "的一是不了在人有我他这个们中来上大为和国地到以说时要就出会可也你对生能而子那得于着下自之年过发后作里用道行所然家" +
            "种事成方多经么去法学如都同现当没动面起看定天分还进好小部其些主样理心她本前开但因只从想实日军者意无力它与长把机十" +
            "民第公此已工使情明性知全三又关点正业外将两高间由问很最重并物手应战向头文体政美相见被利什二等产或新己制身果加西斯" +
            "月话合回特代内信表化老给世位次度门任常先海通教儿原东声提立及比员解水名真论处走义各入几口认条平系气题活尔更别打女" +
            "变四神总何电数安少报才结反受目太量再感建务做接必场件计管期市直德资命山金指克许统区保至队形社便空决治展马科司五基" +
            "眼书非则听白却界达光放强即像难且权思王象完设式色路记南品住告类求据程北边死张该交规万取拉格望觉术领共确传师观清今" +
            "切院让识候带导争运笑飞风步改收根干造言联持组每济车亲极林服快办议往元英士证近失转夫令准布始怎呢存未远叫台单影具罗" +
            "字爱击流备兵连调深商算质团集百需价花党华城石级整府离况亚请技际约示复病息究线似官火断精满支视消越器容照须九增研写" +
            "称企八功吗包片史委乎查轻易早曾除农找装广显吧阿李标谈吃图念六引历首医局突专费号尽另周较注语仅考落青随选列武红响虽" +
            "推势参希古众构房半节土投某案黑维革划敌致陈律足态护七兴派孩验责营星够章音跟志底站严巴例防族供效续施留讲型料终答紧" +
            "黄绝奇察母京段依批群项故按河米围江织害斗双境客纪采举杀攻父苏密低朝友诉止细愿千值仍男钱破网热助倒育属坐帝限船脸职" +
            "速刻乐否刚威毛状率甚独球般普怕弹校苦创假久错承印晚兰试股拿脑预谁益阳若哪微尼继送急血惊伤素药适波夜省初喜卫源食险" +
            "待述陆习置居劳财环排福纳欢雷警获模充负云停木游龙树疑层冷洲冲射略范竟句室异激汉村這個們來為國說時會對過發後裡麼經" +
            "學現當沒動開種從無與頭長兒見問間應戰體將兩關點業實樣機產軍進還於著並話內給門東聲員論處義幾認條係氣題爾別變總電數" +
            "報結務場計資許統區隊決馬書則聽卻達強難權設記類據邊張該規萬覺術領確傳師觀讓識帶導爭運飛風幹聯組濟車親極辦議證轉準" +
            "遠臺單羅愛擊備連調質團價黨華級離況亞請際約復線斷滿視須寫稱嗎輕農裝廣顯標談圖歷醫專費號盡較語僅隨選紅響雖勢參眾構" +
            "節維劃敵陳態護興驗責營夠嚴續講終緊黃絕項圍織鬥雙紀採舉殺蘇訴細願錢網熱屬臉職樂剛狀獨彈創錯蘭試腦預誰陽繼驚傷藥適" +
            "衛險陸習勞財環納歡獲負雲龍樹層衝範異漢";
    /** The most used Korean syllables. */
    public static final String KOREAN = "이다는의에고하가을지기사으로서한도를리대자들인아어일나해수시정적게구주부상과전보면요라있것우만국생비그내동미제소" +
            "장개성여조경발화계원세되문중관히없연모위스학회신행공방야재터했실치오더선까분물무습니때런말금저산람마식현통드입안" +
            "운진거께등속유명님결합본체업날점간용영심단교민강각차청노집같두음달작번트네후남당료월근처반득손알데호배른못받록황" +
            "목살건변활형평랑래역열직잘파환설초타복특향갈새추판감표준권란증응혜락편책임력최름던왜봐외봉었겠좋많은친";
    /** The most used kanji; Japanese text also counts every kana as frequent. */
    public static final String JAPANESE = "日一人年大十二本中長出三時行見月後前生五間上東四今金九入学高円子外八六下来気小七山話女北午百書先名川千水半男西電" +
            "校語土木聞食車何南万毎白天母火右読友左休父雨会同事自社発者地業方新場員立開手力問代明動京目通言理体田主題意不作用" +
            "度強公持野以思家世多正安院心界教文元重近考画海売知道集別物使品計死特私始朝運終台広住無真有口少町料工建空急止送切" +
            "転研足究楽起着店病質待試族銀早映親験英医仕去味写字答夜音注帰古歌買悪図週室歩風紙黒花春赤青館屋色走秋夏習駅洋旅服" +
            "夕借曜飲肉貸堂鳥飯勉冬昼茶弟牛魚兄犬妹姉漢的達彼性関係政府経済対";

    public final Charset charset;
    public final String frequent;
    /** The usual ratio of frequent to other characters in the language, which scores 1. */
    public final float typicalRatio;
    public int totalChars;
    public int frequentChars;

    public DistributionAnalyzer(String charsetName, String frequent, float typicalRatio) {
        // A platform without the charset gets no score for it.
        this.charset = Charset.isSupported(charsetName) ? Charset.forName(charsetName) : null;
        this.frequent = frequent;
        this.typicalRatio = typicalRatio;
    }

    public void handleChar(byte[] buf, int offset, int length) {
        if (length != 2 || charset == null) {
            return;
        }
        String text = new String(buf, offset, 2, charset);
        char c = text.charAt(0);
        if (text.length() != 1 || c == '\uFFFD') {
            return;
        }
        totalChars++;
        if (frequent.indexOf(c) >= 0 || (frequent == JAPANESE && c >= '\u3041' && c <= '\u30FA')) {
            frequentChars++;
        }
    }

    public float getConfidence() {
        // A few frequent characters prove nothing.
        if (totalChars <= 0 || frequentChars <= 3) {
            return 0.01f;
        }
        if (totalChars != frequentChars) {
            float ratio = frequentChars / ((totalChars - frequentChars) * typicalRatio);
            if (ratio < 0.99f) {
                return ratio;
            }
        }
        return 0.99f;
    }

    public boolean hasEnoughData() {
        return totalChars > 1024;
    }

    public void reset() {
        totalChars = 0;
        frequentChars = 0;
    }
}
