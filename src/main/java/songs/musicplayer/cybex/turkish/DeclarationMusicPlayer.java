/*
 * Holds the static track titles for the three albums, along with per-album item counts and picture
 * resource IDs. MusicItems reads the Songs arrays by row position, so each count must fit its
 * array. Most entries pair an artist with a title, joined by a dash.
 */
package songs.musicplayer.cybex.turkish;

public class DeclarationMusicPlayer {
    /**
     * The two literals are joined at compile time into one element, so Songs1 has 24 entries and
     * SizeItem1 is 24.
     */
    public static String[] Songs1 = {"Tuğçe Kandemir-Kurban Oldu" +
            "ğum"
            , "Aleyna Tilki - Bu Benim Masalım",
            "Veysel Mutlu - Yana Yana",
            "Mustafa Yılmaz - Keşke ft. Doğuş",
            "Zehra - Cennetten Çiçek",
            "Ece Mumay - Galaksi",
            "Tunacan Tuna - Suni Teneffüs",
            "Bilal SONSES - Nefret",
            "Oğuzhan Koç - Kendime Sardım",
            "Mustafa Ceceli & Irmak Arıcı - Gün Ağarmadan",
            "Günay Aksoy - Her Yer Karanlık",
            "Reynmen - Leila",
            "Ebru Yaşar - Kalmam",
            "Ziynet Sali & Bilal Sonses - Yara",
            "Bilal Sonses & Seda Tripkolic - Sonu Gelmez",
            "Sezen Aksu - Ben De Yoluma Giderim",
            "Murda - G\u00fcne\u0219 ft. Zeynep Bastık & Idaly",
            "Sura Iskenderli - Hayalet",
            "Mustafa Ceceli & İrem Derici feat. Sinan Akçıl - Çok Sevmek Yasaklanmalı",
            "Sezen Aksu - Yetinmeyi Bilir Misin?",
            "Şam - Kör Kurşun (Prod. By Slong)",
            "Burak King & Rozz Kalliope - EYVALLAH",
            "Irmak Arıcı - Yağmurum Ol",
            "Enes Kaçmaz - Leyla"};
    public static String NameOfArtist1 = "";
    public static int SizeItem1 = Songs1.length;
    /**
     * This is an int drawable resource ID. All three AlbumPic fields name the same drawable, while
     * MusicItems picks a per-album image itself.
     */
    public static int AlbumPic1 = R.drawable.one;
    public static String[] Songs2 = {"Bilal SONSES - Görmedim Sen Gibi",
            "Ziynet Sali - Ömrüm",
            "KADR - Zalim Dünya",
            "İlyas Yalçıntaş - Olur Olur",
            "Tuğçe Kandemir - El Âlem",
            "Bilal Hancı feat. Özgün Uğur - Sebep Oldun",
            "İsmail YK - OHA",
            "Kaya Giray - Yarınım Yok",
            "Aleyna Tilki - Yalan",
            "Zeynep Bastık - Uslanmıyor Bu",
            "Mustafa Sandal, Zeynep Bastık - Mod",
            "Irmak Arıcı & Mustafa Ceceli - Mühür",
            "Fatih Bulut - Çok Sevdim Yalan Oldu",
            "Sura İskəndərli - Bir Daha Yak",
            "Irmak Arıcı - Mevzum Derin",
            "Mustafa Ceceli - Bede",
            "Emir Can İğrek – Nalan",
            "Murda & Ezhel - Bi Sonraki Hayatimda Gel (prod. Spanker)",
            "Enes Batur - Dolunay",
            "AYA - Murda & Ezhel (prod. Spanker)"};
    /**
     * String.valueOf on an int resource ID gives the ID's digits as text, not the string
     * resource's value, which needs a Context's getString.
     */
    public static String NameOfArtist2 = String.valueOf(R.string.turkish_song_2019);
    /**
     * Songs2 has 20 entries, and all of them are counted.
     */
    public static int SizeItem2 = Songs2.length;
    public static int AlbumPic2 = R.drawable.one;
    public static String[] Songs3 = { "Murda - Eh Baba (prod. Rockywhereyoubeen)",
            "Rozz Kalliope & Ece Seçkin - Benjamins 3",
            "Feride Hilal Akın - Yok Yok",
            "Simge - Yalnız Başına",
            "Norm Ender - Mekanın Sahibi",
            "Reynmen - Ela",
            "Ben Fero - Demet Akalın",
            "MERO - OLABILIR",
            "Canbay & Wolker - Fersah",
            "Aleyna Tilki - Nasılsın Aşkta?",
            "Ziynet Sali - Bana da Söyle",
            "Buray - Kabahat Bende",
            "Emrah Karaduman - Dipsiz Kuyum feat. Aleyna Tilki",""};
    /**
     * Same conversion of a resource ID to text as NameOfArtist2.
     */
    public static String NameOfArtist3 = String.valueOf(R.string.turkish_song_20298);
    /**
     * The 14 elements minus the trailing empty string give 13, so a list sized by this count never
     * shows the blank row.
     */
    public static int SizeItem3 = Songs3.length-1;
    public static int AlbumPic3 = R.drawable.one;
}
