/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.renrovan.topgamers.floatserver;

public interface IGameServiceView {
}
