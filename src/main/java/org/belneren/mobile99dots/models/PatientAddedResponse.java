/*
 * Holds the result of adding a patient: a success flag, the new patient id and error text, exposed
 * as public fields with matching accessors.
 */
package org.belneren.mobile99dots.models;

public class PatientAddedResponse
{
    public String error;

    public String errorMessage;

    /**
     * Primitive fields default to 0 and false when never set, so an unset response reads as a
     * failure with patient id 0.
     */
    public int patientId;

    public boolean success;

    public String getError ()
    {
        return error;
    }

    public String getErrorMessage ()
    {
        return errorMessage;
    }

    public int getPatientId ()
    {
        return patientId;
    }

    public boolean isSuccess ()
    {
        return success;
    }

    public void setError (String error)
    {
        this.error = error;
    }

    public void setErrorMessage (String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public void setPatientId (int patientId)
    {
        this.patientId = patientId;
    }

    public void setSuccess (boolean success)
    {
        this.success = success;
    }
}
