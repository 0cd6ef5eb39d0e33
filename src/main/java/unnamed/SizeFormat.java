package unnamed;

import java.text.DecimalFormat;

/**
 * Sizes as a user reads them: bytes, then KB, MB, GB and TB of 1024 each.
 */
class SizeFormat
{
    private static final String[] UNITS = { "bytes", "KB", "MB", "GB", "TB" };

    static final String toDisplaySize(long size)
    {
        double value = size;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1)
        {
            value /= 1024;
            unit++;
        }
        return new StringBuffer().append(new DecimalFormat(unit == 0 ? "0" : "0.#").format(value)).append(" ")
            .append(UNITS[unit]).toString();
    }
}
