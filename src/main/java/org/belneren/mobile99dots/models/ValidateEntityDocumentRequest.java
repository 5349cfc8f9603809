/*
 * Wraps the list of episode validity entries for one request; the constructor keeps the list by
 * reference, so later changes to that list show here.
 */
package org.belneren.mobile99dots.models;

import java.util.List;

public class ValidateEntityDocumentRequest {
    public List<ValidateEntityDocument> documents;

    public ValidateEntityDocumentRequest() {
    }

    public ValidateEntityDocumentRequest(List<ValidateEntityDocument> documents) {
        this.documents = documents;
    }

    public List<ValidateEntityDocument> getDocuments() {
        return documents;
    }
}
