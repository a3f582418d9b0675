package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 挑战(话题)下的一条作品
 */
public class ChallengeMemberBean implements Serializable {

}
