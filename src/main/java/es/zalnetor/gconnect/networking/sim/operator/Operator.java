/*
 * One entry of the operator list, filled by Gson from the JSON names given in SerializedName. Each
 * entry has an ISO country code, an MCC and the MNCs it uses.
 */
package es.zalnetor.gconnect.networking.sim.operator;

import android.text.TextUtils;

import es.zalnetor.gconnect.networking.sim.MccMnc;

import java.util.List;

public class Operator {
    @com.google.gson.annotations.SerializedName("isoCode")
    private String isoCode;
    @com.google.gson.annotations.SerializedName("mcc")
    private String mcc;
    @com.google.gson.annotations.SerializedName("numericCode")
    private String numericCode;
    @com.google.gson.annotations.SerializedName("name")
    private String name;
    @com.google.gson.annotations.SerializedName("brand")
    private String brand;
    @com.google.gson.annotations.SerializedName("mncs")
    private List<String> mncs;



    Operator(String name, String isoCode, String numericCode, String mcc,
             List<String> mncs, String brand) {

        this.name = name;
        this.isoCode = isoCode;
        this.numericCode = numericCode;
        this.mcc = mcc;
        this.mncs = mncs;
        this.brand = brand;

    }

    public boolean matchesMccMnc(MccMnc mccMnc) {
        // Matches only when the MCCs are equal and non-empty and the MNC is listed. With mcc 123
        // and mncs [45, 46], 123/45 matches but 123/47 does not, and an unknown operator's empty
        // MCC never matches.
        return TextUtils.equals(mccMnc.getMcc(), mcc) && !TextUtils.isEmpty(mcc) && mncs.contains(mccMnc.getMnc());
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getBrand() {
        return brand;
    }

    public String getName() {
        return name;
    }
}
