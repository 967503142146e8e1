/*
 * Keeps five String values for one record, with a constructor that fills fixed defaults, one that
 * takes all five values, and a getter and setter for each field. Nothing is checked or converted
 * on the way in or out.
 */
package com.pelsalix.stoptimer991;

public class RankModel {
    /**
     * Every field is a String, so callers must do any numeric reading of these values.
     */
    private String denemeSayisi;
    private String basariSayisi ;
    private String basariPuani ;
    private String androidId ;
    private String userName ;




    /**
     * Gives every field a non-null start: "0" for three fields and six zeros for basariPuani.
     */
    public RankModel() {
        this.denemeSayisi = "0";
        this.basariSayisi = "0";
        this.basariPuani = "000000";
        this.androidId = "0";
        this.userName = "";
    }

    /**
     * Stores the arguments in the order given, with no checks, so null or malformed values reach
     * the getters unchanged.
     */
    public RankModel(String denemeSayisi, String basariSayisi, String basariPuani, String androidId,
                     String userName) {
        this.denemeSayisi = denemeSayisi;
        this.basariSayisi = basariSayisi;
        this.basariPuani = basariPuani;
        this.androidId = androidId;
        this.userName = userName;
    }

    public String getDenemeSayisi() {
        return denemeSayisi;
    }

    public void setDenemeSayisi(String denemeSayisi) {
        this.denemeSayisi = denemeSayisi;
    }

    public String getBasariSayisi() {
        return basariSayisi;
    }

    public void setBasariSayisi(String basariSayisi) {
        this.basariSayisi = basariSayisi;
    }

    public String getBasariPuani() {
        return basariPuani;
    }

    public void setBasariPuani(String basariPuani) {
        this.basariPuani = basariPuani;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Like every setter here, this replaces the value without checks.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }



}
