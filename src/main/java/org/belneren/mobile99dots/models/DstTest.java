/*
 * Holds one drug susceptibility result as a culture type plus one text result per drug, set field
 * by field through setters and then turned into JSON by toJSONString. Gson uses the field names as
 * JSON keys, such as h or mfx5, so renaming a field changes the stored text, and JSON stored
 * earlier would no longer fill that field.
 */
package org.belneren.mobile99dots.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * A drug susceptibility test: the culture type and one result per drug. Stored as JSON text in
 * AddEditTestResult.testData, like CbnaatTest.
 */
public class DstTest {
    protected String cultureType;
    /**
     * One field per drug, each named by a short code kept as it stands; each holds free text, and
     * nothing checks its value.
     */
    protected String h;
    protected String r;
    protected String e;
    protected String z;
    protected String km;
    protected String cm;
    protected String lfx;
    protected String mfx5;
    protected String mfx2;
    protected String lzd;
    protected String eto;
    protected String pas;
    protected String cfz;
    protected String bdq;

    public String getCultureType() {
        return cultureType;
    }

    public void setCultureType(String cultureType) {
        this.cultureType = cultureType;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getZ() {
        return z;
    }

    public void setZ(String z) {
        this.z = z;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getCm() {
        return cm;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public String getLfx() {
        return lfx;
    }

    public void setLfx(String lfx) {
        this.lfx = lfx;
    }

    public String getMfx5() {
        return mfx5;
    }

    public void setMfx5(String mfx5) {
        this.mfx5 = mfx5;
    }

    public String getMfx2() {
        return mfx2;
    }

    public void setMfx2(String mfx2) {
        this.mfx2 = mfx2;
    }

    public String getLzd() {
        return lzd;
    }

    public void setLzd(String lzd) {
        this.lzd = lzd;
    }

    public String getEto() {
        return eto;
    }

    public void setEto(String eto) {
        this.eto = eto;
    }

    public String getPas() {
        return pas;
    }

    public void setPas(String pas) {
        this.pas = pas;
    }

    public String getCfz() {
        return cfz;
    }

    public void setCfz(String cfz) {
        this.cfz = cfz;
    }

    public String getBdq() {
        return bdq;
    }

    public void setBdq(String bdq) {
        this.bdq = bdq;
    }

    /**
     * Builds a default Gson on each call. Default Gson leaves out null fields, so an unset drug
     * result is missing from the JSON rather than written as null.
     */
    public String toJSONString() {
        Gson gson = new GsonBuilder().create();
        // Passing DstTest.class makes Gson write this class's declared fields, so fields added by
        // a subclass would not be included.
        return gson.toJson(this, DstTest.class);
    }
}
