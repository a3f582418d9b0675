package com.renrovan.topgamers.user.contract;

/**
 * Empty interface with no methods, so implementing it adds no obligations.
 */
public interface IUserPresenter {
}
