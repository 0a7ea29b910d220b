/*
 * Turns a prose sample per language into the byte orders and the pair table of a single-byte
 * model. letters ranks the sample's non-ASCII letters by how often they occur, orders maps each
 * byte of a charset onto those ranks, and pairs marks which ranked letters follow each other.
 * orders and pairs both call letters on the same sample, so a byte's order and a pair's index
 * refer to the same ranking.
 */
package com.lorretec;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the single-byte models of the charset group from a sample of each language: its letters
 * ranked by how often they occur, and which letter follows which.
 */
public final class LanguageModel {
    /**
     * Only the letters at 0x80 and above shape a model, so the ASCII letters, spaces and
     * punctuation of a sample count for nothing.
     */
    public static final String RUSSIAN = "Утром над рекой поднялся густой туман, и город долго не мог проснуться."
            + " Старик вышел из дома, посмотрел на серое небо и медленно пошёл к пристани, где уже собирались"
            + " рыбаки. Они говорили о погоде, о ценах на рынке и о том, что зима в этом году будет холодной."
            + " Дети бежали в школу, держа в руках тяжёлые портфели, а их матери спешили на работу. В маленьком"
            + " кафе на углу пахло свежим хлебом и крепким кофе. Хозяйка знала всех посетителей по именам и"
            + " каждому находила доброе слово. Вечером на площади зажглись фонари, люди гуляли по набережной и"
            + " слушали музыку. Жизнь шла своим чередом, спокойно и неторопливо, как течение широкой реки."
            + " Молодой учитель писал письмо другу, который уехал далеко на север. Он рассказывал о новых книгах,"
            + " о своих учениках и о планах на будущее лето. Объяснить чувства словами было трудно, но он"
            + " старался быть честным. Щедрая осень подарила всем фрукты и цветы, а эхо весёлых голосов"
            + " разносилось по улицам.";
    public static final String BULGARIAN = "Сутринта над реката се вдигна гъста мъгла и градът дълго не можа да се"
            + " събуди. Старецът излезе от къщи, погледна сивото небе и бавно тръгна към пристанището, където"
            + " рибарите вече се събираха. Те говореха за времето, за цените на пазара и за това, че зимата тази"
            + " година ще бъде студена. Децата тичаха към училище с тежки чанти в ръцете, а майките им бързаха за"
            + " работа. В малкото кафене на ъгъла миришеше на пресен хляб и силно кафе. Собственичката познаваше"
            + " всички посетители по име и за всеки намираше добра дума. Вечерта на площада светнаха фенерите,"
            + " хората се разхождаха край реката и слушаха музика. Животът течеше спокойно, като широка и тиха"
            + " река. Младият учител пишеше писмо на свой приятел, който замина далеч на север. Разказваше му за"
            + " новите книги, за учениците си и за плановете за лятото. Щедрата есен подари на всички плодове и"
            + " цветя, а ехото на веселите гласове се носеше из улиците.";
    public static final String GREEK = "Το πρωί πάνω από το ποτάμι σηκώθηκε πυκνή ομίχλη και η πόλη άργησε πολύ"
            + " να ξυπνήσει. Ο γέρος βγήκε από το σπίτι, κοίταξε τον γκρίζο ουρανό και περπάτησε αργά προς το"
            + " λιμάνι, όπου οι ψαράδες είχαν ήδη μαζευτεί. Μιλούσαν για τον καιρό, για τις τιμές στην αγορά και"
            + " για το ότι ο χειμώνας φέτος θα είναι κρύος. Τα παιδιά έτρεχαν στο σχολείο με βαριές τσάντες στα"
            + " χέρια, ενώ οι μητέρες τους βιάζονταν για τη δουλειά. Στο μικρό καφενείο της γωνιάς μύριζε"
            + " φρέσκο ψωμί και δυνατός καφές. Η ιδιοκτήτρια ήξερε όλους τους πελάτες με το όνομά τους και για τον"
            + " καθένα είχε μια καλή κουβέντα. Το βράδυ στην πλατεία άναψαν τα φανάρια, οι άνθρωποι περπατούσαν"
            + " στην παραλία και άκουγαν μουσική. Η ζωή κυλούσε ήρεμα, σαν ένα πλατύ και ήσυχο ποτάμι. Ο νέος"
            + " δάσκαλος έγραφε γράμμα σε έναν φίλο του που είχε φύγει μακριά στον βορρά.";
    public static final String HEBREW = "בבוקר עלה ערפל כבד מעל הנהר והעיר התעוררה לאט. הזקן יצא מביתו, הביט"
            + " בשמים האפורים והלך בצעדים איטיים אל הנמל, שם כבר התאספו הדייגים. הם דיברו על מזג האוויר, על"
            + " המחירים בשוק ועל כך שהחורף השנה יהיה קר מאוד. הילדים רצו לבית הספר עם תיקים כבדים בידיהם,"
            + " והאמהות שלהם מיהרו לעבודה. בבית הקפה הקטן בפינת הרחוב היה ריח של לחם טרי וקפה חזק. בעלת המקום"
            + " הכירה את כל האורחים בשמם ולכל אחד מצאה מילה טובה. בערב נדלקו הפנסים בכיכר, אנשים טיילו לאורך"
            + " החוף והקשיבו למוזיקה. החיים זרמו בשקט, כמו נהר רחב ורגוע. המורה הצעיר כתב מכתב לחבר שנסע רחוק"
            + " צפונה וסיפר לו על ספרים חדשים, על התלמידים שלו ועל התוכניות לקיץ.";

    private LanguageModel() {
    }

    /** The sample's letters, lower case, the most frequent first. */
    public static String letters(String sample) {
        // Parallel lists in first-seen order: counts.get(i) is how often letters.get(i) occurs.
        List<Character> letters = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (char c : sample.toLowerCase().toCharArray()) {
            if (c >= 0x80 && Character.isLetter(c)) {
                int i = letters.indexOf(c);
                if (i < 0) {
                    letters.add(c);
                    counts.add(1);
                } else {
                    counts.set(i, counts.get(i) + 1);
                }
            }
        }
        StringBuilder ranked = new StringBuilder();
        // Repeatedly takes the maximum, and the strict greater-than keeps ties in first-seen
        // order: two 'а' and one 'б' give "аб", while one 'б' followed by one 'а' gives "ба".
        while (!letters.isEmpty()) {
            int best = 0;
            for (int i = 1; i < counts.size(); i++) {
                if (counts.get(i) > counts.get(best)) {
                    best = i;
                }
            }
            ranked.append(letters.remove(best));
            counts.remove(best);
        }
        // A sample without such letters gives an empty ranking, so every later lookup misses.
        return ranked.toString();
    }

    /**
     * The order of each byte in the charset: a letter's rank in the language, 200 for other
     * letters, 252 for digits, 253 for other signs and 255 for control bytes. Only orders below
     * 64 are counted in pairs, and orders from 250 up not at all, so a platform without the
     * charset gets a model that counts nothing.
     */
    public static short[] orders(String charsetName, String sample) {
        short[] orders = new short[256];
        // An unsupported charset gets 255 everywhere instead of failing, so the model still exists
        // but counts nothing.
        if (!Charset.isSupported(charsetName)) {
            Arrays.fill(orders, (short) 255);
            return orders;
        }
        String ranked = letters(sample);
        byte[] all = new byte[256];
        for (int b = 0; b < 256; b++) {
            all[b] = (byte) b;
        }
        // Decoding all 256 byte values at once needs a single-byte charset; then decoded holds
        // exactly one char per byte and charAt(b) is the char of byte b.
        String decoded = new String(all, Charset.forName(charsetName));
        for (int b = 0; b < 256; b++) {
            char c = decoded.charAt(b);
            // Lower-casing gives an upper-case byte the rank of its lower-case letter, so both
            // cases of the most frequent letter get order 0.
            int rank = ranked.indexOf(Character.toLowerCase(c));
            // Only chars below 0x20 get 255, so a byte at 0x80 or above that decodes to a
            // non-letter gets 253; every ASCII letter, and any non-ASCII letter missing from the
            // sample, gets 200.
            orders[b] = (short) (c >= 0x80 && rank >= 0 ? rank : Character.isLetter(c) ? 200
                    : Character.isDigit(c) ? 252 : c < 0x20 ? 255 : 253);
        }
        return orders;
    }

    /** 64 by 64 categories, earlier letter first: 3 where the sample has the pair, else 0. */
    public static byte[] pairs(String sample) {
        String ranked = letters(sample);
        String text = sample.toLowerCase();
        // The row is the first letter's rank and the column the second's; the indexes stay in
        // range only while the sample has at most 64 distinct letters.
        byte[] pairs = new byte[64 * 64];
        for (int i = 1; i < text.length(); i++) {
            // A space or any other unranked char gives -1 and breaks the chain, so the last letter
            // of one word never pairs with the first letter of the next.
            int first = ranked.indexOf(text.charAt(i - 1));
            int second = ranked.indexOf(text.charAt(i));
            if (first >= 0 && second >= 0) {
                // Only presence is kept, so a pair seen once or a hundred times is the same 3;
                // ranks 2 then 5 set index 2*64+5 = 133.
                pairs[first * 64 + second] = 3;
            }
        }
        return pairs;
    }
}
