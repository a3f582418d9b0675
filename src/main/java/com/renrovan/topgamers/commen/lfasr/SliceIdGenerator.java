/*
 * Produces 10-letter slice ids that count upward like a base-26 odometer, from a through z.
 */
package com.renrovan.topgamers.commen.lfasr;

/**
 * 分片id生成器
 */
public class SliceIdGenerator {
    private int length = 0;
    private char[] chars;

    /**
     * The last char '`' comes just before 'a', so the first call returns aaaaaaaaaa.
     */
    private static final String INIT_STR = "aaaaaaaaa`";

    public SliceIdGenerator() {
        length = 10;
        chars = INIT_STR.toCharArray();
    }

    /**
     *  10个字母组成的字符串，表示文件的唯一分片标识，不能重复。
     */
    public String getNextSliceId() {
        // Bumps the rightmost non-'z' char and resets the 'z's after it, so aaaaaaaaaz becomes
        // aaaaaaaaba.
        int j = length - 1;
        for (int i = 0; i < length; i++) {
            if (j >= 0) {
                if (chars[j] != 'z') {
                    chars[j]++;
                    break;
                } else {
                    chars[j] = 'a';
                }
                j--;
            }
        }
        return new String(chars);
    }
}
