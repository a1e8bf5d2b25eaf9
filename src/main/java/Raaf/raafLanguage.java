/*
 * Holds a fixed list of language names paired with short language codes, built once and looked up
 * by code or by display name. getTags creates the single raafLanguage instance on first call; its
 * constructor fills the static tags list, which getTagById and getTagByName then scan from first
 * to last. The lookups read tags directly, so getTags or a constructor call must run before them,
 * or they throw NullPointerException.
 */
package Raaf;

import java.util.ArrayList;
import java.util.List;

public class raafLanguage {

    /**
     * One entry pairing a display name with its code; as a non-static inner class, each tag needs
     * an enclosing raafLanguage to be created.
     */
    public class tag {
        /**
         * Display text matched by getTagByName, e.g. "Chinese (Simplified)".
         */
        private String name;
        /**
         * Code matched exactly and case-sensitively by getTagById, e.g. "zh-Hans".
         */
        private String id;

        public tag(String name,String id){
            this.name=name;
            this.id=id;
        }

        public String getName() {
            return name;
        }

        /**
         * Setters change the shared entry in place, so a changed name or id is seen by every later
         * lookup and by every list getTags has returned.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }



      /**
       * Static, so it is shared by all instances; each new raafLanguage replaces it with a fresh
       * list.
       */
      static List<tag> tags;
      /**
       * Assigned only by getTags; while non-null, getTags skips rebuilding tags.
       */
      static raafLanguage raaflang;
    public raafLanguage(){
        // Insertion order below is both the order getTags returns and the order lookups scan, so
        // for a repeated name or id the earlier entry wins.
        tags=new ArrayList<tag>();
        // 147 entries follow, each a display name and a code; most codes are two lowercase
        // letters.
        tags.add(new tag("Abkhazian","ab"));
        tags.add(new tag("Afar","aa"));
        tags.add(new tag("Afrikaans","af"));
        tags.add(new tag("Albanian","sq"));
        tags.add(new tag("Amharic","am"));
        tags.add(new tag("Arabic","ar"));
        tags.add(new tag("Aragonese","an"));
        tags.add(new tag("Armenian","hy"));
        tags.add(new tag("Assamese","as"));
        tags.add(new tag("Aymara","ay"));
        tags.add(new tag("Azerbaijani","az"));
        tags.add(new tag("Bashkir","ba"));
        tags.add(new tag("Basque","eu"));
        tags.add(new tag("Bengali (Bangla)","bn"));
        tags.add(new tag("Bhutani","dz"));
        tags.add(new tag("Bihari","bh"));
        tags.add(new tag("Bislama","bi"));
        tags.add(new tag("Breton","br"));
        tags.add(new tag("Bulgarian","bg"));
        tags.add(new tag("Burmese","my"));
        tags.add(new tag("Byelorussian (Belarusian)","be"));
        tags.add(new tag("Cambodian","km"));
        tags.add(new tag("Catalan","ca"));
        tags.add(new tag("Chinese","zh"));
        // Script variants carry a suffix after a hyphen, so "zh", "zh-Hans" and "zh-Hant" are
        // three separate ids and a lookup of "zh" returns only the plain Chinese entry.
        tags.add(new tag("Chinese (Simplified)","zh-Hans"));
        tags.add(new tag("Chinese (Traditional)","zh-Hant"));
        tags.add(new tag("Corsican","co"));
        tags.add(new tag("Croatian","hr"));
        tags.add(new tag("Czech","cs"));
        tags.add(new tag("Danish","da"));
        tags.add(new tag("Dutch","nl"));
        tags.add(new tag("English","en"));
        tags.add(new tag("Esperanto","eo"));
        tags.add(new tag("Estonian","et"));
        tags.add(new tag("Faeroese","fo"));
        tags.add(new tag("Farsi","fa"));
        tags.add(new tag("Fiji","fj"));
        tags.add(new tag("Finnish","fi"));
        tags.add(new tag("French","fr"));
        tags.add(new tag("Frisian","fy"));
        tags.add(new tag("Galician","gl"));
        // Order is not strictly alphabetical here: both Gaelic entries follow Galician, so callers
        // needing sorted output must sort the list themselves.
        tags.add(new tag("Gaelic (Scottish)","gd"));
        tags.add(new tag("Gaelic (Manx)","gv"));
        tags.add(new tag("Georgian","ka"));
        tags.add(new tag("German","de"));
        tags.add(new tag("Greek","el"));
        tags.add(new tag("Greenlandic","kl"));
        tags.add(new tag("Guarani","gn"));
        tags.add(new tag("Gujarati","gu"));
        tags.add(new tag("Haitian Creole","ht"));
        tags.add(new tag("Hausa","ha"));
        tags.add(new tag("Hebrew","he"));
        tags.add(new tag("Hindi","hi"));
        tags.add(new tag("Hungarian","hu"));
        tags.add(new tag("Icelandic","is"));
        tags.add(new tag("Ido","io"));
        tags.add(new tag("Indonesian","id"));
        tags.add(new tag("Interlingua","ia"));
        tags.add(new tag("Interlingue","ie"));
        tags.add(new tag("Inuktitut","iu"));
        tags.add(new tag("Inupiak","ik"));
        tags.add(new tag("Irish","ga"));
        tags.add(new tag("Italian","it"));
        tags.add(new tag("Japanese","ja"));
        tags.add(new tag("Javanese","jv"));
        tags.add(new tag("Kannada","kn"));
        tags.add(new tag("Kashmiri","ks"));
        tags.add(new tag("Kazakh","kk"));
        tags.add(new tag("Kinyarwanda (Ruanda)","rw"));
        tags.add(new tag("Kirghiz","ky"));
        tags.add(new tag("Kirundi (Rundi)","rn"));
        tags.add(new tag("Korean","ko"));
        tags.add(new tag("Kurdish","ku"));
        tags.add(new tag("Laothian","lo"));
        tags.add(new tag("Latin","la"));
        tags.add(new tag("Latvian (Lettish)","lv"));
        // getTagByName must include the space after the bracket exactly as written here to find
        // this entry.
        tags.add(new tag("Limburgish ( Limburger)","li"));
        tags.add(new tag("Lingala","ln"));
        tags.add(new tag("Lithuanian","lt"));
        tags.add(new tag("Macedonian","mk"));
        tags.add(new tag("Malagasy","mg"));
        tags.add(new tag("Malay","ms"));
        tags.add(new tag("Malayalam","ml"));
        tags.add(new tag("Maltese","mt"));
        tags.add(new tag("Maori","mi"));
        tags.add(new tag("Marathi","mr"));
        tags.add(new tag("Moldavian","mo"));
        tags.add(new tag("Mongolian","mn"));
        tags.add(new tag("Nauru","na"));
        tags.add(new tag("Nepali","ne"));
        tags.add(new tag("Norwegian","no"));
        tags.add(new tag("Occitan","oc"));
        tags.add(new tag("Oriya","or"));
        tags.add(new tag("Oromo (Afaan Oromo)","om"));
        tags.add(new tag("Pashto (Pushto)","ps"));
        tags.add(new tag("Polish","pl"));
        tags.add(new tag("Portuguese","pt"));
        tags.add(new tag("Punjabi","pa"));
        tags.add(new tag("Quechua","qu"));
        tags.add(new tag("Rhaeto-Romance","rm"));
        tags.add(new tag("Romanian","ro"));
        tags.add(new tag("Russian","ru"));
        tags.add(new tag("Samoan","sm"));
        tags.add(new tag("Sangro","sg"));
        tags.add(new tag("Sanskrit","sa"));
        tags.add(new tag("Serbian","sr"));
        tags.add(new tag("Serbo-Croatian","sh"));
        tags.add(new tag("Sesotho","st"));
        tags.add(new tag("Setswana","tn"));
        tags.add(new tag("Shona","sn"));
        tags.add(new tag("Sichuan Yi","ii"));
        tags.add(new tag("Sindhi","sd"));
        tags.add(new tag("Sinhalese","si"));
        tags.add(new tag("Siswati","ss"));
        tags.add(new tag("Slovak","sk"));
        tags.add(new tag("Slovenian","sl"));
        tags.add(new tag("Somali","so"));
        tags.add(new tag("Spanish","es"));
        tags.add(new tag("Sundanese","su"));
        tags.add(new tag("Swahili (Kiswahili)","sw"));
        tags.add(new tag("Swedish","sv"));
        tags.add(new tag("Tagalog","tl"));
        tags.add(new tag("Tajik","tg"));
        tags.add(new tag("Tamil","ta"));
        tags.add(new tag("Tatar","tt"));
        tags.add(new tag("Telugu","te"));
        tags.add(new tag("Thai","th"));
        tags.add(new tag("Tibetan","bo"));
        tags.add(new tag("Tigrinya","ti"));
        tags.add(new tag("Tonga","to"));
        tags.add(new tag("Tsonga","ts"));
        tags.add(new tag("Turkish","tr"));
        tags.add(new tag("Turkmen","tk"));
        tags.add(new tag("Twi","tw"));
        tags.add(new tag("Uighur","ug"));
        tags.add(new tag("Ukrainian","uk"));
        tags.add(new tag("Urdu","ur"));
        tags.add(new tag("Uzbek","uz"));
        tags.add(new tag("Vietnamese","vi"));
        tags.add(new tag("Volapük","vo"));
        tags.add(new tag("Wallon","wa"));
        tags.add(new tag("Welsh","cy"));
        tags.add(new tag("Wolof","wo"));
        tags.add(new tag("Xhosa","xh"));
        tags.add(new tag("Yiddish","yi"));
        tags.add(new tag("Yoruba","yo"));
        tags.add(new tag("Zulu","zu"));
    }

    /**
     * Returns the live static list itself, so adding or removing through it changes what the
     * lookups see.
     */
    static  public List<tag> getTags(){

        // Only the first call builds the list; later calls return the same one.
        if(raaflang==null)
            raaflang=new raafLanguage();

        return  tags;
    }

    /**
     * Linear scan using equals, so "EN" does not match "en"; returns the first match, or null when
     * none matches, including a null id, since equals(null) is false. Example: getTagById("de")
     * stops at German and returns it.
     */
    public static tag getTagById(String id){

        tag ta=null;
        for ( tag tg : tags) {
            if(tg.getId().equals(id)){
                ta=tg;
                break;
            }
        }

        return ta;
    }

    /**
     * Same scan over display names; the name must match exactly including bracketed text, so
     * "Bengali (Bangla)" finds bn but "Bengali" returns null.
     */
    public static tag getTagByName(String name){

        tag ta=null;
        for ( tag tg : tags) {
            if(tg.getName().equals(name)){
                ta=tg;
                break;
            }
        }

        return ta;
    }



}
