package com.quadefen.raidclass.extSpec;

/** How far the controller has come with an operation. */
public class rspCompletedStatus {
    int percentage = 0;

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }
}
