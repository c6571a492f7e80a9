package com.quadefen.raidclass.util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes C data types to an OutputStream. */
public class OutputCdataStream extends DataOutputStream {
    public OutputCdataStream(OutputStream out) {
        super(out);
    }

    /** Writes one C char, the low byte of c. */
    public void writeCChar(int c) throws IOException {
        write(c);
    }
}
