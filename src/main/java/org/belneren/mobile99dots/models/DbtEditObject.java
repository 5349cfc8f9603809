/*
 * Carries a bank account edit for an entity: account number, bank id, entity id and entity type.
 */
package org.belneren.mobile99dots.models;

public class DbtEditObject {
    String bankAccountNo;
    int bankId;
    int entityId;
    /**
     * Starts as the fixed string shown, so every new object carries it unless setEntityType
     * replaces it.
     */
    String entityType = "C_Patient";

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public int getBankId() {
        return bankId;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }
}
