package com.github.tvbox.osc.bean;

import java.util.Date;

/**
 * A day of the EPG date list: its label and the day itself.
 */
public class LiveEpgDate {
    public final String datePresented;
    public final Date dateParamVal;

    public LiveEpgDate(String datePresented, Date dateParamVal) {
        this.datePresented = datePresented;
        this.dateParamVal = dateParamVal;
    }

    public Date getDateParamVal() {
        return dateParamVal;
    }
}
