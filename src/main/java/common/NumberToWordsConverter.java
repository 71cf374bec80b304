/*
 * Rounds the amount to whole cents, splits off the whole part and walks it from the billions group
 * down to the units, turning each non-zero three-digit group into words through hundreds and
 * appending that group's name; the cents follow as two digits over 100.
 */
package common;

/**
 * Writes an amount in words as on a check: the whole part in words and the cents over 100, e.g.
 * 1234.5 gives "One Thousand Two Hundred Thirty Four and 50/100".
 */
public class NumberToWordsConverter {

    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
        "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
        "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
        "Seventy", "Eighty", "Ninety"};
    private static final String[] GROUPS = {"", " Thousand", " Million", " Billion"};

    public static String convert(Double amount) {
        // The whole part and the cents both come from this one rounding: 0.999 gives 100 cents,
        // hence "One and 00/100".
        long cents = Math.round(amount * 100);
        long whole = cents / 100;
        StringBuilder words = new StringBuilder();
        if (whole == 0) {
            words.append("Zero");
        }
        for (int group = GROUPS.length - 1; group >= 0; group--) {
            long unit = (long) Math.pow(1000, group);
            int part = (int) (whole / unit % 1000);
            // Zero groups are skipped: 2000005 gives "Two Million Five".
            if (part > 0) {
                words.append(words.length() > 0 ? " " : "").append(hundreds(part)).append(GROUPS[group]);
            }
        }
        return words + " and " + String.format("%02d", cents % 100) + "/100";
    }

    private static String hundreds(int number) {
        StringBuilder words = new StringBuilder();
        if (number >= 100) {
            words.append(ONES[number / 100]).append(" Hundred");
            number %= 100;
        }
        // Below 20 the ONES table names the number whole: 115 gives "One Hundred Fifteen", while
        // 45 gives "Forty Five".
        if (number >= 20) {
            words.append(words.length() > 0 ? " " : "").append(TENS[number / 10]);
            number %= 10;
        }
        if (number > 0) {
            words.append(words.length() > 0 ? " " : "").append(ONES[number]);
        }
        return words.toString();
    }
}
