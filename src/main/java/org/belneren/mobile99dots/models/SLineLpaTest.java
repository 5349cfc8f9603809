/*
 * Holds the band readings of a second-line probe assay as one string per field, grouped by locus,
 * and turns them into JSON for storage. Callers fill it field by field through the setters, then
 * call toJSONString once to get the whole reading as text.
 */
package org.belneren.mobile99dots.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * A second-line line probe assay: the bands of the gyrA, gyrB, rrs and eis loci. Stored as JSON text in
 * AddEditTestResult.testData, like CbnaatTest.
 */
public class SLineLpaTest {
    /**
     * gyrA group: a locus field, three Wt bands, Mut1, Mut2 and four Mut3 bands, a to d.
     */
    protected String gyra;
    protected String gyraWt1;
    protected String gyraWt2;
    protected String gyraWt3;
    protected String gyraMut1;
    protected String gyraMut2;
    protected String gyraMut3a;
    protected String gyraMut3b;
    protected String gyraMut3c;
    protected String gyraMut3d;
    /**
     * gyrB group: a locus field, one Wt band and two Mut bands.
     */
    protected String gyrb;
    protected String gyrbWt1;
    protected String gyrbMut1;
    protected String gyrbMut2;
    /**
     * rrs group: a locus field, two Wt bands and two Mut bands.
     */
    protected String rrs;
    protected String rrsWt1;
    protected String rrsWt2;
    protected String rrsMut1;
    protected String rrsMut2;
    /**
     * eis group: a locus field, three Wt bands and one Mut band.
     */
    protected String eis;
    protected String eisWt1;
    protected String eisWt2;
    protected String eisWt3;
    protected String eisMut1;

    public String getGyra() {
        return gyra;
    }

    /**
     * Like every setter here it stores the text as given, null included; nothing checks a value
     * against a set of allowed readings.
     */
    public void setGyra(String gyra) {
        this.gyra = gyra;
    }

    public String getGyraWt1() {
        return gyraWt1;
    }

    public void setGyraWt1(String gyraWt1) {
        this.gyraWt1 = gyraWt1;
    }

    public String getGyraWt2() {
        return gyraWt2;
    }

    public void setGyraWt2(String gyraWt2) {
        this.gyraWt2 = gyraWt2;
    }

    public String getGyraWt3() {
        return gyraWt3;
    }

    public void setGyraWt3(String gyraWt3) {
        this.gyraWt3 = gyraWt3;
    }

    public String getGyraMut1() {
        return gyraMut1;
    }

    public void setGyraMut1(String gyraMut1) {
        this.gyraMut1 = gyraMut1;
    }

    public String getGyraMut2() {
        return gyraMut2;
    }

    public void setGyraMut2(String gyraMut2) {
        this.gyraMut2 = gyraMut2;
    }

    public String getGyraMut3a() {
        return gyraMut3a;
    }

    public void setGyraMut3a(String gyraMut3a) {
        this.gyraMut3a = gyraMut3a;
    }

    public String getGyraMut3b() {
        return gyraMut3b;
    }

    public void setGyraMut3b(String gyraMut3b) {
        this.gyraMut3b = gyraMut3b;
    }

    public String getGyraMut3c() {
        return gyraMut3c;
    }

    public void setGyraMut3c(String gyraMut3c) {
        this.gyraMut3c = gyraMut3c;
    }

    public String getGyraMut3d() {
        return gyraMut3d;
    }

    public void setGyraMut3d(String gyraMut3d) {
        this.gyraMut3d = gyraMut3d;
    }

    public String getGyrb() {
        return gyrb;
    }

    public void setGyrb(String gyrb) {
        this.gyrb = gyrb;
    }

    public String getGyrbWt1() {
        return gyrbWt1;
    }

    public void setGyrbWt1(String gyrbWt1) {
        this.gyrbWt1 = gyrbWt1;
    }

    public String getGyrbMut1() {
        return gyrbMut1;
    }

    public void setGyrbMut1(String gyrbMut1) {
        this.gyrbMut1 = gyrbMut1;
    }

    public String getGyrbMut2() {
        return gyrbMut2;
    }

    public void setGyrbMut2(String gyrbMut2) {
        this.gyrbMut2 = gyrbMut2;
    }

    public String getRrs() {
        return rrs;
    }

    public void setRrs(String rrs) {
        this.rrs = rrs;
    }

    public String getRrsWt1() {
        return rrsWt1;
    }

    public void setRrsWt1(String rrsWt1) {
        this.rrsWt1 = rrsWt1;
    }

    public String getRrsWt2() {
        return rrsWt2;
    }

    public void setRrsWt2(String rrsWt2) {
        this.rrsWt2 = rrsWt2;
    }

    public String getRrsMut1() {
        return rrsMut1;
    }

    public void setRrsMut1(String rrsMut1) {
        this.rrsMut1 = rrsMut1;
    }

    public String getRrsMut2() {
        return rrsMut2;
    }

    public void setRrsMut2(String rrsMut2) {
        this.rrsMut2 = rrsMut2;
    }

    public String getEis() {
        return eis;
    }

    public void setEis(String eis) {
        this.eis = eis;
    }

    public String getEisWt1() {
        return eisWt1;
    }

    public void setEisWt1(String eisWt1) {
        this.eisWt1 = eisWt1;
    }

    public String getEisWt2() {
        return eisWt2;
    }

    public void setEisWt2(String eisWt2) {
        this.eisWt2 = eisWt2;
    }

    public String getEisWt3() {
        return eisWt3;
    }

    public void setEisWt3(String eisWt3) {
        this.eisWt3 = eisWt3;
    }

    public String getEisMut1() {
        return eisMut1;
    }

    public void setEisMut1(String eisMut1) {
        this.eisMut1 = eisMut1;
    }

    /**
     * Gson reads the fields by reflection, so the protected fields go out under their Java names
     * and the getters play no part. A default Gson skips null fields, so a band that was never set
     * does not appear in the JSON at all. Renaming a field changes its JSON key, so text stored
     * under the old name would no longer match it.
     */
    public String toJSONString() {
        // A new Gson is built on each call with no options set, so the output is compact JSON.
        Gson gson = new GsonBuilder().create();
        // Passing the class ties the output to SLineLpaTest's own fields, even for an instance of
        // a subclass.
        return gson.toJson(this, SLineLpaTest.class);
    }
}
