/*
 * One snapshot of read and write counters with its time. Two snapshots are subtracted field by
 * field to get the activity in the time between them.
 */
package com.quadefen.raidclass;

/**
 * This class is used to present the read and write statistics at sepecific time.
 */
public class ReadWriteStatistic {
    long time = 0;
    long totalReadNumbers = 0;
    long totalWriteNumbers = 0;
    long totalReadNumbersOfRequests = 0;
    long totalWriteNumbersOfRequests = 0;

    /**
     * Each int counter is widened as unsigned 32-bit, so an int of -1 is stored as 4294967295
     * rather than as a negative number.
     */
    void setAll(long t, int tReadNum, int tWriteNum, int tReadReq, int tWriteReq) {
        time = t;
        totalReadNumbers = ((long) tReadNum & 0x00000000FFFFFFFFL);
        totalWriteNumbers = ((long) tWriteNum & 0x00000000FFFFFFFFL);
        totalReadNumbersOfRequests = ((long) tReadReq & 0x00000000FFFFFFFFL);
        totalWriteNumbersOfRequests = ((long) tWriteReq & 0x00000000FFFFFFFFL);
    }

    public long getTotalReadNumbers() {
        return totalReadNumbers;
    }

    public long getTotalReadNumbersOfRequests() {
        return totalReadNumbersOfRequests;
    }

    public long getTotalWriteNumbers() {
        return totalWriteNumbers;
    }

    public long getTotalWriteNumbersOfRequests() {
        return totalWriteNumbersOfRequests;
    }


    /**
     * Gives this snapshot minus the given one, so the later snapshot should be the receiver; no
     * wrap of the 32-bit counter is adjusted for.
     */
    public long diffTotalReadNumbers(ReadWriteStatistic rws) {
        return totalReadNumbers - rws.totalReadNumbers;
    }

    public long diffTotalReadNumbersOfRequests(ReadWriteStatistic rws) {
        return totalReadNumbersOfRequests - rws.totalReadNumbersOfRequests;
    }

    public long diffTotalWriteNumbers(ReadWriteStatistic rws) {
        return totalWriteNumbers - rws.totalWriteNumbers;
    }

    public long diffTotalWriteNumbersOfRequests(ReadWriteStatistic rws) {
        return totalWriteNumbersOfRequests - rws.totalWriteNumbersOfRequests;
    }

    /**
     * Time difference in the units setAll was given, used to turn the counter differences into
     * rates.
     */
    public long diffTime(ReadWriteStatistic rws) {
        return time - rws.time;
    }
}
