/*
 * Pairs an employee code with an image value as two private strings behind plain getters and
 * setters, with no encoding, size or null check on either.
 */
package com.dorvevio.hrms.Model.SendBodyParams;

public class SendbodyImage {

    private String EmpCode;

    private String EmpImage;

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String empCode) {
        EmpCode = empCode;
    }

    public String getEmpImage() {
        return EmpImage;
    }

    public void setEmpImage(String empImage) {
        EmpImage = empImage;
    }
}
