/*
 * Holds a culture test entry of lab, smear, culture and sample values, filled by setters.
 * toJSONString serializes it with a new default Gson on each call, as type CultureTest. Null
 * fields and subclass fields are therefore left out, and the sample char becomes a one-character
 * string.
 */
package org.belneren.mobile99dots.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class CultureTest {
    protected String lab;
    protected String smear;
    protected String culture;
    protected char sample;

    public String getCulture() {
        return culture;
    }

    public String getLab() {
        return lab;
    }

    public char getSample() {
        return sample;
    }

    public String getSmear() {
        return smear;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public void setLab(String lab) {
        this.lab = lab;
    }

    public void setSample(char sample) {
        this.sample = sample;
    }

    public void setSmear(String smear) {
        this.smear = smear;
    }

    public String toJSONString(){
        Gson gson = new GsonBuilder()
                .create();
        return gson.toJson(this, CultureTest.class);
    }
}
