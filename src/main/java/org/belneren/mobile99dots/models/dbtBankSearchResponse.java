package org.belneren.mobile99dots.models;

import java.util.List;

/** The banks (with IFSC codes) found for a DBT bank search. */
public class dbtBankSearchResponse {
    public boolean success;
    public Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<DbtResponse.BankDetails> banks;

        public List<DbtResponse.BankDetails> getBanks() {
            return banks;
        }
    }
}
