// Replacement for the feezu TimeSelector utilities (no registry serves them): text checks.
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
