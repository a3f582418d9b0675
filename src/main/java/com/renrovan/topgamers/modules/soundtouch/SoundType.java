package com.renrovan.topgamers.modules.soundtouch;

/**
 * 语音的类型
 */
public class SoundType {
    /** 普通*/
    public static final int TYPE_NORMAL = 0;
    /** 萝莉 */
    public static final int TYPE_LOLI = 1;
    /** 怪叔叔 */
    public static final int TYPE_AWKWARD = 2;
    /** 宝宝 */
    public static final int TYPE_BABY = 3;
    /** 孩子 */
    public static final int TYPE_CHILD = 4;
}
