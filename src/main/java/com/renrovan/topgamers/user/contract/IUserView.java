package com.renrovan.topgamers.user.contract;

/**
 * 用户中心view
 */

public interface IUserView {
}
