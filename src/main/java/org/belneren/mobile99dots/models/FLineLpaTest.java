/*
 * Holds one assay result as plain strings, each with a getter and setter, and turns the whole
 * object into JSON text with Gson. There are three identifying fields, then one summary field per
 * locus followed by that locus's band fields. Nothing is validated, so any string, or null, is
 * stored as given. Gson builds the JSON from the fields, not from the accessors.
 */
package org.belneren.mobile99dots.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * A first-line line probe assay: the bands of the rpoB, katG and inhA loci. Stored as JSON text in
 * AddEditTestResult.testData, like CbnaatTest.
 */
public class FLineLpaTest {
    /**
     * Gson uses field names as the JSON keys, so renaming any field here changes the key written
     * into stored test data.
     */
    protected String sample;
    protected String tub;
    protected String lab;
    /**
     * Locus-level value for rpoB; the WtN and MutN fields below hold its separate bands.
     */
    protected String rpob;
    protected String rpobWt1;
    protected String rpobWt2;
    protected String rpobWt3;
    protected String rpobWt4;
    protected String rpobWt5;
    protected String rpobWt6;
    protected String rpobWt7;
    protected String rpobWt8;
    protected String rpobMut1;
    protected String rpobMut2a;
    protected String rpobMut2b;
    protected String rpobMut3;
    /**
     * Locus-level value for katG, followed by its one wild-type and two mutation bands.
     */
    protected String katg;
    protected String katgWt1;
    protected String katgMut1;
    protected String katgMut2;
    /**
     * Locus-level value for inhA, followed by its wild-type and mutation bands.
     */
    protected String inha;
    protected String inhaWt1;
    protected String inhaWt2;
    protected String inhaMut1;
    protected String inhaMut2;
    protected String inhaMut3a;
    protected String inhaMut3b;

    public String getSample() {
        return sample;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    /**
     * The accessor is spelled TUB, but the JSON key comes from the field, so it is "tub".
     */
    public String getTUB() {
        return tub;
    }

    public void setTUB(String tub) {
        this.tub = tub;
    }

    public String getLab() {
        return lab;
    }

    public void setLab(String lab) {
        this.lab = lab;
    }

    public String getRpob() {
        return rpob;
    }

    public void setRpob(String rpob) {
        this.rpob = rpob;
    }

    public String getRpobWt1() {
        return rpobWt1;
    }

    public void setRpobWt1(String rpobWt1) {
        this.rpobWt1 = rpobWt1;
    }

    public String getRpobWt2() {
        return rpobWt2;
    }

    public void setRpobWt2(String rpobWt2) {
        this.rpobWt2 = rpobWt2;
    }

    public String getRpobWt3() {
        return rpobWt3;
    }

    public void setRpobWt3(String rpobWt3) {
        this.rpobWt3 = rpobWt3;
    }

    public String getRpobWt4() {
        return rpobWt4;
    }

    public void setRpobWt4(String rpobWt4) {
        this.rpobWt4 = rpobWt4;
    }

    public String getRpobWt5() {
        return rpobWt5;
    }

    public void setRpobWt5(String rpobWt5) {
        this.rpobWt5 = rpobWt5;
    }

    public String getRpobWt6() {
        return rpobWt6;
    }

    public void setRpobWt6(String rpobWt6) {
        this.rpobWt6 = rpobWt6;
    }

    public String getRpobWt7() {
        return rpobWt7;
    }

    public void setRpobWt7(String rpobWt7) {
        this.rpobWt7 = rpobWt7;
    }

    public String getRpobWt8() {
        return rpobWt8;
    }

    public void setRpobWt8(String rpobWt8) {
        this.rpobWt8 = rpobWt8;
    }

    public String getRpobMut1() {
        return rpobMut1;
    }

    public void setRpobMut1(String rpobMut1) {
        this.rpobMut1 = rpobMut1;
    }

    public String getRpobMut2a() {
        return rpobMut2a;
    }

    public void setRpobMut2a(String rpobMut2a) {
        this.rpobMut2a = rpobMut2a;
    }

    public String getRpobMut2b() {
        return rpobMut2b;
    }

    public void setRpobMut2b(String rpobMut2b) {
        this.rpobMut2b = rpobMut2b;
    }

    public String getRpobMut3() {
        return rpobMut3;
    }

    public void setRpobMut3(String rpobMut3) {
        this.rpobMut3 = rpobMut3;
    }

    public String getKatg() {
        return katg;
    }

    public void setKatg(String katg) {
        this.katg = katg;
    }

    public String getKatgWt1() {
        return katgWt1;
    }

    public void setKatgWt1(String katgWt1) {
        this.katgWt1 = katgWt1;
    }

    public String getKatgMut1() {
        return katgMut1;
    }

    public void setKatgMut1(String katgMut1) {
        this.katgMut1 = katgMut1;
    }

    public String getKatgMut2() {
        return katgMut2;
    }

    public void setKatgMut2(String katgMut2) {
        this.katgMut2 = katgMut2;
    }

    public String getInha() {
        return inha;
    }

    public void setInha(String inha) {
        this.inha = inha;
    }

    public String getInhaWt1() {
        return inhaWt1;
    }

    public void setInhaWt1(String inhaWt1) {
        this.inhaWt1 = inhaWt1;
    }

    public String getInhaWt2() {
        return inhaWt2;
    }

    public void setInhaWt2(String inhaWt2) {
        this.inhaWt2 = inhaWt2;
    }

    public String getInhaMut1() {
        return inhaMut1;
    }

    public void setInhaMut1(String inhaMut1) {
        this.inhaMut1 = inhaMut1;
    }

    public String getInhaMut2() {
        return inhaMut2;
    }

    public void setInhaMut2(String inhaMut2) {
        this.inhaMut2 = inhaMut2;
    }

    public String getInhaMut3a() {
        return inhaMut3a;
    }

    public void setInhaMut3a(String inhaMut3a) {
        this.inhaMut3a = inhaMut3a;
    }

    public String getInhaMut3b() {
        return inhaMut3b;
    }

    public void setInhaMut3b(String inhaMut3b) {
        this.inhaMut3b = inhaMut3b;
    }

    /**
     * A new Gson is built on each call with default settings, so null fields are left out of the
     * output rather than written as null. Passing FLineLpaTest.class makes Gson write the fields
     * declared in this class, even when the object is a subclass.
     */
    public String toJSONString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, FLineLpaTest.class);
    }
}
